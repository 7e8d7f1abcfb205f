/*
 * Carries the login and register reply as one DataBean of tokens and ids. Every DataBean field is
 * a String, which is itself Serializable, so the object can be written out whole with no extra
 * handling.
 */
package com.fenroren.zhwlqsj.activity.bean;

import com.fenroren.zhwlqsj.base.BaseBean;
import java.io.Serializable;

/**
 * Reply of login and register. DataBean is the stored user, so it is Serializable.
 */
public class LoginBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing
     * or renaming a field here means copies stored earlier no longer read back.
     */
    public static class DataBean implements Serializable {

        private String user_token;
        private String avatar;
        /**
         * rong_token and rong_UserId are held apart from user_token. Nothing here derives one from
         * another, so each is set on its own.
         */
        private String rong_token;
        private String rong_UserId;

        public String getUser_token() {
            return user_token;
        }

        public void setUser_token(String user_token) {
            this.user_token = user_token;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getRong_token() {
            return rong_token;
        }

        public void setRong_token(String rong_token) {
            this.rong_token = rong_token;
        }

        public String getRong_UserId() {
            return rong_UserId;
        }

        public void setRong_UserId(String rong_UserId) {
            this.rong_UserId = rong_UserId;
        }
    }
}
