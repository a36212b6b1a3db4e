// Stand-in for the Aliyun link SDK's device manager: its access-token cache is the IoT credential of
// IoTCredentialManageImpl, which clearing drops.
package com.aliyun.alink.linksdk.tmp.api;

import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;

public class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    public void clearAccessTokenCache() {
        IoTCredentialManageImpl.setCredential(null);
    }
}
