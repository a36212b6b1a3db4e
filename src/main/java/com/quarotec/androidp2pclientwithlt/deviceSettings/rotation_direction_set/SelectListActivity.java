/*
 * Lists four orientation rows and checks the current one. A tap writes the matching HFlip/VFlip
 * pair into the shared controller's video config and sends it. The screen then waits on EventBus
 * for an exchange result for the capture command before it adopts the choice and finishes.
 * mPending ties the tap to that result, and a send that returns false rolls the two flags back.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.rotation_direction_set;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.SettingBaseActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.CurrentCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ipc.android.sdk.com.NetSDK_Media_Video_Config;

/**
 * 视频方向: picks one of normal, horizontal flip, vertical flip and rotate 180, and writes it to
 * the device as the HFlip/VFlip of its capture config (524) through the settings hub's controller.
 * ARG_POSITION is the current choice as the hub read it. A saved choice is also returned as the
 * hub's sub-screens return one: result code 1 with the label in ARG_SELECT_RESULT.
 */
public class SelectListActivity extends SettingBaseActivity implements SettingsItem.OnRootClickListener {
    private static final String TAG = "SelectListActivity";

    private LinearLayout container;
    private LoadingSpinView wait_spin_view;
    /**
     * Index 0 to 3 into names(). The row at this index shows the check mark.
     */
    private int mPosition;
    /**
     * The index being written to the device, or -1 when no write is outstanding. Event ignores
     * every result while it is -1.
     */
    private int mPending = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any send, so the result event can reach Event. onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_setting_list);
        Button left = findViewById(R.id.main_toolbar_iv_left);
        left.setTypeface(Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH));
        left.setText(R.string.icon_back);
        left.setOnClickListener(v -> finish());
        String title = getIntent().getStringExtra("ARG_TITLE");
        ((TextView) findViewById(R.id.toolbar_title)).setText(title == null ? getString(R.string.video_direction) : title);
        // Hidden because a tap sends the change at once, with no separate save.
        findViewById(R.id.btn_save).setVisibility(View.GONE);
        container = findViewById(R.id.settings_list_container);
        wait_spin_view = findViewById(R.id.wait_spin_view);
        mPosition = getIntent().getIntExtra("ARG_POSITION", 0);
        loadList();
    }

    private String[] names() {
        // The order fixes what each index means; onRootClick maps the indices to flip flags.
        return new String[]{getString(R.string.normal), getString(R.string.flip_horizontally),
                getString(R.string.flip_vertically), getString(R.string.rotate180)};
    }

    private void loadList() {
        // Rebuilds every row so the check mark follows mPosition. Each row is handed its index i,
        // and onRootClick reads the position back from the clicked view's tag.
        container.removeAllViews();
        String[] names = names();
        for (int i = 0; i < names.length; i++) {
            container.addView(new SettingsItem(this)
                    .initMine(R.drawable.empty, names[i], i == mPosition ? "\u2713" : "", false)
                    .setRootPaddingTopBottom(12, 12)
                    .setLeftIconSize(0, 0)
                    .setTextContentSize(15)
                    .setOnRootClickListener(this, i));
        }
    }

    @Override
    public void onRootClick(View view) {
        int position = (int) view.getTag();
        LanSettingCtrl ctrl = CurrentCtrl.getInstance().getCurrentCtrl();
        // Tapping the row that is already checked sends nothing.
        if (position == mPosition) {
            return;
        }
        // With no controller or no loaded video config there is nothing to write into.
        if (ctrl == null || ctrl.m_video_config == null) {
            Toast.makeText(this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
            return;
        }
        // 1 horizontal, 2 vertical, 3 both (rotate 180).
        NetSDK_Media_Video_Config cfg = ctrl.m_video_config;
        // Kept so that a failed send restores the shared config, rather than leaving flags the
        // device never took.
        String oldHFlip = cfg.capture.HFlip;
        String oldVFlip = cfg.capture.VFlip;
        // For example, position 3 sets both flags to "1", and position 0 sets both to "0".
        cfg.capture.HFlip = (position == 1 || position == 3) ? "1" : "0";
        cfg.capture.VFlip = (position == 2 || position == 3) ? "1" : "0";
        cfg.addHead(false);
        // Set before sending, so a result arriving for this write is recognised.
        mPending = position;
        wait_spin_view.show();
        if (!ctrl.P2PSetDevConfig(LanSettingCtrl.CMD_SET_CAPTURE_CONFIG, cfg.getCaptureXMLString())) {
            wait_spin_view.hide();
            // A false return means no result will follow, so the pending state and the spinner are
            // cleared here.
            mPending = -1;
            cfg.capture.HFlip = oldHFlip;
            cfg.capture.VFlip = oldVFlip;
            Toast.makeText(this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        // Drops other message types, and any result arriving while no write is pending.
        if (msg._msg_type != EventMsg.LAN_SETTING_EXCHANGE_RESULT || mPending < 0) {
            return;
        }
        EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) msg._msg_body;
        // Only a result for the capture command completes the write. Other commands leave the
        // spinner showing.
        if (result != null && result.cmd == LanSettingCtrl.CMD_SET_CAPTURE_CONFIG) {
            wait_spin_view.hide();
            // The chosen index becomes current only now, so the list and the returned label
            // reflect the confirmed choice.
            mPosition = mPending;
            mPending = -1;
            loadList();
            Toast.makeText(this, getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
            // As the settings screens report a change: result code 1 with the label chosen.
            setResult(1, new Intent().putExtra("ARG_SELECT_RESULT", names()[mPosition]));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus keeps no reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
