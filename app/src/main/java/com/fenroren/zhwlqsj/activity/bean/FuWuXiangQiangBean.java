/*
 * Holds one response as plain values: a code, a message pair, a data block and a timestamp. The
 * data block carries scalar fields, a list of picture strings and a list of table rows, each row
 * with its own eight string fields. No class here has logic beyond getters and setters, so every
 * value is whatever a setter or the code filling the object put there.
 */
package com.fenroren.zhwlqsj.activity.bean;

import java.util.List;

/**
 * Top-level holder; fields start as 0 or null until set.
 */
public class FuWuXiangQiangBean {

    private int code;
    private MsgBean msg;
    private DataBean data;
    /**
     * Stored as an int, so it cannot hold values above 2147483647.
     */
    private int timestamp;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Two independent strings, str and dialog, with no rule linking them.
     */
    public static class MsgBean {

        private String str;
        private String dialog;

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }

        public String getDialog() {
            return dialog;
        }

        public void setDialog(String dialog) {
            this.dialog = dialog;
        }
    }

    /**
     * Every scalar value, the id and tel included, is kept as a String, so any numeric use needs
     * parsing by the caller.
     */
    public static class DataBean {

        private String areaservice_type;
        private String areaservice_id;
        private String areaservice_area;
        /**
         * Held separately from areaservice_area; setting one never changes the other.
         */
        private String old_areaservice_area;
        private String areaservice_company;
        private String areaservice_work;
        private String areaservice_company_address;
        private String areaservice_tel;
        /**
         * A single string held apart from the areaservice_img list and not derived from it.
         */
        private String areaservice_one_img;
        private String areaservice_content;
        /**
         * Null until set. The getter returns the stored list reference itself, so edits made
         * through it change this bean.
         */
        private List<AreaserviceTableBean> areaservice_table;
        /**
         * Also returned by reference, so callers share this list with the bean.
         */
        private List<String> areaservice_img;

        public String getAreaservice_type() {
            return areaservice_type;
        }

        public void setAreaservice_type(String areaservice_type) {
            this.areaservice_type = areaservice_type;
        }

        public String getAreaservice_area() {
            return areaservice_area;
        }

        public void setAreaservice_area(String areaservice_area) {
            this.areaservice_area = areaservice_area;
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

        public String getAreaservice_company_address() {
            return areaservice_company_address;
        }

        public void setAreaservice_company_address(String areaservice_company_address) {
            this.areaservice_company_address = areaservice_company_address;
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

        public String getAreaservice_id() {
            return areaservice_id;
        }

        public void setAreaservice_id(String areaservice_id) {
            this.areaservice_id = areaservice_id;
        }

        public String getAreaservice_one_img() {
            return areaservice_one_img;
        }

        public void setAreaservice_one_img(String areaservice_one_img) {
            this.areaservice_one_img = areaservice_one_img;
        }

        public String getOld_areaservice_area() {
            return old_areaservice_area;
        }

        public void setOld_areaservice_area(String old_areaservice_area) {
            this.old_areaservice_area = old_areaservice_area;
        }

        public List<AreaserviceTableBean> getAreaservice_table() {
            return areaservice_table;
        }

        /**
         * Stores the argument unchecked, so null is accepted and the getter then returns null.
         */
        public void setAreaservice_table(List<AreaserviceTableBean> areaservice_table) {
            this.areaservice_table = areaservice_table;
        }

        public List<String> getAreaservice_img() {
            return areaservice_img;
        }

        public void setAreaservice_img(List<String> areaservice_img) {
            this.areaservice_img = areaservice_img;
        }

        /**
         * One row of the table list; all eight fields are strings and start null.
         */
        public static class AreaserviceTableBean {

            private String kangzhen;
            private String die;
            /**
             * Belongs to the row and is separate from the block's areaservice_id.
             */
            private String id;
            private String jicha;
            private String danjia;
            private String zhang;
            private String chandi;
            private String caizhi;

            public String getKangzhen() {
                return kangzhen;
            }

            public void setKangzhen(String kangzhen) {
                this.kangzhen = kangzhen;
            }

            public String getDie() {
                return die;
            }

            public void setDie(String die) {
                this.die = die;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getJicha() {
                return jicha;
            }

            public void setJicha(String jicha) {
                this.jicha = jicha;
            }

            public String getDanjia() {
                return danjia;
            }

            public void setDanjia(String danjia) {
                this.danjia = danjia;
            }

            public String getZhang() {
                return zhang;
            }

            public void setZhang(String zhang) {
                this.zhang = zhang;
            }

            public String getChandi() {
                return chandi;
            }

            public void setChandi(String chandi) {
                this.chandi = chandi;
            }

            public String getCaizhi() {
                return caizhi;
            }

            public void setCaizhi(String caizhi) {
                this.caizhi = caizhi;
            }
        }
    }
}
