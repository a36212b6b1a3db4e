// Stand-in for the Aliyun link SDK's PanelDevice: a device's properties, services and status, kept by the
// local stand-in server (through IoTAPIClientFactory: /thing/status/get, /thing/properties/get|set,
// /thing/service/invoke). Answers come as {"code":200,"data":...} text, failures as AError, on the main
// thread (callers update views in them). Property changes made here are reported to every subAllEvents
// subscriber of the device in this process, on topic ".../thing/properties", as
// {"items":{name:{"value":v,"time":t}}}.
package com.aliyun.alink.linksdk.tmp.device.panel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;
import com.aliyun.alink.linksdk.tools.AError;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PanelDevice {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, List<IPanelEventCallback>> SUBSCRIBERS = new HashMap<>();
    private final String iotId;
    private volatile boolean init;
    private IPanelEventCallback subscribed;

    public PanelDevice(String iotId) {
        this.iotId = iotId;
    }

    public String getIotId() {
        return iotId;
    }

    public boolean isInit() {
        return init;
    }

    /**
     * Initialisation here is only one /thing/status/get request, and isInit turns true only if
     * that request answers 200.
     */
    public void init(Context context, final IPanelCallback callback) {
        send("/thing/status/get", new JSONObject(), (ok, data) -> {
            init = ok;
            callback.onComplete(ok, data);
        });
    }

    public void getStatus(IPanelCallback callback) {
        send("/thing/status/get", new JSONObject(), callback);
    }

    public void getProperties(IPanelCallback callback) {
        send("/thing/properties/get", new JSONObject(), callback);
    }

    /**
     * Only a successful set reaches subscribers, and only those in this process; params without an
     * "items" object send no report.
     */
    public void setProperties(String params, final IPanelCallback callback) {
        final JSONObject p = JSON.parseObject(params);
        send("/thing/properties/set", p, (ok, data) -> {
            if (ok) {
                notifyProperties(p.getJSONObject("items"));
            }
            if (callback != null) {
                callback.onComplete(ok, data);
            }
        });
    }

    public void invokeService(String params, IPanelCallback callback) {
        send("/thing/service/invoke", JSON.parseObject(params), callback);
    }

    /**
     * Subscribing makes no server call and reports success at once; each call adds the callback to
     * the device's list again.
     */
    public void subAllEvents(IPanelEventCallback eventCallback, IPanelCallback callback) {
        synchronized (SUBSCRIBERS) {
            List<IPanelEventCallback> list = SUBSCRIBERS.get(iotId);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                SUBSCRIBERS.put(iotId, list);
            }
            list.add(eventCallback);
        }
        subscribed = eventCallback;
        if (callback != null) {
            callback.onComplete(true, null);
        }
    }

    public void uninit() {
        init = false;
        if (subscribed != null) {
            synchronized (SUBSCRIBERS) {
                List<IPanelEventCallback> list = SUBSCRIBERS.get(iotId);
                if (list != null) {
                    list.remove(subscribed);
                }
            }
            subscribed = null;
        }
    }

    private void notifyProperties(JSONObject items) {
        List<IPanelEventCallback> list;
        synchronized (SUBSCRIBERS) {
            list = SUBSCRIBERS.containsKey(iotId) ? new ArrayList<>(SUBSCRIBERS.get(iotId)) : null;
        }
        if (list == null || items == null) {
            return;
        }
        JSONObject report = new JSONObject();
        long now = System.currentTimeMillis();
        for (String key : items.keySet()) {
            JSONObject v = new JSONObject();
            v.put("value", items.get(key));
            v.put("time", now);
            report.put(key, v);
        }
        JSONObject payload = new JSONObject();
        payload.put("items", report);
        String text = payload.toJSONString();
        for (IPanelEventCallback cb : list) {
            cb.onNotify(iotId, "/sys/" + iotId + "/app/down/thing/properties", text);
        }
    }

    /**
     * Every answer, failures included, is posted to the main looper, so in Robolectric tests a
     * callback runs only once that looper is idled.
     */
    private void send(String path, JSONObject params, final IPanelCallback callback) {
        params.put("iotId", iotId);
        IoTRequest request = new IoTRequestBuilder().setScheme(Scheme.HTTPS).setPath(path).setApiVersion("1.0.0")
                .setAuthType("iotAuth").setParams(params).build();
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest r, Exception e) {
                MAIN.post(() -> callback.onComplete(false, new AError(-1, e.getMessage())));
            }

            @Override
            public void onResponse(IoTRequest r, IoTResponse response) {
                if (response.getCode() != 200) {
                    AError error = new AError(response.getCode(), response.getMessage());
                    error.setOriginResponseObject(response);
                    MAIN.post(() -> callback.onComplete(false, error));
                    return;
                }
                JSONObject answer = new JSONObject();
                answer.put("code", 200);
                answer.put("data", response.getData());
                MAIN.post(() -> callback.onComplete(true, answer.toJSONString()));
            }
        });
    }
}
