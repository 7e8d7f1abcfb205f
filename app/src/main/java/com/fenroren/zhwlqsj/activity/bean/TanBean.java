/*
 * Wraps one flag reply: data holds a DataBean whose is_card is text, not a boolean, so callers
 * compare strings and must allow for null.
 */
package com.fenroren.zhwlqsj.activity.bean;

import com.fenroren.zhwlqsj.base.BaseBean;

/**
 * Reply of getIsCard.
 */
public class TanBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String is_card;

        public String getIs_card() {
            return is_card;
        }

        public void setIs_card(String is_card) {
            this.is_card = is_card;
        }
    }
}
