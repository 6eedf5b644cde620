/*
 * Binds the twelve view fields of MainActivity by resource id against the given source, and sets
 * all of them to null in reset. Each lookup goes through findRequiredView, so a layout that lacks
 * any of these ids fails injection. castView then converts each found view to the field's declared
 * type, such as CheckBox, ImageView, LinearLayout or RelativeLayout.
 */
package com.obdalor.doupai.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.obdalor.doupai.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class MainActivity$$ViewInjector<T extends com.obdalor.doupai.activity.MainActivity> implements ButterKnife.Injector<T> {
  /**
   * The string passed with each lookup names the field, and it appears in the error raised when
   * that view is missing or has the wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.alllayout, "field 'alllayout'");
    target.alllayout = finder.castView(view, R.id.alllayout, "field 'alllayout'");
    view = finder.findRequiredView(source, R.id.home, "field 'home'");
    target.home = finder.castView(view, R.id.home, "field 'home'");
    view = finder.findRequiredView(source, R.id.fenzi, "field 'fenzi'");
    target.fenzi = finder.castView(view, R.id.fenzi, "field 'fenzi'");
    view = finder.findRequiredView(source, R.id.guanzhu, "field 'guanzhu'");
    target.guanzhu = finder.castView(view, R.id.guanzhu, "field 'guanzhu'");
    view = finder.findRequiredView(source, R.id.luzhi, "field 'luzhi'");
    target.luzhi = finder.castView(view, R.id.luzhi, "field 'luzhi'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.my, "field 'my'");
    target.my = finder.castView(view, R.id.my, "field 'my'");
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
    // bottom_line is declared as a plain View, so the found view is assigned directly with no
    // castView step.
    target.bottom_line = view;
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.bottom = finder.castView(view, R.id.bottom, "field 'bottom'");
    view = finder.findRequiredView(source, R.id.ldl_home, "field 'ldl_home'");
    target.ldl_home = finder.castView(view, R.id.ldl_home, "field 'ldl_home'");
    view = finder.findRequiredView(source, R.id.ldl_fenzi, "field 'ldl_fenzi'");
    target.ldl_fenzi = finder.castView(view, R.id.ldl_fenzi, "field 'ldl_fenzi'");
    view = finder.findRequiredView(source, R.id.ldl_my, "field 'ldl_my'");
    target.ldl_my = finder.castView(view, R.id.ldl_my, "field 'ldl_my'");
  }

  /**
   * Clears every field bound in inject, in the same order, so the activity keeps no view
   * references after reset.
   */
  @Override public void reset(T target) {
    target.alllayout = null;
    target.home = null;
    target.fenzi = null;
    target.guanzhu = null;
    target.luzhi = null;
    target.message = null;
    target.my = null;
    target.bottom_line = null;
    target.bottom = null;
    target.ldl_home = null;
    target.ldl_fenzi = null;
    target.ldl_my = null;
  }
}
