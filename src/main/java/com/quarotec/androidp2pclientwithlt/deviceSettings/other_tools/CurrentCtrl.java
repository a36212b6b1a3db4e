package com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools;

/**
 * The settings controller of the device being set up, shared by the settings screens.
 */
public class CurrentCtrl {
    private static CurrentCtrl instance;
    private LanSettingCtrl currentCtrl;

    public static synchronized CurrentCtrl getInstance() {
        if (instance == null) {
            instance = new CurrentCtrl();
        }
        return instance;
    }

    public LanSettingCtrl getCurrentCtrl() {
        return currentCtrl;
    }

    public void setCurrentCtrl(LanSettingCtrl ctrl) {
        currentCtrl = ctrl;
    }
}
