/*
 * Exercises the NVR screens for one device marked as an NVR with two channels. NvrInfoActivity is
 * built straight from an intent carrying the serial id and channel count. The sub-camera test taps
 * its third item to reach NvrSubIpcInfoActivity. The arming test builds NvrSubIpcAlarmSetActivity
 * directly, switches off the second channel, and checks that only that channel's stored text
 * changes.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.texts;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsSupport.device;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsSupport.stored;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.nvr_set.NvrInfoActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.nvr_set.NvrSubIpcInfoActivity;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** An NVR's information, its channels' cameras and their arming, as the device list's menu opens them. */
public class NvrSettingsTest extends SettingsTestBase {
    private DeviceManager.Device nvr;

    @Before
    public void setUp() throws Exception {
        // Marked below as an NVR with two channels, the same count that nvrInfo passes as
        // ARG_CHANNEL_NUM.
        nvr = device("NVR000001", 2, "audio");
        nvr.isNVR = true;
        nvr.channel_num = 2;
    }

    private ActivityController<NvrInfoActivity> nvrInfo() {
        Intent i = new Intent(app, NvrInfoActivity.class).putExtra("ARG_SERIAL_ID", nvr.uid).putExtra("ARG_CHANNEL_NUM", 2);
        return Robolectric.buildActivity(NvrInfoActivity.class, i).setup().visible();
    }

    @Test
    public void nvrModelAndVersion() throws Exception {
        NvrInfoActivity info = nvrInfo().get();
        // Model and version are checked only as text anywhere in the window, not in particular
        // views.
        await("model and version read", () -> texts(info.getWindow().getDecorView()).contains("V1.0.0")
                && texts(info.getWindow().getDecorView()).contains("IPC"));
    }

    @Test
    public void subCameraVersions() throws Exception {
        ActivityController<NvrInfoActivity> info = nvrInfo();
        ViewGroup items = info.get().findViewById(R.id.root_container);
        // The third child of root_container is the item that opens the sub-camera page.
        NvrSubIpcInfoActivity subs = DeviceSettingsSupport.tap(app, info, items.getChildAt(2), NvrSubIpcInfoActivity.class);

        ViewGroup rows = subs.findViewById(R.id.settings_list_container);
        // One row per channel, each showing its camera's version.
        await("both channels' versions", () -> rows.getChildCount() == 2
                && texts(rows.getChildAt(0)).contains("V1.0.0") && texts(rows.getChildAt(1)).contains("V1.0.0"));
    }

    @Test
    public void subCameraDisarmed() throws Exception {
        Intent i = new Intent(app, NvrSubIpcAlarmSetActivity.class).putExtra("ARG_SERIAL_ID", nvr.uid);
        NvrSubIpcAlarmSetActivity arming = Robolectric.buildActivity(NvrSubIpcAlarmSetActivity.class, i).setup().visible().get();

        ViewGroup rows = arming.findViewById(R.id.settings_list_container);
        await("both channels listed", () -> rows.getChildCount() == 2);
        SwitchButton second = ((SettingsItem) rows.getChildAt(1)).getSwitchButton();
        second.setChecked(false);
        // Waits for the switch state to settle before saving.
        await("switched off", () -> !second.isChecked());
        arming.findViewById(R.id.btn_save).performClick();

        await("saved, screen closed", arming::isFinishing);
        // Only the second channel's text under 808 may hold arming_flag 0; the first channel's
        // text must not.
        assertTrue(stored(nvr.uid, 1, 808).contains("arming_flag=\"0\""));
        assertTrue(!stored(nvr.uid, 0, 808).contains("arming_flag=\"0\""));
    }
}
