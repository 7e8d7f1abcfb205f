// Stand-in for OkGo 3's request base (com.lzy.okgo.request.base.Request), written from the app's
// callers: params(key, String) and params(key, File) collect the fields in order; execute(callback)
// POSTs them through OkHttp 3 (a form body, or a multipart form when a File is among them) and
// reports to the callback on the main thread: onStart, then onSuccess or onError.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class Request<T, R extends Request> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String url;
    private final List<Object[]> params = new ArrayList<>();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        // A repeated key is sent twice here, while OkGo's params replaces the earlier value unless
        // false is passed as its last argument.
        params.add(new Object[]{key, value});
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        params.add(new Object[]{key, file});
        return (R) this;
    }

    private RequestBody body() {
        boolean multipart = false;
        for (Object[] p : params) multipart |= p[1] instanceof File;
        if (!multipart) {
            FormBody.Builder form = new FormBody.Builder();
            for (Object[] p : params) form.add((String) p[0], (String) p[1]);
            return form.build();
        }
        MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Object[] p : params) {
            if (p[1] instanceof File) {
                File file = (File) p[1];
                String type = URLConnection.guessContentTypeFromName(file.getName());
                parts.addFormDataPart((String) p[0], file.getName(),
                        RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
            } else {
                parts.addFormDataPart((String) p[0], (String) p[1]);
            }
        }
        return parts.build();
    }

    public void execute(final Callback<T> callback) {
        Runnable start = () -> callback.onStart(this);
        if (Looper.myLooper() == Looper.getMainLooper()) start.run();
        else MAIN.post(start);
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).post(body()).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(callback, new Response<T>(null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response<T> result;
                try {
                    if (!raw.isSuccessful()) throw new IOException("HTTP " + raw.code() + " " + raw.message());
                    result = new Response<>(callback.convertResponse(raw), null);
                } catch (Throwable e) {
                    result = new Response<>(null, e);
                } finally {
                    raw.close();
                }
                finish(callback, result);
            }
        });
    }

    private static <T> void finish(final Callback<T> callback, final Response<T> response) {
        MAIN.post(() -> {
            if (response.getException() == null) callback.onSuccess(response);
            else callback.onError(response);
        });
    }
}
