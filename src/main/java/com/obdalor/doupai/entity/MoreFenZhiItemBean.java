/*
 * Lists series items, each with id, title, cover URL and a first_video whose video id, URL, cover,
 * jump and back ids and nested video_jump and video_back describe where playback starts and where
 * it can branch. Data has no getter for first_video and First_video none for video_jump or
 * video_back, so those are read as fields.
 */
package com.obdalor.doupai.entity;

import java.util.List;

public class MoreFenZhiItemBean {

    public List<Data> data;

    public class Data {

        public int id;
        public String title;
        public String cover_private_url;
        public int first_video_id;
        public First_video first_video;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover_private_url() {
            return cover_private_url;
        }

        public int getFirst_video_id() {
            return first_video_id;
        }

        public class First_video {

            public String video_id;
            public String video_url;
            public String video_cover;
            /**
             * These ids are plain ints that read 0, and the matching objects stay null, when the
             * answer leaves them out.
             */
            public int video_jump_id;
            public int video_back_id;
            /**
             * Typed with the top-level MoreFenZhiJumpBean, which carries its own price and back
             * video; video_back below is a separate inner type holding only video_id and
             * video_url.
             */
            public MoreFenZhiJumpBean video_jump;
            public Video_back video_back;

            public String getVideo_id() {
                return video_id;
            }

            public String getVideo_url() {
                return video_url;
            }

            public String getVideo_cover() {
                return video_cover;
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
}
