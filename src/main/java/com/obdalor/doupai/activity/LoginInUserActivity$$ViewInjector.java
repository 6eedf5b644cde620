/*
 * Binds the back and title fields of LoginInUserActivity to views looked up by resource id in the
 * given source, and sets them to null again on reset. findRequiredView fails when an id is absent,
 * and castView converts each view to the field's declared type.
 */
package com.obdalor.doupai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdalor.doupai.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class LoginInUserActivity$$ViewInjector<T extends com.obdalor.doupai.activity.LoginInUserActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void reset(T target) {
    target.back = null;
    target.title = null;
  }
}
