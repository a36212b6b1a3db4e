package com.quarotec.androidp2pclientwithlt.deviceSettings;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.SettingScreens.again;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.SettingScreens.camera;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.SettingScreens.hub;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.SettingScreens.loaded;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.SettingScreens.row;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.SettingScreens.stored;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.SettingScreens.switchOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.alarm_push_set.IpcAlarmPushSettingActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.audio_file_set.IPCAudioFilesManageActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.ptz_correct_set.PtzCorrectActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.ptz_direction_set.PtzDirectionActivity;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import glnk.standin.StandInDevice;
import ipc.android.sdk.com.NetSDK_Ptz_Direction;
import standin.CloudStandInServer;

/** PTZ direction and calibration, an Aliyun camera's alarm push, and the alarm sound files the smart alarms pick from. */
@RunWith(RobolectricTestRunner.class)
public class PtzAndPushSettingsTest {
    /**
     * Fetched afresh in setUp for each test and passed to every helper that opens screens or reads
     * strings.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LaunchHarness.pointAtStandIn(app);
    }

    @Test
    public void ptzDirectionAndCalibration() throws Exception {
        // This test needs no account login, only agreement to the privacy announcement.
        AccountTestSupport.agree(app);
        DeviceManager.Device d = camera("ptz1", 2, "ptz_all_ctrl");
        PtzDirectionActivity ptz = SettingScreens.open(app, hub(app, d), app.getString(R.string.ptz_direction),
                PtzDirectionActivity.class);
        loaded(ptz);
        String label = app.getString(R.string.level_horizontally);
        SwitchButton level = switchOf(ptz, label);
        assertFalse(level.isChecked());
        SettingScreens.flip(level);
        // The save reaches the device asynchronously, so the config stored under GET code 1106 is
        // polled until its level_direction reads "1".
        await("saved", () -> "1".equals(NetSDK_Ptz_Direction.fromXML(stored("ptz1", 1106)).level_direction));
        // Restarting the screen from its own Intent makes it read the device again, so a checked
        // switch proves the value came back from the device and not from the old view.
        assertTrue(switchOf(again(app, ptz), label).isChecked());

        // the calibration screen as the PTZ screen opens it for the same device
        PtzCorrectActivity.startActivity(ptz, (CommonDevice) ptz.getIntent().getSerializableExtra("device"), true, -1L);
        // Robolectric records the Intent that startActivity fired instead of launching it;
        // awaitStarted returns that Intent and start builds the calibration screen from it.
        PtzCorrectActivity correct = SettingScreens.start(app, AccountTestSupport.awaitStarted(app, PtzCorrectActivity.class),
                PtzCorrectActivity.class);
        row(correct.getWindow().getDecorView(), app.getString(R.string.again_calibration)).performClick();
        SettingScreens.confirm();
        await("calibrated", () -> StandInDevice.find("ptz1").ptzCalibrated());
        // Restoring the default calibration clears that state again, so the two steps must run in
        // this order for both changes to be seen.
        row(correct.getWindow().getDecorView(), app.getString(R.string.restore_calibration)).performClick();
        SettingScreens.confirm();
        await("default calibration", () -> !StandInDevice.find("ptz1").ptzCalibrated());
    }

    @Test
    public void alarmPushOfAnAliyunCamera() throws Exception {
        AccountTestSupport.logIn(app, "13800000015", "pw123456");
        CloudStandInServer.addDevice("13800000015", "push1", "Cam push1", 0);
        DeviceManager.Device d = camera("push1", 1, "audio");
        // Set before hub reads the device, so the hub is built with the flag on.
        d.alarmPushSettingSupport = true;
        IpcAlarmPushSettingActivity push = SettingScreens.open(app, hub(app, d), app.getString(R.string.alarm_push),
                IpcAlarmPushSettingActivity.class);
        loaded(push);
        SwitchButton all = push.findViewById(R.id.sb_all_switch);
        assertFalse(all.isChecked());
        SettingScreens.flip(all);
        SettingsItem freq = push.findViewById(R.id.select_freq_time);
        // The second child of the frequency item is the clickable part that opens the list dialog
        // which pick answers.
        freq.getChildAt(1).performClick();
        SettingScreens.pick(2);                           // 5 minutes
        String picked = app.getString(R.string.minute_5);
        // Only the save_success tip confirms the save; the screen is then restarted to read back
        // both the switch and the chosen five-minute text.
        push.findViewById(R.id.btn_ok).performClick();
        AccountTestSupport.awaitTip(app.getString(R.string.save_success));
        IpcAlarmPushSettingActivity shown = again(app, push);
        assertTrue(((SwitchButton) shown.findViewById(R.id.sb_all_switch)).isChecked());
        assertTrue(AccountTestSupport.find(shown.findViewById(R.id.select_freq_time), TextView.class, picked) != null);
    }

    @Test
    public void picksAnAlarmSoundFile() throws Exception {
        AccountTestSupport.logIn(app, "13800000016", "pw123456");
        CloudStandInServer.addDevice("13800000016", "snd1", "Cam snd1", 0);
        camera("snd1", 1, "audio");
        // Only the iot id is set; the file screen takes the device from the "device" extra.
        CommonDevice cd = new CommonDevice();
        cd.setIotId("snd1");
        // as the smart-alarm screens open it: the file the alarm plays now and the device
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        caller.startActivityForResult(new Intent(caller, IPCAudioFilesManageActivity.class)
                .putExtra(IPCAudioFilesManageActivity.ARG_SELECT_AUDIO_FILE_INTENT_KEY, "")
                .putExtra("device", cd), 7);
        IPCAudioFilesManageActivity files = SettingScreens.start(app,
                AccountTestSupport.awaitStarted(app, IPCAudioFilesManageActivity.class), IPCAudioFilesManageActivity.class);
        await("files listed", () -> row(files.getWindow().getDecorView(), "attention") != null);
        row(files.getWindow().getDecorView(), "attention").performClick();
        // Tapping a file ends the screen at once with result code 1. FILE_NAME carries the full
        // path /opt/ch/attention.mp3, though the row shows only attention.
        assertTrue(files.isFinishing());
        assertEquals(1, shadowOf(files).getResultCode());
        assertEquals("/opt/ch/attention.mp3", shadowOf(files).getResultIntent().getStringExtra("FILE_NAME"));
    }
}
