/*
 * Lists entries pairing a media_video_id with the nested media_video's title; Data has no getter
 * for media_video, so read that field directly.
 */
package com.obdalor.doupai.entity;

import java.util.List;

public class FlyBean {

    public List<Data> data;

    public class Data {

        public int media_video_id;
        public Media_video media_video;

        public int getMedia_video_id() {
            return media_video_id;
        }

        public class Media_video {

            public String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
