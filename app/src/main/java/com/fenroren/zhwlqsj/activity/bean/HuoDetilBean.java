/*
 * Carries one cargo order reply as a two-level tree. The bean holds a single DataBean with the
 * order's route, goods, loading and unloading details as text, three lists of text, and a nested
 * UserInfoBean for the user tied to the order. Nothing is parsed, defaulted or checked here. Each
 * getter returns exactly what its setter last stored, or null if it was never set. Callers
 * therefore null-check data, then user_info, before reading the user's fields.
 */
package com.fenroren.zhwlqsj.activity.bean;

import com.fenroren.zhwlqsj.base.BaseBean;
import java.util.List;

/**
 * Reply of getCarOrderInfo: one cargo order.
 */
public class HuoDetilBean extends BaseBean {

    /**
     * Null until setData is called; every read of an order field goes through it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String beginaddress;
        private String endaddress;
        /**
         * distance is text, not a number. Any sum, sort or comparison needs a parse that fails on
         * empty or non-numeric text.
         */
        private String distance;
        /**
         * car_type and goods_type are each a list of strings, so one order may carry several of
         * each. An empty list and a null list are different cases for callers to handle.
         */
        private List<String> car_type;
        private List<String> goods_type;
        private String goods_name;
        /**
         * loading_data and unloading_data are separate text fields from loading_address and
         * unloading_address. Nothing here links or checks one against the other.
         */
        private String loading_data;
        private String unloading_data;
        private String remark;
        private String loading_address;
        private String unloading_address;
        /**
         * loading_code and unloading_code are stored exactly as given, and this bean never
         * compares either with anything.
         */
        private String loading_code;
        private String unloading_code;
        private UserInfoBean user_info;
        /**
         * pic_list holds one string per picture. getPic_list returns the stored list itself, so
         * adding to or clearing it changes this bean.
         */
        private List<String> pic_list;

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

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public List<String> getCar_type() {
            return car_type;
        }

        public void setCar_type(List<String> car_type) {
            this.car_type = car_type;
        }

        public List<String> getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(List<String> goods_type) {
            this.goods_type = goods_type;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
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

        public String getLoading_code() {
            return loading_code;
        }

        public void setLoading_code(String loading_code) {
            this.loading_code = loading_code;
        }

        public String getUnloading_code() {
            return unloading_code;
        }

        public void setUnloading_code(String unloading_code) {
            this.unloading_code = unloading_code;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public List<String> getPic_list() {
            return pic_list;
        }

        public void setPic_list(List<String> pic_list) {
            this.pic_list = pic_list;
        }

        /**
         * Wider than DingDanListBean's UserInfoBean, since it adds is_bao and company. The two
         * classes share no type, so one cannot be passed where the other is expected, and a change
         * to one is not seen by the other.
         */
        public static class UserInfoBean {

            private String user_id;
            private String name;
            private String avatar;
            /**
             * is_bao is a String, not a boolean, so callers test it by comparing text, and it is
             * null until setIs_bao is called.
             */
            private String is_bao;
            private String cooperation;
            private String company;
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

            public String getIs_bao() {
                return is_bao;
            }

            public void setIs_bao(String is_bao) {
                this.is_bao = is_bao;
            }

            public String getCooperation() {
                return cooperation;
            }

            public void setCooperation(String cooperation) {
                this.cooperation = cooperation;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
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
