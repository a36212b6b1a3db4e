/*
 * Tests DeviceSettingsActivity, opened through SettingScreens, for cameras answered by
 * StandInDevice. It checks the title and the items chosen by the caps string, the extras passed to
 * the device-info screen, time sync, reboot, factory restore, and the cloud-storage switch as read
 * and written through CwUserClient. It also checks that the device list's menu and the live
 * player's settings button both open a hub with the same IR-cut and mobile-net items. Each test
 * uses its own uid, because a device StandInDevice already holds keeps what it stores.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.awaitStarted;
import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.awaitTip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.ota_set.OtaActivity;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.LivePlayerActivity;
import com.quarotec.androidp2pclientwithlt.live_player.ipc_d40.D40Test;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.HomeActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.monitor.DeviceListFragment2;
import com.quarotec.androidp2pclientwithlt.main_fragments.monitor.HomeDeviceListTest;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.suke.widget.SwitchButton;

import glnk.standin.StandInDevice;
import standin.CloudStandInServer;

/** The settings hub of an LT camera: its name and items, time sync, reboot, restore. */
public class DeviceSettingsHubTest extends SettingsTestBase {
    @Test
    public void showsTheDeviceAndOpensItsInfo() throws Exception {
        // devType 2 with caps "Audio,light_two_pwm". The toolbar title is the device's title plus
        // "-" plus the setting string, e.g. "Cam hub1-" followed by that string.
        DeviceManager.Device d = SettingScreens.camera("hub1", 2, "Audio,light_two_pwm");
        DeviceSettingsActivity hub = SettingScreens.hub(app, d);
        assertEquals("Cam hub1-" + app.getString(R.string.setting), hub.toolbar_title.getText().toString());
        assertTrue(hub.siIRCut.getParent() != null);     // the caps' light item

        Intent info = SettingScreens.tap(app, hub, app.getString(R.string.device_sys_info), OtaActivity.class);
        // The info screen receives the uid and the device's P2P user and password as extras.
        assertEquals("hub1", info.getStringExtra("ARG_GID"));
        assertEquals("admin", info.getStringExtra("ARG_USERNAME"));
        assertEquals("pwhub1", info.getStringExtra("ARG_PASSWORD"));
    }

    @Test
    public void syncsTheDeviceClock() throws Exception {
        DeviceSettingsActivity hub = SettingScreens.hub(app, SettingScreens.camera("hub2", 2, "Audio"));
        // The tap needs the static mSettingCtrl to be set first, so the test waits for it.
        await("hub ready", () -> DeviceSettingsActivity.mSettingCtrl != null);
        SettingScreens.row(hub.getWindow().getDecorView(), app.getString(R.string.sync_time)).performClick();
        SettingScreens.confirm();
        StandInDevice device = StandInDevice.find("hub2");
        // The device's clock stays empty until the app writes it, and it must start with today's
        // date in yyyy-MM-dd form.
        await("device clock set", () -> !device.clock.isEmpty());
        assertTrue(device.clock.startsWith(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())));
        SettingScreens.awaitToast(app.getString(R.string.tip_sync_time_success));
    }

    @Test
    public void rebootsTheDevice() throws Exception {
        DeviceSettingsActivity hub = SettingScreens.hub(app, SettingScreens.camera("hub3", 2, "Audio"));
        SettingScreens.row(hub.getWindow().getDecorView(), app.getString(R.string.reboot)).performClick();
        SettingScreens.confirm();
        awaitTip(app.getString(R.string.tip_reboot_success));
        // Exactly one reboot is recorded. The next confirm closes the success prompt, and the app
        // then goes on to HomeActivity.
        assertEquals(1, StandInDevice.find("hub3").reboots);
        SettingScreens.confirm();
        awaitStarted(app, HomeActivity.class);
    }

    @Test
    public void restoresFactorySettings() throws Exception {
        SettingScreens.camera("hub4", 2, "Audio");
        // Sensitivity is first written as 5 so the restore has something to undo. The expected
        // value comes from the default of a freshly built NetSDK_MotionDetectAlarm.
        SettingScreens.set("hub4", 827, "<MotionDetectAlarm Sensitivity=\"5\"/>");
        String factory = new ipc.android.sdk.com.NetSDK_MotionDetectAlarm().Sensitivity;
        // The device is looked up in DeviceManager because camera() has already added it to the
        // list.
        DeviceSettingsActivity hub = SettingScreens.hub(app, DeviceManager.getInstance().findDeviceFromUid("hub4"));
        SettingScreens.row(hub.getWindow().getDecorView(), app.getString(R.string.restore_cfg)).performClick();
        SettingScreens.pick(0);
        SettingScreens.confirm();
        awaitTip(app.getString(R.string.tip_restore_config_succ));
        // After the restore, the config read back under GET code 806 must carry the default
        // sensitivity instead of 5.
        assertTrue(SettingScreens.stored("hub4", 806).contains("Sensitivity=\"" + factory + "\""));
        SettingScreens.confirm();
        assertTrue(hub.isFinishing());
    }

    @Test
    public void switchesCloudStorage() throws Exception {
        AccountTestSupport.logIn(app, "13800000014", "pw123456");
        CloudStandInServer.addDevice("13800000014", "ali1", "Cam ali1", 0);
        // The switch starts on in the cloud, so a checked switch in the hub proves it was read
        // from the cloud and is not just a default.
        cloudSwitch(true);                      // as the owner set it on another phone
        DeviceSettingsActivity hub = SettingScreens.hub(app, SettingScreens.camera("ali1", 1, "Audio"));
        SwitchButton sw = hub.siCloudStorage.getSwitchButton();
        await("switch read off the cloud", sw::isChecked);
        SettingScreens.flip(sw);
        // Flipping the switch must turn it off in the cloud. cloudSwitch(null) queries it again
        // until it reads false.
        await("switch off on the cloud", () -> Boolean.FALSE.equals(cloudSwitch(null)));
    }

    @Test
    public void playerOpensTheSameItemsAsTheListsMenu() throws Exception {
        CloudStandInServer.addAccount("13800000015", "List1pass");
        CloudStandInServer.addDevice("13800000015", "hub5", "Porch", 0);
        // The abilities "led_type,mobile_net" are what make both the IR-cut and the mobile-net
        // items appear.
        StandInDevice.put("hub5", "admin", "").abilities = "led_type,mobile_net";   // IR-cut and 4G
        DeviceListFragment2 list = HomeDeviceListTest.shown("13800000015", 1);
        await("online", () -> DeviceListFragment2.mDeviceInfoList.get(0).isOnline);
        Thread.sleep(1000);   // the list takes one tap a second
        HomeDeviceListTest.choose(list, "Porch", R.string.setting);
        awaitIrCutAndMobileNet();
        // The same one-tap-a-second pause applies before the row tap that opens the player.
        Thread.sleep(1000);
        HomeDeviceListTest.row(list, "Porch").findViewById(R.id.item_root).performClick();
        Activity player = LaunchHarness.start(app, awaitStarted(app, LivePlayerActivity.class));
        // The player keeps the camera's capabilities in a private nvrCaps field, read here through
        // reflection. The settings button is only tapped once that field is filled.
        await("the camera's capabilities read (1020)", () -> ReflectionHelpers.getField(player, "nvrCaps") != null);
        D40Test.tap(player.findViewById(R.id.btn_settings));
        awaitIrCutAndMobileNet();
    }

    /** The settings hub just started shows the IR-cut and mobile net items. */
    private void awaitIrCutAndMobileNet() throws Exception {
        // Launches the DeviceSettingsActivity intent just started and waits until both items are
        // attached to the layout.
        DeviceSettingsActivity hub = (DeviceSettingsActivity) LaunchHarness.start(app, awaitStarted(app, DeviceSettingsActivity.class));
        await("IR-cut and mobile net items", () -> hub.siIRCut.getParent() != null && hub.siMobileNet.getParent() != null);
    }

    /** Sets (on non-null) and reads the device's cloud-storage switch on the cloud as the account's client does. */
    private static Boolean cloudSwitch(Boolean on) {
        // A one-slot array lets the anonymous listener hand back its result. null means no answer
        // has come yet.
        Boolean[] got = new Boolean[1];
        CwUserClient.SubscriberListener l = new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse r) {
                // For a set, the success reply records the value that was sent. For a query, it
                // records the response's switch_On.
                got[0] = on != null ? on : ((CwUserClient.OwnerQueryCloudStatusResponse) r).switch_On;
            }

            @Override
            public void onFail(int code, String message) {
            }
        };
        if (on != null) {
            CwUserClient.getInstance().setCloudStorageSwitch("ali1", on, null, l);
        } else {
            CwUserClient.getInstance().queryCloudStorageSwitch("ali1", l);
        }
        try {
            await("cloud answered", () -> got[0] != null);
        } catch (InterruptedException e) {
            // cloudSwitch is also called inside an await lambda, which cannot throw checked
            // exceptions, so the interruption is rethrown as an AssertionError.
            throw new AssertionError(e);
        }
        return got[0];
    }
}
