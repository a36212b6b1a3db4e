package com.quarotec.androidp2pclientwithlt.new_module;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.new_module.SmartAlarmTestSupport.awaitStored;
import static com.quarotec.androidp2pclientwithlt.new_module.SmartAlarmTestSupport.idle;
import static com.quarotec.androidp2pclientwithlt.new_module.SmartAlarmTestSupport.open;
import static com.quarotec.androidp2pclientwithlt.new_module.SmartAlarmTestSupport.pickHour;
import static com.quarotec.androidp2pclientwithlt.new_module.SmartAlarmTestSupport.saveUntilKept;
import static com.quarotec.androidp2pclientwithlt.new_module.SmartAlarmTestSupport.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.new_module.overstep_set.OverStepSetActivity2;
import com.quarotec.androidp2pclientwithlt.new_module.overstep_set.activity.OverStepDrawActivity;
import com.quarotec.androidp2pclientwithlt.new_module.overstep_set.time_defender_set.OverStepTimeSetActivity;
import com.quarotec.androidp2pclientwithlt.new_module.overstep_set.time_light_set.OverStepAlarmLightTimeSetActivity;
import com.quarotec.androidp2pclientwithlt.new_module.overstep_set.time_push_set.OverStepPushTimeSetActivity;
import com.quarotec.androidp2pclientwithlt.new_module.overstep_set.time_voice_set.OverStepVoiceTimeSetActivity;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import glnk.standin.StandInDevice;

/**
 * Line crossing (VideoGate, codes 807/828) from the settings of an LT device that reports it (one
 * Aliyun device, whose XML goes through the cloud): each change saved is kept by the device and
 * shown when the screen is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class OverStepSetTest {
    /**
     * The same capabilities the sound tests use for line crossing, plus alarm_led.
     */
    private static final String CAPS = "alarm_arming,AlarmVG,VideoPD,alarm_led";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Without the 900 ms wait, a switch turned right after opening could fall in the window when
     * the switches are not yet listening.
     */
    private Activity openLineCrossing(String gid) throws Exception {
        Activity settings = SmartAlarmTestSupport.openSettings(app, gid, CAPS);
        Activity a = open(app, settings, app.getString(R.string.area_mix_line_alarm), OverStepSetActivity2.class);
        await("line crossing config read", () -> OverStepSetActivity2.videoGate != null);
        idle(900); // the switches listen again 800 ms after the config is shown
        return a;
    }

    @Test
    public void switchAndTargetsSaved() throws Exception {
        Activity a = openLineCrossing("OVS001");
        turn(a, R.id.sb_enable_region_invade, false);
        turn(a, R.id.sbHuman, true);
        a.findViewById(R.id.btn_ok).performClick();
        // Turning the region switch off and the human target on is expected to save as arming_flag
        // 0 and type 16.
        awaitStored("OVS001", 807, "arming_flag=\"0\"", "type=\"16\"");
        // Saving with btn_ok also closes the screen.
        await("screen closed after saving", a::isFinishing);

        // Reopening reads the config from the device again, so the unarmed summary shows
        // arming_flag 0 was kept.
        Activity again = openLineCrossing("OVS001");
        assertFalse(((SwitchButton) again.findViewById(R.id.sb_enable_region_invade)).isChecked());
        assertEquals(app.getString(R.string.area_mix_line_unarmed),
                ((TextView) again.findViewById(R.id.tvDefenceTimeChoice)).getText().toString());
    }

    @Test
    public void targetSwitchTurnedBeforeTheDeviceAnswers() throws Exception {
        Activity settings = SmartAlarmTestSupport.openSettings(app, "OVS007", CAPS);
        // The device goes offline only after its settings are open, so the settings screen is
        // reached normally but the line crossing config never comes.
        StandInDevice.find("OVS007").setOnline(false); // the config never comes
        Activity a = open(app, settings, app.getString(R.string.area_mix_line_alarm), OverStepSetActivity2.class);
        // The switches are turned with no config loaded; the test passes only if none of this
        // throws and sbHuman stays checked.
        turn(a, R.id.sbHuman, true);
        turn(a, R.id.sbEnableRedBlueLight, true);
        turn(a, R.id.sbEnableAudioSet, true);
        assertTrue(((SwitchButton) a.findViewById(R.id.sbHuman)).isChecked());
    }

    @Test
    public void soundFileChosenKeepsTheScreenOpen() throws Exception {
        Activity a = openLineCrossing("OVS008");
        a.findViewById(R.id.llAudioFileSet).performClick();
        // The picker is not shown; its start intent is taken and answered directly with result
        // code 1 and a FILE_NAME extra.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, 1, new Intent().putExtra("FILE_NAME", "alarm1.mp3"));
        // The chosen file is saved to the device at once, without btn_ok.
        awaitStored("OVS008", 807, "fileName=\"alarm1.mp3\"");
        idle(1000);
        // After a second of idling the screen must still be open, unlike a btn_ok save.
        assertFalse(a.isFinishing());
    }

    @Test
    public void switchSavedThroughTheCloudOnAnAliyunDevice() throws Exception {
        Activity settings = SmartAlarmTestSupport.openAliyunSettings(app, "ALIOVS01", CAPS);
        // Aliyun settings open the same screen; the steps of openLineCrossing are repeated here by
        // hand.
        Activity a = open(app, settings, app.getString(R.string.area_mix_line_alarm), OverStepSetActivity2.class);
        await("line crossing config read", () -> OverStepSetActivity2.videoGate != null);
        idle(900);
        turn(a, R.id.sb_enable_region_invade, false);
        a.findViewById(R.id.btn_ok).performClick();
        awaitStored("ALIOVS01", 807, "arming_flag=\"0\"");
        await("screen closed after saving", a::isFinishing);
    }

    @Test
    public void lineAndDirectionDrawn() throws Exception {
        Activity a = openLineCrossing("OVS002");
        // The draw screen adds a line and then flips its direction before saving.
        Activity draw = open(app, a.findViewById(R.id.llDrawRectSet), OverStepDrawActivity.class);
        draw.findViewById(R.id.btnAddLine).performClick();
        draw.findViewById(R.id.btnChangeDirection).performClick();
        // a line across the middle, from a fifth to four fifths of the picture, alarming one way
        saveUntilKept(draw, "OVS002", 807, "direction=\"1\"", "fromx=\"20\"", "fromy=\"50\"", "tox=\"80\"");
    }

    @Test
    public void defenceScheduleSaved() throws Exception {
        Activity a = openLineCrossing("OVS003");
        Activity t = open(app, a.findViewById(R.id.llDefenceTime), OverStepTimeSetActivity.class);
        ((RadioButton) t.findViewById(R.id.rbCustom)).setChecked(true);
        // With custom chosen, btnAll is expected to fill every day; day0 and day6 are checked as
        // the first and last.
        t.findViewById(R.id.btnAll).performClick();
        saveUntilKept(t, "OVS003", 807, "arming_flag=\"4\"", "day0=\"16777215\"", "day6=\"16777215\"");

        // Reopening shows the customized summary for the defence schedule.
        Activity again = openLineCrossing("OVS003");
        assertEquals(app.getString(R.string.area_mix_line_customized_arming),
                ((TextView) again.findViewById(R.id.tvDefenceTimeChoice)).getText().toString());
    }

    @Test
    public void pushScheduleSaved() throws Exception {
        Activity a = openLineCrossing("OVS004");
        Activity t = open(app, a.findViewById(R.id.llWarningPushSet), OverStepPushTimeSetActivity.class);
        ((RadioButton) t.findViewById(R.id.rbCustom)).setChecked(true);
        // Tapping the first start time opens the hour picker; hour 8 is expected to save as
        // StartTime 08:00:00 with alarm_push 4.
        t.findViewById(R.id.tvStartTime1).performClick();
        pickHour(t, 8);
        saveUntilKept(t, "OVS004", 807, "alarm_push=\"4\"", "StartTime=\"08:00:00\"");

        // The push row shares the customized summary string with the defence row.
        Activity again = openLineCrossing("OVS004");
        assertEquals(app.getString(R.string.area_mix_line_customized_arming),
                ((TextView) again.findViewById(R.id.tvPushTimeChoice)).getText().toString());
    }

    @Test
    public void pushScheduleSavedAfterLeavingTheAppAndComingBack() throws Exception {
        Activity a = openLineCrossing("OVS009");
        a.findViewById(R.id.llWarningPushSet).performClick();
        // Built from the started intent so the test can pause, stop and restart it as if the user
        // left the app.
        ActivityController<OverStepPushTimeSetActivity> t = Robolectric.buildActivity(OverStepPushTimeSetActivity.class,
                AccountTestSupport.awaitStarted(app, OverStepPushTimeSetActivity.class)).setup().visible();
        t.pause().stop().restart().resume(); // home, then back to the app
        // Half a second lets the restarted screen settle before the day option is chosen.
        idle(500);
        ((RadioButton) t.get().findViewById(R.id.rbDay)).setChecked(true);
        saveUntilKept(t.get(), "OVS009", 807, "alarm_push=\"2\"");
    }

    @Test
    public void alarmLightScheduleSaved() throws Exception {
        Activity a = openLineCrossing("OVS005");
        // The alarm light switch is turned on before its schedule screen is opened.
        turn(a, R.id.sbEnableRedBlueLight, true);
        Activity t = open(app, a.findViewById(R.id.llRedBlueTimeSet), OverStepAlarmLightTimeSetActivity.class);
        ((RadioButton) t.findViewById(R.id.rbDay)).setChecked(true);
        // The day option is expected to save as alarm_led 2, and reopening shows the daytime
        // summary.
        saveUntilKept(t, "OVS005", 807, "alarm_led=\"2\"");

        Activity again = openLineCrossing("OVS005");
        assertEquals(app.getString(R.string.area_mix_line_armed_during_the_day),
                ((TextView) again.findViewById(R.id.tvRedBlueTimeChoice)).getText().toString());
    }

    @Test
    public void voiceScheduleSaved() throws Exception {
        Activity a = openLineCrossing("OVS006");
        // The voice switch is turned on before its schedule screen is opened.
        turn(a, R.id.sbEnableAudioSet, true);
        Activity t = open(app, a.findViewById(R.id.llAudioTimeSet), OverStepVoiceTimeSetActivity.class);
        ((RadioButton) t.findViewById(R.id.rbLight)).setChecked(true);
        // The rbLight option is expected to save as enable_flag 3, and reopening shows the
        // night-time summary.
        saveUntilKept(t, "OVS006", 807, "enable_flag=\"3\"");

        Activity again = openLineCrossing("OVS006");
        assertEquals(app.getString(R.string.area_mix_line_armed_during_the_night),
                ((TextView) again.findViewById(R.id.tvAudioTimeChoice)).getText().toString());
    }
}
