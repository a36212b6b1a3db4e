/*
 * Connects the activity's WebView to the WeChat and Alipay payment SDKs and reports payment
 * outcomes back to the page. initWechatPay must run before requestWechatPay or wechatPreEntrust,
 * because both use the wxApi it creates. Alipay runs payV2 on a new thread and posts its status
 * back to the main looper. Reported outcomes go through showPayResult, which maps the platform's
 * code to success, failure or undetermined and calls the page's JavaScript payCallback with a JSON
 * object.
 */
package com.quarotec.androidp2pclientwithlt.CW.market;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.alipay.sdk.app.PayTask;
import com.quarotec.ac18pro.alipay.PayResult;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.ILog;

import java.util.HashMap;
import java.util.Map;

/**
 * desc   : 支付行为处理
 */

public class PayAction implements IPayAction {
    private String TAG = PayAction.class.getSimpleName();

    /**
     * Equals the WeChat error code that getResultType maps to "failure", so a failed send is
     * reported as a failure.
     */
    private static final int RESULT_PAY_FAIL_WX = -1;
    static final String FLAG_PLATFORM_WXPAY = "wxpay";
    private static final String FLAG_PLATFORM_ALIPAY = "alipay";

    /**
     * Null until initWechatPay runs; the WeChat request methods dereference it without a check.
     */
    private IWXAPI wxApi;
    private CloudMarketActivity activity;


    public PayAction(CloudMarketActivity activity) {
        this.activity = activity;
    }

    void initWechatPay() {
        Log.i(TAG, "initWechatPay");
        wxApi = WXAPIFactory.createWXAPI(P2PApplication.getInstance(), GlobalData.WECHAT_PAY_ID);

        // Sends every SDK log level to Log.d under this class's tag, with the SDK's own tag as a
        // prefix.
        wxApi.setLogImpl(new ILog() {
            @Override
            public void v(String s, String s1) {
                Log.d(TAG, s + " wxResult:" + s1);
            }

            @Override
            public void d(String s, String s1) {
                Log.d(TAG, s + " wxResult:" + s1);
            }

            @Override
            public void i(String s, String s1) {
                Log.d(TAG, s + " wxResult:" + s1);
            }

            @Override
            public void w(String s, String s1) {
                Log.d(TAG, s + " wxResult:" + s1);
            }

            @Override
            public void e(String s, String s1) {
                Log.d(TAG, s + " wxResult:" + s1);
            }
        });

        // The registration result is only logged; nothing here depends on it.
        boolean result = wxApi.registerApp(GlobalData.WECHAT_PAY_ID);
        Log.i(TAG, "registerApp result:" + result);
    }


    @Override
    public void requestWechatPay(String appId, String partnerId, String prepayId, String nonceStr,
                                 String timeStamp, String packValue, String sign, String extData) {
        Log.i(TAG, "call requestWechatPay");
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId= prepayId;
        request.nonceStr= nonceStr;
        request.timeStamp= timeStamp;
        request.packageValue = packValue;
        request.sign= sign;
        request.extData = extData;

        // Registers again with the appId the caller passed, which may differ from the id used in
        // initWechatPay.
        wxApi.registerApp(request.appId);

        boolean result = wxApi.sendReq(request);

        // sendReq returning false means WeChat never received the request, so the page gets
        // platform "wxpay", code "-1" and type "failure". When it returns true, no result is
        // reported here.
        if (!result) {
            Log.w(TAG, "wechat pay failure!");
            showPayResult(FLAG_PLATFORM_WXPAY, String.valueOf(RESULT_PAY_FAIL_WX), null);
        }
    }

    //微信自动续费：签约
    @Override
    public void wechatPreEntrust(String preEntrustWebId) {

        WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
        req.businessType = 12;
        HashMap<String,String> infoMap= new HashMap<>();
        // The caller's id goes into queryInfo under this key. The send result is only logged, and
        // the page gets no callback either way.
        infoMap.put("pre_entrustweb_id", preEntrustWebId);
        req.queryInfo = infoMap;

        boolean b = wxApi.sendReq(req);
        Log.i(TAG, String.format("wechatPreEntrust: %s", b));
    }

    @Override
    public void requestAliPay(final String orderInfo) {

        // payV2 blocks until the Alipay flow finishes, so it runs on its own thread rather than
        // the UI thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                final PayResult payResult = new PayResult(result);

                // The result is posted to the main looper because WebView.loadUrl must be called
                // on the UI thread.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showPayResult(FLAG_PLATFORM_ALIPAY, payResult.getResultStatus(), null);
                    }
                });

            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    //支付宝续费授权：打开传入的链接
    @Override
    public void aliRenewalAuth(String orderStr) {

        // orderStr is treated as a URI and opened with ACTION_VIEW by whatever app handles it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(orderStr));
        activity.startActivity(intent);
    }


    /**
     * 创建支付结果并通知云市场
     * @param resultCode    支付结果码，需要转成String传入
     * @param resultMsg     支付错误提示，没有就传null
     */
    void showPayResult(String platform, String resultCode, String resultMsg) {

        // resultMsg may be null. Gson omits null values by default, so the key is then absent from
        // the JSON.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("platform", platform);
        map.put("resultType", getResultType(platform, resultCode));
        map.put("resultCode", String.valueOf(resultCode));
        map.put("resultMsg", resultMsg);

        // The JSON is inserted between single quotes inside the JavaScript call.
        activity.webView.loadUrl( "javascript:payCallback('" + new Gson().toJson(map) + "')");
    }

    /**失败  取消 成功*/
    private String getResultType(String platform, String resultCode) {
        // A null or empty code gives "undetermined" on either platform.
        if (TextUtils.isEmpty(resultCode)) {
            return "undetermined";
        }
        // Any platform other than "wxpay" falls through to the Alipay code table.
        if (FLAG_PLATFORM_WXPAY.equals(platform)) {
            switch (resultCode) {
                //  -2 用户取消 -1 错误   0 成功
                case "0"://成功
                    return "success";

                case "-1"://错误
                    return "failure";

                case "-2"://用户取消
                    return "undetermined";//中间过程

                default:
                    return "failure";
            }
        } else {
            // For example, "9000" gives "success", "6001" or "6004" give "undetermined", and
            // "6002" falls to the default "failure".
            switch (resultCode) {
                case "9000": //成功
                    return "success";

                case "6001": { //取消
                    return "undetermined";
                }
                case "6004": {  //支付结果未知
                    return "undetermined";
                }
                default:
                    //包括6002 网络未连接, 4000 失败等
                    return "failure";
            }
        }
    }
}
