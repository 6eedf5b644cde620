package com.obdalor.doupai.entity;

public class PayMoneyListBean {

    public Data data;

    public class Data {

        /** price choices joined by commas, e.g. "1,5,10" */
        public String value;

        public String getValue() {
            return value;
        }
    }
}
