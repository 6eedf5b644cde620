/*
 * Binds the views of a UserHomeMoreFenZhiActivity to its fields and clears them again. inject
 * looks up each of seventeen view ids in the source through the ButterKnife finder and casts the
 * view to the field's type. reset sets the same seventeen fields back to null, so after it runs
 * the activity holds none of those views.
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

/**
 * The type bound accepts any subclass of the activity. The target fields are package-private,
 * which lets this class in the same package assign them directly.
 */
public class UserHomeMoreFenZhiActivity$$ViewInjector<T extends UserHomeMoreFenZhiActivity> implements ButterKnife.Injector<T> {
    /**
     * Every lookup goes through findRequiredView, so a missing id makes the finder throw with the
     * quoted field description rather than leaving the field null. castView then checks that the
     * view has the field's type.
     */
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.back = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
        target.icon_bg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.icon_bg, "field 'icon_bg'"), R.id.icon_bg, "field 'icon_bg'");
        target.icon = (RoundBGImageView) finder.castView((View) finder.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'");
        target.nickname = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.nickname, "field 'nickname'"), R.id.nickname, "field 'nickname'");
        target.sign = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sign, "field 'sign'"), R.id.sign, "field 'sign'");
        // rgs is bound to the view with id R.id.tabs_rg, not to an id named after the field.
        target.rgs = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.tabs_rg, "field 'rgs'"), R.id.tabs_rg, "field 'rgs'");
        target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'"), R.id.mViewPager, "field 'mViewPager'");
        target.guanzhu = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.guanzhu, "field 'guanzhu'"), R.id.guanzhu, "field 'guanzhu'");
        target.dingyue = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.dingyue, "field 'dingyue'"), R.id.dingyue, "field 'dingyue'");
        target.countZan = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.count_zan, "field 'countZan'"), R.id.count_zan, "field 'countZan'");
        target.countFensi = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.count_fensi, "field 'countFensi'"), R.id.count_fensi, "field 'countFensi'");
        target.countGzhu = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.count_gzhu, "field 'countGzhu'"), R.id.count_gzhu, "field 'countGzhu'");
        // myid is bound to the view whose id is R.id.id.
        target.myid = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id, "field 'myid'"), R.id.id, "field 'myid'");
        target.nickname_too = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.nickname_too, "field 'nickname_too'"), R.id.nickname_too, "field 'nickname_too'");
        target.more = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.more, "field 'more'"), R.id.more, "field 'more'");
        target.lin_gzhu = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_gzhu, "field 'lin_gzhu'"), R.id.lin_gzhu, "field 'lin_gzhu'");
        target.lin_fensi = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_fensi, "field 'lin_fensi'"), R.id.lin_fensi, "field 'lin_fensi'");
    }

    /**
     * Must clear the same fields that inject fills; a field added to inject but not here keeps its
     * view reference after reset.
     */
    @Override
    public void reset(T target) {
        target.back = null;
        target.icon_bg = null;
        target.icon = null;
        target.nickname = null;
        target.sign = null;
        target.rgs = null;
        target.mViewPager = null;
        target.guanzhu = null;
        target.dingyue = null;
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
