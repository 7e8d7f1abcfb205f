/*
 * Carries a cargo owner's profile reply. One DataBean holds the owner's own text fields, a list of
 * CargoListBean orders, and one EvaluateListBean that wraps the ratings list. The ratings sit one
 * level deeper than the orders, so reading them takes getData().getEvaluateList().getList(), with
 * a possible null at each step. All values are text or lists of text-holding beans, kept exactly
 * as set, with no parsing or checks.
 */
package com.fenroren.zhwlqsj.activity.bean;

import com.fenroren.zhwlqsj.base.BaseBean;
import java.util.List;

/**
 * Reply of getCargoUserInfo: a cargo owner, the orders and the ratings.
 */
public class HuoZhuBean extends BaseBean {

    /**
     * Null until setData is called, so every path into the profile starts with a null check here.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String avatar;
        private String card_name;
        private String user_tel;
        private String company_address;
        private String company_name;
        /**
         * createtime is kept as text here and in ListBean, so comparing dates needs a parse first.
         */
        private String createtime;
        private String is_bao;
        /**
         * cargoListCount and count are strings held apart from the lists. Nothing ties
         * cargoListCount to cargoList.size(), so the two can differ and a caller must choose which
         * to show.
         */
        private String cargoListCount;
        private String count;
        /**
         * Order list. getCargoList returns the stored list itself, and it stays null until
         * setCargoList is called.
         */
        private List<CargoListBean> cargoList;
        /**
         * A single object, not a list: it wraps the ratings, so the list itself is one call
         * further down.
         */
        private EvaluateListBean evaluateList;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCard_name() {
            return card_name;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }

        public String getUser_tel() {
            return user_tel;
        }

        public void setUser_tel(String user_tel) {
            this.user_tel = user_tel;
        }

        public String getCompany_address() {
            return company_address;
        }

        public void setCompany_address(String company_address) {
            this.company_address = company_address;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getIs_bao() {
            return is_bao;
        }

        public void setIs_bao(String is_bao) {
            this.is_bao = is_bao;
        }

        public String getCargoListCount() {
            return cargoListCount;
        }

        public void setCargoListCount(String cargoListCount) {
            this.cargoListCount = cargoListCount;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public List<CargoListBean> getCargoList() {
            return cargoList;
        }

        public void setCargoList(List<CargoListBean> cargoList) {
            this.cargoList = cargoList;
        }

        public EvaluateListBean getEvaluateList() {
            return evaluateList;
        }

        public void setEvaluateList(EvaluateListBean evaluateList) {
            this.evaluateList = evaluateList;
        }

        public static class CargoListBean {

            private String beginaddress;
            private String endaddress;
            /**
             * time is the order's time as text, a different field name from the createtime used at
             * the owner and rating levels.
             */
            private String time;
            private List<String> goods_type;
            /**
             * order_status is text, so callers decide by comparing strings, and an unknown or null
             * value reaches them unchanged.
             */
            private String order_status;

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

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public List<String> getGoods_type() {
                return goods_type;
            }

            public void setGoods_type(List<String> goods_type) {
                this.goods_type = goods_type;
            }

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }
        }

        public static class EvaluateListBean {

            /**
             * Null until setList is called, even when the wrapping EvaluateListBean itself is
             * present.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {

                private String avatar;
                private String card_name;
                private String createtime;
                private String evaluate_content;
                /**
                 * sum is a String, so an average or total over ratings needs each value parsed
                 * first, and a null or non-numeric sum makes that parse fail.
                 */
                private String sum;

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getCard_name() {
                    return card_name;
                }

                public void setCard_name(String card_name) {
                    this.card_name = card_name;
                }

                public String getCreatetime() {
                    return createtime;
                }

                public void setCreatetime(String createtime) {
                    this.createtime = createtime;
                }

                public String getEvaluate_content() {
                    return evaluate_content;
                }

                public void setEvaluate_content(String evaluate_content) {
                    this.evaluate_content = evaluate_content;
                }

                public String getSum() {
                    return sum;
                }

                public void setSum(String sum) {
                    this.sum = sum;
                }
            }
        }
    }
}
