/*
 * Shows a vertical list of interactive video stories and drives one shared player,
 * MyAppCation.aliyunVodPlayer_story, for the row at select_position. Only that row gets a
 * SurfaceView callback. When its surface is created, the player is rebuilt and prepared with the
 * story's first clip. When a clip completes or is skipped, the next step is looked up: type 1
 * stories step through structure by index, and type 2 stories offer left and right children whose
 * sigin extends current_sigin by "-1" or "-2". A "no_order" reply shows a locked choice that leads
 * to a pay request; other replies store a playable video id, which is prepared later with the STS
 * credentials kept in SharePreferenceUtil. Likes, follows, comments, deletion and returning
 * results to the calling screen are also handled here, and setsnaphelper resets the per-story
 * state when the selected row changes.
 */
package com.obdalor.doupai.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.obdalor.doupai.R;
import com.obdalor.doupai.activity.UserHomeActivity;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.base.MyAppCation;
import com.obdalor.doupai.entity.GetNextVideoBean;
import com.obdalor.doupai.entity.PayLineBean;
import com.obdalor.doupai.entity.STSBean;
import com.obdalor.doupai.entity.VideoBean;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.MyAlertDialog;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.obdalor.doupai.utils.SilkyAnimation;
import com.obdalor.doupai.view.RoundBGImageView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.Serializable;
import java.util.List;

import okhttp3.Call;


/**
 * Progress through the story is kept in adapter fields, not in the holders, because only the row
 * at select_position plays. Every network call and both playback listeners read
 * list.get(select_position) rather than the position they were bound with.
 */
public class StoryVideoAdapter extends RecyclerView.Adapter<StoryVideoAdapter.ViewHolder> {
    private Activity activity;
    /**
     * Passed back unchanged as "page" in the result bundles built by the back and delete handlers.
     */
    private int current_page;
    /**
     * The adapter writes into this list directly: like counts, follow flags, comment counts and
     * removals. The back and delete paths then hand the whole list to the caller as a
     * Serializable.
     */
    private List<VideoBean.Data> list;
    /**
     * Set in onCreateViewHolder, not in the constructor, so it stays null until the first holder
     * is created. Toasts, dialogs and the player are all built with it.
     */
    private Context context;
    /**
     * Compared against four fixed values to pick result code 1 to 4 when returning to the caller.
     * One of those values also shows the "more" delete button.
     */
    private String who;
    /**
     * Adapter position of the row that owns the surface and the player. Callers change it only
     * through setsnaphelper.
     */
    private int select_position = 0;
    /**
     * Stays at 0 until the first surfaceCreated after a selection, which then rebuilds the player
     * and raises it to 1. Later surface recreations for the same selection therefore go through
     * the lighter twocallback path. setsnaphelper puts it back to 0.
     */
    private int onlyone = 0;
    /**
     * Index into structure for type 1 stories. Completion or skip adds one before looking up the
     * next clip, and replay takes one back unless the story has ended. Example: the first clip
     * plays at 0; completion raises it to 1 and requests structure[1]; replay from the overlay
     * lowers it to 0, so the next completion asks for structure[1] again.
     */
    private int current_videoid = 0;
    /**
     * Video id that the next STS-based prepare uses. It is set to the first video, to lookup
     * results, to chosen branch ids and to ids returned by pay requests. getSTS and gonext2 both
     * read it.
     */
    private String currvideoid;
    /**
     * Latest surface handed over by either callback. The second callback passes it to the player
     * with setDisplay.
     */
    private SurfaceHolder mySurfaceHolder;
    /**
     * Set by surfaceDestroyed in either callback. setNewSurface acts only while it is true and
     * clears it, so one destroy allows one reattach.
     */
    private boolean isDestroy = false;
    /**
     * Branch path as dash-joined digits, starting at "1". Each left pick appends "-1" and each
     * right pick appends "-2". Example: "1", then left gives "1-1", then right gives "1-1-2"; the
     * next completion searches structure for sigin "1-1-2-1" and "1-1-2-2".
     */
    private String current_sigin = "1";
    /**
     * Non-empty only when a branch lookup returned "no_order". It then holds that branch's
     * structure vid, so a tap opens the purchase dialog instead of playing. It is cleared when a
     * lookup returns a playable id.
     */
    private String current_leftvid = "", current_righttvid = "";
    /**
     * Playable video ids from the latest branch lookups. They are emptied before each new round of
     * lookups.
     */
    private String leftvid = "", rightvid = "";
    private String lefttitle = "", righttitle = "";
    /**
     * The share-hint popup and its view. Both closepopwindow and the timed dismiss in isshare null
     * the window, so neither dismisses it twice.
     */
    private View mPopView;
    private PopupWindow mPopupWindow;
    /**
     * The money values are the prices shown in the purchase dialog and are reset to 0 for unlocked
     * branches. The tips values hold the examine value from the lookup reply; 3 makes the branch
     * button show a warning toast instead of playing.
     */
    private int leftmoney, rightmoney, lefttips, righttips;
    /**
     * Set when a type 1 story runs past its last structure entry. Replay then keeps
     * current_videoid where it is, so the next completion lands past the end again and shows the
     * end panel.
     */
    private boolean video_isend = false;
    /**
     * Refers only to the most recently created holder, because each onCreateViewHolder call
     * overwrites it.
     */
    private ViewHolder holder;
    /**
     * Frame animation played on the like button; its total frame time sets how long the button
     * stays disabled.
     */
    private AnimationDrawable zan, other;
    /**
     * Compared in both surfaceDestroyed callbacks against a literal. On a match, a new callback is
     * registered right away so the player gets the surface back when it is recreated.
     * setShare_video_replay sets it and setsnaphelper restores the default.
     */
    private String video_is_background = "播放";
    /**
     * While savestoryvideo_dialog is non-null, showbuymoney opens nothing new. The delete dialog
     * is nulled by both of its buttons.
     */
    private Dialog savestoryvideo_dialog, delvideo_dialog;
    /**
     * At most one of each callback is registered at a time. Each removes itself on destroy and
     * nulls its field, and the first one also removes the second when its surface is created.
     */
    private SurfaceHolder.Callback onecallback = null, twocallback = null;
    private SilkyAnimation silkyAnimation;
    /**
     * Once true, isshare sends no more requests until setlogin clears it.
     */
    private boolean ishare = false;

    /**
     * The list is kept by reference, so later changes made by the adapter are visible to whoever
     * passed it in.
     */
    public StoryVideoAdapter(List<VideoBean.Data> list, int current_page, String who, Activity activity) {
        this.list = list;
        this.current_page = current_page;
        this.who = who;
        this.activity = activity;
    }

    /**
     * Resets the progress, branch and lock state for a newly selected row and closes the share
     * popup. Because onlyone returns to 0, the next surfaceCreated rebuilds the player with this
     * story's first clip. It does not notify the adapter; the callers in this file call
     * notifyDataSetChanged afterwards so onBindViewHolder hides every overlay.
     */
    public void setsnaphelper(int position) {
        select_position = position;
        onlyone = 0;
        current_videoid = 0;
        current_sigin = "1";
        leftvid = "";
        rightvid = "";
        current_leftvid = "";
        current_righttvid = "";
        lefttips = 0;
        righttips = 0;
        video_isend = false;
        closepopwindow();
        video_is_background = "播放";
    }

    /**
     * Allows the next isshare call to query the server again.
     */
    public void setlogin() {
        ishare = false;
    }
    /**
     * Replaces the data without notifying the adapter, so the caller has to trigger a rebind.
     */
    public void setlist(List<VideoBean.Data> list, int current_page, String who) {
        this.list = list;
        this.current_page = current_page;
        this.who = who;
    }

    /**
     * Stores the flag that the surfaceDestroyed callbacks compare to decide whether to wait for a
     * new surface.
     */
    public void setShare_video_replay(String str) {
        video_is_background = str;
    }

    /**
     * Resumes the shared player for the row at position, but only when the end-of-clip overlay is
     * hidden. It also hides the play icon. findViewHolderForAdapterPosition returns null for rows
     * that are not laid out, and then nothing happens.
     */
    public void setplaystate(int position, RecyclerView recyclerView) {
        ViewHolder holder1 = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        if (holder1 != null) {
            if (holder1.video_start != null) {
                if (holder1.zaozao.getVisibility() != View.VISIBLE) {
                    MyAppCation.aliyunVodPlayer_story.resume();
                    if (holder1.video_start != null) {
                        holder1.video_start.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the list directly, so removals in delvideo are reflected once
        // notifyDataSetChanged runs.
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captures the context used later by toasts, dialogs, Picasso and the player constructor.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_video, parent, false);
        holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Looks up every view of the adapter_video layout once per holder. The end-of-clip choice
     * panels live in zaozao, gamestart, gamenextstart and fenzhi_gamestart, and onBindViewHolder
     * resets them on each bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;//用户昵称
        ImageView img;//视频第一帧
        ImageView rank;//排行榜
        ImageView chat;//评论
        SurfaceView video_view;//视频窗口
        com.obdalor.doupai.view.RoundBGImageView icon;//用户头像
        RelativeLayout gamestart;//进入游戏剧情选择
        ImageView gonext;//进入下一幕
        ImageView replay;//重新播放
        LinearLayout replay_lin, replay_lin1;//重新播放线性
        LinearLayout goback_lin, goback_lin1;//返回原位线性
        SurfaceView gameover;//重新开始游戏――黑屏
        RelativeLayout gamenextstart;//下一幕的剧情选择
        ImageView gonext2;//游戏结束的下一幕
        ImageView back;//结束的返回
        ImageView more;//更多
        ImageView dianzan;//点赞
        ImageView guangzhu;//关注
        TextView dianzantext;//点赞字体
        TextView chattext;//聊天数
        TextView context;//视频内容
        RelativeLayout fenzhi_gamestart;//分支剧情
        Button left_text;//分支剧情左边
        Button right_text;//分支剧情右边
        RelativeLayout zaozao;//提早点击任何地方
        LinearLayout endtext;//视频尾端操作
        ImageView goback;//返回
        ImageView share;//分享
        ImageView jump;//跳过
        RelativeLayout bottom;//弹出底部控件所用的父控件
        EditText edit;//聊天edit
        TextView send;//发送
        LinearLayout bottom_btn;//底部按钮
        ImageView video_start;
        ImageView left_lock, right_lock;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            img = (ImageView) view.findViewById(R.id.img);
            rank = (ImageView) view.findViewById(R.id.rank);
            chat = (ImageView) view.findViewById(R.id.chat);
            video_view = (SurfaceView) view.findViewById(R.id.video_view);
            icon = (com.obdalor.doupai.view.RoundBGImageView) view.findViewById(R.id.icon);
            gamestart = (RelativeLayout) view.findViewById(R.id.gamestart);
            gonext = (ImageView) view.findViewById(R.id.gonext);
            replay = (ImageView) view.findViewById(R.id.replay);
            back = (ImageView) view.findViewById(R.id.back);
            more = (ImageView) view.findViewById(R.id.more);
            replay_lin = (LinearLayout) view.findViewById(R.id.replay_lin);
            replay_lin1 = (LinearLayout) view.findViewById(R.id.replay_lin1);
            goback_lin = (LinearLayout) view.findViewById(R.id.goback_lin);
            goback_lin1 = (LinearLayout) view.findViewById(R.id.goback_lin1);
            gameover = (SurfaceView) view.findViewById(R.id.gameover);
            gamenextstart = (RelativeLayout) view.findViewById(R.id.gamenextstart);
            gonext2 = (ImageView) view.findViewById(R.id.gonext2);
            dianzan = (ImageView) view.findViewById(R.id.dianzan);
            guangzhu = (ImageView) view.findViewById(R.id.guangzhu);
            dianzantext = (TextView) view.findViewById(R.id.dianzantext);
            chattext = (TextView) view.findViewById(R.id.chattext);
            context = (TextView) view.findViewById(R.id.context);
            fenzhi_gamestart = (RelativeLayout) view.findViewById(R.id.fenzhi_gamestart);
            left_text = (Button) view.findViewById(R.id.left_text);
            right_text = (Button) view.findViewById(R.id.right_text);
            zaozao = (RelativeLayout) view.findViewById(R.id.zaozao);
            endtext = (LinearLayout) view.findViewById(R.id.endtext);
            goback = (ImageView) view.findViewById(R.id.goback);
            share = (ImageView) view.findViewById(R.id.share);
            jump = (ImageView) view.findViewById(R.id.jump);
            bottom = (RelativeLayout) view.findViewById(R.id.bottom);
            edit = (EditText) view.findViewById(R.id.edit);
            send = (TextView) view.findViewById(R.id.send);
            bottom_btn = (LinearLayout) view.findViewById(R.id.bottom_btn);
            video_start = (ImageView) view.findViewById(R.id.video_start);
            left_lock = (ImageView) view.findViewById(R.id.left_lock);
            right_lock = (ImageView) view.findViewById(R.id.right_lock);
        }
    }

    /**
     * Orders a locked branch clip with order type "2". On success it hides the choice panels and
     * prepares the returned video with the stored STS credentials. Only then does it extend
     * current_sigin by the chosen side, so a failed request leaves the path as it was and only
     * shows the error message.
     */
    private void fenzhi_pay_api(final ViewHolder holder, String vid, final String type) {
        PostFormBuilder builder = OkHttpUtils.post()
                .url(Constant.HOME_ORDER)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json");
        // The order carries the selected story id, the structure vid of the branch and the order
        // type.
        builder.params(MyInterface.getInstance().add_paygo("" + list.get(select_position).first_video.getStory_id(), vid, "2"))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("付费进入", response);
                        PayLineBean payLineBean = new Gson().fromJson(response, PayLineBean.class);
                        holder.zaozao.setVisibility(View.GONE);
                        MyAppCation.story_zaozao = "隐藏";
                        holder.fenzhi_gamestart.setVisibility(View.GONE);
                        // Kept in currvideoid so getSTS can prepare the same clip again after a
                        // credential refresh.
                        currvideoid = payLineBean.data.video_data.getVideo_id();
                        AliyunVidSts vidSts = new AliyunVidSts();
                        vidSts.setVid(currvideoid);
                        vidSts.setAcId(SharePreferenceUtil.getInstance().getAccessKeyId());
                        vidSts.setAkSceret(SharePreferenceUtil.getInstance().getAccessKeySecret());
                        vidSts.setSecurityToken(SharePreferenceUtil.getInstance().getSecurityToken());
                        // The overlay was hidden just before, so onPrepared starts playback unless
                        // the global isplay flag holds the pause value.
                        MyAppCation.aliyunVodPlayer_story.prepareAsync(vidSts);
                        MyAppCation.aliyunVodPlayer_story.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                        // The left button passes this literal as type and the right one passes its
                        // own, so any other value counts as right.
                        if (type.equals("左")) {
                            current_sigin = current_sigin + "-1";
                        } else {
                            current_sigin = current_sigin + "-2";
                        }
                    }
                });

    }

    /**
     * Orders the locked clip of a type 1 story with order type "1". current_videoid was already
     * advanced by completion or skip, so structure.get(current_videoid) is the clip that comes
     * after the one just watched.
     */
    private void pay_api(final ViewHolder holder) {
        PostFormBuilder builder = OkHttpUtils.post()
                .url(Constant.HOME_ORDER)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json");
        builder.params(MyInterface.getInstance().add_paygo("" + list.get(select_position).first_video.getStory_id(), "" + list.get(select_position).structure.get(current_videoid).getVid(), "1"))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("付费进入", response);
                        PayLineBean payLineBean = new Gson().fromJson(response, PayLineBean.class);
                        holder.zaozao.setVisibility(View.GONE);
                        MyAppCation.story_zaozao = "隐藏";
                        // Hiding gamestart and zaozao before prepareAsync lets onPrepared start
                        // the clip, because it only starts when the overlay is hidden.
                        holder.gamestart.setVisibility(View.GONE);
                        currvideoid = payLineBean.data.video_data.getVideo_id();
                        AliyunVidSts vidSts = new AliyunVidSts();
                        vidSts.setVid(currvideoid);
                        vidSts.setAcId(SharePreferenceUtil.getInstance().getAccessKeyId());
                        vidSts.setAkSceret(SharePreferenceUtil.getInstance().getAccessKeySecret());
                        vidSts.setSecurityToken(SharePreferenceUtil.getInstance().getSecurityToken());
                        MyAppCation.aliyunVodPlayer_story.prepareAsync(vidSts);
                        MyAppCation.aliyunVodPlayer_story.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    }
                });
    }

    /**
     * Sends a like for the selected story. On success it plays the like animation, disables the
     * button for the animation's length so a tap during it sends no second request, and raises the
     * counter. It records the new count and a liked flag of 2 in the list so a rebind shows the
     * liked icon. Failures are ignored.
     */
    private void dianzan(final ViewHolder holder) {
        PostFormBuilder builder = OkHttpUtils.post()
                .url(Constant.HOME_DIANZAN)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json");
        builder.params(MyInterface.getInstance().add_dianzang("" + list.get(select_position).first_video.getStory_id())).build().execute(new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("点赞动画", response);
                holder.dianzan.setImageResource(R.drawable.dianzan);
                zan = (AnimationDrawable) holder.dianzan.getDrawable();
                zan.start();
                holder.dianzan.setClickable(false);
                // The new count comes from the text on screen, which onBindViewHolder filled from
                // story_count, and is then written back to the list. Example: "41" becomes "42"
                // and like is set to 42.
                holder.dianzantext.setText("" + (Integer.parseInt(holder.dianzantext.getText().toString()) + 1));
                list.get(select_position).story_count.setLike(Integer.parseInt(holder.dianzantext.getText().toString()));
                list.get(select_position).setYour_collected(2);
                // Adds up every frame time. Example: 12 frames of 40 ms give 480 ms before the
                // button can be tapped again.
                int duration = 0;
                for (int i = 0; i < zan.getNumberOfFrames(); i++) {
                    duration += zan.getDuration(i);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.dianzan.setClickable(true);
                    }
                }, duration);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Removes the like with a DELETE on the story id. On success it sets the liked flag back to 1,
     * restores the plain icon and lowers the displayed and stored count by one. Failures are
     * ignored.
     */
    private void dianzan_del(final ViewHolder holder) {
        OkHttpUtils.delete()
                .url(Constant.HOME_DIANZAN_DEL + "/" + list.get(select_position).first_video.getStory_id())
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .build().execute(new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("删除点赞", response);
                list.get(select_position).setYour_collected(1);
                holder.dianzan.setImageResource(R.mipmap.zan1);
                holder.dianzantext.setText("" + (Integer.parseInt(holder.dianzantext.getText().toString()) - 1));
                list.get(select_position).story_count.setLike(Integer.parseInt(holder.dianzantext.getText().toString()));
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Follows the author of the selected story. On success it raises the author's follower count
     * in the list and hides the follow button. Failures are ignored.
     */
    private void guangzhu(final ViewHolder holder) {

        PostFormBuilder builder = OkHttpUtils.post()
                .url(Constant.HOME_FOLLOW)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json");
        builder.params(MyInterface.getInstance().add_guanzhu("" + list.get(select_position).user.getId())).build().execute(new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("关注", response);
                list.get(select_position).user.count.setBe_follow(list.get(select_position).user.count.getBe_follow() + 1);
                list.get(select_position).setYour_followed(2);
                Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
                holder.guangzhu.setVisibility(View.INVISIBLE);
                // Other entries by the same author are flagged too, so their follow buttons stay
                // hidden when they are bound. Example: if entries 2 and 5 share an author with the
                // selected one, both get 2.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).user.getId() == list.get(select_position).user.getId()) {
                        list.get(i).setYour_followed(2);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Confirmation dialog for deleting the entry at position. Confirm runs delvideo and then
     * dismisses. Both buttons null the field, so the dialog is rebuilt on every call.
     */
    private void showdelvideo(final List<VideoBean.Data> list, final int position) {
        delvideo_dialog = new Dialog(activity, R.style.LoginDialog);
        View view;
        view = LayoutInflater.from(activity).inflate(R.layout.dialog_logout, null);

        TextView title = (TextView) view.findViewById(R.id.title);
        TextView deter = (TextView) view.findViewById(R.id.deter);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        delvideo_dialog.setContentView(view);
        delvideo_dialog.show();

        title.setText("是否删除此故事");
        deter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delvideo(list, position);
                delvideo_dialog.dismiss();
                delvideo_dialog = null;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delvideo_dialog.dismiss();
                delvideo_dialog = null;
            }
        });
    }

    /**
     * Deletes the story on the server. On success it removes the entry, rebinds, sends a broadcast
     * with action "MainActivity" and a "what" extra, and closes the current activity with a result
     * code chosen by who. If who matches none of the four values, the activity stays open.
     */
    private void delvideo(final List<VideoBean.Data> list, final int position) {
        OkHttpUtils.delete()
                .url(Constant.HOME_ADDSTORYLINE + "/" + list.get(position).first_video.getStory_id())
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .build().execute(new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("删除视频", response);
                // The entry is removed before the bundle is built, so the caller receives the list
                // without it.
                list.remove(position);
                notifyDataSetChanged();
                Intent intent = new Intent("MainActivity");
                intent.putExtra("what", "删除");
                activity.sendBroadcast(intent);

                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) list);
                // The returned position is select_position, not the removed index.
                bundle.putInt("position", select_position);
                bundle.putInt("page", current_page);
                if (who.equals("首页")) {
                    ActivityManager.getInstance().popActivitywithresultAndbundle(ActivityManager.getInstance().currentActivity(), bundle, 1);
                } else if (who.equals("关注")) {
                    ActivityManager.getInstance().popActivitywithresultAndbundle(ActivityManager.getInstance().currentActivity(), bundle, 2);
                } else if (who.equals("我的视频")) {
                    ActivityManager.getInstance().popActivitywithresultAndbundle(ActivityManager.getInstance().currentActivity(), bundle, 3);
                } else if (who.equals("我的收藏")) {
                    ActivityManager.getInstance().popActivitywithresultAndbundle(ActivityManager.getInstance().currentActivity(), bundle, 4);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Posts a comment on the story with kind "1". On success it clears the input, hides the send
     * button and raises the comment count. Both the text and the list take the old list value plus
     * one; for example 7 becomes 8 in both. Failures are ignored.
     */
    private void addchat(int vid, String story, final ViewHolder holder, final int position) {
        PostFormBuilder builder = OkHttpUtils.post()
                .url(Constant.HOME_COMMENT)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json");
        builder.params(MyInterface.getInstance().addchat(vid + "", "1", story))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("新增评论", response);
                        holder.edit.setText("");
                        holder.send.setVisibility(View.INVISIBLE);
                        holder.chattext.setText("" + (list.get(position).story_count.getComment() + 1));
                        list.get(position).story_count.setComment(list.get(position).story_count.getComment() + 1);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Reset on every bind; bottom is never made visible anywhere in this adapter.
        holder.bottom.setVisibility(View.INVISIBLE);
        holder.back.setVisibility(View.INVISIBLE);
        // Skip behaves like normal completion: pause, show the overlay, then offer the next clip
        // or the branches. It is ignored while the video is paused, which is when video_start is
        // visible, and once the overlay is up, when this step has already run.
        holder.jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.video_start.getVisibility() != View.VISIBLE && holder.zaozao.getVisibility() != View.VISIBLE) {
                    MyAppCation.aliyunVodPlayer_story.pause();
                    Log.e("------------------", "播放正常完成时触发");
                    holder.zaozao.setVisibility(View.VISIBLE);
                    MyAppCation.story_zaozao = "显示";
                    // A type 1 story continues with the next structure entry. A type 2 story looks
                    // up the two children of the current branch path.
                    if (list.get(select_position).getType() == 1) {
                        // Advanced before the bounds check. Example: with three entries and index
                        // 2, it becomes 3, 3 is not below 3, and the end panel is shown.
                        current_videoid++;
                        if (list.get(select_position).structure.size() > current_videoid) {
                            getnextvideo(list.get(select_position).structure.get(current_videoid).getVid() + "", holder);
                        } else {
                            holder.endtext.setVisibility(View.VISIBLE);
                            video_isend = true;
                            Log.e("已无视频", "-----------------------");
                        }
                    } else if (list.get(select_position).getType() == 2) {
                        // Cleared so that ids from the previous level cannot be played if this
                        // level's lookups fail.
                        leftvid = "";
                        rightvid = "";
                        int count = 0;
                        // Every entry whose sigin is current_sigin plus "-1" or "-2" triggers its
                        // own request, and the replies fill the left or right button in whatever
                        // order they arrive. The button gets the entry's explain text; mytitle
                        // falls back to the story's explain when the entry has no title.
                        for (int i = 0; i < list.get(select_position).structure.size(); i++) {
                            if (list.get(select_position).structure.get(i).getSigin().equals(current_sigin + "-1")) {
                                count++;
                                if (list.get(select_position).structure.get(i).getTitle() != null) {
                                    fenzhi_getnextvideo(list.get(select_position).structure.get(i).getVid() + "", list.get(select_position).structure.get(i).getPrice(), list.get(select_position).structure.get(i).getExplain() + "", holder, "left", list.get(select_position).structure.get(i).getTitle());
                                } else {
                                    fenzhi_getnextvideo(list.get(select_position).structure.get(i).getVid() + "", list.get(select_position).structure.get(i).getPrice(), list.get(select_position).structure.get(i).getExplain() + "", holder, "left", list.get(select_position).getExplain());
                                }
                            } else if (list.get(select_position).structure.get(i).getSigin().equals(current_sigin + "-2")) {
                                count++;
                                if (list.get(select_position).structure.get(i).getTitle() != null) {
                                    fenzhi_getnextvideo(list.get(select_position).structure.get(i).getVid() + "", list.get(select_position).structure.get(i).getPrice(), list.get(select_position).structure.get(i).getExplain() + "", holder, "right", list.get(select_position).structure.get(i).getTitle());
                                } else {
                                    fenzhi_getnextvideo(list.get(select_position).structure.get(i).getVid() + "", list.get(select_position).structure.get(i).getPrice(), list.get(select_position).structure.get(i).getExplain() + "", holder, "right", list.get(select_position).getExplain());
                                }
                            }
                        }
                        // No child matched, so the branch has ended. Unlike type 1, video_isend is
                        // not set here.
                        if (count == 0) {
                            holder.endtext.setVisibility(View.VISIBLE);
                            Log.e("已无视频", "-----------------------");
                        }
                    }
                }
            }
        });
        // Tapping the video toggles pause and resume by comparing the player state's text with
        // "Started" and "Paused". Any other state, such as while preparing, does nothing, and the
        // tap is ignored while the end overlay is up.
        holder.video_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.zaozao.getVisibility() != View.VISIBLE) {
                    if (MyAppCation.aliyunVodPlayer_story.getPlayerState().toString().equals("Started")) {
                        holder.video_start.setVisibility(View.VISIBLE);
                        MyAppCation.aliyunVodPlayer_story.pause();
                    } else if (MyAppCation.aliyunVodPlayer_story.getPlayerState().toString().equals("Paused")) {
                        holder.video_start.setVisibility(View.GONE);
                        MyAppCation.aliyunVodPlayer_story.resume();
                    }
                }
            }
        });
        // Showing send on the first touch lets the user submit. Returning false leaves the touch
        // to the EditText, so focus and the cursor still work.
        holder.edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                holder.send.setVisibility(View.VISIBLE);
                return false;
            }
        });
        // Empty input only shows a toast. The comment is posted on the story bound at position.
        holder.send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!holder.edit.getText().toString().isEmpty()) {
                    addchat(list.get(position).first_video.getStory_id(), holder.edit.getText().toString(), holder, position);
                } else {
                    Toast.makeText(context, "请说点什么~", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Opens the share dialog with the author, text, story id and cover of the bound entry; the
        // final argument is passed as 2.
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAlertDialog.showshare(context, list.get(position).user.getNickname(), list.get(position).getExplain(), list.get(position).first_video.getStory_id(), list.get(position).first_video.getVideo_cover(), 2);
            }
        });
        // Goes back to the start of the current story by clearing branch and progress state. The
        // rebind hides every overlay.
        holder.goback_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回原位
                setsnaphelper(select_position);
                notifyDataSetChanged();
            }
        });
        // Same reset as goback_lin, for the copy of the button in the second panel.
        holder.goback_lin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回原位
                setsnaphelper(select_position);
                notifyDataSetChanged();
            }
        });
        // Checks in this order: an examine value of 3 blocks the choice with a toast; a stored
        // locked vid opens the purchase dialog at leftmoney; otherwise a logged-in user plays
        // leftvid and a guest is asked to log in.
        holder.left_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lefttips != 3) {
                    if (current_leftvid.equals("")) {
                        // No left clip at this level, so there is nothing to play.
                        if (leftvid.equals("") && !SharePreferenceUtil.getInstance().getId().isEmpty()) {
                            return;
                        }
                        // Set before the login check, so a guest still leaves currvideoid pointing
                        // at the empty or fetched left id.
                        currvideoid = leftvid;
                        if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                            holder.zaozao.setVisibility(View.GONE);
                            MyAppCation.story_zaozao = "隐藏";
                            holder.fenzhi_gamestart.setVisibility(View.GONE);
                            AliyunVidSts vidSts = new AliyunVidSts();
                            vidSts.setVid(currvideoid);
                            vidSts.setAcId(SharePreferenceUtil.getInstance().getAccessKeyId());
                            vidSts.setAkSceret(SharePreferenceUtil.getInstance().getAccessKeySecret());
                            vidSts.setSecurityToken(SharePreferenceUtil.getInstance().getSecurityToken());
                            MyAppCation.aliyunVodPlayer_story.prepareAsync(vidSts);
                            MyAppCation.aliyunVodPlayer_story.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                            // Extended only after playback starts, so the next completion looks
                            // for this choice's children.
                            current_sigin = current_sigin + "-1";
                        } else {
                            MyAlertDialog.showlogin(context);
                        }
                    } else {
                        showbuymoney(holder, current_leftvid, leftmoney, "左");
                    }
                } else {
                    Toast.makeText(context, "该视频涉嫌违规", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Mirror of the left handler, using the right-side fields and the "-2" suffix.
        holder.right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (righttips != 3) {
                    if (current_righttvid.equals("")) {
                        // No right clip at this level, so there is nothing to play.
                        if (rightvid.equals("") && !SharePreferenceUtil.getInstance().getId().isEmpty()) {
                            return;
                        }
                        currvideoid = rightvid;
                        if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                            holder.zaozao.setVisibility(View.GONE);
                            MyAppCation.story_zaozao = "隐藏";
                            holder.fenzhi_gamestart.setVisibility(View.GONE);
                            AliyunVidSts vidSts = new AliyunVidSts();
                            vidSts.setVid(currvideoid);
                            vidSts.setAcId(SharePreferenceUtil.getInstance().getAccessKeyId());
                            vidSts.setAkSceret(SharePreferenceUtil.getInstance().getAccessKeySecret());
                            vidSts.setSecurityToken(SharePreferenceUtil.getInstance().getSecurityToken());
                            MyAppCation.aliyunVodPlayer_story.prepareAsync(vidSts);
                            MyAppCation.aliyunVodPlayer_story.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                            current_sigin = current_sigin + "-2";
                        } else {
                            MyAlertDialog.showlogin(context);
                        }

                    } else {
                        showbuymoney(holder, current_righttvid, rightmoney, "右");
                    }
                } else {
                    Toast.makeText(context, "该视频涉嫌违规", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Following requires a stored user id; guests get the login dialog.
        holder.guangzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    guangzhu(holder);
                } else {
                    MyAlertDialog.showlogin(context);
                }
            }
        });
        // Toggles between like and unlike by the bound entry's flag, where 2 means liked. Guests
        // get the login dialog.
        holder.dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    if (list.get(position).getYour_collected() == 2) {
                        dianzan_del(holder);
                    } else {
                        dianzan(holder);
                    }
                } else {
                    MyAlertDialog.showlogin(context);
                }
            }
        });
        // Returns to the caller with the list, selected position and page. The result code is 1 to
        // 4, picked from who; any other who leaves the activity open.
        holder.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) list);
                bundle.putInt("position", select_position);
                bundle.putInt("page", current_page);
                if (who.equals("首页")) {
                    ActivityManager.getInstance().popActivitywithresultAndbundle(ActivityManager.getInstance().currentActivity(), bundle, 1);
                } else if (who.equals("关注")) {
                    ActivityManager.getInstance().popActivitywithresultAndbundle(ActivityManager.getInstance().currentActivity(), bundle, 2);
                } else if (who.equals("我的视频")) {
                    ActivityManager.getInstance().popActivitywithresultAndbundle(ActivityManager.getInstance().currentActivity(), bundle, 3);
                } else if (who.equals("我的收藏")) {
                    ActivityManager.getInstance().popActivitywithresultAndbundle(ActivityManager.getInstance().currentActivity(), bundle, 4);
                }
            }
        });
        // Replays the current clip from the overlay. For type 1 it first takes back the index step
        // made at completion so the same next clip is looked up again, but it leaves the index
        // alone once the story has ended. Example: index 1 after completion goes back to 0.
        holder.replay_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(select_position).getType() == 1) {

                    if (!video_isend) {
                        current_videoid--;
                    }
                    holder.gamenextstart.setVisibility(View.GONE);
                    holder.gamestart.setVisibility(View.GONE);
                    holder.zaozao.setVisibility(View.GONE);
                    MyAppCation.story_zaozao = "隐藏";
                    holder.video_start.setVisibility(View.GONE);
                    MyAppCation.aliyunVodPlayer_story.replay();
                } else {
                    holder.fenzhi_gamestart.setVisibility(View.GONE);
                    holder.zaozao.setVisibility(View.GONE);
                    MyAppCation.story_zaozao = "隐藏";
                    holder.video_start.setVisibility(View.GONE);
                    MyAppCation.aliyunVodPlayer_story.replay();
                }
                holder.endtext.setVisibility(View.GONE);

            }
        });
        // Same replay logic as replay_lin, for the second panel.
        holder.replay_lin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(select_position).getType() == 1) {

                    if (!video_isend) {
                        current_videoid--;
                    }
                    holder.gamenextstart.setVisibility(View.GONE);
                    holder.gamestart.setVisibility(View.GONE);
                    holder.zaozao.setVisibility(View.GONE);
                    MyAppCation.story_zaozao = "隐藏";
                    holder.video_start.setVisibility(View.GONE);
                    MyAppCation.aliyunVodPlayer_story.replay();
                } else {
                    holder.fenzhi_gamestart.setVisibility(View.GONE);
                    holder.zaozao.setVisibility(View.GONE);
                    MyAppCation.story_zaozao = "隐藏";
                    holder.video_start.setVisibility(View.GONE);
                    MyAppCation.aliyunVodPlayer_story.replay();
                }
                holder.endtext.setVisibility(View.GONE);

            }
        });
        // Plays the next linear clip whose id getnextvideo stored in currvideoid, using the stored
        // STS credentials. Requires login.
        holder.gonext2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    holder.gamenextstart.setVisibility(View.GONE);
                    holder.zaozao.setVisibility(View.GONE);
                    MyAppCation.story_zaozao = "隐藏";
                    AliyunVidSts vidSts = new AliyunVidSts();
                    vidSts.setVid(currvideoid);
                    vidSts.setAcId(SharePreferenceUtil.getInstance().getAccessKeyId());
                    vidSts.setAkSceret(SharePreferenceUtil.getInstance().getAccessKeySecret());
                    vidSts.setSecurityToken(SharePreferenceUtil.getInstance().getSecurityToken());
                    MyAppCation.aliyunVodPlayer_story.prepareAsync(vidSts);
                    MyAppCation.aliyunVodPlayer_story.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                } else {
                    MyAlertDialog.showlogin(context);
                }
            }
        });
        // The delete menu is offered only on one of the four who values.
        if (who.equals("我的视频")) {
            holder.more.setVisibility(View.VISIBLE);
            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showdelvideo(list, position);
                }
            });
        }
        // Buys the locked next clip of a type 1 story; guests get the login dialog.
        holder.gonext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    pay_api(holder);
                } else {
                    MyAlertDialog.showlogin(context);
                }

            }
        });
        // The follow button is hidden when the story is already followed or belongs to the
        // logged-in user. The numeric user id is turned into a string to compare it with the
        // stored id.
        if (list.get(position).getYour_followed() == 2) {
            holder.guangzhu.setVisibility(View.INVISIBLE);
        } else if ((list.get(position).user.getId() + "").equals(SharePreferenceUtil.getInstance().getId())) {
            holder.guangzhu.setVisibility(View.INVISIBLE);
        } else {
            holder.guangzhu.setVisibility(View.VISIBLE);
            holder.guangzhu.setImageResource(R.mipmap.guangzhu);
        }
        // A flag of 2 shows the liked icon; any other value shows the plain one.
        if (list.get(position).getYour_collected() == 2) {
            holder.dianzan.setImageResource(R.mipmap.zan28);
        } else {
            holder.dianzan.setImageResource(R.mipmap.zan1);
        }
        holder.dianzantext.setText("" + list.get(position).story_count.getLike());
        holder.chattext.setText("" + list.get(position).story_count.getComment());
        // An empty avatar URL loads the default drawable directly. Otherwise that drawable is used
        // as the placeholder and the error image.
        if (list.get(position).user.getAvatar_private_url().isEmpty()) {
            Picasso.with(context).load(R.mipmap.default_my).placeholder(R.mipmap.default_my).error(R.mipmap.default_my).into(holder.icon);
        } else {
            Picasso.with(context).load(list.get(position).user.getAvatar_private_url()).placeholder(R.mipmap.default_my).error(R.mipmap.default_my).into(holder.icon);
        }

        holder.name.setText("@" + list.get(position).user.getNickname());
        holder.context.setText(list.get(position).getExplain());
        // The cover stays visible until the first-frame listener hides it, so the row does not
        // look blank while the clip loads.
        holder.img.setVisibility(View.VISIBLE);
        if (list.get(position).first_video.getVideo_cover() != null) {
            Picasso.with(context).load(list.get(position).first_video.getVideo_cover()).into(holder.img);
        }
        // Only the selected row gets a visible SurfaceView and a surface callback; every other row
        // hides its surface. Both branches reset the overlays and the global story_zaozao flag.
        if (holder.getPosition() == select_position) {
            holder.video_view.setVisibility(View.VISIBLE);
            videoplay(holder, select_position);
            holder.endtext.setVisibility(View.GONE);
            holder.zaozao.setVisibility(View.GONE);
            MyAppCation.story_zaozao = "隐藏";
            holder.gamestart.setVisibility(View.GONE);
            holder.gamenextstart.setVisibility(View.GONE);
            holder.fenzhi_gamestart.setVisibility(View.GONE);
            holder.video_start.setVisibility(View.GONE);
        } else {
            holder.video_view.setVisibility(View.GONE);
            holder.endtext.setVisibility(View.GONE);
            holder.zaozao.setVisibility(View.GONE);
            MyAppCation.story_zaozao = "隐藏";
            holder.gamestart.setVisibility(View.GONE);
            holder.gamenextstart.setVisibility(View.GONE);
            holder.fenzhi_gamestart.setVisibility(View.GONE);
            holder.video_start.setVisibility(View.GONE);
        }
        // Opens the comment dialog for the selected story and passes chattext so the dialog can
        // update the count.
        holder.chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAlertDialog.showchat(context, list.get(select_position).getId(), holder.chattext, list, position, null, null, 0);
            }
        });
        holder.rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAlertDialog.showrank(context, list.get(select_position).getId());
            }
        });
        // Opens the author's page for a result with request code 1, passing the bound entry, the
        // whole list and this position.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("who", "故事");
                bundle.putSerializable("data", (Serializable) list.get(position));
                bundle.putSerializable("list", (Serializable) list);
                bundle.putInt("position", position);
                ActivityManager.getInstance().startNextActivitywithBundle_ForResult_go(UserHomeActivity.class, bundle, 1);
            }
        });

    }

    //更新关注
    public void update(int pos, RecyclerView recyclerView) {
        // Rows that are not laid out return null and are skipped; they pick up the flag on their
        // next bind.
        ViewHolder holder1 = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(pos);
        if (holder1 == null) {
            return;
        }
        if (list.get(pos).getYour_followed() == 2) {
            holder1.guangzhu.setVisibility(View.INVISIBLE);
        } else if ((list.get(pos).user.getId() + "").equals(SharePreferenceUtil.getInstance().getId())) {
            holder1.guangzhu.setVisibility(View.INVISIBLE);
        } else {
            holder1.guangzhu.setVisibility(View.VISIBLE);
            holder1.guangzhu.setImageResource(R.mipmap.guangzhu);
        }
    }

    /**
     * After a surface was destroyed, registers twocallback on the row at position so the existing
     * player gets the new surface when it appears. isDestroy is cleared first, so repeated calls
     * do nothing until the next destroy.
     */
    public void setNewSurface(int position, RecyclerView recyclerView) {
        if (isDestroy) {
            final StoryVideoAdapter.ViewHolder viewHolder = (StoryVideoAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            if (viewHolder != null) {
                isDestroy = false;
                getnewholder(viewHolder, position);
                // While the end overlay is shown, the cover image is shown again over the
                // reattached surface.
                if (viewHolder.zaozao.getVisibility() == View.VISIBLE && MyAppCation.aliyunVodPlayer_story != null) {
                    viewHolder.img.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Prepares the selected row's SurfaceView and registers onecallback if none is registered. The
     * surface is placed on top with a transparent format.
     */
    private void videoplay(final StoryVideoAdapter.ViewHolder holders, final int position) {

        if (holders.getPosition() == position) {
            holders.video_view.setZOrderOnTop(true);
            holders.video_view.setZOrderMediaOverlay(true);
            holders.video_view.getHolder().setFormat(PixelFormat.TRANSPARENT);
            holders.video_view.setBackgroundColor(Color.parseColor("#00000000"));

            // Registering only when the field is null keeps a single first callback per surface,
            // even across repeated binds.
            if (onecallback == null) {
                onecallback = new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder holder) {
                        Log.e("test1111", "surfaceCreated");
                        // The second callback is removed so only one callback handles this
                        // surface.
                        if (twocallback != null) {
                            holders.video_view.getHolder().removeCallback(twocallback);
                            twocallback = null;
                        }
                        mySurfaceHolder = holder;
                        holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
                        holder.setKeepScreenOn(true);
                        // onlyone limits the rebuild to one per selection; later surface creations
                        // do not prepare the first clip again.
                        if (holders.getPosition() == position && onlyone == 0) {
                            onlyone++;
                            initMyVideoView(holder, holders, position);
                        }
                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                    }

                    // Removes and nulls itself so a later bind can register a fresh callback. When
                    // video_is_background matches, it registers twocallback right away so the
                    // returning surface is attached.
                    @Override
                    public void surfaceDestroyed(SurfaceHolder holder) {
                        Log.e("test1111'", "surfaceDestroyed" + video_is_background);
                        isDestroy = true;
                        holders.video_view.getHolder().removeCallback(onecallback);
                        onecallback = null;
                        Log.e("test1111'", video_is_background + "");
                        if (video_is_background.equals("暂停")) {
                            getnewholder(holders, select_position);
                        }
                    }
                };
                holders.video_view.getHolder().addCallback(onecallback);
            }
        }
    }

    /**
     * Registers twocallback for the row at position. Its surfaceCreated only passes the new
     * surface to the existing player with setDisplay and never calls prepareAsync, so the player
     * keeps its current clip and position.
     */
    private void getnewholder(final ViewHolder holders, final int position) {
        Log.e("test1111'", holders.getPosition() + "---" + position);
        if (holders.getPosition() == position) {
            Log.e("test1111'", twocallback + "");
            if (twocallback == null) {
                twocallback = new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder holder) {
                        Log.e("test2222'", "surfaceCreated");
                        mySurfaceHolder = holder;
                        holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
                        holder.setKeepScreenOn(true);
                        AliyunVidSts vidSts = new AliyunVidSts();
                        vidSts.setVid(currvideoid);
                        vidSts.setAcId(SharePreferenceUtil.getInstance().getAccessKeyId());
                        vidSts.setAkSceret(SharePreferenceUtil.getInstance().getAccessKeySecret());
                        vidSts.setSecurityToken(SharePreferenceUtil.getInstance().getSecurityToken());
                        MyAppCation.aliyunVodPlayer_story.setDisplay(mySurfaceHolder);
                        MyAppCation.aliyunVodPlayer_story.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                    }

                    // Like the first callback, it removes itself on destroy and registers again
                    // when the flag matches, which lets the surface come and go more than once.
                    @Override
                    public void surfaceDestroyed(SurfaceHolder holder) {
                        Log.e("test2222'", "surfaceDestroyed" + video_is_background);
                        isDestroy = true;
                        holders.video_view.getHolder().removeCallback(twocallback);
                        twocallback = null;
                        if (video_is_background.equals("暂停")) {
                            getnewholder(holders, select_position);
                        }
                    }
                };
                holders.video_view.getHolder().addCallback(twocallback);
            }
        }
    }

    /**
     * Stops and releases any previous shared player, builds a new one with listeners bound to
     * these holders, and prepares the story's first clip from its URL. setDisplay runs before
     * prepareAsync so the first frame has a surface. currvideoid is set to the first video id so a
     * credential refresh can prepare it again by id.
     */
    private void initMyVideoView(SurfaceHolder holder, final StoryVideoAdapter.ViewHolder holders, final int position) {
        if (position == holders.getPosition()) {
            if (MyAppCation.aliyunVodPlayer_story != null) {
                MyAppCation.aliyunVodPlayer_story.stop();
                MyAppCation.aliyunVodPlayer_story.release();
            }
            MyAppCation.aliyunVodPlayer_story = null;
            initVodPlayer(holders);
            currvideoid = list.get(select_position).first_video.getVideo_id();
            AliyunLocalSource.AliyunLocalSourceBuilder asb = new AliyunLocalSource.AliyunLocalSourceBuilder();
            asb.setSource(list.get(select_position).first_video.getVideo_url());
            MyAppCation.aliyunVodPlayer_story.setDisplay(holder);
            MyAppCation.aliyunVodPlayer_story.prepareAsync(asb.build());
            MyAppCation.aliyunVodPlayer_story.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        }
    }

    /**
     * Creates the shared player and attaches its listeners. The prepared and completion listeners
     * read the holder and adapter state at the moment they fire, not when they were attached.
     */
    private void initVodPlayer(final ViewHolder holders) {
        MyAppCation.aliyunVodPlayer_story = new AliyunVodPlayer(context);

        MyAppCation.aliyunVodPlayer_story.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            //准备成功
            @Override
            public void onPrepared() {
                // If the global isplay flag holds the pause value, the player pauses after
                // preparing. Otherwise it starts only while the overlay is hidden, so a clip
                // prepared while choices are shown waits.
                if (MyAppCation.isplay.equals("暂停")) {
                    MyAppCation.aliyunVodPlayer_story.pause();
                } else {
                    if (holders.zaozao.getVisibility() != View.VISIBLE) {
                        MyAppCation.aliyunVodPlayer_story.start();
                    }
                }
            }
        });
        //视频首帧显示出来的时候处理
        MyAppCation.aliyunVodPlayer_story.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                Log.e("首帧显示触发--当前清晰度", MyAppCation.aliyunVodPlayer_story.getCurrentQuality() + "-----");
                // The cover is hidden 100 ms after the first frame, not at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holders.img.setVisibility(View.GONE);
                    }
                }, 100);
            }
        });
        //视频播放错误触发
        MyAppCation.aliyunVodPlayer_story.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int i, int i1, String s) {
                //鉴权过期或服务器错误时重新获取sts
                Log.e("------------------", "播放错误:" + s);
                // Three known error texts trigger getSTS, which refreshes credentials and prepares
                // currvideoid again. All other errors are only logged.
                if (s.contains("鉴权过期，请重新获取新的鉴权信息")) {
                    getSTS();
                } else if (s.contains("服务器返回数据错误")) {
                    getSTS();
                } else if (s.contains("播放错误:请求saas服务器错误")) {
                    getSTS();
                }
            }
        });
        //视频正常播放完成时触发
        MyAppCation.aliyunVodPlayer_story.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                Log.e("------------------", "播放正常完成时触发");
                // The overlay goes up before the lookup, which also stops the tap-to-pause and
                // skip handlers from acting.
                holders.zaozao.setVisibility(View.VISIBLE);
                MyAppCation.story_zaozao = "显示";
                if (list.get(select_position).getType() == 1) {
                    // Same stepping as skip. Example: at index 0 with two entries it becomes 1 and
                    // requests structure[1]; at the next completion it becomes 2 and the end panel
                    // shows.
                    current_videoid++;
                    if (list.get(select_position).structure.size() > current_videoid) {
                        getnextvideo(list.get(select_position).structure.get(current_videoid).getVid() + "", holders);
                    } else {
                        holders.endtext.setVisibility(View.VISIBLE);
                        video_isend = true;
                        Log.e("已无视频", "-----------------------");
                    }
                } else if (list.get(select_position).getType() == 2) {
                    leftvid = "";
                    rightvid = "";
                    int count = 0;
                    // Same child search as the skip handler: each structure entry one level below
                    // current_sigin sends one lookup.
                    for (int i = 0; i < list.get(select_position).structure.size(); i++) {
                        if (list.get(select_position).structure.get(i).getSigin().equals(current_sigin + "-1")) {
                            count++;
                            if (list.get(select_position).structure.get(i).getTitle() != null) {
                                fenzhi_getnextvideo(list.get(select_position).structure.get(i).getVid() + "", list.get(select_position).structure.get(i).getPrice(), list.get(select_position).structure.get(i).getExplain() + "", holders, "left", list.get(select_position).structure.get(i).getTitle());
                            } else {
                                fenzhi_getnextvideo(list.get(select_position).structure.get(i).getVid() + "", list.get(select_position).structure.get(i).getPrice(), list.get(select_position).structure.get(i).getExplain() + "", holders, "left", list.get(select_position).getExplain());
                            }
                        } else if (list.get(select_position).structure.get(i).getSigin().equals(current_sigin + "-2")) {
                            count++;
                            if (list.get(select_position).structure.get(i).getTitle() != null) {
                                fenzhi_getnextvideo(list.get(select_position).structure.get(i).getVid() + "", list.get(select_position).structure.get(i).getPrice(), list.get(select_position).structure.get(i).getExplain() + "", holders, "right", list.get(select_position).structure.get(i).getTitle());
                            } else {
                                fenzhi_getnextvideo(list.get(select_position).structure.get(i).getVid() + "", list.get(select_position).structure.get(i).getPrice(), list.get(select_position).structure.get(i).getExplain() + "", holders, "right", list.get(select_position).getExplain());
                            }
                        }
                    }
                    if (count == 0) {
                        holders.endtext.setVisibility(View.VISIBLE);
                        Log.e("已无视频", "-----------------------");
                    }
                }

            }
        });
        //视频缓存加载的时候触发
        MyAppCation.aliyunVodPlayer_story.setOnBufferingUpdateListener(new IAliyunVodPlayer.OnBufferingUpdateListener() {

            @Override
            public void onBufferingUpdate(int arg0) {
                // 缓冲的进度回调通知
                Log.e("-----------", "onBufferingUpdate--- " + arg0);
            }
        });
        //清晰度切换时触发
        MyAppCation.aliyunVodPlayer_story.setOnChangeQualityListener(new IAliyunVodPlayer.OnChangeQualityListener() {
            @Override
            public void onChangeQualitySuccess(String finalQuality) {
                Log.e("-----------", "onChangeQualitySuccess");
                Log.e("当前清晰度", MyAppCation.aliyunVodPlayer_story.getCurrentQuality() + "-----");
            }

            @Override
            public void onChangeQualityFail(int i, String s) {
                Log.e("-----------", "onChangeQualityFail。。。" + i + " ,  " + s);
            }
        });
        MyAppCation.aliyunVodPlayer_story.enableNativeLog();
    }

    /**
     * Asks the server for the video behind a structure vid, sending the params from timeing. A
     * reply of "no_order" shows the pay panel. Any other reply stores the video id and shows the
     * next-clip panel, but only if this row is still selected.
     */
    private void getnextvideo(String vid, final ViewHolder holders) {
        GetBuilder builder = OkHttpUtils.get()
                .url(Constant.HOME_ADDVIDEO + "/" + vid)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json");
        builder.params(MyInterface.getInstance().timeing()).build().execute(new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // An access-token error is treated like "no_order", so the user sees the pay
                // panel. Other errors are shown as a toast.
                if (e.getMessage() != null && e.getMessage().contains("Check the \"access token\" parameter")) {
                    holders.gamestart.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("获取下一个视频'-----------", response);
                GetNextVideoBean getNextVideoBean = new Gson().fromJson(response, GetNextVideoBean.class);
                if (getNextVideoBean.data.getVideo_id().equals("no_order")) {
                    holders.gamestart.setVisibility(View.VISIBLE);
                } else {
                    // A reply that arrives after the user scrolled away changes nothing.
                    if (holders.getPosition() == select_position) {
                        currvideoid = getNextVideoBean.data.getVideo_id();
                        holders.gamenextstart.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Fills one branch button. Guests see a locked button with its price at once, and the request
     * is still sent. A "no_order" reply keeps it locked and stores the structure vid for purchase.
     * Any other reply unlocks it, stores the returned video id and clears the locked vid and
     * price.
     */
    private void fenzhi_getnextvideo(final String vid, final int price, final String title, final ViewHolder holders,
                                     final String type, final String mytitle) {
        if (SharePreferenceUtil.getInstance().getId().isEmpty()) {
            if (type.equals("left")) {
                holders.fenzhi_gamestart.setVisibility(View.VISIBLE);
                holders.left_lock.setVisibility(View.VISIBLE);
                holders.left_text.setText(title);
                lefttitle = mytitle;
                leftmoney = price;
            } else {
                holders.fenzhi_gamestart.setVisibility(View.VISIBLE);
                holders.right_lock.setVisibility(View.VISIBLE);
                holders.right_text.setText(title);
                righttitle = mytitle;
                rightmoney = price;
            }
        }
        GetBuilder builder = OkHttpUtils.get()
                .url(Constant.HOME_ADDVIDEO + "/" + vid)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json");
        // Unlike getnextvideo, no extra params are added to this request.
        builder.build().execute(new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On an access-token error the button is shown locked without storing a locked
                // vid, the same way a guest sees it.
                if (e.getMessage() != null && e.getMessage().contains("Check the \"access token\" parameter")) {
                    if (type.equals("left")) {
                        holders.fenzhi_gamestart.setVisibility(View.VISIBLE);
                        holders.left_lock.setVisibility(View.VISIBLE);
                        holders.left_text.setText(title);
                        lefttitle = mytitle;
                        leftmoney = price;
                    } else {
                        holders.fenzhi_gamestart.setVisibility(View.VISIBLE);
                        holders.right_lock.setVisibility(View.VISIBLE);
                        holders.right_text.setText(title);
                        righttitle = mytitle;
                        rightmoney = price;
                    }
                } else {
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("获取下一个视频'-----------", response);
                GetNextVideoBean getNextVideoBean = new Gson().fromJson(response, GetNextVideoBean.class);
                if (getNextVideoBean.data.getVideo_id().equals("no_order")) {
                    if (type.equals("left")) {
                        holders.fenzhi_gamestart.setVisibility(View.VISIBLE);
                        holders.left_lock.setVisibility(View.VISIBLE);
                        holders.left_text.setText(title);
                        // The structure vid is kept here so showbuymoney and fenzhi_pay_api order
                        // this exact branch.
                        current_leftvid = vid;
                        lefttitle = mytitle;
                        leftmoney = price;
                        lefttips = getNextVideoBean.data.getExamine();
                    } else {
                        holders.fenzhi_gamestart.setVisibility(View.VISIBLE);
                        holders.right_lock.setVisibility(View.VISIBLE);
                        holders.right_text.setText(title);
                        current_righttvid = vid;
                        righttitle = mytitle;
                        rightmoney = price;
                        righttips = getNextVideoBean.data.getExamine();
                    }
                } else {
                    if (type.equals("left")) {
                        holders.fenzhi_gamestart.setVisibility(View.VISIBLE);
                        holders.left_lock.setVisibility(View.GONE);
                        holders.left_text.setText(title);
                        // The returned id, not the structure vid, is what a tap on the unlocked
                        // button prepares.
                        leftvid = getNextVideoBean.data.getVideo_id();
                        current_leftvid = "";
                        lefttitle = mytitle;
                        leftmoney = 0;
                        lefttips = getNextVideoBean.data.getExamine();
                    } else {
                        holders.fenzhi_gamestart.setVisibility(View.VISIBLE);
                        holders.right_lock.setVisibility(View.GONE);
                        holders.right_text.setText(title);
                        rightvid = getNextVideoBean.data.getVideo_id();
                        current_righttvid = "";
                        righttitle = mytitle;
                        rightmoney = 0;
                        righttips = getNextVideoBean.data.getExamine();
                    }
                }
            }
        });
    }

    /**
     * Fetches fresh STS credentials, stores all five values in SharePreferenceUtil, then prepares
     * currvideoid again with them. Failures are ignored.
     */
    public void getSTS() {
        GetBuilder builder = OkHttpUtils.get()
                .url(Constant.HOME_STS)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json");
        builder.build().execute(new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                STSBean stsBean = new Gson().fromJson(response, STSBean.class);
                SharePreferenceUtil.getInstance().setAccessKeyId(stsBean.data.getAccessKeyId());
                SharePreferenceUtil.getInstance().setAccessKeySecret(stsBean.data.getAccessKeySecret());
                SharePreferenceUtil.getInstance().setSecurityToken(stsBean.data.getSecurityToken());
                SharePreferenceUtil.getInstance().setExpriedTime(stsBean.data.getExpiration());
                SharePreferenceUtil.getInstance().setSTSTime(stsBean.data.getBeiJinExpiration());

                AliyunVidSts vidSts = new AliyunVidSts();
                vidSts.setVid(currvideoid);
                vidSts.setAcId(SharePreferenceUtil.getInstance().getAccessKeyId());
                vidSts.setAkSceret(SharePreferenceUtil.getInstance().getAccessKeySecret());
                vidSts.setSecurityToken(SharePreferenceUtil.getInstance().getSecurityToken());
                MyAppCation.aliyunVodPlayer_story.prepareAsync(vidSts);
                MyAppCation.aliyunVodPlayer_story.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Asks the user to confirm spending price coins. While savestoryvideo_dialog is set, further
     * calls do nothing, so repeated taps open one dialog. Both buttons and cancelling clear it.
     */
    public void showbuymoney(final ViewHolder holder, final String current_left_right_vid, int price, final String type) {
        if (savestoryvideo_dialog == null) {
            savestoryvideo_dialog = new Dialog(context, R.style.LoginDialog);
            View view;
            view = LayoutInflater.from(context).inflate(R.layout.dialog_savevideo, null);

            TextView title = (TextView) view.findViewById(R.id.title);
            TextView deter = (TextView) view.findViewById(R.id.deter);
            TextView cancel = (TextView) view.findViewById(R.id.cancel);
            title.setText("解锁该视频需要消耗" + price + "金币");
            savestoryvideo_dialog.setContentView(view);
            savestoryvideo_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    savestoryvideo_dialog = null;
                }
            });
            savestoryvideo_dialog.show();
            deter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (savestoryvideo_dialog != null) {
                        savestoryvideo_dialog.dismiss();
                        savestoryvideo_dialog = null;
                    }
                    // The dialog is gone before the order request; its reply plays the clip and
                    // extends current_sigin by the side given in type.
                    fenzhi_pay_api(holder, current_left_right_vid, type);
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (savestoryvideo_dialog != null) {
                        savestoryvideo_dialog.dismiss();
                        savestoryvideo_dialog = null;
                    }
                }
            });
        }
    }

    /**
     * Sends at most one request until setlogin resets ishare. Only the exact body {"data":null}
     * counts as not shared today; in that case a hint popup appears above the share button and the
     * share icon animates until the animation's total frame time runs out.
     */
    public void isshare(final ViewHolder holders) {
        if (!ishare) {
            ishare = true;
            OkHttpUtils.get()
                    .url(Constant.HOME_ADDSTORYSET_ISSHARE + "/today")
                    .addHeader("content-type", "application/json")
                    .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                    .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                    .build()
                    .execute(new MyStringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("是否已分享", response);
                            // An exact string comparison, so any other body, even the same JSON
                            // with extra whitespace, shows nothing.
                            if (response.equals("{\"data\":null}")) {
                                Log.e("是否已分享", "11111111111111111111111");
                                mPopView = activity.getLayoutInflater().inflate(R.layout.popwindow_isshare, null);
                                mPopupWindow = new PopupWindow(mPopView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                mPopupWindow.setOutsideTouchable(false);
                                // The popup's y is the button's screen y minus the popup height
                                // minus the status bar height. Example: button at 1600, popup 120
                                // tall, status bar 60 gives 1420.
                                int[] location = new int[2];
                                holders.share.getLocationOnScreen(location);
                                //计算顶部状态栏高度
                                Rect frame = new Rect();
                                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                                int statusBarHeight = frame.top;
                                //在控件上方显示
                                mPopView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                                mPopupWindow.showAtLocation(holders.share, Gravity.NO_GRAVITY, location[0], location[1] - mPopView.getMeasuredHeight() - statusBarHeight);
                                holders.share.setImageResource(R.drawable.isshare);
                                AnimationDrawable drawable = (AnimationDrawable) holders.share.getDrawable();
                                drawable.start();
                                int duration = 0;
                                for (int i = 0; i < drawable.getNumberOfFrames(); i++) {
                                    duration += drawable.getDuration(i);
                                }
                                // The null check covers the case where closepopwindow already
                                // dismissed the popup before the timer ran.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mPopupWindow != null) {
                                            mPopupWindow.dismiss();
                                            mPopupWindow = null;
                                        }
                                    }
                                }, duration);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }
                    });
        }

    }

    /**
     * Called by setsnaphelper, so changing the selected row also removes the share hint.
     */
    public void closepopwindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }
}
