/*
 * Holds a list of user entries, each with profile fields, two int flags for follow and subscribe,
 * and a nested Count of three tallies, all as public fields with get/set pairs that store and
 * return values unchanged. UserHomeBean owns the list. Data and its Count are non-static inner
 * classes, so a Count is created from a Data, as in data.new Count(), and keeps a hidden link to
 * it. Unlike the similar entries in SearchBean, none of these classes implements Serializable.
 */
package com.obdalor.doupai.entity;

import java.util.List;

public class UserHomeBean {

    /**
     * Null until assigned; entries keep their list order, and an empty list is a valid value
     * distinct from null.
     */
    public List<Data> data;

    public class Data {

        public int id;
        public int table_id;
        /**
         * status, type and register_method are bare ints; no method here limits them to a set of
         * values.
         */
        public int status;
        public int type;
        public String nickname;
        /**
         * gender is an int here, as in SearchBean.Data, but a String in UserBean.Data.
         */
        public int gender;
        public String signature;
        public int logined_counts;
        /**
         * created_at, actived_at and updated_at are Strings and are never parsed here.
         */
        public String created_at;
        public String avatar;
        public String register_ip;
        public String actived_at;
        public int register_method;
        public String updated_at;
        /**
         * avatar and avatar_private_url are independent Strings; setting one leaves the other as
         * it was.
         */
        public String avatar_private_url;
        /**
         * Reached only through this public field and null until assigned, so count.like needs a
         * null check first.
         */
        public Count count;
        /**
         * you_had_follow_user and you_had_subscribe_user are separate ints, each 0 until set;
         * setting one leaves the other unchanged.
         */
        public int you_had_follow_user;

        public int you_had_subscribe_user;

        public int getYou_had_subscribe_user() {
            return you_had_subscribe_user;
        }

        public void setYou_had_subscribe_user(int you_had_subscribe_user) {
            this.you_had_subscribe_user = you_had_subscribe_user;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getGender() {
            return gender;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getSignature() {
            return signature;
        }

        public void setLogined_counts(int logined_counts) {
            this.logined_counts = logined_counts;
        }

        public int getLogined_counts() {
            return logined_counts;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setTable_id(int table_id) {
            this.table_id = table_id;
        }

        public int getTable_id() {
            return table_id;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setActived_at(String actived_at) {
            this.actived_at = actived_at;
        }

        public String getActived_at() {
            return actived_at;
        }

        public void setAvatar_private_url(String avatar_private_url) {
            this.avatar_private_url = avatar_private_url;
        }

        public String getAvatar_private_url() {
            return avatar_private_url;
        }

        public void setRegister_method(int register_method) {
            this.register_method = register_method;
        }

        public int getRegister_method() {
            return register_method;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getNickname() {
            return nickname;
        }

        public void setYou_had_follow_user(int you_had_follow_user) {
            this.you_had_follow_user = you_had_follow_user;
        }

        public int getYou_had_follow_user() {
            return you_had_follow_user;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setRegister_ip(String register_ip) {
            this.register_ip = register_ip;
        }

        public String getRegister_ip() {
            return register_ip;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }


        /**
         * Three int tallies, each 0 until set and stored unchanged, with no check against negative
         * values.
         */
        public class Count {
            /**
             * go_follow : 0
             * be_follow : 1
             */

            public int go_follow;
            public int be_follow;
            public int like;

            public void setGo_follow(int go_follow) {
                this.go_follow = go_follow;
            }

            public int getGo_follow() {
                return go_follow;
            }

            public void setLike(int like) {
                this.like = like;
            }

            public int getLike() {
                return like;
            }

            public void setBe_follow(int be_follow) {
                this.be_follow = be_follow;
            }

            public int getBe_follow() {
                return be_follow;
            }
        }
    }
}
