/*
 * Models one page of chat lines: each entry holds its content, a created_at string kept exactly as
 * received, and the sender's nickname and avatar_private_url, while meta.pagination.total_pages
 * gives the number of pages. Data has no getter for user, so read data.user directly.
 */
package com.obdalor.doupai.entity;

import java.util.List;

public class ChatBean {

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

    /**
     * Inner, non-static class, so an instance outside deserialization needs an enclosing ChatBean.
     */
    public class Data {

        public String content;
        public String created_at;
        public User user;

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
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
