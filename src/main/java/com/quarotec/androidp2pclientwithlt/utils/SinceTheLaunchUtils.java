/*
 * Picks an intent for the settings screen that controls whether the app may start by itself. The
 * manufacturer string is matched by substring against four maker families, each mapped to one
 * fixed activity of its system app. That intent is returned only if an activity on the phone
 * resolves it. Otherwise the standard app-details page for this package is returned.
 */
package com.quarotec.androidp2pclientwithlt.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The settings page where the user lets the app start by itself: the phone maker's autostart page
 * where the phone has one, else the app's details page.
 */
public class SinceTheLaunchUtils {

    public static Intent getAutostartSettingIntent(Context context) {
        // Lower-casing makes the substring checks case-insensitive. A null manufacturer becomes
        // empty, so no branch matches and the details page is used.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        ComponentName component = null;
        if (maker.contains("xiaomi")) {
            component = new ComponentName("com.miui.securitycenter",
                    "com.miui.permcenter.autostart.AutoStartManagementActivity");
        } else if (maker.contains("huawei") || maker.contains("honor")) {
            component = new ComponentName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        } else if (maker.contains("vivo")) {
            component = new ComponentName("com.iqoo.secure",
                    "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager");
        } else if (maker.contains("oppo")) {
            component = new ComponentName("com.coloros.safecenter",
                    "com.coloros.safecenter.startupapp.StartupAppListActivity");
        }
        if (component != null) {
            Intent intent = new Intent();
            intent.setComponent(component);
            // NEW_TASK lets the intent be started from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Resolution is checked because a phone may lack the maker's app or activity, and
            // starting an unresolved intent throws ActivityNotFoundException.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                return intent;
            }
        }
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI names this app, so the details page opens on its own entry.
        details.setData(Uri.fromParts("package", context.getPackageName(), null));
        details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return details;
    }
}
