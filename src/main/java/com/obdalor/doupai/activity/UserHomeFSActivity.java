/*
 * Shows one user's profile page. The user record, the list it came from and its index in that list
 * all arrive as Intent extras. init must run before initDate and onResume, because it reads the
 * record into data and both of them dereference it. Follow and unfollow requests update the page
 * first and revert on error; on success they write the new follower count and follow flag into
 * that list entry. Back hands the list back as the activity result. A broadcast with the action
 * "UserHomeFSActivity", registered in init and removed in onDestroy, re-fetches the follow state.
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
import com.obdalor.doupai.entity.FenSiBean;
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
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.Call;

/**
 * User home page opened from a follower list
 *
 */
public class UserHomeFSActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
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
    /**
     * Holds the three tab fragments. Their order gives the page indexes 0, 1 and 2 that
     * onCheckedChanged and onPageSelected use.
     */
    private List<Fragment> mList = new ArrayList<>();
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
     * The user shown on this page. Every request and fragment here is keyed by its user_id.
     */
    private FenSiBean.Data data;


    /**
     * Index of this user inside list. The follow callbacks write to list at this index, and
     * getlist_islogin reads the refreshed row at the same index.
     */
    private  int positon/*被点击条目 的点击 */;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields marked with @InjectView stay null until this call, so any code that touches the
        // views must run after it.
        ButterKnife.inject(this);
    }
    @Override
    protected int setContentViewResId() {
        return R.layout.activity_userhome;
    }

    @Override
    public void init() {
        registerReceiver();
        // Missing int extras fall back to 0. current_page and current_count then make the refresh
        // after login ask for 0 rows.
        data = (FenSiBean.Data) getIntent().getSerializableExtra("data");
        list = (List<FenSiBean.Data>) getIntent().getSerializableExtra("list");
        positon = getIntent().getIntExtra("position", 0);
        current_page=getIntent().getIntExtra("current_page", 0);
        current_count=getIntent().getIntExtra("current_count", 0);
        rgs.setOnCheckedChangeListener(this);
        // A limit of 2 on each side keeps all three fragments alive, so switching tabs does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(2);
        mList.add(new MyVideoMent(data.getUser_id()+""));
        mList.add(new MyLoveMent(data.getUser_id()+""));
        mList.add(new MyBuyMent(data.getUser_id()+""));
        Log.e("传进来id", data.getUser_id() + "");
        mViewPager.setAdapter(new MyFragPagerAdapter(getSupportFragmentManager(),  mList));
        mViewPager.setOnPageChangeListener(this);

        ((AppBarLayout) findViewById(R.id.appbar)).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // percentage is 1 when the bar is fully expanded (offset 0) and 0 when it is fully
                // collapsed (offset equals minus the range). With a range of 300, an offset of
                // -240 gives 0.2, so nickname_too shows at alpha 0.8. An offset of -60 gives 0.8,
                // so it is hidden.
                final int totalScrollRange = appBarLayout.getTotalScrollRange();
                float percentage = (verticalOffset + totalScrollRange) * 1.0F / totalScrollRange;

                double result=percentage;
                if(result<0.4){
                    nickname_too.setVisibility(View.VISIBLE);
                    nickname_too.animate().alpha(1 - percentage);
                }else if(result>0.4){
                    nickname_too.setVisibility(View.GONE);
                }
            }
        });
    }
    private int current_page/*当前页*/,current_count;
    private List<FenSiBean.Data> list;
    @Override
    public void initDate() {
        // The ids are compared as strings. On your own profile the follow button and the more menu
        // are hidden.
        if ((data.getUser_id() + "").equals(SharePreferenceUtil.getInstance().getId())) {
            guanzhu.setVisibility(View.INVISIBLE);
            more.setVisibility(View.INVISIBLE);
        } else {
            guanzhu.setVisibility(View.VISIBLE);
            // A You_had_user value of 2 is the followed state; the unfollow callback writes 1.
            if (data.getYou_had_user() == 2) {
                guanzhu.setChecked(true);
                guanzhu.setText("已关注");
            } else {
                guanzhu.setChecked(false);
                guanzhu.setText("关注");
            }
        }
        // An empty stored id means nobody is logged in, so the more menu is hidden even on someone
        // else's profile.
        if(SharePreferenceUtil.getInstance().getId().isEmpty()){
            more.setVisibility(View.INVISIBLE);
        }

        // These counts come from the passed-in record. onResume then replaces them with the
        // server's figures.
        countZan.setText(data.user.count.getLike() + "");
        countGzhu.setText(data.user.count.getGo_follow() + "");
        countFensi.setText(data.user.count.getBe_follow() + "");
        nickname.setText(data.user.getNickname());
        nickname_too.setText(data.user.getNickname());
        myid.setText("ID : " + data.user.getId());
        if (data.user.getSignature().isEmpty()) {
            sign.setText(getResources().getString(R.string.nosign));
        } else {
            sign.setText(data.user.getSignature());
        }
        // With an avatar, the same private URL is loaded twice: sharp into icon and blurred
        // (radius 14, sampling 1) into the header background. Without one, the default image fills
        // both.
        if (!data.user.getAvatar().isEmpty()) {
            Picasso.with(this).load(data.user.getAvatar_private_url()).into(icon);
            Glide.with(this).load(data.user.getAvatar_private_url()).dontAnimate()
                    .placeholder(R.mipmap.default_my).error(R.mipmap.default_my)
                    .bitmapTransform(new BlurTransformation(this, 14, 1)).into(icon_bg);
        } else {
            icon.setMybackground(R.mipmap.default_my);
            Glide.with(this).load(R.mipmap.default_my).dontAnimate()
                    .placeholder(R.mipmap.default_my).error(R.mipmap.default_my)

                    .bitmapTransform(new BlurTransformation(this, 14, 1)).
                    into(icon_bg);
        }


    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        lin_gzhu.setOnClickListener(this);
        lin_fensi.setOnClickListener(this);
        more.setOnClickListener(this);
        // A CheckBox has already toggled by the time onClick runs, so isChecked is the new state.
        // The label changes at once and the request follows. If no one is logged in, the box is
        // reset to unchecked and the login dialog is shown.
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
                    guanzhu.setChecked(false);
                    guanzhu.setText("关注");
                    MyAlertDialog.showlogin(UserHomeFSActivity.this);
                }
            }
        });
    }


    /**
     * 关注网络请求
     */
    private void guangzhu() {
        // POST to the follow endpoint with the user id as form params. Each request in this class
        // sends the stored bearer token and a versioned Accept header.
        PostFormBuilder builder = OkHttpUtils.post().url(Constant.HOME_FOLLOW)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json");
        builder.params(MyInterface.getInstance().add_guanzhu(data.getUser_id() + "")).build().execute(new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Undo the optimistic check so the button matches the server again.
                guanzhu.setChecked(false);
                guanzhu.setText("关注");
                ShowToast(e.getMessage());
                        }

            @Override
            public void onResponse(String response, int id) {

                        Log.e("关注", response);
                        // The new count is worked out from the text on screen, not from the
                        // record: a display of 9 becomes 10. The value is stored in the list entry
                        // and then shown from it, so the caller gets the same number back.
                        list.get(positon).user.count.setBe_follow(Integer.parseInt(countFensi.getText().toString()) + 1);
                        countFensi.setText(list.get(positon).user.count.getBe_follow() + "");
                        list.get(positon).setYou_had_user(2);
                    }
        });
    }
    /**
     * 关注删除网络请求
     */
    private void guangzhu_del() {

        // The DELETE target is the unfollow endpoint with the user id added as a path segment.
        OkHttpUtils.delete().url(Constant.HOME_FOLLOW_DEL+"/"+data.getUser_id()).addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .build().execute(new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Restore the followed state, because the unfollow did not take effect.
                guanzhu.setChecked(true);
                guanzhu.setText("已关注");
                ShowToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("删除关注", response);
                // Mirrors the follow case: a display of 10 becomes 9 and is written into the list
                // entry.
                list.get(positon).user.count.setBe_follow(Integer.parseInt(countFensi.getText().toString())-1);
                countFensi.setText(list.get(positon).user.count.getBe_follow()+"");
                list.get(positon).setYou_had_user(1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // back returns the list, which may have changed, with result code 1. The two count rows
        // open this user's following or follower list, passing "ta" as who together with the user
        // id.
        switch (v.getId()) {
            case R.id.back:
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("list",(Serializable) list);
                ActivityManager.getInstance().popActivitywithresultAndbundle(this, bundle1,1);
                break;
            case R.id.lin_gzhu:
                Bundle bundle4 = new Bundle();
                bundle4.putString("who", "ta");
                bundle4.putString("userid", data.user.getId() + "");
                ActivityManager.getInstance().startNextActivitywithBundle(GuangZhuActivity.class, bundle4);

                break;
            case R.id.lin_fensi:

                Bundle bundle5 = new Bundle();
                bundle5.putString("who", "ta");
                bundle5.putString("userid", data.user.getId() + "");
                ActivityManager.getInstance().startNextActivitywithBundle(FenSiActivity.class, bundle5);

                break;
            case R.id.more:

                // Hands the more view and the user id to the shared dialog helper.
                MyAlertDialog.showmore(this,more,data.getUser_id());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done in init.
        unregisterReceiver(receiver);
    }

    /**
     * 注册广播监听
     */
    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("UserHomeFSActivity");
        registerOwnReceiver(receiver, filter);
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is not checked beyond the filter. Any delivery triggers the refresh.
            intent.getAction();
            Log.e("登录返回", "UserHomeFSActivity");
            // Page 1 sized to every row loaded so far, so page 2 with 20 per page asks for 40 rows.
            getlist_islogin(1, (current_page ) * current_count);
        }
    };


    /**
     * 默认的网络请求，用来登录返回后刷新状态
     */
    public void getlist_islogin(int page,int count) {
        // GET the list with login state for this user, with the page and row count given. On
        // success only the row at positon is read, and its You_had_user sets the follow button.
        // The counts are not touched.
        GetBuilder builder = OkHttpUtils.get().url(Constant.HOME_FOLLOW_ISLOGIN)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json");
        builder.params(MyInterface.getInstance().fensilist_islogin(data.getUser_id()+"",page+"",count+"")).build().execute(new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ShowToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {

                Log.e("粉丝列表已登录'-----------", response);
                FenSiBean bean = new Gson().fromJson(response, FenSiBean.class);


                if (bean.data.get(positon).getYou_had_user() == 2) {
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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key does the same as the back button: the list goes back as the
            // result and the key is reported as not consumed.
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
        // Runs on every resume, so counts changed on other screens show up here. It overwrites
        // both the initDate values and the counts the follow callbacks set.
        getcount(data.getUser_id() + "", countZan, countGzhu, countFensi);
    }

    /**
     * @param userid
     * @param countzan    点赞数
     * @param countgzhu   关注数
     * @param countfensi 粉丝数
     */
    public static void getcount(String userid, final TextView countzan, final TextView countgzhu, final TextView countfensi) {
        OkHttpUtils.get().url(Constant.HOME_USER + "/" + userid + "/count").addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")

                .params(MyInterface.getInstance().ontime())
                .build().execute(new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("获取点赞数,关注数,粉丝数", response);
                CountBean bean = new Gson().fromJson(response, CountBean.class);
                countzan.setText(bean.data.getLike() + "");
                countgzhu.setText(bean.data.getGo_follow() + "");
                countfensi.setText(bean.data.getBe_follow() + "");
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

        // Maps each radio button to its page in mList. Ids not listed are ignored.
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
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }
    @Override
    public void onPageSelected(int arg0) {
        // Checks the radio button at the same child index so the tabs follow swipes. That check
        // calls onCheckedChanged, which sets the page that is already current.
        View v = rgs.getChildAt(arg0);
        RadioButton rd = (RadioButton) v;
        rd.setChecked(true);
    }

}
