// Stand-in for Aliyun's OpenAccount sign-in SDK (com.alibaba.sdk.android.openaccount): the app only
// sets properties on it, which are kept here.
package com.alibaba.sdk.android.openaccount;

import java.util.HashMap;
import java.util.Map;

public class OpenAccountSDK {
    private static final Map<String, String> PROPERTIES = new HashMap<>();

    public static synchronized void setProperty(String key, String value) {
        PROPERTIES.put(key, value);
    }
}
