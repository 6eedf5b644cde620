/*
 * Binds UserHomeActivity's view fields to the views in its layout and clears them again. inject
 * looks up each of the sixteen ids in source through the finder and casts the result to the
 * field's type. reset sets the same sixteen fields back to null, so the activity no longer refers
 * to those views.
 */
package com.obdalor.doupai.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obdalor.doupai.R;

public class UserHomeActivity$$ViewInjector<T extends UserHomeActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with an error naming the field, such as field 'rgs', when an id is
   * missing from source, so every listed id must exist in the layout. Some ids differ from their
   * field names: tabs_rg feeds rgs, count_zan feeds countZan and id feeds myid. castView checks
   * the found view against the field's declared type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.icon_bg, "field 'icon_bg'");
    target.icon_bg = finder.castView(view, R.id.icon_bg, "field 'icon_bg'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.sign, "field 'sign'");
    target.sign = finder.castView(view, R.id.sign, "field 'sign'");
    view = finder.findRequiredView(source, R.id.tabs_rg, "field 'rgs'");
    target.rgs = finder.castView(view, R.id.tabs_rg, "field 'rgs'");
    view = finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.mViewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.guanzhu, "field 'guanzhu'");
    target.guanzhu = finder.castView(view, R.id.guanzhu, "field 'guanzhu'");
    view = finder.findRequiredView(source, R.id.count_zan, "field 'countZan'");
    target.countZan = finder.castView(view, R.id.count_zan, "field 'countZan'");
    view = finder.findRequiredView(source, R.id.count_fensi, "field 'countFensi'");
    target.countFensi = finder.castView(view, R.id.count_fensi, "field 'countFensi'");
    view = finder.findRequiredView(source, R.id.count_gzhu, "field 'countGzhu'");
    target.countGzhu = finder.castView(view, R.id.count_gzhu, "field 'countGzhu'");
    view = finder.findRequiredView(source, R.id.id, "field 'myid'");
    target.myid = finder.castView(view, R.id.id, "field 'myid'");
    view = finder.findRequiredView(source, R.id.nickname_too, "field 'nickname_too'");
    target.nickname_too = finder.castView(view, R.id.nickname_too, "field 'nickname_too'");
    view = finder.findRequiredView(source, R.id.more, "field 'more'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view = finder.findRequiredView(source, R.id.lin_gzhu, "field 'lin_gzhu'");
    target.lin_gzhu = finder.castView(view, R.id.lin_gzhu, "field 'lin_gzhu'");
    view = finder.findRequiredView(source, R.id.lin_fensi, "field 'lin_fensi'");
    target.lin_fensi = finder.castView(view, R.id.lin_fensi, "field 'lin_fensi'");
  }

  /**
   * Clears exactly the fields that inject sets, so a field added to one method must also be added
   * to the other.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.icon_bg = null;
    target.icon = null;
    target.nickname = null;
    target.sign = null;
    target.rgs = null;
    target.mViewPager = null;
    target.guanzhu = null;
    target.countZan = null;
    target.countFensi = null;
    target.countGzhu = null;
    target.myid = null;
    target.nickname_too = null;
    target.more = null;
    target.lin_gzhu = null;
    target.lin_fensi = null;
  }
}
