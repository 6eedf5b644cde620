package com.obdalor.doupai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pager of the user home screens over their fixed fragment list (videos, likes, bought).
 */
public class MyFragPagerAdapter extends MainPagerAdapter {

    public MyFragPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
