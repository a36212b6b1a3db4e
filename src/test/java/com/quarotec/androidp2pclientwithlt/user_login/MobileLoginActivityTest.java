/*
 * Drives the phone login screen against CloudStandInServer. Typing a phone number and clicking the
 * code button must make the server record an SMS code for that number and then disable the button.
 * A second click during the cooldown must leave the recorded code unchanged. Clicking login with
 * no code typed must show the tip asking for the phone code.
 */
package com.quarotec.androidp2pclientwithlt.user_login;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.awaitTip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.CloudStandInServer;

/** Phone login: the SMS code request with its resend cooldown, and the code the login needs. */
@RunWith(RobolectricTestRunner.class)
public class MobileLoginActivityTest {

    @Test
    public void requestsTheSmsCodeThenCoolsDownAndWantsTheCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is called before the activity starts, because the lastCaptcha checks below read
        // CloudStandInServer, so the activity's code request has to reach it.
        LaunchHarness.pointAtStandIn(app);
        // This number is not used by any other test in this document, so codes recorded for it
        // come only from this test.
        String phone = "13800000051";
        MobileLoginActivity m = (MobileLoginActivity) LaunchHarness.start(app, new Intent(app, MobileLoginActivity.class));

        m.et_phone.setText(phone);
        m.btn_get_phone_code.performClick();
        await("SMS code sent", () -> CloudStandInServer.lastCaptcha(phone) != null);
        await("cooldown shown", () -> !m.btn_get_phone_code.isEnabled());
        String first = CloudStandInServer.lastCaptcha(phone);
        m.btn_get_phone_code.performClick();
        // The recorded code still equals the first one, so the click while the button was disabled
        // produced no new code at the server.
        assertEquals("no second request while cooling down", first, CloudStandInServer.lastCaptcha(phone));
        assertFalse(m.btn_get_phone_code.isEnabled());

        m.btn_login.performClick();
        awaitTip(app.getString(R.string.tip_input_phone_code));
    }
}
