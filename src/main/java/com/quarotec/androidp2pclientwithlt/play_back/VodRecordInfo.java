package com.quarotec.androidp2pclientwithlt.play_back;

import com.google.gson.annotations.SerializedName;

/**
 * One recording on a device's SD card, as the device's QueryRecordList service lists it: begin and end in
 * seconds, and its type (1, 2: alarm recordings; else continuous).
 */
public class VodRecordInfo {
    @SerializedName("BeginTime")
    private long beginTime;
    @SerializedName("EndTime")
    private long endTime;
    @SerializedName("Type")
    private int type;

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getType() {
        return type;
    }
}
