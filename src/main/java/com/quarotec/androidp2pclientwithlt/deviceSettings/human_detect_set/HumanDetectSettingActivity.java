/*
 * Reads and writes the person detection switches over one LanSettingCtrl, with replies arriving as
 * EventBus messages. onCreate registers for events, builds the controller for LAN or P2P access
 * and asks for the current config. The get reply is parsed into mAlarm and rendered as three
 * switches; save copies the switches back into mAlarm and sends it. The set reply shows success
 * and closes the screen. onDestroy unregisters and stops the controller.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.human_detect_set;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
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
 * 人形侦测: the person detection switch and its day and night parts, read (808) and written (829).
 * LAN devices (ARG_LAN_OR_P2P 1) are reached through their LAN login handle (ARG_LAN_USER), P2P
 * devices through uid, channel and credentials.
 */
public class HumanDetectSettingActivity extends SettingBaseActivity {
    private static final String TAG = "HumanDetectSetting";
    public static final String ARG_LAN_OR_P2P = "ARG_LAN_OR_P2P";
    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    public static final String ARG_PLAY_CHANNEL = "ARG_PLAY_CHANNEL";
    public static final String ARG_PLAY_USERNAME = "ARG_PLAY_USERNAME";
    public static final String ARG_PLAY_PASSWORD = "ARG_PLAY_PASSWORD";

    private LanSettingCtrl mCtrl;
    private DeviceManager.Device mDevice;
    private NetSDK_PersonDetectAlarm mAlarm;
    private LinearLayout container;
    private LoadingSpinView wait_spin_view;
    private SwitchButton sbEnable;
    private SwitchButton sbDay;
    private SwitchButton sbNight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request is sent, so the subscriber is already in place when the
        // reply event is posted.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_setting_list);
        Button left = findViewById(R.id.main_toolbar_iv_left);
        left.setTypeface(Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH));
        left.setText(R.string.icon_back);
        left.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.human_detect);
        container = findViewById(R.id.settings_list_container);
        wait_spin_view = findViewById(R.id.wait_spin_view);
        findViewById(R.id.btn_save).setOnClickListener(v -> save());

        String uid = getIntent().getStringExtra(ARG_SERIAL_ID);
        mDevice = DeviceManager.getInstance().findDeviceFromUid(uid);
        if (getIntent().getIntExtra(ARG_LAN_OR_P2P, 0) == 1) {
            // LAN access uses the login handle passed as ARG_LAN_USER; a missing extra gives 0.
            mCtrl = new LanSettingCtrl(getIntent().getLongExtra("ARG_LAN_USER", 0), null);
        } else {
            mCtrl = new LanSettingCtrl(uid, getIntent().getIntExtra(ARG_PLAY_CHANNEL, 0),
                    getIntent().getStringExtra(ARG_PLAY_USERNAME), getIntent().getStringExtra(ARG_PLAY_PASSWORD));
        }
        wait_spin_view.show();
        // A false return means the request could not be sent, so the spinner is hidden at once.
        // Otherwise the screen waits for the reply event.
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
        // Only the string "1" turns the switch on; "0", other values and null leave it off.
        sb.setChecked("1".equals(value));
        return sb;
    }

    private void loadConfigToUI() {
        // Cleared first so that a repeated get reply rebuilds the three rows instead of appending
        // to them.
        container.removeAllViews();
        sbEnable = addSwitch(getString(R.string.human_detect), mAlarm.Enable);
        sbDay = addSwitch(getString(R.string.detect_by_day), mAlarm.EnableDay);
        sbNight = addSwitch(getString(R.string.detect_at_night), mAlarm.EnableNight);
        // Rows are added in order, so child 0 is the main switch and children 1 and 2 are the day
        // and night switches. Those two are shown only while the main switch is on, both at load
        // time and on every toggle.
        int visible = sbEnable.isChecked() ? View.VISIBLE : View.GONE;
        sbEnable.setOnCheckedChangeListener((view, isChecked) -> {
            for (int i = 1; i < container.getChildCount(); i++) {
                container.getChildAt(i).setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        for (int i = 1; i < container.getChildCount(); i++) {
            container.getChildAt(i).setVisibility(visible);
        }
    }

    private void save() {
        // mAlarm is null until a parsable get reply has arrived; the switches do not exist before
        // then either.
        if (mAlarm == null) {
            Toast.makeText(this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
            return;
        }
        // Each switch is written back as "1" or "0" into the loaded config, so any other fields of
        // mAlarm are sent back as the device gave them.
        mAlarm.Enable = sbEnable.isChecked() ? "1" : "0";
        mAlarm.EnableDay = sbDay.isChecked() ? "1" : "0";
        mAlarm.EnableNight = sbNight.isChecked() ? "1" : "0";
        mAlarm.addHead(false);
        wait_spin_view.show();
        if (!mCtrl.P2PSetDevConfig(mDevice, LanSettingCtrl.CMD_SET_PD_ALARM, mAlarm.toXMLString())) {
            wait_spin_view.hide();
            Toast.makeText(this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        // Other event types share this subscriber and are ignored, as are results without a body.
        if (msg._msg_type != EventMsg.LAN_SETTING_EXCHANGE_RESULT) {
            return;
        }
        EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) msg._msg_body;
        if (result == null) {
            return;
        }
        if (result.cmd == LanSettingCtrl.CMD_GET_PD_ALARM) {
            wait_spin_view.hide();
            mAlarm = NetSDK_PersonDetectAlarm.fromXML(result.response);
            // An unparsable reply leaves the spinner hidden and the list empty.
            if (mAlarm != null) {
                loadConfigToUI();
            }
        } else if (result.cmd == LanSettingCtrl.CMD_SET_PD_ALARM) {
            // The set reply's content is not read: any reply with this command shows the success
            // toast and closes the screen.
            wait_spin_view.hide();
            Toast.makeText(this, getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The controller is stopped only if onCreate got far enough to create it.
        if (mCtrl != null) {
            mCtrl.stop();
        }
    }
}
