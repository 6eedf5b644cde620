/*
 * Models one page of series entries: meta.pagination.total_pages gives the page count, and each
 * entry has id, title, child_count, has_new, free_chapter, subscribe and you_had_subscribe_user
 * counters or flags, a ready_video with its cover, and the owning user. Every flag is an int, so
 * an absent value reads 0. Data has no getters for ready_video or user, so both are read as fields
 * and stay null when missing.
 */
package com.obdalor.doupai.entity;

import java.util.List;

public class MoreFenZhiMentBean {

    public Meta meta;
    public List<Data> data;

    public class Meta {

        public Pagination pagination;

        public class Pagination {

            public int total_pages;

            public int getTotal_pages() {
                return total_pages;
            }
        }
    }

    public class Data {

        public int id;
        public String title;
        public int child_count;
        public int has_new;
        public int free_chapter;
        public int subscribe;
        public int you_had_subscribe_user;
        public int ready_video_id;
        public Ready_video ready_video;
        public User user;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getChild_count() {
            return child_count;
        }

        /**
         * The only setter on Data, so has_new can be changed in place without refetching the page.
         */
        public void setHas_new(int has_new) {
            this.has_new = has_new;
        }

        public int getHas_new() {
            return has_new;
        }

        public int getFree_chapter() {
            return free_chapter;
        }

        public int getSubscribe() {
            return subscribe;
        }

        public int getYou_had_subscribe_user() {
            return you_had_subscribe_user;
        }

        public int getReady_video_id() {
            return ready_video_id;
        }

        /**
         * Only video_cover has a getter; video_id and video_url are read as public fields.
         */
        public class Ready_video {

            public String video_id;
            public String video_url;
            public String video_cover;

            public String getVideo_cover() {
                return video_cover;
            }
        }

        /**
         * Inner, non-static class, so creating one outside deserialization needs an enclosing Data
         * instance.
         */
        public class User {

            public int id;
            public String nickname;
            public String avatar;
            public String avatar_private_url;

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getAvatar_private_url() {
                return avatar_private_url;
            }
        }
    }
}
