/*
 * Holds two capability values read through Gson, mapping the JSON keys PTZ and Channels onto boxed
 * fields that stay null when a key is absent.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.nvr_bean;

import com.google.gson.annotations.SerializedName;

public class NvrCapsBean {
    @SerializedName("PTZ")
    private Integer ptz;
    @SerializedName("Channels")
    private Integer channels;

    public Integer getChannels() {
        return channels;
    }

    public void setChannels(Integer channels) {
        this.channels = channels;
    }

    public Integer getPtz() {
        return ptz;
    }

    public void setPtz(Integer ptz) {
        this.ptz = ptz;
    }
}
