package com.quarotec.androidp2pclientwithlt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver of the Aliyun push channel, with the user's alarm-notice settings that the Application
 * loads from PreferencesStore.CAlarmConfig. This version starts with the Aliyun channel off
 * (LTFBAPushService.setAliChannelEnable(false)); alarms come through Getui and FCM.
 */
public class AliPushMessageReceiver extends BroadcastReceiver {

    public static boolean isAlarmEnable = true;
    public static boolean isAlarmSound = true;
    public static boolean isAlarmVibrator = true;
    public static boolean isAlarmPopup = true;
    public static int alarmDuration = 30;
    public static boolean isAuxChnEnable = false;

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
