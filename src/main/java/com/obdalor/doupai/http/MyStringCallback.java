/*
 * Turns OkHttp responses into strings for callers: a 2xx response returns its body text, and any
 * other status is logged and turned into a thrown Exception. The message of that Exception comes
 * from the JSON error body parsed with Gson into ErrorBean. Subclasses supply only the remaining
 * Callback methods.
 */
package com.obdalor.doupai.http;

import android.util.Log;

import com.obdalor.doupai.entity.ErrorBean;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Description:http请求返回信息
 */

public abstract class MyStringCallback extends Callback<String> {

    @Override
    public boolean validateReponse(Response response, int id) {
        // Returning true for every status leaves the 2xx check to parseNetworkResponse below.
        return true;
    }

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        if (response.code() >= 200 && response.code() < 300) {
            // The body can be read only once, so the string is returned straight away.
            return response.body().string();
        } else {
            String errorInfo = "";
            Log.e("'错误信息", response.code() + "");
            // The body is read once into jsonString, and that one copy serves both the log line
            // and the Gson parse.
            String jsonString = response.body().string();
            Log.e("'错误信息", jsonString);
            //含debug信息时会构造一个去掉debug内容的json,但解析仍使用原始json
            try {
                if (jsonString.contains("debug")) {
                    int key = jsonString.indexOf("debug");
                    String json = jsonString.substring(0, key);
                    String truncatedJson = json + "debug\":{}}";
                    // The parse uses the full jsonString, so the message field is read whatever
                    // follows "debug".
                    ErrorBean bean = new Gson().fromJson(jsonString, ErrorBean.class);
                    errorInfo = bean.getMessage();
                    Log.e("'1错误信息", bean.getMessage() + "---" + bean.getCode());
                } else {
                    ErrorBean bean = new Gson().fromJson(jsonString, ErrorBean.class);
                    errorInfo = bean.getMessage();
                    Log.e("'2错误信息", bean.getMessage() + "---" + bean.getCode());
                }
            } catch (Exception e) {
                // An empty body (no bean) or one that is not JSON.
                Log.e("'错误信息", "parse failed", e);
                errorInfo = response.code() + "";
            }
            // Every non-2xx response ends here, and the exception message is the server's message
            // field, or the HTTP status code when the body does not parse.
            Exception exception = new Exception(errorInfo);
            throw exception;
        }
    }
}
