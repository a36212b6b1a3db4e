package com.quarotec.androidp2pclientwithlt.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Full window brightness while a QR code is shown for a camera to read; the previous brightness
 * comes back when the window stops.
 */
public class QrBrightnessControl {
    private float mSaved = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;

    public void onStartWindow(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        mSaved = lp.screenBrightness;
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        activity.getWindow().setAttributes(lp);
    }

    public void onStopWindow(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = mSaved;
        activity.getWindow().setAttributes(lp);
    }
}
