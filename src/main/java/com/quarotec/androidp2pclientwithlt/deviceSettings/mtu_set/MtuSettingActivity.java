/*
 * Shows and edits a device's MTU value. On creation it resolves the device from the serial id in
 * the intent, shows a spinner with a ten-second timeout, and sends query command 1120 through
 * CurrentCtrl. A runnable posted right afterwards sends 1120 again through its own LanSettingCtrl
 * if no reply has been parsed yet. The reply arrives as an EventBus message on the main thread:
 * Event cancels the timeout, parses the XML and fills the text field, or else the timeout closes
 * the screen. Pressing OK checks the entered value and sends command 1121 with it as XML.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.mtu_set;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.CurrentCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.SettingChangeListener;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.lan_live_player.LanDeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.blankj.utilcode.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;

import deadline.statebutton.StateButton;

import ipc.android.sdk.com.NetSDK_Set_Mtu;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MtuSettingActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "MtuSettingActivity";
    /**
     * Intent extra key for the device serial id; if it is absent, mDevice stays null.
     */
    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    /**
     * Intent extra read as an int: 0 or absent makes isLanDev true, and any other value builds the
     * control from LanDeviceManager's device.
     */
    public static final String ARG_LAN_OR_P2P = "ARG_LAN_OR_P2P";
    private String mUid;
    private DeviceManager.Device mDevice;
    Typeface mIconfont;
    private boolean isLanDev;
    /**
     * Used by mRun and by the OK button; it is created in onCreate, so neither may run before
     * that.
     */
    private LanSettingCtrl mCtrl;

    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.et_mtu_value)
    EditText et_mtu_value;
    @BindView(R.id.btn_ok)
    StateButton btn_ok;
    @BindView(R.id.wait_spin_view)
    LoadingSpinView wait_spin_view;

    /**
     * Parsed reply to command 1120; it stays null until a reply is parsed, and mRun checks exactly
     * that.
     */
    private NetSDK_Set_Mtu m_mtu_set;
    private int mtu_value;
    /**
     * Only runs mRun; unlike mHandler, it is not cleared in onDestroy.
     */
    Handler mHandle = new Handler();



    // Message 1 fires when the MTU query times out
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message 1 is handled; any other returns false, so the handler's own
            // handleMessage gets it.
            switch (msg.what){
                case 1:
                    wait_spin_view.hide();
                    ToastUtils.showShort("获取超时，请重试！");
                    // Closing the activity leads to onDestroy, which unregisters it from EventBus.
                    finish();
                    break;
                default:
                    return false;
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mtu_set);
        ButterKnife.bind(this);
        // Replies to 1120 reach Event only while the activity is registered; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 0x01);
        StatusBarUtil.setLightMode((this));
        StatusBarUtil.hideFakeStatusBarView(this);

        // The toolbar buttons draw glyphs from this font, which is why their text is set from icon
        // string resources.
        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);

        main_toolbar_iv_left.setText(R.string.icon_back);
        main_toolbar_iv_left.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        toolbar_title.setText(getString(R.string.net_set));

        mUid = getIntent().getStringExtra(ARG_SERIAL_ID);
        isLanDev = getIntent().getIntExtra(ARG_LAN_OR_P2P, 0) == 0;

        // With no serial id, mDevice stays null and is still passed to both queries below.
        if(mUid != null) {
            mDevice = DeviceManager.getInstance().findDeviceFromUid(mUid);
        }

        wait_spin_view.show();
        // Gives the 1120 reply 10000 ms to arrive before message 1 hides the spinner and finishes
        // the activity; Event removes this message once a reply is seen.
        mHandler.sendEmptyMessageDelayed(1, 10000);

        // For a nonzero extra, the device is looked up in LanDeviceManager by mUid and the control
        // is built from its lanUserHandle; every listener callback is left empty.
        if(!isLanDev) {
            DeviceManager.Device dev = LanDeviceManager.getInstance().findDevice(mUid);
            mCtrl = new LanSettingCtrl(dev.lanUserHandle, new SettingChangeListener() {
                @Override
                public void OnSettingInitResult(boolean isSucc) {

                }

                @Override
                public void OnSyncTimeResult(boolean isSucc) {

                }

                @Override
                public void OnSetMotionSensitivityResult(boolean isSucc) {

                }

                @Override
                public void OnSetPDSensitivityResult(boolean isSucc) {

                }

                @Override
                public void OnSetAlarmLinkageResult(boolean isSucc) {

                }

                @Override
                public void OnSetWifiConfigResult(boolean isSucc) {

                }

                @Override
                public void OnSetStreamQualityResult(boolean isSucc) {

                }

                @Override
                public void OnSetRecordModeResult(boolean isSucc) {

                }

                @Override
                public void OnRebootResult(boolean isSucc) {

                }

                @Override
                public void OnRestoreResult(boolean isSucc) {

                }

                @Override
                public void OnSetVideoCaptureResult(boolean isSucc) {

                }

                @Override
                public void OnFormatResult(boolean isSucc) {

                }
            });
        } else {
            // Otherwise the control is built from the serial id, with -1 and two empty strings.
            mCtrl = new LanSettingCtrl(mUid, -1, "", "");
        }

        // First query for the current MTU, with an empty request body. It goes through the
        // controller returned by CurrentCtrl rather than mCtrl.
        CurrentCtrl.getInstance().getCurrentCtrl().P2PSystemControl(mDevice, 1120, "");

        // Posted with zero delay, so mRun runs on a later turn of the main loop, after onCreate
        // returns.
        mHandle.postDelayed(mRun, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        switch (msg._msg_type) {
            // This case has no break of its own, so control falls into default, which only breaks.
            case EventMsg.LAN_SETTING_EXCHANGE_RESULT: {
                try {
                    EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) msg._msg_body;
                    switch (result.cmd) {
                        case 1120: {
                            // Passing null removes every pending message, so once a 1120 reply is
                            // seen the timeout can no longer finish the activity, even if parsing
                            // then fails.
                            mHandler.removeCallbacksAndMessages(null);
                            wait_spin_view.hide();
                            new NetSDK_Set_Mtu();
                            // A parse failure or wrong body type lands in the catch below, which
                            // shows the timeout text. The spinner is already hidden by then.
                            m_mtu_set = (NetSDK_Set_Mtu) NetSDK_Set_Mtu.fromXML(result.response);
                            // TextUtils.isEmpty is true for both null and "", and either one is
                            // treated as a failed fetch: the field keeps its old text and the
                            // timeout message is shown.
                            if(TextUtils.isEmpty(m_mtu_set.MtuValue)) {
                                Toast.makeText(this, getString(R.string.tip_get_config_timeout), Toast.LENGTH_SHORT).show();
                                wait_spin_view.hide();
                                return;
                            }
                            et_mtu_value.setText(String.valueOf(m_mtu_set.MtuValue));
                            wait_spin_view.hide();
                        }
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!mHandler.hasMessages(1)) {
                        Toast.makeText(this, getString(R.string.tip_get_config_timeout), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_toolbar_iv_left:
                finish();
                break;
            case R.id.btn_ok:
                try {
                    // Empty or non-numeric text throws NumberFormatException and gets the same
                    // out-of-range message as a number outside the limits.
                    mtu_value = Integer.parseInt(et_mtu_value.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(this, getString(R.string.tip_out_of_range), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The range is inclusive: 1400 and 1500 pass, while 1399 and 1501 are rejected.
                if(mtu_value < 1400 || mtu_value > 1500) {
                    Toast.makeText(this, getString(R.string.tip_out_of_range), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The success message is shown before the command is sent, and Event handles no
                // reply for 1121, so the message does not reflect the device's answer.
                Toast.makeText(this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                // Sent through mCtrl, not CurrentCtrl, with the checked value serialized by
                // NetSDK_Set_Mtu.
                mCtrl.P2PSystemControl(mDevice, 1121, new NetSDK_Set_Mtu(mtu_value).toXmlString());
                break;
        }
    }

    Runnable mRun = new Runnable() {
        @Override
        public void run() {
            // Re-sends the query through mCtrl only while no reply has been parsed.
            if (m_mtu_set == null){
                mCtrl.P2PSystemControl(mDevice, 1120,
                        "");
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending timeout, so message 1 cannot show a toast and call finish after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

}
