/*
 * Plays an interactive detective story as a chain of video clips, with lists of choices shown
 * between them. getdata loads the story, the first surface creation builds the Aliyun player and
 * fetches STS credentials, and each playvideo call starts whatever clip currvideo_id or
 * currvideo_url holds at that moment. The string field game and the int state act as a small state
 * machine: item clicks pick the next main clip, and finishvideo, run when a clip ends or is
 * skipped, either loads the matching list and switches to a background loop or replays that loop.
 * Network helpers read and update keys, free plays and the participation record that a game opens
 * before its verdict is sent.
 */
package com.obdalor.doupai.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.obdalor.doupai.R;
import com.obdalor.doupai.adapter.ZhenTanVideoAdapter;
import com.obdalor.doupai.base.BaseActivity;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.entity.STSBean;
import com.obdalor.doupai.entity.ZhenTanAnswerBean;
import com.obdalor.doupai.entity.ZhenTanFragBean;
import com.obdalor.doupai.entity.ZhenTanFreeStory;
import com.obdalor.doupai.entity.ZhenTanFreeTimes;
import com.obdalor.doupai.entity.ZhenTanHallBean;
import com.obdalor.doupai.entity.ZhenTanItemBean;
import com.obdalor.doupai.entity.ZhenTanKeyBean;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.MyAlertDialog;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class ZhenTanVideoActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Story loaded by getdata; its main and back videos are what regame and gotohall return to,
     * and storyid is taken from it, so every later request assumes this has already arrived.
     */
    private ZhenTanItemBean.Data zhentanitem;
    /**
     * Set on the first surfaceCreated so the player is built and STS fetched only once; later
     * surfaces only get the display reattached through newsurface.
     */
    private boolean isfirstsurface = false;
    /**
     * Holder of the current surface; playvideo attaches the player to whatever this holds at call
     * time.
     */
    private SurfaceHolder mySurfaceHolder;
    /**
     * The clip the next playvideo call starts: the url is used for "url" playback, the id for STS
     * playback.
     */
    private String currvideo_id, currvideo_url;
    /**
     * Copied into the current slot by the replay button; savereplay and the navigation methods
     * keep it pointed at the last main clip chosen.
     */
    private String replay_currvideo_id, replay_currvideo_url;//游戏中的当前视频
    /**
     * finishvideo switches to this loop after a main clip ends in an area.
     */
    private String bg_currvideo_id, bg_currvideo_url;//后台记录的当前视频
    private String men_currvideo_id, men_currvideo_url;//嫌疑人的当前视频
    private String menbg_currvideo_id, menbg_currvideo_url;//从嫌疑人问问题到回答的背景图片
    /**
     * As the code uses it, 1 means a main clip is playing and 2 means the background loop is;
     * finishvideo reads it to choose between switching to the loop and replaying the loop.
     */
    private int state = 1;// 1视频  2图片
    /**
     * Built from list positions: hall click i gives "1-" + i, and click i inside those lists gives
     * "1-0-" + i, "1-1-" + i or "1-2-" + i. Three-character states are matched by equality and
     * deeper ones by length 5 plus a prefix, so only single-digit positions reach the deeper
     * branches; "1-0-12" has length 6 and matches none of them.
     */
    private String game = "大厅";//大厅  1-1 证物  1-0 犯罪嫌疑人  1-2 罪犯  1-0-0 犯罪嫌疑人做了什么  1-1-0证物做了什么
    /**
     * Keys left, chance minus my_choice, from getkeycount. It starts at -1 before the first
     * answer, and since the checks refuse only at exactly 0, -1 lets a choice through.
     */
    private int into_yaosi = -1;
    private int storyid;
    /**
     * The list behind the ListView. Suspect, evidence and question lists end in an appended null,
     * and a click on the last index of those lists means go back instead of pick; the hall list
     * from gethall and the closing menu from end have no such entry.
     */
    private List<ZhenTanHallBean.Data> list;//当前显示的列表
    private ZhenTanVideoAdapter adapter;
    private AliyunVodPlayer aliyunVodPlayer;
    /**
     * Counts start-button presses while gametype is "分享": the first press only shows a hint toast,
     * later ones offer the paid dialog. Nothing in this class resets it.
     */
    private int times = 0;//每次点击次数
    private String gametype;
    /**
     * Stays null while a share is still available; any non-null value makes the closing menu from
     * end leave out the share option.
     */
    private String finishshowshare = null;
    private ZhenTanAnswerBean bean;
    private String menname;
    /**
     * Free plays shown on the start panel. -1 marks a game already under way, which makes the hall
     * branch of finishvideo load the hall list instead of showing the start panel; getwho sets it
     * back to 0 once a verdict is given.
     */
    private int freetimes = 0;
    /**
     * True from opening a participation record, or finding an unfinished one, until getwho submits
     * a verdict; while it is true the replay button sets freetimes to -1.
     */
    private boolean begingame = false;
    /**
     * Id of the participation record that putgame updates with the chosen culprit; set by
     * begin_free_or_pay or begin_but_not_end.
     */
    private int finishid;
    /**
     * Gates the loading-progress dialog. Item clicks and replay set it true, finishvideo and the
     * skip button set it false, so a background loop started after a clip ends never shows the
     * dialog.
     */
    private boolean loading = true;
    /**
     * Index in list of the last chosen entry; getmenmsg and getwho read it after the click that
     * set it.
     */
    private int positions;
    @InjectView(R.id.video_view)
    SurfaceView videoView;
    @InjectView(R.id.img)
    ImageView img;
    @InjectView(R.id.jump)
    LinearLayout jump;
    @InjectView(R.id.replay)
    LinearLayout replay;
    @InjectView(R.id.share)
    LinearLayout share;
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.yaosicount)
    TextView yaosicount;
    @InjectView(R.id.startgame_rel)
    RelativeLayout startgame_rel;
    @InjectView(R.id.startgame)
    ImageView startgame;
    @InjectView(R.id.gamecount)
    TextView gamecount;
    @InjectView(R.id.bottom)
    RelativeLayout bottom;
    @InjectView(R.id.yaosi_rel)
    RelativeLayout yaosi_rel;
    @InjectView(R.id.tips3)
    TextView tips3;
    /**
     * Story entry passed in the "item" intent extra; only its id is used, to build the getdata
     * url.
     */
    private ZhenTanFragBean.Data item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @InjectView fields stay null until this call binds them through the generated
        // injector.
        ButterKnife.inject(this);
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_zhentanvideo;
    }

    @Override
    public void init() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The extra must be present, since getdata dereferences item straight away to build its
        // url.
        item = (ZhenTanFragBean.Data) getIntent().getSerializableExtra("item");
        getdata();
        registerReceiver();
    }

    private void getdata() {
        OkHttpUtils.get().url(Constant.HOME_ZHENTAN_LIST + "/" +  item.getId())
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().get_zhentan_storyline())
                .build()
                .execute(new MyStringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 ShowToast(e.getMessage());
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 Log.e("获取数据'-----------", response);
                                 ZhenTanItemBean bean = new Gson().fromJson(response, ZhenTanItemBean.class);
                                 zhentanitem = bean.data;
                                 storyid = zhentanitem.getId();
                                 // The intro clip fills both the current and the replay slots, and
                                 // the back video becomes the loop finishvideo switches to once
                                 // the intro ends.
                                 currvideo_id = zhentanitem.main_video.getVideo_id();
                                 currvideo_url = zhentanitem.main_video.getVideo_url();
                                 replay_currvideo_id = zhentanitem.main_video.getVideo_id();
                                 replay_currvideo_url = zhentanitem.main_video.getVideo_url();
                                 bg_currvideo_id = zhentanitem.back_video.getVideo_id();
                                 bg_currvideo_url = zhentanitem.back_video.getVideo_url();
                                 // The cover stays over the surface until shortly after the first
                                 // frame; see onFirstFrameStart.
                                 Picasso.with(ZhenTanVideoActivity.this).load(zhentanitem.main_video.getVideo_cover()).into(img);
                                 tips3.setText(zhentanitem.getDescription());
                                 // Both calls build their urls from storyid, so they can only
                                 // start after it is set above, which is why they run from this
                                 // response and not from init.
                                 getkeycount();
                                 begin_but_not_end();
                             }
                         }
                );
    }

    @Override
    public void initDate() {
        // SurfaceView置顶并设为透明
        videoView.setZOrderOnTop(true);
        videoView.setZOrderMediaOverlay(true);
        videoView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        videoView.setBackgroundColor(Color.parseColor("#00000000"));
        // The first surfaceCreated builds the player and starts the intro; the isfirstsurface flag
        // keeps a recreated surface from building a second player, and each destroy hands
        // reattachment over to newsurface.
        videoView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mySurfaceHolder = holder;
                mySurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
                mySurfaceHolder.setKeepScreenOn(true);
                if (!isfirstsurface) {
                    isfirstsurface = true;
                    initVodPlayer();
                    // getSTS calls playvideo only after the credentials arrive, so the intro
                    // actually starts from the STS response, not here.
                    getSTS("url");
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                newsurface();
            }
        });
    }

    /**
     * This registers a callback that only calls setDisplay on the existing player, because the
     * player was already built on the first surface. It removes itself when the surface is
     * destroyed, and the first callback then adds a fresh one, so only one is registered at a time.
     */
    private void newsurface() {
        // SurfaceView置顶并设为透明
        videoView.setZOrderOnTop(true);
        videoView.setZOrderMediaOverlay(true);
        videoView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        videoView.setBackgroundColor(Color.parseColor("#00000000"));
        videoView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mySurfaceHolder = holder;
                mySurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
                mySurfaceHolder.setKeepScreenOn(true);
                // The player keeps its state across the surface change; only its display target is
                // swapped to the new holder.
                aliyunVodPlayer.setDisplay(mySurfaceHolder);

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                holder.removeCallback(this);
            }
        });
    }


    /**
     * Starts the current clip. "url" plays currvideo_url directly; any other type plays
     * currvideo_id through the VOD service with the STS values getSTS stored in preferences.
     * prepareAsync returns at once and onPrepared starts playback; the network timeout is 60000 ms
     * and video is scaled to fill the surface with cropping.
     */
    private void playvideo(String type) {
        if (type.equals("url")) {
            AliyunLocalSource.AliyunLocalSourceBuilder asb = new AliyunLocalSource.AliyunLocalSourceBuilder();
            asb.setSource(currvideo_url);    // 设置要播放的视频url地址
            // Reattached on every call so the player draws to the holder that is current at this
            // moment.
            aliyunVodPlayer.setDisplay(mySurfaceHolder);
            // 准备异步操作。
            aliyunVodPlayer.prepareAsync(asb.build());
            aliyunVodPlayer.setNetworkTimeout(60000);
            aliyunVodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        } else {
            AliyunVidSts vidSts = new AliyunVidSts();
            vidSts.setVid(currvideo_id);
            vidSts.setAcId(SharePreferenceUtil.getInstance().getAccessKeyId());  //对应控制台 accessKeyId
            vidSts.setAkSceret(SharePreferenceUtil.getInstance().getAccessKeySecret());  //对应控制台accessKeySecret
            vidSts.setSecurityToken(SharePreferenceUtil.getInstance().getSecurityToken());  //对应控制台Token
            aliyunVodPlayer.setDisplay(mySurfaceHolder);
            // 准备异步操作。
            aliyunVodPlayer.prepareAsync(vidSts);
            aliyunVodPlayer.setNetworkTimeout(60000);
            aliyunVodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        }
    }

    /**
     * Builds the single player instance and wires its listeners: prepared starts playback, first
     * frame hides the cover, completion drives finishvideo, and the loading events drive the
     * progress dialog.
     */
    private void initVodPlayer() {
        aliyunVodPlayer = new AliyunVodPlayer(this);
        //准备成功监听器
        aliyunVodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                aliyunVodPlayer.start();
            }
        });

        aliyunVodPlayer.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                // Keeps the cover image over the surface until 100 ms after the first frame is
                // reported.
                Handler han = new Handler();
                han.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        img.setVisibility(View.GONE);
                    }
                }, 100);

            }
        });

        //视频播放错误监听器
        aliyunVodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra, String msg) {
                Log.e("------------------", "播放错误:" + msg);
                // Only these messages trigger a retry through getSTS("id"), which plays
                // currvideo_id with fresh credentials instead of the url; any other error is only
                // shown as a toast.
                if (msg.contains("鉴权过期，请重新获取新的鉴权信息") || msg.contains("服务器返回数据错误") || msg.contains("播放错误:请求saas服务器错误")) {
                    getSTS("id");
                } else {
                    ShowToast(msg);
                }
            }
        });
        //播放完成监听器
        aliyunVodPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                Log.e("------------------", "播放正常完成时触发" );
                // Completion is the only automatic way the state machine advances; the skip button
                // calls finishvideo directly.
                finishvideo();
            }
        });

        aliyunVodPlayer.setOnLoadingListener(new IAliyunVodPlayer.OnLoadingListener() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadEnd() {
                // Progress and end events are ignored while loading is false, so background loops
                // play without the dialog.
                if (loading) {
                    MyAlertDialog.videoloading_cancel();
                }
            }

            @Override
            public void onLoadProgress(int i) {
                if (loading) {
                    MyAlertDialog.videoloading(ZhenTanVideoActivity.this, i);
                }
            }
        });
        aliyunVodPlayer.enableNativeLog();
    }

    /**
     * Fetches fresh STS credentials, stores them in preferences, and then plays with the given
     * type. On failure the error is shown and nothing is played.
     */
    public void getSTS(final String type) {
        OkHttpUtils.get().url(Constant.HOME_STS)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ShowToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("获取sts授权", "已获取");
                        STSBean bean = new Gson().fromJson(response, STSBean.class);
                        // Stored in preferences because the id path of playvideo reads them back
                        // from there.
                        SharePreferenceUtil.getInstance().setAccessKeyId(bean.data.getAccessKeyId());
                        SharePreferenceUtil.getInstance().setAccessKeySecret(bean.data.getAccessKeySecret());
                        SharePreferenceUtil.getInstance().setSecurityToken(bean.data.getSecurityToken());
                        SharePreferenceUtil.getInstance().setExpriedTime(bean.data.getExpiration());
                        SharePreferenceUtil.getInstance().setSTSTime(bean.data.getBeiJinExpiration());
                        playvideo(type);
                    }
                });

    }


    @Override
    public void initListener() {
        back.setOnClickListener(this);
        jump.setOnClickListener(this);
        replay.setOnClickListener(this);
        share.setOnClickListener(this);
        startgame.setOnClickListener(this);
        // Dispatches a click by the current game state; each branch either plays a chosen clip and
        // records it for replay, or, on the back entry, returns one level up.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Any chosen clip may show the loading dialog; finishvideo clears the flag again.
                loading = true;
                if (game.equals("大厅")) {//在大厅
                    // An empty stored user id is treated as logged out, and the login dialog is
                    // shown instead of entering an area.
                    if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                        hall(i);
                    } else {
                        MyAlertDialog.showlogin(ZhenTanVideoActivity.this);
                    }
                }//在大厅
                else if (game.equals("1-0")) {//嫌疑人

                    // The last index is the null getmen appended, so it returns to the hall.
                    if (i != list.size() - 1) {
                        listview.setVisibility(View.GONE);
                        state = 1;
                        game = "1-0-" + i;
                        positions = i;
                        // A suspect click plays the clip straight away, with no server call and no
                        // key check, unlike questions and evidence.
                        currvideo_id = list.get(i).main_video.getVideo_id();
                        currvideo_url = list.get(i).main_video.getVideo_url();
                        Log.e("嫌疑人", men_currvideo_id);
                        playvideo("url");
                        savereplay(i);
                    } else {
                        gotohall();
                    }

                }//嫌疑人

                else if (game.length() == 5) {//长度为5的状态：嫌疑人回答  证物回答 罪犯答案
                    if (game.contains("1-0-")) {//嫌疑人中的问题
                        if (i != list.size() - 1) {
                            Log.e("发打发士大夫士大夫撒旦", into_yaosi + "");
                            // A choice needs a key unless the entry's been_choice is 2; into_yaosi
                            // of -1, not yet loaded, also passes. Example: 0 keys left and
                            // been_choice 1 shows the toast and plays nothing.
                            if (into_yaosi != 0 || list.get(i).getBeen_choice() == 2) {
                                // lookmenmsg posts the choice and plays the answer clip only once
                                // the server has answered.
                                lookmenmsg(i);
                                savereplay(i);
                            } else {
                                ShowToast("密匙不足,无法再询问问题");
                            }
                        } else {
                            Log.e("嫌疑人问题", men_currvideo_id);
                            listview.setVisibility(View.GONE);
                            // Leaving a suspect's questions: the suspect's clip and background
                            // saved by hall become the replay and loop slots again, and the
                            // background plays at once with state 2 so finishvideo only loops it.
                            bg_currvideo_id = menbg_currvideo_id;
                            bg_currvideo_url = menbg_currvideo_url;
                            replay_currvideo_id = men_currvideo_id;
                            replay_currvideo_url = men_currvideo_url;
                            // getmen reads game only when its response is delivered, by which time
                            // this handler has already set it to 1-0.
                            getmen();
                            state = 2;
                            game = "1-0";
                            currvideo_id = menbg_currvideo_id;
                            currvideo_url = menbg_currvideo_url;
                            playvideo("url");
                        }//嫌疑人中的问题

                    } else if (game.contains("1-1-")) {//证物中的问题
                        if (i != list.size() - 1) {
                            if (into_yaosi != 0 || list.get(i).getBeen_choice() == 2) {
                                lookmsg(i);
                                savereplay(i);
                            } else {
                                ShowToast("密匙不足,无法再查看证物");
                            }
                        } else {
                            gotohall();
                        }
                    } else if (game.contains("1-2-")) {//罪犯中的断案
                        // In a 1-2- state the list is the fixed closing menu built by end, so
                        // entries are matched by title, not by position.
                        if (list.get(i).getTitle().equals("重新开始")) {
                            regame();
                        } else if (list.get(i).getTitle().equals("玩玩其他游戏")) {
                            // Closes this activity through the app's activity stack.
                            ActivityManager.getInstance().popActivity(ActivityManager.getInstance().currentActivity());
                        } else if (list.get(i).getTitle().equals("分享")) {
                            MyAlertDialog.showshare(ZhenTanVideoActivity.this, zhentanitem.getTitle(), zhentanitem.getTitle(), storyid, zhentanitem.getCover_private_url(), 5);
                        }
                    }
                }//长度为5的状态

                else if (game.equals("1-1")) {//证物
                    if (i != list.size() - 1) {
                        if (into_yaosi != 0 || list.get(i).getBeen_choice() == 2) {
                            lookmsg(i);
                            savereplay(i);
                        } else {
                            ShowToast("密匙不足,无法再查看证物");
                        }
                    } else {
                        gotohall();
                    }
                }//证物

                else if (game.equals("1-2")) {//罪犯
                    // A culprit choice sends the verdict at once; this list has no key check.
                    if (i != list.size() - 1) {
                        positions = i;
                        getwho(i);
                        savereplay(i);
                    } else {
                        gotohall();
                    }
                }//罪犯

            }
        });
    }

    /**
     * Enters hall position i as state "1-" + i and plays its main clip. That clip and its back
     * video are also kept in the men_ and menbg_ slots, so leaving a suspect's question list can
     * restore them later. The hall list has no trailing null, so every index is a real entry.
     */
    private void hall(int i) {
        listview.setVisibility(View.GONE);
        state = 1;
        game = "1-" + i;
        positions = i;
        currvideo_id = list.get(i).main_video.getVideo_id();
        currvideo_url = list.get(i).main_video.getVideo_url();
        playvideo("url");
        savereplay(i);
        men_currvideo_id = currvideo_id;
        men_currvideo_url = currvideo_url;
        menbg_currvideo_id = list.get(i).back_video.getVideo_id();
        menbg_currvideo_url = list.get(i).back_video.getVideo_url();
    }

    /**
     * Points the replay slot at entry i's main clip and, when it has one, the loop slot at its
     * back video; without a back video the previous loop stays. A null entry, the trailing back
     * item, leaves both slots untouched.
     */
    private void savereplay(int i) {
        if (list.get(i) != null) {
            replay_currvideo_id = list.get(i).main_video.getVideo_id();
            replay_currvideo_url = list.get(i).main_video.getVideo_url();
            if (list.get(i).back_video != null) {
                bg_currvideo_id = list.get(i).back_video.getVideo_id();
                bg_currvideo_url = list.get(i).back_video.getVideo_url();
            } else {
                bg_currvideo_id = bg_currvideo_id;
                bg_currvideo_url = bg_currvideo_url;
            }
        }
    }

    /**
     * Restarts from the story intro in the hall with state 1, so when the intro ends finishvideo
     * either shows the start panel or, with freetimes -1, the hall list. After a verdict getwho
     * has set freetimes to 0, so the panel shows a count of 0 until something refreshes it.
     */
    private void regame() {
        listview.setVisibility(View.GONE);
        state = 1;
        game = "大厅";
        currvideo_id = zhentanitem.main_video.getVideo_id();
        currvideo_url = zhentanitem.main_video.getVideo_url();
        bg_currvideo_id = zhentanitem.back_video.getVideo_id();
        bg_currvideo_url = zhentanitem.back_video.getVideo_url();
        replay_currvideo_id = zhentanitem.main_video.getVideo_id();
        replay_currvideo_url = zhentanitem.main_video.getVideo_url();
        playvideo("url");
    }

    /**
     * Returns to the hall without replaying the intro: state 2 makes the hall background loop, and
     * gethall rebuilds the list and adapter. The replay slot goes back to the intro clip.
     */
    private void gotohall() {
        listview.setVisibility(View.GONE);
        bg_currvideo_id = zhentanitem.back_video.getVideo_id();
        bg_currvideo_url = zhentanitem.back_video.getVideo_url();
        replay_currvideo_id = zhentanitem.main_video.getVideo_id();
        replay_currvideo_url = zhentanitem.main_video.getVideo_url();
        gethall();
        state = 2;
        game = "大厅";
        currvideo_id = zhentanitem.back_video.getVideo_id();
        currvideo_url = zhentanitem.back_video.getVideo_url();
        playvideo("url");
    }

    /**
     * Runs when a clip ends or is skipped. With state 1 a main clip just ended, so it loads the
     * list for the current area and switches to the background loop with state 2; with state 2 the
     * loop just ended and is replayed. Example: after clicking hall entry 1 the state is "1-1"
     * with state 1, so the clip's end calls getmsg and plays bg_currvideo.
     */
    private void finishvideo() {
        loading = false;
        if (game.equals("大厅")) {//大厅动画播放完后的操作
            if (state == 1) {//判断是背景是视频还是图片
                // The start panel is offered only when no game is under way; freetimes -1 means
                // one is, so the hall list loads instead.
                if (freetimes != -1) {
                    startgame_rel.setVisibility(View.VISIBLE);
                    gamecount.setText("今日免费试玩次数:" + freetimes + "次");
                    yaosi_rel.setVisibility(View.INVISIBLE);
                } else {
                    gethall();
                }
                state = 2;
                currvideo_id = bg_currvideo_id;
                currvideo_url = bg_currvideo_url;
                playvideo("url");
            } else {
                aliyunVodPlayer.replay();
            }
        }//大厅动画播放完后的操作
        else if (game.equals("1-0")) {//犯罪嫌疑人
            if (state == 1) {
                getmen();
                state = 2;
                currvideo_id = bg_currvideo_id;
                currvideo_url = bg_currvideo_url;
                playvideo("url");
            } else {
                aliyunVodPlayer.replay();
            }
        }//犯罪嫌疑人

        else if (game.equals("1-1")) {//证物
            if (state == 1) {
                getmsg();
                state = 2;
                currvideo_id = bg_currvideo_id;
                currvideo_url = bg_currvideo_url;
                playvideo("url");
            } else {
                aliyunVodPlayer.replay();
            }
        }//证物

        else if (game.equals("1-2")) {//罪犯
            if (state == 1) {
                getmen();
                state = 2;
                currvideo_id = bg_currvideo_id;
                currvideo_url = bg_currvideo_url;
                playvideo("url");
            } else {
                aliyunVodPlayer.replay();
            }
        }//罪犯

        else if (game.length() == 5) {//长度为5的状态：回答的结束
            if (game.contains("1-0-")) {//嫌疑人回答
                // A null background means no loop was ever set, so the list is shown over the
                // ended clip and nothing replays.
                if (bg_currvideo_url != null) {
                    if (state == 1) {
                        getmenmsg();
                        state = 2;
                        currvideo_id = bg_currvideo_id;
                        currvideo_url = bg_currvideo_url;
                        playvideo("url");
                    } else {
                        aliyunVodPlayer.replay();
                    }
                } else {
                    getmenmsg();
                }
            }//嫌疑人回答

            else if (game.contains("1-1-")) {//证物回答
                if (bg_currvideo_url != null) {
                    if (state == 1) {
                        getmsg();
                        state = 2;
                        currvideo_id = bg_currvideo_id;
                        currvideo_url = bg_currvideo_url;
                        playvideo("url");
                    } else {
                        aliyunVodPlayer.replay();
                    }
                } else {
                    getmsg();
                }
            }//证物回答

            else if (game.contains("1-2-")) {//断案结束
                // The verdict clip has ended: the closing menu is shown, with a share entry only
                // while finishshowshare is still null.
                if (finishshowshare == null) {
                    end(1);
                } else {
                    end(0);
                }
            }//断案结束
        }//长度为5的状态：回答的结束
    }

    /**
     * Replaces list in place with two or three title-only entries, "重新开始" and "玩玩其他游戏" plus "分享"
     * when i is 1, which the 1-2- click branch matches by title. There is no trailing null here,
     * so every index is an option. The adapter must already exist from gethall.
     */
    private void end(int i) {
        list.clear();
        ZhenTanHallBean.Data data = new ZhenTanHallBean().new Data();
        data.setTitle("重新开始");
        list.add(data);
        data = new ZhenTanHallBean().new Data();
        data.setTitle("玩玩其他游戏");
        list.add(data);
        if (i == 1) {
            data = new ZhenTanHallBean().new Data();
            data.setTitle("分享");
            list.add(data);
        }
        adapter.setlist(list, game);
        adapter.notifyDataSetChanged();
        listview.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                showpay(ZhenTanVideoActivity.this, "退出游戏?", -1);
                break;
            case R.id.jump:
                // Skip: pauses and runs the end-of-clip step at once; loading is cleared first so
                // the loop started next shows no dialog.
                loading = false;
                aliyunVodPlayer.pause();
                finishvideo();
                break;
            case R.id.replay:
                // Replays the last main clip from the replay slot with state 1, so its end loads
                // the list again. If a game has begun, freetimes becomes -1 so the hall intro
                // leads to the hall list instead of the start panel.
                loading = true;
                startgame_rel.setVisibility(View.GONE);
                yaosi_rel.setVisibility(View.VISIBLE);
                if (begingame) {
                    freetimes = -1;
                }
                listview.setVisibility(View.GONE);
                state = 1;
                currvideo_id = replay_currvideo_id;
                currvideo_url = replay_currvideo_url;
                playvideo("url");
                break;
            case R.id.share:
                MyAlertDialog.showshare(ZhenTanVideoActivity.this, zhentanitem.getTitle(), zhentanitem.getTitle(), storyid, zhentanitem.getCover_private_url(), 5);
                break;
            case R.id.startgame:
                // Refreshes keys, then runs can_use_times in start mode, which opens a record or
                // offers payment depending on the chances left.
                if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    getkeycount();
                    can_use_times("two");
                } else {
                    MyAlertDialog.showlogin(ZhenTanVideoActivity.this);
                }
                break;
        }
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("分享后返回次数", intent.getAction());
            // Only an intent carrying the "times" extra changes the count; the value is parsed as
            // a decimal int.
            if (intent.getStringExtra("times") != null) {
                freetimes = Integer.parseInt(intent.getStringExtra("times"));
                gamecount.setText("今日免费试玩次数:" + freetimes + "次");
            }
        }
    };

    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ZhenTanVideoActivity");
        registerOwnReceiver(receiver, intentFilter);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The player exists only after the first surface was created, hence the null checks here
        // and in onResume.
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.stop();
            aliyunVodPlayer.release();
            // Cleared after release so onPause and onResume skip it from here on.
            aliyunVodPlayer = null;
        }

    }

    /**
     * Loads the hall entries for storyid and creates a new adapter each time. getmen, getmsg,
     * getmenmsg and end only update this adapter, so the hall list must have loaded before any of
     * them.
     */
    private void gethall() {//获取大厅列表
        OkHttpUtils.get().url(Constant.HOME_ZHENTAN_HALL_LIST)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().get_zhentan_hall("" + storyid))
                .build()
                .execute(new MyStringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 ShowToast(e.getMessage());
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 Log.e("大厅'-----------", response);
                                 ZhenTanHallBean bean = new Gson().fromJson(response, ZhenTanHallBean.class);
                                 list = bean.data;
                                 adapter = new ZhenTanVideoAdapter(ZhenTanVideoActivity.this, list, game);
                                 listview.setAdapter(adapter);
                                 listview.setVisibility(View.VISIBLE);
                             }
                         }
                );
    }//获取大厅列表

    /**
     * Loads the suspect list and appends a null back entry. finishvideo calls this for both 1-0
     * and 1-2, so the culprit is chosen from the same list of suspects.
     */
    private void getmen() {//获取犯罪嫌疑人列表
        OkHttpUtils.get().url(Constant.HOME_ZHENTAN_MEN_LIST)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().get_zhentan_men("" + storyid))
                .build()
                .execute(new MyStringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 ShowToast(e.getMessage());
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 Log.e("嫌疑人'-----------", response);
                                 ZhenTanHallBean bean = new Gson().fromJson(response, ZhenTanHallBean.class);
                                 list = bean.data;
                                 list.add(null);
                                 adapter.setlist(list, game);
                                 adapter.notifyDataSetChanged();
                                 listview.setVisibility(View.VISIBLE);
                             }
                         }
                );
    }//获取犯罪嫌疑人列表

    /**
     * Loads the follow-up list for the entry at positions. That entry's case_target_id is used
     * when non-zero, otherwise its own id, and only the second case records menname. The result
     * gets a trailing null and is shown with the adapter mode "问题" rather than game.
     */
    private void getmenmsg() {//嫌疑人问题回答
        int id;
        if (list.get(positions).getCase_target_id() == 0) {
            id = list.get(positions).getId();
            menname = list.get(positions).getTitle();
        } else {
            id = list.get(positions).getCase_target_id();
        }
        OkHttpUtils.get().url(Constant.HOME_ZHENTAN_MEN_MSG_LIST)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().get_zhentan_men_msg("" + list.get(positions).getCase_story_id(), "" + id))
                .build()
                .execute(new MyStringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 ShowToast(e.getMessage());
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 Log.e("嫌疑人问题'-----------", response);
                                 ZhenTanHallBean bean = new Gson().fromJson(response, ZhenTanHallBean.class);
                                 list = bean.data;
                                 list.add(null);
                                 adapter.setlist(list, "问题");
                                 adapter.notifyDataSetChanged();
                                 listview.setVisibility(View.VISIBLE);
                             }
                         }
                );
    }//嫌疑人问题回答

    /**
     * Loads the evidence list with a trailing null; finishvideo calls it both on entering evidence
     * and after each evidence clip.
     */
    private void getmsg() {//获取证物列表
        OkHttpUtils.get().url(Constant.HOME_ZHENTAN_MSG_LIST)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().get_zhentan_msg("" + storyid))
                .build()
                .execute(new MyStringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 ShowToast(e.getMessage());
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 Log.e("证物'-----------", response);
                                 ZhenTanHallBean bean = new Gson().fromJson(response, ZhenTanHallBean.class);
                                 list = bean.data;
                                 list.add(null);
                                 adapter.setlist(list, game);
                                 adapter.notifyDataSetChanged();
                                 listview.setVisibility(View.VISIBLE);
                             }
                         }
                );
    }//获取证物列表


    /**
     * Looks for an unfinished participation record for this story. If one exists its id becomes
     * finishid, begingame is set and freetimes becomes -1, so the start panel is skipped;
     * otherwise can_use_times("one") only refreshes the counters. Errors are ignored.
     */
    private void begin_but_not_end() {//获取当前开始但是不结束的游戏Id
        OkHttpUtils.get().url(Constant.HOME_ZHENTAN_PAY + "/" + storyid)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().today_free_story())
                .build()
                .execute(new MyStringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 Log.e("开始但未结束的参与记录'-----------", response);
                                 ZhenTanFreeStory story = new Gson().fromJson(response, ZhenTanFreeStory.class);
                                 if (story.data == null) {
                                     can_use_times("one");
                                 } else {
                                     begingame = true;
                                     finishid = story.data.getId();
                                     freetimes = -1;
                                 }
                             }
                         }
                );
    }//获取当前开始但是不结束的游戏Id


    /**
     * Reads the user's chances and picks gametype. Example: play_chance 3 means free with 3 shown;
     * play_chance 0 with day_free_done 1 and day_share_done 1 activates a free play through
     * use_free; free_done 2 with share_done 1 means share; both 2 means pay and no share option at
     * the end. Any other combination leaves gametype at its previous value, since it is a field.
     */
    private void can_use_times(String type) {//用户可用参与机会_详细
        OkHttpUtils.get().url(Constant.HOME_ZHENTAN_CANUSETIMES)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .build()
                .execute(new MyStringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 ShowToast(e.getMessage());
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 Log.e("可用参与机会_详细'-----------", response);
                                 ZhenTanFreeTimes times = new Gson().fromJson(response, ZhenTanFreeTimes.class);
                                 if (times.data.getPlay_chance() != 0) {//有免费次数
                                     gametype = "免费";
                                     freetimes = times.data.getPlay_chance();
                                     gamecount.setText("今日免费试玩次数:" + freetimes + "次");
                                     // Both daily flags at 2 also drop the share option from the
                                     // closing menu, even while free chances remain.
                                     if (times.data.getDay_free_done() == 2 && times.data.getDay_share_done() == 2) {
                                         finishshowshare = "没有分享机会了";
                                     }
                                 }//有免费次数
                                 else {//没免费次数
                                     if (times.data.getDay_free_done() == 1 && times.data.getDay_share_done() == 1) {//可以用免费或者分享
                                         gametype = "免费";
                                         // use_free only refreshes the shown count; in start mode
                                         // begin_free_or_pay(1) below is sent without waiting for
                                         // it.
                                         use_free();
                                     }
                                     if (times.data.getDay_free_done() == 2 && times.data.getDay_share_done() == 1) {//可以用分享
                                         gametype = "分享";
                                     }
                                     if (times.data.getDay_free_done() == 2 && times.data.getDay_share_done() == 2) {//无分享
                                         finishshowshare = "没有分享机会了";
                                         gametype = "付费";
                                     }
                                 }//没免费次数
                                 // "one" only refreshes gametype and the counters when the story
                                 // opens. "two" comes from the start button and then actually
                                 // begins, or offers, a game, unless no branch above set gametype.
                                 if (type.equals("two") && gametype != null) {
                                     if (gametype.equals("免费")) {//可试次数是免费
                                         begin_free_or_pay(1);
                                     } else if (gametype.equals("分享")) {//可试次数是分享
                                         if(ZhenTanVideoActivity.this.times==0){
                                             ShowToast("每日首次分享可以获取一次免费游戏");
                                         }else {
                                             showpay(ZhenTanVideoActivity.this, "是否花费100金币观看?", 0);
                                         }
                                         ZhenTanVideoActivity.this.times++;
                                     } else if (gametype.equals("付费")) {//可试次数是付费
                                         showpay(ZhenTanVideoActivity.this, "是否花费100金币观看?", 0);
                                     }
                                 }
                             }
                         }
                );
    }//用户可用参与机会_详细

    /**
     * Activates the day's free chance with a POST to the same url can_use_times reads, then shows
     * the returned play_chance.
     */
    private void use_free() {//用户_激活免费参与机会
        OkHttpUtils.post().url(Constant.HOME_ZHENTAN_CANUSETIMES)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().use_free())
                .build()
                .execute(new MyStringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 ShowToast(e.getMessage());
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 Log.e("用户_激活免费参与机会'-----------", response);
                                 ZhenTanFreeTimes times = new Gson().fromJson(response, ZhenTanFreeTimes.class);
                                 freetimes = times.data.getPlay_chance();
                                 gamecount.setText("今日免费试玩次数:" + freetimes + "次");
                             }
                         }
                );
    }//用户_激活免费参与机会

    /**
     * Opens a participation record for the story; type 1 comes from free plays and 2 from the paid
     * dialog. The returned id is what putgame later updates. On success the start panel gives way
     * to the key counter, the hall list loads and begingame is set.
     */
    private void begin_free_or_pay(int type) {//新增参与记录开始阶段
        OkHttpUtils.post().url(Constant.HOME_ZHENTAN_PAY)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().begin_free_or_pay("" + storyid, "" + type))
                .build()
                .execute(new MyStringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 ShowToast(e.getMessage());
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 Log.e("新增参与记录开始阶段'-----------", response);
                                 ZhenTanFreeStory story = new Gson().fromJson(response, ZhenTanFreeStory.class);
                                 finishid = story.data.getId();
                                 startgame_rel.setVisibility(View.GONE);
                                 yaosi_rel.setVisibility(View.VISIBLE);
                                 gethall();
                                 begingame = true;
                             }
                         }
                );
    }//新增参与记录开始阶段

    /**
     * Sends the chosen culprit's id with a PUT on record finishid; the response is only logged.
     */
    private void putgame(int targetid) {//消费记录
        OkHttpUtils.put().url(Constant.HOME_ZHENTAN_PAY + "/" + finishid)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .requestBody(MyInterface.getInstance().updata_zhentan("" + storyid, "" + targetid))
                .build()
                .execute(new MyStringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 ShowToast(e.getMessage());
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 Log.e("消费记录'-----------", response);
                             }
                         }
                );
    }//消费记录


    /**
     * Refreshes keys left as chance minus my_choice, both in into_yaosi, the gate for questions
     * and evidence, and on screen; chance 5 with my_choice 2 gives 3. Errors are ignored, so the
     * old value stays.
     */
    private void getkeycount() {//获取当前游戏密匙次数
        OkHttpUtils.get().url(Constant.HOME_ZHENTAN_GETKEYCOUNT + "/" + storyid)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().ontime())
                .build()
                .execute(new MyStringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 Log.e("钥匙数量'-----------", response);
                                 ZhenTanKeyBean bean = new Gson().fromJson(response, ZhenTanKeyBean.class);
                                 into_yaosi = bean.data.getChance() - bean.data.getMy_choice();
                                 yaosicount.setText("" + (bean.data.getChance() - bean.data.getMy_choice()));
                             }
                         }
                );
    }//获取当前游戏密匙次数

    /**
     * Posts the chosen question so it is counted, then plays its clip as state "1-0-" + i and
     * refreshes keys. An error whose message says the record already exists takes the same path as
     * success.
     */
    private void lookmenmsg(final int i) {//查看问题记录
        OkHttpUtils.post().url(Constant.HOME_ZHENTAN_POSTMENMSG)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().get_zhentan_postmenmsg("" + list.get(i).getId()))
                .build()
                .execute(new MyStringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 if (e.getMessage().contains("已存在")) {
                                     listview.setVisibility(View.GONE);
                                     state = 1;
                                     game = "1-0-" + i;
                                     positions = i;
                                     currvideo_id = list.get(i).main_video.getVideo_id();
                                     currvideo_url = list.get(i).main_video.getVideo_url();
                                     playvideo("url");
                                     getkeycount();
                                 } else {
                                     ShowToast(e.getMessage());
                                 }
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 Log.e("查看问题记录'-----------", response);
                                 listview.setVisibility(View.GONE);
                                 state = 1;
                                 game = "1-0-" + i;
                                 positions = i;
                                 currvideo_id = list.get(i).main_video.getVideo_id();
                                 currvideo_url = list.get(i).main_video.getVideo_url();
                                 playvideo("url");
                                 getkeycount();
                             }
                         }
                );
    }//查看问题记录

    /**
     * Same flow as lookmenmsg for an evidence entry, entering state "1-1-" + i.
     */
    private void lookmsg(final int i) {//查看证物记录
        OkHttpUtils.post().url(Constant.HOME_ZHENTAN_POSTMSG)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().get_zhentan_postmsg("" + list.get(i).getId()))
                .build()
                .execute(new MyStringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 if (e.getMessage().contains("已存在")) {
                                     listview.setVisibility(View.GONE);
                                     state = 1;
                                     game = "1-1-" + i;
                                     positions = i;
                                     currvideo_id = list.get(i).main_video.getVideo_id();
                                     currvideo_url = list.get(i).main_video.getVideo_url();
                                     playvideo("url");
                                     getkeycount();
                                 } else {
                                     ShowToast(e.getMessage());
                                 }
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 Log.e("查看证物记录'-----------", response);
                                 listview.setVisibility(View.GONE);
                                 state = 1;
                                 game = "1-1-" + i;
                                 positions = i;
                                 currvideo_id = list.get(i).main_video.getVideo_id();
                                 currvideo_url = list.get(i).main_video.getVideo_url();
                                 playvideo("url");
                                 getkeycount();
                             }
                         }
                );
    }//查看证物记录


    /**
     * Requests the verdict for the suspect at positions, which the click handler sets to i just
     * before, and plays its answer clip as state "1-2-" + i. It also ends the game: freetimes and
     * begingame are cleared and the choice is sent through putgame.
     */
    private void getwho(final int i) {//谁是真凶
        OkHttpUtils.get().url(Constant.HOME_ZHENTAN_GETWHO_LIST + list.get(positions).getId())
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().get_zhentan_getwho())
                .build()
                .execute(new MyStringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 ShowToast(e.getMessage());
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 Log.e("断案判断'-----------", response);
                                 listview.setVisibility(View.GONE);
                                 state = 1;
                                 game = "1-2-" + i;
                                 positions = i;
                                 bean = new Gson().fromJson(response, ZhenTanAnswerBean.class);
                                 currvideo_id = bean.data.answer_video.getVideo_id();
                                 currvideo_url = bean.data.answer_video.getVideo_url();
                                 // The verdict becomes the replay clip, so replay shows it again
                                 // and its end rebuilds the closing menu.
                                 replay_currvideo_id = currvideo_id;
                                 replay_currvideo_url = currvideo_url;
                                 playvideo("url");
                                 freetimes = 0;
                                 begingame = false;
                                 putgame(list.get(i).getId());
                             }
                         }
                );
    }//谁是真凶


    /**
     * Shows a yes/no dialog. With position -1, yes closes the activity; with any other value, yes
     * opens a paid record through begin_free_or_pay(2). No only closes the dialog.
     */
    public void showpay(Activity con, String title, final int position) {
        // Only one dialog exists at a time. While one is open, later calls are ignored, including
        // their title and position. Any dismissal of the dialog clears pay_dialog so the
        // next call can build a new one.
        if (pay_dialog == null) {
            pay_dialog = new Dialog(con, R.style.LoginDialog);
            View dialog_view = LayoutInflater.from(con).inflate(R.layout.dialog_logout, null);
            TextView deter = (TextView) dialog_view.findViewById(R.id.deter);
            TextView cancel = (TextView) dialog_view.findViewById(R.id.cancel);
            TextView titles = (TextView) dialog_view.findViewById(R.id.title);
            titles.setText(title);
            pay_dialog.setContentView(dialog_view);
            pay_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Compared with the field so a late dismiss of an older dialog cannot clear a
                    // newer one.
                    if (pay_dialog == dialogInterface) {
                        pay_dialog = null;
                    }
                }
            });
            pay_dialog.show();
            deter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (position == -1) {
                        if (pay_dialog != null) {
                            pay_dialog.dismiss();
                            pay_dialog = null;
                        }
                        ActivityManager.getInstance().popActivity(ActivityManager.getInstance().currentActivity());
                    } else {
                        if (pay_dialog != null) {
                            pay_dialog.dismiss();
                            pay_dialog = null;
                        }
                        begin_free_or_pay(2);//新增参与记录开始阶段
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pay_dialog != null) {
                        pay_dialog.dismiss();
                        pay_dialog = null;
                    }
                }
            });

        }
    }

    /**
     * The open confirmation dialog, or null; showpay builds a new one only while this is null.
     */
    Dialog pay_dialog;

    /**
     * 处理返回键点击
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back opens the exit confirmation and skips super.onKeyDown, so leaving goes
                // through the dialog's yes button.
                showpay(ZhenTanVideoActivity.this, "退出游戏?", -1);
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
