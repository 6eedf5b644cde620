/*
 * Pages through a fixed list of prebuilt views, with each view serving as its own page key.
 * instantiateItem attaches the view at that position to the container, and destroyItem detaches it
 * again, so the same view objects are reused as pages come and go.
 */
package com.obdalor.doupai.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class WelcomeFragmentViewPagerAdapter extends PagerAdapter {
    private List<View> mList;
    public WelcomeFragmentViewPagerAdapter(List<View> mList) {
        this.mList = mList;
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough, since instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mList.get(position);
        // The view must have no parent here, which destroyItem ensures by removing it when its
        // page leaves.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        container.removeView(mList.get(position));
    }
}
