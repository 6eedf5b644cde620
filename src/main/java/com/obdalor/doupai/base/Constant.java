/*
 * Collects the app's backend endpoint URLs, each built by appending a path to HOST, plus the local
 * storage folders. Every value is a static final computed when the class is first loaded, so the
 * doupai.host system property must be set before any code touches Constant; a later change is
 * never seen. HOST has to end in "/" because paths are appended with no separator: with the
 * property set to a base ending in "/", HOME_LOGIN becomes that base followed by "auth/login".
 * Several names hold the same URL, and editing one leaves its twins unchanged.
 */
package com.obdalor.doupai.base;

import android.os.Environment;

/**
 * The backend's URLs and the app's fixed values. Every URL is built on HOST, the one base-URL
 * setting: the system property "doupai.host" (default: the backend replacement on this machine,
 * stubs/server). Callers append "/" + id where they need one; HOME_ZHENTAN_GETWHO_LIST is the one
 * the id is appended to directly, so it ends in "/".
 */
public class Constant {
    /**
     * The built-in local address is used only when doupai.host is unset; a value without a
     * trailing "/" would glue every path straight onto the host part.
     */
    public static final String HOST = System.getProperty("doupai.host", "http://127.0.0.1:8866/");
    //微信登录服务
    public static final String WX_HOST = HOST + "wx/";
    /**
     * Passed to WXAPIFactory.createWXAPI and to registerApp in MyAppCation.onCreate.
     */
    public static final String WX_APP_ID = "wx_doupai_app";
    public static final String WX_APP_SECRET = "wx_doupai_secret";
    public static final String client_secret = "doupai-android-secret";

    //登录、令牌、验证码、STS
    public static final String HOME_MOBILECODE = HOST + "auth/codes";
    public static final String HOME_LOGIN = HOST + "auth/login";
    public static final String HOME_REFRESH = HOST + "auth/refresh";
    public static final String HOME_STS = HOST + "auth/sts";
    //用户
    public static final String HOME_USER = HOST + "users";
    public static final String HOME_USER_ALL = HOST + "users";
    public static final String HOME_USER_ALL_LOGIN = HOST + "users";
    public static final String HOME_GETINFO = HOST + "me";
    public static final String HOME_IMAGE = HOST + "images";
    public static final String HOME_DOWNLOAD = HOST + "versions/latest";
    //关注、订阅、黑名单
    public static final String HOME_FOLLOW = HOST + "follows";
    public static final String HOME_FOLLOW_ISLOGIN = HOST + "follows";
    public static final String HOME_FOLLOW_DEL = HOST + "follows";
    public static final String HOME_DINGYUE = HOST + "subscriptions";
    public static final String HOME_LAHEI = HOST + "blocks";
    public static final String HOME_LAHEI_LIST = HOST + "my/blocks";
    //剧情、故事集、视频
    public static final String HOME_ADDSTORYLINE = HOST + "stories";
    public static final String HOME_ADDSTORYLINE_ISLOGIN = HOST + "stories";
    public static final String HOME_ADDSTORYLINE_ISLOGIN_ME = HOST + "my/stories";
    public static final String HOME_ADDSTORYSET = HOST + "story_sets";
    public static final String HOME_ADDSTORYSET_ISLOGIN = HOST + "story_sets";
    public static final String HOME_ADDSTORYSET_ISSHARE = HOST + "shares";
    public static final String HOME_ADDVIDEO = HOST + "videos";
    public static final String HOME_MONEYLIST = HOST + "prices/latest";
    //点赞、评论、不喜欢、排行、消息、签到
    public static final String HOME_DIANZAN = HOST + "likes";
    public static final String HOME_DIANZAN_DEL = HOST + "likes";
    public static final String HOME_COMMENT = HOST + "comments";
    public static final String HOME_NOTLIKE = HOST + "dislikes";
    public static final String HOME_RANK = HOST + "ranks";
    public static final String HOME_MESSAGE = HOST + "my/messages";
    public static final String HOME_QIANDAO = HOST + "my/signs";
    //购买、钱包、提现
    public static final String HOME_ORDER = HOST + "orders";
    public static final String HOME_BILL = HOST + "topups";
    public static final String HOME_MONEY = HOST + "wallet";
    public static final String HOME_PAY = HOST + "recharges";
    public static final String HOME_TIXIAN = HOST + "withdrawals";
    //多分支剧集、游戏大厅
    public static final String HOME_GAMEHOME = HOST + "albums";
    public static final String HOME_MOREFENZHI_JI = HOST + "albums";
    public static final String HOME_MOREFENZHI_JI_ISLOGIN = HOST + "albums";
    public static final String HOME_MOREFENZHI_SAVE = HOST + "saves";
    public static final String HOME_MOREFENZHI_SUN = HOST + "videos";
    public static final String HOME_MOREFENZHI_FLY = HOST + "my/flies";
    public static final String HOME_MOREFENZHI_FLY_JI = HOST + "my/reads";
    //侦探游戏
    public static final String HOME_ZHENTAN_LIST = HOST + "albums";
    public static final String HOME_ZHENTAN_HALL_LIST = HOST + "case_halls";
    public static final String HOME_ZHENTAN_MEN_LIST = HOST + "case_targets";
    public static final String HOME_ZHENTAN_MEN_MSG_LIST = HOST + "case_target_infos";
    public static final String HOME_ZHENTAN_MSG_LIST = HOST + "case_items";
    /**
     * With id 12 appended directly, the result ends in "case_targets/12".
     */
    public static final String HOME_ZHENTAN_GETWHO_LIST = HOST + "case_targets/";
    public static final String HOME_ZHENTAN_PAY = HOST + "case_plays";
    public static final String HOME_ZHENTAN_CANUSETIMES = HOST + "play_chances";
    public static final String HOME_ZHENTAN_GETKEYCOUNT = HOST + "case_keys";
    public static final String HOME_ZHENTAN_POSTMENMSG = HOST + "case_target_info_views";
    public static final String HOME_ZHENTAN_POSTMSG = HOST + "case_item_views";
    //分享链接(后接剧情id)
    public static final String SHAREURL = HOST + "share/story/";
    public static final String SHAREURL_ONEBYONE = HOST + "share/onebyone/";
    public static final String ZhenTanSHAREURL = HOST + "share/case/";
    public static final String MoreFenZiSHAREURL = HOST + "share/series/";
    //本地目录
    public static final String MyAllDir = Environment.getExternalStorageDirectory().getPath() + "/doupai/";
    public static final String MyAvatarDir = MyAllDir + "avatar/";
}
