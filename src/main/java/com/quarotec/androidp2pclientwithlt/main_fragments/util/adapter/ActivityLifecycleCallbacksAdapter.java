/*
 * Implements seven ActivityLifecycleCallbacks methods as no-ops. An instance registered unchanged
 * reacts to nothing, and a subclass gets callbacks only from the methods it overrides.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.util.adapter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** ActivityLifecycleCallbacks with empty bodies, so a listener overrides only what it needs. */
public class ActivityLifecycleCallbacksAdapter implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    /**
     * outState is left untouched, so nothing is added to the saved state unless a subclass writes
     * it.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
