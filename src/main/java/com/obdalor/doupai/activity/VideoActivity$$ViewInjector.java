/*
 * Binds VideoActivity's recycler_view and refreshLayout views to its recyclerView and
 * refreshLayout fields. Each view is looked up with findRequiredView and cast to the field's type,
 * and reset clears both fields again.
 */
package com.obdalor.doupai.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.obdalor.doupai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoActivity$$ViewInjector<T extends VideoActivity> implements ButterKnife.Injector<T> {

  /**
   * Both lookups take the same source, and the description string names the field that the lookup
   * is for.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Nulling the fields drops the activity's references to its views.
   */
  @Override public void reset(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
