/*
 * ButterKnife binding for the publish screen. inject looks up each of the eight views that
 * FaBuDetailsActivity marks with @InjectView and stores each one in the field of the same name.
 * reset clears those fields again. castView turns each found View into the field's declared type,
 * for example ImageView for back or RecyclerView for gridView.
 */
package com.obdalor.doupai.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obdalor.doupai.R;

public class FaBuDetailsActivity$$ViewInjector<T extends FaBuDetailsActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the layout, so a missing view fails at inject
    // time rather than later as a null field. The quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.context, "field 'context'");
    target.context = finder.castView(view, R.id.context, "field 'context'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.deter, "field 'deter'");
    target.deter = finder.castView(view, R.id.deter, "field 'deter'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.lin, "field 'lin'");
    target.lin = finder.castView(view, R.id.lin, "field 'lin'");
    view = finder.findRequiredView(source, R.id.bottom_lin, "field 'bottom_lin'");
    target.bottom_lin = finder.castView(view, R.id.bottom_lin, "field 'bottom_lin'");
  }

  /**
   * Sets every field that inject filled back to null, so the activity no longer holds those views
   * once it is unbound.
   */
  @Override
  public void reset(T target) {
    target.back = null;
    target.title = null;
    target.context = null;
    target.img = null;
    target.deter = null;
    target.gridView = null;
    target.lin = null;
    target.bottom_lin = null;
  }
}
