package com.quarotec.androidp2pclientwithlt.new_module.util;

import android.content.Context;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;

/**
 * Calls a service of one device through its panel, creating the panel from the iotId when none is
 * handed in.
 */
public class PanelUtil {
    private final PanelDevice panelDevice;

    public PanelUtil(Context context, String iotId, PanelDevice panelDevice) {
        this.panelDevice = panelDevice != null ? panelDevice : new PanelDevice(iotId);
    }

    public void invokeService(String args, IPanelCallback callback) {
        panelDevice.invokeService(args, callback);
    }
}
