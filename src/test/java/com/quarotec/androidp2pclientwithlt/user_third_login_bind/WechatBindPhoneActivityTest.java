package com.quarotec.androidp2pclientwithlt.user_third_login_bind;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.quarotec.androidp2pclientwithlt.UsernameLoginActivity1;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.main_fragments.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.CloudStandInServer;

/** WeChat sign-in's second step, opened as the login form opens it with the WeChat code. */
@RunWith(RobolectricTestRunner.class)
public class WechatBindPhoneActivityTest {

    @Test
    public void bindsAPhoneWithItsSmsCodeAndOpensHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LaunchHarness.pointAtStandIn(app);
        String phone = "13800000021";
        Intent intent = new Intent(app, WechatBindPhoneActivity.class)
                .putExtra(WechatBindPhoneActivity.ARG_WECHAT_CODE, "wx-code-2");
        WechatBindPhoneActivity bind = (WechatBindPhoneActivity) LaunchHarness.start(app, intent);

        bind.et_phone.setText(phone);
        bind.btn_get_phone_code.performClick();
        await("SMS code sent", () -> CloudStandInServer.lastCaptcha(phone) != null);
        bind.et_phone_code.setText(CloudStandInServer.lastCaptcha(phone));
        bind.et_password.setText("Bind1pass");
        bind.btn_ok.performClick();

        Intent home = awaitStarted(app, HomeActivity.class);
        assertEquals(WechatBindPhoneActivity.class.getName(), home.getStringExtra("ARG_FROM"));
        assertEquals(phone, PreferencesStoreCw.GetOwnerLoginPhoneNumber(app));
    }
}
