/*
 * Lets the user view and change a device's Wi-Fi access point settings over the P2P control
 * channel. onCreate finds the device by the GID from the intent, sends a get-config request
 * (command 316) and starts a 6000 ms timeout checker. The EventBus handler parses the XML reply
 * into mWifiApConfig, fills in the switch and SSID field, and stops the checker. Pressing OK
 * checks the input, edits that same parsed object in place and sends it back as XML with command
 * 336; that reply shows a success toast. Saving does nothing until the first reply has parsed,
 * because mWifiApConfig stays null until then.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.ap_set;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DialogTimeoutChecker;
import com.quarotec.androidp2pclientwithlt.deviceSettings.SettingBaseActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.CurrentCtrl;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.SjLineEdit;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.jaeger.library.StatusBarUtil;
import com.suke.widget.SwitchButton;

import deadline.statebutton.StateButton;

import ipc.android.sdk.com.NetSDK_WIFIApConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class APSettingActivity extends SettingBaseActivity implements View.OnClickListener {
    public static final String TAG = "APSettingActivity";
    /**
     * Intent extra key whose value is used both as the GID and as the uid passed to
     * findDeviceFromUid.
     */
    public static final String ARG_GID             = "ARG_GID";
    private static String intent_key_device = null;

    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.sb_enable)
    SwitchButton sb_enable;
    @BindView(R.id.le_ssid)
    SjLineEdit le_ssid;
    @BindView(R.id.le_pwd)
    SjLineEdit le_pwd;
    @BindView(R.id.id_input_group)
    LinearLayout input_group;

    @BindView(R.id.wait_spin_view)
    LoadingSpinView wait_spin_view;
    @BindView(R.id.btn_ok)
    StateButton btn_ok;

    /**
     * Shared by the load and save requests. Each new request replaces it, and both reply branches
     * stop whichever checker is current.
     */
    DialogTimeoutChecker timeoutChecker = null;


    private DeviceManager.Device mDevice;
    Typeface mIconfont;
    private String gid,uid;



    /**
     * Null until the command 316 reply parses. Saving reuses this object, so any fields this
     * screen does not edit keep the values the device reported.
     */
    NetSDK_WIFIApConfig mWifiApConfig = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apsetting);
        // Registered before the request goes out so the reply event is received. The matching
        // unregister happens in onDestroy.
        EventBus.getDefault().register(this);

        StatusBarUtil.setColor(APSettingActivity.this, getResources().getColor(R.color.colorToolbarBg),1);
        StatusBarUtil.setLightMode(APSettingActivity.this);

        ButterKnife.bind(this);

        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        main_toolbar_iv_left.setText(R.string.icon_back);

        toolbar_title.setText(R.string.ap_settings);


        gid = getIntent().getStringExtra(ARG_GID);
        mDevice = DeviceManager.getInstance().findDeviceFromUid(gid);
        main_toolbar_iv_left.setOnClickListener(this);
        btn_ok.setOnClickListener(this);






        le_ssid.initTextInput(R.string.icon_wifi);
        le_ssid.getLeftTextView().setTypeface(mIconfont);
        le_ssid.getLeftTextView().setTextSize(26);
        le_ssid.getLeftTextView().setTextColor(getResources().getColor(R.color.icon_color1));
        // SSID input is capped at 32 characters and the password at 64; onClick adds a minimum of
        // 8 for the password.
        le_ssid.setMaxInputLen(32);

        le_pwd.initTextInput(R.string.icon_password);
        le_pwd.getLeftTextView().setTypeface(mIconfont);
        le_pwd.getLeftTextView().setTextSize(26);
        le_pwd.getLeftTextView().setTextColor(getResources().getColor(R.color.icon_color1));
        le_pwd.setMaxInputLen(64);




        (timeoutChecker = DialogTimeoutChecker.createChecker(this, wait_spin_view, new DialogTimeoutChecker.OnTimeOutListener() {
            // If no config reply arrives within 6000 ms, the spinner is hidden and the label
            // reset. The activity closes once the dialog is dismissed, since there is nothing
            // loaded to edit.
            @Override
            public void onTimeOut(Object sender) {
                wait_spin_view.hide();
                btn_ok.setText(R.string.save);
                TipDialogs.showNormalInfoDialog(APSettingActivity.this, getString(R.string.error), getString(R.string.tip_get_config_timeout), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        APSettingActivity.this.finish();
                    }
                });
            }
        })).start(6000);
        // The spinner and waiting label stay until either the 316 reply or the timeout clears
        // them.
        wait_spin_view.show();
        btn_ok.setText(R.string.tip_waitting);
        // 316: get WiFi AP config
        CurrentCtrl.getInstance().getCurrentCtrl().P2PGetDevConfig(mDevice,316,"");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Any exception from stopping the checker is printed and ignored so that teardown still
        // completes.
        try {
            timeoutChecker.stop();
            timeoutChecker = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.main_toolbar_iv_left:
                finish();
                break;
            case R.id.btn_ok:
                // Validation runs only while the AP switch is on, so turning the AP off can be
                // saved with empty fields. For example, SSID "cam" with the 7-character password
                // "1234567" is rejected by the length check below.
                if (sb_enable.isChecked()) {
                    if ( le_ssid .getInputString().length() == 0) {
                        le_ssid.shake();
                        return;
                    }
                    if (le_pwd.getInputString().length() < 8) {
                        le_pwd.shake();
                        TipDialogs.showNormalInfoDialog(this, getString(R.string.error), getString(R.string.tip_wifi_pwd_err), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                            }
                        });
                        return;
                    }

                }
                // If the config has not loaded yet, the tap is ignored silently after validation.
                if (mWifiApConfig == null) {
                    return;
                }
                // Stopping the previous checker leaves only one timeout pending at a time.
                if (timeoutChecker != null) {
                    timeoutChecker.stop();
                }
                (timeoutChecker = DialogTimeoutChecker.createChecker(this, wait_spin_view, new DialogTimeoutChecker.OnTimeOutListener() {
                    // Unlike the load timeout, a save timeout only reports the failure and keeps
                    // the screen open so the user can try again.
                    @Override
                    public void onTimeOut(Object sender) {
                        wait_spin_view.hide();
                        btn_ok.setText(R.string.save);
                        TipDialogs.showNormalInfoDialog(APSettingActivity.this, getString(R.string.error), getString(R.string.setting_change_fail), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                    }
                })).start(6000);
                wait_spin_view.show();
                btn_ok.setText(R.string.tip_waitting);


                mWifiApConfig.addHead(false);

                // Enable is sent as the string "1" or "0". On load, any value other than "0"
                // counts as enabled.
                mWifiApConfig.Enable = sb_enable.isChecked() ? "1" : "0";
                mWifiApConfig.ESSID = le_ssid.getInputString();
                // The encryption type is always written as "wpa" with the typed password as its
                // key, whatever type the device reported.
                mWifiApConfig.encrypt.EncryptType = "wpa";
                mWifiApConfig.encrypt.wpa.KeyValue = le_pwd.getInputString();
                Log.i(TAG, "send: ESSID=" + mWifiApConfig.ESSID + " Enable=" + mWifiApConfig.Enable);
                // 336: set WiFi AP config
                CurrentCtrl.getInstance().getCurrentCtrl().P2PSetDevConfig(mDevice, 336 ,  mWifiApConfig.toXMLString());

                break;
            default:
        }
    }
    /**
     * Runs on the main thread so it can touch views. Only LAN_SETTING_EXCHANGE_RESULT messages are
     * handled, and the command number tells the load reply (316) from the save reply (336).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg){
        if(msg._msg_type == EventMsg.LAN_SETTING_EXCHANGE_RESULT){
            final EventMsg.LanSettingExchangeResult msg_body = (EventMsg.LanSettingExchangeResult) msg._msg_body;

            if(msg_body.cmd == 316){
                timeoutChecker.stop();
                wait_spin_view.hide();
                btn_ok.setText(R.string.ok);
                try {
                    // If fromXML throws, mWifiApConfig keeps its previous value. On the first load
                    // that value is null, which triggers the error dialog below.
                    mWifiApConfig = (NetSDK_WIFIApConfig) new NetSDK_WIFIApConfig().fromXML(msg_body.response);
                    sb_enable.setChecked(mWifiApConfig.Enable.equals("0") ? false : true);
                    input_group.setVisibility(sb_enable.isChecked() ? View.VISIBLE : View.GONE);
                    // The listener is attached after the initial setChecked, so the loaded state
                    // is applied directly above. From then on the listener shows or hides the
                    // input group as the user toggles. Each 316 reply attaches a fresh listener.
                    sb_enable.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                            Log.d(TAG,"onCheckedChanged:"+isChecked);
                            int vg = isChecked?View.VISIBLE:View.GONE;
                            if(input_group.getVisibility() != vg){
                                input_group.setVisibility(vg);
                            }
                        }
                    });
                    // Only the SSID is filled in from the device. The password field stays empty,
                    // so saving with the AP enabled needs a password of at least 8 characters to
                    // be typed again.
                    le_ssid.setContent(mWifiApConfig.ESSID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null here means parsing failed before anything was assigned, and the activity
                // closes after the dialog.
                if(mWifiApConfig == null) {
                    Log.e(TAG,"错误: parse xml fail!!");
                    TipDialogs.showNormalInfoDialog(this, getString(R.string.error), getString(R.string.tip_get_config_timeout), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            APSettingActivity.this.finish();
                        }
                    });
                }
            }else if(msg_body.cmd == 336 ){
                // A 336 reply is reported as success without reading its response body.
                timeoutChecker.stop();
                wait_spin_view.hide();
                btn_ok.setText(R.string.ok);
                Toast.makeText(this, R.string.tip_set_success, Toast.LENGTH_SHORT).show();
            }


        }
    }
}
