/*
 * Shows a tab screen whose radio group and ViewPager of child fragments stay in sync: checking a
 * radio button moves the pager, and selecting a page checks the radio button at the same index.
 * initView builds the views and the child fragments, and loadData wires the about button.
 * Visibility changes and activity results that reach this fragment are passed down to the
 * children. When the screen is hidden, the child on the current page is told it is invisible and
 * its player, held in a static field of MyAppCation, is paused.
 */
package com.obdalor.doupai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obdalor.doupai.R;
import com.obdalor.doupai.activity.AboutVideoEditActivity;
import com.obdalor.doupai.adapter.MyChangePagerAdapter;
import com.obdalor.doupai.base.BaseFragment;
import com.obdalor.doupai.base.MyAppCation;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.StatusBarAndNavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门
 */

public class HotFragMent extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    private ImageView about;
    private View view;
    private ViewPager mViewPager;
    private RadioGroup rgs;
    /**
     * Pages given to MyChangePagerAdapter, in page order.
     */
    private List<Fragment> mList = new ArrayList<>();
    private MyChangePagerAdapter adapter;
    /**
     * The child fragments stay null until initView runs; setUserVisibleHint and onActivityResult
     * check for that before using them.
     */
    private MoreFenZhiMent moreFenZhiMent;
    private HotZhenTanMent hotZhenTanMent;
    private HotLoveMent hotLoveMent;
    private LinearLayout title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept because initView looks up every child view through it after
        // onCreateView returns.
        view = inflater.inflate(R.layout.fragment_hot, container, false);
        return view;
    }

    @Override
    protected void initView() {


        about = (ImageView) view.findViewById(R.id.about);
        rgs = (RadioGroup) view.findViewById(R.id.tabs_rg);
        rgs.setOnCheckedChangeListener(this);//单选框的监听
        mViewPager = (ViewPager) view.findViewById(R.id.mViewPager);
        // ViewPager keeps up to two pages on each side of the current one alive, so switching tabs
        // does not recreate those child fragments.
        mViewPager.setOffscreenPageLimit(2);//缓存2个界面
        moreFenZhiMent = new MoreFenZhiMent();
        hotZhenTanMent = new HotZhenTanMent();
        hotLoveMent = new HotLoveMent();
        mList.add(moreFenZhiMent);

        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment.
        adapter = new MyChangePagerAdapter(getChildFragmentManager(), mList);
        mViewPager.setAdapter(adapter);

        // Lets swipes on the pager update the radio group through onPageSelected.
        mViewPager.setOnPageChangeListener(this);

        title = (LinearLayout) view.findViewById(R.id.title);
        // The cast requires the parent of title to be a LinearLayout; the top margin is set to the
        // status bar height so the title row starts below the status bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title.getLayoutParams();
        layoutParams.topMargin = StatusBarAndNavigationBar.getStatusBarHight(getActivity());
        title.setLayoutParams(layoutParams);

    }

    @Override
    protected void loadData() {

        about.setOnClickListener(this);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A parent pager can call setUserVisibleHint before initView has run; the children are
        // created after mViewPager is assigned, so this check also keeps mViewPager from being
        // null below.
        if (moreFenZhiMent == null || hotZhenTanMent == null || hotLoveMent == null) {
            return;
        }
        // Only the child for the current page gets the hint. For example, with page 1 current,
        // only hotZhenTanMent is notified, and on hide only aliyunVodPlayer_hotzhentan is paused.
        if (isVisibleToUser) {
            if (mViewPager.getCurrentItem() == 0) {
                moreFenZhiMent.setUserVisibleHint(true);
            } else if (mViewPager.getCurrentItem() == 1) {
                hotZhenTanMent.setUserVisibleHint(true);
            } else if (mViewPager.getCurrentItem() == 2) {
                hotLoveMent.setUserVisibleHint(true);
            }
        } else {
            if (mViewPager.getCurrentItem() == 0) {
                moreFenZhiMent.setUserVisibleHint(false);
                if (MyAppCation.aliyunVodPlayer_morefenzhi != null) {
                    MyAppCation.aliyunVodPlayer_morefenzhi.pause();
                }
            } else if (mViewPager.getCurrentItem() == 1) {
                hotZhenTanMent.setUserVisibleHint(false);
                if (MyAppCation.aliyunVodPlayer_hotzhentan != null) {
                    MyAppCation.aliyunVodPlayer_hotzhentan.pause();
                }
            } else if (mViewPager.getCurrentItem() == 2) {
                hotLoveMent.setUserVisibleHint(false);
                if (MyAppCation.aliyunVodPlayer_hotlove != null) {
                    MyAppCation.aliyunVodPlayer_hotlove.pause();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();



    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("登录返回", "hotfragment" + requestCode);
        // Each child gets the request and result codes but a null Intent, so children can react to
        // the codes but cannot read any extras of the result.
        if (moreFenZhiMent != null) {
            moreFenZhiMent.onActivityResult(requestCode, resultCode, null);
        }
        if (hotZhenTanMent != null) {
            hotZhenTanMent.onActivityResult(requestCode, resultCode, null);

        }
        if (hotLoveMent != null) {
            hotLoveMent.onActivityResult(requestCode, resultCode, null);

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about:
                ActivityManager.getInstance().startNextActivity(AboutVideoEditActivity.class);
                break;

        }

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Maps each radio button id to a page index; onPageSelected does the reverse by child
        // position, so the buttons must sit in the group in page order.
        switch (checkedId) {
            case R.id.hot:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.zhentan:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.love:
                mViewPager.setCurrentItem(2);
                break;

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The page position is used as a child index of the radio group, so the child at that
        // index must be a RadioButton. Checking it fires onCheckedChanged, which asks the pager
        // for the page it already shows.
        RadioButton radioButton = (RadioButton) rgs.getChildAt(position);
        radioButton.setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
