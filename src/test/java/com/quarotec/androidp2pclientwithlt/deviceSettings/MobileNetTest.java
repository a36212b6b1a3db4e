/*
 * Checks the 4G parts of device settings and the third-party card launcher. The 4G tests put SIM
 * cards into a StandInDevice, open DeviceSettingsActivity and tap its mobile-net item. Here a
 * device with g4_config reaches MobileNetInfoNewActivity, and one with only mobile_net reaches
 * MobileNetInfoActivity. The third-party tests start ThirdPartyCardActivity with a hand-built card
 * and check where it forwards. The last test runs GetProService and waits for it to fill in the
 * device's card fields from a property reported to CloudStandInServer.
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
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.mobile_net_set.MobileNetInfoActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.mobile_net_set.MobileNetInfoNewActivity;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.services.GetProService;
import com.quarotec.androidp2pclientwithlt.third_party_card.ThirdPartyCardActivity;
import com.quarotec.androidp2pclientwithlt.web_view.FlowManageMentActivity;
import com.quarotec.androidp2pclientwithlt.web_view.HelpPageWebViewActivity;
import com.alibaba.fastjson.JSONObject;
import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import glnk.standin.StandInDevice;
import standin.CloudStandInServer;

/** The 4G items of a device's settings (the module's cards and operator, the traffic page) and third-party cards. */
@RunWith(RobolectricTestRunner.class)
public class MobileNetTest {
    /**
     * Two 20-character ICCIDs; the telecom field is checked against only the first 19 characters
     * of its value.
     */
    private static final String TELECOM = "89860312345678901234";
    private static final String MOBILE = "89860098765432109876";
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Points the h5mall domain at the server's address; the traffic-page test compares its URL
        // with start() again, so it relies on start() giving the same base on later calls.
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
        // The telecom ICCID is expected cut to 19 characters, that is, the 20-character TELECOM
        // value minus its last digit, while the mobile one is shown whole.
        assertEquals(TELECOM.substring(0, 19), ((TextView) g4.findViewById(R.id.tvTelecomIccid)).getText().toString());
        ((SwitchButton) g4.findViewById(R.id.switchButton)).toggle(false);
        // With the switch turned off, picking the first mobile row and saving should store
        // CurOperator and Manual both as 1 under 339.
        g4.findViewById(R.id.rlMobile1).performClick();
        g4.findViewById(R.id.btn_save_).performClick();

        // The asserts run only after the screen closes, reading what stored reports for 339.
        await("operator stored, screen closed", () -> g4.isFinishing());
        assertTrue(stored("G4NEW0001", 339).contains("CurOperator=\"1\""));
        assertTrue(stored("G4NEW0001", 339).contains("Manual=\"1\""));
    }

    @Test
    public void singleCardShown() throws Exception {
        DeviceManager.Device d = device("G4NEW0002", 2, "mobile_net,g4_config");
        StandInDevice.find("G4NEW0002").insertSims(TELECOM);
        ActivityController<DeviceSettingsActivity> settings = open(app, d);
        MobileNetInfoNewActivity g4 = tap(app, settings, settings.get().siMobileNet, MobileNetInfoNewActivity.class);

        TextView operator = g4.findViewById(R.id.id_operator);
        // With one card, the operator name the device reports is shown, and the telecom ICCID is
        // still cut to 19 characters.
        await("card read", () -> operator.getText().toString().equals("StandIn Mobile"));
        assertEquals(TELECOM.substring(0, 19), ((TextView) g4.findViewById(R.id.tvTelecomIccid)).getText().toString());
    }

    @Test
    public void cardInfoOpensTrafficPage() throws Exception {
        DeviceManager.Device d = device("G4OLD0001", 2, "mobile_net");
        StandInDevice.find("G4OLD0001").insertSims(MOBILE);
        ActivityController<DeviceSettingsActivity> settings = open(app, d);
        MobileNetInfoActivity g4 = tap(app, settings, settings.get().siMobileNet, MobileNetInfoActivity.class);

        TextView iccid = g4.findViewById(R.id.id_iccid);
        await("card read", () -> iccid.getText().toString().equals(MOBILE));
        // On this screen btn_save leads to HelpPageWebViewActivity, whose ARG_URL must be the
        // server's traffic4g info page carrying the card's iccid.
        g4.findViewById(R.id.btn_save).performClick();

        Intent page = AccountTestSupport.awaitStarted(app, HelpPageWebViewActivity.class);
        assertTrue(page.getStringExtra("ARG_URL").startsWith(CloudStandInServer.start() + "/h5mall/traffic4g/info?"));
        assertTrue(page.getStringExtra("ARG_URL").contains("iccid=" + MOBILE));
    }

    @Test
    public void thirdPartyCardMallPage() throws Exception {
        // as the player's traffic button hands on an h5mall third-party card
        CwUserClient.ThirdPartyCardH5MallBean.DataDTO.ThirdDataDTO card = new CwUserClient.ThirdPartyCardH5MallBean.DataDTO.ThirdDataDTO();
        // The redirect path is a full URL on the server; with the h5mall type the activity is
        // expected to pass it on unchanged as FlowManageMentActivity's ARG_URL.
        String page = CloudStandInServer.start() + "/h5mall/thirdcard?iccid=" + MOBILE;
        card.setRedirectPath(page);
        card.setType("h5mall");
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        ThirdPartyCardActivity.startActivity(player, card, "", "h5mall");
        ThirdPartyCardActivity third = Robolectric.buildActivity(ThirdPartyCardActivity.class,
                shadowOf(player).getNextStartedActivity()).setup().get();

        // ThirdPartyCardActivity finishes during setup and leaves behind its started intent for
        // FlowManageMentActivity.
        assertTrue(third.isFinishing());
        Intent web = shadowOf(third).getNextStartedActivity();
        assertEquals(FlowManageMentActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra(FlowManageMentActivity.ARG_URL));
    }

    @Test
    public void thirdPartyCardMiniProgramNeedsWeChat() throws Exception {
        CwUserClient.ThirdPartyCardBean.DataDTO.ThirdDataDTO card = new CwUserClient.ThirdPartyCardBean.DataDTO.ThirdDataDTO();
        card.setUserName("gh_card");
        card.setPath("pages/card?iccid=" + MOBILE);
        card.setType("wechat");
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        // With type wechat the activity needs WeChat on the device; nothing in this test installs
        // it, so the activity finishes and shows the wechat_not_installed toast.
        ThirdPartyCardActivity.startActivity(player, card, "YOUR_WECHAT_APP_ID_1", "wechat");
        ThirdPartyCardActivity third = Robolectric.buildActivity(ThirdPartyCardActivity.class,
                shadowOf(player).getNextStartedActivity()).setup().get();

        assertTrue(third.isFinishing());
        assertEquals(third.getString(R.string.wechat_not_installed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardTrafficStateQueried() throws Exception {
        AccountTestSupport.logIn(app, "13800000061", "pass1234");
        CloudStandInServer.addDevice("13800000061", "ALI4G0001", "Cam", 0);
        JSONObject sim = new JSONObject();
        sim.put("ICCID", MOBILE);
        // The card is reported as the SIMInfo2 property of the device on the server, which is
        // where the service is expected to find it.
        CloudStandInServer.reportProperty("ALI4G0001", "SIMInfo2", sim);
        DeviceManager.Device d = device("ALI4G0001", 1, "mobile_net");
        // The flag is set on the same Device object that the await reads, and it is set before the
        // service starts.
        d.isQuectelSimCardSupport = true;

        // One start command (flags 0, start id 1) is all the test sends; the service carries on by
        // itself afterwards, hence the await.
        Robolectric.buildService(GetProService.class, new Intent(app, GetProService.class)).create().startCommand(0, 1);

        // Passes once the service has copied the ICCID onto the device and marked its 4G plan
        // active.
        await("card found and its plan active", () -> MOBILE.equals(d.iccid) && d.isActiveG4);
    }
}
