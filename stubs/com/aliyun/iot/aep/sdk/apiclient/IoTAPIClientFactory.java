// Stand-in for the Aliyun IoT SDK's API client factory. Its client posts each request, by its path, to the
// local stand-in server whose base URL is the JVM setting "aliyun.iot.api" (set by the stand-in server's
// start), with the IoT token of IoTCredentialManageImpl for "iotAuth" requests. An answer with code 401
// tells the credential manager's token-invalid listener.
package com.aliyun.iot.aep.sdk.apiclient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class IoTAPIClientFactory {
    public static final String API_SETTING = "aliyun.iot.api";
    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    private static final IoTAPIClient CLIENT = new IoTAPIClient() {
        @Override
        public void send(final IoTRequest request, final IoTCallback callback) {
            String base = System.getProperty(API_SETTING);
            if (base == null) {
                callback.onFailure(request, new IOException("no IoT API host"));
                return;
            }
            final String id = UUID.randomUUID().toString();
            Map<String, Object> req = new HashMap<>();
            req.put("apiVer", request.getAPIVersion());
            if ("iotAuth".equals(request.getAuthType())) {
                req.put("iotToken", IoTCredentialManageImpl.currentIoTToken());
            }
            JSONObject payload = new JSONObject();
            payload.put("id", id);
            payload.put("version", "1.0");
            payload.put("request", req);
            payload.put("params", request.getParams() == null ? new HashMap<>() : request.getParams());
            // The address is only the "aliyun.iot.api" setting plus the request's path, so the
            // scheme and host set on the request are ignored here, unlike the SDK's client, which
            // sends to the request's host with its scheme.
            Request http = new Request.Builder().url(base + request.getPath())
                    .post(RequestBody.create(MediaType.parse("application/json"), payload.toJSONString())).build();
            HTTP.newCall(http).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onFailure(request, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    JSONObject body;
                    try {
                        body = JSON.parseObject(response.body().string());
                    } catch (RuntimeException e) {
                        callback.onFailure(request, new IOException("bad answer: HTTP " + response.code()));
                        return;
                    }
                    int code = body.getIntValue("code");
                    Object data = body.get("data");
                    byte[] raw = data == null ? null : JSON.toJSONString(data).getBytes(StandardCharsets.UTF_8);
                    if (code == 401) {
                        IoTCredentialManageImpl.tokenInvalid();
                    }
                    callback.onResponse(request, new IoTResponse(id, code, body.getString("message"),
                            body.getString("localizedMsg"), data, raw));
                }
            });
        }
    };

    public IoTAPIClient getClient() {
        return CLIENT;
    }
}
