/*
 * Holds three counters under data: like, go_follow and be_follow; each is an int and reads 0 when
 * the value is absent.
 */
package com.obdalor.doupai.entity;

public class CountBean {

    public Data data;

    public class Data {

        public int like;
        public int go_follow;
        public int be_follow;

        public int getLike() {
            return like;
        }

        public int getGo_follow() {
            return go_follow;
        }

        public int getBe_follow() {
            return be_follow;
        }
    }
}
