package com.obdalor.doupai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdalor.doupai.R;

/**
 * Binds the seven views of TiXianActivity's layout onto its fields, looking each id up as a
 * required view and casting it to the field's type. The amount input is bound as an EditText, and
 * the others as ImageView, TextView or Button to match the fields. reset sets every bound field
 * back to null.
 */
public class TiXianActivity$$ViewInjector<T extends TiXianActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.back = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.back, "field 'back'"),
        R.id.back, "field 'back'");
    target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"),
        R.id.title, "field 'title'");
    target.name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'name'"),
        R.id.name, "field 'name'");
    target.user = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user, "field 'user'"),
        R.id.user, "field 'user'");
    // The validation and request code reads the amount from this field.
    target.money = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.money, "field 'money'"),
        R.id.money, "field 'money'");
    target.doumi = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.doumi, "field 'doumi'"),
        R.id.doumi, "field 'doumi'");
    target.deter = (Button) finder.castView((View) finder.findRequiredView(source, R.id.deter, "field 'deter'"),
        R.id.deter, "field 'deter'");
  }

  /**
   * Clears each field set by inject, in the same order.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.title = null;
    target.name = null;
    target.user = null;
    target.money = null;
    target.doumi = null;
    target.deter = null;
  }
}
