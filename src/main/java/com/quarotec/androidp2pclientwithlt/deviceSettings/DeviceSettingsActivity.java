/*
 * Shows the settings menu for one device and opens a separate screen for each setting row the
 * device supports. onCreate gets the device either from the IntentDataTool map (peer-to-peer path)
 * or from intent extras plus LanDeviceManager (LAN path), then parses its capability string into
 * the support flags declared at the end of the class. ResetItems uses those flags and fields of
 * the device to add rows under section headers, with a collapsible "other" section. onStart
 * creates one LanSettingCtrl, stores it in a public static field and registers it with
 * CurrentCtrl; sync-time, reboot, restore and the onActivityResult selections call it directly.
 * Its callbacks go through settingChangeListener, which posts success or failure EventMsg objects,
 * and Event handles them on the main thread by clearing the spinner and DialogTimeoutChecker and
 * choosing a message from lastOperationTag.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.alarm_linkage.AlarmLinkageTransChnActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.alarm_push_set.IpcAlarmPushSettingActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.ap_set.APSettingActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.audio_set.AudioSettingActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.firmware_update.FirmWareUpdateActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.firmware_update.bean.CheckFirmwareRsp;
import com.quarotec.androidp2pclientwithlt.deviceSettings.human_detect_set.HumanDetectSettingActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.ir_cut_ipc_set.IRCutSettingIPCActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.ir_cut_ipc_set.IRCutSettingTopSeeIPCActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.ir_cut_nvr_set.IRCutSettingActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.mobile_net_set.MobileNetInfoActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.mobile_net_set.MobileNetInfoNewActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.motion_detect_set.MotionDetectTransChnActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.mtu_set.MtuSettingActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.osd_set.OSDSettingsActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.ota_set.OtaActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.CurrentCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.SettingChangeListener;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.SettingCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.VideoFlip;
import com.quarotec.androidp2pclientwithlt.deviceSettings.power_manager.PowerSetActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.ptz_direction_set.PtzDirectionActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.record_set.RecordModeSettingActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.rotation_direction_set.SelectListActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.rtmp_set.RtmpSettingActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.storage_set.StorageListActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.temprature_set.TempratureHumidityActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.transfer_dev.EquipmentTransferActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.video_acquisition_set.VideoAcquisitionActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.video_encode_set.VideoEncodeActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.wifi_set.WifiSettingActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.work_model.WorkModelActivity;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.lan_live_player.LanDeviceManager;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.DevicePreferences;
import com.quarotec.androidp2pclientwithlt.lt_module.parseChannelListRsp.ParseChannelListRsp;
import com.quarotec.androidp2pclientwithlt.live_player.gun_ball.GunBallPropertiesResp;
import com.quarotec.androidp2pclientwithlt.lt_module.intent_data.IntentDataTool;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.HomeActivity;
import com.quarotec.androidp2pclientwithlt.new_module.bean.AbilityConfig;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_FlameAndFlumesAlarm;
import com.quarotec.androidp2pclientwithlt.new_module.net_set.NetSetActivity;
import com.quarotec.androidp2pclientwithlt.new_module.overstep_set.OverStepSetActivity2;
import com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.PyrotechnicSetActivity2;
import com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.RegionInvadeSetActivity2;
import com.quarotec.androidp2pclientwithlt.utils.DensityUtils;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.jaeger.library.StatusBarUtil;
import com.suke.widget.SwitchButton;

import glnk.client.DataChannel;

import ipc.android.sdk.com.NetSDK_Media_Video_Config;
import ipc.android.sdk.com.NetSDK_MotionDetectAlarm;
import ipc.android.sdk.com.NetSDK_SysControlString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings hub activity: every row is a SettingsItem that reports clicks through onRootClick with
 * the integer tag it was built with, and the toolbar back button reports through onClick.
 */
public class DeviceSettingsActivity extends SettingBaseActivity implements View.OnClickListener, SettingsItem.OnRootClickListener {
    private static final String TAG = "DeviceSettingsActivity";

    /**
     * Device whose settings are shown, from the IntentDataTool map or from LanDeviceManager;
     * onCreate finishes the activity when it is still null, so later methods read it without
     * checks.
     */
    DeviceManager.Device device;

    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    Typeface mIconfont;
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.scroll_area)
    ScrollView scroll_area;
    @BindView(R.id.wait_spin_view)
    LoadingSpinView wait_spin_view;
    @BindView(R.id.id_settings_group_content)
    LinearLayout settings_group_content;

    NetSDK_Media_Video_Config m_video_config;

    //视频属性
    SettingsItem siVideoDirection;
    SettingsItem siVideoOsd;
    SettingsItem siIRCut;
    SettingsItem siAudioSet;
    //报警
    SettingsItem siPdAlarmMotion;
    SettingsItem siMdAlarmMotion;
    SettingsItem siAlarmPush;
    //云台
    SettingsItem siPtzDirection;
    //报警-区域入侵
    SettingsItem siRegionInvadeDetetion;
    //报警-越界侦测
    SettingsItem siStepOverDetetion;
    //报警-烟火侦测
    SettingsItem siPyrotechnicDetetion;
    //其他
    SettingsItem siReboot;
    SettingsItem siSyncTime;
    SettingsItem siRestore;
    SettingsItem siOta;
    SettingsItem siFirmWareUpdate;
    SettingsItem siWorkModel;

    //网络相关
    SettingsItem siChangeWifi;
    //AP
    SettingsItem siChangeAp;
    SettingsItem siRtmpSet;
    SettingsItem siMobileNet;
    SettingsItem siCloudStorage;
    SettingsItem siNetSet;

    SettingsItem siVideoEncode;

    SettingsItem siAlarmLinkage;

    //存储相关
    SettingsItem siStorageState;
    SettingsItem siStorageMode;

    SettingsItem siEquipmentTransfer;

    SettingsItem siVideoAcquisition;

    SettingsItem siTempHumility;

    SettingsItem siBatteryMode;
    TextView textView4;
    /**
     * Peer-to-peer device object taken from the IntentDataTool map; it stays null on the LAN path,
     * so code that reads it must run only for non-LAN devices.
     */
    private DeviceManager.Device mCommonDevice;

    /**
     * Created in onCreate; start(6000) is called after each request sent to the device, and stop()
     * is called when a result event arrives or the wait dialog is closed.
     */
    DialogTimeoutChecker timeoutChecker = null;
    /**
     * Row tags passed to setOnRootClickListener and read back with v.getTag() in onRootClick; each
     * value must differ from the others, and STORAGE_MODE_TAG, ALARM_MOTION_TAG and
     * ALARM_HUMAN_TAG are also compared with requestCode in onActivityResult.
     */
    private static final int VIDEO_DIRECTION_TAG = 3;
    private static final int VIDEO_STREAM_TAG = 2;
    private static final int VIDEO_OSD_TAG = 15;
    private static final int AUDIO_CFG_TAG = 18;
    private static final int ALARM_MOTION_TAG = 4;
    private static final int ALARM_HUMAN_TAG = 11;
    private static final int CHANGE_WIFI_TAG = 5;
    private static final int REBOOT_TAG = 6;
    private static final int RESTORE_TAG = 7;
    private static final int SYNC_TIME_TAG = 8;
    private static final int SHARE_DEVICE_TAG = 9;
    private static final int STORAGE_CLOUD_TAG = 10;
    private static final int RTMP_TAG = 20;
    private static final int STORAGE_STATE_TAG = 0;
    private static final int STORAGE_MODE_TAG = 1;

    private static final int ALARM_LINKAGE_TAG = 12;
    private static final int VIDEO_ENCODE_TAG = 13;
    private static final int AP_SETTING_TAG = 14;
    private static final int PTZ_DIRECTION = 25;
    private static final int VIDEO_ACQUISITION = 26;
    private static final int EQUIPMENT_TRANSFER = 28;
    private static final int MOBILE_NET_TAG = 21;
    private static final int IPC_ALARM_PUSH = 22;
    private static final int IRCUT_TPS_TAG = 23;
    private static final int CLOUD_STORAGE_TAG = 24;
    private static final int IRCUT_TAG = 17;
    private static final int OTA_TAG = 19;
    private static final int FIRM_WARE_UPDATE_TAG = 35;
    private static final int Net_SET = 27;
    private static final int BATTERY_MODE_TAG = 34;
    private static final int WORK_MODEL_TAG = 36;


    //区域入侵设置
    private static final int REGION_INVADE_TAG = 31;
    //越界侦测设置
    private static final int STEP_OVER_TAG = 32;
    //烟火侦测设置
    private static final int PYTOTECHNIC_TAG = 33;
    private static final int TEMP_HUMILITY_TAG = 16;

    private boolean mIsCloudStorage = false;
    /**
     * Question text for the restore confirmation; the restore menu handler sets it right before
     * calling restore, which shows it.
     */
    String restoreStr = "";

    /**
     * Order matches the position codes worked out in onRootClick from the flip flags: 0 normal, 1
     * horizontal flip only, 2 vertical flip only, 3 both flips, shown as rotate 180.
     */
    ArrayList<String> mRotateTypeList = new ArrayList<>();
    /**
     * Sensitivity labels; onActivityResult maps the chosen label back to a number, for example
     * "middle" gives 70.
     */
    ArrayList<String> mMotionDetectList = new ArrayList<>();
    /**
     * Off or open labels for human detection; onActivityResult turns "open" into sensitivity 80
     * and any other choice into 0.
     */
    ArrayList<String> mPDetectList = new ArrayList<>();
    /**
     * Record mode labels in display order; onActivityResult maps them to mode codes that do not
     * follow this order: motion record gives 2 and schedule record gives 1.
     */
    ArrayList<String> mRecordModeList = new ArrayList<>();
    /**
     * Tag of the last row clicked, set in onRootClick before dispatch; Event reads it to tell
     * whether a shared success message belongs to sync time, reboot, restore or video direction.
     */
    private int lastOperationTag = -1;

    public static final String ARG_IS_NVR = "ARG_IS_NVR";
    public static final String ARG_FIRM_WARE = "ARG_FIRM_WARE";
    public static final String ARG_IS_QUECTELSIMCARD = "ARG_IS_QUECTELSIMCARD";
    public static final String ARG_CHANNEL_NUM = "ARG_CHANNEL_NUM";
    public static final String ARG_SUPPORT_PTZ = "ARG_IS_SUPPORT_PTZ";

    /**
     * Guards onStart so the setting controller is built only on the first start, not again after
     * returning from a child screen.
     */
    private boolean isParamInit = false;
    /**
     * True between onStart and onStop; Event and the Wi-Fi result callback drop results while the
     * screen is in the background.
     */
    private boolean isFront = true;

    int mChannel = 0;

    /**
     * Channel count of the peer-to-peer device; onStart branches on values above 1 when setting
     * the toolbar title.
     */
    int mTotalChannelNum = 1;     //总通道数

    boolean mIsNVR = false;
    boolean mIsIpcOnlineUpdateSupport = false;
    boolean mIsQuectelSimCard = false;

    /**
     * Key of the device entry in the IntentDataTool map, written by the first startActivity
     * overload and read in onCreate.
     */
    private static final String intent_key_device = "device";
    /**
     * Passed as a Serializable extra to the human detection screen on the LAN path.
     */
    private List<Boolean> booleanList = new ArrayList<>();        //用来装进行人体形状分类交互的项目
    /**
     * Whether the "other" section is expanded; flipped by the down-arrow click handler built in
     * ResetItems.
     */
    private boolean isDown = false;
    String uid = "";
    /**
     * Device description passed to the new-module screens (PTZ, network, region invasion,
     * step-over, pyrotechnic, firmware); built in onCreate from extras on the LAN path and from
     * the device fields otherwise.
     */
    private CommonDevice commonDevice;
    private boolean isCaps = false;
    /**
     * Flags in this group are sent as extras to the alarm push screen; bycycleMotion, eBike, mCar,
     * mMoto and gasTank also decide in ResetItems whether the region invasion row is added.
     */
    private boolean activeCall = false;
    private boolean alarmCover = false;
    private boolean pdMotion = false;
    private boolean mdMotion = false;
    private boolean bycycleMotion = false;
    private boolean batteryModel = false;
    private boolean gasTank = false;
    private boolean eBike = false;
    private boolean mCar = false;
    private boolean mMoto = false;
    private boolean mLowPower = false;
    private boolean mTempHumility = false;
    private boolean mToxicGas = false;
    /**
     * Set first from the device in onCreate, then replaced by parseAllCaps with a test on the
     * capability string, which runs afterwards.
     */
    private boolean isPtzSupport = false;
    private boolean mIsMtuSupport = false;

    //设备类型
    private int mDevType;
    private int position = -1;
    /**
     * Tap counter for the "other" header; two taps while the section is expanded toggle the hidden
     * video encode row.
     */
    private int clickCount = 0;

    /**
     * Capability string for the device; most row decisions are plain substring tests on it, and a
     * null value leaves the support flags at their declared defaults.
     */
    private String ablityCaps = "";
    public static EventMsg.LanSettingExchangeResult result;
    private boolean isOnlyGetOneAbility = true;
    private NetSDK_MotionDetectAlarm mMdAlarmCfg = null;

    /**
     * Public static LAN flag set in onCreate and reset to false in onDestroy.
     */
    public static boolean mLanDev;
    /**
     * Public static controller created in onStart and stopped and cleared in onDestroy;
     * onRootClick, restore and onActivityResult call it directly.
     */
    public static SettingCtrl mSettingCtrl;
    /**
     * Value of the ARG_LAN_OR_P2P extra: 0 takes the peer-to-peer path in onCreate, and 1 selects
     * the LAN handling in onCreate, onStart and several click branches.
     */
    private int isLanDev = 0;
    /**
     * Set by parseAllCaps when the caps contain "aov_support"; adds the mode header and the work
     * model row in ResetItems.
     */
    private boolean isWorkModel = false;
    /**
     * True only for a device of type 1 that is both an NVR and a gun-ball device; its caps then
     * come from gunBallCaps or the saved GunBallAllCaps preference.
     */
    private boolean mGunball;
    private boolean isShowOperator;
    private boolean mWork4gCard;
    private int mWork4gCardAttributes;
    private boolean mArmingBytime;
    private boolean mPartRestore;
    private CheckFirmwareRsp mCheckFirmwareRsp;
    /**
     * Stopped in onDestroy when it is not null.
     */
    private DataChannel mDataChannel;
    public static final String ARG_DEV_TYPE = "ARG_DEV_TYPE";
    /// <summary>
    /// p2p的设备UID
    /// </summary>
    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    /// <summary>
    /// 局域网和p2p类别
    /// </summary>
    public static final String ARG_LAN_OR_P2P = "ARG_LAN_OR_P2P";
    public static final String ARG_ABILITY_CAPS = "ARG_ABILITY_CAPS";
    public static final String ARG_PLAY_USERNAME = "ARG_PLAY_USERNAME";
    /// <summary>
    /// 选择结果
    /// </summary>
    public static final String ARG_SELECT_RESULT = "ARG_SELECT_RESULT";
    /// <summary>
    /// 要传递的视频通道
    /// </summary>
    public static final String ARG_PLAY_CHANNEL = "ARG_PLAY_CHANNEL";
    public static final String ARG_PLAY_TITLE = "ARG_PLAY_TITLE";
    public static final String ARG_PLAY_PASSWORD = "ARG_PLAY_PASSWORD";

    /**
     * 总设备ID
     */
    public static final String ARG_SERIAL_ID_MAIN = "ARG_SERIAL_ID_MAIN";
    public static final String ARG_PLAY_USERNAME_MAIN = "ARG_PLAY_USERNAME_MAIN";
    public static final String ARG_PLAY_PASSWORD_MAIN = "ARG_PLAY_PASSWORD_MAIN";



    /**
     * Whether the video encode row is toggled on; the down-arrow handler uses it to show or hide
     * that row together with the section.
     */
    private boolean isDoubleClick;// 是否双击Item
    /**
     * Red dot next to the expand arrow, visible when the device reports a firmware upgrade.
     */
    private ImageView imageViewRedPoint;


    /**
     * Opens the screen for a peer-to-peer device: the device object and the LAN/P2P value go into
     * the IntentDataTool map, not the intent, so onCreate reads ARG_LAN_OR_P2P as 0 and takes the
     * map path.
     */
    public static void startActivity(Context context, DeviceManager.Device device, int lan_p2p) {
        Intent intent = new Intent(context, DeviceSettingsActivity.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put(intent_key_device,device);
        map.put(ARG_LAN_OR_P2P,lan_p2p);
        IntentDataTool.putData(map);
        context.startActivity(intent);
    }

    /**
     * Opens the screen with plain extras; a non-zero lan_p2p sends onCreate down the LAN path,
     * where the device is looked up by uid in LanDeviceManager.
     */
    public static void startActivity(Context context, String uid, String ablityCaps, int lan_p2p, int devType) {
        Intent intent = new Intent(context, DeviceSettingsActivity.class);
        intent.putExtra(ARG_SERIAL_ID, uid);
        intent.putExtra(ARG_ABILITY_CAPS, ablityCaps);
        intent.putExtra(ARG_LAN_OR_P2P, lan_p2p);
        intent.putExtra(ARG_DEV_TYPE, devType);
        context.startActivity(intent);
    }

    /**
     * Order matters: intent data is read and the device checked first, then the caps are parsed,
     * then rows are built and ResetItems is called, because ResetItems reads the support flags
     * that parseAllCaps fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_settings);
        ButterKnife.bind(this);
        // Registered before the null-device check; onDestroy unregisters, and it still runs after
        // the finish call below.
        EventBus.getDefault().register(this);

        //主题变色
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        //状态栏亮色模式
        StatusBarUtil.setLightMode(this);
        //隐藏伪状态栏
        StatusBarUtil.hideFakeStatusBarView(this);
        // The toolbar buttons show glyphs from this icon font, so the back button text is an icon
        // code, not a word.
        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);

        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);

        main_toolbar_iv_left.setText(R.string.icon_back);

        main_toolbar_iv_left.setOnClickListener(this);

        //添加滑动手势
        OverScrollDecoratorHelper.setUpOverScroll(scroll_area);

        // Runs when a request sent to the device gets no reply in time: the spinner is hidden and
        // an error dialog is shown whose OK button closes this screen.
        timeoutChecker = DialogTimeoutChecker.createChecker(this, wait_spin_view, new DialogTimeoutChecker.OnTimeOutListener() {
            @Override
            public void onTimeOut(Object sender) {
                wait_spin_view.hide();
                TipDialogs.showNormalInfoDialog(DeviceSettingsActivity.this, getString(R.string.error),
                        getString(R.string.tip_set_timeout), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
            }
        });


        Intent intent = getIntent();
        // getIntExtra returns 0 when the extra is missing, which is the case for the map-based
        // startActivity, so that launch always enters the first branch.
        isLanDev = intent.getIntExtra(ARG_LAN_OR_P2P, 0);

        if (isLanDev == 0) {                           //非局域网设备
            try {
                // Any failure here, such as a missing map entry or a null device, is caught below;
                // device then stays null and the check after the branch finishes the activity.
                mCommonDevice = (DeviceManager.Device) IntentDataTool.getStringObjectHashMap().get(intent_key_device);
                isLanDev = (int) IntentDataTool.getStringObjectHashMap().get(ARG_LAN_OR_P2P);

                mDevType = mCommonDevice.devType;


                uid     = mCommonDevice.uid;
                mChannel    = mCommonDevice.channelNumber;
                mTotalChannelNum = mCommonDevice.channelCounts;
                // For type 1 the NVR and gun-ball cases exclude each other; for example isNVR true
                // and isGunBall true gives mIsNVR false and mGunball true, so the gun-ball caps
                // are used.
                if (mDevType == 1) {

                    mIsNVR = mCommonDevice.isNVR&&!mCommonDevice.isGunBall;

                    mGunball = mCommonDevice.isNVR && mCommonDevice.isGunBall;

                    //区分对待nvr和ipc
                    if(mIsNVR){
                        ablityCaps=mCommonDevice.allCaps;
                    }else if (mGunball) {

                        if(!TextUtils.isEmpty(mCommonDevice.gunBallCaps)){
                            ablityCaps=mCommonDevice.gunBallCaps;
                        }else {
                            // Used when the device carries no gun-ball caps: the value is read
                            // from DevicePreferences under the device uid and the "GunBallAllCaps"
                            // key.
                            ablityCaps=DevicePreferences.getString(this, mCommonDevice.uid, "GunBallAllCaps");
                        }
                    }else {
                        ablityCaps = mCommonDevice.allCaps;
                    }
                }
                else {
                    //这里直接读取是否是NVR的标识
                    mIsNVR = mCommonDevice.isNVR;
                    // For other device types the NVR flag is taken as stored, and a gun-ball
                    // device uses gunBallCaps even when that string is empty.
                    if (mCommonDevice.isGunBall) {
                        ablityCaps = mCommonDevice.gunBallCaps;
                    } else {
                        ablityCaps = mCommonDevice.allCaps;
                    }
                }

                mIsQuectelSimCard=mCommonDevice.isQuectelSimCardSupport;
                isPtzSupport = mCommonDevice.isPtzSupport;


                // Marks the shared device object as non-LAN; ResetItems and onRootClick branch on
                // device.isLanDevice.
                mLanDev = false;
                device=mCommonDevice;
                device.isLanDevice = false;
                // The cloud storage switch state is requested only for type 1; the reply arrives
                // asynchronously and sets the switch built later in this method.
                if (mDevType == 1) {
                    queryCloudStatus(uid);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {                                        //局域网设备
            mLanDev = true;
            // Re-reads the flag with default -1; the first read already proved the extra is
            // non-zero.
            isLanDev = getIntent().getIntExtra(ARG_LAN_OR_P2P, -1);
            uid = getIntent().getStringExtra(ARG_SERIAL_ID);
            ablityCaps = getIntent().getStringExtra(ARG_ABILITY_CAPS);
            // -99 marks a missing device type extra.
            mDevType = getIntent().getIntExtra(ARG_DEV_TYPE, -99);
            // Returns the device registered under this uid; a null result finishes the activity at
            // the check below.
            device = LanDeviceManager.getInstance().getLanDevice(uid);

        }
        if (device == null) {
            finish();
            return;
        }

        // Shows the spinner while rows are built; ResetItems closes it again at its end.
        startWaitDialog();

        Log.d(TAG, "onCreate:能力及------" + ablityCaps);
        // Must run before ResetItems is called, because ResetItems receives the support flags this
        // fills.
        parseAllCaps(ablityCaps);

        mRotateTypeList.add(getString(R.string.normal));
        mRotateTypeList.add(getString(R.string.flip_horizontally));
        mRotateTypeList.add(getString(R.string.flip_vertically));
        mRotateTypeList.add(getString(R.string.rotate180));

        mMotionDetectList.add(getString(R.string.off));
        mMotionDetectList.add(getString(R.string.very_low));
        mMotionDetectList.add(getString(R.string.low));
        mMotionDetectList.add(getString(R.string.middle));
        mMotionDetectList.add(getString(R.string.hight));
        mMotionDetectList.add(getString(R.string.very_hight));

        mPDetectList.add(getString(R.string.off));
        mPDetectList.add(getString(R.string.open));

        mRecordModeList.add(getString(R.string.no_record));
        mRecordModeList.add(getString(R.string.motion_record));
        mRecordModeList.add(getString(R.string.schedule_record));

        // Each row is built the same way: icon, title, row size and text style, then the tag that
        // onRootClick switches on.
        siVideoDirection = new SettingsItem(this)
                .initMine(R.drawable.settings_direction, getString(R.string.video_direction), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, VIDEO_DIRECTION_TAG);
        siVideoOsd = new SettingsItem(this)
                .initMine(R.drawable.title, getString(R.string.video_osd), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, VIDEO_OSD_TAG);

        //红外灯设置
        siIRCut = new SettingsItem(this)
                .initMine(R.drawable.light, getString(R.string.ircut_setting), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, IRCUT_TAG);
        //音频设置
        siAudioSet = new SettingsItem(this)
                .initMine(R.drawable.audio_setting, getString(R.string.audio_settings), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, AUDIO_CFG_TAG);

        // Same builder with a smaller 20 by 20 icon; opens alarm linkage settings.
        siAlarmLinkage = new SettingsItem(this)
                .initMine(R.drawable.linkage, getString(R.string.linkage_settings), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(20, 20)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, ALARM_LINKAGE_TAG);
        //移动侦测
        siMdAlarmMotion = new SettingsItem(this)
                .initMine(R.drawable.setting_picture, getString(R.string.motion_detect), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, ALARM_MOTION_TAG);
        // Human detection row; ResetItems adds it for LAN devices and as the fallback alarm row
        // for others.
        siPdAlarmMotion = new SettingsItem(this)
                .initMine(R.drawable.settings_motion, getString(R.string.human_detect), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, ALARM_HUMAN_TAG);

        // Region invasion row; ResetItems adds it when the caps contain "alarm_arming" and a human
        // or vehicle detection flag is set.
        siRegionInvadeDetetion = new SettingsItem(this)
                .initMine(R.drawable.settings_motion, getString(R.string.area_mix_line_area_invasion), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, REGION_INVADE_TAG);

        // Step-over row; added when the caps contain "AlarmVG" or "AlarmPdVG" inside the
        // "alarm_arming" branch of ResetItems.
        siStepOverDetetion = new SettingsItem(this)
                .initMine(R.drawable.ic_live_set_over_step, getString(R.string.area_mix_line_alarm), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, STEP_OVER_TAG);

        // Pyrotechnic detection row; a caps string containing "Fire" adds only this row in the
        // alarm section.
        siPyrotechnicDetetion = new SettingsItem(this)
                .initMine(R.drawable.fire_detetion, getString(R.string.firework_dete), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, PYTOTECHNIC_TAG);
        // Temperature and humidity row; added only when temperature or toxic gas support is
        // present and the device reports voc or tempHumidity equal to 1.
        siTempHumility = new SettingsItem(this)
                .initMine(R.drawable.temp_humility, getString(R.string.temp_and_humility), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, TEMP_HUMILITY_TAG);
        // Alarm push row; ResetItems adds it when device.alarmPushSettingSupport is true, even if
        // the alarm header was not added.
        siAlarmPush = new SettingsItem(this)
                .initMine(R.drawable.settings_msg_human_detetion, getString(R.string.alarm_push), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, IPC_ALARM_PUSH);

        //存储状态
        siStorageState = new SettingsItem(this)
                .initMine(R.drawable.settings_storage, getString(R.string.status_of_storage), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, STORAGE_STATE_TAG);
        //存储模式
        siStorageMode = new SettingsItem(this)
                .initMine(R.drawable.settings_storage_mode, getString(R.string.record_mode), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, STORAGE_STATE_TAG == 0 ? STORAGE_MODE_TAG : STORAGE_MODE_TAG);
        //云存储开关
        siCloudStorage = new SettingsItem(this)
                .initMine(R.drawable.cloud_storage, getString(R.string.cloud_storage_switch),
                        "", false, true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, -1);
        //切换wifi
        siChangeWifi = new SettingsItem(this)
                .initMine(R.drawable.settings_wifi, getString(R.string.change_wifi_connect), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, CHANGE_WIFI_TAG);

        //ap热点设置
        siChangeAp = new SettingsItem(this)
                .initMine(R.drawable.wifi_ap, getString(R.string.ap_settings), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, AP_SETTING_TAG);

        //rtmp
        siRtmpSet = new SettingsItem(this)
                .initMine(R.drawable.settings_rtmp, getString(R.string.rtmp_settings), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, RTMP_TAG);

        //视频编码
        siVideoEncode = new SettingsItem(this)
                .initMine(R.drawable.settings_encode, getString(R.string.video_encode), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, VIDEO_ENCODE_TAG);


        //同步时间
        siSyncTime = new SettingsItem(this)
                .initMine(R.drawable.settings_synctime, getString(R.string.sync_time), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, SYNC_TIME_TAG);

        //恢复设置
        siRestore = new SettingsItem(this)
                .initMine(R.drawable.settings_recovery, getString(R.string.restore_cfg), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, RESTORE_TAG);


        //重启操作
        siReboot = new SettingsItem(this)
                .initMine(R.drawable.settings_reboot, getString(R.string.reboot), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, REBOOT_TAG);

        //设备信息
        siOta = new SettingsItem(this)
                .initMine(R.drawable.settings_sys_info, getString(R.string.device_sys_info), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, OTA_TAG);
        //固件升级
        siFirmWareUpdate = new SettingsItem(this)
                .initMine(R.drawable.ota_upgrade, "固件升级", "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setIvRightIcon(R.drawable.shape_red_circle_point)
                .setRightIconSize(15,10)
                .setOnRootClickListener(this, FIRM_WARE_UPDATE_TAG);
        //移动网络
        siMobileNet = new SettingsItem(this)
                .initMine(R.drawable.signal, getString(R.string.moble_net), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, MOBILE_NET_TAG);
        //云台指令
        siPtzDirection = new SettingsItem(this)
                .initMine(R.drawable.ptz_direction, getString(R.string.ptz_direction), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, PTZ_DIRECTION);
        //视频采集
        siVideoAcquisition = new SettingsItem(this)
                .initMine(R.drawable.video_acquisition, getString(R.string.video_acquisition), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, VIDEO_ACQUISITION);
        //网络设置
        siNetSet = new SettingsItem(this)
                .initMine(R.drawable.net_set, getString(R.string.net_set), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, Net_SET);
        //设备转移
        siEquipmentTransfer = new SettingsItem(this)
                .initMine(R.drawable.equipmenttransfer, getString(R.string.equipment_transfer_title), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, EQUIPMENT_TRANSFER);

        //电池模式
        siBatteryMode = new SettingsItem(this)
                .initMine(R.drawable.ic_power_mg, getString(R.string.battery_mode), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, BATTERY_MODE_TAG);
        //工作模式
        siWorkModel = new SettingsItem(this)
                .initMine(R.drawable.work_model, "工作模式", "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, WORK_MODEL_TAG);

        // Builds commonDevice for the new-module screens: the LAN path uses only uid and caps from
        // the extras, while the other path copies device fields.
        if(isLanDev==1){
            commonDevice = new CommonDevice();
            commonDevice.setIotId(getIntent().getStringExtra(ARG_SERIAL_ID));
            commonDevice.setExtraCapabilities(getIntent().getStringExtra(ARG_ABILITY_CAPS));
        }else {

            commonDevice = new CommonDevice();
            // The product key slot holds the device password and the device name slot holds the
            // username; the equipment transfer branch reads them back as the main username and
            // password.
            commonDevice.setProductKey(device.password);
            commonDevice.setDeviceName(device.username);
            commonDevice.setIotId(device.uid);
            commonDevice.setStatus(1);
            commonDevice.setNickName(device.titleName);
            commonDevice.setChannelNumber(mChannel);

            // For type 1 gun-ball devices each sub-channel is found in DeviceManager by product
            // key and device name; a missing match still yields an entry, without uid or channel
            // number.
            if(mCommonDevice.devType == 1){
                if(device.isGunBall){
                    ArrayList<CommonDevice> currentNVRList = new ArrayList<>();
                    // device.subList is JSON text parsed with fastjson into the gun-ball channel
                    // list.
                    GunBallPropertiesResp.GunBallChannelList subTest = JSON.parseObject(device.subList, GunBallPropertiesResp.GunBallChannelList.class);
                    if(!subTest.value.isEmpty()){
                        for (int i = 0 ; i < subTest.value.size(); i++){
                            GunBallPropertiesResp.GunBallChannelList.GunBallChannelListItem gunBallChannelListItem = subTest.value.get(i);
                            DeviceManager.Device subDevice = DeviceManager.getInstance().findDeviceFromAliDeviceName(gunBallChannelListItem.ProductKey, gunBallChannelListItem.DeviceName);
                            // This local commonDevice shadows the field only inside the loop body;
                            // the setChannelList call after the loop sets the list on the field.
                            CommonDevice commonDevice = getCommonDevice(subDevice);
                            currentNVRList.add(commonDevice);
                        }
                        commonDevice.setChannelList(currentNVRList);
                    }
                }
            }else {

                // For other types the sub-list JSON is parsed into ParseChannelListRsp, and each
                // channel entry takes the parent uid with its own channel number and state.
                if(device.isGunBall){
                    ArrayList<CommonDevice> currentNVRList = new ArrayList<>();
                    ParseChannelListRsp gunBallLtPropertiesResp = JSON.parseObject(device.subList, ParseChannelListRsp.class);
                    if(!gunBallLtPropertiesResp.getChannelList().isEmpty()){
                        for (int i = 0 ; i < gunBallLtPropertiesResp.getChannelList().size(); i++){
                            CommonDevice commonDevice = getCommonDevice(gunBallLtPropertiesResp, i);
                            currentNVRList.add(commonDevice);
                        }
                        commonDevice.setChannelList(currentNVRList);
                    }
                }

            }

            // Caps and network type are copied last so the new-module screens see the same caps
            // that choose the rows here.
            commonDevice.setExtraCapabilities(ablityCaps);
            commonDevice.setNetworkType(device.netWorkType);
        }

        mIsIpcOnlineUpdateSupport = device.ipcOnlineUpdateSupport;
        mIsMtuSupport = device.mIsMtuSupport;
        mWork4gCardAttributes=device.work4gCard;
        // For an NVR the online update flag is read again from the DeviceManager entry with the
        // same uid; if the lookup throws, the value from the current device stays.
        if (mIsNVR) {
            String uid = mCommonDevice.uid;

            if (!TextUtils.isEmpty(uid)) {

                try {
                    // This local device shadows the field only inside the try block.
                    DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(uid);
                    mIsIpcOnlineUpdateSupport = device.ipcOnlineUpdateSupport;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Positional boolean list, so argument order must match the signature; the third argument
        // is fixed at true, which always adds the audio row.
        ResetItems(device.isLanDevice, isLedTypeSetSupport, isTpsLightTwoPwmSupport,true, mdSupport, pdSuppport, ftpEmailSupport,
                tempHumilitySupport, wifiSupport, apSupport, isRtmpSupport,mIsIpcOnlineUpdateSupport,
                isMobleNetSupport,mIsQuectelSimCard,isPtzSupport,mIsMtuSupport,isToxicGasSupport,batteryModeSupport);
    }

    /**
     * Channel entry built from the parsed channel list: marked as NVR with status 1, uid from the
     * parent device, number and state from the entry at index.
     */
    private CommonDevice getCommonDevice(ParseChannelListRsp gunBallLtPropertiesResp, int index) {
        ParseChannelListRsp.ChannelListDTO channelListDTO = gunBallLtPropertiesResp.getChannelList().get(index);
        CommonDevice commonDevice = new CommonDevice();
        commonDevice.setNvr(true);
        commonDevice.setStatus(1);
        commonDevice.setIotId(uid);
        commonDevice.setChannelNumber(channelListDTO.getChannelNumber());
        commonDevice.setChannelState(channelListDTO.getChannelState());
        return commonDevice;
    }

    /**
     * Channel entry for a gun-ball sub-device; with a null subDevice only the NVR flag, status 1,
     * channel state 1 and node type "GATEWAY" are set.
     */
    private static CommonDevice getCommonDevice(DeviceManager.Device subDevice) {
        CommonDevice commonDevice = new CommonDevice();
        commonDevice.setNvr(true);
        commonDevice.setStatus(1);
        if(subDevice != null){
            commonDevice.setIotId(subDevice.uid);
            commonDevice.setChannelNumber(subDevice.channel_num);
        }
        commonDevice.setChannelState(1);
        commonDevice.setNodeType("GATEWAY");
        return commonDevice;
    }

    /**
     * Rebuilds the whole list; the order of addView calls is the order on screen: video, alarm,
     * storage (non-NVR), mode (when isWorkModel), then the collapsible "other" section.
     */
    void ResetItems(boolean isLanDevice, boolean ledTypeSupport, boolean twoPwmSupport,boolean btnsupport, boolean
            mdEnable, boolean bpdEnable, boolean ftpEmailEnable, boolean tempHumility,
                    boolean wifiEnable, boolean apSupport, boolean mIsRtmpSupport, boolean mIsIpcOnlineUpdateSupport,
                    boolean isMobleNetSupport,boolean mIsQuectelSimCard,boolean ptzSupport,boolean mtuSupport,
                    boolean toxicGasSupport, boolean batteryModeSupport) {

        // Clears earlier rows first so calling this again does not add duplicates.
        settings_group_content.removeAllViews();

        TextView txtAudioVideo = new TextView(this);
        TextView txtAudioAlarm = new TextView(this);
        TextView txtAudioStorage = new TextView(this);
        TextView txtAudioMode=new TextView(this);
        TextView textView4=new TextView(this);
        txtAudioVideo.setText(R.string.video);
        txtAudioAlarm.setText(R.string.alarm);
        txtAudioStorage.setText(R.string.rec_and_storage);
        txtAudioMode.setText("模式:");
        textView4.setText(R.string.other);
        //让此view可以被点击到
        textView4.setClickable(true);

        // Arrow that expands and collapses the "other" rows; its background switches between the
        // down and up icons.
        TextView imageViewDown = new TextView(this);
        imageViewDown.setBackgroundResource(R.drawable.down_icon);
        imageViewDown.setText(R.string.ui1_more);
        imageViewDown.setGravity(Gravity.CENTER);
        imageViewRedPoint = new ImageView(this);
        imageViewRedPoint.setBackgroundResource(R.drawable.shape_red_circle_point);

        //间距
        int height = DensityUtils.dp2px(this, 16);
        //左边距
        int language=DensityUtils.dp2px(this,22);
        // Both values are dp converted to pixels for the current screen density.
        int padding = DensityUtils.dp2px(this, 14);
        LinearLayout.LayoutParams lp_title = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the first section header gets half spacing on top, 8 dp instead of 16 dp.
        lp_title.setMargins(language, height/2, 0, padding);
        // Size in raw pixels, not dp, so the arrow's size on screen depends on the density.
        LinearLayout.LayoutParams lp_other_set = new LinearLayout.LayoutParams(130, 80);
        lp_other_set.gravity = Gravity.CENTER_HORIZONTAL;

        //小红点显示的位置
        LinearLayout.LayoutParams lp_other_red_point = new LinearLayout.LayoutParams(35, 35);
        lp_other_red_point.gravity = Gravity.RIGHT;
        lp_other_red_point.setMargins(0, -height * 2, 60, padding);

        // The arrow is also pulled up by twice 16 dp, so it overlaps the "other" header line
        // instead of taking a row of its own.
        lp_other_set.setMargins(language, -height * 2, 0, padding);
        settings_group_content.addView(txtAudioVideo, lp_title);   //添加视频属性标题
        settings_group_content.addView(siVideoDirection);//旋转方向
        settings_group_content.addView(siVideoOsd);//OSD

        //IRcut设置
        if (ledTypeSupport||twoPwmSupport) {
            settings_group_content.addView(siIRCut);

            // Two-PWM light support replaces the row tag with IRCUT_TPS_TAG, so a click opens the
            // TopSee-named screen for NVRs instead of the normal IR-cut screens.
            if (twoPwmSupport) {
                siIRCut.setOnRootClickListener(this, IRCUT_TPS_TAG);
            }
        }
        //音频
        if (btnsupport) {
            settings_group_content.addView(siAudioSet);
        }


        // 设置标题样式
        LinearLayout.LayoutParams lp_title_other = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Later section headers get the full 16 dp top margin.
        lp_title_other.setMargins(language, height, 0, padding);

        // LAN devices get the alarm header and only the human detection row, whatever their caps
        // say.
        if (isLanDevice) {
            settings_group_content.addView(txtAudioAlarm, lp_title_other);   //添加报警属性标题
            settings_group_content.addView(siPdAlarmMotion);
        } else if (mdEnable || bpdEnable || ftpEmailEnable || tempHumility||toxicGasSupport||!TextUtils.isEmpty(ablityCaps)) {
            // A non-empty caps string is enough to show the alarm header here, even when every
            // alarm flag is false.
            settings_group_content.addView(txtAudioAlarm, lp_title_other);   //添加报警属性标题

            // "Fire" is checked first, so such a device gets only the pyrotechnic row and skips
            // the arming and step-over checks.
            if(!TextUtils.isEmpty(ablityCaps)&&ablityCaps.contains("Fire")){
                settings_group_content.addView(siPyrotechnicDetetion);
            }else
            if(!TextUtils.isEmpty(ablityCaps)&&ablityCaps.contains("alarm_arming")){

                // Inside the arming branch a human or vehicle flag adds the region invasion row;
                // otherwise the else chain below adds at most one other alarm row.
                if(bpdEnable||mCar||mMoto||eBike||bycycleMotion||gasTank){
                    if(ablityCaps.contains("alarm_arming")){
                        settings_group_content.addView(siRegionInvadeDetetion);
                    }else {
                        settings_group_content.addView(siPdAlarmMotion);
                    }

                }else {
                    // The first match wins: motion detection, else alarm linkage, else temperature
                    // and humidity; for example md false and ftp true adds only the linkage row.
                    if (mdEnable){
                        settings_group_content.addView(siMdAlarmMotion);
                    }else
                    if(ftpEmailEnable){
                        settings_group_content.addView(siAlarmLinkage);
                    }else
                    if((tempHumility||toxicGasSupport)&&(device.voc==1||device.tempHumidity==1)){
                        settings_group_content.addView(siTempHumility);
                    }

                }

                // Checked on its own, so the step-over row can appear next to whichever row was
                // added above.
                if(ablityCaps.contains("AlarmVG")||ablityCaps.contains("AlarmPdVG")){
                    settings_group_content.addView(siStepOverDetetion);
                }

            }else{
                // Fallback when the caps have neither "Fire" nor "alarm_arming", including an
                // empty caps string with an alarm flag set; for example non-empty caps without
                // those words add the human detection row.
                settings_group_content.addView(siPdAlarmMotion);
            }

        }
        if (device.alarmPushSettingSupport) {
            settings_group_content.addView(siAlarmPush);
        }
        // NVRs get no record and storage section.
        if(!mIsNVR){
            settings_group_content.addView(txtAudioStorage, lp_title_other);
            settings_group_content.addView(siStorageState);
            settings_group_content.addView(siStorageMode);
        }
        if (isWorkModel){
            settings_group_content.addView(txtAudioMode,lp_title_other);
            settings_group_content.addView(siWorkModel);
        }
        // The "other" header, arrow and red dot are added in this order, so the negative margins
        // place the arrow and dot over the header line.
        settings_group_content.addView(textView4, lp_title_other);
        settings_group_content.addView(imageViewDown, lp_other_set);
        settings_group_content.addView(imageViewRedPoint,lp_other_red_point);
        // INVISIBLE rather than GONE keeps the dot's space, so the rows below do not shift.
        if (device.isFirmWareUpgrade){
            imageViewRedPoint.setVisibility(View.VISIBLE);
        }else {
            imageViewRedPoint.setVisibility(View.INVISIBLE);
        }
        //云存储
        if (!mIsNVR && !device.isLanDevice) {

            // Cloud storage is offered only for non-NVR, non-LAN devices.
            settings_group_content.addView(siCloudStorage);
        }
        if (isMobleNetSupport) {
            settings_group_content.addView(siMobileNet);
        }

        // Wi-Fi settings are skipped for devType 2 even when the caps report Wi-Fi support.
        if (wifiEnable && device.devType != 2) {
            settings_group_content.addView(siChangeWifi);
        }

        if (apSupport) {
            settings_group_content.addView(siChangeAp);
        }


        // The RTMP row also appears for any device when GlobalData.specialVersion1 is set.
        if (mIsRtmpSupport || GlobalData.specialVersion1) {
            settings_group_content.addView(siRtmpSet);
        }
        // The video encode row is added but hidden; only the double tap on the "other" header
        // makes it visible.
        settings_group_content.addView(siVideoEncode);
        siVideoEncode.setVisibility(View.GONE);

        //云台
        if (!TextUtils.isEmpty(ablityCaps)){
            // The PTZ row depends on the caps string, not on the isPtzSupport field.
            if (ablityCaps.contains(AbilityConfig.FUNCTION_PTZ_ALL_CTRL)) {
                settings_group_content.addView(siPtzDirection);
            }
        }
        // 电池模式设置
        if (batteryModeSupport){
            // Shown only when the caps contain the battery mode function.
            settings_group_content.addView(siBatteryMode);
        }
        //视频采集
        settings_group_content.addView(siVideoAcquisition);
        //网络设置
       settings_group_content.addView(siNetSet);

        //同步时间
        settings_group_content.addView(siSyncTime);

        settings_group_content.addView(siRestore);
        //设备转移
        if (!device.sharedByOther && !mIsNVR&& !device.isGunBall&&!device.isLanDevice) {
            // Transfer needs a device owned by this account, not shared, and not an NVR, gun-ball
            // or LAN device; mCommonDevice is therefore set when this row is clicked.
            settings_group_content.addView(siEquipmentTransfer);
        }
        settings_group_content.addView(siReboot);
        settings_group_content.addView(siFirmWareUpdate);

          settings_group_content.addView(siOta);

         // Starts collapsed: setStatus hides the rows of the "other" section, while headers and
         // the video encode row are handled separately.
         setStatus(View.GONE);


        // The cloud row was given tag -1, which onRootClick ignores, so its switch is its only
        // action; each change sends the new state to the server.
        siCloudStorage.getSwitchButton().setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    //设置云存储开
                    setCloudStatus(uid, true, null);
                } else {
                    //设置云存储关
                    setCloudStatus(uid, false, null);
                }
            }
        });

       //下箭头的点击事件
        imageViewDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapsing hides the section and, when toggled on, the video encode row;
                // expanding shows both again.
                if (isDown) {
                    imageViewDown.setBackgroundResource(R.drawable.down_icon);
                    setStatus(View.GONE);
                    if (isDoubleClick && siVideoEncode.getVisibility() == View.VISIBLE) {
                        siVideoEncode.setVisibility(View.GONE);
                    }
                } else {
                    imageViewDown.setBackgroundResource(R.drawable.up_icon);
                    setStatus(View.VISIBLE);
                    if (isDoubleClick && siVideoEncode.getVisibility() == View.GONE) {
                        siVideoEncode.setVisibility(View.VISIBLE);
                    }
                    // On expand the firmware row is shown only when the device reports an upgrade,
                    // overriding the VISIBLE set by setStatus.
                    if (device.isFirmWareUpgrade){
                        siFirmWareUpdate.setVisibility(View.VISIBLE);
                    }else {
                        siFirmWareUpdate.setVisibility(View.GONE);
                    }
                }
                isDown = !isDown;
            }
        });

        //item中title的点击事件
        textView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two taps counted while the section is expanded toggle the video encode row; the
                // counter is reset to zero only when that toggle fires.
                clickCount++;
                if (isDown && clickCount == 2) {

                    if (isDoubleClick) {
                        siVideoEncode.setVisibility(View.GONE);
                    } else {
                        siVideoEncode.setVisibility(View.VISIBLE);
                    }
                    clickCount = 0;
                    isDoubleClick = !isDoubleClick;
                }
            }
        });

        // Closes the spinner that startWaitDialog opened in onCreate.
        stopWaitDialog();
    }

    /**
     * Rows of the "other" section that the arrow shows and hides together; rows not listed here
     * keep their own visibility.
     */
    private void setStatus(int v) {
        siReboot.setVisibility(v);
        siSyncTime.setVisibility(v);
        siRestore.setVisibility(v);
        siMobileNet.setVisibility(v);
        siChangeWifi.setVisibility(v);
        siChangeAp.setVisibility(v);
        siRtmpSet.setVisibility(v);
        siOta.setVisibility(v);
        siFirmWareUpdate.setVisibility(v);
        siCloudStorage.setVisibility(v);
        siVideoAcquisition.setVisibility(v);
        siPtzDirection.setVisibility(v);
        siNetSet.setVisibility(v);
        siEquipmentTransfer.setVisibility(v);
        siBatteryMode.setVisibility(v);
    }

    /**
     * 查询云存储的开关状态
     * @param gid
     */
    public void queryCloudStatus(String gid) {
        // Asynchronous request to the user service; on success the reply is cast to the owner
        // query response and its switch_On value is set on the cloud row, and on failure a timeout
        // toast is shown.
        CwUserClient.getInstance().queryCloudStorageSwitch(gid, new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse response) {
                CwUserClient.OwnerQueryCloudStatusResponse statusResponse = (CwUserClient.OwnerQueryCloudStatusResponse) response;
                boolean is_open;
                is_open = statusResponse.switch_On;
                siCloudStorage.setSwitchButton().setChecked(is_open);
            }

            @Override
            public void onFail(int error_no, String msg) {
                Toast.makeText(DeviceSettingsActivity.this, getString(R.string.get_timeout), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 开启/关闭云存储
     * @param gid
     * @param is_open
     * @param factory
     */
    public void setCloudStatus(String gid, boolean is_open, ArrayList<String> factory) {
        // Sends the new cloud storage state; success changes nothing on screen, and failure shows
        // a toast while the switch keeps the user's choice.
        CwUserClient.getInstance().setCloudStorageSwitch(gid, is_open, factory, new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse response) {

            }

            @Override
            public void onFail(int error_no, String msg) {
                Toast.makeText(DeviceSettingsActivity.this, getString(R.string.setting_change_fail), Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    public void onDestroy() {
        // Static state is reset here because it outlives this instance: mLanDev goes back to
        // false, and the shared controller is stopped and removed from CurrentCtrl.
        super.onDestroy();
        mLanDev = false;

        mRotateTypeList.clear();
        settings_group_content.removeAllViews();
        wait_spin_view.removeAllViews();

        CurrentCtrl.getInstance().setCurrentCtrl(null);

        if (null != mSettingCtrl) {
            mSettingCtrl.stop();
            mSettingCtrl = null;
        }

        if (null != timeoutChecker) {
            timeoutChecker.stop();
            timeoutChecker = null;
        }
        if (null != device) {
            device = null;
        }
        // Matches the register call in onCreate, so no more events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (mDataChannel != null) {
            mDataChannel.stop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Results are accepted again while the screen is in front.
        isFront = true;

        // Runs once per instance: a LAN device uses its LAN user handle, other devices use uid,
        // channel, username and password; both register the controller with CurrentCtrl so child
        // screens can reach it.
        if (!isParamInit) {
            isParamInit = true;
            if (isLanDev == 1 && !TextUtils.isEmpty(uid)) {
                // The LAN device is fetched again by uid before its handle is read.
                device = LanDeviceManager.getInstance().getLanDevice(uid);
                mSettingCtrl = new LanSettingCtrl(device.lanUserHandle, false, false, false, settingChangeListener);
                toolbar_title.setText(device.titleName + "-" + getString(R.string.setting));
                CurrentCtrl.getInstance().setCurrentCtrl((LanSettingCtrl) mSettingCtrl);
            } else {
                mSettingCtrl = new LanSettingCtrl(device.uid, device.channelNumber, device.username, device.password, false, false, false,
                        settingChangeListener);
                CurrentCtrl.getInstance().setCurrentCtrl((LanSettingCtrl) mSettingCtrl);

                if (mTotalChannelNum > 1) {
                    toolbar_title.setText(device.titleName + "-" + getString(R.string.setting));
                } else {
                    // A NullPointerException while building the title is printed and ignored,
                    // leaving the title unchanged.
                    try {
                        toolbar_title.setText(device.titleName + "-" + getString(R.string.setting));
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Event and the Wi-Fi callback drop results until the next onStart.
        isFront = false;
        isOnlyGetOneAbility = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnlyGetOneAbility = false;
    }


    /**
     * 清空Fresco缓存
     */
    private void clearFrescoCache() {
        // Clears Fresco's memory and disk caches through the image pipeline.
        ImagePipeline imagePipeline = ImagePipelineFactory.getInstance().getImagePipeline();
        imagePipeline.clearMemoryCaches();
        imagePipeline.clearDiskCaches();
        imagePipeline.clearCaches();
    }


    /**
     * Only the toolbar back button is registered with this listener; it closes the screen.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.main_toolbar_iv_left:             //返回
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRootClick(View v) {
        // The tag is saved before the switch so that success results arriving later can be matched
        // to this operation in Event.
        lastOperationTag = (int) v.getTag();
        switch ((int) v.getTag()) {
            case VIDEO_DIRECTION_TAG:               //视频方向
                Intent intent = new Intent(this, SelectListActivity.class);
                if (mSettingCtrl != null) {
                    VideoFlip videoFlip = mSettingCtrl.getVideoFlip();
                    // Maps the two flip flags to a list position; for example hflip 1 and vflip 0
                    // gives position 1, horizontal flip.
                    if (videoFlip.hflip == 1 && videoFlip.vflip == 1) {
                        position = 3;
                    } else if (videoFlip.vflip == 1 && videoFlip.hflip == 0) {
                        position = 2;
                    } else if (videoFlip.hflip == 1 && videoFlip.vflip == 0) {
                        position = 1;
                    } else {
                        position = 0;
                    }
                    intent.putExtra("ARG_POSITION", position);
                    intent.putExtra("ARG_UID", uid);
                    intent.putExtra(ARG_PLAY_USERNAME, mChannel);
                    intent.putExtra("ARG_TYPE", isLanDev);
                    intent.putExtra("ARG_TITLE", getString(R.string.video_direction));
                    startActivity(intent);
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.get_timeout));
                    finish();
                }
                break;
            case MOBILE_NET_TAG:
                // Devices with the G4 config function get the newer mobile network screen, which
                // also receives the channel number.
                if(ablityCaps.contains(AbilityConfig.FUNCTION_G4_CONFIG)){
                    Intent intent2 = new Intent(this, MobileNetInfoNewActivity.class);
                    intent2.putExtra("USERNAMEMOBILE", device.username);
                    intent2.putExtra("PASSWORDMOBILE", device.password);
                    intent2.putExtra("WORK4GCARD",mWork4gCard);
                    intent2.putExtra("OSD_G4",isShowOperator);
                    intent2.putExtra("CHANNEL",mChannel);
                    intent2.putExtra("WORK4GCARDATTRIBUTES",mWork4gCardAttributes);
                    intent2.putExtra("UID",uid);
                    ActivityUtils.startActivity(intent2);
                }else {
                    Intent intent2 = new Intent(this, MobileNetInfoActivity.class);
                    intent2.putExtra("USERNAMEMOBILE", device.username);
                    intent2.putExtra("PASSWORDMOBILE", device.password);
                    intent2.putExtra("WORK4GCARD",mWork4gCard);
                    intent2.putExtra("OSD_G4",isShowOperator);
                    intent2.putExtra("WORK4GCARDATTRIBUTES",mWork4gCardAttributes);
                    intent2.putExtra("UID",uid);
                    ActivityUtils.startActivity(intent2);
                }
                break;
            case ALARM_MOTION_TAG:

                // Motion detection passes channel, uid, credentials and the full caps string.
                Intent motionIntent = new Intent(this, MotionDetectTransChnActivity.class);
                motionIntent.putExtra(ARG_PLAY_CHANNEL, mChannel);
                motionIntent.putExtra("ARG_UID", uid);
                motionIntent.putExtra(ARG_PLAY_USERNAME, device.username);
                motionIntent.putExtra(ARG_PLAY_PASSWORD, device.password);
                motionIntent.putExtra("ARG_SERIAL_STRING", ablityCaps);
                startActivity(motionIntent);
                break;

            case ALARM_HUMAN_TAG:
                // LAN devices are addressed by serial ID and LAN user handle; other devices by
                // uid, channel and credentials, with the caps and NVR flag.
                if(device.isLanDevice) {
                    Intent intent3 = new Intent(this, HumanDetectSettingActivity.class);

                    intent3.putExtra(ARG_LAN_OR_P2P, device.isLanDevice?1:0);
                    intent3.putExtra(ARG_SERIAL_ID, device.SerialID);
                    intent3.putExtra("ARG_LAN_USER", device.lanUserHandle);
                    intent3.putExtra("ARG_LAN_CAPS",(Serializable)booleanList);
                    ActivityUtils.startActivity(intent3);

                }else {
                    Intent intent3 = new Intent(this, HumanDetectSettingActivity.class);

                    intent3.putExtra(ARG_LAN_OR_P2P, device.isLanDevice?1:0);
                    intent3.putExtra(ARG_SERIAL_ID, device.uid);
                    intent3.putExtra(ARG_PLAY_CHANNEL, mChannel);
                    intent3.putExtra(ARG_PLAY_USERNAME, device.username);
                    intent3.putExtra(ARG_PLAY_PASSWORD, device.password);
                    intent3.putExtra("ARG_LAN_CAPS1", isCaps);
                    intent3.putExtra(ARG_DEV_TYPE, device.devType);
                    intent3.putExtra("ARG_SERIAL_STRING", ablityCaps);
                    intent3.putExtra(ARG_IS_NVR,mIsNVR);
                    ActivityUtils.startActivity(intent3);
                }
                break;

            case VIDEO_OSD_TAG:
                Intent intent1 = new Intent(this, OSDSettingsActivity.class);
                intent1.putExtra("ARG_UID", uid);
                intent1.putExtra(ARG_PLAY_CHANNEL, mChannel);
                intent1.putExtra(ARG_PLAY_USERNAME, device.username);
                intent1.putExtra(ARG_PLAY_PASSWORD, device.password);
                ActivityUtils.startActivity(intent1);
                break;

            case IRCUT_TAG:
                //转发到IRcut界面
                if (device.isLanDevice) {
                    Intent intent2 = new Intent(this, IRCutSettingActivity.class);
                    intent2.putExtra(ARG_LAN_OR_P2P, device.isLanDevice?1:0);
                    intent2.putExtra(ARG_SERIAL_ID, device.SerialID);
                    intent2.putExtra("ARG_LED_CTRL_SUPPORT", isLedTypeSetSupport);
                    intent2.putExtra("ARG_LED_DELAY_SUPPORT", isLedDelaySetSupport);
                    ActivityUtils.startActivity(intent2);
                } else{
                    // Non-NVR devices outside developer mode get the IPC screen with the extra
                    // light flags; NVRs, and any device in developer mode, get the NVR-style
                    // screen.
                    if (!mIsNVR&&!GlobalData.developMode) {
                        Intent intent2 = new Intent(this, IRCutSettingIPCActivity.class);
                        intent2.putExtra(ARG_LAN_OR_P2P, 0);
                        intent2.putExtra(ARG_SERIAL_ID, device.uid);
                        intent2.putExtra(ARG_PLAY_CHANNEL,mChannel);
                        intent2.putExtra(ARG_PLAY_USERNAME, device.username);
                        intent2.putExtra(ARG_PLAY_PASSWORD, device.password);
                        intent2.putExtra("ARG_LED_CTRL_SUPPORT", isLedTypeSetSupport);
                        intent2.putExtra("ARG_LED_DELAY_SUPPORT", isLedDelaySetSupport);
                        intent2.putExtra("ARG_LOW_POWER_SUPPORT",isLowPowerSupport);
                        intent2.putExtra("ARG_NORMALLY_OPEN_CLOSE",isNormallyOpenClos);

                        //支持颜色灯显示
                        intent2.putExtra("ARG_IR_LED",isIrLedPanel);
                        intent2.putExtra("ARG_WHITE_LED",isWhiteLedPanel);
                        intent2.putExtra("ARG_DOUBLE_LED",isDoubleLedPanel);
                        //领航者指示灯
                        intent2.putExtra("ARG_PILOT_POWER_LIGHT_SUPPORT",isPilotPowerLightSupport);
                        intent2.putExtra("ARG_PILOT_POWER_LIGHT",device.pilotPowerLight);
                        ActivityUtils.startActivity(intent2);
                    } else {
                        Intent intent3 = new Intent(this, IRCutSettingActivity.class);
                        intent3.putExtra(ARG_LAN_OR_P2P, device.isLanDevice?1:0);
                        intent3.putExtra(ARG_SERIAL_ID, device.uid);
                        intent3.putExtra(ARG_PLAY_CHANNEL,mChannel);
                        intent3.putExtra(ARG_PLAY_USERNAME, device.username);
                        intent3.putExtra(ARG_PLAY_PASSWORD, device.password);
                        intent3.putExtra("ARG_LED_CTRL_SUPPORT", isLedTypeSetSupport);
                        intent3.putExtra("ARG_LED_DELAY_SUPPORT", isLedDelaySetSupport);
                        //支持颜色灯显示
                        intent3.putExtra("ARG_IR_LED",isIrLedPanel);
                        intent3.putExtra("ARG_WHITE_LED",isWhiteLedPanel);
                        intent3.putExtra("ARG_DOUBLE_LED",isDoubleLedPanel);
                        ActivityUtils.startActivity(intent3);
                    }
                }
                break;
            // Braces give this case its own scope for the intent variable.
            case STORAGE_MODE_TAG: {
                Intent intent3 = new Intent(this, RecordModeSettingActivity.class);
                intent3.putExtra(ARG_PLAY_CHANNEL, mChannel);
                intent3.putExtra("ARG_UID", uid);
                ActivityUtils.startActivity(intent3);
            }
            break;
            case STORAGE_STATE_TAG: {
                Intent intent4 = new Intent(this, StorageListActivity.class);
                intent4.putExtra(ARG_LAN_OR_P2P, isLanDev);
                intent4.putExtra(ARG_SERIAL_ID, uid);
                intent4.putExtra(ARG_PLAY_CHANNEL, mChannel);
                ActivityUtils.startActivity(intent4);
            }
            break;
            case CHANGE_WIFI_TAG:
                Intent intent5 = new Intent(this, WifiSettingActivity.class);
                intent5.putExtra(ARG_LAN_OR_P2P, isLanDev);
                intent5.putExtra(ARG_SERIAL_ID, uid);
                intent5.putExtra("ARG_CHANNEL", mChannel);
                intent5.putExtra("ARG_PLATFROM", device.devType);
                ActivityUtils.startActivity(intent5);
                break;

            case AUDIO_CFG_TAG:
                //音频设置
                Intent intent6 = new Intent(this, AudioSettingActivity.class);
                intent6.putExtra(ARG_SERIAL_ID, uid);
                intent6.putExtra(ARG_PLAY_CHANNEL, mChannel);
                intent6.putExtra(ARG_PLAY_USERNAME, device.username);
                intent6.putExtra(ARG_PLAY_PASSWORD, device.password);
                ActivityUtils.startActivity(intent6);
                break;
            case WORK_MODEL_TAG:
                Intent intent7 = new Intent(this, WorkModelActivity.class);
                intent7.putExtra(ARG_SERIAL_ID, uid);
                intent7.putExtra(ARG_PLAY_CHANNEL, mChannel);
                ActivityUtils.startActivity(intent7);
                break;

            case BATTERY_MODE_TAG:
                Intent intentPower = new Intent(this, PowerSetActivity.class);
                intentPower.putExtra(ARG_SERIAL_ID, uid);
                intentPower.putExtra(ARG_PLAY_CHANNEL, mChannel);
                intentPower.putExtra("OSD_G4", isShowOperator);
                ActivityUtils.startActivity(intentPower);
                break;

            // Passes each alarm type flag so the push screen can show one switch per type.
            case IPC_ALARM_PUSH:
                Intent intentIpc = new Intent(this, IpcAlarmPushSettingActivity.class);
                intentIpc.putExtra("ARG_SERIAL_ID", device.uid);
                intentIpc.putExtra("ARG_SERIAL_ACTIVE_CALL", activeCall);
                intentIpc.putExtra("ARG_SERIAL_ALARM_COVER", alarmCover);
                intentIpc.putExtra("ARG_SERIAL_PD", pdMotion);
                intentIpc.putExtra("ARG_SERIAL_MD", mdMotion);
                intentIpc.putExtra("ARG_SERIAL_BY", bycycleMotion);
                intentIpc.putExtra("ARG_SERIAL_CAR", mCar);
                intentIpc.putExtra("ARG_SERIAL_MOTO", mMoto);
                intentIpc.putExtra("ARG_SERIAL_EBIKE", eBike);
                intentIpc.putExtra("ARG_SERIAL_LOW_POWER", mLowPower);
                intentIpc.putExtra("ARG_SERIAL_TEMP_HUMILITY", mTempHumility);
                intentIpc.putExtra("ARG_SERIAL_TOXICGAS", mToxicGas);

                ActivityUtils.startActivity(intentIpc);
                break;

            case TEMP_HUMILITY_TAG:
                Intent intentHumility = new Intent(this, TempratureHumidityActivity.class);
                intentHumility.putExtra(ARG_SERIAL_ID, device.uid);
                intentHumility.putExtra("ARG_TEMP_HUMIDITY", device.tempHumidity);
                intentHumility.putExtra("ARG_VOC", device.voc);
                ActivityUtils.startActivity(intentHumility);
                break;

            case IRCUT_TPS_TAG:
                // Only NVRs open this screen; other devices just log the click.
                if (mIsNVR) {
                    Intent intentIrCutPs = new Intent(this, IRCutSettingTopSeeIPCActivity.class);
                    intentIrCutPs.putExtra(ARG_LAN_OR_P2P, device.isLanDevice?1:0);
                    intentIrCutPs.putExtra(ARG_SERIAL_ID, device.uid);
                    intentIrCutPs.putExtra(ARG_PLAY_CHANNEL, mChannel);
                    intentIrCutPs.putExtra(ARG_PLAY_USERNAME, device.username);
                    intentIrCutPs.putExtra(ARG_PLAY_PASSWORD, device.password);
                    ActivityUtils.startActivity(intentIrCutPs);
                } else {
                    Log.e(TAG, "unknow device");
                }
                break;

            case ALARM_LINKAGE_TAG:
                    Intent intentAlarmLinkage=new Intent(this,AlarmLinkageTransChnActivity.class);
                    intentAlarmLinkage.putExtra(ARG_SERIAL_ID,uid);
                    ActivityUtils.startActivity(intentAlarmLinkage);
                break;

            case VIDEO_ENCODE_TAG:
                Intent intentEncode = new Intent(this, VideoEncodeActivity.class);
                // Non-LAN, non-NVR devices are marked as consumer IPCs for the encode screen.
                if (isLanDev!=1&&!mIsNVR) {
                    intentEncode.putExtra("ARG_CONSUMER_IPC",true);
                }
                intentEncode.putExtra(ARG_SERIAL_ID, device.uid);
                intentEncode.putExtra(ARG_PLAY_CHANNEL, mChannel);
                intentEncode.putExtra(ARG_PLAY_USERNAME, device.username);
                intentEncode.putExtra(ARG_PLAY_PASSWORD, device.password);
                ActivityUtils.startActivity(intentEncode);
                break;

            case AP_SETTING_TAG:
                Intent intentAp = new Intent(this, APSettingActivity.class);
                intentAp.putExtra("ARG_GID", device.uid);
                ActivityUtils.startActivity(intentAp);
                break;

            case RTMP_TAG:
                Intent intentRtmpChoose = new Intent(this, RtmpSettingActivity.class);
                intentRtmpChoose.putExtra(ARG_SERIAL_ID, uid);
                ActivityUtils.startActivity(intentRtmpChoose);
                break;

            case PTZ_DIRECTION:
               // LAN devices get the PTZ screen with their LAN user handle; others go through the
               // commonDevice overload with the gun-ball flag.
               if (device.isLanDevice) {
                   Intent intentPtz = new Intent(this, PtzDirectionActivity.class);
                   intentPtz.putExtra("ARG_SERIAL_ID", uid);
                   intentPtz.putExtra(ARG_LAN_OR_P2P, device.isLanDevice?1:0);
                   intentPtz.putExtra("ARG_LAN_USER", device.lanUserHandle);
                   ActivityUtils.startActivity(intentPtz);
               }
               else {
                   PtzDirectionActivity.startActivity(this,commonDevice,device.isGunBall,device.isLanDevice?1:0);
               }
          break;
            case VIDEO_ACQUISITION:
                Intent intentVideoAcquisition = new Intent(this, VideoAcquisitionActivity.class);
                intentVideoAcquisition.putExtra(ARG_DEV_TYPE, isLanDev);
                intentVideoAcquisition.putExtra(ARG_SERIAL_ID, uid);
                intentVideoAcquisition.putExtra(ARG_PLAY_CHANNEL, mChannel);
                intentVideoAcquisition.putExtra(ARG_SERIAL_ID, uid);
                ActivityUtils.startActivity(intentVideoAcquisition);
                break;
            case EQUIPMENT_TRANSFER:
                Intent intentEquipmentTransfer = new Intent(this, EquipmentTransferActivity.class);
                intentEquipmentTransfer.putExtra("ARG_UID", uid);
                // Reads mCommonDevice, which ResetItems guarantees by adding this row only for
                // non-LAN devices; the main username and password come from commonDevice's name
                // and product key slots.
                intentEquipmentTransfer.putExtra(ARG_DEV_TYPE, mCommonDevice.devType);
                intentEquipmentTransfer.putExtra(ARG_PLAY_USERNAME_MAIN, commonDevice.getDeviceName());
                intentEquipmentTransfer.putExtra(ARG_PLAY_PASSWORD_MAIN, commonDevice.getProductKey());
                ActivityUtils.startActivity(intentEquipmentTransfer);
                break;
            case Net_SET:{
                   // LAN devices open the MTU screen; others open the new network settings screen
                   // with commonDevice.
                   if (device.isLanDevice){
                       Intent intentNet = new Intent(this, MtuSettingActivity.class);
                       intentNet.putExtra(ARG_SERIAL_ID, uid);
                       intentNet.putExtra(ARG_LAN_OR_P2P, device.isLanDevice?1:0);
                       ActivityUtils.startActivity(intentNet);
                   }else {
                       NetSetActivity.startActivity(this,commonDevice,device.isLanDevice?1:0);
                   }
               }
                break;
            // The new-module screens take only commonDevice, which already holds the uid, channel,
            // caps and sub-channel list.
            case STEP_OVER_TAG:
                OverStepSetActivity2.startActivity(this,commonDevice);
                break;

            case REGION_INVADE_TAG:
                RegionInvadeSetActivity2.startActivity(this,commonDevice);
                break;
            case PYTOTECHNIC_TAG:
                PyrotechnicSetActivity2.startActivity(this,commonDevice);
                break;
            case FIRM_WARE_UPDATE_TAG:
                FirmWareUpdateActivity.startActivity(this,commonDevice);
                break;

            case OTA_TAG:         //设备信息
                Intent intentOTA = new Intent(this, OtaActivity.class);

                // The OTA screen gets the device's duser and dpwd fields, not the username and
                // password used by other screens.
                intentOTA.putExtra("ARG_GID", device.uid);
                intentOTA.putExtra("ARG_USERNAME", device.duser);
                intentOTA.putExtra("ARG_PASSWORD", device.dpwd);
                intentOTA.putExtra("ARG_PLATFROM", mDevType);
                intentOTA.putExtra("ARG_ISLANDEV", device.isLanDevice);
                ActivityUtils.startActivity(intentOTA);
                break;

            case SYNC_TIME_TAG:                               //同步时间
                TipDialogs.showQuestionDialog(this, getString(R.string.tip), getString(R.string.tip_sync_time_req),
                        getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Locale locale = Locale.getDefault();
                                    // Uses the phone's default locale; true means the request was
                                    // sent, so the spinner and a 6000 ms timeout wait for the
                                    // result event.
                                    boolean ret = mSettingCtrl.syncTime(locale);
                                    if (ret) {
                                        wait_spin_view.show();
                                        timeoutChecker.start(6000);
                                    } else {
                                        showSetErrDialog();
                                    }
                                } catch (Exception e) {
                                    // An exception here, such as a missing controller, closes the
                                    // screen.
                                    e.printStackTrace();
                                    DeviceSettingsActivity.this.finish();
                                }
                            }
                        }, getString(R.string.cancel));
                break;

            case REBOOT_TAG:
                TipDialogs.showQuestionDialog(this, getString(R.string.tip), getString(R.string.tip_reboot_qestion),
                        getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // Same pattern as sync time: true starts the spinner and
                                    // timeout, and a success event later shows the reboot dialog.
                                    if (mSettingCtrl.rebootDevice()) {
                                        wait_spin_view.show();
                                        timeoutChecker.start(6000);
                                    } else {
                                        showSetErrDialog();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    DeviceSettingsActivity.this.finish();
                                }
                            }
                        }, getString(R.string.cancel));
                break;

            case RESTORE_TAG:
                ArrayList<String> menus = new ArrayList<>();
                // With partial restore support the menu has two items and index 0 means partial;
                // otherwise index 0 means full restore.
                if (isPartRestore){
                    menus.add(getString(R.string.part_restore));
                    menus.add(getString(R.string.all_restore));
                }else {
                    menus.add(getString(R.string.all_restore));
                }
                TipDialogs.BottomMenu.show(this, menus, new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // For example with partial support and index 1 the full-restore question
                        // is set and restore(false) is called.
                        if (isPartRestore){
                            if (index==0){
                                restoreStr = getString(R.string.tip_part_restore_qestion);
                                restore(true);
                            }else {
                                restoreStr = getString(R.string.tip_restore_qestion);
                                restore(false);
                            }
                        }else {
                            if (index==0){
                                restoreStr = getString(R.string.tip_restore_qestion);
                                restore(false);
                            }
                        }
                    }
                });
                break;

            default:
                break;
        }
    }

    //设置结果统一转为事件: 12293 初始化结果, 12294 设置失败, 12295 设置成功
    SettingChangeListener settingChangeListener = new SettingChangeListener() {

        // Event has no case for SETTING_INIT_RESULT, so in this class it ends in the default
        // branch.
        @Override
        public void OnSettingInitResult(boolean success) {
            // success is ignored. All results go through EventBus so that the handling runs
            // on the main thread in Event.
            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_INIT_RESULT, true));
        }

        @Override
        public void OnSetStreamQualityResult(boolean result) {

        }

        // Every set callback maps to the same two events, so Event cannot tell operations apart
        // except by lastOperationTag.
        @Override
        public void OnSetVideoCaptureResult(boolean result) {
            if (!result) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnSetAlarmLinkageResult(boolean result) {
            if (!result) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnSetMotionSensitivityResult(boolean result) {
            if (!result) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnSetPDSensitivityResult(boolean result) {
            if (!result) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnSetRecordModeResult(boolean result) {
            if (!result) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnRebootResult(boolean result) {
            if (!result) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnRestoreResult(boolean result) {
            if (!result) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }


        // Unlike the other callbacks, this one checks isFront before posting, so a Wi-Fi result is
        // dropped at the source while the screen is in the background.
        @Override
        public void OnSetWifiConfigResult(boolean result) {
            if (!isFront) {
                return;
            }
            if (!result) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnSyncTimeResult(boolean result) {
            if (!result) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnFormatResult(boolean result) {

        }

    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        if (!isFront) {
            return;
        }
        switch (msg._msg_type) {

            case EventMsg.SETTING_SET_SUCCESS: {               //设置成功
                // Every success clears the spinner and timeout; only sync time, reboot, restore
                // and video direction then show a message.
                wait_spin_view.hide();
                timeoutChecker.stop();

                if (lastOperationTag == SYNC_TIME_TAG) {
                    ToastUtils.showShort(R.string.tip_sync_time_success);
                } else if (lastOperationTag == REBOOT_TAG) {
                    TipDialogs.showNormalInfoDialog(DeviceSettingsActivity.this, getString(R.string.tip),
                            getString(R.string.tip_reboot_success), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // After a successful reboot the user is sent to the home
                                    // screen.
                                    ActivityUtils.startActivity(HomeActivity.class);
                                }
                            });
                } else if (lastOperationTag == RESTORE_TAG) {
                    TipDialogs.showNormalInfoDialog(DeviceSettingsActivity.this, getString(R.string.tip),
                            getString(R.string.tip_restore_config_succ), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // After a successful restore this screen closes.
                                    DeviceSettingsActivity.this.finish();
                                }
                            });
                } else if (lastOperationTag == VIDEO_DIRECTION_TAG){
                    ToastUtils.showShort(R.string.set_success);
                }
                break;
            }
            case EventMsg.SETTING_SET_FAIL: {               //设置失败

                wait_spin_view.hide();
                timeoutChecker.stop();
                showSetErrDialog();
                break;
            }
            case EventMsg.LAN_SETTING_EXCHANGE_RESULT: {               //局域网设置交互结果
                try {
                    EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) msg._msg_body;
                    // Keeps both the raw response and the parsed config; the parsed form is stored
                    // in a public static field, and a parse error is printed and ignored.
                    if (result.cmd == 816) {    //烟火报警配置
                        flameAndFlumesString = result.response;
                        mFlameAndFlumesConfig = (NetSDK_FlameAndFlumesAlarm) NetSDK_FlameAndFlumesAlarm.fromXML(result.response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            default:
                break;
        }
    }

    void startWaitDialog() {
        // Stops first so an earlier timeout run is cancelled before the spinner is shown again.
        stopWaitDialog();
        wait_spin_view.show();
    }

    void stopWaitDialog() {
        wait_spin_view.hide();
        timeoutChecker.stop();
    }

    void showSetErrDialog() {

    }

    void loadConfigName() {
    }

    //恢复出厂设置提示语,恢复部分设置
    private void restore(boolean isPart) {
        // Asks with the text set in restoreStr; true from the controller starts the spinner and a
        // 6000 ms timeout, and an exception closes the screen.
        TipDialogs.showQuestionDialog(this, getString(R.string.tip), restoreStr,
                getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {

                            if (mSettingCtrl.restoreDevice(isPart)) {
                                wait_spin_view.show();
                                timeoutChecker.start(6000);

                                //清空预置位缓存图片
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Deletes up to five cached preset thumbnails,
                                        // uid_preset1.jpg to uid_preset5.jpg under DCIM_THUMB_TMP,
                                        // on a background thread so the file work stays off the UI
                                        // thread.
                                        for (int i = 1; i < 6; i++) {
                                            String presetPath = ExtraFunc.DCIM_THUMB_TMP + "/" + uid + "_preset" + i + ".jpg";
                                            if (!TextUtils.isEmpty(presetPath))
                                                FileUtils.delete(presetPath);
                                        }
                                    }
                                }).start();
                            } else {
                                showSetErrDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DeviceSettingsActivity.this.finish();
                        }
                    }
                }, getString(R.string.cancel));
    }

    private String flameAndFlumesString;
    /**
     * Public static, filled by Event from a LAN exchange response and not cleared in onDestroy.
     */
    public static NetSDK_FlameAndFlumesAlarm mFlameAndFlumesConfig;


    /**
     * Each flag is a plain substring test, so a flag is set whenever its constant appears anywhere
     * in the string; a null string throws on the first test, which is caught, and every flag keeps
     * its declared default.
     */
    private void parseAllCaps(String ablityCaps) {
        try {
            audioSupport = ablityCaps.contains(NetSDK_SysControlString.FUNCTION_AUDIO);
            wifiSupport = ablityCaps.contains(NetSDK_SysControlString.FUNCTION_WIRELESS_STATION);
            apSupport= ablityCaps.contains(NetSDK_SysControlString.FUNCTION_WIFI_AP)||ablityCaps.contains(NetSDK_SysControlString.FUNCTION_WIFI_AP_STATION_SAMETIME);
            pdSuppport = ablityCaps.contains(NetSDK_SysControlString.FUNCTION_ALARM_PD);
            carSupport=ablityCaps.contains(NetSDK_SysControlString.FUNCTION_ALARM_VEHICLE_CAR);
            motoSupport=ablityCaps.contains(NetSDK_SysControlString.FUNCTION_ALARM_VEHICLE_MOTO);
            scooterSupport=ablityCaps.contains(NetSDK_SysControlString.FUNCTION_ALARM_VEHICLE_ELECTRICBICYCLE);
            bycycleSupport=ablityCaps.contains(NetSDK_SysControlString.FUNCTION_ALARM_VEHICLE_BICYCLE);
            batteryModeSupport = ablityCaps.contains(NetSDK_SysControlString.FUNCTION_BATTERY_MODE);
            gastankSupport = ablityCaps.contains(NetSDK_SysControlString.FUNCTION_GASTANK);
            mdSupport = ablityCaps.contains(NetSDK_SysControlString.FUNCTION_MD_18X22);
            ftpEmailSupport = ablityCaps.contains(NetSDK_SysControlString.FUNCTION_FTPEMAIL_STORAGE);
            tempHumilitySupport = ablityCaps.contains(NetSDK_SysControlString.FUNCTION_ALARM_TEMP_HUMIDITY);
            isLedTypeSetSupport = ablityCaps.contains(NetSDK_SysControlString.FUNCTION_LED_TYPE);
            isLedDelaySetSupport = ablityCaps.contains(NetSDK_SysControlString.FUNCTION_IRCUT_LED_DELAY);
            // Set without looking at the caps.
            isOtaSupport = true;
            isRtmpSupport = ablityCaps.contains(NetSDK_SysControlString.FUNCTION_SUPPORT_RTMP);
            isMobleNetSupport = ablityCaps.contains(NetSDK_SysControlString.FUNCTION_MOBILE_NET);
            brLightSupport = ablityCaps.contains(NetSDK_SysControlString.FUNCTION_ALARM_LED);
            isLowPowerSupport=ablityCaps.contains(NetSDK_SysControlString.FUNCTION_LOW_POWER);
            isPtzSupport = ablityCaps.contains(NetSDK_SysControlString.FUNCTION_PTZ_ALL_CTRL);
            isMtuValue=ablityCaps.contains(NetSDK_SysControlString.FUNCTION_SET_MTU);
            isPilotPowerLightSupport=ablityCaps.contains(NetSDK_SysControlString.FUNCTION_PILOT_POWER_LIGHT);
            isToxicGasSupport=ablityCaps.contains(NetSDK_SysControlString.FUNCTION_ALARM_TOXIC_GAS);
            isAudioPlayAction=ablityCaps.contains(NetSDK_SysControlString.FUNCTION_AUDIOPLAY_ACTION_DAYNIGHT);

            isPartRestore=ablityCaps.contains(NetSDK_SysControlString.FUNCTION_RESTORE_RETAIN_PART);
            isWork4gCard=ablityCaps.contains(NetSDK_SysControlString.FUNCTION_4G_SWITCH_2CARD);

            isIrLedPanel=ablityCaps.contains(NetSDK_SysControlString.FUNCTION_LEDPANEL_IR);
            isWhiteLedPanel=ablityCaps.contains(NetSDK_SysControlString.FUNCTION_LEDPANEL_WHITE);
            isDoubleLedPanel=ablityCaps.contains(NetSDK_SysControlString.FUNCTION_LEDPANEL_DOUBLE);
            isArmingBytime=ablityCaps.contains("alarm_arming");
            isNormallyOpenClos=ablityCaps.contains("ircut_ledmanualswitch");
            isWorkModel=ablityCaps.contains("aov_support");
            isShowOperator = ablityCaps.contains("osd_4g");
            isStorageSupport = !ablityCaps.contains("no_record");
            // These two flags are only ever set to true here, never back to false.
            if (ablityCaps.contains("TPS_DEVICE")) {
                isTpsDevice=true;
            }
            if (ablityCaps.contains("light_two_pwm")) {
                isTpsLightTwoPwmSupport=true;
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }


    /**
     * Defaults used when the caps string is null: audio, Wi-Fi and motion detection start as
     * supported, and the rest start as unsupported.
     */
    public boolean audioSupport = true;
    public boolean wifiSupport = true;
    public boolean apSupport = false;
    public boolean pdSuppport = false;
    public boolean mdSupport = true;
    public boolean ftpEmailSupport = false;
    public boolean tempHumilitySupport = false;
    public boolean isLedTypeSetSupport = false;
    public boolean isIrLedPanel=false;
    public boolean isWhiteLedPanel=false;
    public boolean isDoubleLedPanel=false;
    public boolean isLedDelaySetSupport = false;
    public boolean isOtaSupport = false;
    public boolean isRtmpSupport = false;
    public boolean isMobleNetSupport = false;
    public boolean isStorageSupport = false;
    public boolean carSupport=false;
    public boolean motoSupport=false;
    public boolean scooterSupport=false;
    public boolean bycycleSupport=false;
    public boolean batteryModeSupport=false;
    public boolean gastankSupport=false;
    public boolean brLightSupport = false;
    public boolean position3DSupport=false;
    public boolean isLowPowerSupport=false;
    public boolean isMtuValue=false;
    public boolean isPilotPowerLightSupport=false;
    public boolean isToxicGasSupport=false;
    public boolean isTpsDevice = false;
    public boolean isTpsLightTwoPwmSupport = false;
    public boolean isAudioPlayAction=false;
    public boolean isPartRestore=false;
    public boolean isWork4gCard=false;
    public boolean isArmingBytime=false;
    public boolean isNormallyOpenClos=false;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 carries a choice; any other code, including a cancelled screen,
        // leaves the settings unchanged.
        if (resultCode != 1) {
            Log.d(TAG, "config not change.");
            return;
        }
        // The choice comes back as the label text, so it is compared with the same localized
        // strings used to fill the lists.
        String selectString = data.getStringExtra(ARG_SELECT_RESULT);
        if (requestCode == STORAGE_MODE_TAG) {
            //录像模式
            int mode;
            // Label to mode: motion record 2, schedule record 1, anything else 0, for no record.
            if (selectString.equals(getString(R.string.motion_record))) {
                mode = 2;
            } else if (selectString.equals(getString(R.string.schedule_record))) {
                mode = 1;
            } else {
                mode = 0;
            }
            if (!mSettingCtrl.setRecordMode(mode)) {
                ToastUtils.showShort(R.string.setting_change_fail);
            } else {
                wait_spin_view.show();
                timeoutChecker.start(6000);
            }
        } else if (requestCode == ALARM_MOTION_TAG) {
            //移动侦测灵敏度
            int sensitivity = 0;
            // "off" and unknown labels give 0; the levels step by 10 from 50 for "very low" to 90
            // for "very high".
            if (!selectString.equals(getString(R.string.off))) {
                if (selectString.equals(getString(R.string.very_low))) {
                    sensitivity = 50;
                } else if (selectString.equals(getString(R.string.low))) {
                    sensitivity = 60;
                } else if (selectString.equals(getString(R.string.middle))) {
                    sensitivity = 70;
                } else if (selectString.equals(getString(R.string.hight))) {
                    sensitivity = 80;
                } else if (selectString.equals(getString(R.string.very_hight))) {
                    sensitivity = 90;
                }
            }
            // False means the request was not sent, so a toast is shown; true waits for the result
            // event with a 6000 ms timeout.
            if (!mSettingCtrl.setMotionSensitivity(sensitivity)) {
                ToastUtils.showShort(R.string.setting_change_fail);
            } else {
                wait_spin_view.show();
                timeoutChecker.start(6000);
            }
        } else if (requestCode == ALARM_HUMAN_TAG) {
            //人形侦测灵敏度
            int sensitivity = selectString.equals(getString(R.string.open)) ? 80 : 0;
            // Same send-then-wait pattern as the other selections, with the toast shown when the
            // request fails to send.
            if (mSettingCtrl.setPDSensitivity(sensitivity)) {
                wait_spin_view.show();
                timeoutChecker.start(6000);
            } else {
                ToastUtils.showShort(R.string.setting_change_fail);
            }
        }
    }

}
