// Stand-in for the vivo push SDK's log helper (com.vivo.push.util.u, a shortened name in the SDK).
package com.vivo.push.util;

import android.util.Log;

public final class u {
    private static final String TAG = "VivoPush";

    private u() {
    }

    public static int b(String msg) {
        return Log.d(TAG, msg);
    }
}
