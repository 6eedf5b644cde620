/*
 * Carries a created record's id and its user_id under data; either int reads 0 when unset.
 */
package com.obdalor.doupai.entity;

public class AddOneByOneOneBean {

    public Data data;

    public class Data {

        public int id;
        public int user_id;

        public int getId() {
            return id;
        }

        public int getUser_id() {
            return user_id;
        }
    }
}
