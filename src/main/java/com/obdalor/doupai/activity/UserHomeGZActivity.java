/*
 * Shows another user's profile: a header with avatar, blurred background, nickname, signature and
 * like/following/follower counts, three tabbed fragment pages, and a follow toggle. The Intent
 * supplies the shown entry (data), the caller's list, the entry's index in it, and the caller's
 * paging values. Follow and unfollow requests update the follower label and the matching list
 * entry, and both back paths return that list to the caller. A login broadcast re-queries the
 * follow state, and each onResume reloads the counts from the server.
 */
package com.obdalor.doupai.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.obdalor.doupai.R;
import com.obdalor.doupai.adapter.MyFragPagerAdapter;
import com.obdalor.doupai.base.BaseActivity;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.entity.CountBean;
import com.obdalor.doupai.entity.GuanzhuBean;
import com.obdalor.doupai.fragment.MyBuyMent;
import com.obdalor.doupai.fragment.MyLoveMent;
import com.obdalor.doupai.fragment.MyVideoMent;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.MyAlertDialog;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.obdalor.doupai.view.RoundBGImageView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.Call;

/**
 * The three listener interfaces handle clicks on back, the follower/following rows and more, tab
 * changes in the RadioGroup, and page changes in the ViewPager, keeping the tabs and pages in
 * step.
 */
public class UserHomeGZActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {


    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.icon_bg)
    ImageView icon_bg;
    @InjectView(R.id.icon)
    RoundBGImageView icon;
    @InjectView(R.id.nickname)
    TextView nickname;
    @InjectView(R.id.sign)
    TextView sign;
    @InjectView(R.id.tabs_rg)
    RadioGroup rgs;
    @InjectView(R.id.mViewPager)
    ViewPager mViewPager;
    @InjectView(R.id.guanzhu)
    CheckBox guanzhu;
    @InjectView(R.id.count_zan)
    TextView countZan;
    @InjectView(R.id.count_fensi)
    TextView countFensi;
    @InjectView(R.id.count_gzhu)
    TextView countGzhu;
    @InjectView(R.id.id)
    TextView myid;
    @InjectView(R.id.nickname_too)
    TextView nickname_too;
    @InjectView(R.id.more)
    ImageView more;
    @InjectView(R.id.lin_gzhu)
    LinearLayout lin_gzhu;
    @InjectView(R.id.lin_fensi)
    LinearLayout lin_fensi;
    /**
     * Fragment order here is page order: 0 video, 1 love, 2 buy, matching the tab ids in
     * onCheckedChanged.
     */
    private List<Fragment> mList = new ArrayList<>();
    private GuanzhuBean.Data data;
    /**
     * Index of data within list; the follow callbacks write to list.get(positon), and the login
     * refresh reads bean.data.get(positon).
     */
    private int positon;
    private List<GuanzhuBean.Data> list;
    /**
     * current_page and current_count are used only to size the refresh request in the receiver.
     */
    private int current_page;
    private int current_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_userhome;
    }

    @Override
    public void init() {
        // The receiver is registered first here and unregistered in onDestroy.
        registerReceiver();
        data = (GuanzhuBean.Data) getIntent().getSerializableExtra("data");
        list = (List<GuanzhuBean.Data>) getIntent().getSerializableExtra("list");
        // Each int extra falls back to 0 when the caller did not set it.
        positon = getIntent().getIntExtra("position", 0);
        current_page = getIntent().getIntExtra("current_page",0);
        current_count = getIntent().getIntExtra("current_count",0);
        rgs.setOnCheckedChangeListener(this);
        // With three pages, a limit of 2 covers both neighbours of any page, so all three
        // fragments stay alive and switching tabs never rebuilds one.
        mViewPager.setOffscreenPageLimit(2); // 默认情况下，如果页卡超过1个，则相邻的页面会自动加载，如果有很多页卡，这样就很耗资源
        // Each fragment gets the followed user's id as a string, so the tabs show that user's
        // content.
        mList.add((new MyVideoMent(data.getFollow_user_id() + "")));
        mList.add((new MyLoveMent(data.getFollow_user_id() + "")));
        mList.add((new MyBuyMent(data.getFollow_user_id() + "")));
        mViewPager.setAdapter(new MyFragPagerAdapter(getSupportFragmentManager(), mList));  // 设置ViewPager的adapter
        mViewPager.setOnPageChangeListener(this);

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
        {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i)
            {
                // 头部收起到一定程度后显示顶部的昵称
                float scale = (i + appBarLayout.getTotalScrollRange()) * 1f / appBarLayout.getTotalScrollRange();
                // scale is 1 when fully expanded and 0 when fully collapsed. For example, a range
                // of 300 and offset −240 give (−240+300)/300 = 0.2, so the nickname shows and
                // fades towards alpha 0.8. At exactly 0.4 neither branch runs, and visibility
                // stays as it was.
                if(scale < 0.4){
                    nickname_too.setVisibility(View.VISIBLE);
                    nickname_too.animate().alpha(1-scale);
                }
                if(scale > 0.4){
                    nickname_too.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initDate() {
        // When the followed id equals the stored login id, the user is viewing their own profile,
        // so follow and more are hidden.
        if((data.getFollow_user_id()+"").equals(SharePreferenceUtil.getInstance().getId())){
            guanzhu.setVisibility(View.INVISIBLE);
            more.setVisibility(View.INVISIBLE);
        }else{
            guanzhu.setVisibility(View.VISIBLE);
            // A value of 2 is treated as already followed; any other value shows the unfollowed
            // state.
            if(data.getYou_had_follow_user() == 2){
                guanzhu.setChecked(true);
                guanzhu.setText("已关注");
            }else{
                guanzhu.setChecked(false);
                guanzhu.setText("关注");
            }
        }
        // An empty stored id is treated as logged out, the same test the follow listener uses.
        if(SharePreferenceUtil.getInstance().getId().isEmpty()){
            more.setVisibility(View.INVISIBLE);
        }
        // These first counts come from the passed entry; onResume then overwrites them with the
        // server's values.
        countZan.setText(data.follow_user.count.getLike()+"");
        countGzhu.setText(data.follow_user.count.getGo_follow()+"");
        countFensi.setText(data.follow_user.count.getBe_follow()+"");
        nickname.setText(data.follow_user.getNickname());
        nickname_too.setText(data.follow_user.getNickname());
        myid.setText("ID : " + data.follow_user.getId());
        if (data.follow_user.getSignature().isEmpty()) {
            sign.setText(getResources().getString(R.string.nosign));
        } else {
            sign.setText(data.follow_user.getSignature());
        }
        // Only the presence of getAvatar is checked, but both loaders use getAvatar_private_url.
        // Picasso fills the round icon, and Glide puts a blurred copy (radius 14, sampling 1) in
        // the background, using the default image while loading or on error.
        if (!data.follow_user.getAvatar().isEmpty()) {
            Picasso.with(this).load(data.follow_user.getAvatar_private_url())
                    .into(icon);
            Glide.with(this)
                    .load(data.follow_user.getAvatar_private_url())
                    .dontAnimate()
                    .placeholder(R.mipmap.default_my)
                    .error(R.mipmap.default_my)
                    .bitmapTransform(new BlurTransformation(this, 14, 1))
                    .into(icon_bg);
        }else{
            // With no avatar, the default image fills the icon and, blurred the same way, the
            // background.
            icon.setMybackground(R.mipmap.default_my);
            Glide.with(this)
                    .load(R.mipmap.default_my)
                    .dontAnimate()
                    .placeholder(R.mipmap.default_my)
                    .error(R.mipmap.default_my)
                    .bitmapTransform(new BlurTransformation(this, 14, 1))
                    .into(icon_bg);
        }
    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        lin_gzhu.setOnClickListener(this);
        lin_fensi.setOnClickListener(this);
        more.setOnClickListener(this);
        // A CheckBox flips its checked state before this listener runs, so isChecked is the new
        // state: checked means the user just asked to follow. The label changes before the
        // request, and each request's onError undoes it.
        guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!SharePreferenceUtil.getInstance().getId().isEmpty()){
                    if (guanzhu.isChecked()) {
                        guanzhu.setText("已关注");
                        guangzhu();
                    } else {
                        guanzhu.setText("关注");
                        guangzhu_del();
                    }
                }else{
                    // Undo the toggle the click already made, then prompt for login.
                    guanzhu.setChecked(false);
                    guanzhu.setText("关注");
                    MyAlertDialog.showlogin(UserHomeGZActivity.this);
                }

            }
        });
    }

    /**
     * Sends a POST to follow data's user. On failure the box goes back to unfollowed and the error
     * message is toasted.
     */
    private void guangzhu() {
        OkHttpUtils.post().url(Constant.HOME_FOLLOW)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().
                        add_guanzhu(data.getFollow_user_id() + "")).build().
                execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        guanzhu.setChecked(false);
                        guanzhu.setText("关注");
                        ShowToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        Log.e("关注", s);
                        // The count shown (the server's, after onResume) goes up by one and is
                        // written to the list entry, not data, so the caller gets it back.
                        int fans = Integer.parseInt(countFensi.getText().toString()) + 1;
                        list.get(positon).follow_user.count.setBe_follow(fans);
                        countFensi.setText(fans+"");
                        // The entry is flagged 2, the followed value initDate and the refresh
                        // read, so the caller's row shows the new state.
                        list.get(positon).setYou_had_follow_user(2);
                    }
                });
    }

    /**
     * Sends a DELETE to HOME_FOLLOW_DEL/{followed user id}. On failure the box goes back to
     * followed.
     */
    private void guangzhu_del() {
        OkHttpUtils.delete().url(Constant.HOME_FOLLOW_DEL+"/"+data.getFollow_user_id())
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .build().
                execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        guanzhu.setChecked(true);
                        guanzhu.setText("已关注");
                        ShowToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        Log.e("删除关注", s);
                        // Mirror of the follow case: a label of 11 becomes 10, stored in the list
                        // entry and shown. parseInt relies on the label holding the digits written
                        // by initDate or getcount.
                        list.get(positon).follow_user.count.setBe_follow(Integer.parseInt(countFensi.getText().toString())-1);
                        countFensi.setText(list.get(positon).follow_user.count.getBe_follow()+"");
                        // 1 marks the entry as not followed.
                        list.get(positon).setYou_had_follow_user(1);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The back button here and the back key in onKeyDown return the list the same way.
        switch (v.getId()) {
            case R.id.back:
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) list);
                // Result code 1 with the possibly updated list, so the caller can refresh its
                // rows.
                ActivityManager.getInstance().popActivitywithresultAndbundle(this,bundle,1);
                break;
            case R.id.lin_fensi:
                Bundle bundlefensi = new Bundle();
                // who = "ta" plus userid asks the follower screen for this user's list, not the
                // logged-in user's; the following case below does the same.
                bundlefensi.putString("who", "ta");
                bundlefensi.putString("userid", data.follow_user.getId() + "");
                ActivityManager.getInstance().startNextActivitywithBundle(FenSiActivity.class, bundlefensi);
                break;
            case R.id.lin_gzhu:
                Bundle bundlegzhu = new Bundle();
                bundlegzhu.putString("who", "ta");
                bundlegzhu.putString("userid", data.follow_user.getId() + "");
                ActivityManager.getInstance().startNextActivitywithBundle(GuangZhuActivity.class, bundlegzhu);
                break;
            case R.id.more:
                // The dialog gets the followed user's id along with the more view as its anchor.
                MyAlertDialog.showmore(UserHomeGZActivity.this, more, data.getFollow_user_id());
                break;
            default:
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
    // 登录成功后刷新关注状态
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
            Log.e("登录返回", "UserHomeGZActivity");
            // Page 1 with size current_page*current_count fetches everything the caller had loaded
            // in one response. For example, 3 pages of 10 give 30 rows, so index positon points at
            // the same entry.
            getlist_islogin(1,current_page*current_count);
        }
    };

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("UserHomeGZActivity");
        registerOwnReceiver(receiver, filter);
    }

    /**
     * Reads only the entry at positon from the response and sets the follow box and label from it.
     * On error it only toasts.
     */
    public void getlist_islogin(int page,int size) {
        OkHttpUtils.get().url(Constant.HOME_FOLLOW_ISLOGIN)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json").
                params(MyInterface.getInstance().
                        guanzhulist_islogin(data.getFollow_user_id() + "", page+"",size+"")).
                build().
                execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ShowToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        Log.e("关注列表已登录'-----------", s);
                        GuanzhuBean bean = new Gson().fromJson(s, GuanzhuBean.class);
                        if (bean.data.get(positon).getYou_had_follow_user() == 2) {
                            guanzhu.setChecked(true);
                            guanzhu.setText("已关注");
                        } else {
                            guanzhu.setChecked(false);
                            guanzhu.setText("关注");
                        }
                    }
                });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same return path as the back button; the method then returns false rather than calling
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", (Serializable) list);
            ActivityManager.getInstance().popActivitywithresultAndbundle(this,bundle,1);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the counts each time the screen resumes, replacing the values set in initDate
        // and any local ±1 adjustments.
        getcount(data.getFollow_user_id() + "",countZan,countGzhu,countFensi);
    }
    /**
     * Static and given its target TextViews, so it needs no activity state. It requests
     * HOME_USER/{userid}/count and writes like, following and follower counts. Errors are ignored,
     * leaving the labels unchanged.
     */
    public static void getcount(String userid,TextView countZan,TextView countGzhu,TextView countFensi) {
        String url = Constant.HOME_USER+"/" +userid+"/"+"count";
        OkHttpUtils.get().url(url)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json").
                params(MyInterface.getInstance().ontime()).
                build().
                execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        Log.e("获取点赞数,关注数,粉丝数", s);
                        CountBean countBean = new Gson().fromJson(s, CountBean.class);
                        countZan.setText(countBean.data.getLike()+"");
                        countGzhu.setText(countBean.data.getGo_follow()+"");
                        countFensi.setText(countBean.data.getBe_follow()+"");
                    }
                });
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each tab id to its page index in mList; any other id leaves the pager alone.
        switch (checkedId) {
            case R.id.myvideo:
                //设置ViewPager的当前项
                mViewPager.setCurrentItem(0);
                break;
            case R.id.mylove:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.mybuy:
                mViewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        ((RadioButton) rgs.getChildAt(i)).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
