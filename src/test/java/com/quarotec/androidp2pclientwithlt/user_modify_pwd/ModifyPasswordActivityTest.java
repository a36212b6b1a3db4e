/*
 * Logs in, opens the person centre from the home header, and from the settings list opens the
 * password screen. There the password is changed with the SMS code that CloudStandInServer
 * recorded. Afterwards the app must return to UsernameLoginActivity1 with the stored login
 * cleared, and the new password must log in at the server.
 */
package com.quarotec.androidp2pclientwithlt.user_modify_pwd;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.UsernameLoginActivity1;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.mine.user_person_center.UserSettingsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.CloudStandInServer;

/** Changing the password from the mine page's person centre after a login. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

    @Test
    public void newPasswordWithSmsCodeEndsTheSessionAndIsTheOneThatLogsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String phone = "13800000041";
        // The intent that logIn returns is started, and clicking the user header on that screen
        // opens UserSettingsListActivity.
        LaunchHarness.start(app, AccountTestSupport.logIn(app, phone, "Older1pass"))
                .findViewById(R.id.user_header_layout).performClick();
        // Each screen is started from the intent it was awaited by, so the next step acts on the
        // live activity.
        Activity settings = LaunchHarness.start(app, awaitStarted(app, UserSettingsListActivity.class));
        ((ViewGroup) settings.findViewById(R.id.id_add_item_root)).findViewWithTag(1).performClick();
        ModifyPasswordActivity m = (ModifyPasswordActivity) LaunchHarness.start(app,
                awaitStarted(app, ModifyPasswordActivity.class));

        // The screen fills in the logged-in account's phone by itself, so no number is typed here.
        assertEquals("the account's phone shown", phone, m.et_phone.getText().toString());
        m.btn_get_phone_code.performClick();
        await("SMS code sent", () -> CloudStandInServer.lastCaptcha(phone) != null);
        // The code is read back from the server only after the await, so the typed code is the one
        // just sent.
        m.et_phone_code.setText(CloudStandInServer.lastCaptcha(phone));
        m.et_new_pwd.setText("Newer1pass");
        m.btn_ok.performClick();

        awaitStarted(app, UsernameLoginActivity1.class);
        assertEquals("", PreferencesStoreCw.GetOwnerLoginInfo(app));
        // loginCode asks the server directly, so this checks the changed password itself rather
        // than anything the app stored.
        assertEquals(CwUserClient.CODE_OK, AccountTestSupport.loginCode(phone, "Newer1pass"));
    }
}
