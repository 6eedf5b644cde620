/*
 * Reaches the order string through data.back_data.order_string; each nested object stays null
 * unless set, so check both before reading.
 */
package com.obdalor.doupai.entity;

public class AliPayStrBean {

    public Data data;

    public class Data {

        public Back_data back_data;

        public class Back_data {

            public String order_string;

            public String getOrder_string() {
                return order_string;
            }
        }
    }
}
