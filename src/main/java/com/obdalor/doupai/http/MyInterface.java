/*
 * Builds the request parameters for the app's HTTP calls and keeps the stored OAuth token and STS
 * credentials current. Most builders clear one static map, fill it with query keys and return that
 * same map, while the rest build a fresh OkHttp FormBody on each call. getInstance creates the
 * single instance on first use and, on every call, runs isTimeToRefresh. That check refreshes the
 * token once half its lifetime has passed, or otherwise falls through to isTimeToSTS, which
 * fetches new STS credentials when the stored ones have expired. Both network paths read and write
 * their state through SharePreferenceUtil, and a successful token refresh also runs the STS check.
 */
package com.obdalor.doupai.http;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.base.MyAppCation;
import com.obdalor.doupai.entity.STSBean;
import com.obdalor.doupai.entity.TokenBean;
import com.obdalor.doupai.utils.SharePreferenceUtil;
import com.obdalor.doupai.utils.TimeUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;

/**
 * Has no instance fields; the instance only gives callers a way to reach the builder methods
 * through getInstance, which also runs the token check each time.
 */
public class MyInterface {
    /**
     * Stays null until the first getInstance call creates it, and is then reused for the life of
     * the process.
     */
    private static MyInterface myInterface;
    /**
     * Shared by every map builder: each one clears and refills this same object and returns it, so
     * a map from one call is emptied and overwritten by the next builder call. Read or copy the
     * returned map before building another request. Because it is public and static, any code can
     * also change it between building and sending.
     */
    public static Map<String, String> paramsMap = new HashMap<>();

    public static MyInterface getInstance() {
        // The null check creates the instance on first use; later calls get the same object back.
        if (myInterface == null) {
            myInterface = new MyInterface();
        }
        // Runs on every call, not only the first, so each request prepared through getInstance may
        // start an asynchronous token refresh or STS fetch; getInstance returns without waiting
        // for either to finish.
        isTimeToRefresh();
        return myInterface;
    }

    public static String versionName() {
        // Stays null when the package lookup fails, and the Accept headers built in getSTS and
        // refresh then carry the text null as the version.
        String version = null;
        // 获取packagemanager的实例
        PackageManager packageManager = MyAppCation.getApplication().getPackageManager();
        PackageInfo packInfo = null;
        try {
            // Flag 0 asks for no extra package details, since only versionName is read from the
            // result.
            packInfo = packageManager.getPackageInfo(MyAppCation.getApplication().getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    //微信下载地址
    public Map<String, String> download() {
        // The clear drops keys left by the previous builder, such as page or _extend, before the
        // single _where filter type==2 is added.
        paramsMap.clear();
        paramsMap.put("_where", "type==2");
        return paramsMap;
    }

    //注册用户
    public Map<String, String> register_user(String mobile, String password) {
        // Password registration fixes logined_method at 2, while the code, QQ and WeChat
        // registrations send register_method 3, 5 and 4 instead.
        paramsMap.clear();
        paramsMap.put("mobile", mobile);
        paramsMap.put("password", password);
        paramsMap.put("logined_method", "2");
        return paramsMap;
    }

    //发送验证码
    public Map<String, String> send_code(String mobile) {
        // Only the phone number is sent; the code sent to it is later passed back through
        // register_code or login_code.
        paramsMap.clear();
        paramsMap.put("mobile", mobile);
        return paramsMap;
    }

    //验证码注册
    public Map<String, String> register_code(String mobile, String mobile_code, String nickname) {
        // register_method 3 here matches the logined_method 3 that login_code sends, and the
        // nickname is passed through as given.
        paramsMap.clear();
        paramsMap.put("mobile", mobile);
        paramsMap.put("mobile_code", mobile_code);
        paramsMap.put("register_method", "3");
        paramsMap.put("nickname", nickname);
        return paramsMap;
    }

    //QQ注册
    public Map<String, String> register_qq(String qq_openid, String qq_access_token, String nickname, String avatar, String gender) {
        // Sends the QQ openid and access token together with profile fields; gender is part of
        // this map but not of register_wx's.
        paramsMap.clear();
        paramsMap.put("qq_openid", qq_openid);
        paramsMap.put("qq_access_token", qq_access_token);
        paramsMap.put("register_method", "5");
        paramsMap.put("nickname", nickname);
        paramsMap.put("avatar", avatar);
        paramsMap.put("gender", gender);
        return paramsMap;
    }

    //微信注册
    public Map<String, String> register_wx(String wxopenid, String wxaccess_token, String nickname, String avatar) {
        // The openid and access token are sent under wx_ keys, and register_method is fixed at 4,
        // the same value login_wx sends as logined_method.
        paramsMap.clear();
        paramsMap.put("wx_openid", wxopenid);
        paramsMap.put("wx_access_token", wxaccess_token);
        paramsMap.put("register_method", "4");
        paramsMap.put("nickname", nickname);
        paramsMap.put("avatar", avatar);
        return paramsMap;
    }

    //推广详情
    public Map<String, String> user_details(String _table_id) {
        // _table_id selects the record, _where keeps only rows with status==2, and _time is fixed
        // at 1.
        paramsMap.clear();
        paramsMap.put("_table_id", _table_id);
        paramsMap.put("_where", "status==2");
        paramsMap.put("_time", "1");
        return paramsMap;
    }

    //验证码登录
    public FormBody login_code(String mobile, String mobile_code) {
        // Builds a new body on each call, so it never touches paramsMap; grant_type passcode goes
        // with the phone and code fields, while client_id and the client_secret from Constant
        // identify the app.
        return new FormBody.Builder()
                .add("mobile", mobile)
                .add("mobile_code", mobile_code)
                .add("logined_method", "3")
                .add("scope", "user-auth")
                .add("client_id", "app-android")
                .add("_include", "count")
                .add("client_secret", Constant.client_secret)
                .add("grant_type", "passcode")
                .build();
    }

    //qq登录
    public FormBody login_qq(String openid) {
        // Differs from login_wx only in the openid key, qq_openid, and in logined_method 5; both
        // use grant_type openid, so only the openid is sent, with no password or code.
        return new FormBody.Builder()
                .add("qq_openid", openid)
                .add("logined_method", "5")
                .add("_include", "count")
                .add("scope", "user-auth")
                .add("client_id", "app-android")
                .add("client_secret", Constant.client_secret)
                .add("grant_type", "openid")
                .build();
    }

    //微信登录
    public FormBody login_wx(String openid) {
        // Same fields as login_qq except the key wx_openid and logined_method 4.
        return new FormBody.Builder()
                .add("wx_openid", openid)
                .add("logined_method", "4")
                .add("_include", "count")
                .add("scope", "user-auth")
                .add("client_id", "app-android")
                .add("client_secret", Constant.client_secret)
                .add("grant_type", "openid")
                .build();
    }

    //查询个人信息
    public Map<String, String> get_info(String user_id) {
        // The user id goes under _table_id, the same key user_details uses to select one record.
        paramsMap.clear();
        paramsMap.put("_table_id", user_id);
        return paramsMap;
    }

    //修改我的资料
    public FormBody change_info(String avatar, String nickname, String gender, String birthday, String city, String signature) {
        // An empty avatar leaves the avatar field out of the body, while any other value is sent
        // first; a null avatar throws NullPointerException from equals. Both branches read
        // logined_method from SharePreferenceUtil at call time, so the body reflects whatever
        // login method is stored then.
        if (avatar.equals("")) {
            return new FormBody.Builder()
                    .add("nickname", nickname)
                    .add("gender", gender)
                    .add("birthday", birthday)
                    .add("city", city)
                    .add("signature", signature)
                    .add("logined_method",  SharePreferenceUtil.getInstance().getLogined_method())
                    .build();
        } else {
            return new FormBody.Builder()
                    .add("avatar", avatar)
                    .add("nickname", nickname)
                    .add("gender", gender)
                    .add("birthday", birthday)
                    .add("city", city)
                    .add("signature", signature)
                    .add("logined_method", SharePreferenceUtil.getInstance().getLogined_method())
                    .build();
        }
    }

    //修改头像
    public FormBody change_img(String avatar) {
        // Sends only the avatar plus the stored logined_method, leaving the other profile fields
        // out of the body.
        return new FormBody.Builder()
                .add("avatar", avatar)
                .add("logined_method", SharePreferenceUtil.getInstance().getLogined_method())
                .build();
    }

    //剧情列表
    public Map<String, String> storyline_list(String page, String _per_page) {
        // page and _per_page are passed through as strings without checks; _include is a comma
        // list of related data to return with each row.
        paramsMap.clear();
        paramsMap.put("_include", "user,count,first_video,story_count");
        paramsMap.put("page", page);
        paramsMap.put("_per_page", _per_page);
        return paramsMap;
    }
    //剧情列表(单视频)
    public Map<String, String> storyline_list1(String page, String _per_page) {
        // Adds _where type==1 and _extend by_filter to the same _include and paging keys as
        // storyline_list.
        paramsMap.clear();
        paramsMap.put("_include", "user,count,first_video,story_count");
        paramsMap.put("_where", "type==1");
        paramsMap.put("_extend", "by_filter");
        paramsMap.put("page", page);
        paramsMap.put("_per_page", _per_page);
        return paramsMap;
    }
    //剧情列表(分支视频)
    public Map<String, String> storyline_list2(String page, String _per_page) {
        // Same as storyline_list1 except that it filters type==2 and adds _rand with value sql.
        paramsMap.clear();
        paramsMap.put("_include", "user,count,first_video,story_count");
        paramsMap.put("_where", "type==2");
        paramsMap.put("_rand", "sql");
        paramsMap.put("_extend", "by_filter");
        paramsMap.put("page", page);
        paramsMap.put("_per_page", _per_page);
        return paramsMap;
    }
    //一对一列表
    public Map<String, String> onebyone_list(String page, String _per_page) {
        // _where joins two conditions with a comma, type==1 and status==2, and _include adds
        // first_story to the usual related data.
        paramsMap.clear();
        paramsMap.put("_include", "user,count,story_count,first_video,first_story");
        paramsMap.put("_where", "type==1,status==2");
        paramsMap.put("page", page);
        paramsMap.put("_per_page", _per_page);
        return paramsMap;
    }
    //一对一列表(在线)
    public Map<String, String> onebyone_list_online(String page, String _per_page) {
        // Same keys as onebyone_list plus _extend by_follow, which storyline_guanzhulist also
        // sends.
        paramsMap.clear();
        paramsMap.put("_include", "user,count,story_count,first_video,first_story");
        paramsMap.put("_extend", "by_follow");
        paramsMap.put("_where", "type==1,status==2");
        paramsMap.put("page", page);
        paramsMap.put("_per_page", _per_page);
        return paramsMap;
    }
    //关注剧情列表
    public Map<String, String> storyline_guanzhulist(String page, String _per_page) {
        // Adds only _extend by_follow to the plain storyline_list keys.
        paramsMap.clear();
        paramsMap.put("_include", "user,count,first_video,story_count");
        paramsMap.put("_extend", "by_follow");
        paramsMap.put("page", page);
        paramsMap.put("_per_page", _per_page);
        return paramsMap;
    }


    //我的视频列表
    public Map<String, String> storyline_myvideo(String user_id, String page, String _per_page) {
        // user_id is concatenated into _where, so user_id 42 gives user_id==42,type==2; a comma
        // inside user_id would add a further condition to the list.
        paramsMap.clear();
        paramsMap.put("_include", "user,count,first_video,story_count");
        paramsMap.put("_where", "user_id==" + user_id + ",type==2");
        paramsMap.put("page", page);
        paramsMap.put("_per_page", _per_page);
        return paramsMap;
    }
    //我的视频列表（别人）
    public Map<String, String> storyline_mevideo(String user_id, String page, String _per_page) {
        // _where here holds the fixed pair status>>0 and type==2, with the usual _include and
        // paging keys.
        paramsMap.clear();
        paramsMap.put("_include", "user,count,first_video,story_count");
        paramsMap.put("_where", "status>>0,type==2");
        paramsMap.put("page", page);
        paramsMap.put("_per_page", _per_page);
        return paramsMap;
    }

    //我的点赞列表
    public Map<String, String> storyline_mylike(String user_id, String page, String _per_page) {
        // The user id goes under its own key, by_collect_from_user, rather than into _where.
        paramsMap.clear();
        paramsMap.put("_include", "user,count,first_video,story_count");
        paramsMap.put("by_collect_from_user", user_id);
        paramsMap.put("page", page);
        paramsMap.put("_per_page", _per_page);
        return paramsMap;
    }

    //我的点赞列表(别人的)
    public Map<String, String> storyline_mylike_islogin(String page, String _per_page) {
        // Uses _extend by_collect and no id, so the filter depends on the caller's own access
        // token rather than a passed user.
        paramsMap.clear();
        paramsMap.put("_include", "user,count,first_video,story_count");
        paramsMap.put("_extend", "by_collect");
        paramsMap.put("page", page);
        paramsMap.put("_per_page", _per_page);
        return paramsMap;
    }

    //我的购买列表
    public Map<String, String> storyline_mybuy(String user_id, String page, String _per_page) {
        paramsMap.clear();
        paramsMap.put("_include", "user,count,first_video,story_count");
        // The user id goes under by_order_count_from_user, in the same way storyline_mylike uses
        // by_collect_from_user.
        paramsMap.put("by_order_count_from_user", user_id);
        paramsMap.put("page", page);
        paramsMap.put("_per_page", _per_page);
        return paramsMap;
    }

    //我的关注列表
    public Map<String, String> guanzhulist(String user_id, String page, String _per_page) {
        paramsMap.clear();
        paramsMap.put("_include", "follow_user,count");
        // For user_id 7 the filter becomes user_id==7, and _include returns follow_user and count
        // with each row.
        paramsMap.put("_where", "user_id==" + user_id);
        paramsMap.put("page", page);
        paramsMap.put("_per_page", _per_page);
        return paramsMap;
    }

    //我的关注列表(时间)
    public Map<String, String> timeing() {
        // Holds only _time set to 1, with no paging or filter.
        paramsMap.clear();
        paramsMap.put("_time", "1");
        return paramsMap;
    }

    //我的关注列表（别人）
    public Map<String, String> guanzhulist_islogin(String user_id, String page, String _per_page) {
        paramsMap.clear();
        paramsMap.put("_include", "follow_user,count");
        paramsMap.put("_where", "user_id==" + user_id);
        // Same filter as guanzhulist plus _extend by_had_follow_user.
        paramsMap.put("_extend", "by_had_follow_user");
        paramsMap.put("page", page);
        paramsMap.put("_per_page", _per_page);
        return paramsMap;
    }

    //我的粉丝列表
    public Map<String, String> fensilist(String user_id, String page, String _per_page) {
        paramsMap.clear();
        paramsMap.put("_include", "user,count");
        // Matches rows whose follow_user_id equals the given id, whereas guanzhulist matches on
        // user_id; for id 7 the filter is follow_user_id==7.
        paramsMap.put("_where", "follow_user_id==" + user_id);
        paramsMap.put("page", page);
        paramsMap.put("_per_page", _per_page);
        return paramsMap;
    }

    //我的粉丝列表（别人）
    public Map<String, String> fensilist_islogin(String user_id, String page, String _per_page) {
        paramsMap.clear();
        paramsMap.put("_include", "user,count");
        paramsMap.put("_where", "follow_user_id==" + user_id);
        // Same as fensilist plus _extend by_had_user.
        paramsMap.put("_extend", "by_had_user");
        paramsMap.put("page", page);
        paramsMap.put("_per_page", _per_page);
        return paramsMap;
    }

    //我的黑名单列表
    public Map<String, String> blackuserlist_islogin(String page, String _per_page) {
        paramsMap.clear();
        // Sends no user id, only _include black_user and the paging values.
        paramsMap.put("_include", "black_user");
        paramsMap.put("page", page);
        paramsMap.put("_per_page", _per_page);
        return paramsMap;
    }

    //上传头像
    public Map<String, String> add_icon(String base_64_data) {
        // Carries the image as base_64_data text, with type fixed at 1.
        paramsMap.clear();
        paramsMap.put("base_64_data", base_64_data);
        paramsMap.put("type", "1");
        return paramsMap;
    }

    //添加视频（单视频）
    public Map<String, String> add_video(String story_id, String story_user_id, String video_cover, String video_id, String price, String explain) {
        // add_video and add_video_fen send the same six caller fields and differ only in type, 1
        // here and 2 there.
        paramsMap.clear();
        paramsMap.put("story_id", story_id);
        paramsMap.put("story_user_id", story_user_id);
        paramsMap.put("explain", explain);
        paramsMap.put("video_cover", video_cover);
        paramsMap.put("video_id", video_id);
        paramsMap.put("price", price);
        paramsMap.put("type", "1");
        return paramsMap;
    }

    //添加视频（分支视频）
    public Map<String, String> add_video_fen(String story_id, String story_user_id, String video_cover, String video_id, String price, String explain) {
        // Identical to add_video except type 2.
        paramsMap.clear();
        paramsMap.put("story_id", story_id);
        paramsMap.put("story_user_id", story_user_id);
        paramsMap.put("explain", explain);
        paramsMap.put("video_cover", video_cover);
        paramsMap.put("video_id", video_id);
        paramsMap.put("price", price);
        paramsMap.put("type", "2");
        return paramsMap;
    }

    //一对一（添加小视频）
    public Map<String, String> add_video_onebyone(String story_set_id, String story_id, String video_pid, String explain, String video_cover, String video_id) {
        // price is fixed at 0 and type at 3, so callers pass no price; video_pid links the new
        // video to its parent.
        paramsMap.clear();
        paramsMap.put("story_set_id", story_set_id);
        paramsMap.put("story_id", story_id);
        paramsMap.put("video_pid", video_pid);
        paramsMap.put("explain", explain);
        paramsMap.put("video_cover", video_cover);
        paramsMap.put("video_id", video_id);
        paramsMap.put("price", "0");
        paramsMap.put("type", "3");
        return paramsMap;
    }

    //创建单视频列表
    public Map<String, String> add_story_line() {
        // Uses fixed placeholder title and explain text and a structure JSON array with one entry
        // whose vid and price are 0; updata_story_line sends caller-supplied title, explain and
        // structure with the same type 1.
        paramsMap.clear();
        paramsMap.put("first_video_id", "0");
        paramsMap.put("title", "标题");
        paramsMap.put("explain", "说明");
        paramsMap.put("structure", "[{\"vid\":0,\"price\":0}]");
        paramsMap.put("type", "1");
        return paramsMap;
    }

    //创建分支视频
    public Map<String, String> add_story_fen() {
        // Its one-entry structure also has sigin, explain and cover fields, and type 2 matches the
        // type sent by updata_story_fene.
        paramsMap.clear();
        paramsMap.put("first_video_id", "0");
        paramsMap.put("title", "标题");
        paramsMap.put("explain", "说明");
        paramsMap.put("structure", "[{\"sigin\":\"1\",\"vid\":0,\"price\":0,\"explain\":\"\",\"cover\":\"\"}]");
        paramsMap.put("type", "2");
        return paramsMap;
    }

    //创建一对一（母故事集）
    public Map<String, String> add_onebyone_all() {
        // Sends only type 1; child stories made by add_onebyone_one point back to a set through
        // story_set_id and story_pid.
        paramsMap.clear();
        paramsMap.put("type", "1");
        return paramsMap;
    }

    //创建一对一（子故事）
    public Map<String, String> add_onebyone_one(String story_set_id, String story_pid) {
        // Combines the caller's set and parent ids with placeholder title and explain and a
        // one-entry structure, under type 3.
        paramsMap.clear();
        paramsMap.put("story_set_id", story_set_id);
        paramsMap.put("story_pid", story_pid);
        paramsMap.put("first_video_id", "0");
        paramsMap.put("title", "标题");
        paramsMap.put("explain", "说明");
        paramsMap.put("structure", "[{\"vid\":0,\"explain\":\"\",\"cover\":\"\"}]");
        paramsMap.put("type", "3");
        return paramsMap;
    }

    //添加子故事（编辑）
    public FormBody updata_onebyone_one(String first_video_id, String title, String explain, String structure) {
        // Builds a fresh body with type 3 and draft 0; of the update bodies only this one sends
        // draft.
        return new FormBody.Builder()
                .add("first_video_id", first_video_id)
                .add("title", title)
                .add("explain", explain)
                .add("structure", structure)
                .add("type", "3")
                .add("draft", "0")
                .build();
    }

    //添加母故事（编辑）
    public FormBody updata_onebyone_all(String first_story_id) {
        // Sends a single field, first_story_id.
        return new FormBody.Builder()
                .add("first_story_id", first_story_id)
                .build();
    }

    //获取子故事（编辑）
    public Map<String, String> get_onebyone_next(String story_pid) {
        // Turns pagination off and sorts by -like; story_pid is concatenated, so 12 gives
        // story_pid==12.
        paramsMap.clear();
        paramsMap.put("_pagination", "false");
        paramsMap.put("_sort", "-like");
        paramsMap.put("_include", "user,count,first_video,story_count");
        paramsMap.put("_where", "story_pid==" + story_pid);
        return paramsMap;
    }

    //回答猜拳
    public Map<String, String> add_caiquan(String story_id, String video_id, String challenge) {
        // The challenge value is passed through unchanged next to the story and video ids.
        paramsMap.clear();
        paramsMap.put("story_id", story_id);
        paramsMap.put("video_id", video_id);
        paramsMap.put("challenge", challenge);
        return paramsMap;
    }

    //回答欲拒还迎
    public Map<String, String> add_paygo(String story_id, String video_id, String channel) {
        // Same shape as add_caiquan, with channel in place of challenge.
        paramsMap.clear();
        paramsMap.put("story_id", story_id);
        paramsMap.put("video_id", video_id);
        paramsMap.put("channel", channel);
        return paramsMap;
    }

    //加入黑名单
    public Map<String, String> add_lahei(String black_user_id) {
        // Sends only the id of the user to block.
        paramsMap.clear();
        paramsMap.put("black_user_id", black_user_id);
        return paramsMap;
    }

    //添加不喜欢
    public Map<String, String> add_notlike(String story_id) {
        // Sends only the story id.
        paramsMap.clear();
        paramsMap.put("story_id", story_id);
        return paramsMap;
    }

    //修改单视频信息
    public FormBody updata_story_line(String first_video_id, String title, String explain, String structure) {
        // Unlike add_story_line, all four fields come from the caller; type stays 1.
        return new FormBody.Builder()
                .add("first_video_id", first_video_id)
                .add("title", title)
                .add("explain", explain)
                .add("structure", structure)
                .add("type", "1")
                .build();
    }

    //添加分支视频
    public FormBody updata_story_fene(String first_video_id, String title, String explain, String structure) {
        // Same four caller fields as updata_story_line, with type 2.
        return new FormBody.Builder()
                .add("first_video_id", first_video_id)
                .add("title", title)
                .add("explain", explain)
                .add("structure", structure)
                .add("type", "2")
                .build();
    }

    //添加点赞
    public Map<String, String> add_dianzang(String story_id) {
        // Sends only the story id, the same single key that add_notlike uses.
        paramsMap.clear();
        paramsMap.put("story_id", story_id);
        return paramsMap;
    }

    //添加订阅
    public Map<String, String> add_dingyue(String be_user_id) {
        // channel 4 and type 2 are fixed, so only the subscribed user's id varies.
        paramsMap.clear();
        paramsMap.put("be_user_id", be_user_id);
        paramsMap.put("channel", "4");
        paramsMap.put("type", "2");
        return paramsMap;
    }

    //关注用户
    public Map<String, String> add_guanzhu(String follow_user_id) {
        // Sends only the id of the user to follow.
        paramsMap.clear();
        paramsMap.put("follow_user_id", follow_user_id);
        return paramsMap;
    }

    ////获取消息列表
    public Map<String, String> get_message(String type, String page, String _per_page, String _sort) {
        // The type argument goes under _include, so the caller picks which related data comes
        // back; _sort is passed through unchanged.
        paramsMap.clear();
        paramsMap.put("_include", type);
        paramsMap.put("page", page);
        paramsMap.put("_per_page", _per_page);
        paramsMap.put("_sort", _sort);
        return paramsMap;
    }

    //获取关注id
    public Map<String, String> get_guangzhu_id() {
        // Returns only _include follow, with no paging or filter.
        paramsMap.clear();
        paramsMap.put("_include", "follow");
        return paramsMap;
    }

    //支付成功回调
    public Map<String, String> pay(String cash, String type) {
        // Passes cash and type through as given, both as strings.
        paramsMap.clear();
        paramsMap.put("cash", cash);
        paramsMap.put("type", type);
        return paramsMap;
    }

    //荣誉排行榜
    public Map<String, String> rank_tongguan(String story_id) {
        // For story_id 9 the filter is story_id==9,finish==2 and rows are sorted by spend_time;
        // rank_tuhao drops the finish condition and sorts by -spend_money.
        paramsMap.clear();
        paramsMap.put("_include", "user");
        paramsMap.put("_where", "story_id==" + story_id + ",finish==2");
        paramsMap.put("_sort", "spend_time");
        return paramsMap;
    }

    //充值排行榜
    public Map<String, String> rank_tuhao(String story_id) {
        // Same filter shape as rank_tongguan without finish==2.
        paramsMap.clear();
        paramsMap.put("_include", "user");
        paramsMap.put("_where", "story_id==" + story_id);
        paramsMap.put("_sort", "-spend_money");
        return paramsMap;
    }
    //弹幕列表
    public Map<String, String> getchat_list(String story_id, String page, String _per_page) {
        // _include returns user and reply_user with each entry; story_id is concatenated into
        // _where.
        paramsMap.clear();
        paramsMap.put("_include", "user,reply_user");
        paramsMap.put("_where", "story_id==" + story_id);
        paramsMap.put("time", "1");
        paramsMap.put("page", page);
        paramsMap.put("_per_page", _per_page);
        return paramsMap;
    }

    //同步时间
    public Map<String, String> ontime() {
        // Holds only time set to 1.
        paramsMap.clear();
        paramsMap.put("time", "1");
        return paramsMap;
    }

    public Map<String, String> ontime_user(String user_id) {
        // Selects one user through _where id== the given id with pagination off, and _extend asks
        // for two extensions in one comma list.
        paramsMap.clear();
        paramsMap.put("_where", "id==" + user_id);
        paramsMap.put("_include", "count");
        paramsMap.put("_extend", "by_had_follow_user,by_had_subscribe_user");
        paramsMap.put("_pagination", "false");
        paramsMap.put("time", "1");
        return paramsMap;
    }

    //添加弹幕
    public Map<String, String> addchat(String story_id, String type, String content) {
        // Passes story_id, type and content through unchanged.
        paramsMap.clear();
        paramsMap.put("story_id", story_id);
        paramsMap.put("type", type);
        paramsMap.put("content", content);
        return paramsMap;
    }

    //提现
    public Map<String, String> tixian(String cash, String type, String alipay_user_name, String alipay_account) {
        // Sends the amount and type with the Alipay name and account as given.
        paramsMap.clear();
        paramsMap.put("cash", cash);
        paramsMap.put("type", type);
        paramsMap.put("alipay_user_name", alipay_user_name);
        paramsMap.put("alipay_account", alipay_account);
        return paramsMap;
    }

    //查询个人信息（模糊搜索）
    public Map<String, String> search(String user_name, String page, String per_page) {
        paramsMap.clear();
        paramsMap.put("_include", "role,count,account");
        // The same user_name is inserted twice, after id<> and after -nickname<>, so abc gives
        // status==2,id<>abc,-nickname<>abc.
        paramsMap.put("_where", "status==2,id<>" + user_name + ",-nickname<>" + user_name);
        paramsMap.put("_sort", "-updated_at");
        paramsMap.put("time", "1");
        paramsMap.put("page", page);
        paramsMap.put("_per_page", per_page);
        return paramsMap;
    }
    //查询个人信息（模糊搜索）（别人）
    public Map<String, String> search_islogin(String user_name, String page, String per_page) {
        // Identical to search plus _extend by_had_follow_user.
        paramsMap.clear();
        paramsMap.put("_include", "role,count,account");
        paramsMap.put("_where", "status==2,id<>" + user_name + ",-nickname<>" + user_name);
        paramsMap.put("_sort", "-updated_at");
        paramsMap.put("_extend", "by_had_follow_user");
        paramsMap.put("time", "1");
        paramsMap.put("page", page);
        paramsMap.put("_per_page", per_page);
        return paramsMap;
    }

    //我的数据
    public Map<String, String> my(String id) {
        // Selects the record by _table_id and adds count and account to the returned data.
        paramsMap.clear();
        paramsMap.put("_table_id", id);
        paramsMap.put("_include", "count,account");
        return paramsMap;
    }

    //申请StoryLine
    public Map<String, String> get_zhentan_storyline() {
        // Sends only _include main_video,back_video, with no filter.
        paramsMap.clear();
        paramsMap.put("_include", "main_video,back_video");
        return paramsMap;
    }

    //获取第几集的分支
    public Map<String, String> get_morestory_morefenzhi(int media_video_id) {
        // The int argument is concatenated directly, so 7 gives story_album_id==7,type==4.
        paramsMap.clear();
        paramsMap.put("_include", "first_video,video_jump,video_back");
        paramsMap.put("_where", "story_album_id==" + media_video_id + ",type==4");
        paramsMap.put("_sort", "id");
        paramsMap.put("time", "1");
        return paramsMap;
    }

    //获取分支分支
    public Map<String, String> get_fly(int video_id) {
        // The int video_id is matched against story_id, so 5 gives story_id==5, with rows sorted
        // by video_pid and pagination off.
        paramsMap.clear();
        paramsMap.put("_where", "story_id==" + video_id);
        paramsMap.put("_include", "media_video");
        paramsMap.put("_sort", "video_pid");
        paramsMap.put("_pagination", "false");
        paramsMap.put("time", "1");
        return paramsMap;
    }

    //获取新增多集分支分支Jump
    public Map<String, String> get_new_fly_ji(int media_video_id) {
        // Same album filter as get_morestory_morefenzhi, but with _extend on and pagination off.
        paramsMap.clear();
        paramsMap.put("_where", "story_album_id==" + media_video_id + ",type==4");
        paramsMap.put("_include", "first_video");
        paramsMap.put("_sort", "id");
        paramsMap.put("_extend", "on");
        paramsMap.put("_pagination", "false");
        paramsMap.put("time", "1");
        return paramsMap;
    }

    //获取剧情Video
    public Map<String, String> get_fly_ji(int media_video_id) {
        // Drops the type==4 condition, includes story as well, and sorts by story_id.
        paramsMap.clear();
        paramsMap.put("_where", "story_album_id==" + media_video_id);
        paramsMap.put("_include", "story,first_video");
        paramsMap.put("_sort", "story_id");
        paramsMap.put("_extend", "on");
        paramsMap.put("_pagination", "false");
        paramsMap.put("time", "1");
        return paramsMap;
    }

    //获取自己剧情Video
    public Map<String, String> post_fly(int video_id) {
        paramsMap.clear();
        // Appending an empty string turns the int into text, so 15 becomes "15".
        paramsMap.put("media_video_id", video_id+"");
        return paramsMap;
    }

    //获取下一分支
    public Map<String, String> get_sun_morefenzhi(int video_id, int story_id) {
        // Three conditions are joined, so video 3 in story 8 gives
        // video_pid==3,story_id==8,show==2, with pagination off.
        paramsMap.clear();
        paramsMap.put("_include", "video_jump,video_back");
        paramsMap.put("_where", "video_pid==" + video_id + ",story_id==" + story_id + ",show==2");
        paramsMap.put("_sort", "id");
        paramsMap.put("_pagination", "false");
        return paramsMap;
    }

    //获取多集分支 Jump
    public Map<String, String> get_jump_jump() {
        // Sends only the _include list, with no filter or paging.
        paramsMap.clear();
        paramsMap.put("_include", "user,story,video_jump,video_back");
        return paramsMap;
    }

    //获取游戏界面列表
    public Map<String, String> get_gamehome(String page, String _per_page) {
        // Sorted by -updated_at with the caller's paging values.
        paramsMap.clear();
        paramsMap.put("_include", "user");
        paramsMap.put("_sort", "-updated_at");
        paramsMap.put("page", page);
        paramsMap.put("_per_page", _per_page);
        return paramsMap;
    }

    //获取准备游戏界面列表
    public Map<String, String> get_readylist(String page, String _per_page) {
        // Filters type==4 and asks for two extensions through one comma list in _extend.
        paramsMap.clear();
        paramsMap.put("_include", "user,ready_video");
        paramsMap.put("_sort", "updated_at");
        paramsMap.put("_where", "type==4");
        paramsMap.put("_time", "1");
        paramsMap.put("_extend", "by_had_subscribe_user,by_get_child_count");
        paramsMap.put("page", page);
        paramsMap.put("_per_page", _per_page);
        return paramsMap;
    }

    //获取我的准备
    public Map<String, String> get_zhentan_hall(String story_id) {
        // Filters on case_story_id with the given id; the key sort carries the value type.
        paramsMap.clear();
        paramsMap.put("_include", "main_video,back_video");
        paramsMap.put("_where", "case_story_id==" + story_id);
        paramsMap.put("sort", "type");
        return paramsMap;
    }

    //获取我的回忆
    public Map<String, String> get_zhentan_men(String id) {
        // Same filter as get_zhentan_hall, with _order_by id instead of sort.
        paramsMap.clear();
        paramsMap.put("_include", "main_video,back_video");
        paramsMap.put("_where", "case_story_id==" + id);
        paramsMap.put("_order_by", "id");
        return paramsMap;
    }

    //获取我的档案详情
    public Map<String, String> get_zhentan_men_msg(String id, String case_target_id) {
        // Both ids are concatenated into a two-condition filter, case_story_id first and
        // case_target_id second.
        paramsMap.clear();
        paramsMap.put("_include", "main_video");
        paramsMap.put("time", "1");
        paramsMap.put("_where", "case_story_id==" + id + ",case_target_id==" + case_target_id);
        return paramsMap;
    }

    //获取我的资料
    public Map<String, String> get_zhentan_msg(String id) {
        // Filters on case_story_id alone and includes only main_video.
        paramsMap.clear();
        paramsMap.put("_include", "main_video");
        paramsMap.put("time", "1");
        paramsMap.put("_where", "case_story_id==" + id);
        return paramsMap;
    }


    //解锁免费资料详情答案
    public Map<String, String> get_zhentan_postfree(String case_story_id, String case_target_info_id, String type) {
        // The argument case_target_info_id is sent under the key case_target_id;
        // get_zhentan_postpay and get_zhentan_isshare build the same three keys.
        paramsMap.clear();
        paramsMap.put("case_story_id", case_story_id);
        paramsMap.put("case_target_id", case_target_info_id);
        paramsMap.put("type", type);
        return paramsMap;
    }

    //解锁资料详情内容
    public Map<String, String> get_zhentan_postmenmsg(String case_target_id) {
        // Here the argument named case_target_id is sent under the key case_target_info_id.
        paramsMap.clear();
        paramsMap.put("case_target_info_id", case_target_id);
        return paramsMap;
    }

    //解锁档案详情内容
    public Map<String, String> get_zhentan_postmsg(String case_item_id) {
        // Sends only case_item_id.
        paramsMap.clear();
        paramsMap.put("case_item_id", case_item_id);
        return paramsMap;
    }

    //分享后免费提问
    public Map<String, String> get_zhentan_postshare(String case_story_id) {
        // Sends only case_story_id.
        paramsMap.clear();
        paramsMap.put("case_story_id", case_story_id);
        return paramsMap;
    }

    //解锁问题答案内容
    public Map<String, String> get_zhentan_postpay(String case_story_id, String case_target_info_id, String type) {
        // Same three keys and mapping as get_zhentan_postfree.
        paramsMap.clear();
        paramsMap.put("case_story_id", case_story_id);
        paramsMap.put("case_target_id", case_target_info_id);
        paramsMap.put("type", type);
        return paramsMap;
    }
    //问题免费冷却或分享
    public Map<String, String> get_zhentan_isshare(String case_story_id, String case_target_info_id, String type) {
        // Same three keys and mapping as get_zhentan_postfree.
        paramsMap.clear();
        paramsMap.put("case_story_id", case_story_id);
        paramsMap.put("case_target_id", case_target_info_id);
        paramsMap.put("type", type);
        return paramsMap;
    }

    //获取免费
    public Map<String, String> get_zhentan_getfree() {
        // get_zhentan_getfree, get_zhentan_getpay and get_zhentan_getshare differ only in the
        // _where type, 1, 2 and 3.
        paramsMap.clear();
        paramsMap.put("_where", "type==1");
        paramsMap.put("time", "1");
        return paramsMap;
    }

    //获取付费
    public Map<String, String> get_zhentan_getpay() {
        paramsMap.clear();
        paramsMap.put("_where", "type==2");
        paramsMap.put("time", "1");
        return paramsMap;
    }

    //解锁资料和档案详情
    public FormBody updata_zhentan(String case_story_id, String case_target_info_id) {
        // Builds a new body, so it leaves paramsMap alone; the argument case_target_info_id again
        // goes under case_target_id.
        return new FormBody.Builder()
                .add("case_story_id", case_story_id)
                .add("case_target_id", case_target_info_id)
                .build();
    }

    //获取分享
    public Map<String, String> get_zhentan_getshare() {
        // Filters type==3.
        paramsMap.clear();
        paramsMap.put("_where", "type==3");
        paramsMap.put("time", "1");
        return paramsMap;
    }

    //请求loading页面数据
    public Map<String, String> get_zhentan_getwho() {
        // Adds answer_video to the main and back video includes.
        paramsMap.clear();
        paramsMap.put("_include", "main_video,back_video,answer_video");
        return paramsMap;
    }

    //获取今天免费的剧情
    public Map<String, String> today_free_story() {
        paramsMap.clear();
        // Holds a single filter, pass==1.
        paramsMap.put("_where", "pass==1");
        return paramsMap;
    }
    //免费回答问题
    public Map<String, String> use_free() {
        paramsMap.clear();
        // Sets day_free_done to 2, while use_share sets day_share_done to 2.
        paramsMap.put("day_free_done", "2");
        return paramsMap;
    }
    //分享后免费回答问题
    public Map<String, String> use_share() {
        paramsMap.clear();
        paramsMap.put("day_share_done", "2");
        return paramsMap;
    }
    public Map<String, String> begin_free_or_pay(String case_story_id, String type) {
        // Passes the story id and type through unchanged.
        paramsMap.clear();
        paramsMap.put("case_story_id", case_story_id);
        paramsMap.put("type", type);
        return paramsMap;
    }

    public static FormBody refresh_token() {
        // Static, so refresh can build it without an instance; it reads the stored refresh token
        // at call time, so a token saved later is not in an already built body.
        return new FormBody.Builder()
                .add("client_id", "app-android")
                .add("client_secret", Constant.client_secret)
                .add("refresh_token", SharePreferenceUtil.getInstance().getRefresh_token())
                .add("grant_type", "refresh_token")
                .build();
    }


    //获取sts授权
    public static void getSTS() {
        // Runs asynchronously: the method returns before the response arrives, and the stored STS
        // values change only when onResponse runs.
        OkHttpUtils
                .get()
                .url(Constant.HOME_STS)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Parses the whole body with Gson; a response with no data makes
                        // stsBean.data null, and the next line then throws NullPointerException.
                        STSBean stsBean = new Gson().fromJson(response, STSBean.class);
                        SharePreferenceUtil.getInstance().setAccessKeyId(stsBean.data.getAccessKeyId());
                        SharePreferenceUtil.getInstance().setAccessKeySecret(stsBean.data.getAccessKeySecret());
                        SharePreferenceUtil.getInstance().setSecurityToken(stsBean.data.getSecurityToken());
                        // getExpiration goes to setExpriedTime, while getBeiJinExpiration goes to
                        // setSTSTime, the value isTimeToSTS reads back to decide when to fetch
                        // again.
                        SharePreferenceUtil.getInstance().setExpriedTime(stsBean.data.getExpiration());
                        SharePreferenceUtil.getInstance().setSTSTime(stsBean.data.getBeiJinExpiration());
                    }
                });
    }

    //判断是否超时sts
    public static void isTimeToSTS() {
        // An empty stored STS time means no expiry has been saved yet, so the else branch fetches
        // credentials at once.
        if (!SharePreferenceUtil.getInstance().getSTSTime().isEmpty()) {//记录sts有效期
            Log.e("sts超时时间", SharePreferenceUtil.getInstance().getSTSTime());
            // Both sides are compared in seconds: the stored time is passed through
            // TimeUtil.getSecondsFromDate, and the clock reading is divided by 1000.
            long sts_length = TimeUtil.getSecondsFromDate(SharePreferenceUtil.getInstance().getSTSTime());
            long current_length = System.currentTimeMillis() / 1000;
            Log.e("STS多少秒", current_length + "---" + sts_length);
            // With a stored expiry of 1000 seconds and a current time of 1000, the values are
            // equal and >= fetches new credentials; at 999 nothing is fetched.
            if (current_length >= sts_length) {
                Log.e("==============", "可以刷新STS了");
                getSTS();
            }
        } else {
            getSTS();
        }
    }

    //刷新token
    public static void refresh() {
        // Sends the current access token in the Authorization header and the stored refresh token
        // in the PUT body from refresh_token.
        OkHttpUtils
                .put()
                .url(Constant.HOME_REFRESH)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer " + SharePreferenceUtil.getInstance().getAccess_token())
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .requestBody(MyInterface.refresh_token())
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // String.valueOf keeps the log call from receiving a null message.
                        Log.e("刷新失败", String.valueOf(e.getMessage()));
                        // Clearing the id makes isTimeToRefresh skip every check until a new login
                        // stores an id; both tokens are cleared too, and a short toast asks the
                        // user to log in again.
                        SharePreferenceUtil.getInstance().setId("");
                        SharePreferenceUtil.getInstance().setAccess_token("");
                        SharePreferenceUtil.getInstance().setRefresh_token("");
                        Toast.makeText(MyAppCation.getApplication(), "登录已过期，请重新登录!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A response with no data or oauth part throws NullPointerException on the
                        // following lines, before anything is stored.
                        TokenBean tb = new Gson().fromJson(response, TokenBean.class);
                        SharePreferenceUtil.getInstance().setAccess_token(tb.data.oauth.getAccess_token());
                        SharePreferenceUtil.getInstance().setRefresh_token(tb.data.oauth.getRefresh_token());
                        // Login_length takes the new lifetime from expires_in and Logintime the
                        // current milliseconds as text; isTimeToRefresh parses these two values,
                        // so its half-life window restarts from this moment.
                        SharePreferenceUtil.getInstance().setLogin_length((tb.data.oauth.getExpires_in()));
                        SharePreferenceUtil.getInstance().setLogintime(System.currentTimeMillis() + "");
                        // Runs only after the new access token is stored, since getSTS sends that
                        // token in its Authorization header.
                        isTimeToSTS();//判断sts
                    }
                });
    }


    //是否超时刷新
    public static void isTimeToRefresh() {
        // A non-empty stored id stands for a logged-in user; with no id, neither the refresh nor
        // the STS check runs.
        if (!SharePreferenceUtil.getInstance().getId().isEmpty()) {//用getid判断是否有token

            // Logintime holds milliseconds, so the difference is divided by 1000 to get seconds;
            // Long.parseLong throws NumberFormatException if either stored value is empty or not a
            // number.
            long Logintime = Long.parseLong(SharePreferenceUtil.getInstance().getLogintime());
            long login_time = (System.currentTimeMillis() - Logintime) / 1000;
            long login_length = Long.parseLong(SharePreferenceUtil.getInstance().getLogin_length());
            Log.e("已登录多少秒", login_time + "---" + login_length / 2);
            // Refreshes once half the lifetime has passed: with login_length 7200 and 3600 seconds
            // since login, 3600 >= 3600 starts refresh, while at 3599 the STS check runs instead.
            // Integer division drops the remainder, so 7201 also gives 3600.
            if (login_time >= (login_length / 2)) {
                Log.e("==============", "可以刷新了");
                //超时了刷新
                refresh();
            } else {
                //没超时，判断是不是超时sts
                isTimeToSTS();
            }
        }
    }


    /**
     * Turns every UTF-16 char of the input into a backslash-u escape with four hex digits, so
     * characters outside the basic plane come out as two escapes.
     */
    public static String unicode(String bytes) {
        StringBuffer sb = new StringBuffer();
        // Works on UTF-16 code units, not code points.
        char[] HEX = bytes.toCharArray();

        for (int i = 0; i < HEX.length; i++) {
            // toHexString writes no leading zeros, so A gives 41; a char has 16 bits, so at most
            // four digits come out.
            String temp =Integer.toHexString(HEX[i]);
            // \\u escapes need four hex digits
            while (temp.length() < 4) {
                temp = "0" + temp;
            }
            sb.append("\\u" + temp);
        }
        // Also prints the result to standard output before returning it.
        System.out.println(sb);
        return sb.toString();
    }

}
