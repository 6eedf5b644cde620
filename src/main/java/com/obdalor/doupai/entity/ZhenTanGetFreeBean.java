/*
 * Holds one record linking a user to a case story, with the same fields as ZhenTanFreeStory.Data.
 * It is a separate class, so copying between the two is done field by field. Data is a non-static
 * inner class built as bean.new Data(), and its accessors only read or write fields.
 */
package com.obdalor.doupai.entity;

public class ZhenTanGetFreeBean {

    /**
     * Null until assigned.
     */
    public Data data;

    public class Data {
        /**
         * user_id : 1
         * case_target_id : 0
         * case_story_id : 64
         * type : 1
         * choice : 1
         * pass : 1
         * id : 14
         * deleted_at : null
         */

        public int user_id;
        public int case_target_id;
        public int case_story_id;
        public int type;
        public int choice;
        /**
         * An int; the sample shows 1, and nothing limits it to 0 or 1.
         */
        public int pass;
        /**
         * Timestamps are unparsed Strings.
         */
        public String created_at;
        public String updated_at;
        public int id;
        /**
         * The sample shows null, so it may be null.
         */
        public String deleted_at;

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

        public void setPass(int pass) {
            this.pass = pass;
        }

        public int getPass() {
            return pass;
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

        public void setCase_target_id(int case_target_id) {
            this.case_target_id = case_target_id;
        }

        public int getCase_target_id() {
            return case_target_id;
        }

        public void setChoice(int choice) {
            this.choice = choice;
        }

        public int getChoice() {
            return choice;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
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
