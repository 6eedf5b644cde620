/*
 * Lists the video nodes of a story, each with id, story_id, title, int price, video_id and URL, an
 * outcome_type, and jump and back ids with their nested objects. The ids read 0 and the objects
 * stay null when the answer leaves them out.
 */
package com.obdalor.doupai.entity;

import java.util.List;

public class MoreFenZhiSunBean {

    public List<Data> data;

    public class Data {

        public int id;
        public int story_id;
        public String title;
        public int price;
        /** "no_order" while not bought */
        public String video_id;
        public String video_url;
        /** 2 = the right ending */
        public int outcome_type;
        public int video_jump_id;
        public int video_back_id;
        /**
         * Reuses the top-level MoreFenZhiJumpBean, the same type MoreFenZhiItemBean uses for its
         * jump target; there is no getter, so read the field.
         */
        public MoreFenZhiJumpBean video_jump;
        public Video_back video_back;

        public int getId() {
            return id;
        }

        public int getStory_id() {
            return story_id;
        }

        /**
         * The only setter here, so a node's title can be replaced in place after loading.
         */
        public void setTitle(String title) {
            this.title = title;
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

        public int getVideo_jump_id() {
            return video_jump_id;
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
}
