/*
 * Drives UsernameLoginActivity1, opened through LaunchHarness, against CloudStandInServer, which
 * holds one account registered in setUp. The submit helper fills account, password and the
 * agreement checkbox, then clicks login. The tests cover the accepted login (HomeActivity started,
 * login stored in both preference stores), the tip for each refusal, the password eye, and the
 * links to the local-camera and protocol screens. They also cover the WeChat path, where
 * answerFromWeChat sends a SendAuth.Resp through the SDK's message intent. Replies are awaited
 * with the AccountTestSupport helpers instead of being read at once.
 */
package com.quarotec.androidp2pclientwithlt;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.awaitStarted;
import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.awaitTip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.alibaba.fastjson.JSON;
import com.quarotec.ac18pro.wxapi.WXEntryActivity;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.deviceSettings.SettingScreens;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.HomeActivity;
import com.quarotec.androidp2pclientwithlt.protocol.UserPrivacyProtocolActivity;
import com.quarotec.androidp2pclientwithlt.protocol.UserProtocolActivity;
import com.quarotec.androidp2pclientwithlt.user_login.LocalCamConnectionTipActivity;
import com.quarotec.androidp2pclientwithlt.user_third_login_bind.WechatBindPhoneActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.CloudStandInServer;

/** The login form, opened as the splash opens it, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UsernameLoginActivity1Test {
    private static final String ACCOUNT = "13800000011";
    private static final String PASSWORD = "Right1pass";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LaunchHarness.pointAtStandIn(app);
        CloudStandInServer.addAccount(ACCOUNT, PASSWORD);
    }

    private UsernameLoginActivity1 open() throws Exception {
        // The intent is started from the Application context, not from an Activity, and Android
        // requires FLAG_ACTIVITY_NEW_TASK in that case.
        Intent intent = new Intent(app, UsernameLoginActivity1.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UsernameLoginActivity1 form = (UsernameLoginActivity1) LaunchHarness.start(app, intent);
        // Drops whatever the launch itself queued, so later awaitStarted and assertNull calls only
        // see activities the form starts.
        shadowOf(app).clearNextStartedActivities();
        return form;
    }

    private static void submit(UsernameLoginActivity1 form, String account, String password, boolean agreed) {
        form.et_username.setText(account);
        form.et_password.setText(password);
        // The checkbox is set on every call, so each submit decides the agreement on its own,
        // whatever the previous submit left checked.
        form.cb_agreement_privacy.setChecked(agreed);
        form.btn_login.performClick();
    }

    @Test
    public void rightPasswordLogsInStoresTheLoginAndOpensHome() throws Exception {
        UsernameLoginActivity1 form = open();
        submit(form, ACCOUNT, PASSWORD, true);

        Intent home = awaitStarted(app, HomeActivity.class);
        assertEquals(UsernameLoginActivity1.class.getName(), home.getStringExtra("ARG_FROM"));
        assertTrue(form.isFinishing());
        // The owner login is kept as JSON of CwLoginResponse. Its access token must equal the one
        // in PreferencesStore's login-back info, which ties both stores to the same login.
        CwUserClient.CwLoginResponse stored = JSON.parseObject(PreferencesStoreCw.GetOwnerLoginInfo(app),
                CwUserClient.CwLoginResponse.class);
        assertEquals(stored.data.accessToken, PreferencesStore.getLoginbackInfo(app).getAccessToken);
        assertEquals(ACCOUNT, PreferencesStoreCw.GetOwnerLoginPhoneNumber(app));
    }

    @Test
    public void emptyMalformedUnagreedAndWrongPasswordAreRefused() throws Exception {
        UsernameLoginActivity1 form = open();
        // All five refusals run on one form, in order: empty account, empty password, malformed
        // account, agreement unchecked, wrong password. So the form must stay usable after each
        // refusal.
        submit(form, "", PASSWORD, true);
        awaitTip(app.getString(R.string.phonenum_email_not_null));
        submit(form, ACCOUNT, "", true);
        awaitTip(app.getString(R.string.pwd_not_null));
        submit(form, "not-an-account", PASSWORD, true);
        awaitTip(app.getString(R.string.account_must_mobile_email));
        submit(form, ACCOUNT, PASSWORD, false);
        // This prompt is a toast with its own view, so the looper is run first and the text is
        // collected from that view instead of through awaitTip.
        ShadowLooper.idleMainLooper();
        assertTrue("agreement asked for",
                AccountTestSupport.texts(ShadowToast.getLatestToast().getView()).contains("《用户协议》"));
        submit(form, ACCOUNT, "Wrong1pass", true);
        // The wrong-password tip is the password_err string followed by the server's code in
        // brackets: "[" + CloudStandInServer.WRONG_PASSWORD + "]".
        awaitTip(app.getString(R.string.password_err) + "[" + CloudStandInServer.WRONG_PASSWORD + "]");

        ShadowLooper.idleMainLooper();
        // After all five refusals nothing was started, no owner login was stored and the form is
        // still open.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(TextUtils.isEmpty(PreferencesStoreCw.GetOwnerLoginInfo(app)));
        assertTrue(!form.isFinishing());
    }

    @Test
    public void passwordEyeLocalDevicesAndAgreementPages() throws Exception {
        UsernameLoginActivity1 form = open();
        // The first tap shows the password (HideReturnsTransformationMethod) and the second hides
        // it again (PasswordTransformationMethod).
        form.pwd_eye.performClick();
        assertTrue(form.et_password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        form.pwd_eye.performClick();
        assertTrue(form.et_password.getTransformationMethod() instanceof PasswordTransformationMethod);

        form.log_with_local.performClick();
        awaitStarted(app, LocalCamConnectionTipActivity.class);
        form.tv_user_agreement.performClick();
        // The agreement screen is really launched from its intent so that its toolbar back button
        // can be tapped and checked.
        Activity agreement = LaunchHarness.start(app, awaitStarted(app, UserProtocolActivity.class));
        agreement.findViewById(R.id.main_toolbar_iv_left).performClick();
        assertTrue("back leaves the agreement", agreement.isFinishing());
        form.tv_privacy.performClick();
        awaitStarted(app, UserPrivacyProtocolActivity.class);
    }

    /** WeChat's answer to a sign-in request, sent as WeChat sends it: the SDK's message intent to WXEntryActivity. */
    public static WXEntryActivity answerFromWeChat(Application app, int errCode, String code) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        // Writes the response's fields into the bundle the way SendAuth.Resp serializes them. The
        // wx_token_key entry is added next to them.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send must return true; otherwise no intent was queued and the launch below would get
        // null.
        assertTrue(MMessageActV2.send(app, args));
        // The intent that send queued on the application is taken and launched as a real
        // WXEntryActivity.
        return (WXEntryActivity) LaunchHarness.start(app, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void weChatNeedsTheAgreementIsNotInstalledThenItsCodeGoesOnToPhoneBinding() throws Exception {
        UsernameLoginActivity1 form = open();
        form.log_with_wechat.performClick();
        ShadowLooper.idleMainLooper();
        // Without the agreement checked, the WeChat tap only shows the toast with the agreement
        // title.
        assertTrue("agreement asked for",
                AccountTestSupport.texts(ShadowToast.getLatestToast().getView()).contains("《用户协议》"));
        form.cb_agreement_privacy.setChecked(true);
        form.log_with_wechat.performClick();
        // With the agreement checked the tap gets as far as the WeChat check, and the test
        // environment reports WeChat as not installed.
        SettingScreens.awaitToast(app.getString(R.string.wechat_not_installed));
        assertNull("no WeChat here: nothing is started", shadowOf(app).getNextStartedActivity());

        // An answer with errCode -2 and no code must finish the entry screen and start nothing
        // afterwards.
        assertTrue(answerFromWeChat(app, -2, null).isFinishing());
        ShadowLooper.idleMainLooper();
        assertNull("a cancelled sign-in goes nowhere", shadowOf(app).getNextStartedActivity());
        // An answer with errCode 0 passes its code unchanged to WechatBindPhoneActivity under
        // ARG_WECHAT_CODE.
        assertTrue(answerFromWeChat(app, 0, "wx-code-1").isFinishing());
        Intent bind = awaitStarted(app, WechatBindPhoneActivity.class);
        assertEquals("wx-code-1", bind.getStringExtra(WechatBindPhoneActivity.ARG_WECHAT_CODE));
    }
}
