/*
 * Starts the push service when the process creates its Application, and passes the init result to
 * a callback the app may register later. Releases the service when the process terminates or
 * memory is trimmed to a moderate or complete level.
 */
package com.jaldezo.ltfbapush.main;

import android.app.Application;

import com.jaldezo.ltfbapush.util.ULog;

public class LTFBAPushApplication extends Application {

    private static final String TAG = "LTFBAPushApplication";

    private LTFBACallback callback;

    @Override
    public void onCreate() {
        super.onCreate();
        initLTFBAPushService();
    }

    public void setInitPushCallback(LTFBACallback callback) {
        this.callback = callback;
    }

    private void initLTFBAPushService() {
        // The anonymous callback reads the field when a result arrives, so a callback set after
        // onCreate still receives later results; earlier results are only logged.
        LTFBAPushService.getSingleton().initLTFBAPush(getApplicationContext(), new LTFBACallback() {
            @Override
            public void onLTFBACallbackFailed(String errorCode, String errorMessage) {
                ULog.d(TAG, "onLTFBACallbackFailed errorCode = " + errorCode + "\nerrorMessage = " + errorMessage);
                if (callback != null) callback.onLTFBACallbackFailed(errorCode, errorMessage);
            }

            @Override
            public void onLTFBACallbackSuccess(String response) {
                ULog.d(TAG, "onLTFBACallbackSuccess response = " + response);
                if (callback != null) callback.onLTFBACallbackSuccess(response);
            }
        });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated process environments, so on devices the
        // release comes from onTrimMemory.
        LTFBAPushService.getSingleton().release(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Other trim levels leave the service running.
        if (level == TRIM_MEMORY_MODERATE
                || level == TRIM_MEMORY_COMPLETE) {
            LTFBAPushService.getSingleton().release(this);
        }
    }
}
