/*
 * Holds a paged list of user records together with paging counters, as plain public fields with
 * matching get/set pairs that store and return values without checks. SearchBean owns one Meta,
 * whose Pagination carries the counters, and a list of Data entries; each Data owns an Account, a
 * Role and a Count. Every nested class is a non-static inner class, so each object keeps a hidden
 * link to its enclosing object and must be created from one, as in meta.new Pagination(). All
 * classes implement Serializable, so writing any inner object also writes the objects that enclose
 * it.
 */
package com.obdalor.doupai.entity;

import java.io.Serializable;
import java.util.List;

public class SearchBean implements Serializable {


    /**
     * Null until assigned, so reading meta.pagination needs a null check first, since nothing here
     * creates it.
     */
    public Meta meta;
    /**
     * Null until assigned, so calling size() before that throws NullPointerException; an empty
     * list is also a valid value, distinct from null.
     */
    public List<Data> data;

    /**
     * Building a Meta outside SearchBean needs an enclosing instance, e.g. searchBean.new Meta().
     * It must stay Serializable because serializing it also writes that enclosing SearchBean.
     */
    public class Meta implements Serializable {
        public Pagination pagination;

        /**
         * Nothing keeps these counters consistent: total_pages and current_page are stored as
         * given. A bean with total 12 and per_page 5 keeps whatever total_pages it was set to, not
         * the 3 that 12 / 5 rounded up would give.
         */
        public class Pagination implements Serializable{
            /**
             * total : 1
             * count : 1
             * per_page : 5
             * current_page : 1
             * total_pages : 1
             */

            public int total;
            public int count;
            public int per_page;
            public int current_page;
            public int total_pages;

            /**
             * The accessor names keep the underscores, so bean-style tools read this property as
             * per_page rather than perPage.
             */
            public void setPer_page(int per_page) {
                this.per_page = per_page;
            }

            public int getPer_page() {
                return per_page;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public int getTotal() {
                return total;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getCount() {
                return count;
            }

            public void setTotal_pages(int total_pages) {
                this.total_pages = total_pages;
            }

            public int getTotal_pages() {
                return total_pages;
            }

            public void setCurrent_page(int current_page) {
                this.current_page = current_page;
            }

            public int getCurrent_page() {
                return current_page;
            }

        }
    }

    /**
     * One user entry. Its int fields default to 0 and its String and object fields to null, so for
     * the ints an unset value cannot be told apart from a stored 0.
     */
    public class Data implements Serializable {

        public int id;
        public int table_id;
        /**
         * status, type, gender and register_method are bare ints with no range checks; any int,
         * including a negative one, is kept as set.
         */
        public int status;
        public int type;
        public String nickname;
        public int gender;
        public String signature;
        public int logined_counts;
        public String created_at;
        public String avatar;
        public String register_ip;
        public String actived_at;
        public int register_method;
        public String updated_at;
        public String avatar_private_url;
        /**
         * Account, Role and Count are null unless set and are reached only through these public
         * fields. Creating one needs a Data instance, e.g. data.new Account().
         */
        public Account account;
        public Role role;
        public Count count;
        public int you_had_follow_user;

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
         * Three int balances, each 0 until set; the setters accept any int, including negative
         * values, without checks.
         */
        public class Account implements Serializable {

            public int gold;
            public int integral;
            public int profit;

            public void setGold(int gold) {
                this.gold = gold;
            }

            public int getGold() {
                return gold;
            }

            public void setIntegral(int integral) {
                this.integral = integral;
            }

            public int getIntegral() {
                return integral;
            }

            public void setProfit(int profit) {
                this.profit = profit;
            }

            public int getProfit() {
                return profit;
            }

        }

        /**
         * Holds one String, which is null until set and stored unchanged by its setter.
         */
        public class Role implements Serializable {
            /**
             * admin_role : 普通用户
             */

            public String admin_role;

            public void setAdmin_role(String admin_role) {
                this.admin_role = admin_role;
            }

            public String getAdmin_role() {
                return admin_role;
            }

        }

        /**
         * Three int tallies defaulting to 0; each is set on its own, and no method derives one
         * tally from another.
         */
        public class Count implements Serializable{
            /**
             * go_follow : 1
             * be_follow : 1
             * like : 1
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
