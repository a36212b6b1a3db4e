// Stand-in for the TopOn/Taku ad SDK's ATSDK (com.anythink.core.api). No ad network is reached:
// every ad request reports no fill, so the app goes on as it does without an ad.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    private static boolean debug;
    private static String appId;

    public static void setNetworkLogDebug(boolean debug) {
        ATSDK.debug = debug;
    }

    public static String getSDKVersionName() {
        return "stand-in";
    }

    public static boolean isCnSDK() {
        return true;
    }

    public static void setPersonalizedAdStatus(int status) {
    }

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        if (debug) {
            Log.d("ATSDKStandIn", "init " + appId);
        }
    }

    public static void start() {
    }

    static boolean isInit() {
        return appId != null;
    }
}
