// Stand-in for the Aliyun IoT SDK's credential manager interface.
package com.aliyun.iot.aep.sdk.credential.IotCredentialManager;

import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;
import com.aliyun.iot.aep.sdk.credential.listener.IoTTokenInvalidListener;

public interface IoTCredentialManage {
    IoTCredentialData getIoTCredential();

    void setIotTokenInvalidListener(IoTTokenInvalidListener listener);
}
