/*
 * Shows another user's profile page. A header holds the avatar, a background image, nickname,
 * signature and the like, following and follower counts, and three paged fragments below it are
 * chosen by radio tabs. The intent's "type" extra picks which of three data sources fills the
 * page: "首个" brings a video-list item, the list and a position, while "其他" and "下个" each bring a
 * single next-bean item. Nearly every method branches on that mode the same way: init builds the
 * fragments and the follow button, initDate fills the header, and onResume refreshes the counts
 * from the server. The follow checkbox posts or deletes a follow, and leaving through the back
 * view or back key returns the list, the last follow action and the type in a bundle.
 */
package com.obdalor.doupai.activity;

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
import com.obdalor.doupai.entity.OneByOneNextBean;
import com.obdalor.doupai.entity.OneByOneVideoBean;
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

public class UserHomeOneByOneActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
        , ViewPager.OnPageChangeListener {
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
     * Mode chosen by the launching intent; init compares it with no null check, so the extra must
     * be present.
     */
    private String type;
    /**
     * Set only in "首个" mode, together with list and positon; the other two modes leave it null.
     */
    private OneByOneVideoBean.Data data;
    private List<OneByOneVideoBean.Data> list;
    /**
     * Set only in "其他" mode.
     */
    private OneByOneNextBean.Data data_other;
    /**
     * Set only in "下个" mode.
     */
    private OneByOneNextBean.Data data_next;
    /**
     * Index of data within list; the follow callbacks update the list entry at this index.
     */
    private int positon;

    /**
     * The three page fragments in tab order (videos, loves, buys), which match pager items 0, 1
     * and 2.
     */
    private List<Fragment> mList = new ArrayList<>();
    /**
     * Last successful follow action: "关注" after a follow and "删除" after an unfollow. Stays null if
     * neither succeeded, and is returned to the caller on exit.
     */
    private String states = null;

    @Override
    public void init() {
        type = getIntent().getStringExtra("type");
        if (type.equals("首个")) {
            data = (OneByOneVideoBean.Data) getIntent().getSerializableExtra("data");
            list = (List<OneByOneVideoBean.Data>) getIntent().getSerializableExtra("list");
            positon = getIntent().getIntExtra("position", 0);
        } else if (type.equals("其他")) {
            data_other = (OneByOneNextBean.Data) getIntent().getSerializableExtra("data_other");
        } else if (type.equals("下个")) {
            data_next = (OneByOneNextBean.Data) getIntent().getSerializableExtra("data_next");
        }

        rgs.setOnCheckedChangeListener(this);
        // With three pages, a limit of 2 keeps both neighbours of any page alive, so all three
        // fragments stay created while the tabs are switched.
        mViewPager.setOffscreenPageLimit(2);
        if (type.equals("首个")) {
            mList.add(new MyVideoMent(data.getUser_id() + ""));
            mList.add(new MyLoveMent(data.getUser_id() + ""));
            mList.add(new MyBuyMent(data.getUser_id() + ""));
        } else if (type.equals("其他")) {
            mList.add(new MyVideoMent(data_other.getUser_id() + ""));
            mList.add(new MyLoveMent(data_other.getUser_id() + ""));
            mList.add(new MyBuyMent(data_other.getUser_id() + ""));
        } else if (type.equals("下个")) {
            mList.add(new MyVideoMent(data_next.getUser_id() + ""));
            mList.add(new MyLoveMent(data_next.getUser_id() + ""));
            mList.add(new MyBuyMent(data_next.getUser_id() + ""));
        }
        mViewPager.setAdapter(new MyFragPagerAdapter(getSupportFragmentManager(), mList));
        mViewPager.setOnPageChangeListener(this);

        if (type.equals("首个")) {
            // When the stored id equals the shown user's id as text, this is one's own profile, so
            // the follow and more controls are hidden.
            if ((data.getUser_id() + "").equals(SharePreferenceUtil.getInstance().getId())) {
                guanzhu.setVisibility(View.INVISIBLE);
                more.setVisibility(View.INVISIBLE);
            } else {
                // your_followed 2 means followed (checked, "已关注"); 1 and any other value both show
                // the unfollowed state. The two other modes below apply the same rule to their own
                // item.
                if (data.getYour_followed() == 1) {
                    guanzhu.setChecked(false);
                    guanzhu.setText("关注");
                } else if (data.getYour_followed() == 2) {
                    guanzhu.setChecked(true);
                    guanzhu.setText("已关注");
                } else {
                    guanzhu.setChecked(false);
                    guanzhu.setText("关注");
                }
            }
        } else if (type.equals("其他")) {
            if ((data_other.getUser_id() + "").equals(SharePreferenceUtil.getInstance().getId())) {
                guanzhu.setVisibility(View.INVISIBLE);
                more.setVisibility(View.INVISIBLE);
            } else {
                if (data_other.getYour_followed() == 1) {
                    guanzhu.setChecked(false);
                    guanzhu.setText("关注");
                } else if (data_other.getYour_followed() == 2) {
                    guanzhu.setChecked(true);
                    guanzhu.setText("已关注");
                } else {
                    guanzhu.setChecked(false);
                    guanzhu.setText("关注");
                }
            }
        } else if (type.equals("下个")) {
            if ((data_next.getUser_id() + "").equals(SharePreferenceUtil.getInstance().getId())) {
                guanzhu.setVisibility(View.INVISIBLE);
                more.setVisibility(View.INVISIBLE);
            } else {
                if (data_next.getYour_followed() == 1) {
                    guanzhu.setChecked(false);
                    guanzhu.setText("关注");
                } else if (data_next.getYour_followed() == 2) {
                    guanzhu.setChecked(true);
                    guanzhu.setText("已关注");
                } else {
                    guanzhu.setChecked(false);
                    guanzhu.setText("关注");
                }
            }
        }

        // An empty stored id hides the more button even on another user's profile.
        if (SharePreferenceUtil.getInstance().getId().isEmpty()) {
            more.setVisibility(View.INVISIBLE);
        }
        AppBarLayout appbarLayout = (AppBarLayout) findViewById(R.id.appbar);

        // Show the small nickname title once the app bar is mostly collapsed
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // h is the fraction of the scroll range still expanded. With a range of 300 and an
                // offset of -240, h = 60 / 300 = 0.2, so the title shows at alpha 0.8; at offset
                // 0, h = 1 and the title is hidden. At exactly 0.4 neither branch runs and the
                // title keeps its state; with a zero range h is NaN and nothing changes.
                double h = ((appBarLayout.getTotalScrollRange() + verticalOffset) * 1.0f) / appBarLayout.getTotalScrollRange();
                if (h < 0.4) {
                    nickname_too.setVisibility(View.VISIBLE);
                    // animate() starts a property animation toward the new alpha, so the fade
                    // follows the collapse.
                    nickname_too.animate().alpha(1 - (float) h);
                }
                if (h > 0.4) {
                    nickname_too.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initDate() {
        if (type.equals("首个")) {
            countZan.setText(data.user.count.getLike() + "");
            countGzhu.setText(data.user.count.getGo_follow() + "");
            countFensi.setText(data.user.count.getBe_follow() + "");
            nickname.setText(data.user.getNickname());
            nickname_too.setText(data.user.getNickname());
            myid.setText("ID : " + data.user.getId());
            // In "首个" mode the signature comes from the first video's user rather than from
            // data.user; an empty signature shows the nosign string resource.
            if (data.first_story.first_video.user.getSignature().isEmpty()) {
                sign.setText(getResources().getString(R.string.nosign));
            } else {
                sign.setText(data.first_story.first_video.user.getSignature());
            }
        } else if (type.equals("其他")) {
            countZan.setText(data_other.user.count.getLike() + "");
            countGzhu.setText(data_other.user.count.getGo_follow() + "");
            countFensi.setText(data_other.user.count.getBe_follow() + "");
            nickname.setText(data_other.user.getNickname());
            nickname_too.setText(data_other.user.getNickname());
            myid.setText("ID : " + data_other.user.getId());
            if (data_other.user.getSignature().isEmpty()) {
                sign.setText(getResources().getString(R.string.nosign));
            } else {
                sign.setText(data_other.user.getSignature());
            }
        } else if (type.equals("下个")) {
            countZan.setText(data_next.user.count.getLike() + "");
            countGzhu.setText(data_next.user.count.getGo_follow() + "");
            countFensi.setText(data_next.user.count.getBe_follow() + "");
            nickname.setText(data_next.user.getNickname());
            nickname_too.setText(data_next.user.getNickname());
            myid.setText("ID : " + data_next.user.getId());
            if (data_next.user.getSignature().isEmpty()) {
                sign.setText(getResources().getString(R.string.nosign));
            } else {
                sign.setText(data_next.user.getSignature());
            }
        }
        if (type.equals("首个")) {
            // The emptiness check uses getAvatar, but the image is loaded from
            // getAvatar_private_url. Picasso fills the round icon and Glide the background, which
            // in this mode is blurred by BlurTransformation with radius 14 and sampling 1. Without
            // an avatar, both show default_my.
            if (!data.user.getAvatar().isEmpty()) {
                Picasso.with(this).load(data.user.getAvatar_private_url()).into(icon);
                Glide.with(this).load(data.user.getAvatar_private_url()).dontAnimate().placeholder(R.mipmap.default_my).error(R.mipmap.default_my).bitmapTransform(new BlurTransformation(this, 14, 1)).into(icon_bg);
            } else {
                icon.setMybackground(R.mipmap.default_my);
                Glide.with(this).load(R.mipmap.default_my).dontAnimate().placeholder(R.mipmap.default_my).error(R.mipmap.default_my).bitmapTransform(new BlurTransformation(this, 14, 1)).into(icon_bg);
            }
        } else if (type.equals("其他")) {
            // In this mode and in "下个", the background shows the avatar with no blur.
            if (!data_other.user.getAvatar().isEmpty()) {
                Picasso.with(this).load(data_other.user.getAvatar_private_url()).into(icon);
                Glide.with(this).load(data_other.user.getAvatar_private_url()).dontAnimate().placeholder(R.mipmap.default_my).error(R.mipmap.default_my).into(icon_bg);
            } else {
                icon.setMybackground(R.mipmap.default_my);
                Glide.with(this).load(R.mipmap.default_my).dontAnimate().placeholder(R.mipmap.default_my).error(R.mipmap.default_my).into(icon_bg);
            }
        } else if (type.equals("下个")) {
            if (!data_next.user.getAvatar().isEmpty()) {
                Picasso.with(this).load(data_next.user.getAvatar_private_url()).into(icon);
                Glide.with(this).load(data_next.user.getAvatar_private_url()).dontAnimate().placeholder(R.mipmap.default_my).error(R.mipmap.default_my).into(icon_bg);
            } else {
                icon.setMybackground(R.mipmap.default_my);
                Glide.with(this).load(R.mipmap.default_my).dontAnimate().placeholder(R.mipmap.default_my).error(R.mipmap.default_my).into(icon_bg);
            }
        }
    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        lin_gzhu.setOnClickListener(this);
        lin_fensi.setOnClickListener(this);
        more.setOnClickListener(this);
        guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already reflects this click, so a box that is now checked means follow
                // and an unchecked one means unfollow. Each request's onError flips the box back.
                if (guanzhu.isChecked()) {
                    guangzhu();
                } else {
                    guangzhu_del();
                }
            }
        });
    }

    /**
     * Posts a follow for the shown user with the bearer token and the versioned Accept header. On
     * success it sets the button text, raises the follower count by one and records states.
     */
    private void guangzhu() {
        // Stays null if type matches none of the three modes.
        String userId = null;
        if (type.equals("首个")) {
            userId = data.getUser_id() + "";
        } else if (type.equals("其他")) {
            userId = data_other.getUser_id() + "";
        } else if (type.equals("下个")) {
            userId = data_next.getUser_id() + "";
        }

        OkHttpUtils.post()
                .url(Constant.HOME_FOLLOW)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().add_guanzhu(userId))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("关注", response);
                        states = "关注";
                        guanzhu.setText("已关注");
                        if (type.equals("首个")) {
                            list.get(positon).setYour_followed(2);
                            // The new count is parsed from the TextView, so "12" becomes 13, and
                            // it is stored in the list entry and then shown. The view must
                            // therefore hold a plain integer.
                            list.get(positon).user.count.setBe_follow(Integer.parseInt(countFensi.getText().toString()) + 1);
                            countFensi.setText(list.get(positon).user.count.getBe_follow() + "");
                        } else if (type.equals("其他")) {
                            countFensi.setText((Integer.parseInt(countFensi.getText().toString()) + 1) + "");
                        } else if (type.equals("下个")) {
                            countFensi.setText((Integer.parseInt(countFensi.getText().toString()) + 1) + "");
                        }
                        // list is set only in "首个" mode, so this loop, which reads data, runs only
                        // when data is present. It marks every entry by the same user, not just
                        // the one at positon.
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).user.getId() == data.getUser_id()) {
                                    list.get(i).setYour_followed(2);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Unchecks the box so it matches the server state, which did not change.
                        guanzhu.setChecked(false);
                        ShowToast(e.getMessage());
                    }

                });
    }

    /**
     * Counterpart of guangzhu. It sends a DELETE to HOME_FOLLOW_DEL with the user id appended as a
     * path segment, then lowers the follower count by one and sets your_followed to 1.
     */
    private void guangzhu_del() {
        // Stays 0 when type matches no mode, which gives a path ending in /0.
        int userId = 0;
        if (type.equals("首个")) {
            userId = data.getUser_id();
        } else if (type.equals("其他")) {
            userId = data_other.getUser_id();
        } else if (type.equals("下个")) {
            userId = data_next.getUser_id();
        }

        OkHttpUtils.delete()
                .url(Constant.HOME_FOLLOW_DEL + "/" + userId)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("删除关注", response);
                        states = "删除";
                        guanzhu.setText("关注");
                        if (type.equals("首个")) {
                            list.get(positon).setYour_followed(1);
                            // A count shown as "12" is stored and shown as 11.
                            list.get(positon).user.count.setBe_follow(Integer.parseInt(countFensi.getText().toString()) - 1);
                            countFensi.setText(list.get(positon).user.count.getBe_follow() + "");
                        } else if (type.equals("其他")) {
                            countFensi.setText((Integer.parseInt(countFensi.getText().toString()) - 1) + "");
                        } else if (type.equals("下个")) {
                            countFensi.setText((Integer.parseInt(countFensi.getText().toString()) - 1) + "");
                        }
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).user.getId() == data.getUser_id()) {
                                    list.get(i).setYour_followed(1);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Checks the box again, since the unfollow did not go through.
                        guanzhu.setChecked(true);
                        ShowToast(e.getMessage());
                    }

                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The result bundle carries list only in "首个" mode, plus states, type and page
                // 994, and is handed to ActivityManager with request code 1. onKeyDown builds the
                // same bundle, so a change here needs the same change there.
                Bundle bundle = new Bundle();
                if (type.equals("首个")) {
                    bundle.putSerializable("list", (Serializable) list);
                }
                bundle.putString("states", states);
                bundle.putString("type", type);
                bundle.putInt("page", 994);
                ActivityManager.getInstance().popActivitywithresultAndbundle(this, bundle, 1);
                break;
            case R.id.lin_gzhu:
                Bundle bundle_gz = new Bundle();
                // Both list screens get who "ta" and the shown user's id as text.
                bundle_gz.putString("who", "ta");
                bundle_gz.putString("userid", shownUserId() + "");
                ActivityManager.getInstance().startNextActivitywithBundle(GuangZhuActivity.class, bundle_gz);
                break;
            case R.id.lin_fensi:
                Bundle bundle_fs = new Bundle();
                bundle_fs.putString("who", "ta");
                bundle_fs.putString("userid", shownUserId() + "");
                ActivityManager.getInstance().startNextActivitywithBundle(FenSiActivity.class, bundle_fs);
                break;
            case R.id.more:
                // The dialog helper gets the more view itself and the numeric user id.
                MyAlertDialog.showmore(this, more, shownUserId());
                break;
        }
    }

    /** The user this page shows, whichever mode filled it. */
    private int shownUserId() {
        if (type.equals("其他")) {
            return data_other.getUser_id();
        } else if (type.equals("下个")) {
            return data_next.getUser_id();
        }
        // Any mode other than "其他" and "下个", including "首个", falls through to data.
        return data.getUser_id();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle bundle = new Bundle();
            if (type.equals("首个")) {
                bundle.putSerializable("list", (Serializable) list);
            }
            bundle.putString("states", states);
            bundle.putString("type", type);
            bundle.putInt("page", 994);
            ActivityManager.getInstance().popActivitywithresultAndbundle(this, bundle, 1);
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (type.equals("首个")) {
            getcount(data.getUser_id() + "", countZan, countGzhu, countFensi);
        } else if (type.equals("其他")) {
            getcount(data_other.getUser_id() + "", countZan, countGzhu, countFensi);
        } else if (type.equals("下个")) {
            getcount(data_next.getUser_id() + "", countZan, countGzhu, countFensi);
        }
    }

    /**
     * Static and given its TextViews as arguments, so it depends on no instance state. It GETs
     * HOME_USER/<id>/count and writes the like, following and follower counts into the three
     * views. onError does nothing, so the previous texts stay in place.
     */
    public static void getcount(String userId, final TextView countzan, final TextView countgzhu, final TextView countfensi) {
        OkHttpUtils.get()
                .url(Constant.HOME_USER + "/" + userId + "/count")
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().ontime())
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("获取点赞数,关注数,粉丝数", response);
                        // Gson maps the body onto CountBean, and the three values come from its
                        // data field.
                        CountBean bean = new Gson().fromJson(response, CountBean.class);
                        countzan.setText(bean.data.getLike() + "");
                        countgzhu.setText(bean.data.getGo_follow() + "");
                        countfensi.setText(bean.data.getBe_follow() + "");
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }


                });
    }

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
     * Checks the radio child at the same index, which relies on the group's children being the
     * three buttons in page order. That fires onCheckedChanged, which then sets the item that is
     * already current.
     */
    @Override
    public void onPageSelected(int position) {
        ((RadioButton) (rgs.getChildAt(position))).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    /**
     * The layout whose ids the injected fields refer to.
     */
    @Override
    protected int setContentViewResId() {
        return R.layout.activity_userhome;
    }
}
