package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Waits for a device reply: start() arms the timer, stop() disarms it, and the listener hears of
 * a reply that did not come in time. The timeout is dropped once the activity is finishing.
 */
public class DialogTimeoutChecker {

    public interface OnTimeOutListener {
        void onTimeOut(Object sender);
    }

    public interface DialogTimeoutListener extends OnTimeOutListener {
        void onTimeout(DialogTimeoutChecker checker);

        @Override
        default void onTimeOut(Object sender) {
            onTimeout((DialogTimeoutChecker) sender);
        }
    }

    private final Activity activity;
    private final OnTimeOutListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (activity != null && activity.isFinishing()) {
                return;
            }
            if (listener != null) {
                listener.onTimeOut(DialogTimeoutChecker.this);
            }
        }
    };

    private DialogTimeoutChecker(Activity activity, View waitView, OnTimeOutListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static DialogTimeoutChecker createChecker(Activity activity, View waitView, OnTimeOutListener listener) {
        return new DialogTimeoutChecker(activity, waitView, listener);
    }

    public void start(long timeoutMs) {
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, timeoutMs);
    }

    public void stop() {
        handler.removeCallbacks(timeout);
    }
}
