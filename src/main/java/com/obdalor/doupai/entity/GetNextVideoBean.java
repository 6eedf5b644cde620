/*
 * Wraps one video record under a single data field. The record holds int ids and state values,
 * String URL, cover and video id fields, and raw timestamp strings. Data is a non-static inner
 * class, so it needs an enclosing GetNextVideoBean. Each setter writes the public field its getter
 * reads, with no checks or derived values.
 */
package com.obdalor.doupai.entity;

public class GetNextVideoBean {

    /**
     * A single object rather than a list; null until assigned.
     */
    public Data data;

    public class Data {

        public String created_at;
        public String video_cover;
        public String title;
        public int id;
        /**
         * Held as an int; an unset value reads as 0, the same as an explicit 0.
         */
        public int video_url_done;
        /**
         * A raw String that stays null when never set; nothing here reads or parses it.
         */
        public String deleted_at;
        public String video_url;
        public int story_set_id;
        public int type;
        public String updated_at;
        public int story_user_id;
        public int examine;
        public int story_id;
        /**
         * A plain int with no range check; reads as 0 when unset.
         */
        public int price;
        public String explain;
        public int video_pid;
        public int status;
        /**
         * A String, unlike the int ids elsewhere in this class, so it is compared as text, not as
         * a number.
         */
        public String video_id;

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public String getExplain() {
            return explain;
        }

        public void setVideo_cover(String video_cover) {
            this.video_cover = video_cover;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public void setStory_set_id(int story_set_id) {
            this.story_set_id = story_set_id;
        }

        public int getStory_set_id() {
            return story_set_id;
        }

        public void setExamine(int examine) {
            this.examine = examine;
        }

        public int getExamine() {
            return examine;
        }

        public void setStory_id(int story_id) {
            this.story_id = story_id;
        }

        public int getStory_id() {
            return story_id;
        }






        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getCreated_at() {
            return created_at;
        }



        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }



        public void setVideo_url_done(int video_url_done) {
            this.video_url_done = video_url_done;
        }

        public int getVideo_url_done() {
            return video_url_done;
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

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getVideo_url() {
            return video_url;
        }






        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getPrice() {
            return price;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setStory_user_id(int story_user_id) {
            this.story_user_id = story_user_id;
        }

        public int getStory_user_id() {
            return story_user_id;
        }

        public void setVideo_pid(int video_pid) {
            this.video_pid = video_pid;
        }

        public int getVideo_pid() {
            return video_pid;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public String getVideo_id() {
            return video_id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
