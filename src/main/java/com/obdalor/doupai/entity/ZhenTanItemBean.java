/*
 * Holds a single entry under data, with fields for status, type, owner id, text and cover values,
 * plus two nested video records. It performs no computation: getters return fields, setters assign
 * them, and because the fields are public they can also be changed directly with the same effect.
 * Data and its video classes are non-static inner classes, so each needs an enclosing instance to
 * be created.
 */
package com.obdalor.doupai.entity;

public class ZhenTanItemBean {

    /**
     * A single object rather than a list, and null until assigned.
     */
    public Data data;

    /**
     * A separate type from ZhenTanHallBean.Data even where field names match, so values must be
     * copied field by field between the two.
     */
    public class Data {

        /**
         * Ints default to 0 and strings to null. status and type are stored as given, with no
         * check on which numbers are allowed.
         */
        public int id;
        public int status;
        public String cover;
        public String title;
        public int user_id;
        public int type;
        public int main_vid;
        public int back_vid;
        public String created_at;
        public String updated_at;
        public String deleted_at;
        public String description;
        public String explain;
        /**
         * The two video references have no accessors, so use the fields directly; they stay null
         * unless set.
         */
        public Main_video main_video;
        public Back_video back_video;

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public String getExplain() {
            return explain;
        }


        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        /**
         * The field behind this pair is declared further down. Java allows this because an
         * instance field can be used inside a method whatever its position in the class.
         */
        public void setCover_private_url(String cover_private_url) {
            this.cover_private_url = cover_private_url;
        }

        public String getCover_private_url() {
            return cover_private_url;
        }

        /**
         * Null until set and independent of cover; nothing here derives one from the other.
         */
        public String cover_private_url;

        /**
         * The remaining pairs are pass-throughs with no validation, so a setter call and a direct
         * field write have the same effect.
         */
        public void setBack_vid(int back_vid) {
            this.back_vid = back_vid;
        }

        public int getBack_vid() {
            return back_vid;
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

        public void setMain_vid(int main_vid) {
            this.main_vid = main_vid;
        }

        public int getMain_vid() {
            return main_vid;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getCover() {
            return cover;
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
         * Separate from Back_video and from the Main_video classes of the other beans, despite
         * having identical fields. Creating one needs a Data instance, as data.new Main_video().
         */
        public class Main_video {

            public int id;
            public String video_url;
            public String video_id;
            public String video_cover;

            public void setVideo_cover(String video_cover) {
                this.video_cover = video_cover;
            }

            public String getVideo_cover() {
                return video_cover;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public void setVideo_id(String video_id) {
                this.video_id = video_id;
            }

            public String getVideo_id() {
                return video_id;
            }
        }

        /**
         * A field-for-field copy of Main_video; editing one class leaves the other unchanged.
         */
        public class Back_video {

            public int id;
            public String video_url;
            public String video_id;
            public String video_cover;

            public void setVideo_cover(String video_cover) {
                this.video_cover = video_cover;
            }

            public String getVideo_cover() {
                return video_cover;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public void setVideo_id(String video_id) {
                this.video_id = video_id;
            }

            public String getVideo_id() {
                return video_id;
            }
        }
    }
}
