/*
 * Binds SearchActivity's view fields to the views found in the given source by resource id, and
 * releases them again. inject looks up each of the seven ids, casts the view to the field's widget
 * type and assigns it to the target. reset undoes that by clearing the same fields.
 */
package com.obdalor.doupai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdalor.doupai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchActivity$$ViewInjector<T extends SearchActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is found and then cast under the same id and field description, and
   * ButterKnife.Finder uses that text when a lookup or cast fails.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = (EditText) finder.castView(view, R.id.edit, "field 'edit'");
    view = finder.findRequiredView(source, R.id.clean, "field 'clean'");
    target.clean = (ImageView) finder.castView(view, R.id.clean, "field 'clean'");
    view = finder.findRequiredView(source, R.id.deter, "field 'deter'");
    target.deter = (TextView) finder.castView(view, R.id.deter, "field 'deter'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.kong, "field 'kong'");
    target.kong = (TextView) finder.castView(view, R.id.kong, "field 'kong'");
  }

  /**
   * Sets each field that inject filled back to null, so the activity no longer holds these views.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.edit = null;
    target.clean = null;
    target.deter = null;
    target.listview = null;
    target.refreshLayout = null;
    target.kong = null;
  }
}
