/*
 * Builds every channel row up front, then fires one request per channel through a single
 * LanSettingCtrl, moving its channel before each send. Replies come back as EventBus messages on
 * the main thread. Each reply for command 1012 is routed to its row by the channel number it
 * carries. If the reply parses with a non-empty file-system version, that version replaces the
 * row's status text. The spinner is hidden on the first matching reply, not after all channels
 * have answered.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.nvr_set;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.SettingBaseActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import ipc.android.sdk.com.NetSDK_SystemVersionInfo;

/**
 * 子设备信息 of an NVR: one row per channel (ARG_CHANNEL_NUM of them) with the firmware version of
 * the camera on it, asked channel by channel (system version 1012). A channel that does not answer
 * stays marked offline.
 */
public class NvrSubIpcInfoActivity extends SettingBaseActivity {
    private static final String TAG = "NvrSubIpcInfoActivity";
    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    public static final String ARG_CHANNEL_NUM = "ARG_CHANNEL_NUM";

    private LanSettingCtrl mCtrl;
    private final ArrayList<SettingsItem> mItems = new ArrayList<>();
    private LoadingSpinView wait_spin_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_setting_list);
        Button left = findViewById(R.id.main_toolbar_iv_left);
        left.setTypeface(Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH));
        left.setText(R.string.icon_back);
        left.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.nvr_channel);
        // This screen is read-only, so the shared layout's save button is hidden.
        findViewById(R.id.btn_save).setVisibility(View.GONE);
        LinearLayout container = findViewById(R.id.settings_list_container);
        wait_spin_view = findViewById(R.id.wait_spin_view);

        String uid = getIntent().getStringExtra(ARG_SERIAL_ID);
        // Defaults to one channel if the extra is missing. A value of 0 or less creates no rows
        // and sends nothing, leaving the spinner showing.
        int channelNum = getIntent().getIntExtra(ARG_CHANNEL_NUM, 1);
        DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(uid);
        // One controller serves all channels. It is opened on channel 0 with empty login strings,
        // and setChannel below retargets it before each request.
        mCtrl = new LanSettingCtrl(uid, 0, "", "");
        wait_spin_view.show();
        for (int i = 0; i < channelNum; i++) {
            SettingsItem item = new SettingsItem(this)
                    .initMine(R.drawable.empty, getString(R.string.nvr_channel_ind) + (i + 1), getString(R.string.offline), false)
                    .setLeftIconSize(0, 0)
                    .setRootPaddingTopBottom(12, 12);
            mItems.add(item);
            container.addView(item);
            // setChannel must precede the send so the request goes to channel i. The row is
            // already at index i, so a reply carrying channel i finds it. With 4 channels,
            // requests go out on 0..3 and land on rows labelled 1..4.
            mCtrl.setChannel(i);
            // The boolean result is ignored, so a request that fails to go out just leaves its row
            // showing offline.
            mCtrl.P2PSystemControl(device, 1012, "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        if (msg._msg_type != EventMsg.LAN_SETTING_EXCHANGE_RESULT) {
            return;
        }
        EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) msg._msg_body;
        // Drops replies for other commands and any channel outside the rows built here, so
        // mItems.get cannot be handed a bad index.
        if (result == null || result.cmd != 1012 || result.channel < 0 || result.channel >= mItems.size()) {
            return;
        }
        // Hidden on the first accepted reply, even while other channels are still pending.
        wait_spin_view.hide();
        NetSDK_SystemVersionInfo info = NetSDK_SystemVersionInfo.fromXML(result.response);
        // An unparsable reply or an empty version leaves the row's offline text in place.
        if (info != null && !TextUtils.isEmpty(info.FileSystemVersion)) {
            mItems.get(result.channel).setRightText(info.FileSystemVersion);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering first stops replies from being delivered to this destroyed screen, then
        // the shared controller is stopped.
        EventBus.getDefault().unregister(this);
        if (mCtrl != null) {
            mCtrl.stop();
        }
    }
}
