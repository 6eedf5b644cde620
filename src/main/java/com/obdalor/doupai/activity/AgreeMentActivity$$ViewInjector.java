/*
 * ButterKnife injector for AgreeMentActivity that binds the back, title and context views by id,
 * throwing if any is missing, and sets them back to null in reset.
 */
package com.obdalor.doupai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdalor.doupai.R;

public class AgreeMentActivity$$ViewInjector<T extends AgreeMentActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The field named context holds the TextView that shows the agreement body, not an Android
    // Context.
    view = finder.findRequiredView(source, R.id.context, "field 'context'");
    target.context = finder.castView(view, R.id.context, "field 'context'");
  }

  @Override public void reset(T target) {
    target.back = null;
    target.title = null;
    target.context = null;
  }
}
