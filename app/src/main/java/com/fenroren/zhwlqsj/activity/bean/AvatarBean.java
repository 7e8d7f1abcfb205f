/*
 * Carries one string, data.avatar, from the upload reply. getData returns null until it is set, so
 * reading getData().getAvatar() needs a non-null data.
 */
package com.fenroren.zhwlqsj.activity.bean;

import com.fenroren.zhwlqsj.base.BaseBean;

/**
 * Reply of upMyAvatar.
 */
public class AvatarBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
