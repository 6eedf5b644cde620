/*
 * loginWeixin sends the request. WeChat then starts this activity, whose onCreate hands the intent
 * to the shared MyAppCation.wxapi, which calls onReq or onResp. onResp runs two GET requests in
 * sequence through get(): the token reply's access_token and openid feed getuserinfo, and its
 * reply becomes the broadcast. Each handled outcome ends in finish(), either directly or through
 * fail() with a toast.
 */
package com.obdalor.doupai.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.base.MyAppCation;
import com.obdalor.doupai.entity.WXUserInfo;
import com.obdalor.doupai.http.MyStringCallback;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * WeChat sign-in. loginWeixin asks WeChat for an auth code; WeChat answers through this activity.
 * The code is traded for an access token at the WeChat sign-in service (Constant.WX_HOST), the
 * token for the user's info, and both are broadcast to the login screens ("LoginDialogActivity",
 * "LoginInPhoneActivity": extras "info" WXUserInfo, "token" access token). No UI of its own.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static void loginWeixin(Context context, IWXAPI api) {
        SendAuth.Req req = new SendAuth.Req();
        // The requested scope is what allows the later sns/userinfo call to return the profile.
        req.scope = "snsapi_userinfo";
        req.state = "doupai_login";
        api.sendReq(req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // false means the intent is not a WeChat callback, so no handler will run and the activity
        // closes at once.
        if (!MyAppCation.wxapi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the activity just closes.
        finish();
    }

    /**
     * Only a granted sign-in (errCode 0) goes on; a refused or cancelled one just closes.
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Map<String, String> params = new HashMap<>();
            params.put("appid", Constant.WX_APP_ID);
            params.put("secret", Constant.WX_APP_SECRET);
            // The one-time code from the auth response is what the token endpoint trades for an
            // access token.
            params.put("code", ((SendAuth.Resp) resp).code);
            params.put("grant_type", "authorization_code");
            get("sns/oauth2/access_token", params, new MyStringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    JsonObject token = new JsonParser().parse(response).getAsJsonObject();
                    // A token reply without access_token is treated as the service's error form,
                    // and fail shows its errmsg.
                    if (!token.has("access_token")) {
                        fail(token);
                        return;
                    }
                    // openid is read from the same reply and identifies the user to the userinfo
                    // call.
                    getuserinfo(token.get("access_token").getAsString(), token.get("openid").getAsString());
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    fail(null);
                }
            });
        } else {
            finish();
        }
    }

    private void getuserinfo(final String access_token, String openid) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("openid", openid);
        get("sns/userinfo", params, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                JsonObject json = new JsonParser().parse(response).getAsJsonObject();
                // An errcode field marks a failed profile reply; otherwise the JSON is mapped onto
                // WXUserInfo by Gson.
                if (json.has("errcode")) {
                    fail(json);
                    return;
                }
                WXUserInfo info = new Gson().fromJson(json, WXUserInfo.class);
                for (String action : new String[]{"LoginDialogActivity", "LoginInPhoneActivity"}) {
                    Intent intent = new Intent(action);
                    // Limiting each broadcast to this package means only this app's receivers get
                    // the profile and token.
                    intent.setPackage(getPackageName());
                    intent.putExtra("info", info);
                    intent.putExtra("token", access_token);
                    sendBroadcast(intent);
                }
                // The activity closes only after both broadcasts are sent, since it has no view of
                // its own.
                finish();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                fail(null);
            }
        });
    }

    private void get(String path, Map<String, String> params, MyStringCallback callback) {
        // Constant.WX_HOST is joined directly to path, so it must end with a slash; params are
        // sent as query parameters.
        OkHttpUtils.get().url(Constant.WX_HOST + path).params(params).build().execute(callback);
    }

    /**
     * The service answers an error as {"errcode", "errmsg"}; its errmsg is shown when there is one.
     */
    private void fail(JsonObject error) {
        // With no JSON, as after a network error, or with no errmsg, the fixed message is shown.
        Toast.makeText(this, error != null && error.has("errmsg") ? error.get("errmsg").getAsString() : "微信登录失败",
                Toast.LENGTH_SHORT).show();
        finish();
    }
}
