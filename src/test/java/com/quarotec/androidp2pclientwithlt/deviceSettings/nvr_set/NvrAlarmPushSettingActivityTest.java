package com.quarotec.androidp2pclientwithlt.deviceSettings.nvr_set;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.awaitTip;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.suke.widget.SwitchButton;

import glnk.standin.StandInDevice;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.CloudStandInServer;

/** An LT NVR's alarm-push frequency, saved on the device. */
@RunWith(RobolectricTestRunner.class)
public class NvrAlarmPushSettingActivityTest {

    @Test
    public void savesThePushFrequencyOfEachChannelOnTheNvr() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudStandInServer.addAccount("13800000151", "Alarm1pass");
        CloudStandInServer.addDevice("13800000151", "ALARMNVR151", "Shop", 1);
        StandInDevice nvr = StandInDevice.put("ALARMNVR151", "admin", "");
        LaunchHarness.start(app, AccountTestSupport.logIn(app, "13800000151", "Alarm1pass"));
        await("the NVR's push settings read", () -> DeviceManager.getInstance().findDeviceFromUid("ALARMNVR151") != null
                && !android.text.TextUtils.isEmpty(DeviceManager.getInstance().findDeviceFromUid("ALARMNVR151").alarmFreq));

        // as the NVR's information screen opens it
        NvrAlarmPushSettingActivity push = (NvrAlarmPushSettingActivity) LaunchHarness.start(app,
                new Intent(app, NvrAlarmPushSettingActivity.class)
                        .putExtra(NvrAlarmPushSettingActivity.ARG_SERIAL_ID, "ALARMNVR151")
                        .putExtra(NvrAlarmPushSettingActivity.ARG_CHANNEL_NUM, 4));
        ((SwitchButton) push.findViewById(R.id.sb_all_switch)).toggle();
        ((SettingsItem) push.findViewById(R.id.select_freq_time)).getChildAt(1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);     // 10 minutes
        shadowOf(Looper.getMainLooper()).idle();
        push.findViewById(R.id.btn_ok).performClick();
        awaitTip(app.getString(R.string.save_success));

        JSONArray freq = (JSONArray) nvr.property("AlarmFreq");
        System.out.println("FREQ " + freq);
        assertEquals(4, freq.length());
    }
}
