/*
 * Shows the app's dialogs, popups and side panel as static helpers, and sends the small HTTP
 * requests their buttons trigger. The requests cover blocking, disliking a video, sharing,
 * comments, rankings, saving unpublished videos and a list the log tags call a time machine. Each
 * show method inflates a layout, wires click listeners and keeps the dialog in a static field, so
 * its handlers and other classes can dismiss it. Every request sends the same bearer token and
 * versioned Accept header, parses JSON with Gson, then updates views or broadcasts an action
 * string that other screens listen for. Comment paging and the time-machine lists keep their data
 * and adapters in static fields, so only one such dialog can work correctly at a time.
 */
package com.obdalor.doupai.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.obdalor.doupai.R;
import com.obdalor.doupai.activity.FaBuDetailsActivity;
import com.obdalor.doupai.activity.LoginDialogActivity;
import com.obdalor.doupai.activity.MyInfoActivity;
import com.obdalor.doupai.activity.MyWallet;
import com.obdalor.doupai.activity.SetActivity;
import com.obdalor.doupai.adapter.DialogChatAdapter;
import com.obdalor.doupai.adapter.DialogRankAdapter;
import com.obdalor.doupai.adapter.FlyAdapter;
import com.obdalor.doupai.adapter.FlyJIAdapter;
import com.obdalor.doupai.adapter.FlyJINewAdapter;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.entity.ChatBean;
import com.obdalor.doupai.entity.FabuBean;
import com.obdalor.doupai.entity.FlyBean;
import com.obdalor.doupai.entity.FlyJIBean;
import com.obdalor.doupai.entity.FlyJINewBean;
import com.obdalor.doupai.entity.GetSignBean;
import com.obdalor.doupai.entity.OneByOneNextBean;
import com.obdalor.doupai.entity.OneByOneVideoBean;
import com.obdalor.doupai.entity.RankBean;
import com.obdalor.doupai.entity.VideoBean;
import com.obdalor.doupai.entity.ZhenTanFreeTimes;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.obdalor.doupai.view.RoundBGImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.Call;

public class MyAlertDialog {
    /**
     * Created on the first videoloading call and reused for later progress updates until
     * videoloading_cancel dismisses it and resets it to null.
     */
    public static Dialog video_loading;
    /**
     * Title view inside video_loading; each videoloading call rewrites its text with the latest
     * percentage.
     */
    static TextView videoloading_title;
    /**
     * Each Dialog field holds whichever dialog its show method opened last, and a new call
     * overwrites the reference. Most button handlers dismiss the dialog and then set the field
     * back to null.
     */
    public static Dialog login_dialoging;
    public static Dialog stroryset_dialog;
    public static Dialog jubao_dialog;
    public static Dialog chat_dialog;
    public static Dialog savevideo_dialog;
    public static Dialog savestoryvideo_dialog;
    public static Dialog qiandao_dialog;
    /**
     * Frame animation on the slot for the current series in showqiandao; the delayed runnable
     * assigns it just before starting it.
     */
    public static AnimationDrawable anim_qiandao;
    public static Dialog choicegame_dialog;
    public static Dialog delvideo_dialog;
    public static Dialog paychoice_dialog;
    public static Dialog watchchoice_dialog;

    /**
     * Asks for confirmation before calling lahei_api for uid. It reuses the dialog_savevideo
     * layout and replaces the title with the warning that this person's videos will no longer be
     * recommended. jubao_dialog is shared with showjubao, so opening one replaces the reference
     * the other holds.
     */
    public static void showlahei(final Context context, final int uid) {
        jubao_dialog = new Dialog(context, R.style.LoginDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_savevideo, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText("拉黑此人后,TA的视频不会再推荐给你,确定要拉黑吗?");
        TextView deter = (TextView) view.findViewById(R.id.deter);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        jubao_dialog.setContentView(view);
        jubao_dialog.show();
        deter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jubao_dialog.dismiss();
                jubao_dialog = null;
                // The success toast appears as soon as the request is queued; it does not wait for
                // lahei_api's response, which is only logged.
                lahei_api(uid);
                Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jubao_dialog.dismiss();
                jubao_dialog = null;
            }
        });
    }

    /**
     * Posts uid with the three headers every request in this class sends: JSON content type, the
     * stored access token as a bearer token, and an Accept type that embeds
     * MyInterface.versionName(). The response is only logged and errors are ignored, so callers
     * get no result back.
     */
    public static void lahei_api(int uid) {
        OkHttpUtils.post().url(Constant.HOME_LAHEI)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().add_lahei("" + uid))
                .build().execute(new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("拉黑", response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Confirmation dialog built from dialog_tips. Confirming dismisses it and shows a success
     * toast locally; cancel only dismisses it.
     */
    public static void showjubao(final Context context) {
        jubao_dialog = new Dialog(context, R.style.LoginDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tips, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView deter = (TextView) view.findViewById(R.id.deter);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        jubao_dialog.setContentView(view);
        jubao_dialog.show();
        deter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jubao_dialog.dismiss();
                jubao_dialog = null;
                Toast.makeText(context, "举报成功", Toast.LENGTH_SHORT).show();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jubao_dialog.dismiss();
                jubao_dialog = null;
            }
        });
    }


    /**
     * Popup opened by showmore and its content view; each call replaces both.
     */
    private static PopupWindow mPopupWindow;
    private static View mPopView;

    /**
     * Shows a wrap-content popup below image with two entries, which open showjubao or
     * showlahei(uid). Each entry opens its dialog first, then dismisses the popup and nulls it.
     * Touches outside the popup also close it.
     */
    public static void showmore(final Activity context, ImageView image, final int uid) {
        mPopView = context.getLayoutInflater().inflate(
                R.layout.popwindow_more, null); // 这里是获取自定义布局的
        mPopupWindow = new PopupWindow(mPopView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView jubao = (TextView) mPopView.findViewById(R.id.jubao);
        TextView lahei = (TextView) mPopView.findViewById(R.id.lahei);

        jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showjubao(context);
                mPopupWindow.dismiss();
                mPopupWindow = null;
            }
        });
        lahei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showlahei(context, uid);
                mPopupWindow.dismiss();
                mPopupWindow = null;
            }
        });
        mPopupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        image.getLocationOnScreen(location);

        Rect frame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // showAsDropDown places the popup's top-left corner at the image's bottom-left plus the
        // offset, so it starts 200 px right of the image's left edge.
        mPopupWindow.showAsDropDown(image, 200, 0);
    }

    /**
     * Side panel popup used by showset; recreated on every call.
     */
    private static PopupWindow setPopupWindow;
    private static View setPopView;

    /**
     * Slides a panel in from the right edge with wallet, settings and profile entries, and dims
     * the activity to half opacity until the panel closes. Each entry opens its screen only when a
     * user id is stored, otherwise it calls showlogin. The panel is dismissed either way.
     */
    public static void showset(final Activity context, ImageView image) {
        setPopView = context.getLayoutInflater().inflate(
                R.layout.popwindow_myset, null); // 这里是获取自定义布局的
        setPopupWindow = new PopupWindow(setPopView,
                ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.getHeightPx(context));
        LinearLayout mywallet = (LinearLayout) setPopView.findViewById(R.id.mywallet);
        LinearLayout myset = (LinearLayout) setPopView.findViewById(R.id.myset);
        LinearLayout mydata = (LinearLayout) setPopView.findViewById(R.id.mydata);

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mydata.getLayoutParams(); //取控件当前的布局参数
        // Clipping is disabled further down, so the panel can draw under the status bar. Pushing
        // the first entry down by the status-bar height keeps it visible.
        linearParams.topMargin = DisplayUtils.getStatusHeight(context);
        mydata.setLayoutParams(linearParams); //使设置好的布局参数应用到控件


        mywallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored id means no one is logged in; all three entries use the same
                // check.
                if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    ActivityManager.getInstance().startNextActivity(MyWallet.class);
                }else{
                    showlogin(context);
                }
                setPopupWindow.dismiss();
                setPopupWindow = null;
            }
        });
        myset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    ActivityManager.getInstance().startNextActivity(SetActivity.class);
                }else{
                    showlogin(context);
                }
                setPopupWindow.dismiss();
                setPopupWindow = null;
            }
        });
        mydata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    ActivityManager.getInstance().startNextActivity(MyInfoActivity.class);
                }else{
                    showlogin(context);
                }
                setPopupWindow.dismiss();
                setPopupWindow = null;
            }
        });
        //动画效果
        setPopupWindow.setFocusable(true);
        setPopupWindow.setClippingEnabled(false);
        setPopupWindow.setAnimationStyle(R.style.PopRight);
        setPopupWindow.setOutsideTouchable(true);

        setPopupWindow.showAtLocation(context.getLayoutInflater().inflate(R.layout.fragment_my, null), Gravity.RIGHT, 0, 0);

        // Window alpha 0.5 dims the whole activity behind the panel. The dismiss listener resets
        // it to 1.0, so every way of closing the panel restores full opacity.
        final WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 0.5f;
        context.getWindow().setAttributes(lp);

        setPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override // PopupWindow.OnDismissListener
            public void onDismiss() {
                final WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1.0f;
                context.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Posts the video id to the dislike endpoint. On success it broadcasts the bare action
     * "MainActivity", which reaches any receiver registered for it, then shows a toast. On failure
     * it only shows a toast.
     */
    public static void notlike_api(int id, final Context context) {
        OkHttpUtils.post().url(Constant.HOME_NOTLIKE)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().add_notlike("" + id))
                .build().execute(new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("不喜欢的视频", response);
                Intent intent = new Intent("MainActivity");
                context.sendBroadcast(intent);
                Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Share sheet opened by showshare; every button handler dismisses it and sets it to null.
     */
    public static Dialog share_dialog;

    /**
     * Full-screen share sheet for story_id. type decides which rows show and which base URL is
     * used: 3, 5 and 6 each have their own base, and every other value, 4 included, uses
     * Constant.SHAREURL. Platform rows hand off to whereShare with the same arguments; the copy,
     * report and dislike rows are handled here.
     */
    public static void showshare(Context context, final String name, final String explain, final int story_id,
                                 final String img, final int type) {
        share_dialog = new Dialog(context, R.style.ChatDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        LinearLayout wechat = (LinearLayout) view.findViewById(R.id.wechat);
        LinearLayout WechatZone = (LinearLayout) view.findViewById(R.id.wechat_zone);
        LinearLayout Copy = (LinearLayout) view.findViewById(R.id.copy);
        LinearLayout Qq = (LinearLayout) view.findViewById(R.id.qq);
        LinearLayout QqZone = (LinearLayout) view.findViewById(R.id.qq_zone);
        LinearLayout Weibo = (LinearLayout) view.findViewById(R.id.weibo);
        RelativeLayout Cancel = (RelativeLayout) view.findViewById(R.id.cancel);
        LinearLayout Lin = (LinearLayout) view.findViewById(R.id.lin);
        LinearLayout Jubao = (LinearLayout) view.findViewById(R.id.jubao);
        LinearLayout Notlike = (LinearLayout) view.findViewById(R.id.notlike);//不喜欢的视频
        LinearLayout Linmore = (LinearLayout) view.findViewById(R.id.linmore);//更多

        // An alpha of 230 out of 255 leaves the panel background about 90 percent opaque.
        Lin.getBackground().setAlpha(230);//0~255透明度值
        // Logged-out users never see the more row, whatever type is.
        if (SharePreferenceUtil.getInstance().getId().isEmpty()) {
            Linmore.setVisibility(View.GONE);
        }
        // INVISIBLE keeps a hidden entry's space, so the remaining entries stay where they are,
        // while GONE removes the whole more row. Type 3 hides dislike; 4 hides the more row; 5 and
        // 6 hide dislike and report; other values leave everything visible.
        if (type == 3) {
        Notlike.setVisibility(View.INVISIBLE);}
        else if (type == 4){
            Linmore.setVisibility(View.GONE);
        }else if (type == 5){
            Notlike.setVisibility(View.INVISIBLE);
            Jubao.setVisibility(View.INVISIBLE);
        }else if (type == 6){
            Notlike.setVisibility(View.INVISIBLE);
            Jubao.setVisibility(View.INVISIBLE);
        }
        share_dialog.setContentView(view);
        Window dialogWindow = share_dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Zero offsets plus MATCH_PARENT in both directions stretch the dialog window over the
        // whole screen.
        lp.x = 0; // 新位置X坐标  
        lp.y = 0; // 新位置Y坐标  
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度  
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT; // 高度  
        dialogWindow.setAttributes(lp);
        share_dialog.show();


        Copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies base plus story_id, using the same type-to-base mapping as whereShare.
                // For example, type 6 with story_id 42 copies MoreFenZiSHAREURL followed by "42".
                if (type == 3) {
                    cmb.setText(Constant.SHAREURL_ONEBYONE + story_id);
                }else if (type == 5){
                    cmb.setText(Constant.ZhenTanSHAREURL + story_id);
                } else if (type == 6){
                    cmb.setText(Constant.MoreFenZiSHAREURL + story_id);
                } else{
                    cmb.setText(Constant.SHAREURL + story_id);
                }
                Toast.makeText(context, "复制成功~", Toast.LENGTH_SHORT).show();
                share_dialog.dismiss();
                share_dialog = null;
            }
        });
        Jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showjubao(context);
                share_dialog.dismiss();
                share_dialog = null;
            }
        });
        Notlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes right after the request starts; notlike_api's toast reports the
                // result later.
                notlike_api(story_id,context);
                share_dialog.dismiss();
                share_dialog = null;
            }
        });


        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share SDK's platform NAME constants pick the target, and the sheet is
                // dismissed after handing off.
                whereShare(Wechat.NAME, context, name, explain, story_id, img, type);
                share_dialog.dismiss();
                share_dialog = null;
            }
        });
        WechatZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whereShare(WechatMoments.NAME, context, name, explain, story_id, img, type);
                share_dialog.dismiss();
                share_dialog = null;
            }
        });
        Qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whereShare(QQ.NAME, context, name, explain, story_id, img, type);
                share_dialog.dismiss();
                share_dialog = null;
            }
        });
        QqZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whereShare(QZone.NAME, context, name, explain, story_id, img, type);
                share_dialog.dismiss();
                share_dialog = null;
            }
        });
        Weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whereShare(SinaWeibo.NAME, context, name, explain, story_id, img, type);
                share_dialog.dismiss();
                share_dialog = null;
            }
        });
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                share_dialog.dismiss();
                share_dialog = null;
            }
        });
    }

    /**
     * Configures a one-key share for the given platform name and opens it. The link is the base
     * chosen from sharetype plus story_id, and it serves as the title link, page URL and site URL.
     * explain becomes the title and img the image URL.
     */
    private static void whereShare(String type, final Context context, final String name, final String explain, final int story_id,
                                   final String img, int sharetype) {
        String url = Constant.SHAREURL;
        // Type 5 also calls use_share before the share UI opens, so that request goes out whether
        // the share later completes or is cancelled.
        if (sharetype == 3) {
            url = Constant.SHAREURL_ONEBYONE;
        } else if (sharetype == 5){
            url = Constant.ZhenTanSHAREURL;
            use_share(context);
        } else if (sharetype == 6){
            url = Constant.MoreFenZiSHAREURL;
        }
        OnekeyShare oks = new OnekeyShare();
        // setPlatform is called only for a non-null name; with null, the share GUI opens without a
        // fixed target platform.
        if (type != null) {
            oks.setPlatform(type);
        }
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(explain);// 标题
        oks.setTitleUrl(url + story_id);// 标题链接
        oks.setText("人生岔路无法选择 ，你来选择你的道路。");// 分享显示的内容
        oks.setImageUrl(img);// 图片地址
        oks.setUrl(url + story_id);// 网址

        oks.setSite("鹿地里");

        oks.setSiteUrl(url + story_id);// 站点地址
        // The callback only logs the outcome; no app state depends on it.
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                Log.e("分享", "onError");
            }

            @Override
            public void onComplete(Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {
                Log.e("分享", "onComplete");
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                Log.e("分享", "onCancel");
            }
        });
        // 启动分享GUI
        oks.show(context);

    }

    /**
     * Posts the share event, parses the reply into ZhenTanFreeTimes and broadcasts its play chance
     * as the string extra "times" under the action "ZhenTanVideoActivity". Errors are ignored, so
     * no broadcast is sent on failure.
     */
    private static void use_share(final Context context) {
        OkHttpUtils.post().url(Constant.HOME_ZHENTAN_CANUSETIMES)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().use_share())
                .build().execute(new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("用户_激活分享参与机会'-----------", response);
                ZhenTanFreeTimes bean = new Gson().fromJson(response, ZhenTanFreeTimes.class);
                Intent intent = new Intent("ZhenTanVideoActivity");
                intent.putExtra("times", ""+bean.data.getPlay_chance());
                context.sendBroadcast(intent);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Posts to the share-status endpoint with no parameters and only logs the reply.
     */
    private static void addshare() {
        OkHttpUtils.post().url(Constant.HOME_ADDSTORYSET_ISSHARE)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .build().execute(new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("是否已分享", response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }


    /**
     * Full-screen editor for one branch choice before publishing. bundle must hold currentid,
     * imgpath, videopath, size and who. A currentid ending in "-1" selects the left choice, any
     * other ending the right. list maps choice ids to recorded entries and is only read to show
     * the opposite choice's text. Confirming forwards the media fields and the typed texts to
     * FaBuDetailsActivity.
     */
    public static void showNewStrorySet(final Context context, final Bundle bundle, Map<String, FabuBean> list) {
        stroryset_dialog = new Dialog(context, R.style.ChatDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_stroryset, null);
        ImageView back = (ImageView) view.findViewById(R.id.back);
        TextView title = (TextView) view.findViewById(R.id.title);
        ImageView imagebg = (ImageView) view.findViewById(R.id.img_bg);
        ImageView image = (ImageView) view.findViewById(R.id.img);
        EditText editleft = (EditText) view.findViewById(R.id.editleft);
        EditText editright = (EditText) view.findViewById(R.id.editright);
        RoundBGImageView icon = (RoundBGImageView) view.findViewById(R.id.icon);
        TextView name = (TextView) view.findViewById(R.id.name);
        EditText edit = (EditText) view.findViewById(R.id.edittext);
        Button deter = (Button) view.findViewById(R.id.deter);
        LinearLayout linear = (LinearLayout) view.findViewById(R.id.bottom_lin);

        stroryset_dialog.setContentView(view);
        Window dialogWindow = stroryset_dialog.getWindow();
        // Bottom gravity, MATCH_PARENT size and FLAG_FULLSCREEN together make the dialog cover the
        // screen and hide the status bar.
        dialogWindow.setGravity(Gravity.BOTTOM);    //此处可以设置dialog显示的位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        lp.x = 0;         //新位置X坐标
        lp.y = 0;        //新位置Y坐标
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        stroryset_dialog.show();
        title.setText("视频编辑");
        name.setText(SharePreferenceUtil.getInstance().getNickname());
        // Alpha 204 out of 255 leaves the bottom bar about 80 percent opaque; 51 leaves each
        // input's background about 20 percent opaque.
        linear.getBackground().setAlpha(204);
        editleft.getBackground().setAlpha(51);
        editright.getBackground().setAlpha(51);
        edit.getBackground().setAlpha(51);
        // Checks the last two characters of currentid. With "00-1", which ends in "-1", the left
        // input becomes editable. The sibling key drops the final character and appends "2",
        // giving "00-2", and that entry's choice_text fills the right side as read-only. For
        // "00-2", the else branch builds "00-1" instead.
        if (bundle.getString("currentid").substring(bundle.getString("currentid").length() - 2,
                bundle.getString("currentid").length()).equals("-1")) {//选左边  sception_id  00-1
            editleft.setVisibility(View.VISIBLE);
            editright.setVisibility(View.GONE);
            editleft.setFocusable(true);
            editleft.setFocusableInTouchMode(true);
            editleft.setClickable(true);
            // If the map has no sibling entry, the read-only side stays empty.
            if (list.
                    get(bundle.getString("currentid").substring(0, bundle.getString("currentid").length() - 1) + "2") != null) {
                editright.setText(list.get(bundle.getString("currentid").
                        substring(0, bundle.getString("currentid").length() - 1) + "2").getChoice_text());
            }

            editright.setFocusable(false);
            editright.setFocusableInTouchMode(false);
        } else {//选右边
            editright.setVisibility(View.VISIBLE);
            editleft.setVisibility(View.GONE);
            editright.setFocusable(true);
            editright.setFocusableInTouchMode(true);
            editright.setClickable(true);
            if (list.get(bundle.getString("currentid").
                    substring(0, bundle.getString("currentid").length() - 1) + "1") != null) {
                editleft.setText(list.get(bundle.getString("currentid").
                        substring(0, bundle.getString("currentid").length() - 1) + "1").getChoice_text());
            }
            editleft.setFocusable(false);
            editleft.setFocusableInTouchMode(false);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stroryset_dialog.dismiss();
                stroryset_dialog = null;
            }
        });
        // Both images load from the local file path in imgpath. The background copy is blurred by
        // BlurTransformation and the foreground shows it unblurred, with default_my as placeholder
        // and error image.
        Glide.with(context).load("file://" + bundle.get("imgpath")).dontAnimate()
                .placeholder(R.mipmap.default_my).error(R.mipmap.default_my)
                .bitmapTransform(new BlurTransformation(context, 14, 2))
                .into(imagebg);
        Picasso.with(context).load("file://" + bundle.get("imgpath")).placeholder(R.mipmap.default_my).error(R.mipmap.default_my).into(image);

        // The avatar loads only when a URL is stored; otherwise the icon keeps its layout image.
        if (!SharePreferenceUtil.getInstance().getAvatar_url().isEmpty())
            Picasso.with(context)
                    .load(SharePreferenceUtil.getInstance().getAvatar_url())
                    .error(R.mipmap.default_my)
                    .into(icon);
        deter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same suffix rule as above, so only the editable side is validated. That
                // side and the title must both be non-empty, and the choice must be at most 8
                // characters. A 9-character choice, for example, is rejected with a toast and the
                // dialog stays open.
                if (bundle.getString("currentid").substring(bundle.getString("currentid").length() - 2
                        , bundle.getString("currentid").length()).equals("-1")) {//选左边  sception_id  00-1
                    if (editleft.getText().toString().isEmpty() || edit.getText().toString().isEmpty()) {
                        Toast.makeText(context, "请输入完整的信息", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (editleft.getText().toString().length() > 8) {
                        Toast.makeText(context, "请输入8个字符", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {//选右边
                    if (editright.getText().toString().isEmpty() || edit.getText().toString().isEmpty()) {
                        Toast.makeText(context, "请输入完整的信息", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (editright.getText().toString().length() > 8) {
                        Toast.makeText(context, "请输入8个字符", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Only these fields are passed on, and currentid is not among them. choice_text
                // carries whichever side was editable.
                Bundle b = new Bundle();
                b.putString("who", bundle.getString("who"));
                b.putString("imgpath", bundle.getString("imgpath"));
                b.putString("videopath", bundle.getString("videopath"));
                b.putString("size", bundle.getString("size"));
                if (bundle.getString("currentid").substring(bundle.getString("currentid").length() - 2
                        , bundle.getString("currentid").length()).equals("-1")) {
                    b.putString("choice_text", editleft.getText().toString());
                } else {
                    b.putString("choice_text", editright.getText().toString());
                }
                b.putString("gettitle", edit.getText().toString());
                // Launched through ActivityManager for a result with request code 1, and the
                // editor then closes.
                ActivityManager.getInstance().startNextActivitywithBundle_ForResult_go(FaBuDetailsActivity.class, b, 1);
                stroryset_dialog.dismiss();
                stroryset_dialog = null;
            }
        });
    }


    /**
     * Comment paging state shared by showchat, getchat_list and addchat: total pages from the last
     * response, page size 20, the page last requested, the accumulated comments and the adapter
     * showing them. Because it is static, showchat must reset it every time it opens a sheet.
     */
    private static int showchat_allpage;
    private static int showchat_current_count = 20;
    private static int showchat_current_page = 1;
    private static List<ChatBean.Data> chatlist;
    private static DialogChatAdapter chat_adapter;

    /**
     * Opens the bottom comment sheet for storyid and loads page 1. The three data arguments only
     * feed the comment-count header. list is used when non-null, otherwise onebyonelist, otherwise
     * curr_oneByOneNextBean at curr_index. One of them must be non-null, and position or
     * curr_index must be valid in it.
     */
    public static void showchat(final Context context, final int storyid, final TextView chattext, final List<VideoBean.Data> list,
                                final int position, final List<OneByOneVideoBean.Data> onebyonelist, final OneByOneNextBean curr_oneByOneNextBean,
                                final int curr_index) {
       // Resets the static paging state so a previous story's comments and adapter are not reused
       // here.
       showchat_current_page = 1;
        showchat_current_count = 20;
        chatlist=null;
        chat_adapter = null;


        chat_dialog = new Dialog(context, R.style.ChatDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_chat, null);
        ImageView back = (ImageView) view.findViewById(R.id.back);
        TextView notext = (TextView) view.findViewById(R.id.notext);
        TextView count = (TextView) view.findViewById(R.id.count);
        ListView listview = (ListView) view.findViewById(R.id.listview);
        final EditText edit = (EditText) view.findViewById(R.id.edit);
        LinearLayout lin = (LinearLayout) view.findViewById(R.id.lin);
        lin.getBackground().setAlpha(230);
        TextView send = (TextView) view.findViewById(R.id.send);

        RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        //禁用下拉刷新
        refreshLayout.setEnableRefresh(false);
        //设置底部加载动画
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        //设置上拉加载监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Loads the next page while the last response reported more pages. For example,
                // with 3 total pages, the calls on page 1 and page 2 each advance and fetch; on
                // page 3 the footer is marked as having no more data.
                if (showchat_current_page < showchat_allpage) {
                    // The footer finishes before the request is sent, so the load-more spinner
                    // does not wait for the response.
                    refreshlayout.finishLoadMore();//传入false表示加载失败
                    showchat_current_page = showchat_current_page + 1;
                    getchat_list(storyid, listview, context, count, chattext, list, position,
                            notext, onebyonelist,curr_oneByOneNextBean,curr_index,showchat_current_page,showchat_current_count);
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();//完成加载并标记没有更多数据
                }
            }
        });


        // The input starts non-focusable so the keyboard does not open with the sheet. A tap makes
        // it focusable, aligns the text left and shows the send button.
        edit.setFocusable(false);
        edit.setFocusableInTouchMode(false);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit.setFocusable(true);
                edit.setFocusableInTouchMode(true);
                edit.requestFocus();
                edit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                send.setVisibility(View.VISIBLE);
            }
        });
        chat_dialog.setContentView(view);
        Window dialogWindow = chat_dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);    //此处可以设置dialog显示的位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
        lp.x = 0;         //新位置X坐标
        lp.y = 0;            //新位置Y坐标
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
        chat_dialog.show();

        getchat_list(storyid, listview, context, count, chattext, list, position,
                notext, onebyonelist,curr_oneByOneNextBean,curr_index,showchat_current_page,showchat_current_count);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting needs a stored user id. Logged-out users get only a toast here, not the
                // login screen.
                if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {
                    if (edit.getText().toString().isEmpty()) {
                        Toast.makeText(context, "请输入内容", Toast.LENGTH_SHORT).show();
                    } else {
                        addchat(storyid, context, listview, count, edit.getText().toString(), chattext, list, position,
                                notext, onebyonelist,curr_oneByOneNextBean,curr_index);
                        // addchat reloads from page 1, so the no-more-data flag is cleared to let
                        // load-more work again. The input then returns to its centered, unfocused
                        // state and the send button hides.
                        refreshLayout.setNoMoreData(false);
                        edit.setText("");
                        edit.setFocusable(false);
                        edit.setFocusableInTouchMode(false);
                        send.setVisibility(View.GONE);
                        edit.setGravity(Gravity.CENTER);
                    }

                } else {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                }

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only dismisses; chat_dialog keeps its reference until the next showchat
                // overwrites it.
                chat_dialog.dismiss();
            }
        });

    }

    /**
     * Fetches one page of comments and merges it into the static chatlist. The last two parameters
     * shadow the static fields of the same names, so the first-page check uses the page this
     * request asked for. showchat_allpage is updated from the response's pagination for later
     * load-more decisions.
     */
    private static void getchat_list(int storyid,
                                     final ListView listview, final Context context, final TextView count, final TextView chattext,
                                     final List<VideoBean.Data> list, final int position, final TextView notext
            , final List<OneByOneVideoBean.Data> onebyonelist, final OneByOneNextBean curr_oneByOneNextBean, final int curr_index,
                                     int showchat_current_page, int showchat_current_count) {
        OkHttpUtils.get().url(Constant.HOME_COMMENT)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().getchat_list("" + storyid, (showchat_current_page) + "", (showchat_current_count) + ""))
                .build().execute(new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("获取评论", response);
                ChatBean bean = new Gson().fromJson(response, ChatBean.class);
                // The count header comes from the caller's list at position (a relay's from its
                // own list or next-relay bean), not from this response.
                if (list != null) {
                    count.setText("评论 " + list.get(position).story_count.getComment() + "条");
                } else if (onebyonelist != null) {
                    count.setText("评论 " + onebyonelist.get(position).first_story.story_count.getComment() + "条");
                } else {
                    count.setText("评论 " + curr_oneByOneNextBean.data.get(curr_index).story_count.getComment() + "条");
                }
                showchat_allpage = bean.meta.pagination.getTotal_pages();
                // An empty data array in this response shows the no-comments text; any items hide
                // it.
                if (bean.data.size() == 0) {
                    notext.setVisibility(View.VISIBLE);
                } else {
                    notext.setVisibility(View.GONE);
                }
                // Page 1 replaces the accumulated list with this response's data and later pages
                // append to it, so the adapter ends up showing every page loaded so far.
                if (showchat_current_page == 1) {
                    if (chatlist == null) {
                        chatlist = bean.data;
                    }else{
                        chatlist.clear();
                        chatlist= bean.data;
                    }
                } else {
                    chatlist.addAll(bean.data);
                }

                // The adapter is built once per sheet, because showchat resets it to null. Later
                // responses hand it the accumulated list and refresh the view.
                if (chat_adapter == null) {
                    chat_adapter = new DialogChatAdapter(context, bean.data);
                    listview.setAdapter(chat_adapter);
                } else {
                    chat_adapter.setlist(chatlist);
                    chat_adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Posts content as a new comment on storyid. On success the list reloads from page 1, using
     * the same views and the same count source.
     */
    private static void addchat(int storyid, final Context context, final ListView listview, final TextView count,
                                String content, final TextView chattext, final List<VideoBean.Data> list, final int position,
                                final TextView notext, final List<OneByOneVideoBean.Data> onebyonelist, final OneByOneNextBean curr_oneByOneNextBean,
                                final int curr_index) {
        OkHttpUtils.post().url(Constant.HOME_COMMENT)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().addchat("" + storyid, "1", content))
                .build().execute(new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("新增评论", response);
                // After a comment is posted, paging restarts and the list reloads from page 1,
                // replacing what is already shown.
                showchat_current_page = 1;
                getchat_list(storyid, listview, context, count, chattext, list, position, notext,
                        onebyonelist,curr_oneByOneNextBean,curr_index,showchat_current_page,showchat_current_count);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Ranking sheet opened by showrank; its back button dismisses it without clearing this field.
     */
    public static Dialog rank_dialog;

    /**
     * Bottom sheet with two ranking lists, switched by two radio buttons. Opening it requests the
     * first ranking for story_id into listview1. The radio handlers only swap visibility, using
     * INVISIBLE so both lists keep their space.
     */
    public static void showrank(Context context, int story_id) {

        rank_dialog = new Dialog(context, R.style.ChatDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rank, null);
        ListView listview1 = (ListView) view.findViewById(R.id.listview_tongguang);//通关榜
        ListView listview2 = (ListView) view.findViewById(R.id.listview_tuhao);//土豪榜
        ImageView back = (ImageView) view.findViewById(R.id.back);
        RadioButton tonguan = (RadioButton) view.findViewById(R.id.tongguan);
        RadioButton tuhao = (RadioButton) view.findViewById(R.id.tuhao);
        LinearLayout lin = (LinearLayout) view.findViewById(R.id.lin);
        // The whole panel, contents included, is drawn at 95 percent opacity.
        lin.setAlpha(0.95f);
        rank_dialog.setContentView(view);
        Window dialogWindow = rank_dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);    //此处可以设置dialog显示的位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
        lp.x = 0;         //新位置X坐标
        lp.y = 0;        //新位置Y坐标
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        rank_dialog.show();
        gettongguanban_list(story_id, listview1, context);
        tonguan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listview1.setVisibility(View.VISIBLE);
                listview2.setVisibility(View.INVISIBLE);
            }
        });
        tuhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listview2.setVisibility(View.VISIBLE);
                listview1.setVisibility(View.INVISIBLE);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rank_dialog.dismiss();
            }
        });
    }

    /**
     * Fetches the ranking for story_id and installs a new DialogRankAdapter on every response.
     */
    private static void gettongguanban_list(int story_id, final ListView listview, final Context context) {
        OkHttpUtils.get().url(Constant.HOME_RANK)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().rank_tongguan("" + story_id))
                .build().execute(new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("排行榜", response);
                RankBean bean = new Gson().fromJson(response, RankBean.class);
                DialogRankAdapter adapter = new DialogRankAdapter(context, bean.data);
                listview.setAdapter(adapter);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Opens LoginDialogActivity unless the current activity already is it or LoginInPhoneActivity,
     * so repeated calls do not stack login screens. The class name is cut from the activity's
     * default toString, which is the class name, "@" and a hash. For example,
     * "com.obdalor.doupai.activity.LoginDialogActivity@5e2f" yields "LoginDialogActivity". The
     * full toString string is passed on as "who".
     */
    public static void showlogin(Context context) {
        String currentActivityName = ActivityManager.getInstance().currentActivity().toString();
        String strseparate = currentActivityName.substring(currentActivityName.lastIndexOf(".") + 1, currentActivityName.indexOf("@"));
        if (!strseparate.equals("LoginDialogActivity") && !strseparate.equals("LoginInPhoneActivity")) {
            Bundle bundle = new Bundle();
            bundle.putString("who", ActivityManager.getInstance().currentActivity().toString());
            ActivityManager.getInstance().startNextActivitywithBundle(LoginDialogActivity.class, bundle);
        }
    }

    public static Dialog logout_dialog;

    /**
     * Logout confirmation. Confirming broadcasts the "MainActivity" action, clears the stored id
     * and both tokens, and pops context through ActivityManager. Cancel only closes the dialog.
     */
    public static void showlogout(final Activity context) {
        logout_dialog = new Dialog(context, R.style.LoginDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_logout, null);
        TextView deter = (TextView) view.findViewById(R.id.deter);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        logout_dialog.setContentView(view);
        logout_dialog.show();
        deter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout_dialog.dismiss();
                logout_dialog = null;
                Intent intent = new Intent("MainActivity");
                context.sendBroadcast(intent);
                // An empty id is what the login checks in this class treat as logged out.
                SharePreferenceUtil.getInstance().setId("");
                SharePreferenceUtil.getInstance().setAccess_token("");
                SharePreferenceUtil.getInstance().setRefresh_token("");
                ActivityManager.getInstance().popActivity(context);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout_dialog.dismiss();
                logout_dialog = null;
            }
        });
    }

    /**
     * Shows seven slots for bean's series count. For a series n from 1 to 7, slots 1 to n−1 get
     * the static getsign11 image and slot n gets the qiandao frame animation, started after 800
     * ms. For example, series 3 fills slots 1 and 2 and animates slot 3. Any other value leaves
     * every slot as laid out.
     */
    public static void showqiandao(Activity context, GetSignBean bean) {
        qiandao_dialog = new Dialog(context, R.style.qiandao);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_qiandao, null);
        ImageView back = (ImageView) view.findViewById(R.id.back);

        final ImageView qian1 = (ImageView) view.findViewById(R.id.qian1);
        final ImageView qian2 = (ImageView) view.findViewById(R.id.qian2);
        final ImageView qian3 = (ImageView) view.findViewById(R.id.qian3);
        final ImageView qian4 = (ImageView) view.findViewById(R.id.qian4);
        final ImageView qian5 = (ImageView) view.findViewById(R.id.qian5);
        final ImageView qian6 = (ImageView) view.findViewById(R.id.qian6);
        final ImageView qian7 = (ImageView) view.findViewById(R.id.qian7);

        qiandao_dialog.setContentView(view);
        qiandao_dialog.show();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qiandao_dialog.dismiss();
                qiandao_dialog = null;
            }
        });
        if (bean.data.getSeries() == 1) {
            // new Handler() binds to the calling thread's Looper, so showqiandao must run on a
            // thread that has one, such as the main thread. The drawable is cast to
            // AnimationDrawable, so R.drawable.qiandao must be an animation list.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    qian1.setImageResource(R.drawable.qiandao);
                    anim_qiandao = (AnimationDrawable) qian1.getDrawable();
                    anim_qiandao.start();
                }
            }, 800);
        } else if (bean.data.getSeries() == 2) {
             qian1.setImageResource(R.mipmap.getsign11);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    qian2.setImageResource(R.drawable.qiandao);
                    anim_qiandao = (AnimationDrawable) qian2.getDrawable();
                    anim_qiandao.start();
                }
            }, 800);
        } else if (bean.data.getSeries() == 3) {qian1.setImageResource(R.mipmap.getsign11);
            qian2.setImageResource(R.mipmap.getsign11);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    qian3.setImageResource(R.drawable.qiandao);
                    anim_qiandao = (AnimationDrawable) qian3.getDrawable();
                    anim_qiandao.start();
                }
            }, 800);
        } else if (bean.data.getSeries() == 4) {qian1.setImageResource(R.mipmap.getsign11);
            qian2.setImageResource(R.mipmap.getsign11);
            qian3.setImageResource(R.mipmap.getsign11);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    qian4.setImageResource(R.drawable.qiandao);
                    anim_qiandao = (AnimationDrawable) qian4.getDrawable();
                    anim_qiandao.start();
                }
            }, 800);
        } else if (bean.data.getSeries() == 5) {qian1.setImageResource(R.mipmap.getsign11);
            qian2.setImageResource(R.mipmap.getsign11);
            qian3.setImageResource(R.mipmap.getsign11);
            qian4.setImageResource(R.mipmap.getsign11);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    qian5.setImageResource(R.drawable.qiandao);
                    anim_qiandao = (AnimationDrawable) qian5.getDrawable();
                    anim_qiandao.start();
                }
            }, 800);
        } else if (bean.data.getSeries() == 6) {qian1.setImageResource(R.mipmap.getsign11);
            qian2.setImageResource(R.mipmap.getsign11);
            qian3.setImageResource(R.mipmap.getsign11);
            qian4.setImageResource(R.mipmap.getsign11);
            qian5.setImageResource(R.mipmap.getsign11);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    qian6.setImageResource(R.drawable.qiandao);
                    anim_qiandao = (AnimationDrawable) qian6.getDrawable();
                    anim_qiandao.start();
                }
            }, 800);
        } else if (bean.data.getSeries() == 7) {qian1.setImageResource(R.mipmap.getsign11);
            qian2.setImageResource(R.mipmap.getsign11);
            qian3.setImageResource(R.mipmap.getsign11);
            qian4.setImageResource(R.mipmap.getsign11);
            qian5.setImageResource(R.mipmap.getsign11);
            qian6.setImageResource(R.mipmap.getsign11);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    qian7.setImageResource(R.drawable.qiandao);
                    anim_qiandao = (AnimationDrawable) qian7.getDrawable();
                    anim_qiandao.start();
                }
            }, 800);
        }
    }

    /**
     * GETs HOME_QIANDAO and only logs the reply; addsign calls it when its POST fails.
     */
    public static void getsign() {
        OkHttpUtils.get().url(Constant.HOME_QIANDAO)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .build().execute(new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("获取签到列表", response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * POSTs to HOME_QIANDAO, parses the reply into GetSignBean and passes it to showqiandao on the
     * given activity. A request error falls back to getsign.
     */
    public static void addsign(final Activity context) {
        OkHttpUtils.post().url(Constant.HOME_QIANDAO)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .build().execute(new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("新增签到列表", response);
                GetSignBean bean = new Gson().fromJson(response, GetSignBean.class);
                // Gson returns null for an empty body, and in that case no dialog is shown.
                if (bean != null) {
                    showqiandao(context, bean);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                getsign();
            }
        });
    }

    public static Dialog type_dialog;

    /**
     * Lets the user pick paid or free. Paid writes "收费" into type and shows relativeLayout and
     * title. Free writes "免费" and hides both with INVISIBLE, which keeps their space.
     */
    public static void showtype(final Activity context, final TextView type, final RelativeLayout relativeLayout, final TextView title) {
        type_dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_type, null);
        Button needmoney = (Button) view.findViewById(R.id.needmoney);
        Button noneedmoney = (Button) view.findViewById(R.id.noneedmoney);
        type_dialog.setContentView(view);
        type_dialog.show();
        needmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type_dialog.dismiss();
                type_dialog = null;
                type.setText("收费");
                relativeLayout.setVisibility(View.VISIBLE);
                title.setVisibility(View.VISIBLE);
            }
        });
        noneedmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type_dialog.dismiss();
                type_dialog = null;
                type.setText("免费");
                relativeLayout.setVisibility(View.INVISIBLE);
                title.setVisibility(View.INVISIBLE);
            }
        });
    }

    public static Dialog money_dialog;

    /**
     * Accepts a price only when it is a multiple of 10 from 10 to 200 inclusive, and writes it
     * into money. If the field is empty, confirm does nothing and the dialog stays open.
     */
    public static void showmoney(final Activity context, final TextView money) {
        money_dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_money, null);
        final EditText edit = (EditText) view.findViewById(R.id.edit);
        Button deter = (Button) view.findViewById(R.id.deter);
        Button cancel = (Button) view.findViewById(R.id.cancel);
        money_dialog.setContentView(view);
        money_dialog.show();
        deter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!edit.getText().toString().isEmpty()) {
                    // For example, 15 passes this range check, but 15 % 10 is 5, so the next check
                    // rejects it. 210 fails here, and 200 passes both checks and is accepted.
                    if (Integer.parseInt(edit.getText().toString()) < 10 || Integer.parseInt(edit.getText().toString()) > 200) {
                        Toast.makeText(context, "请输入大于10小于200的10的倍数", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Integer.parseInt(edit.getText().toString()) % 10 != 0) {
                        Toast.makeText(context, "请输入大于10小于200的10的倍数", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    money.setText(edit.getText().toString());
                    money_dialog.dismiss();
                    money_dialog = null;
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                money_dialog.dismiss();
                money_dialog = null;
            }
        });
    }

    /**
     * Asks whether to keep unpublished videos as a draft before leaving the activity. Yes stores
     * the list as JSON, plus both ids, through SharePreferenceUtil and shows a toast; no stores
     * nothing. Both buttons pop context, so the screen closes either way.
     */
    public static void showsavevideo(final Activity context, final List<FabuBean> list, final String newstory_id, final String newstoryuser_id) {
        savevideo_dialog = new Dialog(context, R.style.LoginDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_savevideo, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView deter = (TextView) view.findViewById(R.id.deter);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        title.setText("您有未发布的视频,是否存稿?");
        savevideo_dialog.setContentView(view);
        savevideo_dialog.show();
        deter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savevideo_dialog.dismiss();
                savevideo_dialog = null;
                // The explicit List<FabuBean> type token gives Gson the element type, which
                // erasure removes from the runtime list.
                SharePreferenceUtil.getInstance().setVideoList(new Gson().toJson(list, new TypeToken<List<FabuBean>>() {
                }.getType()));
                SharePreferenceUtil.getInstance().setGameNewstory_id(newstory_id);
                SharePreferenceUtil.getInstance().setGameNewstoryuser_id(newstoryuser_id);
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                ActivityManager.getInstance().popActivity(context);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savevideo_dialog.dismiss();
                savevideo_dialog = null;
                ActivityManager.getInstance().popActivity(context);
            }
        });
    }

    /**
     * Story-side counterpart of showsavevideo. Yes stores both ids and the map of video lists
     * through SharePreferenceUtil. No calls delvideo("故事") before popping the activity.
     */
    public static void showsavestoryvideo(final Activity context, final Map<String, List<FabuBean>> list,
                                          final String newstory_id, final String newstoryuser_id) {
        savestoryvideo_dialog = new Dialog(context, R.style.LoginDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_savevideo, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView deter = (TextView) view.findViewById(R.id.deter);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        title.setText("您有未发布的视频,是否存稿?");
        savestoryvideo_dialog.setContentView(view);
        savestoryvideo_dialog.show();
        deter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savestoryvideo_dialog.dismiss();
                savestoryvideo_dialog = null;

                SharePreferenceUtil.getInstance().setNewstory_id(newstory_id);
                SharePreferenceUtil.getInstance().setNewstoryuser_id(newstoryuser_id);

                SharePreferenceUtil.getInstance().setStoryVideoList(list);
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                ActivityManager.getInstance().popActivity(context);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // delvideo takes its id from getNewstory_id in preferences, not from this method's
                // newstory_id argument.
                delvideo("故事");
                savestoryvideo_dialog.dismiss();
                savestoryvideo_dialog = null;
                ActivityManager.getInstance().popActivity(context);
            }
        });
    }

    /**
     * Sends a DELETE for a stored story-line id. "故事" selects the id from getNewstory_id, and any
     * other type the one from getGameNewstory_id. The id goes after a slash, so id 17 gives
     * HOME_ADDSTORYLINE + "/17". The reply is only logged.
     */
    public static void delvideo(final String type) {
        String id = "";
        if (type.equals("故事")) {
            id = SharePreferenceUtil.getInstance().getNewstory_id();
        } else {
            id = SharePreferenceUtil.getInstance().getGameNewstory_id();
        }
        OkHttpUtils.delete().url(Constant.HOME_ADDSTORYLINE + "/" + id)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .build().execute(new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("删除视频", response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Time-machine dialog and its data, with one list and one adapter for each endpoint. Adapters
     * are nulled when the dialog closes, so the next fetch builds a new one bound to the new
     * ListView.
     */
    public static Dialog fly_dialog;
    private static List<FlyBean.Data> flylist;
    private static List<FlyJIBean.Data> flyjilist;
    private static List<FlyJINewBean.Data> newflyjilist;
    private static FlyAdapter flyadapter;
    private static FlyJIAdapter flyjiadapter;
    private static FlyJINewAdapter newflyjiadapter;

    /**
     * Opens the full-screen list only while fly_dialog is null, so a call while it is open does
     * nothing. A storyuser_id of 0 loads by story_id through get_fly_data; any other value loads
     * by storyuser_id through get_new_fly_data_ji. Closing by a key or back clears the dialog and
     * all three adapters, then broadcasts "MoreFenZhiActivity" with type "返回".
     */
    public static void showTimeMachine(final Context context, int story_id, final int storyuser_id) {
        if (fly_dialog == null) {
            fly_dialog = new Dialog(context, R.style.ChatDialog);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_fly, null);
            LinearLayout lin = (LinearLayout) view.findViewById(R.id.lin);
            ImageView back = (ImageView) view.findViewById(R.id.back);
            ListView listView = (ListView) view.findViewById(R.id.listview);
            // Alpha 153 out of 255 leaves the background 60 percent opaque.
            lin.getBackground().setAlpha(153);//0~255透明度值
            fly_dialog.setContentView(view);
            // Outside taps do not close the dialog, so it closes only through the handlers below,
            // which reset state and broadcast.
            fly_dialog.setCanceledOnTouchOutside(false);
            Window dialogWindow = fly_dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0; // 新位置X坐标
            lp.y = 0; // 新位置Y坐标
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT; // 高度
            dialogWindow.setAttributes(lp);
            dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            fly_dialog.show();
            if (storyuser_id == 0) {
                get_fly_data(context, story_id, listView);
            } else {
                get_new_fly_data_ji(context, storyuser_id, listView);
            }
            fly_dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // Search key events are consumed and ignored. Any other key closes the dialog
                    // and returns false, so the event is not marked as handled.
                    if (keyCode == KeyEvent.KEYCODE_SEARCH) {// 搜索键直接消费
                        return true;
                    } else {
                        fly_dialog.dismiss();
                        fly_dialog = null;
                        flyadapter = null;
                        flyjiadapter = null;
                        newflyjiadapter = null;
                        // The type extra "返回" marks this close apart from the row-tap broadcasts,
                        // which carry "pid" or "jiid" instead.
                        Intent intent = new Intent("MoreFenZhiActivity");
                        intent.putExtra("type", "返回");
                        context.sendBroadcast(intent);
                       return false;
                    }
                }
            });
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fly_dialog.dismiss();
                    fly_dialog = null;
                    flyadapter = null;
                    flyjiadapter = null;
                    newflyjiadapter = null;
                    Intent intent1 = new Intent("MoreFenZhiActivity");
                    intent1.putExtra("type", "返回");
                    context.sendBroadcast(intent1);
                }
            });
        }
    }

    /**
     * Loads the list for story_id. Tapping a row closes the dialog and broadcasts
     * "MoreFenZhiActivity" with the row's media video id as "pid".
     */
    private static void get_fly_data(final Context context, int story_id, final ListView listView) {
        OkHttpUtils.get().url(Constant.HOME_MOREFENZHI_FLY)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().get_fly(story_id))
                .build().execute(new MyStringCallback() {
            @Override
            public void onResponse(String response, int requestId) {
                Log.e("获取时光机'-----------", response);
                FlyBean bean = new Gson().fromJson(response, FlyBean.class);
                flylist = bean.data;
                // If an adapter already exists it is left in place, and only flylist is replaced.
                if (flyadapter == null) {
                    flyadapter = new FlyAdapter(context, flylist);
                    listView.setAdapter(flyadapter);
                }
                // The click listener reads flylist at click time, so it indexes whichever list the
                // latest response stored.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // fly_dialog has to be nulled here too, because showTimeMachine builds a
                        // new dialog only when the field is null.
                        fly_dialog.dismiss();
                        fly_dialog = null;
                        flyadapter = null;
                        Intent intent = new Intent("MoreFenZhiActivity");
                        intent.putExtra("pid", "" + flylist.get(position).getMedia_video_id());
                        context.sendBroadcast(intent);
                    }
                });
            }

            @Override
            public void onError(Call call, Exception e, int requestId) {
            }
        });
    }

    /**
     * Same flow as get_fly_data, but against HOME_MOREFENZHI_FLY_JI keyed by story_user_id; a row
     * tap broadcasts the row's story id as "jiid".
     */
    private static void get_fly_data_ji(final Context context, int story_user_id, final ListView listView) {
        OkHttpUtils.get().url(Constant.HOME_MOREFENZHI_FLY_JI)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().get_fly_ji(story_user_id))
                .build().execute(new MyStringCallback() {
            @Override
            public void onResponse(String response, int requestId) {
                Log.e("获取时光机'-----------", response);
                FlyJIBean bean = new Gson().fromJson(response, FlyJIBean.class);
                flyjilist = bean.data;
                if (flyjiadapter == null) {
                    flyjiadapter = new FlyJIAdapter(context, flyjilist);
                    listView.setAdapter(flyjiadapter);
                }
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        fly_dialog.dismiss();
                        fly_dialog = null;
                        flyjiadapter = null;

                        Intent intent = new Intent("MoreFenZhiActivity");
                        intent.putExtra("jiid", "" + flyjilist.get(position).getStory_id());
                        context.sendBroadcast(intent);
                    }
                });
            }

            @Override
            public void onError(Call call, Exception e, int requestId) {
            }
        });
    }

    /**
     * Loads the list for storyuser_id from HOME_ADDSTORYLINE_ISLOGIN. A row opens only when its
     * your_readed value is 2: the dialog then closes and the row's id goes out as "jiid". Any
     * other value keeps the dialog open and shows a toast saying the entry unlocks after the
     * correct ending.
     */
    private static void get_new_fly_data_ji(final Context context, int storyuser_id, final ListView listView) {
        OkHttpUtils.get().url(Constant.HOME_ADDSTORYLINE_ISLOGIN)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(MyInterface.getInstance().get_new_fly_ji(storyuser_id))
                .build().execute(new MyStringCallback() {
            @Override
            public void onResponse(String response, int requestId) {
                Log.e("获取new时光机'-----------", response);
                FlyJINewBean bean = new Gson().fromJson(response, FlyJINewBean.class);
                newflyjilist = bean.data;
                if (newflyjiadapter == null) {
                    newflyjiadapter = new FlyJINewAdapter(context, newflyjilist);
                    listView.setAdapter(newflyjiadapter);
                }
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (newflyjilist.get(position).getYour_readed() == 2) {
                            fly_dialog.dismiss();
                            fly_dialog = null;
                            newflyjiadapter = null;
                            Intent intent = new Intent("MoreFenZhiActivity");
                            intent.putExtra("jiid", "" + newflyjilist.get(position).getId());
                            context.sendBroadcast(intent);
                        } else {
                            Toast.makeText(context, "完成正确结局即可激活", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onError(Call call, Exception e, int requestId) {
            }
        });
    }

    public static Dialog login_dialog;

    /**
     * Shows a progress dialog with str as its title that ignores back and outside taps. The work
     * runs through runOnUiThread, so callers on any thread can use it. dellogining closes it.
     */
    public static void showlogining(final Activity context, final String str) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                login_dialoging = new Dialog(context, R.style.LoginDialog);
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_logining, null);
                TextView title = (TextView) view.findViewById(R.id.title);
                login_dialoging.setContentView(view);
                login_dialoging.setCanceledOnTouchOutside(false);
                login_dialoging.setCancelable(false);
                login_dialoging.show();
                title.setText(str);
            }
        });
    }

    /**
     * Does nothing when no dialog is held. Otherwise it dismisses the dialog and clears the field
     * so it no longer points at a closed dialog.
     */
    public static void dellogining() {
        if (login_dialoging != null) {
            login_dialoging.dismiss();
            login_dialoging = null;
        }
    }

    /**
     * Creates the loading dialog on the first call and afterwards only updates its text; progress
     * 45 shows "视频正在加载中...45%". It runs on the UI thread, so progress callbacks from worker
     * threads can call it directly. It ignores back and outside taps; videoloading_cancel closes
     * it.
     */
    public static void videoloading(final Activity context, final int progress) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (video_loading == null) {
                    video_loading = new Dialog(context, R.style.LoginDialog);
                    View view = LayoutInflater.from(context).inflate(R.layout.video_loading, null);
                    videoloading_title = (TextView) view.findViewById(R.id.title);
                    video_loading.setContentView(view);
                    video_loading.setCanceledOnTouchOutside(false);
                    video_loading.setCancelable(false);
                    video_loading.show();
                }
                videoloading_title.setText("视频正在加载中..." + progress + "%");
            }
        });
    }

    /**
     * Dismisses and clears video_loading, so the next videoloading call builds a new dialog; does
     * nothing when none exists.
     */
    public static void videoloading_cancel() {
        if (video_loading != null) {
            video_loading.dismiss();
            video_loading = null;
        }
    }
}
