/*
 * Plays live camera video in up to four windows, each owned by a PlayChannel that pairs a
 * LivePlayer and its render view with a wait-for-stream task and its recording, talk and audio
 * flags. onCreate binds the views, reads the device list from the intent, builds the four channels
 * and the PTZ controls, then switchScreenOrientation rebuilds the root layout for portrait or
 * fullscreen and starts the first stream once layout has run. _StartPlay and _StopPlay open and
 * close streams, while player callbacks and WaitStreamTask report progress as
 * VIDEO_PLAY_STATE_CHANGE EventBus messages that Event handles on the main thread. Replies to
 * LanSettingCtrl requests come back the same way as LAN_SETTING_EXCHANGE_RESULT, and the
 * subscription only lives between onStart and onStop, which stops every channel. For devices with
 * mobile network capability, a signed HTTP request fetches the SIM data balance and expiry date
 * for the reminder strip.
 */
package com.quarotec.androidp2pclientwithlt;

import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.quarotec.androidp2pclientwithlt.customView.MarqueeTextView;
import com.quarotec.androidp2pclientwithlt.adapters.HomeDeviceListAdapter2;
import com.quarotec.androidp2pclientwithlt.components.PTZNewCtrlView;
import com.quarotec.androidp2pclientwithlt.customView.customSeekbar.BubbleSeekBar;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.ext.LineWaveVoiceView;
import com.quarotec.androidp2pclientwithlt.ext.RecordIndicator;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import com.google.android.material.tabs.TabLayout;

import ipc.android.sdk.com.NetSDK_Ele_Zoom;
import ipc.android.sdk.com.NetSDK_Media_Video_Config;
import ipc.android.sdk.com.NetSDK_SysControlString;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import android.Manifest;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;
import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomException;
import com.aliyun.iotx.linkvisual.media.audio.listener.LiveIntercomV2Listener;
import com.quarotec.androidp2pclientwithlt.CW.MyAliIntercom;
import com.quarotec.androidp2pclientwithlt.utils.DensityUtils;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import ipc.android.sdk.com.NetSDK_positioning_3d;
import org.greenrobot.eventbus.EventBus;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import butterknife.ButterKnife;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.ext.MyViewPagerAdapter;
import com.quarotec.androidp2pclientwithlt.ext.RegionNumberEditText;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import android.content.res.Configuration;
import com.aliyun.iotx.linkvisual.media.video.beans.PlayerStoppedDrawingMode;
import com.aliyun.iotx.linkvisual.media.video.player.LivePlayer;
import com.quarotec.androidp2pclientwithlt.http.OkHttpUtil;
import com.quarotec.androidp2pclientwithlt.http.response.BaseResponse;
import com.quarotec.androidp2pclientwithlt.utils.DateContrastUtils;
import com.quarotec.androidp2pclientwithlt.utils.DateUtils;
import com.quarotec.androidp2pclientwithlt.utils.XWifiManager;
import com.google.gson.Gson;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.apache.commons.codec.digest.DigestUtils;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.CurrentCtrl;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.content.pm.ActivityInfo;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsActivity;
import com.quarotec.androidp2pclientwithlt.utils.PermissionUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import ipc.android.sdk.com.NetSDK_ScareOff;
import java.io.File;
import android.view.KeyEvent;
import com.quarotec.androidp2pclientwithlt.utils.SystemInfoUtil;
import com.blankj.utilcode.util.RegexUtils;
import android.content.Context;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import androidx.core.content.ContextCompat;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import com.aliyun.iotx.linkvisual.media.video.PlayerException;
import com.aliyun.iotx.linkvisual.media.video.listener.OnErrorListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPlayerStateChangedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPreparedListener;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import java.lang.reflect.Field;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwPanelDeviceHelper;
import com.quarotec.androidp2pclientwithlt.web_view.HelpPageWebViewActivity;
import com.quarotec.androidp2pclientwithlt.live_player.alarm_msg.AlarmListActivity;

/**
 * Real-time play screen: view bindings, intent argument keys and play state.
 */
public class P2pIPCRealplayActivity extends BaseActivity implements View.OnClickListener, Serializable {
    public static final String TAG = "P2pIPCRealplayActivity";

    /**
     * Intent extra keys for this screen and the screens it starts. onCreate reads ARG_DEVICE_LIST,
     * ARG_POSITION, ARG_SUP4G and ARG_DEVICE_MSG by their literal strings, and the click handlers
     * pass ARG_PLAY_TITLE, ARG_SERIAL_ID and similar keys on to the playback, settings and alarm
     * screens.
     */
    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";

    public static final String ARG_IS_NVR = "ARG_IS_NVR";

    public static final String ARG_SUP4G = "ARG_SUP4G";

    public static final String ARG_PLAY_USERNAME = "ARG_PLAY_USERNAME";

    public static final String ARG_PLAY_PASSWORD = "ARG_PLAY_PASSWORD";

    public static final String ARG_PLAY_TITLE = "ARG_PLAY_TITLE";

    public static final String ARG_PLAY_CHANNEL = "ARG_PLAY_CHANNEL";
    //保存该设备的总通道数
    public static final String ARG_TOTAL_CHANNEL = "ARG_TOTAL_CHANNEL";
    // 保存设备的信息
    public static final String ARG_DEVICE_MSG = "ARG_DEVICE_MSG";
    // 如果是NVR, 则保存NVR对应下的所有设备列表
    public static final String ARG_DEVICE_LIST = "ARG_DEVICE_LIST";

    // 暂存界面选中的设备位置
    public static final String ARG_POSITION = "ARG_POSITION";

    /**
     * Working copy of the title, uid and credentials of the device last moved to. onCreate seeds
     * name and pwd from the chosen list entry, SwitchPlayNextScreen overwrites all four for each
     * new device and builds its closing LanSettingCtrl from uid, and the buy-flow page builds its
     * device id from pwd and name.
     */
    String title = null;
    String uid = null;
    String name = null;
    String pwd = null;

    /**
     * Each per-window array has CHN_NUM (4) slots, and the slot index is the window index, equal
     * to PlayChannel.myIndex. onCreate fills these arrays from the bound views before it calls
     * resetChanels, which reads render_views, so that order has to stay.
     */
    ZoomableTextureView []  render_views = new ZoomableTextureView[CHN_NUM];
    //定义一个控件数组，方便管理当前的有效控件。
    RelativeLayout []     render_layout = new RelativeLayout[CHN_NUM];

    //缓冲状态窗口
    LinearLayout []       buffering_tips = new LinearLayout[CHN_NUM];
    /**
     * Per-window overlay for the no-stream, offline and timeout states. _StartPlay hides it just
     * before opening a source. The overlay of window 0 also works as a tap-to-retry button, using
     * the Integer tag set in onCreate.
     */
    LinearLayout []       gettimeout_layouts = new LinearLayout[CHN_NUM];
    /**
     * Message text inside that overlay. Event, _StartPlay and changePage set it to the timeout,
     * offline or no-stream string.
     */
    TextView []           mShowStreamInfo = new TextView[CHN_NUM];//显示流信息

    LinearLayout []       mShowSpeedLayouts = new LinearLayout[CHN_NUM];
    TextView []           mShowSpeedTvList = new TextView[CHN_NUM];

    /**
     * Recording badges, one per window. btn_record and _StopPlay show and hide the badge at the
     * channel's window index.
     */
    RecordIndicator []    mRecIndicators = new RecordIndicator[CHN_NUM];

    // 保存所有需要播放的通道号
    List<PlayChannel>  mChannels = new ArrayList<PlayChannel>();

    //全屏
    boolean  isInFullScreen = false;
    //设备名称
    String   mTitle = "";

    //标记程序是否在后台
    boolean  mIsInBackground = true;

    //更新界面传递消息
    Handler  mHandle = new Handler();
    //判断是否检查过sd卡
    boolean mIsSDCardChecked = false;

    //sd卡错误提示定时器
    Timer    mSDCardErrorFlash = null;

    //闪烁警告颜色
    int      mFlashWarnColor = 0;
    /**
     * Uid of the entry picked on the previous screen. It names the thumbnail and preset files, is
     * the first LanSettingCtrl target, and stays fixed while the windows switch to other devices.
     */
    String mMainDeviceUid = "";

    /**
     * Looked up through DeviceManager by mMainDeviceUid, and onCreate finishes the activity when
     * it is null. Its share permissions control button enabling in updateCtrlBtnState, and its
     * capability string controls the flow strip in disPlayFlows.
     */
    DeviceManager.Device mMainDevice = null;//主设备
    /**
     * System UI flags saved just before entering fullscreen, so that the portrait branch of
     * switchScreenOrientation can put them back.
     */
    int mUserVisibility;
    private String diff_msg;
    /**
     * Millisecond time of the last requestFlow call. Its formatted form serves as "now" when the
     * card expiry date is compared.
     */
    private long mCurrentLoadTime;

    //ipc播放通道个数(目前支持2,4通道同时播放)
    int mPlayChNum = DEFAULT_SPLIT_NUM;  ////当前分屏模式

    /**
     * Value for single-window mode. SwitchPlayNextScreen only pages while mPlayChNum equals it.
     */
    static int DEFAULT_SPLIT_NUM = 1;//默认只有一个视频框
    /**
     * Window index of the selected channel, from 0 to 3. The buttons act on
     * mChannels.get(mDispChSel). ChangeSelectWin changes it only while more than one window is
     * shown.
     */
    private int mDispChSel = 0;

    /**
     * Created in onCreate and used by the talk listener to check for and request RECORD_AUDIO.
     * onDestroy sets it to null.
     */
    PermissionsUtil permissionsUtil = null;

    //通道空闲时，按钮背景色
    int color_press_bg = Color.parseColor("#33efefef");
    //通道空闲时，按钮文字颜色
    int color_text = Color.parseColor("#ffffff");
    //通道操作过程中，按钮文字颜色
    int color_text_pressed = Color.parseColor("#2498bb");
    // 电子放大倍数
    private int mAmplification;

    //电子缩放配置信息
    NetSDK_Ele_Zoom m_ele_zoom_config = null;
    /**
     * Parsed reply to the 1020 system control request. mRun keeps polling while this field or
     * m_video_config is still null.
     */
    NetSDK_SysControlString m_sys_ctrl_config = null;
    /**
     * Parsed reply to the 501 config request, holding the capture flip flags. The orientation
     * buttons edit it in place and send its capture XML back, so it has to be loaded before they
     * can act. Every device switch sets it to null and requests it again.
     */
    NetSDK_Media_Video_Config m_video_config;
    //是否支持电子放大
    private boolean isSupportEleZoom;
    /**
     * mScareOffSupport comes from the capability string through initScareOff. mScare is also
     * cleared when the shown device is offline. btn_drive_away sends its command only while both
     * are true.
     */
    private boolean mScareOffSupport = false;
    private boolean mScare = false;
    // 设备的总通道数
    private int mIPCTotalChannelNum = 1;  /////整机通道数目
    //该设备含有NVR下的设备列表
    List<HomeDeviceListAdapter2.DeviceInfo> mRealDevList = new ArrayList<>();
    //实时流播放起始通道
    private int mPlayIPCChannelStart = 0;
    //每个界面对应哪个设备
    private List<HomeDeviceListAdapter2.DeviceInfo>  mAllDevicelist;

    //存储双通道时的第一个设备信息
    String double_title="";
    /**
     * double_uid and the fields below are written by onDoubleTap, together with double_title
     * above, from the mRealDevList entry at mDispChSel. ChangeSelectWin shows double_title in the
     * toolbar when fourOnclik is 2.
     */
    String double_uid="";
    String double_name="";
    String double_pwd="";

    /**
     * Form parameters for requestFlow. The request carries appKey, method, iccid and t, plus a
     * sign that getSign computes from these values and secret.
     */
    String appKey = "YOUR_APP_KEY";
    String secret = "YOUR_APP_SECRET";
    String content = "testMessage";
    /**
     * Seconds since the epoch, captured once when the activity object is built. Every requestFlow
     * call reuses it, both as the t field and inside the signed string. For example, a clock
     * reading of 12,345,678 ms gives "12345".
     */
    String time = System.currentTimeMillis() / 1000 + "";
    String method = "fc.function.card.info";
    /**
     * Card id sent to the flow service. onCreate sets it from ARG_SUP4G, and disPlayFlows replaces
     * it with the result of getIccid, which may be null.
     */
    private String iccid = "";
    String sign = "";
    /**
     * Flow-service endpoint, read from a system property, with a built-in default when the
     * property is unset.
     */
    String requestFlowUrl = System.getProperty("quectel.api.url", "http://api.quectel.com/openapi/router");
    private int fourSelectOne = 0;
    /**
     * True while the 3D positioning overlay is up. In that state the swipe listener sends tap
     * coordinates, and both the fullscreen auto-hide and single-tap toggling are skipped.
     * ThreeDtouchListener clears it to bring back the normal controls, and onCreate sets it for
     * devices that report 3D positioning.
     */
    private boolean isShowFull = false;
    private final int MOBILE_QUERY = 1;

    @BindView(R.id.id_play_win)
    RelativeLayout play_win;
    @BindView(R.id.play_win_line1)
    LinearLayout play_win_line1;
    @BindView(R.id.play_win_line2)
    LinearLayout play_win_line2;

    @BindView(R.id.player_channel_win_layout0)
    RelativeLayout player_channel_win0;
    @BindView(R.id.player_channel_win_layout1)
    RelativeLayout player_channel_win1;
    @BindView(R.id.player_channel_win_layout2)
    RelativeLayout player_channel_win2;
    @BindView(R.id.player_channel_win_layout3)
    RelativeLayout player_channel_win3;

    @BindView(R.id.render_view0)
    ZoomableTextureView render_view0;
    @BindView(R.id.render_view1)
    ZoomableTextureView render_view1;
    @BindView(R.id.render_view2)
    ZoomableTextureView render_view2;
    @BindView(R.id.render_view3)
    ZoomableTextureView render_view3;
    @BindView(R.id.layout_bufferingTip0)
    LinearLayout layout_bufferingTip0;
    @BindView(R.id.layout_bufferingTip1)
    LinearLayout layout_bufferingTip1;
    @BindView(R.id.layout_bufferingTip2)
    LinearLayout layout_bufferingTip2;
    @BindView(R.id.layout_bufferingTip3)
    LinearLayout layout_bufferingTip3;

    @BindView(R.id.id_get_timeout_layout0)
    LinearLayout get_timeout_layout0;
    @BindView(R.id.id_get_timeout_layout1)
    LinearLayout get_timeout_layout1;
    @BindView(R.id.id_get_timeout_layout2)
    LinearLayout get_timeout_layout2;
    @BindView(R.id.id_get_timeout_layout3)
    LinearLayout get_timeout_layout3;

    @BindView(R.id.RecordIndicator0)
    RecordIndicator RecordIndicator0;
    @BindView(R.id.RecordIndicator1)
    RecordIndicator RecordIndicator1;
    @BindView(R.id.RecordIndicator2)
    RecordIndicator RecordIndicator2;
    @BindView(R.id.RecordIndicator3)
    RecordIndicator RecordIndicator3;

    @BindView(R.id.id_show_speed_layout0)
    LinearLayout show_speed_layout0;
    @BindView(R.id.id_show_speed_layout1)
    LinearLayout show_speed_layout1;
    @BindView(R.id.id_show_speed_layout2)
    LinearLayout show_speed_layout2;
    @BindView(R.id.id_show_speed_layout3)
    LinearLayout show_speed_layout3;
    /**
     * Control bar. switchScreenOrientation re-adds it either below the video or, in fullscreen, as
     * a 320dp floating panel at the bottom right.
     */
    @BindView(R.id.id_realplay_ctrl)
    LinearLayout realplay_ctrl;

    @BindView(R.id.tv_show_speed0)
    TextView tv_show_speed0;
    @BindView(R.id.tv_show_speed1)
    TextView tv_show_speed1;
    @BindView(R.id.tv_show_speed2)
    TextView tv_show_speed2;
    @BindView(R.id.tv_show_speed3)
    TextView tv_show_speed3;
    @BindView(R.id.tv_show_stream_info0)
    TextView tv_show_stream_info0;
    @BindView(R.id.tv_show_stream_info1)
    TextView tv_show_stream_info1;
    @BindView(R.id.tv_show_stream_info2)
    TextView tv_show_stream_info2;
    @BindView(R.id.tv_show_stream_info3)
    TextView tv_show_stream_info3;
    /////控制部分
    @BindView(R.id.center_ptz_area)
    RelativeLayout center_ptz_area;//移动控制时背景
//   竪屏对讲按钮
    @BindView(R.id.portrait_ctrl_talk)
    Button portrait_ctrl_talk;//小窗口对讲
    @BindView(R.id.ptz_ctrl_view)
    PTZNewCtrlView ptz_ctrl_view;//控制面板
//   购买流量
    @BindView(R.id.btn_buy_flow)
    Button btn_buy_flow;
    @BindView(R.id.tv_time_remind)
    TextView tv_time_remind;
//正反转
    @BindView(R.id.btn_flip)
    ImgButton btn_flip;

    @BindView(R.id.bottom_navigation_bar)
    LinearLayout bottom_navigation_bar;
//    录像回放
    @BindView(R.id.btn_playback)
    ImgButton btn_playback;
//全屏按钮
    @BindView(R.id.btn_full_screen)
    ImgButton btn_full_screen;
    @BindView(R.id.btn_stream_switch)
    ImgButton btn_stream_switch;
//    音频开关
    @BindView(R.id.btn_audio)
    ImgButton btn_audio;
    @BindView(R.id.btn_talk_text)
    TextView btn_talk_text;
//   视频录制
    @BindView(R.id.btn_record)
    ImgButton btn_record;
    @BindView(R.id.btn_snap)
    ImgButton btn_snap;
    @BindView(R.id.btn_settings)
    ImgButton btn_settings;
    /**
     * Panel with the orientation and scale-mode pages. btn_full_screen toggles it, and _StopPlay
     * hides it and returns the pager to its first page.
     */
    @BindView(R.id.player_overlay_layout)
    LinearLayout player_overlay_layout;

    @BindView(R.id.main_toolbar_iv_left)
    ResizableImageView main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    ResizableImageView main_toolbar_iv_right;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.ll_function)
    LinearLayout ll_function;
//    电子放大倍数选择
    private LinearLayout ll_bubble_seekbar;
    /**
     * Zoom slider. Its callback sends the chosen value as the zoom level, and a 1126 reply sets
     * its progress to the device's current multiple.
     */
    private BubbleSeekBar bubble_seek_bar;

    //流量提醒
    @BindView(R.id.tip_traffic_attention_layout)
    RelativeLayout tip_traffic_attention_layout;
    //是否显示剩余流量
    @BindView(R.id.ll_dis_surplusflow)
    LinearLayout ll_dis_surplusflow;
    /**
     * Window whose channel receives PTZ and zoom-slider commands, and whose title ChangeSplitViews
     * shows in single mode. onSingleTapConfirmed sets it only when a different window is tapped.
     */
    private int isSelectDev = 0;
    //显示剩余流量
    @BindView(R.id.tv_dis_surplusflow)
    TextView tv_dis_surplusflow;
    //流量用尽时 暂时显示流量信息
    @BindView(R.id.ll_flow_remind)
    LinearLayout ll_flow_remind;
    @BindView(R.id.tv_flow_remaining)
    TextView tv_flow_remaining;
    @BindView(R.id.btn_drive_away)
    ImgButton btn_drive_away;
    @BindView(R.id.tv_remaining_traffic)
    TextView tv_remaining_traffic;
    //显示欠费
    private boolean isShowDueTo;
    /**
     * Marquee that shows the card expiry date or an expired/expiring message, filled from the
     * requestFlow response.
     */
    private MarqueeTextView tv_due_to;

    //侧滑删除
    boolean swipeBegin = false;
    //是否需要显示电子放大
    boolean isShowEleZoom = false;

    /**
     * Raw screen position of the last ACTION_DOWN. The swipe distance on release is measured from
     * its x.
     */
    PointF lastClickPoint = new PointF();
    //侧滑需要的移动的距离
    int swipe_distance = DensityUtils.dp2px(P2PApplication.getInstance(), 80);
	/// 单指滑动切换分屏；全屏显示控制栏时按下则下发3D定位坐标
	View.OnTouchListener mSlideTouchListener = new View.OnTouchListener() {
		// Handles one-finger gestures on every render view. Zoomed views (scale not 1) and
		// multi-touch events are ignored. The listener always returns false, so the
		// ZoomableTextureView still gets each event for its own zoom and tap detection.
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			ZoomableTextureView render_view = (ZoomableTextureView) view;
			boolean isRight = true;
			if(mIPCTotalChannelNum < 1 || render_view.getScale() != 1)
				return false;

			if(event.getPointerCount() != 1)
				return false;

			switch (event.getActionMasked()) {
				// On press, the swipe is armed. In fullscreen 3D mode the touch point is also sent
				// as percentages of the screen size.
				case MotionEvent.ACTION_DOWN:  //第一个数据按下
					isShowEleZoom = true;
					swipeBegin = true;
					lastClickPoint.set(event.getRawX(), event.getRawY());
					if (isInFullScreen && isShowFull){
						DisplayMetrics dm = new DisplayMetrics();
						DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
						int screenWidth = displayMetrics.widthPixels;
						int screenHeight = displayMetrics.heightPixels;
						Log.d("P2pIPCRealplayActivity", "onTouch屏幕分辨率X:" + screenWidth + "; Y:" + screenHeight);
						Log.d("P2pIPCRealplayActivity", "onTouch:触摸的X1:" + event.getX() + "; Y1:" + event.getY());
						Log.d("P2pIPCRealplayActivity", "onTouch:触摸的X2:" + event.getRawX() + "; Y2:" + event.getRawY());
						// 触摸点换算为屏幕百分比坐标
						float positionX = (event.getX() / screenWidth) * 100;
						// Width and height are the screen's own pixels, and the touch point is
						// relative to the view, which fills the screen in fullscreen.
						float positionY = (event.getY() / screenHeight) * 100;
						Log.d("P2pIPCRealplayActivity", "onTouch:触摸的坐标X:" + positionX + "; Y:" + positionY);
						// Percentages are floored to whole numbers. For example, a touch at x 960
						// on a 1920-pixel-wide screen gives 50.0, and 50 is sent. The y value uses
						// the screen height in the same way.
						int x_pos = (int) Math.floor(positionX);
						int y_pos = (int) Math.floor(positionY);
						Log.d("P2pIPCRealplayActivity", "onTouch:触摸的坐标取整X:" + x_pos + "; Y:" + y_pos);
						// Only devices flagged for 3D positioning get the 1128 command, which
						// carries the x/y percentages as XML.
						if (isPosition3d)
							mCtrl.P2PSystemControl(1128,new NetSDK_positioning_3d(x_pos,y_pos).toXmlString());
					}
					// On press, the zoom slider appears only in single-window mode and only for
					// devices with electronic zoom. resetTime restarts its 8-second auto-hide, so
					// each press keeps it up longer.
					if (!isFourScreen) { //4分屏不显示
						if (isSupportEleZoom){
							Log.d("P2pIPCRealplayActivity", "onTouch:是否支持放大1；");
							resetTime();
							ToggleViewOutBound.resetView(ll_bubble_seekbar, View.VISIBLE);
							ToggleViewOutBound.showVisible(400,ll_bubble_seekbar,null);
						}else {
							Log.d("P2pIPCRealplayActivity", "onTouch:是否支持放大2；");
							ToggleViewOutBound.resetView(ll_bubble_seekbar, View.INVISIBLE);
						}
					}else {
						ToggleViewOutBound.resetView(ll_bubble_seekbar, View.INVISIBLE);
						ToggleViewOutBound.hideInVisible(400,ll_bubble_seekbar,null);
					}
					break;
				// Moves shorter than swipe_distance (80dp) stop at the break below. Longer ones
				// compute a wrapping page start: groups is the ceiling of channels divided by
				// windows. For example, 5 channels in 4-window pages gives (5+3)/4 = 2 groups.
				// Stepping back from group 0 lands on group 1 (start 4), and stepping forward from
				// the last group lands on 0. The device switch itself happens on release.
				case MotionEvent.ACTION_MOVE:
					float distance = Math.abs(event.getRawX() - lastClickPoint.x);
					float sign = event.getRawY() - lastClickPoint.x ;
					if(sign > 0) {
						isRight = true;
					}
					else {
						isRight = false;
					}

					// A percent above 1.0 means the finger has travelled farther than
					// swipe_distance.
					float percent = (float)distance / (float)swipe_distance;

					if(percent <= 1.0f)
					{
						break;
					}

					int groups = (mIPCTotalChannelNum + mPlayChNum -1) / mPlayChNum;
					int curr = mPlayIPCChannelStart / mPlayChNum;

					if(isRight)
					{
						int start = 0;
						if((curr - 1) >= 0)
						{
							start = mPlayIPCChannelStart - mPlayChNum;
						}
						else
						{
							start = (groups - 1) * mPlayChNum;
						}
					}
					else
					{
						int start = 0;
						if((curr + 1) <= (groups -1))
						{
							start = mPlayIPCChannelStart + mPlayChNum;
						}
						else
						{
							start = 0;
						}
					}

					break;
				// On release or cancel, horizontal travel beyond swipe_distance switches device.
				// Rightward travel (positive dx) calls SwitchPlayNextScreen(true), which moves to
				// the previous entry, and leftward travel calls it with false, which moves to the
				// next.
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					if(swipeBegin) {
						swipeBegin = false;
						int distance2 = (int) Math.abs(event.getRawX() - lastClickPoint.x);
						float _sign = event.getRawX() - lastClickPoint.x;

						if(_sign > 0) {
							isRight = true;
						}
						else {
							isRight = false;
						}

						if(distance2 > swipe_distance)	{
							SwitchPlayNextScreen(isRight);
						}
					}
					break;
				default:
					break;
			}

			return false;
		}
	};
    //ptz左侧弹出界面view
    @BindView(R.id.ptz_ctrl_view_f)
    PTZNewCtrlView ptz_ctrl_view_f;
    //全屏ptz界面
    @BindView(R.id.ptz_layout_fullscreen)
    LinearLayout ptz_layout_fullscreen;
    private int fourOnclik;
    private boolean isFourScreen = false;//定义是否显示四分屏

    //全部设备播放条目数
    int allDevicePosition;

    @BindView(R.id.player_overlay_close_btn)
    ImageView player_overlay_close_btn;
    @BindView(R.id.player_overlay_tab)
    TabLayout player_overlay_tab;
    @BindView(R.id.player_overlay_viewpager)
    ViewPager player_overlay_viewpager;

    //ptz 是否已初始化
    boolean isPtzViewInit = false;
    //是否首次播放
    boolean firstTimePlay = true;
	/**
	 * Polls until the device has answered both configuration requests. Once the channel is
	 * authorised, it sends 501 and/or 1020 for whichever result is still null and checks again
	 * after 3 s. Before authorisation it only checks again every 2 s. It stops rescheduling itself
	 * once the Event handler has filled both fields, and onDestroy removes it.
	 */
	Runnable mRun = new Runnable() {
		@Override
		public void run() {
			boolean sysCtrlInited = true;
			///权限校验完毕后 才可以获取命令
			if (mCtrl.isCfgChnAuthed) {
				if (m_video_config == null) {
					mCtrl.P2PGetDevConfig(501, null);
					sysCtrlInited = false;
				}

				if (m_sys_ctrl_config == null) {
					mCtrl.P2PSystemControl(1020, null);
					sysCtrlInited = false;
				}

				if (sysCtrlInited) {
					return;
				}
				mHandle.postDelayed(this, 3000);
			} else {
				mHandle.postDelayed(this, 2000);
			}
		}
	};
    /**
     * One-shot 1126 request. Event parses its reply into m_ele_zoom_config and sets the zoom
     * slider. It is posted 1 s after a device with electronic zoom is chosen.
     */
    Runnable mRun1 = new Runnable() {
		@Override
		public void run() {
			mCtrl.P2PSystemControl(1126, null);
		}
	};
    /**
     * Hides the zoom slider when it receives message 1. resetTime schedules that message.
     */
    private EffectInVisiableHandler mtimeHandler;
    /**
     * True while the fullscreen controls are sliding. The back key ignores rotation requests
     * during that time.
     */
    boolean onViewAnimate = false;
    /**
     * Whether the fullscreen controls are currently shown. onSingleTapConfirmed flips it, and the
     * 2-second auto-hide clears it.
     */
    boolean isFullScreenCtrlShow = false;
    /**
     * Set by initPtzView. In fullscreen, switchScreenOrientation shows the PTZ panel only when it
     * is true.
     */
    private boolean isPtz;
    /**
     * Time of the last talk-button press. A release less than 600 ms later shows the
     * press-and-hold hint.
     */
    long talkLastPressTime = 0L;
    /**
     * A press on the 3D button leaves 3D mode. isShowFull is cleared, the 3D panel is hidden, and
     * the top bar, talk, PTZ and control panels slide back in. It returns false so the button
     * keeps its normal touch handling.
     */
    View.OnTouchListener ThreeDtouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()){
				case MotionEvent.ACTION_DOWN:
					isShowFull = false;
					ToggleViewOutBound.resetView(ll_3d_fullscreen, View.GONE);
					ToggleViewOutBound.showFromTop(400,top_bar,null);
					ToggleViewOutBound.showFromRight(400,ll_talk_fullscreen,null);
					ToggleViewOutBound.showVisible(400,ptz_layout_fullscreen,null);
					ToggleViewOutBound.showFromBottom(400,realplay_ctrl,new ToggleViewOutBound.ToggleProgress(){
						@Override
						public void onToggleStart() {
							onViewAnimate = true;
						}

						@Override
						public void onToggleEnd() {
							onViewAnimate = false;
						}
					});
					break;
			}
			return false;
		}
	};


	/// 按住说话，松开结束对讲
	View.OnTouchListener talkTouchListener = new View.OnTouchListener() {
		// Press-and-hold talk for the selected window. A press needs a live stream and
		// RECORD_AUDIO; without the permission it only starts the permission request, so talking
		// begins on a later press. The intercom object is built once per channel and kept across
		// presses until ChangeSelectWin or _StopPlay stops and drops it. Each press unmutes it and
		// each release mutes it again.
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction() & event.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN: {
					final PlayChannel chn = mChannels.get(mDispChSel);
					Log.e("P2pIPCRealplayActivity", "chn ："+chn.toString());
					// While the selected window has no live stream, the press does nothing.
					if(!chn.isLivePlay) {
						Log.d("P2pIPCRealplayActivity", "play not start.");
						break;
					}
					String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
					if (!permissionsUtil.hasPermissions(permissions)) {
						permissionsUtil.requestPermissions(new PermissionsUtil.PermissionsGrantedListener() {
							@Override
							public void onPermissionsAllGranted() {
							}

							@Override
							public void onPermissionsRefused() {
								TipDialogs.showNormalInfoDialog(P2pIPCRealplayActivity.this,
										getString(R.string.tip),
										getString(R.string.tip_record_permission_refuse));
							}
						}, permissions);
					} else {
						// Windows 1 to 3 are silenced and their audio flags cleared, and the
						// selected player is muted as well. A failure on a window without a player
						// is only printed.
						for (int i=0; i<CHN_NUM; i++) {//先关闭所有通道声音
							if (i == 0) continue;
							try {
								mChannels.get(i).isAudioPlay = false;
								mChannels.get(i).player.setVolume(0);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						chn.player.setVolume(0);
						Log.d("P2pIPCRealplayActivity", "当前播放器静音.");
						// On the first press for this channel, the intercom is built for the
						// channel's uid with the MONO_8K_G711A audio parameters, and its listener
						// is registered before start().
						if (chn.mTalkHandle == null){
							line_wave_animation.setText(getString(R.string.wait_talk));
							chn.mTalkHandle = new MyAliIntercom(P2pIPCRealplayActivity.this, chn.playUid, AudioParams.AUDIOPARAM_MONO_8K_G711A);
							chn.mTalkHandle.setLiveIntercomV2Listener(new LiveIntercomV2Listener() {
								@Override
								public void onTalkReady() {
									Log.d("P2pIPCRealplayActivity","可以开始说话了");
									line_wave_animation.setText(getString(R.string.talking));
									Toast.makeText(P2pIPCRealplayActivity.this, R.string.can_start_talk, Toast.LENGTH_SHORT).show();
								}

								@Override
								public void onError(LiveIntercomException e) {
									Log.d("P2pIPCRealplayActivity", "code:" + e.getCode() + " msg:" + e.getMessage());
									// Error code 2 restarts the same intercom. Any other code is
									// only logged.
									if (e.getCode() == 2) {
										try {
											Log.i("P2pIPCRealplayActivity", "startAliIntercomAgain" );
											chn.mTalkHandle.startAliIntercomAgain();
										} catch (Exception ex) {
											ex.printStackTrace();
										}
									}
								}

								@Override
								public void onRecordStart() {
									Log.d("P2pIPCRealplayActivity", "录音机已启动");
								}

								@Override
								public void onRecordEnd() {
									Log.d("P2pIPCRealplayActivity", "录音机结束");
								}

								@Override
								public void onRecordBufferReceived(byte[] pcmData, int offset, int dataSize) {
									// An amplitude is posted on EventBus as message TALK_AMPLITUDE_UPDATE for every
									// recorded buffer.
									int calculateAmplitude = ExtraFunc.calculateAmplitude(pcmData, dataSize);
									EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.TALK_AMPLITUDE_UPDATE,
											calculateAmplitude));
								}
							});

							chn.mTalkHandle.start();
						}
						////打开对讲
						chn.mTalkHandle.setMute(false);
						// Opening talk marks the channel and starts the wave animation.
						// updateCtrlBtnState then shows both talk buttons as selected and the
						// audio icon as on.
						chn.mIsTalkOpen = true;
						line_wave_animation.setVisibility(View.VISIBLE);
						line_wave_animation.startRecord();
						updateCtrlBtnState();
						talkLastPressTime = System.currentTimeMillis();
					}
					break;
				}
				// On release or cancel, the intercom is muted but not closed, and the player
				// volume returns to 1.0 after a 1-second delay. isAudioPlay is set to true so the
				// audio button shows sound on.
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL: {
					final PlayChannel chn = mChannels.get(mDispChSel);
					if (chn.mTalkHandle != null) {
						chn.mTalkHandle.setMute(true);
						chn.mIsTalkOpen = false;
						chn.isAudioPlay = true;
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								chn.player.setVolume(1.0F);
							}
						}, 1000);
						Log.d("P2pIPCRealplayActivity", "当前播放器恢复音量.");
						line_wave_animation.stopRecord();
						line_wave_animation.setVisibility(View.GONE);

						updateCtrlBtnState();
						// A hold shorter than 600 ms counts as a tap and gets the press-and-hold
						// hint.
						if ((System.currentTimeMillis() - talkLastPressTime) < 600) {
							Toast.makeText(P2pIPCRealplayActivity.this, R.string.press_and_talk, Toast.LENGTH_LONG).show();
						}
					}
				}
			}
			return false;

		}
	};
//    消息中心
    @BindView(R.id.btn_msg)
    ImgButton btn_msg;
//    显示当前电子放大倍数
    @BindView(R.id.ll_show_ele_zoom)
    LinearLayout ll_show_ele_zoom;
    @BindView(R.id.tv_show_ele_zoom)
    TextView tv_show_ele_zoom;
    //是否支持3D
    private boolean isPosition3d;

    @BindView(R.id.ll_3d_fullscreen)
    RelativeLayout ll_3d_fullscreen;
    @BindView(R.id.btn_3d_f_layout)
    FrameLayout btn_3d_f_layout;
//   3D按钮
    @BindView(R.id.btn_3d_f)
    Button btn_3d_f;
    @BindView(R.id.btn_talk_f_layout)
    FrameLayout btn_talk_f_layout;
//    对讲按钮
    @BindView(R.id.btn_talk_f)
    Button btn_talk_f;
    ImgButton btn_ori_h_flip;
    ImgButton btn_ori_v_flip;
    ImgButton btn_ori_rotate;
    ImgButton btn_ori_normal;
    ImgButton btn_scale_keep_ratio;
    ImgButton btn_scale_fill;
    @BindView(R.id.line_wave_animation)
    LineWaveVoiceView line_wave_animation;

    // 局域网设置交换结果
    public static EventMsg.LanSettingExchangeResult result;

    /**
     * Fixed window count used by the per-window arrays, by resetChanels and by most loops.
     * ChangeSplitViews and changePage write 4 directly.
     */
    private static int CHN_NUM  = 4;

    /**
     * Command channel to one device uid. It carries the config request (501), the system control
     * commands (1020, 1126, 1128, 1112) and the flip write (524), and replies arrive as
     * LAN_SETTING_EXCHANGE_RESULT events. A new one is built whenever the shown device changes.
     */
    LanSettingCtrl mCtrl;

    @BindView(R.id.top_bar)
    LinearLayout top_bar;
    @BindView(R.id.root_view)
    ConstraintLayout rootView;

    // 定时隐藏电子放大的滑动条
    @SuppressLint("HandlerLeak")
    private class EffectInVisiableHandler extends Handler {
        /**
         * Message 1, sent by resetTime, hides the zoom slider with a 400 ms fade.
         */
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ToggleViewOutBound.resetView(ll_bubble_seekbar, View.INVISIBLE);
                ToggleViewOutBound.hideInVisible(400L, ll_bubble_seekbar, null);
            }
        }
    }

    //全屏时的视频控制条
    @BindView(R.id.ll_talk_fullscreen)
	RelativeLayout ll_talk_fullscreen;

    /**
     * Builds the screen in a fixed order: bind views, fill the per-window arrays, read the device
     * list from the intent, check capabilities, wire the zoom slider and PTZ listeners, create the
     * channels, then start polling and apply single-window mode. resetChanels must run after
     * render_views is filled and before anything reads mChannels, such as updateCtrlBtnState and
     * UpdatePlayScaleMode.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_p2p_ipc_realplay);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.hideFakeStatusBarView(this);
        setKeepScreenOn();
        mUserVisibility = getWindow().getDecorView().getSystemUiVisibility();
        permissionsUtil = new PermissionsUtil(this);
        // A background alpha of 100 out of 255 makes the remaining-data strip semi-transparent.
        ll_dis_surplusflow.getBackground().setAlpha(100);
        tv_due_to = (MarqueeTextView) findViewById(R.id.tv_due_to);
        ll_bubble_seekbar = (LinearLayout) findViewById(R.id.ll_bubble_seekbar);
        bubble_seek_bar = (BubbleSeekBar) findViewById(R.id.bubble_seek_bar);
        // 此登录账号只显示精简的播放界面
        if (PreferencesStoreCw.GetOwnerLoginPhoneNumber(this).equals("10000000000")) {
            btn_msg.setVisibility(View.GONE);
            btn_drive_away.setVisibility(View.GONE);
            btn_playback.setVisibility(View.GONE);
            btn_settings.setVisibility(View.GONE);
            ll_function.setVisibility(View.GONE);
            center_ptz_area.setVisibility(View.INVISIBLE);
        }
        // The activity is the click listener for these buttons, and onClick dispatches by view id.
        // The two talk buttons and the 3D button use touch listeners instead, because they react
        // to press and release.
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
        btn_buy_flow.setOnClickListener(this);
        portrait_ctrl_talk.setOnTouchListener(talkTouchListener);
        btn_talk_f.setOnTouchListener(talkTouchListener);
        btn_3d_f.setOnTouchListener(ThreeDtouchListener);
        mtimeHandler = new EffectInVisiableHandler();
        RelativeLayout[] renderLayouts = this.render_layout;
        renderLayouts[0] = player_channel_win0;
        renderLayouts[1] = player_channel_win1;
        renderLayouts[2] = player_channel_win2;
        renderLayouts[3] = player_channel_win3;
        LinearLayout[] bufferingTips = this.buffering_tips;
        bufferingTips[0] = layout_bufferingTip0;
        bufferingTips[1] = layout_bufferingTip1;
        bufferingTips[2] = layout_bufferingTip2;
        bufferingTips[3] = layout_bufferingTip3;
        LinearLayout[] timeoutLayouts = this.gettimeout_layouts;
        LinearLayout firstTimeoutLayout = timeoutLayouts[0] = get_timeout_layout0;
        timeoutLayouts[1] = get_timeout_layout1;
        timeoutLayouts[2] = get_timeout_layout2;
        timeoutLayouts[3] = get_timeout_layout3;
        TextView[] streamInfoViews = this.mShowStreamInfo;
        streamInfoViews[0] = tv_show_stream_info0;
        streamInfoViews[1] = tv_show_stream_info1;
        streamInfoViews[2] = tv_show_stream_info2;
        streamInfoViews[3] = tv_show_stream_info3;
        LinearLayout[] speedLayouts = this.mShowSpeedLayouts;
        speedLayouts[0] = show_speed_layout0;
        speedLayouts[1] = show_speed_layout1;
        speedLayouts[2] = show_speed_layout2;
        speedLayouts[3] = show_speed_layout3;
        TextView[] speedTextViews = this.mShowSpeedTvList;
        speedTextViews[0] = tv_show_speed0;
        speedTextViews[1] = tv_show_speed1;
        speedTextViews[2] = tv_show_speed2;
        speedTextViews[3] = tv_show_speed3;
        RecordIndicator[] recIndicators = this.mRecIndicators;
        recIndicators[0] = RecordIndicator0;
        recIndicators[1] = RecordIndicator1;
        recIndicators[2] = RecordIndicator2;
        recIndicators[3] = RecordIndicator3;
        // These tags let the retry click find the window index from the tapped view.
        firstTimeoutLayout.setTag(Integer.valueOf(0));
        get_timeout_layout1.setTag(Integer.valueOf(1));
        get_timeout_layout2.setTag(Integer.valueOf(2));
        get_timeout_layout3.setTag(Integer.valueOf(3));
        new FrameLayout.LayoutParams(DensityUtils.dp2px(this, 38.0F), DensityUtils.dp2px(this, 38.0F)).gravity = 17;
        mFlashWarnColor = Color.parseColor("#FF0000");
        ZoomableTextureView[] renderViews = this.render_views;
        renderViews[0] = render_view0;
        renderViews[1] = render_view1;
        renderViews[2] = render_view2;
        renderViews[3] = render_view3;
        line_wave_animation.setText(getString(R.string.talking));
        Intent intent = getIntent();
        // ARG_DEVICE_LIST must be present and ARG_POSITION must be a valid index into it. The
        // chosen entry supplies the title, the credentials and the main uid.
        mAllDevicelist = (List) intent.getSerializableExtra("ARG_DEVICE_LIST");
        allDevicePosition = intent.getIntExtra("ARG_POSITION", 0);
        iccid = intent.getStringExtra("ARG_SUP4G");
        diff_msg = intent.getStringExtra("ARG_DEVICE_MSG");
        HomeDeviceListAdapter2.DeviceInfo info = mAllDevicelist.get(allDevicePosition);
        name = info.username;
        pwd = info.password;
        mTitle = info.title;
        mMainDeviceUid = info.uid;
        // 只保留非NVR设备
        mRealDevList.clear();
        // NVR entries are filtered out. The next loop finds the chosen entry by reference in the
        // filtered list, so mPlayIPCChannelStart stays 0 if the chosen entry was an NVR.
        for (int i = 0; i < mAllDevicelist.size(); i++) {
            HomeDeviceListAdapter2.DeviceInfo deviceInfo = mAllDevicelist.get(i);
            if (!deviceInfo.isNVR) {
                mRealDevList.add(deviceInfo);
            }
        }
        for (int i = 0; i < mRealDevList.size(); i++) {
            if (info == mRealDevList.get(i)) {
                mPlayIPCChannelStart = i;
            }
        }
        Log.e("P2pIPCRealplayActivity", "onCreate: mAllDevicelist:" + mAllDevicelist.size());
        Log.e("P2pIPCRealplayActivity", "onCreate: mPlayIPCChannelStart:" + mPlayIPCChannelStart);
        // The device record holds the capabilities and share permissions used throughout the
        // screen. Without it the screen closes.
        if ((mMainDevice = DeviceManager.getInstance().findDeviceFromUid(mMainDeviceUid)) == null) {
            finish();
            return;
        }
        // Capability checks for non-NVR entries. Mobile network shows the data strip and requests
        // the balance, 3D positioning turns on the 3D flags, and electronic zoom schedules the
        // 1126 query. A null capability string throws NullPointerException, which is caught, so
        // the flag simply stays off.
        if (!info.isNVR) {
            try {
                if (mMainDevice.capFuncs.contains(NetSDK_SysControlString.FUNCTION_MOBILE_NET)) {
                    ll_flow_remind.setVisibility(View.VISIBLE);
                    Log.d("P2pIPCRealplayActivity", "onCreate:\u6b64\u8bbe\u5907\u652f\u63014G");
                    requestFlow(requestFlowUrl);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        if (!info.isNVR) {
            try {
                if (mMainDevice.capFuncs.contains(NetSDK_SysControlString.FUNCTION_POSITION_3D)) {
                    Log.d("P2pIPCRealplayActivity", "onCreate:\u662f\u5426\u652f\u63013D\u4e91\u53f0\u529f\u80fd");
                    isPosition3d = true;
                    isShowFull = true;
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        if (!info.isNVR) {
            try {
                if (mMainDevice.capFuncs.contains(NetSDK_SysControlString.FUNCTION_ELE_ZOOM)) {
                    Log.d("P2pIPCRealplayActivity",
                            "onCreate:\u662f\u5426\u652f\u6301\u7535\u5b50\u653e\u5927\u529f\u80fd");
                    isSupportEleZoom = true;
                    mHandle.postDelayed(mRun1, 1000L);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        // The slider reports its value as a string, and an empty value hides the zoom label.
        // Otherwise the integer value goes to the channel at isSelectDev as ptzControl(8, value),
        // and the label shows a tenth of it. For example, "25" is shown as "2.5X".
        bubble_seek_bar.setOnDataCallback(new BubbleSeekBar.OnDataCallback() {
            @Override
            public void callback(String value) {
                Log.d("P2pIPCRealplayActivity", "callback:float\uff1a" + value);
                if (TextUtils.isEmpty(value)) {
                    ll_show_ele_zoom.setVisibility(View.INVISIBLE);
                    return;
                }
                mAmplification = Integer.valueOf(value);
                mChannels.get(isSelectDev).deviceHelper.ptzControl(8, mAmplification);
                float zoom = Float.parseFloat(value);
                ll_show_ele_zoom.setVisibility(View.VISIBLE);
                tv_show_ele_zoom.setText(zoom / 10.0F + "X");
            }
        });
        // The first command target is the main device, on channel -1; Event only handles replies
        // whose channel is -1.
        mCtrl = new LanSettingCtrl(mMainDeviceUid, -1, "", "");
        toolbar_title.setText(mTitle);
        // The overlay pager holds two inflated pages, orientation and scale mode. Their buttons
        // are looked up here because they are not part of the bound layout.
        List<View> pageViews = new ArrayList<>();
        List<String> pageTitles = new ArrayList<>();
        View orientationView = LayoutInflater.from(this).inflate(R.layout.video_orientation_layout, null);
        View scaleModeView = LayoutInflater.from(this).inflate(R.layout.video_scale_mode_layout, null);
        pageViews.add(orientationView);
        pageViews.add(scaleModeView);
        pageTitles.add(getString(R.string.video_orientation));
        pageTitles.add(getString(R.string.video_scale_mode));
        btn_ori_normal = (ImgButton) orientationView.findViewById(R.id.btn_ori_normal);
        btn_ori_h_flip = (ImgButton) orientationView.findViewById(R.id.btn_ori_h_flip);
        btn_ori_v_flip = (ImgButton) orientationView.findViewById(R.id.btn_ori_v_flip);
        btn_ori_rotate = (ImgButton) orientationView.findViewById(R.id.btn_ori_rotate);
        btn_scale_fill = (ImgButton) scaleModeView.findViewById(R.id.btn_scale_fill);
        btn_scale_keep_ratio = (ImgButton) scaleModeView.findViewById(R.id.btn_scale_keep_ratio);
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
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(pageViews, pageTitles, this);
        player_overlay_viewpager.setAdapter(adapter);
        player_overlay_tab.setupWithViewPager(player_overlay_viewpager);
        player_overlay_close_btn.setOnClickListener(this);
        Log.i("P2pIPCRealplayActivity",
                "Privileges:" + mMainDevice.isLivePlaySupport + " " + mMainDevice.isPlaybackSupport + " "
                + mMainDevice.isSettingsSupport + " " + mMainDevice.isPtzSupport);
        boolean isPtzSupport = mMainDevice.isPtzSupport;
        play_win.setBackgroundColor(Color.rgb(240, 240, 240));
        // Creates the four channels and their players. Everything below that reads mChannels
        // depends on this call.
        resetChanels();
        // Window 0 (mDispChSel starts at 0) is bound to the main device. playUid is set before
        // initHelper because initHelper builds the helper from that uid.
        try {
            PlayChannel channel = mChannels.get(mDispChSel);
            System.out.println("dev:mChannels==>" + String.valueOf(mChannels.get(mDispChSel)));
            channel.playTitle = mTitle;
            channel.playUid = mMainDeviceUid;
            channel.initHelper();
            channel.username = name;
            channel.password = pwd;
            channel.play_ch = 0;
            Log.e("P2pIPCRealplayActivity",
                    "ch.playTitle:" + channel.playTitle + "; ch.playUid:" + channel.playUid + "; ch.username:"
                    + channel.username);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Translates the PTZ panel's action codes into deviceHelper.ptzControl codes for the
        // channel at isSelectDev. A channel without a helper ignores the action. Actions 20 and 21
        // pass the panel's parameter through, and 21 reports success or failure as a toast.
        ptz_ctrl_view.setPtzListener(new PTZNewCtrlView.OnPTZCtrlListener() {
            @Override
            public void onPTZAction(int action, int param) {
                PlayChannel channel = mChannels.get(isSelectDev);
                Log.d("P2pIPCRealplayActivity", "onPTZAction: chn:" + channel.playTitle);
                if (channel.deviceHelper == null) {
                    Log.w("P2pIPCRealplayActivity", "deviceHelper not init");
                    return;
                }
                try {
                    switch (action) {
                        case 0:
                            channel.deviceHelper.ptzControl(100, 0);
                            break;
                        case 1:
                            channel.deviceHelper.ptzControl(0, 5);
                            break;
                        case 2:
                            channel.deviceHelper.ptzControl(2, 5);
                            break;
                        case 3:
                            channel.deviceHelper.ptzControl(1, 5);
                            break;
                        case 4:
                            Log.d("P2pIPCRealplayActivity", "onPTZAction:PTZ_BOTTOM");
                            channel.deviceHelper.ptzControl(3, 5);
                            break;
                        // Action 7 switches fullscreen into 3D mode. The 3D panel slides in and
                        // the other panels slide out, posted to the main looper, and then the
                        // device command is sent.
                        case 7:
                            // 3D定位：切换到全屏3D界面
                            isShowFull = true;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ToggleViewOutBound.resetView(ll_3d_fullscreen, 0);
                                        ToggleViewOutBound.hideToTop(400L, top_bar, null);
                                        ToggleViewOutBound.hideToRight(400L, ll_talk_fullscreen, null);
                                        ToggleViewOutBound.hideInVisible(400L, ptz_layout_fullscreen, null);
                                        ToggleViewOutBound.showFromBottom(400L, ll_3d_fullscreen, null);
                                        ToggleViewOutBound.hideToBottom(400L, realplay_ctrl,
                                                new ToggleViewOutBound.ToggleProgress() {
                                            @Override
                                            public void onToggleStart() {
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
                            Log.d("P2pIPCRealplayActivity", "onPTZAction:PTZ_3D");
                            channel.deviceHelper.ptzControl(4, 0);
                            break;
                        case 20:
                            channel.deviceHelper.ptzControl(101, param);
                            break;
                        case 21:
                            channel.deviceHelper.ptzControl(102, param, new CwPanelDeviceHelper.EasyResponse() {
                                @Override
                                public void onResp(boolean success, String msg) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (success) {
                                                Toast.makeText(P2pIPCRealplayActivity.this,
                                                        getString(R.string.ptz_preset_call_success),
                                                        Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(P2pIPCRealplayActivity.this,
                                                        getString(R.string.operation_fail),
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            });
                            break;
                        case 11:
                            channel.deviceHelper.ptzControl(8, 1);
                            break;
                        case 12:
                            channel.deviceHelper.ptzControl(9, 1);
                            break;
                        case 13:
                            channel.deviceHelper.ptzControl(103, 1);
                            break;
                        case 14:
                            channel.deviceHelper.ptzControl(104, 1);
                            break;
                        case 15:
                            channel.deviceHelper.ptzControl(105, 1);
                            break;
                        case 16:
                            channel.deviceHelper.ptzControl(106, 1);
                            break;
                        default:
                            return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("P2pIPCRealplayActivity", "onPTZAction:e:" + e.toString());
                }
            }

            // Asks for a preset number between 1 and 255 (default 1, fully selected so typing
            // replaces it) and sends ptzControl(102, n) on OK. The result toast is posted with
            // runOnUiThread.
            @Override
            public void onPresetCallDialogOpen() {
                View dialogView = LayoutInflater.from(P2pIPCRealplayActivity.this)
                        .inflate(R.layout.preset_input_dialog_layout, null);
                RegionNumberEditText et_input_preset = (RegionNumberEditText) dialogView.findViewById(R.id.et_input_preset);
                et_input_preset.setRegion(1, 255);
                et_input_preset.setText("1");
                et_input_preset.setSelectAllOnFocus(true);
                P2pIPCRealplayActivity activity = P2pIPCRealplayActivity.this;
                MessageDialog.show(activity, activity.getString(R.string.ptz_preset_call_tip), "",
                        getString(R.string.ptz_preset_call),
                        getString(R.string.cancel)).setCustomView(dialogView)
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        try {
                            int presetIndex = Integer.parseInt(et_input_preset.getEditableText().toString());
                            mChannels.get(isSelectDev).deviceHelper
                                    .ptzControl(102, presetIndex, new CwPanelDeviceHelper.EasyResponse() {
                                @Override
                                public void onResp(boolean success, String msg) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (success) {
                                                Toast.makeText(P2pIPCRealplayActivity.this,
                                                        getString(R.string.ptz_preset_call_success),
                                                        Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(P2pIPCRealplayActivity.this,
                                                        getString(R.string.operation_fail),
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // After sending, the field is selected again so another number can be
                        // typed straight over it.
                        et_input_preset.selectAll();
                        return true;
                    }
                });
            }

            // Stores the current view as preset n with ptzControl(101, n). For presets 1 to 5 it
            // also saves a 200x150 snapshot as <uid>_presetN.jpg, the same files initPtzView loads
            // as previews.
            @Override
            public void onPresetConfigDialogOpen() {
                View dialogView = LayoutInflater.from(P2pIPCRealplayActivity.this)
                        .inflate(R.layout.preset_input_dialog_layout, null);
                RegionNumberEditText et_input_preset = (RegionNumberEditText) dialogView.findViewById(R.id.et_input_preset);
                et_input_preset.setRegion(1, 255);
                et_input_preset.setText("1");
                et_input_preset.setSelectAllOnFocus(true);
                P2pIPCRealplayActivity activity = P2pIPCRealplayActivity.this;
                MessageDialog.show(activity, activity.getString(R.string.ptz_preset_set_tip), "",
                        getString(R.string.ptz_preset_set),
                        getString(R.string.cancel)).setCustomView(dialogView)
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        try {
                            int presetIndex = Integer.parseInt(et_input_preset.getEditableText().toString());
                            PlayChannel channel = mChannels.get(isSelectDev);
                            channel.deviceHelper.ptzControl(101, presetIndex, new CwPanelDeviceHelper.EasyResponse() {
                                @Override
                                public void onResp(boolean success, String msg) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (success) {
                                                Toast.makeText(P2pIPCRealplayActivity.this,
                                                        getString(R.string.ptz_preset_set_success),
                                                        Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(P2pIPCRealplayActivity.this,
                                                        getString(R.string.operation_fail),
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            });
                            // 前5个预置点保存缩略图
                            if (presetIndex <= 5) {
                                // Preset n maps to preview slot n-1; for example, preset 3 fills
                                // slot 2. A null snapshot leaves the preview unchanged.
                                Bitmap bitmap = channel.player.snapShot();
                                if (bitmap != null) {
                                    int presetNo = presetIndex - 1;
                                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 200, 150, true);
                                    String thumb_path = GlobalData.storage_dir0 + P2PDefines.APP_THUMB_TMP_DIR + "/"
                                            + mMainDeviceUid + "_preset" + presetIndex + ".jpg";
                                    ExtraFunc.SaveBitmapToImage(scaledBitmap, thumb_path, null,
                                            new ExtraFunc.SaveBitmapCb() {
                                        @Override
                                        public void onBitMapSaved() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        // Every save of a given preset reuses the same file
                                                        // path, so the cached image for that URI is evicted
                                                        // before the preview is set again.
                                                        Fresco.getImagePipeline()
                                                                .evictFromCache(Uri.parse("file://" + thumb_path));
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
                            return false;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return true;
                        }
                    }
                });
            }

            // Deletes preset n with ptzControl(107, n). For presets 1 to 5 it writes a fresh
            // snapshot to the preset file and then calls delPresetPreviewFile for slot n-1.
            @Override
            public void onDeleteConfigDialogOpen() {
                View dialogView = LayoutInflater.from(P2pIPCRealplayActivity.this)
                        .inflate(R.layout.predelete_input_dialog_layout, null);
                RegionNumberEditText et_input_preset = (RegionNumberEditText) dialogView.findViewById(R.id.et_input_preset);
                et_input_preset.setRegion(1, 255);
                et_input_preset.setText("1");
                et_input_preset.setSelectAllOnFocus(true);
                P2pIPCRealplayActivity activity = P2pIPCRealplayActivity.this;
                MessageDialog.show(activity, activity.getString(R.string.ptz_delete_set_tip), "",
                        getString(R.string.ptz_delete),
                        getString(R.string.cancel)).setCustomView(dialogView)
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        try {
                            int presetIndex = Integer.parseInt(et_input_preset.getEditableText().toString());
                            PlayChannel channel = mChannels.get(isSelectDev);
                            channel.deviceHelper.ptzControl(107, presetIndex, new CwPanelDeviceHelper.EasyResponse() {
                                @Override
                                public void onResp(boolean success, String msg) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (success) {
                                                Toast.makeText(P2pIPCRealplayActivity.this,
                                                        getString(R.string.ptz_predel_success),
                                                        Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(P2pIPCRealplayActivity.this,
                                                        getString(R.string.operation_fail),
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            });
                            if (presetIndex <= 5) {
                                Bitmap bitmap = channel.player.snapShot();
                                if (bitmap != null) {
                                    int presetNo = presetIndex - 1;
                                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 200, 150, true);
                                    String thumb_path = GlobalData.storage_dir0 + P2PDefines.APP_THUMB_TMP_DIR + "/"
                                            + mMainDeviceUid + "_preset" + presetIndex + ".jpg";
                                    ExtraFunc.SaveBitmapToImage(scaledBitmap, thumb_path, null,
                                            new ExtraFunc.SaveBitmapCb() {
                                        @Override
                                        public void onBitMapSaved() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        Fresco.getImagePipeline()
                                                                .evictFromCache(Uri.parse("file://" + thumb_path));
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
                            return false;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return true;
                        }
                    }
                });
            }
        });
        // The fullscreen PTZ panel shares the portrait panel's listener, so both send commands the
        // same way.
        ptz_ctrl_view_f.setPtzListener(ptz_ctrl_view.getPtzListener());
        updateCtrlBtnState();
        // The saved scale mode is applied only now, because UpdatePlayScaleMode changes the
        // selected channel's player, which must already exist.
        UpdatePlayScaleMode(PreferencesStore.GetIpcVideoPlayMode(this).type);
        // Capabilities cached from earlier set up PTZ and scare-off right away. Otherwise the 1020
        // reply does it, and isPtzViewInit prevents it from running a second time.
        if (mMainDevice.isCapSet && !TextUtils.isEmpty(mMainDevice.capFuncs)) {
            Log.d("P2pIPCRealplayActivity", "PTZ view init using old capbilities cache.");
            initPtzView(mMainDevice.capFuncs, mMainDeviceUid);
            initScareOff(mMainDevice.capFuncs);
        }
        // mRun starts after 1 s. ChangeSplitViews(0, 1) stops and hides windows 1 to 3. The stream
        // itself starts from the layout callback in switchScreenOrientation.
        mHandle.postDelayed(mRun, 1000L);
        ChangeSplitViews(mDispChSel, DEFAULT_SPLIT_NUM);
    }



	/**
	 * Creates one PlayChannel per window, each with its own LivePlayer. A single
	 * MyPlayerStateListener per channel serves as the player's state, error and prepared listener
	 * and as the zoom view's gesture listener. Each player starts with 5 buffered frames, black
	 * when stopped, and scaling mode 1, which UpdatePlayScaleMode uses for fill. The channels are
	 * appended to mChannels, so the window index equals the list index only on the first call.
	 */
	private void resetChanels() {
		for (int i = 0; i < CHN_NUM; i++) {
			PlayChannel channel = new PlayChannel(render_views[i], i,
					buffering_tips[i]);
			// All render views share the swipe/3D touch listener.
			render_views[i].setOnTouchListener(mSlideTouchListener);
			channel.player = new LivePlayer(getApplicationContext());

			MyPlayerStateListener listener = new MyPlayerStateListener(
					channel.player, channel);
			channel.mRenderView.setOnZoomableTextureListener(listener);
			// 设置渲染视图。
			channel.player.setTextureView(channel.mRenderView);
			// 设置画面停止绘制后渲染视图显示的画面。
			channel.player
					.setPlayerStoppedDrawingMode(PlayerStoppedDrawingMode.ALWAYS_BLACK);
			// 设置缓冲帧个数。
			channel.player.setBufferedFrameCount(5);
			// 设置播放器的监听器。
			channel.player.setOnPlayerStateChangedListener(listener);
			// 设置错误监听器。
			channel.player.setOnErrorListener(listener);
			// 设置参数回调监听器。
			channel.player.setOnPreparedListener(listener);

			// 设置视频填充模式为填充
			channel.player
					.setVideoScalingMode(1);

			mChannels.add(channel);
		}
	}

	/**
	 * Restarts the slider auto-hide. Any pending hide is dropped and a new one fires 8 s later.
	 */
	public void resetTime() {
		mtimeHandler.removeMessages(1);
		Message message = mtimeHandler.obtainMessage(1);
		mtimeHandler.sendMessageDelayed(message, 8 * 1000);
	}

	/**
	 * Sets the support flag and the ready flag together from the capability string. Callers clear
	 * mScare again when the device is offline.
	 */
	private void initScareOff(String mSysControlString) {
		Log.d("P2pIPCRealplayActivity", "initScareOff");
		if (mSysControlString.contains(NetSDK_SysControlString.FUNCTION_SCARE_OFF)) {
			mScareOffSupport = true;
			mScare = true;
			Log.d("P2pIPCRealplayActivity", "mScareOffSupport = true");
		}else {
			mScareOffSupport = false;
			mScare = false;
		}
	}

	/**
	 * @param szCaps
	 * @param cnxId 新的带云台控制界面
	 */
	private void initPtzView(String szCaps, String cnxId) {
		// An empty capability string hides the PTZ area and leaves isPtzViewInit unchanged. Event
		// uses this with "" after a parse failure.
		if (TextUtils.isEmpty(szCaps)) {
			ToggleViewOutBound.resetView(center_ptz_area, View.GONE);
			return;
		}
		// devices shared by others without PTZ support keep the PTZ view unchanged
		DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(cnxId);
		if(device.sharedByOther && !device.isPtzSupport) {
			return;
		}

		boolean HasZoom;
		boolean HasFocus;
		boolean HasIris;
		/**新的网络命令 */
		if (szCaps.contains(NetSDK_SysControlString.FUNCTION_PTZ_ALL_CTRL)) {
			// New-style capability: zoom, focus and iris each come from their own flag.
			isPtz = true;
			Log.d("P2pIPCRealplayActivity", "FUNCTION_PTZ_CONTROL New IPC ptz. SystemConfigString:"+szCaps);
			szCaps.contains(NetSDK_SysControlString.FUNCTION_PTZ_2_DIRECTION);//8方向,PTZ
			HasZoom = szCaps.contains(NetSDK_SysControlString.FUNCTION_PTZ_ZOOM); //ZOOM
			HasFocus = szCaps.contains(NetSDK_SysControlString.FUNCTION_PTZ_FOCUS);//FOCUS
			HasIris = szCaps.contains(NetSDK_SysControlString.FUNCTION_PTZ_IRIS);//IRIS

		}
		/**老版本的网络命令,认为8方向,PTZ/ZOOM/FOCUS/IRIS全支持 */
		else if (szCaps.contains(NetSDK_SysControlString.FUNCTION_PTZ_CONTROL)) {
			// Old-style capability: zoom, focus and iris are all assumed present, and isPtz keeps
			// its previous value on this path.
			Log.d("P2pIPCRealplayActivity", "FUNCTION_PTZ_CONTROL Old IPC ptz.");
			HasZoom = true;
			HasFocus = true;
			HasIris = true;
		}else {
			/**不支持ONVIF也不支持old NetCommand */
			isPtz = false;
			// No PTZ: the area is hidden, and initialisation is marked done so the 1020 reply does
			// not run it again.
			Log.d("P2pIPCRealplayActivity", "FUNCTION_PTZ_CONTROL No Ptz support.");
			if(center_ptz_area.getVisibility() == View.VISIBLE) {
				ToggleViewOutBound.resetView(center_ptz_area, View.GONE);
			}
			//获取到SystemConfiString,初始化Preset控件.
			isPtzViewInit = true;

			return;
		}

		// The area is shown only when it is GONE, so an area set INVISIBLE for the restricted
		// login in onCreate stays invisible.
		if(center_ptz_area.getVisibility() == View.GONE) {
			ToggleViewOutBound.resetView(center_ptz_area, View.VISIBLE);
		}


		// The portrait panel (first argument 0) receives the HasZoom, HasFocus and HasIris flags.
		// The fullscreen panel (first argument 1) receives isPosition3d and false for the rest.
		ptz_ctrl_view.initPtzView(0, false, HasZoom, HasFocus, HasIris, true);
		Log.d("P2pIPCRealplayActivity", "initPtzView:获取到的isPosition3d:"+isPosition3d);
		ptz_ctrl_view_f.initPtzView(1, isPosition3d, false, false, false, false);

		ptz_ctrl_view.clearPresetPreviews();
		// Previews for presets 1 to 5 are loaded from <uid>_preset1.jpg through _preset5.jpg into
		// slots 0 to 4, the files the preset dialogs write.
		for(int i=0;i<5;i++){
			String previewFile = GlobalData.storage_dir0
					+ P2PDefines.APP_THUMB_TMP_DIR
					+ "/"+cnxId+"_preset"+(i+1)+".jpg";
			ptz_ctrl_view.setPresetPreviewFile(i, previewFile);
		}
		isPtzViewInit = true;
	}

	/**
	 * The signature is the SHA-1 hex digest (DigestUtils.shaHex) of: the secret, then each
	 * parameter name followed by its value in the order appKey, iccid, method, t, then the secret
	 * again. The form fields in requestFlow must carry exactly these values.
	 */
	private String getSign(String appKey, String time, String secret, String method, String iccid) {
		return DigestUtils.shaHex(secret + "appKey" + appKey + "iccid" + iccid + "method" + method + "t" + time + secret);
	}

	/**
	 * Posts the form to the flow service and updates the reminder strip from the reply. The
	 * callback runs on an OkHttp worker thread, so every view change goes through runOnUiThread. A
	 * failure is only logged, and a non-2xx response is ignored.
	 */
	public void requestFlow(final String finalUrl1) {
		// The request time, formatted by DateUtils, is the "now" for the expiry comparison below.
		mCurrentLoadTime = new Date().getTime();
		String mDate = DateUtils.timeStamp3Date(mCurrentLoadTime, null);
		sign = getSign(appKey, time, secret, method, iccid);
		OkHttpClient okHttp = OkHttpUtil.getOkHttp();
		FormBody body = new FormBody.Builder().add("appKey", appKey)
				.add("method", method).add("iccid", iccid).add("sign", sign).add("t", time).build();
		okHttp.newCall(new Request.Builder().url(finalUrl1).post(body).build())
				.enqueue(new okhttp3.Callback() {

					@Override
					public void onFailure(Call call, IOException e) {
						Log.e("P2pIPCRealplayActivity", "IOException e:"+e.toString());
					}

					@Override
					public void onResponse(Call call, Response response)
							throws IOException {
						if (response.isSuccessful()) {
							String responseBody = response.body().string();
							Log.d("P2pIPCRealplayActivity", "onResponse: ==>"+ responseBody);
							final BaseResponse baseResponse = new Gson().fromJson(responseBody, BaseResponse.class);
							// resultCode 0 means data came back. For other codes, only one
							// specific error message has an effect: it hides the strip.
							if (baseResponse.getResultCode() == 0) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										try {
											String surplusflow = baseResponse.getSurplusflow();
											String time = baseResponse.getExpiryDate();
											/**剩余流量*/
											if (TextUtils.isEmpty(surplusflow)) {
												surplusflow = "0";
											}
											// Only the integer megabytes are kept: "1234.56"
											// becomes "1234" and is shown as 1234M. An empty
											// balance is treated as "0" and shown as 0M in red.
											String[] str = surplusflow.split("\\.");
											int SurplusFlow = Integer.valueOf(str[0]);
											/**到期时间*/
											if (TextUtils.isEmpty(time)) {
												// A missing expiry date marks the card as expired.
												// The later parse of that null date throws, and the
												// catch ends the rest of the update.
												tv_due_to.setText("已到期，请充值");
												tv_time_remind.setTextColor(getResources().getColor(R.color.btn_red2_normal));
												tv_due_to.setTextColor(getResources().getColor(R.color.btn_red2_normal));
											}
											if (TextUtils.isEmpty(str[0]) || str[0].equals("0")) {
												tv_flow_remaining.setText("0M");
												tv_flow_remaining.setTextColor(getResources().getColor(R.color.btn_red2_normal));
												tv_remaining_traffic.setTextColor(getResources().getColor(R.color.btn_red2_normal));
											} else {
												tv_flow_remaining.setText(str[0] + "M");
											}
											// Both dates use yyyy-MM-dd HH:mm:ss. For example, 10
											// days left with 800 M shows the date in black. 10
											// days with 300 M, or 3 days with any balance, shows
											// the expiring warning in red. 0 days or fewer shows
											// the expired text.
											SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
											Date date = sdf.parse(time);
											Date date2 = sdf.parse(mDate);
											if (DateContrastUtils.differentDaysByMillisecond(date2,date) > 0) {
												if (DateContrastUtils.differentDaysByMillisecond(date2, date) > 5 && SurplusFlow > 500) {
													isShowDueTo = true;
													tv_due_to.setText(time);
													tv_time_remind.setTextColor(getResources().getColor(R.color.black));
													tv_due_to.setTextColor(getResources().getColor(R.color.black));
													tv_remaining_traffic.setTextColor(getResources().getColor(R.color.black));
													tv_flow_remaining.setTextColor(getResources().getColor(R.color.black));
												} else {
													isShowDueTo = true;
													tv_due_to.setText(time + "即将到期,请充值！");
													tv_time_remind.setTextColor(getResources().getColor(R.color.btn_red2_normal));
													tv_due_to.setTextColor(getResources().getColor(R.color.btn_red2_normal));
													tv_flow_remaining.setTextColor(getResources().getColor(R.color.btn_red2_normal));
													tv_remaining_traffic.setTextColor(getResources().getColor(R.color.btn_red2_normal));
												}
											} else {
												tv_due_to.setText("已到期,请充值！");
												tv_time_remind.setTextColor(getResources().getColor(R.color.btn_red2_normal));
												tv_due_to.setTextColor(getResources().getColor(R.color.btn_red2_normal));
												tv_flow_remaining.setTextColor(getResources().getColor(R.color.btn_red2_normal));
												tv_remaining_traffic.setTextColor(getResources().getColor(R.color.btn_red2_normal));
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
							} else {
								// Only this exact error text hides the strip; other errors leave
								// it as it is.
								String errorMsg = (String) baseResponse.getErrorMessage();
								if ("企业下无此卡".equals(errorMsg)) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											ll_flow_remind.setVisibility(View.GONE);
										}
									});
								}
							}

						}
					}

				});
	}

	/**
	 * Shows the strip again once a balance response has set isShowDueTo.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(isShowDueTo) {
			ToggleViewOutBound.resetView(ll_flow_remind, View.VISIBLE);
		}
	}

	/**
	 * Stops the config poll and the slider timer, then detaches and releases every player. Each
	 * step has its own catch, so one failure does not skip the rest.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			mHandle.removeCallbacks(mRun);
			mtimeHandler.removeMessages(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			for (int i = 0; i < CHN_NUM; i++) {
				PlayChannel channel = mChannels.get(i);
				channel.player.clearTextureView();
				channel.player.release();
				channel.mRenderView = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.w("P2pIPCRealplayActivity", "onDestroy");
		try {
			mSDCardErrorFlash = null;
			permissionsUtil = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Registers for events, rebuilds the layout for the current orientation, and shows a 4-second
	 * warning when the network type is not WIFI. After the first visit, playback restarts here:
	 * all four windows in split mode, otherwise the selected one. The very first start comes from
	 * the layout callback in switchScreenOrientation instead, guarded by firstTimePlay.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);

		mIsInBackground = false;
		Log.d("P2pIPCRealplayActivity", "onStart()");

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			switchScreenOrientation(true);
		} else {
			switchScreenOrientation(false);

		}

		String Internet_Net_Type = XWifiManager.GetNetworkType(this);
		if (!Internet_Net_Type.equals("WIFI")) {
			tip_traffic_attention_layout.setVisibility(View.VISIBLE);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					tip_traffic_attention_layout.setVisibility(View.GONE);
				}
			},4000);
		}
		if (!firstTimePlay) {
			try {
				if (mPlayChNum == 4) {
					for (int i = 0; i < mPlayChNum; i++) {
						PlayChannel channel = mChannels.get(i);
						_StartPlay(channel);
					}
				} else {
					PlayChannel channel = mChannels.get(mDispChSel);
					_StartPlay(channel);
					System.out.println("djw:mChannels:=====>" + mChannels);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Stops each channel in turn. A failure on one is printed, and the others still stop.
	 */
	void stopAll() {
		for (PlayChannel channel : mChannels) {
			try {
				_StopPlay(channel);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * mIsInBackground is set and EventBus is unregistered before stopping, so events posted while
	 * the channels stop find no subscriber.
	 */
	@Override
	protected void onStop() {
		mIsInBackground = true;
		EventBus.getDefault().unregister(this);

		stopAll();
		super.onStop();

	}

	/**
	 * Resets both buttons to their idle colours, then highlights the chosen one. Mode 0 maps to
	 * player scaling mode 2 and any other value to 1. Only the selected window's player changes.
	 */
	private void UpdatePlayScaleMode(int scalemode) {
		btn_scale_fill.setColors(color_press_bg, color_text);
		btn_scale_keep_ratio.setColors(color_press_bg, color_text);
		//scalemode 0:keep ratio; 1: fill
		if (0 == scalemode) {
			btn_scale_keep_ratio.setColors(color_press_bg, color_text_pressed);
			mChannels.get(mDispChSel).player
					.setVideoScalingMode(2);
		} else {
			btn_scale_fill.setColors(color_press_bg, color_text_pressed);
			mChannels.get(mDispChSel).player
					.setVideoScalingMode(1);
		}
	}

	/**
	 * Exactly one orientation button is highlighted: both flags select rotate, H alone selects
	 * horizontal, V alone selects vertical, and neither selects normal.
	 */
	private void UpdateVideoFlip(boolean isHflip, boolean isVflip) {
		btn_ori_normal.setColors(color_press_bg, color_text);
		btn_ori_h_flip.setColors(color_press_bg, color_text);
		btn_ori_v_flip.setColors(color_press_bg, color_text);
		btn_ori_rotate.setColors(color_press_bg, color_text);
		if(isHflip && isVflip) {
			btn_ori_rotate.setColors(color_press_bg, color_text_pressed);
		}else if (isHflip && !isVflip) {//只做水平翻转
			btn_ori_h_flip.setColors(color_press_bg, color_text_pressed);
		} else if (!isHflip && isVflip){
			btn_ori_v_flip.setColors(color_press_bg, color_text_pressed);
		}else {
			btn_ori_normal.setColors(color_press_bg, color_text_pressed);
		}

	}

    /**
     * Payload of EventMsg VIDEO_PLAY_STATE_CHANGE: window index and wait state. 0 means started, 1 cancelled, 2
     * timeout, and -1 means the wait task finished.
     */
    public static class VideoState
	{
		public int disp_ch;
		public int state;
		public VideoState(int disp_ch ,int state)
		{
			this.disp_ch = disp_ch;
			this.state = state;
		}
	}

	/**
	 * Handles every EventBus message for this screen on the main thread. The subscription only
	 * exists between onStart and onStop.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(EventMsg msg) {

		switch (msg._msg_type) {
			case EventMsg.SETTING_ABILITY_RESULT:
				try
				{
					// An ability result of 0 refreshes 3D support from CurrentCtrl; any other
					// state leaves it unchanged.
					int state = (int)msg._msg_body;
					if (state == 0)
					{
						isPosition3d = CurrentCtrl.getInstance().getCurrentCtrl().position3DSupport;
						Log.d("P2pIPCRealplayActivity","Event:是否支持3D云台功能" + isPosition3d);
					}

				}catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			case EventMsg.VIDEO_PLAY_STATE_CHANGE: // video play state change

				// Play-state changes that arrive while the screen is in the background are
				// dropped.
				if (mIsInBackground)
					break;
				VideoState video_state = (VideoState) msg._msg_body;
				Log.d("P2pIPCRealplayActivity", "VIDEO_PLAY_STATE_CHANGE:" + video_state.state);
				// State 1 comes from onCancelled, which runs after onPlayerStateChange saw player
				// state 3 and cancelled the wait, so it is treated as video arriving. _StopPlay
				// cancels without sending it.
				if (video_state.state == 1) {
					mChannels.get(video_state.disp_ch).mBufferingTipLayout.setVisibility(View.GONE);
					mChannels.get(video_state.disp_ch).isLivePlay = true;

					if (GlobalData.storage_dir0 != null) {
						// A frame from the window is saved as <main uid>.jpg in the thumbnail
						// folder, whichever device the window is actually showing.
						String thumbpath = GlobalData.storage_dir0 + P2PDefines.APP_THUMB_TMP_DIR + "/" + mMainDeviceUid + ".jpg";

						Bitmap bmp = mChannels.get(video_state.disp_ch).player.snapShot();
						if(bmp != null) {
							ExtraFunc.SaveBitmapToImage(bmp, null, thumbpath);
						}
					}
					if (!mIsSDCardChecked) {
						mIsSDCardChecked = true;
					}
				} else if (video_state.state == -1) {
					// State -1 comes from onPostExecute after the full wait (8 + 17 s for an
					// argument of 16) ended without a cancel. The window is stopped and shows the
					// timeout text over its retry overlay.
					mChannels.get(video_state.disp_ch).mBufferingTipLayout.setVisibility(View.GONE);
					_StopPlay(mChannels.get(video_state.disp_ch));
					mShowStreamInfo[video_state.disp_ch].setText(R.string.tip_get_stream_timeout);
					gettimeout_layouts[video_state.disp_ch].setVisibility(View.VISIBLE);
				}
				else if (video_state.state == 0) {
					// State 0 is posted by onPreExecute when a wait starts, and it shows the
					// buffering tip.
					mChannels.get(video_state.disp_ch).mBufferingTipLayout.setVisibility(View.VISIBLE);
				}
				else if (video_state.state == 2) {
					//播放如果出现error，不要显示超时。直接重新播放
					PlayChannel channel = mChannels.get(video_state.disp_ch);
					// State 2 comes from the halfway point of the wait or from a player error. It
					// reopens the same uid and stream without showing a timeout. The running wait
					// task keeps going and still ends in -1 unless video arrives.
					Log.i("P2pIPCRealplayActivity", "Not timeout, retry play");
					channel.player.stop();
					int playStream;
					if (channel.mPlayStream == 0)
						playStream = 0;
					else
						playStream = 1;
					channel.player.setIPCLiveDataSource(channel.playUid, playStream, true, 0, true, 1000);
					channel.player.prepare();
					channel.mWaitStreamTask.getStatus();
				}

				updateCtrlBtnState();
				break;

			case EventMsg.LAN_SETTING_EXCHANGE_RESULT: // setting exchange result
               try {
			       // The reply is kept in the static result, which the split and paging code read
			       // later. Only replies for channel -1, the channel every LanSettingCtrl here is
			       // built with, are handled.
			       result = (EventMsg.LanSettingExchangeResult) msg._msg_body;

				   Log.d("P2pIPCRealplayActivity","onCreate: 刚进来获取到的画面翻转的值 result：" + result.response);

				   if (result.channel == -1)
					   {
					   //处理Flip
					   if (result.cmd == 501)
					   {
						   // Replies are parsed while holding GlobalData.ltApiLocker, the same
						   // lock every parse of reply XML here takes.
						   synchronized (GlobalData.ltApiLocker) {
							   m_video_config = (NetSDK_Media_Video_Config)new NetSDK_Media_Video_Config().fromXML(result.response);
							   Log.d("P2pIPCRealplayActivity","Event:获取到的Flip的值是：" + m_video_config.capture.HFlip);
						   }
						   // Any flag value other than "0" counts as on.
						   UpdateVideoFlip(!m_video_config.capture.HFlip.equals("0"), !m_video_config.capture.VFlip.equals( "0") ? true : false);
					   }
					   else if (result.cmd == 1020) {
						   try {
							   // If parsing fails, m_sys_ctrl_config keeps its old value, and the
							   // exception in the next block is caught as well.
							   m_sys_ctrl_config = (NetSDK_SysControlString) new NetSDK_SysControlString()
									   .fromXML(result.response);
						   } catch (Exception e) {
							   e.printStackTrace();
						   }

						   try {
							   // A changed capability string is saved on the device record through
							   // DeviceManager.addCapFuns.
							   if (!m_sys_ctrl_config.SystemConfigString.equals(mMainDevice.capFuncs)) {

								   DeviceManager.addCapFuns(mMainDevice,
										   m_sys_ctrl_config.SystemConfigString);
							   }
						   } catch (Exception e) {
							   e.printStackTrace();
						   }

						   // PTZ and scare-off are set up from the reply only if the cached
						   // capabilities have not done it already. On an error both are set up
						   // with "", which hides the PTZ area and turns scare-off off.
						   if (!isPtzViewInit) {
							   try {
								   initPtzView(m_sys_ctrl_config.SystemConfigString, mMainDeviceUid);
								   initScareOff(m_sys_ctrl_config.SystemConfigString);
							   } catch (Exception e) {
								   e.printStackTrace();
								   Log.d("P2pIPCRealplayActivity", "NetSDK_SysControlString exception!");
								   initPtzView("", "");
								   initScareOff("");
							   }
						   }
					   }
					   else if (result.cmd == 1126) {   //电子变倍
						   // The slider moves to the device's current multiple, which has to parse
						   // as a float.
						   synchronized (GlobalData.ltApiLocker) {
							   NetSDK_Ele_Zoom eleZoom = new NetSDK_Ele_Zoom();
							   m_ele_zoom_config = (NetSDK_Ele_Zoom) eleZoom.fromXML(result.response);
							   String CurrentMultip = m_ele_zoom_config.CurrentMultiple;
							   bubble_seek_bar.setProgress(Float.parseFloat(CurrentMultip));
							   Log.d("P2pIPCRealplayActivity", "Event:获取到的放大倍数是：" + CurrentMultip);
						   }
					   }
				   }
				} catch (Exception e) {
				   e.printStackTrace();
			    }

				break;
			case EventMsg.TALK_AMPLITUDE_UPDATE:
				 try {
					 int Channel = (int)msg._msg_body;
				 } catch (Exception e) {
				      e.printStackTrace();
			          }
                 break;
			default:
				break;
		}
	}

    /**
     * Dispatches button clicks by view id. Most actions apply to the channel at mDispChSel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Opens the data purchase page in the web view. The address carries the login openId
            // and access token, the card iccid, and a device id built as password@username.
            case R.id.btn_buy_flow: {
                String finalString;
                PreferencesStore.LoginConfig loginbackInfo = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance());
                String openId = loginbackInfo.getOpenId;
                String getAccessToken = loginbackInfo.getAccessToken;
                String cloudDeviceName = pwd + "@" + name;
                finalString = "https://traffic.example/h5mall/traffic4g/info?" + "openId=" + openId + "&iccid=" + iccid + "&Authorization=YOUR_AUTHORIZATION_TOKEN" + "&AnjToken=" + getAccessToken + "&deviceId=" + cloudDeviceName;
                Intent intent = new Intent(this, HelpPageWebViewActivity.class);
                intent.putExtra("ARG_URL", finalString);
                intent.putExtra("ARG_TITLE", "");
                ActivityUtils.startActivity(intent);
            }
            break;

            // The playback and settings screens receive the selected window's device, which can
            // differ from the main device after paging.
            case R.id.btn_playback: {
                Intent intent = new Intent(this, LTSDCardPlaybackActivity.class);
                intent.putExtra("ARG_PLAY_TITLE", mChannels.get(mDispChSel).playTitle);
                intent.putExtra("ARG_SERIAL_ID", mChannels.get(mDispChSel).playUid);
                intent.putExtra("ARG_REPLAY_SPEED", mMainDevice.replaySpeedSupport);
                intent.putExtra("ARG_PLAY_USERNAME", mChannels.get(mDispChSel).username);
                intent.putExtra("ARG_PLAY_PASSWORD", mChannels.get(mDispChSel).password);
                ActivityUtils.startActivity(intent);
            }
            break;

            case R.id.btn_settings: {
                Intent intent = new Intent(this, DeviceSettingsActivity.class);
                intent.putExtra("ARG_LAN_OR_P2P", 0);
                intent.putExtra("ARG_PLAY_TITLE", (mChannels.get(mDispChSel).playTitle));
                intent.putExtra("ARG_SERIAL_ID", mChannels.get(mDispChSel).playUid);
                intent.putExtra("ARG_SERIAL_ID_MAIN", mMainDeviceUid);
                intent.putExtra("ARG_PLAY_USERNAME", mChannels.get(mDispChSel).username);
                intent.putExtra("ARG_PLAY_PASSWORD", mChannels.get(mDispChSel).password);
                intent.putExtra("ARG_PLAY_CHANNEL", mChannels.get(mDispChSel).play_ch);
                intent.putExtra("ARG_CHANNEL_NUM", 1);
                intent.putExtra("ARG_IS_NVR", false);
                ActivityUtils.startActivity(intent);
            }
            break;

            // Retry from the timeout overlay; the view's tag holds the window index.
            case R.id.id_get_timeout_layout0: {
                try {
                    int index = (Integer) v.getTag();
                    _StartPlay(mChannels.get(index));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

            case R.id.btn_audio: {
                PlayChannel pc = mChannels.get(mDispChSel);
                // While talk is open the audio button does nothing, because the talk press and
                // release set the player volume themselves.
                if (pc.mIsTalkOpen) {
                    return;
                }
                // All other channels are muted, and the selected channel is left alone, before the
                // selected channel is toggled. A failing setVolume on a channel without a player
                // is ignored.
                for (int i = 0; i < CHN_NUM; i++) {
                    if (i == mDispChSel) {
                        continue;
                    }
                    mChannels.get(i).isAudioPlay = false;
                    try {
                        mChannels.get(i).player.setVolume(0.0f);
                    } catch (Exception e) {
                    }
                }
                // Toggles sound for the selected window. For example, with sound off, the first
                // tap sets the volume to 1.0 and switches the icon to sound-on.
                pc.isAudioPlay = !pc.isAudioPlay;
                if (pc.isAudioPlay) {
                    Log.e("P2pIPCRealplayActivity", "开启声音");
                    pc.player.setVolume(1.0f);
                } else {
                    Log.e("P2pIPCRealplayActivity", "关闭声音");
                    pc.player.setVolume(0.0f);
                }
                updateCtrlBtnState();
                break;
            }

            case R.id.player_overlay_close_btn: {
                player_overlay_layout.setVisibility(View.GONE);
            }
            break;

            // Shows or hides the orientation and scale-mode panel.
            case R.id.btn_full_screen://全屏按钮+控制栏显示/隐藏
                if (player_overlay_layout.getVisibility() == View.VISIBLE) {
                    player_overlay_layout.setVisibility(View.GONE);
                } else {
                    player_overlay_layout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btn_record: {
                // Toggles recording for the selected window.
                PermissionUtils.dynamicReadPermission(this);
                if (mChannels.get(mDispChSel).mRecHandle) {
                    mRecIndicators[mDispChSel].Hide();
                    mChannels.get(mDispChSel).player.stopRecordingContent();
                    mChannels.get(mDispChSel).mRecHandle = false;

                    // A recording shorter than 5 s gets a toast; a longer one gets a finished
                    // notification.
                    if (System.currentTimeMillis() - mChannels.get(mDispChSel).mStartRecTime < 5 * 1000) {
                        ToastUtils.showShort(R.string.record_duration_too_short);
                    } else {
                        TipDialogs.NotificationMsg.show(this, (R.drawable.logo_color), getString(R.string.app_name), getString(R.string.tip_record_finished))
                                .setOnNotificationClickListener(new TipDialogs.NotificationMsg.OnNotificationClickListener() {
                                    @Override
                                    public void OnClick(int n) {

                                    }
                                });
                    }


                } else {
                    // When starting, both files share one millisecond name: the .mp4 goes in
                    // RECORD_DIR and the .jpg thumbnail in RECORD_THUMBNAIL_DIR. The recording
                    // flag, the start time and the badge are set only when startRecordingContent
                    // returns true.
                    String file_name = String.valueOf(System.currentTimeMillis());
                    String pic_path = GlobalData.storage_dir0 + P2PDefines.RECORD_THUMBNAIL_DIR + "/" + file_name + ".jpg";
                    String avi_path = GlobalData.storage_dir0 + P2PDefines.RECORD_DIR + "/" + file_name + ".mp4";
                    try {
                        if (mChannels.get(mDispChSel).player.startRecordingContent(new File(avi_path))) {
                            mChannels.get(mDispChSel).mRecHandle = true;
                            mChannels.get(mDispChSel).mStartRecTime = System.currentTimeMillis();
                            mRecIndicators[mDispChSel].Show();

                            Bitmap bmp = mChannels.get(mDispChSel).player.snapShot();
                            if (bmp != null) {
                                ExtraFunc.SaveBitmapToImage(bmp, null, pic_path);
                            }
                        } else {
                            Log.w("P2pIPCRealplayActivity", "Fail startRecordingContent!");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                updateCtrlBtnState();
            }
            break;

            case R.id.btn_talk_f:
            case R.id.portrait_ctrl_talk: {
                updateCtrlBtnState();
            }
            break;

            case R.id.btn_snap: {

                // Saves a snapshot of the selected window into RECORD_DIR, with a thumbnail of the
                // same name. Tapping the notification opens the full image.
                PermissionUtils.dynamicReadPermission(this);
                long ct = System.currentTimeMillis();
                String pic_path = GlobalData.storage_dir0 + P2PDefines.RECORD_DIR + "/" + ct + ".jpg";
                String picThumbnails_path = GlobalData.storage_dir0 + P2PDefines.RECORD_THUMBNAIL_DIR + "/" + ct + ".jpg";

                if (mChannels.get(mDispChSel).mRenderView != null) {
                    Bitmap bmp = mChannels.get(mDispChSel).player.snapShot();
                    if (bmp != null) {
                        ExtraFunc.SaveBitmapToImage(bmp, pic_path, picThumbnails_path);
                        TipDialogs.NotificationMsg.show(this, (R.drawable.logo_color), getString(R.string.app_name), getString(R.string.tip_snap_success))
                                .setOnNotificationClickListener(new TipDialogs.NotificationMsg.OnNotificationClickListener() {
                                    @Override
                                    public void OnClick(int n) {
                                        Intent intent = new Intent(P2pIPCRealplayActivity.this, ImageViewerActivity.class);
                                        intent.putExtra("ARG_IMG_PATH", pic_path);
                                        ActivityUtils.startActivity(intent);
                                    }
                                });
                    } else {
                        Log.w("P2pIPCRealplayActivity", "snap fail!");
                    }
                }
            }
            break;

            // Toggles the stream between 0 and 1 and reopens the window. A channel without a
            // deviceHelper (no uid) only changes the flag, which the next start then uses.
            case R.id.btn_stream_switch: {

                PlayChannel pc = mChannels.get(mDispChSel);
                if (pc.mPlayStream == 0) {
                    pc.mPlayStream = 1;
                } else {
                    pc.mPlayStream = 0;
                }

                if (pc.deviceHelper != null) {
                    _StopPlay(pc);
                    _StartPlay(pc);
                }

                updateCtrlBtnState();
            }
            break;

            case R.id.main_toolbar_iv_left: {
                finish();
            }
            break;
            // Requests the opposite orientation. switchScreenOrientation rebuilds the layout once
            // the orientation change reaches onConfigurationChanged or onStart.
            case R.id.main_toolbar_iv_right: {
                if (isInFullScreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
            break;
            case R.id.btn_msg: {
                Intent intent = new Intent(this, AlarmListActivity.class);
                intent.putExtra("ARG_GID", mChannels.get(mDispChSel).playUid);
                intent.putExtra("ARG_TITLE", mChannels.get(mDispChSel).playTitle);
                intent.putExtra("ARG_REPLAY_SPEED", mMainDevice.replaySpeedSupport);
                intent.putExtra("ARG_USERNAME", mChannels.get(mDispChSel).username);
                intent.putExtra("ARG_PWD", mChannels.get(mDispChSel).password);
                intent.putExtra("ARG_IS_BUY_CLOUD", false);
                intent.putExtra("ARG_IS_SHARED_BY_OTHER", false);
                ActivityUtils.startActivity(intent);
            }
            break;

            // The scale mode is saved in preferences, which onCreate reads on the next visit, and
            // then applied.
            case R.id.btn_scale_keep_ratio: {
                PreferencesStore.IpcVideoPlayConfig config =
                        new PreferencesStore.IpcVideoPlayConfig();
                config.type = 0;
                PreferencesStore.SetIpcVideoPlayMode(this, config);
                UpdatePlayScaleMode(config.type);
            }
            break;

            case R.id.btn_scale_fill: {
                PreferencesStore.IpcVideoPlayConfig config =
                        new PreferencesStore.IpcVideoPlayConfig();
                config.type = 1;
                PreferencesStore.SetIpcVideoPlayMode(this, config);
                UpdatePlayScaleMode(config.type);
            }
            break;

            case R.id.btn_ori_normal:
            case R.id.btn_ori_h_flip:
            case R.id.btn_ori_v_flip:
            case R.id.btn_ori_rotate: {
                // Shared devices without settings permission cannot change orientation.
                if (mMainDevice.sharedByOther && !mMainDevice.isSettingsSupport) {
                    Toast.makeText(this, getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                    break;
                }

                // Edits the loaded video config in place and sends only its capture XML, as
                // command 524. If m_video_config has not arrived yet, the NullPointerException is
                // caught and nothing is sent.
                try {
                    if (v.getId() == R.id.btn_ori_h_flip) {
                        m_video_config.capture.HFlip = "1";
                        m_video_config.capture.VFlip = "0";
                    } else if (v.getId() == R.id.btn_ori_v_flip) {
                        m_video_config.capture.HFlip = "0";
                        m_video_config.capture.VFlip = "1";
                    } else if (v.getId() == R.id.btn_ori_rotate) {
                        m_video_config.capture.VFlip = "1";
                        m_video_config.capture.HFlip = "1";
                    } else {
                        m_video_config.capture.VFlip = "0";
                        m_video_config.capture.HFlip = "0";
                    }
                    m_video_config.addHead(false); //移除XML头
                    m_video_config.getCaptureXMLString();

                    mCtrl.P2PSetDevConfig(524, m_video_config.getCaptureXMLString());
                    UpdateVideoFlip(!m_video_config.capture.HFlip.equals("0"), !m_video_config.capture.VFlip.equals("0"));
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
            break;

            // Scare-off needs both the capability and an online device; mScare is cleared while
            // the shown device is offline.
            case R.id.btn_drive_away: {
                if (mScareOffSupport) {
                    if (mScare) {
                        mCtrl.P2PSystemControl(1112, new NetSDK_ScareOff(1, 1, 1).toXmlString());
                        TipDialogs.showNormalInfoDialog(this, getString(R.string.tip),
                                getString(R.string.scare_finished));
                    } else {
                        Toast.makeText(this, getString(R.string.offline), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    TipDialogs.showNormalInfoDialog(this, getString(R.string.tip),
                            getString(R.string.no_support_action));
                }
            }
            break;

            // Toggles split mode. With only one real device, the button is made unclickable and a
            // toast explains why.
            case R.id.btn_flip: {
                if (mRealDevList.size() == 1) {

                    btn_flip.setClickable(false);
                    Toast.makeText(this, "当前只有一个设备,不支持4分屏！", Toast.LENGTH_SHORT).show();
                    return;
                } else if (mPlayChNum == 1) {    //四分屏
                    fourOnclik = 1;
                    ChangeSplitViews(mDispChSel, 4);
                    ToggleViewOutBound.resetView(ll_bubble_seekbar, 4);
                    ll_bubble_seekbar.setVisibility(View.INVISIBLE);
                } else {    //单屏幕
                    // Going back to a single channel. The device shown in window mDispChSel is
                    // looked up by its uid, and a new LanSettingCtrl is created for that device's uid.
                    ChangeSplitViews(mDispChSel, 1);
                    HomeDeviceListAdapter2.DeviceInfo dev = devShownIn(mDispChSel);
                    DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(dev.uid);
                    mCtrl = new LanSettingCtrl(dev.uid, -1, "", "");
                    m_video_config = null; //reset
                    // m_video_config was just set to null, so the 501 request always goes out.
                    if (m_video_config == null) {
                        mCtrl.P2PGetDevConfig(501, null);
                    }

                    // The slider stays hidden at this point. For zoom-capable devices, 1126 is
                    // queried after 1 s, and the slider appears on the next press.
                    if (device.capFuncs.contains(NetSDK_SysControlString.FUNCTION_ELE_ZOOM)) {
                        Log.d("P2pIPCRealplayActivity", "SwitchPlayNextScreen:11111");
                        ToggleViewOutBound.resetView(ll_bubble_seekbar, 4);
                        ll_bubble_seekbar.setVisibility(View.INVISIBLE);
                        isSupportEleZoom = true;
                        mHandle.postDelayed(mRun1, 1000);
                    } else {
                        isSupportEleZoom = false;
                        Log.d("P2pIPCRealplayActivity", "SwitchPlayNextScreen:22222");
                        ToggleViewOutBound.resetView(ll_bubble_seekbar, 4);
                        ll_bubble_seekbar.setVisibility(View.INVISIBLE);
                    }

                    // A reply already stored in result is applied at once if it is a 501. The
                    // reply to the request just sent arrives later through Event.
                    if (result == null) return;
                    switch (result.cmd) {
                        case 501: {
                            synchronized (GlobalData.ltApiLocker) {
                                m_video_config = (NetSDK_Media_Video_Config) new NetSDK_Media_Video_Config().fromXML(result.response);
                            }

                            UpdateVideoFlip(!m_video_config.capture.HFlip.equals("0"),
                                    !m_video_config.capture.VFlip.equals("0"));
                        }
                        break;
                    }
                }

                // Every render view returns to its unzoomed scale, so the swipe listener, which
                // skips zoomed views, responds again.
                for (ZoomableTextureView v1 : render_views) {
                    v1.zoomOut(false);
                }
                updateCtrlBtnState();
            }
            break;

            default:
                break;
        }

    }


    /**
     * Switches between one and four windows, setting mPlayChNum first because ChangeSelectWin and
     * updateCtrlBtnState read it. With one window, every other window is stopped and hidden, and
     * so is the row that does not hold dispCh (windows 0–1 form the first row, 2–3 the second).
     * With four, all channels are cleared and refilled from mRealDevList starting at
     * mPlayIPCChannelStart, window 0 is selected, and all four start.
     */
    void ChangeSplitViews(int dispCh, int chNum) {
        Log.e("P2pIPCRealplayActivity", "Disp_ch: " + dispCh);

        mPlayChNum = chNum;

        if (chNum == 1) {
            toolbar_title.setText(mChannels.get(isSelectDev).playTitle);

            for (int i = 0; i < CHN_NUM; i++) {
                if (i != dispCh) {
                    _StopPlay(mChannels.get(i));
                    render_layout[i].setVisibility(View.GONE);
                }
            }

            if (dispCh < 2) {
                play_win_line2.setVisibility(View.GONE);
            } else {
                play_win_line1.setVisibility(View.GONE);
            }

            // With mPlayChNum at 1, ChangeSelectWin clears the highlights and intercoms but leaves
            // mDispChSel unchanged.
            ChangeSelectWin(isSelectDev);
        } else {
            // In split mode the flow strip, the slider and the zoom label are hidden.
            ll_flow_remind.setVisibility(View.GONE);
            ll_bubble_seekbar.setVisibility(View.INVISIBLE);
            ll_show_ele_zoom.setVisibility(View.INVISIBLE);
            for (int i = 0; i < 4; i++) {
                PlayChannel channel = mChannels.get(i);
                channel.playTitle = "";
                channel.playUid = "";
                channel.username = "";
                channel.password = "";
                channel.play_ch = 0;
            }
            play_win_line1.setVisibility(View.VISIBLE);
            play_win_line2.setVisibility(View.VISIBLE);
            int index = 0;
            // Fill the four windows with the devices starting at mPlayIPCChannelStart
            if (mRealDevList.size() - mPlayIPCChannelStart >= 4) {

                // With at least four devices from the start index, all four windows are filled.
                // Device index i becomes play_ch.
                for (int i = mPlayIPCChannelStart; i < mPlayIPCChannelStart + 4; i++) {
                    HomeDeviceListAdapter2.DeviceInfo devInfo = mRealDevList.get(i);
                    PlayChannel chn = mChannels.get(index++);
                    try {
                        chn.playTitle = devInfo.title;
                        chn.playUid = devInfo.uid;
                        chn.initHelper();
                        chn.username = devInfo.username;
                        chn.password = devInfo.password;
                        chn.play_ch = i;
                    } catch (Exception e) {
                        // A failure leaves the window blank rather than half-filled.
                        e.printStackTrace();
                        chn.playTitle = "";
                        chn.playUid = "";
                        chn.username = "";
                        chn.password = "";
                        chn.play_ch = 0;
                    }
                }
            } else {
                // Otherwise windows are filled up to the end of the list. For example, 6 devices
                // starting at 4 put devices 4 and 5 in windows 0 and 1, and windows 2 and 3 keep
                // an empty title and show no-stream.
                for (int i = mPlayIPCChannelStart; i < mRealDevList.size(); i++) {
                    PlayChannel chn = mChannels.get(index++);
                    try {
                        HomeDeviceListAdapter2.DeviceInfo devInfo = mRealDevList.get(i);
                        chn.playTitle = devInfo.title;
                        chn.playUid = devInfo.uid;
                        chn.initHelper();
                        chn.username = devInfo.username;
                        chn.password = devInfo.password;
                        chn.play_ch = i;
                    } catch (Exception e) {
                        e.printStackTrace();
                        chn.playTitle = "";
                        chn.playUid = "";
                        chn.username = "";
                        chn.password = "";
                        chn.play_ch = 0;
                    }
                }
            }

            // Window 0 is selected before the windows start, so the buttons and talk refer to it.
            ChangeSelectWin(0);

            for (int i = 0; i < 4; i++) {
                _StartPlay(mChannels.get(i));
                render_layout[i].setVisibility(View.VISIBLE);
            }
        }

        updateCtrlBtnState();
    }

    /**
     * Refills the four windows from a given start index, like the split branch of
     * ChangeSplitViews. It also marks offline or uid-less entries with the offline text before
     * starting, and resets the toolbar to the main title.
     */
    private void changePage(int start) {
        //规划播放翻页
        int len = mRealDevList.size();
        int pos = 0;
        for (int i = 0; i < 4; i++) {
            PlayChannel channel = mChannels.get(i);
            channel.playTitle = "";
            channel.playUid = "";
            channel.username = "";
            channel.password = "";
            channel.play_ch = 0;
        }
        if (len - start >= 4) {
            for (int i = start; i < start + 4; i++) {
                HomeDeviceListAdapter2.DeviceInfo devInfo = mRealDevList.get(i);
                int slot = pos++;
                PlayChannel chn = mChannels.get(slot);
                try {
                    chn.playTitle = devInfo.title;
                    chn.playUid = devInfo.uid;
                    chn.initHelper();
                    chn.username = devInfo.username;
                    chn.password = devInfo.password;
                    chn.play_ch = start + i;
                } catch (Exception e) {
                    e.printStackTrace();
                    chn.playTitle = "";
                    chn.playUid = "";
                    chn.username = "";
                    chn.password = "";
                    chn.play_ch = 0;
                }

                // For an offline entry or an empty uid, the offline overlay is shown and the
                // buffering tip hidden; _StartPlay then stops at its own offline check.
                if (!devInfo.isOnline || TextUtils.isEmpty(devInfo.uid)) {
                    mShowStreamInfo[slot].setText(R.string.offline);
                    gettimeout_layouts[slot].setVisibility(View.VISIBLE);
                    buffering_tips[slot].setVisibility(View.GONE);
                }
            }
        } else {
            for (int i = start; i < len; i++) {
                HomeDeviceListAdapter2.DeviceInfo devInfo = mRealDevList.get(i);
                int slot = pos++;
                PlayChannel chn = mChannels.get(slot);
                try {
                    chn.playTitle = devInfo.title;
                    chn.playUid = devInfo.uid;
                    chn.initHelper();
                    chn.username = devInfo.username;
                    chn.password = devInfo.password;
                    chn.play_ch = start + i;
                } catch (Exception e) {
                    e.printStackTrace();
                    chn.playTitle = "";
                    chn.playUid = "";
                    chn.username = "";
                    chn.password = "";
                    chn.play_ch = 0;
                }
                if (!devInfo.isOnline || TextUtils.isEmpty(devInfo.uid)) {
                    mShowStreamInfo[slot].setText(R.string.offline);
                    gettimeout_layouts[slot].setVisibility(View.VISIBLE);
                    buffering_tips[slot].setVisibility(View.GONE);
                }

            }
        }


        toolbar_title.setText(mTitle);
        play_win_line1.setVisibility(View.VISIBLE);
        play_win_line2.setVisibility(View.VISIBLE);
        for (int i = 0; i < 4; i++) {

            render_layout[i].setVisibility(View.VISIBLE);
            _StartPlay(mChannels.get(i));
        }
        ChangeSelectWin(0);
        updateCtrlBtnState();
    }

    /**
     * Moves the selection highlight. Every window's intercom is stopped and dropped, so a talk
     * session never outlives a selection change. In single-window mode it returns after clearing
     * the highlights, leaving mDispChSel unchanged.
     */
    void ChangeSelectWin(int dispCh) {
        if (this.fourOnclik == 1) {
            toolbar_title.setText(mChannels.get(dispCh).playTitle);
        } else if (this.fourOnclik == 2) {
            toolbar_title.setText(double_title);
        }

        // 2dp of padding lets the selected-colour background show as a border around the video.
        int border = DensityUtils.dp2px(this, 2);
        for (int i = 0; i < CHN_NUM; i++) {
            render_layout[i].setBackgroundColor(Color.rgb(240, 240, 240));
            render_layout[i].setPadding(0, 0, 0, 0);
            try {
                if (mChannels.get(i).mTalkHandle != null) {
                    mChannels.get(i).mTalkHandle.stop();
                    mChannels.get(i).mTalkHandle = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mPlayChNum == 1) {
            return;
        }
        mDispChSel = dispCh;
        render_layout[dispCh].setBackgroundColor(getResources().getColor(R.color.color_channel_win_selected_bg));
        render_layout[mDispChSel].setPadding(border, border, border, border);
        updateCtrlBtnState();
    }


    /**
     * Returns the card id cut to 19 characters when it starts with 8986 followed by 03 or 11, and
     * to 20 characters otherwise. A device without that support, a missing id, or an id too short
     * for substring gives null.
     */
    private String getIccid(DeviceManager.Device device) {
        String fetchIccid = null;
        try {
            if (device.isQuectelSimCardSupport) {
                fetchIccid = device.iccid;
                if (RegexUtils.isMatch("^(8986)(03|11).*$", device.iccid)) {
                    // iccid字符串字节截取(0~18)
                    fetchIccid = fetchIccid.substring(0, 19);
                } else {
                    fetchIccid = fetchIccid.substring(0, 20);
                }
            } else {
                Log.e("P2pIPCRealplayActivity", "dev no sim type support?");
            }
        } catch (Exception e) {
            e.printStackTrace();
            fetchIccid = null;
        }
        return fetchIccid;
    }

    /**
     * Requests the balance for the mRealDevList entry at index dispCh when that device has a card
     * id. For non-NVR entries, the strip's visibility follows the main device's mobile-network
     * capability, not the indexed device's.
     */
    private void disPlayFlows(int dispCh) {
        HomeDeviceListAdapter2.DeviceInfo devInfo = mRealDevList.get(dispCh);
        DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(devInfo.uid);
        iccid = getIccid(device);
        if (!TextUtils.isEmpty(iccid)) {
            // request the remaining data flow of the device's SIM card
            requestFlow(requestFlowUrl);
        }
        if (!devInfo.isNVR) {
            Log.d("P2pIPCRealplayActivity", "disPlayFlows: " + device.isQuectelSimCardSupport);

            if (mMainDevice.capFuncs.contains(NetSDK_SysControlString.FUNCTION_MOBILE_NET)) {
                // 检测是否含有SIM能力集合，有的话，就显示流量相关资讯
                ll_flow_remind.setVisibility(View.VISIBLE);
            } else {
                // 检测是否含有SIM能力集合，没有的话，就隐藏流量相关资讯
                ll_flow_remind.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Moves the single window through mRealDevList by one entry, wrapping at both ends. With 3
     * devices, previous from 0 goes to 2 and next from 2 goes to 0. A one-device list does
     * nothing, and split mode only shows a toast.
     */
    void SwitchPlayNextScreen(boolean bPrevOrNext) {
        Log.e("P2pIPCRealplayActivity", "SwitchPlayNextScreen: prePage" + bPrevOrNext);
        if (mPlayChNum != DEFAULT_SPLIT_NUM) {

            ToastUtils.showShort("不支持翻页");
            return;
        }
        // The zoom slider is made visible at once on every page switch.
        ToggleViewOutBound.resetView(ll_bubble_seekbar, View.VISIBLE);
        ll_bubble_seekbar.setVisibility(View.VISIBLE);
        toolbar_title.setText(mChannels.get(0).playTitle);
        int startCh = mPlayIPCChannelStart;
        int chSize = mPlayChNum;
        int len = mRealDevList.size();

        if (len == 1) return;
        if (bPrevOrNext) {
            // startCh steps by the window count and falls back to 0 when it is outside [0,
            // mIPCTotalChannelNum). With a total of one channel it is always 0.
            startCh = mPlayIPCChannelStart - chSize;
            if (mPlayIPCChannelStart == 0) {
                mPlayIPCChannelStart = mRealDevList.size() - 1;
            } else {
                mPlayIPCChannelStart = mPlayIPCChannelStart - 1;
            }
        } else {
            if (mPlayIPCChannelStart == len - 1) {
                mPlayIPCChannelStart = 0;
            } else {
                mPlayIPCChannelStart = mPlayIPCChannelStart + 1;

            }
            startCh = mPlayIPCChannelStart + chSize;
        }
        Log.e("P2pIPCRealplayActivity", "list.size: " + mRealDevList.size() + "; mPlayIPCChannelStart:" + mPlayIPCChannelStart);
        HomeDeviceListAdapter2.DeviceInfo devInfo = mRealDevList.get(mPlayIPCChannelStart);
        if (startCh < 0 || startCh >= mIPCTotalChannelNum) {
            startCh = 0;
        }
        Log.e("P2pIPCRealplayActivity", "mPlayIPCChannelStart:" + mPlayIPCChannelStart);
        for (PlayChannel item : mChannels) {
            // Each window's channel id is its offset from the selected window plus startCh. With
            // mDispChSel 0 and startCh 0, window 0 gets id 0 and plays the new device, while
            // windows 1–3 get ids 1–3 and are stopped.
            int chId = item.myIndex - mDispChSel + startCh;
            if (chId < 0 || chId >= mIPCTotalChannelNum || (chId >= mPlayIPCChannelStart + mPlayChNum)) {
                _StopPlay(item);
            } else {

                // Both branches bind the window to the new device. The first branch also copies
                // entry 0 into the working fields, which is the same entry when the new index is
                // 0.
                if (mPlayIPCChannelStart <= 0) {
                    title = mRealDevList.get(0).title;
                    uid = mRealDevList.get(0).uid;
                    name = mRealDevList.get(0).username;
                    pwd = mRealDevList.get(0).password;
                    item.playTitle = devInfo.title;
                    item.playUid = devInfo.uid;
                    item.username = devInfo.username;
                    item.initHelper();
                    item.password = devInfo.password;
                    item.play_ch = chId;
                } else {
                    title = devInfo.title;
                    uid = devInfo.uid;
                    name = devInfo.username;
                    pwd = devInfo.password;
                    item.playTitle = title;
                    item.playUid = uid;
                    item.username = name;
                    item.initHelper();
                    item.password = pwd;
                    item.play_ch = chId;
                    diff_msg = "2";

                }
                // The balance and the strip are refreshed for the new entry before its stream
                // starts.
                disPlayFlows(mPlayIPCChannelStart);
                _StartPlay(item);
            }
        }
        HomeDeviceListAdapter2.DeviceInfo fourDevInfo = mRealDevList.get(mPlayIPCChannelStart);
        DeviceManager.Device fourDevice = DeviceManager.getInstance().findDeviceFromUid(fourDevInfo.uid);
        Log.d("P2pIPCRealplayActivity", "SwitchPlayNextScreen: fourDevInfo.uid:" + fourDevInfo.uid + ";能力集：" + fourDevice.capFuncs);
        // An offline device turns scare-off off, hides PTZ, and returns before mCtrl is replaced,
        // so later commands still go to the LanSettingCtrl already held.
        if (!fourDevInfo.isOnline) {
            mScare = false;
            if (center_ptz_area.getVisibility() == View.VISIBLE) {
                ToggleViewOutBound.resetView(center_ptz_area, View.GONE);
            }
            return;
        }

        // An online device with capabilities gets its PTZ, scare-off and zoom support rebuilt.
        if (!TextUtils.isEmpty(fourDevice.capFuncs)) {
            initPtzView(fourDevice.capFuncs, fourDevInfo.uid);
            initScareOff(fourDevice.capFuncs);
            mScare = true;
            magnification(fourDevice);
            isFourScreen = false;
        }

        // Commands now go to the new device, using the uid set in the loop above.
        mCtrl = new LanSettingCtrl(uid, -1, "", "");
        m_video_config = null;

        //------------------------------------------------- 视频翻转代码 ----------------------------------

        NetSDK_Media_Video_Config netSDK_media_video_config = null;

        /* ************** 1. Get Video Config plus GetDevConfig Cmd ************** */
        if (netSDK_media_video_config == null) {
            // netSDK_media_video_config is still null here, so the config request is always sent.
            // The static result of the previous device is cleared first, so the flip state comes
            // from the reply to this request.
            result = null;
            mCtrl.P2PGetDevConfig(501, null);
        }
        if (result == null) return;
        if (result.cmd == 501) {
            synchronized (GlobalData.ltApiLocker) {
                netSDK_media_video_config = (NetSDK_Media_Video_Config) new NetSDK_Media_Video_Config().fromXML(result.response);
                m_video_config = netSDK_media_video_config;
            }
            UpdateVideoFlip(!netSDK_media_video_config.capture.HFlip.equals("0"), !m_video_config.capture.VFlip.equals("0"));
        }
    }

    /**
     * For devices with electronic zoom, sets the zoom flag and schedules the 1126 query. Otherwise
     * it clears the flag and hides the slider.
     */
    public void magnification(DeviceManager.Device device) {
        // 电子缩放能力
        if (device.capFuncs.contains(NetSDK_SysControlString.FUNCTION_ELE_ZOOM)) {
            Log.d("P2pIPCRealplayActivity", "SwitchPlayNextScreen:11111");
            isSupportEleZoom = true;
            mHandle.postDelayed(mRun1, 1000);
        } else {
            isSupportEleZoom = false;
            Log.d("P2pIPCRealplayActivity", "SwitchPlayNextScreen:22222");
            ToggleViewOutBound.resetView(ll_bubble_seekbar, View.INVISIBLE);
            ll_bubble_seekbar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rebuilds the layout from the activity's current orientation before passing the change on to
     * the superclass.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switchScreenOrientation(true);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            switchScreenOrientation(false);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Volume keys change the media volume and are consumed. In fullscreen, back asks for portrait
     * instead of leaving; the request is skipped while controls animate, and the key is still
     * consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP: {// 音量增大
                SystemInfoUtil.adjustMediaVolumeValue(this, true);
            }
            return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN: { // 音量减小
                SystemInfoUtil.adjustMediaVolumeValue(this, false);
            }
            return true;
            case KeyEvent.KEYCODE_BACK: {
                if (isInFullScreen) {
                    if (!onViewAnimate) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    return true;
                }
                break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Rebuilds the root ConstraintLayout by removing every child and adding back the needed views
     * with new constraints. In fullscreen the system bars are hidden, the video fills the screen,
     * and the controls float over it and auto-hide after 2 s unless 3D mode is on. In portrait the
     * saved UI flags are restored and the views stack top to bottom: top bar, 16:9 video, control
     * bar, then the strip and PTZ area, with the bottom bar at the foot. Views left out, such as
     * the PTZ area in fullscreen, stay detached until the next switch.
     */
    void switchScreenOrientation(boolean isInFullScreen) {
        this.isInFullScreen = isInFullScreen;

        rootView.removeAllViews();

        isFullScreenCtrlShow = isInFullScreen;

        // One-shot callback after the new layout has been measured. It reapplies the selection
        // and, on the first call only, attaches each player to its render view and starts
        // playback, so the first stream opens after the views have their size.
        play_win.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                play_win.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ChangeSelectWin(mDispChSel);
                Log.i("P2pIPCRealplayActivity", "onGlobalLayout finished");

                if(firstTimePlay) {
                    firstTimePlay = false;

                    try {
                        for (int i = 0; i < CHN_NUM; i++) {
                            PlayChannel chl = mChannels.get(i);

                            chl.player.setTextureView(chl.mRenderView);
                        }

                        if (mPlayChNum == 4) {
                            for (int i = 0; i < mPlayChNum; i++) {
                                _StartPlay(mChannels.get(i));
                            }
                        } else {
                            _StartPlay(mChannels.get(mDispChSel));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        if(isInFullScreen) {
            SystemInfoUtil.setNavigationBarColor(this, ContextCompat.getColor(this, R.color.black));

            // The current flags are saved before being replaced, so the portrait branch can
            // restore them.
            mUserVisibility = getWindow().getDecorView().getSystemUiVisibility();

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            ToggleViewOutBound.resetView(top_bar, 0);
            ToggleViewOutBound.resetView(realplay_ctrl, 0);
            ToggleViewOutBound.resetView(ll_talk_fullscreen, 0);
            ToggleViewOutBound.resetView(ll_3d_fullscreen, View.GONE);
            ToggleViewOutBound.resetView(ll_show_ele_zoom, View.GONE);

            if(isPtz){
                ToggleViewOutBound.resetView(ptz_layout_fullscreen, 0);
            }else{
                ToggleViewOutBound.resetView(ptz_layout_fullscreen, View.GONE);
            }



            ConstraintLayout.LayoutParams playWinLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            rootView.addView(play_win, playWinLayoutParams);

            ConstraintLayout.LayoutParams topBarLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            topBarLayoutParams.topToTop = R.id.root_view;

            top_bar.setBackgroundResource(R.drawable.ipc_topbar_gradient_to_bottom);

            main_toolbar_iv_left.setImageResource(R.drawable.back_white);
            main_toolbar_iv_right.setImageResource(R.drawable.btn_full_screen_no);

            toolbar_title.setTextColor(getResources().getColor(R.color.white));

            rootView.addView(top_bar, topBarLayoutParams);
            
            ConstraintLayout.LayoutParams relativeLayoutParamsctrl = new ConstraintLayout.LayoutParams(DensityUtils.dp2px(this, 320), ConstraintLayout.LayoutParams.WRAP_CONTENT);
            relativeLayoutParamsctrl.bottomToBottom = R.id.root_view;
            relativeLayoutParamsctrl.rightToRight = R.id.root_view;
            relativeLayoutParamsctrl.bottomMargin = DensityUtils.dp2px(this, 4);
            relativeLayoutParamsctrl.rightMargin = DensityUtils.dp2px(this, 16);

            realplay_ctrl.setBackgroundResource(R.drawable.background_black_trans_round);

            rootView.addView(realplay_ctrl, relativeLayoutParamsctrl);
            
            ConstraintLayout.LayoutParams relativeLayoutParamsTalk = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,ConstraintLayout.LayoutParams.WRAP_CONTENT);
            relativeLayoutParamsTalk.rightToRight = R.id.root_view;
            relativeLayoutParamsTalk.topToTop = R.id.root_view;
            relativeLayoutParamsTalk.bottomToBottom = R.id.root_view;
            relativeLayoutParamsTalk.setMargins(0,0,DensityUtils.dp2px(this, 16),0);

            rootView.addView(ll_talk_fullscreen, relativeLayoutParamsTalk);

            ConstraintLayout.LayoutParams relativeLayoutParamsZoom = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,ConstraintLayout.LayoutParams.WRAP_CONTENT);
            relativeLayoutParamsZoom.leftToRight = R.id.ptz_layout_fullscreen;
            relativeLayoutParamsZoom.bottomToBottom = R.id.ll_bubble_seekbar;
            relativeLayoutParamsZoom.topToBottom = R.id.top_bar;
            relativeLayoutParamsZoom.setMargins(DensityUtils.dp2px(this, 200),0,DensityUtils.dp2px(this, 120),0);
            rootView.addView(ll_show_ele_zoom, relativeLayoutParamsZoom);

            ConstraintLayout.LayoutParams relativeLayoutParamsctrlbar = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            relativeLayoutParamsctrlbar.bottomToBottom = R.id.root_view;
            relativeLayoutParamsctrlbar.leftToRight = R.id.ptz_layout_fullscreen;
            relativeLayoutParamsctrlbar.setMargins(DensityUtils.dp2px(this, 100),0,0,DensityUtils.dp2px(this, 50));

            rootView.addView(ll_bubble_seekbar, relativeLayoutParamsctrlbar);
            
            ConstraintLayout.LayoutParams relativeLayoutParams3d = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams3d.bottomToBottom = R.id.root_view;
            relativeLayoutParams3d.rightToRight = R.id.root_view;
            relativeLayoutParams3d.bottomMargin = DensityUtils.dp2px(this, 4);
            relativeLayoutParams3d.rightMargin = DensityUtils.dp2px(this, 16);

            rootView.addView(ll_3d_fullscreen, relativeLayoutParams3d);

            ConstraintLayout.LayoutParams relativeLayoutParamsptz = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,ConstraintLayout.LayoutParams.WRAP_CONTENT);
            relativeLayoutParamsptz.leftToLeft = R.id.root_view;
            relativeLayoutParamsptz.bottomToBottom = R.id.root_view;
            relativeLayoutParamsptz.setMargins(DensityUtils.dp2px(this, 16),0,0,DensityUtils.dp2px(this, 16));

            rootView.addView(ptz_layout_fullscreen, relativeLayoutParamsptz);

            // The talk wave animation is 60dp high and sits 48dp above the bottom of its parent.
            RelativeLayout.LayoutParams waveLayoutParams = new RelativeLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 60));
            waveLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            waveLayoutParams.setMargins(0, 0, 0, DensityUtils.dp2px(this, 48));

            line_wave_animation.setLayoutParams(waveLayoutParams);

            Handler handler = new Handler();
            // Two seconds after entering fullscreen the controls slide away, unless 3D mode is on
            // or the screen has left fullscreen.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (P2pIPCRealplayActivity.this.isInFullScreen) {
                        if (!isShowFull) {
                            ToggleViewOutBound.hideToTop(400, top_bar, null);
                            ToggleViewOutBound.hideToRight(400, ll_talk_fullscreen, null);
                            ToggleViewOutBound.hideInVisible(400, ptz_layout_fullscreen, null);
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
                            isFullScreenCtrlShow = false;
                        }
                    }
                }
            }, 2000);
        } else {
            SystemInfoUtil.setNavigationBarColor(this, ContextCompat.getColor(this, R.color.white));

            getWindow().getDecorView().setSystemUiVisibility(mUserVisibility);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            ToggleViewOutBound.resetView(top_bar, 0);
            ToggleViewOutBound.resetView(realplay_ctrl, 0);
            ToggleViewOutBound.resetView(ll_talk_fullscreen, View.GONE);
            ToggleViewOutBound.resetView(ptz_layout_fullscreen, View.GONE);
            ToggleViewOutBound.resetView(ll_show_ele_zoom, View.GONE);

            ConstraintLayout.LayoutParams topBarLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            topBarLayoutParams.topToTop = R.id.root_view;

            top_bar.setBackgroundColor(getResources().getColor(R.color.colorToolbarBg));
            main_toolbar_iv_left.setImageResource(R.drawable.back_black);
            main_toolbar_iv_right.setImageResource(R.drawable.btn_full_screen_black);

            toolbar_title.setTextColor(getResources().getColor(R.color.black));

            rootView.addView(top_bar, topBarLayoutParams);

            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            float screenDensity = dm.density;
            int screenDensityDpi = dm.densityDpi;

            // A height of 0 with dimensionRatio "h,16:9" makes the video height 9/16 of its full
            // width; for example, 1080 px wide gives about 608 px high.
            ConstraintLayout.LayoutParams playWinLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
            float screenRatio = dm.heightPixels/(float)dm.widthPixels;
            if (screenRatio < 1.8){
                playWinLayoutParams.dimensionRatio = "h,16:9";
            }else{
                playWinLayoutParams.dimensionRatio = "h,16:9";
            }
            playWinLayoutParams.topToBottom = R.id.top_bar;

            rootView.addView(play_win, playWinLayoutParams);

            ConstraintLayout.LayoutParams realplayCtrlLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            realplayCtrlLayoutParams.topToBottom = R.id.id_play_win;

            realplay_ctrl.setBackgroundColor(getResources().getColor(R.color.black));

            rootView.addView(realplay_ctrl, realplayCtrlLayoutParams);

            ConstraintLayout.LayoutParams llShowEleZoomLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            llShowEleZoomLayoutParams.bottomToTop = R.id.ll_bubble_seekbar;

            ll_show_ele_zoom.setBackgroundColor(getResources().getColor(R.color.seebar_transparent));

            rootView.addView(ll_show_ele_zoom, llShowEleZoomLayoutParams);

            ConstraintLayout.LayoutParams relativeLayoutParamsctrlbar = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            relativeLayoutParamsctrlbar.bottomToTop = R.id.id_realplay_ctrl;

            ll_bubble_seekbar.setBackgroundColor(getResources().getColor(R.color.seebar_transparent));

            rootView.addView(ll_bubble_seekbar, relativeLayoutParamsctrlbar);

            ConstraintLayout.LayoutParams relativeLayoutParamsFlow = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            relativeLayoutParamsFlow.topToBottom = R.id.id_realplay_ctrl;

            ll_flow_remind.setBackgroundColor(getResources().getColor(R.color.white));

            rootView.addView(ll_flow_remind, relativeLayoutParamsFlow);

            ConstraintLayout.LayoutParams bottmNavBarLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            bottmNavBarLayoutParams.bottomToBottom = R.id.root_view;

            rootView.addView(bottom_navigation_bar, bottmNavBarLayoutParams);

            // The PTZ area takes whatever height lies between the flow strip and the bottom bar.
            ConstraintLayout.LayoutParams ptzLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
            ptzLayoutParams.topToBottom = R.id.ll_flow_remind;
            ptzLayoutParams.bottomToTop = R.id.bottom_navigation_bar;

            rootView.addView(center_ptz_area, ptzLayoutParams);
        }

        updateCtrlBtnState();

        rootView.invalidate();
    }

    /**
     * Refreshes the controls from the selected channel's flags and the main device's share
     * permissions, so callers run it after changing either. Snapshot and record need a live stream
     * and a storage directory. Buttons disabled for missing permissions are never re-enabled here.
     */
    void updateCtrlBtnState() {
        if (isInFullScreen) {
            int fulbtncolor = Color.parseColor("#33efefef");
            int enableBtnTextColor = Color.parseColor("#8A8A8A");
            btn_snap.setColors(fulbtncolor, enableBtnTextColor);
            btn_record.setColors(fulbtncolor, enableBtnTextColor);
            btn_audio.setColors(fulbtncolor, enableBtnTextColor);
            btn_stream_switch.setColors(fulbtncolor, enableBtnTextColor);
            btn_full_screen.setColors(fulbtncolor, enableBtnTextColor);
        } else {
            int fulbtncolor = Color.parseColor("#33efefef");
            int enableBtnTextColor = Color.parseColor("#8A8A8A");
            btn_snap.setColors(fulbtncolor, enableBtnTextColor);
            btn_record.setColors(fulbtncolor, enableBtnTextColor);
            btn_audio.setColors(fulbtncolor, enableBtnTextColor);
            btn_stream_switch.setColors(fulbtncolor, enableBtnTextColor);
            btn_full_screen.setColors(fulbtncolor, enableBtnTextColor);
        }

        if (mPlayChNum == 1) {
            btn_flip.setImageResource(R.drawable.split4);
            isFourScreen = false;
        } else {
            btn_flip.setImageResource(R.drawable.split1);
            isFourScreen = true;
        }

        if (mChannels.get(mDispChSel).isLivePlay == true  &&  GlobalData.storage_dir0 != null) {
            btn_snap.setEnabled(true);
            btn_record.setEnabled(true);

            if (mChannels.get(mDispChSel).mRecHandle == true) {
                btn_record.setImageResource(R.drawable.btn_rec_ing_white);
            } else {
                btn_record.setImageResource(R.drawable.btn_rec_white);
            }
        } else {
            btn_record.setImageResource(R.drawable.btn_rec_white);
            btn_snap.setEnabled(false);
            btn_record.setEnabled(false);
        }

        // The sound icon is on while either audio playback or talk is open.
        if (mChannels.get(mDispChSel).isAudioPlay == true  || mChannels.get(mDispChSel).mIsTalkOpen == true) {
            btn_audio.setImageResource(R.drawable.btn_sound_enable_icon);
        } else {
            btn_audio.setImageResource(R.drawable.btn_sound_disable_icon);
        }

        // Stream 0 shows the HD icon and any other stream the low icon, each in the language
        // variant chosen by GetPlang().
        if (mChannels.get(mDispChSel).mPlayStream == 0) {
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
            btn_talk_f.setSelected(true);
        } else {
            portrait_ctrl_talk.setSelected(false);
            btn_talk_f.setSelected(false);
        }

        int frColor = Color.parseColor("#33efefef");
        int btextColor = Color.parseColor("#c7c7c7");

        if (mMainDevice.sharedByOther) {
            boolean ptz = mMainDevice.isPtzSupport;
        }

        if (mMainDevice.sharedByOther && !mMainDevice.isPlaybackSupport) {
            //不支持远程回放
            btn_playback.setEnabled(false);
            btn_playback.setImageResource(R.drawable.btn_playback_disable);
            btn_playback.setColors(frColor, btextColor);
        }
        if (mMainDevice.sharedByOther && !mMainDevice.isSettingsSupport) {
            btn_settings.setEnabled(false);
            btn_settings.setImageResource(R.drawable.btn_settings_disable);
            btn_settings.setColors(frColor, btextColor);
        }
        if (mMainDevice.sharedByOther && !mMainDevice.isTalkSupport) {
            portrait_ctrl_talk.setEnabled(false);
            btn_talk_text.setTextColor(btextColor);
            btn_talk_f_layout.setVisibility(View.GONE);
        }
    }


    /**
     * Tears a channel down in order: overlay panel hidden, intercom stopped, recording ended,
     * player stopped, wait task cancelled, flags reset. Every failure is swallowed, so callers can
     * stop any window at any time.
     */
    void _StopPlay(final PlayChannel channel) {
        Log.i("P2pIPCRealplayActivity", "Stop play of " + channel.myIndex);
        try {
            player_overlay_layout.setVisibility(View.GONE);
            player_overlay_viewpager.setCurrentItem(0, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // 停止播放
            if (channel.mTalkHandle != null) {
                channel.mTalkHandle.stop();
                channel.mTalkHandle = null;
            }
            // The recording is ended before player.stop(). The indicator of the channel being
            // stopped is hidden.
            if (channel.mRecHandle == true)
            {
                mRecIndicators[channel.myIndex].Hide();

                channel.player.stopRecordingContent();
                channel.mRecHandle = false;

                if (System.currentTimeMillis() - channel.mStartRecTime < 5 * 1000) {
                    ToastUtils.showShort(R.string.record_duration_too_short);
                }
            }
            if (channel.player != null) {
                channel.player.stop();
            }
            if (channel.mWaitStreamTask != null) {
                // The cancel signal is turned off first, so onCancelled does not post state 1,
                // which Event would treat as video arriving.
                channel.mWaitStreamTask.SetCancelSignalNotSend();
                channel.mWaitStreamTask.cancel(true);
            }
            channel.mWaitStreamTask = null;

            // reset clears the talk, gesture and audio flags but keeps the uid, credentials,
            // stream choice and isLivePlay.
            channel.reset();
        } catch (Exception ex) {
        }

        try {
            if (mSDCardErrorFlash != null) {
                mSDCardErrorFlash.cancel();
                mSDCardErrorFlash = null;
            }
        } catch (Exception ex) {
        }

        Log.i("P2pIPCRealplayActivity", "Stop finish of " + channel.myIndex);
    }

    /**
     * Starts live playback on one window. The fallback title is read from the device at
     * mPlayIPCChannelStart and online state from the device with the channel's uid, while the
     * offline label and stream info use mChn.myIndex.
     */
    void _StartPlay(PlayChannel mChn) {

        // Fallback entry. mRealDevList must contain index mPlayIPCChannelStart, even when the
        // window is empty.
        HomeDeviceListAdapter2.DeviceInfo info = mRealDevList.get(mPlayIPCChannelStart);

        // An empty window shows no-stream and returns without opening anything.
        if (TextUtils.isEmpty(mChn.playTitle)) {

            toolbar_title.setText(info.title);
            this.mShowStreamInfo[mChn.myIndex].setText(R.string.no_stream);
            gettimeout_layouts[mChn.myIndex].setVisibility(View.VISIBLE);
            return;
        } else {

            toolbar_title.setText(mChn.playTitle);
            // Stopping first drops any previous wait task and intercom before the window reopens.
            this._StopPlay(mChn);

            Log.d("P2pIPCRealplayActivity", "Start play of " + mChn.myIndex);

            // Online state comes from the list entry with this uid, or from the fallback entry
            // when the uid is not in the list.
            HomeDeviceListAdapter2.DeviceInfo chnInfo = findRealDev(mChn.playUid);
            if (chnInfo == null) {
                chnInfo = info;
            }
            // For an offline device, the second check overwrites the offline text with the
            // no-stream text before returning.
            if (!chnInfo.isOnline) {
                this.mShowStreamInfo[mChn.myIndex].setText(R.string.offline);
                gettimeout_layouts[mChn.myIndex].setVisibility(View.VISIBLE);
            }

            if (!chnInfo.isOnline) {
                this.mShowStreamInfo[mChn.myIndex].setText(R.string.no_stream);
                gettimeout_layouts[mChn.myIndex].setVisibility(View.VISIBLE);
                return;
            }
            try {
                gettimeout_layouts[mChn.myIndex].setVisibility(View.GONE);
                // mPlayStream 0 selects stream 0 and any other value stream 1. The remaining
                // arguments are the values printed in the log line below.
                int streamType = (mChn.mPlayStream == 0 ? 0 : 1);
                mChn.player.setIPCLiveDataSource(mChn.playUid, streamType, true, 0,
                        true, 1000);

                // onPrepared in MyPlayerStateListener starts playback with the volume at 0.
                mChn.player.prepare();

                Log.i("P2pIPCRealplayActivity", "live start!! " + "streamType" + streamType + " relayEncrypted:" + true + " relayEncryptType:" + 0 + " forceIFrame:" + true);
                Log.i("P2pIPCRealplayActivity", "live start!!" + mChn.playUid + " ch:" + mChn.play_ch + " stream:" + mChn.mPlayStream);

                // The wait task gets 16: it posts state 0 at once, state 2 after 8 s and -1 after
                // a further 17 s, unless it is cancelled first. It runs on the thread pool, so the
                // windows' tasks do not queue behind each other.
                mChn.mWaitStreamTask = new WaitStreamTask(mChn);
                mChn.mWaitStreamTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{16});

            } catch (Exception e) {
                e.printStackTrace();
            }

            updateCtrlBtnState();
        }
    }

    /**
     * Restyles the BottomNavigationBar tabs through reflection on its private mTabContainer field.
     * The container and tabs become 48dp high with 12dp side padding. The title gets a text size
     * of font_size dp and a bottom padding of (20 - font_size - icon_margin/2) dp; for example,
     * font 12 and margin 8 give 20 - 12 - 4 = 4dp. The icon becomes icon_size dp square and
     * centred, with a bottom margin of icon_margin/2 in raw pixels. Fields with other names are
     * skipped.
     */
    private void setBottomNavigationItem(BottomNavigationBar navigationBar, int icon_margin, int icon_size, int font_size) {

        Field[] declaredFields = navigationBar.getClass().getDeclaredFields();
        for (int i = 0; i < declaredFields.length; i++) {
            Field field = declaredFields[i];
            field.setAccessible(true);
            if (field.getName().equals("mTabContainer")) {
                try {
                    LinearLayout mTabContainer = (LinearLayout) field.get(navigationBar);
                    FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) mTabContainer.getLayoutParams();
                    frameLayoutParams.height = this.dip2px(48);
                    mTabContainer.setLayoutParams(frameLayoutParams);
                    mTabContainer.setPadding(0, 0, 0, 0);
                    for (int j = 0; j < mTabContainer.getChildCount(); j++) {
                        View childAt = mTabContainer.getChildAt(j);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                dip2px(48));
                        ((FrameLayout) childAt.findViewById(R.id.fixed_bottom_navigation_container)).setLayoutParams(layoutParams);
                        ((FrameLayout) childAt.findViewById(R.id.fixed_bottom_navigation_container)).setPadding(dip2px(12), dip2px(0), dip2px(12), dip2px(0));
                        TextView textView = (TextView) childAt.findViewById(R.id.fixed_bottom_navigation_title);


                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, font_size);
                        textView.setIncludeFontPadding(false);
                        textView.setPadding(0, 0, 0, dip2px(20 - font_size - icon_margin / 2));

                        ImageView imageView = (ImageView) childAt.findViewById(R.id.fixed_bottom_navigation_icon);
                        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(dip2px(icon_size), dip2px(icon_size));
                        layoutParams1.setMargins(0, 0, 0, icon_margin / 2);
                        layoutParams1.gravity = Gravity.CENTER;

                        imageView.setLayoutParams(layoutParams1);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Converts dp to pixels, rounding to nearest by adding 0.5 before truncating. For example,
     * 15dp at density 1.5 is 22.5, plus 0.5 gives 23.
     */
    public int dip2px(float dpValue) {
        final float scale = getApplication().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * First mRealDevList entry with this uid, or null for an empty or unknown uid.
     */
    private HomeDeviceListAdapter2.DeviceInfo findRealDev(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        for (HomeDeviceListAdapter2.DeviceInfo devInfo : mRealDevList) {
            if (uid.equals(devInfo.uid)) {
                return devInfo;
            }
        }
        return null;
    }

    // The device playing in window win, or the one at that index of mRealDevList when its uid is not found.
    private HomeDeviceListAdapter2.DeviceInfo devShownIn(int win) {
        HomeDeviceListAdapter2.DeviceInfo dev = findRealDev(mChannels.get(win).playUid);
        return dev != null ? dev : mRealDevList.get(win);
    }

    private void reSetVideoFlip(String osd_info) {
    }

    /**
     * Watchdog for one stream start. It reports through VIDEO_PLAY_STATE_CHANGE events carrying
     * the channel's window index. It is a static class that holds only the channel, and its
     * results reach the activity only through EventBus.
     */
    private static class WaitStreamTask extends AsyncTask<Integer, String, String> {

        /**
         * When false, onCancelled posts nothing; _StopPlay sets it to false before cancelling.
         */
        boolean mCancelSignalSend = true;
        PlayChannel mPlayChannel;

        public WaitStreamTask(PlayChannel channel) {
            this.mPlayChannel = channel;
        }

        public void SetCancelSignalNotSend() {
            this.mCancelSignalSend = false;
        }

        @Override
        protected String doInBackground(Integer... params) {
            // With try_number 16 it sleeps 8 × 1 s, posts state 2 (retry), then sleeps 17 × 1 s.
            // cancel(true) interrupts the sleep and the exception is swallowed. Because the task
            // is cancelled, it then ends in onCancelled instead of onPostExecute.
            int try_number = params[0];
            try {
                for (int index = try_number / 2; index > 0; --index) {
                    Thread.sleep(1000);
                }
                //send msg to update UI
                VideoState ev = new VideoState(mPlayChannel.myIndex, 2);//2=WaitStreamTimeout
                EventMsg em = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE, ev);
                EventBus.getDefault().post(em);


                for (int index = try_number + 1; index > 0; --index) {
                    Thread.sleep(1000);
                }
            } catch (Exception e) {
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        /**
         * Reached only when the full wait finishes without a cancel; it posts -1, the final
         * timeout.
         */
        @Override
        protected void onPostExecute(String result) {
            Log.d("P2pIPCRealplayActivity", "异步操作执行结束，获取流超时" + result);
            VideoState ev = new VideoState(mPlayChannel.myIndex, -1);
            EventMsg em = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE, ev);
            EventBus.getDefault().post(em);
        }

        /**
         * A cancel from onPlayerStateChange posts 1, meaning video arrived; a cancel from
         * _StopPlay posts nothing.
         */
        @Override
        protected void onCancelled() {
            if (mCancelSignalSend) {
                VideoState ev = new VideoState(mPlayChannel.myIndex, 1);//1=WaitStreamCanceled
                EventMsg em = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE, ev);
                EventBus.getDefault().post(em);
            }
        }

        /**
         * Runs on the main thread before the background wait and posts 0, which shows the
         * buffering tip.
         */
        @Override
        protected void onPreExecute() {
            VideoState ev = new VideoState(mPlayChannel.myIndex, 0);//0=WaitStreamStart
            EventMsg em = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE, ev);
            EventBus.getDefault().post(em);
        }
    }

    /**
     * One instance per channel, used as the player's state, error and prepared listener and as the
     * render view's gesture listener.
     */
    class MyPlayerStateListener implements OnPlayerStateChangedListener,
            OnErrorListener,
            OnPreparedListener,
            ZoomableTextureView.OnZoomableTextureListener {

        LivePlayer mPlayer;
        PlayChannel mChn;

        public MyPlayerStateListener(LivePlayer player, PlayChannel channel) {
            this.mPlayer = player;
            this.mChn = channel;
        }

        @Override
        public void onPlayerStateChange(int playerState) {
            Log.d("P2pIPCRealplayActivity", "ch" + mChn.myIndex + " play state= " + playerState);
            // Player state 3 cancels the channel's wait task, which leads to the state 1 event.
            // Other states are only logged.
            if (playerState == 3) {
                try {
                    mChn.mWaitStreamTask.cancel(true);
                } catch (Exception e) {
                }
                return;
            }
        }

        @Override
        public void onError(PlayerException e) {
            Log.e("P2pIPCRealplayActivity", "" + mChn.myIndex + " play onError = " + e.getMessage());

            HomeDeviceListAdapter2.DeviceInfo info = mRealDevList.get(mChn.myIndex);

            // Errors are reported as state 2, so Event reopens the stream instead of showing a
            // timeout.
            VideoState ev = new VideoState(mChn.myIndex, 2);//WaitStreamTimeout
            EventMsg em = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE, ev);
            EventBus.getDefault().post(em);

        }

        @Override
        public void onPrepared() {
            // Playback starts muted; the audio button or the end of a talk raises the volume.
            mPlayer.start();
            mPlayer.setVolume(0.0f);

        }

        @Override
        public void onScaleChanged(ZoomableTextureView view, float maxScaleFactor) {

        }

        /**
         * In split mode, a double tap opens the tapped window on its own. It refreshes the
         * balance, selects the window, switches to one window, and sets up PTZ, scare-off and zoom
         * for the shown device. In either mode it then points mCtrl at that device and requests
         * its video config.
         */
        @Override
        public boolean onDoubleTap(ZoomableTextureView view, MotionEvent e) {
            fourOnclik = 2;
            HomeDeviceListAdapter2.DeviceInfo info = mRealDevList.get(mDispChSel);


            double_uid = info.uid;
            double_title = info.title;
            double_name = info.username;
            double_pwd = info.password;
            diff_msg = "3";
            // The default device is the list entry at mDispChSel. In split mode, the tapped
            // window's own device replaces it when that uid is in the list.
            HomeDeviceListAdapter2.DeviceInfo dev = mRealDevList.get(mDispChSel);
            if (mPlayChNum != 1) {
                for (int i = 0; i < CHN_NUM; ++i) {
                    if (render_views[i] == view) {
                        disPlayFlows(i);
                        ChangeSelectWin(i);
                        HomeDeviceListAdapter2.DeviceInfo tapped = findRealDev(mChannels.get(i).playUid);
                        if (tapped != null) {
                            dev = tapped;
                        }
                        ChangeSplitViews(mDispChSel, 1);
                        break;
                    }
                }
                DeviceManager.Device cw_device = DeviceManager.getInstance().findDeviceFromUid(dev.uid);


                if (!dev.isOnline) {
                    mScare = false;
                    if(center_ptz_area.getVisibility()==View.VISIBLE) {
                        ToggleViewOutBound.resetView(center_ptz_area, View.GONE);
                    }
                } else {
                    if (!(TextUtils.isEmpty(cw_device.capFuncs))) {
                        initPtzView(cw_device.capFuncs, dev.uid);
                        initScareOff(cw_device.capFuncs);
                        mScare = true;
                        magnification(cw_device);
                    }
                }
            }

            {
                mCtrl = new LanSettingCtrl(dev.uid, -1, "", "");
                m_video_config = null;
                if (m_video_config == null) {
                    // result is cleared first, so an older reply cannot be applied as this
                    // device's flip state.
                    result = null;
                    mCtrl.P2PGetDevConfig(501, null);

                }
                // result is a static field filled by the reply to the request above. Only a 501
                // reply is parsed, and parsing holds GlobalData.ltApiLocker.
                if (result != null && result.cmd == 501) {
                    synchronized (GlobalData.ltApiLocker) {
                        m_video_config = (NetSDK_Media_Video_Config) new NetSDK_Media_Video_Config().fromXML(result.response);
                    }
                    UpdateVideoFlip(
                            !m_video_config.capture.HFlip.equals("0"),
                            !m_video_config.capture.VFlip.equals("0"));
                }
            }

            // Returns true only when more than one channel exists and the screen is still split
            // after the tap.
            return mIPCTotalChannelNum == 1 ? false : mPlayChNum != 1;
        }

        /**
         * Selects the tapped window, and isSelectDev follows. In split mode it also refreshes PTZ,
         * scare-off and zoom for that window's device. In fullscreen, outside 3D mode, it shows or
         * hides the controls.
         */
        @Override
        public boolean onSingleTapConfirmed(ZoomableTextureView view, MotionEvent e) {

            fourOnclik = 1;
            boolean is_select_win = false;
            for (int i = 0; i < CHN_NUM; ++i) {
                if (render_views[i] == view) {
                    if (i != mDispChSel) {
                        ChangeSelectWin(i);
                        isSelectDev = i;
                        is_select_win = true;
                    }
                    break;
                }
            }
            if (mPlayChNum != 1) {

                Log.d("P2pIPCRealplayActivity", "onSingleTapConfirmed:" + "1111111");
                try {
                    HomeDeviceListAdapter2.DeviceInfo dev = devShownIn(mDispChSel);
                    DeviceManager.Device cw_device = DeviceManager.getInstance().findDeviceFromUid(dev.uid);
                    if (!dev.isOnline) {
                        mScare = false;
                        if(center_ptz_area.getVisibility()==View.VISIBLE) {
                            ToggleViewOutBound.resetView(center_ptz_area, View.GONE);
                        }

                    } else {
                        if (!(TextUtils.isEmpty(cw_device.capFuncs))) {
                            initPtzView(cw_device.capFuncs, dev.uid);
                            initScareOff(cw_device.capFuncs);
                            mScare = true;
                            magnification(cw_device);
                        }
                    }
                } catch (IndexOutOfBoundsException e1) {
                    e1.printStackTrace();
                }

            }


            if (!isShowFull && isInFullScreen) {

                if (isFullScreenCtrlShow) {

                    // a tap that only switched the selected window keeps the controls shown
                    if (is_select_win) {
                        return false;
                    }

                    ToggleViewOutBound.hideToTop(400, top_bar, null);
                    ToggleViewOutBound.hideToRight(400, ll_talk_fullscreen, null);
                    ToggleViewOutBound.hideInVisible(400, ptz_layout_fullscreen, null);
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
                    ToggleViewOutBound.showFromRight(400, ll_talk_fullscreen, null);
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
                // The controls only toggle when the tap did not change the window, because that
                // case has already returned above.
                isFullScreenCtrlShow = !isFullScreenCtrlShow;
            }

            return false;
        }

        @Override
        public void onLongPress(ZoomableTextureView view, MotionEvent motionEvent) {
        }
    }

    /**
     * State of one window: its player and render view, the helper that sends PTZ commands to its
     * device, the device identity and credentials, the stream choice, the record/talk/audio flags
     * and the running WaitStreamTask. resetChanels builds one per window, and the same object is
     * reused as the window switches devices.
     */
    public class PlayChannel {

        public int myIndex = 0;//播放通道号0,1,2,3 标识窗口号
        public ZoomableTextureView mRenderView = null;
        public LivePlayer player = null;//播放句柄
        public CwPanelDeviceHelper deviceHelper = null;//CW 专用
        /**
         * True while a recording runs. mStartRecTime holds its start in ms and is used for the
         * 5-second minimum toast.
         */
        public boolean mRecHandle = false;
        public long mStartRecTime = 0;
        public boolean mIsTalkOpen = false;
        public MyAliIntercom mTalkHandle;
        public boolean mIsText2SpeechOpen = false;
        public int mPlayStream = 1;//默认子流
        /**
         * Set when the state 1 event arrives. Snapshot and record are enabled, and talk is
         * allowed, only while it is true.
         */
        public boolean isLivePlay = false;
        public boolean isAudioPlay = false;
        public int mNoStreamTimes = 0;
        public int mSpeedShowTimes = 0;
        public String playTitle = "";
        public String playUid = "";
        public String username = "";
        public String password = "";
        /**
         * Channel number set by whichever path last filled this window, and passed to the settings
         * screen.
         */
        public int play_ch = 0;
        WaitStreamTask mWaitStreamTask = null;

        /**
         * Zoom and pan gesture values, all set back to neutral by reset.
         */
        public float scaleFactor = 1.0f;
        public int moveSpacingX = 0;
        public int moveSpacingY = 0;
        int preMoveSpacingX = 0;
        int preMoveSpacingY = 0;


        float beginScaleFactor = 1.0f;
        float beginScaleSpacing = 0;
        float beginMovePosX = 0;
        float beginMovePosY = 0;
        boolean isScaleIng = false;
        public long FirstClickTime= 0;
        LinearLayout mBufferingTipLayout = null;

        /**
         * The layout passed third is stored as mBufferingTipLayout; resetChanels passes the
         * window's buffering tip.
         */
        PlayChannel(ZoomableTextureView textureView, int index, LinearLayout gettime_out_layout) {
            mRenderView = textureView;
            myIndex = index;
            mBufferingTipLayout = gettime_out_layout;
            reset();
        }

        /**
         * Clears the talk, text-to-speech, audio and gesture state. It does not touch the player,
         * the helper, the recording flag or the device identity.
         */
        public void reset() {
            this.mIsTalkOpen = false;
            this.mIsText2SpeechOpen = false;

            mSpeedShowTimes = 0;
            scaleFactor = 1.0f;//视频变焦因子
            moveSpacingX = 0;
            moveSpacingY = 0;
            preMoveSpacingX = 0;
            preMoveSpacingY = 0;


            beginScaleFactor = 1.0f;//此手势中视频变焦因子
            beginScaleSpacing = 0;
            beginMovePosX = 0;
            beginMovePosY = 0;
            isScaleIng = false;
            FirstClickTime = 0;
            isAudioPlay = false;

        }

        /**
         * Builds a new CwPanelDeviceHelper for playUid. With an empty uid, any previous helper is
         * kept, so this has to be called after playUid is set.
         */
        public void initHelper() {//用于判断是否为CW对讲设备
            if (!TextUtils.isEmpty(playUid))
                deviceHelper = new CwPanelDeviceHelper(P2pIPCRealplayActivity.this, playUid);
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
                    ", mTalkHandle=" + mTalkHandle +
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

}
