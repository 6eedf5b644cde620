/*
 * Binds a list of follow-up posts (cover image, avatar, nickname, title) into RecyclerView rows
 * and plays video only in the row whose position equals select_position, through the app-wide
 * player aliyunVodPlayer_hotlove. For the selected row, onBindViewHolder calls
 * videoview_getholder, which hooks a surface callback; surfaceCreated rebuilds the player via
 * initVodPlayer and starts loading via VideoPlay, and onPrepared starts playback only while
 * playState is "播放". setState records the play/pause label and shows or hides the selected row's
 * surface. On certain player errors getSTS fetches fresh STS credentials, stores them and
 * re-prepares the player from vid. The fields url, vid, mySurfaceHolder, playState and
 * surfaceDestroyed are shared across these callbacks, so they always describe the selected row
 * only.
 */
package com.obdalor.doupai.adapter;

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

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.obdalor.doupai.R;
import com.obdalor.doupai.activity.MoreFenZhiActivity;
import com.obdalor.doupai.activity.UserHomeMoreFenZhiActivity;
import com.obdalor.doupai.entity.MoreFenZhiMentBean;
import com.obdalor.doupai.entity.STSBean;
import com.obdalor.doupai.entity.ZhenTanFragBean;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.obdalor.doupai.view.RoundBGImageView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

import static com.obdalor.doupai.base.Constant.HOME_STS;
import static com.obdalor.doupai.base.MyAppCation.aliyunVodPlayer_hotlove;
import static com.obdalor.doupai.http.MyInterface.versionName;

/**
 * 分支跟帖页面-adapter  播放更多的
 */
public class HotLoveMentAdapter extends RecyclerView.Adapter<HotLoveMentAdapter.ViewHolder> {

    private Context context;
    private List<MoreFenZhiMentBean.Data> list;
    /**
     * Adapter position of the one row that owns the video surface; the other rows hide their
     * SurfaceView in onBindViewHolder.
     */
    private int select_position = 0 ;   //当前选择的item

    public HotLoveMentAdapter(Context context, List<MoreFenZhiMentBean.Data> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Swaps the backing list without notifying the RecyclerView, so the caller must trigger a
     * notify call afterwards for rows to rebind.
     */
    public void setlist(List<MoreFenZhiMentBean.Data> list) {
        this.list = list;
    }


    /**
     * Label that onPrepared compares with "播放" to decide whether to start; setState compares it
     * with "暂停" and the surface callback does the same when the surface is destroyed.
     */
    private String playState="播放";//当前播放状态

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with parent and attachToRoot false so the RecyclerView can attach the row
        // itself while the layout params still come from the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_morefenzhiment, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        holder = viewHolder;
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only stores the index; the new selection takes effect when the rows at the old and new
     * positions are bound again.
     */
    public void setpos(int pp) {
        select_position = pp ;
    }

    private ViewHolder holder;
    /**
     * One-shot flag: when true, the next bind of the selected row skips rebuilding the surface
     * callback and player, then resets itself to false.
     */
    private boolean refresh = false ; //是否刷新过

    public void setRefresh(boolean rr) {
        refresh = rr;
    }

    //播放停止
    public void setState(String playStatesss,RecyclerView recycleview) {
        // Stored before the visibility change, so callbacks that fire later, such as onPrepared or
        // surfaceDestroyed, see the new state.
        playState= playStatesss;
        if(playStatesss.equals("暂停")){
            //选中播放的item
            RecyclerView.ViewHolder v1 = recycleview.findViewHolderForAdapterPosition(select_position);
            // findViewHolderForAdapterPosition returns null when the selected row is not laid out
            // (scrolled off screen), so the null check below is required before the cast result is
            // used.
            ViewHolder holders = (ViewHolder)v1;
            if(holders!=null){
                if(holders.video_view!=null){
                    // Hiding the SurfaceView with GONE can destroy its surface; surfaceDestroyed
                    // then sets the surfaceDestroyed flag because playState is already "暂停".
                    holders.video_view.setVisibility(View.GONE);//播放窗口隐藏
                }
            }
        }else{
            //选中播放的item
            RecyclerView.ViewHolder v1 = recycleview.findViewHolderForAdapterPosition(select_position);
            ViewHolder holders = (ViewHolder)v1;
            if(holders!=null){
                if(holders.video_view!=null){
                    // Making the view visible again recreates the surface, and surfaceCreated then
                    // reattaches the existing player instead of rebuilding it when
                    // surfaceDestroyed was set.
                    holders.video_view.setVisibility(View.VISIBLE);//播放窗口显示
                }
            }
        }
    }

    /**
     * Video URL of the selected row, copied during bind and read later by VideoPlay once the
     * surface exists.
     */
    private String url;
    @Override
    public void onBindViewHolder(final ViewHolder holderss, final int position) {

        //一开始显示封面
        holderss.img.setVisibility(View.VISIBLE);
        // The cover is reset to VISIBLE on every bind because a recycled row may still have it
        // hidden from an earlier first-frame callback.
        if(list.get(position).ready_video.getVideo_cover().isEmpty()){
            Picasso.with(context).load(R.mipmap.default_my).into(holderss.img);
        }else {
            Picasso.with(context).load(list.get(position).ready_video.getVideo_cover()).into(holderss.img);
        }

        //设置头像
        if(list.get(position).user.getAvatar().isEmpty()){
            Picasso.with(context).load(R.mipmap.default_my).into(holderss.icon);
        }else {
            // The emptiness check reads getAvatar, but the image loaded is getAvatar_private_url;
            // both come from the same user object.
            Picasso.with(context).load(list.get(position).user.getAvatar_private_url()).into(holderss.icon);
        }
        //头像的点击事件
        holderss.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //【自己主页】【别人的主页】点击头像
                Bundle bundle = new Bundle();
                bundle.putString("useid", "" + list.get(position).user.getId() );
                // Opens the user's home page for a result with request code 1, passing the user id
                // as a string under the key "useid".
                ActivityManager.getInstance().startNextActivitywithBundle_ForResult_go(UserHomeMoreFenZhiActivity.class, bundle,1);
            }
        });

        //名称
        holderss.name.setText(list.get(position).user.getNickname());
        holderss.title.setText(list.get(position).getTitle());

        //   播放！
        if(holderss.getPosition()== select_position){
            holderss.video_view.setVisibility(View.VISIBLE);//播放窗口显示
            // url and vid are overwritten only for the selected row, so they always belong to the
            // row now playing.
            url= list.get(position).ready_video.video_url ;
            vid= list.get(position).ready_video.video_id ;
            // When refresh is true, the existing surface callback and player are kept, so
            // rebinding the same row does not restart playback.
            if(!refresh){
                videoview_getholder(holderss);
            }else{
                refresh=false;
            }

        }else {
            // Non-selected rows hide their surface so that only one SurfaceView competes for the
            // shared player.
            holderss.video_view.setVisibility(View.GONE);//播放窗口隐藏
        }

        //视频的点击事件
        holderss.video_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a ZhenTanFragBean.Data from the row's fields because MoreFenZhiActivity
                // takes that type under the "item" key, not a MoreFenZhiMentBean.Data.
                ZhenTanFragBean.Data d = new ZhenTanFragBean().new Data();
                ZhenTanFragBean.Data.User u = new ZhenTanFragBean().new Data().new User();
                u.setAvatar_private_url(list.get(position).user.getAvatar_private_url());
                u.setAvatar(list.get(position).user.getAvatar());
                u.setNickname(list.get(position).user.getNickname());
                u.setId(list.get(position).user.getId());
                d.user=u;
                d.setId(list.get(position).getId());
                d.setTitle(list.get(position).getTitle());
                // The cover field is filled from the row's video cover, so the next screen can
                // show it before its own video loads.
                d.setCover_private_url(list.get(position).ready_video.getVideo_cover());
                Bundle bb = new Bundle();
                bb.putSerializable("item", d);
                ActivityManager.getInstance().startNextActivitywithBundle(MoreFenZhiActivity.class,bb );
            }
        });
    }

    private void videoview_getholder(final ViewHolder holderss) {
        // Checked again here because the holder's position can differ from select_position if the
        // selection changes between bind and this call.
        if (holderss.getPosition()==select_position) {
            // Placing the surface on top with a transparent pixel format and background lets the
            // cover ImageView be hidden cleanly once the first frame arrives, without a black
            // flash.
            holderss.video_view.setZOrderOnTop(true);
            holderss.video_view.setZOrderMediaOverlay(true);
            holderss.video_view.getHolder().setFormat(PixelFormat.TRANSPARENT);//使窗口支持透明度
            holderss.video_view.setBackgroundColor(Color.parseColor("#00000000"));//背景设为透明色
            //如果该surface正在播发，但需要重新回复surface，则旧的surface必须先销毁
            if (holderss.surfaceCallback != null) {
                // Removing the old callback first keeps a recycled holder from firing two
                // surfaceCreated handlers, each of which would rebuild the shared player.
                holderss.video_view.getHolder().removeCallback(holderss.surfaceCallback);
            }
            holderss.surfaceCallback = new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // Push-buffer type and keep-screen-on are set on each new surface, so the
                    // screen stays awake while the video surface exists.
                    holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                    holder.setKeepScreenOn(true);
                    mySurfaceHolder = holder;
                    // surfaceDestroyed is false on a first or fresh surface, which means the
                    // player is stopped, released, rebuilt and prepared; when it is true, the
                    // surface was lost while paused and the existing player only needs the new
                    // display.
                    if(!surfaceDestroyed){//考虑到暂停和继续播放还是在播放界面调用的，直接播放
                        if (aliyunVodPlayer_hotlove != null) {
                            aliyunVodPlayer_hotlove.stop();//停止播放
                            aliyunVodPlayer_hotlove.release();//释放资源
                        }
                        // The release and the null assignment make initVodPlayer construct a new
                        // AliyunVodPlayer instead of reusing the released one.
                        aliyunVodPlayer_hotlove = null;
                        initVodPlayer(holderss);
                        VideoPlay("url");
                    }else{//如果 surfaceCreated 比 点击跳转 更快
                        // This branch assumes the player survived; it rebinds the output surface
                        // so that playback resumes on the recreated view.
                        aliyunVodPlayer_hotlove.setDisplay(mySurfaceHolder);
                    }
                    // Reset so that the next surfaceCreated rebuilds the player unless another
                    // paused destroy happens first.
                    surfaceDestroyed = false;
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // A destroy only counts as recoverable while paused; a destroy while "播放"
                    // leaves the flag false, so the next creation restarts the video from scratch.
                    if(playState.equals("暂停")){
                        surfaceDestroyed=true;
                    }

                }
            };
            // Player setup is deferred to surfaceCreated because setDisplay needs a live
            // SurfaceHolder.
            holderss.video_view.getHolder().addCallback(holderss.surfaceCallback);
        }
    }

    /**
     * 视频播放
     * @param path
     */
    private SurfaceHolder mySurfaceHolder;
    private String vid;
    /**
     * A "url" path plays url directly from the source builder; any other value plays vid through
     * STS credentials read from SharePreferenceUtil at low quality "LD".
     */
    private void VideoPlay(String path) {
        //阿里云播放
        if(path.equals("url")){
            AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
            alsb.setSource(url);
            // The display is set before prepareAsync so that decoded frames have a surface to
            // render into.
            aliyunVodPlayer_hotlove.setDisplay(mySurfaceHolder);
            aliyunVodPlayer_hotlove.prepareAsync(alsb.build());//获取流
            aliyunVodPlayer_hotlove.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        }else{
            AliyunVidSts vidSts = new AliyunVidSts();
            vidSts.setVid(vid);
            vidSts.setAcId(SharePreferenceUtil.getInstance().getAccessKeyId());
            vidSts.setAkSceret(SharePreferenceUtil.getInstance().getAccessKeySecret());
            vidSts.setSecurityToken(SharePreferenceUtil.getInstance().getSecurityToken());
            // Quality is fixed to "LD" for the STS path; the URL path sets no quality but applies
            // crop-to-fit scaling.
            vidSts.setQuality("LD");
            aliyunVodPlayer_hotlove.setDisplay(mySurfaceHolder);
            aliyunVodPlayer_hotlove.prepareAsync(vidSts);
        }

    }

    /**
     * 初始化阿里云视频播放组件
     */
    private boolean surfaceDestroyed = false;//跟踪切换回来后的surface未null的问题
    /**
     * Every listener reads shared adapter fields such as playState at callback time, not at
     * registration, so later setState calls still affect onPrepared.
     */
    private void initVodPlayer(final ViewHolder holders) {
        // The callers here null the player first, so this normally constructs a new instance bound
        // to the adapter's context.
        if (aliyunVodPlayer_hotlove == null) {
            aliyunVodPlayer_hotlove = new AliyunVodPlayer(context);
        }
        //设置源准备成功监听器。
        aliyunVodPlayer_hotlove.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                //设置源准备完成监听后，就可以调用start接口开始播放视频
                //记录状态为播放  否则 为--暂停    如果不是播放--则暂停；  上次记录 点击后的状态
                if(playState.equals("播放")){
                    // If playState is "暂停" when preparation finishes, the video stays prepared but
                    // is not started.
                    aliyunVodPlayer_hotlove.start();
                }
            }
        });

        //播放时候首次出现图像的显示的时候触发------然后去掉黑屏封面的显示
        aliyunVodPlayer_hotlove.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                Log.e("首帧显示触发--当前清晰度", aliyunVodPlayer_hotlove.getCurrentQuality() + "-----");
                // The 100 ms delay gives the first frame time to draw before the cover is hidden;
                // the Handler is created on the thread that runs this callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holders.img.setVisibility(View.INVISIBLE);
                    }
                }, 100);//100ms后隐藏第一帧图片
            }
        });


        //设置错误监听器
        aliyunVodPlayer_hotlove.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int arg0, int arg1, String msg) {
                Log.e("------------------", "播放错误:" + msg);
                // Only these three error texts trigger a credential refresh; every other error is
                // only logged.
                if (msg.contains("鉴权过期，请重新获取新的鉴权信息") || msg.contains("服务器返回数据错误") || msg.contains("播放错误:请求saas服务器错误")) { //重新请求阿里云接口，授权
                    getSTS();
                }
            }
        });

        //设置播放正常结束监听器
        aliyunVodPlayer_hotlove.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                Log.e("------------------", "播放正常完成时触发");
                // Restarting on completion makes the selected video loop indefinitely.
                aliyunVodPlayer_hotlove.replay();
                //播放正常完成时触发
            }
        });

        //设置缓冲进度监听。
        aliyunVodPlayer_hotlove.setOnBufferingUpdateListener(new IAliyunVodPlayer.OnBufferingUpdateListener() {

            @Override
            public void onBufferingUpdate(int arg0) {
                // arg0 is a buffering percentage, 0 to 100, not a time.
                Log.e("-----------", "onBufferingUpdate--- " + arg0);
                //当视频缓冲状态的时候触发。arg0此时是百分比，并非时间。
            }
        });

        //切换清晰度回调监听器
        aliyunVodPlayer_hotlove.setOnChangeQualityListener(new IAliyunVodPlayer.OnChangeQualityListener() {
            @Override
            public void onChangeQualitySuccess(String finalQuality) {
                Log.e("-----------", "onChangeQualitySuccess");
                //切换清晰度成功之后的回调。

                Log.e("当前清晰度", aliyunVodPlayer_hotlove.getCurrentQuality() + "-----");
            }

            @Override
            public void onChangeQualityFail(int code, String msg) {
                Log.e("-----------", "onChangeQualityFail。。。" + code + " ,  " + msg);
                //切换清晰度失败之后的回调。
            }
        });
        //设置加载监听
        aliyunVodPlayer_hotlove.setOnLoadingListener(new IAliyunVodPlayer.OnLoadingListener() {
            @Override
            public void onLoadStart() {
                //正在加载
            }

            @Override
            public void onLoadEnd() {
                //结束加载
            }

            @Override
            public void onLoadProgress(int percent) {
                //加载进度
            }
        });
        aliyunVodPlayer_hotlove.enableNativeLog();//开启sdk的native log日志。
    }


    /**
     * 获取STS授权，保存后用新授权重新播放
     */
    public void getSTS() {
        // The request sends the stored access token as a Bearer header and an Accept header that
        // carries the app's versionName.
        OkHttpUtils
                .get()
                .url(HOME_STS)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + versionName() + "+json")
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("获取sts授权", "response received");
                        // The response is parsed into STSBean and the key id, secret, token and
                        // both expiry values are saved first, so that later VideoPlay calls on the
                        // vid path read the new credentials.
                        STSBean bean = new Gson().fromJson(response, STSBean.class);
                        //开启服务记录 ；
                        SharePreferenceUtil.getInstance().setAccessKeyId(bean.data.getAccessKeyId());
                        SharePreferenceUtil.getInstance().setAccessKeySecret(bean.data.getAccessKeySecret());
                        SharePreferenceUtil.getInstance().setSecurityToken(bean.data.getSecurityToken());
                        SharePreferenceUtil.getInstance().setExpriedTime(bean.data.getExpiration());
                        SharePreferenceUtil.getInstance().setSTSTime(bean.data.getBeiJinExpiration());
                        //阿里云播放
                        AliyunVidSts vidSts = new AliyunVidSts();
                        // Replay uses the shared vid of the selected row and the freshly saved
                        // credentials, but sets no quality, unlike the vid path in VideoPlay.
                        vidSts.setVid(vid);
                        vidSts.setAcId(SharePreferenceUtil.getInstance().getAccessKeyId());
                        vidSts.setAkSceret(SharePreferenceUtil.getInstance().getAccessKeySecret());
                        vidSts.setSecurityToken(SharePreferenceUtil.getInstance().getSecurityToken());
                        // Reuses mySurfaceHolder from the last surfaceCreated; if the surface has
                        // since been destroyed, the player gets a stale holder.
                        aliyunVodPlayer_hotlove.setDisplay(mySurfaceHolder);
                        aliyunVodPlayer_hotlove.prepareAsync(vidSts);
                        aliyunVodPlayer_hotlove.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }




    /**
     * Caches the row's views plus the surface callback currently attached to video_view, so a
     * rebind can remove it before adding a new one.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img;
        SurfaceView video_view ;
        TextView  title ;
        RoundBGImageView icon;
        TextView name;
        /**
         * Null until the first time this holder becomes the selected row; afterwards it holds the
         * callback videoview_getholder attached most recently.
         */
        SurfaceHolder.Callback surfaceCallback;

        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            video_view = (SurfaceView) itemView.findViewById(R.id.video_view);
            title = (TextView) itemView.findViewById(R.id.title);
            icon = (RoundBGImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

}
