package com.quarotec.androidp2pclientwithlt.lt_module.shareDev.shareGetList;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Body of the LT web server's /anjia/apiv2/ShareList request: the device and the owner's account.
 */
public class LTShareGetListRequestModel {

    @JSONField(name = "gid")
    private String gid;

    @JSONField(name = "ua")
    private String ua;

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
}
