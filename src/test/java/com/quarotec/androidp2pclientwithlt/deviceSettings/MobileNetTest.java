package com.quarotec.androidp2pclientwithlt.deviceSettings;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsSupport.device;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsSupport.open;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsSupport.stored;
import static com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.mobile_net_set.MobileNetInfoActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.mobile_net_set.MobileNetInfoNewActivity;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.web_view.HelpPageWebViewActivity;
import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import glnk.standin.StandInDevice;
import standin.CloudStandInServer;

/** The 4G items of a device's settings: the module's cards and operator, the traffic page. */
@RunWith(RobolectricTestRunner.class)
public class MobileNetTest {
    private static final String TELECOM = "89860312345678901234";
    private static final String MOBILE = "89860098765432109876";
    private Application app;

    @Before
    public void setUp() throws Exception {
        System.setProperty("h5mall.domain", CloudStandInServer.start());
        app = RuntimeEnvironment.getApplication();
        LaunchHarness.pointAtStandIn(app);
        AccountTestSupport.agree(app);
    }

    @Test
    public void dualCardOperatorChosen() throws Exception {
        DeviceManager.Device d = device("G4NEW0001", 2, "mobile_net,g4_config");
        StandInDevice.find("G4NEW0001").insertSims(TELECOM, MOBILE);
        ActivityController<DeviceSettingsActivity> settings = open(app, d);
        MobileNetInfoNewActivity g4 = tap(app, settings, settings.get().siMobileNet, MobileNetInfoNewActivity.class);

        TextView mobileIccid = g4.findViewById(R.id.tvMoblieIccid);
        await("cards read", () -> mobileIccid.getText().toString().equals(MOBILE));
        assertEquals(TELECOM.substring(0, 19), ((TextView) g4.findViewById(R.id.tvTelecomIccid)).getText().toString());
        ((SwitchButton) g4.findViewById(R.id.switchButton)).toggle(false);
        g4.findViewById(R.id.rlMobile1).performClick();
        g4.findViewById(R.id.btn_save_).performClick();

        await("operator stored, screen closed", () -> g4.isFinishing());
        assertTrue(stored("G4NEW0001", 339).contains("CurOperator=\"1\""));
        assertTrue(stored("G4NEW0001", 339).contains("Manual=\"1\""));
    }

    @Test
    public void cardInfoOpensTrafficPage() throws Exception {
        DeviceManager.Device d = device("G4OLD0001", 2, "mobile_net");
        StandInDevice.find("G4OLD0001").insertSims(MOBILE);
        ActivityController<DeviceSettingsActivity> settings = open(app, d);
        MobileNetInfoActivity g4 = tap(app, settings, settings.get().siMobileNet, MobileNetInfoActivity.class);

        TextView iccid = g4.findViewById(R.id.id_iccid);
        await("card read", () -> iccid.getText().toString().equals(MOBILE));
        g4.findViewById(R.id.btn_save).performClick();

        Intent page = AccountTestSupport.awaitStarted(app, HelpPageWebViewActivity.class);
        assertTrue(page.getStringExtra("ARG_URL").startsWith(CloudStandInServer.start() + "/h5mall/traffic4g/info?"));
        assertTrue(page.getStringExtra("ARG_URL").contains("iccid=" + MOBILE));
    }
}
