/*
 * Binds the seven views of AddOneByOneActivity's layout to its fields and unbinds them again.
 * ButterKnife calls inject with a Finder and a source object, and each id is looked up, cast to
 * the field's type and stored on the target. reset sets the same seven fields back to null so the
 * views can be released.
 */
package com.obdalor.doupai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdalor.doupai.R;

public class AddOneByOneActivity$$ViewInjector<T extends AddOneByOneActivity> implements ButterKnife.Injector<T> {
  /**
   * Each pair of lines finds a required view by id and then casts it to the field's declared type.
   * If an id is missing from the source, the lookup fails with an error that uses the quoted
   * description to name the field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.save_btn, "field 'save_btn'");
    target.save_btn = finder.castView(view, R.id.save_btn, "field 'save_btn'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.cungao, "field 'cungao'");
    target.cungao = finder.castView(view, R.id.cungao, "field 'cungao'");
    view = finder.findRequiredView(source, R.id.fabu, "field 'fabu'");
    target.fabu = finder.castView(view, R.id.fabu, "field 'fabu'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
  }

  @Override public void reset(T target) {
    target.back = null;
    target.title = null;
    target.save_btn = null;
    target.img = null;
    target.cungao = null;
    target.fabu = null;
    target.edit = null;
  }
}
