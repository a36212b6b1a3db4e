/*
 * Holds a cloud response listing the newest firmware per device model, each entry with its model,
 * version and download url.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.firmware_update.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The owner cloud's newest firmware per device model.
 */
public class GetFirmWareRsp {
    private int code;
    private String message;
    /**
     * A freshly constructed object starts with an empty list rather than null.
     */
    private List<FirmWare> data = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<FirmWare> getData() {
        return data;
    }

    public void setData(List<FirmWare> data) {
        this.data = data;
    }

    public static class FirmWare {
        public String model;
        public String version;
        public String url;
    }
}
