/*
 * Holds a paged list of records with order numbers, before-and-after counts, account names and
 * amounts, as public fields with get/set pairs that store values unchecked. TiXianBillBean owns a
 * list of Data entries and a Meta, whose Pagination carries the page counters plus a list of
 * Links. Unlike SearchBean, none of these classes implements Serializable, so they cannot go
 * through Java object serialization or be passed where a Serializable is required. All nested
 * classes are non-static inner classes, so each is created from an enclosing instance, as in
 * bill.new Data().
 */
package com.obdalor.doupai.entity;

import java.util.List;

public class TiXianBillBean {


    public List<Data> data;
    public Meta meta;

    public class Meta {
        public Pagination pagination;

        public class Pagination {

            public int total;
            public int count;
            public int per_page;
            public int current_page;
            public int total_pages;
            /**
             * Reached only through this public field, since the Pagination get/set pairs cover
             * only the five ints; it is null until assigned.
             */
            public List<Links> links;

            public void setPer_page(int per_page) {
                this.per_page = per_page;
            }

            public int getPer_page() {
                return per_page;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public int getTotal() {
                return total;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getCount() {
                return count;
            }

            public void setTotal_pages(int total_pages) {
                this.total_pages = total_pages;
            }

            public int getTotal_pages() {
                return total_pages;
            }

            public void setCurrent_page(int current_page) {
                this.current_page = current_page;
            }

            public int getCurrent_page() {
                return current_page;
            }

            /**
             * Declares no fields, so a Links object carries nothing beyond its hidden link to the
             * enclosing Pagination.
             */
            public class Links {
            }
        }
    }

    public class Data {
        public String order_no;
        /**
         * Stored independently of profit_count_new, profit and cash; no method here computes one
         * of them from another.
         */
        public int profit_count_old;
        public String alipay_user_name;
        public String created_at;
        public int type;
        /**
         * deleted_at is a String like the other timestamps and may be null; no method here parses
         * these strings.
         */
        public String deleted_at;
        public int profit_count_new;
        public String alipay_account;
        public String updated_at;
        public int user_id;
        /**
         * A boxed Double, so it may be null. getRate() then returns null, and assigning that
         * result to a double unboxes it and throws NullPointerException.
         */
        public Double rate;
        public int id;
        /**
         * cash and profit are ints, so they cannot hold fractional amounts, and their setters
         * store any value without range checks.
         */
        public int cash;
        public int profit;
        public int status;

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setProfit_count_old(int profit_count_old) {
            this.profit_count_old = profit_count_old;
        }

        public int getProfit_count_old() {
            return profit_count_old;
        }

        public void setAlipay_user_name(String alipay_user_name) {
            this.alipay_user_name = alipay_user_name;
        }

        public String getAlipay_user_name() {
            return alipay_user_name;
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

        public void setProfit_count_new(int profit_count_new) {
            this.profit_count_new = profit_count_new;
        }

        public int getProfit_count_new() {
            return profit_count_new;
        }

        public void setAlipay_account(String alipay_account) {
            this.alipay_account = alipay_account;
        }

        public String getAlipay_account() {
            return alipay_account;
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

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setCash(int cash) {
            this.cash = cash;
        }

        public int getCash() {
            return cash;
        }

        public void setProfit(int profit) {
            this.profit = profit;
        }

        public int getProfit() {
            return profit;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

    }
}
