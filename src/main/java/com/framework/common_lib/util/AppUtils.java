package com.framework.common_lib.util;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.view.WindowManager;

import com.framework.common_lib.util.activity_util.ActivityLifecycleImpl;

/** The running Application and app-wide switches. */
public class AppUtils {

    /** The Application handed to ActivityLifecycleImpl.init. */
    public static Application getApp() {
        return ActivityLifecycleImpl.getInstance().getApp();
    }

    public static boolean isDebug() {
        Application app = getApp();
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void keepScreenOn(Activity activity, boolean on) {
        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
