/*
 * Carries the user's total cash as one string, data.mycash, with no number format applied. A
 * screen shows it exactly as given and must parse it before doing any arithmetic.
 */
package com.fenroren.zhwlqsj.activity.bean;

import com.fenroren.zhwlqsj.base.BaseBean;

/**
 * Reply of getMyAllCash.
 */
public class CashBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String mycash;

        public String getMycash() {
            return mycash;
        }

        public void setMycash(String mycash) {
            this.mycash = mycash;
        }
    }
}
