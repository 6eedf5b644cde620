/*
 * Holds the current user's avatar, avatar_private_url and a nested count of likes, follows and
 * followers under data.
 */
package com.obdalor.doupai.entity;

public class MyCountBean {

    public Data data;

    public class Data {

        public String avatar;
        public String avatar_private_url;
        /**
         * No getter exists for count, so read data.count directly; it stays null if absent, and
         * its ints read 0 when unset.
         */
        public Count count;

        public String getAvatar() {
            return avatar;
        }

        public String getAvatar_private_url() {
            return avatar_private_url;
        }

        public class Count {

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
}
