/*
 * Keeps a RadioGroup and a ViewPager in step as two tabs: checking the button with id team or
 * zhubo moves the pager to page 0 or 1, and selecting a page checks the radio button at the same
 * child index. The fragment inflates its layout, while initView, loadData and onClick do nothing.
 */
package com.obdalor.doupai.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obdalor.doupai.R;
import com.obdalor.doupai.adapter.MyChangePagerAdapter;
import com.obdalor.doupai.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class OldMessageFragMent extends BaseFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;

    private RadioGroup rgs;
    private MyLoveMent myLoveMent;
    private MyVideoMent myVideoMent;

    private MyChangePagerAdapter adapter;
    private List<Fragment> mList = new ArrayList<Fragment>();
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.aaaaaaaaaaaafragment_message, container, false);
        return view;
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.team:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.zhubo:
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Relies on the group's child order matching the page order, so page 0 checks the first
        // child.
        RadioButton rb = (RadioButton) rgs.getChildAt(position);
        rb.setChecked(true);
    }


    @Override
    public void onClick(View view) {

    }
}
