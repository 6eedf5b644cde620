/*
 * Holds a tree of plain values: an outer object with a Meta block of page counters and a list of
 * Data entries, each of which can point to two video records. Nothing here computes or checks
 * anything: every getter returns its field and every setter overwrites it. Because the fields are
 * also public, setter calls and direct writes change the same state. All nested classes are
 * non-static inner classes, so creating one in code needs an instance of the class that encloses
 * it.
 */
package com.obdalor.doupai.entity;

import java.util.List;

public class ZhenTanHallBean {

    /**
     * Null until assigned, and Meta has no accessors here, so callers read and write this field
     * directly.
     */
    public Meta meta;
    /**
     * Null until assigned, which is not the same as an empty list, so code that iterates it must
     * check for null first. Nothing here sorts or deduplicates entries; order is whatever the list
     * holds.
     */
    public List<Data> data;

    /**
     * Inner class of ZhenTanHallBean, so outside this class an instance is made as hall.new
     * Meta(), not new Meta().
     */
    public class Meta {

        /**
         * Null until set, and it is the only route from Meta to the page counters.
         */
        public Pagination pagination;

        /**
         * Nested two levels deep, so creating one needs a Meta instance, as meta.new Pagination().
         */
        public class Pagination {

            /**
             * The five counters start at 0 and are independent of each other. No code here keeps
             * them consistent; for example, total_pages is not derived from total and per_page,
             * and a 0 can mean either not set or a real zero.
             */
            public int total;
            public int count;
            public int per_page;
            public int current_page;
            public int total_pages;

            /**
             * Each accessor only copies the primitive in or out, with no range check, so negative
             * or out-of-order values are stored as given.
             */
            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getPer_page() {
                return per_page;
            }

            public void setPer_page(int per_page) {
                this.per_page = per_page;
            }

            public int getCurrent_page() {
                return current_page;
            }

            public void setCurrent_page(int current_page) {
                this.current_page = current_page;
            }

            public int getTotal_pages() {
                return total_pages;
            }

            public void setTotal_pages(int total_pages) {
                this.total_pages = total_pages;
            }
        }
    }

    /**
     * Inner class of ZhenTanHallBean; each element of the data list is one of these.
     */
    public class Data {

        /**
         * Numeric fields default to 0 and string fields to null while unset.
         */
        public int id;
        public String title;
        /**
         * The id and vid fields are plain ints. Nothing here links main_vid to main_video.id or
         * back_vid to back_video.id, so the two can disagree.
         */
        public int case_story_id;
        public int main_vid;
        public int back_vid;
        /**
         * Timestamps are kept as raw text; no parsing or format check is done in this class.
         */
        public String created_at;
        public String updated_at;
        public int my_choice;
        public int chance;
        public String cover;
        public String explain;
        /**
         * Main_video and Back_video have no accessors here, so they are read and written only
         * through these public fields and stay null unless assigned.
         */
        public Main_video main_video;
        public Back_video back_video;

        public int case_target_id;
        public String deleted_at;
        public int been_choice;

        /**
         * The accessor pairs below are pure pass-throughs. Setters overwrite the field even with 0
         * or null, and getters return exactly what the field holds, including values written to it
         * directly.
         */
        public int getBeen_choice() {
            return been_choice;
        }

        public void setBeen_choice(int been_choice) {
            this.been_choice = been_choice;
        }

        public int getCase_target_id() {
            return case_target_id;
        }

        public void setCase_target_id(int case_target_id) {
            this.case_target_id = case_target_id;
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

        public void setChance(int chance) {
            this.chance = chance;
        }

        public int getChance() {
            return chance;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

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

        public void setMy_choice(int my_choice) {
            this.my_choice = my_choice;
        }

        public int getMy_choice() {
            return my_choice;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setCase_story_id(int case_story_id) {
            this.case_story_id = case_story_id;
        }

        public int getCase_story_id() {
            return case_story_id;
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

        /**
         * Has the same four fields as Back_video but is a separate type, so a Main_video cannot be
         * assigned to back_video. It is also distinct from the identically named class in
         * ZhenTanItemBean. Creating one needs a Data instance, as data.new Main_video().
         */
        public class Main_video {

            /**
             * id is an int that defaults to 0; the other three are strings that stay null until
             * set.
             */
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
         * Mirrors Main_video field for field, but the two classes are separate, so editing one
         * does not change the other.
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

            /**
             * Stores the string as passed; there is no trimming, no null check and no check that
             * it matches video_url.
             */
            public void setVideo_id(String video_id) {
                this.video_id = video_id;
            }

            public String getVideo_id() {
                return video_id;
            }
        }
    }
}
