package com.quarotec.androidp2pclientwithlt.main_fragments;

import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's plain (non data-binding) screens.
 */
public class BaseActivity extends AppCompatActivity {

    /** Screens clear it before each touch is dispatched. */
    protected boolean disableSlidingBack = false;

    /** Keeps the screen on while this screen is shown (players, playback, firmware update). */
    protected void setKeepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
