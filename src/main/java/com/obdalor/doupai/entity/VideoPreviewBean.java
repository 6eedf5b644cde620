/*
 * Holds four string fields, id, vid, context and img, each with a getter and setter that read or
 * write the public field directly. It is Serializable with no declared serialVersionUID, so the
 * default computed one applies.
 */
package com.obdalor.doupai.entity;

import java.io.Serializable;

public class VideoPreviewBean implements Serializable {

    public String id;
    public String vid;
    public String context;
    public String img;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVid() {
        return vid;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getContext() {
        return context;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }
}
