/*
 * Drives an account sign-up screen where the user enters a phone number or email as the account
 * name, a password and a verification code. The code is requested from CwUserClient, and the
 * registration is sent through the same client. onCreate binds the views, styles the toolbar and
 * buttons according to custom build flags, and routes the clicks to onClick, which validates the
 * input before calling registerAccount. A successful code request starts a 60-second countdown on
 * mCodeHandler; the countdown locks the code button and is also checked by onClick, and onDestroy
 * clears it. A successful registration stores the credentials and hands over to the login screen.
 */
package com.quarotec.androidp2pclientwithlt.user_register;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.UsernameLoginActivity1;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.new_module.util.VerifierUtil;
import com.quarotec.androidp2pclientwithlt.protocol.UserPrivacyProtocolActivity;
import com.quarotec.androidp2pclientwithlt.protocol.UserProtocolActivity;
import com.quarotec.androidp2pclientwithlt.utils.LanguageUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import de.greenrobot.event.EventBus;

import deadline.statebutton.StateButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * onCreate sets this activity as the click listener for the toolbar back button, both
 * StateButtons, the eye icon, both agreement links and the checkbox, so every tap ends up in the
 * single switch in onClick.
 */
public class AccountRegisterActivity extends BaseActivity implements View.OnClickListener
{
    private final static String TAG = "AccountRegisterActivity";

    Typeface mIconFont;

    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.btn_get_phone_code)
    StateButton btn_get_phone_code;
    @BindView(R.id.btn_register)
    StateButton btn_register;

    private TextView tv_user_agreement, tv_privacy;
    private CheckBox cb_agreement_privacy;

    @BindView(R.id.et_username)
    EditText et_username;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_captchar)
    EditText et_captchar;
    @BindView(R.id.pwd_eye)
    ResizableImageView pwd_eye;
    /**
     * Seconds left before another code may be requested, where 0 means a request is allowed. It is
     * set to 60 on a successful request and counted down by the runnable posted on mCodeHandler,
     * and onClick refuses new requests while it is positive.
     */
    int mGetCodeLimitSecond = 0;
    /**
     * Created together with the activity, so its runnables run on that thread's looper and may
     * update views. onDestroy removes everything posted to it, so no countdown tick touches views
     * after the screen is gone.
     */
    private final Handler mCodeHandler = new Handler();
    /**
     * Whether the password is shown as plain text. It starts hidden and each tap on pwd_eye flips
     * it.
     */
    boolean mPwdVisible = false;

    @BindView(R.id.register_phone_remind)
    LinearLayout register_phone_remind;
    @BindView(R.id.tv_international_or_china)
    TextView tv_international_or_china;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_register);

        // Registered here and unregistered in onDestroy, so this pair must stay balanced if either
        // call moves.
        EventBus.getDefault().register(this);

        // Must run after setContentView and before any @BindView field is used below. The
        // agreement link views and the checkbox are not bound this way and are looked up with
        // findViewById instead.
        ButterKnife.bind(this);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.hideFakeStatusBarView(this);

        mIconFont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);     //阿里巴巴字体库
        main_toolbar_iv_left.setTypeface(mIconFont);
        main_toolbar_iv_left.setText(R.string.icon_back);
        toolbar_title.setText(R.string.register_account);
        tv_user_agreement = (TextView) findViewById(R.id.tv_user_agreement);
        tv_privacy = (TextView) findViewById(R.id.tv_privacy);
        cb_agreement_privacy =  (CheckBox) findViewById(R.id.cb_agreement_privacy);

        main_toolbar_iv_left.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        btn_get_phone_code.setOnClickListener(this);
        pwd_eye.setOnClickListener(this);
        tv_user_agreement.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);
        cb_agreement_privacy.setOnClickListener(this);

        // The agreement box starts unchecked, so the user must tick it before a registration
        // request can be sent.
        cb_agreement_privacy.setChecked(false);

        et_username.setHint(R.string.login_phone_email);

        register_phone_remind.setVisibility(View.GONE);
        // The international/China label is hidden when either custom type flag equals 0 and stays
        // visible only when neither does.
        if (P2PDefines.APP_CUSTOM_TYPE_GW==0 ||
                P2PDefines.APP_CUSTOM_TYPE_FN==0)
        {
            tv_international_or_china.setVisibility(View.GONE);
        }

        // When the FN flag is 0, both buttons get alternative colours for their normal, pressed
        // and disabled states.
        if (P2PDefines.APP_CUSTOM_TYPE_FN == 0)
        {
            btn_get_phone_code.setNormalBackgroundColor(getResources().getColor(R.color.rec_date_color));
            btn_get_phone_code.setPressedBackgroundColor(getResources().getColor(R.color.buy_cloud_btn));
            btn_get_phone_code.setUnableBackgroundColor(getResources().getColor(R.color.rec_date_color));

            btn_register.setNormalBackgroundColor(getResources().getColor(R.color.warn_color));
            btn_register.setPressedBackgroundColor(getResources().getColor(R.color.rec_date_color));
            btn_register.setUnableBackgroundColor(getResources().getColor(R.color.warn_color));
        }

        et_password.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                /**8-64位数字、字母、下划线*/
                RegexUtils.isMatch("^[0-9a-zA-Z_]{8,64}$", s.toString());
                RegexUtils.isMatch("^(?![0-9]+$)(?![a-zA-Z]+$)(?![A-Za-z]+$)(?![_]+$)[0-9_A-Za-z]{8,64}$", s.toString());

                /**密码强度校验组合,如下：*/
                RegexUtils.isMatch("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[a-zA-Z\\d]{6,}$", s.toString());
                // (?=.*[a-z]) 至少含有一个小写字母
                // (?=.*[A-Z]) 至少含有一个大写字母
                // (?=.*\d)    至少含有一个数字
                // [a-zA-Z\d]{6,} 密码由大小写字母加上数字组合且至少六位
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg)
    {
        int msgType = msg._msg_type;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        mCodeHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Shows a wait dialog, sends the account name, password and code as typed, and dismisses the
     * wait dialog in both callbacks before showing the outcome. The code field is not checked for
     * content before this call.
     */
    public void registerAccount(String username, String password, String captchar)
    {
        TipDialog tipDialog = WaitDialog.show(this, getString(R.string.tip_waitting));
        CwUserClient.getInstance().RegisterAccount(username, password, captchar, new CwUserClient.SubscriberListener()
        {
            @Override
            public void onSuccess(CwUserClient.CwResponse response)
            {
                tipDialog.doDismiss();

                // Sets the registration flag and saves the account name and password in
                // preferences before the success tip appears.
                GlobalData.isRegisterIntent = true;
                PreferencesStoreCw.SaveOwnerLoginPhoneNumber(AccountRegisterActivity.this, username);
                PreferencesStoreCw.SaveOwnerLoginPhonePwd(AccountRegisterActivity.this, password);

                TipDialog.show(AccountRegisterActivity.this, getString(R.string.register_success), TipDialog.TYPE.SUCCESS)
                        .setTipTime(2000)
                        .setTip(R.drawable.success)
                        .setOnDismissListener(new OnDismissListener()
                        {
                            @Override
                            public void onDismiss()
                            {
                                // The login screen opens only once the 2-second success tip is
                                // dismissed, and finish then removes this screen from the back
                                // stack.
                                ActivityUtils.startActivity(UsernameLoginActivity1.class);
                                finish();
                            }
                        });
            }

            @Override
            public void onFail(int error, String msg)
            {
                Log.d(TAG, "fail error:" + error + ";msg:" + msg);

                tipDialog.doDismiss();

                // Error -1 shows fixed network-error text and leaves out the server message.
                if (error == -1)
                {
                    String tip = getString(R.string.register_fail) + "["
                            + getString(R.string.login_network_error) + "]";
                    TipDialog.show(AccountRegisterActivity.this, tip, TipDialog.TYPE.ERROR)
                            .setTipTime(2000)
                            .setTip(R.drawable.fail);
                }
                else if (error == 100000004 ||
                        error == 100000005 ||
                        error == 1000000010)
                {
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LOG_OUT_RIGHT_NOW, 1));
                }
                else
                {
                    // For any other failure, the server message and the code are appended to the
                    // failure text. For example, error 7 with message "x" gives the register_fail
                    // text followed by "x[7]".
                    String tip = getString(R.string.register_fail) + msg + "[" + error + "]";
                    TipDialog.show(AccountRegisterActivity.this, tip, TipDialog.TYPE.ERROR)
                            .setTipTime(2000)
                            .setTip(R.drawable.fail);
                }


            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.main_toolbar_iv_left:
                finish();
                break;
            case R.id.btn_register:
            {
                String username = et_username.getText().toString();
                String password = et_password.getText().toString();
                String phone = et_phone.getText().toString();
                String captchar = et_captchar.getText().toString();
                // Both the account name and the password must be non-empty; otherwise the else
                // branch shows the not-null tip and nothing is sent.
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password))
                {
                    //判断账号是否为手机号码或者邮箱【账号名关联手机号码或者电子邮箱】
                    if (!VerifierUtil.validatePhoneNumber(username) && !VerifierUtil.validateEmailNumber(username))
                    {
                        TipDialog.show(this, getString(R.string.account_must_mobile_email), TipDialog.TYPE.ERROR)
                                .setTipTime(2000);
                        return;
                    }
                    // Accepts lengths from 8 through 64 characters, so a 7-character or
                    // 65-character password stops here with the mismatch tip.
                    if (et_password.getText().length() < 8 ||
                            et_password.getText().length() > 64)
                    {
                        TipDialog.show(this, getString(R.string.pwd_not_match), TipDialog.TYPE.ERROR)
                                .setTipTime(2000);
                        return;
                    }

                    // Checked after the format checks, so a malformed account or password reports
                    // its own error even while the box is unchecked.
                    if (cb_agreement_privacy.isChecked() == false)
                    {
                        ToastUtils.showShort("请先勾选《隐私政策》和《用户协议》!");
                        return;
                    }
                    // The strong pattern needs at least one lowercase letter, one uppercase letter
                    // and one digit, uses only letters and digits, and is at least 6 long.
                    // "Abcdefg1" matches and registers at once. "abcdefgh" fails for lacking an
                    // uppercase letter and a digit, and "Abc_defg1" fails because the underscore
                    // is outside the allowed set.
                    if (RegexUtils.isMatch("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[a-zA-Z\\d]{6,}$", et_password.getText().toString()) == true)
                    {
                        registerAccount(username, password, captchar);
                    }
                    else
                    {
                        // A weak password is not rejected. The user confirms in a question dialog,
                        // where OK registers with the same captured values and the cancel label
                        // has no listener attached.
                        TipDialogs.showQuestionDialog(this,getString(R.string.tip), getString(R.string.pwd_remind_weak), getString(R.string.ok), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                registerAccount(username, password, captchar);
                            }
                        },getString(R.string.cancel));
                    }
                }
                else
                {
                    TipDialog.show(this, getString(R.string.phonenum_email_not_null), TipDialog.TYPE.ERROR)
                            .setTipTime(2000);
                }
            }
                break;
            case R.id.btn_get_phone_code:     //获取验证码
            {
                    // Only the account name is required to request a code. The request also
                    // carries the current language-and-country string.
                    String account = et_username.getText().toString();
                    if(TextUtils.isEmpty(account))
                    {
                        TipDialog.show(this, getString(R.string.phonenum_email_not_null), TipDialog.TYPE.ERROR)
                                .setTipTime(2000);
                        return;
                    }

                    // This guard blocks repeat requests as soon as the counter is set. The button
                    // itself is disabled only at the first tick, one second after success.
                    if (mGetCodeLimitSecond > 0)
                    {
                        Log.w(TAG, "get phone code time limit");
                        return;
                    }
                    CwUserClient.getInstance().GetRegisterCaptCha(account, LanguageUtils.getCurrentLanguageAndCountry(), new CwUserClient.SubscriberListener()
                    {
                        @Override
                        public void onSuccess(CwUserClient.CwResponse response)
                        {
                            Log.d(TAG, "success");

                            // The first tick runs after 1 second and turns 60 into 59, showing
                            // "59s" and posting itself again. When the value goes from 1 to 0,
                            // "0s" is shown and one more tick follows; that tick sees 0,
                            // re-enables the button and restores the get_code text, about 61
                            // seconds after success.
                            mGetCodeLimitSecond = 60;
                            Runnable runnable = new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if(mGetCodeLimitSecond > 0)
                                    {
                                        mGetCodeLimitSecond--;
                                        mCodeHandler.postDelayed(this, 1 * 1000);
                                        btn_get_phone_code.setEnabled(false);
                                        btn_get_phone_code.setText(mGetCodeLimitSecond + "s");
                                    }
                                    else
                                    {
                                        btn_get_phone_code.setEnabled(true);
                                        btn_get_phone_code.setText(R.string.get_code);
                                    }
                                }
                            };
                            mCodeHandler.postDelayed(runnable, 1 * 1000);

                            TipDialog.show(AccountRegisterActivity.this, R.string.get_code_success, TipDialog.TYPE.SUCCESS)
                                    .setTipTime(2000);

                            // Moves focus to the code field so the user can type the received code
                            // next.
                            et_captchar.requestFocus();
                        }

                        @Override
                        public void onFail(int error, String msg)
                        {
                            Log.d(TAG, "fail error:" + error + msg);

                            // A failed code request leaves the counter at 0, so the user can retry
                            // at once; the tip shows the server message and the code.
                            String tip = getString(R.string.get_code_fail) + msg + "[" + error + "]";
                            TipDialog.show(AccountRegisterActivity.this, tip, TipDialog.TYPE.ERROR)
                                    .setTipTime(2000)
                                    .setTip(R.drawable.fail);
                        }
                    });
                }
                break;
            case R.id.pwd_eye:
            {
                mPwdVisible = !mPwdVisible;
                // The cursor position is saved before the transformation method is swapped and
                // restored afterwards, so toggling leaves the cursor after the last character.
                int pos = et_password.length();
                if(mPwdVisible)
                {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwd_eye.setImageResource(R.drawable.eye_visible);
                }
                else
                {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwd_eye.setImageResource(R.drawable.eye_invisible);
                }
                et_password.setSelection(pos);
            }
            break;
            case R.id.tv_user_agreement:
            {
                // Both agreement links open a page screen and pass the page address and title
                // through the ARG_URL and ARG_TITLE extras; this one opens the user agreement.
                Intent intent = new Intent(this, UserProtocolActivity.class);
                intent.putExtra("ARG_URL", "https://protocol.example/h5mall/protocol/userProtocol/page.html");
                intent.putExtra("ARG_TITLE", getString(R.string.login_user_title));
                ActivityUtils.startActivity(intent);
            }
            break;
            case R.id.tv_privacy:
            {
                // Same pattern as the user agreement link, using the privacy screen, address and
                // title.
                Intent intent = new Intent(this, UserPrivacyProtocolActivity.class);
                intent.putExtra("ARG_URL", "https://protocol.example/h5mall/protocol/userPrivacy/page.html");
                intent.putExtra("ARG_TITLE", getString(R.string.login_privacy_title));
                ActivityUtils.startActivity(intent);
            }
            break;
            // Taps on the checkbox fall through here; its checked state is read only when the
            // register button is pressed.
            default:break;
        }
    }
}
