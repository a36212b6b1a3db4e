package com.quarotec.androidp2pclientwithlt.live_player.gun_ball;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.adapters.PrePointBean;
import com.quarotec.androidp2pclientwithlt.adapters.PrePointSetAdapter;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.ext.LineWaveVoiceView;
import com.quarotec.androidp2pclientwithlt.ext.RecordIndicator;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.helper.CommonDeviceHelper;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.helper.LtDeviceHelper;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.EyeProtectDialog;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.PanControlView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.ZoomLayout;
import com.quarotec.androidp2pclientwithlt.lt_module.ota_upgrade.LTOtaBeanReq;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwPanelDeviceHelper;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;
import com.quarotec.androidp2pclientwithlt.utils.ToastUtils;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.sevenheaven.segmentcontrol.SegmentControl;
import com.xw.repo.BubbleSeekBar;

import deadline.statebutton.StateButton;

import glnk.client.DataChannel;

import ipc.android.sdk.com.NetSDK_Media_Video_Config;
import ipc.android.sdk.com.NetSDK_SysControlString;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import androidx.viewpager2.widget.ViewPager2;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomListener;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.SettingChangeListener;
import glnk.client.DataChannelListener;
import glnk.media.AView;
import glnk.media.GlnkAViewRender;
import glnk.media.GlnkPlayer;
import glnk.media.OnVideoSizeChangedListener;
import ipc.android.sdk.com.NetSDK_MotionDetectAlarm;
import ipc.android.sdk.com.NetSDK_PersonDetectAlarm;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ScheduledExecutorService;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomError;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.BitmapMediaStoreUtil;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.ErrorCodeToStr;
import com.quarotec.androidp2pclientwithlt.new_module.util.ToastTools;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.utils.DCIM_Util;
import com.quarotec.androidp2pclientwithlt.utils.DensityUtils;
import com.quarotec.androidp2pclientwithlt.video_thumb.VideoThumbCache;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.framework.common_lib.util.LogUtils;
import ipc.android.sdk.com.NetSDK_positioning_3d;
import java.util.Date;
import java.util.Locale;
import org.greenrobot.eventbus.EventBus;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import butterknife.ButterKnife;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVDecoderStrategy;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerStoppedDrawingMode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVVideoScalingMode;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.ext.MyViewPagerAdapter;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.live_player_view.LivePlayerView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.DevicePreferences;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import com.jaeger.library.StatusBarUtil;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.WindowManager;
import com.framework.common_lib.util.CacheUtils;
import java.util.concurrent.TimeUnit;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.kongzue.dialog.v3.MessageDialog;
import com.quarotec.androidp2pclientwithlt.ext.RegionNumberEditText;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.tool.HeadBitmapUtil;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.tool.PrePointTools;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.interfaces.OnTabSelectedSimpleListener;
import com.blankj.utilcode.util.ImageUtils;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONPath;
import com.quarotec.androidp2pclientwithlt.lt_module.req_getproperty.ReqGetProperty;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import java.util.Arrays;
import com.aliyun.alink.linksdk.tools.AError;
import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomMode;
import com.quarotec.androidp2pclientwithlt.CwInvokeServiceParams;
import com.framework.common_lib.util.AppUtils;
import java.io.File;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import com.quarotec.androidp2pclientwithlt.deviceSettings.firmware_update.FirmWareUpdateActivity;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.lt_module.rsp_setproperty.RspSetProperty;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.utils.PermissionMaskUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.quarotec.androidp2pclientwithlt.main_fragments.ExtraFunction;
import com.quarotec.androidp2pclientwithlt.utils.XWifiManager;
import glnk.service.GlnkService;
import java.util.Calendar;
import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamType;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import ipc.android.sdk.com.NetSDK_MobileNetStatus;
import ipc.android.sdk.com.NetSDK_Storage_Info;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.quarotec.androidp2pclientwithlt.ImageViewerActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsActivity;
import com.quarotec.androidp2pclientwithlt.live_player.alarm_msg.AlarmListActivity;
import com.quarotec.androidp2pclientwithlt.new_module.bean.AbilityConfig;
import com.quarotec.androidp2pclientwithlt.play_back.VideoPlayBackActivity;
import com.blankj.utilcode.util.ActivityUtils;
import glnk.util._TLV_V_VideoModeRequest;
import ipc.android.sdk.com.NetSDK_ScareOff;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewGroup;
import com.quarotec.androidp2pclientwithlt.utils.SystemInfoUtil;
import android.view.ViewTreeObserver;
import androidx.core.content.ContextCompat;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.TypedValue;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import java.lang.reflect.Field;
import com.quarotec.androidp2pclientwithlt.utils.DateContrastUtils;
import com.quarotec.androidp2pclientwithlt.utils.DateUtils;
import com.quarotec.androidp2pclientwithlt.web_view.FlowManageMentActivity;
import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.skyworthdigital.aicamera.FlavorConstants;
import android.Manifest;
import android.graphics.Matrix;
import android.os.Build;
import android.view.Window;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import com.quarotec.androidp2pclientwithlt.live_player.autoViewPager.BannerAdapter;
import com.quarotec.androidp2pclientwithlt.lt_module.global_util.LtDeviceManager;
import com.quarotec.androidp2pclientwithlt.third_party_card.ThirdPartyCardActivity;
import android.view.animation.LinearInterpolator;
import com.quarotec.androidp2pclientwithlt.deviceSettings.firmware_update.CheckHardWareUpdate;
import com.quarotec.androidp2pclientwithlt.deviceSettings.ota_set.OtaActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.CurrentCtrl;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.LivePlayerActivity;
import com.quarotec.androidp2pclientwithlt.lt_module.LTUserClient;
import com.quarotec.androidp2pclientwithlt.lt_module.ota_upgrade.LTOtaBeanRsp;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.RC4_Base64_encode_decode;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil2;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Response;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerError;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVPlayerListener;

public class P2pRealplayGunBallActivity extends BaseActivity implements View.OnClickListener {
    /**
     * "P2pRealplayGunBall" is 18 characters, under the 23-character log tag limit that older
     * Android versions enforce.
     */
    public static final String TAG = "P2pRealplayGunBall";

    /* 1-播放监控界面 2-初始化播放界面 */
    private static final int LAYOUT_INIT = 2;

    /**
     * Message code 3 sits next to LAYOUT_INIT = 2. The "what" values handled by one handler must
     * stay distinct, including from the 10000-range codes below.
     */
    private static final int VIDEO_PLAY = 3;    //消息-视频播放控制

    /**
     * Static, so one pool of 10 threads is shared by every instance of this screen and outlives
     * each one. A fixed pool queues extra tasks without bound, so an eleventh task waits until a
     * thread is free.
     */
    static ExecutorService executor = Executors.newFixedThreadPool(10);

    /**
     * Static, so entries stay in the map across instances of this screen within the process.
     * HashMap is not synchronized, so reads and writes from pool threads and the main thread need
     * one thread or a shared lock.
     */
    private static HashMap<String, CwPanelDeviceHelper> mCurrentHelper = new HashMap<>();

    /**
     * These strings are the intent extra keys. Senders and this screen must use the same text, so
     * changing a value breaks extras passed by callers that hard-code the old key.
     */
    public static final String ARG_DEVICE_LIST = "ARG_DEVICE_LIST";
    public static final String ARG_DEVICE_MSG  = "ARG_DEVICE_MSG";
    public static final String ARG_TOTAL_CHANNEL  = "ARG_TOTAL_CHANNEL";
    public static final String ARG_PLAY_TITLE = "ARG_PLAY_TITLE";
    public static final String ARG_PLAY_CHANNEL = "ARG_PLAY_CHANNEL";
    public static final String ARG_PLAY_USERNAME = "ARG_PLAY_USERNAME";
    public static final String ARG_PLAY_PASSWORD = "ARG_PLAY_PASSWORD";
    public static final String ARG_IS_NVR = "ARG_IS_NVR";
    public static final String ARG_NVR_STATUS = "ARG_NVR_STATUS";
    public static final String ARG_SYNC = "ARG_SYNC";  //是否同步回放
    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    public static final String ARG_DEVICE_ISONLINE = "ARG_DEVICE_ISONLINE";
    public static final String ARG_SUP4G = "ARG_SUP4G";
    /**
     * The key text keeps this exact spelling. Callers must send it spelled the same way for the
     * extra to be found.
     */
    public static final String ARG_PLATFROM = "ARG_PLATFROM";
    /**
     * Static and public, so it holds the last stored result across instances and can be
     * overwritten from outside this class.
     */
    public static EventMsg.LanSettingExchangeResult result;
    /**
     * Message codes for the handler start at 10000, well above the small layout and playback
     * codes, so the two ranges cannot collide. Each value must stay unique.
     */
    public static final int LIVE_AUTH = 10000;
    public static final int LIVE_ONCTOL = 10001;

    public static final int LIVE_TEST = 10003;
    public static final int MSG_USER_COUNT = 10004;
    public static final int MSG_SEND_USER_COUNT = 10005;//发送在线人数
    public static final int MSG_DEV_MEM_COUNT = 10006;//获取设备内存
    public static final int MSG_SENDDEV_MEM_COUNT = 10007;//发送设备内存
    public static final int MSG_DEV_SD_EXP_INFO = 10008;
    public static final int MSG_TALKING_REQ_TIMEOUT = 10009;
    public static final int MSG_ACCEPT_TIPS = 10010;
    public static final int MSG_GET_BROCAST = 10011;

    private String mainIccid;

    private CommonDeviceHelper deviceHelper;

    /**
     * 描述: coolwindLt
     */
    private LtDeviceHelper ltDeviceHelper;
    /**
     * Gates re-adding the portrait control bar and the panels below it. On unless a caller passes
     * ARG_SYNC false; the device list's taps pass none, and the portrait player needs its controls.
     */
    private boolean chn_sync;

    private int mnAuthResult;

    private ProgressBar pbDownloadingFormat;

    /**
     * 当前选中的字体
     */
    Typeface mIconfont;

    /**
     * Defaults to false, so the device counts as offline until a value is assigned.
     */
    private boolean mIsOnline;
    private String builtInIccid;
    private String iccid;
    /**
     * NVR门铃喊话
     */
    private boolean isTalkState = false;

    private String provider;
    private ScheduledFuture<?> future;
    private boolean isIpcVideoPlayConfig;

    private ValueAnimator animatorGun;
    private ValueAnimator animatorBall;
    private String isThirdPlatfromType;
    private RelativeLayout llFormatProgress;
    private DataChannel ipcDataChannel;
    /**
     * Starts at 0. handleHumanTrack only sends channel commands once this is 1; until then it
     * shows a "please wait" toast.
     */
    private int mOnAuthorized = 0;

    /**
     * Capability list of the gun-ball pair. The lens-cover button searches it for
     * "privacy_protection".
     */
    private String gunBallCAllCaps;//球机能力集
    /**
     * Set by the last single tap when that tap swapped the windows. This stops the same tap from
     * also toggling the controls.
     */
    private boolean isSwitchOp;
    /**
     * Static and not final, so a change made by one instance is seen by all later instances in the
     * process.
     */
    static int DEFAULT_SPLIT_NUM = 2;
    /**
     * Static, so the open state carries over to the next instance of this screen unless it is
     * reset.
     */
    private static boolean isPageIndicatorOpen = false;

    /**
     * Two lenses are paired by index throughout: chn0/chn1, render_view0/render_view1,
     * play_win/play_win2, RecordIndicator0/RecordIndicator1. Raising this value alone does not add
     * a third set of views.
     */
    private static int CHN_NUM = 2;//当前只支持双镜头在线
    private DeviceManager.Device nvrDevice;
    int mUserVisibility;
    /**
     * Time of the previous title tap, used for the 400 ms double-tap check.
     */
    private long lastClick;
    private boolean isLtSwitchStream;
    private String ltTimestr;
    private String ltTimestr1;
    private String password_main;
    private boolean isLtRecordMp4;
    private String devModel;

    //ali device only!;
    private CwPanelDeviceHelper helper;

    private boolean isThirdCard;

    /**
     * devType 1 and 2 select different talk and PTZ paths throughout this class. The uid keys the
     * cached hands-free state.
     */
    DeviceManager.Device mMainDevice;        // top device
    private DeviceManager.Device mChannelDevice;
    private String account;
    /**
     * Holds 1 or 2 in this class. 1 uses liveIntercom, chn0 and chn0's helper. 2 uses startTalking
     * and mBallGlnkPlayer.
     */
    private int isPlatfrom;//判断枪球
    /**
     * ButterKnife fills these fields at bind time, so they must not be private or static. Each id
     * must exist in the inflated layout, or binding of that required view fails.
     */
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.id_portrait_ctrl_btn15)
    ImgButton portrait_ctrl_btn15;

    //////////////////////////////////////////////////////////////////////////// 屏幕下方的控制按钮区域
    @BindView(R.id.id_portrait_realplay_ctrl)
    LinearLayout portrait_realplay_ctrl;//功能菜单栏
    @BindView(R.id.id_portrait_ctrl_btn0)
    ImgButton portrait_ctrl_btn0;
    @BindView(R.id.id_portrait_ctrl_btn1)
    ImgButton portrait_ctrl_btn1;
    @BindView(R.id.id_portrait_ctrl_btn2)
    ImgButton portrait_ctrl_btn2;
    @BindView(R.id.id_portrait_ctrl_btn3)
    ImgButton portrait_ctrl_btn3;
    @BindView(R.id.id_portrait_ctrl_btn4)
    ImgButton portrait_ctrl_btn4;
    @BindView(R.id.id_portrait_ctrl_btn5)
    ImgButton portrait_ctrl_btn5;//全屏时显示的控制按钮
    @BindView(R.id.id_portrait_ctrl_btn6)
    ImgButton portrait_ctrl_btn6;
    /**
     * 大屏
     */
    @BindView(R.id.id_play_win)
    RelativeLayout play_win; //枪机
    /**
     * 小屏
     */
    @BindView(R.id.id_play_win2)
    RelativeLayout play_win2; //球机

    //播放器
    @BindView(R.id.render_view0)
    ZoomableTextureView render_view0;


    @BindView(R.id.render_view1)
    ZoomableTextureView render_view1;

    @BindView(R.id.tvPrintLog)
    TextView mInfoView;
    @BindView(R.id.id_portrait_ctrl_btn14)
    ImgButton portrait_ctrl_btn14;

    @BindView(R.id.flFlow)
    FrameLayout flFlow;

    /**
     * The field type must match or be a supertype of the view class in the layout. This one is a
     * Button while its sibling buttons are ImgButton, so changing the type without changing the
     * layout breaks the cast at bind time.
     */
    @BindView(R.id.id_portrait_ctrl_btn11)
    Button portrait_ctrl_talk;
    @BindView(R.id.fullscreen_toolbar)
    RelativeLayout fullscreen_toolbar; //横屏下顶部工具栏

    @BindView(R.id.id_portrait_ctrl_btn10)
    ImgButton portrait_ctrl_btn10;

    @BindView(R.id.id_portrait_ctrl_btn12)
    ImgButton portrait_ctrl_btn12;

    @BindView(R.id.line_wave_animation)
    LineWaveVoiceView line_wave_animation;
    //////////////////////////////////////////////////////////////////////////// 全屏上面上的2个按钮
    @BindView(R.id.fullscreen_back)
    Button fullscreen_back;
    @BindView(R.id.fullscreen_minimize)
    Button fullscreen_minimize;
    @BindView(R.id.id_get_timeout_layout0)
    LinearLayout get_timeout_layout0;
    @BindView(R.id.id_get_timeout_layout1)
    LinearLayout get_timeout_layout1;

    @BindView(R.id.id_show_speed_layout0)
    LinearLayout show_speed_layout0;

    @BindView(R.id.id_show_speed_layout1)
    LinearLayout show_speed_layout1;

    @BindView(R.id.RecordIndicator0)
    RecordIndicator RecordIndicator0;

    @BindView(R.id.RecordIndicator1)
    RecordIndicator RecordIndicator1;

    @BindView(R.id.player_channel_win_layout0)
    RelativeLayout player_channel_win0;

    @BindView(R.id.player_channel_win_layout1)
    RelativeLayout player_channel_win1;

    @BindView(R.id.root_view)
    ConstraintLayout rootView; //根视图

    @BindView(R.id.player_overlay_close_btn)
    ImageView player_overlay_close_btn;
    @BindView(R.id.player_overlay_tab)
    TabLayout player_overlay_tab;
    @BindView(R.id.player_overlay_layout)
    LinearLayout player_overlay_layout;
    @BindView(R.id.player_overlay_viewpager)
    ViewPager player_overlay_viewpager;
    @BindView(R.id.iv_close_ptz_full)
    ImageView iv_close_ptz_full;
    @BindView(R.id.iv_ptz_location)
    ImageView iv_ptz_location;
    /**
     * 展示3DPTZ 标志位的
     */
    @BindView(R.id.iv_ptz_location1)
    ImageView iv_ptz_location1;
    @BindView(R.id.id_ptz_location)
    RelativeLayout id_ptz_location;
    @BindView(R.id.icon_realplay)
    TextView icon_realplay;
    @BindView(R.id.bottom_navigation_bar)
    LinearLayout mBottomNavigationBar;
    @BindView(R.id.btnCopyContent)
    Button btnCopyContent;
    @BindView(R.id.btnEmptyContent)
    Button btnEmptyContent;
    @BindView(R.id.btnLiveTalk)
    ImageView btnLiveTalk;
    @BindView(R.id.btnLiveTalkPhone)
    ImageView btnLiveTalkPhone;
    @BindView(R.id.btn_check_ptz)
    Button btn_check_ptz;
    @BindView(R.id.btn_talk_text)
    TextView btn_talk_text;
    @BindView(R.id.check_ptz)
    LinearLayout check_ptz;
    /**
     * 底板打印信息
     */
    @BindView(R.id.clPrintLog)
    RelativeLayout clPrintLog;
    @BindView(R.id.indicatorLayoutFlow)
    LinearLayout indicatorLayoutFlow;
    @BindView(R.id.ivCloseFullTalk)
    ImageView ivCloseFullTalk;
    @BindView(R.id.ivFullTalkStart)
    ImageView ivFullTalkStart;
    @BindView(R.id.ivFullTalkStartPhone)
    ImageView ivFullTalkStartPhone;
    @BindView(R.id.ivLtBall)
    ImageView ivLtBall;
    @BindView(R.id.ivLtGun)
    ImageView ivLtGun;
    @BindView(R.id.ivPlayerBackgroud1)
    ImageView ivPlayerBackgroud1;
    @BindView(R.id.ivPlayerBackgroud2)
    ImageView ivPlayerBackgroud2;
    @BindView(R.id.ivTalkSwitchButton)
    ImageView ivTalkSwitchButton;
    /**
     * Declared as View rather than ImageView, so the layout element may be of any view class.
     * Narrowing the type would fail the cast unless the layout element really is an ImageView.
     */
    @BindView(R.id.ivWakeUp)
    View ivWakeUp;
    @BindView(R.id.ivWakeUp1)
    ImageView ivWakeUp1;
    @BindView(R.id.ivWakeUp2)
    ImageView ivWakeUp2;
    /**
     * Same as ivWakeUp: kept as a plain View, unlike the other wake-up images.
     */
    @BindView(R.id.ivWakeUp3)
    View ivWakeUp3;
    @BindView(R.id.ivWakeUp4)
    ImageView ivWakeUp4;
    @BindView(R.id.ivWakeUp5)
    ImageView ivWakeUp5;
    @BindView(R.id.iv_ball_)
    ImageView iv_ball_;
    @BindView(R.id.iv_gun_)
    ImageView iv_gun_;
    @BindView(R.id.iv_talk_gone)
    ImageView iv_talk_gone;

    /**
     * 放大和缩小按钮
     */
    @BindView(R.id.iv_zoom_in)
    ImageView iv_zoom_in;
    @BindView(R.id.iv_zoom_out)
    ImageView iv_zoom_out;
    @BindView(R.id.layout_bufferingTip0)
    LinearLayout layout_bufferingTip0;
    @BindView(R.id.layout_bufferingTip1)
    LinearLayout layout_bufferingTip1;
    @BindView(R.id.llBallLoading)
    RelativeLayout llBallLoading;
    @BindView(R.id.llEmptyCopy)
    RelativeLayout llEmptyCopy;
    @BindView(R.id.llGunLoading)
    RelativeLayout llGunLoading;
    /**
     * 全屏  对讲按钮
     */
    @BindView(R.id.llLayoutFullTalk)
    LinearLayout llLayoutFullTalk; //横屏下对讲
    @BindView(R.id.llWakeUp00)
    LinearLayout llWakeUp00;
    @BindView(R.id.llWakeUp11)
    LinearLayout llWakeUp11;
    @BindView(R.id.ptzAllFunction)
    ConstraintLayout ptzAllFunction;// 自己的全功能移动端ptz控件
    @BindView(R.id.ptzTabBar)
    TabLayout ptzTabBar;

    /**
     * 全屏界面
     */
    @BindView(R.id.ptz_layout_fullscreen)
    PanControlView ptz_layout_fullscreen; //横屏下摇杆
    @BindView(R.id.id_realplay_padding_area)
    RelativeLayout realplay_padding_area;
    @BindView(R.id.rlBallZoomLayout)
    ZoomLayout rlBallZoomLayout;//球机画面布局
    //////////////////////////////////////////////////////////////////////////// 视频View
    @BindView(R.id.rlGunZoomLayout)
    ZoomLayout rlGunZoomLayout;//枪机画面布局
    @BindView(R.id.rlSpeech)
    RelativeLayout rlSpeech;
    @BindView(R.id.rl_full_zoom)
    LinearLayout rl_full_zoom; //横屏下放大和缩小
    /**
     * This field has no binding annotation, so it stays null until code assigns it. Any use before
     * that point throws.
     */
    LinearLayout llLowPower;
    private boolean isTouchPtzDirection;
    private float downX;
    private float downY;
    private int dragViewLeftMargin;
    private int dragViewTopMargin;

    private ToastUtils mToast;
    private LTOtaBeanReq ltOtaBeanReq;
    private String saveLtVideoPath1 = null;
    private String saveLtVideoPath = null;

    /**
     * Cleared when the PTZ panel is closed.
     */
    private boolean openPtz;
    /**
     * The narrower of the two player windows, set after layout; null in portrait.
     */
    private RelativeLayout canDragGunBallPlayerView; //可拖动的枪球画面的区域

    //云台控制跟踪
    LinearLayout llXunhang,llLenCover,llTracking,llScanning,llSaomiao;
    LinearLayout afFourPresetLayout;
    LinearLayout afFivePresetLayout;
    private CwUserClient.CwLoginResponse.CwLoginData loginData;

    /**
     * True when the gun zoom layout is wider than the ball one, which makes the ball layout the
     * draggable small view.
     */
    private boolean isGunBig;
    private long startTime;
    private long mCurrentLoadTime;
    private PermissionsUtil permissionsUtil;

    NetSDK_Media_Video_Config m_video_config;
    NetSDK_SysControlString m_sys_ctrl_config;
    private boolean isPtz;
    private String getStatusUid;

    private Handler autoFlowScrollHandler;
    private Runnable autoFlowScrollRunnable;

    private Handler autoCloudScrollHandler;
    private Runnable autoCloudScrollRunnable;

    /**
     * One channel per lens, matching CHN_NUM = 2.
     */
    private PlayChannel chn0;
    private PlayChannel chn1;

    /**
     * Set when full-screen talk opens from portrait_ctrl_btn5.
     */
    private boolean isFullTalk;
    /**
     * True while the fullscreen PTZ panel and zoom row are shown.
     */
    private boolean isFullPtz;//全屏
    private String ipcVersionCache;
    int dX1;
    int dY1;
    int left1 = 0;
    int right1;
    int bottom1;
    int moveX;
    int moveY;


    //云台图标位置
    int dX;
    int dY;
    int left = 0;
    int right;
    int bottom;
    /**
     * 描述: 本地维护一个存储的速度
     */
    private int cloudSpeedValue;

    PanControlView panControlView;
    /**
     * 云枪放大
     */
    ImageView ivZoomIn;
    /**
     * 云枪缩小
     */
    ImageView ivZoomOut;
    /**
     * 描述: 速度控制view
     */
    BubbleSeekBar sbSpeed;

    /**
     * Container for the tracking, cruise and scan sections. Those views are looked up inside it,
     * not from the whole window.
     */
    View advanceConfigLayout;


    //预置点
    View prePointLayout;
    View ptzCtrlLayout;

    /**
     * The fields btnPreset0..5 and btnPresetZero..Five below are two separate sets of six buttons
     * with distinct ids. Both sets live in prePointLayout.
     */
    ShapeableImageView btnPreset0;
    ShapeableImageView btnPreset1;
    ShapeableImageView btnPreset2;
    ShapeableImageView btnPreset3;
    ShapeableImageView btnPreset4;
    ShapeableImageView btnPreset5;
    ShapeableImageView btnPresetZero;
    ShapeableImageView btnPresetOne;
    ShapeableImageView btnPresetTwo;
    ShapeableImageView btnPresetThree;
    ShapeableImageView btnPresetFour;
    ShapeableImageView btnPresetFive;
    StateButton btnPresetSet;
    StateButton btnPresetDel;
    ImgButton btn_ori_h_flip;
    ImgButton btn_ori_normal;
    ImgButton btn_ori_rotate;
    ImgButton btn_ori_v_flip;
    ImgButton btn_scale_fill;
    ImgButton btn_scale_keep_ratio;
    ConstraintLayout clCloudView;
    ConstraintLayout clLiveZoomLayout;
    TextView cruiseBtnClose;
    TextView cruiseBtnOpen;
    TextView cruiseBtnPresetAdd;
    TextView cruiseBtnPresetCall;
    TextView cruiseBtnPresetDel;
    //巡航
    PanControlView cruiseCircle;
    EditText cruiseEtPreset;
    ImageView cruiseIvScaleIn;
    ImageView cruiseIvScaleOut;
    LinearLayout cruiseLlScale;
    private EyeProtectDialog dialog;
    /**
     * 描述: 方向控制View
     */
    PanControlView directionView;
    private Dialog formatDialog;
    private Dialog mNewDialog;
    RecyclerView gridViewPrePoint;
    private View itemViewFlowAds;
    private View itemViewFlowDisplay;
    ImageView ivDfog;
    ImageView ivLenCover;
    ImageView ivLowPower;
    ImageView ivPtzClose;
    ImageView ivWiper;
    private Runnable limitRun;
    private LVLiveIntercom liveIntercom;
    LinearLayout llAf5Set;  //AF5.0预置点界面主布局
    LinearLayout llCruise;
    LinearLayout llDirectSpeech;
    LinearLayout llPeizhi;
    private LinearLayout llView;
    LanSettingCtrl mCtrl;
    LanSettingCtrl mFourSwitchCtrl;

    /**
     * 描述: 预置点操作，数据初始化
     */
    private PrePointSetAdapter prePointAdapter;
    private Object prePointList;
    LinearLayout presetLayout;

    /**
     * 描述: 预置点编辑text
     */
    EditText ptzEtPreset;

    /**
     * 描述: 预置点操作分段控件
     */
    SegmentControl ptzSeniorControl;
    TextView scanAreaBtnClose;
    TextView scanAreaBtnLeft;
    TextView scanAreaBtnOpen;
    TextView scanAreaBtnRight;

    //扫场
    PanControlView scansAreaCircle;
    ImageView scansAreaIvScaleIn;
    ImageView scansAreaIvScaleOut;
    LinearLayout scansAreaLlScale;
    LinearLayout scene2BtnGunballBackground;
    LinearLayout scene2BtnHumanBackground;
    ImageView scene2IvGunball;
    ImageView scene2IvHumanTrack;
    TextView scene2TvGunball;
    TextView scene2TvHumanTrack;

    /**
     * 描述:  删除的数据
     */
    private ArrayList<PrePointBean> selectDeletePrePoints;

    /**
     * Used as the padding of the highlighted small window, so the blue background shows as a frame
     * of this width.
     */
    private int smallPlayerWidth;

    /**
     * This is an inner class, not a static one, so each instance keeps a reference to the
     * enclosing activity. A new instance counts as supported but unchecked. Motion and person
     * detection start off and no configs are loaded.
     */
    class NvrInfo {
        int channel = 0;
        boolean support = true;
        boolean isChecked = false;
        NetSDK_SysControlString mSysCtrlStr = null;
        boolean mdSupport = false;
        boolean pdSupport = false;
        NetSDK_PersonDetectAlarm mPersonDetectAlarmCfg = null;
        NetSDK_MotionDetectAlarm mMotionDetectAlarmCfg = null;

        @Override
        public String toString() {
            // The motion-detect flag and its config are not part of this text. Only the fields
            // listed here show up in logs.
            return "NvrInfo{channel=" + channel + ", support=" + support + ", isChecked=" + isChecked + ", mSysCtrlStr="
                    + mSysCtrlStr + ", pdSupport=" + pdSupport + ", mPersonDetectAlarmCfg=" + mPersonDetectAlarmCfg
                    + "}";
        }
    }

    DeviceManager.Device subDevice1;
    private int h = 2;
    private String uid, xcxPath, xcxUserName, thirdIccid;
    private String tempUid;
    private String username_main;
    @BindView(R.id.tv_show_speed0)
    TextView tv_show_speed0;
    @BindView(R.id.tv_show_speed1)
    TextView tv_show_speed1;
    @BindView(R.id.tv_show_stream_info0)
    TextView tv_show_stream_info0;
    @BindView(R.id.tv_show_stream_info1)
    TextView tv_show_stream_info1;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    /**
     * Created lazily by the portrait branch when isPlatfrom is 2, then reused.
     */
    private AView mVideoViewBall;
    private AView mVideoViewGun;
    /**
     * One player, renderer and video flag per camera: ball and gun.
     */
    private GlnkPlayer mBallGlnkPlayer;
    private GlnkPlayer mGunGlnkPlayer;
    private GlnkAViewRender mBallGlnkAViewRender;
    private GlnkAViewRender mGunGlnkAViewRender;

    /**
     * Set per Glnk stream once video arrives; the stream-switch branch reads them to decide
     * whether to wait.
     */
    private boolean mbBallHasVideo, mbGunHasVideo, mbIsTalkingReqing, mFullScreen;
    /**
     * StringBuffer synchronizes each method call, so a single append from one thread never
     * interleaves with another.
     */
    private StringBuffer mInfoBuffer = new StringBuffer();
    /**
     * SimpleDateFormat keeps mutable state and is not thread-safe. Use each instance from one
     * thread only, or guard it, since this activity also runs its own threads.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINESE);
    /**
     * Both handlers are blank finals, so every constructor must assign each of them exactly once,
     * or the class will not compile.
     */
    private final Handler mLtGunHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 15:
                    isGunResponded = true;
                    initMatrix(mGunGlnkAViewRender, mVideoViewGun);
                    if (mGunGlnkPlayer != null) {
                        screenGunBallPlayerPic(1, mGunGlnkPlayer);
                    }
                    llGunLoading.setVisibility(View.GONE);
                    llWakeUp11.setVisibility(View.GONE);
                    int videoWidth = msg.arg1;
                    int videoHeight = msg.arg2;
                    mbGunHasVideo = true;
                    Log.e(TAG, "枪机video size change nWidth = " + videoWidth + ",nHeight = " + videoHeight);
                    // Elapsed time from startTime to the gun camera's first video size, logged
                    // only.
                    long time = System.currentTimeMillis() - startTime;
                    Log.d(TAG, "playVideo: use time:" + time);
                    break;

                case 16:
                    llGunLoading.setVisibility(View.VISIBLE);
                    llWakeUp11.setVisibility(View.VISIBLE);
                    mInfoBuffer.append(String.format("\n[%s]onConnecting", mDateFormat.format(new Date())));
                    mInfoView.setText(mInfoBuffer.toString());
                    break;

                case 17:
                    Bundle data = msg.getData();
                    int port = data.getInt("port");
                    String ip = data.getString("ip");
                    int mode = data.getInt("mode");
                    if (port == 0) {
                        mInfoBuffer.append(String.format("\nonState: %s", ip));
                        mInfoView.setText(mInfoBuffer.toString());
                    } else {
                        mInfoBuffer.append(String.format("\n[%s]onConnected\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), mode, ip, port));
                        mInfoView.setText(mInfoBuffer.toString());
                    }

                    Log.e(TAG, "onconected .............");
                    break;
                case 20:
                    int nResult = msg.arg1;
                    String connResult = ErrorCodeToStr.getConnErrStrByErrcode(nResult, P2pRealplayGunBallActivity.this);
                    if (connResult != null) {
                        mInfoBuffer.append(String.format("\n[%s]onDisconnected\nresult:%s [%d]", mDateFormat.format(new Date()), connResult, nResult));
                    } else {
                        mInfoBuffer.append(String.format("\n[%s]onDisconnected\nresult: %d", mDateFormat.format(new Date()), nResult));
                    }
                    mInfoView.setText(mInfoBuffer.toString());
                    break;

                case 21:
                    Bundle modeBdl = msg.getData();
                    int modePort = modeBdl.getInt("port");
                    String modeIp = modeBdl.getString("ip");
                    int theMode = modeBdl.getInt("mode");
                    mInfoBuffer.append(String.format("\n[%s]onModeChanged\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), theMode, modeIp, modePort));
                    mInfoView.setText(mInfoBuffer.toString());
                    break;

                case 18:
                    int ret = msg.arg1;
                    Log.e(TAG, "on auth ............. result = " + ret);
                    String authStr = ErrorCodeToStr.getAuthErrStrByErrcode(ret, P2pRealplayGunBallActivity.this);


                    if (null != authStr) {
                        mInfoBuffer.append(String.format("\n[%s]onAuthorized\nresult: %s [%d]", mDateFormat.format(new Date()), authStr, ret));
                    } else {
                        mInfoBuffer.append(String.format("\n[%s]onAuthorized\nresult: %d", mDateFormat.format(new Date()), ret));
                    }
                    mInfoView.setText(mInfoBuffer.toString());
                    break;
                case 22:
                    mInfoBuffer.append(String.format("\n[%s]onReConnecting", mDateFormat.format(new Date())));
                    mInfoView.setText(mInfoBuffer.toString());
                    break;
                case 32:
                    Bundle fwdAddrBdl = msg.getData();
                    int fwdAddrPort = fwdAddrBdl.getInt("port");
                    String fwdAddrIp = fwdAddrBdl.getString("ip");
                    int fwdmode = fwdAddrBdl.getInt("mode");
                    mInfoBuffer.append(String.format("\n[%s]onGetFwdAddr\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), fwdmode, fwdAddrIp, fwdAddrPort));
                    mInfoView.setText(mInfoBuffer.toString());
                    Log.e(TAG, "ongetfwdaddr .............");
                    break;

                case 38:
                    int result = msg.arg1;
                    if (result == 33) {
                        mInfoBuffer.append(String.format("\n[%s]4G timeout result: %d", mDateFormat.format(new Date()), result));
                        mInfoView.setText(mInfoBuffer.toString());
                    }
                    break;

                // Unlike the ball handler, this one shows the talk result as a toast and leaves
                // mbIsTalkingReqing unchanged. Result 1 is shown as success.
                case 33:
                    int res = msg.arg1;
                    if (res == 1) {//请求语音成功
                        Toast.makeText(P2pRealplayGunBallActivity.this, "talking rsp,open or close success " + res, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(P2pRealplayGunBallActivity.this, "talk rsp fail,result = " + res, Toast.LENGTH_SHORT).show();
                    }
                    // Cancels any queued talk timeout on the gun handler once a talk response
                    // arrives.
                    mLtGunHandler.removeMessages(MSG_TALKING_REQ_TIMEOUT);
                    break;
            }
        }
    };
    private Handler g4FlowDelayHandler;


    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.tip_traffic_attention_layout)
    RelativeLayout tip_traffic_attention_layout;

    private boolean isActivityFirstEnter;
    /**
     * Mirrors the package priority taken from the third-party card reply.
     */
    private int isEnjoyPkg;
    private boolean isOutSideIccid;//是否外网
    private boolean isOpenTracking;//是否已打开智能跟踪，true：已打开，false：未打开
    private boolean support4G;  // 是否支持4G通道
    private boolean supportWiper;	//	雨刮器
    private boolean supportScan;	//	扫描
    private boolean supportLenCover;	//	镜头盖
    private boolean supportScale;	//	支持缩放
    private boolean supportFocus;	//	支持focus
    private boolean supportSpeed;
    private boolean supportCruise;	//	巡航
    private boolean supportPreset;
    private boolean supportSeniorSet;	//是否支持高级设置功能，包含雨刮器
    private boolean supportAf5;	//	预置点：否支持轨迹、巡航、扫描(af5)
    private boolean supportLowPower;	//	低功耗
    private boolean supportAllCtrl;	//是否支持云台控制
    private boolean supportDirection3D;
    private boolean supportPtzCtrl;	//	高级云台控制
    private boolean supportDfog;	//	除雾
    private Runnable delayedTask;
    private ScheduledExecutorService executorFormat;

    ILVLiveIntercomListener ilvLiveIntercomListener;
    Handler talkWaitHandler;
    View.OnTouchListener m3DTouchListener;
    View.OnTouchListener m3DTouchListener1;
    LinearLayout[] buffering_tips = new LinearLayout[CHN_NUM];
    LinearLayout[] gettimeout_layouts = new LinearLayout[CHN_NUM];
    boolean swipeBegin;
    PointF lastClickPoint;
    int swipe_distance;
    boolean alarmOpen = false;
    View.OnTouchListener mSlideTouchListener;//滑动事件

    /**
     * While true, the back key in fullscreen is consumed without requesting portrait, so a press
     * during an animation is dropped.
     */
    boolean firstTimePlay, onViewAnimate;


    int fourIndex = -1;
    Handler mHandle = new Handler();
    Handler mPtzLocationHandler = new Handler();
    NvrInfo nvrInfo = null;
    private int midTime = 5;
    private boolean isShowDueTo = false;//是否显示将于xxx到期的提示
    int top = 0;
    int top1 = 0;

    /**
     * Like the two handlers above, these are blank finals. Each constructor must set them once,
     * and they cannot change afterwards.
     */
    private final long DELAY_MS_CLOUD = 5000;//5s
    private final long DELAY_MS_FLOW = 5000;//5s
    private int clickCount = 0;

    private Handler formatTimeOutHandler = new Handler();
    boolean isPressSmallPlayer;
    private int liveTalkPhoneImgLevel = 0;
    private boolean isTalkBtnDown;

    String dataXml;
    SettingChangeListener settingChangeListener;
    private boolean isPortTalk = false;


    /**
     * A Handler built with no arguments binds to the looper of the thread that runs field
     * initialization, which is the thread constructing the activity. mLimitHandler names the main
     * looper explicitly instead.
     */
    private Handler mVideoGunHandler = new Handler();
    private Handler mVideoBallHandler = new Handler();
    /**
     * Both flags start false for every new activity instance.
     */
    private boolean isGunResponded =false;
    private boolean isBallResponded = false;
    private DataChannelListener mBallDataChannelListener,mGunDataChannelListener;

    /**
     * Bound to the main looper, so posted runnables run on the UI thread even when posted from a
     * network callback.
     */
    Handler mLimitHandler = new Handler(Looper.getMainLooper());

    TextView trackingBtnClose;
    TextView trackingBtnOpen;
    TextView trackingBtnPresetAdd;
    TextView trackingBtnPresetCall;
    TextView trackingBtnPresetDel;
    PanControlView trackingCircle;
    EditText trackingEtPreset;
    ImageView trackingIvScaleIn;
    ImageView trackingIvScaleOut;
    //人体追踪
    LinearLayout trackingLlScale;
    //预置点界面
    TextView tvAddPrePoint;
    TextView tvAddPreset;
    TextView tvAf5CuriseSet;
    TextView tvAf5ScanSet;
    TextView tvAf5Set;
    TextView tvCallPreset;
    TextView tvDelPreset;
    private TextView tvDueTo;
    @BindView(R.id.tvEmptyLog)
    TextView tvEmptyLog;
    private TextView tvFlowRemaining;
    private TextView tvFlowWillExpire;
    private TextView tvFormatCancel;
    private TextView tvFormatConfirm;
    private TextView tvFormatContent;
    @BindView(R.id.tvFullTalkTips)
    TextView tvFullTalkTips;
    @BindView(R.id.tvFullTalkTipsPhone)
    TextView tvFullTalkTipsPhone;
    @BindView(R.id.tvPowerLevel)
    TextView tvPowerLevel;
    @BindView(R.id.tvRemind00)
    TextView tvRemind00;
    @BindView(R.id.tvRemind11)
    TextView tvRemind11;
    TextView tvResetPtz;
    TextView tvSetDelKanshouwei;
    TextView tvSetDelPoint;
    TextView tvSetFinish;
    TextView tvSetKanshouwei;
    TextView tvSetLeftBround;
    TextView tvSetRightBround;
    private TextView tvShowProgressFormat;
    TextView tvSpeedValue;
    TextView tvStartScan;
    TextView tvStartXunhang;
    TextView tvStopScan;
    TextView tvStopXunhang;
    private TextView tvTopUp;
    private TextView tvUpdateFirmwareState;
    @BindView(R.id.tv_content_switch)
    TextView tv_content_switch;
    @BindView(R.id.id_play_time_show)
    TextView tv_play_time_show;
    @BindView(R.id.id_time_show)
    TextView tv_time_show;
    @BindView(R.id.viewPagerFlow)
    ViewPager2 viewPagerFlow;

    String[] tabTitleArray = {"云台", "预置点", "高级配置"};
    /**
     * One tab slot per title, so adding a title grows the array with it.
     */
    private TabLayout.Tab[] tabArray = new TabLayout.Tab[tabTitleArray.length];
    public ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>();
    boolean canKeepOut = true;
    boolean canLowPower = true;
    boolean canScale = true;
    boolean canFocus = true;
    boolean canIris = true;
    boolean canPreset = true;
    boolean canSeniorSet = true;
    boolean canGunballTrack1 = true;
    boolean canGunballTrack2 = true;
    int color_press_bg = Color.parseColor("#33efefef");
    int color_text = Color.parseColor("#ffffff");
    int color_text_pressed = Color.parseColor("#2498bb");

    /**
     * These per-channel arrays have CHN_NUM slots. CHN_NUM is static, so it is already 2 when
     * these instance fields are created.
     */
    RelativeLayout[] render_layout = new RelativeLayout[CHN_NUM];
    ImageView[] iv_backgrouds = new ImageView[CHN_NUM];
    TextView[] mShowStreamInfo = new TextView[CHN_NUM];
    LinearLayout[] mShowSpeedLayouts = new LinearLayout[CHN_NUM];
    TextView[] mShowSpeedTvList = new TextView[CHN_NUM];
    RecordIndicator[] mRecIndicators = new RecordIndicator[CHN_NUM];
    List<PlayChannel> mChannels = new ArrayList<>();
    Thread mUpdateTimeThread = null;
    Thread mRecordTimeCheckThread = null;
    long mStartPlayTime = 0L;
    /**
     * This is a second SimpleDateFormat and needs the same single-thread rule as mDateFormat.
     */
    SimpleDateFormat format0 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    boolean isInFullScreen = false; //是否在全屏播放
    private Drawable[] talkUiProgressImgs = new Drawable[7];
    String mTitle = "";
    boolean mIsInBackground = true;
    boolean mIsSDCardChecked = false;
    /**
     * Timer tasks run on the timer's own background thread. Any view change made from there has to
     * be posted to the main thread.
     */
    Timer mSDCardErrorFlash = null;
    int mFlashWarnColor = 0;
    String mMainDeviceUid = "";
    int mPlayChNum = DEFAULT_SPLIT_NUM;
    int mDispChSel = 0;//当前预览通道
    int mPlayNVRChannelStart = 0;//NVR 播放时候，窗口数据 from (0,1,2...)
    int mNVRTotalChannelNum = 0;//NVR总通道数
    boolean mIsNVR = false;
    String mDeployOrRemoval = "1";

    Runnable mRunFullScreen;
    View.OnTouchListener zoomInTouchListener;
    View.OnTouchListener zoomOutTouchListener;

    /**
     * True while the fullscreen controls are showing. The delayed auto-hide only acts when this is
     * set.
     */
    boolean isFullScreenCtrlShow;
    Runnable mRun1;
    private OnVideoSizeChangedListener mBallOnVideoSizeChangedListener;
    private OnVideoSizeChangedListener mGunOnVideoSizeChangedListener;
    private boolean isOnConnectedBall;
    private boolean isOnConnectedGun;
    private boolean isOnAuthorizedBall;
    private boolean isOnAuthorizedGun;

    public P2pRealplayGunBallActivity()
    {
        // Field initialisers, including mLtBallHandler and mLtGunHandler declared further down,
        // run before this body. The listeners built here can therefore reach those handlers.
        g4FlowDelayHandler = new Handler();
        isActivityFirstEnter = false;
        isEnjoyPkg = -99;
        isOutSideIccid = false;
        isOpenTracking = true;

        //延时任务实例
        delayedTask = () ->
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
                                llFormatProgress.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
        // A single-thread scheduled executor, so the format timeout task never runs concurrently
        // with another task on it.
        executorFormat = Executors.newSingleThreadScheduledExecutor();

        ilvLiveIntercomListener = new ILVLiveIntercomListener() {
            @Override
            public void onTalkReady() {
                // The talk button is re-enabled only here. If the user is still holding it, the
                // prompt switches to "speak" and the wave animation starts; otherwise it reverts
                // to hold-to-talk.
                btnLiveTalk.setEnabled(true);
                if (isTalkBtnDown) {
                    tv_content_switch.setText("请讲话");
                    tvFullTalkTips.setText("请讲话");
                    tvFullTalkTipsPhone.setText("请讲话");
                    line_wave_animation.setVisibility(View.VISIBLE);
                    line_wave_animation.setText("请讲话");
                    line_wave_animation.startRecord();
                } else {
                    tv_content_switch.setText("按住对讲");
                    tvFullTalkTips.setText("按住对讲");
                    tvFullTalkTipsPhone.setText("按住对讲");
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
            public void onError(LVLiveIntercomError error) {
                if (!isTalkBtnDown) {
                    tv_content_switch.setText("按住对讲");
                    tvFullTalkTips.setText("按住对讲");
                } else {
                    tv_content_switch.setText("开启对讲失败！");
                    tvFullTalkTips.setText("开启对讲失败！");
                }
                // This code and subcode pair gets the "device already in a talk" message. Every
                // other error gets the generic retry message.
                if (error.getCode() == 2 && error.getSubCode() == 9543) {
                    ToastTools.showTips(P2pRealplayGunBallActivity.this, "打开对讲失败-设备正在对讲中，请稍后重试", Toast.LENGTH_SHORT);
                } else {
                    ToastTools.showWarningTips(P2pRealplayGunBallActivity.this, "开启对讲失败，请稍后重试！", Toast.LENGTH_SHORT);
                }
                LogUtils.dTag("talk", error.getLocalizedMessage() + ":" + error.getCode() + "]" + error.getSubCode() + ":" + error.getMessage());
                // After any talk error the button stays disabled until onTalkReady runs again.
                btnLiveTalk.setEnabled(false);
                rlSpeech.setVisibility(View.GONE);

            }

            @Override
            public void onRecorderVolume(int volume) {

            }
        };

        talkWaitHandler = new Handler();

        // 拖动球机云台图标，松开后按图标中心做 3D 定位
        m3DTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Raw screen coordinates are used because the icon moves under the finger.
                // Coordinates relative to the view would shift with every layout() call and make
                // the drag jitter.
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // dX is the finger's offset inside the icon, so the icon keeps the same
                        // grab point while it is dragged rather than jumping to the finger.
                        dX = (int) event.getX();
                        dY = rawY - view.getTop();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        left = rawX - dX;
                        top = rawY - dY;
                        right = rawX + view.getWidth() - dX;
                        bottom = rawY - dY + view.getHeight();
                        // Clamps the icon so it stays fully inside render_view1. When an edge is
                        // hit, the opposite edge is recomputed from the icon size so the width and
                        // height do not change.
                        if (left < 0) {
                            left = 0;
                            right = iv_ptz_location.getWidth();
                        } else if (right >= render_view1.getWidth()) {
                            right = render_view1.getWidth();
                            left = render_view1.getWidth() - iv_ptz_location.getWidth();
                        }
                        if (top < 0) {
                            top = 0;
                            bottom = iv_ptz_location.getHeight();
                        } else if (bottom >= render_view1.getHeight()) {
                            bottom = render_view1.getHeight();
                            top = render_view1.getHeight() - iv_ptz_location.getHeight();
                        }
                        view.layout(left, top, right, bottom);
                        view.postInvalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        int centerX = left + iv_ptz_location.getWidth() / 2;
                        int centerY = top + iv_ptz_location.getWidth() / 2;
                        // Converts the icon centre to whole percentages of the ball view's size,
                        // truncated by integer division. For example, centre x 540 in a 1080 px
                        // wide view gives 50. The view must already be laid out; a width or height
                        // of 0 makes the division throw.
                        mCtrl.P2PSystemControl(mMainDevice, 1128,
                                new NetSDK_positioning_3d(centerX * 100 / render_view1.getWidth(),
                                        centerY * 100 / render_view1.getHeight()).toXmlString());
                        break;
                }
                // Returning false leaves the event unconsumed. MOVE and UP only keep arriving if
                // the view's own touch handling accepts the DOWN.
                return false;
            }
        };

        // 拖动枪机画面上的云台图标，松开后按图标中心做 3D 定位
        m3DTouchListener1 = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        dX1 = (int) event.getX();
                        dY1 = rawY - v.getTop();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        left1 = rawX - dX1;
                        top1 = rawY - dY1;
                        right1 = rawX + v.getWidth() - dX1;
                        bottom1 = rawY - dY1 + v.getHeight();
                        // Same clamping as the ball drag, but bounded by rootView.
                        if (left1 < 0) {
                            left1 = 0;
                            right1 = iv_ptz_location1.getWidth();
                        } else if (right1 >= rootView.getWidth()) {
                            right1 = rootView.getWidth();
                            left1 = rootView.getWidth() - iv_ptz_location1.getWidth();
                        }
                        if (top1 < 0) {
                            top1 = 0;
                            bottom1 = iv_ptz_location1.getHeight();
                        } else if (bottom1 >= rootView.getHeight()) {
                            bottom1 = rootView.getHeight();
                            top1 = rootView.getHeight() - iv_ptz_location1.getHeight();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                v.layout(left1, top1, right1, bottom1);
                                v.postInvalidate();
                            }
                        });
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        int centerX = left1 + iv_ptz_location1.getWidth() / 2;
                        int centerY = top1 + iv_ptz_location1.getWidth() / 2;
                        // Same percentage conversion as the ball drag, but measured against
                        // rlGunZoomLayout, while the drag itself is clamped to rootView.
                        mCtrl.P2PSystemControl(mMainDevice, 1128,
                                new NetSDK_positioning_3d(centerX * 100 / rlGunZoomLayout.getWidth(),
                                        centerY * 100 / rlGunZoomLayout.getHeight()).toXmlString());
                        // The icon is shown again after every release or cancel, so it stays
                        // visible after a positioning request.
                        iv_ptz_location1.setVisibility(View.VISIBLE);
                        break;
                }
                // Not consumed, for the same reason as the ball drag listener: later events depend
                // on the view itself taking the DOWN.
                return false;
            }
        };

        swipeBegin = false;
        lastClickPoint = new PointF();
        // The swipe threshold is 12 dp converted to pixels. For example, at density 3.0 it is 36
        // px.
        swipe_distance = DensityUtils.dp2px(P2PApplication.getInstance(), 12.0F);

        mSlideTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                ZoomableTextureView textureView = (ZoomableTextureView) view;
                // Swipes are only tracked when the NVR has more than one channel and the texture
                // is at scale 1.0. A zoomed-in picture keeps its finger drags for panning.
                if (mNVRTotalChannelNum > 1 && textureView.getScale() == 1.0F) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            swipeBegin = true;
                            lastClickPoint.set(event.getRawX(), event.getRawY());
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Ceiling division gives the page count. For example, 5 channels at 2
                            // per page gives (5 + 2 - 1) / 2 = 3 pages, and a start channel of 4
                            // is page 4 / 2 = 2. mPlayChNum must never be 0.
                            int pageCount = (mNVRTotalChannelNum + mPlayChNum - 1) / mPlayChNum;
                            int currentPage = mPlayNVRChannelStart / mPlayChNum;
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if (swipeBegin) {
                                swipeBegin = false;
                            }
                            break;
                    }
                }
                return false;
            }
        };

        firstTimePlay = true;

        // Polls until the video config arrives. While the channel is not authorised it retries
        // every 2 s. Once authorised it asks for config 501 every 3 s and stops rescheduling as
        // soon as m_video_config is non-null.
        mRunFullScreen = new Runnable() {
            @Override
            public void run() {
                if (mCtrl.isCfgChnAuthed) {
                    if (m_video_config != null) {
                        return;
                    }
                    mCtrl.P2PGetDevConfig(mMainDevice, 501, "");
                    mHandle.postDelayed(this, 3000L);
                } else {
                    mHandle.postDelayed(this, 2000L);
                }
            }
        };

        onViewAnimate = false;

        zoomInTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Masking with 0xff drops the pointer-index bits, the same as getActionMasked. A
                // second finger therefore arrives as a pointer action and neither starts nor stops
                // the zoom.
                int action = event.getAction() & 0xff;
                if (action == MotionEvent.ACTION_DOWN) {
                    // mRun1 is posted at once on both press and release, so the device state is
                    // requested each time the zoom changes.
                    mHandle.postDelayed(mRun1, 0L);
                    if (mMainDevice.devType == 2) {
                        mBallGlnkPlayer.sendPTZCmd(6, 1);
                    } else {
                        getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_IN, 1);
                    }
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    mHandle.postDelayed(mRun1, 0L);
                    if (isPlatfrom == 2) {
                        mBallGlnkPlayer.sendPTZCmd(0, 0);
                    } else {
                        getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_STOP, 0);
                    }
                }
                // Returning true consumes DOWN, so the matching UP or CANCEL is delivered here and
                // the zoom stop command is always sent.
                return true;
            }
        };

        zoomOutTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction() & 0xff;
                if (action == MotionEvent.ACTION_DOWN) {
                    mHandle.postDelayed(mRun1, 0L);
                    if (mMainDevice.devType == 2) {
                        mBallGlnkPlayer.sendPTZCmd(5, 1);
                    } else {
                        getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_OUT, 1);
                    }
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    mHandle.postDelayed(mRun1, 0L);
                    if (isPlatfrom == 2) {
                        mBallGlnkPlayer.sendPTZCmd(0, 0);
                    } else {
                        getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_STOP, 0);
                    }
                }
                return true;
            }
        };

        isFullScreenCtrlShow = false;

        mRun1 = new Runnable() {
            @Override
            public void run() {
                mCtrl.P2PSystemControl(mMainDevice, 1126, null);
                // The second request is sent only until m_sys_ctrl_config has been filled in.
                if (m_sys_ctrl_config == null) {
                    mCtrl.P2PSystemControl(mMainDevice, 1020, null);
                }
            }
        };

        isPressSmallPlayer = false;

        mBallOnVideoSizeChangedListener = new OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                Log.d(TAG, "switchScreenOrientation:播放器宽高：" + width + ";" + height);
                // The callback only packs the size into message 15. The main-looper handler then
                // does all view work on the UI thread.
                super.onVideoSizeChanged(width, height);
                Message msg = new Message();
                msg.what = 15;
                msg.arg1 = width;
                msg.arg2 = height;
                mLtBallHandler.sendMessage(msg);
            }
        };

        mGunOnVideoSizeChangedListener = new OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                Log.d(TAG, "switchScreenOrientation:播放器宽高：" + width + ";" + height);
                super.onVideoSizeChanged(width, height);
                Message msg = new Message();
                msg.what = 15;
                msg.arg1 = width;
                msg.arg2 = height;
                mLtGunHandler.sendMessage(msg);
            }
        };

        isOnConnectedBall = false;
        isOnConnectedGun = false;
        isOnAuthorizedBall = false;
        isOnAuthorizedGun = false;

        mBallDataChannelListener = new DataChannelListener() {
            @Override
            public void onConnecting() {
                Log.d(TAG, "DataChannelListener onConnecting: ");
                mLtBallHandler.sendEmptyMessage(16);

            }

            @Override
            public void onConnected(int mode, String ip, int port) {
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("mode", mode);
                bundle.putString("ip", ip);
                bundle.putInt("port", port);
                msg.setData(bundle);
                msg.what = 17;
                mLtBallHandler.sendMessage(msg);
                Log.d(TAG, "DataChannelListener onConnected: ");
                // The flag limits the "waking" text to the first connect of this activity
                // instance. The flags are only reset in the constructor.
                if (!isOnConnectedBall){
                    tvRemind00.setText("正在唤醒");
                    isOnConnectedBall = true;
                }
            }

            @Override
            public void onAuthorized(int result) {
                Message msg = new Message();
                msg.arg1 = result;
                msg.what = 18;
                mLtBallHandler.sendMessage(msg);
                // Both the ball and gun listeners write the same field, so it holds whichever
                // camera authorised last.
                mnAuthResult = result;
                Log.e("LTProjectNVR", "onAuthorized ball= " + result);
                // Same once-only rule as onConnected, tracked by a separate flag for
                // authorisation.
                if (!isOnAuthorizedBall) {
                    tvRemind00.setText("正在唤醒");
                    isOnAuthorizedBall = true;
                }
            }

            @Override
            public void onAuthorizedReverse(int result) {
                super.onAuthorizedReverse(result);
                Message msg = new Message();
                msg.arg1 = result;
                msg.what = 38;
                mLtBallHandler.sendMessage(msg);
                Log.e(TAG, "onAuthorizedReverse = " + result);
            }

            @Override
            public void onDataRate(int rate) {
                Message msg = new Message();
                msg.arg1 = rate;
                msg.what = 19;
                mLtBallHandler.sendMessage(msg);
                Log.d(TAG, "onDataRate: ==========" + rate);

            }

            @Override
            public void onDisconnected(int reason) {
                Message msg = new Message();
                msg.arg1 = reason;
                msg.what = 20;
                mLtBallHandler.sendMessage(msg);
            }

            @Override
            protected void onIOCtrlByManu(byte[] data) {
                super.onIOCtrlByManu(data);
                // Decoded with the platform default charset, because no charset is given.
                String sData = new String(data);
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("sData", sData);
                msg.setData(bundle);
                msg.what = 24;
                mLtBallHandler.sendMessage(msg);
            }

            @Override
            public void onModeChanged(int mode, String ip, int port) {
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("mode", mode);
                bundle.putString("ip", ip);
                bundle.putInt("port", port);
                msg.setData(bundle);
                msg.what = 21;
                mLtBallHandler.sendMessage(msg);
            }

            @Override
            public void onReConnecting() {
                mLtBallHandler.sendEmptyMessage(22);

            }

            @Override
            public void onGetFwdAddr(int mode, String ip, int port) {
                super.onGetFwdAddr(mode, ip, port);

                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("mode", mode);
                bundle.putString("ip", ip);
                bundle.putInt("port", port);
                msg.setData(bundle);

                msg.what = 32;
                mLtBallHandler.sendMessage(msg);
            }

            @Override
            public void onIOCtrl(int type, byte[] data) {
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                // The raw bytes are passed on in the Bundle, so the handler sees the same array
                // contents the callback received.
                bundle.putByteArray("data", data);
                msg.setData(bundle);
                msg.what = 23;
                mLtBallHandler.sendMessage(msg);

            }

            @Override
            protected void onTalkingResp(int result) {
                super.onTalkingResp(result);
                Message msg = new Message();
                msg.arg1 = result;
                msg.what = 33;
                mLtBallHandler.sendMessage(msg);
            }

            @Override
            protected void onStartStreamRsp(int result) {
                super.onStartStreamRsp(result);
                Log.e(TAG, "onStartStreamRsp result = " + result);
            }

            @Override
            protected void onStopStreamRsp(int result) {
                super.onStopStreamRsp(result);
                Log.e(TAG, "onStopStreamRsp result = " + result);
            }

            @Override
            protected void onUserCountRsp(int userCount, int connCount) {
                super.onUserCountRsp(userCount, connCount);
                Message msg = new Message();
                msg.arg1 = userCount;
                msg.arg2 = connCount;
                msg.what = MSG_USER_COUNT;
                mLtBallHandler.sendMessage(msg);
            }

            @Override
            protected void onDevMemCountRsp(int result) {
                super.onDevMemCountRsp(result);
                Message msg = new Message();
                msg.arg1 = result;
                msg.what = MSG_DEV_MEM_COUNT;
                mLtBallHandler.sendMessage(msg);
            }

            @Override
            protected void onInnerAbilityRsp(String sData) {
                super.onInnerAbilityRsp(sData);
                Log.e(TAG, "onInnerAbilityRsp sData = " + sData);
            }

            @Override
            protected void onKeepliveResp(int result) {
                super.onKeepliveResp(result);
                Log.e(TAG, "onKeepliveResp result = " + result);
            }

            @Override
            protected void onPtzCtrlRsp(int result, int reserve) {
                super.onPtzCtrlRsp(result, reserve);
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("nResult", result);
                bundle.putInt("nReserse", reserve);
                msg.setData(bundle);
                msg.what = 37;
                mLtBallHandler.sendMessage(msg);
            }

            @Override
            protected void onDevVersionRsp(int mainVer, int subVer) {
                super.onDevVersionRsp(mainVer, subVer);
                Log.e(TAG, "onDevVersionRsp nMainVer = " + mainVer + ",nSubVer = " + subVer);
            }

            @Override
            protected void onDevRebootRecRsp(String sData) {
                super.onDevRebootRecRsp(sData);
                Log.e(TAG, "onDevRebootRecRsp sData = " + sData);

            }

            @Override
            protected void onDevStatisticsRsp(int reqType, int inCount, int outCount) {
                super.onDevStatisticsRsp(reqType, inCount, outCount);
            }

            @Override
            protected void onDevAbilityRsp(String sData) {
                super.onDevAbilityRsp(sData);
                Log.e(TAG, "onDevAbilityRsp sData = " + sData);

            }

            @Override
            protected void onDevSdExpInfoRsp(int result) {
                super.onDevSdExpInfoRsp(result);
                Message msg = new Message();
                msg.arg1 = result;
                msg.what = MSG_DEV_SD_EXP_INFO;
                mLtBallHandler.sendMessage(msg);
            }
        };

        mGunDataChannelListener = new DataChannelListener() {
            @Override
            public void onConnecting() {
                Log.d(TAG, "DataChannelListener onConnecting: ");
                mLtGunHandler.sendEmptyMessage(16);

            }

            @Override
            public void onConnected(int mode, String ip, int port) {
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("mode", mode);
                bundle.putString("ip", ip);
                bundle.putInt("port", port);
                msg.setData(bundle);
                msg.what = 17;
                mLtGunHandler.sendMessage(msg);
                Log.d(TAG, "DataChannelListener onConnected: ");
                if (!isOnConnectedGun){
                    tvRemind11.setText("正在唤醒");
                    isOnConnectedGun = true;
                }

            }

            @Override
            public void onAuthorized(int result) {
                Message msg = new Message();
                msg.arg1 = result;
                msg.what = 18;
                mLtGunHandler.sendMessage(msg);
                mnAuthResult = result;
                Log.e("LTProjectNVR", "onAuthorized  gun= " + result);
                if (!isOnAuthorizedGun) {
                    tvRemind11.setText("正在唤醒");
                    isOnAuthorizedGun = true;
                }
            }

            @Override
            public void onAuthorizedReverse(int result) {
                super.onAuthorizedReverse(result);
                Message msg = new Message();
                msg.arg1 = result;
                msg.what = 38;
                mLtGunHandler.sendMessage(msg);
                Log.e(TAG, "onAuthorizedReverse = " + result);
            }

            @Override
            public void onDataRate(int rate) {
                Message msg = new Message();
                msg.arg1 = rate;
                msg.what = 19;
                mLtGunHandler.sendMessage(msg);
            }

            @Override
            public void onDisconnected(int reason) {
                Message msg = new Message();
                msg.arg1 = reason;
                msg.what = 20;
                mLtGunHandler.sendMessage(msg);
            }

            @Override
            protected void onIOCtrlByManu(byte[] data) {
                super.onIOCtrlByManu(data);
                String sData = new String(data);
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("sData", sData);
                msg.setData(bundle);
                msg.what = 24;
                mLtGunHandler.sendMessage(msg);
            }

            @Override
            public void onModeChanged(int mode, String ip, int port) {
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("mode", mode);
                bundle.putString("ip", ip);
                bundle.putInt("port", port);
                msg.setData(bundle);
                msg.what = 21;
                mLtGunHandler.sendMessage(msg);
            }

            @Override
            public void onReConnecting() {
                mLtGunHandler.sendEmptyMessage(22);

            }

            @Override
            public void onGetFwdAddr(int mode, String ip, int port) {
                super.onGetFwdAddr(mode, ip, port);

                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("mode", mode);
                bundle.putString("ip", ip);
                bundle.putInt("port", port);
                msg.setData(bundle);

                msg.what = 32;
                mLtGunHandler.sendMessage(msg);
            }

            @Override
            public void onIOCtrl(int type, byte[] data) {
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putByteArray("data", data);
                msg.setData(bundle);
                msg.what = 23;
                mLtGunHandler.sendMessage(msg);

            }

            @Override
            protected void onTalkingResp(int result) {
                super.onTalkingResp(result);
                Message msg = new Message();
                msg.arg1 = result;
                msg.what = 33;
                mLtGunHandler.sendMessage(msg);
            }

            @Override
            protected void onStartStreamRsp(int result) {
                super.onStartStreamRsp(result);
                Log.e(TAG, "onStartStreamRsp result = " + result);
            }

            @Override
            protected void onStopStreamRsp(int result) {
                super.onStopStreamRsp(result);
                Log.e(TAG, "onStopStreamRsp result = " + result);
            }

            @Override
            protected void onUserCountRsp(int userCount, int connCount) {
                super.onUserCountRsp(userCount, connCount);
                Message msg = new Message();
                msg.arg1 = userCount;
                msg.arg2 = connCount;
                msg.what = MSG_USER_COUNT;
                mLtGunHandler.sendMessage(msg);
            }

            @Override
            protected void onDevMemCountRsp(int result) {
                super.onDevMemCountRsp(result);
                Message msg = new Message();
                msg.arg1 = result;
                msg.what = MSG_DEV_MEM_COUNT;
                mLtGunHandler.sendMessage(msg);
            }

            @Override
            protected void onInnerAbilityRsp(String sData) {
                super.onInnerAbilityRsp(sData);
                Log.e(TAG, "onInnerAbilityRsp sData = " + sData);
            }

            @Override
            protected void onKeepliveResp(int result) {
                super.onKeepliveResp(result);
                Log.e(TAG, "onKeepliveResp result = " + result);
            }

            @Override
            protected void onPtzCtrlRsp(int result, int reserve) {
                super.onPtzCtrlRsp(result, reserve);
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("nResult", result);
                bundle.putInt("nReserse", reserve);
                msg.setData(bundle);
                msg.what = 37;
                mLtGunHandler.sendMessage(msg);
            }

            @Override
            protected void onDevVersionRsp(int mainVer, int subVer) {
                super.onDevVersionRsp(mainVer, subVer);
                Log.e(TAG, "onDevVersionRsp nMainVer = " + mainVer + ",nSubVer = " + subVer);
            }

            @Override
            protected void onDevRebootRecRsp(String sData) {
                super.onDevRebootRecRsp(sData);
                Log.e(TAG, "onDevRebootRecRsp sData = " + sData);

            }

            @Override
            protected void onDevStatisticsRsp(int reqType, int inCount, int outCount) {
                super.onDevStatisticsRsp(reqType, inCount, outCount);
            }

            @Override
            protected void onDevAbilityRsp(String sData) {
                super.onDevAbilityRsp(sData);
                Log.e(TAG, "onDevAbilityRsp sData = " + sData);

            }

            @Override
            protected void onDevSdExpInfoRsp(int result) {
                super.onDevSdExpInfoRsp(result);
                Message msg = new Message();
                msg.arg1 = result;
                msg.what = MSG_DEV_SD_EXP_INFO;
                mLtGunHandler.sendMessage(msg);
            }
        };

        dataXml = "";

        settingChangeListener = new SettingChangeListener() {

            @Override
            public void OnSetMotionSensitivityResult(boolean bSuccess) {
                if (!bSuccess) {
                    // Every setting result maps failure to SETTING_SET_FAIL and success to SETTING_SET_SUCCESS.
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
                } else {
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
                }
            }

            @Override
            public void OnSetPDSensitivityResult(boolean bSuccess) {
                if (!bSuccess) {
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
                } else {
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
                }
            }

            @Override
            public void OnSyncTimeResult(boolean bSuccess) {
                if (!bSuccess) {
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
                } else {
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
                }
            }

            @Override
            public void OnRebootResult(boolean bSuccess) {
                if (!bSuccess) {
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
                } else {
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
                }
            }

            @Override
            public void OnRestoreResult(boolean bSuccess) {
                if (!bSuccess) {
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
                } else {
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
                }
            }

            // No event is posted for format results.
            @Override
            public void OnFormatResult(boolean bSuccess) {

            }

            @Override
            public void OnSetAlarmLinkageResult(boolean bSuccess) {
                if (!bSuccess) {
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
                } else {
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
                }
            }

            @Override
            public void OnSetVideoCaptureResult(boolean bSuccess) {
                if (!bSuccess) {
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
                } else {
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
                }
            }

            @Override
            public void OnSetWifiConfigResult(boolean bSuccess) {
                if (!bSuccess) {
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
                } else {
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
                }
            }

            @Override
            public void OnSettingInitResult(boolean bSuccess) {
                // Always posts SETTING_INIT_RESULT with true, whatever bSuccess is.
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_INIT_RESULT, true));
            }

            @Override
            public void OnSetRecordModeResult(boolean bSuccess) {
                if (!bSuccess) {
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
                } else {
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
                }
            }

            // No event is posted for stream quality results.
            @Override
            public void OnSetStreamQualityResult(boolean bSuccess) {

            }
        };
    }

    /**
     * Handles callbacks for the ball camera on the main thread. The message codes are shared with
     * mLtGunHandler, so a code means the same event for either camera.
     */
    private final Handler mLtBallHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 15:
                    // Message 15 is the first video-size report. It marks the ball camera as
                    // responding, hides its loading and wake-up overlays, and triggers the channel
                    // 0 thumbnail.
                    isBallResponded = true;
                    initMatrix(mBallGlnkAViewRender, mVideoViewBall);
                    if (mBallGlnkPlayer != null) {
                        screenGunBallPlayerPic(0, mBallGlnkPlayer);
                    }
                    llBallLoading.setVisibility(View.GONE);
                    llWakeUp00.setVisibility(View.GONE);
                    int videoWidth = msg.arg1;
                    int videoHeight = msg.arg2;
                    mbBallHasVideo = true;
                    Log.e(TAG, "球机 video size change nWidth = " + videoWidth + ",nHeight = " + videoHeight);
                    mInfoBuffer.append(String.format("\n[%s]onDisplay: %dx%d", mDateFormat.format(new Date()), videoWidth, videoHeight));
                    mInfoView.setText(mInfoBuffer.toString());
                    break;

                case 16:
                    llBallLoading.setVisibility(View.VISIBLE);
                    llWakeUp00.setVisibility(View.VISIBLE);
                    mInfoBuffer.append(String.format("\n[%s]onConnecting", mDateFormat.format(new Date())));
                    mInfoView.setText(mInfoBuffer.toString());
                    break;

                case 17:
                    Bundle data = msg.getData();
                    int port = data.getInt("port");
                    String ip = data.getString("ip");
                    int mode = data.getInt("mode");
                    // A port of 0 is treated as a plain state report, with the text carried in the
                    // ip field.
                    if (port == 0) {
                        mInfoBuffer.append(String.format("\nonState: %s", ip));
                        mInfoView.setText(mInfoBuffer.toString());
                    } else {
                        mInfoBuffer.append(String.format("\n[%s]onConnected\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), mode, ip, port));
                        mInfoView.setText(mInfoBuffer.toString());
                    }

                    Log.e(TAG, "onconected .............");
                    break;
                case 20:
                    int nResult = msg.arg1;
                    String connResult = ErrorCodeToStr.getConnErrStrByErrcode(nResult, P2pRealplayGunBallActivity.this);
                    if (connResult != null) {
                        mInfoBuffer.append(String.format("\n[%s]onDisconnected\nresult:%s [%d]", mDateFormat.format(new Date()), connResult, nResult));
                    } else {
                        mInfoBuffer.append(String.format("\n[%s]onDisconnected\nresult: %d", mDateFormat.format(new Date()), nResult));
                    }
                    mInfoView.setText(mInfoBuffer.toString());
                    break;

                case 21:
                    Bundle modeBdl = msg.getData();
                    int modePort = modeBdl.getInt("port");
                    String modeIp = modeBdl.getString("ip");
                    int theMode = modeBdl.getInt("mode");
                    mInfoBuffer.append(String.format("\n[%s]onModeChanged\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), theMode, modeIp, modePort));
                    mInfoView.setText(mInfoBuffer.toString());
                    break;

                case 18:
                    int ret = msg.arg1;
                    Log.e(TAG, "on auth ............. result = " + ret);
                    String authStr = ErrorCodeToStr.getAuthErrStrByErrcode(ret, P2pRealplayGunBallActivity.this);

                    if (null != authStr) {
                        mInfoBuffer.append(String.format("\n[%s]onAuthorized\nresult: %s [%d]", mDateFormat.format(new Date()), authStr, ret));
                    } else {
                        mInfoBuffer.append(String.format("\n[%s]onAuthorized\nresult: %d", mDateFormat.format(new Date()), ret));
                    }
                    mInfoView.setText(mInfoBuffer.toString());
                    break;
                case 22:
                    mInfoBuffer.append(String.format("\n[%s]onReConnecting", mDateFormat.format(new Date())));
                    mInfoView.setText(mInfoBuffer.toString());
                    break;
                case 32:
                    Bundle fwdAddrBdl = msg.getData();
                    int fwdAddrPort = fwdAddrBdl.getInt("port");
                    String fwdAddrIp = fwdAddrBdl.getString("ip");
                    int fwdmode = fwdAddrBdl.getInt("mode");
                    mInfoBuffer.append(String.format("\n[%s]onGetFwdAddr\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), fwdmode, fwdAddrIp, fwdAddrPort));
                    mInfoView.setText(mInfoBuffer.toString());
                    Log.e(TAG, "ongetfwdaddr .............");
                    break;

                case 38:
                    int result = msg.arg1;
                    // Only result 33 is written to the log view; any other value is ignored.
                    if (result == 33) {
                        mInfoBuffer.append(String.format("\n[%s]4G timeout result: %d", mDateFormat.format(new Date()), result));
                        mInfoView.setText(mInfoBuffer.toString());
                    }
                    break;

                case 33:
                    // A talk response ends the pending talk request and cancels any queued talk timeout
                    // message on this handler.
                    mbIsTalkingReqing = false;
                    mLtBallHandler.removeMessages(MSG_TALKING_REQ_TIMEOUT);
                    break;
            }
        }
    };

    private Handler snapHandler = new Handler();

    /**
     * Captures a thumbnail of one camera half a second after its video size is known. The file key
     * is the device uid plus "_CH" and the channel, so the ball camera (channel 0) saves under
     * "…_CH0" and the gun camera (channel 1) under "…_CH1". snapHandler is shared by both cameras,
     * so a second call within 0.5 s cancels the first one's pending capture, even when it is for
     * the other channel.
     */
    private  void screenGunBallPlayerPic(int channelNumber, GlnkPlayer glnkPlayer) {
        //移除所有尚未执行的截图任务
        snapHandler.removeCallbacksAndMessages(null);
        //截图
        snapHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the capture when there is no device uid or no device, because both name
                // and own the thumbnail file.
                if (!TextUtils.isEmpty(mMainDeviceUid)&& null!= mMainDevice){
                    ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Void>() {
                        @Override
                        public Void doInBackground() throws Throwable {
                            if (FileUtils.createOrExistsDir(DCIM_Util.getLiveScreenShotPathDir())){
                                String screenshotPath = VideoThumbCache.getPicPathByIotId(mMainDeviceUid + "_CH" +channelNumber);
                                LogUtils.dTag(VideoThumbCache.TAG,"screenshotPath:"+screenshotPath);
                                // The old thumbnail is deleted before a new frame is taken. If
                                // getFrame returns null or the save fails, the channel is left
                                // with no thumbnail file at all.
                                if(!TextUtils.isEmpty(screenshotPath) && FileUtils.isFileExists(screenshotPath)){
                                    FileUtils.delete(screenshotPath);
                                }
                                //然后重新去存
                                String path =  DCIM_Util.getNowLiveScreenShotPicFilePath(mMainDeviceUid + "_CH"+ channelNumber);
                                Bitmap globalBitmap = glnkPlayer.getFrame();
                                // The uid is checked again here because it is read on the IO
                                // thread, after the 0.5 s delay.
                                if (globalBitmap != null && !TextUtils.isEmpty(mMainDeviceUid)
                                        && BitmapMediaStoreUtil.saveBitmapToExternalFilesDir(P2PApplication.getInstance(), globalBitmap, path)) {
                                    VideoThumbCache.saveThumb(mMainDeviceUid + "_CH" + channelNumber, path);
                                }

                            }
                            return null;
                        }

                        @Override
                        public void onSuccess(Void result) {
                            //发送通知
                            EventBus.getDefault().post(new EventMsg(EventMsg.LOCAL_DATA_REFRESH,""));
                        }
                    });
                }
            }
        }, 500);//0.5s后开始截图
    }


    /**
     * Setup order matters. Views are bound, then the device is looked up, then the players are
     * configured, and only then is playback started. For devType 1 two LVLivePlayer instances are
     * built here; other types are started through playVideoBall and playVideoGun at the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2p_gun_ball);

        // Must run before any @BindView field is touched; every bound field below is null until
        // this call.
        ButterKnife.bind(this);

        // Registration happens before the device checks, so it also covers the paths that call
        // finish() and return early.
        EventBus.getDefault().register(this);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.hideFakeStatusBarView(this);

        setKeepScreenOn();               //设置屏幕常亮

        // Captured before switchScreenOrientation runs below, so it holds the decor flags the
        // window started with.
        mUserVisibility = getWindow().getDecorView().getSystemUiVisibility();

        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);

        permissionsUtil = new PermissionsUtil(this);

        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        icon_realplay.setTypeface(mIconfont);
        portrait_ctrl_talk.setTypeface(mIconfont);
        fullscreen_back.setTypeface(mIconfont);
        fullscreen_minimize.setTypeface(mIconfont);

        main_toolbar_iv_left.setText(R.string.icon_back);
        main_toolbar_iv_right.setText(R.string.icon_fullscreen);
        fullscreen_back.setText(R.string.icon_back);
        fullscreen_minimize.setText(R.string.icon_exit_fullscreen);

        initAllView();

        main_toolbar_iv_left.setOnClickListener(this);
        main_toolbar_iv_right.setOnClickListener(this);
        fullscreen_back.setOnClickListener(this);
        fullscreen_minimize.setOnClickListener(this);
        portrait_ctrl_btn0.setOnClickListener(this);
        portrait_ctrl_btn1.setOnClickListener(this);
        portrait_ctrl_btn2.setOnClickListener(this);
        portrait_ctrl_btn3.setOnClickListener(this);
        portrait_ctrl_btn4.setOnClickListener(this);

        portrait_ctrl_btn6.setOnClickListener(this);

        portrait_ctrl_btn10.setOnClickListener(this);
        portrait_ctrl_btn12.setOnClickListener(this);

        portrait_ctrl_btn14.setOnClickListener(this);
        portrait_ctrl_btn15.setOnClickListener(this);

        get_timeout_layout1.setOnClickListener(this);
        get_timeout_layout0.setOnClickListener(this);

        portrait_ctrl_btn5.setOnClickListener(this);
        player_overlay_close_btn.setOnClickListener(this);
        iv_ptz_location.setOnClickListener(this);
        iv_ptz_location1.setOnClickListener(this);
        portrait_ctrl_talk.setOnClickListener(this);
        render_view0.setOnClickListener(this);
        render_view1.setOnClickListener(this);

        iv_close_ptz_full.setOnClickListener(this);
        btnEmptyContent.setOnClickListener(this);
        tvEmptyLog.setOnClickListener(this);
        btnCopyContent.setOnClickListener(this);

        iv_ptz_location.setOnTouchListener(m3DTouchListener);
        iv_ptz_location1.setOnTouchListener(m3DTouchListener1);
        iv_zoom_in.setOnTouchListener(zoomInTouchListener);
        iv_zoom_out.setOnTouchListener(zoomOutTouchListener);

        // The seven mic frames fill indexes 0 to 6, so talkUiProgressImgs must hold at least seven
        // entries.
        talkUiProgressImgs[0] = getResources().getDrawable(R.drawable.mic_1);
        talkUiProgressImgs[1] = getResources().getDrawable(R.drawable.mic_2);
        talkUiProgressImgs[2] = getResources().getDrawable(R.drawable.mic_3);
        talkUiProgressImgs[3] = getResources().getDrawable(R.drawable.mic_4);
        talkUiProgressImgs[4] = getResources().getDrawable(R.drawable.mic_5);
        talkUiProgressImgs[5] = getResources().getDrawable(R.drawable.mic_6);
        talkUiProgressImgs[6] = getResources().getDrawable(R.drawable.mic_7);

        // In each two-slot array, slot 0 belongs to channel 0 and slot 1 to channel 1. The play_ch
        // values 0 and 1 set below use the same numbering.
        buffering_tips[0] = layout_bufferingTip0;
        buffering_tips[1] = layout_bufferingTip1;
        iv_backgrouds[0] = ivPlayerBackgroud1;//播放背景
        iv_backgrouds[1] = ivPlayerBackgroud2;
        gettimeout_layouts[0] = get_timeout_layout0;//获取超时背景
        gettimeout_layouts[1] = get_timeout_layout1;
        mShowStreamInfo[0] = tv_show_stream_info0;
        mShowStreamInfo[1] = tv_show_stream_info1;

        mShowSpeedLayouts[0] = show_speed_layout0;
        mShowSpeedLayouts[1] = show_speed_layout1;
        mShowSpeedTvList[0] = tv_show_speed0;
        mShowSpeedTvList[1] = tv_show_speed1;

        mRecIndicators[0] = RecordIndicator0;
        mRecIndicators[1] = RecordIndicator1;

        // The tags match the channel indexes 0 and 1, so the shared click handler can tell the two
        // timeout layouts apart.
        get_timeout_layout0.setTag(0);
        get_timeout_layout1.setTag(1);

        // 设置加载中图标在中间
        FrameLayout.LayoutParams buffering_layout_param0 = new FrameLayout.LayoutParams(
                DensityUtils.dp2px(this, 38.0F),
                DensityUtils.dp2px(this, 38.0F));
        buffering_layout_param0.gravity = Gravity.CENTER;
        mFlashWarnColor = Color.parseColor("#FF0000");

        line_wave_animation.setText(getString(R.string.talking));

        // Missing extras fall back to channel 0, one total channel and false flags (platform and online
        // state to the device's own, below).
        Intent ipntData = getIntent();

        String playTitle = ipntData.getStringExtra("ARG_PLAY_TITLE");
        mMainDeviceUid = ipntData.getStringExtra("ARG_SERIAL_ID");
        username_main = ipntData.getStringExtra("ARG_PLAY_USERNAME");
        password_main = ipntData.getStringExtra("ARG_PLAY_PASSWORD");
        // Used as an index into subDevicesList, so with two sub-devices only 0 or 1 is accepted.
        mPlayNVRChannelStart = ipntData.getIntExtra("ARG_PLAY_CHANNEL", 0);
        mNVRTotalChannelNum = ipntData.getIntExtra("ARG_TOTAL_CHANNEL", 1);
        mIsNVR = ipntData.getBooleanExtra("ARG_IS_NVR", false);
        chn_sync = ipntData.getBooleanExtra("ARG_SYNC", true);
        mIsOnline = ipntData.getBooleanExtra("ARG_DEVICE_ISONLINE", false);
        isPlatfrom = ipntData.getIntExtra("ARG_PLATFROM", 0);

        iccid = ipntData.getStringExtra("ARG_SUP4G");

        // Nothing below runs unless the uid from the intent resolves to a known device.
        mMainDevice = DeviceManager.getInstance().findDeviceFromUid(mMainDeviceUid);
        if (mMainDevice == null) {
            Toast.makeText(this, getString(R.string.reset_add_dev), Toast.LENGTH_SHORT).show();
            finish();
            return ;
        }
        // the device list sets neither ARG_PLATFROM nor ARG_DEVICE_ISONLINE: the device's own platform and state
        if (!ipntData.hasExtra("ARG_PLATFROM")) {
            isPlatfrom = mMainDevice.devType;
        }
        if (!ipntData.hasExtra("ARG_DEVICE_ISONLINE")) {
            mIsOnline = mMainDevice.isOnline();
        }
        // Only the exact count of two passes. Zero, one or three or more sub-devices take the
        // closing branch at the end.
        if (mMainDevice.subDevicesList.size()==2) {

            // Throws IndexOutOfBoundsException if ARG_PLAY_CHANNEL is anything other than 0 or 1.
            subDevice1 = mMainDevice.subDevicesList.get(mPlayNVRChannelStart);
            uid = subDevice1.uid;

            // The caps string from the live device record wins, and the stored per-device value is
            // read only when that string is null or empty.
            gunBallCAllCaps = TextUtils.isEmpty(mMainDevice.gunBallCaps) ?
                    DevicePreferences.getString(this, mMainDeviceUid, "GunBallAllCaps") : mMainDevice.gunBallCaps;

            ptzOperation();
            ptzAllFunction.setVisibility(View.GONE);

            // The stored 4G flag defaults to false, which later hides the traffic panel.
            support4G = DevicePreferences.getBoolean(P2PApplication.getInstance(), mMainDevice.uid, "support4G", false);
            // An iccid passed in the intent wins; the stored value is used only when the extra is
            // null or empty.
            if (TextUtils.isEmpty(iccid)) {
                iccid = DevicePreferences.getString(this, mMainDevice.uid, "iccid_g4");
            }

            initPrePoint();

            getIpcProperties();

            mCtrl = new LanSettingCtrl(uid, 0, "", "");

            toolbar_title.setText(mTitle);

            List<View> list = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            View view1 = LayoutInflater.from(this).inflate(R.layout.video_orientation_layout, null);
            View view2 = LayoutInflater.from(this).inflate(R.layout.video_scale_mode_layout, null);
            list.add(view1);
            list.add(view2);

            titles.add(getString(R.string.video_orientation));
            titles.add(getString(R.string.video_scale_mode));

            btn_ori_normal = (ImgButton) view1.findViewById(R.id.btn_ori_normal);
            btn_ori_h_flip = (ImgButton) view1.findViewById(R.id.btn_ori_h_flip);
            btn_ori_v_flip = (ImgButton) view1.findViewById(R.id.btn_ori_v_flip);
            btn_ori_rotate = (ImgButton) view1.findViewById(R.id.btn_ori_rotate);
            btn_scale_fill = (ImgButton) view2.findViewById(R.id.btn_scale_fill);
            btn_scale_keep_ratio = (ImgButton) view2.findViewById(R.id.btn_scale_keep_ratio);

            btn_ori_normal.setColors(color_press_bg, color_text);
            btn_ori_h_flip.setColors(color_press_bg, color_text);
            btn_ori_v_flip.setColors(color_press_bg, color_text);
            btn_ori_rotate.setColors(color_press_bg, color_text);
            btn_scale_fill.setColors(color_press_bg, color_text);
            btn_scale_keep_ratio.setColors(color_press_bg, color_text);

            btn_ori_normal.setOnClickListener(this);
            btn_ori_h_flip.setOnClickListener(this);
            btn_ori_v_flip.setOnClickListener(this);
            btn_ori_rotate.setOnClickListener(this);
            btn_scale_fill.setOnClickListener(this);
            btn_scale_keep_ratio.setOnClickListener(this);

            MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(list, titles, this);
            player_overlay_viewpager.setAdapter(myViewPagerAdapter);

            player_overlay_tab.setupWithViewPager(player_overlay_viewpager);

            mChannelDevice = DeviceManager.getInstance().findDeviceFromUid(uid);

            // A width of 2 dp, converted to pixels for this screen's density.
            smallPlayerWidth = DensityUtils.dp2px(this, 2.f);

            account = PreferencesStoreCw.GetOwnerLoginPhoneNumber(this);

            // The helper exists only for devType 2; for other types ltDeviceHelper stays null.
            if (mMainDevice.devType == 2) {
                ltDeviceHelper = new LtDeviceHelper(this, mMainDevice);
            }


            {
                // This re-reads the same extra as mMainDeviceUid, so nvrDevice is looked up with
                // the main device uid.
                getStatusUid = ipntData.getStringExtra("ARG_SERIAL_ID");
                nvrDevice = DeviceManager.getInstance().findDeviceFromUid(getStatusUid);
                nvrInfo = new NvrInfo();

                // Only devType 1 gets the two LVLivePlayer channels. Both are configured the same
                // way: black frame when stopped, 5 buffered frames, fill scaling, and a decoder
                // chosen from the stored preference.
                if (mMainDevice.devType == 1) {
                    chn0 = new PlayChannel();

                    render_view0.setOnTouchListener(mSlideTouchListener);
                    // Built with the application context, so the player holds no reference to this
                    // activity.
                    chn0.player = new LVLivePlayer(this.getApplicationContext());

                    // One listener object takes both the zoom callbacks of render_view0 and the
                    // state callbacks of channel 0's player.
                    MyPlayerStateListener listener = new MyPlayerStateListener(chn0.player, chn0);
                    render_view0.setOnZoomableTextureListener(listener);

                    chn0.player.setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode.LV_ALWAYS_BLACK);
                    chn0.player.setBufferedFrameCount(5);
                    chn0.player.setPlayerListener(listener);
                    chn0.player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
                    // Hardware-first decoding when the stored encode preference for this account
                    // is true; otherwise decoding is forced to software.
                    chn0.player.setDecoderStrategy(PreferencesStoreCw.GetEncode(this, account) ? LVDecoderStrategy.LV_DECODER_STRATEGY_HARDWARE_FIRST : LVDecoderStrategy.LV_DECODER_STRATEGY_FORCE_SOFT);

                    chn1 = new PlayChannel();

                    render_view1.setOnTouchListener(mSlideTouchListener);
                    chn1.player  = new LVLivePlayer(this.getApplicationContext());

                    MyPlayerStateListener1 listener1 = new MyPlayerStateListener1(chn1.player, chn1);
                    render_view1.setOnZoomableTextureListener(listener1);

                    chn1.player.setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode.LV_ALWAYS_BLACK);
                    chn1.player.setBufferedFrameCount(5);
                    chn1.player.setPlayerListener(listener1);
                    chn1.player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
                    chn1.player.setDecoderStrategy(PreferencesStoreCw.GetEncode(this, account) ? LVDecoderStrategy.LV_DECODER_STRATEGY_HARDWARE_FIRST : LVDecoderStrategy.LV_DECODER_STRATEGY_FORCE_SOFT);

                    // Channel 0 always plays sub-device 0 and channel 1 plays sub-device 1,
                    // whatever ARG_PLAY_CHANNEL selected. This local subDevice1 hides the field of
                    // the same name set earlier.
                    DeviceManager.Device subDevice1 = mMainDevice.subDevicesList.get(0);
                    DeviceManager.Device nvrDevice1 = DeviceManager.getInstance().findDeviceFromUid(subDevice1.uid);

                    chn0.playTitle = playTitle;
                    chn0.playUid = subDevice1.uid;
                    // Multi-stream devices always play stream 1. Otherwise stream 0 is used when
                    // the device's streamVideoQuality is 2, and stream 1 for any other value.
                    if(mMainDevice.multiStreamSupport){
                        chn0.mPlayStream = 1;
                    }else{
                        chn0.mPlayStream =nvrDevice1.streamVideoQuality == 2 ? 0 : 1;
                    }
                    chn0.initHelper();
                    chn0.username = subDevice1.username;
                    chn0.password = subDevice1.password;

                    // Indexes the two-slot view arrays filled above, so channel 0 drives slot 0.
                    chn0.play_ch = 0;

                    // The loading indicator is shown before playback is started.
                    buffering_tips[0].setVisibility(View.VISIBLE);

                    {
                        DeviceManager.Device subDevice2 = mMainDevice.subDevicesList.get(1);
                        DeviceManager.Device nvrDevice2 = DeviceManager.getInstance().findDeviceFromUid(subDevice1.uid);

                        chn1.playTitle = playTitle;
                        chn1.playUid = subDevice2.uid;
                        if(mMainDevice.multiStreamSupport){
                            chn1.mPlayStream = 1;
                        }else{
                            chn1.mPlayStream =nvrDevice2.streamVideoQuality == 2 ? 0 : 1;
                        }
                        chn1.initHelper();
                        chn1.username = subDevice2.username;
                        chn1.password = subDevice2.password;

                        chn1.play_ch = 1;

                        buffering_tips[1].setVisibility(View.VISIBLE);
                    }

                    // Both players are started only after both are fully configured, channel 0
                    // first. The title then comes from chn1, which carries the same playTitle
                    // extra.
                    _StartPlay(chn0);
                    _StartPlay1(chn1);
                    toolbar_title.setText(chn1.playTitle);
                } else {
                    // Devices other than devType 1 show the device's own title instead of the
                    // intent title.
                    toolbar_title.setText(mMainDevice.titleName);

                }

                // Taken after both channels were started.
                mStartPlayTime = System.currentTimeMillis();

                // mRunFullScreen runs on mHandle 1000 ms from now.
                mHandle.postDelayed(mRunFullScreen, 1000);
                // 网络请求流量
                try {
                    // The traffic panel is hidden when 4G isn't supported. With 4G but no iccid,
                    // the panel stays visible and no request is made. A NullPointerException
                    // thrown here is only printed, and setup continues.
                    if (!support4G || mMainDevice == null) {
                        flFlow.setVisibility(View.GONE);
                    } else {
                        if (!TextUtils.isEmpty(iccid)){
                            requestTraffic(iccid,"");
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                initFlowViewGroup();
                initFlowView();
                // A GetPlang() result of 1 selects the *_zh drawables for all four views; any
                // other value selects the default set.
                if(ExtraFunc.GetPlang()==1){
                 iv_gun_.setBackgroundResource( R.drawable.gun_user_zh);
                 iv_ball_.setBackgroundResource(R.drawable.ball_user_zh);
                 ivLtGun.setBackgroundResource(R.drawable.gun_user_zh);
                 ivLtBall.setBackgroundResource(R.drawable.ball_user_zh);
                }else{
                   iv_gun_.setBackgroundResource( R.drawable.gun_user);
                    iv_ball_.setBackgroundResource(R.drawable.ball_user);
                    ivLtGun.setBackgroundResource( R.drawable.gun_user);
                    ivLtBall.setBackgroundResource(R.drawable.ball_user);
                }

                // The wake-up overlays and their dot animations appear only for devType 2, and
                // only when the caps contain either string. gunBallCAllCaps must be non-null here,
                // or contains throws.
                if (gunBallCAllCaps.contains("aov_support") ||
                        gunBallCAllCaps.contains("aor_support")) {
                    if (mMainDevice.devType == 2) {
                        llWakeUp00.setVisibility(View.VISIBLE);
                        llWakeUp11.setVisibility(View.VISIBLE);
                        startDotAnimationGun();
                        startDotAnimationBall();
                    }
                }

                formatSdCard();
                initListner();
                // In fullscreen, a tap on the small view swaps the two players; a tap on the big one toggles the controls
                rlBallZoomLayout.setGestureDetectListener(new LivePlayerView.IGestureDetectListener() {
                    @Override
                    public void click(int position) {
                        // Taps are ignored outside fullscreen.
                        if (isInFullScreen) {
                            // When the gun view is big, the ball view is the small one, so a tap
                            // on it swaps the players and marks the ball as big. A tap on the ball
                            // while it is already big toggles the overlay controls instead.
                            if (isGunBig) {
                                playBackSwitchPlayer(true);
                                isGunBig = false;
                            } else {
                                // Each panel animation is posted so the height check runs after
                                // any pending layout pass. A panel still at height 0 is skipped
                                // rather than animated. onViewAnimate stays true for as long as an
                                // animation runs.
                                if (isFullScreenCtrlShow) {
                                    ToggleViewOutBound.hideToTop(400, fullscreen_toolbar,null);
                                    rl_full_zoom.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(rl_full_zoom.getHeight() > 0){
                                                ToggleViewOutBound.hideToRight(400, rl_full_zoom, new ToggleViewOutBound.ToggleProgress() {
                                                    @Override
                                                    public void onToggleStart() {
                                                        onViewAnimate = true;
                                                    }

                                                    @Override
                                                    public void onToggleEnd() {
                                                        onViewAnimate = false;
                                                    }
                                                });
                                            }
                                        }
                                    });
                                    ptz_layout_fullscreen.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(ptz_layout_fullscreen.getHeight() > 0){
                                                ToggleViewOutBound.hideToLeft(400,ptz_layout_fullscreen,  new ToggleViewOutBound.ToggleProgress() {
                                                    @Override
                                                    public void onToggleStart() {
                                                        onViewAnimate = true;
                                                    }
                                                    @Override
                                                    public void onToggleEnd() {
                                                        onViewAnimate = false;
                                                    }
                                                });
                                            }
                                        }
                                    });
                                    portrait_realplay_ctrl.post(() -> {
                                        if(portrait_realplay_ctrl.getHeight() > 0){
                                            ToggleViewOutBound.hideToBottom(400, portrait_realplay_ctrl, new ToggleViewOutBound.ToggleProgress() {
                                                @Override
                                                public void onToggleStart() {
                                                    onViewAnimate = true;
                                                }
                                                @Override
                                                public void onToggleEnd() {
                                                    onViewAnimate = false;
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    ToggleViewOutBound.showFromTop(400, fullscreen_toolbar,null);
                                    rl_full_zoom.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(rl_full_zoom.getHeight() > 0){
                                                ToggleViewOutBound.showFromRight(400, rl_full_zoom, new ToggleViewOutBound.ToggleProgress() {
                                                    @Override
                                                    public void onToggleStart() {
                                                        onViewAnimate = true;
                                                    }
                                                    @Override
                                                    public void onToggleEnd() {
                                                        onViewAnimate = false;
                                                    }
                                                });
                                            }
                                        }
                                    });
                                    ptz_layout_fullscreen.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(ptz_layout_fullscreen.getHeight() > 0){
                                                ToggleViewOutBound.showFromLeft(400, ptz_layout_fullscreen, new ToggleViewOutBound.ToggleProgress() {
                                                    @Override
                                                    public void onToggleStart() {
                                                        onViewAnimate = true;
                                                    }
                                                    @Override
                                                    public void onToggleEnd() {
                                                        onViewAnimate = false;
                                                    }
                                                });
                                            }
                                        }
                                    });
                                    portrait_realplay_ctrl.post(() -> {
                                        if(portrait_realplay_ctrl.getHeight() > 0){
                                            ToggleViewOutBound.showFromBottom(400, portrait_realplay_ctrl,  new ToggleViewOutBound.ToggleProgress() {
                                                @Override
                                                public void onToggleStart() {
                                                    onViewAnimate = true;
                                                }
                                                @Override
                                                public void onToggleEnd() {
                                                    onViewAnimate = false;
                                                }
                                            });
                                        }
                                    });
                                }
                                // The flag flips as soon as the animations are started, not when
                                // they end, so a second tap during the 400 ms animation targets
                                // the opposite state.
                                isFullScreenCtrlShow = !isFullScreenCtrlShow;
                            }
                        }
                    }

                    // Double taps on the ball view do nothing.
                    @Override
                    public void doubleClick(int position, float scale) {

                    }
                });
                // Mirror of the ball listener. A tap on the gun view swaps the players when the
                // gun is small, and toggles the controls when the gun is already big.
                rlGunZoomLayout.setGestureDetectListener(new LivePlayerView.IGestureDetectListener() {
                    @Override
                    public void click(int position) {
                        // Taps are ignored outside fullscreen.
                        if (isInFullScreen) {
                            if (!isGunBig) {
                                playBackSwitchPlayer(false);
                                isGunBig = true;
                            } else {
                                // Same hide and show sequence as the ball view, so both views
                                // leave isFullScreenCtrlShow in the same state.
                                if (isFullScreenCtrlShow) {
                                    ToggleViewOutBound.hideToTop(400, fullscreen_toolbar,null);
                                    rl_full_zoom.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(rl_full_zoom.getHeight() > 0){
                                                ToggleViewOutBound.hideToRight(400, rl_full_zoom, new ToggleViewOutBound.ToggleProgress() {
                                                    @Override
                                                    public void onToggleStart() {
                                                        onViewAnimate = true;
                                                    }

                                                    @Override
                                                    public void onToggleEnd() {
                                                        onViewAnimate = false;
                                                    }
                                                });
                                            }
                                        }
                                    });
                                    ptz_layout_fullscreen.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(ptz_layout_fullscreen.getHeight() > 0){
                                                ToggleViewOutBound.hideToLeft(400,ptz_layout_fullscreen,  new ToggleViewOutBound.ToggleProgress() {
                                                    @Override
                                                    public void onToggleStart() {
                                                        onViewAnimate = true;
                                                    }
                                                    @Override
                                                    public void onToggleEnd() {
                                                        onViewAnimate = false;
                                                    }
                                                });
                                            }
                                        }
                                    });
                                    portrait_realplay_ctrl.post(() -> {
                                        if(portrait_realplay_ctrl.getHeight() > 0){
                                            ToggleViewOutBound.hideToBottom(400, portrait_realplay_ctrl, new ToggleViewOutBound.ToggleProgress() {
                                                @Override
                                                public void onToggleStart() {
                                                    onViewAnimate = true;
                                                }
                                                @Override
                                                public void onToggleEnd() {
                                                    onViewAnimate = false;
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    ToggleViewOutBound.showFromTop(400, fullscreen_toolbar,null);
                                    rl_full_zoom.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(rl_full_zoom.getHeight() > 0){
                                                ToggleViewOutBound.showFromRight(400, rl_full_zoom, new ToggleViewOutBound.ToggleProgress() {
                                                    @Override
                                                    public void onToggleStart() {
                                                        onViewAnimate = true;
                                                    }
                                                    @Override
                                                    public void onToggleEnd() {
                                                        onViewAnimate = false;
                                                    }
                                                });
                                            }
                                        }
                                    });
                                    ptz_layout_fullscreen.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(ptz_layout_fullscreen.getHeight() > 0){
                                                ToggleViewOutBound.showFromLeft(400, ptz_layout_fullscreen, new ToggleViewOutBound.ToggleProgress() {
                                                    @Override
                                                    public void onToggleStart() {
                                                        onViewAnimate = true;
                                                    }
                                                    @Override
                                                    public void onToggleEnd() {
                                                        onViewAnimate = false;
                                                    }
                                                });
                                            }
                                        }
                                    });
                                    portrait_realplay_ctrl.post(() -> {
                                        if(portrait_realplay_ctrl.getHeight() > 0){
                                            ToggleViewOutBound.showFromBottom(400, portrait_realplay_ctrl,  new ToggleViewOutBound.ToggleProgress() {
                                                @Override
                                                public void onToggleStart() {
                                                    onViewAnimate = true;
                                                }
                                                @Override
                                                public void onToggleEnd() {
                                                    onViewAnimate = false;
                                                }
                                            });
                                        }
                                    });
                                }
                                // Flipped right away, with the same timing as in the ball
                                // listener.
                                isFullScreenCtrlShow = !isFullScreenCtrlShow;
                            }
                        }
                    }

                    // Double taps on the gun view do nothing.
                    @Override
                    public void doubleClick(int position, float scale) {

                    }
                });
            }
            switchScreenOrientation(false);

            // devType 1 refreshes the control buttons and applies scale mode 1 to the LVLivePlayer
            // channels. Every other type plays through the ball view first, then the gun view.
            if(mMainDevice.devType == 1){
                updateCtrlBtnState();
                UpdatePlayScaleMode(1);
            } else {
                playVideoBall(mVideoViewBall);
                playVideoGun(mVideoViewGun);
            }

            // The firmware check is skipped for devices shared by another account.
            if(!mMainDevice.sharedByOther) {
                checkFirmwareUpdate();
            }

            showSetView();

            // Battery level is shown only when the device has the ability, weakLightSwitch is 1
            // and electricity is not -1. The percentage becomes the drawable level unchanged, so
            // 75 sets level 75 on the drawable's 0 to 10000 scale.
            if (hasPowerLevelAbility(mMainDevice) && mMainDevice.weakLightSwitch == 1 && mMainDevice.electricity != -1) {
                if (tvPowerLevel != null) {
                    tvPowerLevel.setText(mMainDevice.electricity + "%");
                    tvPowerLevel.getBackground().setLevel(mMainDevice.electricity);
                }
            } else {
                tvPowerLevel.setVisibility(View.GONE);
            }
        } else {
            // A sub-device count other than two gets the same toast as an unknown uid, and the
            // screen closes.
            Toast.makeText(this, getString(R.string.reset_add_dev), Toast.LENGTH_SHORT).show();
            finish();
            return ;
        }
    }

    /**
     * Shows the storage-card dialog for the device's tfStatus. -99 returns early, 2 and 81 always
     * offer a format, and 83 to 85 show a notice only when the cached login data enables the
     * prompt. Any other status shows nothing.
     */
    private void formatSdCard() {
        // 判断格式化提示功能是否开启
        if (loginData == null) {
            // Login data is read from the cache only once. If it stays null, isShowSurportFormat
            // is false and the 83 to 85 branch is skipped.
            loginData = CacheUtils.getObject("sp_key_loginData_obj",
                    CwUserClient.CwLoginResponse.CwLoginData.class);
        }
        boolean isShowSurportFormat = loginData != null && loginData.isTFCardAbnormalPrompt();
        if (mCtrl == null) {
            // Built lazily from mMainDevice.uid, so mMainDevice must be set before this runs.
            mCtrl = new LanSettingCtrl(mMainDevice.uid, 0, "", "");
        }

        int status = mMainDevice.tfStatus;
        if (status == -99) {
            return;
        }

        // 存储卡异常状态提示：部分设备异常状态：2, 81
        else if (status == 2 || status == 81) {
            View addFormatView = LayoutInflater.from(this).inflate(R.layout.layout_downloading_sd_foramt, null);

            tvFormatContent = addFormatView.findViewById(R.id.tvFormatContent);
            pbDownloadingFormat = addFormatView.findViewById(R.id.pbDownloadingFormat);
            tvShowProgressFormat = addFormatView.findViewById(R.id.tvShowProgressFormat);
            tvUpdateFirmwareState = addFormatView.findViewById(R.id.tvUpdateFirmwareState);
            llFormatProgress = addFormatView.findViewById(R.id.llFormatProgress);
            llView = addFormatView.findViewById(R.id.llView);
            tvFormatConfirm = addFormatView.findViewById(R.id.tvFormatConfirm);
            tvFormatCancel = addFormatView.findViewById(R.id.tvFormatCancel);

            formatDialog = new Dialog(this);
            formatDialog.setContentView(addFormatView);
            // Not cancelable, so Back cannot close the dialog. Only the buttons dismiss it.
            formatDialog.setCancelable(false);
            formatDialog.show();

            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();

            WindowManager.LayoutParams p = formatDialog.getWindow().getAttributes();
            // The dialog is 3/5 of the display width, e.g. 1080 px gives 648 px. A height of -2 is
            // WRAP_CONTENT.
            p.width = width * 3 / 5;
            p.height = -2;
            formatDialog.getWindow().setAttributes(p);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(0xFFFFFFFF);
            // White fill with 30 px corners and a 1 px grey border.
            drawable.setCornerRadius(30f);
            drawable.setStroke(1, 0xFF888888);
            formatDialog.getWindow().setBackgroundDrawable(drawable);

            tvFormatContent.setText(getString(R.string.sd_card_exception));
            tvUpdateFirmwareState.setText("\u521d\u59cb\u5316\u5b58\u50a8\u5361");
            tvFormatConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clickCount is not reset in this method. The first click starts the format
                    // and the second hides the dialog. Later clicks match neither branch and do
                    // nothing.
                    clickCount++;
                    if (clickCount == 1){
                        tvFormatContent.setText("\u6b63\u5728\u683c\u5f0f\u5316,\u8bf7\u7a0d\u5019...");
                        llView.setVisibility(View.GONE);
                        tvFormatConfirm.setText("\u9690\u85cf\u81f3\u540e\u53f0");

                        // Polling starts only if formatStorage reports success. The timeout below
                        // is posted either way.
                        boolean formatSuccess = mCtrl != null && mCtrl.formatStorage("sd1");
                        if (formatSuccess){
                            startExecutorTask();
                        }
                        if (formatTimeOutHandler != null) {
                            // After 90000 ms (90 s), delayedTask runs on formatTimeOutHandler
                            // unless the second click removes it first.
                            formatTimeOutHandler.postDelayed(delayedTask, 90000L);
                        }
                        tvUpdateFirmwareState.setText("\u683c\u5f0f\u5316");
                        tvFormatCancel.setVisibility(View.GONE);
                    }else if (clickCount == 2){
                        // If the dialog is already gone, this returns before stopping polling or
                        // removing the timeout.
                        if (formatDialog == null || !formatDialog.isShowing()){
                            return;
                        }
                        formatDialog.dismiss();
                        stopExecutorTask();

                        if (formatTimeOutHandler != null) {
                            formatTimeOutHandler.removeCallbacks(delayedTask);
                        }
                    }
                }
            });

            tvFormatCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (formatDialog == null || !formatDialog.isShowing()){
                        return;
                    }
                    formatDialog.dismiss();
                }
            });
        }else if ((status == 83 || status == 84 || status == 85) && isShowSurportFormat) {
            View addFormatView = LayoutInflater.from(this).inflate(R.layout.layout_downloading_sd_foramt, null);

            tvFormatContent = addFormatView.findViewById(R.id.tvFormatContent);
            pbDownloadingFormat = addFormatView.findViewById(R.id.pbDownloadingFormat);
            tvShowProgressFormat = addFormatView.findViewById(R.id.tvShowProgressFormat);
            tvUpdateFirmwareState = addFormatView.findViewById(R.id.tvUpdateFirmwareState);
            llFormatProgress = addFormatView.findViewById(R.id.llFormatProgress);
            llView = addFormatView.findViewById(R.id.llView);
            tvFormatConfirm = addFormatView.findViewById(R.id.tvFormatConfirm);
            tvFormatCancel = addFormatView.findViewById(R.id.tvFormatCancel);

            formatDialog = new Dialog(this);
            formatDialog.setContentView(addFormatView);
            formatDialog.setCancelable(false);
            formatDialog.show();

            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();

            WindowManager.LayoutParams p = formatDialog.getWindow().getAttributes();
            p.width = width * 3 / 5;
            p.height = -2;
            formatDialog.getWindow().setAttributes(p);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(0xFFFFFFFF);
            drawable.setCornerRadius(30f);
            drawable.setStroke(1, 0xFF888888);
            formatDialog.getWindow().setBackgroundDrawable(drawable);

            tvUpdateFirmwareState.setText("\u5b58\u50a8\u5361\u5f02\u5e38");
            tvFormatContent.setText("1\u3001\u8bf7\u5c1d\u8bd5\u683c\u5f0f\u5316\u3002 \n2\u3001\u66f4\u6362\u6b63\u5e38\u7684\u5b58\u50a8\u5361\u4f7f\u7528\u3002");
            tvFormatContent.setTextColor(getResources().getColor(R.color.gray_4));
            tvFormatContent.setLineSpacing(0, 1.5f);
            llView.setVisibility(View.GONE);
            tvFormatConfirm.setText("\u6211\u77e5\u9053\u4e86");
            tvFormatCancel.setVisibility(View.GONE);

            tvFormatConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (formatDialog == null || !formatDialog.isShowing()){
                        return;
                    }
                    formatDialog.dismiss();
                }
            });
        }
    }

    /**
     * 格式化过程中，定时判断格式化是否完成
     */
    void startExecutorTask() {
        // Every 5 s, after a first 5 s delay, this asks the device through P2PSystemControl with
        // code 1014. executorFormat must be non-null here. Each call replaces future, so a second
        // start leaves the earlier task running with no reference to cancel it.
        future = executorFormat.scheduleAtFixedRate(() -> {
            Handler handler = new Handler(Looper.getMainLooper());
            // The tick runs on the executor thread. mCtrl is called on the main looper instead,
            // which is the same thread the click handlers use.
            handler.post(() -> {
                if (mCtrl != null)
                    mCtrl.P2PSystemControl(mMainDevice
                            , 1014,"");
            });
        }, 5, 5, TimeUnit.SECONDS);
    }

    void stopExecutorTask() {
        if (future != null) {
            // cancel(true) stops future ticks. A post already queued on the main looper still
            // runs. With a null future this does nothing.
            future.cancel(true);
        }
    }

    private void initFlowViewGroup() {
        // Both views are inflated with no parent, so their root layout params are ignored until
        // they are added to a container.
        itemViewFlowDisplay = LayoutInflater.from(this).inflate(R.layout.item_flow_display, null);
        tvDueTo = itemViewFlowDisplay.findViewById(R.id.tv_due_to);
        tvFlowRemaining = itemViewFlowDisplay.findViewById(R.id.tv_flow_remaining);
        tvFlowWillExpire = itemViewFlowDisplay.findViewById(R.id.tv_flow_will_expire);
        tvTopUp = itemViewFlowDisplay.findViewById(R.id.tvTopUp);

        itemViewFlowAds = LayoutInflater.from(this).inflate(R.layout.item_flow_ads, null);
    }

    /**
     * Binds every view field. Call it only after the content view is set. Before that,
     * findViewById returns null and every scoped lookup below throws. Each container must be
     * assigned before its children are searched, so keep each container lookup at the head of its
     * block.
     */
    private void initAllView() {
        llLowPower = findViewById(R.id.llLowPower);
        llLenCover = findViewById(R.id.llLenCover);
        ivLenCover = findViewById(R.id.ivLenCover);
        ivLowPower = findViewById(R.id.ivLowPower);

        //PTZ
        ptzCtrlLayout = findViewById(R.id.ptzCtrlLayout);
        tvAddPrePoint = findViewById(R.id.tvAddPrePoint);

        // This lookup searches the whole window rather than ptzCtrlLayout. If the id appears in
        // more than one included layout, the first match in the tree is returned.
        ivPtzClose = findViewById(R.id.iv_ptz_close);
        // From here on, lookups are scoped to ptzCtrlLayout. A layout without R.id.ptzCtrlLayout
        // makes this line throw NullPointerException, and no later field gets bound.
        tvResetPtz = ptzCtrlLayout.findViewById(R.id.tvResetPtz);
        panControlView = ptzCtrlLayout.findViewById(R.id.panControlView);
        llDirectSpeech = ptzCtrlLayout.findViewById(R.id.llDirectSpeech);
        clLiveZoomLayout = ptzCtrlLayout.findViewById(R.id.clLiveZoomLayout);
        ivZoomIn = ptzCtrlLayout.findViewById(R.id.ivZoomIn);
        ivZoomOut = ptzCtrlLayout.findViewById(R.id.ivZoomOut);
        scene2BtnGunballBackground = ptzCtrlLayout.findViewById(R.id.scene2_btn_gunball_background); //球机主界面背景
        scene2BtnHumanBackground = ptzCtrlLayout.findViewById(R.id.scene2_btn_human_background);
        sbSpeed = ptzCtrlLayout.findViewById(R.id.sbSpeed);
        clCloudView = ptzCtrlLayout.findViewById(R.id.clCloudView);
        tvSpeedValue = ptzCtrlLayout.findViewById(R.id.tvSpeedValue);

        scene2IvGunball = ptzCtrlLayout.findViewById(R.id.scene2_iv_gunball);
        scene2TvGunball = ptzCtrlLayout.findViewById(R.id.scene2_tv_gunball);

        scene2IvHumanTrack = ptzCtrlLayout.findViewById(R.id.scene2_iv_human_track);
        scene2TvHumanTrack = ptzCtrlLayout.findViewById(R.id.scene2_tv_human_track);


        // 预置点选择布局
        prePointLayout = findViewById(R.id.prePointLayout);
        //预置点布局
        presetLayout = prePointLayout.findViewById(R.id.preset_layout);
        // These preset views are searched only inside prePointLayout. A matching id elsewhere in
        // the window is ignored, and a missing id leaves its field null without any error.
        btnPreset0 = prePointLayout.findViewById(R.id.btn_preset0);
        btnPreset1 = prePointLayout.findViewById(R.id.btn_preset1);
        btnPreset2 = prePointLayout.findViewById(R.id.btn_preset2);
        btnPreset3 = prePointLayout.findViewById(R.id.btn_preset3);
        btnPreset4 = prePointLayout.findViewById(R.id.btn_preset4);
        btnPreset5 = prePointLayout.findViewById(R.id.btn_preset5);
        btnPresetSet = prePointLayout.findViewById(R.id.btn_preset_set);
        btnPresetDel = prePointLayout.findViewById(R.id.btn_preset_del);
        afFourPresetLayout = prePointLayout.findViewById(R.id.af_four_preset_layout);
        tvAddPreset = prePointLayout.findViewById(R.id.tv_add_preset);
        tvCallPreset = prePointLayout.findViewById(R.id.tv_call_preset);
        tvDelPreset = prePointLayout.findViewById(R.id.tv_del_preset);
        ptzEtPreset = prePointLayout.findViewById(R.id.ptz_et_preset); //预置点设置数字输入框
        // This is the second six-button preset set. Its ids differ from btn_preset0..5, so both
        // sets must be present in the layout or these fields stay null.
        btnPresetZero = prePointLayout.findViewById(R.id.btn_preset_zero);
        btnPresetOne = prePointLayout.findViewById(R.id.btn_preset_one);
        btnPresetTwo = prePointLayout.findViewById(R.id.btn_preset_two);
        btnPresetThree = prePointLayout.findViewById(R.id.btn_preset_three);
        btnPresetFour = prePointLayout.findViewById(R.id.btn_preset_four);
        btnPresetFive = prePointLayout.findViewById(R.id.btn_preset_five);

        //高级设置布局
        advanceConfigLayout = findViewById(R.id.advanceConfigLayout);
        // Scoped to advanceConfigLayout, so this relies on the container lookup just above. The
        // three circles and the section layouts below come from the same container.
        ptzSeniorControl = advanceConfigLayout.findViewById(R.id.ptz_senior_control);
        llTracking = advanceConfigLayout.findViewById(R.id.ll_tracking);
        llCruise = advanceConfigLayout.findViewById(R.id.ll_cruise);
        llScanning = advanceConfigLayout.findViewById(R.id.ll_scanning);
        trackingCircle = advanceConfigLayout.findViewById(R.id.tracking_circle);
        cruiseCircle = advanceConfigLayout.findViewById(R.id.cruise_circle);
        scansAreaCircle = advanceConfigLayout.findViewById(R.id.scans_area_circle);
        //雨刷去雾
        ivWiper = advanceConfigLayout.findViewById(R.id.iv_wiper);
        ivDfog = advanceConfigLayout.findViewById(R.id.iv_dfog);
        //人体追踪
        trackingLlScale = advanceConfigLayout.findViewById(R.id.tracking_ll_scale);
        trackingIvScaleIn = advanceConfigLayout.findViewById(R.id.tracking_iv_scale_in);
        trackingIvScaleOut = advanceConfigLayout.findViewById(R.id.tracking_iv_scale_out);
        trackingEtPreset = advanceConfigLayout.findViewById(R.id.tracking_et_preset);
        trackingBtnPresetAdd = advanceConfigLayout.findViewById(R.id.tracking_btn_preset_add);
        trackingBtnPresetCall = advanceConfigLayout.findViewById(R.id.tracking_btn_preset_call);
        trackingBtnPresetDel = advanceConfigLayout.findViewById(R.id.tracking_btn_preset_del);
        trackingBtnOpen = advanceConfigLayout.findViewById(R.id.tracking_btn_open);
        trackingBtnClose = advanceConfigLayout.findViewById(R.id.tracking_btn_close);
        //巡航
        cruiseLlScale = advanceConfigLayout.findViewById(R.id.cruise_ll_scale);
        cruiseIvScaleIn = advanceConfigLayout.findViewById(R.id.cruise_iv_scale_in);
        cruiseIvScaleOut = advanceConfigLayout.findViewById(R.id.cruise_iv_scale_out);
        cruiseEtPreset = advanceConfigLayout.findViewById(R.id.cruise_et_preset);
        cruiseBtnPresetAdd = advanceConfigLayout.findViewById(R.id.cruise_btn_preset_add);
        cruiseBtnPresetCall = advanceConfigLayout.findViewById(R.id.cruise_btn_preset_call);
        cruiseBtnPresetDel = advanceConfigLayout.findViewById(R.id.cruise_btn_preset_del);
        cruiseBtnOpen = advanceConfigLayout.findViewById(R.id.cruise_btn_open);
        cruiseBtnClose = advanceConfigLayout.findViewById(R.id.cruise_btn_close);
        //扫场
        scansAreaLlScale = advanceConfigLayout.findViewById(R.id.scans_area_ll_scale);
        scansAreaIvScaleIn = advanceConfigLayout.findViewById(R.id.scans_area_iv_scale_in);
        scansAreaIvScaleOut = advanceConfigLayout.findViewById(R.id.scans_area_iv_scale_out);
        scanAreaBtnLeft = advanceConfigLayout.findViewById(R.id.scan_area_btn_left);
        scanAreaBtnRight = advanceConfigLayout.findViewById(R.id.scan_area_btn_right);
        scanAreaBtnOpen = advanceConfigLayout.findViewById(R.id.scan_area_btn_open);
        scanAreaBtnClose = advanceConfigLayout.findViewById(R.id.scan_area_btn_close);




        //AF5.0
        afFivePresetLayout = prePointLayout.findViewById(R.id.af_five_preset_layout);
        // The AF5.0 views hang off prePointLayout, not advanceConfigLayout. They depend on
        // prePointLayout having been assigned earlier in this method.
        llAf5Set = prePointLayout.findViewById(R.id.ll_af5_set);
        tvAf5Set = prePointLayout.findViewById(R.id.tv_af5_set);
        tvAf5CuriseSet = prePointLayout.findViewById(R.id.tv_af5_curise_set);
        tvAf5ScanSet = prePointLayout.findViewById(R.id.tv_af5_scan_set);

        llPeizhi = prePointLayout.findViewById(R.id.ll_peizhi);
        tvSetKanshouwei = prePointLayout.findViewById(R.id.tv_set_kanshouwei);
        tvSetDelKanshouwei = prePointLayout.findViewById(R.id.tv_set_del_kanshouwei);
        tvSetDelPoint = prePointLayout.findViewById(R.id.tv_set_del_point);
        tvSetFinish = prePointLayout.findViewById(R.id.tv_set_finish);

        llXunhang = prePointLayout.findViewById(R.id.ll_xunhang);
        tvStartXunhang = prePointLayout.findViewById(R.id.tv_start_xunhang);
        tvStopXunhang = prePointLayout.findViewById(R.id.tv_stop_xunhang);


        // The preset grid is searched inside prePointLayout, like the AF5.0 controls around it.
        gridViewPrePoint = prePointLayout.findViewById(R.id.gridViewPrePoint);

        llSaomiao = prePointLayout.findViewById(R.id.ll_saomiao);
        tvSetLeftBround = prePointLayout.findViewById(R.id.tv_set_left_bround);
        tvSetRightBround = prePointLayout.findViewById(R.id.tv_set_right_bround);
        tvStartScan = prePointLayout.findViewById(R.id.tv_start_scan);
        tvStopScan = prePointLayout.findViewById(R.id.tv_stop_scan);

        // directionView comes from prePointLayout. It is a different instance from panControlView,
        // which was taken from ptzCtrlLayout, so handlers for one do not reach the other.
        directionView = prePointLayout.findViewById(R.id.directionView);

    }


    /**
     * Wires every control on the screen. mMainDevice, chn0 and all the views must already be set,
     * because every listener reads them when it fires.
     */
    private void initListner() {
        sbSpeed.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                tvSpeedValue.setText(i + "");
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {
                // A speed request is sent only when the finger lifts at a value different from the
                // last lift. While dragging, only the label changes.
                if (i != cloudSpeedValue) {
                    getDeviceHelper(mMainDevice).setPtzSpeed(i, (code, msg) -> {
                        if (!code) {
                            Toast.makeText(P2pRealplayGunBallActivity.this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                        } else {
                            // The device's cached ptzSpeed changes only after the device accepts
                            // the value. A failure leaves it as it was and shows a toast.
                            mMainDevice.ptzSpeed = i;
                        }
                    });
                }
                // This is updated whether or not the request succeeds. Lifting again at the same
                // value therefore sends nothing.
                cloudSpeedValue = i;
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });
        //对讲
        portrait_ctrl_talk.setOnClickListener(v -> {
            // isPortTalk toggles the portrait talk panel. This branch closes it and restores every
            // flag the opening branch set.
            if (isPortTalk) {
                // The flow views are disabled while talk is open and enabled again here.
                itemViewFlowDisplay.setEnabled(true);
                itemViewFlowAds.setEnabled(true);
                // devType 1 closes the intercom session. Other devices stop their own talk path.
                if (mMainDevice.devType == 1) {
                    liveIntercom.stop();
                } else {
                    stopTalking();
                }
                rlSpeech.setVisibility(View.GONE);
                // Level 0 lets the next opening re-read the cached phone-call state.
                liveTalkPhoneImgLevel = 0;
                showOnCallState(false);
                line_wave_animation.setVisibility(View.GONE);
                line_wave_animation.stopRecord();
                isTalkState = false;
                isPortTalk = false;
            } else {
                itemViewFlowDisplay.setEnabled(false);
                itemViewFlowAds.setEnabled(false);
                isTalkState = true;
                isPortTalk = true;
                rlSpeech.setVisibility(View.VISIBLE);
                btnLiveTalk.setVisibility(View.VISIBLE);
                portrait_ctrl_btn2.setImageResource(R.drawable.btn_sound_enable_icon);
                showTalkPhoneState();
                initSpeech();
                // The first opening moves the level from 0 to 1. It restores isTalkBtnDown from
                // the phone-call state cached for this device's uid, so hands-free mode survives
                // closing and reopening.
                if (liveTalkPhoneImgLevel == 0) {
                    liveTalkPhoneImgLevel = 1;
                    if (CacheUtils.getPhoneCallStateByIotId(mMainDevice.uid)) {
                        isTalkBtnDown = true;
                    } else {
                        isTalkBtnDown = false;
                    }
                }
                // The call state is shown whenever the level is 1. That is always true after the
                // block above.
                showOnCallState(liveTalkPhoneImgLevel == 1);
            }
        });
        ivTalkSwitchButton.setOnClickListener(v -> {
            tv_content_switch.setText("连接设备中");
            // This flips the hands-free state cached for this uid. The UI is refreshed further
            // down only if the cache write reports success.
            boolean phoneState = !CacheUtils.getPhoneCallStateByIotId(mMainDevice.uid);
            boolean aBoolean = CacheUtils.cachePhoneCallStateByIotId(mMainDevice.uid, phoneState);
            portrait_ctrl_btn2.setImageResource(R.drawable.btn_sound_enable_icon);
            // Platform 1 unmutes the player and restarts the intercom on chn0.playUid on every
            // switch, in both directions.
            if (isPlatfrom == 1) {
                chn0.player.mute(false);
                liveIntercom.stop();
                liveIntercom.start(chn0.playUid);
            }
            // Hands-free on: platform 2 opens talk and resumes tracking. Off: it stops talk and
            // hides the wave animation.
            if (phoneState) {
                if (isPlatfrom == 2) {
                    startTalking();
                    startTracking();
                }
                isTalkBtnDown = true;
            } else {
                if (isPlatfrom == 2) {
                    stopTalking();
                }
                isTalkBtnDown = false;
                line_wave_animation.setVisibility(View.GONE);
                line_wave_animation.stopRecord();
            }
            if (aBoolean) {
                showTalkPhoneState();
            }
        });
        iv_talk_gone.setOnClickListener(v -> {
            tv_content_switch.setText("连接设备中");
            // Closing from the panel icon performs the same teardown as the talk button's close
            // branch. The one exception is that isPortTalk alone is cleared here, without touching
            // isTalkState.
            if (mMainDevice.devType == 1) {
                liveIntercom.stop();
            } else {
                stopTalking();
            }
            itemViewFlowAds.setEnabled(true);
            itemViewFlowDisplay.setEnabled(true);
            isPortTalk = false;
            rlSpeech.setVisibility(View.GONE);
            liveTalkPhoneImgLevel = 0;
            showOnCallState(false);
            line_wave_animation.setVisibility(View.GONE);
            line_wave_animation.stopRecord();
            isTalkState = false;
        });
        // Push to talk: talk lasts only while the finger is down.
        btnLiveTalk.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isTalkBtnDown = true;
                    portrait_ctrl_btn2.setImageResource(R.drawable.btn_sound_disable_icon);
                    // For devType 1, pressing mutes the live player and starts listening so the
                    // speaker does not feed back into the microphone. Releasing reverses both.
                    if (mMainDevice.devType == 1) {
                        liveIntercom.mute(true);
                        liveIntercom.listen(true);
                        if (chn0.player != null) {
                            chn0.player.mute(true);
                        }
                    } else {
                        // Other devices open talk and pause tracking while pressed. Tracking
                        // resumes on release.
                        startTalking();
                        stopTracking();
                    }
                    // A 200 ms vibration confirms that talk has started.
                    VibrateUtils.vibrate(200);
                    line_wave_animation.setVisibility(View.VISIBLE);
                    line_wave_animation.setText("请讲话");
                    line_wave_animation.startRecord();
                    break;
                case MotionEvent.ACTION_UP:
                    isTalkBtnDown = false;
                    portrait_ctrl_btn2.setImageResource(R.drawable.btn_sound_enable_icon);
                    if (mMainDevice.devType == 1) {
                        liveIntercom.mute(true);
                        liveIntercom.listen(false);
                        if (chn0.player != null) {
                            chn0.player.mute(false);
                        }
                    } else {
                        stopTalking();
                        startTracking();
                    }
                    line_wave_animation.setVisibility(View.GONE);
                    line_wave_animation.stopRecord();
                    break;
            }
            return true; // 这里是三个方法可以不在执行里面的onclick
        });

        btnLiveTalkPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving hands-free resets the level to 0, so the next opening reads the cached
                // state again.
                if (liveTalkPhoneImgLevel == 1) {
                    liveTalkPhoneImgLevel = 0;
                    isTalkBtnDown = false;
                }
                if (mMainDevice.devType == 1) {
                    liveIntercom.stop();
                } else {
                    stopTalking();
                }
                isPortTalk = false;
                // The level is always 0 at this point, so this call always shows the off state.
                showOnCallState(liveTalkPhoneImgLevel == 1);
                rlSpeech.setVisibility(View.GONE);
                line_wave_animation.setVisibility(View.GONE);
                line_wave_animation.stopRecord();
            }
        });

        // Closing full-screen talk hides its view before stopping talk, for either device type.
        ivCloseFullTalk.setOnClickListener(v -> {
            showFullTalkView(false);
            if (mMainDevice.devType == 1) {
                liveIntercom.stop();
            } else {
                stopTalking();
            }
            line_wave_animation.setVisibility(View.GONE);
            line_wave_animation.stopRecord();
        });

        portrait_ctrl_btn5.setOnClickListener(v -> {
            // Four-channel layout: full-screen talk is not opened.
            if (mPlayChNum == 4) {
                return;
            }
            // In landscape, full-screen talk cannot be reopened while its layout is already
            // visible.
            if (ScreenUtils.isLandscape() && llLayoutFullTalk.getVisibility() == View.VISIBLE) {
                ToastUtil.showShort("对讲正在进行中，请先关闭对讲再操作...");
                return;
            }
            isFullTalk = true;
            liveTalkPhoneImgLevel = 0;
            // The button-down state starts from the hands-free state cached for this uid.
            if (CacheUtils.getPhoneCallStateByIotId(mMainDevice.uid)) {
                isTalkBtnDown = true;
            } else {
                isTalkBtnDown = false;
            }
            showFullTalkView(true);
            initSpeech();
        });

        // Full-screen push to talk follows the same press/release rules as btnLiveTalk. It also
        // swaps the label, and the sound icon changes only when chn0.player exists.
        ivFullTalkStart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isTalkBtnDown = true;
                        tv_content_switch.setText("对讲中");
                        if (mMainDevice.devType == 1) {
                            liveIntercom.mute(true);
                            liveIntercom.listen(true);
                            if (chn0.player != null) {
                                chn0.player.mute(true);
                                portrait_ctrl_btn2.setImageResource(R.drawable.btn_sound_disable_icon);
                            }
                        } else {
                            startTalking();
                            stopTracking();
                        }
                        VibrateUtils.vibrate(200);
                        line_wave_animation.setVisibility(View.VISIBLE);
                        line_wave_animation.setText("请讲话");
                        line_wave_animation.startRecord();
                        break;
                    case MotionEvent.ACTION_UP:
                        isTalkBtnDown = false;
                        tv_content_switch.setText("按下对讲");
                        if (mMainDevice.devType == 1) {
                            liveIntercom.mute(true);
                            liveIntercom.listen(false);
                            if (chn0.player != null) {
                                chn0.player.mute(false);
                                portrait_ctrl_btn2.setImageResource(R.drawable.btn_sound_enable_icon);
                            }
                        } else {
                            stopTalking();
                            startTracking();
                        }
                        line_wave_animation.setVisibility(View.GONE);
                        line_wave_animation.stopRecord();
                        break;
                }
                return true; // 这里是三个方法可以不在执行里面的onclick
            }
        });

        // Hangs up full-screen talk. It resets the level and button state first, so
        // showOnCallState and the layout refresh both see "off" before talk stops.
        ivFullTalkStartPhone.setOnClickListener(v -> {
            liveTalkPhoneImgLevel = 0;
            isTalkBtnDown = false;
            showOnCallState(isTalkBtnDown);
            showFullScreenTalkLayoutState();
            if (mMainDevice.devType == 1) {
                liveIntercom.stop();
            } else {
                stopTalking();
            }
            showFullTalkView(false);
            line_wave_animation.setVisibility(View.GONE);
            line_wave_animation.stopRecord();
        });

        ivPtzClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing PTZ restores the flow views and the bottom bars that stayed hidden while
                // PTZ was open.
                openPtz = false;
                itemViewFlowDisplay.setEnabled(true);
                itemViewFlowAds.setEnabled(true);
                ptzAllFunction.setVisibility(View.GONE);
                mBottomNavigationBar.setVisibility(View.VISIBLE);
                portrait_realplay_ctrl.setVisibility(View.VISIBLE);
                // 是否支持4G流量展示布局，要看隐藏还是显示，要看流量的使用状态
                if (support4G) {
                    if (!isOutSideIccid){
                        flFlow.setVisibility(View.VISIBLE);
                    }else {
                        flFlow.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        /**
         * 点击方向按钮时
         */
        panControlView.setDirectionListener(direction -> {
            ptzDirectionOperation(direction);
        });
        ptz_layout_fullscreen.setDirectionListener(direction -> {
            ptzDirectionOperation(direction);
        });
        scene2BtnGunballBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleGunBallTrack();
            }
        });
        scene2BtnHumanBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleHumanTrack();
            }
        });
        tvResetPtz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restore goes through chn0's helper on platform 1 and through ltDeviceHelper
                // otherwise. Both answer with a success or failure toast.
                if (isPlatfrom == 1) {
                    chn0.deviceHelper.ptzAdvancedControl(10000, 0, "PtzRestore", new IPanelCallback() {
                        @Override
                        public void onComplete(boolean success, Object data) {
                            if (success) {
                                com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.ptz_af5_ptz_restore_success));
                            } else {
                                com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.ptz_af5_ptz_restore_fail));
                            }
                        }
                    });
                } else {
                    ltDeviceHelper.ptzAdvancedControl(10000, 0, "PtzRestore", new CwPanelDeviceHelper.EasyResponse() {
                        @Override
                        public void onResp(boolean success, String msg) {
                            if (success) {
                                com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.ptz_af5_ptz_restore_success));
                            } else {
                                com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.ptz_af5_ptz_restore_fail));
                            }

                        }
                    });

                }
            }
        });
        // Zoom in runs while the button is held. Press sends a start only when the device is
        // online. Release always sends a stop.
        ivZoomIn.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mMainDevice.isOnline()) {
                        // Platform 2 uses the ball player's command set (6 for zoom in, 0 to
                        // stop). Other devices use helper codes (8 for zoom in, 100 to stop).
                        if (isPlatfrom == 2) {
                            mBallGlnkPlayer.sendPTZCmd(6, 1);
                        } else {
                            getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_IN, 1);
                        }
                    }
                    ivZoomIn.setPressed(true);
                    break;
                case MotionEvent.ACTION_UP:
                    if (isPlatfrom == 2) {
                        mBallGlnkPlayer.sendPTZCmd(0, 0);
                    } else {
                        getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_STOP, 0);
                    }
                    ivZoomIn.setPressed(false);
                    break;
            }
            return true;
        });
        // Zoom out mirrors zoom in with codes 5 and 9. The stop command here passes 1 as its
        // second argument, where zoom in passes 0.
        ivZoomOut.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mMainDevice.isOnline()) {
                        if (isPlatfrom == 2) {
                            mBallGlnkPlayer.sendPTZCmd(5, 1);

                        } else {
                            getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_OUT, 1);
                        }
                    }
                    ivZoomOut.setPressed(true);
                    break;
                case MotionEvent.ACTION_UP:
                    if (isPlatfrom == 2) {
                        mBallGlnkPlayer.sendPTZCmd(0, 1);
                    } else {
                        getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_STOP, 1);
                    }
                    ivZoomOut.setPressed(false);
                    break;
            }
            return true;
        });
        // Button indexes are one lower than preset numbers: btnPreset0 calls preset 1, and so on
        // up to btnPreset5, which calls preset 6.
        btnPreset0.setOnClickListener(view -> {
            originalProtocolCallPrePoint(1);
        });
        btnPreset1.setOnClickListener(view -> {
            originalProtocolCallPrePoint(2);
        });
        btnPreset2.setOnClickListener(view -> {
            originalProtocolCallPrePoint(3);
        });
        btnPreset3.setOnClickListener(view -> {
            originalProtocolCallPrePoint(4);
        });
        btnPreset4.setOnClickListener(view -> {
            originalProtocolCallPrePoint(5);
        });
        btnPreset5.setOnClickListener(view -> {
            // Only the sixth button goes through originalMoreProtocolCallPrePoint. The other five
            // use originalProtocolCallPrePoint.
            originalMoreProtocolCallPrePoint(6);
        });
        btnPresetSet.setOnClickListener(view -> {
            // These two buttons pass -1 where the text-field actions pass the number that was
            // typed.
            originalProtocolSetPrePoint(supportSeniorSet, -1);
        });
        btnPresetDel.setOnClickListener(view -> {
            originalProtocolDelPrePoint(supportSeniorSet, -1);
        });

        btnPresetZero.setOnClickListener(view -> {
            originalProtocolCallPrePoint(1);
        });
        btnPresetOne.setOnClickListener(view -> {
            originalProtocolCallPrePoint(2);
        });
        btnPresetTwo.setOnClickListener(view -> {
            originalProtocolCallPrePoint(3);
        });
        btnPresetThree.setOnClickListener(view -> {
            originalProtocolCallPrePoint(4);
        });
        btnPresetFour.setOnClickListener(view -> {
            originalProtocolCallPrePoint(5);
        });
        btnPresetFive.setOnClickListener(view -> {
            originalProtocolCallPrePoint(6);
        });

        // Empty or all-space input stops with a toast. Anything else is parsed as an integer
        // preset number.
        tvCallPreset.setOnClickListener(view -> {
            String prePointValue = ptzEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(prePointValue)) {
                ToastUtil.showShort("请输入预置点");
                return;
            }
            originalProtocolCallPrePoint(Integer.parseInt(prePointValue));
        });

        tvAddPreset.setOnClickListener(view -> {
            String prePointValue = ptzEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(prePointValue)) {
                ToastUtil.showShort("请输入预置点");
                return;
            }
            originalProtocolSetPrePoint(supportSeniorSet, Integer.parseInt(prePointValue));
        });

        tvDelPreset.setOnClickListener(view -> {
            String prePointValue = ptzEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(prePointValue)) {
                ToastUtil.showShort("请输入预置点");
                return;
            }
            originalProtocolDelPrePoint(supportSeniorSet, Integer.parseInt(prePointValue));

        });

        // Exactly one of the tracking, cruise and scanning panels is visible for segments 0, 1 and
        // 2. Any other index changes nothing.
        ptzSeniorControl.setOnSegmentControlClickListener(index -> {
            switch (index) {
                case 0:
                    llTracking.setVisibility(View.VISIBLE);
                    llCruise.setVisibility(View.GONE);
                    llScanning.setVisibility(View.GONE);
                    break;
                case 1:
                    llTracking.setVisibility(View.GONE);
                    llCruise.setVisibility(View.VISIBLE);
                    llScanning.setVisibility(View.GONE);
                    break;
                case 2:
                    llTracking.setVisibility(View.GONE);
                    llCruise.setVisibility(View.GONE);
                    llScanning.setVisibility(View.VISIBLE);
                    break;
            }
        });

        trackingCircle.setDirectionListener(direction -> {
            ptzDirectionOperation(direction);
        });

        // The tracking, cruise and scan zoom buttons choose their path by devType == 2, not by
        // isPlatfrom. Release always sends a stop, even when the device is offline.
        trackingIvScaleIn.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mMainDevice.isOnline()) {
                        if (mMainDevice.devType == 2) {
                            mBallGlnkPlayer.sendPTZCmd(6, 1);
                        } else {
                            getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_IN, 1);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mMainDevice.devType == 2) {
                        mBallGlnkPlayer.sendPTZCmd(0, 0);
                    } else {
                        getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_STOP, 0);
                    }
                    break;
            }
            return true;
        });

        trackingIvScaleOut.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mMainDevice.isOnline()) {
                        if (mMainDevice.devType == 2) {
                            mBallGlnkPlayer.sendPTZCmd(5, 1);
                        } else {
                            getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_OUT, 1);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mMainDevice.devType == 2) {
                        mBallGlnkPlayer.sendPTZCmd(0, 0);
                    } else {
                        getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_STOP, 0);
                    }
                    break;

            }
            return true;
        });

        trackingBtnPresetAdd.setOnClickListener(view -> {
            String prePointValue = trackingEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(prePointValue)) {
                ToastUtil.showShort("请输入预置点");
                return;
            }
            originalProtocolSetPrePoint(supportSeniorSet, Integer.parseInt(prePointValue));
        });

        trackingBtnPresetCall.setOnClickListener(view -> {
            String prePointValue = trackingEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(prePointValue)) {
                ToastUtil.showShort("请输入预置点");
                return;
            }
            originalProtocolCallPrePoint(Integer.parseInt(prePointValue));
        });

        trackingBtnPresetDel.setOnClickListener(view -> {
            String prePointValue = trackingEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(prePointValue)) {
                ToastUtil.showShort("请输入预置点");
                return;
            }
            originalProtocolDelPrePoint(supportSeniorSet, Integer.parseInt(prePointValue));
        });

        trackingBtnOpen.setOnClickListener(view -> {
            // Code 110 opens tracking and 111 closes it. The success toast appears right away and
            // does not wait for any result.
            getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_HUMANTRACEON, 1);
            com.blankj.utilcode.util.ToastUtils.showShort("操作成功!");
        });

        trackingBtnClose.setOnClickListener(view -> {
            getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_HUMANTRACEOFF, 1);
            com.blankj.utilcode.util.ToastUtils.showShort("操作成功!");
        });

        cruiseCircle.setDirectionListener(direction -> {
            ptzDirectionOperation(direction);
        });

        cruiseIvScaleIn.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mMainDevice.isOnline()) {
                        if (mMainDevice.devType == 2) {
                            mBallGlnkPlayer.sendPTZCmd(6, 1);
                        } else {
                            getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_IN, 1);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mMainDevice.devType == 2) {
                        mBallGlnkPlayer.sendPTZCmd(0, 0);
                    } else {
                        getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_STOP, 0);
                    }
                    break;
            }
            return true;
        });

        cruiseIvScaleOut.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mMainDevice.isOnline()) {
                        if (mMainDevice.devType == 2) {
                            mBallGlnkPlayer.sendPTZCmd(5, 1);
                        } else {
                            getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_OUT, 1);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mMainDevice.devType == 2) {
                        mBallGlnkPlayer.sendPTZCmd(0, 0);
                    } else {
                        getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_STOP, 0);
                    }
                    break;
            }
            return true;
        });

        cruiseBtnPresetAdd.setOnClickListener(view -> {
            String prePointValue = cruiseEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(prePointValue)) {
                ToastUtil.showShort("请输入预置点");
                return;
            }
            originalProtocolSetPrePoint(supportSeniorSet, Integer.parseInt(prePointValue));

        });

        cruiseBtnPresetCall.setOnClickListener(view -> {
            String prePointValue = cruiseEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(prePointValue)) {
                ToastUtil.showShort("请输入预置点");
                return;
            }
            originalProtocolCallPrePoint(Integer.parseInt(prePointValue));
        });

        cruiseBtnPresetDel.setOnClickListener(view -> {
            String prePointValue = cruiseEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(prePointValue)) {
                ToastUtil.showShort("请输入预置点");
                return;
            }
            originalProtocolDelPrePoint(supportSeniorSet, Integer.parseInt(prePointValue));
        });

        cruiseBtnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 116 starts cruise and 117 stops it. The toast appears right away, as with
                // tracking.
                getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_CURISEON, 1);
                com.blankj.utilcode.util.ToastUtils.showShort("操作成功!");
            }
        });

        cruiseBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_CURISEOFF, 1);
                com.blankj.utilcode.util.ToastUtils.showShort("操作成功!");
            }
        });

        scansAreaCircle.setDirectionListener(direction -> {
            ptzDirectionOperation(direction);
        });

        ivWiper.setOnClickListener(view -> {
            // Wiper and defog answer with a toast either way. The success case reuses the
            // preset-set success string.
            getDeviceHelper(mMainDevice).ptzAdvancedControl(10000, 0, "Wiper",
                    (code, msg) -> {
                        if (code) {
                            Toast.makeText(P2PApplication.getInstance().getApplicationContext(), getString(R.string.ptz_preset_set_success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(P2PApplication.getInstance().getApplicationContext(), getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                        }
                    });
        });

        ivDfog.setOnClickListener(view -> {
            getDeviceHelper(mMainDevice).ptzAdvancedControl(10000, 0, "Defog", new CwPanelDeviceHelper.EasyResponse() {
                @Override
                public void onResp(boolean success, String msg) {
                    if (success) {
                        Toast.makeText(P2PApplication.getInstance().getApplicationContext(), getString(R.string.ptz_preset_set_success), Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(P2PApplication.getInstance().getApplicationContext(), getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();

                    }
                }
            });
        });

        scansAreaIvScaleIn.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mMainDevice.isOnline()) {
                        if (mMainDevice.devType == 2) {
                            mBallGlnkPlayer.sendPTZCmd(6, 1);
                        } else {
                            getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_IN, 1);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mMainDevice.devType == 2) {
                        mBallGlnkPlayer.sendPTZCmd(0, 0);
                    } else {
                        getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_STOP, 0);
                    }
                    break;

            }
            return true;
        });

        scansAreaIvScaleOut.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mMainDevice.isOnline()) {
                        if (mMainDevice.devType == 2) {
                            mBallGlnkPlayer.sendPTZCmd(5, 1);
                        } else {
                            getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_OUT, 1);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mMainDevice.devType == 2) {
                        mBallGlnkPlayer.sendPTZCmd(0, 0);
                    } else {
                        getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_STOP, 0);
                    }
                    break;

            }
            return true;
        });

        scanAreaBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Codes 126 and 127 mark the left and right scan borders. 114 starts the scan and
                // 115 stops it. Each shows a toast without waiting for a result.
                getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_LEFTMARGIN, 1);
                com.blankj.utilcode.util.ToastUtils.showShort("设置左边界成功!");
            }
        });

        scanAreaBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_RIGHTMARGIN, 1);
                com.blankj.utilcode.util.ToastUtils.showShort("设置右边界成功!");
            }
        });

        scanAreaBtnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_AREASCANON, 1);
                com.blankj.utilcode.util.ToastUtils.showShort("操作成功!");
            }
        });

        scanAreaBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_AREASCANOFF, 1);
                com.blankj.utilcode.util.ToastUtils.showShort("操作成功!");
            }
        });

        tvAddPrePoint.setOnClickListener(v -> {
            addPointAf5();
        });

        // The adapter is created only once, so the listener below replaces any earlier one on the
        // same adapter.
        if (prePointAdapter == null) {
            prePointAdapter = new PrePointSetAdapter(this);
        }
        prePointAdapter.setOnItemClick((selectPosition, isAdd) -> {
            // Plain item: in edit mode (llPeizhi visible) a tap only toggles the item's selection.
            // Otherwise it moves the camera to that preset.
            if (!isAdd) {
                PrePointBean prePointBean = mPrePointBeans.get(selectPosition);
                if (llPeizhi.getVisibility() == View.VISIBLE) {
                    prePointBean.setCheck(!prePointBean.isCheck());
                    prePointAdapter.notifyDataSetChanged();
                } else {
                    // devType 1 calls the preset through a PanelDevice built from the device uid.
                    // Other devices use code 102.
                    if (mMainDevice.devType == 1) {
                        callPrePoint(prePointBean.getIotId(), new PanelDevice(mMainDevice.uid), prePointBean.getPrePointValue());
                    } else {
                        callPrePointLt(102, prePointBean.getPrePointValue());
                    }

                }
            } else {
                // The "add" item works only while the af5 settings bar is visible. Otherwise it
                // shows a toast.
                if (llAf5Set.getVisibility() == View.GONE) {
                    Toast.makeText(P2pRealplayGunBallActivity.this, getString(R.string.ptz_af5_inoperable), Toast.LENGTH_SHORT).show();
                } else {
                    addPointAf5();
                }
            }
        });
        // Each of the three tabs shows exactly one of llPeizhi, llXunhang and llSaomiao, and
        // colours only its own title blue. The scan tab swaps the preset grid for the direction
        // pad.
        tvAf5Set.setOnClickListener(v -> {
            // The edit menu bar is shown only on the preset tab.
            showPointEditMenuBar(true);
            //MARK: 切换编辑
            llPeizhi.setVisibility(View.VISIBLE);
            llXunhang.setVisibility(View.GONE);
            llSaomiao.setVisibility(View.GONE);
            gridViewPrePoint.setVisibility(View.VISIBLE);
            directionView.setVisibility(View.GONE);
            tvAf5Set.setTextColor(getResources().getColor(R.color.blue_0));
            tvAf5CuriseSet.setTextColor(getResources().getColor(R.color.black_1));
            tvAf5ScanSet.setTextColor(getResources().getColor(R.color.black_1));

        });

        tvAf5CuriseSet.setOnClickListener(v -> {
            showPointEditMenuBar(false);
            //MARK: 切换编辑
            llPeizhi.setVisibility(View.GONE);
            llXunhang.setVisibility(View.VISIBLE);
            llSaomiao.setVisibility(View.GONE);
            gridViewPrePoint.setVisibility(View.VISIBLE);
            directionView.setVisibility(View.GONE);
            tvAf5Set.setTextColor(getResources().getColor(R.color.black_1));
            tvAf5CuriseSet.setTextColor(getResources().getColor(R.color.blue_0));
            tvAf5ScanSet.setTextColor(getResources().getColor(R.color.black_1));

        });

        tvAf5ScanSet.setOnClickListener(v -> {
            showPointEditMenuBar(false);
            //MARK: 切换编辑
            llPeizhi.setVisibility(View.GONE);
            llXunhang.setVisibility(View.GONE);
            llSaomiao.setVisibility(View.VISIBLE);
            gridViewPrePoint.setVisibility(View.GONE);
            directionView.setVisibility(View.VISIBLE);
            tvAf5Set.setTextColor(getResources().getColor(R.color.black_1));
            tvAf5CuriseSet.setTextColor(getResources().getColor(R.color.black_1));
            tvAf5ScanSet.setTextColor(getResources().getColor(R.color.blue_0));

        });


        directionView.setDirectionListener(new PanControlView.DirectionListener() {
            @Override
            public void onPtzDirection(int direction) {
                ptzDirectionOperation(direction);

            }
        });

        tvSetKanshouwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<PrePointBean> prePointBeans = mPrePointBeans;
                ArrayList<PrePointBean> selectPrePointBeans = getSelectDeletePrePoints();
                // A home point needs exactly one selected preset. Zero or several selected show
                // different toasts and change nothing.
                if (selectPrePointBeans.size() == 1) {
                    PrePointBean point = selectPrePointBeans.get(0);
                    // The local flags are updated before the device answers: the chosen point
                    // becomes home and every other point stops being home. At most one point is
                    // home afterwards.
                    point.setHomePoint(1);
                    for (int i = 0; i < prePointBeans.size(); i++) {
                        PrePointBean temp = prePointBeans.get(i);
                        if (temp.isHomePoint() == 1 && temp != point) {
                            temp.setHomePoint(0);
                        }
                    }
                    if (mMainDevice.devType == 1) {
                        // devType 1 builds its PanelDevice from the point's iotId, not the device
                        // uid. Other devices use code 133. Both pass "30".
                        setHomePoint(point.getIotId(), new PanelDevice(point.getIotId()), point, "30");
                    } else {
                        setHomePointLt(133, "30", point);
                    }
                } else if (selectPrePointBeans.size() == 0) {
                    Toast.makeText(P2pRealplayGunBallActivity.this, getString(R.string.ptz_af5_select_one_pre), Toast.LENGTH_SHORT).show();
                } else if (selectPrePointBeans.size() > 1) {
                    Toast.makeText(P2pRealplayGunBallActivity.this, getString(R.string.ptz_af5_only_select_pre_ks), Toast.LENGTH_SHORT).show();
                }
            }
        });

        tvSetDelKanshouwei.setOnClickListener(v -> {
            // Every point flagged as home sends its own delete request (code 134 for
            // non-devType-1). Because setting a home point clears the others, this is normally one
            // request.
            for (int i = 0; i < mPrePointBeans.size(); i++) {
                PrePointBean prePointBean = mPrePointBeans.get(i);
                if (prePointBean.isHomePoint() == 1) {
                    if (mMainDevice.devType == 1) {
                        deleteHomePoint(mMainDevice.uid, new PanelDevice(mMainDevice.uid));
                    } else {
                        deleteHomePointLt(134);
                    }
                    prePointBean.setHomePoint(0);
                    prePointAdapter.setData(mPrePointBeans);
                }
            }
        });

        tvSetDelPoint.setOnClickListener(v -> {
            // The selection is captured into a field before the dialog opens, so the OK handler
            // deletes exactly the points selected at click time.
            selectDeletePrePoints = getSelectDeletePrePoints();
            if (selectDeletePrePoints.size() > 0) {
                MessageDialog.show(P2pRealplayGunBallActivity.this,
                        getString(R.string.tip),
                        getString(R.string.whether_delete_pre_point),
                        getString(R.string.ok),
                        getString(R.string.cancel))
                        .setOnOkButtonClickListener((baseDialog, v1) -> {

                            for (int i = 0; i < selectDeletePrePoints.size(); i++) {
                                PrePointBean deletePrePoint = selectDeletePrePoints.get(i);
                                // The local picture is deleted before the device request for each
                                // point. The picture is gone even if the device refuses.
                                FileUtils.delete(deletePrePoint.getPicPath());
                                if (mMainDevice.devType == 1) {
                                    // The index and total are passed through so the callee can
                                    // tell when the last delete of the batch has finished.
                                    deletePrePoint(deletePrePoint.getIotId(), new PanelDevice(deletePrePoint.getIotId()), deletePrePoint, i, selectDeletePrePoints.size());
                                } else {
                                    deletePrePointLt(107, deletePrePoint, i, selectDeletePrePoints.size());
                                }

                            }
                            baseDialog.doDismiss();
                            return false;
                        }).setOnCancelButtonClickListener((baseDialog, v12) -> {
                    baseDialog.doDismiss();
                    return false;
                });
            } else {
                Toast.makeText(P2PApplication.getInstance().getApplicationContext(), getString(R.string.ptz_af5_select_one_pre), Toast.LENGTH_SHORT).show();
            }
        });

        tvSetFinish.setOnClickListener(v -> {
            showPointEditMenuBar(false);
        });

        tvStartXunhang.setOnClickListener(v -> {
            // Cruise needs at least two presets. The success toast shows whatever the device
            // answers.
            if (mPrePointBeans.size() < 2) {
                Toast.makeText(P2PApplication.getInstance().getApplicationContext(), getString(R.string.ptz_af5_have_two_pre), Toast.LENGTH_SHORT).show();
            } else {
                getDeviceHelper(mMainDevice).ptzAdvancedControl(10000, 0, "CruiseOn", new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean success, String msg) {
                        com.blankj.utilcode.util.ToastUtils.showShort("操作成功!");

                    }
                });
            }
        });

        tvStopXunhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDeviceHelper(mMainDevice).ptzAdvancedControl(10000, 0, "CruiseOff", new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean success, String msg) {
                        com.blankj.utilcode.util.ToastUtils.showShort("操作成功!");
                    }
                });
            }
        });

        tvSetLeftBround.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDeviceHelper(mMainDevice).ptzAdvancedControl(10000, 0, "LeftMargin", new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean success, String msg) {
                        com.blankj.utilcode.util.ToastUtils.showShort("操作成功!");

                    }
                });
            }
        });

        tvSetRightBround.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDeviceHelper(mMainDevice).ptzAdvancedControl(10000, 0, "RightMargin", new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean success, String msg) {
                        com.blankj.utilcode.util.ToastUtils.showShort("操作成功!");
                    }
                });
            }
        });

        tvStartScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDeviceHelper(mMainDevice).ptzAdvancedControl(10000, 0, "AutoScanOn", new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean success, String msg) {
                        com.blankj.utilcode.util.ToastUtils.showShort("操作成功!");
                    }
                });
            }
        });

        tvStopScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDeviceHelper(mMainDevice).ptzAdvancedControl(10000, 0, "AutoScanOff", new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean success, String msg) {
                        com.blankj.utilcode.util.ToastUtils.showShort("操作成功!");

                    }
                });
            }
        });
        ivLenCover.setOnClickListener(v -> {
            // The lens cover toggles only on a non-NVR device that supports it, either by flag or
            // by "privacy_protection" in its caps. A lensCover value other than 0 or 1 does
            // nothing.
            if (mMainDevice.lensCover == 0 && !mMainDevice.isNVR && (supportLenCover || gunBallCAllCaps.contains("privacy_protection"))) {
                getDeviceHelper(mMainDevice).setLensCover(1, new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean success, String msg) {
                        if (success) {
                            // The cached state and icon change only after the device confirms, so
                            // a failure leaves both unchanged.
                            mMainDevice.lensCover = 1;
                            ivLenCover.setBackgroundResource(R.drawable.cover_on);
                            com.blankj.utilcode.util.ToastUtils.showShort(getResources().getString(R.string.set_success));
                        } else {
                            com.blankj.utilcode.util.ToastUtils.showShort(getResources().getString(R.string.setting_change_fail));
                        }
                    }
                });
            } else if (mMainDevice.lensCover == 1 && !mMainDevice.isNVR && (supportLenCover || gunBallCAllCaps.contains("privacy_protection"))) {
                getDeviceHelper(mMainDevice).setLensCover(0, new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean success, String msg) {
                        if (success) {
                            mMainDevice.lensCover = 0;
                            ivLenCover.setBackgroundResource(R.drawable.cover_off);
                            com.blankj.utilcode.util.ToastUtils.showShort(getResources().getString(R.string.set_success));
                        } else {
                            com.blankj.utilcode.util.ToastUtils.showShort(getResources().getString(R.string.setting_change_fail));
                        }
                    }
                });
            }
        });
        ivLowPower.setOnClickListener(v -> {
            // Any non-zero weakLightSwitch counts as on, so the tap sends 0.
            if (mMainDevice.weakLightSwitch == 0) {
                getDeviceHelper(mMainDevice).setWeakLightSwitch(1, new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean success, String msg) {
                        if (success) {
                            // The power level on the player view follows the switch only after
                            // success. playerView may be null.
                            if (mMainDevice.playerView != null) {
                                mMainDevice.playerView.showPowerLevel(true);
                            }
                            mMainDevice.weakLightSwitch = 1;
                            ivLowPower.setBackgroundResource(R.drawable.power_on);
                            com.blankj.utilcode.util.ToastUtils.showShort(getResources().getString(R.string.set_success));
                        } else {
                            com.blankj.utilcode.util.ToastUtils.showShort(getResources().getString(R.string.setting_change_fail));
                        }
                    }
                });

            } else {
                getDeviceHelper(mMainDevice).setWeakLightSwitch(0, new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean success, String msg) {
                        if (success) {
                            if (mMainDevice.playerView != null) {
                                mMainDevice.playerView.showPowerLevel(false);
                            }
                            mMainDevice.weakLightSwitch = 0;
                            ivLowPower.setBackgroundResource(R.drawable.power_off);
                            com.blankj.utilcode.util.ToastUtils.showShort(getResources().getString(R.string.set_success));
                        } else {
                            com.blankj.utilcode.util.ToastUtils.showShort(getResources().getString(R.string.setting_change_fail));
                        }
                    }
                });
            }
        });
    }

    /**
     * Command 102 calls the preset. The result arrives off the UI thread, so the toast is posted
     * back to it.
     */
    private void originalProtocolCallPrePoint(int preset) {
        getDeviceHelper(mMainDevice).ptzControl(
                CwPanelDeviceHelper.PTZ_ACTION_PRESET_CALL,
                preset, (result, data) -> runOnUiThread(() -> {
                    if (result) {
                        Toast.makeText(P2pRealplayGunBallActivity.this, getString(R.string.ptz_preset_call_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(P2pRealplayGunBallActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                    }
                })
        );
    }

    private void originalMoreProtocolCallPrePoint(int preset) {
        View v = LayoutInflater.from(this).inflate(R.layout.preset_input_dialog_layout, null);
        RegionNumberEditText et_input_preset = v.findViewById(R.id.et_input_preset);
        et_input_preset.setRegion(1, 255);
        et_input_preset.setText("1");
        et_input_preset.setSelectAllOnFocus(true);
        MessageDialog.show(P2pRealplayGunBallActivity.this, getString(R.string.ptz_preset_call_tip), "", getString(R.string.ptz_preset_call),
                getString(R.string.cancel))
                .setCustomView(v)
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        try {
                            // An empty or non-numeric field throws here. The exception is caught
                            // and no command is sent.
                            int preset = Integer.parseInt(et_input_preset.getEditableText().toString());
                            getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_PRESET_CALL, preset, new CwPanelDeviceHelper.EasyResponse() {
                                @Override
                                public void onResp(boolean result, String msg) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (result) {
                                                Toast.makeText(P2pRealplayGunBallActivity.this, getString(R.string.ptz_preset_call_success), Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(P2pRealplayGunBallActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reselecting the text lets the next entry replace the whole number
                        // instead of appending to it.
                        et_input_preset.selectAll();
                        return false;
                    }
                });
    }

    private void originalProtocolSetPrePoint(boolean isNew, int preset) {
        if (isNew) {
            // Preset numbers outside 1 to 255 are rejected here, the same range the dialog fields
            // enforce.
            if ((preset < 1)
                    || (preset > 255)) {
                Toast.makeText(P2PApplication.getInstance().getApplicationContext(), getString(R.string.ptz_preset_range), Toast.LENGTH_SHORT).show();
            } else {
                getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_PRESET_SET,
                        preset, new CwPanelDeviceHelper.EasyResponse() {
                            @Override
                            public void onResp(boolean result, String msg) {
                                if (result) {
                                    Toast.makeText(P2pRealplayGunBallActivity.this, getString(R.string.ptz_preset_set_success), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(P2pRealplayGunBallActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                // Only presets with a preview slot get a thumbnail. getPrePointImageView returns a
                // view for 1 to 6 with the senior set and for 1 to 5 without it.
                if (preset <= 6) {
                    Bitmap bitmap;
                    // Device type 2 takes the frame from the ball player, and any other type
                    // snapshots channel 0. With no player there is no bitmap, and the preset is
                    // still set on the device without a thumbnail.
                    if (mMainDevice.devType == 2) {
                        if (mBallGlnkPlayer != null) {
                            bitmap = mBallGlnkPlayer.getFrame();
                        } else {
                            bitmap = null;
                        }
                    } else {
                        if (chn0.player != null) {
                            bitmap = chn0.player.snapShot();
                        } else {
                            bitmap = null;
                        }
                    }
                    if (bitmap != null) {
                        // Shrinking to 200x150, which is 4:3, keeps the stored thumbnails small
                        // whatever the stream resolution.
                        Bitmap smallBitmap = Bitmap.createScaledBitmap(bitmap, 200, 150, true);
                        // The file name uses the plain uid even for device type 2, so uid "ABC",
                        // preset 3 gives "ABC_preset3.jpg" inside DCIM_THUMB_TMP.
                        String picPath = ExtraFunc.DCIM_THUMB_TMP + "/" + mMainDevice.uid + "_preset" + preset + ".jpg";
                        // The save runs asynchronously. The callback runs after the file is
                        // written and moves to the UI thread before it stores the record and
                        // touches the preview view.
                        ExtraFunc.SaveBitmapToImage(smallBitmap, picPath, null, () -> {
                            runOnUiThread(() -> {
                                PrePointTools.PrePointBean prePoints = new PrePointTools.PrePointBean(mMainDevice.uid, preset, picPath);
                                // The preview is updated only when the record was stored, so the
                                // view never points at a record that does not exist.
                                boolean isSave = PrePointTools.save(prePoints);
                                if (isSave) {
                                    ImageView imageView = getPrePointImageView(preset);
                                    setPresetPreviewFile(imageView, prePoints);
                                }
                            });
                        });
                    }
                }
            }
        } else {
            View v = LayoutInflater.from(this).inflate(R.layout.preset_input_dialog_layout, null);
            RegionNumberEditText et_input_preset = v.findViewById(R.id.et_input_preset);
            et_input_preset.setRegion(1, 255);
            et_input_preset.setText("1");
            et_input_preset.setSelectAllOnFocus(true);
            MessageDialog.show(this, getString(R.string.ptz_preset_set_tip), "", getString(R.string.ptz_preset_set),
                    getString(R.string.cancel))
                    .setCustomView(v)
                    .setOnOkButtonClickListener((baseDialog, v1) -> {
                        String presetText = et_input_preset.getText().toString();
                        // An empty field falls through to the range warning below
                        int preset1 = TextUtils.isEmpty(presetText) ? 0 : Integer.parseInt(presetText);
                        if ((TextUtils.isEmpty(presetText)) || (preset1 < 1) || (preset1 > 255)) {
                            Toast.makeText(P2PApplication.getInstance().getApplicationContext(), getString(R.string.ptz_preset_range), Toast.LENGTH_SHORT).show();
                        } else {
                            getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_PRESET_SET, preset1, new CwPanelDeviceHelper.EasyResponse() {
                                @Override
                                public void onResp(boolean result, String msg) {
                                    if (result) {
                                        Toast.makeText(P2pRealplayGunBallActivity.this, getString(R.string.ptz_preset_set_success), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(P2pRealplayGunBallActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            // In this dialog path only presets 1 to 5 get a thumbnail, while the
                            // direct path also covers 6.
                            if (preset1 < 6) {
                                Bitmap bitmap;
                                if (mMainDevice.devType == 2) {
                                    if (mBallGlnkPlayer != null) {
                                        bitmap = mBallGlnkPlayer.getFrame();
                                    } else {
                                        bitmap = null;
                                    }
                                } else {
                                    if (chn0.player != null) {
                                        bitmap = chn0.player.snapShot();
                                    } else {
                                        bitmap = null;
                                    }
                                }
                                if (bitmap != null) {
                                    Bitmap smallBitmap = Bitmap.createScaledBitmap(bitmap, 200, 150, true);
                                    if (mMainDevice.devType == 2) {
                                        // tempUid is a field, and the save callback reads it
                                        // later, so that callback uses whatever id the most recent
                                        // save wrote. Device type 2 keys its thumbnail by uid plus
                                        // channel, so uid "ABC", channel 1, preset 4 gives
                                        // "ABC_CH1_preset4.jpg"; other devices use the plain uid.
                                        tempUid = mMainDevice.uid + "_CH" + mMainDevice.channelNumber;
                                    } else {
                                        tempUid = mMainDevice.uid;
                                    }
                                    String picPath = ExtraFunc.DCIM_THUMB_TMP + "/" + tempUid + "_preset" + preset1 + ".jpg";
                                    ExtraFunc.SaveBitmapToImage(smallBitmap, picPath, null, () -> {
                                        runOnUiThread(() -> {
                                            PrePointTools.PrePointBean prePoints = new PrePointTools.PrePointBean(tempUid, preset1, picPath);
                                            boolean isSave = PrePointTools.save(prePoints);
                                            if (isSave) {
                                                ImageView imageView = getPrePointImageView(preset1);
                                                setPresetPreviewFile(imageView, prePoints);
                                            }
                                        });
                                    });
                                }
                            }
                        }
                        return false;
                    });
        }
    }

    private void originalProtocolDelPrePoint(boolean isNew, int preset) {
        if (isNew) {
            // Command 107 deletes the preset on the device. The local thumbnail and its record are
            // dropped only after the device confirms.
            getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_PRESET_DEL, preset, new CwPanelDeviceHelper.EasyResponse() {
                @Override
                public void onResp(boolean result, String msg) {
                    if (result) {
                        Toast.makeText(P2pRealplayGunBallActivity.this, getString(R.string.ptz_predel_success), Toast.LENGTH_SHORT).show();
                        PrePointTools.PrePointBean prePoint = PrePointTools.get(mMainDevice, preset);
                        if (prePoint != null) {
                            boolean isSave = PrePointTools.remove(mMainDevice, prePoint);
                            if (isSave) {
                                ImageView imageView = getPrePointImageView(preset);
                                setPresetPreviewFile(imageView, null);
                            }
                        }
                    } else {
                        Toast.makeText(P2pRealplayGunBallActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            View v = LayoutInflater.from(this).inflate(R.layout.predelete_input_dialog_layout, null);
            RegionNumberEditText et_input_preset = v.findViewById(R.id.et_input_preset);
            et_input_preset.setRegion(1, 255);
            et_input_preset.setText("1");
            et_input_preset.setSelectAllOnFocus(true);
            MessageDialog.show(this, getString(R.string.ptz_delete_set_tip), "", getString(R.string.ptz_delete),
                    getString(R.string.cancel))
                    .setCustomView(v)
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            try {
                                // On a parse failure this handler returns true, while a sent
                                // command returns false.
                                int preset = Integer.parseInt(et_input_preset.getEditableText().toString());
                                getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_PRESET_DEL, preset, new CwPanelDeviceHelper.EasyResponse() {
                                    @Override
                                    public void onResp(boolean result, String msg) {
                                        if (result) {
                                            Toast.makeText(P2pRealplayGunBallActivity.this, getString(R.string.ptz_predel_success), Toast.LENGTH_SHORT).show();
                                            PrePointTools.PrePointBean prePoint = PrePointTools.get(mMainDevice, preset);
                                            if (prePoint != null) {
                                                boolean isSave = PrePointTools.remove(mMainDevice, prePoint);
                                                if (isSave) {
                                                    ImageView imageView = getPrePointImageView(preset);
                                                    setPresetPreviewFile(imageView, null);
                                                }
                                            }
                                        } else {
                                            Toast.makeText(P2pRealplayGunBallActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                return true;
                            }
                            return false;
                        }
                    });
        }
    }

    /**
     * This maps preset numbers to preview slots. The senior layout has six slots (presets 1 to 6)
     * and the other layout has five (1 to 5). Any other number returns null.
     */
    private ImageView getPrePointImageView(int preset) {
        if (supportSeniorSet) {
            switch (preset) {
                case 1:
                    return btnPresetZero;
                case 2:
                    return btnPresetOne;
                case 3:
                    return btnPresetTwo;
                case 4:
                    return btnPresetThree;
                case 5:
                    return btnPresetFour;
                case 6:
                    return btnPresetFive;
            }
        } else {
            if (preset == 1) {
                return btnPreset0;
            } else if (preset == 2) {
                return btnPreset1;
            } else if (preset == 3) {
                return btnPreset2;
            } else if (preset == 4) {
                return btnPreset3;
            } else if (preset == 5) {
                return btnPreset4;
            }
        }

        return null;
    }

    public void setPresetPreviewFile(ImageView imageView, PrePointTools.PrePointBean prePoint) {
        // A placeholder is shown when there is no record, the path is empty, or the file is not a
        // readable bitmap. imageView itself must be non-null.
        if (prePoint == null || TextUtils.isEmpty(prePoint.picPath) || !HeadBitmapUtil.isBitmapOk(prePoint.picPath)) {
            imageView.setImageResource(R.drawable.ptz_preset_placeholer);
        } else {
            imageView.setImageBitmap(ImageUtils.getBitmap(prePoint.picPath));
        }
    }

    private void ptzOperation() {
        // Capabilities are substring matches on one string, so any token that merely contains a
        // name also sets its flag. gunBallCAllCaps must be non-null before this runs.
        supportAllCtrl = gunBallCAllCaps.contains("ptz_all_ctrl");
        supportPtzCtrl = gunBallCAllCaps.contains("ptz_control");
        supportDirection3D = gunBallCAllCaps.contains("positioning_3d");
        supportScale = gunBallCAllCaps.contains("ptz_zoom");
        supportFocus = gunBallCAllCaps.contains("ptz_focus");
        supportSpeed = gunBallCAllCaps.contains("cat_manual_set_ptz_speed");
        supportSeniorSet = gunBallCAllCaps.contains("af_protocol_4");
        supportWiper = mMainDevice.wiper;
        supportDfog = mMainDevice.dfog;
        supportPreset = true;
        supportLenCover = gunBallCAllCaps.contains("privacy_protection");
        supportLowPower = gunBallCAllCaps.contains("low_power_support");

        supportAf5 = gunBallCAllCaps.contains("af_protocol_5");
        supportCruise = gunBallCAllCaps.contains("ptz_cruise");
        supportScan = gunBallCAllCaps.contains("ptz_ab_scan");

        // This runs after every flag is set and before the tabs are built.
        filterateNotSupport();

        ptzTabBar.removeAllTabs();
        // tabArray must hold at least as many entries as tabTitleArray. Every title gets a Tab
        // object, but only some of them are added below.
        for (int i = 0; i < tabTitleArray.length; i++) {
            TabLayout.Tab tab = ptzTabBar.newTab();
            tab.setText(tabTitleArray[i]);
            tabArray[i] = tab;
        }

        // Each call adds another listener, so calling this method twice makes showTabContent run
        // twice per selection.
        ptzTabBar.addOnTabSelectedListener(new OnTabSelectedSimpleListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTabContent(tab);
            }
        });

        // The PTZ panel appears only when both the all-control and the PTZ-control tokens are
        // present. The senior set gets three tabs and every other device gets the first two.
        if (supportAllCtrl && supportPtzCtrl) {
            ptzAllFunction.setVisibility(View.VISIBLE);
            if (supportSeniorSet) {
                ptzTabBar.addTab(tabArray[0]);
                ptzTabBar.addTab(tabArray[1]);
                ptzTabBar.addTab(tabArray[2]);
            } else if (supportAf5) {
                ptzTabBar.addTab(tabArray[0]);
                ptzTabBar.addTab(tabArray[1]);
            } else {
                ptzTabBar.addTab(tabArray[0]);
                ptzTabBar.addTab(tabArray[1]);
            }
            ptzTabBar.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            ptzAllFunction.setVisibility(View.GONE);
        }

        // Preset thumbnails load last, after the preview views have been chosen by the senior-set
        // flag.
        getPrePointPic();
    }

    private void disPlayProprety() {
        // Zero shows the closed icon, and any other value shows the open one.
        if (mMainDevice.trackHumanSwitch == 0) {
            scene2IvHumanTrack.setBackgroundResource(R.drawable.huma_track_close);
        } else {
            scene2IvHumanTrack.setBackgroundResource(R.drawable.huma_track_open);
        }

        // Mode 0 is shown as ball mode and any other value as gun-ball mode.
        if (mMainDevice.gunballTrackMode == 0) {
            scene2IvGunball.setBackgroundResource(R.drawable.ball_track_open);
            scene2TvGunball.setText(getResources().getString(R.string.ball_mode));
        } else {
            scene2IvGunball.setBackgroundResource(R.drawable.gunball_track_open);
            scene2TvGunball.setText(getResources().getString(R.string.gun_ball_mode));
        }

        // The speed row is hidden only when speed control is supported and the device reports -1.
        // Otherwise the slider tops out at 10 for the senior set and at 5 for other devices.
        if (supportSpeed && mMainDevice.ptzSpeed == -1) {
            llDirectSpeech.setVisibility(View.GONE);
        } else {
            if (supportSeniorSet) {
                sbSpeed.getConfigBuilder().max(10).build();
            } else {
                sbSpeed.getConfigBuilder().max(5).build();
            }
            // Any other negative speed shows a default of 3 and leaves cloudSpeedValue unchanged.
            // Only a real device value is copied into it.
            if (mMainDevice.ptzSpeed < 0) {
                sbSpeed.setProgress(3);
                tvSpeedValue.setText("3");
            } else {
                int progress = mMainDevice.ptzSpeed;
                cloudSpeedValue = progress;
                sbSpeed.setProgress(progress);
                tvSpeedValue.setText("" + progress);
            }
        }

        // Only lens-cover state 1 changes the icon. Any other state keeps the layout's default.
        if (!supportLenCover) {
            llLenCover.setVisibility(View.GONE);
        } else if (mMainDevice.lensCover == 1) {
            ivLenCover.setBackgroundResource(R.drawable.cover_on);
        }

        if (mMainDevice.devType == 2) {
            if (support4G) {
                if (mMainDevice.electricity >= 0) {
                    // The power level is hidden only when both "aov_support" and "aor_support" are
                    // present. If either token is missing and the charge is non-negative, the
                    // level is shown.
                    if (!gunBallCAllCaps.contains("aov_support")||!gunBallCAllCaps.contains("aor_support")) {
                        if (mMainDevice.playerView != null) {
                            mMainDevice.playerView.showPowerLevel(true);
                        }
                    }else {
                        if (mMainDevice.playerView != null) {
                            mMainDevice.playerView.showPowerLevel(false);
                        }
                    }

                } else {
                    if (mMainDevice.playerView != null) {
                        mMainDevice.playerView.showPowerLevel(false);
                    }
                }
            }
        } else {
            // The low-power row is used only for device types other than 2, and only state 1
            // switches the icon on.
            if (!supportLowPower) {
                llLowPower.setVisibility(View.GONE);
            } else if (mMainDevice.weakLightSwitch == 1) {
                ivLowPower.setBackgroundResource(R.drawable.power_on);
            }
        }
    }

    private boolean hasPowerLevelAbility(DeviceManager.Device device) {
        // As on opening, the device's in-memory caps, which the Ali property callback fills from
        // ExtraCapabilities, win, and the stored preferences are read only while those are empty.
        if (TextUtils.isEmpty(device.gunBallCaps)) {
            gunBallCAllCaps = DevicePreferences.getString(this, device.uid, "GunBallAllCaps");
        } else {
            gunBallCAllCaps = device.gunBallCaps;
        }

        // This is a plain substring test: any caps text containing "device_power_display" counts
        // as having the ability, and null or empty caps give false.
        return !TextUtils.isEmpty(gunBallCAllCaps) && gunBallCAllCaps.contains("device_power_display");
    }

    private void showTabContent(TabLayout.Tab tab) {

        // Hide all three panels first so exactly one is visible after the switch. A position other
        // than 0, 1 or 2 leaves all three hidden.
        ptzCtrlLayout.setVisibility(View.GONE);
        prePointLayout.setVisibility(View.GONE);
        advanceConfigLayout.setVisibility(View.GONE);

        if (tab.getPosition() == 0) {
            ptzCtrlLayout.setVisibility(View.VISIBLE);
            //因为低功耗、镜头盖布局都在对应的界面里。所以tab发生变化的时候，除了控制view的显示隐藏，
            // 还需要注意在不同tab界面的填充
            if (supportLenCover) {
                llLenCover.setVisibility(View.VISIBLE);
                // The lens cover and low power icons are redrawn from the device fields each time
                // tab 0 is shown, since the property callback may have changed them meanwhile. A
                // value of 1 draws the on image, anything else the off image.
                if (mMainDevice.lensCover == 1) {
                    ivLenCover.setBackgroundResource(R.drawable.cover_on);
                } else {
                    ivLenCover.setBackgroundResource(R.drawable.cover_off);
                }
            } else {
                llLenCover.setVisibility(View.GONE);
            }

            if (supportLowPower) {
                llLowPower.setVisibility(View.VISIBLE);
                if (mMainDevice.weakLightSwitch == 1) {
                    ivLowPower.setBackgroundResource(R.drawable.power_on);
                } else {
                    ivLowPower.setBackgroundResource(R.drawable.power_off);
                }
            } else {
                llLowPower.setVisibility(View.GONE);
            }

        } else if (tab.getPosition() == 1) {
            // Tabs 1 and 2 hide the lens cover and low power rows, which tab 0 may have made
            // visible.
            if (llLowPower.getVisibility() == View.VISIBLE) {
                llLowPower.setVisibility(View.GONE);
            }
            if (llLenCover.getVisibility() == View.VISIBLE) {
                llLenCover.setVisibility(View.GONE);
            }
            prePointLayout.setVisibility(View.VISIBLE);
        } else if (tab.getPosition() == 2) {
            if (llLowPower.getVisibility() == View.VISIBLE) {
                llLowPower.setVisibility(View.GONE);
            }
            if (llLenCover.getVisibility() == View.VISIBLE) {
                llLenCover.setVisibility(View.GONE);
            }
            llLowPower.setVisibility(View.GONE);
            llLenCover.setVisibility(View.GONE);
            advanceConfigLayout.setVisibility(View.VISIBLE);

        }

    }




    private void getPrePointPic() {
        PrePointTools.PrePointBean preset1 = PrePointTools.get(mMainDevice, 1);
        PrePointTools.PrePointBean preset2 = PrePointTools.get(mMainDevice, 2);
        PrePointTools.PrePointBean preset3 = PrePointTools.get(mMainDevice, 3);
        PrePointTools.PrePointBean preset4 = PrePointTools.get(mMainDevice, 4);
        PrePointTools.PrePointBean preset5 = PrePointTools.get(mMainDevice, 5);
        // Senior-set devices show six presets, others five. Preset numbers start at 1 while button
        // names start at zero, so preset n lands on the (n-1)th button: preset 3 goes to
        // btnPresetTwo or btnPreset2.
        if (supportSeniorSet){
            PrePointTools.PrePointBean preset6 = PrePointTools.get(mMainDevice, 6);
            setPresetPreviewFile(btnPresetZero, preset1);
            setPresetPreviewFile(btnPresetOne, preset2);
            setPresetPreviewFile(btnPresetTwo, preset3);
            setPresetPreviewFile(btnPresetThree, preset4);
            setPresetPreviewFile(btnPresetFour, preset5);
            setPresetPreviewFile(btnPresetFive, preset6);
        } else {
            setPresetPreviewFile(btnPreset0, preset1);
            setPresetPreviewFile(btnPreset1, preset2);
            setPresetPreviewFile(btnPreset2, preset3);
            setPresetPreviewFile(btnPreset3, preset4);
            setPresetPreviewFile(btnPreset4, preset5);
        }
    }


    /**根据优先级过滤出UI界面该如何显示
     */
    private void filterateNotSupport(){
        Log.d("P2pRealplayGunBall", "filterateNotSupport:=");
        // Reset every optional view first so the branches below only turn on what the device
        // supports. Calling this again after the flags change starts from the same state.
        presetLayout.setVisibility(View.GONE);
        afFourPresetLayout.setVisibility(View.GONE);
        afFivePresetLayout.setVisibility(View.GONE);
        advanceConfigLayout.setVisibility(View.GONE);
        llTracking.setVisibility(View.GONE);
        llCruise.setVisibility(View.GONE);
        llScanning.setVisibility(View.GONE);
        tvAddPrePoint.setVisibility(View.GONE);
        tvAf5Set.setVisibility(View.GONE);
        tvAf5CuriseSet.setVisibility(View.GONE);
        tvAf5ScanSet.setVisibility(View.GONE);
        llPeizhi.setVisibility(View.GONE);
        llXunhang.setVisibility(View.GONE);
        llSaomiao.setVisibility(View.GONE);

        // The preset and zoom area is decided only when both flags are set. Otherwise every layout
        // hidden above stays hidden, and the zoom layout keeps whatever state it already had.
        if (supportAllCtrl && supportPtzCtrl) {
            if (!supportScale){
                clLiveZoomLayout.setClickable(false);
            }
            // INVISIBLE rather than GONE keeps the zoom area's space in the layout. It is hidden
            // only when neither scale nor focus is supported.
            if (!supportScale && !supportFocus) {
                clLiveZoomLayout.setVisibility(View.INVISIBLE);
            } else {
                clLiveZoomLayout.setVisibility(View.VISIBLE);
            }

            // Priority order: the senior-set layout wins over af5, and af5 wins over the plain
            // preset layout, so a device reporting several of these shows only one.
            if (supportSeniorSet){
                afFourPresetLayout.setVisibility(View.VISIBLE);
                advanceConfigLayout.setVisibility(View.VISIBLE);
                ptzSeniorControl.setSelectedIndex(0);
                llTracking.setVisibility(View.VISIBLE);
                llCruise.setVisibility(View.GONE);
                llScanning.setVisibility(View.GONE);

                // The wiper and defog icons are only ever hidden here and never made visible
                // again, so their visible state otherwise comes from the layout.
                if (!supportWiper) {
                    ivWiper.setVisibility(View.GONE);
                }
                if (!supportDfog) {
                    ivDfog.setVisibility(View.GONE);
                }
            } else if(supportAf5){
                afFivePresetLayout.setVisibility(View.VISIBLE);
                tvAf5Set.setVisibility(View.VISIBLE);
                tvAddPrePoint.setVisibility(View.VISIBLE);
                if (supportCruise){
                    tvAf5CuriseSet.setVisibility(View.VISIBLE);
                } else {
                    tvAf5CuriseSet.setVisibility(View.GONE);
                }
                if (supportScan){
                    tvAf5ScanSet.setVisibility(View.VISIBLE);
                } else {
                    tvAf5ScanSet.setVisibility(View.GONE);
                }

            } else {
                presetLayout.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * 获取设备属性，并检查固件升级
     */
    private void getIpcProperties() {
        // devType 2 talks to the device over a private data channel; every other type goes through
        // the panel helper.
        if (mMainDevice.devType == 2) {
            // Stop the previous channel before replacing the reference, so the old one is not left
            // running without a handle.
            if (ipcDataChannel != null) {
                stopConnect();
            }
            ipcDataChannel = new DataChannel();
            ipcDataChannel.setMetaData(mMainDevice.uid, mMainDevice.duser, mMainDevice.dpwd, 0, 3, 2);
            ipcDataChannel.setDataChannelListener(new DataChannelListener() {
                @Override
                protected void onIOCtrlByManu(byte[] data) {
                    // The received bytes are copied before the native uncompress. A null result
                    // from uncompress drops the message without parsing.
                    byte[] decode = Arrays.copyOf(data, data.length);
                    byte[] uncompress = PrivateProtocolUtil.Define.jniZLib.zLibUncompress(decode);
                    if (uncompress != null) {
                        P2pRealplayGunBallActivity.this.parseIOCtrlByManu(mMainDevice, uncompress);
                    }
                }

                @Override
                public void onConnected(int mode, String ip, int port) {
                    Log.d("onConnected", "onConnected ip:" + ip + ",port:" + port + ",mod:" + mode);
                }

                @Override
                public void onAuthorized(int result) {
                    // Both the firmware version request and the property request are sent from
                    // this callback, after the channel has reported its authorization result.
                    mOnAuthorized = result;
                    // 获取设备固件版本
                    ipcDataChannel.getFirmwareVersion();

                    // 获取设备属性
                    ReqGetProperty reqGetProperty = new ReqGetProperty();
                    // The request carries an empty property name. Its JSON is compressed before
                    // sending, matching the uncompress applied to incoming manufacturer data.
                    reqGetProperty.setGetProperty("");
                    String resString = JSON.toJSONString(reqGetProperty);
                    byte[] compress = PrivateProtocolUtil.Define.jniZLib.zLibCompress(resString.getBytes(), 1);
                    ipcDataChannel.sendManuData(compress);

                }

                @Override
                public void onDisconnected(int reason) {
                    Log.d("onDisconnected", "onDisconnected errcode:" + reason);
                }

                @Override
                protected void onFirmwareVersionRsp(String version) {
                    super.onFirmwareVersionRsp(version);
                    // The update check runs only when the version text parses into a bean and the
                    // device is still devType 2.
                    ltOtaBeanReq = JSON.parseObject(version, LTOtaBeanReq.class);
                    if (mMainDevice.devType == 2) {

                        if (ltOtaBeanReq != null) {
                            checkFirewareUpdate(mMainDevice);
                        }
                    }

                }

                @Override
                protected void onUserCountRsp(int userCount, int connCount) {
                    super.onUserCountRsp(userCount, connCount);
                }
            });
            // Preset state is shown right after start, before any reply arrives, so it reflects
            // preset data already held on the device object.
            ipcDataChannel.start();
            // 设置预置点信息
            showPresetListState1(mMainDevice);

        } else {
            helper = mCurrentHelper.get(mMainDevice.uid);
            if (helper == null) {
                helper = new CwPanelDeviceHelper(P2PApplication.getInstance(), mMainDevice.uid);
                mCurrentHelper.put(mMainDevice.uid, helper);
                Log.d("P2pRealplayGunBall", "UpdateParams: 内存中没有，重新创建！");
            }

            //注册
            helper.RegisterEvents();
            // Properties are fetched off the main thread, on the shared executor.
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    helper.getProperties(new IPanelCallback() {
                        @Override
                        public void onComplete(boolean success, Object object) {
                            // 能力集
                            Object extraCaps = JSONPath.eval(object, "$.data.ExtraCapabilities");
                            // Each property below is optional: fastjson's JSONPath returns null
                            // for a missing path, and a null leaves the device's previous value
                            // untouched.
                            if (extraCaps != null) {
                                mMainDevice.gunBallCaps=extraCaps.toString();
                            }

                            // TF卡状态
                            Object storageStatusObj = JSONPath.eval(object, "$.data.StorageStatus.value");

                            if (storageStatusObj != null) {
                                String storageStatus = storageStatusObj.toString();
                                // Integer.parseInt throws NumberFormatException on non-numeric
                                // text, which stops this callback before the remaining properties
                                // are read.
                                int value = Integer.parseInt(storageStatus);
                                mMainDevice.tfStatus = value;
                            }

                            // 获取时区
                            Object timeZoneObj = JSONPath.eval(object, "$.data.TimeZone.value");
                            if (timeZoneObj != null) {
                                mMainDevice.timeZone = Integer.parseInt(timeZoneObj.toString());
                            }

                            // 获取云台状态
                            Object ptzStatusObj = JSONPath.eval(object, "$.data.PtzCalibrationStatus.value");

                            if (ptzStatusObj != null) {
                                String ptzStatus = ptzStatusObj.toString();
                                int value = Integer.parseInt(ptzStatus);
                                mMainDevice.ptzCalibration = value;
                            }

                            // 获取预置点信息
                            Object presetListObj = JSONPath.eval(object, "$.data.PresetList.value");
                            // The field keeps the last preset list received, so a response without
                            // PresetList still shows the earlier list below.
                            if (presetListObj != null) {
                                mMainDevice.setPrePointList(presetListObj);
                                prePointList = presetListObj;
                            }

                            // 获取追踪状态
                            Object trackHumanObj = JSONPath.eval(object, "$.data.TrackHumanSwitch.value");
                            if (trackHumanObj != null) {
                                int isTrackHumanOpen = Integer.parseInt(trackHumanObj.toString());
                                mMainDevice.trackHumanSwitch = isTrackHumanOpen;
                            }

                            // 获取追踪模式
                            Object trackModeObj = JSONPath.eval(object, "$.data.gunball_track_mode.value");
                            if (trackModeObj != null) {
                                int trackMode = Integer.parseInt(trackModeObj.toString());
                                mMainDevice.gunballTrackMode = trackMode;
                            }

                            // 获取高级ptz功能,判断是否有ptzRestore
                            Object advanceFunctionObj = JSONPath.eval(object, "$.data.PTZAdvancefunctions.value");
                            if (advanceFunctionObj != null) {
                                boolean supportPtzRestore = advanceFunctionObj.toString().contains("PtzRestore");
                                // ptzRestore is only ever set to true here; a later response
                                // without PtzRestore does not clear it.
                                if (supportPtzRestore) {
                                    mMainDevice.ptzRestore = true;
                                }
                            }

                            // 获取补光灯状态
                            Object bdgObj = JSONPath.eval(object, "$.data.pilotPowerLight.value");
                            if (bdgObj != null) {
                                int bdq = Integer.parseInt(bdgObj.toString());
                                mMainDevice.pilotPowerLight = bdq;
                            }

                            // 巡航
                            Object gunball_CruisesObj = JSONPath.eval(object, "$.data.AdvancePtzState.value.CruisesSwitch");
                            if (gunball_CruisesObj != null) {
                                int cruisesSwitch = Integer.parseInt(gunball_CruisesObj.toString());
                                mMainDevice.cruisesSwitch = cruisesSwitch;
                            }

                            //跟踪
                            Object trackingObj = JSONPath.eval(object, "$.data.AdvancePtzState.value.PdTracking");
                            if (trackingObj != null) {
                                int pdTracking = Integer.parseInt(trackingObj.toString());
                                mMainDevice.pdTracking = pdTracking;
                            }

                            // 区域扫描
                            Object gunball_AreaScanningObj = JSONPath.eval(object, "$.data.AdvancePtzState.value.AreaScanning");
                            if (gunball_AreaScanningObj != null) {
                                int areaScanning = Integer.parseInt(gunball_AreaScanningObj.toString());
                                mMainDevice.areaScanning = areaScanning;
                            }

                            // 看守位
                            Object gunball_GuardPositionObj = JSONPath.eval(object, "$.data.AdvancePtzState.value.GuardPosition");
                            if (gunball_GuardPositionObj != null) {
                                int guardPosition = Integer.parseInt(gunball_GuardPositionObj.toString());
                                mMainDevice.guardPosition = guardPosition;
                            }


                            // 外部感应数据、温湿度数据
                            Object sensorObj = JSONPath.eval(object, "$.data.ExternalSensorState.value");
                            if (sensorObj != null) {
                                String sensor = sensorObj.toString();
                            }

                            Object temperatureAndhumidityObj = JSONPath.eval(object, "$.data.ExternalSensorState.value.TempHumidity");
                            if (temperatureAndhumidityObj != null) {
                                String temperatureAndhumidity = temperatureAndhumidityObj.toString();
                                mMainDevice.tempHumidity = Integer.parseInt(temperatureAndhumidity);
                            }
                            Object vocObj = JSONPath.eval(object, "$.data.ExternalSensorState.value.voc");
                            if (vocObj != null) {
                                String voc = vocObj.toString();
                                mMainDevice.voc = Integer.parseInt(voc);
                            }

                            // 是否是监听模式
                            Object listenOnlyObj = JSONPath.eval(object, "$.data.VoiceIntercomType.value");
                            if (listenOnlyObj != null) {
                                int listenOnly = Integer.parseInt(listenOnlyObj.toString());
                                mMainDevice.voiceIntercomType = listenOnly;
                            }
                            // 获取设备电量
                            Object deviceElectricityObj = JSONPath.eval(object, "$.data.DevicePower.value");

                            if (deviceElectricityObj != null) {
                                int electricity = Integer.parseInt(deviceElectricityObj.toString());
                                mMainDevice.electricity = electricity;
                            }

                            // 获取镜头盖状态
                            Object lenCoverObj = JSONPath.eval(object, "$.data.LensCover.value");
                            if (lenCoverObj != null) {
                                int lensCoverStatus = Integer.parseInt(lenCoverObj.toString());
                                mMainDevice.lensCover = lensCoverStatus;
                            }

                            // 获取低功耗状态
                            Object weakLightSwitchObj = JSONPath.eval(object, "$.data.WeakLightSwitch.value");
                            if (weakLightSwitchObj != null) {
                                int weakLightSwitch = Integer.parseInt(weakLightSwitchObj.toString());
                                mMainDevice.weakLightSwitch = weakLightSwitch;
                            }

                            // 获取速度
                            Object ptzSpeedObj = JSONPath.eval(object, "$.data.PtzStepInterval.value");
                            if (ptzSpeedObj != null) {
                                int ptzSpeed = Integer.parseInt(ptzSpeedObj.toString());
                                mMainDevice.ptzSpeed = ptzSpeed;
                            }

                            // 获取SN号
                            Object snObj = JSONPath.eval(object, "$.data.SN.value");
                            if (snObj != null) {
                                String sn = snObj.toString();
                                // An SN equal to the device username is treated as no serial
                                // number and stored as an empty string.
                                if (sn.equals(mMainDevice.username)) {
                                    mMainDevice.serialNum = "";
                                } else {
                                    mMainDevice.serialNum = sn;
                                }
                            }

                            // 获取model
                            Object modelObj = JSONPath.eval(object, "$.data.Model.value");
                            if (modelObj != null) {
                                String model = modelObj.toString();
                                mMainDevice.devModel = model;

                            }

                            //不支持云台复位时，隐藏云台控制
                            if (!mMainDevice.ptzRestore) {
                                if (clCloudView != null) {
                                    clCloudView.setVisibility(View.INVISIBLE);
                                }
                            }

                            if (prePointList != null) {
                                showAliPresetListState(prePointList);
                            }

                            // Display and the firmware check come last so they see every field
                            // stored above.
                            disPlayProprety();


                            checkFirewareUpdate(mMainDevice);
                        }
                        });

                }
            });


        }

    }

    /**
     * Leaves talk switched off. A new intercom is built, isTalkState is cleared and both talk
     * buttons are hidden.
     */
    private void showSetView() {
        initLiveTalk();
        resetTalkPhoneState();

        isTalkState = false;
        showPlayerMuteState();
        unInitSpeech();
        btnLiveTalk.setVisibility(View.GONE);
        btnLiveTalkPhone.setVisibility(View.GONE);
    }

    private void showAliPresetListState(Object data) {
        // Cleared first, so null data leaves an empty list. The adapter is only given new data
        // when data is non-null.
        mPrePointBeans.clear();
        if (data != null) {
            try {
                JSONArray ja = new JSONArray(data.toString());
                for (int i = 0; i < ja.length(); i++) {
                    PrePointBean mPrePointBean = new PrePointBean();
                    JSONObject jo = (JSONObject) ja.get(i);
                    int presetNum = jo.getInt("PresetNum");
                    mPrePointBean.setPrePointValue(presetNum);
                    String presetName = jo.getString("PresetName");
                    mPrePointBean.setName(presetName);
                    mPrePointBean.setCheck(false);

                    // IsHome is optional. If it is missing, the bean keeps its default home value
                    // and is still added.
                    try {
                        int isHome = jo.getInt("IsHome");
                        LogUtils.dTag("P2pRealplayGunBall", "presetNum:" + presetNum + ",presetName:" + presetName + ",isHome:" + isHome);
                        mPrePointBean.setHomePoint(isHome);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mPrePointBeans.add(mPrePointBean);

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A preset's picture is the file named "<PresetNum>.jpg" in the device's preset
            // picture folder. For example, preset 3 matches "3.jpg".
            for (int i = 0; i < mPrePointBeans.size(); i++) {
                PrePointBean bean = mPrePointBeans.get(i);
                bean.setIotId(mMainDevice.uid);
                File fileDir = new File(DCIM_Util.getPrePointPicPathDir(mMainDevice.uid));
                if (fileDir.exists()) {
                    List<File> files = FileUtils.listFilesInDir(fileDir.getAbsolutePath());
                    for (int j = 0; j < files.size(); j++) {
                        File file = files.get(j);
                        String picFileName = bean.getPrePointValue() + ".jpg";
                        if (file.getName().equals(picFileName)) {
                            bean.setPicPath(file.getAbsolutePath());
                        }
                    }
                }
            }

            prePointAdapter.setData(mPrePointBeans);
        }
    }

    private void showPresetListState(Object lt_list, DeviceManager.Device mDevice) {
        // Without a live list, the cached "lt_prepoint" JSON is used, but only if it holds a
        // PresetList.
        mPrePointBeans.clear();

        if (lt_list != null) {
            commonLtPresetPoint(lt_list, mDevice);
        } else {
            String lt_prepoint = DevicePreferences.getString(this, mDevice.uid, "lt_prepoint");
            if (!TextUtils.isEmpty(lt_prepoint) && lt_prepoint.contains("PresetList")) {
                commonLtPresetPoint(JSONPath.eval(lt_prepoint, "$.PresetList"), mDevice);
            }
        }
    }


    public void addPointAf5() {
        if (mPrePointBeans.size() >= 16) {
            Toast.makeText(this, "最多只能添加16个预置点,请先删除部分预置点后重试！", Toast.LENGTH_SHORT).show();
        }
        try {
            // lowest free preset number from 1 to 16, 0 if all are taken
            int unSetPrePointValue = (mPrePointBeans.isEmpty() ? 1 : 0);
            if (!mPrePointBeans.isEmpty()) {
                // With presets 1, 2 and 4 present this picks 3. If all of 1 to 16 are taken it
                // stays 0.
                for (int i = 1; i <= 16; i++) {
                    boolean isExist = false;
                    for (int j = 0; j < mPrePointBeans.size(); j++) {
                        int prePointValue = mPrePointBeans.get(j).getPrePointValue();
                        if (i == prePointValue) {
                            isExist = true;
                        }
                    }
                    if (!isExist) {
                        unSetPrePointValue = i;
                        break;
                    }
                }
            }

            if (unSetPrePointValue != 0) {
                try {
                    final PrePointBean bean = new PrePointBean();
                    bean.setPrePointValue(unSetPrePointValue);
                    bean.setIotId(mMainDevice.uid);
                    bean.setName(getString(R.string.preset) + unSetPrePointValue);
                    boolean fileDir = FileUtils.createOrExistsDir(DCIM_Util.getPrePointPicPathDir(bean.getIotId()));
                    LogUtils.dTag("P2pRealplayGunBall", "fileDir:" + fileDir);
                    if (fileDir) {
                        String nowPrePointPicFilePath = DCIM_Util.getNowPrePointPicFilePath(bean.getIotId(), bean.getPrePointValue());
                        // Any old picture under this preset number is removed first, so a stale
                        // snapshot from an earlier preset with the same number is not shown.
                        if (FileUtils.isFileExists(nowPrePointPicFilePath)) {
                            FileUtils.delete(nowPrePointPicFilePath);
                        }

                        // devType 1 takes a snapshot from chn0.player; other types take the
                        // current frame from the GlnkPlayer.
                        if (mMainDevice.devType == 1) {
                            if (chn0.player != null) {
                                Bitmap bitmap = chn0.player.snapShot();
                                if (bitmap != null) {
                                    ExtraFunc.SaveBitmapToImage_(bitmap, nowPrePointPicFilePath, nowPrePointPicFilePath, null);
                                }
                            }
                        } else {
                            if (mBallGlnkPlayer != null) {
                                Bitmap frame = mBallGlnkPlayer.getFrame();
                                if (frame != null) {
                                    ExtraFunc.SaveBitmapToImage_(frame, nowPrePointPicFilePath, nowPrePointPicFilePath, null);
                                }
                            }
                        }
                        // The path is set whenever the directory exists, even if no frame was
                        // saved because the player or bitmap was null.
                        bean.setPicPath(nowPrePointPicFilePath);
                    }

                    if (mMainDevice.devType == 1) {
                        setPrePoint(mMainDevice.uid, new PanelDevice(mMainDevice.uid), bean);
                    } else {
                        // 101 is the same ActionType that setPrePoint sends.
                        setPrePointLt(mMainDevice.uid, 101, bean);
                    }

                    // The bean is shown right away without waiting for the device. A failed set
                    // only shows a toast and leaves the bean in the list.
                    mPrePointBeans.add(bean);
                    prePointAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Reached when numbers 1 to 16 are all in use.
                Toast.makeText(this, getString(R.string.ptz_af5_no_pre), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            ToastUtil.showShort(getString(R.string.ptz_af5_add_exception) + e.getLocalizedMessage());
        }
    }

    /**
     * Returns a new list of checked beans in display order. The field of the same name is not
     * changed.
     */
    private ArrayList<PrePointBean> getSelectDeletePrePoints() {
        ArrayList<PrePointBean> selectDeletePrePoints = new ArrayList<>();

        ArrayList<PrePointBean> mData = mPrePointBeans;
        for (int i = 0; i < mData.size(); i++) {
            PrePointBean prePointBean = mData.get(i);
            if (prePointBean.isCheck()) {
                selectDeletePrePoints.add(prePointBean);
                LogUtils.dTag("P2pRealplayGunBall", "预置点选择了：" + prePointBean);
            }
        }
        return selectDeletePrePoints;
    }


    /**
     * true puts every item in edit mode. false leaves edit mode and clears all checks, so a later
     * selection starts empty.
     */
    private void showPointEditMenuBar(boolean showDelete) {
        llAf5Set.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the row's space in the layout.
        llPeizhi.setVisibility(showDelete ? View.VISIBLE : View.INVISIBLE);

        ArrayList<PrePointBean> mData = mPrePointBeans;
        if (showDelete) {
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setEditMode(true);
            }
        } else {
            for (int i = 0; i < mData.size(); i++) {
                PrePointBean prePointBean = mData.get(i);
                prePointBean.setEditMode(false);
                prePointBean.setCheck(false);
            }
        }
        prePointAdapter.notifyDataSetChanged();

    }

    private void setPrePointLt(String iotId, int value, PrePointBean bean) {
        CommonDeviceHelper deviceHelper = getDeviceHelper(mMainDevice);
        deviceHelper.ptzAdvancedControlSetPrepoint(value, bean, (success, data) -> {
            if (success) {
                bean.setIotId(iotId);
                prePointAdapter.notifyDataSetChanged();
                ToastUtil.showShort(getString(R.string.ptz_af5_set_pre_success));
            } else {
                ToastUtil.showShort(getString(R.string.ptz_af5_set_pre_fail));
            }
        });
    }

    public void callPrePointLt(int actionType, int step) {
        CommonDeviceHelper deviceHelper = getDeviceHelper(mMainDevice);
        deviceHelper.ptzAdvancedControlCallPrepoint(actionType, step, (success, data) -> {
            if (success) {
                ToastUtil.showShort(getString(R.string.ptz_af5_call_pre_success));
            } else {
                ToastUtil.showShort(getString(R.string.ptz_af5_call_pre_fail));
            }
        });
    }

    public void deletePrePointLt(int actionType, PrePointBean item, int position, int itemCount) {
        CommonDeviceHelper deviceHelper = getDeviceHelper(mMainDevice);
        deviceHelper.ptzAdvancedControlDelPrepoint(actionType, item, (success, data) -> {
            LogUtils.dTag("P2pRealplayGunBall", "success:" + success + ",data:" + data);
            if (!success) {
                LogUtils.dTag("P2pRealplayGunBall", "error:" + data);
                ToastUtil.showShort(getString(R.string.ptz_af5_del_pre_fail));
            } else if (position == itemCount - 1) {
                if (selectDeletePrePoints != null && selectDeletePrePoints.size() > 0) {
                    mPrePointBeans.removeAll(selectDeletePrePoints);
                    prePointAdapter.setData(mPrePointBeans);
                }

                ToastUtil.showShort(getString(R.string.ptz_af5_del_pre_success));
            }
            // Runs after every reply, success or failure, so edit mode ends on the first callback.
            showPointEditMenuBar(false);
        });
    }

    public void setHomePointLt(int type, String duration, PrePointBean bean) {
        CommonDeviceHelper deviceHelper = getDeviceHelper(mMainDevice);
        deviceHelper.ptzAdvancedControlSetHomePrepoint(type, duration, bean, (success, data) -> {
            if (!success) {
                LogUtils.dTag("P2pRealplayGunBall", "error:" + data);
                ToastUtil.showShort(getString(R.string.ptz_af5_set_ks_fail));
            } else {
                ToastUtil.showShort(getString(R.string.ptz_af5_set_ks_success));
                // Passes the same list again so the adapter redraws the home mark.
                prePointAdapter.setData(mPrePointBeans);
            }
            showPointEditMenuBar(false);
        });
    }

    public void deleteHomePointLt(int type) {
        CommonDeviceHelper deviceHelper = getDeviceHelper(mMainDevice);
        deviceHelper.ptzAdvancedControlDelHomePrepoint(type, (success, data) -> {
            if (!success) {
                LogUtils.dTag("P2pRealplayGunBall", "error:" + data);
                ToastUtil.showShort(getString(R.string.ptz_af5_del_ks_fail));
            } else {
                ToastUtil.showShort(getString(R.string.ptz_af5_del_ks_success));
            }
            showPointEditMenuBar(false);
        });
    }

    public void setPrePoint(String iotId, PanelDevice panelDevice, PrePointBean bean) {
        CwInvokeServiceParams params = new CwInvokeServiceParams();
        params.setIdentifier("PTZActionControl");
        params.setIotId(iotId);
        params.addArg("ActionType", 101);
        params.addArg("Step", bean.getPrePointValue());
        params.addArg("Name", bean.getName());
        // If the given device is not initialised, a fresh PanelDevice is initialised and used. If
        // that init fails, nothing is sent and no toast appears.
        if (panelDevice.isInit()) {
            panelDevice.invokeService(params.toJsonString(), (success, data) -> {
                if (success) {
                    bean.setIotId(iotId);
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
                            bean.setIotId(iotId);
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

    public void callPrePoint(String iotId, PanelDevice panelDevice, final int value) {
        CwInvokeServiceParams params = new CwInvokeServiceParams();
        params.setIdentifier("PTZActionControl");
        params.setIotId(iotId);
        params.addArg("ActionType", 102);
        params.addArg("Step", value);

        if (panelDevice.isInit()) {
            panelDevice.invokeService(params.toJsonString(), (success, data) -> {
                if (success) {
                    ToastUtil.showShort(getString(R.string.ptz_af5_call_pre_success));
                } else {
                    ToastUtil.showShort(getString(R.string.ptz_af5_call_pre_fail));
                }
            });
        } else {
            PanelDevice panelDevice2 = new PanelDevice(iotId);
            panelDevice2.init(AppUtils.getApp(), (success, data) -> {
                if (success) {
                    panelDevice2.invokeService(params.toJsonString(), (success1, data1) -> {
                        LogUtils.dTag("P2pRealplayGunBall", "success:" + success1 + ",data:" + data1);
                        if (success1) {
                            ToastUtil.showShort(getString(R.string.ptz_af5_call_pre_success));
                        } else {
                            ToastUtil.showShort(getString(R.string.ptz_af5_call_pre_fail));
                        }
                    });
                }
            });
        }
    }

    public void deletePrePoint(String iotId, PanelDevice panelDevice, PrePointBean item, int position, int itemCount) {
        CwInvokeServiceParams params2 = new CwInvokeServiceParams();
        params2.setIdentifier("PTZActionControl");
        params2.setIotId(iotId);
        params2.addArg("ActionType", 107);
        params2.addArg("Step", item.getPrePointValue());

        // No isInit check here, so panelDevice must already be initialised.
        panelDevice.invokeService(params2.toJsonString(), (success, data) -> {

            LogUtils.dTag("P2pRealplayGunBall", "success:" + success + ",data:" + data);
            if (!success) {
                // A failed invokeService reply is cast to AError to read its message.
                LogUtils.dTag("P2pRealplayGunBall", "error:" + ((AError) data).getMsg());
                ToastUtil.showShort(getString(R.string.ptz_af5_del_pre_fail));
            } else if (position == itemCount - 1) {
                if (selectDeletePrePoints != null && selectDeletePrePoints.size() > 0) {
                    mPrePointBeans.removeAll(selectDeletePrePoints);
                    prePointAdapter.setData(mPrePointBeans);
                }

                ToastUtil.showShort(getString(R.string.ptz_af5_del_pre_success));
            }
            showPointEditMenuBar(false);
        });
    }

    public void setHomePoint(String iotId, PanelDevice panelDevice, PrePointBean bean, String ks) {
        CwInvokeServiceParams params2 = new CwInvokeServiceParams();
        params2.setIdentifier("PTZActionControl");
        params2.setIotId(iotId);
        params2.addArg("ActionType", 133);
        // A non-numeric or empty ks throws NumberFormatException before any request is sent.
        params2.addArg("duration", Integer.parseInt(ks));
        params2.addArg("Step", bean.getPrePointValue());

        panelDevice.invokeService(params2.toJsonString(), (success, data) -> {
            LogUtils.dTag("P2pRealplayGunBall", "success:" + success + ",data:" + data);
            if (!success) {
                LogUtils.dTag("P2pRealplayGunBall", "error:" + ((AError) data).getMsg());
                ToastUtil.showShort(getString(R.string.ptz_af5_set_ks_fail));
            } else {
                ToastUtil.showShort(getString(R.string.ptz_af5_set_ks_success));
                prePointAdapter.setData(mPrePointBeans);
            }
            showPointEditMenuBar(false);
        });
    }

    public void deleteHomePoint(String iotId, PanelDevice panelDevice) {
        CwInvokeServiceParams params2 = new CwInvokeServiceParams();
        params2.setIdentifier("PTZActionControl");
        params2.setIotId(iotId);
        params2.addArg("ActionType", 134);
        // Step is fixed at 0 because this call names no preset.
        params2.addArg("Step", 0);
        panelDevice.invokeService(params2.toJsonString(), (success, data) -> {
            LogUtils.dTag("P2pRealplayGunBall", "success:" + success + ",data:" + data);
            if (!success) {
                LogUtils.dTag("P2pRealplayGunBall", "error:" + ((AError) data).getMsg());
                ToastUtil.showShort(getString(R.string.ptz_af5_del_ks_fail));
            } else {
                ToastUtil.showShort(getString(R.string.ptz_af5_del_ks_success));
            }
            showPointEditMenuBar(false);
        });
    }

    private void initLiveTalk() {
        // Talk audio is mono 8 kHz G.711A.
        liveIntercom = new LVLiveIntercom(getApplicationContext(), AudioParams.AUDIOPARAM_MONO_8K_G711A);
        liveIntercom.setGainLevel(-1);
        liveIntercom.setLiveIntercomMode(LVLiveIntercomMode.DoubleTalkWithLive);
        // ilvLiveIntercomListener is read at this point, so it must be assigned before
        // initLiveTalk runs.
        liveIntercom.setLiveIntercomListener(ilvLiveIntercomListener);
        liveIntercom.setUseExternalVoiceChange(true, (bytes, len) -> {
            // While the talk button is up, the captured buffer is zeroed in place. The intercom
            // keeps sending, but only silence.
            if (!isTalkBtnDown) {//抬起的时候发空
                System.arraycopy(new byte[bytes.length], 0, bytes, 0, bytes.length);
            }
            return true;
        });
    }


    private void startSpeech() {
        // Drops any start still pending, so taps within the 1000 ms wait start the intercom only
        // once.
        talkWaitHandler.removeCallbacksAndMessages(null);
        talkWaitHandler.postDelayed(() -> {
            // Only devType 1 starts the intercom; for other types the delayed task does nothing.
            if (mMainDevice.devType == 1) {
                tv_content_switch.setText("连接设备中");
                tvFullTalkTips.setText("连接设备中");

                liveIntercom.start(mMainDevice.uid);
                liveIntercom.mute(true);
                liveIntercom.listen(false);

                // The live player is unmuted so device audio stays audible during talk.
                if (chn0.player != null) {
                    chn0.player.mute(false);
                }
                LogUtils.dTag("talk", "liveIntercom start.." + mMainDevice.uid);
            }
        }, 1000);
    }


    /**
     * Puts the talk UI back to its waiting state. Both the portrait and full-screen tips get the
     * same text so the two layouts agree.
     */
    private void stopSpeech() {
        // Passing null to removeCallbacksAndMessages drops every pending callback and message on
        // this handler, so no delayed talk step can run after the stop.
        talkWaitHandler.removeCallbacksAndMessages(null);
        //恢复初始化状态
        tv_content_switch.setText("\u8fde\u63a5\u8bbe\u5907\u4e2d");
        tvFullTalkTips.setText("\u8fde\u63a5\u8bbe\u5907\u4e2d");
        btnLiveTalk.setEnabled(false);
        // Only devType 1 owns liveIntercom. For other types the talk button is turned back on at
        // once instead.
        if (mMainDevice.devType==1){
            liveIntercom.stop();
        }else {
            btnLiveTalk.setEnabled(true);

        }
        //恢复静音按钮
        showPlayerMuteState();

    }


    /**
     * Re-applies the icon from the player's real mute state. Only devType 1 with a non-null chn0
     * is handled; otherwise the icon is left as it is.
     */
    private void showPlayerMuteState() {
        if (mMainDevice.devType == 1) {
            if (chn0 != null) {
                if (chn0.player.isMute()) {
                    mutePlayer();
                } else {
                    unMutePlayer();
                }
            }
        }
    }


    /**
     * The icon always changes, but the player is touched only for devType 1. mute(false) is called
     * only when the player is still muted, so repeat calls do nothing.
     */
    private void unMutePlayer() {
        portrait_ctrl_btn2.setImageResource(R.drawable.btn_sound_enable_icon);
        if (mMainDevice.devType == 1) {
            if (null != chn0 && null != chn0.player && chn0.player.isMute()) {
                chn0.player.mute(false);
            }
        }
    }


    /**
     * Mirror of unMutePlayer: mute(true) is called only when the player is not yet muted.
     */
    private void mutePlayer() {
        portrait_ctrl_btn2.setImageResource(R.drawable.btn_sound_disable_icon);
        if (mMainDevice.devType == 1) {
            if (null != chn0 && null != chn0.player && !chn0.player.isMute()) {
                chn0.player.mute(true);
            }
        }
    }


    private void unInitSpeech() {
        stopSpeech();
    }


    private void initSpeech() {
        // While the system request is open, a tip dialog explains why audio is needed. Every
        // outcome below dismisses it.
        if (!XXPermissions.isGranted(this, Permission.RECORD_AUDIO)) {//判断录音权限
            Dialog dialogPermission = PermissionMaskUtils.showTips(this, Permission.RECORD_AUDIO, getResources().getString(R.string.record_audio_premisson));
            XXPermissions.with(this).permission(Permission.RECORD_AUDIO).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (null != dialogPermission && dialogPermission.isShowing()) {
                        dialogPermission.dismiss();
                    }

                    // all is false when only some of the requested permissions were granted. The
                    // user is then sent to settings instead of starting speech.
                    if (all) {
                        startSpeech();
                    } else {
                        TipDialogs.showQuestionDialog(P2pRealplayGunBallActivity.this, getString(R.string.permission_remind),
                                getString(R.string.need_record_permission),
                                getString(R.string.go_open),
                                (dialog, which) -> {
                                    //跳转到系统设置权限页面
                                    XXPermissions.startPermissionActivity(P2pRealplayGunBallActivity.this, permissions);
                                    dialogPermission.dismiss();
                                },
                                getString(R.string.cancel),
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    dialogPermission.dismiss();
                                    ToastUtil.showShort(getString(R.string.need_record_permission));
                                }
                        );
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    // never means the permission was denied for good, so asking again would not
                    // show a prompt; only the settings page can grant it.
                    if (never) {
                        TipDialogs.showQuestionDialog(P2pRealplayGunBallActivity.this, getString(R.string.permission_remind),
                                getString(R.string.need_record_permission),
                                getString(R.string.go_open),
                                (dialog, which) -> {
                                    //跳转到系统设置权限页面
                                    XXPermissions.startPermissionActivity(P2pRealplayGunBallActivity.this, permissions);
                                    dialogPermission.dismiss();
                                },
                                getString(R.string.cancel),
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    dialogPermission.dismiss();
                                    ToastUtil.showShort(getString(R.string.need_record_permission));
                                }
                        );
                    } else {
                        if (null != dialogPermission && dialogPermission.isShowing()) {
                            dialogPermission.dismiss();
                        }
                    }
                }
            });
        } else {
            startSpeech();
        }
    }


    /**
     * The phone-call mode is cached per device uid. In that mode on isPlatfrom 2, talking and
     * tracking start at once. Otherwise the user holds the button to talk.
     */
    private void showTalkPhoneState() {
        boolean phoneCallState = CacheUtils.getPhoneCallStateByIotId(mMainDevice.uid);
        if (phoneCallState) {
            btnLiveTalkPhone.setVisibility(View.VISIBLE);
            ivTalkSwitchButton.setImageResource(R.drawable.liveview_switch);
            portrait_ctrl_talk.setBackgroundResource(R.drawable.talk_hang_up);
            btnLiveTalk.setVisibility(View.GONE);
            btn_talk_text.setText("通话");
            if (isPlatfrom == 2) {
                startTalking();
                startTracking();
                tv_content_switch.setText("请讲话");
            }
        } else {
            btnLiveTalk.setVisibility(View.VISIBLE);
            ivTalkSwitchButton.setImageResource(R.mipmap.liveview_phone_on);
            portrait_ctrl_talk.setBackgroundResource(R.drawable.btn_voice_b);
            btnLiveTalkPhone.setVisibility(View.GONE);
            btn_talk_text.setText("对讲");
            if (isPlatfrom == 2) {
                tv_content_switch.setText("按住对讲");
            }
        }

        // Keeps the full-screen talk menu in step with the portrait controls.
        showFullScreenTalkMenuState(phoneCallState);


    }


    private void showFullScreenTalkMenuState(boolean phoneCallState) {
        if (phoneCallState) {
            portrait_ctrl_btn5.setImageResource(R.drawable.btn_voice_full);
            portrait_ctrl_btn5.setBottomText(R.string.static_on_the_phone);
        } else {
            portrait_ctrl_btn5.setImageResource(R.drawable.btn_voice_f_w);
            portrait_ctrl_btn5.setBottomText(R.string.btn_talk);
        }
    }

    private void showOnCallState(boolean onCall) {
        if (onCall) {
            btnLiveTalkPhone.setImageLevel(1);
            ivTalkSwitchButton.setImageLevel(2);
        } else {
            btnLiveTalkPhone.setImageLevel(0);
            ivTalkSwitchButton.setImageLevel(1);
            portrait_ctrl_btn5.setBottomText(R.string.btn_talk);
        }
    }


    /**
     * Hides the full-screen talk layout and clears the press state. Unlike showTalkPhoneState, it
     * never starts talking.
     */
    private void resetTalkPhoneState() {
        llLayoutFullTalk.setVisibility(View.GONE);
        boolean phoneCallState = CacheUtils.getPhoneCallStateByIotId(mMainDevice.uid);
        Log.d("P2pRealplayGunBall", "resetTalkPhoneState: 对讲模式=" + phoneCallState);

        if (phoneCallState) {
            portrait_ctrl_talk.setBackgroundResource(R.drawable.talk_hang_up);
        } else {
            portrait_ctrl_talk.setBackgroundResource(R.drawable.btn_voice_b);
        }
        btn_talk_text.setText(phoneCallState ? R.string.static_on_the_phone : R.string.btn_talk);

        // Both values are cleared so a later press starts fresh.
        liveTalkPhoneImgLevel = 0;
        isTalkBtnDown = false;
    }

    /**
     * isTalkState is set when the layout is shown but is not cleared here. Hiding always ends
     * speech through stopSpeech.
     */
    private void showFullTalkView(boolean show) {
        if (show) {
            Log.d("P2pRealplayGunBall", "showFullTalkView:横屏显示对讲");
            llLayoutFullTalk.setVisibility(View.VISIBLE);
            isTalkState = true;
            showFullScreenTalkLayoutState();
        } else {
            Log.d("P2pRealplayGunBall", "showFullTalkView:横屏隐藏对讲");
            llLayoutFullTalk.setVisibility(View.GONE);
            isTalkBtnDown = false;
            stopSpeech();
        }
    }

    private void showFullScreenTalkLayoutState() {
        boolean phoneCallState = CacheUtils.getPhoneCallStateByIotId(mMainDevice.uid);
        showFullScreenTalkMenuState(phoneCallState);
        // In phone-call mode only the phone tip and phone button are visible. On isPlatfrom 2,
        // talking starts as soon as the layout opens.
        if (phoneCallState) {//主动打电话模式
            tvFullTalkTips.setVisibility(View.GONE);
            tvFullTalkTipsPhone.setVisibility(View.VISIBLE);
            ivFullTalkStart.setVisibility(View.GONE);
            ivFullTalkStartPhone.setVisibility(View.VISIBLE);
            ivFullTalkStartPhone.setImageResource(R.mipmap.ic_phone_off);

            if (isPlatfrom == 2) {
                startTalking();
                tvFullTalkTipsPhone.setText("请讲话");
            }
        } else {
            tvFullTalkTips.setVisibility(View.VISIBLE);
            tvFullTalkTipsPhone.setVisibility(View.GONE);
            ivFullTalkStart.setVisibility(View.VISIBLE);
            ivFullTalkStartPhone.setVisibility(View.GONE);

            if (isPlatfrom == 2) {
                tvFullTalkTips.setText("按住对讲");
            }

        }

    }


    /**
     * decodeFile returns null when the file cannot be decoded, and that null is passed on into the
     * drawable. A null file throws here.
     */
    public Drawable fileToDrawable(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath()); // decode file
        return new BitmapDrawable(getResources(), bitmap);
    }


    private void checkFirmwareUpdate() {
        if (mMainDevice.isFirmWareUpgrade) {
            // Posted to the UI thread so this method may be called from any thread.
            runOnUiThread(() -> {
                TipDialogs.showQuestionDialog(P2pRealplayGunBallActivity.this, getString(R.string.tip),
                        getString(R.string.static_firm_ware_remind),
                        getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CommonDevice device = new CommonDevice();
                                device.setDeviceName(mMainDevice.username);
                                device.setProductKey(mMainDevice.password);
                                // The update screen gets channel_num plus one, e.g. 0 becomes 1.
                                device.setChannelNumber(mMainDevice.channel_num + 1);
                                device.setIotId(mMainDevice.uid);
                                device.setStatus(1);
                                FirmWareUpdateActivity.startActivity(P2pRealplayGunBallActivity.this, device);
                            }
                        },
                        getString(R.string.cancel)).setCanCancel(false);
            });
        }

    }

    private void handleHumanTrack() {
        // On isPlatfrom 1 the switch is flipped through the device helper. Local state and the
        // icon change only after the callback reports success.
        if (isPlatfrom == 1) {
            if (mMainDevice.trackHumanSwitch == 1) {
                chn0.deviceHelper.setHumanTrack(0, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean isSuccess, Object value) {
                        if (isSuccess) {
                            // The panel callback may arrive off the UI thread, so view changes are
                            // posted.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mMainDevice.trackHumanSwitch = 0;
                                    scene2IvHumanTrack.setBackgroundResource(R.drawable.huma_track_close);
                                    com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.ptz_preset_set_success));
                                }
                            });
                        }
                    }
                });
            } else {
                chn0.deviceHelper.setHumanTrack(1, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean isSuccess, Object value) {
                        if (isSuccess) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mMainDevice.trackHumanSwitch = 1;
                                    scene2IvHumanTrack.setBackgroundResource(R.drawable.huma_track_open);
                                    com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.ptz_preset_set_success));

                                }
                            });
                        }
                    }
                });
            }
        } else {
            // On other platforms the new value goes as JSON through the data channel. Local state
            // and the icon flip before the send and do not wait for any reply.
            if (mMainDevice.trackHumanSwitch == 1) {
                if (mOnAuthorized == 1) {
                    RspSetProperty rspSetProperty = new RspSetProperty();
                    rspSetProperty.setChannel(0);

                    RspSetProperty.SetPropertyDTO setProperty = new RspSetProperty.SetPropertyDTO();
                    setProperty.setTrackHumanSwitch(0);
                    rspSetProperty.setSetProperty(setProperty);

                    // getBytes() below uses the platform default charset, which is UTF-8 on
                    // Android. The bytes are then compressed before sending.
                    String humanTrackStr = JSON.toJSONString(rspSetProperty);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mMainDevice.trackHumanSwitch = 0;
                            scene2IvHumanTrack.setBackgroundResource(R.drawable.huma_track_close);
                            com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.ptz_preset_set_success));

                        }
                    });
                    ipcDataChannel.sendManuData(PrivateProtocolUtil.Define.jniZLib.zLibCompress(humanTrackStr.getBytes(), 1));
                } else {
                    com.blankj.utilcode.util.ToastUtils.showShort("设备连接中,请稍候");
                }
            } else {
                if (mOnAuthorized == 1) {
                    RspSetProperty rspSetProperty = new RspSetProperty();
                    rspSetProperty.setChannel(0);

                    RspSetProperty.SetPropertyDTO setProperty = new RspSetProperty.SetPropertyDTO();
                    setProperty.setTrackHumanSwitch(1);
                    rspSetProperty.setSetProperty(setProperty);

                    String humanTrackStr = JSON.toJSONString(rspSetProperty);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mMainDevice.trackHumanSwitch = 1;
                            scene2IvHumanTrack.setBackgroundResource(R.drawable.huma_track_open);
                            com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.ptz_preset_set_success));
                        }
                    });
                    ipcDataChannel.sendManuData(PrivateProtocolUtil.Define.jniZLib.zLibCompress(humanTrackStr.getBytes(), 1));
                } else {
                    com.blankj.utilcode.util.ToastUtils.showShort("设备连接中,请稍候");
                }
            }
        }
    }

    /**
     * Toggles the tracking mode between 1 and 0. Platform 1 sends through the device helper, and
     * any other platform value sends the compressed property message on ipcDataChannel.
     */
    private void handleGunBallTrack() {
        if (isPlatfrom == 1) {
            if (mMainDevice.gunballTrackMode == 1) {
                chn0.deviceHelper.setGunballTrack(0, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean success, Object result) {
                        // On platform 1 the mode, icon and toast change only when the callback
                        // reports success. A failure keeps the current mode and shows nothing.
                        if (success) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mMainDevice.gunballTrackMode = 0;
                                    scene2IvGunball.setBackgroundResource(R.drawable.ball_track_open);
                                    scene2TvGunball.setText(getResources().getString(R.string.ball_mode));
                                    com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.ptz_preset_set_success));

                                }
                            });
                        }

                    }
                });
            } else {
                chn0.deviceHelper.setGunballTrack(1, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean success, Object result) {
                        if (success) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mMainDevice.gunballTrackMode = 1;
                                    scene2IvGunball.setBackgroundResource(R.drawable.gunball_track_open);
                                    scene2TvGunball.setText(getResources().getString(R.string.gun_ball_mode));
                                    com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.ptz_preset_set_success));

                                }
                            });
                        }
                    }
                });
            }
        } else {
            if (mMainDevice.gunballTrackMode == 1) {
                // A command is sent only once mOnAuthorized is 1. Before that only the connecting
                // toast appears and the mode stays as it is.
                if (mOnAuthorized == 1) {
                    RspSetProperty msg = new RspSetProperty();
                    msg.setChannel(0);
                    RspSetProperty.SetPropertyDTO dto = new RspSetProperty.SetPropertyDTO();
                    dto.setGunballTrackMode(0);
                    msg.setSetProperty(dto);
                    String json = JSON.toJSONString(msg);
                    // The property message is serialized to JSON, compressed with zLibCompress and
                    // sent on ipcDataChannel. Mode 1 becomes 0 here, and any other mode becomes 1.
                    ipcDataChannel.sendManuData(PrivateProtocolUtil.Define.jniZLib.zLibCompress(json.getBytes(), 1));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mMainDevice.gunballTrackMode = 0;
                            scene2IvGunball.setBackgroundResource(R.drawable.ball_track_open);
                            scene2TvGunball.setText(getResources().getString(R.string.ball_mode));
                            com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.ptz_preset_set_success));

                        }
                    });

                } else {
                    com.blankj.utilcode.util.ToastUtils.showShort("设备连接中,请稍候");
                }

            } else {
                if (mOnAuthorized == 1) {
                    RspSetProperty msg = new RspSetProperty();
                    msg.setChannel(0);
                    RspSetProperty.SetPropertyDTO dto = new RspSetProperty.SetPropertyDTO();
                    dto.setGunballTrackMode(1);
                    msg.setSetProperty(dto);

                    String json = JSON.toJSONString(msg);
                    ipcDataChannel.sendManuData(PrivateProtocolUtil.Define.jniZLib.zLibCompress(json.getBytes(), 1));
                    // The local mode, icon and toast change as soon as the command is handed to
                    // the data channel. This path waits for no device reply, unlike the platform 1
                    // path.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mMainDevice.gunballTrackMode = 1;
                            scene2IvGunball.setBackgroundResource(R.drawable.gunball_track_open);
                            scene2TvGunball.setText(getResources().getString(R.string.gun_ball_mode));
                            com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.ptz_preset_set_success));
                        }
                    });
                } else {
                    com.blankj.utilcode.util.ToastUtils.showShort("设备连接中,请稍候");
                }
            }
        }
    }

    /**
     * Maps 1 to connecting, 2 to connected and 3 to disconnected. Any other value is logged and
     * the unknown text is returned.
     */
    public String getConnDesc(int nState) {
        String strConnRst = getString(R.string.svrconnstate_unknow);
        if (nState == 1) {
            //状态1，连接中
            strConnRst = getString(R.string.svrconnstate_connecting);
        } else if (nState == 2) {
            //状态2，连接成功
            strConnRst = getString(R.string.svrconnstate_connected);

        } else if (nState == 3) {
            //状态3，连接失败
            strConnRst = getString(R.string.svrconnstate_disconnected);
        } else {
            Log.e("P2pRealplayGunBall", "unspport nState = " + nState);
        }
        return strConnRst;
    }

    public void showConnInfo() {
        //获取设备连接状态
        String jsonStr = GlnkService.getInstance().getSvrConnInfo(mMainDeviceUid);
        // If getSvrConnInfo returns text that is not JSON, the JSONException is caught and nothing
        // is shown.
        JSONObject msgContent = null;
        try {
            msgContent = new JSONObject(jsonStr);
            // optInt yields 0 for a missing key. A missing or zero state therefore ends the method
            // without touching the view.
            int nLbsState = msgContent.optInt("nLbsState"); // 主要连接状态
            if (nLbsState == 0) {
                Log.e("P2pRealplayGunBall", "nLbsState is null,error");
                return;
            }

            int nGooSvrState = msgContent.optInt("nGooSvrState"); // 穿透状态
            if (nGooSvrState == 0) {
                Log.e("P2pRealplayGunBall", "nLbsState is null,error");
                return;
            }

            String goosvrIp = msgContent.optString("szGoosvrIp");// 穿透ip

            // Each call appends another block to mInfoBuffer. This method does not clear earlier
            // text, so repeated calls stack up in the view.
            mInfoBuffer.append(String.format("\ngid: %s", mMainDeviceUid));           // 当前连接的设备id
            mInfoBuffer.append(String.format("\nlbsConnState: %s", getConnDesc(nLbsState))); // 主要连接状态
            mInfoBuffer.append(String.format("\nGoosvrConnState: %s", getConnDesc(nGooSvrState)));  // 穿透状态
            mInfoBuffer.append(String.format("\nGoosvrIp: %s", goosvrIp));//穿透ip

            mInfoBuffer.append(String.format("\n"));

            mInfoView.setText(mInfoBuffer.toString());

            return;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Connection details are shown only for platform 2, and again on every resume.
        if (isPlatfrom == 2) {
            showConnInfo();
        }
    }

    @Override
    protected void onDestroy() {
        // The handlers are cleared below so that delayed restarts, snapshot work and flow tasks
        // cannot run on a destroyed activity.
        super.onDestroy();

        // Unregistering first keeps EventBus events from reaching the activity while its players
        // are being released.
        EventBus.getDefault().unregister(this);

        // stopAll ends playback and the clock thread before the players are released. It also runs
        // in onStop, so the stop calls must tolerate being called twice.
        stopAll();

        if (chn0 != null) {
            chn0.player.release();
            render_view0 = null;
        }

        if (chn1 != null) {
            chn1.player.release();
            render_view1 = null;
        }

        Log.w("P2pRealplayGunBall", "onDestroy");
        if (mHandle != null) {
            mHandle.removeCallbacksAndMessages(null);
        }

        if (nvrInfo != null) {
            nvrInfo = null;
        }

        isTouchPtzDirection = false;

        if (liveIntercom != null) {
            liveIntercom.release();
            liveIntercom = null;
        }

        if (mGunGlnkPlayer != null) {
            mGunGlnkPlayer.release();
        }

        if (mBallGlnkPlayer != null) {
            mBallGlnkPlayer.release();
        }

        if (snapHandler != null) {
            snapHandler.removeCallbacksAndMessages(null);
        }

        if (g4FlowDelayHandler != null) {
            g4FlowDelayHandler.removeCallbacksAndMessages(null);
        }

        if (autoFlowScrollHandler != null) {
            autoFlowScrollHandler.removeCallbacksAndMessages(null);
        }

        if (ipcDataChannel != null) {
            stopConnect();
        }

        if (mVideoBallHandler != null) {
            mVideoBallHandler.removeCallbacksAndMessages(null);
        }
        if (mVideoGunHandler != null) {
            mVideoGunHandler.removeCallbacksAndMessages(null);
        }
        stopDotAnimationGun();
        stopDotAnimationBall();


        if (formatTimeOutHandler != null) {
            // Only delayedTask is removed from formatTimeOutHandler. Any other work posted to it
            // stays queued.
            formatTimeOutHandler.removeCallbacks(delayedTask);
        }

        stopExecutorTask();

    }

    private void releaseGunPlayer(DeviceManager.Device mMainDevice) {
        // The size listener is cleared before release. The field is then set to null, so a second
        // call does nothing and the retry's null checks see the player as gone.
        if (mGunGlnkPlayer != null) {
            mGunGlnkAViewRender.setOnVideoSizeChangedListener(null);
            mGunGlnkPlayer.release();
            mGunGlnkPlayer = null;
        }
    }

    private void releaseBallPlayer(DeviceManager.Device mMainDevice) {
        if (mBallGlnkPlayer != null) {
            mBallGlnkAViewRender.setOnVideoSizeChangedListener(null);
            mBallGlnkPlayer.release();
            mBallGlnkPlayer = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mIsInBackground = false;
        if (mMainDevice != null) {
            if (mMainDevice.devType == 2) {
                if (!isActivityFirstEnter) {
                    llGunLoading.setVisibility(View.VISIBLE);
                    llBallLoading.setVisibility(View.VISIBLE);
                    isActivityFirstEnter = false;
                }

                if (mGunGlnkPlayer != null) {
                    playVideoGun(mVideoViewGun);
                    mGunGlnkPlayer.setForceFwd(mMainDevice.isForward > 0);
                    mGunGlnkPlayer.start();
                }
                if (mGunGlnkPlayer != null) {
                    playVideoBall(mVideoViewBall);
                    mBallGlnkPlayer.setForceFwd(mMainDevice.isForward > 0);
                    mBallGlnkPlayer.start();
                }
                // Restart a player that has not responded within 3 seconds
                mVideoGunHandler.postDelayed(() -> {
                    if (!isGunResponded) {
                        if (mMainDevice != null) {
                            releaseGunPlayer(mMainDevice);
                            if (mVideoViewGun != null) {
                                playVideoGun(mVideoViewGun);
                            }
                            // start() runs only if a player is present again after playVideoGun.
                            if (mGunGlnkPlayer != null) {
                                mGunGlnkPlayer.setForceFwd(mMainDevice.isForward > 0);
                                mGunGlnkPlayer.start();
                            }
                        }
                    }
                }, 3000);

                mVideoBallHandler.postDelayed(() -> {
                    if (!isBallResponded) {
                        if (mMainDevice != null) {
                            releaseBallPlayer(mMainDevice);
                            if (mVideoViewBall != null) {
                                playVideoBall(mVideoViewBall);
                            }
                            if (mBallGlnkPlayer != null) {
                                mBallGlnkPlayer.setForceFwd(mMainDevice.isForward > 0);
                                mBallGlnkPlayer.start();
                            }
                        }
                    }
                }, 3000);


            }
        }


        // On any network other than WIFI, the traffic notice is shown for 1000 * 4 = 4000 ms and
        // then hidden.
        if (!XWifiManager.GetNetworkType(this).equals("WIFI")) {
            tip_traffic_attention_layout.setVisibility(View.VISIBLE);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tip_traffic_attention_layout.setVisibility(View.GONE);
                }
            }, 1000 * 4);
        }

        if (!firstTimePlay) {
            // Both starts share one try block, so an exception from _StartPlay also skips
            // _StartPlay1.
            try {
                _StartPlay(chn0);
                _StartPlay1(chn1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // 使用系统时间
            mUpdateTimeThread = new Thread(new Runnable() {
                // Starts at -1, outside DAY_OF_WEEK's 1..7 range, so the first tick always fills
                // the weekday label.
                int mycount=-1;
                @Override
                public void run() {
                    // Interrupting this thread from stopAll wakes sleep with InterruptedException,
                    // and this catch ends the loop. Every onStart creates a new thread.
                    try {
                        while (true) {
                            // The clock text refreshes every 500 ms. The weekday label is posted
                            // only when the day value changes.
                            Thread.sleep(500);

                            int day_of_week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_play_time_show.setText(format0.format(Calendar.getInstance().getTime()));
                                }
                            });

                            if(mycount!=day_of_week) {
                                final int pos = day_of_week;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tv_time_show.setText(ExtraFunction.getWeekDayName(P2PApplication.getInstance(),pos));
                                    }
                                });
                                mycount=day_of_week;
                            }
                        }
                    } catch (Exception e) {
                        return;
                    }
                }
            });
            mUpdateTimeThread.start();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops whichever channel exists and interrupts the clock thread. The thread field is kept,
     * and the next onStart replaces it.
     */
    void stopAll() {
        if (chn0 != null) {
            _StopPlay(chn0);
        }

        if (chn1 != null) {
            _StopPlay1(chn1);
        }

        if (mUpdateTimeThread != null) {
            mUpdateTimeThread.interrupt();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        EventBus.getDefault().post(new EventMsg(EventMsg.LOCAL_DATA_REFRESH, ""));

        stopAll();

        // Set after stopAll has run. onStart sets it back to false.
        mIsInBackground = true;

        isTouchPtzDirection = false;

        // Only devType 2, the value onStart uses for the gun and ball players, also calls
        // stopVideo1.
        if (mMainDevice.devType == 2) {
            stopVideo1();
        }
    }

    /**
     * 0 selects FIT for both channels, and any other value selects FILL. chn0 and chn1 must both
     * be non-null.
     */
    private void UpdatePlayScaleMode(int scaleMode) {

        if (scaleMode == 0) {
            chn0.player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FIT);
            chn1.player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FIT);
        } else {
            chn0.player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
            chn1.player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
        }

    }
    /**
     * disp_ch and state describe one channel's player. The speed event reuses state for its
     * reading.
     */
    static class VideoState {
        protected VideoState(int disp_ch, int state) {
            this.disp_ch = disp_ch;
            this.state = state;
        }
        public int disp_ch;
        public int state;   // 0:Buffering  1:PlayerReady  -1:Timeout  2:Retry
    }

    /**
     * EventBus delivers this on the main thread, which lets every branch touch views directly.
     * Type LAN_SETTING_EXCHANGE_RESULT carries a settings reply identified by its cmd.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        switch (msg._msg_type) {
            case EventMsg.LAN_SETTING_EXCHANGE_RESULT:
                try {
                    // This local shadows the static field of the same name, so that field is never
                    // written here.
                    EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) msg._msg_body;
                    if(result.cmd == 1037){
                        // This check sits outside the else-if chain that follows, so a 1037 reply
                        // is parsed and then still tested against every branch below.
                        builtInIccid = ((NetSDK_MobileNetStatus) new NetSDK_MobileNetStatus().fromXML(result.response)).ICCID;
                    }
                    if (result.cmd == 808) {
                        NetSDK_PersonDetectAlarm cfg = (NetSDK_PersonDetectAlarm) NetSDK_PersonDetectAlarm.fromXML(result.response);
                        nvrInfo.mPersonDetectAlarmCfg = cfg;
                    } else if (result.cmd == 1020) {
                        // Parsing and all nvrInfo changes for 1020 happen under
                        // GlobalData.ltApiLocker.
                        synchronized (GlobalData.ltApiLocker) {
                            try {
                                NetSDK_SysControlString sdk = (NetSDK_SysControlString) new NetSDK_SysControlString().fromXML(result.response);
                                nvrInfo.mSysCtrlStr = sdk;
                                if (sdk.SystemConfigString.contains(NetSDK_SysControlString.FUCTION_PD_POLYGON)
                                        || sdk.SystemConfigString.contains(NetSDK_SysControlString.FUNCTION_ALARM_PD)) {
                                    nvrInfo.pdSupport = true;
                                    // The 808 config is requested only while none is cached, and
                                    // the 808 reply fills it, so a repeated 1020 won't ask again.
                                    if (nvrInfo.pdSupport && nvrInfo.mPersonDetectAlarmCfg == null) {
                                        mCtrl.P2PGetDevConfig(mMainDevice, 808,null);
                                    }
                                }
                                // Support is only ever cleared here, never set true, and only when
                                // neither person nor motion detection is supported.
                                if (!nvrInfo.pdSupport && !nvrInfo.mdSupport) {
                                    nvrInfo.support = false;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                try {
                                    nvrInfo.support = false;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else if(result.cmd == 829){
                        if(nvrInfo.pdSupport) {
                            nvrInfo.mPersonDetectAlarmCfg.EnableDay = mDeployOrRemoval;
                            nvrInfo.mPersonDetectAlarmCfg.EnableNight = mDeployOrRemoval;
                            nvrInfo.mPersonDetectAlarmCfg.audioPlayAction.Enable = mDeployOrRemoval;
                        }
                    }else if (result.cmd == 501) {
                        NetSDK_Media_Video_Config config;
                        synchronized (GlobalData.ltApiLocker) {
                            config = m_video_config = (NetSDK_Media_Video_Config) new NetSDK_Media_Video_Config().fromXML(result.response);
                        }
                        // Any flip value other than "0" turns flipping on.
                        UpdateVideoFlip(!config.capture.HFlip.equals("0"),
                                m_video_config.capture.VFlip.equals("0")? false: true);
                    }else if (result.cmd == 1014){
                        NetSDK_Storage_Info storage_info = (NetSDK_Storage_Info) new NetSDK_Storage_Info().fromXML(result.response);
                        // Only the entry named "sd1" is considered, and other storage devices are
                        // ignored.
                        for (NetSDK_Storage_Info.DeviceInfo info:storage_info.m_dev_list){
                            if(info.DevName.equals("sd1")){
                                if(!TextUtils.isEmpty(info.Status)) {
                                    // A non-numeric Status throws here, and the outer catch then
                                    // skips every dialog update below.
                                    mMainDevice.tfStatus = Integer.valueOf(info.Status);
                                    //3:格式化   1:格式化成功   其它:存储卡异常
                                    if (info.Status.equals("3")) {
                                        if(!TextUtils.isEmpty(info.Percent)) {
                                            tvFormatContent.setVisibility(View.INVISIBLE);
                                            llFormatProgress.setVisibility(View.VISIBLE);
                                            // A Percent of "45" shows "45%" and moves the bar to
                                            // 45. Progress arriving cancels the pending timeout
                                            // task.
                                            tvShowProgressFormat.setText(Integer.valueOf(info.Percent) + "%");
                                            pbDownloadingFormat.setProgress(Integer.parseInt(info.Percent));
                                            formatTimeOutHandler.removeCallbacks(delayedTask);

                                        }else{
                                            llFormatProgress.setVisibility(View.GONE);
                                            tvFormatContent.setVisibility(View.VISIBLE);
                                        }
                                    }else if(info.Status.equals("1")){
                                        // The dialog is updated only while it is showing. Either
                                        // outcome ends both the timeout task and the periodic
                                        // query.
                                        if(formatDialog != null && formatDialog.isShowing()){
                                            tvFormatContent.setVisibility(View.VISIBLE);
                                            tvFormatContent.setText("\u683c\u5f0f\u5316\u6210\u529f!");
                                            tvFormatConfirm.setText("\u786e\u5b9a");
                                            llFormatProgress.setVisibility(View.INVISIBLE);
                                            formatTimeOutHandler.removeCallbacks(delayedTask);
                                            stopExecutorTask();

                                        }
                                    }else{
                                        if(formatDialog != null && formatDialog.isShowing()){
                                            tvFormatContent.setVisibility(View.VISIBLE);
                                            tvFormatContent.setText("\u683c\u5f0f\u5316\u5931\u8d25,\u68c0\u6d4b\u5230\u5b58\u50a8\u5361\u5f02\u5e38,\u9700\u66f4\u6362\u4f7f\u7528!");
                                            tvFormatConfirm.setText("\u6211\u77e5\u9053\u4e86");
                                            llFormatProgress.setVisibility(View.GONE);
                                            formatTimeOutHandler.removeCallbacks(delayedTask);
                                            stopExecutorTask();

                                        }
                                    }
                                }else{
                                    if(formatDialog != null && formatDialog.isShowing()){
                                        tvFormatContent.setVisibility(View.VISIBLE);
                                        tvFormatContent.setText("\u683c\u5f0f\u5316\u6210\u529f!");
                                        llFormatProgress.setVisibility(View.INVISIBLE);
                                        tvFormatConfirm.setText("\u786e\u5b9a");
                                        formatTimeOutHandler.removeCallbacks(delayedTask);  // 此处移除运行体
                                        stopExecutorTask(); // 此处主动停止周期查询
                                    }
                                }
                            }
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case EventMsg.VIDEO_PLAY_STATE_CHANGE: {
                // A backgrounded screen ignores channel 0 state. The return also skips
                // updateCtrlBtnState.
                if (mIsInBackground) {
                    return;
                }
                VideoState state = (VideoState) msg._msg_body;
                if (state.state == 1) {
                    try {
                        get_timeout_layout0.setVisibility(View.GONE);
                        layout_bufferingTip0.setVisibility(View.GONE);
                        ivPlayerBackgroud1.setVisibility(View.GONE);
                        // isLivePlay records that the channel has played at least once, and the
                        // timeout text below is set only if it never has.
                        chn0.isLivePlay = true;
                        if (!mIsSDCardChecked) {
                            mIsSDCardChecked = true;
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else if (state.state == -1) {
                    layout_bufferingTip0.setVisibility(View.GONE);
                    ivPlayerBackgroud1.setVisibility(View.GONE);
                    if(!chn0.isLivePlay){
                        tv_show_stream_info0.setText(R.string.tip_get_stream_timeout);

                    }
                    // Playback is stopped before the timeout layout is shown.
                    _StopPlay(chn0);
                    get_timeout_layout0.setVisibility(View.VISIBLE);
                } else if (state.state == 0) {
                    showPlayerBg();
                    layout_bufferingTip0.setVisibility(View.VISIBLE);
                }else if(state.state == 2) {
                    Log.i("P2pRealplayGunBall", "Not timeout, retry play");
                    // The retry runs stop, reset, set source, then start, reusing the same player.
                    chn0.player.stop();
                    boolean change2Main ;

                    Boolean value = PreferencesStore.getVideoStream(this, chn0.playUid);
                    // If no preference is stored, the minor stream is used.
                    change2Main = value != null ? value.booleanValue() : false;

                    LVStreamType type;
                    if (change2Main) {
                        type = LVStreamType.LV_STREAM_TYPE_MAJOR;
                        // mPlayStream is 0 for the major stream and 1 for the minor one.
                        chn0.mPlayStream = 0;
                    } else {
                        type = LVStreamType.LV_STREAM_TYPE_MINOR;
                        chn0.mPlayStream = 1;
                    }
                    chn0.player.reset();
                    chn0.player.setLiveDataSource(chn0.playUid, type, 1000);
                    chn0.player.start();
                }

                updateCtrlBtnState();
                break;
            }
            // Channel 1 follows the same states as channel 0 and also shows the PTZ control once
            // it is ready.
            case EventMsg.VIDEO_PLAY_STATE_CHANGE1: {
                if(mIsInBackground)
                    return;

                VideoState state = (VideoState)msg._msg_body;
                if(state.state == 1){
                    try {
                        get_timeout_layout1.setVisibility(View.GONE);
                        layout_bufferingTip1.setVisibility(View.GONE);
                        ivPlayerBackgroud2.setVisibility(View.GONE);
                        chn1.isLivePlay = true;
                        id_ptz_location.setVisibility(View.VISIBLE);

                        if(!mIsSDCardChecked){
                            mIsSDCardChecked = true;

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                else if (state.state == -1)
                {
                    layout_bufferingTip1.setVisibility(View.GONE);
                    ivPlayerBackgroud2.setVisibility(View.GONE);
                    if(!chn1.isLivePlay){
                        tv_show_stream_info1.setText(R.string.tip_get_stream_timeout);
                    }
                    _StopPlay1(chn1);
                    get_timeout_layout1.setVisibility(View.VISIBLE);
                }
                else if(state.state == 0){
                    showPlayerBg1();
                    layout_bufferingTip1.setVisibility(View.VISIBLE);
                }else if(state.state == 2){
                    Log.i("P2pRealplayGunBall","Not timeout, retry play");
                    chn1.player.stop();
                    boolean change2Main ;

                    Boolean value = PreferencesStore.getVideoStream(this, chn1.playUid);
                    change2Main = value != null ? value.booleanValue() : false;

                    LVStreamType type;
                    if(change2Main){
                        type = LVStreamType.LV_STREAM_TYPE_MAJOR;
                        chn1.mPlayStream = 0;
                    }else{
                        type = LVStreamType.LV_STREAM_TYPE_MINOR;
                        chn1.mPlayStream = 1;
                    }
                    chn1.player.reset();
                    chn1.player.setLiveDataSource(chn1.playUid,type,1000);
                    chn1.player.start();
                }

                updateCtrlBtnState();
                break;
            }
            case EventMsg.TALK_AMPLITUDE_UPDATE:
                ((Integer) msg._msg_body).intValue();
                break;
            case EventMsg.SREAMRATE_UPDATE:
                // The state field carries the rate here, and dividing by 1024 gives the KB/s
                // shown, so 2048 becomes "2.00 KB/s". Only channel 1 reports speed in this
                // handler.
                float speed = ((VideoState)msg._msg_body).state/1024f;
                // Speed readings are ignored until channel 1 has played.
                if(!chn1.isLivePlay)
                    break;

                if(speed <= 0 ){
                    // The counter resets on any positive reading, so only an unbroken run of three
                    // non-positive readings triggers the display.
                    if(++chn1.mNoStreamTimes >= 3){    // 连续三次收到0值，认为没码流
                        chn1.mNoStreamTimes = 0;
                        // Setting 6 here and decrementing below in the same call shows the speed
                        // on this event and the next five, six displays in all.
                        chn1.mSpeedShowTimes = 6;

                        if (show_speed_layout1.getVisibility() != View.VISIBLE)
                            show_speed_layout1.setVisibility(View.VISIBLE);

                    }
                }else{
                    chn1.mNoStreamTimes = 0;   // 清零
                }

                if(chn1.mSpeedShowTimes> 0){
                    chn1.mSpeedShowTimes--;

                    if (show_speed_layout1.getVisibility() != View.VISIBLE)
                        show_speed_layout1.setVisibility(View.VISIBLE);

                    String fmt = String.format("%.2f", speed);
                    tv_show_speed1.setText(fmt + " KB/s");
                }else{
                    // The layout is hidden once the countdown reaches zero, so it stays up only
                    // while readings keep arriving.
                    if(show_speed_layout1.getVisibility()==View.VISIBLE)
                        show_speed_layout1.setVisibility(View.GONE);
                }
                break;
            default:
                break;

        }

    }

    /**
     * Handles every control; branches test isPlatfrom or devType to choose between the chn0 and
     * chn1 players and the Glnk players.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnEmptyContent:
                // TextUtils.isEmpty treats a null buffer as empty, so nothing is cleared when
                // there is no text.
                if (mInfoView != null && !TextUtils.isEmpty(mInfoBuffer)) {
                    mInfoView.setText("");
                    mInfoBuffer.setLength(0);
                }
                break;
            case R.id.btnCopyContent:
                ClipboardManager cmb = (ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                ClipData clipData = null;
                // A null or empty buffer shows the empty-content toast instead of touching the
                // clipboard.
                if (!TextUtils.isEmpty(mInfoBuffer)) {
                    clipData = ClipData.newPlainText("text_label", mInfoBuffer);
                    cmb.setPrimaryClip(clipData);
                    com.blankj.utilcode.util.ToastUtils.showShort("已复制到剪贴板");
                } else com.blankj.utilcode.util.ToastUtils.showShort("内容为空");
                break;
            case R.id.toolbar_title:
                long currentClick = System.currentTimeMillis();
                // A second tap within 400 ms opens the log panel, and only in develop mode;
                // lastClick moves on every tap, so each tap is timed against the one before it.
                if ((currentClick - lastClick) < 400 && GlobalData.developMode)
                    clPrintLog.setVisibility(View.VISIBLE);
                lastClick = currentClick;
                break;
            case R.id.tvEmptyLog:
                clPrintLog.setVisibility(View.GONE);
                break;
            case R.id.main_toolbar_iv_left:
            case R.id.fullscreen_back:
                if (isInFullScreen) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                else {
                    // Pending snap callbacks are cleared first so repeated back taps leave only
                    // one delayed finish; in full screen, back returns to portrait instead of
                    // leaving.
                    snapHandler.removeCallbacksAndMessages(null);
                    snapHandler.postDelayed(() -> finish(), 500);
                }
            break;
            case R.id.main_toolbar_iv_right:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.fullscreen_minimize:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.id_get_timeout_layout0:
                // A retry restarts only its own channel and hides its own timeout layout; with no
                // channel the tap does nothing.
                if (chn0 != null) {
                    _StartPlay(chn0);
                    get_timeout_layout0.setVisibility(View.GONE);
                }
                break;
            case R.id.id_get_timeout_layout1:
                if (chn1 != null) {
                    _StartPlay1(chn1);
                    get_timeout_layout1.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_flow_remind:
                IntentG4Mall();
                break;
            case R.id.id_portrait_ctrl_btn0://抓拍
                if (!getPromiss()) {
                    if (isPlatfrom == 1) {
                        long now = System.currentTimeMillis();
                        // The image and its thumbnail share one timestamp, so their names match.
                        String file = ExtraFunc.DCIM_VIDEO + "/" + now + ".jpg";
                        String thumbnail = ExtraFunc.DCIM_VIDEO_THUMB + "/" + now + ".jpg";
                        // Only the render views are checked; both frames are merged top over
                        // bottom, and a null merge is only logged, with nothing saved.
                        if (render_view0 != null && render_view1 != null) {
                            Bitmap txBmp = chn0.player.snapShot();
                            Bitmap bxBmp = chn1.player.snapShot();
                            Bitmap bitmap = mergeBitmap_TB(txBmp, bxBmp, true);
                            if (bitmap != null) {
                                ExtraFunc.SaveBitmapToImage(bitmap, file, thumbnail);
                                Uri uri0 = Uri.fromFile(new File(file));
                                // The broadcast lets the media scanner index the new image.
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri0));

                                TipDialogs.NotificationMsg.show(P2pRealplayGunBallActivity.this, R.drawable.logo_color, getString(R.string.app_name), getString(R.string.tip_snap_success))
                                        .setOnNotificationClickListener(new TipDialogs.NotificationMsg.OnNotificationClickListener() {
                                            @Override
                                            public void OnClick(int position) {
                                                // checkout image
                                                Intent intent = new Intent(P2pRealplayGunBallActivity.this, ImageViewerActivity.class);
                                                // The listener captures this capture's file path, so
                                                // tapping the notification opens this image.
                                                intent.putExtra("ARG_IMG_PATH", file);
                                                ActivityUtils.startActivity(intent);
                                            }
                                        });
                            } else Log.w("P2pRealplayGunBall", "snap fail!");
                        }
                    } else Screenshots();

                }

                break;
            case R.id.id_portrait_ctrl_btn1://录像

                if (!getPromiss()) {
                    if (isPlatfrom == 1) {
                        // Recording state is kept only in chn0.mRecHandle; one press stops both
                        // channels together, and chn1 has no flag of its own.
                        if (chn0.mRecHandle) {
                            RecordIndicator0.Hide();
                            RecordIndicator1.Hide();
                            chn0.player.stopRecordingContent();
                            chn1.player.stopRecordingContent();
                            chn0.mRecHandle = false;
                            if (null != mRecordTimeCheckThread) {
                                mRecordTimeCheckThread.interrupt();
                                mRecordTimeCheckThread = null;
                            }
                            // record duration is too short (<5s)?
                            if (System.currentTimeMillis() - chn0.mStartRecTime < 5000)
                                com.blankj.utilcode.util.ToastUtils.showShort(R.string.record_duration_too_short);
                            else {
                                TipDialogs.NotificationMsg.show(P2pRealplayGunBallActivity.this, R.drawable.logo_color, getString(R.string.app_name), getString(R.string.tip_record_finished)).setOnNotificationClickListener(new TipDialogs.NotificationMsg.OnNotificationClickListener() {
                                    @Override
                                    public void OnClick(int position) {
                                    }
                                });
                            }
                        } else {
                            // start record
                            String timeStamp0 = String.valueOf(System.currentTimeMillis());
                            // Each channel gets its own mp4 and thumbnail path, built from its own
                            // timestamp string.
                            String timeStamp1 = String.valueOf(System.currentTimeMillis() - 1);
                            String recordFileTh0 = ExtraFunc.DCIM_VIDEO_THUMB + "/" + timeStamp0 + ".jpg";
                            String recordFileMp4_0 = ExtraFunc.DCIM_VIDEO + "/" + timeStamp0 + ".mp4";
                            String recordFileMp4_1 = ExtraFunc.DCIM_VIDEO + "/" + timeStamp1 + ".mp4";
                            String recordFileTh1 = ExtraFunc.DCIM_VIDEO_THUMB + "/" + timeStamp1 + ".jpg";

                            // Each channel starts in its own try block, so a failure or exception
                            // on chn0 still lets chn1 start recording, and each indicator shows
                            // only for the channel that started.
                            try {
                                LVPlayerCode code = chn0.player.startRecordingContent(recordFileMp4_0);
                                if (code == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                    chn0.mRecHandle = true;
                                    chn0.mStartRecTime = System.currentTimeMillis();
                                    RecordIndicator0.Show();
                                    // record started successfully.
                                    Bitmap snapBmp = chn0.player.snapShot();
                                    if (snapBmp != null) {
                                        ExtraFunc.SaveBitmapToImage(snapBmp, null, recordFileTh0);
                                        Uri uri = Uri.fromFile(new File(recordFileMp4_0));
                                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                                    }
                                } else Log.w("P2pRealplayGunBall", "Fail startRecordingContent!");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                LVPlayerCode code = chn1.player.startRecordingContent(recordFileMp4_1);
                                if (code == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                    RecordIndicator1.Show();
                                    // record started successfully.
                                    Bitmap snapBmp = chn1.player.snapShot();
                                    if (snapBmp != null) {
                                        ExtraFunc.SaveBitmapToImage(snapBmp, null, recordFileTh1);
                                        Uri uri = Uri.fromFile(new File(recordFileMp4_1));
                                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                                    }
                                } else Log.w("P2pRealplayGunBall", "Fail startRecordingContent!");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Refreshes the control buttons after both the start and the stop branch.
                        updateCtrlBtnState();
                    } else {
                        // The flag flips before the call, so the icon follows the flag whatever
                        // startRecordMp4 or stopRecordMp4 does.
                        isLtRecordMp4 = !isLtRecordMp4;
                        if (isLtRecordMp4) {
                            startRecordMp4();
                            portrait_ctrl_btn1.setImageResource(R.drawable.btn_rec_ing_white);
                        } else {
                            stopRecordMp4();
                            portrait_ctrl_btn1.setImageResource(R.drawable.btn_rec_white);
                        }
                    }
                }
                break;
            case R.id.id_portrait_ctrl_btn2://声音

                // While talking, this button does nothing but show a toast, and onClick returns at
                // once.
                if (isTalkState) {
                    com.blankj.utilcode.util.ToastUtils.showShort("对讲中,无法关闭!");
                    return;
                }
                // devType 1 toggles mute on chn0 only; any other type uses the same button to
                // toggle tracking.
                if (mMainDevice.devType == 1) {
                    if (chn0.player.isMute()) {
                        portrait_ctrl_btn2.setImageResource(R.drawable.btn_sound_enable_icon);
                        chn0.player.mute(false);
                    } else {
                        portrait_ctrl_btn2.setImageResource(R.drawable.btn_sound_disable_icon);
                        chn0.player.mute(true);
                    }
                } else {//开启关闭跟踪
                    if (isOpenTracking) {//没有开启跟踪需要开启跟踪
                        // The icon changes only when startTracking returns 0, but isOpenTracking
                        // flips on every press.
                        if (startTracking() == 0)
                            portrait_ctrl_btn2.setImageResource(R.drawable.btn_sound_enable_icon);
                    } else {
                        stopTracking();
                        portrait_ctrl_btn2.setImageResource(R.drawable.btn_sound_disable_icon);
                    }
                    isOpenTracking = !isOpenTracking;
                }
                break;
            case R.id.id_portrait_ctrl_btn3://码流

                if (isPlatfrom == 1) {
                    // mPlayStream 0 is HD and 1 is low quality; the stored preference is true for
                    // HD. Each channel toggles from its own value, so two channels that differ
                    // stay out of step.
                    if (chn0.mPlayStream == 0) {
                        chn0.mPlayStream = 1; // LowQuality
                        PreferencesStore.setVideoStream(this, chn0.playUid, false);
                    } else {
                        chn0.mPlayStream = 0; // HDQuality
                        PreferencesStore.setVideoStream(this, chn0.playUid, true);
                    }
                    if (chn1.mPlayStream == 0) {
                        chn1.mPlayStream = 1; // LowQuality
                        PreferencesStore.setVideoStream(this, chn1.playUid, false);
                    } else {
                        chn1.mPlayStream = 0; // HDQuality
                        PreferencesStore.setVideoStream(this, chn1.playUid, true);
                    }
                    if (chn0.deviceHelper != null) {
                        // Maps mPlayStream to the device parameter: 0 becomes 2, 1 becomes 1. The
                        // same mapping is written inverted for chn1.
                        int param = chn0.mPlayStream == 0 ? 2 /*high quality*/ : 1 /*low quality*/;
                        // The player restarts before the quality request goes out; the callback
                        // can arrive off the UI thread, so the toast is posted with runOnUiThread.
                        _StopPlay(chn0);
                        _StartPlay(chn0);

                        chn0.deviceHelper.setStreamVideoQuality(param, new IPanelCallback() {
                            @Override
                            public void onComplete(boolean success, Object data) {
                                try {
                                    Log.d("P2pRealplayGunBall", "b: " + success + ", o --> " + data);

                                    if (success) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(P2pRealplayGunBallActivity.this, R.string.res_toggle_success, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    if (chn1.deviceHelper != null) {
                        int param = chn1.mPlayStream != 0 ? 1 : 2;
                        _StopPlay1(chn1);
                        _StartPlay1(chn1);

                        chn1.deviceHelper.setStreamVideoQuality(param, new IPanelCallback() {
                            @Override
                            public void onComplete(boolean success, Object data) {
                            }
                        });
                    }
                    updateCtrlBtnState();
                } else {
                    // isHd is the stored HD choice for the main uid; a press sends the opposite mode
                    // to both players and stores it.
                    boolean isHd = PreferencesStore.getVideoStream(P2pRealplayGunBallActivity.this, mMainDeviceUid);
                    // Refuses to switch while the gun stream has video but the ball stream does
                    // not, or while neither Glnk player exists.
                    if ((!mbBallHasVideo && mbGunHasVideo) || (mBallGlnkPlayer == null && mGunGlnkPlayer == null)) {
                        Toast.makeText(P2pRealplayGunBallActivity.this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //切换
                    _TLV_V_VideoModeRequest curStreamReq = new _TLV_V_VideoModeRequest();
                    // Channel 0 goes to the ball player and channel 1 to the gun player, always
                    // with the same mode.
                    curStreamReq.channel = 0;
                    _TLV_V_VideoModeRequest curStreamReq1 = new _TLV_V_VideoModeRequest();
                    curStreamReq1.channel = 1;
                    if (!isHd) {
                        curStreamReq.mode = _TLV_V_VideoModeRequest.OWSP_VIEWMODE_HD;
                        curStreamReq1.mode = _TLV_V_VideoModeRequest.OWSP_VIEWMODE_HD;
                        portrait_ctrl_btn3.setImageResource(R.drawable.btn_hd_icon_cn);
                        PreferencesStore.setVideoStream(P2pRealplayGunBallActivity.this, mMainDeviceUid, true);
                    } else {
                        curStreamReq.mode = _TLV_V_VideoModeRequest.OWSP_VIEWMODE_SD;
                        curStreamReq1.mode = _TLV_V_VideoModeRequest.OWSP_VIEWMODE_SD;
                        portrait_ctrl_btn3.setImageResource(R.drawable.btn_low_icon_cn);
                        PreferencesStore.setVideoStream(P2pRealplayGunBallActivity.this, mMainDeviceUid, false);
                    }
                    mBallGlnkPlayer.sendData(431, curStreamReq.serialize());
                    mGunGlnkPlayer.sendData(431, curStreamReq1.serialize());
                }

                break;
            case R.id.id_portrait_ctrl_btn4:

                /**
                 * 如果是横屏,点击让云台控制按钮收起或展开
                 * 如果是竖屏,点击让云台控制按钮收起或展开
                 */
                if (isInFullScreen) {
                    if (isFullPtz) {
                        rl_full_zoom.setVisibility(View.GONE);
                        ptz_layout_fullscreen.setVisibility(View.GONE);
                    } else {
                        rl_full_zoom.setVisibility(View.VISIBLE);
                        ptz_layout_fullscreen.setVisibility(View.VISIBLE);
                    }
                    isFullPtz = !isFullPtz;

                } else {
                    if (!openPtz) {
                        // The flow frame is touched only when support4G is set; it is visible
                        // unless isOutSideIccid is true.
                        if (support4G) {
                            if (!isOutSideIccid) {
                                flFlow.setVisibility(View.VISIBLE);
                            } else {
                                flFlow.setVisibility(View.INVISIBLE);
                            }
                        }
                        // The flow items are disabled whenever the PTZ panel opens.
                        itemViewFlowDisplay.setEnabled(false);
                        itemViewFlowAds.setEnabled(false);
                        ptzAllFunction.setVisibility(View.VISIBLE);
                        mBottomNavigationBar.setVisibility(View.GONE);
                        portrait_realplay_ctrl.setVisibility(View.GONE);
                    } else {
                        ptzAllFunction.setVisibility(View.GONE);
                        mBottomNavigationBar.setVisibility(View.VISIBLE);
                        portrait_realplay_ctrl.setVisibility(View.VISIBLE);
                    }
                    openPtz = !openPtz;
                }
                break;
            case R.id.id_portrait_ctrl_btn6:
                // Scale mode 0 pairs with the center icon and 1 with the fill icon.
                isIpcVideoPlayConfig = !isIpcVideoPlayConfig;
                if (isIpcVideoPlayConfig) {
                    UpdatePlayScaleMode(0);
                    portrait_ctrl_btn6.setImageResource(R.drawable.video_center);
                } else {
                    UpdatePlayScaleMode(1);
                    portrait_ctrl_btn6.setImageResource(R.drawable.video_fill);
                }
                break;
            case R.id.id_portrait_ctrl_btn10://设备设置
                DeviceSettingsActivity.startActivity(this, mMainDevice, 0);
                break;
            case R.id.id_portrait_ctrl_btn12://录像回放
                VideoPlayBackActivity.startActivity(this, mMainDevice, null, 0, false, true);
                break;
            case R.id.id_portrait_ctrl_btn14://驱离
                Log.d("枪球设备", "onClick: 11111111");
                // Scare-off is offered only when the capability string contains
                // FUNCTION_SCARE_OFF; otherwise the offline toast is shown.
                if (gunBallCAllCaps.contains(AbilityConfig.FUNCTION_SCARE_OFF)) {
                    TipDialogs.showQuestionDialog(P2pRealplayGunBallActivity.this, getString(R.string.tip), getString(R.string.send_drive_cmd),
                            getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    /**
                                     * 点击确定
                                     */
                                    mCtrl.P2PSystemControl(mMainDevice, 1112, new NetSDK_ScareOff(1, 1, 1).toXmlString());
                                    // The finished dialog opens right after the command is sent,
                                    // without waiting for a device result.
                                    TipDialogs.showNormalInfoDialog(P2pRealplayGunBallActivity.this, getString(R.string.tip), getString(R.string.scare_finished));
                                }
                            }, getString(R.string.cancel));

                } else Toast.makeText(this, getString(R.string.offline), Toast.LENGTH_SHORT).show();
                break;
            case R.id.id_portrait_ctrl_btn15://告警信息
                AlarmListActivity.startActivity(this, mMainDevice, null);
                break;
            case R.id.iv_close_ptz_full:
                // Same toggle as the full-screen branch of id_portrait_ctrl_btn4; in portrait this
                // does nothing.
                if (isInFullScreen) {
                    if (isFullPtz) {
                        rl_full_zoom.setVisibility(View.GONE);
                        ptz_layout_fullscreen.setVisibility(View.GONE);
                    } else {
                        rl_full_zoom.setVisibility(View.VISIBLE);
                        ptz_layout_fullscreen.setVisibility(View.VISIBLE);
                    }
                    isFullPtz = !isFullPtz;
                }
                break;
            case R.id.player_overlay_close_btn:
                player_overlay_layout.setVisibility(View.GONE);
                break;
            case R.id.iv_zoom_in://放大
                try {
                    // mRun1 is posted with no delay, so it runs on a later pass of mHandle's loop,
                    // after this command is sent.
                    mHandle.postDelayed(mRun1, 0);
                    // Zoom in picks the Glnk ball player by devType == 2, while zoom out picks it
                    // by isPlatfrom == 2; any exception is only printed.
                    if (mMainDevice.devType == 2) {
                        mBallGlnkPlayer.sendPTZCmd(6, 1);
                    } else {
                        getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_IN, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_zoom_out://缩小
                try {
                    mHandle.postDelayed(mRun1, 0);
                    if (isPlatfrom == 2) {
                        mBallGlnkPlayer.sendPTZCmd(0, 0);
                    } else {
                        getDeviceHelper(mMainDevice).ptzControl(CwPanelDeviceHelper.PTZ_ACTION_STOP, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //Activity横竖屏切换时
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switchScreenOrientation(true);
            if (mMainDevice.devType == 1) {
                // Widths here are from the last finished layout pass, before this rotation is laid
                // out. On equal widths play_win2 is picked, because the test is strict.
                canDragGunBallPlayerView = (play_win.getWidth() < play_win2.getWidth()) ? play_win : play_win2;
            }else {
                // Equal widths give false, so the gun layout becomes the draggable view.
                isGunBig = rlBallZoomLayout.getWidth() < rlGunZoomLayout.getWidth() ? true : false;
                canDragGunBallPlayerView = isGunBig ? rlBallZoomLayout : rlGunZoomLayout; //记录可拖动的小画面
            }

            // Stops the pending auto-scroll so it cannot fire while in landscape.
            if (autoFlowScrollHandler != null) {
                autoFlowScrollHandler.removeCallbacksAndMessages(null);
            }
        }else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            switchScreenOrientation(false);
            // Dragging only applies in landscape, so portrait clears the target.
            canDragGunBallPlayerView = null;
            // A fresh handler posts the auto-scroll 5 s after returning to portrait.
            autoFlowScrollHandler = new Handler(Looper.getMainLooper());
            autoFlowScrollHandler.postDelayed(autoFlowScrollRunnable, 5000);
        }
        // Talk is stopped on every rotation, whichever way it goes.
        liveIntercom.stop();
        // The wave view is hidden and its recording stopped only when it was showing.
        if (line_wave_animation.getVisibility() == View.VISIBLE){
            line_wave_animation.setVisibility(View.GONE);
            line_wave_animation.stopRecord();
        }
        // The render matrix is rebuilt for the new size; a render that is not created yet is
        // skipped.
        if (mGunGlnkAViewRender != null){
            // 初始化矩阵
            initMatrix(mGunGlnkAViewRender, mVideoViewGun);
        }
        if (mBallGlnkAViewRender != null){
            // 初始化矩阵
            initMatrix(mBallGlnkAViewRender, mVideoViewBall);
        }

        // Called last, after all view state for the new orientation is set.
        super.onConfigurationChanged(newConfig);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys change media volume and are consumed, so the default handling never runs.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP){
            SystemInfoUtil.adjustMediaVolumeValue(this,true);
            return true;
        }
        if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
            SystemInfoUtil.adjustMediaVolumeValue(this,false);
            return true;
        }
        // Back in fullscreen is always consumed, even while animating, so it never closes the
        // activity from landscape.
        if(keyCode == KeyEvent.KEYCODE_BACK && isInFullScreen){ //返回键若在全屏下则切回竖屏模式
            if (!onViewAnimate){
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void switchPlayer(boolean isFullScreen){
        // Every child is detached and added back below. The big window goes first so the toolbar,
        // controls and small window added after it draw on top.
        rootView.removeAllViews(); //清除所有视图
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        // Screen width in dp, rounded, e.g. 2340 px at density 3 gives 780 dp.
        int width = (int) (widthPixels / getResources().getDisplayMetrics().density + 0.5f);
        float densityDpi = getResources().getDisplayMetrics().density;

        if (isFullScreen){ //play_win 为大画面
            iv_ptz_location.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams constraintLayout = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ConstraintLayout.LayoutParams play_win_lp = (ConstraintLayout.LayoutParams) play_win.getLayoutParams();
            // The big window gets the screen width in dp plus 48, e.g. 780 + 48 = 828 dp.
            play_win_lp.width = dip2px(width + 48);
            play_win_lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            play_win.setLayoutParams(play_win_lp);
            rootView.addView(play_win, constraintLayout);

            //最上 工具栏
            ConstraintLayout.LayoutParams fullscreen_TopToolbar_lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
            fullscreen_TopToolbar_lp.topToTop = R.id.root_view;
            fullscreen_toolbar.setVisibility(View.VISIBLE);
            rootView.addView(fullscreen_toolbar, fullscreen_TopToolbar_lp);
            fullscreen_toolbar.setBackground(getResources().getDrawable(R.drawable.background_black_trans_round)); //半透明
            portrait_realplay_ctrl.setBackground(getResources().getDrawable(R.drawable.background_black_trans_round));

            // Controls take half the screen width and sit at the bottom right.
            ConstraintLayout.LayoutParams portraitControls_lp = new ConstraintLayout.LayoutParams(widthPixels / 2,  ViewGroup.LayoutParams.WRAP_CONTENT);
            portraitControls_lp.bottomToBottom = R.id.root_view;
            portraitControls_lp.rightToRight = R.id.root_view;
            rootView.addView(portrait_realplay_ctrl, portraitControls_lp);

            // The small window is a quarter of each screen side, e.g. 2340×1080 px gives 585×270
            // px. Bias 0.1 puts it near the top, 100 dp from the left.
            ConstraintLayout.LayoutParams play_win2_lp = new ConstraintLayout.LayoutParams(widthPixels / 4, heightPixels / 4);
            play_win2_lp.leftToLeft = R.id.root_view; //最左端
            play_win2_lp.topToTop = R.id.root_view;
            play_win2_lp.bottomToBottom = R.id.root_view;
            play_win2_lp.leftMargin = DensityUtils.dp2px(this,100);
            play_win2_lp.horizontalBias = 0f;
            play_win2_lp.verticalBias = 0.1f;
            rootView.addView(play_win2, play_win2_lp);

            ConstraintLayout.LayoutParams rl_full_zoom_lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_full_zoom_lp.topToTop = R.id.root_view;
            rl_full_zoom_lp.rightToRight = R.id.root_view;
            rl_full_zoom.setVisibility(View.VISIBLE);
            rl_full_zoom_lp.rightMargin = DensityUtils.dp2px(this,50);

            rl_full_zoom_lp.horizontalBias = 1f;
            rl_full_zoom_lp.verticalBias = 0.5f;
            rootView.addView(rl_full_zoom, rl_full_zoom_lp);

            // The joystick is a square half the screen height on a side, e.g. 540 px on a 1080 px
            // high screen, centred vertically 50 dp from the left.
            ConstraintLayout.LayoutParams ptz_layout_fullscreen_lp = new ConstraintLayout.LayoutParams(heightPixels / 2, heightPixels / 2);
            ptz_layout_fullscreen_lp.leftToLeft = R.id.root_view;
            ptz_layout_fullscreen_lp.topToTop = R.id.root_view;
            ptz_layout_fullscreen_lp.bottomToBottom = R.id.root_view;
            ptz_layout_fullscreen.setVisibility(View.VISIBLE);
            ptz_layout_fullscreen_lp.leftMargin = DensityUtils.dp2px(this,50);
            ptz_layout_fullscreen_lp.horizontalBias = 0f;
            ptz_layout_fullscreen_lp.verticalBias = 0.5f;
            rootView.addView(ptz_layout_fullscreen, ptz_layout_fullscreen_lp);//添加到根view上

            ConstraintLayout.LayoutParams llLayoutFullTalk_lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llLayoutFullTalk_lp.rightToRight = R.id.root_view;
            llLayoutFullTalk_lp.topToTop = R.id.root_view;
            llLayoutFullTalk_lp.bottomToBottom = R.id.root_view;
            llLayoutFullTalk_lp.setMargins(0, 0, DensityUtils.dp2px(this,16), 0);//设置margins
            rootView.addView(llLayoutFullTalk, llLayoutFullTalk_lp);//添加到根view上
        }else{ //play_win2 为大画面
            ConstraintLayout.LayoutParams constraintLayout = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ConstraintLayout.LayoutParams play_win2_lp = (ConstraintLayout.LayoutParams) play_win2.getLayoutParams();
            play_win2_lp.width = dip2px(width + 48);
            play_win2_lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            play_win2.setLayoutParams(play_win2_lp);
            rootView.addView(play_win2, constraintLayout);

            ConstraintLayout.LayoutParams fullscreen_TopToolbar_lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
            fullscreen_TopToolbar_lp.topToTop = R.id.root_view;
            fullscreen_toolbar.setVisibility(View.VISIBLE);
            rootView.addView(fullscreen_toolbar, fullscreen_TopToolbar_lp);
            fullscreen_toolbar.setBackground(getResources().getDrawable(R.drawable.background_black_trans_round));
            portrait_realplay_ctrl.setBackground(getResources().getDrawable(R.drawable.background_black_trans_round));

            ConstraintLayout.LayoutParams portraitControls_lp = new ConstraintLayout.LayoutParams(widthPixels / 2,  ViewGroup.LayoutParams.WRAP_CONTENT);
            portraitControls_lp.bottomToBottom = R.id.root_view;
            portraitControls_lp.rightToRight = R.id.root_view;
            rootView.addView(portrait_realplay_ctrl , portraitControls_lp);

            ConstraintLayout.LayoutParams play_win_lp = new ConstraintLayout.LayoutParams(widthPixels / 4, heightPixels / 4);
            play_win_lp.leftToLeft = R.id.root_view; //最左端
            play_win_lp.topToTop = R.id.root_view;
            play_win_lp.bottomToBottom = R.id.root_view;
            play_win_lp.leftMargin = DensityUtils.dp2px(this,100);
            play_win_lp.horizontalBias = 0f;
            play_win_lp.verticalBias = 0.1f;
            rootView.addView(play_win, play_win_lp);

            ConstraintLayout.LayoutParams rl_full_zoom_lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_full_zoom_lp.topToTop = R.id.root_view;
            rl_full_zoom_lp.rightToRight = R.id.root_view;
            rl_full_zoom.setVisibility(View.VISIBLE);
            rl_full_zoom_lp.rightMargin = DensityUtils.dp2px(this,50);

            rl_full_zoom_lp.horizontalBias = 1f;
            rl_full_zoom_lp.verticalBias = 0.5f;
            rootView.addView(rl_full_zoom, rl_full_zoom_lp);//添加到根view上

            ConstraintLayout.LayoutParams ptz_layout_fullscreen_lp = new ConstraintLayout.LayoutParams(heightPixels / 2, heightPixels / 2);
            ptz_layout_fullscreen_lp.leftToLeft = R.id.root_view;
            ptz_layout_fullscreen_lp.topToTop = R.id.root_view;
            ptz_layout_fullscreen_lp.bottomToBottom = R.id.root_view;
            ptz_layout_fullscreen.setVisibility(View.VISIBLE);
            ptz_layout_fullscreen_lp.leftMargin = DensityUtils.dp2px(this,50);
            ptz_layout_fullscreen_lp.horizontalBias = 0f;
            ptz_layout_fullscreen_lp.verticalBias = 0.5f;
            rootView.addView(ptz_layout_fullscreen,  ptz_layout_fullscreen_lp);

            ConstraintLayout.LayoutParams llLayoutFullTalk_lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llLayoutFullTalk_lp.rightToRight = R.id.root_view;
            llLayoutFullTalk_lp.topToTop = R.id.root_view;
            llLayoutFullTalk_lp.bottomToBottom = R.id.root_view;
            llLayoutFullTalk_lp.setMargins(0, 0, DensityUtils.dp2px(this,16), 0);//设置margins
            rootView.addView(llLayoutFullTalk, llLayoutFullTalk_lp);
        }
        // 布局完成后记录可拖动的小画面
        play_win.post(new Runnable() {
            @Override
            public void run() {
                // This runs after the layout pass, so the widths are the new ones. On a tie
                // play_win2 is taken.
                canDragGunBallPlayerView = (play_win.getWidth() < play_win2.getWidth()) ? play_win : play_win2;
            }
        });


    }

    /**
     * Rebuilds the whole screen for fullscreen (true) or portrait (false). It also switches the
     * system bars and schedules the fullscreen auto-hide.
     */
    void switchScreenOrientation(boolean isInFullScreen) {
        this.isInFullScreen = isInFullScreen;
        // Every child is detached here and each branch below re-adds only what it needs with fresh
        // LayoutParams. Android refuses to add a view that still has a parent, so this must run
        // before any addView. A view that no branch re-adds stays out of the window until the next
        // call.
        rootView.removeAllViews();

        // Fullscreen starts with its controls showing. Portrait sets this to false, which cancels
        // a pending auto-hide.
        isFullScreenCtrlShow = isInFullScreen;
        // The toolbars are reset to visible and the fullscreen-only controls to gone before
        // re-adding. This undoes any slide-out left by an earlier auto-hide.
        ToggleViewOutBound.resetView(fullscreen_toolbar, View.VISIBLE);
        ToggleViewOutBound.resetView(portrait_realplay_ctrl, View.VISIBLE);
        ToggleViewOutBound.resetView(llLayoutFullTalk, View.GONE);
        ToggleViewOutBound.resetView(rl_full_zoom, View.GONE);
        ToggleViewOutBound.resetView(ptz_layout_fullscreen, View.GONE);
        // Button 5 is shown only in fullscreen.
        if (!isInFullScreen) {
            portrait_ctrl_btn5.setVisibility(View.GONE);
        } else {
            portrait_ctrl_btn5.setVisibility(View.VISIBLE);
        }

        // Each call registers a fresh pair of one-shot listeners. Each removes itself on the first
        // layout pass after this call.
        play_win.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        play_win.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);

                        // Both layout listeners share this flag. Only the first to run starts
                        // playback and clears it; the other just unregisters. A failure in the try
                        // block is only printed, and since the flag is already false, playback is
                        // not started again.
                        if (firstTimePlay) {
                            firstTimePlay = false;
                            try {
                                // The texture view is attached before the channel is started, so
                                // the first frames have a surface to draw on.
                                chn0.player.setTextureView(render_view0);
                                _StartPlay(chn0);
                                chn1.player.setTextureView(render_view1);
                                _StartPlay1(chn1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
        play_win2.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        play_win2.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        if (firstTimePlay) {
                            firstTimePlay = false;

                            try {
                                chn1.player.setTextureView(render_view1);
                                _StartPlay(chn1);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

        if (isInFullScreen) {
            show3dPtz(false);
            openPtz = false;
            iv_ptz_location.setVisibility(android.view.View.GONE);
            // 创建Android  DisplayMetrics对象
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
//获取屏幕分辨率宽
            int widthPixels = dm.widthPixels;
//获取屏幕分辨率高
            int heightPixels = dm.heightPixels;
//获取屏幕宽度(dp)
            int width = (int) ((dm.widthPixels / getResources().getDisplayMetrics().density) + 0.5f);
            float mDensity = getResources().getDisplayMetrics().density;

            SystemInfoUtil.setNavigationBarColor(this, ContextCompat.getColor(this, R.color.black));
            // The current UI flags are saved before being overwritten, so the portrait branch can
            // restore exactly what the user had. If portrait runs with no earlier fullscreen call,
            // the restored value is the field default 0.
            mUserVisibility = getWindow().getDecorView().getSystemUiVisibility();
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // mVideoViewBall and mVideoViewGun are only created in the portrait branch, so this
            // path expects an earlier portrait pass with the same isPlatfrom value.
            if (isPlatfrom == 2) {
                // The video views are detached from their zoom layouts before being re-added with
                // new sizes, because a view can have only one parent.
                rlBallZoomLayout.removeAllViews();
                rlGunZoomLayout.removeAllViews();

                ConstraintLayout.LayoutParams ratioParams = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );
                ratioParams.topToTop = R.id.root_view;
                ratioParams.leftMargin = 0;
                ratioParams.topMargin = 0;
                ratioParams.width = widthPixels;
                ratioParams.height = heightPixels;
                rootView.addView(rlBallZoomLayout, ratioParams);


                mVideoViewBall.setId(R.id.id_ball_view);
                mVideoViewBall.setBackgroundColor(getResources().getColor(R.color.black));
                ConstraintLayout.LayoutParams ratioParams2 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );
                ratioParams2.leftMargin = 0;
                ratioParams2.topMargin = 0;
                ratioParams2.width = widthPixels;
                ratioParams2.height = heightPixels;
                rlBallZoomLayout.addView(mVideoViewBall, ratioParams2);


                ConstraintLayout.LayoutParams ratioParams3 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );
                ratioParams3.topToBottom = R.id.id_toolbar_normal;
                ratioParams3.leftToLeft = R.id.root_view;
                ratioParams3.rightToRight = R.id.root_view;
                ratioParams3.bottomToTop = R.id.rlGunZoomLayout;
                rootView.addView(llBallLoading, ratioParams3);

                ConstraintLayout.LayoutParams ratioParams4 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );

                ratioParams4.topToBottom = R.id.id_toolbar_normal;
                ratioParams4.leftToLeft = R.id.root_view;
                rootView.addView(ivLtBall, ratioParams4);

                ConstraintLayout.LayoutParams ratioParams7 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );

                ratioParams7.topToTop = R.id.root_view;
                ratioParams7.leftMargin = 0;
                ratioParams7.topMargin = 0;
                // The gun pane is a quarter of the screen in each direction, so 2340x1080 gives
                // 585x270. It is placed 100 dp from the left.
                ratioParams7.width = widthPixels / 4;
                ratioParams7.height = heightPixels / 4;
                ratioParams7.leftMargin = DensityUtils.dp2px(this, 100);
                ratioParams7.horizontalBias = 0;
                ratioParams7.verticalBias = 0.2f;

                rootView.addView(rlGunZoomLayout, ratioParams7);
                mVideoViewGun.setBackgroundColor(getResources().getColor(R.color.black));
                ConstraintLayout.LayoutParams ratioParams6 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT);
                ratioParams6.leftMargin = 0;
                ratioParams6.topMargin = 0;
                ratioParams6.width = widthPixels / 4;
                ratioParams6.height = heightPixels / 4;
                rlGunZoomLayout.addView(mVideoViewGun, ratioParams6);

                ConstraintLayout.LayoutParams ratioParams5 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );
                ratioParams5.topToBottom = R.id.rlBallZoomLayout;
                ratioParams5.leftToLeft = R.id.root_view;
                ratioParams5.rightToRight = R.id.root_view;
                ratioParams5.bottomToTop = R.id.id_portrait_realplay_ctrl;
                rootView.addView(llGunLoading, ratioParams5);

                ConstraintLayout.LayoutParams ratioParams8 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );
                ratioParams8.topToBottom = R.id.rlBallZoomLayout;
                ratioParams8.leftToLeft = R.id.root_view;
                rootView.addView(ivLtGun, ratioParams8);
            } else {
                ConstraintLayout.LayoutParams ratioParams = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.MATCH_PARENT
                );
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) play_win.getLayoutParams();
                // The big window is made 48 dp wider than the screen width in dp.
                layoutParams.width = dip2px(width + 48);
                layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                play_win.setLayoutParams(layoutParams);
                rootView.addView(play_win, ratioParams);

                // The small window is a quarter of the screen in each direction and floats over
                // the full-size play_win, 100 dp from the left and biased toward the top.
                ConstraintLayout.LayoutParams ratioParams2 = new ConstraintLayout.LayoutParams(
                        widthPixels / 4,
                        heightPixels / 4
                );
                ratioParams2.leftToLeft = R.id.root_view;
                ratioParams2.topToTop = R.id.root_view;
                ratioParams2.bottomToBottom = R.id.root_view;
                ratioParams2.leftMargin = DensityUtils.dp2px(this, 100);
                ratioParams2.horizontalBias = 0;
                ratioParams2.verticalBias = 0.1f;

                rootView.addView(play_win2, ratioParams2);
                player_channel_win1.setBackgroundColor(getResources().getColor(R.color.black));
                // Equal padding on a black background leaves a black frame of smallPlayerWidth
                // pixels around the small picture.
                player_channel_win1.setPadding(smallPlayerWidth, smallPlayerWidth, smallPlayerWidth, smallPlayerWidth);
            }
            ConstraintLayout.LayoutParams ratioParams0 = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
            );
            ratioParams0.topToTop = R.id.root_view;
            fullscreen_toolbar.setVisibility(View.VISIBLE);
            rootView.addView(fullscreen_toolbar, ratioParams0);
            fullscreen_toolbar.setBackground(getResources().getDrawable(R.drawable.background_black_trans_round));

            // Over the video, the bar gets a translucent rounded background, takes half the screen
            // width and sits bottom-right.
            portrait_realplay_ctrl.setBackground(getResources().getDrawable(R.drawable.background_black_trans_round));
            ConstraintLayout.LayoutParams ratioParams3 = new ConstraintLayout.LayoutParams(
                    widthPixels / 2, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            ratioParams3.bottomToBottom = R.id.root_view;
            ratioParams3.rightToRight = R.id.root_view;
            rootView.addView(portrait_realplay_ctrl, ratioParams3);

            ConstraintLayout.LayoutParams ratioParams4 = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
            );
            ratioParams4.topToTop = R.id.root_view;
            ratioParams4.rightToRight = R.id.root_view;
            ratioParams4.bottomToBottom = R.id.root_view;
            rl_full_zoom.setVisibility(View.VISIBLE);
            ratioParams4.rightMargin = DensityUtils.dp2px(this, 50);
            ratioParams4.horizontalBias = 1;
            ratioParams4.verticalBias = 0.5f;
            rootView.addView(rl_full_zoom, ratioParams4);

            // The PTZ wheel is a square whose side is half the screen height; 1080 px gives
            // 540x540. It is vertically centred 50 dp from the left.
            ConstraintLayout.LayoutParams ratioParams5 = new ConstraintLayout.LayoutParams(
                    heightPixels / 2, heightPixels / 2
            );
            ratioParams5.leftToLeft = R.id.root_view;
            ratioParams5.topToTop = R.id.root_view;
            ratioParams5.bottomToBottom = R.id.root_view;

            ptz_layout_fullscreen.setVisibility(View.VISIBLE);
            ratioParams5.leftMargin = DensityUtils.dp2px(this, 50);
            ratioParams5.horizontalBias = 0;
            ratioParams5.verticalBias = 0.5f;
            rootView.addView(ptz_layout_fullscreen, ratioParams5);


            ConstraintLayout.LayoutParams ratioParams6 = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
            );
            ratioParams6.rightToRight = R.id.root_view;
            ratioParams6.topToTop = R.id.root_view;
            ratioParams6.bottomToBottom = R.id.root_view;
            ratioParams6.setMargins(0, 0, DensityUtils.dp2px(this, 16), 0);
            rootView.addView(llLayoutFullTalk, ratioParams6);

            //全屏状态下 四秒后需要变更控制栏显示
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Inside this Runnable, isInFullScreen is the captured parameter, not the
                    // field, so it is always true here. What stops the hide after a return to
                    // portrait is isFullScreenCtrlShow, which the portrait call resets to false.
                    if (isInFullScreen) {
                        if (isFullScreenCtrlShow) {
                            ToggleViewOutBound.hideToLeft(400, fullscreen_toolbar, null);
                            ToggleViewOutBound.hideToRight(400, rl_full_zoom, null);
                            ToggleViewOutBound.hideToLeft(400, ptz_layout_fullscreen, null);
                            // The hide is posted so it runs after the bar has been laid out. If
                            // the bar has no height yet, it is left showing.
                            portrait_realplay_ctrl.post(() -> {
                                if (portrait_realplay_ctrl.getHeight() > 0) {
                                    ToggleViewOutBound.hideToBottom(400, portrait_realplay_ctrl, new ToggleViewOutBound.ToggleProgress() {
                                        @Override
                                        public void onToggleStart() {
                                            // onViewAnimate is true only while the bar slides out.
                                            onViewAnimate = true;
                                        }

                                        @Override
                                        public void onToggleEnd() {
                                            onViewAnimate = false;
                                        }
                                    });
                                }
                            });
                            // Once hidden, the controls stay hidden until something sets this flag
                            // again.
                            isFullScreenCtrlShow = false;
                        }
                    }
                }
            }, 4000);
        } else {
            show3dPtz(true);

            isFullPtz = false;
            if (mBottomNavigationBar.getVisibility() == View.GONE) {
                mBottomNavigationBar.setVisibility(View.VISIBLE);
            }
            iv_ptz_location.setVisibility(android.view.View.VISIBLE);

            SystemInfoUtil.setNavigationBarColor(this, ContextCompat.getColor(this, R.color.white));
            // This restores the UI flags saved when entering fullscreen.
            getWindow().getDecorView().setSystemUiVisibility(mUserVisibility);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // 添加顶部 toolbar_normal
            ConstraintLayout.LayoutParams ratioParams0 = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
            );
            ratioParams0.topToTop = R.id.root_view;
            rootView.addView(toolbar_normal, ratioParams0);

            if (isPlatfrom == 2) {
                WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                //获取屏幕物理尺寸像素
                windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);

                int widthPixels = displayMetrics.widthPixels;
                // 16:9 height from the width, using integer division. For example, 1080 * 9 / 16 =
                // 607.
                int tmpHeight = widthPixels * 9 / 16;

                rlBallZoomLayout.removeAllViews();
                rlGunZoomLayout.removeAllViews();

                ConstraintLayout.LayoutParams ratioParams = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );
                ratioParams.topToBottom = R.id.id_toolbar_normal;
                ratioParams.leftToLeft = R.id.root_view;
                ratioParams.leftMargin = 0;
                ratioParams.topMargin = 0;
                ratioParams.width = widthPixels;
                ratioParams.height = tmpHeight;
                // The ball and gun panes have the same 16:9 height and are stacked below the
                // normal toolbar.
                rootView.addView(rlBallZoomLayout, ratioParams);
                if (mVideoViewBall == null) {
                    mVideoViewBall = new AView(this);
                }
                mVideoViewBall.setBackgroundColor(getResources().getColor(R.color.black));

                ConstraintLayout.LayoutParams ratioParams2 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );

                ratioParams2.leftMargin = 0;
                ratioParams2.topMargin = 0;
                ratioParams2.width = widthPixels;
                ratioParams2.height = tmpHeight;
                rlBallZoomLayout.addView(mVideoViewBall, ratioParams2);


                ConstraintLayout.LayoutParams ratioParams3 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );
                ratioParams3.topToBottom = R.id.id_toolbar_normal;
                ratioParams3.leftToLeft = R.id.root_view;
                ratioParams3.rightToRight = R.id.root_view;
                ratioParams3.bottomToTop = R.id.rlGunZoomLayout;
                rootView.addView(llBallLoading, ratioParams3);

                ConstraintLayout.LayoutParams ratioParams9 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );

                ratioParams9.topToBottom = R.id.id_toolbar_normal;
                ratioParams9.leftToLeft = R.id.root_view;
                rootView.addView(ivLtBall, ratioParams9);

                // Size and margins here are raw pixels, not dp, so they do not scale with screen
                // density.
                ConstraintLayout.LayoutParams ratioParams10 = new ConstraintLayout.LayoutParams(
                        120,
                        60
                );
                ratioParams10.topToBottom = R.id.id_toolbar_normal;
                ratioParams10.leftToRight = R.id.ivLtBall;
                ratioParams10.leftMargin = 10;
                ratioParams10.topMargin = 10;
                rootView.addView(tvPowerLevel, ratioParams10);

                ConstraintLayout.LayoutParams ratioParams7 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );

                ratioParams7.topToBottom = R.id.rlBallZoomLayout;
                ratioParams7.leftMargin = 0;
                ratioParams7.topMargin = 0;
                ratioParams7.width = widthPixels;
                ratioParams7.height = tmpHeight;


                rootView.addView(rlGunZoomLayout, ratioParams7);
                if (mVideoViewGun == null) {
                    mVideoViewGun = new AView(this);
                }
                mVideoViewGun.setBackgroundColor(getResources().getColor(R.color.black));
                ConstraintLayout.LayoutParams ratioParams6 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );
                ratioParams6.leftMargin = 0;
                ratioParams6.topMargin = 0;
                ratioParams6.width = widthPixels;
                ratioParams6.height = tmpHeight;
                rlGunZoomLayout.addView(mVideoViewGun, ratioParams6);

                ConstraintLayout.LayoutParams ratioParams5 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );
                ratioParams5.topToBottom = R.id.rlBallZoomLayout;
                ratioParams5.leftToLeft = R.id.root_view;
                ratioParams5.rightToRight = R.id.root_view;
                ratioParams5.bottomToTop = R.id.id_portrait_realplay_ctrl;
                rootView.addView(llGunLoading, ratioParams5);


                ConstraintLayout.LayoutParams ratioParams8 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );
                ratioParams8.topToBottom = R.id.rlBallZoomLayout;
                ratioParams8.leftToLeft = R.id.root_view;
                rootView.addView(ivLtGun, ratioParams8);

                ConstraintLayout.LayoutParams ratioParams11 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );
                ratioParams11.topToBottom = R.id.rlBallZoomLayout;
                ratioParams11.leftToLeft = R.id.root_view;
                ratioParams11.rightToRight = R.id.root_view;
                ratioParams11.bottomToTop = R.id.id_portrait_realplay_ctrl;
                rootView.addView(iv_ptz_location1, ratioParams11);
                // The 3D PTZ marker is added hidden, between the ball pane and the control bar.
                iv_ptz_location1.setVisibility(View.GONE);
            } else {
                ConstraintLayout.LayoutParams ratioParams = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        0
                );
                // A zero height with "h,16:9" makes ConstraintLayout derive the height from the
                // width. A 1080 px width gives about 607 px.
                ratioParams.dimensionRatio = "h,16:9";
                ratioParams.topToBottom = R.id.id_toolbar_normal;

                WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(displayMetrics);

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) play_win.getLayoutParams();
                float density = getResources().getDisplayMetrics().density;
                int width = (int) (displayMetrics.widthPixels / density + 0.5f);
                layoutParams.width = dip2px(width);
                layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                play_win.setLayoutParams(layoutParams);
                rootView.addView(play_win, ratioParams);

                ConstraintLayout.LayoutParams ratioParams2 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        0
                );
                ratioParams2.dimensionRatio = "h,16:9";
                ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) play_win2.getLayoutParams();
                float mDensity = getResources().getDisplayMetrics().density;
                int width2 = (int) (displayMetrics.widthPixels / mDensity + 0.5f);
                layoutParams2.width = dip2px(width2);
                layoutParams2.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                play_win2.setLayoutParams(layoutParams2);
                // play_win2 is stacked directly below play_win.
                ratioParams2.topToBottom = R.id.id_play_win;
                rootView.addView(play_win2, ratioParams2);


                ConstraintLayout.LayoutParams ratioParams6 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );
                ratioParams6.topToBottom = R.id.id_toolbar_normal;

                player_channel_win0.setBackgroundColor(getResources().getColor(R.color.transparent));
                // This clears the black frame and padding that fullscreen puts on the windows.
                player_channel_win0.setPadding(0, 0, 0, 0);

                player_channel_win1.setBackgroundColor(getResources().getColor(R.color.transparent));
                player_channel_win1.setPadding(0, 0, 0, 0);
            }


            //全部加回竖屏模式下对应的布局
            if (chn_sync) {
                ConstraintLayout.LayoutParams ratioParams7 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );


                // With value 1 the bar goes under play_win2. Any other value anchors it under
                // rlGunZoomLayout.
                if (isPlatfrom == 1) {
                    ratioParams7.topToBottom = R.id.id_play_win2;
                } else {
                    ratioParams7.topToBottom = R.id.rlGunZoomLayout;
                }
                rootView.addView(portrait_realplay_ctrl, ratioParams7);//控制栏
                portrait_realplay_ctrl.setVisibility(View.VISIBLE);
                portrait_realplay_ctrl.setBackgroundColor(getResources().getColor(R.color.black));

                ConstraintLayout.LayoutParams ratioParams8 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );
                ratioParams8.topToBottom = R.id.id_portrait_realplay_ctrl;
                // These margins are raw pixels, not dp.
                ratioParams8.topMargin = 3;
                ratioParams8.leftMargin = 3;
                ratioParams8.rightMargin = 3;
                ratioParams8.bottomMargin = 3;
                rootView.addView(flFlow, ratioParams8);//流量统计

                ConstraintLayout.LayoutParams ratioParams9 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        0
                );
                // The log, the PTZ pages and the speech panel all fill the same area from below
                // the control bar to the bottom of the root, so their visibility decides which one
                // shows.
                ratioParams9.topToBottom = R.id.id_portrait_realplay_ctrl;
                ratioParams9.bottomToBottom = rootView.getId();
                rootView.addView(clPrintLog, ratioParams9);//底板日志

                ConstraintLayout.LayoutParams ratioParams10 = new ConstraintLayout.LayoutParams(//全功能ptz布局
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        0
                );
                ratioParams10.topToBottom = R.id.id_portrait_realplay_ctrl;
                ratioParams10.bottomToBottom = rootView.getId();
                rootView.addView(ptzAllFunction, ratioParams10);//分页ptz

                ConstraintLayout.LayoutParams ratioParams11 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        0
                );
                ratioParams11.topToBottom = R.id.id_play_win2;
                ratioParams11.bottomToBottom = rootView.getId();
                rootView.addView(check_ptz, ratioParams11);//判断是否选中的布局

                ConstraintLayout.LayoutParams ratioParams12 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        0
                );
                ratioParams12.topToBottom = R.id.id_portrait_realplay_ctrl;
                ratioParams12.bottomToBottom = rootView.getId();
                rootView.addView(rlSpeech, ratioParams12);//语音

                ConstraintLayout.LayoutParams ratioParams14 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT

                );
                ratioParams14.bottomToBottom = R.id.root_view;
                rootView.addView(mBottomNavigationBar, ratioParams14);

            }
            //竖屏时隐藏全功能ptz
            if (ptzAllFunction.getVisibility() == View.VISIBLE) {
                ptzAllFunction.setVisibility(View.GONE);
            }
            //竖屏时隐藏语音
            if (rlSpeech.getVisibility() == View.VISIBLE) {
                rlSpeech.setVisibility(View.GONE);
            }
            //如果之前控制栏隐藏，需要显示
            if (portrait_realplay_ctrl.getVisibility() == View.GONE) {
                portrait_realplay_ctrl.setVisibility(View.VISIBLE);
            }
        }
        // Button states are refreshed after the layout has been rebuilt for the new mode.
        updateCtrlBtnState();
        rootView.invalidate();
    }
    /**
     * Rebuilds the whole screen layout with one camera view full-size and the other as a small
     * window. inFullscreen true puts the ball view full-size; false puts the gun view full-size.
     */
    private void playBackSwitchPlayer(boolean inFullscreen) {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        portrait_realplay_ctrl.setVisibility(View.GONE);

        //配置 每个组件的 尺寸 并更新显示
        rootView.removeAllViews();
        float density = this.getResources().getDisplayMetrics().density;
        float density1 = this.getResources().getDisplayMetrics().density;

        // The two video views are also taken out of their zoom containers so they can be re-added
        // with new sizes. The zoom containers themselves are re-added to rootView in either
        // branch.
        rlBallZoomLayout.removeAllViews();
        rlGunZoomLayout.removeAllViews();
        if (inFullscreen) { //球机画面铺满，枪机画面为小窗
            ConstraintLayout.LayoutParams player_params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            player_params.topToTop = R.id.fullscreen_toolbar;
            player_params.leftToLeft = R.id.root_view;
            player_params.leftMargin = 0;
            player_params.topMargin = 0;
            // The MATCH_PARENT/WRAP_CONTENT given to the constructor are replaced here by fixed
            // pixel sizes taken from the display metrics, so the player covers the whole reported
            // screen.
            player_params.width = screenWidth;
            player_params.height = screenHeight;
            // The full-size player goes in first so that everything added after it (small window,
            // toolbar, controls) is drawn over it.
            rootView.addView(rlBallZoomLayout, player_params);
            mVideoViewBall.setBackgroundColor(getResources().getColor(R.color.blue_0));
            ConstraintLayout.LayoutParams player_params2 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            player_params2.leftMargin = 0;
            player_params2.topMargin = 0;
            player_params2.width = screenWidth;
            player_params2.height = screenHeight;
            rlBallZoomLayout.addView(mVideoViewBall, player_params2);

            RelativeLayout.LayoutParams gun_ctrl_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            gun_ctrl_params.addRule(RelativeLayout.ALIGN_LEFT, R.id.rlBallZoomLayout);
            gun_ctrl_params.addRule(RelativeLayout.ALIGN_TOP, R.id.rlBallZoomLayout);
            gun_ctrl_params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.rlBallZoomLayout);
            gun_ctrl_params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rlBallZoomLayout);
            rootView.addView(llBallLoading, gun_ctrl_params);

            ConstraintLayout.LayoutParams player_params3 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            player_params3.topToTop = R.id.rlBallZoomLayout;
            // The small window is a quarter of each screen side. On a 1920x1080 screen that is
            // 480x270 px, placed 100dp from the left.
            player_params3.width = screenWidth / 4;
            player_params3.height = screenHeight / 4;
            player_params3.leftMargin = DensityUtils.dp2px(this, 100);
            player_params3.horizontalBias = 0;
            player_params3.verticalBias = 0.2f;
            // Added after the full-size player so the small window sits above it.
            rootView.addView(rlGunZoomLayout, player_params3);
            mVideoViewGun.setBackgroundColor(getResources().getColor(R.color.green));
            ConstraintLayout.LayoutParams player_params4 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            player_params4.leftMargin = 0;
            player_params4.topMargin = 0;
            player_params4.width = screenWidth / 4;
            player_params4.height = screenHeight / 4;
            rlGunZoomLayout.addView(mVideoViewGun, player_params4);

            // No params are passed, so the toolbar keeps the layout params it already carries. It
            // is added after both players so it stays visible over them.
            rootView.addView(fullscreen_toolbar);
            RelativeLayout.LayoutParams gun_ctrl_params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            gun_ctrl_params2.addRule(RelativeLayout.ALIGN_LEFT, R.id.rlGunZoomLayout);
            gun_ctrl_params2.addRule(RelativeLayout.ALIGN_TOP, R.id.rlGunZoomLayout);
            gun_ctrl_params2.addRule(RelativeLayout.ALIGN_RIGHT, R.id.rlGunZoomLayout);
            gun_ctrl_params2.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rlGunZoomLayout);
            rootView.addView(llGunLoading, gun_ctrl_params2);

            fullscreen_toolbar.setBackground(getResources().getDrawable(R.drawable.background_black_trans_round));

            portrait_realplay_ctrl.setBackground(getResources().getDrawable(R.drawable.background_black_trans_round));
            // The control bar is half the screen wide (960 px on a 1920-wide screen) and pinned to
            // the bottom-right corner.
            ConstraintLayout.LayoutParams layoutParams11 = new ConstraintLayout.LayoutParams(screenWidth / 2, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            layoutParams11.bottomToBottom = R.id.root_view;
            layoutParams11.rightToRight = R.id.root_view;
            portrait_realplay_ctrl.setVisibility(View.VISIBLE);
            rootView.addView(portrait_realplay_ctrl, layoutParams11);

            ConstraintLayout.LayoutParams rl_zoomLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            rl_zoomLayoutParams.topToTop = R.id.root_view;
            rl_zoomLayoutParams.rightToRight = R.id.root_view;
            rl_full_zoom.setVisibility(View.VISIBLE);
            rl_zoomLayoutParams.rightMargin = DensityUtils.dp2px(this,50);
            rl_zoomLayoutParams.horizontalBias = 1;
            rl_zoomLayoutParams.verticalBias = 0.5f;
            rootView.addView(rl_full_zoom, rl_zoomLayoutParams);

            // The pan control is a square of half the screen height (540x540 px at 1080 px high).
            // Constraining it to both top and bottom with bias 0.5 centres it vertically, 50dp
            // from the left.
            ConstraintLayout.LayoutParams ptz_layoutParams = new ConstraintLayout.LayoutParams(screenHeight / 2, screenHeight / 2);
            ptz_layoutParams.leftToLeft = R.id.root_view;
            ptz_layoutParams.topToTop = R.id.root_view;
            ptz_layoutParams.bottomToBottom = R.id.root_view;
            ptz_layout_fullscreen.setVisibility(View.VISIBLE);
            ptz_layoutParams.leftMargin = DensityUtils.dp2px(this,50);
            ptz_layoutParams.horizontalBias = 0;
            ptz_layoutParams.verticalBias = 0.5f;
            rootView.addView(ptz_layout_fullscreen, ptz_layoutParams);
            // Only the small window is draggable. It is the gun view here and the ball view in the
            // other branch.
            canDragGunBallPlayerView = rlGunZoomLayout; //枪机小窗是可拖动的
        } else {  //枪机画面铺满，球机画面为小窗
            ConstraintLayout.LayoutParams player_params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            player_params.topToTop = R.id.fullscreen_toolbar;
            player_params.leftToLeft = R.id.root_view;
            player_params.leftMargin = 0;
            player_params.topMargin = 0;
            player_params.width = screenWidth;
            player_params.height = screenHeight;
            rootView.addView(rlGunZoomLayout, player_params);
            mVideoViewGun.setBackgroundColor(getResources().getColor(R.color.blue_0));
            ConstraintLayout.LayoutParams player_params2 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            player_params2.leftMargin = 0;
            player_params2.topMargin = 0;
            player_params2.width = screenWidth;
            player_params2.height = screenHeight;
            rlGunZoomLayout.addView(mVideoViewGun, player_params2);

            RelativeLayout.LayoutParams gun_ctrl_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            gun_ctrl_params.addRule(RelativeLayout.ALIGN_LEFT, R.id.rlGunZoomLayout);
            gun_ctrl_params.addRule(RelativeLayout.ALIGN_TOP, R.id.rlGunZoomLayout);
            gun_ctrl_params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.rlGunZoomLayout);
            gun_ctrl_params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rlGunZoomLayout);
            rootView.addView(llGunLoading, gun_ctrl_params);

            fullscreen_toolbar.setBackground(getResources().getDrawable(R.drawable.background_black_trans_round));

            portrait_realplay_ctrl.setBackground(getResources().getDrawable(R.drawable.background_black_trans_round));
            ConstraintLayout.LayoutParams layoutParams11 = new ConstraintLayout.LayoutParams(screenWidth / 2, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            layoutParams11.bottomToBottom = R.id.root_view;
            layoutParams11.rightToRight = R.id.root_view;
            portrait_realplay_ctrl.setVisibility(View.VISIBLE);
            rootView.addView(portrait_realplay_ctrl, layoutParams11);

            ConstraintLayout.LayoutParams player_params3 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            player_params3.topToTop = R.id.rlGunZoomLayout;
            player_params3.width = screenWidth / 4;
            player_params3.height = screenHeight / 4;
            player_params3.leftMargin = DensityUtils.dp2px(this, 100);
            player_params3.horizontalBias = 0;
            player_params3.verticalBias = 0.2f;
            // Mirrors the full-screen branch with the roles swapped: the ball view becomes the
            // quarter-size window over the gun view.
            rootView.addView(rlBallZoomLayout, player_params3);
            mVideoViewBall.setBackgroundColor(getResources().getColor(R.color.green));
            ConstraintLayout.LayoutParams player_params4 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            player_params4.leftMargin = 0;
            player_params4.topMargin = 0;
            player_params4.width = screenWidth / 4;
            player_params4.height = screenHeight / 4;
            rlBallZoomLayout.addView(mVideoViewBall, player_params4);

            rootView.addView(fullscreen_toolbar);

            ConstraintLayout.LayoutParams rl_zoomLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            rl_zoomLayoutParams.topToTop = R.id.root_view;
            rl_zoomLayoutParams.rightToRight = R.id.root_view;
            rl_full_zoom.setVisibility(View.VISIBLE);
            rl_zoomLayoutParams.rightMargin = DensityUtils.dp2px(this,50);
            rl_zoomLayoutParams.horizontalBias = 1;
            rl_zoomLayoutParams.verticalBias = 0.5f;
            rootView.addView(rl_full_zoom, rl_zoomLayoutParams);

            ConstraintLayout.LayoutParams ptz_layoutParams = new ConstraintLayout.LayoutParams(screenHeight / 2, screenHeight / 2);
            ptz_layoutParams.leftToLeft = R.id.root_view;
            ptz_layoutParams.topToTop = R.id.root_view;
            ptz_layoutParams.bottomToBottom = R.id.root_view;
            ptz_layout_fullscreen.setVisibility(View.VISIBLE);
            ptz_layoutParams.leftMargin = DensityUtils.dp2px(this,50);
            ptz_layoutParams.horizontalBias = 0;
            ptz_layoutParams.verticalBias = 0.5f;
            rootView.addView(ptz_layout_fullscreen, ptz_layoutParams);

            RelativeLayout.LayoutParams gun_ctrl_params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            gun_ctrl_params2.addRule(RelativeLayout.ALIGN_LEFT, R.id.rlBallZoomLayout);
            gun_ctrl_params2.addRule(RelativeLayout.ALIGN_TOP, R.id.rlBallZoomLayout);
            gun_ctrl_params2.addRule(RelativeLayout.ALIGN_RIGHT, R.id.rlBallZoomLayout);
            gun_ctrl_params2.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rlBallZoomLayout);
            rootView.addView(llBallLoading, gun_ctrl_params2);

            canDragGunBallPlayerView = rlBallZoomLayout; //球机小窗是可拖动的
        }

        //切换播放器后布局参数变了，需要重新设置矩阵，防止画面显示不正常
        initMatrix(mBallGlnkAViewRender, mVideoViewBall);
        initMatrix(mGunGlnkAViewRender, mVideoViewGun);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    void updateCtrlBtnState() {
        // Both branches give the numbered buttons the same light/dark colours. Only full screen
        // also recolours the back and minimize buttons.
        if(isInFullScreen){
            int enableCtrlBtnColor = this.getResources().getColor(R.color.player_ctrl_btn_color);
            fullscreen_back.setTextColor(enableCtrlBtnColor);
            fullscreen_minimize.setTextColor(enableCtrlBtnColor);

            int lightColor = Color.parseColor("#33efefef");
            int darkColor = Color.parseColor("#ffffff");

            portrait_ctrl_btn0.setColors(lightColor, darkColor);
            portrait_ctrl_btn1.setColors(lightColor, darkColor);
            portrait_ctrl_btn2.setColors(lightColor, darkColor);
            portrait_ctrl_btn3.setColors(lightColor, darkColor);
            portrait_ctrl_btn4.setColors(lightColor, darkColor);
            portrait_ctrl_btn5.setColors(lightColor, darkColor);
            portrait_ctrl_btn6.setColors(lightColor, darkColor);
        }
        else{
            int lightColor = Color.parseColor("#33efefef");
            int darkColor = Color.parseColor("#ffffff");

            portrait_ctrl_btn0.setColors(lightColor, darkColor);
            portrait_ctrl_btn1.setColors(lightColor, darkColor);
            portrait_ctrl_btn2.setColors(lightColor, darkColor);
            portrait_ctrl_btn3.setColors(lightColor, darkColor);
            portrait_ctrl_btn4.setColors(lightColor, darkColor);
            portrait_ctrl_btn5.setColors(lightColor, darkColor);
            portrait_ctrl_btn6.setColors(lightColor, darkColor);
        }
        // Only devType 1 reads the channel state (live play, recording, mute, stream, talk). Other
        // types only get the record icon reset and the conditional enable below.
        if(this.mMainDevice.devType == 1) {
            if (chn0.isLivePlay) {
                //正在播放，可以录像和截图
                if (GlobalData.storage_dir0 != null) {
                    portrait_ctrl_btn0.setEnabled(true);
                    portrait_ctrl_btn1.setEnabled(true);

                    // The record icon follows the recording flag, so it is refreshed on every call
                    // and not only when recording starts or stops.
                    if (chn0.mRecHandle) {
                        portrait_ctrl_btn1.setImageResource(R.drawable.btn_rec_ing_white);
                    } else {
                        portrait_ctrl_btn1.setImageResource(R.drawable.btn_rec_white);
                    }
                }
                else{
                    // 不可以录像和截图
                    portrait_ctrl_btn1.setImageResource(R.drawable.btn_rec_white);

                    // With isPlatfrom 1 the snapshot and record buttons are turned off outright.
                    // Otherwise they are only switched on when neither view has video yet and both
                    // players exist. In every other case their enabled state is left as it was.
                    if(this.isPlatfrom == 1) {
                        portrait_ctrl_btn0.setEnabled(false);
                        portrait_ctrl_btn1.setEnabled(false);
                    }
                    else{
                        if( (mbBallHasVideo == false) && (mbGunHasVideo==false)
                                && (mBallGlnkPlayer != null) && (mGunGlnkPlayer != null) ){
                            portrait_ctrl_btn0.setEnabled(true);
                            portrait_ctrl_btn1.setEnabled(true);
                        }
                    }
                }
            } else {
                // 不可以录像和截图
                portrait_ctrl_btn1.setImageResource(R.drawable.btn_rec_white);
                if(this.isPlatfrom == 1) {
                    portrait_ctrl_btn0.setEnabled(false);
                    portrait_ctrl_btn1.setEnabled(false);
                }
                else{
                    if( (mbBallHasVideo == false) && (mbGunHasVideo==false)
                            && (mBallGlnkPlayer != null) && (mGunGlnkPlayer != null) ){
                        portrait_ctrl_btn0.setEnabled(true);
                        portrait_ctrl_btn1.setEnabled(true);
                    }
                }
            }
            //////////////////////////////////////////////////////////////////////////////////
            if(!chn0.player.isMute()) {
                portrait_ctrl_btn2.setImageResource(R.drawable.btn_sound_enable_icon);
            } else {
                portrait_ctrl_btn2.setImageResource(R.drawable.btn_sound_disable_icon);
            }
            // Stream 0 shows the HD label and any other value shows the low-quality label.
            // GetPlang() 1 picks the _cn artwork and any other value the _en artwork.
            if(chn0.mPlayStream == 0){
                if( ExtraFunc.GetPlang() == 1){
                    portrait_ctrl_btn3.setImageResource(R.drawable.btn_hd_icon_cn);
                }
                else{
                    portrait_ctrl_btn3.setImageResource(R.drawable.btn_hd_icon_en);
                }
            }
            else{
                if( ExtraFunc.GetPlang() == 1){
                    portrait_ctrl_btn3.setImageResource(R.drawable.btn_low_icon_cn);
                }
                else{
                    portrait_ctrl_btn3.setImageResource(R.drawable.btn_low_icon_en);
                }
            }
            // Selected state marks an open talk session on the channel.
            if(chn0.mIsTalkOpen) {
                portrait_ctrl_talk.setSelected(true);
            }
            else{
                portrait_ctrl_talk.setSelected(false);
            }
        }
        else{
            portrait_ctrl_btn1.setImageResource(R.drawable.btn_rec_white);
            if( (mbBallHasVideo == false) && (mbGunHasVideo==false)
                    && (mBallGlnkPlayer != null) && (mGunGlnkPlayer != null) ){
                portrait_ctrl_btn0.setEnabled(true);
                portrait_ctrl_btn1.setEnabled(true);
            }
        }
        //////////////////////////////////////////////////////////////////////////////
        int lightColor = Color.parseColor("#33efefef");
        int disableBkColor = Color.parseColor("#c7c7c7");
        int disableTextColor = Color.parseColor("#727272");

        if (this.mMainDevice == null) {
            return;
        }

        // Permission limits apply only to devices shared by another user. The device's own account
        // always gets these buttons enabled, whatever the support flags say.
        if(this.mMainDevice.sharedByOther && !this.mMainDevice.isPtzPermissonSupport) {
            portrait_ctrl_btn4.setEnabled(false);
            portrait_ctrl_btn4.setImageResource(R.drawable.gun_ball_ptz_disable);
            portrait_ctrl_btn4.setColors(lightColor, disableTextColor);
        } else {
            portrait_ctrl_btn4.setEnabled(true);
            portrait_ctrl_btn4.setImageResource(R.drawable.gun_ball_ptz);
        }
        //playback 判断权限
        if(this.mMainDevice.sharedByOther && !this.mMainDevice.isPlaybackSupport) {
            portrait_ctrl_btn12.setEnabled(false);
            portrait_ctrl_btn12.setImageResource(R.drawable.btn_playback_disable);
            portrait_ctrl_btn12.setColors(lightColor, Color.BLACK);
        } else {
            portrait_ctrl_btn12.setEnabled(true);
            portrait_ctrl_btn12.setImageResource(R.drawable.btn_playback);
            portrait_ctrl_btn12.setColors(lightColor, Color.BLACK);
        }

        //settings 判断权限
        if(this.mMainDevice.sharedByOther && !this.mMainDevice.isSettingsSupport) {
            portrait_ctrl_btn10.setEnabled(false);
            portrait_ctrl_btn10.setImageResource(R.drawable.btn_settings_disable);
            portrait_ctrl_btn10.setColors(lightColor, Color.BLACK);

            portrait_ctrl_btn14.setEnabled(false);
            portrait_ctrl_btn14.setImageResource(R.drawable.btn_drive_away_disable);
            portrait_ctrl_btn14.setColors(lightColor, Color.BLACK);
        } else {
            portrait_ctrl_btn10.setEnabled(true);
            portrait_ctrl_btn10.setImageResource(R.drawable.btn_settings);
            portrait_ctrl_btn10.setColors(lightColor, Color.BLACK);

            portrait_ctrl_btn14.setEnabled(true);
            portrait_ctrl_btn14.setImageResource(R.drawable.btn_drive_away);
            portrait_ctrl_btn14.setColors(lightColor, Color.BLACK);
        }

        //talk 判断权限,单独处理的Button
        if(this.mMainDevice.sharedByOther && !this.mMainDevice.isTalkSupport) {
            portrait_ctrl_talk.setEnabled(false);

            btn_talk_text.setTextColor(Color.BLACK);
            portrait_ctrl_talk.setBackgroundResource(R.drawable.btn_voice_d);
        } else {
            portrait_ctrl_talk.setEnabled(true);

            btn_talk_text.setTextColor(Color.BLACK);
            portrait_ctrl_talk.setBackgroundResource(R.drawable.btn_voice_b);
        }
    }


    private void UpdateVideoFlip(boolean bH, boolean bV) {
        btn_ori_normal.setColors(color_press_bg, color_text);
        btn_ori_h_flip.setColors(color_press_bg, color_text);
        btn_ori_v_flip.setColors(color_press_bg, color_text);
        btn_ori_rotate.setColors(color_press_bg, color_text);

        // Flipping both horizontally and vertically equals a 180-degree rotation, so that case
        // highlights the rotate button. All four buttons are reset first, so exactly one stays
        // highlighted.
        if (bH && bV) {
            btn_ori_rotate.setColors(color_press_bg, color_text_pressed);
        } else if (bH && !bV) {
            btn_ori_h_flip.setColors(color_press_bg, color_text_pressed);
        } else if (!bH && bV) {
            btn_ori_v_flip.setColors(color_press_bg, color_text_pressed);
        } else {
            btn_ori_normal.setColors(color_press_bg, color_text_pressed);
        }
    }


    /**
     * Stops channel 1. It pairs with RecordIndicator1 and mWaitStreamTask1, while _StopPlay pairs
     * with RecordIndicator0 and mWaitStreamTask.
     */
    void _StopPlay1(P2pRealplayGunBallActivity.PlayChannel chn) {

        try {
            if (chn.mRecHandle) {
                Log.e("P2pRealplayGunBall", "chn.mRecHandle");
                RecordIndicator1.Hide();
                // Recording is stopped before the player itself, and the flag is cleared so a
                // second stop call skips this block.
                chn.player.stopRecordingContent();

                chn.mRecHandle = false;
                if (mRecordTimeCheckThread != null) {
                    // The record-time thread is shared by both channels, so stopping either
                    // recording interrupts it.
                    mRecordTimeCheckThread.interrupt();
                    mRecordTimeCheckThread = null;
                }
                // A recording shorter than 5000 ms is still stopped, and the user only gets a
                // toast warning.
                if (System.currentTimeMillis() - chn.mStartRecTime < 5000) {
                    com.blankj.utilcode.util.ToastUtils.showShort(R.string.record_duration_too_short);
                }
            }
            if (chn.player != null) {
                chn.player.stop();
            }
            if (chn.mWaitStreamTask1 != null) {
                chn.mWaitStreamTask1.SetCancelSignalNotSend();
                chn.mWaitStreamTask1.cancel(true);
            }

            // The field is cleared even when no task existed, so a later start always creates a
            // fresh task.
            chn.mWaitStreamTask1 = null;
            chn.reset();
        } catch (Exception e) {

        }
        // This runs outside the first try, so the SD-card flash timer is cancelled even when
        // stopping the channel throws. Stopping either channel cancels it.
        try {
            if (mSDCardErrorFlash != null) {
                mSDCardErrorFlash.cancel();
                mSDCardErrorFlash = null;
            }
        } catch (Exception e) {
        }
        Log.i("P2pRealplayGunBall", "Stop finish of " + chn1.play_ch);
    }

    void _StopPlay(P2pRealplayGunBallActivity.PlayChannel chn) {

        try {
            if (chn.mRecHandle) {
                Log.e("P2pRealplayGunBall", "chn.mRecHandle");
                RecordIndicator0.Hide();
                chn.player.stopRecordingContent();

                chn.mRecHandle = false;
                if (mRecordTimeCheckThread != null) {
                    mRecordTimeCheckThread.interrupt();
                    mRecordTimeCheckThread = null;
                }
                if (System.currentTimeMillis() - chn.mStartRecTime < 5000) {
                    com.blankj.utilcode.util.ToastUtils.showShort(R.string.record_duration_too_short);
                }
            }
            if (chn.player != null) {
                chn.player.stop();
            }

            if (chn.mWaitStreamTask != null) {
                chn.mWaitStreamTask.SetCancelSignalNotSend();
                chn.mWaitStreamTask.cancel(true);
            }
            chn.mWaitStreamTask = null;

            chn.reset();
        } catch (Exception e) {

        }
        try {
            if (mSDCardErrorFlash != null) {
                mSDCardErrorFlash.cancel();
                mSDCardErrorFlash = null;
            }
        } catch (Exception e) {
        }
        Log.i("P2pRealplayGunBall", "Stop finish of " + chn0.play_ch);
    }

    void _StartPlay(P2pRealplayGunBallActivity.PlayChannel chn) {

        // With 4G support but no iccid, playback never starts. devType 1 stops only this channel,
        // devType 2 stops all video, and any other type does nothing before returning.
        if (support4G) {
            if (TextUtils.isEmpty(iccid)) {
                if (mMainDevice.devType == 1) {
                    _StopPlay(chn);
                } else if (mMainDevice.devType == 2) {
                    stopVideo();
                }
                return;
            }

        }

        // Stopping first means a restart never leaves the previous recording, player or wait task
        // running on this channel.
        _StopPlay(chn);

        if (mMainDevice == null) {
            return;
        }


        // With no uid or when offline, the timeout layout shows the reason and the method returns
        // before updateCtrlBtnState.
        if (TextUtils.isEmpty(chn.playUid)) {
            Log.d("P2pRealplayGunBall", "Uid empty, not play.");
            mShowStreamInfo[chn.myIndex].setText(R.string.no_stream);
            gettimeout_layouts[chn.myIndex].setVisibility(View.VISIBLE);
            layout_bufferingTip0.setVisibility(View.GONE);

            return;
        }

        if (!mIsOnline) {
            Log.d("P2pRealplayGunBall", "Uid empty, not play.");
            mShowStreamInfo[chn.myIndex].setText(R.string.offline);
            gettimeout_layouts[chn.myIndex].setVisibility(View.VISIBLE);
            layout_bufferingTip0.setVisibility(View.GONE);

            return;
        }

        try {
            //隐藏超时布局
            gettimeout_layouts[chn.play_ch].setVisibility(View.GONE);

            LVStreamType streamType;
            Boolean defaultVideoStream = PreferencesStore.getVideoStream(this, chn.playUid);
            // A missing preference counts as false, so a channel with no stored choice plays the
            // minor stream; mPlayStream records 0 for major and 1 for minor.
            if (defaultVideoStream != null?defaultVideoStream:false) {
                streamType = LVStreamType.LV_STREAM_TYPE_MAJOR;
                chn.mPlayStream = 0;
            } else {
                streamType = LVStreamType.LV_STREAM_TYPE_MINOR;
                chn.mPlayStream = 1;
            }

            chn.player.reset();
            chn.player.setLiveDataSource(chn.playUid, streamType, 1000);
            chn.player.start();
            // Every channel starts muted.
            chn.player.mute(true);

            chn.mWaitStreamTask = new P2pRealplayGunBallActivity.WaitStreamTask(chn);
            chn.mWaitStreamTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 16);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("P2pRealplayGunBall", "live start!! error" + chn.playUid + " ch:" + chn.play_ch + " stream:" + chn.mPlayStream);
        }
        updateCtrlBtnState();  //更新控制按钮
    }
    void _StartPlay1(P2pRealplayGunBallActivity.PlayChannel chn) {

        if (support4G) {
            if (TextUtils.isEmpty(iccid)) {
                if (mMainDevice.devType == 1) {
                    _StopPlay1(chn);
                } else if (mMainDevice.devType == 2) {
                    stopVideo();
                }
                return;
            }

        }

        _StopPlay1(chn);

        if (mMainDevice == null) {
            return;
        }


        // Unlike _StartPlay, these messages always go to slot 1 rather than chn.myIndex.
        if (TextUtils.isEmpty(chn.playUid)) {
            Log.d("P2pRealplayGunBall", "Uid empty, not play.");
            mShowStreamInfo[1].setText(R.string.no_stream);
            gettimeout_layouts[1].setVisibility(View.VISIBLE);
            layout_bufferingTip1.setVisibility(View.GONE);

            return;
        }

        if (!mIsOnline) {
            Log.d("P2pRealplayGunBall", "Uid empty, not play.");
            mShowStreamInfo[1].setText(R.string.offline);
            gettimeout_layouts[1].setVisibility(View.VISIBLE);
            layout_bufferingTip1.setVisibility(View.GONE);

            return;
        }

        try {
            //隐藏超时布局
            gettimeout_layouts[chn.play_ch].setVisibility(View.GONE);

            LVStreamType streamType;
            Boolean defaultVideoStream = PreferencesStore.getVideoStream(this, chn.playUid);
            if (defaultVideoStream != null?defaultVideoStream:false) {
                streamType = LVStreamType.LV_STREAM_TYPE_MAJOR;
                chn.mPlayStream = 0;
            } else {
                streamType = LVStreamType.LV_STREAM_TYPE_MINOR;
                chn.mPlayStream = 1;
            }

            chn.player.reset();
            chn.player.setLiveDataSource(chn.playUid, streamType, 1000);
            chn.player.start();
            chn.player.mute(true);

            chn.mWaitStreamTask1 = new WaitStreamTask1(chn);
            chn.mWaitStreamTask1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 16);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("P2pRealplayGunBall", "live start!! error" + chn.playUid + " ch:" + chn.play_ch + " stream:" + chn.mPlayStream);
        }
        updateCtrlBtnState();  //更新控制按钮
    }
    private void setBottomNavigationItem(BottomNavigationBar bottomNavigationBar, int height, int paddingBottom, int textSize) {
        Field[] fields = bottomNavigationBar.getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            field.setAccessible(true);
            // This reads the library's private tab container by field name. If no field has that
            // name, the bar is left unchanged.
            if (field.getName().equals("mTabContainer")) {
                try {
                    //进一步获取bottomNavigationBar的LinearLayout实体LinearLayout的内容
                    LinearLayout mTabContainer = (LinearLayout) field.get(bottomNavigationBar);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTabContainer.getLayoutParams();
                    // Each tab is fixed at 48dp high. The height argument only affects the label
                    // padding and the icon margin.
                    params.height = dip2px(48);
                    mTabContainer.setLayoutParams(params);
                    mTabContainer.setPadding(0, 0, 0, 0);

                    //遍历mTabContainer并进一步修改更新其中个别布局内容
                    for (int j = 0; j < mTabContainer.getChildCount(); j++) {
                        View view = mTabContainer.getChildAt(j);
                        FrameLayout.LayoutParams containerLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dip2px(48));
                        FrameLayout containerLayout = view.findViewById(R.id.fixed_bottom_navigation_container);
                        containerLayout.setLayoutParams(containerLayoutParam);
                        containerLayout.setPadding(dip2px(12), dip2px(0), dip2px(12),dip2px(0));
                        TextView labelTextView = view.findViewById(R.id.fixed_bottom_navigation_title);
                        labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                        labelTextView.setIncludeFontPadding(false);
                        // For example, textSize 10 and height 8 give 20 - 10 - 4 = 6dp of bottom
                        // padding on the label.
                        labelTextView.setPadding(0, 0, 0, dip2px((20 - textSize - height / 2)));

                        ImageView icon = view.findViewById(R.id.fixed_bottom_navigation_icon);
                        // The icon is a square whose side is paddingBottom in dp.
                        FrameLayout.LayoutParams iconLayoutParam = new FrameLayout.LayoutParams(dip2px(paddingBottom), dip2px(paddingBottom));
                        // This margin is height / 2 in pixels and is not converted from dp.
                        iconLayoutParam.setMargins(0, 0, 0, height / 2);
                        iconLayoutParam.gravity = Gravity.CENTER;
                        icon.setLayoutParams(iconLayoutParam);
                    }

                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    public int dip2px( float dpValue) {
        // Adding 0.5 rounds to the nearest pixel. For example, 13dp at density 1.5 is 19.5, which
        // becomes 20px.
        return  (int) (dpValue * getApplication().getResources().getDisplayMetrics().density + 0.5f);
    }
    /**
     * 纵向（上下）合并图片
     *
     * @param isBaseMax    是否以宽度大的值为基准，true-以宽度大的图片为基准，比如两张图片宽度是1：2：则1的图片会被拉伸到2的宽度；false-以宽度小的为基准
     */
    public static Bitmap mergeBitmap_TB(Bitmap topBitmap, Bitmap bottomBitmap, boolean isBaseMax) {
        // Returns null if either bitmap is null or recycled.
        if (topBitmap == null || topBitmap.isRecycled()
                || bottomBitmap == null || bottomBitmap.isRecycled()) {
            return null;
        }
        int width = 0;
        if (isBaseMax) {
            width = topBitmap.getWidth() > bottomBitmap.getWidth() ? topBitmap.getWidth() : bottomBitmap.getWidth();
        } else {
            width = topBitmap.getWidth() < bottomBitmap.getWidth() ? topBitmap.getWidth() : bottomBitmap.getWidth();
        }
        if (topBitmap.getWidth() != width) {
            // The width is taken from one of the two bitmaps, so at most one needs scaling. For
            // example, with isBaseMax true, a 100x50 top and a 200x80 bottom give width 200, the
            // top becomes 200x100, and the result is 200x180. Scaled heights are truncated.
            topBitmap = Bitmap.createScaledBitmap(topBitmap,width,(int)(topBitmap.getHeight()*1.0f/topBitmap.getWidth()*width),false);
        } else if (bottomBitmap.getWidth() != width) {
            bottomBitmap = Bitmap.createScaledBitmap(bottomBitmap,width,(int)(bottomBitmap.getHeight()*1.0f/bottomBitmap.getWidth()*width),false);

        }
        int height = topBitmap.getHeight() + bottomBitmap.getHeight();
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Rect topRect = new Rect(0, 0, topBitmap.getWidth(), topBitmap.getHeight());
        Rect bottomRect = new Rect(0, 0, bottomBitmap.getWidth(), bottomBitmap.getHeight());
        Rect bottomRectT = new Rect(0, topBitmap.getHeight(), width, height);
        // The top bitmap is drawn at its own size. The bottom one is drawn starting at the top
        // bitmap's height.
        canvas.drawBitmap(topBitmap, topRect, topRect, null);
        canvas.drawBitmap(bottomBitmap, bottomRect, bottomRectT, null);
        return resultBitmap;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Drag tracking only happens in full screen. A drag starts only if the DOWN event lands
        // inside the small player.
        if (isInFullScreen) {
            int[] location = new int[2];
            canDragGunBallPlayerView.getLocationInWindow(location);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    moveX = 0;
                    moveY = 0;
                    // The hit test uses strict bounds, so a touch exactly on the edge of the small
                    // player does not start a drag. Raw touch coordinates are compared with the
                    // view's window location.
                    if (downX > location[0] && downX < (location[0] + canDragGunBallPlayerView.getWidth()) &&
                            downY > location[1] && downY < (location[1] + canDragGunBallPlayerView.getHeight())) {
                        isPressSmallPlayer = true;
                    } else {
                        isPressSmallPlayer = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float rawX = ev.getRawX();
                    final float rawY = ev.getRawY();
                    moveX = (int) (rawX - downX);
                    moveY = (int) (rawY - downY);
                    if (isPressSmallPlayer) {
                        updateSmallPlayerPosition(moveX, moveY);
                        // The anchor moves to the current point, so each MOVE applies only the
                        // change since the last event, and the margins accumulate it step by step.
                        downX = rawX;
                        downY = rawY;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isPressSmallPlayer = false;
                    break;
            }
        }

        // The event is always passed on, so the views underneath still receive touches during a
        // drag.
        return super.dispatchTouchEvent(ev);
    }
    private void updateSmallPlayerPosition(int moveX, int moveY) {
        // 移动X和Y值
        final ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) canDragGunBallPlayerView.getLayoutParams();
        int topMargin = layoutParams.topMargin;
        int leftMargin = layoutParams.leftMargin;
        layoutParams.topMargin = topMargin + moveY;
        layoutParams.leftMargin = leftMargin + moveX;
        // The resulting margins are kept so the small player's position can be restored later.
        this.dragViewTopMargin = layoutParams.topMargin;
        this.dragViewLeftMargin = layoutParams.leftMargin;
        canDragGunBallPlayerView.setLayoutParams(layoutParams);
    }

    /**
     * 请求流量详情
     */
    private void requestTraffic(String queryName, String queryValue) {
        // Records the request start in epoch milliseconds, before the asynchronous call returns.
        mCurrentLoadTime = new Date().getTime();
        CwUserClient.getInstance().requestTrafficInfo(mMainDevice, queryName, queryValue, new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse cwResponse) {
                CwUserClient.OwnerTrafficInfoResponse infoResponse = (CwUserClient.OwnerTrafficInfoResponse) cwResponse;
                JsonObject data = infoResponse.data;
                // The data object is turned back into a JSON string so JSONPath can probe single
                // fields and Gson can bind the same text to whichever model fits.
                String shp = new Gson().toJson(data);

                // A missing isThird field means neither branch runs and no view or field is
                // updated. Only the text "false", in any case, takes the own-card path; every
                // other value takes the third-party path.
                final Object isThird = JSONPath.eval(shp, "$.isThird");
                if (isThird != null) {
                    if ("false".equalsIgnoreCase(isThird.toString())) {
                        final CwUserClient.OwnerTrafficInfoResponse.OwnerTrafficInfoData trafficInfoData = new Gson().fromJson(shp, CwUserClient.OwnerTrafficInfoResponse.OwnerTrafficInfoData.class);
                        mainIccid = trafficInfoData.getMainIccid();
                        isThirdCard = trafficInfoData.isThird();
                        // The provider must be non-null here. An "aiot99" card with a main iccid
                        // is first activated through the third-party endpoint. Every other card is
                        // judged from this response alone.
                        if (trafficInfoData.getProvider().equals("aiot99") && !TextUtils.isEmpty(mainIccid)) {
                            CwUserClient.getInstance().thirdPartyFirstActive(mainIccid, new CwUserClient.ThirdPartyCardListener() {
                                @Override
                                public void onSuccess(boolean isThird, int code, String body, String msg) {
                                    // The card is flagged as third-party, under mainIccid, only
                                    // when all three checks pass.
                                    if (isThird && code == 0 && msg.equals("successed")) {
                                        PreferencesStore.saveThirdPartyCard(P2PApplication.getInstance(), mainIccid, true);
                                        final CwUserClient.OwnerThirdCardInfoRsp.BodyDTO bodyDTO = new Gson().fromJson(body, CwUserClient.OwnerThirdCardInfoRsp.class).getBody();
                                        // With no body in the reply, nothing is shown and
                                        // initFlowView is not called from this branch.
                                        if (bodyDTO != null) {
                                            String pkgEndTime = bodyDTO.getPackageEndTime();
                                            final double pkgTraffic = bodyDTO.getPackageTraffic();
                                            // Stays 0 if the getter throws, so the
                                            // inactive-package dialog is then skipped.
                                            Integer cardStatus = 0;
                                            try {
                                                cardStatus = bodyDTO.getCardStatus();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // Only on network type 2 with card status 5 is
                                            // playback stopped. Type 1 has two channels, so both
                                            // are stopped; type 2 uses the single-video stop.
                                            if (mMainDevice.netWorkType == 2 && cardStatus == 5) {
                                                if (mMainDevice.devType == 1) {//枪球
                                                    _StopPlay(chn0);
                                                    _StopPlay1(chn1);
                                                } else if (mMainDevice.devType == 2) {
                                                    stopVideo();
                                                }
                                                // setCanCancel(false) means the user must pick a
                                                // button, and both buttons close this screen.
                                                TipDialogs.showQuestionDialog(P2pRealplayGunBallActivity.this, getResources().getString(R.string.combo_inactivated), getResources().getString(R.string.no_available_combo),
                                                        getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                //跳转到套餐管理页面
                                                                if (TextUtils.isEmpty(bodyDTO.getIccid())) {
                                                                    com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.iccid_empty));
                                                                    return;
                                                                }
                                                                PreferencesStore.LoginConfig loginbackInfo = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance());
                                                                String getAccessToken = loginbackInfo.getAccessToken;
                                                                String getOpenId = loginbackInfo.getOpenId;
                                                                String iccidShp;
                                                                // The iccid must be at least 19 or 20 characters or
                                                                // substring throws. One starting with 898603 or
                                                                // 898611 keeps its first 19 characters; any other
                                                                // keeps its first 20.
                                                                if (RegexUtils.isMatch("^(8986)(03|11).*$", bodyDTO.getIccid())) {
                                                                    iccidShp = bodyDTO.getIccid().substring(0, 19);
                                                                } else {
                                                                    iccidShp = bodyDTO.getIccid().substring(0, 20);
                                                                }
                                                                // Sent as password, then "@", then username.
                                                                String deviceId = password_main + "@" + username_main;
                                                                String inertWeb = FlavorConstants.OWNER_H5MALL_DOMAIN + "/h5mall/traffic4g/info?openId=" + getOpenId + "&iccid=" + iccidShp + "&Authorization=YOUR_CLIENT_ID&AnjToken=" + getAccessToken + "&deviceId=" + deviceId + "&clientId=YOUR_CLIENT_ID";
                                                                Intent intent = new Intent(P2pRealplayGunBallActivity.this, FlowManageMentActivity.class);
                                                                intent.putExtra("ARG_URL", inertWeb);
                                                                intent.putExtra("ARG_REFRESH", "1");
                                                                intent.putExtra("ARG_TITLE", "");
                                                                ActivityUtils.startActivity(intent);
                                                                // Closed after launching the package page, so going
                                                                // back does not return here.
                                                                finish();
                                                            }
                                                        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                finish();
                                                            }
                                                        }).setCanCancel(false);
                                            }
                                            // The priority is stored on the device and in
                                            // isEnjoyPkg before the labels are drawn.
                                            final Integer prioritys = bodyDTO.getPrioritys();
                                            mMainDevice.enjoyPackage = prioritys;
                                            isEnjoyPkg = prioritys;
                                            // Views are changed only inside runOnUiThread,
                                            // whichever thread delivers this callback.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Priority 10 or a package size of -1 shows the
                                                    // unlimited label and hides the expiry hint.
                                                    if ((prioritys == 10 || pkgTraffic == -1d)) {
                                                        tvFlowRemaining.setText("手机畅享");
                                                        tvFlowRemaining.setTextSize(10);
                                                        tvFlowWillExpire.setVisibility(View.GONE);
                                                        int onlineMonitoringTime = trafficInfoData.getOnlineMonitoringTime();
                                                        // Pending callbacks are cleared first, so at most
                                                        // one eye-protect timer is pending. For example, a
                                                        // monitoring time of 600 posts the dialog after
                                                        // 600000 ms.
                                                        g4FlowDelayHandler.removeCallbacksAndMessages(null);
                                                        if (mMainDevice.netWorkType == 2) {
                                                            g4FlowDelayHandler.postDelayed(() -> showEyeProtectDialog(onlineMonitoringTime), onlineMonitoringTime * 1000L);
                                                        }

                                                    } else if (prioritys == 100) {
                                                        // Remaining amount is (package minus used) times the
                                                        // unit, shown in M. For example, package 10, used
                                                        // 9.5 and unit 1024 give 512, which is under 1024
                                                        // and so shows "即将用完".
                                                        double usePkgs = bodyDTO.getPackageTraffic() - bodyDTO.getUseTraffic();
                                                        double mbUsePkg = usePkgs * bodyDTO.getTrafficUnit();

                                                        // The bands are: above 0 and below 1024 is near
                                                        // empty, 0 or less is used up, and the rest show in
                                                        // white.
                                                        if (mbUsePkg < 1024 && mbUsePkg > 0) {//即将用完
                                                            tvFlowRemaining.setText(mbUsePkg + "M");
                                                            tvFlowWillExpire.setText("即将用完");
                                                            tvFlowRemaining.setTextColor(getResources().getColor(R.color.ads_color));
                                                        } else if (mbUsePkg <= 0) {//已用完
                                                            tvFlowWillExpire.setText("已用完");
                                                            tvFlowRemaining.setText("0M");
                                                            tvFlowRemaining.setTextColor(getResources().getColor(R.color.ads_color));
                                                        } else { //未用完
                                                            tvFlowRemaining.setText(mbUsePkg + "M");
                                                            tvFlowRemaining.setTextColor(getResources().getColor(R.color.white));
                                                        }

                                                        String packageEndTime = bodyDTO.getPackageEndTime();
                                                        // diffDay stays 0 when there is no end date or
                                                        // parsing fails. The stop check below then depends
                                                        // only on the remaining amount.
                                                        int diffDay = 0;
                                                        if (!TextUtils.isEmpty(packageEndTime)) {
                                                            //到期时间判断
                                                            String s = DateUtils.date2TimeStamp(packageEndTime, "yyyy-MM-dd");
                                                            if (TextUtils.isEmpty(s)) {
                                                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                                                try {
                                                                    Date date = sdf.parse(bodyDTO.getPackageEndTime());
                                                                    diffDay = DateContrastUtils.differentDays(sdf.parse(s), date);
                                                                    // One to three days left counts as near expiry; 0 or
                                                                    // fewer counts as expired. More than three days
                                                                    // leaves the labels unchanged.
                                                                    if (diffDay <= 3 && diffDay > 0) {//即将用完
                                                                        tvDueTo.setText(packageEndTime);
                                                                        tvFlowWillExpire.setText("即将用完");
                                                                        tvDueTo.setTextColor(getResources().getColor(R.color.ads_color));
                                                                    } else if (diffDay <= 0) {//已用完
                                                                        tvDueTo.setText(packageEndTime);
                                                                        tvFlowWillExpire.setText("已用完");
                                                                        tvDueTo.setTextColor(getResources().getColor(R.color.ads_color));
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            } else {
                                                                tvDueTo.setText(packageEndTime);
                                                            }
                                                        }
                                                        // When both amount and days are used up, this
                                                        // overrides the labels set above with the stopped
                                                        // state.
                                                        if (mbUsePkg <= 0 && diffDay <= 0) {//停机
                                                            tvDueTo.setText(packageEndTime);
                                                            tvFlowRemaining.setText(mbUsePkg + "M");
                                                            tvFlowWillExpire.setText("已停机");
                                                        }
                                                    }
                                                    // Queued behind the current runnable, so the flow
                                                    // view is built after the labels are set.
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            initFlowView();
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    }
                                }

                                @Override
                                public void onFail(boolean isThird, int code, String body, String msg) {
                                    if (isThird && code == -1) {
                                        // The stored flag is cleared only for a third-party card
                                        // failing with code -1. Other failures leave it unchanged.
                                        PreferencesStore.saveThirdPartyCard(P2PApplication.getInstance(), mainIccid, false);
                                    }
                                }
                            });
                        } else {
                            String clientKinds = trafficInfoData.getClientKinds();
                            // On network type 2, a package whose client kinds lack "Android" stops
                            // playback and offers the package page.
                            if (mMainDevice.netWorkType == 2 && !clientKinds.contains("Android")) {
                                if (mMainDevice.devType == 1) {//枪球
                                    _StopPlay(chn0);
                                    _StopPlay1(chn1);
                                } else if (mMainDevice.devType == 2) {
                                    stopVideo();
                                }
                                // Unlike the dialog above, this one does not call
                                // setCanCancel(false).
                                TipDialogs.showQuestionDialog(P2pRealplayGunBallActivity.this, trafficInfoData.getStatus(), getResources().getString(R.string.no_available_combo),
                                        getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //跳转到套餐管理页面
                                                if (TextUtils.isEmpty(trafficInfoData.getIccid())) {
                                                    com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.iccid_empty));
                                                    return;
                                                }
                                                PreferencesStore.LoginConfig loginbackInfo = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance());
                                                String getAccessToken = loginbackInfo.getAccessToken;
                                                String getOpenId = loginbackInfo.getOpenId;
                                                String iccidShp;
                                                if (RegexUtils.isMatch("^(8986)(03|11).*$", trafficInfoData.getIccid())) {
                                                    iccidShp = trafficInfoData.getIccid().substring(0, 19);
                                                } else {
                                                    iccidShp = trafficInfoData.getIccid().substring(0, 20);
                                                }
                                                String deviceId = password_main + "@" + username_main;
                                                String inertWeb = FlavorConstants.OWNER_H5MALL_DOMAIN + "/h5mall/traffic4g/info?openId=" + getOpenId + "&iccid=" + iccidShp + "&Authorization=YOUR_CLIENT_ID&AnjToken=" + getAccessToken + "&deviceId=" + deviceId + "&clientId=YOUR_CLIENT_ID";
                                                Intent intent = new Intent(P2pRealplayGunBallActivity.this, FlowManageMentActivity.class);
                                                intent.putExtra("ARG_URL", inertWeb);
                                                intent.putExtra("ARG_TITLE", "");
                                                intent.putExtra("ARG_REFRESH", "1");
                                                ActivityUtils.startActivity(intent);
                                                finish();
                                            }
                                        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        });
                            }

                            // Only code 200 fills the flow details, and errors while filling them
                            // are swallowed. Code 100105001 posts event 4100 for channel 0 with
                            // state 1 through the main-looper handler.
                            if (infoResponse.code == 200) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            disPlayFlow(trafficInfoData);
                                        } catch (Exception exception) {
                                            exception.printStackTrace();
                                        }
                                    }
                                });
                            } else if (infoResponse.code == 100105001) {
                                limitRun = new Runnable() {
                                    @Override
                                    public void run() {
                                        EventMsg msg = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE, new VideoState(0, 1));
                                        EventBus.getDefault().post(msg);
                                    }
                                };
                                mLimitHandler.postDelayed(limitRun, 0);
                            }

                            // Runs for every response code on this path, after the branches above
                            // have been queued.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    initFlowView();
                                }
                            });
                        }
                    } else {
                        //第三方卡：wxMiniApp 或 h5mall
                        Object type = JSONPath.eval(shp, "$.thirdData.type");
                        // A missing type, or one other than the two handled, leaves all
                        // third-party fields as they were.
                        if (type != null) {
                            String typeString = type.toString();
                            if (typeString.equals("wxMiniApp")) {
                                CwUserClient.ThirdPartyCardBean.DataDTO shpData = new Gson().fromJson(shp, CwUserClient.ThirdPartyCardBean.DataDTO.class);
                                xcxPath = shpData.getThirdData().getPath();
                                xcxUserName = shpData.getThirdData().getUserName();
                                isThirdCard = shpData.getIsThird();
                                isThirdPlatfromType = shpData.getThirdData().getType();
                                mainIccid = shpData.getMainIccid();
                                thirdIccid = shpData.getIccid();
                                provider = shpData.getProvider();
                            } else if (typeString.equals("h5mall")) {
                                CwUserClient.ThirdPartyCardH5MallBean.DataDTO shpData = new Gson().fromJson(shp, CwUserClient.ThirdPartyCardH5MallBean.DataDTO.class);
                                xcxPath = shpData.getThirdData().getRedirectPath();
                                isThirdCard = shpData.getIsThird();
                                isThirdPlatfromType = shpData.getThirdData().getType();
                                mainIccid = shpData.getMainIccid();
                                thirdIccid = shpData.getIccid();
                                provider = shpData.getProvider();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // INVISIBLE hides the flow area but keeps its layout space.
                flFlow.setVisibility(View.INVISIBLE);
                Log.d("P2pRealplayGunBall", "onResponse:errorMsg" + msg);
                if (!TextUtils.isEmpty(msg)) {
                    // Matched on the message text. Nothing in this method sets the flag back to
                    // false.
                    if (msg.contains("非内置流量卡，操作失败")) {
                        isOutSideIccid = true;
                    }
                }
                // These three codes post LOG_OUT_RIGHT_NOW with value 1. Other codes only hide the flow
                // area and log.
                if (code == 100000004 || code == 100000005 || code == 1000000010) {
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LOG_OUT_RIGHT_NOW, 1));
                }
            }
        });
    }

    /**
     * Shares mPtzLocationHandler with show3dPtz1, so showing or hiding either one cancels the
     * other's pending hide. A saved position of exactly (0,0) cannot be kept; it falls back to
     * 468,231. Each show restarts the 5 second hide timer.
     */
    private void show3dPtz(boolean show) {
        if (show) {
            mPtzLocationHandler.removeCallbacksAndMessages(null);
            if (!isInFullScreen) {
                RelativeLayout.LayoutParams linearParams =
                        (RelativeLayout.LayoutParams) iv_ptz_location.getLayoutParams();
                if (left == 0 && top == 0) {
                    linearParams.leftMargin = 468;
                    linearParams.topMargin = 231;
                } else {
                    linearParams.leftMargin = left;
                    linearParams.topMargin = top;
                }
                iv_ptz_location.setLayoutParams(linearParams);
                id_ptz_location.setVisibility(View.VISIBLE);
            }
            // Fullscreen is checked again when the timer fires, so switching to fullscreen within
            // 5 seconds keeps the overlay visible.
            mPtzLocationHandler.postDelayed(() -> {
                if (!isInFullScreen) {
                    id_ptz_location.setVisibility(View.GONE);
                }
            }, 5 * 1000);
        } else {
            mPtzLocationHandler.removeCallbacksAndMessages(null);
            id_ptz_location.setVisibility(View.GONE);
        }
    }

    private void show3dPtz1(boolean show) {
        if (show) {
            mPtzLocationHandler.removeCallbacksAndMessages(null);
            if (!isInFullScreen) {
                RelativeLayout.LayoutParams linearParams =
                        (RelativeLayout.LayoutParams) iv_ptz_location.getLayoutParams();
                if (left1 == 0 && top1 == 0) {
                    linearParams.leftMargin = 468;
                    linearParams.topMargin = 231;
                } else {
                    linearParams.leftMargin = left1;
                    linearParams.topMargin = top1;
                }
                iv_ptz_location1.setLayoutParams(linearParams);
                iv_ptz_location1.setVisibility(View.VISIBLE);
            }
            mPtzLocationHandler.postDelayed(() -> {
                if (!isInFullScreen) {
                    iv_ptz_location1.setVisibility(View.GONE);
                }
            }, 5 * 1000);
        } else {
            mPtzLocationHandler.removeCallbacksAndMessages(null);
            iv_ptz_location1.setVisibility(View.GONE);
        }
    }

    /**
     * The background is made visible even with no cached thumbnail. In that case the previous
     * drawable stays.
     */
    private void showPlayerBg() {
        ivPlayerBackgroud1.setVisibility(View.VISIBLE);
        File file = VideoThumbCache.getThumbFile(chn0.playUid);
        if (file != null && file.exists()) {
            ivPlayerBackgroud1.setImageDrawable(VideoThumbCache.getBitmapByViewSize(ivPlayerBackgroud1, file));
        }
    }

    private void showPlayerBg1() {
        ivPlayerBackgroud2.setVisibility(View.VISIBLE);
        File file = VideoThumbCache.getThumbFile(chn1.playUid);
        if (file != null && file.exists()) {
            ivPlayerBackgroud2.setImageDrawable(VideoThumbCache.getBitmapByViewSize(ivPlayerBackgroud2, file));
        }
    }


    /**
     * Only builds and configures the player; nothing is started here. The listener fields are read
     * now, so they must be assigned before this call. A true stream preference passes 0 and shows
     * the HD icon; false passes 1.
     */
    private void playVideoBall(AView playView) {
        mBallGlnkPlayer = new GlnkPlayer();
        mBallGlnkAViewRender = new GlnkAViewRender(this, playView);
        mBallGlnkAViewRender.setOnVideoSizeChangedListener(mBallOnVideoSizeChangedListener);
        mBallGlnkPlayer.setDataChannelListener(mBallDataChannelListener);
        //图片渲染相关配置
        mBallGlnkPlayer.setGlnkAViewRender(mBallGlnkAViewRender);
        boolean bVideoStream = PreferencesStore.getVideoStream(this, mMainDeviceUid);
        mBallGlnkPlayer.setMetaData(mMainDeviceUid, mMainDevice.duser, mMainDevice.dpwd, 0, bVideoStream ? 0 : 1, 2);
        mBallGlnkPlayer.setTalkVolue(4.0);
        mBallGlnkPlayer.setTrackVolue(4.0);
        if (bVideoStream) {
            portrait_ctrl_btn3.setImageResource(R.drawable.btn_hd_icon_cn);
        } else {
            portrait_ctrl_btn3.setImageResource(R.drawable.btn_low_icon_cn);
        }
    }

    private void playVideoGun(AView playView) {
        mGunGlnkPlayer = new GlnkPlayer();
        mGunGlnkAViewRender = new GlnkAViewRender(this, playView);
        mGunGlnkAViewRender.setOnVideoSizeChangedListener(mGunOnVideoSizeChangedListener);
        mGunGlnkPlayer.setDataChannelListener(mGunDataChannelListener);
        //图片渲染相关配置
        mGunGlnkPlayer.setGlnkAViewRender(mGunGlnkAViewRender);
        // Uses the main device's stream preference, so the gun stream always follows the same
        // HD/low setting as the ball.
        boolean bVideoStream = PreferencesStore.getVideoStream(this, mMainDeviceUid);
        mGunGlnkPlayer.setMetaData(mMainDeviceUid, mMainDevice.duser, mMainDevice.dpwd, 1, bVideoStream ? 0 : 1, 2);
        mGunGlnkPlayer.setTalkVolue(4.0);
        mGunGlnkPlayer.setTrackVolue(4.0);
    }

    public void stopVideo() {
        if (null != mBallGlnkPlayer) {
            Log.e("P2pRealplayGunBall", "mBallGlnkPlayer release begin");
            mBallGlnkPlayer.release();
            mBallGlnkPlayer = null;
        }
        if (null != mGunGlnkPlayer) {
            Log.e("P2pRealplayGunBall", "mGunGlnkPlayer release begin");
            mGunGlnkPlayer.release();
            mGunGlnkPlayer = null;
        }
    }

    /**
     * Releases both players but keeps the references. The null checks in this class will still
     * treat them as present afterwards.
     */
    public void stopVideo1() {
        if (null != mBallGlnkPlayer) {
            mBallGlnkPlayer.release();
        }
        if (null != mGunGlnkPlayer) {
            mGunGlnkPlayer.release();
        }
    }

    /**
     * Builds the render matrix from the video size and the view's layout-params size, not its
     * measured size, so the view must have explicit pixel sizes. MATCH_PARENT would give -1 here.
     * A video width or height of 0 makes the scale factors infinite.
     */
    private void initMatrix(GlnkAViewRender glnkAViewRender, AView videoView) {
        Matrix mMatrix = glnkAViewRender.getMatrix();
        int videoWidth = glnkAViewRender.getVideoWidth();
        int videoHeigth = glnkAViewRender.getVideoHeigth();
        mMatrix.reset();

        int ivWidth = videoView.getLayoutParams().width;
        int ivHeight = videoView.getLayoutParams().height;

        // Video fits inside the view: move it to the centre, then scale about the view centre so
        // it fills the view exactly. For a 1080x608 view and 640x360 video, the translate is
        // (220,124) and the scale is 1.6875 x 1.689 about (540,304), so the corner (0,0) ends at
        // (0,0).
        if (videoWidth <= ivWidth && videoHeigth <= ivHeight) {
            float scalX = 0, scalY = 0;
            if (ivWidth > videoWidth) {//图片宽小于控件宽，水平居中
                scalX = (ivWidth - (float) videoWidth) / 2;
            }
            if (ivHeight > videoHeigth) {//图片高小于控件高，垂直居中
                scalY = (ivHeight - (float) videoHeigth) / 2;
            }
            mMatrix.postTranslate(scalX, scalY);//图片居中

            //视频信息放大( 宽/原宽，高/原高）
            mMatrix.postScale(ivWidth / (videoWidth * 1.0f), ivHeight / (videoHeigth * 1.0f), ivWidth / 2, ivHeight / 2);
        } else {
            // When the width overflows more, the video is scaled by mScale on both axes and then
            // centred vertically. For a 1080x608 view and 1920x1080 video, the overflow is
            // 840 > 472, so mScale is 0.5625 and the y offset is 0.25. The other branch scales
            // width and height separately, so there the aspect ratio changes.
            if ((videoWidth - ivWidth) > (videoHeigth - ivHeight)) {
                //图片宽超出较多，按控件宽等比缩小图片，图片纵向居中
                float mScale = ivWidth / (videoWidth * 1.0f);//缩小倍数
                mMatrix.postScale(mScale, mScale);
                mMatrix.postTranslate(0, (ivHeight - videoHeigth * mScale) / 2);//图片居中
            } else {
                //图片高超出较多，按控件宽缩放图片宽，按控件高缩放图片高
                float mScale = ivWidth / (videoWidth * 1.0f);//缩小倍数
                mMatrix.postTranslate((ivWidth - videoWidth * mScale) / 2, 0);//图片居中
                mMatrix.postScale(mScale, ivHeight / (videoHeigth * 1.0f));
            }
        }
    }

    /**
     * Saves nothing unless both players return a frame. The second name is a separate clock read
     * plus 1 ms, so it is always later than the first and the two files never share a name.
     */
    private void Screenshots() {
        if (mbBallHasVideo || mbGunHasVideo) {
            if (null == mBallGlnkPlayer && null == mGunGlnkPlayer) {
                Toast.makeText(P2pRealplayGunBallActivity.this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            Toast.makeText(P2pRealplayGunBallActivity.this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap = mBallGlnkPlayer.getFrame();
        Bitmap bitmap1 = mGunGlnkPlayer.getFrame();
        if (null != bitmap && null != bitmap1) {
            long timestamp = System.currentTimeMillis();
            long timestamp1 = System.currentTimeMillis() + 1;
            final String picPath = ExtraFunc.DCIM_VIDEO + "/" + timestamp + ".jpg";
            final String picThumbPath = ExtraFunc.DCIM_VIDEO_THUMB + "/" + timestamp + ".jpg";
            final String picPath1 = ExtraFunc.DCIM_VIDEO + "/" + timestamp1 + ".jpg";
            final String picThumbPath1 = ExtraFunc.DCIM_VIDEO_THUMB + "/" + timestamp1 + ".jpg";
            ExtraFunc.SaveBitmapToImage_(bitmap, picPath, picThumbPath, null);
            ExtraFunc.SaveBitmapToImage_(bitmap1, picPath1, picThumbPath1, null);
            TipDialogs.NotificationMsg.show(this,
                    R.drawable.logo_color,
                    getString(R.string.app_name),
                    getString(R.string.tip_snap_success)).
                    setOnNotificationClickListener(new TipDialogs.NotificationMsg.OnNotificationClickListener() {
                        @Override
                        public void OnClick(int id) {
                            Intent intent = new Intent(P2pRealplayGunBallActivity.this, ImageViewerActivity.class);
                            intent.putExtra("ARG_IMG_PATH", picPath);
                            intent.putExtra("ARG_IMG_PATH", picPath1);
                            ActivityUtils.startActivity(intent);
                        }
                    });
        }
    }

    public void startRecordMp4() {
        if (mbBallHasVideo || mbGunHasVideo) {
            if (mBallGlnkPlayer == null && mGunGlnkPlayer == null) {
                Toast.makeText(P2pRealplayGunBallActivity.this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            Toast.makeText(P2pRealplayGunBallActivity.this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return;
        }
        // The +1 keeps the two recording names distinct even if both clock reads return the same
        // millisecond.
        ltTimestr = String.valueOf(System.currentTimeMillis());
        ltTimestr1 = String.valueOf(System.currentTimeMillis() + 1);
        saveLtVideoPath = ExtraFunc.DCIM_VIDEO + "/" + ltTimestr + ".mp4";
        saveLtVideoPath1 = ExtraFunc.DCIM_VIDEO + "/" + ltTimestr1 + ".mp4";
        int ret = mBallGlnkPlayer.startRecord(saveLtVideoPath1, 1);
        int ret1 = mGunGlnkPlayer.startRecord(saveLtVideoPath, 1);
        // Success needs both players to return 0. The failure toast shows only the ball player's
        // code.
        if (ret == 0 && ret1 == 0) {
            Toast.makeText(P2pRealplayGunBallActivity.this, "开始录像", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(P2pRealplayGunBallActivity.this, "record fail ret= " + ret, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Thumbnails are named from ltTimestr and ltTimestr1, so they pair with the mp4 files of the
     * same timestamp. If startRecordMp4 never got past its checks, those strings are null and the
     * names become "null.jpg". Only saveLtVideoPath is sent to the media scanner.
     */
    public void stopRecordMp4() {

        if (mBallGlnkPlayer == null && mGunGlnkPlayer == null) {
            return;
        }
        mBallGlnkPlayer.stopRecord();
        mGunGlnkPlayer.stopRecord();
        String picThumbPath = ExtraFunc.DCIM_VIDEO_THUMB + "/" + ltTimestr + ".jpg";
        String picThumbPath1 = ExtraFunc.DCIM_VIDEO_THUMB + "/" + ltTimestr1 + ".jpg";
        Bitmap bitmap = mBallGlnkPlayer.getFrame();
        Bitmap bitmap1 = mGunGlnkPlayer.getFrame();
        if (bitmap != null && bitmap1 != null) {
            ExtraFunc.SaveVideo(bitmap, null, picThumbPath, null);
            ExtraFunc.SaveVideo(bitmap1, null, picThumbPath1, null);
            Uri localUri = Uri.fromFile(new File(saveLtVideoPath));
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    localUri);
            sendBroadcast(localIntent);
        }
    }

    /**
     * Talk uses the ball player only. Returns -1 when there is no ball video, no player, or a
     * request is already pending; otherwise it returns 0.
     */
    public int startTalking() {
        if (mbBallHasVideo) {
            if (mBallGlnkPlayer == null) {
                Toast.makeText(P2pRealplayGunBallActivity.this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
                return -1;
            }
        } else {
            Toast.makeText(P2pRealplayGunBallActivity.this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return -1;
        }
        if (mbIsTalkingReqing) {
            return -1;
        }
        // Blocks repeat requests until stopTalking clears the flag. The timeout message fires after 5
        // seconds as the request timeout.
        mbIsTalkingReqing = true;
        // talk request timeout message
        mLtBallHandler.sendEmptyMessageDelayed(MSG_TALKING_REQ_TIMEOUT, 5 * 1000);
        mBallGlnkPlayer.setTalkVolue(4.0);
        mBallGlnkPlayer.startTalking();
        return 0;
    }

    /**
     * When the player is null, this returns early, so the pending flag and the talk timeout are
     * left as they were.
     */
    public void stopTalking() {
        if (mBallGlnkPlayer == null) {
            return;
        }
        mBallGlnkPlayer.stopTalking();
        mbIsTalkingReqing = false;
        mLtBallHandler.removeMessages(MSG_TALKING_REQ_TIMEOUT);
    }

    /**
     * Returns 1 when the ball stream is not ready; otherwise it passes through the result of
     * startTracking2.
     */
    public int startTracking() {
        if (mbBallHasVideo) {
            if (mBallGlnkPlayer == null) {
                Toast.makeText(P2pRealplayGunBallActivity.this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
                return 1;
            }
        } else {
            Toast.makeText(P2pRealplayGunBallActivity.this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return 1;
        }
        mBallGlnkPlayer.setTrackVolue(4.0);
        return mBallGlnkPlayer.startTracking2(3);
    }

    public void stopTracking() {
        if (mBallGlnkPlayer == null) {
            return;
        }
        mBallGlnkPlayer.stopTracking();
    }

    /**
     * Returns true when a permission request was started, so callers should wait rather than
     * proceed. The loading dialog is pinned to the top and handed to the request; it is dismissed
     * here only on refusal.
     */
    private boolean getPromiss() {
        //loading
        boolean isNeedRequest;
        final Dialog mDialogSnap = DialogUtils.createLoadingDialog(this, getResources().getString(R.string.storage_premisson));
        Window dialogWindow = mDialogSnap.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.TOP;
        mDialogSnap.getWindow().setAttributes(lp);
        String[] permissions = new String[]{""};
        // Devices on API 33 and up ask for media read permissions; older ones ask for external storage
        // read and write. The placeholder array is always replaced.
        if (Build.VERSION.SDK_INT >= 33) {
            permissions = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO};
        } else {
            permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        isNeedRequest = !permissionsUtil.hasPermissions(permissions);
        if (isNeedRequest) {
            permissionsUtil.requestPermissions(new PermissionsUtil.PermissionsGrantedListener() {
                @Override
                public void onPermissionsAllGranted() {

                }

                @Override
                public void onPermissionsRefused() {
                    mDialogSnap.dismiss();
                    final Dialog dialog;
                    LayoutInflater inflater = LayoutInflater.from(P2pRealplayGunBallActivity.this);
                    View dialog_layout = inflater.inflate(R.layout.dialog_ban_promission, null);
                    final Button confirm = (Button) dialog_layout.findViewById(R.id.btn_confirm);
                    final Button cancel = (Button) dialog_layout.findViewById(R.id.btn_cancel);
                    TextView title = (TextView) dialog_layout.findViewById(R.id.tv_remind);
                    TextView content = (TextView) dialog_layout.findViewById(R.id.tv_content);
                    title.setText(getString(R.string.tip));
                    content.setText(getString(R.string.apply_permiss_storage));
                    confirm.setText(getString(R.string.ok));
                    cancel.setText(getString(R.string.cancel));
                    dialog = new Dialog(P2pRealplayGunBallActivity.this);
                    dialog.setContentView(dialog_layout);
                    dialog.show();
                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            ExtraFunc.intentSetPermission();
                        }
                    });

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    // Not cancelable, so only the two buttons close it. Confirm goes on to
                    // ExtraFunc.intentSetPermission.
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.setCancelable(false);
                }
            }, mDialogSnap, permissions);
        }
        return isNeedRequest;
    }

    /**
     * Closes any dialog still showing so only one reminder is on screen at a time. No new dialog
     * is built once the activity is finishing or destroyed, because a dialog cannot attach to a
     * dead window.
     */
    private void showEyeProtectDialog(int time) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog.dismiss();
        }
        if (!isFinishing() && !isDestroyed()) {
            dialog = new EyeProtectDialog(P2pRealplayGunBallActivity.this, new EyeProtectDialog.OnActionListener() {
                @Override
                public void onStopPlay() {
                    // devType 1 stops the chn0/chn1 players, and other types release the Glnk
                    // players. If either player of the pair is null, the handler returns before
                    // finish(), so the page stays open.
                    if(mMainDevice.devType == 1){
                        if (chn0.player == null || chn1.player==null) {
                            return;
                        }
                        chn0.player.stop();
                        chn1.player.stop();
                    }else{
                        if (mGunGlnkPlayer == null || mBallGlnkPlayer==null) {
                            return;
                        }
                        mGunGlnkPlayer.release();
                        mBallGlnkPlayer.release();
                    }
                    finish();
                }

                @Override
                public void onContinuePlay(boolean isShow) {
                    // Clearing pending posts first keeps a single timer, so each "continue"
                    // re-arms the reminder for another `time` seconds instead of stacking them.
                    g4FlowDelayHandler.removeCallbacksAndMessages(null);
                    g4FlowDelayHandler.postDelayed(() -> {
                        showEyeProtectDialog(time);
                    }, time * 1000L);
                }
            });
            dialog.show();
        }
    }

    private void initFlowView() {

        List<View> zbannerViewList = new ArrayList<>();

        // Only isEnjoyPkg -1 or 10 adds the second page. Every other value shows just the traffic
        // page, so the carousel then has one item.
        if (isEnjoyPkg == -1 || isEnjoyPkg == 10) {
            zbannerViewList.add(itemViewFlowDisplay);
            zbannerViewList.add(itemViewFlowAds);
            tvTopUp.setText("查看详情");
        } else if (isEnjoyPkg == -99) {
            zbannerViewList.add(itemViewFlowDisplay);
            tvTopUp.setText("续费升级");
        } else {
            zbannerViewList.add(itemViewFlowDisplay);
            tvTopUp.setText("续费升级");
        }
        // Keeps the dot row in step with the page the user or the timer selects.
        viewPagerFlow.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateFlowIndicators(position);

            }
        });
        BannerAdapter zbannerAdapter = new BannerAdapter(zbannerViewList);
        viewPagerFlow.setAdapter(zbannerAdapter);

        setupFlowIndicators(zbannerViewList.size());

        //设置自动轮播
        if (autoFlowScrollHandler != null) {
            // Drops posts from the previous handler so a second call does not leave two rotation
            // loops running.
            autoFlowScrollHandler.removeCallbacksAndMessages(null);
        }
        autoFlowScrollHandler = new Handler(Looper.getMainLooper());
        autoFlowScrollRunnable = new Runnable() {
            @Override
            public void run() {
                int currentItem = viewPagerFlow.getCurrentItem();
                int nextItem = currentItem + 1;

                // Wraps to the first page. With a single page, nextItem is always 0 and the same
                // page is re-selected every 5 s.
                if (nextItem >= zbannerViewList.size()) {
                    nextItem = 0; // 到达最后一个时,从首页开始
                }
                viewPagerFlow.setCurrentItem(nextItem, true);
                // Re-posts itself, so the rotation runs until the handler's callbacks are removed.
                autoFlowScrollHandler.postDelayed(this, 5 * 1000); // 5s
            }
        };

        if (autoFlowScrollHandler != null) {
            autoFlowScrollHandler.postDelayed(autoFlowScrollRunnable, 5 * 1000); // 每5s轮播
        }

        // Both carousel pages lead to the same purchase screen.
        itemViewFlowAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentG4Mall();
            }
        });
        itemViewFlowDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentG4Mall();
            }
        });

    }


    /**
     * Fills the traffic page. Later blocks override earlier ones: an empty expiry date replaces
     * the date and remaining-traffic texts, and a negative total flow then replaces the remaining
     * text and hides the expiry label.
     */
    private void disPlayFlow(CwUserClient.OwnerTrafficInfoResponse.OwnerTrafficInfoData ownerTrafficInfo) {
        String surplusFlow = ownerTrafficInfo.getSurplusFlow();//主包
        ownerTrafficInfo.getUnusedPackage();//叠加包
        String totalFlow = ownerTrafficInfo.getTotalFlow();//总流量

        // Float.parseFloat throws on a null or non-numeric total, so the server must always send a
        // number here.
        float totalFlowf = Float.parseFloat(totalFlow);
        String expiryDate = ownerTrafficInfo.getExpiryDate();
        // An empty remainder counts as "0". Only the integer part is shown, so "123.75" displays
        // as "123M". Integer.valueOf throws if that part is not digits.
        String surplusFlow1 = (TextUtils.isEmpty(surplusFlow)) ? "0" : surplusFlow;
        String[] split = surplusFlow1.split("\\.");
        int surplusFlow2 = Integer.valueOf(split[0]);
        ownerTrafficInfo.getAlmostExpired();//设备到期状态
        int expiryDateVisible = ownerTrafficInfo.getExpiryDateVisible();
        int surplusVisible = ownerTrafficInfo.getSurplusVisible();


        if (surplusVisible == 1) {
            tvFlowRemaining.setText(surplusFlow2 + "M");
            tvFlowWillExpire.setVisibility(View.INVISIBLE);
        } else if (surplusVisible == 2) {
            tvFlowRemaining.setText(surplusFlow2 + "M");
            tvFlowRemaining.setTextColor(getResources().getColor(R.color.ads_color));
            tvFlowWillExpire.setVisibility(View.INVISIBLE);
            tvFlowWillExpire.setTextColor(getResources().getColor(R.color.ads_color));
        }
        if (expiryDateVisible == 1) {
            tvDueTo.setText(expiryDate);
            tvFlowWillExpire.setVisibility(View.INVISIBLE);
        } else if (expiryDateVisible == 2) {
            tvDueTo.setText(expiryDate);
            tvDueTo.setTextColor(getResources().getColor(R.color.ads_color));
            tvFlowWillExpire.setVisibility(View.VISIBLE);
            tvFlowWillExpire.setText(getResources().getString(R.string.combo_will_expire));
            tvFlowWillExpire.setTextColor(getResources().getColor(R.color.ads_color));
        } else if (expiryDateVisible == 99) {
            tvDueTo.setText(expiryDate);
            tvDueTo.setTextColor(getResources().getColor(R.color.ads_color));
            tvFlowWillExpire.setVisibility(View.VISIBLE);
            tvFlowWillExpire.setText(getResources().getString(R.string.ipc_flow_expired));
            tvFlowWillExpire.setTextColor(getResources().getColor(R.color.ads_color));
        }

        if (TextUtils.isEmpty(expiryDate)) {
            tvFlowWillExpire.setVisibility(View.VISIBLE);
            tvFlowWillExpire.setText("已到期");
            tvFlowWillExpire.setTextColor(getResources().getColor(R.color.ads_color));
            tvDueTo.setText("已过期");
            tvDueTo.setTextColor(getResources().getColor(R.color.ads_color));
            tvFlowRemaining.setText("0M");
        }

        // A negative total is stored as the package code, e.g. "-1" gives isEnjoyPkg -1. That
        // value later decides whether initFlowView adds the ads page.
        if (totalFlowf < 0) {
            isEnjoyPkg = (int) totalFlowf;
            this.mMainDevice.enjoyPackage = isEnjoyPkg;
            tvFlowWillExpire.setVisibility(View.GONE);
            tvFlowRemaining.setText("手机畅享");
            int time = ownerTrafficInfo.getOnlineMonitoringTime();
            // The pending reminder is cleared for every negative total, but it is re-armed only
            // when netWorkType is 2.
            g4FlowDelayHandler.removeCallbacksAndMessages(null);
            //防沉迷

            if (mMainDevice.netWorkType == 2) {
                g4FlowDelayHandler.postDelayed(() -> {
                    showEyeProtectDialog(time);
                }, time * 1000L);
            }

        }


    }

    /**
     * One dot per page, with the first one marked to match the pager's initial page 0. Sizes and
     * margins are raw pixels, not dp.
     */
    private void setupFlowIndicators(int count) {
        indicatorLayoutFlow.removeAllViews();

        for (int i = 0; i < count; i++) {
            View indicator = new View(this);
            indicator.setBackgroundResource(i == 0 ? R.drawable.slider_select : R.drawable.slider_not_select);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(16, 16);
            layoutParams.setMargins(8, 0, 8, 0);
            indicatorLayoutFlow.addView(indicator, layoutParams);

        }
    }

    /**
     * Relies on dot index equalling page index, as set up by setupFlowIndicators.
     */
    private void updateFlowIndicators(int position) {
        for (int i = 0; i < indicatorLayoutFlow.getChildCount(); i++) {
            View indicator = indicatorLayoutFlow.getChildAt(i);
            indicator.setBackgroundResource(i == position ? R.drawable.slider_select : R.drawable.slider_not_select);
        }
    }

    private void IntentG4Mall() {

        if (isThirdCard) {
            String appid;
            // The first flag equal to 0 picks the app id. If neither flag matches, an empty id is
            // passed on.
            if (P2PDefines.APP_CUSTOM_TYPE_AC18PRO == 0) {
                appid = "YOUR_WECHAT_APP_ID_AC18PRO";
            } else if (P2PDefines.APP_CUSTOM_TYPE_FN == 0) {
                appid = "YOUR_WECHAT_APP_ID_FN";
            } else {
                appid = "";
            }
            // isThirdPlatfromType must be non-null here or equals throws. "h5mall" passes only a
            // redirect path; every other type passes a user name plus path.
            if (isThirdPlatfromType.equals("h5mall")) {
                CwUserClient.ThirdPartyCardH5MallBean.DataDTO.ThirdDataDTO thirdDataDTO = new CwUserClient.ThirdPartyCardH5MallBean.DataDTO.ThirdDataDTO();
                thirdDataDTO.setRedirectPath(xcxPath);
                thirdDataDTO.setType(isThirdPlatfromType);
                ThirdPartyCardActivity.startActivity(this, thirdDataDTO, appid, isThirdPlatfromType);
            } else {
                CwUserClient.ThirdPartyCardBean.DataDTO.ThirdDataDTO thirdDataDTO = new CwUserClient.ThirdPartyCardBean.DataDTO.ThirdDataDTO();
                thirdDataDTO.setUserName(xcxUserName);
                thirdDataDTO.setPath(xcxPath);
                thirdDataDTO.setType(isThirdPlatfromType);
                ThirdPartyCardActivity.startActivity(this, thirdDataDTO, appid, isThirdPlatfromType);
            }

        } else {
            // The empty check must come before the substring calls below, which would otherwise
            // throw.
            if (TextUtils.isEmpty(this.iccid)) {
                com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.iccid_empty));
                return;
            }
            // When online, the built-in ICCID overwrites the field itself, so later calls also use
            // it.
            if (mIsOnline && !TextUtils.isEmpty(this.builtInIccid)) {
                iccid = builtInIccid;
            }
            //获取存储的登录后响应的参数
            PreferencesStore.LoginConfig loginbackInfo = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance());
            String getAccessToken = loginbackInfo.getAccessToken;
            String getOpenId = loginbackInfo.getOpenId;
            String iccids;
            // ICCIDs starting "8986" followed by "03" or "11" are cut to 19 characters, all others
            // to 20. For example, a 20-character "898603…" keeps its first 19. A shorter value
            // makes substring throw.
            if (RegexUtils.isMatch("^(8986)(03|11).*$", iccid)) {
                iccids = iccid.substring(0, 19);
            } else {
                iccids = iccid.substring(0, 20);
            }

            // Password comes first, then "@", then user name.
            String deviceId = password_main + "@" + username_main;

            // Values are concatenated without URL encoding, so any reserved characters in them
            // reach the query string as-is.
            String url = FlavorConstants.OWNER_H5MALL_DOMAIN + "/h5mall/traffic4g/info?openId=" +
                    getOpenId + "&iccid=" + iccids + "&Authorization=YOUR_CLIENT_ID" + "&AnjToken="
                    + getAccessToken + "&deviceId=" + deviceId + "&clientId=YOUR_CLIENT_ID";

            Intent intent = new Intent(this, FlowManageMentActivity.class);
            intent.putExtra("ARG_URL", url);
            intent.putExtra("ARG_TITLE", "");
            intent.putExtra("ARG_REFRESH", "-1");
            ActivityUtils.startActivity(intent);
        }
    }


    /**
     * Reuses the cached helper. It is rebuilt only when a different non-null device instance is
     * passed (compared by identity). A null device returns whatever is cached, which may be null.
     */
    private CommonDeviceHelper getDeviceHelper(DeviceManager.Device device) {
        if (deviceHelper == null) {
            if (device != null)
                deviceHelper = new CommonDeviceHelper(getApplicationContext(), device);
        } else {
            DeviceManager.Device hlDevice = deviceHelper.getDevice();
            if (hlDevice != null && hlDevice != device && device != null) {
                deviceHelper = new CommonDeviceHelper(getApplicationContext(), device);
            }
        }
        return deviceHelper;
    }


    // direction 0 stops the PTZ movement; 1-4 stop first, then move
    private void ptzDirectionOperation(int direction) {
        // devType 2 drives the ball player directly and sends the stop before each move. Other
        // types go through the device helper with speed 5 and send only the single command.
        // Directions outside 0–4 do nothing.
        int command;
        switch (direction) {
            case 0:
                if(mMainDevice.devType==2){
                    mBallGlnkPlayer.sendPTZCmd(0,0);
                }else {
                    command = 100;
                    getDeviceHelper(mMainDevice).ptzControl(command, 0);
                }
                break;
            case 1:
                if(mMainDevice.devType==2){
                    mBallGlnkPlayer.sendPTZCmd(0,0);
                    mBallGlnkPlayer.sendPTZCmd(9,5);
                }else {
                    command = 2;
                    getDeviceHelper(mMainDevice).ptzControl(command, 5);
                }
                break;
            case 2:
                if(mMainDevice.devType==2){
                    mBallGlnkPlayer.sendPTZCmd(0,0);
                    mBallGlnkPlayer.sendPTZCmd(10,5);
                }else {
                    command = 3;
                    getDeviceHelper(mMainDevice).ptzControl(command, 5);
                }
                break;
            case 3:
                if(mMainDevice.devType==2){
                    mBallGlnkPlayer.sendPTZCmd(0,0);
                    mBallGlnkPlayer.sendPTZCmd(11,5);
                }else {
                    command = 0;
                    getDeviceHelper(mMainDevice).ptzControl(command, 5);
                }
                break;
            case 4:
                if(mMainDevice.devType==2){
                    mBallGlnkPlayer.sendPTZCmd(0,0);
                    mBallGlnkPlayer.sendPTZCmd(12,5);
                }else {
                    command = 1;
                    getDeviceHelper(mMainDevice).ptzControl(command, 5);
                }

                break;

        }
    }

    private void initPrePoint() {
        prePointAdapter = new PrePointSetAdapter(P2pRealplayGunBallActivity.this);
        // Preset points are laid out four per row.
        gridViewPrePoint.setLayoutManager(new GridLayoutManager(P2pRealplayGunBallActivity.this, 4, GridLayoutManager.VERTICAL, false));
        gridViewPrePoint.setAdapter(prePointAdapter);
    }


    private void stopConnect() {

        // Nulling the channel makes repeated calls no-ops.
        if (ipcDataChannel != null) {
            ipcDataChannel.stop();
            ipcDataChannel = null;
        }
    }


    /**
     * Raw device reply. It is decoded with the platform default charset. Empty or null buffers are
     * ignored.
     */
    public void parseIOCtrlByManu(DeviceManager.Device device, byte[] buffer) {
        dataXml = "";
        if (buffer != null) {
            dataXml = new String(buffer);
        }
        if (TextUtils.isEmpty(dataXml)) {
            return;
        }
        // The untrimmed payload is stored before its format is checked, so non-JSON replies are
        // persisted too.
        DevicePreferences.saveString(this, device.uid, "lt_prepoint", dataXml);
        dataXml = dataXml.trim();
        // Only payloads that start with "{" after trimming are treated as JSON properties.
        if (dataXml.startsWith("{")) {
            LtDevSetProprety(dataXml, device);
        } else {
            Log.d(LtDeviceManager.LT_TAG, device.titleName + "==》" + device.uid + "==>other parseIOCtrlByManu: unknow data:" + dataXml);
        }
    }

    //枪球设备属性回调回来的数据
    private void LtDevSetProprety(String dataXml, DeviceManager.Device device) {
        // contains() matches the key text anywhere in the payload. If the path is then absent,
        // eval yields null, which the instanceof checks below reject, leaving the field unchanged.
        if (dataXml.contains("PresetList")) {
            Object presetList = JSONPath.eval(dataXml, "$.PresetList");
            showPresetListState(presetList, device);
        }

        if (dataXml.contains("TrackHumanSwitch")) {
            Object value = JSONPath.eval(dataXml, "$.TrackHumanSwitch");
            // Only Integer results are applied; strings or other number types leave the device
            // field as it was.
            if (value instanceof Integer) {
                device.trackHumanSwitch = (int) value;
                Log.d("枪球属性", "disPlayProprety: =====人形跟踪===="+value);
            }
        }

        if (dataXml.contains("VoiceIntercomType")) {
            Object value = JSONPath.eval(dataXml, "$.VoiceIntercomType");
            if (value instanceof Integer) {
                device.voiceIntercomType = (int) value;
            }
        }
        if (dataXml.contains("DevicePower")) {
            Object value = JSONPath.eval(dataXml, "$.DevicePower");
            if (value instanceof Integer) {
                device.electricity = (int) value;
            }
        }
        if (dataXml.contains("WeakLightSwitch")) {
            Object value = JSONPath.eval(dataXml, "$.WeakLightSwitch");
            if (value instanceof Integer) {
                device.weakLightSwitch = (int) value;
            }
        }
        if (dataXml.contains("gunball_track_mode")) {
            Object value = JSONPath.eval(dataXml, "$.gunball_track_mode");
            if (value instanceof Integer) {
                device.gunballTrackMode = (int) value;
                Log.d("枪球属性", "disPlayProprety: =====枪球模式===="+value);
            }
        }
        if (dataXml.contains("PtzStepInterval")) {
            Object value = JSONPath.eval(dataXml, "$.PtzStepInterval");
            if (value instanceof Integer) {
                device.ptzSpeed = (int) value;
                Log.d("枪球属性", "disPlayProprety: =====云台速度===="+value);

            }
        }

        // Runs after every JSON reply, even when none of the keys above were present.
        disPlayProprety();
    }


    /**
     * Upper-cases the model first, so the check ignores case. It is a substring test, so any model
     * that contains one of the two markers anywhere matches. The argument must not be null.
     */
    public static boolean needUpdateModel(String devModel) {
        devModel = devModel.toUpperCase();
        return devModel.contains("MYV10") || devModel.contains("FV3");
    }

    /**
     * Decides whether to offer a firmware update for this device. It first finds out whether the
     * device's model and version fall inside a server-listed upgrade range. Then it asks for
     * availability over HTTP (devType 2) or over P2P (everything else). It shows the prompt only
     * if the user has not declined it for this uid.
     */
    private void checkFirewareUpdate(final DeviceManager.Device device) {
        Log.d("fireware", "getIpcProperties: 111111111");
        // Login data is loaded lazily from the cache. If the cache also has none, the check stops
        // at the null test below.
        if (loginData == null) {
            loginData = CacheUtils.getObject("sp_key_loginData_obj",
                    CwUserClient.CwLoginResponse.CwLoginData.class);
        }
        Log.d("fireware", "getIpcProperties: 2222222222===" + device.getIpcVersion() + "======" + device.ipcVersion);
        // Stored per-uid preferences fill in the version and model when the device object lacks
        // them. If both sources are empty, the method returns without checking.
        if (TextUtils.isEmpty(device.getIpcVersion())) {
            ipcVersionCache = DevicePreferences.getString(P2pRealplayGunBallActivity.this, device.uid, "IpcVersion");
        } else {
            ipcVersionCache = device.getIpcVersion();
        }

        if (TextUtils.isEmpty(device.devModel)) {
            devModel = DevicePreferences.getString(P2pRealplayGunBallActivity.this, device.uid, "Model");
        } else {
            devModel = device.devModel;
        }
        Log.d("fireware", "getIpcProperties: 333333333======" + ipcVersionCache);
        if (loginData == null) {
            return;
        }
        if (loginData.getDeviceUpgrades() == null || TextUtils.isEmpty(ipcVersionCache) || TextUtils.isEmpty(devModel)) {
            return;
        }
        // The lookups above can be slow, so the activity may be closing by now. Nothing is started
        // for a dying activity.
        if (isFinishing() || isDestroyed()) {
            Log.w("P2pRealplayGunBall", "Activity is finishing or destroyed, skipping P2P callback execution for record dates.");
            return;
        }
        List<CwUserClient.CwLoginResponse.CwLoginData.DeviceUpgrade> list = loginData.getDeviceUpgrades();
        String model = devModel;
        String ipcVersionLocal = LivePlayerActivity.removeLettersBeforeFirstDigit(ipcVersionCache);
        Log.d("fireware", "checkFirewareUpdate: model=" + model + ",ipcVersion=" + ipcVersionLocal + ",device=" + device.titleName + "\n" + list);
        boolean needCheck = false;
        for (int i = 0; i < list.size(); i++) {
            Log.d("fireware", "checkFirewareUpdate: hasmin111111111=");
            CwUserClient.CwLoginResponse.CwLoginData.DeviceUpgrade deviceUpgrade = list.get(i);
            // The listed model only has to appear inside the device model. A short listed name
            // like "V10" therefore matches many device models.
            if (model.contains(deviceUpgrade.getModel())) {
                String minVersion = deviceUpgrade.getMinVersion();
                String maxVersion = deviceUpgrade.getMaxVersion();
                Log.d("fireware", "checkFirewareUpdate: minVersion=" + minVersion + "maxVersion=" + maxVersion);
                // A literal "null" string counts the same as a missing bound.
                boolean hasMin = minVersion != null && !minVersion.equals("null");
                boolean hasMax = maxVersion != null && !maxVersion.equals("null");
                Log.d("fireware", "checkFirewareUpdate: hasmin2222=" + hasMin + "hasMax=" + hasMax);
                if (hasMin && hasMax) {
                    Log.d("fireware", "checkFirewareUpdate: hasmin33333=" + ipcVersionLocal.compareToIgnoreCase(minVersion) + "hasMax=" + ipcVersionLocal.compareToIgnoreCase(maxVersion));
                    // Bounds are inclusive. Versions are compared as strings, one character at a
                    // time, ignoring case.
                    if (ipcVersionLocal.compareToIgnoreCase(minVersion) >= 0 && ipcVersionLocal.compareToIgnoreCase(maxVersion) <= 0) {
                        Log.d("fireware", "checkFirewareUpdate: hasmin44444444444=");
                        // Any one matching entry is enough, and later entries never reset the
                        // flag. An entry with no bounds at all matches every version of its model.
                        needCheck = true;
                    }
                } else if (!hasMin && hasMax) {
                    if (ipcVersionLocal.compareToIgnoreCase(maxVersion) <= 0) {
                        Log.d("fireware", "checkFirewareUpdate: hasmin55555555=");
                        needCheck = true;
                    }
                } else if (hasMin) {
                    if (ipcVersionLocal.compareToIgnoreCase(minVersion) >= 0) {
                        Log.d("fireware", "checkFirewareUpdate: hasmin66666666666=");
                        needCheck = true;
                    }
                } else {
                    Log.d("fireware", "checkFirewareUpdate: hasmin7777777777777=");
                    needCheck = true;
                }
            }
        }
        Log.d("fireware", "checkFirewareUpdate: needCheck=" + needCheck);
        if (!needCheck) {
            return;
        }
        if (device.devType == 2) {
            // These fields of ltOtaBeanReq are overwritten with their encoded form. ltOtaBeanReq
            // must already be set when this branch runs.
            ltOtaBeanReq.setAppCom(RC4_Base64_encode_decode.encode3(ltOtaBeanReq.getAppCom()));
            ltOtaBeanReq.setSolCom(RC4_Base64_encode_decode.encode3(ltOtaBeanReq.getSolCom()));
            ltOtaBeanReq.setReleaseTime(RC4_Base64_encode_decode.encode3(ltOtaBeanReq.getReleaseTime()));
            ltOtaBeanReq.setHDVersion(RC4_Base64_encode_decode.encode3(ltOtaBeanReq.getHDVersion()));
            ltOtaBeanReq.setDevGID(RC4_Base64_encode_decode.encode3(device.uid));

            String getWebUrl = PreferencesStore.getAiotInfo(P2PApplication.getInstance()).getWebUrl;
            // If no web host is stored, the default host is used.
            if (TextUtils.isEmpty(getWebUrl)) {
                getWebUrl = "webserver.example";
            }
            LTUserClient.doPostAction(LTUserClient.HTTP_URL + getWebUrl + "/g_version_match.php", JSON.toJSONString(ltOtaBeanReq), new okhttp3.Callback() {
                // A failed request shows nothing, so the user is simply not prompted.
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String body = response.body().string();
                    LTOtaBeanRsp ltOtaBeanRsp = JSON.parseObject(body, LTOtaBeanRsp.class);
                    // The "re" field arrives encoded. It is decoded, then parsed as an integer,
                    // and only 1 means an update is available.
                    if (Integer.parseInt(RC4_Base64_encode_decode.decode3(ltOtaBeanRsp.getRe())) == 1) {
                        // For each uid, null means the user was never asked and true means prompts
                        // are allowed, so both show the dialog. False is stored when the user
                        // cancels, and it suppresses the prompt.
                        Boolean isUpdate = GlobalData.isUpdateFireWare.get(device.uid);
                        if (isUpdate != null) {
                            if (isUpdate) {
                                showFirewareUpdateDialog(device);
                            }
                        } else {
                            showFirewareUpdateDialog(device);
                        }
                    }
                }
            });
        } else {
            Log.d("fireware", "reqXml:");
            // Sends the SYSTEM_CONTROL_MESSAGE request with code 1098 to the device's channel. The
            // reply comes back as a CheckHardWareUpdate.
            String messages = PrivateProtocolUtil.generateAJNormalConfigString(device.channelNumber, "SYSTEM_CONTROL_MESSAGE", 1098, "");
            LogUtils.dTag("fireware", "messages:" + messages);
            PanelDevice panelDevice = new PanelDevice(device.uid);
            PrivateProtocolUtil2.p2PSendXml(getApplicationContext(), "", panelDevice, messages.getBytes(), 1098, (success, object) -> {
                // The P2P reply can arrive after the activity has closed. A dialog must not be
                // shown on a finished activity.
                if (isFinishing() || isDestroyed()) {
                    Log.w("P2pRealplayGunBall", "Activity is finishing or destroyed, skipping P2P callback execution for record dates.");
                    return;
                }
                boolean isDeviceNewFireware = false;
                if (success) {
                    CheckHardWareUpdate responseBean = (CheckHardWareUpdate) object;
                    // If any nested part of the reply is missing, the exception is caught and the
                    // result is treated as "no new firmware".
                    try {
                        CheckHardWareUpdate.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO responseparamdto = responseBean.getXmlTopsee().getMessageBody().getResponseParam();
                        String result = responseparamdto.getResult();
                        String latest = responseparamdto.getLatestVersion();
                        if (result.equals("2")) {
                            // Result "2" counts as an update in two cases. Either the reply names
                            // a latest version, or the device is a standalone NVR, meaning not
                            // gun-ball and not an NVR sub-device.
                            if ((device.isNVR && !device.isGunBall && !device.isNVRSub) || !TextUtils.isEmpty(latest)) {
                                isDeviceNewFireware = true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.d("fireware", "isDeviceNewFirmware:" + isDeviceNewFireware);
                if (isDeviceNewFireware) {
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
    }


    /**
     * OK opens OtaActivity with the device's credentials and platform. Cancel records false for
     * this uid in GlobalData.isUpdateFireWare, so later checks stay silent for this device.
     */
    private void showFirewareUpdateDialog(DeviceManager.Device device) {
        MessageDialog.show(P2pRealplayGunBallActivity.this,
                getString(R.string.tip), getString(R.string.fireware_update),
                getString(R.string.sure), getString(R.string.cancel))
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        baseDialog.doDismiss();
                        Intent intent = new Intent(P2pRealplayGunBallActivity.this, OtaActivity.class);
                        intent.putExtra("ARG_GID", device.uid);
                        intent.putExtra("ARG_USERNAME", device.duser);
                        intent.putExtra("ARG_PASSWORD", device.dpwd);
                        intent.putExtra("ARG_PLATFROM", device.devType);
                        intent.putExtra("ARG_ISLANDEV", device.isLanDevice);
                        LanSettingCtrl mLanSettingCtrl = new LanSettingCtrl(device.uid, device.channelNumber.intValue(), device.username, device.password, false, false, false, settingChangeListener);
                        // The LanSettingCtrl is registered in CurrentCtrl before the activity
                        // starts, so it is already in place when OtaActivity launches.
                        CurrentCtrl.getInstance().setCurrentCtrl(mLanSettingCtrl);
                        startActivity(intent);
                        return false;
                    }
                }).setOnCancelButtonClickListener((baseDialog, v) -> {
            baseDialog.doDismiss();
            GlobalData.isUpdateFireWare.put(device.uid, false);
            return false;
        });
    }


    /**
     * Rebuilds the preset list from the cached "lt_prepoint" JSON. The list is cleared first, so a
     * missing or unrelated cache value leaves it empty. The adapter is not refreshed on that early
     * return.
     */
    private void showPresetListState1(DeviceManager.Device device) {
        mPrePointBeans.clear();
        String jsonValue = DevicePreferences.getString(P2pRealplayGunBallActivity.this, device.uid, "lt_prepoint");
        if (TextUtils.isEmpty(jsonValue) || !jsonValue.contains("PresetList")) {
            return;
        } else {
            Object object = JSONPath.eval(jsonValue, "$.PresetList");
            commonLtPresetPoint(object, device);
        }
    }

    private void startDotAnimationBall() {
        // 0到1500 是3组动画的总时长 (500ms每组)
        animatorBall = ValueAnimator.ofInt(0, 1500);
        animatorBall.setDuration(1500); // 总时长
        // The animation repeats forever, so it runs until stopDotAnimationBall cancels it.
        animatorBall.setRepeatCount(ValueAnimator.INFINITE);
        animatorBall.setInterpolator(new LinearInterpolator());

        animatorBall.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            ivWakeUp.setAlpha(calculateAlpha(value, 0));      // 第一个： 0-500ms
            ivWakeUp1.setAlpha(calculateAlpha(value, 500));   // 第二个：500-1000ms
            ivWakeUp2.setAlpha(calculateAlpha(value, 1000));  // 第三个：1000-1500ms
        });

        animatorBall.start();
    }

    private void startDotAnimationGun() {

        animatorGun = ValueAnimator.ofInt(0, 1500);
        animatorGun.setDuration(1500); // 总时长
        // The loop never ends on its own and has to be cancelled with stopDotAnimationGun.
        animatorGun.setRepeatCount(ValueAnimator.INFINITE);
        animatorGun.setInterpolator(new LinearInterpolator());

        animatorGun.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            ivWakeUp3.setAlpha(calculateAlpha(value, 0));      // 第一个：0-500ms
            ivWakeUp4.setAlpha(calculateAlpha(value, 500));    // 第二个：500-1000ms
            ivWakeUp5.setAlpha(calculateAlpha(value, 1000));    // 第三个：1000-1500ms
        });

        animatorGun.start();
    }


    private void stopDotAnimationGun() {
        if (animatorGun != null) {
            animatorGun.cancel();
        }
    }

    private void stopDotAnimationBall() {
        if (animatorBall != null) {
            animatorBall.cancel();
        }
    }

    /**
     * 根据动画值计算透明度
     *
     * @param progress  动画进度值 (0-1500)
     * @param startTime 该动画开始时间
     * @return 透明度值 (0-1)
     */
    private float calculateAlpha(int progress, int startTime) {
        // Worked values: progress 1250 with start 1000 gives (1250-1000)/500 = 0.5. Progress 300
        // with start 500 gives -0.4, which is clamped to 0. Progress 1400 with start 0 gives 2.8,
        // which is clamped to 1.
        long duration = 500; // 每个动画时长

        // 计算该动画的当前进度
        float raw = (progress - startTime) / (float) duration;

        // 使用 float 支持中间值
        raw = Math.max(0f, Math.min(1f, raw));

        return raw;
    }

    /**
     * Appends one bean per PresetList entry, so callers must clear mPrePointBeans first. If the
     * JSON fails partway, parsing stops but the beans already added are kept.
     */
    private void commonLtPresetPoint(Object object, DeviceManager.Device device) {
        try {
            JSONArray json = new JSONArray(object.toString());
            for (int i = 0; i < json.length(); i++) {
                PrePointBean infoBean = new PrePointBean();
                JSONObject json2 = (JSONObject) json.get(i);
                int presetNum = json2.getInt("PresetNum");
                infoBean.setPrePointValue(presetNum);

                String presetName = json2.getString("PresetName");
                infoBean.setName(presetName);
                infoBean.setCheck(false);

                int homePoint = 0;
                // IsHome is optional. When it is missing, the exception is swallowed and the bean
                // keeps its default home flag.
                try {
                    homePoint = json2.getInt("IsHome");
                    LogUtils.dTag("P2pRealplayGunBall", "presetNum:" + presetNum + ",presetName:" + presetName + ",isHome:" + homePoint);
                    infoBean.setHomePoint(homePoint);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPrePointBeans.add(infoBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < mPrePointBeans.size(); i++) {
            PrePointBean prePointBean = mPrePointBeans.get(i);
            prePointBean.setIotId(device.uid);
            // A preset's picture is the file "<PresetNum>.jpg" in the device's preset picture
            // folder. If there is no such file, picPath is left unset.
            File picDir = new File(DCIM_Util.getPrePointPicPathDir(device.uid));
            if (picDir.exists()) {
                //这个目录下有预置点图片
                List<File> picList = FileUtils.listFilesInDir(picDir.getAbsolutePath());
                for (int j = 0; j < picList.size(); j++) {
                    File pic = picList.get(j);
                    String cmpName = prePointBean.getPrePointValue() + ".jpg";
                    if (pic.getName().equals(cmpName)) {
                        prePointBean.setPicPath(pic.getAbsolutePath());
                    }
                }
            }
        }
        // The adapter is handed the same list instance, including beans that were parsed before
        // any JSON error.
        prePointAdapter.setData(mPrePointBeans);
    }

    /**
     * Being static, the task holds no reference to the activity. It talks to the UI only through
     * EventBus posts.
     */
    private static class WaitStreamTask extends AsyncTask<Integer, String, String> {        //等待取流的异步任务，用来取流等待提示
        boolean mCancelSignalSend =true;
        PlayChannel mPlayChannel;

        public WaitStreamTask(PlayChannel playChannel)
        {
            super();
            mPlayChannel = playChannel;
        }

        /**
         * Only suppresses the event from onCancelled. The half-time and timeout events are still
         * posted if the task is not cancelled.
         */
        public void SetCancelSignalNotSend()
        {
            mCancelSignalSend = false;
        }

        /**
         * With cancel(true), the sleep is interrupted and the exception is swallowed here.
         * AsyncTask then runs onCancelled instead of onPostExecute, so a cancelled wait never
         * posts the timeout state -1.
         */
        @Override
        protected String doInBackground(Integer... params) {
            int time = params[0];
            try {
                // The first wait runs time/2 whole seconds, so a time of 10 gives five one-second
                // sleeps before the half-time event is posted.
                int half = time/2;
                while (half-->0)
                {
                    Thread.sleep(1000);
                }
                EventMsg msg = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE, new VideoState(0, 2));
                EventBus.getDefault().post(msg);
                int second = time - half;
                while (second-->0)
                {
                    Thread.sleep(1000);
                }

            }
            catch (Exception e)
            {

            }
            return null;
        }

        @Override
        protected void onCancelled() {
            // This flag starts true, so any cancel posts state 1 unless SetCancelSignalNotSend was
            // called first. Call that before cancelling when the UI must not see a cancel notice.
            if(mCancelSignalSend)
            {
                EventMsg msg = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE, new VideoState(0, 1));
                EventBus.getDefault().post(msg);
            }
        }

        @Override
        protected void onPreExecute() {
            // 执行前台加载等待的任务（或者请求）
            EventMsg msg = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE, new VideoState(0, 0));
            EventBus.getDefault().post(msg);
        }

        @Override
        protected void onPostExecute(String s) {
            Log.d(TAG,"异步操作执行结束，获取流超时" + s);
            EventMsg msg = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE, new VideoState(0, -1));
            EventBus.getDefault().post(msg);
            // 执行完毕后，则更新UI
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }
    }

    /**
     * This mirrors WaitStreamTask, but every event carries code 65601 and disp_ch 1 instead of
     * 4100 and disp_ch 0.
     */
    private static class WaitStreamTask1 extends AsyncTask<Integer, String, String> {        //等待取流的异步任务，用来取流等待提示
        boolean mCancelSignalSend =true;
        PlayChannel mPlayChannel;

        public WaitStreamTask1(PlayChannel playChannel)
        {
            super();
            mPlayChannel = playChannel;
        }

        public void SetCancelSignalNotSend()
        {
            mCancelSignalSend = false;
        }

        @Override
        protected String doInBackground(Integer... params) {
            int time = params[0];
            try {
                int half = time/2;
                while (half-->0)
                {
                    Thread.sleep(1000);
                }
                EventMsg msg = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE1, new VideoState(1, 2));
                EventBus.getDefault().post(msg);
                int second = time - half;
                while (second-->0)
                {
                    Thread.sleep(1000);
                }

            }
            catch (Exception e)
            {

            }
            return null;
        }

        @Override
        protected void onCancelled() {
            if(mCancelSignalSend)
            {
                EventMsg msg = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE1, new VideoState(1, 1));
                EventBus.getDefault().post(msg);
            }
        }

        @Override
        protected void onPreExecute() {
            EventMsg msg = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE1, new VideoState(1, 0));
            EventBus.getDefault().post(msg);
        }

        @Override
        protected void onPostExecute(String s) {
            Log.d(TAG,"异步操作执行结束，获取流超时" + s);
            EventMsg msg = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE1, new VideoState(1, -1));
            EventBus.getDefault().post(msg);
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }
    }

    class MyPlayerStateListener1 implements ILVPlayerListener, ZoomableTextureView.OnZoomableTextureListener {
        LVLivePlayer mPlayer;
        PlayChannel mChn;

        public MyPlayerStateListener1(LVLivePlayer _player,PlayChannel chn)
        {
            mPlayer = _player;
            mChn = chn;
        }

        @Override
        public boolean onSingleTapConfirmed(ZoomableTextureView view, MotionEvent event) {
            show3dPtz(true);
            // In full screen, the wider view is the main one. Tapping the narrower view swaps the
            // players and frames the now-small window in blue with smallPlayerWidth padding on
            // every side. Tapping the wider view only clears isSwitchOp.
            if (view == render_view0) {
                if (isInFullScreen) {
                    if (render_view0.getWidth() > render_view1.getWidth()) {
                        isSwitchOp = false;
                    } else {
                        switchPlayer(true);
                        isSwitchOp = true;
                        player_channel_win0.setBackgroundColor(getResources().getColor(R.color.transparent));
                        player_channel_win0.setPadding(0, 0, 0, 0);
                        player_channel_win1.setBackgroundColor(getResources().getColor(R.color.blue_0));
                        player_channel_win1.setPadding(smallPlayerWidth, smallPlayerWidth, smallPlayerWidth, smallPlayerWidth);
                    }
                }
            } else if (view == render_view1) {
                if (isInFullScreen) {
                    if (render_view1.getWidth() > render_view0.getWidth()) {
                        isSwitchOp = false;
                    } else {
                        switchPlayer(false);
                        isSwitchOp = true;
                        player_channel_win0.setBackgroundColor(getResources().getColor(R.color.blue_0));
                        player_channel_win0.setPadding(smallPlayerWidth, smallPlayerWidth, smallPlayerWidth, smallPlayerWidth);
                        player_channel_win1.setBackgroundColor(getResources().getColor(R.color.transparent));
                        player_channel_win1.setPadding(0, 0, 0, 0);
                    }
                }
            }

            // isSwitchOp keeps a tap that swapped players from also toggling the full-screen
            // controls. Outside full screen, isSwitchOp keeps its previous value.
            if (isInFullScreen && !isSwitchOp) {
                if (isFullScreenCtrlShow) {

                    ToggleViewOutBound.hideToTop(400, fullscreen_toolbar, null);
                    ToggleViewOutBound.hideToRight(400, rl_full_zoom, null);
                    ToggleViewOutBound.hideToLeft(400, ptz_layout_fullscreen, null);
                    // The post defers the check until after pending layout, so getHeight reflects
                    // the laid-out size. A height of 0 skips the bottom bar animation entirely.
                    portrait_realplay_ctrl.post(()->
                    {
                        if (portrait_realplay_ctrl.getHeight() > 0)
                        {
                            ToggleViewOutBound.hideToBottom(400, portrait_realplay_ctrl, new ToggleViewOutBound.ToggleProgress()
                            {
                                @Override
                                public void onToggleStart() {
                                    // onViewAnimate is true only while the bottom bar is sliding.
                                    // The other three panels animate without reporting progress.
                                    onViewAnimate = true;
                                }

                                @Override
                                public void onToggleEnd() {
                                    onViewAnimate = false;
                                }
                            });
                        }
                    });
                } else {

                    ToggleViewOutBound.showFromTop(400, fullscreen_toolbar, null);
                    ToggleViewOutBound.showFromRight(400, rl_full_zoom, null);
                    ToggleViewOutBound.showFromLeft(400, ptz_layout_fullscreen, null);
                    portrait_realplay_ctrl.post(()->
                    {
                        if (portrait_realplay_ctrl.getHeight() > 0)
                        {
                            ToggleViewOutBound.showFromBottom(400, portrait_realplay_ctrl, new ToggleViewOutBound.ToggleProgress()
                            {
                                @Override
                                public void onToggleStart() {
                                    onViewAnimate = true;
                                }
                                @Override
                                public void onToggleEnd() {
                                    onViewAnimate = false;
                                }
                            });
                        }
                    });
                }
                // The flag flips immediately, before any animation finishes, so a second tap
                // during the 400 ms slide reverses direction.
                isFullScreenCtrlShow = !isFullScreenCtrlShow;
            }
            // Returning false leaves the tap unconsumed by this listener.
            return false;
        }

        @Override
        public boolean onDoubleTap(ZoomableTextureView view, MotionEvent event) {
            return false;
        }

        @Override
        public void onLongPress(ZoomableTextureView view, MotionEvent event) {
        }

        @Override
        public void onScaleChanged(ZoomableTextureView view, float factor) {

        }

        @Override
        public void onError(LVPlayerError error) {
            Log.e("P2pRealplayGunBall","1 play onError = " + error.getMessage() );
            Log.e("P2pRealplayGunBall","code:" + error.getCode() + " subCode:" + error.getSubCode() + " play onError = " + error.getMessage() );
            // A player error posts the same VideoState(1, 2) as the half-time point of
            // WaitStreamTask1, so the UI handles both the same way.
            EventMsg msg = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE1, new VideoState(1, 2));
            EventBus.getDefault().post(msg);
        }

        @Override
        public void onSeiInfoUpdate(byte[] data, int size, long timestamp) {

        }

        @Override
        public void onStandardSeiInfoUpdate(byte[] data, int size, long timestamp) {

        }

        @Override
        public void onVideoJitterBufferEmpty() {

        }

        @Override
        public void onVideoSizeChanged(int width, int height) {

        }

        @Override
        public void onPlayerStateChange(LVPlayerState lvPlayerState) {
            switch (lvPlayerState) {
                case STATE_IDLE:
                    break;
                case STATE_READY:
                    // These values center iv_ptz_location in play_win2. For example, a 1080-wide
                    // window and a 60-wide icon give left = 540 - 30 = 510. They use measured
                    // sizes, so they are only meaningful once layout has run.
                    left = (int) (play_win2.getMeasuredWidth() / 2f - iv_ptz_location.getMeasuredWidth() / 2f);
                    top = (int) (play_win2.getMeasuredHeight() / 2f - iv_ptz_location.getMeasuredHeight() / 2f);
                    show3dPtz(true);
                    try {
                        if (mChn != null){
                            // cancel(true) interrupts the wait task's sleep. Because its cancel
                            // flag is still set, it also posts VideoState(1, 1). The catch absorbs
                            // the case where the task was never created.
                            mChn.mWaitStreamTask1.cancel(true);
                        }
                    } catch (Exception e) {

                    }
                    break;
                case STATE_BUFFERING:
                    break;
                case STATE_ENDED:
                    break;
                // Any state not listed above hides the 3D PTZ control. IDLE, BUFFERING and ENDED
                // leave it unchanged.
                default:
                    show3dPtz(false);
                    break;
            }
        }

        @Override
        public void onRenderedFirstFrame(int i) {
            //screenshot, first frame
            EventBus.getDefault().post(new EventMsg(EventMsg.LOCAL_DATA_REFRESH, ""));
            // This reads the activity's chn1, not mChn. The thumbnail is only refreshed when chn1
            // has a non-empty playUid.
            if(chn1!=null && !TextUtils.isEmpty(chn1.playUid))
            {
                // save live screen shot
                if (FileUtils.createOrExistsDir(DCIM_Util.getLiveScreenShotPathDir())) {
                    String screenshotPath = VideoThumbCache.getPicPathByIotId(chn1.playUid);
                    LogUtils.dTag(VideoThumbCache.TAG,"screenshotPath:" + screenshotPath);
                    // The cached thumbnail is deleted before the new snapshot is taken. If the
                    // snapshot fails, no thumbnail stays cached for this playUid.
                    if (!TextUtils.isEmpty(screenshotPath) && FileUtils.isFileExists(screenshotPath)) {
                        FileUtils.delete(screenshotPath);
                    }

                    String filePath = DCIM_Util.getNowLiveScreenShotPicFilePath(chn1.playUid);
                    LVPlayerCode lvPlayerCode;
                    lvPlayerCode = chn1.player.snapShotToFile(filePath);

                    LogUtils.dTag(VideoThumbCache.TAG, "缩略图获取状态：" + lvPlayerCode.toString());
                    // Only a successful snapshot is registered with VideoThumbCache. Any other
                    // code leaves the cache without an entry.
                    if (lvPlayerCode == LVPlayerCode.LV_PLAYER_SUCCESS) {
                        VideoThumbCache.saveThumb(chn1.playUid, filePath);
                    }
                }
            }
        }
    }
    /**
     * Per-window playback state: player, render view, intercom, recording flags and the pinch or
     * drag gesture state.
     */
    public class PlayChannel {
        public int myIndex = 0;
        public ZoomableTextureView mRenderView = null;
        public LVLivePlayer player = null;
        public CwPanelDeviceHelper deviceHelper = null ;
        public boolean mRecHandle = false;
        public long mStartRecTime = 0;
        public boolean mIsTalkOpen = false;
        public LVLiveIntercom mLiveIntercomV2 ;
        public boolean mIsText2SpeechOpen = false;
        public int  mPlayStream = 1 ;
        public boolean isLivePlay = false ;
        public boolean isAudioPlay = false ;
        public int mNoStreamTimes = 0 ;
        public int mSpeedShowTimes = 0 ;

        public String playTitle = "";
        public String playUid = "";
        public String username = "";
        public String password = "" ;
        public int play_ch = 0 ;
        WaitStreamTask mWaitStreamTask = null;
        WaitStreamTask1 mWaitStreamTask1 = null;
        public float scaleFactor = 1.0f;
        public int moveSpacingX = 0;
        public int moveSpacingY = 0;
        int preMoveSpacingX;
        int preMoveSpacingY;

        float beginScaleFactor;
        float beginScaleSpacing;
        float beginMovePosX;
        float beginMovePosY;

        boolean isScaleIng = false;
        public long FirstClickTime = 0;
        LinearLayout mBufferingTipLayout = null ;
        ImageView mIvBackgroud = null ;

        PlayChannel(){
            reset();
        }
        /**
         * Clears only talk, speech, audio and gesture state. Player, stream choice, credentials,
         * recording flags and wait tasks keep their values.
         */
        public void reset(){
            mIsTalkOpen = false;
            mIsText2SpeechOpen = false;
            mSpeedShowTimes = 0 ;
            scaleFactor = 1.0f;
            moveSpacingX = 0;
            moveSpacingY = 0;
            preMoveSpacingX = 0;
            preMoveSpacingY = 0;
            beginScaleFactor = 1.0f;
            beginScaleSpacing = 0 ;
            beginMovePosX = 0 ;
            beginMovePosY = 0 ;
            isScaleIng = false ;
            FirstClickTime = 0 ;
            isAudioPlay = false ;
        }

        /**
         * The helper is created only when this channel has a playUid, but it is built for
         * mMainDeviceUid. With an empty playUid, deviceHelper keeps whatever it held before.
         */
        public void initHelper(){
            if(!TextUtils.isEmpty(playUid)){
                deviceHelper  = new CwPanelDeviceHelper(P2pRealplayGunBallActivity.this ,mMainDeviceUid);
            }

        }

        @Override
        public String toString() {
            return "PlayChannel{" +
                    "myIndex=" + myIndex +
                    ", mRenderView=" + mRenderView +
                    ", player=" + player +
                    ", deviceHelper=" + deviceHelper +
                    ", mRecHandle=" + mRecHandle +
                    ", mStartRecTime=" + mStartRecTime +
                    ", mIsTalkOpen=" + mIsTalkOpen +
                    ", mLiveIntercomV2=" + mLiveIntercomV2 +
                    ", mIsText2SpeechOpen=" + mIsText2SpeechOpen +
                    ", mPlayStream=" + mPlayStream +
                    ", isLivePlay=" + isLivePlay +
                    ", isAudioPlay=" + isAudioPlay +
                    ", mNoStreamTimes=" + mNoStreamTimes +
                    ", mSpeedShowTimes=" + mSpeedShowTimes +
                    ", playTitle='" + playTitle + '\'' +
                    ", playUid='" + playUid + '\'' +
                    ", username='" + username + '\'' +
                    ", password='" + password + '\'' +
                    ", play_ch=" + play_ch +
                    ", mWaitStreamTask=" + mWaitStreamTask +
                    ", scaleFactor=" + scaleFactor +
                    ", moveSpacingX=" + moveSpacingX +
                    ", moveSpacingY=" + moveSpacingY +
                    ", preMoveSpacingX=" + preMoveSpacingX +
                    ", preMoveSpacingY=" + preMoveSpacingY +
                    ", beginScaleFactor=" + beginScaleFactor +
                    ", beginScaleSpacing=" + beginScaleSpacing +
                    ", beginMovePosX=" + beginMovePosX +
                    ", beginMovePosY=" + beginMovePosY +
                    ", isScaleIng=" + isScaleIng +
                    ", FirstClickTime=" + FirstClickTime +
                    ", mBufferingTipLayout=" + mBufferingTipLayout +
                    '}';
        }
    }

    /**
     * One listener per player. mChn ties player events back to the window that owns them.
     */
    class MyPlayerStateListener implements ILVPlayerListener, ZoomableTextureView.OnZoomableTextureListener {


        LVLivePlayer mPlayer ;
        PlayChannel mChn ;

        public MyPlayerStateListener(LVLivePlayer player, PlayChannel mPlayChannel) {
            this.mPlayer = player;
            this.mChn = mPlayChannel ;
        }

        @Override
        public void onScaleChanged(ZoomableTextureView mRenderView, float scaleFactor) {

        }

        @Override
        public void onLongPress(ZoomableTextureView mRenderView, MotionEvent e) {

        }

        @Override
        public boolean onDoubleTap(ZoomableTextureView mRenderView, MotionEvent e) {

            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(ZoomableTextureView mRenderView, MotionEvent e) {
            // Runs on every single tap, before the swap and full-screen checks below.
            show3dPtz(true);
            if (mRenderView == render_view0) {
                if (isInFullScreen) {
                    // Window sizes decide which view is the large one: the wider view is the main
                    // window, so tapping it is not a swap.
                    if (render_view0.getWidth() > render_view1.getWidth()) {
                        isSwitchOp = false;
                    } else {
                        switchPlayer(true);
                        isSwitchOp = true;
                        // swap the highlighted window: padding and background color
                        player_channel_win0.setBackgroundColor(getResources().getColor(R.color.transparent));
                        player_channel_win0.setPadding(0, 0, 0, 0);

                        player_channel_win1.setBackgroundColor(getResources().getColor(R.color.blue_0));
                        player_channel_win1.setPadding(smallPlayerWidth, smallPlayerWidth, smallPlayerWidth, smallPlayerWidth);

                    }
                }
            } else if (mRenderView == render_view1) {
                if (isInFullScreen) {
                    if (render_view1.getWidth() > render_view0.getWidth()) {
                        isSwitchOp = false;
                    } else {
                        switchPlayer(false);
                        isSwitchOp = true;

                        // swap the highlighted window: padding and background color
                        player_channel_win0.setBackgroundColor(getResources().getColor(R.color.blue_0));
                        player_channel_win0.setPadding(smallPlayerWidth, smallPlayerWidth, smallPlayerWidth, smallPlayerWidth);

                        player_channel_win1.setBackgroundColor(getResources().getColor(R.color.transparent));
                        player_channel_win1.setPadding(0, 0, 0, 0);

                    }
                }
            }


            // Outside full screen, or when this tap swapped the windows, the overlay stays as it
            // is. The tap is never reported as consumed.
            if (!isInFullScreen || isSwitchOp) {
                return false;
            }

            if (isFullScreenCtrlShow) { // controls are shown: hide them
                ToggleViewOutBound.hideToTop(400, fullscreen_toolbar, null);
                ToggleViewOutBound.hideToRight(400, rl_full_zoom, null);
                ToggleViewOutBound.hideToLeft(400, ptz_layout_fullscreen, null); //ptz
                // Posted so the bar is measured after layout. A bar with zero height is skipped,
                // and onViewAnimate is then left unchanged.
                portrait_realplay_ctrl.post(()->{
                    if(portrait_realplay_ctrl.getHeight() > 0){
                        ToggleViewOutBound.hideToBottom(400, portrait_realplay_ctrl, new ToggleViewOutBound.ToggleProgress() {
                            @Override
                            public void onToggleStart() {
                                onViewAnimate = true;
                            }

                            @Override
                            public void onToggleEnd() {
                                onViewAnimate = false;
                            }
                        });
                    }
                });
            } else {
                // controls are hidden: show them
                ToggleViewOutBound.showFromTop(400, fullscreen_toolbar, null);
                ToggleViewOutBound.showFromRight(400, rl_full_zoom, null);
                ToggleViewOutBound.showFromLeft(400, ptz_layout_fullscreen, null); //ptz

                portrait_realplay_ctrl.post(()->{
                    if(portrait_realplay_ctrl.getHeight() > 0){
                        ToggleViewOutBound.showFromBottom(400, portrait_realplay_ctrl, new ToggleViewOutBound.ToggleProgress() {
                            @Override
                            public void onToggleStart() {
                                onViewAnimate = true;
                            }

                            @Override
                            public void onToggleEnd() {
                                onViewAnimate = false;
                            }
                        });
                    }
                });
            }

            // Flipped right away, although the bottom bar's animation starts later from the posted
            // runnable.
            isFullScreenCtrlShow = !isFullScreenCtrlShow;

            return false;
        }

        @Override
        public void onError(LVPlayerError lvPlayerError) {
            Log.e(TAG ,"0 play onError = "+lvPlayerError.getMessage());
            Log.e(TAG ,"code:"+lvPlayerError.getCode()+" subCode:"+lvPlayerError.getSubCode()+" play onError = "+lvPlayerError.getMessage());
            // Always reports display channel 0, whichever player raised the error.
            EventMsg msg = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE, new VideoState(0, 2));
            EventBus.getDefault().post(msg);
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {

        }

        @Override
        public void onPlayerStateChange(LVPlayerState lvPlayerState) {
            switch (lvPlayerState){
                // Only STATE_READY is handled. Once the stream is ready, the pending wait-stream
                // task is cancelled.
                case STATE_READY:
                    try {
                        if(mChn != null){
                            mChn.mWaitStreamTask.cancel(true);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onStandardSeiInfoUpdate(byte[] bytes, int i, long  l) {

        }

        @Override
        public void onSeiInfoUpdate(byte[] bytes, int i, long  l) {

        }

        @Override
        public void onVideoJitterBufferEmpty() {

        }

        @Override
        public void onRenderedFirstFrame(int i) {

            //发射一个EventBus事件,通知首桢渲染
            EventBus.getDefault().post(new EventMsg(EventMsg.LOCAL_DATA_REFRESH, ""));

            // The thumbnail is always taken from chn0, even when another channel's player rendered
            // the first frame.
            if(chn0 != null){
                if(!TextUtils.isEmpty(chn0.playUid)){
                    if(FileUtils.createOrExistsDir(DCIM_Util.getLiveScreenShotPathDir())){
                        String screenshotPath = VideoThumbCache.getPicPathByIotId(chn0.playUid);
                        LogUtils.dTag(VideoThumbCache.TAG , "screenshotPath:"+screenshotPath);
                        // The old thumbnail file is deleted before the new snapshot is taken. If
                        // the snapshot fails, the device is left with no cached thumbnail.
                        if(!TextUtils.isEmpty(screenshotPath) && FileUtils.isFileExists(screenshotPath)){
                            FileUtils.delete(screenshotPath);
                        }
                        
                        String snapShotPicPath = DCIM_Util.getNowLiveScreenShotPicFilePath(chn0.playUid);
                        LVPlayerCode playerCode = chn0.player.snapShotToFile(snapShotPicPath);
                        // The cache is pointed at the new file only on LV_PLAYER_SUCCESS.
                        if(playerCode == LVPlayerCode.LV_PLAYER_SUCCESS){
                            VideoThumbCache.saveThumb(chn0.playUid , snapShotPicPath);
                        }
                    }
                }
            }

        }
    }

    /**
     * Same fields as NvrInfo for a single IPC channel. Its toString prints every field.
     */
    class IpcItemInfo {
        int channel = 0;
        boolean support = true;
        boolean isChecked = false;
        NetSDK_SysControlString mSysCtrlStr = null;
        boolean mdSupport = false, pdSupport = false;
        NetSDK_MotionDetectAlarm mMotionDetectAlarmCfg = null;
        NetSDK_PersonDetectAlarm mPersonDetectAlarmCfg = null;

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

}
