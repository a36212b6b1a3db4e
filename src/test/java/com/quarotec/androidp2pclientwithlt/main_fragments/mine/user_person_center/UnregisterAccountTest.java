package com.quarotec.androidp2pclientwithlt.main_fragments.mine.user_person_center;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.UsernameLoginActivity1;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.CloudStandInServer;

/** Unregistering the account from the user settings: confirm, SMS code and password, back to login. */
@RunWith(RobolectricTestRunner.class)
public class UnregisterAccountTest {
    private static final String PHONE = "13800000071";

    private static int login(String password) throws InterruptedException {
        AtomicInteger code = new AtomicInteger();
        CwUserClient.getInstance().Login(PHONE, password, new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse response) {
                code.set(response.code);
            }

            @Override
            public void onFail(int c, String message) {
                code.set(c);
            }
        });
        await("login answered", () -> code.get() != 0);
        return code.get();
    }

    @Test
    public void unregisterWithSmsCodeRemovesTheAccountAndReturnsToLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LaunchHarness.pointAtStandIn(app);
        CloudStandInServer.addAccount(PHONE, "Unreg1pass");
        assertEquals(CwUserClient.CODE_OK, login("Unreg1pass"));
        PreferencesStoreCw.SaveOwnerLoginPhoneNumber(app, PHONE);
        UserSettingsListActivity settings = (UserSettingsListActivity) LaunchHarness.start(app,
                new Intent(app, UserSettingsListActivity.class));

        View row = new View(settings);
        row.setTag(2);
        settings.onRootClick(row);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        form.findViewById(R.id.btn_get_ungister_code).performClick();
        await("SMS code sent", () -> CloudStandInServer.lastCaptcha(PHONE) != null);
        ((EditText) form.findViewById(R.id.et_ungister_code)).setText(CloudStandInServer.lastCaptcha(PHONE));
        ((EditText) form.findViewById(R.id.et_account_ungister_pwd)).setText("Unreg1pass");
        form.findViewById(R.id.tv_dialog_ok).performClick();

        await("done dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != form);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitStarted(app, UsernameLoginActivity1.class);
        assertEquals("", PreferencesStoreCw.GetOwnerLoginInfo(app));
        assertEquals(CloudStandInServer.NO_ACCOUNT, login("Unreg1pass"));
    }
}
