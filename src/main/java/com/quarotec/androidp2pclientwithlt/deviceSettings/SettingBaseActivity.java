package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import ipc.android.sdk.com.NetSDK_Media_Video_Config;

/**
 * The base of the device settings screens.
 */
public class SettingBaseActivity extends AppCompatActivity {

    /**
     * The encode settings of one stream ("1" main, "2" sub), or null when the device has none.
     */
    protected NetSDK_Media_Video_Config.EncodeConfig findEncCfg(List<NetSDK_Media_Video_Config.EncodeConfig> list, String stream) {
        if (list == null) {
            return null;
        }
        for (NetSDK_Media_Video_Config.EncodeConfig cfg : list) {
            if (cfg != null && stream.equals(cfg.Stream)) {
                return cfg;
            }
        }
        return null;
    }

    /**
     * Keeps the screen on while this screen is shown (e.g. during a firmware upgrade).
     */
    protected void setKeepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
