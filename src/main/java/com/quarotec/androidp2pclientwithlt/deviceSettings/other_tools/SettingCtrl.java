package com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools;

import java.util.Locale;

/**
 * The settings of one device as the settings screens use them. Each request returns whether it
 * was sent; its result arrives later through the SettingChangeListener.
 */
public abstract class SettingCtrl {

    public abstract void stop();

    public abstract VideoFlip getVideoFlip();

    public abstract boolean syncTime(Locale locale);

    public abstract boolean rebootDevice();

    /**
     * @param isPart true keeps the network and user settings
     */
    public abstract boolean restoreDevice(boolean isPart);

    /**
     * @param mode 0 off, 1 schedule (all day), 2 motion detection
     */
    public abstract boolean setRecordMode(int mode);

    /**
     * @param sensitivity 0 off, otherwise 50 to 90
     */
    public abstract boolean setMotionSensitivity(int sensitivity);

    /**
     * @param sensitivity 0 off, otherwise on
     */
    public abstract boolean setPDSensitivity(int sensitivity);
}
