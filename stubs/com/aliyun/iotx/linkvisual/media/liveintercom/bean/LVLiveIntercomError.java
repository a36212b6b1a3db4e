// Stand-in for LinkVisual's LVLiveIntercomError (intercom error: code, sub code, message).
package com.aliyun.iotx.linkvisual.media.liveintercom.bean;

public class LVLiveIntercomError extends Exception {
    private final int code;
    private final int subCode;

    public LVLiveIntercomError(int code, int subCode, String message) {
        super(message);
        this.code = code;
        this.subCode = subCode;
    }

    public int getCode() {
        return code;
    }

    public int getSubCode() {
        return subCode;
    }
}
