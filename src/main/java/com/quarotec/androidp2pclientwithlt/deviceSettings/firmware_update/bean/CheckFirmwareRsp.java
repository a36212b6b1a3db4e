package com.quarotec.androidp2pclientwithlt.deviceSettings.firmware_update.bean;

/**
 * The answer of a firmware check for one device: whether a newer firmware exists, and its version.
 */
public class CheckFirmwareRsp {
    private int code;
    private String message;
    private String latestVersion;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getLatestVersion() {
        return latestVersion;
    }
}
