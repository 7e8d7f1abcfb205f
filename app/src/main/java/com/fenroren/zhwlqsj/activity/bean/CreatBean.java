/*
 * Holds the protocol reply as plain getter and setter pairs with no logic of its own.
 * KanXieYiActivity reads it after getProtocolInfo. It sends the order number, addresses, dates and
 * remark straight to text views, joins the two type lists by name, and fills the driver section
 * from car_user_info. Every scalar is a String, prices included, so the screen shows exactly what
 * the reply sends, with no number formatting or rounding. Nested objects and lists stay null until
 * set, and KanXieYiActivity reads them without checks, so a reply used there must include
 * car_type, goods_type and car_user_info.
 */
package com.fenroren.zhwlqsj.activity.bean;

import com.fenroren.zhwlqsj.base.BaseBean;
import java.util.List;

/**
 * Reply of getProtocolInfo: the order a protocol is made for.
 */
public class CreatBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * order_number is shown after a label on the screen. It is a value separate from the order
         * id the screen was opened with and sent in the request.
         */
        private String order_number;
        private String beginaddress;
        private String endaddress;
        /**
         * car_type and goods_type wrap each entry in an object holding only a name, unlike
         * BfragmentBean's plain string list of goods types.
         */
        private List<CarTypeBean> car_type;
        private List<GoodsTypeBean> goods_type;
        /**
         * loading_data and unloading_data fill the start and end time views exactly as received,
         * with no date parsing.
         */
        private String loading_data;
        private String unloading_data;
        private String remark;
        /**
         * loading_address and unloading_address differ from beginaddress and endaddress. The
         * screen shows the latter pair as start and end points and this pair as the loading and
         * unloading addresses.
         */
        private String loading_address;
        private String unloading_address;
        private CarUserInfoBean car_user_info;
        /**
         * deposit_cost and order_price are both text, and nothing here checks how the deposit
         * relates to the total.
         */
        private String deposit_cost;
        private String order_price;

        public String getOrder_number() {
            return order_number;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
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

        public List<CarTypeBean> getCar_type() {
            return car_type;
        }

        public void setCar_type(List<CarTypeBean> car_type) {
            this.car_type = car_type;
        }

        public List<GoodsTypeBean> getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(List<GoodsTypeBean> goods_type) {
            this.goods_type = goods_type;
        }

        public String getLoading_data() {
            return loading_data;
        }

        public void setLoading_data(String loading_data) {
            this.loading_data = loading_data;
        }

        public String getUnloading_data() {
            return unloading_data;
        }

        public void setUnloading_data(String unloading_data) {
            this.unloading_data = unloading_data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getDeposit_cost() {
            return deposit_cost;
        }

        public void setDeposit_cost(String deposit_cost) {
            this.deposit_cost = deposit_cost;
        }

        public String getOrder_price() {
            return order_price;
        }

        public void setOrder_price(String order_price) {
            this.order_price = order_price;
        }

        public String getLoading_address() {
            return loading_address;
        }

        public void setLoading_address(String loading_address) {
            this.loading_address = loading_address;
        }

        public String getUnloading_address() {
            return unloading_address;
        }

        public void setUnloading_address(String unloading_address) {
            this.unloading_address = unloading_address;
        }

        public CarUserInfoBean getCar_user_info() {
            return car_user_info;
        }

        public void setCar_user_info(CarUserInfoBean car_user_info) {
            this.car_user_info = car_user_info;
        }

        /**
         * CarTypeBean and GoodsTypeBean are identical single-name holders kept as separate
         * classes, so a list of one cannot be assigned to the other's field.
         */
        public static class CarTypeBean {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class GoodsTypeBean {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * The driver record. Unlike BfragmentBean's user info, it adds a plain string list of car
         * types, a plate number and a remark. Its avatar is a path that KanXieYiActivity joins to
         * a host before loading.
         */
        public static class CarUserInfoBean {

            private String name;
            private String avatar;
            private String user_tel;
            /**
             * These are plain strings rather than named objects, so KanXieYiActivity joins the
             * items themselves.
             */
            private List<String> car_type;
            private String car_number;
            private String remark;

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
        }
    }
}
