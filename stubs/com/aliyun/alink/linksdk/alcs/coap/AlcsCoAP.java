// Stand-in for the Aliyun link SDK's local CoAP layer: keeps the log level only (no LAN CoAP here).
package com.aliyun.alink.linksdk.alcs.coap;

public class AlcsCoAP {
    private static int logLevel;

    public static void setLogLevelEx(int level) {
        logLevel = level;
    }
}
