/*
 * Binds the four views that BlackUserActivity's annotated fields name. inject looks up each id in
 * the given source, casts it to the field's type and stores it in the target, and reset nulls the
 * same four fields so the activity no longer holds the views.
 */
package com.obdalor.doupai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.obdalor.doupai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BlackUserActivity$$ViewInjector<T extends BlackUserActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so ButterKnife throws an exception naming the field if the layout
   * lacks that id, and castView fails the same way if the view's type does not match the field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override public void reset(T target) {
    target.back = null;
    target.title = null;
    target.listview = null;
    target.refreshLayout = null;
  }
}
