/*
 * Binds ChangeInfoActivity's back, title, save and edittext fields. inject finds each required id
 * in the source, casts it to the field's type and assigns it, and reset clears all four
 * references.
 */
package com.obdalor.doupai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdalor.doupai.R;

public class ChangeInfoActivity$$ViewInjector<T extends ChangeInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * A missing id or a mismatched view type makes ButterKnife throw, naming the field in its
   * message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.save, "field 'save'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    view = finder.findRequiredView(source, R.id.edittext, "field 'edittext'");
    target.edittext = finder.castView(view, R.id.edittext, "field 'edittext'");
  }

  @Override public void reset(T target) {
    target.back = null;
    target.title = null;
    target.save = null;
    target.edittext = null;
  }
}
