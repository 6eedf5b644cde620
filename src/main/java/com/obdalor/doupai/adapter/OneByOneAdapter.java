/*
 * Feeds story rows to a RecyclerView, where only the row at select_position plays video, on the
 * one player held in MyAppCation.aliyunVodPlayer_game. Binding that row clears the story state,
 * fetches its first story's children with getonebyone_next, and registers a surface callback whose
 * surfaceCreated builds the player. The othervideo and nextvideo buttons then step across the
 * sibling list in curr_oneByOneNextBean or down into the child list in oneByOneNextBean, reusing
 * the same player. The type string records where the shown story came from, so the like, follow
 * and chat handlers pick the matching bean. State is adapter-wide, so callers select a row with
 * setsnaphelper and rebind.
 */
package com.obdalor.doupai.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.obdalor.doupai.activity.AddOneByOneActivity;
import com.obdalor.doupai.activity.UserHomeOneByOneActivity;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.base.MyAppCation;
import com.obdalor.doupai.entity.OneByOneNextBean;
import com.obdalor.doupai.entity.OneByOneVideoBean;
import com.obdalor.doupai.entity.STSBean;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.utils.MyAlertDialog;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.obdalor.doupai.view.RoundBGImageView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.util.List;

import okhttp3.Call;

/**
 * Every field below is shared by all rows, so whatever a row's buttons change (pid, the beans,
 * curr_index, type) applies to the adapter as a whole, and a rebind of the selected row overwrites
 * it.
 */
public class OneByOneAdapter extends RecyclerView.Adapter<OneByOneAdapter.ViewHolder> {
    /**
     * Id of the story on screen. It is set from the selected row's first story on bind, and from a
     * bean entry by othervideo and nextvideo. The like requests, the AddOneByOneActivity bundle
     * and the first-story check in show_next all read it.
     */
    private int pid;
    /**
     * getItemCount calls size() on this list with no check, so it must be non-null before the
     * RecyclerView first asks for a count.
     */
    private List<OneByOneVideoBean.Data> list;
    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first row is
     * created. Picasso, the dialogs, the Toast and the player constructor all use it.
     */
    private Context context;
    private int current_page;
    /**
     * The only row that gets a SurfaceView, a surface callback and the player. Changed through
     * setsnaphelper.
     */
    private int select_position = 0;
    /**
     * Frame animation taken from the like icon after a successful like. Its frame durations decide
     * how long the icon stays unclickable.
     */
    private AnimationDrawable zan;
    /**
     * Holds "首个", "其他" or "下个". Binding the selected row sets "首个", othervideo sets "其他" and
     * nextvideo sets "下个". The handlers compare it with equals, so it must be set before any of
     * them runs.
     */
    private String type;
    /**
     * Surface from the latest surfaceCreated. playurl, playvid and replay attach the shared player
     * to it, so those calls assume a surface has been created for the selected row.
     */
    private SurfaceHolder mySurfaceHolder;
    /**
     * Set when the selected row's surface is destroyed. The next surfaceCreated then only
     * reattaches the player through replay() and keeps the current player and its position.
     */
    private boolean isDestroy = false;
    /**
     * Counter that lets surfaceCreated call initMyVideoView once per selection. setsnaphelper
     * resets it to 0, so the first surface after a new selection rebuilds the player and later
     * ones do not.
     */
    private int onlyone = 0;
    private String who;
    /**
     * Last source handed to the player, a URL or a vid. getSTS reads it to prepare again after new
     * credentials arrive.
     */
    private String currvideoid;

    /**
     * Staging values for the row's caption, nickname and avatar. Written by bind or updateview and
     * then pushed into the holder's views.
     */
    private String title, name, icon;

    /**
     * Sibling list the shown story belongs to, indexed by curr_index. It is null at the first
     * story, and also when the siblings number only one (then they sit in allnullBean).
     */
    private OneByOneNextBean curr_oneByOneNextBean = null;
    /**
     * Children of pid from the latest getonebyone_next response. It is null when that response had
     * no entries or the request failed.
     */
    private OneByOneNextBean oneByOneNextBean = null;
    /**
     * Receives a one-entry sibling list that getonebyone_next moves out of curr_oneByOneNextBean.
     * In "下个" mode the handlers read the shown story from it whenever curr_oneByOneNextBean is
     * null.
     */
    private OneByOneNextBean allnullBean = null;
    /**
     * Index of the shown story in the sibling list. othervideo steps it with wrap-around,
     * nextvideo and a bind of the selected row set it to 0.
     */
    private int curr_index = 0;

    /**
     * True from a nextvideo tap until its response is handled. It makes the response promote the
     * old child list into curr_oneByOneNextBean before the new children replace oneByOneNextBean.
     */
    private boolean cannull = false;

    private Activity activity;
    /**
     * Set to the holder last bound at select_position.
     */
    private ViewHolder holder;

    /**
     * Moves the video to another row. Clearing onlyone and isDestroy makes that row's next
     * surfaceCreated build a fresh player. Nothing is redrawn here, so the caller must notify
     * afterwards, as goback does.
     */
    public void setsnaphelper(int position) {
        select_position = position;
        onlyone = 0;
        isDestroy = false;
    }
    /**
     * Replaces the rows without notifying. The caller must notify the RecyclerView so getItemCount
     * and the bound views follow the new list.
     */
    public void setlist(List<OneByOneVideoBean.Data> list, int current_page, String who) {
        this.list = list;
        this.current_page = current_page;
        this.who = who;
    }

    /**
     * Hides the pause marker on the holder last bound at select_position. Does nothing if no
     * selected row has been bound yet.
     */
    public void setplaystate() {
        if (holder != null && holder.video_start != null) {
            holder.video_start.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the rows and settings only. The player, the context and the story state are created
     * later, during view creation and binding.
     */
    public OneByOneAdapter(List<OneByOneVideoBean.Data> list, int current_page,
                           String who, Activity activity) {
        this.list = list;
        this.current_page = current_page;
        this.who = who;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Captured here because this is the first point where the adapter gets a Context. Anything
        // that uses context before a row is created gets null.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_onebyone, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each bind restores the buttons. Binding the selected row also clears the per-story
        // state and starts again from the row's first story.
        viewgone(holder);
        //  清空一些数字
        if (position == select_position) {
            // Clearing the beans matters because the getonebyone_next response fills
            // curr_oneByOneNextBean only while it is null. Without this, a rebind would keep the
            // sibling list of a story shown earlier.
            curr_index = 0;
            curr_oneByOneNextBean = null;
            oneByOneNextBean = null;
        }

        //  防错处理 结束界面归为不显示
        holder.gameeng.setVisibility(View.GONE);
        // video_start appears only after a tap pauses playback, so a freshly bound row starts
        // without it.
        holder.video_start.setVisibility(View.GONE);

        if (list != null) {
            if (position == select_position) {
                type = "首个";
                // The request below is asynchronous. Until its response arrives, both beans stay
                // null, so show_next at that moment would pick the gameeng overlay.
                pid = list.get(select_position).first_story.getId();
                getonebyone_next(pid);
            }
            // These run for every row and go into the shared fields, so binding a neighbour row
            // replaces them. They are pushed into the views right away, so each row still shows
            // its own values.
            title = list.get(position).first_story.getExplain();
            name = list.get(position).user.getNickname();
            icon = list.get(position).user.getAvatar_private_url();
        }

        holder.context.setText(title );
        holder.name.setText("@" + name);
        // When the avatar URL is empty no load is started, and the view keeps whatever drawable it
        // already has.
        if (!icon.isEmpty()) {
            Picasso.with(context)
                    .load(icon)
                    .placeholder(R.mipmap.default_my)
                    .error(R.mipmap.default_my)
                    .into(holder.icon);
        }
        // The cover stays on top until the first frame plays, when initVodPlayer hides it after
        // 100 ms. surfaceDestroyed shows it again once playback has completed.
        holder.img.setVisibility(View.VISIBLE);
        if (list.get(position).first_story.first_video.getVideo_cover() != null) {
            Picasso.with(context)
                    .load(list.get(position).first_story.first_video.getVideo_cover())
                    .into(holder.img);
        }
        //  视频初始化
        if (holder.getPosition() == select_position) {
            // Kept so setplaystate can reach the playing row. Only this row shows its SurfaceView,
            // so only this row's surface feeds the shared player.
            this.holder = holder;
            holder.video_view.setVisibility(View.VISIBLE);
            // No player starts here. videoplay only registers the surface callback, and the player
            // is built when the surface reports it was created.
            videoplay(holder, select_position);
        } else {
            holder.video_view.setVisibility(View.GONE);
        }

        holder.thisonebyone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pid is adapter-wide, so after othervideo or nextvideo the bundle carries the
                // story now playing, while sid still comes from the selected row's first story.
                Bundle bundle = new Bundle();
                bundle.putString("pid", "" + pid);
                bundle.putString("sid", "" + list.get(select_position).first_story.getStory_set_id());
                ActivityManager.getInstance().startNextActivitywithBundle(AddOneByOneActivity.class, bundle);
            }
        });

        holder.nextonebyone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same bundle and target as thisonebyone; this is the button on the gameeng
                // overlay.
                Bundle bundle = new Bundle();
                bundle.putString("pid", "" + pid);
                bundle.putString("sid", "" + list.get(select_position).first_story.getStory_set_id());
                ActivityManager.getInstance().startNextActivitywithBundle(AddOneByOneActivity.class, bundle);
            }
        });

        holder.nextonebyonetoo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same bundle again, from the nextonebyonetoo button on the gamenext overlay.
                Bundle bundle = new Bundle();
                bundle.putString("pid", "" + pid);
                bundle.putString("sid", "" + list.get(select_position).first_story.getStory_set_id());
                ActivityManager.getInstance().startNextActivitywithBundle(AddOneByOneActivity.class, bundle);
            }
        });

        holder.othervideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the overlay buttons first, so the next completion starts show_next from
                // every button visible.
                viewgone(holder);
                // Cycles through the siblings with wrap-around. With 3 siblings, curr_index goes
                // 0, 1, 2, then back to 0.
                if (curr_oneByOneNextBean.data.size() - 1 == curr_index)
                    curr_index = 0;
                else
                    curr_index++;

                // With cannull false the response leaves curr_oneByOneNextBean alone, so the
                // siblings stay the same while only the children of the new pid are replaced.
                cannull = false;

                type = "其他";
                pid = curr_oneByOneNextBean.data.get(curr_index).getId();
                // The fetch, the play call and updateview are not linked, so the video and the
                // texts change at once while oneByOneNextBean still holds the previous children
                // until the response lands.
                getonebyone_next(pid);


                // An empty URL means the story is played by vid with the stored STS credentials.
                // getVideo_url must be non-null here, because isEmpty is called on it.
                if (curr_oneByOneNextBean.data.get(curr_index).first_video.getVideo_url().isEmpty()) {
                    playvid(curr_oneByOneNextBean.data.get(curr_index).first_video.getVideo_id());
                } else {
                    playurl(curr_oneByOneNextBean.data.get(curr_index).first_video.getVideo_url());
                }

                updateview(holder);
            }
        });

        holder.nextvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewgone(holder);
                // Every move down starts at the first child, and that child list becomes the
                // sibling list once the response promotes it.
                curr_index = 0;
                cannull = true;
                type = "下个";
                // pid and the video are read from the child list as it is before the request.
                // updateview below also runs before the response, so it shows the same entry.
                pid = oneByOneNextBean.data.get(curr_index).getId();

                getonebyone_next(pid);

                if (oneByOneNextBean.data.get(curr_index).first_video.getVideo_url().isEmpty()) {
                    playvid(oneByOneNextBean.data.get(curr_index).first_video.getVideo_id());
                } else {
                    playurl(oneByOneNextBean.data.get(curr_index).first_video.getVideo_url());
                }

                updateview(holder);

            }
        });


        holder.replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewgone(holder);
                cannull = false;
                // Both overlays go away, and the player is restarted on its current source without
                // a new prepare.
                holder.gameeng.setVisibility(View.GONE);
                MyAppCation.aliyunVodPlayer_game.replay();
            }
        });

        holder.goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rebind that follows resets curr_index and both beans, sets type back to "首个"
                // and fetches the first story's children again.
                setsnaphelper(select_position);
                notifyDataSetChanged();
            }
        });

        // The follow icon is hidden when your_followed is 2 or the row's user is the stored user.
        // The ids are compared as strings, so a user id 42 matches a stored id of "42".
        if (list.get(position).getYour_followed() == 2) {
            holder.guangzhu.setVisibility(View.INVISIBLE);
        } else if ((""+list.get(position).user.getId()).equals(SharePreferenceUtil.getInstance().getId())) {
            holder.guangzhu.setVisibility(View.INVISIBLE);
        } else {
            holder.guangzhu.setVisibility(View.VISIBLE);
            holder.guangzhu.setImageResource(R.mipmap.new_video_guanzhu);
        }

        // your_collected 2 picks the zan28 icon, and any other value picks zan1. The like handler
        // below uses the same value to choose between dianzan_del and dianzan.
        if (list.get(position).getYour_collected() == 2) {
            holder.dianzan.setImageResource(R.mipmap.zan28);
        } else {
            holder.dianzan.setImageResource(R.mipmap.zan1);
        }
        // These counts always come from the row's first story. updateview replaces them when
        // another story is shown.
        holder.dianzantext.setText("" + list.get(position).first_story.story_count.getLike());
        holder.chattext.setText("" + list.get(position).first_story.story_count.getComment());

        holder.guangzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored user id counts as logged out: the login dialog opens and no
                // request is sent.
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
                    // In "首个" mode the flag is read from the tapped row, while dianzan and
                    // dianzan_del write it to select_position. Those are the same row, because
                    // type is "首个" only after the selected row binds.
                    if (type.equals("首个")) {
                        if (list.get(position).getYour_collected() == 2) {
                            dianzan_del(holder);
                        } else {
                            dianzan(holder);
                        }
                    } else if (type.equals("其他")) {
                        if (curr_oneByOneNextBean.data.get(curr_index).getYour_collected() == 2) {
                            dianzan_del(holder);
                        } else {
                            dianzan(holder);
                        }
                    } else if (type.equals("下个")) {
                        // The one-entry sibling list moved by getonebyone_next is looked up in
                        // allnullBean, with curr_index still pointing into it.
                        if (curr_oneByOneNextBean == null) {
                            if (allnullBean.data.get(curr_index).getYour_collected() == 2) {
                                dianzan_del(holder);
                            } else {
                                dianzan(holder);
                            }
                        } else {
                            if (curr_oneByOneNextBean.data.get(curr_index).getYour_collected() == 2) {
                                dianzan_del(holder);
                            } else {
                                dianzan(holder);
                            }
                        }
                    }
                } else {
                    MyAlertDialog.showlogin(context);
                }
            }
        });

        holder.chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showchat gets the id of the shown story and the collection it came from: the
                // full row list for "首个", otherwise the bean holding that story, along with
                // curr_index.
                if (type.equals("首个")) {
                    MyAlertDialog.showchat(context, list.get(select_position).getFirst_story_id(), holder.chattext, null, position, list, null,curr_index);
                } else if (type.equals("其他")) {
                    MyAlertDialog.showchat(context, curr_oneByOneNextBean.data.get(curr_index).getId(), holder.chattext, null, position, null, curr_oneByOneNextBean,curr_index);
                } else if (type.equals("下个")) {
                    if (curr_oneByOneNextBean == null) {
                        MyAlertDialog.showchat(context, allnullBean.data.get(curr_index).getId(), holder.chattext, null, position, null, allnullBean,curr_index);
                    } else {
                        MyAlertDialog.showchat(context, curr_oneByOneNextBean.data.get(curr_index).getId(), holder.chattext, null, position, null, curr_oneByOneNextBean,curr_index);
                    }
                }
            }
        });

        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // UserHomeOneByOneActivity gets type and one data entry under a key that depends
                // on type. Only "首个" also sends the full list and the row position. Request code 1
                // goes to the result call.
                bundle.putString("type", type);
                if (type.equals("首个")) {
                    bundle.putSerializable("data", (Serializable) list.get(position));
                    bundle.putSerializable("list", (Serializable) list);  //这个list作为首个视频的
                    bundle.putInt("position", position);
                } else if (type.equals("其他")) {
                    bundle.putSerializable("data_other", curr_oneByOneNextBean.data.get(curr_index));
                } else if (type.equals("下个")) {
                    if (curr_oneByOneNextBean == null) {
                        bundle.putSerializable("data_next", allnullBean.data.get(curr_index));
                    } else {
                        bundle.putSerializable("data_next", curr_oneByOneNextBean.data.get(curr_index));
                    }
                }
                ActivityManager.getInstance().startNextActivitywithBundle_ForResult_go(UserHomeOneByOneActivity.class, bundle,1);
            }
        });

        holder.video_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player state is matched by its toString() name. Only Started pauses and only
                // Paused resumes; any other state leaves the tap without effect.
                if (MyAppCation.aliyunVodPlayer_game.getPlayerState().toString().equals("Started")) {
                    holder.video_start.setVisibility(View.VISIBLE);
                    MyAppCation.aliyunVodPlayer_game.pause();
                } else if (MyAppCation.aliyunVodPlayer_game.getPlayerState().toString().equals("Paused")) {
                    holder.video_start.setVisibility(View.GONE);
                    MyAppCation.aliyunVodPlayer_game.resume();
                }
            }
        });

        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing always uses the row's first story and its author, whichever story is on
                // screen.
                MyAlertDialog.showshare(context, list.get(position).user.getNickname(),
                        list.get(position).first_story.first_video.getExplain(),
                        list.get(position).first_story.getStory_set_id(),
                        list.get(position).first_story.first_video.getVideo_cover(), 3);
            }
        });
    }
    /**
     * Copies the shown story's caption, author, follow and like state and counts into the holder.
     * For "首个" no branch runs, so only the staged title, name and icon are pushed again.
     */
    private void updateview(ViewHolder holder) {
        if (type.equals("其他")) {
            title = curr_oneByOneNextBean.data.get(curr_index).first_video.getExplain();
            name = curr_oneByOneNextBean.data.get(curr_index).user.getNickname();
            icon = curr_oneByOneNextBean.data.get(curr_index).user.getAvatar_private_url();


            // The same follow rule as in binding, applied to the sibling entry: your_followed 2,
            // or the entry's own user id equal to the stored id, hides the icon.
            if (curr_oneByOneNextBean.data.get(curr_index).getYour_followed() == 2) {
                holder.guangzhu.setVisibility(View.INVISIBLE);
            } else if ((""+curr_oneByOneNextBean.data.get(curr_index).user.getId()).equals(SharePreferenceUtil.getInstance().getId())) {
                holder.guangzhu.setVisibility(View.INVISIBLE);
            } else {
                holder.guangzhu.setVisibility(View.VISIBLE);
                holder.guangzhu.setImageResource(R.mipmap.new_video_guanzhu);
            }

            if (curr_oneByOneNextBean.data.get(curr_index).getYour_collected() == 2) {
                holder.dianzan.setImageResource(R.mipmap.zan28);
            } else {
                holder.dianzan.setImageResource(R.mipmap.zan1);
            }
            holder.dianzantext.setText("" + curr_oneByOneNextBean.data.get(curr_index).story_count.getLike());
            holder.chattext.setText("" + curr_oneByOneNextBean.data.get(curr_index).story_count.getComment());

        } else if (type.equals("下个")) {
            // "下个" reads the child list, which by this time holds the story nextvideo just
            // started; the response that promotes it has not arrived yet.
            title = oneByOneNextBean.data.get(curr_index).first_video.getExplain();
            name = oneByOneNextBean.data.get(curr_index).user.getNickname();
            icon = oneByOneNextBean.data.get(curr_index).user.getAvatar_private_url();

            if (oneByOneNextBean.data.get(curr_index).getYour_followed() == 2) {
                holder.guangzhu.setVisibility(View.INVISIBLE);
            } else if ((""+oneByOneNextBean.data.get(curr_index).user.getId()).equals(SharePreferenceUtil.getInstance().getId())) {
                holder.guangzhu.setVisibility(View.INVISIBLE);
            } else {
                holder.guangzhu.setVisibility(View.VISIBLE);
                holder.guangzhu.setImageResource(R.mipmap.new_video_guanzhu);
            }

            if (oneByOneNextBean.data.get(curr_index).getYour_collected() == 2) {
                holder.dianzan.setImageResource(R.mipmap.zan28);
            } else {
                holder.dianzan.setImageResource(R.mipmap.zan1);
            }
            holder.dianzantext.setText("" + oneByOneNextBean.data.get(curr_index).story_count.getLike());
            holder.chattext.setText("" + oneByOneNextBean.data.get(curr_index).story_count.getComment());
        }
        // Runs for every type, so the views always show the latest staged values, even if no
        // branch changed them.
        holder.context.setText(title);
        holder.name.setText("@" + name);
        if (!icon.isEmpty()) {
            Picasso.with(context)
                    .load(icon)
                    .placeholder(R.mipmap.default_my)
                    .error(R.mipmap.default_my)
                    .into(holder.icon);
        }
    }


    /**
     * Puts the end-of-video buttons back to their default before show_next hides some of them.
     * Otherwise buttons hidden after one completion would stay hidden for the next story.
     */
    private void viewgone(ViewHolder holder) {
        holder.gamenext.setVisibility(View.GONE);
        holder.othervideoimg.setVisibility(View.VISIBLE);
        holder.othervideo.setVisibility(View.VISIBLE);
        holder.nextvideo.setVisibility(View.VISIBLE);
        holder.nextonebyonetoo.setVisibility(View.VISIBLE);
    }


    /**
     * Views are looked up once per inflated row. surfaceCallback is kept on the holder so
     * videoplay can remove the callback a recycled row registered before.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img, video_start;
        SurfaceView video_view;
        RelativeLayout zaozao;
        TextView name, context;
        ImageView thisonebyone;
        RoundBGImageView icon;
        ImageView guangzhu, dianzan;
        TextView dianzantext;
        ImageView chat;
        TextView chattext;
        ImageView share;
        LinearLayout bottom_btn;
        ImageView replay, goback;
        RelativeLayout gamenext;
        Button nextonebyonetoo;
        ImageView othervideoimg;
        Button othervideo, nextvideo;
        RelativeLayout gameeng;
        Button nextonebyone;
        SurfaceHolder.Callback surfaceCallback;

        public ViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.img);
            video_view = (SurfaceView) view.findViewById(R.id.video_view);
            zaozao = (RelativeLayout) view.findViewById(R.id.zaozao);
            name = (TextView) view.findViewById(R.id.name);
            context = (TextView) view.findViewById(R.id.context);
            thisonebyone = (ImageView) view.findViewById(R.id.thisonebyone);
            icon = (RoundBGImageView) view.findViewById(R.id.icon);
            guangzhu = (ImageView) view.findViewById(R.id.guangzhu);
            dianzan = (ImageView) view.findViewById(R.id.dianzan);
            dianzantext = (TextView) view.findViewById(R.id.dianzantext);
            chat = (ImageView) view.findViewById(R.id.chat);
            chattext = (TextView) view.findViewById(R.id.chattext);
            share = (ImageView) view.findViewById(R.id.share);
            bottom_btn = (LinearLayout) view.findViewById(R.id.bottom_btn);

            replay = (ImageView) view.findViewById(R.id.replay);
            goback = (ImageView) view.findViewById(R.id.goback);
            gamenext = (RelativeLayout) view.findViewById(R.id.gamenext);
            nextonebyonetoo = (Button) view.findViewById(R.id.nextonebyonetoo);
            othervideoimg = (ImageView) view.findViewById(R.id.othervideoimg);
            othervideo = (Button) view.findViewById(R.id.othervideo);
            nextvideo = (Button) view.findViewById(R.id.nextvideo);
            gameeng = (RelativeLayout) view.findViewById(R.id.gameeng);

            nextonebyone = (Button) view.findViewById(R.id.nextonebyone);
            video_start = (ImageView) view.findViewById(R.id.video_start);
        }
    }

    public void update(int position, RecyclerView recyclerView) {
        // Precondition: the row must have a bound view holder at that position, because the result
        // is used without a null check.
        ViewHolder holder = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);

        // Re-applies only the follow icon from the row's data, for example after the row list was
        // changed elsewhere.
        if (list.get(position).getYour_followed() == 2) {
            holder.guangzhu.setVisibility(View.INVISIBLE);
        } else if ((""+list.get(position).user.getId()).equals(SharePreferenceUtil.getInstance().getId())) {
            holder.guangzhu.setVisibility(View.INVISIBLE);
        } else {
            holder.guangzhu.setVisibility(View.VISIBLE);
            holder.guangzhu.setImageResource(R.mipmap.new_video_guanzhu);
        }
    }
    public void update_other(String follow, int position, RecyclerView recyclerView) {
        ViewHolder holder = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        if (follow != null) {
            // "关注" hides the icon, any other non-null value shows it, and null leaves it as it is.
            if (follow.equals("关注")) {
                holder.guangzhu.setVisibility(View.INVISIBLE);
            } else {
                holder.guangzhu.setVisibility(View.VISIBLE);
                holder.guangzhu.setImageResource(R.mipmap.new_video_guanzhu);
            }
        }
    }
    private void videoplay(final ViewHolder viewHolder, final int index) {
        if (viewHolder.getPosition() == index) {
            /**
             * 设置使主视图surfaceView处于顶层；并设置背景透明。
             */

            viewHolder.video_view.setZOrderOnTop(true);
            // These calls keep the video surface in front of the row's other views with a
            // transparent background, so the cover image behind it shows until video frames
            // arrive.
            viewHolder.video_view.setZOrderMediaOverlay(true);
            viewHolder.video_view.getHolder().setFormat(PixelFormat.TRANSPARENT); //surfaceView背景透明设置
            viewHolder.video_view.setBackgroundColor(Color.parseColor("#00000000"));
            // A recycled holder may still carry the callback from an earlier bind. Removing it
            // keeps a second callback from reacting to the same surface.
            if (viewHolder.surfaceCallback != null) {
                viewHolder.video_view.getHolder().removeCallback(viewHolder.surfaceCallback);
            }
            viewHolder.video_view.getHolder().addCallback(viewHolder.surfaceCallback = new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // Remembered for playurl, playvid and replay, which attach the player to the
                    // surface without receiving it as a parameter.
                    mySurfaceHolder = holder;
                    holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
                    holder.setKeepScreenOn(true);
                    // Checked again here because the holder may have been rebound to another
                    // position between registration and surface creation.
                    if (viewHolder.getPosition() == index) {
                        // The first surface after a selection builds the player. Later surfaces
                        // for the same selection skip this and rely on the isDestroy branch.
                        if (onlyone == 0) {
                            onlyone++;
                            initMyVideoView(holder ,viewHolder , index);
                        }
                        // A surface that comes back after being destroyed only gets the existing
                        // player reattached, so playback keeps its source and position.
                        if (isDestroy) {
                            isDestroy = false;
                            //  继播
                            replay();
                        }
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // Marks that the next surfaceCreated should reattach the player instead of
                    // rebuilding it.
                    isDestroy = true;

                    if (MyAppCation.aliyunVodPlayer_game != null) {
                        // Restores the cover only if playback had finished, so a paused or playing
                        // video does not get covered.
                        if (MyAppCation.aliyunVodPlayer_game.getPlayerState().toString().equals("Completed")) {
                            viewHolder.img.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    private void replay() {
        if (MyAppCation.aliyunVodPlayer_game != null) {
            // Only the display is attached; the player is not prepared or started here.
            MyAppCation.aliyunVodPlayer_game.setDisplay(mySurfaceHolder);
        }
    }

    private void initMyVideoView(SurfaceHolder holder, ViewHolder viewHolder, int index) {
        if (index == viewHolder.getPosition()) {
            /**
             * 如果aliyunVodPlayer对象仍然不为null，需要将其释放
             */
            if (MyAppCation.aliyunVodPlayer_game != null) {
                // The player is shared through MyAppCation, so an instance left from an earlier
                // selection or screen is stopped and released before the new one is built.
                MyAppCation.aliyunVodPlayer_game.stop();
                MyAppCation.aliyunVodPlayer_game.release();
            }
            // Cleared before initVodPlayer assigns a new instance, so the field never points at
            // the released player.
            MyAppCation.aliyunVodPlayer_game = null;

            //初始化播放器
            initVodPlayer(viewHolder);

            // currvideoid holds the video URL. When it is empty, the video is played by vid with
            // the STS credentials stored in SharePreferenceUtil, and currvideoid then holds the vid.
            currvideoid = list.get(select_position).first_story.first_video.getVideo_url();
            // The vid path below is chosen when the URL is empty, and then currvideoid is replaced
            // by the vid so getSTS can prepare the same video again.
            if (!currvideoid.isEmpty()) {
                // 有地址时按地址播放
                AliyunLocalSource.AliyunLocalSourceBuilder asb = new AliyunLocalSource.AliyunLocalSourceBuilder();
                asb.setSource(currvideoid);
                MyAppCation.aliyunVodPlayer_game.setDisplay(holder);
                MyAppCation.aliyunVodPlayer_game.prepareAsync(asb.build());
            } else {
                //播放器配置类
                AliyunVidSts vidSts = new AliyunVidSts();
                currvideoid = list.get(select_position).first_story.first_video.getVideo_id();
                vidSts.setVid(currvideoid);
                vidSts.setAcId(SharePreferenceUtil.getInstance().getAccessKeyId());
                vidSts.setAkSceret(SharePreferenceUtil.getInstance().getAccessKeySecret());
                vidSts.setSecurityToken(SharePreferenceUtil.getInstance().getSecurityToken());
                MyAppCation.aliyunVodPlayer_game.setDisplay(holder);
                MyAppCation.aliyunVodPlayer_game.prepareAsync(vidSts);
            }

            //设置矩阵的模式
            MyAppCation.aliyunVodPlayer_game.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);

        }
    }

    private void playurl(String video_url) {
        // playurl reuses the existing player and its listeners. prepareAsync on the new source
        // ends in onPrepared, which starts playback.
        AliyunLocalSource.AliyunLocalSourceBuilder asb = new AliyunLocalSource.AliyunLocalSourceBuilder();
        asb.setSource(video_url);
        MyAppCation.aliyunVodPlayer_game.setDisplay(mySurfaceHolder);
        MyAppCation.aliyunVodPlayer_game.prepareAsync(asb.build());
        MyAppCation.aliyunVodPlayer_game.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
    }

    private void playvid(String vid) {
        // Stored first so that an STS error on this vid lets getSTS prepare the same vid with new
        // credentials.
        currvideoid = vid;
        AliyunVidSts vidSts = new AliyunVidSts();
        vidSts.setVid(vid);
        vidSts.setAcId(SharePreferenceUtil.getInstance().getAccessKeyId());
        vidSts.setAkSceret(SharePreferenceUtil.getInstance().getAccessKeySecret());
        vidSts.setSecurityToken(SharePreferenceUtil.getInstance().getSecurityToken());
        MyAppCation.aliyunVodPlayer_game.setDisplay(mySurfaceHolder);
        MyAppCation.aliyunVodPlayer_game.prepareAsync(vidSts);
    }

    /**
     * 初始化播放器，并监听视频的各种状态
     */
    private void initVodPlayer(final ViewHolder viewHolder) {
        // The listeners set here stay on this instance for every later source given by playurl,
        // playvid or getSTS, and they all act on the viewHolder captured now.
        MyAppCation.aliyunVodPlayer_game = new AliyunVodPlayer(context);

        MyAppCation.aliyunVodPlayer_game.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Every prepareAsync ends here, so each new source starts playing as soon as it is
                // ready.
                MyAppCation.aliyunVodPlayer_game.start();
            }
        });
         /**
         * 当视频播放器第一次播放时触发的事件。
         */
        MyAppCation.aliyunVodPlayer_game.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                // bottom_btn and zaozao are hidden while the video plays and shown again on
                // completion.
                viewHolder.bottom_btn.setVisibility(View.INVISIBLE);
                viewHolder.zaozao.setVisibility(View.GONE);
                Log.e("当前清晰度" , MyAppCation.aliyunVodPlayer_game.getCurrentQuality() + "-----" );
                // The cover is hidden 100 ms after the first frame, not at once, so the row does
                // not show an empty surface before the frame is drawn.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewHolder.img.setVisibility(View.GONE);
                    }
                }, 100);
            }
        });

        MyAppCation.aliyunVodPlayer_game.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int arg0, int arg1, String msg) {
                Log.e("------------------" , "播放错误:" + msg);
                // Only errors whose message contains one of these phrases trigger new STS
                // credentials and a retry. All other errors are only logged and playback stays
                // stopped.
                if (msg.contains("鉴权过期，请重新获取新的鉴权信息") || msg.contains("服务器返回数据错误")
                        || msg.contains("播放错误:请求saas服务器错误")) {
                    //  鉴权失效时重新获取STS
                    getSTS();
                }

            }
        });

        /**
         * 完成回调
         * 播放正常完成时触发
         */
        MyAppCation.aliyunVodPlayer_game.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                Log.e("------------------" , "播放正常完成时触发");

                // The controls come back, and show_next picks an end overlay from whatever the
                // beans hold when playback ends.
                viewHolder.bottom_btn.setVisibility(View.VISIBLE);
                viewHolder.zaozao.setVisibility(View.VISIBLE);
                show_next(viewHolder);
            }
        });
        /**
         * 视频播放缓冲时每完成一个百分比时的回调事件
         */
        MyAppCation.aliyunVodPlayer_game.setOnBufferingUpdateListener(new IAliyunVodPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(int percent) {
                // Only logged; buffering progress changes nothing on screen.
                Log.e("-----------", "onBufferingUpdate--- " + percent);
            }
        });
        MyAppCation.aliyunVodPlayer_game.setOnChangeQualityListener(new IAliyunVodPlayer.OnChangeQualityListener() {
            @Override
            public void onChangeQualitySuccess(String finalQuality) {
                // Quality changes, successful or not, are only logged.
                Log.e("-----------", "onChangeQualitySuccess");
                Log.e("当前清晰度" , MyAppCation.aliyunVodPlayer_game.getCurrentQuality() + "-----" );

            }

            @Override
            public void onChangeQualityFail(int code, String msg) {
                Log.e("-----------", "onChangeQualityFail。。。" + code+" ,  "+msg);
            }
        });
        //开启原生日志
        MyAppCation.aliyunVodPlayer_game.enableNativeLog();
    }

    /**
     * Fetches the children of pid and shifts the two beans. Trace: the first story A with children
     * [B, C] leaves both beans as separate copies of [B, C]. A nextvideo tap to B with children
     * [D] moves [B, C] into curr and [D] into oneByOneNextBean. Had B's siblings been just [B],
     * that list would go to allnullBean and curr would stay null.
     */
    public void getonebyone_next(int pid) {
        String url;
        // An empty stored user id selects the endpoint for logged-out users; otherwise the
        // logged-in one is used. Both get the same headers and parameters.
        if (SharePreferenceUtil.getInstance().getId().isEmpty()) {
            url = Constant.HOME_ADDSTORYLINE;
        } else {
            url = Constant.HOME_ADDSTORYLINE_ISLOGIN;
        }

        OkHttpUtils.get()
                .url(url)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().get_onebyone_next("" + pid))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("获取子级故事线列表", response);

                        // The promotion has to come before the parse below, which replaces
                        // oneByOneNextBean with the new children.
                        if (cannull) {
                            //  下个接下个时，用 oneByOneNextBean 赋值 curr_oneByOneNextBean
                            curr_oneByOneNextBean = oneByOneNextBean;
                        }
                        //  在这里对当前是否是最后一个进行处理
                        if (curr_oneByOneNextBean != null && curr_oneByOneNextBean.data.size() == 1) {
                            // A sibling list with one entry is moved out, so show_next sees no
                            // siblings to cycle. The handlers still find the shown story in
                            // allnullBean.
                            allnullBean = curr_oneByOneNextBean;
                            curr_oneByOneNextBean = null;
                        }

                        // The parse must succeed and give a non-null data list, because its size
                        // is read right after.
                        oneByOneNextBean = new Gson().fromJson(response, OneByOneNextBean.class);

                        // Null, not an empty list, marks "no children", which is the value
                        // show_next and the nextvideo path test.
                        if (oneByOneNextBean.data.size() == 0) {
                            oneByOneNextBean = null;
                        }
                        // curr_oneByOneNextBean is filled only when it is null and this is not a
                        // "下个" response. It comes from a
                        // second parse of the same response, so it and oneByOneNextBean are
                        // separate objects. A like or follow recorded in one is not seen in the
                        // other.
                        if (curr_oneByOneNextBean == null && !cannull) {
                            // Reached on the first story, or after a sibling list moved to
                            // allnullBean. With no children curr stays null; otherwise it gets its
                            // own copy of the children.
                            if (oneByOneNextBean == null) {  //  都是空的
                                curr_oneByOneNextBean = null;
                            } else {
                                curr_oneByOneNextBean = new Gson().fromJson(response, OneByOneNextBean.class);
                            }
                        }
                        // Cleared after each response, so only the response to a nextvideo tap
                        // promotes the lists.
                        cannull = false;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // With the children unknown, the lists move on as for an empty response.
                        if (cannull) {
                            // A failed request shifts the lists like a response with no children:
                            // the promotion and the one-entry move still happen, and
                            // oneByOneNextBean becomes null.
                            curr_oneByOneNextBean = oneByOneNextBean;
                        }
                        if (curr_oneByOneNextBean != null && curr_oneByOneNextBean.data.size() == 1) {
                            allnullBean = curr_oneByOneNextBean;
                            curr_oneByOneNextBean = null;
                        }
                        oneByOneNextBean = null;
                        cannull = false;
                    }
                });
    }

    public void show_next(ViewHolder viewHolder) {
        // This picks the end-of-video overlay. If both lists are null, gameeng is shown. If only
        // curr_oneByOneNextBean is set, gamenext is shown without nextvideo. If oneByOneNextBean
        // is set, gamenext is shown without nextonebyonetoo, and without othervideo when
        // curr_oneByOneNextBean is null (the story's only sibling list moved to allnullBean).
        if (oneByOneNextBean == null && curr_oneByOneNextBean == null) {
            viewHolder.gameeng.setVisibility(View.VISIBLE);
        } else if (oneByOneNextBean == null && curr_oneByOneNextBean != null) {
            viewHolder.gamenext.setVisibility(View.VISIBLE);
            viewHolder.nextvideo.setVisibility(View.GONE);
            if (curr_oneByOneNextBean.data.size() == 1) {
                viewHolder.othervideoimg.setVisibility(View.GONE);
                viewHolder.othervideo.setVisibility(View.GONE);
            }
            // When the story on screen is the selected row's first story, othervideo is hidden,
            // because its sibling list holds its children, not stories beside it.
            if (list.get(select_position).getFirst_story_id() == pid) {
                viewHolder.othervideoimg.setVisibility(View.GONE);
                viewHolder.othervideo.setVisibility(View.GONE);
            }
        } else if (oneByOneNextBean != null) {
            viewHolder.gamenext.setVisibility(View.VISIBLE);
            viewHolder.nextonebyonetoo.setVisibility(View.GONE);
            if (curr_oneByOneNextBean == null || curr_oneByOneNextBean.data.size() == 1) {
                viewHolder.othervideoimg.setVisibility(View.GONE);
                viewHolder.othervideo.setVisibility(View.GONE);
            }
            if (list.get(select_position).getFirst_story_id() == pid) {
                viewHolder.othervideoimg.setVisibility(View.GONE);
                viewHolder.othervideo.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Fetches new STS credentials, stores them in SharePreferenceUtil and prepares currvideoid
     * again on the current player. A failed request is ignored, and playback stays stopped.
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
                        STSBean stsBean = new Gson().fromJson(response, STSBean.class);

                        // Stored values are read by every later playvid and initMyVideoView, so
                        // new credentials apply to the following videos too.
                        SharePreferenceUtil.getInstance().setAccessKeyId(stsBean.data.getAccessKeyId());
                        SharePreferenceUtil.getInstance().setAccessKeySecret(stsBean.data.getAccessKeySecret());
                        SharePreferenceUtil.getInstance().setSecurityToken(stsBean.data.getSecurityToken());
                        SharePreferenceUtil.getInstance().setExpriedTime(stsBean.data.getExpiration());
                        SharePreferenceUtil.getInstance().setSTSTime(stsBean.data.getBeiJinExpiration());


                        // The retry always uses the vid path. currvideoid must hold a vid here,
                        // which holds when the error came from a vid source.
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
     * Sends a like for pid. On success it plays the like animation, adds one to the shown count
     * and writes the new count and your_collected 2 into the object the shown story came from. A
     * failed request changes nothing.
     */
    private void dianzan(final ViewHolder viewHolder) {
        OkHttpUtils.post()
                .url(Constant.HOME_DIANZAN)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().add_dianzang("" + pid))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("点赞动画", response);
                        // R.drawable.dianzan must be an animation-list drawable, because
                        // getDrawable is cast to AnimationDrawable right after.
                        viewHolder.dianzan.setImageResource(R.drawable.dianzan);
                        zan = (AnimationDrawable) viewHolder.dianzan.getDrawable();
                        zan.start();
                        // The icon stays unclickable while the animation runs, so a second tap
                        // cannot send another like request meanwhile.
                        viewHolder.dianzan.setClickable(false);

                        // The new count comes from the text on screen plus one, for example "12"
                        // becomes 13, so the text must hold a plain integer.
                        viewHolder.dianzantext.setText("" + (Integer.parseInt(viewHolder.dianzantext.getText().toString()) + 1));

                        // The count and flag are written to the same object the like handler read,
                        // so the next tap on this story sends dianzan_del.
                        if (type.equals("首个")) {
                            list.get(select_position).first_story.story_count.setLike(Integer.parseInt(viewHolder.dianzantext.getText().toString()));
                            list.get(select_position).setYour_collected(2);
                        } else if (type.equals("其他")) {
                            curr_oneByOneNextBean.data.get(curr_index).story_count.setLike(Integer.parseInt(viewHolder.dianzantext.getText().toString()));
                            curr_oneByOneNextBean.data.get(curr_index).setYour_collected(2);
                        } else if (type.equals("下个")) {
                            if (curr_oneByOneNextBean == null) {
                                allnullBean.data.get(curr_index).story_count.setLike(Integer.parseInt(viewHolder.dianzantext.getText().toString()));
                                allnullBean.data.get(curr_index).setYour_collected(2);
                            } else {
                                curr_oneByOneNextBean.data.get(curr_index).story_count.setLike(Integer.parseInt(viewHolder.dianzantext.getText().toString()));
                                curr_oneByOneNextBean.data.get(curr_index).setYour_collected(2);
                            }
                        }

                        // 通过帧数获取时间
                        int time = 0;
                        // Total animation time is the sum of its frame durations. Ten frames of 50
                        // ms give 500 ms before the icon is clickable again.
                        for (int i = 0; i < zan.getNumberOfFrames(); i++) {
                            time += zan.getDuration(i);
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewHolder.dianzan.setClickable(true);
                            }
                        }, time);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Removes the like for pid through a DELETE on the endpoint with "/" and pid appended. On
     * success the icon and count go back down and your_collected becomes 1 on the shown story's
     * object.
     */
    private void dianzan_del(final ViewHolder viewHolder) {
        OkHttpUtils.delete()
                .url(Constant.HOME_DIANZAN_DEL + "/" + pid)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("删除点赞", response);
                        viewHolder.dianzan.setImageResource(R.mipmap.zan1);
                        // The count is the text on screen minus one, for example "13" becomes 12,
                        // and it is then copied into the data below.
                        viewHolder.dianzantext.setText("" + (Integer.parseInt(viewHolder.dianzantext.getText().toString()) - 1));
                        if (type.equals("首个")) {
                            list.get(select_position).setYour_collected(1);
                            list.get(select_position).first_story.story_count.setLike(Integer.parseInt(viewHolder.dianzantext.getText().toString()));
                        } else if (type.equals("其他")) {
                            curr_oneByOneNextBean.data.get(curr_index).setYour_collected(1);
                            curr_oneByOneNextBean.data.get(curr_index).story_count.setLike(Integer.parseInt(viewHolder.dianzantext.getText().toString()));
                        } else if (type.equals("下个")) {
                            if (curr_oneByOneNextBean == null) {
                                allnullBean.data.get(curr_index).setYour_collected(1);
                                allnullBean.data.get(curr_index).story_count.setLike(Integer.parseInt(viewHolder.dianzantext.getText().toString()));
                            } else {
                                curr_oneByOneNextBean.data.get(curr_index).setYour_collected(1);
                                curr_oneByOneNextBean.data.get(curr_index).story_count.setLike(Integer.parseInt(viewHolder.dianzantext.getText().toString()));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Sends a follow for the author of the shown story. The first-story path uses the row's user
     * id, and bean entries use getUser_id.
     */
    private void guangzhu(final ViewHolder viewHolder) {

        // Stays null when type matches none of the three values, and null is then passed to
        // add_guanzhu.
        String follow_id = null;
        if (type.equals("首个")) {
            follow_id = ""+list.get(select_position).user.getId();
        } else if (type.equals("其他")) {
            follow_id = ""+curr_oneByOneNextBean.data.get(curr_index).getUser_id();
        } else if (type.equals("下个")) {
            if (curr_oneByOneNextBean == null) {
                follow_id = ""+allnullBean.data.get(curr_index).getUser_id();
            } else {
                follow_id = ""+curr_oneByOneNextBean.data.get(curr_index).getUser_id();
            }
        }

        OkHttpUtils.post()
                .url(Constant.HOME_FOLLOW)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().add_guanzhu(follow_id))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("关注", response);

                        // The flag is set on the same object updateview and the bind read, so a
                        // later redraw of this story keeps the icon hidden.
                        if (type.equals("首个")) {
                            list.get(select_position).setYour_followed(2);
                        } else if (type.equals("其他")) {
                            curr_oneByOneNextBean.data.get(curr_index).setYour_followed(2);
                        } else if (type.equals("下个")) {
                            if (curr_oneByOneNextBean == null) {
                                allnullBean.data.get(curr_index).setYour_followed(2);
                            } else {
                                curr_oneByOneNextBean.data.get(curr_index).setYour_followed(2);
                            }
                        }

                        Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
                        // Hidden at once, without a rebind.
                        viewHolder.guangzhu.setVisibility(View.INVISIBLE);
                        if (type.equals("首个")) {
                            // Only in "首个" mode, every row by the same author is also marked with
                            // your_followed 2, so rows bound later hide their follow icon. Bean
                            // entries by that author keep their own flag.
                            for (int i = 0 ; i< list.size() ; i++){
                                if (list.get(i).user.getId() == list.get(select_position).user.getId()){
                                    list.get(i).setYour_followed(2);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

}
