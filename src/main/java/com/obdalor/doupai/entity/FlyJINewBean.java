/*
 * Holds a list of story records. Each record has its own ids, int flags and raw timestamp strings,
 * plus a nested first-video record and a list of structure entries. Everything is public mutable
 * state, and each setter writes the same public field its getter reads, so callers can use either
 * path and get the same value. Data, First_video and Structure are non-static inner classes, so
 * each instance is tied to an enclosing instance and cannot be created without one. Nothing is
 * validated or derived; values stay exactly as set.
 */
package com.obdalor.doupai.entity;

import java.util.List;

public class FlyJINewBean {

    /**
     * Null until assigned and never created here, so readers should check for null as well as for
     * an empty list.
     */
    public List<Data> data;

    /**
     * Non-static, so creating one needs an existing FlyJINewBean, as in outer.new Data().
     */
    public class Data {

        /**
         * An int field left unassigned reads as 0 and a String field reads as null, so in any int
         * field here an absent value and a real 0 cannot be told apart.
         */
        public int id;
        public String explain;
        public int story_set_id;
        public int your_ordered;
        public String description;
        public String cover;
        /**
         * This and created_at and updated_at are kept as raw strings; nothing here parses them or
         * checks their format.
         */
        public String deleted_at;
        public String cover_private_url;
        public String remark;
        /**
         * first_video_id and the nested first_video object are stored separately; setting one
         * never updates the other.
         */
        public int first_video_id;
        public String title;
        public int type;
        public int your_collected;
        public int ready_video_id;
        public int your_followed;
        public String created_at;
        /**
         * Reachable only through this public field, as is structure below; neither has a getter or
         * setter.
         */
        public First_video first_video;
        public int recommend;
        public int status;
        /**
         * Null when unset; each element is an inner Structure that is bound to a Data instance.
         */
        public List<Structure> structure;
        public int story_album_id;
        public String updated_at;
        public int story_pid;
        public int your_readed;
        public int user_id;

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public int getStory_set_id() {
            return story_set_id;
        }

        public void setStory_set_id(int story_set_id) {
            this.story_set_id = story_set_id;
        }

        public int getYour_ordered() {
            return your_ordered;
        }

        public void setYour_ordered(int your_ordered) {
            this.your_ordered = your_ordered;
        }


        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }


        public String getCover_private_url() {
            return cover_private_url;
        }

        public void setCover_private_url(String cover_private_url) {
            this.cover_private_url = cover_private_url;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }


        public int getRecommend() {
            return recommend;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }


        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }



        /**
         * Returns the field as stored, so an unset title comes back null.
         */
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getYour_collected() {
            return your_collected;
        }

        public void setYour_collected(int your_collected) {
            this.your_collected = your_collected;
        }

        public int getReady_video_id() {
            return ready_video_id;
        }

        public void setReady_video_id(int ready_video_id) {
            this.ready_video_id = ready_video_id;
        }

        public int getYour_followed() {
            return your_followed;
        }

        public void setYour_followed(int your_followed) {
            this.your_followed = your_followed;
        }



        public String getDeleted_at() {
            return deleted_at;
        }

        public void setDeleted_at(String deleted_at) {
            this.deleted_at = deleted_at;
        }



        public int getFirst_video_id() {
            return first_video_id;
        }

        public void setFirst_video_id(int first_video_id) {
            this.first_video_id = first_video_id;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }



        public int getYour_readed() {
            return your_readed;
        }

        public void setYour_readed(int your_readed) {
            this.your_readed = your_readed;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }




        public int getStory_album_id() {
            return story_album_id;
        }

        public void setStory_album_id(int story_album_id) {
            this.story_album_id = story_album_id;
        }

        public int getStory_pid() {
            return story_pid;
        }

        public void setStory_pid(int story_pid) {
            this.story_pid = story_pid;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }



        /**
         * Its id, explain, title, type and status shadow the same-named fields of the enclosing
         * Data, so inside this class those names mean the video's own values.
         */
        public class First_video {

            public int id;
            public int story_id;
            public String explain;
            public String video_cover;
            public int status;
            public String title;
            public int type;
            public String video_id;
            public int video_pid;
            public String video_url;
            /**
             * Both this and video_back_id are plain int ids; nothing here checks that they point
             * at an existing record.
             */
            public int video_jump_id;   //跳转视频id
            public int video_back_id;   //返回视频id
            public int story_user_id;
            /**
             * A whole-number int that reads as 0 when unset; no unit is recorded with it.
             */
            public int price;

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

            public void setStory_id(int story_id) {
                this.story_id = story_id;
            }

            public int getStory_id() {
                return story_id;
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

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setVideo_jump_id(int video_jump_id) {
                this.video_jump_id = video_jump_id;
            }

            public int getVideo_jump_id() {
                return video_jump_id;
            }

            public void setVideo_back_id(int video_back_id) {
                this.video_back_id = video_back_id;
            }

            public int getVideo_back_id() {
                return video_back_id;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getPrice() {
                return price;
            }

        /**
         * Returns First_video.id, not the enclosing Data.id, because the inner field shadows the
         * outer one.
         */
        public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getStory_user_id() {
                return story_user_id;
            }

            public void setStory_user_id(int story_user_id) {
                this.story_user_id = story_user_id;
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

        /**
         * Inside this class, explain and cover shadow Data's fields of the same name, and price is
         * separate from First_video.price.
         */
        public class Structure {

            public String explain;
            public String sigin;
            public String cover;
            /**
             * A plain int; nothing links it to first_video_id or ready_video_id.
             */
            public int vid;
            public int price;

            public void setVid(int vid) {
                this.vid = vid;
            }

            public int getVid() {
                return vid;
            }


            public void setExplain(String explain) {
                this.explain = explain;
            }

            public String getExplain() {
                return explain;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getCover() {
                return cover;
            }



            public void setSigin(String sigin) {
                this.sigin = sigin;
            }

            public String getSigin() {
                return sigin;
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
