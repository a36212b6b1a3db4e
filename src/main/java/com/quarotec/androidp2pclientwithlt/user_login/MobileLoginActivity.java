/*
 * Phone-number login screen. On open it asks for storage permission. It requests a verification
 * code through CwUserClient, then blocks repeat requests with a 60-second countdown driven by
 * mCountdownHandler. Before login it checks that both the phone and the code fields are filled,
 * and it can switch to username login. mGetCodeLimitSecond is shared between the click handler,
 * which refuses requests while it is positive, and the countdown Runnable, which lowers it once
 * per second. onDestroy drops pending callbacks so the Runnable stops touching views after the
 * activity ends.
 */
package com.quarotec.androidp2pclientwithlt.user_login;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.UsernameLoginActivity1;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import deadline.statebutton.StateButton;

import java.util.Locale;

public class MobileLoginActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "MobileLoginActivity";
    Typeface mIconFont;
    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.btn_get_phone_code)
    StateButton btn_get_phone_code;
    @BindView(R.id.btn_login)
    StateButton btn_login;
    @BindView(R.id.tv_login_with_user)
    TextView tv_login_with_user;
    PermissionsUtil permissionsUtil = null;
    /**
     * Seconds left before another code may be requested, where 0 means allowed. It is set to 60
     * only on a successful request and lowered by the countdown Runnable.
     */
    int mGetCodeLimitSecond = 0;
    Handler mCountdownHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The FN flag at 0 selects an alternate layout. Both layouts need every ID bound above, or
        // ButterKnife.bind fails on the missing view.
        if(P2PDefines.APP_CUSTOM_TYPE_FN == 0){
            setContentView(R.layout.activity_mobile_login_hbcaihong);
        }
        else{
            setContentView(R.layout.activity_mobile_login);
        }
        ButterKnife.bind(this);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.hideFakeStatusBarView(this);

        mIconFont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);

        Log.d("Mobile", "country:"+ Locale.getDefault().getCountry());

        toolbar_title.setText(R.string.phone_login);
        main_toolbar_iv_left.setTypeface(mIconFont);
        main_toolbar_iv_left.setText(R.string.icon_back);
        main_toolbar_iv_left.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_login_with_user.setOnClickListener(this);
        btn_get_phone_code.setOnClickListener(this);

        // Hides the link to username login when that login mode is turned off.
        if(!P2PDefines.CwUserLoginEnable){
            tv_login_with_user.setVisibility(View.GONE);
        }

        permissionsUtil=new PermissionsUtil(this);
        String activityWhere = UsernameLoginActivity1.class.getName() + "pos1";
        final String[] storage_permissions={Manifest.permission.WRITE_EXTERNAL_STORAGE};

        //申请存储权限
        if (!permissionsUtil.hasPermissions(storage_permissions)) {
            permissionsUtil.requestPermissions(new PermissionsUtil.PermissionsGrantedListener() {
                @Override
                public void onPermissionsAllGranted() {
                }

                @Override
                public void onPermissionsRefused() {
                    //用户拒绝后再次询问是否授权
                    TipDialogs.showQuestionDialog(MobileLoginActivity.this, getString(R.string.tip),getString(R.string.tip_store_permission_refuse), getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            permissionsUtil.requestPermissions(null, null, storage_permissions);
                        }
                    }, getString(R.string.no));

                }
            }, null, storage_permissions);
        }
    }

    @Override
    protected void onDestroy(){
        mCountdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_toolbar_iv_left:
                finish();
                break;

            case R.id.btn_get_phone_code:
                String phone = et_phone.getText().toString();

                // While the countdown runs, a tap only logs a warning. The check comes before the
                // wait dialog, so no request is sent.
                if(mGetCodeLimitSecond > 0){
                    Log.w(TAG, "get phone code time limit");
                    return;
                }

                WaitDialog.show(MobileLoginActivity.this, getString(R.string.tip_waitting));
                CwUserClient.getInstance().GetRegisterCaptCha(phone,
                        "zh-CN", new CwUserClient.SubscriberListener<CwUserClient.CwResponse>() {
                            @Override
                            public void onSuccess(CwUserClient.CwResponse CwResponse) {
                                Log.d(TAG, "success");
                                // Countdown trace: the first run turns 60 into 59 and shows "59s".
                                // Each later run lowers the value by one, and the run that reaches
                                // 0 shows "0s". The next run finds 0, re-enables the button,
                                // restores the get_code text and posts nothing more, so the button
                                // stays disabled for about 60 seconds.
                                mGetCodeLimitSecond = 60;
                                Runnable runnableCode = new Runnable() {
                                    public void run() {
                                        if (mGetCodeLimitSecond > 0) {
                                            mGetCodeLimitSecond--;
                                            // mCountdownHandler is bound to the UI thread's Looper,
                                            // so this callback runs on the UI thread. It also
                                            // updates views.
                                            mCountdownHandler.postDelayed(this, 1000);
                                            btn_get_phone_code.setEnabled(false);
                                            btn_get_phone_code.setText(String.valueOf(mGetCodeLimitSecond) + "s");
                                        } else {
                                            btn_get_phone_code.setEnabled(true);
                                            btn_get_phone_code.setText(R.string.get_code);
                                        }
                                    }
                                };
                                // A delay of 0 queues the first tick on the main loop instead of
                                // running it inline.
                                mCountdownHandler.postDelayed(runnableCode, 0);

                                TipDialog.show(MobileLoginActivity.this, R.string.get_code_success, TipDialog.TYPE.SUCCESS).setTipTime(2000);
                                // et_password holds the SMS code that btn_login reads as
                                // phone_code, so focus moves there for entry.
                                et_password.requestFocus();
                            }

                            @Override
                            public void onFail(int error, String error_msg) {
                                Log.d(TAG, "fail error:" + error);
                                // The message is get_code_fail text, then the server message, then
                                // the code in brackets, e.g. "...Invalid phone[1002]".
                                // mGetCodeLimitSecond stays 0, so a retry is allowed at once.
                                String codeError = getString(R.string.get_code_fail) + error_msg + "[" + error + "]";
                                TipDialog.show(MobileLoginActivity.this, codeError, TipDialog.TYPE.ERROR).setTipTime(2000).setTip(R.drawable.fail);
                            }
                        });
                break;

            case R.id.btn_login:
                phone = et_phone.getText().toString();
                String phone_code = et_password.getText().toString();

                // Only emptiness is checked. The phone field is checked first, so only the first
                // missing field is reported.
                if(TextUtils.isEmpty(phone))
                {
                    TipDialog.show(MobileLoginActivity.this, getString(R.string.tip_input_phone), TipDialog.TYPE.ERROR).setTipTime(2000);
                    return;
                }

                if(TextUtils.isEmpty(phone_code))
                {
                    TipDialog.show(MobileLoginActivity.this, getString(R.string.tip_input_phone_code), TipDialog.TYPE.ERROR).setTipTime(2000);
                    return;
                }

                WaitDialog.show(MobileLoginActivity.this, getString(R.string.tip_waitting));
                break;

            case R.id.tv_login_with_user:
                // finish removes this screen, so pressing back from username login does not return
                // here.
                ActivityUtils.startActivity(UsernameLoginActivity1.class);
                finish();
                break;
            default:
                break;
        }
    }

}
