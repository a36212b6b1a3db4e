package com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools;

/**
 * One access point the device sees: name, signal quality 0-100 and authentication ("OPEN" for
 * none).
 */
public class WifiInfo {
    public String ssid = "";
    public int quality = 0;
    public String authMode = "OPEN";
}
