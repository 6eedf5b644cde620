/*
 * Describes one node of a branching story under construction: its id is a tree path, and the node
 * carries its video (vid, videoId, playId), price, title, text, choice label, image URL, back flag
 * and local file paths. Fields are set through setters and read through getters, except imgpath,
 * videopath and type, which have setters only and must be read as public fields. Implementing
 * Serializable lets whole nodes travel in serialized form, such as a Bundle extra.
 */
package com.obdalor.doupai.entity;

import java.io.Serializable;

public class FabuBean implements Serializable {

    /** tree path of the node, e.g. "1-2-1" */
    public String id;
    /**
     * Numeric video id, kept apart from the String videoId and playId; an unset vid is 0.
     */
    public int vid;
    public String videoId;
    public String playId;
    /**
     * Price held as text, so any arithmetic needs parsing first.
     */
    public String money;
    public String title;
    public String context;
    public String choice_text;
    public String imageUrl;
    /**
     * isback is a String flag, not a boolean, so it is compared as text.
     */
    public String isback;
    public String imgpath;
    public String videopath;
    public String type;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public int getVid() {
        return vid;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setPlayId(String playId) {
        this.playId = playId;
    }

    public String getPlayId() {
        return playId;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoney() {
        return money;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getContext() {
        return context;
    }

    public void setChoice_text(String choice_text) {
        this.choice_text = choice_text;
    }

    public String getChoice_text() {
        return choice_text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setIsback(String isback) {
        this.isback = isback;
    }

    public String getIsback() {
        return isback;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }

    public void setType(String type) {
        this.type = type;
    }
}
