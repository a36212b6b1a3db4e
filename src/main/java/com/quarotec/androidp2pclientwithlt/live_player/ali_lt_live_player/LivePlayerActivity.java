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
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomError;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.tool.SoftHideKeyBoardUtil;
import com.quarotec.androidp2pclientwithlt.lt_module.intent_data.IntentDataTool;
import com.quarotec.androidp2pclientwithlt.new_module.util.ToastTools;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.LogUtils;
import glnk.service.GlnkService;
import java.util.concurrent.Executors;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import com.xw.repo.BubbleSeekBar;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsActivity;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.live_player.alarm_msg.AlarmListActivity;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.quarotec.androidp2pclientwithlt.play_back.VideoPlayBackActivity;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.framework.common_lib.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.CacheUtils;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.live_player.autoViewPager.BannerAdapter;
import com.quarotec.androidp2pclientwithlt.live_player.cloud.CloudStorageActivity;
import com.quarotec.androidp2pclientwithlt.third_party_card.ThirdPartyCardActivity;
import com.quarotec.androidp2pclientwithlt.web_view.FlowManageMentActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.framework.common_lib.ui.status.StatusBarUtil;
import com.skyworthdigital.aicamera.FlavorConstants;
import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.DisplayMetrics;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import android.graphics.drawable.GradientDrawable;
import android.view.Display;
import android.view.ViewGroup;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.DevicePreferences;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.interfaces.OnTabSelectedSimpleListener;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClientData;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import androidx.collection.ArrayMap;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONPath;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.quarotec.androidp2pclientwithlt.lt_module.global_util.LtDeviceManager;
import com.quarotec.androidp2pclientwithlt.lt_module.req_getproperty.ReqGetProperty;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil2;
import glnk.client.DataChannelListener;
import java.util.Arrays;
import java.util.Map;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.tool.PrePointTools;
import com.quarotec.androidp2pclientwithlt.utils.DCIM_Util;
import com.blankj.utilcode.util.FileUtils;
import java.io.File;
import org.json.JSONArray;
import android.widget.Toast;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.PanControlView;
import com.kongzue.dialog.v3.MessageDialog;
import com.aliyun.alink.linksdk.tools.AError;
import com.quarotec.androidp2pclientwithlt.CwInvokeServiceParams;
import com.quarotec.androidp2pclientwithlt.ext.RegionNumberEditText;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import android.graphics.Bitmap;
import android.widget.ImageView;
import androidx.core.content.ContextCompat;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.bean.VpDevice;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.lt_live_player_view.LtNvrPlayerCache;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.CommonPlayerView;
import com.quarotec.androidp2pclientwithlt.P2pIPCRealplayActivity;
import com.quarotec.androidp2pclientwithlt.utils.DateContrastUtils;
import com.quarotec.androidp2pclientwithlt.utils.DateUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.util.Date;
import android.view.KeyEvent;
import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomMode;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.tool.HeadBitmapUtil;
import com.blankj.utilcode.util.ImageUtils;
import glnk.media.GlnkPlayer;
import ipc.android.sdk.com.NetSDK_Storage_Info;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.Manifest;
import com.quarotec.androidp2pclientwithlt.utils.PermissionMaskUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import java.io.UnsupportedEncodingException;
import android.net.Uri;
import com.quarotec.androidp2pclientwithlt.video_thumb.VideoThumbCache;
import com.facebook.drawee.view.SimpleDraweeView;
import ipc.android.sdk.com.NetSDK_MotionDetectAlarm;
import com.quarotec.androidp2pclientwithlt.deviceSettings.firmware_update.CheckHardWareUpdate;
import com.quarotec.androidp2pclientwithlt.deviceSettings.ota_set.OtaActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.CurrentCtrl;
import com.quarotec.androidp2pclientwithlt.lt_module.LTUserClient;
import com.quarotec.androidp2pclientwithlt.lt_module.ota_upgrade.LTOtaBeanRsp;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.RC4_Base64_encode_decode;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.Call;
import okhttp3.Response;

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

    //护眼提示弹出框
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


    private PrePointSetAdapter prePointAdapter;//预置点适配器

    // 预置点列表
    private Object prePointList;
    /**
     * 1 for a single view, 4 for the four-way split.
     */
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

    private Handler mHandle = new Handler();


    //是否全屏
    private boolean isFullScreen = false;
    private RecyclerView.ViewHolder lastViewHolder;

    /**
     * Bound to the main looper, so the limit runnable always runs on the UI thread.
     */
    Handler mLimitHandler = new Handler(Looper.getMainLooper());

    /**
     * Sends system control command 1126 for the current device with no data. mCtrl must be
     * assigned before this runs.
     */
    Runnable mRun1 = new Runnable() {
        @Override
        public void run() {
            mCtrl.P2PSystemControl(mCurrentDevice, 1126, null);
        }
    };

    private Runnable limitRun;

    String dataXml = "";

    private CommonDeviceHelper deviceHelper;
    /** 当前设备 */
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
    private boolean supportSeniorSet;//是否支持高级设置
    private boolean supportPtzCtrl;//云台操作
    private boolean supportPreset;//预置点
    /*--------- Special features ------------*/
    private boolean supportAllCtrl;//主控功能
    private boolean supportCruise;//是否支持巡航
    private boolean supportPdPolygon;

    /**
     * Either this flag or an "privacy_protection" entry in allCaps enables the lens-cover toggle.
     */
    private boolean supportLenCover;//是否支持镜头盖
    private boolean supportWiper;//是否支持雨刷
    private boolean supportFocus;//聚焦操作
    private boolean supportScale;//缩放操作
    private boolean supportSpeed;//速度
    private boolean supportScan;//是否支持扫描
    private boolean supportDfog;//是否支持除雾
    private boolean supportPd;
    private boolean supportAf5;//是否支持af_protocol_5

    private boolean supportLowPower;//是否支持低功耗
    private boolean supportDirection3D;//定位到这儿
    private boolean supportAlarmArming;
    private boolean isSupportEleZoom;//电子变倍
    private boolean isSupportDigitZoom;//数字变倍

    private String ipcVersionCache = "";

    private LanSettingCtrl lanSettingCtrl;
    private boolean isTalkState;
    /**
     * Last speed the user released the slider at. It is compared against on the next release so an
     * unchanged value sends no request.
     */
    private int cloudSpeedValue;
    /**
     * Kept in a field because the confirm-dialog callback reads it after the click handler has
     * returned.
     */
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

    private int clickCount = 0;

    private long talkLastPressTime;
    private long mCurrentLoadTime;


    /**
     * Boxed so it can stay null until a time zone is known. Unboxing it while null throws
     * NullPointerException.
     */
    private Integer mCurrentDevTimeZone;

    private PermissionsUtil permissionsUtil;
    private Dialog mNewDialog;
    /**
     * Runs on the executor thread, so all view work is posted to the UI thread. The format views
     * are null-checked because they may not have been set up when the timeout fires.
     */
    private Runnable delayedTask = () -> {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopExecutorTask();
                if (tvFormatContent != null) {
                    tvFormatContent.setVisibility(View.VISIBLE);
                    tvFormatContent.setText("格式化超时!");
                    if (tvFormatConfirm != null) {
                        tvFormatConfirm.setText("我知道了");
                    }
                    if (llFormatProgress != null) {
                        llFormatProgress.setVisibility(View.GONE);
                    }
                }
            }
        });
    };

    private int mPlayerIndex;

    /**
     * isUserScroll is true only from DRAGGING until IDLE. onPageSelected acts only inside that
     * window, so pages selected by setCurrentItem are only logged.
     */
    ViewPager2.OnPageChangeCallback onPageSelected = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                // 用户手动滑动
                isUserScroll = true;
            } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                // 滚动停止，一次用户滑动结束
                isUserScroll = false;
            }
        }

        @Override
        public void onPageSelected(int pageIndex) {
            if (isUserScroll) {
                // 用户滑动时触发
                if (mMode == 1) {
                    mCurrentDevice = realDevices.get(pageIndex);
                    // Setting the value triggers the observer in initObserver, which reads the
                    // device again from realDevices and calls getAliProperty.
                    mViewModel.focusDeviceIndexLiveData.setValue(pageIndex);
                } else {
                    // 每页四个设备，取该页第一个设备
                    int deviceIndex = pageIndex * 4;
                    if (deviceIndex < realDevices.size()) {
                        mCurrentDevice = realDevices.get(deviceIndex);
                        mViewModel.focusDeviceIndexLiveData.setValue(deviceIndex);
                    }
                }
                handleCurrentPage(pageIndex, false);
            } else {
                // 非用户滑动，可能是代码触发
                Log.d("myplayer", "Programmatic page change ignored--》pageIndex=" + pageIndex);
            }

        }
    };
    /**
     * Reassigned from the current device's player on every devType 2 touch, so it always points at
     * the player in use at that moment, not the one present when listeners were wired.
     */
    private LtLivePlayerView ltLivePlayerView;
    private DeviceManager.Device mCurrentVpDevice;
    private List<DeviceManager.Device> realDevices;

    private LivePlayerView aliLivePlayerView;
    private Dialog mDialog;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    private LVLiveIntercom liveIntercom;

    /**
     * Enables the talk button first. The prompt and wave animation start only if the button is
     * still held when the channel becomes ready. Otherwise the labels go back to the hold-to-talk
     * text.
     */
    ILVLiveIntercomListener ilvLiveIntercomListener = new ILVLiveIntercomListener() {
        @Override
        public void onTalkReady() {
            mViewBinding.llTalkVerticalScreen.btnLiveTalk.setEnabled(true);
            if (isTalkBtnDown) {
                mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("请讲话");
                mViewBinding.llTalkLandscapeScreen.tvFullTalkTips.setText("请讲话");
                mViewBinding.llTalkLandscapeScreen.tvFullTalkTipsPhone.setText("请讲话");
                mViewBinding.lineWaveAnimation.setVisibility(View.VISIBLE);
                mViewBinding.lineWaveAnimation.setText("请讲话");
                mViewBinding.lineWaveAnimation.startRecord();
            } else {
                mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("按住对讲");
                mViewBinding.llTalkLandscapeScreen.tvFullTalkTips.setText("按住对讲");
                mViewBinding.llTalkLandscapeScreen.tvFullTalkTipsPhone.setText("按住对讲");
            }
        }

        @Override
        public void onRecorderStart() {
            LogUtils.dTag("talk", "onRecorderStart...");
        }

        @Override
        public void onRecorderEnd() {
            LogUtils.dTag("talk", "onRecorderEnd...");
        }

        @Override
        public void onRecorderVolume(int volume) {
            Log.d("talk", "onRecorderVolume: ");
        }

        @Override
        public void onError(LVLiveIntercomError error) {
            // The label depends on whether the button is still held. A released button just gets
            // the idle text back.
            if (!isTalkBtnDown) {
                mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("按住对讲");
                mViewBinding.llTalkLandscapeScreen.tvFullTalkTips.setText("按住对讲");
            } else {
                mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("开启对讲失败！");
                mViewBinding.llTalkLandscapeScreen.tvFullTalkTips.setText("开启对讲失败！");
            }
            // 设备正在被其他端对讲
            if (error.getCode() == 2 && error.getSubCode() == 9543) {
                ToastTools.showTips(LivePlayerActivity.this, "打开对讲失败-设备正在对讲中，请稍后重试", 0);
            } else {
                ToastTools.showWarningTips(LivePlayerActivity.this, "开启对讲失败，请稍后重试！", 0);
            }
            // On any error the talk button is disabled and the vertical talk panel is hidden.
            mViewBinding.llTalkVerticalScreen.btnLiveTalk.setEnabled(false);
            mViewBinding.rlTalkVertical.setVisibility(View.GONE);
            // The PTZ panel is shown first. The branches below only decide direct-speech
            // visibility, and the last branch hides the panel again. An NVR without PTZ support
            // keeps the panel visible with direct speech unchanged.
            mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
            if (mCurrentDevice.isNVR) {
                if (mCurrentDevice.isPtzPermissonSupport && mCurrentDevice.isPtzSupport) {
                    mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
                    mViewBinding.ptzCtrlLayout.llDirectSpeech.setVisibility(View.GONE);
                }
            } else if (mCurrentDevice.isPtzPermissonSupport
                    && mCurrentDevice.allCaps.contains(NetSDK_SysControlString.FUNCTION_PTZ_ALL_CTRL)
                    && mCurrentDevice.allCaps.contains(NetSDK_SysControlString.FUNCTION_PTZ_CONTROL)
                    && mCurrentDevice.ptzSpeed > 0) {
                mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
                mViewBinding.ptzCtrlLayout.llDirectSpeech.setVisibility(View.VISIBLE);
            } else {
                mViewBinding.ptzCtrlLayout.llDirectSpeech.setVisibility(View.GONE);
                mViewBinding.ptzAllFunction.setVisibility(View.INVISIBLE);
            }
        }
    };

    Handler talkWaitHandler = new Handler();

    /**
     * Every set-result callback posts SETTING_SET_FAIL on failure and SETTING_SET_SUCCESS on success, with an empty
     * payload. Init posts SETTING_INIT_RESULT with true whatever its result. Format and stream-quality results
     * post nothing.
     */
    SettingChangeListener settingChangeListener = new SettingChangeListener() {
        @Override
        public void OnSettingInitResult(boolean success) {
            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_INIT_RESULT, true));
        }

        @Override
        public void OnSetVideoCaptureResult(boolean success) {
            if (!success) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnSetAlarmLinkageResult(boolean success) {
            if (!success) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnSetMotionSensitivityResult(boolean success) {
            if (!success) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnSetPDSensitivityResult(boolean success) {
            if (!success) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnSetRecordModeResult(boolean success) {
            if (!success) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnRebootResult(boolean success) {
            if (!success) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnRestoreResult(boolean success) {
            if (!success) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnSetWifiConfigResult(boolean success) {
            if (!success) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnSyncTimeResult(boolean success) {
            if (!success) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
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
     * The order of these titles sets the index of each entry in tabArray.
     */
    String[] tabTitleArray = new String[]{"云台", "预置点", "高级配置"};
    /**
     * Sized from tabTitleArray, so adding a title grows this array too. Each slot stays null until
     * its tab is created, and slot i belongs to title i.
     */
    private TabLayout.Tab[] tabArray = new TabLayout.Tab[tabTitleArray.length];//ptz控件数组
    /**
     * 对讲按钮是否处于按下状态
     */
    private boolean isTalkBtnDown = false;
    /**
     * 0 when no call is shown in the talk panel, 1 when a call is shown.
     */
    private int liveTalkPhoneImgLevel = 0;

    //是否是显示操作控制条
    private boolean isShowOperationActionBar2 = false;

    /**
     * Time of the previous title tap, used to detect the quick double tap.
     */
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
    private final int MOBILE_QUERY = 1;
    private int isEnjoyPkg = -99;//是否享有云存服务

    private EffectInVisiableHandler mtimeHandler = new EffectInVisiableHandler();
    private PreferencesStore.LoginConfig loginbackInfo;

    private boolean switchScaleMode = true;

    /**
     * This Handler is created during field init and binds to the looper of the creating thread;
     * delayed hide callbacks are posted on it.
     */
    private Handler hideActionBarHandler = new Handler();
    private boolean isShowOperationActionBar = false;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * timeout task runs on the main thread.
     */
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
    private final long DELAY_MS_CLOUD = 5000L;
    private final long DELAY_MS_FLOW = 5000L;

    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;

    /**
     * Holds at most one helper per string key. Putting an existing key replaces the earlier
     * helper.
     */
    private HashMap<String, CwPanelDeviceHelper> cwPanelDeviceHelperHashMap = new HashMap<>();

    /**
     * Bound to the looper of the thread that constructs the activity. It carries only the delayed
     * eye-protect dialog, so clearing it cancels only that.
     */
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


    /**
     * The list and index go through IntentDataTool's shared map, not intent extras. initData reads
     * them back with these same two keys, so the keys must match on both sides.
     */
    public static void startActivity(Context context, ArrayList<DeviceManager.Device> realList, int currentIndex) {
        Intent openLivePlayerIntent = new Intent(context, LivePlayerActivity.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("device_list_IntentKey", realList);
        map.put("device_list_index_IntentKey", currentIndex);
        IntentDataTool.putData(map);
        context.startActivity(openLivePlayerIntent);
    }

    @Override
    protected Class<LivePlayerViewModel> getViewModel() {
        return LivePlayerViewModel.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for EventBus delivery, which includes the events posted by
        // settingChangeListener.
        EventBus.getDefault().register(this);
        SoftHideKeyBoardUtil.assistActivity(this);
        // Set on every creation, including recreation after a configuration change.
        isActivityFirstEnter = true;

    }

    /**
     * Returns before any player setup when the shared map is null or empty, the device list is
     * empty, or the index is negative. In those cases the screen-on flag, observers and player are
     * never set up.
     */
    @Override
    protected void initData() {
        loginbackInfo = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance());

        //获取到将要解码的设备列表，和当前播放的设备索引
        if (IntentDataTool.getStringObjectHashMap() == null || IntentDataTool.getStringObjectHashMap().isEmpty()) {
            return;
        }
        realDevices = (ArrayList<DeviceManager.Device>) IntentDataTool.getStringObjectHashMap().get("device_list_IntentKey");
        try {
            // A missing index unboxes null and throws NullPointerException, which falls back to
            // index 0.
            mPlayerIndex = (int) IntentDataTool.getStringObjectHashMap().get("device_list_index_IntentKey");
        } catch (NullPointerException e) {
            mPlayerIndex = 0;
        }
        if (realDevices.isEmpty()) {
            return;
        }
        if (mPlayerIndex < 0) return;
        mCurrentDevice = realDevices.get(mPlayerIndex);
        AppUtils.keepScreenOn(this, true);
        initPortLayoutView();
        initObserver();
        initPlayer();
    }
    /**
     * The LiveData value is used directly as an index into realDevices, so whoever sets it must
     * keep it inside the list. In four-per-page mode it is the first device of the page.
     */
    private void initObserver(){
        ((LivePlayerViewModel)mViewModel).focusDeviceIndexLiveData.observe(this,index->{
            mCurrentDevice = realDevices.get(index);
            getAliProperty();
        });
    }


    /**
     * Reads the server connection JSON for the current uid. It stops without writing anything if
     * either state is 0 or missing, because optInt returns 0 for both. Each call appends to
     * mInfoBuffer, so the shown log grows with every call.
     */
    private void showConnInfo() {
        String svrConnStr = GlnkService.getInstance().getSvrConnInfo(mCurrentDevice.uid);
        try {
            JSONObject object = new JSONObject(svrConnStr);
            int nLbsState = object.optInt("nLbsState");
            if (nLbsState == 0) {
                Log.e(TAG, "nLbsState is null" + ",error");
                return;
            }

            int nGooSvrState = object.optInt("nGooSvrState");
            if (nGooSvrState == 0) {
                Log.e(TAG, "nLbsState is null" + ",error");
                return;
            }

            String szGooSvrIp = object.optString("szGoosvrIp");

            mInfoBuffer.append(String.format("\ngid: %s", mCurrentDevice.uid));
            mInfoBuffer.append(String.format("\nlbsConnState: %s", getConnDesc(nLbsState)));
            mInfoBuffer.append(String.format("\nGoosvrConnState: %s", getConnDesc(nGooSvrState)));
            mInfoBuffer.append(String.format("\nGoosvrIp: %s", szGooSvrIp));
            mInfoBuffer.append(String.format("\n"));

            mViewBinding.tvPrintLog.setText(mInfoBuffer.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps 1, 2 and 3 to connecting, connected and disconnected. Any other value, including 0,
     * returns the unknown text and is logged.
     */
    public String getConnDesc(int nState) {
        String szDesc = getString(R.string.svrconnstate_unknow);
        if (nState == 1) {
            szDesc = getString(R.string.svrconnstate_connecting);
        } else if (nState == 2) {
            szDesc = getString(R.string.svrconnstate_connected);
        } else if (nState == 3) {
            szDesc = getString(R.string.svrconnstate_disconnected);
        } else {
            Log.e(TAG, "unspport nState = " + nState);
        }
        return szDesc;
    }

    /**
     * Detaches the page callback before jumping, so the jump is not handled as a page change. It
     * is re-attached only after the next global layout, once the pager has laid out the target
     * page and its view holder can be looked up.
     */
    private void setCurrentPage(int index) {
        mViewBinding.vpLivePlayer.unregisterOnPageChangeCallback(onPageSelected);
        mViewBinding.vpLivePlayer.setCurrentItem(index, false);
        ViewTreeObserver viewTreeObserver = mViewBinding.vpLivePlayer.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first so it runs once per jump. If left attached, every later
                // layout would register the callback again and handle the page again.
                mViewBinding.vpLivePlayer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mViewBinding.vpLivePlayer.registerOnPageChangeCallback(onPageSelected);
                // The holder is looked up at the pager's current item after layout, not at index.
                // The adapter detaches that page before handleCurrentPage sets up the target.
                lastViewHolder = findViewHolderAtPosition(mViewBinding.vpLivePlayer.getCurrentItem());
                livePlayerVpAdapter.handlePageDetach(lastViewHolder, mViewBinding.vpLivePlayer.getCurrentItem());
                handleCurrentPage(index, false);
            }
        });
    }

    /**
     * Wires every control on the screen. mCurrentDevice must be set before any of these listeners
     * fire, since they dereference it without a check.
     */
    @Override
    protected void initListener() {
        // 获取到根布局
        View rootView = getWindow().getDecorView();
        // 创建ViewTreeObserver.OnGlobalLayoutListener对象
        globalLayoutListener = () -> {
            // 获取当前可见区域高度
            Rect rect = new Rect();
            // The visible frame shrinks while the soft keyboard is shown, so the decor height
            // minus its bottom gives the keyboard height.
            rootView.getWindowVisibleDisplayFrame(rect);

            // 获取屏幕的高度
            int screenHeight = rootView.getHeight();

            // 计算键盘高度
            int keypadHeight = screenHeight - rect.bottom;

            // 键盘弹出时隐藏高级云台布局
            if (keypadHeight > screenHeight * 0.15) {
                mViewBinding.advanceConfigLayout.llSeniorPtz.setVisibility(View.GONE);
            } else {
                mViewBinding.advanceConfigLayout.llSeniorPtz.setVisibility(View.VISIBLE);
            }
        };
        // 添加ViewTreeObserver.OnGlobalLayoutListener监听器
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        //电子变倍回调
        mViewBinding.bubbleSeekBar.setOnDataCallback(new com.quarotec.androidp2pclientwithlt.customView.customSeekbar.BubbleSeekBar.OnDataCallback() {
            @Override
            public void callback(String position) {
                if (!TextUtils.isEmpty(position)) {
                    mAmplification = Integer.valueOf(position);
                    deviceHelper.ptzControl(8, mAmplification);
                    mViewBinding.llShowEleZoom.setVisibility(View.VISIBLE);
                    // Label is 1 + 0.25 per step above 10, rounded to one decimal: "10" shows
                    // 1.0X, "13" gives 1.75 and shows 1.8X, "14" shows 2.0X. The position must be
                    // an integer string, or Integer.valueOf throws before the label is set.
                    mViewBinding.tvShowEleZoom.setText(Math.round((1 + 0.25 * (Float.parseFloat(position) - 10)) * 10) / 10f + "X");
                } else {
                    mViewBinding.llShowEleZoom.setVisibility(View.INVISIBLE);
                }
            }
        });

        mViewBinding.mainToolbarIvLeft.setOnClickListener(view -> {
            // In landscape, back only rotates to portrait. The activity closes only when tapped in
            // portrait.
            if (isFullScreen) { // 横屏优先
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                // Pending finishes are dropped first, so repeated taps leave a single finish
                // queued 500 ms ahead.
                snapHandler.removeCallbacksAndMessages(null);
                snapHandler.postDelayed(() -> {
                    finish();
                }, 500);
            }

        });

        //连点title显示log调试窗口
        mViewBinding.toolbarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long current = System.currentTimeMillis();
                // Two taps less than 400 ms apart open the log panel, but only in develop mode.
                // lastClick is updated on every tap, so each further quick tap also counts.
                if (current - lastClick < 400 && GlobalData.developMode) {
                    mViewBinding.clPrintLog.setVisibility(View.VISIBLE);
                    mViewBinding.ptzAllFunction.setVisibility(View.INVISIBLE);
                    mViewBinding.rlTalkVertical.setVisibility(View.INVISIBLE);
                    mViewBinding.nvrAllDev.setVisibility(View.INVISIBLE);
                }
                lastClick = current;
            }
        });

        //关闭日志调试窗口并恢复ptz功能视图
        mViewBinding.tvEmptyLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewBinding.clPrintLog.setVisibility(View.INVISIBLE);
                // The NVR list button returns only for NVRs, and the PTZ panel only when the
                // device supports PTZ and the user has PTZ permission.
                if (mCurrentDevice.isNVR) {
                    mViewBinding.nvrAllDev.setVisibility(View.VISIBLE);
                }

                if (mCurrentDevice.isPtzSupport == true && mCurrentDevice.isPtzPermissonSupport == true) {
                    mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
                }
            }
        });

        //清空log内容
        mViewBinding.btnEmptyContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentDevice.playerView != null) {
                    if (mCurrentDevice.playerView.getPlayer() != null) {
                        // The cast holds only when the player is an LtLivePlayerView, the type
                        // this class uses for devTypes other than 1.
                        ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                        ltLivePlayerView.clearLog();
                    }
                }
            }
        });

        //复制log内容
        mViewBinding.btnCopyContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The copy is skipped when the buffer is empty, with a toast instead.
                if (!TextUtils.isEmpty(mInfoBuffer)) {
                    ClipData clipData = ClipData.newPlainText("text_label", mInfoBuffer);
                    clipboardManager.setPrimaryClip(clipData);
                    ToastUtils.showShort("已复制到剪贴板");
                } else {
                    ToastUtils.showShort("内容为空");
                }
            }
        });

        /**
         * 分屏
         */
        mViewBinding.btnFlip.setOnClickListener((view) -> {
            // In mode 1 the view splits into four. Otherwise it returns to a single view and the
            // zoom bar is hidden or re-shown.
            if (mMode == 1) {
                splitPlayer(4, mCurrentDevice);
                mViewBinding.btnFlip.setImageResource(R.drawable.split1);
            } else {
                splitPlayer(1, mCurrentDevice);
                mViewBinding.btnFlip.setImageResource(R.drawable.split4);
                if (!isSupportEleZoom && !isSupportDigitZoom) {
                    isSupportEleZoom = false;
                    isSupportDigitZoom = false;
                    ToggleViewOutBound.resetView(mViewBinding.llBubbleSeekbar, View.INVISIBLE);
                    mViewBinding.llBubbleSeekbar.setVisibility(View.INVISIBLE);
                } else {
                    //先消失，保证消失动画执行
                    ToggleViewOutBound.resetView(mViewBinding.llBubbleSeekbar, View.INVISIBLE);
                    mViewBinding.llBubbleSeekbar.setVisibility(View.INVISIBLE);
                    isSupportEleZoom = true;
                    isSupportDigitZoom = true;
                    // The seek bar is shown again by mRun1 after 1000 ms, once the hide animation
                    // has run. mHandle and mRun1 must be set before this button is tapped.
                    mHandle.postDelayed(mRun1, 1000);
                }
            }
            // Layout is recomputed after every split change so the controls match the new mode.
            handleOnConfigurationChanged();
        });

        /**
         * 抓拍
         */
        mViewBinding.btnSnap.setOnClickListener((view) -> {
            Dialog mDialogSnap = DialogUtils.createLoadingDialog(LivePlayerActivity.this, getResources().getString(R.string.storage_premisson));
            Window dialogWindow = mDialogSnap.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.TOP;
            dialogWindow.setAttributes(lp);
            String[] permissions = {""};
            // API 33 and later use the media-specific read permissions. Older versions use the
            // external storage pair.
            if (Build.VERSION.SDK_INT >= 33) {
                permissions = new String[]{
                        android.Manifest.permission.READ_MEDIA_IMAGES,
                        android.Manifest.permission.READ_MEDIA_VIDEO};
            } else {
                permissions = new String[]{
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
            }
            if (permissionsUtil == null)
                permissionsUtil = new PermissionsUtil(LivePlayerActivity.this);
            if (!permissionsUtil.hasPermissions(permissions)) {
                permissionsUtil.requestPermissions(new PermissionsUtil.PermissionsGrantedListener() {
                    @Override
                    public void onPermissionsAllGranted() {
                    }

                    @Override
                    public void onPermissionsRefused() {
                        // The loading dialog is closed before the explanation dialog opens, so the
                        // two are never shown together.
                        mDialogSnap.dismiss();
                        View inflate = LayoutInflater.from(LivePlayerActivity.this).inflate(R.layout.dialog_ban_promission, null);
                        Button confirmBtn = inflate.findViewById(R.id.btn_confirm);
                        Button cancelBtn = inflate.findViewById(R.id.btn_cancel);
                        TextView tvRemind = inflate.findViewById(R.id.tv_remind);
                        TextView tvContent = inflate.findViewById(R.id.tv_content);
                        //对可见的设置进行赋值
                        tvRemind.setText(getString(R.string.permission_apply));
                        tvContent.setText(getString(R.string.apply_permiss_storage));
                        confirmBtn.setText(getString(R.string.promission_set));
                        cancelBtn.setText(getString(R.string.cancel));
                        Dialog mDialog1 = new Dialog(LivePlayerActivity.this);
                        mDialog1.setContentView(inflate);
                        mDialog1.show();
                        confirmBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog1.dismiss();
                                ExtraFunc.intentSetPermission();
                            }
                        });
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog1.dismiss();
                            }
                        });
                        mDialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        // Not cancelable, so only the settings or cancel button closes the dialog.
                        mDialog1.setCancelable(false);
                    }
                }, mDialogSnap, permissions);
            } else {
                // The screenshot is taken only on this path, when the permissions are already
                // held.
                if (mCurrentDevice.playerView != null) {
                    mCurrentDevice.playerView.screenShot();
                }
            }
        });

        /**
         * 录像
         */
        mViewBinding.btnRecord.setOnClickListener((view) -> {
            // The flag is flipped first and the icon follows the new value. If there is no
            // playerView, only the flag and icon change.
            mRecHandle = !mRecHandle;
            if (mRecHandle) {
                mViewBinding.btnRecord.setImageResource(R.drawable.btn_rec_ing_white);
                if (mCurrentDevice.playerView != null)
                    mCurrentDevice.playerView.startRecord();
            } else {
                mViewBinding.btnRecord.setImageResource(R.drawable.btn_rec_white);
                if (mCurrentDevice.playerView != null)
                    mCurrentDevice.playerView.stopRecord();
            }

        });

        /**
         * 静音
         */
        mViewBinding.btnAudio.setOnClickListener((view) -> {
            // 2 means muted here. Any other value is treated as unmuted and switches to 2, while
            // unmuting always sets 0.
            if (mCurrentDevice.getIsMute() == 2) {
                mCurrentDevice.setIsMute(0);
                if (mCurrentDevice.playerView != null)
                    mCurrentDevice.playerView.startAudio();
            } else {
                mCurrentDevice.setIsMute(2);
                if (mCurrentDevice.playerView != null)
                    mCurrentDevice.playerView.stopAudio();
            }
            // Refresh the mute UI from the state just stored on the device.
            checkPlayerMuteState(mCurrentDevice);
        });

        /**
         * 切换流
         */
        mViewBinding.btnStreamSwitch.setOnClickListener((view) -> {
            // Quality 2 is the high stream. Tapping switches to 1 (low), and any other value
            // switches to 2. The icon shows the stream being switched to, with GetPlang() == 1
            // choosing the _cn artwork.
            int currentStreamType = mCurrentDevice.getStreamVideoQuality(mCurrentDevice.channelNumber);

            if (currentStreamType == 2) {
                if (ExtraFunc.GetPlang() == 1) {
                    mViewBinding.btnStreamSwitch.setImageResource(R.drawable.btn_low_icon_cn);
                } else {
                    mViewBinding.btnStreamSwitch.setImageResource(R.drawable.btn_low_icon_en);
                }

                if (mCurrentDevice.playerView != null) {
                    mCurrentDevice.playerView.streamSwitchLow();
                }
                mCurrentDevice.setStreamVideoQuality(1, mCurrentDevice.channelNumber);
            } else {
                if (ExtraFunc.GetPlang() == 1) {
                    mViewBinding.btnStreamSwitch.setImageResource(R.drawable.btn_hd_icon_cn);
                } else {
                    mViewBinding.btnStreamSwitch.setImageResource(R.drawable.btn_hd_icon_en);
                }

                if (mCurrentDevice.playerView != null) {
                    mCurrentDevice.playerView.streamSwitchHigh();
                }
                mCurrentDevice.setStreamVideoQuality(2, mCurrentDevice.channelNumber);
            }

        });

        mViewBinding.btnFullScreen.setOnClickListener((view) -> {
            // switchScaleMode starts true, so the first tap sets scale mode 0 with the centered
            // icon.
            switchScaleMode = !switchScaleMode;
            if (switchScaleMode) {
                mViewBinding.btnFullScreen.setImageResource(R.drawable.video_fill);
                if (mCurrentDevice.playerView != null)
                    mCurrentDevice.playerView.scaleMode(1);
            } else {
                mViewBinding.btnFullScreen.setImageResource(R.drawable.video_center);
                if (mCurrentDevice.playerView != null)
                    mCurrentDevice.playerView.scaleMode(0);
            }

        });

        mViewBinding.btnDriveAway.setOnClickListener((view) -> {
            // nvrProtocol must be non-null here. ONVIF devices stop with a toast before drive,
            // arm/disarm or settings is reached.
            if (mCurrentDevice.nvrProtocol.equals("ONVIF")) {
                ToastUtils.showShort(getResources().getString(R.string.device_not_support_third));
                return;
            }
            if (mCurrentDevice.playerView != null)
                mCurrentDevice.playerView.drive(mCurrentDevice.isNVR ? nvrCaps : mCurrentDevice.allCaps);
        });

        mViewBinding.btnMsg.setOnClickListener((view) -> {
            if (mCurrentDevice.devType == 2) {
                AlarmListActivity.startActivity(LivePlayerActivity.this, mCurrentDevice, cloudInfo);
            } else {
                AlarmListActivity.startActivity(LivePlayerActivity.this, mCurrentDevice, cloudInfo);
            }
        });

        mViewBinding.btnDeloyAlarm.setOnClickListener((view) -> {
            if (mCurrentDevice.nvrProtocol.equals("ONVIF")) {
                ToastUtils.showShort(getResources().getString(R.string.device_not_support_third));
                return;
            }

            // alarmOpen picks both the confirm text and the action: disarm when open, arm
            // otherwise.
            if (alarmOpen) {
                TipDialogs.showQuestionDialog(this, getString(R.string.tip), getString(R.string.send_removel_cmd), getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                reMoval();
                            }
                        }, getString(R.string.cancel));
            } else {
                TipDialogs.showQuestionDialog(this, getString(R.string.tip), getString(R.string.send_deploy_cmd), getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dePloy();
                            }
                        }, getString(R.string.cancel));
            }
        });

        // 从半小时前开始回放
        mViewBinding.btnPlayback.setOnClickListener((view) -> {
            // Starts playback 30 * 60 * 1000 = 1,800,000 ms before the current time.
            VideoPlayBackActivity.startActivity(
                    LivePlayerActivity.this, mCurrentDevice, cloudInfo,
                    System.currentTimeMillis() - 30 * 60 * 1000L, false, false);
        });

        mViewBinding.btnSettings.setOnClickListener((view) -> {
            if (mCurrentDevice.nvrProtocol.equals("ONVIF")) {
                ToastUtils.showShort(getResources().getString(R.string.device_not_support_third));
                return;
            }
            if (mCurrentDevice.isNVR) {
                // This writes nvrCaps into the device's allCaps, so later allCaps checks on this
                // device object (such as ptz_all_ctrl) see the NVR capabilities.
                mCurrentDevice.allCaps = nvrCaps;
            }
            DeviceSettingsActivity.startActivity(this, mCurrentDevice, 0);
        });


        //nvr 多设备悬浮框
        mViewBinding.nvrAllDev.setOnClickListener(view -> {
            // Tapping the shadow outside the list closes the dialog.
            View inflate = LayoutInflater.from(LivePlayerActivity.this).inflate(R.layout.dialog_nvr_list, null);
            View viewShadow = inflate.findViewById(R.id.viewShadow);
            root_container = (LinearLayout) inflate.findViewById(R.id.root_container);//列表容器
            // mDialog and root_container are replaced on every tap. getAllNvr runs after both are
            // set.
            mDialog = new Dialog(this);
            mDialog.setContentView(inflate);
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mDialog.show();
            viewShadow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            getAllNvr();
        });

        operateAllPtzFunction();

        /**
         * 屏幕旋转
         */
        mViewBinding.llFullScreen.setOnClickListener(view -> {
            // The toggle is based on the current configuration orientation, not on isFullScreen.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        //竖屏对讲按钮
        mViewBinding.btnTalkVertical.setOnClickListener(v -> {
            // For NVRs, status 2 reports the device as offline and status 0 reports that there is
            // no device.
            if (!mCurrentDevice.isOnline() || (mCurrentDevice.isNVR && mCurrentDevice.status == 2)) {
                ToastUtils.showShort("设备离线");
                return;
            }
            if (!mCurrentDevice.isOnline() || (mCurrentDevice.isNVR && mCurrentDevice.status == 0)) {
                ToastUtils.showShort("无设备");
                return;
            }

            // The visibility of rlTalkVertical is the talk on/off state. A visible panel means
            // talk is active and gets closed.
            if (mViewBinding.rlTalkVertical.getVisibility() == View.VISIBLE) {//取消对讲
                // devType 1 talks through liveIntercom, and other types through
                // stopTalking/startTalking.
                if (mCurrentDevice.devType == 1) {
                    liveIntercom.stop();
                } else {
                    stopTalking();
                }
                mViewBinding.rlTalkVertical.setVisibility(View.GONE);
                // PTZ controls come back only if the device allows them. The capability check that
                // follows decides the final state.
                if (mCurrentDevice.sharedByOther == true) {
                    if (mCurrentDevice.isPtzPermissonSupport == true) {
                        mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
                    } else {
                        mViewBinding.ptzAllFunction.setVisibility(View.GONE);
                    }
                }
                // This check runs after the sharedByOther branch and always sets the visibility,
                // so its result is what remains.
                if (mCurrentDevice.allCaps.contains("ptz_all_ctrl") &&
                        mCurrentDevice.allCaps.contains("ptz_all_ctrl")) {
                    mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.ptzAllFunction.setVisibility(View.GONE);
                }
                liveTalkPhoneImgLevel = 0;
                showOnCallState(false);
                mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
                mViewBinding.lineWaveAnimation.stopRecord();
                isTalkState = false;
            } else {//开启对讲
                isTalkState = true;
                mViewBinding.rlTalkVertical.setVisibility(View.VISIBLE);
                mViewBinding.ptzAllFunction.setVisibility(View.GONE);
                // Opening talk hides PTZ and shows the press-to-talk button and the sound icon.
                mViewBinding.llTalkVerticalScreen.btnLiveTalk.setVisibility(View.VISIBLE);
                mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_enable_icon);
                showTalkPhoneState();
                initSpeech();

                // Level 0 means the panel is opening fresh. The button-down flag is then restored
                // from the cached per-device call state.
                if (liveTalkPhoneImgLevel == 0) {
                    liveTalkPhoneImgLevel = 1;
                    if (CacheUtils.getPhoneCallStateByIotId(mCurrentDevice.uid)) {
                        isTalkBtnDown = true;
                    } else {
                        isTalkBtnDown = false;
                    }
                }
                // The call state is shown only when the level is 1.
                showOnCallState(liveTalkPhoneImgLevel == 1 ? true : false);
            }
        });

        //竖屏对讲切换
        mViewBinding.llTalkVerticalScreen.ivTalkSwitchButton.setOnClickListener(v -> {
            mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("连接设备中");
            // Flips the per-device cached call state and saves it. The UI refresh below runs only
            // if the save reports success.
            boolean dataState = !CacheUtils.getPhoneCallStateByIotId(mCurrentDevice.uid);
            boolean cacheState = CacheUtils.cachePhoneCallStateByIotId(mCurrentDevice.uid, dataState);
            mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_enable_icon);
            if (mCurrentDevice.devType == 1) {
                if (mCurrentDevice.playerView != null) {
                    aliLivePlayerView = (LivePlayerView) mCurrentDevice.playerView.getPlayer();
                    aliLivePlayerView.getPlayer().mute(false);
                }
                // devType 1 restarts the intercom session (stop, then start) on every switch,
                // before the call state is applied.
                liveIntercom.stop();
                liveIntercom.start(mCurrentDevice.uid);
            }

            // dataState is the new call state: true starts a call, false hangs up. Only devType 2
            // drives startTalking/stopTalking here.
            if (dataState) {  //打电话
                if (mCurrentDevice.devType == 2) {
                    startTalking();
                    if (mCurrentDevice.playerView != null) {
                        ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                        ltLivePlayerView.startTracking();
                    }
                }
                isTalkBtnDown = true;
            } else {   //挂电话
                if (mCurrentDevice.devType == 2) {
                    stopTalking();
                }
                isTalkBtnDown = false;
                mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
                mViewBinding.lineWaveAnimation.stopRecord();
            }
            if (cacheState) {
                showTalkPhoneState();
            }
        });

        //竖屏对讲暂时隐藏
        mViewBinding.llTalkVerticalScreen.ivTalkGone.setOnClickListener(v -> {
            mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("连接设备中");
            if (mCurrentDevice.devType == 1) {
                liveIntercom.stop();
            } else {
                stopTalking();
            }
            // Hiding the panel stops the session the same way as cancelling from the talk button.
            if (mCurrentDevice.sharedByOther == true) {
                if (mCurrentDevice.isPtzPermissonSupport == true) {
                    mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.ptzAllFunction.setVisibility(View.GONE);
                }
            }

            if (mCurrentDevice.allCaps.contains("ptz_all_ctrl") &&
                    mCurrentDevice.allCaps.contains("ptz_all_ctrl")) {
                mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
            } else {
                mViewBinding.ptzAllFunction.setVisibility(View.GONE);
            }

            // Resets the panel, call level and wave animation to the idle state.
            mViewBinding.rlTalkVertical.setVisibility(View.GONE);
            liveTalkPhoneImgLevel = 0;
            showOnCallState(false);
            mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
            mViewBinding.lineWaveAnimation.stopRecord();
            isTalkState = false;
        });

        //竖屏对讲按下事件
        mViewBinding.llTalkVerticalScreen.btnLiveTalk.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Clearing the handler first stops a delayed unmute, queued by an earlier
                    // release, from turning the player sound back on while the user is talking.
                    talkHandler.removeCallbacksAndMessages(null);
                    isTalkBtnDown = true;
                    if (mCurrentDevice.devType == 1) {
                        if (mCurrentDevice.playerView != null) {
                            aliLivePlayerView = (LivePlayerView) mCurrentDevice.playerView.getPlayer();
                            if (aliLivePlayerView.getPlayer() != null) {
                                aliLivePlayerView.getPlayer().mute(true);
                            }
                        }
                        // The intercom's mute flag stays true on both press and release. Talking
                        // is switched by listen(true/false).
                        liveIntercom.mute(true);
                        liveIntercom.listen(true);
                    } else {
                        startTalking();
                        if (mCurrentDevice.playerView != null) {
                            ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                            ltLivePlayerView.stopAudio();
                        }
                    }
                    // Shows the sound-off icon while talking, to match the player being muted.
                    mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_disable_icon);
                    VibrateUtils.vibrate(200);
                    mViewBinding.lineWaveAnimation.setVisibility(View.VISIBLE);
                    mViewBinding.lineWaveAnimation.setText("请讲话");
                    mViewBinding.lineWaveAnimation.startRecord();
                    break;
                case MotionEvent.ACTION_UP:
                    isTalkBtnDown = false;
                    if (mCurrentDevice.devType == 1) {
                        talkHandler.removeCallbacksAndMessages(null);
                        if (mCurrentDevice.playerView != null) {
                            aliLivePlayerView = (LivePlayerView) mCurrentDevice.playerView.getPlayer();
                            if (aliLivePlayerView.getPlayer() != null) {
                                // For devType 1 the player is unmuted only 2000 ms after release,
                                // and the intercom stays muted with listening off. A new press
                                // within those 2 s cancels the unmute (see the clear on
                                // ACTION_DOWN).
                                talkHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        aliLivePlayerView.getPlayer().mute(false);
                                    }
                                }, 2000);
                            }
                        }
                        liveIntercom.mute(true);
                        liveIntercom.listen(false);
                    } else {
                        stopTalking();
                        if (mCurrentDevice.playerView != null) {
                            ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                            ltLivePlayerView.startAudio();
                        }
                    }
                    mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_enable_icon);
                    mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
                    mViewBinding.lineWaveAnimation.stopRecord();
                    break;
            }
            // Returning true consumes the whole gesture, so this listener also receives the
            // ACTION_UP that ends the talk.
            return true;
        });

        //竖屏对讲电话按钮
        mViewBinding.llTalkVerticalScreen.btnLiveTalkPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone button hangs up. Level and button-down are reset only if a call was
                // showing.
                if (liveTalkPhoneImgLevel == 1) {
                    liveTalkPhoneImgLevel = 0;
                    isTalkBtnDown = false;
                }
                if (mCurrentDevice.devType == 1) {
                    liveIntercom.stop();
                } else {
                    stopTalking();
                }
                showOnCallState(liveTalkPhoneImgLevel == 1 ? true : false);
                mViewBinding.rlTalkVertical.setVisibility(View.GONE);
                mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
                mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
                mViewBinding.lineWaveAnimation.stopRecord();
            }
        });

        //横屏关闭全屏对讲
        mViewBinding.llTalkLandscapeScreen.ivCloseFullTalk.setOnClickListener(view -> {
            // Closing landscape talk hides the panel before stopping the session.
            showFullTalkView(false);
            if (mCurrentDevice.devType == 1) {
                liveIntercom.stop();
            } else {
                stopTalking();
            }
            mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
            mViewBinding.lineWaveAnimation.stopRecord();
        });

        //横屏对讲
        mViewBinding.btnTalk.setOnClickListener(view -> {
            // Landscape talk is unavailable in the four-way split.
            if (mMode == 4) return;
            // A second talk session is refused while the landscape talk panel is visible.
            if (com.blankj.utilcode.util.ScreenUtils.isLandscape() && mViewBinding.rlTalkLandscape.getVisibility() == View.VISIBLE) {
                ToastUtil.showShort("对讲正在进行中，请先关闭对讲再操作...");
            } else {
                isFullTalk = true;
                liveTalkPhoneImgLevel = 0;
                // The button-down state is restored from the cached call state for this device.
                if (CacheUtils.getPhoneCallStateByIotId(mCurrentDevice.uid)) {
                    isTalkBtnDown = true;
                } else {
                    isTalkBtnDown = false;
                }
                showFullTalkView(true);
                initSpeech();
            }
        });

        //横屏对讲按下
        mViewBinding.llTalkLandscapeScreen.ivFullTalkStart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isTalkBtnDown = true;
                        mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("对讲中");
                        if (mCurrentDevice.devType == 1) {
                            if (mCurrentDevice.playerView != null) {
                                aliLivePlayerView = (LivePlayerView) mCurrentDevice.playerView.getPlayer();
                                if (aliLivePlayerView.getPlayer() != null) {
                                    aliLivePlayerView.getPlayer().mute(true);
                                }
                            }
                            liveIntercom.mute(true);
                            liveIntercom.listen(true);
                        } else {
                            startTalking();
                            if (mCurrentDevice.playerView != null) {
                                ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                                ltLivePlayerView.stopAudio();
                            }
                        }
                        mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_disable_icon);
                        VibrateUtils.vibrate(200);
                        mViewBinding.lineWaveAnimation.setVisibility(View.VISIBLE);
                        mViewBinding.lineWaveAnimation.setText("请讲话");
                        mViewBinding.lineWaveAnimation.startRecord();
                        break;
                    case MotionEvent.ACTION_UP:
                        isTalkBtnDown = false;
                        // On release the vertical label goes back to the press-to-talk prompt.
                        mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("按下对讲");
                        if (mCurrentDevice.devType == 1) {
                            if (mCurrentDevice.playerView != null) {
                                aliLivePlayerView = (LivePlayerView) mCurrentDevice.playerView.getPlayer();
                                if (aliLivePlayerView.getPlayer() != null) {
                                    aliLivePlayerView.getPlayer().mute(false);
                                }
                            }
                            liveIntercom.mute(true);
                            liveIntercom.listen(false);
                        } else {
                            stopTalking();
                            if (mCurrentDevice.playerView != null) {
                                ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                                ltLivePlayerView.startAudio();
                            }
                        }
                        mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_enable_icon);
                        mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
                        mViewBinding.lineWaveAnimation.stopRecord();
                        break;
                }
                return true;
            }
        });

        //横屏对讲电话按钮
        mViewBinding.llTalkLandscapeScreen.ivFullTalkStartPhone.setOnClickListener(view -> {
            // The call state is reset before the view state is refreshed and the talk session
            // stopped.
            liveTalkPhoneImgLevel = 0;
            isTalkBtnDown = false;
            showOnCallState(false);
            showFullScreenTalkLayoutState();
            if (mCurrentDevice.devType == 1) {
                liveIntercom.stop();
            } else {
                stopTalking();
            }
            showFullTalkView(false);
            mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
            mViewBinding.lineWaveAnimation.stopRecord();
        });
    }
    private void initFlow() {


        List<View> bannerViewList = new ArrayList<>();

        if (isEnjoyPkg == -1 || isEnjoyPkg == 10) {
            bannerViewList.add(itemViewFlowDisplay);

            bannerViewList.add(itemViewFlowAds);

            tvTopUp.setText("查看详情");
        }  else if (isEnjoyPkg == -99) {
            bannerViewList.add(itemViewFlowDisplay);

            tvTopUp.setText("续费升级");
        }else {
            bannerViewList.add(itemViewFlowDisplay);

            tvTopUp.setText("续费升级");
        }

        mViewBinding.viewPagerFlow.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateFlowIndicators(position);

            }
        });

        BannerAdapter bannerAdapter = new BannerAdapter(bannerViewList);
        mViewBinding.viewPagerFlow.setAdapter(bannerAdapter);
        setupFlowIndicators(bannerViewList.size());

        if (autoFlowScrollHandler != null) {
            autoFlowScrollHandler.removeCallbacksAndMessages(null);
        }

        autoFlowScrollHandler = new Handler(Looper.getMainLooper());
        autoFlowScrollRunnable = new Runnable() {
            @Override
            public void run() {
                int currentItem = mViewBinding.viewPagerFlow.getCurrentItem();
                int nextItem = currentItem + 1;

                if (nextItem >= bannerViewList.size()) {
                    nextItem = 0;
                }

                mViewBinding.viewPagerFlow.setCurrentItem(nextItem, true);

                autoFlowScrollHandler.postDelayed(this, 5000);
            }
        };

        if (autoFlowScrollHandler != null) {
            autoFlowScrollHandler.postDelayed(autoFlowScrollRunnable, 5000);
        }

        itemViewFlowAds.setOnClickListener(v -> IntentG4Mall());
        itemViewFlowDisplay.setOnClickListener(v -> IntentG4Mall());
    }

    private void initCloudView(boolean isCommunityOrLow) {
        itemViewCloudDisplay = LayoutInflater.from(this).inflate(R.layout.item_cloud_display, null);

        tvCloudType = itemViewCloudDisplay.findViewById(R.id.tv_cloud_type);
        tvCloudExpireTime = itemViewCloudDisplay.findViewById(R.id.tvCloudExpireTime);
        tvCloudWillExpire = itemViewCloudDisplay.findViewById(R.id.tvCloudWillExpire);
        
        itemViewCloudOpen = LayoutInflater.from(this).inflate(R.layout.item_cloud_ads_open, null);

        itemViewCloudDateEncode = LayoutInflater.from(this).inflate(R.layout.item_cloud_ads_data_encode, null);

        itemViewCloudPreventLoss = LayoutInflater.from(this).inflate(R.layout.item_cloud_ads_prevent_loss, null);

        itemViewCloudConvenient = LayoutInflater.from(this).inflate(R.layout.item_cloud_ads_convenient, null);

        itemViewCloudExpansion = LayoutInflater.from(this).inflate(R.layout.item_cloud_ads_expansion, null);

        List<View> bannerViewList = new ArrayList<>();


        if (isCommunityOrLow) {
            bannerViewList.add(itemViewCloudDisplay );
        } else {
            bannerViewList.add(itemViewCloudOpen);

            bannerViewList.add(itemViewCloudDateEncode);

            bannerViewList.add(itemViewCloudPreventLoss);

            bannerViewList.add(itemViewCloudConvenient);

            bannerViewList.add(itemViewCloudExpansion);
        }



        mViewBinding.viewPagerCloud.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateCloudIndicators(position);

            }
        });

        BannerAdapter bannerAdapter = new BannerAdapter(bannerViewList);
        mViewBinding.viewPagerCloud.setAdapter(bannerAdapter);
        setupCloudIndicators(bannerViewList.size());

        if (autoCloudScrollHandler != null) {
            autoCloudScrollHandler.removeCallbacksAndMessages(null);
        }

        autoCloudScrollHandler = new Handler(Looper.getMainLooper());
        autoCloudScrollRunnable = new Runnable() {
            @Override
            public void run() {
                int currentItem = mViewBinding.viewPagerCloud.getCurrentItem();
                int nextItem = currentItem + 1;

                if (nextItem >= bannerViewList.size()) {
                    nextItem = 0;
                }

                mViewBinding.viewPagerCloud.setCurrentItem(nextItem, true);

                autoCloudScrollHandler.postDelayed(this, 5000);
            }
        };

        if (autoCloudScrollHandler != null) {
            autoCloudScrollHandler.postDelayed(autoCloudScrollRunnable, 5000);
        }

        itemViewCloudDisplay.setOnClickListener(view -> IntentCloudMall());

        itemViewCloudOpen.setOnClickListener(v -> IntentCloudMall());

        itemViewCloudDateEncode.setOnClickListener(v -> IntentCloudMall());

        itemViewCloudExpansion.setOnClickListener(v -> IntentCloudMall());

        itemViewCloudPreventLoss.setOnClickListener(v -> IntentCloudMall());

        itemViewCloudConvenient.setOnClickListener(v -> IntentCloudMall());
    }

    private void disPlayFlow(CwUserClient.OwnerTrafficInfoResponse.OwnerTrafficInfoData data) {

        String surplusFlow = data.getSurplusFlow();

        data.getUnusedPackage();

        String totalFlow = data.getTotalFlow();

        float totalFlowFloat = Float.parseFloat(totalFlow);

        String expiryDate = data.getExpiryDate();

        if (TextUtils.isEmpty(surplusFlow)) {
            surplusFlow = "0";
        }

        int flow = Integer.valueOf(surplusFlow.split("\\.")[0]);


        data.getAlmostExpired();
        int expiryDateVisible = data.getExpiryDateVisible();
        int surplusVisible = data.getSurplusVisible();


        if (surplusVisible == 1) { // 正常
            tvFlowRemaining.setText(flow + "M");

        } else if (surplusVisible == 2) {// 即将用完变红

            tvFlowRemaining.setText(flow + "M");

            tvFlowRemaining.setTextColor(getResources().getColor(R.color.ads_color));
            tvFlowWillExpire.setVisibility(View.VISIBLE);
            tvFlowWillExpire.setText("即将到期");
            tvFlowWillExpire.setTextColor(getResources().getColor(R.color.ads_color));

        }


        if (expiryDateVisible == 1) { // 正常
            tvDueTo.setText(expiryDate);
            tvFlowWillExpire.setVisibility(View.INVISIBLE);

        } else if(expiryDateVisible == 2) { // 即将到期变红
            tvDueTo.setText(expiryDate);

            tvDueTo.setTextColor(getResources().getColor(R.color.ads_color));
            tvFlowWillExpire.setVisibility(View.VISIBLE);
            tvFlowWillExpire.setText("即将到期");
            tvFlowWillExpire.setTextColor(getResources().getColor(R.color.ads_color));
        }else if (expiryDateVisible == 99) {
            tvDueTo.setText(expiryDate);

            tvDueTo.setTextColor(getResources().getColor(R.color.ads_color));
            tvFlowWillExpire.setVisibility(View.VISIBLE);
            tvFlowWillExpire.setText("已到期");
            tvFlowWillExpire.setTextColor(getResources().getColor(R.color.ads_color));
        }



        if (TextUtils.isEmpty(expiryDate))  {
            tvFlowWillExpire.setVisibility(View.VISIBLE);
            tvFlowWillExpire.setText("已到期");
            tvFlowWillExpire.setTextColor(getResources().getColor(R.color.ads_color));
            tvDueTo.setText("已过期");
            tvDueTo.setTextColor(getResources().getColor(R.color.ads_color));
            tvFlowRemaining.setText("0M");
        }

        if (totalFlowFloat < 0) {// 手机畅享
            isEnjoyPkg = (int) totalFlowFloat;
            mCurrentDevice.enjoyPackage = isEnjoyPkg;

            tvFlowWillExpire.setVisibility(View.GONE);
            tvFlowRemaining.setText("手机畅享");

            int remainOnlineMonitoringTime = data.getOnlineMonitoringTime();
            g4FlowDelayHandler.removeCallbacksAndMessages(null);
            //倒计时定时器
            if (mCurrentDevice.netWorkType == 2) {
                g4FlowDelayHandler.postDelayed(() -> {
                    showEyeProtectDialog(remainOnlineMonitoringTime);
                }, remainOnlineMonitoringTime * 1000L);
            }
        }
    }

    private void IntentCloudMall() {
        String devName = mCurrentDevice.titleName;

        String url = "";
        if(mCurrentDevice.devType == 1)  {
            String s = mCurrentDevice.password + "@" + mCurrentDevice.username;
            url = FlavorConstants.OWNER_H5MALL_DOMAIN + "/h5mall/cloudStorage/product?openId=" + loginbackInfo.getOpenId +
                    "&iotId=" + mCurrentDevice.uid +"&Authorization=" + "YOUR_CLIENT_ID" + "&AnjToken=" + loginbackInfo.getAccessToken + "&deviceId=" +
                            s + "&deviceName=" + devName + "&clientId=" + "YOUR_CLIENT_ID";
        } else {
            String s = mCurrentDevice.uid + "@aiot_";
            url = FlavorConstants.OWNER_H5MALL_DOMAIN + "/h5mall/cloudStorage/product?openId=" + loginbackInfo.getOpenId +
                    "&iotId=" + "" +"&Authorization=" + "YOUR_CLIENT_ID" + "&AnjToken=" + loginbackInfo.getAccessToken + "&deviceId=" +
                            s + "&deviceName=" + devName + "&clientId=" + "YOUR_CLIENT_ID";
        }

        Intent intent = new Intent(LivePlayerActivity.this, CloudStorageActivity.class);
        intent.putExtra("ARG_URL", url);
        intent.putExtra("ARG_TITLE", "");
        ActivityUtils.startActivity(intent);
    }
    private void IntentG4Mall() {
        if(isThirdCard) {
            String wechatId = "";
            if (P2PDefines.APP_CUSTOM_TYPE_AC18PRO == 0) {
                wechatId = "YOUR_WECHAT_APP_ID_1";
            } else if (P2PDefines.APP_CUSTOM_TYPE_FN == 0) {
                wechatId = "YOUR_WECHAT_APP_ID_2";
            }
            if (isThirdPlatfromType.equals("h5mall")) {
                CwUserClient.ThirdPartyCardH5MallBean.DataDTO.ThirdDataDTO data = new CwUserClient.ThirdPartyCardH5MallBean.DataDTO.ThirdDataDTO();
                data.setRedirectPath(xcxPath);
                data.setType(isThirdPlatfromType);
                ThirdPartyCardActivity.startActivity(this, data, wechatId, isThirdPlatfromType);
            } else {
                CwUserClient.ThirdPartyCardBean.DataDTO.ThirdDataDTO data = new CwUserClient.ThirdPartyCardBean.DataDTO.ThirdDataDTO();
                data.setUserName(xcxUserName);
                data.setPath(xcxPath);
                data.setType(isThirdPlatfromType);
                ThirdPartyCardActivity.startActivity(this, data, wechatId, isThirdPlatfromType);
            }
        } else {

                String deviceId = "";

                if(mCurrentDevice.devType == 1) {
                    String passwordPrefix = "";

                    if (!TextUtils.isEmpty(iccid)) {
                        passwordPrefix = mCurrentDevice.password;
                        String s = passwordPrefix + "@" + mCurrentDevice.username;
                        deviceId = s;
                    }
                }else {
                    String username_prefix = "";
                    if (!TextUtils.isEmpty(iccid)) {
                        username_prefix = iccid;
                        String s = username_prefix + "@aiot_";
                        deviceId = s;
                    }
                }
                String newiccid = iccid;
                // ICCIDs starting with 898603 or 898611 are cut to 19 characters, all others to 20
                String regexStr = "^(8986)(03|11).*$";
                if(RegexUtils.isMatch(regexStr, iccid)) {
                    if (iccid.length() > 19) {
                        newiccid = iccid.substring(0, 19);
                    }
                } else if (iccid != null && iccid.length() > 20) {
                    newiccid = iccid.substring(0, 20);
                }
                String url = FlavorConstants.OWNER_H5MALL_DOMAIN + "/h5mall/traffic4g/info?openId=" + loginbackInfo.getOpenId +
                        "&iccid=" + newiccid +"&Authorization=" + "YOUR_CLIENT_ID" + "&AnjToken=" + loginbackInfo.getAccessToken + "&deviceId=" +
                        deviceId + "&clientId=" + "YOUR_CLIENT_ID" ;



                Intent intent = new Intent(LivePlayerActivity.this, FlowManageMentActivity.class);
                intent.putExtra("ARG_URL", url);
                intent.putExtra("ARG_REFRESH", "-1");
                intent.putExtra("ARG_TITLE", "");
                ActivityUtils.startActivity(intent);

        }
    }

    private void splitPlayer(int windowMode, DeviceManager.Device devInfo) {

        this.mMode = windowMode;
        mCurrentMode = mMode;

        if (lastViewHolder != null) {
            livePlayerVpAdapter.handlePageDetach(lastViewHolder, mViewBinding.vpLivePlayer.getCurrentItem());
        }


        int newPos  = 0;
        if(mMode == 4) {
            livePlayerVpAdapter.changeMode(mMode);

            newPos = mViewModel.focusDeviceIndexLiveData.getValue() / 4;
        } else {

            livePlayerVpAdapter.changeMode(mMode);


            newPos = getCurrentSelectedIndex(realDevices, devInfo);

        }
        setCurrentPage(newPos);

    }

    private RecyclerView.ViewHolder findViewHolderAtPosition(int position) {
        if (position < 0) {
            return null;
        }

        View child = mViewBinding.vpLivePlayer.getChildAt(0);
        if (child instanceof RecyclerView) {
            return ((RecyclerView) child).findViewHolderForAdapterPosition(position);
        }

        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //正常竖屏模式
            isFullScreen = false;
            StatusBarUtil.showSystemUI(this);
            autoFlowScrollHandler = new Handler(Looper.getMainLooper());
            autoFlowScrollHandler.postDelayed(autoFlowScrollRunnable, 5000);

            autoCloudScrollHandler = new Handler(Looper.getMainLooper());
            autoCloudScrollHandler.postDelayed(autoCloudScrollRunnable, 5000);
            initPortLayoutView();

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            /** Switch from portrait to landscape mode to full screen */
            // 横屏模式
            isFullScreen = true;
            StatusBarUtil.hideSystemUI(this);
            if (autoFlowScrollHandler != null) {
                autoFlowScrollHandler.removeCallbacksAndMessages(null);
            }
            if (autoCloudScrollHandler != null) {
                autoCloudScrollHandler.removeCallbacksAndMessages(null);
            }

            initLandLayoutView();

        }
        handleOnConfigurationChanged();
    }

    private void handleOnConfigurationChanged() {
        mViewBinding.vpLivePlayer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mViewBinding.vpLivePlayer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if(mMode == 1) {
                    // holder is null (or still the quad page) while the pager has not laid the page out
                    if (!(holder instanceof LivePlayerVpAdapter.SinglePlayerViewHolder)) return;
                    LivePlayerVpAdapter.SinglePlayerViewHolder singlePlayerViewHolder = (LivePlayerVpAdapter.SinglePlayerViewHolder) holder;
                    if(singlePlayerViewHolder.playerView != null) {
                        singlePlayerViewHolder.playerView.onPlayerOnSizeChange();
                    }
                } else {
                    LivePlayerVpAdapter.QuadPlayerViewHolder quadPlayerViewHolder = (LivePlayerVpAdapter.QuadPlayerViewHolder) holder;
                    if(quadPlayerViewHolder != null) {
                        if(quadPlayerViewHolder.playerView0 != null) {
                            quadPlayerViewHolder.playerView0.onPlayerOnSizeChange();
                        }
                        if(quadPlayerViewHolder.playerView1 != null) {
                            quadPlayerViewHolder.playerView1.onPlayerOnSizeChange();
                        }
                        if(quadPlayerViewHolder.playerView2 != null) {
                            quadPlayerViewHolder.playerView2.onPlayerOnSizeChange();
                        }
                        if(quadPlayerViewHolder.playerView3 != null) {
                            quadPlayerViewHolder.playerView3.onPlayerOnSizeChange();
                        }
                    }
                }

            }
        });
    }

    private void initPortLayoutView() {

        int iconColor = Color.BLACK;
        ColorStateList iconTintList = ColorStateList.valueOf(iconColor);
        mViewBinding.mainToolbarIvLeft.setIconTint(iconTintList);

        int color = getResources().getColor(R.color.black);

        mViewBinding.toolbarTitle.setTextColor(color);

        // Pending hide callbacks are dropped first, so a delayed hide queued in landscape cannot
        // fire after the portrait bars are shown.
        hideActionBarHandler.removeCallbacksAndMessages(null);
        isShowOperationActionBar = true;
        isShowOperationActionBar2 = false;
        // All child views are removed and re-added with new ConstraintLayout params, so any view
        // not re-added below is dropped from the layout until the next rebuild. The landscape
        // rebuild leaves out the ads, log panel, PTZ panel and bottom bar in the same way.
        mViewBinding.rootView.removeAllViews();

        showVideoActionBar2(isShowOperationActionBar2);

        ConstraintLayout.LayoutParams params1 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(this, 48));
        mViewBinding.mainToolbar.setBackgroundColor(getResources().getColor(R.color.white));
        params1.topToTop = mViewBinding.rootView.getId();
        mViewBinding.rootView.addView(mViewBinding.mainToolbar, params1);

        float screenWidth = com.framework.common_lib.util.ScreenUtils.getScreenWidth(this);
        // The video area is kept at 16:9 of the screen width, so a width of 1080 gives a height of
        // 607.
        int portraitHeight = (int) (screenWidth * 9 / 16.0f);
        ConstraintLayout.LayoutParams params2 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                portraitHeight);
        mViewBinding.vpLivePlayerContainer.setBackgroundColor(getResources().getColor(R.color.black));
        params2.topToBottom = mViewBinding.mainToolbar.getId();
        mViewBinding.rootView.addView(mViewBinding.vpLivePlayerContainer, params2);

        ConstraintLayout.LayoutParams params3 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(this, 48));
        // The wave animation is anchored to the top of the control bar, so it overlaps the bottom
        // of the video area.
        params3.bottomToTop = mViewBinding.llFuctionCtrl.getId();
        mViewBinding.rootView.addView(mViewBinding.lineWaveAnimation, params3);

        ConstraintLayout.LayoutParams params4 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(this, 48));
        mViewBinding.llFuctionCtrl.setBackgroundColor(getResources().getColor(R.color.black));
        //设置padding
        mViewBinding.llFuctionCtrl.setPadding(0, ScreenUtils.dpToPx(this, 2), 0, ScreenUtils.dpToPx(this, 2));
        params4.topToBottom = mViewBinding.vpLivePlayerContainer.getId();
        // The bottom is left unconstrained, so the control bar hangs from the video container at a
        // fixed 48dp instead of stretching.
        params4.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        mViewBinding.rootView.addView(mViewBinding.llFuctionCtrl, params4);

        ConstraintLayout.LayoutParams params5 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params5.bottomToTop = mViewBinding.llFuctionCtrl.getId();
        mViewBinding.rootView.addView(mViewBinding.llBubbleSeekbar, params5);

        ConstraintLayout.LayoutParams paramsElecZoom = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        paramsElecZoom.bottomToTop = mViewBinding.llBubbleSeekbar.getId();
        mViewBinding.rootView.addView(mViewBinding.llShowEleZoom, paramsElecZoom);


        ConstraintLayout.LayoutParams params6 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params6.topToBottom = mViewBinding.llFuctionCtrl.getId();
        mViewBinding.rootView.addView(mViewBinding.llAds, params6);

        // A height of 0 with both top and bottom constraints fills the space between llAds and
        // bottomNavigationBar. params8 and params9 claim the same region, so these three panels
        // overlap, and the one added last draws on top.
        ConstraintLayout.LayoutParams params7 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                0);

        mViewBinding.clPrintLog.setBackgroundColor(Color.parseColor("#f0f2f1"));
        params7.topToBottom = mViewBinding.llAds.getId();
        params7.leftToLeft = mViewBinding.rootView.getId();
        params7.rightToRight = mViewBinding.rootView.getId();
        params7.bottomToTop = mViewBinding.bottomNavigationBar.getId();
        mViewBinding.rootView.addView(mViewBinding.clPrintLog, params7);


        ConstraintLayout.LayoutParams params8 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                0);

        mViewBinding.ptzAllFunction.setBackgroundColor(Color.parseColor("#f0f2f1"));
        params8.topToBottom = mViewBinding.llAds.getId();
        params8.leftToLeft = mViewBinding.rootView.getId();
        params8.rightToRight = mViewBinding.rootView.getId();
        params8.bottomToTop = mViewBinding.bottomNavigationBar.getId();
        mViewBinding.rootView.addView(mViewBinding.ptzAllFunction, params8);


        ConstraintLayout.LayoutParams params88 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);

        mViewBinding.nvrAllDev.setBackgroundColor(Color.parseColor("#f0f2f1"));
        // This margin is in raw pixels, not dp.
        params88.rightMargin= 15;
        params88.topToBottom = mViewBinding.llAds.getId();
        params88.leftToRight = mViewBinding.ptzAllFunction.getId();
        params88.rightToRight = mViewBinding.rootView.getId();
        params88.bottomToTop = mViewBinding.bottomNavigationBar.getId();
        mViewBinding.rootView.addView(mViewBinding.nvrAllDev, params88);


        ConstraintLayout.LayoutParams params9 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                0);
        mViewBinding.rlTalkVertical.setBackgroundColor(Color.parseColor("#f0f2f1"));
        params9.topToBottom = mViewBinding.llAds.getId();
        params9.leftToLeft = mViewBinding.rootView.getId();
        params9.rightToRight = mViewBinding.rootView.getId();
        params9.bottomToTop = mViewBinding.bottomNavigationBar.getId();
        mViewBinding.rootView.addView(mViewBinding.rlTalkVertical, params9);

        ConstraintLayout.LayoutParams params66 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        mViewBinding.bottomNavigationBar.setBackgroundColor(getResources().getColor(R.color.white));
        mViewBinding.bottomNavigationBar.setGravity(Gravity.CENTER_VERTICAL);
        mViewBinding.bottomNavigationBar.setOrientation(LinearLayout.HORIZONTAL);
        mViewBinding.bottomNavigationBar.setPadding(0, ScreenUtils.dpToPx(this, 4), 0, 0);
        params66.bottomToBottom = mViewBinding.rootView.getId();
        mViewBinding.rootView.addView(mViewBinding.bottomNavigationBar, params66);
        // The talk button is shown only in the landscape layout.
        mViewBinding.btnTalk.setVisibility(View.GONE);


    }


    @SuppressLint("ClickableViewAccessibility")
    private void initLandLayoutView() {

        int iconColor = Color.WHITE;
        ColorStateList iconTintList = ColorStateList.valueOf(iconColor);
        mViewBinding.mainToolbarIvLeft.setIconTint(iconTintList);

        int color = getResources().getColor(R.color.white);

        mViewBinding.toolbarTitle.setTextColor(color);

        isShowOperationActionBar = false;
        isShowOperationActionBar2 = true;

        DisplayMetrics dm = new DisplayMetrics();
        //获取当前Activity的showUIView
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //获取当前Activity的showUIView的宽高
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        //获取当前的屏幕的宽高等数据
        float density1 = getResources().getDisplayMetrics().density;
        float density2 = getResources().getDisplayMetrics().density;

        showVideoActionBar2(isShowOperationActionBar2);


        mViewBinding.rootView.removeAllViews();


        ConstraintLayout.LayoutParams params2 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT);
        // The container height is set to the screen height in pixels, and the landscape overlays
        // below are sized from it. For example, with a height of 1080 the talk pad is 540x540, the
        // zoom bar is 324 tall by 97 wide, and the preset pad is 432x432.
        params2.height = com.framework.common_lib.util.ScreenUtils.getScreenHeight(this);
        mViewBinding.vpLivePlayerContainer.setBackgroundColor(getResources().getColor(R.color.black));
        mViewBinding.rootView.addView( mViewBinding.vpLivePlayerContainer, params2);


        ConstraintLayout.LayoutParams params1 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(this, 48));
        // params2.width is MATCH_PARENT, so the toolbar also spans the parent.
        params1.width = params2.width;
        mViewBinding.mainToolbar.setBackgroundResource(R.drawable.ipc_topbar_gradient_to_bottom);
        params1.topToTop = mViewBinding.vpLivePlayerContainer.getId();
        mViewBinding.rootView.addView(mViewBinding.mainToolbar, params1);



        ConstraintLayout.LayoutParams params3 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(this, 48));
        params3.bottomToTop = mViewBinding.llFuctionCtrl.getId();
        mViewBinding.rootView.addView(mViewBinding.lineWaveAnimation, params3);



        ConstraintLayout.LayoutParams paramsTalk = new ConstraintLayout.LayoutParams(0, 0);
        paramsTalk.height = (int) (params2.height * 0.5f);
        // Width is set equal to height so the talk pad stays square.
        paramsTalk.width = paramsTalk.height;
        paramsTalk.rightToRight = mViewBinding.vpLivePlayerContainer.getId();
        paramsTalk.bottomToBottom = mViewBinding.vpLivePlayerContainer.getId();
        mViewBinding.rootView.addView(mViewBinding.rlTalkLandscape, paramsTalk);


        ConstraintLayout.LayoutParams paramsZoom = new ConstraintLayout.LayoutParams(0, 0);
        paramsZoom.height = (int) (params2.height * 0.3f);
        // The zoom bar width is 30% of its own height, giving a narrow vertical strip.
        paramsZoom.width = (int) (paramsZoom.height * 0.3f);
        paramsZoom.topToTop = mViewBinding.vpLivePlayerContainer.getId();
        paramsZoom.bottomToBottom = mViewBinding.vpLivePlayerContainer.getId();
        paramsZoom.rightToRight = mViewBinding.vpLivePlayerContainer.getId();
        int paddingLandRight = ScreenUtils.dpToPx(this, 30);
        paramsZoom.rightMargin = paddingLandRight;
        mViewBinding.rootView.addView(mViewBinding.rlZoomLandscape, paramsZoom);

        // The zoom bar is shown only when the device supports scaling.
        if (supportScale) {
            mViewBinding.rlZoomLandscape.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.rlZoomLandscape.setVisibility(View.GONE);
        }


        ConstraintLayout.LayoutParams params4 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ScreenUtils.dpToPx(this, 48));
        mViewBinding.llFuctionCtrl.setBackgroundResource(R.drawable.ipc_topbar_gradient_to_bottom);
        mViewBinding.llFuctionCtrl.setPadding(0, ScreenUtils.dpToPx(this, 2), 0, ScreenUtils.dpToPx(this, 2));
        params4.bottomToBottom = mViewBinding.vpLivePlayerContainer.getId();
        params4.leftToLeft = mViewBinding.vpLivePlayerContainer.getId();
        params4.rightToRight = mViewBinding.vpLivePlayerContainer.getId();
        // The half-screen width overrides WRAP_CONTENT, and the left and right constraints center
        // the bar over the video.
        params4.width = (int) (com.framework.common_lib.util.ScreenUtils.getScreenWidth(this) / 2f);
        mViewBinding.rootView.addView(mViewBinding.llFuctionCtrl, params4);


        ConstraintLayout.LayoutParams paramsPre = new ConstraintLayout.LayoutParams(0, 0);
        paramsPre.height = (int) (params2.height * 0.4f);
        paramsPre.width = paramsPre.height;
        paramsPre.topToTop = mViewBinding.vpLivePlayerContainer.getId();
        paramsPre.bottomToBottom = mViewBinding.vpLivePlayerContainer.getId();
        paramsPre.leftToLeft = mViewBinding.vpLivePlayerContainer.getId();
        int paddingLandLeft = ScreenUtils.dpToPx(this, 60);
        paramsPre.leftMargin = paddingLandLeft;
        mViewBinding.rootView.addView(mViewBinding.fullPpanControlView, paramsPre);

        // The PTZ pad needs both flags; either one alone hides it.
        if (supportPtzCtrl && supportAllCtrl) {
            mViewBinding.fullPpanControlView.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.fullPpanControlView.setVisibility(View.GONE);
        }

        mViewBinding.btnTalk.setVisibility(View.VISIBLE);

    }

    private void initPlayer() {
        prePointAdapter = new PrePointSetAdapter(this);
        // Presets are laid out as a vertical grid with 4 columns.
        mViewBinding.prePointLayout.gridViewPrePoint.setLayoutManager(new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false));
        mViewBinding.prePointLayout.gridViewPrePoint.setAdapter(prePointAdapter);


        // If the list is null, only the preset grid is set up and the pager gets no adapter.
        if (realDevices != null) {
            // 创建 ViewPager2 的适配器
            livePlayerVpAdapter = new LivePlayerVpAdapter(this, realDevices, mMode, mViewBinding.vpLivePlayer, mViewModel.focusDeviceIndexLiveData);

            mViewBinding.vpLivePlayer.setAdapter(livePlayerVpAdapter);
            // The pager is moved to the selected page before the focus index is published, so
            // observers of focusDeviceIndexLiveData always see a page that is already current.
            int pos = getCurrentSelectedIndex(realDevices, mCurrentDevice);

            setCurrentPage(pos);



            // LiveData.setValue must run on the main thread.
            mViewModel.focusDeviceIndexLiveData.setValue(pos);
        } else {
            Log.e(TAG, "initPlayer: realDevices is null");
        }
    }


    /**
     * This logs one line per device and does nothing for a null list.
     */
    private void printDataSet(List<DeviceManager.Device> realDevices) {
        if (realDevices != null) {
            for (int i = 0; i < realDevices.size(); i++) {
                DeviceManager.Device device = realDevices.get(i);
                Log.d(TAG, "initData: "
                        + device.timeZone
                        + device.titleName
                        + ",-->" + device.channelCounts
                        + "," + device.channelNumber
                        + "," + device.uid
                        + ",devType=" + device.devType
                        + ",status=" + device.status
                        + ",isNvr=" + device.isNVR
                        + ",isRealData=" + device.isRealDevice
                        + ",isNvrNoAddPlaySubDevice=" + device.isNvrNoAddPlaySubDevice
                );
            }

        }
    }

    /**
     * 处理当前页面, 就是之前或者现在需要拉流的页面
     */
    private void handleCurrentPage(int index, boolean isTalk) {
        // mCurrentDevice must be non-null here. Devices with devType 1 hang up through
        // liveIntercom, and every other type goes through stopTalking.
        if (mCurrentDevice.devType == 1) {
            //挂断对讲
            if (liveIntercom != null) {
                liveIntercom.stop();
            }
        } else {
            stopTalking();

        }
        mViewBinding.rlTalkVertical.setVisibility(View.GONE);
        // Talk UI state is reset to idle before the new page starts playing, so a call on the
        // previous page does not carry over.
        liveTalkPhoneImgLevel = 0;
        showOnCallState(false);

        mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
        mViewBinding.lineWaveAnimation.stopRecord();
        isTalkState = false;

        // The holder is null if the pager has not laid out this page yet, and then no playback is
        // started here.
        holder = findViewHolderAtPosition(index);
        if (holder != null) {
            handlePageAttached(holder, index);
        }
    }

    /**
     * 页面显示时调用的方法
     */
    private void handlePageAttached(RecyclerView.ViewHolder viewHolder, int index) {
        // Out-of-range indexes are ignored. This needs livePlayerVpAdapter to be set, which
        // initPlayer only does when realDevices is non-null.
        if (index >= 0 && index < livePlayerVpAdapter.getItemCount()) {
            if (viewHolder == null) {
                return;
            }

            // Only single and quad holders start playback; any other holder type is left
            // untouched.
            if (viewHolder instanceof LivePlayerVpAdapter.SinglePlayerViewHolder) {

                LivePlayerVpAdapter.SinglePlayerViewHolder viewHolderSingle = (LivePlayerVpAdapter.SinglePlayerViewHolder) viewHolder;
                viewHolderSingle.bind(index);
                viewHolderSingle.startPlayback();
            } else if (viewHolder instanceof LivePlayerVpAdapter.QuadPlayerViewHolder) {

                LivePlayerVpAdapter.QuadPlayerViewHolder quadViewHolder = (LivePlayerVpAdapter.QuadPlayerViewHolder) viewHolder;
                quadViewHolder.bind(index);
                quadViewHolder.startAllSubPlaybacks(index);
                // The quad page outlines the sub-view at the current focus index.
                quadViewHolder.showBoundLine(mViewModel.focusDeviceIndexLiveData.getValue());
            }
        }
    }

    private void updateCurrentDevicePropertyToView() {
        clickCount = 0;
        if (mCurrentDevice.devType == 2 && mCurrentDevice.isNVR) {
            // The channel is shown 1-based, so channelNumber 0 is titled "[CH1]".
            mViewBinding.toolbarTitle.setText(mCurrentDevice.titleName + "[CH" + (mCurrentDevice.channelNumber + 1) + "]");
        } else if (mCurrentDevice.isNVR) {
            mViewBinding.toolbarTitle.setText(mCurrentDevice.titleName + "[CH" + (mCurrentDevice.channelNumber + 1) + "]");
        } else {
            mViewBinding.toolbarTitle.setText(mCurrentDevice.titleName);
        }
        if (mCurrentDevice != null) {
            if (mCurrentDevice.getStreamVideoQuality(mCurrentDevice.channelNumber) == 2) {
                if (ExtraFunc.GetPlang() == 1) {
                    mViewBinding.btnStreamSwitch.setImageResource(R.drawable.btn_hd_icon_cn);
                } else {
                    mViewBinding.btnStreamSwitch.setImageResource(R.drawable.btn_hd_icon_en);
                }

            } else {
                if (ExtraFunc.GetPlang() == 1) {
                    mViewBinding.btnStreamSwitch.setImageResource(R.drawable.btn_low_icon_cn);
                } else {
                    mViewBinding.btnStreamSwitch.setImageResource(R.drawable.btn_low_icon_en);
                }
            }
        }
        if (mCurrentDevice.devType == 1) {
            if (mCurrentDevice.supportTwolens_stitch) {
                if (mCurrentDevice.playerView != null) {
                    mCurrentDevice.playerView.scaleMode(0);
                }
            } else {
                if (mCurrentDevice.playerView != null) {
                    mCurrentDevice.playerView.scaleMode(1);
                }
            }
            if (mCurrentDevice.playerView != null) {
                LivePlayerView livePlayerView = (LivePlayerView) mCurrentDevice.playerView.getPlayer();
                if (livePlayerView != null && livePlayerView.getPlayer() != null) {
                    livePlayerView.getPlayer().audioFocus();
                }
            }
        }
        // Alarm deployment is allowed on own devices, or on shared ones only if this channel is
        // permitted.
        mViewBinding.btnDeloyAlarm.setEnabled(!mCurrentDevice.sharedByOther || isShareChannelPermit(mCurrentDevice.channelNumber));
        checkPlayerMuteState(mCurrentDevice);
        if (mCurrentDevice.isNVR) {
            mViewBinding.nvrAllDev.setVisibility(View.VISIBLE);
            if (mCurrentDevice.devType == 1) {
                // Only devType 1 NVR channels take a cached device time zone. Without one, they
                // fall back to the phone's zone.
                mCurrentDevTimeZone = CwUserClientData.devTimeZone.get(mCurrentDevice.uid);
                if (mCurrentDevTimeZone == null) {
                    // Fall back to the phone's zone, encoded as minutes counted from UTC-12
                    long offset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
                    int minute = (int) (offset / 1000 / 60);
                    int hour = minute / 60 + 12;
                    // Java's % keeps the sign, so negative offsets still work: for -3:30, minute =
                    // -210, hour = -3 + 12 = 9 and realMinute = -30, giving 9 * 60 - 30 = 510.
                    int realMinute = minute % 60;
                    realMinute = hour * 60 + realMinute;
                    mCurrentDevice.timeZone = realMinute;
                } else {
                    mCurrentDevice.timeZone = mCurrentDevTimeZone;
                }
            }
            mViewBinding.llLowPower.setVisibility(View.GONE);
            mViewBinding.llLenCover.setVisibility(View.GONE);
            mViewBinding.tvAddPrePoint.setVisibility(View.GONE);
            mViewBinding.ptzCtrlLayout.tvResetPtz.setVisibility(View.GONE);
            mViewBinding.ptzCtrlLayout.llDirectSpeech.setVisibility(View.GONE);
            mViewBinding.prePointLayout.afFivePresetLayout.setVisibility(View.GONE);
            mViewBinding.prePointLayout.afFourPresetLayout.setVisibility(View.GONE);
            mViewBinding.prePointLayout.presetLayout.setVisibility(View.VISIBLE);
            mViewBinding.prePointLayout.btnPresetDel.setVisibility(View.GONE);
            mViewBinding.llAds.setVisibility(View.GONE);
            // Tabs are rebuilt from scratch each time the device view is refreshed.
            mViewBinding.ptzTabBar.removeAllTabs();
            TabLayout.Tab[] tabs = new TabLayout.Tab[tabTitleArray.length];
            for (int i = 0; i < tabTitleArray.length; i++) {
                tabs[i] = mViewBinding.ptzTabBar.newTab().setText(tabTitleArray[i]);
            }
            // The listener is added before any tab, because adding the first tab to an emptied
            // TabLayout selects it and fires onTabSelected, which shows that tab's content.
            mViewBinding.ptzTabBar.addOnTabSelectedListener(new OnTabSelectedSimpleListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    showTabContent(tab);
                }
            });
            mViewBinding.ptzTabBar.setVisibility(View.VISIBLE);
            // Only the first two titles become tabs here; the third title is never added for NVR
            // channels.
            mViewBinding.ptzTabBar.addTab(tabs[0]);
            mViewBinding.ptzTabBar.addTab(tabs[1]);
            mViewBinding.ptzTabBar.selectTab(mViewBinding.ptzTabBar.getTabAt(0));
            mViewBinding.btnMsg.setVisibility(View.GONE);
            mViewBinding.btnDeloyAlarm.setVisibility(View.VISIBLE);
            mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
            getNvrCaps();
            getDeviceSharePermission();
            showSetView();
            getPrePointPic();

        } else {
            getIpcProperties();
            mViewBinding.btnMsg.setVisibility(View.VISIBLE);
            mViewBinding.btnDeloyAlarm.setVisibility(View.GONE);
			// The SD card check runs only for non-NVR devices.
			formatSdCard();
            mViewBinding.nvrAllDev.setVisibility(View.GONE);
            // When no capabilities are loaded yet, the cloud and flow panels are hidden and the
            // cached "IpcAllCaps" value for this uid is used instead.
            if (TextUtils.isEmpty(mCurrentDevice.allCaps)) {
                mViewBinding.flCloud.setVisibility(View.GONE);
                mViewBinding.flFlow.setVisibility(View.GONE);
                mCurrentDevice.allCaps = DevicePreferences.getString(this, mCurrentDevice.uid, "IpcAllCaps");
            }
            if (mCurrentDevice.devType == 2) {
                // The control object is created once and then reused, keeping the uid it was built
                // with. formatSdCard follows the same rule.
                if (mCtrl == null) {
                    mCtrl = new LanSettingCtrl(mCurrentDevice.uid, 0, "", "");
                }
                mCtrl.P2PSystemControl(mCurrentDevice, 1020, null);
            }
            // 4G support is read from per-device preferences and defaults to false.
            support4G = DevicePreferences.getBoolean(P2PApplication.getInstance(), mCurrentDevice.uid, "support4G", false);
            if (TextUtils.isEmpty(iccid)) {
                iccid = DevicePreferences.getString(this, mCurrentDevice.uid, "iccid_g4");
            }
            // This is checked again because the cached capabilities may also be empty. In that
            // case no flow, cloud or zoom setup happens.
            if (TextUtils.isEmpty(mCurrentDevice.allCaps)) {
                mViewBinding.flCloud.setVisibility(View.GONE);
            } else {
                // The traffic panel needs both a known ICCID and 4G support.
                if (!TextUtils.isEmpty(iccid) && support4G) {
                    mViewBinding.flFlow.setVisibility(View.VISIBLE);
                    requestTraffic();
                } else {
                    mViewBinding.flFlow.setVisibility(View.GONE);
                }
                if (mCurrentDevice != null) {
                    // Cloud info is fetched only for devices without 4G; 4G devices hide the cloud
                    // panel.
                    if (!support4G) {
                        getCloudInfo();
                    } else {
                        mViewBinding.flCloud.setVisibility(View.GONE);
                    }
                } else {
                    mViewBinding.flCloud.setVisibility(View.GONE);
                }
                // The zoom bar is shown only for an online device whose flags report electronic or
                // digital zoom after magnification runs.
                if(mCurrentDevice.isOnline()) {
                    magnification(mCurrentDevice);
                    if (isSupportEleZoom || isSupportDigitZoom) {
                        resetTime();
                        ToggleViewOutBound.resetView(mViewBinding.llBubbleSeekbar, 0);
                        ToggleViewOutBound.showVisible(400L, mViewBinding.llBubbleSeekbar, null);
                    }
                }
            }
            initFlowViewGroup();
            initFlow();
            initCloudView(isOpenCloudType);
            // These steps are posted so they run after the current work on the main thread
            // finishes, once the tab bar has been laid out.
            mViewBinding.ptzTabBar.post(new Runnable() {
                @Override
                public void run() {
                    ptzOperation();
                    getDeviceSharePermission();
                    showSetView();
                }
            });
        }
    }


    private void initFlowViewGroup() {

        // Inflated with no parent, so the root's layout params are not applied until the view is
        // added to a container.
        itemViewFlowDisplay = LayoutInflater.from(this).inflate(R.layout.item_flow_display, null);
        tvDueTo = itemViewFlowDisplay.findViewById(R.id.tv_due_to);
        tvFlowRemaining = itemViewFlowDisplay.findViewById(R.id.tv_flow_remaining);
        tvFlowWillExpire = itemViewFlowDisplay.findViewById(R.id.tv_flow_will_expire);
        tvTopUp = itemViewFlowDisplay.findViewById(R.id.tvTopUp);


        itemViewFlowAds = LayoutInflater.from(this).inflate(R.layout.item_flow_ads, null);


    }
    private void formatSdCard() {
        boolean tfCardAbnormalPrompt = false;
        // The abnormal-card prompt flag is read only when loginData is loaded from the cache here.
        // If loginData was already set, the flag stays false and the 83/84/85 dialog is not shown.
        if (loginData == null) {
            loginData = CacheUtils.getObject("sp_key_loginData_obj", CwUserClient.CwLoginResponse.CwLoginData.class);
            tfCardAbnormalPrompt = loginData != null && loginData.isTFCardAbnormalPrompt();
        }
        if (mCtrl == null) {
            mCtrl = new LanSettingCtrl(mCurrentDevice.uid, 0, "", "");
        }
        int tfStatus = mCurrentDevice.tfStatus;
        // A status of -99 shows no dialog at all.
        if (tfStatus == -99) {
            return;
        }
        if (tfStatus == 2 || tfStatus == 81) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_downloading_sd_foramt, null);
            tvFormatContent = view.findViewById(R.id.tvFormatContent);
            pbDownloadingFormat = view.findViewById(R.id.pbDownloadingFormat);
            tvShowProgressFormat = view.findViewById(R.id.tvShowProgressFormat);
            tvUpdateFirmwareState = view.findViewById(R.id.tvUpdateFirmwareState);
            llFormatProgress = (RelativeLayout) view.findViewById(R.id.llFormatProgress);
            llView = (LinearLayout) view.findViewById(R.id.llView);
            tvFormatConfirm = (TextView) view.findViewById(R.id.tvFormatConfirm);
            tvFormatCancel = (TextView) view.findViewById(R.id.tvFormatCancel);
            formatDialog = new Dialog(this);
            formatDialog.setContentView(view);
            // Back and outside touches cannot close the dialog, so only its buttons dismiss it.
            formatDialog.setCancelable(false);
            formatDialog.show();
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = windowManager.getDefaultDisplay();
            int screenWidth = defaultDisplay.getWidth();
            android.view.WindowManager.LayoutParams layoutParams = formatDialog.getWindow().getAttributes();
            // Dialog width is three fifths of the screen, e.g. 1080 px wide gives 648 px.
            layoutParams.width = screenWidth * 3 / 5;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            formatDialog.getWindow().setAttributes(layoutParams);
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.WHITE);
            gd.setCornerRadius(30);
            gd.setStroke(1, Color.GRAY);
            formatDialog.getWindow().setBackgroundDrawable(gd);
            tvFormatContent.setText(getString(R.string.sd_card_exception));
            tvUpdateFirmwareState.setText("初始化存储卡");
            tvFormatConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // One counter drives both steps. The first press starts formatting and the
                    // second press hides the dialog. Further presses do nothing until
                    // updateCurrentDevicePropertyToView resets the counter to 0.
                    clickCount++;
                    if (clickCount == 1) {
                        tvFormatContent.setText("正在格式化,请稍候...");
                        llView.setVisibility(View.GONE);
                        tvFormatConfirm.setText("隐藏至后台");
                        if (mCtrl != null) {
                            // Status polling starts only when the format request reports success.
                            // The 90 s timeout below is posted either way.
                            if (mCtrl.formatStorage("sd1")) {
                                startExecutorTask();
                            }
                        }
						if(formatTimeOutHandler != null) {
							formatTimeOutHandler.postDelayed(delayedTask, 90 * 1000);
						}
                        tvUpdateFirmwareState.setText("格式化");
                        tvFormatCancel.setVisibility(View.GONE);
                    } else if (clickCount == 2) {
                        if (formatDialog != null) {
                            if (formatDialog.isShowing()) {
                                formatDialog.dismiss();
                                // Hiding stops both the polling and the pending timeout, so
                                // neither outlives the dialog.
                                stopExecutorTask();
								if(formatTimeOutHandler != null) {
									formatTimeOutHandler.removeCallbacks(delayedTask);
								}
							}
                        }
                    }
                }
            });
            // Cancel is hidden after the first confirm press, so it can only close the dialog
            // before formatting starts.
            tvFormatCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (formatDialog != null) {
                        if (formatDialog.isShowing()) {
                            formatDialog.dismiss();
                        }
                    }
                }
            });
        } else if(tfCardAbnormalPrompt && (tfStatus == 83 || tfStatus == 84 || tfStatus == 85)) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_downloading_sd_foramt, null);
            tvFormatContent = view.findViewById(R.id.tvFormatContent);
            pbDownloadingFormat = view.findViewById(R.id.pbDownloadingFormat);
            tvShowProgressFormat = view.findViewById(R.id.tvShowProgressFormat);
            tvUpdateFirmwareState = view.findViewById(R.id.tvUpdateFirmwareState);
            llFormatProgress = (RelativeLayout) view.findViewById(R.id.llFormatProgress);
            llView = (LinearLayout) view.findViewById(R.id.llView);
            tvFormatConfirm = (TextView) view.findViewById(R.id.tvFormatConfirm);
            tvFormatCancel = (TextView) view.findViewById(R.id.tvFormatCancel);
            formatDialog = new Dialog(this);
            formatDialog.setContentView(view);
            formatDialog.setCancelable(false);
            formatDialog.show();
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = windowManager.getDefaultDisplay();
            int screenWidth = defaultDisplay.getWidth();
            android.view.WindowManager.LayoutParams layoutParams = formatDialog.getWindow().getAttributes();
            layoutParams.width = screenWidth * 3 / 5;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            formatDialog.getWindow().setAttributes(layoutParams);
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.WHITE);
            gd.setCornerRadius(30);
            gd.setStroke(1, Color.GRAY);
            formatDialog.getWindow().setBackgroundDrawable(gd);
            tvUpdateFirmwareState.setText("存储卡异常");
            tvFormatContent.setText("1、请尝试格式化。 \n2、更换正常的存储卡使用。");
            tvFormatContent.setTextColor(getResources().getColor(R.color.gray_4));
            tvFormatContent.setLineSpacing(0.0f, 1.5f);
            llView.setVisibility(View.GONE);
            tvFormatConfirm.setText("我知道了");
            tvFormatCancel.setVisibility(View.GONE);
            tvFormatConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (formatDialog != null) {
                        if (formatDialog.isShowing()) {
                            formatDialog.dismiss();
                        }
                    }
                }
            });
        }
    }

    void startExecutorTask() {
        // Every 5 s, after a first 5 s delay, the executor thread only posts to the main looper,
        // so the control command itself is sent on the main thread.
        future = executor.scheduleAtFixedRate(() -> new Handler(Looper.getMainLooper()).post(() -> {
            LanSettingCtrl ctrl = mCtrl;
            if (ctrl != null) {
                ctrl.P2PSystemControl(mCurrentDevice, 1014, "");
            }
        }), 5, 5, TimeUnit.SECONDS);
    }

    void stopExecutorTask() {
        // cancel(true) stops further runs; a post already queued on the main looper still runs
        // once.
        if(future != null) future.cancel(true);
    }
    private void getIpcProperties() {
        // Only devType 2 uses the direct data channel. Other types return without touching an
        // existing channel.
        if (mCurrentDevice.devType != 2)
            return;
        // The previous channel is stopped first, so repeated calls keep at most one live channel
        // and one listener.
        if (ipcDataChannel != null) {
            stopConnect();
        }
        ipcDataChannel = new DataChannel();
        ipcDataChannel.setMetaData(mCurrentDevice.uid, mCurrentDevice.duser, mCurrentDevice.dpwd, 0, 3, 2);
        ipcDataChannel.setDataChannelListener(new DataChannelListener() {
            @Override
            public void onAuthorized(int result) {
                Log.d("LV onAuthorized", "onAuthorized:" + result);
                // Both requests go out from this callback. The version reply arrives in
                // onFirmwareVersionRsp and the property reply arrives in onIOCtrlByManu.
                ipcDataChannel.getFirmwareVersion();
                ReqGetProperty reqGetProperty = new ReqGetProperty();
                reqGetProperty.setGetProperty("");
                //发送获取全属性请求
                String jsonGetProperty = JSON.toJSONString(reqGetProperty);
                // The request is zlib-compressed before sending, matching the zLibUncompress on
                // replies in onIOCtrlByManu.
                byte[] compress = PrivateProtocolUtil.Define.jniZLib.zLibCompress(jsonGetProperty.getBytes(), 1);
                ipcDataChannel.sendManuData(compress);
            }

            @Override
            public void onConnected(int mode, String ip, int port) {
                Log.d("onConnected", "onConnected ip:" + ip + ",port:" + port + ",mod:" + mode);
            }

            @Override
            public void onDisconnected(int reason) {
                Log.d("onDisconnected", "onDisconnected errcode:" + reason);
            }

            @Override
            protected void onIOCtrlByManu(byte[] data) {
                if (data != null) {
                    // Payloads over 1,000,000 bytes throw instead of being uncompressed and
                    // parsed.
                    if (data.length > 1000000) {
                        throw new RuntimeException("数据异常onIOCtrlByManu data长度=" + data.length);
                    }
                    // zLibUncompress gets its own copy, so the channel's buffer is not passed on.
                    byte[] dest = Arrays.copyOf(data, data.length);
                    byte[] uncompress = PrivateProtocolUtil.Define.jniZLib.zLibUncompress(dest);
                    // A null result is dropped without parsing.
                    if (uncompress != null) {
                        parseIOCtrlByManu(mCurrentDevice, uncompress);
                    }
                }
            }

            @Override
            protected void onFirmwareVersionRsp(String firmwareVersion) {
                super.onFirmwareVersionRsp(firmwareVersion);
                // A null version string parses to null, and then no update check runs.
                ltOtaBeanReq = JSON.parseObject(firmwareVersion, LTOtaBeanReq.class);
                //查询LT设备固件版本，LT版本返回后再去查询新固件版本
                if (mCurrentDevice.devType == 2 && ltOtaBeanReq != null) {
                    checkFirewareUpdate(mCurrentDevice);
                }
            }
        });
        ipcDataChannel.start();
    }

    private void stopConnect() {
        // Calling this with no open channel does nothing. Clearing the field lets getIpcProperties
        // see that no channel is open.
        if (ipcDataChannel != null) {
            ipcDataChannel.stop();
            ipcDataChannel = null;
        }
    }

    private void getAliProperty() {
        if (mCurrentDevice.devType == 1) {
            //订阅设备属性列表
            String id = mCurrentDevice.uid;
            CwPanelDeviceHelper cwPanelDeviceHelper;
            // The helper cached for this uid is reused when one exists.
            if (cwPanelDeviceHelperHashMap.get(id) == null) {
                cwPanelDeviceHelper = new CwPanelDeviceHelper(P2PApplication.getInstance(), id);
                cwPanelDeviceHelperHashMap.put(id, cwPanelDeviceHelper);
            } else {
                cwPanelDeviceHelper = cwPanelDeviceHelperHashMap.get(id);
            }

            // Events are registered before the properties request is sent.
            cwPanelDeviceHelper.RegisterEvents();
            cwPanelDeviceHelper.getProperties(new IPanelCallback() {
                @Override
                public void onComplete(boolean success, Object data) {

                    // Each field is written only when its path exists in the reply, so a missing
                    // field keeps the device's previous value.
                    Object extraCapabilities =  JSONPath.eval(data, "$.data.ExtraCapabilities");
                    if(null != extraCapabilities){
                        mCurrentDevice.allCaps = extraCapabilities.toString();
                    }
                    Object TimeZoneData = JSONPath.eval(data, "$.data.TimeZone.value");
                    if(null != TimeZoneData ){
                        // Integer.parseInt throws NumberFormatException on text that is not an
                        // integer, which stops the rest of this callback.
                        mCurrentDevice.timeZone = Integer.parseInt(TimeZoneData.toString());
                    }

                    Object QuectelSimcardState = JSONPath.eval(data, "$.data.SIMInfo2.value.ICCID");
                    if(null != QuectelSimcardState){
                        String aliiccid = QuectelSimcardState.toString();
                        // A present ICCID marks the SIM as supported and is stored per uid under
                        // the key "ICCID".
                        mCurrentDevice.isQuectelSimCardSupport = true;
                        mCurrentDevice.iccid = aliiccid;
                        DevicePreferences.saveString(P2PApplication.getInstance(), mCurrentDevice.uid, "ICCID",aliiccid);
                    }

                    Object pilotLightData = JSONPath.eval(data, "$.data.pilotPowerLight.value");
                    if(null != pilotLightData ){
                        int pilotLight = Integer.parseInt(pilotLightData.toString());
                        mCurrentDevice.pilotPowerLight = pilotLight;
                    }

                    // 巡航开关的状态
                    Object cruisesSwitchData = JSONPath.eval(data, "$.data.AdvancePtzState.value.CruisesSwitch");
                    if(null != cruisesSwitchData ){
                        int cruisesSwitch = Integer.parseInt(cruisesSwitchData.toString());
                        mCurrentDevice.cruisesSwitch = cruisesSwitch;
                    }
                    // PD 跟踪开关的状态
                    Object pdTrackingData = JSONPath.eval(data, "$.data.AdvancePtzState.value.PdTracking");
                    if(null != pdTrackingData ){
                        int pdTracking = Integer.parseInt(pdTrackingData.toString());
                        mCurrentDevice.pdTracking = pdTracking;
                    }
                    // 区域扫描的状态
                    Object areaScanningData = JSONPath.eval(data, "$.data.AdvancePtzState.value.AreaScanning");
                    if(null != areaScanningData ){
                        int areaScanning = Integer.parseInt(areaScanningData.toString());
                        mCurrentDevice.areaScanning = areaScanning;
                    }

                    // 守卫开关的状态
                    Object guardPositionData = JSONPath.eval(data, "$.data.AdvancePtzState.value.GuardPosition");
                    if(null != guardPositionData ){
                        int guardPosition = Integer.parseInt(guardPositionData.toString());
                        mCurrentDevice.guardPosition = guardPosition;
                    }
                    // ExternalSensorState: TempHumidity 温湿度值, VOC 空气质量值
                    Object externalSensorStateData = JSONPath.eval(data, "$.data.ExternalSensorState.value");
                    if(null != externalSensorStateData ){
                        String externalSensorState = externalSensorStateData.toString();
                    }
                    Object temperatureHumidityData = JSONPath.eval(data, "$.data.ExternalSensorState.value.TempHumidity");
                    if(null != temperatureHumidityData){
                        String temperatureHumidity = temperatureHumidityData.toString();
                        mCurrentDevice.tempHumidity = Integer.parseInt(temperatureHumidity);
                    }

                    Object VOCData = JSONPath.eval(data, "$.data.ExternalSensorState.value.voc");
                    if(null != VOCData){
                        String voc = VOCData.toString();
                        mCurrentDevice.voc = Integer.parseInt(voc);
                    }

                    Object work4gcardData = JSONPath.eval(data, "$.items.work4gcard.value");
                    if(null != work4gcardData ){
                        int work4gcard = Integer.parseInt(work4gcardData.toString());
                        mCurrentDevice.work4gCard = work4gcard;
                    }

                    Object tfStateData = JSONPath.eval(data, "$.data.StorageStatus.value");
                    if(null != tfStateData ){
                        int tfState =  Integer.parseInt(tfStateData.toString());
                        mCurrentDevice.tfStatus = tfState;
                    }
                    //简单筛选是否包含雨刷和除雾字段
                    Object PTZAdvancefunctionsData = JSONPath.eval(data, "$.data.PTZAdvancefunctions.value");
                    if(null != PTZAdvancefunctionsData ){
                        String PTZAdvancefunctions = PTZAdvancefunctionsData.toString();
                        // These are substring checks on the serialized value. The flags are only
                        // ever set to true here, so a capability seen once stays on for this
                        // device object.
                        if(PTZAdvancefunctions.contains("Wiper")){
                            mCurrentDevice.wiper = true;
                        }

                        if(PTZAdvancefunctions.contains("Defog")){
                            mCurrentDevice.dfog = true;
                        }
                        //ptzRestore复位功能点
                        if(PTZAdvancefunctions.contains("PtzRestore")){
                            mCurrentDevice.ptzRestore = true;
                        }
                    }

                    //预置点state处理
                    Object PresetList = JSONPath.eval(data, "$.data.PresetList.value");
                    if (PresetList != null) {
                        mCurrentDevice.setPrePointList(PresetList);
                        // The list is also kept in the activity field. It is shown at the end of
                        // the callback, and a list from an earlier reply stays in place when this
                        // reply has none.
                        prePointList = PresetList;
                    }

                    Object VoiceIntercomTyepData = JSONPath.eval(data, "$.data.VoiceIntercomType.value");
                    if (VoiceIntercomTyepData != null) {
                        int voiceIntercomtype = Integer.parseInt(VoiceIntercomTyepData.toString());
                        mCurrentDevice.voiceIntercomType = voiceIntercomtype;
                    }

                    Object electricityData = JSONPath.eval(data, "$.data.DevicePower.value");
                    if (electricityData != null) {
                        int electricitydata = Integer.parseInt(electricityData.toString());
                        mCurrentDevice.electricity = electricitydata;
                    }

                    Object lenCoverData = JSONPath.eval(data, "$.data.LensCover.value");
                    if (lenCoverData != null) {
                        int lensCover = Integer.parseInt(lenCoverData.toString());
                        mCurrentDevice.lensCover = lensCover;

                        // Only 1 shows the cover as on. Any other value shows it as off.
                        if (lensCover == 1) {
                            mViewBinding.ivLenCover.setBackgroundResource(R.drawable.cover_on);
                        } else {
                            mViewBinding.ivLenCover.setBackgroundResource(R.drawable.cover_off);
                        }
                    }

                    Object weakLightSwitchData = JSONPath.eval(data, "$.data.WeakLightSwitch.value");
                    if (weakLightSwitchData != null) {
                        int weakLightSwitch = Integer.parseInt(weakLightSwitchData.toString());
                        mCurrentDevice.weakLightSwitch = weakLightSwitch;

                        // Only 1 shows the switch as on. Any other value shows it as off.
                        if (weakLightSwitch == 1) {
                            mViewBinding.ivLowPower.setBackgroundResource(R.drawable.power_on);
                        } else {
                            mViewBinding.ivLowPower.setBackgroundResource(R.drawable.power_off);
                        }
                    }

                    Object PtzStepIntervalData = JSONPath.eval(data, "$.data.PtzStepInterval.value");
                    if (PtzStepIntervalData != null) {
                        int ptzSpeed = Integer.parseInt(PtzStepIntervalData.toString());
                        mCurrentDevice.ptzSpeed = ptzSpeed;
                    }

                    // This runs after every field has been applied, and it uses the field, so the
                    // last known list is shown even when this reply carries none.
                    if (prePointList != null) {
                        showAliPresetListState(prePointList);
                    }

                    Log.d("fireware","getIpcProperties: ali固件升级");
                    // The success flag is not read here, so the update check runs after every
                    // property callback.
                    checkFirewareUpdate(mCurrentDevice);
                }
            });
        } else {
            // LT WIFI设备预置点显示处理
            showPresetListState1(mCurrentDevice);
        }
        // These three calls run straight away, before the asynchronous property callback has
        // filled mCurrentDevice, so they see the values from earlier replies.
        deviceHelper = getDeviceHelper(mCurrentDevice);
        updateCurrentDevicePropertyToView();
        controlOperationActionBar();
    }

    /**
     * 调用alinksdk获取设备最新状态
     * @param context
     * @param device
     */
    public void getProperty(Context context, DeviceManager.Device device) {
        // The reply data is only logged. Device state is not changed here, and a failure only logs
        // a warning.
        Map<String, Object> iotParams = new ArrayMap<>();
        iotParams.put("iotId", device.uid);
        final IoTRequest ioTRequest = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)
                .setPath("/thing/properties/get")
                .setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                .setParams(iotParams)
                .build();

        new IoTAPIClientFactory().getClient().send(ioTRequest, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                Log.w(TAG, "onFailure e: " + e.getMessage());
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                if(response.getCode() == 200){
                    com.blankj.utilcode.util.LogUtils.dTag("getProperty","onResponse:获取设备属性成功："+response.getData());
                }
            }

        });
    }

    private void getNvrCaps() {
        // 获取nvr能力集
        //设备下挂NVR判断视频告警支持方式
        final String aliMessages = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.channelNumber,
                "SYSTEM_CONTROL_MESSAGE", 1020, "");
        final String manuMessages = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.channelNumber,
                "SYSTEM_CONTROL_MESSAGE", 1020, "");

        // devType 1 sends through a PanelDevice that is initialised first. Every other type sends
        // over the LT data channel, and the reply comes back through that channel's listener
        // rather than here.
        if (mCurrentDevice.devType == 1) {
            final PanelDevice panelDevice = new PanelDevice(mCurrentDevice.uid);
            panelDevice.init(getApplicationContext(), new IPanelCallback() {
                @Override
                public void onComplete(boolean success, Object result) {
                    // 这里一定要在初始化设备判断成功之后，才可以执行设置命令。
                    if (success) {
                        // 下掉通道判断
                        PrivateProtocolUtil2.p2PSendXml(getApplicationContext(), "", panelDevice, aliMessages.getBytes(), 1020, (success1, data) -> {
                            // Capabilities are found by substring match on the reply text. An
                            // empty reply leaves all three flags unchanged.
                            if (success1) {// 下挂通道返回
                                nvrCaps = data.toString();
                                if (TextUtils.isEmpty(nvrCaps)) return;
                                // 是否支持自定义区域报警
                                supportPdPolygon = nvrCaps.contains("pd_polygon_area");
                                // 是否支持视频通道报警
                                supportPd = nvrCaps.contains("VideoPD");
                                // 是否支持设备下挂NVR报警布防
                                supportAlarmArming = nvrCaps.contains("alarm_arming");
                            } else if (data.toString().contains("unsupport")) {
                                mCurrentDevice.nvrProtocol = "ONVIF";
                            }
                        });

                    }
                }
            });
        } else {
            byte[] sentData = PrivateProtocolUtil.Define.jniZLib.zLibCompress(manuMessages.getBytes(), 0);
            // This needs an entry for this uid in ltDataChannelMap. If there is none, get returns
            // null and sendManuData throws.
            LtDeviceManager.getInstance().ltDataChannelMap.get(mCurrentDevice.uid)
                    .sendManuData(sentData);
        }
        // Both queries are asynchronous, so the 808 reply handler uses whatever supportPd,
        // supportPdPolygon and supportAlarmArming hold at the moment it runs.
        oprationDeloyRemoval();
    }
    private void oprationDeloyRemoval() {
        final String aliMessages = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.channelNumber,
                "SYSTEM_CONFIG_GET_MESSAGE", 808, "");
        final String manuMessages = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.channelNumber,
                "SYSTEM_CONFIG_GET_MESSAGE", 808, "");

        if (mCurrentDevice.devType == 1) {
            final PanelDevice panelDevice = new PanelDevice(mCurrentDevice.uid);
            panelDevice.init(getApplicationContext(), new IPanelCallback() {
                @Override
                public void onComplete(boolean success, Object result) {
                    // 这里一定要在初始化设备判断成功之后，才可以执行设置命令。
                    if (success) {
                        // 下掉通道判断
                        PrivateProtocolUtil2.p2PSendXml(getApplicationContext(), "", panelDevice, aliMessages.getBytes(), 808, (success1, data) -> {
                            if (success1) {// 下挂通道返回
                                mPersonDetectAlarmCfg = (NetSDK_PersonDetectAlarm) data;
                                // 是否支持自定义区域报警
                                if (supportPd || supportPdPolygon) {
                                    mViewBinding.btnDeloyAlarm.setVisibility(View.VISIBLE);
                                    mViewBinding.btnMsg.setVisibility(View.GONE);
                                    // With alarm_arming support, arming_flag decides the state.
                                    // Without it, the alarm counts as armed only when EnableDay
                                    // and EnableNight are both "1".
                                    if (supportAlarmArming) {
                                        // "0" means disarmed. Any other value counts as armed.
                                        if (mPersonDetectAlarmCfg.arming_flag.equals("0")) {
                                            alarmOpen = false;
                                            mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_disable);
                                            mViewBinding.btnDeloyAlarm.setBottomText(R.string.deploy_alarm);
                                        } else {
                                            alarmOpen = true;
                                            mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_enable);
                                            mViewBinding.btnDeloyAlarm.setBottomText(R.string.removal_alarm);
                                        }
                                    } else {
                                        if (mPersonDetectAlarmCfg.EnableDay.equals("1") && mPersonDetectAlarmCfg.EnableNight.equals("1")) {
                                            mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_enable);
                                            mViewBinding.btnDeloyAlarm.setBottomText(R.string.removal_alarm);
                                            alarmOpen = true;
                                        } else {
                                            mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_disable);
                                            mViewBinding.btnDeloyAlarm.setBottomText(R.string.deploy_alarm);
                                            alarmOpen = false;
                                        }
                                    }
                                }
                            }
                        });

                    }
                }
            });
        }else {

            byte[] sentData = PrivateProtocolUtil.Define.jniZLib.zLibCompress(manuMessages.getBytes(), 0);
            // As in getNvrCaps, this needs a channel for this uid in ltDataChannelMap, and the 808
            // reply arrives through that channel's listener.
            LtDeviceManager.getInstance().ltDataChannelMap.get(mCurrentDevice.uid)
                    .sendManuData(sentData);
        }
    }

    // return true 有权限  false 没有权限
    boolean isShareChannelPermit(int channelIndex) {
        // Only devices shared by another account are checked. Own devices, and shared ones with an
        // empty shareChannels, always return true.
        if (mCurrentDevice.sharedByOther) {
            if (!TextUtils.isEmpty(mCurrentDevice.shareChannels)) {
                try {
                    // Each character of shareChannels is the flag for one channel, read by
                    // zero-based index, and only '1' grants access. For "101", channels 0 and 2
                    // are permitted, channel 1 is denied, and channel 3 runs past the end, throws
                    // and is denied by the catch below.
                    return mCurrentDevice.shareChannels.charAt(channelIndex) == '1';
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * && binds tighter than ||, so each feature is disabled either when another account shared the
     * device without that permission, or when isShareChannelPermit rejects the channel, even on
     * the user's own device.
     */
    private void getDeviceSharePermission(){

        // ARGB with alpha 0x33, about 20% opacity (51 of 255).
        int normalBgColor = Color.parseColor("#33efefef");
        int disableContent = Color.parseColor("#c7c7c7");
        //云台控制功能
        if (mCurrentDevice.sharedByOther && !mCurrentDevice.isPtzPermissonSupport
                || !isShareChannelPermit(mCurrentDevice.channelNumber)) {
            mViewBinding.ptzAllFunction.setVisibility(View.INVISIBLE);
        }

        //回放功能
        if (mCurrentDevice.sharedByOther && !mCurrentDevice.isPlaybackSupport
                || !isShareChannelPermit(mCurrentDevice.channelNumber)) {
            mViewBinding.btnPlayback.setEnabled(false);
            mViewBinding.btnPlayback.setImageResource(R.drawable.btn_playback_disable);
            mViewBinding.btnPlayback.setColors(normalBgColor, Color.BLACK);
        } else {
            mViewBinding.btnPlayback.setEnabled(true);
            mViewBinding.btnPlayback.setImageResource(R.drawable.btn_playback);
            mViewBinding.btnPlayback.setColors(normalBgColor, Color.BLACK);
        }

        //设置功能
        if (mCurrentDevice.sharedByOther && !mCurrentDevice.isSettingsSupport
                || !isShareChannelPermit(mCurrentDevice.channelNumber)) {
            mViewBinding.btnSettings.setEnabled(false);
            mViewBinding.btnSettings.setImageResource(R.drawable.btn_settings_disable);
            mViewBinding.btnSettings.setColors(normalBgColor, Color.BLACK);

            mViewBinding.btnDriveAway.setEnabled(false);
            mViewBinding.btnDriveAway.setImageResource(R.drawable.btn_drive_away_disable);
            mViewBinding.btnDriveAway.setColors(normalBgColor, Color.BLACK);
        } else {
            mViewBinding.btnSettings.setEnabled(true);
            mViewBinding.btnSettings.setImageResource(R.drawable.btn_settings);
            mViewBinding.btnSettings.setColors(normalBgColor, Color.BLACK);

            mViewBinding.btnDriveAway.setEnabled(true);
            mViewBinding.btnDriveAway.setImageResource(R.drawable.btn_drive_away);
            mViewBinding.btnDriveAway.setColors(normalBgColor, Color.BLACK);
        }

        //语音通话功能
        if (mCurrentDevice.sharedByOther && !mCurrentDevice.isTalkSupport
                || !isShareChannelPermit(mCurrentDevice.channelNumber)) {
            mViewBinding.btnTalkVertical.setEnabled(false);
            mViewBinding.tvTalkContent.setTextColor(Color.BLACK);
            // Only the disabled branch sets the talk text color; the enabled branch leaves it as
            // it was.
            mViewBinding.btnTalkVertical.setBackgroundResource(R.drawable.btn_voice_d);
        } else {
            mViewBinding.btnTalkVertical.setEnabled(true);
            mViewBinding.btnTalkVertical.setBackgroundResource(R.drawable.btn_voice_b);
        }
    }

    //---------------------- Ali 预置点设置 ----------------------
    private void showAliPresetListState(Object res) {
        // Cleared before parsing so results replace the old list. On null the list stays empty and
        // the adapter is not refreshed.
        mPrePointBeans.clear();
        //有返回时
        if (res != null) {
            // Only JSONException is caught; entries parsed before a bad one stay in the list and
            // are still shown.
            try {
                JSONArray prepArray = new JSONArray(res.toString());
                for (int j = 0; j < prepArray.length(); j++) {
                    PrePointBean prepBean = new PrePointBean();

                    JSONObject presetJson = (JSONObject) prepArray.get(j);
                    int presetNum = presetJson.getInt("PresetNum");
                    prepBean.setPrePointValue(presetNum);

                    String presetName = presetJson.getString("PresetName");
                    prepBean.setName(presetName);

                    prepBean.setCheck(false);


                    // IsHome is optional; when it is missing the bean keeps its default home flag
                    // and the entry is still added.
                    try {
                        int isHome = presetJson.getInt("IsHome");
                        LogUtils.dTag(TAG, "presetNum:"+presetNum+",presetName:"+presetName+",isHome:"+isHome);
                        prepBean.setHomePoint(isHome);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mPrePointBeans.add(prepBean);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            for (int i = 0; i < mPrePointBeans.size(); i++) {
                PrePointBean prepBean = mPrePointBeans.get(i);
                prepBean.setIotId(mCurrentDevice.uid);

                File prepPointDir = new File(DCIM_Util.getPrePointPicPathDir(mCurrentDevice.uid));
                if (prepPointDir.exists()) {
                    List<File> prepFiles = FileUtils.listFilesInDir(prepPointDir.getAbsolutePath());
                    for (int j = 0; j < prepFiles.size(); j++) {
                        File prepFile = prepFiles.get(j);
                        // Pictures are matched by preset number, so preset 3 picks up "3.jpg" in
                        // the device's preset picture folder. Without a match picPath is left
                        // unset.
                        String prepName = prepBean.getPrePointValue() + ".jpg";
                        if (prepFile.getName().equals(prepName)) {
                            prepBean.setPicPath(prepFile.getAbsolutePath());
                        }
                    }
                }
            }
            prePointAdapter.setData(mPrePointBeans);
        }
    }

    /**
     * With no device response this falls back to the JSON cached under the device uid and key
     * "lt_prepoint", which must hold a "PresetList" array.
     */
    private void showPresetListState(Object res, DeviceManager.Device device) {
        mPrePointBeans.clear();
        //有返回时
        if (res != null) {
            commonLtPresetPoint(res, device);
        } else {
            //本地有数据时拿本地
            String preJson = DevicePreferences.getString(LivePlayerActivity.this,
                    device.uid, "lt_prepoint");
            // This plain text check skips the JSONPath lookup when the cache is empty or has no
            // preset list.
            if (!TextUtils.isEmpty(preJson) && preJson.contains("PresetList")) {
                commonLtPresetPoint(JSONPath.eval(preJson, "$.PresetList"), device);
            }
        }
    }

    /**
     * Always reads the cached list and never takes a device response.
     */
    private void showPresetListState1(DeviceManager.Device device) {
        mPrePointBeans.clear();
        //本地有数据时拿本地
        String preJson = DevicePreferences.getString(LivePlayerActivity.this,
                device.uid, "lt_prepoint");
        if (!TextUtils.isEmpty(preJson) && preJson.contains("PresetList")) {
            commonLtPresetPoint(JSONPath.eval(preJson, "$.PresetList"), device);
        }
    }

    /**
     * Shared parser for fresh and cached preset lists. Unlike showAliPresetListState it always
     * calls setData, so an empty or unparsable array also empties the adapter.
     */
    private void commonLtPresetPoint(Object json, DeviceManager.Device device) {
        try {
            JSONArray prepArray = new JSONArray(json.toString());
            for (int j = 0; j < prepArray.length(); j++) {
                PrePointBean prepBean = new PrePointBean();

                JSONObject presetJson = (JSONObject) prepArray.get(j);
                int presetNum = presetJson.getInt("PresetNum");
                prepBean.setPrePointValue(presetNum);

                String presetName = presetJson.getString("PresetName");
                prepBean.setName(presetName);

                prepBean.setCheck(false);

                try {
                    int isHome = presetJson.getInt("IsHome");
                    LogUtils.dTag(TAG, "presetNum:"+presetNum+",presetName:"+presetName+",isHome:"+isHome);
                    prepBean.setHomePoint(isHome);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mPrePointBeans.add(prepBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < mPrePointBeans.size(); i++) {
            PrePointBean prepBean = mPrePointBeans.get(i);
            // Uses the uid of the device passed in, not mCurrentDevice.
            prepBean.setIotId(device.uid);

            File prepPointDir = new File(DCIM_Util.getPrePointPicPathDir(device.uid));
            if (prepPointDir.exists()) {
                List<File> prepFiles = FileUtils.listFilesInDir(prepPointDir.getAbsolutePath());
                for (int j = 0; j < prepFiles.size(); j++) {
                    File prepFile = prepFiles.get(j);
                    String prepName = prepBean.getPrePointValue() + ".jpg";
                    if (prepFile.getName().equals(prepName)) {
                        prepBean.setPicPath(prepFile.getAbsolutePath());
                    }
                }
            }
        }
        prePointAdapter.setData(mPrePointBeans);
    }

    private void ptzOperation() {
        // This runs first so it undoes the INVISIBLE set in getDeviceSharePermission; the block
        // below can still switch the panel to GONE.
        mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
        //构建控件使能及显示状态
        supportAllCtrl = mCurrentDevice.allCaps.contains("ptz_all_ctrl");
        supportPtzCtrl = mCurrentDevice.allCaps.contains("ptz_control");
        supportDirection3D = mCurrentDevice.allCaps.contains("positioning_3d");
        supportScale = mCurrentDevice.allCaps.contains("ptz_zoom");
        supportFocus = mCurrentDevice.allCaps.contains("ptz_focus");
        //速度
        supportSpeed = mCurrentDevice.allCaps.contains("cat_manual_set_ptz_speed");
        //高级设置
        supportSeniorSet = mCurrentDevice.allCaps.contains("af_protocol_4");
        //雨刷状态
        supportWiper = mCurrentDevice.wiper;
        //除雾状态
        supportDfog = mCurrentDevice.dfog;
        // Presets are treated as supported on every device, with no capability check.
        supportPreset = true;
        //镜头盖
        supportLenCover = mCurrentDevice.allCaps.contains("privacy_protection");
        //低功耗
        supportLowPower = mCurrentDevice.allCaps.contains("low_power_support");
        //lt设备预置点
        supportAf5 = mCurrentDevice.allCaps.contains("af_protocol_5");
        //巡航
        supportCruise = mCurrentDevice.allCaps.contains("ptz_cruise");
        //扫描
        supportScan = mCurrentDevice.allCaps.contains("ptz_ab_scan");


        // Called only after every support flag above is set.
        filterateNotSupport();

        // Old tabs are removed so repeated calls don't stack duplicates.
        mViewBinding.ptzTabBar.removeAllTabs();
        for (int i = 0; i < tabTitleArray.length; i++) {
            TabLayout.Tab tab = mViewBinding.ptzTabBar.newTab();
            tab.setText(tabTitleArray[i]);
            tabArray[i] = tab;
        }
        // The listener is registered before any addTab call because TabLayout selects the first
        // tab added to an empty bar and fires onTabSelected, so showTabContent runs for the first
        // tab without a separate call.
        mViewBinding.ptzTabBar.addOnTabSelectedListener(new OnTabSelectedSimpleListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTabContent(tab);
            }
        });

        // The panel needs both ptz_all_ctrl and ptz_control; otherwise it is GONE whatever the
        // other flags say.
        if (supportAllCtrl && supportPtzCtrl) {
            mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
            //支持高级设置时显示全部三个标签
            if (supportSeniorSet) {
                mViewBinding.ptzTabBar.addTab(tabArray[0]);
                mViewBinding.ptzTabBar.addTab(tabArray[1]);
                mViewBinding.ptzTabBar.addTab(tabArray[2]);
            } else if (supportAf5) {
                //AF5标准协议
                mViewBinding.ptzTabBar.addTab(tabArray[0]);
                mViewBinding.ptzTabBar.addTab(tabArray[1]);
            } else {
                mViewBinding.ptzTabBar.addTab(tabArray[0]);
                mViewBinding.ptzTabBar.addTab(tabArray[1]);
            }

            mViewBinding.ptzTabBar.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            mViewBinding.ptzAllFunction.setVisibility(View.GONE);
        }


        // Runs whether or not the panel is shown, and must follow the flag setup because it
        // branches on supportSeniorSet.
        getPrePointPic();//解析之前就拿到预置点设置的缩略图
    }

    /**
     * Preset numbers start at 1 while slot names start at zero: preset 1 goes to btnPresetZero or
     * btnPreset0. Senior-set devices fill six slots, others five.
     */
    private void getPrePointPic() {
        //预置点的缩略图，
        PrePointTools.PrePointBean preBean1 = PrePointTools.get(mCurrentDevice, 1);
        PrePointTools.PrePointBean preBean2 = PrePointTools.get(mCurrentDevice, 2);
        PrePointTools.PrePointBean preBean3 = PrePointTools.get(mCurrentDevice, 3);
        PrePointTools.PrePointBean preBean4 = PrePointTools.get(mCurrentDevice, 4);
        PrePointTools.PrePointBean preBean5 = PrePointTools.get(mCurrentDevice, 5);

        if (supportSeniorSet) {
            PrePointTools.PrePointBean preBean6 = PrePointTools.get(mCurrentDevice, 6);
            setPresetPreviewFile(mViewBinding.prePointLayout.btnPresetZero, preBean1);
            setPresetPreviewFile(mViewBinding.prePointLayout.btnPresetOne, preBean2);
            setPresetPreviewFile(mViewBinding.prePointLayout.btnPresetTwo, preBean3);
            setPresetPreviewFile(mViewBinding.prePointLayout.btnPresetThree, preBean4);
            setPresetPreviewFile(mViewBinding.prePointLayout.btnPresetFour, preBean5);
            setPresetPreviewFile(mViewBinding.prePointLayout.btnPresetFive, preBean6);

        } else {
            setPresetPreviewFile(mViewBinding.prePointLayout.btnPreset0, preBean1);
            setPresetPreviewFile(mViewBinding.prePointLayout.btnPreset1, preBean2);
            setPresetPreviewFile(mViewBinding.prePointLayout.btnPreset2, preBean3);
            setPresetPreviewFile(mViewBinding.prePointLayout.btnPreset3, preBean4);
            setPresetPreviewFile(mViewBinding.prePointLayout.btnPreset4, preBean5);

        }

    }

    /**
     * Wires every PTZ, preset, cruise, scan and toggle control. Listeners read mCurrentDevice when
     * they fire, not when they are wired, so they follow whatever device is current then. It must
     * be non-null by the first touch or click.
     */
    private void operateAllPtzFunction(){
        // 云台调节
        mViewBinding.ptzCtrlLayout.panControlView.setDirectionListener(direction -> ptzDirectionOperation(direction));

        //================ 调整焦距、焦点 ==================//
        //放大
        mViewBinding.ptzCtrlLayout.ivZoomIn.setOnTouchListener((view, motionEvent) -> {
            // Returning true below consumes ACTION_DOWN, which is what makes Android deliver the
            // matching ACTION_UP to this listener. It also means no click listener on the view
            // will fire.
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_DOWN:
                    // Movement starts only for an online device, but the pressed state is shown
                    // either way.
                    if (mCurrentDevice.isOnline()){
                        // devType 2 sends through the player's own PTZ call. Every other type goes
                        // through the device helper. The two paths use different code sets, so the
                        // numbers for the same button differ (6 here vs 8 below).
                        if(mCurrentDevice.devType==2){
                            // For devType 2 the player is assumed to be an LtLivePlayerView. Any
                            // other player type throws ClassCastException here.
                            ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                            ltLivePlayerView.getPlayer().sendPTZCmd(6, 1);
                        }else{
                            getDeviceHelper(mCurrentDevice).ptzControl( 8, 1);
                        }
                    }
                    mViewBinding.ptzCtrlLayout.ivZoomIn.setPressed(true);
                    break;
                // The release is sent without the online check. A press that started movement is
                // always followed by the release code, even if the device went offline meanwhile.
                case MotionEvent.ACTION_UP:
                    if(mCurrentDevice.devType==2){
                        ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                        ltLivePlayerView.getPlayer().sendPTZCmd(0, 0);
                    }else{
                        getDeviceHelper(mCurrentDevice).ptzControl(100, 0);
                    }
                    mViewBinding.ptzCtrlLayout.ivZoomIn.setPressed(false);
                    break;
            }

            return true;
        });

        //缩小
        mViewBinding.ptzCtrlLayout.ivZoomOut.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if (mCurrentDevice.isOnline()){
                        if(mCurrentDevice.devType==2){
                            ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                            ltLivePlayerView.getPlayer().sendPTZCmd(5, 1);
                        }else{
                            getDeviceHelper(mCurrentDevice).ptzControl(9, 1);
                        }
                    }
                    mViewBinding.ptzCtrlLayout.ivZoomOut.setPressed(true);
                    break;
                case MotionEvent.ACTION_UP:
                    if(mCurrentDevice.devType==2){
                        ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                        ltLivePlayerView.getPlayer().sendPTZCmd(0, 1);
                    }else{
                        getDeviceHelper(mCurrentDevice).ptzControl(100, 1);
                    }
                    mViewBinding.ptzCtrlLayout.ivZoomOut.setPressed(false);
                    break;
            }

            return true;
        });

        //聚焦近
        mViewBinding.ptzCtrlLayout.ivFocusIn.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if (mCurrentDevice.isOnline()){
                        if(mCurrentDevice.devType==2){
                            ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                            ltLivePlayerView.getPlayer().sendPTZCmd(7, 1);
                        }else{
                            getDeviceHelper(mCurrentDevice).ptzControl( 105, 1);
                        }
                    }
                    mViewBinding.ptzCtrlLayout.ivFocusIn.setPressed(true);
                    break;
                case MotionEvent.ACTION_UP:
                    if(mCurrentDevice.devType==2){
                        ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                        ltLivePlayerView.getPlayer().sendPTZCmd(0, 0);
                    }else{
                        getDeviceHelper(mCurrentDevice).ptzControl(100, 0);
                    }
                    mViewBinding.ptzCtrlLayout.ivFocusIn.setPressed(false);
                    break;
            }

            return true;
        });

        //聚焦远
        mViewBinding.ptzCtrlLayout.ivFocusOut.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if (mCurrentDevice.isOnline()){
                        if(mCurrentDevice.devType==2){
                            ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                            ltLivePlayerView.getPlayer().sendPTZCmd(8, 1);
                        }else{
                            getDeviceHelper(mCurrentDevice).ptzControl( 106, 1);
                        }
                    }
                    mViewBinding.ptzCtrlLayout.ivFocusOut.setPressed(true);
                    break;
                case MotionEvent.ACTION_UP:
                    if(mCurrentDevice.devType==2){
                        ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                        ltLivePlayerView.getPlayer().sendPTZCmd(0, 0);
                    }else{
                        getDeviceHelper(mCurrentDevice).ptzControl(100, 0);
                    }
                    mViewBinding.ptzCtrlLayout.ivFocusOut.setPressed(false);
                    break;
            }

            return true;
        });

        // Restore goes through the advanced-control path with a named action string rather than a
        // numeric code. The toast reflects the reply's success flag.
        mViewBinding.ptzCtrlLayout.tvResetPtz.setOnClickListener(v -> {
            getDeviceHelper(mCurrentDevice).ptzAdvancedControl(10000, 0, "PtzRestore", new CwPanelDeviceHelper.EasyResponse() {
                @Override
                public void onResp(boolean success, String msg) {
                    if (success) {
                        ToastUtils.showShort(getString(R.string.ptz_af5_ptz_restore_success));
                    } else {
                        ToastUtils.showShort(getString(R.string.ptz_af5_ptz_restore_fail));
                    }
                }
            });
        });


        mViewBinding.ptzCtrlLayout.sbSpeed.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Only the label updates while dragging. No request is sent until the finger
                // lifts.
                mViewBinding.ptzCtrlLayout.tvSpeedValue.setText(""+progress);
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // Sends only when the released value differs from the last released one. Releasing
                // at the same value repeatedly costs nothing.
                if(progress!=cloudSpeedValue){
                    getDeviceHelper(mCurrentDevice).setPtzSpeed(progress, ((success, requestId) -> {
                        if(!success){
                            Toast.makeText(LivePlayerActivity.this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                        }else{
                            // The device's stored speed changes only after a successful reply,
                            // while cloudSpeedValue below changes on every release regardless of
                            // the outcome.
                            mCurrentDevice.ptzSpeed = progress;
                        }
                    }));
                }
                cloudSpeedValue = progress;
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });

        //===============原生协议=====================//
        mViewBinding.prePointLayout.btnPreset0.setOnClickListener(v -> originalProtocolCallPrePoint(1));
        // Button index maps to preset number index + 1: btnPreset0 is preset 1, btnPreset4 is
        // preset 5.
        mViewBinding.prePointLayout.btnPreset1.setOnClickListener(v -> originalProtocolCallPrePoint(2));
        mViewBinding.prePointLayout.btnPreset2.setOnClickListener(v -> originalProtocolCallPrePoint(3));
        mViewBinding.prePointLayout.btnPreset3.setOnClickListener(v -> originalProtocolCallPrePoint(4));
        mViewBinding.prePointLayout.btnPreset4.setOnClickListener(v -> originalProtocolCallPrePoint(5));
        // The sixth button goes through originalMoreProtocolCallPrePoint, not
        // originalProtocolCallPrePoint like the five before it.
        mViewBinding.prePointLayout.btnPreset5.setOnClickListener(v -> originalMoreProtocolCallPrePoint(6));
        // These two pass -1 instead of a number, since neither reads the preset text field.
        mViewBinding.prePointLayout.btnPresetSet.setOnClickListener(v -> originalProtocolSetPrePoint(supportSeniorSet, -1));
        mViewBinding.prePointLayout.btnPresetDel.setOnClickListener(v -> originalProtocolDelPrePoint(supportSeniorSet, -1));


        // Second row: btnPresetZero through btnPresetFive call presets 1 through 6, all through
        // the same call method.
        mViewBinding.prePointLayout.btnPresetZero.setOnClickListener(v -> originalProtocolCallPrePoint(1));
        mViewBinding.prePointLayout.btnPresetOne.setOnClickListener(v -> originalProtocolCallPrePoint(2));
        mViewBinding.prePointLayout.btnPresetTwo.setOnClickListener(v -> originalProtocolCallPrePoint(3));
        mViewBinding.prePointLayout.btnPresetThree.setOnClickListener(v -> originalProtocolCallPrePoint(4));
        mViewBinding.prePointLayout.btnPresetFour.setOnClickListener(v -> originalProtocolCallPrePoint(5));
        mViewBinding.prePointLayout.btnPresetFive.setOnClickListener(v -> originalProtocolCallPrePoint(6));

        mViewBinding.prePointLayout.tvCallPreset.setOnClickListener(v -> {
            // Input is trimmed first, so whitespace-only counts as empty and gets the prompt. Any
            // other text goes to Integer.parseInt, which throws NumberFormatException for
            // non-digits or values outside int range. Nothing in this handler catches it.
            String presetText = mViewBinding.prePointLayout.ptzEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(presetText)){
                ToastUtil.showShort("请输入预置点");
                return;
            }
            originalProtocolCallPrePoint(Integer.parseInt(presetText));
        });

        mViewBinding.prePointLayout.tvAddPreset.setOnClickListener(v -> {
            String presetText = mViewBinding.prePointLayout.ptzEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(presetText)){
                ToastUtil.showShort("请输入预置点");
                return;
            }
            originalProtocolSetPrePoint(supportSeniorSet, Integer.parseInt(presetText));
        });

        mViewBinding.prePointLayout.tvDelPreset.setOnClickListener(v -> {
            String presetText = mViewBinding.prePointLayout.ptzEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(presetText)){
                ToastUtil.showShort("请输入预置点");
                return;
            }
            originalProtocolDelPrePoint(supportSeniorSet, Integer.parseInt(presetText));
        });

        //===================高级配置==================================
        mViewBinding.advanceConfigLayout.ptzSeniorControl.setOnSegmentControlClickListener(index -> {
            // Exactly one of tracking, cruise and scanning is visible for index 0, 1 or 2. Any
            // other index leaves visibility unchanged.
            switch (index){
                case 0:
                    //跟踪
                    mViewBinding.advanceConfigLayout.llTracking.setVisibility(View.VISIBLE);

                    mViewBinding.advanceConfigLayout.llCruise.setVisibility(View.GONE);
                    mViewBinding.advanceConfigLayout.llScanning.setVisibility(View.GONE);
                    break;
                case 1:
                    //巡航
                    mViewBinding.advanceConfigLayout.llCruise.setVisibility(View.VISIBLE);

                    mViewBinding.advanceConfigLayout.llTracking.setVisibility(View.GONE);
                    mViewBinding.advanceConfigLayout.llScanning.setVisibility(View.GONE);
                    break;
                case 2:
                    //扫描
                    mViewBinding.advanceConfigLayout.llScanning.setVisibility(View.VISIBLE);

                    mViewBinding.advanceConfigLayout.llTracking.setVisibility(View.GONE);
                    mViewBinding.advanceConfigLayout.llCruise.setVisibility(View.GONE);
                    break;
            }
        });


        // Tracking, cruise and scan direction circles all reuse the same direction handler as the
        // main pan control.
        mViewBinding.advanceConfigLayout.trackingCircle.setDirectionListener(direction -> ptzDirectionOperation(direction));

        // Same press/release codes as the main zoom-in button. Unlike it, this copy does not
        // toggle the pressed state.
        mViewBinding.advanceConfigLayout.trackingIvScaleIn.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if (mCurrentDevice.isOnline()){
                        if(mCurrentDevice.devType==2){
                            ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                            ltLivePlayerView.getPlayer().sendPTZCmd(6, 1);
                        }else{
                            getDeviceHelper(mCurrentDevice).ptzControl( 8, 1);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if(mCurrentDevice.devType==2){
                        ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                        ltLivePlayerView.getPlayer().sendPTZCmd(0, 0);
                    }else{
                        getDeviceHelper(mCurrentDevice).ptzControl(100, 0);
                    }
                    break;
            }

            return true;
        });

        mViewBinding.advanceConfigLayout.trackingIvScaleOut.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if (mCurrentDevice.isOnline()){
                        if(mCurrentDevice.devType==2){
                            ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                            ltLivePlayerView.getPlayer().sendPTZCmd(5, 1);
                        }else{
                            getDeviceHelper(mCurrentDevice).ptzControl( 9, 1);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if(mCurrentDevice.devType==2){
                        ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                        ltLivePlayerView.getPlayer().sendPTZCmd(0, 0);
                    }else{
                        getDeviceHelper(mCurrentDevice).ptzControl(100, 0);
                    }
                    break;
            }

            return true;
        });

        //设置预置点
        mViewBinding.advanceConfigLayout.trackingBtnPresetAdd.setOnClickListener(v -> {

            String presetText = mViewBinding.advanceConfigLayout.trackingEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(presetText)){
                ToastUtil.showShort("请输入预置点");
                return;
            }
            // Preset text from the tracking panel follows the same empty and parse rules as the
            // main preset field.
            originalProtocolSetPrePoint(supportSeniorSet, Integer.parseInt(presetText));
        });

        //调用预置点
        mViewBinding.advanceConfigLayout.trackingBtnPresetCall.setOnClickListener(v -> {
            String presetText = mViewBinding.advanceConfigLayout.trackingEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(presetText)){
                ToastUtil.showShort("请输入预置点");
                return;
            }
            originalProtocolCallPrePoint(Integer.parseInt(presetText));
        });

        //删除预置点
        mViewBinding.advanceConfigLayout.trackingBtnPresetDel.setOnClickListener(v -> {
            String presetText = mViewBinding.advanceConfigLayout.trackingEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(presetText)){
                ToastUtil.showShort("请输入预置点");
                return;
            }
            originalProtocolDelPrePoint(supportSeniorSet, Integer.parseInt(presetText));
        });


        //打开跟踪
        mViewBinding.advanceConfigLayout.trackingBtnOpen.setOnClickListener(v -> {
            // ptzControl takes no callback here, so the success toast is shown right away whether
            // or not the device accepted the command. The same holds for the other open/close and
            // boundary buttons below.
            getDeviceHelper(mCurrentDevice).ptzControl( 110, 1);
            ToastUtils.showShort("操作成功!");
        });

        //关闭跟踪
        mViewBinding.advanceConfigLayout.trackingBtnClose.setOnClickListener(v -> {
            getDeviceHelper(mCurrentDevice).ptzControl( 111, 1);
            ToastUtils.showShort("操作成功!");
        });


        mViewBinding.advanceConfigLayout.cruiseCircle.setDirectionListener(direction -> ptzDirectionOperation(direction));

        mViewBinding.advanceConfigLayout.cruiseIvScaleIn.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if (mCurrentDevice.isOnline()){
                        if(mCurrentDevice.devType==2){
                            ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                            ltLivePlayerView.getPlayer().sendPTZCmd(6, 1);
                        }else{
                            getDeviceHelper(mCurrentDevice).ptzControl( 8, 1);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if(mCurrentDevice.devType==2){
                        ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                        ltLivePlayerView.getPlayer().sendPTZCmd(0, 0);
                    }else{
                        getDeviceHelper(mCurrentDevice).ptzControl(100, 0);
                    }
                    break;
            }

            return true;
        });

        mViewBinding.advanceConfigLayout.cruiseIvScaleOut.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if (mCurrentDevice.isOnline()){
                        if(mCurrentDevice.devType==2){
                            ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                            ltLivePlayerView.getPlayer().sendPTZCmd(5, 1);
                        }else{
                            getDeviceHelper(mCurrentDevice).ptzControl( 9, 1);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if(mCurrentDevice.devType==2){
                        ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                        ltLivePlayerView.getPlayer().sendPTZCmd(0, 0);
                    }else{
                        getDeviceHelper(mCurrentDevice).ptzControl(100, 0);
                    }
                    break;
            }

            return true;
        });

        //设置预置点
        mViewBinding.advanceConfigLayout.cruiseBtnPresetAdd.setOnClickListener(v -> {
            String presetText = mViewBinding.advanceConfigLayout.cruiseEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(presetText)){
                ToastUtil.showShort("请输入预置点");
                return;
            }
            originalProtocolSetPrePoint(supportSeniorSet, Integer.parseInt(presetText));

        });

        //调用预置点
        mViewBinding.advanceConfigLayout.cruiseBtnPresetCall.setOnClickListener(v -> {
            String presetText = mViewBinding.advanceConfigLayout.cruiseEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(presetText)){
                ToastUtil.showShort("请输入预置点");
                return;
            }
            originalProtocolCallPrePoint(Integer.parseInt(presetText));
        });

        //删除预置点
        mViewBinding.advanceConfigLayout.cruiseBtnPresetDel.setOnClickListener(v -> {
            String presetText = mViewBinding.advanceConfigLayout.cruiseEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(presetText)){
                ToastUtil.showShort("请输入预置点");
                return;
            }
            originalProtocolDelPrePoint(supportSeniorSet, Integer.parseInt(presetText));
        });



        // Cruise open/close on this panel use numeric ptzControl codes. The preset panel's cruise
        // buttons further down use the advanced-control strings instead.
        mViewBinding.advanceConfigLayout.cruiseBtnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDeviceHelper(mCurrentDevice).ptzControl( 116, 1);
                ToastUtils.showShort("操作成功!");
            }
        });

        //关闭巡航
        mViewBinding.advanceConfigLayout.cruiseBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDeviceHelper(mCurrentDevice).ptzControl( 117, 1);
                ToastUtils.showShort("操作成功!");
            }
        });


        mViewBinding.advanceConfigLayout.scansAreaCircle.setDirectionListener(direction -> ptzDirectionOperation(direction));

        //雨刷
        mViewBinding.advanceConfigLayout.ivWiper.setOnClickListener(v -> {
            // Toast uses the application context, so it can still be shown if the reply comes back
            // after this activity has finished.
            getDeviceHelper(mCurrentDevice).ptzAdvancedControl(10000, 0, "Wiper", (success, requestId) -> {
                if (success) {
                    Toast.makeText(P2PApplication.getInstance().getApplicationContext(),getString(R.string.ptz_preset_set_success),Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(P2PApplication.getInstance().getApplicationContext(),getString(R.string.operation_fail),Toast.LENGTH_SHORT).show();
                }
            });
        });

        //解雾
        mViewBinding.advanceConfigLayout.ivDfog.setOnClickListener(v -> {
            getDeviceHelper(mCurrentDevice).ptzAdvancedControl(10000, 0, "Defog", new CwPanelDeviceHelper.EasyResponse() {
                @Override
                public void onResp(boolean success, String msg) {
                    if (success) {
                        Toast.makeText(P2PApplication.getInstance().getApplicationContext(),getString(R.string.ptz_preset_set_success),Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(P2PApplication.getInstance().getApplicationContext(),getString(R.string.operation_fail),Toast.LENGTH_SHORT).show();
                    }
                }
            });
        });

        mViewBinding.advanceConfigLayout.scansAreaIvScaleIn.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if (mCurrentDevice.isOnline()){
                        if(mCurrentDevice.devType==2){
                            ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                            ltLivePlayerView.getPlayer().sendPTZCmd(6, 1);
                        }else{
                            getDeviceHelper(mCurrentDevice).ptzControl( 8, 1);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if(mCurrentDevice.devType==2){
                        ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                        ltLivePlayerView.getPlayer().sendPTZCmd(0, 0);
                    }else{
                        getDeviceHelper(mCurrentDevice).ptzControl(100, 0);
                    }
                    break;
            }

            return true;
        });

        mViewBinding.advanceConfigLayout.scansAreaIvScaleOut.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if (mCurrentDevice.isOnline()){
                        if(mCurrentDevice.devType==2){
                            ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                            ltLivePlayerView.getPlayer().sendPTZCmd(5, 1);
                        }else{
                            getDeviceHelper(mCurrentDevice).ptzControl( 9, 1);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if(mCurrentDevice.devType==2){
                        ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                        ltLivePlayerView.getPlayer().sendPTZCmd(0, 0);
                    }else{
                        getDeviceHelper(mCurrentDevice).ptzControl(100, 0);
                    }
                    break;
            }

            return true;
        });

        // Left and right boundary are separate codes (126, 127), sent independently. No check
        // links them.
        mViewBinding.advanceConfigLayout.scanAreaBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDeviceHelper(mCurrentDevice).ptzControl( 126, 1);
                ToastUtils.showShort("设置左边界成功!");
            }
        });

        //设置右边界
        mViewBinding.advanceConfigLayout.scanAreaBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDeviceHelper(mCurrentDevice).ptzControl( 127, 1);
                ToastUtils.showShort("设置右边界成功!");
            }
        });


        //打开扫描
        mViewBinding.advanceConfigLayout.scanAreaBtnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDeviceHelper(mCurrentDevice).ptzControl( 114, 1);
                ToastUtils.showShort("操作成功!");
            }
        });

        //关闭扫描
        mViewBinding.advanceConfigLayout.scanAreaBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDeviceHelper(mCurrentDevice).ptzControl( 115, 1);
                ToastUtils.showShort("操作成功!");
            }
        });
        //=============全屏预置点===========================//
        mViewBinding.fullPpanControlView.setDirectionListener(direction -> ptzDirectionOperation(direction));


        //全屏新增预置点
        mViewBinding.tvAddPrePoint.setOnClickListener(v -> {
            addPointAf5();
        });


        // Created only once, so calling this method again keeps the existing adapter and its data
        // instead of replacing it.
        if(prePointAdapter==null) {
            prePointAdapter = new PrePointSetAdapter(this);
        }


        prePointAdapter.setOnItemClick((position, isAddBtn) -> {
            // In edit mode (llPeizhi visible) a tap only toggles the item's check mark. Outside
            // edit mode the same tap moves the camera to that preset.
            if(!isAddBtn){
                PrePointBean prePointBean = mPrePointBeans.get(position);
                if (mViewBinding.prePointLayout.llPeizhi.getVisibility() == View.VISIBLE) {
                    prePointBean.setCheck(!prePointBean.isCheck());
                    prePointAdapter.notifyDataSetChanged();
                } else {
                    // devType 1 calls through a PanelDevice built from the device uid. Every other
                    // type uses the numeric-command path with code 102.
                    if(mCurrentDevice.devType==1){
                        callPrePoint(prePointBean.getIotId(), new PanelDevice(mCurrentDevice.uid), prePointBean.getPrePointValue());
                    }else{
                        callPrePointLt(102,prePointBean.getPrePointValue());
                    }
                }
            }else{
                // The add tile works only while the llAf5Set panel is visible. Otherwise it just
                // explains why nothing happened.
                if(mViewBinding.prePointLayout.llAf5Set.getVisibility()==View.GONE){
                    Toast.makeText(LivePlayerActivity.this,getString(R.string.ptz_af5_inoperable),
                            Toast.LENGTH_SHORT).show();
                }else{
                    addPointAf5();
                }
            }

        });

        // Three tabs: set, cruise and scan. Only the set tab shows the edit menu bar. The scan tab
        // swaps the preset grid for the direction pad.
        mViewBinding.prePointLayout.tvAf5Set.setOnClickListener(v -> {
            showPointEditMenuBar(true);
            mViewBinding.prePointLayout.llPeizhi.setVisibility(View.VISIBLE);
            mViewBinding.prePointLayout.llXunhang.setVisibility(View.GONE);
            mViewBinding.prePointLayout.llSaomiao.setVisibility(View.GONE);
            mViewBinding.prePointLayout.gridViewPrePoint.setVisibility(View.VISIBLE);
            mViewBinding.prePointLayout.directionView.setVisibility(View.GONE);

            mViewBinding.prePointLayout.tvAf5Set.setTextColor(getResources().getColor(R.color.blue_0));
            mViewBinding.prePointLayout.tvAf5CuriseSet.setTextColor(getResources().getColor(R.color.black_1));
            mViewBinding.prePointLayout.tvAf5ScanSet.setTextColor(getResources().getColor(R.color.black_1));
        });

        mViewBinding.prePointLayout.tvAf5CuriseSet.setOnClickListener(v -> {
            showPointEditMenuBar(false);
            mViewBinding.prePointLayout.llPeizhi.setVisibility(View.GONE);
            mViewBinding.prePointLayout.llXunhang.setVisibility(View.VISIBLE);
            mViewBinding.prePointLayout.llSaomiao.setVisibility(View.GONE);
            mViewBinding.prePointLayout.gridViewPrePoint.setVisibility(View.VISIBLE);
            mViewBinding.prePointLayout.directionView.setVisibility(View.GONE);

            mViewBinding.prePointLayout.tvAf5Set.setTextColor(getResources().getColor(R.color.black_1));
            mViewBinding.prePointLayout.tvAf5CuriseSet.setTextColor(getResources().getColor(R.color.blue_0));
            mViewBinding.prePointLayout.tvAf5ScanSet.setTextColor(getResources().getColor(R.color.black_1));
        });

        mViewBinding.prePointLayout.tvAf5ScanSet.setOnClickListener(v -> {
            showPointEditMenuBar(false);
            mViewBinding.prePointLayout.llPeizhi.setVisibility(View.GONE);
            mViewBinding.prePointLayout.llXunhang.setVisibility(View.GONE);
            mViewBinding.prePointLayout.llSaomiao.setVisibility(View.VISIBLE);
            mViewBinding.prePointLayout.gridViewPrePoint.setVisibility(View.GONE);
            mViewBinding.prePointLayout.directionView.setVisibility(View.VISIBLE);

            mViewBinding.prePointLayout.tvAf5Set.setTextColor(getResources().getColor(R.color.black_1));
            mViewBinding.prePointLayout.tvAf5CuriseSet.setTextColor(getResources().getColor(R.color.black_1));
            mViewBinding.prePointLayout.tvAf5ScanSet.setTextColor(getResources().getColor(R.color.blue_0));
        });

        mViewBinding.prePointLayout.directionView.setDirectionListener(new PanControlView.DirectionListener() {
            @Override
            public void onPtzDirection(int direction) {
                ptzDirectionOperation(direction);
            }
        });

        //设为看守位
        mViewBinding.prePointLayout.tvSetKanshouwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // prePointList and mPrePointBeans are the same list object, so flag changes here
                // show up in the adapter's data.
                ArrayList<PrePointBean> prePointList = mPrePointBeans;
                ArrayList<PrePointBean> prePointBeanArrayList = getSelectDeletePrePoints();
                // A home point needs exactly one checked preset. Zero and more than one each get
                // their own message.
                if (prePointBeanArrayList.size() < 1) {
                    Toast.makeText(LivePlayerActivity.this, getString(R.string.ptz_af5_select_one_pre), Toast.LENGTH_SHORT).show();
                } else if (prePointBeanArrayList.size() > 1) {
                    Toast.makeText(LivePlayerActivity.this, getString(R.string.ptz_af5_only_select_pre_ks), Toast.LENGTH_SHORT).show();
                } else {
                    PrePointBean prePointBean = prePointBeanArrayList.get(0);
                    // Local flags change before the device request is sent. The chosen preset is
                    // marked and every other marked one is cleared, so at most one holds the flag
                    // afterwards even if the request later fails.
                    prePointBean.setHomePoint(1);

                    for (int i = 0; i < prePointList.size(); i++) {
                        PrePointBean prePointBeanTemp = prePointList.get(i);
                        if (prePointBeanTemp.isHomePoint() == 1 && prePointBeanTemp != prePointBean) {
                            prePointBeanTemp.setHomePoint(0);
                        }
                    }
                    if(mCurrentDevice.devType==1){
                        // devType 1 builds its PanelDevice from the preset's iotId here, while the
                        // item-call path above builds it from the device uid.
                        setHomePoint(prePointBean.getIotId(), new PanelDevice(prePointBean.getIotId()), prePointBean, "30");
                    }else{
                        setHomePointLt(133, "30", prePointBean);
                    }
                }
            }
        });

        //删除看守位
        mViewBinding.prePointLayout.tvSetDelKanshouwei.setOnClickListener(v -> {

            // Sends one delete per preset flagged as home and clears each flag. Setting a home
            // point keeps at most one flagged, so this normally runs once. With no flagged preset
            // it sends nothing.
            for (int i = 0; i < mPrePointBeans.size(); i++) {
                if(mPrePointBeans.get(i).isHomePoint()==1){
                    if(mCurrentDevice.devType==1){
                        deleteHomePoint(mCurrentDevice.uid, new PanelDevice(mCurrentDevice.uid));
                    }else{
                        deleteHomePointLt(134);
                    }
                    mPrePointBeans.get(i).setHomePoint(0);
                    prePointAdapter.setData(mPrePointBeans);
                }
            }
        });

        //删除
        mViewBinding.prePointLayout.tvSetDelPoint.setOnClickListener(v -> {
            // Re-read on every click so the dialog acts on the selection at the moment delete was
            // pressed.
            selectDeletePrePoints = getSelectDeletePrePoints();
            if(selectDeletePrePoints.size()<=0){
                Toast.makeText(P2PApplication.getInstance().getApplicationContext(),getString(R.string.ptz_af5_select_one_pre),Toast.LENGTH_SHORT).show();
            }else{
                MessageDialog.show(LivePlayerActivity.this,getString(R.string.tip), getString(R.string.whether_delete_pre_point),
                        getString(R.string.ok),getString(R.string.cancel)
                ).setOnOkButtonClickListener((dialog, v1) -> {
                    for (int i = 0; i < selectDeletePrePoints.size(); i++) {

                        PrePointBean prePointBean = selectDeletePrePoints.get(i);
                        // The local picture file is removed before the device request, so it is
                        // gone even if the device-side delete fails.
                        FileUtils.delete(prePointBean.getPicPath());
                        if(mCurrentDevice.devType==1){
                            // The loop index and the total count are passed to each delete call
                            // along with the preset.
                            deletePrePoint(prePointBean.getIotId(), new PanelDevice( prePointBean.getIotId()), prePointBean, i, selectDeletePrePoints.size());
                        }else{
                            deletePrePointLt(107, prePointBean, i, selectDeletePrePoints.size());
                        }
                    }
                    dialog.doDismiss();
                    // Both dialog buttons dismiss explicitly and return false.
                    return false;
                }).setOnCancelButtonClickListener((dialog, v1) -> {
                    dialog.doDismiss();
                    return false;
                });
            }

        });

        mViewBinding.prePointLayout.tvSetFinish.setOnClickListener(v -> {
            showPointEditMenuBar(false);
        });

        mViewBinding.prePointLayout.tvStartXunhang.setOnClickListener(v -> {
            // Cruise needs at least two presets in the whole list, not two checked ones.
            if(mPrePointBeans.size()<2){
                Toast.makeText(P2PApplication.getInstance().getApplicationContext(),getString(R.string.ptz_af5_have_two_pre),Toast.LENGTH_SHORT).show();
            }else{
                getDeviceHelper(mCurrentDevice).ptzAdvancedControl(10000, 0, "CruiseOn", new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean success, String msg) {
                        // The toast ignores the success flag in the reply, here and in the
                        // cruise-stop, boundary and scan handlers below.
                        ToastUtils.showShort("操作成功!");
                    }
                });
            }

        });
        mViewBinding.prePointLayout.tvStopXunhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDeviceHelper(mCurrentDevice).ptzAdvancedControl(10000, 0, "CruiseOff", new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean success, String msg) {
                        ToastUtils.showShort("操作成功!");
                    }
                });
            }
        });

        //设置左边界
        mViewBinding.prePointLayout.tvSetLeftBround.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDeviceHelper(mCurrentDevice).ptzAdvancedControl(10000, 0, "LeftMargin", new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean success, String msg) {
                        ToastUtils.showShort("操作成功!");
                    }
                });
            }
        });

        //设置右边界
        mViewBinding.prePointLayout.tvSetRightBround.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDeviceHelper(mCurrentDevice).ptzAdvancedControl(10000, 0, "RightMargin", new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean success, String msg) {
                        ToastUtils.showShort("操作成功!");
                    }
                });
            }
        });

        //扫描开始
        mViewBinding.prePointLayout.tvStartScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDeviceHelper(mCurrentDevice).ptzAdvancedControl(10000, 0, "AutoScanOn", new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean success, String msg) {
                        ToastUtils.showShort("操作成功!");
                    }
                });
            }
        });

        //扫描停止
        mViewBinding.prePointLayout.tvStopScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDeviceHelper(mCurrentDevice).ptzAdvancedControl(10000, 0, "AutoScanOff", new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean success, String msg) {
                        ToastUtils.showShort("操作成功!");
                    }
                });
            }
        });

        //镜头遮蔽
        mViewBinding.ivLenCover.setOnClickListener(v -> {
            // Toggles only for a non-NVR device that supports lens cover, via the flag or the
            // "privacy_protection" capability. Any lensCover value other than 0 or 1 does nothing.
            if(mCurrentDevice.lensCover == 0 && !mCurrentDevice.isNVR && (supportLenCover || mCurrentDevice.allCaps.contains("privacy_protection"))){
                getDeviceHelper(mCurrentDevice).setLensCover(1, new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean success, String msg) {
                        if(success){
                            // State and icon change only after a successful reply, so a failed
                            // request leaves the button showing the old state.
                            mCurrentDevice.lensCover = 1;

                            mViewBinding.ivLenCover.setBackgroundResource(R.drawable.cover_on);
                            ToastUtils.showShort(getResources().getString(R.string.set_success));
                        }else{
                            ToastUtils.showShort(getResources().getString(R.string.setting_change_fail));
                        }
                    }
                });
            }else if (mCurrentDevice.lensCover == 1 && !mCurrentDevice.isNVR && (supportLenCover || mCurrentDevice.allCaps.contains("privacy_protection"))){
                getDeviceHelper(mCurrentDevice).setLensCover(0, new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean success, String msg) {
                        if(success){
                            mCurrentDevice.lensCover = 0;

                            mViewBinding.ivLenCover.setBackgroundResource(R.drawable.cover_off);
                            ToastUtils.showShort(getResources().getString(R.string.set_success));
                        }else{
                            ToastUtils.showShort(getResources().getString(R.string.setting_change_fail));
                        }
                    }
                });
            }
        });

        //低电开关
        mViewBinding.ivLowPower.setOnClickListener(v -> {
            // Only 0 counts as off. Any other stored value is treated as on and switches to 0.
            if(mCurrentDevice.weakLightSwitch == 0){
                getDeviceHelper(mCurrentDevice).setWeakLightSwitch(1, new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean success, String msg) {
                        if(success){
                            // playerView may be null here, so the power indicator update is
                            // guarded. The stored switch value still changes either way.
                            if (mCurrentDevice.playerView != null)
                                mCurrentDevice.playerView.showPowerLevel(true);
                            mCurrentDevice.weakLightSwitch = 1;

                            mViewBinding.ivLowPower.setBackgroundResource(R.drawable.power_on);
                            ToastUtils.showShort(getResources().getString(R.string.set_success));
                        }else{
                            ToastUtils.showShort(getResources().getString(R.string.setting_change_fail));
                        }
                    }
                });
            }else{
                getDeviceHelper(mCurrentDevice).setWeakLightSwitch(0, new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean success, String msg) {
                        if(success){
                            if (mCurrentDevice.playerView != null)
                                mCurrentDevice.playerView.showPowerLevel(false);
                            mCurrentDevice.weakLightSwitch = 0;

                            mViewBinding.ivLowPower.setBackgroundResource(R.drawable.power_off);
                            ToastUtils.showShort(getResources().getString(R.string.set_success));
                        }else{
                            ToastUtils.showShort(getResources().getString(R.string.setting_change_fail));
                        }
                    }
                });
            }
        });


        //全屏下放大
        mViewBinding.llZoomLandscapeScreen.ivZoomIn.setOnTouchListener((view, motionEvent) -> {
            // Full-screen zoom uses the same codes as the portrait buttons, without the
            // pressed-state change.
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if (mCurrentDevice.isOnline()){
                        if(mCurrentDevice.devType==2){
                            ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                            ltLivePlayerView.getPlayer().sendPTZCmd(6, 1);
                        }else{
                            getDeviceHelper(mCurrentDevice).ptzControl( 8, 1);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if(mCurrentDevice.devType==2){
                        ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                        ltLivePlayerView.getPlayer().sendPTZCmd(0, 0);
                    }else{
                        getDeviceHelper(mCurrentDevice).ptzControl(100, 0);
                    }
                    break;
            }

            return true;
        });


        //缩小
        mViewBinding.llZoomLandscapeScreen.ivZoomOut.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if (mCurrentDevice.isOnline()){
                        if(mCurrentDevice.devType==2){
                            ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                            ltLivePlayerView.getPlayer().sendPTZCmd(5, 1);
                        }else{
                            getDeviceHelper(mCurrentDevice).ptzControl( 9, 1);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if(mCurrentDevice.devType==2){
                        ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                        ltLivePlayerView.getPlayer().sendPTZCmd(0, 0);
                    }else{
                        getDeviceHelper(mCurrentDevice).ptzControl(100, 0);
                    }
                    break;
            }

            return true;
        });
    }

    /**
     * Adds one preset at the lowest free number, stores a snapshot for it, sends it to the device,
     * and appends it to the list.
     */
    public void addPointAf5() {
        int nextPrePoint = 0;
        if (mPrePointBeans.size() >= 16) {
            Toast.makeText(LivePlayerActivity.this, "最多只能添加16个预置点,请先删除部分预置点后重试！", Toast.LENGTH_SHORT).show();
            return;
        }

        try {

            // An empty list always starts numbering at 1.
            if (mPrePointBeans.size() == 0) {
                nextPrePoint = 1;
            } else {
                List<Integer> prePointValues = new ArrayList<>();
                for (int i = 0; i < mPrePointBeans.size(); i++) {
                    prePointValues.add(mPrePointBeans.get(i).getPrePointValue());
                }
                // 查找 1..16 中第一个未被占用的预置点编号
                for (int i = 1; i <= 16; i++) {
                    boolean contains = false;
                    for (int j = 0; j < prePointValues.size(); j++) {
                        if (i == prePointValues.get(j)) {
                            contains = true;
                            break;
                        }
                    }

                    if (!contains) {
                        nextPrePoint = i;
                        break;
                    }

                }
            }

            if (nextPrePoint != 0) {
                try {
                    PrePointBean prePointBean = new PrePointBean();
                    prePointBean.setPrePointValue(nextPrePoint);
                    prePointBean.setIotId(mCurrentDevice.uid);
                    prePointBean.setName(getString(R.string.preset) + nextPrePoint);
                    boolean fileDir = FileUtils.createOrExistsDir(DCIM_Util.getPrePointPicPathDir(prePointBean.getIotId()));
                    LogUtils.dTag(TAG, "fileDir:" + fileDir);

                    if (fileDir) {
                        String picPath = DCIM_Util.getNowPrePointPicFilePath(prePointBean.getIotId(), prePointBean.getPrePointValue());
                        // An old picture for the same preset number is deleted first so the
                        // snapshot writes a fresh file. picPath is stored on the bean even when
                        // there is no player view to take the snapshot.
                        if (FileUtils.isFileExists(picPath)) {
                            FileUtils.delete(picPath);
                        }
                        if (mCurrentDevice.playerView != null) {
                            mCurrentDevice.playerView.snapShot(picPath);
                        }
                        prePointBean.setPicPath(picPath);
                    }

                    // devType 1 goes through the PanelDevice service call; every other type uses
                    // the helper with channel 101.
                    if (mCurrentDevice.devType == 1) {
                        PanelDevice panelDevice = new PanelDevice(mCurrentDevice.uid);
                        setPrePoint(mCurrentDevice.uid, panelDevice, prePointBean);
                    } else {
                        setPrePointLt(mCurrentDevice.uid, 101, prePointBean);

                    }
                    // The bean is added to the local list right after the request is sent,
                    // whatever the device later answers; the callback only sets the iotId again
                    // and refreshes the adapter.
                    mPrePointBeans.add(prePointBean);
                    prePointAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(LivePlayerActivity.this, getString(R.string.ptz_af5_no_pre), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            ToastUtil.showShort(getString(R.string.ptz_af5_add_exception) + e.getLocalizedMessage());
        }
    }


    /**
     * Returns a new list holding the same bean instances that are checked. removeAll later matches
     * by equals, so these beans must still be in mPrePointBeans when a batch delete finishes.
     */
    private ArrayList<PrePointBean> getSelectDeletePrePoints() {
        ArrayList<PrePointBean> selectDeletes = new ArrayList<>();
        ArrayList<PrePointBean> prePointBeans = mPrePointBeans;
        for (int i = 0; i < prePointBeans.size(); i++) {
            PrePointBean prePointBean = prePointBeans.get(i);
            boolean aCheck = prePointBean.isCheck();

            if (aCheck) {
                selectDeletes.add(prePointBean);
                LogUtils.dTag(TAG, "预置点选择了：" + prePointBean);
            }
        }
        return selectDeletes;
    }


    private void showPointEditMenuBar(boolean isEdit) {
        mViewBinding.prePointLayout.llAf5Set.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the layout space of the settings bar, so the
        // surrounding views do not shift when edit mode toggles.
        mViewBinding.prePointLayout.llPeizhi.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);

        ArrayList<PrePointBean> prePointBeans = mPrePointBeans;
        if (isEdit) {
            for (int i = 0; i < prePointBeans.size(); i++) {
                PrePointBean prePointBean = prePointBeans.get(i);
                prePointBean.setEditMode(true);
            }
        } else {
            // Leaving edit mode also clears every check, so the next selection for deletion starts
            // empty.
            for (int i = 0; i < prePointBeans.size(); i++) {
                PrePointBean prePointBean = prePointBeans.get(i);
                // 都设置为未选中。
                prePointBean.setEditMode(false);
                prePointBean.setCheck(false);
            }
        }
        prePointAdapter.notifyDataSetChanged();
    }


    /**
     * 设置预置点
     *
     * @param iotId
     * @param channelId
     * @param prePointBean
     */
    private void setPrePointLt(String iotId, int channelId, PrePointBean prePointBean) {
        // On success the bean's iotId is set and the adapter refreshed; the bean is already in the
        // list when this runs from addPointAf5.
        getDeviceHelper(mCurrentDevice).ptzAdvancedControlSetPrepoint(channelId, prePointBean, (success, data) -> {
            if (success) {
                prePointBean.setIotId(iotId);
                prePointAdapter.notifyDataSetChanged();
                ToastUtil.showShort(getString(R.string.ptz_af5_set_pre_success));
            } else {
                ToastUtil.showShort(getString(R.string.ptz_af5_set_pre_fail));
            }
        });
    }

    /**
     * 调用预置点
     *
     * @param channelId
     * @param prePointIndex
     */
    public void callPrePointLt(int channelId, int prePointIndex) {
        getDeviceHelper(mCurrentDevice).ptzAdvancedControlCallPrepoint(channelId, prePointIndex, (success, data) -> {
            if (success) {
                ToastUtil.showShort(getString(R.string.ptz_af5_call_pre_success));
            } else {
                ToastUtil.showShort(getString(R.string.ptz_af5_call_pre_fail));
            }
        });
    }

    /**
     * 删除一系列预置点
     *
     * @param channelId
     * @param prePointValue
     * @param index
     * @param size
     */
    public void deletePrePointLt(int channelId, PrePointBean prePointValue, int index, int size) {
        // Deletes one preset; a batch calls this once per selected bean with its index and the
        // batch size.
        getDeviceHelper(mCurrentDevice).ptzAdvancedControlDelPrepoint(channelId, prePointValue, (success, data) -> {
            LogUtils.dTag(TAG, "success:" + success + ",data:" + data);
            if (!success) {
                LogUtils.dTag(TAG, "error:" + data);
                ToastUtil.showShort(getString(R.string.ptz_af5_del_pre_fail));
            } else {
                // Only the callback for the last index in the batch removes the selected beans
                // from the list and reports success, so the list is updated once per batch rather
                // than once per deleted point.
                if (index == size - 1) {
                    if (selectDeletePrePoints != null && selectDeletePrePoints.size() > 0) {
                        mPrePointBeans.removeAll(selectDeletePrePoints);
                        prePointAdapter.setData(mPrePointBeans);
                    }
                    ToastUtil.showShort(getString(R.string.ptz_af5_del_pre_success));
                }
            }
            // Edit mode is left after every response, success or failure.
            showPointEditMenuBar(false);
        });
    }


    public void setHomePointLt(int channelId, String iotId, PrePointBean prePointBean) {
        getDeviceHelper(mCurrentDevice).ptzAdvancedControlSetHomePrepoint(channelId, iotId, prePointBean,
                (success, data) -> {
                    if (!success) {
                        LogUtils.dTag(TAG, "error:" + data);
                        ToastUtil.showShort(getString(R.string.ptz_af5_set_ks_fail));
                    } else {
                        ToastUtil.showShort(getString(R.string.ptz_af5_set_ks_success));
                        prePointAdapter.setData(mPrePointBeans);
                    }
                    showPointEditMenuBar(false);
                });
    }

    public void deleteHomePointLt(int channelId) {
        getDeviceHelper(mCurrentDevice).ptzAdvancedControlDelHomePrepoint(channelId,
                (success, data) -> {
                    if (!success) {
                        LogUtils.dTag(TAG, "error:" + data);
                        ToastUtil.showShort(getString(R.string.ptz_af5_del_ks_fail));
                    } else {
                        ToastUtil.showShort(getString(R.string.ptz_af5_del_ks_success));
                    }
                    showPointEditMenuBar(false);
                });
    }


    /**
     * 设置预置点
     *
     * @param iotId
     * @param panelDevice
     * @param prePointBean
     */
    public void setPrePoint(String iotId, PanelDevice panelDevice, final PrePointBean prePointBean) {
        CwInvokeServiceParams params = new CwInvokeServiceParams();
        params.setIdentifier("PTZActionControl");
        params.setIotId(iotId);

        // ActionType 101 with Step as the preset number and Name as its label.
        params.addArg("ActionType", 101);
        params.addArg("Step", prePointBean.getPrePointValue());
        params.addArg("Name", prePointBean.getName());

        // An uninitialised PanelDevice is not reused: a new one for the same iotId is initialised
        // with the application context, and the service is invoked only if that init succeeds.
        if (panelDevice.isInit()) {
            panelDevice.invokeService(params.toJsonString(), (success, data) -> {
                if (success) {
                    prePointBean.setIotId(iotId);
                    prePointAdapter.notifyDataSetChanged();
                    ToastUtil.showShort(getString(R.string.ptz_af5_set_pre_success));
                } else {
                    ToastUtil.showShort(getString(R.string.ptz_af5_set_pre_fail));
                }
            });
        } else {
            PanelDevice panelDevice2 = new PanelDevice(iotId);
            panelDevice2.init(AppUtils.getApp(), (success, data) -> {
                if (success) {
                    panelDevice2.invokeService(params.toJsonString(), (success1, data1) -> {
                        if (success1) {
                            prePointBean.setIotId(iotId);
                            prePointAdapter.notifyDataSetChanged();
                            ToastUtil.showShort(getString(R.string.ptz_af5_set_pre_success));
                        } else {
                            ToastUtil.showShort(getString(R.string.ptz_af5_set_pre_fail));
                        }
                    });
                }
            });
        }
    }

    /**
     * 调用预置点
     *
     * @param iotId
     * @param panelDevice
     * @param step
     */
    public void callPrePoint(String iotId, PanelDevice panelDevice, int step) {
        CwInvokeServiceParams params = new CwInvokeServiceParams();
        params.setIdentifier("PTZActionControl");

        params.setIotId(iotId);
        params.addArg("ActionType", 102);
        params.addArg("Step", step);
        // An uninitialised PanelDevice is not reused: a new one for the same iotId is initialised
        // with the application context, and the service is invoked only if that init succeeds.
        if (panelDevice.isInit()) {
            panelDevice.invokeService(params.toJsonString(), (success, data) -> {
                if (success) {
                    ToastUtil.showShort(getString(R.string.ptz_af5_call_pre_success));
                } else {
                    ToastUtil.showShort(getString(R.string.ptz_af5_call_pre_fail));
                }
            });
        } else {
            PanelDevice panelDevice1 = new PanelDevice(iotId);
            panelDevice1.init(AppUtils.getApp(), (success, data) -> {
                if (success) {
                    panelDevice1.invokeService(params.toJsonString(), ((success1, data1) -> {
                        LogUtils.dTag(TAG, "success:" + success1 + ",data:" + data1);
                        if (success1) {
                            ToastUtil.showShort(getString(R.string.ptz_af5_call_pre_success));
                        } else {
                            ToastUtil.showShort(getString(R.string.ptz_af5_call_pre_fail));
                        }
                    }));
                }
            });
        }
    }

    /**
     * 删除一系列预置点
     *
     * @param iotId
     * @param panelDevice
     * @param prePointBean
     * @param index
     * @param size
     */
    public void deletePrePoint(String iotId, PanelDevice panelDevice, PrePointBean prePointBean, int index, int size) {
        CwInvokeServiceParams params = new CwInvokeServiceParams();
        params.setIdentifier("PTZActionControl");
        params.setIotId(iotId);
        // Deletes the preset whose number is given as Step; called once per selected bean in a
        // batch.
        params.addArg("ActionType", 107);
        params.addArg("Step", prePointBean.getPrePointValue());
        panelDevice.invokeService(params.toJsonString(), (success, data) -> {
            LogUtils.dTag(TAG, "success:" + success + ",data:" + data);
            if (!success) {
                // On failure, data is cast to AError to read its message, so the callback relies
                // on failures carrying that type.
                LogUtils.dTag(TAG, "error:" + ((AError) data).getMsg());
                ToastUtil.showShort(getString(R.string.ptz_af5_del_pre_fail));
            } else {
                // Only the callback for the last index in the batch removes the selected beans
                // from the list and reports success, so the list is updated once per batch rather
                // than once per deleted point.
                if (index == size - 1) {
                    if (selectDeletePrePoints != null && selectDeletePrePoints.size() > 0) {
                        mPrePointBeans.removeAll(selectDeletePrePoints);
                        prePointAdapter.setData(mPrePointBeans);
                    }
                    ToastUtil.showShort(getString(R.string.ptz_af5_del_pre_success));
                }
            }
            showPointEditMenuBar(false);
        });
    }


    /**
     * 设置开始预置点
     *
     * @param iotId
     * @param panelDevice
     */
    public void setHomePoint(String iotId, PanelDevice panelDevice, final PrePointBean prePointBean, String periodTime) {
        CwInvokeServiceParams params = new CwInvokeServiceParams();
        params.setIdentifier("PTZActionControl");
        params.setIotId(iotId);
        // Sets the home preset: Step is the preset number and duration comes from periodTime.
        params.addArg("ActionType", 133);

        // periodTime must be a decimal integer string; Integer.parseInt throws
        // NumberFormatException before any request is sent otherwise.
        params.addArg("duration", Integer.parseInt(periodTime));
        params.addArg("Step", prePointBean.getPrePointValue());
        panelDevice.invokeService(params.toJsonString(), (success, data) -> {
            LogUtils.dTag(TAG, "success:" + success + ",data:" + data);
            if (!success) {
                LogUtils.dTag(TAG, "error:" + ((AError) data).getMsg());
                ToastUtil.showShort(getString(R.string.ptz_af5_set_ks_fail));
            } else {
                ToastUtil.showShort(getString(R.string.ptz_af5_set_ks_success));
                prePointAdapter.setData(mPrePointBeans);
            }
            showPointEditMenuBar(false);
        });
    }


    public void deleteHomePoint(String iotId, PanelDevice panelDevice) {
        CwInvokeServiceParams params = new CwInvokeServiceParams();
        params.setIdentifier("PTZActionControl");
        params.setIotId(iotId);
        params.addArg("ActionType", 134);
        // Step is sent as 0 since no preset number is needed to clear the home preset.
        params.addArg("Step", 0);
        panelDevice.invokeService(params.toJsonString(), (success, data) -> {
            LogUtils.dTag(TAG, "success:" + success + ",data:" + data);
            if (!success) {
                LogUtils.dTag(TAG, "error:" + ((AError) data).getMsg());
                ToastUtil.showShort(getString(R.string.ptz_af5_del_ks_fail));
            } else {
                ToastUtil.showShort(getString(R.string.ptz_af5_del_ks_success));
            }
            showPointEditMenuBar(false);
        });
    }

    private void ptzDirectionOperation(int direction) {
        switch (direction) {
            case 0:
                if (mCurrentDevice.devType != 2) {
                    getDeviceHelper(mCurrentDevice).ptzControl(100, 0);
                } else {
                    // For devType 2 the player view is cast to LtLivePlayerView; any other player
                    // type there would throw ClassCastException. The cast result is also kept in
                    // the ltLivePlayerView field.
                    ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                    ltLivePlayerView.getPlayer().sendPTZCmd(0, 0);
                }
                break;
            case 1:
                if (mCurrentDevice.devType != 2) {
                    getDeviceHelper(mCurrentDevice).ptzControl(2, 5);
                } else {
                    // Each direction for devType 2 first sends the same (0, 0) command used by
                    // case 0, then the direction command with speed argument 5.
                    ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                    ltLivePlayerView.getPlayer().sendPTZCmd(0, 0);
                    ltLivePlayerView.getPlayer().sendPTZCmd(9, 5);


                }
                break;
            case 2:
                if (mCurrentDevice.devType != 2) {
                    getDeviceHelper(mCurrentDevice).ptzControl(3, 5);
                } else {
                    ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                    ltLivePlayerView.getPlayer().sendPTZCmd(0, 0);
                    ltLivePlayerView.getPlayer().sendPTZCmd(10, 5);


                }
                break;
            case 3:
                if (mCurrentDevice.devType != 2) {
                    getDeviceHelper(mCurrentDevice).ptzControl(0, 5);
                } else {
                    ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                    ltLivePlayerView.getPlayer().sendPTZCmd(0, 0);
                    ltLivePlayerView.getPlayer().sendPTZCmd(11, 5);
                }
                break;
            case 4:
                if (mCurrentDevice.devType != 2) {
                    getDeviceHelper(mCurrentDevice).ptzControl(1, 5);
                } else {
                    ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                    ltLivePlayerView.getPlayer().sendPTZCmd(0, 0);
                    ltLivePlayerView.getPlayer().sendPTZCmd(12, 5);
                }
                break;
        }
    }

    /**
     * 原协议调用预置点<br>
     * {@link #originalMoreProtocolCallPrePoint(int)}
     *
     * @param prePointValue
     */
    private void originalProtocolCallPrePoint(int prePointValue) {
        // Calls a preset by number through the helper, reporting the result with a toast.
        getDeviceHelper(mCurrentDevice).ptzControl(102, prePointValue, (success, data) -> {
            // The response may arrive off the main thread, and Toast must be shown on a thread
            // with a Looper, so the result is posted to the UI thread.
            runOnUiThread(() -> {
                if (success) {
                    Toast.makeText(LivePlayerActivity.this, getString(R.string.ptz_preset_call_success), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LivePlayerActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    /**
     * 更多设备协议调用预置点
     * <p>
     * 协议中预置点范围 [1,255]
     */
    private void originalMoreProtocolCallPrePoint(int prePointValue) {
        View inflate = LayoutInflater.from(LivePlayerActivity.this).inflate(R.layout.preset_input_dialog_layout, null);
        RegionNumberEditText et_input_preset = inflate.findViewById(R.id.et_input_preset);
        // The input is limited to the protocol range 1..255 and starts at "1"; select-all on focus
        // lets the user overwrite it in one step.
        et_input_preset.setRegion(1, 255);
        et_input_preset.setText("1");
        et_input_preset.setSelectAllOnFocus(true);
        MessageDialog.show(LivePlayerActivity.this, getString(R.string.ptz_preset_call_tip), "",
                        getString(R.string.ptz_preset_call), getString(R.string.cancel))
                .setCustomView(inflate).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        try {
                            // A non-numeric or empty input makes parseInt throw; the exception is
                            // only printed and no request is sent.
                            int ptzCmdValue = Integer.parseInt(et_input_preset.getEditableText().toString());
                            getDeviceHelper(mCurrentDevice).ptzControl(102, ptzCmdValue, new CwPanelDeviceHelper.EasyResponse() {
                                @Override
                                public void onResp(boolean success, String data) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (success) {
                                                Toast.makeText(LivePlayerActivity.this, getString(R.string.ptz_preset_call_success), Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(LivePlayerActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The text is selected again after each press so the next number typed
                        // replaces the previous one.
                        et_input_preset.selectAll();
                        return false;
                    }
                });
    }


    /**
     * 原厂的预设位
     */
    private void originalProtocolSetPrePoint(boolean isButtonPreset, int presetNum) {
        // isButtonPreset true means the number comes from a preset button. False asks for the
        // number in a dialog first.
        if (isButtonPreset) {
            // Only presets 1 to 255 are sent. Anything else just shows the range toast and sends
            // nothing.
            if (presetNum >= 1 && presetNum <= 255) {
                //~ 设置预置点
                getDeviceHelper(mCurrentDevice).ptzControl(101, presetNum,
                        new CwPanelDeviceHelper.EasyResponse() {
                            @Override
                            public void onResp(boolean isSuccess, String errorMessage) {
                                if (isSuccess) {
                                    Toast.makeText(LivePlayerActivity.this, getString(R.string.ptz_preset_set_success), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(LivePlayerActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();

                                }
                            }
                        });

                // ~ 保存预览图
                if (presetNum <= 6) {
                    // Only presets 1 to 6 keep a thumbnail, matching the most preset image slots
                    // in the layout. No snapshot is taken when there is no player view.
                    Bitmap mActPreset = null;
                    if (mCurrentDevice.playerView != null) {
                        mActPreset = mCurrentDevice.playerView.prePointSnapShot();
                    }
                    if (mActPreset != null) {
                        // The snapshot is scaled to 200x150 before saving, so every stored preview
                        // has one size.
                        Bitmap thumbImage = Bitmap.createScaledBitmap(mActPreset, 200, 150, true);
                        // For example, uid "X" and preset 3 give DCIM_THUMB_TMP/X_preset3.jpg
                        // (X_CH0_preset3.jpg on channel 0 of devType 2, the key PrePointTools
                        // reads). Saving the same preset again reuses the same file name.
                        String presetUid = mCurrentDevice.devType == 2 ? mCurrentDevice.uid + "_CH" + mCurrentDevice.channelNumber : mCurrentDevice.uid;
                        final String prePointImagePath = ExtraFunc.DCIM_THUMB_TMP + "/" + presetUid + "_preset" + presetNum + ".jpg";
                        // The record is saved only after the image write reports back. It then
                        // switches to the UI thread because it updates an ImageView.
                        ExtraFunc.SaveBitmapToImage(thumbImage, prePointImagePath, null, () -> runOnUiThread(() -> {
                            PrePointTools.PrePointBean mPrePointBean = new PrePointTools.PrePointBean(presetUid, presetNum, prePointImagePath);
                            boolean ret = PrePointTools.save(mPrePointBean);
                            if (ret) {
                                // This returns null for numbers without a slot, such as 6 when
                                // supportSeniorSet is false.
                                ImageView action = getPrePointImageView(presetNum);
                                setPresetPreviewFile(action, mPrePointBean);
                            }
                        }));
                    }
                }
            } else {
                // Out of range: the toast uses the application context, not this activity.
                Toast.makeText(P2PApplication.getInstance().getApplicationContext(), getString(R.string.ptz_preset_range), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Dialog path: the user types the preset number and it is checked again on OK.
            View view = LayoutInflater.from(LivePlayerActivity.this).inflate(R.layout.preset_input_dialog_layout, null);
            RegionNumberEditText et_input_preset = view.findViewById(R.id.et_input_preset);
            // The field is limited to 1..255 and starts at "1" with all text selected, so typing
            // replaces the default.
            et_input_preset.setRegion(1, 255);
            et_input_preset.setText("1");
            et_input_preset.setSelectAllOnFocus(true);

            MessageDialog.show(LivePlayerActivity.this, getString(R.string.ptz_preset_set_tip), "", getString(R.string.ptz_preset_set), getString(R.string.cancel))
                    .setCustomView(view)
                    .setOnOkButtonClickListener((baseDialog, v) -> {
                        String input = et_input_preset.getText().toString();
                        // Empty input becomes 0, which then fails the 1..255 check below.
                        int ret = TextUtils.isEmpty(input) ? 0 : Integer.parseInt(input);
                        if (!TextUtils.isEmpty(input) && ret >= 1 && ret <= 255) {
                            getDeviceHelper(mCurrentDevice).ptzControl(101, ret,
                                    new CwPanelDeviceHelper.EasyResponse() {
                                        @Override
                                        public void onResp(boolean isSuccess, String errorMessage) {
                                            if (isSuccess) {
                                                Toast.makeText(LivePlayerActivity.this, getString(R.string.ptz_preset_set_success), Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(LivePlayerActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                            // In this path only presets 1 to 5 get a thumbnail.
                            if (ret < 6) {
                                Bitmap mActPreset = null;
                                if (mCurrentDevice.playerView != null) {
                                    mActPreset = mCurrentDevice.playerView.prePointSnapShot();
                                }
                                if (mActPreset != null) {
                                    Bitmap thumbImage = Bitmap.createScaledBitmap(mActPreset, 200, 150, true);
                                    // For devType 2 the key includes the channel. For example, uid
                                    // "X" on channel 2 gives X_CH2_preset4.jpg, so each channel
                                    // keeps its own previews.
                                    if (mCurrentDevice.devType == 2) {
                                        tempUid = mCurrentDevice.uid + "_CH" + mCurrentDevice.channelNumber;
                                    } else {
                                        tempUid = mCurrentDevice.uid;
                                    }
                                    final String prePointImagePath = ExtraFunc.DCIM_THUMB_TMP + "/" + tempUid + "_preset" + ret + ".jpg";
                                    int finalRet = ret;
                                    ExtraFunc.SaveBitmapToImage(thumbImage, prePointImagePath, null, () -> runOnUiThread(() -> {
                                        PrePointTools.PrePointBean mPrePointBean = new PrePointTools.PrePointBean(tempUid, finalRet, prePointImagePath);
                                        boolean ret1 = PrePointTools.save(mPrePointBean);
                                        if (ret1) {
                                            ImageView action = getPrePointImageView(finalRet);
                                            setPresetPreviewFile(action, mPrePointBean);
                                        }
                                    }));
                                }
                            }
                        } else {
                            Toast.makeText(P2PApplication.getInstance().getApplicationContext(), getString(R.string.ptz_preset_range), Toast.LENGTH_SHORT).show();
                        }
                        // Returning false lets the dialog close after OK, whether or not the
                        // number was valid.
                        return false;
                    });
        }
    }

    /**
     * Deletes a preset on the device with command 107. The same button or dialog split is used as
     * when setting.
     */
    private void originalProtocolDelPrePoint(boolean isButtonPreset, int presetNum) {
        if (isButtonPreset) {
            getDeviceHelper(mCurrentDevice).ptzControl(107, presetNum,
                    new CwPanelDeviceHelper.EasyResponse() {
                        @Override
                        public void onResp(boolean isSuccess, String errorMessage) {
                            if (isSuccess) {
                                Toast.makeText(LivePlayerActivity.this, getString(R.string.ptz_predel_success), Toast.LENGTH_SHORT).show();
                                // The local preview record is removed only after the device
                                // confirms the delete. The slot image is cleared only if a record
                                // existed and its removal succeeded.
                                PrePointTools.PrePointBean mTempPrePoint = PrePointTools.get(mCurrentDevice, presetNum);
                                if (mTempPrePoint != null) {
                                    if (PrePointTools.remove(mCurrentDevice, mTempPrePoint)) {
                                        ImageView action = getPrePointImageView(presetNum);
                                        setPresetPreviewFile(action, null);
                                    }
                                }
                            } else {
                                Toast.makeText(LivePlayerActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            View view = LayoutInflater.from(this).inflate(R.layout.predelete_input_dialog_layout, null);
            RegionNumberEditText et_input_preset = view.findViewById(R.id.et_input_preset);
            et_input_preset.setRegion(1, 255);
            et_input_preset.setText("1");
            et_input_preset.setSelectAllOnFocus(true);

            MessageDialog.show(this, getString(R.string.ptz_delete_set_tip), "", getString(R.string.ptz_delete), getString(R.string.cancel))
                    .setCustomView(view)
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View view) {
                            // Input that is not a number is caught here.
                            try {
                                int preset_num = Integer.parseInt(et_input_preset.getEditableText().toString());
                                getDeviceHelper(mCurrentDevice).ptzControl(107, preset_num,
                                        new CwPanelDeviceHelper.EasyResponse() {
                                            @Override
                                            public void onResp(boolean isSuccess, String errorMessage) {
                                                if (isSuccess) {
                                                    Toast.makeText(LivePlayerActivity.this, getString(R.string.ptz_predel_success), Toast.LENGTH_SHORT).show();
                                                    PrePointTools.PrePointBean mTempPrePoint = PrePointTools.get(mCurrentDevice, preset_num);
                                                    if (mTempPrePoint != null) {
                                                        if (PrePointTools.remove(mCurrentDevice, mTempPrePoint)) {
                                                            ImageView action = getPrePointImageView(preset_num);
                                                            setPresetPreviewFile(action, null);
                                                        }
                                                    }
                                                } else {
                                                    Toast.makeText(LivePlayerActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Returning true keeps the dialog open so the user can correct the
                                // input. After a successful send it closes.
                                return true;
                            }
                            return false;
                        }
                    });
        }
    }


    /**
     * 获取预置点ImageView
     */
    private ImageView getPrePointImageView(int prePointNum) {
        // Senior devices map presets 1 to 6 to six image slots. Others map presets 1 to 5 to five
        // slots. Any other number gives null.
        if (supportSeniorSet) {
            switch (prePointNum) {
                case 1:
                    return mViewBinding.prePointLayout.btnPresetZero;
                case 2:
                    return mViewBinding.prePointLayout.btnPresetOne;
                case 3:
                    return mViewBinding.prePointLayout.btnPresetTwo;
                case 4:
                    return mViewBinding.prePointLayout.btnPresetThree;
                case 5:
                    return mViewBinding.prePointLayout.btnPresetFour;
                case 6:
                    return mViewBinding.prePointLayout.btnPresetFive;
            }
        } else {
            if (prePointNum == 1) {
                return mViewBinding.prePointLayout.btnPreset0;
            } else if (prePointNum == 2) {
                return mViewBinding.prePointLayout.btnPreset1;
            } else if (prePointNum == 3) {
                return mViewBinding.prePointLayout.btnPreset2;
            } else if (prePointNum == 4) {
                return mViewBinding.prePointLayout.btnPreset3;
            } else if (prePointNum == 5) {
                return mViewBinding.prePointLayout.btnPreset4;
            }
        }
        return null;
    }


    /**
     * 过滤不支持的功能(根据能力集)
     */
    private void filterateNotSupport() {
        // Every optional panel is hidden first and then shown again only by the checks below. This
        // way each call starts from the same state whatever the flags were before.
        mViewBinding.prePointLayout.presetLayout.setVisibility(View.GONE);
        mViewBinding.prePointLayout.afFourPresetLayout.setVisibility(View.GONE);
        mViewBinding.prePointLayout.afFivePresetLayout.setVisibility(View.GONE);
        mViewBinding.advanceConfigLayout.getRoot().setVisibility(View.GONE);
        mViewBinding.advanceConfigLayout.llTracking.setVisibility(View.GONE);
        mViewBinding.advanceConfigLayout.llCruise.setVisibility(View.GONE);
        mViewBinding.advanceConfigLayout.llScanning.setVisibility(View.GONE);
        mViewBinding.tvAddPrePoint.setVisibility(View.GONE);
        mViewBinding.prePointLayout.tvAf5Set.setVisibility(View.GONE);
        mViewBinding.prePointLayout.tvAf5CuriseSet.setVisibility(View.GONE);
        mViewBinding.prePointLayout.tvAf5ScanSet.setVisibility(View.GONE);
        mViewBinding.prePointLayout.llPeizhi.setVisibility(View.GONE);
        mViewBinding.prePointLayout.llXunhang.setVisibility(View.GONE);
        mViewBinding.prePointLayout.llSaomiao.setVisibility(View.GONE);
        if (supportPtzCtrl) {
            // Without full control, zoom, focus and pan are shown with no per-feature check.
            if (!supportAllCtrl) {
                mViewBinding.ptzCtrlLayout.clLiveZoomLayout.setVisibility(View.VISIBLE);
                mViewBinding.ptzCtrlLayout.clLiveFocusLayout.setVisibility(View.VISIBLE);
                mViewBinding.ptzCtrlLayout.panControlView.setVisibility(View.VISIBLE);
            } else {
                if (!supportScale) {
                    // An unsupported control stays in the layout but cannot be clicked. It is
                    // drawn at 0.2 alpha on a translucent background.
                    mViewBinding.ptzCtrlLayout.clLiveZoomLayout.setClickable(false);
                    mViewBinding.ptzCtrlLayout.clLiveZoomLayout.setClickable(false);
                    mViewBinding.ptzCtrlLayout.clLiveZoomLayout.setAlpha(0.2F);
                    mViewBinding.ptzCtrlLayout.clLiveZoomLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white_trans));
                } else {
                    // Supported controls are reset to clickable, full alpha and transparent, so a
                    // later call can undo an earlier greyed-out state.
                    mViewBinding.ptzCtrlLayout.clLiveZoomLayout.setClickable(true);
                    mViewBinding.ptzCtrlLayout.clLiveZoomLayout.setAlpha(1F);
                    mViewBinding.ptzCtrlLayout.clLiveZoomLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                }
                if (!supportFocus) {
                    mViewBinding.ptzCtrlLayout.clLiveFocusLayout.setClickable(false);
                    mViewBinding.ptzCtrlLayout.clLiveFocusLayout.setAlpha(0.2F);
                    mViewBinding.ptzCtrlLayout.clLiveFocusLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white_trans));
                } else {
                    mViewBinding.ptzCtrlLayout.clLiveFocusLayout.setClickable(true);
                    mViewBinding.ptzCtrlLayout.clLiveFocusLayout.setAlpha(1F);
                    mViewBinding.ptzCtrlLayout.clLiveFocusLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                }
                // Both panels are hidden when neither zoom nor focus is supported, or when digital
                // zoom is used. INVISIBLE keeps their space, so the layout does not shift.
                if ((!supportScale && !supportFocus) || isSupportDigitZoom) {
                    mViewBinding.ptzCtrlLayout.clLiveZoomLayout.setVisibility(View.INVISIBLE);
                    mViewBinding.ptzCtrlLayout.clLiveFocusLayout.setVisibility(View.INVISIBLE);
                } else {
                    mViewBinding.ptzCtrlLayout.clLiveZoomLayout.setVisibility(View.VISIBLE);
                    mViewBinding.ptzCtrlLayout.clLiveFocusLayout.setVisibility(View.VISIBLE);
                }
            }

            if (!supportSpeed || mCurrentDevice.ptzSpeed != -1) {
                if (supportSeniorSet) {
                    // Senior devices use a speed scale up to 10. Others go up to 5.
                    mViewBinding.ptzCtrlLayout.sbSpeed.getConfigBuilder().max(10).build();
                } else {
                    mViewBinding.ptzCtrlLayout.sbSpeed.getConfigBuilder().max(5).build();
                }

                // A negative stored speed shows the default of 3. Otherwise the device's own value
                // is shown and kept in cloudSpeedValue.
                if (mCurrentDevice.ptzSpeed < 0) {
                    //设置默认速度
                    mViewBinding.ptzCtrlLayout.sbSpeed.setProgress(3);
                    mViewBinding.ptzCtrlLayout.tvSpeedValue.setText("3");
                } else {
                    int whereSpeed = mCurrentDevice.ptzSpeed;
                    cloudSpeedValue = whereSpeed;
                    mViewBinding.ptzCtrlLayout.sbSpeed.setProgress(whereSpeed);
                    mViewBinding.ptzCtrlLayout.tvSpeedValue.setText("" + whereSpeed);
                }
            } else {
                mViewBinding.ptzCtrlLayout.llDirectSpeech.setVisibility(View.GONE);
            }
            if (!supportLenCover) {
                //不支持镜头遮盖操作
                mViewBinding.llLenCover.setVisibility(View.GONE);
            } else {
                // Only value 1 switches the icon to "on". Any other value leaves the layout's
                // default icon.
                if (mCurrentDevice.lensCover == 1) {
                    //开启状态
                    mViewBinding.ivLenCover.setBackgroundResource(R.drawable.cover_on);
                }
            }
            // devType 2 shows a power level for 4G devices. Other types offer the low power switch
            // instead.
            if (mCurrentDevice.devType == 2) {
                if (support4G) {
                    //显示电量
                    if (mCurrentDevice.electricity >= 0 && (!mCurrentDevice.allCaps.contains("aov_support") || !mCurrentDevice.allCaps.contains("aor_support"))) {
                        if (mCurrentDevice.playerView != null)
                            mCurrentDevice.playerView.showPowerLevel(true);
                    } else {
                        if (mCurrentDevice.playerView != null)
                            mCurrentDevice.playerView.showPowerLevel(false);
                    }
                }
            } else {
                if (!supportLowPower) {
                    //不支持低功耗
                    mViewBinding.llLowPower.setVisibility(View.GONE);
                } else {
                    // Only value 1 switches the low power icon to "on".
                    if (mCurrentDevice.weakLightSwitch == 1) {
                        //开启状态
                        mViewBinding.ivLowPower.setBackgroundResource(R.drawable.power_on);
                    }
                }
            }

            // Senior devices get the AF4 preset layout and the advanced panel.
            if (supportSeniorSet) {
                mViewBinding.prePointLayout.afFourPresetLayout.setVisibility(View.VISIBLE);
                mViewBinding.advanceConfigLayout.getRoot().setVisibility(View.VISIBLE);
                // The panel opens on the first tab, so tracking is shown and cruise and scanning
                // stay hidden until the tab changes.
                mViewBinding.advanceConfigLayout.ptzSeniorControl.setSelectedIndex(0);
                mViewBinding.advanceConfigLayout.llTracking.setVisibility(View.VISIBLE);
                mViewBinding.advanceConfigLayout.llCruise.setVisibility(View.GONE);
                mViewBinding.advanceConfigLayout.llScanning.setVisibility(View.GONE);
                // Wiper and defog icons are only hidden here, never shown again, so they rely on
                // the layout default being visible.
                if (!supportWiper) {
                    mViewBinding.advanceConfigLayout.ivWiper.setVisibility(View.GONE);
                }
                if (!supportDfog) {
                    mViewBinding.advanceConfigLayout.ivDfog.setVisibility(View.GONE);
                }
            } else {
                // Without senior set, AF5 devices get their own preset layout and the add-preset
                // entry. Cruise and scan entries follow their own flags.
                if (supportAf5) {
                    //显示AF5预置位
                    mViewBinding.prePointLayout.afFivePresetLayout.setVisibility(View.VISIBLE);
                    mViewBinding.prePointLayout.tvAf5Set.setVisibility(View.VISIBLE);
                    mViewBinding.tvAddPrePoint.setVisibility(View.VISIBLE);
                    if (supportCruise) {
                        mViewBinding.prePointLayout.tvAf5CuriseSet.setVisibility(View.VISIBLE);
                    } else {
                        mViewBinding.prePointLayout.tvAf5CuriseSet.setVisibility(View.GONE);
                    }
                    if (supportScan) {
                        mViewBinding.prePointLayout.tvAf5ScanSet.setVisibility(View.VISIBLE);
                    } else {
                        mViewBinding.prePointLayout.tvAf5ScanSet.setVisibility(View.GONE);
                    }
                } else {
                    //显示普通预置位
                    mViewBinding.prePointLayout.presetLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            //不支持云台控制
            mViewBinding.ptzAllFunction.setVisibility(View.GONE);
        }


    }   //~filterateNotSupport

    /**
     * All three tab panels are hidden first, so exactly one panel is visible for positions 0 to 2
     * and none for any other position.
     */
    private void showTabContent(TabLayout.Tab tab) {
        mViewBinding.ptzCtrlLayout.getRoot().setVisibility(View.GONE);
        mViewBinding.prePointLayout.getRoot().setVisibility(View.GONE);
        mViewBinding.advanceConfigLayout.getRoot().setVisibility(View.GONE);

        if (tab.getPosition() == 0) {
            mViewBinding.ptzCtrlLayout.getRoot().setVisibility(View.VISIBLE);
            // The lens cover and low power rows belong only to the first tab and appear only when
            // the device supports them; other tabs hide them.
            if (supportLenCover) {
                mViewBinding.llLenCover.setVisibility(View.VISIBLE);
                // A lensCover value of 1 shows the "on" image; any other value shows "off".
                if (mCurrentDevice.lensCover == 1) {
                    mViewBinding.ivLenCover.setBackgroundResource(R.drawable.cover_on);
                } else {
                    mViewBinding.ivLenCover.setBackgroundResource(R.drawable.cover_off);
                }
            } else {
                mViewBinding.llLenCover.setVisibility(View.GONE);
            }
            if (supportLowPower) {
                mViewBinding.llLowPower.setVisibility(View.VISIBLE);
                // A weakLightSwitch value of 1 shows the "on" image; any other value shows "off".
                if (mCurrentDevice.weakLightSwitch == 1) {
                    mViewBinding.ivLowPower.setBackgroundResource(R.drawable.power_on);
                } else {
                    mViewBinding.ivLowPower.setBackgroundResource(R.drawable.power_off);
                }
            } else {
                mViewBinding.llLowPower.setVisibility(View.GONE);
            }
        } else if (tab.getPosition() == 1) {
            if (mViewBinding.llLowPower.getVisibility() == View.VISIBLE) {
                mViewBinding.llLowPower.setVisibility(View.GONE);
            }
            if (mViewBinding.llLenCover.getVisibility() == View.VISIBLE) {
                mViewBinding.llLenCover.setVisibility(View.GONE);
            }

            mViewBinding.prePointLayout.getRoot().setVisibility(View.VISIBLE);
        } else if (tab.getPosition() == 2) {
            if (mViewBinding.llLowPower.getVisibility() == View.VISIBLE) {
                mViewBinding.llLowPower.setVisibility(View.GONE);
            }
            if (mViewBinding.llLenCover.getVisibility() == View.VISIBLE) {
                mViewBinding.llLenCover.setVisibility(View.GONE);
            }
            mViewBinding.llLowPower.setVisibility(View.GONE);
            mViewBinding.llLenCover.setVisibility(View.GONE);
            mViewBinding.advanceConfigLayout.getRoot().setVisibility(View.VISIBLE);
        }
    }

    private void handlePlayerDoubleClick(DeviceManager.Device device) {
        // The current device is set before splitting, so later code that reads mCurrentDevice sees
        // the double-clicked device.
        mCurrentDevice = device;
        splitPlayer(1, device);
    }

    private void showPlayerSelectBoundView(CommonPlayerView currentSelectPlayerView) {
        if (currentSelectPlayerView != null) {
            currentSelectPlayerView.hidePlayerSelectBoundView(false);
        }
    }

    /**
     * 只启动没有播放的播放窗口
     * @param devices
     */
    private void startSomePlayer(DeviceManager.Device[] devices) {
        if (devices != null) {
            // Null entries and devices that are already playing are skipped, so a window that is
            // playing is never restarted.
            for (DeviceManager.Device device : devices) {
                if (device != null) {
                    if (!device.isStartPlaying) {
                        if (device.playerView != null) {
                            device.playerView.start();
                        }
                    }

                }
            }
        }
    }

    /**
     * 暂停除当前选中设备的流
     */
    private void stopAllBesidesThisDevice(List<VpDevice> vpDevices, DeviceManager.Device[] selectDevices) {
        if (vpDevices != null && selectDevices != null) {
            for (int i = 0; i < vpDevices.size(); i++) {
                VpDevice vpDevice = vpDevices.get(i);
                if (vpDevice != null && vpDevice.devices != null) {
                    for (int j = 0; j < vpDevice.devices.length; j++) {
                        DeviceManager.Device device = vpDevice.devices[j];
                        boolean isTargetDevice = false;
                        for (int k = 0; k < selectDevices.length; k++) {
                            // Devices are compared by reference, so an equal but distinct Device
                            // object counts as not selected and is stopped.
                            if (device == selectDevices[k]) {
                                isTargetDevice = true;
                                break;
                            }
                        }

                        // Only devices that are playing are stopped; selected devices keep
                        // streaming.
                        if (!isTargetDevice && device.isStartPlaying) {
                            device.playerView.stop();
                        }
                    }
                }
            }
        }
    }

    private int getCurrentSelectedIndex(List<DeviceManager.Device> realDevices, DeviceManager.Device currentDevice) {
        if (realDevices != null) {
            for (int i = 0; i < realDevices.size(); i++) {
                DeviceManager.Device d = realDevices.get(i);

                // Matching is by reference, not by device id.
                if (d != null && d == currentDevice) {
                    return i;
                }
            }
        }
        // Falls back to the first page when the list is null or the device is not found.
        return 0;
    }

    private List<DeviceManager.Device> addViewIdToDevices(List<DeviceManager.Device> devices) {
        if (devices != null) {
            for (int i = 0; i < devices.size(); i++) {
                // The list index is passed to each new player view, so view order follows list
                // order.
                CommonPlayerView playerView = new CommonPlayerView(this, i);
                DeviceManager.Device device = devices.get(i);

                // The devices are changed in place, and the same list object is returned.
                device.isRealDevice = true;
                device.playerView = playerView;

                if (device.isNVR) {
                    // An NVR with status 0 is flagged with isNvrNoAddPlaySubDevice; an NVR with
                    // any other status, and every non-NVR device, is cleared.
                    if (device.status == 0) {
                        device.isNvrNoAddPlaySubDevice = true;
                    } else {
                        device.isNvrNoAddPlaySubDevice = false;
                    }
                } else {
                    device.isNvrNoAddPlaySubDevice = false;
                }

                playerView.setDevice(device, mViewBinding.vpLivePlayer);
            }
        }
        return devices;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private void setupFlowIndicators(int count) {
        mViewBinding.indicatorLayoutFlow.removeAllViews();

        for (int i = 0; i < count; i++) {
            View indicator = new View(this);
            // The first dot starts selected, matching page 0.
            indicator.setBackgroundResource(i == 0 ? R.drawable.slider_select : R.drawable.slider_not_select);

            // These sizes and margins are in pixels, not dp, because LinearLayout.LayoutParams
            // takes raw pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
            params.setMargins(8, 0, 8, 0);

            mViewBinding.indicatorLayoutFlow.addView(indicator, params);
        }
    }

    private void updateFlowIndicators(int position) {
        // A position outside the child range leaves every dot unselected.
        for (int i = 0; i < mViewBinding.indicatorLayoutFlow.getChildCount(); i++) {
            View indicator = mViewBinding.indicatorLayoutFlow.getChildAt(i);
            indicator.setBackgroundResource(i == position ? R.drawable.slider_select : R.drawable.slider_not_select);
        }
    }

    private void setupCloudIndicators(int count) {
        mViewBinding.indicatorLayoutCloud.removeAllViews();

        for (int i = 0; i < count; i++) {
            View indicator = new View(this);
            // The first dot starts selected, matching page 0.
            indicator.setBackgroundResource(i == 0 ? R.drawable.slider_select : R.drawable.slider_not_select);

            // These sizes and margins are in pixels, not dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
            params.setMargins(8, 0, 8, 0);

            mViewBinding.indicatorLayoutCloud.addView(indicator, params);
        }
    }

    private void updateCloudIndicators(int position) {
        // A position outside the child range leaves every dot unselected.
        for (int i = 0; i < mViewBinding.indicatorLayoutCloud.getChildCount(); i++) {
            View indicator = mViewBinding.indicatorLayoutCloud.getChildAt(i);
            indicator.setBackgroundResource(i == position ? R.drawable.slider_select : R.drawable.slider_not_select);
        }
    }

    private void checkPlayerMuteState(DeviceManager.Device device) {
        // A mute value of 2 shows the sound-disabled icon; every other value shows the enabled
        // icon.
        if (device.getIsMute() == 2) {
            mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_disable_icon);
        } else {
            mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_enable_icon);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The first start is skipped; later starts, such as a return from another screen, restore
        // the page of the current device and the PTZ panel.
        if (isActivityFirstEnter) {
            isActivityFirstEnter = false;
        } else {
            int targetPage = getCurrentSelectedIndex(realDevices, mCurrentDevice);
            setCurrentPage(targetPage);
            // The full PTZ panel is shown when both capabilities are supported, and is shown for
            // NVRs even without them.
            if (supportAllCtrl && supportPtzCtrl) {
                mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
            } else {
                if (mCurrentDevice.isNVR) {
                    mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.ptzAllFunction.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // An open talk session is closed when the activity is no longer visible.
        if (isTalkState) {
            // Level 1 is reset to 0 here, so the showOnCallState call below always gets false.
            if (liveTalkPhoneImgLevel == 1) {
                liveTalkPhoneImgLevel = 0;
                isTalkBtnDown = false;
            }

            // Devices of type 1 talk through LVLiveIntercom; all other types use stopTalking.
            if (mCurrentDevice.devType == 1) {
                liveIntercom.stop();
            } else {
                stopTalking();
            }
            showOnCallState(liveTalkPhoneImgLevel == 1);
            mViewBinding.rlTalkVertical.setVisibility(View.GONE);
            mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
            mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
            mViewBinding.lineWaveAnimation.stopRecord();
        }

        if (lastViewHolder != null) {
            // The page shown when the activity stops is detached, so its player does not keep
            // running in the background.
            livePlayerVpAdapter.handlePageDetach(lastViewHolder, mViewBinding.vpLivePlayer.getCurrentItem());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Player views are released only for devType 2, but the reference is cleared for every
        // device so no view outlives the activity.
        destroyHasAddDeviceView(realDevices);

        if (mDataChannel != null) {
            mDataChannel.stop();
        }
        if (ipcDataChannel != null) {
            ipcDataChannel.stop();
        }

        if (getDeviceHelper(mCurrentDevice) != null) {
            getDeviceHelper(mCurrentDevice).releaseDataChannelCommon();
        }

        if (hideActionBarHandler != null) {
            hideActionBarHandler.removeCallbacksAndMessages(null);
        }

        if (g4FlowDelayHandler != null) {
            g4FlowDelayHandler.removeCallbacksAndMessages(null);
        }

        if (formatTimeOutHandler != null) {
            // Only delayedTask is removed from this handler; anything else posted to it stays
            // queued.
            formatTimeOutHandler.removeCallbacks(delayedTask);
        }

        // This must stay balanced with the registration of this activity, or EventBus keeps a
        // reference to it.
        EventBus.getDefault().unregister(this);

        LtNvrPlayerCache.release();

        if (snapHandler != null) {
            snapHandler.removeCallbacksAndMessages(null);
        }

        if (talkHandler != null) {
            talkHandler.removeCallbacksAndMessages(null);
        }

        // The mode is static and shared by all instances, so it is reset to 1 for the next
        // activity that opens.
        mCurrentMode = 1;

        if (autoCloudScrollHandler != null) {
            autoCloudScrollHandler.removeCallbacks(autoCloudScrollRunnable);
        }

        if (autoFlowScrollHandler != null) {
            autoFlowScrollHandler.removeCallbacks(autoFlowScrollRunnable);
        }

        if (mtimeHandler != null) {
            mtimeHandler.removeMessages(1);
        }

        if (globalLayoutListener != null) {
            // The listener was added to the decor view's observer, so it must be removed from that
            // same observer.
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }

        stopExecutorTask();
        executor.shutdownNow();
    }

    private void destroyHasAddDeviceView(List<DeviceManager.Device> realDevices) {
        if (realDevices != null) {
            for (int i = 0; i < realDevices.size(); i++) {
                DeviceManager.Device device = realDevices.get(i);
                if (device != null) {
                    if (device.devType == 2 && device.playerView != null) {
                        device.playerView.release();
                    }
                    device.playerView = null;
                }
            }
        }
    }

    /**
     * Fetches the traffic information of the current device and decides what to show for it:
     * remaining data, expiry, third-party card activation and the dialogs that send the user
     * to the flow management page.
     */
    private void requestTraffic() {
        // Records when this request started.
        mCurrentLoadTime = new Date().getTime();
        CwUserClient.getInstance().requestTrafficInfo(mCurrentDevice, iccid, "", new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse cwResponse) {
                CwUserClient.OwnerTrafficInfoResponse response = (CwUserClient.OwnerTrafficInfoResponse) cwResponse;
                JsonObject object = response.data;
                // The response data is turned back into a JSON string so it can be queried with
                // JSONPath and parsed into whichever bean matches.
                String jsonInString = new Gson().toJson(object);
                // isThird is read from the raw JSON first because it decides which bean the data
                // is parsed into. If the key is missing, nothing else in this response is used.
                Object isThirdobject = JSONPath.eval(jsonInString, "$.isThird");
                if (isThirdobject != null) {
                    // Only the text "false" (any case) selects the owner-card path. Every other
                    // value goes to the third-party branch.
                    if ("false".equalsIgnoreCase(isThirdobject.toString())) {
                        CwUserClient.OwnerTrafficInfoResponse.OwnerTrafficInfoData data = new Gson().fromJson(jsonInString, CwUserClient.OwnerTrafficInfoResponse.OwnerTrafficInfoData.class);
                        mainIccid = data.getMainIccid();
                        isThirdCard = data.isThird();
                        // Provider "aiot99" with a main ICCID is activated through the third-party
                        // call. Every other case uses the owner traffic data directly.
                        if (data.getProvider().equals("aiot99") && !TextUtils.isEmpty(mainIccid)) {
                            CwUserClient.getInstance().thirdPartyFirstActive(mainIccid, new CwUserClient.ThirdPartyCardListener() {
                                @Override
                                public void onSuccess(boolean success, int code, String msg, String status) {
                                    // All three must hold: success flag, code 0 and status
                                    // "successed". Any other result leaves the flow display
                                    // untouched.
                                    if (success && code == 0 && status.equals("successed")) {
                                        CwUserClient.OwnerThirdCardInfoRsp rsp = new Gson().fromJson(msg, CwUserClient.OwnerThirdCardInfoRsp.class);
                                        CwUserClient.OwnerThirdCardInfoRsp.BodyDTO bodyDTO = rsp.getBody();

                                        if (bodyDTO != null) {
                                            bodyDTO.getPackageEndTime();
                                            double pkgTraffic = bodyDTO.getPackageTraffic();

                                            // Stays 0 if reading the card status throws. 0 never
                                            // matches status 5, so no blocking dialog is shown in
                                            // that case.
                                            Integer cardStatus = 0;
                                            try {
                                                cardStatus = bodyDTO.getCardStatus();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            // Only for network type 2 with card status 5: playback
                                            // is stopped before the dialog so the stream does not
                                            // keep running behind it.
                                            if (mCurrentDevice.netWorkType == 2 && cardStatus == 5) {
                                                if (mCurrentDevice.devType == 1) {
                                                    if (mCurrentDevice.playerView != null) {
                                                        ((LivePlayerView) mCurrentDevice.playerView.getPlayer()).stop();
                                                    }
                                                } else if (mCurrentDevice.devType == 2) {
                                                    if (mCurrentDevice.playerView != null) {
                                                        ((LtLivePlayerView) mCurrentDevice.playerView.getPlayer()).stopLtPlayer(mCurrentDevice);
                                                    }
                                                }

                                                TipDialogs.showQuestionDialog(LivePlayerActivity.this,
                                                        getResources().getString(R.string.combo_inactivated),
                                                        getResources().getString(R.string.no_available_combo),
                                                        getString(R.string.ok),
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                String tempIccid = bodyDTO.getIccid();
                                                                if (TextUtils.isEmpty(tempIccid)) {
                                                                    ToastUtils.showShort(getString(R.string.iccid_empty));
                                                                } else {

                                                                    PreferencesStore.LoginConfig loginbackInfo = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance());
                                                                    String accessToken = loginbackInfo.getAccessToken;
                                                                    String openId = loginbackInfo.getOpenId;

                                                                    // ICCIDs that start with 8986 followed by 03 or 11
                                                                    // are cut to their first 19 characters, all others
                                                                    // to 20. For example, "8986031..." keeps 19
                                                                    // characters. Either way the ICCID must be at least
                                                                    // that long.
                                                                    tempIccid = RegexUtils.isMatch("^(8986)(03|11).*$", bodyDTO.getIccid()) ? bodyDTO.getIccid().substring(0, 19) : bodyDTO.getIccid().substring(0, 20);

                                                                    // Device type 1 is identified by password@username.
                                                                    // Every other type is identified by uid followed by
                                                                    // "@aiot_".
                                                                    String deviceId = mCurrentDevice.devType == 1 ?
                                                                            mCurrentDevice.password + "@" + mCurrentDevice.username :
                                                                            mCurrentDevice.uid + "@aiot_";

                                                                    String url = FlavorConstants.OWNER_H5MALL_DOMAIN + "/h5mall/traffic4g/info?openId=" + openId + "&iccid=" + tempIccid + "&Authorization=YOUR_CLIENT_ID&" +
                                                                            "AnjToken=" + accessToken + "&" +
                                                                            "deviceId=" + deviceId + "&" +
                                                                            "clientId=YOUR_CLIENT_ID";


                                                                    Intent intent = new Intent(LivePlayerActivity.this, FlowManageMentActivity.class);
                                                                    intent.putExtra("ARG_URL", url);
                                                                    intent.putExtra("ARG_REFRESH", "1");
                                                                    intent.putExtra("ARG_TITLE", "");
                                                                    ActivityUtils.startActivity(intent);
                                                                    // The player is closed once the flow management page
                                                                    // has been started.
                                                                    finish();
                                                                }
                                                            }
                                                        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                // Cancel also closes the player, so with no active
                                                                // package the user always leaves this screen.
                                                                finish();
                                                            }
                                                        }).setCanCancel(false);
                                            }

                                            Integer prioritys = bodyDTO.getPrioritys();
                                            mCurrentDevice.enjoyPackage = prioritys;
                                            isEnjoyPkg = prioritys;

                                            // Priority 10 or a package traffic of -1.0 is shown as
                                            // unlimited: the expiry label is hidden and no
                                            // remaining amount is computed.
                                            if (prioritys == 10 || pkgTraffic == -1.0) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        tvFlowRemaining.setText("手机畅享");
                                                        tvFlowRemaining.setTextSize(10);
                                                        tvFlowWillExpire.setVisibility(View.GONE);
                                                        int onlineMonitoringTime = data.getOnlineMonitoringTime();
                                                        // Clears any dialog still pending from an earlier
                                                        // request, so repeated traffic requests leave at
                                                        // most one scheduled.
                                                        g4FlowDelayHandler.removeCallbacksAndMessages(null);
                                                        if (mCurrentDevice.netWorkType == 2) {
                                                            // onlineMonitoringTime is in seconds. For example,
                                                            // 1800 schedules the eye-protect dialog 1,800,000 ms
                                                            // later. The dialog is only scheduled on network
                                                            // type 2.
                                                            g4FlowDelayHandler.postDelayed(() -> showEyeProtectDialog(onlineMonitoringTime), onlineMonitoringTime * 1000L);
                                                        }
                                                    }
                                                });
                                            } else if (prioritys == 100) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Remaining data is (package - used) * unit, shown
                                                        // in M. For example, package 10, used 9.5 and unit
                                                        // 1024 give 512.0, shown as "512.0M" and marked as
                                                        // nearly used up. Anything at or below 0 is shown as
                                                        // "0M" and used up.
                                                        double remainingFlow = (bodyDTO.getPackageTraffic() - bodyDTO.getUseTraffic()) * bodyDTO.getTrafficUnit();
                                                        if (remainingFlow < 1024 && remainingFlow > 0) {
                                                            tvFlowRemaining.setText(remainingFlow + "M");
                                                            tvFlowWillExpire.setText("即将用完");
                                                            tvFlowRemaining.setTextColor(getResources().getColor(R.color.ads_color));
                                                        } else if (remainingFlow <= 0) {
                                                            tvFlowWillExpire.setText("已用完");
                                                            tvFlowRemaining.setText("0M");
                                                            tvFlowRemaining.setTextColor(getResources().getColor(R.color.ads_color));
                                                        } else {
                                                            tvFlowRemaining.setText(remainingFlow + "M");
                                                            tvFlowRemaining.setTextColor(getResources().getColor(R.color.white));
                                                        }

                                                        String endTime = bodyDTO.getPackageEndTime();
                                                        // contrast stays 0 unless a day difference is
                                                        // actually computed. In that case the stopped check
                                                        // below depends only on the remaining data.
                                                        int contrast = 0;
                                                        if (!TextUtils.isEmpty(endTime)) {
                                                            String dueDate = DateUtils.date2TimeStamp(endTime, "yyyy-MM-dd");
                                                            if (TextUtils.isEmpty(dueDate)) {
                                                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                                                try {
                                                                    Date endDate = simpleDateFormat.parse(bodyDTO.getPackageEndTime());
                                                                    contrast = DateContrastUtils.differentDays(simpleDateFormat.parse(dueDate), endDate);
                                                                    if (contrast <= 3 && contrast > 0) {
                                                                        tvDueTo.setText(endTime);
                                                                        tvFlowWillExpire.setText("即将用完");
                                                                        tvDueTo.setTextColor(getResources().getColor(R.color.ads_color));
                                                                    } else if (contrast <= 0) {
                                                                        tvDueTo.setText(endTime);
                                                                        tvFlowWillExpire.setText("已用完");
                                                                        tvDueTo.setTextColor(getResources().getColor(R.color.ads_color));
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            } else {
                                                                tvDueTo.setText(endTime);
                                                            }
                                                        }

                                                        // This runs after the expiry block, so it overrides
                                                        // the texts set there. It applies only when the data
                                                        // is used up and the package has no days left.
                                                        if (remainingFlow <= 0 && contrast <= 0) {
                                                            //已停机
                                                            tvDueTo.setText(endTime);
                                                            tvFlowRemaining.setText(remainingFlow + "M");
                                                            tvFlowWillExpire.setText("已停机");
                                                        }
                                                    }
                                                });
                                            }
                                            // Runs for every activation response that has a body,
                                            // whatever the priority or card status.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    initFlow();
                                                }
                                            });
                                        }
                                    }
                                }

                                @Override
                                public void onFail(boolean success, int code, String msg, String status) {

                                }
                            });
                        } else {
                            String clientKinds = data.getClientKinds();
                            // On network type 2, the user is blocked unless the client kinds
                            // include "Android".
                            if (mCurrentDevice.netWorkType == 2 && !clientKinds.contains("Android")) {
                                if (mCurrentDevice.devType == 1) {
                                    if (mCurrentDevice.playerView != null) {
                                        ((LivePlayerView) mCurrentDevice.playerView.getPlayer()).stop();
                                    }
                                } else if (mCurrentDevice.devType == 2) {
                                    if (mCurrentDevice.playerView != null) {
                                        ((LtLivePlayerView) mCurrentDevice.playerView.getPlayer()).stopLtPlayer(mCurrentDevice);
                                    }
                                }

                                TipDialogs.showQuestionDialog(LivePlayerActivity.this,
                                        getResources().getString(R.string.combo_inactivated),
                                        getResources().getString(R.string.no_available_combo),
                                        getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                String iccid1 = data.getIccid();

                                                if (TextUtils.isEmpty(iccid1)) {
                                                    ToastUtils.showShort(getString(R.string.iccid_empty));
                                                } else {

                                                    // Same trimming rule as the activation path: 8986
                                                    // followed by 03 or 11 keeps 19 characters, anything
                                                    // else keeps 20.
                                                    iccid1 = RegexUtils.isMatch("^(8986)(03|11).*$", data.getIccid()) ? data.getIccid().substring(0, 19) : data.getIccid().substring(0, 20);

                                                    String deviceId = mCurrentDevice.devType == 1 ?
                                                            mCurrentDevice.password + "@" + mCurrentDevice.username :
                                                            mCurrentDevice.uid + "@aiot_";

                                                    // This reads the loginbackInfo field. The activation
                                                    // path instead reloads the login info from
                                                    // preferences when the button is clicked.
                                                    String url = FlavorConstants.OWNER_H5MALL_DOMAIN + "/h5mall/traffic4g/info?openId=" + loginbackInfo.getOpenId + "&iccid=" + iccid1 + "&Authorization=YOUR_CLIENT_ID&" +
                                                            "AnjToken=" + loginbackInfo.getAccessToken + "&" +
                                                            "deviceId=" + deviceId + "&" +
                                                            "clientId=YOUR_CLIENT_ID";
                                                    Intent intent = new Intent(LivePlayerActivity.this, FlowManageMentActivity.class);
                                                    intent.putExtra("ARG_URL", url);
                                                    intent.putExtra("ARG_REFRESH", "1");
                                                    intent.putExtra("ARG_TITLE", "");
                                                    ActivityUtils.startActivity(intent);
                                                    finish();
                                                }
                                            }
                                        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        }).setCanCancel(false);
                            }

                            // Code 200 shows the traffic data. Code 100105001 hides the flow panel
                            // and posts event VIDEO_PLAY_STATE_CHANGE with VideoState(0, 1). initFlow runs in every
                            // case.
                            if (response.code == 200) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        disPlayFlow(data);
                                    }
                                });
                            } else if (response.code == 100105001) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mViewBinding.flFlow.setVisibility(View.INVISIBLE);
                                    }
                                });

                                limitRun = new Runnable() {
                                    @Override
                                    public void run() {
                                        EventMsg msg = new EventMsg(4100,
                                                new P2pIPCRealplayActivity.VideoState(0, 1));
                                        EventBus.getDefault().post(msg);
                                    }
                                };

                                // A delay of 0 still defers the event to a later pass of the main
                                // looper, after the current callback returns. The runnable is kept
                                // in limitRun.
                                mLimitHandler.postDelayed(limitRun, 0);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    initFlow();
                                }
                            });
                        }
                    } else {
                        // For third-party cards, the type under thirdData chooses the bean. If the
                        // type is missing, nothing changes. Neither branch calls initFlow.
                        Object platformObject = JSONPath.eval(jsonInString, "$.thirdData.type");
                        if (platformObject != null) {
                            String platform = platformObject.toString();
                            if (platform.equals("wxMiniApp")) {
                                CwUserClient.ThirdPartyCardBean.DataDTO dataDTO = new Gson().fromJson(jsonInString, CwUserClient.ThirdPartyCardBean.DataDTO.class);
                                xcxPath = dataDTO.getThirdData().getPath();
                                xcxUserName = dataDTO.getThirdData().getUserName();
                                isThirdCard = dataDTO.getIsThird();
                                isThirdPlatfromType = dataDTO.getThirdData().getType();

                                // The provider is only taken from the mini-program data; the
                                // h5mall branch leaves it as it was.
                                provider = dataDTO.getProvider();
                                mainIccid = dataDTO.getMainIccid();
                                thirdIccid = dataDTO.getIccid();

                            } else if (platform.equals("h5mall")) {
                                CwUserClient.ThirdPartyCardH5MallBean.DataDTO dataDTO = new Gson().fromJson(jsonInString, CwUserClient.ThirdPartyCardH5MallBean.DataDTO.class);
                                xcxPath = dataDTO.getThirdData().getRedirectPath();
                                isThirdCard = dataDTO.getIsThird();
                                isThirdPlatfromType = dataDTO.getThirdData().getType();
                                mainIccid = dataDTO.getMainIccid();
                                thirdIccid = dataDTO.getIccid();

                            } else {
                                // An unknown third-party type hides the flow panel instead of
                                // showing stale values.
                                mViewBinding.flFlow.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(int code, String errorMsg) {
                // Every failure hides the flow panel. Only the three listed codes also post event
                // LOG_OUT_RIGHT_NOW.
                mViewBinding.flFlow.setVisibility(View.INVISIBLE);
                if (code == 100000004 || code == 100000005 || code == 1000000010) {
                    EventMsg msg = (EventMsg) EventMsg.NewMsg(EventMsg.LOG_OUT_RIGHT_NOW, 1);
                    EventBus.getDefault().post(msg);
                }
            }
        });
    }
    private void getCloudInfo() {
        if (mCurrentDevice.devType == 1) {
            CwCloudClient.getInstance().GetCloudInfo(mCurrentDevice.uid,
                    mCurrentDevice.password + "@" + mCurrentDevice.username,
                    new CwUserClient.SubscriberListener() {
                        @Override
                        public void onSuccess(CwUserClient.CwResponse data) {
                            cloudInfo = (CwCloudClient.DeviceCloudInfo) data;
                            if (!mCurrentDevice.sharedByOther) {
                                // When allCaps is empty, or when the device has caps and supports
                                // 4G, the cloud panel is left exactly as it was.
                                if (TextUtils.isEmpty(mCurrentDevice.allCaps) || (!TextUtils.isEmpty(mCurrentDevice.allCaps) && support4G)) {
                                    return;
                                }
                                // Status 0 shows the not-subscribed cloud view and 1 the
                                // subscribed one. Any other value changes no views and leaves
                                // isOpenCloudType unchanged.
                                if (cloudInfo.getCloudStatus() == 0) {
                                    mViewBinding.flCloud.setVisibility(View.VISIBLE);
                                    mViewBinding.flFlow.setVisibility(View.GONE);
                                    requestCloud(false, cloudInfo);
                                    isOpenCloudType = false;
                                } else if (cloudInfo.getCloudStatus() == 1) {
                                    mViewBinding.flCloud.setVisibility(View.VISIBLE);
                                    mViewBinding.flFlow.setVisibility(View.GONE);
                                    requestCloud(true, cloudInfo);
                                    isOpenCloudType = true;
                                }
                            } else {
                                mViewBinding.flCloud.setVisibility(View.GONE);
                            }

                        }

                        @Override
                        public void onFail(int code, String msg) {
                            mViewBinding.flCloud.setVisibility(View.GONE);
                        }
                    });
        } else {
            // Devices other than devType 1 are looked up with an empty first argument and uid plus
            // "@aiot_" in place of the password@username pair.
            CwCloudClient.getInstance().GetCloudInfo("",
                    mCurrentDevice.uid + "@aiot_",
                    new CwUserClient.SubscriberListener() {
                        @Override
                        public void onSuccess(CwUserClient.CwResponse data) {
                            cloudInfo = (CwCloudClient.DeviceCloudInfo) data;
                            if (cloudInfo.getCloudStatus() == 0) {
                                if (!mCurrentDevice.sharedByOther) {
                                    // The cloud panel is hidden when caps are unknown or include
                                    // mobile_net. For devices shared by others its visibility is
                                    // not touched.
                                    if (TextUtils.isEmpty(mCurrentDevice.allCaps) || mCurrentDevice.allCaps.contains("mobile_net")) {
                                        mViewBinding.flCloud.setVisibility(View.GONE);
                                    } else {
                                        mViewBinding.flCloud.setVisibility(View.VISIBLE);
                                    }
                                }
                                mViewBinding.flFlow.setVisibility(View.GONE);
                                requestCloud(false, cloudInfo);
                                isOpenCloudType = false;
                            } else if (cloudInfo.getCloudStatus() == 1) {
                                if (!mCurrentDevice.sharedByOther) {
                                    if (TextUtils.isEmpty(mCurrentDevice.allCaps) || mCurrentDevice.allCaps.contains("mobile_net")) {
                                        mViewBinding.flCloud.setVisibility(View.GONE);
                                    } else {
                                        mViewBinding.flCloud.setVisibility(View.VISIBLE);
                                    }
                                }
                                mViewBinding.flFlow.setVisibility(View.GONE);
                                requestCloud(true, cloudInfo);
                                isOpenCloudType = true;
                            }

                        }

                        @Override
                        public void onFail(int code, String msg) {
                            mViewBinding.flFlow.setVisibility(View.GONE);
                        }
                    });
        }
    }
    /**
     * Runs on the main thread, so view updates here need no posting. Only message type LAN_SETTING_EXCHANGE_RESULT is
     * handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        switch (msg._msg_type) {
            case EventMsg.LAN_SETTING_EXCHANGE_RESULT: {
                EventMsg.LanSettingExchangeResult rsp = (EventMsg.LanSettingExchangeResult) msg._msg_body;
                // The 808 handler reads supportPd, supportPdPolygon and supportAlarmArming, which
                // are set here. If the 808 reply arrives before this one, the flags are still
                // false and the deploy-alarm button stays hidden.
                if (rsp.cmd == 1020) {
                    //获取设备能力集
                    if (!TextUtils.isEmpty(rsp.response)){
                        nvrCaps = rsp.response;
                        supportPdPolygon = nvrCaps.contains("pd_polygon_area");
                        supportPd = nvrCaps.contains("VideoPD") ;
                        supportAlarmArming = nvrCaps.contains("alarm_arming");
                        if (mCurrentDevice.devType == 2){
                            // For devType 2 the response is also parsed as XML, and allCaps is
                            // replaced before ptzOperation is called.
                            m_sys_ctrl_config = (NetSDK_SysControlString)(new NetSDK_SysControlString()).fromXML(rsp.response);
                            mCurrentDevice.allCaps = m_sys_ctrl_config.SystemConfigString;
                            ptzOperation();
                        }
                    }
                }
                else if (rsp.cmd == 808) {
                    //获取人形侦测 报警部署
                    if (!TextUtils.isEmpty(rsp.response) && mCurrentDevice.isNVR){
                        mPersonDetectAlarmCfg = new NetSDK_PersonDetectAlarm();
                        mPersonDetectAlarmCfg = (NetSDK_PersonDetectAlarm)NetSDK_PersonDetectAlarm.fromXML(rsp.response);
                        if (supportPd || supportPdPolygon) {
                            mViewBinding.btnDeloyAlarm.setVisibility(View.VISIBLE);
                            mViewBinding.btnMsg.setVisibility(View.GONE);

                            if (supportAlarmArming){
                                // Only the exact string "0" counts as disarmed. Any other
                                // arming_flag value shows the alarm as armed.
                                if (mPersonDetectAlarmCfg.arming_flag.equals("0")){
                                    alarmOpen = false;
                                    mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_disable);
                                    mViewBinding.btnDeloyAlarm.setBottomText(R.string.deploy_alarm);
                                }
                                else {
                                    alarmOpen = true;
                                    mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_enable);
                                    mViewBinding.btnDeloyAlarm.setBottomText(R.string.removal_alarm);
                                }
                            }
                            else {
                                // Without alarm_arming, the alarm counts as armed only when both
                                // the day and night switches are "1". One switch alone shows it as
                                // disarmed.
                                if (mPersonDetectAlarmCfg.EnableDay.equals("1") && mPersonDetectAlarmCfg.EnableNight.equals("1")){
                                    mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_enable);
                                    mViewBinding.btnDeloyAlarm.setBottomText(R.string.removal_alarm);
                                    alarmOpen = true;
                                }
                                else {

                                    mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_disable);
                                    mViewBinding.btnDeloyAlarm.setBottomText(R.string.deploy_alarm);
                                    alarmOpen = false;
                                }
                            }
                        }
                    }
                }
                else if (rsp.cmd == 829) {
                    //设置人形侦测报警布防
                    if (alarmOpen){
                        Toast.makeText(this, getString(R.string.removal_success), Toast.LENGTH_SHORT).show();
                        alarmOpen = false;
                        mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_disable);
                        mViewBinding.btnDeloyAlarm.setBottomText(R.string.deploy_alarm);
                    }
                    else {
                        alarmOpen = true;
                        mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_enable);
                        mViewBinding.btnDeloyAlarm.setBottomText(R.string.removal_alarm);
                        Toast.makeText(this, getString(R.string.deploy_success), Toast.LENGTH_SHORT).show();
                    }
                }
                else if (rsp.cmd == 1126) {
                    //获取电子变倍参数
                    m_ele_zoom_config = new NetSDK_Ele_Zoom();
                    m_ele_zoom_config = (NetSDK_Ele_Zoom)NetSDK_Ele_Zoom.fromXML(rsp.response);
                    // CurrentMultiple must be a numeric string, because it is parsed as a float
                    // for the seek bar.
                    mViewBinding.bubbleSeekBar.setProgress(Float.parseFloat(m_ele_zoom_config.CurrentMultiple));
                } else if (rsp.cmd == 1014) {
                    // Only the storage entry named "sd1" is handled. Other entries are ignored.
                    NetSDK_Storage_Info cfg = (NetSDK_Storage_Info)(new NetSDK_Storage_Info()).fromXML(rsp.response);
                    for (NetSDK_Storage_Info.DeviceInfo dev : cfg.m_dev_list) {
                        if (dev.DevName.equals("sd1")) {
                            if (!TextUtils.isEmpty(dev.Status)) {
                                // Status is parsed as an integer before the string checks. "3"
                                // means formatting, "1" means success, and any other value means
                                // failure.
                                mCurrentDevice.tfStatus = Integer.valueOf(dev.Status);
                                if (dev.Status.equals("3")) {//格式化中
                                    if (!TextUtils.isEmpty(dev.Percent)) {
                                        tvFormatContent.setVisibility(View.INVISIBLE);
                                        llFormatProgress.setVisibility(View.VISIBLE);
                                        // For example, a Percent of "45" shows "45%" and sets the
                                        // bar to 45. Once progress is reported, the pending format
                                        // timeout is cancelled.
                                        tvShowProgressFormat.setText(Integer.valueOf(dev.Percent) + "%");
                                        pbDownloadingFormat.setProgress(Integer.parseInt(dev.Percent));
                                        formatTimeOutHandler.removeCallbacks(delayedTask);
                                    } else {
                                        llFormatProgress.setVisibility(View.GONE);
                                        tvFormatContent.setVisibility(View.VISIBLE);
                                    }
                                } else if (dev.Status.equals("1")) {//成功
                                    if (formatDialog != null && formatDialog.isShowing()) {
                                        tvFormatContent.setVisibility(View.VISIBLE);
                                        tvFormatContent.setText("格式化成功!");
                                        tvFormatConfirm.setText("确定");
                                        llFormatProgress.setVisibility(View.INVISIBLE);
                                        formatTimeOutHandler.removeCallbacks(delayedTask);
                                        stopExecutorTask();
                                    }
                                } else {
                                    if (formatDialog != null && formatDialog.isShowing()) {
                                        tvFormatContent.setVisibility(View.VISIBLE);
                                        tvFormatContent.setText("格式化失败,检测到存储卡异常,需更换使用!");
                                        tvFormatConfirm.setText("我知道了");
                                        llFormatProgress.setVisibility(View.GONE);
                                        formatTimeOutHandler.removeCallbacks(delayedTask);
                                        stopExecutorTask();
                                    }
                                }
                            } else {
                                // An sd1 entry with an empty Status is shown as a successful
                                // format.
                                if (formatDialog != null && formatDialog.isShowing()) {
                                    tvFormatContent.setVisibility(View.VISIBLE);
                                    tvFormatContent.setText("格式化成功!");
                                    llFormatProgress.setVisibility(View.INVISIBLE);
                                    tvFormatConfirm.setText("确定");
                                    formatTimeOutHandler.removeCallbacks(delayedTask);
                                    stopExecutorTask();
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    private void requestCloud(boolean isOpenCloud, CwCloudClient.DeviceCloudInfo cloudInfo) {
        initCloudView(isOpenCloud);
        if (isOpenCloud){
            cloudInfo.getPackageName();
            String packageType = cloudInfo.getPackageType();
            String endTime = cloudInfo.getEndTime();
            if (TextUtils.isEmpty(packageType)){
            }else {
                // Package types other than these three leave the type label unchanged.
                switch (packageType) {
                    case "FREE":
                        tvCloudType.setText("体验套餐");
                        break;
                    case "EVENT":
                        tvCloudType.setText("事件录像");
                        break;
                    case "FULLDAY":
                        tvCloudType.setText("全天录像");
                        break;
                }
            }
            if (TextUtils.isEmpty(endTime)){
            }else {
                tvCloudExpireTime.setText(endTime);
            }

            // Parsing with yyyy-MM-dd reads only the leading date part of each string, so the time
            // of day does not affect the day count.
            Date date = new Date();
            long timeStampS = date.getTime();
            String sd = DateUtils.timeStamp3Date(timeStampS, null);
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date curDate = sdf.parse(sd);Date datex = sdf.parse(endTime);
                int days = DateContrastUtils.differentDays(curDate, datex);
                // For example, an end date two days after today gives 2 and shows "即将到期". Today or
                // earlier gives 0 or less and shows "已到期". Four or more days hides the label.
                if (days <= 3 && days > 0){
                    tvCloudWillExpire.setVisibility(View.VISIBLE);
                    tvCloudWillExpire.setText("即将到期");
                }else if (days <= 0){
                    tvCloudWillExpire.setVisibility(View.VISIBLE);
                    tvCloudWillExpire.setText("已到期");
                }else {
                    tvCloudWillExpire.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void setPresetPreviewFile(ImageView imageView, PrePointTools.PrePointBean bean) {
        // The placeholder is used when there is no bean, no picture path, or the bitmap check
        // fails.
        if (bean == null || TextUtils.isEmpty(bean.picPath) || !HeadBitmapUtil.isBitmapOk(bean.picPath)) {
            imageView.setImageResource(R.drawable.ptz_preset_placeholer);
        } else {
            imageView.setImageBitmap(ImageUtils.getBitmap(bean.picPath));
        }
    }

    public void startTalking() {
        // With no playerView this does nothing, not even the toast.
        if (mCurrentDevice.playerView != null) {
            ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
            GlnkPlayer player = ltLivePlayerView.getPlayer();
            if (ltLivePlayerView.isPlaying() && player != null) {
                // This stops a second talk request from being sent while one is already pending.
                // The flag is cleared in stopTalking.
                if (ltLivePlayerView.mbIsTalkingReqing) {
                    return;
                }
                ltLivePlayerView.mbIsTalkingReqing = true;
                player.setTalkVolue(4.0);
                player.startTalking();
            } else {
                Toast.makeText(LivePlayerActivity.this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void stopTalking() {
        if (mCurrentDevice.playerView != null) {
            ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
            GlnkPlayer player = ltLivePlayerView.getPlayer();
            // The talk flag is cleared only when a player exists, so a missing player leaves it
            // set.
            if (ltLivePlayerView.getPlayer() != null) {
                player.stopTalking();
                ltLivePlayerView.mbIsTalkingReqing = false;
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isFullScreen) {
                // Pending callbacks are cleared first, so repeated back presses within 500 ms
                // schedule only one finish.
                snapHandler.removeCallbacksAndMessages(null);
                snapHandler.postDelayed(() -> {
                    finish();
                }, 500);
            }else {
                // In full screen, back only rotates to portrait and does not leave the screen.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // Back is always consumed here, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showSetView(){
        // The intercom is created before the talk state is reset and the talk buttons are hidden.
        initLiveTalk();
        resetTalkPhoneState();
        isTalkState = false;
        showPlayerMuteState();
        unInitSpeech();
        mViewBinding.llTalkVerticalScreen.btnLiveTalk.setVisibility(View.GONE);
        mViewBinding.llTalkVerticalScreen.btnLiveTalkPhone.setVisibility(View.GONE);
    }
    private void initLiveTalk(){
        // An intercom is created only for devType 1. Otherwise liveIntercom is not assigned here.
        if (mCurrentDevice.devType == 1) {
            // The intercom is set up with mono 8 kHz G.711 A-law audio parameters.
            liveIntercom = new LVLiveIntercom(getApplicationContext(), AudioParams.AUDIOPARAM_MONO_8K_G711A);
            liveIntercom.setGainLevel(-1);

            liveIntercom.setLiveIntercomMode(LVLiveIntercomMode.DoubleTalkWithLive);
            // The listener field is passed in as it stands when this runs, so it must be assigned
            // before initLiveTalk is called.
            liveIntercom.setLiveIntercomListener(ilvLiveIntercomListener);
            // Send silence while the talk button is not held
            liveIntercom.setUseExternalVoiceChange(true, (buf, len) -> {

                // The whole buffer is zeroed, not just the first len bytes, so silence goes out
                // while the intercom stays open in DoubleTalkWithLive mode.
                if (!isTalkBtnDown) {
                    System.arraycopy(new byte[buf.length], 0, buf, 0, buf.length);
                }
                return true;
            });
        }
    }

    private void startSpeech() {
        talkWaitHandler.removeCallbacksAndMessages(null);
        // The start is deferred by 1000 ms. The removeCallbacks call above means repeated calls
        // inside that second restart the wait, so only the last one runs.
        talkWaitHandler.postDelayed(() -> {
            if (mCurrentDevice.devType == 1) {
                mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("连接设备中");
                mViewBinding.llTalkLandscapeScreen.tvFullTalkTips.setText("连接设备中");
                liveIntercom.start(mCurrentDevice.uid);
                // Right after start the intercom's own mute and listen are switched off, and the
                // live player is unmuted instead.
                liveIntercom.mute(true);
                liveIntercom.listen(false);
                if (mCurrentDevice.playerView != null) {
                    aliLivePlayerView = (LivePlayerView) mCurrentDevice.playerView.getPlayer();
                    // The inner player may be null before playback exists; the unmute is then
                    // skipped.
                    if (aliLivePlayerView.getPlayer() != null) {
                        aliLivePlayerView.getPlayer().mute(false);
                    }
                }
            }
        }, 1000);
    }

    private void stopSpeech() {
        // This cancels any start still waiting in startSpeech, so stopping within the 1000 ms
        // window means the intercom is never started.
        talkWaitHandler.removeCallbacksAndMessages(null);
        mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("连接设备中");
        mViewBinding.llTalkLandscapeScreen.tvFullTalkTips.setText("连接设备中");
        // For devType 1 the talk button stays disabled here; other types re-enable it at once.
        mViewBinding.llTalkVerticalScreen.btnLiveTalk.setEnabled(false);
        if (mCurrentDevice.devType == 1) {
            liveIntercom.stop();
        } else {
            mViewBinding.llTalkVerticalScreen.btnLiveTalk.setEnabled(true);
        }
        // This re-syncs the audio button icon with the player's mute flag after talking ends.
        showPlayerMuteState();
    }

    /**
     * Only devType 1 with a player view is handled; for anything else the audio icon is left as it
     * is.
     */
    private void showPlayerMuteState() {
        //ali
        if (mCurrentDevice.devType == 1 && mCurrentDevice.playerView != null) {
            aliLivePlayerView = (LivePlayerView) mCurrentDevice.playerView.getPlayer();
            if (aliLivePlayerView == null || aliLivePlayerView.getPlayer() == null) {
                return;
            }
            // The icon follows the player, and the chosen method leaves an already matching player
            // untouched.
            if (aliLivePlayerView.getPlayer().isMute()) {
                mutePlayer();
            } else {
                unMutePlayer();
            }
        }
    }

    /**
     * The icon is set before any checks, so it changes even when no player is available. The cast
     * assumes the ali LivePlayerView.
     */
    private void unMutePlayer() {
        mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_enable_icon);
        if (mCurrentDevice.playerView != null) {
            //ali
            aliLivePlayerView = (LivePlayerView) mCurrentDevice.playerView.getPlayer();
            if (aliLivePlayerView.getPlayer() == null) {
                return;
            }
            // The isMute check makes repeated calls harmless.
            if (aliLivePlayerView.getPlayer().isMute()) {
                aliLivePlayerView.getPlayer().mute(false);
            }
        }
    }

    private void mutePlayer() {
        mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_disable_icon);
        if (mCurrentDevice.playerView != null) {
            //ali
            aliLivePlayerView = (LivePlayerView) mCurrentDevice.playerView.getPlayer();
            if (aliLivePlayerView.getPlayer() == null) {
                return;
            }
            if (!aliLivePlayerView.getPlayer().isMute()) {
                aliLivePlayerView.getPlayer().mute(true);
            }
        }
    }

    private void unInitSpeech() {
        stopSpeech();
    }

    private void initSpeech() {
        // If permission is already granted, speech starts directly. Otherwise a tip mask stays up
        // while the system request is pending and is dismissed on every outcome.
        if (!XXPermissions.isGranted(LivePlayerActivity.this, Manifest.permission.RECORD_AUDIO)) {
            Dialog dialogPermission = PermissionMaskUtils.showTips(this,
                    Manifest.permission.RECORD_AUDIO, getResources().getString(R.string.record_audio_premisson));

            XXPermissions.with(LivePlayerActivity.this)
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (dialogPermission != null && dialogPermission.isShowing()) {
                                dialogPermission.dismiss();
                            }
                            // Speech starts only when every requested permission was granted. A
                            // partial grant offers the settings page instead.
                            if (all) {
                                startSpeech();
                            } else {
                                TipDialogs.showQuestionDialog(LivePlayerActivity.this, getString(R.string.permission_remind),
                                        getString(R.string.need_record_permission), getString(R.string.go_open),
                                        (dialog, which) -> {
                                            XXPermissions.startPermissionActivity(LivePlayerActivity.this, permissions);
                                            dialogPermission.dismiss();
                                        }, getString(R.string.cancel),
                                        (dialog, which) -> {
                                            dialog.dismiss();
                                            dialogPermission.dismiss();
                                            ToastUtil.showShort(getString(R.string.need_record_permission));
                                        });
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // never means the permission is permanently denied, so the system
                            // prompt cannot appear again and only the settings page can grant it.
                            if (never) {
                                TipDialogs.showQuestionDialog(LivePlayerActivity.this, getString(R.string.permission_remind),
                                        getString(R.string.need_record_permission), getString(R.string.go_open),
                                        (dialog, which) -> {
                                            XXPermissions.startPermissionActivity(LivePlayerActivity.this, permissions);
                                            dialogPermission.dismiss();
                                        }, getString(R.string.cancel),
                                        (dialog, which) -> {
                                            dialog.dismiss();
                                            dialogPermission.dismiss();
                                            ToastUtil.showShort(getString(R.string.need_record_permission));
                                        });
                            } else {
                                // An ordinary denial only removes the mask and starts nothing.
                                if (dialogPermission != null && dialogPermission.isShowing()) {
                                    dialogPermission.dismiss();
                                }
                            }
                        }
                    });
        } else {
            startSpeech();
        }
    }

    private void showTalkPhoneState() {
        // The phone-call state is cached per device uid and decides which talk controls appear.
        boolean onPhoneCall = CacheUtils.getPhoneCallStateByIotId(mCurrentDevice.uid);
        if (onPhoneCall) {
            //视频界面显示挂断按钮
            mViewBinding.llTalkVerticalScreen.btnLiveTalkPhone.setVisibility(View.VISIBLE);
            mViewBinding.llTalkVerticalScreen.ivTalkSwitchButton.setImageResource(R.drawable.liveview_switch);

            mViewBinding.btnTalkVertical.setBackgroundResource(R.drawable.talk_hang_up);
            mViewBinding.llTalkVerticalScreen.btnLiveTalk.setVisibility(View.GONE);
            mViewBinding.tvTalkContent.setText("通话");

            // In call mode devType 2 starts talking immediately; devType 1 starts nothing here.
            if (mCurrentDevice.devType == 2) {
                startTalking();
                if (mCurrentDevice.playerView != null) {
                    ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                    ltLivePlayerView.startTracking();
                }
                mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("请讲话");
            }
        } else {
            //视频界面显示对讲按钮
            mViewBinding.llTalkVerticalScreen.btnLiveTalk.setVisibility(View.VISIBLE);
            mViewBinding.llTalkVerticalScreen.ivTalkSwitchButton.setImageResource(R.mipmap.liveview_phone_on);
            // Because && binds tighter than ||, the disabled icon shows for a shared device
            // without talk support, and also whenever the channel is not permitted, whether shared
            // or not.
            if (mCurrentDevice.sharedByOther && !mCurrentDevice.isTalkSupport || !isShareChannelPermit(mCurrentDevice.channelNumber)) {
                mViewBinding.btnTalkVertical.setBackgroundResource(R.drawable.btn_voice_d);
            } else {
                mViewBinding.btnTalkVertical.setBackgroundResource(R.drawable.btn_voice_b);
            }
            //视频界面不显示挂断按钮
            mViewBinding.llTalkVerticalScreen.btnLiveTalkPhone.setVisibility(View.GONE);
            mViewBinding.tvTalkContent.setText("对讲");

            if (mCurrentDevice.devType == 2) {
                mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("按住对讲");
                if (mCurrentDevice.playerView != null) {
                    ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                    ltLivePlayerView.startTracking();
                }
            }
        }

        showFullScreenTalkMenuState(onPhoneCall);
    }

    private void showFullScreenTalkMenuState(boolean onPhoneCall) {
        if (onPhoneCall) {
            mViewBinding.btnTalk.setImageResource(R.drawable.btn_voice_full);
            mViewBinding.btnTalk.setBottomText(R.string.static_on_the_phone);
        } else {
            //按住说话
            mViewBinding.btnTalk.setImageResource(R.drawable.btn_voice_f_w);
            mViewBinding.btnTalk.setBottomText(R.string.btn_talk);
        }
    }

    /**
     * The call state uses levels 1 and 2, and the idle state uses 0 and 1.
     */
    private void showOnCallState(boolean onCall) {
        if (onCall) {
            mViewBinding.llTalkVerticalScreen.btnLiveTalkPhone.setImageLevel(1);
            mViewBinding.llTalkVerticalScreen.ivTalkSwitchButton.setImageLevel(2);
        } else {
            mViewBinding.llTalkVerticalScreen.btnLiveTalkPhone.setImageLevel(0);
            mViewBinding.llTalkVerticalScreen.ivTalkSwitchButton.setImageLevel(1);
            mViewBinding.btnTalk.setBottomText(R.string.btn_talk);
        }
    }

    /**
     * This restores the portrait talk controls after landscape talk and clears the press flag and
     * image level.
     */
    private void resetTalkPhoneState() {
        mViewBinding.rlTalkLandscape.setVisibility(View.GONE);

        boolean onPhoneCall = CacheUtils.getPhoneCallStateByIotId(mCurrentDevice.uid);
        if (onPhoneCall) {
            mViewBinding.btnTalkVertical.setBackgroundResource(R.drawable.talk_hang_up);
        } else {
            if (mCurrentDevice.sharedByOther && !mCurrentDevice.isTalkSupport || !isShareChannelPermit(mCurrentDevice.channelNumber)) {
                mViewBinding.btnTalkVertical.setBackgroundResource(R.drawable.btn_voice_d);
            } else {
                mViewBinding.btnTalkVertical.setBackgroundResource(R.drawable.btn_voice_b);
            }
        }

        mViewBinding.tvTalkContent.setText(onPhoneCall ? R.string.static_on_the_phone : R.string.btn_talk);
        liveTalkPhoneImgLevel = 0;
        isTalkBtnDown = false;
    }

    private void showFullTalkView(boolean show) {
        if (show) {
            mViewBinding.rlTalkLandscape.setVisibility(View.VISIBLE);
            isTalkState = true;
            showFullScreenTalkLayoutState();
        } else {
            mViewBinding.rlTalkLandscape.setVisibility(View.GONE);
            isTalkBtnDown = false;
            // Hiding the landscape talk view always stops speech, which also cancels a pending
            // delayed start.
            stopSpeech();
        }
    }

    private void showFullScreenTalkLayoutState() {
        boolean onPhoneCall = CacheUtils.getPhoneCallStateByIotId(mCurrentDevice.uid);
        showFullScreenTalkMenuState(onPhoneCall);
        if (onPhoneCall) {
            mViewBinding.llTalkLandscapeScreen.tvFullTalkTips.setVisibility(View.GONE);
            mViewBinding.llTalkLandscapeScreen.tvFullTalkTipsPhone.setVisibility(View.VISIBLE);
            mViewBinding.llTalkLandscapeScreen.ivFullTalkStart.setVisibility(View.GONE);
            mViewBinding.llTalkLandscapeScreen.ivFullTalkStartPhone.setVisibility(View.VISIBLE);
            mViewBinding.llTalkLandscapeScreen.ivFullTalkStartPhone.setImageResource(R.mipmap.ic_phone_off);
            if (mCurrentDevice.devType == 2) {
                // As in portrait, devType 2 in call mode starts talking as soon as the layout is
                // shown.
                startTalking();
                mViewBinding.llTalkLandscapeScreen.tvFullTalkTipsPhone.setText("请讲话");
            }
        } else {
            mViewBinding.llTalkLandscapeScreen.tvFullTalkTips.setVisibility(View.VISIBLE);
            mViewBinding.llTalkLandscapeScreen.tvFullTalkTipsPhone.setVisibility(View.GONE);
            mViewBinding.llTalkLandscapeScreen.ivFullTalkStart.setVisibility(View.VISIBLE);
            mViewBinding.llTalkLandscapeScreen.ivFullTalkStartPhone.setVisibility(View.GONE);
            if (mCurrentDevice.devType == 2) {
                mViewBinding.llTalkLandscapeScreen.tvFullTalkTips.setText("按住对讲");
            }
        }
    }

    /**
     * Person-detect alarm settings are sent only when either detection variant is supported;
     * otherwise nothing happens.
     */
    void dePloy() {
        if (supportPd || supportPdPolygon) {
            // arming_flag is written only when alarm arming is supported; otherwise just the day
            // and night enables are set.
            if (supportAlarmArming) {
                mPersonDetectAlarmCfg.EnableDay = "1";
                mPersonDetectAlarmCfg.EnableNight = "1";
                mPersonDetectAlarmCfg.arming_flag = "1";
            } else {
                mPersonDetectAlarmCfg.EnableDay = "1";
                mPersonDetectAlarmCfg.EnableNight = "1";
            }
            mPersonDetectAlarmCfg.audioPlayAction.Enable = "1";
            mPersonDetectAlarmCfg.audioPlayAction.EnableNight = "1";

            mPersonDetectAlarmCfg.addHead(false);
            String apMessages = mPersonDetectAlarmCfg.toXMLString();


            // The XML is wrapped as a SYSTEM_CONFIG_SET_MESSAGE for the device's channel. The same
            // code 829 is passed again to p2PSendXml.
            String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.channelNumber,
                    "SYSTEM_CONFIG_SET_MESSAGE", 829, apMessages);
            String messages1 = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.channelNumber, "SYSTEM_CONFIG_SET_MESSAGE",
                    829, apMessages);
            if (mCurrentDevice.devType == 1) {
                // For devType 1 the PanelDevice must finish init before anything is sent, so the
                // send happens only inside onComplete. This local shadows the field of the same
                // name.
                final PanelDevice panelDevice = new PanelDevice(mCurrentDevice.uid);
                panelDevice.init(this, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean success, Object result) {
                        if (success) {
                            try {
                                // The payload is sent as GB2312 bytes. If that charset is
                                // unsupported, the checked exception is rethrown unchecked.
                                PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes("gb2312"), 829, (bRet, content) -> {
                                    if (bRet) {
                                        // Only a successful reply sets alarmOpen and switches the
                                        // button to its removal state.
                                        alarmOpen = true;
                                        mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_enable);
                                        mViewBinding.btnDeloyAlarm.setBottomText(R.string.removal_alarm);
                                        Toast.makeText(LivePlayerActivity.this, getString(R.string.deploy_success), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(LivePlayerActivity.this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                throw new RuntimeException(e);
                            }
                        } else {
                            Toast.makeText(LivePlayerActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                // Other device types send over the Lt channel with no result callback here, so
                // alarmOpen and the alarm button stay unchanged.
                LtDeviceManager.getInstance().sendChanelData(mCurrentDevice, messages1, 0);
            }
        }
    }
    class IpcItemInfo{
        int channel = 0;
        boolean support = true;
        boolean isChecked = false;
        NetSDK_SysControlString mSysCtrlStr = null;

        boolean mdSupport = false;
        boolean pdSupport = false;

        //移动侦测属性
        NetSDK_MotionDetectAlarm mMotionDetectAlarmCfg = null;
        //人形布防
        ipc.android.sdk.com.NetSDK_PersonDetectAlarm mPersonDetectAlarmCfg = null;


        @Override
        public String toString() {
            return "IpcItemInfo{" +
                    "channel=" + channel +
                    ", support=" + support +
                    ", isChecked=" + isChecked +
                    ", mSysCtrlStr=" + mSysCtrlStr +
                    ", mdSupport=" + mdSupport +
                    ", pdSupport=" + pdSupport +
                    ", mMotionDetectAlarmCfg=" + mMotionDetectAlarmCfg +
                    ", mPersonDetectAlarmCfg=" + mPersonDetectAlarmCfg +
                    '}';
        }
    }

    //nvr通道列表项的控件
    class ItemViewHolder {
        SimpleDraweeView id_check_box;
        SimpleDraweeView id_status1_icon;
        TextView id_status1_txt;
        SimpleDraweeView id_status2_icon;
        LinearLayout id_status2_layout;
        TextView id_status2_txt;
        ImageView id_thumbnail;
        TextView id_title;
        IpcItemInfo info;
        RelativeLayout offline_layout;
        LinearLayout root_container;
        TextView tv_offline;
    }

    //一键移除已设置过的布防
    void reMoval(){
        // Requires mPersonDetectAlarmCfg to be loaded whenever either person-detect capability is
        // set. With arming support, detection stays enabled and only arming_flag is cleared;
        // without it, day and night detection are turned off instead.
        if (supportPd || supportPdPolygon) {
            if(supportAlarmArming){
                mPersonDetectAlarmCfg.EnableDay = "1";
                mPersonDetectAlarmCfg.EnableNight = "1";
                mPersonDetectAlarmCfg.arming_flag = "0";
            }else{
                mPersonDetectAlarmCfg.EnableDay = "0";
                mPersonDetectAlarmCfg.EnableNight = "0";
            }
            // The XML is built without its header before it is wrapped in the command 829 set
            // message.
            mPersonDetectAlarmCfg.addHead(false);
            String s = mPersonDetectAlarmCfg.toXMLString();
            String aliMessages = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.channelNumber, "SYSTEM_CONFIG_SET_MESSAGE",
                    829, s);

            String aliMessages2 = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.channelNumber, "SYSTEM_CONFIG_SET_MESSAGE",
                    829, s);
            //**********下发人形
            if(mCurrentDevice.devType == 1){
                // Only devType 1 goes through a PanelDevice and waits for a reply. Other types are
                // sent on channel 0 with no result check, so alarmOpen and the button change only
                // on this path.
                PanelDevice panelDevice = new PanelDevice(mCurrentDevice.uid);
                panelDevice.init(this, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean success, Object data) {
                        if (success) {
                            try {
                                // The payload is sent as gb2312 bytes; an unsupported charset is
                                // rethrown unchecked.
                                PrivateProtocolUtil.p2PSendXml(panelDevice, aliMessages.getBytes("gb2312"), 829, (flag, ret) -> {
                                    if (flag) {
                                        alarmOpen = false;
                                        mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_disable);
                                        mViewBinding.btnDeloyAlarm.setBottomText(R.string.deploy_alarm);
                                        Toast.makeText(LivePlayerActivity.this, getString(R.string.removal_success), Toast.LENGTH_SHORT).show();

                                    } else {
                                        Toast.makeText(LivePlayerActivity.this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } catch (UnsupportedEncodingException e) {
                                throw new RuntimeException(e);
                            }
                        }else{
                            Toast.makeText(LivePlayerActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }else{
                LtDeviceManager.getInstance().sendChanelData(mCurrentDevice, aliMessages2, 0);
            }

        }
    }

    //显示所有的nvr通道子列表
    private void getAllNvr() {
        // One row per entry of realDevices. The list index doubles as the ViewPager page index, so
        // the row order must match the pager's order.
        for (int i = 0; i < realDevices.size(); i++) {
            DeviceManager.Device device1 = realDevices.get(i);
            IpcItemInfo ipcItemInfo = new IpcItemInfo();
            ipcItemInfo.channel = i;
            View convertView = LayoutInflater.from(LivePlayerActivity.this).inflate(R.layout.item_nvr_list, root_container, false);

            ItemViewHolder itemViewHolder = new ItemViewHolder();
            itemViewHolder.info = ipcItemInfo;
            itemViewHolder.id_thumbnail = (ImageView) convertView.findViewById(R.id.id_thumbnail);
            itemViewHolder.id_title = (TextView) convertView.findViewById(R.id.tv_nvr_title);
            itemViewHolder.offline_layout = (RelativeLayout) convertView.findViewById(R.id.offline_layout);
            itemViewHolder.tv_offline = (TextView) convertView.findViewById(R.id.tv_offline);


            convertView.setTag(itemViewHolder);
            root_container.addView(convertView);


            File thumbFile = VideoThumbCache.getThumbFile(device1.uid);
            // Status 0 and 2 keep the overlay with a text (no device / offline), and status 1
            // hides it. Any other status leaves the row as inflated. Every handled status falls
            // back to the empty_list background when no cached thumbnail exists.
            if (device1.status == 0) {
                itemViewHolder.id_thumbnail.setVisibility(View.VISIBLE);
                itemViewHolder.offline_layout.setVisibility(View.VISIBLE);
                if (thumbFile != null && thumbFile.exists()) {
                    Uri uri = Uri.parse("file://" + thumbFile.getAbsolutePath());
                    itemViewHolder.id_thumbnail.setImageURI(uri);
                }else {
                    itemViewHolder.id_thumbnail.setBackgroundResource(R.drawable.empty_list);
                }
                itemViewHolder.tv_offline.setText(getString(R.string.no_device));
            } else if (device1.status == 1) {
                itemViewHolder.id_thumbnail.setVisibility(View.VISIBLE);
                itemViewHolder.offline_layout.setVisibility(View.GONE);
                if (thumbFile != null && thumbFile.exists()) {
                    Uri uri = Uri.parse("file://" + thumbFile.getAbsolutePath());
                    itemViewHolder.id_thumbnail.setImageURI(uri);
                }else {
                    itemViewHolder.id_thumbnail.setBackgroundResource(R.drawable.empty_list);
                }
            }else if (device1.status == 2) {
                itemViewHolder.id_thumbnail.setVisibility(View.VISIBLE);
                itemViewHolder.offline_layout.setVisibility(View.VISIBLE);
                if (thumbFile != null && thumbFile.exists()) {
                    Uri uri = Uri.parse("file://" + thumbFile.getAbsolutePath());
                    itemViewHolder.id_thumbnail.setImageURI(uri);
                }else {
                    itemViewHolder.id_thumbnail.setBackgroundResource(R.drawable.empty_list);
                }
                itemViewHolder.tv_offline.setText(getString(R.string.offline));
            }

            // Titles are 1-based: index 0 shows "1".
            itemViewHolder.id_title.setText("" + (i + 1));

            // Replaces the ItemViewHolder tag set above. The click handler casts the tag to
            // IpcItemInfo, so this must stay the last setTag.
            convertView.setTag(ipcItemInfo);
            convertView.setOnClickListener((view) -> {
                mDialog.dismiss();
                IpcItemInfo ipcItemInfo2 = (IpcItemInfo) view.getTag();

                int index = ipcItemInfo2.channel;
                mViewBinding.vpLivePlayer.setCurrentItem(index, false);

                livePlayerVpAdapter.changeMode(mMode);
                // mCurrentDevice is switched only after the page change, and then the caps query
                // runs for the new device.
                int currentIndex = getCurrentSelectedIndex(realDevices, device1);
                setCurrentPage(currentIndex);
                mCurrentDevice = device1;
                // channelNumber is 0-based, so channel 0 is shown as "[CH1]".
                mViewBinding.toolbarTitle.setText(device1.titleName + "[CH" + (mCurrentDevice.channelNumber + 1) + "]");

                getAliDevNvrSubCaps(device1);
            });
        }
    }

    private void getAliDevNvrSubCaps(DeviceManager.Device device){
        // Command 1020 with an empty body asks for the sub-device capabilities; only devType 1
        // devices are queried.
        String aliMessages = PrivateProtocolUtil.generateAJNormalConfigString(device.channelNumber, "SYSTEM_CONTROL_MESSAGE",
                1020, "");

        if (device.devType == 1) {
            PanelDevice panelDevice = new PanelDevice(device.uid);
            panelDevice.init(getApplicationContext(), new IPanelCallback() {
                @Override
                public void onComplete(boolean success, Object data) {
                    if (success) {
                        PrivateProtocolUtil2.p2PSendXml(getApplicationContext(), "", panelDevice, aliMessages.getBytes(), 1020, (flag, ret) -> {
                            if (flag) {
                                // nvrCaps keeps the raw reply. A failure reply containing
                                // "unsupport" marks the device as ONVIF instead, and other
                                // failures change nothing.
                                nvrCaps = ret.toString();
                            }else{
                                if(ret.toString().contains("unsupport")){
                                    device.nvrProtocol = "ONVIF";
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    // 此方式为 触摸唤醒,  5秒没有操作，显示消失
    private void showVideoActionBar2(boolean isShow) {
        // Showing restarts the 5 s hide countdown, so each touch extends it. Zoom and PTZ controls
        // are only updated when the device has PTZ permission; otherwise they keep their previous
        // visibility.
        if (isShow) {
            mViewBinding.mainToolbar.setVisibility(View.VISIBLE);
            mViewBinding.llFuctionCtrl.setVisibility(View.VISIBLE);

            if (mCurrentDevice.isPtzPermissonSupport) {
                if (supportScale) {
                    mViewBinding.rlZoomLandscape.setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.rlZoomLandscape.setVisibility(View.GONE);
                }

                if (supportPtzCtrl && supportAllCtrl) {
                    mViewBinding.fullPpanControlView.setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.fullPpanControlView.setVisibility(View.GONE);
                }
            }
            //启动定时器
            timeCountDownTimer();
        } else {
            //隐藏
            mViewBinding.fullPpanControlView.setVisibility(View.GONE);
            mViewBinding.rlZoomLandscape.setVisibility(View.GONE);
            // Outside full screen the toolbar and function bar always stay visible; only the zoom
            // and PTZ overlays are hidden.
            if (isFullScreen) {
                mViewBinding.mainToolbar.setVisibility(View.GONE);
                mViewBinding.llFuctionCtrl.setVisibility(View.GONE);
            } else {
                mViewBinding.mainToolbar.setVisibility(View.VISIBLE);
                mViewBinding.llFuctionCtrl.setVisibility(View.VISIBLE);
            }
        }
    }

    //启动定时器，默认 5s
    private void timeCountDownTimer() {
        //移除任务
        hideActionBarHandler.removeCallbacksAndMessages(null);
        //下发任务
        hideActionBarHandler.postDelayed(() -> {
            //5s 的时候应该隐藏
            //更改状态
            isShowOperationActionBar2 = false;
            //隐藏控制条
            showVideoActionBar2(false);
        }, 5000);
    }

    //全屏时切换操作控制条的显示
    private void controlOperationActionBar() {
        // Outside full screen taps do nothing, and any pending hide task is left as is.
        if (isFullScreen) {
            //只有全屏的时候才有用
            //此时移除所有的任务
            hideActionBarHandler.removeCallbacksAndMessages(null);
            //进行逻辑处理
            if (isShowOperationActionBar2) {
                //显示 --》  隐藏
                //改变状态值
                isShowOperationActionBar2 = false;
                //隐藏控制条
                showVideoActionBar2(false);
            } else {
                //隐藏 --》显示
                //显示控制条
                showVideoActionBar2(true);
                //改变状态值
                isShowOperationActionBar2 = true;
            }
        }
    }

    private CommonDeviceHelper getDeviceHelper(DeviceManager.Device device) {
        // Returns null if no helper exists and device is null. A new helper is built when a
        // different device object is passed, compared by reference, so equal but distinct objects
        // also trigger a rebuild. A helper whose device is null is kept.
        if (deviceHelper == null) {
            if (device != null) {
                deviceHelper = new CommonDeviceHelper(getApplicationContext(), device);
            }
        } else {
            DeviceManager.Device device1 = deviceHelper.getDevice();
            if (device1 != null && (device1 != device && device != null)) {
                deviceHelper = new CommonDeviceHelper(getApplicationContext(), device);
            }
        }
        return deviceHelper;
    }

    public void parseIOCtrlByManu(DeviceManager.Device device, byte[] result) {
        // Decoded with the platform default charset. Empty or null replies return before the data
        // channel is stopped.
        dataXml = "";
        if (result != null) {
            dataXml = new String(result);
        }

        if (TextUtils.isEmpty(dataXml)) {
            return;
        }
        // The untrimmed reply is cached per uid under "lt_prepoint" before any parsing, whatever
        // its format.
        DevicePreferences.saveString(LivePlayerActivity.this, device.uid, "lt_prepoint", dataXml);
        dataXml = dataXml.trim();
        if (dataXml.startsWith("{")) {
            LtDevSetProprety(dataXml, device);
        } else {
            Log.d(LtDeviceManager.LT_TAG, device.titleName + "==\u300b" + device.uid + "==>other parseIOCtrlByManu: unknow data:" + dataXml);
        }

        // Any non-empty reply ends the data channel, even when it was not JSON.
        if (ipcDataChannel != null) {
            ipcDataChannel.stop();
        }
    }


    private void LtDevSetProprety(String jsonS, DeviceManager.Device device) {
        // The substring check skips the JSONPath evaluation for replies without a preset list.
        if (jsonS.contains("PresetList")) {
            Object eval = JSONPath.eval(jsonS, "$.PresetList");
            showPresetListState(eval, device);
        }
    }

    //护眼提示弹出框，继续播放时按间隔再次弹出
    private void showEyeProtectDialog(int secondDelay) {
        // Only one eye-protect dialog is kept at a time.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog.dismiss();
        }
        // No dialog is shown for an activity that is finishing or destroyed, since its window can
        // no longer host one.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        dialog = new EyeProtectDialog(LivePlayerActivity.this, new EyeProtectDialog.OnActionListener() {
            @Override
            public void onStopPlay() {
                // With no player attached, nothing is stopped and the screen stays open.
                if (mCurrentDevice.playerView.getPlayer() == null) {
                    //播放器未初始化播放，不做处理
                    return;
                }
                //需停止播放
                mCurrentDevice.playerView.stop();
                //关闭界面
                finish();
            }

            @Override
            public void onContinuePlay(boolean status) {
                // Clearing first keeps a single pending reminder. The delay is in seconds and
                // multiplied as a long, so 30 gives 30000 ms, and the same interval repeats each
                // time play continues.
                g4FlowDelayHandler.removeCallbacksAndMessages(null);
                g4FlowDelayHandler.postDelayed(() -> showEyeProtectDialog(secondDelay), secondDelay * 1000L);
            }
        });

        dialog.show();
    }

  

   

    private void checkFirewareUpdate(DeviceManager.Device device){
        if(loginData == null){
            loginData = CacheUtils.getObject("sp_key_loginData_obj",CwUserClient.CwLoginResponse.CwLoginData.class);
        }
        if(TextUtils.isEmpty(device.getIpcVersion())){
            ipcVersionCache = DevicePreferences.getString(this,device.uid,"IpcVersion");
        }else{
            ipcVersionCache = device.getIpcVersion();
        }
        if(TextUtils.isEmpty(device.devModel)){
            devModel = DevicePreferences.getString(this,device.uid,"Model");
        }else{
            devModel = device.devModel;
        }

        if(loginData!=null&&loginData.getDeviceUpgrades()!=null&&!TextUtils.isEmpty(ipcVersionCache)&&!TextUtils.isEmpty(devModel)){
            if (isFinishing() || isDestroyed()) {
                Log.w(TAG, "Activity is finishing or destroyed, skipping P2P callback execution for record dates.");
                return;
            }
            List<CwUserClient.CwLoginResponse.CwLoginData.DeviceUpgrade> list = loginData.getDeviceUpgrades();
                String model = devModel;
                String version = removeLettersBeforeFirstDigit(ipcVersionCache);
                Log.d("fireware","checkFirewareUpdate: model="+model+",ipcVersion="+version+",device="+device.titleName+"\n"+list);

                    boolean isNeedUpdate = false;
                    for (int i = 0; i<list.size(); i++){
                        CwUserClient.CwLoginResponse.CwLoginData.DeviceUpgrade deviceUpgrade = list.get(i);
                        if(model.contains(deviceUpgrade.getModel())) {
                            String minVersion = deviceUpgrade.getMinVersion();
                            String maxVersion = deviceUpgrade.getMaxVersion();
                            boolean isMin = minVersion != null && !minVersion.equals("null");
                            boolean isMax = maxVersion != null && !maxVersion.equals("null");
                            if (isMin && isMax) {
                                if (version.compareToIgnoreCase(minVersion) >= 0 && version.compareToIgnoreCase(maxVersion) <= 0) {
                                    isNeedUpdate = true;
                                }
                            } else if (!isMin && isMax) {
                                if (version.compareToIgnoreCase(maxVersion) <= 0) {
                                    isNeedUpdate = true;
                                }
                            } else {
                                // no bounds at all also counts as a match
                                if (!isMin || version.compareToIgnoreCase(minVersion) >= 0) {
                                    isNeedUpdate = true;
                                }
                            }

                        }
                    }
                    if(!isNeedUpdate) {
                        return;
                    }

                if(device.devType == 2){
                    ltOtaBeanReq.setAppCom(RC4_Base64_encode_decode.encode3(ltOtaBeanReq.getAppCom()));
                    ltOtaBeanReq.setSolCom(RC4_Base64_encode_decode.encode3(ltOtaBeanReq.getSolCom()));
                    ltOtaBeanReq.setReleaseTime(RC4_Base64_encode_decode.encode3(ltOtaBeanReq.getReleaseTime()));
                    ltOtaBeanReq.setHDVersion(RC4_Base64_encode_decode.encode3(ltOtaBeanReq.getHDVersion()));
                    ltOtaBeanReq.setDevGID(RC4_Base64_encode_decode.encode3(device.uid));
                    String url = PreferencesStore.getAiotInfo(P2PApplication.getInstance()).getWebUrl;
                    if(TextUtils.isEmpty(url)) {
                        url = "anycam.aiot99.com";
                    }
                    LTUserClient.doPostAction(LTUserClient.HTTP_URL+url+"/g_version_match.php", JSON.toJSONString(ltOtaBeanReq), new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String json = response.body().string();
                            LTOtaBeanRsp otaBeanRsp = JSON.parseObject(json, LTOtaBeanRsp.class);
                            int t = Integer.parseInt(RC4_Base64_encode_decode.decode3(otaBeanRsp.getRe()));
                            if (t == 1) {
                                Boolean isNeedUpdate = GlobalData.isUpdateFireWare.get(device.uid);
                                if(isNeedUpdate != null){
                                    if(isNeedUpdate){
                                        showFirewareUpdateDialog(device);
                                    }
                                }else{
                                    showFirewareUpdateDialog(device);
                                }

                            }
                        }
                    });
                } else {
                    String msg = PrivateProtocolUtil.generateAJNormalConfigString(device.channelNumber, "SYSTEM_CONTROL_MESSAGE", 1098, "");
                    LogUtils.dTag("fireware", "messages:" + msg);
                    PanelDevice panelDevice = new PanelDevice(device.uid);
                    PrivateProtocolUtil2.p2PSendXml(getApplicationContext(), "", panelDevice, msg.getBytes(), 1098, (isSuccess, part) -> {
                        if (isFinishing() || isDestroyed()) {
                            Log.w(TAG, "Activity is finishing or destroyed, skipping P2P callback execution for record dates.");
                            return;
                        }

                            boolean needUpdate = false;
                            if (isSuccess) {
                                CheckHardWareUpdate user = (CheckHardWareUpdate) part;
                                try {
                                    String result = user.getXmlTopsee().getMessageBody().getResponseParam().getResult();
                                    String latestVersion = user.getXmlTopsee().getMessageBody().getResponseParam().getLatestVersion();
                                    if (result.equals("2")) {
                                        if ((!device.isNVR || device.isGunBall || device.isNVRSub) && TextUtils.isEmpty(latestVersion)) {
                                            needUpdate = false;
                                        } else {
                                            needUpdate = true;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (needUpdate) {
                                Boolean isUpdate = GlobalData.isUpdateFireWare.get(device.uid);
                                if (isUpdate != null) {
                                    if (isUpdate) {
                                        showFirewareUpdateDialog(device);
                                    }
                                } else {
                                    showFirewareUpdateDialog(device);
                                }
                            }

                    });
                }
                    return;
        }

    }
    private void showFirewareUpdateDialog(DeviceManager.Device device){
        MessageDialog.show(LivePlayerActivity.this, getString(R.string.tip), getString(R.string.fireware_update), getString(R.string.sure), getString(R.string.cancel))
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        baseDialog.doDismiss();
                            Intent intent = new Intent(LivePlayerActivity.this, OtaActivity.class);
                            intent.putExtra("ARG_GID", device.uid);
                            intent.putExtra("ARG_USERNAME", device.duser);
                            intent.putExtra("ARG_PASSWORD", device.dpwd);
                            intent.putExtra("ARG_PLATFROM", device.devType);
                            intent.putExtra("ARG_ISLANDEV", device.isLanDevice);
                            LanSettingCtrl ctrl = new LanSettingCtrl(device.uid,device.channelNumber, device.username, device.password, false,
                                    false, false, settingChangeListener);
                            CurrentCtrl.getInstance().setCurrentCtrl(ctrl);
                            startActivity(intent);
                        return false;
                    }
                }).setOnCancelButtonClickListener((baseDialog, v) -> {
                    baseDialog.doDismiss();
                    GlobalData.isUpdateFireWare.put(device.uid,false);
                    return false;
                });
    }
    public static boolean needUpdateModel(String model){
        boolean needupdate = false;
        String modelTemp = model.toUpperCase();
        if(modelTemp.contains("MYV10")||modelTemp.contains("FV3")){
            needupdate = true;
        }
        return needupdate;
    }

    

    

    private void handlePlayerViewClick(DeviceManager.Device info) {
      
    }

    public void magnification(DeviceManager.Device info){
        if(info.allCaps.contains("ele_zoom")){
            isSupportEleZoom = true;
            mHandle.postDelayed(mRun1,500L);
        } else {
            isSupportEleZoom = false;
        }
        if(info.allCaps.contains("ptz_only_digit_zoom")){
            isSupportDigitZoom = true;
        }else {
            isSupportDigitZoom = false;
            ToggleViewOutBound.resetView(mViewBinding.llBubbleSeekbar,4);
            mViewBinding.llBubbleSeekbar.setVisibility(View.INVISIBLE);
        }
    }

    public void resetTime() {
        mtimeHandler.removeMessages(1);
        Message message = mtimeHandler.obtainMessage(1);
        mtimeHandler.sendMessageDelayed(message, 8000);
    }

    public static String removeLettersBeforeFirstDigit(String input) {
        if (input == null || input.isEmpty()) {
            return input;
        }

        // 使用正则表达式来查找第一个数字的位置
        Pattern pattern = Pattern.compile("\\d.*");
        Matcher matcher = pattern.matcher(input);

        if (matcher.find()) {
            // 获取第一个数字及其之后的字符
            return matcher.group();
        }

        // 如果没有找到数字，直接返回原字符串
        return input;
    }

    private void handlerViewEvent(int viewId, boolean isHorizontal) {
       
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_live_player;
    }
}
