/*
 * Holds a parsed reply whose data object carries trade, carOrder and money, all as strings, so
 * they show as sent and need parsing before arithmetic. A bean-style JSON parser, like the one
 * OkGoStringCallBack calls, matches reply keys to the setter names, so renaming one leaves that
 * value null.
 */
package com.fenroren.zhwlqsj.activity.bean;

import com.fenroren.zhwlqsj.base.BaseBean;

/**
 * Reply of getMyInfo: the three counts of the "me" page.
 */
public class ThreeBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String trade;
        private String carOrder;
        private String money;

        public String getTrade() {
            return trade;
        }

        public void setTrade(String trade) {
            this.trade = trade;
        }

        public String getCarOrder() {
            return carOrder;
        }

        public void setCarOrder(String carOrder) {
            this.carOrder = carOrder;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
