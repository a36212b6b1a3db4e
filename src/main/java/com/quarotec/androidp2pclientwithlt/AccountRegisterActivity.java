/*
 * Runs the account registration screen: it picks one of two layouts from a build-time flag, binds
 * the view fields, and checks the password against two patterns on every edit. It also requests a
 * captcha for the entered username, then blocks repeat requests with a 60-second on-button
 * countdown. It submits the username, password and captcha, and maps each numeric failure code to
 * its own message. State shared across callbacks is mGetCodeLimitSecond, which both gates captcha
 * requests and drives the countdown, and mPwdVisible, which tracks the eye toggle.
 * ButterKnife.bind must run after setContentView and before any bound field is touched.
 */
package com.quarotec.androidp2pclientwithlt;

import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import deadline.statebutton.StateButton;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;

/**
 * 账号注册页面
 */
public class AccountRegisterActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Log tag shared by every log call in this activity.
     */
    private static final String TAG = "AccountRegisterActivity";
    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.et_username)
    EditText et_username;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_captchar)
    EditText et_captchar;
    @BindView(R.id.pwd_limit_1)
    ResizableImageView pwd_limit_1;
    @BindView(R.id.pwd_limit_2)
    ResizableImageView pwd_limit_2;
    @BindView(R.id.btn_register)
    StateButton btn_register;
    @BindView(R.id.pwd_eye)
    ResizableImageView pwd_eye;
    @BindView(R.id.btn_get_phone_code)
    StateButton btn_get_phone_code;

    /**
     * Icon font loaded in onCreate and applied to the back button, so the icon_back string draws
     * as a glyph instead of text.
     */
    Typeface mIconFont;

    /**
     * Seconds left before another captcha may be requested; 0 means a request is allowed, a
     * successful request sets it to 60, and the countdown runnable lowers it once per second.
     */
    int mGetCodeLimitSecond = 0;

    /**
     * False means the password is masked; only the pwd_eye click flips it.
     */
    boolean mPwdVisible = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is chosen by a compile-time constant, so both layouts must contain every id
        // bound below or binding fails at startup.
        if(P2PDefines.APP_CUSTOM_TYPE_FN == 0){
            setContentView(R.layout.activity_account_register_hbcaihong);
        }else{
            setContentView(R.layout.activity_account_register);
        }
        // Must follow setContentView because the binding looks the views up in the window content
        // that was just set.
        ButterKnife.bind(this);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(AccountRegisterActivity.this);
        StatusBarUtil.hideFakeStatusBarView(this);



        // The font path comes from P2PDefines, and the asset must exist there for createFromAsset
        // to succeed.
        mIconFont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconFont);
        main_toolbar_iv_left.setText(R.string.icon_back);//返回按钮
        toolbar_title.setText(R.string.register_account);//标题
        main_toolbar_iv_left.setOnClickListener(this);

        btn_register.setOnClickListener(this);
        btn_get_phone_code.setOnClickListener(this);
        pwd_eye.setOnClickListener(this);

        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            //8～64位，数字、字母、下划线
            //8～64位，数字、字母、下划线，且不能全为数字、全为字母或全为下划线
            @Override
            public void afterTextChanged(Editable s) {

                // Looser check that only allows digits, letters and underscore at 8 to 64
                // characters; "abcdefgh" passes and "abc" fails on length.
                boolean drawable1_caped = RegexUtils.isMatch("^[0-9a-zA-Z_]{8,64}$", s.toString());
                // Stricter check that adds lookaheads rejecting an all-digit, all-letter or
                // all-underscore string; "abcdefgh" fails it and "abcd1234" passes.
                boolean drawable2_caped = RegexUtils.isMatch("^(?![0-9]+$)(?![a-zA-Z]+$)(?![A-Za-z]+$)(?![_]+$)[0-9_A-Za-z]{8,64}$", s.toString());
                pwd_limit_1.setImageResource(drawable1_caped ? R.drawable.checked : R.drawable.checked_grey);
                pwd_limit_2.setImageResource(drawable2_caped ? R.drawable.checked : R.drawable.checked_grey);

                // Only the stricter check controls the register button, so a password that lights
                // the first tick alone still leaves registration disabled.
                btn_register.setEnabled(drawable2_caped);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_phone_code:{
                // The captcha request sends the text of the username field.
                final String username = et_username.getText().toString();
                // While a countdown is running, a click only logs a warning and sends nothing.
                if(mGetCodeLimitSecond > 0){
                    Log.w(TAG, "get phone code time limit");
                    return;
                }

                WaitDialog.show(this, getString(R.string.tip_waitting));
                CwUserClient.getInstance().GetRegisterCaptCha(username, new CwUserClient.SubscriberListener() {
                    @Override
                    public void onSuccess(CwUserClient.CwResponse cwResponse) {
                        Log.d(TAG, "success");
                        // Starts the 60-second lockout before any tick runs, so clicks are refused
                        // at once.
                        mGetCodeLimitSecond = 60;
                        // new Handler() binds to the looper of the thread running this callback,
                        // and the runnable updates the button on that thread.
                        final Handler handler = new Handler();
                        final Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                // Each tick lowers the counter, schedules the next tick and shows
                                // the remaining seconds. From 60, the first tick shows "59s" and
                                // the tick that reaches 0 shows "0s"; the next tick sees 0 and
                                // restores the button, about 61 seconds after success.
                                if(mGetCodeLimitSecond>0){
                                    --mGetCodeLimitSecond;
                                    handler.postDelayed(this, 1000);
                                    btn_get_phone_code.setEnabled(false);
                                    btn_get_phone_code.setText(mGetCodeLimitSecond + "s");
                                }else{
                                    btn_get_phone_code.setEnabled(true);
                                    btn_get_phone_code.setText(R.string.get_code);
                                }
                            }
                        };
                        // The first tick is delayed by one second, so the button keeps its
                        // original label for that second.
                        handler.postDelayed(runnable, 1000);

                        TipDialog.show(AccountRegisterActivity.this, R.string.get_code_success, TipDialog.TYPE.SUCCESS).setTipTime(2000);
                        // Moves the cursor to the captcha field so the received code can be typed
                        // straight away.
                        et_captchar.requestFocus();
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        Log.d(TAG, "fail error:" + errCode);
                        // Built as the fail prefix, then the server message, then the code in
                        // brackets, e.g. prefix + "msg" + "[12]".
                        String message = getString(R.string.get_code_fail) + errMsg + "[" + errCode + "]";
                        TipDialog.show(AccountRegisterActivity.this, message, TipDialog.TYPE.ERROR).setTipTime(4000).setTip(R.drawable.fail);
                    }
                });
            } break;
            case R.id.btn_register: {
                // Inputs are read once at click time; finalUsername is final so the inner
                // listeners can use it later.
                final String finalUsername = et_username.getText().toString();
                final String password = et_password.getText().toString();
                final String phone = et_phone.getText().toString();
                final String captchar = et_captchar.getText().toString();

                Log.d(TAG, "onClick: register");
                // Repeats the stricter pattern from afterTextChanged, so a submission is refused
                // whatever state the button is in.
                boolean pwd_match = RegexUtils.isMatch("^(?![0-9]+$)(?![a-zA-Z]+$)(?![A-Za-z]+$)(?![_]+$)[0-9_A-Za-z]{8,64}$", password);
                //密码合法性校验未通过
                if (!pwd_match) {
                    TipDialogs.showNormalInfoDialog(AccountRegisterActivity.this, getString(R.string.tip), getString(R.string.password_err));
                    // Leaves the switch without sending any request.
                    break;
                }
                // The wait dialog handle is kept so that both the success and failure callbacks
                // can dismiss it.
                final TipDialog dialog = WaitDialog.show(this, getString(R.string.tip_waitting));
                CwUserClient.getInstance().RegisterAccount(finalUsername, password, captchar, new CwUserClient.SubscriberListener() {
                    @Override
                    public void onSuccess(CwUserClient.CwResponse cwResponse) {
                        Log.d(TAG, "Register success");
                        dialog.doDismiss();
                        //延迟后跳转到登录页面
                        final Handler handler = new Handler();
                        final Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                ActivityUtils.startActivity(UsernameLoginActivity1.class);
                                // Finishing removes the registration screen, so back from login
                                // does not return to it.
                                finish();
                            }
                        };
                        // The 3000 ms delay matches the 3000 ms tip time below, so the success tip
                        // is shown for its full time before the login screen opens.
                        handler.postDelayed(runnable, 3000);

                        TipDialog.show(AccountRegisterActivity.this, getString(R.string.register_success), TipDialog.TYPE.SUCCESS).setTipTime(3000).setTip(R.drawable.success);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        Log.d(TAG, "fail error:" + errCode);
                        dialog.doDismiss();

                        // Each known error code chooses a message. Codes 11131 and 100101001 share
                        // the wrong-auth-code text, and any unlisted code falls through to the
                        // generic message at the end.
                        if(errCode == 100101002){
                            String msg = getString(R.string.register_fail) + getString(R.string.register_err_wrong_captchar1);
                            TipDialogs.showNormalInfoDialog(AccountRegisterActivity.this, getString(R.string.tip), msg);

                        }else if(errCode == 100102001){
                            String msg = getString(R.string.register_fail) + getString(R.string.register_err_username_exist);
                            TipDialogs.showNormalInfoDialog(AccountRegisterActivity.this, getString(R.string.tip), msg);

                        }else if(errCode == 11106){
                            String msg = getString(R.string.register_err_phone_exist);
                            // Instead of a plain notice, this case offers to open
                            // ModifyPasswordActivity.
                            TipDialogs.showQuestionDialog(
                                    AccountRegisterActivity.this,
                                    getString(R.string.tip),
                                    msg,
                                    getString(R.string.register_find_pwd),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(AccountRegisterActivity.this, ModifyPasswordActivity.class);
                                            // The username field text is passed under the
                                            // ARG_MOBILE_PHONE key.
                                            intent.putExtra("ARG_MOBILE_PHONE", finalUsername);
                                            ActivityUtils.startActivity(intent);
                                        }
                                    },
                                    getString(R.string.cancel)
                            ).setCanCancel(false); //按对话框以外的地方不起作用

                        }else if(errCode == 11131){
                            String msg = getString(R.string.register_fail) + getString(R.string.tip_wrong_auth_code);
                            TipDialogs.showNormalInfoDialog(AccountRegisterActivity.this, getString(R.string.tip), msg);

                        }else if(errCode == 100101001){
                            String msg = getString(R.string.register_fail) + getString(R.string.tip_wrong_auth_code);
                            TipDialogs.showNormalInfoDialog(AccountRegisterActivity.this, getString(R.string.tip), msg);

                        }else if(errCode == 100101003){
                            // Codes from here on use a timed 5-second error tip rather than a
                            // dialog the user must dismiss.
                            String msg = getString(R.string.message_limit);
                            TipDialog.show(AccountRegisterActivity.this, msg, TipDialog.TYPE.ERROR).setTipTime(5000).setTip(R.drawable.fail);

                        }else if(errCode == 401){
                            String msg = getString(R.string.unauthorized_operation);
                            TipDialog.show(AccountRegisterActivity.this, msg, TipDialog.TYPE.ERROR).setTipTime(5000).setTip(R.drawable.fail);

                        }else if(errCode == 405){
                            String msg = getString(R.string.call_exception);
                            TipDialog.show(AccountRegisterActivity.this, msg, TipDialog.TYPE.ERROR).setTipTime(5000).setTip(R.drawable.fail);

                        }else if(errCode == 500){
                            String msg = getString(R.string.system_exception);
                            TipDialog.show(AccountRegisterActivity.this, msg, TipDialog.TYPE.ERROR).setTipTime(5000).setTip(R.drawable.fail);

                        }else {
                            // Fallback that shows the server message and the code, e.g. prefix +
                            // errMsg + "[" + errCode + "]".
                            String msg = getString(R.string.register_fail) + errMsg + "[" + errCode + "]";
                            TipDialogs.showNormalInfoDialog(AccountRegisterActivity.this, getString(R.string.tip), msg);
                        }
                    }
                });
            } break;
            case R.id.main_toolbar_iv_left:{
                finish();
            } break;
            case R.id.pwd_eye:{
                // Each click flips between masked and plain text.
                mPwdVisible = !mPwdVisible;
                // The text length is saved so the caret can be put back at the end after the
                // transformation method is swapped.
                int selection = et_password.length();

                if(mPwdVisible){
                    Log.d(TAG, "show pwd");
                    // HideReturnsTransformationMethod shows the characters as plain text.
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwd_eye.setImageResource(R.drawable.eye_invisible);
                }else {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwd_eye.setImageResource(R.drawable.eye_visible);
                }

                // Puts the caret back at the end of the password.
                et_password.setSelection(selection);
            }
            default:
        }
    }

}
