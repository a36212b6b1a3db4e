// Stand-in for the WeChat QR code detector (com.king.wechat.qrcode), whose native models are not
// available here; the app only initialises it.
package com.king.wechat.qrcode;

import android.content.Context;

public final class WeChatQRCodeDetector {
    private static volatile boolean initialized;

    private WeChatQRCodeDetector() {
    }

    public static void init(Context context) {
        initialized = true;
    }
}
