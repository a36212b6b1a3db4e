/*
 * Tests the day/night light, work mode, power saving and temperature alarm screens opened from
 * DeviceSettingsActivity. Each test builds a camera whose caps string, together with isNVR for
 * NVRs, decides which screen the hub row opens. It changes a value on that screen and saves it. It
 * then reads the device's config with stored(uid, code) and reopens the screen with again to see
 * the saved value. The SettingScreens helpers supply the clicks, pickers, confirms and waits.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.SettingScreens.again;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.SettingScreens.camera;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.SettingScreens.hub;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.SettingScreens.loaded;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.SettingScreens.open;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.SettingScreens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.ir_cut_ipc_set.IRCutSettingIPCActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.ir_cut_ipc_set.IRCutSettingTopSeeIPCActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.ir_cut_nvr_set.IRCutSettingActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.power_manager.PowerSetActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.temprature_set.TempratureHumidityActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.work_model.WorkModelActivity;
import com.quarotec.androidp2pclientwithlt.ext.SjLineEdit;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.suke.widget.SwitchButton;

import org.junit.Test;

import java.time.Duration;

/** Day/night light of NVRs and cameras, work mode, power saving, and the temperature alarm. */
public class LightAndPowerSettingsTest extends SettingsTestBase {
    @Test
    public void nvrDayNightMode() throws Exception {
        DeviceManager.Device nvr = camera("irn1", 2, "led_type");
        // Set before hub(): with the same "led_type" caps, an NVR opens IRCutSettingActivity while
        // a camera opens IRCutSettingIPCActivity.
        nvr.isNVR = true;
        IRCutSettingActivity ir = open(app, hub(app, nvr), app.getString(R.string.ircut_setting), IRCutSettingActivity.class);
        loaded(ir);
        SjLineEdit mode = ir.findViewById(R.id.le_work_mode_select);
        // The mode loaded from the device. Choosing option 1 in the picker must change the shown
        // text.
        String auto = mode.getInputString();
        mode.getInputEdit().performClick();
        SettingScreens.pick(1);
        String timing = mode.getInputString();
        assertNotEquals(auto, timing);
        ((SjLineEdit) ir.findViewById(R.id.le_ircut_start_time)).getInputEdit().performClick();
        // Running the looper lets the time picker dialog be added. Its OK keeps the preselected
        // time, which is saved as 00:00:00.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.DialogFragment picker = (android.app.DialogFragment) ir.getFragmentManager().findFragmentByTag("TimePickerDialog");
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        ir.findViewById(R.id.btn_save).performClick();
        // Picker option 1 is saved as IrcutMode="1". In the next test, option 3 gives
        // IrcutMode="3".
        await("saved", () -> stored("irn1", 501).contains("IrcutMode=\"1\""));
        assertTrue(stored("irn1", 501).contains("IrcutNightStartTime=\"00:00:00\""));
        // again reopens the screen, and it must load the chosen mode back from the device.
        assertEquals(timing, ((SjLineEdit) again(app, ir).findViewById(R.id.le_work_mode_select)).getInputString());
    }

    @Test
    public void nvrManualModeShowsDayNightButtons() throws Exception {
        DeviceManager.Device nvr = camera("irn2", 2, "led_type");
        nvr.isNVR = true;
        IRCutSettingActivity ir = open(app, hub(app, nvr), app.getString(R.string.ircut_setting), IRCutSettingActivity.class);
        loaded(ir);
        ((SjLineEdit) ir.findViewById(R.id.le_work_mode_select)).getInputEdit().performClick();
        SettingScreens.pick(3);
        ir.findViewById(R.id.btn_save).performClick();
        await("saved", () -> stored("irn2", 501).contains("IrcutMode=\"3\""));
        // With mode 3 saved, the reopened screen shows the manual day/night controls.
        assertEquals(View.VISIBLE, again(app, ir).findViewById(R.id.ircut_manual_ctrl_layout).getVisibility());
    }

    @Test
    public void twoLightNvrLedMode() throws Exception {
        DeviceManager.Device nvr = camera("irt1", 2, "light_two_pwm");
        nvr.isNVR = true;
        IRCutSettingTopSeeIPCActivity ir = open(app, hub(app, nvr), app.getString(R.string.ircut_setting), IRCutSettingTopSeeIPCActivity.class);
        SjLineEdit led = ir.findViewById(R.id.le_ircut_led_mode);
        // A two-light NVR loads as pure_infrared. Picker option 2 is saved as led_mode="2" and
        // reads back as two_light.
        assertEquals(app.getString(R.string.pure_infrared), led.getInputString());
        led.getInputEdit().performClick();
        SettingScreens.pick(2);
        ir.findViewById(R.id.btn_save).performClick();
        // Saving shows the two_light_switch tip; the screen only finishes after that prompt is
        // confirmed.
        AccountTestSupport.awaitTip(app.getString(R.string.two_light_switch));
        assertTrue(stored("irt1", 501).contains("led_mode=\"2\""));
        SettingScreens.confirm();
        assertTrue(ir.isFinishing());
        assertEquals(app.getString(R.string.two_light),
                ((SjLineEdit) again(app, ir).findViewById(R.id.le_ircut_led_mode)).getInputString());
    }

    @Test
    public void cameraDayNightSensitivity() throws Exception {
        IRCutSettingIPCActivity ir = open(app, hub(app, camera("iri1", 2, "led_type")), app.getString(R.string.ircut_setting),
                IRCutSettingIPCActivity.class);
        loaded(ir);
        SjLineEdit sensitivity = ir.findViewById(R.id.le_ircut_sensitivity_editor);
        // Sensitivity loads as "1". Typing 70 must be saved as IrcutSensitivity="70" and shown
        // again as "70".
        assertEquals("1", sensitivity.getInputString());
        sensitivity.getInputEdit().setText("70");
        ir.findViewById(R.id.btn_save).performClick();
        await("saved", () -> stored("iri1", 501).contains("IrcutSensitivity=\"70\""));
        assertEquals("70", ((SjLineEdit) again(app, ir).findViewById(R.id.le_ircut_sensitivity_editor)).getInputString());
    }

    @Test
    public void workMode() throws Exception {
        // This screen's row is found by a literal label instead of a string resource.
        WorkModelActivity work = open(app, hub(app, camera("aov1", 2, "aov_support")), "工作模式", WorkModelActivity.class);
        loaded(work);
        assertFalse(selected(work, R.id.ivLowPowerModel));
        work.findViewById(R.id.ivLowPowerModel).performClick();
        // Tapping low-power mode saves and closes the screen by itself, so finishing marks the
        // save as done.
        await("saved", work::isFinishing);
        String capture = stored("aov1", 501);
        // Low-power mode writes both aov_mode and aov_fps as 2.
        assertTrue(capture.contains("aov_mode=\"2\"") && capture.contains("aov_fps=\"2\""));
        assertTrue(selected(again(app, work), R.id.ivLowPowerModel));
    }

    private static boolean selected(android.app.Activity a, int id) {
        // A view counts as selected only when its background was created from lamplight_select; a
        // null background counts as not selected.
        View v = a.findViewById(id);
        return v.getBackground() != null && shadowOf(v.getBackground()).getCreatedFromResId() == R.drawable.lamplight_select;
    }

    @Test
    public void superPowerSaving() throws Exception {
        PowerSetActivity power = open(app, hub(app, camera("bat1", 2, "battery_mode")), app.getString(R.string.battery_mode),
                PowerSetActivity.class);
        loaded(power);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // its switches listen after 800 ms
        SwitchButton saving = power.findViewById(R.id.sbEnableSuperPower);
        assertFalse(saving.isChecked());
        SettingScreens.flip(saving);
        await("saved", power::isFinishing);
        // Turning super power saving on finishes the screen and stores VideoEncodeMode="3".
        assertTrue(stored("bat1", 501).contains("VideoEncodeMode=\"3\""));
        assertTrue(((SwitchButton) again(app, power).findViewById(R.id.sbEnableSuperPower)).isChecked());
    }

    @Test
    public void temperatureAlarmLimit() throws Exception {
        DeviceManager.Device d = camera("tmp1", 2, "alarm_arming,temp_humidity");
        // tempHumidity is set to 1 alongside the caps before the hub opens.
        d.tempHumidity = 1;
        DeviceSettingsActivity hub = hub(app, d);
        String label = app.getString(R.string.temp_and_humility);
        TempratureHumidityActivity temp = open(app, hub, label, TempratureHumidityActivity.class);
        SjLineEdit upper = temp.findViewById(R.id.le_temp_upper);
        // The upper limit loads as "40". After typing 35 and saving, GET code 812 carries
        // temp_upper_limit="35".
        assertEquals("40", upper.getInputString());
        upper.getInputEdit().setText("35");
        temp.findViewById(R.id.btn_save).performClick();
        await("saved", temp::isFinishing);
        assertTrue(stored("tmp1", 812).contains("temp_upper_limit=\"35\""));

        // A new hub is opened for the same device, and its screen must load 35.
        TempratureHumidityActivity shown = open(app, hub(app, d), label, TempratureHumidityActivity.class);
        assertEquals("35", ((SjLineEdit) shown.findViewById(R.id.le_temp_upper)).getInputString());
    }
}
