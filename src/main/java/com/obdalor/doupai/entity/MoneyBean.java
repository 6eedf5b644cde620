/*
 * Lists entries pairing a cash amount held as text with an int gold amount.
 */
package com.obdalor.doupai.entity;

import java.util.List;

public class MoneyBean {

    public List<Data> data;

    public class Data {

        public String cash;
        public int gold;

        public String getCash() {
            return cash;
        }

        public int getGold() {
            return gold;
        }
    }
}
