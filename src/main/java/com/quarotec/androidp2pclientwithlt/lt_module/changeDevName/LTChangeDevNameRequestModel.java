/*
 * Mutable bean carrying three strings, devname, gid and ua, through getters and setters; with no
 * @JSONField annotations, fastjson derives the key names from the getters.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.changeDevName;

public class LTChangeDevNameRequestModel {

    private String devname;
    private String gid;
    private String ua;

    public String getDevname() {
        return devname;
    }

    public void setDevname(String devname) {
        this.devname = devname;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }
}
