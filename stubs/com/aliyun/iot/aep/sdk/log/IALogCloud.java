// Stand-in for the Aliyun IoT SDK's cloud log interface (com.aliyun.iot.aep.sdk.log.IALogCloud).
package com.aliyun.iot.aep.sdk.log;

public interface IALogCloud {
    void d(String tag, String msg, boolean cloud);

    void e(String tag, String msg, boolean cloud);

    void i(String tag, String msg, boolean cloud);

    void w(String tag, String msg, boolean cloud);

    void e(String tag, String msg, Exception e, boolean cloud);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg, String code);

    void e(String tag, String msg);

    void e(String tag, String msg, Exception e);

    void setLevel(byte level);

    void e(String tag, String msg, String code, boolean cloud);

    void configCloudLog(String a, String b, String c, String d);
}
