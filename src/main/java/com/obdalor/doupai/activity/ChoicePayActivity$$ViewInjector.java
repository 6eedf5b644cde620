/*
 * Binds ChoicePayActivity's back, title and alipay views. inject finds each required id, casts it
 * to the field's type and assigns it, and reset nulls the three fields.
 */
package com.obdalor.doupai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdalor.doupai.R;

public class ChoicePayActivity$$ViewInjector<T extends ChoicePayActivity> implements ButterKnife.Injector<T> {
  /**
   * ButterKnife throws, naming the field, if any of these ids is missing from the layout.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.alipay, "field 'alipay'");
    target.alipay = finder.castView(view, R.id.alipay, "field 'alipay'");
  }

  @Override public void reset(T target) {
    target.back = null;
    target.title = null;
    target.alipay = null;
  }
}
