/*
 * Holds one page of follow records. meta.pagination carries the paging counts, and data carries
 * the records, each with an embedded followed-user profile and its count totals. Every class shown
 * except Links implements Serializable. Because the nested classes are non-static inner classes,
 * serializing any of them also writes out its enclosing instance. Setters and getters only write
 * and read the public fields, and the paging numbers are stored as given, not computed from the
 * list.
 */
package com.obdalor.doupai.entity;

import java.io.Serializable;
import java.util.List;

public class GuanzhuBean implements Serializable{

    /**
     * Null until assigned; paging values are reached through meta.pagination, checking each step
     * for null.
     */
    public Meta meta;
    /**
     * Its size is not tied to pagination.count here; whoever fills both has to keep them
     * consistent.
     */
    public List<Data> data;

    public class Meta implements Serializable{

        public Pagination pagination;

        /**
         * Nested two levels deep, so creating one needs a Meta, which in turn needs a GuanzhuBean.
         */
        public class Pagination implements Serializable{

            /**
             * These five ints are independent. For example, total 45 with per_page 20 means 3
             * pages only if total_pages is set to 3, since nothing here derives it.
             */
            public int total;
            public int count;
            public int per_page;
            public int current_page;
            public int total_pages;
            /**
             * Reachable only through this public field; no getter or setter covers it.
             */
            public List<Links> links;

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

            public void setPer_page(int per_page) {
                this.per_page = per_page;
            }

            public int getPer_page() {
                return per_page;
            }

            public void setCurrent_page(int current_page) {
                this.current_page = current_page;
            }

            public int getCurrent_page() {
                return current_page;
            }

            public void setTotal_pages(int total_pages) {
                this.total_pages = total_pages;
            }

            public int getTotal_pages() {
                return total_pages;
            }

            /**
             * Declares no members and does not implement Serializable, so Java serialization of
             * the links list works only while it is null, empty or holds only nulls.
             */
            public class Links {}
        }
    }

    public class Data implements Serializable{

        /**
         * An int, not a boolean; reads as 0 when unset.
         */
        public int you_had_follow_user;
        public String created_at;
        public String updated_at;
        public String deleted_at;
        /**
         * follow_user_id and the embedded follow_user object are set separately; changing one
         * never updates the other.
         */
        public int follow_user_id;
        public int user_id;
        public int id;
        public Follow_user follow_user;


        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getUser_id() {
            return user_id;
        }


        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getCreated_at() {
            return created_at;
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

        public void setFollow_user_id(int follow_user_id) {
            this.follow_user_id = follow_user_id;
        }

        public int getFollow_user_id() {
            return follow_user_id;
        }

        public void setDeleted_at(String deleted_at) {
            this.deleted_at = deleted_at;
        }

        public String getDeleted_at() {
            return deleted_at;
        }



        /**
         * Its id shadows the enclosing Data.id, so inside this class id means the followed user's
         * id.
         */
        public class Follow_user implements Serializable{

            public String avatar;
            public String avatar_private_url;
            public int id;
            public String nickname;
            public String signature;
            /**
             * Null until assigned and reachable only through this public field, with no getter or
             * setter.
             */
            public Count count;


            public void setAvatar_private_url(String avatar_private_url) {
                this.avatar_private_url = avatar_private_url;
            }

            public String getAvatar_private_url() {
                return avatar_private_url;
            }


            public void setSignature(String signature) {
                this.signature = signature;
            }

            public String getSignature() {
                return signature;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getNickname() {
                return nickname;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getAvatar() {
                return avatar;
            }



            /**
             * Three int tallies stored as given; any that is unset reads as 0.
             */
            public class Count implements Serializable{

                public int go_follow;
                public int like;
                public int be_follow;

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
}
