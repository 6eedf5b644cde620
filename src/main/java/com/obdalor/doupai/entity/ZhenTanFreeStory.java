/*
 * Holds one record that links a user to a case story: ids plus choice, pass and type ints, and raw
 * timestamp Strings. Data is a non-static inner class, so it is built as bean.new Data(), and its
 * accessors only read or write fields.
 */
package com.obdalor.doupai.entity;

public class ZhenTanFreeStory {

    /**
     * Null until assigned.
     */
    public Data data;

    public class Data {
        /**
         * choice : 1
         * case_target_id : 0
         * id : 3
         * deleted_at : null
         * case_story_id : 28
         * pass : 0
         * type : 1
         * user_id : 1
         */

        public String created_at;
        /**
         * The sample shows choice and pass as 0 or 1, but they are plain ints and nothing limits
         * their range.
         */
        public int choice;
        /**
         * The sample shows 0; it is stored as given and not checked against any other id.
         */
        public int case_target_id;
        public int id;
        /**
         * The sample shows null, so it may be null; created_at and updated_at are also unparsed
         * Strings.
         */
        public String deleted_at;
        public int case_story_id;
        public int pass;
        public String updated_at;
        /**
         * An int with no range check; it defaults to 0 when unset.
         */
        public int type;
        public int user_id;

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
