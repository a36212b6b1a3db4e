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
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomError;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomListener;
import com.quarotec.androidp2pclientwithlt.lt_module.intent_data.IntentDataTool;
import com.quarotec.androidp2pclientwithlt.new_module.util.ToastTools;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil2;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.utils.DensityUtils;
import com.framework.common_lib.util.LogUtils;
import glnk.client.DataChannelListener;
import glnk.media.GlnkAViewRender;
import glnk.media.OnVideoSizeChangedListener;
import ipc.android.sdk.com.NetSDK_positioning_3d;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import butterknife.ButterKnife;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.ext.MyViewPagerAdapter;
import com.quarotec.androidp2pclientwithlt.ext.RegionNumberEditText;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.DevicePreferences;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwPanelDeviceHelper;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.CacheUtils;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import android.Manifest;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomMode;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.utils.PermissionMaskUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import java.util.concurrent.TimeUnit;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import com.aliyun.iotx.linkvisual.media.player.bean.LVDecoderStrategy;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerStoppedDrawingMode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVVideoRotationMode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVVideoScalingMode;
import com.quarotec.androidp2pclientwithlt.deviceSettings.firmware_update.FirmWareUpdateActivity;
import com.quarotec.androidp2pclientwithlt.new_module.bean.AbilityConfig;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import java.io.File;
import org.apache.commons.codec.digest.DigestUtils;
import com.alibaba.fastjson.JSONPath;
import com.quarotec.androidp2pclientwithlt.P2pIPCRealplayActivity;
import com.quarotec.androidp2pclientwithlt.utils.DateContrastUtils;
import com.quarotec.androidp2pclientwithlt.utils.DateUtils;
import com.quarotec.androidp2pclientwithlt.web_view.FlowManageMentActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.skyworthdigital.aicamera.FlavorConstants;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.greenrobot.eventbus.EventBus;
import android.content.res.Configuration;
import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamType;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.CurrentCtrl;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClientData;
import com.quarotec.androidp2pclientwithlt.utils.XWifiManager;
import ipc.android.sdk.com.NetSDK_MobileNetStatus;
import ipc.android.sdk.com.NetSDK_Storage_Info;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.Display;
import android.view.Window;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.quarotec.androidp2pclientwithlt.ImageViewerActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsActivity;
import com.quarotec.androidp2pclientwithlt.live_player.alarm_msg.AlarmListActivity;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.quarotec.androidp2pclientwithlt.play_back.VideoPlayBackActivity;
import ipc.android.sdk.com.NetSDK_ScareOff;
import android.view.KeyEvent;
import com.quarotec.androidp2pclientwithlt.utils.SystemInfoUtil;
import android.view.ViewTreeObserver;
import androidx.core.content.ContextCompat;
import android.graphics.Matrix;
import android.os.AsyncTask;
import com.quarotec.androidp2pclientwithlt.live_player.autoViewPager.BannerAdapter;
import com.quarotec.androidp2pclientwithlt.video_thumb.VideoThumbCache;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerError;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVPlayerListener;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.live_player.cloud.CloudStorageActivity;
import com.quarotec.androidp2pclientwithlt.third_party_card.ThirdPartyCardActivity;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.quarotec.androidp2pclientwithlt.utils.DCIM_Util;
import com.blankj.utilcode.util.FileUtils;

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
    static public  EventMsg.LanSettingExchangeResult  result = null;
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
    LinearLayout[]gettimeout_layouts = new LinearLayout[CHN_NUM];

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
    LinearLayout[] mShowSpeedLayouts = new LinearLayout[CHN_NUM];
    TextView[] mShowSpeedTvList = new TextView[CHN_NUM];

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
    LinearLayout[] buffering_tips = new LinearLayout[CHN_NUM];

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
    LinearLayout play_win_line1;                  //双分屏幕1
    @BindView(R.id.play_win_line2)
    LinearLayout play_win_line2;                  //双分屏幕2
    /**
     * These arrays start null and are not annotation-bound, so they must be built from the
     * individually bound views before use.
     */
    ImageView[] iv_backgrouds = new ImageView[CHN_NUM];

    /**
     * The per-channel view arrays are sized from CHN_NUM when the instance is created. Changing
     * CHN_NUM afterwards does not resize them.
     */
    ZoomableTextureView[] render_views = new ZoomableTextureView[CHN_NUM];
    RelativeLayout[] render_layout = new RelativeLayout[CHN_NUM];                 //播放布局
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
    RelativeLayout center_ptz_area;          //云台控制区域
    private boolean canPtzCruise;
    private boolean canPtzAbScan;
    //endregion

    //region ==========================格式化提醒===========================
    private LinearLayout llView;
    private boolean mScareOffSupport = false;//设备是否支持威慑
    private boolean mScare = false;//设备威慑是否打开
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
    LineWaveVoiceView line_wave_animation;                  //对讲动画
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

    /**
     * Set to true when PTZ action 7 switches the UI into the 3D-positioning overlay.
     */
    private boolean is3dOperation;
    /**
     * Set only when the device is not an NVR and mMainDevice.suppot3D_PTZ is true.
     */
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
    TextView tv_power_display;                  //电量显示区域
    @BindView(R.id.ll_power_display)
    LinearLayout ll_power_display;          //电量显示区域
    @BindView(R.id.tv_show_ele_zoom)
    TextView tv_show_ele_zoom;
    @BindView(R.id.ll_show_ele_zoom)
    LinearLayout ll_show_ele_zoom;                  //光学变焦放大倍数显示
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
    //endregion

    //region ==========================半屏对讲===========================
    @BindView(R.id.ivFullTalkStart)
    ImageView ivFullTalkStart;
    @BindView(R.id.tvFullTalkTips)
    TextView tvFullTalkTips;
    @BindView(R.id.ivCloseFullTalk)
    ImageView ivCloseFullTalk;
    @BindView(R.id.llLayoutFullTalk)
    LinearLayout llLayoutFullTalk;//半屏横屏对讲布局
    @BindView(R.id.tvFullTalkTipsPhone)
    TextView tvFullTalkTipsPhone;
    @BindView(R.id.btnLiveTalkPhone)
    ImageView btnLiveTalkPhone;
    @BindView(R.id.ivFullTalkStartPhone)
    ImageView ivFullTalkStartPhone;
    @BindView(R.id.rl_play_in)
    RelativeLayout rl_play_in;
    //endregion

    //region ==========================Phone===========================
    @BindView(R.id.btn_talk_l)
    ImgButton btn_talk_l;
    @BindView(R.id.btn_talk_text)
    TextView btn_talk_text;//PTT对讲/电话
    @BindView(R.id.ivTalkSwitchButton)
    ImageView ivTalkSwitchButton;
    @BindView(R.id.ptz_layout_fullscreen)
    LinearLayout ptz_layout_fullscreen;
    private String saveLtVideoPath;//广视通录制路径
    /**
     * Null until assigned from RecordIndicator0 to RecordIndicator3.
     */
    RecordIndicator[] mRecIndicators = new RecordIndicator[CHN_NUM];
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
    TextView toolbar_title;                  //标题
    private MarqueeTextView tv_due_to;
    private TextView tvDueTo;
    /**
     * True after stream mode 3 succeeds and false after mode 0 succeeds. While true, the
     * full-screen button does nothing.
     */
    private boolean isVertical;
    private boolean isLtRecordMp4;
    private PreferencesStore.IpcVideoPlayConfig ipcVideoPlayConfig;
    private boolean isOpenTracking;
    /**
     * Snapshot of mMainDevice.isOnline() taken once in onCreate; it is not refreshed here if the
     * device changes state later.
     */
    private boolean isOnline;       //是否在线
    private boolean isTalk;
    private boolean isSupportDigitZoom;  //是否支持数字变焦

    /**
     * Both zoom flags are set together whenever the device reports either electronic or digit-only
     * zoom, so they never differ after onCreate.
     */
    private boolean isSupportEleZoom;  //是否支持光学变焦
    private boolean mLensCover;
    private int mAmplification;

    private LVLiveIntercom liveIntercom;
    private boolean isPtz;//判断是否是枪球
    private int fourOnclik = 0;                 //4分屏点击


    @BindView(R.id.btn_full_screen)
    ImgButton btn_full_screen;

    /**
     * Null until assigned from tv_show_stream_info0 to tv_show_stream_info3.
     */
    TextView[]mShowStreamInfo= new TextView[CHN_NUM];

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

    //region ==========================init talk===========================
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
    /**
     * False means the next flip tap switches to four-up. True means it switches back to the single
     * view.
     */
    boolean isLoadChildStream = false;
    private boolean setPtzVisible;//是否设置枪球云台


    @BindView(R.id.ll_3d_fullscreen)
    RelativeLayout ll_3d_fullscreen;
    /**
     * Set to true when the landscape talk button opens the full-screen talk view. Nothing shown
     * here resets it.
     */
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
    List<PlayChannel> mChannels = new ArrayList<>();          //通道的P2P管理对象

    List<PlayChannel> mChannels_limit = new ArrayList<>();
    boolean isInFullScreen=false;                 //当前全屏界面
    private int mDispChSel = 0;        //显示的是哪个通道

    /**
     * Zero means playback begins at the first channel.
     */
    private int mPlayIPCChannelStart = 0;//从第几个通道开始播放
    int mPlayChNum=DEFAULT_SPLIT_NUM;//播放的通道数
    String mTitle  ="";
    String mMainDeviceUid="";
    private boolean mInFormatState = false;

    /**
     * Null until a checker is created, so callers must test it before use.
     */
    DialogTimeoutChecker timeoutChecker = null;
    private AView mVideoView;    //视频播放窗口
    LVLivePlayer child_player = null;

    boolean mIsInBackground = true;

    //SD卡错误检测相关
    boolean mIsSDCardChecked = false;
    Timer mSDCardErrorFlash = null;

    /**
     * Separate from mHandler: this one only runs the polling and PTZ runnables and receives no
     * messages.
     */
    Handler mHandle = new Handler();
    int mFlashWarnColor=0;
    DeviceManager.Device mMainDevice;
    PermissionsUtil permissionsUtil = null;
    int color_press_bg = Color.parseColor("#33efefef");
    int color_text = Color.parseColor("#ffffff");
    int color_text_pressed = Color.parseColor("#2498bb");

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
    /**
     * True while the portrait talk panel (rlSpeech) is open. Each of its close paths sets it back
     * to false.
     */
    private boolean isTalkState;//对讲模式
    private int mIPCTotalChannelNum = 1;        //IPC设备通道数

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

    private boolean currentSplit = true;
    private int fourSelectOne = 0;
    private boolean isShowDueTo = false;
    private boolean isShowFull = false;

    private int clickCount = 0;//作为一个状态标记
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
    private final long DELAY_MS_CLOUD = 5000;
    private final long DELAY_MS_FLOW = 5000;
    private Handler autoCloudScrollHandler;
    private Runnable autoCloudScrollRunnable;
    private Handler autoFlowScrollHandler;
    private Runnable autoFlowScrollRunnable;
    private ViewPager2.OnPageChangeCallback flowPageChangeCallback;
    private boolean mlimit;
    private Handler g4FlowDelayHandler = new Handler(Looper.getMainLooper());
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
    private boolean support4G;  //是否4G设备

    //是否选中设备
    private int isSelectDev = 0;                 //当前选中的窗口
    @BindView(R.id.viewPagerFlow)
    ViewPager2 viewPagerFlow;
    @BindView(R.id.viewPagerCloud)
    ViewPager2 viewPagerCloud;
    @BindView(R.id.flCloud)
    FrameLayout flCloud;          //云服务
    @BindView(R.id.flFlow)
    FrameLayout flFlow;          //流量
    @BindView(R.id.indicatorLayoutCloud)
    LinearLayout indicatorLayoutCloud;
    @BindView(R.id.indicatorLayoutFlow)
    LinearLayout indicatorLayoutFlow;
    @BindView(R.id.llAds)
    LinearLayout llAds;
    private String mWorkingFormatDev = "";

    String appKey = "YOUR_APP_KEY";

    String secret = "YOUR_APP_SECRET";

    String content = "testMessage";
    String method = "fc.function.card.info";
    /**
     * Seconds since the epoch, taken once when the activity instance is created rather than per
     * request.
     */
    String time = System.currentTimeMillis() / 1000 + "";
    String sign = "";
    private String iccid = "";  //4G卡的iccid
    String requestFlowUrl = "http://api.quectel.com/openapi/router";
    String requestGwFlowUrl = "http://api.security.uvrm2m.com:12000/api/deviceApi";
    private final int MOBILE_QUERY = 1;
    private int lowPower = -1;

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
    private int electricity;    //电量

    private float oldPercent = 0.0f;
    private TimerTask task = null;
    private int midTime = 5;

    // 云服务
    private CwCloudClient.DeviceCloudInfo cloudInfo;
    private boolean isTalkBtnDown = false;// 记录对讲状态
    private RelativeLayout llFormatProgress;
    private TextView tvFormatContent;
    private TextView tvFormatCancel;
    private TextView tvFormatConfirm;
    private ProgressBar pbDownloadingFormat;
    private TextView tvShowProgressFormat;
    private TextView tvUpdateFirmwareState;
    private TextView tvTopUp;
    private Timer timer = null;
    private int liveTalkPhoneImgLevel = 0;//记录Phone按钮状态
    NetSDK_Media_Video_Config m_video_config;
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    private Rect mRect = new Rect(); //视频窗口宽高
    private int h = 2;
    private GlnkPlayer mGlnkPlayer = null;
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

    private String msUsername = "";
    private String msPasswd = "";
    private String msGid = "";
    private int msType;

    private int isEnjoyPkg = -99;

    Handler talkWaitHandler = new Handler();

    /**
     * The device list and the selected index are handed over through IntentDataTool rather than as
     * Intent extras. The receiving side must read the same two keys.
     */
    public static void startActivity(Context context, ArrayList<DeviceManager.Device> deviceList, int selectIndex) {
        Intent intent = new Intent(context, P2pIPCRealplayDfourZeroActivity.class);
        HashMap<String, Object> data = new HashMap<>();
        data.put("device_list_IntentKey", deviceList);
        data.put("device_list_index_IntentKey", selectIndex);
        IntentDataTool.putData(data);
        context.startActivity(intent);
    }

    boolean isFullScreenCtrlShow = false;
    long talkLastPressTime = 0;
    private GlnkAViewRender mGlnkAViewRender = null;

    private int nChannelNo = 0;

    private OnVideoSizeChangedListener mOnVideoSizeChangedListener = new OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int iVideoWidth, int iVideoHeight) {

            // Width and height travel to the handler in arg1 and arg2 under code 15.
            Log.d("P2pIPCRealplayDfourZero","switchScreenOrientation:播放器宽高：" + iVideoWidth + ";" + iVideoHeight);
            super.onVideoSizeChanged(iVideoWidth, iVideoHeight);

            Message message = new Message();
            message.what = 15;
            message.arg1 = iVideoWidth;
            message.arg2 = iVideoHeight;
            mHandler.sendMessage(message);
        }
    };

    private DataChannelListener mDataChannelListener = new DataChannelListener() {
        @Override
        public void onConnecting() {
            Log.d("P2pIPCRealplayDfourZero","DataChannelListener onConnecting: ");
            mHandler.sendEmptyMessage(16);
        }

        @Override
        public void onConnected(int mode, String ip, int port) {

            Message msg = new Message();
            Bundle data = new Bundle();
            data.putInt("mode", mode);

            data.putString("ip", ip);
            data.putInt("port", port);

            msg.setData(data);
            msg.what = 17;
            mHandler.sendMessage(msg);

            Log.d("P2pIPCRealplayDfourZero","DataChannelListener onConnected: ");
        }

        @Override
        public void onAuthorized(int result) {
            Message msg = new Message();
            msg.arg1 = result;
            msg.what = 18;
            mHandler.sendMessage(msg);
            Log.e("P2pIPCRealplayDfourZero", "onAuthorized = " + result);
        }

        @Override
        public void onAuthorizedReverse(int result) {
            super.onAuthorizedReverse(result);
            Message msg = new Message();
            msg.arg1 = result;
            msg.what = 38;
            mHandler.sendMessage(msg);
            Log.e("P2pIPCRealplayDfourZero", "onAuthorizedReverse = " + result);
        }

        @Override
        public void onDataRate(int rate) {
            Message msg = new Message();
            msg.arg1 = rate;
            msg.what = 19;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onDisconnected(int reason) {

            Message msg = new Message();
            msg.arg1 = reason;
            msg.what = 20;
            mHandler.sendMessage(msg);
        }

        @Override
        protected void onIOCtrlByManu(byte[] sMsg) {
            super.onIOCtrlByManu(sMsg);

            // Decoded with the platform default charset before being passed on in a Bundle under
            // "sData".
            String sData = new String(sMsg);

            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("sData", sData);
            msg.setData(data);
            msg.what = 24;
            mHandler.sendMessage(msg);

        }

        @Override
        public void onModeChanged(int mode, String ip, int port) {

            Message msg = new Message();
            Bundle data = new Bundle();
            data.putInt("mode", mode);

            data.putString("ip", ip);
            data.putInt("port", port);

            msg.setData(data);
            msg.what = 21;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onReConnecting() {
            mHandler.sendEmptyMessage(22);
        }

        @Override
        public void onGetFwdAddr(int mode, String ip, int port) {
            super.onGetFwdAddr(mode, ip, port);
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putInt("mode", mode);

            data.putString("ip", ip);
            data.putInt("port", port);

            msg.setData(data);
            msg.what = 32;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onIOCtrl(int what, byte[] bytes) {
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putInt("type", what);
            // Both the control type and the raw payload go into the bundle, because a Message's
            // arg fields hold only ints.
            data.putByteArray("data", bytes);
            msg.setData(data);
            msg.what = 23;
            mHandler.sendMessage(msg);
        }

        @Override
        protected void onTalkingResp(int result) {
            super.onTalkingResp(result);

            Message message = new Message();
            message.arg1 = result;
            message.what = 33;
            mHandler.sendMessage(message);
        }

        @Override
        protected void onStartStreamRsp(int result) {
            super.onStartStreamRsp(result);
            Log.e("P2pIPCRealplayDfourZero", "onStartStreamRsp result = " + result);
        }

        @Override
        protected void onStopStreamRsp(int result) {
            super.onStopStreamRsp(result);
            Log.e("P2pIPCRealplayDfourZero", "onStopStreamRsp result = " + result);
        }

        @Override
        protected void onUserCountRsp(int userCount, int connCount) {
            super.onUserCountRsp(userCount, connCount);

            Message message = new Message();
            message.arg1 = userCount;
            message.arg2 = connCount;
            message.what = MSG_USER_COUNT;
            mHandler.sendMessage(message);
        }

        @Override
        protected void onDevMemCountRsp(int nRemainSize) {
            super.onDevMemCountRsp(nRemainSize);

            Message message = new Message();
            message.arg1 = nRemainSize;
            message.what = MSG_DEV_MEM_COUNT;
            mHandler.sendMessage(message);
        }

        @Override
        protected void onInnerAbilityRsp(String sData) {
            super.onInnerAbilityRsp(sData);
            Log.e("P2pIPCRealplayDfourZero", "onInnerAbilityRsp sData = " + sData);
        }

        @Override
        protected void onKeepliveResp(int result) {
            super.onKeepliveResp(result);
            Log.e("P2pIPCRealplayDfourZero", "onKeepliveResp result = " + result);
        }

        @Override
        protected void onPtzCtrlRsp(int result, int reserve) {
            super.onPtzCtrlRsp(result, reserve);

            Message message = new Message();
            Bundle data = new Bundle();
            data.putInt("nResult", result);
            data.putInt("nReserse", reserve);
            message.setData(data);
            message.what = 37;
            mHandler.sendMessage(message);
        }

        @Override
        protected void onDevVersionRsp(int mainVer, int subVer) {
            super.onDevVersionRsp(mainVer, subVer);
            Log.e("P2pIPCRealplayDfourZero", "onDevVersionRsp nMainVer = " + mainVer + ",nSubVer = " + subVer);
        }

        @Override
        protected void onDevRebootRecRsp(String sData) {
            super.onDevRebootRecRsp(sData);
            Log.e("P2pIPCRealplayDfourZero", "onDevRebootRecRsp sData = " + sData);
        }

        @Override
        protected void onDevStatisticsRsp(int reqType, int inCount, int outCount) {
            super.onDevStatisticsRsp(reqType, inCount, outCount);

        }

        @Override
        protected void onDevAbilityRsp(String sData) {
            super.onDevAbilityRsp(sData);
            Log.e("P2pIPCRealplayDfourZero", "onDevAbilityRsp sData = " + sData);
        }

        @Override
        protected void onDevSdExpInfoRsp(int nRet) {
            super.onDevSdExpInfoRsp(nRet);

            Message message = new Message();
            message.arg1 = nRet;
            message.what = MSG_DEV_SD_EXP_INFO;
            mHandler.sendMessage(message);
        }

        @Override
        protected void onDDCallingAcceptCallBack(String result, String reason) {
            super.onDDCallingAcceptCallBack(result, reason);
        }

        @Override
        protected void onDDCallingAliveCallBack(String result, String reason) {
            super.onDDCallingAliveCallBack(result, reason);

            Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, "get alive " + result, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onDDCallingAskFreeCallBack(String result) {
            super.onDDCallingAskFreeCallBack(result);

            Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, "askforfree " + result, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onDDCallingEndCallBack(String result, String reason) {
            super.onDDCallingEndCallBack(result, reason);
        }

        @Override
        protected void onDDCallingRefuseCallBack(String result, String reason) {
            super.onDDCallingRefuseCallBack(result, reason);

            Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, "CallingRefus " + result, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onDDForceUpdateCallBack(String sData) {
            super.onDDForceUpdateCallBack(sData);

            Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, "update " + sData, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onDDOpenLockCallBack(int result) {
            super.onDDOpenLockCallBack(result);
            if (result == 1) {

                Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, "open lock success", Toast.LENGTH_SHORT).show();
            } else {

                Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, "open lock fail,re = " + result, Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * Created with no Looper argument during field initialization, so it handles messages on the
     * thread that creates the activity. The SDK listener callbacks forward their results here as
     * message codes instead of touching views themselves.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case 15:
                    int width = msg.arg1;
                    int hight = msg.arg2;
                    // The first size report marks that video has arrived. The render matrix is
                    // then fitted to the reported width and height.
                    mbHasVideo = true;
                    initMatrix(mGlnkAViewRender.getMatrix(), width, hight);
                    break;

                case 33:
                    int result = msg.arg1;
                    if (result == 1) {
                        //开启对讲和关闭对讲成功这里都返回这个错误码
                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, "talking rsp,open or close success " + result, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, "talk rsp fail,result = " + result, Toast.LENGTH_SHORT).show();
                    }

                    // A talk response ends the pending request. Removing the queued timeout message
                    // keeps that fallback from firing later for a request that has already been
                    // answered.
                    mbIsTalkingReqing = false;
                    mHandler.removeMessages(MSG_TALKING_REQ_TIMEOUT);
                    break;

                // Fallback path that clears the pending-talk flag when no talk response message
                // has removed this message first.
                case MSG_TALKING_REQ_TIMEOUT:
                    mbIsTalkingReqing = false;
                    break;

                case LIVE_ONCTOL:
                    // The message must carry a "data" byte array in its bundle. The String is
                    // built with the platform default charset.
                    byte[] data = msg.getData().getByteArray("data");
                    String datamsg = new String(data);
                    break;

                default:
                    break;
            }
        }
    };

    private boolean mbHasVideo = false;

    private boolean isLtSwitchStream = false;

    // shows a timeout message when formatting does not finish in time
    private Runnable delayedTask = () -> runOnUiThread(new Runnable() {
        @Override
        public void run() {
            // Stops the scheduled format task first so no further timeout or progress work runs
            // after the timeout message is shown.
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

    /**
     * A single thread runs the format timeout tasks one after another.
     */
    private ScheduledExecutorService executorFormat = Executors.newSingleThreadScheduledExecutor();

    ILVLiveIntercomListener ilvLiveIntercomListener = new ILVLiveIntercomListener() {
        @Override
        public void onTalkReady() {
            // The prompt depends on whether the talk button is still held when the intercom
            // becomes ready. If it is held, the wave animation starts recording.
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
            // Error code 2 with sub-code 9543 gets its own message saying the device is already in
            // a talk. All other codes get a generic failure warning.
            if (error.getCode() == 2 && error.getSubCode() == 9543) {
                ToastTools.showTips(P2pIPCRealplayDfourZeroActivity.this, "打开对讲失败-设备正在对讲中，请稍后重试", 0);
            } else {
                ToastTools.showWarningTips(P2pIPCRealplayDfourZeroActivity.this, "开启对讲失败，请稍后重试！", 0);
            }
            LogUtils.dTag("talk", error.getLocalizedMessage() + ":" + error.getCode() + "]" + error.getSubCode() + ":" + error.getMessage());
            // After a talk error the talk button stays disabled and the speech panel is hidden.
            // The PTZ area stays visible only if PTZ permission, both PTZ capabilities and a
            // positive ptzSpeed are all present.
            btnLiveTalk.setEnabled(false);
            rlSpeech.setVisibility(View.GONE);
            center_ptz_area.setVisibility(View.VISIBLE);
            if (mMainDevice.isPtzPermissonSupport
                    && mMainDevice.allCaps.contains(NetSDK_SysControlString.FUNCTION_PTZ_ALL_CTRL)
                    && mMainDevice.allCaps.contains(NetSDK_SysControlString.FUNCTION_PTZ_CONTROL)
                    && mMainDevice.ptzSpeed > 0) {
                ll_ptz_speed.setVisibility(View.VISIBLE);
                center_ptz_area.setVisibility(View.VISIBLE);
            } else {
                ll_ptz_speed.setVisibility(View.GONE);
                center_ptz_area.setVisibility(View.GONE);
            }
        }

        @Override
        public void onRecorderVolume(int volume) {
        }
    };

    boolean swipeBegin = false;
    boolean isShowEleZoom = false;
    PointF lastClickPoint = new PointF();
    /**
     * Swipe threshold in pixels, fixed when the activity is created. For example, 30 dp at density
     * 3.0 is 90 px.
     */
    int swipe_distance = DensityUtils.dp2px(P2PApplication.getInstance(), 30.0f);

    // horizontal swipe switches to the next or previous screen of channels
    View.OnTouchListener mSlideTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            MyHorizontalScrollView scrollView = (MyHorizontalScrollView) view;
            // Acts only on a single-finger touch while the scroll view is at its normal scale
            // (scaleX exactly 1.0), so pinch gestures and zoomed views never trigger a screen
            // switch or a 3D positioning request.
            if (mIPCTotalChannelNum >= 1 && scrollView.getScaleX() == 1.0f && event.getPointerCount() == 1) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        isShowEleZoom = true;
                        swipeBegin = true;
                        lastClickPoint.set(event.getRawX(), event.getRawY());
                        if (isInFullScreen && isShowFull) {
                            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
                            int widthPixels = displayMetrics.widthPixels;
                            int heightPixels = displayMetrics.heightPixels;
                            // Converts the touch to a whole percentage of the screen size. For
                            // example, x = 270 on a 1080-pixel-wide screen gives floor(25.0) = 25.
                            // The x and y come from getX/getY, which are relative to the touched
                            // view, but the divisor is the full display size.
                            int xPercent = (int) Math.floor(event.getX() / widthPixels * 100.0f);
                            int yPercent = (int) Math.floor(event.getY() / heightPixels * 100.0f);
                            // The positioning request is sent only in full screen with the full
                            // overlay shown and only when isPosition3d is set. The coordinates go
                            // out as the XML of an NetSDK_positioning_3d.
                            if (isPosition3d) {
                                mCtrl.P2PSystemControl(mMainDevice, 1128, new NetSDK_positioning_3d(xPercent, yPercent).toXmlString());
                            }
                        }
                        // The zoom seek bar is shown only in single-screen view and only if
                        // electronic or digital zoom is supported. It is not shown while a 3D
                        // operation is active or when it is already visible, and showing it
                        // restarts the timer through resetTime(). In four-screen view it is always
                        // hidden.
                        if (!isFourScreen) {
                            if (!isSupportEleZoom && !isSupportDigitZoom) {
                                ToggleViewOutBound.resetView(ll_bubble_seekbar, View.INVISIBLE);
                            } else if (ll_bubble_seekbar.getVisibility() != View.VISIBLE && !is3dOperation) {
                                resetTime();
                                ToggleViewOutBound.resetView(ll_bubble_seekbar, View.VISIBLE);
                                ToggleViewOutBound.showVisible(400, ll_bubble_seekbar, null);
                            }
                        } else {
                            ToggleViewOutBound.resetView(ll_bubble_seekbar, View.INVISIBLE);
                            ToggleViewOutBound.hideInVisible(400, ll_bubble_seekbar, null);
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        float moveDistance = Math.abs(event.getRawX() - lastClickPoint.x);
                        // Ceiling division of channels by channels per screen. For example, 5
                        // channels at 4 per screen gives (5 + 3) / 4 = 2 pages. mPlayChNum must
                        // not be 0 here.
                        int pageCount = (mIPCTotalChannelNum + mPlayChNum - 1) / mPlayChNum;
                        int currentPage = mPlayIPCChannelStart / mPlayChNum;
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (swipeBegin) {
                            swipeBegin = false;
                            // A screen switch needs a horizontal travel larger than
                            // swipe_distance. The sign of the travel picks the direction: a
                            // positive value, meaning the finger moved right, passes true.
                            int distance = (int) Math.abs(event.getRawX() - lastClickPoint.x);
                            boolean toRight = event.getRawX() - lastClickPoint.x > 0;
                            if (distance > swipe_distance) {
                                SwitchPlayNextScreen(toRight);
                            }
                        }
                        break;

                    default:
                        break;
                }
            }
            // Returning false leaves the event unconsumed, so the scroll view still gets it for
            // its own scrolling.
            return false;
        }
    };

    boolean isPtzViewInit = false;
    boolean firstTimePlay = true;

    // requests the video and system configs until both have arrived
    Runnable mRun = new Runnable() {
        @Override
        public void run() {
            // Polls until the config channel is authorized, retrying every 2 s. After that, each
            // round re-requests whichever config is still null and reschedules itself every 3 s.
            // It stops rescheduling only once both m_video_config and m_sys_ctrl_config are
            // non-null.
            if (mCtrl.isCfgChnAuthed) {
                boolean allLoaded = true;
                if (m_video_config == null) {
                    mCtrl.P2PGetDevConfig(mMainDevice, 501, null);
                    allLoaded = false;
                }
                if (m_sys_ctrl_config == null) {
                    mCtrl.P2PSystemControl(mMainDevice, 1020, null);
                    allLoaded = false;
                }
                if (allLoaded) {
                    return;
                }
                mHandle.postDelayed(this, 3000);
            } else {
                mHandle.postDelayed(this, 2000);
            }
        }
    };

    Runnable mRun1 = new Runnable() {
        @Override
        public void run() {
            mCtrl.P2PSystemControl(mMainDevice, 1126, null);
        }
    };

    boolean onViewAnimate = false;

    View.OnTouchListener ThreeDtouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Any press on the full-screen 3D layer leaves 3D mode. It hides that layer and slides
            // the normal bars back in, and the zoom bar returns only when canScale is set.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isShowFull = false;
                is3dOperation = false;
                ToggleViewOutBound.resetView(ll_3d_fullscreen, View.GONE);
                ToggleViewOutBound.showFromTop(400, top_bar, null);
                ToggleViewOutBound.showFromBottom(0, ll_bubble_seekbar, null);
                if (canScale) {
                    ToggleViewOutBound.showFromRight(400, rl_full_zoom, null);
                }
                ToggleViewOutBound.showVisible(400, ptz_layout_fullscreen, null);
                // onViewAnimate stays true while the bottom control bar is animating.
                ToggleViewOutBound.showFromBottom(400, realplay_ctrl, new ToggleViewOutBound.ToggleProgress() {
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
            // Returning false lets the press reach the views underneath.
            return false;
        }
    };

    View.OnTouchListener zoomInTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Requires mChannels to hold an entry at mDispChSel. Otherwise get() throws before any
            // PTZ command is sent.
            PlayChannel channel = mChannels.get(mDispChSel);
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            if (action == MotionEvent.ACTION_DOWN) {
                // A zero delay still queues mRun1 on the main looper, so its system-control
                // request runs after this touch event has been handled.
                mHandle.postDelayed(mRun1, 0);
                // Press starts zoom-in with ptzControl(8, 1), and release or cancel sends
                // ptzControl(100, 0). Because the listener returns true, the view receives the
                // matching UP or CANCEL, so a stop follows every start.
                channel.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_IN, 1);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mHandle.postDelayed(mRun1, 0);
                channel.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_STOP, 0);
            }
            return true;
        }
    };

    View.OnTouchListener zoomOutTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            PlayChannel channel = mChannels.get(mDispChSel);
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            if (action == MotionEvent.ACTION_DOWN) {
                mHandle.postDelayed(mRun1, 0);
                // Same press/release pairing as zoom-in, but the press sends ptzControl(9, 1).
                channel.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_OUT, 1);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mHandle.postDelayed(mRun1, 0);
                channel.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_STOP, 0);
            }
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView, because it looks the bound views up in
        // the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2p_ipc_realplay_d40);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.hideFakeStatusBarView(this);
        setKeepScreenOn();
        // Captures the system UI flags before any fullscreen toggling changes them, so the
        // starting state can be told apart later.
        mUserVisibility = getWindow().getDecorView().getSystemUiVisibility();
        permissionsUtil = new PermissionsUtil(this);
        // These two views have no @BindView and are looked up by hand. They must be assigned
        // before the zoom callback and the 3D overlay animation use them.
        ll_bubble_seekbar = findViewById(R.id.ll_bubble_seekbar);
        bubble_seek_bar = findViewById(R.id.bubble_seek_bar);
        account = PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2pIPCRealplayDfourZeroActivity.this);
        // This account gets a reduced view without settings, playback, messages and PTZ area
        if (account.equals("130222")) {
            btn_msg.setVisibility(View.GONE);
            btn_drive_away.setVisibility(View.GONE);
            btn_playback.setVisibility(View.GONE);
            btn_settings.setVisibility(View.GONE);
            ll_function.setVisibility(View.GONE);
            center_ptz_area.setVisibility(View.INVISIBLE);
        }

        main_toolbar_iv_left.setOnClickListener(this);
        main_toolbar_iv_right.setOnClickListener(this);
        btn_snap.setOnClickListener(this);
        btn_record.setOnClickListener(this);
        btn_audio.setOnClickListener(this);
        btn_stream_switch.setOnClickListener(this);
        btn_full_screen.setOnClickListener(this);
        btn_flip.setOnClickListener(this);
        btn_settings.setOnClickListener(this);
        btn_playback.setOnClickListener(this);
        btn_drive_away.setOnClickListener(this);
        btn_msg.setOnClickListener(this);
        get_timeout_layout0.setOnClickListener(this);
        btn_talk_l.setOnClickListener(this);
        flCloud.setOnClickListener(this);
        // This click listener is replaced by the lambda registered further down in onCreate,
        // because a View keeps only one OnClickListener. The same applies to btn_talk_l and
        // iv_talk_gone.
        portrait_ctrl_talk.setOnClickListener(this);
        btn_3d_f.setOnTouchListener(ThreeDtouchListener);
        btn_3d_f.setOnTouchListener(ThreeDtouchListener);
        iv_zoom_in.setOnTouchListener(zoomInTouchListener);
        iv_zoom_out.setOnTouchListener(zoomOutTouchListener);

        iv_talk_gone.setOnClickListener(this);
        ll_ptz_defalut.setOnClickListener(this);
        mtimeHandler = new EffectInVisiableHandler();

        // Index i in render_layout, buffering_tips, iv_backgrouds, gettimeout_layouts,
        // mShowStreamInfo, mShowSpeedLayouts, mShowSpeedTvList, mRecIndicators and render_views
        // always refers to the same window i (0..3). Keep the four-way order identical when adding
        // a window.
        render_layout[0] = player_channel_win0;
        render_layout[1] = player_channel_win1;
        render_layout[2] = player_channel_win2;
        render_layout[3] = player_channel_win3;

        buffering_tips[0] = layout_bufferingTip0;
        buffering_tips[1] = layout_bufferingTip1;
        buffering_tips[2] = layout_bufferingTip2;
        buffering_tips[3] = layout_bufferingTip3;

        iv_backgrouds[0] = ivPlayerBackgroud1;
        iv_backgrouds[1] = ivPlayerBackgroud2;
        iv_backgrouds[2] = ivPlayerBackgroud3;
        iv_backgrouds[3] = ivPlayerBackgroud4;

        gettimeout_layouts[0] = get_timeout_layout0;
        gettimeout_layouts[1] = get_timeout_layout1;
        gettimeout_layouts[2] = get_timeout_layout2;
        gettimeout_layouts[3] = get_timeout_layout3;

        mShowStreamInfo[0] = tv_show_stream_info0;
        mShowStreamInfo[1] = tv_show_stream_info1;
        mShowStreamInfo[2] = tv_show_stream_info2;
        mShowStreamInfo[3] = tv_show_stream_info3;

        mShowSpeedLayouts[0] = show_speed_layout0;
        mShowSpeedLayouts[1] = show_speed_layout1;
        mShowSpeedLayouts[2] = show_speed_layout2;
        mShowSpeedLayouts[3] = show_speed_layout3;

        mShowSpeedTvList[0] = tv_show_speed0;
        mShowSpeedTvList[1] = tv_show_speed1;
        mShowSpeedTvList[2] = tv_show_speed2;
        mShowSpeedTvList[3] = tv_show_speed3;

        mRecIndicators[0] = RecordIndicator0;
        mRecIndicators[1] = RecordIndicator1;
        mRecIndicators[2] = RecordIndicator2;
        mRecIndicators[3] = RecordIndicator3;

        // The tag carries the window index, so a single click handler can tell which of the four
        // timeout layouts was tapped.
        get_timeout_layout0.setTag(0);
        get_timeout_layout1.setTag(1);
        get_timeout_layout2.setTag(2);
        get_timeout_layout3.setTag(3);

        FrameLayout.LayoutParams mRecordPathlp = new FrameLayout.LayoutParams(
                DensityUtils.dp2px(this, 38),
                DensityUtils.dp2px(this, 38));
        mRecordPathlp.gravity = Gravity.CENTER;
        // Parsed once here so later warning flashes reuse the int colour instead of parsing again.
        mFlashWarnColor = Color.parseColor("#FF0000");

        render_views[0] = render_view0;
        render_views[1] = render_view1;
        render_views[2] = render_view2;
        render_views[3] = render_view3;


        // The device list and index come from the shared IntentDataTool map, not from the Intent
        // extras. A missing key, a wrong type or an out-of-range index throws inside this try.
        try {
            mAllDevicelist = (ArrayList<DeviceManager.Device>) IntentDataTool.getStringObjectHashMap().get("device_list_IntentKey");
            allDevicePosition = (int) IntentDataTool.getStringObjectHashMap().get("device_list_index_IntentKey");
            mMainDevice = mAllDevicelist.get(allDevicePosition);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If reading the list failed, mMainDevice is never assigned and the activity closes before
        // any device field is read.
        if (mMainDevice == null) {
            finish();
            return;
        }
        // Falls back to the capability string cached per uid under "IpcAllCaps" when the list
        // entry carries none. Several branches below (traffic, cloud, PTZ view, scare-off) test
        // this value for emptiness.
        if (TextUtils.isEmpty(mMainDevice.allCaps)) {
            mMainDevice.allCaps = DevicePreferences.getString(this, mMainDevice.uid, "IpcAllCaps");
        }
        support4G = DevicePreferences.getBoolean(P2PApplication.getInstance(), mMainDevice.uid, "support4G", false);
        iccid = DevicePreferences.getString(this, mMainDevice.uid, "iccid_g4");
        isOnline = mMainDevice.isOnline();
        msType = mMainDevice.devType;
        // dev is the same list entry as mMainDevice. Credentials, title and uid are taken from it
        // for the playing channel.
        DeviceManager.Device dev = mAllDevicelist.get(allDevicePosition);
        name = dev.username;
        pwd = dev.password;
        mTitle = dev.titleName;
        mMainDeviceUid = dev.uid;
        // the LT player (playVideo) connects with the device's id and device credentials, as the other LT players do
        msGid = dev.uid;
        msUsername = dev.duser;
        msPasswd = dev.dpwd;
        // mRealDevList keeps only non-NVR entries, in their original order, so its indices differ
        // from those of mAllDevicelist whenever NVRs are present.
        mRealDevList.clear();
        for (int i = 0; i < mAllDevicelist.size(); i++) {
            DeviceManager.Device dv = mAllDevicelist.get(i);
            if (!dv.isNVR) {
                mRealDevList.add(dv);
            }
        }
        // The match uses object identity (==), so dev must be the very instance from the list. If
        // no entry matches, mPlayIPCChannelStart keeps its previous value.
        for (int i = 0; i < mRealDevList.size(); i++) {
            if (dev == mRealDevList.get(i))
                mPlayIPCChannelStart = i;
        }
        ptz_ctrl_view.setWiper(mMainDevice.wiper);
        ptz_ctrl_view.setDfog(mMainDevice.dfog);

        // The traffic badge applies only to non-NVR devices with known caps. It is requested when
        // the device supports 4G and has a cached ICCID; otherwise the badge is hidden.
        if (!dev.isNVR && !TextUtils.isEmpty(mMainDevice.allCaps)) {
            if (support4G && !TextUtils.isEmpty(iccid)) {
                requestTraffic(iccid);
            } else {
                flFlow.setVisibility(View.GONE);
            }
        }
        // devType 1 asks for cloud info with the uid and a "password@username" credential. Other
        // types send an empty id and "uid@aiot_" instead.
        if (mMainDevice.devType == 1) {
            CwCloudClient.getInstance().GetCloudInfo(mMainDeviceUid, mMainDevice.password + "@" + mMainDevice.username, new CwUserClient.SubscriberListener() {
                @Override
                public void onSuccess(CwUserClient.CwResponse responseResult) {
                    cloudInfo = (CwCloudClient.DeviceCloudInfo) responseResult;
                    // For devType 1 the cloud badge appears only for the device owner, only with
                    // known caps, and never for 4G devices. A status other than 0 or 1 leaves the
                    // badge untouched.
                    if (!mMainDevice.sharedByOther) {
                        if (!TextUtils.isEmpty(mMainDevice.allCaps) && !support4G) {
                            if (cloudInfo.cloudStatus == 0) {
                                flCloud.setVisibility(View.VISIBLE);
                                requestCloud(false, cloudInfo);
                            } else if (cloudInfo.cloudStatus == 1) {
                                flCloud.setVisibility(View.VISIBLE);
                                requestCloud(true, cloudInfo);
                            }
                        }
                    }
                }

                @Override
                public void onFail(int i, String s) {
                    // INVISIBLE rather than GONE, so the badge keeps its space in the layout after
                    // a failure.
                    flCloud.setVisibility(View.INVISIBLE);
                }
            });
        } else {
            CwCloudClient.getInstance().GetCloudInfo("", mMainDevice.uid + "@aiot_", new CwUserClient.SubscriberListener() {
                @Override
                public void onSuccess(CwUserClient.CwResponse responseResult) {
                    cloudInfo = (CwCloudClient.DeviceCloudInfo) responseResult;
                    // In this branch the cloud and traffic badges are exclusive: status 0 shows
                    // cloud and hides traffic, and status 1 does the reverse. Any other status
                    // changes neither badge.
                    if (cloudInfo.getCloudStatus() == 0) {
                        flCloud.setVisibility(View.VISIBLE);
                        flFlow.setVisibility(View.GONE);
                        requestCloud(false, cloudInfo);
                    } else if (cloudInfo.getCloudStatus() == 1) {
                        flCloud.setVisibility(View.GONE);
                        flFlow.setVisibility(View.VISIBLE);
                        requestCloud(true, cloudInfo);
                    }
                }

                // Failures in this branch leave both badges as they were.
                @Override
                public void onFail(int i, String s) {

                }
            });
        }
        initFlowViewGroup();
        if (!dev.isNVR) {
            // These try blocks catch NullPointerException from reading device fields, so a device
            // with missing data simply goes without 3D or zoom support.
            try {
                if (mMainDevice.suppot3D_PTZ)
                    isPosition3d = true;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        // The delayed mRun1 runs only for online non-NVR devices with some zoom support, 1 s after
        // onCreate.
        if (dev.isOnline() && !dev.isNVR) {
            try {
                if (mMainDevice.suppotEle_Zoom || mMainDevice.suppotOnlyDigit_Zoom) {
                    isSupportEleZoom = true;
                    isSupportDigitZoom = true;
                    mHandle.postDelayed(mRun1, 1000);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        bubble_seek_bar.setOnDataCallback(new BubbleSeekBar.OnDataCallback() {
            @Override
            public void callback(String data) {
                // An empty value hides the zoom label and sends nothing.
                if (TextUtils.isEmpty(data)) {
                    ll_show_ele_zoom.setVisibility(View.INVISIBLE);
                } else {
                    // The seek bar value must be an integer string. It is sent unchanged with PTZ
                    // command 8 to the selected channel, and the label shows it rounded to one
                    // decimal: "14" gives 1 + 4 * 0.25 = 2.0X, and "11" gives 1.25, which rounds
                    // to 1.3X.
                    mAmplification = Integer.valueOf(data);
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_IN, mAmplification);
                    ll_show_ele_zoom.setVisibility(View.VISIBLE);
                    // Seek bar value 10 means 1.0X, each further step adds 0.25X
                    tv_show_ele_zoom.setText(Math.round(((1 + (Float.parseFloat(data) - 10) * 0.25)) * 10) / 10F + "X");
                }
            }
        });


        // Settings control for the main device on channel 0, built with empty strings for its last
        // two arguments. It is used later for P2PSystemControl 1037.
        mCtrl = new LanSettingCtrl(mMainDeviceUid, 0, "", "");
        toolbar_title.setText(mTitle);

        List<View> list = new ArrayList<View>();
        List<String> titleList = new ArrayList<String>();
        // The two overlay pages (orientation and scale mode) are inflated without a parent. The
        // adapter receives views and titles in matching order, so list and titleList must stay
        // aligned.
        View layoutOri = LayoutInflater.from(this).inflate(R.layout.video_orientation_layout, null);
        View layoutScale = LayoutInflater.from(this).inflate(R.layout.video_scale_mode_layout, null);
        list.add(layoutOri);
        list.add(layoutScale);
        titleList.add(getString(R.string.video_orientation));
        titleList.add(getString(R.string.video_scale_mode));
        btn_ori_normal = layoutOri.findViewById(R.id.btn_ori_normal);
        btn_ori_h_flip = layoutOri.findViewById(R.id.btn_ori_h_flip);
        btn_ori_v_flip = layoutOri.findViewById(R.id.btn_ori_v_flip);
        btn_ori_rotate = layoutOri.findViewById(R.id.btn_ori_rotate);
        btn_scale_fill = layoutScale.findViewById(R.id.btn_scale_fill);
        btn_scale_keep_ratio = layoutScale.findViewById(R.id.btn_scale_keep_ratio);

        // Every overlay button gets the same pressed-background and text colours.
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

        MyViewPagerAdapter adapter = new MyViewPagerAdapter(list, titleList, this);
        player_overlay_viewpager.setAdapter(adapter);
        player_overlay_tab.setupWithViewPager(player_overlay_viewpager);

        player_overlay_close_btn.setOnClickListener(this);

        // The speed row is shown only when the device has PTZ, a positive stored speed, and does
        // not report supportSpeed. The blocks below may hide it again.
        if (mMainDevice.isPtzSupport && mMainDevice.ptzSpeed > 0) {
            if (mMainDevice.supportSpeed)
                ll_ptz_speed.setVisibility(View.GONE);
            else
                ll_ptz_speed.setVisibility(View.VISIBLE);
        } else {
            ll_ptz_speed.setVisibility(View.GONE);
        }
        if (!mMainDevice.ptzRestore) {
            ll_ptz_defalut.setVisibility(View.INVISIBLE);
        }
        // AF4 devices use speeds 1..10 (seek bar 0..9) and other devices use speeds 1..5 (seek bar
        // 0..4). In both cases progress = speed - 1, so a stored speed of 7 on an AF4 device sets
        // progress 6.
        if (mMainDevice.supportAf4) {
            ptz_seek_bar.setMax(9);
            if (!TextUtils.isEmpty(String.valueOf(mMainDevice.ptzSpeed))) {
                // A stored speed of -1 hides the speed row. A value outside the valid range leaves
                // progress where it was, but the number is still shown as text.
                if (mMainDevice.ptzSpeed != -1) {
                    if (mMainDevice.ptzSpeed == 1) {
                        ptz_seek_bar.setProgress(0);
                    } else if (mMainDevice.ptzSpeed == 2) {
                        ptz_seek_bar.setProgress(1);
                    } else if (mMainDevice.ptzSpeed == 3) {
                        ptz_seek_bar.setProgress(2);
                    } else if (mMainDevice.ptzSpeed == 4) {
                        ptz_seek_bar.setProgress(3);
                    } else if (mMainDevice.ptzSpeed == 5) {
                        ptz_seek_bar.setProgress(4);
                    } else if (mMainDevice.ptzSpeed == 6) {
                        ptz_seek_bar.setProgress(5);
                    } else if (mMainDevice.ptzSpeed == 7) {
                        ptz_seek_bar.setProgress(6);
                    } else if (mMainDevice.ptzSpeed == 8) {
                        ptz_seek_bar.setProgress(7);
                    } else if (mMainDevice.ptzSpeed == 9) {
                        ptz_seek_bar.setProgress(8);
                    } else if (mMainDevice.ptzSpeed == 10) {
                        ptz_seek_bar.setProgress(9);
                    }

                    tv_ptz_speed.setText(mMainDevice.ptzSpeed + "");
                } else {
                    ll_ptz_speed.setVisibility(View.GONE);
                }
            } else {
                ll_ptz_speed.setVisibility(View.GONE);
            }
        } else {
            // The same speed - 1 mapping as the AF4 branch, limited to speeds 1..5.
            ptz_seek_bar.setMax(4);
            if (!TextUtils.isEmpty(String.valueOf(mMainDevice.ptzSpeed))) {
                if (mMainDevice.ptzSpeed != -1) {
                    if (mMainDevice.ptzSpeed == 1) {
                        ptz_seek_bar.setProgress(0);
                    } else if (mMainDevice.ptzSpeed == 2) {
                        ptz_seek_bar.setProgress(1);
                    } else if (mMainDevice.ptzSpeed == 3) {
                        ptz_seek_bar.setProgress(2);
                    } else if (mMainDevice.ptzSpeed == 4) {
                        ptz_seek_bar.setProgress(3);
                    } else if (mMainDevice.ptzSpeed == 5) {
                        ptz_seek_bar.setProgress(4);
                    }
                    tv_ptz_speed.setText(mMainDevice.ptzSpeed + "");
                } else {
                    ll_ptz_speed.setVisibility(View.GONE);
                }
            } else {
                ll_ptz_speed.setVisibility(View.GONE);
            }
        }

        // Both setProgress calls above run before the speed listener is attached near the end of
        // onCreate, so the initial position is not sent back to the device.
        play_win.setBackgroundColor(Color.rgb(240, 240, 240));
        // Channels must be rebuilt before mChannels.get(mDispChSel) below. If that lookup fails,
        // the exception is only printed and the channel stays unconfigured.
        resetChanels();
        try {
            final PlayChannel ch = mChannels.get(mDispChSel);
            System.out.println("dbg:mChannels==>" + mChannels.get(mDispChSel));
            ch.playTitle = mTitle;
            ch.playUid = mMainDeviceUid;
            // initHelper is called before the credentials are copied in. play_ch 0 makes the main
            // device's first channel the one that plays.
            ch.initHelper();
            ch.username = name;
            ch.password = pwd;
            ch.play_ch = 0;
            Log.e("P2pIPCRealplayDfourZero", "ch.playTitle:" + ch.playTitle + "; ch.playUid:" + ch.playUid + "; ch.username:" + ch.username);
        } catch (Exception e) {
            e.printStackTrace();
        }



        // One listener object serves both PTZ panels; ptz_ctrl_view_f receives the same instance
        // further down. Every command goes to the channel at index isSelectDev.
        ptz_ctrl_view.setPtzListener(new PTZNewCtrlView.OnPTZCtrlListener() {

            @Override
            public void onPresetCallDialogOpen() {
                // Manual preset-call dialog. Input is limited to 1..255 and starts at "1", fully
                // selected so typing replaces it.
                View view = LayoutInflater.from(P2pIPCRealplayDfourZeroActivity.this).inflate(R.layout.preset_input_dialog_layout, null);
                RegionNumberEditText et_input_preset = view.findViewById(R.id.et_input_preset);
                et_input_preset.setRegion(1, 255);
                et_input_preset.setText("1");
                et_input_preset.setSelectAllOnFocus(true);
                MessageDialog.show(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.ptz_preset_call_tip), "", getString(R.string.ptz_preset_call), getString(R.string.cancel))
                        .setCustomView(view)
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                try {
                                    // Empty text makes parseInt throw. Here the exception is only
                                    // printed, the input is selected again, and onClick returns
                                    // false in both cases.
                                    int chanel_index = Integer.parseInt(et_input_preset.getEditableText().toString());
                                    // Command 102 with a preset number appears to recall a preset:
                                    // the toast on success uses the preset-call string. The reply
                                    // can arrive off the UI thread, so the toast is posted with
                                    // runOnUiThread.
                                    mChannels.get(isSelectDev).deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_PRESET_CALL, chanel_index, new CwPanelDeviceHelper.EasyResponse() {
                                        @Override
                                        public void onResp(boolean success, String msg) {
                                            P2pIPCRealplayDfourZeroActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (success) {
                                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.ptz_preset_call_success), Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                et_input_preset.selectAll();
                                return false;
                            }
                        });
            }

            @Override
            public void onPresetCallDialogOpen(int progress) {
                try {
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_PRESET_CALL, progress, new CwPanelDeviceHelper.EasyResponse() {
                        @Override
                        public void onResp(boolean success, String msg) {
                            P2pIPCRealplayDfourZeroActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (success) {
                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.ptz_preset_call_success), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onPresetCallDialogOpen(int progress, int chnel) {
                try {
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_PRESET_CALL, progress, new CwPanelDeviceHelper.EasyResponse() {
                        @Override
                        public void onResp(boolean success, String msg) {
                            P2pIPCRealplayDfourZeroActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (success) {
                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.ptz_preset_call_success), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPresetConfigDialogOpen() {
                // Manual preset-save dialog. It has the same 1..255 input rules as the call dialog
                // and sends command 101.
                View view = LayoutInflater.from(P2pIPCRealplayDfourZeroActivity.this).inflate(R.layout.preset_input_dialog_layout, null);
                RegionNumberEditText et_input_preset = view.findViewById(R.id.et_input_preset);
                et_input_preset.setRegion(1, 255);
                et_input_preset.setText("1");
                et_input_preset.setSelectAllOnFocus(true);
                MessageDialog.show(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.ptz_preset_set_tip), "", getString(R.string.ptz_preset_set), getString(R.string.cancel))
                        .setCustomView(view)
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                try {
                                    int chanel_index = Integer.parseInt(et_input_preset.getEditableText().toString());
                                    final PlayChannel ch = mChannels.get(isSelectDev);
                                    ch.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_PRESET_SET, chanel_index, new CwPanelDeviceHelper.EasyResponse() {
                                        @Override
                                        public void onResp(boolean success, String msg) {
                                            P2pIPCRealplayDfourZeroActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (success) {
                                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.ptz_preset_set_success), Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                                        }
                                    });
                                    // Only the first six presets have a preview thumbnail
                                    if (chanel_index <= 6) {
                                        // The thumbnail comes from the current frame of the
                                        // selected channel's player. If snapShot returns null, the
                                        // preset is still saved but no preview is written.
                                        final Bitmap bmp = ch.player.snapShot();
                                        if (bmp != null) {
                                            final int presetNo = chanel_index - 1;
                                            // Every thumbnail is scaled to a fixed 200x150
                                            // regardless of the stream's aspect ratio.
                                            final Bitmap bitmap = Bitmap.createScaledBitmap(bmp, 200, 150, true);
                                            final String thumb_path = ExtraFunc.DCIM_THUMB_TMP + "/" + mMainDeviceUid + "_preset" + chanel_index + ".jpg";
                                            ExtraFunc.SaveBitmapToImage(bitmap, thumb_path, null, new ExtraFunc.SaveBitmapCb() {
                                                @Override
                                                public void onBitMapSaved() {
                                                    P2pIPCRealplayDfourZeroActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                Fresco.getImagePipeline().evictFromCache(Uri.parse("file://" + thumb_path));
                                                                ptz_ctrl_view.setPresetPreviewFile(presetNo, thumb_path);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // When parsing or sending throws, this path returns true,
                                    // unlike the success path, which returns false.
                                    return true;
                                }
                                return false;
                            }
                        });
            }

            @Override
            public void onPresetConfigDialogOpen(int progress) {
                try {
                    final PlayChannel ch = mChannels.get(isSelectDev);
                    ch.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_PRESET_SET, progress, new CwPanelDeviceHelper.EasyResponse() {
                        @Override
                        public void onResp(boolean success, String msg) {
                            P2pIPCRealplayDfourZeroActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (success) {
                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.ptz_preset_set_success), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPresetConfigDialogOpen(int progress, int chnel) {
                try {
                    final PlayChannel ch = mChannels.get(isSelectDev);
                    ch.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_PRESET_SET, progress, new CwPanelDeviceHelper.EasyResponse() {
                        @Override
                        public void onResp(boolean success, String msg) {
                            P2pIPCRealplayDfourZeroActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (success) {
                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.ptz_preset_set_success), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    });
                    // Same 1..6 preview rule as the dialog path; the channel argument is not used.
                    if (progress <= 6) {
                        final Bitmap bmp = ch.player.snapShot();
                        if (bmp != null) {
                            final int presetNo = progress - 1;
                            final Bitmap bitmap = Bitmap.createScaledBitmap(bmp, 200, 150, true);
                            final String thumb_path = ExtraFunc.DCIM_THUMB_TMP + "/" + mMainDeviceUid + "_preset" + progress + ".jpg";
                            ExtraFunc.SaveBitmapToImage(bitmap, thumb_path, null, new ExtraFunc.SaveBitmapCb() {
                                @Override
                                public void onBitMapSaved() {
                                    P2pIPCRealplayDfourZeroActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Fresco.getImagePipeline().evictFromCache(Uri.parse("file://" + thumb_path));
                                                ptz_ctrl_view.setPresetPreviewFile(presetNo, thumb_path);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDeleteConfigDialogOpen() {
                // Delete dialog. It uses its own layout but the same 1..255 input rules, and sends
                // command 107.
                View view = LayoutInflater.from(P2pIPCRealplayDfourZeroActivity.this).inflate(R.layout.predelete_input_dialog_layout, null);
                RegionNumberEditText et_input_preset = view.findViewById(R.id.et_input_preset);
                et_input_preset.setRegion(1, 255);
                et_input_preset.setText("1");
                et_input_preset.setSelectAllOnFocus(true);
                MessageDialog.show(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.ptz_delete_set_tip), "", getString(R.string.ptz_delete), getString(R.string.cancel))
                        .setCustomView(view)
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                try {
                                    int chanel_index = Integer.parseInt(et_input_preset.getEditableText().toString());
                                    final PlayChannel ch = mChannels.get(isSelectDev);
                                    ch.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_PRESET_DEL, chanel_index, new CwPanelDeviceHelper.EasyResponse() {
                                        @Override
                                        public void onResp(boolean success, String msg) {
                                            P2pIPCRealplayDfourZeroActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (success) {
                                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.ptz_predel_success), Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                                        }
                                    });
                                    // After the delete command is sent, presets 1..6 still get a
                                    // fresh frame written to their thumbnail file before the path
                                    // is passed to delPresetPreviewFile for slot n - 1.
                                    if (chanel_index <= 6) {
                                        final Bitmap bmp = ch.player.snapShot();
                                        if (bmp != null) {
                                            final int presetNo = chanel_index - 1;
                                            final Bitmap bitmap = Bitmap.createScaledBitmap(bmp, 200, 150, true);
                                            final String thumb_path = ExtraFunc.DCIM_THUMB_TMP + "/" + mMainDeviceUid + "_preset" + chanel_index + ".jpg";
                                            ExtraFunc.SaveBitmapToImage(bitmap, thumb_path, null, new ExtraFunc.SaveBitmapCb() {
                                                @Override
                                                public void onBitMapSaved() {
                                                    P2pIPCRealplayDfourZeroActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                Fresco.getImagePipeline().evictFromCache(Uri.parse("file://" + thumb_path));
                                                                ptz_ctrl_view.delPresetPreviewFile(presetNo, thumb_path);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return true;
                                }
                                return false;
                            }
                        });
            }

            @Override
            public void onDeleteConfigDialogOpen(int progress) {
                try {
                    final PlayChannel ch = mChannels.get(isSelectDev);
                    ch.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_PRESET_DEL, progress, new CwPanelDeviceHelper.EasyResponse() {
                        @Override
                        public void onResp(boolean success, String msg) {
                            P2pIPCRealplayDfourZeroActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (success) {
                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.ptz_predel_success), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onDeleteConfigDialogOpen(int progress, int channel) {
                try {
                    final PlayChannel ch = mChannels.get(isSelectDev);
                    ch.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_PRESET_DEL, progress, new CwPanelDeviceHelper.EasyResponse() {
                        @Override
                        public void onResp(boolean success, String msg) {
                            P2pIPCRealplayDfourZeroActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (success) {
                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.ptz_predel_success), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    });
                    if (progress <= 6) {
                        final Bitmap bmp = ch.player.snapShot();
                        if (bmp != null) {
                            final int presetNo = progress - 1;
                            final Bitmap bitmap = Bitmap.createScaledBitmap(bmp, 200, 150, true);
                            final String thumb_path = ExtraFunc.DCIM_THUMB_TMP + "/" + mMainDeviceUid + "_preset" + progress + ".jpg";
                            ExtraFunc.SaveBitmapToImage(bitmap, thumb_path, null, new ExtraFunc.SaveBitmapCb() {
                                @Override
                                public void onBitMapSaved() {
                                    P2pIPCRealplayDfourZeroActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Fresco.getImagePipeline().evictFromCache(Uri.parse("file://" + thumb_path));
                                                ptz_ctrl_view.delPresetPreviewFile(presetNo, thumb_path);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onPTZAction(int action, int speed) {
                // All actions target the channel at isSelectDev. If its helper has not been
                // created yet, the action is logged and dropped.
                PlayChannel chn_ptz = mChannels.get(isSelectDev);
                if (chn_ptz.deviceHelper == null) {
                    Log.w("P2pIPCRealplayDfourZero", "deviceHelper not init");
                    return;
                }
                // Maps view actions to device PTZ commands
                try {
                    // Cases 1..4 send fixed speed 5 and ignore the speed argument. Case 0 sends
                    // 100 with 0, the same command the scene zoom buttons send on release.
                    switch (action) {
                        case 0:
                            chn_ptz.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_STOP, 0);
                            break;
                        case 1:
                            chn_ptz.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_LEFT, 5);
                            break;
                        case 2:
                            chn_ptz.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_UP, 5);
                            break;
                        case 3:
                            chn_ptz.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_RIGHT, 5);
                            break;
                        case 4:
                            chn_ptz.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_DOWN, 5);
                            break;
                        case 7:
                            // Action 7 enters 3D-positioning mode: both flags are set before the
                            // animations are posted.
                            isShowFull = true;
                            is3dOperation = true;
                            // Posting to the main looper keeps the view animations on the UI
                            // thread whatever thread delivered the action. The device command
                            // below is sent right away, without waiting for them.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The 3D overlay is reset to its starting position first,
                                        // so showFromBottom animates from a known state. The top
                                        // bar hides only in full screen and the zoom panel only
                                        // when canScale is set, so views that are not showing are
                                        // left alone. All moves take 400 ms.
                                        ToggleViewOutBound.resetView(ll_3d_fullscreen, 0);
                                        ToggleViewOutBound.hideToBottom(400, ll_bubble_seekbar, null);
                                        if (isInFullScreen) ToggleViewOutBound.hideToTop(400, top_bar, null);
                                        if (canScale) ToggleViewOutBound.hideToRight(400, rl_full_zoom, null);
                                        ToggleViewOutBound.hideInVisible(400, ptz_layout_fullscreen, null);
                                        ToggleViewOutBound.showFromBottom(400, ll_3d_fullscreen, null);
                                        ToggleViewOutBound.hideToBottom(400, realplay_ctrl, new ToggleViewOutBound.ToggleProgress() {
                                            @Override
                                            public void onToggleStart() {
                                                // onViewAnimate is true for the whole time
                                                // realplay_ctrl is hiding, and other handlers can
                                                // check it to ignore input during that window.
                                                onViewAnimate = true;
                                            }

                                            @Override
                                            public void onToggleEnd() {
                                                onViewAnimate = false;
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            chn_ptz.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_3D, 0);
                            break;
                        // Cases 13..33 send the same command codes as the named listener methods
                        // further down (tracking, cruise, borders, scan area, guards). Keep both
                        // sets in step when changing a code.
                        case 13:
                            try {
                                chn_ptz.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_IRIS_IN, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 14:
                            try {
                                chn_ptz.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_IRIS_OUT, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 15:
                            try {
                                chn_ptz.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_FOCUS_IN, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 16:
                            try {
                                chn_ptz.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_FOCUS_OUT, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 17:
                            try {
                                // Toggles lens cover from the cached mMainDevice.lensCover value.
                                // The cache and icon change only when the device reports success,
                                // and a failure shows nothing.
                                if (mMainDevice.lensCover == 1) {
                                    chn_ptz.deviceHelper.setLensCover(0, new IPanelCallback() {
                                        @Override
                                        public void onComplete(boolean success, Object data) {
                                            if (success) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mMainDevice.lensCover = 0;
                                                        ptz_ctrl_view.iv_keep_out.setBackgroundResource(R.drawable.cover_off);
                                                        ToastUtils.showShort(getString(R.string.ptz_preset_set_success));
                                                    }
                                                });
                                            }
                                        }
                                    });
                                } else {
                                    chn_ptz.deviceHelper.setLensCover(1, new IPanelCallback() {
                                        @Override
                                        public void onComplete(boolean success, Object data) {
                                            if (success) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mMainDevice.lensCover = 1;
                                                        ptz_ctrl_view.iv_keep_out.setBackgroundResource(R.drawable.cover_on);
                                                        ToastUtils.showShort(getString(R.string.ptz_preset_set_success));
                                                    }
                                                });
                                            }

                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 18:
                            try {
                                // Same toggle pattern as the lens cover. The cached
                                // weakLightSwitch value, icon and label update only after a
                                // successful reply.
                                if (mMainDevice.weakLightSwitch == 1) {
                                    chn_ptz.deviceHelper.setWeakLightSwitch(0, new IPanelCallback() {
                                        @Override
                                        public void onComplete(boolean success, Object data) {
                                            if (success) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mMainDevice.weakLightSwitch = 0;
                                                        ptz_ctrl_view.iv_low_power.setBackgroundResource(R.drawable.power_off);
                                                        ptz_ctrl_view.tv_low_power.setText(R.string.normal_model);
                                                        ToastUtils.showShort(getString(R.string.ptz_preset_set_success));
                                                    }
                                                });
                                            }
                                        }
                                    });
                                } else {
                                    chn_ptz.deviceHelper.setWeakLightSwitch(1, new IPanelCallback() {
                                        @Override
                                        public void onComplete(boolean success, Object data) {
                                            if (success) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mMainDevice.weakLightSwitch = 1;
                                                        ptz_ctrl_view.iv_low_power.setBackgroundResource(R.drawable.power_on);
                                                        ptz_ctrl_view.tv_low_power.setText(R.string.low_power);
                                                        ToastUtils.showShort(getString(R.string.ptz_preset_set_success));
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // For cases 20 and 21 the speed argument carries a preset number, which is
                        // saved with 101 or recalled with 102.
                        case 20:
                            try {
                                chn_ptz.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_PRESET_SET, speed);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 21:
                            try {
                                chn_ptz.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_PRESET_CALL, speed, new CwPanelDeviceHelper.EasyResponse() {
                                    @Override
                                    public void onResp(boolean success, String msg) {
                                        P2pIPCRealplayDfourZeroActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (success) {
                                                    Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.ptz_preset_call_success), Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 22:
                            try {
                                chn_ptz.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_HUMANTRACEON, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 23:
                            try {
                                chn_ptz.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_HUMANTRACEOFF, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 24:
                            try {
                                chn_ptz.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_CURISEON, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 25:
                            try {
                                chn_ptz.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_CURISEOFF, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 26:
                            try {
                                chn_ptz.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_LEFTMARGIN, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 27:
                            try {
                                chn_ptz.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_RIGHTMARGIN, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 28:
                            try {
                                chn_ptz.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_AREASCANON, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 29:
                            try {
                                chn_ptz.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_AREASCANOFF, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 30:
                            try {
                                chn_ptz.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_GUARDPRESETONEON, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 31:
                            try {
                                chn_ptz.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_GUARDTRACEON, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 32:
                            try {
                                chn_ptz.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_GUARDCURISEON, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 33:
                            try {
                                chn_ptz.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_GUARDAREASCANON, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // These panel callbacks (scan, bounds, cruise, snapshot) do nothing on this screen,
            // and the IPanelCallback they receive is never invoked.
            @Override
            public void startScan(IPanelCallback iPanelCallback) {

            }

            @Override
            public void stopScan(IPanelCallback iPanelCallback) {

            }

            @Override
            public void setLeftBround(IPanelCallback iPanelCallback) {
            }

            @Override
            public void setRightBround(IPanelCallback iPanelCallback) {
            }

            @Override
            public void startXunhang(IPanelCallback iPanelCallback) {
            }

            @Override
            public void stopXunhang(IPanelCallback iPanelCallback) {
            }

            @Override
            public void snapShot(String s) {
            }

            @Override
            public void onOpenTracking() {
                try {
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_HUMANTRACEON, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCloseTracking() {
                try {
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_HUMANTRACEOFF, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOpenCruise() {
                try {
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_CURISEON, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCloseCruise() {
                try {
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_CURISEOFF, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSetLeftBorder() {
                try {
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_LEFTMARGIN, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSetRightBorder() {
                try {
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_RIGHTMARGIN, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOpenScanArea() {
                try {
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_AREASCANON, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCloseScanArea() {
                try {
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_AREASCANOFF, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOpenGuardsPresetOne() {
                try {
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_GUARDPRESETONEON, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOpenGuardsTracking() {
                try {
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_GUARDTRACEON, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOpenGuardsCruise() {
                try {
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_GUARDCURISEON, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOpenGuardsScanArea() {
                try {
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_GUARDAREASCANON, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClearPreset() {
                try {
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_CLEARALLPRESET, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStopGuards() {
                try {
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_STOP_GUARDS, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Wiper and defog go through ptzAdvancedControl with the feature name, and the
            // caller's callback receives the result. They have no try/catch, so an exception
            // reaches the panel view.
            @Override
            public void onOpenWiper(IPanelCallback iPanelCallback) {
                mChannels.get(isSelectDev).deviceHelper.ptzAdvancedControl(10000, 0, "Wiper", iPanelCallback);
            }

            @Override
            public void onOpenDfog(IPanelCallback iPanelCallback) {
                mChannels.get(isSelectDev).deviceHelper.ptzAdvancedControl(10000, 0, "Defog", iPanelCallback);
            }
        });

        // Hold-to-zoom: ACTION_DOWN sends 8 or 9 with 1, and ACTION_UP or ACTION_CANCEL sends 100
        // with 0. Returning true consumes the gesture, which is what makes the UP and CANCEL
        // events arrive here.
        ptz_ctrl_view.scene1_btn_zoom_in.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_IN, 1);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_STOP, 0);
                    break;
            }
            return true;
        });
        ptz_ctrl_view.scene1_btn_zoom_out.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_OUT, 1);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_STOP, 0);
                    break;
            }
            return true;
        });
        // The full-screen PTZ panel reuses the portrait listener, so both panels send identical
        // commands.
        ptz_ctrl_view_f.setPtzListener(ptz_ctrl_view.getPtzListener());
        updateCtrlBtnState();

        // The stored play mode is kept in ipcVideoPlayConfig. A fresh config with type 0 is then
        // saved and applied, so every opening starts in scale mode 0 with the centred icon.
        ipcVideoPlayConfig = PreferencesStore.GetIpcVideoPlayMode(this);

        PreferencesStore.IpcVideoPlayConfig config = new PreferencesStore.IpcVideoPlayConfig();
        UpdatePlayScaleMode(0);
        config.type = 0;
        btn_full_screen.setImageResource(R.drawable.video_center);
        PreferencesStore.SetIpcVideoPlayMode(this, config);


        // Both branches build the PTZ view the same way. Only the scare-off mode differs: 2 when
        // caps are set and known, otherwise 1.
        if (mMainDevice.isCapSet && !TextUtils.isEmpty(mMainDevice.allCaps)) {
            initPtzView(mMainDevice.allCaps, mMainDeviceUid);
            initScareOff(2, mMainDevice.allCaps);
        } else {
            initPtzView(mMainDevice.allCaps, mMainDeviceUid);
            initScareOff(1, mMainDevice.allCaps);
        }

        // The periodic runnable starts 1 s after onCreate. The split view is then set to a single
        // window before command 1037 goes to the main device.
        mHandle.postDelayed(mRun, 1000);
        ChangeSplitViews(mDispChSel, DEFAULT_SPLIT_NUM);
        mCtrl.P2PSystemControl(mMainDevice, 1037, "");

        // Captured once, so speed changes always go to the channel that was displayed at creation,
        // even if the selected window changes later.
        final PlayChannel chn_ptz = mChannels.get(mDispChSel);
        if (mMainDevice.supportAf4) {
            // Seek bar progress p sends speed p + 1 and shows the same number: progress 9 sends 10
            // on AF4 devices. The cached mMainDevice.ptzSpeed is updated in the callback whether
            // or not b reports success.
            ptz_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    tv_ptz_speed.setText((progress + 1) + "");
                    switch (progress) {
                        case 0:
                            chn_ptz.deviceHelper.setPtzSpeed(1, new IPanelCallback() {
                                @Override
                                public void onComplete(boolean success, Object data) {
                                    mMainDevice.ptzSpeed = 1;
                                }
                            });
                            break;
                        case 1:
                            chn_ptz.deviceHelper.setPtzSpeed(2, new IPanelCallback() {
                                @Override
                                public void onComplete(boolean success, Object data) {
                                    mMainDevice.ptzSpeed = 2;
                                }
                            });
                            break;
                        case 2:
                            chn_ptz.deviceHelper.setPtzSpeed(3, new IPanelCallback() {
                                @Override
                                public void onComplete(boolean success, Object data) {
                                    mMainDevice.ptzSpeed = 3;
                                }
                            });
                            break;
                        case 3:
                            chn_ptz.deviceHelper.setPtzSpeed(4, new IPanelCallback() {
                                @Override
                                public void onComplete(boolean success, Object data) {
                                    mMainDevice.ptzSpeed = 4;
                                }
                            });
                            break;
                        case 4:
                            chn_ptz.deviceHelper.setPtzSpeed(5, new IPanelCallback() {
                                @Override
                                public void onComplete(boolean success, Object data) {
                                    mMainDevice.ptzSpeed = 5;
                                }
                            });
                            break;
                        case 5:
                            chn_ptz.deviceHelper.setPtzSpeed(6, new IPanelCallback() {
                                @Override
                                public void onComplete(boolean success, Object data) {
                                    mMainDevice.ptzSpeed = 6;
                                }
                            });
                            break;
                        case 6:
                            chn_ptz.deviceHelper.setPtzSpeed(7, new IPanelCallback() {
                                @Override
                                public void onComplete(boolean success, Object data) {
                                    mMainDevice.ptzSpeed = 7;
                                }
                            });
                            break;
                        case 7:
                            chn_ptz.deviceHelper.setPtzSpeed(8, new IPanelCallback() {
                                @Override
                                public void onComplete(boolean success, Object data) {
                                    mMainDevice.ptzSpeed = 8;
                                }
                            });
                            break;
                        case 8:
                            chn_ptz.deviceHelper.setPtzSpeed(9, new IPanelCallback() {
                                @Override
                                public void onComplete(boolean success, Object data) {
                                    mMainDevice.ptzSpeed = 9;
                                }
                            });
                            break;
                        case 9:
                            chn_ptz.deviceHelper.setPtzSpeed(10, new IPanelCallback() {
                                @Override
                                public void onComplete(boolean success, Object data) {
                                    mMainDevice.ptzSpeed = 10;
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        } else {
            // The non-AF4 listener covers progress 0..4 only, matching the setMax(4) above.
            ptz_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    tv_ptz_speed.setText((progress + 1) + "");
                    switch (progress) {
                        case 0:
                            chn_ptz.deviceHelper.setPtzSpeed(1, new IPanelCallback() {
                                @Override
                                public void onComplete(boolean success, Object data) {
                                    mMainDevice.ptzSpeed = 1;
                                }
                            });
                            break;
                        case 1:
                            chn_ptz.deviceHelper.setPtzSpeed(2, new IPanelCallback() {
                                @Override
                                public void onComplete(boolean success, Object data) {
                                    mMainDevice.ptzSpeed = 2;
                                }
                            });
                            break;
                        case 2:
                            chn_ptz.deviceHelper.setPtzSpeed(3, new IPanelCallback() {
                                @Override
                                public void onComplete(boolean success, Object data) {
                                    mMainDevice.ptzSpeed = 3;
                                }
                            });
                            break;
                        case 3:
                            chn_ptz.deviceHelper.setPtzSpeed(4, new IPanelCallback() {
                                @Override
                                public void onComplete(boolean success, Object data) {
                                    mMainDevice.ptzSpeed = 4;
                                }
                            });
                            break;
                        case 4:
                            chn_ptz.deviceHelper.setPtzSpeed(5, new IPanelCallback() {
                                @Override
                                public void onComplete(boolean success, Object data) {
                                    mMainDevice.ptzSpeed = 5;
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
        formatSdCard();

        // Firmware checks run only for devices the user owns, not for shared ones.
        if (!mMainDevice.sharedByOther) {
            checkFirmwareUpdate();
        }

        // Opens or closes the portrait talk panel. devType 1 talks through liveIntercom and other
        // types through startTalking/stopTalking; every talk handler below keeps that split.
        portrait_ctrl_talk.setOnClickListener(v -> {
            if (rlSpeech.getVisibility() == View.VISIBLE) {
                tv_content_switch.setText("连接设备中");
                if (mMainDevice.devType == 1) {
                    liveIntercom.stop();
                } else {
                    stopTalking();
                }
                rlSpeech.setVisibility(View.GONE);
                center_ptz_area.setVisibility(View.VISIBLE);
                // liveTalkPhoneImgLevel is 1 while a call-style talk session is shown and 0
                // otherwise. showOnCallState is driven only by that level.
                liveTalkPhoneImgLevel = 0;
                showOnCallState(liveTalkPhoneImgLevel == 1);
                line_wave_animation.setVisibility(View.GONE);
                line_wave_animation.stopRecord();
                isTalkState = false;
            } else {
                isTalkState = true;
                rlSpeech.setVisibility(View.VISIBLE);
                center_ptz_area.setVisibility(View.GONE);
                btnLiveTalk.setVisibility(View.VISIBLE);
                ll_ptz_speed.setVisibility(View.GONE);
                btn_audio.setImageResource(R.drawable.btn_sound_enable_icon);
                showTalkPhoneState();
                initSpeech();
                // The first open sets the level to 1 and starts isTalkBtnDown from the phone-call
                // state cached for this uid. Later opens keep the level as it was.
                if (liveTalkPhoneImgLevel == 0) {
                    liveTalkPhoneImgLevel = 1;
                    if (CacheUtils.getPhoneCallStateByIotId(mMainDevice.uid)) {
                        isTalkBtnDown = true;
                    } else {
                        isTalkBtnDown = false;
                    }
                }
                showOnCallState(liveTalkPhoneImgLevel == 1);
            }
        });
        // Flips the cached phone-call mode for this uid. The talk state view refreshes only if the
        // cache write succeeded, but the session is restarted either way so the new mode applies.
        ivTalkSwitchButton.setOnClickListener(v -> {
            tv_content_switch.setText("连接设备中");
            boolean phoneCallState = !CacheUtils.getPhoneCallStateByIotId(mMainDevice.uid);
            boolean isSwitchSuccess = CacheUtils.cachePhoneCallStateByIotId(mMainDevice.uid, phoneCallState);
            btn_audio.setImageResource(R.drawable.btn_sound_enable_icon);
            // Stream audio is unmuted and the sound icon set to enabled before the restart, so the
            // two stay consistent.
            mChannels.get(mDispChSel).player.mute(false);
            if (phoneCallState) {
                isTalkBtnDown = true;
            } else {
                isTalkBtnDown = false;
                line_wave_animation.setVisibility(View.GONE);
                line_wave_animation.stopRecord();
            }
            if (isSwitchSuccess) {
                showTalkPhoneState();
            }
            // Stopping before starting makes sure no earlier session is left running when the new
            // one opens.
            if (mMainDevice.devType == 1) {
                liveIntercom.stop();
                liveIntercom.start(mChannels.get(mDispChSel).playUid);
            } else {
                stopTalking();
                startTalking();
            }
        });
        // Closing from the hide button resets the same state as closing from portrait_ctrl_talk,
        // and also hides the speed row.
        iv_talk_gone.setOnClickListener(v -> {
            tv_content_switch.setText("连接设备中");
            if (mMainDevice.devType == 1) {
                liveIntercom.stop();
            } else {
                stopTalking();
            }
            rlSpeech.setVisibility(View.GONE);
            center_ptz_area.setVisibility(View.VISIBLE);
            ll_ptz_speed.setVisibility(View.GONE);
            liveTalkPhoneImgLevel = 0;
            showOnCallState(liveTalkPhoneImgLevel == 1);
            line_wave_animation.setVisibility(View.GONE);
            line_wave_animation.stopRecord();
            isTalkState = false;
        });

        // Push-to-talk: hold to speak, release to listen again
        btnLiveTalk.setOnTouchListener((v, event) -> {
            // While the button is held, the stream audio is muted and the sound icon shows
            // disabled. Release unmutes the stream and restores the icon.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isTalkBtnDown = true;
                    if (mMainDevice.devType == 1) {
                        liveIntercom.mute(true);
                        liveIntercom.listen(true);
                        if (mChannels.get(mDispChSel).player != null) {
                            mChannels.get(mDispChSel).player.mute(true);
                            btn_audio.setImageResource(R.drawable.btn_sound_disable_icon);
                        }
                    } else {
                        startTalking();
                        btn_audio.setImageResource(R.drawable.btn_sound_disable_icon);
                    }
                    // A 200 ms vibration confirms that the hold was registered.
                    VibrateUtils.vibrate(200);
                    line_wave_animation.setVisibility(View.VISIBLE);
                    line_wave_animation.setText("请讲话");
                    line_wave_animation.startRecord();
                    break;
                case MotionEvent.ACTION_UP:
                    isTalkBtnDown = false;
                    liveIntercom.mute(true);
                    liveIntercom.listen(false);
                    if (mMainDevice.devType == 1) {
                        if (mChannels.get(mDispChSel).player != null) {
                            mChannels.get(mDispChSel).player.mute(false);
                            btn_audio.setImageResource(R.drawable.btn_sound_enable_icon);
                        }
                    } else {
                        stopTalking();
                        btn_audio.setImageResource(R.drawable.btn_sound_enable_icon);
                    }
                    line_wave_animation.setVisibility(View.GONE);
                    line_wave_animation.stopRecord();
                    break;
            }
            return true;
        });
        // Hangs up the call-style session: the level returns to 0, the intercom stops, and the PTZ
        // area comes back.
        btnLiveTalkPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveTalkPhoneImgLevel == 1) {
                    liveTalkPhoneImgLevel = 0;
                    isTalkBtnDown = false;
                }
                if (mMainDevice.devType == 1) {
                    liveIntercom.stop();
                } else {
                    stopTalking();
                }
                showOnCallState(liveTalkPhoneImgLevel == 1);
                rlSpeech.setVisibility(View.GONE);
                isTalkState = false;
                center_ptz_area.setVisibility(View.VISIBLE);
                line_wave_animation.setVisibility(View.GONE);
                line_wave_animation.stopRecord();
            }
        });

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

        // Full-screen talk is ignored in the four-window layout, and refused while a landscape
        // talk view is already showing.
        btn_talk_l.setOnClickListener(v -> {
            if (mPlayChNum == 4) {
                return;
            }
            if (ScreenUtils.isLandscape() && llLayoutFullTalk.getVisibility() == View.VISIBLE) {
                ToastUtil.showShort("对讲正在进行中，请先关闭对讲再操作...");
                return;
            }
            isFullTalk = true;
            liveTalkPhoneImgLevel = 0;
            // As with the portrait panel, the initial isTalkBtnDown comes from the phone-call
            // state cached for this uid.
            if (CacheUtils.getPhoneCallStateByIotId(mMainDevice.uid)) {
                isTalkBtnDown = true;
            } else {
                isTalkBtnDown = false;
            }
            showFullTalkView(true);
            initSpeech();
        });
        ivFullTalkStart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press shows the talking text and starts sending; release restores the
                // press-to-talk text. The stream audio mute follows the button for devType 1.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isTalkBtnDown = true;
                        tv_content_switch.setText("对讲中");
                        if (mMainDevice.devType == 1) {
                            liveIntercom.mute(true);
                            liveIntercom.listen(true);
                            if (mChannels.get(mDispChSel).player != null) {
                                mChannels.get(mDispChSel).player.mute(true);
                                btn_audio.setImageResource(R.drawable.btn_sound_disable_icon);
                            }
                        } else {
                            startTalking();
                            if (mGlnkPlayer != null) {
                                startTracking();
                            }
                        }
                        VibrateUtils.vibrate(200);
                        line_wave_animation.setVisibility(View.VISIBLE);
                        line_wave_animation.setText("请讲话");
                        line_wave_animation.startRecord();
                        break;
                    case MotionEvent.ACTION_UP:
                        isTalkBtnDown = false;
                        tv_content_switch.setText("按下对讲");
                        liveIntercom.mute(true);
                        liveIntercom.listen(false);
                        if (mMainDevice.devType == 1) {
                            liveIntercom.mute(true);
                            liveIntercom.listen(false);
                            if (mChannels.get(mDispChSel).player != null) {
                                mChannels.get(mDispChSel).player.mute(false);
                                btn_audio.setImageResource(R.drawable.btn_sound_enable_icon);
                            }
                        } else {
                            startTalking();
                            if (mGlnkPlayer != null) {
                                stopTalking();
                            }
                        }
                        line_wave_animation.setVisibility(View.GONE);
                        line_wave_animation.stopRecord();
                        break;
                }
                return true;
            }
        });
        // Ends the full-screen call: the level resets to 0, the full-screen talk layout is
        // refreshed, the session stops and the talk view closes.
        ivFullTalkStartPhone.setOnClickListener(v -> {
            liveTalkPhoneImgLevel = 0;
            isTalkBtnDown = false;
            showOnCallState(liveTalkPhoneImgLevel == 1);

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
    }
    /**
     * The order matters. initLiveTalk must run before unInitSpeech, because stopSpeech calls
     * liveIntercom.stop(). resetTalkPhoneState clears isTalkBtnDown, so the voice callback sends
     * silence from the start.
     */
    private void showSetView()
    {
        initLiveTalk();//初始化语音对讲,设置回调
        resetTalkPhoneState();//重置对讲/电话状态
        isTalkState = false;//记录对讲按钮状态
        showPlayerMuteState();//显示播放静音/音频状态图标
        unInitSpeech();//停止语音对讲

        btnLiveTalk.setVisibility(View.GONE);//对讲
        btnLiveTalkPhone.setVisibility(View.GONE);//电话

    }

    private void initLiveTalk(){
        // A new intercom is built on each call and replaces any earlier one in the field. The
        // earlier one is not stopped here.
        liveIntercom = new LVLiveIntercom(getApplicationContext(), AudioParams.AUDIOPARAM_MONO_8K_G711A);
        liveIntercom.setGainLevel(-1);
        liveIntercom.setLiveIntercomMode(LVLiveIntercomMode.DoubleTalkWithLive);
        // The listener field is read at this moment. If it is assigned later, the intercom keeps
        // the old value.
        liveIntercom.setLiveIntercomListener(ilvLiveIntercomListener);

        //外部声音处理：未按下对讲按钮时将音频数据清零
        liveIntercom.setUseExternalVoiceChange(true, (bytes, i) -> {
            // The microphone keeps capturing while talk is open. The buffer is zeroed in place, so
            // the device gets silence unless isTalkBtnDown is true. Returning true keeps the
            // changed buffer in use.
            if (!isTalkBtnDown)
            {//如果不是按下对讲按钮，就把声音全部拿掉
                System.arraycopy(new byte[bytes.length], 0, bytes, 0, bytes.length);
            }
            return true;
        });
    }

    private void startSpeech()
    {
        // Pending starts are cleared first. Repeated taps within the 1000 ms delay therefore lead
        // to only one start. stopSpeech clears the same queue, so a stop within that second
        // cancels the start.
        talkWaitHandler.removeCallbacksAndMessages(null);//清除所有
        talkWaitHandler.postDelayed(() -> {
            tv_content_switch.setText("连接设备中");
            tvFullTalkTips.setText("连接设备中");
            liveIntercom.start(mMainDevice.uid);//对讲设备uid
            // The uplink and the intercom's own playback stay closed after start. Downlink audio
            // is heard through the live player, which is unmuted next. The uplink opens only when
            // something later unmutes the intercom.
            liveIntercom.mute(true);//true为关闭上行对讲线路
            liveIntercom.listen(false);//false为关闭下行线路
            if (mChannels.get(mDispChSel).player!=null)
            {
                mChannels.get(mDispChSel).player.mute(false);//开启下行线路
            }
            LogUtils.dTag("talk","liveIntercom start.." + mMainDevice.uid);
        },1000);
    }

    private void stopSpeech(){
        // The stop happens now, not after a delay, and any start still waiting in the handler is
        // dropped.
        talkWaitHandler.removeCallbacksAndMessages(null);//清除所有
        tv_content_switch.setText("连接设备中");
        tvFullTalkTips.setText("连接设备中");
        btnLiveTalk.setEnabled(false);
        liveIntercom.stop();
        LogUtils.dTag("talk","stopSpeech liveIntercom.stop()...." + mMainDevice.uid);
        showPlayerMuteState();//显示播放静音/音频状态图标
    }
    /**
     * The icon follows the player's current mute flag. The player's state is not changed here,
     * because mutePlayer and unMutePlayer only call mute when the flag differs.
     */
    private void showPlayerMuteState() {
        if (mChannels.get(mDispChSel).player.isMute())
        {
            mutePlayer();
        }else  {
            unMutePlayer();
        }
    }

    private void unMutePlayer()
    {
            btn_audio.setImageResource(R.drawable.btn_sound_enable_icon);
            if (mChannels.get(mDispChSel).player!=null)
            {
                if (mChannels.get(mDispChSel).player.isMute())
                {
                    mChannels.get(mDispChSel).player.mute(false);
                }
            }
    }

    private void mutePlayer()
    {
        btn_audio.setImageResource(R.drawable.btn_sound_disable_icon);
        if (mChannels.get(mDispChSel).player!=null)
        {
            if (!mChannels.get(mDispChSel).player.isMute())
            {
                mChannels.get(mDispChSel).player.mute(true);
            }
        }
    }

    /**
     * This only stops talk. The intercom object is kept and reused by the next startSpeech.
     */
    private void unInitSpeech(){
        stopSpeech();
    }

    private void initSpeech()
    {
        // The permission mask dialog is shown before the request. Every callback path below
        // dismisses it.
        if (XXPermissions.isGranted(this, Manifest.permission.RECORD_AUDIO)){
            startSpeech();
        }else {
            Dialog dialogPermission = PermissionMaskUtils.showTips(this, Manifest.permission.RECORD_AUDIO,getResources().getString(R.string.record_audio_premisson));
            XXPermissions.with(this)
                    // 申请单个权限
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .request(new OnPermissionCallback()
                    {

                        @Override
                        public void onGranted(List<String> permissions, boolean all)
                        {
                            if (dialogPermission!=null && dialogPermission.isShowing()){
                                dialogPermission.dismiss();
                            }
                            // all is false when only part of the request was granted. The user is
                            // then sent to the settings screen instead of starting talk.
                            if (all)
                            {
                                startSpeech();
                            }else {
                                TipDialogs.showQuestionDialog(P2pIPCRealplayDfourZeroActivity.this,
                                        getString(R.string.permission_remind),
                                        getString(R.string.need_record_permission),
                                        getString(R.string.go_open),
                                        (dialogInterface, i) ->
                                        {
                                            XXPermissions.startPermissionActivity(P2pIPCRealplayDfourZeroActivity.this, permissions);
                                            dialogPermission.dismiss();
                                        },
                                        getString(R.string.cancel),
                                        (dialogInterface, i) ->
                                        {
                                            dialogInterface.dismiss();
                                            dialogPermission.dismiss();
                                            ToastUtil.showShort(getString(R.string.need_record_permission));
                                        });
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never)
                        {
                            // never means the denial is permanent, so only the settings screen can
                            // grant it. On a plain denial the mask is closed and nothing else
                            // happens.
                            if (never)
                            {
                                TipDialogs.showQuestionDialog(P2pIPCRealplayDfourZeroActivity.this,
                                        getString(R.string.permission_remind),
                                        getString(R.string.need_record_permission),
                                        getString(R.string.go_open),
                                        (dialogInterface, i) ->
                                        {
                                            XXPermissions.startPermissionActivity(P2pIPCRealplayDfourZeroActivity.this, permissions);
                                            dialogPermission.dismiss();
                                        },
                                        getString(R.string.cancel),
                                        (dialogInterface, i) ->
                                        {
                                            dialogInterface.dismiss();
                                            dialogPermission.dismiss();
                                            ToastUtil.showShort(getString(R.string.need_record_permission));
                                        });
                            }else {
                                if (dialogPermission!=null && dialogPermission.isShowing()){
                                    dialogPermission.dismiss();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * The cached per-uid flag picks the mode. true shows the hang-up button and the call label.
     * false shows the push-to-talk button. The full-screen menu is synced to the same flag.
     */
    private void showTalkPhoneState()
    {
        boolean phoneCallState = CacheUtils.getPhoneCallStateByIotId(mMainDevice.uid);
        if (phoneCallState)
        {//电话按钮
            btnLiveTalkPhone.setVisibility(View.VISIBLE);//挂断
            ivTalkSwitchButton.setImageResource(R.drawable.liveview_switch);
            portrait_ctrl_talk.setBackgroundResource(R.drawable.talk_hang_up);//显示挂断
            btnLiveTalk.setVisibility(View.GONE);//隐藏对讲
            btn_talk_text.setText("通话");
        }else
        {
            btnLiveTalk.setVisibility(View.VISIBLE);//显示对讲
            ivTalkSwitchButton.setImageResource(R.mipmap.liveview_phone_on);
            portrait_ctrl_talk.setBackgroundResource(R.drawable.btn_voice_b);//显示对讲
            btnLiveTalkPhone.setVisibility(View.GONE);//隐藏电话
            btn_talk_text.setText("对讲");
        }
        showFullScreenTalkMenuState(phoneCallState);
    }

    private void showFullScreenTalkMenuState(boolean phoneCallState){
        if (phoneCallState)
        {//通话
            btn_talk_l.setImageResource(R.drawable.btn_voice_full);
            btn_talk_l.setBottomText(R.string.static_on_the_phone);
        }else {
            btn_talk_l.setImageResource(R.drawable.btn_voice_f_w);
            btn_talk_l.setBottomText(R.string.btn_talk);
        }
    }


    /**
     * The image levels select drawables in the views' level lists. Only the false branch changes
     * the bottom text.
     */
    private void showOnCallState(boolean isHangUp){
        if (isHangUp)
        {
            btnLiveTalkPhone.setImageLevel(1);
            ivTalkSwitchButton.setImageLevel(2);
        }else{
            btnLiveTalkPhone.setImageLevel(0);
            ivTalkSwitchButton.setImageLevel(1);
            btn_talk_l.setBottomText(R.string.btn_talk);
        }

    }

    /**
     * The mode is read again from the cache, so a mode switch saved there shows up here.
     * liveTalkPhoneImgLevel goes back to 0, and talk audio is muted through isTalkBtnDown.
     */
    private void resetTalkPhoneState()
    {
        llLayoutFullTalk.setVisibility(View.GONE);//隐藏全屏对讲
        boolean phoneCallState = CacheUtils.getPhoneCallStateByIotId(mMainDevice.uid);
        if (phoneCallState)
        {
            portrait_ctrl_talk.setBackgroundResource(R.drawable.talk_hang_up);//显示通话
        }else {
            portrait_ctrl_talk.setBackgroundResource(R.drawable.btn_voice_b);//显示对讲
        }
        btn_talk_text.setText(phoneCallState?R.string.static_on_the_phone:R.string.btn_talk);
        liveTalkPhoneImgLevel=0;
        isTalkBtnDown = false;
    }

    /**
     * Hiding clears isTalkBtnDown before stopSpeech, so any audio still captured is zeroed.
     * isTalkState is set only when showing and is left as it is when hiding.
     */
    private void showFullTalkView(boolean show){
        if (show)
        {
            llLayoutFullTalk.setVisibility(View.VISIBLE);
            isTalkState = true;
            showFullScreenTalkLayoutState();
        }else {
            llLayoutFullTalk.setVisibility(View.GONE);
            isTalkBtnDown = false;
            stopSpeech();
        }
    }

    private void showFullScreenTalkLayoutState() {
        boolean phoneCallState = CacheUtils.getPhoneCallStateByIotId(mMainDevice.uid);
        showFullScreenTalkMenuState(phoneCallState);
        if (phoneCallState){
            tvFullTalkTips.setVisibility(View.GONE);
            tvFullTalkTipsPhone.setVisibility(View.VISIBLE);
            ivFullTalkStart.setVisibility(View.GONE);
            ivFullTalkStartPhone.setVisibility(View.VISIBLE);
            ivFullTalkStartPhone.setImageResource(R.mipmap.ic_phone_off);
        }else {
            tvFullTalkTips.setVisibility(View.VISIBLE);
            tvFullTalkTipsPhone.setVisibility(View.GONE);
            ivFullTalkStart.setVisibility(View.VISIBLE);
            ivFullTalkStartPhone.setVisibility(View.GONE);
        }
    }
    /**
     * loginData and mCtrl are created once and kept. mCtrl keeps the uid of the device current on
     * the first call. phoneCardSwitch is assigned only on the call that first loads loginData. On
     * later calls it stays false, so the 83/84/85 prompt can appear only on that first call.
     */
    private void formatSdCard()
    {
        // 只在首次读取登录数据时取手机的sd卡异常提示开关
        boolean phoneCardSwitch = false;
        if(loginData == null)
        {
            loginData = CacheUtils.getObject("sp_key_loginData_obj", CwUserClient.CwLoginResponse.CwLoginData.class);
            phoneCardSwitch = loginData.isTFCardAbnormalPrompt();//当前手机提示开关状态
        }
        if(mCtrl == null)
        {
            mCtrl = new LanSettingCtrl(mMainDevice.uid, 0, "","");
        }
        // loginData and mCtrl are already set up before this early return, so the return skips
        // only the dialog.
        if (mMainDevice.tfStatus == -99)//不显示布局
        {
            return;
        }

        if (mMainDevice.tfStatus == 2 || mMainDevice.tfStatus == 81)//显示布局
        {//sd卡状态异常，提示格式化
            View view = LayoutInflater.from(this).inflate(R.layout.layout_downloading_sd_foramt, null);
            tvFormatContent = view.findViewById(R.id.tvFormatContent);
            pbDownloadingFormat = view.findViewById(R.id.pbDownloadingFormat);
            tvShowProgressFormat = view.findViewById(R.id.tvShowProgressFormat);
            tvUpdateFirmwareState = view.findViewById(R.id.tvUpdateFirmwareState);//格式化事件
            llFormatProgress = view.findViewById(R.id.llFormatProgress);
            llView = view.findViewById(R.id.llView);
            tvFormatConfirm = view.findViewById(R.id.tvFormatConfirm);
            tvFormatCancel = view.findViewById(R.id.tvFormatCancel);//取消按钮

            formatDialog = new Dialog(this);
            formatDialog.setContentView(view);//自定义dialog
            // The back key and outside taps cannot close the dialog. Only its buttons dismiss it.
            formatDialog.setCancelable(false);
            formatDialog.show();
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int width = windowManager.getDefaultDisplay().getWidth();
            WindowManager.LayoutParams lp = formatDialog.getWindow().getAttributes();
            // The multiply comes before the integer divide, e.g. 1080 px wide gives 1080 * 3 / 5 =
            // 648 px.
            lp.width = (width * 3 / 5);//宽度为屏幕宽度的3/5
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            formatDialog.getWindow().setAttributes(lp);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.WHITE);
            gradientDrawable.setCornerRadius(30);//设置圆角
            gradientDrawable.setStroke(1, Color.GRAY);//设置边宽与描边色
            formatDialog.getWindow().setBackgroundDrawable(gradientDrawable);

            tvFormatContent.setText(getString(R.string.sd_card_exception));
            tvUpdateFirmwareState.setText("初始化存储卡");
            tvFormatConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // clickCount is a field and is not reset in this class. The first tap starts
                    // formatting and the second hides the dialog. On a dialog built by a later
                    // call the count carries over, so taps past 2 do nothing.
                    clickCount++;
                    if (clickCount == 1) {
                        tvFormatContent.setText("正在格式化,请稍候...");
                        llView.setVisibility(View.GONE);
                        tvFormatConfirm.setText("隐藏至后台");
                        if (mCtrl != null)
                        {
                            // Progress polling starts only if the format request returns true. The
                            // 90 s timeout is posted in either case.
                            if ( mCtrl.formatStorage("sd1"))
                            {
                                startExecutorTask();
                            }
                        }
                        if(formatTimeOutHandler != null)
                        {
                            formatTimeOutHandler.postDelayed(delayedTask,90000);//90s超时
                        }
                        tvUpdateFirmwareState.setText("格式化");
                        tvFormatCancel.setVisibility(View.GONE);
                    } else if (clickCount == 2) {//变为显示隐藏
                        // Polling and the timeout are stopped only when the dialog is still
                        // showing.
                        if (formatDialog != null && formatDialog.isShowing()) {
                            formatDialog.dismiss();
                            stopExecutorTask();
                            if(formatTimeOutHandler != null)
                            {
                                formatTimeOutHandler.removeCallbacks(delayedTask);
                            }
                        }
                    }
                }
            });
            tvFormatCancel.setOnClickListener(new View.OnClickListener() {//点击取消
                @Override
                public void onClick(View view) {
                    if (formatDialog != null && formatDialog.isShowing()) {
                        formatDialog.dismiss();
                    }
                }
            });
        }
        else//显示布局
        {
            // The storage-card prompt setting is read from the phone's login data. It decides
            // whether this notice-only dialog appears.
            if(phoneCardSwitch)//当前手机开启了sd卡异常提示
            {
                if (mMainDevice.tfStatus == 83 || mMainDevice.tfStatus == 84 || mMainDevice.tfStatus == 85) {//sd卡状态异常
                    View view = LayoutInflater.from(this).inflate(R.layout.layout_downloading_sd_foramt, null);
                    tvFormatContent = view.findViewById(R.id.tvFormatContent);
                    pbDownloadingFormat = view.findViewById(R.id.pbDownloadingFormat);
                    tvShowProgressFormat = view.findViewById(R.id.tvShowProgressFormat);
                    tvUpdateFirmwareState = view.findViewById(R.id.tvUpdateFirmwareState);//格式化事件
                    llFormatProgress = view.findViewById(R.id.llFormatProgress);
                    llView = view.findViewById(R.id.llView);
                    tvFormatConfirm = view.findViewById(R.id.tvFormatConfirm);
                    tvFormatCancel = view.findViewById(R.id.tvFormatCancel);//点击取消按钮

                    formatDialog = new Dialog(this);
                    formatDialog.setContentView(view);
                    formatDialog.setCancelable(false);//设置点击屏幕Dialog不消失
                    formatDialog.show();
                    WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    int width = windowManager.getDefaultDisplay().getWidth();
                    WindowManager.LayoutParams lp = formatDialog.getWindow().getAttributes();
                    lp.width = (width * 3 / 5);//设置宽度为屏幕宽度的3/5
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    formatDialog.getWindow().setAttributes(lp);//设置生效
                    //自定义dialog背景,圆角
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(Color.WHITE);
                    gradientDrawable.setCornerRadius(30);//设置圆角
                    gradientDrawable.setStroke(1, Color.GRAY);//设置边幅宽度与描边颜色
                    //最后将该背景设置给dialog
                    formatDialog.getWindow().setBackgroundDrawable(gradientDrawable);

                    tvUpdateFirmwareState.setText("存储卡异常");
                    tvFormatContent.setText("1、请尝试格式化。 \n2、更换正常的存储卡使用。");
                    tvFormatContent.setTextColor(getResources().getColor(R.color.gray_4));
                    tvFormatContent.setLineSpacing(0f, 1.5f);
                    llView.setVisibility(View.GONE);
                    tvFormatConfirm.setText("我知道了");
                    tvFormatCancel.setVisibility(View.GONE);

                    tvFormatConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (formatDialog != null && formatDialog.isShowing()) {
                                formatDialog.dismiss();
                            }
                        }
                    });
                }
            }
        }
    }
    /**
     * This needs executorFormat to be assigned before the call. It polls every 5 s, starting after
     * 5 s. Each tick posts to the main looper, so P2PSystemControl runs on the UI thread and not
     * on the executor thread. Each call replaces future, so a second start leaves the first task
     * running and no longer referenced.
     */
    void startExecutorTask(){
        future = executorFormat.scheduleAtFixedRate(() -> {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if(mCtrl != null)
                        {
                            mCtrl.P2PSystemControl(mMainDevice,1014,"");
                        }
                        });
                }, 5, 5, TimeUnit.SECONDS);

    }

    void stopExecutorTask(){
        if (future != null)
        {
            // cancel stops later ticks. Calls already posted to the main looper still run. Calling
            // this before any start does nothing.
            future.cancel(true);
        }
    }
    //endregion


    private void checkFirmwareUpdate()
    {
        if(mMainDevice.isFirmWareUpgrade)
        {
            // This is posted to the UI thread, so the method can be called from a background
            // callback.
            runOnUiThread(()->{
                TipDialogs.showQuestionDialog(this, getString(R.string.tip), getString(R.string.static_firm_ware_remind), getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CommonDevice commonDevice = new CommonDevice();
                        commonDevice.setDeviceName(mMainDevice.username);
                        commonDevice.setProductKey(mMainDevice.password);
                        // The channel number is passed one higher than stored, so 0 becomes 1.
                        commonDevice.setChannelNumber(mMainDevice.channel_num + 1);
                        commonDevice.setIotId(mMainDevice.uid);
                        commonDevice.setStatus(1);
                        FirmWareUpdateActivity.startActivity(P2pIPCRealplayDfourZeroActivity.this, commonDevice);
                    }
                }, getString(R.string.cancel)).setCanCancel(false);
            });

        }
    }
    public Drawable fileToDrawable(File file)
    {
        String filePath = file.getAbsolutePath();
        // decodeFile returns null when the file is missing or cannot be decoded, and the drawable
        // then has no bitmap to draw.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        return new BitmapDrawable(getResources(), bitmap);
    }
    private void resetChanels()
    {
        for(int i = 0; i < CHN_NUM; i ++)
        {
            chn_ = new PlayChannel(render_views[i], i, buffering_tips[i], iv_backgrouds[i]);
            play_win.setOnTouchListener(mSlideTouchListener);
            // Each channel gets its own player and listener, so the state callbacks of one channel
            // never reach another.
            chn_.player = new LVLivePlayer(getApplicationContext());
            MyPlayerStateListener myPlayerStateListener = this.new MyPlayerStateListener(chn_.player, chn_);
            chn_.mRenderView.setOnZoomableTextureListener(myPlayerStateListener);
            chn_.player.setTextureView(chn_.mRenderView, LVVideoRotationMode.LV_VIDEO_ROTATE_0_CLOCKWISE);
            chn_.player.setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode.LV_ALWAYS_BLACK);
            // Up to 3 reconnect attempts and 5 buffered frames per channel.
            chn_.player.setReconnectCount(3);
            chn_.player.setBufferedFrameCount(5);
            // The decoder choice is read per account. False forces software decoding, and true
            // tries hardware first.
            boolean isHardDecode = PreferencesStoreCw.GetEncode(this, account);
            chn_.player.setDecoderStrategy(isHardDecode ? LVDecoderStrategy.LV_DECODER_STRATEGY_HARDWARE_FIRST : LVDecoderStrategy.LV_DECODER_STRATEGY_FORCE_SOFT);
            chn_.player.setPlayerListener(myPlayerStateListener);
            chn_.player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
            // Channels are appended, so the list grows by CHN_NUM on each call.
            mChannels.add(chn_);
        }//end for i
        showSetView();

    }

    public void resetTime()
    {
        // Removing the pending message first keeps a single timer running, so each call restarts
        // the full 8000 ms wait.
        mtimeHandler.removeMessages(1);
        Message msg = mtimeHandler.obtainMessage(1);
        mtimeHandler.sendMessageDelayed(msg, 8 * 1000);
    }

    private void initScareOff(int type, String sCurEnabled)
    {
        // Type 1 takes the scare-off flag from the stored device. Any other type reads the
        // capability string, which must then be non-null. Support and the on state are always set
        // together.
        if(type == 1)
        {
            if(mMainDevice.suppotScareOff)
            {
                mScareOffSupport = true;
                mScare = true;
            }
            else
            {
                mScareOffSupport = false;
                mScare = false;
            }
        }
        else
        {
            if(sCurEnabled.contains(NetSDK_SysControlString.FUNCTION_SCARE_OFF))
            {
                mScareOffSupport = true;
                mScare = true;
            }
            else
            {
                mScareOffSupport = false;
                mScare = false;
            }
        }
    }

    private void initPower(String mFunctionS)
    {
        // mFunctionS must be non-null; only the presence of the low-power token decides
        // visibility.
        if(mFunctionS.contains(NetSDK_SysControlString.FUNCTION_LOW_POWER))
        {
            ll_power_display.setVisibility(View.VISIBLE);
        }
        else
        {
            ll_power_display.setVisibility(View.GONE);
        }
    }

    private void initPtzView(String functionS, String uid)
    {
        // An empty or null capability string hides the PTZ area and returns before isPtzViewInit
        // is set.
        if(TextUtils.isEmpty(functionS))
        {
            ToggleViewOutBound.resetView(center_ptz_area, View.GONE);
            return;
        }
        DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(uid);
        // A device shared by another account with no PTZ support returns here. It leaves the PTZ
        // area's visibility and isPtzViewInit as they were.
        if(device.sharedByOther && !device.isPtzSupport)
            return;

        // From here on functionS is never empty, because the empty case already returned above, so
        // the else branch below is the one that runs.
        if(TextUtils.isEmpty(functionS))
        {
            canLowPower = mMainDevice.supportLowPower;
            if(mMainDevice.supportAllPtz && mMainDevice.supportPtzConTrol)
            {
                isPtz = true;
                boolean canPtzDirect = mMainDevice.supportPtz2Direction;
                canScale = mMainDevice.supportZoom;
                canFocus = mMainDevice.supportFocus;
                canIris = mMainDevice.supportIris;
                canKeepOut = mMainDevice.supportKeepOut;
                canPtzContrl = mMainDevice.supportPtzConTrol;
                canSeniorSet = mMainDevice.supportAf4;
                canF18S = mMainDevice.supportAf5;
                canPtzCruise = mMainDevice.supportAf5_ptz_cruise;
                canPtzAbScan = mMainDevice.supportAf5_ptz_ab_scan;
                try{
                    lowPower = Integer.parseInt(m_video_config.capture.led_brightness_mode);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            else
            {//不支持云台
                if(!mMainDevice.supportPtzConTrol)
                {
                    isPtz = false;
                    Log.d("P2pIPCRealplayDfourZero", "FUNCTION_PTZ_CONTROL No Ptz support.");
                    if(center_ptz_area.getVisibility() == View.VISIBLE)
                        ToggleViewOutBound.resetView(center_ptz_area, View.GONE);
                    isPtzViewInit = true;
                    return;
                }
                //如果FUNCTION_PTZ_CONTROL为支持，则支持旧云台，但是不支持特殊功能
                else
                {
                    Log.d("P2pIPCRealplayDfourZero", "FUNCTION_PTZ_CONTROL Old IPC ptz.");
                }
            }
        }
        else
        {
            canLowPower = functionS.contains(NetSDK_SysControlString.FUNCTION_LOW_POWER);
            if(functionS.contains(NetSDK_SysControlString.FUNCTION_PTZ_ALL_CTRL) && functionS.contains(NetSDK_SysControlString.FUNCTION_PTZ_CONTROL))
            {
                isPtz = true;
                boolean canPtzDirect = functionS.contains(NetSDK_SysControlString.FUNCTION_PTZ_2_DIRECTION);
                canScale = functionS.contains(NetSDK_SysControlString.FUNCTION_PTZ_ZOOM);
                canFocus = functionS.contains(NetSDK_SysControlString.FUNCTION_PTZ_FOCUS);
                canIris = functionS.contains(NetSDK_SysControlString.FUNCTION_PTZ_IRIS);
                canKeepOut = functionS.contains(NetSDK_SysControlString.FUNCTION_KEEP_OUT);
                canPtzContrl = functionS.contains(NetSDK_SysControlString.FUNCTION_PTZ_CONTROL);
                canSeniorSet = functionS.contains(NetSDK_SysControlString.FUNCTION_AF_PROTOCOL_4);
                canF18S = functionS.contains(AbilityConfig.FUNCTION_AF5);
                canPtzCruise = functionS.contains(AbilityConfig.FUNCTION_PTZ_CRUISE);
                canPtzAbScan = functionS.contains(AbilityConfig.FUNCTION_PTZ_AB_SCAN);
                try{
                    // If the config is null or the mode is not a number, lowPower keeps its
                    // previous value.
                    lowPower = Integer.parseInt(m_video_config.capture.led_brightness_mode);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            else
            {//不支持云台
                // Having only PTZ control, without the full PTZ set, falls through to build the
                // view with whatever the can* fields already hold; they start as true.
                if(!functionS.contains(NetSDK_SysControlString.FUNCTION_PTZ_CONTROL))
                {
                    isPtz = false;
                    Log.d("P2pIPCRealplayDfourZero", "FUNCTION_PTZ_CONTROL No Ptz support.");
                    if(center_ptz_area.getVisibility() == View.VISIBLE)
                        ToggleViewOutBound.resetView(center_ptz_area, View.GONE);
                    isPtzViewInit = true;
                    return;
                }
                //如果FUNCTION_PTZ_CONTROL为支持，则支持旧云台，但是不支持特殊功能
                else
                {
                    Log.d("P2pIPCRealplayDfourZero", "FUNCTION_PTZ_CONTROL Old IPC ptz.");
                }
            }
        }
        if(center_ptz_area.getVisibility() == View.GONE)
        {
            ToggleViewOutBound.resetView(center_ptz_area, View.VISIBLE);
        }
        ptz_ctrl_view.initPtzView(0, false, canScale, canFocus, canIris, canSeniorSet, canPreset, canKeepOut,
                canLowPower, canF18S, canPtzCruise, canPtzAbScan);
        // The battery row is shown only when low-power support was found. A weakLightSwitch of 1
        // shows the low-power state, and any other value shows normal mode.
        if(canLowPower)
        {
            if(mMainDevice.weakLightSwitch == 1)
            {
                ptz_ctrl_view.iv_low_power.setBackgroundResource(R.drawable.power_on);
                ptz_ctrl_view.tv_low_power.setText(R.string.low_power);
            }
            else
            {
                ptz_ctrl_view.iv_low_power.setBackgroundResource(R.drawable.power_off);
                ptz_ctrl_view.tv_low_power.setText(R.string.normal_model);
            }

            ll_power_display.setVisibility(View.VISIBLE);
            tv_power_display.setText(""+mMainDevice.electricity);
            setPowerDisplay(mMainDevice.electricity);
        }
        else
        {
            ll_power_display.setVisibility(View.GONE);
        }

        if(canKeepOut)
        {
            // A lensCover of 1 shows the cover as on; any other value shows it as off.
            if(mMainDevice.lensCover == 1)
                ptz_ctrl_view.iv_keep_out.setBackgroundResource(R.drawable.cover_on);
            else
                ptz_ctrl_view.iv_keep_out.setBackgroundResource(R.drawable.cover_off);
        }
        // The second control view uses mode 1 and only carries the 3D positioning flag; every
        // feature switch is off.
        ptz_ctrl_view_f.initPtzView(1, isPosition3d, false, false,false,
                false, false, false,false,
                false, false, false);

        ptz_ctrl_view.clearPresetPreviews();
        // Six preset slots with 1-based file names. For uid "abc", slot 0 reads DCIM_THUMB_TMP +
        // "/abc_preset1.jpg".
        for(int i = 0; i < 6; i ++)
        {
            String file = ExtraFunc.DCIM_THUMB_TMP + "/" + uid + "_preset" + (i + 1) + ".jpg";
            ptz_ctrl_view.setPresetPreviewFile(i, file);
        }
        isPtzViewInit = true;
    }
    public void setPowerDisplay(int power)
    {
        tv_power_display.setText(""+power);
        // Each band covers ten points, so 37 shows power_3. Values below 10, negatives included,
        // show power_0. Exactly 100 shows power_10, and anything above 100 leaves the icon
        // unchanged.
        if(power < 10)
            iv_power_display.setBackgroundResource(R.drawable.power_0);
        else if(power >= 10 && power < 20)
            iv_power_display.setBackgroundResource(R.drawable.power_1);
        else if(power >= 20 && power < 30)
            iv_power_display.setBackgroundResource(R.drawable.power_2);
        else if(power >= 30 && power < 40)
            iv_power_display.setBackgroundResource(R.drawable.power_3);
        else if(power >= 40 && power < 50)
            iv_power_display.setBackgroundResource(R.drawable.power_4);
        else if(power >= 50 && power < 60)
            iv_power_display.setBackgroundResource(R.drawable.power_5);
        else if(power >= 60 && power < 70)
            iv_power_display.setBackgroundResource(R.drawable.power_6);
        else if(power >= 70 && power < 80)
            iv_power_display.setBackgroundResource(R.drawable.power_7);
        else if(power >= 80 && power < 90)
            iv_power_display.setBackgroundResource(R.drawable.power_8);
        else if(power >= 90 && power < 100)
            iv_power_display.setBackgroundResource(R.drawable.power_9);
        else if(power == 100)
            iv_power_display.setBackgroundResource(R.drawable.power_10);
    }

    /*
    * SHA-1 signature over the request parameters, wrapped by the secret on both sides
    */
    private String getSign(String appKey, String time, String appSecret, String method, String iccids){
        // The keys are fixed in the order appKey, iccid, method, t, with the secret at both ends.
        // With secret "S", key "K", iccid "I", method "M" and time "T", the hashed text is
        // "SappKeyKiccidImethodMtTS", and the result is 40 hex characters. Any change of order or
        // key name gives a different signature.
        String shString = appSecret + "appKey" + appKey + "iccid" + iccids + "method" + method + "t" + time + appSecret;
        String shaHex = DigestUtils.shaHex(shString);
        return shaHex;
    }


    /**
     * disp_ch indexes mChannels, gettimeout_layouts and mShowStreamInfo together; the state codes
     * are listed on the field below.
     */
    static class VideoState {
        public int disp_ch;
        public int state;// 0-缓冲 1-正常  -1-获取码流超时 2-重新播放

        protected VideoState(int disp_ch, int state) {
            this.disp_ch = disp_ch;
            this.state = state;
        }
    }

    /**
     * 流量查询
     */
    private void requestTraffic(final String userId) {
        mCurrentLoadTime = new Date().getTime();
        CwUserClient.getInstance().requestTrafficInfo(mMainDevice, userId, "", new CwUserClient.SubscriberListener() {
            //查询的回调结果
            @Override
            public void onSuccess(CwUserClient.CwResponse baseResponse) {//流量查询成功
                CwUserClient.OwnerTrafficInfoResponse response = (CwUserClient.OwnerTrafficInfoResponse) baseResponse;
                JsonObject jsonObject = response.data;
                String resstr = new Gson().toJson(jsonObject);
                Object isThird = JSONPath.eval(resstr, "$.isThird");
                if (isThird != null) {
                    String isThirdStr = isThird.toString();
                    if ("false".equalsIgnoreCase(isThirdStr)) {//非第三方
                        CwUserClient.OwnerTrafficInfoResponse.OwnerTrafficInfoData bodyBean = new Gson().fromJson(resstr, CwUserClient.OwnerTrafficInfoResponse.OwnerTrafficInfoData.class);
                        mainIccid = bodyBean.getMainIccid();//iccid
                        isThirdCard = bodyBean.isThird();
                        //aiot99 的卡单独查询卡信息
                        if (bodyBean.getProvider().equals("aiot99") && !TextUtils.isEmpty(mainIccid)) {

                            CwUserClient.getInstance().thirdPartyFirstActive(mainIccid, new CwUserClient.ThirdPartyCardListener() {
                                @Override
                                public void onSuccess(boolean success, int code, String s, String msg) {
                                    if(success && code == 0 && msg.equals("successed")){//流量查询成功
                                        CwUserClient.OwnerThirdCardInfoRsp.BodyDTO cardBody = new Gson().fromJson(s, CwUserClient.OwnerThirdCardInfoRsp.class).getBody();
                                        if (cardBody != null) {
                                            double useTraffic = cardBody.getPackageTraffic();//总流量
                                            String packageEndTime = cardBody.getPackageEndTime();//到期时间
                                            int days = 0;
                                            Integer cardStatus = 0;
                                            try {
                                                cardStatus = cardBody.getCardStatus();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            if (P2pIPCRealplayDfourZeroActivity.this.mMainDevice.netWorkType == 2 && cardStatus == 5) {//4g模式 且卡未激活 停止播放
                                                _StopPlay(mChannels.get(mDispChSel));//关闭播放
                                                TipDialogs.showQuestionDialog(P2pIPCRealplayDfourZeroActivity.this, getResources().getString(R.string.combo_inactivated), getResources().getString(R.string.no_available_combo), getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        //跳转h5套餐页面
                                                        if (TextUtils.isEmpty(cardBody.getIccid())) {
                                                            ToastUtils.showShort(getString(R.string.iccid_empty));
                                                            return;
                                                        }

                                                        PreferencesStore.LoginConfig loginConfig = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance());
                                                        String token = loginConfig.getAccessToken;
                                                        String openId = loginConfig.getOpenId;
                                                        String ss;
                                                        if(RegexUtils.isMatch("^(8986)(03|11).*$", cardBody.getIccid())){
                                                            ss = cardBody.getIccid().substring(0, 19);
                                                        }else {
                                                            ss = cardBody.getIccid().substring(0, 20);
                                                        }

                                                        String deviceMd5 = pwd + "@" + name;

                                                        String url = FlavorConstants.OWNER_H5MALL_DOMAIN + "/h5mall/traffic4g/info?openId=" + openId + "&iccid=" + ss + "&Authorization=" + "YOUR_CLIENT_KEY" + "&AnjToken=" + token + "&deviceId=" + deviceMd5 + "&clientId=" + "YOUR_CLIENT_KEY";
                                                        Intent h5Intent = new Intent(P2pIPCRealplayDfourZeroActivity.this, FlowManageMentActivity.class);
                                                        h5Intent.putExtra("ARG_URL", url);
                                                        h5Intent.putExtra("ARG_REFRESH", "1");
                                                        h5Intent.putExtra("ARG_TITLE", "");
                                                        ActivityUtils.startActivity(h5Intent);
                                                        P2pIPCRealplayDfourZeroActivity.this.finish();
                                                    }
                                                }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        P2pIPCRealplayDfourZeroActivity.this.finish();
                                                    }
                                                }).setCanCancel(false);
                                            }

                                            //100：普通    //10:手机畅享包
                                            Integer enjoyPackage = cardBody.getPrioritys();
                                            P2pIPCRealplayDfourZeroActivity.this.mMainDevice.enjoyPackage = enjoyPackage;//保存到内存中去
                                            isEnjoyPkg = enjoyPackage;
                                            if (enjoyPackage == 10 || useTraffic == -1) {//手机畅享
                                                tvFlowRemaining.setText("手机畅享");
                                                tvFlowRemaining.setTextSize(10);
                                                tvFlowWillExpire.setVisibility(View.GONE);
                                                final int onlineMonitoringTime = bodyBean.getOnlineMonitoringTime();
                                                //在线监测护眼
                                                g4FlowDelayHandler.removeCallbacksAndMessages(null);
                                                if(P2pIPCRealplayDfourZeroActivity.this.mMainDevice.netWorkType ==2) {
                                                    g4FlowDelayHandler.postDelayed(()->showEyeProtectDialog(onlineMonitoringTime),onlineMonitoringTime*1000L);
                                                }
                                            } else if (enjoyPackage == 100) {//普通流量
                                                double desUseTraffic = cardBody.getPackageTraffic() - cardBody.getUseTraffic();//剩余流量

                                                double desUseTrafficMM = desUseTraffic * cardBody.getTrafficUnit();//剩余流量换算为M
                                                if (desUseTrafficMM < 1024 && desUseTrafficMM > 0) {//快用完了
                                                    tvFlowRemaining.setText(desUseTrafficMM + "M");
                                                    tvFlowWillExpire.setText("即将用完");
                                                    tvFlowRemaining.setTextColor(getResources().getColor(R.color.ads_color));
                                                } else if (desUseTrafficMM <= 0) {
                                                    tvFlowWillExpire.setText("已用完");
                                                    tvFlowRemaining.setText("0M");
                                                    tvFlowRemaining.setTextColor(getResources().getColor(R.color.ads_color));
                                                } else {
                                                    tvFlowRemaining.setText(desUseTrafficMM + "M");
                                                    tvFlowRemaining.setTextColor(getResources().getColor(R.color.white));
                                                }
                                                String dateStr = cardBody.getPackageEndTime();
                                                if (!TextUtils.isEmpty(dateStr)) {
                                                    String strFormat = DateUtils.date2TimeStamp(dateStr, "yyyy-MM-dd");
                                                    if (TextUtils.isEmpty(strFormat)) {
                                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                                        try {
                                                            Date date = sdf.parse(cardBody.getPackageEndTime());//到期时间。年月日
                                                            Date today = sdf.parse(strFormat);

                                                            days = DateContrastUtils.differentDays(today, date);

                                                            if (days <= 3 && days > 0) {
                                                                tvDueTo.setText(dateStr);
                                                                tvFlowWillExpire.setText("即将用完");
                                                                tvDueTo.setTextColor(getResources().getColor(R.color.ads_color));
                                                            } else if (days <= 0) {
                                                                tvDueTo.setText(dateStr);
                                                                tvFlowWillExpire.setText("已用完");
                                                                tvDueTo.setTextColor(getResources().getColor(R.color.ads_color));
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }

                                                //要么到达使用期限要么用完流量 设备都会挂起
                                                if (desUseTrafficMM <= 0 && days <= 0) {
                                                    tvDueTo.setText(dateStr);
                                                    tvFlowRemaining.setText(desUseTrafficMM + "M");
                                                    tvFlowWillExpire.setText("已停机");
                                                }
                                            }
                                            P2pIPCRealplayDfourZeroActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    initFlowView();

                                                }
                                            });
                                        }
                                    }
                                }

                                @Override
                                public void onFail(boolean success, int code, String s, String msg) {

                                }
                            });

                        } else {

                            String clientKinds = bodyBean.getClientKinds();
                            if (mMainDevice.netWorkType == 2 && !clientKinds.contains("Android")) {
                                _StopPlay(mChannels.get(mDispChSel));//关闭播放
                                TipDialogs.showQuestionDialog(P2pIPCRealplayDfourZeroActivity.this, getResources().getString(R.string.combo_inactivated),
                                        getResources().getString(R.string.no_available_combo), getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //跳转h5套餐页面
                                                if (TextUtils.isEmpty(bodyBean.getIccid())) {
                                                    ToastUtils.showShort(getString(R.string.iccid_empty));
                                                    return;
                                                }

                                                PreferencesStore.LoginConfig loginConfig = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance());
                                                String token = loginConfig.getAccessToken;
                                                String openId = loginConfig.getOpenId;
                                                String ss;
                                                if(RegexUtils.isMatch("^(8986)(03|11).*$", bodyBean.getIccid())){
                                                    ss = bodyBean.getIccid().substring(0, 19);
                                                }else {
                                                    ss = bodyBean.getIccid().substring(0, 20);
                                                }

                                                String deviceMd5 = pwd+"@"+name;

                                                String url = FlavorConstants.OWNER_H5MALL_DOMAIN+"/h5mall/traffic4g/info?openId="+openId+"&iccid="+ss+"&Authorization="+"YOUR_CLIENT_KEY"+ "&AnjToken="+token+ "&deviceId="+deviceMd5+"&clientId="+"YOUR_CLIENT_KEY";
                                                Intent h5Intent = new Intent(P2pIPCRealplayDfourZeroActivity.this, FlowManageMentActivity.class);
                                                h5Intent.putExtra("ARG_URL", url);
                                                h5Intent.putExtra("ARG_TITLE", "");
                                                h5Intent.putExtra("ARG_REFRESH", "1");
                                                ActivityUtils.startActivity(h5Intent);
                                                P2pIPCRealplayDfourZeroActivity.this.finish();
                                            }
                                        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                P2pIPCRealplayDfourZeroActivity.this.finish();
                                            }
                                        }).setCanCancel(false);
                            }

                            if (response.code == 200) {

                                P2pIPCRealplayDfourZeroActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {

                                            displayFlow(bodyBean);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else if (response.code == 100105001) {
                                limitRun = new Runnable() {
                                    @Override
                                    public void run() {
                                        mlimit = false;
                                        EventMsg event = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE,
                                                new VideoState(0, 1));
                                        EventBus.getDefault().post(event);
                                    }
                                };
                                mLimitHandler.postDelayed(limitRun, 0);
                            }
                            P2pIPCRealplayDfourZeroActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    initFlowView();
                                }
                            });
                        }
                    } else {
                        //第三方相关信息保存
                        Object typeObj = JSONPath.eval(resstr, "$.thirdData.type");
                        if (typeObj != null) {
                            String typeStr = typeObj.toString();
                            if (typeStr.equals("wxMiniApp")) {
                                CwUserClient.ThirdPartyCardBean.DataDTO bodyBean = new Gson().fromJson(resstr, CwUserClient.ThirdPartyCardBean.DataDTO.class);
                                xcxPath = bodyBean.getThirdData().getPath();
                                xcxUserName = bodyBean.getThirdData().getUserName();
                                isThirdCard = bodyBean.getIsThird();
                                isThirdPlatfromType = bodyBean.getThirdData().getType();
                                provider = bodyBean.getProvider();
                                mainIccid = bodyBean.getMainIccid();
                                thirdIccid = bodyBean.getIccid();
                            } else if (typeStr.equals("h5mall")) {
                                CwUserClient.ThirdPartyCardH5MallBean.DataDTO bean = new Gson().fromJson(resstr, CwUserClient.ThirdPartyCardH5MallBean.DataDTO.class);
                                xcxPath = bean.getThirdData().getRedirectPath();
                                isThirdCard = bean.getIsThird();
                                isThirdPlatfromType = bean.getThirdData().getType();
                                mainIccid = bean.getMainIccid();
                                thirdIccid = bean.getIccid();
                            }
                        }
                    }
                }

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Log.d("P2pIPCRealplayDfourZero", "onResponse:errorMsg" + errorMsg);
                if (errorCode == 100000004 || errorCode == 100000005 || errorCode == 1000000010) {
                    //重新刷新用户token
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LOG_OUT_RIGHT_NOW, 1));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();


        mMainDevice = DeviceManager.getInstance().findDeviceFromUid(mMainDeviceUid);
        if (mMainDevice.voiceIntercomType == 1) {//新版语音对讲
            portrait_ctrl_talk.setBackgroundResource(R.drawable.talk_hang_up);
        } else {
            portrait_ctrl_talk.setBackgroundResource(R.drawable.btn_voice_b);
        }

        if (setPtzVisible) {
            initPtzView(mMainDevice.allCaps, mMainDeviceUid);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // All of these calls share one try, so an exception in any of them skips the ones after
        // it, including clearing GlobalData.isActiveCalling.
        try{
            mHandle.removeCallbacks(mRun);
            mLimitHandler.removeCallbacks(limitRun);
            mtimeHandler.removeMessages(1);
            GlobalData.isActiveCalling = false;
        }
        catch (Exception e){
            e.printStackTrace();
        }

        if(liveIntercom!=null)
        {
            liveIntercom.release();
            liveIntercom = null;
        }

        // Players are released for the first CHN_NUM (4) entries, and their render views are
        // dropped.
        if (mChannels!=null&&mChannels.size()>0) {
            for (int i = 0; i< CHN_NUM; i++) {
                PlayChannel pch = mChannels.get(i);
                pch.player.release();
                {
                    pch.mRenderView = null;
                }
            }
        }

        Log.w("P2pIPCRealplayDfourZero", "onDestroy");
        if(mSDCardErrorFlash != null) {
            mSDCardErrorFlash = null;
        }

        if(permissionsUtil != null){
            permissionsUtil = null;
        }

        // After the players are released, the displayed channel's stream work mode is set back to
        // 0; the result is ignored.
        if(mChannels!=null && !mChannels.isEmpty()){
            mChannels.get(mDispChSel).deviceHelper.setStreamWorkMode(0, new IPanelCallback() {
                @Override
                public void onComplete(boolean success, Object data) {

                }
            });
        }
        if(autoFlowScrollHandler != null){
            // Passing null removes every pending callback and message on this handler.
            autoFlowScrollHandler.removeCallbacksAndMessages(null);
        }
        if(formatTimeOutHandler != null){
            formatTimeOutHandler.removeCallbacks(delayedTask);
        }
        stopExecutorTask();
        executorFormat.shutdownNow();
        g4FlowDelayHandler.removeCallbacksAndMessages(null);
        stopVideo();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so events arrive only between start and
        // stop.
        EventBus.getDefault().register(this);
        mIsInBackground = false;

        Configuration mConfiguration = getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if(ori == Configuration.ORIENTATION_LANDSCAPE)//判断是横屏还是竖屏
        {
            switchScreenOrientation(true);
        }
        else
        {
            switchScreenOrientation(false);
        }

        // On any network other than WiFi the traffic tip shows for 4000 ms.
        if(!XWifiManager.GetNetworkType(this).equals("WIFI")){
            tip_traffic_attention_layout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tip_traffic_attention_layout.setVisibility(View.GONE);
                }
            },4000);
        }
        // Play is not started here on the first start. On later starts this undoes stopAll from
        // onStop: all channels when mPlayChNum is 4, otherwise only the displayed one.
        if (!firstTimePlay) {
            try {
                if (mPlayChNum==4) {
                    for (int i = 0; i< mPlayChNum; i++) {
                        _StartPlay(mChannels.get(i));
                    }
                } else {
                    _StartPlay(mChannels.get(mDispChSel));
                    System.out.println("djw:mChannels:=====>"+mChannels);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    void stopAll(){
        // Each channel stops in its own try, so one failure does not stop the rest.
        for (PlayChannel pch : mChannels) {
            try {
                _StopPlay(pch);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onStop() {
        // The order matters: the 66563 message goes out while this activity is still registered.
        // The background flag is set before unregistering so any 4100 event delivered in between
        // is dropped. Playback stops only after that.
        EventBus.getDefault().post(new EventMsg(EventMsg.LOCAL_DATA_REFRESH, ""));
        mIsInBackground = true;
        EventBus.getDefault().unregister(this);
        stopAll();
        try {
            // The same reset to stream work mode 0 as in onDestroy, done on every stop.
            mChannels.get(mDispChSel).deviceHelper.setStreamWorkMode(0, new IPanelCallback() {
                @Override
                public void onComplete(boolean success, Object data) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        disableScale = false;

        // super.onStop runs last, after playback and listeners are shut down.
        super.onStop();
    }

    /**
     * Both buttons go back to normal colors first, then the chosen one is highlighted. Mode 0 is
     * FIT and any other value is FILL.
     */
    private void UpdatePlayScaleMode(int mode){
        this.btn_scale_fill.setColors(color_press_bg, color_text);
        this.btn_scale_keep_ratio.setColors(color_press_bg, color_text);
        if (mode == 0) {
            this.btn_scale_keep_ratio.setColors(color_press_bg, color_text_pressed);
            mChannels.get(mDispChSel).player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FIT);
        }
        else {
            this.btn_scale_fill.setColors(color_press_bg, color_text_pressed);
            mChannels.get(mDispChSel).player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL );
        }
    }
    /**
     * All four buttons are reset and then exactly one is highlighted, since the four h/v cases
     * cover every combination.
     */
    private void UpdateVideoFlip(boolean h, boolean v){
        this.btn_ori_normal.setColors(color_press_bg, color_text);
        this.btn_ori_h_flip.setColors(color_press_bg, color_text);
        this.btn_ori_v_flip.setColors(color_press_bg, color_text);
        this.btn_ori_rotate.setColors(color_press_bg, color_text);

        if( h && v ) this.btn_ori_rotate.setColors(color_press_bg, color_text_pressed);
        else if( h && !v ) this.btn_ori_h_flip.setColors(color_press_bg, color_text_pressed);
        else if( !h && v ) this.btn_ori_v_flip.setColors(color_press_bg, color_text_pressed);
        else if( !h && !v ) btn_ori_normal.setColors(color_press_bg, color_text_pressed);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg evt){
        switch (evt._msg_type) {
            case EventMsg.ELECTRICITY_CHANGE: // battery level changed
                if(mMainDevice != null){
                    this.setPowerDisplay(mMainDevice.electricity);
                }
                break;
            case EventMsg.SETTING_ABILITY_RESULT:
                try {
                    // The body must be an Integer; isPosition3d is refreshed from CurrentCtrl only
                    // when it is 0.
                    if (((Integer) evt._msg_body).intValue() == 0) {
                        isPosition3d = CurrentCtrl.getInstance().getCurrentCtrl().position3DSupport;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case EventMsg.TALK_AMPLITUDE_UPDATE:
                try {
                    ((Integer) evt._msg_body).intValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case EventMsg.LAN_SETTING_EXCHANGE_RESULT: // LAN setting exchange result
                try {
                    result = (EventMsg.LanSettingExchangeResult) evt._msg_body;
                    if (result.cmd == PrivateProtocolUtil2.Define.CMD_GET_DEVICE_ICCID) {
                        builtInIccid = ((NetSDK_MobileNetStatus) new NetSDK_MobileNetStatus()
                                .fromXML(result.response)).ICCID;
                    }
                    // Only replies with channel -1 reach the branches below; cmd 1037 reads the
                    // ICCID whatever the channel.
                    if (result.channel == -1) {
                        if (result.cmd == 501) {
                            NetSDK_Media_Video_Config config;
                            // m_video_config is parsed and assigned while holding
                            // GlobalData.ltApiLocker.
                            synchronized (GlobalData.ltApiLocker) {
                                config = m_video_config = (NetSDK_Media_Video_Config) new NetSDK_Media_Video_Config()
                                        .fromXML(result.response);
                            }
                            // A flip value of "0" means off and any other value means on; both
                            // flips on highlights the rotate button.
                            UpdateVideoFlip(!config.capture.HFlip.equals("0"),
                                    !m_video_config.capture.VFlip.equals("0"));
                        } else if (result.cmd == 1020) {
                            // The parse and the caps merge have separate trys, so a bad reply
                            // keeps the previous m_sys_ctrl_config and can still reach the merge
                            // and the PTZ setup.
                            try {
                                m_sys_ctrl_config = (NetSDK_SysControlString) new NetSDK_SysControlString()
                                        .fromXML(result.response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // Caps are merged only when the device string differs from
                                // allCaps.
                                if (!m_sys_ctrl_config.SystemConfigString.equals(mMainDevice.allCaps)) {
                                    DeviceManager.addCapFuns(mMainDevice, m_sys_ctrl_config.SystemConfigString);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // PTZ and scare-off views are built only while isPtzViewInit is false.
                            // If building with the device caps throws, they are built again with
                            // empty strings.
                            if (!isPtzViewInit) {
                                try {
                                    initPtzView(m_sys_ctrl_config.SystemConfigString, mMainDeviceUid);
                                    initScareOff(2, m_sys_ctrl_config.SystemConfigString);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.d("P2pIPCRealplayDfourZero", "NetSDK_SysControlString exception!");
                                    initPtzView("", "");
                                    initScareOff(2, "");
                                }
                            }
                        } else if (result.cmd == 1126) {
                            m_ele_zoom_config = (NetSDK_Ele_Zoom) new NetSDK_Ele_Zoom().fromXML(result.response);
                            // CurrentMultiple is parsed as a float for the seek bar; a bad value
                            // is caught by the outer catch.
                            bubble_seek_bar.setProgress(Float.parseFloat(m_ele_zoom_config.CurrentMultiple));
                        } else if (result.cmd == 1014) {
                            // storage info: track the SD card state and the format dialog
                            for (NetSDK_Storage_Info.DeviceInfo info : ((NetSDK_Storage_Info) new NetSDK_Storage_Info()
                                    .fromXML(result.response)).m_dev_list) {
                                // Only the entry named "sd1" is looked at; other storage devices
                                // are ignored.
                                if (info.DevName.equals("sd1")) {
                                    if (!TextUtils.isEmpty(info.Status)) {
                                        // A non-numeric Status or Percent throws, and the outer
                                        // catch then ends processing of this reply.
                                        mMainDevice.tfStatus = Integer.valueOf(info.Status);
                                        // Status "3" means formatting is running. Status "1" and
                                        // an empty Status are both shown as success. Any other
                                        // value is shown as failure. The result states touch the
                                        // dialog only while it is showing.
                                        if (info.Status.equals("3")) {
                                            // formatting in progress
                                            if (!TextUtils.isEmpty(info.Percent)) {
                                                tvFormatContent.setVisibility(View.INVISIBLE);
                                                llFormatProgress.setVisibility(View.VISIBLE);
                                                tvShowProgressFormat.setText(Integer.valueOf(info.Percent) + "%");
                                                pbDownloadingFormat.setProgress(Integer.parseInt(info.Percent));
                                                // Each progress report cancels the pending format
                                                // timeout task; it is not scheduled again here.
                                                formatTimeOutHandler.removeCallbacks(delayedTask);
                                            } else {
                                                llFormatProgress.setVisibility(View.GONE);
                                                tvFormatContent.setVisibility(View.VISIBLE);
                                            }
                                        } else if (info.Status.equals("1")) {
                                            if (formatDialog != null && formatDialog.isShowing()) {
                                                tvFormatContent.setVisibility(View.VISIBLE);
                                                tvFormatContent.setText("\u683c\u5f0f\u5316\u6210\u529f!");
                                                tvFormatConfirm.setText("\u786e\u5b9a");
                                                llFormatProgress.setVisibility(View.INVISIBLE);
                                                formatTimeOutHandler.removeCallbacks(delayedTask);
                                                // A final result, success or failure, also stops the
                                                // executor task.
                                                stopExecutorTask();
                                            }
                                        } else {
                                            if (formatDialog != null && formatDialog.isShowing()) {
                                                tvFormatContent.setVisibility(View.VISIBLE);
                                                tvFormatContent.setText("\u683c\u5f0f\u5316\u5931\u8d25,\u68c0\u6d4b\u5230\u5b58\u50a8\u5361\u5f02\u5e38,\u9700\u66f4\u6362\u4f7f\u7528!");
                                                tvFormatConfirm.setText("\u6211\u77e5\u9053\u4e86");
                                                llFormatProgress.setVisibility(View.GONE);
                                                formatTimeOutHandler.removeCallbacks(delayedTask);
                                                stopExecutorTask();
                                            }
                                        }
                                    } else {
                                        if (formatDialog != null && formatDialog.isShowing()) {
                                            tvFormatContent.setVisibility(View.VISIBLE);
                                            tvFormatContent.setText("\u683c\u5f0f\u5316\u6210\u529f!");
                                            llFormatProgress.setVisibility(View.INVISIBLE);
                                            tvFormatConfirm.setText("\u786e\u5b9a");
                                            formatTimeOutHandler.removeCallbacks(delayedTask);
                                            stopExecutorTask();
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case EventMsg.VIDEO_PLAY_STATE_CHANGE: { // live play state changed
                // Returning here instead of breaking also skips updateCtrlBtnState, so no channel
                // or button state changes while the activity is stopped.
                if(mIsInBackground == true)
                    return;
                VideoState vs = (VideoState)evt._msg_body;
                if( vs.state == 1/*can play*/ ) {
                    mChannels.get(vs.disp_ch).mIvBackgroud.setVisibility( View.GONE );
                    mChannels.get(vs.disp_ch).mBufferingTipLayout.setVisibility(View.GONE);
                    mChannels.get(vs.disp_ch).isLivePlay=true;

                    // The flag is set on the first playable state and never cleared here.
                    if(!mIsSDCardChecked){
                        mIsSDCardChecked = true;
                    }
                }
                else if( vs.state == -1/*get stream timeout*/ ){
                    mChannels.get(vs.disp_ch).mIvBackgroud.setVisibility(View.GONE);
                    mChannels.get(vs.disp_ch).mBufferingTipLayout.setVisibility(View.GONE);
                    _StopPlay(mChannels.get(vs.disp_ch));
                    gettimeout_layouts[vs.disp_ch].setVisibility(View.VISIBLE);
                    // When mlimit is set, the timeout tip is blanked instead of shown. The flag is
                    // then cleared, so only this one timeout is blanked.
                    if(mlimit){
                        mShowStreamInfo[vs.disp_ch].setText("");
                    } else {
                        mShowStreamInfo[vs.disp_ch].setText(R.string.tip_get_stream_timeout);
                    }
                    mlimit = false;
                }else if( vs.state == 0/*buffering*/){
                    mChannels.get(vs.disp_ch).mIvBackgroud.setVisibility( View.VISIBLE );
                    mChannels.get(vs.disp_ch).mBufferingTipLayout.setVisibility(View.VISIBLE);
                    showPlayerBg(mChannels.get(vs.disp_ch).mIvBackgroud, mChannels.get(vs.disp_ch));
                }
                else if( vs.state == 2/*restart play*/){
                    PlayChannel ch = mChannels.get(vs.disp_ch);
                    Log.i("P2pIPCRealplayDfourZero", "Not timeout, retry play");
                    // The player is stopped and reset before the source is set again, then
                    // started. The third argument is 3*1000 = 3000.
                    ch.player.stop();
                    LVStreamType streamType = LVStreamType.LV_STREAM_TYPE_MINOR;
                    // A missing or null entry for the uid counts as false, so each retry falls
                    // back to the minor stream. The map is read again on every retry, so a changed
                    // choice takes effect.
                    Boolean b = CwUserClientData.playerStream.get(ch.playUid);
                    boolean newStreamType = b != null && b;
                    if( newStreamType ) {
                        streamType = LVStreamType.LV_STREAM_TYPE_MAJOR;
                        // mPlayStream follows the stream type: 0 with major, 1 with minor.
                        ch.mPlayStream = 0;
                    } else {
                        streamType = LVStreamType.LV_STREAM_TYPE_MINOR;
                        ch.mPlayStream = 1;
                    }
                    ch.player.reset();
                    ch.player.setLiveDataSource(ch.playUid, streamType, 3*1000);
                    ch.player.start();
                }
                updateCtrlBtnState();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        PlayChannel curCh0, curCh1;

        // Both index lookups run before the switch, so mDispChSel and isSelectDev must be valid
        // indexes into mChannels for every click, even for buttons that never use a channel.
        curCh0 = mChannels.get(isSelectDev);

        curCh1 = mChannels.get(mDispChSel);

        switch (view.getId()) {
            case R.id.id_get_timeout_layout0:
                try {
                    // The tag holds a channel index. A missing or non-Integer tag throws, and the
                    // catch below absorbs it.
                    int tag0 = (int) view.getTag();
                    _StartPlay(mChannels.get(tag0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_ptz_defalut:
                // The callback flag picks the success or failure toast. No other state changes
                // here.
                curCh1.deviceHelper.ptzAdvancedControl(10000, 0, "PtzRestore", new IPanelCallback() {
                    @Override
                    public void onComplete(boolean success, Object data) {
                        if (success) {
                            ToastUtils.showShort(getString(R.string.ptz_af5_ptz_restore_success));
                        } else {
                            ToastUtils.showShort(getString(R.string.ptz_af5_ptz_restore_fail));
                        }
                    }
                });
                break;
            case R.id.player_overlay_close_btn:
                player_overlay_layout.setVisibility(View.GONE);
                break;
            case R.id.iv_zoom_in:
            {
                curCh0 = mChannels.get(mDispChSel);
                // A zero delay still queues mRun1 on the handler rather than running it inline.
                mHandle.postDelayed(mRun1, 0);
                curCh0.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_IN, 1);
                break;
            }

            case R.id.iv_zoom_out:
            {
                curCh0 = mChannels.get(mDispChSel);
                mHandle.postDelayed(mRun1, 0);
                curCh0.deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_OUT, 1);
                break;
            }
            case R.id.btn_flip: {
                //切换四路画面
                PlayChannel curChk = mChannels.get(mDispChSel);
                DisplayMetrics dmes = new DisplayMetrics();
                Display display = getWindowManager().getDefaultDisplay();
                display.getMetrics(dmes);
                final int width = dmes.widthPixels;
                int height = dmes.heightPixels;
                // Any zoom is reset to 1.0 before the layout and stream mode change, so the new
                // layout does not open still magnified.
                if (render_view0.getScale() > 1.0f){
                    render_view0.setZoomScale(true, 1.0f);
                }

                if (isLoadChildStream) {
                    mPlayChNum = 1;
                    PlayChannel curCh = mChannels.get(mDispChSel);
                    _StopPlay(curCh);
                    _StartPlay(curCh);
                    // isVertical is set on the callback's thread, and disableScale is set through
                    // runOnUiThread. Both change only on success, so a failed mode switch leaves
                    // the old flags in place even though the layout has already been resized.
                    curChk.deviceHelper.setStreamWorkMode(0, new IPanelCallback() {
                        @Override
                        public void onComplete(boolean success, Object code) {
                            if (success) {
                                isVertical = false;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        disableScale = false;
                                    }
                                });
                            }
                        }
                    });
                    if (!isInFullScreen) {
                        ViewGroup.LayoutParams playWinParams = play_win.getLayoutParams();
                        // Integer math truncates. A 1080 px wide screen gives 1080 * 9 / 16 = 607
                        // px (607.5 truncated), a 16:9 window.
                        int playWinHeight = width * 9 / 16;
                        playWinParams.height = playWinHeight;
                        play_win.setLayoutParams(playWinParams);
                        LinearLayout.LayoutParams rl_play_inlayoutParams = (LinearLayout.LayoutParams)rl_play_in.getLayoutParams();
                        rl_play_inlayoutParams.height = playWinHeight;
                        rl_play_in.setLayoutParams(rl_play_inlayoutParams);
                    }
                } else {
                    mPlayChNum = 4;
                    PlayChannel curCh = mChannels.get(mDispChSel);
                    _StopPlay(curCh);
                    _StartPlay(curCh);
                    if (!isInFullScreen) {
                        curChk.deviceHelper.setStreamWorkMode(3, new IPanelCallback() {
                            @Override
                            public void onComplete(boolean success, Object code) {
                                if (success) {
                                    isVertical = true;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            disableScale = true;
                                        }
                                    });
                                }
                            }
                        });
                        ViewGroup.LayoutParams playWinParams = play_win.getLayoutParams();
                        // Four-up uses twice the 16:9 height. At 1080 px wide this is 1080 * 18 /
                        // 16 = 1215 px.
                        int playWinHeight = width * 18 / 16;
                        playWinParams.height = playWinHeight;
                        play_win.setLayoutParams(playWinParams);
                        LinearLayout.LayoutParams rl_play_inlayoutParams = (LinearLayout.LayoutParams)rl_play_in.getLayoutParams();
                        rl_play_inlayoutParams.height = playWinHeight;
                        rl_play_in.setLayoutParams(rl_play_inlayoutParams);
                    } else {//全屏双目拼接3
                        Log.d("P2pIPCRealplayDfourZero", "onClick:双目拼接3");
                        curChk.deviceHelper.setStreamWorkMode(3, new IPanelCallback() {
                            @Override
                            public void onComplete(boolean success, Object code) {
                                if (success) {
                                    isVertical = true;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            disableScale = true;
                                        }
                                    });
                                }
                            }
                        });
                        // In full screen the window is resized only when the scale type held in
                        // the field is 1. With type 0 the current size is kept.
                        if(ipcVideoPlayConfig.type == 1) {
                            ViewGroup.LayoutParams playWinParams = play_win.getLayoutParams();
                            int playWinHeight = width * 18 / 16;
                            playWinParams.height = playWinHeight;
                            play_win.setLayoutParams(playWinParams);
                            LinearLayout.LayoutParams rl_play_inlayoutParams = (LinearLayout.LayoutParams)rl_play_in.getLayoutParams();
                            rl_play_inlayoutParams.height = playWinHeight;
                            rl_play_in.setLayoutParams(rl_play_inlayoutParams);
                        }
                    }
                }
                // The branch above follows the state before this tap, and this toggle makes the
                // next tap take the other branch. The false-to-true path sets four-up stream mode
                // 3; the true-to-false path returns to stream mode 0.
                isLoadChildStream = !isLoadChildStream;
                break;
            }

            case R.id.main_toolbar_iv_left: {
                if (isInFullScreen) {
                    // In full screen the left toolbar button only returns to portrait, and it
                    // marks the PTZ panel to be shown.
                    setPtzVisible = true;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    final PlayChannel curChk = mChannels.get(mDispChSel);
                    // Stream mode 0 is requested before finishing, but the empty callback means
                    // the activity closes without waiting for the result.
                    curChk.deviceHelper.setStreamWorkMode(0, new IPanelCallback() {
                        @Override
                        public void onComplete(boolean success, Object code) {
                        }
                    });
                    P2pIPCRealplayDfourZeroActivity.this.finish();
                }
                break;
            }

            case R.id.main_toolbar_iv_right: {
                // The right toolbar button only requests landscape. In full screen it does
                // nothing.
                if (isInFullScreen) {
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            }

            case R.id.btn_audio: {
                // Muting cannot be changed while talk is active, and the click returns without
                // touching the player.
                if(isTalkState){
                    ToastUtils.showShort("对讲中,无法关闭!");
                    return;
                }
                // In four-up mode the sound toggle follows the selected tile (isSelectDev).
                // Otherwise it follows the displayed channel.
                if (mPlayChNum == 4){
                    curCh0 = mChannels.get(isSelectDev);
                }
                else {
                    curCh0 = mChannels.get(mDispChSel);
                }

                if (curCh0.player.isMute()){
                    btn_audio.setImageResource(R.drawable.btn_sound_enable_icon);
                    curCh0.player.mute(false);
                }
                else {
                    btn_audio.setImageResource(R.drawable.btn_sound_disable_icon);
                    curCh0.player.mute(true);
                }
                break;
            }
            case R.id.btn_stream_switch: {
                curCh1 = mChannels.get(mDispChSel);
                // mPlayStream 0 switches to 1 and 1 switches back to 0. playerStream stores true
                // for stream 0 and false for stream 1, keyed by playUid.
                if (curCh1.mPlayStream == 0) {//切换到副码流
                    curCh1.mPlayStream = 1;
                    CwUserClientData.playerStream.put(curCh1.playUid,false);
                } else {//切换到主码流
                    curCh1.mPlayStream = 0;
                    CwUserClientData.playerStream.put(curCh1.playUid,true);
                }

                // The stream choice is recorded even when deviceHelper is null. Playback is
                // restarted only when a helper exists.
                if (curCh1.deviceHelper != null) {
                    _StopPlay(curCh1);
                    _StartPlay(curCh1);
                }
                updateCtrlBtnState();
                break;
            }
            case R.id.btn_playback: {
                CwCloudClient.DeviceCloudInfo extraCloudInfo = (CwCloudClient.DeviceCloudInfo) getIntent().getSerializableExtra("ARG_DEVICE_CLOUD_INFO");
                VideoPlayBackActivity.startActivity(P2pIPCRealplayDfourZeroActivity.this, mMainDevice, cloudInfo, 0L, false, false);
                break;
            }


            case R.id.btn_record: {
                Dialog mDialogSnap = DialogUtils.createLoadingDialog(this, getResources().getString(R.string.storage_premisson));
                Window window = mDialogSnap.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.TOP;
                window.setAttributes(lp);
                String[] mPermissions = {""};
                // From API 33 the READ_MEDIA_* permissions replace the storage pair. The list must
                // match the running SDK, or the check never passes.
                if (Build.VERSION.SDK_INT >= 33) {
                    mPermissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO};
                } else {
                    mPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE};
                }

                // When a permission is missing, the click ends here. onPermissionsAllGranted does
                // nothing, so the user must tap again after granting.
                if (!permissionsUtil.hasPermissions(mPermissions)){
                    permissionsUtil.requestPermissions(new PermissionsUtil.PermissionsGrantedListener() {
                        @Override
                        public void onPermissionsAllGranted() {
                        }

                        @Override
                        public void onPermissionsRefused() {
                            mDialogSnap.dismiss();
                            final Dialog mDialog;
                            View view = LayoutInflater.from(P2pIPCRealplayDfourZeroActivity.this).inflate(R.layout.dialog_ban_promission, null);
                            Button btn_ok;
                            btn_ok = (Button) view.findViewById(R.id.btn_confirm);
                            Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
                            TextView tvTitle = (TextView) view.findViewById(R.id.tv_remind);
                            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
                            tvTitle.setText(getString(R.string.tip));
                            tvContent.setText(getString(R.string.apply_permiss_storage));
                            btn_ok.setText(getString(R.string.ok));
                            btn_cancel.setText(getString(R.string.cancel));
                            mDialog = new Dialog(P2pIPCRealplayDfourZeroActivity.this);
                            mDialog.setContentView(view);
                            mDialog.show();
                            btn_ok.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    mDialog.dismiss();
                                    ExtraFunc.intentSetPermission();
                                }
                            });
                            btn_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mDialog.dismiss();
                                }
                            });
                            mDialog.getWindow().setBackgroundDrawableResource(
                                    android.R.color.transparent);
                            // The refusal dialog cannot be dismissed with back or outside touches.
                            // Only its two buttons close it, and OK opens the permission settings.
                            mDialog.setCancelable(false);
                        }
                    }, mDialogSnap, mPermissions);
                    return;
                }

                if (mChannels.get(mDispChSel).mRecHandle) {//点击停止录像
                    mRecIndicators[mDispChSel].Hide();
                    mChannels.get(mDispChSel).player.stopRecordingContent();
                    mChannels.get(mDispChSel).mRecHandle = false;
                    // Recordings shorter than 5000 ms get a "too short" toast instead of the
                    // finished notice. The recording is stopped and the flag cleared either way.
                    if (System.currentTimeMillis() - mChannels.get(mDispChSel).mStartRecTime < (1000 * 5)) {
                        ToastUtils.showShort(R.string.record_duration_too_short);
                    } else {
                        TipDialogs.NotificationMsg.show(P2pIPCRealplayDfourZeroActivity.this, R.drawable.logo_color, getString(R.string.app_name), getString(R.string.tip_record_finished)).setOnNotificationClickListener(new TipDialogs.NotificationMsg.OnNotificationClickListener() {
                            @Override
                            public void OnClick(int index) {

                            }
                        });
                    }
                } else {//开始录像
                    // Video and thumbnail share one millisecond timestamp as file name, so each
                    // .mp4 pairs with the .jpg of the same name.
                    String ch_name = String.valueOf(System.currentTimeMillis());
                    String thumb_file = ExtraFunc.DCIM_VIDEO_THUMB + "/" + ch_name + ".jpg";
                    String video_path = ExtraFunc.DCIM_VIDEO + "/" + ch_name + ".mp4";
                    try {
                        // mRecHandle and the indicator change only when the player reports
                        // LV_PLAYER_SUCCESS. A failure or exception leaves the channel marked as
                        // not recording.
                        if (mChannels.get(mDispChSel).player.startRecordingContent(video_path) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                            mChannels.get(mDispChSel).mRecHandle = true;
                            mChannels.get(mDispChSel).mStartRecTime = System.currentTimeMillis();
                            mRecIndicators[mDispChSel].Show();
                            // The thumbnail frame is grabbed right after recording starts. The
                            // media scan is sent only when that frame is non-null.
                            Bitmap bitmap = mChannels.get(mDispChSel).player.snapShot();
                            if (bitmap != null) {
                                ExtraFunc.SaveVideo(bitmap, null, thumb_file, null);
                                Uri localUri = Uri.fromFile(new File(video_path));
                                Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                                P2PApplication.getInstance().sendBroadcast(localIntent);
                            }
                        } else {
                            Log.w("P2pIPCRealplayDfourZero", "Fail startRecordingContent!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                updateCtrlBtnState();
                break;
            }

            case R.id.btn_msg: {
                // setPtzVisible is set before leaving for another screen, as it is for settings
                // and the portrait return.
                setPtzVisible = true;
                Intent intent_aml_list = new Intent(P2pIPCRealplayDfourZeroActivity.this, AlarmListActivity.class);
                AlarmListActivity.startActivity(this, mMainDevice, cloudInfo);
                break;
            }

            case R.id.btn_settings: {
                setPtzVisible = true;
                DeviceSettingsActivity.startActivity(this, mMainDevice, 0);
                break;
            }

            case R.id.btn_drive_away: {//驱散
                // An offline device gets only a toast. For an online device the command is sent
                // only after the user confirms.
                if (isOnline) {
                    TipDialogs.showQuestionDialog(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.tip), getString(R.string.send_drive_cmd), getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            mCtrl.P2PSystemControl(mMainDevice, 1112, new NetSDK_ScareOff(1, 1, 1).toXmlString());
                            // The "finished" dialog appears right after sending, without any reply
                            // from the device.
                            TipDialogs.showNormalInfoDialog(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.tip), getString(R.string.scare_finished));
                        }
                    }, getString(R.string.cancel));
                } else {
                    Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.offline), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.btn_scale_keep_ratio: {
                // This local shadows the ipcVideoPlayConfig field. Only the stored preference and
                // the player change, and the field keeps its old type.
                PreferencesStore.IpcVideoPlayConfig ipcVideoPlayConfig = new PreferencesStore.IpcVideoPlayConfig();
                ipcVideoPlayConfig.type = 0;
                PreferencesStore.SetIpcVideoPlayMode(P2pIPCRealplayDfourZeroActivity.this, ipcVideoPlayConfig);
                UpdatePlayScaleMode(ipcVideoPlayConfig.type);
                break;
            }

            case R.id.btn_scale_fill: {
                PreferencesStore.IpcVideoPlayConfig ipcVideoPlayConfig = new PreferencesStore.IpcVideoPlayConfig();
                ipcVideoPlayConfig.type = 1;
                PreferencesStore.SetIpcVideoPlayMode(P2pIPCRealplayDfourZeroActivity.this, ipcVideoPlayConfig);
                UpdatePlayScaleMode(ipcVideoPlayConfig.type);
                break;
            }
            case R.id.btn_ori_h_flip:
            case R.id.btn_ori_normal:
            case R.id.btn_ori_rotate:
            case R.id.btn_ori_v_flip: {
                // A device shared by someone else can be flipped only when it supports settings.
                if (mMainDevice.sharedByOther && !mMainDevice.isSettingsSupport) {
                    Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    if (view.getId() == R.id.btn_ori_h_flip) {
                        m_video_config.capture.HFlip = "1";
                        m_video_config.capture.VFlip = "0";
                    } else if (view.getId() == R.id.btn_ori_v_flip) {
                        m_video_config.capture.HFlip = "0";
                        m_video_config.capture.VFlip = "1";
                    } else if (view.getId() == R.id.btn_ori_rotate) {
                        // Setting both flips gives the same picture as a 180-degree rotation.
                        m_video_config.capture.HFlip = "1";
                        m_video_config.capture.VFlip = "1";
                    } else {
                        m_video_config.capture.HFlip = "0";
                        m_video_config.capture.VFlip = "0";
                    }
                    m_video_config.addHead(false);
                    m_video_config.getCaptureXMLString();
                    mCtrl.P2PSetDevConfig(mMainDevice, 524,
                            m_video_config.getCaptureXMLString());
                    // Any flip value other than "0" counts as flipped for the local view.
                    UpdateVideoFlip(!m_video_config.capture.HFlip.equals("0"), !m_video_config.capture.VFlip.equals("0"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case R.id.btn_snap: {//截图
                Dialog mDialogSnap = DialogUtils.createLoadingDialog(this, getResources().getString(R.string.storage_premisson));
                Window window = mDialogSnap.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.TOP;
                window.setAttributes(lp);
                String[] mPermissions = {""};
                if (Build.VERSION.SDK_INT >= 33) {
                    mPermissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO};
                } else {
                    mPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE};
                }

                if (!permissionsUtil.hasPermissions(mPermissions)){
                    permissionsUtil.requestPermissions(new PermissionsUtil.PermissionsGrantedListener() {
                        @Override
                        public void onPermissionsAllGranted() {
                        }

                        @Override
                        public void onPermissionsRefused() {
                            mDialogSnap.dismiss();
                            final Dialog mDialog;
                            View view = LayoutInflater.from(P2pIPCRealplayDfourZeroActivity.this).inflate(R.layout.dialog_ban_promission, null);
                            Button btn_ok;
                            btn_ok = (Button) view.findViewById(R.id.btn_confirm);
                            Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
                            TextView tvTitle = (TextView) view.findViewById(R.id.tv_remind);
                            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
                            tvTitle.setText(getString(R.string.tip));
                            tvContent.setText(getString(R.string.apply_permiss_storage));
                            btn_ok.setText(getString(R.string.ok));
                            btn_cancel.setText(getString(R.string.cancel));
                            mDialog = new Dialog(P2pIPCRealplayDfourZeroActivity.this);
                            mDialog.setContentView(view);
                            mDialog.show();
                            btn_ok.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    mDialog.dismiss();
                                    ExtraFunc.intentSetPermission();
                                }
                            });
                            btn_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mDialog.dismiss();
                                }
                            });
                            mDialog.getWindow().setBackgroundDrawableResource(
                                    android.R.color.transparent);
                            mDialog.setCancelable(false);
                        }
                    }, mDialogSnap, mPermissions);
                    return;
                }

                // One timestamp names both the picture and its thumbnail, so they pair by file
                // name.
                long timestamp = System.currentTimeMillis();
                final String pic_path = ExtraFunc.DCIM_VIDEO + "/" + timestamp + ".jpg";
                String thm_path = ExtraFunc.DCIM_VIDEO_THUMB + "/" + timestamp + ".jpg";
                // Without a render view, nothing is captured and no message is shown.
                if (mChannels.get(mDispChSel).mRenderView != null) {
                    Bitmap bitmap = mChannels.get(mDispChSel).player.snapShot();
                    if (bitmap != null) {
                        ExtraFunc.SaveBitmapToImage_(bitmap, pic_path, thm_path, null);
                        TipDialogs.NotificationMsg.show(P2pIPCRealplayDfourZeroActivity.this, R.drawable.logo_color, getString(R.string.app_name), getString(R.string.tip_snap_success)).setOnNotificationClickListener(new TipDialogs.NotificationMsg.OnNotificationClickListener() {
                            @Override
                            public void OnClick(int index) {
                                Intent intent = new Intent(P2pIPCRealplayDfourZeroActivity.this, ImageViewerActivity.class);
                                // pic_path is final so the notification callback can pass it to
                                // the image viewer when tapped.
                                intent.putExtra("ARG_IMG_PATH", pic_path);
                                ActivityUtils.startActivity(intent);
                            }
                        });
                    } else {
                        Log.w("P2pIPCRealplayDfourZero", "snap fail!");
                    }
                }
                break;
            }
            // The data-plan and cloud-storage tiles both open store pages.
            case R.id.flFlow: {//流量
                IntentG4Mall();
                break;
            }
            case R.id.flCloud: {//云存储
                IntentCloudMall();
                break;
            }
            case R.id.btn_full_screen: {
                // Full screen is blocked while isVertical is true, that is after stream mode 3
                // succeeded.
                if (isVertical) {
                    return;
                }
                // This reads the stored mode rather than the ipcVideoPlayConfig field, so the
                // button toggles whatever was saved last.
                PreferencesStore.IpcVideoPlayConfig nowIpcVideoPlayConfig = PreferencesStore.GetIpcVideoPlayMode(this);
                PreferencesStore.IpcVideoPlayConfig newIpcVideoPlayConfig = new PreferencesStore.IpcVideoPlayConfig();
                WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                final float scale = this.getResources().getDisplayMetrics().density;
                // Screen width in dp, rounded by adding 0.5 before the cast. 1080 px at density
                // 3.0 gives 360 dp. Entering the mode then sets dip2px(720), and leaving it sets
                // dip2px(396).
                int width = (int) ((dm.widthPixels / scale) + 0.5f);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rl_play_in.getLayoutParams();
                if (nowIpcVideoPlayConfig.type == 0) { // 进入全屏
                    linearParams.width = dip2px(width * 2);
                    btn_full_screen.setImageResource(R.drawable.video_fill);
                    newIpcVideoPlayConfig.type = 1;
                } else { // 退出全屏
                    linearParams.width = dip2px(width + 36);
                    btn_full_screen.setImageResource(R.drawable.video_center);
                    newIpcVideoPlayConfig.type = 0;
                }
                linearParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                rl_play_in.setLayoutParams(linearParams);
                // The new type is saved before it is applied, so the mode persists for later
                // sessions.
                PreferencesStore.SetIpcVideoPlayMode(P2pIPCRealplayDfourZeroActivity.this, newIpcVideoPlayConfig);
                UpdatePlayScaleMode(newIpcVideoPlayConfig.type);
                break;
            }
        }
    }


    /**
     * 开启新的界面播放IPC
     */
    void ChangeSplitViews(int ch_index, int split_num) {
        // In single view, ch_index is the only window kept playing; every other window is stopped
        // and hidden.
        int real_index = ch_index;
        mPlayChNum = split_num;
        if (split_num == 1) {
            toolbar_title.setText(mChannels.get(isSelectDev).playTitle);
            for (int win = 0; win < CHN_NUM; win++) {
                if (win != real_index) {
                    _StopPlay(mChannels.get(win));
                    render_layout[win].setVisibility(View.GONE);
                }
            }
            // Windows 0 and 1 sit in play_win_line1 and windows 2 and 3 in play_win_line2.
            // Whichever row does not hold the kept window is hidden.
            if (real_index < 2) {
                play_win_line2.setVisibility(View.GONE);
            } else {
                play_win_line1.setVisibility(View.GONE);
            }
            ChangeSelectWin(isSelectDev);
        } else {
            //总数为4
            flFlow.setVisibility(View.INVISIBLE);
            ll_bubble_seekbar.setVisibility(View.INVISIBLE);
            ll_show_ele_zoom.setVisibility(View.INVISIBLE);
            // In four-way view, all four channels are blanked first. When fewer than four devices
            // remain from mPlayIPCChannelStart, the unfilled windows keep empty uid and title.
            PlayChannel help = null;
            for (int i = 0; i < 4; i++) {
                help = mChannels.get(i);
                help.playTitle = "";
                help.playUid = "";
                help.username = "";
                help.password = "";
                help.play_ch = 0;
            }
            play_win_line1.setVisibility(View.VISIBLE);
            play_win_line2.setVisibility(View.VISIBLE);
            int total_dev = mRealDevList.size();
            int helpIndex = 0;

            DeviceManager.Device deviceInfo;
            if (total_dev - mPlayIPCChannelStart >= 4) {
                for (int i = mPlayIPCChannelStart; i < mPlayIPCChannelStart + 4; i++) {
                    deviceInfo = mRealDevList.get(i);

                    help = mChannels.get(helpIndex++);
                    try {
                        help.playTitle = deviceInfo.titleName;
                        help.playUid = deviceInfo.uid;
                        help.initHelper();
                        help.username = deviceInfo.username;
                        help.password = deviceInfo.password;
                        help.play_ch = mPlayIPCChannelStart + i;
                    } catch (Exception e) {
                        e.printStackTrace();
                        help.playTitle = "";
                        help.playUid = "";
                        help.username = "";
                        help.password = "";
                        help.play_ch = 0;
                    }

                }
            } else {
                for (int i = mPlayIPCChannelStart; i < total_dev; i++) {
                    help = mChannels.get(helpIndex++);
                    try {
                        deviceInfo = mRealDevList.get(i);
                        help.playTitle = deviceInfo.titleName;
                        help.playUid = deviceInfo.uid;
                        help.initHelper();
                        help.username = deviceInfo.username;
                        help.password = deviceInfo.password;
                        help.play_ch = mPlayIPCChannelStart + i;
                    } catch (Exception e) {
                        e.printStackTrace();
                        help.playTitle = "";
                        help.playUid = "";
                        help.username = "";
                        help.password = "";
                        help.play_ch = 0;
                    }

                }
            }
            ChangeSelectWin(0);

            // All four windows are passed to _StartPlay and made visible, including windows left
            // blank because the list ran out.
            for (int win = 0; win < 4; win++) {
                _StartPlay(mChannels.get(win));
                render_layout[win].setVisibility(View.VISIBLE);
                mChannels.get(win).player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
            }
        }
        updateCtrlBtnState();
    }

    /**
     * 切换多个画面
     */
    private void changePage(int page) {
        int total_dev = mRealDevList.size();
        int helpIndex = 0;
        PlayChannel help = null;
        DeviceManager.Device deviceInfo;
        for (int i = 0; i < 4; i++) {
            help = mChannels.get(i);
            help.playTitle = "";
            help.playUid = "";
            help.username = "";
            help.password = "";
            help.play_ch = 0;
        }
        if (total_dev - page >= 4) {
            for (int i = page; i < page + 4; i++) {
                deviceInfo = mRealDevList.get(i);
                help = mChannels.get(helpIndex++);
                try {
                    help.playTitle = deviceInfo.titleName;
                    help.playUid = deviceInfo.uid;
                    help.initHelper();
                    help.username = deviceInfo.username;
                    help.password = deviceInfo.password;
                    help.play_ch = page + i;
                } catch (Exception e) {
                    e.printStackTrace();
                    help.playTitle = "";
                    help.playUid = "";
                    help.username = "";
                    help.password = "";
                    help.play_ch = 0;
                }

            }
        } else {
            for (int i = page; i < total_dev; i++) {
                deviceInfo = mRealDevList.get(i);
                help = mChannels.get(helpIndex++);
                try {
                    help.playTitle = deviceInfo.titleName;
                    help.playUid = deviceInfo.uid;
                    help.initHelper();
                    help.username = deviceInfo.username;
                    help.password = deviceInfo.password;
                    help.play_ch = page + i;
                } catch (Exception e) {
                    e.printStackTrace();
                    help.playTitle = "";
                    help.playUid = "";
                    help.username = "";
                    help.password = "";
                    help.play_ch = 0;
                }

            }
        }

        toolbar_title.setText(mTitle);
        play_win_line1.setVisibility(View.VISIBLE);
        play_win_line2.setVisibility(View.VISIBLE);
        for (int win = 0; win < 4; win++) {
            render_layout[win].setVisibility(View.VISIBLE);
            _StartPlay(mChannels.get(win));
        }
        ChangeSelectWin(0);
        updateCtrlBtnState();
    }

    /**
     * 改变选中的窗口
     */
    void ChangeSelectWin(int dis_ch) {
        // fourOnclik 1 shows the selected channel's title and 2 shows double_title. Any other
        // value leaves the toolbar title unchanged.
        if (fourOnclik == 1) {
            toolbar_title.setText(mChannels.get(dis_ch).playTitle);
        } else if (fourOnclik == 2) {
            toolbar_title.setText(double_title);
        }

        DensityUtils.dp2px(this, 2.0F);
        // Every window's highlight is cleared, with no window marked as selected.
        for (int i = 0; i < CHN_NUM; i++) {
            render_layout[i].setBackgroundColor(Color.rgb(240, 240, 240));
            render_layout[i].setPadding(0, 0, 0, 0);
        }
        // In single view the selection index is kept unchanged.
        if (mPlayChNum == 1)
            return;
        mDispChSel = dis_ch;
        updateCtrlBtnState();
    }

    /**
     * 获取iccid
     */
    private String getIccid(DeviceManager.Device device) {
        String iccid = null;
        try {
            // Only devices with isQuectelSimCardSupport get an ICCID; all others return null.
            if (device.isQuectelSimCardSupport) {

                iccid = device.iccid;
                // ICCIDs starting with 8986 followed by 03 or 11 keep their first 19 characters,
                // and all others keep 20. A string that is too short throws, and the catch then
                // returns null.
                if (RegexUtils.isMatch("^(8986)(03|11).*$", iccid))
                    iccid = iccid.substring(0, 19);
                else
                    iccid = iccid.substring(0, 20);
            } else {
                Log.e("P2pIPCRealplayDfourZero", "dev no sim type support?");
            }
        } catch (Exception e) {
            e.printStackTrace();
            iccid = null;
        }
        return iccid;
    }

    void SwitchPlayNextScreen(boolean bPre) {
        // Single view steps one device at a time and wraps around. With 5 devices, next from index
        // 4 goes to 0, and previous from 0 goes to 4.
        if (mPlayChNum == DEFAULT_SPLIT_NUM) {
            //大图状态
            DeviceManager.Device deviceInfo;
            ToggleViewOutBound.resetView(ll_bubble_seekbar, View.INVISIBLE);
            ll_bubble_seekbar.setVisibility(View.INVISIBLE);
            toolbar_title.setText(mChannels.get(0).playTitle);
            int oldPlay = mPlayIPCChannelStart;
            int total_dev = mRealDevList.size();
            // With a single device there is nothing to switch to. Only the title and seekbar are
            // reset.
            if (total_dev == 1) {
                return;
            }
            int real_ch;
            if (bPre) {
                // real_ch is based on the old start index. If it falls outside 0 to
                // mIPCTotalChannelNum - 1, it is reset to 0.
                real_ch = oldPlay - mPlayChNum;
                if (mPlayIPCChannelStart == 0) {
                    mPlayIPCChannelStart = mRealDevList.size() - 1;
                } else {
                    mPlayIPCChannelStart--;
                }
            } else {
                real_ch = oldPlay + mPlayChNum;
                if (mPlayIPCChannelStart == total_dev - 1) {
                    mPlayIPCChannelStart = 0;
                } else {
                    mPlayIPCChannelStart++;
                }
            }

            deviceInfo = mRealDevList.get(mPlayIPCChannelStart);
            mMainDevice = DeviceManager.getInstance().findDeviceFromUid(deviceInfo.uid);
            /***************************************重新开启播放*******************************/
            int check_max;           //修改总数
            if (real_ch < 0 || real_ch >= mIPCTotalChannelNum)
                real_ch = 0;

            for (PlayChannel play : mChannels) {
                check_max = 0;           //如果按钮播放通道在总数范围内则显示否则，不显示。
                // A window plays only if myIndex + real_ch is a valid channel and is below
                // mPlayIPCChannelStart + mPlayChNum. Otherwise that window is stopped.
                check_max = play.myIndex + real_ch;
                /*ui控制RealPlay通道项显示改变*/
                if (check_max >= 0 && check_max < mIPCTotalChannelNum && check_max < mPlayIPCChannelStart + mPlayChNum) {
                    // The title, uid, name and pwd fields are overwritten here. These are the
                    // values the LanSettingCtrl below is built from.
                    if (mPlayIPCChannelStart > 0) {
                        //说明播放位置大于一，禁止更改播放为一
                        title = deviceInfo.titleName;
                        uid = deviceInfo.uid;
                        name = deviceInfo.username;
                        pwd = deviceInfo.password;
                        play.playTitle = title;
                        play.playUid = uid;
                        play.username = name;
                        play.initHelper();
                        play.password = pwd;
                        play.play_ch = check_max;
                        diff_msg = "2";
                    } else {
                        title = mRealDevList.get(0).titleName;
                        uid = mRealDevList.get(0).uid;
                        name = mRealDevList.get(0).username;
                        pwd = mRealDevList.get(0).password;
                        play.playTitle = deviceInfo.titleName;
                        play.playUid = deviceInfo.uid;
                        play.username = deviceInfo.username;
                        play.initHelper();
                        play.password = deviceInfo.password;
                        play.play_ch = check_max;
                    }
                    _StartPlay(play);
                } else {
                    _StopPlay(play);
                }
            }

            DeviceManager.Device device = mRealDevList.get(mPlayIPCChannelStart);
            DeviceManager.Device device1 = DeviceManager.getInstance().findDeviceFromUid(device.uid);
            // For an offline device, the PTZ area is hidden and the method returns. Capabilities,
            // video config, power and cloud state are then not updated.
            if (!device.isOnline()) {
                mScare = false;
                if (center_ptz_area.getVisibility() == View.VISIBLE) {
                    ToggleViewOutBound.resetView(center_ptz_area, View.GONE);
                }
                return;
            }

            if (!TextUtils.isEmpty(device1.allCaps)) {
                initPtzView(device1.allCaps, device.uid);
                initScareOff(2, device1.allCaps);
                mScare = true;
                // 变焦的显示
                magnification(device1);
                isFourScreen = false;
            }
            mCtrl = new LanSettingCtrl(uid, -1, "", "");
            m_video_config = null;
            mCtrl.P2PGetDevConfig(mMainDevice, 501, null);
            // result is static, so it is shared by all instances of this class. If it is still
            // null right after the request, the flip, power and cloud updates below are skipped.
            if (result == null) {
                return;
            }
            if (result.cmd == 501) {
                synchronized (GlobalData.ltApiLocker) {
                    m_video_config = (NetSDK_Media_Video_Config) new NetSDK_Media_Video_Config().fromXML(result.response);
                }
                // A flip value of "0" means not mirrored, and any other value turns mirroring on
                // for that axis.
                UpdateVideoFlip(!m_video_config.capture.HFlip.equals("0"), !m_video_config.capture.VFlip.equals("0"));
            }

            if (!TextUtils.isEmpty(mMainDevice.allCaps)) {
                if (mMainDevice.allCaps.contains(NetSDK_SysControlString.FUNCTION_POWER_DISPLAY)) {
                    ll_power_display.setVisibility(View.VISIBLE);
                    tv_power_display.setText(mMainDevice.electricity+"");
                    setPowerDisplay(mMainDevice.electricity);
                } else {
                    ll_power_display.setVisibility(View.GONE);
                }
            }

            // 4G devices show the traffic button and never the cloud button. Only non-4G devices
            // query cloud status.
            if(support4G){
                flFlow.setVisibility(View.VISIBLE);
                flCloud.setVisibility(View.INVISIBLE);
                requestTraffic(iccid);
            }else{
                flFlow.setVisibility(View.INVISIBLE);
                flCloud.setVisibility(View.INVISIBLE);
                if(!support4G){
                    // Credentials are sent as password@username.
                    CwCloudClient.getInstance().GetCloudInfo(mMainDevice.uid, mMainDevice.password + "@" + mMainDevice.username, new CwUserClient.SubscriberListener() {
                        @Override
                        public void onSuccess(CwUserClient.CwResponse response) {
                            cloudInfo = (CwCloudClient.DeviceCloudInfo) response;
                            // Shared users never see the cloud icon. cloudStatus 0 offers
                            // activation, 1 shows the active service, and any other value leaves
                            // the icon hidden.
                            if(!mMainDevice.sharedByOther){//此用户不是共享用户
                                if(cloudInfo != null){
                                    if (!TextUtils.isEmpty(mMainDevice.allCaps) && !support4G) {
                                        if (cloudInfo.cloudStatus == 0) {
                                            flCloud.setVisibility(View.VISIBLE);    //显示开通云服务的图标
                                            requestCloud(false,cloudInfo);
                                        } else if (cloudInfo.cloudStatus == 1) {
                                            flCloud.setVisibility(View.VISIBLE);
                                            requestCloud(true,cloudInfo);
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String error) {
                            flCloud.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }

        } else {
            //4分屏状态，切分屏
            if (bPre) {
                // Four-way paging moves in steps of 4, never going below 0. From start 2, previous
                // goes to 0; at 0 it does nothing.
                if (mPlayIPCChannelStart == 0) {
                    return;
                } else if (mPlayIPCChannelStart >= 4) {
                    mPlayIPCChannelStart -= 4;
                } else {
                    mPlayIPCChannelStart = 0;
                }
                changePage(mPlayIPCChannelStart);
            } else {
                int total_dev = mRealDevList.size();
                // Next moves only if more than four devices remain. With 10 devices the start goes
                // 0 → 4 → 8 and then stays at 8, where 2 remain.
                if (total_dev - mPlayIPCChannelStart > 4) {
                    mPlayIPCChannelStart += 4;
                    changePage(mPlayIPCChannelStart);
                } else {
                    return;
                }
            }
        }


    }

    public void magnification(DeviceManager.Device deviceInfo) {
        // Either zoom capability sets both flags to true. The zoom control is then shown through
        // mRun1, one second later.
        if (!deviceInfo.suppotEle_Zoom && !deviceInfo.suppotOnlyDigit_Zoom) {
            isSupportEleZoom = false;
            isSupportDigitZoom = false;
            ToggleViewOutBound.resetView(ll_bubble_seekbar, View.INVISIBLE);
            ll_bubble_seekbar.setVisibility(View.INVISIBLE);
        } else {
            isSupportEleZoom = true;
            isSupportDigitZoom = true;
            mHandle.postDelayed(mRun1, 1 * 1000);
        }
    }


    /*******************************
     切换版面
     ******************************/
    @Override
    public void onConfigurationChanged(Configuration config) {
        // This reads the activity's current orientation rather than the config argument.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape, any pending auto-scroll of the flow view is cancelled.
            if (autoFlowScrollHandler != null) {
                autoFlowScrollHandler.removeCallbacksAndMessages(null);
            }
            switchScreenOrientation(true);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Each switch to portrait creates a fresh handler and schedules the auto-scroll five
            // seconds later.
            if (autoFlowScrollHandler != null) {
                autoFlowScrollHandler.removeCallbacksAndMessages(null);
            }
            autoFlowScrollHandler = new Handler(Looper.getMainLooper());
            autoFlowScrollHandler.postDelayed(autoFlowScrollRunnable, 5 * 1000);
            switchScreenOrientation(false);
        }

        // Intercom is stopped on every configuration change, and its wave animation is hidden if
        // it was showing.
        liveIntercom.stop();
        if (line_wave_animation.getVisibility() == View.VISIBLE) {
            line_wave_animation.setVisibility(View.GONE);
            line_wave_animation.stopRecord();
        }
        super.onConfigurationChanged(config);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // In full screen, Back is consumed and only requests portrait. While a view
                // animation runs, Back does nothing at all.
                if (isInFullScreen) {
                    if(!onViewAnimate) {
                        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    return true;
                }
            }
            break;
            // The volume keys always change media volume and are consumed.
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                SystemInfoUtil.adjustMediaVolumeValue(this, false);
                return true;
            }
            case KeyEvent.KEYCODE_VOLUME_UP: {
                SystemInfoUtil.adjustMediaVolumeValue(this, true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //横竖屏切换
    void switchScreenOrientation(boolean isFullScreen) {
        // Only the portrait layout runs these, and they run before anything is removed.
        if(!isFullScreen){
            initFlowView();
            initCloudView(false);
        }
        // The orientation is recorded before the layout is rebuilt.
        isInFullScreen = isFullScreen;//记录屏幕方向
        // Every child is detached here and re-added below with fresh constraints. A view must have
        // no parent before addView, so any view added below that is still attached would make
        // addView throw.
        rootView.removeAllViews();//清除控件

        // The old AView is dropped here. The msType 2 branch creates and adds a new one on every
        // switch.
        mVideowindow.removeAllViews();
        // Fullscreen starts with its controls shown. Portrait starts with the flag off.
        isFullScreenCtrlShow = isFullScreen;//默认显示控件

        // The listener removes itself, so it runs once per switch, after the new layout has been
        // measured. ChangeSelectWin then sees the real slot positions and sizes. Each call to this
        // method registers a new listener.
        play_win.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //重新得到槽的位置，大小
                play_win.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ChangeSelectWin(mDispChSel);


                Log.i("P2pIPCRealplayDfourZero", "onGlobalLayout finished");

                Log.d("P2pIPCRealplayDfourZero", "onGlobalLayout: ");
                if(firstTimePlay) {
                    // Cleared before starting so that later orientation switches only reselect the
                    // window and never start playback again.
                    firstTimePlay = false;

                    try {
                        // Every channel gets its render view before any channel starts, so all
                        // CHN_NUM entries of mChannels must exist.
                        for(int i = 0; i < CHN_NUM; i++) {
                            PlayChannel _playChannel = mChannels.get(i);
                            _playChannel.player.setTextureView(_playChannel.mRenderView);
                        }

                        // Only exactly 4 playing channels start all of them. Any other count
                        // starts just the selected channel mDispChSel.
                        if(mPlayChNum == 4) {
                            for(int i = 0; i < mPlayChNum; i++) {
                                _StartPlay(mChannels.get(i));
                            }
                        } else {
                            _StartPlay(mChannels.get(mDispChSel));
                        }
                    } catch (Exception e) {
                        // Any failure, such as mChannels holding fewer than CHN_NUM entries, stops
                        // binding or starting the remaining channels. firstTimePlay is already
                        // false, so later layouts never retry.
                        e.printStackTrace();
                    }

                }
            }
        });

        if (isFullScreen) {//横屏

            DisplayMetrics dm2 = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm2);
            int screenWidth =  dm2.widthPixels;
            int screenHeight =  dm2.heightPixels;

            btn_talk_l.setVisibility(View.VISIBLE);
            showTalkPhoneState();

            float density2 = getResources().getDisplayMetrics().density;
            // Pixels to dp, rounded to nearest. For example, 2340 px at density 3.0 gives 2340 / 3
            // + 0.5 = 780.5, which becomes 780.
            int dp_screenWidth = (int) (screenWidth / density2 + 0.5f);

            float density3 = getResources().getDisplayMetrics().density;
            int dp_screenHeight = (int) (screenHeight / density3 + 0.5f);

            SystemInfoUtil.setNavigationBarColor(this,ContextCompat.getColor(this,R.color.black));
            // The portrait branch restores this saved value. If portrait is shown before
            // fullscreen ever ran, the field is still 0 and 0 is restored.
            mUserVisibility = getWindow().getDecorView().getSystemUiVisibility();
            // Hides the status bar and lets content lay out beneath it. The portrait branch clears
            // FLAG_FULLSCREEN and restores the saved flags.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // Each orientation sets every overlay's visibility explicitly, so nothing carries over
            // from the other layout.
            ToggleViewOutBound.resetView(top_bar,View.VISIBLE);
            ToggleViewOutBound.resetView(realplay_ctrl,View.VISIBLE);
            ToggleViewOutBound.resetView(llLayoutFullTalk,View.GONE);
            ToggleViewOutBound.resetView(rl_full_zoom,View.VISIBLE);
            ToggleViewOutBound.resetView(ll_3d_fullscreen,View.GONE);
            ToggleViewOutBound.resetView(ll_show_ele_zoom,View.GONE);
            if(isPtz) {
                ToggleViewOutBound.resetView(ptz_layout_fullscreen,View.VISIBLE);
            }else{
                ToggleViewOutBound.resetView(ptz_layout_fullscreen,View.GONE);
            }

            //窗口布局，充满全屏
            ConstraintLayout.LayoutParams rootViewLP = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT);

            LinearLayout.LayoutParams rlPlayInLP = (LinearLayout.LayoutParams) rl_play_in.getLayoutParams();
            // The play area is given the screen width in dp plus 48 before conversion, and it
            // fills the height.
            rlPlayInLP.width = dip2px(dp_screenWidth+48);
            rlPlayInLP.height = LinearLayout.LayoutParams.MATCH_PARENT;
            rl_play_in.setLayoutParams(rlPlayInLP);
            rootView.addView(play_win, rootViewLP);//放在顶层窗口布局
            //>>>>>>>>>>>>>>>>>>>>

            //topBar布局
            ConstraintLayout.LayoutParams topBarLP = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    230);
            topBarLP.topToTop = R.id.root_view;
            top_bar.setBackgroundResource(R.drawable.ipc_topbar_gradient_to_bottom);
            main_toolbar_iv_left.setImageResource(R.drawable.back_white);
            main_toolbar_iv_right.setImageResource(R.color.colorToolbarBg1);
            toolbar_title.setTextColor(getResources().getColor(R.color.white));
            rootView.addView(top_bar, topBarLP);
            //>>>>>>>>>>>>>>>>>>>>

            //realplayCtrl布局
            ConstraintLayout.LayoutParams realplayCtrlLP = new ConstraintLayout.LayoutParams(
                    DensityUtils.dp2px(this, 320),
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            realplayCtrlLP.bottomToBottom = R.id.root_view;
            realplayCtrlLP.leftToLeft = R.id.root_view;
            realplayCtrlLP.setMargins(dp_screenWidth-66, 0, 0, 0);
            realplay_ctrl.setBackgroundResource(R.drawable.background_black_trans_round);
            rootView.addView(realplay_ctrl, realplayCtrlLP);
            //>>>>>>>>>>>>>>>>>>>>>>>>

            //llLayoutFullTalk布局
            ConstraintLayout.LayoutParams llZoomLP = new ConstraintLayout.LayoutParams(
                    DensityUtils.dp2px(this, 220),
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);

            llZoomLP.bottomToBottom = R.id.root_view;
            llZoomLP.rightToRight = R.id.root_view;
            llZoomLP.bottomMargin = DensityUtils.dp2px(this, 4.0f);
            llZoomLP.rightMargin=DensityUtils.dp2px(this, 26.0f);
            rootView.addView(llLayoutFullTalk, llZoomLP);
            //rl_full_zoom布局
            if(canScale) {
                ConstraintLayout.LayoutParams llFullLP = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT);

                llFullLP.topToTop = R.id.root_view;
                llFullLP.rightToRight = R.id.root_view;
                llFullLP.setMargins(0, 100 + dp_screenHeight, DensityUtils.dp2px(this, 56.0f), 0);
                rootView.addView(rl_full_zoom, llFullLP);
            }
            //>>>>>>>>>>>>>>>>>>>>>>>>

            //>>>>>>>>>>>>>>
            //show_ele_zoom
            ConstraintLayout.LayoutParams showEleZoomLP = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);

            // These constraints name views that are added further down. ConstraintLayout resolves
            // ids when it lays out, so the order of addView does not matter.
            showEleZoomLP.leftToRight = R.id.ptz_layout_fullscreen;
            showEleZoomLP.bottomToBottom = R.id.ll_bubble_seekbar;
            showEleZoomLP.topToBottom = R.id.top_bar;

            showEleZoomLP.setMargins(DensityUtils.dp2px(this, 200),0, DensityUtils.dp2px(this, 120), 0);

            rootView.addView(ll_show_ele_zoom, showEleZoomLP);
            //>>>>>>>>>>>>>
            //>>>>>>>>>>>>>>>
            //ll_bubble_seekbar
            ConstraintLayout.LayoutParams llBubbleSeebarLP = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            llBubbleSeebarLP.bottomToBottom = R.id.root_view;
            llBubbleSeebarLP.leftToLeft = R.id.root_view;
            llBubbleSeebarLP.setMargins(dp_screenWidth,0,0, DensityUtils.dp2px(this, 50));
            rootView.addView(ll_bubble_seekbar, llBubbleSeebarLP);
            //>>>>>>>>>>>>>>>>
            //rl_fullscreen_3d
            ConstraintLayout.LayoutParams lll3DFullZoomLP = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);

            lll3DFullZoomLP.bottomToBottom = R.id.root_view;
            lll3DFullZoomLP.rightToRight = R.id.root_view;
            lll3DFullZoomLP.bottomMargin = DensityUtils.dp2px(this, 4.0f);
            lll3DFullZoomLP.rightMargin = DensityUtils.dp2px(this, 16.0f);
            rootView.addView(ll_3d_fullscreen, lll3DFullZoomLP);
            //>>>>>>>>>>>>>>>>>>>>>>>>
            //ptz_layout_fullscreen布局
            ConstraintLayout.LayoutParams ll3LP = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            ll3LP.leftToLeft = R.id.root_view;
            ll3LP.topToTop = R.id.root_view;
            ll3LP.setMargins(DensityUtils.dp2px(this, 56.0f), 50 + dp_screenHeight, 0, 0);
            rootView.addView(ptz_layout_fullscreen, ll3LP);

            RelativeLayout.LayoutParams lineWaveLp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,DensityUtils.dp2px(this,60));
            lineWaveLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lineWaveLp.setMargins(0,0,0,DensityUtils.dp2px(this,48));
            line_wave_animation.setLayoutParams(lineWaveLp);
            //>>>>>>>>>>>>>>>>>>>>>>>

        }
        else {//竖屏

            btn_talk_l.setVisibility(View.GONE);
            SystemInfoUtil.setNavigationBarColor(this,ContextCompat.getColor(this,R.color.white));
            getWindow().getDecorView().setSystemUiVisibility(mUserVisibility);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            ToggleViewOutBound.resetView(top_bar,View.VISIBLE);
            ToggleViewOutBound.resetView(realplay_ctrl,View.VISIBLE);
            ToggleViewOutBound.resetView(llLayoutFullTalk,View.GONE);
            ToggleViewOutBound.resetView(rl_full_zoom,View.GONE);
            ToggleViewOutBound.resetView(ptz_layout_fullscreen,View.GONE);
            ToggleViewOutBound.resetView(ll_show_ele_zoom,View.GONE);

            //topBar布局
            ConstraintLayout.LayoutParams topBarLP = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            if(msType == 2) {
                top_bar.setBackgroundColor(getResources().getColor(R.color.colorToolbarBg));
                main_toolbar_iv_left.setImageResource(R.drawable.back_black);
                main_toolbar_iv_right.setImageResource(R.drawable.btn_full_screen_black);
                toolbar_title.setTextColor(getResources().getColor(R.color.black));

                ConstraintLayout.LayoutParams topBarLP2 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT);
                topBarLP2.topToTop = rootView.getId();
                rootView.addView(top_bar, topBarLP2);
                //>>>>>>>>>>>>>>>>>>>>

                //窗口布局，顶层和top_bar部局连接
                WindowManager wm2 = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm2 = new DisplayMetrics();
                wm2.getDefaultDisplay().getMetrics(dm2);
                // With h == 2 the window is 16:9 of the display width. Integer math multiplies
                // first: 1080 * 9 / 16 = 607. Any other h uses the full display size.
                if(h == 2) {
                    mScreenWidth = dm2.widthPixels;
                    mScreenHeight = mScreenWidth * 9/16;
                } else {
                    mScreenWidth = dm2.widthPixels;
                    mScreenHeight = dm2.heightPixels;
                }
                // mRect must already exist. It is reused to carry the window bounds into both
                // layout params below.
                mRect.left = 0;
                mRect.top = 0;
                mRect.right = mScreenWidth;
                mRect.bottom = mScreenHeight;
                ConstraintLayout.LayoutParams rootViewLP2 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT);
                rootViewLP2.topToBottom = R.id.top_bar;
                rootViewLP2.leftMargin = mRect.left;
                rootViewLP2.topMargin = mRect.top;
                // These explicit pixel sizes replace the MATCH_PARENT / WRAP_CONTENT given to the
                // constructor.
                rootViewLP2.width = mRect.right;
                rootViewLP2.height = mRect.bottom;
                rootView.addView(mVideowindow, rootViewLP2);//放在顶层窗口布局

                // A new AView is needed because mVideowindow was emptied above. playVideo binds it
                // after it is attached.
                mVideoView = new AView(this.getApplication());
                ConstraintLayout.LayoutParams rootViewLP3 = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT);
                rootViewLP3.leftMargin = 0;
                rootViewLP3.topMargin = 0;
                rootViewLP3.width = mRect.right;
                rootViewLP3.height = mRect.bottom;
                mVideowindow.addView(mVideoView,rootViewLP3);
                //>>>>>>>>>>>>>>>>>>>>

                //绑定显示窗口
                playVideo();

            } else {
                topBarLP.topToTop = R.id.root_view;
                top_bar.setBackgroundColor(getResources().getColor(R.color.colorToolbarBg));
                main_toolbar_iv_left.setImageResource(R.drawable.back_black);
                main_toolbar_iv_right.setImageResource(R.drawable.btn_full_screen_black);
                toolbar_title.setTextColor(getResources().getColor(R.color.black));
                rootView.addView(top_bar, topBarLP);
                //>>>>>>>>>>>>>>>>>>>>

                //窗口布局，顶层和top_bar部局连接
                WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);

                // A height of 0 lets the constraints decide the height. With "h,16:9" below, the
                // height follows the width: 1080 px wide gives about 608 px tall.
                ConstraintLayout.LayoutParams rootViewLP = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        0);
                rootViewLP.topToBottom = R.id.ll_power_display;
                LinearLayout.LayoutParams rlPlayInLP = (LinearLayout.LayoutParams) rl_play_in.getLayoutParams();
                float density = getResources().getDisplayMetrics().density;
                int screenWidth = (int) (dm.widthPixels/density + 0.5f);
                float density1 = getResources().getDisplayMetrics().density;
                int screenHeight = (int) (dm.heightPixels/density1 + 0.5f);
                rlPlayInLP.width = dip2px(screenWidth);

                if(!isVertical) {//16:9
                    rootViewLP.dimensionRatio = "h,16:9";//长宽比
                    rlPlayInLP.height = LinearLayout.LayoutParams.MATCH_PARENT;
                } else {
                    // The vertical layout derives the height from the dp screen height, for
                    // example 780 * 16 / 11 = 1134.
                    rlPlayInLP.height = screenHeight*16/11;
                }
                rl_play_in.setLayoutParams(rlPlayInLP);
                rootView.addView(
                        play_win,
                        rootViewLP);//放在顶层窗口布局
                //>>>>>>>>>>>>>>>>>>>>
            }

            //realplayCtrl布局
            ConstraintLayout.LayoutParams realplayCtrlLP = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            // msType 2 adds mVideowindow (lt_rl_play) instead of play_win, so the control bar is
            // anchored under whichever video view that type uses.
            if(msType == 1) {
                realplayCtrlLP.topToBottom = R.id.id_play_win;
            } else {
                realplayCtrlLP.topToBottom = R.id.lt_rl_play;
            }

            realplay_ctrl.setBackgroundColor(getResources().getColor(R.color.black));
            rootView.addView(realplay_ctrl, realplayCtrlLP);
            //>>>>>>>>>>>>>>>>>>>>>>>>

            //>>>>>>>>>>>>>>
            //show_ele_zoom
            ConstraintLayout.LayoutParams showEleZoomLP = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);

            showEleZoomLP.bottomToTop = R.id.ll_bubble_seekbar;
            ll_show_ele_zoom.setBackgroundColor(getResources().getColor(R.color.seebar_transparent));
            rootView.addView(ll_show_ele_zoom, showEleZoomLP);
            //>>>>>>>>>>>>>
            //>>>>>>>>>>>>>>>
            //ll_bubble_seekbar
            ConstraintLayout.LayoutParams llBubbleSeebarLP = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            llBubbleSeebarLP.bottomToTop = R.id.id_realplay_ctrl;
            ll_bubble_seekbar.setBackgroundColor(getResources().getColor(R.color.seebar_transparent));

            rootView.addView(ll_bubble_seekbar, llBubbleSeebarLP);
            //>>>>>>>>>>>>>>>>

            //广告布局
            ConstraintLayout.LayoutParams adsLP = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            adsLP.topToBottom=R.id.id_realplay_ctrl;
            // These margins are raw pixels.
            adsLP.topMargin = 3;
            adsLP.leftMargin=3;
            adsLP.rightMargin=3;
            adsLP.bottomMargin=3;
            rootView.addView(llAds, adsLP);
            //>>>>>>>>>>>>>>>>>>>>>

            //ll_power_display布局
            ConstraintLayout.LayoutParams llDisplayLP = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            llDisplayLP.topToBottom = R.id.top_bar;
            ll_power_display.setBackgroundColor(getResources().getColor(R.color.black));
            rootView.addView(ll_power_display, llDisplayLP);
            //>>>>>>>>>>>>>>>>>>>>

            ConstraintLayout.LayoutParams navigationBarLP = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            navigationBarLP.bottomToBottom = R.id.root_view;
            rootView.addView(bottom_navigation_bar, navigationBarLP);


            // The center area and the speech panel take the same slot, stretched by height 0
            // between the anchor above and the bottom bar. The anchor is llAds, the sibling that
            // holds ll_flow_remind (4G) and flCloud: a constraint takes only siblings.
            if(support4G){
                ConstraintLayout.LayoutParams llLayoutPlay_config_x_LP = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        0);
                llLayoutPlay_config_x_LP.topToBottom = R.id.llAds;
                llLayoutPlay_config_x_LP.bottomToTop = R.id.bottom_navigation_bar;
                rootView.addView(
                        center_ptz_area,
                        llLayoutPlay_config_x_LP);

                ConstraintLayout.LayoutParams rlSpeechLP = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        0);
                rlSpeechLP.topToBottom = R.id.llAds;
                rlSpeechLP.bottomToTop = R.id.bottom_navigation_bar;
                rootView.addView(
                        rlSpeech,
                        rlSpeechLP);
                // The speech panel is added hidden so it already holds its place when it is shown.
                rlSpeech.setVisibility(View.GONE);
            }else {
                ConstraintLayout.LayoutParams llLayoutPlay_config_x_LP = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        0);
                llLayoutPlay_config_x_LP.topToBottom = R.id.llAds;
                llLayoutPlay_config_x_LP.bottomToTop = R.id.bottom_navigation_bar;
                rootView.addView(
                        center_ptz_area,
                        llLayoutPlay_config_x_LP);

                ConstraintLayout.LayoutParams rlSpeechLP = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        0);
                rlSpeechLP.topToBottom = R.id.llAds;
                rlSpeechLP.bottomToTop = R.id.bottom_navigation_bar;
                rootView.addView(
                        rlSpeech,
                        rlSpeechLP);
                rlSpeech.setVisibility(View.GONE);
            }


        }
        // Button states are refreshed only after every view is back in the hierarchy.
        updateCtrlBtnState();

        rootView.invalidate();
    }

    private void initFlowViewGroup() {
        // The views are inflated with no parent, so layout params from their XML root are not
        // applied. They are kept in fields to be placed in the layout later.
        itemViewFlowDisplay =
                LayoutInflater.from(this).inflate(R.layout.item_flow_display, null);
        tvDueTo = itemViewFlowDisplay.findViewById(R.id.tv_due_to);
        tvFlowRemaining = itemViewFlowDisplay.findViewById(R.id.tv_flow_remaining);
        tvFlowWillExpire = itemViewFlowDisplay.findViewById(R.id.tv_flow_will_expire);
        tvTopUp = itemViewFlowDisplay.findViewById(R.id.tvTopUp);

        itemViewFlowAds = LayoutInflater.from(this).inflate(R.layout.item_flow_ads, null);

    }

    /**
     * Needs mChannels to hold an entry at mDispChSel. Restrictions for shared devices are only
     * ever applied here; apart from talk, nothing in this method re-enables them.
     */
    void updateCtrlBtnState() {
        if (isInFullScreen) {
            int enabled_bk_color = Color.parseColor("#33efefef");
            int enabled_text_color = Color.parseColor("#ffffff");

            btn_snap.setColors(enabled_bk_color, enabled_text_color);
            btn_record.setColors(enabled_bk_color, enabled_text_color);
            btn_audio.setColors(enabled_bk_color, enabled_text_color);
            btn_stream_switch.setColors(enabled_bk_color, enabled_text_color);
            btn_full_screen.setColors(enabled_bk_color, enabled_text_color);
            btn_flip.setColors(enabled_bk_color, enabled_text_color);
            btn_talk_l.setColors(enabled_bk_color, enabled_text_color);
        } else {
            int enabled_bk_color = Color.parseColor("#33efefef");
            int enabled_text_color = Color.parseColor("#ffffff");
            btn_snap.setColors(enabled_bk_color, enabled_text_color);
            btn_record.setColors(enabled_bk_color, enabled_text_color);
            btn_audio.setColors(enabled_bk_color, enabled_text_color);
            btn_stream_switch.setColors(enabled_bk_color, enabled_text_color);
            btn_full_screen.setColors(enabled_bk_color, enabled_text_color);
            btn_flip.setColors(enabled_bk_color, enabled_text_color);
        }

        // The icon shows the layout the button switches to. One channel shows the four-way split
        // icon.
        if (mPlayChNum == 1) {
            btn_flip.setImageResource(R.drawable.split4);
            isFourScreen = false;
        } else {
            btn_flip.setImageResource(R.drawable.split1);
            isFourScreen = true;
        }
        // Snapshot and record need both an active live stream and a storage directory.
        if (mChannels.get(mDispChSel).isLivePlay && GlobalData.storage_dir0 != null) {
            btn_snap.setEnabled(true);
            btn_record.setEnabled(true);

            if (!mChannels.get(mDispChSel).mRecHandle) {
                btn_record.setImageResource(R.drawable.btn_rec_white);
            } else {
                btn_record.setImageResource(R.drawable.btn_rec_ing_white);
            }
        } else {
            btn_record.setImageResource(R.drawable.btn_rec_white);
            btn_snap.setEnabled(false);
            btn_record.setEnabled(false);
        }

        if (!mChannels.get(mDispChSel).player.isMute()) {
            btn_audio.setImageResource(R.drawable.btn_sound_enable_icon);
        } else {
            btn_audio.setImageResource(R.drawable.btn_sound_disable_icon);
        }

        if (mChannels.get(mDispChSel).mPlayStream == 0) {
            // Language code 1 selects the Chinese-labelled stream icons.
            if (ExtraFunc.GetPlang() == 1) {
                btn_stream_switch.setImageResource(R.drawable.btn_hd_icon_cn);
            } else {
                btn_stream_switch.setImageResource(R.drawable.btn_hd_icon_en);
            }
        } else {
            if (ExtraFunc.GetPlang() == 1) {
                btn_stream_switch.setImageResource(R.drawable.btn_low_icon_cn);
            } else {
                btn_stream_switch.setImageResource(R.drawable.btn_low_icon_en);
            }
        }
        if (mChannels.get(mDispChSel).mIsTalkOpen) {
            portrait_ctrl_talk.setSelected(true);
        } else {
            portrait_ctrl_talk.setSelected(false);
        }

        {
            int disabled_bk_color = Color.parseColor("#33efefef");
            int disabled_text_color = Color.parseColor("#c7c7c7");

            // These limits apply only to devices shared by another user; owned devices keep every
            // control.
            if (mMainDevice.sharedByOther && !mMainDevice.isPtzPermissonSupport) {
                ll_ptz_speed.setVisibility(View.GONE);
                center_ptz_area.setVisibility(View.GONE);
            }
            if (mMainDevice.sharedByOther && !mMainDevice.isPlaybackSupport) {
                btn_playback.setEnabled(false);
                btn_playback.setImageResource(R.drawable.btn_playback_disable);
                btn_playback.setColors(disabled_bk_color, disabled_text_color);
            }
            if (mMainDevice.sharedByOther && !mMainDevice.isSettingsSupport) {
                btn_settings.setEnabled(false);
                btn_settings.setImageResource(R.drawable.btn_settings_disable);
                btn_settings.setColors(disabled_bk_color, disabled_text_color);

                btn_drive_away.setEnabled(false);
                btn_drive_away.setImageResource(R.drawable.btn_drive_away_disable);
                btn_drive_away.setColors(disabled_bk_color, disabled_text_color);
            }
            if (mMainDevice.sharedByOther && !mMainDevice.isTalkSupport) {
                portrait_ctrl_talk.setEnabled(false);
                btn_talk_text.setTextColor(Color.BLACK);
                if (mMainDevice.voiceIntercomType == 1) {
                    portrait_ctrl_talk.setBackgroundResource(R.drawable.btn_phone_d);
                } else {
                    portrait_ctrl_talk.setBackgroundResource(R.drawable.btn_voice_d);
                }
            } else {
                portrait_ctrl_talk.setEnabled(true);
                btn_talk_text.setTextColor(Color.BLACK);
            }
        }

    }

    /**
     * Ends recording, playback and the stream wait task for one channel, then resets it. Each
     * block catches its own exceptions so that a failure in one still lets the next cleanup run.
     */
    void _StopPlay(PlayChannel ch) {
        Log.i("P2pIPCRealplayDfourZero", "Stop play of " + ch.myIndex);

        try {
            player_overlay_layout.setVisibility(View.GONE);
            player_overlay_viewpager.setCurrentItem(0, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Recording is stopped before the player so the content is closed while the stream is
            // still live. A clip shorter than 5 s is still stopped and kept; the user only gets a
            // toast.
            if (ch.mRecHandle) {
                mRecIndicators[ch.myIndex].Hide();
                ch.player.stopRecordingContent();
                ch.mRecHandle = false;
                if ((System.currentTimeMillis() - ch.mStartRecTime) < 5 * 1000) {
                    ToastUtils.showShort(R.string.record_duration_too_short);
                }
            }

            if (ch.player != null) ch.player.stop();

            if (ch.mWaitStreamTask != null) {
                // Marked before cancel so that cancelling the wait task does not also send its
                // cancel signal.
                ch.mWaitStreamTask.SetCancelSignalNotSend();
                ch.mWaitStreamTask.cancel(true);
            }
            ch.mWaitStreamTask = null;
            ch.reset();
        } catch (Exception e) {

        }
        try {
            // A cancelled Timer cannot be reused, so the field is cleared and a new one must be
            // created.
            if (mSDCardErrorFlash != null) {
                mSDCardErrorFlash.cancel();
                mSDCardErrorFlash = null;
            }
        } catch (Exception e) {

        }
        Log.i("P2pIPCRealplayDfourZero", "Stop finish of " + ch.myIndex);
    }

    /**
     * An empty playTitle only shows "no stream" and returns, without stopping whatever this
     * channel is already playing.
     */
    void _StartPlay(PlayChannel ch) {
        DeviceManager.Device dev = mRealDevList.get(mPlayIPCChannelStart);
        if(TextUtils.isEmpty(ch.playTitle)){
            toolbar_title.setText(dev.titleName);
            mShowStreamInfo[ch.myIndex].setText(R.string.no_stream);
            gettimeout_layouts[ch.myIndex].setVisibility(View.VISIBLE);
            return;
        }
        toolbar_title.setText(mChannels.get(0).playTitle);
        _StopPlay(ch);

        Log.d("P2pIPCRealplayDfourZero", "Start play of " + ch.myIndex);
        // The per-channel device only sets the offline text. The return below depends on the
        // device at mPlayIPCChannelStart alone.
        if(!mRealDevList.get(ch.myIndex).isOnline()){
            mShowStreamInfo[ch.myIndex].setText(R.string.offline);
            gettimeout_layouts[ch.myIndex].setVisibility(View.VISIBLE);
        }
        if (!dev.isOnline()) {
            mShowStreamInfo[ch.myIndex].setText(R.string.no_stream);
            gettimeout_layouts[ch.myIndex].setVisibility(View.VISIBLE);
            return;
        }
        try {
            gettimeout_layouts[ch.myIndex].setVisibility(View.GONE);
            LVStreamType streamType;
            // Main stream only when the saved preference for this uid is true. A missing entry
            // falls back to the sub stream. mPlayStream 0 is shown as HD in updateCtrlBtnState.
            Boolean mPlayer = CwUserClientData.playerStream.get(ch.playUid);
            if(mPlayer != null && mPlayer){
                streamType = LVStreamType.LV_STREAM_TYPE_MAJOR;
                ch.mPlayStream = 0;
            }else{
                streamType = LVStreamType.LV_STREAM_TYPE_MINOR;
                ch.mPlayStream = 1;
            }
            ch.player.reset();
            ch.player.setLiveDataSource(ch.playUid, streamType, 3000);
            ch.player.start();
            // Live playback always starts muted, so the audio button starts in the disabled state.
            ch.player.mute(true);
            ch.mWaitStreamTask = new WaitStreamTask(ch);
            ch.mWaitStreamTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{16});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when starting failed, so the buttons reflect the state reset by _StopPlay.
        updateCtrlBtnState();
    }

    /**
     * Adding 0.5 before truncation rounds positive values to the nearest pixel. For example, 10 dp
     * at density 2.75 gives 27.5 + 0.5, which becomes 28.
     */
    public int dip2px(float dpValue) {
        final float scale = getApplication().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void showPlayerBg(ImageView imageView, PlayChannel ch) {
        File fileThumb = VideoThumbCache.getThumbFile(ch.playUid);
        // The background is left unchanged when no cached thumbnail exists for this uid.
        if(null != fileThumb && fileThumb.exists()){
            imageView.setBackground(VideoThumbCache.getBitmapByViewSize(imageView,fileThumb));
        }
    }


    private void playVideo(){
        stopVideo();
        mGlnkPlayer = new GlnkPlayer();
        mGlnkAViewRender = new GlnkAViewRender(this, mVideoView);
        mGlnkAViewRender.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mGlnkPlayer.setDataChannelListener(mDataChannelListener);
        // The render view and listeners are attached before start so the first frames and size
        // changes are delivered.
        mGlnkPlayer.setGlnkAViewRender(mGlnkAViewRender);
        Log.d("P2pIPCRealplayDfourZero", "playVideo:播放数据msGid：" + msGid+";msUsername:"+msUsername+";msPasswd:***;通道号："+nChannelNo);
        mGlnkPlayer.setMetaData(msGid, msUsername, msPasswd, nChannelNo,1,2);
        mGlnkPlayer.setTalkVolue(6);
        mGlnkPlayer.setTrackVolue(6);
        // Forwarding is forced only when the device's isForward is positive.
        mGlnkPlayer.setForceFwd(mMainDevice.isForward>0);
        mGlnkPlayer.start();
    }

    public void stopVideo(){
        if (mGlnkPlayer != null) {
            Log.e("P2pIPCRealplayDfourZero", "mGlnkPlayer release begin");
            // Nulled after release so the later null checks in the talk, record and snapshot
            // methods turn them into no-ops.
            mGlnkPlayer.release();
            mGlnkPlayer = null;
        }
    }

    /**
     * Maps a decoded frame into the window whose size is read from mRect.right and mRect.bottom,
     * so mRect is expected to start at 0,0.
     */
    private void initMatrix(Matrix matrix,int videoWidth,int videoHeight){
        matrix.reset();
        Log.d("P2pIPCRealplayDfourZero", "videoWidth = " + videoWidth+",videoHeight = "+videoHeight);
        int winWidth = mRect.right;
        int winHeight = mRect.bottom;
        Log.d("P2pIPCRealplayDfourZero", "initMatrix--->  winWidth = " + winWidth+",winHeight = "+winHeight);
        // A frame that fits on both axes is centred and then stretched about the window centre to
        // fill it exactly, so the aspect ratio can change. For a 640x360 frame in 1280x720, it is
        // shifted by (320,180) and then scaled by 2 on both axes.
        if (videoWidth <= winWidth && videoHeight <= winHeight) {
            matrix.postTranslate((winWidth - videoWidth) / 2.0f, (winHeight - videoHeight) / 2.0f);
            matrix.postScale(winWidth/(videoWidth*1.0f), winHeight/(videoHeight*1.0f),winWidth/2,winHeight/2);
        }else {
            // A larger frame is scaled uniformly by the axis with the bigger overflow in pixels,
            // not in ratio, and then centred on the other axis. For 1920x1080 in 1080x1920, the
            // scale is 0.5625, giving a height of 607.5 and a vertical offset of 656.25.
            if((videoWidth-winWidth)>(videoHeight-winHeight)){
                float scale = winWidth/(videoWidth*1.0f);
                matrix.postScale(scale, scale);
                matrix.postTranslate(0f, (winHeight - videoHeight * scale) / 2);
            }else {
                float scale = winHeight/(videoHeight*1.0f);
                matrix.postScale(scale, scale);
                matrix.postTranslate((winWidth - videoWidth * scale) / 2, 0f);
            }
        }
    }

    public int startTalking() {
        // Returns -1 without sending a request while no video has arrived or a request is already
        // pending.
        if(!mbHasVideo || mGlnkPlayer == null) {
            Toast.makeText(this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return -1;
        }
        //正在对讲请求中
        if(mbIsTalkingReqing){
            Toast.makeText(this, "talking req waiting.....", Toast.LENGTH_SHORT).show();
            return -1;
        }
        Log.d("P2pIPCRealplayDfourZero", "startTalking:打开对讲1");
        // The pending flag blocks duplicate talk requests until stopTalking clears it. The
        // MSG_TALKING_REQ_TIMEOUT message fires after 5 s if nothing else removes it.
        mbIsTalkingReqing = true;
        // timeout message for the pending talk request
        mHandler.sendEmptyMessageDelayed(MSG_TALKING_REQ_TIMEOUT, 5 * 1000);
        mGlnkPlayer.startTalking();
        Log.d("P2pIPCRealplayDfourZero", "startTalking:打开对讲2");
        return 0;
    }

    public void stopTalking() {
        if(mGlnkPlayer == null) {
            return;
        }
        mGlnkPlayer.stopTalking();
        mbIsTalkingReqing = false;
        // Drops the pending timeout so it cannot fire after talking was stopped.
        mHandler.removeMessages(MSG_TALKING_REQ_TIMEOUT);
    }

    public void startTracking() {
        Log.d("P2pIPCRealplayDfourZero", "startTracking:打开监听1");
        if(!mbHasVideo || mGlnkPlayer == null) {
            Toast.makeText(this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.d("P2pIPCRealplayDfourZero", "startTracking:打开监听2");
        Log.d("P2pIPCRealplayDfourZero", "startTracking:打开监听3===>" + mGlnkPlayer.startTracking2(3));
    }

    public void stopTracking() {
        if(mGlnkPlayer == null) {
            return;
        }
        Log.d("P2pIPCRealplayDfourZero", "stopTracking:关闭监听");
        mGlnkPlayer.stopTracking();
    }

    private void Screenshots() {
        if(!mbHasVideo || mGlnkPlayer == null) {
            Toast.makeText(this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap = mGlnkPlayer.getFrame();
        if(null != bitmap) {
            // One timestamp names both the image and its thumbnail so the pair can be matched by
            // file name.
            long timestamp = System.currentTimeMillis();
            String pic_path = ExtraFunc.DCIM_VIDEO + "/" + timestamp + ".jpg";
            String thumb_path = ExtraFunc.DCIM_VIDEO_THUMB + "/" + timestamp + ".jpg";
            ExtraFunc.SaveBitmapToImage_(bitmap, pic_path,thumb_path,null);
            TipDialogs.NotificationMsg.show(this,R.drawable.logo_color,getString(R.string.app_name), getString(R.string.tip_snap_success))
                    .setOnNotificationClickListener(new TipDialogs.NotificationMsg.OnNotificationClickListener() {
                        @Override
                        public void OnClick(int id) {
                            Intent intent = new Intent(P2pIPCRealplayDfourZeroActivity.this, ImageViewerActivity.class);
                            intent.putExtra("ARG_IMG_PATH", pic_path);
                            ActivityUtils.startActivity(intent);
                        }
                    });
        }
    }
    public void startRecordMp4() {
        if(!mbHasVideo || mGlnkPlayer == null) {
            Toast.makeText(this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return;
        }
        // The timestamp is kept in a field because stopRecordMp4 names the thumbnail with it.
        ltTimestr = String.valueOf(System.currentTimeMillis());
        saveLtVideoPath = ExtraFunc.DCIM_VIDEO + "/" + ltTimestr + ".mp4";
        int ret = mGlnkPlayer.startRecord(saveLtVideoPath, 1);
        // startRecord returns 0 on success; any other value is shown to the user as-is.
        if (0==ret) {
            Toast.makeText(this, "开始录像", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "record fail ret= " + ret, Toast.LENGTH_SHORT).show();
        }
    }

    public void stopRecordMp4(){
        if(mGlnkPlayer== null) {
            return;
        }
        mGlnkPlayer.stopRecord();

        String thumbname = ExtraFunc.DCIM_VIDEO_THUMB + "/" + ltTimestr + ".jpg";
        Bitmap bitmap = mGlnkPlayer.getFrame();
        // Without a current frame, no thumbnail is written and the media scanner is not notified
        // of the new file.
        if(null != bitmap) {
            ExtraFunc.SaveVideo(bitmap,null,thumbname,null);
            Uri data = Uri.fromFile(new File(saveLtVideoPath));
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
        }
    }

    private void initFlowView(){
        final List<View> bannerViewList = new ArrayList<>();
        // Package state -1 or 10 adds the ad page after the usage page. Every other value shows
        // only the usage page.
        if (isEnjoyPkg == -1 || isEnjoyPkg == 10) {
            bannerViewList.add(itemViewFlowDisplay);
            bannerViewList.add(itemViewFlowAds);
            tvTopUp.setText("查看详情");
        }else if(isEnjoyPkg == -99){
            bannerViewList.add(itemViewFlowDisplay);
            tvTopUp.setText("续费升级");
        }else {
            bannerViewList.add(itemViewFlowDisplay);
            tvTopUp.setText("续费升级");
        }
        if (flowPageChangeCallback != null) {
            viewPagerFlow.unregisterOnPageChangeCallback(flowPageChangeCallback);
        }
        flowPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateFlowIndicators(position);
            }
        };
        viewPagerFlow.registerOnPageChangeCallback(flowPageChangeCallback);

        BannerAdapter mBannerAdapter = new BannerAdapter(bannerViewList);
        viewPagerFlow.setAdapter(mBannerAdapter);
        setupFlowIndicators(bannerViewList.size());

        // 创建Handler和Runnable
        if (autoFlowScrollHandler != null) {
            autoFlowScrollHandler.removeCallbacksAndMessages(null);
        }
        autoFlowScrollHandler = new Handler(Looper.getMainLooper());
        // Advances one page every 5 s and wraps to the first page after the last. With a single
        // page it keeps re-selecting page 0. It reposts itself without end, so only
        // removeCallbacks on autoFlowScrollHandler stops it.
        autoFlowScrollRunnable = new Runnable() {
            @Override
            public void run() {
                int currentItem = viewPagerFlow.getCurrentItem();
                int nextItem = currentItem + 1;
                if (nextItem >= bannerViewList.size()) {
                    nextItem = 0; // 如果到达最后一个Item，回到第一个Item，实现循环
                }
                viewPagerFlow.setCurrentItem(nextItem, true); // true表示带动画切换
                autoFlowScrollHandler.postDelayed(this, 5000); // 每5秒切换一次
            }
        };

        // 开始自动轮播
        if(null != autoFlowScrollHandler)
            autoFlowScrollHandler.postDelayed(autoFlowScrollRunnable, 5000); // 初始延迟5秒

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
     * Waits for a channel's stream and reports progress as message 4100 with a VideoState: 0 on
     * start, 2 at the halfway point, -1 on timeout and 1 on cancel. Being static, it keeps no
     * reference to the activity, only to its channel.
     */
    private static class WaitStreamTask extends AsyncTask<Integer, String, String> {
        boolean mCancelSignalSend = true;
        PlayChannel mPlayChannel;

        public WaitStreamTask(PlayChannel chn) {
            mPlayChannel = chn;
        }

        /**
         * Call this before cancel() when the caller reports the channel's state itself.
         * onCancelled then posts nothing.
         */
        public void SetCancelSignalNotSend() {
            mCancelSignalSend = false;
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onCancelled() {

            if (mCancelSignalSend) {
                VideoState ev = new VideoState(mPlayChannel.myIndex, 1);
                EventMsg msg = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE, ev);
                EventBus.getDefault().post(msg);
            }
        }

        @Override
        protected void onPreExecute() {
            VideoState ev = new VideoState(mPlayChannel.myIndex, 0);
            EventMsg msg = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE, ev);
            EventBus.getDefault().post(msg);
        }

        @Override
        protected String doInBackground(Integer... seconds) {
            int totalTime = seconds[0];
            // An interrupt during either sleep is swallowed, and the method returns at once.
            try {
                // 先等待一半时间，然后通知状态2，再继续等待
                int i = totalTime / 2;
                while (i-- > 0) {
                    Thread.sleep(1000);
                }

                VideoState ev = new VideoState(mPlayChannel.myIndex, 2);
                EventMsg msg = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE, ev);
                EventBus.getDefault().post(msg);

                // After the first loop i has counted down to -1, so this waits totalTime + 1
                // seconds. For totalTime 10 the task sleeps 5 s, posts state 2, then sleeps 11 s
                // more, 16 s in all.
                int j = totalTime - i;
                while (j-- > 0) {
                    Thread.sleep(1000);
                }
            } catch (Exception e) {

            }

            return null;
        }

        /**
         * AsyncTask runs this only when the wait ended without a cancel. A cancelled task goes to
         * onCancelled instead, so -1 means the full wait ran out.
         */
        @Override
        protected void onPostExecute(String result) {
            Log.d("P2pIPCRealplayDfourZero", "异步操作执行结束，获取流超时" + result);
            VideoState ev = new VideoState(mPlayChannel.myIndex, -1);
            EventMsg msg = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE, ev);
            EventBus.getDefault().post(msg);
        }

    }


    /**
     * Handles player state for one PlayChannel (mChn) and the touch gestures of its render view.
     */
    class MyPlayerStateListener implements ILVPlayerListener, ZoomableTextureView.OnZoomableTextureListener {
        PlayChannel mChn;
        LVLivePlayer mPlayer;

        public MyPlayerStateListener(LVLivePlayer player, PlayChannel chn) {
            mPlayer = player;
            mChn = chn;
        }

        @Override
        public void onError(LVPlayerError lvPlayerError) {
            Log.e("P2pIPCRealplayDfourZero", mChn.myIndex + " play onError = " + lvPlayerError.getMessage());
            // Uses the same state 2 as the halfway point of WaitStreamTask.
            VideoState ev = new VideoState(mChn.myIndex, 2);
            EventMsg msg = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE, ev);
            EventBus.getDefault().post(msg);
        }

        @Override
        public void onSeiInfoUpdate(byte[] bytes, int len, long timestamp) {

        }

        @Override
        public void onStandardSeiInfoUpdate(byte[] bytes, int len, long timestamp){

        }
        @Override
        public void onVideoSizeChanged(int width, int height) {

        }
        @Override
        public void onVideoJitterBufferEmpty() {

        }
        @Override
        public void onPlayerStateChange(LVPlayerState state) {

            Log.d(TAG, "ch" + mChn.myIndex + " play state= " + state);
            switch (state) {
                case STATE_READY:
                    // If mWaitStreamTask is null, cancel throws and the empty catch swallows it,
                    // so the event below is not posted either.
                    try {
                        // The stream is ready, so the pending wait for it is cancelled.
                        mChn.mWaitStreamTask.cancel(true);
                        EventBus.getDefault().post(new EventMsg(EventMsg.LOCAL_DATA_REFRESH, ""));
                    } catch (Exception e) {
                    }
                    break;
            }
        }


        @Override
        public void onRenderedFirstFrame(int index) {
            Log.d(TAG, "onRenderedFirstFrame:========");
            EventBus.getDefault().post(new EventMsg(EventMsg.LOCAL_DATA_REFRESH, ""));
            // The thumbnail is taken from the channel at mDispChSel, the selected window, not from
            // the channel whose first frame was rendered.
            PlayChannel ch = mChannels.get(mDispChSel);

            if (ch != null &&! TextUtils.isEmpty(ch.playUid)) {
                // The directory must exist before snapshotToFile writes into it. If it cannot be
                // created, no thumbnail is taken.
                if ( FileUtils.createOrExistsDir(DCIM_Util.getLiveScreenShotPathDir())){
                    String screenshotPath = VideoThumbCache.getPicPathByIotId(ch.playUid);
                    LogUtils.dTag(VideoThumbCache.TAG,"screenshotPath:"+ screenshotPath);
                    // The previously cached snapshot for this uid is deleted before a new file
                    // path is taken.
                    if (!TextUtils.isEmpty(screenshotPath)&&FileUtils.isFileExists(screenshotPath)){
                        FileUtils.delete(screenshotPath);
                    }

                    screenshotPath = DCIM_Util.getNowLiveScreenShotPicFilePath(ch.playUid);
                    LVPlayerCode code = ch.player.snapShotToFile(screenshotPath);
                    LogUtils.dTag(VideoThumbCache.TAG,"缩略图获取状态："+ code.toString());
                    // Only a successful snapshot is registered in VideoThumbCache.
                    if (code==LVPlayerCode.LV_PLAYER_SUCCESS){
                        VideoThumbCache.saveThumb(ch.playUid,screenshotPath);
                    }
                }
            }
        }


        @Override
        public boolean onDoubleTap(ZoomableTextureView view, MotionEvent e) {
            // In the four-window layout, returning true marks the double tap as handled. Otherwise
            // false leaves it to the view.
            if (mPlayChNum == 4)
                return true;

            return false;
        }

        @Override
        public void onLongPress(ZoomableTextureView view, MotionEvent e) {


        }

        @Override
        public void onScaleChanged(ZoomableTextureView view, float scale) {

        }

        @Override
        public boolean onSingleTapConfirmed(ZoomableTextureView view, MotionEvent event) {

            if (player_overlay_layout.getVisibility() == View.VISIBLE) {
                player_overlay_layout.setVisibility(View.GONE);
            }
            // Set on every single tap, whatever window was hit.
            fourOnclik = 1;

            boolean isSelChanged = false;
            //点击选择窗口
            for (int i = 0; i < CHN_NUM; i++) {
                if (render_views[i] == view) {
                    if (i != mDispChSel) {
                        ChangeSelectWin(i);
                        isSelectDev = i;
                        isSelChanged = true;
                    }
                    break;
                }
            }
            // With more than one window, the device is found at mPlayIPCChannelStart + mDispChSel
            // in mRealDevList. For example, start 4 with window 2 selected reads index 6. A window
            // with no device behind it throws IndexOutOfBoundsException, and the catch below hides
            // the PTZ, zoom and seekbar controls.
            if (mPlayChNum != 1) {

                try {
                    DeviceManager.Device device = mRealDevList.get(mPlayIPCChannelStart + mDispChSel);
                    mMainDevice = DeviceManager.getInstance().findDeviceFromUid(device.uid);
                    // initPower runs even for offline devices. The PTZ, scare and magnification
                    // setup below needs an online device with a non-empty uid and non-empty caps.
                    initPower(mMainDevice.allCaps);
                    if (device.isOnline() && !TextUtils.isEmpty(device.uid)) {
                        if (!TextUtils.isEmpty(mMainDevice.allCaps)) {

                            initPtzView(mMainDevice.allCaps, device.uid);
                            initScareOff(2, mMainDevice.allCaps);
                            // mScare is true only after scare setup for an online device with
                            // caps, and false for an offline one.
                            mScare = true;
                            magnification(mMainDevice);
                            if (mMainDevice.isPtzSupport == false) {
                                ToggleViewOutBound.resetView(center_ptz_area, View.GONE);
                            }
                        } else {
                            ToggleViewOutBound.resetView(center_ptz_area, View.GONE);
                        }
                    } else {
                        mScare = false;
                        if (center_ptz_area.getVisibility() == View.VISIBLE) {
                            ToggleViewOutBound.resetView(center_ptz_area, View.GONE);
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    ToggleViewOutBound.resetView(center_ptz_area, View.GONE);
                    iv_zoom_in.setVisibility(View.GONE);
                    iv_zoom_out.setVisibility(View.GONE);
                    ll_bubble_seekbar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
            updateCtrlBtnState();

            // Controls toggle on tap only in fullscreen, and only while isShowFull is false.
            if (!isShowFull) {
                if (isInFullScreen) {
                    if (isFullScreenCtrlShow) {
                        // The tap that changes the selected window leaves the fullscreen controls
                        // as they are. This returns before the flag flips and before the traffic
                        // and cloud panels refresh.
                        if (isSelChanged) {
                            return false;
                        }
                        ToggleViewOutBound.resetView(rl_full_zoom, View.GONE);
                        ToggleViewOutBound.hideToTop(400, top_bar, null);
                        // The zoom column slides only when scaling is allowed.
                        if (canScale) {
                            ToggleViewOutBound.hideToRight(400, rl_full_zoom, null);
                        }

                        ToggleViewOutBound.hideInVisible(400, ptz_layout_fullscreen, null);
                        // onViewAnimate stays true for the 400 ms the bottom bar takes to move.
                        ToggleViewOutBound.hideToBottom(400, realplay_ctrl, new ToggleViewOutBound.ToggleProgress() {
                            @Override
                            public void onToggleStart() {
                                onViewAnimate = true;
                            }

                            @Override
                            public void onToggleEnd() {
                                onViewAnimate = false;
                            }
                        });
                    } else {
                        ToggleViewOutBound.showFromTop(400, top_bar, null);
                        ToggleViewOutBound.resetView(rl_full_zoom, View.VISIBLE);
                        if (canScale) {
                            ToggleViewOutBound.showFromRight(400, rl_full_zoom, null);
                        }

                        ToggleViewOutBound.showVisible(400, ptz_layout_fullscreen, null);
                        ToggleViewOutBound.showFromBottom(400, realplay_ctrl, new ToggleViewOutBound.ToggleProgress() {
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
                    // The flag flips after each show or hide, so taps alternate between the two
                    // branches.
                    isFullScreenCtrlShow = !isFullScreenCtrlShow;
                }
            }
            // 4G devices show the traffic panel and never ask for cloud info. The others hide both
            // panels until GetCloudInfo answers.
            if (support4G) {
                flFlow.setVisibility(View.VISIBLE);
                flCloud.setVisibility(View.INVISIBLE);
                requestTraffic(iccid);
            } else {
                flFlow.setVisibility(View.INVISIBLE);
                flCloud.setVisibility(View.INVISIBLE);
                if (!support4G) {
                    // The second argument is built as password, "@", then username.
                    CwCloudClient.getInstance().GetCloudInfo(mMainDevice.uid, mMainDevice.password + "@" + mMainDevice.username, new CwUserClient.SubscriberListener() {
                        @Override
                        public void onSuccess(CwUserClient.CwResponse cwResponse) {
                            cloudInfo = (CwCloudClient.DeviceCloudInfo) cwResponse;
                            // Support4G is checked again because this callback arrives later. The
                            // cloud panel shows only for devices not shared by others and with
                            // known caps. A cloudStatus of 0 or 1 shows it; any other value leaves
                            // it invisible.
                            if (!mMainDevice.sharedByOther && cloudInfo != null && !TextUtils.isEmpty(mMainDevice.allCaps) && !support4G) {
                                if (cloudInfo.cloudStatus == 0) {
                                    flCloud.setVisibility(View.VISIBLE);
                                    requestCloud(false, cloudInfo);
                                } else if (cloudInfo.cloudStatus == 1) {
                                    flCloud.setVisibility(View.VISIBLE);
                                    requestCloud(true, cloudInfo);
                                }
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                            // On failure the cloud panel stays hidden.
                            flCloud.setVisibility(View.INVISIBLE);
                        }
                    });
                }

            }

            // A single tap is never reported as consumed.
            return false;
        }

    }



    private void requestCloud(boolean enjoyPackage,CwCloudClient.DeviceCloudInfo deviceCloudInfo) {
        // This must come first. initCloudView inflates fresh pages and reassigns tvCloudType and
        // the other text fields, so text set before it would land on discarded views.
        initCloudView(enjoyPackage);
        if (enjoyPackage) {
            String packageType = deviceCloudInfo.getPackageName();
            String endTime = deviceCloudInfo.getEndTime();
            String packageCode = deviceCloudInfo.getPackageType();
            if (!TextUtils.isEmpty(packageCode)) {
                switch (packageCode) {
                    case "FREE":
                        tvCloudType.setText("体验套餐");
                        break;
                    case "FULLDAY":
                        tvCloudType.setText("全天录像");
                        break;
                    case "EVENT":
                        tvCloudType.setText("事件录像");
                        break;
                }
            }
            // Both dates go through the same yyyy-MM-dd pattern, and parse reads only that leading
            // part. Each date is taken at midnight, so the difference counts calendar days.
            String nowTime = DateUtils.timeStamp3Date(new Date().getTime(), null);
            SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
            // A null or unparseable end time throws here and leaves the badge as inflated.
            try {
                Date endDate = myFmt.parse(endTime);
                Date nowDate = myFmt.parse(nowTime);
                int day = DateContrastUtils.differentDays(nowDate, endDate);
                // With 1 to 3 days left it shows the "about to expire" badge, with 0 or less the
                // "expired" badge, and with more than 3 it hides it. An end date of tomorrow gives
                // day 1.
                if (day <= 3 && day > 0) {
                    tvCloudWillExpire.setVisibility(View.VISIBLE);
                    tvCloudWillExpire.setText("即将到期");
                } else if (day <= 0) {
                    tvCloudWillExpire.setVisibility(View.VISIBLE);
                    tvCloudWillExpire.setText("已到期");
                } else {
                    tvCloudWillExpire.setVisibility(View.INVISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            tvCloudType.setText(packageType);
            tvCloudExpireTime.setText(endTime);
        }
    }


    private void initCloudView(boolean enjoyPackage) {
        itemViewCloudDisplay = LayoutInflater.from(this).inflate(R.layout.item_cloud_display, null);
        tvCloudType = itemViewCloudDisplay.findViewById(R.id.tv_cloud_type);
        tvCloudExpireTime = itemViewCloudDisplay.findViewById(R.id.tv_cloud_expire_time);
        tvCloudWillExpire = itemViewCloudDisplay.findViewById(R.id.tv_cloud_will_expire);
        itemViewCloudOpen = LayoutInflater.from(this).inflate(R.layout.item_cloud_ads_open, null);
        itemViewCloudDateEncode = LayoutInflater.from(this).inflate(R.layout.item_cloud_ads_data_encode, null);
        itemViewCloudPreventLoss = LayoutInflater.from(this).inflate(R.layout.item_cloud_ads_prevent_loss, null);
        itemViewCloudConvenient = LayoutInflater.from(this).inflate(R.layout.item_cloud_ads_convenient, null);
        itemViewCloudExpansion = LayoutInflater.from(this).inflate(R.layout.item_cloud_ads_expansion, null);
        // 构建视图列表
        List<View> bannerViewList = new ArrayList<>();
        if (enjoyPackage) {
            bannerViewList.add(itemViewCloudDisplay);
        } else {
            bannerViewList.add(itemViewCloudOpen);
            bannerViewList.add(itemViewCloudDateEncode);
            bannerViewList.add(itemViewCloudPreventLoss);
            bannerViewList.add(itemViewCloudConvenient);
            bannerViewList.add(itemViewCloudExpansion);
        }

        // 监听页面变化以更新指示器状态
        viewPagerCloud.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Assumes the dot count equals the page count, so position always indexes a dot.
                updateCloudIndicators(position);
            }
        });


        // 初始化ViewPager2的适配器
        BannerAdapter bannerAdapter = new BannerAdapter(bannerViewList);
        viewPagerCloud.setAdapter(bannerAdapter);

        // 设置指示器
        setupCloudIndicators(bannerViewList.size());

        // 处理自动轮播
        if (autoCloudScrollHandler != null) {
            // Drops the pending run from an earlier call, so only one auto-scroll loop ticks at a
            // time.
            autoCloudScrollHandler.removeCallbacksAndMessages(null); // 清理以前的Handler
        }
        autoCloudScrollHandler = new Handler(Looper.getMainLooper());
        // Advances one page every 5000 ms and wraps to the first. With 5 ad pages it cycles 0, 1,
        // 2, 3, 4, 0, and with the single display page it stays on 0.
        autoCloudScrollRunnable = new Runnable() {
            @Override
            public void run() {
                int currentItem = viewPagerCloud.getCurrentItem();
                int newItem = currentItem + 1;
                if (newItem >= bannerViewList.size()) {
                    newItem = 0; // 如果到达列表尾部，则回到第一个项
                }
                viewPagerCloud.setCurrentItem(newItem, true); // true表示使用平滑滚动
                autoCloudScrollHandler.postDelayed(this, 5000); // 5秒后再次执行本Runnable
            }
        };
        // 开始自动轮播
        if (autoCloudScrollHandler != null) {
            autoCloudScrollHandler.postDelayed(autoCloudScrollRunnable, 5000);
        }

        itemViewCloudDisplay.setOnClickListener(v -> {
            IntentCloudMall();

        });
        itemViewCloudOpen.setOnClickListener(v -> {
            IntentCloudMall();

        });
        itemViewCloudDateEncode.setOnClickListener(v -> {
            IntentCloudMall();

        });
        itemViewCloudExpansion.setOnClickListener(v -> {
            IntentCloudMall();

        });
        itemViewCloudPreventLoss.setOnClickListener(v -> {
            IntentCloudMall();

        });
        itemViewCloudConvenient.setOnClickListener(v -> {
            IntentCloudMall();

        });
    }

    private void IntentCloudMall() {
        PreferencesStore.LoginConfig loginbackInfo = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance());
        String openId = loginbackInfo.getOpenId;
        accessToken = loginbackInfo.getAccessToken;
        // The password comes before the username, joined by "@".
        String deviceId = mMainDevice.password + "@" + mMainDevice.username;
        String deviceName = mMainDevice.titleName;
        String iotId = "";
        // Only devices of type 1 send their uid as iotId. All others send an empty value.
        if (mMainDevice.devType == 1) {
            iotId = mMainDevice.uid;
        }
        String url = FlavorConstants.OWNER_H5MALL_DOMAIN + "/h5mall/cloudStorage/product?openId=" + openId + "&iotId=" + iotId + "&Authorization=YOUR_CLIENT_ID" + "&AnjToken=" + accessToken + "&deviceId=" + deviceId + "&deviceName=" + deviceName + "&clientId=YOUR_CLIENT_ID";
        Intent intent = new Intent(this, CloudStorageActivity.class);
        intent.putExtra("ARG_URL", url);
        intent.putExtra("ARG_TITLE", "");
        ActivityUtils.startActivity(intent);

    }

    private void setupCloudIndicators(int count) {
        indicatorLayoutCloud.removeAllViews(); // 清除之前的指示器
        for (int i = 0; i < count; i++) {
            View dot = new View(this);
            dot.setBackgroundResource(i == 0 ? R.drawable.slider_select : R.drawable.slider_not_select);
            // Sizes and margins are raw pixels, not dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
            params.setMargins(8, 0, 8, 0);
            indicatorLayoutCloud.addView(dot, params);
        }
    }

    private void updateCloudIndicators(int position) {
        for (int i = 0; i < indicatorLayoutCloud.getChildCount(); i++) {
            indicatorLayoutCloud.getChildAt(i).setBackgroundResource(i == position ? R.drawable.slider_select : R.drawable.slider_not_select);
        }
    }

    private void displayFlow(CwUserClient.OwnerTrafficInfoResponse.OwnerTrafficInfoData data) {
        String totalFlowResidue = data.getSurplusFlow();
        data.getUnusedPackage();
        // Throws on a null or non-numeric total, so the response must always carry one.
        float totalFlow = Float.parseFloat(data.getTotalFlow());
        String enjoyPkgTime = data.getExpiryDate();
        String surplusF = TextUtils.isEmpty(totalFlowResidue) ? "0" : totalFlowResidue;
        // Keeps only the integer part: "123.75" becomes 123, and an empty value becomes 0.
        int surplusFInt = Integer.valueOf(surplusF.split("\\.")[0]);
        data.getAlmostExpired();
        int almostExpired = data.getExpiryDateVisible();
        int useF = data.getSurplusVisible();
        // 1 shows the remaining amount in the default color and 2 in the highlight color. Other
        // values leave the text untouched.
        if (useF == 1) {
            tvFlowRemaining.setText(surplusFInt + "M");
            tvFlowWillExpire.setVisibility(View.INVISIBLE);
        } else if (useF == 2) {
            tvFlowRemaining.setText(surplusFInt + "M");
            tvFlowRemaining.setTextColor(this.getResources().getColor(R.color.ads_color));
            tvFlowWillExpire.setVisibility(View.INVISIBLE);
            tvFlowWillExpire.setTextColor(this.getResources().getColor(R.color.ads_color));
        }
        // 1 shows the plain expiry date, 2 a highlighted date with the "will expire" badge, and 99
        // a highlighted date with the "expired" badge.
        if (almostExpired == 1) {
            tvDueTo.setText(enjoyPkgTime);
            tvFlowWillExpire.setVisibility(View.INVISIBLE);
        } else if (almostExpired == 2) {
            tvDueTo.setText(enjoyPkgTime);
            tvDueTo.setTextColor(this.getResources().getColor(R.color.ads_color));
            tvFlowWillExpire.setVisibility(View.VISIBLE);
            tvFlowWillExpire.setText(getResources().getString(R.string.combo_will_expire));
            tvFlowWillExpire.setTextColor(this.getResources().getColor(R.color.ads_color));
        } else if (almostExpired == 99) {
            tvDueTo.setText(enjoyPkgTime);
            tvDueTo.setTextColor(this.getResources().getColor(R.color.ads_color));
            tvFlowWillExpire.setVisibility(View.VISIBLE);
            tvFlowWillExpire.setText(getResources().getString(R.string.ipc_flow_expired));
            tvFlowWillExpire.setTextColor(this.getResources().getColor(R.color.ads_color));
        }


        // This runs after the branches above, so an empty expiry date overrides whatever they set.
        if (TextUtils.isEmpty(enjoyPkgTime)) {
            tvFlowWillExpire.setVisibility(View.VISIBLE);
            tvFlowWillExpire.setText("已到期");
            tvFlowWillExpire.setTextColor(this.getResources().getColor(R.color.ads_color));
            tvDueTo.setText("已过期");
            tvDueTo.setTextColor(this.getResources().getColor(R.color.ads_color));
            tvFlowRemaining.setText("0M");
        }
        // 总流量为负表示畅享套餐，按在线监控时长定时弹出护眼提示
        if (totalFlow < 0) {
            // This runs last, so it overrides the remaining-amount text and the badge. The
            // negative value itself is kept as the package marker on the device.
            isEnjoyPkg = (int) totalFlow;
            mMainDevice.enjoyPackage = isEnjoyPkg;
            tvFlowWillExpire.setVisibility(View.GONE);
            tvFlowRemaining.setText("手机畅享");
            final int onlineDuration = data.getOnlineMonitoringTime();
            // Clears any earlier reminder so only one is pending. A new one is scheduled only when
            // netWorkType is 2.
            g4FlowDelayHandler.removeCallbacksAndMessages(null);
            if (mMainDevice.netWorkType == 2) {
                // The long factor keeps the millisecond product from overflowing int: 1800 seconds
                // gives a 1,800,000 ms delay.
                g4FlowDelayHandler.postDelayed(() -> showEyeProtectDialog(onlineDuration), onlineDuration * 1000L);
            }
        }
    }

    /**
     * Replaces any dialog still on screen. Nothing is shown once the activity is finishing or
     * destroyed.
     */
    private void showEyeProtectDialog(int onlineDuration) {
        if (eyeProtectDialog != null && eyeProtectDialog.isShowing()) {
            eyeProtectDialog.cancel();
            eyeProtectDialog.dismiss();
        }
        if (isFinishing() || isDestroyed()) return;
        eyeProtectDialog = new EyeProtectDialog(this, new EyeProtectDialog.OnActionListener() {
            @Override
            public void onStopPlay() {
                // With no player on the selected channel, the dialog closes and the activity stays
                // open.
                if (mChannels.get(mDispChSel).player == null) return;
                mChannels.get(mDispChSel).player.stop();
                finish();
            }

            @Override
            public void onContinuePlay(boolean firstClick) {
                g4FlowDelayHandler.removeCallbacksAndMessages(null);
                // Re-arms the same interval, so the reminder repeats every onlineDuration seconds
                // while the user keeps watching.
                g4FlowDelayHandler.postDelayed(() -> showEyeProtectDialog(onlineDuration), onlineDuration * 1000L);
            }
        });
        eyeProtectDialog.show();
    }

    private void setupFlowIndicators(int count) {
        indicatorLayoutFlow.removeAllViews(); // 清除之前的指示器
        for (int i = 0; i < count; i++) {
            View dot = new View(this);
            dot.setBackgroundResource(i == 0 ? R.drawable.slider_select : R.drawable.slider_not_select);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
            params.setMargins(8, 0, 8, 0);
            indicatorLayoutFlow.addView(dot, params);
        }
    }

    private void updateFlowIndicators(int position) {
        for (int i = 0; i < indicatorLayoutFlow.getChildCount(); i++) {
            indicatorLayoutFlow.getChildAt(i).setBackgroundResource(i == position ? R.drawable.slider_select : R.drawable.slider_not_select);
        }
    }

    private void IntentG4Mall() {
        // isThirdCard is unboxed here and isThirdPlatfromType is compared below, so both must be
        // set before this runs.
        if (isThirdCard) {
            String appidFour = "";
            // The app id stays empty when neither custom-type flag is 0.
            if(P2PDefines.APP_CUSTOM_TYPE_AC18PRO==0){
                appidFour="YOUR_WECHAT_APP_ID_1";
            }else if(P2PDefines.APP_CUSTOM_TYPE_FN==0){
                appidFour="YOUR_WECHAT_APP_ID_2";
            }
            // The h5mall type carries only a redirect path. Every other type sends the user name
            // and the path.
            if (isThirdPlatfromType.equals("h5mall")) {
                CwUserClient.ThirdPartyCardH5MallBean.DataDTO.ThirdDataDTO thirdDataDTO = new CwUserClient.ThirdPartyCardH5MallBean.DataDTO.ThirdDataDTO();
                thirdDataDTO.setRedirectPath(xcxPath);
                thirdDataDTO.setType(isThirdPlatfromType);
                ThirdPartyCardActivity.startActivity(this, thirdDataDTO, appidFour, isThirdPlatfromType);
            } else {
                CwUserClient.ThirdPartyCardBean.DataDTO.ThirdDataDTO thirdDataDTO = new CwUserClient.ThirdPartyCardBean.DataDTO.ThirdDataDTO();
                thirdDataDTO.setUserName(xcxUserName);
                thirdDataDTO.setPath(xcxPath);
                thirdDataDTO.setType(isThirdPlatfromType);
                ThirdPartyCardActivity.startActivity(this, thirdDataDTO, appidFour, isThirdPlatfromType);
            }
        } else {
            // Assumes mAllDevicelist is indexed like the displayed channels.
            DeviceManager.Device mainDevice = mAllDevicelist.get(mDispChSel);
            if (TextUtils.isEmpty(iccid)) {
                ToastUtils.showShort(getString(R.string.iccid_empty));
                return;
            }
            // For an online device, a built-in ICCID replaces the stored one and stays in the
            // field for later calls.
            if (mainDevice.isOnline() && !TextUtils.isEmpty(builtInIccid)) {
                iccid = builtInIccid;
            }
            PreferencesStore.LoginConfig loginbackInfo = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance());
            String accessToken = loginbackInfo.getAccessToken;
            String openId = loginbackInfo.getOpenId;

            String shortIccid;
            // An ICCID starting with 8986 followed by 03 or 11 is cut to 19 characters, and any
            // other to 20. A shorter value throws StringIndexOutOfBoundsException.
            if (RegexUtils.isMatch("^(8986)(03|11).*$", iccid)) {
                shortIccid = iccid.substring(0, 19);
            } else {
                shortIccid = iccid.substring(0, 20);
            }
            // Built from the pwd and name fields, not from the device picked above.
            String deviceId = pwd + "@" + name;
            String url = FlavorConstants.OWNER_H5MALL_DOMAIN + "/h5mall/traffic4g/info?openId=" + openId + "&iccid=" + shortIccid + "&Authorization=YOUR_CLIENT_ID" + "&AnjToken=" + accessToken + "&deviceId=" + deviceId + "&clientId=YOUR_CLIENT_ID";

            Intent intent = new Intent(this, FlowManageMentActivity.class);
            intent.putExtra("ARG_URL", url);
            intent.putExtra("ARG_TITLE", "");
            intent.putExtra("ARG_REFRESH", "-1");
            ActivityUtils.startActivity(intent);
        }
    }


    private void reSetVideoFlip(String currentChannel) {
    }

    /**
     * Per-window playback state: render view, player, device helper, credentials, talk, record and
     * zoom or pan values.
     */
    public class PlayChannel {


        public ZoomableTextureView mRenderView;
        public int myIndex;
        public LVLivePlayer player = null;
        public CwPanelDeviceHelper deviceHelper = null;
        public boolean mRecHandle = false;
        public long mStartRecTime = 0;

        public LVLiveIntercom mLiveIntercomV2;

        public boolean mIsTalkOpen = false;
        public boolean mIsText2SpeechOpen = false;
        public int mPlayStream = 1;

        public boolean isLivePlay = false;      //实时监控
        public boolean isAudioPlay = true;
        public int mNoStreamTimes = 0;
        public int mSpeedShowTimes = 0;

        public String playTitle = "";
        public String playUid = "";
        public String username = "";
        public String password = "";
        public int play_ch = 0;
        WaitStreamTask mWaitStreamTask = null;

        public float scaleFactor = 1.0f;
        public int moveSpacingX = 0;
        public int moveSpacingY = 0;
        int preMoveSpacingX = 0;
        int preMoveSpacingY = 0;
        float beginScaleFactor = 1;
        float beginScaleSpacing = 0;
        float beginMovePosX = 0;
        float beginMovePosY = 0;
        boolean isScaleIng = false;
        public long FirstClickTime = 0;

        LinearLayout mBufferingTipLayout;
        ImageView mIvBackgroud;
        /**
         * Calls reset so a new channel starts with no zoom or pan and with audio on.
         */
        PlayChannel(ZoomableTextureView mRenderView, int index, LinearLayout mBufferingTipLayout, ImageView mIvBackgroud) {
            this.mRenderView = mRenderView;
            myIndex = index;
            this.mBufferingTipLayout = mBufferingTipLayout;
            this.mIvBackgroud = mIvBackgroud;
            reset();
        }

        /**
         * Clears talk, text-to-speech, speed count and zoom or pan state, and turns audio back on.
         * Player, uid, credentials, record state, mPlayStream and mNoStreamTimes are kept.
         */
        public void reset() {
            this.mIsTalkOpen = false;
            this.mIsText2SpeechOpen = false;
            this.mSpeedShowTimes = 0;

            this.scaleFactor = 1.0f;
            this.moveSpacingX = 0;
            this.moveSpacingY = 0;
            preMoveSpacingX = 0;
            preMoveSpacingY = 0;
            beginScaleFactor = 1;
            beginScaleSpacing = 0;
            beginMovePosX = 0;
            beginMovePosY = 0;
            isScaleIng = false;
            FirstClickTime = 0;

            this.isAudioPlay = true;
        }
        /**
         * For an empty playUid no helper is created, and deviceHelper keeps its earlier value.
         */
        public void initHelper() {
            if (!TextUtils.isEmpty(playUid))
                deviceHelper = new CwPanelDeviceHelper(P2pIPCRealplayDfourZeroActivity.this, playUid);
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
     * Listener built around a single player. When ready it posts a different event from
     * MyPlayerStateListener and does not cancel any wait task. The thumbnail is still taken from
     * the selected window's channel.
     */
    class MyPlayerChildStateListener implements ILVPlayerListener {
        LVLivePlayer mPlayer;
        PlayChannel mChn;

        public MyPlayerChildStateListener(LVLivePlayer p) {
            mPlayer = p;
        }

        @Override
        public void onSeiInfoUpdate(byte[] bytes, int len, long timestamp) {

        }

        @Override
        public void onStandardSeiInfoUpdate(byte[] bytes, int len, long timestamp){

        }
        @Override
        public void onVideoSizeChanged(int width, int height) {

        }
        @Override
        public void onVideoJitterBufferEmpty() {

        }

        @Override
        public void onPlayerStateChange(LVPlayerState state) {
            Log.d(TAG, "play state= " + state);
            switch (state) {
                case STATE_READY:
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SIMPLAY_PLAY_STREAM_COM, ""));
                    break;
            }
        }


        @Override
        public void onRenderedFirstFrame(int index) {
            Log.d(TAG, "onRenderedFirstFrame:========");
            EventBus.getDefault().post(new EventMsg(EventMsg.LOCAL_DATA_REFRESH, ""));
            PlayChannel ch = mChannels.get(mDispChSel);

            if (ch != null &&! TextUtils.isEmpty(ch.playUid)) {
                if ( FileUtils.createOrExistsDir(DCIM_Util.getLiveScreenShotPathDir())){
                    String screenshotPath = VideoThumbCache.getPicPathByIotId(ch.playUid);
                    LogUtils.dTag(VideoThumbCache.TAG,"screenshotPath:"+ screenshotPath);
                    if (!TextUtils.isEmpty(screenshotPath)&&FileUtils.isFileExists(screenshotPath)){
                        FileUtils.delete(screenshotPath);
                    }

                    screenshotPath = DCIM_Util.getNowLiveScreenShotPicFilePath(ch.playUid);
                    LVPlayerCode code = ch.player.snapShotToFile(screenshotPath);
                    LogUtils.dTag(VideoThumbCache.TAG,"缩略图获取状态："+ code.toString());
                    if (code==LVPlayerCode.LV_PLAYER_SUCCESS){
                        VideoThumbCache.saveThumb(ch.playUid,screenshotPath);
                    }
                }
            }
        }

        @Override
        public void onError(LVPlayerError lvPlayerError) {
        }

    }
}
