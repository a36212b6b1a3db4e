// Stand-in for the Aliyun IoT SDK's log facade (com.aliyun.iot.aep.sdk.log.ALog): keeps the level only.
package com.aliyun.iot.aep.sdk.log;

public class ALog {
    private static byte level;

    public static void setLevel(byte l) {
        level = l;
    }
}
