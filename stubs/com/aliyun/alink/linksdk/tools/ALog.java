// Stand-in for the Aliyun link SDK's log facade (com.aliyun.alink.linksdk.tools.ALog): keeps the level only.
package com.aliyun.alink.linksdk.tools;

public class ALog {
    private static byte level;

    public static void setLevel(byte l) {
        level = l;
    }
}
