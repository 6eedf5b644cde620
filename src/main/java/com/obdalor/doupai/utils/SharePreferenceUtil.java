/*
 * Keeps the app's small persistent settings (login, profile, playback flags, upload credentials,
 * story ids and cached lists) in one private SharedPreferences file opened through the application
 * context. One lazily created instance holds that file and a single shared Editor. Each string
 * setter writes its own key and commits at once, and the matching getter reads that key back with
 * "" as the default. Two map setters turn a map into JSON with Gson under one shared key and apply
 * it, and two getters parse that JSON back into maps of FabuBean or of FabuBean lists.
 */
package com.obdalor.doupai.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdalor.doupai.base.MyAppCation;
import com.obdalor.doupai.entity.FabuBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Holds no data of its own beyond the opened file; every value lives in SharedPreferences, so it
 * survives process restarts and all callers see the same state.
 */
public class SharePreferenceUtil {

    //存储
    private MyAppCation application;
    /**
     * The preferences file named "sava", opened once in the constructor and read by every getter.
     */
    private SharedPreferences sp;
    /**
     * One Editor reused by all setters, so an uncommitted change left by one method is written out
     * by the next commit or apply from any other method.
     */
    private android.content.SharedPreferences.Editor editor;

    /**
     * Private so that instances come only from getInstance.
     */
    private SharePreferenceUtil() {
        // Dereferenced straight away on the next line, so the first getInstance call needs
        // MyAppCation.getApplication() to return a live application.
        application = MyAppCation.getApplication();
        // MODE_PRIVATE keeps the file readable only by this app; the same file name must be used
        // anywhere else that reads these keys.
        sp = application.getApplicationContext().getSharedPreferences("sava", Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    private static SharePreferenceUtil sharePreferenceUtil;

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * the file and editor are opened only once.
     */
    public static SharePreferenceUtil getInstance() {
        if (sharePreferenceUtil == null) {
            sharePreferenceUtil = new SharePreferenceUtil();
        }
        return sharePreferenceUtil;
    }

    /**
     * Each string setter follows this pattern: put one key on the shared editor, then commit,
     * which writes to disk synchronously before returning.
     */
    public void setId(String userID) {
        editor.putString("Id", userID).commit();
    }

    /**
     * Each getter follows this pattern: returns the stored string, or "" when the key was never
     * written, so callers test for empty rather than null.
     */
    public String getId() {
        String user = sp.getString("Id", "");
        return user;
    }

    public void setTableId(String userID) {
        editor.putString("TableId", userID).commit();
    }

    public String getTableId() {
        String user = sp.getString("TableId", "");
        return user;
    }

    public void setAccess_token(String token) {
        editor.putString("Access_token", token).commit();
    }

    public String getAccess_token() {
        String token = sp.getString("Access_token", "");
        return token;
    }

    public void setRefresh_token(String token) {
        editor.putString("Refresh_token", token).commit();
    }

    public String getRefresh_token() {
        String token = sp.getString("Refresh_token", "");
        return token;
    }

    public void setLogin_length(String token) {
        editor.putString("Login_length", token).commit();
    }

    public String getLogin_length() {
        String token = sp.getString("Login_length", "");
        return token;
    }

    public void setLogin_miao(String token) {
        editor.putString("Login_miao", token).commit();
    }

    /**
     * Reads the key written by setLogin_miao; unlike its neighbours the method name carries no get
     * prefix.
     */
    public String Login_miao() {
        String token = sp.getString("Login_miao", "");
        return token;
    }

    public void setNickname(String name) {
        editor.putString("Nickname", name).commit();
    }

    public String getNickname() {
        String token = sp.getString("Nickname", "");
        return token;
    }

    public void setEmail(String name) {
        editor.putString("Email", name).commit();
    }

    public String getEmail() {
        String token = sp.getString("Email", "");
        return token;
    }

    public void setQq(String qq) {
        editor.putString("Qq", qq).commit();
    }

    public String getQq() {
        String token = sp.getString("Qq", "");
        return token;
    }

    public void setAvatar(String Avatar) {
        editor.putString("Avatar", Avatar).commit();
    }

    public String getAvatar() {
        String token = sp.getString("Avatar", "");
        return token;
    }

    public void setAvatar_url(String Avatar) {
        editor.putString("Avatar_url", Avatar).commit();
    }

    public String getAvatar_url() {
        String token = sp.getString("Avatar_url", "");
        return token;
    }

    public void setSign(String message) {
        editor.putString("Sign", message).commit();
    }

    public String getSign() {
        String token = sp.getString("Sign", "");
        return token;
    }

    public void setLogintime(String message) {
        editor.putString("Logintime", message).commit();
    }

    public String getLogintime() {
        String token = sp.getString("Logintime", "");
        return token;
    }

    public void setMobile(String message) {
        editor.putString("Mobile", message).commit();
    }

    public String getMobile() {
        String token = sp.getString("Mobile", "");
        return token;
    }

    public void setLogined_method(String message) {
        editor.putString("Logined_method", message).commit();
    }

    public String getLogined_method() {
        String token = sp.getString("Logined_method", "");
        return token;
    }


    public void setCan34gPlay(String message) {
        editor.putString("Can34gPlay", message).commit();
    }

    public String getCan34gPlay() {
        String token = sp.getString("Can34gPlay", "");
        return token;
    }


    public void setCanBGPlay(String message) {
        editor.putString("CanBGPlay", message).commit();
    }

    public String getCanBGPlay() {
        String token = sp.getString("CanBGPlay", "");
        return token;
    }

    /**
     * - 阿里云存储数据
     */
    public void setAccessKeyId(String message) {
        editor.putString("AccessKeyId", message).commit();
    }

    public String getAccessKeyId() {
        String token = sp.getString("AccessKeyId", "");
        return token;
    }

    public void setAccessKeySecret(String message) {
        editor.putString("AccessKeySecret", message).commit();
    }

    public String getAccessKeySecret() {
        String token = sp.getString("AccessKeySecret", "");
        return token;
    }

    public void setSecurityToken(String message) {
        editor.putString("SecurityToken", message).commit();
    }

    public String getSecurityToken() {
        String token = sp.getString("SecurityToken", "");
        return token;
    }

    public void setExpriedTime(String message) {
        editor.putString("ExpriedTime", message).commit();
    }

    public String getExpriedTime() {
        String token = sp.getString("ExpriedTime", "");
        return token;
    }

    public void setSTSTime(String message) {
        editor.putString("STSTime", message).commit();
    }

    public String getSTSTime() {
        String token = sp.getString("STSTime", "");
        return token;
    }

    public void setVid(String message) {
        editor.putString("Vid", message).commit();
    }

    public String getVid() {
        String token = sp.getString("Vid", "");
        return token;
    }

    public void setVideoList(String message) {
        editor.putString("VideoList", message).commit();
    }

    public String getVideoList() {
        String token = sp.getString("VideoList", "");
        return token;
    }

    public void setCaoGaoList(String message) {
        editor.putString("CaoGaoList", message).commit();
    }

    public String getCaoGaoList() {
        String token = sp.getString("CaoGaoList", "");
        return token;
    }

    public void setNewstory_id(String message) {
        editor.putString("Newstory_id", message).commit();
    }

    public String getNewstory_id() {
        String token = sp.getString("Newstory_id", "");
        return token;
    }

    public void setNewstoryuser_id(String message) {
        editor.putString("Newstoryuser_id", message).commit();
    }

    public String getNewstoryuser_id() {
        String token = sp.getString("Newstoryuser_id", "");
        return token;
    }

    public void setGameNewstory_id(String message) {
        editor.putString("GameNewstory_id", message).commit();
    }

    public String getGameNewstory_id() {
        String token = sp.getString("GameNewstory_id", "");
        return token;
    }


    public void setGameNewstoryuser_id(String message) {
        editor.putString("GameNewstoryuser_id", message).commit();
    }

    public String getGameNewstoryuser_id() {
        String token = sp.getString("GameNewstoryuser_id", "");
        return token;
    }

    /**
     * Writes under "StoryVideoList", the same key setStoryVideoList uses, so each call replaces
     * whatever the other stored. Only getNewStoryVideoList can parse this shape back, because it
     * expects every value to be a JSON object.
     */
    public <K, V> boolean setNewStoryVideoList(Map<K, V> map) {
        boolean flag = false;
        Gson gson = new Gson();
        try {
            // Gson turns the map into a JSON object keyed by the map keys; for example a map with
            // one key "a" holding a bean becomes {"a":{...}}, and an empty map becomes {}.
            String json = gson.toJson(map);
            editor.putString("StoryVideoList", json);
            // Gson serialises a null map as the text "null", so this overwrites it with "" and the
            // getters then return null instead of failing to parse.
            if (map == null) {
                editor.putString("StoryVideoList", "");
            }
            // True means the JSON was produced and queued; the write itself happens later through
            // apply.
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when serialisation threw, so it also flushes any pending edit left on the
        // shared editor. apply writes asynchronously, unlike the commit used by the string
        // setters.
        editor.apply();
        return flag;
    }

    /**
     * Returns null when nothing or "" is stored, and an empty map when {} is stored.
     */
    public Map<String, FabuBean> getNewStoryVideoList() {
        String json = sp.getString("StoryVideoList", "");
        //这里利用JsonParser解析Json字符串，可以使用Gson也可以使用Jackson
        if (!json.isEmpty() && json != null) {
            Map<String, FabuBean> result = new HashMap<String, FabuBean>();

            JsonParser parser = new JsonParser();
            // Each entry value is cast to JsonObject below, so the stored text must be a JSON
            // object of objects; text that is not a JSON object makes getAsJsonObject throw, and
            // nothing here catches it.
            JsonObject jsonObject = parser.parse(json).getAsJsonObject();
            Set<Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
            Gson gson = new Gson();
            for (Entry<String, JsonElement> entry : entrySet) {

                // Gson fills each FabuBean from the fields of its JSON object; keys keep the order
                // the parsed object gives them only until they are put into the HashMap.
                result.put(entry.getKey(), gson.fromJson((JsonObject) entry.getValue(), FabuBean.class));
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * Same storage steps as setNewStoryVideoList under the same key, but intended for maps whose
     * values are lists, read back by getStoryVideoList.
     */
    public <K, V> boolean setStoryVideoList(Map<K, V> map) {
        boolean flag = false;
        Gson gson = new Gson();
        try {
            String json = gson.toJson(map);
            editor.putString("StoryVideoList", json);
            if (map == null) {
                editor.putString("StoryVideoList", "");
            }
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
        return flag;
    }

    /**
     * Rebuilds a map of key to FabuBean list; for example {"a":[{...},{...}]} yields key "a"
     * mapped to a list of two beans.
     */
    public Map<String, List<FabuBean>> getStoryVideoList() {
        String json = sp.getString("StoryVideoList", "");
        //这里利用JsonParser解析Json字符串，可以使用Gson也可以使用Jackson
        if (!json.isEmpty() && json != null) {
            Map<String, List<FabuBean>> result = new HashMap<String, List<FabuBean>>();

            JsonParser parser = new JsonParser();
            // A stored value that is a JSON object of objects, as written for
            // getNewStoryVideoList, fails the JsonArray cast below with a ClassCastException.
            JsonObject jsonObject = parser.parse(json).getAsJsonObject();
            Set<Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
            Gson gson = new Gson();
            for (Entry<String, JsonElement> entry : entrySet) {
                // The anonymous TypeToken keeps the List<FabuBean> type at runtime so Gson builds
                // FabuBean elements instead of generic maps.
                result.put(entry.getKey(), gson.fromJson((JsonArray) entry.getValue(), new TypeToken<List<FabuBean>>() {
                }.getType()));
            }
            return result;
        }
        // Reached when the key is unset or holds "", including after either map setter was given
        // null.
        return null;
    }

    /**
     * Plain string setters resume here; like the ones above they commit synchronously and store
     * exactly the text given.
     */
    public void setTips(String message) {
        editor.putString("Tips", message).commit();
    }

    public String getTips() {
        String token = sp.getString("Tips", "");
        return token;
    }

    public void setLike(String message) {
        editor.putString("Like", message).commit();
    }

    public String getLike() {
        String token = sp.getString("Like", "");
        return token;
    }


    public void setGzhu(String message) {
        editor.putString("Gzhu", message).commit();
    }

    public String getGzhu() {
        String token = sp.getString("Gzhu", "");
        return token;
    }

    public void setFensi(String message) {
        editor.putString("Fensi", message).commit();
    }

    public String getFensi() {
        String token = sp.getString("Fensi", "");
        return token;
    }

    public void setAliPayName(String message) {
        editor.putString("AliPayName", message).commit();
    }

    public String getAliPayName() {
        String token = sp.getString("AliPayName", "");
        return token;
    }

    public void setAliPayUser(String message) {
        editor.putString("AliPayUser", message).commit();
    }

    public String getAliPayUser() {
        String token = sp.getString("AliPayUser", "");
        return token;
    }

    /**
     * Stores a list as one string; any encoding of that text is left to the caller, unlike the map
     * methods that serialise with Gson here.
     */
    public void setHomeList(String message) {
        editor.putString("HomeList", message).commit();
    }

    public String getHomeList() {
        String token = sp.getString("HomeList", "");
        return token;
    }
}
