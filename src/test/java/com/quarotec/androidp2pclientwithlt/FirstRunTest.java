package com.quarotec.androidp2pclientwithlt;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.quarotec.androidp2pclientwithlt.AlarmMsgRightSelect.DevListActivity;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.lt_module.LTUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.HomeActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.mine.MyHomePageFragment;
import com.quarotec.androidp2pclientwithlt.main_fragments.monitor.DeviceListFragment2;
import com.quarotec.androidp2pclientwithlt.user_register.AccountRegisterActivity;

import java.time.Duration;

import glnk.standin.StandInDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.CloudStandInServer;

/** A fresh install started from the launcher: the agreement, a login through the form and what it hands on. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    private Application app;

    @Before
    public void newProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // each test stands for a new process: nobody has agreed and no SDK is set up yet
        GlobalData.isAgreementOk = false;
        // These are static fields, so a value left by an earlier test in the same JVM would skip
        // the agreement and SDK setup a fresh launch goes through.
        GlobalData.isNetSDKInit = false;
        LaunchHarness.pointAtStandIn(app);
    }

    /** From the launcher with nobody logged in and the network up: the splash opens the login form. */
    public static UsernameLoginActivity1 form(Application app) throws Exception {
        // Marks the active network as validated, so the splash sees the network as up.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // The splash started from the launcher intent then starts the form, which is awaited and
        // started in turn.
        LaunchHarness.start(app, LaunchHarness.launcherIntent(app));
        return (UsernameLoginActivity1) LaunchHarness.start(app, awaitStarted(app, UsernameLoginActivity1.class));
    }

    /** Logs in on the form as the user does (the agreement box ticked); home as it opens. */
    private HomeActivity logIn(UsernameLoginActivity1 form, String account, String password) throws Exception {
        form.et_username.setText(account);
        form.et_password.setText(password);
        form.cb_agreement_privacy.setChecked(true);
        form.btn_login.performClick();
        // Returns home once the login has started it; any screen started earlier is passed over.
        return (HomeActivity) LaunchHarness.start(app, awaitStarted(app, HomeActivity.class));
    }

    /** A camera bound to the account, as binding it would, that keeps its alarms in the cloud. */
    private static void camera(String account, String gid) throws Exception {
        CloudStandInServer.addDevice(account, gid, gid, 0);
        // This ability string is what the messages test waits to find in each device's caps.
        StandInDevice.put(gid, "admin", "").abilities = "alarm_push_cloud";
    }

    /** Home lists the device and stays up (a refused request would send it back to the login form). */
    public static void staysUpWith(Application app, HomeActivity home, String gid) throws InterruptedException {
        await(gid + " listed", () -> DeviceListFragment2.mDeviceInfoList.stream().anyMatch(d -> gid.equals(d.uid)));
        // 30 steps of 100 ms move the looper clock 3 s, with 20 ms real sleeps so answers from
        // other threads can land.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Drains every screen started meanwhile; a started login form fails the test, and an
        // intent without a component compares as null and passes.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(UsernameLoginActivity1.class.getName(), i.getComponent() == null ? null
                    : i.getComponent().getClassName());
        }
        assertFalse(home.isFinishing());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void aNewAccountRegistersAgreesLogsInAndHomeStaysUpWithItsTabsAndDevices() throws Exception {
        // The phone number is both the account registered and the login name.
        String phone = "13800000091";
        form(app).btn_register_bottom.performClick();
        Activity reg = LaunchHarness.start(app, awaitStarted(app, AccountRegisterActivity.class));
        type(reg, R.id.et_username, phone);
        reg.findViewById(R.id.btn_get_phone_code).performClick();
        await("SMS code sent", () -> CloudStandInServer.lastCaptcha(phone) != null);
        type(reg, R.id.et_captchar, CloudStandInServer.lastCaptcha(phone));
        type(reg, R.id.et_password, "First1pass");
        ((CheckBox) reg.findViewById(R.id.cb_agreement_privacy)).setChecked(true);
        reg.findViewById(R.id.btn_register).performClick();
        // Registering ends on the login form with the phone already filled in.
        UsernameLoginActivity1 form = (UsernameLoginActivity1) LaunchHarness.start(app,
                awaitStarted(app, UsernameLoginActivity1.class));
        assertEquals(phone, form.et_username.getText().toString());
        camera(phone, "FIRSTRUN091A");

        HomeActivity home = logIn(form, phone, "First1pass");

        ViewPager2 pages = home.findViewById(R.id.vp_home);
        // Home shows five tabs; index 4 below is the last.
        assertEquals(5, pages.getAdapter().getItemCount());
        ((BottomNavigationBar) home.findViewById(R.id.bottom_navigation_bar)).selectTab(4);
        // Tab changes reach the ViewPager2 through the looper, so the page is awaited.
        await("mine page shown", () -> pages.getCurrentItem() == 4);
        boolean mineShown = false;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // OR across all fragments: true when any one is MyHomePageFragment with its view
            // shown.
            mineShown |= f instanceof MyHomePageFragment && f.getView().isShown();
        }
        assertTrue(mineShown);
        staysUpWith(app, home, "FIRSTRUN091A");
    }

    @Test
    public void theMessagesTabsDeviceFilterListsTheDevicesAfterTheFormLogin() throws Exception {
        CloudStandInServer.addAccount("13800000092", "First2pass");
        camera("13800000092", "FIRSTRUN092A");
        camera("13800000092", "FIRSTRUN092B");
        HomeActivity home = logIn(form(app), "13800000092", "First2pass");
        // Both cameras must be listed with the ability the camera helper set.
        await("devices listed with their abilities", () -> DeviceManager.getInstance().allIpcDevices.size() == 2
                && DeviceManager.getInstance().allIpcDevices.stream().allMatch(d -> d.allCaps.contains("alarm_push_cloud")));
        // String.valueOf turns a missing config into "null", which gives false here rather than a
        // NullPointerException until the groups arrive.
        await("device groups uploaded", () -> String.valueOf(CloudStandInServer.configOf("13800000092",
                "devGroupList")).contains("FIRSTRUN092B"));

        ((BottomNavigationBar) home.findViewById(R.id.bottom_navigation_bar)).selectTab(0);
        // With tab 0 selected, the device-name view opens the device filter.
        home.findViewById(R.id.tv_dev_name).performClick();
        DevListActivity devs = (DevListActivity) LaunchHarness.start(app, awaitStarted(app, DevListActivity.class));
        ListView lv = devs.findViewById(R.id.lv_dev_msg);
        // One row per bound camera.
        assertEquals(2, lv.getAdapter().getCount());
    }

    @Test
    public void afterLogoutTheNextLoginStoresTheLtNodeAgainAndHomeStaysUp() throws Exception {
        CloudStandInServer.addAccount("13800000093", "First3pass");
        camera("13800000093", "FIRSTRUN093A");
        // Logs in, then logs out from home; the form reopens.
        logIn(form(app), "13800000093", "First3pass").findViewById(R.id.btn_logout).performClick();
        UsernameLoginActivity1 form = (UsernameLoginActivity1) LaunchHarness.start(app,
                awaitStarted(app, UsernameLoginActivity1.class));
        assertEquals("logout clears the LT node", "", PreferencesStore.getAiotInfo(app).getWebUrl);

        // The second login must fill the LT node in again.
        HomeActivity home = logIn(form, "13800000093", "First3pass");

        PreferencesStore.AiotInfo lt = PreferencesStore.getAiotInfo(app);
        // The LT URLs are rebuilt from the stored node: HTTP_URL, then the node's web part, then
        // the path.
        assertEquals(LTUserClient.LOGIN_SERVER_URL, LTUserClient.HTTP_URL + lt.getWebUrl + "/anjia/apiv2/Login");
        assertEquals(LTUserClient.PUSH_SUBSCRIPTION, LTUserClient.HTTP_URL + lt.getPushUrl + "/pda_more_api.php");
        assertEquals("CN", lt.getNodeName);
        // Ends the way the first test does, so the second login must not bounce home back to the
        // form.
        staysUpWith(app, home, "FIRSTRUN093A");
    }
}
