package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomListener;
import com.quarotec.androidp2pclientwithlt.adapters.PrePointBean;
import com.quarotec.androidp2pclientwithlt.adapters.PrePointSetAdapter;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityLivePlayerBinding;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.SettingChangeListener;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.adapter.LivePlayerVpAdapter;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.helper.CommonDeviceHelper;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.live_player_view.LivePlayerView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.lt_live_player_view.LtLivePlayerView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.EyeProtectDialog;
import com.quarotec.androidp2pclientwithlt.live_player.cloud.CwCloudClient;
import com.quarotec.androidp2pclientwithlt.lt_module.ota_upgrade.LTOtaBeanReq;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwPanelDeviceHelper;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_PersonDetectAlarm;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import com.framework.common_lib.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;

import glnk.client.DataChannel;

import ipc.android.sdk.com.NetSDK_Ele_Zoom;
import ipc.android.sdk.com.NetSDK_SysControlString;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public class LivePlayerActivity extends BaseActivity<ActivityLivePlayerBinding, LivePlayerViewModel> {
    private final static String TAG = "LivePlayerActivity";

    public static final String TAG_P = "myplayer";

    /**
     * Private keys, so only this class can put or read these extras. Both the sender and the
     * reader must use the same strings.
     */
    private static final String device_IntentKey = "device_list_IntentKey";
    private static final String device_list_index_IntentKey = "device_list_index_IntentKey";

    /**
     * Static, so the value is shared by every instance of this activity and outlives any single
     * one. A change made by one screen is seen by the next.
     */
    public static int mCurrentMode = 1;

    private int mAmplification;

    private Dialog formatDialog;
    private RelativeLayout llFormatProgress;
    private TextView tvShowProgressFormat;
    private ProgressBar pbDownloadingFormat;
    private TextView tvFormatCancel;
    private TextView tvFormatConfirm;
    private TextView tvFormatContent;
    private LinearLayout root_container;
    public boolean mRecHandle = false;
    private LTOtaBeanReq ltOtaBeanReq;
    private TextView tvUpdateFirmwareState;
    private boolean isOpenCloudType;


    private LinearLayout llView;
    private NetSDK_Ele_Zoom m_ele_zoom_config;

    private EyeProtectDialog dialog;

    //人体侦测配置
    private NetSDK_PersonDetectAlarm mPersonDetectAlarmCfg;

    //对讲模式
    private boolean isFullTalk;
    private View itemViewCloudConvenient;
    private View itemViewCloudDateEncode;
    private View itemViewCloudExpansion;
    private View itemViewCloudOpen;
    private View itemViewFlowAds;
    private View itemViewFlowDisplay;
    private View itemViewCloudDisplay;
    private View itemViewCloudPreventLoss;


    //登录相关
    private CwUserClient.CwLoginResponse.CwLoginData loginData;

    //是否是三方流量
    private String isThirdPlatfromType;

    private boolean isActivityFirstEnter;


    private PrePointSetAdapter prePointAdapter;
    private Object prePointList;
    private int mMode = 1;

    /**
     * Handler() binds to the looper of the thread that builds the activity, because field
     * initializers run in the constructor. mLimitHandler below names the main looper explicitly
     * instead.
     */
    private Handler talkHandler = new Handler();

    LivePlayerVpAdapter livePlayerVpAdapter;
    private RecyclerView.ViewHolder holder;

    private String nvrCaps;

    private Handler mHandle;

    private boolean isFullScreen;
    private RecyclerView.ViewHolder lastViewHolder;
    Handler mLimitHandler = new Handler(Looper.getMainLooper());
    Runnable mRun1;

    private Runnable limitRun;

    String dataXml;

    private CommonDeviceHelper deviceHelper;
    private DeviceManager.Device mCurrentDevice;
    private CwCloudClient.DeviceCloudInfo cloudInfo;
    private DataChannel mDataChannel;
    private DataChannel ipcDataChannel;
    private NetSDK_SysControlString m_sys_ctrl_config;
    private LanSettingCtrl mCtrl;

    private PanelDevice panelDevice;

    //lt
    private String iccid;
    private String tempUid;
    private String mainIccid;
    private String xcxUserName;
    private String xcxPath;
    private boolean alarmOpen;
    private boolean support4G;
    private boolean isThirdCard;
    private String thirdIccid;
    private boolean supportSeniorSet;
    private boolean supportPtzCtrl;
    private boolean supportPreset;//预置点
    private boolean supportAllCtrl;
    private boolean supportCruise;
    private boolean supportPdPolygon;
    private boolean supportLenCover;
    private boolean supportWiper;
    private boolean supportFocus;
    private boolean supportScale;
    private boolean supportSpeed;
    private boolean supportScan;
    private boolean supportDfog;
    private boolean supportPd;
    private boolean supportAf5;

    private boolean supportLowPower;
    private boolean supportDirection3D;
    private boolean supportAlarmArming;
    private boolean isSupportEleZoom;//电子变倍
    private boolean isSupportDigitZoom;//数字变倍

    private String ipcVersionCache;

    private LanSettingCtrl lanSettingCtrl;
    private boolean isTalkState;
    private int cloudSpeedValue;
    private ArrayList<PrePointBean> selectDeletePrePoints;
    private Object provider;
    /**
     * Public and created empty, so callers can read or add to it without a null check.
     */
    public ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>();
    private Handler autoCloudScrollHandler;
    private Runnable autoCloudScrollRunnable;

    private Handler autoFlowScrollHandler;
    private Runnable autoFlowScrollRunnable;

    private String devModel;

    private int clickCount;

    private long talkLastPressTime;
    private long mCurrentLoadTime;


    /**
     * Boxed so it can stay null until a time zone is known. Unboxing it while null throws
     * NullPointerException.
     */
    private Integer mCurrentDevTimeZone;

    private PermissionsUtil permissionsUtil;
    private Dialog mNewDialog;

    private Runnable delayedTask;

    private int mPlayerIndex;
    ViewPager2.OnPageChangeCallback onPageSelected;
    private LtLivePlayerView ltLivePlayerView;
    private DeviceManager.Device mCurrentVpDevice;
    private List<DeviceManager.Device> realDevices;

    private LivePlayerView aliLivePlayerView;
    private Dialog mDialog;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    private LVLiveIntercom liveIntercom;

    ILVLiveIntercomListener ilvLiveIntercomListener;

    Handler talkWaitHandler;

    SettingChangeListener settingChangeListener;

    /**
     * The order of these titles sets the index of each entry in tabArray.
     */
    String[] tabTitleArray = new String[]{"云台", "预置点", "高级配置"};
    /**
     * Sized from tabTitleArray, so adding a title grows this array too. Each slot stays null until
     * its tab is created, and slot i belongs to title i.
     */
    private TabLayout.Tab[] tabArray = new TabLayout.Tab[tabTitleArray.length];
    private boolean isTalkBtnDown = false;

    private int liveTalkPhoneImgLevel = 0;
    private boolean isShowOperationActionBar2 = false;

    private long lastClick = 0;
    /**
     * SimpleDateFormat keeps mutable state, so this shared instance should be used from one thread
     * at a time. It formats with the default locale and time zone.
     */
    SimpleDateFormat formatStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Declared final with no initializer, so every constructor must assign it exactly once or the
     * class will not compile.
     */
    private final int MOBILE_QUERY;
    private int isEnjoyPkg;//是否享有云存服务

    private EffectInVisiableHandler mtimeHandler;
    private PreferencesStore.LoginConfig loginbackInfo;

    private boolean switchScaleMode = true;

    private Handler hideActionBarHandler = new Handler();
    private boolean isShowOperationActionBar = false;

    private Handler formatTimeOutHandler = new Handler();

    private long midTime = 5;

    private Handler snapHandler = new Handler();
    /**
     * StringBuffer synchronizes each call, so one append from one thread is not interleaved with
     * another thread's call.
     */
    private StringBuffer mInfoBuffer = new StringBuffer();

    private boolean isUserScroll = false; // 用于检测用户的手动滚动

    private TextView tvFlowRemaining;
    private TextView tvFlowWillExpire;
    private TextView tvTopUp;
    private TextView tvCloudExpireTime;
    private TextView tvCloudWillExpire;
    private TextView tvCloudType;
    private TextView tvDueTo;

    /**
     * Same rule as MOBILE_QUERY: these two delays are final and must be set once in each
     * constructor.
     */
    private final long DELAY_MS_CLOUD;
    private final long DELAY_MS_FLOW;

    private ScheduledExecutorService executor;
    private ScheduledFuture<?> future;

    /**
     * Holds at most one helper per string key. Putting an existing key replaces the earlier
     * helper.
     */
    private HashMap<String, CwPanelDeviceHelper> cwPanelDeviceHelperHashMap = new HashMap<>();

    private Handler g4FlowDelayHandler = new Handler();

    // Hides the bubble seekbar when message 1 arrives
    private class EffectInVisiableHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Only message 1 is handled. Any other value is ignored.
            switch (msg.what) {
                case 1:
                    ToggleViewOutBound.resetView(mViewBinding.llBubbleSeekbar, View.INVISIBLE);
                    ToggleViewOutBound.hideInVisible(400L, mViewBinding.llBubbleSeekbar, null);
                    break;
            }
        }
    }
}
