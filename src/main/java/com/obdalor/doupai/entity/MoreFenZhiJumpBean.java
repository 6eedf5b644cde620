/*
 * Describes a jump target video: its id, title, int price, video_id and URL, and a back id with
 * its nested video_back. Being top-level, it can be created without an enclosing object, unlike
 * its inner Video_back.
 */
package com.obdalor.doupai.entity;

public class MoreFenZhiJumpBean {

    public int id;
    public String title;
    public int price;
    /** "no_order" while not bought */
    public String video_id;
    public String video_url;
    public int video_back_id;
    /**
     * Stays null when absent, while video_back_id then reads 0; there is no getter, so read the
     * field.
     */
    public Video_back video_back;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getPrice() {
        return price;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public int getVideo_back_id() {
        return video_back_id;
    }

    public class Video_back {

        public String video_id;
        public String video_url;

        public String getVideo_id() {
            return video_id;
        }

        public String getVideo_url() {
            return video_url;
        }
    }
}
