package com.framework.common_lib.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

/** Key-value cache on MMKV (initMMKV once from the Application). Objects are kept as JSON. */
public class CacheUtils {

    private static final String PREFIX_PHONE_CALL = "phone_call_state_";

    public static void initMMKV(Context context) {
        MMKV.initialize(context);
    }

    private static MMKV kv() {
        return MMKV.defaultMMKV();
    }

    public static boolean cache(String key, Object value) {
        if (value instanceof Boolean) return kv().encode(key, (Boolean) value);
        if (value instanceof Integer) return kv().encode(key, (Integer) value);
        if (value instanceof String) return kv().encode(key, (String) value);
        return kv().encode(key, value == null ? null : JSON.toJSONString(value));
    }

    public static int getInt(String key, int defaultValue) {
        return kv().decodeInt(key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        return kv().decodeBool(key);
    }

    public static String getString(String key) {
        return kv().decodeString(key);
    }

    public static <T> T getObject(String key, Class<T> cls) {
        String json = kv().decodeString(key);
        return json == null ? null : JSON.parseObject(json, cls);
    }

    public static boolean cachePhoneCallStateByIotId(String iotId, boolean onCall) {
        return kv().encode(PREFIX_PHONE_CALL + iotId, onCall);
    }

    public static boolean getPhoneCallStateByIotId(String iotId) {
        return kv().decodeBool(PREFIX_PHONE_CALL + iotId);
    }
}
