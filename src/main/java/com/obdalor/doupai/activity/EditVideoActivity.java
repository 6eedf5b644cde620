/*
 * Full-screen screen that previews a video and then either returns a title or uploads the local
 * clip. The "who" intent extra picks the mode: "播放" plays a remote vid using STS credentials kept
 * in SharePreferenceUtil; any other value plays a local file. The first surfaceCreated builds the
 * player and starts playback. In play mode it first runs getSTS, which stores fresh credentials
 * and then plays, refreshes the upload token or uploads. The confirm button either returns the
 * title, uploads straight away when size is "0", or forwards the clip to FaBuDetailsActivity.
 */
package com.obdalor.doupai.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.obdalor.doupai.R;
import com.obdalor.doupai.base.BaseActivity;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.entity.STSBean;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.MyDataCleanManager;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class EditVideoActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.video_view)
    SurfaceView videoView;
    /**
     * Saved in surfaceCreated; playvideo hands it to the player, so playback can only start once a
     * surface exists.
     */
    private SurfaceHolder mySurfaceHolder;
    /**
     * Created only on the first surfaceCreated, and set back to null in onDestroy.
     */
    private AliyunVodPlayer aliyunVodPlayer;
    @InjectView(R.id.img)
    ImageView img;
    @InjectView(R.id.reset)
    Button reset;

    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.title)
    EditText title;
    @InjectView(R.id.deter)
    Button deter;
    @InjectView(R.id.bottom_lin)
    LinearLayout bottom_lin;
    @InjectView(R.id.video_start)
    ImageView video_start;

    /**
     * Remote image URL in play mode, or a local file path otherwise; both are passed on to the
     * upload and to the next screen.
     */
    private String imgs;
    /**
     * A vid in play mode, or a local video path otherwise.
     */
    private String videos;
    /**
     * Mode taken from the "who" extra. Every branch compares it with equals, so the extra must be
     * present.
     */
    private String whos = "";
    /**
     * Stays "0" only in play mode; otherwise it is replaced by the "size" extra. The value "0"
     * makes the confirm button upload at once.
     */
    private String sizes = "0";
    private String titles = null;
    /**
     * Created lazily by upload and nulled again on success or failure, so each new upload shows a
     * new dialog.
     */
    private ProgressDialog progressDialog;
    private VODSVideoUploadClient vodsVideoUploadClient;
    private String currentid;
    /**
     * Makes surfaceCreated build the player only once; later surface recreations just reattach the
     * display.
     */
    private boolean isfirstsurface = false;


    @Override
    protected int setContentViewResId() {
        // The flag is set here, before the layout id is returned and the content is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_editvideo;
    }

    @Override
    public void init() {
        // Alpha runs from 0 to 255, so 204 leaves the bar about 80% opaque, and 51 leaves the
        // title and reset backgrounds about 20% opaque.
        bottom_lin.getBackground().setAlpha(204);
        title.getBackground().setAlpha(51);
        reset.getBackground().setAlpha(51);
        whos = getIntent().getStringExtra("who");
        if (whos.equals("播放")) {
            videos = getIntent().getStringExtra("vid");
            imgs = getIntent().getStringExtra("img");
            titles = getIntent().getStringExtra("title");
            currentid = getIntent().getStringExtra("currentid");
            Picasso.with(this).load(imgs)
                    .into(img);
        } else {
            videos = getIntent().getStringExtra("videopath");
            imgs = getIntent().getStringExtra("imgpath");
            sizes = getIntent().getStringExtra("size");
            titles = getIntent().getStringExtra("title");
            currentid = getIntent().getStringExtra("currentid");
            Picasso.with(this).load("file://" + imgs)
                    .into(img);
        }
        if (titles != null) {
            title.setText(titles);
        }

        // The "currentid" extra must also be present; a value of "1" hides the title editor.
        if (currentid.equals("1")) {
            title.setVisibility(View.GONE);
        }

        // Re-editing only makes sense for an already published video, so reset is shown in play
        // mode alone.
        if (whos.equals("播放")) {
            reset.setVisibility(View.VISIBLE);
        } else {
            reset.setVisibility(View.GONE);
        }

        //初始化视频上传
        vodsVideoUploadClient = new VODSVideoUploadClientImpl(getApplicationContext());
        // The client is kept for the activity's lifetime and released in onDestroy.
        vodsVideoUploadClient.init();

    }

    @Override
    public void initDate() {
        // Puts the surface above the window and makes it fully transparent, so the cover image
        // stays visible until frames are drawn.
        videoView.setZOrderOnTop(true);
        videoView.setZOrderMediaOverlay(true);
        videoView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        videoView.setBackgroundColor(Color.parseColor("#00000000"));
        videoView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mySurfaceHolder = holder;
                mySurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU);//设置缓冲类型
                mySurfaceHolder.setKeepScreenOn(true);//保持屏幕常亮
                // On the first surface, play mode fetches credentials before playing because
                // playvideo reads them from preferences. Local mode plays directly.
                if (isfirstsurface == false) {
                    isfirstsurface = true;
                    Log.e("的说法发送", videos);
                    initVodPlayer();
                    if (whos.equals("播放")) {
                        getSTS("播放");
                    } else {
                        playvideo();
                    }
                } else if (aliyunVodPlayer != null) {
                    aliyunVodPlayer.setDisplay(holder);
                }

            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

            }
        });

    }

    /**
     * Chooses the source by mode. prepareAsync returns at once, and the prepared listener set in
     * initVodPlayer starts playback. The remote branch depends on getSTS having stored credentials
     * just before.
     */
    private void playvideo() {
        if (whos.equals("播放")) {
            AliyunVidSts aliyunVidSts = new AliyunVidSts();
            aliyunVidSts.setVid(videos);
            aliyunVidSts.setAcId(SharePreferenceUtil.getInstance().getAccessKeyId());
            aliyunVidSts.setAkSceret(SharePreferenceUtil.getInstance().getAccessKeySecret());
            aliyunVidSts.setSecurityToken(SharePreferenceUtil.getInstance().getSecurityToken());
            aliyunVodPlayer.setDisplay(mySurfaceHolder);
            aliyunVodPlayer.prepareAsync(aliyunVidSts);
            aliyunVodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        } else {
            AliyunLocalSource.AliyunLocalSourceBuilder asused = new AliyunLocalSource.AliyunLocalSourceBuilder();
            asused.setSource(videos);
            aliyunVodPlayer.setDisplay(mySurfaceHolder);
            aliyunVodPlayer.prepareAsync(asused.build());
            aliyunVodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        }
    }

    /**
     * Must run before playvideo, which uses aliyunVodPlayer without a null check. Listeners chain
     * the flow: prepared starts playback, the first frame hides the cover, some errors refetch
     * credentials, and completion replays.
     */
    private void initVodPlayer() {
        aliyunVodPlayer = new AliyunVodPlayer(this);
        aliyunVodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                aliyunVodPlayer.start();
            }
        });
        aliyunVodPlayer.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                //把背景图片去掉
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        img.setVisibility(View.GONE);
                    }

                }, 100);

            }
        });

        //设置SDK错误的回调。
        aliyunVodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int code, int extra, String msg) {
                Log.e("------------------", "播放错误:" + msg);
                // Only these three messages cause a refetch, and getSTS("播放") then prepares
                // playback again. Any other error is only logged.
                if (msg.contains("鉴权过期，请重新获取新的鉴权信息") || msg.contains("服务器返回数据错误") || msg.contains("播放错误:请求saas服务器错误")) {
                    getSTS("播放");
                }
            }
        });

        //设置播放正常完成的回调。
        aliyunVodPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                Log.e("------------------", "播放正常完成时触发");
                // Replaying on completion makes the preview loop.
                aliyunVodPlayer.replay();
            }
        });
        aliyunVodPlayer.enableNativeLog();
    }

    /**
     * Fetches STS credentials and saves them, so playvideo can read them later. A type of "播放"
     * then plays, "刷新" refreshes the upload token, and any other type uploads with the freshly
     * returned bean. On a request error nothing plays or uploads.
     */
    public void getSTS(final String type) {
        OkHttpUtils.get().url(Constant.HOME_STS)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("获取sts授权", "onResponse");
                        // The values are stored before the type branch, so the playvideo call
                        // below reads the credentials from this same response.
                        STSBean stsBean = new Gson().fromJson(response, STSBean.class);
                        SharePreferenceUtil.getInstance().setAccessKeyId(stsBean.data.getAccessKeyId());
                        SharePreferenceUtil.getInstance().setAccessKeySecret(stsBean.data.getAccessKeySecret());
                        SharePreferenceUtil.getInstance().setSecurityToken(stsBean.data.getSecurityToken());
                        SharePreferenceUtil.getInstance().setExpriedTime(stsBean.data.getExpiration());
                        SharePreferenceUtil.getInstance().setSTSTime(stsBean.data.getBeiJinExpiration());
                        if (type.equals("播放")) {
                            playvideo();
                        } else if (type.equals("刷新")) {
                            // Uses the new expiration, so the client can report expiry again later
                            // and cause another refresh.
                            vodsVideoUploadClient.refreshSTSToken(stsBean.data.getAccessKeyId(), stsBean.data.getAccessKeySecret(),
                                    stsBean.data.getSecurityToken(), stsBean.data.getExpiration());
                        } else {
                            upload(stsBean);
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ShowToast("获取授权失败");
                    }
                });
    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        reset.setOnClickListener(this);
        deter.setOnClickListener(this);
        videoView.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_view:
                // Compares the state's text name. Only "Started" and "Paused" toggle playback;
                // taps in any other state do nothing.
                if (aliyunVodPlayer.getPlayerState().toString().equals("Started")) {
                    // The play icon doubles as a "paused by the user" marker that onResume checks.
                    video_start.setVisibility(View.VISIBLE);
                    aliyunVodPlayer.pause();

                } else {
                    if (aliyunVodPlayer.getPlayerState().toString().equals("Paused")) {
                        video_start.setVisibility(View.GONE);
                        aliyunVodPlayer.resume();
                    }
                }
                break;
            case R.id.back:
                // Leaves without a result.
                ActivityManager.getInstance().popActivity(ActivityManager.getInstance().currentActivity());
                break;
            case R.id.deter:
                if (whos.equals("播放")) {
                    // The empty check comes first, so substring(0, 1) always has a character to
                    // read.
                    if (title.getText().toString().isEmpty()) {
                        ShowToast("请输入标题");
                    } else {
                        if (title.getText().toString().substring(0, 1).equals(" ")) {
                            ShowToast("不能以空格开头");
                        } else {
                            Bundle mbundle = new Bundle();
                            mbundle.putString("data", title.getText().toString());
                            // Returns the title under "data" with code 2.
                            ActivityManager.getInstance().popActivitywithresultAndbundle(this, mbundle, 2);
                        }

                    }
                } else {
                    // A size of "0" uploads at once, skipping the title checks. Any other size
                    // forwards the clip and title to FaBuDetailsActivity.
                    if (sizes.equals("0")) {
                        getSTS("上传");
                    } else {
                        if (title.getText().toString().isEmpty()) {
                            ShowToast("请输入标题");
                        } else {
                            if (title.getText().toString().substring(0, 1).equals(" ")) {
                                ShowToast("不能以空格开头");
                            } else {
                                Bundle mbundle = new Bundle();
                                mbundle.putString("who", whos);
                                mbundle.putString("imgpath", imgs);
                                mbundle.putString("videopath", videos);
                                mbundle.putString("size", sizes);
                                mbundle.putString("choice_text", title.getText().toString());
                                mbundle.putString("gettitle", "无");
                                // This screen is popped first, and the next one starts with
                                // request code 1.
                                ActivityManager.getInstance().popActivity(ActivityManager.getInstance().currentActivity());
                                ActivityManager.getInstance().startNextActivitywithBundle_ForResult_go(FaBuDetailsActivity.class, mbundle, 1);
                            }
                        }
                    }
                }
                break;
            case R.id.reset:
                // Shares code 2 with the title result, so the caller tells them apart by the
                // "data" value "重新编辑". It can only be reached in play mode, where reset is
                // visible.
                Bundle mbundle = new Bundle();
                mbundle.putString("data", "重新编辑");
                ActivityManager.getInstance().popActivitywithresultAndbundle(this, mbundle, 2);
                break;
        }

    }


    /**
     * Builds an upload of the local video and cover with the given credentials: up to 3 retries
     * and 10-second connect and socket timeouts. The video is set to be transcoded and sent to
     * category 1. The callbacks drive the progress dialog, token refresh and the result.
     */
    private void upload(STSBean stsBean) {
        //视频上传
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置进度条的样式
            progressDialog.setMessage("正在上传...");
            progressDialog.setProgress(0);
            progressDialog.show();
        }

        VodHttpClientConfig vodHttpClientConfig = new VodHttpClientConfig.Builder()
                .setMaxRetryCount(3)
                .setConnectionTimeout(10 * 1000)
                .setSocketTimeout(10 * 1000)
                .build();

        SvideoInfo svideoInfo = new SvideoInfo();

        // Title and description each call currentTimeMillis, so their numbers may differ by a
        // millisecond.
        svideoInfo.setTitle(SharePreferenceUtil.getInstance().getNickname() + "-" + "第一个视频-" + System.currentTimeMillis());
        svideoInfo.setDesc(SharePreferenceUtil.getInstance().getNickname() + "-" + "第一个视频-" + System.currentTimeMillis());
        //视频的分类ID
        svideoInfo.setCateId(1);


        VodSessionCreateInfo vodSessionCreateInfo = new VodSessionCreateInfo.Builder()
                .setImagePath(imgs)//本地截图存放路径
                .setVideoPath(videos)//本地视频路径
                .setAccessKeyId(stsBean.data.getAccessKeyId())//AccessKeyId
                .setAccessKeySecret(stsBean.data.getAccessKeySecret())//AccessKeySecret
                .setSecurityToken(stsBean.data.getSecurityToken())//SecurityToken
                .setExpriedTime(stsBean.data.getExpiration())
                .setIsTranscode(true)
                .setSvideoInfo(svideoInfo)//视频信息
                .setVodHttpClientConfig(vodHttpClientConfig)
                .build();

        vodsVideoUploadClient.uploadWithVideoAndImg(vodSessionCreateInfo, new VODSVideoUploadCallback() {
            @Override
            public void onUploadSucceed(String videoId, String imageUrl) {
                if (imageUrl.contains("https") != true) {
                    imageUrl = imageUrl.replace("http", "https");
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // A clip made in "裁剪" mode is deleted from local storage once it is uploaded.
                if (whos.equals("裁剪")) {
                    MyDataCleanManager.deleteSingleFile(videos);
                }
                ShowToast("上传成功");
                SharePreferenceUtil.getInstance().setVid(videoId);
                Log.e("上传-------------------", "onUploadSucceedvideoId:" + videoId + ",imageUrl:" + imageUrl);
                Bundle mbundle = new Bundle();
                mbundle.putString("context", "第一个视频");
                mbundle.putString("choice_text", "第一个视频");
                mbundle.putString("imgpath", imgs);
                mbundle.putString("videopath", videos);
                mbundle.putString("type", "免费");
                mbundle.putString("money", "0");
                mbundle.putString("videoId", videoId);
                mbundle.putString("imageUrl", imageUrl);
                // Returns the new videoId and the image URL with result code 1, along with fixed
                // "免费" and "0" pricing.
                ActivityManager.getInstance().popActivitywithresultAndbundle(ActivityManager.getInstance().currentActivity(), mbundle, 1);
            }

            @Override
            public void onUploadFailed(String code, String message) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                ShowToast("上传失败" + "onUploadFailed" + "code" + code + "message" + message);

            }

            @Override
            public void onUploadProgress(long uploadedSize, long totalSize) {
                // Converts to a percentage: 5,000,000 of 20,000,000 bytes gives 5,000,000 × 100 /
                // 20,000,000 = 25. Multiplying first keeps integer division from truncating to 0.
                long numvideo = (uploadedSize * 100 / totalSize);
                Log.e("上传-------------------", "onUploadProgress" + numvideo);
                progressDialog.setMax(100);
                progressDialog.setProgress((int) numvideo);

            }

            @Override
            public void onSTSTokenExpried() {
                //获取新的STS凭证并刷新上传令牌
                Log.e("上传-------------------", "onSTSTokenExpried");
                // Fetches new credentials; getSTS then refreshes the upload token with them.
                getSTS("刷新");
            }

            @Override
            public void onUploadRetry(String code, String message) {
                // 上传重试
                Log.e("上传重试的提醒---------------", "onUploadRetry" + "code" + code + "message" + message);

            }

            @Override
            public void onUploadRetryResume() {
                // 上传重试成功
                Log.e("上传-------------------", "onUploadRetryResume");
            }
        });
    }


    /**
     * Returns true as soon as any character is a digit, an ASCII letter or a CJK ideograph in
     * U+4E00–U+9FA5. It returns false for an empty string or when no character matches. For
     * example, "😀a" is true because of 'a', and "😀" alone is false. Each character is tested on
     * its own, so "[0-9]*" matches exactly one digit.
     */
    private boolean noContainsEmoji(String source) {
        for (int i = 0; i < source.length(); i++) {
            Pattern p = Pattern.compile("[0-9]*");
            Matcher m = p.matcher(source.charAt(i) + "");
            if (m.matches()) {
                return true;
            }
            p = Pattern.compile("[a-zA-Z]");
            m = p.matcher(source.charAt(i) + "");
            if (m.matches()) {
                return true;
            }
            Pattern pattern = Pattern
                    .compile("[\u4e00-\u9fa5]");
            Matcher matcher = pattern.matcher(String.valueOf(source.charAt(i)));
            if (matcher.matches()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (aliyunVodPlayer != null) {
            // Paired with onResume so playback stops while the screen is hidden.
            aliyunVodPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Leaves the video paused when the user paused it, which video_start being visible shows.
        if (aliyunVodPlayer != null && video_start.getVisibility() != View.VISIBLE) {
            aliyunVodPlayer.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped before release and then nulled, so the lifecycle methods' null
        // checks skip it afterwards.
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.stop();
            aliyunVodPlayer.release();
            aliyunVodPlayer = null;
        }
        //释放上传
        vodsVideoUploadClient.release();
        vodsVideoUploadClient = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the @InjectView fields through the generated injector, after super.onCreate.
        super.onCreate(savedInstanceState);
        //初始化绑定
        ButterKnife.inject(this);

    }


}
