/*
 * Holds a single video's id and URL under data.video_data; the inner classes are non-static, so
 * creating one needs an enclosing instance.
 */
package com.obdalor.doupai.entity;

public class PayLineBean {

    public Data data;

    public class Data {

        public Video_data video_data;

        public class Video_data {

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
}
