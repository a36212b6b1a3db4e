/*
 * Builds one switch row per NVR channel from that channel's person-detect alarm config, and writes
 * back only the channels that changed. onCreate asks every channel for its config. Replies reach
 * the EventBus handler on the main thread, which parses them and calls addChannel to create or
 * refresh the row. mConfigs and mSwitches, both keyed by channel, are shared by the handler and
 * save(). save() counts the writes it sends in mPendingSaves, and the handler counts them down,
 * closing the screen when the last one is answered.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarotec.androidp2pclientwithlt.R;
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
 * 布防撤防 of an NVR's cameras: one switch per channel showing whether the channel is armed
 * (arming_flag of its alarm config, 808). Saving writes the config (829) of each channel whose
 * switch changed.
 */
public class NvrSubIpcAlarmSetActivity extends SettingBaseActivity {
    private static final String TAG = "NvrSubIpcAlarmSet";

    private LanSettingCtrl mCtrl;
    private DeviceManager.Device mDevice;
    private LinearLayout container;
    private LoadingSpinView wait_spin_view;
    /**
     * Holds the last config received for each channel. save() edits these objects and sends them
     * back whole, so every field other than arming_flag goes back as the device reported it.
     */
    private final SparseArray<NetSDK_PersonDetectAlarm> mConfigs = new SparseArray<>();
    private final SparseArray<SwitchButton> mSwitches = new SparseArray<>();
    /**
     * Counts writes sent by the latest save() that have no reply yet. Replies to set requests are
     * ignored while this is 0.
     */
    private int mPendingSaves = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before any request is sent, so replies to the requests below have a
        // subscriber. onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_setting_list);
        Button left = findViewById(R.id.main_toolbar_iv_left);
        left.setTypeface(Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH));
        left.setText(R.string.icon_back);
        left.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.deploy_removal);
        container = findViewById(R.id.settings_list_container);
        wait_spin_view = findViewById(R.id.wait_spin_view);
        findViewById(R.id.btn_save).setOnClickListener(v -> save());

        String uid = getIntent().getStringExtra("ARG_SERIAL_ID");
        mDevice = DeviceManager.getInstance().findDeviceFromUid(uid);
        // An unknown uid ends the screen at once and leaves mCtrl null, which onDestroy checks
        // for.
        if (mDevice == null) {
            finish();
            return;
        }
        mCtrl = new LanSettingCtrl(uid, 0, "", "");
        wait_spin_view.show();
        // Sends one get request per channel, each after setChannel(i). With channel_num 4,
        // channels 0 to 3 are asked, and their replies may arrive in any order.
        for (int i = 0; i < mDevice.channel_num; i++) {
            mCtrl.setChannel(i);
            mCtrl.P2PGetDevConfig(mDevice, LanSettingCtrl.CMD_GET_PD_ALARM, "");
        }
    }

    private void addChannel(int channel, NetSDK_PersonDetectAlarm cfg) {
        // A row is created only on the first reply for a channel. A repeated reply reuses the row
        // and only updates the stored config and the switch.
        if (mSwitches.get(channel) == null) {
            SettingsItem item = new SettingsItem(this)
                    .initMine(R.drawable.empty, getString(R.string.nvr_channel_ind) + (channel + 1), "", false, true)
                    .setLeftIconSize(0, 0)
                    .setRootPaddingTopBottom(12, 12);
            // Rows stay in channel order whatever order the answers come in.
            int index = 0;
            // The insert index is the number of channels already shown with a lower number.
            // Example: rows exist for channels 0 and 3 and channel 2 answers; only 0 is lower, so
            // index is 1 and the new row goes between them.
            for (int k = 0; k < mSwitches.size(); k++) {
                if (mSwitches.keyAt(k) < channel) {
                    index++;
                }
            }
            container.addView(item, index);
            mSwitches.put(channel, item.getSwitchButton());
        }
        mConfigs.put(channel, cfg);
        // Any arming_flag other than exactly "0", including null, shows the channel as armed.
        mSwitches.get(channel).setChecked(!"0".equals(cfg.arming_flag));
    }

    private void save() {
        mPendingSaves = 0;
        boolean failed = false;
        for (int i = 0; i < mConfigs.size(); i++) {
            int channel = mConfigs.keyAt(i);
            NetSDK_PersonDetectAlarm cfg = mConfigs.valueAt(i);
            // The comparison is on strings. A stored flag such as "2" that shows as armed does not
            // equal "1", so save() rewrites it as "1".
            String flag = mSwitches.get(channel).isChecked() ? "1" : "0";
            if (flag.equals(cfg.arming_flag)) {
                continue;
            }
            String oldFlag = cfg.arming_flag;
            // The flag is changed in the stored config before sending so that toXMLString carries
            // it. If the send fails, the old flag is restored, and the next save() still sees the
            // change.
            cfg.arming_flag = flag;
            cfg.addHead(false);
            mCtrl.setChannel(channel);
            if (mCtrl.P2PSetDevConfig(mDevice, LanSettingCtrl.CMD_SET_PD_ALARM, cfg.toXMLString())) {
                mPendingSaves++;
            } else {
                cfg.arming_flag = oldFlag;
                failed = true;
            }
        }
        // There are three outcomes. If nothing was sent and a send failed, the screen stays open
        // with a toast. If nothing changed, the screen closes. Otherwise the spinner waits for the
        // replies.
        if (mPendingSaves == 0 && failed) {
            Toast.makeText(this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
        } else if (mPendingSaves == 0) {
            finish();
        } else {
            wait_spin_view.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        if (msg._msg_type != EventMsg.LAN_SETTING_EXCHANGE_RESULT) {
            return;
        }
        EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) msg._msg_body;
        // Replies with a negative channel are dropped, since rows and configs are keyed by a
        // channel index of 0 or more.
        if (result == null || result.channel < 0) {
            return;
        }
        if (result.cmd == LanSettingCtrl.CMD_GET_PD_ALARM) {
            // The spinner hides on the first config reply, while other channels may still be
            // loading.
            wait_spin_view.hide();
            NetSDK_PersonDetectAlarm cfg = NetSDK_PersonDetectAlarm.fromXML(result.response);
            if (cfg != null) {
                addChannel(result.channel, cfg);
            }
        } else if (result.cmd == LanSettingCtrl.CMD_SET_PD_ALARM && mPendingSaves > 0) {
            // Example: two channels changed, so mPendingSaves is 2. The first set reply lowers it
            // to 1 and the second to 0, which shows the success toast and finishes.
            if (--mPendingSaves == 0) {
                wait_spin_view.hide();
                Toast.makeText(this, getString(R.string.deploy_success), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mCtrl != null) {
            mCtrl.stop();
        }
    }
}
