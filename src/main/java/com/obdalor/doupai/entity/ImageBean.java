/*
 * Holds a single uri string under data; it stays null if absent.
 */
package com.obdalor.doupai.entity;

public class ImageBean {

    public Data data;

    public class Data {

        public String uri;

        public String getUri() {
            return uri;
        }
    }
}
