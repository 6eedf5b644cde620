/*
 * Feeds a ViewPager with fragments and lets the whole set be replaced at runtime. Each page's
 * fragment tag is recorded as the page is created. setlist removes every recorded fragment from
 * the manager before taking the new list, so the base class cannot find an old fragment under the
 * same tag and reuse it. Pages that leave the window are hidden rather than detached, and are
 * shown again when instantiated.
 */
package com.obdalor.doupai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MyChangePagerAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;
    private List<Fragment> mFragments;
    /**
     * Holds the tags of every fragment instantiated since the last setlist, in creation order.
     */
    private List<String> tags = new ArrayList<>();
    public MyChangePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragmentManager=fm;
        this.mFragments = fragments;
    }
    public void setlist(List<Fragment> fragments){
        if (tags != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for(int i=0;i<tags.size();i++){
                ft.remove(fragmentManager.findFragmentByTag(tags.get(i)));
            }
            ft.commitAllowingStateLoss();
            // Runs the removals now, so they are done before notifyDataSetChanged makes the pager
            // create new pages.
            fragmentManager.executePendingTransactions();
            tags.clear();
        }
        this.mFragments = fragments ;
        notifyDataSetChanged();
    }
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }
    @Override
    public int getCount() {
        return mFragments.size();
    }
    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed, so notifyDataSetChanged makes the pager rebuild all of
        // them.
        return POSITION_NONE;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With the default getItemId, position 2 in a container with id 7 gives
        // "android:switcher:7:2", the tag the base class looks up.
        tags.add(makeFragmentName(container.getId(),  getItemId(position)));
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // The fragment is shown again here because destroyItem only hid it.
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // The base destroyItem is not called, so the fragment stays added to the manager while
        // hidden.
        fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    /**
     * 生成与FragmentPagerAdapter相同格式的fragment标识，供setlist时移除旧的fragment
     */
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
