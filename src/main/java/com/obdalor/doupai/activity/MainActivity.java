/*
 * Main tabbed screen: a ViewPager of three fragments sits above a bottom bar of tab buttons, and a
 * version check at startup can offer an update download. init starts the version request, builds
 * the pager and fits it above the measured bottom bar. onClick records current_position, moves the
 * pager and calls anim to restyle the bar. Results and broadcasts are passed on to the fragments
 * through their onActivityResult with fixed codes. The update path runs update, then showupload,
 * then either requestPermission or a direct UpDate.download, and downloadURL carries the link
 * between these steps.
 */
package com.obdalor.doupai.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdalor.doupai.R;
import com.obdalor.doupai.adapter.MainPagerAdapter;
import com.obdalor.doupai.base.BaseActivity;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.base.MyAppCation;
import com.obdalor.doupai.entity.UpDateBean;
import com.obdalor.doupai.fragment.HomeFragMent;
import com.obdalor.doupai.fragment.HotFragMent;
import com.obdalor.doupai.fragment.MyFragMent;
import com.obdalor.doupai.fragment.ZhenTanFragMent;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.MyAlertDialog;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.obdalor.doupai.utils.UpDate;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.alllayout)
    android.widget.LinearLayout alllayout;

    @InjectView(R.id.home)
    CheckBox home;
    @InjectView(R.id.fenzi)
    CheckBox fenzi;
    @InjectView(R.id.guanzhu)
    CheckBox guanzhu;
    @InjectView(R.id.luzhi)
    ImageView luzhi;
    @InjectView(R.id.message)
    CheckBox message;
    @InjectView(R.id.my)
    CheckBox my;
    @InjectView(R.id.bottom_line)
    View bottom_line;
    @InjectView(R.id.bottom)
    android.widget.LinearLayout bottom;
    @InjectView(R.id.ldl_home)
    RelativeLayout ldl_home;
    @InjectView(R.id.ldl_fenzi)
    RelativeLayout ldl_fenzi;
    @InjectView(R.id.ldl_my)
    RelativeLayout ldl_my;


    private AnimationDrawable anim_guanzhu;
    private AnimationDrawable anim_home;
    private AnimationDrawable anim_message;
    private AnimationDrawable anim_my;
    private MyFragMent myFragMent;
    private ZhenTanFragMent zhenTanFragMent;
    private HotFragMent hotFragMent;
    private HomeFragMent HomeFragMent;
    private ViewPager mViewPager;
    /**
     * The update prompt; showupload sets it, and each of its buttons resets it to null when it
     * dismisses it.
     */
    public Dialog uploa_dialog = null;
    /**
     * Link saved from the version response so that requestPermission and
     * onRequestPermissionsResult, which receive no URL, can start the download.
     */
    private String downloadURL = "";


    @Override
    protected int setContentViewResId() {
        return R.layout.activity_main;
    }

    @Override
    public void init() {
        // Starts the asynchronous version check before the pager is built; the response arrives
        // later through the callback.
        update();
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        // A limit of 4 is above the three pages added below, so the pager never releases a page
        // for being too far from the current one.
        mViewPager.setOffscreenPageLimit(4);
        myFragMent = new MyFragMent();
        HomeFragMent = new HomeFragMent();
        zhenTanFragMent = new ZhenTanFragMent();
        hotFragMent = new HotFragMent();
        // Page order is hot at index 0, home at 1 and my at 2; the setCurrentItem calls in onClick
        // index into this order.
        mList.add(hotFragMent);
        mList.add(HomeFragMent);
        mList.add(myFragMent);
        mViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mList));
        // Posted so it runs after layout, when bottom has a measured height. The height is stored
        // in bottomheight and set as the pager's bottom margin, so the pages end above the bar.
        bottom.post(new Runnable() {
            @Override
            public void run() {
                bottomheight = bottom.getHeight();
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.setMargins(0, 0, 0, bottomheight);      // 4个参数按顺序分别是左上右下
                mViewPager.setLayoutParams(lp);
            }
        });
    }


    private List<Fragment> mList = new ArrayList<>();

    @Override
    public void initDate() {
        registerReceiver();
    }

    @Override
    public void initListener() {
        guanzhu.setOnClickListener(this);
        luzhi.setOnClickListener(this);
        message.setOnClickListener(this);
        ldl_home.setOnClickListener(this);
        ldl_fenzi.setOnClickListener(this);
        ldl_my.setOnClickListener(this);
    }


    /**
     * Requests the latest release info using the stored access token and an Accept header built
     * from the installed version name. If the returned version string differs from the installed
     * one in any way, the link is saved and the update dialog is shown. The error callback is
     * empty, so a failed request shows nothing.
     */
    private void update() {
        OkHttpUtils.get().url(Constant.HOME_DOWNLOAD).addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token()).addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().download())
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("版本更新", response);
                        // Parses the response with Gson into UpDateBean; bean.data is then read
                        // with no null check.
                        UpDateBean bean = new Gson().fromJson(response, UpDateBean.class);
                        if (!bean.data.getVersion().equals(MyInterface.versionName())) {
                            downloadURL = bean.data.download_url;
                            showupload(MainActivity.this, bean.data.download_url, bean.data.update_mode, bean.data.getUpdate_explain());
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (SharePreferenceUtil.getInstance().getId().isEmpty()) {
        } else {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);

    }


    /**
     * Tab index from 0 to 3, set in onClick; anim reads it to decide which CheckBox is checked and
     * how the bar is styled.
     */
    private int current_position = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.luzhi:

                // An empty stored user id counts as signed out, so the record button shows the
                // login prompt instead of opening AddOneStoryVideoActivity.
                if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    ActivityManager.getInstance().startNextActivity(AddOneStoryVideoActivity.class);
                } else {
                    MyAlertDialog.showlogin(this);
                }
                break;
            // Moves to page 1 but passes 0 to anim, so the pager loses its bottom margin and
            // reaches under the bar, which anim makes transparent for position 1.
            case R.id.ldl_fenzi:
                current_position = 1;
                mViewPager.setCurrentItem(1);
                anim(0);
                break;
            case R.id.ldl_home:
                current_position = 0;
                mViewPager.setCurrentItem(current_position);
                anim(bottomheight);
                break;
            // Same page as ldl_fenzi but keeps the bottomheight margin. The page still switches
            // when signed out, with the login prompt shown over it.
            case R.id.guanzhu:
                current_position = 1;
                mViewPager.setCurrentItem(current_position);
                if (SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    MyAlertDialog.showlogin(this);
                }
                anim(bottomheight);
                break;
            case R.id.message:
                current_position = 2;
                mViewPager.setCurrentItem(current_position);
                if (SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    MyAlertDialog.showlogin(this);
                }
                {
                    anim(bottomheight);
                }

                break;
            // Sets position 3, which anim maps to checking only the my CheckBox; a login prompt
            // appears when the stored id is empty.
            case R.id.ldl_my:
                current_position = 3;
                mViewPager.setCurrentItem(current_position);
                if (SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    MyAlertDialog.showlogin(this);
                }
                {
                    anim(bottomheight);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Measured height of the bottom bar in pixels; it stays 0 until the runnable posted in init
     * has run.
     */
    private int bottomheight = 0;

    /**
     * Sets a bottom margin of bot pixels on the pager, hides the record button and restyles the
     * bar for current_position. The bar defaults to tap_black and isplay to "暂停", and position 1
     * overrides these with tap_transparent and "开始". For positions 0 to 3, exactly one of home,
     * fenzi, message and my ends up checked, and guanzhu is always cleared. Example: after a tap
     * on message, current_position is 2, so only message is checked and the bar stays black.
     */
    private void anim(int bot) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, 0, 0, bot);      // 4个参数按顺序分别是左上右下
        mViewPager.setLayoutParams(lp);
        luzhi.setVisibility(View.GONE);
        bottom.setBackgroundColor(getResources().getColor(R.color.tap_black));
        MyAppCation.isplay = "暂停";
        switch (current_position) {
            case 0:
                home.setChecked(true);
                fenzi.setChecked(false);
                guanzhu.setChecked(false);
                message.setChecked(false);
                my.setChecked(false);
                break;
            case 1:
                MyAppCation.isplay = "开始";
                bottom.setBackgroundColor(getResources().getColor(R.color.tap_transparent));
                home.setChecked(false);
                fenzi.setChecked(true);
                guanzhu.setChecked(false);
                message.setChecked(false);
                my.setChecked(false);
                break;
            case 2:
                home.setChecked(false);
                fenzi.setChecked(false);
                guanzhu.setChecked(false);
                message.setChecked(true);
                my.setChecked(false);
                break;
            case 3:
                home.setChecked(false);
                fenzi.setChecked(false);
                guanzhu.setChecked(false);
                message.setChecked(false);
                my.setChecked(true);
                break;
        }
    }

    /**
     * Passes results for request codes 1, 3, 4 and 5 on to the fragments; code 2 and any other
     * code stop here after the superclass call.
     */
    @Override
    public void onActivityResult(int requestcode, int resultcode, Intent intent) {
        super.onActivityResult(requestcode, resultcode, intent);
        switch (requestcode) {
            case 1:
                // The page extra defaults to 1, so a missing extra or a null intent falls into the
                // last branch. Example: page 991 goes only to HomeFragMent, and page 992 gets
                // nothing beyond the hot refresh below. Any other value refreshes MyFragMent with
                // code 888 and also passes the result to HomeFragMent.
                if (intent != null && intent.getIntExtra("page", 1) == 991) {
                    HomeFragMent.onActivityResult(requestcode, resultcode, intent);
                } else if (intent != null && intent.getIntExtra("page", 1) == 992) {

                } else {
                    myFragMent.onActivityResult(888, 888, this.getIntent());
                    HomeFragMent.onActivityResult(requestcode, resultcode, intent);

                }
                // Runs for every result with request code 1, whatever the page extra, and passes
                // code 111 with the activity's own launch intent.
                hotFragMent.onActivityResult(111, 111, this.getIntent());
                break;
            case 2:

                break;
            case 3:
                myFragMent.onActivityResult(requestcode, resultcode, intent);
                break;
            case 4:
                myFragMent.onActivityResult(requestcode, resultcode, intent);
                break;

            case 5:
                myFragMent.onActivityResult(requestcode, resultcode, intent);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initDate and removes the same receiver instance.
        unregisterReceiver(receiver);
    }

    /**
     * Handles "MainActivity" broadcasts. A what extra equal to "删除" refreshes only HomeFragMent,
     * and any other non-null value does nothing. With no what extra, the home, my and hot
     * fragments are all refreshed through onActivityResult with code 888 and the activity's launch
     * intent.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("登录过后返回", intent.getAction());
            if (intent.getStringExtra("what") != null) {
                if (intent.getStringExtra("what").equals("删除")) {
                    HomeFragMent.onActivityResult(888, 888, MainActivity.this.getIntent());
                }
            } else {
                HomeFragMent.onActivityResult(888, 888, MainActivity.this.getIntent());
                myFragMent.onActivityResult(888, 888, MainActivity.this.getIntent());
                hotFragMent.onActivityResult(888, 888, MainActivity.this.getIntent());
            }
        }
    };

    /**
     * Uses BaseActivity's registerOwnReceiver with a filter that matches only the action string
     * "MainActivity".
     */
    public void registerReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("MainActivity");
        this.registerOwnReceiver(receiver, mFilter);
    }

    /**
     * 显示版本更新提示框
     */
    public void showupload(final Activity context, final String url, final int update_mode, String update_explain) {
        uploa_dialog = new Dialog(context, R.style.LoginDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_savevideo, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView deter = (TextView) view.findViewById(R.id.deter);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        // An empty explanation shows a fixed question. Otherwise each comma-separated item goes on
        // its own line with no trailing newline: "a,b,c" becomes "a\nb\nc", and "a," becomes just
        // "a" because split drops trailing empty strings.
        if (update_explain.isEmpty()) {
            title.setText("有新的版本,是否更新?");
        } else {
            String content = "";
            for (int i = 0; i < update_explain.split(",").length; i++) {
                if (i != update_explain.split(",").length - 1) {
                    content += (update_explain.split(",")[i] + "\n");
                } else {
                    content += update_explain.split(",")[i];
                }
            }
            title.setText(content);
        }
        // With both flags false, the dialog ignores back presses and outside touches, so only
        // deter or cancel can close it.
        uploa_dialog.setCanceledOnTouchOutside(false);
        uploa_dialog.setCancelable(false);
        uploa_dialog.setContentView(view);
        uploa_dialog.show();
        deter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploa_dialog.dismiss();
                uploa_dialog = null;
                // From API 23 on, storage permissions are granted at runtime, so the download
                // waits on requestPermission; older versions download at once with the url
                // argument.
                if (Build.VERSION.SDK_INT >= 23) {
                    requestPermission();
                } else {
                    UpDate.download(context, url);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // update_mode 1 lets the user skip the update; any other value makes cancel leave
                // the app by popping every activity through ActivityManager.
                if (update_mode == 1) {
                    uploa_dialog.dismiss();
                    uploa_dialog = null;
                } else {
                    ActivityManager.getInstance().popAllActivity();
                }
            }
        });
    }

    /**
     * Collects the storage permissions not yet granted and requests only those under code 1001;
     * when all are already granted it downloads downloadURL at once.
     */
    @TargetApi(23)
    private void requestPermission() {
        List<String> permissionList = new ArrayList<String>();
        for (String permission : PERMISSIONS) {
            int checkpermission = ContextCompat.checkSelfPermission(this, permission);
            if (checkpermission != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        if (permissionList.size() > 0) {
            requestPermissions(permissionList.toArray(new String[permissionList.size()]), PERMISSION_CODES);
        } else {
            UpDate.download(this, downloadURL);
        }
    }

    /**
     * Permissions checked before downloading; PERMISSION_CODES links the user's answer back to
     * onRequestPermissionsResult.
     */
    private static final String[] PERMISSIONS = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private static final int PERMISSION_CODES = 1001;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denied result counts as refusal: a toast is shown and update runs again, which
        // fetches the version once more so the dialog can reappear. The download starts only when
        // nothing was denied.
        if (requestCode == PERMISSION_CODES) {
            //权限请求失败
            boolean denied = false;
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    denied = true;
                }
            }
            if (denied) {
                ShowToast("请先获取权限");
                update();
            } else {
                UpDate.download(this, downloadURL);
            }
        }
    }
}
