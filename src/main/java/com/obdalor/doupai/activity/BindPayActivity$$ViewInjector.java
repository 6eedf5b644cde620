/*
 * ButterKnife injector for BindPayActivity: inject finds the back, title, name, user and deter
 * views by id in the source and casts each into the target field of its declared type, and reset
 * sets all five back to null.
 */
package com.obdalor.doupai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdalor.doupai.R;

public class BindPayActivity$$ViewInjector<T extends BindPayActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.user, "field 'user'");
    target.user = finder.castView(view, R.id.user, "field 'user'");
    // castView checks the found view against the field type, so deter must be a Button in the
    // layout.
    view = finder.findRequiredView(source, R.id.deter, "field 'deter'");
    target.deter = finder.castView(view, R.id.deter, "field 'deter'");
  }

  /**
   * Leaves the target with no view references after unbinding.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.title = null;
    target.name = null;
    target.user = null;
    target.deter = null;
  }
}
