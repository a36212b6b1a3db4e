/*
 * Boots the application's SDKs in a fixed order and tracks whether any activity is visible.
 * onCreate sets up crash capture, file logging, xUtils, the update receiver and QR detection in
 * every process, then stops unless it is running in the main process. In the main process it runs
 * initSDK, initGtPushSDK and SDKUtil.initSDK either at once or, while the agreement announcement
 * is still due, from a Handler poll that waits for GlobalData.isAgreementOk. initSDK loads saved
 * relay and alarm settings into static flags and starts the activity counter. The instance also
 * acts as an app-wide ViewModelStoreOwner.
 */
package com.quarotec.androidp2pclientwithlt.p2p_application;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import com.aliyun.alink.linksdk.tools.ThreadTools;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.quarotec.androidp2pclientwithlt.DownLoad.update.UpdateBean;
import com.quarotec.androidp2pclientwithlt.DownLoad.update.UpgradeNewActivity;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.lan_live_player.LanDeviceManager;
import com.quarotec.androidp2pclientwithlt.lt_module.fcm.FcmPushService;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.util.adapter.ActivityLifecycleCallbacksAdapter;
import com.quarotec.androidp2pclientwithlt.receiver.AliPushMessageReceiver;
import com.quarotec.androidp2pclientwithlt.taku.SDKUtil;
import com.framework.common_lib.util.LogUtils;
import com.quarotec.androidp2pclientwithlt.utils.XWifiManager;
import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.framework.common_lib.crash.CrashHandler;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.activity_util.ActivityLifecycleImpl;
import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.fresco.FrescoImageLoader;
import com.google.firebase.FirebaseApp;
import com.igexin.sdk.PushManager;
import com.king.wechat.qrcode.WeChatQRCodeDetector;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.util.TextInfo;
import com.jaldezo.ltfbapush.main.LTFBACallback;
import com.jaldezo.ltfbapush.main.LTFBAPushService;
import com.jaldezo.ltfbapush.util.PackageUtil;
import com.libemp4.Emp4Module;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.opencv.OpenCV;
import org.xutils.x;

public class P2PApplication extends AApplication implements Serializable, ViewModelStoreOwner {

    /**
     * Update-check broadcast actions; initUpdateApkReceiver listens on at most one of these,
     * picked by which P2PDefines custom type equals 0.
     */
    public static final String CHECK_UPDATE_ACTION = "com.fenveto.app.VERSION_CHECK";
    public static final String CHECK_UPDATE_ACTION_FN = "com.fenveto.app.VERSION_CHECK_FN";
    public static final String CHECK_UPDATE_ACTION_PN = "com.fenveto.app.VERSION_CHECK_PN";
    private final static String TAG = "P2PApplication";
    /**
     * Assigned only inside initSDK, so it stays null until the agreement has been accepted in this
     * process.
     */
    public static IWXAPI mWxApi;
    /**
     * Set at the start of onCreate, so getInstance returns null before that, for example during
     * attachBaseContext.
     */
    public static P2PApplication mInstance;
    public static boolean isForeGround;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the application, the
     * main thread, so the agreement poll runs there.
     */
    Handler mInitAppTaskHandler = new Handler();
    private ViewModelStore appViewModelStore;
    /**
     * Number of started but not yet stopped activities; 0 means nothing is visible.
     */
    private int activityStartedCount = 0;

    public P2PApplication() {
        // Built in the constructor, so getViewModelStore never returns null, even before onCreate.
        this.appViewModelStore = new ViewModelStore();
    }

    Runnable mInitTaskRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    public static P2PApplication getInstance() {

        return mInstance;
    }

    /**
     * Called from onCreate at most once per process start, either directly or by the polling
     * runnable, which stops reposting after it calls this.
     */
    void initSDK() {
        P2PApplication me = P2PApplication.getInstance();
        //init aliyun
        new AliIOTInitHelper().onCreate(me);
        //默认初始化
        Fresco.initialize(this);
        InitDialogV3();
        //eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(me);
        }
        XWifiManager.getInstance().init(me);
        // Connectivity-change broadcasts go to a NetworkMonitorReceiver registered on the
        // application context.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        NetworkMonitorReceiver receiver = new NetworkMonitorReceiver();
        registerReceiver(receiver, filter);
        LanDeviceManager.getInstance().init(getApplicationContext());
        Emp4Module.init();
        // Utils is initialized only when the stored init-app value is non-empty, which the inline
        // comment ties to privacy consent.
        if (!TextUtils.isEmpty(PreferencesStore.getInitApp(P2PApplication.getInstance()))) { //同意了隐私协议才允许初始化
            Utils.init(me);
        }
        BigImageViewer.initialize(FrescoImageLoader.with(me));

        //read from local
        GlobalData.isUDPRelayModeOpen = PreferencesStore.GetAppConfig(getInstance()).isUdpRelayMode;

        // Copies the saved alarm settings into AliPushMessageReceiver's static flags, so push
        // handling can read them without loading preferences again.
        PreferencesStore.CAlarmConfig alarm_cfg = PreferencesStore.GetAlarmConfig(getApplicationContext());
        AliPushMessageReceiver.isAlarmEnable = alarm_cfg.enable;
        AliPushMessageReceiver.isAlarmSound = alarm_cfg.sound;
        AliPushMessageReceiver.isAlarmVibrator = alarm_cfg.vibrator;
        AliPushMessageReceiver.isAlarmPopup = alarm_cfg.popup;
        AliPushMessageReceiver.alarmDuration = alarm_cfg.alarmDuration;
        AliPushMessageReceiver.isAuxChnEnable = alarm_cfg.auxChnEnable;

        // A VmPolicy builder with no detect calls flags nothing, so this turns off VM-level
        // StrictMode checks for the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // The registered app id depends on the first custom-type constant that equals 0, checked
        // in this order; if none is 0, registerApp is not called.
        mWxApi = WXAPIFactory.createWXAPI(me, "", false);
        if (P2PDefines.APP_CUSTOM_TYPE_AC18PRO == 0)
            mWxApi.registerApp("WX_APP_ID_PLACEHOLDER_1");
        else if (P2PDefines.APP_CUSTOM_TYPE_FN == 0)
            mWxApi.registerApp("WX_APP_ID_PLACEHOLDER_2");
        else if (P2PDefines.APP_CUSTOM_TYPE_GW == 0)
            mWxApi.registerApp("WX_APP_ID_PLACEHOLDER_3");
        else if (P2PDefines.APP_CUSTOM_TYPE_KJZY == 0)
            mWxApi.registerApp("WX_APP_ID_PLACEHOLDER_3");
        else if (P2PDefines.APP_CUSTOM_TYPE_HE == 0)
            mWxApi.registerApp("WX_APP_ID_PLACEHOLDER_1");

        GlobalData.isNetSDKInit = true;

        //init tencent wechat MMKV sdk
        CacheUtils.initMMKV(this);

        // Foreground tracking starts only here, so isForeGround stays false until initSDK has run.
        registerLifecycle();
    }

    private void initQR() {
        OpenCV.initAsync(this); //init opencv
        WeChatQRCodeDetector.init(this); //init wechat qrcode detector
    }

    /**
     * Logs go to both logcat and files named with the given prefix, and files are kept for two
     * days.
     */
    private void initLogInfo() {
        //log util
        LogUtils.LogConfig.getInstance()
                .setFilePrefix("quarotec")
                .setLog2FileSwitch(true)
                .setLogSwitch(true)
                .setSaveDays(2)
                .apply();
    }

    private void registerLifecycle() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Only the 0 to 1 step counts as coming back from the background. Switching from
                // activity A to B goes B started (2), then A stopped (1), so it never fires.
                activityStartedCount++;
                //如果从后台回到前台
                if (activityStartedCount == 1) {
                    isForeGround = true;
                    appEnterForeGround();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The guard keeps the count from going negative when an activity that started
                // before registerLifecycle later stops.
                if (activityStartedCount > 0) {
                    activityStartedCount--;
                }
                //如果从前台被切换到后台
                if (activityStartedCount == 0) {
                    isForeGround = false;
                }
            }
        });
    }

    //复位徽章
    private void appEnterForeGround() {
        // Resets the push SDK's launcher badge to 0 whenever the app comes to the foreground.
        PushManager.getInstance().setBadgeNum(AppUtils.getApp(), 0);
    }

    @Override
    public void onCreate() {
        // Firebase and the LT push channel are set up before super.onCreate runs.
        FirebaseApp.initializeApp(this);
        //不初始化阿里通道
        LTFBAPushService.getSingleton().setAliChannelEnable(false);
        // mInstance is set before super.onCreate, so getInstance returns this instance from here
        // on.
        mInstance = this;
        super.onCreate();
        LTFBAPushService.getSingleton().setDebugMode(this, true);

        //崩溃信息
        String crashPath = this.getExternalFilesDir(null).getAbsolutePath() + File.separator + "crash";
        if (!TextUtils.isEmpty(crashPath)) {
            CrashHandler.getInstance().init(mInstance, crashPath);
        }

        ActivityLifecycleImpl.getInstance().init(this);

        initLogInfo();

        initXUtil();

        initUpdateApkReceiver();

        initQR();

        // Android creates this Application in every process of the app. The steps above run in
        // each one; the rest runs only in the process whose name equals the package name.
        String processName = ThreadTools.getProcessName(this, android.os.Process.myPid());
        // 只在主进程继续初始化
        if (!getPackageName().equals(processName)) {
            return;
        }
        try {
            // A false isAnouncementWillShow means no announcement is pending, so consent is
            // treated as already given.
            if (!PreferencesStore.GetAppConfig(this).isAnouncementWillShow) {
                GlobalData.isAgreementOk = true;
                initSDK();
                initGtPushSDK();
                SDKUtil.initSDK(this);
            } else {
                // 等待用户同意隐私协议后再初始化
                mInitAppTaskHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The first run is posted with no delay, then it reposts every 500 ms. If
                        // the user agrees 1.2 s after launch, the runs at 0, 500 and 1000 ms find
                        // false and initialization happens at the 1500 ms run.
                        if (!GlobalData.isAgreementOk) {
                            mInitAppTaskHandler.postDelayed(this, 500);
                            return;
                        }

                        initSDK();

                        initGtPushSDK();
                        SDKUtil.initSDK(P2PApplication.getInstance());
                    }
                }, 0l);
            }

        } catch (Exception e) {
            // Any exception during initialization is printed and startup carries on.
            e.printStackTrace();
        }


    }

    //app 更新提醒
    private void initUpdateApkReceiver() {
        //updateReceiver
        versionUpgradeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Forwards the UpdateBean extra to UpgradeNewActivity under the same key.
                UpdateBean updateData = (UpdateBean) intent.getSerializableExtra("update_data_intent_key");
                Intent newIntent = new Intent(context, UpgradeNewActivity.class); //信条样式的更新提示界面
                newIntent.putExtra("update_data_intent_key", updateData);
                // NEW_TASK is needed because the broadcast context is not an activity.
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(newIntent);
            }
        };

        IntentFilter filter = new IntentFilter();
        // Only the first matching action is added. If no custom type is 0, the filter has no
        // action and the receiver gets none of the three broadcasts.
        if (P2PDefines.APP_CUSTOM_TYPE_AC18PRO == 0) {//默认
            filter.addAction(CHECK_UPDATE_ACTION);
        } else if ((P2PDefines.APP_CUSTOM_TYPE_FN == 0)) {
            filter.addAction(CHECK_UPDATE_ACTION_FN);
        } else if ((P2PDefines.APP_CUSTOM_TYPE_PN == 0)) {
            filter.addAction(CHECK_UPDATE_ACTION_PN);
        }
        // A local broadcast manager only delivers intents sent inside this process.
        LocalBroadcastManager.getInstance(this).registerReceiver(versionUpgradeReceiver, filter);
    }

    private void initXUtil() {
        x.Ext.init(P2PApplication.this); //xutil
        x.Ext.setDebug(false);
    }

    private BroadcastReceiver versionUpgradeReceiver;

    @Override
    public void onTerminate() {
        super.onTerminate();
        // versionUpgradeReceiver is null only if initUpdateApkReceiver never ran.
        if (versionUpgradeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(versionUpgradeReceiver);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex is installed once the base context is attached and before onCreate, so classes
        // in secondary dex files can load during onCreate.
        super.attachBaseContext(base);

        //multidex
        MultiDex.install(this);

    }

    /**
     * 初始化LT推送 (FCM)
     */
    private void initLtPush() {
        // Every LT setting is applied to the singleton before initFcmPush is called. The language
        // "1" is Chinese, per the code table above.
        LTFBAPushService.getSingleton().setLTImeiToken(PackageUtil.getUniquePsuedoID());
        //5-->英语;1-->中文;2-->繁體;3-->法語;4-->德語;6-->日語;7-->俄語;8-->西語;9-->意大利;10-->韓國， Android 中文写成1， 英文写成5，粤语写成3
        LTFBAPushService.getSingleton().setPhoneLang("1");
        //先注册自己系统的 id 和名称到 LT 的后台
        LTFBAPushService.getSingleton().setLtSystemID(getString(R.string.system_id));
        //app 可能有很多pkg名称, 这个pkgName 必须要有
        LTFBAPushService.getSingleton().setAppPkgName(P2PApplication.this.getInstance().getPackageName());
        LTFBAPushService.getSingleton().enableNewJsonFormat(this.getInstance(), true);
        LTFBAPushService.getSingleton().setThirdChannelActivity("com.aliyun.iot.ilop.page.message.MessageActivity");

        LTFBAPushService.getSingleton().setSysPushMode(1);
        //订阅，最大超时时间
        LTFBAPushService.getSingleton().setSubscribeTimeoutMS(5 * 1000);

        // The subscribe timeout set above is 5 * 1000 = 5000 ms. Both callbacks only log the
        // result.
        FcmPushService.getSingleton().initFcmPush(this.getInstance(), new LTFBACallback() {
            @Override
            public void onLTFBACallbackFailed(String errorCode, String errorMessage) {
                Log.d(TAG, "onLTFBACallbackFailed: s" + errorCode + "\n s1 "+ errorMessage);
            }

            @Override
            public void onLTFBACallbackSuccess(String response) {
                Log.d(TAG, "onLTFBACallbackSuccess: s" + response);
            }
        });

    }

    //初始化个推
    private void initGtPushSDK() {
        // preInit runs before initialize, and the debug logger forwards SDK messages to logcat
        // under PUSH_LOG.
        PushManager.getInstance().preInit(this);
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().setDebugLogger(this, i -> Log.i("PUSH_LOG", i));
    }

    @Override
    public ViewModelStore getViewModelStore() {
        // The same store lives as long as the process, so ViewModels scoped here outlive any
        // single activity.
        return appViewModelStore;
    }


    //global setting for dialog v3
    private void InitDialogV3() {
        // One TextInfo with font size 14 is shared by menu, content and button text, so changing
        // it changes all three.
        TextInfo contentInfo = new TextInfo();
        contentInfo.setFontSize(14);
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;
        DialogSettings.theme = DialogSettings.THEME.LIGHT;
        DialogSettings.tipTheme = DialogSettings.THEME.LIGHT;
        DialogSettings.menuTextInfo = contentInfo;
        DialogSettings.contentTextInfo = contentInfo;
        DialogSettings.buttonTextInfo = contentInfo;
        DialogSettings.defaultCancelButtonText = getString(R.string.cancel);

    }

    private static boolean checkHuaweiDevice() {
        // Matches either brand name, ignoring case.
        return Build.BRAND.equalsIgnoreCase("huawei") || Build.BRAND.equalsIgnoreCase("honor");
    }



    //前台收到alarm事件时记录日志
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        // Only CW_ALARM_EVENT_COME is handled, and its body must be an AliPushMessage or the cast
        // throws.
        if (msg._msg_type == EventMsg.CW_ALARM_EVENT_COME) {
            EventMsg.AliPushMessage alarmMessage = (EventMsg.AliPushMessage) msg._msg_body;
            String alarmtypename = CwUserClient.AliAlarmTypeToName(P2PApplication.this.getInstance(), alarmMessage.aliAlarmType);

            // An alarm type that maps to an empty name is skipped.
            if (alarmtypename.isEmpty())
                return;
            String deviceName = alarmMessage.nickName;
            String channelName = "";
            // A channel of 2 gives the prefix "[CH2] ". A negative channel leaves the prefix
            // empty.
            if (alarmMessage.channel >= 0)
                channelName = "[CH" + alarmMessage.channel + "] ";

            String from = getString(R.string.detect);
            Log.d(TAG, "show alarm notice from iot msg");
        }
    }


}
