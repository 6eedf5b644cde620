/*
 * Holds an int vid, an explanation and a cover string; it has setters but no getters, so reads use
 * the fields.
 */
package com.obdalor.doupai.entity;

public class UpdataGameBean {

    public int vid;
    public String explain;
    public String cover;

    public void setVid(int vid) {
        this.vid = vid;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
