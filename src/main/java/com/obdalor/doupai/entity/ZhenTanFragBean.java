/*
 * Holds one page of entries plus the total page count under meta.pagination, each entry carrying
 * an id, an int type, text fields, a cover URL, an update time and a user. Meta and Pagination
 * have the same shape as those in OneByOneVideoBean but are separate classes, so one cannot stand
 * in for the other. All classes are Serializable, and the nested ones are non-static inner classes
 * that need an enclosing instance to be created.
 */
package com.obdalor.doupai.entity;

import java.io.Serializable;
import java.util.List;

public class ZhenTanFragBean implements Serializable {

    public Meta meta;
    public List<Data> data;

    public class Meta implements Serializable {

        public Pagination pagination;

        public class Pagination implements Serializable {

            /**
             * Has no setter method and stays 0 if never set.
             */
            public int total_pages;

            public int getTotal_pages() {
                return total_pages;
            }
        }
    }

    public class Data implements Serializable {

        public int id;
        public int type;
        public String title;
        public String explain;
        public String cover_private_url;
        /**
         * Kept as text; no date parsing happens in this class.
         */
        public String updated_at;
        public User user;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        /**
         * explain can be written but has no getter, so it is read through the public field.
         */
        public void setExplain(String explain) {
            this.explain = explain;
        }

        public void setCover_private_url(String cover_private_url) {
            this.cover_private_url = cover_private_url;
        }

        public String getCover_private_url() {
            return cover_private_url;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public class User implements Serializable {

            public int id;
            public String nickname;
            public String avatar;
            public String avatar_private_url;

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getNickname() {
                return nickname;
            }

            /**
             * Like explain above, avatar has a setter but no getter.
             */
            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setAvatar_private_url(String avatar_private_url) {
                this.avatar_private_url = avatar_private_url;
            }

            public String getAvatar_private_url() {
                return avatar_private_url;
            }
        }
    }
}
