package com.quarotec.androidp2pclientwithlt.user_login.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.UsernameLoginActivity1;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts from the manifest's launcher and, with nobody logged in, reaches the login form. */
@RunWith(RobolectricTestRunner.class)
public class StartFromLauncherTest {

    @Test
    public void launcherShowsTheSplashThenTheLoginForm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof P2PApplication);

        Activity splash = LaunchHarness.start(app, LaunchHarness.launcherIntent(app));
        assertEquals(UsernameLoginActivity.class, splash.getClass());
        assertTrue("the splash hands over and closes", splash.isFinishing());

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the splash opens the next screen", next);
        assertEquals(UsernameLoginActivity1.class.getName(), next.getComponent().getClassName());
        Activity login = LaunchHarness.start(app, next);
        View username = login.findViewById(R.id.et_username);
        assertNotNull(username);
        assertTrue(username.isShown());
        assertTrue(login.findViewById(R.id.btn_login).isShown());
    }
}
