/*
 * Shows a device's system information as a column of setting rows and lets the user check for
 * updates, reboot, open sub-screens or start a firmware upgrade. The device is looked up by the
 * serial id passed in the intent, and all commands go out through one LanSettingCtrl on channel
 * -1. Replies come back as EventBus messages, which Event handles on the main thread and
 * dispatches by command code: 1012 version info, 1098 update check, 1099 start upgrade and 1007
 * reboot. A Handler polls until the controller's configuration channel is authenticated, then
 * requests the version info. The waiting spinner is shown while a command is pending and is hidden
 * by the matching reply.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.nvr_set;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.SettingBaseActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.firmware_update.FirmWareUpdateActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.CurrentCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.blankj.utilcode.util.ActivityUtils;
import com.jaeger.library.StatusBarUtil;

import ipc.android.sdk.com.NetSDK_OTA;
import ipc.android.sdk.com.NetSDK_SystemVersionInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * nvr信息界面：设备型号、版本、通道、告警推送、重启、固件升级
 */

public class NvrInfoActivity extends SettingBaseActivity implements View.OnClickListener, SettingsItem.OnRootClickListener {

    private static final String TAG = "NvrInfoActivity";
    /**
     * Intent extra keys. They are read in onCreate and reused unchanged when forwarding the same
     * values to the channel and alarm-push screens.
     */
    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    public static final String ARG_CHANNEL_NUM = "ARG_CHANNEL_NUM";

    @BindView(R.id.root_container)
    LinearLayout root_container;

    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;       //正常标题栏

    //等待动画框
    @BindView(R.id.wait_spin_view)
    LoadingSpinView wait_spin_view;

    /**
     * Rows added to root_container in this order. siFirmWareUpdate is only built when the device
     * reports a firmware upgrade, so otherwise it stays null.
     */
    SettingsItem siDeviceModel, siNvrVersion, siNvrChannels, siAlarmPushSetting, siNvrReboot, siFirmWareUpdate;

    Typeface mIconfont;
    String mUid;
    DeviceManager.Device nvrDevice;
    /**
     * Falls back to 1 when the caller passes no channel count. The value is shown on the channel
     * row and forwarded to child screens.
     */
    int mChannelNum = 1;

    /**
     * Created in onCreate and registered with CurrentCtrl. Every command this screen sends uses
     * it.
     */
    LanSettingCtrl mCtrl;
    /**
     * Created with the activity and bound to the main looper, so mRun and its reposts run on the
     * UI thread.
     */
    Handler mHandle = new Handler();

    // 等待通道认证完成后再获取设备版本
    Runnable mRun = new Runnable() {
        @Override
        public void run() {
            // Sends the 1012 version request once the configuration channel is authenticated.
            // Otherwise it re-posts itself every 2000 ms, so with onStart's 1000 ms delay the
            // first check happens one second after start.
            if(mCtrl.isCfgChnAuthed) {
                mCtrl.P2PSystemControl(nvrDevice, 1012, "");
            }else {
                // Self-rescheduling loop. It only stops after the request is sent, or when
                // onDestroy removes the callback.
                mHandle.postDelayed(mRun, 2000);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nvr_info);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        EventBus.getDefault().register(this);

        // Loads the icon font so the back button's string resource is drawn as a glyph instead of
        // plain text.
        mIconfont = Typeface.createFromAsset(NvrInfoActivity.this.getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        main_toolbar_iv_left.setText(R.string.icon_back);
        toolbar_title.setText(getString(R.string.device_sys_info));
        main_toolbar_iv_left.setOnClickListener(this);

        Intent intent = getIntent();
        mUid = intent.getStringExtra(ARG_SERIAL_ID);
        mChannelNum = intent.getIntExtra(ARG_CHANNEL_NUM, 1);
        nvrDevice = DeviceManager.getInstance().findDeviceFromUid(mUid);
        // With an unknown serial id the screen closes before mCtrl exists. Android then skips
        // onStart and goes to onDestroy, so the unguarded mCtrl use in onStart is never reached.
        if (nvrDevice == null) {
            finish();
            return;
        }

        // Reads the same extra key again, so the controller gets the same serial id as mUid.
        mCtrl = new LanSettingCtrl(intent.getStringExtra("ARG_SERIAL_ID"), -1, "","");
        CurrentCtrl.getInstance().setCurrentCtrl(mCtrl);

        // The model row gets no click listener. Its right text stays empty until a 1012 reply
        // fills it.
        siDeviceModel = new SettingsItem(this)
                .initMine(R.drawable.empty, getResources().getString(R.string.device_model), "", false)
                .setRootPaddingTopBottom(10, 10)
                .setLeftIconSize(0, 0)
                .setTextContentColor(R.color.black)
                .setTextContentSize(16);
        root_container.addView(siDeviceModel);

        // The number passed with the click listener matches a case in onRootClick's switch on the
        // view tag, here 1 for the update check.
        siNvrVersion = new SettingsItem(this)
                .initMine(R.drawable.empty, getResources().getString(R.string.nvr_version), "", true)
                .setRootPaddingTopBottom(10, 10)
                .setLeftIconSize(0, 0)
                .setTextContentSize(16)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, 1);
        root_container.addView(siNvrVersion);

        siNvrChannels = new SettingsItem(this)
                .initMine(R.drawable.empty, getResources().getString(R.string.nvr_channel), "", true)
                .setRootPaddingTopBottom(10, 10)
                .setLeftIconSize(0, 0)
                .setTextContentSize(16)
                .setTextContentColor(R.color.black)
                .setDividerBottomHeight(0.0f)
                .setOnRootClickListener(this, 2);
        root_container.addView(siNvrChannels);
        // The channel count comes straight from the intent extra, not from a device reply.
        siNvrChannels.setRightText(String.valueOf(mChannelNum));

        siAlarmPushSetting = new SettingsItem(this)
                .initMine(R.drawable.empty, getResources().getString(R.string.alarm_push_set), "", true)
                .setRootPaddingTopBottom(10, 10)
                .setLeftIconSize(0, 0)
                .setTextContentSize(16)
                .setTextContentColor(R.color.black)
                .setDividerBottomHeight(0.0f)
                .setOnRootClickListener(this, 3);
        root_container.addView(siAlarmPushSetting);

        siNvrReboot = new SettingsItem(this)
                .initMine(R.drawable.empty, getResources().getString(R.string.reboot), "", true)
                .setRootPaddingTopBottom(10, 10)
                .setLeftIconSize(0, 0)
                .setTextContentSize(16)
                .setTextContentColor(R.color.black)
                .setDividerBottomHeight(0.0f)
                .setOnRootClickListener(this, 4);
        root_container.addView(siNvrReboot);

        // The firmware row, which is the only one wired to case 5, is added only when the stored
        // device flag is set.
        if (nvrDevice.isFirmWareUpgrade) {
            siFirmWareUpdate = new SettingsItem(this)
                    .initMine(R.drawable.empty, "固件升级", "", true)
                    .setRootPaddingTopBottom(10, 10)
                    .setLeftIconSize(0, 0)
                    .setTextContentSize(16)
                    .setTextContentColor(R.color.black)
                    .setIvRightIcon(R.drawable.shape_red_circle_point)
                    .setRightIconSize(12, 8)
                    .setDividerBottomHeight(0.0f)
                    .setRightText("发现新版本")
                    .setRightTextColor(R.color.colorNormal)
                    .setOnRootClickListener(this, 5);
            root_container.addView(siFirmWareUpdate);
        }

        // Shown with no timeout. Only the 1012 reply (or a later command's reply) hides it.
        wait_spin_view.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every onStart schedules a new poll. Returning from a child screen therefore requests the
        // version info again.
        mHandle.postDelayed(mRun, 1000);
        // Resets the channel to -1 because Event ignores any reply whose channel is not -1.
        mCtrl.setChannel(-1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending or repeating poll so it cannot touch the controller after the screen is
        // gone.
        mHandle.removeCallbacks(mRun);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_toolbar_iv_left:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onRootClick(View v) {
        Intent intent = null;
        // The tag is cast to Integer. Only the five row tags set in onCreate reach a case, and any
        // other value does nothing.
        switch ((Integer) v.getTag()) {
            case 1: //检查是否有更新
                TipDialogs.showQuestionDialog(NvrInfoActivity.this, getString(R.string.tip), getString(R.string.nvr_check_update), getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // While the spinner runs, each interval callback resends the 1098 check.
                        // If no reply hides the spinner before the timeout, the user is told the
                        // version is already the latest.
                        wait_spin_view.show(20, 4, new LoadingSpinView.OnLoadingStatusListener() {
                            @Override
                            public void onLoadingInterval() {
                                mCtrl.setChannel(-1);
                                mCtrl.P2PSystemControl(nvrDevice, 1098, "");
                            }

                            @Override
                            public void onLoadingRemainTime(int remain) {

                            }

                            @Override
                            public void onLoadingTimeout() {
                                Toast.makeText(NvrInfoActivity.this, R.string.latest_version, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }, getString(R.string.cancel));
                break;

            case 2:
                intent = new Intent(NvrInfoActivity.this, NvrSubIpcInfoActivity.class);
                intent.putExtra(ARG_SERIAL_ID, mUid);
                intent.putExtra(ARG_CHANNEL_NUM, mChannelNum);
                ActivityUtils.startActivity(intent);
                break;

            case 3: //告警推送
                intent = new Intent(NvrInfoActivity.this, NvrAlarmPushSettingActivity.class);
                intent.putExtra(ARG_SERIAL_ID, mUid);
                intent.putExtra(ARG_CHANNEL_NUM, mChannelNum);
                ActivityUtils.startActivity(intent);
                break;

            case 4:
                TipDialogs.showQuestionDialog(NvrInfoActivity.this, getString(R.string.tip),
                        getString(R.string.tip_reboot_qestion), getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The reboot spinner does nothing on its intervals. The 1007
                                // command is sent once, right after the spinner starts.
                                wait_spin_view.show(20, 4, new LoadingSpinView.OnLoadingStatusListener() {
                                    @Override
                                    public void onLoadingRemainTime(int remain) {

                                    }

                                    @Override
                                    public void onLoadingInterval() {

                                    }

                                    @Override
                                    public void onLoadingTimeout() {
                                        Toast.makeText(NvrInfoActivity.this, R.string.operation_timeout, Toast.LENGTH_LONG).show();
                                    }
                                });

                                // The null checks keep a confirm tap from sending the reboot when
                                // either object is missing.
                                if (mCtrl != null && nvrDevice != null) {
                                    mCtrl.setChannel(-1);
                                    mCtrl.P2PSystemControl(nvrDevice, 1007, "");
                                }
                            }
                        }, getString(R.string.cancel));
                break;

            case 5: //固件升级
                CommonDevice device;
                device = new CommonDevice();
                // Copies the stored device fields into the bean the firmware screen expects. The
                // channel number is shifted by one, so a stored channel_num of 0 is passed as 1.
                device.setDeviceName(nvrDevice.username);
                device.setProductKey(nvrDevice.password);
                device.setChannelNumber(nvrDevice.channel_num + 1);
                device.setIotId(nvrDevice.uid);
                device.setStatus(1);
                FirmWareUpdateActivity.startActivity(NvrInfoActivity.this, device);
                break;
        }
    }

    /**
     * Runs on the main thread, so the UI can be updated directly. Only LAN_SETTING_EXCHANGE_RESULT
     * messages for channel -1 are handled, and anything else is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        if (msg._msg_type == EventMsg.LAN_SETTING_EXCHANGE_RESULT) {
            try {
                // A body of the wrong type, or a failed parse below, throws here and is caught by
                // the outer catch, which leaves the UI untouched.
                EventMsg.LanSettingExchangeResult bean = (EventMsg.LanSettingExchangeResult) msg._msg_body;
                if (bean.channel == -1) {
                    if (bean.cmd == 1012) {
                        wait_spin_view.hide();
                        NetSDK_SystemVersionInfo sysVersionInfo = (NetSDK_SystemVersionInfo) new NetSDK_SystemVersionInfo().fromXML(bean.response);
                        try {
                            // Splits FileSystemVersion around " V" and " build". For "ABC V1.2
                            // build 7", the model is "ABC" and the version is "V1.2". If a marker
                            // is missing, indexOf returns -1 and substring throws, so both rows
                            // show "--".
                            int pos = sysVersionInfo.FileSystemVersion.indexOf(" V");
                            int buildPos = sysVersionInfo.FileSystemVersion.indexOf(" build");
                            String deviceModel = sysVersionInfo.FileSystemVersion.substring(0, pos);
                            String versionStr = sysVersionInfo.FileSystemVersion.substring(pos, buildPos).trim();
                            siNvrVersion.setRightText(versionStr);
                            siDeviceModel.setRightText(deviceModel);
                        } catch (Exception e) {
                            siNvrVersion.setRightText("--");
                            siDeviceModel.setRightText("--");
                            e.printStackTrace();
                        }
                    } else if (bean.cmd == 1098) {
                        NetSDK_OTA.NetSDK_CheckUpdate checkUpdate = (NetSDK_OTA.NetSDK_CheckUpdate) new NetSDK_OTA.NetSDK_CheckUpdate().fromXML(bean.response);
                        // "2" offers an upgrade and "-1" reports the latest version. Any other
                        // result leaves the spinner running, so its interval keeps resending 1098
                        // until the timeout.
                        if (checkUpdate.Result.equals("2")) {
                            wait_spin_view.hide();
                            TipDialogs.showQuestionDialog(NvrInfoActivity.this, getString(R.string.tip), getString(R.string.ipc_new_version_tip), getString(R.string.upgrade), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //开始升级，然后倒计时
                                    mCtrl.setChannel(-1);
                                    // Starts the upgrade, then waits with a shorter spinner. The
                                    // 1099 reply hides it, or the timeout reports that the upgrade
                                    // did not start.
                                    mCtrl.P2PSystemControl(nvrDevice, 1099, "");
                                    wait_spin_view.show(10, 2, new LoadingSpinView.OnLoadingStatusListener() {
                                        @Override
                                        public void onLoadingRemainTime(int remain) {

                                        }

                                        @Override
                                        public void onLoadingInterval() {

                                        }

                                        @Override
                                        public void onLoadingTimeout() {
                                            Toast.makeText(NvrInfoActivity.this, R.string.start_upgrade_timeout, Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            }, getString(R.string.cancel));

                        } else if (checkUpdate.Result.equals("-1")) {
                            wait_spin_view.hide();
                            Toast.makeText(NvrInfoActivity.this, R.string.latest_version, Toast.LENGTH_LONG).show();
                        }
                    } else if (bean.cmd == 1099) {
                        // The dialog cannot be dismissed. Confirming closes this screen, since the
                        // device is now upgrading.
                        wait_spin_view.hide();
                        TipDialogs.showNormalInfoDialog(NvrInfoActivity.this, getString(R.string.tip), getString(R.string.start_upgrade_success), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).setCanCancel(false);
                    } else if (bean.cmd == 1007) {
                        // The reboot reply is handled the same way: it hides the reboot spinner
                        // and closes the screen when the user confirms the non-cancelable dialog.
                        wait_spin_view.hide();
                        TipDialogs.showNormalInfoDialog(NvrInfoActivity.this, getString(R.string.tip), getString(R.string.tip_reboot_success), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).setCanCancel(false);
                    }
                }
            } catch (Exception e) {
                // Errors are only logged. A spinner left showing is ended later by its own
                // timeout, if it was shown with one.
                e.printStackTrace();
            }
        }
    }
}
