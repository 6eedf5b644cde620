/*
 * Models one page of messages, each with a title, content and a created_at string kept as received
 * with no date parsing, while meta.pagination.total_pages gives the page count.
 */
package com.obdalor.doupai.entity;

import java.util.List;

public class MessageBean {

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

        public String title;
        public String content;
        public String created_at;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
