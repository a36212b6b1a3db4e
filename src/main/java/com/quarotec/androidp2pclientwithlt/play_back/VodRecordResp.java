package com.quarotec.androidp2pclientwithlt.play_back;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of a device's QueryRecordList service as PanelDevice hands it on (code and data): the
 * recordings of the asked time span.
 */
public class VodRecordResp {
    private int code;
    private Data data;

    static class Data {
        @SerializedName("VodRecordList")
        private List<VodRecordInfo> vodRecordList;
    }

    public List<VodRecordInfo> getVodRecordList() {
        return data == null ? null : data.vodRecordList;
    }
}
