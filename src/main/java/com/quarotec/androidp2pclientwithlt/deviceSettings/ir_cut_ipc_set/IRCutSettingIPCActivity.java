package com.quarotec.androidp2pclientwithlt.deviceSettings.ir_cut_ipc_set;

import com.quarotec.androidp2pclientwithlt.deviceSettings.ir_cut_nvr_set.IRCutSettingActivity;

/**
 * Day/night (IR-cut) settings of a P2P IPC, as the settings hub opens it: the same job as the NVR
 * IR-cut screen (mode, night times, LED type and delay, from the same extras), on the IPC's channel.
 */
public class IRCutSettingIPCActivity extends IRCutSettingActivity {
}
