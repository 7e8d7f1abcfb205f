/*
 * Holds two option lists of the same shape, car types and car lengths, where each entry is an id
 * and a display name. The two entry classes are identical but separate, so one list cannot be
 * passed where the other is expected without copying.
 */
package com.fenroren.zhwlqsj.activity.bean;

import com.fenroren.zhwlqsj.base.BaseBean;
import java.util.List;

/**
 * Reply of CarTypeList: the car types and lengths to choose from.
 */
public class CarListBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * carType and carLength stay null until set, so a picker built from them must check each
         * one.
         */
        private List<CarTypeBean> carType;
        private List<CarLengthBean> carLength;

        public List<CarTypeBean> getCarType() {
            return carType;
        }

        public void setCarType(List<CarTypeBean> carType) {
            this.carType = carType;
        }

        public List<CarLengthBean> getCarLength() {
            return carLength;
        }

        public void setCarLength(List<CarLengthBean> carLength) {
            this.carLength = carLength;
        }

        public static class CarTypeBean {

            /**
             * Both id and name are strings, so an id is compared as text rather than as a number.
             */
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class CarLengthBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
