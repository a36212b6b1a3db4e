/*
 * Request body that fastjson serializes with the keys "Channel" and "services", carrying a channel
 * number and a JSON object of service entries.
 */
package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.helper;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

public class LtServiceReq {

    /**
     * Boxed Integer, so it can stay null when no channel is set.
     */
    @JSONField(name = "Channel")
    private Integer channel;

    @JSONField(name = "services")
    private JSONObject services;

    public Integer getChannel() {
        return channel;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public JSONObject getServices() {
        return services;
    }

    public void setServices(JSONObject services) {
        this.services = services;
    }
}
