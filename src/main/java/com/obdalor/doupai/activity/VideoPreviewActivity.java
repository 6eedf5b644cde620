/*
 * Plays videos with the Aliyun VOD player on a transparent SurfaceView and, in list mode, offers
 * game or story choices between clips. The "who" intent extra picks the mode in init: "预览" reads a
 * list of VideoPreviewBean, while "播放" and every other value read a single vid and cover image.
 * When the surface first appears, initVodPlayer builds the player and getSTS fetches credentials;
 * the response stores them in SharePreferenceUtil and calls playvideo. The completion listener and
 * the jump button then show overlays, and the click handlers update currvideoid, current_list_pos
 * or current_id before calling playvideo again.
 */
package com.obdalor.doupai.activity;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aliyun.struct.snap.AliyunSnapVideoParam;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.obdalor.doupai.R;
import com.obdalor.doupai.base.BaseActivity;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.entity.STSBean;
import com.obdalor.doupai.entity.VideoPreviewBean;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

/**
 * The activity is the single click handler for all seven views registered in initListener, and
 * onClick dispatches on the view id.
 */
public class VideoPreviewActivity extends BaseActivity implements View.OnClickListener {
    private AliyunSnapVideoParam recordParam;
    @InjectView(R.id.video_view)
    SurfaceView videoView;
    @InjectView(R.id.img)
    ImageView img;
    @InjectView(R.id.zaozao)
    RelativeLayout zaozao;
    @InjectView(R.id.gonext2)
    ImageView gonext2;
    @InjectView(R.id.game1)
    RelativeLayout game1;
    @InjectView(R.id.left_text)
    Button leftText;
    @InjectView(R.id.right_text)
    Button rightText;
    @InjectView(R.id.game2)
    RelativeLayout game2;
    @InjectView(R.id.endtext)
    TextView endtext;
    @InjectView(R.id.reset)
    Button reset;
    @InjectView(R.id.restart)
    LinearLayout restart;
    @InjectView(R.id.jump)
    LinearLayout jump;
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.bottom_lin)
    LinearLayout bottom_lin;


    /**
     * Mode key read from the "who" extra; init, playvideo, the completion listener and jump all
     * call equals on it, so it must be non-null before any of them runs.
     */
    private String who = "";

    private String vid = "";

    /**
     * Holds "游戏" or "故事" in preview mode; any other value makes completion show only the zaozao
     * overlay, with no next step offered.
     */
    private String type = "";
    private List<VideoPreviewBean> list;
    /**
     * Index of the next clip in game mode. It is advanced before the list size check, so after the
     * last of three clips it becomes 3 and the end text shows.
     */
    private int current_list_pos = 0;
    /**
     * Path of the current story node. The root is "1" and each choice appends "-1" or "-2", so
     * picking left then right gives "1-1-2"; children are found by matching VideoPreviewBean ids
     * against this value plus a suffix.
     */
    private String current_id = "1";
    /**
     * Source that playvideo hands to the player: a local path when who is "接龙", and a VOD video id
     * otherwise.
     */
    private String currvideoid;
    /**
     * Video ids of the two story branches. They are filled when the option buttons are set up and
     * read when one of them is clicked.
     */
    private String leftvid;
    private String rightvid;

    /**
     * Latest surface holder from either surface callback; playvideo attaches the player to it on
     * every call.
     */
    private SurfaceHolder mySurfaceHolder;

    private AliyunVodPlayer aliyunVodPlayer = null;//播放器和配置参数

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_videopreview;
    }


    private static final int REQUEST_RECORD = 2001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    public void init() {
        who = getIntent().getStringExtra("who");
        // Preview mode starts from the first list entry for both game and story, showing its image
        // as a cover until the first frame. The list must therefore hold at least one entry.
        if (who.equals("预览")) {
            type = getIntent().getStringExtra("type");
            list = (List<VideoPreviewBean>) getIntent().getSerializableExtra("list");
            currvideoid = list.get(0).getVid();
            Picasso.with(this).load(list.get(0).getImg()).into(img);
            bottom_lin.setVisibility(View.VISIBLE);

        } else if (who.equals("播放")) {
            vid = getIntent().getStringExtra("vid");
            currvideoid = vid;
            Picasso.with(this).load(getIntent().getStringExtra("img")).into(img);
            reset.setVisibility(View.VISIBLE);
        } else {
            vid = getIntent().getStringExtra("vid");
            currvideoid = vid;
            Picasso.with(this).load("file://" + getIntent().getStringExtra("img")).into(img);
            reset.setVisibility(View.VISIBLE);
        }
        // An alpha of 51 out of 255 gives both backgrounds about 20% opacity. Both are set in
        // every mode, so both views need a background drawable.
        reset.getBackground().setAlpha(51);
        bottom_lin.getBackground().setAlpha(51);
    }

    @Override
    public void initDate() {
        // Places the surface above the activity window and makes it transparent, so the window
        // content shows through wherever the player has not drawn.
        videoView.setZOrderOnTop(true);
        videoView.setZOrderMediaOverlay(true);
        videoView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        videoView.setBackgroundColor(Color.parseColor("#00000000"));
        videoView.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mySurfaceHolder = holder;
                holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
                holder.setKeepScreenOn(true);
                // The flag keeps player creation and the first credential request to a single run,
                // so a repeated surfaceCreated cannot build a second player.
                if (!isfirstsurface) {
                    isfirstsurface = true;
                    Log.e("的说法发送", currvideoid);
                    // The player must exist before getSTS is called, because the STS response
                    // calls playvideo, which uses aliyunVodPlayer and the mySurfaceHolder set just
                    // above.
                    initVodPlayer();
                    getSTS();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Every destroyed surface swaps this callback for a fresh one, so the player is
                // reattached whenever the view gets a new surface.
                holder.removeCallback(this);
                newsurface();
            }
        });


    }

    /**
     * Registers a replacement callback that only reattaches the existing player to the new
     * surface, without preparing the clip again. On destroy it removes itself and calls newsurface
     * again, so one such callback stays registered at a time.
     */
    private void newsurface() {
        videoView.setZOrderOnTop(true);
        videoView.setZOrderMediaOverlay(true);
        videoView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        videoView.setBackgroundColor(Color.parseColor("#00000000"));
        videoView.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mySurfaceHolder = holder;
                holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
                holder.setKeepScreenOn(true);
                // Relies on initVodPlayer having run already; the player is only created in the
                // first surfaceCreated.
                aliyunVodPlayer.setDisplay(mySurfaceHolder);

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                holder.removeCallback(this);
                newsurface();
            }
        });
    }

    /**
     * Prepares the clip named by currvideoid asynchronously, and the prepared listener then starts
     * it. "接龙" mode plays it as a local source; all other modes play it as a VOD id, authorised
     * with the STS key id, secret and token last stored by getSTS.
     */
    private void playvideo() {
        if (who.equals("接龙")) {
            Log.e("撒的发生的发生发斯蒂芬", currvideoid);
            AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
            //设置视频源
            alsb.setSource(currvideoid);
            aliyunVodPlayer.setDisplay(mySurfaceHolder);
            aliyunVodPlayer.prepareAsync(alsb.build());
            aliyunVodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        } else {
            AliyunVidSts vidSts = new AliyunVidSts();
            vidSts.setVid(currvideoid);
            vidSts.setAcId(SharePreferenceUtil.getInstance().getAccessKeyId());
            vidSts.setAkSceret(SharePreferenceUtil.getInstance().getAccessKeySecret());
            vidSts.setSecurityToken(SharePreferenceUtil.getInstance().getSecurityToken());
            // The display is reattached before every prepare so the player uses the newest holder.
            aliyunVodPlayer.setDisplay(mySurfaceHolder);
            aliyunVodPlayer.prepareAsync(vidSts);
            aliyunVodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        }
    }

    /**
     * Set by the first surfaceCreated so that later calls skip player creation and the credential
     * request.
     */
    private boolean isfirstsurface = false;

    /**
     * Creates the player and wires four listeners: prepare starts playback, the first frame hides
     * the cover, some errors refetch credentials, and completion drives the next step.
     */
    private void initVodPlayer() {
        aliyunVodPlayer = new AliyunVodPlayer(VideoPreviewActivity.this);
        aliyunVodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {

            @Override
            public void onPrepared() {
                aliyunVodPlayer.start();
            }
        });

        aliyunVodPlayer.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                // The cover image is hidden 100 ms after the first frame is reported, not at once.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        img.setVisibility(View.GONE);
                    }
                }, 100);
            }
        });

        aliyunVodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {

            @Override
            public void onError(int arg0, int arg1, String msg) {
                Log.e("------------------", "播放错误:" + msg);
                // Only these three message texts trigger a new credential request, whose response
                // prepares the current clip again. Other errors are only logged.
                if (msg.contains("鉴权过期，请重新获取新的鉴权信息") || msg.contains("服务器返回数据错误") || msg.contains("播放错误:请求saas服务器错误")) {
                    getSTS();
                }
            }
        });

        aliyunVodPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {

            @Override
            public void onCompletion() {
                Log.e("------------------", "播放正常完成时触发");
                // In preview mode, completion stops the flow behind the zaozao overlay; in every
                // other mode the clip replays in a loop.
                if (who.equals("预览")) {
                    zaozao.setVisibility(View.VISIBLE);
                    if (type.equals("游戏")) {
                        // Game mode: with a list of 3, finishing clip 0 moves the index to 1 and
                        // shows game1, and gonext2 then plays entry 1. Finishing clip 2 moves the
                        // index to 3; the check 3 > 3 fails, so endtext shows.
                        current_list_pos++;
                        if (list.size() > current_list_pos) {
                            game1.setVisibility(View.VISIBLE);
                        } else {
                            endtext.setVisibility(View.VISIBLE);
                            Log.e("已无视频", "-----------------------");
                        }
                    } else if (type.equals("故事")) {
                        // Story mode: both option buttons are hidden first. Each entry whose id is
                        // current_id plus "-1" or "-2" then shows game2 and the left or right
                        // button with its text and video id; with current_id "1", entries "1-1"
                        // and "1-2" become the choices. thisid counts the matches, so a node with
                        // no children ends the story.
                        int thisid = 0;
                        leftText.setVisibility(View.GONE);
                        rightText.setVisibility(View.GONE);
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getId().equals(current_id + "-1")) {
                                thisid++;
                                game2.setVisibility(View.VISIBLE);
                                leftText.setVisibility(View.VISIBLE);
                                leftText.setText(list.get(i).getContext());
                                leftvid = list.get(i).getVid() + "";
                            } else if (list.get(i).getId().equals(current_id + "-2")) {
                                thisid++;
                                game2.setVisibility(View.VISIBLE);
                                rightText.setVisibility(View.VISIBLE);
                                rightText.setText(list.get(i).getContext());
                                rightvid = list.get(i).getVid() + "";
                            }
                        }
                        if (thisid == 0) {
                            endtext.setVisibility(View.VISIBLE);
                            Log.e("已无视频", "-----------------------");
                        }
                    }
                } else {
                    aliyunVodPlayer.replay();
                }
            }
        });
        aliyunVodPlayer.enableNativeLog();
    }

    /**
     * sts认证
     */

    public void getSTS() {
        // Requests STS credentials with the stored bearer token and a versioned Accept header. The
        // call is asynchronous, so playback only starts once onResponse runs.
        OkHttpUtils
                .get()
                .url(Constant.HOME_STS)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // the response carries the STS credentials, so it is not logged
                        Log.e("获取sts授权", "received");
                        // Stores the key id, secret and token that playvideo reads, plus two
                        // expiry values, then starts playback of currvideoid.
                        STSBean stsBean = new Gson().fromJson(response, STSBean.class);
                        SharePreferenceUtil.getInstance().setAccessKeyId(stsBean.data.getAccessKeyId());
                        SharePreferenceUtil.getInstance().setAccessKeySecret(stsBean.data.getAccessKeySecret());
                        SharePreferenceUtil.getInstance().setSecurityToken(stsBean.data.getSecurityToken());
                        SharePreferenceUtil.getInstance().setExpriedTime(stsBean.data.getExpiration());
                        SharePreferenceUtil.getInstance().setSTSTime(stsBean.data.getBeiJinExpiration());
                        playvideo();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("获取sts授权", "failed", e);
                        // No playback starts and nothing retries here; the user only sees the
                        // toast.
                        Toast.makeText(VideoPreviewActivity.this, "获取播放授权失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        gonext2.setOnClickListener(this);
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        reset.setOnClickListener(this);
        restart.setOnClickListener(this);
        jump.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Plays the entry that the completion or jump step has already advanced
            // current_list_pos to, so this case must not advance the index again.
            case R.id.gonext2:
                game1.setVisibility(View.GONE);
                zaozao.setVisibility(View.GONE);
                currvideoid = list.get(current_list_pos).getVid();
                playvideo();
                break;
            case R.id.back:
                ActivityManager.getInstance().popActivity(ActivityManager.getInstance().currentActivity());
                break;
            // Choosing a branch extends current_id, so the next completion looks for that node's
            // own children, and plays the branch's stored video id.
            case R.id.left_text:
                zaozao.setVisibility(View.GONE);
                game2.setVisibility(View.GONE);
                currvideoid = leftvid;
                current_id = current_id + "-1";
                playvideo();
                break;
            case R.id.right_text:
                zaozao.setVisibility(View.GONE);
                game2.setVisibility(View.GONE);
                currvideoid = rightvid;
                current_id = current_id + "-2";
                playvideo();
                break;
            // Pauses the player, then runs the same steps as the completion listener, so skipping
            // ahead advances the game index or shows story choices just as finishing the clip
            // would. Outside preview mode it only pauses.
            case R.id.jump:
                aliyunVodPlayer.pause();
                if (who.equals("预览")) {
                    zaozao.setVisibility(View.VISIBLE);
                    if (type.equals("游戏")) {
                        current_list_pos++;
                        if (list.size() > current_list_pos) {
                            game1.setVisibility(View.VISIBLE);
                        } else {
                            endtext.setVisibility(View.VISIBLE);
                            Log.e("已无视频", "-----------------------");
                        }
                    } else if (type.equals("故事")) {
                        int thisid = 0;
                        leftText.setVisibility(View.GONE);
                        rightText.setVisibility(View.GONE);
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getId().equals(current_id + "-1")) {
                                thisid++;
                                game2.setVisibility(View.VISIBLE);
                                leftText.setVisibility(View.VISIBLE);
                                leftText.setText(list.get(i).getContext());
                                leftvid = list.get(i).getVid() + "";
                            } else if (list.get(i).getId().equals(current_id + "-2")) {
                                thisid++;
                                game2.setVisibility(View.VISIBLE);
                                rightText.setVisibility(View.VISIBLE);
                                rightText.setText(list.get(i).getContext());
                                rightvid = list.get(i).getVid() + "";
                            }
                        }
                        if (thisid == 0) {
                            endtext.setVisibility(View.VISIBLE);
                            Log.e("已无视频", "-----------------------");
                        }
                    }
                }
                break;
            case R.id.reset:
                // Leaves through ActivityManager, passing this activity, a bundle whose "data"
                // entry is "重新编辑", and the value 2.
                Bundle bundle = new Bundle();
                bundle.putString("data", "重新编辑");
                ActivityManager.getInstance().popActivitywithresultAndbundle(this, bundle, 2);
                break;
            case R.id.restart:
                // Puts game and story state back to their starting values, hides every overlay and
                // plays the first list entry. It reads list, which only the preview branch of init
                // fills.
                currvideoid = list.get(0).getVid();
                current_id = "1";
                current_list_pos = 0;
                zaozao.setVisibility(View.GONE);
                game1.setVisibility(View.GONE);
                game2.setVisibility(View.GONE);
                endtext.setVisibility(View.GONE);
                playvideo();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != aliyunVodPlayer) {
            aliyunVodPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes only while the zaozao overlay is hidden, so a screen stopped at a game
        // or story choice stays paused after returning.
        if (null != aliyunVodPlayer && zaozao.getVisibility() != View.VISIBLE) {
            aliyunVodPlayer.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping and releasing before nulling the field lets the null checks in onPause and
        // onResume skip the player afterwards.
        if (null != aliyunVodPlayer) {
            aliyunVodPlayer.stop();
            aliyunVodPlayer.release();
            aliyunVodPlayer = null;
        }
    }


}
