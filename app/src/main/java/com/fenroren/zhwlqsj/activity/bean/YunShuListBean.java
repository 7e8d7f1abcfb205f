/*
 * Binds the transport-list reply: the JSON array under data becomes a list of DataBean rows. Each
 * row has an order id, a type, two flag fields, begin and end addresses, a creation time, a nested
 * user record and a list of goods type names. Every scalar is a String, so flags and times are
 * compared as text by whatever reads them. Field names keep the reply's snake_case keys, because
 * bean-style binding matches keys to these property names.
 */
package com.fenroren.zhwlqsj.activity.bean;

import com.fenroren.zhwlqsj.base.BaseBean;
import java.util.List;

/**
 * Reply of getTransportList.
 */
public class YunShuListBean extends BaseBean {

    /**
     * Stays null when the reply has no data key, while an empty array gives an empty list, so a
     * reader tells the two apart before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String order_id;
        private String type;
        /**
         * is_click and this field keep the raw strings sent. Nothing here turns them into
         * booleans, so a check must compare against the exact text the server uses.
         */
        private String is_click;
        private String is_look_protocol;
        private String beginaddress;
        private String endaddress;
        private String createtime;
        /**
         * Null when a row has no user_info object, so reads of name, avatar or user_tel go through
         * a null check on this first.
         */
        private UserInfoBean user_info;
        /**
         * Each row carries its own list, null when the key is absent and empty for an empty array.
         */
        private List<String> goods_type;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIs_click() {
            return is_click;
        }

        public void setIs_click(String is_click) {
            this.is_click = is_click;
        }

        public String getIs_look_protocol() {
            return is_look_protocol;
        }

        public void setIs_look_protocol(String is_look_protocol) {
            this.is_look_protocol = is_look_protocol;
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

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public List<String> getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(List<String> goods_type) {
            this.goods_type = goods_type;
        }

        /**
         * The person attached to one row. All four fields are strings, user_tel included, so
         * leading zeros or a plus sign in a number survive.
         */
        public static class UserInfoBean {

            private String name;
            private String avatar;
            private String rong_UserId;
            private String user_tel;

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
