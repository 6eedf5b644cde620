/*
 * Holds one record with titles, ids and timestamps, plus a list of Structure entries, each giving
 * a vid, a price, a cover and an explain string. UpdataStoryAlllBean wraps a single Data, and each
 * Data holds its Structure list; all fields are public, and the get/set pairs store and return
 * them unchanged. Both nested classes are non-static inner classes, so a Structure is made from a
 * Data instance, as in data.new Structure(), and keeps a hidden link to it. None of these classes
 * implements Serializable.
 */
package com.obdalor.doupai.entity;

import java.util.List;

public class UpdataStoryAlllBean {


    /**
     * Null until assigned, so reading data.title before that throws NullPointerException.
     */
    public Data data;

    public class Data {

        public String explain;
        /**
         * story_set_id, first_video_id, story_pid and user_id are ints defaulting to 0, so an id
         * that was never set reads as 0.
         */
        public int story_set_id;
        public String created_at;
        public int recommend;
        public String remark;
        public String title;
        /**
         * type, status and recommend are plain ints with no range checks.
         */
        public int type;
        public String deleted_at;
        public int first_video_id;
        public String updated_at;
        public int user_id;
        public int story_pid;
        public int id;
        public int status;
        /**
         * Reached only through this public field, since no get/set pair covers it; it is null
         * until assigned, and the list keeps entries in the order they were stored.
         */
        public List<Structure> structure;

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public String getExplain() {
            return explain;
        }

        public void setStory_set_id(int story_set_id) {
            this.story_set_id = story_set_id;
        }

        public int getStory_set_id() {
            return story_set_id;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }

        public int getRecommend() {
            return recommend;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRemark() {
            return remark;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setDeleted_at(String deleted_at) {
            this.deleted_at = deleted_at;
        }

        public String getDeleted_at() {
            return deleted_at;
        }

        public void setFirst_video_id(int first_video_id) {
            this.first_video_id = first_video_id;
        }

        public int getFirst_video_id() {
            return first_video_id;
        }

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

        public void setStory_pid(int story_pid) {
            this.story_pid = story_pid;
        }

        public int getStory_pid() {
            return story_pid;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The explain field here is separate from Data.explain, so setting one leaves the other
         * unchanged.
         */
        public class Structure {

            public String explain;
            public int vid;
            /**
             * price is an int, so it holds whole numbers only; the setter stores 0 and negative
             * values unchanged.
             */
            public int price;
            public String cover;
            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getCover() {
                return cover;
            }

            public void setExplain(String explain) {
                this.explain = explain;
            }

            public String getExplain() {
                return explain;
            }

            public void setVid(int vid) {
                this.vid = vid;
            }

            public int getVid() {
                return vid;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getPrice() {
                return price;
            }

        }
    }
}
