/*
 * ButterKnife binding for the feedback screen. inject finds the views back, title and deter by id
 * and casts each one into the field of the same name; reset sets them back to null.
 */
package com.obdalor.doupai.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obdalor.doupai.R;

public class FeedBackActivity$$ViewInjector<T extends FeedBackActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is missing from the layout, so binding fails at once.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.deter, "field 'deter'");
    target.deter = finder.castView(view, R.id.deter, "field 'deter'");
  }

  @Override
  public void reset(T target) {
    target.back = null;
    target.title = null;
    target.deter = null;
  }
}
