/*
 * Binds the welcome screen's pager and button to the mViewPager and btn fields of a
 * WelcomeActivity, failing if either id is missing from source. reset nulls both fields again.
 */
package com.obdalor.doupai.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.obdalor.doupai.R;

public class WelcomeActivity$$ViewInjector<T extends WelcomeActivity> implements ButterKnife.Injector<T> {
    @Override 
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fragment_welcome_viewpager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.fragment_welcome_viewpager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.view_welcome_three_btn, "field 'btn'");
        target.btn = finder.castView(view, R.id.view_welcome_three_btn, "field 'btn'");
    }

    /**
     * Must null the same two fields that inject sets, so the activity stops referencing its views.
     */
    @Override public void reset(T target) {
        target.mViewPager = null;
        target.btn = null;
    }
}
