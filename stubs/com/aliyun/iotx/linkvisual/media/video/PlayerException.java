// Stand-in for LinkVisual's PlayerException (old-API player error).
package com.aliyun.iotx.linkvisual.media.video;

public class PlayerException extends Exception {
    private final int code;
    private final int subCode;

    public PlayerException(int code, int subCode, String message) {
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
