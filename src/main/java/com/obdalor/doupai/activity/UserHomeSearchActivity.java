/*
 * Shows the profile of one user picked from a search result list. It displays the header counts,
 * nickname, signature, the avatar with a blurred copy behind it, a follow checkbox, and three
 * fragment pages that a radio group and a ViewPager switch between in step. The user arrives as
 * data, together with the whole result list, the user's index in it, the paging state and the
 * keyword. Follow and unfollow requests update that list entry, and the list is returned to the
 * caller on both the back arrow and the back key. A broadcast after login reruns the search to
 * correct the follow state, and each onResume reloads the three counts from the server.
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
import com.obdalor.doupai.entity.SearchBean;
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

public class UserHomeSearchActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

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
     * The user shown here. init reads it from the "data" extra, and almost every method
     * dereferences it, so that extra must be present.
     */
    private SearchBean.Data data;
    /**
     * The three fragment pages, in the order that onCheckedChanged and onPageSelected index them
     * (0, 1, 2).
     */
    private List<Fragment> mList = new ArrayList<>();
    /**
     * Index of data's entry in list. The follow callbacks write to list.get(positon), and the
     * login refresh reads the same index from the new result.
     */
    private int positon;
    /**
     * The caller's result list, handed back in a bundle on leaving so that changes made here reach
     * the caller.
     */
    private List<SearchBean.Data> list;
    /**
     * Page number and page size the caller had reached; these are used only to size the login
     * refresh.
     */
    private int current_page;
    private int current_count;
    /**
     * The caller's search keyword, so the login refresh can run the caller's search again.
     */
    private String keyword;

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_userhome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @InjectView fields through the matching ViewInjector.
        ButterKnife.inject(UserHomeSearchActivity.this);
    }

    @Override
    public void init() {
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        registerReceiver();
        data = (SearchBean.Data) getIntent().getSerializableExtra("data");
        // The list entries are cast to SearchBean.Data without a check. When the extras are
        // absent, position and both paging values default to 0.
        list = (List<SearchBean.Data>) getIntent().getSerializableExtra("list");
        positon = getIntent().getIntExtra("position", 0);
        current_page = getIntent().getIntExtra("current_page", 0);
        current_count = getIntent().getIntExtra("current_count", 0);
        keyword = getIntent().getStringExtra("keyword");
        rgs.setOnCheckedChangeListener(this);
        // A limit of 2 with three pages keeps every fragment alive, so switching tabs does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(2);

        // Each page receives this user's id as a string.
        mList.add(new MyVideoMent("" + data.getId()));
        mList.add(new MyLoveMent("" + data.getId()));
        mList.add(new MyBuyMent("" + data.getId()));
        Log.e("传进来id", data.getId() + "");
        mViewPager.setAdapter(new MyFragPagerAdapter(getSupportFragmentManager(),
                mList));
        mViewPager.setOnPageChangeListener(this);

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // verticalOffset runs from 0 with the bar expanded to -totalScrollRange when
                // collapsed, so ratio falls from 1 to 0. Example: a range of 400 and an offset of
                // -300 give 100 / 400 = 0.25, which is below 0.4, so the small title shows at
                // alpha 0.75.
                float ratio = (verticalOffset + totalScrollRange) / (float) totalScrollRange;
                if (ratio < 0.4) {
                    nickname_too.setVisibility(View.VISIBLE);
                    nickname_too.animate().alpha(1 - ratio);
                }
                // At exactly 0.4 neither branch runs, and the title keeps its last state.
                if (ratio > 0.4) {
                    nickname_too.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initDate() {

        // Own profile: the id is compared as text with the stored login id, and a match hides the
        // follow and more buttons.
        if ((data.getId() + "").equals(SharePreferenceUtil.getInstance().getId())) {
            guanzhu.setVisibility(View.INVISIBLE);
            more.setVisibility(View.INVISIBLE);
        } else {
            guanzhu.setVisibility(View.VISIBLE);
            // A follow state of 2 means already followed. guangzhu writes the same value, and the
            // login refresh reads it.
            if (data.getYou_had_follow_user() == 2) {
                guanzhu.setChecked(true);
                guanzhu.setText("已关注");
            } else {
                guanzhu.setChecked(false);
                guanzhu.setText("关注");
            }
        }
        // An empty stored id means nobody is logged in, so the more menu is hidden even on another
        // user's profile.
        if (SharePreferenceUtil.getInstance().getId().isEmpty()) {
            more.setVisibility(View.INVISIBLE);
        }
        // These counts come from the search entry and are replaced once getcount, called from
        // onResume, returns.
        countZan.setText(data.count.getLike() + "");
        countGzhu.setText(data.count.getGo_follow() + "");
        countFensi.setText(data.count.getBe_follow() + "");
        nickname.setText(data.getNickname());
        nickname_too.setText(data.getNickname());
        myid.setText("ID : " + data.getId() + "");
        if (data.getSignature().isEmpty()) {
            sign.setText(getResources().getString(R.string.nosign));
        } else {
            sign.setText(data.getSignature());
        }
        // A non-empty avatar selects the remote image. Picasso fills the round icon, and Glide
        // loads the same URL, blurred, into the header background; both fall back to default_my.
        if (!data.getAvatar().isEmpty()) {
            Picasso.with(this).load(data.getAvatar_private_url())

                    .placeholder(R.mipmap.default_my)
                    .error(R.mipmap.default_my)
                    .into(icon);

            Glide.with(this)
                    .load(data.getAvatar_private_url())
                    .dontAnimate()
                    .placeholder(R.mipmap.default_my)
                    .error(R.mipmap.default_my)
                    .bitmapTransform(new BlurTransformation(this, 14, 1))// "14"：模糊度；"1"：模糊前的缩放倍数
                    .into(icon_bg);
        } else {
            // Without an avatar, both views show default_my, with the background still blurred.
            icon.setMybackground(R.mipmap.default_my);
            Glide.with(this)
                    .load(R.mipmap.default_my)
                    .dontAnimate()
                    .placeholder(R.mipmap.default_my)
                    .error(R.mipmap.default_my)
                    .bitmapTransform(new BlurTransformation(this, 14, 1))// "14"：模糊度；"1"：模糊前的缩放倍数
                    .into(icon_bg);
        }


    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        lin_gzhu.setOnClickListener(this);
        lin_fensi.setOnClickListener(this);
        this.more.setOnClickListener(this);
        // A CheckBox flips its checked state before onClick runs, so isChecked already holds the
        // state the user asked for. The label changes at once, and the request's error callback
        // undoes it.
        guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    if (guanzhu.isChecked()) {
                        guanzhu.setText("已关注");
                        guangzhu();
                    } else {
                        guanzhu.setText("关注");
                        guangzhu_del();
                    }
                } else {
                    // Logged out: the flip is undone and the login dialog is shown instead of
                    // sending a request.
                    guanzhu.setChecked(false);
                    guanzhu.setText("关注");
                    MyAlertDialog.showlogin(UserHomeSearchActivity.this);
                }
            }
        });
    }

    /**
     * Follows data's user with a POST to HOME_FOLLOW, sending the stored token and the versioned
     * Accept header.
     */
    private void guangzhu() {
        //关注
        OkHttpUtils
                .post()
                .url(Constant.HOME_FOLLOW)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().add_guanzhu(data.getId() + ""))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("关注", response);
                        // Updates the list entry, not data, so the caller sees the new count and
                        // state. The count is changed locally by one until onResume reloads it.
                        // On failure the checkbox returns to the unfollowed state.
                        SearchBean.Data object = list.get(positon);
                        // The new count is the shown text plus one; for example, "12" becomes 13.
                        // The label must therefore hold a plain integer, or parseInt throws.
                        object.count.setBe_follow(Integer.parseInt(countFensi.getText().toString()) + 1);
                        countFensi.setText(list.get(positon).count.getBe_follow() + "");
                        list.get(positon).setYou_had_follow_user(2);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        guanzhu.setChecked(false);
                        guanzhu.setText("关注");
                        ShowToast(e.getMessage());
                    }
                });
    }

    /**
     * Unfollows with a DELETE to HOME_FOLLOW_DEL, with the id appended as the last path segment
     * and no body params.
     */
    private void guangzhu_del() {
        //取消关注
        OkHttpUtils
                .delete()
                .url(Constant.HOME_FOLLOW_DEL + "/" + data.getId())
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("删除关注", response);
                        SearchBean.Data object = list.get(positon);
                        // Mirror of the follow success: the shown count minus one (for example,
                        // "13" becomes 12) and follow state 1 in the list entry.
                        object.count.setBe_follow(Integer.parseInt(countFensi.getText().toString()) - 1);
                        countFensi.setText(list.get(positon).count.getBe_follow() + "");
                        list.get(positon).setYou_had_follow_user(1);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Restores the followed state that the click had removed.
                        guanzhu.setChecked(true);
                        guanzhu.setText("已关注");
                        ShowToast(e.getMessage());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The back arrow returns list with result code 1 through ActivityManager, the same
                // hand-back as the back key, so the caller receives the follow changes.
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) list);
                ActivityManager.getInstance().popActivitywithresultAndbundle(this, bundle, 1);
                break;
            case R.id.lin_gzhu:
                Bundle bundle_gz = new Bundle();
                // Both list screens receive who = "ta" and this user's id.
                bundle_gz.putString("who", "ta");
                bundle_gz.putString("userid", data.getId() + "");
                ActivityManager.getInstance().startNextActivitywithBundle(GuangZhuActivity.class, bundle_gz);
                break;
            case R.id.lin_fensi:
                Bundle bundle_fs = new Bundle();
                bundle_fs.putString("who", "ta");
                bundle_fs.putString("userid", data.getId() + "");
                ActivityManager.getInstance().startNextActivitywithBundle(FenSiActivity.class, bundle_fs);
                break;
            case R.id.more:
                MyAlertDialog.showmore(this, more, data.getId());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // The action string is the class name; only a broadcast with exactly this action triggers
        // the login refresh.
        intentFilter.addAction("UserHomeSearchActivity");
        registerOwnReceiver(receiver, intentFilter);
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e("登录返回", "UserHomeSearchActivity");
            // Runs the caller's search again from page 1, with one page sized to all rows seen so
            // far. Example: page 3 of 10 rows asks for 30 rows, so positon can still index the
            // result.
            getlist_islogin(1, current_page * current_count);
        }
    };

    /**
     * Reruns the logged-in search with keyword and the given page and size. Only the entry at
     * positon is used, to set the follow checkbox; counts and list stay unchanged. positon must
     * fall inside the returned data, or the get throws.
     */
    public void getlist_islogin(int currentpage, int currentcount) {
        String url = Constant.HOME_USER_ALL_LOGIN;
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().search_islogin(keyword, currentpage + "", currentcount + ""))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ShowToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("搜索列表已登录'-----------", response);
                        SearchBean object = new Gson().fromJson(response, SearchBean.class);
                        if (object.data.get(positon).getYou_had_follow_user() == 2) {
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

        // Same hand-back as the back arrow. Any other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", (Serializable) list);
            ActivityManager.getInstance().popActivitywithresultAndbundle(this, bundle, 1);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one and returns from the follow and fan lists.
        // The server counts replace the entry's counts and any local plus or minus one.
        getcount(data.getId() + "", countZan, countGzhu, countFensi);
    }

    /**
     * Static and given the three labels, so it needs no instance; it fills them from the count
     * endpoint for userid. Errors are ignored, and the labels keep their old text.
     */
    public static void getcount(String userid, TextView countzan, TextView countgzhu, TextView countfensi) {
        String url = Constant.HOME_USER + "/" + userid + "/count";
        OkHttpUtils.get()
                .url(url)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().ontime())
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("获取点赞数,关注数,粉丝数", response);
                        CountBean object = new Gson().fromJson(response, CountBean.class);
                        countzan.setText(object.data.getLike() + "");
                        countgzhu.setText(object.data.getGo_follow() + "");
                        countfensi.setText(object.data.getBe_follow() + "");
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

        // The three radio ids map to pages 0, 1 and 2 in mList order; any other id does nothing.
        switch (i) {
            case R.id.myvideo:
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
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Assumes the group's child at index i is the RadioButton for page i. Checking it calls
     * onCheckedChanged, which requests the page already shown.
     */
    @Override
    public void onPageSelected(int i) {
        ((RadioButton) rgs.getChildAt(i)).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
