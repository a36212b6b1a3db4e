/*
 * Sends one device's ID to cloud "thing" endpoints over HTTPS with iotAuth, with one method per
 * endpoint. Each request method builds a parameter map that always carries iotId, gets a client
 * from IoTAPIClientFactory, and sends asynchronously. Results go through IPanelCallback:
 * onComplete(true, body text) on code 200 with a non-null raw body, and onComplete(false, message)
 * on any other code or a transport failure. The only state is the final iotId, so the methods can
 * be called in any order and concurrently.
 */
package com.quarotec.androidp2pclientwithlt.live_player;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClient;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;

import java.util.Map;

public class AliPanelDevice {
    public static final String TAG = "AliPanelDevice";

    /**
     * Set once in the constructor and sent as the iotId parameter of every request.
     */
    private final String iotId;

    public AliPanelDevice(String iotId){
        this.iotId = iotId;
    }

    /**
     * 获取属性
     */
    public void getProperties(final IPanelCallback callback) {
        // Only iotId is sent; the reply body reaches the callback as text and is not parsed here.
        Map<String, Object> params = new ArrayMap<>();
        params.put("iotId", iotId);

        // The path picks the endpoint, while scheme, API version 1.0.2 and iotAuth are the same in
        // every method of this class.
        IoTRequest request = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)
                .setPath("/thing/properties/get")
                .setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                // 参数
                .setParams(params)
                .build();

        // A client is fetched from the factory on each call instead of being kept in a field.
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                // A null callback is accepted, and the outcome is then dropped.
                if (callback != null) {
                    callback.onComplete(false, e.getLocalizedMessage());
                }
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse response) {
                // Only code 200 counts as success. A 200 reply with null raw data calls nothing,
                // so the caller gets no completion in that case.
                if (response.getCode() == 200) {
                    Object data = response.getRawData();
                    if (data != null && callback != null) {
                        // Raw data is cast to byte[] and decoded with the platform default
                        // charset.
                        callback.onComplete(true, new String((byte[]) data));
                    }
                } else {
                    if (callback != null) {
                        callback.onComplete(false, response.getLocalizedMsg());
                    }
                }
            }
        });
    }

    /**
     * 设置属性
     */
    public void setProperties(String item, final IPanelCallback callback) {
        // item must be a JSON object string such as {"Power":1}. JSON.parseObject turns it into an
        // object under "items", so a malformed string throws here before any request is sent.
        Map<String, Object> params = new ArrayMap<>();
        params.put("iotId", iotId);
        params.put("items", JSON.parseObject(item));

        IoTRequest request = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)
                .setPath("/thing/properties/set")
                .setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                // 参数
                .setParams(params)
                .build();

        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                if (callback != null) {
                    callback.onComplete(false, e.getLocalizedMessage());
                }
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse response) {
                // Reply handling matches getProperties: true with body text on 200, false with a
                // message otherwise.
                if (response.getCode() == 200) {
                    Object data = response.getRawData();
                    if (data != null && callback != null) {
                        callback.onComplete(true, new String((byte[]) data));
                    }
                } else {
                    if (callback != null) {
                        callback.onComplete(false, response.getLocalizedMsg());
                    }
                }
            }
        });
    }

    /**
     * 获取设备状态
     */
    public void getStatus(final IPanelCallback callback) {
        // Only iotId is sent, to /thing/status/get; outcomes are reported as in getProperties.
        Map<String, Object> params = new ArrayMap<>();
        params.put("iotId", iotId);

        IoTRequest request = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)
                .setPath("/thing/status/get")
                .setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                // 参数
                .setParams(params)
                .build();

        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                if (callback != null) {
                    callback.onComplete(false, e.getLocalizedMessage());
                }
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse response) {
                if (response.getCode() == 200) {
                    Object data = response.getRawData();
                    if (data != null && callback != null) {
                        callback.onComplete(true, new String((byte[]) data));
                    }
                } else {
                    if (callback != null) {
                        callback.onComplete(false, response.getLocalizedMsg());
                    }
                }
            }
        });
    }

    /**
     * 获取设备基本信息
     */
    public void getInfo(final IPanelCallback callback) {
        // Asks /thing/info/get with only iotId and hands the reply text to the callback unparsed.
        Map<String, Object> params = new ArrayMap<>();
        params.put("iotId", iotId);

        IoTRequest request = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)
                .setPath("/thing/info/get")
                .setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                // 参数
                .setParams(params)
                .build();

        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                if (callback != null) {
                    callback.onComplete(false, e.getLocalizedMessage());
                }
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse response) {
                if (response.getCode() == 200) {
                    Object data = response.getRawData();
                    if (data != null && callback != null) {
                        callback.onComplete(true, new String((byte[]) data));
                    }
                } else {
                    if (callback != null) {
                        callback.onComplete(false, response.getLocalizedMsg());
                    }
                }
            }
        });
    }

    /**
     * 获取事件数据
     */
    public void getEvents(final IPanelCallback callback) {
        // Asks /thing/events/get with only iotId; subAllEvents also goes through this method.
        Map<String, Object> params = new ArrayMap<>();
        params.put("iotId", iotId);

        IoTRequest request = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)
                .setPath("/thing/events/get")
                .setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                // 参数
                .setParams(params)
                .build();

        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                if (callback != null) {
                    callback.onComplete(false, e.getLocalizedMessage());
                }
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse response) {
                if (response.getCode() == 200) {
                    Object data = response.getRawData();
                    if (data != null && callback != null) {
                        callback.onComplete(true, new String((byte[]) data));
                    }
                } else {
                    if (callback != null) {
                        callback.onComplete(false, response.getLocalizedMsg());
                    }
                }
            }
        });
    }

    /**
     * 调用服务
     */
    public void invokeService(String args, final IPanelCallback callback) {
        // Fixes the service identifier to PTZActionControl, so this call equals
        // invokeService(args, "PTZActionControl", callback).
        invokeService(args, "PTZActionControl", callback);
    }

    /**
     * 调用服务
     */
    public void invokeService(String args, String serviceName, final IPanelCallback callback) {
        // Unlike setProperties, args is passed as the raw string and is not parsed into a JSON
        // object first.
        Map<String, Object> params = new ArrayMap<>();
        params.put("iotId", iotId);
        // identifier names the device service that /thing/service/invoke should run.
        params.put("identifier", serviceName);
        params.put("args", args);

        IoTRequest request = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)
                .setPath("/thing/service/invoke")
                .setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                // 参数
                .setParams(params)
                .build();

        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                if (callback != null) {
                    callback.onComplete(false, e.getLocalizedMessage());
                }
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse response) {
                // Success needs both code 200 and a non-null body; any other code reports false
                // with the server's localized message.
                if (response.getCode() == 200) {
                    Object data = response.getRawData();
                    if (data != null && callback != null) {
                        callback.onComplete(true, new String((byte[]) data));
                    }
                } else {
                    if (callback != null) {
                        callback.onComplete(false, response.getLocalizedMsg());
                    }
                }
            }
        });
    }

    /**
     * Sends a getEvents request whose outcome is discarded by the empty callback below.
     */
    public void subAllEvents(final IPanelEventCallback callback) {
        getEvents(new IPanelCallback() {
            @Override
            public void onComplete(boolean result, Object data) {

            }
        });
    }

}
