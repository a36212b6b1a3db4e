/*
 * Walks the account-removal flow from login to its end. The test opens the person centre from
 * home's header and picks the settings row tagged 2. It confirms, fills the code-and-password
 * form, and checks that a wrong password is refused before the right one removes the account. It
 * then checks that the app returned to login with the stored login info cleared, and that
 * CloudStandInServer no longer logs the pair in.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.mine.user_person_center;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.awaitStarted;
import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.awaitTip;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.UsernameLoginActivity1;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.CloudStandInServer;

/** Unregistering the account from the mine page's person centre: confirm, SMS code and password (a wrong one refused), back to login. */
@RunWith(RobolectricTestRunner.class)
public class UnregisterAccountTest {
    /**
     * Used both to log in at the start and, at the end, to show the same pair no longer logs in.
     */
    private static final String PHONE = "13800000071";
    /**
     * The right password; "Wrong1pass" below differs from it, so the first submit is refused.
     */
    private static final String PASSWORD = "Unreg1pass";

    @Test
    public void unregisterWithSmsCodeRemovesTheAccountAndReturnsToLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LaunchHarness.start(app, AccountTestSupport.logIn(app, PHONE, PASSWORD))
                .findViewById(R.id.user_header_layout).performClick();
        UserSettingsListActivity settings = (UserSettingsListActivity) LaunchHarness.start(app,
                awaitStarted(app, UserSettingsListActivity.class));

        ((ViewGroup) settings.findViewById(R.id.id_add_item_root)).findViewWithTag(2).performClick();
        // The first dialog only confirms; its positive button leads to the form dialog that is
        // read after idling.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the dialog's button hands its listener to the main looper
        shadowOf(Looper.getMainLooper()).idle();
        // Read after the main looper has idled, since the form dialog exists only once the posted
        // listener has run.
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        form.findViewById(R.id.btn_get_ungister_code).performClick();
        // The code is read back from the server once it has recorded one for this phone, instead
        // of being typed in from an SMS.
        await("SMS code sent", () -> CloudStandInServer.lastCaptcha(PHONE) != null);
        ((EditText) form.findViewById(R.id.et_ungister_code)).setText(CloudStandInServer.lastCaptcha(PHONE));
        ((EditText) form.findViewById(R.id.et_account_ungister_pwd)).setText("Wrong1pass");
        // A correct code with the wrong password must bring the cancellation failure tip and leave
        // the form open for the retry below.
        form.findViewById(R.id.tv_dialog_ok).performClick();
        awaitTip(app.getString(R.string.cancellation_account_fail));
        ((EditText) form.findViewById(R.id.et_account_ungister_pwd)).setText(PASSWORD);
        form.findViewById(R.id.tv_dialog_ok).performClick();

        String done = app.getString(R.string.operation_success);
        // String.valueOf turns the dialog's message, a CharSequence, into text; it gives "null"
        // while there is no message, so the poll keeps waiting.
        await("done dialog", () -> done.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitStarted(app, UsernameLoginActivity1.class);
        // An empty string means no owner login is stored any more.
        assertEquals("", PreferencesStoreCw.GetOwnerLoginInfo(app));

        // The pair that logged in at the start now gets NO_ACCOUNT from the server.
        assertEquals("the account is gone from the cloud", CloudStandInServer.NO_ACCOUNT,
                AccountTestSupport.loginCode(PHONE, PASSWORD));
    }
}
