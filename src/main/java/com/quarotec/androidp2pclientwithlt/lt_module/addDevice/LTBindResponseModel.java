/*
 * Plain data holder that fastjson fills from a JSON reply. The @JSONField annotations map the keys
 * code, devid, msg, comid and devpwd onto fields, each with a matching getter and setter, and no
 * other logic runs.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.addDevice;

import com.alibaba.fastjson.annotation.JSONField;

public class LTBindResponseModel {

    /**
     * Wrapper types are used, so a key missing from the JSON leaves the field null rather than 0.
     */
    @JSONField(name = "code")
    private Integer code;
    @JSONField(name = "devid")
    private Integer devid;
    @JSONField(name = "msg")
    private String msg;
    @JSONField(name = "comid")
    private String comid;
    @JSONField(name = "devpwd")
    private String devpwd;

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

    public Integer getDevid() {
        return devid;
    }

    public void setDevid(Integer devid) {
        this.devid = devid;
    }

    public String getComid() {
        return comid;
    }

    public void setComid(String comid) {
        this.comid = comid;
    }

    public String getDevpwd() {
        return devpwd;
    }

    public void setDevpwd(String devpwd) {
        this.devpwd = devpwd;
    }
}
