/*
 * Lists story entries, each with id, user_id, your_followed and your_collected flags, a
 * story_count of likes and comments, the author as a nested user with its own counts, and a
 * first_video with id, URL and explain text. Data has no getters for story_count, user or
 * first_video, so those are read as fields and stay null when missing. Every nested class
 * implements Serializable, since Java serialization writes inner objects together with their
 * enclosing ones and the whole list may travel in serialized form.
 */
package com.obdalor.doupai.entity;

import java.io.Serializable;
import java.util.List;

public class OneByOneNextBean implements Serializable {

    public List<Data> data;

    public class Data implements Serializable {

        public int id;
        public int user_id;
        public int your_followed;
        public int your_collected;
        public Story_count story_count;
        public User user;
        public First_video first_video;

        public int getId() {
            return id;
        }

        public int getUser_id() {
            return user_id;
        }

        /**
         * Setters for both flags let a caller update follow and collect state in place after a
         * tap, without refetching the list.
         */
        public void setYour_followed(int your_followed) {
            this.your_followed = your_followed;
        }

        public int getYour_followed() {
            return your_followed;
        }

        public void setYour_collected(int your_collected) {
            this.your_collected = your_collected;
        }

        public int getYour_collected() {
            return your_collected;
        }

        public class Story_count implements Serializable {

            public int like;
            public int comment;

            /**
             * like can be changed in place, such as raised by 1 after a like; comment has no
             * setter.
             */
            public void setLike(int like) {
                this.like = like;
            }

            public int getLike() {
                return like;
            }

            public int getComment() {
                return comment;
            }
        }

        /**
         * The author's own Count is read only: it has getters but no setters.
         */
        public class User implements Serializable {

            public int id;
            public String nickname;
            public String signature;
            public String avatar;
            public String avatar_private_url;
            public Count count;

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getSignature() {
                return signature;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getAvatar_private_url() {
                return avatar_private_url;
            }

            public class Count implements Serializable {

                public int like;
                public int go_follow;
                public int be_follow;

                public int getLike() {
                    return like;
                }

                public int getGo_follow() {
                    return go_follow;
                }

                public int getBe_follow() {
                    return be_follow;
                }
            }
        }

        /**
         * explain is a plain text field beside the video id and URL; all three stay null when the
         * answer omits them.
         */
        public class First_video implements Serializable {

            public String video_id;
            public String video_url;
            public String explain;

            public String getVideo_id() {
                return video_id;
            }

            public String getVideo_url() {
                return video_url;
            }

            public String getExplain() {
                return explain;
            }
        }
    }
}
