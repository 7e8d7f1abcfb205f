package com.fenroren.zhwlqsj.activity.bean;

/**
 * One row of the price table of a post, sent as JSON in areaservice_table
 * (same keys as FuWuXiangQiangBean.DataBean.AreaserviceTableBean).
 */
public class BiaoGeBean {

    private String kangzhen;
    private String die;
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
