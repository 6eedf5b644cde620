/*
 * Binds a list of series entries, each row showing a cover, title, author avatar and name, an
 * update-count label and a new-episode badge, and plays the video of the selected row only, on one
 * player held in MyAppCation.aliyunVodPlayer_morefenzhi. The owning screen drives it through
 * setpos, setState and setNewSurface. Binding the row at select_position registers a surface
 * callback whose surfaceCreated rebuilds the player and prepares that row's url. After that
 * surface is destroyed, setNewSurface attaches a second callback that only hands the new surface
 * to the running player. Certain player errors fetch fresh STS credentials and re-prepare the
 * video by its vid.
 */
package com.obdalor.doupai.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.obdalor.doupai.R;
import com.obdalor.doupai.activity.MoreFenZhiActivity;
import com.obdalor.doupai.activity.UserHomeMoreFenZhiActivity;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.base.MyAppCation;
import com.obdalor.doupai.entity.MoreFenZhiMentBean;
import com.obdalor.doupai.entity.STSBean;
import com.obdalor.doupai.entity.ZhenTanFragBean;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.DatabaseUtil;
import com.obdalor.doupai.utils.MyAlertDialog;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.obdalor.doupai.view.RoundBGImageView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

/**
 * Row taps lead either to the series screen (gotonext) or to a subscribe or login prompt,
 * depending on three integer flags on each entry.
 */
public class MoreFenZhiMentAdapter extends RecyclerView.Adapter<MoreFenZhiMentAdapter.ViewHolder> {
   private Context context;
    /**
     * Kept by reference, not copied, so changes made by the caller show through on the next bind;
     * a null list makes getItemCount throw.
     */
    private List<MoreFenZhiMentBean.Data> list;
    private DatabaseUtil dbUtil;
    /**
     * Holds the most recently created ViewHolder; onBindViewHolder's parameter of the same name
     * shadows it.
     */
    private ViewHolder holder;
    /**
     * Adapter position whose row owns the video surface; it starts at 0, so the first row plays
     * until setpos says otherwise.
     */
    private int select_position = 0;
    private SurfaceHolder mySurfaceHolder;
    /**
     * Compared against "播放" and "暂停" by the player listeners when each event arrives, so a change
     * through setState takes effect on the next prepare or replay without restarting anything.
     */
    private String playState = "播放";
    /**
     * Set only when a surface is destroyed while the state is "暂停".
     */
    private boolean surfaceDestroyed = false;
    private boolean refresh = false;
    /**
     * The initial playState given here decides whether the first prepared video starts on its own.
     */
    public MoreFenZhiMentAdapter(Context context, List<MoreFenZhiMentBean.Data> list, String playState, DatabaseUtil dbUtil) {
        this.context = context;
        this.list = list;
        this.playState=playState;
        this.dbUtil = dbUtil;

    }


    /**
     * Swaps the backing list without notifying RecyclerView, so the caller must call a notify
     * method afterwards for rows to change.
     */
    public void setlist(List<MoreFenZhiMentBean.Data> list) {
        this.list=list;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_morefenzhiment, parent, false);
        holder = new ViewHolder(v);
        return holder;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    //设置当前播放的位置
    public void setpos(int pos) {
        // Only stores the index; the rows change when they are next bound or when setState or
        // setNewSurface is called.
        this.select_position=pos;
    }

    public void setRefresh(boolean refresh) {
        this.refresh=refresh;
    }
    //设置当前播放状态
    public void setState(String playState, RecyclerView my_recy) {
        // Shows or hides the selected row's SurfaceView only; the player itself is paused or
        // started by its listeners reading the new playState.
        this.playState=playState;
        // Any value other than "暂停" counts as playing and makes the surface visible; a row that is
        // off screen has no holder, so nothing changes for it.
        if (playState.equals("暂停")){
            ViewHolder viewhold = (ViewHolder) my_recy.findViewHolderForAdapterPosition(select_position);
            if (viewhold != null &&viewhold.video_view!=null) {
                viewhold.video_view.setVisibility(View.GONE);
            }
        }else {
            ViewHolder viewhold = (ViewHolder) my_recy.findViewHolderForAdapterPosition(select_position);
            if (viewhold != null &&viewhold.video_view!=null) {
                viewhold.video_view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Url and vid of the last bound selected row, read later by VideoPlay and getSTS; only one
     * video is tracked at a time.
     */
    String url  ;
    String vid ;
    /**
     * Fills every row from its entry and gives the video to the row whose holder position equals
     * select_position. The click listeners capture position, so they act on the index the row had
     * when it was bound.
     */
    @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // For an entry with child_count 12 the label reads "更新至12集".
            holder.newtext.setText("更新至"+list.get(position).getChild_count()+"集");
        // The badge shows only when has_new is exactly 1; any other value hides it.
        if (list.get(position).getHas_new()==1){
            holder.hasnew.setVisibility(View.VISIBLE);
        }else {
            holder.hasnew.setVisibility(View.GONE);
        }
        // The cover is made visible again on every bind, because the first-frame listener hides it
        // once a video starts on this view.
        holder.img.setVisibility(View.VISIBLE);
        // An empty cover url falls back to the default image; a null cover or null ready_video
        // would throw here.
        if (list.get(position).ready_video.getVideo_cover().isEmpty()){
            Picasso.with(context).load(R.mipmap.default_my).into(holder.img);
        }else {
            Picasso.with(context).load(list.get(position).ready_video.getVideo_cover()).into(holder.img);
        }
        // Emptiness is tested on the avatar field, while the image loaded is the private url.
        if (list.get(position).user.getAvatar().isEmpty()){
            Picasso.with(context).load(R.mipmap.default_my).into(holder.icon);
        }else {
            Picasso.with(context).load(list.get(position).user.getAvatar_private_url()).into(holder.icon);
        }
            // Opens the author's page with the user id as a string under "useid", for a result
            // with request code 1.
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle=new Bundle();
                    bundle.putString("useid",""+list.get(position).user.getId());
                    ActivityManager.getInstance().startNextActivitywithBundle_ForResult_go(UserHomeMoreFenZhiActivity.class,bundle,1);
                }
            });
            holder.name.setText(list.get(position).user.getNickname());
        holder.title.setText(list.get(position).getTitle());
               // Uses the holder's own position, not the position argument, to decide whether this
               // row plays.
               if (holder.getPosition()==select_position) {
                   holder.video_view.setVisibility(View.GONE);
                   holder.video_view.setVisibility(View.VISIBLE);
                   // Stores the row's url and vid before videoview_getholder, because the surface
                   // callback reads them later when the surface is created.
                   url = list.get(position).ready_video.video_url;
                   vid = list.get(position).ready_video.video_id;
                   videoview_getholder(holder);
               }else{
                   // Every row other than the selected one hides its surface, so only one
                   // SurfaceView is visible at a time.
                   holder.video_view.setVisibility(View.GONE);

               }
        holder.video_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decision order: subscribe == 1 always opens the series. Otherwise, only
                // you_had_subscribe_user == 1 with free_chapter == 0 blocks entry. For example,
                // flags 0, 1, 0 with a stored user id show the subscribe dialog, flags 0, 1, 1
                // open the series, and flags 0, 0, any also open it.
                if (list.get(position).getSubscribe()==1){
                    gotonext(position);
                }else {
                    if (list.get(position).getYou_had_subscribe_user()==1){
                        if (list.get(position).getFree_chapter()==0){
                            // An empty stored id is treated as not logged in, so the login prompt
                            // is shown instead of the subscribe dialog.
                            if (!SharePreferenceUtil.getInstance().getId().isEmpty()){
                                showpay(context,"尚未订阅,是否前往订阅",position);
                            }else {
                                MyAlertDialog.showlogin(context);
                            }
                        }else {
                            gotonext(position);
                        }
                    }else {
                        gotonext(position);
                    }
                }
            }
        });
        }

    /**
     * Copies the entry into a ZhenTanFragBean.Data, passes the three subscription flags, starts
     * the series screen for result code 1, then clears the new-episode mark.
     */
    public void gotonext(int position) {
        // Data and User are inner classes, so each needs an enclosing instance; a fresh outer
        // object is created just for that.
        ZhenTanFragBean.Data item=new ZhenTanFragBean().new Data();
        ZhenTanFragBean.Data.User user1=new ZhenTanFragBean().new Data().new User();
        user1.setAvatar_private_url(list.get(position).user.getAvatar_private_url());
        user1.setAvatar(list.get(position).user.getAvatar());
        user1.setNickname(list.get(position).user.getNickname());
        user1.setId(list.get(position).user.getId());
        item.user=user1;
        item.setId(list.get(position).getId());
        item.setTitle(list.get(position).getTitle());
        // The video cover is passed as the item's cover url.
        item.setCover_private_url( list.get(position).ready_video.getVideo_cover());
        Bundle bundle=new Bundle();
        bundle.putSerializable("item",item);
        bundle.putInt("subscribe",list.get(position).getSubscribe());
        bundle.putInt("free_chapter",list.get(position).getFree_chapter());
        bundle.putInt("you_had_subscribe_user",list.get(position).getYou_had_subscribe_user());
        ActivityManager.getInstance().startNextActivitywithBundle_ForResult_go(MoreFenZhiActivity.class,bundle,1);
        // Clears the flag in memory and redraws all rows, so the badge disappears at once.
        list.get(position).setHas_new(0);
        notifyDataSetChanged();
        // Records the current child count with a zero flag for this id, so the badge stays cleared
        // once entries are loaded again from the database. The database is opened only around this
        // one update.
        dbUtil.open();
        dbUtil.update(list.get(position).getId(),list.get(position).getChild_count(),0,"无新");
        dbUtil.close();
    }

    /**
     * Non-null while a subscribe dialog is on screen; both buttons reset it so the next call can
     * build a new one.
     */
    Dialog pay_dialog;

    public void showpay(Context context, String s, final int pos) {
        // A second call while a dialog is showing does nothing, so repeated taps cannot stack
        // dialogs.
        if (pay_dialog == null) {
            Dialog payCustomDialog = new Dialog(context, R.style.LoginDialog);
            View dialog = LayoutInflater.from(context).inflate(R.layout.dialog_logout, null);
            TextView deter = (TextView) dialog.findViewById(R.id.deter);
            TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText(s);
            // Neither an outside touch nor Back closes the dialog, so it can only end through one
            // of its two buttons.
            payCustomDialog.setCanceledOnTouchOutside(false);
            payCustomDialog.setCancelable(false);
            payCustomDialog.setContentView(dialog);
            payCustomDialog.show();
            // Confirming goes to the author's page, where the subscription is made, with the same
            // "useid" bundle as the avatar tap.
            deter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle=new Bundle();
                    bundle.putString("useid",""+list.get(pos).user.getId());
                    ActivityManager.getInstance().startNextActivitywithBundle_ForResult_go(UserHomeMoreFenZhiActivity.class,bundle,1);
                    pay_dialog.dismiss();
                    pay_dialog = null;
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pay_dialog.dismiss();
                    pay_dialog = null;
                }
            });
            // Assigned after show, but clicks are delivered later on the main thread, so the field
            // is already set when either listener runs.
            pay_dialog = payCustomDialog;
        }
    }


    // 通过位置找到对应的holder更换holder的surface
    public void setNewSurface(int pos, RecyclerView my_recy) {
        // Does nothing until the first or second surface callback has reported a destroyed
        // surface.
        if (isDestroy){
            ViewHolder viewhold = (ViewHolder) my_recy.findViewHolderForAdapterPosition(pos);
            // If the row is not laid out yet, isDestroy stays true so a later call can retry.
            if (viewhold != null) {
                isDestroy=false;
                getnewholder(viewhold, pos);
            }
    }
    }


    /**
     * 初始化surfaceview的状态监听函数
     */
    private SurfaceHolder.Callback onecallback=null;
    /**
     * Set by either callback's surfaceDestroyed and cleared once setNewSurface has found a holder
     * to reattach.
     */
    private boolean isDestroy=false;

    /**
     * Registers the first-time surface callback on the selected row; while a callback is
     * registered (onecallback not null), binding again adds no second one.
     */
    private void videoview_getholder(final ViewHolder holder) {
        Log.e("发送到发的说法是","发送到发的说法是"+holder.getPosition()+"----"+select_position);
        if (holder.getPosition()==select_position) {
            // Puts the surface above the window and makes it transparent, so the row's cover image
            // shows until frames arrive.
            holder.video_view.setZOrderOnTop(true);
            holder.video_view.setZOrderMediaOverlay(true);
            holder.video_view.getHolder().setFormat(PixelFormat.TRANSPARENT);
            holder.video_view.setBackgroundColor(Color.parseColor("#00000000"));
            if (onecallback==null) {
                onecallback=new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder surfaceHolder) {
                        Log.e("发送到发的说法是", "surfaceCreated");
                        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                        surfaceHolder.setKeepScreenOn(true);
                        mySurfaceHolder = surfaceHolder;
                        // Any player left from an earlier surface is stopped, released and
                        // dropped, so initVodPlayer always builds a fresh player with this row's
                        // listeners.
                        AliyunVodPlayer aliyunVodPlayer = MyAppCation.aliyunVodPlayer_morefenzhi;
                        if (aliyunVodPlayer != null) {
                            aliyunVodPlayer.stop();
                            aliyunVodPlayer.release();
                        }
                        MyAppCation.aliyunVodPlayer_morefenzhi = null;
                        initVodPlayer(holder);
                        // Starts with the plain url source; the vid source is used only after
                        // getSTS.
                        VideoPlay("url");
                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                        Log.e("发送到发的说法是", "surfaceDestroyed");
                        // Unregisters itself and clears the field, so the next bind of the
                        // selected row can register a new callback.
                        holder.video_view.getHolder().removeCallback(onecallback);
                        onecallback = null;
                        // Signals setNewSurface that the player has lost its display and needs the
                        // next surface.
                        isDestroy=true;
                        if (playState.equals("暂停")){
                            surfaceDestroyed=true;
                        }
                    }
                };
                holder.video_view.getHolder().addCallback(onecallback);
            }
        }
    }


    /**
     * Second-stage callback: it reattaches the existing player to a recreated surface instead of
     * restarting the video.
     */
    private SurfaceHolder.Callback twocallback=null;
    /**
     * pos must match the holder's position, otherwise no callback is added.
     */
    private void getnewholder(final ViewHolder holder,int pos) {
        if (holder.getPosition()==pos){
            if (twocallback==null) {
                twocallback=new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder holder1) {
                        Log.e("发送到发的说法是2222'", "surfaceCreated");
                        mySurfaceHolder = holder1;
                        holder1.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                        holder1.setKeepScreenOn(true);
                        // Expects the shared player built by the first callback; playback
                        // continues from where it was, since nothing is re-prepared.
                        MyAppCation.aliyunVodPlayer_morefenzhi.setDisplay(mySurfaceHolder);
                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                        Log.e("发送到发的说法是2222'", "surfaceDestroyed");
                        // Flags the loss again so the next setNewSurface call can attach another
                        // twocallback after this one removes itself.
                        isDestroy=true;
                        holder.video_view.getHolder().removeCallback(twocallback);
                        twocallback=null;
                    }
                };
                holder.video_view.getHolder().addCallback(twocallback);
            }
        }
    }


    /**
     * "url" plays the stored url directly; any other value plays by vid with the stored STS
     * credentials at quality "LD". Only "url" is passed in this adapter.
     */
    private void VideoPlay(String play) {
        if (play.equals("url")) {
            AliyunLocalSource.AliyunLocalSourceBuilder asb = new AliyunLocalSource.AliyunLocalSourceBuilder();
            asb.setSource(url);
            MyAppCation.aliyunVodPlayer_morefenzhi.setDisplay(mySurfaceHolder);
            MyAppCation.aliyunVodPlayer_morefenzhi.prepareAsync(asb.build());
            MyAppCation.aliyunVodPlayer_morefenzhi.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        } else {
            AliyunVidSts aliyunVidSts = new AliyunVidSts();
            aliyunVidSts.setVid(vid);
            aliyunVidSts.setAcId(SharePreferenceUtil.getInstance().getAccessKeyId());
            aliyunVidSts.setAkSceret(SharePreferenceUtil.getInstance().getAccessKeySecret());
            aliyunVidSts.setSecurityToken(SharePreferenceUtil.getInstance().getSecurityToken());
            aliyunVidSts.setQuality("LD");
            MyAppCation.aliyunVodPlayer_morefenzhi.setDisplay(mySurfaceHolder);
            MyAppCation.aliyunVodPlayer_morefenzhi.prepareAsync(aliyunVidSts);

        }
    }

    /**
     * Creates the player if none exists and attaches every listener to it. The captured holder is
     * the row whose cover gets hidden.
     */
    private void initVodPlayer(final ViewHolder holder) {
        if (MyAppCation.aliyunVodPlayer_morefenzhi==null){
            MyAppCation.aliyunVodPlayer_morefenzhi=new AliyunVodPlayer(context);        }
            MyAppCation.aliyunVodPlayer_morefenzhi.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    // Prepared media starts only in the playing state, so a video prepared while
                    // paused waits.
                    if (playState.equals("播放")){
                        MyAppCation.aliyunVodPlayer_morefenzhi.start();
                    }

                }
            });
            MyAppCation.aliyunVodPlayer_morefenzhi.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
                @Override
                public void onFirstFrameStart() {
                    Log.e("首帧显示触发--当前清晰度",MyAppCation.aliyunVodPlayer_morefenzhi.getCurrentQuality()+"-----");
                    // Waits 100 ms after the first frame before hiding the cover.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.img.setVisibility(View.INVISIBLE);
                        }
                    }, 100);
                }
            });
            MyAppCation.aliyunVodPlayer_morefenzhi.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
                @Override
                public void onError(int code, int extra, String msg) {
                    Log.e("------------------", "播放错误:" + msg);
                    // Only these three error texts trigger a credential refresh; other errors are
                    // logged and nothing else happens.
                    if (msg.contains("鉴权过期，请重新获取新的鉴权信息")||msg.contains("服务器返回数据错误")||msg.contains("播放错误:请求saas服务器错误")) {
                        getSTS();
                    }
                }
            });
            MyAppCation.aliyunVodPlayer_morefenzhi.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
                @Override
                public void onCompletion() {
                    Log.e("------------------", "播放正常完成时触发");
                    // Playback loops: each completion replays the same source.
                    MyAppCation.aliyunVodPlayer_morefenzhi.replay();
                }
            });
            MyAppCation.aliyunVodPlayer_morefenzhi.setOnBufferingUpdateListener(new IAliyunVodPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(int i) {
                    Log.e("-----------", "onBufferingUpdate--- " + i);
                }
            });
            MyAppCation.aliyunVodPlayer_morefenzhi.setOnRePlayListener(new IAliyunVodPlayer.OnRePlayListener() {
                @Override
                public void onReplaySuccess() {
                    Log.e("-----------", "onReplaySuccess--- ");
                    // A replay that finishes while the state is paused is paused at once, so
                    // looping does not override the user's pause.
                    if (playState.equals("暂停")){
                        MyAppCation.aliyunVodPlayer_morefenzhi.pause();
                    }
                }
            });
            MyAppCation.aliyunVodPlayer_morefenzhi.setOnChangeQualityListener(new IAliyunVodPlayer.OnChangeQualityListener() {
                @Override
                public void onChangeQualitySuccess(String finalQuality) {
                    Log.e("-----------", "onChangeQualitySuccess");
                    Log.e("当前清晰度",MyAppCation.aliyunVodPlayer_morefenzhi.getCurrentQuality()+"-----");

                }

                @Override
                public void onChangeQualityFail(int code, String msg) {
                    Log.e("-----------", "onChangeQualityFail。。。" + code + " ,  " + msg);
                }
            });


            MyAppCation.aliyunVodPlayer_morefenzhi.setOnLoadingListener(
                    new IAliyunVodPlayer.OnLoadingListener() {
                        @Override
                        public void onLoadStart() {
                        }

                        @Override
                        public void onLoadEnd() {
                        }

                        @Override
                        public void onLoadProgress(int progress) {
                        }
                    });
        // Native logging is switched on for each player built.
        MyAppCation.aliyunVodPlayer_morefenzhi.enableNativeLog();
        }

    /**
     * Fetches STS credentials with the saved bearer token and an Accept header carrying the app
     * version, then prepares the current vid with them. Any number of calls may be in flight at
     * once.
     */
    public void getSTS() {
        OkHttpUtils.get()
                .url(Constant.HOME_STS)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // Stores the fresh STS values first, then builds the vid source from the
                        // stored copies. From here on the player plays by vid rather than by url.
                        // A failed request is shown and is not retried.
                        STSBean stsBean = new Gson().fromJson(response, STSBean.class);
                        SharePreferenceUtil.getInstance().setAccessKeyId(stsBean.data.getAccessKeyId());
                        SharePreferenceUtil.getInstance().setAccessKeySecret(stsBean.data.getAccessKeySecret());
                        SharePreferenceUtil.getInstance().setSecurityToken(stsBean.data.getSecurityToken());
                        SharePreferenceUtil.getInstance().setExpriedTime(stsBean.data.getExpiration());
                        SharePreferenceUtil.getInstance().setSTSTime(stsBean.data.getBeiJinExpiration());
                        AliyunVidSts aliyunVidSts = new AliyunVidSts();
                        aliyunVidSts.setVid(vid);
                        aliyunVidSts.setAcId(SharePreferenceUtil.getInstance().getAccessKeyId());
                        aliyunVidSts.setAkSceret(SharePreferenceUtil.getInstance().getAccessKeySecret());
                        aliyunVidSts.setSecurityToken(SharePreferenceUtil.getInstance().getSecurityToken());
                        MyAppCation.aliyunVodPlayer_morefenzhi.setDisplay(mySurfaceHolder);
                        MyAppCation.aliyunVodPlayer_morefenzhi.prepareAsync(aliyunVidSts);
                        MyAppCation.aliyunVodPlayer_morefenzhi.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The error message from the request is shown as a short toast.
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Caches the row views once, so binding does no view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
         ImageView img;
         SurfaceView video_view;
        TextView title;
        RoundBGImageView icon;
        TextView name;
        ImageView hasnew;
        TextView newtext;

        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            video_view = (SurfaceView) itemView.findViewById(R.id.video_view);
            title = (TextView) itemView.findViewById(R.id.title);
            icon = (RoundBGImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
            // These two lookups use the generic findViewById, so no cast is needed.
            hasnew=itemView.findViewById(R.id.hasnew);
            newtext=itemView.findViewById(R.id.newtext);

        }
    }
}
