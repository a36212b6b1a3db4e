/*
 * Initializes the ad SDK once per process. On Android P and later it first gives each secondary
 * process its own WebView data directory. It then sets network debug logging and the
 * personalized-ad status, picks one app ID and key pair from the build flags in P2PDefines, and
 * calls ATSDK.init followed by ATSDK.start.
 */
package com.quarotec.androidp2pclientwithlt.taku;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.anythink.core.api.ATSDK;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTCustomController;

public class SDKUtil {
    private static final String TakuAppID_FN = "YOUR_TAKU_APP_ID";
    private static final String TakuAppKey_FN = "YOUR_TAKU_APP_KEY";
    private static final String TakuAppID_PN = "YOUR_TAKU_APP_ID";
    private static final String TakuAppKey_PN = "YOUR_TAKU_APP_KEY";
    private static final String TakuAppID = "YOUR_TAKU_APP_ID";
    private static final String TakuAppKey = "YOUR_TAKU_APP_KEY";
    public static final String BannerPlacementId_FN = "YOUR_BANNER_PLACEMENT_ID";
    public static final String SplashPlacementId_FN = "YOUR_SPLASH_PLACEMENT_ID";
    public static final String BannerPlacementId_PN = "YOUR_BANNER_PLACEMENT_ID";
    public static final String SplashPlacementId_PN = "YOUR_SPLASH_PLACEMENT_ID";
    public static final String BannerPlacementId = "YOUR_BANNER_PLACEMENT_ID";
    public static final String SplashPlacementId = "YOUR_SPLASH_PLACEMENT_ID";
    /**
     * Set to true before any SDK call is made, so every call after the first returns at once, even
     * if an earlier call stopped part way.
     */
    public static boolean isInitialized = false;

    public static void initSDK(Context context) {
        if(isInitialized){
            return;
        }
        isInitialized = true;
        // Application.getProcessName needs API 28. In a secondary process such as "pkg:remote",
        // the name differs from the package name, so WebView data gets a per-process suffix.
        // Android does not let several processes share one WebView data directory, and the suffix
        // must be set before any WebView is created in that process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            String packageName = context.getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        new TTAdConfig.Builder()
                .customController(new TTCustomController() {
                    @Override
                    public boolean isCanUseLocation() {
                        return false;
                    }
                });

        // 开启第三方联盟的DEBUG日志
        ATSDK.setNetworkLogDebug(true);
        ATSDK.getSDKVersionName();
        ATSDK.isCnSDK();

        ATSDK.setPersonalizedAdStatus(1);
        // Credential choice runs in order: FN equal to 0 wins first, then PN equal to 0, otherwise
        // the default pair is used. For example, FN=1 and PN=0 selects the _PN ID and key.
        if(P2PDefines.APP_CUSTOM_TYPE_FN == 0){
            ATSDK.init(context, TakuAppID_FN, TakuAppKey_FN);
        }
        else if(P2PDefines.APP_CUSTOM_TYPE_PN == 0){
            ATSDK.init(context, TakuAppID_PN, TakuAppKey_PN);
        }
        else{
            ATSDK.init(context, TakuAppID, TakuAppKey);
        }
        // start runs only after init has received the chosen app ID and key.
        ATSDK.start();
    }
}
