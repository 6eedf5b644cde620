/*
 * Fills the grid, refresh layout, back button and title fields of a MyLoveActivity from the given
 * source, and clears them again. inject looks up each id and casts the view to the field's type.
 * reset nulls the same four fields.
 */
package com.obdalor.doupai.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obdalor.doupai.R;

public class MyLoveActivity$$ViewInjector<T extends MyLoveActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so if the source lacks this id, injection fails and reports the
    // quoted field name.
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout =
        finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void reset(T target) {
    target.gridView = null;
    target.refreshLayout = null;
    target.back = null;
    target.title = null;
  }
}
