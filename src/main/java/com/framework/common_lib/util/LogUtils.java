package com.framework.common_lib.util;

import android.util.Log;

/** Log lines under a given tag. */
public class LogUtils {

    public static void dTag(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void iTag(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void eTag(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
