/*
 * Binds the fourteen views of AddOneStoryVideoActivity's layout to its injected fields and clears
 * them again. inject looks up each id under the given source through the finder, casts the view to
 * the field's declared type and assigns it. reset sets the same fields back to null so the
 * activity no longer holds those views.
 */
package com.obdalor.doupai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdalor.doupai.R;

public class AddOneStoryVideoActivity$$ViewInjector<T extends AddOneStoryVideoActivity> implements ButterKnife.Injector<T> {
  /**
   * Every binding goes through findRequiredView, so no field is optional and a missing id fails
   * the whole injection. The quoted text names the field in that failure message. The cast type is
   * inferred from the target field, so an id bound to a different widget class fails in castView.
   */
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.save, "field 'save'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    view = finder.findRequiredView(source, R.id.save_btn, "field 'save_btn'");
    target.save_btn = finder.castView(view, R.id.save_btn, "field 'save_btn'");
    view = finder.findRequiredView(source, R.id.tobig, "field 'tobig'");
    target.tobig = finder.castView(view, R.id.tobig, "field 'tobig'");
    view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
    target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
    view = finder.findRequiredView(source, R.id.img2, "field 'img2'");
    target.img2 = finder.castView(view, R.id.img2, "field 'img2'");
    view = finder.findRequiredView(source, R.id.img3, "field 'img3'");
    target.img3 = finder.castView(view, R.id.img3, "field 'img3'");
    view = finder.findRequiredView(source, R.id.img1back, "field 'img1back'");
    target.img1back = finder.castView(view, R.id.img1back, "field 'img1back'");
    view = finder.findRequiredView(source, R.id.img2back, "field 'img2back'");
    target.img2back = finder.castView(view, R.id.img2back, "field 'img2back'");
    view = finder.findRequiredView(source, R.id.img3back, "field 'img3back'");
    target.img3back = finder.castView(view, R.id.img3back, "field 'img3back'");
    view = finder.findRequiredView(source, R.id.fabu, "field 'fabu'");
    target.fabu = finder.castView(view, R.id.fabu, "field 'fabu'");
    view = finder.findRequiredView(source, R.id.cungao, "field 'cungao'");
    target.cungao = finder.castView(view, R.id.cungao, "field 'cungao'");
    view = finder.findRequiredView(source, R.id.tips, "field 'tips'");
    target.tips = finder.castView(view, R.id.tips, "field 'tips'");
  }

  /**
   * Nulls exactly the fields that inject assigns. A field added to inject needs a matching line
   * here.
   */
  public void reset(T target) {
    target.back = null;
    target.title = null;
    target.save = null;
    target.save_btn = null;
    target.tobig = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img1back = null;
    target.img2back = null;
    target.img3back = null;
    target.fabu = null;
    target.cungao = null;
    target.tips = null;
  }
}
