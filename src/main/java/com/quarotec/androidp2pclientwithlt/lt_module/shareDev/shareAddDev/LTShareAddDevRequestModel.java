/*
 * Mutable holder of three strings that fastjson maps to the JSON keys gid, ownerUA and ua through
 * @JSONField, so renaming a field or accessor leaves the keys unchanged; every field is null until
 * set.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.shareDev.shareAddDev;

import com.alibaba.fastjson.annotation.JSONField;

public class LTShareAddDevRequestModel {

    @JSONField(name = "gid")
    private String gid;

    @JSONField(name = "ownerUA")
    private String ownerUA;

    @JSONField(name = "ua")
    private String ua;


    public String getOwnerUA() {
        return ownerUA;
    }

    public void setOwnerUA(String ownerUA) {
        this.ownerUA = ownerUA;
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
