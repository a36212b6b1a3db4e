/*
 * Shows and edits the motion-detection alarm for one device channel. onCreate asks the device for
 * the current config through a LanSettingCtrl, and the answer arrives later as an EventBus message
 * handled on the main thread. That handler parses the reply into mAlarm and builds a switch row
 * and a sensitivity row. The sensitivity picker writes into mAlarm as the user chooses, but the
 * switch state is copied in only when save serialises mAlarm and sends the set command. A set
 * reply shows a success toast and closes the screen.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.motion_detect_set;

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
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.suke.widget.SwitchButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;

import ipc.android.sdk.com.NetSDK_MotionDetectAlarm;

/**
 * 移动侦测: the motion detection switch and sensitivity (1 very low to 5 very high) of one channel,
 * read (806) and written (827) over the device's own data channel ("trans chn").
 */
public class MotionDetectTransChnActivity extends SettingBaseActivity implements SettingsItem.OnRootClickListener {
    private static final String TAG = "MotionDetectTransChn";
    /**
     * These extras choose the channel and login handed to LanSettingCtrl. The uid comes from a
     * separate "ARG_UID" extra, read as a literal in onCreate.
     */
    public static final String ARG_PLAY_CHANNEL = "ARG_PLAY_CHANNEL";
    public static final String ARG_PLAY_USERNAME = "ARG_PLAY_USERNAME";
    public static final String ARG_PLAY_PASSWORD = "ARG_PLAY_PASSWORD";

    private LanSettingCtrl mCtrl;
    private DeviceManager.Device mDevice;
    /**
     * Null until a get reply parses. save refuses to send while it is null, and loadConfigToUI
     * assumes it is set.
     */
    private NetSDK_MotionDetectAlarm mAlarm;
    private LinearLayout container;
    private LoadingSpinView wait_spin_view;
    private SettingsItem siEnable;
    private SettingsItem siSensitivity;
    /**
     * Names for sensitivity levels 1 to 5 in order, so a list index is the level minus one.
     */
    private ArrayList<String> mLevels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the request is sent, so the reply event has a subscriber to reach.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_setting_list);
        Button left = findViewById(R.id.main_toolbar_iv_left);
        left.setTypeface(Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH));
        left.setText(R.string.icon_back);
        left.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.motion_detect);
        container = findViewById(R.id.settings_list_container);
        wait_spin_view = findViewById(R.id.wait_spin_view);
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
        mLevels = new ArrayList<>(Arrays.asList(getString(R.string.very_low), getString(R.string.low),
                getString(R.string.middle), getString(R.string.hight), getString(R.string.very_hight)));

        String uid = getIntent().getStringExtra("ARG_UID");
        mDevice = DeviceManager.getInstance().findDeviceFromUid(uid);
        // The channel defaults to 0 when the extra is missing. The username and password are null
        // if their extras are absent.
        mCtrl = new LanSettingCtrl(uid, getIntent().getIntExtra(ARG_PLAY_CHANNEL, 0),
                getIntent().getStringExtra(ARG_PLAY_USERNAME), getIntent().getStringExtra(ARG_PLAY_PASSWORD));
        wait_spin_view.show();
        // A false return means the request did not go out, so the spinner is hidden at once.
        // Nothing else builds the rows unless a get reply arrives later.
        if (!mCtrl.P2PGetDevConfig(mDevice, LanSettingCtrl.CMD_GET_MOTION_ALARM, "")) {
            wait_spin_view.hide();
            Toast.makeText(this, getString(R.string.tip_get_config_timeout), Toast.LENGTH_SHORT).show();
        }
    }

    private void loadConfigToUI() {
        // Removes old rows so a repeated get reply rebuilds the list instead of duplicating it.
        container.removeAllViews();
        siEnable = new SettingsItem(this)
                .initMine(R.drawable.empty, getString(R.string.motion_detect), "", false, true)
                .setLeftIconSize(0, 0)
                .setRootPaddingTopBottom(12, 12);
        SwitchButton sb = siEnable.getSwitchButton();
        // Only the exact string "1" turns the switch on. "0", null or any other value leaves it
        // off.
        sb.setChecked("1".equals(mAlarm.Enable));
        // Registered after setChecked, so setting the initial state does not fire it. Later
        // toggles show or hide the sensitivity row assigned just below.
        sb.setOnCheckedChangeListener((view, isChecked) -> siSensitivity.setVisibility(isChecked ? View.VISIBLE : View.GONE));
        siSensitivity = new SettingsItem(this)
                .initMine(R.drawable.empty, getString(R.string.sensitivity), levelName(mAlarm.Sensitivity), true)
                .setLeftIconSize(0, 0)
                .setRootPaddingTopBottom(12, 12)
                .setOnRootClickListener(this, 1);
        siSensitivity.setVisibility(sb.isChecked() ? View.VISIBLE : View.GONE);
        container.addView(siEnable);
        container.addView(siSensitivity);
    }

    private String levelName(String level) {
        try {
            // Clamps the parsed level to 1..5 before turning it into an index. For example, "7"
            // gives index 4, "0" or "-3" gives index 0, and "3" gives index 2.
            return mLevels.get(Math.max(1, Math.min(5, Integer.parseInt(level))) - 1);
        } catch (NumberFormatException e) {
            // A null or non-numeric level falls back to the middle entry, index 2.
            return mLevels.get(2);
        }
    }

    @Override
    public void onRootClick(View view) {
        TipDialogs.BottomMenu.show(this, mLevels, new TipDialogs.BottomMenu.OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                // Maps menu index 0..4 back to level "1".."5", so picking the fourth entry stores
                // "4". The device sees the change only on save.
                mAlarm.Sensitivity = String.valueOf(index + 1);
                siSensitivity.setRightText(text);
            }
        });
    }

    private void save() {
        if (mAlarm == null) {
            Toast.makeText(this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
            return;
        }
        mAlarm.Enable = siEnable.getSwitchButton().isChecked() ? "1" : "0";
        mAlarm.addHead(false);
        wait_spin_view.show();
        // As with the get, false means nothing was sent. Otherwise the screen waits for the set
        // reply event.
        if (!mCtrl.P2PSetDevConfig(mDevice, LanSettingCtrl.CMD_SET_MOTION_ALARM, mAlarm.toXMLString())) {
            wait_spin_view.hide();
            Toast.makeText(this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        // Every LAN-setting result posted on the bus arrives here. Only the get and set
        // motion-alarm commands are acted on, and the channel is not checked.
        if (msg._msg_type != EventMsg.LAN_SETTING_EXCHANGE_RESULT) {
            return;
        }
        EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) msg._msg_body;
        if (result == null) {
            return;
        }
        if (result.cmd == LanSettingCtrl.CMD_GET_MOTION_ALARM) {
            wait_spin_view.hide();
            // If the reply cannot be parsed, the spinner is already gone, no rows appear, and save
            // will refuse.
            mAlarm = NetSDK_MotionDetectAlarm.fromXML(result.response);
            if (mAlarm != null) {
                loadConfigToUI();
            }
        } else if (result.cmd == LanSettingCtrl.CMD_SET_MOTION_ALARM) {
            wait_spin_view.hide();
            // The set reply counts as success without its response content being examined.
            Toast.makeText(this, getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery to this activity, then stops the controller created in onCreate.
        EventBus.getDefault().unregister(this);
        if (mCtrl != null) {
            mCtrl.stop();
        }
    }
}
