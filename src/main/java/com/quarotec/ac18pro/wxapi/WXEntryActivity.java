/*
 * Receives results from the WeChat OpenSDK: onCreate hands the launching intent to the shared
 * P2PApplication.mWxApi, which calls back onReq or onResp on this activity. onResp acts only on a
 * successful login response, posting its authorization code on the default EventBus as an
 * LTP2P_LOGIN_WITH_WEIXIN_CODE message for subscribers elsewhere, and then finishes the activity
 * whatever the outcome.
 */
package com.quarotec.ac18pro.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;
    private static final String TAG = "WXEntryActivity";
    private Context mContext;

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.i(TAG, "onCreate");
        this.mContext = this;
        P2PApplication.mWxApi.handleIntent(getIntent(), this);
    }

    @Override // com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
    public void onReq(BaseReq baseReq) {
        Log.i(TAG, "onReq:------>");
    }

    @Override // com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
    public void onResp(BaseResp baseResp) {
        Log.i(TAG, "onResp:------>" + baseResp);
        Log.i(TAG, "error_code:---->" + baseResp.errCode);
        int type = baseResp.getType();
        int i = baseResp.errCode;
        // Only errCode 0 with type 1 gets through, so any other result or response type just
        // closes the activity; the type check is what lets the SendAuth.Resp cast below succeed.
        if (i != -4 && i != -2 && i == 0 && type == 1) {
            String str = ((SendAuth.Resp) baseResp).code;
            Log.i(TAG, "code:------>" + str);
            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LTP2P_LOGIN_WITH_WEIXIN_CODE, str));
        }
        finish();
    }
}
