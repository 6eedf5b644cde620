/*
 * Drives the phone-number login screen and its QQ and WeChat sign-in paths, which all end in the
 * same token refresh. The code button asks the server for a code for the entered number. The login
 * button first posts a registration, and on success or a duplicate-user error calls the login
 * endpoint, stores the returned profile and tokens in SharePreferenceUtil, and calls refresh().
 * The third-party paths register, log in, upload the platform avatar and update the profile before
 * refresh(). refresh() stores the new tokens, broadcasts to the screen named by the "who" extra,
 * hides the progress dialog and closes the current activity.
 */
package com.obdalor.doupai.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.obdalor.doupai.utils.TimeCount;
import com.obdalor.doupai.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 使用手机号登陆
 */
public class LoginInPhoneActivity extends BaseActivity implements View.OnClickListener {

    //    控件
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.login_in_password)
    TextView loginInPassword;
    @InjectView(R.id.weixin)
    ImageView weixin;
    @InjectView(R.id.qq)
    ImageView qq;
    @InjectView(R.id.code_btn)
    TextView codeBtn;
    @InjectView(R.id.phone)
    EditText phone;
    @InjectView(R.id.code)
    EditText code;
    @InjectView(R.id.login)
    Button login;
    @InjectView(R.id.agreement)
    LinearLayout agreement;

    /**
     * Created on the first valid code-button tap and reused afterwards, so repeated taps restart
     * one timer instead of stacking several on codeBtn.
     */
    private TimeCount timeCount;
    /**
     * Caller tag read from the "who" intent extra; it stays null when the extra is missing, and
     * refresh() then sends no broadcast.
     */
    private String who;

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_logininphone;
    }

    @Override
    public void init() {
        title.setText(getResources().getString(R.string.login));

        // Registers the receiver that carries the WeChat result back to this screen; onDestroy
        // unregisters the same instance.
        registerReceiver();
    }

    @Override
    public void initDate() {
        // The extra is only copied when present, so a plain launch leaves who null rather than
        // replacing an earlier value.
        if (getIntent().getStringExtra("who") != null) {
            who = getIntent().getStringExtra("who");
            Log.e("哪个过来登录", who);
        }
    }

    /**
     * One listener handles every tap; onClick tells the views apart by id.
     */
    @Override
    public void initListener() {
        back.setOnClickListener(this);
        loginInPassword.setOnClickListener(this);
        weixin.setOnClickListener(this);
        qq.setOnClickListener(this);
        codeBtn.setOnClickListener(this);
        login.setOnClickListener(this);
        agreement.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @InjectView fields through the generated injector; they are null until this
        // runs after super.onCreate returns.
        ButterKnife.inject(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Closes whichever activity ActivityManager reports as current, which is this
                // screen while it is in front.
                ActivityManager.getInstance().popActivity(ActivityManager.getInstance().currentActivity());
                break;
            case R.id.agreement:
                // The agreement screen gets its title through the bundle's "title" key.
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户服务协议及隐私保护政策");
                ActivityManager.getInstance().startNextActivitywithBundle(AgreeMentActivity.class, bundle);
                break;
            case R.id.code_btn:
                // The isEmpty check has to come first because isMobileNum reads the first
                // character and would throw on an empty string.
                if (!phone.getText().toString().isEmpty() && isMobileNum(phone.getText().toString())) {
                    // The timer is built once with codeBtn and the values 60000 and 1000; later
                    // taps only call start() again on the same object.
                    if (timeCount == null) {
                        timeCount = new TimeCount(codeBtn, 60000, 1000);
                        timeCount.start();
                    } else {
                        timeCount.start();
                    }
                    codeBtn.setBackgroundResource(R.drawable.shape_yanzhengma_sel);
                    // The code request goes out after the button styling changes; its result is
                    // only logged, and a failure is shown as a toast.
                    getcode(phone.getText().toString());
                } else {
                    ShowToast("请输入正确的手机号码");
                }
                break;
            case R.id.login:
                // Both fields must be filled and the number must pass isMobileNum before any
                // request is sent; otherwise only a toast appears.
                if (!phone.getText().toString().isEmpty() && isMobileNum(phone.getText().toString())
                        && !code.getText().toString().isEmpty()) {
//                    调用登录的借口
                    register(phone.getText().toString(), code.getText().toString());
                } else {
                    ShowToast("请输入完整的信息");
                }
                break;
            case R.id.login_in_password:
                ActivityManager.getInstance().startNextActivity(LoginInUserActivity.class);
                break;
            case R.id.qq:
                // "qq" sends otherlogin down its QQ branch; every value other than "wx" is treated
                // as QQ.
                otherlogin(QQ.NAME, "qq");
                break;
            case R.id.weixin:
                // Only starts WeChat authorization here; the result comes back later through
                // receiver, which then calls wx_register.
                WXEntryActivity.loginWeixin(getApplication(), MyAppCation.wxapi);
                break;
        }
    }

    /**
     * 验证手机号码是否是1开头的
     */
    private static boolean isMobileNum(String mobile) {
        // True only for an 11-character string whose first character is "1", for example
        // "13812345678"; "23812345678" or "1381234567" return false. Other characters are not
        // checked.
        if (mobile.substring(0, 1).equals("1") && mobile.length() == 11) {
            return true;
        }
        return false;
    }

    /**
     * 获取验证码
     */
    private void getcode(String mobile) {
        // Each request in this class sends the same three headers: JSON content type, a Bearer
        // token read from SharePreferenceUtil at call time, and an Accept type built from
        // MyInterface.versionName().
        OkHttpUtils.post()
                .url(Constant.HOME_MOBILECODE)//url
                .addHeader("content-type", "application/json")    //设置请求头
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())//设置请求头
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")    //设置请求头
                .params(MyInterface.getInstance().send_code(mobile))//设置参数
                .build()    //构建
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ShowToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("验证码'-----------", response);
                    }
                });
    }

    /**
     * 自动注册
     */
    private void register(String phones, String codes) {
        // Builds a masked default nickname from the number: "13812345678" becomes "138****5678",
        // and the suffix appended below is added to form the name sent with the registration.
        StringBuilder stringBuilder = new StringBuilder(phones);
        // replace(3, 7) needs at least 7 characters, which the 11-character check in onClick
        // guarantees.
        stringBuilder.replace(3, 7, "****");
        OkHttpUtils.post()
                .url(Constant.HOME_USER)//url
                .addHeader("content-type", "application/json")    //设置请求头
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())//设置请求头
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")    //设置请求头
                .params(MyInterface.getInstance().register_code(phones, codes, stringBuilder.toString() + "用户"))//设置参数
                .build()    //构建
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A duplicate-user error means the account already exists, so it is
                        // handled like a successful registration and moves on to login; any other
                        // error ends the flow with a toast.
                        if (e.getMessage() != null && e.getMessage().contains("用户重复")) {
                            // The progress dialog is opened here and closed by dellogining either
                            // on a later error or at the end of refresh().
                            MyAlertDialog.showlogining(LoginInPhoneActivity.this, "登录中...");
                            logins(phones, codes);
                        } else {
                            ShowToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("'注册-----------", response);
                        MyAlertDialog.showlogining(LoginInPhoneActivity.this, "登录中...");
                        // A new account goes through the same login call as an existing one, so
                        // both cases store their session the same way.
                        logins(phones, codes);
                    }
                });
    }

    /**
     * 用户登录
     */
    private void logins(String phone, String code) {
        // Unlike registration, login uses PUT with a request body rather than form params.
        OkHttpUtils.put()
                .url(Constant.HOME_LOGIN)//url
                .addHeader("content-type", "application/json")    //设置请求头
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())//设置请求头
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")    //设置请求头
                .requestBody(MyInterface.getInstance().login_code(phone, code))//设置参数
                .build()    //构建
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyAlertDialog.dellogining();
                        ShowToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Expects data, data.oauth and data.count in the response; a field missing
                        // from the JSON would leave a null that the reads below dereference.
                        LoginBean bean = new Gson().fromJson(response, LoginBean.class);
                        SharePreferenceUtil.getInstance().setId(bean.data.getId() + "");
                        // The access token is saved before refresh() is called, so refresh() sends
                        // the freshly issued token in its Authorization header.
                        SharePreferenceUtil.getInstance().setAccess_token(bean.data.oauth.getAccess_token());
                        SharePreferenceUtil.getInstance().setRefresh_token(bean.data.oauth.getRefresh_token());
                        SharePreferenceUtil.getInstance().setLogin_length(bean.data.oauth.getExpires_in());
                        // The login time is stored as the current epoch milliseconds in text form,
                        // next to the expires_in value stored as login length.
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
                        // Registers the push alias "user_" plus the user id, for example "user_42"
                        // for id 42, so pushes can target this account.
                        JPushInterface.setAlias(LoginInPhoneActivity.this, bean.data.getId(), "user_" + bean.data.getId());
                        // Phone login goes straight to refresh(); the third-party logins reach it
                        // only after the avatar upload and profile update.
                        refresh();
                    }
                });
    }

    /**
     * 更新token
     */
    public void refresh() {
        // Finishes every login path: it trades the stored refresh token for new tokens, and only
        // its success callback closes the screen.
        OkHttpUtils.put()
                .url(Constant.HOME_REFRESH)//url
                .addHeader("content-type", "application/json")    //设置请求头
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())//设置请求头
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")    //设置请求头
                .requestBody(MyInterface.getInstance().refresh_token())//设置参数
                .build()    //构建
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        String msg = e.getMessage();
                        // An error whose message contains "invalid" wipes the stored id and both
                        // tokens, so the app no longer treats the user as logged in; any other
                        // error keeps them.
                        if (msg != null && msg.contains("invalid")) {
                            SharePreferenceUtil.getInstance().setId("");
                            SharePreferenceUtil.getInstance().setAccess_token("");
                            SharePreferenceUtil.getInstance().setRefresh_token("");
                        }
                        // The dialog is closed on both outcomes; on error the screen stays open so
                        // the user can try again.
                        MyAlertDialog.dellogining();
                        ShowToast(msg);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        TokenBean bean = new Gson().fromJson(response, TokenBean.class);
                        SharePreferenceUtil.getInstance().setAccess_token(bean.data.oauth.getAccess_token());
                        SharePreferenceUtil.getInstance().setRefresh_token(bean.data.oauth.getRefresh_token());
                        SharePreferenceUtil.getInstance().setLogin_length(bean.data.oauth.getExpires_in());
                        // The new expiry and login time replace the ones written by the login
                        // call.
                        SharePreferenceUtil.getInstance().setLogintime(System.currentTimeMillis() + "");
                        // The first name contained in who wins and is sent as the broadcast action
                        // with no extras, so the matching screen can react to the login; a who
                        // that matches none of these sends nothing.
                        if (who != null) {
                            if (who.contains("VideoActivity")) {
                                Intent intent = new Intent("VideoActivity");
                                sendBroadcast(intent);
                            } else if (who.contains("MainActivity")) {
                                Intent intent = new Intent("MainActivity");
                                sendBroadcast(intent);
                            } else if (who.contains("GuangZhuActivity")) {
                                Intent intent = new Intent("GuangZhuActivity");
                                sendBroadcast(intent);
                            } else if (who.contains("UserHomeGZActivity")) {
                                Intent intent = new Intent("UserHomeGZActivity");
                                sendBroadcast(intent);
                            } else if (who.contains("FenSiActivity")) {
                                Intent intent = new Intent("FenSiActivity");
                                sendBroadcast(intent);
                            } else if (who.contains("UserHomeFSActivity")) {
                                Intent intent = new Intent("UserHomeFSActivity");
                                sendBroadcast(intent);
                            } else if (who.contains("UserHomeSearchActivity")) {
                                Intent intent = new Intent("UserHomeSearchActivity");
                                sendBroadcast(intent);
                            } else if (who.contains("UserHomeMoreFenZhiActivity")) {
                                Intent intent = new Intent("UserHomeMoreFenZhiActivity");
                                sendBroadcast(intent);
                            }
                        }
                        MyAlertDialog.dellogining();
                        // Closing the screen is the last step of every successful login path.
                        ActivityManager.getInstance().popActivity(ActivityManager.getInstance().currentActivity());
                    }
                });
    }

    /**
     * 使用QQ
     */
    private void otherlogin(String name, final String wx) {
        Platform platform = ShareSDK.getPlatform(name);
        // Any existing authorization is removed first, so the user is asked to authorize again and
        // fresh user data is returned.
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        platform.SSOSetting(false);  //设置false表示使用SSO授权方式
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform plat, int action, Throwable throwable) {
                // Authorization errors are only logged; no dialog is open at this point and no
                // toast is shown.
                throwable.printStackTrace();
                Log.e("错误", String.valueOf(throwable.getMessage()));
            }

            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> hashMap) {
                // The dialog opens before the action check, so for any action other than
                // ACTION_USER_INFOR it stays open with no request sent.
                MyAlertDialog.showlogining(LoginInPhoneActivity.this, "登录中...");
                Log.e("返回信息", hashMap.toString());
                if (action == Platform.ACTION_USER_INFOR) {
                    PlatformDb platDB = plat.getDb();//获取数平台数据DB
                    Log.e("返回信息", platDB.getUserId() + "--" + platDB.getUserName() + "--" + platDB.getUserIcon());
                    // The wx argument picks the registration endpoint; the platform user id,
                    // token, name and icon URL come from the platform database after
                    // authorization.
                    if (wx.equals("wx")) {
                        wx_register(platDB.getUserId(), platDB.getToken(), platDB.getUserName(), platDB.getUserIcon());
                    } else {
                        // Gender "m" is sent as sex 1 and any other value as 2; getUserGender must
                        // not return null here or equals throws.
                        if (platDB.getUserGender().equals("m")) {
                            qq_register(platDB.getUserId(), platDB.getToken(), platDB.getUserName(), platDB.getUserIcon(), 1);
                        } else {
                            qq_register(platDB.getUserId(), platDB.getToken(), platDB.getUserName(), platDB.getUserIcon(), 2);
                        }
                    }
                }
            }

            @Override
            public void onCancel(Platform plat, int action) {

            }
        });
        // Passing null asks for the authorizing user's own info, which arrives in onComplete with
        // ACTION_USER_INFOR.
        platform.showUser(null);//授权并获取用户信息
    }

    /**
     * 使用微信注册
     */
    private void wx_register(final String userId, final String token, String nickName, final String iconUrl) {
        // Registers with the WeChat identity; both the receiver and otherlogin's "wx" branch lead
        // here, and the dialog is already showing.
        OkHttpUtils.post()
                .url(Constant.HOME_USER)//url
                .addHeader("content-type", "application/json")    //设置请求头
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())//设置请求头
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")    //设置请求头
                .params(MyInterface.getInstance().register_wx(userId, token, nickName, iconUrl))//设置参数
                .build()    //构建
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // As with phone registration, a duplicate-user error means the account
                        // exists and goes on to login; any other error closes the dialog.
                        if (e.getMessage() != null && e.getMessage().contains("用户重复")) {
                            wx_logins(userId, iconUrl);
                        } else {
                            MyAlertDialog.dellogining();
                            ShowToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("'注册-----------", response);
                        // Only the user id and icon URL are carried on; the token and nickname are
                        // used for registration only.
                        wx_logins(userId, iconUrl);
                    }
                });
    }

    /**
     * QQ注册
     */
    private void qq_register(String userId, String token, String nickName, final String iconUrl, int sex) {
        // Same flow as wx_register, but with the QQ parameters and the sex code chosen in
        // otherlogin.
        OkHttpUtils.post()
                .url(Constant.HOME_USER)//url
                .addHeader("content-type", "application/json")    //设置请求头
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())//设置请求头
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")    //设置请求头
                .params(MyInterface.getInstance().register_qq(userId, token, nickName, iconUrl, sex + ""))//设置参数
                .build()    //构建
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (e.getMessage() != null && e.getMessage().contains("用户重复")) {
                            qq_logins(userId, iconUrl);
                        } else {
                            MyAlertDialog.dellogining();
                            ShowToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("'注册-----------", response);
                        qq_logins(userId, iconUrl);
                    }
                });
    }

    /**
     * 使用微信登录
     */
    private void wx_logins(String userId, final String iconUrl) {
        // Logs in by platform user id alone, then stores the same session fields as the phone
        // login.
        OkHttpUtils.put()
                .url(Constant.HOME_LOGIN)//url
                .addHeader("content-type", "application/json")    //设置请求头
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())//设置请求头
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")    //设置请求头
                .requestBody(MyInterface.getInstance().login_wx(userId))//设置参数
                .build()    //构建
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyAlertDialog.dellogining();
                        ShowToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LoginBean bean = new Gson().fromJson(response, LoginBean.class);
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
                        JPushInterface.setAlias(LoginInPhoneActivity.this, bean.data.getId(), "user_" + bean.data.getId());
                        // The avatar is fetched from iconUrl as Base64 on a new thread instead of
                        // in the response callback; change_icon then sends its upload from that
                        // thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                change_icon(ImageBase64.getURLImage(iconUrl));
                            }
                        }).start();
                    }
                });
    }

    /**
     * 使用QQ登录
     */
    private void qq_logins(String userId, final String iconUrl) {
        // Same as wx_logins except the body is built by login_qq; the rest of the chain, avatar
        // upload then profile update then refresh, is identical.
        OkHttpUtils.put()
                .url(Constant.HOME_LOGIN)//url
                .addHeader("content-type", "application/json")    //设置请求头
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())//设置请求头
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")    //设置请求头
                .requestBody(MyInterface.getInstance().login_qq(userId))//设置参数
                .build()    //构建
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyAlertDialog.dellogining();
                        ShowToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LoginBean bean = new Gson().fromJson(response, LoginBean.class);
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
                        JPushInterface.setAlias(LoginInPhoneActivity.this, bean.data.getId(), "user_" + bean.data.getId());
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                change_icon(ImageBase64.getURLImage(iconUrl));
                            }
                        }).start();
                    }
                });
    }

    /**
     * 上传图片
     */
    private void change_icon(String s) {
        // Uploads the avatar as a data URI: the Base64 text s gets the "data:image/jpg;base64,"
        // prefix. An error here closes the dialog and the flow stops before refresh().
        OkHttpUtils.post()
                .url(Constant.HOME_IMAGE)//url
                .addHeader("content-type", "application/json")    //设置请求头
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())//设置请求头
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")    //设置请求头
                .params(MyInterface.getInstance().add_icon("data:image/jpg;base64," + s))//设置参数
                .build()    //构建
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyAlertDialog.dellogining();
                        ShowToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("更新头像'-----------", response);
                        ImageBean bean = new Gson().fromJson(response, ImageBean.class);
                        // The uri from the upload response becomes the new avatar in change_info.
                        change_info(bean.data.getUri());
                    }
                });
    }

    /**
     * 更改信息
     */
    private void change_info(String uri) {
        // Writes the uploaded image uri into the user profile, then refreshes the locally stored
        // profile fields from the reply.
        OkHttpUtils.put()
                .url(Constant.HOME_GETINFO)//url
                .addHeader("content-type", "application/json")    //设置请求头
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())//设置请求头
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")    //设置请求头
                .requestBody(MyInterface.getInstance().change_img(uri))//设置参数
                .build()    //构建
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyAlertDialog.dellogining();
                        ShowToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("更新信息'-----------", response);
                        UserBean bean = new Gson().fromJson(response, UserBean.class);
                        SharePreferenceUtil.getInstance().setNickname(bean.data.getNickname());
                        SharePreferenceUtil.getInstance().setSign(bean.data.getSignature());
                        SharePreferenceUtil.getInstance().setEmail(bean.data.getMail());
                        SharePreferenceUtil.getInstance().setQq(bean.data.getQq());
                        SharePreferenceUtil.getInstance().setAvatar(bean.data.getAvatar());
                        SharePreferenceUtil.getInstance().setAvatar_url(bean.data.getAvatar_private_url());
                        // The success toast comes before refresh(), so it shows even if the token
                        // refresh then fails.
                        ShowToast("登录成功");
                        refresh();
                    }
                });
    }

    /**
     * Gets the WeChat result from the broadcast action "LoginInPhoneActivity"; the sender must put
     * a WXUserInfo under "info" and the access token under "token".
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "info" extra leaves info null, and the call below then throws when reading
            // it.
            WXUserInfo info = (WXUserInfo) intent.getSerializableExtra("info");
            String accsstoken = intent.getStringExtra("token");
            MyAlertDialog.showlogining(LoginInPhoneActivity.this, "登录中...");
            // The WeChat unionid, not an openid, serves as the platform user id for registration
            // and later login.
            wx_register(info.getUnionid(), accsstoken, info.getNickname(), info.getHeadimgurl());
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in registerReceiver; the two calls must stay paired with
        // the same receiver instance.
        unregisterReceiver(receiver);
    }

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("LoginInPhoneActivity");
        // The filter matches only the action string "LoginInPhoneActivity", which is the action a
        // WeChat result broadcast has to use.
        registerOwnReceiver(receiver, filter);
    }
}
