package com.quarotec.androidp2pclientwithlt.deviceSettings.ota_set;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.quarotec.androidp2pclientwithlt.CwInvokeServiceParams;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.deviceSettings.SettingBaseActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.firmware_update.loading_point.LVCircularZoom;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.CurrentCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.SettingChangeListener;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.helper.LtServiceReq;
import com.quarotec.androidp2pclientwithlt.lt_module.LTUserClient;
import com.quarotec.androidp2pclientwithlt.lt_module.ota_upgrade.LTOtaBeanReq;
import com.quarotec.androidp2pclientwithlt.lt_module.ota_upgrade.LTOtaBeanRsp;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.ErrorCodeToStr;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.RC4_Base64_encode_decode;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwPanelDeviceHelper;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.HomeActivity;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.ybq.android.spinkit.SpinKitView;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialog.v3.MessageDialog;

import deadline.statebutton.StateButton;

import glnk.client.DataChannel;
import glnk.client.DataChannelListener;

import ipc.android.sdk.com.NetSDK_OTA;
import ipc.android.sdk.com.NetSDK_SystemVersionInfo;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class OtaActivity extends SettingBaseActivity implements View.OnClickListener{
    /**
     * Animated view inside the download progress dialog; only showDownloadFirmwareProgressDialog
     * assigns and starts it.
     */
    private LVCircularZoom circularZoom;
    private static final String TAG = "OtaActivity";

    /**
     * Time in milliseconds of the previous tap on tv_device_gid; together with count it drives the
     * five-tap gesture in onClick. Because it starts at 0, the first tap always resets count to 1.
     */
    private long currentTime = 0;
    private int count = 1;
    /**
     * Controller built afresh inside each delayed callback that sends command 1007 after a debug
     * command; nothing else in this class uses it.
     */
    private LanSettingCtrl mSettingCtrl;

    /**
     * Looked up from gid in initData. It stays null when no device matches, and then initData
     * returns before creating mNewDialog or sending the first version request.
     */
    private DeviceManager.Device device;
    private String gid,mSerialNumber;
    /**
     * Loading dialog shown while the debug command and the later command 1007 are pending; the
     * 1007 branch of Event dismisses it, and so does onDestroy.
     */
    private Dialog mNewDialog;
    /**
     * Progress dialog for the platform-2 upgrade, created by showDownloadFirmwareProgressDialog;
     * the upgrade timeout callback and the final success dialog close it.
     */
    private MessageDialog messageDialog;

    /**
     * Last version reply to command 1012, parsed in Event; its FileSystemVersion string is split
     * into model, version and build parts.
     */
    NetSDK_SystemVersionInfo mVersionInfo;

    /**
     * Icon font loaded from assets so the toolbar buttons can draw the glyph strings set on them,
     * such as R.string.icon_back.
     */
    Typeface mIconfont;

    /**
     * Views bound by ButterKnife.bind in initListner; they are null until that call, which is why
     * onCreate runs initListner before initData.
     */
    @BindView(R.id.toolbar_title)					TextView                    toolbar_title;
    @BindView(R.id.id_toolbar_normal)				RelativeLayout              toolbar_normal;
    @BindView(R.id.main_toolbar_iv_left)			Button                      main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)			Button                      main_toolbar_iv_right;
    @BindView(R.id.tv_device_gid)                   TextView                    tv_device_gid;
    @BindView(R.id.tv_device_serial)                TextView                    tv_device_serial;
    @BindView(R.id.tv_device_type)                  TextView                    tv_device_type;
    @BindView(R.id.tv_device_version)               TextView                    tv_device_version;
    @BindView(R.id.tv_device_build_date)            TextView                    tv_device_build_date;
    @BindView(R.id.tv_device_latest_version)        TextView                    tv_device_latest_version;
    @BindView(R.id.btn_ctrl)                        StateButton                 btn_ctrl;
    @BindView(R.id.btnDevelop)                      StateButton                 btnDevelop;
    @BindView(R.id.btnSendCmdUpgrade)               StateButton                 btnSendCmdUpgrade;
    @BindView(R.id.ll_serial)                       LinearLayout                ll_serial;
    @BindView(R.id.ll_latest_ver)                   LinearLayout                ll_latest_ver;
    @BindView(R.id.spin_wait_upgrade)               SpinKitView                 spin_wait_upgrade;
    @BindView(R.id.wait_spin_view)                  LoadingSpinView             wait_spin_view;

    /**
     * Set when a 1098 reply carries a non-empty LatestVersion. It switches updateFireWare from
     * polling for an update to offering the upgrade, and the upgrade-timeout dialog clears it so
     * the next tap checks again.
     */
    boolean isDeviceNewFirmware = false;
    /**
     * Trimmed version part of FileSystemVersion, e.g. "V2.0.5"; after a successful upgrade it is
     * also written into the latest-version label.
     */
    String mMyVersion = "";
    /**
     * Latest version from the last 1098 reply that had one; during a platform-1 upgrade each 1012
     * reply is tested against it with contains.
     */
    String mLatestVersion = "";
    /**
     * True from the moment the user confirms a platform-1 upgrade. It is cleared when the reported
     * version matches, when the 1099 reply is not "0", or when a platform-2 success arrives.
     * OnExitSure asks for confirmation while it is true.
     */
    boolean mInUpgradeState = false;
    /**
     * Bound to the main looper, so the delayed 1007 send runs on the UI thread whichever thread
     * schedules it. onDestroy removes its pending callbacks so no send fires after the activity is
     * gone.
     */
    private Handler rebootDelayHandler = new Handler(Looper.getMainLooper());

    /**
     * Decompressed reply text from the command channel; only whether its trimmed text starts with
     * "{" is used.
     */
    private String dataXml;

    /**
     * Intent extra keys read in initData. The platform extra picks the upgrade path, and
     * ARG_ISLANDEV picks the LAN layout, which hides the serial and latest-version rows.
     */
    public static final String ARG_USERNAME = "ARG_USERNAME";
    public static final String ARG_PASSWORD = "ARG_PASSWORD";
    public static final String ARG_PLATFROM = "ARG_PLATFROM";//2蓝天 1阿里
    public static final String ARG_GID = "ARG_GID";
    public static final String ARG_ISLANDEV = "ARG_ISLANDEV";//true:局域网 false:广域网

    private String mLtUserName;
    private String mLtPassWord;
    /**
     * Platform value from the intent, -1 when absent; develop mode overrides it with 1. Only the
     * value 2 takes the DataChannel path, and every other value uses the controller command path.
     */
    private int mLtPlatfrom;//2蓝天 1阿里

    /**
     * appCom, solCom, releaseTime and hdVersion are filled from the device's firmware-version
     * reply in mHandler; updateFireWare refuses to query the server until all four are non-empty.
     */
    private String appCom;//APP通道连接成功从蓝天那拿回来的com口
    private String solCom;//监控云通道连接成功从蓝天那拿回来的com口
    private String releaseTime;//监控云通道连接成功从蓝天那拿回来的校验和
    private String hdVersion;//硬件版本

    //升级进度显示
    private ProgressBar pbDownloadingProgress;
    /**
     * The progress bar and label live inside the progress dialog's view, so both are null until
     * showDownloadFirmwareProgressDialog runs; the progress case in mHandler writes to them.
     */
    private TextView tvShowProgress;

    //发送ECM命令用的数据通道
    private DataChannel mCmdDateChannel;

    /**
     * Turns each settings result into an EventBus event: SETTING_SET_SUCCESS or SETTING_SET_FAIL,
     * each with an empty body. The init callback posts SETTING_INIT_RESULT with true whatever its
     * argument, and the format and stream-quality callbacks post nothing. Event in this class does
     * not handle any of these event types.
     */
    SettingChangeListener settingChangeListener = new SettingChangeListener() {
        @Override
        public void OnSettingInitResult(boolean success) {
            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_INIT_RESULT, true));
        }

        @Override
        public void OnSetVideoCaptureResult(boolean success) {
            if (success) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            }
        }

        @Override
        public void OnSetAlarmLinkageResult(boolean success) {
            if (success) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            }
        }

        @Override
        public void OnSetMotionSensitivityResult(boolean success) {
            if (success) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            }
        }

        @Override
        public void OnSetPDSensitivityResult(boolean success) {
            if (success) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            }
        }

        @Override
        public void OnSetRecordModeResult(boolean success) {
            if (success) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            }
        }

        @Override
        public void OnRebootResult(boolean success) {
            if (success) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            }
        }

        @Override
        public void OnRestoreResult(boolean success) {
            if (success) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            }
        }

        @Override
        public void OnSetWifiConfigResult(boolean success) {
            if (success) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            }
        }

        @Override
        public void OnSyncTimeResult(boolean success) {
            if (success) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            }
        }

        @Override
        public void OnFormatResult(boolean success) {
        }

        @Override
        public void OnSetStreamQualityResult(boolean success) {
        }
    };

    /**
     * initListner must run first: it binds the views and registers with EventBus. initData then
     * uses those views and sends command 1012, whose reply arrives as an event.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ota);

        initListner();
        initData();
    }

    /**
     * Reads the intent, decides which buttons are visible and fills the device fields for the LAN
     * or WAN layout. It opens the DataChannel for platform 2, then sends command 1012 to read the
     * version and shows the spinner until a reply hides it. It finishes the activity at once when
     * CurrentCtrl has no controller, since every command below goes through it.
     */
    private void initData() {
        if (CurrentCtrl.getInstance().getCurrentCtrl() == null) {
            this.finish();
            return;
        }

        btn_ctrl.setOnClickListener(this);
        btnDevelop.setOnClickListener(this);
        btnSendCmdUpgrade.setOnClickListener(this);

        Intent intent = getIntent();
        gid = getIntent().getStringExtra(ARG_GID);
        device = DeviceManager.getInstance().findDeviceFromUid(gid);

        mLtUserName = getIntent().getStringExtra(ARG_USERNAME);
        mLtPassWord = getIntent().getStringExtra(ARG_PASSWORD);
        mLtPlatfrom = getIntent().getIntExtra(ARG_PLATFROM, -1);

        // Develop mode forces the controller path (platform 1) and sets isDeveopMode so later UI
        // updates target btnDevelop. The command-upgrade button is shown only for devices with
        // support4G.
        if (GlobalData.developMode) {
            mLtPlatfrom = 1;
            isDeveopMode = true;
            btn_ctrl.setVisibility(View.VISIBLE);
            if (device != null && device.support4G) {
                btnSendCmdUpgrade.setVisibility(View.VISIBLE);
            } else {
                btnSendCmdUpgrade.setVisibility(View.GONE);
            }
        } else {
            btn_ctrl.setVisibility(View.VISIBLE);
            btnSendCmdUpgrade.setVisibility(View.GONE);
        }

        // Without a device record nothing below can run: the screen keeps its default texts, no
        // request is sent and mNewDialog stays null.
        if (device == null) {
            return;
        }

        // Only created when a device exists; the command-upgrade branch of onClick and the 1007
        // branch of Event both use it.
        mNewDialog = DialogUtils.createLoadingDialog(this, "正在发送切换ECM模式命令");

        // LAN layout: the gid is shown as it is, and the latest-version row, the serial row and
        // btn_ctrl are hidden, so that button cannot start an update check.
        if (intent.getBooleanExtra(ARG_ISLANDEV, false)) {
            /* 局域网   */
            tv_device_gid.setText(gid);
            // The five-tap delete gesture on the gid label is attached only when
            // P2PDefines.CwDelIdFileEnable is set.
            if (P2PDefines.CwDelIdFileEnable) {
                tv_device_gid.setOnClickListener(this);
            }

            ll_latest_ver.setVisibility(View.GONE);
            ll_serial.setVisibility(View.GONE);
            btn_ctrl.setVisibility(View.GONE);
        } else {
            /* 广域网   */
            if(gid != null){
                // A fresh lookup of the same gid into a local variable that shadows the field.
                DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(gid);
                mSerialNumber = device.serialNum;

                // devType 1 shows the password and the username joined with "@", so values p and u
                // give "p@u"; every other type shows the uid.
                if(device.devType == 1){
                    tv_device_gid.setText(device.password + "@" + device.username);
                }else{
                    tv_device_gid.setText(device.uid);
                }
                if (P2PDefines.CwDelIdFileEnable) {
                    tv_device_gid.setOnClickListener(this);
                }

                // When the device has no serial number, the serial row is hidden instead of being
                // shown blank.
                if(!TextUtils.isEmpty(mSerialNumber)){
                    tv_device_serial.setText(mSerialNumber);
                } else {
                    ll_serial.setVisibility(View.GONE);
                }
            }

            // Platform 2 opens its own DataChannel for version reads and the firmware transfer,
            // after stopping any channel from earlier. Its listener forwards events to mHandler,
            // and a successful authorization triggers getFirmwareVersion.
            if (mLtPlatfrom == 2){//2蓝天 1阿里
                if (mDateChannel != null){
                    stopConnect();
                }
                //蓝天处理通道
                mDateChannel = new DataChannel();
                mDateChannel.setDataChannelListener(mDataChannelListener);

                // The same metadata is used for mCmdDateChannel in sendLtUpgradeCmd.
                mDateChannel.setMetaData(gid, mLtUserName, mLtPassWord,device.channelNumber,3,2) ;
                mDateChannel.start();//开启数据通道并连接
            }
        }

        // Sent on every path that reaches here, LAN and platform 2 included; the 1012 branch of
        // Event fills the type, version and build-date fields from the reply. For platform 2 the
        // spinner is hidden by the DataChannel firmware reply instead, because Event hides it only
        // when the platform is 1.
        CurrentCtrl.getInstance().getCurrentCtrl().P2PSystemControl(device, 1012, "");
        wait_spin_view.show();
    }

    /**
     * Binds the views, colours the status bar, registers this activity with EventBus (undone in
     * onDestroy) and gives both toolbar buttons the icon font.
     */
    private void initListner() {
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg),1);
        StatusBarUtil.setLightMode(this);

        EventBus.getDefault().register(this);

        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);

        main_toolbar_iv_left.setText(R.string.icon_back);
        toolbar_title.setText(getString(R.string.device_sys_info));

        main_toolbar_iv_left.setOnClickListener(this);

        setKeepScreenOn();
    }

    /**
     * Releases everything initData and the command path may have started: the EventBus
     * registration, the upgrade DataChannel, pending delayed 1007 sends, the loading dialog and
     * the command channel. It also resets isDeveopMode.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stopConnect();
        isDeveopMode = false;

        if (rebootDelayHandler != null) {
            rebootDelayHandler.removeCallbacksAndMessages(null);
        }

        if (mNewDialog != null) {
            if (mNewDialog.isShowing()) {
                mNewDialog.dismiss();
            }
        }

        if (mCmdDateChannel != null) {
            mCmdDateChannel.stop();
        }
    }

    /**
     * Runs on the main thread for every EventMsg, but handles only LAN_SETTING_EXCHANGE_RESULT.
     * The reply is dispatched on the command number it answers: 1098 (update check), 1012 (version
     * read), 1099 (start upgrade), 1024 (file delete) or 1007 (after the debug command); other
     * numbers are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        if(msg._msg_type == EventMsg.LAN_SETTING_EXCHANGE_RESULT){
            EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) msg._msg_body;
            if (result.cmd == 1098) {
                try {
                    // The reply XML is parsed into NetSDK_CheckUpdate. A parse failure or a null
                    // Result lands in the catch below.
                    NetSDK_OTA.NetSDK_CheckUpdate responseObj = (NetSDK_OTA.NetSDK_CheckUpdate) new NetSDK_OTA.NetSDK_CheckUpdate().fromXML(result.response);

                    // Result "2" with an empty LatestVersion disables the button as up to date.
                    // With a version, it stores mLatestVersion, enables the start-upgrade button
                    // and sets isDeviceNewFirmware. "-1" is also treated as up to date, "1" only
                    // logs while polling continues, and any other value changes nothing.
                    if (responseObj.Result.equals("2")) {
                        if (mLtPlatfrom == 1) {
                            wait_spin_view.hide();
                        }
                        if (TextUtils.isEmpty(responseObj.LatestVersion)) {
                            tv_device_latest_version.setText(R.string.version_latest);
                            if (isDeveopMode){
                                btnDevelop.setEnabled(false);
                                btnDevelop.setText(R.string.check_new_firmware);
                            } else {
                                btn_ctrl.setEnabled(false);
                                btn_ctrl.setText(R.string.check_new_firmware);
                            }
                        } else {
                            // Storing mLatestVersion here is what later lets the 1012 branch
                            // recognise a finished upgrade.
                            Toast.makeText(this, R.string.version_new_to_update, Toast.LENGTH_LONG).show();
                            mLatestVersion = responseObj.LatestVersion;
                            tv_device_latest_version.setText(responseObj.LatestVersion);
                            if (isDeveopMode){
                                btnDevelop.setEnabled(true);
                                btnDevelop.setText(R.string.start_firmware_upgrade);
                            } else {
                                btn_ctrl.setEnabled(true);
                                btn_ctrl.setText(R.string.start_firmware_upgrade);
                            }
                            isDeviceNewFirmware = true;
                        }
                    } else if (responseObj.Result.equals("-1")) {
                        if (mLtPlatfrom == 1) {
                            wait_spin_view.hide();
                        }
                        tv_device_latest_version.setText(R.string.version_latest);
                        if (isDeveopMode){
                            btnDevelop.setText(R.string.check_new_firmware);
                            btnDevelop.setEnabled(false);
                        }else {
                            btn_ctrl.setText(R.string.check_new_firmware);
                            btn_ctrl.setEnabled(false);
                        }
                    } else if (responseObj.Result.equals("1")) {
                        Log.d(TAG, "checking..");
                    }
                } catch (Exception e) {
                    // Any failure reading the reply shows the up-to-date text and makes the active
                    // button INVISIBLE, which keeps its layout space, so no upgrade can be started
                    // from a reply that could not be read.
                    e.printStackTrace();
                    tv_device_latest_version.setText(R.string.version_latest);

                    if (isDeveopMode){
                        btnDevelop.setVisibility(View.INVISIBLE);
                    }else {
                        btn_ctrl.setVisibility(View.INVISIBLE);
                    }
                }
            } else if(result.cmd == 1012){
                mVersionInfo = (NetSDK_SystemVersionInfo) new NetSDK_SystemVersionInfo().fromXML(result.response);

                try {
                    //固件版本格式：型号 V版本号 build 编译日期
                    int index = mVersionInfo.FileSystemVersion.indexOf(" V");
                    // FileSystemVersion is split at the first " V" and the first " build". For
                    // "CAM V2.0.5 build 42", index is 3 and index1 is 10, giving type "CAM",
                    // version "V2.0.5" after trim, and buildDate " build 42". If either marker is
                    // missing, indexOf gives -1 and substring throws, so the catch clears only the
                    // version text.
                    int index1 = mVersionInfo.FileSystemVersion.indexOf(" build");
                    String firmware_ver = mVersionInfo.FileSystemVersion.substring(index, index1);
                    String buildDate = mVersionInfo.FileSystemVersion.substring(index1);
                    String type = mVersionInfo.FileSystemVersion.substring(0, index);
                    mMyVersion = firmware_ver.trim();

                    // During a platform-1 upgrade, the interval callback of the upgrade spinner
                    // also feeds this branch with repeated 1012 requests. The upgrade counts as
                    // done once the reported version contains mLatestVersion, e.g. "V2.0.6"
                    // contains "2.0.6"; until then the spinner keeps running.
                    if ( mInUpgradeState){
                        if (mMyVersion.contains(mLatestVersion)){
                            wait_spin_view.hide();
                            TipDialogs.showNormalInfoDialog(OtaActivity.this, getString(R.string.tip), getString(R.string.upgrade_success));
                            mInUpgradeState = false;
                            tv_device_latest_version.setText(mMyVersion);

                            if (isDeveopMode){
                                btnDevelop.setEnabled(false);
                                btnDevelop.setText(R.string.upgrade_success);
                            }else {
                                btn_ctrl.setEnabled(false);
                                btn_ctrl.setText(R.string.upgrade_success);
                            }
                        }
                    } else {
                        if (mLtPlatfrom == 1) {
                            wait_spin_view.hide();
                        }
                    }

                    // Updated on every successful parse, so during an upgrade these fields show
                    // whatever version the device reports at each poll.
                    tv_device_type.setText(type);
                    tv_device_version.setText(mMyVersion);
                    tv_device_build_date.setText(buildDate);

                } catch (Exception e) {
                    // Only the version text is cleared; the type and build-date labels keep their
                    // earlier values.
                    tv_device_version.setText("");
                    e.printStackTrace();
                }
            } else if (result.cmd == 1099) {
                // A Result of "0" changes nothing here; completion is detected later through the
                // 1012 polls.
                NetSDK_OTA.NetSDK_StartUpgradeOrProgress responseObj = (NetSDK_OTA.NetSDK_StartUpgradeOrProgress) new NetSDK_OTA.NetSDK_StartUpgradeOrProgress().fromXML(result.response);
                Log.d(TAG, "CMD_OTA_START_UPGRADE Result:" + responseObj.Result);
                // On failure the spinner is hidden, the upgrade state is cleared and the button
                // offers the upgrade again.
                if (!responseObj.Result.equals("0")) {
                    //非 0 表示开始固件更新失败
                    ToastUtils.showShort(R.string.upgrade_start_fail);
                    wait_spin_view.hide();
                    mInUpgradeState = false;
                    if (isDeveopMode){
                        btnDevelop.setEnabled(true);
                        btnDevelop.setText(R.string.start_firmware_upgrade);
                    } else {
                        btn_ctrl.setEnabled(true);
                        btn_ctrl.setText(R.string.start_firmware_upgrade);
                    }
                }
            } else if (result.cmd == 1024) {
                // Reply to the file-delete request sent by the five-tap gesture; any reply is
                // treated as success, whatever it contains.
                wait_spin_view.hide();
                ToastUtils.showShort(R.string.operation_success);
            } else if(result.cmd == 1007){
                // Reply to the command 1007 sent fifteen seconds after a debug command. It closes
                // the loading dialog opened in onClick, and confirming the prompt finishes this
                // activity.
                mNewDialog.dismiss();
                TipDialogs.showNormalInfoDialog(this, getString(R.string.tip),"切换ECM模式并重启设备成功,请确认设备在线后重新检测升级固件！", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OtaActivity.this.finish();
                    }
                });
            }
        }
    }


    /**
     * Shared by the back key and the toolbar back button. While mInUpgradeState is set, only the
     * yes button of the question dialog finishes the activity.
     */
    void OnExitSure() {
        Log.d(TAG, "OnExitSure " + mInUpgradeState);
        if (mInUpgradeState)
        {
            TipDialogs.showQuestionDialog(this, getString(R.string.tip), getString(R.string.upgrade_tip_exit_ipc), getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) 
                {
                    OtaActivity.this.finish();
                }
            }, getString(R.string.no));
        } else {
            this.finish();
        }
    }

    /**
     * Consumes the back key so it always goes through OnExitSure; other keys fall through to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                OnExitSure();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both upgrade buttons call updateFireWare, which reads isDeveopMode itself to decide which
     * button to update.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_ctrl:
            case R.id.btnDevelop:
                updateFireWare();
                break;
            // Command-upgrade button. devType 2 sends the debug command over a dedicated
            // DataChannel, and any other type uses the cloud service call. Both show mNewDialog
            // first and send command 1007 fifteen seconds after the device answers.
            case R.id.btnSendCmdUpgrade:

                if (device.devType == 2){
                    mNewDialog.show();
                    sendLtUpgradeCmd();
                } else {
                    mNewDialog.show();
                    sendAliUpgradeCmd(device.uid);
                }
                break;
            case R.id.main_toolbar_iv_left:
                OnExitSure();
                break;
            case R.id.tv_device_gid:
                //统计2秒内的连续点击次数
                long time = new Date().getTime();
                // The 2000 ms limit applies between consecutive taps, not to the whole series:
                // taps at 0, 1500, 3000, 4500 and 6000 ms count 1 to 5 and open the prompt. A
                // pause of 2000 ms or more restarts the count at 1, and a sixth quick tap makes
                // count 6, so the prompt appears only on exactly the fifth tap.
                if (time - currentTime < 2000) {
                    count++;
                }else{
                    count =1;
                }
                currentTime = time;

                //连续点击5次则提示删除P2P ID文件
                if(count == 5){
                    TipDialogs.showQuestionDialog(OtaActivity.this, getString(R.string.tip), getString(R.string.tip_del_p2p_id), getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Sends command 1024 with a FileName request body for a fixed path.
                            // Event's 1024 branch hides the spinner and shows a success toast, and
                            // the spinner's timeout callback shows a timeout toast.
                            CurrentCtrl.getInstance().getCurrentCtrl().P2PSystemControl(device, 1024, OtaActivity.this.makeDeleteFileReqXml("/mnt/nand/skyworth.txt"));
                            wait_spin_view.show(10, 5, new LoadingSpinView.OnLoadingStatusListener() {
                                @Override
                                public void onLoadingRemainTime(int remainTime) {

                                }

                                @Override
                                public void onLoadingInterval() {

                                }

                                @Override
                                public void onLoadingTimeout() {
                                    Toast.makeText(OtaActivity.this, R.string.operation_timeout, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }, getString(R.string.cancel));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Invokes the device's "debugcmd" service through CwPanelDeviceHelper with a single "cmd"
     * argument holding a shell command as a JSON string. On success it waits fifteen seconds on
     * rebootDelayHandler and then sends command 1007 through a new LanSettingCtrl. On failure it
     * only logs.
     */
    public void sendAliUpgradeCmd(String iotId) {
        CwInvokeServiceParams invokeServiceParams =
                new CwInvokeServiceParams();

        invokeServiceParams.setIdentifier("debugcmd");
        invokeServiceParams.setIotId(iotId);
        // The triple-escaped quotes in the Java literal become escaped quotes in the JSON, and
        // those decode to plain quotes around the AT command text in the shell echo command.
        invokeServiceParams.addArg("cmd", "{\"cmd\":\"echo -n \\\"AT+ECPCFG=usbNet,1\\\" > /tmp/test_at_cmd\"}");

        CwPanelDeviceHelper deviceHelper =
                new CwPanelDeviceHelper(this, iotId);
        deviceHelper.invokeService(invokeServiceParams.toJsonString(), new IPanelCallback() {
            @Override
            public void onComplete(boolean success, Object result) {
                if (!success) {
                    Log.d(TAG, "killP2p:调试命令发送失败![]");
                    return;
                }
                Log.d(TAG, "killP2p:调试命令发送成功");

                //延迟15秒后重启设备
                rebootDelayHandler.postDelayed(()->{
                    // Built with the device's uid and channel and empty strings for the rest, just
                    // for this send; Event's 1007 branch handles the reply.
                    mSettingCtrl = new LanSettingCtrl(device.uid,device.channelNumber,"","");
                    mSettingCtrl.P2PSystemControl(device, 1007, "");
                },15000);
            }
        });
    }

    /**
     * Opens a second DataChannel for the debug command, so mDateChannel stays free for version
     * reads and upgrades. Only the first call builds and starts it; while mCmdDateChannel exists,
     * later calls do nothing. The command is sent when authorization succeeds, and onDestroy stops
     * the channel.
     */
    public void sendLtUpgradeCmd() {
        if (mCmdDateChannel == null) {
            mCmdDateChannel = new DataChannel();
            mCmdDateChannel.setMetaData(gid, mLtUserName, mLtPassWord,device.channelNumber,3,2) ;
            mCmdDateChannel.setDataChannelListener(new DataChannelListener() {
                @Override
                protected void onIOCtrlByManu(byte[] data) {
                    super.onIOCtrlByManu(data);
                    // Replies are compressed. A null payload or a null result from zLibUncompress
                    // is dropped without any message.
                    if(data == null) {
                        return;
                    }
                    byte[] result = Arrays.copyOf(data, data.length);

                    byte[] unc = PrivateProtocolUtil.Define.jniZLib.zLibUncompress(result);

                    if (unc == null) {
                        return;
                    }

                    dataXml = "";
                    dataXml = new String(unc);

                    if (TextUtils.isEmpty(dataXml)) {
                        return;
                    } else {
                        dataXml = dataXml.trim();
                        // Only a reply whose trimmed text starts with "{" counts as an answer; it
                        // schedules command 1007 after fifteen seconds, as the cloud path does.
                        if (dataXml.startsWith("{")) {
                            //延迟15秒后重启设备
                            rebootDelayHandler.postDelayed(()->{
                                mSettingCtrl = new LanSettingCtrl(device.uid,device.channelNumber,"","");
                                mSettingCtrl.P2PSystemControl(device, 1007, "");
                            },15000);
                        }
                    }
                }

                @Override
                public void onAuthorized(int result) {
                    super.onAuthorized(result);
                    // A result of 1 is treated as authorized, the same value mDataChannelListener
                    // checks.
                    if (result == 1) {
                        LtServiceReq dstReq = new LtServiceReq();
                        // The request targets channel -1 and carries the parsed debugcmd JSON as
                        // its services. It is serialized with fastjson, compressed with
                        // zLibCompress and sent with sendManuData.
                        dstReq.setChannel(-1);

                        // The same shell command as in sendAliUpgradeCmd, wrapped under a
                        // "debugcmd" key.
                        String commond = "{\"debugcmd\":{\"cmd\":\"echo -n \\\"AT+ECPCFG=usbNet,1\\\" > /tmp/test_at_cmd\"}}";
                        JSONObject jsonObj = JSON.parseObject(commond);
                        dstReq.setServices(jsonObj);

                        String strJson2 = JSON.toJSONString(dstReq);
                        Log.d("OtaActivity", "invokeService: 发送emc命令-"+strJson2);
                        byte[] dataReq2 = strJson2.getBytes();
                        byte[] pIOCtrlBuf = PrivateProtocolUtil.Define.jniZLib.zLibCompress(dataReq2, 1);
                        mCmdDateChannel.sendManuData(pIOCtrlBuf);
                    }
                }
            });
            mCmdDateChannel.start();
        }
    }

    /**
     * Set only in initData under GlobalData.developMode and cleared in onDestroy. In the
     * controller-path flows every UI update picks btnDevelop when it is true and btn_ctrl
     * otherwise.
     */
    private boolean isDeveopMode = false;

    /**
     * One tap handler for three stages. Platform 2 asks the web server for a version match and, if
     * one exists, starts the transfer over mDateChannel. Otherwise, once isDeviceNewFirmware is
     * set, it asks the user to confirm and sends command 1099; before that it polls command 1098
     * until Event reports a result or the spinner times out.
     */
    private void updateFireWare() {
        if (mLtPlatfrom == 2){//2蓝天 1阿里
            // The four values come from the device's firmware-version reply; a tap before that
            // reply arrives only shows a wait toast.
            if (TextUtils.isEmpty(appCom) || TextUtils.isEmpty(solCom) ||
                    TextUtils.isEmpty(releaseTime) || TextUtils.isEmpty(hdVersion)) {
                ToastUtils.showShort("获取设置中,请稍等...");
                return;
            } else {
                // Each field, plus the device uid, is encoded with encode3 before sending, and the
                // server's fields are decoded with decode3 in the reply.
                LTOtaBeanReq ltOtaBeanReq = new LTOtaBeanReq();

                ltOtaBeanReq.setAppCom(RC4_Base64_encode_decode.encode3(appCom));
                ltOtaBeanReq.setSolCom(RC4_Base64_encode_decode.encode3(solCom));
                ltOtaBeanReq.setReleaseTime(RC4_Base64_encode_decode.encode3(releaseTime));
                ltOtaBeanReq.setHDVersion(RC4_Base64_encode_decode.encode3(hdVersion));
                ltOtaBeanReq.setDevGID(RC4_Base64_encode_decode.encode3(device.uid));

                // A web URL stored in the preferences overrides the built-in host; the request
                // goes to g_version_match.php under LTUserClient.HTTP_URL plus that host.
                String webApi = PreferencesStore.getAiotInfo(P2PApplication.getInstance()).getWebUrl;
                String WEB_API_URL;

                if (TextUtils.isEmpty(webApi)){
                    WEB_API_URL = "ota-server.example";
                } else {
                    WEB_API_URL = webApi;
                }

                LTUserClient.doPostAction(LTUserClient.HTTP_URL + WEB_API_URL + "/g_version_match.php", JSON.toJSONString(ltOtaBeanReq), new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.showShort("检测新版本失败,请检查网络");

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The response's re field is decoded and parsed as an integer. 1 shows the
                        // new-version toast and the upgrade prompt; -1, 2, 3 and 4 show the
                        // up-to-date text; any other code leaves the screen unchanged.
                        LTOtaBeanRsp rsp = JSON.parseObject(response.body().string(), LTOtaBeanRsp.class);
                        int responseCode = Integer.parseInt(RC4_Base64_encode_decode.decode3(rsp.getRe()));
                        if (responseCode == 1) {
                            ToastUtils.showShort("发现新版本");
                            // The version label is replaced only when the response carries a
                            // version.
                            if (!TextUtils.isEmpty(rsp.getVersion())) {
                                String newVersion = RC4_Base64_encode_decode.decode3(rsp.getVersion());
                                tv_device_latest_version.setText(newVersion);
                            }

                            btn_ctrl.setText("开始升级");
                            btn_ctrl.setEnabled(true);

                            TipDialogs.showQuestionDialog(OtaActivity.this, getString(R.string.tip), getString(R.string.upgrade_tip), getString(R.string.begin_upgrade), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //点击确定升级后，就发送升级指令
                                    mDateChannel.startFirmwareUpdate();
                                    //显示正在升级中的ProgressDialog
                                    showDownloadFirmwareProgressDialog();
                                    // The progress bar and label exist only after
                                    // showDownloadFirmwareProgressDialog, so the dialog must be
                                    // built before they are reset to 0%. Real progress is pushed
                                    // later by mHandler from onStartFirmwareUpdateRsp.
                                    pbDownloadingProgress.setProgress(0);
                                    tvShowProgress.setText("0%");

                                    btn_ctrl.setEnabled(false);
                                    btn_ctrl.setText(R.string.upgrading);
                                    // The spinner timeout is the only failure path here: it closes
                                    // the progress dialog and, after the user acknowledges,
                                    // re-enables the button for a fresh check. The remaining-time
                                    // callback appends the count and "s" to the upgrading text,
                                    // e.g. "(120s)".
                                    wait_spin_view.show(360, 5, new LoadingSpinView.OnLoadingStatusListener() {
                                        @Override
                                        public void onLoadingRemainTime(int remainTime) {
                                            btn_ctrl.setText(getString(R.string.upgrading) + "(" + remainTime + "s)");
                                        }

                                        @Override
                                        public void onLoadingInterval() {

                                        }

                                        @Override
                                        public void onLoadingTimeout() {
                                            //升级超时后,显示升级错误
                                            messageDialog.doDismiss();
                                            btn_ctrl.setText(R.string.upgrading);

                                            TipDialogs.showNormalInfoDialog(OtaActivity.this, getString(R.string.tip), getString(R.string.upgrade_timeout), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    //显示升级检测界面
                                                    btn_ctrl.setEnabled(true);
                                                    btn_ctrl.setText(R.string.check_new_firmware);
                                                    isDeviceNewFirmware = false;
                                                }
                                            }).setCanCancel(false);
                                        }
                                    });
                                }
                            }, getString(R.string.cancel));
                        } else if (responseCode == -1) {
                            ToastUtils.showShort("已是最新版本");
                            btn_ctrl.setText("已是最新版本");
                            tv_device_latest_version.setText("已是最新版本");
                        } else if (responseCode == 2 || responseCode == 3 || responseCode == 4) {
                            // Codes 2, 3 and 4 get exactly the same handling as -1.
                            ToastUtils.showShort("已是最新版本");
                            btn_ctrl.setText("已是最新版本");
                            tv_device_latest_version.setText("已是最新版本");
                        }
                    }
                });
            }
        } else if (isDeviceNewFirmware) {
            // Platform-1 upgrade, reached only after a 1098 reply has stored a newer version.
            TipDialogs.showQuestionDialog(OtaActivity.this, getString(R.string.tip), getString(R.string.upgrade_tip), getString(R.string.begin_upgrade), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Set before the command goes out, so the 1012 replies from the interval polls
                    // below are treated as upgrade checks, and leaving the page asks for
                    // confirmation.
                    mInUpgradeState = true;
                    // The request body marks only the current channel in its 32-character mask;
                    // see makeStartUpgradeReqXml.
                    CurrentCtrl.getInstance().getCurrentCtrl().P2PSystemControl(device, 1099, makeStartUpgradeReqXml());

                    if (isDeveopMode){
                        btnDevelop.setEnabled(false);
                        btnDevelop.setText(R.string.upgrading);
                    }else {
                        btn_ctrl.setEnabled(false);
                        btn_ctrl.setText(R.string.upgrading);
                    }

                    wait_spin_view.show(360, 5, new LoadingSpinView.OnLoadingStatusListener() {
                        @Override
                        public void onLoadingRemainTime(int remainTime) {
                            if (isDeveopMode){
                                btnDevelop.setText(getString(R.string.upgrading) + "(" + remainTime + "s)");
                            }else {
                                btn_ctrl.setText(getString(R.string.upgrading) + "(" + remainTime + "s)");
                            }
                        }

                        @Override
                        public void onLoadingInterval() {
                            // Each interval re-reads the version with command 1012, and the Event
                            // handler ends the upgrade when the reported version contains
                            // mLatestVersion. Exceptions from the controller are caught, so the
                            // callback returns normally.
                            try {
                                CurrentCtrl.getInstance().getCurrentCtrl().P2PSystemControl(device, 1012, "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoadingTimeout() {
                            // On timeout the button keeps the plain upgrading text until the user
                            // acknowledges the dialog; that re-enables the button for a new check
                            // and clears isDeviceNewFirmware.
                            if (isDeveopMode) {
                                btnDevelop.setText(R.string.upgrading);
                            } else {
                                btn_ctrl.setText(R.string.upgrading);
                            }

                            TipDialogs.showNormalInfoDialog(OtaActivity.this, getString(R.string.tip), getString(R.string.upgrade_timeout), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    if (isDeveopMode) {
                                        btnDevelop.setEnabled(true);
                                        btnDevelop.setText(R.string.check_new_firmware);
                                    } else {
                                        btn_ctrl.setEnabled(true);
                                        btn_ctrl.setText(R.string.check_new_firmware);
                                    }

                                    isDeviceNewFirmware = false;
                                }
                            }).setCanCancel(false);
                        }
                    });
                }
            }, getString(R.string.cancel));
        } else {
            // No newer version is known yet, so the button is disabled and command 1098 is sent on
            // each spinner interval. The replies are handled in Event, which hides the spinner
            // when the platform is 1; the timeout callback re-enables the button and shows the
            // check-timeout message.
            if (isDeveopMode){
                btnDevelop.setEnabled(false);
                btnDevelop.setText(R.string.tip_waitting);
            } else {
                btn_ctrl.setEnabled(false);
                btn_ctrl.setText(R.string.tip_waitting);
            }

            wait_spin_view.show(22, 4, new LoadingSpinView.OnLoadingStatusListener() {
                @Override
                public void onLoadingRemainTime(int remainTime) {
                }

                @Override
                public void onLoadingInterval() {
                    try {
                        //定时发送检测新固件请求
                        CurrentCtrl.getInstance().getCurrentCtrl().P2PSystemControl(device, 1098, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoadingTimeout() {
                    if (isDeveopMode) {
                        btnDevelop.setEnabled(true);
                        btnDevelop.setText(R.string.check_new_firmware);
                    } else {
                        btn_ctrl.setEnabled(true);
                        btn_ctrl.setText(R.string.check_new_firmware);
                    }

                    TipDialogs.showNormalInfoDialog(OtaActivity.this, getString(R.string.tip), getString(R.string.check_timeout));
                }
            });
        }
    }

    /**
     * Builds the body for command 1099: an empty REQUEST_PARAM element whose ChannelMask attribute
     * is 32 characters of '0' and '1', one per channel index starting at 0. Current channel 0
     * gives "1" followed by 31 zeros, channel 3 gives "0001" followed by 28 zeros, and a channel
     * outside 0 to 31 gives all zeros. Returns an empty string if building or serializing fails.
     */
    private String makeStartUpgradeReqXml() {
        /*
        * ChannelMask：32 位，每一位表示该通道是否需要进行固件更新，当前通道置 1。
        */

        String channelMask = "";
        for (int i = 0; i < 32; ++i){
            if (i == CurrentCtrl.getInstance().getCurrentCtrl().getChannel()){
                channelMask += "1";
            }
            else {
                channelMask += "0";
            }
        }

        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document document = builder.newDocument();

            Element rootElement = document.createElement("REQUEST_PARAM");
            document.appendChild(rootElement);

            rootElement.setAttribute("ChannelMask", channelMask);

            TransformerFactory factory = TransformerFactory.newInstance();
            Transformer transformer = factory.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            // With the declaration omitted, the string starts directly with the REQUEST_PARAM
            // element.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

            // The document is written into an in-memory StringWriter, so the result is returned as
            // a Java String.
            StringWriter xml = new StringWriter();
            PrintWriter pw = new PrintWriter(xml);
            DOMSource source = new DOMSource(document);
            StreamResult result = new StreamResult(pw);
            transformer.transform(source, result);

            return xml.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * Same serialization as makeStartUpgradeReqXml, but with a FileName attribute holding the
     * given path; the five-tap gesture uses it as the body of command 1024. Returns an empty
     * string on failure.
     */
    private String makeDeleteFileReqXml(String fileName) {
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document document = builder.newDocument();

            Element rootElement = document.createElement("REQUEST_PARAM");
            document.appendChild(rootElement);

            rootElement.setAttribute("FileName", fileName);

            TransformerFactory factory = TransformerFactory.newInstance();
            Transformer transformer = factory.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

            StringWriter xml = new StringWriter();
            PrintWriter pw = new PrintWriter(xml);
            DOMSource source = new DOMSource(document);
            StreamResult result = new StreamResult(pw);
            transformer.transform(source, result);

            return xml.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Platform-2 channel opened in initData. stopConnect stops it and sets it to null, which turns
     * getFirmwareVersion and later stopConnect calls into no-ops. The upgrade prompt in
     * updateFireWare calls startFirmwareUpdate on it directly.
     */
    private DataChannel mDateChannel;
    /**
     * 蓝天云语音固件升级处理回调
     */
    private DataChannelListener mDataChannelListener = new DataChannelListener() {

        // Each callback of this listener packs its arguments into a Message, as arg1 or a Bundle,
        // and posts it to mHandler, so the handling runs on mHandler's thread rather than on the
        // thread that invoked the callback.
        @Override
        public void onConnecting() {
            super.onConnecting();
            Log.e(TAG, "onConnecting ");
            mHandler.sendEmptyMessage(VIDEO_ONCONNECTING);
        }

        @Override
        public void onDisconnected(int reason) {
            super.onDisconnected(reason);
            Log.e(TAG, "onDisconnected = " + reason);
            Message message = new Message();
            message.arg1 = reason;
            message.what = VIDEO_ONDISCONN;
            mHandler.sendMessage(message);
        }

        @Override
        public void onConnected(int mode, String ip, int port) {
            super.onConnected(mode, ip, port);
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("mode", mode);
            bundle.putString("ip", ip);
            bundle.putInt("port", port);
            message.setData(bundle);
            message.what = VIDEO_ONCONNECTED;
            mHandler.sendMessage(message);
        }

        @Override
        public void onAuthorized(int result) {

            super.onAuthorized(result);
            Message message = new Message();
            message.arg1 = result;
            message.what = VIDEO_ONAUTH;
            mHandler.sendMessage(message);

            Log.e(TAG, "onAuthorized");

            // Besides forwarding, a result of 1 requests the firmware version at once; that reply
            // is what fills appCom, solCom, releaseTime and hdVersion.
            if (result == 1) {
                //授权密码成功
                getFirmwareVersion();
            }

        }

        @Override
        protected void onIOCtrl(int type, byte[] data) {
            super.onIOCtrl(type, data);
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putByteArray("data", data);
            message.setData(bundle);
            message.what = VIDEO_IOCTRL;
            mHandler.sendMessage(message);
        }

        /**
         * 升级固件
         * 1：请求固件版本号回复
         */
        @Override
        protected void onFirmwareVersionRsp(String data) {
            // The raw reply string is forwarded unchanged; mHandler parses it as JSON.
            super.onFirmwareVersionRsp(data);
            Log.d(TAG, "onFirmwareVersionRsp: " + data.toString());
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("data", data);
            message.setData(bundle);
            message.what = VIDEO_FIRMWAREVERSION_RSP;
            mHandler.sendMessage(message);
        }

        /**
         * 升级固件
         * 2：请求开始升级固件回复
         *
         * @param nType
         * @param nSize
         * @param mCurrLen
         * @param nReverse
         */
        @Override
        protected void onStartFirmwareUpdateRsp(int nType, int nSize, int mCurrLen, int nReverse) {
            // The four values travel in a Bundle; mCurrLen is stored under the key "nCurrLen",
            // which is the key mHandler reads.
            super.onStartFirmwareUpdateRsp(nType, nSize, mCurrLen, nReverse);
            Log.d(TAG, "onStartFirmwareUpdateRsp:" + "nType=" + nType + ";nSize=" + nSize + ";" + "mCurrLen=" + mCurrLen + ";nReverse=" + nReverse);
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("nType", nType);
            bundle.putInt("nSize", nSize);
            bundle.putInt("nCurrLen", mCurrLen);
            bundle.putInt("nReverse", nReverse);
            message.setData(bundle);
            message.what = VIDEO_STARTFIRMWAREUPDATE_RSP;
            mHandler.sendMessage(message);
        }

        /**
         * 升级固件
         * 3：停止升级固件回复
         *
         * @param result
         * @param nReverse
         */
        @Override
        protected void onStopFirmwareUpdateRsp(int result, int reverse) {
            // Only result goes into the Bundle; reverse is logged and then dropped.
            super.onStopFirmwareUpdateRsp(result, reverse);
            Log.d(TAG, "onStopFirmwareUpdateRsp:" + "nReverse=" + reverse + ";nResult= " + result);
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("nResult", result);
            message.setData(bundle);
            message.what = VIDEO_STOPFIRMWARE_RSP;
            mHandler.sendMessage(message);

        }
    };


    /**
     * Message codes used only between the DataChannel listener and mHandler; their values only
     * need to stay distinct from one another.
     */
    private final int VIDEO_ONDISCONN = 20;
    private final int VIDEO_ONAUTH = 18;
    private final int VIDEO_ONCONNECTED = 17;
    private final int VIDEO_ONCONNECTING = 16;

    private final int VIDEO_IOCTRL = 23;
    private final int VIDEO_FIRMWAREVERSION_RSP = 36;
    private final int VIDEO_STARTFIRMWAREUPDATE_RSP = 34;
    private final int VIDEO_STOPFIRMWARE_RSP = 35;
    /**
     * Created without a looper argument, so it uses the looper of the thread that constructs the
     * activity, and every DataChannel event is processed there. Most cases only log; the
     * firmware-version and start-update replies drive the platform-2 upgrade UI.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case VIDEO_ONCONNECTING:
                    Log.d(TAG, "VIDEO_ONCONNECTING:连接设备==== ");
                    break;
                case VIDEO_ONCONNECTED:
                    Bundle data = msg.getData();
                    int port = data.getInt("port");
                    String ip = data.getString("ip");
                    int mode = data.getInt("mode");
                    // A port of 0 is logged differently; the connection details are not used any
                    // further.
                    if (port == 0) {
                        Log.d(TAG, "VIDEO_ONCONNECTED: 端口=0====" + ip);
                    } else {
                        Log.d(TAG, "VIDEO_ONCONNECTED: 端口!=0====" + ip + ";mode=" + mode + ";port=" + port);
                    }
                    Log.e(TAG, "onconected .............");
                    break;
                case VIDEO_ONDISCONN:
                    int errorCode = msg.arg1;
                    // The error code is turned into text only for the log.
                    String ErrStr = ErrorCodeToStr.getConnErrStrByErrcode(errorCode, OtaActivity.this);
                    if (ErrStr != null) {
                        Log.d(TAG, "VIDEO_ONDISCONN ErrStr=" + ErrStr + ";ErrorCode=" + errorCode);
                    } else {
                        Log.d(TAG, "VIDEO_ONDISCONN null ErrStr=" + ErrStr + ";ErrorCode=" + errorCode);
                    }
                    break;
                case VIDEO_ONAUTH:
                    int ErrorCode = msg.arg1;

                    String AuthErrStr = ErrorCodeToStr.getAuthErrStrByErrcode(ErrorCode, OtaActivity.this);
                    if (AuthErrStr != null) {
                        Log.d(TAG, "VIDEO_ONAUTH ErrStr ====" + AuthErrStr + ";ErrorCode=" + ErrorCode);
                    } else {
                        Log.d(TAG, "VIDEO_ONAUTH ErrStr！=null  ====" + AuthErrStr + ";ErrorCode=" + ErrorCode);
                    }


                    break;
                case VIDEO_IOCTRL:
                    Bundle dataIOCtrl = msg.getData();
                    int type = dataIOCtrl.getInt("type");
                    byte[] dataIOCtrlByte = dataIOCtrl.getByteArray("data");
                    // The payload is turned into a String with the platform default charset only
                    // for logging.
                    Log.d(TAG, "VIDEO_IOCTRL: " + new String(dataIOCtrlByte) + ";type=" + type);


                    break;
                case VIDEO_FIRMWAREVERSION_RSP:
                    String rsp = msg.getData().getString("data");
                    // The device's reply uses the same field names as the server request, so it is
                    // parsed into LTOtaBeanReq; the raw values are stored here and encoded later
                    // in updateFireWare.
                    LTOtaBeanReq fwReq = JSON.parseObject(rsp, LTOtaBeanReq.class);
                    appCom = fwReq.getAppCom();
                    solCom = fwReq.getSolCom();
                    releaseTime = fwReq.getReleaseTime();
                    hdVersion = fwReq.getHDVersion();

                    // Hides the spinner started by initData; for platform 2 this reply ends the
                    // initial wait.
                    if (mLtPlatfrom == 2) {
                        if (rsp != null) {
                            wait_spin_view.hide();
                        }
                    }

                    Log.e(TAG, "VIDEO_FIRMWAREVERSION_RSP = " + rsp);
                    break;
                case VIDEO_STARTFIRMWAREUPDATE_RSP:
                    //升级固件中
                    Bundle dataStart = msg.getData();
                    // Values come from the Bundle keys set in onStartFirmwareUpdateRsp; nReverse
                    // is only logged.
                    int nType = dataStart.getInt("nType");
                    int nSize = dataStart.getInt("nSize");
                    int nCurrLen = dataStart.getInt("nCurrLen");
                    int nReverse = dataStart.getInt("nReverse");

                    /**固件更新成功*/
                    if (nType == 3) 
                    {
                        // On success, stopConnect closes the upgrade channel, so no further
                        // progress or version callbacks arrive. Two info dialogs are shown; the
                        // second cannot be cancelled, and its button closes the progress dialog,
                        // finishes this activity and opens HomeActivity.
                        wait_spin_view.hide();
                        TipDialogs.showNormalInfoDialog(OtaActivity.this, getString(R.string.tip), getString(R.string.upgrade_success));
                        mInUpgradeState = false;
                        tv_device_latest_version.setText(mMyVersion);
                        btn_ctrl.setEnabled(false);
                        btn_ctrl.setText(R.string.upgrade_success);

                        Log.d(TAG, "固件下载成功----down success,begin update");
                        stopConnect();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                    TipDialogs.showNormalInfoDialog(OtaActivity.this, getString(R.string.tip), "固件升级成功,等待设备重启!",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) 
                                                {
                                                    if (messageDialog != null) {
                                                        messageDialog.doDismiss();
                                                    }
                                                    OtaActivity.this.finish();
                                                    Intent it = new Intent(OtaActivity.this, HomeActivity.class);
                                                    startActivity(it);
                                                }
                                            }).setCanCancel(false);
                            }
                        });
                    }
                    else
                    {
                        /**
                         *1：已开始进行固件更新，带有更新进度
                         *其它：下载失败
                         */

                        if (nType == 1) 
                        {
                            /**显示升级进度以及剩余时间*/
                            final long lnpercent = 100L * nCurrLen / nSize;

                                // The percentage is computed in long so that 100 times nCurrLen
                                // cannot overflow int. For example, 30,000,000 of 120,000,000
                                // gives 3,000,000,000 / 120,000,000 = 25, shown as "25%". Integer
                                // division truncates, so 99.9% shows as 99.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        pbDownloadingProgress.setProgress((int) lnpercent);
                                        tvShowProgress.setText((int) lnpercent + "%");
                                    }
                                });

                                // The device's remaining time is only logged; the countdown on the
                                // button comes from the spinner.
                                if (nReverse > 0) {
                                    //如果剩余时长有效
                                    Log.d(TAG, "nReverse>0: " + "=lnpercent = %" + lnpercent + "," + "remain = " + nReverse + "s");
                                } else {
                                    Log.d(TAG, "nReverse: " + "=lnpercent = %" + lnpercent);
                                }

                        } else {
                            // Any other nType is logged and its number shown in an info dialog.
                            TipDialogs.showNormalInfoDialog(OtaActivity.this, getString(R.string.tip), "下载失败[" + nType + "]");
                            Log.d(TAG, "固件下载失败----" + nType);
                        }
                    }

                    break;
                case VIDEO_STOPFIRMWARE_RSP:
                    //停止升级固件
                    Bundle dataStop = msg.getData();
                    int nResult = dataStop.getInt("nResult");
                    // Only logged; a stop reply changes neither the UI nor mInUpgradeState.
                    if (nResult == 1) {
                        Log.d(TAG, "VIDEO_STOPFIRMWARE_RSP stop succes,nResult = :" + nResult);
                    } else {
                        Log.d(TAG, "VIDEO_STOPFIRMWARE_RSP stop fail,is updating,nResult = " + nResult);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Asks the platform-2 channel for its firmware version; the reply comes back through
     * onFirmwareVersionRsp. Does nothing once stopConnect has run.
     */
    private void getFirmwareVersion() {
        if (mDateChannel != null) {
            mDateChannel.getFirmwareVersion();
        }
    }

    /**
     * 停止蓝天语音连接
     */
    private void stopConnect() {

        // Setting the field to null marks the channel as closed, and initData and
        // getFirmwareVersion check that before using it. It is called from initData, on upgrade
        // success and in onDestroy.
        if (mDateChannel != null) {
            mDateChannel.stop();
            mDateChannel = null;
        }
    }



    /**
     * Inflates the progress layout, starts its animation, binds pbDownloadingProgress and
     * tvShowProgress, and shows everything in a MessageDialog made non-cancelable whose two
     * buttons only dismiss it. It must run before any progress update touches those two views.
     */
    private void showDownloadFirmwareProgressDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_downloading_firmware_progress_dialog, null);

        circularZoom = (LVCircularZoom) view.findViewById(R.id.circularZoom);
        circularZoom.setViewColor(getResources().getColor(R.color.title_text_color));
        circularZoom.startAnim();
        pbDownloadingProgress = (ProgressBar) view.findViewById(R.id.pbDownloadingProgress1);
        tvShowProgress = (TextView) view.findViewById(R.id.tvShowProgress);

        // Kept in messageDialog so the upgrade timeout and the final success dialog can close it
        // later.
        messageDialog = MessageDialog.show(this, null, null, null, null)
                .setCustomView(view).setOnOkButtonClickListener((baseDialog, v) -> {
                    baseDialog.doDismiss();
                    return false;
                })
                .setOnCancelButtonClickListener((baseDialog, v) -> {
                    baseDialog.doDismiss();
                    return false;
                });
        messageDialog.setCancelable(false);
    }

}
