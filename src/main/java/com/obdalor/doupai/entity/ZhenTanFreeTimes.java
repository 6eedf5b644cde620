/*
 * Holds one user's daily counters: two done flags, their date Strings, and a play_chance count,
 * beside id, user_id and timestamp fields. Data is a non-static inner class built as bean.new
 * Data(), and each accessor only reads or writes its field.
 */
package com.obdalor.doupai.entity;

public class ZhenTanFreeTimes {

    /**
     * Null until assigned.
     */
    public Data data;

    public class Data {
        /**
         * day_share_done : 1
         * play_chance : 2
         * id : 5
         * deleted_at : null
         * day_free_done : 1
         * user_id : 1
         */

        public String created_at;
        /**
         * The sample shows 1 here and for day_free_done; they are ints with no limit to 0 or 1.
         */
        public int day_share_done;
        /**
         * Each date is a raw String, and it is stored separately from its done flag; setting one
         * never changes the other.
         */
        public String day_free_date;
        /**
         * An int count with no bound; the setter accepts zero and negative values, and the sample
         * shows 2.
         */
        public int play_chance;
        public int id;
        /**
         * May be null, as the sample shows.
         */
        public String deleted_at;
        public String day_share_date;
        public String updated_at;
        public int day_free_done;
        public int user_id;

        public void setDay_share_done(int day_share_done) {
            this.day_share_done = day_share_done;
        }

        public int getDay_share_done() {
            return day_share_done;
        }

        public void setPlay_chance(int play_chance) {
            this.play_chance = play_chance;
        }

        public int getPlay_chance() {
            return play_chance;
        }

        public void setDay_free_date(String day_free_date) {
            this.day_free_date = day_free_date;
        }

        public String getDay_free_date() {
            return day_free_date;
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

        public void setDay_share_date(String day_share_date) {
            this.day_share_date = day_share_date;
        }

        public String getDay_share_date() {
            return day_share_date;
        }

        public void setDay_free_done(int day_free_done) {
            this.day_free_done = day_free_done;
        }

        public int getDay_free_done() {
            return day_free_done;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setDeleted_at(String deleted_at) {
            this.deleted_at = deleted_at;
        }

        public String getDeleted_at() {
            return deleted_at;
        }
    }
}
