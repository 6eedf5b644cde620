/*
 * Profile tab that shows the signed-in user's like, follow and fan counts, ID, nickname, sign and
 * avatar, and hosts three child pages (own videos, liked, bought) in a ViewPager kept in step with
 * a RadioGroup. initadapter fills the header from SharePreferenceUtil and runs on load, on resume
 * and each time the tab becomes visible. The static haveicon flag limits the network refresh done
 * by getcount to once, until onDestroyView or a login result (request 888) clears it. getcount
 * writes the server's numbers and avatar URL back into preferences before showing them. Taps on
 * most header items open other screens only when a user ID is stored, otherwise a login dialog.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdalor.doupai.R;
import com.obdalor.doupai.activity.AboutVideoEditActivity;
import com.obdalor.doupai.activity.AddOneStoryVideoActivity;
import com.obdalor.doupai.activity.FenSiActivity;
import com.obdalor.doupai.activity.GuangZhuActivity;
import com.obdalor.doupai.activity.MyInfoActivity;
import com.obdalor.doupai.activity.MyWallet;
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

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.Call;

public class MyFragMent extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        ViewPager.OnPageChangeListener {

    /**
     * Static, so it is shared by every instance and outlives a single fragment; it is set true on
     * the first initadapter pass that has an ID and cleared in onDestroyView and on request 888.
     */
    public static boolean haveicon = false;
    private View view;
    private ImageView set;
    private RelativeLayout myinfo;
    private TextView nickname, nickname_too, myid,
            sign, countzan, countgzhu, countfensi;
    private ImageView icon_bg;
    private RoundBGImageView icon;
    private LinearLayout lin_zan, tobe_auther, mywallet, lin_gzhu, lin_fensi, luzhi;
    private Button edit_msg;
    private RadioGroup rgs;
    private RadioButton myvideo, mylove;
    // 视频列表,点赞列表,购买
    private ViewPager mViewPager;
    // 用于对Fragment进行管理
    private MyChangePagerAdapter adapter;
    /**
     * List order fixes the page index: 0 videos, 1 likes, 2 buys. onCheckedChanged and
     * onPageSelected both assume this order matches the RadioGroup's children.
     */
    private List<Fragment> mList = new ArrayList<>();
    private MyVideoMent myVideoMent;
    private MyLoveMent myLoveMent;
    private MyBuyMent myBuyMent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initView looks up every widget through it, so inflation must
        // happen before initView.
        view = inflater.inflate(R.layout.fragment_my, container, false);
        return view;
    }

    @Override
    protected void initView() {
        rgs = view.findViewById(R.id.tabs_rg);
        rgs.setOnCheckedChangeListener(this);
        mViewPager = view.findViewById(R.id.mViewPager);
        // 设置缓存个数
        mViewPager.setOffscreenPageLimit(2);
        // Each child gets the ID stored at this moment; later login or logout changes reach them
        // only through setid in onActivityResult.
        myVideoMent = new MyVideoMent(SharePreferenceUtil.getInstance().getId());
        myLoveMent = new MyLoveMent(SharePreferenceUtil.getInstance().getId());
        myBuyMent = new MyBuyMent(SharePreferenceUtil.getInstance().getId());
        mList.add(myVideoMent);
        mList.add(myLoveMent);
        mList.add(myBuyMent);
        // The adapter is built and attached only the first time; on a later call the existing one
        // just receives the list.
        if (adapter == null) {
            adapter = new MyChangePagerAdapter(getChildFragmentManager(), mList);
            mViewPager.setAdapter(adapter);
        } else {
            adapter.setlist(mList);
        }
        mViewPager.setOnPageChangeListener(this);

        myvideo = view.findViewById(R.id.myvideo);
        mylove = view.findViewById(R.id.mylove);

        set = view.findViewById(R.id.set);
        myinfo = view.findViewById(R.id.myinfo);

        nickname = view.findViewById(R.id.nickname);
        icon = view.findViewById(R.id.icon);
        icon_bg = view.findViewById(R.id.icon_bg);
        sign = view.findViewById(R.id.sign);
        countzan = view.findViewById(R.id.count_zan);
        countgzhu = view.findViewById(R.id.count_gzhu);
        lin_zan = view.findViewById(R.id.lin_zan);
        lin_gzhu = view.findViewById(R.id.lin_gzhu);
        lin_fensi = view.findViewById(R.id.lin_fensi);
        countfensi = view.findViewById(R.id.count_fensi);
        myid = view.findViewById(R.id.id);
        nickname_too = view.findViewById(R.id.nickname_too);
        edit_msg = view.findViewById(R.id.edit_msg);
        tobe_auther = view.findViewById(R.id.tobe_auther);
        mywallet = view.findViewById(R.id.mywallet);
        luzhi = view.findViewById(R.id.luzhi);
        // Pushes the settings button down by the status bar height by editing its existing layout
        // params in place.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) set.getLayoutParams();
        params.topMargin = StatusBarAndNavigationBar.getStatusBarHight(getActivity());
        set.setOnClickListener(this);
        icon.setOnClickListener(this);
        lin_gzhu.setOnClickListener(this);
        lin_fensi.setOnClickListener(this);
        edit_msg.setOnClickListener(this);
        tobe_auther.setOnClickListener(this);
        mywallet.setOnClickListener(this);
        luzhi.setOnClickListener(this);
        //折叠
        AppBarLayout appBarLayout = view.findViewById(R.id.appbar);
        // Shows the compact nickname only once the header is mostly collapsed. Example: scroll
        // range 300, offset 0 gives alpha 1 and hides it; offset -240 gives 60/300 = 0.2, so it
        // shows and fades toward 0.8; offset -300 gives 0 and fades to 1. At exactly 0.4 neither
        // branch runs, and with a range of 0 the 0/0 NaN fails both tests, so visibility stays as
        // it was.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //AppBarLayout高度
                int appBarHeight = appBarLayout.getTotalScrollRange();
                //alpha
                float alpha = ((appBarHeight + verticalOffset) * 1.0f) / appBarHeight;
                //中间layout的alpha
                if (alpha < 0.4) {
                    nickname_too.setVisibility(View.VISIBLE);
                    nickname_too.animate().alpha(1 - alpha);
                }
                if (alpha > 0.4) {
                    nickname_too.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Loading means filling the header from stored values; the child pages load their own
        // lists.
        initadapter();
    }

    private void initadapter() {
        // A non-empty stored ID is the only test for "logged in" used in this class.
        if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
            // Cached counts are shown at once; getcount may overwrite them when its response
            // arrives.
            countzan.setText(SharePreferenceUtil.getInstance().getLike() + "");
            countgzhu.setText(SharePreferenceUtil.getInstance().getGzhu() + "");
            countfensi.setText(SharePreferenceUtil.getInstance().getFensi() + "");
            myid.setText("ID : " + SharePreferenceUtil.getInstance().getId());
            nickname.setText(SharePreferenceUtil.getInstance().getNickname());
            nickname_too.setText(SharePreferenceUtil.getInstance().getNickname());
            // An empty sign falls back to the nosign string resource.
            if (SharePreferenceUtil.getInstance().getSign().isEmpty()) {
                sign.setText(getResources().getString(R.string.nosign));
            } else {
                sign.setText(SharePreferenceUtil.getInstance().getSign());
            }
            // The flag is set before the request, so a failed call (onError does nothing) is not
            // retried until the flag is reset.
            if (!haveicon) {
                haveicon = true;
                // With a stored avatar the server is asked for fresh counts and the avatar URL;
                // without one, only the default image and its blurred copy are loaded and the
                // counts stay as cached.
                if (!SharePreferenceUtil.getInstance().getAvatar().isEmpty()) {
                    getcount(SharePreferenceUtil.getInstance().getId(), countzan, countgzhu, countfensi, icon, icon_bg, getActivity());
                } else {
                    Picasso.with(getActivity()).load(R.mipmap.default_my).placeholder(R.mipmap.default_my).error(R.mipmap.default_my).into(icon);
                    Glide.with(getActivity()).load(R.mipmap.default_my)
                            .dontAnimate()
                            .placeholder(R.mipmap.default_my)
                            .error(R.mipmap.default_my)
                            .bitmapTransform(new BlurTransformation(getActivity(), 14, 1))
                            .into(icon_bg);
                }
            }
        } else {
            // No ID: every field is blanked and the counts read "0", with the default avatar and
            // its blurred background.
            countzan.setText("0");
            countgzhu.setText("0");
            countfensi.setText("0");
            myid.setText("");
            nickname.setText("");
            nickname_too.setText("");
            sign.setText("");
            icon.setMybackground(R.mipmap.default_my);
            Glide.with(getActivity()).load(R.mipmap.default_my)
                    .dontAnimate()
                    .placeholder(R.mipmap.default_my)
                    .error(R.mipmap.default_my)
                    .bitmapTransform(new BlurTransformation(getActivity(), 14, 1))
                    .into(icon_bg);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {//可见时候执行的逻辑
            // Runs whenever this tab is shown, even if already shown before.
            MyAppCation.isplay = "暂停";// 停掉视频
            // 刷新子页面
            if (myVideoMent != null) {
                myVideoMent.onActivityResult(1, 1, getActivity().getIntent());
                myLoveMent.onActivityResult(1, 1, getActivity().getIntent());
                myBuyMent.onActivityResult(1, 1, getActivity().getIntent());
            }
            // nickname stays null until initView has run; the pager can report visibility before
            // the view exists.
            if (nickname != null) {
                initadapter();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same guard as in setUserVisibleHint: header views may not be bound yet.
        if (nickname != null) {
            initadapter();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag lets the next created view fetch counts and avatar again.
        haveicon = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 888 is the login round trip: the flag is cleared so the next initadapter
        // refetches, and each child is given the current ID, or an empty one after logout.
        // Requests 3, 4 and 5 go straight to the video, like and buy child; these branches assume
        // the children have been created.
        if (requestCode == 888) {
            Log.e("登录返回", "myfragment");
            haveicon = false;
            if (SharePreferenceUtil.getInstance().getId().isEmpty()) {
                Log.e("------------------登录返回", SharePreferenceUtil.getInstance().getId() + "--111---");
                if (myVideoMent != null) {
                    myVideoMent.setid("");
                    myLoveMent.setid("");
                    myBuyMent.setid("");
                }
            } else {
                Log.e("------------------登录返回", SharePreferenceUtil.getInstance().getId() + "--222---");
                if (myVideoMent != null) {
                    myVideoMent.setid(SharePreferenceUtil.getInstance().getId());
                    myLoveMent.setid(SharePreferenceUtil.getInstance().getId());
                    myBuyMent.setid(SharePreferenceUtil.getInstance().getId());
                }
            }
        } else if (requestCode == 3) {
            myVideoMent.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 4) {
            myLoveMent.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 5) {
            myBuyMent.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        // Every registered view except tobe_auther needs a stored ID; without one the login dialog
        // is shown instead. icon and edit_msg open the same profile screen.
        switch (view.getId()) {
            case R.id.set:
                MyAlertDialog.showset(getActivity(), set);
                break;
            case R.id.icon:
                if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    ActivityManager.getInstance().startNextActivity(MyInfoActivity.class);
                } else {
                    MyAlertDialog.showlogin(getActivity());
                }
                break;
            case R.id.lin_gzhu:
                if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    Bundle bundle1 = new Bundle();
                    // "who" = "me" together with the own ID asks the follow list to show this
                    // user's follows; the fan list below gets the same pair.
                    bundle1.putString("who", "me");
                    bundle1.putString("userid", SharePreferenceUtil.getInstance().getId());
                    ActivityManager.getInstance().startNextActivitywithBundle(GuangZhuActivity.class, bundle1);
                } else {
                    MyAlertDialog.showlogin(getActivity());
                }
                break;
            case R.id.lin_fensi:
                if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("who", "me");
                    bundle2.putString("userid", SharePreferenceUtil.getInstance().getId());
                    ActivityManager.getInstance().startNextActivitywithBundle(FenSiActivity.class, bundle2);
                } else {
                    MyAlertDialog.showlogin(getActivity());
                }
                break;
            case R.id.edit_msg:
                if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    ActivityManager.getInstance().startNextActivity(MyInfoActivity.class);
                } else {
                    MyAlertDialog.showlogin(getActivity());
                }
                break;
            case R.id.tobe_auther:
                ActivityManager.getInstance().startNextActivity(AboutVideoEditActivity.class);
                break;
            case R.id.mywallet:
                if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    ActivityManager.getInstance().startNextActivity(MyWallet.class);
                } else {
                    MyAlertDialog.showlogin(getActivity());
                }
                break;
            case R.id.luzhi:
                if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    ActivityManager.getInstance().startNextActivity(AddOneStoryVideoActivity.class);
                } else {
                    MyAlertDialog.showlogin(getActivity());
                }
                break;
            default:
                break;
        }
    }

    /**
     * GET on HOME_USER plus "/" plus the stored ID, sent with a bearer token and an Accept header
     * carrying the app version, plus the parameters MyInterface builds from the table ID. On
     * success the avatar, avatar URL and three counts are saved to preferences as strings, then
     * read back into the given views. Errors are ignored, so the views keep their cached values.
     */
    public void getcount(String sender_id, final TextView tv_like, final TextView tv_guanzhu, final TextView tv_fensi, final RoundBGImageView icon, final ImageView icon_bg, final FragmentActivity activity) {
        OkHttpUtils.get().url(Constant.HOME_USER + "/" + SharePreferenceUtil.getInstance().getId())
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().my(SharePreferenceUtil.getInstance().getTableId()))
                .build()
                .execute(new MyStringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("获取点赞数,关注数,粉丝数,钱包",response);
                        // Gson maps the JSON onto MyCountBean; data and data.count are read
                        // without checks.
                        MyCountBean result = new Gson().fromJson(response, MyCountBean.class);
                        SharePreferenceUtil.getInstance().setAvatar(result.data.getAvatar() + "");
                        SharePreferenceUtil.getInstance().setAvatar_url(result.data.getAvatar_private_url() + "");
                        SharePreferenceUtil.getInstance().setLike(result.data.count.getLike() + "");
                        SharePreferenceUtil.getInstance().setGzhu(result.data.count.getGo_follow() + "");
                        SharePreferenceUtil.getInstance().setFensi(result.data.count.getBe_follow() + "");
                        // Text is set before the destroyed-activity check, so counts update even
                        // when the images are skipped.
                        tv_like.setText(SharePreferenceUtil.getInstance().getLike() + "");
                        tv_guanzhu.setText(SharePreferenceUtil.getInstance().getGzhu() + "");
                        tv_fensi.setText(SharePreferenceUtil.getInstance().getFensi() + "");
                        // Glide refuses to start a load for a destroyed activity, so the image
                        // loads stop here if the user has left.
                        if (activity.isDestroyed()) {
                            return;
                        }
                        Picasso.with(activity).load(SharePreferenceUtil.getInstance().getAvatar_url()).placeholder(R.mipmap.default_my).error(R.mipmap.default_my).into(icon);
                        // Same avatar URL drawn blurred behind the header; the default image
                        // covers loading and errors.
                        Glide.with(activity).load(SharePreferenceUtil.getInstance().getAvatar_url())
                                .dontAnimate()
                                .placeholder(R.mipmap.default_my)
                                .error(R.mipmap.default_my)
                                .bitmapTransform(new BlurTransformation(activity, 14, 1))
                                .into(icon_bg);
                    }

                });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked tab button to its page index, the reverse of onPageSelected.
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
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Page index is used directly as the RadioGroup child index, so the group must hold
        // exactly the three buttons in page order. Checking it fires onCheckedChanged, which sets
        // the same page again.
        RadioButton mrb = (RadioButton) rgs.getChildAt(i);
        mrb.setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
