/*
 * Covers the picture screens of an LT camera through SettingScreens. Each test makes a camera,
 * opens its settings hub, reaches a screen by its label, waits for the config to load, changes one
 * value and saves. It then checks what stored reports for the camera and reopens the screen to see
 * the value shown anew. One test leaves the device's next request unanswered to show that saving
 * before the config arrives leaves the screen open.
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
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.SeekBar;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.audio_set.AudioSettingActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.osd_set.OSDSettingsActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.rotation_direction_set.SelectListActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.video_acquisition_set.VideoAcquisitionActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.video_encode_set.VideoEncodeActivity;
import com.quarotec.androidp2pclientwithlt.ext.SjLineEdit;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.suke.widget.SwitchButton;

import org.junit.Test;

import glnk.standin.StandInDevice;

/** The picture screens of an LT camera's settings: OSD, direction, encoding, acquisition, audio. */
public class PictureSettingsTest extends SettingsTestBase {
    @Test
    public void osdTitle() throws Exception {
        OSDSettingsActivity osd = open(app, hub(app, camera("osd1", 2, "audio")), app.getString(R.string.video_osd),
                OSDSettingsActivity.class);
        loaded(osd);
        SjLineEdit title = osd.findViewById(R.id.le_title_name);
        // The title starts empty on this camera.
        assertEquals("", title.getInputString());
        title.getInputEdit().setText("Front door");
        osd.findViewById(R.id.btn_save).performClick();
        await("saved", osd::isFinishing);
        assertTrue(stored("osd1", 501).contains("TitleUtf8=\"Front door\""));
        // again reopens the screen, which must now read Front door back from the device.
        assertEquals("Front door", ((SjLineEdit) again(app, osd).findViewById(R.id.le_title_name)).getInputString());
    }

    @Test
    public void osdSaveBeforeTheDeviceAnswered() throws Exception {
        DeviceSettingsActivity hub = hub(app, camera("osd2", 2, "audio"));
        // The next request goes unanswered, so the screen opens without its config, and no
        // loaded() wait is made.
        StandInDevice.find("osd2").dropNextRequest();
        OSDSettingsActivity osd = open(app, hub, app.getString(R.string.video_osd), OSDSettingsActivity.class);
        osd.findViewById(R.id.btn_save).performClick();
        // Saving without an answer is expected to keep the screen open.
        assertFalse(osd.isFinishing());
    }

    @Test
    public void videoDirection() throws Exception {
        DeviceManager.Device d = camera("rot1", 2, "audio");
        DeviceSettingsActivity hub = hub(app, d);
        String label = app.getString(R.string.video_direction);
        Intent i = SettingScreens.tap(app, hub, label, SelectListActivity.class);
        // The hub passes the current direction as ARG_POSITION: 0 before any change and 2 after a
        // vertical flip is stored, as the second tap checks.
        assertEquals(0, i.getIntExtra("ARG_POSITION", -1));
        SelectListActivity list = SettingScreens.start(app, i, SelectListActivity.class);
        SettingScreens.row(list.getWindow().getDecorView(), app.getString(R.string.flip_vertically)).performClick();
        await("saved", list::isFinishing);
        assertTrue(stored("rot1", 501).contains("VFlip=\"1\""));

        DeviceSettingsActivity next = hub(app, d);
        assertEquals(2, SettingScreens.tap(app, next, label, SelectListActivity.class).getIntExtra("ARG_POSITION", -1));
    }

    @Test
    public void videoEncodeBitrate() throws Exception {
        VideoEncodeActivity enc = open(app, hub(app, camera("enc1", 2, "audio")), app.getString(R.string.video_encode),
                VideoEncodeActivity.class);
        loaded(enc);
        SjLineEdit rate = enc.findViewById(R.id.le_main_stream_custom_bitrate);
        // 2048 is the bitrate shown before the change; saving 3000 must then reach the device's
        // text under 501.
        assertEquals("2048", rate.getInputString());
        rate.getInputEdit().setText("3000");
        enc.findViewById(R.id.btn_save).performClick();
        await("saved", () -> stored("enc1", 501).contains("BitRate=\"3000\""));
        SjLineEdit shown = again(app, enc).findViewById(R.id.le_main_stream_custom_bitrate);
        // The reopened screen fills its field after loading, hence the wait rather than an
        // immediate assert.
        await("shown again", () -> "3000".equals(shown.getInputString()));
    }

    @Test
    public void nightVisionOfTheCapture() throws Exception {
        VideoAcquisitionActivity acq = open(app, hub(app, camera("acq1", 2, "audio")),
                app.getString(R.string.video_acquisition), VideoAcquisitionActivity.class);
        loaded(acq);
        String label = app.getString(R.string.night_see_face);
        SwitchButton night = SettingScreens.switchOf(acq, label);
        assertFalse(night.isChecked());
        SettingScreens.flip(night);
        // Flipping the switch saves without any save button being pressed, and must store
        // ispadvmode 1.
        await("saved", () -> stored("acq1", 501).contains("ispadvmode=\"1\""));
        assertTrue(SettingScreens.switchOf(again(app, acq), label).isChecked());
    }

    @Test
    public void audioVolume() throws Exception {
        AudioSettingActivity audio = open(app, hub(app, camera("aud1", 2, "audio")),
                app.getString(R.string.audio_settings), AudioSettingActivity.class);
        loaded(audio);
        SeekBar volume = audio.findViewById(R.id.volume_seek_bar);
        int before = volume.getProgress();
        // Picks a value that differs from the current one: 80 becomes 30, and anything else
        // becomes 80.
        volume.setProgress(before == 80 ? 30 : 80);
        // Read back from the bar, since SeekBar keeps progress within its range, so the expected
        // value is what the bar accepted.
        int set = volume.getProgress();
        audio.findViewById(R.id.btn_save).performClick();
        await("saved", () -> stored("aud1", 502).contains("Volume=\"" + set + "\""));
        // The reopened screen's bar must show the same value.
        assertEquals(set, ((SeekBar) again(app, audio).findViewById(R.id.volume_seek_bar)).getProgress());
    }
}
