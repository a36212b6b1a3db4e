/*
 * Checks both buttons of UserAnounceActivity under Robolectric. Agreeing clears the stored
 * announcement flag, sets GlobalData.isAgreementOk, finishes the screen and starts
 * UsernameLoginActivity1. After a second of main-looper time, GlobalData.isNetSDKInit must also be
 * on. Refusing only finishes the screen and leaves every one of these unchanged. Both tests rely
 * on the two static flags being reset before each run.
 */
package com.quarotec.androidp2pclientwithlt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user agreement: agreeing is recorded, opens the SDK gate and moves on to login; refusing only closes. */
@RunWith(RobolectricTestRunner.class)
public class UserAnounceActivityTest {

    private Application app;

    @Before
    public void freshStart() {
        app = RuntimeEnvironment.getApplication();
        // These GlobalData flags are static and outlive a single test, so each test starts them at
        // false; otherwise the refuse test could inherit the agree test's true values.
        GlobalData.isAgreementOk = false;
        GlobalData.isNetSDKInit = false;
    }

    @Test
    public void agreeRecordsItStartsTheSdksAndOpensLogin() {
        // A fresh app config still asks for the announcement, so the false read after the click
        // proves the click wrote it.
        assertTrue(PreferencesStore.GetAppConfig(app).isAnouncementWillShow);
        UserAnounceActivity a = Robolectric.buildActivity(UserAnounceActivity.class).setup().get();

        a.btn_agree.performClick();

        assertFalse(PreferencesStore.GetAppConfig(app).isAnouncementWillShow);
        assertTrue(GlobalData.isAgreementOk);
        assertTrue(a.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(UsernameLoginActivity1.class.getName(), next.getComponent().getClassName());
        // the Application waits for the agreement before it starts the SDKs
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // idleFor runs the main-looper tasks due within the next second, so the SDK start is only
        // checked after it has had time to run.
        assertTrue(GlobalData.isNetSDKInit);
    }

    @Test
    public void refuseOnlyCloses() {
        UserAnounceActivity a = Robolectric.buildActivity(UserAnounceActivity.class).setup().get();

        a.btn_refuse.performClick();

        assertTrue(a.isFinishing());
        assertTrue(PreferencesStore.GetAppConfig(app).isAnouncementWillShow);
        assertFalse(GlobalData.isAgreementOk);
        assertNull(shadowOf(app).getNextStartedActivity());
        // Idling for the same second as the agree test shows the SDKs stay off after a refusal,
        // not just that they have not started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(GlobalData.isNetSDKInit);
    }
}
