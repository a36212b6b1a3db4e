package com.quarotec.androidp2pclientwithlt.lt_module.utils;

import android.content.Context;

/**
 * Holds the application context for the LT module's version handling; DeviceManager sets it
 * before the LT SDK starts.
 */
public class VersionManager {
    private static final VersionManager sInstance = new VersionManager();
    private Context mContext;

    public static VersionManager getInstance() {
        return sInstance;
    }

    public void setContext(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
