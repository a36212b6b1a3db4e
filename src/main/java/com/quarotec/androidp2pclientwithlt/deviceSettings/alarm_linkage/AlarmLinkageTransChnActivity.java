/*
 * Reads the device's person-detect alarm config, shows two switches for its audio play action, and
 * writes the config back on save. Requests go through LanSettingCtrl, and replies come back on the
 * main thread through the EventBus handler. The handler keeps the parsed config in mAlarm and
 * builds the switches from it. save() edits mAlarm in place and sends it whole, so it depends on
 * the get reply having arrived. A set reply closes the screen.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.alarm_linkage;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.SettingBaseActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.suke.widget.SwitchButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ipc.android.sdk.com.NetSDK_PersonDetectAlarm;

/**
 * 联动设置: what the device does itself when it raises an alarm, i.e. the alarm sound by day and at
 * night (the audio play action of its alarm config, read with 808 and written with 829). The hub
 * passes only the device id; the device's own channel and credentials are used.
 */
public class AlarmLinkageTransChnActivity extends SettingBaseActivity {
    private static final String TAG = "AlarmLinkageTransChn";
    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";

    private LanSettingCtrl mCtrl;
    private DeviceManager.Device mDevice;
    /**
     * Null until a get reply parses. save() refuses to send while it is null.
     */
    private NetSDK_PersonDetectAlarm mAlarm;
    private LinearLayout container;
    private LoadingSpinView wait_spin_view;
    /**
     * sbDay and sbNight are created by loadConfigToUI together with a non-null mAlarm. The mAlarm
     * check in save() therefore keeps them from being read before they exist.
     */
    private SwitchButton sbDay;
    private SwitchButton sbNight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the get request below is sent, so its reply has a
        // subscriber. onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_setting_list);
        Button left = findViewById(R.id.main_toolbar_iv_left);
        left.setTypeface(Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH));
        left.setText(R.string.icon_back);
        left.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.linkage_settings);
        container = findViewById(R.id.settings_list_container);
        wait_spin_view = findViewById(R.id.wait_spin_view);
        findViewById(R.id.btn_save).setOnClickListener(v -> save());

        String uid = getIntent().getStringExtra(ARG_SERIAL_ID);
        mDevice = DeviceManager.getInstance().findDeviceFromUid(uid);
        // Uses the device's channelNumber, or 0 when the uid matches no device. The get request
        // below is still made with mDevice as found.
        mCtrl = new LanSettingCtrl(uid, mDevice == null ? 0 : mDevice.channelNumber, "", "");
        wait_spin_view.show();
        // A false return is treated as a failed request. The spinner is hidden at once and the
        // timeout toast is shown instead of waiting for a reply.
        if (!mCtrl.P2PGetDevConfig(mDevice, LanSettingCtrl.CMD_GET_PD_ALARM, "")) {
            wait_spin_view.hide();
            Toast.makeText(this, getString(R.string.tip_get_config_timeout), Toast.LENGTH_SHORT).show();
        }
    }

    private SwitchButton addSwitch(String title, String value) {
        SettingsItem item = new SettingsItem(this)
                .initMine(R.drawable.empty, title, "", false, true)
                .setLeftIconSize(0, 0)
                .setRootPaddingTopBottom(12, 12);
        container.addView(item);
        SwitchButton sb = item.getSwitchButton();
        // Only the exact string "1" turns the switch on. "0", null or any other value shows it
        // off.
        sb.setChecked("1".equals(value));
        return sb;
    }

    private void loadConfigToUI() {
        // Removing all rows first means a later get reply replaces the two switches instead of
        // adding two more.
        container.removeAllViews();
        sbDay = addSwitch(getString(R.string.alarm_sound), mAlarm.audioPlayAction.Enable);
        sbNight = addSwitch(getString(R.string.alarm_sound_at_night), mAlarm.audioPlayAction.EnableNight);
    }

    private void save() {
        if (mAlarm == null) {
            Toast.makeText(this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
            return;
        }
        // Each switch is written back as "1" or "0". The rest of the config stays as the device
        // sent it.
        mAlarm.audioPlayAction.Enable = sbDay.isChecked() ? "1" : "0";
        mAlarm.audioPlayAction.EnableNight = sbNight.isChecked() ? "1" : "0";
        mAlarm.addHead(false);
        wait_spin_view.show();
        // If the set request is not sent, the spinner hides and the failure toast shows, and the
        // screen stays open so the user can try again.
        if (!mCtrl.P2PSetDevConfig(mDevice, LanSettingCtrl.CMD_SET_PD_ALARM, mAlarm.toXMLString())) {
            wait_spin_view.hide();
            Toast.makeText(this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        if (msg._msg_type != EventMsg.LAN_SETTING_EXCHANGE_RESULT) {
            return;
        }
        EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) msg._msg_body;
        if (result == null) {
            return;
        }
        if (result.cmd == LanSettingCtrl.CMD_GET_PD_ALARM) {
            wait_spin_view.hide();
            // A reply that fails to parse sets mAlarm to null. The old switches stay shown, but
            // save() refuses to send.
            mAlarm = NetSDK_PersonDetectAlarm.fromXML(result.response);
            if (mAlarm != null) {
                loadConfigToUI();
            }
        } else if (result.cmd == LanSettingCtrl.CMD_SET_PD_ALARM) {
            // A set reply hides the spinner, shows the success toast and closes the screen.
            wait_spin_view.hide();
            Toast.makeText(this, getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mCtrl != null) {
            // The controller is stopped when the screen is destroyed, after this screen has
            // stopped receiving replies.
            mCtrl.stop();
        }
    }
}
