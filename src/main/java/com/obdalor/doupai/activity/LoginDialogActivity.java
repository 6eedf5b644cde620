/*
 * Runs the login dialog, which signs a user in with QQ through ShareSDK or WeChat, or hands off to
 * phone login; all three need the agreement checkbox to be ticked. A third-party result reaches
 * handler or receiver and then moves through a chain of requests: register, login, change_icon,
 * change_info and finally refresh. Each step starts from the previous request's success callback.
 * The steps share state through SharePreferenceUtil: tokens saved by one step fill the
 * Authorization header of the next. A failing step dismisses the loading dialog and shows
 * login_rel again, except a duplicate-user registration, which moves on to login. refresh ends the
 * chain by notifying the screen named in who and closing this activity.
 */
package com.obdalor.doupai.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.obdalor.doupai.R;
import com.obdalor.doupai.base.BaseActivity;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.base.MyAppCation;
import com.obdalor.doupai.entity.ImageBean;
import com.obdalor.doupai.entity.LoginBean;
import com.obdalor.doupai.entity.TokenBean;
import com.obdalor.doupai.entity.UserBean;
import com.obdalor.doupai.entity.WXUserInfo;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.ImageBase64;
import com.obdalor.doupai.utils.MyAlertDialog;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.obdalor.doupai.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Acts as its own click listener, so one onClick handles, by view id, every view wired in
 * initListener.
 */
public class LoginDialogActivity extends BaseActivity implements View.OnClickListener {


    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.qq)
    LinearLayout qq;
    @InjectView(R.id.wechat)
    LinearLayout wechat;
    @InjectView(R.id.phone)
    LinearLayout phone;
    @InjectView(R.id.checkbox)
    CheckBox checkbox;
    @InjectView(R.id.xieyi)
    TextView xieyi;
    @InjectView(R.id.bg)
    RelativeLayout bg;
    @InjectView(R.id.login_rel)
    RelativeLayout login_rel;
    @InjectView(R.id.loading)
    LinearLayout loading;
    /**
     * Name of the screen that opened this dialog, read from the "who" extra. It is forwarded to
     * phone login, and refresh matches it by substring to pick a broadcast. It stays null when the
     * extra is absent, and then refresh sends no broadcast.
     */
    private String who;
    /**
     * Receives ShareSDK results posted by otherlogin's listener. what 1 is a completed action:
     * arg1 holds the platform action code, obj the Platform, and arg2 is 1 for WeChat or 2 for QQ.
     * what 0 is an error. Created with no explicit Looper, it is bound to the thread that
     * constructs the activity, and handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1){
                // Hides the login choices and shows the loading dialog before registration starts.
                // The error callbacks further down undo both.
                login_rel.setVisibility(View.INVISIBLE);
                MyAlertDialog.showlogining(LoginDialogActivity.this,"登录中...");
                int action = msg.arg1;
                // Only ACTION_USER_INFOR goes on to registration. For any other action the panel stays
                // hidden and the loading dialog stays up.
                if (action == Platform.ACTION_USER_INFOR) {
                    Platform plat = (Platform) msg.obj;
                    PlatformDb db = plat.getDb();
                    Log.e("返回信息", db.getUserId()+"--"+db.getUserName()+"--"+db.getUserIcon());
                    if (msg.arg2 == 1) {//1表示微信  2表示qq
                        wx_register(db.getUserId(), db.getToken(), db.getUserName(),db.getUserIcon());
                    } else {
                        String sex = db.getUserGender();
                        // Any gender other than "m" is sent as 2. For example, "m" gives
                        // qq_register(..., 1) and "f" gives qq_register(..., 2); qq_register turns
                        // this into the text "1" or "2".
                        if (sex.equals("m")) {
                            qq_register(db.getUserId(), db.getToken(), db.getUserName(), db.getUserIcon(),1);
                        } else {
                            qq_register(db.getUserId(), db.getToken(), db.getUserName(), db.getUserIcon(),2);

                        }
                    }
                }
            }else if(msg.what==0){

                // The error path only brings back the choices. On this path the loading dialog was
                // never shown, so nothing is dismissed.
                login_rel.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @InjectView fields through the generated injector. Every view access in this
        // class, including those in the callbacks, depends on this binding.
        ButterKnife.inject(this);

    }

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_logindialog;
    }

    @Override
    public void init() {
        // Listens for the "LoginDialogActivity" action, through which WeChat login results arrive.
        // onDestroy unregisters the same receiver.
        registerReceiver();
    }

    @Override
    public void initDate() {
        // Without the extra, who keeps its null default. With it, the value is also logged.
        if(getIntent().getStringExtra("who")!=null){
            who = getIntent().getStringExtra("who");
            Log.e("哪个过来登录",who);
        }
    }

    @Override
    public void initListener() {
        bg.setOnClickListener(this);
        back.setOnClickListener(this);
        qq.setOnClickListener(this);
        wechat.setOnClickListener(this);
        phone.setOnClickListener(this);
        xieyi.setOnClickListener(this);
        login_rel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon and the background both close the current activity through
            // ActivityManager. Nothing is broadcast on this path.
            case R.id.back:
                ActivityManager.getInstance().popActivity(ActivityManager.getInstance().currentActivity());
                break;
            case R.id.bg:
                ActivityManager.getInstance().popActivity(ActivityManager.getInstance().currentActivity());
                break;
            case R.id.qq:
                // QQ, WeChat and phone login each check the agreement checkbox first. If it is
                // unticked they only show a toast asking the user to read and accept the
                // agreement.
                if (checkbox.isChecked()) {
                    otherlogin(QQ.NAME, "qq");

                } else {
                    ShowToast("请先阅读并同意使用协议");
                }
                break;
            case R.id.wechat:
                if (checkbox.isChecked()) {
                    // WeChat does not go through otherlogin. Login starts in WXEntryActivity, and
                    // receiver, which reads a WXUserInfo extra, continues with wx_register.
                    WXEntryActivity.loginWeixin(getApplication(), MyAppCation.wxapi);
                } else {
                    ShowToast("请先阅读并同意使用协议");
                }
                break;
            case R.id.phone:
                if (checkbox.isChecked()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("who",who);
                    // Forwards who under the same key to LoginInPhoneActivity, then closes this
                    // dialog. The screen that gets notified after login is then decided by the
                    // phone flow.
                    ActivityManager.getInstance().startNextActivitywithBundle(LoginInPhoneActivity.class, bundle);
                    ActivityManager.getInstance().popActivity(ActivityManager.getInstance().currentActivity());
                } else {
                    ShowToast("请先阅读并同意使用协议");
                }
                break;
            // Opens the agreement page with its title. This works whether or not the checkbox is
            // ticked.
            case R.id.xieyi:
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户服务协议及隐私保护政策");
                ActivityManager.getInstance().startNextActivitywithBundle(AgreeMentActivity.class, bundle);
                break;

        }


    }

    /**
     * Last step of the login chain. It exchanges the refresh token by PUT, stores the new tokens,
     * the expiry length and the current time in milliseconds as text. It then notifies the calling
     * screen and closes the dialog. It runs only after change_info succeeds.
     */
    public void refresh() {
        OkHttpUtils
                .put()
                .url(Constant.HOME_REFRESH)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .requestBody(MyInterface.getInstance().refresh_token())
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // An error message containing "invalid" clears the saved id and both
                        // tokens, which leaves the user logged out. Any other error keeps them.
                        // Both paths dismiss the loading dialog and show the choices again, and
                        // the dialog stays open.
                        if(e.getMessage()!=null&&e.getMessage().contains("invalid")){
                            SharePreferenceUtil.getInstance().setId("");
                            SharePreferenceUtil.getInstance().setAccess_token("");
                            SharePreferenceUtil.getInstance().setRefresh_token("");
                        }
                        MyAlertDialog.dellogining();
                        login_rel.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("刷新token'-----------", s);
                        TokenBean tokenBean = new Gson().fromJson(s, TokenBean.class);
                        SharePreferenceUtil.getInstance().setAccess_token(tokenBean.data.oauth.getAccess_token());
                        SharePreferenceUtil.getInstance().setRefresh_token(tokenBean.data.oauth.getRefresh_token());
                        SharePreferenceUtil.getInstance().setLogin_length(tokenBean.data.oauth.getExpires_in());
                        SharePreferenceUtil.getInstance().setLogintime(System.currentTimeMillis()+"");

                        // notify the screen that opened the login dialog, if any
                        if (who != null) {
                            // The first listed name found inside who wins, and the broadcast
                            // action is that name. For example, who "x.MainActivity" sends action
                            // "MainActivity". A who matching none of the names sends nothing, but
                            // the dialog still closes.
                            if(who.contains("VideoActivity")){
                                Intent intent = new Intent("VideoActivity");
                                sendBroadcast(intent);
                            }else if(who.contains("MainActivity")){
                                Intent intent = new Intent("MainActivity");
                                sendBroadcast(intent);
                            }else if(who.contains("GuangZhuActivity")){
                                Intent intent = new Intent("GuangZhuActivity");
                                sendBroadcast(intent);
                            }else if(who.contains("UserHomeGZActivity")){
                                Intent intent = new Intent("UserHomeGZActivity");
                                sendBroadcast(intent);
                            }else if(who.contains("FenSiActivity")){
                                Intent intent = new Intent("FenSiActivity");
                                sendBroadcast(intent);
                            }else if(who.contains("UserHomeFSActivity")){
                                Intent intent = new Intent("UserHomeFSActivity");
                                sendBroadcast(intent);
                            }else if(who.contains("UserHomeSearchActivity")){
                                Intent intent = new Intent("UserHomeSearchActivity");
                                sendBroadcast(intent);
                            }else if(who.contains("MoreFenZhiActivity")){
                                Intent intent = new Intent("MoreFenZhiActivity");
                                sendBroadcast(intent);
                            }
                        }
                        MyAlertDialog.dellogining();
                        // The dialog closes only on this success path.
                        ActivityManager.getInstance().popActivity(ActivityManager.getInstance().currentActivity());
                    }
                });
    }

    /**
     * Starts a QQ (or other ShareSDK platform) sign-in and reports the outcome to handler. type
     * sets arg2: "wx" gives 1 and anything else gives 2. The only caller here passes "qq", so arg2
     * is 2.
     */
    private void otherlogin(String platname, final String type) {
        Platform plat = ShareSDK.getPlatform(platname);
        // Removes any still-valid authorization first, so each attempt asks the user again instead
        // of reusing the stored account.
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.SSOSetting(false);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("登录成功", "登录成功");
                // The result is posted as a Message, so the view changes and requests in
                // handleMessage run on handler's thread rather than the listener's.
                Message message = new Message();
                message.what = 1;
                message.obj = platform;
                // Keeps the action code. handler only continues when it equals ACTION_USER_INFOR,
                // the action that showUser reports.
                message.arg1 = i;
                if(type.equals("wx")){
                    message.arg2 = 1;  //1表示微信登录  2表示qq登录
                }else{
                    message.arg2 = 2;
                }

                handler.sendMessage(message);

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.printStackTrace();
                Log.e("错误",String.valueOf(throwable.getMessage()));
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // Requests the signed-in user's own profile. That fills the PlatformDb that handler reads:
        // id, token, name, icon and gender.
        plat.showUser(null);
    }

    //注册方法  openid  access_token  用户昵称   头像地址
    private void wx_register(final String openid, String access_token, String nickname, final String imgurl) {
        // Creates the account from the WeChat openid, token, nickname and avatar URL sent as form
        // params. Both success and a "用户重复" (duplicate user) error continue to wx_logins, so an
        // account that already exists is simply logged in.
        OkHttpUtils
                .post()
                .url(Constant.HOME_USER)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().register_wx(openid, access_token, nickname, imgurl))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A null message skips the duplicate check and falls to the generic
                        // failure path. That path toasts the message, dismisses the loading dialog
                        // and restores the choices.
                        if(e.getMessage()!=null&&e.getMessage().contains("用户重复")){
                            wx_logins(openid, imgurl);
                        }else{
                            ShowToast(e.getMessage());
                            MyAlertDialog.dellogining();
                            login_rel.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("'注册-----------", s);
                        wx_logins(openid, imgurl);
                    }
                });
    }

    //注册方法  openid  access_token  用户昵称   头像地址  和性别
    private void qq_register(final String openid, String access_token, String nickname, final String imgurl, int gender) {
        // Follows the same flow as wx_register but for QQ. It also sends the gender from handler
        // as text, and both success and a duplicate user continue to qq_logins.
        OkHttpUtils
                .post()
                .url(Constant.HOME_USER)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().register_qq(openid, access_token, nickname, imgurl,gender+""))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if(e.getMessage()!=null&&e.getMessage().contains("用户重复")){
                            qq_logins(openid, imgurl);
                        }else{
                            ShowToast(e.getMessage());
                            MyAlertDialog.dellogining();
                            login_rel.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("'注册-----------", s);
                        qq_logins(openid, imgurl);
                    }
                });
    }

    /**
     * Logs in by openid with a PUT. The header uses whatever access token was stored before this
     * call, because the new one is saved only in onResponse. On success it saves the id, tokens,
     * profile and counts, then starts the avatar upload. The loading dialog stays up.
     */
    private void wx_logins(final String openid, final String imgurl) {
        OkHttpUtils
                .put()
                .url(Constant.HOME_LOGIN)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .requestBody(MyInterface.getInstance().login_wx(openid))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ShowToast(e.getMessage());
                        MyAlertDialog.dellogining();
                        login_rel.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("登录'-----------", s);
                        LoginBean bean = new Gson().fromJson(s, LoginBean.class);
                        //登录成功后保存用户级信息
                        SharePreferenceUtil.getInstance().setId(bean.data.getId() + "");
                        // These tokens are saved before change_icon and change_info run, so those
                        // requests' Authorization headers carry the token from this login.
                        SharePreferenceUtil.getInstance().setAccess_token(bean.data.oauth.getAccess_token());
                        SharePreferenceUtil.getInstance().setRefresh_token(bean.data.oauth.getRefresh_token());
                        SharePreferenceUtil.getInstance().setLogin_length(bean.data.oauth.getExpires_in());
                        SharePreferenceUtil.getInstance().setLogintime(System.currentTimeMillis() + "");

                        SharePreferenceUtil.getInstance().setNickname(bean.data.getNickname());
                        SharePreferenceUtil.getInstance().setAvatar(bean.data.getAvatar());
                        SharePreferenceUtil.getInstance().setAvatar_url(bean.data.getAvatar_private_url());

                        SharePreferenceUtil.getInstance().setSign(bean.data.getSignature());
                        SharePreferenceUtil.getInstance().setMobile(bean.data.getMobile());
                        SharePreferenceUtil.getInstance().setLogined_method(bean.data.getLogined_method() + "");

                        SharePreferenceUtil.getInstance().setTableId(bean.data.getTable_id() + "");

                        // Saves the like, following and follower counts as text. For example, a
                        // like count of 7 is stored as "7".
                        SharePreferenceUtil.getInstance().setLike(bean.data.count.getLike() + "");

                        SharePreferenceUtil.getInstance().setGzhu(bean.data.count.getGo_follow() + "");

                        SharePreferenceUtil.getInstance().setFensi(bean.data.count.getBe_follow() + "");

                        // Registers the push alias "user_" followed by the user id. For example,
                        // id 42 gives "user_42".
                        JPushInterface.setAlias(LoginDialogActivity.this,bean.data.getId(),"user_"+bean.data.getId());

                        // Turns imgurl into Base64 text on a new thread, keeping that blocking
                        // work off the callback's thread. change_icon only queues its request from
                        // there.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                change_icon(ImageBase64.getURLImage(imgurl));
                            }
                        }).start();


                    }
                });
    }

    /**
     * Identical to wx_logins except that the body comes from login_qq. Both save the same
     * preference fields and continue into change_icon with the platform avatar URL.
     */
    private void qq_logins(final String openid, final String imgurl) {
        OkHttpUtils
                .put()
                .url(Constant.HOME_LOGIN)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .requestBody(MyInterface.getInstance().login_qq(openid))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ShowToast(e.getMessage());
                        MyAlertDialog.dellogining();
                        login_rel.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("登录'-----------", s);
                        LoginBean bean = new Gson().fromJson(s, LoginBean.class);
                        //登录成功后保存用户级信息
                        SharePreferenceUtil.getInstance().setId(bean.data.getId() + "");
                        SharePreferenceUtil.getInstance().setAccess_token(bean.data.oauth.getAccess_token());
                        SharePreferenceUtil.getInstance().setRefresh_token(bean.data.oauth.getRefresh_token());
                        SharePreferenceUtil.getInstance().setLogin_length(bean.data.oauth.getExpires_in());
                        SharePreferenceUtil.getInstance().setLogintime(System.currentTimeMillis() + "");

                        SharePreferenceUtil.getInstance().setNickname(bean.data.getNickname());
                        SharePreferenceUtil.getInstance().setAvatar(bean.data.getAvatar());
                        SharePreferenceUtil.getInstance().setAvatar_url(bean.data.getAvatar_private_url());

                        SharePreferenceUtil.getInstance().setSign(bean.data.getSignature());
                        SharePreferenceUtil.getInstance().setMobile(bean.data.getMobile());
                        SharePreferenceUtil.getInstance().setLogined_method(bean.data.getLogined_method() + "");

                        SharePreferenceUtil.getInstance().setTableId(bean.data.getTable_id() + "");

                        SharePreferenceUtil.getInstance().setLike(bean.data.count.getLike() + "");

                        SharePreferenceUtil.getInstance().setGzhu(bean.data.count.getGo_follow() + "");

                        SharePreferenceUtil.getInstance().setFensi(bean.data.count.getBe_follow() + "");

                        JPushInterface.setAlias(LoginDialogActivity.this,bean.data.getId(),"user_"+bean.data.getId());

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                change_icon(ImageBase64.getURLImage(imgurl));
                            }
                        }).start();
                    }
                });
    }



    /**
     * Uploads the avatar as a data URI built by putting "data:image/jpg;base64," in front of the
     * encoded text. The uri returned in the response goes to change_info. Because it is called
     * from the thread started after login, its request is queued from that thread.
     */
    private void change_icon(final String icon_path) {
        OkHttpUtils
                .post()
                .url(Constant.HOME_IMAGE)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().add_icon("data:image/jpg;base64," + icon_path))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A failed upload stops the chain here. The user is already logged in and
                        // the tokens are saved, but refresh is not reached, so the dialog stays
                        // open with the choices showing.
                        ShowToast(e.getMessage());
                        MyAlertDialog.dellogining();
                        login_rel.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("更新头像'-----------", s);
                        ImageBean bean = new Gson().fromJson(s, ImageBean.class);
                        change_info(bean.data.getUri());

                    }
                });
    }

    /**
     * Sets the uploaded avatar uri on the profile with a PUT. It then saves the returned nickname,
     * signature, mail, QQ and avatar fields again, over the values stored at login, shows a
     * success toast and only then calls refresh, whose success closes the dialog.
     */
    private void change_info(String uri) {
        OkHttpUtils
                .put()
                .url(Constant.HOME_GETINFO)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .requestBody(MyInterface.getInstance().change_img(uri))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ShowToast(e.getMessage());
                        MyAlertDialog.dellogining();
                        login_rel.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("更新信息'-----------", s);
                        UserBean userBean = new Gson().fromJson(s, UserBean.class);
                        SharePreferenceUtil.getInstance().setNickname(userBean.data.getNickname());
                        SharePreferenceUtil.getInstance().setSign(userBean.data.getSignature());
                        SharePreferenceUtil.getInstance().setEmail(userBean.data.getMail());
                        SharePreferenceUtil.getInstance().setQq(userBean.data.getQq());
                        SharePreferenceUtil.getInstance().setAvatar(userBean.data.getAvatar());
                        SharePreferenceUtil.getInstance().setAvatar_url(userBean.data.getAvatar_private_url());
                        ShowToast("登录成功");
                        refresh();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in init, so WeChat broadcasts no longer reach this screen
        // once it is destroyed.
        unregisterReceiver(receiver);
    }

    /**
     * Continues WeChat login from the broadcast. It reads the WXUserInfo and token, shows the same
     * loading state as handler, and registers with the unionid passed as the openid argument,
     * which is also what wx_logins later sends.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            WXUserInfo info = (WXUserInfo) intent.getSerializableExtra("info");
            String token = intent.getStringExtra("token");
            login_rel.setVisibility(View.INVISIBLE);
            MyAlertDialog.showlogining(LoginDialogActivity.this, "登录中...");
            wx_register(info.getUnionid(), token, info.getNickname(), info.getHeadimgurl());
        }
    };
    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        // The action is this class's simple name, the same naming the refresh broadcasts use for
        // the screens they notify.
        filter.addAction("LoginDialogActivity");
        registerOwnReceiver(receiver, filter);
    }

}
