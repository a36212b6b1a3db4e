package com.quarotec.androidp2pclientwithlt.deviceSettings.firmware_update;

/**
 * The device's system version reply (control 1012), tagged with the channel it was asked for.
 */
public class SystemInfoResponse {
    private String chanelNum;

    public void setChanelNum(String chanelNum) {
        this.chanelNum = chanelNum;
    }
}
