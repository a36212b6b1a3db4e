/*
 * LanSettingCtrl calls these on the main thread, passing true when the device answered with a
 * Result of 0 or none. OnSettingInitResult fires once, after the first video config reply, and
 * reports whether that reply parsed.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools;

/**
 * Results of the requests a SettingCtrl sends, one callback per kind of request.
 */
public interface SettingChangeListener {
    void OnSettingInitResult(boolean isSucc);

    void OnSyncTimeResult(boolean isSucc);

    void OnSetMotionSensitivityResult(boolean isSucc);

    void OnSetPDSensitivityResult(boolean isSucc);

    void OnSetAlarmLinkageResult(boolean isSucc);

    void OnSetWifiConfigResult(boolean isSucc);

    void OnSetStreamQualityResult(boolean isSucc);

    void OnSetRecordModeResult(boolean isSucc);

    void OnRebootResult(boolean isSucc);

    void OnRestoreResult(boolean isSucc);

    void OnSetVideoCaptureResult(boolean isSucc);

    void OnFormatResult(boolean isSucc);
}
