/*
 * Neither class declares a field, so an instance carries no data.
 */
package com.fenroren.zhwlqsj.activity.bean;

/**
 * Only the row type of ZzwAdapter; no reply fills it.
 */
public class ZzwBean {

    public static class DataBean {
    }
}
