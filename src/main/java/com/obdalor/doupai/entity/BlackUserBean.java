/*
 * Models one page of a user list: meta.pagination.total_pages gives the page count and data holds
 * one entry per row, each wrapping a black_user with id, nickname, signature and
 * avatar_private_url. A pager can compare the page it just fetched with total_pages to know when
 * to stop. Data has no getter for black_user, so read the field directly; it stays null when the
 * entry lacks it.
 */
package com.obdalor.doupai.entity;

import java.util.List;

public class BlackUserBean {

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

        public Black_user black_user;

        public class Black_user {

            public int id;
            public String nickname;
            public String signature;
            public String avatar_private_url;

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getSignature() {
                return signature;
            }

            public String getAvatar_private_url() {
                return avatar_private_url;
            }
        }
    }
}
