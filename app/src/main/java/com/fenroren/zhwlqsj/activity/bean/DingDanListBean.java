/*
 * Carries one order reply as a two-level tree. The bean holds a single DataBean, not a list. That
 * DataBean holds the order's number, time, route, car details and remark as text, plus a nested
 * UserInfoBean for the user tied to the order. Nothing is parsed, defaulted or checked. Each
 * getter returns exactly what its setter last stored, or null if it was never set, so callers
 * null-check each level before reading deeper.
 */
package com.fenroren.zhwlqsj.activity.bean;

import com.fenroren.zhwlqsj.base.BaseBean;
import java.util.List;

/**
 * Reply of getCarOrderInfo1: one transport order.
 */
public class DingDanListBean extends BaseBean {

    /**
     * Null until setData is called, so a caller must check it before reaching any DataBean field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String order_number;
        /**
         * createtime is kept as a String, so any date use needs the caller to parse it, and that
         * parse can fail on text of another form.
         */
        private String createtime;
        private String beginaddress;
        private String endaddress;
        /**
         * car_type is a list of strings, so one order can name several car types. The getter
         * returns the stored list itself, not a copy.
         */
        private List<String> car_type;
        private String car_number;
        private String remark;
        /**
         * Nested user record, null until setUser_info is called, so reading
         * getUser_info().getName() needs a null check first.
         */
        private UserInfoBean user_info;

        public String getOrder_number() {
            return order_number;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getBeginaddress() {
            return beginaddress;
        }

        public void setBeginaddress(String beginaddress) {
            this.beginaddress = beginaddress;
        }

        public String getEndaddress() {
            return endaddress;
        }

        public void setEndaddress(String endaddress) {
            this.endaddress = endaddress;
        }

        public List<String> getCar_type() {
            return car_type;
        }

        public void setCar_type(List<String> car_type) {
            this.car_type = car_type;
        }

        public String getCar_number() {
            return car_number;
        }

        public void setCar_number(String car_number) {
            this.car_number = car_number;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        /**
         * A separate class from HuoDetilBean's UserInfoBean with fewer fields, so the two cannot
         * be passed for one another. All six values are plain text, stored as given, with none
         * trimmed, validated or derived from another.
         */
        public static class UserInfoBean {

            private String user_id;
            private String name;
            private String avatar;
            private String cooperation;
            /**
             * rong_UserId is a field apart from user_id. Neither is derived from the other, so
             * each must be set on its own.
             */
            private String rong_UserId;
            private String user_tel;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getCooperation() {
                return cooperation;
            }

            public void setCooperation(String cooperation) {
                this.cooperation = cooperation;
            }

            public String getRong_UserId() {
                return rong_UserId;
            }

            public void setRong_UserId(String rong_UserId) {
                this.rong_UserId = rong_UserId;
            }

            public String getUser_tel() {
                return user_tel;
            }

            public void setUser_tel(String user_tel) {
                this.user_tel = user_tel;
            }
        }
    }
}
