/*
 * Request body for fastjson with GetProperty and Channel keys; both fields start non-null, so both
 * keys are written even when a setter is never called.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.req_getproperty;

import com.alibaba.fastjson.annotation.JSONField;

public class ReqGetProperty {

    @JSONField(name = "GetProperty")
    private String GetProperty = "";
    @JSONField(name = "Channel")
    private Integer Channel = -1;

    public String getGetProperty() {
        return GetProperty;
    }

    public void setGetProperty(String getProperty) {
        GetProperty = getProperty;
    }

    public Integer getChannel() {
        return Channel;
    }

    public void setChannel(Integer channel) {
        Channel = channel;
    }
}
