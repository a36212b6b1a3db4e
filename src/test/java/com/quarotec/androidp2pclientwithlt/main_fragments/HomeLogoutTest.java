/*
 * Logs an account in and starts its home screen through LaunchHarness, then clicks the logout
 * button. It then waits for the login form to start and checks that PreferencesStore's access
 * token and PreferencesStoreCw's owner login both read as empty strings.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.UsernameLoginActivity1;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Logout from home (the mine page's logout button: stored login blanked, then its event) back to the login form. */
@RunWith(RobolectricTestRunner.class)
public class HomeLogoutTest {

    @Test
    public void logoutClearsTheStoredLoginAndOpensTheLoginForm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The button is looked up on the activity that LaunchHarness returns, and clicked at once.
        LaunchHarness.start(app, AccountTestSupport.logIn(app, "13800000061", "Home1pass"))
                .findViewById(R.id.btn_logout).performClick();

        // The stored values are read only after the login activity has started, so they reflect
        // the state after logout has run.
        awaitStarted(app, UsernameLoginActivity1.class);
        assertEquals("", PreferencesStore.getLoginbackInfo(app).getAccessToken);
        assertEquals("", PreferencesStoreCw.GetOwnerLoginInfo(app));
    }
}
