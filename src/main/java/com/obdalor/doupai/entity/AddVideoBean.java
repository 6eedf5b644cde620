/*
 * Holds the id of a newly added video under data.
 */
package com.obdalor.doupai.entity;

public class AddVideoBean {

    public Data data;

    public class Data {

        public int id;

        public int getId() {
            return id;
        }
    }
}
