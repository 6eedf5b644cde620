/*
 * Shows a three-page welcome pager of full-screen images, with a button that appears only on the
 * last page. initDate builds one ImageView per page from images, hands the list to
 * WelcomeFragmentViewPagerAdapter and registers this activity for page changes. onPageSelected
 * toggles the button, and clicking it starts MainActivity and pops this activity.
 */
package com.obdalor.doupai.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.obdalor.doupai.R;
import com.obdalor.doupai.adapter.WelcomeFragmentViewPagerAdapter;
import com.obdalor.doupai.base.BaseActivity;
import com.obdalor.doupai.utils.ActivityManager;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    @InjectView(R.id.fragment_welcome_viewpager)
    ViewPager mViewPager;

    @InjectView(R.id.view_welcome_three_btn)
    Button btn;

    private List<View> mList;

    private WelcomeFragmentViewPagerAdapter mAdapter;

    /**
     * All three pages use the launcher icon. initDate reads one entry per page, so this array
     * needs at least three entries.
     */
    private int[] images = {R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher};

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void init() {
    }

    @Override
    public void initDate() {
        mList = new ArrayList<>();
        // The fixed count of 3 must not exceed images.length, or images[i] throws.
        for (int i = 0; i < 3; i++) {
            ImageView imageView = new ImageView(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            // CENTER_CROP fills the whole page and crops whatever part of the image overflows it.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(images[i]);
            mList.add(imageView);
        }
        mAdapter = new WelcomeFragmentViewPagerAdapter(mList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void initListener() {
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ActivityManager.getInstance().startNextActivity(MainActivity.class);
        ActivityManager.getInstance().popActivity(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Hiding the button first and showing it only on the last index makes it visible on that
        // page alone; with three pages that is position 2.
        btn.setVisibility(View.GONE);
        if (position == mList.size() - 1) {
            btn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
