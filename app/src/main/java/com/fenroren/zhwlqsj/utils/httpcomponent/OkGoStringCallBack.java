/*
 * Adapts OkGo's string callback to typed replies: a subclass implements onSuccess2Bean and
 * receives an instance of the class passed in. The body is parsed twice, first loosely to read
 * code, then into clazz. The wait dialog opened in onStart is closed in both onSuccess and
 * onError.
 */
package com.fenroren.zhwlqsj.utils.httpcomponent;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenroren.zhwlqsj.utils.UtKt;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * 请求回调：返回的JSON中code为200时解析成clazz交给onSuccess2Bean；
 * 其它code提示msg.str并走onError，401（登录失效）还会退出登录。
 * showDialog为true时请求期间显示等待框（两个参数的构造默认显示）。
 */
public abstract class OkGoStringCallBack<T> extends StringCallback {
    private Context context;
    private Class<T> clazz;
    private boolean showDialog;

    public OkGoStringCallBack(Context context, Class<T> clazz) {
        this(context, clazz, true);
    }

    public OkGoStringCallBack(Context context, Class<T> clazz, boolean showDialog) {
        this.context = context;
        this.clazz = clazz;
        this.showDialog = showDialog;
    }

    public Context getContext() {
        return context;
    }

    public abstract void onSuccess2Bean(T bean);

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        if (showDialog) UtKt.showWiteDialog(context);
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (showDialog) UtKt.dissMissDialog();
        JSONObject json = JSON.parseObject(response.body());
        // getIntValue gives 0 when code is missing, so such a reply takes the failure branch.
        if (json.getIntValue("code") == 200) {
            onSuccess2Bean(JSON.parseObject(response.body(), clazz));
        } else {
            UtKt.T(context, json.getJSONObject("msg").getString("str"), Toast.LENGTH_SHORT);
            if (json.getIntValue("code") == 401) UtKt.loginOutErr(context);
            // An override of onError therefore handles both transport failures and non-200
            // replies, with the same Response holding the raw body.
            onError(response);
        }
    }

    @Override
    public void onError(Response<String> response) {
        if (showDialog) UtKt.dissMissDialog();
    }
}
