package com.quarotec.androidp2pclientwithlt.user_modify_pwd;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.quarotec.androidp2pclientwithlt.UsernameLoginActivity1;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.CloudStandInServer;

/** Changing the password, opened as home opens it on a weak password. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

    @Test
    public void newPasswordWithSmsCodeEndsTheSessionAndIsTheOneThatLogsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LaunchHarness.pointAtStandIn(app);
        String phone = "13800000041";
        CloudStandInServer.addAccount(phone, "old");
        PreferencesStoreCw.SaveOwnerLoginToken(app, "{\"code\":200}");
        ModifyPasswordActivity m = (ModifyPasswordActivity) LaunchHarness.start(app,
                new Intent(app, ModifyPasswordActivity.class).putExtra(ModifyPasswordActivity.ARG_FROM_WEEK_PWD, true));

        m.et_phone.setText(phone);
        m.btn_get_phone_code.performClick();
        await("SMS code sent", () -> CloudStandInServer.lastCaptcha(phone) != null);
        m.et_phone_code.setText(CloudStandInServer.lastCaptcha(phone));
        m.et_new_pwd.setText("Newer1pass");
        m.btn_ok.performClick();

        awaitStarted(app, UsernameLoginActivity1.class);
        assertEquals("", PreferencesStoreCw.GetOwnerLoginInfo(app));
        AtomicInteger code = new AtomicInteger();
        CwUserClient.getInstance().Login(phone, "Newer1pass", new CwUserClient.SubscriberListener() {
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
        assertEquals(CwUserClient.CODE_OK, code.get());
    }
}
