package com.fenroren.zhwlqsj.base;

/**
 * The reply envelope: the calls that read nothing but success or failure use it as it is, the others
 * extend it with their data (OkGoStringCallBack reads code and msg from the raw reply).
 */
public class BaseBean {
}
