/*
 * Binds the eight view fields of an EditVideoActivity to views in the inflated layout and clears
 * them again. inject looks up each view by resource id through the ButterKnife finder and casts it
 * to the field's declared type. reset drops every reference that inject set.
 */
package com.obdalor.doupai.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obdalor.doupai.R;

/**
 * ButterKnife finds this injector by class name and calls inject after the layout is set, and
 * reset when the bindings are cleared.
 */
public class EditVideoActivity$$ViewInjector<T extends EditVideoActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required: findRequiredView fails when the id is absent from source. The quoted
   * field name is only used to describe that failure.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = (SurfaceView) finder.castView(view, R.id.video_view, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = (ImageView) finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.reset, "field 'reset'");
    target.reset = (Button) finder.castView(view, R.id.reset, "field 'reset'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (EditText) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.deter, "field 'deter'");
    target.deter = (Button) finder.castView(view, R.id.deter, "field 'deter'");
    view = finder.findRequiredView(source, R.id.bottom_lin, "field 'bottom_lin'");
    target.bottom_lin = (LinearLayout) finder.castView(view, R.id.bottom_lin, "field 'bottom_lin'");
    view = finder.findRequiredView(source, R.id.video_start, "field 'video_start'");
    target.video_start = (ImageView) finder.castView(view, R.id.video_start, "field 'video_start'");
  }

  /**
   * Nulls the same eight fields that inject assigned, so the target no longer holds its views.
   */
  @Override public void reset(T target) {
    target.videoView = null;
    target.img = null;
    target.reset = null;
    target.back = null;
    target.title = null;
    target.deter = null;
    target.bottom_lin = null;
    target.video_start = null;
  }
}
