/*
 * Runs a full-screen feed of story videos in a RecyclerView, where only the item at
 * select_position plays, through one player object kept in MyAppCation.aliyunVodPlayer. Binding
 * the selected item registers a SurfaceHolder callback; the first surfaceCreated rebuilds the
 * player and prepares the story's first video from its URL, and the player's completion listener
 * decides what comes next. Type-1 stories step through the structure list by index; type-2 stories
 * branch left or right by extending a sigin path string. Later clips play by video id with STS
 * credentials, after an optional purchase request. Like, follow, comment, delete and share actions
 * call REST endpoints through OkHttpUtils and patch the list entries and views in place.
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
import android.view.inputmethod.InputMethodManager;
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
 * Playback state such as the structure index, branch path, pending branch ids and surface flags
 * lives in adapter fields rather than in the holders, so it describes only the one selected item.
 * Code that changes select_position must call setsnaphelper first, or a new item inherits the old
 * item's progress.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    /**
     * Backing data, indexed by adapter position. The same list object is put into result bundles
     * by the back and delete paths and mutated by the like, comment, follow and delete callbacks,
     * so the caller sees those changes.
     */
    private List<VideoBean.Data> list;
    /**
     * Passed back unchanged in the "page" extra of the result bundle when this screen is popped.
     */
    private int current_page;
    /**
     * Names the screen that opened this adapter; the back and delete paths match it against fixed
     * strings to choose the result code, and one value also shows the delete button.
     */
    private String who;

    private Context context;
    private ViewHolder holder;
    private int select_position = 0;          //选中的视频的pos
    private int onlyone = 0;                  //配合surface_view生命周期保证只play一次
    private int current_videoid = 0;          //当前播放的视频在structure中的下标
    /**
     * Set by either surfaceDestroyed callback and cleared by setNewSurface, which reattaches the
     * player to the new surface only when this flag is set.
     */
    private boolean isDestroy = false;

    /**
     * The most recent surface from either callback; every later prepareAsync call uses it as the
     * display, so it must be set before any next-clip, purchase or STS refresh path runs.
     */
    private SurfaceHolder mySurfaceHolder;
    private Dialog delvideo_dialog;
    /**
     * Holds the like animation from dianzan so its frame durations can be summed after it starts.
     */
    private AnimationDrawable zan;
    private AnimationDrawable other;

    /**
     * Path of the current node in a type-2 branching story, starting at "1". Choosing left appends
     * "-1" and right appends "-2", so after left then right the value is "1-1-2", and the next
     * lookup matches structure entries whose sigin is "1-1-2-1" or "1-1-2-2".
     */
    private String current_sigin = "1";
    /**
     * Vid of the left or right branch when it still has to be bought; an empty string means the
     * branch is already playable through leftvid or rightvid, and the click handlers use that
     * difference to choose between playing and the purchase dialog.
     */
    private String current_leftvid = "";
    private String current_righttvid = "";
    /**
     * Playable video ids of the unlocked branches, filled by fenzhi_getnextvideo and cleared
     * before each new branch lookup.
     */
    private String leftvid = "";
    private String rightvid = "";
    private String lefttitle = "";
    private String righttitle = "";
    /**
     * Branch prices shown in the unlock dialog; set to 0 when the branch turns out to be unlocked.
     */
    private int leftmoney;
    private int rightmoney;
    /**
     * Examine value returned for each branch; the click handlers refuse a branch whose value is 3
     * and show a toast instead.
     */
    private int lefttips;
    private int righttips;

    private Dialog savestoryvideo_dialog;
    private SilkyAnimation silkyAnimation;

    /**
     * Becomes true when a type-1 story runs past its last structure entry; replay then skips the
     * index step-back it performs mid-story.
     */
    private boolean video_isend=false;
    /**
     * Video id that the next STS-based prepare will use; set from the first video, from next-clip
     * and purchase responses, and from branch clicks, and reused by getSTS to restart the same
     * clip after a credential refresh.
     */
    private String currvideoid;
    private Activity activity;
    /**
     * The context field stays null until onCreateViewHolder runs, so methods that use context
     * (toasts, the unlock dialog) depend on at least one holder having been created.
     */
    public VideoAdapter(List<VideoBean.Data> list, int current_page, String who, Activity activity) {
        this.list = list;
        this.current_page = current_page;
        this.who = who;
        this.activity = activity;
    }

    /**
     * Resets all per-story playback state for the item at select_position: clip index back to 0,
     * branch path back to "1", pending branch ids, tips and end flag cleared. Call before
     * notifyDataSetChanged so the rebind starts from the first clip again.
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
        lefttips = 0;
        righttips = 0;
        video_isend=false;


    }

    /**
     * Swaps the data and caller info without notifying; the caller must trigger a rebind
     * afterwards.
     */
    public void setlist(List<VideoBean.Data> list, int current_page, String who) {
        this.list = list;
        this.current_page = current_page;
        this.who = who;
    }

    /**
     * Resumes the shared player for the holder at position unless the end-of-clip overlay zaozao
     * is showing, and hides the pause icon. The holder lookup returns null when that position is
     * not laid out, so call this only for a visible item.
     */
    public void setplaystate(int position, RecyclerView recyclerView) {
        ViewHolder holder1 = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        if (holder1.video_start != null) {
            if (holder1.zaozao.getVisibility() != View.VISIBLE) {
                MyAppCation.aliyunVodPlayer.resume();
                if (holder1.video_start != null) {
                    holder1.video_start.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        // One page per story in the list.
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Captures the context from the parent on each creation; the adapter uses it for toasts,
        // dialogs, Picasso and the player.
        context = viewGroup.getContext();
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.adapter_video, viewGroup, false);
        holder = new ViewHolder(v);
        return holder;
    }


    /**
     * Buys one branch of a type-2 story. It posts an order with the story id, the locked branch
     * vid and order kind "2"; on success it hides the overlays, plays the returned video id
     * through STS and extends current_sigin with "-1" when type is the left marker string and "-2"
     * otherwise. Errors only show a toast, so the path is left unchanged.
     */
    private void fenzhi_pay_api(final ViewHolder holder, String current_leftrvid, final String type) {
        OkHttpUtils.post().url(Constant.HOME_ORDER)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().add_paygo("" + list.get(select_position).first_video.getStory_id(), current_leftrvid, "2"))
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
                        holder.fenzhi_gamestart.setVisibility(View.GONE);
                        // The order response carries the id of the video to play; storing it in
                        // currvideoid lets getSTS restart this clip if credentials expire.
                        currvideoid = payLineBean.data.video_data.getVideo_id();
                        AliyunVidSts aliyunVidSts = new AliyunVidSts();
                        aliyunVidSts.setVid(currvideoid);
                        aliyunVidSts.setAcId(SharePreferenceUtil.getInstance().getAccessKeyId());
                        aliyunVidSts.setAkSceret(SharePreferenceUtil.getInstance().getAccessKeySecret());
                        aliyunVidSts.setSecurityToken(SharePreferenceUtil.getInstance().getSecurityToken());
                        // Reuses the surface saved by the last surfaceCreated; the player does not
                        // create its own.
                        MyAppCation.aliyunVodPlayer.setDisplay(mySurfaceHolder);
                        MyAppCation.aliyunVodPlayer.prepareAsync(aliyunVidSts);
                        MyAppCation.aliyunVodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                        // Extending the path only after a successful purchase keeps current_sigin
                        // pointing at the clip actually playing, so the next completion looks up
                        // that clip's children.
                        if (type.equals("左")) {
                            current_sigin = current_sigin + "-1";
                        } else {
                            current_sigin = current_sigin + "-2";
                        }


                    }

                });
    }

    /**
     * Buys the next clip of a type-1 story. It posts an order with the story id, the vid at
     * structure[current_videoid] and order kind "1". completion has already advanced
     * current_videoid, so this is the clip getnextvideo reported as unpaid. On success the pay
     * prompt closes and the returned video id plays through STS.
     */
    private void pay_api(final ViewHolder holder) {
        OkHttpUtils.post().url(Constant.HOME_ORDER)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().add_paygo("" + list.get(select_position).first_video.getStory_id(), "" + list.get(select_position).structure.get(current_videoid).getVid(), "1"))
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
                        holder.gamestart.setVisibility(View.GONE);
                        currvideoid = payLineBean.data.video_data.getVideo_id();
                        AliyunVidSts aliyunVidSts = new AliyunVidSts();
                        aliyunVidSts.setVid(currvideoid);
                        aliyunVidSts.setAcId(SharePreferenceUtil.getInstance().getAccessKeyId());
                        aliyunVidSts.setAkSceret(SharePreferenceUtil.getInstance().getAccessKeySecret());
                        aliyunVidSts.setSecurityToken(SharePreferenceUtil.getInstance().getSecurityToken());
                        MyAppCation.aliyunVodPlayer.setDisplay(mySurfaceHolder);
                        MyAppCation.aliyunVodPlayer.prepareAsync(aliyunVidSts);
                        MyAppCation.aliyunVodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);

                    }
                });
    }

    /**
     * Likes the story at select_position. On success it starts the like animation, adds one to the
     * shown count, copies that count into story_count and marks the entry as liked (your_collected
     * 2). The button stays unclickable until the animation has played once. Failures are ignored.
     */
    private void dianzan(final ViewHolder holder) {
        OkHttpUtils.post().url(Constant.HOME_DIANZAN)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().add_dianzang("" + list.get(select_position).first_video.getStory_id()))
                .build()
                .execute(new MyStringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("点赞动画", response);
                        holder.dianzan.setImageResource(R.drawable.dianzan);
                        zan = (AnimationDrawable) holder.dianzan.getDrawable();
                        zan.start();
                        holder.dianzan.setClickable(false);
                        int time = 0;
                        // The new count is read back from the TextView, so the view and
                        // story_count stay equal even if they differed from the server value
                        // before.
                        holder.dianzantext.setText("" + (Integer.parseInt(holder.dianzantext.getText().toString()) + 1));
                        list.get(select_position).story_count.setLike(Integer.parseInt(holder.dianzantext.getText().toString()));
                        list.get(select_position).setYour_collected(2);
                        // Sums every frame duration to get the full animation length; for example
                        // 10 frames of 50 ms give time 500, and the button is re-enabled 500 ms
                        // later.
                        for (int i = 0; i < zan.getNumberOfFrames(); i++) {
                            time = time + zan.getDuration(i);
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                holder.dianzan.setClickable(true);
                            }
                        }, time);


                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Removes the like with a DELETE on the story id; on success the entry is marked not liked
     * (1), the static icon returns and the shown count drops by one and is copied into
     * story_count. Failures are ignored.
     */
    private void dianzan_del(final ViewHolder holder) {
        OkHttpUtils.delete().url(Constant.HOME_DIANZAN_DEL + "/" + list.get(select_position).first_video.getStory_id())
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .build()
                .execute(new MyStringCallback() {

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
     * Follows the author of the story at select_position; on success the entry is marked followed
     * (2), a toast confirms and the follow button becomes invisible. Failures are ignored.
     */
    private void guangzhu(final ViewHolder holder) {
        OkHttpUtils.post().url(Constant.HOME_FOLLOW)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().add_guanzhu("" + list.get(select_position).user.getId()))
                .build()
                .execute(new MyStringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("关注", response);
                        list.get(select_position).setYour_followed(2);
                        Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
                        holder.guangzhu.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Shows a confirm dialog before deleting the story at position; confirm runs delvideo, and
     * both buttons dismiss the dialog and clear the field.
     */
    private void showdelvideo(final List<VideoBean.Data> list, final int position) {
        delvideo_dialog = new Dialog(activity, R.style.LoginDialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_logout, null);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView deter = (TextView) v.findViewById(R.id.deter);
        TextView cancle = (TextView) v.findViewById(R.id.cancel);

        delvideo_dialog.setContentView(v);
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
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delvideo_dialog.dismiss();
                delvideo_dialog = null;
            }
        });
    }

    /**
     * Deletes the story at position on the server. On success it removes the entry, rebinds,
     * broadcasts a deletion notice with action "MainActivity", then pops the current activity with
     * the list, select_position and page. Failures are ignored and nothing changes locally.
     */
    private void delvideo(final List<VideoBean.Data> list, final int position) {
        OkHttpUtils.delete().url(Constant.HOME_ADDSTORYLINE + "/" + list.get(position).first_video.getStory_id())
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .build()
                .execute(new MyStringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("删除视频", response);
                        list.remove(position);
                        notifyDataSetChanged();
                        // The broadcast uses a plain action string, so any receiver registered for
                        // "MainActivity" gets it.
                        Intent intent = new Intent("MainActivity");
                        intent.putExtra("what", "删除");
                        activity.sendBroadcast(intent);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("list", (Serializable) list);
                        bundle.putInt("position", select_position);
                        bundle.putInt("page", current_page);
                        // Result code by source screen is 1 to 4 here; the back button also maps a
                        // fifth source to 5. If who matches none, nothing is popped and the screen
                        // stays open.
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
     * Posts a comment for story_id with kind "1". On success it clears the input, hides the send
     * button and raises the shown and stored comment counts by one. Failures are ignored, so the
     * typed text stays.
     */
    private void addchat(int story_id, String content, final ViewHolder holder, final int position) {
        OkHttpUtils.post().url(Constant.HOME_COMMENT)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().addchat("" + story_id, "1", content))
                .build()
                .execute(new MyStringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("新增评论", response);
                        holder.edit.setText("");
                        holder.send.setVisibility(View.INVISIBLE);
                        // The count is computed from story_count, not from the TextView, then
                        // stored back, so both end one higher than before.
                        holder.chattext.setText("" + (list.get(position).story_count.getComment() + 1));
                        list.get(position).story_count.setComment(list.get(position).story_count.getComment() + 1);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Every bind re-registers all click listeners and resets the input, follow, like, counts,
     * avatar and cover. Only the holder whose layout position equals select_position gets a
     * visible SurfaceView and a videoplay call, and every bind hides all overlays, so a rebind
     * always shows a clean page.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.bottom.setVisibility(View.VISIBLE);
        holder.back.setVisibility(View.VISIBLE);
        // Skip button: acts only while a clip is playing, meaning the pause icon and the
        // end-of-clip overlay are both hidden. It pauses the player and runs the same next-clip
        // logic as the completion listener for types 1 and 2. Unlike completion, it does not show
        // bottom_btn and does nothing more for type 3 beyond showing the overlay.
        holder.jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.video_start.getVisibility() != View.VISIBLE && holder.zaozao.getVisibility() != View.VISIBLE) {
                    MyAppCation.aliyunVodPlayer.pause();
                    Log.e("------------------", "播放正常完成时触发");
                    holder.zaozao.setVisibility(View.VISIBLE);
                    if (list.get(select_position).getType() == 1) {
                        // Same advance as on completion: clip k finishing moves the index to k+1
                        // before looking up the entry, so with 3 entries, skipping at index 2
                        // gives 3, which is not below the size, and the end text shows.
                        current_videoid = current_videoid + 1;
                        if (list.get(select_position).structure.size() > current_videoid) {
                            getnextvideo("" + list.get(select_position).structure.get(current_videoid).getVid(), holder);
                        } else {
                            holder.endtext.setVisibility(View.VISIBLE);
                            video_isend=true;
                            Log.e("已无视频", "-----------------------");
                        }
                    } else if (list.get(select_position).getType() == 2) {
                        // Clears the unlocked branch ids and scans every structure entry for the
                        // two children of the current path; with current_sigin "1" it matches
                        // "1-1" (left) and "1-2" (right). Each match starts one
                        // fenzhi_getnextvideo request, and the entry title falls back to the
                        // story's explain text when null.
                        leftvid = "";
                        rightvid = "";
                        int number = 0;
                        for (int i = 0; i < list.get(select_position).structure.size(); i++) {
                            if (list.get(select_position).structure.get(i).getSigin().equals(current_sigin + "-1")) {
                                number++;
                                if(list.get(select_position).structure.get(i).getTitle()!=null){
                                    fenzhi_getnextvideo("" + list.get(select_position).structure.get(i).getVid(), list.get(select_position).structure.get(i).getPrice(), "" + list.get(select_position).structure.get(i).getExplain(), holder, "left", list.get(select_position).structure.get(i).getTitle());
                                }else {
                                    fenzhi_getnextvideo("" + list.get(select_position).structure.get(i).getVid(), list.get(select_position).structure.get(i).getPrice(), "" + list.get(select_position).structure.get(i).getExplain(), holder, "left", list.get(select_position).getExplain());
                                }

                            } else if(list.get(select_position).structure.get(i).getSigin().equals(current_sigin + "-2")) {
                                number++;
                                if(list.get(select_position).structure.get(i).getTitle()!=null){
                                    fenzhi_getnextvideo("" + list.get(select_position).structure.get(i).getVid(), list.get(select_position).structure.get(i).getPrice(), "" + list.get(select_position).structure.get(i).getExplain(), holder, "right", list.get(select_position).structure.get(i).getTitle());
                                }else {
                                    fenzhi_getnextvideo("" + list.get(select_position).structure.get(i).getVid(), list.get(select_position).structure.get(i).getPrice(), "" + list.get(select_position).structure.get(i).getExplain(), holder, "right", list.get(select_position).getExplain());
                                }
                            }
                        }
                        // No child matched, so this node is a leaf and the end text shows; the
                        // branch overlay stays hidden.
                        if (number == 0) {//无视频
                            holder.endtext.setVisibility(View.VISIBLE);
                            Log.e("已无视频", "-----------------------");
                        }
                    }

                }


            }
        });
        // Tapping the video toggles pause and resume unless the end-of-clip overlay is showing.
        // The state is compared by its toString name, so only the Started and Paused states react;
        // taps while preparing do nothing.
        holder.video_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.zaozao.getVisibility() != View.VISIBLE) {
                    if (MyAppCation.aliyunVodPlayer.getPlayerState().toString().equals("Started")) {
                        holder.video_start.setVisibility(View.VISIBLE);
                        MyAppCation.aliyunVodPlayer.pause();
                    } else if (MyAppCation.aliyunVodPlayer.getPlayerState().toString().equals("Paused")) {
                        holder.video_start.setVisibility(View.GONE);
                        MyAppCation.aliyunVodPlayer.resume();
                    }
                }
            }
        });
        // Holders are recycled, so any draft text and an open keyboard from a previous item are
        // cleared on each bind.
        holder.edit.setText("");
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(holder.edit.getWindowToken(), 0);
        }
        // Touching the input reveals the send button; returning false lets the EditText still take
        // focus and open the keyboard.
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

                // Empty input shows a toast instead of a request; whitespace-only text is not
                // empty and is sent.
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
                MyAlertDialog.showshare(context, list.get(position).user.getNickname(), list.get(position).getExplain(), list.get(position).first_video.getStory_id(), list.get(position).first_video.getVideo_cover(), 4);
            }
        });
        // Restarts the current story: all progress is reset for the same select_position and the
        // list is rebound.
        holder.goback_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setsnaphelper(select_position);
                notifyDataSetChanged();
            }
        });

        holder.goback_lin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setsnaphelper(select_position);
                notifyDataSetChanged();
            }
        });
        // Left branch button. A tips value of 3 blocks it with a toast. With no pending purchase
        // vid the branch is free: a logged-in user plays leftvid through STS and the path gains
        // "-1", while a logged-out user gets the login dialog. With a pending vid the unlock
        // dialog opens with leftmoney. The login check uses an empty stored user id as logged out.
        holder.left_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lefttips != 3) {
                    if (current_leftvid.equals("")) {
                        // No left clip at this level, so there is nothing to play.
                        if (leftvid.equals("") && !SharePreferenceUtil.getInstance().getId().isEmpty()) {
                            return;
                        }
                        // currvideoid is overwritten before the login check, so for a logged-out
                        // user it already holds leftvid when the login dialog opens.
                        currvideoid = leftvid;
                        if(!SharePreferenceUtil.getInstance().getId().isEmpty()){
                            holder.zaozao.setVisibility(View.GONE);
                            holder.fenzhi_gamestart.setVisibility(View.GONE);
                            AliyunVidSts aliyunVidSts = new AliyunVidSts();
                            aliyunVidSts.setVid(currvideoid);
                            aliyunVidSts.setAcId(SharePreferenceUtil.getInstance().getAccessKeyId());
                            aliyunVidSts.setAkSceret(SharePreferenceUtil.getInstance().getAccessKeySecret());
                            aliyunVidSts.setSecurityToken(SharePreferenceUtil.getInstance().getSecurityToken());
                            MyAppCation.aliyunVodPlayer.setDisplay(mySurfaceHolder);
                            MyAppCation.aliyunVodPlayer.prepareAsync(aliyunVidSts);
                            MyAppCation.aliyunVodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                            // The path is extended as soon as playback is requested, so the next
                            // completion searches for this clip's children, for example "1"
                            // becomes "1-1".
                            current_sigin = current_sigin + "-1";
                        }else {
                            MyAlertDialog.showlogin(context);
                        }

                    } else {
                        // Locked branch: the purchase flow gets the pending vid, its price and the
                        // left marker, which fenzhi_pay_api uses to pick the "-1" suffix.
                        showbuymoney(holder, current_leftvid, leftmoney, "左");
                    }
                } else {
                    Toast.makeText(context, "该视频涉嫌违规", Toast.LENGTH_SHORT).show();
                }


            }
        });
        // Right branch button; mirrors the left one with rightvid, current_righttvid, rightmoney,
        // righttips and the "-2" suffix.
        holder.right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (righttips != 3) {
                    if (current_righttvid.equals("")) {
                        // No right clip at this level, so there is nothing to play.
                        if (rightvid.equals("") && !SharePreferenceUtil.getInstance().getId().isEmpty()) {
                            return;
                        }
                        currvideoid = rightvid;
                        if(!SharePreferenceUtil.getInstance().getId().isEmpty()){
                            holder.zaozao.setVisibility(View.GONE);
                            holder.fenzhi_gamestart.setVisibility(View.GONE);
                            AliyunVidSts aliyunVidSts = new AliyunVidSts();
                            aliyunVidSts.setVid(currvideoid);
                            aliyunVidSts.setAcId(SharePreferenceUtil.getInstance().getAccessKeyId());
                            aliyunVidSts.setAkSceret(SharePreferenceUtil.getInstance().getAccessKeySecret());
                            aliyunVidSts.setSecurityToken(SharePreferenceUtil.getInstance().getSecurityToken());
                            MyAppCation.aliyunVodPlayer.setDisplay(mySurfaceHolder);
                            MyAppCation.aliyunVodPlayer.prepareAsync(aliyunVidSts);
                            MyAppCation.aliyunVodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                            current_sigin = current_sigin + "-2";
                        }else {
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
        // Following needs a logged-in user, judged by a non-empty stored user id; otherwise the
        // login dialog opens.
        holder.guangzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!SharePreferenceUtil.getInstance().getId().isEmpty()){
                    guangzhu(holder);
                }else {
                    MyAlertDialog.showlogin(context);
                }

            }
        });
        // Toggles the like from the entry's your_collected flag: 2 means liked, so the like is
        // removed; any other value adds a like.
        holder.dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!SharePreferenceUtil.getInstance().getId().isEmpty()){
                    if (list.get(position).getYour_collected() == 2) {
                        dianzan_del(holder);
                    } else {
                        dianzan(holder);
                    }
                }else {
                    MyAlertDialog.showlogin(context);
                }


            }
        });
        // Closes the player screen, returning the list, select_position and page in a bundle with
        // a result code chosen by who (1 to 5); an unmatched who leaves the screen open.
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
                } else if (who.equals("我的购买")) {
                    ActivityManager.getInstance().popActivitywithresultAndbundle(ActivityManager.getInstance().currentActivity(), bundle, 5);
                }

            }
        });
        // Replays the last clip from the end overlay. For type 1 the completion listener has
        // already advanced current_videoid, so it steps back one while the story has not ended;
        // for example finishing index 0 moved it to 1, replay sets 0, and the next completion
        // moves to 1 again. Other types just hide their overlays. The end text is hidden in both
        // cases.
        holder.replay_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(select_position).getType() == 1) {
                    if(!video_isend){
                        current_videoid = current_videoid - 1;
                    }
                    holder.gamenextstart.setVisibility(View.GONE);
                    holder.gamestart.setVisibility(View.GONE);
                    holder.zaozao.setVisibility(View.GONE);
                    holder.video_start.setVisibility(View.GONE);
                    MyAppCation.aliyunVodPlayer.replay();
                } else {
                    holder.fenzhi_gamestart.setVisibility(View.GONE);
                    holder.zaozao.setVisibility(View.GONE);
                    holder.video_start.setVisibility(View.GONE);
                    MyAppCation.aliyunVodPlayer.replay();
                }
                holder.endtext.setVisibility(View.GONE);
            }
        });
        // Second replay button with the same behaviour as replay_lin.
        holder.replay_lin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(select_position).getType() == 1) {
                    if(!video_isend){
                        current_videoid = current_videoid - 1;
                    }
                    holder.gamenextstart.setVisibility(View.GONE);
                    holder.gamestart.setVisibility(View.GONE);
                    holder.zaozao.setVisibility(View.GONE);
                    holder.video_start.setVisibility(View.GONE);
                    MyAppCation.aliyunVodPlayer.replay();
                } else {
                    holder.fenzhi_gamestart.setVisibility(View.GONE);
                    holder.zaozao.setVisibility(View.GONE);
                    holder.video_start.setVisibility(View.GONE);
                    MyAppCation.aliyunVodPlayer.replay();
                }
                holder.endtext.setVisibility(View.GONE);

            }
        });
        // Plays the next type-1 clip that getnextvideo found already available, using the
        // currvideoid it stored; logged-out users get the login dialog.
        holder.gonext2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!SharePreferenceUtil.getInstance().getId().isEmpty()){
                    holder.gamenextstart.setVisibility(View.GONE);
                    holder.zaozao.setVisibility(View.GONE);
                    AliyunVidSts aliyunVidSts = new AliyunVidSts();
                    aliyunVidSts.setVid(currvideoid);
                    aliyunVidSts.setAcId(SharePreferenceUtil.getInstance().getAccessKeyId());
                    aliyunVidSts.setAkSceret(SharePreferenceUtil.getInstance().getAccessKeySecret());
                    aliyunVidSts.setSecurityToken(SharePreferenceUtil.getInstance().getSecurityToken());
                    MyAppCation.aliyunVodPlayer.setDisplay(mySurfaceHolder);
                    MyAppCation.aliyunVodPlayer.prepareAsync(aliyunVidSts);
                    MyAppCation.aliyunVodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                }else {
                    MyAlertDialog.showlogin(context);
                }

            }


        });


        // Only the "my videos" source gets a visible delete button, and the next check hides it
        // again when the story's owner is not the logged-in user.
        if (who.equals("我的视频")) {
            holder.more.setVisibility(View.VISIBLE);
            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showdelvideo(list, position);
                }
            });
        }

        // Compares the stored user id with the entry's user_id as text; on a mismatch the button
        // is hidden whatever the source screen.
        if (!SharePreferenceUtil.getInstance().getId().equals("" + list.get(position).getUser_id())) {
            holder.more.setVisibility(View.GONE);
        }

        // Pay button on the type-1 prompt; starts pay_api for a logged-in user, else the login
        // dialog.
        holder.gonext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!SharePreferenceUtil.getInstance().getId().isEmpty()){
                    pay_api(holder);
                }else {
                    MyAlertDialog.showlogin(context);
                }

            }
        });

        // Follow button is hidden when the author is already followed (2) or is the logged-in
        // user; otherwise it shows the follow icon.
        if (list.get(position).getYour_followed() == 2) {
            holder.guangzhu.setVisibility(View.INVISIBLE);
        } else {
            if (("" + list.get(position).user.getId()).equals(SharePreferenceUtil.getInstance().getId())) {
                holder.guangzhu.setVisibility(View.INVISIBLE);
            } else {
                holder.guangzhu.setVisibility(View.VISIBLE);
                holder.guangzhu.setImageResource(R.mipmap.guangzhu);
            }
        }
        Log.e("fadsfasdfasdfsfas", list.get(position).getYour_collected() + "");


        // Liked entries (2) show the last frame image; all others show the first.
        if (list.get(position).getYour_collected() == 2) {
            holder.dianzan.setImageResource(R.mipmap.zan28);
        } else {
            holder.dianzan.setImageResource(R.mipmap.zan1);
        }


        holder.dianzantext.setText("" + list.get(position).story_count.getLike());
        holder.chattext.setText("" + list.get(position).story_count.getComment());

        // An empty avatar URL loads the default image directly, because Picasso rejects an empty
        // path string.
        if (!list.get(position).user.getAvatar_private_url().isEmpty()) {
            Picasso.with(context).load(list.get(position).user.getAvatar_private_url()).placeholder(R.mipmap.default_my).into(holder.icon);
        } else {
            Picasso.with(context).load(R.mipmap.default_my).placeholder(R.mipmap.default_my).into(holder.icon);
        }
        holder.name.setText("@" + list.get(position).user.getNickname());
        holder.context.setText(list.get(position).getExplain());
        holder.img.setVisibility(View.VISIBLE);
        // The cover stays visible under the SurfaceView until the first frame hides it; a null
        // cover URL leaves whatever image the recycled view held.
        if(list.get(position).first_video.getVideo_cover()!=null){
            Picasso.with(context).load(list.get(position).first_video.getVideo_cover()).into(holder.img);
        }

        // getPosition returns the holder's layout position; only the selected page gets the
        // surface and the videoplay setup.
        if (holder.getPosition() == select_position) {
            holder.video_view.setVisibility(View.VISIBLE);
            videoplay(holder, select_position);

            holder.endtext.setVisibility(View.GONE);
            holder.zaozao.setVisibility(View.GONE);
            holder.gamestart.setVisibility(View.GONE);
            holder.gamenextstart.setVisibility(View.GONE);
            holder.fenzhi_gamestart.setVisibility(View.GONE);
            holder.video_start.setVisibility(View.GONE);
        } else {
            holder.video_view.setVisibility(View.GONE);
            holder.endtext.setVisibility(View.GONE);
            holder.zaozao.setVisibility(View.GONE);
            holder.gamestart.setVisibility(View.GONE);
            holder.gamenextstart.setVisibility(View.GONE);
            holder.fenzhi_gamestart.setVisibility(View.GONE);
            holder.video_start.setVisibility(View.GONE);
        }
        // The comment dialog takes the story id of select_position but the list index of this
        // holder's position; on the selected page the two match.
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
        // Opens the author's home page for a result, passing the source, this entry, the whole
        // list and its position.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("who", who);
                bundle.putSerializable("data", (Serializable) list.get(position));
                bundle.putSerializable("list", (Serializable) list);
                bundle.putInt("position", position);
                ActivityManager.getInstance().startNextActivitywithBundle_ForResult_go(UserHomeActivity.class, bundle, 1);
            }
        });
    }

    /**
     * Refreshes only the follow button of the item at i, with the same rules as in
     * onBindViewHolder. The holder lookup returns null when i is not laid out, so call it only for
     * a visible item.
     */
    public void update(int i, RecyclerView recyclerView) {
        ViewHolder holder1 = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
        if (list.get(i).getYour_followed() == 2) {
            holder1.guangzhu.setVisibility(View.INVISIBLE);
        } else {
            if (("" + list.get(i).user.getId()).equals(SharePreferenceUtil.getInstance().getId())) {
                holder1.guangzhu.setVisibility(View.INVISIBLE);
            } else {
                holder1.guangzhu.setVisibility(View.VISIBLE);
                holder1.guangzhu.setImageResource(R.mipmap.guangzhu);
            }
        }

    }

    /**
     * Called when the page is shown again after its surface was destroyed. It registers the second
     * callback, which points the player at the new surface, and shows the cover image while the
     * end-of-clip overlay is up. Without a prior surfaceDestroyed the call does nothing.
     */
    public void setNewSurface(int position, RecyclerView recyclerView) {
        if (isDestroy) {
            ViewHolder holder1 = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            isDestroy = false;
            getnewholder(holder1, position);
            if (holder1.zaozao.getVisibility() == View.VISIBLE) {
                if (MyAppCation.aliyunVodPlayer != null) {
                    holder1.img.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Prepares the selected holder's SurfaceView and registers the first surface callback once; a
     * callback already in place is kept, and surfaceDestroyed removes and clears it so the next
     * call can register again.
     */
    private void videoplay(final ViewHolder holders, final int position) {
        if (holders.getPosition() == position) {
            // Puts the surface above the window and makes it transparent, so it shows through the
            // other views of the page.
            holders.video_view.setZOrderOnTop(true);
            holders.video_view.setZOrderMediaOverlay(true);
            holders.video_view.getHolder().setFormat(PixelFormat.TRANSPARENT);
            holders.video_view.setBackgroundColor(Color.parseColor("#00000000"));
            if (onecallback == null) {
                onecallback = new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder holder) {
                        Log.e("test1111", "surfaceCreated");
                        mySurfaceHolder = holder;
                        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                        holder.setKeepScreenOn(true);
                        Log.e("test1111", "surfaceCreated" + holders.getPosition() + "----" + position + "---" + onlyone);
                        // Starts a fresh player only on the first surface creation after
                        // setsnaphelper reset onlyone; later recreations of this surface are
                        // handled by getnewholder instead.
                        if (holders.getPosition() == position && onlyone == 0) {
                            onlyone++;
                            initMyVideoView(holder, holders, position);
                        }

                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                    }

                    // Marks the surface as gone and drops this callback, which lets videoplay
                    // register a new one and lets setNewSurface reattach the player.
                    @Override
                    public void surfaceDestroyed(SurfaceHolder holder) {

                        Log.e("test1111'", "surfaceDestroyed");
                        isDestroy = true;
                        holders.video_view.getHolder().removeCallback(onecallback);
                        onecallback = null;
                    }
                };
                holders.video_view.getHolder().addCallback(onecallback);
            }
        }
    }

    /**
     * Two independent surface callbacks: onecallback builds and starts the player on the first
     * surface, twocallback only reattaches the existing player after the surface is recreated.
     * Each clears itself on surfaceDestroyed.
     */
    private SurfaceHolder.Callback twocallback = null;
    private SurfaceHolder.Callback onecallback = null;

    /**
     * Registers the reattach callback on the selected holder's surface if none is pending; its
     * surfaceCreated sets the player display and scaling mode without preparing again.
     */
    private void getnewholder(final ViewHolder holders, final int position) {
        if (holders.getPosition() == position) {
            if (twocallback == null) {
                twocallback = new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder holder) {
                        Log.e("test2222'", "surfaceCreated");
                        mySurfaceHolder = holder;
                        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                        holder.setKeepScreenOn(true);
                        AliyunVidSts aliyunVidSts = new AliyunVidSts();
                        aliyunVidSts.setVid(currvideoid);
                        aliyunVidSts.setAcId(SharePreferenceUtil.getInstance().getAccessKeyId());
                        aliyunVidSts.setAkSceret(SharePreferenceUtil.getInstance().getAccessKeySecret());
                        aliyunVidSts.setSecurityToken(SharePreferenceUtil.getInstance().getSecurityToken());
                        MyAppCation.aliyunVodPlayer.setDisplay(mySurfaceHolder);
                        MyAppCation.aliyunVodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);

                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder holder) {

                        Log.e("test2222'", "surfaceDestroyed");
                        isDestroy = true;
                        holders.video_view.getHolder().removeCallback(twocallback);
                        twocallback = null;
                    }
                };
                holders.video_view.getHolder().addCallback(twocallback);
            }
        }
    }

    /**
     * Replaces the shared player with a new one bound to this holder, then prepares the story's
     * first video straight from its URL. The old player is stopped and released first, so it never
     * keeps playing into a released surface.
     */
    private void initMyVideoView(SurfaceHolder holder, ViewHolder holders, int position) {
        if (position == holders.getPosition()) {
            if (MyAppCation.aliyunVodPlayer != null) {
                MyAppCation.aliyunVodPlayer.stop();
                MyAppCation.aliyunVodPlayer.release();
            }
            MyAppCation.aliyunVodPlayer = null;
            initVodPlayer(holders);
            // Stores the first video's id so an STS refresh after a playback error restarts this
            // clip by id.
            currvideoid=list.get(select_position).first_video.getVideo_id();
            AliyunLocalSource.AliyunLocalSourceBuilder asb = new AliyunLocalSource.AliyunLocalSourceBuilder();
            asb.setSource(list.get(select_position).first_video.getVideo_url());
            MyAppCation.aliyunVodPlayer.setDisplay(holder);
            MyAppCation.aliyunVodPlayer.prepareAsync(asb.build());
            MyAppCation.aliyunVodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);


        }

    }

    /**
     * Creates the shared player and wires its listeners to this holder. onPrepared starts
     * playback, first frame hides the cover, certain errors refresh STS credentials, and
     * completion drives the next-clip, branch or end logic. The listeners read select_position and
     * the other adapter fields at call time, not when they were registered.
     */
    private void initVodPlayer(final ViewHolder holders) {
        MyAppCation.aliyunVodPlayer = new AliyunVodPlayer(context);
        MyAppCation.aliyunVodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Every successful prepare starts playback at once, whether it came from the
                // first-video URL, a purchase, a branch choice or an STS refresh.
                MyAppCation.aliyunVodPlayer.start();

                // For type 1 the caption follows the structure entry at current_videoid. Past the
                // last entry the caption is left as it is.
                if (list.get(select_position).getType() == 1 && current_videoid < list.get(select_position).structure.size() && list.get(select_position).structure.get(current_videoid).getExplain() != null) {
                    holders.context.setText(list.get(select_position).structure.get(current_videoid).getExplain());
                }
            }
        });
        MyAppCation.aliyunVodPlayer.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                Log.e("当前清晰度", MyAppCation.aliyunVodPlayer.getCurrentQuality() + "-----");
                // Hides the cover 100 ms after the first frame, so the image stays until the video
                // is actually drawn.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holders.img.setVisibility(View.GONE);
                    }
                }, 100);
            }
        });

        // Three error texts are treated as credential or server problems and trigger getSTS, which
        // stores new credentials and prepares currvideoid again; any other error is only logged.
        MyAppCation.aliyunVodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int errorCode, int errorEvent, String errorMsg) {
                Log.e("------------------", "播放错误:" + errorMsg);
                if (errorMsg.contains("鉴权过期，请重新获取新的鉴权信息")) {
                    getSTS();
                } else if (errorMsg.contains("服务器返回数据错误")) {
                    getSTS();
                } else if (errorMsg.contains("播放错误:请求saas服务器错误")) {
                    getSTS();
                }
            }

        });

        // End of a clip. It shows the bottom buttons and the end overlay, then chooses by story
        // type. Type 1 advances the index and asks getnextvideo about the next entry, or shows the
        // end text past the last one. Type 2 looks up the current node's left and right children.
        // Type 3 has no follow-up and shows the end text.
        MyAppCation.aliyunVodPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                Log.e("------------------", "播放正常完成时触发");
                holders.bottom_btn.setVisibility(View.VISIBLE);
                holders.zaozao.setVisibility(View.VISIBLE);
                if (list.get(select_position).getType() == 1) {
                    current_videoid = current_videoid + 1;
                    if (list.get(select_position).structure.size() > current_videoid) {
                        getnextvideo("" + list.get(select_position).structure.get(current_videoid).getVid(), holders);
                    } else {
                        holders.endtext.setVisibility(View.VISIBLE);
                        video_isend=true;
                        Log.e("已无视频", "-----------------------");
                    }
                } else if (list.get(select_position).getType() == 2) {
                    leftvid = "";
                    rightvid = "";
                    int number = 0;
                    for (int i = 0; i < list.get(select_position).structure.size(); i++) {
                        if (list.get(select_position).structure.get(i).getSigin().equals(current_sigin + "-1")) {
                            number++;
                            if(list.get(select_position).structure.get(i).getTitle()!=null){
                                fenzhi_getnextvideo("" + list.get(select_position).structure.get(i).getVid(), list.get(select_position).structure.get(i).getPrice(), "" + list.get(select_position).structure.get(i).getExplain(), holders, "left", list.get(select_position).structure.get(i).getTitle());
                            }else {
                                fenzhi_getnextvideo("" + list.get(select_position).structure.get(i).getVid(), list.get(select_position).structure.get(i).getPrice(), "" + list.get(select_position).structure.get(i).getExplain(), holders, "left", list.get(select_position).getExplain());
                            }

                        } else if(list.get(select_position).structure.get(i).getSigin().equals(current_sigin + "-2")) {
                            number++;
                            if(list.get(select_position).structure.get(i).getTitle()!=null){
                                fenzhi_getnextvideo("" + list.get(select_position).structure.get(i).getVid(), list.get(select_position).structure.get(i).getPrice(), "" + list.get(select_position).structure.get(i).getExplain(), holders, "right", list.get(select_position).structure.get(i).getTitle());
                            }else {
                                fenzhi_getnextvideo("" + list.get(select_position).structure.get(i).getVid(), list.get(select_position).structure.get(i).getPrice(), "" + list.get(select_position).structure.get(i).getExplain(), holders, "right", list.get(select_position).getExplain());
                            }
                        }
                    }
                    if (number == 0) {//无视频
                        holders.endtext.setVisibility(View.VISIBLE);
                        Log.e("已无视频", "-----------------------");
                    }
                } else if (list.get(select_position).getType() == 3) {
                    holders.endtext.setVisibility(View.VISIBLE);
                    Log.e("已无视频", "-----------------------");
                }

            }
        });
        // Buffering progress is only logged.
        MyAppCation.aliyunVodPlayer.setOnBufferingUpdateListener(new IAliyunVodPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(int percent) {
                Log.e("-----------", "onBufferingUpdate---" + " " + percent);
            }
        });
        MyAppCation.aliyunVodPlayer.setOnChangeQualityListener(new IAliyunVodPlayer.OnChangeQualityListener() {
            @Override
            public void onChangeQualitySuccess(String finalQuality) {
                Log.e("-----------", "onChangeQualitySuccess");
                Log.e("当前清晰度", MyAppCation.aliyunVodPlayer.getCurrentQuality() + "-----");
            }

            @Override
            public void onChangeQualityFail(int code, String msg) {
                Log.e("-----------", "onChangeQualityFail。。。" + code + " ,  " + msg);
            }
        });
        // Turns on the player library's own logging for every new player.
        MyAppCation.aliyunVodPlayer.enableNativeLog();
    }

    /**
     * Asks the server whether the type-1 clip vid can be played. A video id of "no_order" shows
     * the pay prompt. Any other id is stored in currvideoid and shows the continue prompt, but
     * only while this holder is still the selected page. An error whose message mentions the
     * access token also shows the pay prompt; other errors show a toast.
     */
    private void getnextvideo(String vid, final ViewHolder holders) {
        OkHttpUtils.get().url(Constant.HOME_ADDVIDEO + "/" + vid)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().timeing())
                .build()
                .execute(new MyStringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("获取下一个视频'-----------", response);
                        GetNextVideoBean getNextVideoBean = new Gson().fromJson(response, GetNextVideoBean.class);
                        // "no_order" is the server's marker for a clip without an order, so gonext
                        // and pay_api take over from here.
                        if (getNextVideoBean.data.getVideo_id().equals("no_order")) {//无视频或者未付费
                            holders.gamestart.setVisibility(View.VISIBLE);
                        } else {
                            if (holders.getPosition() == select_position) {
                                currvideoid = getNextVideoBean.data.getVideo_id();
                                holders.gamenextstart.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // An access-token complaint shows the pay prompt. Other failures are
                        // shown as a toast.
                        if (e.getMessage() != null && e.getMessage().contains("Check the \"access token\" parameter")) {
                            holders.gamestart.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Asks about one branch clip and fills the left or right button with its title. "no_order"
     * keeps the branch locked: its vid goes to current_leftvid or current_righttvid with its price
     * and tips, and the lock icon shows. Any other id unlocks it: the id goes to leftvid or
     * rightvid, the pending vid is cleared, the price becomes 0 and the lock hides. The left and
     * right calls return separately, so each fills only its own side.
     */
    private void fenzhi_getnextvideo(final String vid, final int money, final String title, final ViewHolder holders, final String type, final String mytitle) {
        OkHttpUtils.get().url(Constant.HOME_ADDVIDEO + "/" + vid)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .build()
                .execute(new MyStringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("获取下一个视频'-----------", response);
                        GetNextVideoBean getNextVideoBean = new Gson().fromJson(response, GetNextVideoBean.class);
                        if (getNextVideoBean.data.getVideo_id().equals("no_order")) {//无视频或者未付费
                            if (type.equals("left")) {
                                holders.fenzhi_gamestart.setVisibility(View.VISIBLE);
                                holders.left_lock.setVisibility(View.VISIBLE);
                                holders.left_text.setText(title);
                                current_leftvid = vid;
                                lefttitle = mytitle;
                                leftmoney = money;
                                lefttips = getNextVideoBean.data.getExamine();
                            } else {
                                holders.fenzhi_gamestart.setVisibility(View.VISIBLE);
                                holders.right_lock.setVisibility(View.VISIBLE);
                                holders.right_text.setText(title);
                                current_righttvid = vid;
                                righttitle = mytitle;
                                rightmoney = money;
                                righttips = getNextVideoBean.data.getExamine();
                            }

                        } else {
                            if (type.equals("left")) {
                                holders.fenzhi_gamestart.setVisibility(View.VISIBLE);
                                holders.left_lock.setVisibility(View.GONE);
                                holders.left_text.setText(title);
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
                                righttips=getNextVideoBean.data.getExamine();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // An access-token error shows the branch as locked with its price, but the
                        // pending vid and tips keep their earlier values, so the click handler
                        // decides from whatever they held before.
                        if (e.getMessage() != null && e.getMessage().contains("Check the \"access token\" parameter")) {
                            if (type.equals("left")) {
                                holders.fenzhi_gamestart.setVisibility(View.VISIBLE);
                                holders.left_lock.setVisibility(View.VISIBLE);
                                holders.left_text.setText(title);
                                lefttitle = mytitle;
                                leftmoney = money;
                            } else {
                                holders.fenzhi_gamestart.setVisibility(View.VISIBLE);
                                holders.right_lock.setVisibility(View.VISIBLE);
                                holders.right_text.setText(title);
                                righttitle = mytitle;
                                rightmoney = money;
                            }
                        } else {
                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Fetches fresh STS credentials, saves the key id, secret, token and both expiry values, then
     * prepares currvideoid again on the saved surface. A failed request is ignored and playback
     * stays stopped.
     */
    public void getSTS() {//获取视频播放sts授权
        OkHttpUtils.get()
                .url(Constant.HOME_STS)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")

                .build()
                .execute(new MyStringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        // the response carries the STS credentials, so it is not logged
                        Log.e("获取sts授权", "success");
                        STSBean stsBean = new Gson().fromJson(response, STSBean.class);
                        SharePreferenceUtil.getInstance().setAccessKeyId(stsBean.data.getAccessKeyId());
                        SharePreferenceUtil.getInstance().setAccessKeySecret(stsBean.data.getAccessKeySecret());
                        SharePreferenceUtil.getInstance().setSecurityToken(stsBean.data.getSecurityToken());
                        SharePreferenceUtil.getInstance().setExpriedTime(stsBean.data.getExpiration());
                        SharePreferenceUtil.getInstance().setSTSTime(stsBean.data.getBeiJinExpiration());
                        // The credentials are read back from storage just after being saved, so
                        // the prepare uses the new ones.
                        AliyunVidSts aliyunVidSts = new AliyunVidSts();
                        aliyunVidSts.setVid(currvideoid);
                        aliyunVidSts.setAcId(SharePreferenceUtil.getInstance().getAccessKeyId());
                        aliyunVidSts.setAkSceret(SharePreferenceUtil.getInstance().getAccessKeySecret());
                        aliyunVidSts.setSecurityToken(SharePreferenceUtil.getInstance().getSecurityToken());
                        MyAppCation.aliyunVodPlayer.setDisplay(mySurfaceHolder);
                        MyAppCation.aliyunVodPlayer.prepareAsync(aliyunVidSts);
                        MyAppCation.aliyunVodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Opens the unlock dialog showing the price; confirm dismisses it and starts fenzhi_pay_api
     * for the given branch vid and side marker, cancel only dismisses. Uses the context captured
     * in onCreateViewHolder.
     */
    public void showbuymoney(final ViewHolder holder, final String current_left_right_vid, int money, final String type) {
        savestoryvideo_dialog = new Dialog(context, R.style.LoginDialog);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_savevideo, null);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView deter = (TextView) v.findViewById(R.id.deter);
        TextView cancle = (TextView) v.findViewById(R.id.cancel);
        title.setText("解锁该视频需要消耗" + money + "斗币");
        savestoryvideo_dialog.setContentView(v);
        savestoryvideo_dialog.show();
        deter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savestoryvideo_dialog.dismiss();
                savestoryvideo_dialog = null;
                fenzhi_pay_api(holder, current_left_right_vid, type);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savestoryvideo_dialog.dismiss();
                savestoryvideo_dialog = null;
            }
        });
    }

    /**
     * Holds the views of one story page. The adapter keeps no per-holder playback state, so a
     * recycled holder only needs its views reset and its listeners rebound in onBindViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView img;
        ImageView rank;
        ImageView chat;
        SurfaceView video_view;
        RoundBGImageView icon;
        RelativeLayout gamestart;
        ImageView gonext;
        ImageView replay;
        LinearLayout replay_lin;
        LinearLayout replay_lin1;
        LinearLayout goback_lin;
        LinearLayout goback_lin1;
        SurfaceView gameover;
        RelativeLayout gamenextstart;
        ImageView gonext2;
        ImageView back;
        ImageView more;
        ImageView dianzan;
        ImageView guangzhu;
        TextView dianzantext;
        TextView chattext;
        TextView context;
        RelativeLayout fenzhi_gamestart;
        Button left_text;
        Button right_text;
        RelativeLayout zaozao;
        LinearLayout endtext;
        ImageView goback;
        ImageView share;
        ImageView jump;
        RelativeLayout bottom;
        EditText edit;
        TextView send;
        LinearLayout bottom_btn;
        ImageView video_start;
        ImageView left_lock;
        ImageView right_lock;

        /**
         * Looks up each child by id once, when the page is inflated; any id missing from
         * adapter_video gives a null field.
         */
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
            replay_lin = (LinearLayout) view.findViewById(R.id.replay_lin);
            replay_lin1 = (LinearLayout) view.findViewById(R.id.replay_lin1);
            goback_lin = (LinearLayout) view.findViewById(R.id.goback_lin);
            goback_lin1 = (LinearLayout) view.findViewById(R.id.goback_lin1);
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

}
