// Stand-in for OkGo 3 (com.lzy.okgo.OkGo), written from the app's callers:
// OkGo.getInstance().init(app) once, then OkGo.post<String>(url).params(..).execute(callback),
// carried out by one shared OkHttp 3 client.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    /**
     * A default OkHttpClient keeps OkHttp's 10-second timeouts, while OkGo builds its own client
     * with 60-second ones.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    // The shared client needs nothing from the application.
    public OkGo init(Application app) {
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
