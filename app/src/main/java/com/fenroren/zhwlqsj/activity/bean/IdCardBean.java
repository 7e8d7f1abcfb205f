/*
 * Carries one identity card reply: data is a single DataBean with the holder's name, the card
 * number and is_pass, all kept as plain text with no checks.
 */
package com.fenroren.zhwlqsj.activity.bean;

import com.fenroren.zhwlqsj.base.BaseBean;

/**
 * Reply of getCardInfo.
 */
public class IdCardBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String card_name;
        private String card_num;
        /**
         * is_pass is a String, not a boolean, so callers compare its text, and it is null until
         * setIs_pass is called.
         */
        private String is_pass;

        public String getCard_name() {
            return card_name;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }

        public String getCard_num() {
            return card_num;
        }

        public void setCard_num(String card_num) {
            this.card_num = card_num;
        }

        public String getIs_pass() {
            return is_pass;
        }

        public void setIs_pass(String is_pass) {
            this.is_pass = is_pass;
        }
    }
}
