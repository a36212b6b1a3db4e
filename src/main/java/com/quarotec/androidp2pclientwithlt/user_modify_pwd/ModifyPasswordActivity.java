/*
 * Lets a user reset an account password with a verification code: the user enters a phone number
 * or email, requests a code, then submits the code with a new password. onClick routes the toolbar
 * back button and the two action buttons. The code request starts a 60-second countdown on
 * mCountdownHandler that keeps the code button disabled, and onDestroy removes that countdown.
 * Submitting validates the fields locally, asks for confirmation if the password is weak, then
 * calls modifyPwd. On success, modifyPwd waits three seconds, clears the cached devices and the
 * saved login token, posts a logout event and leaves only the username login screen. When the
 * activity is opened with ARG_FROM_WEEK_PWD set, back navigation goes to the default login
 * activity instead of just finishing.
 */
package com.quarotec.androidp2pclientwithlt.user_modify_pwd;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.UsernameLoginActivity1;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.lan_live_player.LanDeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.ExtraFunction;
import com.quarotec.androidp2pclientwithlt.utils.LanguageUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import deadline.statebutton.StateButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ModifyPasswordActivity";

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;


    @BindView(R.id.btn_get_phone_code)
    StateButton btn_get_phone_code;
    @BindView(R.id.btn_ok)
    StateButton btn_ok;

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_phone_code)
    EditText et_phone_code;
    @BindView(R.id.et_new_pwd)
    EditText et_new_pwd;

    /**
     * Icon font loaded from assets, so the toolbar buttons show glyphs such as R.string.icon_back
     * as icons.
     */
    Typeface mIconfont;

    private String language;

    /**
     * Seconds left before another code may be requested, where 0 means a request is allowed. It is
     * set to 60 on success and counted down by the countdown runnable.
     */
    int mGetCodeLimitSecond=0;
    /**
     * Uses the looper of the thread that constructs the activity, which is the main thread. This
     * lets the countdown runnable update the button directly.
     */
    Handler mCountdownHandler = new Handler();
    /**
     * When true, the back key and the toolbar back button both open the default login activity
     * instead of returning to the previous screen.
     */
    boolean mIsFromWeakPwdCheck = false;
    public static final String ARG_MOBILE_PHONE = "ARG_MOBILE_PHONE";
    public static final String ARG_FROM_WEEK_PWD = "ARG_FROM_WEEK_PWD";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);

        StatusBarUtil.setColor(ModifyPasswordActivity.this, getResources().getColor(R.color.colorToolbarBg),1);
        StatusBarUtil.setLightMode(this);
        // Must be matched by the unregister in onDestroy. EventBus requires at least one
        // @Subscribe method on the class, which the Event method provides.
        EventBus.getDefault().register(this);

        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        main_toolbar_iv_left.setText(R.string.icon_back);
        toolbar_title.setText(R.string.modify_pwd);

        main_toolbar_iv_left.setOnClickListener(this);
        btn_get_phone_code.setOnClickListener(this);
        btn_ok.setOnClickListener(this);

        Intent intent = getIntent();
        // getStringExtra gives null when the caller passed no number, and setText(null) then
        // leaves the field empty.
        et_phone.setText(intent.getStringExtra(ARG_MOBILE_PHONE));
        // Defaults to false, so back behaves normally unless the caller set the flag.
        mIsFromWeakPwdCheck  = intent.getBooleanExtra(ARG_FROM_WEEK_PWD,false);





        et_new_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Only when APP_CUSTOM_TYPE_FN is 0 do the two buttons get these normal, pressed and
        // disabled colours. Otherwise they keep the colours from the layout.
        if (P2PDefines.APP_CUSTOM_TYPE_FN == 0) {
            btn_get_phone_code.setNormalBackgroundColor(getResources().getColor(R.color.rec_date_color));
            btn_get_phone_code.setPressedBackgroundColor(getResources().getColor(R.color.buy_cloud_btn));
            btn_get_phone_code.setUnableBackgroundColor(getResources().getColor(R.color.rec_date_color));

            btn_ok.setNormalBackgroundColor(getResources().getColor(R.color.warn_color));
            btn_ok.setPressedBackgroundColor(getResources().getColor(R.color.rec_date_color));
            btn_ok.setUnableBackgroundColor(getResources().getColor(R.color.warn_color));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending countdown tick so that no runnable touches this activity's views
        // after it is destroyed. The null token removes every callback and message.
        mCountdownHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(ModifyPasswordActivity.this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In the weak-password flow the key opens the login activity and returns false without
        // calling super. Any other key, or a normal entry, gets the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mIsFromWeakPwdCheck) {
            ExtraFunction.StartDefaultLoginActivity(ModifyPasswordActivity.this);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Sends the reset request through CwUserClient while a wait dialog is shown. The outcome is
     * reported only through the listener, so all follow-up work happens in onSuccess or onFail.
     */
    public void modifyPwd(String phone, String code, String newPwd) {
        WaitDialog.show(ModifyPasswordActivity.this, getString(R.string.tip_waitting));
        CwUserClient.getInstance().modifyPwd(phone, code, newPwd, new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse cwResponse) {
                GlobalData.isRegisterIntent = false;
                TipDialog.show(ModifyPasswordActivity.this, R.string.tip_modify_pwd_success, TipDialog.TYPE.SUCCESS).setTipTime(2000);



                // The 3000 ms delay is longer than the 2000 ms success tip, so the tip is seen
                // before the activity stack is replaced.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //清空设备列表信息
                        synchronized (DeviceManager.getInstance().lt_locker) {
                            DeviceManager.getInstance().clear();
                        }
                        LanDeviceManager.getInstance().lanDeviceList.clear();
                        // Storing an empty token means the old login cannot be reused; the user
                        // must sign in again with the new password.
                        PreferencesStoreCw.SaveOwnerLoginToken(ModifyPasswordActivity.this, "");

                        // Posts the logout event with argument 0 here. The failure branch posts
                        // the same event with argument 1.
                        EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LOG_OUT_RIGHT_NOW,0));


                        // Starting the login screen first and then finishing every other activity
                        // leaves the login screen as the only one in the stack.
                        ActivityUtils.startActivity(UsernameLoginActivity1.class);
                        ActivityUtils.finishAllActivitiesExceptNewest();
                    }
                }, 3000 );
            }

            @Override
            public void onFail(int errode, String errmsg) {
                String tips = getString(R.string.tip_modify_pwd_fail);
                // Code -1 is shown as a network error. The tip becomes the failure text followed
                // by the network text in square brackets.
                if (errode == -1) {
                    tips = tips + "[" + getString(R.string.login_network_error) + "]";
                    TipDialog.show(ModifyPasswordActivity.this, tips, TipDialog.TYPE.ERROR).setTipTime(3000);
                }else if (errode == 100000004 || errode == 100000005 || errode == 1000000010) {
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LOG_OUT_RIGHT_NOW,1));
                }else {
                    // Any other failure appends the server message and the code. For example,
                    // message "x" with code 7 gives the failure text followed by "x[7]".
                    tips = tips + errmsg;
                    tips = tips + "[" + errode + "]";
                    TipDialog.show(ModifyPasswordActivity.this, tips, TipDialog.TYPE.ERROR).setTipTime(3000);
                }
            }
        });

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_toolbar_iv_left:
                if (mIsFromWeakPwdCheck){
                    ExtraFunction.StartDefaultLoginActivity(ModifyPasswordActivity.this);
                }else {
                    finish();
                }
                break;
            case R.id.btn_get_phone_code:
                final String phone = et_phone.getText().toString();
                // Ignores taps while the countdown is running, so a new code cannot be requested
                // before the 60 seconds have passed.
                if (mGetCodeLimitSecond > 0 ) {
                    Log.w(TAG, "get phone code time limit");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    TipDialog.show(ModifyPasswordActivity.this, getString(R.string.phonenum_email_not_null), TipDialog.TYPE.ERROR).setTipTime(2000);
                    return;
                }
                // The dialog is kept so that onFail can dismiss it before showing the error tip.
                final TipDialog dialog = WaitDialog.show(ModifyPasswordActivity.this, getString(R.string.tip_waitting));
                CwUserClient.getInstance().GetModifyCaptCha(phone, LanguageUtils.getCurrentLanguageAndCountry(), new CwUserClient.SubscriberListener() {
                    @Override
                    public void onSuccess(CwUserClient.CwResponse cwResponse) {
                        // Countdown trace: the first run, posted with no delay, lowers 60 to 59
                        // and shows "59s", then reposts itself every second. The run that reaches
                        // 0 shows "0s", and the next run takes the else branch to re-enable the
                        // button and restore its text.
                        mGetCodeLimitSecond = 60;
                        Runnable r = new Runnable() {
                            @Override
                            public void run() {
                                if (mGetCodeLimitSecond > 0) {
                                    mGetCodeLimitSecond -= 1;
                                    mCountdownHandler.postDelayed(this, 1*1000);
                                    btn_get_phone_code.setEnabled(false);
                                    btn_get_phone_code.setText("" + mGetCodeLimitSecond + "s");
                                } else {
                                    btn_get_phone_code.setEnabled(true);
                                    btn_get_phone_code.setText(R.string.get_code);
                                }
                            }
                        };
                        mCountdownHandler.postDelayed(r, 0);
                        TipDialog.show(ModifyPasswordActivity.this, R.string.get_code_success, TipDialog.TYPE.SUCCESS).setTipTime(2000);
                        // Moves focus to the code field, ready for the code the user just
                        // requested.
                        et_phone_code.requestFocus();
                    }

                    @Override
                    public void onFail(int errode, String errmsg) {
                        dialog.doDismiss();
                        String tips = getString(R.string.get_code_fail);
                        tips = tips + errmsg;
                        tips = tips + "[" + errode + "]";
                        TipDialog.show(ModifyPasswordActivity.this, tips, TipDialog.TYPE.ERROR).setTipTime(2000).setTip(R.drawable.fail);
                    }
                });



                break;
            case R.id.btn_ok:
                final String phone1 = et_phone.getText().toString();
                final String code = et_phone_code.getText().toString();
                final String newPwd = et_new_pwd.getText().toString();

                // The checks run in a fixed order: empty phone, a code shorter than 6 characters,
                // an empty password, then a password length outside 8 to 64 inclusive. The first
                // failing check shows its tip and stops.
                if (TextUtils.isEmpty(et_phone.getText())) {
                    TipDialog.show(ModifyPasswordActivity.this, getString(R.string.phonenum_email_not_null), TipDialog.TYPE.ERROR).setTipTime(2000);
                    return;
                }
                // Only codes shorter than 6 characters are rejected; a longer code passes this
                // check.
                if (TextUtils.isEmpty(et_phone_code.getText()) || et_phone_code.getText().length()<6) {
                    TipDialog.show(ModifyPasswordActivity.this, getString(R.string.capter_code_must_six), TipDialog.TYPE.ERROR).setTipTime(2000);
                    return;
                }

                if  (TextUtils.isEmpty(et_new_pwd.getText())) {
                    TipDialog.show(ModifyPasswordActivity.this, getString(R.string.pwd_not_null), TipDialog.TYPE.ERROR).setTipTime(2000);
                    return;
                }

                if (et_new_pwd.getText().length()<8 || et_new_pwd.getText().length()>64 ) {
                    TipDialog.show(ModifyPasswordActivity.this, getString(R.string.pwd_not_match), TipDialog.TYPE.ERROR).setTipTime(2000);
                    return;
                }

                // The pattern requires at least one lowercase letter, one uppercase letter and one
                // digit, with only letters and digits allowed. For example, "Abcdefg1" matches,
                // while "abcdefg1" (no uppercase) and "Abcdef1!" (a symbol) do not.
                final boolean matches = RegexUtils.isMatch("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[a-zA-Z\\d]{6,}$", et_new_pwd.getText().toString());
                // A non-matching password is not blocked. Confirming the question dialog still
                // submits it, and cancelling sends nothing.
                if (!matches) {
                    TipDialogs.showQuestionDialog(ModifyPasswordActivity.this,getString(R.string.tip),getString(R.string.pwd_remind_weak), getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    modifyPwd(phone1,code,newPwd);
                                }
                            } ,getString(R.string.cancel));
                } else {
                    modifyPwd(phone1,code,newPwd);
                }
        }

    }

    /**
     * EventBus MSG处理事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg){
        // No message type has a case here, so every message that arrives is ignored.
        switch (msg._msg_type){

        }
    }
}
