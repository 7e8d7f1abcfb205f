// Stand-in for OkGo 3's Callback (com.lzy.okgo.callback.Callback), the type every mapper function
// takes: convertResponse runs on OkHttp's thread, the rest on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * OkGo's Callback also declares onFinish, onCacheSuccess and the progress methods; this one does
 * not, so a subclass that overrides them will not compile.
 */
public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    T convertResponse(okhttp3.Response response) throws Throwable;
}
