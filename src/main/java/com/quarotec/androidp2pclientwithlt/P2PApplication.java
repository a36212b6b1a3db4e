/*
 * Runs as the app's Application object and sets up the main process once the user has accepted the
 * agreement. onCreate stores the singleton, returns early in any secondary process, and picks the
 * help-page folder from P2PDefines.APP_CUSTOM_TYPE_FN. It then calls initSDK at once, or polls
 * until GlobalData.isAgreementOk becomes true. initSDK starts the third-party libraries and copies
 * stored settings into static fields. It registers this object on EventBus, so Event receives
 * alarm messages on the main thread, and it sets GlobalData.isNetSDKInit last.
 */
package com.quarotec.androidp2pclientwithlt;

import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.aliyun.alink.linksdk.tools.ThreadTools;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.utils.XWifiManager;
import com.quarotec.upgradeimpl.OnlineUpgrader;
import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.fresco.FrescoImageLoader;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.util.TextInfo;
import com.libemp4.Emp4Module;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.quarotec.androidp2pclientwithlt.lan_live_player.LanDeviceManager;

public class P2PApplication extends AApplication implements Serializable {

    private static final String TAG = "P2PApplication" ;
    /**
     * Null until onCreate runs; every caller of getInstance relies on that assignment.
     */
    private static P2PApplication mInstance ;

    //微信接口
    public  static IWXAPI mWxApi;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the application,
     * which is the main thread, so posted retries run there.
     */
    Handler mInitAppTaskHandler = new Handler() ;
    Handler mInitWeChatIdTaskHandler = new Handler() ;

    //初始化服务任务
    Runnable mInitTaskRunnable = new Runnable() {
        @Override
        public void run() {

        }
    };

    //获取唯一实例
    public static P2PApplication getInstance(){
        return mInstance ;
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate() so code reached from the superclass can already call
        // getInstance().
        mInstance = this ;
        super.onCreate();

        String processName = ThreadTools.getProcessName(this, android.os.Process.myPid());
        // Android creates the Application in every process of the app, and returning here keeps
        // SDK setup in the main process only.
        if(!getPackageName().equals(processName)){
            //如果是其他进程则不再执行以下内容
            return;
        }

        // With APP_CUSTOM_TYPE_FN at its declared value of 1, the ac18pro help folder is chosen.
        if(P2PDefines.APP_CUSTOM_TYPE_FN == 0) {
            GlobalData.announceHtmlDir = "file:///android_asset/HelpHtml/fncaihong";
        }else  {
            GlobalData.announceHtmlDir = "file:///android_asset/HelpHtml/ac18pro";
        }

        // If the announcement will not be shown, the agreement counts as accepted and setup runs
        // immediately.
        if(PreferencesStore.GetAppConfig(this).isAnouncementWillShow == false) {
            GlobalData.isAgreementOk = true;
            initSDK();
        } else {
            //等待用户同意协议后再初始化
            mInitAppTaskHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(GlobalData.isAgreementOk) {
                        initSDK();
                    } else {
                        // Re-posts itself every 500 ms with no limit, so initSDK runs only after
                        // some other code sets GlobalData.isAgreementOk.
                        mInitAppTaskHandler.postDelayed(this, 500);
                    }
                }
            }, 0);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install needs the base context, so it must follow super.attachBaseContext.
        super.attachBaseContext(base);
        //使用分包技术，突破65535限制
        MultiDex.install(this);
    }

    /**
     * 启动第三方sdk
     */
     void initSDK(){
        Log.i("P2PApplication","initSDK start...");
        P2PApplication app = P2PApplication.getInstance();
        /*唯一化IOT平台初始化*/
        AliIOTInitHelper helper = new AliIOTInitHelper();
        helper.onCreate(app);

        /*fresco网络库*/
        Fresco.initialize(this) ;

        InitDialogV3();

        //eventbus
        EventBus.getDefault().register(app) ;

        XWifiManager.getInstance().init(app) ;
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        NetworkMonitorReceiver mReceiver = new NetworkMonitorReceiver();
        registerReceiver(mReceiver,mFilter);

        // This branch also changes RECORD_DIR and APP_DIR. Paths derived from them in P2PDefines
        // were computed at class load and are not recomputed here.
        if(P2PDefines.APP_CUSTOM_TYPE_FN == 0){
            //在线升级APPID
            OnlineUpgrader.getInstance().initLib(app, "YOUR_UPGRADE_APP_ID_HB");
            CwUserClient.getInstance().setAppKey("YOUR_CW_APP_KEY_HB");
            P2PDefines.RECORD_DIR = "/HBRecord";
            P2PDefines.APP_DIR = "/HBCaiHong";
        } else {
            //在线升级APPID
            OnlineUpgrader.getInstance().initLib(app, "YOUR_UPGRADE_APP_ID");
            CwUserClient.getInstance().setAppKey("YOUR_CW_APP_KEY");
        }

        LanDeviceManager.getInstance().init(getApplicationContext());

        Emp4Module.init();

        Utils.init(app) ;

        BigImageViewer.initialize(FrescoImageLoader.with(app));

        //是否使用UDP GW中转模式
        GlobalData.isUDPRelayModeOpen = PreferencesStore.GetAppConfig(P2PApplication.getInstance()).isUdpRelayMode ;

        PreferencesStore.CAlarmConfig alarmConfig = PreferencesStore.GetAlarmConfig(getApplicationContext()) ;
        // Alarm preferences are read once and copied into static fields; later preference changes
        // are not reflected unless they are copied again.
        AliPushMessageReceiver.isAlarmEnable = alarmConfig.enable ;
        AliPushMessageReceiver.isAlarmSound = alarmConfig.sound ;
        AliPushMessageReceiver.isAlarmVibrator = alarmConfig.vibrator ;
        AliPushMessageReceiver.isAlarmPopup = alarmConfig.popup ;
        AliPushMessageReceiver.alarmDuration = alarmConfig.alarmDuration ;
        AliPushMessageReceiver.isAuxChnEnable = alarmConfig.auxChnEnable ;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        //微信
        mWxApi = WXAPIFactory.createWXAPI(app,"",false);
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");

        // Set only after every library above has started, so other code can use it as a ready
        // flag.
        GlobalData.isNetSDKInit = true ;
    }

    /**
     * dialog-v3配置
     */
    private void InitDialogV3(){
        // One TextInfo with size 14 is shared by the menu, content and button text.
        TextInfo textInfo = new TextInfo();
        textInfo.setFontSize(14);
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;
        DialogSettings.theme = DialogSettings.THEME.LIGHT;
        DialogSettings.tipTheme = DialogSettings.THEME.LIGHT;
        DialogSettings.menuTextInfo = textInfo;
        DialogSettings.contentTextInfo = textInfo;
        DialogSettings.buttonTextInfo = textInfo;
        DialogSettings.defaultCancelButtonText = getString(R.string.cancel) ;
    }

    private static boolean checkHuaweiDevice(){
        // Matches either brand name, ignoring case.
        return Build.BRAND.equalsIgnoreCase("huawei")
                || Build.BRAND.equalsIgnoreCase("honor");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg eventMsg){
        //阿里通用推送处理
        if(eventMsg._msg_type == EventMsg.CW_ALARM_EVENT_COME){
            Log.w(TAG,"event comm.");
            EventMsg.AliPushMessage comm = (EventMsg.AliPushMessage)eventMsg._msg_body;
            StringBuilder contentBuf = new StringBuilder();
            String tips = CwUserClient.AliAlarmTypeToName(P2PApplication.getInstance(), comm.aliAlarmType);
            // An empty name means the alarm type is unknown, so the event is dropped.
            if(tips.isEmpty()){
                Log.w(TAG, "unHandle ali alarm " + comm.aliAlarmType);
                return;
            }
            contentBuf.append(comm.nickName);
            // A negative channel means no channel tag. For example, nickname "Door" with channel 2
            // gives "Door[CH2] ", followed by the detect text and the alarm name.
            if(comm.channel >= 0)
                contentBuf.append("[CH" + comm.channel + "] ");
            contentBuf.append(getString(R.string.detect)).append(tips);
            Log.w(TAG, "show alarm notice from iot msg");
        }
    }
}
