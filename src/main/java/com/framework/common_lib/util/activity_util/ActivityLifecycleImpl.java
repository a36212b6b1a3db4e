package com.framework.common_lib.util.activity_util;

import android.app.Application;

/** Holds the Application handed in once from its onCreate; AppUtils.getApp() reads it. */
public class ActivityLifecycleImpl {

    private static final ActivityLifecycleImpl INSTANCE = new ActivityLifecycleImpl();
    private Application mApp;

    public static ActivityLifecycleImpl getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        mApp = app;
    }

    public Application getApp() {
        return mApp;
    }
}
