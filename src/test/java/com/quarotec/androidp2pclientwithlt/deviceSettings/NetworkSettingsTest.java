/*
 * Walks the network screens reached from DeviceSettingsActivity, using app from SettingsTestBase.
 * Most tests build a device with one ability, open settings and tap the matching item to reach its
 * screen. Each then waits for the device's current config to load, changes a field, and checks
 * what stored reports for the device afterwards. The MTU test moves its device onto the LAN list
 * and reads the value back through a LAN exchange. The last test goes the user's way from the home
 * device list through the player to NetSetActivity, once for a wired camera and once for a Wi-Fi
 * camera.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsSupport.device;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsSupport.open;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsSupport.stored;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.suke.widget.SwitchButton;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.SjLineEdit;
import com.quarotec.androidp2pclientwithlt.deviceSettings.ap_set.APSettingActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.mtu_set.MtuSettingActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.rtmp_set.RtmpSettingActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.wifi_set.WifiSettingActivity;
import com.quarotec.androidp2pclientwithlt.lan_live_player.LanDeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.net_set.NetSetActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.live_player.ipc_d40.D40Test;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.LivePlayerActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.monitor.DeviceListFragment2;
import com.quarotec.androidp2pclientwithlt.main_fragments.monitor.HomeDeviceListTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import glnk.standin.StandInDevice;
import standin.CloudStandInServer;

/** The network items of a device's settings: Wi-Fi, AP hotspot, RTMP, MTU, IP/DNS. */
public class NetworkSettingsTest extends SettingsTestBase {
    @Test
    public void wifiListPickAndPassword() throws Exception {
        // This test logs in and registers the device on the server itself before building it.
        AccountTestSupport.logIn(app, "13800000011", "pass1234");
        CloudStandInServer.addDevice("13800000011", "WIFI00001", "Cam", 0);
        DeviceManager.Device d = device("WIFI00001", 1, "wireless_station");
        // There is one access point, so the list must reach exactly one row before the tap.
        StandInDevice.find("WIFI00001").addAccessPoint("Office", "WPA2PSK", 90);
        ActivityController<DeviceSettingsActivity> settings = open(app, d);
        WifiSettingActivity wifi = tap(app, settings, settings.get().siChangeWifi, WifiSettingActivity.class);

        ViewGroup list = wifi.findViewById(R.id.id_wifi_list_container);
        await("access points listed", () -> list.getChildCount() == 1);
        DeviceSettingsSupport.click(list.getChildAt(0));
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        // The password goes into the first EditText of the dialog the row opens; the positive
        // button then sends the join.
        AccountTestSupport.find(input.getWindow().getDecorView(), EditText.class, null).setText("secret123");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Both the network name and the password must appear in what stored reports under 301
        // before the success tip is checked.
        await("device joins Office", () -> stored("WIFI00001", 301).contains("ESSID=\"Office\"")
                && stored("WIFI00001", 301).contains("secret123"));
        AccountTestSupport.awaitTip(wifi.getString(R.string.tip_wifi_set_config_success));
    }

    @Test
    public void apHotspot() throws Exception {
        DeviceManager.Device d = device("APSET0001", 2, "wifi_ap");
        ActivityController<DeviceSettingsActivity> settings = open(app, d);
        APSettingActivity ap = tap(app, settings, settings.get().siChangeAp, APSettingActivity.class);

        Button ok = ap.findViewById(R.id.btn_ok);
        // The test waits for the OK label, which it takes as the sign that the AP config has been
        // read, before editing any fields.
        await("AP config read", () -> ok.getText().toString().equals(ap.getString(R.string.ok)));
        ((SwitchButton) ap.findViewById(R.id.sb_enable)).setChecked(true);
        ((SjLineEdit) ap.findViewById(R.id.le_ssid)).setContent("CamAP");
        ((SjLineEdit) ap.findViewById(R.id.le_pwd)).setContent("hotspot88");
        // Sends the switch, SSID and password set just above; both strings must then appear under
        // 316.
        ok.performClick();

        await("hotspot stored", () -> stored("APSET0001", 316).contains("CamAP")
                && stored("APSET0001", 316).contains("hotspot88"));
    }

    @Test
    public void rtmpPush() throws Exception {
        DeviceManager.Device d = device("RTMP00001", 2, "support_rtmp");
        ActivityController<DeviceSettingsActivity> settings = open(app, d);
        RtmpSettingActivity rtmp = tap(app, settings, settings.get().siRtmpSet, RtmpSettingActivity.class);

        Button ok = rtmp.findViewById(R.id.btn_ok);
        await("RTMP config read", () -> ok.getText().toString().equals(rtmp.getString(R.string.ok)));
        ((SwitchButton) rtmp.findViewById(R.id.sb_enable)).setChecked(true);
        ((SjLineEdit) rtmp.findViewById(R.id.le_server)).setContent("live.example.net");
        ((SjLineEdit) rtmp.findViewById(R.id.le_server_port)).setContent("1935");
        ((SjLineEdit) rtmp.findViewById(R.id.le_app_name)).setContent("live");
        ((SjLineEdit) rtmp.findViewById(R.id.le_stream_id)).setContent("cam1");
        // All four fields are filled before OK; the test then needs the server host under 600 and
        // the screen closed.
        ok.performClick();

        await("RTMP stored, screen closed", () -> stored("RTMP00001", 600).contains("live.example.net")
                && rtmp.isFinishing());
    }

    @Test
    public void mtuOfLanDevice() throws Exception {
        DeviceManager.Device d = device("LANMTU001", 2, "set_mtu");
        // The device is taken off the cloud list and put on LanDeviceManager's list with
        // isLanDevice and a handle, so settings reach it as a LAN device.
        DeviceManager.getInstance().allDevices.remove(d);
        d.isLanDevice = true;
        d.lanUserHandle = 7;
        LanDeviceManager.getInstance().lanDeviceList.add(d);
        Activity lanList = Robolectric.buildActivity(Activity.class).setup().get();
        // Started the way the LAN list would start it, with the uid, abilities, 1 and the device
        // type, then built from the recorded intent.
        DeviceSettingsActivity.startActivity(lanList, d.uid, d.allCaps, 1, d.devType);
        ActivityController<DeviceSettingsActivity> settings = Robolectric.buildActivity(DeviceSettingsActivity.class,
                shadowOf(lanList).getNextStartedActivity()).setup().visible();
        MtuSettingActivity mtu = tap(app, settings, settings.get().siNetSet, MtuSettingActivity.class);

        EditText value = mtu.findViewById(R.id.et_mtu_value);
        // 1500 is the value shown before any change, once the device's MTU has been read.
        await("MTU read", () -> value.getText().toString().equals("1500"));
        value.setText("1450");
        mtu.findViewById(R.id.btn_ok).performClick();
        // Reads the MTU back with a LanSettingCtrl request sent to the device through
        // StandInDevice.exchange rather than through stored, matching the LAN path the screen
        // used.
        await("MTU stored", () -> StandInDevice.exchange("LANMTU001", LanSettingCtrl.generateAJNormalConfigString(0,
                LanSettingCtrl.MSG_CONTROL, 1120, null)).contains("MtuValue=\"1450\""));
    }

    @Test
    public void ipAndDnsOfTheCamerasLinkShownMtuSaved() throws Exception {
        CloudStandInServer.addAccount("13800000012", "List1pass");
        CloudStandInServer.addDevice("13800000012", "NETSET001", "Hall", 0);
        CloudStandInServer.addDevice("13800000012", "NETSET002", "Porch", 0);
        // Both cameras get set_mtu; only NETSET002 reports NetworkType 1, so the loop covers one
        // camera of each link kind.
        StandInDevice.put("NETSET001", "admin", "").abilities = "set_mtu";   // wired
        StandInDevice porch = StandInDevice.put("NETSET002", "admin", "");
        porch.abilities = "set_mtu";
        porch.setProperty("NetworkType", 1);   // on Wi-Fi
        DeviceListFragment2 list = HomeDeviceListTest.shown("13800000012", 2);
        // Each device's netWorkType must match what it reports, 1 for the Wi-Fi camera and 0 for
        // the wired one, before any row is tapped.
        await("links reported", () -> DeviceManager.getInstance().findDeviceFromUid("NETSET002").netWorkType == 1
                && DeviceManager.getInstance().findDeviceFromUid("NETSET001").netWorkType == 0);

        // Each entry holds the row label, the uid, and the IP that the screen must show for that
        // camera's link.
        for (String[] cam : new String[][]{{"Hall", "NETSET001", "192.168.1.64"}, {"Porch", "NETSET002", "192.168.1.65"}}) {
            Thread.sleep(1000);   // the list takes one tap a second
            HomeDeviceListTest.row(list, cam[0]).findViewById(R.id.item_root).performClick();
            // Each screen is started through LaunchHarness from the intent the previous screen
            // sent, as the app itself would open them.
            Activity player = LaunchHarness.start(app, AccountTestSupport.awaitStarted(app, LivePlayerActivity.class));
            D40Test.tap(player.findViewById(R.id.btn_settings));
            DeviceSettingsActivity settings = (DeviceSettingsActivity) LaunchHarness.start(app,
                    AccountTestSupport.awaitStarted(app, DeviceSettingsActivity.class));
            DeviceSettingsSupport.click(settings.siNetSet);
            NetSetActivity net = (NetSetActivity) LaunchHarness.start(app, AccountTestSupport.awaitStarted(app, NetSetActivity.class));

            TextView ip = net.findViewById(R.id.tvIpAddress);
            await("IP of its link read", () -> ip.getText().toString().equals(cam[2]));
            // Both cameras show the same first DNS.
            assertEquals("192.168.1.1", ((TextView) net.findViewById(R.id.tvDns1)).getText().toString());
            ((EditText) net.findViewById(R.id.et_mtu_value)).setText("1420");
            net.findViewById(R.id.btn_ok).performClick();
            // The MTU entered here must end up inside the text stored under 300, and saving closes
            // the screen.
            await("MTU stored in the network config, screen closed", () -> stored(cam[1], 300).contains("MTU=\"1420\"")
                    && net.isFinishing());
        }
    }
}
