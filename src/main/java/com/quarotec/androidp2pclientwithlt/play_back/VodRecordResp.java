package com.quarotec.androidp2pclientwithlt.play_back;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of a device's QueryRecordList service: the recordings of the asked time span.
 */
public class VodRecordResp {
    @SerializedName("VodRecordList")
    private List<VodRecordInfo> vodRecordList;

    public List<VodRecordInfo> getVodRecordList() {
        return vodRecordList;
    }
}
