/*
 * Drives a two-tab home screen whose ViewPager holds a story fragment at position 0 and a game
 * fragment at position 1. Tab taps, swipes and visibility hints keep the radio group, the pager
 * and the two static MyAppCation players in step, pausing one player and resuming the other.
 * Activity results are routed to the children by request code, and for code 1 also by the "page"
 * extra. Pausing this fragment pauses both players, and destroying it releases them.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.obdalor.doupai.R;
import com.obdalor.doupai.adapter.MyChangePagerAdapter;
import com.obdalor.doupai.base.BaseFragment;
import com.obdalor.doupai.base.MyAppCation;
import com.obdalor.doupai.utils.StatusBarAndNavigationBar;

import java.util.ArrayList;
import java.util.List;

public class HomeFragMent_hava_game extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    private View view;
    private RadioGroup rgs;
    private RadioButton story_radio;
    private RadioButton game_radio;
    private RelativeLayout title;

    private ViewPager mViewPager;
    private StoryFragMent mystoryMent;
    private GameFragMent myGameMent;
    private List<Fragment> mList = new ArrayList<>();
    private MyChangePagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        return view;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        title = view.findViewById(R.id.title);
        // The cast assumes a RelativeLayout parent; a top margin equal to the status bar height
        // keeps the title below the bar.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) title.getLayoutParams();
        lp.topMargin = StatusBarAndNavigationBar.getStatusBarHight(getActivity());
        title.setLayoutParams(lp);

        rgs = view.findViewById(R.id.tabs_rg);
        rgs.setOnCheckedChangeListener(this);
        story_radio = (RadioButton) view.findViewById(R.id.story_radio);
        game_radio = (RadioButton) view.findViewById(R.id.game_radio);
        mViewPager = (ViewPager) view.findViewById(R.id.mViewPager);

        // With two pages, a limit of 2 keeps both children alive while the other is shown, so
        // switching tabs does not destroy either fragment.
        mViewPager.setOffscreenPageLimit(2);
        mystoryMent = new StoryFragMent();
        myGameMent = new GameFragMent();

        // Insertion order fixes pager positions, 0 story and 1 game, which every index check in
        // this class relies on.
        mList.add(mystoryMent);
        mList.add(myGameMent);

        adapter = new MyChangePagerAdapter(getChildFragmentManager(), mList);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(this);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {
            Log.e("videoactivity返回", "首页");
            // 993 routes to the story child and 994 to the game child; any other value, including
            // the default 1, is ignored. Neither child is null-checked, so this assumes initView
            // has run.
            if (data.getIntExtra("page", 1) == 993) {
                mystoryMent.onActivityResult(requestCode, resultCode, data);
            } else if (data.getIntExtra("page", 1) == 994) {
                myGameMent.onActivityResult(requestCode, resultCode, data);
            }

        } else if (requestCode == 888) {
            Log.e("登录返回", "homefragment");
            // Both children receive 888, with the result code also set to 888.
            mystoryMent.onActivityResult(888, 888, data);
            myGameMent.onActivityResult(888, 888, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both shared players pause with this fragment; visibility hints and tab changes resume
        // them later.
        if (MyAppCation.aliyunVodPlayer_story != null) {
            MyAppCation.aliyunVodPlayer_story.pause();
        }
        if (MyAppCation.aliyunVodPlayer_game != null) {
            MyAppCation.aliyunVodPlayer_game.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The players are static, so they are stopped, released and set to null; other methods
        // here check for null before touching them.
        if (MyAppCation.aliyunVodPlayer_game != null) {
            MyAppCation.aliyunVodPlayer_game.stop();
            MyAppCation.aliyunVodPlayer_game.release();
            MyAppCation.aliyunVodPlayer_game = null;
        }
        if (MyAppCation.aliyunVodPlayer_story != null) {
            MyAppCation.aliyunVodPlayer_story.stop();
            MyAppCation.aliyunVodPlayer_story.release();
            MyAppCation.aliyunVodPlayer_story = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both children are null until initView runs, and mViewPager is assigned before them, so
        // it is usable once this check passes. When visible, the current tab's child gets the hint
        // and its player resumes while the other player pauses.
        if (mystoryMent != null && myGameMent != null) {
            if (isVisibleToUser) {
                if (mViewPager.getCurrentItem() == 0) {
                    mystoryMent.setUserVisibleHint(true);
                    if (MyAppCation.aliyunVodPlayer_story != null) {
                        MyAppCation.aliyunVodPlayer_story.resume();
                    }
                    if (MyAppCation.aliyunVodPlayer_game != null) {
                        MyAppCation.aliyunVodPlayer_game.pause();
                    }
                } else {
                    myGameMent.setUserVisibleHint(true);
                    if (MyAppCation.aliyunVodPlayer_game != null) {
                        MyAppCation.aliyunVodPlayer_game.resume();
                    }
                    if (MyAppCation.aliyunVodPlayer_story != null) {
                        MyAppCation.aliyunVodPlayer_story.pause();
                    }
                }

            } else {
                // When hidden, only the current tab's child and player are paused.
                if (mViewPager.getCurrentItem() == 0) {
                    mystoryMent.setUserVisibleHint(false);
                    if (MyAppCation.aliyunVodPlayer_story != null) {
                        MyAppCation.aliyunVodPlayer_story.pause();
                    }
                } else {
                    myGameMent.setUserVisibleHint(false);
                    if (MyAppCation.aliyunVodPlayer_game != null) {
                        MyAppCation.aliyunVodPlayer_game.pause();
                    }
                }

            }
        }

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Example: tapping the game tab sets page 1, pauses the story player and resumes the game
        // player. The pager then reports onPageSelected(1), which restyles the tabs.
        switch (checkedId) {
            case R.id.story_radio:
                mViewPager.setCurrentItem(0);
                if (MyAppCation.aliyunVodPlayer_game != null) {
                    MyAppCation.aliyunVodPlayer_game.pause();
                }
                if (MyAppCation.aliyunVodPlayer_story != null) {
                    MyAppCation.aliyunVodPlayer_story.resume();
                }
                break;
            case R.id.game_radio:
                mViewPager.setCurrentItem(1);
                if (MyAppCation.aliyunVodPlayer_story != null) {
                    MyAppCation.aliyunVodPlayer_story.pause();
                }
                if (MyAppCation.aliyunVodPlayer_game != null) {
                    MyAppCation.aliyunVodPlayer_game.resume();
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        ((RadioButton) rgs.getChildAt(position)).setChecked(true);
        if (position == 0) {
            story_radio.setTextSize(16);
            game_radio.setTextSize(14);
        } else {
            story_radio.setTextSize(14);
            game_radio.setTextSize(16);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
