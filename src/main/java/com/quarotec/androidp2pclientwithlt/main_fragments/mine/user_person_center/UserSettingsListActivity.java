/*
 * Shows a personal-center settings screen with two rows, change password and unregister account,
 * and runs the whole account-unregister flow from it. onCreate sets up the toolbar and adds two
 * SettingsItem rows carrying click ids 1 and 2, and onRootClick branches on that id. Id 1 opens
 * ModifyPasswordActivity. Id 2 shows one confirmation, or two when
 * HomeDeviceListAdapter2.isBuyCloud is set, then a dialog where the user requests a verification
 * code and submits password plus code to CwUserClient. A successful code request starts a
 * 60-second countdown held in the activity fields mGetCodeLimitSecond and mCountdownHandler. A
 * successful unregister ends, after the user acknowledges a dialog, by clearing device lists and
 * the saved login token and moving to the login screen.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.mine.user_person_center;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.UsernameLoginActivity1;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.lan_live_player.LanDeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.monitor.HomeDeviceListAdapter2;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.user_modify_pwd.ModifyPasswordActivity;
import com.quarotec.androidp2pclientwithlt.utils.LanguageUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import de.greenrobot.event.EventBus;

import deadline.statebutton.StateButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own listener twice: View.OnClickListener handles the toolbar back button, and
 * SettingsItem.OnRootClickListener receives taps on the settings rows that onCreate adds.
 */
public class UserSettingsListActivity extends BaseActivity implements View.OnClickListener, SettingsItem.OnRootClickListener {

    /**
     * Container for the settings rows; onCreate adds them in order, so the change-password row
     * appears above the unregister row.
     */
    @BindView(R.id.id_add_item_root)
    LinearLayout add_item_root;
    /**
     * Log tag for the code-request branches; one log call in the device-push branch uses its own
     * literal tag instead.
     */
    private static final String TAG = "UserSettingsList";

    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.toolbar_title)
    TextView tool_bar_title;
    /**
     * Spinner shown as soon as the unregister confirm button is tapped; every branch that follows
     * in the shown code, whether empty fields, failure, or either success path, hides it again.
     */
    @BindView(R.id.wait_spin_view)
    LoadingSpinView wait_spin_view;

    /**
     * Icon font loaded from assets in onCreate so that button text such as R.string.icon_back
     * renders as a glyph rather than as letters.
     */
    Typeface mIconfont;


    /**
     * Login phone number read from PreferencesStoreCw at the end of onCreate and sent as the
     * target account of GetUnRegisterCaptCha; the password row passes GlobalData.loginUserPhone
     * instead.
     */
    private String account;
    private String language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to run before ButterKnife.bind, since binding looks the @BindView ids
        // up in the inflated layout; until bind runs every bound field is null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools_list);
        // Registration is paired with the unregister call in onDestroy, so this screen receives
        // events only while it exists.
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(UserSettingsListActivity.this, getResources().getColor(R.color.colorToolbarBg), 1);
        //白底黑字
        StatusBarUtil.setLightMode(UserSettingsListActivity.this);
        //bind
        ButterKnife.bind(UserSettingsListActivity.this);
        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        // Uses the bound buttons, so it must come after ButterKnife.bind; the right button gets
        // the font but no text or listener in this class.
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        main_toolbar_iv_left.setText(R.string.icon_back);
        tool_bar_title.setText(getString(R.string.person_center));
        // Only the left toolbar button is given this listener, which is why onClick checks just
        // that one id.
        main_toolbar_iv_left.setOnClickListener(this);
        //修改密码
        SettingsItem itemSettings = new SettingsItem(UserSettingsListActivity.this)
                .initMine(R.drawable.settings_feedback, getResources().getString(R.string.modify_pwd), "",true)
                .setRootPaddingTopBottom(10, 10)
                .setLeftIconSize(26, 26)
                .setTextContentSize(16)
                .setTextContentColor(R.color.black)
                .setDividerBottomHeight(0f)
                .setOnRootClickListener(UserSettingsListActivity.this, 1);
        // The id 1 given to setOnRootClickListener matches case 1 in onRootClick, which opens the
        // password screen.
        add_item_root.addView(itemSettings);
        //注销账户
        SettingsItem itemSettings2 = new SettingsItem(UserSettingsListActivity.this)
                .initMine(R.drawable.settings_pwd, getResources().getString(R.string.unregister_account), "",true)
                .setRootPaddingTopBottom(10, 10)
                .setLeftIconSize(26, 26)
                .setTextContentSize(16)
                .setTextContentColor(R.color.black)
                .setDividerBottomHeight(0f)
                .setOnRootClickListener(UserSettingsListActivity.this, 2);
        // Id 2 here matches case 2 in onRootClick, the unregister flow.
        add_item_root.addView(itemSettings2);

        // Read once at creation and not refreshed, so a number stored while this screen is open is
        // not seen by later code requests.
        account = PreferencesStoreCw.GetOwnerLoginPhoneNumber(UserSettingsListActivity.this);
    }

    @Override
    public void onClick(View view) {
        // Back closes only this activity; any other view id that reaches onClick is ignored.
        if (view.getId() == R.id.main_toolbar_iv_left) {
            finish();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg) {
        int msg_id = msg._msg_type;
    }
    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending callback with a null token stops the self-reposting countdown
        // runnable, which would otherwise keep firing after the activity is gone and touch the
        // dialog's button.
        EventBus.getDefault().unregister(this);
        mCountdownHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Seconds left before another verification-code request is allowed; 0 means allowed. It lives
     * on the activity, not on a dialog, so both dialog variants and any dialog reopened later read
     * and write the same counter.
     */
    int mGetCodeLimitSecond = 0;
    /**
     * Created when the activity is constructed; all countdown runnables are posted here so
     * onDestroy can drop them in one call.
     */
    Handler mCountdownHandler = new Handler();
    @Override
    public void onRootClick(View view) {
        // The tag is unboxed from Integer, so the row must carry a non-null Integer tag; ids other
        // than 1 and 2 fall through the switch and do nothing.
        int id = (Integer) view.getTag();
        switch (id) {
            case 1: {
                //跳转到修改密码的Activity
                Intent intent = new Intent(UserSettingsListActivity.this, ModifyPasswordActivity.class);
                // The extra key must match the key ModifyPasswordActivity reads; the value comes
                // from GlobalData, not from the account field.
                intent.putExtra("ARG_MOBILE_PHONE", GlobalData.loginUserPhone);
                ActivityUtils.startActivity(intent);
            }break;

            case 2: {
                //注销账号
                //要注销的账户
                String openid_cancell = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance()).getOpenId;
                // First confirmation; only its OK button runs this listener, and the cancel label
                // is passed as the last argument. OK then branches on isBuyCloud: when set, a
                // second confirmation comes before the input dialog; when not, the input dialog
                // opens at once.
                TipDialogs.showQuestionDialog(UserSettingsListActivity.this, getString(R.string.warn), getString(R.string.tip_unregister_account), getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        /** 买了套餐的账号需再次确认后才注销
                         *
                         * **/
                        if (HomeDeviceListAdapter2.isBuyCloud) {
                            // Second confirmation, reached only when isBuyCloud is true; its OK
                            // builds the same password and code dialog as the else branch further
                            // down.
                            TipDialogs.showQuestionDialog(UserSettingsListActivity.this, getString(R.string.warn), getString(R.string.tip_cancellation_account), getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //弹出密码和验证码输入框，获取验证码后注销账号
                                    AlertDialog.Builder builder = new AlertDialog.Builder(UserSettingsListActivity.this);
                                    // Inflated with a null parent, so layout_ attributes on the
                                    // layout root are ignored and the AlertDialog decides the size
                                    // of its content.
                                    final View dialogView = LayoutInflater.from(UserSettingsListActivity.this).inflate(R.layout.dialog_unregister_account, null);
                                    builder.setView(dialogView);
                                    // show() both builds and displays the dialog; the returned
                                    // dialog object is not kept, so the code below reaches the
                                    // dialog's widgets only through dialogView.
                                    builder.show();
                                    // Looked up in dialogView rather than in the activity, because
                                    // these views belong to the dialog layout and the activity's
                                    // findViewById would not find them.
                                    EditText et_pwd = (EditText) dialogView.findViewById(R.id.et_account_ungister_pwd);
                                    EditText et_code = (EditText) dialogView.findViewById(R.id.et_ungister_code);
                                    StateButton btn_get_ungister_code = (StateButton)dialogView.findViewById(R.id.btn_get_ungister_code);
                                    TextView btn_un_register_ok = (TextView) dialogView.findViewById(R.id.tv_dialog_ok);

                                    btn_get_ungister_code.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //获取注销账号验证码
                                            String captCha = et_code.getText().toString();
                                            // While a countdown runs, a tap only logs and returns,
                                            // so no second request goes out within the countdown.
                                            // The counter is set only on success, so after a
                                            // failed request the user can retry at once.
                                            if (mGetCodeLimitSecond > 0) {
                                                Log.w(TAG, "get phone code time limit");
                                                return;
                                            }
                                            // Shown while the code request is in flight; a
                                            // TipDialog with the result appears from either
                                            // callback.
                                            WaitDialog.show(UserSettingsListActivity.this, getString(R.string.tip_waitting));
                                            // Requests the unregister code for the stored account,
                                            // sending the current language-and-country value so
                                            // the server can choose the message language.
                                            CwUserClient.getInstance().GetUnRegisterCaptCha(account, LanguageUtils.getCurrentLanguageAndCountry(), new CwUserClient.SubscriberListener() {
                                                @Override
                                                public void onSuccess(CwUserClient.CwResponse response) {
                                                    Log.d(TAG, "success");
                                                    // Setting the counter first makes the guard above
                                                    // reject taps at once, before the first tick has
                                                    // disabled the button.
                                                    mGetCodeLimitSecond = 60;
                                                    Runnable runnable = new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Worked example: from 60, the first run, one second
                                                            // after success, sets 59 and shows 59s; the sixtieth
                                                            // run sets 0 and shows 0s; the sixty-first run takes
                                                            // the else branch, re-enables the button and
                                                            // restores its label, and posts nothing more.
                                                            if (mGetCodeLimitSecond > 0) {
                                                                --mGetCodeLimitSecond;
                                                                // The runnable reposts itself each second while the
                                                                // counter is above zero, and stops reposting once it
                                                                // reaches zero. mCountdownHandler is bound to the UI
                                                                // thread's Looper, so this callback runs there, as the
                                                                // view updates here need.
                                                                mCountdownHandler.postDelayed(this, 1000);
                                                                // Disabling is repeated on every tick, so the button
                                                                // stays disabled until the else branch runs.
                                                                btn_get_ungister_code.setEnabled(false);
                                                                btn_get_ungister_code.setText(mGetCodeLimitSecond + "s");
                                                            } else {
                                                                btn_get_ungister_code.setEnabled(true);
                                                                btn_get_ungister_code.setText(R.string.get_code);
                                                            }
                                                        }
                                                    };
                                                    // The first tick is delayed one second, so for that
                                                    // second the button still looks enabled and is
                                                    // blocked only by the counter check.
                                                    mCountdownHandler.postDelayed(runnable, 1000);
                                                    // Success tip stays for 2000 ms.
                                                    TipDialog.show(UserSettingsListActivity.this, R.string.get_code_success, TipDialog.TYPE.SUCCESS).setTipTime(2000);
                                                    // Moves focus to the code field so the user can type
                                                    // the code as soon as it arrives.
                                                    et_code.requestFocus();//获取焦点
                                                }
                                                @Override
                                                public void onFail(int error, String msg) {
                                                    Log.d(TAG, "fail error:" + error);
                                                    // Tip text is the failure string, then the server
                                                    // message, then the code in brackets; for message x
                                                    // and code 7 it ends with x[7].
                                                    String tips = getString(R.string.get_code_fail) + msg + "[" + error + "]";
                                                    TipDialog.show(UserSettingsListActivity.this, tips, TipDialog.TYPE.ERROR).setTipTime(2000).setTip(R.drawable.fail);
                                                    // For these three error codes an EventMsg of type
                                                    // LOG_OUT_RIGHT_NOW with argument 1 is also posted
                                                    // on the default EventBus; any other code only shows
                                                    // the tip.
                                                    if (error == 100000004 || error == 100000005 || error == 1000000010) {
                                                        EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LOG_OUT_RIGHT_NOW, 1));
                                                    }
                                                }
                                            });
                                        }
                                    });
                                    // Confirm button for the paid-plan dialog; the spinner is
                                    // shown first, so each branch below has to hide it again.
                                    btn_un_register_ok.setOnClickListener(v->{
                                        //注销账户
                                        wait_spin_view.show();
                                        // Both password and code must be non-empty; otherwise no
                                        // request is sent, the spinner is hidden and a toast asks
                                        // for both.
                                        if (!TextUtils.isEmpty(et_pwd.getText()) && !TextUtils.isEmpty(et_code.getText())){
                                            //请求访问服务器，注销账号
                                            CwUserClient.getInstance().UnRegisterAccount(et_pwd.getText().toString(), et_code.getText().toString(), new CwUserClient.SubscriberListener() {
                                                @Override
                                                public void onSuccess(CwUserClient.CwResponse response) {
                                                    //有绑定设备时先发送推送，再清空账号信息
                                                    if (!DeviceManager.getInstance().ltDevicesList.isEmpty()){
                                                        //发送推送
                                                        Log.d("浪涛推送","浪涛设备大于0");
                                                        // Runs only when ltDevicesList is non-empty. Whether
                                                        // the push succeeds or fails, the callback goes on
                                                        // to the same success dialog and cleanup; a failed
                                                        // push only adds a toast first.
                                                        CwUserClient.getInstance().ltPush(2,null, new CwUserClient.ltPushCallBack() {
                                                            @Override
                                                            public void pushCallback(boolean isSuccess, int code) {
                                                                if (isSuccess){
                                                                    // runOnUiThread runs the hide at once when already
                                                                    // on the UI thread and otherwise queues it to the
                                                                    // main looper.
                                                                    runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            wait_spin_view.hide();

                                                                        }
                                                                    });
                                                                    // setCanCancel(false) stops the user from dismissing
                                                                    // this dialog without its button, so the account
                                                                    // cleanup in the click handler is the only way out
                                                                    // of it.
                                                                    TipDialogs.showNormalInfoDialog(UserSettingsListActivity.this, getString(R.string.warn), getString(R.string.operation_success), new DialogInterface.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(DialogInterface dialog, int which) {
                                                                            //清空账号信息
                                                                            synchronized (DeviceManager.getInstance().lt_locker) {
                                                                                // Clearing holds lt_locker, so it does not run at
                                                                                // the same time as other code that synchronizes on
                                                                                // that same lock around DeviceManager's data.
                                                                                DeviceManager.getInstance().clear();
                                                                            }
                                                                            // The LAN device list is emptied too, without taking
                                                                            // lt_locker.
                                                                            LanDeviceManager.getInstance().lanDeviceList.clear();
                                                                            // Stores an empty token in place of the old one,
                                                                            // then resets isRegisterIntent before the login
                                                                            // screen is opened.
                                                                            PreferencesStoreCw.SaveOwnerLoginToken(UserSettingsListActivity.this,"");
                                                                            //跳转到登录页，切换账号登录
                                                                            GlobalData.isRegisterIntent = false;
                                                                            // Login screen is started before the next line
                                                                            // closes the earlier screens, leaving the user on
                                                                            // login with the rest of the stack closed.
                                                                            ActivityUtils.startActivity(UsernameLoginActivity1.class);
                                                                            ActivityUtils.finishAllActivitiesExceptNewest();
                                                                        }
                                                                    }).setCanCancel(false);
                                                                }else {//推送失败
                                                                    // Push failure only produces this short toast; the
                                                                    // flow then goes on exactly as on push success.
                                                                    ToastUtils.showShort("注销推送失败，不影响账号注销！");
                                                                    runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            wait_spin_view.hide();

                                                                        }
                                                                    });
                                                                    // Same acknowledgment and cleanup as the
                                                                    // push-success branch: device lists and token
                                                                    // cleared, then the login screen.
                                                                    TipDialogs.showNormalInfoDialog(UserSettingsListActivity.this, getString(R.string.warn), getString(R.string.operation_success), new DialogInterface.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(DialogInterface dialog, int which) {
                                                                            //清空账号信息
                                                                            synchronized (DeviceManager.getInstance().lt_locker) {
                                                                                DeviceManager.getInstance().clear();
                                                                            }
                                                                            LanDeviceManager.getInstance().lanDeviceList.clear();
                                                                            PreferencesStoreCw.SaveOwnerLoginToken(UserSettingsListActivity.this,"");
                                                                            //跳转到登录页，切换账号登录
                                                                            GlobalData.isRegisterIntent = false;
                                                                            ActivityUtils.startActivity(UsernameLoginActivity1.class);
                                                                            ActivityUtils.finishAllActivitiesExceptNewest();
                                                                        }
                                                                    }).setCanCancel(false);
                                                                }
                                                            }
                                                        });

                                                    }else {
                                                        // No devices, so no push is sent; the spinner is
                                                        // hidden directly and the success dialog follows at
                                                        // once.
                                                        wait_spin_view.hide();
                                                        // Same acknowledgment dialog and cleanup as the push
                                                        // branches, reached without any push call.
                                                        TipDialogs.showNormalInfoDialog(UserSettingsListActivity.this, getString(R.string.warn), getString(R.string.operation_success), new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                //清空账号信息
                                                                synchronized (DeviceManager.getInstance().lt_locker) {
                                                                    DeviceManager.getInstance().clear();
                                                                }
                                                                LanDeviceManager.getInstance().lanDeviceList.clear();
                                                                PreferencesStoreCw.SaveOwnerLoginToken(UserSettingsListActivity.this,"");
                                                                //跳转到登录页，切换账号登录
                                                                GlobalData.isRegisterIntent = false;
                                                                ActivityUtils.startActivity(UsernameLoginActivity1.class);
                                                                ActivityUtils.finishAllActivitiesExceptNewest();
                                                            }
                                                        }).setCanCancel(false);
                                                    }
                                                }

                                                @Override
                                                public void onFail(int error, String msg) {
                                                    // Failure keeps the user in the dialog with the
                                                    // fields intact, so they can correct the password or
                                                    // code and tap confirm again.
                                                    wait_spin_view.hide();
                                                    String tips = getString(R.string.cancellation_account_fail) + msg + "[" + error + "]";
                                                    TipDialog.show(UserSettingsListActivity.this, tips, TipDialog.TYPE.ERROR).setTipTime(2000).setTip(R.drawable.fail);
                                                    // Same three codes as the code-request failure
                                                    // trigger the LOG_OUT_RIGHT_NOW post; other codes
                                                    // only show the tip.
                                                    if (error == 100000004 || error == 100000005 || error == 1000000010) {
                                                        EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LOG_OUT_RIGHT_NOW, 1));
                                                    }
                                                }
                                            });
                                        }else {
                                            // Empty-field path: the spinner shown at the top of
                                            // the handler is hidden again before the toast.
                                            wait_spin_view.hide();
                                            ToastUtils.showShort(getString(R.string.pwd_code_not_null));
                                        }

                                    });

                                }
                            }, getString(R.string.cancel));
                        }else {
                            //弹出密码和验证码输入框，获取验证码后注销账号
                            AlertDialog.Builder builder = new AlertDialog.Builder(UserSettingsListActivity.this);
                            // Without a cloud plan, the input dialog opens straight after the
                            // first confirmation; inflation and lookups match the paid-plan
                            // branch.
                            final View dialogView = LayoutInflater.from(UserSettingsListActivity.this).inflate(R.layout.dialog_unregister_account, null);
                            builder.setView(dialogView);
                            builder.show();
                            EditText et_pwd = (EditText) dialogView.findViewById(R.id.et_account_ungister_pwd);
                            EditText et_code = (EditText) dialogView.findViewById(R.id.et_ungister_code);
                            StateButton btn_get_ungister_code = (StateButton)dialogView.findViewById(R.id.btn_get_ungister_code);
                            TextView btn_un_register_ok = (TextView) dialogView.findViewById(R.id.tv_dialog_ok);
                            btn_get_ungister_code.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //获取注销账号验证码
                                    String captCha = et_code.getText().toString();
                                    // Uses the same activity-wide counter, so a countdown started
                                    // in either dialog variant blocks code requests from both.
                                    if (mGetCodeLimitSecond > 0) {
                                        Log.w(TAG, "get phone code time limit");
                                        return;
                                    }
                                    WaitDialog.show(UserSettingsListActivity.this, getString(R.string.tip_waitting));
                                    CwUserClient.getInstance().GetUnRegisterCaptCha(account, LanguageUtils.getCurrentLanguageAndCountry(), new CwUserClient.SubscriberListener() {
                                        @Override
                                        public void onSuccess(CwUserClient.CwResponse response) {
                                            Log.d(TAG, "success");
                                            // Same 60-second window as the paid-plan branch.
                                            mGetCodeLimitSecond = 60;
                                            Runnable runnable = new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (mGetCodeLimitSecond > 0) {
                                                        --mGetCodeLimitSecond;
                                                        // With the counter at 1, this run sets it to 0 and
                                                        // still reposts once, so the button shows 0s for
                                                        // about a second before the following run enables
                                                        // it.
                                                        mCountdownHandler.postDelayed(this, 1000);
                                                        btn_get_ungister_code.setEnabled(false);
                                                        btn_get_ungister_code.setText(mGetCodeLimitSecond + "s");
                                                    } else {
                                                        btn_get_ungister_code.setEnabled(true);
                                                        btn_get_ungister_code.setText(R.string.get_code);
                                                    }
                                                }
                                            };
                                            // The first decrement happens one second after
                                            // success; until then the button keeps its normal
                                            // label.
                                            mCountdownHandler.postDelayed(runnable, 1000);
                                            TipDialog.show(UserSettingsListActivity.this, R.string.get_code_success, TipDialog.TYPE.SUCCESS).setTipTime(2000);
                                            et_code.requestFocus();//获取焦点
                                        }
                                        @Override
                                        public void onFail(int error, String msg) {
                                            Log.d(TAG, "fail error:" + error);
                                            String tips = getString(R.string.get_code_fail) + msg + "[" + error + "]";
                                            // Unlike the paid-plan variant, this failure handler
                                            // only shows the tip and posts nothing on EventBus.
                                            TipDialog.show(UserSettingsListActivity.this, tips, TipDialog.TYPE.ERROR).setTipTime(2000).setTip(R.drawable.fail);
                                        }
                                    });
                                }
                            });

                            // Anonymous-class listener with the same empty-field check and spinner
                            // handling as the lambda in the paid-plan branch.
                            btn_un_register_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //注销账户
                                    wait_spin_view.show();
                                    // Password and code must both be non-empty before
                                    // UnRegisterAccount is called; the else branch hides the
                                    // spinner and shows a toast.
                                    if (!TextUtils.isEmpty(et_pwd.getText()) && !TextUtils.isEmpty(et_code.getText())){
                                        //请求访问服务器，注销账号
                                        CwUserClient.getInstance().UnRegisterAccount(et_pwd.getText().toString(), et_code.getText().toString(), new CwUserClient.SubscriberListener() {
                                            @Override
                                            public void onSuccess(CwUserClient.CwResponse response) {
                                                //有绑定设备时先发送推送，再清空账号信息
                                                if (!DeviceManager.getInstance().ltDevicesList.isEmpty()){
                                                    //发送推送
                                                    CwUserClient.getInstance().ltPush(2,null, new CwUserClient.ltPushCallBack() {
                                                        // Push type 2 with a null second argument, the same
                                                        // call as in the paid-plan branch; the outcome only
                                                        // decides whether a toast appears before the success
                                                        // dialog.
                                                        @Override
                                                        public void pushCallback(boolean isSuccess, int code) {
                                                            if (isSuccess){
                                                                // Spinner hide is routed through runOnUiThread, as
                                                                // in the other branch.
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        wait_spin_view.hide();

                                                                    }
                                                                });
                                                                // Non-cancelable, so account cleanup and the switch
                                                                // to login happen only when the user taps the dialog
                                                                // button.
                                                                TipDialogs.showNormalInfoDialog(UserSettingsListActivity.this, getString(R.string.warn), getString(R.string.operation_success), new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        //清空账号信息
                                                                        synchronized (DeviceManager.getInstance().lt_locker) {
                                                                            // Cleared under lt_locker, the same lock the other
                                                                            // success paths take.
                                                                            DeviceManager.getInstance().clear();
                                                                        }
                                                                        LanDeviceManager.getInstance().lanDeviceList.clear();
                                                                        // Empty token saved in place of the old one before
                                                                        // leaving for the login screen.
                                                                        PreferencesStoreCw.SaveOwnerLoginToken(UserSettingsListActivity.this,"");
                                                                        //跳转到登录页，切换账号登录
                                                                        GlobalData.isRegisterIntent = false;
                                                                        // Login screen first, then every other activity is
                                                                        // finished.
                                                                        ActivityUtils.startActivity(UsernameLoginActivity1.class);
                                                                        ActivityUtils.finishAllActivitiesExceptNewest();
                                                                    }
                                                                }).setCanCancel(false);
                                                            }else {//推送失败
                                                                // Toast on push failure; the success dialog and
                                                                // cleanup still follow.
                                                                ToastUtils.showShort("注销推送失败，不影响账号注销！");
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        wait_spin_view.hide();

                                                                    }
                                                                });
                                                                // Same non-cancelable acknowledgment and cleanup as
                                                                // the push-success case.
                                                                TipDialogs.showNormalInfoDialog(UserSettingsListActivity.this, getString(R.string.warn), getString(R.string.operation_success), new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        //清空账号信息
                                                                        synchronized (DeviceManager.getInstance().lt_locker) {
                                                                            DeviceManager.getInstance().clear();
                                                                        }
                                                                        LanDeviceManager.getInstance().lanDeviceList.clear();
                                                                        PreferencesStoreCw.SaveOwnerLoginToken(UserSettingsListActivity.this,"");
                                                                        //跳转到登录页，切换账号登录
                                                                        GlobalData.isRegisterIntent = false;
                                                                        ActivityUtils.startActivity(UsernameLoginActivity1.class);
                                                                        ActivityUtils.finishAllActivitiesExceptNewest();
                                                                    }
                                                                }).setCanCancel(false);
                                                            }
                                                        }
                                                    });

                                                }else {
                                                    // No devices: skips the push and hides the spinner
                                                    // straight away.
                                                    wait_spin_view.hide();
                                                    // Final success dialog for the no-device case;
                                                    // cleanup and navigation happen in its button
                                                    // handler.
                                                    TipDialogs.showNormalInfoDialog(UserSettingsListActivity.this, getString(R.string.warn), getString(R.string.operation_success), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            //清空账号信息
                                                            synchronized (DeviceManager.getInstance().lt_locker) {
                                                                DeviceManager.getInstance().clear();
                                                            }
                                                            LanDeviceManager.getInstance().lanDeviceList.clear();
                                                            PreferencesStoreCw.SaveOwnerLoginToken(UserSettingsListActivity.this,"");
                                                            //跳转到登录页，切换账号登录
                                                            GlobalData.isRegisterIntent = false;
                                                            ActivityUtils.startActivity(UsernameLoginActivity1.class);
                                                            ActivityUtils.finishAllActivitiesExceptNewest();
                                                        }
                                                    }).setCanCancel(false);
                                                }
                                            }

                                            @Override
                                            public void onFail(int error, String msg) {
                                                // Hidden first so the failure tip is not covered by
                                                // the spinner.
                                                wait_spin_view.hide();
                                                // Error -1 shows the network-error string in
                                                // brackets in place of the server message and code;
                                                // any other code shows message and code, and this
                                                // variant posts no EventBus message for any code.
                                                if (error == -1){
                                                    String tips = getString(R.string.cancellation_account_fail) + "[" + getString(R.string.login_network_error)+ "]";
                                                    TipDialog.show(UserSettingsListActivity.this, tips, TipDialog.TYPE.ERROR).setTipTime(2000).setTip(R.drawable.fail);
                                                }else {
                                                    String tips = getString(R.string.cancellation_account_fail) + msg + "[" + error + "]";
                                                    TipDialog.show(UserSettingsListActivity.this, tips, TipDialog.TYPE.ERROR).setTipTime(2000).setTip(R.drawable.fail);
                                                }
                                            }
                                        });
                                    }else {
                                        // Empty password or code: no request is sent, and the
                                        // spinner shown at the top of the handler is hidden.
                                        wait_spin_view.hide();
                                        ToastUtils.showShort(getString(R.string.pwd_code_not_null));
                                    }

                                }
                            });
                        }
                    }
                }, getString(R.string.cancel));
            }break;
        }
    }
}
