package com.quarotec.androidp2pclientwithlt.lt_module.transferDevice;

/**
 * The LT web server's answer to a device transfer: code 0 is success.
 */
public class LTTransferDeviceResponseModel {
    private Integer code;
    private String msg;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
