/*
 * Holds two int balances under data, gold and profit; both read 0 when the answer lacks them.
 */
package com.obdalor.doupai.entity;

public class MyMoneyBean {

    public Data data;

    public class Data {

        public int gold;
        public int profit;

        public int getGold() {
            return gold;
        }

        public int getProfit() {
            return profit;
        }
    }
}
