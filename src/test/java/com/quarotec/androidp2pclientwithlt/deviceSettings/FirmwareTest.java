/*
 * Checks the device-information and firmware-upgrade screens reached from DeviceSettingsActivity
 * through DeviceSettingsSupport. It covers an LT camera (devType 2), whose OtaActivity checks for
 * a release on the web after login, and an Aliyun camera (devType 1) upgraded from OtaActivity. It
 * also covers FirmWareUpdateActivity for an Aliyun device marked for upgrade. Each flow waits for
 * the current version, starts the check, confirms, and expects StandInDevice.NEW_FIRMWARE together
 * with a success tip.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsSupport.device;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsSupport.open;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsSupport.tap;
import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.TextView;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.firmware_update.FirmWareUpdateActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.ota_set.OtaActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import glnk.standin.StandInDevice;
import standin.CloudStandInServer;

/** Device information and firmware upgrade, LT (P2P channel and web OTA check) and Aliyun (panel). */
public class FirmwareTest extends SettingsTestBase {
    private DeviceManager.Device aliyunDevice(String account, String uid) throws Exception {
        // The Aliyun case needs a logged-in account that owns the uid on CloudStandInServer before
        // the device is added locally with caps "audio".
        AccountTestSupport.logIn(app, account, "pass1234");
        CloudStandInServer.addDevice(account, uid, "Cam", 0);
        return device(uid, 1, "audio");
    }

    @Test
    public void ltWebOtaCheckThenUpgrade() throws Exception {
        AccountTestSupport.logIn(app, "13800000023", "pass1234");   // the login names the LT web server
        DeviceManager.Device d = device("LTOTA0001", 2, "audio");
        ActivityController<DeviceSettingsActivity> settings = open(app, d);
        // tap clicks the siOta row, waits for OtaActivity's intent, pauses and stops the settings
        // screen, and returns the started screen.
        OtaActivity ota = tap(app, settings, settings.get().siOta, OtaActivity.class);

        TextView version = ota.findViewById(R.id.tv_device_version);
        await("version read", () -> version.getText().toString().equals("V1.0.0"));
        // The first btn_ctrl click starts the web check. The latest-version text then changes to
        // the new release.
        ota.findViewById(R.id.btn_ctrl).performClick();
        TextView latest = ota.findViewById(R.id.tv_device_latest_version);
        await("web check offers the new release", () -> latest.getText().toString().equals(StandInDevice.NEW_FIRMWARE));
        SettingScreens.confirm();

        AccountTestSupport.awaitTip("固件升级成功");
        // The device itself must now report the new firmware, not just the screen.
        assertEquals(StandInDevice.NEW_FIRMWARE, StandInDevice.find("LTOTA0001").firmware());
    }

    @Test
    public void aliyunPanelOtaCheckThenUpgrade() throws Exception {
        DeviceManager.Device d = aliyunDevice("13800000021", "ALIOTA001");
        ActivityController<DeviceSettingsActivity> settings = open(app, d);
        OtaActivity ota = tap(app, settings, settings.get().siOta, OtaActivity.class);

        TextView version = ota.findViewById(R.id.tv_device_version);
        await("version read", () -> version.getText().toString().equals("V1.0.0"));
        Button ctrl = ota.findViewById(R.id.btn_ctrl);
        ctrl.performClick();
        // On the Aliyun path the same button is relabelled start_firmware_upgrade once a release
        // is found. The second click starts the upgrade.
        await("check offers the new release", () -> ctrl.getText().toString().equals(ota.getString(R.string.start_firmware_upgrade)));
        ctrl.performClick();
        SettingScreens.confirm();

        await("device reports the new version", () -> version.getText().toString().equals(StandInDevice.NEW_FIRMWARE));
        AccountTestSupport.awaitTip(ota.getString(R.string.upgrade_success));
    }

    @Test
    public void firmwareUpdateEndsWithNewVersion() throws Exception {
        DeviceManager.Device d = aliyunDevice("13800000022", "ALIFW0001");
        // The device is marked for upgrade before the hub opens, and its siFirmWareUpdate row is
        // the one tapped.
        d.isFirmWareUpgrade = true;
        ActivityController<DeviceSettingsActivity> settings = open(app, d);
        FirmWareUpdateActivity fw = tap(app, settings, settings.get().siFirmWareUpdate, FirmWareUpdateActivity.class);

        Button upgrade = fw.findViewById(R.id.btn_save);
        // The save button only counts once it is visible and the window text already names the new
        // release.
        await("new release offered", () -> upgrade.getVisibility() == android.view.View.VISIBLE
                && AccountTestSupport.texts(fw.getWindow().getDecorView()).contains(StandInDevice.NEW_FIRMWARE));
        upgrade.performClick();
        SettingScreens.confirm();

        AccountTestSupport.awaitTip(fw.getString(R.string.upgrade_success));
        // After the upgrade, the version is shown as "IPC " + NEW_FIRMWARE + " build".
        await("the new version shown", () -> AccountTestSupport.texts(fw.getWindow().getDecorView())
                .contains("IPC " + StandInDevice.NEW_FIRMWARE + " build"));
    }
}
