/*
 * Holds a single record under one data field: int values such as gold, integral and series, ids,
 * and raw timestamp strings. Data is a non-static inner class bound to its enclosing GetSignBean.
 * Each setter writes the public field its getter reads, with no checks or derived values.
 */
package com.obdalor.doupai.entity;

public class GetSignBean {

    /**
     * Null until assigned.
     */
    public Data data;

    public class Data {

        /**
         * gold, integral and series are stored as given; nothing here adds them up, and each reads
         * as 0 when unset.
         */
        public int gold;
        public String updated_at;
        public int user_id;
        public int integral;
        public int series;
        public String created_at;
        public int id;
        public int type;
        public String deleted_at;

        public void setGold(int gold) {
            this.gold = gold;
        }

        public int getGold() {
            return gold;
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

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public int getIntegral() {
            return integral;
        }

        public void setSeries(int series) {
            this.series = series;
        }

        public int getSeries() {
            return series;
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
    }
}
