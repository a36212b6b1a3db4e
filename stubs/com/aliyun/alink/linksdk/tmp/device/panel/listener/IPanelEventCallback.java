// Stand-in for the Aliyun link SDK's panel event callback: iotId, topic and payload (JSON text).
package com.aliyun.alink.linksdk.tmp.device.panel.listener;

public interface IPanelEventCallback {
    void onNotify(String iotId, String topic, Object payload);
}
