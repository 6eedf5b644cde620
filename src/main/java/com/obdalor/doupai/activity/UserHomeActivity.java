/*
 * Shows another user's profile from a VideoBean.Data entry passed in the launching intent. The
 * header shows counts, names, signature and an avatar with a blurred copy behind it, above a
 * three-page ViewPager of fragments kept in step with a RadioGroup. The follow checkbox sends a
 * follow or unfollow request, and on success the new follow state and fan count are written into
 * the list passed in the intent. Leaving by the back button or the back key hands that list back
 * to the caller, with a page code picked from the "who" extra.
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
import com.obdalor.doupai.entity.VideoBean;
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
 * 个人中心除自己外其他用户主页
 */

public class UserHomeActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    @InjectView(R.id.back)
    ImageView back;
    //头像模糊背景
    @InjectView(R.id.icon_bg)
    ImageView icon_bg;
    //头像
    @InjectView(R.id.icon)
    RoundBGImageView icon;
    //昵称
    @InjectView(R.id.nickname)
    TextView nickname;
    //个性签名
    @InjectView(R.id.sign)
    TextView sign;
    //自定义切换模块
    @InjectView(R.id.tabs_rg)
    RadioGroup rgs;
    //页面填充
    @InjectView(R.id.mViewPager)
    ViewPager mViewPager;
    //关注
    @InjectView(R.id.guanzhu)
    CheckBox guanzhu;
    //获赞数量
    @InjectView(R.id.count_zan)
    TextView countZan;
    //粉丝数量
    @InjectView(R.id.count_fensi)
    TextView countFensi;
    //关注数量
    @InjectView(R.id.count_gzhu)
    TextView countGzhu;
    //抖米id
    @InjectView(R.id.id)
    TextView myid;
    //滚轮名字
    @InjectView(R.id.nickname_too)
    TextView nickname_too;
    //更多操作
    @InjectView(R.id.more)
    ImageView more;
    //从哪个单位跳转过来
    private String who;
    /**
     * Page fragments in tab order: index 0 videos, 1 liked, 2 bought. onCheckedChanged and
     * onPageSelected depend on this order.
     */
    private List<Fragment> mList = new ArrayList<>();
    /**
     * Entry whose author this page shows; its user id drives every request and fragment here.
     */
    private VideoBean.Data data;
    /**
     * List received from the caller; follow results are written into its entries and the whole
     * list is sent back on leaving.
     */
    private List<VideoBean.Data> list;
    /**
     * Index of the shown entry in list; both follow callbacks update list.get(positon).
     */
    private int positon;
    //关注数、粉丝数点击区域
    @InjectView(R.id.lin_gzhu)
    LinearLayout lin_gzhu;
    @InjectView(R.id.lin_fensi)
    LinearLayout lin_fensi;

    @Override
    public void init() {
        // data is required: every later step reads data.getUser_id() or data.user.
        who = getIntent().getStringExtra("who");
        data = (VideoBean.Data) getIntent().getSerializableExtra("data");
        list = (List<VideoBean.Data>) getIntent().getSerializableExtra("list");
        positon = getIntent().getIntExtra("position",0);
        rgs.setOnCheckedChangeListener(this);
        // With three pages, a limit of 2 keeps both other fragments alive whichever page is
        // showing.
        mViewPager.setOffscreenPageLimit(2);
        // Each fragment receives the viewed user's id as a string.
        mList.add(new MyVideoMent( "" + data.getUser_id()) );
        mList.add(new MyLoveMent( "" + data.getUser_id()) );
        mList.add(new MyBuyMent( "" + data.getUser_id()) );
        MyFragPagerAdapter adapter = new MyFragPagerAdapter( getSupportFragmentManager(), mList);
        mViewPager.setAdapter( adapter );
        mViewPager.setOnPageChangeListener(this);
        // On one's own profile the follow box and the more button are hidden. Otherwise the box
        // follows your_followed: 2 means already followed, and 1 or any other value means not
        // followed.
        if((""+data.getUser_id()).equals(SharePreferenceUtil.getInstance().getId())) {
            guanzhu.setVisibility(View.INVISIBLE);
            more.setVisibility(View.INVISIBLE);
        }else {
            if(data.getYour_followed() == 1){
                guanzhu.setChecked(false);
                guanzhu.setText("关注");
            }else if(data.getYour_followed() == 2){
                guanzhu.setChecked(true);
                guanzhu.setText("已关注");
            }else {
                guanzhu.setChecked(false);
                guanzhu.setText("关注");
            }

        }
        // An empty stored id means nobody is logged in, so the more menu is hidden as well.
        if(SharePreferenceUtil.getInstance().getId().isEmpty()){
            more.setVisibility(View.INVISIBLE);
        }
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 when fully expanded down to -totalScrollRange, so
                // percentage falls from 1 to 0. For a range of 300 and an offset of -240,
                // percentage is 60/300 = 0.2, so the small name is shown and faded toward alpha
                // 0.8. At exactly 0.4 neither branch runs and visibility stays as it was. A range
                // of 0 gives NaN, which fails both tests.
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                float percentage = 1.0f * (totalScrollRange + verticalOffset) / (totalScrollRange);

                if (percentage < .4) {
                    nickname_too.setVisibility(View.VISIBLE);
                    nickname_too.animate().alpha(1f - percentage);
                }
                if (percentage > .4) {
                    nickname_too.setVisibility(View.GONE);
                }

            }
        });
    }
    @Override
    public void initDate() {
        // Fills the header from data as passed in; onResume then overwrites the three counts with
        // values fetched from the server.
        countZan.setText(data.story_count.getLike()+"");
        countGzhu.setText(data.user.count.getGo_follow()+"");
        countFensi.setText(data.user.count.getBe_follow()+"");
        nickname.setText(data.user.getNickname());
        nickname_too.setText(data.user.getNickname());
        myid.setText("ID : "+data.user.getId());
        // An empty signature shows the nosign string resource instead.
        if(data.user.getSignature().isEmpty()){
            sign.setText(getResources().getString(R.string.nosign));
        }else {
            sign.setText(data.user.getSignature());
        }
        // The avatar field only picks the branch; the image is loaded from the private URL, with
        // Picasso drawing the round icon and Glide drawing a blurred copy into the background.
        if(!data.user.getAvatar().isEmpty()){
            Picasso.with(this).load(data.user.getAvatar_private_url()).into(icon);
            Glide.with(this)
                    .load(data.user.getAvatar_private_url())
                    .dontAnimate()
                    .placeholder(R.mipmap.default_my)
                    .error(R.mipmap.default_my)
                    .bitmapTransform(new BlurTransformation(this, 14, 1))
                    .into(icon_bg);
        }else {
            // Without an avatar, both the icon and the blurred background use the default
            // drawable.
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
        more.setOnClickListener(this);
        lin_gzhu.setOnClickListener(this);
        lin_fensi.setOnClickListener(this);
        // A CheckBox flips its checked state before onClick runs, so isChecked here is the state
        // the user just chose: checked sends a follow, unchecked an unfollow. The label changes at
        // once, and each request's onError puts it back.
        guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a logged-in id, the toggle is undone and a login prompt is shown.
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
                    MyAlertDialog.showlogin(UserHomeActivity.this);
                }
            }
        });
    }

    /**
     * Posts a follow for the viewed user, sending JSON, bearer-token and versioned Accept headers.
     */
    private void guangzhu(){
        OkHttpUtils
                .post()
                .url(Constant.HOME_FOLLOW)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().add_guanzhu(""+data.getUser_id()))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("关注",response);
                        list.get(positon).setYour_followed(2);
                        //自己本人作者
                        list.get(positon).user.count.setBe_follow(Integer.parseInt(countFensi.getText().toString())+1);
                        countFensi.setText(list.get(positon).user.count.getBe_follow()+"");
                        //列表中同一作者的其他条目
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).user.getId() == data.getUser_id()) {
                                list.get(i).setYour_followed(2);
                            }
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the box and label roll back to unfollowed and the error
                        // message is shown.
                        guanzhu.setChecked(false);
                        guanzhu.setText("关注");
                        ShowToast(e.getMessage());
                    }
                });
    }

    /**
     * Removes the follow with a DELETE to the follow endpoint, with the user id as a path segment.
     * Success mirrors guangzhu with state 1 and the fan count minus one, so 12 becomes 11. Failure
     * restores the followed look.
     */
    private void guangzhu_del(){
        OkHttpUtils
                .delete()
                .url(Constant.HOME_FOLLOW_DEL+"/"+data.getUser_id())
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("删除关注",response);
                        list.get(positon).setYour_followed(1);
                        //自己本人作者
                        list.get(positon).user.count.setBe_follow(Integer.parseInt(countFensi.getText().toString())-1);
                        countFensi.setText(list.get(positon).user.count.getBe_follow()+"");
                        //列表中同一作者的其他条目
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).user.getId() == data.getUser_id()) {
                                list.get(i).setYour_followed(1);
                            }
                        }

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
                // Hands list back with a page code chosen by who; a who outside the four handled
                // values adds no page entry.
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) list);
                if(who.equals("首页")){
                    bundle.putInt("page",888);
                }else if(who.equals("关注")){
                    bundle.putInt("page",999);
                }else if(who.equals("故事")){
                    bundle.putInt("page",993);
                }else if(who.equals("闯关")){
                    bundle.putInt("page",994);
                }
                ActivityManager.getInstance().popActivitywithresultAndbundle(UserHomeActivity.this,bundle,1);
                break;
            case R.id.lin_gzhu:
                //关注
                Bundle bundle2 = new Bundle();
                // Both count areas open a list screen with who set to "ta" and the viewed user's
                // id.
                bundle2.putString("who","ta");
                bundle2.putString("userid",""+data.getUser_id());
                ActivityManager.getInstance().startNextActivitywithBundle(GuangZhuActivity.class,bundle2);
                break;
            case R.id.lin_fensi:
                //粉丝
                Bundle bundle3 = new Bundle();
                bundle3.putString("who","ta");
                bundle3.putString("userid",""+data.getUser_id());
                ActivityManager.getInstance().startNextActivitywithBundle(FenSiActivity.class,bundle3);
                break;
            case R.id.more:
                // Opens the more dialog anchored at the more view, passing the viewed user's id.
                MyAlertDialog.showmore(UserHomeActivity.this,more,data.getUser_id());

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Builds the same result as the back button, then returns false without calling super for
        // this key.
        if (keyCode == event.KEYCODE_BACK) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", (Serializable) list);
            if(who.equals("首页")){
                bundle.putInt("page",888);
            }else if(who.equals("关注")){
                bundle.putInt("page",999);
            }else if(who.equals("故事")){
                bundle.putInt("page",993);
            }else if(who.equals("闯关")){
                bundle.putInt("page",994);
            }
            ActivityManager.getInstance().popActivitywithresultAndbundle(UserHomeActivity.this,bundle,1);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the tab row in step when the user swipes; child index must equal page index. Checking
     * the button fires onCheckedChanged, which selects the same page again.
     */
    @Override
    public void onPageSelected(int position) {
        ((RadioButton) rgs.getChildAt(position)).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each tab id to its page; ids not listed leave the pager unchanged.
        switch (checkedId) {
            case R.id.myvideo:
                //我的视频
                mViewPager.setCurrentItem(0);
                break;
            case R.id.mylove:
                //我喜欢的
                mViewPager.setCurrentItem(1);
                break;
            case R.id.mybuy:
                //我购买的
                mViewPager.setCurrentItem(2);
                break;
        }
    }
    @Override
    protected int setContentViewResId() {
        return R.layout.activity_userhome;
    }

    @Override
    protected void onResume() {
        // Counts are refreshed on every resume, so coming back from another screen shows current
        // server values.
        super.onResume();
        getcount(""+data.getUser_id(),countZan, countGzhu, countFensi);
    }


    /**
     * Fetches the like, following and fan counts for userid and writes them into the three given
     * views. Because it is static, it takes the views as parameters. On error the views keep
     * whatever text they already had.
     */
    public static void getcount(String userid, final TextView countzan, final TextView countgzhu, final TextView countfensi){
        OkHttpUtils
                .get()
                .url(Constant.HOME_USER+"/"+userid+"/count")
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().ontime())
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("获取点赞数,关注数,粉丝数",response);
                        // The response is parsed into CountBean, and the three values are read
                        // from its data object.
                        CountBean countBean = new Gson().fromJson(response, CountBean.class);
                        countzan.setText(countBean.data.getLike()+"");
                        countgzhu.setText(countBean.data.getGo_follow()+"");
                        countfensi.setText(countBean.data.getBe_follow()+"");
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @InjectView fields to this activity's views; until this call they are null.
        ButterKnife.inject(this);
    }
}
