/*
 * Drives the flame-and-smoke settings screen under Robolectric against a device that records each
 * config it is sent, and checks what that device keeps. Each test opens the screen through
 * openFlameSmoke, which waits for the screen's static smartAnalyseResponse to be filled and then
 * lets the main looper run. The test then changes one switch, slider or sub-screen and saves, and
 * SmartAlarmTestSupport.awaitStored or saveUntilKept polls the config stored under code 816 for
 * the expected attribute fragments. Most tests reopen the screen afterwards, so the choice must
 * come back from the device and not from the earlier screen. Device ids FIR001 to FIR009 each
 * belong to one test.
 */
package com.quarotec.androidp2pclientwithlt.new_module;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.new_module.SmartAlarmTestSupport.awaitStored;
import static com.quarotec.androidp2pclientwithlt.new_module.SmartAlarmTestSupport.drag;
import static com.quarotec.androidp2pclientwithlt.new_module.SmartAlarmTestSupport.idle;
import static com.quarotec.androidp2pclientwithlt.new_module.SmartAlarmTestSupport.open;
import static com.quarotec.androidp2pclientwithlt.new_module.SmartAlarmTestSupport.pickHour;
import static com.quarotec.androidp2pclientwithlt.new_module.SmartAlarmTestSupport.saveUntilKept;
import static com.quarotec.androidp2pclientwithlt.new_module.SmartAlarmTestSupport.tapRow;
import static com.quarotec.androidp2pclientwithlt.new_module.SmartAlarmTestSupport.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.PyrotechnicSetActivity2;
import com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.region_draw_set.RegionDrawActivity;
import com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.time_defender_set.DefenderTimeSetActivity;
import com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.time_light_set.AlarmLightTimeSetActivity;
import com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.time_push_set.PushTimeSetActivity;
import com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.time_voice_set.VoiceTimeSetActivity;
import com.suke.widget.SwitchButton;
import com.xw.repo.BubbleSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Flame and smoke (FlameAndFlumesAlarm, codes 816/838) from the settings of an LT device that
 * reports it: each change saved is kept by the device and shown when the screen is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class PyrotechnicSetTest {
    /**
     * Comma-separated capabilities the listed device reports; openSettings passes them on when it
     * builds the device, and the two-argument overload lets a test report another set.
     */
    private static final String CAPS = "alarm_arming,Fire,alarm_led";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Opens the screen for a device reporting the default CAPS.
     */
    private Activity openFlameSmoke(String gid) throws Exception {
        return openFlameSmoke(gid, CAPS);
    }

    /**
     * Opens the device's settings, taps the row titled with the firework_dete string and waits for
     * the flame-and-smoke screen to start; the screen is only ready once the device's config has
     * been read, hence the await below.
     */
    private Activity openFlameSmoke(String gid, String caps) throws Exception {
        Activity settings = SmartAlarmTestSupport.openSettings(app, gid, caps);
        Activity a = open(app, settings, app.getString(R.string.firework_dete), PyrotechnicSetActivity2.class);
        // Polls the screen's static field until the device's reply has been stored there; await
        // fails the test if it never arrives.
        await("flame and smoke config read", () -> PyrotechnicSetActivity2.smartAnalyseResponse != null);
        idle(900); // the switches listen again after the config is shown
        return a;
    }

    /** The screen just started, with its controller (to send it to the back and bring it back). */
    private <T extends Activity> ActivityController<T> started(Class<T> cls) throws Exception {
        // awaitStarted yields the intent the app tried to start; building the activity from it
        // with setup and visible gives a controller whose pause, stop and resume the test drives
        // itself, which open cannot do because it returns only the activity.
        return Robolectric.buildActivity(cls, AccountTestSupport.awaitStarted(app, cls)).setup().visible();
    }

    @Test
    public void switchAndSmokeSensitivitySaved() throws Exception {
        Activity a = openFlameSmoke("FIR001");
        // Turning the main switch off is expected to store arming_flag="0", and the smoke slider
        // at 30 to store Sensitivity_smog="30", both in the one config under code 816.
        turn(a, R.id.sb_enable_region_invade, false);
        ((BubbleSeekBar) a.findViewById(R.id.mdSenseSeekBarSmoke)).setProgress(30);
        a.findViewById(R.id.btn_ok).performClick();
        awaitStored("FIR001", 816, "arming_flag=\"0\"", "Sensitivity_smog=\"30\"");
        // A successful save finishes the screen, so this also shows the save went through to the
        // end.
        await("screen closed after saving", a::isFinishing);

        // A fresh open reads the config back from the device, so the switch and slider must show
        // what was stored.
        Activity again = openFlameSmoke("FIR001");
        assertFalse(((SwitchButton) again.findViewById(R.id.sb_enable_region_invade)).isChecked());
        assertEquals(30, ((BubbleSeekBar) again.findViewById(R.id.mdSenseSeekBarSmoke)).getProgress());
    }

    @Test
    public void voiceSwitchSavedWithoutCustomTimes() throws Exception {
        // The device reports no alarm_arming here; the voice switch must still reach the device as
        // EnableNight="1" through the main screen's save.
        Activity a = openFlameSmoke("FIR007", "Fire,alarm_led");
        turn(a, R.id.sbEnableAudioSet, true);
        a.findViewById(R.id.btn_ok).performClick();
        awaitStored("FIR007", 816, "EnableNight=\"1\"");
    }

    @Test
    public void regionDrawn() throws Exception {
        Activity a = openFlameSmoke("FIR002");
        // The drawing sub-screen opens from the llDrawRectSet row.
        Activity draw = open(app, a.findViewById(R.id.llDrawRectSet), RegionDrawActivity.class);
        // Lets the drawing screen lay out, so drag measures against the view's own size rather
        // than its fallback.
        idle(200);
        turn(draw, R.id.sb_enable_draw_rect, true);
        draw.findViewById(R.id.btn_clear_lines).performClick();  // the whole picture
        drag(draw.findViewById(R.id.drawAreaView0), 0, 0, 30, 40); // its first corner pulled in
        // The stored config must hold the dragged corner at 30,40 and an untouched corner at
        // 100,100; saveUntilKept taps save again while the sub-screen's link to the device is
        // still coming up.
        saveUntilKept(draw, "FIR002", 816, "drawrect=\"1\"", "x=\"30\" y=\"40\"", "x=\"100\" y=\"100\"");
    }

    @Test
    public void defenceScheduleSaved() throws Exception {
        Activity a = openFlameSmoke("FIR003");
        Activity t = open(app, a.findViewById(R.id.llDefenceTime), DefenderTimeSetActivity.class);
        ((RadioButton) t.findViewById(R.id.rbCustom)).setChecked(true);
        t.findViewById(R.id.btnAll).performClick();
        saveUntilKept(t, "FIR003", 816, "arming_flag=\"4\"", "day0=\"16777215\"", "day6=\"16777215\"");

        // Reopening must show the customized label, read from the stored flag.
        Activity again = openFlameSmoke("FIR003");
        assertEquals(app.getString(R.string.area_mix_line_customized_arming),
                ((TextView) again.findViewById(R.id.tvDefenceTimeChoice)).getText().toString());
    }

    @Test
    public void defenceTimePickedThenSavedFromFlameSmoke() throws Exception {
        // Only taps the row, leaving the screen unstarted, so started can build it as a controller
        // whose lifecycle the test drives.
        tapRow(SmartAlarmTestSupport.openSettings(app, "FIR008", CAPS), app.getString(R.string.firework_dete));
        ActivityController<PyrotechnicSetActivity2> c = started(PyrotechnicSetActivity2.class);
        await("flame and smoke config read", () -> PyrotechnicSetActivity2.smartAnalyseResponse != null);
        idle(900);
        turn(c.get(), R.id.sb_enable_region_invade, false);
        c.get().findViewById(R.id.llDefenceTime).performClick();
        // The defence sub-screen starts and the flame-and-smoke screen is then paused and stopped,
        // as when one screen covers another.
        ActivityController<DefenderTimeSetActivity> t = started(DefenderTimeSetActivity.class);
        c.pause().stop();
        ((RadioButton) t.get().findViewById(R.id.rbDay)).setChecked(true);
        t.pause(); // back without saving there
        // The sub-screen pauses without its own save, the flame-and-smoke screen restarts and
        // resumes, and only then is the sub-screen stopped and destroyed, the order of a back
        // press.
        c.restart().resume();
        t.stop().destroy();
        idle(900);
        // The day choice made in the sub-screen must reach the device through this screen's save:
        // arming_flag="2" is what rbDay stores in the other tests here.
        c.get().findViewById(R.id.btn_ok).performClick();
        awaitStored("FIR008", 816, "arming_flag=\"2\"");
    }

    @Test
    public void defenceScheduleSavedAfterLeavingAndComingBack() throws Exception {
        Activity a = openFlameSmoke("FIR009");
        // Clicking the row only asks for the sub-screen; started builds it from that request.
        a.findViewById(R.id.llDefenceTime).performClick();
        ActivityController<DefenderTimeSetActivity> t = started(DefenderTimeSetActivity.class);
        // The sub-screen is stopped and restarted before any choice, so the choice and its save
        // happen after the cycle.
        t.pause().stop(); // the home button
        t.restart().resume(); // and back
        ((RadioButton) t.get().findViewById(R.id.rbDay)).setChecked(true);
        saveUntilKept(t.get(), "FIR009", 816, "arming_flag=\"2\"");
    }

    @Test
    public void pushScheduleSaved() throws Exception {
        Activity a = openFlameSmoke("FIR004");
        // The push schedule sub-screen: rbCustom plus the first start time set to hour 8 is
        // expected to store alarm_push="4" and StartTime="08:00:00".
        Activity t = open(app, a.findViewById(R.id.llWarningPushSet), PushTimeSetActivity.class);
        ((RadioButton) t.findViewById(R.id.rbCustom)).setChecked(true);
        t.findViewById(R.id.tvStartTime1).performClick();
        // pickHour sets the hour picker of the latest dialog and confirms it with ok.
        pickHour(t, 8);
        saveUntilKept(t, "FIR004", 816, "alarm_push=\"4\"", "StartTime=\"08:00:00\"");

        Activity again = openFlameSmoke("FIR004");
        assertEquals(app.getString(R.string.area_mix_line_customized_arming),
                ((TextView) again.findViewById(R.id.tvPushTimeChoice)).getText().toString());
    }

    @Test
    public void alarmLightScheduleSaved() throws Exception {
        Activity a = openFlameSmoke("FIR005");
        // The red-blue light switch is turned on before its schedule is opened.
        turn(a, R.id.sbEnableRedBlueLight, true);
        Activity t = open(app, a.findViewById(R.id.llRedBlueTimeSet), AlarmLightTimeSetActivity.class);
        ((RadioButton) t.findViewById(R.id.rbDay)).setChecked(true);
        // rbDay in the light schedule stores alarm_led_enable="2", shown again as the daytime
        // label.
        saveUntilKept(t, "FIR005", 816, "alarm_led_enable=\"2\"");

        Activity again = openFlameSmoke("FIR005");
        assertEquals(app.getString(R.string.area_mix_line_armed_during_the_day),
                ((TextView) again.findViewById(R.id.tvRedBlueTimeChoice)).getText().toString());
    }

    @Test
    public void voiceScheduleSaved() throws Exception {
        Activity a = openFlameSmoke("FIR006");
        turn(a, R.id.sbEnableAudioSet, true);
        Activity t = open(app, a.findViewById(R.id.llAudioTimeSet), VoiceTimeSetActivity.class);
        ((RadioButton) t.findViewById(R.id.rbLight)).setChecked(true);
        // rbLight in the voice schedule stores enable_flag="3", shown again as the night label.
        saveUntilKept(t, "FIR006", 816, "enable_flag=\"3\"");

        Activity again = openFlameSmoke("FIR006");
        assertEquals(app.getString(R.string.area_mix_line_armed_during_the_night),
                ((TextView) again.findViewById(R.id.tvAudioTimeChoice)).getText().toString());
    }
}
