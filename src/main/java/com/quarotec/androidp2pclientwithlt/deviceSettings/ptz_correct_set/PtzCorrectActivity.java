/*
 * The screen reports an operation only through toasts. A failure toast appears when the request
 * can be neither sent nor queued. A success toast appears when any LAN_SETTING_EXCHANGE_RESULT
 * event carrying either calibration code reaches Event. The controller is built without a
 * listener, so nothing else of the reply is used. The screen registers with EventBus in initData,
 * and in onDestroy it unregisters and stops the controller, which closes its channel.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.ptz_correct_set;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.base.BaseViewModel;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityPtzCorrectBinding;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 联动校正 of a gun-ball device: starts the PTZ calibration (control 1147) or restores the default
 * calibration (1149), each after a confirmation. LAN devices are reached through their LAN login
 * handle, the others through the device id and channel of the CommonDevice.
 */
public class PtzCorrectActivity extends BaseActivity<ActivityPtzCorrectBinding, BaseViewModel> implements SettingsItem.OnRootClickListener {
    private static final String TAG = "PtzCorrectActivity";
    /**
     * Intent extras: the CommonDevice, the LAN-or-id flag and the LAN login handle.
     */
    private static final String intent_key_device = "device";
    private static final String ARG_LAN_OR_P2P = "ARG_LAN_OR_P2P";
    private static final String ARG_LAN_USER = "ARG_LAN_USER";
    /**
     * These codes are sent as they are and are matched against reply codes in Event.
     */
    private static final int CMD_START_CALIBRATION = 1147;
    private static final int CMD_RESTORE_CALIBRATION = 1149;

    private CommonDevice mCommonDevice;
    /**
     * Null on the LAN-handle path; sendXml then looks the device up by the controller's uid.
     */
    private DeviceManager.Device mDevice;
    private LanSettingCtrl mCtrl;

    /**
     * isLanDev is the PTZ screen's flag as it keeps it: true when that screen was opened with
     * ARG_LAN_OR_P2P 0, i.e. for a device reached by its id; false for a LAN login handle (lUser).
     */
    public static void startActivity(Context context, CommonDevice commonDevice, boolean isLanDev, long lUser) {
        Intent intent = new Intent(context, PtzCorrectActivity.class);
        intent.putExtra(intent_key_device, commonDevice);
        intent.putExtra(ARG_LAN_OR_P2P, isLanDev);
        intent.putExtra(ARG_LAN_USER, lUser);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_ptz_correct;
    }

    @Override
    protected Class<BaseViewModel> getViewModel() {
        return BaseViewModel.class;
    }

    @Override
    protected void initData() {
        // Registered before the early finish below, so the unregister in onDestroy always has a
        // matching register.
        EventBus.getDefault().register(this);
        View root = mViewBinding.getRoot();
        Button left = root.findViewById(R.id.main_toolbar_iv_left);
        left.setTypeface(Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH));
        left.setText(R.string.icon_back);
        left.setOnClickListener(v -> finish());
        ((TextView) root.findViewById(R.id.toolbar_title)).setText(R.string.again_calibration);

        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        // A missing flag counts as true, which selects the id path.
        if (!getIntent().getBooleanExtra(ARG_LAN_OR_P2P, true)) {
            // A missing handle becomes 0. If the handle is not in the LAN list, the uid is null
            // and every send fails with the failure toast.
            mCtrl = new LanSettingCtrl(getIntent().getLongExtra(ARG_LAN_USER, 0), null);
        } else if (mCommonDevice != null) {
            // mDevice is null when the id is not in the account list; sendXml then tries the LAN
            // list.
            mDevice = DeviceManager.getInstance().findDeviceFromUid(mCommonDevice.getIotId());
            // An empty login makes the channel use the device's stored credentials.
            mCtrl = new LanSettingCtrl(mCommonDevice.getIotId(), mCommonDevice.getChannelNumber(), "", "");
        } else {
            // With no CommonDevice on the id path there is nothing to talk to.
            finish();
            return;
        }
        LinearLayout container = root.findViewById(R.id.settings_list_container);
        container.addView(new SettingsItem(this)
                .initMine(R.drawable.jiaozhun, getString(R.string.again_calibration), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setOnRootClickListener(this, CMD_START_CALIBRATION));
        container.addView(new SettingsItem(this)
                .initMine(R.drawable.set_moren_jiaozhun, getString(R.string.restore_calibration), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setOnRootClickListener(this, CMD_RESTORE_CALIBRATION));
    }

    @Override
    public void onRootClick(View view) {
        // Each row's code comes back from the clicked view's tag.
        final int cmd = (int) view.getTag();
        // Any code other than 1147 gets the restore question.
        String question = getString(cmd == CMD_START_CALIBRATION ? R.string.whether_start_calibration : R.string.whether_restore_calibration);
        TipDialogs.showQuestionDialog(this, getString(R.string.tip), question, getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // False only when the request could neither be sent nor queued; the
                        // device's acceptance is reported only through Event.
                        if (!mCtrl.P2PSystemControl(mDevice, cmd, "")) {
                            Toast.makeText(PtzCorrectActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, getString(R.string.cancel));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        // Replies from every controller arrive here, since LanSettingCtrl posts each one.
        if (msg._msg_type != EventMsg.LAN_SETTING_EXCHANGE_RESULT) {
            return;
        }
        EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) msg._msg_body;
        // Success is shown for any reply with either code, whatever Result its body holds.
        if (result != null && (result.cmd == CMD_START_CALIBRATION || result.cmd == CMD_RESTORE_CALIBRATION)) {
            Toast.makeText(this, getString(R.string.operation_success), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered even after the early finish, matching the register at the top of initData.
        EventBus.getDefault().unregister(this);
        if (mCtrl != null) {
            // Stopping drops the data channel, so requests from this screen get no further
            // replies.
            mCtrl.stop();
        }
    }
}
