/*
 * Models one page of users with their follow state: meta.pagination.total_pages gives the page
 * count, and each entry pairs a user_id and the you_had_user flag with a nested user holding id,
 * nickname, signature, avatar, avatar_private_url and a count of likes, follows and followers.
 * Every class here implements Serializable so a whole page can be passed in serialized form.
 */
package com.obdalor.doupai.entity;

import java.io.Serializable;
import java.util.List;

public class FenSiBean implements Serializable {

    public Meta meta;
    public List<Data> data;

    public class Meta implements Serializable {

        public Pagination pagination;

        public class Pagination implements Serializable {

            public int total_pages;

            public int getTotal_pages() {
                return total_pages;
            }
        }
    }

    /**
     * Each inner class also implements Serializable because Java serialization writes an inner
     * object together with its enclosing object, which must be serializable too.
     */
    public class Data implements Serializable {

        public int user_id;
        /** 2 = followed */
        public int you_had_user;
        public User user;

        public int getUser_id() {
            return user_id;
        }

        /**
         * One of only two setters in the file, letting a caller change the follow flag in place
         * without refetching the page.
         */
        public void setYou_had_user(int you_had_user) {
            this.you_had_user = you_had_user;
        }

        public int getYou_had_user() {
            return you_had_user;
        }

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

                /**
                 * Paired with setYou_had_user: after a follow or unfollow the follower count can
                 * be raised or lowered by 1 locally.
                 */
                public void setBe_follow(int be_follow) {
                    this.be_follow = be_follow;
                }

                public int getBe_follow() {
                    return be_follow;
                }
            }
        }
    }
}
