/*
 * Receives the WeChat SDK's callback intents, hands them to an IWXAPI built with the app's WeChat
 * ID, and in onResp stores the response code in resultCode, logs the outcome and closes. Because
 * resultCode is public and static, other code can read it after this activity has finished.
 */
package com.fenroren.zhwlqsj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fenroren.zhwlqsj.R;
import com.fenroren.zhwlqsj.config.GloBalKt;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	public static int resultCode = 100;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_empty);

		api = WXAPIFactory.createWXAPI(this, GloBalKt.appIDWX);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent() in step with the newest callback.
		setIntent(intent);
		// Set back to 100 before handling, so a code left from an earlier response is not taken as
		// this one's.
		resultCode = 100;
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.d("asd", "onPayFinish, errCode = " );
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e("asd", "支付状态:" + resp.errCode);
		resultCode = resp.errCode;
		if (resultCode == BaseResp.ErrCode.ERR_COMM) {
			Log.e("asd", "支付错误--" + resp.errStr);
		} else if (resultCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
			Log.e("asd", "支付取消--" + resp.errStr);
		} else if (resultCode == BaseResp.ErrCode.ERR_OK) {
			Log.e("asd", "支付成功--" + resp.errStr);
		} else {
			Log.e("asd", "支付xxx--" + resp.errStr);
		}
		// Finishes after any response, whatever its code.
		finish();
	}

}
