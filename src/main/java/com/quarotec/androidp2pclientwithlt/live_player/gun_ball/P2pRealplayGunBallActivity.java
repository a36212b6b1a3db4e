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
    private LtDeviceHelper ltDeviceHelper;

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
    private boolean isTalkState;

    private String provider;
    private ScheduledFuture<?> future;
    private boolean isIpcVideoPlayConfig;

    private ValueAnimator animatorGun;
    private ValueAnimator animatorBall;
    private String isThirdPlatfromType;
    private RelativeLayout llFormatProgress;
    private DataChannel ipcDataChannel;
    private int mOnAuthorized;

    private String gunBallCAllCaps;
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

    private long lastClick;
    private boolean isLtSwitchStream;
    private String ltTimestr;
    private String ltTimestr1;
    private String password_main;
    private boolean isLtRecordMp4;
    private String devModel;

    private CwPanelDeviceHelper helper;

    private boolean isThirdCard;

    DeviceManager.Device mMainDevice;
    private DeviceManager.Device mChannelDevice;
    private String account;
    private int isPlatfrom;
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
    @BindView(R.id.id_portrait_realplay_ctrl)
    LinearLayout portrait_realplay_ctrl;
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
    ImgButton portrait_ctrl_btn5;
    @BindView(R.id.id_portrait_ctrl_btn6)
    ImgButton portrait_ctrl_btn6;

    @BindView(R.id.id_play_win)
    RelativeLayout play_win;

    @BindView(R.id.id_play_win2)
    RelativeLayout play_win2;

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
    RelativeLayout fullscreen_toolbar;

    @BindView(R.id.id_portrait_ctrl_btn10)
    ImgButton portrait_ctrl_btn10;

    @BindView(R.id.id_portrait_ctrl_btn12)
    ImgButton portrait_ctrl_btn12;

    @BindView(R.id.line_wave_animation)
    LineWaveVoiceView line_wave_animation;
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
    ConstraintLayout rootView;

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
    @BindView(R.id.llLayoutFullTalk)
    LinearLayout llLayoutFullTalk;
    @BindView(R.id.llWakeUp00)
    LinearLayout llWakeUp00;
    @BindView(R.id.llWakeUp11)
    LinearLayout llWakeUp11;
    @BindView(R.id.ptzAllFunction)
    ConstraintLayout ptzAllFunction;
    @BindView(R.id.ptzTabBar)
    TabLayout ptzTabBar;
    @BindView(R.id.ptz_layout_fullscreen)
    PanControlView ptz_layout_fullscreen;
    @BindView(R.id.id_realplay_padding_area)
    RelativeLayout realplay_padding_area;
    @BindView(R.id.rlBallZoomLayout)
    ZoomLayout rlBallZoomLayout;
    @BindView(R.id.rlGunZoomLayout)
    ZoomLayout rlGunZoomLayout;
    @BindView(R.id.rlSpeech)
    RelativeLayout rlSpeech;
    @BindView(R.id.rl_full_zoom)
    LinearLayout rl_full_zoom;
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
    private String saveLtVideoPath1;
    private String saveLtVideoPath;
    private boolean openPtz;
    private RelativeLayout canDragGunBallPlayerView;
    LinearLayout llXunhang,llLenCover,llTracking,llScanning,llSaomiao;
    LinearLayout afFourPresetLayout;
    LinearLayout afFivePresetLayout;
    private CwUserClient.CwLoginResponse.CwLoginData loginData;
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
    private boolean isFullTalk;
    private boolean isFullPtz;
    private String ipcVersionCache;
    int dX1;
    int dY1;
    int left1;
    int right1;
    int bottom1;
    int moveX;
    int moveY;
    int dX;
    int dY;
    int left;
    int right;
    int bottom;
    private int cloudSpeedValue;

    PanControlView panControlView;
    ImageView ivZoomIn;
    ImageView ivZoomOut;
    BubbleSeekBar sbSpeed;

    View advanceConfigLayout;
    View prePointLayout;
    View ptzCtrlLayout;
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
    PanControlView cruiseCircle;
    EditText cruiseEtPreset;
    ImageView cruiseIvScaleIn;
    ImageView cruiseIvScaleOut;
    LinearLayout cruiseLlScale;
    private EyeProtectDialog dialog;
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
    LinearLayout llAf5Set;
    LinearLayout llCruise;
    LinearLayout llDirectSpeech;
    LinearLayout llPeizhi;
    private LinearLayout llView;
    LanSettingCtrl mCtrl;
    LanSettingCtrl mFourSwitchCtrl;
    private PrePointSetAdapter prePointAdapter;
    private Object prePointList;
    LinearLayout presetLayout;
    EditText ptzEtPreset;
    SegmentControl ptzSeniorControl;
    TextView scanAreaBtnClose;
    TextView scanAreaBtnLeft;
    TextView scanAreaBtnOpen;
    TextView scanAreaBtnRight;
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
    private ArrayList<PrePointBean> selectDeletePrePoints;
    private int smallPlayerWidth;

}
