package com.quarotec.androidp2pclientwithlt.DownLoad.update.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.io.File;

/** Sizes and the APK install step of the update prompt. */
public class AppUpdateUtils {

    public static int dip2px(int dip, Context context) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Hands the downloaded APK to the system installer (the Application allows file:// URIs). */
    public static void installApp(Fragment fragment, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivity(intent);
    }
}
