/*
 * Binds a list of story videos to full-screen items. Only the item whose position equals
 * select_position gets a surface callback and plays, through one player held in
 * MyAppCation.aliyunVodPlayer_game. When that surface is first created, initMyVideoView releases
 * any old player, initVodPlayer attaches the listeners, and the story's first clip is prepared
 * from its URL. Later clips are prepared by video id with STS credentials read from
 * SharePreferenceUtil, and getSTS renews those credentials when the player reports a matching
 * error. For type 1 stories onCompletion steps current_videoid through structure, and for type 2
 * stories it fills a left and a right choice from the path in current_sigin. All story progress
 * lives in adapter fields rather than in the holders, and setsnaphelper resets it while setting
 * the new selection.
 */
package com.obdalor.doupai.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

import java.io.Serializable;
import java.util.List;

import okhttp3.Call;

/**
 * One adapter instance carries the playback progress of the single selected story in its fields.
 * Every holder's listeners read and write those same fields, so a click on any bound item acts on
 * the shared state.
 */
public class GameVideoAdapter extends RecyclerView.Adapter<GameVideoAdapter.ViewHolder> {
    /**
     * Set to the holder last bound at select_position.
     */
    private GameVideoAdapter.ViewHolder holder;
    /**
     * Adapter position of the one item allowed to play. Every request that needs a story id or a
     * structure entry reads list.get(select_position), not the position the listener was bound
     * with.
     */
    private int select_position = 0;
    private List<VideoBean.Data> list;
    private SurfaceHolder mySurfaceHolder;
    private Context context;
    /**
     * current_page is only passed back in result bundles. onlyone lets the first surfaceCreated
     * after setsnaphelper build a new player; later surface creations skip the rebuild.
     * current_videoid indexes structure for type 1 stories, and onPrepared also reads it to pick
     * the caption.
     */
    private int current_page, onlyone = 0, current_videoid = 0;
    /**
     * Video id that the next STS prepare uses. initMyVideoView, getnextvideo, both pay responses
     * and the choice buttons set it, so getSTS can re-prepare whatever clip was current when the
     * credentials failed.
     */
    private String currvideoid;
    /**
     * Set by surfaceDestroyed. On the next surfaceCreated it makes the code reattach the existing
     * player to the new surface through replay() instead of building a new one.
     */
    private boolean isDestroy = false;
    /**
     * zan holds the like animation that dianzan starts; the sum of its frame durations decides how
     * long the like button stays unclickable.
     */
    private AnimationDrawable zan, other;

    /**
     * who is compared with "首页", "关注", "我的视频" and "我的收藏" to choose result codes 1 to 4 on leaving.
     * current_sigin is the branch path: it starts at "1" and each choice appends "-1" or "-2",
     * e.g. "1" then "1-2" then "1-2-1". A non-empty current_leftvid or current_righttvid means
     * that branch is still locked and holds its structure vid. leftvid and rightvid hold the
     * playable id of an unlocked branch, and the titles are the captions shown after a choice.
     */
    private String who, current_sigin = "1", current_leftvid = "", current_righttvid = "", leftvid = "", rightvid = "", lefttitle = "", righttitle="";
    /**
     * Prices shown in the unlock dialog; fenzhi_getnextvideo sets them to 0 when the branch turns
     * out to be unlocked already.
     */
    private int leftmoney, rightmoney;
    private SilkyAnimation silkyAnimation;
    /**
     * True once a type 1 story has run past its last structure entry; the replay button clears it
     * again.
     */
    private boolean video_isend = false;
    private Activity activity;
    /**
     * Kept in fields so the dialog's own button listeners can dismiss them; each listener nulls
     * its field afterwards.
     */
    private Dialog delvideo_dialog, savestoryvideo_dialog;

    /**
     * context is not set here but in onCreateViewHolder. Toasts, showbuymoney and initVodPlayer
     * therefore depend on at least one holder having been created.
     */
    public GameVideoAdapter(List<VideoBean.Data> list, int current_page, String who, Activity activity) {
        this.list = list;
        this.current_page = current_page;
        this.who = who;
        this.activity = activity;
    }

    /**
     * Resets the per-story progress for a new selection. onlyone back to 0 lets the next surface
     * creation build a fresh player, and current_sigin returns to the root path "1". The goback
     * button also calls this method with the current selection and then rebinds every item, so the
     * story starts again from its first clip.
     */
    public void setsnaphelper(int select_position) {
        this.select_position = select_position;
        onlyone = 0;
        current_videoid = 0;
        isDestroy = false;
        current_sigin = "1";
        leftvid = "";
        rightvid = "";
        current_leftvid = "";
        current_righttvid = "";
        video_isend = false;
    }

    /**
     * Replaces the list reference and context values without notifying RecyclerView, so the caller
     * has to trigger a refresh itself.
     */
    public void setlist(List<VideoBean.Data> list, int current_page,String who) {
        this.list = list;
        this.current_page = current_page;
        this.who = who;
    }

    /**
     * Acts on the holder last bound at select_position.
     */
    public void setplaystate() {
        // holder stays null until an item has been bound at select_position, and until then there
        // is no pause icon to hide.
        if (holder != null && holder.video_start != null) {
            holder.video_start.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The list reference stored by the constructor or by setlist must not be null, since its
        // size is read directly.
        return list.size();
    }

    @Override
    public GameVideoAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // The context is captured again on every holder creation, and dialogs, toasts and the
        // player built in initVodPlayer all use it.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_video, parent, false);
        return new GameVideoAdapter.ViewHolder(view);
    }

    /**
     * Orders a locked branch clip. It posts the story id of the selected item, the branch vid
     * chosen in showbuymoney and the type "2". On success it hides the overlays, prepares the
     * returned video id by STS and extends current_sigin. Example: current_sigin "1" with type "左"
     * becomes "1-1", so the next completion looks for the entries "1-1-1" and "1-1-2".
     */
    private void fenzhi_pay_api(final GameVideoAdapter.ViewHolder holder, String videoId, final String type) {
        OkHttpUtils.post().url(Constant.HOME_ORDER)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() +"+json")
                .params(MyInterface.getInstance().add_paygo(list.get(select_position).first_video.getStory_id() + "", videoId, "2")).build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("付费进入", response);
                        final PayLineBean payLineBean = new Gson().fromJson(response, PayLineBean.class);
                        holder.zaozao.setVisibility(View.GONE);
                        holder.fenzhi_gamestart.setVisibility(View.GONE);
                        // Stored so that getSTS can prepare the same purchased clip again if the
                        // player later rejects the credentials.
                        currvideoid = payLineBean.data.video_data.getVideo_id();
                        AliyunVidSts aliyunVidSts = new AliyunVidSts();
                        aliyunVidSts.setVid(currvideoid);
                        aliyunVidSts.setAcId(SharePreferenceUtil.getInstance().getAccessKeyId());
                        aliyunVidSts.setAkSceret(SharePreferenceUtil.getInstance().getAccessKeySecret());
                        aliyunVidSts.setSecurityToken(SharePreferenceUtil.getInstance().getSecurityToken());
                        // prepareAsync needs the shared player already built by initVodPlayer; its
                        // onPrepared listener starts playback and sets the caption.
                        MyAppCation.aliyunVodPlayer_game.prepareAsync(aliyunVidSts);
                        MyAppCation.aliyunVodPlayer_game.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                        // type comes from showbuymoney: "左" from the left button appends "-1", any
                        // other value appends "-2".
                        if (type.equals("左")) {
                            current_sigin = current_sigin + "-1";
                        } else {
                            current_sigin = current_sigin + "-2";
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Orders the next clip of a type 1 story with type "1". The vid is structure at
     * current_videoid, which onCompletion has already advanced to the clip that getnextvideo
     * reported as not ordered. current_sigin is left alone because linear stories do not use it.
     */
    private void pay_api(final GameVideoAdapter.ViewHolder holder) {
        OkHttpUtils.post().url(Constant.HOME_ORDER)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() +"+json")
                .params(MyInterface.getInstance().add_paygo(list.get(select_position).first_video.getStory_id() + "", list.get(select_position).structure.get(current_videoid).getVid() + "", "1")).build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("付费进入", response);
                        final PayLineBean payLineBean = new Gson().fromJson(response, PayLineBean.class);
                        holder.zaozao.setVisibility(View.GONE);
                        holder.gamestart.setVisibility(View.GONE);
                        currvideoid = payLineBean.data.video_data.getVideo_id();
                        AliyunVidSts aliyunVidSts = new AliyunVidSts();
                        aliyunVidSts.setVid(currvideoid);
                        aliyunVidSts.setAcId(SharePreferenceUtil.getInstance().getAccessKeyId());
                        aliyunVidSts.setAkSceret(SharePreferenceUtil.getInstance().getAccessKeySecret());
                        aliyunVidSts.setSecurityToken(SharePreferenceUtil.getInstance().getSecurityToken());
                        MyAppCation.aliyunVodPlayer_game.prepareAsync(aliyunVidSts);
                        MyAppCation.aliyunVodPlayer_game.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Likes the selected story. On success it swaps in the animated drawable and plays it once,
     * then raises the count shown and stored. The button is disabled until the animation has had
     * time to run.
     */
    private void dianzan(final GameVideoAdapter.ViewHolder holder) {

        OkHttpUtils.post().url(Constant.HOME_DIANZAN).addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() +"+json")
                .params(MyInterface.getInstance().add_dianzang(list.get(select_position).first_video.getStory_id() + "")).build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("点赞动画", response);
                        holder.dianzan.setImageResource(R.drawable.dianzan);
                        zan = (AnimationDrawable) holder.dianzan.getDrawable();
                        zan.start();
                        holder.dianzan.setClickable(false);
                        // Sum of all frame durations, e.g. three frames of 50, 50 and 100 ms give
                        // 200 ms before the button is clickable again.
                        int duration = 0;
                        // The new count is read back from the TextView, not from the model, and
                        // then written into story_count so a later rebind shows the same number.
                        holder.dianzantext.setText((Integer.parseInt(holder.dianzantext.getText().toString())+1)+"");
                        list.get(select_position).story_count.setLike(Integer.parseInt(holder.dianzantext.getText().toString()));
                        // 2 marks the story as liked; the dianzan click handler checks this value
                        // to choose between dianzan and dianzan_del.
                        list.get(select_position).setYour_collected(2);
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
     * Removes the like on the selected story with a DELETE on its story id. On success it marks
     * the story as not liked (1), restores the static icon and lowers the shown and stored count
     * by one.
     */
    private void dianzan_del(final GameVideoAdapter.ViewHolder holder) {

        OkHttpUtils.delete().url(Constant.HOME_DIANZAN_DEL + "/" + list.get(select_position).first_video.getStory_id())
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() +"+json")
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("删除点赞", response);
                        list.get(select_position).setYour_collected(1);
                        holder.dianzan.setImageResource(R.mipmap.zan1);
                        holder.dianzantext.setText((Integer.parseInt(holder.dianzantext.getText().toString())-1)+"");
                        list.get(select_position).story_count.setLike(Integer.parseInt(holder.dianzantext.getText().toString()));
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Follows the author of the selected story. On success it hides the follow button of the given
     * holder and shows a toast.
     */
    private void guangzhu(final GameVideoAdapter.ViewHolder holder) {
        OkHttpUtils.post().url(Constant.HOME_FOLLOW)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() +"+json")
                .params(MyInterface.getInstance().add_guanzhu(list.get(select_position).user.getId() + "")).build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("关注", response);
                        list.get(select_position).setYour_followed(2);
                        Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
                        holder.guangzhu.setVisibility(View.INVISIBLE);
                        // Marks every entry by the same author as followed, so other items of that
                        // author hide their follow button when they are bound later.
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
     * Confirmation dialog for deleting a story; it is only reachable from the more button, which
     * is wired up only when who is "我的视频". Both buttons dismiss the dialog and clear the field,
     * and only the confirm button goes on to delvideo.
     */
    private void showdelvideo(final List<VideoBean.Data> list, final int position) {
        delvideo_dialog = new Dialog(activity, R.style.LoginDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_logout, null);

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
     * Deletes the story at the given position on the server. On success it removes the entry
     * locally, sends the broadcast with action "MainActivity" and extra what "删除", and closes the
     * current screen with a result bundle.
     */
    private void delvideo(final List<VideoBean.Data> list, final int position) {
        OkHttpUtils.delete().url(Constant.HOME_ADDSTORYLINE + "/" + list.get(position).first_video.getStory_id())
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() +"+json")
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("删除视频", response);
                        // The list argument is the adapter's own list, so the entry disappears
                        // from the adapter as well. position is the value captured when the item
                        // was bound.
                        list.remove(position);
                        notifyDataSetChanged();
                        final Intent intent = new Intent("MainActivity");
                        intent.putExtra("what", "删除");
                        activity.sendBroadcast(intent);
                        Bundle bundle = new Bundle();
                        // The cast needs the runtime list to implement Serializable, such as
                        // ArrayList, or it throws ClassCastException.
                        bundle.putSerializable("list", (Serializable) list);
                        bundle.putInt("position", select_position);
                        bundle.putInt("page", current_page);
                        // The result code follows who: 1 to 4 for the four known callers. For any
                        // other value no screen is closed and the user stays on this screen.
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
     * Posts a comment with the story id, the fixed value "1" and the text. On success it clears
     * the input, hides the send button and raises the comment count in both the view and the
     * model.
     */
    private void addchat(int id, String chat, final GameVideoAdapter.ViewHolder holder, final int position) {
        OkHttpUtils.post().url(Constant.HOME_COMMENT)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() +"+json")
                .params(MyInterface.getInstance().addchat(id + "", "1", chat)).build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("新增评论", response);
                        holder.edit.setText("");
                        holder.send.setVisibility(View.INVISIBLE);
                        // Unlike the like counts, the new comment count is computed from the model
                        // entry and not from the TextView.
                        holder.chattext.setText((list.get(position).story_count.getComment() + 1)+"");
                        list.get(position).story_count.setComment(list.get(position).story_count.getComment()+1);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }



    @Override
    public void onBindViewHolder(final GameVideoAdapter.ViewHolder holder, final int position) {
        // bottom and back are hidden on every bind, although their click listeners are still
        // attached below.
        holder.bottom.setVisibility(View.INVISIBLE);
        holder.back.setVisibility(View.INVISIBLE);
        // Pause and resume depend on the player's state name. In any state other than "Started" or
        // "Paused", such as "Completed", a tap does nothing. Only the selected item has a visible
        // SurfaceView, so in practice only it receives these taps.
        holder.video_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyAppCation.aliyunVodPlayer_game.getPlayerState().toString().equals("Started")) {
                    holder.video_start.setVisibility(View.VISIBLE);
                    MyAppCation.aliyunVodPlayer_game.pause();
                } else if (MyAppCation.aliyunVodPlayer_game.getPlayerState().toString().equals("Paused")) {
                    holder.video_start.setVisibility(View.GONE);
                    MyAppCation.aliyunVodPlayer_game.resume();
                }
            }
        });
        // Any touch on the input reveals the send button. Returning false leaves the event to the
        // EditText, so focus and the keyboard still work.
        holder.edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                holder.send.setVisibility(View.VISIBLE);
                return false;
            }
        });
        holder.send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a fully empty text is rejected, so text made only of spaces is still sent.
                if (!holder.edit.getText().toString().isEmpty()) {
                    addchat(list.get(position).first_video.getStory_id(), holder.edit.getText().toString(), holder, position);
                } else {
                    Toast.makeText(context, "请说点什么~", Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAlertDialog.showshare(context, list.get(position).user.getNickname()
                        , list.get(position).getExplain(), list.get(position).first_video.getStory_id(), list.get(position).first_video.getVideo_cover(), 2);
            }
        });
        holder.goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setsnaphelper(select_position);
                GameVideoAdapter.this.notifyDataSetChanged();
            }
        });
        // The left choice has three outcomes. A non-empty current_leftvid opens the unlock dialog
        // with leftmoney. Otherwise a logged-in user with leftvid set plays that clip at once and
        // appends "-1" to current_sigin. A user who is not logged in gets the login prompt, even
        // when no left clip exists.
        holder.left_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (current_leftvid.equals("")) {
                    // No left clip at this level, so there is nothing to play.
                    if (leftvid.equals("") && !SharePreferenceUtil.getInstance().getId().isEmpty()) {
                        return;
                    }
                    // currvideoid is overwritten before the login check, so a logged-out click
                    // still changes the clip that a later getSTS would prepare.
                    currvideoid = leftvid;
                    if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                        holder.zaozao.setVisibility(View.GONE);
                        holder.fenzhi_gamestart.setVisibility(View.GONE);
                        AliyunVidSts aliyunVidSts = new AliyunVidSts();
                        aliyunVidSts.setVid(currvideoid);
                        aliyunVidSts.setAcId(SharePreferenceUtil.getInstance().getAccessKeyId());
                        aliyunVidSts.setAkSceret(SharePreferenceUtil.getInstance().getAccessKeySecret());
                        aliyunVidSts.setSecurityToken(SharePreferenceUtil.getInstance().getSecurityToken());
                        // The player is prepared by STS directly without ordering, because
                        // fenzhi_getnextvideo found this branch already available.
                        MyAppCation.aliyunVodPlayer_game.prepareAsync(aliyunVidSts);
                        MyAppCation.aliyunVodPlayer_game.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                        current_sigin = current_sigin + "-1";
                    } else {
                        MyAlertDialog.showlogin(context);
                    }
                } else {
                    showbuymoney(holder, current_leftvid, leftmoney, "左");
                }
                // The caption switches to lefttitle also when the unlock dialog is merely opened,
                // before any purchase is made.
                holder.context.setText(lefttitle);
            }
        });
        // Mirror of the left choice, using the right fields and appending "-2" to current_sigin.
        holder.right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (current_righttvid.equals("")) {
                    // No right clip at this level, so there is nothing to play.
                    if (rightvid.equals("") && !SharePreferenceUtil.getInstance().getId().isEmpty()) {
                        return;
                    }
                    currvideoid = rightvid;
                    if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                        holder.zaozao.setVisibility(View.GONE);
                        holder.fenzhi_gamestart.setVisibility(View.GONE);
                        AliyunVidSts aliyunVidSts = new AliyunVidSts();
                        aliyunVidSts.setVid(currvideoid);
                        aliyunVidSts.setAcId(SharePreferenceUtil.getInstance().getAccessKeyId());
                        aliyunVidSts.setAkSceret(SharePreferenceUtil.getInstance().getAccessKeySecret());
                        aliyunVidSts.setSecurityToken(SharePreferenceUtil.getInstance().getSecurityToken());
                        MyAppCation.aliyunVodPlayer_game.prepareAsync(aliyunVidSts);
                        MyAppCation.aliyunVodPlayer_game.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                        current_sigin = current_sigin + "-2";
                    } else {
                        MyAlertDialog.showlogin(context);
                    }
                } else {
                    showbuymoney(holder, current_righttvid, rightmoney, "右");
                }
                // As on the left, the caption changes even if the unlock dialog is later
                // cancelled.
                holder.context.setText(righttitle);
            }
        });
        holder.guangzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored user id is what the code treats as not logged in, here and in
                // every other gated button.
                if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    guangzhu(holder);
                } else {
                    MyAlertDialog.showlogin(context);
                }
            }
        });
        holder.dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    // The liked state is read from this item's entry, while dianzan and
                    // dianzan_del send requests and update counts for the entry at
                    // select_position.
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
        // Returns to the caller with the current list, selection and page; the result code is
        // chosen from who exactly as in delvideo.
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
        // Acts only when playback has completed, so the button does nothing in any other player
        // state.
        holder.replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyAppCation.aliyunVodPlayer_game.getPlayerState().toString().equals("Completed")) {
                    if (list.get(select_position).getType() == 1) {
                        // onCompletion already advanced current_videoid past this clip. Stepping
                        // it back makes the next completion lead to the same follow-up clip. At
                        // the end of the story the end flag is cleared as well.
                        current_videoid--;
                        video_isend = false;
                        holder.gamenextstart.setVisibility(View.GONE);
                        holder.gamestart.setVisibility(View.GONE);
                        holder.zaozao.setVisibility(View.GONE);
                        holder.video_start.setVisibility(View.GONE);
                        MyAppCation.aliyunVodPlayer_game.replay();
                    } else {
                        holder.fenzhi_gamestart.setVisibility(View.GONE);
                        holder.zaozao.setVisibility(View.GONE);
                        holder.video_start.setVisibility(View.GONE);
                        MyAppCation.aliyunVodPlayer_game.replay();
                    }
                    // The end text is hidden for both story types because replay() restarts the
                    // finished clip.
                    holder.endtext.setVisibility(View.GONE);
                }
            }
        });
        // Plays the next linear clip that getnextvideo reported as already ordered; currvideoid
        // was set to that clip's id when the continue overlay was shown.
        holder.gonext2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    holder.gamenextstart.setVisibility(View.GONE);
                    holder.zaozao.setVisibility(View.GONE);
                    AliyunVidSts aliyunVidSts = new AliyunVidSts();
                    aliyunVidSts.setVid(currvideoid);
                    aliyunVidSts.setAcId(SharePreferenceUtil.getInstance().getAccessKeyId());
                    aliyunVidSts.setAkSceret(SharePreferenceUtil.getInstance().getAccessKeySecret());
                    aliyunVidSts.setSecurityToken(SharePreferenceUtil.getInstance().getSecurityToken());
                    MyAppCation.aliyunVodPlayer_game.prepareAsync(aliyunVidSts);
                    MyAppCation.aliyunVodPlayer_game.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                } else {
                    MyAlertDialog.showlogin(context);
                }
            }
        });
        // The delete option exists only when browsing the user's own videos.
        if (who.equals("我的视频")) {
            holder.more.setVisibility(View.VISIBLE);
            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showdelvideo(list, position);
                }
            });
        }
        // Shown through gamestart when the next linear clip is not ordered yet, or when the
        // request reports an access token problem; pay_api orders that clip and then plays it.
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
        // The follow button is hidden when the author is already followed (2) or when the author's
        // id, as a string, equals the stored user id.
        if (list.get(position).getYour_followed() == 2) {
            holder.guangzhu.setVisibility(View.INVISIBLE);
        } else {
            if ((list.get(position).user.getId() + "").equals(SharePreferenceUtil.getInstance().getId())) {
                holder.guangzhu.setVisibility(View.INVISIBLE);
            } else {
                holder.guangzhu.setVisibility(View.VISIBLE);
                holder.guangzhu.setImageResource(R.mipmap.new_video_guanzhu);
            }
        }
        if (list.get(position).getYour_collected() == 2) {
            holder.dianzan.setImageResource(R.mipmap.zan28);
        } else {
            holder.dianzan.setImageResource(R.mipmap.zan1);
        }
        holder.dianzantext.setText(list.get(position).story_count.getLike() + "");
        holder.chattext.setText(list.get(position).story_count.getComment() + "");
        // An empty avatar URL falls back to the default image resource.
        if (!list.get(position).user.getAvatar_private_url().isEmpty()) {
            Picasso.with(context).load(list.get(position).user.getAvatar_private_url()).placeholder(R.mipmap.default_my).into(holder.icon);
        } else {
            Picasso.with(context).load(R.mipmap.default_my).placeholder(R.mipmap.default_my).into(holder.icon);
        }
        holder.name.setText("@" + list.get(position).user.getNickname());
        holder.context.setText(list.get(position).getExplain());
        // The cover is shown on every bind; for the playing item, onFirstFrameStart hides it 100
        // ms after the first frame.
        holder.img.setVisibility(View.VISIBLE);
        Picasso.with(context).load(list.get(position).first_video.getVideo_cover()).into(holder.img);
        // getPosition() is compared with the selection. Only the matching holder becomes
        // this.holder and registers a surface callback. Every overlay is reset in both branches,
        // so a recycled holder never keeps another item's pay or end state.
        if (holder.getPosition() == select_position) {
            this.holder = holder;
            holder.video_view.setVisibility(View.VISIBLE);
            videoplay(holder, select_position);
            holder.endtext.setVisibility(View.GONE);
            holder.zaozao.setVisibility(View.GONE);
            holder.gamestart.setVisibility(View.GONE);
            holder.gamenextstart.setVisibility(View.GONE);
            holder.fenzhi_gamestart.setVisibility(View.GONE);
            holder.video_start.setVisibility(View.GONE);
        } else {
            // Hiding the SurfaceView destroys its surface. If this holder still carries a callback
            // from an earlier selection, that callback's surfaceDestroyed runs and sets isDestroy.
            holder.video_view.setVisibility(View.GONE);
            holder.endtext.setVisibility(View.GONE);
            holder.zaozao.setVisibility(View.GONE);
            holder.gamestart.setVisibility(View.GONE);
            holder.gamenextstart.setVisibility(View.GONE);
            holder.fenzhi_gamestart.setVisibility(View.GONE);
            holder.video_start.setVisibility(View.GONE);
        }
        holder.chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment dialog gets the selected story's id but this item's position.
                MyAlertDialog.showchat(context, list.get(select_position).getId(), holder.chattext, list, position, null, null, 0);
            }
        });
        holder.rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAlertDialog.showrank(context, list.get(select_position).getId());
            }
        });
        // Opens the author's home screen with request code 1, passing this entry, the whole list
        // and its position.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //滚动视频栏 跳转个人首页
                Bundle bundle = new Bundle();
                bundle.putString("who", "闯关");
                bundle.putSerializable("data", (Serializable) list.get(position));
                bundle.putSerializable("list", (Serializable) list);
                bundle.putInt("position", position);
                ActivityManager.getInstance().startNextActivitywithBundle_ForResult_go(UserHomeActivity.class, bundle, 1);
            }
        });
    }

    /**
     * Refreshes only the follow button of one item, with the same rules as onBindViewHolder. The
     * item must currently be laid out, because findViewHolderForAdapterPosition returns null
     * otherwise.
     */
    public void update(int position, RecyclerView recyclerView){
        final GameVideoAdapter.ViewHolder holder = (GameVideoAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        if (list.get(position).getYour_followed() == 2) {
            holder.guangzhu.setVisibility(View.INVISIBLE);
        } else {
            if ((list.get(position).user.getId() + "").equals(SharePreferenceUtil.getInstance().getId())) {
                holder.guangzhu.setVisibility(View.INVISIBLE);
            } else {
                holder.guangzhu.setVisibility(View.VISIBLE);
                holder.guangzhu.setImageResource(R.mipmap.new_video_guanzhu);
            }
        }
    }

    /**
     * Prepares the SurfaceView of the selected holder and registers the callback that builds or
     * reattaches the shared player once the surface exists.
     */
    private void videoplay(final GameVideoAdapter.ViewHolder itemHolder, final int position) {
        if (itemHolder.getPosition() == position) {
            itemHolder.video_view.setZOrderOnTop(true);
            itemHolder.video_view.setZOrderMediaOverlay(true);
            itemHolder.video_view.getHolder().setFormat(PixelFormat.TRANSPARENT);
            itemHolder.video_view.setBackgroundColor(Color.parseColor("#00000000"));
            // The previous callback is removed first, so a rebound holder never carries two
            // callbacks that each capture a different position.
            if (itemHolder.surfaceCallback != null) {
                itemHolder.video_view.getHolder().removeCallback(itemHolder.surfaceCallback);
            }
            itemHolder.surfaceCallback = new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // Saved so replay() can attach the existing player to this surface after it
                    // was destroyed and created again.
                    mySurfaceHolder = holder;
                    holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
                    holder.setKeepScreenOn(true);
                    // Checked again because by the time the surface exists the holder may have
                    // been rebound to another position.
                    if (itemHolder.getPosition() == position) {
                        // Only the first surface creation after setsnaphelper builds a player.
                        // Later ones, such as after returning from another screen, keep the
                        // current player and clip.
                        if (onlyone == 0) {
                            onlyone++;
                            initMyVideoView(holder, itemHolder, position);
                        }
                        if (isDestroy) {
                            isDestroy = false;
                            replay();
                        }
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int i, int i1, int i2) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // If playback had finished, the cover is shown again, so the item is not blank
                    // when the surface returns.
                    isDestroy = true;
                    if (MyAppCation.aliyunVodPlayer_game != null) {
                        if (MyAppCation.aliyunVodPlayer_game.getPlayerState().toString().equals("Completed")) {
                            itemHolder.img.setVisibility(View.VISIBLE);
                        }
                    }
                }
            };
            itemHolder.video_view.getHolder().addCallback(itemHolder.surfaceCallback);
        }
    }

    /**
     * Only attaches the display; the player keeps whatever state it had and is not restarted here.
     */
    private void replay() {
        if (MyAppCation.aliyunVodPlayer_game != null) {
            MyAppCation.aliyunVodPlayer_game.setDisplay(mySurfaceHolder);
        }
    }


    /**
     * Stops and releases any earlier shared player, builds a new one with listeners, and prepares
     * the story's first clip from its URL rather than by STS.
     */
    private void initMyVideoView(SurfaceHolder holder, final GameVideoAdapter.ViewHolder itemHolder, final int position) {
        if (position == itemHolder.getPosition()) {
            if (MyAppCation.aliyunVodPlayer_game != null) {
                MyAppCation.aliyunVodPlayer_game.stop();
                MyAppCation.aliyunVodPlayer_game.release();
            }
            // Set to null before initVodPlayer assigns the new instance.
            MyAppCation.aliyunVodPlayer_game = null;
            initVodPlayer(itemHolder);
            // If the URL source fails and getSTS runs, the first clip is then prepared again by
            // this video id with STS.
            currvideoid = list.get(select_position).first_video.getVideo_id();
            AliyunLocalSource.AliyunLocalSourceBuilder asb = new AliyunLocalSource.AliyunLocalSourceBuilder();
            asb.setSource(list.get(select_position).first_video.getVideo_url());
            // The display is set before prepareAsync so the first frame is drawn on this surface.
            MyAppCation.aliyunVodPlayer_game.setDisplay(holder);
            MyAppCation.aliyunVodPlayer_game.prepareAsync(asb.build());
            MyAppCation.aliyunVodPlayer_game.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        }
    }

    /**
     * Creates the shared player and attaches every listener. Each listener captures this
     * itemHolder, so they keep updating the holder that was selected when the player was built.
     */
    private void initVodPlayer(final GameVideoAdapter.ViewHolder itemHolder) {
        MyAppCation.aliyunVodPlayer_game = new AliyunVodPlayer(context);
        MyAppCation.aliyunVodPlayer_game.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                //准备完成后开始播放
                MyAppCation.aliyunVodPlayer_game.start();
                // Reads structure at current_videoid, so structure must have an entry at that
                // index. For type 2 stories current_videoid stays 0, so the caption always comes
                // from the first entry.
                if (list.get(select_position).structure.get(current_videoid).getExplain() != null) {
                    itemHolder.context.setText(list.get(select_position).structure.get(current_videoid).getExplain());
                }
            }
        });
        MyAppCation.aliyunVodPlayer_game.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                // The bottom buttons stay hidden while a clip plays; onCompletion shows them
                // again.
                itemHolder.bottom_btn.setVisibility(View.INVISIBLE);
                Log.e("当前清晰度", MyAppCation.aliyunVodPlayer_game.getCurrentQuality() + "-----");
                // The cover stays visible for 100 ms after the first frame is reported, then it is
                // hidden.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        itemHolder.img.setVisibility(View.GONE);
                    }
                }, 100);
            }
        });
        MyAppCation.aliyunVodPlayer_game.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int i, int i1, String s) {
                Log.e("------------------", "播放错误:" + s);
                //播放异常错误
                if (s.contains("鉴权过期，请重新获取新的鉴权信息") || s.contains("服务器返回数据错误") || s.contains("播放错误:请求saas服务器错误")) {
                    //密钥过期重新获取
                    getSTS();
                }
            }
        });

        // On completion the bottom buttons and the zaozao overlay appear, and the next step
        // depends on the story type.
        MyAppCation.aliyunVodPlayer_game.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                Log.e("------------------", "播放正常完成时触发");
                //播放完成，显示重新播放的界面

                itemHolder.bottom_btn.setVisibility(View.VISIBLE);
                itemHolder.zaozao.setVisibility(View.VISIBLE);
                if (list.get(select_position).getType() == 1) {
                    // Example: a structure of size 3. After the first clip the index becomes 1 and
                    // structure[1] is looked up. After the third clip the index becomes 3, which
                    // equals the size, so the end text is shown and video_isend is set.
                    current_videoid++;
                    if (list.get(select_position).structure.size() > current_videoid) {
                        getnextvideo(list.get(select_position).structure.get(current_videoid).getVid() + "", itemHolder);
                    } else {
                        itemHolder.endtext.setVisibility(View.VISIBLE);
                        video_isend = true;
                        Log.e("已无视频", "-----------------------");
                    }

                } else if (list.get(select_position).getType() == 2) {
                    // leftvid and rightvid are cleared so an earlier unlocked choice cannot be
                    // played again. current_leftvid and current_righttvid change only when a
                    // lookup answers.
                    leftvid = "";
                    rightvid = "";
                    int getitemnull = 0;
                    // Scans every entry for the two children of the current path. Example:
                    // current_sigin "1-2" matches "1-2-1" on the left and "1-2-2" on the right. A
                    // missing title falls back to the story's explain text.
                    for (int i = 0; i < list.get(select_position).structure.size(); i++) {
                        if (list.get(select_position).structure.get(i).getSigin().equals(current_sigin + "-1")) {
                            getitemnull++;
                            if (list.get(select_position).structure.get(i).getTitle() != null) {
                                fenzhi_getnextvideo(list.get(select_position).structure.get(i).getVid() + ""
                                        , list.get(select_position).structure.get(i).getPrice(), list.get(select_position).structure.get(i).getExplain() + "", itemHolder, "left", list.get(select_position).structure.get(i).getTitle());
                            } else {
                                fenzhi_getnextvideo(list.get(select_position).structure.get(i).getVid() + ""
                                        , list.get(select_position).structure.get(i).getPrice(), list.get(select_position).structure.get(i).getExplain() + "", itemHolder, "left", list.get(select_position).getExplain());
                            }
                        } else if (list.get(select_position).structure.get(i).getSigin().equals(current_sigin + "-2")) {
                            getitemnull++;
                            if (list.get(select_position).structure.get(i).getTitle() != null) {
                                fenzhi_getnextvideo(list.get(select_position).structure.get(i).getVid() + ""
                                        , list.get(select_position).structure.get(i).getPrice(), list.get(select_position).structure.get(i).getExplain() + "", itemHolder, "right", list.get(select_position).structure.get(i).getTitle());
                            } else {
                                fenzhi_getnextvideo(list.get(select_position).structure.get(i).getVid() + ""
                                        , list.get(select_position).structure.get(i).getPrice(), list.get(select_position).structure.get(i).getExplain() + "", itemHolder, "right", list.get(select_position).getExplain());
                            }
                        }
                    }
                    // No child matched, so the branch path has ended and the end text is shown.
                    if (getitemnull == 0) {
                        itemHolder.endtext.setVisibility(View.VISIBLE);
                        Log.e("已无视频", "-----------------------");
                    }
                }
            }
        });
        // Buffering progress is only logged.
        MyAppCation.aliyunVodPlayer_game.setOnBufferingUpdateListener(new IAliyunVodPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(int i) {
                Log.e("-----------", "onBufferingUpdate--- " + i);
                //缓冲进度

            }
        });

        // Quality changes are only logged, both on success and on failure.
        MyAppCation.aliyunVodPlayer_game.setOnChangeQualityListener(new IAliyunVodPlayer.OnChangeQualityListener() {
            @Override
            public void onChangeQualitySuccess(String finalQuality) {
                Log.e("-----------", "onChangeQualitySuccess");
                //切换视频清晰度成功回调
                Log.e("当前清晰度", MyAppCation.aliyunVodPlayer_game.getCurrentQuality() + "-----");

            }

            @Override
            public void onChangeQualityFail(int code, String msg) {
                Log.e("-----------", "onChangeQualityFail。。。" + code + " ,  " + msg);
                //切换视频清晰度失败回调
            }
        });

        MyAppCation.aliyunVodPlayer_game.enableNativeLog();//开启sdk日志

    }


    /**
     * Asks the server for access to a linear clip. The video id "no_order" means it is not ordered
     * yet, so the pay overlay appears. Any other id is stored in currvideoid and the continue
     * overlay appears, but only while the holder is still at the selected position.
     */
    private void getnextvideo(String id, final GameVideoAdapter.ViewHolder itemHolder) {
        OkHttpUtils.get().url(Constant.HOME_ADDVIDEO + "/" + id)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() +"+json")
                .params(MyInterface.getInstance().timeing()).build().execute(new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("获取下一个视频'-----------", response);
                final GetNextVideoBean getNextVideoBean = new Gson().fromJson(response, GetNextVideoBean.class);
                if (getNextVideoBean.data.getVideo_id().equals("no_order")) {
                    itemHolder.gamestart.setVisibility(View.VISIBLE);
                } else {
                    if (itemHolder.getPosition() == select_position) {
                        currvideoid = getNextVideoBean.data.getVideo_id();
                        itemHolder.gamenextstart.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // An access token complaint is treated like an unordered clip and shows the pay
                // overlay; any other failure only shows a toast with the message.
                if (e.getMessage() != null && e.getMessage().contains("Check the \"access token\" parameter")) {
                    itemHolder.gamestart.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

        });
    }

    /**
     * Looks up one branch of a type 2 story, on the side given by where. "no_order" stores the
     * structure vid and price, so a click opens the unlock dialog. Any other answer stores the
     * playable id, clears the locked vid and sets the price to 0. Both outcomes show the choice
     * panel with explain as the button text.
     */
    private void fenzhi_getnextvideo(final String vid, final int price, final String explain, final GameVideoAdapter.ViewHolder itemHolder, final String where, final String title) {
        OkHttpUtils.get().url(Constant.HOME_ADDVIDEO + "/" + vid)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() +"+json")
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("获取下一个视频'-----------", response);
                        GetNextVideoBean getNextVideoBean = new Gson().fromJson(response, GetNextVideoBean.class);
                        // The two lookups of one completion can answer in either order; each
                        // writes only the fields of its own side.
                        if (getNextVideoBean.data.getVideo_id().equals("no_order")) {
                            if (where.equals("left")) {
                                itemHolder.fenzhi_gamestart.setVisibility(View.VISIBLE);
                                itemHolder.left_text.setText(explain);
                                current_leftvid = vid;
                                lefttitle = title;
                                leftmoney = price;
                            } else {
                                itemHolder.fenzhi_gamestart.setVisibility(View.VISIBLE);
                                itemHolder.right_text.setText(explain);
                                current_righttvid = vid;
                                righttitle = title;
                                rightmoney = price;
                            }
                        } else {
                            if (where.equals("left")) {
                                itemHolder.fenzhi_gamestart.setVisibility(View.VISIBLE);
                                itemHolder.left_text.setText(explain);
                                leftvid = getNextVideoBean.data.getVideo_id();
                                current_leftvid = "";
                                lefttitle = title;
                                leftmoney = 0;
                            } else {
                                itemHolder.fenzhi_gamestart.setVisibility(View.VISIBLE);
                                itemHolder.right_text.setText(explain);
                                rightvid = getNextVideoBean.data.getVideo_id();
                                current_righttvid = "";
                                righttitle = title;
                                rightmoney = 0;
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On an access token complaint the choice is shown with its price, but
                        // current_leftvid or current_righttvid is not touched. The click behaviour
                        // then depends on what those fields held before.
                        if (e.getMessage() != null && e.getMessage().contains("Check the \"access token\" parameter")) {
                            if (where.equals("left")) {
                                itemHolder.fenzhi_gamestart.setVisibility(View.VISIBLE);
                                itemHolder.left_text.setText(explain);
                                lefttitle = title;
                                leftmoney = price;
                            } else {
                                itemHolder.fenzhi_gamestart.setVisibility(View.VISIBLE);
                                itemHolder.right_text.setText(explain);
                                righttitle = title;
                                rightmoney = price;
                            }
                        } else {
                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }

                });
    }

    /**
     * Fetches fresh STS credentials, stores all five values in SharePreferenceUtil for later
     * prepares, then prepares currvideoid again with the new key set. It relies on the shared
     * player already existing when the response arrives.
     */
    public void getSTS() {
        OkHttpUtils.get().url(Constant.HOME_STS).addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() +"+json")
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("获取sts授权", "ok");
                        STSBean stsBean = new Gson().fromJson(response, STSBean.class);
                        //直接存入share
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
                        MyAppCation.aliyunVodPlayer_game.prepareAsync(vidSts);
                        MyAppCation.aliyunVodPlayer_game.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }


    /**
     * Holds the views of one adapter_video item, looked up once by id in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;//用户昵称
        ImageView img;//视频封面图
        ImageView rank;//排行榜
        ImageView chat;//留言
        SurfaceView video_view;
        RoundBGImageView icon;//用户头像
        RelativeLayout gamestart;
        ImageView gonext;
        ImageView replay;
        SurfaceView gameover;
        RelativeLayout gamenextstart;
        ImageView gonext2;
        ImageView back;
        ImageView more;//如果用户点进去自己的视频详情页就显示 否则不显示
        ImageView dianzan;//点赞
        ImageView guangzhu;//关注
        TextView dianzantext;//点赞
        TextView chattext;//留言
        TextView context;//视频介绍语
        RelativeLayout fenzhi_gamestart;
        Button left_text, right_text;
        RelativeLayout zaozao;
        TextView endtext;
        ImageView goback;
        ImageView share;
        RelativeLayout bottom;
        EditText edit;
        TextView send;
        LinearLayout bottom_btn;
        ImageView video_start;
        /**
         * The callback last registered by videoplay; it is kept so the next videoplay on this
         * holder can remove it first.
         */
        SurfaceHolder.Callback surfaceCallback;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            img = (ImageView) view.findViewById(R.id.img);
            rank = (ImageView) view.findViewById(R.id.rank);
            chat = (ImageView) view.findViewById(R.id.chat);
            video_view = (SurfaceView) view.findViewById(R.id.video_view);
            icon = (RoundBGImageView) view.findViewById(R.id.icon);
            gamestart = (RelativeLayout) view.findViewById(R.id.gamestart);
            gonext = (ImageView) view.findViewById(R.id.gonext);
            replay = (ImageView) view.findViewById(R.id.replay);
            gameover = (SurfaceView) view.findViewById(R.id.gameover);
            gamenextstart = (RelativeLayout) view.findViewById(R.id.gamenextstart);
            gonext2 = (ImageView) view.findViewById(R.id.gonext2);
            back = (ImageView) view.findViewById(R.id.back);
            more = (ImageView) view.findViewById(R.id.more);
            dianzan = (ImageView) view.findViewById(R.id.dianzan);
            guangzhu = (ImageView) view.findViewById(R.id.guangzhu);
            dianzantext = (TextView) view.findViewById(R.id.dianzantext);
            chattext = (TextView) view.findViewById(R.id.chattext);
            context = (TextView) view.findViewById(R.id.context);
            fenzhi_gamestart = (RelativeLayout) view.findViewById(R.id.fenzhi_gamestart);
            left_text = (Button) view.findViewById(R.id.left_text);
            right_text = (Button) view.findViewById(R.id.right_text);
            zaozao = (RelativeLayout) view.findViewById(R.id.zaozao);
            endtext = (TextView) view.findViewById(R.id.endtext);
            goback = (ImageView) view.findViewById(R.id.goback);
            share = (ImageView) view.findViewById(R.id.share);
            bottom = (RelativeLayout) view.findViewById(R.id.bottom);
            edit = (EditText) view.findViewById(R.id.edit);
            send = (TextView) view.findViewById(R.id.send);
            bottom_btn = (LinearLayout) view.findViewById(R.id.bottom_btn);
            video_start = (ImageView) view.findViewById(R.id.video_start);
        }
    }

    /**
     * Unlock dialog for a locked branch. Confirm closes the dialog and passes the structure vid
     * and side to fenzhi_pay_api. Cancel only closes it and leaves current_sigin and the locked
     * fields unchanged. It uses context from onCreateViewHolder, not activity.
     */
    public void showbuymoney(final GameVideoAdapter.ViewHolder holder, final String current_left_right_vid, int money, final String type) {
        savestoryvideo_dialog = new Dialog(context, R.style.LoginDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_savevideo, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView deter = (TextView) view.findViewById(R.id.deter);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        // money is leftmoney or rightmoney as set by the last fenzhi_getnextvideo answer for that
        // side.
        title.setText("解锁该视频需要消耗" + money + "斗币");
        savestoryvideo_dialog.setContentView(view);
        savestoryvideo_dialog.show();
        deter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savestoryvideo_dialog.dismiss();
                savestoryvideo_dialog = null;
                fenzhi_pay_api(holder, current_left_right_vid, type);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savestoryvideo_dialog.dismiss();
                savestoryvideo_dialog = null;
            }
        });
    }
}
