/*
 * Drives sign-in from one form. onCreate binds the views, registers for bus events and routes
 * every clickable to onClick, while the checkbox records consent in the app config and a global
 * flag. The login and WeChat actions pass agreed and then afterSdkInit, which polls the SDK-ready
 * flag on mHandle. login chains the account-server call, the IoT auth-code login and the
 * post-login saves before opening home. onDestroy drops pending polls and the bus registration, so
 * no retry or event reaches the closed screen.
 */
package com.quarotec.androidp2pclientwithlt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.HomeActivity;
import com.quarotec.androidp2pclientwithlt.new_module.util.VerifierUtil;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.protocol.UserPrivacyProtocolActivity;
import com.quarotec.androidp2pclientwithlt.protocol.UserProtocolActivity;
import com.quarotec.androidp2pclientwithlt.user_login.LocalCamConnectionTipActivity;
import com.quarotec.androidp2pclientwithlt.user_modify_pwd.ModifyPasswordActivity;
import com.quarotec.androidp2pclientwithlt.user_register.AccountRegisterActivity;
import com.quarotec.androidp2pclientwithlt.user_third_login_bind.WechatBindPhoneActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import deadline.statebutton.StateButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The account login form (user name and password, WeChat, local devices, register, agreement),
 * opened by the splash when nobody is logged in and after logout. Its views are bound by
 * UsernameLoginActivity1_ViewBinding. Ticking the agreement box agrees as UserAnounceActivity's agree
 * does (P2PApplication then sets the SDKs up); login and WeChat wait for that setup. A login signs in
 * at the owner-account server (CwUserClient, which stores the login), then at the IoT platform with
 * the returned auth code, as the splash's auto login does, loads the account configs (device groups)
 * as the WeChat bind screen does, and opens home. A WeChat sign-in's code (EventMsg LTP2P_LOGIN_WITH_WEIXIN_CODE from
 * WXEntryActivity) goes on to WechatBindPhoneActivity.
 */
public class UsernameLoginActivity1 extends BaseActivity implements View.OnClickListener {
    /**
     * Also sent as the state value of the WeChat auth request.
     */
    private static final String TAG = "UsernameLoginActivity1";
    /** Letters and digits mixed, 8 to 64 of them (with "_"), as the bind and register screens check. */
    private static final String PWD_STRONG = "^(?![0-9]+$)(?![a-zA-Z]+$)(?![A-Za-z]+$)(?![_]+$)[0-9_A-Za-z]{8,64}$";

    /**
     * Package-visible view fields that the binding class assigns; they stay null until
     * ButterKnife.bind runs in onCreate.
     */
    RelativeLayout toolbar_normal;
    Button main_toolbar_iv_left;
    Button main_toolbar_iv_right;
    TextView toolbar_title;
    EditText et_username;
    EditText et_password;
    TextView tv_pwd_forget;
    ResizableImageView pwd_eye;
    StateButton btn_login;
    ImageView log_with_wechat;
    ImageView log_with_local;
    StateButton btn_register_bottom;
    TextView tv_register;
    CheckBox cb_agreement_privacy;
    TextView tv_user_agreement;
    TextView tv_privacy;
    LinearLayout ll_agreement;
    /**
     * True while the password shows as plain text; it starts false to match the masking set in
     * onCreate.
     */
    boolean mPwdVisible = false;
    /**
     * Created with the activity, so it posts to the main looper; it carries afterSdkInit's retries
     * and is cleared in onDestroy.
     */
    Handler mHandle = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_username_login);
        // Must follow setContentView, since the binding searches the decor view; every view field
        // used below depends on it.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; while registered, Event receives the WeChat
        // code.
        EventBus.getDefault().register(this);

        toolbar_title.setText(R.string.login_phone_email);
        main_toolbar_iv_left.setVisibility(View.GONE);
        main_toolbar_iv_right.setVisibility(View.GONE);
        et_username.setHint(R.string.login_phone_email);
        et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The last account that logged in, registered or bound a phone.
        et_username.setText(PreferencesStoreCw.GetOwnerLoginPhoneNumber(this));
        // A GONE view cannot be tapped, so its click listener set below never fires in that case.
        if (!P2PDefines.CwWeChatLoginEnable) {
            log_with_wechat.setVisibility(View.GONE);
        }

        btn_login.setOnClickListener(this);
        pwd_eye.setOnClickListener(this);
        tv_pwd_forget.setOnClickListener(this);
        log_with_wechat.setOnClickListener(this);
        log_with_local.setOnClickListener(this);
        btn_register_bottom.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_user_agreement.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);
        // Only ticking acts: unticking later neither resets isAgreementOk nor restores the saved
        // announcement flag.
        cb_agreement_privacy.setOnCheckedChangeListener((box, checked) -> {
            if (checked) {
                // as UserAnounceActivity's agree: recorded, and the SDKs' setup may start
                PreferencesStore.CAppConfig appConfig = PreferencesStore.GetAppConfig(this);
                appConfig.isAnouncementWillShow = false;
                PreferencesStore.SetAppConfig(this, appConfig);
                GlobalData.isAgreementOk = true;
            }
        });
    }

    /** Whether the agreement box is ticked; asks for it when not. */
    private boolean agreed() {
        // The toast shows on every check that fails, so each tap made without the box ticked warns
        // again.
        if (!cb_agreement_privacy.isChecked()) {
            ToastUtils.showShort("请先勾选《隐私政策》和《用户协议》!");
        }
        return cb_agreement_privacy.isChecked();
    }

    /** Runs next once P2PApplication has set the SDKs up after the agreement, checking every 100 ms as UserAnounceActivity's mWaitInitRun does. */
    private void afterSdkInit(final Runnable next) {
        // When setup is already done, next runs at once inside the click. Otherwise the check
        // repeats every 100 ms, with no limit, until the flag is set or onDestroy removes the
        // pending callback.
        if (GlobalData.isNetSDKInit) {
            next.run();
        } else {
            mHandle.postDelayed(() -> afterSdkInit(next), 100);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending afterSdkInit retries, so no login or WeChat request starts after the
        // screen is gone.
        mHandle.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        // Other event types are ignored. The body is cast to String, so this event must carry the
        // code as text.
        if (msg._msg_type == EventMsg.LTP2P_LOGIN_WITH_WEIXIN_CODE) {
            // The WeChat auth code: the account it belongs to is bound to a phone next.
            Intent intent = new Intent(this, WechatBindPhoneActivity.class);
            intent.putExtra(WechatBindPhoneActivity.ARG_WECHAT_CODE, (String) msg._msg_body);
            ActivityUtils.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                String account = et_username.getText().toString();
                String password = et_password.getText().toString();
                // Checks run in order and stop at the first failure: empty account, empty
                // password, neither phone nor e-mail format, then the agreement. Each of the first
                // three shows its own 2000 ms error tip.
                if (TextUtils.isEmpty(account)) {
                    TipDialog.show(this, getString(R.string.phonenum_email_not_null), TipDialog.TYPE.ERROR).setTipTime(2000);
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    TipDialog.show(this, getString(R.string.pwd_not_null), TipDialog.TYPE.ERROR).setTipTime(2000);
                    return;
                }
                if (!VerifierUtil.validatePhoneNumber(account) && !VerifierUtil.validateEmailNumber(account)) {
                    TipDialog.show(this, getString(R.string.account_must_mobile_email), TipDialog.TYPE.ERROR).setTipTime(2000);
                    return;
                }
                if (!agreed()) {
                    return;
                }
                // Judged before login and kept in GlobalData; a weak password still logs in. For
                // example, "abc12345" matches, so it is not weak. "abcdefgh" fails the
                // letters-only lookahead and "abc1234" is under 8 characters, so both are flagged
                // weak.
                GlobalData.isPasswordWeak = !RegexUtils.isMatch(PWD_STRONG, password);
                // account and password are captured now, so edits made while waiting for the SDK
                // do not change what is sent.
                afterSdkInit(() -> login(account, password));
                break;
            case R.id.pwd_eye:
                mPwdVisible = !mPwdVisible;
                // The length is read before the switch, and setSelection(pos) afterwards puts the
                // caret at the end of the text.
                int pos = et_password.length();
                if (mPwdVisible) {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwd_eye.setImageResource(R.drawable.eye_visible);
                } else {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwd_eye.setImageResource(R.drawable.eye_invisible);
                }
                et_password.setSelection(pos);
                break;
            case R.id.tv_pwd_forget:
                ActivityUtils.startActivity(ModifyPasswordActivity.class);
                break;
            case R.id.log_with_wechat:
                if (!agreed()) {
                    return;
                }
                // the WeChat API is made with the SDKs
                afterSdkInit(() -> {
                    // Checked inside the wait because mWxApi is only usable after setup, so the
                    // not-installed toast appears after setup is done.
                    if (!P2PApplication.mWxApi.isWXAppInstalled()) {
                        ToastUtils.showShort(R.string.wechat_not_installed);
                        return;
                    }
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // The auth result is not handled here; its code arrives later through Event.
                    req.state = TAG;
                    P2PApplication.mWxApi.sendReq(req);
                });
                break;
            case R.id.log_with_local:
                ActivityUtils.startActivity(LocalCamConnectionTipActivity.class);
                break;
            case R.id.btn_register_bottom:
            // Both register controls open the same screen.
            case R.id.tv_register:
                ActivityUtils.startActivity(AccountRegisterActivity.class);
                break;
            case R.id.tv_user_agreement: {
                // The agreement and privacy cases differ only in the screen opened, the page
                // address and the title.
                Intent intent = new Intent(this, UserProtocolActivity.class);
                intent.putExtra("ARG_URL", "https://protocol.example/h5mall/protocol/userProtocol/page.html");
                intent.putExtra("ARG_TITLE", getString(R.string.login_user_title));
                ActivityUtils.startActivity(intent);
                break;
            }
            case R.id.tv_privacy: {
                Intent intent = new Intent(this, UserPrivacyProtocolActivity.class);
                intent.putExtra("ARG_URL", "https://protocol.example/h5mall/protocol/userPrivacy/page.html");
                intent.putExtra("ARG_TITLE", getString(R.string.login_privacy_title));
                ActivityUtils.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /** Owner-account login, then the IoT login with its auth code; home on success. */
    private void login(final String account, final String password) {
        // Every outcome below dismisses this dialog: IoT success, IoT failure and account-server
        // failure.
        final TipDialog wait = WaitDialog.show(this, getString(R.string.tip_waitting));
        CwUserClient.getInstance().Login(account, password, new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse response) {
                // The cast relies on Login answering success with a CwLoginResponse; rsp is final
                // so the nested callback can read the auth code, domain and tokens.
                final CwUserClient.CwLoginResponse rsp = (CwUserClient.CwLoginResponse) response;
                // Second step: the account server's auth code signs in at the IoT platform. The
                // code below runs only after both steps succeed, or after one of them fails.
                LoginBusiness.authCodeLogin(rsp.data.authCode, new ILoginCallback() {
                    @Override
                    public void onLoginSuccess() {
                        wait.doDismiss();
                        PreferencesStore.CAppConfig appConfig = PreferencesStore.GetAppConfig(P2PApplication.getInstance());
                        appConfig.isAnouncementWillShow = false;
                        PreferencesStore.SetAppConfig(P2PApplication.getInstance(), appConfig);
                        // Clears the logout and no-network flags, so these globals read as logged
                        // in and online when home opens.
                        GlobalData.isLogout = false;
                        GlobalData.CURRENT_NET_WORK_UNAVAILABLE = false;
                        GlobalData.h5MallDomain = rsp.data.h5mallDomain;
                        CwUserClient.keepTokens(rsp);
                        PreferencesStore.setAppUpgrade(P2PApplication.getInstance(), true);
                        // Account and password are saved only after both logins succeed, so a
                        // failed attempt leaves the stored account unchanged; onCreate shows this
                        // number next time.
                        PreferencesStoreCw.SaveOwnerLoginPhoneNumber(UsernameLoginActivity1.this, account);
                        PreferencesStoreCw.SaveOwnerLoginPhonePwd(UsernameLoginActivity1.this, password);
                        // the account's device groups, kept under its phone number
                        WechatBindPhoneActivity.getAccountGroupData();

                        Intent intent = new Intent(UsernameLoginActivity1.this, HomeActivity.class);
                        intent.putExtra("ARG_FROM", UsernameLoginActivity1.class.getName());
                        ActivityUtils.startActivity(intent);
                        // finish removes the login form, so going back from home does not return
                        // to it.
                        finish();
                    }

                    @Override
                    public void onLoginFailed(int errorCode, String errorMsg) {
                        wait.doDismiss();
                        // Shows the IoT message with its code in brackets, as "msg[code]".
                        TipDialog.show(UsernameLoginActivity1.this, errorMsg + "[" + errorCode + "]", TipDialog.TYPE.ERROR)
                                .setTipTime(2000).setTip(R.drawable.fail);
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                wait.doDismiss();
                String tip;
                // Codes are mapped in order: the network error to its text, 100101001 to the
                // no-user text and 100101002 to the wrong-password text, the last two with the
                // code appended. Any other code shows the server message, so code 5 with the
                // message "busy" shows "busy[5]".
                if (code == CwUserClient.ERR_NETWORK) {
                    tip = getString(R.string.login_network_error);
                } else if (code == 100101001) {
                    tip = getString(R.string.auth_err_nouser) + "[" + code + "]";
                } else if (code == 100101002) {
                    tip = getString(R.string.password_err) + "[" + code + "]";
                } else {
                    tip = msg + "[" + code + "]";
                }
                TipDialog.show(UsernameLoginActivity1.this, tip, TipDialog.TYPE.ERROR).setTipTime(2000).setTip(R.drawable.fail);
            }
        });
    }
}
