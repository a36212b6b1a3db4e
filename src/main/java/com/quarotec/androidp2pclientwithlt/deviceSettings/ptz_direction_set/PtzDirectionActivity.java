/*
 * Shows and edits a camera's pan-tilt settings and uploads PTZ firmware files to it. onCreate
 * builds a LanSettingCtrl, sends command 1106 to fetch the current configuration and starts a
 * 10-second timeout. The reply comes back through EventBus into Event, which fills the switches
 * and then attaches listeners. Each switch change sends the whole configuration back as command
 * 1103. Firmware upload runs on one background thread: browseBinFile checks storage permission,
 * toSearchBinFile scans storage for .bin files or falls back to a file picker, and realUploadFile
 * sends a header packet, then 4096-byte chunks, then a closing empty packet.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.ptz_direction_set;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONPath;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.NetSDK_FileTransport;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.SettingChangeListener;
import com.quarotec.androidp2pclientwithlt.deviceSettings.ptz_correct_set.PtzCorrectActivity;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.adapter.AdapterDataChannelListener;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.bean.AbilityConfig;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.textview.IosLoadingDialog;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil2;
import com.quarotec.androidp2pclientwithlt.new_module.util.ToastTools;
import com.quarotec.androidp2pclientwithlt.new_module.util.TranscodeUtils;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.blankj.utilcode.util.ToastUtils;
import com.developer.filepicker.controller.DialogSelectionListener;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;
import com.framework.common_lib.util.LogUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.jaeger.library.StatusBarUtil;
import com.suke.widget.SwitchButton;

import glnk.client.DataChannel;

import ipc.android.sdk.com.NetSDK_Ptz_Direction;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.w3c.dom.Document;

/**
 * 云台方向设置
 */
public class PtzDirectionActivity extends BaseActivity implements View.OnClickListener, SettingsItem.OnRootClickListener {
    private static final String TAG = "PtzDirectionActivity";

    /**
     * Intent extra keys read in onCreate. The static startActivity helper fills only ARG_GUN_BALL,
     * ARG_LAN_OR_P2P and the device extra, so a screen started through it gets a null mUid and an
     * lUser of -1.
     */
    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    public static final String ARG_LAN_OR_P2P = "ARG_LAN_OR_P2P";
    public static final String ARG_GUN_BALL = "ARG_GUN_BALL";
    public static final String ARG_LAN_USER = "ARG_LAN_USER";

    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.wait_spin_view)
    LoadingSpinView wait_spin_view;
    @BindView(R.id.id_settings_group_content)
    LinearLayout settings_group_content;
    /**
     * Row that opens the firmware upload flow. In the mode-0 branch onCreate shows it only when
     * the device's capability string contains the firmware-update capability, and onClick routes
     * it to browseBinFile.
     */
    @BindView(R.id.llFileUpload)
    LinearLayout llFileUpload;
    /**
     * Holds the MCU version row. It is hidden when no version is found, and filled either from the
     * cached device record or from the panel property read.
     */
    @BindView(R.id.ll_mcu)
    LinearLayout ll_mcu;
    @BindView(R.id.tv_mcu)
    TextView tv_mcu;
    Typeface mIconfont;
    /**
     * Setting rows are all built in onCreate, but which of them are added to the screen depends on
     * the device's capability string. The switch rows get their change listeners only after the
     * 1106 reply arrives.
     */
    SettingsItem siPtzLevel;
    SettingsItem siPtzVert;
    SettingsItem siCheckPtz;
    SettingsItem siRestoreDefaultPtz;
    SettingsItem siAutoHome;
    SettingsItem siAutoCalibration;
    SettingsItem siLowPowerControl;
    private SettingsItem siLinkCorrect;

    /**
     * Every device command in this screen goes through P2PSystemControl on this object. It is
     * built from lUser when the mode extra is nonzero, and from the device's IoT id and channel
     * otherwise.
     */
    private LanSettingCtrl mCtrl;

    /**
     * Looked up by IoT id only when the mode extra is 0. In the other branch it stays null but is
     * still passed to every P2PSystemControl call.
     */
    private DeviceManager.Device device;

    private CommonDevice mCommonDevice;
    private String mUid = "";
    /**
     * True when the ARG_LAN_OR_P2P extra is 0 or absent. It selects which branch of onCreate
     * builds mCtrl and the device state.
     */
    private boolean isLanDev;
    private boolean isGunball;
    /**
     * Taken from ARG_LAN_USER, or -1 when not supplied. Used to build mCtrl in the nonzero-mode
     * branch and forwarded to the correction screen.
     */
    private long lUser;

    private com.quarotec.androidp2pclientwithlt.utils.ToastUtils mToast; //提示框

    /**
     * Last parsed configuration. The switch listeners change its string fields in place and send
     * the whole object, so every 1103 command carries all five values, not just the one that
     * changed.
     */
    private NetSDK_Ptz_Direction m_ptz_direction;
    Handler mHandle = new Handler();
    private static EventMsg.LanSettingExchangeResult result = null;

    private IosLoadingDialog iosLoadingDialog;
    private DataChannel mDataChannel;
    private PanelDevice panelDevice;
    /**
     * A single background thread, created only in the mode-0 branch. The storage scan and every
     * upload run on it, so a second upload waits until the first has finished all of its
     * one-second pauses.
     */
    private ExecutorService executorService;
    /**
     * Created on the main thread without a looper argument, so its posts run on the main thread.
     * Background tasks use it to show, retitle and hide the loading dialog.
     */
    private Handler uiHandler;
    /**
     * Firmware candidates found by FindDirFiles. It is a CopyOnWriteArrayList because several
     * fork/join worker threads add to it at once, and toSearchBinFile clears it before each scan.
     */
    private CopyOnWriteArrayList<String> fileList = new CopyOnWriteArrayList<>();

    /**
     * Kept in a field so the permission result for request code 112 can show the picker again.
     */
    private FilePickerDialog dialog;

    /**
     * Puts the device under intent_key_device together with the gun-ball flag and the mode.
     * Passing lanOrP2P 0 takes the mode-0 branch in onCreate, which requires the device extra.
     */
    public static void startActivity(Context context, CommonDevice commonDevice, boolean isGunball, int lanOrP2P) {
        Intent intent = new Intent(context, PtzDirectionActivity.class);
        intent.putExtra(intent_key_device, commonDevice);
        intent.putExtra(ARG_GUN_BALL, isGunball);
        intent.putExtra(ARG_LAN_OR_P2P, lanOrP2P);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ptz_direction);
        ButterKnife.bind(this);

        // Registered before the 1106 request is sent, so the Event handler is already in place
        // when the reply arrives. onDestroy unregisters it.
        EventBus.getDefault().register(this);

        //系统状态栏图标显示
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 0x01);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.hideFakeStatusBarView(this);

        //阿里图标载入
        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        main_toolbar_iv_left.setText(R.string.icon_back);
        main_toolbar_iv_left.setOnClickListener(this);
        llFileUpload.setOnClickListener(this);
        toolbar_title.setText(getString(R.string.ptz_direction));

        //提示框工具类初始化
        mToast = com.quarotec.androidp2pclientwithlt.utils.ToastUtils.getToastEmail();

        // A missing mode extra defaults to 0, so isLanDev is true unless the caller passes a
        // nonzero mode.
        Intent intent = getIntent();
        mUid = intent.getStringExtra(ARG_SERIAL_ID);
        isLanDev = intent.getIntExtra(ARG_LAN_OR_P2P, 0) == 0;
        isGunball = intent.getBooleanExtra(ARG_GUN_BALL, false);
        lUser = intent.getLongExtra(ARG_LAN_USER, -1L);

        // Nonzero mode: the controller is built from lUser with a listener whose callbacks do
        // nothing. mCommonDevice, device, panelDevice, executorService and uiHandler are all left
        // null.
        if (!isLanDev) {
            mCtrl = new LanSettingCtrl(lUser, new SettingChangeListener() {
                @Override
                public void OnSettingInitResult(boolean bResult) {

                }

                @Override
                public void OnFormatResult(boolean bResult) {

                }

                @Override
                public void OnRestoreResult(boolean bResult) {

                }

                @Override
                public void OnRebootResult(boolean bResult) {

                }

                @Override
                public void OnSetStreamQualityResult(boolean bResult) {

                }

                @Override
                public void OnSetWifiConfigResult(boolean bResult) {

                }

                @Override
                public void OnSetVideoCaptureResult(boolean bResult) {

                }

                @Override
                public void OnSetPDSensitivityResult(boolean bResult) {

                }

                @Override
                public void OnSetMotionSensitivityResult(boolean bResult) {

                }

                @Override
                public void OnSetAlarmLinkageResult(boolean bResult) {

                }

                @Override
                public void OnSetRecordModeResult(boolean bResult) {

                }

                @Override
                public void OnSyncTimeResult(boolean bResult) {

                }
            });
        } else {
            // Mode 0 needs the device extra: getIotId is called on it at once, and the device
            // found from that id is read for devType just below.
            mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
            device = DeviceManager.getInstance().findDeviceFromUid(mCommonDevice.getIotId());
            panelDevice = new PanelDevice(mCommonDevice.getIotId());
            executorService = Executors.newSingleThreadExecutor();
            uiHandler = new Handler();

            mCtrl = new LanSettingCtrl(mCommonDevice.getIotId(), mCommonDevice.getChannelNumber(), "", "");

            // devType 2 opens a DataChannel with the stored uid and credentials and keeps it until
            // onDestroy stops it. The upload later zlib-compresses its packets and writes them to
            // this channel. Other device types read the version through the panel device instead.
            if (device.devType == 2) {
                mDataChannel = new DataChannel();
                mDataChannel.setMetaData(device.uid, device.duser, device.dpwd, mCommonDevice.getChannelNumber(), 3, 2);
                // The channel callbacks only log. Configuration replies are handled through the
                // EventBus Event method, not here.
                mDataChannel.setDataChannelListener(new AdapterDataChannelListener() {
                    @Override
                    public void onIOCtrlByManu(boolean isSuccess, String xml, XmlHeader xmlHeader, Document document, String msgBody, String errorMsg) {
                        Log.d(TAG, "onIOCtrlByManu：" + "===parseState==" + isSuccess + ";dataxml=" + xml + ";xmlHeader=" + xmlHeader + ";dataDocument= " + document + ";msgBody=" + msgBody + ";errorMsg=" + errorMsg);
                        if (isSuccess) {
                            Log.d(TAG, "onIOCtrlByManu：" + errorMsg);
                            return;
                        }
                        Log.d(TAG, "onIOCtrlByManu:" + "errorMsg：" + errorMsg);
                    }

                    @Override
                    public void onAuthorized(int result) {
                        Log.d(TAG, "onAuthorized: ---------" + result);
                    }

                    @Override
                    public void onConnected(int mode, String ip, int port) {
                        super.onConnected(mode, ip, port);
                        Log.d(TAG, "onConnected:--------->" + mode);
                    }

                    @Override
                    public void onDisconnected(int reason) {
                        super.onDisconnected(reason);
                        Log.d(TAG, "onDisconnected:--------->" + reason);
                    }
                });
                mDataChannel.start();

                // For devType 2 the MCU version comes from the cached device record. A null or
                // empty string hides the row.
                String mcuversion = device.mcuversion;
                if (!TextUtils.isEmpty(mcuversion)) {
                    ll_mcu.setVisibility(View.VISIBLE);
                    tv_mcu.setText(mcuversion);
                } else {
                    ll_mcu.setVisibility(View.GONE);
                }
            } else {
                try {
                    // Other device types read the version from the panel's properties. JSONPath
                    // pulls data.mcuversion.value out of the reply. A null result, or an exception
                    // while starting the read, hides the row.
                    PanelDevice panelDevice = new PanelDevice(mCommonDevice.getIotId());
                    panelDevice.getProperties(new IPanelCallback() {
                        @Override
                        public void onComplete(boolean success, Object object) {
                            Object mcuversion = JSONPath.eval(object, "$.data.mcuversion.value");
                            if (mcuversion != null) {
                                ll_mcu.setVisibility(View.VISIBLE);
                                String mcuversionString = mcuversion.toString();
                                tv_mcu.setText(mcuversionString);
                            } else {
                                ll_mcu.setVisibility(View.GONE);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    ll_mcu.setVisibility(View.GONE);
                }
            }
            // The upload row needs a non-empty capability string that contains the firmware-update
            // capability. Otherwise it is hidden even though its click listener is set.
            if (!TextUtils.isEmpty(mCommonDevice.getExtraCapabilities()) && mCommonDevice.getExtraCapabilities().contains(AbilityConfig.FUNCTION_PTZ_FIRMWARE_UPDATE)) {
                llFileUpload.setVisibility(View.VISIBLE);
            } else {
                llFileUpload.setVisibility(View.GONE);
            }
        }

        // 获取云台方向配置
        mCtrl.P2PSystemControl(device, 1106, "");

        // Event cancels this message when the 1106 answer arrives. If no answer comes within 10 *
        // 1000 = 10000 ms, message 1 hides the spinner, shows a timeout toast and closes the
        // screen.
        wait_spin_view.show();
        mHandler.sendEmptyMessageDelayed(1, 10 * 1000);

        //云台
        siPtzLevel = new SettingsItem(this)
                .initMine(
                        0,
                        getString(R.string.level_horizontally),
                        "",
                        false,
                        true
                )
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .showLeftIcon(false)
                .setTextContentSize(15)
                .setOnRootClickListener(this, PTZ_LEVEL);
        siPtzVert = new SettingsItem(this)
                .initMine(
                        0,
                        getString(R.string.vert_horizontally),
                        "",
                        false,
                        true
                )
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .showLeftIcon(false)
                .setTextContentSize(15)
                .setOnRootClickListener(this, PTZ_VERT);

        //看守卫
        siAutoHome = new SettingsItem(this)
                .initMine(
                        0,
                        "看守卫开关",
                        "",
                        false,
                        true
                )
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .showLeftIcon(false)
                .setTextContentSize(15)
                .setOnRootClickListener(this, PTZ_GUARD_POSITION);
        //云台自检开关
        siAutoCalibration = new SettingsItem(this)
                .initMine(
                        0,
                        "云台自检开关",
                        "",
                        false,
                        true
                )
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .showLeftIcon(false)
                .setTextContentSize(15)
                .setOnRootClickListener(this, PTZ_SELF_CHECK);
        //低电量限制开关
        siLowPowerControl = new SettingsItem(this)
                .initMine(
                        0,
                        "低电量限制开关",
                        "",
                        false,
                        true
                )
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .showLeftIcon(false)
                .setTextContentSize(15)
                .setOnRootClickListener(this, PTZ_LOW_POWER_LIMIT);

        //联动校正
        siLinkCorrect = new SettingsItem(this)
                .initMine(
                        0,
                        "联动校正",
                        "",
                        true
                )
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .showLeftIcon(false)
                .setTextContentSize(15)
                .setOnRootClickListener(this, PTZ_LINK_CORRECT);

        //云台校正按钮
        siCheckPtz = new SettingsItem(this)
                .initMine(
                        R.drawable.jiaozhun,
                        getString(R.string.again_calibration),
                        "",
                        true
                )
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, PTZ_CHECK);

        //恢复默认校正
        siRestoreDefaultPtz = new SettingsItem(this)
                .initMine(
                        R.drawable.set_moren_jiaozhun,
                        getString(R.string.restore_calibration),
                        "",
                        true
                )
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, PTZ_RESTORE_DEFAULT);

        // The two direction switches are always shown. The other rows depend on capability
        // substrings, so a device with an empty capability string shows only these two.
        settings_group_content.addView(siPtzLevel);
        settings_group_content.addView(siPtzVert);

        if (mCommonDevice != null && !TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
            String extraCapabilities = mCommonDevice.getExtraCapabilities();
            //联动校正，仅枪机展示
            if (isGunball && extraCapabilities.contains("ptz_re_calibrat")) {
                // Link correction needs gun-ball mode, the ptz_re_calibrat capability and devType
                // 1 all together. A gun-ball devType 2 device with that capability is not offered
                // it.
                if (device.devType == 1){
                    settings_group_content.addView(siLinkCorrect);
                }
            }
        }
        //看守卫
        if (mCommonDevice != null && !TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())
                && mCommonDevice.getExtraCapabilities().contains("ptz_homecfg")) {
            // The three home-configuration switches are added together. The level and vertical
            // listeners use the same ptz_homecfg test to decide whether to send the real values of
            // these three or zeros.
            settings_group_content.addView(siAutoHome);
            settings_group_content.addView(siAutoCalibration);
            settings_group_content.addView(siLowPowerControl);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_toolbar_iv_left:
                this.finish();
                break;
            case R.id.llFileUpload:
                browseBinFile();
                break;
        }
    }

    /**
     * EventBus calls this on the main thread. Only LAN_SETTING_EXCHANGE_RESULT messages with cmd
     * 1106 are acted on, and any exception during parsing or listener setup is printed and
     * swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        switch (msg._msg_type) {
            case EventMsg.LAN_SETTING_EXCHANGE_RESULT:
                try {
                    EventMsg.LanSettingExchangeResult result = ((EventMsg.LanSettingExchangeResult) msg._msg_body);

                    // 云台方向配置返回
                    if (result.cmd == 1106) {
                        // Removing every mHandler message cancels the pending 10-second timeout,
                        // so the screen stays open once any 1106 reply arrives.
                        this.mHandler.removeCallbacksAndMessages(null);
                        wait_spin_view.hide();

                        m_ptz_direction = new NetSDK_Ptz_Direction();
                        // fromXML returns a new object that replaces the one created on the line
                        // above.
                        m_ptz_direction = (NetSDK_Ptz_Direction) NetSDK_Ptz_Direction.fromXML(result.response);
                        Log.d(TAG, "Event: ---------------" + result.response);
                        // If either direction field is empty, the method returns before any
                        // listener is attached, and the switches change nothing on the device.
                        if (TextUtils.isEmpty(m_ptz_direction.level_direction) || TextUtils.isEmpty(m_ptz_direction.vert_direction)) {
                            return;
                        }
                        // States are set before the listeners are attached, so on the first reply
                        // these setChecked calls do not send 1103 commands back. Only the exact
                        // string "1" counts as on.
                        if (m_ptz_direction.level_direction.equals("1"))
                            siPtzLevel.setSwitchButton().setChecked(true);
                        else siPtzLevel.setSwitchButton().setChecked(false);
                        if (m_ptz_direction.vert_direction.equals("1"))
                            siPtzVert.setSwitchButton().setChecked(true);
                        else siPtzVert.setSwitchButton().setChecked(false);
                        if (m_ptz_direction.auto_home.equals("1"))
                            siAutoHome.setSwitchButton().setChecked(true);
                        else siAutoHome.setSwitchButton().setChecked(false);
                        if (m_ptz_direction.auto_calibration.equals("1"))
                            siAutoCalibration.setSwitchButton().setChecked(true);
                        else siAutoCalibration.setSwitchButton().setChecked(false);
                        if (m_ptz_direction.low_power_control.equals("1"))
                            siLowPowerControl.setSwitchButton().setChecked(true);
                        else siLowPowerControl.setSwitchButton().setChecked(false);

                        SwitchButton Level_sb = siPtzLevel.getSwitchButton();
                        // Level switch: sets level_direction to "1" or "0" and sends the full
                        // configuration as command 1103. Example: turning level on while vert is
                        // "0" on a device without ptz_homecfg sends NetSDK_Ptz_Direction(1, 0, 0,
                        // 0, 0).
                        Level_sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                                if (isChecked) {
                                    m_ptz_direction.level_direction = "1";
                                } else {
                                    m_ptz_direction.level_direction = "0";
                                }
                                // With ptz_homecfg, the current home, self-check and low-power
                                // values are parsed and sent along. Without it those three are
                                // sent as 0 and their string fields are not parsed.
                                if (mCommonDevice != null && !TextUtils.isEmpty(mCommonDevice.getExtraCapabilities()) && mCommonDevice.getExtraCapabilities().contains("ptz_homecfg")) {
                                    mCtrl.P2PSystemControl(device, 1103, new NetSDK_Ptz_Direction(
                                            Integer.parseInt(m_ptz_direction.level_direction),
                                            Integer.parseInt(m_ptz_direction.vert_direction),
                                            Integer.parseInt(m_ptz_direction.auto_home),
                                            Integer.parseInt(m_ptz_direction.auto_calibration),
                                            Integer.parseInt(m_ptz_direction.low_power_control)
                                    ).toXmlString());
                                } else {
                                    mCtrl.P2PSystemControl(device, 1103, new NetSDK_Ptz_Direction(
                                            Integer.parseInt(m_ptz_direction.level_direction),
                                            Integer.parseInt(m_ptz_direction.vert_direction),
                                            0,
                                            0,
                                            0
                                    ).toXmlString());
                                }
                            }
                        });

                        SwitchButton Vert_sb = siPtzVert.getSwitchButton();
                        // Same flow as the level listener, applied to vert_direction.
                        Vert_sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                                if (isChecked) {
                                    m_ptz_direction.vert_direction = "1";
                                } else {
                                    m_ptz_direction.vert_direction = "0";
                                }
                                if (mCommonDevice != null && !TextUtils.isEmpty(mCommonDevice.getExtraCapabilities()) && mCommonDevice.getExtraCapabilities().contains("ptz_homecfg")) {
                                    mCtrl.P2PSystemControl(device, 1103, new NetSDK_Ptz_Direction(
                                            Integer.parseInt(m_ptz_direction.level_direction),
                                            Integer.parseInt(m_ptz_direction.vert_direction),
                                            Integer.parseInt(m_ptz_direction.auto_home),
                                            Integer.parseInt(m_ptz_direction.auto_calibration),
                                            Integer.parseInt(m_ptz_direction.low_power_control)
                                    ).toXmlString());
                                } else {
                                    mCtrl.P2PSystemControl(device, 1103, new NetSDK_Ptz_Direction(
                                            Integer.parseInt(m_ptz_direction.level_direction),
                                            Integer.parseInt(m_ptz_direction.vert_direction),
                                            0,
                                            0,
                                            0
                                    ).toXmlString());
                                }
                            }
                        });

                        SwitchButton autoHome_sb = siAutoHome.getSwitchButton();
                        // The three home-configuration listeners always parse and send all five
                        // fields. Their rows are on screen only when ptz_homecfg is present.
                        autoHome_sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                                if (isChecked) {
                                    m_ptz_direction.auto_home = "1";
                                } else {
                                    m_ptz_direction.auto_home = "0";
                                }
                                mCtrl.P2PSystemControl(device, 1103, new NetSDK_Ptz_Direction(
                                        Integer.parseInt(m_ptz_direction.level_direction),
                                        Integer.parseInt(m_ptz_direction.vert_direction),
                                        Integer.parseInt(m_ptz_direction.auto_home),
                                        Integer.parseInt(m_ptz_direction.auto_calibration),
                                        Integer.parseInt(m_ptz_direction.low_power_control)
                                ).toXmlString());
                            }
                        });

                        SwitchButton autoCalibration_sb = siAutoCalibration.getSwitchButton();
                        autoCalibration_sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                                if (isChecked) {
                                    m_ptz_direction.auto_calibration = "1";
                                } else {
                                    m_ptz_direction.auto_calibration = "0";
                                }
                                mCtrl.P2PSystemControl(device, 1103, new NetSDK_Ptz_Direction(
                                        Integer.parseInt(m_ptz_direction.level_direction),
                                        Integer.parseInt(m_ptz_direction.vert_direction),
                                        Integer.parseInt(m_ptz_direction.auto_home),
                                        Integer.parseInt(m_ptz_direction.auto_calibration),
                                        Integer.parseInt(m_ptz_direction.low_power_control)
                                ).toXmlString());
                            }
                        });

                        SwitchButton lowPowerControl_sb = siLowPowerControl.getSwitchButton();
                        lowPowerControl_sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                                if (isChecked) {
                                    m_ptz_direction.low_power_control = "1";
                                } else {
                                    m_ptz_direction.low_power_control = "0";
                                }
                                mCtrl.P2PSystemControl(device, 1103, new NetSDK_Ptz_Direction(
                                        Integer.parseInt(m_ptz_direction.level_direction),
                                        Integer.parseInt(m_ptz_direction.vert_direction),
                                        Integer.parseInt(m_ptz_direction.auto_home),
                                        Integer.parseInt(m_ptz_direction.auto_calibration),
                                        Integer.parseInt(m_ptz_direction.low_power_control)
                                ).toXmlString());
                            }
                        });
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        settings_group_content.removeAllViews();
        wait_spin_view.removeAllViews();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        mHandler.removeCallbacksAndMessages(null);

        if (mDataChannel != null) {
            mDataChannel.stop();
        }
        if (executorService != null) {
            executorService.shutdown();
        }

    }

    /**
     * Main-looper handler whose only handled message, what 1, is the fetch timeout set in
     * onCreate. Any other code returns false.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    wait_spin_view.hide();
                    ToastUtils.showShort("获取超时,请重试！");
                    finish();
                    return true;
                default:
                    return false;
            }
        }
    });

    /**
     * Tags passed with each row's click listener and compared in onRootClick. The level and
     * vertical tags fall through with no action there, because those rows act through their
     * SwitchButton listeners.
     */
    private static final int PTZ_LEVEL = 1;
    private static final int PTZ_VERT = 2;
    private static final int PTZ_CHECK = 3;
    private static final int PTZ_RESTORE_DEFAULT = 4;
    private static final int PTZ_LINK_CORRECT = 5;
    private static final int PTZ_GUARD_POSITION = 6;
    private static final int PTZ_SELF_CHECK = 7;
    private static final int PTZ_LOW_POWER_LIMIT = 8;

    @Override
    public void onRootClick(View v) {
        // The tag is cast and unboxed to int, so any clicked row must carry an Integer tag.
        int tag = (int) v.getTag();
        switch (tag) {
            case PTZ_LEVEL:
                break;
            case PTZ_VERT:
                break;
            case PTZ_CHECK:
                // After the user confirms, command 1147 is sent and the success toast is shown
                // straight away, without waiting for a reply from the device.
                TipDialogs.showQuestionDialog(PtzDirectionActivity.this,
                        getString(R.string.tip),
                        getString(R.string.whether_start_calibration),
                        getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mCtrl.P2PSystemControl(device, 1147, "");
                                mToast.ToastShowNoPic(P2PApplication.getInstance(), null,
                                        PtzDirectionActivity.this.getResources().getString(R.string.operation_success)
                                );
                            }
                        }, getString(R.string.cancel)
                );
                break;

            case PTZ_RESTORE_DEFAULT:
                // Same confirm-then-send flow as above, using command 1149.
                TipDialogs.showQuestionDialog(PtzDirectionActivity.this,
                        getString(R.string.tip),
                        getString(R.string.whether_restore_calibration),
                        getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mCtrl.P2PSystemControl(device, 1149, "");
                                mToast.ToastShowNoPic(P2PApplication.getInstance(), null,
                                        PtzDirectionActivity.this.getResources().getString(R.string.operation_success)
                                );
                            }
                        }, getString(R.string.cancel)
                );
                break;
            case PTZ_LINK_CORRECT:
                // Passes the same device, mode flag and lUser on to the correction screen.
                PtzCorrectActivity.startActivity(PtzDirectionActivity.this, mCommonDevice, isLanDev, lUser);
                break;
        }
    }

    private void browseBinFile() {
        // On API 30 and up the scan needs all-files access. Without it the user is asked first; a
        // partial grant or a cancel closes this screen, and a permanent denial opens the system
        // permission page.
        if (Build.VERSION.SDK_INT >= 30) {
            if (!Environment.isExternalStorageManager()) {
                TipDialogs.showQuestionDialog(this,
                        getString(R.string.tip),
                        getResources().getString(R.string.ptz_direction_open_premission),
                        getString(R.string.go_authorization),
                        (dialog, which) -> XXPermissions.with(this).permission("android.permission.MANAGE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                LogUtils.dTag(TAG, "XXPermissions: 1 " + all);
                                if (all) {
                                    toSearchBinFile();
                                } else {
                                    Toast.makeText(PtzDirectionActivity.this, getResources().getString(R.string.ptz_direction_open_premission), Toast.LENGTH_LONG).show();
                                    finish();
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                if (never) {
                                    //如果是被永久拒绝就跳转到应用权限系统设置页面
                                    XXPermissions.startPermissionActivity(PtzDirectionActivity.this.getApplication(), permissions);
                                }
                            }
                        }),
                        getString(R.string.cancel),
                        (dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        }
                );
            } else {
                LogUtils.dTag(TAG, "XXPermissions: 曾经受过全 ");
                toSearchBinFile();
            }
        } else {
            LogUtils.dTag(TAG, "XXPermissions: 2 ");
            // Below API 30 the same permission string is requested through XXPermissions. A
            // refusal offers the app's details page in system settings instead of closing the
            // screen.
            XXPermissions.with(this).permission("android.permission.MANAGE_EXTERNAL_STORAGE").request((permissions, all) -> {
                if (all) {
                    toSearchBinFile();
                } else {
                    TipDialogs.showQuestionDialog(this,
                            getString(R.string.tip),
                            getResources().getString(R.string.ptz_direction_open_premission),
                            getString(R.string.go_authorization),
                            (dialog, which) -> {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            },
                            getString(R.string.cancel),
                            (dialog, which) -> {
                                dialog.dismiss();
                                Toast.makeText(this, getResources().getString(R.string.ptz_direction_open_premission), Toast.LENGTH_LONG).show();
                            }
                    );
                }
            });
        }

    }

    private void toSearchBinFile() {
        LogUtils.dTag(TAG, "--->toSearchBinFile");
        // The loading dialog is created here, and realUploadFile relies on it later. This method
        // needs uiHandler and executorService, which only the mode-0 branch of onCreate creates.
        uiHandler.post(() -> {
            iosLoadingDialog = new IosLoadingDialog(this);
            iosLoadingDialog.setTitle(getString(R.string.tp_loading));
            iosLoadingDialog.show();
        });
        executorService.execute(() -> {
            fileList.clear();
            // The scan starts at the external storage root. join blocks only the executor thread
            // until every subdirectory task has finished.
            ForkJoinPool forkJoinPool = new ForkJoinPool();
            FindDirFiles findDirFiles = new FindDirFiles(new File(Environment.getExternalStorageDirectory().getAbsolutePath()));
            forkJoinPool.execute(findDirFiles);
            findDirFiles.join();
            int filesize = fileList.size();
            if (filesize > 0) {
                // Paths and display names are added in the same order, so a menu index maps
                // directly to an entry in the path list.
                List<String> list = new ArrayList<>();
                List<String> listName = new ArrayList<>();
                for (String filePath : fileList) {
                    File file = new File(filePath);
                    list.add(file.getAbsolutePath());
                    listName.add(file.getName());
                }
                uiHandler.post(() -> {
                    iosLoadingDialog.hide();
                    TipDialogs.BottomMenu.show(this, listName, new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int index) {
                            LogUtils.dTag(TAG, "-->onSelectedFilePath:" + list.get(index) + ",text:" + text);
                            // Uploads the path at the chosen index, so files sharing a name or
                            // folder text are told apart.
                            for (int i = 0; i < list.size(); i++) {
                                String s = list.get(i);
                                if (i == index) {
                                    realUploadFile(s);
                                    break;
                                }
                            }
                        }
                    });
                });
            } else {
                // When nothing is found, the code falls back to the manual file picker. On API 33
                // and up it first requests the media read permissions, and the picker opens only
                // if they are granted.
                uiHandler.post(() -> {
                    iosLoadingDialog.hide();
                    if (Build.VERSION.SDK_INT >= 33) {
                        XXPermissions.with(this).permission("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO").request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                showSelectFirmwareDialog();
                            }
                        });
                    } else {
                        showSelectFirmwareDialog();
                    }
                });
            }
        });
    }


    // 检查是否获取权限
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only request code 112. A granted first permission shows the stored picker dialog
        // again, if one exists; anything else gets a toast.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 112: {
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    if (dialog != null) {   //Show dialog if the read permission has been granted.
                        dialog.show();
                    }
                } else {
                    //Permission has not been granted. Notify the user.
                    Toast.makeText(this, "Permission is Required for getting list of files", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Builds a picker rooted at /sdcard that lists only bin files and hides hidden files. The
     * first selected path goes to realUploadFile. Unlike the storage scan, this path applies no
     * 4096-byte minimum size.
     */
    private void showSelectFirmwareDialog() {
        LogUtils.dTag(TAG, "-->showSelectFirmwareDialog " + Thread.currentThread().getName());
        DialogProperties properties = new DialogProperties();
        // 单选，仅选择文件
        properties.selection_mode = 0;
        properties.selection_type = 0;
        properties.root = new File("/sdcard");
        properties.error_dir = new File("/sdcard");
        properties.offset = new File("/sdcard");
        properties.extensions = new String[]{"bin"};
        properties.show_hidden_files = false;

        dialog = new FilePickerDialog(this, properties, R.style.FileSelectDialogStyle);
        dialog.setTitle(R.string.select_firmware);
        dialog.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                String binFilePath = files[0];
                LogUtils.dTag(TAG, "-->onSelectedFilePath:" + binFilePath);
                realUploadFile(binFilePath);
            }
        });
        LogUtils.dTag(TAG, "-->show:");
        dialog.show();
    }

    /**
     * 上传文件
     *
     * @param binFilePath 固件文件
     */
    private void realUploadFile(String binFilePath) {
        // Every upload path runs toSearchBinFile first, so the dialog exists here. It is shown
        // again only if the bottom menu or the picker left it hidden.
        if (!iosLoadingDialog.isShowing()) {
            iosLoadingDialog.show();
        }
        // The header and body run on the executor thread because both sleep for a second between
        // packets.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                uiHandler.post(() -> {
                    iosLoadingDialog.setTitle(getString(R.string.ptz_direction_uploading));
                    iosLoadingDialog.show();
                });
                // The description is empty, so the header carries the unicode form of an empty
                // string.
                startUploadMp3FileHeader(binFilePath, "");
            }
        });
    }

    /**
     * Announces the upload. The start XML carries type 104 and the file's byte length and is
     * wrapped as a SYSTEM_CONTROL_MESSAGE with code 1022 on the device's channel. devType 1 sends
     * it through the panel, devType 2 zlib-compresses it and writes it to the DataChannel, and
     * other types send nothing. The send callback is empty, so a fixed one-second pause comes
     * before the body instead of an acknowledgement.
     */
    private void startUploadMp3FileHeader(String filePath, String listDesc) {
        LogUtils.dTag(TAG, "startUploadMp3FileHeader desc:" + listDesc + ",unicode:" + TranscodeUtils.getUnicode(listDesc));
        File file = new File(filePath);
        String reqXml = NetSDK_FileTransport.getStartSendXmlBodyNewDevice(104, "", file.length(), TranscodeUtils.getUnicode(listDesc));
        LogUtils.dTag(TAG, "reqXml:" + reqXml);
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1022, reqXml);
        LogUtils.dTag(TAG, "messages:" + messages);
        if (device.devType == 1){
            PrivateProtocolUtil.p2PSendXml("", panelDevice, messages.getBytes(), 1022, new IPanelCallback() {
                @Override
                public void onComplete(boolean success, Object object) {

                }
            });
        }else if (device.devType == 2){
            byte[] strData = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messages.getBytes(), 0);
            mDataChannel.sendManuData(strData);
        }


        SystemClock.sleep(1000);
        startUploadMp3FileBody(file);
    }

    /**
     * Streams the file in 4096-byte chunks. Each chunk is wrapped by getSendDataXml with its byte
     * offset, sent by devType, and followed by a one-second pause. Example: a 10000-byte file goes
     * out at offset 0 (4096 bytes), offset 4096 (4096 bytes) and offset 8192 (1808 bytes), then an
     * empty packet at offset 10000, about four seconds after the header.
     */
    private void startUploadMp3FileBody(File file) {
        BufferedInputStream inputStream = null;
        try {
            File audioFile = new File(file.getAbsolutePath());
            long totalLen = audioFile.length();
            inputStream = new BufferedInputStream(new FileInputStream(audioFile));
            Log.d(TAG, "totalLen:" + totalLen);
            int len = 1024 * 4;
            long start = 0;
            byte[] data = new byte[len];
            byte[] stream;
            while (start < totalLen) {
                int hasWriteLen = 0;
                int currentLen;
                // read may return fewer bytes than asked for, so this loop keeps filling the
                // buffer until it holds 4096 bytes or read returns -1 at end of file. The last
                // chunk is usually shorter.
                while ((currentLen = inputStream.read(data, hasWriteLen, len - hasWriteLen)) >= 0) {
                    hasWriteLen = hasWriteLen + currentLen;
                    if (hasWriteLen == len)
                        break;
                }
                // Zero bytes means the file ended before its recorded length was reached, so the
                // loop stops instead of sending an empty chunk.
                if (hasWriteLen == 0)
                    break;
                LogUtils.dTag(TAG, "上传数据体：" + "起始：" + start + "--->结尾：" + (start + hasWriteLen));
                // The buffer is reused, so only its first hasWriteLen bytes belong to this chunk.
                // That is why the length is passed along with it.
                stream = NetSDK_FileTransport.getSendDataXml(mCommonDevice.getChannelNumber(), start, data, hasWriteLen);
                LogUtils.dTag(TAG, "stream:" + new String(stream));
                if (device.devType == 1){
                    PrivateProtocolUtil.p2PSendXml("", panelDevice, stream, 99999, new IPanelCallback() {
                        @Override
                        public void onComplete(boolean success, Object object) {

                        }
                    });
                }else if (device.devType == 2){
                    byte[] strData = PrivateProtocolUtil.Define.jniZLib.zLibCompress(stream, 0);
                    mDataChannel.sendManuData(strData);
                }

                Log.d(TAG, "send:" + start + " len:" + hasWriteLen + ",thread:" + Thread.currentThread().getName());
                SystemClock.sleep(1000);
                // The offset advances only after the send, so each packet starts where the
                // previous one ended.
                start += hasWriteLen;
            }
            inputStream.close();
            // After the last chunk, a packet with zero data bytes is sent at the final offset, and
            // its log line marks the end of the transfer.
            stream = NetSDK_FileTransport.getSendDataXml(mCommonDevice.getChannelNumber(), start, "".getBytes(), 0);
            LogUtils.dTag(TAG, "发送结束 0 stream:" + new String(stream));
            if (device.devType == 1){
                PrivateProtocolUtil.p2PSendXml("", panelDevice, stream, 99999, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean success, Object object) {

                    }
                });
            }else if (device.devType == 2){
                byte[] strData = PrivateProtocolUtil.Define.jniZLib.zLibCompress(stream, 0);
                mDataChannel.sendManuData(strData);
            }

            // The success toast shows only if the loading dialog is still up; an exception during
            // the upload hides the dialog and shows a failure toast.
            SystemClock.sleep(1000);
            runOnUiThread(() -> {
                if (iosLoadingDialog.isShowing()) {
                    iosLoadingDialog.hide();
                    ToastTools.showSuccessTips(PtzDirectionActivity.this, getString(R.string.ptz_direction_upload_success), Toast.LENGTH_SHORT);
                }
            });
        } catch (Exception e) {
            // Any failure, such as the file being gone when it is opened, hides the dialog and
            // shows a retry toast on the main thread.
            e.printStackTrace();
            runOnUiThread(() -> {
                hideLoading();
                ToastUtils.showShort("上传失败，请重试！");
            });
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Both helpers act only when the dialog's visibility would change. hideLoading is the one the
     * upload failure path uses.
     */
    private void showLoading() {
        if (!iosLoadingDialog.isShowing()) {
            iosLoadingDialog.show();
        }
    }

    private void hideLoading() {
        if (iosLoadingDialog.isShowing()) {
            iosLoadingDialog.hide();
        }
    }

    /**
     * Intent key for the Serializable CommonDevice, written by startActivity and read in onCreate.
     */
    private static final String intent_key_device = "device";

    /**
     * Fork/join task that walks one directory. Names starting with a dot are skipped,
     * subdirectories become child tasks, and regular files ending in .bin that are at least 4096
     * bytes long are added to fileList.
     */
    private class FindDirFiles extends RecursiveAction {

        private File path;

        public FindDirFiles(File path) {
            this.path = path;
        }

        private static final long serialVersionUID = -3974899130072210341L;

        @Override
        protected void compute() {
            List<FindDirFiles> subTaskList = new ArrayList<>();
            // listFiles returns null for an unreadable path, which ends this branch with no
            // children and no error.
            File[] files = path.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.getAbsoluteFile().getName().startsWith(".")) {
                        continue;
                    }
                    if (file.isDirectory()) {
                        subTaskList.add(new FindDirFiles(file));
                    } else {
                        // The extension test is case-sensitive, and the size floor equals the
                        // upload chunk size. So FIRMWARE.BIN, or an update.bin of 4095 bytes, is
                        // left out of the menu.
                        if (file.getAbsoluteFile().getName().endsWith(".bin")) {
                            long fileLen = file.length();
                            if (fileLen >= 1024 * 4) {
                                fileList.add(file.getAbsolutePath());
                            }
                        }
                    }
                }
            }
            if (subTaskList.size() > 0) {
                // invokeAll forks every child and returns only once all of them are done, so the
                // join calls after it do not wait.
                for (FindDirFiles task : invokeAll(subTaskList)) {
                    task.join();
                }
            }
        }
    }


}
