package com.quarotec.androidp2pclientwithlt.deviceSettings;

import static com.quarotec.androidp2pclientwithlt.deviceSettings.SettingScreens.camera;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.SettingScreens.hub;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.SettingScreens.loaded;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.SettingScreens.open;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.SettingScreens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.ir_cut_ipc_set.IRCutSettingIPCActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.temprature_set.TempratureHumidityActivity;
import com.quarotec.androidp2pclientwithlt.ext.SjLineEdit;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;

import org.junit.Test;

import java.time.Duration;

import glnk.standin.StandInDevice;
import ipc.android.sdk.com.NetSDK_TemperatureHumilityAlarm;

/** What the settings screens refuse to send, and a device that stops answering. */
public class SettingRulesTest extends SettingsTestBase {
    /**
     * Runs the main-looper tasks due within the given simulated seconds, so delayed timeouts fire
     * without waiting in real time.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void aDeviceThatGoesAwayEndsInATimeout() throws Exception {
        DeviceSettingsActivity hub = hub(app, camera("gone1", 2, "audio"));
        // Taken offline after the hub has read it, so only the reboot goes unanswered.
        StandInDevice.find("gone1").setOnline(false);
        SettingScreens.row(hub.getWindow().getDecorView(), app.getString(R.string.reboot)).performClick();
        SettingScreens.confirm();
        // Seven simulated seconds let the request's timeout fire and show the timeout tip.
        idle(7);
        AccountTestSupport.awaitTip(app.getString(R.string.tip_set_timeout));
        // The device never rebooted, and confirming the timeout notice then closes the hub.
        assertEquals(0, StandInDevice.find("gone1").reboots);
        SettingScreens.confirm();
        assertTrue(hub.isFinishing());
    }

    @Test
    public void temperatureLimitsOutsideTheDeviceRangeAreNotSent() throws Exception {
        DeviceManager.Device d = camera("tmp2", 2, "alarm_arming,temp_humidity");
        d.tempHumidity = 1;
        TempratureHumidityActivity temp = open(app, hub(app, d), app.getString(R.string.temp_and_humility),
                TempratureHumidityActivity.class);
        ((SjLineEdit) temp.findViewById(R.id.le_temp_upper)).getInputEdit().setText("99");   // range -20 to 60
        temp.findViewById(R.id.btn_save).performClick();
        // Two simulated seconds give a save time to go out; the screen stays open and the stored
        // upper limit keeps its value of 40.
        idle(2);
        assertFalse(temp.isFinishing());
        assertEquals(40, NetSDK_TemperatureHumilityAlarm.fromXML(stored("tmp2", 812)).temp_upper_limit);
    }

    @Test
    public void dayNightSensitivityOutside0To100IsNotSent() throws Exception {
        IRCutSettingIPCActivity ir = open(app, hub(app, camera("iri2", 2, "led_type")), app.getString(R.string.ircut_setting),
                IRCutSettingIPCActivity.class);
        loaded(ir);
        ((SjLineEdit) ir.findViewById(R.id.le_ircut_sensitivity_editor)).getInputEdit().setText("101");
        ir.findViewById(R.id.btn_save).performClick();
        idle(2);
        // The stored sensitivity is still 1, so the value 101 was never sent.
        assertTrue(stored("iri2", 501).contains("IrcutSensitivity=\"1\""));
    }
}
