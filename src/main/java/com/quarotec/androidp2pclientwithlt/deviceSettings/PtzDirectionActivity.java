/*
 * Shows a device's pan-tilt horizontal and vertical direction flags as two switches, writes
 * changes back, and uploads a chosen .bin file to the device. onCreate builds a LanSettingCtrl
 * either from a numeric user handle or from the CommonDevice's iotId, then posts mRun, which sends
 * command 1106 with an empty body. The EventBus reply for 1106 is parsed into m_ptz_direction,
 * sets the switches, and only then attaches listeners that send both flags under 1103. An upload
 * goes from browseBinFile to toSearchBinFile or showSelectFirmwareDialog, then to realUploadFile,
 * which sends a header and 4096-byte chunks on one executor thread while posting dialog changes
 * through uiHandler.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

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
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.NetSDK_FileTransport;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.new_module.bean.AbilityConfig;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.textview.IosLoadingDialog;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil2;
import com.quarotec.androidp2pclientwithlt.new_module.util.ToastTools;
import com.quarotec.androidp2pclientwithlt.new_module.util.TranscodeUtils;
import com.quarotec.androidp2pclientwithlt.utils.ToastUtils;
import com.developer.filepicker.controller.DialogSelectionListener;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;
import com.framework.common_lib.util.LogUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.jaeger.library.StatusBarUtil;
import com.suke.widget.SwitchButton;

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
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.SettingChangeListener;

/**
 * Serves as the click listener for the toolbar back button and the upload row. It is also the
 * root-click listener for settings rows, which onRootClick tells apart by the int tag given
 * through setOnRootClickListener.
 */
public class PtzDirectionActivity extends BaseActivity implements View.OnClickListener, SettingsItem.OnRootClickListener{
    /**
     * Sends numbered system-control commands to the device. It is built in one of two ways in
     * onCreate and is used by mRun, by the two switch listeners and by the calibration confirm
     * dialogs.
     */
    private LanSettingCtrl mCtrl;
    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    public static final String ARG_LAN_OR_P2P = "ARG_LAN_OR_P2P";
    public static final String ARG_GUN_BALL = "ARG_GUN_BALL";
    public static final String ARG_LAN_USER = "ARG_LAN_USER";
    /**
     * Read from ARG_SERIAL_ID in onCreate; startActivity does not put that extra, so launches
     * through it leave this null.
     */
    private String mUid = "";
    private boolean isGunball;
    /**
     * Numeric handle for the LanSettingCtrl constructor in the non-device branch; -1 when
     * ARG_LAN_USER is absent.
     */
    private long lUser;
    /**
     * True when the ARG_LAN_OR_P2P int extra is 0 or missing, which selects the CommonDevice
     * branch in onCreate. Any other value selects the lUser branch.
     */
    private boolean isLanDev;

    /**
     * Puts the device under "device", the gun-ball flag and the int mode flag. Passing 0 as
     * isLanDev sends onCreate into the branch that reads this CommonDevice and builds the
     * PanelDevice, executor and uiHandler that uploads rely on.
     */
    public static void startActivity(Context context, CommonDevice commonDevice,boolean isGunball,int isLanDev) {
        Intent intent = new Intent(context, PtzDirectionActivity.class);
        intent.putExtra(intent_key_device, commonDevice);
        intent.putExtra(ARG_GUN_BALL, isGunball);
        intent.putExtra(ARG_LAN_OR_P2P, isLanDev);
        context.startActivity(intent);
    }

    private static final String TAG = "PtzDirectionActivity";
    /**
     * Rows for the two direction switches and the two calibration actions; only siPtzLevel and
     * siPtzVert are added to the layout in onCreate.
     */
    SettingsItem siPtzLevel, siPtzVert, siCheckPtz, siRestoreDefaultPtz;
    /**
     * Tags stored on each row by setOnRootClickListener and read back through view.getTag() in
     * onRootClick. Only PTZ_CHECK and PTZ_RESTORE_DEFAULT have cases there.
     */
    private static final int PTZ_LEVEL = 1;
    private static final int PTZ_VERT = 2;
    private static final int PTZ_CHECK = 3;
    private static final int PTZ_RESTORE_DEFAULT = 4;
    Typeface mIconfont;
    /**
     * Created during field setup on the main thread, so mRun posted through it runs on the main
     * looper.
     */
    Handler mHandle = new Handler();
    @BindView(R.id.wait_spin_view)
    LoadingSpinView wait_spin_view;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.id_settings_group_content)
    LinearLayout settings_group_content;
    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.ll_mcu)
    LinearLayout ll_mcu;
    @BindView(R.id.tv_mcu)
    TextView tv_mcu;
    @BindView(R.id.llFileUpload)
    LinearLayout llFileUpload;

    /**
     * Last direction state read from the device. It stays null until a 1106 reply is parsed, and
     * mRun only sends the query while it is null. The switch listeners overwrite its two string
     * fields and resend both.
     */
    private NetSDK_Ptz_Direction m_ptz_direction;

    private CommonDevice mCommonDevice;
    private final static String intent_key_device = "device";
    /**
     * Target of every upload send in startUploadMp3FileHeader and startUploadMp3FileBody; assigned
     * only in the device branch of onCreate.
     */
    private PanelDevice panelDevice;
    private ToastUtils mToast;
    /**
     * Single thread, so the file search, the header and every chunk of an upload run strictly one
     * after another and never on the main thread.
     */
    private ExecutorService executorService;
    /**
     * Created in onCreate on the main thread; background work posts dialog and menu changes
     * through it.
     */
    private Handler uiHandler;
    /**
     * Created in toSearchBinFile before either file picker can appear, which realUploadFile,
     * hideLoading and the success check rely on.
     */
    private IosLoadingDialog iosLoadingDialog;
    /**
     * Kept so onRequestPermissionsResult can show the picker again after a grant for request code
     * 112.
     */
    private FilePickerDialog dialog;

    private static EventMsg.LanSettingExchangeResult result;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ptz_direction);

        // Must follow setContentView, because the @BindView fields are looked up in the inflated
        // layout and would stay null otherwise.
        ButterKnife.bind(this);

        // Needed for Event to receive device replies; onDestroy unregisters to stop delivery to a
        // finished activity.
        EventBus.getDefault().register(this);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        //隐藏旧的状态栏
        StatusBarUtil.hideFakeStatusBarView(this);

        // Toolbar buttons take the icon font so strings such as icon_back render as glyphs rather
        // than letters.
        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        main_toolbar_iv_left.setText(R.string.icon_back);
        main_toolbar_iv_left.setOnClickListener(this);
        llFileUpload.setOnClickListener(this);
        toolbar_title.setText(getString(R.string.ptz_direction));

        mToast = ToastUtils.getToastEmail();

        Intent intent = this.getIntent();

        mUid = intent.getStringExtra(ARG_SERIAL_ID);
        // An extra of 0, or no extra, gives true and the CommonDevice branch below; an extra of 1
        // gives false and the lUser branch.
        isLanDev = (intent.getIntExtra(ARG_LAN_OR_P2P, 0) == 0);
        isGunball = intent.getBooleanExtra(ARG_GUN_BALL, false);
        lUser = intent.getLongExtra(ARG_LAN_USER, -1);
        // In this branch every result callback is empty, so the screen ignores those results.
        // panelDevice, executorService, uiHandler and mCommonDevice are not assigned here.
        if(isLanDev == false){
            mCtrl = new LanSettingCtrl(lUser, new SettingChangeListener() {
                @Override
                public void OnSettingInitResult(boolean ok) {

                }

                @Override
                public void OnSyncTimeResult(boolean ok) {

                }

                @Override
                public void OnRestoreResult(boolean ok) {

                }

                @Override
                public void OnSetWifiConfigResult(boolean ok) {

                }

                @Override
                public void OnSetAlarmLinkageResult(boolean ok) {

                }

                @Override
                public void OnSetMotionSensitivityResult(boolean ok) {

                }

                @Override
                public void OnSetPDSensitivityResult(boolean ok) {

                }

                @Override
                public void OnSetRecordModeResult(boolean ok) {

                }

                @Override
                public void OnSetStreamQualityResult(boolean ok) {

                }

                @Override
                public void OnSetVideoCaptureResult(boolean ok) {

                }

                @Override
                public void OnRebootResult(boolean ok) {

                }

                @Override
                public void OnFormatResult(boolean ok) {

                }
            });
        }else{
            mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(PtzDirectionActivity.intent_key_device);
            panelDevice = new PanelDevice(mCommonDevice.getIotId());
            // A single worker keeps upload packets in order, because each send is queued behind
            // the previous one and its one-second sleep.
            executorService = Executors.newSingleThreadExecutor();
            uiHandler = new Handler();

            mCtrl = new LanSettingCtrl(mCommonDevice.getIotId(), -1, "", "");

            // A separate PanelDevice for the same iotId reads the device properties to fill the
            // MCU row. The catch only covers errors thrown while the call is made, not failures
            // reported later to onComplete.
            try {
                PanelDevice panelDevice = new PanelDevice(mCommonDevice.getIotId());
                panelDevice.getProperties(new IPanelCallback() {
                    @Override
                    public void onComplete(boolean isSuccess, Object response) {
                        // The path walks data, then mcuversion, then value in the response. If any
                        // level is missing, eval gives null and the row is hidden. Otherwise the
                        // value's toString is shown in tv_mcu.
                        Object mcu_version = JSONPath.eval(response, "$.data.mcuversion.value");
                        if (null != mcu_version) {
                            ll_mcu.setVisibility(View.VISIBLE);
                            String mcuVersion = mcu_version.toString();
                            tv_mcu.setText(mcuVersion);
                        }else{
                            ll_mcu.setVisibility(View.GONE);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                ll_mcu.setVisibility(View.GONE);
            }

            // The upload row is visible only when the capabilities string is non-empty and
            // contains the firmware-update flag as a substring; a null or empty string hides it.
            if(TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())||!mCommonDevice.getExtraCapabilities().contains(AbilityConfig.FUNCTION_PTZ_FIRMWARE_UPDATE)){
                llFileUpload.setVisibility(View.GONE);
            }else {
                llFileUpload.setVisibility(View.VISIBLE);
            }
        }

        // Stays visible until Event handles a 1106 reply. Each exit of that handler hides it,
        // including parse failures and empty fields.
        wait_spin_view.show();
        // The two direction rows carry a switch that Event reaches through setSwitchButton, and no
        // left icon.
        siPtzLevel = new SettingsItem(this).initMine(0, getString(R.string.level_horizontally), "", false, true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .showLeftIcon(false)
                .setTextContentSize(15)
                .setOnRootClickListener(this, PTZ_LEVEL);
        siPtzVert = new SettingsItem(this).initMine(0, getString(R.string.vert_horizontally), "", false, true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .showLeftIcon(false)
                .setTextContentSize(15)
                .setOnRootClickListener(this, PTZ_VERT);
        // The calibration rows get PTZ_CHECK and PTZ_RESTORE_DEFAULT tags so onRootClick can route
        // their taps.
        siCheckPtz = new SettingsItem(this).initMine(R.drawable.jiaozhun, getString(R.string.again_calibration), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, PTZ_CHECK);
        siRestoreDefaultPtz = new SettingsItem(this).initMine(R.drawable.set_moren_jiaozhun, getString(R.string.restore_calibration), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, PTZ_RESTORE_DEFAULT);

        settings_group_content.addView(siPtzLevel);
        settings_group_content.addView(siPtzVert);
        // A zero delay still defers mRun until after onCreate returns, so the 1106 query is sent
        // once the screen is set up.
        mHandle.postDelayed(mRun, 0);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.main_toolbar_iv_left:
                finish();
                break;
            // Starts the permission check and file search. With no break it falls into default,
            // which only breaks.
            case R.id.llFileUpload:
                browseBinFile();
            default:
                break;
        }
    }



    /**
     * MAIN thread mode delivers on the main thread, so the switches and spinner are changed
     * directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        switch (msg._msg_type) {
            case EventMsg.LAN_SETTING_EXCHANGE_RESULT://SDK事件回调
                try {
                    EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) msg._msg_body;
                    // Only replies to the 1106 query are handled; every other command's result
                    // passes through without effect.
                    if (result.cmd == 1106) {
                        new NetSDK_Ptz_Direction();
                        m_ptz_direction = (NetSDK_Ptz_Direction) NetSDK_Ptz_Direction.fromXML(result.response);
                        // Both fields must be non-empty to update the switches. Otherwise the
                        // spinner is hidden, the switches keep their state and no listeners are
                        // attached, so toggling sends nothing.
                        if (!TextUtils.isEmpty(m_ptz_direction.level_direction) && !TextUtils.isEmpty(m_ptz_direction.vert_direction)) {
                            // Only the exact string "1" checks the switch; "0" or any other value
                            // unchecks it.
                            if (m_ptz_direction.level_direction.equals("1")) {
                                siPtzLevel.setSwitchButton().setChecked(true);
                            } else {
                                siPtzLevel.setSwitchButton().setChecked(false);
                            }
                            if (m_ptz_direction.vert_direction.equals("1")) {
                                siPtzVert.setSwitchButton().setChecked(true);
                            } else {
                                siPtzVert.setSwitchButton().setChecked(false);
                            }
                            wait_spin_view.hide();
                            // Listeners are attached after the setChecked calls above. On the
                            // first reply those calls therefore find no listener and send nothing
                            // back.
                            siPtzLevel.getSwitchButton().setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                                    if (isChecked) {
                                        m_ptz_direction.level_direction = "1";
                                    } else {
                                        m_ptz_direction.level_direction = "0";
                                    }

                                    // Both flags always go out together, built from the current
                                    // object. Example: the level switch turns on while
                                    // vert_direction is "0", so NetSDK_Ptz_Direction(1, 0) is sent
                                    // as XML under 1103. parseInt relies on vert_direction holding
                                    // digits from the device reply.
                                    mCtrl.P2PSystemControl(1103,
                                            new NetSDK_Ptz_Direction(Integer.parseInt(m_ptz_direction.level_direction), Integer.parseInt(m_ptz_direction.vert_direction)).toXmlString());
                                }
                            });
                            siPtzVert.getSwitchButton().setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                                    if (isChecked) {
                                        m_ptz_direction.vert_direction = "1";
                                    } else {
                                        m_ptz_direction.vert_direction = "0";
                                    }

                                    // Same pairing as the level listener. Example: vertical off
                                    // with level "1" sends NetSDK_Ptz_Direction(1, 0).
                                    mCtrl.P2PSystemControl(1103,
                                            new NetSDK_Ptz_Direction(Integer.parseInt(m_ptz_direction.level_direction), Integer.parseInt(m_ptz_direction.vert_direction)).toXmlString());

                                }
                            });
                        } else {
                            wait_spin_view.hide();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    wait_spin_view.hide();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters before the views go away, so a late 1106 reply cannot reach this activity.
        EventBus.getDefault().unregister(this);
        settings_group_content.removeAllViews();
        wait_spin_view.removeAllViews();
        // uiHandler exists only in the device branch. Clearing it drops queued dialog and menu
        // posts from a running search or upload.
        if (null != uiHandler) {
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 恢复默认回调分开写
     */
    @Override
    public void onRootClick(View view) {
        // Tags come from setOnRootClickListener. Taps on rows with other tags fall through the
        // switch with no effect.
        int id = (int) view.getTag();
        switch (id) {
            case PTZ_CHECK:
                TipDialogs.showQuestionDialog(this, getString(R.string.tip),getString(R.string.whether_start_calibration), getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends 1147 with an empty body once OK is pressed. The success toast is
                        // shown right after sending and does not wait for a device reply.
                        mCtrl.P2PSystemControl(1147,"");
                        mToast.ToastShowNoPic(P2PApplication.getInstance(),null,getResources().getString(R.string.operation_success));
                    }
                }, getString(R.string.cancel));
                break;
            case PTZ_RESTORE_DEFAULT:
                TipDialogs.showQuestionDialog(this, getString(R.string.tip), getString(R.string.whether_restore_calibration), getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Sends 1149 with an empty body; as with calibration, the toast
                                // does not wait for a device reply.
                                mCtrl.P2PSystemControl(1149,"");
                                mToast.ToastShowNoPic(P2PApplication.getInstance(),null,getResources().getString(R.string.operation_success));
                    }
                }, getString(R.string.cancel));
                break;
        }
    }

    /**
     * The null check makes later runs do nothing once a reply has been parsed, so this only ever
     * queries a device whose state is still unknown.
     */
    Runnable mRun = new Runnable() {
        @Override
        public void run() {
            if (m_ptz_direction == null) {
                mCtrl.P2PSystemControl(1106, "");
            }
        }
    };

    /**
     * 浏览固件
     */
    private void browseBinFile() {
        // On API 30 and above, all-files access is checked with
        // Environment.isExternalStorageManager. Without it, a dialog offers to request
        // MANAGE_EXTERNAL_STORAGE; cancelling that dialog closes the activity. Otherwise the
        // search starts at once.
        if (Build.VERSION.SDK_INT >= 30){
            if (!Environment.isExternalStorageManager()) {
                TipDialogs.showQuestionDialog(PtzDirectionActivity.this, getString(R.string.tip), getResources().getString(R.string.ptz_direction_open_premission), getString(R.string.go_authorization),
                        (dialog, which) -> XXPermissions.with(PtzDirectionActivity.this).permission("android.permission.MANAGE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean allGranted) {
                                LogUtils.dTag("PtzDirectionActivity", "XXPermissions: " + 1+" "+allGranted);
                                // A partial grant shows the permission toast and closes the
                                // activity instead of searching.
                                if (allGranted) {
                                    toSearchBinFile();
                                } else {
                                    Toast.makeText(PtzDirectionActivity.this, getResources().getString(R.string.ptz_direction_open_premission), Toast.LENGTH_LONG).show();
                                    finish();
                                }
                            }
                            @Override
                            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                // When the system will no longer prompt, XXPermissions opens the
                                // permission settings for the denied list instead.
                                if (doNotAskAgain) {
                                    XXPermissions.startPermissionActivity(getApplication(), permissions);
                                }
                            }
                        })
                        , getString(R.string.cancel),(dialog, which)->{
                            dialog.dismiss();
                            finish();
                        }
                );
            } else {
                LogUtils.dTag("PtzDirectionActivity", "XXPermissions: " + "曾经受过全 ");
                toSearchBinFile();
            }
        }else{
            LogUtils.dTag("PtzDirectionActivity", "XXPermissions: " + 2 + " ");
            // Below API 30 the same permission name is requested through XXPermissions. A refusal
            // leads to a dialog that can open this app's system settings page.
            XXPermissions.with(PtzDirectionActivity.this).permission("android.permission.MANAGE_EXTERNAL_STORAGE").request((permissions, allGranted) -> {
                if (allGranted) {
                    toSearchBinFile();
                } else {
                    TipDialogs.showQuestionDialog(PtzDirectionActivity.this, getString(R.string.tip), getResources().getString(R.string.ptz_direction_open_premission), getString(R.string.go_authorization),
                            (dialog, which) -> {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // A package: URI with this app's package name makes
                                // ACTION_APPLICATION_DETAILS_SETTINGS open this app's own page.
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }, getString(R.string.cancel), (dialog, which) -> {
                                dialog.dismiss();
                                Toast.makeText(PtzDirectionActivity.this, getResources().getString(R.string.ptz_direction_open_premission), Toast.LENGTH_LONG).show();
                            });
                }
            });
        }
    }

    /**
     * Thread-safe list, because FindDirFiles subtasks on different ForkJoinPool threads add paths
     * at the same time. toSearchBinFile clears it at the start of each search.
     */
    private CopyOnWriteArrayList<String> fileList = new CopyOnWriteArrayList<>();

    /**
     * The loading dialog is created through uiHandler before the scan task is queued. Because
     * later posts from the worker run after it on the same looper, the dialog already exists when
     * they hide it or when realUploadFile checks it.
     */
    final void toSearchBinFile() {
        LogUtils.dTag("PtzDirectionActivity", "--->toSearchBinFile");
        uiHandler.post(() -> {
            iosLoadingDialog = new IosLoadingDialog(PtzDirectionActivity.this);
            iosLoadingDialog.setTitle(getString(R.string.tp_loading));
            iosLoadingDialog.show();
        });
        executorService.execute(() -> {
            fileList.clear();
            List<String> list = new ArrayList<>();
            List<String> fileNames = new ArrayList<>();
            // A new pool per search walks external storage from its root. task.join blocks the
            // executor thread until every directory subtask has finished, so fileList is complete
            // before it is read.
            ForkJoinPool forkJoinPool = new ForkJoinPool();
            FindDirFiles task = new FindDirFiles(new File(Environment.getExternalStorageDirectory().getAbsolutePath()));
            forkJoinPool.execute(task);
            task.join();
            // Paths and display names are copied into two lists with matching indices. The bottom
            // menu shows the names, and the chosen position maps back to the full path.
            if (fileList.size() > 0) {
                for (String s : fileList) {
                    File file = new File(s);
                    list.add(file.getAbsolutePath());
                    fileNames.add(file.getName());
                }
                uiHandler.post(() -> {
                    iosLoadingDialog.hide();
                    TipDialogs.BottomMenu.show(PtzDirectionActivity.this, fileNames, new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int position) {
                            LogUtils.dTag("PtzDirectionActivity","-->onSelectedFilePath:" + list.get(position)+",text:" + text);
                            // The chosen position selects the full path at the same index, so
                            // duplicate names in different folders still upload the chosen file.
                            for (int i = 0; i < list.size(); i++) {
                                String path = list.get(i);
                                if (i == position) {
                                    realUploadFile(path);
                                    break;
                                }
                            }
                        }
                    });
                });
            } else {
                // With no .bin file found, the manual picker is shown. On API 33 and above it
                // comes after requesting the three media read permissions, and only the grant
                // callback shows it.
                uiHandler.post(() -> {
                    iosLoadingDialog.hide();
                    if (Build.VERSION.SDK_INT >= 33) {
                        XXPermissions.with(PtzDirectionActivity.this).permission("android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO").request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean allGranted) {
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // A grant for request code 112 re-shows a picker already built by
            // showSelectFirmwareDialog; a refusal only shows a toast.
            case 112: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (dialog != null){
                        dialog.show();
                    }
                } else {
                    Toast.makeText(this, "Permission is Required for getting list of files", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * 展示选择固件对话框
     */
    final void showSelectFirmwareDialog() {
        LogUtils.dTag("PtzDirectionActivity","-->showSelectFirmwareDialog "+Thread.currentThread().getName());
        DialogProperties properties = new DialogProperties();
        properties.selection_mode = 0; // 单选
        properties.selection_type = 0; // 只选文件
        properties.root = new File("/sdcard");
        properties.error_dir = new File("/sdcard");
        properties.offset = new File("/sdcard");
        properties.extensions = new String[]{"bin"};
        properties.show_hidden_files = false;
        dialog = new FilePickerDialog(this,properties,R.style.FileSelectDialogStyle);
        dialog.setTitle(R.string.select_firmware);
        dialog.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                // In single-selection mode the listener gets one path, so only the first entry is
                // used.
                String binFilePath = files[0];
                LogUtils.dTag("PtzDirectionActivity","-->onSelectedFilePath:" + binFilePath);
                realUploadFile(binFilePath); //文件路径
            }
        });
        LogUtils.dTag("PtzDirectionActivity","-->show:");
        dialog.show();

    }

    /**
     * 真正开启文件发送协议
     *
     * @param binFilePath
     */
    final void realUploadFile(String binFilePath) {
        if (!iosLoadingDialog.isShowing()) {
            iosLoadingDialog.show();
        }
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // 真正的文件传输协议
                uiHandler.post(() -> {
                    // Posted to the main thread because this runnable runs on the executor thread,
                    // where dialog changes must not be made.
                    iosLoadingDialog.setTitle(getString(R.string.ptz_direction_uploading));
                    iosLoadingDialog.show();
                });
                startUploadMp3FileHeader(binFilePath, "");
            }
        });
    }

    /**
     * 发送固件文件的消息头
     *
     * @param binFilePath 上传的固件文件路径
     * @param desc        上传的文件描述
     */
    private void startUploadMp3FileHeader(String binFilePath, String desc) {
        // Builds the header XML with the file's byte length, wraps it with the channel number into
        // a 1022 SYSTEM_CONTROL_MESSAGE JSON string, and sends it. The empty callback means send
        // failures are not checked. The sleep holds only the executor thread and puts one second
        // between the header and the first chunk.
        LogUtils.dTag(TAG, "startUploadMp3FileHeader desc:" + desc + ",unicode:" + TranscodeUtils.getUnicode(desc));
        File binFile = new File(binFilePath);

        // 请求消息头
        String xml = NetSDK_FileTransport.getStartSendXmlBodyNewDevice(104, "", binFile.length(), TranscodeUtils.getUnicode(desc));
        LogUtils.dTag(TAG, "reqXml:" + xml);
        String json = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1022, xml);
        LogUtils.dTag(TAG, "messages:" + json);
        PrivateProtocolUtil2.p2PSendXml(getApplication(), "", panelDevice, json.getBytes(), 1022, new IPanelCallback() {
            @Override
            public void onComplete(boolean success, Object data) {
            }
        });
        SystemClock.sleep(1000);

        // 请求消息体
        startUploadMp3FileBody(binFile);
    }

    /**
     * 分包发送固件文件数据
     *
     * @param file 上传的固件文件
     */
    private void startUploadMp3FileBody(File file) {
        // Sends the file in 4096-byte packets tagged with their start offset, one second apart,
        // then an empty packet at the final offset. Example: a 10000-byte file sends offsets 0
        // (4096), 4096 (4096) and 8192 (1808), then an end packet at 10000, with about four
        // seconds of sleeps after the header.
        BufferedInputStream stream = null;
        try {
            File mp3File = new File(file.getAbsolutePath());
            long totalLen = mp3File.length(); // 文件长度
            stream = new BufferedInputStream(new FileInputStream(mp3File)); // 读取器
            int packetLen = 4096; // 每个数据包长度
            long offset = 0;
            Log.d(TAG, "totalLen:" + totalLen);
            int ncount = 0;
            byte[] buffer = new byte[packetLen];

            // 开始发送数据体
            while (offset < totalLen) {
                int readsize = 0;       // 读取字节数
                // Reads repeatedly until the buffer holds a full packet or the stream returns -1.
                // Short reads therefore still produce full 4096-byte packets except for the last
                // one.
                while ((readsize = stream.read(buffer, ncount, packetLen - ncount)) >= 0) {
                    ncount += readsize;
                    if (ncount == packetLen) {
                        break;
                    }
                }

                // Zero bytes means the stream ended before totalLen was reached, for example if
                // the file shrank; the loop stops and the end packet is sent at the offset
                // reached.
                if (ncount == 0)
                    break;
                String dataxml = "上传数据体：起始：" + offset + "--->结尾：" + (offset + ncount);
                LogUtils.dTag(TAG, dataxml);
                // The buffer is reused, so only its first ncount bytes belong to this packet.
                // Example: the 1808-byte tail of the last read leaves stale bytes after index
                // 1808.
                byte[] bytes = NetSDK_FileTransport.getSendDataXml(mCommonDevice.getChannelNumber(), offset, buffer, ncount);
                LogUtils.dTag(TAG, "stream:" + new String(bytes));
                PrivateProtocolUtil2.p2PSendXml(getApplication(), "", panelDevice, bytes, 99999, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean success, Object data) {
                    }
                });
                Log.d(TAG, "send:" + offset + " len:" + ncount + ",thread:" + Thread.currentThread().getName());
                SystemClock.sleep(1000);
                // The offset advances by the bytes actually sent, and ncount is reset so the next
                // read fills the buffer from index 0.
                offset += ncount;
                ncount = 0;
            }
            // 告诉设备发送结束
            byte[] body = NetSDK_FileTransport.getSendDataXml(mCommonDevice.getChannelNumber(), offset, "".getBytes(), 0);
            LogUtils.dTag(TAG, "发送结束 0 stream:" + new String(body));
            PrivateProtocolUtil2.p2PSendXml(getApplication(), "", panelDevice, body, 99999, new IPanelCallback() {
                @Override
                public void onComplete(boolean success, Object data) {
                }
            });
            SystemClock.sleep(1000);
            // The success toast appears only if the loading dialog is still up. An exception
            // anywhere above hides the dialog and shows a failure toast.
            runOnUiThread(() -> {
                if (iosLoadingDialog.isShowing()) {
                    iosLoadingDialog.hide();
                    ToastTools.showSuccessTips(this, getString(R.string.ptz_direction_upload_success), 0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> {
                hideLoading();
                Toast.makeText(this, "Upload failed", Toast.LENGTH_SHORT).show();
            });
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }


    /**
     * 展示iOS风格的loading
     */
    private void showLoading() {
        // Checking isShowing first means repeated calls do not show the dialog a second time.
        if (!iosLoadingDialog.isShowing()) {
            iosLoadingDialog.show();
        }
    }

    /**
     * 隐藏iOS风格的loading
     */
    private void hideLoading() {
        // Used by the upload failure path; hides only a visible dialog, so it is harmless when the
        // dialog is already closed.
        if (iosLoadingDialog.isShowing()) {
            iosLoadingDialog.hide();
        }
    }



    /**
     * One task per directory. It skips names starting with a dot (hidden folders are not
     * descended), forks a subtask for each subdirectory, and adds .bin files of at least 4096
     * bytes to fileList. Example: a 2000-byte a.bin is left out, while a 4096-byte b.bin is added.
     */
    private class FindDirFiles extends RecursiveAction {

        private static final long serialVersionUID = -3974899130072210341L;
        private File path;

        public FindDirFiles(File path) {
            this.path = path;
        }

        @Override
        protected void compute() {
            List<FindDirFiles> list = new ArrayList<>();
            // listFiles gives null for an unreadable directory, which then adds nothing and forks
            // no subtasks.
            File[] files = path.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (!file.getAbsoluteFile().getName().startsWith(".")) {
                        if (file.isDirectory()) {
                            list.add(new FindDirFiles(file));
                        } else {
                            if (file.getAbsoluteFile().getName().endsWith(".bin")) {
                                // Files shorter than one upload packet (4096 bytes) are excluded
                                // from the list.
                                if (file.length() >= 4096) {
                                    fileList.add(file.getAbsolutePath());
                                }
                            }
                        }
                    }
                }
            }
            if (list.size() > 0) {
                // invokeAll forks the subtasks and returns only after all of them complete, so
                // each join that follows returns at once.
                for (FindDirFiles dirFiles : invokeAll(list)) {
                    dirFiles.join();
                }
            }
        }
    }
}
