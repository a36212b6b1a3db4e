/*
 * Runs WeChat sign-in from the first-run login form on a machine without WeChat. After the
 * not-installed toast, answerFromWeChat delivers the code wx-code-2 as WeChat would, and this must
 * open WechatBindPhoneActivity with that code. Binding the account's phone with its SMS code and
 * password must then open HomeActivity marked as coming from the bind screen. The phone must be
 * saved, and home must stay up listing the account's device WXBIND021A.
 */
package com.quarotec.androidp2pclientwithlt.user_third_login_bind;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;

import com.quarotec.androidp2pclientwithlt.FirstRunTest;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.UsernameLoginActivity1;
import com.quarotec.androidp2pclientwithlt.UsernameLoginActivity1Test;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.deviceSettings.SettingScreens;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.main_fragments.HomeActivity;

import glnk.standin.StandInDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.CloudStandInServer;

/** WeChat sign-in from the launcher: the login form's WeChat code, then its account bound to a phone. */
@RunWith(RobolectricTestRunner.class)
public class WechatBindPhoneActivityTest {

    @Test
    public void bindsAPhoneWithItsSmsCodeAndHomeStaysUpWithTheAccountsDevices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LaunchHarness.pointAtStandIn(app);
        String phone = "13800000021";
        // The account and its device exist at the server before the bind, so the bind attaches to
        // an existing phone account and home has a device to list.
        CloudStandInServer.addAccount(phone, "Bind1pass");
        CloudStandInServer.addDevice(phone, "WXBIND021A", "Gate", 0);
        // The same device id is registered with StandInDevice under user admin, so the device home
        // lists can also answer on the device side.
        StandInDevice.put("WXBIND021A", "admin", "");
        UsernameLoginActivity1 form = FirstRunTest.form(app);
        ((CheckBox) form.findViewById(R.id.cb_agreement_privacy)).setChecked(true);
        form.findViewById(R.id.log_with_wechat).performClick();
        // no WeChat on this machine: its answer is sent as WeChat would send it
        SettingScreens.awaitToast(app.getString(R.string.wechat_not_installed));
        UsernameLoginActivity1Test.answerFromWeChat(app, 0, "wx-code-2");
        Intent intent = awaitStarted(app, WechatBindPhoneActivity.class);
        // The bind screen must receive the exact code WeChat's answer carried.
        assertEquals("wx-code-2", intent.getStringExtra(WechatBindPhoneActivity.ARG_WECHAT_CODE));
        WechatBindPhoneActivity bind = (WechatBindPhoneActivity) LaunchHarness.start(app, intent);

        bind.et_phone.setText(phone);
        bind.btn_get_phone_code.performClick();
        await("SMS code sent", () -> CloudStandInServer.lastCaptcha(phone) != null);
        // The code is read from the server after the await has seen it, so it matches the one just
        // sent for this phone.
        bind.et_phone_code.setText(CloudStandInServer.lastCaptcha(phone));
        bind.et_password.setText("Bind1pass");
        bind.btn_ok.performClick();

        Intent home = awaitStarted(app, HomeActivity.class);
        // ARG_FROM carries the class name of the screen that opened home, where the splash path
        // leaves it empty.
        assertEquals(WechatBindPhoneActivity.class.getName(), home.getStringExtra("ARG_FROM"));
        assertEquals(phone, PreferencesStoreCw.GetOwnerLoginPhoneNumber(app));
        FirstRunTest.staysUpWith(app, (HomeActivity) LaunchHarness.start(app, home), "WXBIND021A");
    }
}
