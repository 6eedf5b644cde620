/*
 * Backs a profile tab: it shows the signed-in user's like, follow and fan counts, nickname, ID,
 * signature and avatar from SharePreferenceUtil, and hosts two child pages in a ViewPager tied to
 * a two-button RadioGroup. Logged-in state means a non-empty stored id, and it picks between
 * filled-in and blank views, and between opening an activity and showing the login dialog.
 * initView must run before loadData, onResume and setUserVisibleHint refresh the header, since
 * they need the looked-up views; onResume and setUserVisibleHint skip it while nickname is still
 * null. The network fetch in getcount saves fresh counts and avatar URLs back to preferences and
 * redraws the same views.
 */
package com.obdalor.doupai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdalor.doupai.R;
import com.obdalor.doupai.activity.FenSiActivity;
import com.obdalor.doupai.activity.GuangZhuActivity;
import com.obdalor.doupai.activity.MyInfoActivity;
import com.obdalor.doupai.activity.SetActivity;
import com.obdalor.doupai.adapter.MyChangePagerAdapter;
import com.obdalor.doupai.base.BaseFragment;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.base.MyAppCation;
import com.obdalor.doupai.entity.MyCountBean;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.MyAlertDialog;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.obdalor.doupai.utils.StatusBarAndNavigationBar;
import com.obdalor.doupai.view.RoundBGImageView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class OldMyFragMent extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    private View view;
    private RadioGroup rgs;
    private ViewPager mViewPager;
    private MyChangePagerAdapter adapter;
    /**
     * Page order matters: index 0 is myVideoMent and index 1 is myLoveMent, matching the team and
     * zhubo buttons by position.
     */
    private List<Fragment> mList = new ArrayList();
    private RadioButton team;
    private RadioButton zhubo;
    private ImageView set;
    private RelativeLayout myinfo;
    private RoundBGImageView icon;
    private ImageView icon_bg;
    private TextView nickname;
    private TextView sign;
    private TextView countzan;
    private TextView countgzhu;
    private TextView countfensi;
    private TextView myid;
    private TextView nickname_too;
    private MyVideoMent myVideoMent;
    /**
     * Static, so shared by every instance; once true, initadapter stops refetching. It is cleared
     * in onDestroyView and after a login return (request 888).
     */
    public static boolean haveicon;//头像是否已加载
    private MyLoveMent myLoveMent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.aaaaaaaafragment_my, container, false);
        return view;
    }

    @Override
    protected void initView() {
        rgs = (RadioGroup) view.findViewById(R.id.tabs_rg);
        rgs.setOnCheckedChangeListener(this);
        mViewPager = (ViewPager) view.findViewById(R.id.mViewPager);

        // With only two pages, a limit of 2 keeps both child fragments alive while switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        // Both child pages are built with the id stored at creation; onActivityResult later pushes
        // a new id through setid after a login return.
        myVideoMent = new MyVideoMent(SharePreferenceUtil.getInstance().getId());
        myLoveMent = new MyLoveMent(SharePreferenceUtil.getInstance().getId());
        mList.add(myVideoMent);
        mList.add(myLoveMent);
        // A first call creates the adapter on the child fragment manager; if an adapter already
        // exists, it is given the list instead of being replaced.
        if (adapter == null) {
            adapter = new MyChangePagerAdapter(getChildFragmentManager(), mList);
            mViewPager.setAdapter(adapter);
        } else {
            adapter.setlist(mList);
        }

        mViewPager.setOnPageChangeListener(this);
        team = (RadioButton) view.findViewById(R.id.team);
        zhubo = (RadioButton) view.findViewById(R.id.zhubo);

        set = (ImageView) view.findViewById(R.id.set);
        myinfo = (RelativeLayout) view.findViewById(R.id.myinfo);
        nickname = (TextView) view.findViewById(R.id.nickname);
        icon = (RoundBGImageView) view.findViewById(R.id.icon);

        icon_bg = (ImageView) view.findViewById(R.id.icon_bg);

        sign = (TextView) view.findViewById(R.id.sign);
        countzan = (TextView) view.findViewById(R.id.count_zan);
        countgzhu = (TextView) view.findViewById(R.id.count_gzhu);
        countfensi = (TextView) view.findViewById(R.id.count_fensi);
        myid = (TextView) view.findViewById(R.id.id);
        nickname_too = (TextView) view.findViewById(R.id.nickname_too);


        // Pushes the settings icon down by the status bar height so it sits below the status bar.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) set.getLayoutParams();
        lp.topMargin = StatusBarAndNavigationBar.getStatusBarHight(getActivity());

        set.setOnClickListener(this);
        icon.setOnClickListener(this);
        countgzhu.setOnClickListener(this);
        countfensi.setOnClickListener(this);

        AppBarLayout appbar = (AppBarLayout) view.findViewById(R.id.appbar);
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 (fully expanded) to -totalScrollRange (fully
                // collapsed), so percentage falls from 1 to 0 as the bar collapses. Example: range
                // 300, offset -240 gives 60/300 = 0.2, so the second nickname is shown at alpha
                // 0.8.
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                //计算： （verticalOffset + totalScrollRange）  范围在0-totalScrollRange之间（逐渐变大）
                float percentage = (verticalOffset + totalScrollRange) * 1.0f / totalScrollRange;

                if (percentage < 0.4) {
                    nickname_too.setVisibility(View.VISIBLE);
                    //如果只改变自己的透明度，这样即可
                    nickname_too.animate().alpha(1 - percentage);
                }

                // At exactly 0.4 neither branch runs, so visibility stays as last set.
                if (percentage > 0.4) {
                    nickname_too.setVisibility(View.GONE);
                }
            }
        });

    }


    @Override
    protected void loadData() {
        initadapter();
    }

    /*初始化头像 昵称 点赞*/
    private void initadapter() {
        // Logged in: fill the header from cached preferences first, then fetch fresh data only
        // while haveicon is false. Logged out: reset every label to zero or empty and show the
        // default avatar.
        if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
            countzan.setText(SharePreferenceUtil.getInstance().getLike() + " 个赞");
            countgzhu.setText(SharePreferenceUtil.getInstance().getGzhu() + " 关注");
            countfensi.setText(SharePreferenceUtil.getInstance().getFensi() + " 粉丝");
            myid.setText("ID:" + SharePreferenceUtil.getInstance().getId());
            nickname.setText(SharePreferenceUtil.getInstance().getNickname());
            nickname_too.setText(SharePreferenceUtil.getInstance().getNickname());
            if (SharePreferenceUtil.getInstance().getSign().isEmpty()) {
                sign.setText(getResources().getString(R.string.nosign));
            } else {
                sign.setText(SharePreferenceUtil.getInstance().getSign());
            }
            // Setting the flag before the request starts means later calls skip the fetch even
            // while it is still in flight.
            if (!haveicon) {//防止次次都要去获取头像
                haveicon = true;
                if (!SharePreferenceUtil.getInstance().getAvatar().isEmpty()) {
                    getcount(SharePreferenceUtil.getInstance().getId(), countzan, countgzhu, countfensi, icon, icon_bg, getActivity());
                } else {
                    // With no stored avatar, both the round icon and the background get the
                    // default image and no request is made.
                    Picasso.with(getActivity()).load(R.mipmap.default_my).placeholder(R.mipmap.default_my).error(R.mipmap.default_my).into(icon);
                    Glide.with(getActivity()).load(R.mipmap.default_my).dontAnimate()
                            .placeholder(R.mipmap.default_my).error(R.mipmap.default_my).into(icon_bg);
                }
            }
        } else {
            countzan.setText("0" + " 个赞");
            countgzhu.setText(0 + " 关注");
            countfensi.setText(0 + " 粉丝");
            myid.setText("");
            nickname.setText("");
            nickname_too.setText("");
            sign.setText("");
            // The round view gets the default through its own setter here, while the background
            // still goes through Glide.
            icon.setMybackground(R.mipmap.default_my);
            Glide.with(getActivity()).load(R.mipmap.default_my).dontAnimate().placeholder(R.mipmap.default_my).error(R.mipmap.default_my).into(icon_bg);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only acts when the tab becomes visible; the child pages are poked with request and
        // result code 1 and the activity's intent, and the header is refreshed once views exist.
        if (isVisibleToUser) {
            MyAppCation.isplay = "暂停";
            // Both children are created together in initView, so checking one covers the other.
            if (myVideoMent != null) {
                myVideoMent.onActivityResult(1, 1, getActivity().getIntent());
                myLoveMent.onActivityResult(1, 1, getActivity().getIntent());
            }
            if (nickname != null) {
                initadapter();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (nickname != null) {
            initadapter();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag makes the next view creation fetch counts and avatar again.
        haveicon = false;
    }

    /*登录返回时更新子页面的用户id，请求码3和4转给对应的子页面*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 888 is the login return: the avatar flag is reset and both child pages get the current
        // stored id, or an empty one if the login left no id.
        if (requestCode == 888) {
            Log.e("登录返回", "myfragment");
            haveicon = false;
            if (SharePreferenceUtil.getInstance().getId().isEmpty()) {
                if (myVideoMent != null) {
                    myVideoMent.setid("");
                    myLoveMent.setid("");
                }
            } else {
                if (myVideoMent != null) {
                    myVideoMent.setid(SharePreferenceUtil.getInstance().getId());
                    myLoveMent.setid(SharePreferenceUtil.getInstance().getId());
                }
            }
        } else if (requestCode == 3) {
            // Request codes 3 and 4 are forwarded to only the matching child page, video for 3 and
            // love for 4.
            myVideoMent.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 4) {
            myLoveMent.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Settings, follow count, fan count and avatar all need a login; without a stored id each
        // shows the login dialog instead of opening its activity.
        switch (v.getId()) {
            case R.id.set:
                if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    ActivityManager.getInstance().startNextActivity(SetActivity.class);
                } else {
                    MyAlertDialog.showlogin(getActivity());
                }
                break;
            case R.id.count_gzhu:
                if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    Bundle bb = new Bundle();
                    // The "who" = "me" extra, with the user id, is handed to the follow list; the
                    // fan list below gets the same pair.
                    bb.putString("who", "me");
                    bb.putString("userid", SharePreferenceUtil.getInstance().getId());
                    ActivityManager.getInstance().startNextActivitywithBundle(GuangZhuActivity.class, bb);
                } else {
                    MyAlertDialog.showlogin(getActivity());
                }
                break;
            case R.id.count_fensi:
                if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    Bundle bu = new Bundle();
                    bu.putString("who", "me");
                    bu.putString("userid", SharePreferenceUtil.getInstance().getId());
                    ActivityManager.getInstance().startNextActivitywithBundle(FenSiActivity.class, bu);
                } else {
                    MyAlertDialog.showlogin(getActivity());
                }
                break;
            case R.id.icon:
                if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    ActivityManager.getInstance().startNextActivity(MyInfoActivity.class);
                } else {
                    MyAlertDialog.showlogin(getActivity());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests the user record from HOME_USER plus the stored id, with a bearer token and a
     * versioned Accept header, and on success stores the counts and avatar URL before drawing them
     * into the views passed in.
     */
    public void getcount(String id, TextView countzan, TextView countgzhu, TextView countfensi, RoundBGImageView icon, ImageView icon_bg, FragmentActivity activity) {
        OkHttpUtils
                .get()
                .url(Constant.HOME_USER + "/" + SharePreferenceUtil.getInstance().getId())
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().my(SharePreferenceUtil.getInstance().getTableId()))
                .build()
                .execute(new MyStringCallback() {
                    // A failed request changes nothing, so the cached values drawn by initadapter
                    // stay on screen.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("获取点赞数,关注数,粉丝数,钱包", response);
                        Gson gson = new Gson();
                        // The response is parsed into MyCountBean; each value is turned into a
                        // string by concatenation before it is stored.
                        MyCountBean countBean = gson.fromJson(response, MyCountBean.class);
                        SharePreferenceUtil.getInstance().setAvatar("" + countBean.data.getAvatar());//头像
                        SharePreferenceUtil.getInstance().setAvatar_url("" + countBean.data.getAvatar_private_url());//头像地址
                        SharePreferenceUtil.getInstance().setLike("" + countBean.data.count.getLike());//点赞
                        SharePreferenceUtil.getInstance().setGzhu("" + countBean.data.count.getGo_follow());//关注数
                        SharePreferenceUtil.getInstance().setFensi("" + countBean.data.count.getBe_follow());//粉丝数
                        // Labels are read back from preferences after saving, so the screen shows
                        // exactly what was stored.
                        countzan.setText(SharePreferenceUtil.getInstance().getLike() + " 个赞");
                        countgzhu.setText(SharePreferenceUtil.getInstance().getGzhu() + " 关注");
                        countfensi.setText(SharePreferenceUtil.getInstance().getFensi() + " 粉丝");
                        //先用picasso加载
                        Picasso.with(activity).load(SharePreferenceUtil.getInstance().getAvatar_url()).placeholder(R.mipmap.default_my).error(R.mipmap.default_my).into(icon);
                        // The same stored avatar URL fills both views: Picasso loads the round
                        // icon and Glide loads the background, each falling back to default_my
                        // while loading and on error.
                        Glide.with(activity)
                                .load(SharePreferenceUtil.getInstance().getAvatar_url())
                                .dontAnimate()
                                .placeholder(R.mipmap.default_my)
                                .error(R.mipmap.default_my)
                                .into(icon_bg);
                    }

                });
    }

    /**
     * Button to page: team selects page 0, zhubo selects page 1; any other id is ignored.
     */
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
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Page to button: the RadioGroup's child at the page index is checked, so the buttons must be
     * its first children, in page order.
     */
    @Override
    public void onPageSelected(int position) {
        ((RadioButton) rgs.getChildAt(position)).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
