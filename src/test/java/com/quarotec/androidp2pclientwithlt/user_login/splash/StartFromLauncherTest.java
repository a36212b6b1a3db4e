/*
 * Starts the app through the launcher intent and checks where the splash sends it. Two inputs are
 * arranged first: a network that network() marks validated or not, and a login saved in
 * PreferencesStoreCw. With a good stored login, the splash must refresh the access token and open
 * HomeActivity. With no login, an expired one, no network, a reply later than six seconds, or no
 * refresh token, it must finish and open UsernameLoginActivity1. Each case reads the next screen
 * from the shadow application's queue of started intents, and starts it only when its views are
 * checked.
 */
package com.quarotec.androidp2pclientwithlt.user_login.splash;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;
import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.UsernameLoginActivity1;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.HomeActivity;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;

import java.time.Duration;
import java.util.Objects;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import standin.CloudStandInServer;

/** The app starts from the manifest's launcher: the splash logs in with a stored login or opens the login form. */
@RunWith(RobolectricTestRunner.class)
public class StartFromLauncherTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** The machine's network: validated (online) or not. */
    private void network(boolean validated) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // The capability set starts empty, so with validated false the active network carries no
        // VALIDATED capability at all.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (validated) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        // The set is attached to the active network itself, replacing whatever capabilities
        // Robolectric gave it by default.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * Parses the login JSON that PreferencesStoreCw holds into a CwLoginResponse, so the tests can
     * compare data.accessToken before and after the splash runs.
     */
    private static CwUserClient.CwLoginResponse storedLogin(Application app) {
        return JSON.parseObject(PreferencesStoreCw.GetOwnerLoginInfo(app), CwUserClient.CwLoginResponse.class);
    }

    @Test
    public void launcherShowsTheSplashThenTheLoginForm() throws Exception {
        // Checks that Robolectric built the manifest's application class, since the splash runs
        // inside it.
        assertTrue(app instanceof P2PApplication);
        network(true);

        // The launcher intent resolves to UsernameLoginActivity in this splash package, which is a
        // different class from the login form UsernameLoginActivity1 it hands over to.
        Activity splash = LaunchHarness.start(app, LaunchHarness.launcherIntent(app));
        assertEquals(UsernameLoginActivity.class, splash.getClass());
        assertTrue("the splash hands over and closes", splash.isFinishing());

        // getNextStartedActivity removes and returns the oldest intent not yet read, so this is
        // the first screen the splash started.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the splash opens the next screen", next);
        assertEquals(UsernameLoginActivity1.class.getName(), next.getComponent().getClassName());
        Activity login = LaunchHarness.start(app, next);
        View username = login.findViewById(R.id.et_username);
        assertNotNull(username);
        assertTrue(username.isShown());
        assertTrue(login.findViewById(R.id.btn_login).isShown());
    }

    @Test
    public void storedLoginRefreshesItsTokenAndOpensHome() throws Exception {
        AccountTestSupport.logIn(app, "13800000081", "Splash1pass");
        // The access token from this login is kept to prove that the splash replaced it with a
        // refreshed one.
        String oldAccess = storedLogin(app).data.accessToken;
        network(true);

        Activity splash = LaunchHarness.start(app, LaunchHarness.launcherIntent(app));

        Intent home = awaitStarted(app, HomeActivity.class);
        // An empty ARG_FROM marks home as opened by the splash; in WechatBindPhoneActivityTest the
        // same extra carries the bind screen's class name.
        assertEquals("", home.getStringExtra("ARG_FROM"));
        assertTrue(splash.isFinishing());
        String newAccess = storedLogin(app).data.accessToken;
        assertNotEquals(oldAccess, newAccess);
        // The refreshed token must land in both stores: the JSON in PreferencesStoreCw and the
        // login info in PreferencesStore.
        assertEquals(newAccess, PreferencesStore.getLoginbackInfo(app).getAccessToken);
    }

    @Test
    public void storedLoginAnsweredAfterTheTimeoutStaysOnTheLoginForm() throws Exception {
        AccountTestSupport.logIn(app, "13800000084", "Splash4pass");
        // The IoT token changes when the late login reply is handled, so this old value shows when
        // that reply has arrived.
        String oldIot = IoTCredentialManageImpl.currentIoTToken();
        network(true);

        synchronized (CloudStandInServer.class) { // the server answers only after the splash's 6 s
            LaunchHarness.start(app, LaunchHarness.launcherIntent(app));
            // The main looper is moved 6100 ms, 100 ms past the splash's 6 s wait, before the lock
            // is released and the server can reply.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6100));
        }
        awaitStarted(app, UsernameLoginActivity1.class);
        AccountTestSupport.await("late login answered", () -> !Objects.equals(oldIot, IoTCredentialManageImpl.currentIoTToken()));
        // After the late reply is seen, 500 ms more of looper time lets any screen it would open
        // be started before the queue is drained.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // Every remaining started intent is drained, and none may be HomeActivity, so a reply
        // after the timeout must not open home.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals("no home screen after the timeout", HomeActivity.class.getName(), i.getComponent().getClassName());
        }
    }

    @Test
    public void expiredStoredLoginOpensTheLoginForm() throws Exception {
        AccountTestSupport.logIn(app, "13800000082", "Splash2pass");
        // Expiring the tokens at the server makes the splash's refresh fail, and the test expects
        // the token_expired toast together with the login form.
        CloudStandInServer.expireTokens("13800000082");
        network(true);

        LaunchHarness.start(app, LaunchHarness.launcherIntent(app));

        awaitStarted(app, UsernameLoginActivity1.class);
        assertEquals(app.getString(R.string.token_expired), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineOpensTheLoginFormWithoutTheStoredLogin() throws Exception {
        // The saved login has a refresh token but no access token, so a stored login exists;
        // offline, the splash must still go to the login form.
        PreferencesStoreCw.SaveOwnerLoginToken(app, "{\"code\":200,\"data\":{\"refreshToken\":\"r\"}}");
        network(false);

        Activity splash = LaunchHarness.start(app, LaunchHarness.launcherIntent(app));

        assertTrue(splash.isFinishing());
        assertEquals(UsernameLoginActivity1.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(app.getString(R.string.current_net_unavailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedLoginWithoutRefreshTokenLeavesAfterSixSeconds() throws Exception {
        // The saved login has an access token but no refresh token, and the splash is expected to
        // leave only at its 6 s timeout.
        PreferencesStoreCw.SaveOwnerLoginToken(app, "{\"code\":200,\"data\":{\"accessToken\":\"a\"}}");
        network(true);

        Activity splash = LaunchHarness.start(app, LaunchHarness.launcherIntent(app));
        // At 5900 ms of looper time nothing has started yet; 200 ms more, 6100 ms in all, crosses
        // 6 s and the login form opens, which places the timeout between 5.9 and 6.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertNull("still waiting before 6 s", shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertTrue(splash.isFinishing());
        assertEquals(UsernameLoginActivity1.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
