// Stand-in for the Aliyun link SDK's panel callback: success and the answer (JSON text) or an AError.
package com.aliyun.alink.linksdk.tmp.device.panel.listener;

public interface IPanelCallback {
    void onComplete(boolean success, Object data);
}
