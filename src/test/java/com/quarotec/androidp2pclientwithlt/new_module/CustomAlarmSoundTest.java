package com.quarotec.androidp2pclientwithlt.new_module;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.new_module.SmartAlarmTestSupport.awaitStored;
import static com.quarotec.androidp2pclientwithlt.new_module.SmartAlarmTestSupport.idle;
import static com.quarotec.androidp2pclientwithlt.new_module.SmartAlarmTestSupport.open;
import static com.quarotec.androidp2pclientwithlt.new_module.SmartAlarmTestSupport.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.new_module.custom_alarm_pyrotechnic.CustomAlarmPyrotechnicActivity;
import com.quarotec.androidp2pclientwithlt.new_module.custom_alarm_voice.CustomAlarmVoiceActivity;
import com.quarotec.androidp2pclientwithlt.new_module.overstep_set.OverStepSetActivity2;
import com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.PyrotechnicSetActivity2;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import glnk.client.DataChannel;
import glnk.standin.StandInDevice;

/**
 * Custom alarm voice (line crossing) and custom flame/smoke sound, opened from their alarm
 * screens as a Chinese-language phone does: a voice made from text or recorded is uploaded to the
 * device and set as the alarm's sound; a sound the device has is picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class CustomAlarmSoundTest {
    /**
     * Path the voice screen's uploads are expected under: the saved 807 config's fileName and the
     * device file list must both show it. The flame screen's upload is expected at a different
     * path.
     */
    private static final String UPLOADED = "/tmp/oem/mp3/upload.mp3";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the voice screen only after the line crossing config has arrived and the sound list
     * is filled, so callers can pick rows or upload at once.
     */
    private Activity openVoice(String gid) throws Exception {
        Activity settings = SmartAlarmTestSupport.openSettings(app, gid, "alarm_arming,AlarmVG,VideoPD");
        Activity a = open(app, settings, app.getString(R.string.area_mix_line_alarm), OverStepSetActivity2.class);
        await("line crossing config read", () -> OverStepSetActivity2.videoGate != null);
        return awaitFiles(open(app, a.findViewById(R.id.llAudioFileSet), CustomAlarmVoiceActivity.class));
    }

    /**
     * The flame/smoke screen is reached through flameSmoke, which the closing test also uses on
     * its own so it can start the sound screen under a controller.
     */
    private Activity openFlameSound(String gid) throws Exception {
        return awaitFiles(open(app, flameSmoke(gid).findViewById(R.id.llAudioFileSet), CustomAlarmPyrotechnicActivity.class));
    }

    private Activity flameSmoke(String gid) throws Exception {
        Activity settings = SmartAlarmTestSupport.openSettings(app, gid, "alarm_arming,Fire");
        Activity a = open(app, settings, app.getString(R.string.firework_dete), PyrotechnicSetActivity2.class);
        await("flame and smoke config read", () -> PyrotechnicSetActivity2.smartAnalyseResponse != null);
        return a;
    }

    /**
     * Looks up the list container once and polls its child count, so this returns only after at
     * least one file row has been added; the same activity is returned for chaining.
     */
    private static Activity awaitFiles(Activity a) throws InterruptedException {
        ViewGroup rows = a.findViewById(R.id.id_rooms_list_container);
        await("the device's sound files listed", () -> rows.getChildCount() > 0);
        return a;
    }

    /** The sound files the device lists. */
    private static String files(String gid) {
        return StandInDevice.exchange(gid, PrivateProtocolUtil.generateAJNormalConfigString(0, "SYSTEM_CONTROL_MESSAGE",
                1021, "<REQUEST_PARAM SearchMode=\"0\" MediaType=\"OEMMP3\"/>"));
    }

    /**
     * Does not wait for the upload; callers await its outcome on the device.
     */
    private static void textVoiceUploaded(Activity v, String text) throws InterruptedException {
        Spinner spinner = v.findViewById(R.id.spinnerVoiceList);
        spinner.setSelection(spinner.getCount() - 1); // the custom text
        // Gives the spinner's selection handling time to run before the text is typed.
        idle(100);
        ((EditText) v.findViewById(R.id.etInputVoiceText)).setText(text);
        v.findViewById(R.id.btnUpload).performClick();
    }

    @Test
    public void voiceFromTextUploadedAndSet() throws Exception {
        Activity v = openVoice("CAV001");
        textVoiceUploaded(v, "有人");
        // The text voice must be both set in the 807 config and present in the device's file list.
        awaitStored("CAV001", 807, "fileName=\"" + UPLOADED + "\"");
        await("the voice kept on the device", () -> files("CAV001").contains(UPLOADED));
    }

    @Test
    public void recordedVoiceUploaded() throws Exception {
        // The microphone permission is granted before the screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity v = openVoice("CAV002");
        v.findViewById(R.id.clRecordVoice).performClick();
        View talk = v.findViewById(R.id.ivTalk);
        long t = SystemClock.uptimeMillis();
        // The up event's time is 300 ms after the down event, matching the real sleep between
        // them, so the press lasts about 300 ms.
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Thread.sleep(300);
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 1, 1, 0));
        // Recordings have their own upload button, btnUpload1, separate from the text voice's
        // btnUpload.
        v.findViewById(R.id.btnUpload1).performClick();
        awaitStored("CAV002", 807, "fileName=\"" + UPLOADED + "\"");
        await("the recording kept on the device", () -> files("CAV002").contains(UPLOADED));
    }

    @Test
    public void deviceVoicePicked() throws Exception {
        Activity v = openVoice("CAV003");
        tapRow(v, "attention");
        // Picking a file the device already has saves its own path; nothing is uploaded.
        awaitStored("CAV003", 807, "fileName=\"/opt/ch/attention.mp3\"");
    }

    @Test
    public void flameSoundFromTextUploaded() throws Exception {
        Activity v = openFlameSound("CAF001");
        // Only the device's file list is checked for this screen; no saved config is awaited.
        textVoiceUploaded(v, "着火");
        // this screen uploads to the device's own custom slot
        await("the sound kept on the device", () -> files("CAF001").contains("/mnt/nand/upload.mp3"));
    }

    @Test
    public void deviceFlameSoundPicked() throws Exception {
        Activity v = openFlameSound("CAF002");
        tapRow(v, "attention");
        // The flame config uses code 816 and spells the attribute FileName, unlike fileName in
        // 807.
        awaitStored("CAF002", 816, "FileName=\"/opt/ch/attention.mp3\"");
    }

    @Test
    public void flameSoundScreenStopsItsLinkWhenClosed() throws Exception {
        flameSmoke("CAF003").findViewById(R.id.llAudioFileSet).performClick();
        // The screen is rebuilt from the intent awaitStarted returns, giving the test a controller
        // to drive its lifecycle.
        ActivityController<CustomAlarmPyrotechnicActivity> c = Robolectric.buildActivity(CustomAlarmPyrotechnicActivity.class,
                AccountTestSupport.awaitStarted(app, CustomAlarmPyrotechnicActivity.class)).setup().visible();
        DataChannel link = ReflectionHelpers.getField(awaitFiles(c.get()), "mDataChannel");
        // The second channel is held by the screen's mCtrl object, both read by reflection.
        DataChannel lan = ReflectionHelpers.getField(ReflectionHelpers.getField(c.get(), "mCtrl"), "mDataChannel");
        // After pause, stop and destroy, both channels must report a context of 0.
        c.pause().stop().destroy();
        assertEquals(0, link.getChannelContext());
        assertEquals("the file list's LAN link", 0, lan.getChannelContext());
    }
}
