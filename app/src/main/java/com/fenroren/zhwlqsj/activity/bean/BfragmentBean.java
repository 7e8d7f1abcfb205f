/*
 * Holds a mixed list in which one row class serves two kinds of row. Cargo rows use the order
 * fields and the nested user info, and advert rows use adv_id and adv_image. A row's type tells
 * which set applies, and the other set is simply left unset. Here data is a list itself, unlike
 * the replies whose data is a single object.
 */
package com.fenroren.zhwlqsj.activity.bean;

import com.fenroren.zhwlqsj.base.BaseBean;
import java.util.List;

/**
 * Reply of getAllCarOrderList and getRouteAllCarOrderList: cargo rows (type "0") and advert rows.
 */
public class BfragmentBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * type is text, so a check must compare strings such as "0" rather than numbers.
         */
        private String type;
        private String order_id;
        private String beginaddress;
        private String endaddress;
        private String createtime;
        /**
         * createtime and worksum arrive as text and are not parsed here.
         */
        private String worksum;
        private UserInfoBean user_info;
        /**
         * Here goods_type is a list of plain strings, whereas CreatBean wraps each goods type in
         * an object with a name.
         */
        private List<String> goods_type;
        /**
         * adv_id holds the advert's id on advert rows, the value AdvActivity displays from its
         * "adv_id" extra.
         */
        private String adv_id;
        private String adv_image;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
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

        public String getWorksum() {
            return worksum;
        }

        public void setWorksum(String worksum) {
            this.worksum = worksum;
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

        public String getAdv_id() {
            return adv_id;
        }

        public void setAdv_id(String adv_id) {
            this.adv_id = adv_id;
        }

        public String getAdv_image() {
            return adv_image;
        }

        public void setAdv_image(String adv_image) {
            this.adv_image = adv_image;
        }

        /**
         * A reduced user record with only a name, an avatar and a phone. Unlike CreatBean's driver
         * record, it has no car fields.
         */
        public static class UserInfoBean {

            private String name;
            private String avatar;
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

            public String getUser_tel() {
                return user_tel;
            }

            public void setUser_tel(String user_tel) {
                this.user_tel = user_tel;
            }
        }
    }
}
