/*
 * Wraps one message detail: data holds a DataBean with a title and a content string, both kept
 * exactly as set. Its fields carry a message_ prefix, unlike MessageBean.DataBean, so the two
 * cannot share accessors.
 */
package com.fenroren.zhwlqsj.activity.bean;

import com.fenroren.zhwlqsj.base.BaseBean;

/**
 * Reply of getMessageInfo.
 */
public class MessageDetilBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String message_title;
        private String message_content;

        public String getMessage_title() {
            return message_title;
        }

        public void setMessage_title(String message_title) {
            this.message_title = message_title;
        }

        public String getMessage_content() {
            return message_content;
        }

        public void setMessage_content(String message_content) {
            this.message_content = message_content;
        }
    }
}
