/*
 * Shows another user's profile page: a header with avatar, blurred background, name, signature and
 * counters, a guanzhu toggle and a dingyue toggle, and three fragment pages switched by a radio
 * group. init reads the useid extra, then getcounts fetches the profile and fills the header. The
 * broadcast receiver is registered in init and unregistered in onDestroy, and it reruns getcounts
 * whenever its action arrives. guanzhu updates its label before its request and reverts on error,
 * while dingyue becomes checked only after its request succeeds. Leaving through the back view or
 * the back key hands the dingyue state to ActivityManager as you_had_subscribe_user: 2 when
 * checked, 1 otherwise.
 */
package com.obdalor.doupai.activity;

import android.app.Activity;
import android.app.Dialog;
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
import android.view.LayoutInflater;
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
import com.obdalor.doupai.entity.FenSiBean;
import com.obdalor.doupai.entity.UserHomeBean;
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

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.Call;

/**
 * The activity is its own listener for clicks, tab changes and page changes, so onCheckedChanged
 * and onPageSelected together keep the radio group and the pager on the same index.
 */
public class UserHomeMoreFenZhiActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    /**
     * The injected views are package-private so the injector in this package can assign them. They
     * stay null until ButterKnife.inject runs in onCreate.
     */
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
    @InjectView(R.id.dingyue)
    CheckBox dingyue;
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
     * Profile user id taken from the "useid" intent extra. It is used as a request parameter, as
     * the DELETE path segment and, parsed as an int, for the more menu.
     */
    private String useid;
    /**
     * The three page fragments in pager order: MyVideoMent at 0, MyLoveMent at 1, MyBuyMent at 2,
     * matching the radio ids handled in onCheckedChanged.
     */
    private List<Fragment> mList = new ArrayList<>();
    /**
     * The action read here is not used. Any broadcast that matches the filter from
     * registerReceiver refetches the header, refreshing the counters and toggle states.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e("登录返回", "UserHomeMoreFenZhiActivity");
            getcounts();
        }
    };

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_userhome;
    }



    /**
     * Views are injected right after super.onCreate, so code that reads the injected fields must
     * run after this call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    /**
     * Order matters here: useid is read before getcounts and before the fragments are built,
     * because both pass it on.
     */
    @Override
    public void init() {
        registerReceiver();
        useid = getIntent().getStringExtra("useid");
        dingyue.setVisibility(View.VISIBLE);
        getcounts();
        rgs.setOnCheckedChangeListener(this);
        // With three pages, a limit of 2 keeps every page alive; from page 0, pages 1 and 2 are
        // both within two steps of it.
        mViewPager.setOffscreenPageLimit(2);
        mList.add(new MyVideoMent(useid));
        mList.add(new MyLoveMent(useid));
        mList.add(new MyBuyMent(useid));

        Log.e("传进来id", useid);
        mViewPager.setAdapter(new MyFragPagerAdapter(getSupportFragmentManager(), mList));
        mViewPager.setOnPageChangeListener(this);


        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);

        // Show the collapsed title once the header is mostly scrolled away
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int maxScroll = appBarLayout.getTotalScrollRange();
                // percentage is the share of the scroll range still showing. For example, with a
                // range of 300 and an offset of -240, (300 - 240) / 300 = 0.2, so nickname_too is
                // shown and fades toward alpha 0.8. At offset 0 the value is 1.0 and the view is
                // gone. At exactly 0.4 neither branch runs, so visibility stays as it was.
                float percentage = (float) (maxScroll + verticalOffset) / (float) maxScroll;

                if (percentage < 0.4) {
                    nickname_too.setVisibility(View.VISIBLE);
                    nickname_too.animate().alpha(1 - percentage);
                }
                if (percentage > 0.4) {
                    nickname_too.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Chooses the endpoint by login state: a stored id selects HOME_USER_ALL_LOGIN and an empty
     * one selects HOME_USER_ALL. The header is filled from the first element of data only.
     */
    public void getcounts() {
        String url = Constant.HOME_USER_ALL_LOGIN;
        if (SharePreferenceUtil.getInstance().getId().isEmpty()) {
            url = Constant.HOME_USER_ALL;
        }
        // Each request in this class sends the same three headers: a JSON content type, the stored
        // access token as a Bearer credential, and an Accept type that carries
        // MyInterface.versionName().
        OkHttpUtils.get()
                .url(url)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().ontime_user(useid))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("获取点赞数,关注数,粉丝数", response);
                        UserHomeBean user = new Gson().fromJson(response, UserHomeBean.class);

                        // The profile id is compared as a string with the stored id. On one's own
                        // profile, guanzhu and more are hidden but INVISIBLE keeps their space.
                        // Otherwise guanzhu is checked only when you_had_follow_user is 2.
                        if ((user.data.get(0).getId() + "").equals(SharePreferenceUtil.getInstance().getId())) {
                            guanzhu.setVisibility(View.INVISIBLE);
                            more.setVisibility(View.INVISIBLE);
                        } else {
                            guanzhu.setVisibility(View.VISIBLE);
                            if (user.data.get(0).getYou_had_follow_user() == 2) {
                                guanzhu.setChecked(true);
                                guanzhu.setText("已关注");
                            } else {
                                guanzhu.setChecked(false);
                                guanzhu.setText("关注");
                            }
                        }
                        // dingyue is changed here only when the flag is 2, and it is then locked
                        // with setClickable(false). Any other value leaves its current state
                        // untouched.
                        if (user.data.get(0).getYou_had_subscribe_user() == 2) {
                            dingyue.setChecked(true);
                            dingyue.setText("已订阅");
                            dingyue.setClickable(false);
                        }
                        countZan.setText(user.data.get(0).count.getLike() + "");
                        countGzhu.setText(user.data.get(0).count.getGo_follow() + "");
                        countFensi.setText(user.data.get(0).count.getBe_follow() + "");
                        nickname.setText(user.data.get(0).getNickname());
                        nickname_too.setText(user.data.get(0).getNickname());
                        myid.setText("ID : " + user.data.get(0).getId());
                        // An empty signature shows the R.string.nosign text instead.
                        if (user.data.get(0).getSignature().isEmpty()) {
                            sign.setText(getResources().getString(R.string.nosign));
                        } else {
                            sign.setText(user.data.get(0).getSignature());
                        }
                        // The text views are filled before this check, but the image loads are
                        // skipped once the activity is destroyed, since Glide refuses to start a
                        // load for a destroyed activity.
                        if (isDestroyed()) {
                            return;
                        }
                        // Runs only when getAvatar is non-empty and then loads
                        // getAvatar_private_url. Picasso puts that URL into icon. Glide blurs it
                        // with radius 14 and sampling 1 into icon_bg, showing default_my while
                        // loading or on error.
                        if (!user.data.get(0).getAvatar().isEmpty()) {

                            Picasso.with(UserHomeMoreFenZhiActivity.this).load(user.data.get(0).getAvatar_private_url()).into(icon);
                            Glide.with(UserHomeMoreFenZhiActivity.this).load(user.data.get(0).getAvatar_private_url())
                                    .dontAnimate()
                                    .placeholder(R.mipmap.default_my)
                                    .error(R.mipmap.default_my)
                                    .bitmapTransform(new BlurTransformation(UserHomeMoreFenZhiActivity.this, 14, 1))
                                    .into(icon_bg);
                        }

                    }

                    // A failure only shows the exception message; the header keeps whatever it
                    // already showed.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ShowToast(e.getMessage());
                    }
                });
    }

    @Override
    public void initDate() {

    }

    /**
     * back, lin_gzhu, lin_fensi and more share the activity's onClick; guanzhu and dingyue get
     * their own listeners.
     */
    @Override
    public void initListener() {
        back.setOnClickListener(this);
        lin_gzhu.setOnClickListener(this);
        lin_fensi.setOnClickListener(this);
        more.setOnClickListener(this);
        // The CheckBox has already toggled when this runs, so isChecked() is the state the user
        // asked for. The label changes before the request and is reverted if the request fails.
        guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stored id the toggle is undone, meaning unchecked with its label
                // reset, and a login prompt appears; no request is sent.
                if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    if (guanzhu.isChecked()) {
                        guanzhu.setText("已关注");
                        guangzhu();


                    } else {

                        guanzhu.setText("关注");
                        guangzhu_del();
                    }
                } else {
                    guanzhu.setChecked(false);
                    guanzhu.setText("关注");
                    MyAlertDialog.showlogin(UserHomeMoreFenZhiActivity.this);
                }

            }
        });
        dingyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every click unchecks dingyue first, undoing the CheckBox's own toggle, so it
                // turns checked only in to_dingyue's success callback.
                dingyue.setChecked(false);
                dingyue.setText("订阅");


                if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    showpay(UserHomeMoreFenZhiActivity.this, "花费100金币订阅一个月");

                } else {
                    MyAlertDialog.showlogin(UserHomeMoreFenZhiActivity.this);
                }



            }

        });

    }

    /**
     * Non-null only while a confirm dialog is held; both of its buttons dismiss it and set this
     * back to null.
     */
    Dialog pay_dialog;

    /**
     * Does nothing while a dialog is already held, so repeated clicks cannot stack dialogs. The
     * dialog can't be closed by back or by an outside touch, which leaves deter and cancel as the
     * only ways out. The title is set only when the dialog is built.
     */
    public void showpay(Activity activity, final String title) {

        if (pay_dialog == null) {
            pay_dialog = new Dialog(activity, R.style.LoginDialog);
            View v = LayoutInflater.from(activity)
                    .inflate(R.layout.dialog_logout, null);
            TextView deter = (TextView) v.findViewById(R.id.deter);
            TextView cancel = (TextView) v.findViewById(R.id.cancel);
            TextView mTitle = (TextView) v.findViewById(R.id.title);
            mTitle.setText(title);
            pay_dialog.setCanceledOnTouchOutside(false);
            pay_dialog.setCancelable(false);
            pay_dialog.setContentView(v);
            pay_dialog.show();
            deter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is started before the dialog is dismissed; its result arrives
                    // later through the callback.
                    to_dingyue();
                    pay_dialog.dismiss();
                    pay_dialog=null;
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pay_dialog.dismiss();
                    pay_dialog=null;
                }
            });
        }
    }

    /**
     * POSTs the add_dingyue params for useid. On success it marks dingyue checked and locks it. On
     * failure it shows the message and leaves dingyue unchecked, as the click handler set it.
     */
    private void to_dingyue() {
        OkHttpUtils.post()
                .url(Constant.HOME_DINGYUE)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().add_dingyue(useid))
                .build()
                .execute(new MyStringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ShowToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Log.e("订阅", response);
                        dingyue.setChecked(true);
                        dingyue.setText("已订阅");
                        dingyue.setClickable(false);
                    }

                });
    }

    /**
     * The click has already set the label and the checked state, so success only logs. An error
     * sets guanzhu back to unchecked.
     */
    private void guangzhu() {
        OkHttpUtils.post()
                .url(Constant.HOME_FOLLOW)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().add_guanzhu(useid))
                .build()
                .execute(new MyStringCallback() {

                    @Override
                    public void onResponse(String response, int id) {

                        Log.e("关注", response);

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
     * Sends the user id in the URL path of a DELETE instead of as params. An error restores the
     * checked state.
     */
    private void guangzhu_del() {
        OkHttpUtils.delete()
                .url(Constant.HOME_FOLLOW_DEL + "/" + useid)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .build()
                .execute(new MyStringCallback() {

                    @Override
                    public void onResponse(String response, int id) {

                        Log.e("删除关注", response);

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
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
                // Puts 2 in you_had_subscribe_user when dingyue is checked, else 1, and passes 1
                // along with the bundle. onKeyDown builds the same bundle for the back key.
                Bundle bundle = new Bundle();
                if (dingyue.isChecked())
                    bundle.putInt("you_had_subscribe_user", 2);
                else
                    bundle.putInt("you_had_subscribe_user", 1);

                ActivityManager.getInstance().popActivitywithresultAndbundle(this, bundle, 1);

                break;

            case R.id.lin_fensi:
                // Both list screens receive who = "ta" and the user id. useid + "" turns a null id
                // into the text "null".
                Bundle fensi_bundle = new Bundle();
                fensi_bundle.putString("who", "ta");
                fensi_bundle.putString("userid", useid + "");
                ActivityManager.getInstance().startNextActivitywithBundle(FenSiActivity.class, fensi_bundle);
                break;
            case R.id.lin_gzhu:
                Bundle gzhu_bundle = new Bundle();
                gzhu_bundle.putString("who", "ta");
                gzhu_bundle.putString("userid", useid + "");
                ActivityManager.getInstance().startNextActivitywithBundle(GuangZhuActivity.class, gzhu_bundle);

                break;

            case R.id.more:
                // Integer.parseInt throws NumberFormatException unless useid is a decimal integer
                // string, and that includes a null useid.
                MyAlertDialog.showmore(this, more, Integer.parseInt(useid));
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in init through registerReceiver.
        unregisterReceiver(receiver);
    }

    public void registerReceiver() {
        // Matches only the action string "UserHomeMoreFenZhiActivity".
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UserHomeMoreFenZhiActivity");
        registerOwnReceiver(receiver, intentFilter);
    }

    /**
     * GETs one page of HOME_FOLLOW_ISLOGIN for useid and parses the reply as a FenSiBean. The page
     * and count are sent as strings, so page 2 with count 20 becomes "2" and "20".
     */
    public void getlist_islogin(int page, int count) {
        OkHttpUtils.get()
                .url(Constant.HOME_FOLLOW_ISLOGIN)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().fensilist_islogin(useid, page + "", count + ""))
                .build()
                .execute(new MyStringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        ShowToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Log.e("粉丝列表已登录'-----------", response);
                        FenSiBean fensi = new Gson().fromJson(response, FenSiBean.class);

                    }

                });
    }

    /**
     * For the back key it hands the dingyue state to ActivityManager and returns false without
     * calling super, so the back handling in super.onKeyDown does not run. Every other key goes to
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            Bundle bundle = new Bundle();
            if (dingyue.isChecked())
                bundle.putInt("you_had_subscribe_user", 2);
            else
                bundle.putInt("you_had_subscribe_user", 1);
            ActivityManager.getInstance().popActivitywithresultAndbundle(this, bundle, 1);
            return false;
        }

        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Maps the three radio ids to pager indices 0, 1 and 2; any other id is ignored.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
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
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Checks the radio button at the same child index, which fires onCheckedChanged and moves the
     * pager to the page it is already on. This needs the group's children to be the three radio
     * buttons in page order; the cast fails on any other kind of view.
     */
    @Override
    public void onPageSelected(int position) {
        ((RadioButton) rgs.getChildAt(position)).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
