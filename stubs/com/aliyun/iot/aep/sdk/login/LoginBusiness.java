// Stand-in for the Aliyun IoT SDK's LoginBusiness: trades an auth code for an IoT token at the local
// stand-in server (/account/authcode/login) and keeps it in IoTCredentialManageImpl; callbacks on the
// main thread.
package com.aliyun.iot.aep.sdk.login;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;
import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;

import java.util.HashMap;
import java.util.Map;

public class LoginBusiness {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void authCodeLogin(String authCode, final ILoginCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("authCode", authCode);
        IoTRequest request = new IoTRequestBuilder().setScheme(Scheme.HTTPS).setPath("/account/authcode/login")
                .setApiVersion("1.0.0").setParams(params).build();
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest r, final Exception e) {
                MAIN.post(() -> callback.onLoginFailed(-1, e.getMessage()));
            }

            @Override
            public void onResponse(IoTRequest r, final IoTResponse response) {
                if (response.getCode() != 200 || !(response.getData() instanceof JSONObject)) {
                    MAIN.post(() -> callback.onLoginFailed(response.getCode(), response.getMessage()));
                    return;
                }
                JSONObject data = (JSONObject) response.getData();
                IoTCredentialData c = new IoTCredentialData();
                c.identity = data.getString("identity");
                c.iotToken = data.getString("iotToken");
                c.refreshToken = data.getString("refreshToken");
                c.iotTokenCreateTime = System.currentTimeMillis();
                c.iotTokenExpireTime = data.getLongValue("iotTokenExpire");
                c.refreshTokenCreateTime = c.iotTokenCreateTime;
                c.refreshTokenExpireTime = data.getLongValue("refreshTokenExpire");
                IoTCredentialManageImpl.setCredential(c);
                MAIN.post(callback::onLoginSuccess);
            }
        });
    }

    public static void logout(final ILogoutCallback callback) {
        IoTCredentialManageImpl.setCredential(null);
        MAIN.post(callback::onLogoutSuccess);
    }
}
