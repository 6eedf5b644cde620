/*
 * Holds a list of entries, each with a spend_time value and a user's nickname and private avatar
 * URL; everything is read through getters and no method sets anything.
 */
package com.obdalor.doupai.entity;

import java.util.List;

public class RankBean {

    public List<Data> data;

    public class Data {

        /** seconds */
        public int spend_time;
        public User user;

        public int getSpend_time() {
            return spend_time;
        }

        public class User {

            public String nickname;
            public String avatar_private_url;

            public String getNickname() {
                return nickname;
            }

            public String getAvatar_private_url() {
                return avatar_private_url;
            }
        }
    }
}
