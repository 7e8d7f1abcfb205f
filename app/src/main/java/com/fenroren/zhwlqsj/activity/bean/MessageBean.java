/*
 * Carries a list reply of messages: data holds one DataBean per entry, each a flat set of text
 * values with no nesting or checks. The same shape serves a second call, so changing a field here
 * changes how both replies are held.
 */
package com.fenroren.zhwlqsj.activity.bean;

import com.fenroren.zhwlqsj.base.BaseBean;
import java.util.List;

/**
 * Reply of getMessageList (and of addRoute).
 */
public class MessageBean extends BaseBean {

    /**
     * getData returns the stored list itself, not a copy. An empty list and null are separate
     * cases for callers.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        /**
         * type is text, so any branch on message kind compares strings, and an unknown value
         * passes through unchanged.
         */
        private String type;
        /**
         * userId is camel case, unlike the user_id fields in other beans here, so code moving
         * values between them must name each field as it stands.
         */
        private String userId;
        private String avatar;
        private String title;
        private String content;
        /**
         * createtime is kept as text, so ordering entries by time needs a parse first.
         */
        private String createtime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }
}
