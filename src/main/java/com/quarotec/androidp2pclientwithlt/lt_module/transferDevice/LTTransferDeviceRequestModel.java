/*
 * Plain mutable holder of three strings; without @JSONField, a bean-based JSON mapper takes its
 * keys from the accessors, giving gid, ua and to_ua.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.transferDevice;

public class LTTransferDeviceRequestModel {

    private String gid;
    private String ua;
    private String to_ua;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getTo_ua() {
        return to_ua;
    }

    public void setTo_ua(String to_ua) {
        this.to_ua = to_ua;
    }
}
