/*
 * Maps a device ability response from JSON via fastjson: the "Channels" and "PTZ" keys fill
 * Integer fields, which stay null when a key is absent.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.getAbilityRsp;

import com.alibaba.fastjson.annotation.JSONField;

public class GetAbilityJsonRsp {
    @JSONField(name = "Channels")
    private Integer channels;

    @JSONField(name = "PTZ")
    private Integer PTZ;

    public Integer getChannels() {
        return channels;
    }

    public void setChannels(Integer channels) {
        this.channels = channels;
    }

    public Integer getPtz() {
        return PTZ;
    }

    public void setPtz(Integer ptz) {
        PTZ = ptz;
    }
}
