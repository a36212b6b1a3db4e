/*
 * Opens the registration screen with the app pointed at CloudStandInServer and checks that the
 * user agreement link opens UserProtocolActivity. It then registers a phone number with the SMS
 * code the server recorded, a password and the privacy box ticked. The login form must come next,
 * with the new phone saved as the owner's login number.
 */
package com.quarotec.androidp2pclientwithlt.user_register;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.UsernameLoginActivity1;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.protocol.UserProtocolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.CloudStandInServer;

/** Registration, opened from the login form's register button. */
@RunWith(RobolectricTestRunner.class)
public class AccountRegisterActivityTest {

    @Test
    public void registersWithTheSmsCodeAndReturnsToLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LaunchHarness.pointAtStandIn(app);
        String phone = "13800000031";
        AccountRegisterActivity reg = (AccountRegisterActivity) LaunchHarness.start(app,
                new Intent(app, AccountRegisterActivity.class));

        // Only the started intent is awaited, not run, so reg stays the activity being filled in
        // after the agreement link is clicked.
        reg.findViewById(R.id.tv_user_agreement).performClick();
        awaitStarted(app, UserProtocolActivity.class);

        reg.et_username.setText(phone);
        reg.btn_get_phone_code.performClick();
        await("SMS code sent", () -> CloudStandInServer.lastCaptcha(phone) != null);
        // The code is taken from the server once the await sees it, so the typed code matches the
        // one issued for this number.
        reg.et_captchar.setText(CloudStandInServer.lastCaptcha(phone));
        reg.et_password.setText("Regist1pass");
        ((CheckBox) reg.findViewById(R.id.cb_agreement_privacy)).setChecked(true);
        reg.btn_register.performClick();

        awaitStarted(app, UsernameLoginActivity1.class);
        // The phone number is the value saved after registering, so the login form can offer it.
        assertEquals(phone, PreferencesStoreCw.GetOwnerLoginPhoneNumber(app));
    }
}
