/*
 * Binds a third-party login to an account given as a phone number or email. The user supplies the
 * account, a verification code and a password, and these are sent to CwUserClient.wechatBindPhone
 * together with the code and open id that arrive in the launching intent. The get-code button asks
 * for a captcha and, on success, runs a 60-second countdown on mCountDownHandler;
 * mGetCodeLimitSecond blocks new requests while it runs. After a successful bind the account is
 * stored, getAccountGroupData loads the device order and groups into LTUserClient,
 * PreferencesStore and the GlobalViewModel, and after 2.2 seconds HomeActivity is opened and this
 * screen closes.
 */
package com.quarotec.androidp2pclientwithlt.user_third_login_bind;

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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.lt_module.LTUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.HomeActivity;
import com.quarotec.androidp2pclientwithlt.new_module.util.VerifierUtil;
import com.quarotec.androidp2pclientwithlt.p2p_application.GlobalViewModel;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.user_login.user_account_configs.GetAccountDeviceListConfigsRsp;
import com.quarotec.androidp2pclientwithlt.utils.LanguageUtils;
import com.quarotec.androidp2pclientwithlt.utils.Validator;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import deadline.statebutton.StateButton;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Takes its own clicks through onClick, which branches on the clicked view's id, so every listener
 * set in onCreate leads to the same switch.
 */
public class WechatBindPhoneActivity extends BaseActivity
        implements View.OnClickListener {
    private static final String TAG = "WechatBindPhoneActivity";
    /**
     * Intent extra keys read in onCreate. A caller that leaves one out gets null in the matching
     * field, and that null is passed on unchanged to wechatBindPhone.
     */
    public static final String ARG_WECHAT_OPENID="ARG_WECHAT_OPENID";
    public static final String ARG_WECHAT_CODE="ARG_WECHAT_CODE";
    private String language;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_phone_code)
    EditText et_phone_code;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.btn_get_phone_code)
    StateButton btn_get_phone_code;
    @BindView(R.id.btn_ok)
    StateButton btn_ok;
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.pwd_eye)
    ResizableImageView pwd_eye;

    /**
     * Loaded from assets so the toolbar buttons can draw icon glyphs from string resources such as
     * icon_back.
     */
    Typeface mIconfont;

    /**
     * Both come from the launching intent and are only forwarded, unchanged, to wechatBindPhone.
     */
    String mWechatCode;
    String mWechatOpenId;
    /**
     * Seconds left before another code request is allowed; 0 means a request may be sent. It is
     * set to 60 on captcha success and lowered by one on each countdown tick.
     */
    int mGetCodeLimitSecond = 0;
    /**
     * Whether the password is shown in plain text; it flips on each pwd_eye click and starts
     * hidden.
     */
    boolean mPwdVisible = false;
    /**
     * Carries the countdown ticks. onDestroy clears it so that no pending tick updates the button
     * after the activity is gone.
     */
    private final Handler mCountDownHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wechat_bind_phone);

        // Must follow setContentView, because binding looks up the @BindView ids in the layout
        // that was just inflated.
        ButterKnife.bind(this);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);

        // Registration is paired with unregister in onDestroy. EventBus needs at least one
        // @Subscribe method on this class, and Event provides it.
        EventBus.getDefault().register(this);

        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);

        main_toolbar_iv_left.setText(R.string.icon_back);
        toolbar_title.setText(R.string.wecht_bind_phone);
        main_toolbar_iv_left.setOnClickListener(this);
        btn_get_phone_code.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        pwd_eye.setOnClickListener(this);

        et_password.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                RegexUtils.isMatch("^[0-9a-zA-Z_]{8,64}$",s.toString());

                RegexUtils.isMatch("^(?![0-9]+$)(?![a-zA-Z]+$)(?![A-Za-z]+$)(?![_]+$)[0-9_A-Za-z]{8,64}$",s.toString());
            }

        });

        // The extras are read last; nothing earlier in onCreate depends on them.
        Intent intent = getIntent();
        mWechatCode = intent.getStringExtra(ARG_WECHAT_CODE);
        mWechatOpenId = intent.getStringExtra(ARG_WECHAT_OPENID);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A null token removes every pending callback and message, including a countdown runnable
        // that is still scheduled.
        mCountDownHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_toolbar_iv_left:
                this.finish();
                break;
            case R.id.btn_get_phone_code:
                String codePhone = et_phone.getText().toString();
                // An empty account is rejected before the countdown check, so it always shows an
                // error tip, even during the countdown.
                if(TextUtils.isEmpty(codePhone)){
                    TipDialog.show(this,getString(R.string.phonenum_email_not_null),TipDialog.TYPE.ERROR).setTipTime(2000);
                    return;
                }

                // While the countdown runs, another tap only logs a warning and sends no request.
                if (mGetCodeLimitSecond > 0 ) {
                    Log.w(TAG,"get phone code time limit");
                    return;
                }

                WaitDialog.show(this,getString(R.string.tip_waitting));
                // Sends the account text exactly as typed, with no phone or email format check,
                // along with the current language-and-country string from LanguageUtils.
                CwUserClient.getInstance().GetRegisterCaptCha(
                        codePhone,
                        LanguageUtils.getCurrentLanguageAndCountry(),
                        new CwUserClient.SubscriberListener() {
                            @Override
                            public void onSuccess(CwUserClient.CwResponse response) {
                                Log.d(TAG,"success");

                                //start count down
                                mGetCodeLimitSecond = 60;
                                // Trace: the value starts at 60, and the first tick lowers it to
                                // 59 and shows "59s". Each tick reposts itself one second later.
                                // The tick that moves 1 to 0 shows "0s", and the next tick finds
                                // 0, enables the button again and restores the get_code text
                                // without reposting.
                                Runnable rr = new Runnable(){
                                    @Override
                                    public void run(){
                                        if(mGetCodeLimitSecond > 0) {
                                            mGetCodeLimitSecond--;
                                            mCountDownHandler.postDelayed(this,1000);
                                            btn_get_phone_code.setEnabled(false);
                                            btn_get_phone_code.setText(mGetCodeLimitSecond + "s");
                                        }else {
                                            btn_get_phone_code.setEnabled(true);
                                            btn_get_phone_code.setText(R.string.get_code);
                                        }
                                    }};
                                // A zero delay makes the first tick run on the next handler turn,
                                // so the button is disabled and shows 59s almost at once.
                                mCountDownHandler.postDelayed(rr,0);

                                TipDialog.show(WechatBindPhoneActivity.this,
                                        R.string.get_code_success,
                                        TipDialog.TYPE.SUCCESS).setTipTime(2000);

                               // Focus moves to the code field so the user can type the received
                               // code next.
                               et_phone_code.requestFocus();
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                Log.d(TAG,"fail error:" + code);
                                // Each listed server code gets its own string resource with the
                                // fail icon. Only the fallback text and the 11204 text append the
                                // code in brackets; for example, code 7 shows the get_code_fail
                                // text followed by "[7]".
                                if (code == 11204) {
                                    String strFail = getString(R.string.get_code_fail_too_much) + "[" + code + "]";
                                    TipDialog.show
                                            (WechatBindPhoneActivity.this, strFail, TipDialog.TYPE.ERROR).setTipTime(2000).setTip(R.drawable.fail);
                                }else if(code == 100101001) {
                                    String strFail = getString(R.string.tip_wrong_auth_code);
                                    TipDialog.show
                                            (WechatBindPhoneActivity.this, strFail, TipDialog.TYPE.ERROR).setTipTime(2000).setTip(R.drawable.fail);
                                } else if (code == 100101002) {
                                    String strFail = getString(R.string.register_err_wrong_captchar1);
                                    TipDialog.show
                                            (WechatBindPhoneActivity.this, strFail, TipDialog.TYPE.ERROR).setTipTime(2000).setTip(R.drawable.fail);
                                }else if (code == 100101003) {
                                    String strFail = getString(R.string.message_limit);
                                    TipDialog.show
                                            (WechatBindPhoneActivity.this, strFail, TipDialog.TYPE.ERROR).setTipTime(2000).setTip(R.drawable.fail);
                                }else {
                                    String strFail = getString(R.string.get_code_fail) + "[" + code + "]";
                                    TipDialog.show
                                            (WechatBindPhoneActivity.this, strFail, TipDialog.TYPE.ERROR).setTipTime(2000).setTip(R.drawable.fail);
                                }
                            }
                        }
                );
                break;
            // The checks run in order: account and password present, then code present, then
            // account format. The request is sent only if every check passes.
            case R.id.btn_ok:
                String phoneNumber =  et_phone.getText().toString();
                String phoneCode =  et_phone_code.getText().toString();
                String password =  et_password.getText().toString();

                // A missing account and a missing password both show the same
                // phonenum_email_not_null tip.
                if(TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(password)){
                    TipDialog.show(this,getString(R.string.phonenum_email_not_null),TipDialog.TYPE.ERROR).setTipTime(2000);
                    return;
                }

                if(TextUtils.isEmpty(phoneCode)){
                    TipDialog.show(this,getString(R.string.tip_input_phone_code), TipDialog.TYPE.ERROR).setTipTime(2000);
                    return;
                }

                // The account is accepted if either VerifierUtil phone or email validation passes.
                if(!VerifierUtil.validatePhoneNumber(phoneNumber) && !VerifierUtil.validateEmailNumber(phoneNumber)){
                    TipDialog.show(this,getString(R.string.account_must_mobile_email),TipDialog.TYPE.ERROR).setTipTime(2000);
                    return;
                }


                // The pattern allows 8 to 64 digits, letters or underscores, and its lookaheads
                // reject values made only of digits, only of letters or only of underscores. A
                // failing password still goes to the bind and only sets GlobalData.isPasswordWeak;
                // for example, "abcdefgh" is weak and "abc12345" is not.
                if (!RegexUtils.isMatch("^(?![0-9]+$)(?![a-zA-Z]+$)(?![A-Za-z]+$)(?![_]+$)[0-9_A-Za-z]{8,64}$",password)) {
                    GlobalData.isPasswordWeak = true;
                }else{
                    GlobalData.isPasswordWeak = false;
                }

                WaitDialog.show(this,getString(R.string.tip_waitting));
                // Success leads to saving, config loading and navigation; failure leads to the
                // code-to-message mapping below.
                CwUserClient.getInstance().wechatBindPhone(mWechatCode, mWechatOpenId, phoneNumber, phoneCode, password,
                        new CwUserClient.SubscriberListener() {
                            @Override
                            public void onSuccess(CwUserClient.CwResponse response) {
                                // the configs are kept under the account's phone number
                                PreferencesStoreCw.SaveOwnerLoginPhoneNumber(WechatBindPhoneActivity.this,et_phone.getText().toString());
                                // Must run after the phone number is saved, because
                                // getAccountGroupData keys every PreferencesStore write by
                                // PreferencesStoreCw.GetOwnerLoginPhoneNumber. The call is
                                // asynchronous, and the delayed navigation below does not wait for
                                // it.
                                getAccountGroupData();


                                // Validator.isMobile chooses between the phone and the mail
                                // success text; any account it does not accept as a mobile number
                                // gets the mail wording.
                                boolean isPhone = Validator.isMobile(et_phone.getText().toString());
                                if (isPhone) {
                                    TipDialog.show(WechatBindPhoneActivity.this, R.string.wecht_bind_phone_success, TipDialog.TYPE.SUCCESS).setTipTime(2000);
                                } else {
                                    TipDialog.show(WechatBindPhoneActivity.this, R.string.wecht_bind_mail_success, TipDialog.TYPE.SUCCESS).setTipTime(2000);
                                }

                                // The 2200 ms delay is slightly longer than the 2000 ms tip time,
                                // so the success tip is shown before this screen is replaced.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(WechatBindPhoneActivity.this, HomeActivity.class);
                                        // The extra carries this class's full name under the key
                                        // ARG_FROM.
                                        intent.putExtra("ARG_FROM", WechatBindPhoneActivity.class.getName());
                                        // The password is read from the field when the runnable
                                        // runs, 2.2 seconds after success, and is only stored at
                                        // that point.
                                        PreferencesStoreCw.SaveOwnerLoginPhonePwd(WechatBindPhoneActivity.this,et_password.getText().toString());
                                        GlobalData.CURRENT_NET_WORK_UNAVAILABLE=false;
                                        ActivityUtils.startActivity(intent);
                                        WechatBindPhoneActivity.this.finish();
                                    }
                                }, 2200);

                            }

                            @Override
                            public void onFail(int code, String msg) {

                                // Maps bind failure codes to localized tips. Codes listed here get
                                // a fixed message, and anything unlisted falls through to the
                                // generic text at the end.
                                if(code == 100102008){
                                    String strFail = getString(R.string.third_account_not_exist);
                                    TipDialog.show
                                            (WechatBindPhoneActivity.this, strFail, TipDialog.TYPE.ERROR).setTipTime(2000).setTip(R.drawable.fail);
                                }else if(code == 100102009){
                                    String strFail = getString(R.string.not_repeat_bind);
                                    TipDialog.show
                                            (WechatBindPhoneActivity.this, strFail, TipDialog.TYPE.ERROR).setTipTime(2000).setTip(R.drawable.fail);
                                }else if(code == 100102010){
                                    String strFail = getString(R.string.get_vx_account_exception);
                                    TipDialog.show
                                            (WechatBindPhoneActivity.this, strFail, TipDialog.TYPE.ERROR).setTipTime(2000).setTip(R.drawable.fail);
                                }else if(code == 100102011){
                                    String strFail = getString(R.string.get_vx_account_token_exception);
                                    TipDialog.show
                                            (WechatBindPhoneActivity.this, strFail, TipDialog.TYPE.ERROR).setTipTime(2000).setTip(R.drawable.fail);
                                }else if( code == 401){
                                    String strFail = getString(R.string.unauthorized_operation);
                                    TipDialog.show
                                            (WechatBindPhoneActivity.this, strFail, TipDialog.TYPE.ERROR).setTipTime(2000).setTip(R.drawable.fail);
                                }else if( code == 405){
                                    String strFail = getString(R.string.call_exception);
                                    TipDialog.show
                                            (WechatBindPhoneActivity.this, strFail, TipDialog.TYPE.ERROR).setTipTime(2000).setTip(R.drawable.fail);
                                }else if( code == 500){
                                    String strFail = getString(R.string.system_exception);
                                    TipDialog.show
                                            (WechatBindPhoneActivity.this, strFail, TipDialog.TYPE.ERROR).setTipTime(2000).setTip(R.drawable.fail);
                                }else  if (code == 100101002) {
                                    String strFail = getString(R.string.register_fail) + getString(R.string.register_err_wrong_captchar1);
                                    TipDialog.show(WechatBindPhoneActivity.this, strFail, TipDialog.TYPE.ERROR).setTipTime(2000);
                                }else if (code == 100102002) {
                                    // The phone or mail fail prefix is chosen with isMobile, the
                                    // same way as the success tip, and the
                                    // cancellation_fail_pwd_error text is then appended.
                                    String strFail = Validator.isMobile(et_phone.getText().toString()) ? getString(R.string.wecht_bind_phone_fail) : getString(R.string.wecht_bind_mail_fail);
                                    strFail += getString(R.string.cancellation_fail_pwd_error);
                                    TipDialog.show(WechatBindPhoneActivity.this, strFail, TipDialog.TYPE.ERROR).setTipTime(2000);
                                }else if(code == -1){
                                    // Always uses the phone fail wording. The result is that text
                                    // plus "-1[" plus the network_error text plus "]".
                                    String strFail = getString(R.string.wecht_bind_phone_fail);
                                    strFail += code + "[" + getString(R.string.network_error) + "]";
                                    TipDialog.show(WechatBindPhoneActivity.this, strFail, TipDialog.TYPE.ERROR).setTipTime(2000);
                                }else if(code == 100000004 || code == 100000005 || code == 1000000010){
                                    // These codes post LOG_OUT_RIGHT_NOW with argument 1 on the
                                    // default bus and show no tip of their own.
                                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LOG_OUT_RIGHT_NOW, 1));
                                }else{
                                    // Fallback example: code 123 with msg "x" shows the phone or
                                    // mail fail text followed by "123[x]".
                                    String strFail = Validator.isMobile(et_phone.getText().toString()) ? getString(R.string.wecht_bind_phone_fail) : getString(R.string.wecht_bind_mail_fail);
                                    strFail += code + "[" + msg + "]";
                                    TipDialog.show(WechatBindPhoneActivity.this, strFail, TipDialog.TYPE.ERROR).setTipTime(2000);
                                }
                            }
                        }
                );
                break;
            case R.id.pwd_eye:
                mPwdVisible = !mPwdVisible;
                // Changing the transformation method moves the cursor, so the length is saved
                // first and restored with setSelection to keep the cursor at the end.
                int index = et_password.length();
                if (mPwdVisible) {
                    Log.d(TAG,"show pwd");
                    // HideReturnsTransformationMethod shows the characters in plain text, while
                    // PasswordTransformationMethod in the other branch masks them.
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwd_eye.setImageResource(R.drawable.register_eye_invisible);
                } else {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwd_eye.setImageResource(R.drawable.register_eye_visible);
                }
                et_password.setSelection(index);
                break;
        }
    }

    /**
     * Delivered on the main thread for every EventMsg posted to the default bus while this
     * activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {

        int msgID = msg._msg_type;
    }


    /** Loads the account configs after a login: the device order, groups and device groups, kept in LTUserClient and PreferencesStore. */
    public static void getAccountGroupData(){
        // The request is asynchronous, and all parsing, storing and publishing happen in the
        // callback. Being static, the method holds no activity reference and reaches shared state
        // only through P2PApplication and static fields.
        CwUserClient.getInstance().getAccountConfigs(new CwUserClient.getAccountConfigsCallBack() {
            // Each list starts empty, so a key that is absent or not a string leaves an empty list
            // to be saved and published.
            private ArrayList<GetAccountDeviceListConfigsRsp.devGroup> devGroupList = new ArrayList<>();
            private ArrayList<String> groupList = new ArrayList<>();
            private ArrayList<String> devSortList = new ArrayList<>();

            @Override
            public void getConfigsCallback(boolean isSuccess, int type, String result) {

                try {
                    // A failed call, an empty result or a missing data object does nothing at all:
                    // LTUserClient, preferences and the view model keep their previous values.
                    if (isSuccess) {
                        if (!TextUtils.isEmpty(result)) {
                            // Parsed with fastjson; a data value that is not an object throws
                            // ClassCastException, which goes to the catch block fallback below.
                            JSONObject jsnobj = (JSONObject) JSONObject.parseObject(result).get("data");
                            if (jsnobj != null) {
                                // With a devGroupList key, all three lists are read and merged.
                                // Without it, only devSortlist is used, and a group entry is built
                                // for each id.
                                if (jsnobj.containsKey("devGroupList")) {
                                    Object devSortObj = jsnobj.get("devSortlist");
                                    Object groupObj = jsnobj.get("groupList");
                                    Object devGroupListObj = jsnobj.get("devGroupList");

                                    // Each value is itself a JSON string inside the response, so
                                    // Gson parses it a second time. Values of any other type are
                                    // ignored and leave the default list.
                                    if (devSortObj instanceof String) {
                                        String devSortStr = (String) devSortObj;
                                        if (!TextUtils.isEmpty(devSortStr))
                                            devSortList = new Gson().fromJson(devSortStr, new TypeToken<ArrayList<String>>() {
                                            }.getType());
                                    }
                                    if (groupObj instanceof String) {
                                        String groupStr = (String) groupObj;
                                        if (!TextUtils.isEmpty(groupStr))
                                            groupList = new Gson().fromJson(groupStr, new TypeToken<ArrayList<String>>() {
                                            }.getType());
                                    }

                                    if (devGroupListObj instanceof String) {
                                        String devGroupStr = (String) devGroupListObj;

                                        if (!TextUtils.isEmpty(devGroupStr))
                                            devGroupList = new Gson().fromJson(devGroupStr, new TypeToken<ArrayList<GetAccountDeviceListConfigsRsp.devGroup>>() {
                                            }.getType());


                                        if (devGroupList != null && !devGroupList.isEmpty()) {
                                            // The LinkedHashSet removes entries that are equal
                                            // under devGroup's equals and keeps first-seen order
                                            // before copying back into a list.
                                            ArrayList<GetAccountDeviceListConfigsRsp.devGroup> devGroupList2 = new ArrayList<>(new LinkedHashSet<>(devGroupList));
                                            devGroupList = devGroupList2;
                                        }

                                    }

                                    if (devSortList != null && !devSortList.isEmpty()) {
                                        // Removes duplicate ids and keeps first-seen order; for
                                        // example, [A, B, A] becomes [A, B].
                                        ArrayList<String> devSortList2 = new ArrayList<>(new LinkedHashSet<>(devSortList));
                                        devSortList = devSortList2;

                                        // Gson returns null for a JSON null string, so
                                        // devGroupList is made non-null here because the merge
                                        // loop below adds to it.
                                        if (devGroupList == null) {
                                            devGroupList = new ArrayList<>();
                                        }
                                    }

                                    // Every id in the sort list with no matching devGroup is added
                                    // as a new devGroup with an empty second field. For example,
                                    // sort [A, B, C] with groups holding only A appends B and C,
                                    // in that order.
                                    if (devSortList != null && !devSortList.isEmpty()) {
                                        for (int i = 0; i < devSortList.size(); i++) {
                                            String cloudId = devSortList.get(i);
                                            boolean contain = false;
                                            for (int j = 0; j < devGroupList.size(); j++) {
                                                GetAccountDeviceListConfigsRsp.devGroup devGroup = devGroupList.get(j);

                                                if (devGroup != null && !TextUtils.isEmpty(devGroup.getCloudID()) && !TextUtils.isEmpty(cloudId)) {
                                                    if (devGroup.getCloudID().equals(cloudId))
                                                        contain = true;
                                                }
                                            }

                                            if (!contain) {
                                                devGroupList.add(new GetAccountDeviceListConfigsRsp.devGroup(devSortList.get(i), ""));
                                            }
                                        }
                                    } else {

                                        // Here the sort list is empty, so the inner loop finds no
                                        // match and every group's cloud id is appended in group
                                        // order; groups [A, B] give a sort list of [A, B].
                                        if(devGroupList != null && !devGroupList.isEmpty()) {
                                            for (int i = 0; i < devGroupList.size(); i++) {
                                                String cloudId = devGroupList.get(i).getCloudID();
                                                boolean contain = false;
                                                for (int j = 0; j < devSortList.size(); j++) {
                                                    String cloudId2 = devSortList.get(j);

                                                    if (!TextUtils.isEmpty(cloudId2) && !TextUtils.isEmpty(cloudId)) {
                                                        if (cloudId.equals(cloudId2))
                                                            contain = true;
                                                    }
                                                }

                                                if (!contain) {
                                                    devSortList.add(cloudId);
                                                }
                                            }
                                        }


                                    }

                                    // Only the group and device-group lists go into LTUserClient;
                                    // the sort list is only stored in preferences.
                                    LTUserClient.groupList = groupList;
                                    LTUserClient.devGroupList = devGroupList;

                                    // All three lists are stored under the current owner phone
                                    // number, so the account saved before this call decides where
                                    // they go.
                                    PreferencesStore.saveStringList(P2PApplication.getInstance(), PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()), devSortList);
                                    PreferencesStore.saveGroupList(P2PApplication.getInstance(), PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()), groupList);
                                    PreferencesStore.saveDevGroupList(P2PApplication.getInstance(), PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()), devGroupList);
                                    PreferencesStore.getStringList(P2PApplication.getInstance(), PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()));

                                    // With the application as the ViewModelStoreOwner, every
                                    // caller using the same owner gets the same GlobalViewModel,
                                    // so the posted group list reaches all of them.
                                    GlobalViewModel vm = new ViewModelProvider(P2PApplication.getInstance()).get(GlobalViewModel.class);
                                    vm.postData(groupList);

                                } else {
                                    // Read with a direct cast, so a non-string devSortlist throws
                                    // and goes to the catch block fallback. An empty string skips
                                    // storing and posting altogether.
                                    String devSortlist = (String) jsnobj.get("devSortlist");
                                    if (!TextUtils.isEmpty(devSortlist)) {
                                        devSortList = new Gson().fromJson(devSortlist, new TypeToken<ArrayList<String>>() {
                                        }.getType());

                                        ArrayList<GetAccountDeviceListConfigsRsp.devGroup> tmpGroupList = new ArrayList<>();
                                        // Each sorted id becomes a devGroup with an empty second
                                        // field, in sort order.
                                        for (int i = 0; i < devSortList.size(); i++) {
                                            tmpGroupList.add(new GetAccountDeviceListConfigsRsp.devGroup(devSortList.get(i), ""));
                                        }
                                        // Sets the callback field and the shared LTUserClient list
                                        // to the same new list.
                                        LTUserClient.devGroupList = devGroupList = tmpGroupList;

                                        if(!tmpGroupList.isEmpty()){
                                            // Sends the built list back with an empty group list,
                                            // only when at least one id exists; the callback only
                                            // logs and does not depend on success.
                                            CwUserClient.getInstance().setAccountConfigs(devSortList, tmpGroupList, new ArrayList<>(), new CwUserClient.setAccountConfigsCallBack() {
                                                @Override
                                                public void setConfigsCallback(boolean success, int code) {
                                                    Log.d("setAccountConfigs", "setConfigsCallback: ");
                                                }
                                            });
                                        }

                                        PreferencesStore.saveStringList(P2PApplication.getInstance(), PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()), devSortList);
                                        // groupList is never parsed on this path, so the initial
                                        // empty list is what gets saved and posted.
                                        PreferencesStore.saveGroupList(P2PApplication.getInstance(), PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()), groupList);
                                        PreferencesStore.saveDevGroupList(P2PApplication.getInstance(), PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()), devGroupList);

                                        GlobalViewModel vm = new ViewModelProvider(P2PApplication.getInstance()).get(GlobalViewModel.class);
                                        vm.postData(groupList);

                                    }
                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception during parsing or storing falls back to the lists saved in
                    // preferences for the current owner phone number.
                    e.printStackTrace();

                    PreferencesStore.getStringList(P2PApplication.getInstance(), PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()));

                    ArrayList<String> tmpGroupList = PreferencesStore.getGroupList(P2PApplication.getInstance(), PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()));
                    // Stored lists replace the LTUserClient fields only when they are non-empty,
                    // but the stored group list is posted even when it is empty.
                    if (!tmpGroupList.isEmpty()) {
                        LTUserClient.groupList = tmpGroupList;
                    }

                    ArrayList<GetAccountDeviceListConfigsRsp.devGroup> tmpDevGroupList = PreferencesStore.getDevGroupList(P2PApplication.getInstance(), PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()));
                    if (!tmpDevGroupList.isEmpty()) {
                        LTUserClient.devGroupList = tmpDevGroupList;
                    }

                    GlobalViewModel vm = new ViewModelProvider(P2PApplication.getInstance()).get(GlobalViewModel.class);
                    vm.postData(tmpGroupList);
                }
            }
        });
    }
}
