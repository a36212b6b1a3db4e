package com.quarotec.androidp2pclientwithlt.deviceSettings.alarm_push_set;

import com.quarotec.androidp2pclientwithlt.deviceSettings.nvr_set.NvrAlarmPushSettingActivity;

/**
 * Alarm push settings of an IPC, as the settings hub opens it (ARG_SERIAL_ID): the push switch and
 * interval of the alarm push screen, which sets a single-channel device through its AlarmFreq
 * property.
 */
public class IpcAlarmPushSettingActivity extends NvrAlarmPushSettingActivity {
}
