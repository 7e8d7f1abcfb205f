// Stand-in for OkGo 3's StringCallback (com.lzy.okgo.callback.StringCallback): the reply body as a
// String; onSuccess is left to the subclass (the app's OkGoStringCallBack), the others do nothing.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class StringCallback implements Callback<String> {
    @Override
    public void onStart(Request<String, ? extends Request> request) {
    }

    @Override
    public void onError(Response<String> response) {
    }

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}
