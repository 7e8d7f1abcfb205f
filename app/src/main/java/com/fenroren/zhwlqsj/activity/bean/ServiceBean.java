/*
 * Carries a list reply of service points: data holds one DataBean per point, each a flat set of
 * text values with no nesting and no checks. Position and distance are strings too, so every
 * numeric use starts with a parse.
 */
package com.fenroren.zhwlqsj.activity.bean;

import com.fenroren.zhwlqsj.base.BaseBean;
import java.util.List;

/**
 * Reply of getServiceList.
 */
public class ServiceBean extends BaseBean {

    /**
     * getData returns the stored list itself and stays null until setData is called.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String service_name;
        private String service_image;
        private String service_tel;
        private String service_address;
        private String service_work;
        /**
         * service_lat and service_lon are two separate strings. A map position needs both parsed,
         * and either may be null or non-numeric text.
         */
        private String service_lat;
        private String service_lon;
        /**
         * distance is stored as given. Nothing here computes it from service_lat and service_lon,
         * so the two can disagree.
         */
        private String distance;

        public String getService_name() {
            return service_name;
        }

        public void setService_name(String service_name) {
            this.service_name = service_name;
        }

        public String getService_image() {
            return service_image;
        }

        public void setService_image(String service_image) {
            this.service_image = service_image;
        }

        public String getService_tel() {
            return service_tel;
        }

        public void setService_tel(String service_tel) {
            this.service_tel = service_tel;
        }

        public String getService_address() {
            return service_address;
        }

        public void setService_address(String service_address) {
            this.service_address = service_address;
        }

        public String getService_work() {
            return service_work;
        }

        public void setService_work(String service_work) {
            this.service_work = service_work;
        }

        public String getService_lat() {
            return service_lat;
        }

        public void setService_lat(String service_lat) {
            this.service_lat = service_lat;
        }

        public String getService_lon() {
            return service_lon;
        }

        public void setService_lon(String service_lon) {
            this.service_lon = service_lon;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }
}
