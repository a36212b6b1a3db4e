/*
 * Initializes the IoTSmart SDK once per process, guarded by GlobalData.isInitAliSdk, which is set
 * only after every step has run. onCreate picks push-channel and app-key credentials by which
 * P2PDefines app-type constant equals zero, and sets region, environment, product scope and
 * language. It then calls IoTSmart.init, applies SDK properties, the country and log levels, and
 * registers a token-invalid listener that posts a logout event on EventBus. The nested
 * RequestTracker turns requests and responses into log text. AliLogCloudListener and
 * EmptyLogDispatcher implement SDK logging interfaces with almost entirely empty bodies.
 */
package com.quarotec.androidp2pclientwithlt.p2p_application;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.aliyun.alink.linksdk.alcs.coap.AlcsCoAP;
import com.aliyun.alink.linksdk.tmp.TmpSdk;
import com.aliyun.alink.linksdk.tools.log.ILogDispatcher;
import com.aliyun.iot.aep.sdk.IoTSmart;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestWrapper;
import com.aliyun.iot.aep.sdk.apiclient.tracker.Tracker;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;
import com.aliyun.iot.aep.sdk.credential.listener.IoTTokenInvalidListener;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.aliyun.iot.aep.sdk.framework.config.GlobalConfig;
import com.aliyun.iot.aep.sdk.log.ALog;
import com.aliyun.iot.aep.sdk.log.IALogCloud;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.framework.common_lib.util.LogUtils;
import com.hihonor.push.sdk.HonorPushClient;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no instance state; whether initialization has happened lives in GlobalData, so separate
 * instances share the once-only guard.
 */
public class AliIOTInitHelper {
    static final String TAG = "AliIOTInitHelper";

    public AliIOTInitHelper() {
    }

    public void onCreate(AApplication application) {
        // Because the flag is set only as the last step, an exception thrown part way through
        // leaves it false, and a later call repeats the whole sequence.
        if (GlobalData.isInitAliSdk) {
            return;
        }

        // These values, and the release API and bone environments set next, are fixed for every
        // app type.
        IoTSmart.InitConfig config = new IoTSmart.InitConfig()
                .setRegionType(1)
                .setProductEnv("production")
                .setDebug(false);
        GlobalConfig.getInstance().setApiEnv("release");
        GlobalConfig.getInstance().setBoneEnv("release");

        IoTSmart.PushConfig pushConfig = new IoTSmart.PushConfig();
        // Only the first app-type constant equal to zero chooses a branch, so branch order matters
        // when several are zero. The GW branch requires GW to be non-zero and AC18PRO to be zero,
        // and reuses the second credential set without the FCM fields. If no branch matches, the
        // push config keeps its defaults.
        if (P2PDefines.APP_CUSTOM_TYPE_FN == 0) {
            //小米推送
            pushConfig.xiaomiAppId = "YOUR_XIAOMI_APP_ID_1";
            pushConfig.xiaomiAppkey = "YOUR_XIAOMI_APP_KEY_1";
            //oppo推送
            pushConfig.oppoAppKey = "YOUR_OPPO_APP_KEY_1";
            pushConfig.oppoAppSecret = "YOUR_OPPO_APP_SECRET_1";
        } else if (P2PDefines.APP_CUSTOM_TYPE_VK == 0) {
            //Firebase推送
            pushConfig.fcmApplicationId = "YOUR_FCM_APPLICATION_ID";
            pushConfig.fcmSendId = "YOUR_FCM_SENDER_ID";
            //小米推送
            pushConfig.xiaomiAppId = "YOUR_XIAOMI_APP_ID_2";
            pushConfig.xiaomiAppkey = "YOUR_XIAOMI_APP_KEY_2";
            //oppo推送
            pushConfig.oppoAppKey = "YOUR_OPPO_APP_KEY_2";
            pushConfig.oppoAppSecret = "YOUR_OPPO_APP_SECRET_2";
        } else if (P2PDefines.APP_CUSTOM_TYPE_KJZY == 0) {
            //小米推送
            pushConfig.xiaomiAppId = "YOUR_XIAOMI_APP_ID_3";
            pushConfig.xiaomiAppkey = "YOUR_XIAOMI_APP_KEY_3";
            //oppo推送
            pushConfig.oppoAppKey = "YOUR_OPPO_APP_KEY_3";
            pushConfig.oppoAppSecret = "YOUR_OPPO_APP_SECRET_3";
        } else if (P2PDefines.APP_CUSTOM_TYPE_PN == 0) {
            //小米推送
            pushConfig.xiaomiAppId = "YOUR_XIAOMI_APP_ID_4";
            pushConfig.xiaomiAppkey = "YOUR_XIAOMI_APP_KEY_4";
            //oppo推送
            pushConfig.oppoAppKey = "YOUR_OPPO_APP_KEY_4";
            pushConfig.oppoAppSecret = "YOUR_OPPO_APP_SECRET_4";
        } else if (P2PDefines.APP_CUSTOM_TYPE_HE == 0) {
            //小米推送
            pushConfig.xiaomiAppId = "YOUR_XIAOMI_APP_ID_5";
            pushConfig.xiaomiAppkey = "YOUR_XIAOMI_APP_KEY_5";
            //oppo推送
            pushConfig.oppoAppKey = "YOUR_OPPO_APP_KEY_5";
            pushConfig.oppoAppSecret = "YOUR_OPPO_APP_SECRET_5";
        } else if (P2PDefines.APP_CUSTOM_TYPE_GW != 0 && P2PDefines.APP_CUSTOM_TYPE_AC18PRO == 0) {
            //小米推送
            pushConfig.xiaomiAppId = "YOUR_XIAOMI_APP_ID_2";
            pushConfig.xiaomiAppkey = "YOUR_XIAOMI_APP_KEY_2";
            //oppo推送
            pushConfig.oppoAppKey = "YOUR_OPPO_APP_KEY_2";
            pushConfig.oppoAppSecret = "YOUR_OPPO_APP_SECRET_2";
        }

        // 荣耀推送
        HonorPushClient.getInstance().init(application.getApplicationContext(), true);

        // The push config must be attached before IoTSmart.init reads the config further down.
        config.setPushConfig(pushConfig);

        // This chain is ordered differently from the push chain. For example, with both AC18PRO
        // and FN equal to zero, push credentials come from the FN branch, but the app key uses
        // secret 1 from the AC18PRO branch. When none of the three is zero, no AppKeyConfig is
        // set.
        if (P2PDefines.APP_CUSTOM_TYPE_AC18PRO == 0) {
            IoTSmart.AppKeyConfig appKeyConfig = new IoTSmart.AppKeyConfig();
            appKeyConfig.appKey = "YOUR_APP_KEY";
            appKeyConfig.appSecret = "YOUR_APP_SECRET_1";
            config.setAppKeyConfig(appKeyConfig);
        } else if (P2PDefines.APP_CUSTOM_TYPE_FN == 0) {
            IoTSmart.AppKeyConfig appKeyConfig = new IoTSmart.AppKeyConfig();
            appKeyConfig.appKey = "YOUR_APP_KEY";
            appKeyConfig.appSecret = "YOUR_APP_SECRET_2";
            config.setAppKeyConfig(appKeyConfig);
        } else if (P2PDefines.APP_CUSTOM_TYPE_PN == 0) {
            IoTSmart.AppKeyConfig appKeyConfig = new IoTSmart.AppKeyConfig();
            appKeyConfig.appKey = "YOUR_APP_KEY";
            appKeyConfig.appSecret = "YOUR_APP_SECRET_3";
            config.setAppKeyConfig(appKeyConfig);
        }

        //初始化产品范围
        IoTSmart.setProductScope("product_scope_all");
        // Only an exact "zh" selects zh-CN; every other language code falls back to en-US.
        if (ExtraFunc.getPhoneLanguage().equals("zh")) {
            IoTSmart.setLanguage("zh-CN");//设置语言，ISO格式
        } else {
            IoTSmart.setLanguage("en-US");//设置语言，ISO格式
        }

        //阿里初始化，进行业务SDK的初始化
        IoTSmart.init(application, config);
        TmpSdk.setTmpAbilityConfigMap("KEY_ENABLE_LOCAL_SEARCH_GET_IP_ADDRESS", "false");

        /**
         * 关闭阿里账户体系运营商相关信息查询
         */
        OpenAccountSDK.setProperty("disableQueryCellLocation", "true");
        // The callback body is empty, so whether setting the country succeeded is never acted on.
        IoTSmart.setCountry("CN", new IoTSmart.ICountrySetCallBack() {
            @Override
            public void onCountrySet(boolean b) {
            }
        });

        initALog();

        // When the SDK reports an invalid token, this posts LOG_OUT_RIGHT_NOW with value 1 on the
        // default EventBus, leaving the actual logout to its subscribers.
        IoTCredentialManageImpl.getInstance(application).setIotTokenInvalidListener(new IoTTokenInvalidListener() {
            @Override
            public void onIoTTokenInvalid() {
                Log.e(TAG, "onIoTTokenInvalid called.");
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LOG_OUT_RIGHT_NOW, 1));
            }
        });
        // Set only after all the steps above have completed, so re-entry is blocked only after a
        // full initialization.
        GlobalData.isInitAliSdk = true;
    }

    /**
     * Implements the SDK request Tracker by logging each callback under its own tag "initSDK".
     * High-level request callbacks log at info level, and raw wrapper callbacks log at debug
     * level. The overloaded toString helpers format the log text.
     */
    class RequestTracker implements Tracker {
        final String TAG = "initSDK";

        @Override
        public void onSend(IoTRequest request) {
            LogUtils.i(TAG, "onSend:\r\n" + toString(request));
        }

        @Override
        public void onRealSend(IoTRequestWrapper request) {
            LogUtils.d(TAG, "onRealSend:\r\n" + toString(request));

        }

        @Override
        public void onRawFailure(IoTRequestWrapper request, Exception e) {
            LogUtils.d(TAG, "onRawFailure:\r\n" + toString(request) + "ERROR-MESSAGE:" + e.getMessage());
            // Only the raw failure path also prints the full stack trace.
            e.printStackTrace();
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            LogUtils.i(TAG, "onFailure:\r\n" + toString(request) + "ERROR-MESSAGE:" + e.getMessage());
        }

        @Override
        public void onRawResponse(IoTRequestWrapper request, IoTResponse response) {
            LogUtils.d(TAG, "onRawResponse:\r\n" + toString(request) + toString(response));
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            LogUtils.i(TAG, "onResponse:\r\n" + toString(request) + toString(response));
        }

        private String toString(IoTRequest request) {

            StringBuilder builder = new StringBuilder();
            builder.append("Request:\r\n")
                    .append("url:").append(request.getScheme()).append("://").append(request.getHost() == null ? "" : request.getHost()).append(request.getPath()).append("\r\n")
                    .append("apiVersion:").append(request.getAPIVersion()).append("\r\n")
                    .append("params:").append(request.getParams() != null ? JSON.toJSONString(request.getParams()) : "").append("\r\n");

            return builder.toString();
        }

        /**
         * Unlike the IoTRequest overload, this adds the payload id, the current API environment
         * from GlobalConfig and the full payload as JSON. TextUtils.isEmpty turns both a null and
         * an empty host into an empty string.
         */
        private String toString(IoTRequestWrapper request) {
            IoTRequest ioTRequest = request.request;
            StringBuilder builder = new StringBuilder();
            builder.append("Request:\r\n")
                    .append("id:").append(request.payload.getId()).append("\r\n")
                    .append("apiEnv:").append(GlobalConfig.getInstance().getApiEnv()).append("\r\n")
                    .append("url:").append(ioTRequest.getScheme()).append("://").append(TextUtils.isEmpty(request.request.getHost()) ? "" : request.request.getHost()).append(ioTRequest.getPath()).append("\r\n")
                    .append("apiVersion:").append(ioTRequest.getAPIVersion()).append("\r\n")
                    .append("params:").append(ioTRequest.getParams() != null ? JSON.toJSONString(ioTRequest.getParams()) : "").append("\r\n")
                    .append("payload:").append(JSON.toJSONString(request.payload)).append("\r\n");

            return builder.toString();
        }

        /**
         * A null data field is written as an empty string; otherwise its own toString is used.
         */
        private String toString(IoTResponse response) {
            StringBuilder builder = new StringBuilder();
            builder.append("Response:\r\n")
                    .append("id:").append(response.getId()).append("\r\n")
                    .append("code:").append(response.getCode()).append("\r\n")
                    .append("message:").append(response.getMessage()).append("\r\n")
                    .append("localizedMsg:").append(response.getLocalizedMsg()).append("\r\n")
                    .append("data:").append(response.getData() == null ? "" : response.getData().toString()).append("\r\n");
            return builder.toString();
        }
    }

    /**
     * Sets the levels of four separate loggers. The aep ALog and the linksdk ALog are distinct
     * classes with the same simple name, which is why the second one is fully qualified.
     */
    private void initALog() {
        android.util.Log.d(TAG, "initALog");
        ALog.setLevel((byte) 5);

        com.aliyun.alink.linksdk.tools.ALog.setLevel((byte) 4);

        IoTSmart.setDebugLevel(6);

        AlcsCoAP.setLogLevelEx(6);
    }

    /**
     * Only d(String, String, boolean) does anything; every other method is empty, so those log
     * calls made on this listener produce no output.
     */
    class AliLogCloudListener implements IALogCloud {

        @Override
        public void d(String s, String s1, boolean b) {
            // Logs only the boolean flag, under the outer class TAG "AliIOTInitHelper", because
            // this class does not declare its own TAG the way RequestTracker does.
            android.util.Log.d(TAG, "d: booblean:" + b);
        }

        @Override
        public void e(String s, String s1, boolean b) {

        }

        @Override
        public void i(String s, String s1, boolean b) {

        }

        @Override
        public void w(String s, String s1, boolean b) {

        }

        @Override
        public void e(String s, String s1, Exception e, boolean b) {

        }

        @Override
        public void d(String s, String s1) {

        }

        @Override
        public void i(String s, String s1) {

        }

        @Override
        public void w(String s, String s1) {

        }

        @Override
        public void e(String s, String s1, String s2) {

        }

        @Override
        public void e(String s, String s1) {

        }

        @Override
        public void e(String s, String s1, Exception e) {

        }

        @Override
        public void setLevel(byte b) {

        }

        @Override
        public void e(String s, String s1, String s2, boolean b) {

        }

        @Override
        public void configCloudLog(String s, String s1, String s2, String s3) {

        }
    }

    /**
     * Both overloads are empty, so any message handed to this dispatcher is discarded.
     */
    class EmptyLogDispatcher implements ILogDispatcher {

        @Override
        public void log(int logLevel, String tag, String msg) {

        }

        @Override
        public void log(int logLevel, String tag, byte[] msg) {

        }
    }
}
