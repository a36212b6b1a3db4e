/*
 * Runs the firmware screen for one device, with every device reply handled on the main thread via
 * runOnUiThread and the mPoll timer posted to the main looper. initData builds one version row per
 * channel plus a "new version" row, then sends a version query per channel and one update check.
 * Version replies go through queryVersion to onVersion, which fills mVersions and the rows.
 * checkUpdate's reply sets mLatestVersion and shows the upgrade button only when a newer version
 * exists. Pressing that button goes through askUpgrade's confirmation to startUpgrade, which
 * records a baseline in mVersionBeforeUpgrade and starts mPoll. mPoll re-queries until onVersion
 * sees a different version or the timeout passes.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.firmware_update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.base.BaseViewModel;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityFirmwareUpdateBinding;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 固件升级 of a device reached through its panel: shows the firmware version of each channel
 * (system version query 1012, one per channel, told apart by the channel sent as message type),
 * asks the device whether a newer firmware exists (1098) and, when one does, starts the upgrade of
 * the channel (1099, ChannelMask with the channel's bit set). The device answers no reply to the
 * start; the screen then asks for the version every few seconds until it has changed.
 */
public class FirmWareUpdateActivity extends BaseActivity<ActivityFirmwareUpdateBinding, BaseViewModel> {
    private static final String TAG = "FirmWareUpdateActivity";
    private static final String intent_key_device = "device";
    private static final int CMD_GET_SYSTEM_INFO = 1012;
    private static final int CMD_CHECK_UPDATE = 1098;
    private static final int CMD_START_UPGRADE = 1099;
    /**
     * Both values are in milliseconds: a poll every 5 s, with the timeout at 5 * 60 * 1000 =
     * 300000 ms, so at most about 60 polls per upgrade.
     */
    private static final long POLL_INTERVAL_MS = 5000;
    private static final long UPGRADE_TIMEOUT_MS = 5 * 60 * 1000;

    private CommonDevice mCommonDevice;
    private PanelDevice mPanelDevice;
    private LinearLayout container;
    private LoadingSpinView wait_spin_view;
    private Button btnUpgrade;
    /**
     * Insertion-ordered, so rows and queries follow the order that channels() returns. The keys
     * are exactly the channels shown.
     */
    private final Map<Integer, SettingsItem> mVersionItems = new LinkedHashMap<>();
    /**
     * Last version each channel reported, keyed by the channel parsed from the reply. startUpgrade
     * reads it as the baseline.
     */
    private final Map<Integer, String> mVersions = new LinkedHashMap<>();
    private SettingsItem siLatest;
    /**
     * "" means the device reported no newer firmware, or the check failed.
     */
    private String mLatestVersion = "";
    /**
     * Upgrade state read by onVersion and mPoll. null means no upgrade is being watched; "" means
     * one started but no baseline version is known yet; any other value is the version that was
     * running when it started.
     */
    private String mVersionBeforeUpgrade;
    private long mUpgradeStart;
    /**
     * Bound to the main looper, so mPoll runs on the UI thread like the reply callbacks.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void startActivity(Context context, CommonDevice commonDevice) {
        Intent intent = new Intent(context, FirmWareUpdateActivity.class);
        intent.putExtra(intent_key_device, commonDevice);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_firmware_update;
    }

    @Override
    protected Class<BaseViewModel> getViewModel() {
        return BaseViewModel.class;
    }

    @Override
    protected void initData() {
        View root = mViewBinding.getRoot();
        Button left = root.findViewById(R.id.main_toolbar_iv_left);
        left.setTypeface(Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH));
        left.setText(R.string.icon_back);
        left.setOnClickListener(v -> finish());
        ((TextView) root.findViewById(R.id.toolbar_title)).setText(R.string.fireware_update);
        container = root.findViewById(R.id.settings_list_container);
        wait_spin_view = root.findViewById(R.id.wait_spin_view);
        // The layout's save button doubles as the upgrade button. checkUpdate shows or hides it
        // once the device answers.
        btnUpgrade = root.findViewById(R.id.btn_save);
        btnUpgrade.setText(R.string.begin_upgrade);
        btnUpgrade.setOnClickListener(v -> askUpgrade());

        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        // Without a device nothing is sent, and mPanelDevice stays unset.
        if (mCommonDevice == null) {
            finish();
            return;
        }
        mPanelDevice = new PanelDevice(mCommonDevice.getIotId());
        for (int channel : channels()) {
            SettingsItem item = new SettingsItem(this)
                    .initMine(R.drawable.empty, getString(R.string.curr_version), "", false)
                    .setLeftIconSize(0, 0)
                    .setRootPaddingTopBottom(12, 12);
            // The row is given the channel label only when the device has a channel list;
            // otherwise it keeps only the plain "current version" title.
            if (mCommonDevice.getChannelList() != null && !mCommonDevice.getChannelList().isEmpty()) {
                item.setTextContent(getString(R.string.nvr_channel_ind) + channel);
            }
            mVersionItems.put(channel, item);
            container.addView(item);
        }
        siLatest = new SettingsItem(this)
                .initMine(R.drawable.empty, getString(R.string.new_version), "", false)
                .setLeftIconSize(0, 0)
                .setRootPaddingTopBottom(12, 12);
        container.addView(siLatest);
        // Shown once for all initial queries. Only checkUpdate's reply hides it; version replies
        // do not.
        wait_spin_view.show();
        for (int channel : mVersionItems.keySet()) {
            queryVersion(channel);
        }
        checkUpdate();
    }

    /** The channels to show: those of the channel list, or the device's own channel. */
    private List<Integer> channels() {
        // Channel numbers are de-duplicated in list order: a channel list of 0, 1, 1 gives [0, 1].
        // A null or empty list gives just the device's own channel, so there is always at least
        // one entry.
        List<Integer> list = new ArrayList<>();
        if (mCommonDevice.getChannelList() != null) {
            for (CommonDevice channel : mCommonDevice.getChannelList()) {
                if (!list.contains(channel.getChannelNumber())) {
                    list.add(channel.getChannelNumber());
                }
            }
        }
        if (list.isEmpty()) {
            list.add(mCommonDevice.getChannelNumber());
        }
        return list;
    }

    /**
     * Wraps the body as a SYSTEM_CONTROL_MESSAGE with the given code for the channel. msgType is
     * passed through to the P2P layer, which lets version replies carry the channel they were
     * asked for.
     */
    private void send(String msgType, int channel, int code, String body, PrivateProtocolUtil2.PrivateProtocolCallBack callBack) {
        String xml = PrivateProtocolUtil2.generateAJNormalConfigString(channel, "SYSTEM_CONTROL_MESSAGE", code, body);
        PrivateProtocolUtil2.p2PSendXml(getApplicationContext(), msgType, mPanelDevice, channel, xml.getBytes(), code, callBack);
    }

    private void queryVersion(int channel) {
        // The channel is sent as text in the message type, so the reply's chanelNum can say which
        // channel answered.
        send(String.valueOf(channel), channel, CMD_GET_SYSTEM_INFO, "", (success, result) -> runOnUiThread(() -> {
            // Failed or unparsed replies, and replies after the screen starts closing, are dropped
            // without feedback.
            if (isFinishing() || !success || !(result instanceof SystemInfoResponse)) {
                return;
            }
            SystemInfoResponse info = (SystemInfoResponse) result;
            int ch;
            try {
                // Integer.parseInt throws NumberFormatException for null or non-numeric text; the
                // channel this request was sent for is then used instead.
                ch = Integer.parseInt(info.getChanelNum());
            } catch (NumberFormatException e) {
                ch = channel;
            }
            onVersion(ch, info.getVersion());
        }));
    }

    private void onVersion(int channel, String version) {
        mVersions.put(channel, version);
        SettingsItem item = mVersionItems.get(channel);
        if (item != null) {
            item.setRightText(version);
        }
        // Past this point the reply only matters while an upgrade is being watched, and only for
        // the device's own channel, which is the one startUpgrade targets.
        if (mVersionBeforeUpgrade == null || channel != mCommonDevice.getChannelNumber()) {
            return;
        }
        // No version was known when the upgrade started, so the first answer becomes the baseline
        // instead of counting as a change.
        if (mVersionBeforeUpgrade.isEmpty()) {
            mVersionBeforeUpgrade = version == null ? "" : version;
            return;
        }
        // Success needs a non-empty version different from the baseline. With baseline "V1.0", a
        // reply of "V1.0" or "" keeps polling, while "V1.1" ends the watch. Clearing the state and
        // the handler stops mPoll, and the update is checked again to refresh the "new version"
        // row.
        if (!TextUtils.isEmpty(version) && !version.equals(mVersionBeforeUpgrade)) {
            mVersionBeforeUpgrade = null;
            mHandler.removeCallbacksAndMessages(null);
            wait_spin_view.hide();
            TipDialogs.showNormalInfoDialog(this, getString(R.string.tip), getString(R.string.upgrade_success));
            checkUpdate();
        }
    }

    /**
     * Asks the device whether newer firmware exists and hides the spinner on any reply.
     */
    private void checkUpdate() {
        send("", mCommonDevice.getChannelNumber(), CMD_CHECK_UPDATE, "", (success, result) -> runOnUiThread(() -> {
            wait_spin_view.hide();
            if (isFinishing()) {
                return;
            }
            // Reset first, so a failed parse leaves no stale version behind and the upgrade button
            // ends up hidden.
            mLatestVersion = "";
            boolean answered = false;
            try {
                // A null or differently typed result throws on the cast or on the getter chain; it
                // is caught and leaves answered false.
                CheckHardWareUpdate.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO param =
                        ((CheckHardWareUpdate) result).getXmlTopsee().getMessageBody().getResponseParam();
                if ("2".equals(param.getResult()) && !TextUtils.isEmpty(param.getLatestVersion())) {
                    mLatestVersion = param.getLatestVersion();
                }
                answered = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean hasNew = !TextUtils.isEmpty(mLatestVersion);
            // Three outcomes. With a new version, the row shows it and the button appears. With a
            // parsed reply that names none, for example Result "2" with an empty LatestVersion,
            // the row reads "latest version". With an unparseable reply, the row is blank.
            siLatest.setRightText(hasNew ? mLatestVersion : answered ? getString(R.string.latest_version) : "");
            btnUpgrade.setVisibility(hasNew ? View.VISIBLE : View.GONE);
        }));
    }

    private void askUpgrade() {
        // The upgrade starts only from the confirm button; cancel does nothing.
        TipDialogs.showQuestionDialog(this, getString(R.string.tip), getString(R.string.upgrade_tip), getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startUpgrade();
                    }
                }, getString(R.string.cancel));
    }

    private void startUpgrade() {
        int channel = mCommonDevice.getChannelNumber();
        // Builds 32 characters where position i is '1' only for the target channel: channel 2
        // gives "001" followed by 29 zeros. A channel outside 0–31 gives all zeros.
        StringBuilder mask = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            mask.append(i == channel ? '1' : '0');
        }
        String version = mVersions.get(channel);
        // No known version becomes "", so onVersion takes the next reply as the baseline.
        mVersionBeforeUpgrade = version == null ? "" : version;
        mUpgradeStart = System.currentTimeMillis();
        btnUpgrade.setVisibility(View.GONE);
        wait_spin_view.show();
        // The reply to the start command is ignored; the version poll is the only progress signal.
        send("", channel, CMD_START_UPGRADE, "<REQUEST_PARAM ChannelMask=\"" + mask + "\"/>", (success, result) -> {
        });
        // Shown as soon as the command is handed off, without waiting for any reply.
        Toast.makeText(this, getString(R.string.start_upgrade_success), Toast.LENGTH_SHORT).show();
        mHandler.postDelayed(mPoll, POLL_INTERVAL_MS);
    }

    private final Runnable mPoll = new Runnable() {
        @Override
        public void run() {
            // A null state means the watch ended by success, timeout or never having started, so
            // the poll stops without rescheduling.
            if (mVersionBeforeUpgrade == null) {
                return;
            }
            // The timeout is checked before each query: once more than 300000 ms have passed since
            // startUpgrade, the watch ends and a timeout dialog is shown.
            if (System.currentTimeMillis() - mUpgradeStart > UPGRADE_TIMEOUT_MS) {
                // Cleared so that a version reply still in flight cannot report success after the
                // timeout.
                mVersionBeforeUpgrade = null;
                wait_spin_view.hide();
                TipDialogs.showNormalInfoDialog(FirmWareUpdateActivity.this, getString(R.string.tip), getString(R.string.upgrade_timeout));
                return;
            }
            queryVersion(mCommonDevice.getChannelNumber());
            // Reschedules itself; the loop continues only while the state stays non-null.
            mHandler.postDelayed(this, POLL_INTERVAL_MS);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending mPoll, so no query or dialog runs after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
