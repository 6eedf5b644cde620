/*
 * Connects SetActivity's sixteen view fields to the layout's views by resource id, and disconnects
 * them again. inject runs a find-then-cast step for each field, so the widget type named in each
 * cast must match the view carrying that id in the layout. reset nulls the same sixteen fields.
 * Most ids share their field's name, but a few are spelled differently, so a rename has to change
 * both sides of each pair.
 */
package com.obdalor.doupai.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdalor.doupai.R;

public class SetActivity$$ViewInjector<T extends SetActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup passes a description naming the field, which ButterKnife.Finder uses in its
   * message when the id is missing or the cast fails.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.cache, "field 'cache'");
    target.cache = (TextView) finder.castView(view, R.id.cache, "field 'cache'");
    view = finder.findRequiredView(source, R.id.clean, "field 'clean'");
    target.clean = (RelativeLayout) finder.castView(view, R.id.clean, "field 'clean'");
    view = finder.findRequiredView(source, R.id.exit, "field 'exit'");
    target.exit = (TextView) finder.castView(view, R.id.exit, "field 'exit'");
    // The id switch_network is stored in the field switchNetwork; the description text carries the
    // field name, not the id.
    view = finder.findRequiredView(source, R.id.switch_network, "field 'switchNetwork'");
    target.switchNetwork = (CheckBox) finder.castView(view, R.id.switch_network, "field 'switchNetwork'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = (RelativeLayout) finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = (RelativeLayout) finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (RelativeLayout) finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.qq, "field 'qq'");
    target.qq = (RelativeLayout) finder.castView(view, R.id.qq, "field 'qq'");
    view = finder.findRequiredView(source, R.id.email_text, "field 'emailText'");
    target.emailText = (TextView) finder.castView(view, R.id.email_text, "field 'emailText'");
    // The id phonenum is bound to the field phoneText, so the two names differ. Renaming either
    // one needs this pair kept in step.
    view = finder.findRequiredView(source, R.id.phonenum, "field 'phoneText'");
    target.phoneText = (TextView) finder.castView(view, R.id.phonenum, "field 'phoneText'");
    view = finder.findRequiredView(source, R.id.qq_text, "field 'qqText'");
    target.qqText = (TextView) finder.castView(view, R.id.qq_text, "field 'qqText'");
    view = finder.findRequiredView(source, R.id.feedback, "field 'feedback'");
    target.feedback = (RelativeLayout) finder.castView(view, R.id.feedback, "field 'feedback'");
    view = finder.findRequiredView(source, R.id.about, "field 'about'");
    target.about = (RelativeLayout) finder.castView(view, R.id.about, "field 'about'");
    view = finder.findRequiredView(source, R.id.blackuser, "field 'blackuser'");
    target.blackuser = (RelativeLayout) finder.castView(view, R.id.blackuser, "field 'blackuser'");
  }

  /**
   * Clears every field that inject assigned, in the same order.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.title = null;
    target.cache = null;
    target.clean = null;
    target.exit = null;
    target.switchNetwork = null;
    target.password = null;
    target.email = null;
    target.phone = null;
    target.qq = null;
    target.emailText = null;
    target.phoneText = null;
    target.qqText = null;
    target.feedback = null;
    target.about = null;
    target.blackuser = null;
  }
}
