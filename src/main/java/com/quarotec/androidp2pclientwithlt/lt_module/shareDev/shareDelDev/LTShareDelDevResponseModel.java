package com.quarotec.androidp2pclientwithlt.lt_module.shareDev.shareDelDev;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The LT web server's answer to adding or removing a share (/anjia/apiv2/Share): code and message.
 */
public class LTShareDelDevResponseModel {

    @JSONField(name = "code")
    private int code;

    @JSONField(name = "msg")
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
