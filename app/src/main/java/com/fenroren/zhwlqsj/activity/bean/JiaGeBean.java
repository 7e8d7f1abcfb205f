/*
 * Wraps one price reply: data holds a DataBean whose car_Order_Price is a String, so any
 * arithmetic needs a parse that fails on empty or non-numeric text.
 */
package com.fenroren.zhwlqsj.activity.bean;

import com.fenroren.zhwlqsj.base.BaseBean;

/**
 * Reply of getAllPrice.
 */
public class JiaGeBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String car_Order_Price;

        public String getCar_Order_Price() {
            return car_Order_Price;
        }

        public void setCar_Order_Price(String car_Order_Price) {
            this.car_Order_Price = car_Order_Price;
        }
    }
}
