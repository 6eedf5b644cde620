/*
 * Holds one data record of counters, ids and raw-text timestamps, exposed both as public fields
 * and through pass-through getters and setters.
 */
package com.obdalor.doupai.entity;

public class ZhenTanKeyBean {

    /**
     * Null until assigned, and it is the only way to reach the record.
     */
    public Data data;

    /**
     * A non-static inner class, so it is created as key.new Data(). It shares field names with
     * ZhenTanHallBean.Data but is a different type.
     */
    public class Data {

        /**
         * Ints start at 0 and strings at null. No setter checks ranges, so values are stored
         * exactly as passed.
         */
        public int chance;
        public String updated_at;
        public String created_at;
        public int my_choice;
        public int id;
        public int case_story_id;
        public String deleted_at;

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
    }
}
