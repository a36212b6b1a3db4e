package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the device settings screens.
 */
public class SettingBaseActivity extends AppCompatActivity {

    /**
     * Keeps the screen on while this screen is shown (e.g. during a firmware upgrade).
     */
    protected void setKeepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
