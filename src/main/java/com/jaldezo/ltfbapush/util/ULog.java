package com.jaldezo.ltfbapush.util;

import android.util.Log;

/** Debug log of the push library. */
public class ULog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
