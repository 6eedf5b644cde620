/*
 * Holds the profile returned at sign-in under data: ids, nickname, avatar and its private URL,
 * signature, mobile number and login method, plus a nested count of likes, follows and followers
 * and an oauth block with the tokens. The count and oauth objects have no getters on Data and are
 * read as fields; either stays null if the answer lacks it.
 */
package com.obdalor.doupai.entity;

public class LoginBean {

    public Data data;

    public class Data {

        public int id;
        public int table_id;
        public String nickname;
        public String avatar;
        public String avatar_private_url;
        public String signature;
        public String mobile;
        /**
         * logined_method is an int code; an absent value reads 0.
         */
        public int logined_method;
        public Count count;
        public Oauth oauth;

        public int getId() {
            return id;
        }

        public int getTable_id() {
            return table_id;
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

        public String getSignature() {
            return signature;
        }

        public String getMobile() {
            return mobile;
        }

        public int getLogined_method() {
            return logined_method;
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

        public class Oauth {

            public String access_token;
            public String refresh_token;
            /** lifetime in seconds, as digits */
            public String expires_in;

            public String getAccess_token() {
                return access_token;
            }

            public String getRefresh_token() {
                return refresh_token;
            }

            /**
             * Being text, expires_in needs parsing before any time arithmetic: "7200" gives 7200
             * seconds, that is two hours.
             */
            public String getExpires_in() {
                return expires_in;
            }
        }
    }
}
