/*
 * Hands the Application to OkGo's shared singleton, which every later request uses.
 */
package com.fenroren.zhwlqsj.utils.httpcomponent;

import android.app.Application;

import com.lzy.okgo.OkGo;

/**
 * 网络请求初始化，在Application中调用一次
 */
public class AppClient {
    public static void initOkGo(Application app) {
        OkGo.getInstance().init(app);
    }
}
