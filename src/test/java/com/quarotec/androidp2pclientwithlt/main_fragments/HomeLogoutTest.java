package com.quarotec.androidp2pclientwithlt.main_fragments;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.quarotec.androidp2pclientwithlt.UsernameLoginActivity1;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.CloudStandInServer;

/** Logout from home (the mine page's logout button: stored login blanked, then its event) back to the login form. */
@RunWith(RobolectricTestRunner.class)
public class HomeLogoutTest {

    @Test
    public void logoutClearsTheStoredLoginAndOpensTheLoginForm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LaunchHarness.pointAtStandIn(app);
        String phone = "13800000061";
        CloudStandInServer.addAccount(phone, "Home1pass");
        boolean[] in = new boolean[1];
        CwUserClient.getInstance().Login(phone, "Home1pass", new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse response) {
                PreferencesStore.LoginConfig c = new PreferencesStore.LoginConfig();
                c.getAccessToken = ((CwUserClient.CwLoginResponse) response).data.accessToken;
                PreferencesStore.setLoginbackInfo(app, c);
                in[0] = true;
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
        await("logged in", () -> in[0]);
        LaunchHarness.start(app, new Intent(app, HomeActivity.class).putExtra("ARG_FROM", "")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

        PreferencesStoreCw.SaveLoginToken(app, "");
        EventBus.getDefault().post(EventMsg.NewMsg(66307, 0));

        awaitStarted(app, UsernameLoginActivity1.class);
        assertEquals("", PreferencesStore.getLoginbackInfo(app).getAccessToken);
    }
}
