/*
 * Binds the back, title and listview fields of MessageActivity to views found by resource id in
 * the source, casting each to its field type, and sets all three to null in reset. A missing id
 * makes findRequiredView fail, so the layout must contain back, title and listview.
 */
package com.obdalor.doupai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdalor.doupai.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class MessageActivity$$ViewInjector<T extends com.obdalor.doupai.activity.MessageActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void reset(T target) {
    target.back = null;
    target.title = null;
    target.listview = null;
  }
}
