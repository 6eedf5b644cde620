/*
 * Holds a payment-order response: a Data record with order number, amounts, gold counters and
 * status, plus a nested Back_data that carries payment parameters as Strings. Neither class is
 * Serializable. Both are non-static inner classes, so Data is built from a WXPayOrderBean and
 * Back_data from a Data instance. Each accessor only reads or writes its field.
 */
package com.obdalor.doupai.entity;

public class WXPayOrderBean {

    /**
     * Null until assigned; check it before reading nested values.
     */
    public Data data;

    public class Data {
        /**
         * type : 1
         * deleted_at : null
         * gold : 12040
         * gold_count_old : 10000
         * user_id : 1
         * rate : 12.0000
         * gold_count_new : 2020
         * id : 1
         * cash : 1000.00
         * status : 0
         */

        public String created_at;
        public int type;
        public String deleted_at;
        /**
         * The gold amounts are ints, and no relation between gold, gold_count_old and
         * gold_count_new is computed or checked here.
         */
        public int gold;
        public int gold_count_old;
        /**
         * The order number is a String that nothing here checks for format or uniqueness.
         */
        public String order_no;
        public String updated_at;
        public int user_id;
        /**
         * A boxed Double, so it stays null when unset; unboxing it in arithmetic such as rate * 2
         * then throws NullPointerException. The cash field behaves the same way.
         */
        public Double rate;
        public int gold_count_new;
        public int id;
        /**
         * A binary Double keeps no decimal scale: a sample value of 1000.00 is stored as 1000.0
         * and prints as "1000.0". Format it explicitly when two decimals are needed.
         */
        public Double cash;
        public int status;
        /**
         * Null until assigned; it must be created from this Data instance, as data.new
         * Back_data().
         */
        public Back_data back_data;

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getCreated_at() {
            return created_at;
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

        public void setGold(int gold) {
            this.gold = gold;
        }

        public int getGold() {
            return gold;
        }

        public void setGold_count_old(int gold_count_old) {
            this.gold_count_old = gold_count_old;
        }

        public int getGold_count_old() {
            return gold_count_old;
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

        public void setRate(Double rate) {
            this.rate = rate;
        }

        public Double getRate() {
            return rate;
        }

        public void setGold_count_new(int gold_count_new) {
            this.gold_count_new = gold_count_new;
        }

        public int getGold_count_new() {
            return gold_count_new;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setCash(Double cash) {
            this.cash = cash;
        }

        public Double getCash() {
            return cash;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }



        /**
         * The sample comment lists a key named package, but package is a Java reserved word, so
         * that value is held in package_query; whatever fills this object must map package onto
         * this field.
         */
        public class Back_data {
            /**
             * package : Sign=WXPay
             */

            public String package_query;
            public String appid;
            public String sign;
            public String partnerid;
            public String prepayid;
            public String noncestr;
            /**
             * All seven fields, including this one, are Strings, so no numeric conversion or range
             * check happens here.
             */
            public String timestamp;

            public void setPackage_query(String package_query) {
                this.package_query = package_query;

            }

            public String getPackage_query() {
                return package_query;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getAppid() {
                return appid;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public String getSign() {
                return sign;
            }

            public void setPartnerid(String partnerid) {
                this.partnerid = partnerid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public void setPrepayid(String prepayid) {
                this.prepayid = prepayid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public void setNoncestr(String noncestr) {
                this.noncestr = noncestr;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public String getTimestamp() {
                return timestamp;
            }
        }
    }
}
