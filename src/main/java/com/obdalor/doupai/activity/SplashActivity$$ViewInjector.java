/*
 * Binds the two views of SplashActivity's layout onto its fields through ButterKnife's finder.
 * Each id is looked up as a required view and cast to the field's declared type.
 */
package com.obdalor.doupai.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdalor.doupai.R;
import com.obdalor.doupai.view.FrameSurfaceViewAnim.FrameSurfaceView;

public class SplashActivity$$ViewInjector<T extends SplashActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.versionName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.versionName,
        "field 'versionName'"), R.id.versionName, "field 'versionName'");
    target.sv_frame = (FrameSurfaceView) finder.castView((View) finder.findRequiredView(source, R.id.sv_frame,
        "field 'sv_frame'"), R.id.sv_frame, "field 'sv_frame'");
  }

  /**
   * Nulls both fields so the activity no longer holds its views once they are unbound.
   */
  @Override public void reset(T target) {
    target.versionName = null;
    target.sv_frame = null;
  }
}
