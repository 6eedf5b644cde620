/*
 * Hosts the home screen's tab bar, ViewPager and search button, and coordinates two video players
 * held as static fields on MyAppCation. Only the story fragment is paged. The game fragment is
 * still created, and it receives forwarded activity results and visibility hints. Tab changes,
 * visibility hints, pause and destroy each pause, resume or stop and release the two players
 * according to the current tab. Activity results are routed to the children by request code, and
 * for code 1 also by the "page" extra.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.obdalor.doupai.R;
import com.obdalor.doupai.activity.SearchActivity;
import com.obdalor.doupai.adapter.MyChangePagerAdapter;
import com.obdalor.doupai.base.BaseFragment;
import com.obdalor.doupai.base.MyAppCation;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.StatusBarAndNavigationBar;

import java.util.ArrayList;
import java.util.List;

public class HomeFragMent extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    private View view;
    private RadioGroup rgs;
    private RadioButton story_radio;
    private RadioButton game_radio;
    private RelativeLayout title;
    private ImageView search;
    private ViewPager mViewPager;
    private StoryFragMent mystoryMent;
    private OneByOneFragMent myGameMent;
    /**
     * Index in this list is the pager position that onCheckedChanged, onPageSelected and
     * setUserVisibleHint compare against.
     */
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
        // The cast assumes a RelativeLayout parent. The margin is still applied although the title
        // is then made INVISIBLE, and INVISIBLE keeps the title's space in the layout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) title.getLayoutParams();
        lp.topMargin = StatusBarAndNavigationBar.getStatusBarHight(getActivity());
        title.setLayoutParams(lp);
        //先隐藏-------------------
        title.setVisibility(View.INVISIBLE);
        rgs = view.findViewById(R.id.tabs_rg);
        rgs.setOnCheckedChangeListener(this);
        story_radio = (RadioButton) view.findViewById(R.id.story_radio);
        game_radio = (RadioButton) view.findViewById(R.id.game_radio);
        mViewPager = (ViewPager) view.findViewById(R.id.mViewPager);
        search = view.findViewById(R.id.search);
        mViewPager.setOffscreenPageLimit(2);
        mystoryMent = new StoryFragMent();
        // The game fragment is instantiated, though not paged, because setUserVisibleHint acts
        // only when both children are non-null and results are forwarded to it.
        myGameMent = new OneByOneFragMent();
        // 只添加故事页，游戏页不进入ViewPager
        mList.add(mystoryMent);
        adapter = new MyChangePagerAdapter(getChildFragmentManager(), mList);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(this);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.getInstance().startNextActivity(SearchActivity.class);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For code 1 the "page" extra picks the target: 993 goes to the story child, 994 to the
        // game child. Any other value is dropped, including the default 1 when the extra is
        // missing.
        if (requestCode == 1 && data != null) {
            Log.e("videoactivity返回", "首页");
            if (data.getIntExtra("page", 1) == 993) {
                if (mystoryMent != null) {
                    mystoryMent.onActivityResult(requestCode, resultCode, data);
                }
            } else if (data.getIntExtra("page", 1) == 994) {
                if (myGameMent != null) {
                    myGameMent.onActivityResult(requestCode, resultCode, data);
                }
            }

        } else if (requestCode == 888) {
            Log.e("登录返回", "homefragment");
            // Code 888 is passed to both children, with 888 as the result code too; only
            // mystoryMent is null-checked, but both are assigned together in initView.
            if (mystoryMent != null) {
                mystoryMent.onActivityResult(888, 888, data);
                myGameMent.onActivityResult(888, 888, data);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both shared players pause with this fragment; setUserVisibleHint and onCheckedChanged
        // resume them later.
        if (MyAppCation.aliyunVodPlayer_story != null) {
            MyAppCation.aliyunVodPlayer_story.pause();
        }
        if (MyAppCation.aliyunVodPlayer_game != null) {
            MyAppCation.aliyunVodPlayer_game.pause();
        }
    }

    @Override
    public void onDestroy() {
        // The players are static, so they are stopped, released and set to null here; every other
        // use in this class null-checks them first.
        super.onDestroy();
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
        // Does nothing until initView has created both children, since the framework can call this
        // before the view exists. mViewPager is assigned before the children, so it is non-null
        // once this check passes. When visible, the current pager item chooses which child gets
        // the hint, which player may resume and which is paused.
        if (mystoryMent != null && myGameMent != null) {
            if (isVisibleToUser) {
                if (mViewPager.getCurrentItem() == 0) {
                    mystoryMent.setUserVisibleHint(true);
                    if (MyAppCation.aliyunVodPlayer_story != null) {
                        if (MyAppCation.story_zaozao == "隐藏")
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
                // When hidden, only the current tab's child and player are paused; the other
                // player is left as it is.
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
        // A tab tap moves the pager and swaps players. The story tab pauses the game player and
        // may resume the story player. The game tab pauses story and resumes game.
        switch (checkedId) {
            case R.id.story_radio:
                mViewPager.setCurrentItem(0);
                if (MyAppCation.aliyunVodPlayer_game != null) {
                    MyAppCation.aliyunVodPlayer_game.pause();
                }
                if (MyAppCation.aliyunVodPlayer_story != null) {
                    if (MyAppCation.story_zaozao == "隐藏")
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
