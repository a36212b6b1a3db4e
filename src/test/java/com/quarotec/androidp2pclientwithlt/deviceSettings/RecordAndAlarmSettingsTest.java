package com.quarotec.androidp2pclientwithlt.deviceSettings;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.SettingScreens.again;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.SettingScreens.camera;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.SettingScreens.hub;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.SettingScreens.loaded;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.SettingScreens.open;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.SettingScreens.row;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.SettingScreens.stored;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.SettingScreens.switchOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.alarm_linkage.AlarmLinkageTransChnActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.human_detect_set.HumanDetectSettingActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.motion_detect_set.MotionDetectTransChnActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.record_set.RecordMode;
import com.quarotec.androidp2pclientwithlt.deviceSettings.record_set.RecordModeSettingActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.storage_set.StorageListActivity;
import com.suke.widget.SwitchButton;

import org.junit.Test;

import glnk.standin.StandInDevice;
import ipc.android.sdk.com.NetSDK_MotionDetectAlarm;
import ipc.android.sdk.com.NetSDK_PersonDetectAlarm;
import ipc.android.sdk.com.NetSDK_RecordConfig;

/** Recording, the SD card and the detection and alarm screens of an LT camera's settings. */
public class RecordAndAlarmSettingsTest extends SettingsTestBase {
    /**
     * True when a TextView with exactly the label's text appears anywhere in the screen's window;
     * used to wait for what a screen has read from the device.
     */
    private boolean shows(Activity a, int label) {
        return AccountTestSupport.find(a.getWindow().getDecorView(), TextView.class, app.getString(label)) != null;
    }

    @Test
    public void recordMode() throws Exception {
        RecordModeSettingActivity rec = open(app, hub(app, camera("rec1", 2, "audio")), app.getString(R.string.record_mode),
                RecordModeSettingActivity.class);
        // The schedule row appears only once the device's record config has been read.
        await("mode shown", () -> shows(rec, R.string.schedule_record));
        row(rec.getWindow().getDecorView(), app.getString(R.string.schedule_record)).performClick();
        // Index 1 of the mode list is saved as record mode 2, which the restarted screen shows as
        // motion recording.
        SettingScreens.pick(1);
        rec.findViewById(R.id.btn_save).performClick();
        // The screen finishes only after the device accepts the save.
        await("saved", rec::isFinishing);
        assertEquals(2, RecordMode.getRecordMode(NetSDK_RecordConfig.fromXML(stored("rec1", 700))));
        // Started again from the same Intent, so it reads the stored mode afresh.
        RecordModeSettingActivity shown = SettingScreens.start(app, rec.getIntent(), RecordModeSettingActivity.class);
        await("motion recording shown", () -> shows(shown, R.string.motion_record));
    }

    @Test
    public void recordModeTheDeviceRefusesIsNotShownAsSaved() throws Exception {
        RecordModeSettingActivity rec = open(app, hub(app, camera("rec9", 2, "audio")), app.getString(R.string.record_mode),
                RecordModeSettingActivity.class);
        await("mode shown", () -> shows(rec, R.string.schedule_record));
        // Set after the screen has read the device, so only the save is refused.
        StandInDevice.find("rec9").refusesSettings = true;
        row(rec.getWindow().getDecorView(), app.getString(R.string.schedule_record)).performClick();
        SettingScreens.pick(1);
        rec.findViewById(R.id.btn_save).performClick();
        // A refused save shows the failure tip and leaves the screen open, unlike the accepted
        // save in recordMode.
        AccountTestSupport.awaitTip(app.getString(R.string.setting_change_fail));
        assertFalse(rec.isFinishing());
    }

    @Test
    public void everyDaySlotsAllSaved() throws Exception {
        DeviceSettingsActivity hub = hub(app, camera("rec2", 2, "audio"));
        // One Workday holding two spans, 8:00 to 10:00 and 18:00 to 20:00, is built here.
        NetSDK_RecordConfig cfg = new NetSDK_RecordConfig();
        NetSDK_RecordConfig.Workday everyDay = new NetSDK_RecordConfig.Workday();
        for (String[] slot : new String[][]{{"8:0:0", "10:0:0"}, {"18:0:0", "20:0:0"}}) {
            NetSDK_RecordConfig.Workday.TimeSpan span = new NetSDK_RecordConfig.Workday.TimeSpan();
            span.StartTime = slot[0];
            span.EndTime = slot[1];
            everyDay.mTimespans.add(span);
        }
        cfg.scheduleRecord.EnableTimeList.add(everyDay);
        // Written as an app SET would write it, with code 720; the screen then reads it under GET
        // code 700 and shows user-defined time recording.
        SettingScreens.set("rec2", 720, cfg.toXMLString());
        RecordModeSettingActivity rec = open(app, hub, app.getString(R.string.record_mode), RecordModeSettingActivity.class);
        await("slots shown", () -> shows(rec, R.string.user_def_time_record));
        rec.findViewById(R.id.btn_save).performClick();
        await("saved", rec::isFinishing);
        // The save is made with nothing changed, so 18:0:0 still in the stored config shows the
        // second span was not dropped.
        assertTrue(stored("rec2", 700).contains("18:0:0"));
    }

    @Test
    public void saveBeforeTheDeviceAnswered() throws Exception {
        DeviceSettingsActivity hub = hub(app, camera("rec3", 2, "audio"));
        StandInDevice.find("rec3").dropNextRequest();
        RecordModeSettingActivity rec = open(app, hub, app.getString(R.string.record_mode), RecordModeSettingActivity.class);
        // Pressing save before any answer must not finish the screen.
        rec.findViewById(R.id.btn_save).performClick();
        assertFalse(rec.isFinishing());
    }

    @Test
    public void formatsTheSdCard() throws Exception {
        StorageListActivity sd = open(app, hub(app, camera("sd1", 2, "audio")), app.getString(R.string.status_of_storage),
                StorageListActivity.class);
        await("card shown", () -> sd.findViewById(R.id.btn_format) != null);
        assertEquals(12000, StandInDevice.find("sd1").sdUsedMb);
        sd.findViewById(R.id.btn_format).performClick();
        SettingScreens.confirm();
        AccountTestSupport.awaitTip(app.getString(R.string.format_success));
        assertEquals(0, StandInDevice.find("sd1").sdUsedMb);
    }

    @Test
    public void motionSensitivity() throws Exception {
        MotionDetectTransChnActivity md = open(app, hub(app, camera("md1", 2, "alarm_arming,md_18x22")),
                app.getString(R.string.motion_detect), MotionDetectTransChnActivity.class);
        loaded(md);
        assertTrue(shows(md, R.string.middle));
        row(md.getWindow().getDecorView(), app.getString(R.string.sensitivity)).performClick();
        // Entry 4 of the sensitivity list is stored as Sensitivity "5" and read back by the
        // restarted screen as very_hight.
        SettingScreens.pick(4);
        md.findViewById(R.id.btn_save).performClick();
        await("saved", md::isFinishing);
        assertEquals("5", NetSDK_MotionDetectAlarm.fromXML(stored("md1", 806)).Sensitivity);
        assertTrue(shows(again(app, md), R.string.very_hight));
    }

    @Test
    public void humanDetectionAtNight() throws Exception {
        HumanDetectSettingActivity pd = open(app, hub(app, camera("pd1", 2, "audio")), app.getString(R.string.human_detect),
                HumanDetectSettingActivity.class);
        loaded(pd);
        String label = app.getString(R.string.detect_at_night);
        SwitchButton night = switchOf(pd, label);
        // Detection at night starts on; flipping it and saving stores EnableNight "0".
        assertTrue(night.isChecked());
        SettingScreens.flip(night);
        pd.findViewById(R.id.btn_save).performClick();
        await("saved", pd::isFinishing);
        assertEquals("0", NetSDK_PersonDetectAlarm.fromXML(stored("pd1", 808)).EnableNight);
        assertFalse(switchOf(again(app, pd), label).isChecked());
    }

    @Test
    public void alarmSoundLinkage() throws Exception {
        AlarmLinkageTransChnActivity link = open(app, hub(app, camera("lk1", 2, "alarm_arming,ftpemail_storage")),
                app.getString(R.string.linkage_settings), AlarmLinkageTransChnActivity.class);
        loaded(link);
        String label = app.getString(R.string.alarm_sound);
        SwitchButton sound = switchOf(link, label);
        // The alarm sound switch starts off.
        assertFalse(sound.isChecked());
        SettingScreens.flip(sound);
        link.findViewById(R.id.btn_save).performClick();
        await("saved", link::isFinishing);
        // The linkage screen writes its sound setting into the same config as human detection,
        // read under GET code 808, as audioPlayAction.Enable "1".
        assertEquals("1", NetSDK_PersonDetectAlarm.fromXML(stored("lk1", 808)).audioPlayAction.Enable);
        assertTrue(switchOf(again(app, link), label).isChecked());
    }
}
