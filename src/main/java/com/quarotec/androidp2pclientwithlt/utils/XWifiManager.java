/*
 * Holds a lazily created singleton whose WifiManager is set only when init is called. It also
 * offers a static check of the active network's type that needs no instance.
 */
package com.quarotec.androidp2pclientwithlt.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * 手机网络类型和WiFi管理
 */
public class XWifiManager {
    private static XWifiManager instance;
    private WifiManager wifiManager;

    public static synchronized XWifiManager getInstance() {
        if (instance == null) {
            instance = new XWifiManager();
        }
        return instance;
    }

    /**
     * The wifiManager field stays null until this runs. Taking the service from the application
     * context avoids tying it to one activity.
     */
    public void init(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 当前网络类型: "WIFI", "MOBILE", 无网络为 "NONE"
     */
    @SuppressWarnings("deprecation")
    public static String GetNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, gives "NONE".
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "MOBILE";
        }
        // Other connected types, such as Ethernet, return the platform's own type name.
        return info.getTypeName();
    }
}
