/*
 * Binds the views that UserHomeFSActivity marks with @InjectView. inject looks up each required
 * view by its layout id in source, casts it to the field's declared type and stores it on the
 * target. reset clears the same sixteen fields so the activity stops holding its views. The finder
 * abstracts over what source is, so the same binding code serves any view root it supports.
 */
package com.obdalor.doupai.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdalor.doupai.R;
import com.obdalor.doupai.view.RoundBGImageView;

public class UserHomeFSActivity$$ViewInjector<T extends UserHomeFSActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is required: when an id is missing, findRequiredView fails with the quoted field
   * description instead of leaving the field null. castView then checks the view against the
   * field's type, such as CheckBox for guanzhu or RoundBGImageView for icon. The order of the
   * pairs does not matter, because each field is set on its own.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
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
    // The layout id and the field name can differ. tabs_rg fills rgs, and the generic id named id
    // fills myid. The quoted text always names the field.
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
   * Sets every field that inject assigned back to null. mList and data are not bound here, so they
   * are left alone.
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
