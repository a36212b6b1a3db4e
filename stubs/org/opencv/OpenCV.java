// Stand-in for the OpenCV loader of the WeChat QR code library (org.opencv): there is no native
// OpenCV here, so initAsync only records that it was asked.
package org.opencv;

import android.content.Context;

public final class OpenCV {
    private static volatile boolean initialized;

    private OpenCV() {
    }

    public static void initAsync(Context context) {
        initialized = true;
    }
}
