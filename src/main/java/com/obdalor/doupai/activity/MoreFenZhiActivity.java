/*
 * Plays a branching video story: each node's video plays on a SurfaceView through the Aliyun VOD
 * player, and when it ends, the server's next options appear in a ListView to pick from. Data runs
 * from the intent's story, through optional saved progress and the episode list, into playvideo,
 * and from onCompletion into finishvideo, which builds the option list that onItemClick acts on.
 * Fields such as pid, storyid, current_i, jump_id/jumpbean and the current and back video ids
 * carry the position between these asynchronous callbacks. A broadcast receiver lets other screens
 * move playback to a chosen node or episode, and paid or subscription-only videos are gated by
 * dialogs.
 */
package com.obdalor.doupai.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.obdalor.doupai.adapter.MoreFenZhiSunAdapter;
import com.obdalor.doupai.base.BaseActivity;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.entity.JumpJumpBean;
import com.obdalor.doupai.entity.MoreFenZhiItemBean;
import com.obdalor.doupai.entity.MoreFenZhiJumpBean;
import com.obdalor.doupai.entity.MoreFenZhiSaveBean;
import com.obdalor.doupai.entity.MoreFenZhiSunBean;
import com.obdalor.doupai.entity.PayLineBean;
import com.obdalor.doupai.entity.STSBean;
import com.obdalor.doupai.entity.UserHomeBean;
import com.obdalor.doupai.entity.ZhenTanFragBean;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.ButtonSound;
import com.obdalor.doupai.utils.MyAlertDialog;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.obdalor.doupai.utils.SilkyAnimation;
import com.obdalor.doupai.view.RoundBGImageView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.List;

import okhttp3.Call;

public class MoreFenZhiActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Set by the first surfaceCreated so that the player is built only once. Later surfaces only
     * reattach the existing player in newsurface.
     */
    private boolean isfirstsurface = false;
    @InjectView(R.id.video_view)
    SurfaceView videoView;
    @InjectView(R.id.img)
    ImageView img;
    @InjectView(R.id.jump)
    LinearLayout jump;
    @InjectView(R.id.fly)
    LinearLayout fly;
    @InjectView(R.id.jump_fly)
    RelativeLayout jump_fly;
    @InjectView(R.id.share)
    ImageView share;
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.icon)
    RoundBGImageView icon;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.guangzhu)
    ImageView guangzhu;
    @InjectView(R.id.context)
    TextView context;
    @InjectView(R.id.play_pause)
    ImageView play_pause;
    @InjectView(R.id.next_control)
    RelativeLayout next_control;
    @InjectView(R.id.anim)
    SurfaceView anim;
    @InjectView(R.id.anim_bg)
    RelativeLayout animBg;
    /**
     * The story passed in the intent. Its id keys the save, episode and option requests, and its
     * user drives the header, follow and subscription calls.
     */
    private ZhenTanFragBean.Data item;
    /**
     * Non-zero when the current node offers a 跳转 option. jumpbean then holds the target; when this
     * is 0, jumpbean is null.
     */
    private int jump_id;
    /**
     * Id of the node now playing. finishvideo asks the server for its children, and post_fly
     * records it.
     */
    private int pid;
    /**
     * Options shown after a video ends: the server's children plus any appended 下一集, 重新开始 or 跳转
     * row. onItemClick tells these rows apart only by title.
     */
    private List<MoreFenZhiSunBean.Data> list;
    private MoreFenZhiJumpBean jumpbean;
    private MoreFenZhiSunAdapter adapter;
    private String currvideo_id;
    private String currvideo_url;
    /**
     * Exists only after the first surfaceCreated has run initVodPlayer. Every method that calls
     * playvideo relies on that.
     */
    private AliyunVodPlayer aliyunVodPlayer;
    private SurfaceHolder mySurfaceHolder;
    /**
     * A frame grabbed shortly after the first frame shows. backvideo_replay reuses it as the still
     * image once a video with no back video completes.
     */
    private Bitmap snapShotbitmap;
    /**
     * Non-zero when the node has a back video that plays after the main one. video_back_vid and
     * video_back_url are filled only in that case.
     */
    private int video_back_id=0;
    private String video_back_vid;
    private String video_back_url;
    /**
     * Id of the current episode, meaning an entry of firstbean.data. It is sent with finishvideo,
     * the time machine and sharing.
     */
    private int storyid;
    /**
     * Outcome type of the current node. A value of 2 makes finishvideo advance current_i and offer
     * the next episode.
     */
    private int istrue_result;
    private MoreFenZhiItemBean firstbean;
    private MoreFenZhiItemBean.Data firstitem;
    /**
     * False until the back video has started for the current node. After that, completions and
     * onResume loop it with replay. Every option click clears it.
     */
    private boolean isreplay=false;
    /**
     * Set in onPause and cleared in onResume. Player callbacks check it so that a replay does not
     * keep playing while the screen is paused.
     */
    private boolean activity_state_ispause =false;
    private int getSubscribe; //是否需要订阅才能观看视频,2=需要订阅
    private int current_i=0; //当前剧集下标
    private int advanced_pid = -1; // Node for which current_i was last advanced
    /**
     * True while the loading animation runs. onPrepared then skips start, and the animation's
     * onFinish starts playback instead.
     */
    private boolean canshowanim = false;
    private SilkyAnimation silkyAnimation;
    /**
     * Saved progress fetched by savestate. getdata resumes from it only when it and its data are
     * non-null.
     */
    private MoreFenZhiSaveBean savebean;
    private int getYou_had_subscribe_user; //是否已经订阅作者
    private int getFree_chapter;//前多少集无需订阅

    /**
     * The extras default to 0 when absent. A missing subscribe value (0) therefore never triggers
     * the subscription check in onItemClick, which needs 2.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void init() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        item = (ZhenTanFragBean.Data) getIntent().getSerializableExtra("item");
        getSubscribe = getIntent().getIntExtra("subscribe",0);
        getFree_chapter = getIntent().getIntExtra("free_chapter",0);
        getYou_had_subscribe_user = getIntent().getIntExtra("you_had_subscribe_user",0);
        showmen();
        getcounts();
        // A logged-in user, meaning a non-empty stored id, fetches saved progress first, and
        // savestate calls getdata only after that response. This order lets getdata know about the
        // save before choosing where to start. Anonymous users load the episodes directly.
        if(!SharePreferenceUtil.getInstance().getId().isEmpty()){
            savestate();
        }else {
            getdata();
        }
        ButtonSound.init();
        // The receiver stays registered until onDestroy unregisters it.
        registerReceiver();
    }

    private void showmen() {
        name.setText(item.user.getNickname());
        context.setText(item.getTitle());
        // An empty avatar url is skipped and the icon keeps its layout image.
        if(!item.user.getAvatar_private_url().isEmpty()){
            Picasso.with(MoreFenZhiActivity.this).load(item.user.getAvatar_private_url()).into(icon);
        }
    }

    private void savestate() {
        // Fetches the progress saved for this story. On failure only a toast is shown and getdata
        // is not called, so no episode is loaded from this path.
        OkHttpUtils.get()
                .url(Constant.HOME_MOREFENZHI_SAVE +"/"+item.getId())
                .addHeader("content-type", "application/json")
                .addHeader("Authorization","Bearer "+ SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v"+ MyInterface.versionName()+"+json")
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ShowToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("存档'-----------",response);
                        savebean = new Gson().fromJson(response,MoreFenZhiSaveBean.class);
                        getdata();
                    }
                });

    }

    private void getdata() {
        // Logged-in and anonymous users read the episodes from different endpoints. Both receive
        // the same story-id params.
        String url = Constant.HOME_ADDSTORYLINE_ISLOGIN;
        if(SharePreferenceUtil.getInstance().getId().isEmpty()){
            url = Constant.HOME_ADDSTORYLINE;
        }
        OkHttpUtils.get()
                .url(url)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization","Bearer "+ SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v"+ MyInterface.versionName()+"+json")
                .params(MyInterface.getInstance().get_morestory_morefenzhi(item.getId()))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ShowToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("获取首个视频数据'-----------",response);
                        // firstbean is kept for the whole screen. Later code indexes
                        // firstbean.data by current_i for 下一集, the time machine, flyji and
                        // sharing.
                        firstbean = new Gson().fromJson(response,MoreFenZhiItemBean.class);
                        //如果有存档,则从存档读取开始,如果没有,则从第一部开始
                        if(savebean != null && savebean.data != null){
                            // The saved story id is looked up among the loaded episodes. On a
                            // match, playback resumes at the saved video through fly(). If no
                            // episode matches, playback starts at the first episode below.
                            for(int i=0;i<firstbean.data.size();i++){
                                if(savebean.data.getLast_visit_story_id() == firstbean.data.get(i).getId()){
                                    current_i = i;
                                    firstitem = firstbean.data.get(i);
                                    storyid = savebean.data.getLast_visit_story_id();
                                    // The resumed node is loaded by id. fly sets pid, the video
                                    // ids and the jump and back data, then plays the video.
                                    // current_i and storyid are set just above, so 下一集 and share
                                    // refer to the saved episode.
                                    fly(savebean.data.getLast_visit_video_id()+"");
                                    return;
                                }
                            }
                        }
                        if(firstitem == null){
                            // Without a save or a matching episode, playback starts at the first
                            // episode, so the response must hold at least one episode.
                            firstitem = firstbean.data.get(0);
                            storyid = firstbean.data.get(0).getId();
                            pid = firstitem.getFirst_video_id();
                            jump_id = firstitem.first_video.getVideo_jump_id();
                            if(jump_id != 0){
                                // The embedded video_jump object is turned into a
                                // MoreFenZhiJumpBean by serializing it to JSON and parsing the
                                // result as the other type. The same conversion recurs wherever
                                // jumpbean is set.
                                jumpbean = new Gson().fromJson(new Gson().toJson(firstitem.first_video.video_jump), MoreFenZhiJumpBean.class);
                            }else {
                                jumpbean = null;
                            }
                            currvideo_id = firstitem.first_video.getVideo_id();
                            currvideo_url = firstitem.first_video.getVideo_url();
                            Picasso.with(MoreFenZhiActivity.this).load(firstitem.first_video.getVideo_cover()).into(img);
                            video_back_id = firstitem.first_video.getVideo_back_id();
                            if(video_back_id != 0){
                                video_back_vid = firstitem.first_video.video_back.getVideo_id();
                                video_back_url = firstitem.first_video.video_back.getVideo_url();
                            }

                            // Starts the episode's first video by url and records that node as a
                            // time-machine point.
                            playvideo("url");
                            post_fly();
                        }

                    }
                });
    }

    @Override
    public void initDate() {
        // Puts the video surface above the window and gives it a transparent format and
        // background. newsurface repeats the same setup for every recreated surface.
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
                // Only the first surface creates the player. Creating it again would leave the
                // earlier AliyunVodPlayer unreleased and drop its listeners' state.
                if (!isfirstsurface) {
                    isfirstsurface = true;
                    initVodPlayer();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // When the surface goes away, this callback removes itself. newsurface then
                // registers a callback that attaches the existing player to the next surface, so
                // the player survives the surface being torn down and rebuilt.
                holder.removeCallback(this);
                newsurface();
            }
        });
    }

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
                // Only reattaches the display. Preparing and starting stay with playvideo and the
                // player's own listeners.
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
     * "url" plays currvideo_url as a plain source. Any other value plays currvideo_id through STS
     * credentials read from preferences, which is the path getSTS refreshes. Both branches set a
     * 60000 ms network timeout and prepare asynchronously, so playback actually starts in
     * onPrepared, not here.
     */
    private void playvideo(String isPrivate){
        if(isPrivate.equals("url")){
            AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
            alsb.setSource(currvideo_url);
            aliyunVodPlayer.setDisplay(mySurfaceHolder);
            aliyunVodPlayer.setNetworkTimeout(60000);
            aliyunVodPlayer.prepareAsync(alsb.build());
            aliyunVodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        }else {
            AliyunVidSts vidSts = new AliyunVidSts();
            vidSts.setVid(currvideo_id);    // Vid信息，必填
            vidSts.setAcId(SharePreferenceUtil.getInstance().getAccessKeyId());      // STS信息，必填
            vidSts.setAkSceret(SharePreferenceUtil.getInstance().getAccessKeySecret());  // STS信息，必填
            vidSts.setSecurityToken(SharePreferenceUtil.getInstance().getSecurityToken()); // STS信息，必填
            aliyunVodPlayer.setDisplay(mySurfaceHolder);
            aliyunVodPlayer.setNetworkTimeout(60000);
            aliyunVodPlayer.prepareAsync(vidSts);
            aliyunVodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);

        }
    }

    private void initVodPlayer() {
        aliyunVodPlayer = new AliyunVodPlayer(this);
        aliyunVodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                Log.e("------------------", "准备成功之后可以调用start方法开始播放");
                // While the loading animation runs, the prepared video waits. loading's onFinish
                // calls start itself.
                if(!canshowanim){
                    aliyunVodPlayer.start();
                }
            }
        });
        aliyunVodPlayer.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                Log.e("------------------", "首帧显示触发");
                // After a 100 ms delay the cover image is hidden and a snapshot is taken.
                // backvideo_replay later shows that snapshot when a video without a back video
                // ends.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        img.setVisibility(View.GONE);
                        snapShotbitmap = aliyunVodPlayer.snapShot();
                    }
                }, 100);
            }
        });
        aliyunVodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int i, int i1, String s) {
                Log.e("------------------", "播放错误:" +s );
                // Only expired or rejected credentials refresh the STS values and retry through
                // the vid path; any other error is shown.
                if(s.contains("鉴权过期，请重新获取新的鉴权信息") || s.contains("服务器返回数据错误") || s.contains("播放错误:请求saas服务器错误")){
                    // Passing "id", which is not "url", makes the retry after fresh credentials
                    // use the vid branch of playvideo.
                    getSTS("id");
                }else {
                    ShowToast(s);
                }
            }
        });
        aliyunVodPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                Log.e("------------------", "播放正常完成时触发"+aliyunVodPlayer.getPlayerState());
                // The back video starts or loops first. The option list is fetched only while it
                // is hidden, so a completion while the options are already shown (a looping back
                // video) does not request them again.
                backvideo_replay();
                if(listview.getVisibility() == View.GONE){
                    finishvideo();
                }
            }
        });
        aliyunVodPlayer.setOnRePlayListener(new IAliyunVodPlayer.OnRePlayListener() {
            @Override
            public void onReplaySuccess() {
                Log.e("-----------","onReplaySuccess--- ");
                // A replay that finishes while the activity is paused is paused at once, so the
                // back video does not play off-screen.
                if(activity_state_ispause){
                    aliyunVodPlayer.pause();
                }
            }
        });
        aliyunVodPlayer.setOnLoadingListener(new IAliyunVodPlayer.OnLoadingListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadEnd() {
               MyAlertDialog.videoloading_cancel();
            }

            @Override
            public void onLoadProgress(int i) {
                // The loading dialog shows the player's buffering progress and is closed in
                // onLoadEnd.
                MyAlertDialog.videoloading(MoreFenZhiActivity.this,i);
            }
        });
        aliyunVodPlayer.enableNativeLog();
    }

    /**
     * Decides what follows a finished video. With a back video, the first call switches the
     * current ids to it and prepares it by url. isreplay then makes each later call loop it with
     * replay unless the activity is paused. Without a back video, a player in state "Completed"
     * leaves the snapshot on the cover image. Example: a node with back id 12 plays main, then
     * back, then back again, and so on.
     */
    private void backvideo_replay() {
        if(video_back_id != 0){
            if(!isreplay){
                currvideo_id = video_back_vid;
                currvideo_url = video_back_url;
                playvideo("url");
                isreplay = true;
            }else {
                if(!activity_state_ispause){
                    aliyunVodPlayer.replay();
                }
            }
        }else {
            // The state is compared by its enum name, so the text must match the player's state
            // name exactly.
            if(aliyunVodPlayer.getPlayerState().toString().equals("Completed")){
                img.setImageBitmap(snapShotbitmap);
            }
        }
    }

    /**
     * Asks for the children of node pid within episode storyid and shows them as the option list,
     * adding any 下一集, 重新开始 or 跳转 row.
     */
    private void finishvideo() {
        OkHttpUtils.get()
                .url(Constant.HOME_MOREFENZHI_SUN)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization","Bearer "+ SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v"+ MyInterface.versionName()+"+json")
                .params(MyInterface.getInstance().get_sun_morefenzhi(pid,storyid))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("错误信息",e.getMessage());
                        // An error whose message is exactly the fixed host-resolution failure text
                        // gives a network toast. Any other failure opens the login dialog.
                        if (e.getMessage().equals("Unable to resolve host \"api.res.storyapp.example\": No address associated with hostname")){
                            ShowToast("请检查网络情况");
                        }else {
                            MyAlertDialog.showlogin(MoreFenZhiActivity.this);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("获取下级数据'-----------",response);
                        MoreFenZhiSunBean moreFenZhiSunBean =new  Gson().fromJson(response,MoreFenZhiSunBean.class);
                        list = moreFenZhiSunBean.data;
                        // Outcome 2 offers the next episode. current_i advances at most once per
                        // node (tracked by advanced_pid) and never past the last episode. Example:
                        // with 3 episodes, current_i 0 and pid 57, the first call moves current_i
                        // to 1 and adds "下一集:" plus episode 1's title. A second call for 57 adds
                        // the row again without advancing. When current_i is already 2, nothing
                        // advances and no row is added.
                        if(istrue_result == 2){
                            if(advanced_pid != pid && (current_i+1)<firstbean.data.size()){
                                current_i++;
                                advanced_pid = pid;
                            }
                            if(advanced_pid == pid){
                                MoreFenZhiSunBean moreFenZhiSunBean2 = new MoreFenZhiSunBean();
                                MoreFenZhiSunBean.Data item = moreFenZhiSunBean2.new Data();
                                item.setTitle("下一集:"+firstbean.data.get(current_i).getTitle());
                                list.add(item);
                            }
                        }
                        // 重新开始 appears only when the server sent no children and there is no jump.
                        // A jump adds 跳转 however many children there are.
                        if(list.size() == 0 && jump_id == 0){
                            MoreFenZhiSunBean moreFenZhiSunBean3 = new MoreFenZhiSunBean();
                            MoreFenZhiSunBean.Data item3 = moreFenZhiSunBean3.new Data();
                            item3.setTitle("重新开始");
                            list.add(item3);
                        }else if(jump_id != 0){
                            MoreFenZhiSunBean moreFenZhiSunBean3 = new MoreFenZhiSunBean();
                            MoreFenZhiSunBean.Data item3 = moreFenZhiSunBean3.new Data();
                            item3.setTitle("跳转");
                            list.add(item3);
                        }

                        // The first list creates the adapter. Later lists reuse it with the new
                        // data and jump target.
                        if(adapter == null){
                            adapter = new MoreFenZhiSunAdapter(MoreFenZhiActivity.this,list,jumpbean);
                            listview.setAdapter(adapter);
                        }else {
                            adapter.setlist(list,jumpbean);
                            adapter.notifyDataSetChanged();
                        }
                        // At least one row exists here, because each empty case above appends one.
                        // Measuring row 0 with unspecified specs gives the height that one row
                        // wants.
                        View itemView = adapter.getView(0, null,listview);
                        itemView.measure(0, 0);
                        if(list.size() > 5){
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listview.getLayoutParams();
                            // More than five rows cap the list at five and a third rows, leaving
                            // part of the sixth visible. Example: a 90 px row gives 90*5 + 30 =
                            // 480 px.
                            layoutParams.height = itemView.getMeasuredHeight() * 5 +itemView.getMeasuredHeight()/3;
                            listview.setLayoutParams(layoutParams);
                        }else {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listview.getLayoutParams();
                            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                            listview.setLayoutParams(layoutParams);
                        }
                        // Showing the list is what makes later completions and jump or play_pause
                        // taps skip their hidden-list actions.
                        item_anim("VISIBLE");
                    }
                });
    }

    /**
     * 获取sts授权
     */
    public void getSTS(final String isPriavte){
        // Stores the new STS credentials and their expiry times in preferences, then replays the
        // current video in the requested mode. On failure only a toast is shown.
        OkHttpUtils.get()
                .url(Constant.HOME_STS)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization","Bearer "+ SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v"+ MyInterface.versionName()+"+json")
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ShowToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("获取sts授权","success");
                        STSBean stsBean = new Gson().fromJson(response, STSBean.class);
                        SharePreferenceUtil.getInstance().setAccessKeyId(stsBean.data.getAccessKeyId());
                        SharePreferenceUtil.getInstance().setAccessKeySecret(stsBean.data.getAccessKeySecret());
                        SharePreferenceUtil.getInstance().setSecurityToken(stsBean.data.getSecurityToken());
                        SharePreferenceUtil.getInstance().setExpriedTime(stsBean.data.getExpiration());
                        SharePreferenceUtil.getInstance().setSTSTime(stsBean.data.getBeiJinExpiration());
                        playvideo(isPriavte);
                    }
                });
    }

    /**
     * 点击选项跳jump后的jump
     */
    public void jump_jump(int fenzhi_item) {
        // Runs after a 跳转 has started playing its target. It replaces jump_id and jumpbean with
        // that target's own jump, so the next option list offers the right 跳转 row. A failed
        // request clears the jump.
        OkHttpUtils.get()
                .url(Constant.HOME_MOREFENZHI_SUN + "/" + fenzhi_item)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().get_jump_jump())
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ShowToast(e.getMessage());
                        jump_id = 0;
                        jumpbean = null;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("获取jump后的jump", response);
                        JumpJumpBean jumpJumpBean = new Gson().fromJson(response, JumpJumpBean.class);
                        if(jumpJumpBean.data.getVideo_jump_id() == 0){
                            jump_id = 0;
                            jumpbean = null;
                        }else {
                            jump_id = jumpJumpBean.data.getVideo_jump_id();
                            jumpbean = new Gson().fromJson(new Gson().toJson(jumpJumpBean.data.video_jump), MoreFenZhiJumpBean.class);
                        }
                    }
                });
    }

    /**
     * 点击时光机后进入该视频
     */
    public void fly(final String jiid) {
        // Loads one node by id and makes it current: its outcome type, pid, video, back video and
        // jump. It then plays the node by url and hides the options. storyid and current_i are
        // left unchanged, and a failed request does nothing.
        OkHttpUtils.get()
                .url(Constant.HOME_MOREFENZHI_SUN + "/" + jiid)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().get_jump_jump())
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("点击时光机视频", response);
                        JumpJumpBean jumpJumpBean = new Gson().fromJson(response, JumpJumpBean.class);
                        istrue_result = jumpJumpBean.data.getOutcome_type();
                        pid = jumpJumpBean.data.getId();
                        currvideo_id = jumpJumpBean.data.getVideo_id();
                        currvideo_url = jumpJumpBean.data.getVideo_url();
                        video_back_id = jumpJumpBean.data.getVideo_back_id();
                        if(video_back_id != 0){
                            video_back_vid = jumpJumpBean.data.video_back.getVideo_id();
                            video_back_url = jumpJumpBean.data.video_back.getVideo_url();
                        }
                        if(jumpJumpBean.data.getVideo_jump_id() == 0){
                            jump_id = 0;
                            jumpbean = null;
                        }else {
                            jump_id = jumpJumpBean.data.getVideo_jump_id();
                            jumpbean = new Gson().fromJson(new Gson().toJson(jumpJumpBean.data.video_jump), MoreFenZhiJumpBean.class);
                        }
                        playvideo("url");
                        item_anim("GONE");
                    }
                });
    }

    /**
     * Moves to the first video of the episode whose id, compared as text, matches jiid. Finding it
     * also resets advanced_pid to -1, so that the episode's next outcome-2 ending can advance
     * current_i again. With no match, the previous firstitem, current_i and storyid stay in use.
     */
    public void flyji(String jiid) {
        for(int i=0;i<firstbean.data.size();i++){
            if(jiid.equals(firstbean.data.get(i).getId()+"")){
                current_i = i;
                advanced_pid = -1;
                firstitem = firstbean.data.get(i);
                storyid = firstbean.data.get(i).getId();
                break;
            }
        }
        pid = firstitem.getFirst_video_id();
        jump_id = firstitem.first_video.getVideo_jump_id();
        if(jump_id != 0){
            jumpbean = new Gson().fromJson(new Gson().toJson(firstitem.first_video.video_jump), MoreFenZhiJumpBean.class);
        }else {
            jumpbean = null;
        }
        currvideo_id = firstitem.first_video.getVideo_id();
        currvideo_url = firstitem.first_video.getVideo_url();
        video_back_id = firstitem.first_video.getVideo_back_id();
        if(video_back_id != 0){
            video_back_vid = firstitem.first_video.video_back.getVideo_id();
            video_back_url = firstitem.first_video.video_back.getVideo_url();
        }
        playvideo("url");
        item_anim("GONE");
        // The new episode's first node is recorded as a time-machine point, as in getdata and 下一集.
        post_fly();
    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        jump.setOnClickListener(this);
        fly.setOnClickListener(this);
        play_pause.setOnClickListener(this);
        share.setOnClickListener(this);
        videoView.setOnClickListener(this);
        icon.setOnClickListener(this);
        guangzhu.setOnClickListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any pick clears isreplay, so the next node's back video starts fresh instead of
                // looping the old one.
                ButtonSound.start();
                isreplay = false;
                if(list.get(position).getTitle().equals("跳转")){
                    // The back video is taken from the jump target before the purchase check, so
                    // an unlocked video bought through fenzhi_pay_api still plays that back video
                    // afterwards.
                    video_back_id = jumpbean.getVideo_back_id();
                    if(video_back_id != 0){
                        video_back_vid = jumpbean.video_back.getVideo_id();
                        video_back_url = jumpbean.video_back.getVideo_url();
                    }
                    // A video id of "no_order" marks a locked node. The purchase dialog opens, and
                    // nothing plays until the order succeeds.
                    if(jumpbean.getVideo_id().equals("no_order")){
                        showbuymoney(jumpbean.getId(), storyid,jumpbean.getPrice());
                    }else {
                        pid = jumpbean.getId();
                        currvideo_id = jumpbean.getVideo_id();
                        currvideo_url = jumpbean.getVideo_url();

                        // The target starts playing by url now. jump_jump runs alongside and
                        // replaces jump_id and jumpbean when its response arrives.
                        jump_jump(jumpbean.getId());
                        playvideo("url");
                        item_anim("GONE");
                    }


                }else if(list.get(position).getTitle().equals("重新开始")){
                    // Restarts the current episode from its first video, reloading its jump and
                    // back-video data from firstitem.
                    video_back_id = firstitem.first_video.getVideo_back_id();
                    if(video_back_id != 0){
                        video_back_vid = firstitem.first_video.video_back.getVideo_id();
                        video_back_url = firstitem.first_video.video_back.getVideo_url();
                    }
                    pid = firstitem.getFirst_video_id();
                    jump_id = firstitem.first_video.getVideo_jump_id();
                    if(jump_id != 0){
                        jumpbean = new Gson().fromJson(new Gson().toJson(firstitem.first_video.video_jump), MoreFenZhiJumpBean.class);
                    }else {
                        jumpbean = null;
                    }
                    currvideo_id = firstitem.first_video.getVideo_id();
                    currvideo_url = firstitem.first_video.getVideo_url();
                    playvideo("url");
                    item_anim("GONE");
                }else if(list.get(position).getTitle().contains("下一集")){
                    //超出免费集数且未订阅时,先提示订阅
                    if(getSubscribe == 2 && getYou_had_subscribe_user == 1 && current_i >= getFree_chapter && !SharePreferenceUtil.getInstance().getId().isEmpty()){
                        showdingyue("尚未订阅,是否前往订阅");
                        return;
                    }

                    // Cleared so that the new episode's first video does not offer 下一集 until its
                    // own outcome type says so.
                    istrue_result = 0;
                    firstitem = firstbean.data.get(current_i);
                    storyid = firstbean.data.get(current_i).getId();
                    pid = firstitem.getFirst_video_id();
                    jump_id = firstitem.first_video.getVideo_jump_id();
                    if(jump_id != 0){
                        jumpbean = new Gson().fromJson(new Gson().toJson(firstitem.first_video.video_jump), MoreFenZhiJumpBean.class);
                    }else {
                        jumpbean = null;
                    }
                    currvideo_id = firstitem.first_video.getVideo_id();
                    currvideo_url = firstitem.first_video.getVideo_url();
                    video_back_id = firstitem.first_video.getVideo_back_id();
                    if(video_back_id != 0){
                        video_back_vid = firstitem.first_video.video_back.getVideo_id();
                        video_back_url = firstitem.first_video.video_back.getVideo_url();
                    }
                    playvideo("url");
                    item_anim("GONE");
                    post_fly();
                }else {
                    // An ordinary child node: its outcome type decides whether finishvideo offers
                    // the next episode once the node's video ends.
                    istrue_result = list.get(position).outcome_type;
                    video_back_id = list.get(position).getVideo_back_id();
                    if(video_back_id != 0){
                        video_back_vid = list.get(position).video_back.getVideo_id();
                        video_back_url = list.get(position).video_back.getVideo_url();
                    }
                    if(list.get(position).getVideo_id().equals("no_order")){
                        // Locked child nodes go to the purchase dialog with the node's id, story
                        // and price. pid, jump and video stay unchanged until payment succeeds.
                        showbuymoney(list.get(position).getId(), list.get(position).getStory_id(),list.get(position).getPrice());
                    }else {
                        pid = list.get(position).getId();
                        jump_id = list.get(position).getVideo_jump_id();
                        if(jump_id != 0){
                            jumpbean = new Gson().fromJson(new Gson().toJson(list.get(position).video_jump), MoreFenZhiJumpBean.class);
                        }else {
                            jumpbean = null;
                        }
                        currvideo_id = list.get(position).getVideo_id();
                        currvideo_url = list.get(position).getVideo_url();
                        playvideo("url");
                        item_anim("GONE");
                    }
                }
            }
        });
    }

    Dialog dingyue_dialog;
    /**
     * Builds the dialog only when none is showing, so repeated taps do not stack dialogs. Both
     * buttons dismiss it and null the field, which lets the next call build a fresh one. Confirm
     * opens the author's page with request code 1, and onActivityResult then refreshes the
     * subscription state.
     */
    public void showdingyue(String contextname) {
        if (dingyue_dialog == null) {
            dingyue_dialog = new Dialog(this, R.style.LoginDialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_logout, null);
            TextView deter = (TextView) view.findViewById(R.id.deter);
            TextView cancel = (TextView) view.findViewById(R.id.cancel);
            TextView title1 = (TextView) view.findViewById(R.id.title);
            title1.setText(contextname);
            dingyue_dialog.setCanceledOnTouchOutside(false);
            dingyue_dialog.setCancelable(false);
            dingyue_dialog.setContentView(view);
            dingyue_dialog.show();

            deter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到作者主页
                    Bundle b = new Bundle();
                    b.putString("useid", "" + item.user.getId());
                    ActivityManager.getInstance().startNextActivitywithBundle_ForResult_go(UserHomeMoreFenZhiActivity.class, b,1);
                    dingyue_dialog.dismiss();
                    dingyue_dialog = null;
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dingyue_dialog.dismiss();
                    dingyue_dialog = null;
                }
            });
        }
    }

    /**
     * 弹出解锁视频
     */
    private Dialog savestoryvideo_dialog;
    /**
     * Follows the same single-dialog pattern as showdingyue. Confirm closes the dialog before
     * calling fenzhi_pay_api with the captured node and story ids. The storyid parameter shadows
     * the field of the same name.
     */
    private void showbuymoney(final int current__vid, final int storyid, int price) {
        if(savestoryvideo_dialog == null){
            savestoryvideo_dialog = new Dialog(this,R.style.LoginDialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_savevideo, null);
            TextView title = (TextView) view.findViewById(R.id.title);
            TextView deter = (TextView) view.findViewById(R.id.deter);
            TextView cancel = (TextView) view.findViewById(R.id.cancel);
            title.setText("解锁该视频需要消耗"+price+"金币");
            savestoryvideo_dialog.setContentView(view);
            savestoryvideo_dialog.show();
            deter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(savestoryvideo_dialog != null){
                        savestoryvideo_dialog.dismiss();
                        savestoryvideo_dialog = null;
                    }
                    /**
                     * 发送支付请求
                     */
                    fenzhi_pay_api(current__vid,storyid);

                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(savestoryvideo_dialog != null){
                        savestoryvideo_dialog.dismiss();
                        savestoryvideo_dialog = null;
                    }
                }
            });
        }
    }

    //发送支付请求,获取解锁后的视频
    private void fenzhi_pay_api(final int vid, final int storyId) {
        // Orders the locked node with the story id, node id and type "4". On success, the node
        // becomes pid, its jump is cleared, and the unlocked video from the response plays by url.
        OkHttpUtils.post()
                .url(Constant.HOME_ORDER)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization","Bearer "+ SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v"+ MyInterface.versionName()+"+json")
                .params(MyInterface.getInstance().add_paygo(storyId+"", vid+"","4"))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ShowToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("付费进入",response);
                        PayLineBean payLineBean = new Gson().fromJson(response,PayLineBean.class);
                        pid = vid;
                        jump_id = 0;
                        jumpbean = null;
                        currvideo_id = payLineBean.data.video_data.getVideo_id();
                        currvideo_url = payLineBean.data.video_data.getVideo_url();
                        playvideo("url");
                        item_anim("GONE");
                    }
                });
    }

    /**
     * 记录时光机
     */
    private void post_fly() {
        // Records pid as a time-machine point. The response is only logged, and errors are
        // ignored.
        OkHttpUtils.post()
                .url(Constant.HOME_MOREFENZHI_FLY)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization","Bearer "+ SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v"+ MyInterface.versionName()+"+json")
                .params(MyInterface.getInstance().post_fly(pid))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("记录时光机",response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.video_view:
                // Tapping the video toggles the controls. The top bar and back button slide in
                // while the jump/fly bar slides out, or the reverse. Visibility is set after each
                // animation starts, so the final state matches the direction.
                if(next_control.getVisibility() == View.INVISIBLE){
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.morefenzhi_jump_up);
                    jump_fly.startAnimation(animation);
                    Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.morefenzhi_msg_up);
                    next_control.startAnimation(animation2);
                    Animation animation3 = AnimationUtils.loadAnimation(this, R.anim.morefenzhi_back_left);
                    back.startAnimation(animation3);

                    back.setVisibility(View.VISIBLE);
                    jump_fly.setVisibility(View.INVISIBLE);
                    next_control.setVisibility(View.VISIBLE);
                }else {
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.morefenzhi_jump_down);
                    jump_fly.startAnimation(animation);

                    Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.morefenzhi_msg_down);
                    next_control.startAnimation(animation2);

                    Animation animation3 = AnimationUtils.loadAnimation(this, R.anim.morefenzhi_back_right);
                    back.startAnimation(animation3);

                    back.setVisibility(View.INVISIBLE);
                    jump_fly.setVisibility(View.VISIBLE);
                    next_control.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.jump:
                // Jump skips to the choice: it runs the same back-video step and option request as
                // a natural completion, but only while the options are hidden.
                if(listview.getVisibility() == View.GONE){
                    play_pause.setImageResource(R.mipmap.morefenzhi_pause);
                    backvideo_replay();
                    finishvideo();
                }
                break;
            case R.id.fly:
                if(!SharePreferenceUtil.getInstance().getId().isEmpty()){
                    if(firstbean != null){
                        if(firstbean.data.size() == 1){
                            //只有一集时不传剧集id
                            MyAlertDialog.showTimeMachine(this, storyid,0);
                        }else {
                            MyAlertDialog.showTimeMachine(this, storyid,item.getId());
                        }
                    }
                }else {
                    MyAlertDialog.showlogin(MoreFenZhiActivity.this);
                }
                break;
            case R.id.play_pause:
                if(listview.getVisibility() == View.GONE){
                    // Play/pause acts only while the options are hidden, and only on the "Started"
                    // and "Paused" states. Any other state leaves the player and the icon
                    // unchanged.
                    if(aliyunVodPlayer.getPlayerState().toString().equals("Started")){
                        play_pause.setImageResource(R.mipmap.morefenzhi_play);
                        aliyunVodPlayer.pause();
                    }else if(aliyunVodPlayer.getPlayerState().toString().equals("Paused")){
                        play_pause.setImageResource(R.mipmap.morefenzhi_pause);
                        aliyunVodPlayer.resume();
                    }
                }
                break;
            case R.id.back:
                showpay(MoreFenZhiActivity.this, "退出游戏?");
                break;
            case R.id.share:
                // Shares the episode at current_i, so the shared title and cover follow the latest
                // 下一集 advance.
                MyAlertDialog.showshare(this,firstbean.data.get(current_i).getTitle(),firstbean.data.get(current_i).getTitle(),storyid,firstbean.data.get(current_i).getCover_private_url(),6);
                break;
            case R.id.icon:

                //跳转到作者主页
                Bundle b = new Bundle();
                b.putString("useid", "" + item.user.getId());
                ActivityManager.getInstance().startNextActivitywithBundle_ForResult_go(UserHomeMoreFenZhiActivity.class, b,1);
                break;
            case R.id.guangzhu:
                if(!SharePreferenceUtil.getInstance().getId().isEmpty()){
                    guangzhu();
                }else {

                    MyAlertDialog.showlogin(MoreFenZhiActivity.this);
                }
                break;
        }
    }

    //显示退出确认框
    Dialog pay_dialog;
    public void showpay(Activity context, String contextname) {
        // Unlike the other dialogs, this builds a new dialog on every call. Confirm closes the
        // current activity with result 1 through ActivityManager.
        pay_dialog = new Dialog(context, R.style.LoginDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_logout, null);
        TextView deter = (TextView) view.findViewById(R.id.deter);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView title1 = (TextView) view.findViewById(R.id.title);
        title1.setText(contextname);
        pay_dialog.setContentView(view);
        pay_dialog.show();

        deter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_dialog.dismiss();
                pay_dialog = null;
                ActivityManager.getInstance().popActivitywithresult(ActivityManager.getInstance().currentActivity(),1);

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_dialog.dismiss();
                pay_dialog = null;
            }
        });
    }


    public void registerReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        // Broadcasts with this action reach receiver, which reads "pid", "jiid" or "type" from the
        // intent.
        intentFilter.addAction("MoreFenZhiActivity");
        registerOwnReceiver(receiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        activity_state_ispause = true;
        if(aliyunVodPlayer != null){
            aliyunVodPlayer.pause();
            // A finished video brings the cover image back while paused, showing either the cover
            // or the completion snapshot.
            if(aliyunVodPlayer.getPlayerState().toString().equals("Completed")){
                img.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        activity_state_ispause = false;
        if(aliyunVodPlayer != null){
            aliyunVodPlayer.resume();
            // A looping back video is restarted from the beginning on return, not resumed where it
            // stopped.
            if(isreplay){
                aliyunVodPlayer.replay();
            }
            if(play_pause != null){
                play_pause.setImageResource(R.mipmap.morefenzhi_pause);
            }
        }
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("登录返回",intent.getAction()+intent.getStringExtra("pid"));
            // The keys are checked in order. "pid" jumps to a node and "jiid" jumps to an episode,
            // each behind the loading animation. An intent with neither and no "type" re-requests
            // the options for the current node and refreshes the follow button.
            if(intent.getStringExtra("pid") != null){
                loading();
                fly(intent.getStringExtra("pid"));
            }else if(intent.getStringExtra("jiid") != null){
                loading();
                flyji(intent.getStringExtra("jiid"));
            }else {
                if(intent.getStringExtra("type") == null){
                    //获取下级选项
                    finishvideo();

                    //刷新关注状态
                    getcounts();

                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        if(aliyunVodPlayer != null){
            // The player is stopped, released and nulled here. Later callbacks that reach it would
            // find no player.
            aliyunVodPlayer.stop();
            aliyunVodPlayer.release();
            aliyunVodPlayer = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从个人主页返回后重新获取订阅状态
        getcounts();
        getYou_had_subscribe_user = data.getIntExtra("you_had_subscribe_user",0);
    }


    /**
     * 关注作者
     */
    private void guangzhu() {
        // Follows the story's author. Success hides the follow button, and failure is ignored.
        OkHttpUtils.post()
                .url(Constant.HOME_FOLLOW)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().add_guanzhu(item.user.getId()+""))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("关注",response);
                        guangzhu.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }



    public void getcounts(){
        OkHttpUtils.get()
                .url(Constant.HOME_USER_ALL_LOGIN)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().ontime_user(item.user.getId()+""))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Reads the first user in the response. The follow button is hidden for
                        // the user's own stories and when the follow flag is 2, and shown
                        // otherwise.
                        Log.e("获取点赞数,关注数,粉丝数",response);
                        UserHomeBean userHomeBean = new Gson().fromJson(response,UserHomeBean.class);

                        if((userHomeBean.data.get(0).getId()+"").equals(SharePreferenceUtil.getInstance().getId())){ //自己
                            guangzhu.setVisibility(View.GONE);
                        }else {
                            if(userHomeBean.data.get(0).getYou_had_follow_user() == 2){

                                guangzhu.setVisibility(View.GONE);
                            }else {
                                guangzhu.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            // The back key shows the same exit dialog as the back button and returns false without
            // passing the event on, so the activity stays until the dialog is confirmed.
            showpay(MoreFenZhiActivity.this, "退出游戏?");
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void item_anim(String isVIS) {
        // "GONE" hides the options, and any other value shows them. Other methods test the list's
        // visibility as the sign that a choice is pending.
        if(isVIS.equals("GONE")){
            listview.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.video_item_out);
            listview.startAnimation(animation);
        }else {
            listview.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.video_item_in);
            listview.startAnimation(animation);
        }
    }


    private void loading(){
        // Setting canshowanim first keeps onPrepared from starting the video that fly or flyji
        // prepares during the animation.
        canshowanim = true;
        // Alpha 127 of 255 dims the backdrop to about half opacity behind the animation.
        animBg.getBackground().setAlpha(127);
        anim.setVisibility(View.VISIBLE);
        animBg.setVisibility(View.VISIBLE);
        silkyAnimation = new SilkyAnimation.Builder(anim)
                .setRepeatMode(1)
                .setFrameInterval(80)
                .setAnimationListener(new SilkyAnimation.AnimationStateListener() {
                    @Override
                    public void onStart() {
                        Log.e("開始","开始");
                    }

                    @Override
                    public void onFinish() {
                        Log.e("結束","结束");
                        // On finish the current url is prepared again. The view changes, the
                        // player start and the flag reset then run on the UI thread.
                        playvideo("url");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                anim.setVisibility(View.GONE);
                                animBg.setVisibility(View.GONE);
                                silkyAnimation.stop();
                                silkyAnimation = null;
                                aliyunVodPlayer.start();
                                canshowanim = false;

                            }
                        });
                    }

                })
                .setScaleType(5)
                .build();
        silkyAnimation.start("fly");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound after super.onCreate. Every view field used by the other methods is null
        // until this runs.
        ButterKnife.inject(MoreFenZhiActivity.this);
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_morefenzhi;
    }
}
