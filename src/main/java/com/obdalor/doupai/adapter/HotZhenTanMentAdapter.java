/*
 * Binds cards showing a cover image, avatar, nickname and title, and plays video only in the card
 * whose position equals select_position. When that card is bound and refresh is false,
 * videoview_getholder attaches a SurfaceHolder callback. On surfaceCreated, the callback stops and
 * releases the shared player in MyAppCation.aliyunVodPlayer_hotzhentan, rebuilds it through
 * initVodPlayer, and VideoPlay prepares it from the card's url. playState, set through setState,
 * decides whether prepared media starts and whether a surface lost during a pause is only
 * re-attached. On certain playback errors, getSTS fetches fresh credentials, stores them and
 * re-prepares the player by vid.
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
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.base.MyAppCation;
import com.obdalor.doupai.entity.MoreFenZhiMentBean;
import com.obdalor.doupai.entity.STSBean;
import com.obdalor.doupai.entity.ZhenTanFragBean;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.obdalor.doupai.view.RoundBGImageView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

/**
 * RecyclerView adapter for cards. Only the card at select_position shows its SurfaceView and
 * drives the single player kept in MyAppCation.aliyunVodPlayer_hotzhentan.
 */
public class HotZhenTanMentAdapter extends RecyclerView.Adapter<HotZhenTanMentAdapter.ViewHolder> {
    private List<MoreFenZhiMentBean.Data> list;
    private Context context;
    private String url;
    /**
     * setpos writes this without notifying the adapter, so row visibility follows a new value only
     * after the rows are rebound.
     */
    private int select_position = 0;//点击位置
    /**
     * Surface last delivered to surfaceCreated; VideoPlay and getSTS attach the player to it, so
     * it must be set before either runs.
     */
    private SurfaceHolder mySurfaceHolder;
    /**
     * Checked against "播放" in onPrepared and against "暂停" in setState and surfaceDestroyed; any
     * other value neither starts prepared media nor marks a destroyed surface.
     */
    private String playState = "播放";//播放状态
    /**
     * True only when the surface was destroyed while playState was "暂停"; the next surfaceCreated
     * then re-targets the existing player instead of rebuilding it, and resets this flag.
     */
    private boolean surfaceDestroyed = false;
    /**
     * One-shot flag: the next bind of the selected card skips attaching a surface callback and
     * clears it, so current playback is left alone.
     */
    private boolean refresh = false;
    /**
     * Video id of the selected card, used by the STS branch of VideoPlay and by getSTS after a
     * credential refresh.
     */
    private String vid;
    private ViewHolder holder;

    public HotZhenTanMentAdapter(Context context, List<MoreFenZhiMentBean.Data> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the backing list without notifying; the caller has to call a notify method for rows
     * to change.
     */
    public void setlist(List<MoreFenZhiMentBean.Data> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_morefenzhiment, parent, false);
        holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public void setpos(int position) {
        select_position = position;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    /**
     * Hiding uses GONE, which lets Android destroy the SurfaceView's surface; because playState is
     * already "暂停" at that point, surfaceDestroyed becomes true and the player survives for reuse.
     * findViewHolderForAdapterPosition returns null when the selected row is not laid out, and
     * then only playState changes.
     */
    public void setState(String state, RecyclerView recyclerview) {
        playState = state;
        if (state.equals("暂停")) {
            ViewHolder vh = (ViewHolder) recyclerview.findViewHolderForAdapterPosition(select_position);
            if (vh != null) {
                if (vh.video_view != null) {
                    vh.video_view.setVisibility(View.GONE);
                }
            }
        } else {
            ViewHolder vh = (ViewHolder) recyclerview.findViewHolderForAdapterPosition(select_position);
            if (vh != null) {
                if (vh.video_view != null) {
                    vh.video_view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Reset on every bind because a recycled holder may have had its cover hidden by a
        // first-frame callback.
        holder.img.setVisibility(View.VISIBLE);
        // An empty cover URL falls back to the default image; otherwise either ready_video_id
        // branch loads the same cover URL.
        if (list.get(position).ready_video.getVideo_cover().isEmpty()) {
            Picasso.with(context).load(R.mipmap.default_my).into(holder.img);
        } else {
            if (list.get(position).getReady_video_id() == 0) {
                Picasso.with(context).load(list.get(position).ready_video.getVideo_cover()).into(holder.img);
            } else {
                Picasso.with(context).load(list.get(position).ready_video.getVideo_cover()).into(holder.img);
            }

        }
        // Emptiness is tested on getAvatar, but the image is loaded from getAvatar_private_url.
        if (list.get(position).user.getAvatar().isEmpty()) {
            Picasso.with(context).load(R.mipmap.default_my).into(holder.icon);
        } else {
            Picasso.with(context).load(list.get(position).user.getAvatar_private_url()).into(holder.icon);
        }
        // The listener captures the bind-time position, so it reads whatever entry sits at that
        // index when tapped; it passes the user id as a string under "useid" with request code 1.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("useid", list.get(position).user.getId() + "");
                ActivityManager.getInstance().startNextActivitywithBundle_ForResult_go(UserHomeMoreFenZhiActivity.class, bundle, 1);
            }
        });
        holder.name.setText(list.get(position).user.getNickname());
        holder.title.setText(list.get(position).getTitle());
        // Compares holder.getPosition, not the position argument; url and vid are copied from the
        // selected card so later player calls use that card's video.
        if (holder.getPosition() == select_position) {
            holder.video_view.setVisibility(View.VISIBLE);
            url = list.get(position).ready_video.video_url;
            vid = list.get(position).ready_video.video_id;
            if (!refresh) {
                videoview_getholder(holder);
            } else {
                refresh = false;
            }
        } else {
            holder.video_view.setVisibility(View.GONE);

        }
        // Builds a ZhenTanFragBean.Data from this card's id, title, cover and user fields and
        // hands it to MoreFenZhiActivity under the key "item".
        holder.video_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Data and User are inner classes, so an enclosing ZhenTanFragBean instance is
                // created just to construct each of them.
                ZhenTanFragBean.Data bean = (new ZhenTanFragBean()).new Data();
                ZhenTanFragBean.Data.User user = (new ZhenTanFragBean()).new Data().new User();
                user.setAvatar_private_url(list.get(position).user.getAvatar_private_url());
                user.setAvatar(list.get(position).user.getAvatar());
                user.setNickname(list.get(position).user.getNickname());
                user.setId(list.get(position).user.getId());
                bean.user = user;
                bean.setId(list.get(position).getId());
                bean.setTitle(list.get(position).getTitle());
                bean.setCover_private_url(list.get(position).ready_video.getVideo_cover());
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", bean);
                ActivityManager.getInstance().startNextActivitywithBundle(MoreFenZhiActivity.class, bundle);
            }
        });
    }

    /**
     * Acts only when the holder is still the selected card. The SurfaceView is put on top with a
     * transparent format and background so it composites over the card, and any callback from an
     * earlier bind is removed first, so one holder never triggers two player rebuilds.
     */
    private void videoview_getholder(final ViewHolder holderv) {
        if (holderv.getPosition() == select_position) {
            holderv.video_view.setZOrderOnTop(true);
            holderv.video_view.setZOrderMediaOverlay(true);
            holderv.video_view.getHolder().setFormat(PixelFormat.TRANSPARENT);
            holderv.video_view.setBackgroundColor(Color.parseColor("#00000000"));
            if (holderv.surfaceCallback != null) {
                holderv.video_view.getHolder().removeCallback(holderv.surfaceCallback);
            }
            holderv.surfaceCallback = new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
                    holder.setKeepScreenOn(true);
                    mySurfaceHolder = holder;
                    // Normal path: the old shared player is stopped, released and nulled so
                    // initVodPlayer builds a fresh one, then the current url is prepared. The else
                    // path runs after a pause-time destroy and only moves the existing player onto
                    // the new surface.
                    if (!surfaceDestroyed) {
                        if (MyAppCation.aliyunVodPlayer_hotzhentan != null) {
                            MyAppCation.aliyunVodPlayer_hotzhentan.stop();
                            MyAppCation.aliyunVodPlayer_hotzhentan.release();
                        }
                        MyAppCation.aliyunVodPlayer_hotzhentan = null;

                        initVodPlayer(holderv);
                        VideoPlay("url");
                    } else {
                        MyAppCation.aliyunVodPlayer_hotzhentan.setDisplay(mySurfaceHolder);
                    }
                    surfaceDestroyed = false;
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // Only destruction during "暂停" is remembered; a surface destroyed while
                    // playing leads to a full rebuild on its next surfaceCreated.
                    if (playState.equals("暂停")) {
                        surfaceDestroyed = true;
                    }
                }
            };
            holderv.video_view.getHolder().addCallback(holderv.surfaceCallback);
        }
    }

    /**
     * The "url" branch prepares a local source built from url with crop-to-fit scaling; any other
     * value prepares by vid with the stored STS credentials at quality "LD". Nothing starts here:
     * playback begins in onPrepared. The player and mySurfaceHolder must already exist.
     */
    private void VideoPlay(String playtype) {
        if (playtype.equals("url")) {
            AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
            alsb.setSource(url);
            MyAppCation.aliyunVodPlayer_hotzhentan.setDisplay(mySurfaceHolder);
            MyAppCation.aliyunVodPlayer_hotzhentan.prepareAsync(alsb.build());
            MyAppCation.aliyunVodPlayer_hotzhentan.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        } else {
            AliyunVidSts vidSts = new AliyunVidSts();
            vidSts.setVid(vid);
            vidSts.setAcId(SharePreferenceUtil.getInstance().getAccessKeyId());
            vidSts.setAkSceret(SharePreferenceUtil.getInstance().getAccessKeySecret());
            vidSts.setSecurityToken(SharePreferenceUtil.getInstance().getSecurityToken());
            vidSts.setQuality("LD");
            MyAppCation.aliyunVodPlayer_hotzhentan.setDisplay(mySurfaceHolder);
            MyAppCation.aliyunVodPlayer_hotzhentan.prepareAsync(vidSts);
        }
    }

    /**
     * Creates the shared player only if it is null, then registers its listeners; they capture
     * holderv, so the first-frame callback hides that card's cover.
     */
    private void initVodPlayer(final ViewHolder holderv) {
        if (MyAppCation.aliyunVodPlayer_hotzhentan == null) {
            MyAppCation.aliyunVodPlayer_hotzhentan = new AliyunVodPlayer(context);
        }
        MyAppCation.aliyunVodPlayer_hotzhentan.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Prepared media starts only in the "播放" state; otherwise it stays prepared.
                if (playState.equals("播放")) {
                    MyAppCation.aliyunVodPlayer_hotzhentan.start();
                }
            }
        });
        MyAppCation.aliyunVodPlayer_hotzhentan.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                Log.e("首帧显示触发--当前清晰度", "" + MyAppCation.aliyunVodPlayer_hotzhentan.getCurrentQuality() + "-----");
                // The Handler binds to the looper of the thread running the callback; 100 ms later
                // the cover becomes INVISIBLE, which hides it but keeps its layout space.
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holderv.img.setVisibility(View.INVISIBLE);
                    }
                }, 100);
            }
        });
        MyAppCation.aliyunVodPlayer_hotzhentan.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int i, int i1, String s) {
                Log.e("------------------", "播放错误:" + s);
                // Only these three message texts trigger a credential refresh; any other error is
                // just logged.
                if (s.contains("鉴权过期，请重新获取新的鉴权信息") || s.contains("服务器返回数据错误") || s.contains("播放错误:请求saas服务器错误")) {
                    getSTS();
                }
            }
        });
        MyAppCation.aliyunVodPlayer_hotzhentan.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                Log.e("------------------", "播放正常完成时触发");
                // Replaying on completion loops the video indefinitely.
                MyAppCation.aliyunVodPlayer_hotzhentan.replay();
            }
        });
        MyAppCation.aliyunVodPlayer_hotzhentan.setOnBufferingUpdateListener(new IAliyunVodPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(int i) {
                Log.e("-----------", "onBufferingUpdate---" + " " + i);
            }
        });
        MyAppCation.aliyunVodPlayer_hotzhentan.setOnChangeQualityListener(new IAliyunVodPlayer.OnChangeQualityListener() {
            @Override
            public void onChangeQualitySuccess(String s) {
                Log.e("-----------", "onChangeQualitySuccess");
                Log.e("当前清晰度", "" + MyAppCation.aliyunVodPlayer_hotzhentan.getCurrentQuality() + "-----");
            }

            @Override
            public void onChangeQualityFail(int i, String s) {
                Log.e("-----------", "onChangeQualityFail。。。" + i + " ,  " + s);
            }
        });
        MyAppCation.aliyunVodPlayer_hotzhentan.setOnLoadingListener(new IAliyunVodPlayer.OnLoadingListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadEnd() {

            }

            @Override
            public void onLoadProgress(int i) {

            }
        });
        MyAppCation.aliyunVodPlayer_hotzhentan.enableNativeLog();
    }

    /**
     * Sends a GET to Constant.HOME_STS with the bearer access token and an Accept header carrying
     * MyInterface.versionName(). On success it parses STSBean, saves the key id, secret, token and
     * both expiry values to preferences, then re-prepares the shared player by vid with those
     * values. The player must be non-null when the response arrives; the request failure handler
     * does nothing.
     */
    public void getSTS() {
        OkHttpUtils.get()//
                .url(Constant.HOME_STS)//
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .build()//
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        STSBean stsBean = gson.fromJson(response, STSBean.class);
                        SharePreferenceUtil.getInstance().setAccessKeyId(stsBean.data.getAccessKeyId());
                        SharePreferenceUtil.getInstance().setAccessKeySecret(stsBean.data.getAccessKeySecret());
                        SharePreferenceUtil.getInstance().setSecurityToken(stsBean.data.getSecurityToken());
                        SharePreferenceUtil.getInstance().setExpriedTime(stsBean.data.getExpiration());
                        SharePreferenceUtil.getInstance().setSTSTime(stsBean.data.getBeiJinExpiration());
                        AliyunVidSts vidSts = new AliyunVidSts();
                        vidSts.setVid(vid);
                        vidSts.setAcId(SharePreferenceUtil.getInstance().getAccessKeyId());
                        vidSts.setAkSceret(SharePreferenceUtil.getInstance().getAccessKeySecret());
                        vidSts.setSecurityToken(SharePreferenceUtil.getInstance().getSecurityToken());
                        MyAppCation.aliyunVodPlayer_hotzhentan.setDisplay(mySurfaceHolder);
                        MyAppCation.aliyunVodPlayer_hotzhentan.prepareAsync(vidSts);
                        MyAppCation.aliyunVodPlayer_hotzhentan.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }


    /**
     * surfaceCallback is stored per holder so a rebind can remove the previous callback before
     * adding a new one.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        SurfaceView video_view;
        SurfaceHolder.Callback surfaceCallback;
        TextView title;
        RoundBGImageView icon;
        TextView name;

        public ViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.img);
            video_view = (SurfaceView) view.findViewById(R.id.video_view);
            title = (TextView) view.findViewById(R.id.title);
            icon = (RoundBGImageView) view.findViewById(R.id.icon);
            name = (TextView) view.findViewById(R.id.name);
        }
    }
}
