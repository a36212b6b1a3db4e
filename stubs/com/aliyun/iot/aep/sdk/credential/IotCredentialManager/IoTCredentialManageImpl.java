// Stand-in for the Aliyun IoT SDK's credential manager: holds the IoT credential that LoginBusiness got
// from the local stand-in server, and tells the listener when the server refuses the token.
package com.aliyun.iot.aep.sdk.credential.IotCredentialManager;

import android.app.Application;

import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;
import com.aliyun.iot.aep.sdk.credential.listener.IoTTokenInvalidListener;

public class IoTCredentialManageImpl implements IoTCredentialManage {
    private static final IoTCredentialManageImpl INSTANCE = new IoTCredentialManageImpl();
    private volatile IoTCredentialData credential;
    private volatile IoTTokenInvalidListener listener;

    public static IoTCredentialManageImpl getInstance(Application application) {
        return INSTANCE;
    }

    @Override
    public IoTCredentialData getIoTCredential() {
        return credential;
    }

    @Override
    public void setIotTokenInvalidListener(IoTTokenInvalidListener l) {
        listener = l;
    }

    public static void setCredential(IoTCredentialData data) {
        INSTANCE.credential = data;
    }

    public static String currentIoTToken() {
        IoTCredentialData data = INSTANCE.credential;
        return data == null ? null : data.iotToken;
    }

    public static void tokenInvalid() {
        IoTTokenInvalidListener l = INSTANCE.listener;
        if (l != null) {
            l.onIoTTokenInvalid();
        }
    }
}
