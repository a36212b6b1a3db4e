// Stand-in for the Aliyun link SDK's TmpSdk: keeps its ability settings in a map.
package com.aliyun.alink.linksdk.tmp;

import java.util.HashMap;
import java.util.Map;

public class TmpSdk {
    private static final Map<String, String> abilityConfig = new HashMap<>();

    public static void setTmpAbilityConfigMap(String key, String value) {
        abilityConfig.put(key, value);
    }
}
