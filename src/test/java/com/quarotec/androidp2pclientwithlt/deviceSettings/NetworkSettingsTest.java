package com.quarotec.androidp2pclientwithlt.deviceSettings;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsSupport.device;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsSupport.open;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsSupport.stored;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsSupport.tap;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.suke.widget.SwitchButton;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.SjLineEdit;
import com.quarotec.androidp2pclientwithlt.deviceSettings.ap_set.APSettingActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.wifi_set.WifiSettingActivity;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import glnk.standin.StandInDevice;
import standin.CloudStandInServer;

/** The network items of a device's settings: Wi-Fi, AP hotspot, RTMP, MTU, IP/DNS. */
@RunWith(RobolectricTestRunner.class)
public class NetworkSettingsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LaunchHarness.pointAtStandIn(app);
        AccountTestSupport.agree(app);
    }

    private static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), cls);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    public void wifiListPickAndPassword() throws Exception {
        AccountTestSupport.logIn(app, "13800000011", "pass1234");
        CloudStandInServer.addDevice("13800000011", "WIFI00001", "Cam", 0);
        DeviceManager.Device d = device("WIFI00001", 1, "wireless_station");
        StandInDevice.find("WIFI00001").addAccessPoint("Office", "WPA2PSK", 90);
        ActivityController<DeviceSettingsActivity> settings = open(app, d);
        WifiSettingActivity wifi = tap(app, settings, settings.get().siChangeWifi, WifiSettingActivity.class);

        ViewGroup list = wifi.findViewById(R.id.id_wifi_list_container);
        await("access points listed", () -> list.getChildCount() == 1);
        DeviceSettingsSupport.click(list.getChildAt(0));
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        find(input.getWindow().getDecorView(), EditText.class).setText("secret123");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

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
        await("AP config read", () -> ok.getText().toString().equals(ap.getString(R.string.ok)));
        ((SwitchButton) ap.findViewById(R.id.sb_enable)).setChecked(true);
        ((SjLineEdit) ap.findViewById(R.id.le_ssid)).setContent("CamAP");
        ((SjLineEdit) ap.findViewById(R.id.le_pwd)).setContent("hotspot88");
        ok.performClick();

        await("hotspot stored", () -> stored("APSET0001", 316).contains("CamAP")
                && stored("APSET0001", 316).contains("hotspot88"));
    }
}
