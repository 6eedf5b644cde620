/*
 * Hands a caller-supplied list of fragments to FragmentPagerAdapter, giving one page per list
 * entry in list order.
 */
package com.obdalor.doupai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * MainActivity's pager over its fixed fragment list (hot, home, my).
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    public MainPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The list reference is kept as passed and read on each call, so position must stay within
        // 0 to size - 1.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
