/*
 * Turns a list of branching-story video nodes into FabuBean views and then back into nested JSON,
 * where each node has a path id such as "1", "1-2" or "1-2-1". getmaplist and getnewmaplist mark
 * the nodes whose vid appears in a comma-separated string. They then arrange the nodes either into
 * five fixed level slot lists or into a map keyed by path id, and isreload, canfabu, getsize and
 * their "new" counterparts inspect or count what was built. getVidlist flattens the level slots
 * into a list ordered level by level, and getVidstr folds such a list, through getlist and
 * getvidsize, into one root JSON object with "next" arrays. The two caogaoxiang methods add or
 * remove draft placeholder entries at the head of a feed list, depending on values read from
 * SharePreferenceUtil.
 */
package com.obdalor.doupai.utils;

import android.util.Log;

import com.obdalor.doupai.entity.FabuBean;
import com.obdalor.doupai.entity.VideoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so calls share nothing except the lists and maps passed
 * in and the values held by SharePreferenceUtil.
 */
public class VideoMapList {
    /**
     * Changes the input nodes by setting isback on each, then keys a FabuBean copy of each node by
     * its sigin, so a later node with the same sigin replaces an earlier one. Example: lines "7,9"
     * marks the nodes with vid 7 and vid 9 as "true" and every other node as "".
     */
    public static Map<String,FabuBean> getnewmaplist(List<VideoBean.Data.Structure> backvideolist, String lines){
        Map<String,FabuBean> maplist = new HashMap<>();
        String [] mys = lines.split(",");
        for (int i = 0; i < backvideolist.size(); i++) {
            // Reset first, so a "true" left on a node by an earlier call does not survive once its
            // vid is no longer in lines.
            backvideolist.get(i).setIsback("");
            for (int j = 0; j < mys.length; j++) {
                // The vid is turned into a string and compared exactly with each token, so "7, 9"
                // with a space would not match vid 9.
                if ((""+backvideolist.get(i).getVid()).equals(mys[j])) {
                    backvideolist.get(i).setIsback("true");
                }
            }
        }
        for (int i = 0; i < backvideolist.size(); i++) {
            FabuBean bean = new FabuBean();
            bean.setVideoId(""+backvideolist.get(i).getVid());
            bean.setMoney(""+backvideolist.get(i).getPrice());
            bean.setChoice_text(backvideolist.get(i).getExplain());
            bean.setImageUrl(backvideolist.get(i).getCover());
            bean.setId(backvideolist.get(i).getSigin());
            bean.setIsback(backvideolist.get(i).getIsback());
            bean.setPlayId(backvideolist.get(i).getPlayId());
            // The map key is the sigin, which is the same value the bean carries as its id.
            maplist.put(backvideolist.get(i).getSigin(),bean);
        }
        Gson gson = new Gson();
        // Logs the marked node list as JSON at error level under the tag as it stands; this has no
        // effect on the returned map.
        String gra = gson.toJson(backvideolist,(new TypeToken<List<VideoBean.Data.Structure>>(){}.getType()));
        Log.e("是的飞洒发送",gra);
        return maplist;
    }
    /**
     * Returns false as soon as any non-null bean is marked "true", and true when none is, an empty
     * map included. Going through getnewVidlist drops null map values before the check.
     */
    public static boolean newisreload(Map<String, FabuBean> backvideosiginlist){
        List<FabuBean> mylist = getnewVidlist(backvideosiginlist);
        boolean reload = true;
        for (int i = 0; i < mylist.size(); i++) {
            if (mylist.get(i) != null) {
                // Every bean reaching this check needs a non-null isback; getnewmaplist always
                // sets it to "" or "true".
                if (mylist.get(i).getIsback().equals("true")) {
                    reload = false;
                    break;
                }
            }
        }
        return reload;
    }
    /**
     * Uses map.size(), so keys mapped to null also count, and accepts only odd sizes of at least
     * three: 3 and 5 give true, while 1, 2 and 4 give false.
     */
    public static boolean newcanfabu(Map<String, FabuBean> backvideosiginlist){
        if ((backvideosiginlist.size()>=3)&&(backvideosiginlist.size()%2!=0)) {
            return true;
        }else {
            return false;
        }
    }
    /**
     * Collects the non-null beans, puts the one whose id is "1" at index 0, and adds the rest in
     * HashMap iteration order, which is not sorted by id. Each non-null bean needs a non-null id
     * for the equals call.
     */
    public static List<FabuBean> getnewVidlist(Map<String, FabuBean> backvideosiginlist){
        List<FabuBean> list = new ArrayList<>();
        for (Map.Entry<String,FabuBean> entry:backvideosiginlist.entrySet()){
            if(entry.getValue()!=null){
                if(entry.getValue().getId().equals("1")){
                    list.add(0,entry.getValue());
                }else {
                    list.add(entry.getValue());
                }
            }
        }
        return list;
    }

    /**
     * Counts only non-null values, unlike the size check in newcanfabu. Example: {"1": a, "1-1":
     * null} gives 1, while size() gives 2.
     */
    public static int getnewsize(Map<String, FabuBean> backvideosiginlist){
        int size=0;
        for (Map.Entry<String,FabuBean> entry:backvideosiginlist.entrySet()){

            if(entry.getValue()!=null){
                size++;
            }
        }
        return size;
    }
    /**
     * 草稿箱条目插在列表前面：
     * 第一个第一故事线（type 11）
     * 第二个第二故事线（type 22）
     */
    public static List<VideoBean.Data> newcaogaoxiang_list(List<VideoBean.Data> videolist){
        // Nothing changes unless the stored draft string is non-empty and parses to at least one
        // entry. getCaoGaoList() must not return null here, because isEmpty is called on it
        // directly.
        if (!SharePreferenceUtil.getInstance().getCaoGaoList().isEmpty()) {
            List<VideoBean.Data> caogao_list =(List<VideoBean.Data>)new Gson().fromJson(SharePreferenceUtil.getInstance().getCaoGaoList(),
                    new TypeToken<List<VideoBean.Data>>() {}.getType());
            if (caogao_list.size()>0) {
                // A non-empty stored video list leads to a type 11 placeholder at the head, unless
                // the head is already type 11. That check keeps repeated calls from stacking
                // placeholders.
                if (SharePreferenceUtil.getInstance().getVideoList() != null
                        && !SharePreferenceUtil.getInstance().getVideoList().equals("")) {
                    if (videolist.size()>0) {
                        if (videolist.get(0).getType()!=11) {
                            // Only the first timeline entry is used, and only its imageUrl, which
                            // becomes the placeholder's cover.
                            List<FabuBean> timeline = (List<FabuBean>)new Gson().fromJson(SharePreferenceUtil.getInstance().getVideoList(),
                                    new TypeToken<List<FabuBean>>() {}.getType());
                            if (timeline.get(0) != null) {
                                // The draft string is parsed again here instead of reusing
                                // caogao_list, so each inserted placeholder is a new object and
                                // setting its cover, likes, status and type touches no other
                                // entry.
                                VideoBean.Data videoBean = ((List<VideoBean.Data>)new Gson().fromJson(SharePreferenceUtil.getInstance().getCaoGaoList(),
                                        new TypeToken<List<VideoBean.Data>>() {}.getType())).get(0);
                                videoBean.first_video.setVideo_cover(timeline.get(0).getImageUrl());
                                videoBean.story_count.setLike(0);
                                // Status 4 together with type 11 is the pair the removal branches
                                // look for, so both must be set for this placeholder to be removed
                                // on a later call.
                                videoBean.setStatus(4);
                                videoBean.setType(11);
                                videolist.add(0, videoBean);
                            }
                        }
                    }else {
                        // The feed is empty, so the placeholder is added without a head check.
                        List<FabuBean> timeline = (List<FabuBean>)new Gson().fromJson(SharePreferenceUtil.getInstance().getVideoList(),
                                new TypeToken<List<FabuBean>>() {}.getType());
                        if (timeline.get(0) != null) {
                            VideoBean.Data videoBean = ((List<VideoBean.Data>)new Gson().fromJson(SharePreferenceUtil.getInstance().getCaoGaoList(),
                                    new TypeToken<List<VideoBean.Data>>() {}.getType())).get(0);
                            videoBean.first_video.setVideo_cover(timeline.get(0).getImageUrl());
                            videoBean.story_count.setLike(0);
                            videoBean.setStatus(4);
                            videoBean.setType(11);
                            videolist.add(0, videoBean);
                        }
                    }
                }else {
                    // With no stored video list, a leftover first-line placeholder is removed, but
                    // only when it is at index 0 and carries status 4 and type 11.
                    if (videolist.size()>0){
                        if (videolist.get(0).getStatus()==4&&videolist.get(0).getType()==11) {
                            videolist.remove(0);
                        }
                    }
                }
                // Adds a type 22 placeholder whose cover comes from the map value under key "1".
                // The three checks below run in order, and at most one of them inserts: after an
                // insert at index 0 the head is type 22, and after an insert at index 1 the second
                // entry is type 22, so every later check fails.
                if (SharePreferenceUtil.getInstance().getNewStoryVideoList()!=null&&SharePreferenceUtil.getInstance().getNewStoryVideoList().size()>0) {
                    if (videolist.size()>0) {
                        // The head is neither placeholder, so insert at index 0. Example: the feed
                        // [A] becomes [22, A].
                        if ((videolist.get(0).getType() != 11) && (videolist.get(0).getType() != 22)) {
                            Map<String, FabuBean> storyVideoList = SharePreferenceUtil.getInstance().getNewStoryVideoList();
                            VideoBean.Data videoBean = ((List<VideoBean.Data>)new Gson().fromJson(SharePreferenceUtil.getInstance().getCaoGaoList(),
                                    new TypeToken<List<VideoBean.Data>>() {}.getType())).get(0);
                            videoBean.first_video.setVideo_cover(storyVideoList.get("1").getImageUrl());
                            videoBean.story_count.setLike(0);
                            videoBean.setStatus(4);
                            videoBean.setType(22);
                            videolist.add(0, videoBean);
                        }
                        // The feed holds only the type 11 placeholder, so the type 22 one goes
                        // after it, giving [11, 22].
                        if ((videolist.size() == 1) && videolist.get(0).getType() == 11) {
                            Map<String, FabuBean> storyVideoList = SharePreferenceUtil.getInstance().getNewStoryVideoList();
                            VideoBean.Data videoBean = ((List<VideoBean.Data>)new Gson().fromJson(SharePreferenceUtil.getInstance().getCaoGaoList(),
                                    new TypeToken<List<VideoBean.Data>>() {}.getType())).get(0);
                            videoBean.first_video.setVideo_cover(storyVideoList.get("1").getImageUrl());
                            videoBean.story_count.setLike(0);
                            videoBean.setStatus(4);
                            videoBean.setType(22);
                            videolist.add(1, videoBean);
                        }
                        // A type 11 placeholder sits ahead of real entries, so the type 22 one
                        // goes second. Example: [11, A] becomes [11, 22, A], while [11, 22, A] is
                        // left unchanged.
                        if ((videolist.size() > 1) && (videolist.get(0).getType() == 11) && (videolist.get(1).getType() != 22)) {
                            Map<String, FabuBean> storyVideoList = SharePreferenceUtil.getInstance().getNewStoryVideoList();
                            VideoBean.Data videoBean = ((List<VideoBean.Data>)new Gson().fromJson(SharePreferenceUtil.getInstance().getCaoGaoList(),
                                    new TypeToken<List<VideoBean.Data>>() {}.getType())).get(0);
                            videoBean.first_video.setVideo_cover(storyVideoList.get("1").getImageUrl());
                            videoBean.story_count.setLike(0);
                            videoBean.setStatus(4);
                            videoBean.setType(22);
                            videolist.add(1, videoBean);
                        }
                    }else {
                        // An empty feed here means the first-line branch inserted nothing, so the
                        // type 22 placeholder becomes the only entry.
                        Map<String, FabuBean> storyVideoList = SharePreferenceUtil.getInstance().getNewStoryVideoList();
                        VideoBean.Data videoBean = ((List<VideoBean.Data>)new Gson().fromJson(SharePreferenceUtil.getInstance().getCaoGaoList(),
                                new TypeToken<List<VideoBean.Data>>() {}.getType())).get(0);
                        videoBean.first_video.setVideo_cover(storyVideoList.get("1").getImageUrl());
                        videoBean.story_count.setLike(0);
                        videoBean.setStatus(4);
                        videoBean.setType(22);
                        videolist.add(0, videoBean);
                    }
                }else {
                    if (videolist.size()>0) {
                        // The story map is missing or empty, so a type 22 placeholder at the head
                        // is removed.
                        if (videolist.get(0).getStatus() == 4 && videolist.get(0).getType() == 22) {
                            videolist.remove(0);
                        }
                        // When a type 11 draft heads the list, the type 22 draft sits at index 1.
                        // There it is matched by status 4 together with type 22.
                        if (videolist.size()>1&&videolist.get(0).getStatus() == 4&&videolist.get(0).getType() == 11
                                &&videolist.get(1).getStatus() == 4&&videolist.get(1).getType() == 22) {
                            videolist.remove(1);
                        }
                    }
                }
            }
        }
        return videolist;
    }
    /**
     * 草稿箱条目插在列表前面：
     * 第一个第一故事线（type 11）
     * 第二个第二故事线（type 22）
     */
    public static List<VideoBean.Data> caogaoxiang_list(List<VideoBean.Data> videolist){
        // Follows the same flow as newcaogaoxiang_list with two differences. The first-line branch
        // uses timeline.get(0) without a null check. The second-line branch runs whenever
        // getStoryVideoList() is non-null, even if the map is empty, and takes its cover from the
        // first bean under "一级".
        if (!SharePreferenceUtil.getInstance().getCaoGaoList().isEmpty()) {
            List<VideoBean.Data> caogao_list =(List<VideoBean.Data>)new Gson().fromJson(SharePreferenceUtil.getInstance().getCaoGaoList(),
                    new TypeToken<List<VideoBean.Data>>() {}.getType());
            if (caogao_list.size()>0) {
                if (SharePreferenceUtil.getInstance().getVideoList() != null
                        && !SharePreferenceUtil.getInstance().getVideoList().equals("")) {
                    if (videolist.size()>0) {
                        if (videolist.get(0).getType()!=11) {
                            List<FabuBean> timeline = (List<FabuBean>)new Gson().fromJson(SharePreferenceUtil.getInstance().getVideoList(),
                                    new TypeToken<List<FabuBean>>() {}.getType());
                            VideoBean.Data videoBean = ((List<VideoBean.Data>)new Gson().fromJson(SharePreferenceUtil.getInstance().getCaoGaoList(),
                                    new TypeToken<List<VideoBean.Data>>() {}.getType())).get(0);
                            // The cover is taken from the first stored timeline entry, which must
                            // be non-null here.
                            videoBean.first_video.setVideo_cover(timeline.get(0).getImageUrl());
                            videoBean.story_count.setLike(0);
                            videoBean.setStatus(4);
                            videoBean.setType(11);
                            videolist.add(0, videoBean);
                        }
                    }else {
                        List<FabuBean> timeline = (List<FabuBean>)new Gson().fromJson(SharePreferenceUtil.getInstance().getVideoList(),
                                new TypeToken<List<FabuBean>>() {}.getType());
                        VideoBean.Data videoBean = ((List<VideoBean.Data>)new Gson().fromJson(SharePreferenceUtil.getInstance().getCaoGaoList(),
                                new TypeToken<List<VideoBean.Data>>() {}.getType())).get(0);
                        videoBean.first_video.setVideo_cover(timeline.get(0).getImageUrl());
                        videoBean.story_count.setLike(0);
                        videoBean.setStatus(4);
                        videoBean.setType(11);
                        videolist.add(0, videoBean);
                    }
                }else {
                    if (videolist.size()>0){
                        if (videolist.get(0).getStatus()==4&&videolist.get(0).getType()==11) {
                            videolist.remove(0);
                        }
                    }
                }
                // The map must contain "一级" with a non-null first bean. getmaplist stores null in
                // that slot when no node has sigin "1".
                if (SharePreferenceUtil.getInstance().getStoryVideoList()!=null) {
                    if (videolist.size()>0) {
                        if ((videolist.get(0).getType() != 11) && (videolist.get(0).getType() != 22)) {
                            Map<String, List<FabuBean>> storyVideoList = SharePreferenceUtil.getInstance().getStoryVideoList();
                            VideoBean.Data videoBean = ((List<VideoBean.Data>)new Gson().fromJson(SharePreferenceUtil.getInstance().getCaoGaoList(),
                                    new TypeToken<List<VideoBean.Data>>() {}.getType())).get(0);
                            videoBean.first_video.setVideo_cover(
                                    storyVideoList.get("一级").get(0).getImageUrl());
                            videoBean.story_count.setLike(0);
                            videoBean.setStatus(4);
                            videoBean.setType(22);
                            // The head was neither placeholder, so the type 22 entry takes index
                            // 0, and the two checks that follow then fail because the head is now
                            // type 22.
                            videolist.add(0, videoBean);
                        }
                        if ((videolist.size() == 1) && videolist.get(0).getType() == 11) {
                            Map<String, List<FabuBean>> storyVideoList = SharePreferenceUtil.getInstance().getStoryVideoList();
                            VideoBean.Data videoBean = ((List<VideoBean.Data>)new Gson().fromJson(SharePreferenceUtil.getInstance().getCaoGaoList(),
                                    new TypeToken<List<VideoBean.Data>>() {}.getType())).get(0);
                            videoBean.first_video.setVideo_cover(
                                    storyVideoList.get("一级").get(0).getImageUrl());
                            videoBean.story_count.setLike(0);
                            videoBean.setStatus(4);
                            videoBean.setType(22);
                            videolist.add(1, videoBean);
                        }
                        // This check inserts only when the second entry is not already type 22, so
                        // a repeated call leaves [11, 22, A] as it is.
                        if ((videolist.size() > 1) && (videolist.get(0).getType() == 11) && (videolist.get(1).getType() != 22)) {
                            Map<String, List<FabuBean>> storyVideoList = SharePreferenceUtil.getInstance().getStoryVideoList();
                            VideoBean.Data videoBean = ((List<VideoBean.Data>)new Gson().fromJson(SharePreferenceUtil.getInstance().getCaoGaoList(),
                                    new TypeToken<List<VideoBean.Data>>() {}.getType())).get(0);
                            videoBean.first_video.setVideo_cover(
                                    storyVideoList.get("一级").get(0).getImageUrl());
                            videoBean.story_count.setLike(0);
                            videoBean.setStatus(4);
                            videoBean.setType(22);
                            videolist.add(1, videoBean);
                        }
                    }else {
                        Map<String, List<FabuBean>> storyVideoList = SharePreferenceUtil.getInstance().getStoryVideoList();
                        VideoBean.Data videoBean = ((List<VideoBean.Data>)new Gson().fromJson(SharePreferenceUtil.getInstance().getCaoGaoList(),
                                new TypeToken<List<VideoBean.Data>>() {}.getType())).get(0);
                        videoBean.first_video.setVideo_cover(
                                storyVideoList.get("一级").get(0).getImageUrl());
                        videoBean.story_count.setLike(0);
                        videoBean.setStatus(4);
                        videoBean.setType(22);
                        videolist.add(0, videoBean);
                    }
                }else {
                    // The same cleanup as in newcaogaoxiang_list: the placeholder is removed from
                    // the head, or from index 1 when a type 11 placeholder heads the list.
                    if (videolist.size()>0) {
                        if (videolist.get(0).getStatus() == 4 && videolist.get(0).getType() == 22) {
                            videolist.remove(0);
                        }
                        if (videolist.size()>1&&videolist.get(0).getStatus() == 4&&videolist.get(0).getType() == 11
                                &&videolist.get(1).getStatus() == 4&&videolist.get(1).getType() == 22) {
                            videolist.remove(1);
                        }
                    }
                }
            }
        }
        return videolist;
    }
    /**
     * Marks the nodes the same way as getnewmaplist, but keeps every node in input order,
     * duplicates included, and appends one null. The result therefore has one more element than
     * the input. Example: two nodes give [bean, bean, null].
     */
    public static List<FabuBean> getbacklist(List<VideoBean.Data.Structure> backvideolist, String lines){
        List<FabuBean> maplist = new ArrayList<>();
        String mys[] = lines.split(",");
        for (int i = 0; i < backvideolist.size(); i++) {
            backvideolist.get(i).setIsback("");
            for (int j = 0; j < mys.length; j++) {
                if ((""+backvideolist.get(i).getVid()).equals(mys[j])) {
                    backvideolist.get(i).setIsback("true");
                }
            }
        }
        for (int i = 0; i < backvideolist.size(); i++) {
            FabuBean bean = new FabuBean();
            bean.setVideoId(""+backvideolist.get(i).getVid());
            bean.setMoney(""+backvideolist.get(i).getPrice());
            bean.setChoice_text(backvideolist.get(i).getExplain());
            bean.setImageUrl(backvideolist.get(i).getCover());
            bean.setId(backvideolist.get(i).getSigin());
            bean.setIsback(backvideolist.get(i).getIsback());
            bean.setPlayId(backvideolist.get(i).getPlayId());
            maplist.add(bean);
        }

        // Code that walks this list must skip the trailing null; isback does.
        maplist.add(null);
        return maplist;
    }
    /**
     * Returns false once any non-null bean is marked "true". An empty list, or one holding only
     * nulls, gives true.
     */
    public static boolean isback(List<FabuBean> mylist){
        boolean reload = true;
        for (int i = 0; i < mylist.size(); i++) {
            if (mylist.get(i) != null) {
                if (mylist.get(i).getIsback().equals("true")) {
                    reload = false;
                    break;
                }
            }
        }
        return reload;
    }
    /**
     * Lays the nodes out as a full binary tree of depth five. The level keys hold fixed lists of
     * 1, 2, 4, 8 and 16 slots, and all children of "1-1" come before those of "1-2". A slot is
     * null when no node has that sigin, so every list keeps its full size and each position keeps
     * its meaning.
     */
    public static Map<String,List<FabuBean>> getmaplist(List<VideoBean.Data.Structure> backvideolist, String lines){
        Map<String,List<FabuBean>> maplist = new HashMap<>();
        List<FabuBean> one = new ArrayList<>();
        List<FabuBean> two = new ArrayList<>();
        List<FabuBean> three = new ArrayList<>();
        List<FabuBean> four = new ArrayList<>();
        List<FabuBean> five = new ArrayList<>();
        String [] mys = lines.split(",");
        for (int i = 0; i < backvideolist.size(); i++) {
            backvideolist.get(i).setIsback("");
            for (int j = 0; j < mys.length; j++) {
                if ((""+backvideolist.get(i).getVid()).equals(mys[j])) {
                    backvideolist.get(i).setIsback("true");
                }
            }
        }
        Gson gson = new Gson();
        String gra = gson.toJson(backvideolist,(new TypeToken<List<VideoBean.Data.Structure>>(){}.getType()));
        Log.e("是的飞洒发送",gra);
        // Each getbean call scans the whole node list, so filling the 31 slots (1+2+4+8+16) makes
        // 31 passes.
        one.add(getbean(backvideolist,"1"));
        maplist.put("一级",one);
        two.add(getbean(backvideolist,"1-1"));
        two.add(getbean(backvideolist,"1-2"));
        maplist.put("二级",two);
        three.add(getbean(backvideolist,"1-1-1"));
        three.add(getbean(backvideolist,"1-1-2"));
        three.add(getbean(backvideolist,"1-2-1"));
        three.add(getbean(backvideolist,"1-2-2"));
        maplist.put("三级",three);
        four.add(getbean(backvideolist,"1-1-1-1"));
        four.add(getbean(backvideolist,"1-1-1-2"));
        four.add(getbean(backvideolist,"1-1-2-1"));
        four.add(getbean(backvideolist,"1-1-2-2"));
        four.add(getbean(backvideolist,"1-2-1-1"));
        four.add(getbean(backvideolist,"1-2-1-2"));
        four.add(getbean(backvideolist,"1-2-2-1"));
        four.add(getbean(backvideolist,"1-2-2-2"));
        maplist.put("四级",four);
        five.add(getbean(backvideolist,"1-1-1-1-1"));
        five.add(getbean(backvideolist,"1-1-1-1-2"));
        five.add(getbean(backvideolist,"1-1-1-2-1"));
        five.add(getbean(backvideolist,"1-1-1-2-2"));
        five.add(getbean(backvideolist,"1-1-2-1-1"));
        five.add(getbean(backvideolist,"1-1-2-1-2"));
        five.add(getbean(backvideolist,"1-1-2-2-1"));
        five.add(getbean(backvideolist,"1-1-2-2-2"));
        five.add(getbean(backvideolist,"1-2-1-1-1"));
        five.add(getbean(backvideolist,"1-2-1-1-2"));
        five.add(getbean(backvideolist,"1-2-1-2-1"));
        five.add(getbean(backvideolist,"1-2-1-2-2"));
        five.add(getbean(backvideolist,"1-2-2-1-1"));
        five.add(getbean(backvideolist,"1-2-2-1-2"));
        five.add(getbean(backvideolist,"1-2-2-2-1"));
        five.add(getbean(backvideolist,"1-2-2-2-2"));
        maplist.put("五级",five);
        return maplist;
    }
    /**
     * Checks the levels in order and returns false at the first non-null slot marked "true"; it
     * returns true only when no slot is marked. All five level keys must be present, and
     * getmaplist always puts them.
     */
    public static boolean isreload(Map<String, List<FabuBean>> backvideosiginlist){
        if (backvideosiginlist.get("一级").get(0) != null) {
            if (backvideosiginlist.get("一级").get(0).getIsback().equals("true")) {
                return false;
            }
        }
        for (int i = 0; i < backvideosiginlist.get("二级").size(); i++) {
            if (backvideosiginlist.get("二级").get(i) != null) {
                if (backvideosiginlist.get("二级").get(i).getIsback().equals("true")) {
                    return false;
                }
            }
        }
        for (int i = 0; i < backvideosiginlist.get("三级").size(); i++) {
            if (backvideosiginlist.get("三级").get(i) != null) {
                if (backvideosiginlist.get("三级").get(i).getIsback().equals("true")) {
                    return false;
                }
            }
        }
        for (int i = 0; i < backvideosiginlist.get("四级").size(); i++) {
            if (backvideosiginlist.get("四级").get(i) != null) {
                if (backvideosiginlist.get("四级").get(i).getIsback().equals("true")) {
                    return false;
                }
            }
        }
        for (int i = 0; i < backvideosiginlist.get("五级").size(); i++) {
            if (backvideosiginlist.get("五级").get(i) != null) {
                if (backvideosiginlist.get("五级").get(i).getIsback().equals("true")) {
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * Returns a new bean for the first node whose sigin equals id, or null when none matches.
     * Every node's sigin must be non-null, because equals is called on it.
     */
    public static FabuBean getbean(List<VideoBean.Data.Structure> backvideolist, String id){
        for (int i = 0; i < backvideolist.size(); i++) {
            if (backvideolist.get(i).getSigin().equals(id)) {
                FabuBean bean  = new FabuBean();
                bean.setVideoId(""+backvideolist.get(i).getVid());
                bean.setMoney(""+backvideolist.get(i).getPrice());
                bean.setChoice_text(backvideolist.get(i).getExplain());
                bean.setImageUrl(backvideolist.get(i).getCover());
                bean.setId(backvideolist.get(i).getSigin());
                bean.setIsback(backvideolist.get(i).getIsback());
                bean.setPlayId(backvideolist.get(i).getPlayId());
                return bean;
            }
        }

        return null;
    }
    /**
     * Counts the filled slots below the root and returns true for an even count, zero included.
     * Example: both "二级" slots filled gives 2 and true, and one more "三级" slot gives 3 and false.
     * With the root present, an even count here means an odd total, but unlike newcanfabu there is
     * no minimum of three.
     */
    public static boolean canfabu(Map<String, List<FabuBean>> backvideosiginlist){
        int count = 0;
        for (int i = 0; i < backvideosiginlist.get("二级").size(); i++) {
            if (backvideosiginlist.get("二级").get(i) != null) {
                count++;
            }
        }
        for (int i = 0; i < backvideosiginlist.get("三级").size(); i++) {
            if (backvideosiginlist.get("三级").get(i) != null) {
                count++;
            }
        }
        for (int i = 0; i < backvideosiginlist.get("四级").size(); i++) {
            if (backvideosiginlist.get("四级").get(i) != null) {
                count++;
            }
        }
        for (int i = 0; i < backvideosiginlist.get("五级").size(); i++) {
            if (backvideosiginlist.get("五级").get(i) != null) {
                count++;
            }
        }
        if (count%2==0) {
            return true;
        }
        return false;
    }
    /**
     * Counts only the root and the two "二级" slots, so the result is between 0 and 3 whatever the
     * deeper levels hold.
     */
    public static int getsize(Map<String, List<FabuBean>> backvideosiginlist){
        int count = 0;
        if (backvideosiginlist.get("一级").get(0) != null) {
            count++;
        }
        for (int i = 0; i < backvideosiginlist.get("二级").size(); i++) {
            if (backvideosiginlist.get("二级").get(i) != null) {
                count++;
            }
        }
        return count;
    }
    /**
     * Builds one JSONObject per bean, keyed by id, then folds the list with getlist until one
     * element remains. Each fold stores the children's objects inside their parent's object in the
     * same map, so the object under "1" ends up holding the whole tree. The list passed in is
     * shrunk in place, and null is returned if a JSONException is thrown.
     */
    public static String getVidstr(List<FabuBean> backvideosiginlist){
        String vidstrs = null;
        try {
            // Ids must be unique, because a later bean with the same id replaces the earlier
            // object in this map.
            Map<String,JSONObject> str = new HashMap<>();
            for (int i = 0; i < backvideosiginlist.size(); i++) {
                JSONObject jsob = new JSONObject();
                jsob.put("price",backvideosiginlist.get(i).getMoney());
                jsob.put("vid",backvideosiginlist.get(i).getVideoId());
                jsob.put("id",backvideosiginlist.get(i).getId());
                jsob.put("title",backvideosiginlist.get(i).getChoice_text());
                str.put(backvideosiginlist.get(i).getId(),jsob);
            }
            // Prints the id-to-object map to standard output; the result does not depend on it.
            System.out.println(str);
            // 逐层把子节点挂到父节点的 "next" 下，直到只剩根节点
            while (backvideosiginlist.size()>1){
                // Example: for ids "1", "1-1" and "1-2", one pass puts "1-1" and "1-2" into the
                // "next" array of "1" and removes them, which leaves ["1"] and ends the loop.
                backvideosiginlist = getlist(backvideosiginlist,str);
            }
            JSONArray jsos =new JSONArray();
            // The result is a one-element JSON array holding the root object, so the root bean
            // must have id "1".
            jsos.put(str.get("1"));
            vidstrs = jsos.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return vidstrs;

    }

    /**
     * Takes the last element's sibling group, meaning the elements whose id has the same length
     * and the same text before its last two characters. It attaches their JSON objects to the
     * parent's "next" array, removes them from the list and returns that same list. Stripping two
     * characters turns "1-2-1" into "1-2", so each branch number must be a single digit, and the
     * parent id must be a key in str.
     */
    public static List<FabuBean> getlist(List<FabuBean> VideoIds,Map<String,JSONObject> str){
        try {
            JSONArray jsobj = new JSONArray();
            List<Integer> removelist = new ArrayList<>();
            for (int i = 0; i < VideoIds.size(); i++) {
                if ((VideoIds.get(VideoIds.size()-1).getId().length() == VideoIds.get(i).getId().length()) &&
                        (VideoIds.get(i).getId().substring(0,VideoIds.get(i).getId().length()-2).equals(
                                VideoIds.get(VideoIds.size()-1).getId().substring(0,VideoIds.get(VideoIds.size()-1).getId().length()-2)))) {
                    // A single sibling is attached at once. getvidsize is recomputed on each
                    // match, but the list is not changed until the removal loop, so its value
                    // stays the same throughout this loop.
                    if (getvidsize(VideoIds) == 1) {
                        jsobj.put(str.get(VideoIds.get(i).getId()));
                        String id = VideoIds.get(i).getId().substring(0,VideoIds.get(VideoIds.size()-1).getId().length()-2);
                        str.get(id).put("next",jsobj);
                        removelist.add(i);
                    } else if (getvidsize(VideoIds) == 2) {
                        jsobj.put(str.get(VideoIds.get(i).getId()));
                        removelist.add(i);
                        if (jsobj.length() == 2) {
                            String id = VideoIds.get(i).getId().substring(0,VideoIds.get(VideoIds.size()-1).getId().length()-2);
                            str.get(id).put("next",jsobj);
                        }
                    }
                }
            }
            // Removing from the highest index down keeps the lower indices in removelist valid;
            // removing upward would shift every later target down by one.
            for (int i = VideoIds.size()-1; i >=0; i--) {
                for (int j = removelist.size()-1; j >=0; j--) {
                    if (i==removelist.get(j)) {
                        VideoIds.remove(i);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return VideoIds;
    }

    /**
     * Counts the elements in the last element's sibling group, the last element included, so a
     * non-empty list gives at least 1. Example: ["1", "1-1", "1-2"] gives 2.
     */
    public static int getvidsize(List<FabuBean> str){
        int count = 0;
        for (int i = 0; i < str.size(); i++) {
            if ((str.get(str.size()-1).getId().length() == str.get(i).getId().length()) &&
                    (str.get(i).getId().substring(0,str.get(i).getId().length()-2).equals(
                            str.get(str.size()-1).getId().substring(0,
                                    str.get(str.size()-1).getId().length()-2)))) {
                count++;
            }
        }
        return count;
    }
    /**
     * Flattens the level slots into one list, level by level, skipping nulls. Each copy gets an id
     * rebuilt from its slot index rather than the bean's stored id, following the same slot order
     * getmaplist uses.
     */
    public static List<FabuBean> getVidlist(Map<String,List<FabuBean>> backvideosiginlist){
        List<FabuBean> list = new ArrayList<>();
        if (backvideosiginlist.get("一级").get(0) != null) {
            list.add(addlist("一级",0,"1",backvideosiginlist));
        }
        for (int i = 0; i < backvideosiginlist.get("二级").size(); i++) {
            if (backvideosiginlist.get("二级").get(i) != null) {
                list.add(addlist("二级",i,"1-"+(i+1),backvideosiginlist));
            }
        }
        for (int i = 0; i < backvideosiginlist.get("三级").size(); i++) {
            if (backvideosiginlist.get("三级").get(i) != null) {
                if (i<2) {
                    list.add(addlist("三级",i,"1-1-"+(i+1),backvideosiginlist));
                }else   {
                    // Slots 2 and 3 belong under "1-2": index 2 gives "1-2-1" and index 3 gives
                    // "1-2-2".
                    list.add(addlist("三级",i,"1-2-"+(i-1),backvideosiginlist));
                }
            }
        }
        for (int i = 0; i < backvideosiginlist.get("四级").size(); i++) {
            if (backvideosiginlist.get("四级").get(i) != null) {
                // Each pair of slots shares one parent, and the subtracted offset maps the pair
                // back to 1 and 2. Example: index 5 gives "1-2-1-"+(5-3), which is "1-2-1-2".
                // Slots from index 8 onward match no range and are dropped.
                if (i<2) {
                    list.add(addlist("四级",i,"1-1-1-"+(i+1),backvideosiginlist));
                }
                if ((i>=2)&&(i<4)) {
                    list.add(addlist("四级",i,"1-1-2-"+(i-1),backvideosiginlist));
                }
                if ((i>=4)&&(i<6)) {
                    list.add(addlist("四级",i,"1-2-1-"+(i-3),backvideosiginlist));
                }
                if ((i>=6)&&(i<8)) {
                    list.add(addlist("四级",i,"1-2-2-"+(i-5),backvideosiginlist));
                }
            }
        }
        for (int i = 0; i < backvideosiginlist.get("五级").size(); i++) {
            if (backvideosiginlist.get("五级").get(i) != null) {
                if (i<2) {
                    list.add(addlist("五级",i,"1-1-1-1-"+(i+1),backvideosiginlist));
                }
                if ((i>=2)&&(i<4)) {
                    list.add(addlist("五级",i,"1-1-1-2-"+(i-1),backvideosiginlist));
                }
                if ((i>=4)&&(i<6)) {
                    list.add(addlist("五级",i,"1-1-2-1-"+(i-3),backvideosiginlist));
                }
                if ((i>=6)&&(i<8)) {
                    list.add(addlist("五级",i,"1-1-2-2-"+(i-5),backvideosiginlist));
                }
                // Example: index 9 gives "1-2-1-1-"+(9-7), which is "1-2-1-1-2", the same id
                // getmaplist stores at "五级" index 9. Slots from index 16 onward are dropped.
                if ((i>=8)&&(i<10)) {
                    list.add(addlist("五级",i,"1-2-1-1-"+(i-7),backvideosiginlist));
                }
                if ((i>=10)&&(i<12)) {
                    list.add(addlist("五级",i,"1-2-1-2-"+(i-9),backvideosiginlist));
                }
                if ((i>=12)&&(i<14)) {
                    list.add(addlist("五级",i,"1-2-2-1-"+(i-11),backvideosiginlist));
                }
                if ((i>=14)&&(i<16)) {
                    list.add(addlist("五级",i,"1-2-2-2-"+(i-13),backvideosiginlist));
                }
            }
        }

        return list;
    }
    /**
     * Copies one slot's fields into a new bean and sets the given id in place of the slot's own
     * id. The slot at level and index must be non-null; getVidlist checks this before each call.
     */
    public static FabuBean addlist(String level,int index,String id,Map<String,List<FabuBean>> backvideosiginlist){
        FabuBean bean = new FabuBean();
        bean.setTitle(backvideosiginlist.get(level).get(index).getTitle());
        bean.setChoice_text(backvideosiginlist.get(level).get(index).getChoice_text());
        bean.setContext(backvideosiginlist.get(level).get(index).getContext());
        bean.setImageUrl(backvideosiginlist.get(level).get(index).getImageUrl());
        bean.setMoney(backvideosiginlist.get(level).get(index).getMoney());
        bean.setVideoId(backvideosiginlist.get(level).get(index).getVideoId());
        bean.setIsback(backvideosiginlist.get(level).get(index).getIsback());
        bean.setId(id);
        bean.setVid(backvideosiginlist.get(level).get(index).getVid());
        bean.setPlayId(backvideosiginlist.get(level).get(index).getPlayId());
        return bean;

    }

}
