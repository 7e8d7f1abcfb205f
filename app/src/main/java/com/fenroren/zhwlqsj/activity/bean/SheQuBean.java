/*
 * Carries a list reply of areaservice entries: data holds one DataBean per entry, each a flat set
 * of text values with no nesting. Ids, flags and times are all Strings, so callers compare or
 * parse text rather than work with numbers or dates.
 */
package com.fenroren.zhwlqsj.activity.bean;

import com.fenroren.zhwlqsj.base.BaseBean;
import java.util.List;

/**
 * Reply of getAreaserviceList.
 */
public class SheQuBean extends BaseBean {

    /**
     * getData returns the stored list itself, not a copy, and is null until setData is called.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * areaservice_id is text, so equality checks must use equals, not ==, and numeric order is
         * lost when sorting.
         */
        private String areaservice_id;
        /**
         * areaservice_type is text, so any branch on it compares strings, and an unknown value
         * passes through unchanged.
         */
        private String areaservice_type;
        private String areaservice_company;
        private String areaservice_work;
        private String areaservice_tel;
        private String areaservice_content;
        /**
         * areaservice_one_img is a single string, not a list, unlike the picture lists in
         * HuoDetilBean and MyInfoBean.
         */
        private String areaservice_one_img;
        private String user_name;
        /**
         * is_edit is a String, not a boolean, so callers compare its text and must allow for null.
         */
        private String is_edit;
        /**
         * createtime and updatetime are separate strings. Nothing here keeps updatetime at or
         * after createtime, and comparing them needs a parse first.
         */
        private String createtime;
        private String updatetime;

        public String getAreaservice_id() {
            return areaservice_id;
        }

        public void setAreaservice_id(String areaservice_id) {
            this.areaservice_id = areaservice_id;
        }

        public String getAreaservice_type() {
            return areaservice_type;
        }

        public void setAreaservice_type(String areaservice_type) {
            this.areaservice_type = areaservice_type;
        }

        public String getAreaservice_company() {
            return areaservice_company;
        }

        public void setAreaservice_company(String areaservice_company) {
            this.areaservice_company = areaservice_company;
        }

        public String getAreaservice_work() {
            return areaservice_work;
        }

        public void setAreaservice_work(String areaservice_work) {
            this.areaservice_work = areaservice_work;
        }

        public String getAreaservice_tel() {
            return areaservice_tel;
        }

        public void setAreaservice_tel(String areaservice_tel) {
            this.areaservice_tel = areaservice_tel;
        }

        public String getAreaservice_content() {
            return areaservice_content;
        }

        public void setAreaservice_content(String areaservice_content) {
            this.areaservice_content = areaservice_content;
        }

        public String getAreaservice_one_img() {
            return areaservice_one_img;
        }

        public void setAreaservice_one_img(String areaservice_one_img) {
            this.areaservice_one_img = areaservice_one_img;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getIs_edit() {
            return is_edit;
        }

        public void setIs_edit(String is_edit) {
            this.is_edit = is_edit;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }
    }
}
