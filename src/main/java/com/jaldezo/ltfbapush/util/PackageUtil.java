package com.jaldezo.ltfbapush.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.UUID;

public class PackageUtil {

    /** A &lt;meta-data&gt; value of the application in the manifest, or the default when it has none. */
    public static String getMetaDataFromApplication(Context context, String key, String defaultValue) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.get(key) != null) {
                return String.valueOf(meta.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /** An id of this phone made from its build properties (the same on every start). */
    public static String getUniquePsuedoID() {
        String devIdShort = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10
                + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
        return new UUID(devIdShort.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }
}
