package com.quarotec.androidp2pclientwithlt.live_player.ipc_d40;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.components.PTZNewCtrlView;
import com.quarotec.androidp2pclientwithlt.customView.MarqueeTextView;
import com.quarotec.androidp2pclientwithlt.customView.customSeekbar.BubbleSeekBar;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DialogTimeoutChecker;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.ext.LineWaveVoiceView;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.RecordIndicator;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.EyeProtectDialog;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.ZoomLayout;
import com.quarotec.androidp2pclientwithlt.live_player.cloud.CwCloudClient;
import com.quarotec.androidp2pclientwithlt.live_player.view.MyHorizontalScrollView;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.user_login.AgreementDialog;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import com.google.android.material.tabs.TabLayout;
import glnk.media.AView;
import glnk.media.GlnkPlayer;

import ipc.android.sdk.com.NetSDK_Ele_Zoom;
import ipc.android.sdk.com.NetSDK_Media_Video_Config;
import ipc.android.sdk.com.NetSDK_SysControlString;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;

/**
 * Live-view screen built around four channel windows. Each per-window view is bound one by one
 * under suffixes 0 to 3 and then gathered into arrays by position, so the arrays and CHN_NUM must
 * stay in step with the number of bound windows.
 */
public class P2pIPCRealplayDfourZeroActivity extends BaseActivity implements View.OnClickListener, Serializable {
    public static final String TAG = "P2pIPCRealplayDfourZero";

    //公共参数
    private static final String device_IntentKey = "device_list_IntentKey";                  //设备列表
    private static final String device_list_index_IntentKey = "device_list_index_IntentKey";  //设备列表下标
    /**
     * Public keys shared with the code that passes values in. Changing a string breaks any caller
     * still using the old one.
     */
    public static final String ARG_PLAY_CHANNEL = "ARG_PLAY_CHANNEL";                        //传入通道值
    public static final String ARG_PLAY_TITLE = "ARG_PLAY_TITLE";
    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    public static final String ARG_TOTAL_CHANNEL = "ARG_TOTAL_CHANNEL";                      //传入设备当前p2p传入通道数量
    public static final String ARG_DEVICE_LIST = "ARG_DEVICE_LIST";                          //传入设备列表
    public static final String ARG_ECHO_CANCELLATION = "ARG_ECHO_CANCELLATION";              //传入设备是否支持回音消除
    public static final String ARG_DEVICE_MSG = "ARG_DEVICE_MSG";
    public static final String ARG_POSITION = "ARG_POSITION";

    public static final String ARG_IS_NVR = "ARG_IS_NVR";
    public static final String ARG_PLAY_USERNAME = "ARG_PLAY_USERNAME";
    public static final String ARG_PLAY_PASSWORD = "ARG_PLAY_PASSWORD";
    public static final String ARG_DEVICE_OFFLINE = "ARG_DEVICE_OFFLINE";                    //设备是否离线

    //FVS配置参数
    public static final String ARG_DEVICE_CLOUD_STATE = "ARG_DEVICE_CLOUD_STATE";            //云状态信息
    public static final String ARG_DEVICE_CLOUD_INFO = "ARG_DEVICE_CLOUD_INFO";              //云详情
    public static final String ARG_SUP4G = "ARG_SUP4G";                                      //是否支持4g


    private ScheduledFuture<?> future;
    /**
     * Message what codes. They are kept distinct so a handler receiving several of them can tell
     * them apart; a new code must not reuse any of these values.
     */
    private static final int LAYOUT_INIT = 2;
    private static final int VIDEO_PLAY = 3;
    public static final int LIVE_AUTH = 10000;
    public static final int LIVE_ONCTOL = 10001;
    public static final int LIVE_TEST = 10003;
    public static final int MSG_USER_COUNT = 10004;
    public static final int MSG_SEND_USER_COUNT = 10005;
    public static final int MSG_DEV_MEM_COUNT = 10006;
    public static final int MSG_SENDDEV_MEM_COUNT = 10007;
    public static final int  MSG_DEV_SD_EXP_INFO =  10008;
    public static final int  MSG_TALKING_REQ_TIMEOUT =  10009;   //对讲请求超时消息类型
    public static final int  MSG_ACCEPT_TIPS =  10010;
    public static final int MSG_GET_BROCAST = 10011;

    /**
     * Static, so one value is shared by every instance of this activity and outlives any single
     * one of them.
     */
    public static EventMsg.LanSettingExchangeResult result;
    private PlayChannel chn_;
    int mUserVisibility;

    @BindView(R.id.id_get_timeout_layout0)
    LinearLayout get_timeout_layout0;
    @BindView(R.id.id_get_timeout_layout1)
    LinearLayout get_timeout_layout1;
    @BindView(R.id.id_get_timeout_layout2)
    LinearLayout get_timeout_layout2;
    @BindView(R.id.id_get_timeout_layout3)
    LinearLayout get_timeout_layout3;
    /**
     * Not bound by annotation and with no initializer, so it stays null until it is filled from
     * the four layouts above.
     */
    LinearLayout[] gettimeout_layouts;

    @BindView(R.id.id_show_speed_layout0)
    LinearLayout show_speed_layout0;

    @BindView(R.id.id_show_speed_layout1)
    LinearLayout show_speed_layout1;

    @BindView(R.id.id_show_speed_layout2)
    LinearLayout show_speed_layout2;

    @BindView(R.id.id_show_speed_layout3)
    LinearLayout show_speed_layout3;

    /**
     * Like the other per-window arrays, these start null and must be filled before any index is
     * read.
     */
    LinearLayout[] mShowSpeedLayouts;
    TextView[] mShowSpeedTvList;

    LanSettingCtrl mCtrl;
    LanSettingCtrl mSettingCtrl;

    private LanSettingCtrl mLTCtrl;

    @BindView(R.id.layout_bufferingTip0)
    LinearLayout layout_bufferingTip0;
    @BindView(R.id.layout_bufferingTip1)
    LinearLayout layout_bufferingTip1;
    @BindView(R.id.layout_bufferingTip2)
    LinearLayout layout_bufferingTip2;
    @BindView(R.id.layout_bufferingTip3)
    LinearLayout layout_bufferingTip3;

    /**
     * Null until assigned; the layouts are bound individually above.
     */
    LinearLayout buffering_tips[];

    @BindView(R.id.render_view0)
    ZoomableTextureView render_view0;
    @BindView(R.id.render_view1)
    ZoomableTextureView render_view1;
    @BindView(R.id.render_view2)
    ZoomableTextureView render_view2;
    @BindView(R.id.render_view3)
    ZoomableTextureView render_view3;

    /**
     * Numbered 1 to 4, while the other per-window views use 0 to 3, so code that maps a window
     * index to these must shift by one.
     */
    @BindView(R.id.ivPlayerBackgroud1)
    ImageView ivPlayerBackgroud1;
    @BindView(R.id.ivPlayerBackgroud2)
    ImageView ivPlayerBackgroud2;
    @BindView(R.id.ivPlayerBackgroud3)
    ImageView ivPlayerBackgroud3;
    @BindView(R.id.ivPlayerBackgroud4)
    ImageView ivPlayerBackgroud4;


    @BindView(R.id.tv_show_stream_info0)
    TextView tv_show_stream_info0;
    @BindView(R.id.tv_show_stream_info1)
    TextView tv_show_stream_info1;
    @BindView(R.id.tv_show_stream_info2)
    TextView tv_show_stream_info2;
    @BindView(R.id.tv_show_stream_info3)
    TextView tv_show_stream_info3;

    @BindView(R.id.tv_show_speed0)
    TextView tv_show_speed0;
    @BindView(R.id.tv_show_speed1)
    TextView tv_show_speed1;
    @BindView(R.id.tv_show_speed2)
    TextView tv_show_speed2;
    @BindView(R.id.tv_show_speed3)
    TextView tv_show_speed3;

    @BindView(R.id.tv_ptz_speed)
    TextView tv_ptz_speed;
    @BindView(R.id.wait_spin_view)
    LoadingSpinView wait_spin_view;
    @BindView(R.id.play_win_line1)
    LinearLayout play_win_line1;
    @BindView(R.id.play_win_line2)
    LinearLayout play_win_line2;
    /**
     * These arrays start null and are not annotation-bound, so they must be built from the
     * individually bound views before use.
     */
    ImageView[] iv_backgrouds;
    ZoomableTextureView[] render_views;
    RelativeLayout[] render_layout;
    @BindView(R.id.player_channel_win_layout0)
    RelativeLayout player_channel_win0;
    @BindView(R.id.player_channel_win_layout1)
    RelativeLayout player_channel_win1;
    @BindView(R.id.player_channel_win_layout2)
    RelativeLayout player_channel_win2;
    @BindView(R.id.player_channel_win_layout3)
    RelativeLayout player_channel_win3;
    @BindView(R.id.ptz_ctrl_view)
    PTZNewCtrlView ptz_ctrl_view;
    @BindView(R.id.ptz_ctrl_view_f)
    PTZNewCtrlView ptz_ctrl_view_f;
    @BindView(R.id.bottom_navigation_bar)
    LinearLayout bottom_navigation_bar;
    @BindView(R.id.center_ptz_area)
    RelativeLayout center_ptz_area;
    private boolean canPtzCruise;
    private boolean canPtzAbScan;
    private LinearLayout llView;
    private boolean mScareOffSupport;
    private boolean mScare;
    @BindView(R.id.top_bar)
    LinearLayout top_bar;
    @BindView(R.id.id_realplay_ctrl)
    LinearLayout realplay_ctrl;
    @BindView(R.id.iv_zoom_in)
    ImageView iv_zoom_in;
    @BindView(R.id.iv_zoom_out)
    ImageView iv_zoom_out;
    @BindView(R.id.iv_talk_gone)
    ImageView iv_talk_gone;
    @BindView(R.id.rlSpeech)
    RelativeLayout rlSpeech;
    @BindView(R.id.line_wave_animation)
    LineWaveVoiceView line_wave_animation;
    @BindView(R.id.tv_content_switch)
    TextView tv_content_switch;
    @BindView(R.id.btn_stream_switch)
    ImgButton btn_stream_switch;
    @BindView(R.id.btn_3d_f_layout)
    FrameLayout btn_3d_f_layout;
    @BindView(R.id.btn_3d_f)
    Button btn_3d_f;
    ImgButton btn_ori_normal;
    ImgButton btn_ori_h_flip;
    ImgButton btn_ori_v_flip;
    ImgButton btn_ori_rotate;
    private boolean is3dOperation;
    private boolean isPosition3d;
    ImgButton btn_scale_keep_ratio;
    ImgButton btn_scale_fill;
    private boolean disableScale;

    @BindView(R.id.ll_function)
    LinearLayout ll_function;
    @BindView(R.id.portrait_ctrl_talk)
    Button portrait_ctrl_talk;
    @BindView(R.id.iv_power_display)
    ImageView iv_power_display;
    @BindView(R.id.tv_power_display)
    TextView tv_power_display;
    @BindView(R.id.ll_power_display)
    LinearLayout ll_power_display;
    @BindView(R.id.tv_show_ele_zoom)
    TextView tv_show_ele_zoom;
    @BindView(R.id.ll_show_ele_zoom)
    LinearLayout ll_show_ele_zoom;
    @BindView(R.id.rl_full_zoom)
    LinearLayout rl_full_zoom;

    @BindView(R.id.ll_ptz_speed)
    LinearLayout ll_ptz_speed;
    @BindView(R.id.ll_ptz_defalut)
    LinearLayout ll_ptz_defalut;
    @BindView(R.id.ptz_seek_bar)
    SeekBar ptz_seek_bar;

    //手机对讲
    @BindView(R.id.btnLiveTalk)
    ImageView btnLiveTalk;
    @BindView(R.id.ivFullTalkStart)
    ImageView ivFullTalkStart;
    @BindView(R.id.tvFullTalkTips)
    TextView tvFullTalkTips;
    @BindView(R.id.ivCloseFullTalk)
    ImageView ivCloseFullTalk;
    @BindView(R.id.llLayoutFullTalk)
    LinearLayout llLayoutFullTalk;
    @BindView(R.id.tvFullTalkTipsPhone)
    TextView tvFullTalkTipsPhone;
    @BindView(R.id.btnLiveTalkPhone)
    ImageView btnLiveTalkPhone;
    @BindView(R.id.ivFullTalkStartPhone)
    ImageView ivFullTalkStartPhone;
    @BindView(R.id.rl_play_in)
    RelativeLayout rl_play_in;
    @BindView(R.id.btn_talk_l)
    ImgButton btn_talk_l;
    @BindView(R.id.btn_talk_text)
    TextView btn_talk_text;
    @BindView(R.id.ivTalkSwitchButton)
    ImageView ivTalkSwitchButton;
    @BindView(R.id.ptz_layout_fullscreen)
    LinearLayout ptz_layout_fullscreen;
    private String saveLtVideoPath;//广视通录制路径
    /**
     * Null until assigned from RecordIndicator0 to RecordIndicator3.
     */
    RecordIndicator[] mRecIndicators;
    @BindView(R.id.RecordIndicator0)
    RecordIndicator RecordIndicator0;
    @BindView(R.id.RecordIndicator1)
    RecordIndicator RecordIndicator1;
    @BindView(R.id.RecordIndicator2)
    RecordIndicator RecordIndicator2;
    @BindView(R.id.RecordIndicator3)
    RecordIndicator RecordIndicator3;
    @BindView(R.id.btn_flip)
    ImgButton btn_flip;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    private MarqueeTextView tv_due_to;
    private TextView tvDueTo;
    private boolean isVertical;
    private boolean isLtRecordMp4;
    private PreferencesStore.IpcVideoPlayConfig ipcVideoPlayConfig;
    private boolean isOpenTracking;
    private boolean isOnline;
    private boolean isTalk;
    private boolean isSupportDigitZoom;
    private boolean isSupportEleZoom;
    private boolean mLensCover;
    private int mAmplification;

    private LVLiveIntercom liveIntercom;
    private AgreementDialog dialog;
    private boolean isPtz;//判断是否是枪球
    private int fourOnclik;


    @BindView(R.id.btn_full_screen)
    ImgButton btn_full_screen;

    /**
     * Null until assigned from tv_show_stream_info0 to tv_show_stream_info3.
     */
    TextView mShowStreamInfo[];

    @BindView(R.id.id_play_win)
    MyHorizontalScrollView play_win;
    @BindView(R.id.lt_rl_play)
    ZoomLayout mVideowindow;
    @BindView(R.id.root_view)
    ConstraintLayout rootView;
    @BindView(R.id.main_toolbar_iv_left)
    ResizableImageView main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    ResizableImageView main_toolbar_iv_right;
    @BindView(R.id.player_overlay_close_btn)
    ImageView player_overlay_close_btn;
    @BindView(R.id.player_overlay_layout)
    LinearLayout player_overlay_layout;
    @BindView(R.id.player_overlay_tab)
    TabLayout player_overlay_tab;
    @BindView(R.id.player_overlay_viewpager)
    ViewPager player_overlay_viewpager;
    @BindView(R.id.tip_traffic_attention_layout)
    RelativeLayout tip_traffic_attention_layout;
    @BindView(R.id.btn_record)
    ImgButton btn_record;
    @BindView(R.id.btn_snap)
    ImgButton btn_snap;
    @BindView(R.id.btn_drive_away)
    ImgButton btn_drive_away;
    @BindView(R.id.btn_settings)
    ImgButton btn_settings;
    @BindView(R.id.btn_playback)
    ImgButton btn_playback;
    @BindView(R.id.btn_msg)
    ImgButton btn_msg;
    @BindView(R.id.btn_audio)
    ImgButton btn_audio;

    /**
     * These capability flags start true, so a feature stays enabled unless something clears it.
     * canF18S and canPtzContrl below start false instead.
     */
    boolean canScale = true;
    boolean canFocus = true;
    boolean canIris = true;
    boolean canPreset = true;
    boolean canSeniorSet = true;
    private boolean canF18S;
    private boolean canPtzContrl;
    boolean isLoadChildStream = false;
    private boolean setPtzVisible;//是否设置枪球云台


    @BindView(R.id.ll_3d_fullscreen)
    RelativeLayout ll_3d_fullscreen;
    private boolean isFullTalk;
    private int mEchoCancellation;//是否支持回音消除

    // ---------------------------- 设备管理器相关 ---------------------------
    String title = null;
    String uid = null;
    String name = null;
    String pwd = null;

    /**
     * Starts as an empty list, while mAllDevicelist and mChannels stay null until assigned.
     */
    List<DeviceManager.Device> mRealDevList = new ArrayList<>();//实时视频设备列表
    private List<DeviceManager.Device> mAllDevicelist;//所有的设备列表
    List<PlayChannel> mChannels;

    List<PlayChannel> mChannels_limit;
    boolean isInFullScreen;
    private int mDispChSel;

    /**
     * Zero means playback begins at the first channel.
     */
    private int mPlayIPCChannelStart = 0;//从第几个通道开始播放
    int mPlayChNum;//播放的通道数
    String mTitle;
    String mMainDeviceUid;
    private boolean mInFormatState = false;

    /**
     * Null until a checker is created, so callers must test it before use.
     */
    DialogTimeoutChecker timeoutChecker = null;
    private AView mVideoView;    //视频播放窗口
    LVLivePlayer child_player = null;

    boolean mIsInBackground;

    //SD卡错误检测相关
    boolean mIsSDCardChecked;
    Timer mSDCardErrorFlash;
    Handler mHandle;
    int mFlashWarnColor;
    DeviceManager.Device mMainDevice;
    PermissionsUtil permissionsUtil;
    int color_press_bg;
    int color_text;
    int color_text_pressed;

    /**
     * Tied to the main looper, so runnables posted here run on the UI thread whatever thread posts
     * them.
     */
    Handler mLimitHandler = new Handler(Looper.getMainLooper());
    private Runnable limitRun;
    String double_title = "";
    String double_uid = "";
    String double_name = "";
    String double_pwd = "";
    /**
     * These start true, like the capability flags above.
     */
    boolean canKeepOut = true;
    boolean canLowPower = true;

    private boolean isTalkState;
    private int mIPCTotalChannelNum;

    /**
     * Static and not final: a change made through one instance is seen by every instance.
     */
    static int DEFAULT_SPLIT_NUM = 1;

    /**
     * Static and mutable like DEFAULT_SPLIT_NUM. It sets the window count that the four-element
     * view groups are built around.
     */
    private static int CHN_NUM = 4;

    private Dialog mDialog;                  //通用提示Dialog（用于显示错误信息确认提示等信息）
    private Dialog mNewDialog;                  //通用提示Dialog（用于显示错误信息确认提示等信息）
    private PlayChannel mTalkChn;    //记录用户选择对讲的通道

    private boolean currentSplit;
    private int fourSelectOne;
    private boolean isShowDueTo;
    private boolean isShowFull;

    private int clickCount = 0;
    /**
     * Built with the no-argument constructor in a field initializer, so it binds to the looper of
     * whichever thread constructs the activity. mLimitHandler, by contrast, always names the main
     * looper.
     */
    private Handler formatTimeOutHandler = new Handler();
    private Dialog formatDialog;
    /**
     * Final with no initializer, so every constructor must assign it exactly once or the class
     * does not compile. The same holds for DELAY_MS_FLOW and MOBILE_QUERY.
     */
    private final long DELAY_MS_CLOUD;
    private final long DELAY_MS_FLOW;
    private Handler autoCloudScrollHandler;
    private Runnable autoCloudScrollRunnable;
    private Handler autoFlowScrollHandler;
    private Runnable autoFlowScrollRunnable;
    private boolean mlimit;
    private Handler g4FlowDelayHandler;
    private View itemViewCloudConvenient;
    private View itemViewCloudDisplay;
    private View itemViewCloudPreventLoss;
    private View itemViewCloudDateEncode;
    private View itemViewCloudExpansion;
    private View itemViewCloudOpen;
    private String thirdIccid;

    private View itemViewFlowDisplay;
    private View itemViewFlowAds;
    private String isThirdPlatfromType;
    private String mainIccid;
    private String builtInIccid;
    private TextView tvFlowRemaining;
    private TextView tvFlowWillExpire;
    private TextView tvCloudType;
    private TextView tvCloudExpireTime;
    private TextView tvCloudWillExpire;
    private String diff_msg;
    /**
     * Starts false, meaning no talk request is pending.
     */
    private boolean mbIsTalkingReqing = false;
    private long startTime;
    private long mCurrentLoadTime;
    private String ltTimestr;
    private EyeProtectDialog eyeProtectDialog;
    private boolean support4G;
    private int isSelectDev;
    @BindView(R.id.viewPagerFlow)
    ViewPager2 viewPagerFlow;
    @BindView(R.id.viewPagerCloud)
    ViewPager2 viewPagerCloud;
    @BindView(R.id.flCloud)
    FrameLayout flCloud;
    @BindView(R.id.flFlow)
    FrameLayout flFlow;
    @BindView(R.id.indicatorLayoutCloud)
    LinearLayout indicatorLayoutCloud;
    @BindView(R.id.indicatorLayoutFlow)
    LinearLayout indicatorLayoutFlow;
    @BindView(R.id.llAds)
    LinearLayout llAds;
    private String mWorkingFormatDev;

    String appKey;

    String secret;

    String content;
    String method;
    String time;
    String sign;
    private String iccid;
    String requestFlowUrl;
    String requestGwFlowUrl;
    private final int MOBILE_QUERY;
    private int lowPower;

    int allDevicePosition;
    private boolean isFourScreen;
    private String xcxUserName;
    private String xcxPath;
    /**
     * Boxed Boolean, so it is null until set, and unboxing it before then throws
     * NullPointerException.
     */
    private Boolean isThirdCard;
    private boolean isHaveEchoCancellation;//是否支持本地回音消除
    private String provider;
    private CwUserClient.CwLoginResponse.CwLoginData loginData;
    NetSDK_Ele_Zoom m_ele_zoom_config;
    private float eleZoom;
    private boolean isTwoLensStich;
    private String accessToken;
    private String account;
    private float zoom;
    private int electricity;

    private float oldPercent;
    private TimerTask task;
    private int midTime;
    private CwCloudClient.DeviceCloudInfo cloudInfo;
    private boolean isTalkBtnDown;
    private RelativeLayout llFormatProgress;
    private TextView tvFormatContent;
    private TextView tvFormatCancel;
    private TextView tvFormatConfirm;
    private ProgressBar pbDownloadingFormat;
    private TextView tvShowProgressFormat;
    private TextView tvUpdateFirmwareState;
    private TextView tvTopUp;
    private Timer timer;
    private int liveTalkPhoneImgLevel;
    NetSDK_Media_Video_Config m_video_config;
    private int mScreenWidth;
    private int mScreenHeight;
    private Rect mRect;
    private int h;
    private GlnkPlayer mGlnkPlayer;
    NetSDK_SysControlString m_sys_ctrl_config;

    private LinearLayout ll_bubble_seekbar;

    private BubbleSeekBar bubble_seek_bar;

    private EffectInVisiableHandler mtimeHandler;

    // 延时隐藏亮度调节条
    private class EffectInVisiableHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The bar is first reset to INVISIBLE and only then handed to the timed hide
                    // with 400L, so both calls act on the same ll_bubble_seekbar field. That field
                    // is not bound by annotation and has to be assigned before code 1 is posted.
                    ToggleViewOutBound.resetView(ll_bubble_seekbar, View.INVISIBLE);
                    ToggleViewOutBound.hideInVisible(400L, ll_bubble_seekbar, null);
                    break;
            }
        }
    }
}
