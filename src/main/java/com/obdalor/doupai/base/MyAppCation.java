package com.obdalor.doupai.base;

import android.app.Application;

import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The application: app-wide state shared by the screens. The players are created by the screens
 * and adapters that play (readers check for null); the filter folders are set by
 * UnzipFromAssets.getFlter once the recorder's permissions are granted.
 */
public class MyAppCation extends Application {

    private static MyAppCation application;

    public static IWXAPI wxapi;
    public static String[] mEffDirs;
    // "开始" lets the story player start when prepared, "暂停" keeps it paused (MainActivity's tabs).
    public static String isplay = "开始";
    // Where the story/game lists were entered from: "首页" or "其他". Nothing changes it.
    public static String who_come = "首页";
    // "隐藏" while the story's choice overlay is hidden, "显示" while it is shown.
    public static String story_zaozao = "隐藏";

    public static AliyunVodPlayer aliyunVodPlayer;
    public static AliyunVodPlayer aliyunVodPlayer_game;
    public static AliyunVodPlayer aliyunVodPlayer_story;
    public static AliyunVodPlayer aliyunVodPlayer_morefenzhi;
    public static AliyunVodPlayer aliyunVodPlayer_hotzhentan;
    public static AliyunVodPlayer aliyunVodPlayer_hotlove;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        wxapi = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID, true);
        wxapi.registerApp(Constant.WX_APP_ID);
    }

    public static MyAppCation getApplication() {
        return application;
    }
}
