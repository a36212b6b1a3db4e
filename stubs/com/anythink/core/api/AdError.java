// Stand-in for the TopOn/Taku ad SDK's AdError (com.anythink.core.api).
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getFullErrorInfo() {
        return "code[ " + code + " ],desc[ " + desc + " ]";
    }

    @Override
    public String toString() {
        return getFullErrorInfo();
    }

    /** The error every request gets: no ad network is reachable from here. */
    public static AdError noFill(String placementId) {
        return new AdError("4001", ATSDK.isInit() ? "no fill for placement " + placementId : "SDK not initialized");
    }
}
