/*
 * Receives the WeChat OpenSDK payment result that arrives in this activity's launching intent.
 * onCreate and onNewIntent each pass the current intent to an IWXAPI created with the app's pay
 * ID, and the SDK then calls back onReq or onResp. A response is only logged and then closes the
 * activity, so no result is passed to other screens.
 */
package com.quarotec.ac18pro.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调Activity
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler
{
	private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "WXEntryActivity onCreate.");
        api = WXAPIFactory.createWXAPI(this, GlobalData.WECHAT_PAY_ID);
        api.handleIntent(getIntent(), this);
    }
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it rather than the one that first
		// launched this reused instance.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
        Log.d(TAG, "onPayFinish onReq, errCode = " + req.getType());
	}

	@Override
	public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish onResp, errCode = " + resp.errCode + " errorStr:" + resp.errStr );
        finish();
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy");
		super.onDestroy();
	}
}
