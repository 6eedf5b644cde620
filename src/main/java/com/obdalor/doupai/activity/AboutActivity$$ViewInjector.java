/*
 * ButterKnife injector for AboutActivity: inject looks up four views by id in the source and casts
 * each into the matching package-visible field of the target, and reset clears the same four
 * fields.
 */
package com.obdalor.doupai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdalor.doupai.R;

public class AboutActivity$$ViewInjector<T extends AboutActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using the given field description, if the id is absent, so every one
    // of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.copy, "field 'copy'");
    target.copy = finder.castView(view, R.id.copy, "field 'copy'");
    view = finder.findRequiredView(source, R.id.qq, "field 'qq'");
    target.qq = finder.castView(view, R.id.qq, "field 'qq'");
  }

  @Override public void reset(T target) {
    target.back = null;
    target.title = null;
    target.copy = null;
    target.qq = null;
  }
}
