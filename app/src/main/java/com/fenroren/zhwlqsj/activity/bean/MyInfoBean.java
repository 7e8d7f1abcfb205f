/*
 * Carries the user's own profile reply. One DataBean holds text fields for the person, the car and
 * four licence pictures, plus two lists of text. The same shape serves a second call, so its
 * fields must fit both replies. Each getter returns what its setter last stored, or null if none
 * was set.
 */
package com.fenroren.zhwlqsj.activity.bean;

import com.fenroren.zhwlqsj.base.BaseBean;
import java.util.List;

/**
 * Reply of getMyBasicInfo (and of upCarPic).
 */
public class MyInfoBean extends BaseBean {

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
        /**
         * car_type is a list, so a profile may name several car types, while car_number is a
         * single string.
         */
        private List<String> car_type;
        private String car_number;
        /**
         * The run_license and driver_license pairs each come as a _just and a _back string. These
         * are four separate fields, with no check that any of them is set.
         */
        private String run_license_just;
        private String run_license_back;
        private String driver_license_just;
        private String driver_license_back;
        /**
         * car_pic holds one string per car picture. getCar_pic returns the stored list itself, so
         * adding to it changes this bean.
         */
        private List<String> car_pic;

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

        public String getRun_license_just() {
            return run_license_just;
        }

        public void setRun_license_just(String run_license_just) {
            this.run_license_just = run_license_just;
        }

        public String getRun_license_back() {
            return run_license_back;
        }

        public void setRun_license_back(String run_license_back) {
            this.run_license_back = run_license_back;
        }

        public String getDriver_license_just() {
            return driver_license_just;
        }

        public void setDriver_license_just(String driver_license_just) {
            this.driver_license_just = driver_license_just;
        }

        public String getDriver_license_back() {
            return driver_license_back;
        }

        public void setDriver_license_back(String driver_license_back) {
            this.driver_license_back = driver_license_back;
        }

        public List<String> getCar_pic() {
            return car_pic;
        }

        public void setCar_pic(List<String> car_pic) {
            this.car_pic = car_pic;
        }
    }
}
