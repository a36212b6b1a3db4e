/*
 * Drives the region-intrusion settings screen under Robolectric in the same way, for a device
 * reporting the capabilities in CAPS. Each test opens the screen through openRegionInvade, changes
 * one switch, slider or sub-screen, saves, and polls the config the device keeps under code 808
 * for the expected fragments. Besides the save-and-reopen checks, it covers a device that refuses
 * settings (the failure toast must show and the screen stay open), an object sensitivity that must
 * survive a second unchanged save, and sub-screens that are paused, stopped and resumed before
 * saving. Device ids RGI001 to RGI010 each belong to one test.
 */
package com.quarotec.androidp2pclientwithlt.new_module;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.new_module.SmartAlarmTestSupport.awaitStored;
import static com.quarotec.androidp2pclientwithlt.new_module.SmartAlarmTestSupport.drag;
import static com.quarotec.androidp2pclientwithlt.new_module.SmartAlarmTestSupport.idle;
import static com.quarotec.androidp2pclientwithlt.new_module.SmartAlarmTestSupport.open;
import static com.quarotec.androidp2pclientwithlt.new_module.SmartAlarmTestSupport.pickHour;
import static com.quarotec.androidp2pclientwithlt.new_module.SmartAlarmTestSupport.saveUntilKept;
import static com.quarotec.androidp2pclientwithlt.new_module.SmartAlarmTestSupport.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.RegionInvadeSetActivity2;
import com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.region_draw_set.RegionDrawActivity;
import com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.time_defender_set.DefenderTimeSetActivity;
import com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.time_light_set.AlarmLightTimeSetActivity;
import com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.time_push_set.PushTimeSetActivity;
import com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.time_voice_set.VoiceTimeSetActivity;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import glnk.standin.StandInDevice;

/**
 * Region intrusion (PersonDetectAlarm, codes 808/829) from the settings of an LT device that
 * reports it: each change saved is kept by the device and shown when the screen is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class RegionInvadeSetTest {
    /**
     * Comma-separated capabilities the device reports; objectSensitivityKeptWhenSavedAgain appends
     * aiobjectsensivity before it sets carSeekbar.
     */
    private static final String CAPS = "alarm_arming,VideoPD,VehicleCar,alarm_led";
    private final Application app = RuntimeEnvironment.getApplication();

    private Activity openRegionInvade(String gid) throws Exception {
        return openRegionInvade(gid, CAPS);
    }

    /**
     * Opens the device's settings, taps the row titled area_mix_line_area_invasion and waits for
     * the region-intrusion screen; the screen is only ready once the device's config has been
     * read, hence the await below.
     */
    private Activity openRegionInvade(String gid, String caps) throws Exception {
        Activity settings = SmartAlarmTestSupport.openSettings(app, gid, caps);
        Activity a = open(app, settings, app.getString(R.string.area_mix_line_area_invasion), RegionInvadeSetActivity2.class);
        // Polls the screen's static field until the device's reply has been stored there.
        await("region intrusion config read", () -> RegionInvadeSetActivity2.smartAnalyseResponse != null);
        idle(900); // the switches listen again after the config is shown
        return a;
    }

    @Test
    public void switchAndTargetsSaved() throws Exception {
        Activity a = openRegionInvade("RGI001");
        // Main switch off and car target on are expected together in one config, as
        // arming_flag="0" and Type="17".
        turn(a, R.id.sb_enable_region_invade, false);
        turn(a, R.id.sbCar, true);
        a.findViewById(R.id.btn_ok).performClick();
        awaitStored("RGI001", 808, "arming_flag=\"0\"", "Type=\"17\"");
        // A successful save finishes the screen; the refusal test below checks the opposite.
        await("screen closed after saving", a::isFinishing);

        Activity again = openRegionInvade("RGI001");
        assertFalse(((SwitchButton) again.findViewById(R.id.sb_enable_region_invade)).isChecked());
        // sbCar must come back checked, read from the stored config.
        assertEquals(true, ((SwitchButton) again.findViewById(R.id.sbCar)).isChecked());
    }

    @Test
    public void switchTheDeviceRefusesIsNotShownAsSaved() throws Exception {
        Activity a = openRegionInvade("RGI010");
        // Set after the config has been read, so only the save is refused.
        StandInDevice.find("RGI010").refusesSettings = true;
        turn(a, R.id.sb_enable_region_invade, false);
        a.findViewById(R.id.btn_ok).performClick();
        // The refusal must show the operation_fail toast, and the screen must stay open instead of
        // finishing as it does after a successful save.
        await("refusal shown", () -> ShadowToast.showedToast(app.getString(R.string.operation_fail)));
        assertFalse(a.isFinishing());
    }

    @Test
    public void objectSensitivityKeptWhenSavedAgain() throws Exception {
        String caps = CAPS + ",aiobjectsensivity";
        Activity a = openRegionInvade("RGI007", caps);
        ((SeekBar) a.findViewById(R.id.carSeekbar)).setProgress(30);
        a.findViewById(R.id.btn_ok).performClick();
        awaitStored("RGI007", 808, "t=\"0\" v=\"30\"");
        await("screen closed after saving", a::isFinishing);

        Activity again = openRegionInvade("RGI007", caps);
        // Saving the reopened screen unchanged must send back the value it read, so the same
        // fragment is expected once the second save has finished.
        again.findViewById(R.id.btn_ok).performClick();
        await("screen closed after saving again", again::isFinishing);
        awaitStored("RGI007", 808, "t=\"0\" v=\"30\"");
    }

    @Test
    public void regionDrawn() throws Exception {
        Activity a = openRegionInvade("RGI002");
        // The drawing sub-screen opens from the llDrawRectSet row; idle lets it lay out so drag
        // measures against its own size.
        Activity draw = open(app, a.findViewById(R.id.llDrawRectSet), RegionDrawActivity.class);
        idle(200);
        turn(draw, R.id.sb_enable_draw_rect, true);
        draw.findViewById(R.id.btn_clear_lines).performClick();  // the whole picture
        drag(draw.findViewById(R.id.drawAreaView0), 0, 0, 30, 40); // its first corner pulled in
        // The stored config must hold the dragged corner at 30,40 and an untouched corner at
        // 100,100.
        saveUntilKept(draw, "RGI002", 808, "drawrect=\"1\"", "x=\"30\" y=\"40\"", "x=\"100\" y=\"100\"");
    }

    @Test
    public void regionDrawnAfterLeavingBriefly() throws Exception {
        Activity a = openRegionInvade("RGI009");
        a.findViewById(R.id.llDrawRectSet).performClick();
        // Built from the started intent, so the test can run the pause, stop, restart and resume
        // cycle itself.
        ActivityController<RegionDrawActivity> c = Robolectric.buildActivity(RegionDrawActivity.class,
                AccountTestSupport.awaitStarted(app, RegionDrawActivity.class)).setup().visible();
        c.pause().stop().restart().resume(); // the user leaves the app and comes back
        // Drawing waits until the device serves a channel again, the drawing screen's video having
        // come back after the resume.
        await("video shown again", () -> !StandInDevice.find("RGI009").channelsServed().isEmpty());
        turn(c.get(), R.id.sb_enable_draw_rect, true);
        c.get().findViewById(R.id.btn_clear_lines).performClick();
        drag(c.get().findViewById(R.id.drawAreaView0), 0, 0, 30, 40);
        // Only the dragged corner and the drawing flag are checked here.
        saveUntilKept(c.get(), "RGI009", 808, "drawrect=\"1\"", "x=\"30\" y=\"40\"");
    }

    @Test
    public void defenceScheduleSaved() throws Exception {
        Activity a = openRegionInvade("RGI003");
        Activity t = open(app, a.findViewById(R.id.llDefenceTime), DefenderTimeSetActivity.class);
        ((RadioButton) t.findViewById(R.id.rbCustom)).setChecked(true);
        t.findViewById(R.id.btnAll).performClick();
        saveUntilKept(t, "RGI003", 808, "arming_flag=\"4\"", "day0=\"16777215\"", "day6=\"16777215\"");

        Activity again = openRegionInvade("RGI003");
        // Reopening must show the customized label, read from the stored flag.
        assertEquals(app.getString(R.string.area_mix_line_customized_arming),
                ((TextView) again.findViewById(R.id.tvDefenceTimeChoice)).getText().toString());
    }

    @Test
    public void pushScheduleSaved() throws Exception {
        Activity a = openRegionInvade("RGI004");
        Activity t = open(app, a.findViewById(R.id.llWarningPushSet), PushTimeSetActivity.class);
        ((RadioButton) t.findViewById(R.id.rbCustom)).setChecked(true);
        t.findViewById(R.id.tvStartTime1).performClick();
        pickHour(t, 8);
        // rbCustom plus the first start time set to hour 8 is expected to store alarm_push="4" and
        // StartTime="08:00:00".
        saveUntilKept(t, "RGI004", 808, "alarm_push=\"4\"", "StartTime=\"08:00:00\"");

        Activity again = openRegionInvade("RGI004");
        assertEquals(app.getString(R.string.area_mix_line_customized_arming),
                ((TextView) again.findViewById(R.id.tvPushTimeChoice)).getText().toString());
    }

    @Test
    public void alarmLightScheduleSaved() throws Exception {
        Activity a = openRegionInvade("RGI005");
        turn(a, R.id.sbEnableRedBlueLight, true);
        Activity t = open(app, a.findViewById(R.id.llRedBlueTimeSet), AlarmLightTimeSetActivity.class);
        ((RadioButton) t.findViewById(R.id.rbDay)).setChecked(true);
        // rbDay in the light schedule stores alarm_led_enable="2", shown again as the daytime
        // label.
        saveUntilKept(t, "RGI005", 808, "alarm_led_enable=\"2\"");

        Activity again = openRegionInvade("RGI005");
        assertEquals(app.getString(R.string.area_mix_line_armed_during_the_day),
                ((TextView) again.findViewById(R.id.tvRedBlueTimeChoice)).getText().toString());
    }

    @Test
    public void voiceScheduleSaved() throws Exception {
        Activity a = openRegionInvade("RGI006");
        turn(a, R.id.sbEnableAudioSet, true);
        Activity t = open(app, a.findViewById(R.id.llAudioTimeSet), VoiceTimeSetActivity.class);
        ((RadioButton) t.findViewById(R.id.rbLight)).setChecked(true);
        // rbLight in the voice schedule stores enable_flag="3", shown again as the night label.
        saveUntilKept(t, "RGI006", 808, "enable_flag=\"3\"");

        Activity again = openRegionInvade("RGI006");
        assertEquals(app.getString(R.string.area_mix_line_armed_during_the_night),
                ((TextView) again.findViewById(R.id.tvAudioTimeChoice)).getText().toString());
    }

    @Test
    public void voiceScheduleSavedAfterLeavingBriefly() throws Exception {
        Activity a = openRegionInvade("RGI008");
        turn(a, R.id.sbEnableAudioSet, true);
        a.findViewById(R.id.llAudioTimeSet).performClick();
        // Built from the started intent, so the test can stop and resume the voice sub-screen
        // before choosing.
        ActivityController<VoiceTimeSetActivity> c = Robolectric.buildActivity(VoiceTimeSetActivity.class,
                AccountTestSupport.awaitStarted(app, VoiceTimeSetActivity.class)).setup().visible();
        c.pause().stop().restart().resume(); // the user leaves the app and comes back
        ((RadioButton) c.get().findViewById(R.id.rbLight)).setChecked(true);
        // The choice made after the cycle must still reach the device.
        saveUntilKept(c.get(), "RGI008", 808, "enable_flag=\"3\"");
    }
}
