/*
 * Asks the server for a device's cloud-storage plan by POSTing JSON with OkHttp, with the account
 * token as Authorization when there is one. The answer comes back on an OkHttp thread. It is
 * parsed into DeviceCloudInfo, its code is checked, and on success it is stored in history.
 * Success and failure both reach the listener on the UI thread. GetCloudInfoFromHistory then
 * serves the last successful answer without a network call.
 */
package com.quarotec.androidp2pclientwithlt.live_player.cloud;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ThreadUtils;
import com.quarotec.androidp2pclientwithlt.http.OkHttpUtil;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The cloud-storage plan of a device, asked from the owner-account server (POST
 * /cloud/info/get with iotId and deviceKey, "productKey@deviceName" or "uid@aiot_"); the last
 * answer per device is kept for the lists.
 */
public class CwCloudClient {
    private static final MediaType MEDIA_JSON = MediaType.parse("application/json; charset=utf-8");
    private static CwCloudClient instance;
    /**
     * Concurrent because the OkHttp callback thread writes it while UI code reads it; it holds
     * only successful answers.
     */
    private final Map<String, DeviceCloudInfo> history = new ConcurrentHashMap<>();

    public static synchronized CwCloudClient getInstance() {
        if (instance == null) {
            instance = new CwCloudClient();
        }
        return instance;
    }

    /**
     * One device's plan: cloudStatus 0 none, 1 active, 2 expired.
     */
    public static class DeviceCloudInfo extends CwUserClient.CwResponse implements Serializable {
        /**
         * The map key in history; filled from the request when the answer has no iotId.
         */
        public String iotId;
        public int cloudStatus;
        public String packageName;
        public String packageType;
        public String endTime;

        public String getIotId() {
            return iotId;
        }

        public int getCloudStatus() {
            return cloudStatus;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getPackageType() {
            return packageType;
        }

        public String getEndTime() {
            return endTime;
        }
    }

    public DeviceCloudInfo GetCloudInfoFromHistory(String iotId) {
        // A null iotId returns null instead of failing in the map lookup.
        return iotId == null ? null : history.get(iotId);
    }

    public void GetCloudInfo(String iotId, CwUserClient.SubscriberListener listener) {
        // Sends an empty deviceKey.
        GetCloudInfo(iotId, "", listener);
    }

    public void GetCloudInfo(final String iotId, String deviceKey, final CwUserClient.SubscriberListener listener) {
        // The body is, for example, {"iotId":"abc","deviceKey":""}.
        Map<String, Object> body = new HashMap<>();
        body.put("iotId", iotId);
        body.put("deviceKey", deviceKey);
        Request.Builder builder = new Request.Builder()
                .url(CwUserClient.baseUrl() + "/cloud/info/get")
                .post(RequestBody.create(MEDIA_JSON, JSON.toJSONString(body)));
        String token = CwUserClient.getInstance().getToken();
        // With no token the request goes out without Authorization.
        if (!TextUtils.isEmpty(token)) {
            builder.header("Authorization", token);
        }
        // Asynchronous: the method returns at once, and the listener is called later through fail
        // or runOnUiThread.
        OkHttpUtil.getOkHttp().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // I/O failures are reported with ERR_NETWORK and the exception's message.
                fail(listener, CwUserClient.ERR_NETWORK, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once as text; an empty body ends up in the parse-error branch
                // below.
                String text = response.body() == null ? "" : response.body().string();
                final DeviceCloudInfo info;
                try {
                    JSONObject json = JSON.parseObject(text);
                    JSONObject data = json.getJSONObject("data");
                    // A reply without data still gives an object, so its code and message can be
                    // checked.
                    info = data == null ? new DeviceCloudInfo() : data.toJavaObject(DeviceCloudInfo.class);
                    info.code = json.getIntValue("code");
                    info.message = json.getString("message");
                } catch (RuntimeException e) {
                    fail(listener, response.code(), "bad answer: HTTP " + response.code());
                    return;
                }
                // A server error is passed on with the server's code and message, and history
                // keeps any older answer.
                if (info.code != CwUserClient.CODE_OK) {
                    fail(listener, info.code, info.message);
                    return;
                }
                // Prefers the iotId in the answer; if both are empty the answer is not stored but
                // is still reported as success.
                String key = TextUtils.isEmpty(info.iotId) ? iotId : info.iotId;
                if (!TextUtils.isEmpty(key)) {
                    info.iotId = key;
                    history.put(key, info);
                }
                // The listener is called on the UI thread, so it can update views.
                ThreadUtils.runOnUiThread(() -> listener.onSuccess(info));
            }
        });
    }

    private static void fail(final CwUserClient.SubscriberListener listener, final int code, final String msg) {
        // Failures also reach the UI thread, whichever thread hit them.
        ThreadUtils.runOnUiThread(() -> listener.onFail(code, msg));
    }
}
