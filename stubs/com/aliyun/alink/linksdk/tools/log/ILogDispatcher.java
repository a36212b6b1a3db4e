// Stand-in for the Aliyun link SDK's log dispatcher interface.
package com.aliyun.alink.linksdk.tools.log;

public interface ILogDispatcher {
    void log(int logLevel, String tag, String msg);

    void log(int logLevel, String tag, byte[] msg);
}
