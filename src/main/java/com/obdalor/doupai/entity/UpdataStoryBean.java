/*
 * Holds the values for one story item (title, vid, explain, cover, sigin, price and playId) as
 * public fields with get/set pairs that store and return them unchanged. It is a top-level class,
 * so new UpdataStoryBean() works directly; vid and price default to 0 and the Strings default to
 * null.
 */
package com.obdalor.doupai.entity;

public class UpdataStoryBean {


    public String title;
    public int vid;
    public String explain;
    public String cover;
    public String sigin;
    public int price;
    public String playId;

    public String getPlayId() {
        return playId;
    }

    public void setPlayId(String playId) {
        this.playId = playId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public int getVid() {
        return vid;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getExplain() {
        return explain;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover() {
        return cover;
    }

    public void setSigin(String sigin) {
        this.sigin = sigin;
    }

    public String getSigin() {
        return sigin;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPrice() {
        return price;
    }
}
