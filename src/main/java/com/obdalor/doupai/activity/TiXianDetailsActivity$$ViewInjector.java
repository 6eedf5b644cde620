package com.obdalor.doupai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdalor.doupai.R;

/**
 * Binds the five views of TiXianDetailsActivity's layout onto its fields through ButterKnife's
 * finder. Each id is fetched as a required view and cast to the field's type, so money and user
 * are TextViews here. reset nulls every field that inject set.
 */
public class TiXianDetailsActivity$$ViewInjector<T extends TiXianDetailsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.back = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.back, "field 'back'"),
        R.id.back, "field 'back'");
    target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"),
        R.id.title, "field 'title'");
    target.money = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.money, "field 'money'"),
        R.id.money, "field 'money'");
    target.user = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user, "field 'user'"),
        R.id.user, "field 'user'");
    target.deter = (Button) finder.castView((View) finder.findRequiredView(source, R.id.deter, "field 'deter'"),
        R.id.deter, "field 'deter'");
  }

  /**
   * Releases the view references set by inject.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.title = null;
    target.money = null;
    target.user = null;
    target.deter = null;
  }
}
