/*
 * Keeps one static map as the latest stored data. Each putData replaces the whole map, and the
 * getters read from it without removing anything, so repeated reads return the same values.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.intent_data;

import java.util.HashMap;
import java.util.Map;

public class IntentDataTool {
    // 最后一次存储的数据
    private volatile static Map<String, Object> lastDataMap;

    static {
        lastDataMap = new HashMap<String, Object>();
    }

    // 存储最后一个数据  map 数据
    public static synchronized void putData(Map<String, Object> data) {
        // Copies the input so later changes by the caller do not reach the stored map; null stores
        // an empty map.
        lastDataMap = data != null ? new HashMap<String, Object>(data) : new HashMap<String, Object>();
    }

    // 获取数据 map 的副本
    public static Map<String, Object> getStringObjectHashMap() {
        return new HashMap<String, Object>(lastDataMap);
    }

    // 获取 boolean 类型数据
    public static boolean getBoolean(String key, boolean defaultValue) {
        Object value = lastDataMap.get(key);
        // Only a stored Boolean counts; a missing key or any other type yields defaultValue.
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }
    // 获取 long 类型数据
    public static long getLong(String key, long defaultValue) {
        Object value = lastDataMap.get(key);
        // The stored value must be a Long exactly: an Integer 5 under the key is not widened, and
        // defaultValue is returned instead.
        return value instanceof Long ? (Long) value : defaultValue;
    }
}
