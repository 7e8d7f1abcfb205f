/*
 * Holds the route-list reply as plain getter and setter pairs with no logic. The outer data object
 * carries three string fields and the list of routes, and each route has an id, its two end
 * addresses and a sum. Every value is a String, counts included, so a caller must parse one before
 * doing arithmetic with it. A field that is never set stays null.
 */
package com.fenroren.zhwlqsj.activity.bean;

import com.fenroren.zhwlqsj.base.BaseBean;
import java.util.List;

/**
 * Reply of getRouteList.
 */
public class AfragmentBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * is_push, route_sum and route_all are kept as raw strings, and nothing here checks their
         * values or ranges.
         */
        private String is_push;
        private String route_sum;
        private String route_all;
        /**
         * routeList stays null until it is set, not empty, so a loop over it must check for null
         * first.
         */
        private List<RouteListBean> routeList;

        public String getIs_push() {
            return is_push;
        }

        public void setIs_push(String is_push) {
            this.is_push = is_push;
        }

        public String getRoute_sum() {
            return route_sum;
        }

        public void setRoute_sum(String route_sum) {
            this.route_sum = route_sum;
        }

        public String getRoute_all() {
            return route_all;
        }

        public void setRoute_all(String route_all) {
            this.route_all = route_all;
        }

        public List<RouteListBean> getRouteList() {
            return routeList;
        }

        public void setRouteList(List<RouteListBean> routeList) {
            this.routeList = routeList;
        }

        public static class RouteListBean {

            private String route_id;
            private String beginaddress;
            private String endaddress;
            private String sum;

            public String getRoute_id() {
                return route_id;
            }

            public void setRoute_id(String route_id) {
                this.route_id = route_id;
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

            public String getSum() {
                return sum;
            }

            public void setSum(String sum) {
                this.sum = sum;
            }
        }
    }
}
