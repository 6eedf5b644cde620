/*
 * Holds a version, download URL, update mode and update text under data; only version and
 * update_explain have getters.
 */
package com.obdalor.doupai.entity;

public class UpDateBean {

    public Data data;

    public class Data {

        public String version;
        public String download_url;
        public int update_mode;
        public String update_explain;

        public String getVersion() {
            return version;
        }

        public String getUpdate_explain() {
            return update_explain;
        }
    }
}
