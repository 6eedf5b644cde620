// Stand-in for the VOD short-video upload SDK (com.alibaba.sdk.android.vod.upload): a working replacement written from the app's calls; not the library's code.
// It uploads to the app's backend replacement at System property "doupai.host" (default http://127.0.0.1:8866/):
//   POST {host}vod/image                               body = cover bytes -> 200 {"url"}
//   POST {host}vod/video?title=&desc=&cover=<image url> body = video bytes -> 200 {"video_id","video_url"}
// both with headers X-Access-Key-Id and X-Security-Token; 403 {"message","code"} when the STS values are unknown or expired.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads on a background thread; every callback is posted to the main thread, and none after
 * release(). A 403 reports onSTSTokenExpried() and then onUploadFailed("403", message); the upload
 * is not resumed. refreshSTSToken() sets the credentials the following requests send.
 */
public class VODSVideoUploadClientImpl implements VODSVideoUploadClient {

    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile String accessKeyId;
    private volatile String securityToken;
    private volatile boolean released;

    public VODSVideoUploadClientImpl(Context context) {
    }

    @Override
    public void init() {
        released = false;
    }

    @Override
    public void uploadWithVideoAndImg(final VodSessionCreateInfo info, final VODSVideoUploadCallback callback) {
        accessKeyId = info.getAccessKeyId();
        securityToken = info.getSecurityToken();
        new Thread(() -> upload(info, callback)).start();
    }

    /**
     * Only the key id and token are kept here, to go out as request headers; accessKeySecret and
     * expiredTime are ignored, whereas Aliyun STS credentials work by signing each request with
     * the secret.
     */
    @Override
    public void refreshSTSToken(String accessKeyId, String accessKeySecret, String securityToken, String expiredTime) {
        this.accessKeyId = accessKeyId;
        this.securityToken = securityToken;
    }

    @Override
    public void release() {
        released = true;
    }

    private void upload(VodSessionCreateInfo info, VODSVideoUploadCallback cb) {
        File image = new File(info.getImagePath());
        File video = new File(info.getVideoPath());
        for (File f : new File[]{image, video}) {
            if (!f.isFile()) {
                post(() -> cb.onUploadFailed("FileNotExist", f.getPath()));
                return;
            }
        }
        VodHttpClientConfig config = info.getVodHttpClientConfig();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(config.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(config.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(config.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .build();
        String host = System.getProperty("doupai.host", "http://127.0.0.1:8866/");
        long total = image.length() + video.length();

        JsonObject img = send(client, HttpUrl.get(host + "vod/image"), image, config.getMaxRetryCount(), cb);
        if (img == null) {
            return;
        }
        post(() -> cb.onUploadProgress(image.length(), total));
        String imageUrl = img.get("url").getAsString();

        SvideoInfo svideoInfo = info.getSvideoInfo();
        HttpUrl url = HttpUrl.get(host + "vod/video").newBuilder()
                .addQueryParameter("title", svideoInfo.getTitle())
                .addQueryParameter("desc", svideoInfo.getDesc())
                .addQueryParameter("cover", imageUrl)
                .build();
        JsonObject vid = send(client, url, video, config.getMaxRetryCount(), cb);
        if (vid == null) {
            return;
        }
        post(() -> cb.onUploadProgress(total, total));
        String videoId = vid.get("video_id").getAsString();
        post(() -> cb.onUploadSucceed(videoId, imageUrl));
    }

    /**
     * Returns the 200 answer, or null after reporting the failure. A network error is retried up
     * to retries times.
     */
    private JsonObject send(OkHttpClient client, HttpUrl url, File file, int retries, VODSVideoUploadCallback cb) {
        for (int attempt = 0; ; attempt++) {
            Request request = new Request.Builder().url(url)
                    .header("X-Access-Key-Id", accessKeyId == null ? "" : accessKeyId)
                    .header("X-Security-Token", securityToken == null ? "" : securityToken)
                    .post(RequestBody.create(OCTET, file))
                    .build();
            try (Response response = client.newCall(request).execute()) {
                String body = response.body().string();
                if (attempt > 0) {
                    post(cb::onUploadRetryResume);
                }
                if (response.code() == 200) {
                    return new JsonParser().parse(body).getAsJsonObject();
                }
                String code = String.valueOf(response.code());
                String message = message(body);
                if (response.code() == 403) {
                    post(cb::onSTSTokenExpried);
                }
                post(() -> cb.onUploadFailed(code, message));
                return null;
            } catch (IOException e) {
                if (attempt < retries) {
                    post(() -> cb.onUploadRetry("NetworkError", e.getMessage()));
                } else {
                    post(() -> cb.onUploadFailed("NetworkError", e.getMessage()));
                    return null;
                }
            }
        }
    }

    private static String message(String body) {
        try {
            return new JsonParser().parse(body).getAsJsonObject().get("message").getAsString();
        } catch (RuntimeException e) {
            return body;
        }
    }

    private void post(Runnable r) {
        main.post(() -> {
            if (!released) {
                r.run();
            }
        });
    }
}
