/*
 * Plays back SD-card recordings of one two-lens device, with a ball GlnkPlayer on channel 0 and a
 * gun GlnkPlayer on channel 1 sharing one timebar, one alarm list and one control row.
 * onViewCreated aligns the timebar to the chosen day, arms a 30-second timeout, asks for the
 * month's record days and starts both players. Each player's listener callbacks become messages on
 * its own Handler. Authorization result 1 makes sendGetRec send XML searches, and Event turns the
 * replies into timebar segments, alarm items and a first seek. Seeks pass through sendSeekTo or
 * SEEKTO2, and a FLASH_TIME loop keeps the timebar following the ball player.
 */
package com.quarotec.androidp2pclientwithlt.play_back.pb_gunball_card;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.adapters.PlaybackAlarmListAdapter;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.EyeProtectDialog;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.ZoomLayout;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.play_back.pb_card.AliSDCardPlaybackFragment;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;
import com.applikeysolutions.cosmocalendar.settings.lists.connected_days.ConnectedDays;
import com.applikeysolutions.cosmocalendar.view.CalendarView;
import com.ljfxyj2008.scaletimebar.RecordDataExistTimeSegment;
import com.ljfxyj2008.scaletimebar.ScalableTimebarView;
import glnk.cloud.GlnkCloudAVStream;
import glnk.cloud.GlnkCloudSearch;
import glnk.media.AView;
import glnk.media.GlnkAViewRender;
import glnk.media.GlnkPlayer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import android.os.Bundle;
import android.util.Log;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.ErrorCodeToStr;
import java.util.Date;
import java.util.Locale;
import glnk.media.OnVideoSizeChangedListener;
import android.widget.Toast;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import glnk.client.DataChannelListener;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import butterknife.ButterKnife;
import org.greenrobot.eventbus.EventBus;
import android.text.TextUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.DevicePreferences;
import com.quarotec.androidp2pclientwithlt.lt_module.global_util.LtDeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.util.DateTimeUtil;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.utils.DateUtils;
import com.applikeysolutions.cosmocalendar.listeners.OnMonthChangeListener;
import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.model.Month;
import java.util.TimeZone;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.live_player_view.LivePlayerView;
import com.quarotec.androidp2pclientwithlt.play_back.VideoPlayBackActivity;
import com.quarotec.androidp2pclientwithlt.utils.DensityUtils;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Matrix;
import android.os.Build;
import android.view.WindowManager;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.blankj.utilcode.util.ToastUtils;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import com.quarotec.androidp2pclientwithlt.utils.SystemInfoUtil;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import ipc.android.sdk.com.NetSDK_RecordList;
import java.io.ByteArrayInputStream;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import com.alibaba.fastjson.JSON;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.lt_module.LTUserClient;
import com.quarotec.androidp2pclientwithlt.lt_module.dev_history_msg.LTDevHistoryListReq;
import com.quarotec.androidp2pclientwithlt.lt_module.dev_history_msg.LTDevHistoryListRsp;
import com.quarotec.androidp2pclientwithlt.lt_module.lt_push_code.LTPushAlarmMsgCode;
import com.quarotec.androidp2pclientwithlt.lt_module.lt_push_code.LTPushAlarmMsgImg;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.RC4_Base64_encode_decode;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.res.values.CircleDimen;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewParent;
import com.quarotec.androidp2pclientwithlt.ImageViewerActivity;
import com.blankj.utilcode.util.ActivityUtils;
import glnk.cloud.GlnkCloudSearchListener;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;

/**
 * Must sit inside a VideoPlayBackActivity, because many methods cast getActivity() to it to read
 * or write isInFullScreen, onViewAnimate and the drag margins. It implements View.OnClickListener
 * so that initListner can hand `this` to the control buttons, and onClick then dispatches by view
 * id.
 */
public class LTSDCardPlaybackGunBallFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "LTSDCardPlaybackGunBall";


/************************************  界面控件  ***********************************************/
    @BindView(R.id.id_timebar)
    ScalableTimebarView mScalableTimebarView;

    /**
     * Created in onViewCreated over mAlarmList, so it shows that list directly. Every edit to
     * mAlarmList is followed by notifyDataSetChanged where the list is filled from device or cloud
     * replies. Item taps reach mCloudFileItemClick.
     */
    PlaybackAlarmListAdapter mAdapter;
    /**
     * Only the portrait branch of switchScreenOrientation adds this area to rootView, and the ball
     * container is laid out BELOW it there. The landscape branch leaves it out.
     */
    @BindView(R.id.id_realplay_padding_area)
    RelativeLayout realplay_padding_area;

    // save RecordDataExistTimeSegment, while construct alarmList
    List<RecordDataExistTimeSegment> alarmLtRecList = new ArrayList<>();


    /**
     * Holds mVideoViewBall. switchScreenOrientation and playBackSwitchPlayer empty it and re-add
     * it on each layout change. Its single-tap listener either swaps the large and small players
     * or slides the landscape overlays in and out.
     */
    @BindView(R.id.rlBallZoomLayout)
    ZoomLayout rlBallZoomLayout;


    /**
     * First shows "GMT " plus the selected date. After that the update thread started in onStart
     * overwrites it with the elapsed play time.
     */
    @BindView(R.id.id_time_show)
    TextView tv_time_show;

    /**
     * Holds mVideoViewGun. In portrait it sits below the ball container at the same 16:9 size. In
     * landscape it is either the quarter-size inset or the full-screen view, depending on
     * isGunBig.
     */
    @BindView(R.id.rlGunZoomLayout)
    ZoomLayout rlGunZoomLayout;



    /**
     * Log panel that the portrait layout stretches from below the gun view to the bottom of
     * rootView. Tapping tvEmptyLog hides it and shows the alarm list in its place.
     */
    @BindView(R.id.clPrintLog)
    public RelativeLayout clPrintLog;

    /**
     * Mirrors mInfoBuffer. Every handler case that appends to the buffer then calls setText with
     * the whole buffer, so the view always shows the full log.
     */
    @BindView(R.id.tvPrintLog)
    TextView mInfoView;
    /**
     * Its click handler in onClick hides clPrintLog and makes lv_alarm_list visible.
     */
    @BindView(R.id.tvEmptyLog)
    TextView  tvEmptyLog;
    @BindView(R.id.llEmptyCopy)
    RelativeLayout llEmptyCopy;

    /**
     * Clears both mInfoView and mInfoBuffer, but only when the buffer is non-empty.
     */
    @BindView(R.id.btnEmptyContent)
    Button btnEmptyContent;
    /**
     * Copies mInfoBuffer to the system clipboard. A toast reports either the copy or an empty
     * buffer.
     */
    @BindView(R.id.btnCopyContent)
    Button btnCopyContent;



    private static final int VIDEO_PLAY = 3;

    /**
     * Message code for mLtBallHandler that sets mbIsMoving. The SEEKTO2 case clears the flag
     * again.
     */
    private static final int IS_MOVING = 4107;
    /**
     * FLASH_TIME and SEEKTO2 share one switch in mLtBallHandler with the small listener codes (15
     * to 38), so these values must stay clear of those numbers.
     */
    private static final int FLASH_TIME = 0x100C;
    /**
     * The obj of a SEEKTO2 message is a Long holding seconds since the epoch. The handler
     * multiplies it by 1000 and uses only the hour, minute and second of the result.
     */
    private static final int SEEKTO2 = 0x100A;
    private static final int PLAY_PAUSE = 0x100E;
    private static final int PLAY_RESUME = 0x100F;
    private static final int IS_V4_DEV = 0x1010;
    /**
     * Set from the total of the cloud history reply in ltAlarmMsgList. It is stored but not read
     * here.
     */
    private Integer ltTotalMsg;
    /**
     * Start point of the elapsed-time display. It is set in onViewCreated, and the onStart thread
     * shows now minus this value through format0.
     */
    long mStartPlayTime = 0L;


    /**
     * Filled from searchMode 10 replies in Event as epoch milliseconds, deduplicated through a
     * TreeSet. The date dialog passes it to the calendar view.
     */
    ConnectedDays mConnectedDays;   // 当前月月录像类
    Typeface mIconfont;
    /**
     * Cancelled inside a try block in onDestroyView, so any exception there is logged and the rest
     * of the teardown still runs.
     */
    Timer mTickTimer;
    /**
     * Cleared in onStop. The searchMode 11 branch of Event stops processing an alarm page when
     * this is false.
     */
    boolean mIsActivityVisible = true;
    /**
     * In the shown code it only builds VIDEO_SEARCH_PB_PLAY_RSP messages. Those messages are then
     * sent through mLtBallHandler or mLtGunHandler, and sendMessage makes the sending handler the
     * target.
     */
    Handler mHandler = new Handler();
    /**
     * Built in initListner. It checks and requests the storage permissions used by snapshots and
     * recording.
     */
    private PermissionsUtil permissionsUtil; // 权限工具类

    //用于时间计时
    private int todayZeroTime;


    public static final String ARG_PLAY_TITLE = "ARG_PLAY_TITLE";
    public static final String ARG_PLAY_USERNAME = "ARG_PLAY_USERNAME";
    public static final String ARG_PLAY_PASSWORD = "ARG_PLAY_PASSWORD";
    public static final String ARG_PLAY_CHANNEL = "ARG_PLAY_CHANNEL";
    public static final String ARG_WANT_PLAY_TIME = "ARG_WANT_PLAY_TIME";
    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    public static final String ARG_SERIAL_ID_MAIN = "ARG_SERIAL_ID_MAIN";
    public static final String ARG_SERIAL_ID_GUN = "ARG_SERIAL_ID_GUN";
    public static final String ARG_D_FOUR_ZERO = "ARG_D_FOUR_ZERO";
    public static final String ARG_REPLAY_SPEED = "ARG_REPLAY_SPEED";
    public static final String ARG_TIME_ZONE = "ARG_TIME_ZONE";

    private static final String TAG_1 = "myGunBall";

    private static final int VIDEO_SEARCH_PB_RSP = 0x1004;
    private static final int VIDEO_SEARCH_PB_ITEM_RSP = 0x1005;
    /**
     * arg1 carries the result and arg2 the control command. Only command 7 has an effect, and only
     * in mLtBallHandler.
     */
    private static final int VIDEO_SEARCH_PB_CTRL_RSP = 0x1006;
    private static final int VIDEO_SEARCH_PB_PLAY_RSP = 0x1008;
    /**
     * Sets mbIsPlayEnd in the ball handler. The next SEEKTO2 then restarts both players with
     * pbPlay instead of calling pbSeekto.
     */
    private static final int VIDEO_SEARCH_PB_PLAYEND = 0x1009;

    public static final int RECORD_TYPE_5 = 0xff;





    /**
     * In portrait this list fills the space between timebar_layout and the bottom of rootView.
     * changeAlarmMsgVisiblePosition scrolls it to the alarm nearest a given time.
     */
    @BindView(R.id.lv_alarm_list)
    public RecyclerView lv_alarm_list;
    /**
     * Button row. The landscape layout hides it, the portrait layout shows it above the timebar,
     * and taps on the gun view in portrait toggle it.
     */
    @BindView(R.id.id_portrait_realplay_ctrl)
    LinearLayout portrait_realplay_ctrl;
    /**
     * onClick handles the six buttons: btn0 takes a snapshot, btn1 toggles recording, btn2 pauses
     * or resumes, btn3 toggles tracking, btn4 picks a date and btn5 switches the ball view's scale
     * mode.
     */
    @BindView(R.id.id_portrait_ctrl_btn1)
    ImgButton portrait_ctrl_btn1;
    @BindView(R.id.id_portrait_ctrl_btn3)
    ImgButton portrait_ctrl_btn3;
    @BindView(R.id.id_portrait_ctrl_btn0)
    ImgButton portrait_ctrl_btn0;
    @BindView(R.id.id_portrait_ctrl_btn2)
    ImgButton portrait_ctrl_btn2;
    @BindView(R.id.id_portrait_ctrl_btn4)
    ImgButton portrait_ctrl_btn4;
    @BindView(R.id.id_portrait_ctrl_btn5)
    ImgButton portrait_ctrl_btn5;

    @BindView(R.id.id_play_time_show)
    TextView tv_play_time_show;

    /**
     * Re-added to rootView on every layout change: at the bottom in landscape and below the gun
     * view in portrait.
     */
    @BindView(R.id.timebar_layout)
    LinearLayout timebar_layout;

    /**
     * Every layout switch calls removeAllViews on this view and re-adds the needed children. A
     * view that still has a parent cannot be added to another one.
     */
    @BindView(R.id.root_view)
    RelativeLayout rootView;

    /**
     * btn_zoom_in and btn_zoom_out only rescale the timebar through scaleByPressingButton. They do
     * not touch the players.
     */
    @BindView(R.id.btn_zoom_in)
    LinearLayout btn_zoom_in;
    @BindView(R.id.btn_zoom_out)
    LinearLayout btn_zoom_out;
    /**
     * Shown only when the device reports replaySpeedSupport. Each press moves to the next entry of
     * mSpeedArray.
     */
    @BindView(R.id.btn_speed_up)
    LinearLayout btn_speed_up;
    //横竖屏时间轴控件
    @BindView(R.id.id_timebar_zoom_layout)
    LinearLayout timebar_zoom_layout;

    /**
     * After a speed press it shows the multiplier followed by the speed-up label, for example "4X"
     * plus that text, and becomes visible.
     */
    @BindView(R.id.tv_speed)
    TextView tv_speed;


    private static final int FRESH_TIME = 999;


    /**
     * Copies the landscape flag in switchScreenOrientation. The back button clears it when it
     * returns the activity to portrait.
     */
    private boolean fullControl;

    /**
     * The small, draggable inset container in landscape. playBackSwitchPlayer sets it,
     * onConfigurationChanged picks the narrower container in landscape, and it is null in
     * portrait.
     */
    public ZoomLayout canDragGunBallPlayerView;

    /**
     * Loading overlay for the ball view. sendSeekTo and alarm taps show it. It is hidden by the
     * first video size callback, the SEEKTO2 seek path, playPbBall, the timeout and the no-record
     * paths.
     */
    @BindView(R.id.llBallLoading)
    RelativeLayout llBallLoading;
    @BindView(R.id.llGunLoading)
    RelativeLayout llGunLoading;

    // 时间栏显示的是否可以拖动
    private boolean bIsTouching;

    /**
     * No shown code reads or writes this flag.
     */
    private boolean ltDifferentWantTimeOrZoreTime;
    /**
     * Phone-to-device offset in milliseconds: DateUtils.offsetPhoneAndIpc gives seconds and
     * onViewCreated multiplies by 1000. It is subtracted from the alarm times of device pages,
     * cloud history and cloud pushes so that they line up with the timebar.
     */
    private long offSetTime;
    /**
     * Looked up only when mMainUid is non-empty.
     */
    private DeviceManager.Device mLtDevice;
    private boolean mDFourZero;
    /**
     * The 1440-character Distribute string from the searchMode 1 reply, one character per minute
     * of the day. 'C' marks a minute that isAlarm treats as having no alarm. isRightRecordTime,
     * CurrentTimeIn1440Minutes and ltAlarmMsgList read it.
     */
    private String distributeStr;
    /**
     * Capability text taken from the device or, when that is empty, from DevicePreferences.
     * onViewCreated and the date button test it for "mobile_net" and "sd_fallocate_rec".
     */
    private String gunBallCaps;
    /**
     * getCloudMessage passes it to the cloud search and uses it to keep only pushes from the same
     * day.
     */
    private String msDate;  // 当前选择的日期  (格式:20201029)
    private long lastClick;
    /**
     * Content view of the date dialog. In sd_fallocate_rec mode initDate builds it once and it is
     * reused. Otherwise each date press inflates it again.
     */
    private View viewDate;
    /**
     * The chosen day. It sets the search date fields and the month of the record-day request, and
     * it is the date used when parseTimeString and CurrentTimeIn1440Minutes turn minute indexes
     * into timestamps.
     */
    private Calendar mCalenderSelect;
    private CalendarView calend;
    private GlnkCloudAVStream glnkCloudAVStream;
    private GlnkCloudSearch glnkCloudSearch;
    /**
     * Owner login number read from preferences in onViewCreated.
     */
    private String account;

    //球机
    private int mnBallAuthResult;

    /**
     * Last authorization result reported for the gun lens, stored both by the listener and by
     * handler case 18. Only the value 1 lets seekToLtPlayerBack and playPbGun start gun playback.
     */
    private int mnGunAuthResult;
    /**
     * True while the gun view fills the landscape screen. Taps on the small view flip it, and
     * onConfigurationChanged recomputes it from the container widths.
     */
    private boolean isGunBig = false;
    private long utc_timestamp;
    /**
     * Current playback multiplier sent to both players with pbPlus.
     */
    private int speed;

    /**
     * Top bar in landscape. It slides out 2 seconds after entering landscape, and single taps on
     * the large view slide it in and out again.
     */
    @BindView(R.id.fullscreen_toolbar)    RelativeLayout fullscreen_toolbar;//顶部

    @BindView(R.id.fullscreen_minimize)
    Button fullscreen_minimize;
    @BindView(R.id.fullscreen_back)
    Button fullscreen_back;
    @BindView(R.id.icon_realplay)
    TextView icon_realplay;



    /**
     * Waiting dialog shown while the record list is fetched. A date change replaces it. Several
     * paths dismiss it through hideGetRecListDialog, which swallows exceptions, so repeated
     * dismissals are tolerated.
     */
    DialogFragment wait_rec_list_dialog = null;
    private static final int MSG_BASE = 0x1000;
    /**
     * The listeners post the plain numbers 10004, 10006 and 10008 for user count, memory count and
     * SD info. These equal MSG_USER_COUNT, MSG_DEV_MEM_COUNT and MSG_DEV_SD_EXP_INFO, and neither
     * handler has a case for them.
     */
    public static final int MSG_DEV_MEM_COUNT = 10006;
    public static final int MSG_SEND_USER_COUNT = 10005;
    public static final int MSG_SENDDEV_MEM_COUNT = 10007;
    public static final int MSG_DEV_SD_EXP_INFO = 10008;
    public static final int MSG_USER_COUNT = 10004;
    public static final int MSG_TALKING_REQ_TIMEOUT = 10009;
    public static final int MSG_ACCEPT_TIPS = 10010;
    private static final int LAYOUT_INIT = 2;
    public static final int LIVE_TEST = 10003;
    public static final int LIVE_AUTH = 10000;
    public static final int LIVE_ONCTOL = 10001;
    public static final int MSG_GET_BROCAST = 10011;



    /**
     * Only written into the video-size log line of the ball handler.
     */
    private boolean mFullScreen = false;
    /**
     * When this is non-empty, onViewCreated uses it to look up mLtDevice.
     */
    private String mMainUid;
    /**
     * Set when CurrentTimeIn1440Minutes finds a recorded minute 30 minutes before now. It appears
     * only in the playPb log lines.
     */
    private boolean isIntentTime;
    /**
     * True when the fragment was constructed with a positive want_play_time. The searchMode 1
     * branch then keeps that time instead of replacing it with the time 30 minutes before now.
     */
    private boolean isAlarmMsgIntent;

    /**
     * Set when an NVR reports no record days. The searchMode 11 branch then hides the waiting
     * dialog.
     */
    private boolean isNVRNoRecord = false;


    /**
     * System UI flags saved before entering landscape and restored by the portrait branch of
     * switchScreenOrientation.
     */
    int mUserVisibility;
    /**
     * Index into mSpeedArray. The speed button wraps it from the last entry (16) back to 0 (1x).
     */
    int mPlaySpeedIndex = 0;
    int[] mSpeedArray = {1, 2, 4, 8, 16};




    /**
     * Replaced in onStart, where the old thread is interrupted first, and interrupted in
     * onDestroy. Both calls run inside try blocks.
     */
    Thread mUpdateTimeThread = null;

    /**
     * onViewCreated sets this formatter to GMT so that an elapsed duration formats without the
     * phone's zone offset. For example, 3,725,000 ms shows as 01:02:05.
     */
    SimpleDateFormat format0 = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * Used for log lines and by getCloudMessage to format a push time before the same-day
     * comparison with msDate.
     */
    SimpleDateFormat formatStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Earliest record start in the current search. The ball listener treats 0 as unset and seeks
     * here once all announced items have arrived. mSeekMaxTimestamp keeps the latest end.
     */
    long mSeekMinTimestamp = 0L;
    long mSeekMaxTimestamp = 0L;
    /**
     * Holds device alarm pages (isGunball true) and cloud history or push items. ltAlarmMsgList
     * replaces only the non-gunball entries. sortAlarmList orders the list newest first, and the
     * adapter reads it in place.
     */
    List<PlaybackAlarmListAdapter.AlarmItem> mAlarmList = new LinkedList<>();
    /**
     * Set when the device's channelNumber is 0 or more. An NVR with no record days then stops the
     * searchMode 10 handling early.
     */
    boolean isNVR = false;


    //成员变量
    private boolean isGunPause = false;
    /**
     * Pause flags for the two players. onStop and pauseOrResume set them. onStart, pauseOrResume
     * and the video size callbacks clear them, and onStart resumes only players marked paused that
     * already have video.
     */
    private boolean isBallPause = false;

    /***
     * 备注：LT视频时间偏差值
     */
    private int timeZone;



    /**
     * Search day with the month counted from 1. It feeds pbSearch, pbPlay, pbSeekto, the XML
     * requests and getTimeOfMillis.
     */
    private int mnSearchYear = 0, mnSearchMonth = 0, mnSearchDay = 0;
    /**
     * Hour, minute and second of the last SEEKTO2 target, read in the phone's default zone.
     */
    private int nSeekHour = 0, nSeekMin = 0, nSeekSec = 0;
    private int mnSearchHour = 0, mnSearchMinute = 0, mnSearchSecond = 0;
    // number of record items announced by the search response
    private int mTotalSearchCnt = 0;
    /**
     * streamType and dataType are passed to both players' setMetaData as the last two arguments.
     */
    int streamType = 2;
    int dataType = 2;
    int mPlayChannel = 0;



    // 选择日期的弹窗
    private EyeProtectDialog dialog;


    /**
     * Alarm intervals parsed from distributeStr by parseTimeString, each with start and end in
     * epoch seconds.
     */
    private ArrayList<AliSDCardPlaybackFragment.AlarmTimeBean> alarmTimeBeans;

    // Fires when fetching the record list takes too long: hides the waiting dialog and loading views
    private final Handler mTimeOutHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only what code 1 is handled. onViewCreated and the date dialog post it 30 seconds
            // ahead, and the searchMode 1 reply and onDestroyView remove it. Any other code
            // returns false so it is not consumed.
            if (msg.what != 1) {
                return false;
            }
            if (wait_rec_list_dialog != null) {
                hideGetRecListDialog(wait_rec_list_dialog);
            }
            // Tells the user the record list timed out, then hides both loading overlays so the
            // screen does not keep spinning.
            TipDialogs.showNormalInfoDialog((AppCompatActivity) getActivity(),
                    getString(R.string.tip),
                    getString(R.string.tip_record_time_out));
            llBallLoading.setVisibility(View.GONE);
            llGunLoading.setVisibility(View.GONE);
            return true;
        }
    });
    // 设置视频是否开启缩放模式
    private boolean isIpcVideoPlayConfig = false;
    private boolean mbBallHasVideo = false;
    private boolean mbIsPlayEnd = false;
    private Handler g4FlowDelayHandler = new Handler();

    /**
     * 以下是关于回放的一些参数
     */
    private AView mVideoViewBall = null;
    private AView mVideoViewGun = null;

    //播放相关
    private GlnkPlayer mBallGlnkPlayer = null;
    private GlnkAViewRender mBallGlnkAViewRender = null;  //录像相关接口
    private GlnkPlayer mGunGlnkPlayer = null;
    private GlnkAViewRender mGunGlnkAViewRender = null;  //录像相关接口

    private String lt_gid = "";
    private String lt_username = "";
    private String lt_passwd = "";
    private boolean mbIsSeekToIng = false;
    private boolean mbIsMoving = false;

    /**
     * Handler() binds to the looper of the thread that builds the fragment. It receives the ball
     * listener's codes: 15 video size, 16 connecting, 17 connected, 18 authorized, 20
     * disconnected, 21 mode changed, 22 reconnecting, 32 forward address and 38 reverse
     * authorization. It also receives the fragment's own seek and refresh codes. Other posted
     * codes such as 19, 23, 24, 33 and 37 match no case.
     */
    private Handler mLtBallHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 17:
                    Bundle data3 = msg.getData();
                    int nPort3 = data3.getInt("port");
                    String pAddr3 = data3.getString("ip");
                    int mode3 = data3.getInt("mode");
                    // A zero port is logged as a short state line showing only the ip text. Any
                    // other port produces a timestamped connection line with mode, ip and port.
                    if (nPort3 == 0) {
                        mInfoBuffer.append(String.format("\nonState: %s", pAddr3));
                        mInfoView.setText(mInfoBuffer.toString());
                    } else {
                        mInfoBuffer.append(String.format("\n[%s]onConnected\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), mode3, pAddr3, nPort3));
                        mInfoView.setText(mInfoBuffer.toString());
                    }
                    Log.e("LTSDCardPlaybackGunBall", "onconected .............");
                    break;
                case 20:
                    int mnResult = msg.arg1;

                    // Maps the disconnect code to text. When no text exists, the null branch logs
                    // only the number.
                    String mInfoWrite_F = ErrorCodeToStr.getConnErrStrByErrcode(mnResult, getActivity());

                    if (mInfoWrite_F != null) {
                        mInfoBuffer.append(String.format("\n[%s]onDisconnected\nresult:%s [%d]", mDateFormat.format(new Date()), mInfoWrite_F, mnResult));
                    } else {
                        mInfoBuffer.append(String.format("\n[%s]onDisconnected\nresult: %d", mDateFormat.format(new Date()), mnResult));

                    }

                    mInfoView.setText(mInfoBuffer.toString());
                    break;
                case 32:
                    Bundle data = msg.getData();
                    int nPort = data.getInt("port");
                    String pAddr = data.getString("ip");
                    int mode = data.getInt("mode");
                    mInfoBuffer.append(String.format("\n[%s]onGetFwdAddr\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), mode, pAddr, nPort));
                    mInfoView.setText(mInfoBuffer.toString());
                    Log.e("LTSDCardPlaybackGunBall", "ongetfwdaddr .............");
                    break;
                case 21:
                    Bundle data2 = msg.getData();
                    int nPort2 = data2.getInt("port");
                    String pAddr2 = data2.getString("ip");
                    int mode2 = data2.getInt("mode");
                    mInfoBuffer.append(String.format("\n[%s]onModeChanged\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), mode2, pAddr2, nPort2));
                    mInfoView.setText(mInfoBuffer.toString());
                    break;

                // Result 1 starts the record search. The gun handler does the same, so when both
                // lenses authorize, sendGetRec runs once for each.
                case 18:
                    int nAuthRlt = msg.arg1;
                    mnBallAuthResult = nAuthRlt;
                    if (nAuthRlt == 1){
                        sendGetRec();
                    }

                    Log.e("LTSDCardPlaybackGunBall", "on auth ............. result = " + nAuthRlt);
                    //用户认证
                    String mInfoWrite_G = ErrorCodeToStr.getAuthErrStrByErrcode(nAuthRlt, getActivity());

                    if (mInfoWrite_G != null) {
                        mInfoBuffer.append(String.format("\n[%s]onAuthorized\nresult: %s [%d]", mDateFormat.format(new Date()), mInfoWrite_G, nAuthRlt));
                    } else {
                        mInfoBuffer.append(String.format("\n[%s]onAuthorized\nresult: %d", mDateFormat.format(new Date()), nAuthRlt));

                    }
                    mInfoView.setText(mInfoBuffer.toString());

                    break;
                case 16:
                    mInfoBuffer.append(String.format("\n[%s]onConnecting", mDateFormat.format(new Date())));
                    mInfoView.setText(mInfoBuffer.toString());
                    break;
                case 22:
                    mInfoBuffer.append(String.format("\n[%s]onReConnecting", mDateFormat.format(new Date())));
                    mInfoView.setText(mInfoBuffer.toString());
                    break;

                case 38:
                    int arg1 = msg.arg1;
                    // Only status 33 is logged, as a 4G timeout. Other values are ignored.
                    if (arg1 == 33) {
                        mInfoBuffer.append(String.format("\n[%s]4G timeout result: %d", mDateFormat.format(new Date()), arg1));
                        mInfoView.setText(mInfoBuffer.toString());
                    }
                    break;

                // Only command 7 is acted on. It ends the seek started in case SEEKTO2.
                case VIDEO_SEARCH_PB_CTRL_RSP:
                    int nValue = msg.arg1;
                    int nCmd = msg.arg2;
                    switch (nCmd) {
                        case 7:
                            mbIsSeekToIng = false;
                            // Drop any queued refresh before posting one, so repeated replies
                            // leave a single FLASH_TIME in the queue.
                            removeMessages(FLASH_TIME);
                            sendMessage(obtainMessage(FLASH_TIME, 1, 1));
                            break;
                    }
                    break;
                // The first frame size from the ball view. It marks video as present and unpaused,
                // fits the matrix, hides the loader and restarts the refresh loop. arg1 = 1 makes
                // that first FLASH_TIME skip moving the bar.
                case 15:
                    int nWidth = msg.arg1;
                    int nHeight = msg.arg2;
                    isBallPause = false;
                    mbBallHasVideo = true;
                    Log.e("LTSDCardPlaybackGunBall", "video size change nWidth = " + nWidth + ",nHeight = " + nHeight+",mFullScreen="+mFullScreen);
                    initMatrix(mBallGlnkAViewRender, mVideoViewBall);
                    llBallLoading.setVisibility(View.GONE);
                    removeMessages(FLASH_TIME);
                    sendMessage(obtainMessage(FLASH_TIME, 1, 1));
                    break;
                case VIDEO_SEARCH_PB_PLAYEND:
                    mbIsPlayEnd = true;
                    break;
                case SEEKTO2:
                    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // A finished drag ends the moving state set by IS_MOVING, even if the timestamp
                    // below is rejected.
                    mbIsMoving = false;
                    // The obj is a Long. toString followed by parseLong round-trips it, and
                    // parseLong throws NumberFormatException on non-numeric text, which the catch
                    // turns into a null date and an early return.
                    String seekTimeStr= msg.obj.toString();
                    Log.e("LTProjectPlayBack", "seekto000000000000:"+ seekTimeStr);
                    if (seekTimeStr == null || seekTimeStr == "") {
                        return;
                    }

                    Date date = null;
                    try {
                        date = new Date(Long.parseLong(seekTimeStr) * 1000);
                        String formattedDate = sdf.format(date);
                        System.out.println("Formatted Date: " + formattedDate);
                    } catch (NumberFormatException e) {
                        System.out.println("Invalid timestamp");
                    }
                    if (date == null) {
                        return;
                    }

                    // Calendar reads the seek time in the phone's default zone. Only hour, minute
                    // and second are kept, and the search day fields supply the date.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);

                    nSeekHour = calendar.get(Calendar.HOUR_OF_DAY);
                    nSeekMin = calendar.get(Calendar.MINUTE);
                    nSeekSec = calendar.get(Calendar.SECOND);

                    Log.e("LTProjectPlayBack", "seekto1111111111: "+" + "+ nSeekHour + ";"+ nSeekMin+";"+ nSeekSec);

                    // The players are driven only when both exist. Both receive the same
                    // wall-clock time, with channel argument 0 for the ball and 1 for the gun.
                    if (mBallGlnkPlayer != null && mGunGlnkPlayer != null) {
                        if (mbIsPlayEnd) { // 如果已经发送结束，在 seek
                            Log.e("LTProjectPlayBack", "seekto222222222 ");
                            mBallGlnkPlayer.pbPlay(0, 0, mnSearchYear, mnSearchMonth, mnSearchDay, nSeekHour, nSeekMin, nSeekSec);
                            mGunGlnkPlayer.pbPlay(0, 1, mnSearchYear, mnSearchMonth, mnSearchDay, nSeekHour, nSeekMin, nSeekSec);
                            mbIsPlayEnd = false;
                        } else {
                            // On a normal seek the overlays are hidden before pbSeekto, because no
                            // new video-size callback may follow to hide them.
                            llBallLoading.setVisibility(View.GONE);
                            llGunLoading.setVisibility(View.GONE);
                            mBallGlnkPlayer.pbSeekto(mnSearchYear, mnSearchMonth, mnSearchDay, nSeekHour, nSeekMin, nSeekSec);
                            mGunGlnkPlayer.pbSeekto(mnSearchYear, mnSearchMonth, mnSearchDay, nSeekHour, nSeekMin, nSeekSec);
                        }

                        // Stays set until a VIDEO_SEARCH_PB_CTRL_RSP reply with command 7 clears it.
                        mbIsSeekToIng = true;
                    }
                // The bar jumps to the seek target right away, even when the players are null. For
                // example, 10:15:00 becomes the millisecond value of 10:15:00 on the search day.
                long timemillis = getTimeOfMillis(nSeekHour, nSeekMin, nSeekSec);
                Log.e("LTProjectPlayBack", "seekto333333333 "+formatStr.format(timemillis));

                mScalableTimebarView.setCurrentTimeInMillisecond(timemillis);
                    break;
                case FLASH_TIME:
                    // arg1 1 comes from a finished seek or a size change and passes true, so this
                    // tick leaves the bar alone. Later ticks come from sendEmptyMessageDelayed
                    // with arg1 0 and move the bar.
                    if (msg.arg1==1) {
                        freshScoll(true);
                    } else {
                        freshScoll(false);
                    }
                    break;
                // Marks that the timebar is being dragged. Case SEEKTO2 clears the flag.
                case IS_MOVING:
                    mbIsMoving = true;
                    break;
            }
        }
    };

    /**
     * One log shared by both lens handlers. StringBuffer appends are synchronized. The clear
     * button empties it with setLength(0) and the copy button sends its text to the clipboard.
     */
    private StringBuffer mInfoBuffer = new StringBuffer();

    /**
     * Time-of-day stamp with milliseconds for the log lines, for example 10:15:00.250.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINESE);
    /**
     * Gun counterpart of mLtBallHandler, with the same listener codes but no seek, refresh or
     * control-reply cases. Its case 15 does not restart FLASH_TIME, so the timebar follows the
     * ball player only.
     */
    private Handler mLtGunHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int message = msg.what;
            switch (message) {

                case 32:
                    Bundle data = msg.getData();
                    int port = data.getInt("port");
                    String ip = data.getString("ip");
                    int mode = data.getInt("mode");

                    // Uses the locals declared in this case. Case 17 and case 21 below reuse them.
                    mInfoBuffer.append(String.format("\n[%s]onGetFwdAddr\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), mode, ip, port));
                    mInfoView.setText(mInfoBuffer.toString());
                    Log.e("LTSDCardPlaybackGunBall", "ongetfwdaddr .............");
                    break;

                case 18:
                    int authResult = msg.arg1;
                    mnGunAuthResult = authResult;
                    // A result of 1 means authorization succeeded, so the record list can be requested
                    if (authResult == 1) {
                        sendGetRec();
                    }
                    Log.e("LTSDCardPlaybackGunBall", "on auth ............. result = " + authResult);
                    String authErrStrByErrcode = ErrorCodeToStr.getAuthErrStrByErrcode(authResult, getActivity());
                    if (authErrStrByErrcode != null) {
                        mInfoBuffer.append(
                                String.format("\n[%s]onAuthorized\nresult: %s [%d]", mDateFormat.format(new Date()), authErrStrByErrcode, authResult));
                    } else {
                        mInfoBuffer
                                .append(String.format("\n[%s]onAuthorized\nresult: %d", mDateFormat.format(new Date()), authResult));
                    }
                    mInfoView.setText(mInfoBuffer.toString());
                    break;

                case 20:
                    int errno = msg.arg1;
                    String connErrStrByErrcode = ErrorCodeToStr.getConnErrStrByErrcode(errno, getActivity());
                    if (connErrStrByErrcode != null) {
                        mInfoBuffer.append(
                                String.format("\n[%s]onDisconnected\nresult:%s [%d]", mDateFormat.format(new Date()), connErrStrByErrcode, errno));
                    } else {
                        mInfoBuffer.append(String.format("\n[%s]onDisconnected\nresult: %d", mDateFormat.format(new Date()), errno));
                    }

                    mInfoView.setText(mInfoBuffer.toString());

                    break;

                case 17:
                    // data, port, ip and mode were declared in case 32. Those declarations are in
                    // scope for the rest of the switch block, so this case assigns them again
                    // instead of declaring new ones.
                    data = msg.getData();
                    port = data.getInt("port");
                    ip = data.getString("ip");
                    mode = data.getInt("mode");
                    if (port == 0) {
                        mInfoBuffer.append(String.format("\nonState: %s", ip));
                        mInfoView.setText(mInfoBuffer.toString());
                    } else {
                        mInfoBuffer
                                .append(String.format("\n[%s]onConnected\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), mode, ip, port));
                        mInfoView.setText(mInfoBuffer.toString());
                    }
                    Log.e("LTSDCardPlaybackGunBall", "onconected .............");
                    break;

                case 16:
                    mInfoBuffer.append(String.format("\n[%s]onConnecting", mDateFormat.format(new Date())));
                    mInfoView.setText(mInfoBuffer.toString());
                    break;

                case 21:
                    data = msg.getData();
                    port = data.getInt("port");
                    ip = data.getString("ip");
                    mode = data.getInt("mode");
                    mInfoBuffer.append(String.format("\n[%s]onModeChanged\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), mode, ip, port));
                    mInfoView.setText(mInfoBuffer.toString());
                    break;

                case 22:
                    mInfoBuffer.append(String.format("\n[%s]onReConnecting", mDateFormat.format(new Date())));
                    mInfoView.setText(mInfoBuffer.toString());
                    break;
                case 38:
                    // Only the 4G timeout status (33) is reported
                    int timeoutStatus = msg.arg1;
                    if (timeoutStatus == 33) {
                        mInfoBuffer.append(String.format("\n[%s]4G timeout result: %d", mDateFormat.format(new Date()), timeoutStatus));
                        mInfoView.setText(mInfoBuffer.toString());
                    }
                    break;

                case 15:
                    int w = msg.arg1;
                    int h = msg.arg2;

                    // Clears the gun pause flag and marks video present. onStart and onStop rely
                    // on these flags to decide whether to resume or pause the gun player.
                    isGunPause = false;
                    mbGunHasVideo = true;
                    initMatrix(mGunGlnkAViewRender, mVideoViewGun);
                    llGunLoading.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        }
    };
    private boolean mbGunHasVideo = false;

    /**
     * Set after a date is picked. The searchMode 1 reply then starts playback at the new day's
     * zero time.
     */
    private boolean isChangeDate = false;
    /**
     * True when gunBallCaps contains "mobile_net". It is the first condition for arming the
     * eye-protect reminder in onViewCreated.
     */
    private boolean isSupportG4 = false;
    /**
     * Starts false, so the first tap on the gun view in portrait hides the control row and the
     * next tap shows it again.
     */
    private boolean controlPortraitRealplayCtrl = false;
    private boolean mbIsSearchEnd = false;
    private int mnLastVideoTs = 0;
    private boolean mbForceUpdateScoll = false;//强制刷新进度条
    /**
     * Millisecond string of the recording start. stopRecordMp4 reuses it to name the thumbnail.
     */
    private String ltTimestr = "";
    /**
     * Path of the ball recording. stopRecordMp4 broadcasts it to the media scanner.
     */
    private String saveLtVideoPath = "";
    private boolean isLtRecordMp4 = false;           // 是否开启了本地录像
    /**
     * Flipped by btn2 before pauseOrResume is called. The button icon and label follow this flag.
     */
    private boolean isLtDevPause = false;//是否是在暂停
    /**
     * When true, the next btn3 press starts tracking. The flag flips after each press.
     */
    private boolean isOpenTrack = true;

    /**
     * Alarm list taps. Type 0 shows both loaders and posts a SEEKTO2 to the item's time one second
     * later. The try block catches any exception, such as an index that is out of range.
     */
    PlaybackAlarmListAdapter.ItemClickListener mCloudFileItemClick = new PlaybackAlarmListAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position, int type) {
            try {
                PlaybackAlarmListAdapter.AlarmItem item = mAlarmList.get(position);
                if (type == 0) {
                    llGunLoading.setVisibility(View.VISIBLE);
                    llBallLoading.setVisibility(View.VISIBLE);

                    // Seek to the alarm time (in seconds) after a short delay
                    mLtBallHandler.removeMessages(SEEKTO2);
                    // The pending SEEKTO2 was removed first, so repeated taps within one second
                    // produce a single seek to the last tapped item.
                    Message message = new Message();
                    // Autoboxed to a Long holding seconds, so the sub-second part is dropped. An
                    // item at 12,345 ms seeks to 12 seconds.
                    message.obj = item.timestamp / 1000L;
                    message.what = SEEKTO2;
                    mLtBallHandler.sendMessageDelayed(message, 1000L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Whether the landscape toolbar and timebar are showing. switchScreenOrientation seeds it with
     * the landscape flag, and each overlay toggle flips it.
     */
    boolean isFullScreenCtrlShow = true;
    /**
     * pageNum counts alarm pages that contained items. requestNum counts searchMode 11 replies
     * that got past the early returns.
     */
    int pageNum = 0;
    int requestNum = 0;

    /**
     * On release, isRightRecordTime logs the character for the dropped minute. Its result is not
     * used, and sendSeekTo then plays from that time in any case.
     */
    ScalableTimebarView.OnBarMoveListener onBarMoveListener = new ScalableTimebarView.OnBarMoveListener() {
        @Override
        public void OnBarMoveFinish(long screenLeftTime, long screenRightTime, long currentTime) {
            isRightRecordTime(currentTime);
            sendSeekTo(currentTime);
        }

        @Override
        public void onBarMove(long screenLeftTime, long screenRightTime, long currentTime) {
        }
    };

    /**
     * Scaling the bar only logs. It does not seek or reload segments.
     */
    ScalableTimebarView.OnBarScaledListener onBarScaledListener = new ScalableTimebarView.OnBarScaledListener() {
        @Override
        public void onBarScaled(long moveStartTime, long currentCenterTime, long moveEndTime) {
            Log.d("LTSDCardPlaybackGunBall", "onBarScaled()");
        }

        @Override
        public void onBarScaleFinish(long moveStartTime, long currentCenterTime, long moveEndTime) {
            Log.d("LTSDCardPlaybackGunBall", "onBarScaleFinish()");
        }

    };

    /**
     * Forwards the ball render's frame size to mLtBallHandler as code 15, so the view changes in
     * that case run on the handler's thread.
     */
    private OnVideoSizeChangedListener mBallOnVideoSizeChangedListener = new OnVideoSizeChangedListener() {

        @Override
        public void onVideoSizeChanged(int videoWidth, int videoHeight) {
            Log.d("LTSDCardPlaybackGunBall", "mBallOnVideoSizeChangedListener switchScreenOrientation:" + "播放器宽高：" + videoWidth + ";" + videoHeight);
            super.onVideoSizeChanged(videoWidth, videoHeight);

            Message msg = new Message();
            msg.what = 15;
            msg.arg1 = videoWidth;
            msg.arg2 = videoHeight;
            mLtBallHandler.sendMessage(msg);
        }
    };

    /**
     * Forwards the gun render's frame size to mLtGunHandler as code 15.
     */
    private OnVideoSizeChangedListener mGunOnVideoSizeChangedListener = new OnVideoSizeChangedListener() {

        @Override
        public void onVideoSizeChanged(int width, int height) {
            Log.d("LTSDCardPlaybackGunBall", "mGunOnVideoSizeChangedListener switchScreenOrientation:" + "播放器宽高：" + width + ";" + height);
            super.onVideoSizeChanged(width, height);

            Message msg = new Message();
            msg.what = 15;
            msg.arg1 = width;
            msg.arg2 = height;
            mLtGunHandler.sendMessage(msg);
        }
    };

    // forwards the ball camera's channel callbacks to mLtBallHandler
    private DataChannelListener mBallDataChannelListener = new DataChannelListener(){
        @Override
        public void onConnecting(){
            Log.d("LTSDCardPlaybackGunBall", "DataChannelListener onConnecting: ");
            mLtBallHandler.sendEmptyMessage(16);
        }

        @Override
        public void onConnected(int mode, String ip, int port){
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putInt("mode", mode);
            data.putString("ip", ip);
            data.putInt("port", port);
            msg.setData(data);
            msg.what = 17;
            mLtBallHandler.sendMessage(msg);
            Log.d("LTSDCardPlaybackGunBall", "DataChannelListener onConnected: ");
        }

        // The result is stored here and again in handler case 18. The handler copy is the one that
        // triggers sendGetRec.
        @Override
        public void onAuthorized(int result){
            Message msg = new Message();
            msg.arg1 = result;
            msg.what = 18;
            mLtBallHandler.sendMessage(msg);
            mnBallAuthResult = result;
            Log.e("LTProjectPlayBack", "gun  onAuthorized = " + result);
        }

        @Override
        public void onAuthorizedReverse(int result){
            super.onAuthorizedReverse(result);
            Message msg = new Message();
            msg.arg1 = result;
            msg.what = 38;
            mLtBallHandler.sendMessage(msg);
            Log.e("LTSDCardPlaybackGunBall", "onAuthorizedReverse = " + result);
        }

        @Override
        public void onDataRate(int rate){
            Message msg = new Message();
            msg.arg1 = rate;
            msg.what = 19;
            mLtBallHandler.sendMessage(msg);
        }

        @Override
        public void onDisconnected(int reason){
            Message msg = new Message();
            msg.arg1 = reason;
            msg.what = 20;
            mLtBallHandler.sendMessage(msg);
        }

        @Override
        protected void onIOCtrlByManu(byte[] data){
            super.onIOCtrlByManu(data);
            // new String(data) decodes with the platform default charset. The text goes under
            // "sData" with code 24, which mLtBallHandler has no case for.
            String sData = new String(data);
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("sData", sData);
            msg.setData(bundle);
            msg.what = 24;
            mLtBallHandler.sendMessage(msg);
        }

        @Override
        public void onModeChanged(int mode, String ip, int port){
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putInt("mode", mode);
            data.putString("ip", ip);
            data.putInt("port", port);
            msg.setData(data);
            msg.what = 21;
            mLtBallHandler.sendMessage(msg);
        }

        @Override
        public void onReConnecting(){
            mLtBallHandler.sendEmptyMessage(22);
        }

        @Override
        public void onGetFwdAddr(int mode, String ip, int port){
            super.onGetFwdAddr(mode, ip, port);
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putInt("mode", mode);
            data.putString("ip", ip);
            data.putInt("port", port);
            msg.setData(data);
            msg.what = 32;
            mLtBallHandler.sendMessage(msg);
        }

        @Override
        public void onIOCtrl(int type,byte[] data){
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putByteArray("data", data);
            msg.setData(bundle);
            msg.what = 23;
            mLtBallHandler.sendMessage(msg);
        }


        // Converts each ball search item from the device's year, month, day and time fields into
        // epoch milliseconds in the phone's zone. It widens the min and max bounds and collects a
        // colored segment.
        @Override
        protected void onPBSearchItem(int recordType, int startYear, int startMonth, int startDay, int startHour,
                                      int startMinute, int startSecond,int startMs, int endYear, int endMonth, int endDay,
                                      int endHour, int endMinute, int endSecond, int endMs) {
            super.onPBSearchItem(recordType, startYear, startMonth, startDay, startHour, startMinute, startSecond,startMs, endYear, endMonth, endDay, endHour, endMinute, endSecond, endMs);

            Calendar startCal = Calendar.getInstance();
            startCal.set(Calendar.YEAR, startYear);
            // Calendar.MONTH counts from zero while the device sends months from one, so a March
            // item (startMonth = 3) is stored as 2. The same shift is applied to the end month.
            startCal.set(Calendar.MONTH, startMonth - 1);
            startCal.set(Calendar.DATE, startDay);
            startCal.set(Calendar.HOUR_OF_DAY, startHour);
            startCal.set(Calendar.MINUTE, startMinute);
            startCal.set(Calendar.SECOND, startSecond);
            long startTime = startCal.getTimeInMillis();
            // A zero minimum is treated as unset, so the first item always sets it. Each later
            // item only lowers it.
            if (mSeekMinTimestamp == 0L || startTime < mSeekMinTimestamp){
                mSeekMinTimestamp = startTime;
            }

            // the same calendar is reused for the end time
            Calendar endCal = startCal;
            endCal.set(Calendar.YEAR, endYear);
            endCal.set(Calendar.MONTH, endMonth-1);
            endCal.set(Calendar.DATE, endDay);
            endCal.set(Calendar.HOUR_OF_DAY, endHour);
            endCal.set(Calendar.MINUTE, endMinute);
            endCal.set(Calendar.SECOND, endSecond);
            long endTime = endCal.getTimeInMillis();
            if (endTime > mSeekMaxTimestamp){
                mSeekMaxTimestamp = endTime;
            }

            RecordDataExistTimeSegment ltRecDate = new RecordDataExistTimeSegment(startTime, endTime);
            // Types 1 and 2 are drawn red; every other recordType is drawn green.
            if(recordType == 1 || recordType == 2){
                ltRecDate.setColor(getResources().getColor(R.color.colorRecordRed));
            }else{
                ltRecDate.setColor(getResources().getColor(R.color.colorRecordGreen));
            }
            alarmLtRecList.add(ltRecDate);

            // When the announced total has arrived, for example the third item of a search that
            // announced 3, the segments go to the timebar, the dialog closes and playback seeks to
            // the earliest start.
            if(alarmLtRecList.size() == mTotalSearchCnt){
                Log.d("LTSDCardPlaybackGunBall", "all search item received.");

                mScalableTimebarView.setRecordDataExistTimeClipsList(alarmLtRecList);

                LTSDCardPlaybackGunBallFragment.hideGetRecListDialog(wait_rec_list_dialog);

                sendSeekTo(mSeekMinTimestamp);
            }

        }

        // Ball search header. Result 1 clears earlier segments, resets the bar to the searched day
        // and stores the announced count that onPBSearchItem compares against. Any other result is
        // only logged.
        @Override
        protected void onPBSearchRsp(int nResult, int nTotalFileCount) {
            super.onPBSearchRsp(nResult, nTotalFileCount);
            if (nResult == 1){
                alarmLtRecList.clear();

                long lBeginTime = getTimesMorning(mnSearchYear, mnSearchMonth, mnSearchDay);
                // The day spans begin to begin + one day − 1 ms, so the right edge is the day's
                // last millisecond, not the next midnight.
                long lEndTime = lBeginTime + P2PDefines.ONE_DAY_IN_MS - 1;
                mScalableTimebarView.initTimebarLengthAndPosition(lBeginTime, lEndTime, lBeginTime);

                mTotalSearchCnt = nTotalFileCount;
                Log.e("myGunBall","search count:"+nTotalFileCount+",timeBar left:"+
                        formatStr.format(new Date(lBeginTime)) +
                        ",timeBar right:"+
                        formatStr.format(new Date(lEndTime))+
                        ",timeBar current:"+formatStr.format(new Date(lBeginTime)));

                // An empty search shows the not-found tip and clears the dialog and both loaders,
                // because no item callback will arrive to do it.
                if(nTotalFileCount == 0){
                    TipDialogs.showNormalInfoDialog((AppCompatActivity)getActivity(),
                            getString(R.string.tip),
                            getString(R.string.tip_record_not_found));

                    LTSDCardPlaybackGunBallFragment.hideGetRecListDialog(wait_rec_list_dialog);

                    llGunLoading.setVisibility(View.GONE);
                    llBallLoading.setVisibility(View.GONE);
                }

            } else {
                Log.e("LTSDCardPlaybackGunBall", "search result:" + nResult);
            }
        }


        // The result and file duration are posted as VIDEO_SEARCH_PB_PLAY_RSP, which
        // mLtBallHandler has no case for.
        @Override
        protected void onPBPlayRsp(int nResult, int nFileDurTimeMS) {
            super.onPBPlayRsp(nResult, nFileDurTimeMS);
            Log.e("myGunBall","onPBPlayRsp result = "+nResult+",fileDuration = "+nFileDurTimeMS);
            Message msg = mHandler.obtainMessage(VIDEO_SEARCH_PB_PLAY_RSP, nResult, nFileDurTimeMS);
            mLtBallHandler.sendMessage(msg);

        }

        @Override
        protected void onPBEnds(int nMode) {
            super.onPBEnds(nMode);
            Log.e("myGunBall","onPBEnds reverse = "+nMode);
            // nMode is only logged; the handler receives an empty VIDEO_SEARCH_PB_PLAYEND.
            mLtBallHandler.sendEmptyMessage(VIDEO_SEARCH_PB_PLAYEND);
        }

        // Passes the control reply on as arg1 (result) and arg2 (command). Command 7 ends the seek
        // state in the handler.
        @Override
        protected void onPBCtrlRsp(int result, int ctrlCmd) {
            super.onPBCtrlRsp(result, ctrlCmd);
            Message msg = mLtBallHandler.obtainMessage(VIDEO_SEARCH_PB_CTRL_RSP, result, ctrlCmd);
            mLtBallHandler.sendMessage(msg);
        }

        @Override
        protected void onSdAlarmItemRsp(int channelNo, int alarmType, int hour, int minute, int second) {
            super.onSdAlarmItemRsp(channelNo, alarmType, hour, minute, second);
        }

        @Override
        protected void onTalkingResp(int result){
            super.onTalkingResp(result);
            Message msg = new Message();
            msg.arg1 = result;
            msg.what = 33;
            mLtBallHandler.sendMessage(msg);
        }

        @Override
        protected void onStartStreamRsp(int result) {
            super.onStartStreamRsp(result);
            Log.e("LTSDCardPlaybackGunBall","onStartStreamRsp result = "+result);
        }

        @Override
        protected void onStopStreamRsp(int result) {
            super.onStopStreamRsp(result);
            Log.e("LTSDCardPlaybackGunBall","onStopStreamRsp result = "+result);
        }

        // Posts 10004, 10006 and 10008 in the same way as the gun listener.
        @Override
        protected void onUserCountRsp(int userCount, int connCount) {
            super.onUserCountRsp(userCount, connCount);
            Message msg = new Message();
            msg.arg1 = userCount;
            msg.arg2 = connCount;
            msg.what = 10004;
            mLtBallHandler.sendMessage(msg);
        }

        @Override
        protected void onDevMemCountRsp(int nChnCount){
            super.onDevMemCountRsp(nChnCount);
            Message msg = new Message();
            msg.arg1 = nChnCount;
            msg.what = 10006;
            mLtBallHandler.sendMessage(msg);
        }

        @Override
        protected void onInnerAbilityRsp(String sData) {
            super.onInnerAbilityRsp(sData);
            Log.e("LTSDCardPlaybackGunBall","onInnerAbilityRsp sData = "+sData);
        }

        @Override
        protected void onKeepliveResp(int result) {
            super.onKeepliveResp(result);
            Log.e("LTSDCardPlaybackGunBall","onKeepliveResp result = "+result);
        }

        @Override
        protected void onPtzCtrlRsp(int result, int reserve){
            super.onPtzCtrlRsp(result, reserve);
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putInt("nResult", result);
            // The key names do not describe the values. "nResult" holds result and "nReserse"
            // holds reserve.
            data.putInt("nReserse", reserve);
            msg.setData(data);
            msg.what = 37;
            mLtBallHandler.sendMessage(msg);
        }

        @Override
        protected void onDevVersionRsp(int mainVer, int subVer) {
            super.onDevVersionRsp(mainVer, subVer);
            Log.e("LTSDCardPlaybackGunBall","onDevVersionRsp nMainVer = "+mainVer+",nSubVer = "+subVer);
        }

        @Override
        protected void onDevRebootRecRsp(String sData) {
            super.onDevRebootRecRsp(sData);
            Log.e("LTSDCardPlaybackGunBall","onDevRebootRecRsp sData = "+sData);
        }

        @Override
        protected void onDevStatisticsRsp(int reqType, int inCount, int outCount) {
            super.onDevStatisticsRsp(reqType, inCount, outCount);
        }

        @Override
        protected void onDevAbilityRsp(String sJson) {
            super.onDevAbilityRsp(sJson);
            Log.e("LTSDCardPlaybackGunBall","onDevAbilityRsp sData = "+sJson);
        }

        @Override
        protected void onDevSdExpInfoRsp(int nSdExpStatus) {
            super.onDevSdExpInfoRsp(nSdExpStatus);
            Message msg = new Message();
            msg.arg1 = nSdExpStatus;
            msg.what = 10008;
            mLtBallHandler.sendMessage(msg);
        }


        @Override
        protected void onDDCallingAcceptCallBack(String result, String reason) {
            super.onDDCallingAcceptCallBack(result,reason);
        }

        @Override
        protected void onDDCallingAliveCallBack(String result, String reason) {
            super.onDDCallingAliveCallBack(result,reason);
            // Toasts from listener callbacks run on whatever thread the player calls them on.
            Toast.makeText(getActivity(),"get alive "+result,Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onDDCallingAskFreeCallBack(String result) {
            super.onDDCallingAskFreeCallBack(result);
            Toast.makeText(getActivity(),"askforfree "+result,Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onDDCallingEndCallBack(String result, String reason) {
            super.onDDCallingEndCallBack(result,reason);
        }

        @Override
        protected void onDDCallingRefuseCallBack(String result, String reason) {
            super.onDDCallingRefuseCallBack(result,reason);
            Toast.makeText(getActivity(),"CallingRefus "+result,Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onDDForceUpdateCallBack(String sData) {
            super.onDDForceUpdateCallBack(sData);
            Toast.makeText(getActivity(),"update "+sData,Toast.LENGTH_SHORT).show();
        }

        // Result 1 shows a success toast. Any other value shows the failure toast with that value.
        @Override
        protected void onDDOpenLockCallBack(int result) {
            super.onDDOpenLockCallBack(result);
            if (result == 1){
                Toast.makeText(getActivity(), "open lock success", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "open lock fail,re = " + result, Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Milliseconds. A positive constructor value opens the day of that time and marks the session
     * as alarm-driven. The searchMode 1 reply may replace it with the day start or the time 30
     * minutes before now.
     */
    private long want_play_time;
    /**
     * May be null when the FragmentManager re-creates the fragment. onViewCreated then takes it
     * from VideoPlayBackActivity.handedDevice().
     */
    private DeviceManager.Device mCommonDevice;

    /**
     * The FragmentManager needs a no-argument constructor to re-create the fragment. In that case
     * want_play_time stays 0 and mCommonDevice stays null until onViewCreated fills it.
     */
    public LTSDCardPlaybackGunBallFragment() {
    }

    public LTSDCardPlaybackGunBallFragment(long want_play_time, DeviceManager.Device commonDevice) {
        this.want_play_time = want_play_time;
        mCommonDevice = commonDevice;
    }

    // Forwards the gun camera's data channel events to mLtGunHandler
    private DataChannelListener mGunDataChannelListener = new DataChannelListener() {

        @Override
        public void onConnecting() {
            Log.d("LTProjectPlayBack", "DataChannelListener onConnecting: ");
            mLtGunHandler.sendEmptyMessage(16);
        }

        @Override
        public void onConnected(int connectMode, String serverIp, int serverPort) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("mode", connectMode);
            bundle.putString("ip", serverIp);
            bundle.putInt("port", serverPort);
            message.setData(bundle);
            message.what = 17;
            mLtGunHandler.sendMessage(message);
            Log.d("LTProjectPlayBack", "gun DataChannelListener onConnected: ");
        }

        @Override
        public void onDisconnected(int reason) {
            Message message = new Message();
            message.arg1 = reason;
            message.what = 20;
            mLtGunHandler.sendMessage(message);
        }

        @Override
        public void onReConnecting() {
            mLtGunHandler.sendEmptyMessage(22);
        }
        @Override
        public void onModeChanged(int mode, String ip, int port) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("mode", mode);
            bundle.putString("ip", ip);
            bundle.putInt("port", port);
            message.setData(bundle);
            message.what = 21;
            mLtGunHandler.sendMessage(message);
        }
        @Override
        public void onIOCtrl(int ioType, byte[] ioArgs) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("type", ioType);
            bundle.putByteArray("data", ioArgs);
            message.setData(bundle);
            message.what = 23;
            mLtGunHandler.sendMessage(message);
        }

        // Stores the gun result. Handler case 18 stores it again and calls sendGetRec on 1.
        @Override
        public void onAuthorized(int result) {
            Message message = new Message();
            message.arg1 = result;
            message.what = 18;
            mLtGunHandler.sendMessage(message);
            mnGunAuthResult = result;
            Log.e("LTProjectPlayBack", "gun onAuthorized = " + result);
        }
        @Override
        public void onDataRate(int rate) {
            Message message = new Message();
            message.arg1 = rate;
            message.what = 19;
            mLtGunHandler.sendMessage(message);
        }

        @Override
        protected void onPBCtrlRsp(int result, int ctrlCmd) {
            super.onPBCtrlRsp(result, ctrlCmd);
            Message message = mLtGunHandler.obtainMessage(VIDEO_SEARCH_PB_CTRL_RSP, result, ctrlCmd);
            mLtGunHandler.sendMessage(message);
        }

        @Override
        protected void onPBPlayRsp(int result, int fileDuration) {
            super.onPBPlayRsp(result, fileDuration);
            Log.e("LTSDCardPlaybackGunBall","onPBPlayRsp result = " + result + ",fileDuration = " + fileDuration);
            // Built from mHandler but sent through mLtGunHandler, which becomes the target. There
            // is no case for it there.
            Message message = mHandler.obtainMessage(VIDEO_SEARCH_PB_PLAY_RSP, result, fileDuration);
            mLtGunHandler.sendMessage(message);
        }
        @Override
        protected void onPBEnds(int reverse) {
            super.onPBEnds(reverse);
            Log.e("LTSDCardPlaybackGunBall", "onPBEnds reverse = " + reverse);
            mLtGunHandler.sendEmptyMessage(VIDEO_SEARCH_PB_PLAYEND);
        }
        // Unlike the ball listener, it neither clears segments nor resets the bar. It only records
        // the announced count and closes the dialog if that many items are already collected.
        @Override
        protected void onPBSearchRsp(int nResult, int nTotalRecord) {
            super.onPBSearchRsp(nResult, nTotalRecord);
            if (nResult == 1) {
                Log.e("LTSDCardPlaybackGunBall", "search count:" + nTotalRecord);
                mTotalSearchCnt = nTotalRecord;
                if (alarmLtRecList.size() == mTotalSearchCnt) {
                    Log.d("LTSDCardPlaybackGunBall", "all search item received.");
                    hideGetRecListDialog(wait_rec_list_dialog);
                }
            } else {
                Log.e("LTSDCardPlaybackGunBall", "search result:" + nResult);
            }
        }
        @Override
        protected void onPBSearchItem(int recordType, int startYear, int startMonth, int startDay, int startHour, int startMinute, int startSecond, int startMs, int endYear, int endMonth, int endDay, int endHour, int endMinute, int endSecond, int endMs) {
            super.onPBSearchItem(recordType, startYear, startMonth, startDay, startHour, startMinute, startSecond, startMs, endYear, endMonth, endDay, endHour, endMinute, endSecond, endMs);
            Log.d("LTProjectPlayBack", "onPBSearchItem:返回类型：  " + recordType);
            Calendar calendar_temp = Calendar.getInstance();
            calendar_temp.set(Calendar.YEAR, startYear);
            calendar_temp.set(Calendar.MONTH, startMonth - 1);
            calendar_temp.set(Calendar.DAY_OF_MONTH, startDay);
            calendar_temp.set(Calendar.HOUR_OF_DAY, startHour);
            calendar_temp.set(Calendar.MINUTE, startMinute);
            calendar_temp.set(Calendar.SECOND, startSecond);
            long timestamp = calendar_temp.getTimeInMillis();
            // There is no zero check here, unlike the ball listener. This callback only lowers a
            // minimum that is already set.
            if (timestamp < mSeekMinTimestamp) {
                mSeekMinTimestamp = timestamp;
            }
            calendar_temp.set(Calendar.YEAR, endYear);
            calendar_temp.set(Calendar.MONTH, endMonth - 1);
            calendar_temp.set(Calendar.DAY_OF_MONTH, endDay);
            calendar_temp.set(Calendar.HOUR_OF_DAY, endHour);
            calendar_temp.set(Calendar.MINUTE, endMinute);
            calendar_temp.set(Calendar.SECOND, endSecond);
            long timestamp_end = calendar_temp.getTimeInMillis();
            if (timestamp_end > mSeekMaxTimestamp) {
                mSeekMaxTimestamp = timestamp_end;
            }
            RecordDataExistTimeSegment temp = new RecordDataExistTimeSegment(timestamp, timestamp_end);
            if (recordType == 1 || recordType == 2) {
                // Record types 1 and 2 are drawn red, all others green
                temp.setColor(getResources().getColor(R.color.colorRecordRed));
            } else {
                temp.setColor(getResources().getColor(R.color.colorRecordGreen));
            }
            alarmLtRecList.add(temp);
            // Completing the count only closes the dialog. The gun listener neither hands segments
            // to the timebar nor seeks.
            if (alarmLtRecList.size() == mTotalSearchCnt) {
                Log.d("LTSDCardPlaybackGunBall", "all search item received.");
                hideGetRecListDialog(wait_rec_list_dialog);
            }
        }
        @Override
        protected void onSdAlarmItemRsp(int channelNo, int alarmType, int hour, int minute, int second) {
            super.onSdAlarmItemRsp(channelNo, alarmType, hour, minute, second);
        }

        @Override
        protected void onTalkingResp(int errcode) {
            super.onTalkingResp(errcode);
            Message msg = new Message();
            msg.arg1 = errcode;
            msg.what = 33;
            mLtGunHandler.sendMessage(msg);
        }

        @Override
        protected void onStartStreamRsp(int errcode) {
            super.onStartStreamRsp(errcode);
            Log.e("LTSDCardPlaybackGunBall", "onStartStreamRsp result = " + errcode);
        }
        @Override
        protected void onStopStreamRsp(int errcode) {
            super.onStopStreamRsp(errcode);
            Log.e("LTSDCardPlaybackGunBall", "onStopStreamRsp result = " + errcode);
        }

        @Override
        protected void onPtzCtrlRsp(int result, int reserve) {
            super.onPtzCtrlRsp(result, reserve);
            Message msg = new Message();
            // Packs result and reserve into a Bundle under code 37, which mLtGunHandler has no
            // case for.
            Bundle bundle = new Bundle();
            // The result and reserve values are stored under the keys nResult and nReserse.
            bundle.putInt("nResult", result);
            bundle.putInt("nReserse", reserve);
            msg.setData(bundle);
            msg.what = 37;
            mLtGunHandler.sendMessage(msg);
        }
        @Override
        protected void onInnerAbilityRsp(String log) {
            super.onInnerAbilityRsp(log);
            Log.e("LTSDCardPlaybackGunBall", "onInnerAbilityRsp sData = " + log);
        }
        @Override
        protected void onKeepliveResp(int ret) {
            super.onKeepliveResp(ret);
            Log.e("LTSDCardPlaybackGunBall", "onKeepliveResp result = " + ret);
        }

        @Override
        protected void onUserCountRsp(int userCount, int connCount) {
            super.onUserCountRsp(userCount, connCount);
            Message msg = new Message();
            msg.arg1 = userCount;
            msg.arg2 = connCount;
            msg.what = 10004;
            mLtGunHandler.sendMessage(msg);
        }
        @Override
        protected void onDevMemCountRsp(int memsize) {
            super.onDevMemCountRsp(memsize);
            Message msg = new Message();
            msg.arg1 = memsize;
            msg.what = 10006;
            mLtGunHandler.sendMessage(msg);
        }


        @Override
        protected void onDevVersionRsp(int mainVer, int subVer) {
            super.onDevVersionRsp(mainVer, subVer);
            Log.e("LTSDCardPlaybackGunBall", "onDevVersionRsp nMainVer = " + mainVer + ",nSubVer = " + subVer);
        }
        @Override
        protected void onDevRebootRecRsp(String log) {
            super.onDevRebootRecRsp(log);
            Log.e("LTSDCardPlaybackGunBall", "onDevRebootRecRsp sData = " + log);
        }
        @Override
        protected void onDevStatisticsRsp(int reqType, int inCount, int outCount) {
            super.onDevStatisticsRsp(reqType, inCount, outCount);
        }
        @Override
        protected void onDevAbilityRsp(String log) {
            super.onDevAbilityRsp(log);
            Log.e("LTSDCardPlaybackGunBall", "onDevAbilityRsp sData = " + log);
        }
        @Override
        protected void onDevSdExpInfoRsp(int flag_progress) {
            super.onDevSdExpInfoRsp(flag_progress);
            Message msg = new Message();
            msg.arg1 = flag_progress;
            msg.what = 10008;
            mLtGunHandler.sendMessage(msg);
        }

        @Override
        protected void onDDOpenLockCallBack(int result) {
            super.onDDOpenLockCallBack(result);
            if(result==1){
                Toast.makeText(getActivity(),"open lock success",Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(getActivity(),"open lock fail,re = "+result,Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onDDForceUpdateCallBack(String info) {
            super.onDDForceUpdateCallBack(info);
            Toast.makeText(getActivity(),"update "+info,Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAuthorizedReverse(int result) {
            super.onAuthorizedReverse(result);
            Message message = new Message();
            message.arg1 = result;
            message.what = 38;
            mLtGunHandler.sendMessage(message);
            Log.e("LTProjectPlayBack", "gun onAuthorizedReverse = " + result);
        }

        @Override
        protected void onDDCallingEndCallBack(String result, String reason) {
            super.onDDCallingEndCallBack(result, reason);
        }

        @Override
        protected void onDDCallingAliveCallBack(String result, String reason) {
            super.onDDCallingAliveCallBack(result, reason);
            Toast.makeText(getActivity(),"get alive "+result,Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onDDCallingRefuseCallBack(String result, String reason) {
            super.onDDCallingRefuseCallBack(result, reason);
            Toast.makeText(getActivity(),"CallingRefus "+result,Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onDDCallingAskFreeCallBack(String result) {
            super.onDDCallingAskFreeCallBack(result);
            Toast.makeText(getActivity(),"askforfree "+result,Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onDDCallingAcceptCallBack(String result, String reason) {
            super.onDDCallingAcceptCallBack(result, reason);
        }

        @Override
        public void onGetFwdAddr(int mode, String ip, int port) {
            super.onGetFwdAddr(mode, ip, port);
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("mode", mode);
            bundle.putString("ip", ip);
            bundle.putInt("port", port);
            message.setData(bundle);
            message.what = 32;
            mLtGunHandler.sendMessage(message);
        }

        // The bytes become a string with the platform default charset and are posted as code 24.
        @Override
        protected void onIOCtrlByManu(byte[] data) {
            super.onIOCtrlByManu(data);
            String temp = new String(data);
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("sData", temp);
            message.setData(bundle);
            message.what = 24;
            mLtGunHandler.sendMessage(message);
        }

    };

    public void startPBSearch(Calendar calendar) {
        // Searches through the ball player only. Without a player it shows a toast and leaves the
        // search fields unchanged.
        if (mBallGlnkPlayer == null) {
            Toast.makeText(getActivity(), "mGlnkPlayer is null", Toast.LENGTH_SHORT).show();
            return;
        }
        mnSearchYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0 and the device API from 1, so 2 becomes 3. The search
        // covers 00:00:00 to 23:59:59 of that day with type argument 255.
        mnSearchMonth = calendar.get(Calendar.MONTH) + 1;
        mnSearchDay = calendar.get(Calendar.DAY_OF_MONTH);
        int pbSearch = mBallGlnkPlayer.pbSearch(0, 255, mnSearchYear, mnSearchMonth, mnSearchDay, 0, 0, 0, mnSearchYear, mnSearchMonth, mnSearchDay, 23, 59, 59);
        Log.e("LTSDCardPlaybackGunBall", "pbSearch ret = " + pbSearch);
    }

    /**
     * Starts playback at the given millisecond time on each lens that has a player and an
     * authorization result of 1. Both use pbPlay, not a seek, and the gun starts before the ball.
     * The time is read in the phone's default zone.
     */
    private void seekToLtPlayerBack(long currentTimestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimestamp);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        if(mGunGlnkPlayer != null && mnGunAuthResult == 1) {
            int s_year = calendar.get(Calendar.YEAR);
            int s_month = calendar.get(Calendar.MONTH);
            int s_day = calendar.get(Calendar.DAY_OF_MONTH);
            int s_hour = calendar.get(Calendar.HOUR_OF_DAY);
            int s_minute = calendar.get(Calendar.MINUTE);
            int s_second = calendar.get(Calendar.SECOND);
            playPbGun(calendar);
        }
        if (mBallGlnkPlayer != null &&mnBallAuthResult == 1) {
            playPbBall(calendar);
        }
    }


    /**
     * Binds the ButterKnife fields and registers with EventBus. onDestroyView unregisters, keeping
     * one registration per view, because EventBus throws if the same subscriber registers twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_ltsdcard_playback_gun_ball, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mCommonDevice == null) {
            // Re-created by the FragmentManager: the device is the one the screen was handed.
            mCommonDevice = VideoPlayBackActivity.handedDevice();
        }
        // Saves the normal system UI flags before any layout change. The portrait branch of
        // switchScreenOrientation restores them.
        mUserVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
        mIconfont = Typeface.createFromAsset(getActivity().getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        icon_realplay.setTypeface(mIconfont);
        fullscreen_back.setTypeface(mIconfont);
        fullscreen_minimize.setTypeface(mIconfont);
        fullscreen_back.setText(R.string.icon_back);
        fullscreen_minimize.setText(R.string.icon_exit_fullscreen);

        // Sets the shared static flag in LanSettingCtrl. onDestroyView sets it true again.
        LanSettingCtrl.isPlayBackSendXml = true;
        account = PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance());
        tv_play_time_show.setText(R.string.playback);

        mAdapter = new PlaybackAlarmListAdapter(getActivity(),mAlarmList);
        lv_alarm_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        lv_alarm_list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(mCloudFileItemClick);

        // The speed button stays hidden unless the device supports replay speed.
        if (mCommonDevice.replaySpeedSupport){
            btn_speed_up.setVisibility(View.VISIBLE);
        }

        // A negative channel number, such as -1, means a plain device on channel 0. Any value of 0
        // or more marks an NVR and becomes mPlayChannel.
        int nChuNum = mCommonDevice.channelNumber;
        if ( nChuNum < 0 ){
            mPlayChannel = 0;
            isNVR =false;
        }else{
            isNVR = true;
            mPlayChannel = nChuNum;
        }

        // The gid and credentials go into both players' setMetaData in initLtPlayer. lt_gid is
        // also the key for the device data channel in LtDeviceManager.
        lt_gid = mCommonDevice.uid;
        lt_username = mCommonDevice.duser;
        lt_passwd = mCommonDevice.dpwd;
        timeZone = mCommonDevice.timeZone;

        mStartPlayTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(mMainUid)){
            mLtDevice = DeviceManager.getInstance().findDeviceFromUid(mMainUid);
        }

        // When the device object has no gun-ball caps, they are read from DevicePreferences under
        // the device uid.
        if (TextUtils.isEmpty(mCommonDevice.gunBallCaps)){
            gunBallCaps = DevicePreferences.getString(getActivity(),mCommonDevice.uid,"GunBallAllCaps");
        }else {
            gunBallCaps = mCommonDevice.gunBallCaps;
        }

        if (gunBallCaps.contains("mobile_net")){
            isSupportG4 = true;
        }
        format0.setTimeZone(TimeZone.getTimeZone("GMT0:00"));
        updateCtrlBtnState();

        mCalenderSelect = Calendar.getInstance();

        // A positive time opens the day of that time. Otherwise the selection is today's start,
        // which todayZeroTime holds in seconds.
        if (want_play_time > 0) {
            // 有指定的回放时间,日期设为该时间
            isAlarmMsgIntent = true;
            mCalenderSelect.setTimeInMillis(want_play_time);
        }else {
            isAlarmMsgIntent = false;
            todayZeroTime = DateTimeUtil.getDateTimeMillisAtCurrentDayFirstTime(new Date().getTime());
            mCalenderSelect.setTimeInMillis(todayZeroTime * 1000L);
        }

        mnSearchYear = mCalenderSelect.get(Calendar.YEAR);
        mnSearchMonth = mCalenderSelect.get(Calendar.MONTH) + 1;
        mnSearchDay = mCalenderSelect.get(Calendar.DAY_OF_MONTH);
        mnSearchHour = mCalenderSelect.get(Calendar.HOUR_OF_DAY);
        mnSearchMinute = mCalenderSelect.get(Calendar.MINUTE);
        mnSearchSecond = mCalenderSelect.get(Calendar.SECOND);

        // Zero-padded to eight digits, so month 3 and day 9 become "03" and "09".
        msDate = String.format("%04d%02d%02d", mnSearchYear, mnSearchMonth, mnSearchDay);
        tv_time_show.setText("GMT " + format1.format(mCalenderSelect.getTime()));

        long times_morning = getTimesMorning(mnSearchYear, mnSearchMonth, mnSearchDay);
        long times_night = times_morning + P2PDefines.ONE_DAY_IN_MS;
        // 时间轴的开始、结束时间,含手机与设备的时区差
        long offsetMs = DateUtils.offsetPhoneAndIpc(mnSearchYear, mnSearchMonth, mnSearchDay, timeZone) * 1000L;
        // A device offset of 3600 seconds moves both ends 3,600,000 ms earlier. The extra 1000 ms
        // taken off the end leaves the right edge at the last whole second of the day.
        offSetTime = offsetMs;
        times_morning -= offsetMs;
        times_night -= offsetMs;
        times_night -= 1000;

        mScalableTimebarView.initTimebarLengthAndPosition(times_morning , times_night, times_morning);

        mIsActivityVisible = true;
        // Shows the waiting dialog now. It stays open until a search reply or the 30-second
        // timeout hides it.
        wait_rec_list_dialog = newGetRecListDialog((AppCompatActivity) getActivity());

        // Both branches request the month's record days. Only sd_fallocate_rec devices build the
        // calendar view first, so its month changes can re-query later.
        if (gunBallCaps.contains("sd_fallocate_rec")){
            initDate();
            getRecConnectdays();
        }else {
            getRecConnectdays();
        }



        mTimeOutHandler.sendEmptyMessageDelayed(1, 30000);

        // The portrait layout must be built before the player set-up below, because it creates
        // mVideoViewBall and mVideoViewGun, and initLtPlayer hands those views to the renders.
        switchScreenOrientation(false);

        // 初始化P2P播放器
        initLtPlayer();

        // 注册其他监听器
        initListner();

        // The reminder is armed only for 4G-capable devices that meet these package and network
        // conditions. It shows the eye-protect dialog after 15 minutes and then every 900 seconds
        // while the user continues.
        if (isSupportG4 && mCommonDevice.enjoyPackage != -99){
            if (mCommonDevice.enjoyPackage < 0 || mCommonDevice.enjoyPackage == 10){
            g4FlowDelayHandler.removeCallbacksAndMessages(null);
            if (mCommonDevice.netWorkType ==2){
                g4FlowDelayHandler.postDelayed(() -> {
                    showEyeProtectDialog(900);},15*60*1000);
            }
            }
        }

    }

    /**
     * Builds the calendar used by sd_fallocate_rec devices and selects the current day. Each month
     * change then sends a searchMode 10 request for the new month.
     */
    private void initDate() {
        viewDate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_date_layout,null);
        calend = viewDate.findViewById(R.id.calendar_view);
        calend.setCalendarOrientation(0);
        Day calendarModel = new Day(mCalenderSelect);
        calend.getSelectionManager().toggleDay(calendarModel);
        calend.setOnMonthChangeListener(new OnMonthChangeListener() {
            @Override
            public void onMonthChanged(Month month) {
                // Expects a month name of the form year-month. A name without "-" makes split[1]
                // throw, and a non-numeric part makes parseInt throw.
                String[] split = month.getMonthName().split("-");
                String xmlInfo = PrivateProtocolUtil.generateAJNormalConfigString(-1,"SYSTEM_CONTROL_MESSAGE",1021,makeDateReqXml(Integer.parseInt(split[0]),Integer.parseInt(split[1])));
                byte[] sendData = PrivateProtocolUtil.Define.jniZLib.zLibCompress(xmlInfo.getBytes(),0);
                // Requires a data channel registered in LtDeviceManager under lt_gid. The XML is
                // zlib-compressed before it is sent, as in the other requests.
                LtDeviceManager.getInstance().ltDataChannelMap.get(lt_gid).sendManuData(sendData);
            }
        });
    }



    /**
     * Undoes onCreateView and onViewCreated: unregisters from EventBus, clears segments, releases
     * both players, stops the refresh loop and cancels the timeout. freshScoll also stops by
     * itself once the ball player is null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        alarmLtRecList.clear();
        try{
            mTickTimer.cancel();
            mTickTimer.purge();
            mTickTimer = null;
        }catch (Exception e){
            e.printStackTrace();
        }

        stopVideoBall();
        stopVideoGun();
        mLtBallHandler.removeMessages(FLASH_TIME);
        mTimeOutHandler.removeCallbacksAndMessages(null);
        LanSettingCtrl.isPlayBackSendXml = true;
    }


    private void initListner() {
        fullscreen_back.setOnClickListener(this);
        fullscreen_minimize.setOnClickListener(this);

        portrait_ctrl_btn0.setOnClickListener(this);
        portrait_ctrl_btn1.setOnClickListener(this);
        portrait_ctrl_btn2.setOnClickListener(this);
        portrait_ctrl_btn3.setOnClickListener(this);
        portrait_ctrl_btn4.setOnClickListener(this);
        portrait_ctrl_btn5.setOnClickListener(this);

        tvEmptyLog.setOnClickListener(this);
        btnCopyContent.setOnClickListener(this);
        btnEmptyContent.setOnClickListener(this);

        mScalableTimebarView.setOnBarScaledListener(onBarScaledListener);
        mScalableTimebarView.setOnBarMoveListener(onBarMoveListener);

        permissionsUtil = new PermissionsUtil(getActivity());

        // Returns false so the timebar still handles the gesture. bIsTouching only stops
        // freshScoll from moving the bar while a finger is down.
        mScalableTimebarView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        bIsTouching = false;
                        break;
                    case MotionEvent.ACTION_DOWN:
                        bIsTouching = true;
                        break;
                }
                return false;
            }
        });


        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dp2px(getActivity(), 38), DensityUtils.dp2px(getActivity(), 38));
        params.gravity = Gravity.CENTER;

        // Ball taps matter only in full screen. If the gun view is large, the tap swaps the ball
        // back to full size. Otherwise it slides the toolbar and timebar out or in, and
        // onViewAnimate reports the animation to the activity.
        rlBallZoomLayout.setGestureDetectListener(new LivePlayerView.IGestureDetectListener() {
            @Override
            public void click(int count) {
                if (((VideoPlayBackActivity) getActivity()).isInFullScreen) {
                    if (isGunBig) {
                        playBackSwitchPlayer(true);
                        isGunBig = false;
                    } else {
                        if (isFullScreenCtrlShow) {
                            ToggleViewOutBound.hideToTop(400, fullscreen_toolbar, null);
                            ToggleViewOutBound.hideToBottom(400, mScalableTimebarView, new ToggleViewOutBound.ToggleProgress() {
                                @Override
                                public void onToggleStart() {
                                    ((VideoPlayBackActivity) getActivity()).onViewAnimate = true;
                                }

                                @Override
                                public void onToggleEnd() {
                                    ((VideoPlayBackActivity) getActivity()).onViewAnimate = false;
                                }
                            });
                        } else {
                            ToggleViewOutBound.showFromTop(400, fullscreen_toolbar, null);
                            ToggleViewOutBound.showFromBottom(400, mScalableTimebarView, new ToggleViewOutBound.ToggleProgress() {
                                @Override
                                public void onToggleStart() {
                                    ((VideoPlayBackActivity) getActivity()).onViewAnimate = true;
                                }

                                @Override
                                public void onToggleEnd() {
                                    ((VideoPlayBackActivity) getActivity()).onViewAnimate = false;
                                }
                            });
                        }
                        isFullScreenCtrlShow = !isFullScreenCtrlShow;
                    }
                }
            }

            @Override
            public void doubleClick(int direction, float distance) {

            }
        });
        // Gun taps toggle the control row in portrait. In full screen the first tap swaps the gun
        // to full size, and later taps toggle the overlays, mirroring the ball listener.
        rlGunZoomLayout.setGestureDetectListener(new LivePlayerView.IGestureDetectListener() {
            @Override
            public void click(int count) {
                if (!((VideoPlayBackActivity) getActivity()).isInFullScreen) {
                    if (controlPortraitRealplayCtrl) {
                        portrait_realplay_ctrl.setVisibility(View.VISIBLE);
                    } else {
                        portrait_realplay_ctrl.setVisibility(View.GONE);
                    }
                    controlPortraitRealplayCtrl = !controlPortraitRealplayCtrl;
                }

                if (((VideoPlayBackActivity) getActivity()).isInFullScreen) {
                    if (!isGunBig) {
                        playBackSwitchPlayer(false);
                        isGunBig = true;
                    } else {
                        if (isFullScreenCtrlShow) {
                            ToggleViewOutBound.hideToTop(400, fullscreen_toolbar, null);
                            ToggleViewOutBound.hideToBottom(400, mScalableTimebarView, new ToggleViewOutBound.ToggleProgress() {
                                @Override
                                public void onToggleStart() {
                                    ((VideoPlayBackActivity) getActivity()).onViewAnimate = true;
                                }

                                @Override
                                public void onToggleEnd() {
                                    ((VideoPlayBackActivity) getActivity()).onViewAnimate = false;
                                }
                            });
                        } else {
                            ToggleViewOutBound.showFromTop(400, fullscreen_toolbar, null);
                            ToggleViewOutBound.showFromBottom(400, mScalableTimebarView, new ToggleViewOutBound.ToggleProgress() {
                                @Override
                                public void onToggleStart() {
                                    ((VideoPlayBackActivity) getActivity()).onViewAnimate = true;
                                }

                                @Override
                                public void onToggleEnd() {
                                    ((VideoPlayBackActivity) getActivity()).onViewAnimate = false;
                                }
                            });
                        }
                        isFullScreenCtrlShow = !isFullScreenCtrlShow;
                    }
                }
            }

            @Override
            public void doubleClick(int direction, float distance) {

            }
        });

        btn_zoom_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mScalableTimebarView.scaleByPressingButton(true);
            }
        });

        btn_zoom_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mScalableTimebarView.scaleByPressingButton(false);
            }
        });

        btn_speed_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles 1, 2, 4, 8, 16 and wraps, so a press at 16x goes back to 1x. The same
                // multiplier goes to both players.
                if (mPlaySpeedIndex < (mSpeedArray.length - 1)) {
                    mPlaySpeedIndex++;
                } else {
                    mPlaySpeedIndex = 0;
                }

                speed = mSpeedArray[mPlaySpeedIndex];
                if (mBallGlnkPlayer != null) {
                    mBallGlnkPlayer.pbPlus(speed);
                }


                if (mGunGlnkPlayer != null) {
                    mGunGlnkPlayer.pbPlus(speed);
                }

                tv_speed.setText(String.format("%dX" + getResources().getString(R.string.speed_up), Integer.valueOf(speed)));
                tv_speed.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 注意这里放入的是被选中的录像通道的g-id
     */
    private void initLtPlayer() {
        // Builds two players for the same gid: the ball with channel argument 0 and the gun with
        // 1. Each has its own render and listener. mVideoViewBall and mVideoViewGun must already
        // exist.
        mBallGlnkPlayer = new GlnkPlayer();
        mBallGlnkAViewRender = new GlnkAViewRender(getActivity(), mVideoViewBall);
        mBallGlnkAViewRender.setOnVideoSizeChangedListener(mBallOnVideoSizeChangedListener);
        mBallGlnkPlayer.setDataChannelListener(mBallDataChannelListener);

        mBallGlnkPlayer.setGlnkAViewRender(mBallGlnkAViewRender);
        mBallGlnkPlayer.setMetaData(lt_gid, lt_username, lt_passwd, 0, streamType, dataType);

        mGunGlnkPlayer = new GlnkPlayer();
        mGunGlnkAViewRender = new GlnkAViewRender(getActivity(), mVideoViewGun);
        mGunGlnkAViewRender.setOnVideoSizeChangedListener(mGunOnVideoSizeChangedListener);
        mGunGlnkPlayer.setDataChannelListener(mGunDataChannelListener);

        mGunGlnkPlayer.setGlnkAViewRender(mGunGlnkAViewRender);
        mGunGlnkPlayer.setMetaData(lt_gid, lt_username, lt_passwd, 1, streamType, dataType);

        // Forced forwarding is set when the device's isForward is above 0, and set again on each
        // onStart.
        mGunGlnkPlayer.setForceFwd(mCommonDevice.isForward > 0 ? true : false);
        mGunGlnkPlayer.start();

        mBallGlnkPlayer.setForceFwd(mCommonDevice.isForward > 0 ? true : false);
        mBallGlnkPlayer.start();
    }

    /**
     * Clears the bar segments and both lists, then sends the searchMode 11 alarm request with
     * handle -1 and page 0 if the caps include record_alarmlist_support. It always sends the
     * searchMode 1 distribution request for the search day. The replies arrive in Event.
     */
    private void sendGetRec() {

        mScalableTimebarView.setRecordDataExistTimeClipsList(new ArrayList<>());
        alarmLtRecList.clear();
        mAlarmList.clear();

        if (mCommonDevice.allCaps.contains("record_alarmlist_support")) {
            String data = PrivateProtocolUtil.generateAJNormalConfigString(
                    0,
                    "SYSTEM_CONTROL_MESSAGE", 1021,
                    makeAlarmReqXml("-1", "0"));

            byte[] compressed = PrivateProtocolUtil.Define.jniZLib.zLibCompress(data.getBytes(), 0);


            LtDeviceManager.getInstance().ltDataChannelMap.get(lt_gid).sendManuData(compressed);
        }

        String data = PrivateProtocolUtil.generateAJNormalConfigString(
                -1,
                "SYSTEM_CONTROL_MESSAGE", 1021,
                makeIpcAlarmReqXml("-1"));

        byte[] compressed = PrivateProtocolUtil.Define.jniZLib.zLibCompress(data.getBytes(), 0);

        LtDeviceManager.getInstance().ltDataChannelMap.get(lt_gid).sendManuData(compressed);
    }

    /**
     * Asks for the record days of mCalenderSelect's month. The reply is handled by the searchMode
     * 10 branch of Event.
     */
    private void getRecConnectdays() {
        String data = PrivateProtocolUtil.generateAJNormalConfigString(
                -1,
                "SYSTEM_CONTROL_MESSAGE", 1021,
                makeDateReqXml(mCalenderSelect.get(Calendar.YEAR),
                        mCalenderSelect.get(Calendar.MONTH) + 1));

        byte[] compressed = PrivateProtocolUtil.Define.jniZLib.zLibCompress(data.getBytes(), 0);
        LtDeviceManager.getInstance().ltDataChannelMap.get(lt_gid).sendManuData(compressed);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending ball message, including SEEKTO2 and FLASH_TIME. The interrupt of
        // the time thread is wrapped so that a null thread does not stop onDestroy.
        mLtBallHandler.removeCallbacksAndMessages(null);
        try {
            mUpdateTimeThread.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.w("LTSDCardPlaybackGunBall", "onDestroy");
    }


    @Override
    public void onStart() {
        super.onStart();

        // A player is resumed only if it had shown video and was paused, which matches what onStop
        // did.
        if (mbGunHasVideo && isGunPause) {
            if (mGunGlnkPlayer != null) {
                mGunGlnkPlayer.pbResume();
                isGunPause = false;
            }

        }


        if (mbBallHasVideo && isBallPause) {
            if (mBallGlnkPlayer != null) {
                mBallGlnkPlayer.pbResume();
                isBallPause = false;
            }
        }

        // start() runs on every onStart, including the first one, which follows initLtPlayer in
        // onViewCreated having already started both players.
        if (mBallGlnkPlayer != null) {
            mBallGlnkPlayer.setForceFwd(mCommonDevice.isForward > 0 ? true : false);
            mBallGlnkPlayer.start();
        }
        if (mGunGlnkPlayer != null) {
            mGunGlnkPlayer.setForceFwd(mCommonDevice.isForward > 0 ? true : false);
            mGunGlnkPlayer.start();
        }

        try {
            mUpdateTimeThread.interrupt();
            mUpdateTimeThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Every 500 ms the thread computes the time since mStartPlayTime and posts it
                    // to tv_time_show. Any exception, including the interrupt during sleep, ends
                    // the loop.
                    while (true) {
                        try {
                            Thread.sleep(500);
                            long duration = System.currentTimeMillis() - mStartPlayTime;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_time_show.setText(format0.format(new Date(duration)));
                                }
                            });
                        } catch (Exception e) {
                            // interrupted: stop updating the play time
                            break;
                        }

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onStop() {
        super.onStop();
        // The flag stops Event from handling further alarm pages while the screen is hidden. Only
        // players that have video and are not already paused get pbPause.
        mIsActivityVisible = false;
        if (mbGunHasVideo && !isGunPause) {
            if (mGunGlnkPlayer != null) {
                mGunGlnkPlayer.pbPause();
                isGunPause = true;
            }
        }

        if (mbBallHasVideo && !isBallPause) {
            if (mBallGlnkPlayer != null) {
                mBallGlnkPlayer.pbPause();
                isBallPause = true;
            }
        }
    }

    @Override
    public void onClick(View view) {


        switch (view.getId()) {


            case R.id.btnCopyContent:
                //获取剪贴板的管理器
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                //创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                if (!TextUtils.isEmpty(mInfoBuffer)) {
                    ClipData clipData = ClipData.newPlainText("text_label", mInfoBuffer);
                    //把数据集设置（复制）到剪贴板
                    cm.setPrimaryClip(clipData);
                    ToastUtils.showShort("已复制到剪贴板");
                } else {
                    ToastUtils.showShort("内容为空");
                }
                break;
            case R.id.btnEmptyContent:
                // Clears the log only when there is text. An empty buffer changes nothing.
                if (mInfoView != null && !TextUtils.isEmpty(mInfoBuffer)) {
                    mInfoView.setText("");
                    mInfoBuffer.setLength(0);
                }
                break;

            case R.id.fullscreen_back:
                // In portrait the back button closes the activity. In landscape it asks for
                // portrait orientation, and the layout is rebuilt when onConfigurationChanged
                // arrives.
                if (!((VideoPlayBackActivity) getActivity()).isInFullScreen) {

                    getActivity().finish();
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    fullControl = false;
                }
                break;

            case R.id.id_portrait_ctrl_btn0://截图
                String[] storagePermissions_1 = new String[]{""};
                Dialog mDialogSnap = DialogUtils.createLoadingDialog(getActivity(), getResources().getString(R.string.storage_premisson));
                WindowManager.LayoutParams wml_39 = mDialogSnap.getWindow().getAttributes();
                wml_39.gravity = Gravity.TOP;
                mDialogSnap.getWindow().setAttributes(wml_39);
                // From API level 33 the media read permissions are requested. Older versions use
                // the external storage read and write pair.
                if (Build.VERSION.SDK_INT >= 33) {
                    storagePermissions_1 = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
                } else {
                    storagePermissions_1 = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                }

                // With the permissions granted, the frames are captured now. A grant from the
                // request runs no action here, so the capture happens on a later press when
                // hasPermissions succeeds.
                if (permissionsUtil.hasPermissions(storagePermissions_1)) {
                    Screenshots();
                } else {
                    permissionsUtil.requestPermissions(new PermissionsUtil.PermissionsGrantedListener() {
                        @Override
                        public void onPermissionsAllGranted() {

                        }

                        @Override
                        public void onPermissionsRefused() {

                            // A refusal dismisses the request dialog and offers a dialog whose
                            // confirm button opens the app's permission settings through
                            // ExtraFunc.
                            mDialogSnap.dismiss();
                            View viewBan = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ban_promission, null);
                            Button btn_confirm = viewBan.findViewById(R.id.btn_confirm);
                            Button btn_cancel = viewBan.findViewById(R.id.btn_cancel);
                            TextView tv_remind = viewBan.findViewById(R.id.tv_remind);
                            TextView tv_content = viewBan.findViewById(R.id.tv_content);
                            tv_remind.setText(getString(R.string.tip));
                            tv_content.setText(getString(R.string.apply_permiss_storage));
                            btn_confirm.setText(getString(R.string.ok));
                            btn_cancel.setText(getString(R.string.cancel));
                            Dialog mDialog = new Dialog(getActivity());
                            mDialog.setContentView(viewBan);
                            mDialog.show();
                            btn_confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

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
                            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            mDialog.setCancelable(false);
                        }
                    }, mDialogSnap, storagePermissions_1);
                }


                break;

            case R.id.id_portrait_ctrl_btn1:
                //拍摄按钮
                Dialog mDialog = DialogUtils.createLoadingDialog(getActivity(), getResources().getString(R.string.storage_premisson));
                WindowManager.LayoutParams wml_3 = mDialog.getWindow().getAttributes();
                wml_3.gravity = Gravity.TOP;
                mDialog.getWindow().setAttributes(wml_3);
                String[] storagePermissions = new String[]{""};
                if (Build.VERSION.SDK_INT >= 33) {
                    storagePermissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
                } else {
                    storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                }
                if (permissionsUtil.hasPermissions(storagePermissions)) {
                    // 录像按钮被点击
                    if (!isLtRecordMp4) {
                        // The icon changes only when startRecordMp4 set isLtRecordMp4, which needs
                        // both players to return 0.
                        startRecordMp4();
                        //开启了本地录像
                        if (isLtRecordMp4) {
                            portrait_ctrl_btn1.setImageResource(R.drawable.btn_rec_ing_white);
                        }

                    } else {
                        // 停止本地录像
                        isLtRecordMp4 = false;
                        // The flag is cleared before stopRecordMp4. The icon goes back to idle
                        // even when that method returns early.
                        stopRecordMp4();
                        portrait_ctrl_btn1.setImageResource(R.drawable.btn_rec_white);

                    }

                } else {
                    permissionsUtil.requestPermissions(new PermissionsUtil.PermissionsGrantedListener() {
                        @Override
                        public void onPermissionsAllGranted() {

                        }

                        @Override
                        public void onPermissionsRefused() {

                            mDialog.dismiss();
                            View viewBan = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ban_promission, null);
                            Button btn_confirm = viewBan.findViewById(R.id.btn_confirm);
                            Button btn_cancel = viewBan.findViewById(R.id.btn_cancel);
                            TextView tv_remind = viewBan.findViewById(R.id.tv_remind);
                            TextView tv_content = viewBan.findViewById(R.id.tv_content);
                            tv_remind.setText(getString(R.string.tip));
                            tv_content.setText(getString(R.string.apply_permiss_storage));
                            btn_confirm.setText(getString(R.string.ok));
                            btn_cancel.setText(getString(R.string.cancel));
                            Dialog mDialog = new Dialog(getActivity());
                            mDialog.setContentView(viewBan);
                            mDialog.show();
                            btn_confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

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
                            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            mDialog.setCancelable(false);
                        }
                    }, mDialog, storagePermissions);
                }

                break;

            case R.id.id_portrait_ctrl_btn2:
                // 暂停播放
                isLtDevPause = !isLtDevPause;
                // While paused the button shows the play icon and the continue label. It shows
                // pause once resumed.
                if (isLtDevPause) {
                    pauseOrResume(true);
                    //暂停中
                    portrait_ctrl_btn2.setImageResource(R.drawable.play);
                    portrait_ctrl_btn2.setBottomText(R.string.btn_continue);

                } else {
                    pauseOrResume(false);
                    portrait_ctrl_btn2.setImageResource(R.drawable.pause);
                    portrait_ctrl_btn2.setBottomText(R.string.btn_pause);

                }
                break;

            case R.id.id_portrait_ctrl_btn3:
                // The icon follows the action just taken. isOpenTrack then flips, so presses
                // alternate between start and stop.
                if (isOpenTrack) {
                    startTracking();
                    portrait_ctrl_btn3.setImageResource(R.drawable.btn_sound_enable_icon);
                } else {
                    stopTracking();
                    portrait_ctrl_btn3.setImageResource(R.drawable.btn_sound_disable_icon);
                }
                isOpenTrack = !isOpenTrack;
                break;

            case R.id.id_portrait_ctrl_btn4:
                //选择日期
                if (gunBallCaps.contains("sd_fallocate_rec")) {
                    // In sd_fallocate_rec mode the calendar view from initDate is reused, so it is
                    // removed from the previous dialog's container before being set as the new
                    // custom view. The month's record days are asked for again.
                    if (viewDate != null) {
                        ViewGroup parent = (ViewGroup) viewDate.getParent();
                        if (parent != null) {
                            parent.removeAllViews();
                        }
                    }
                    getRecConnectdays();

                } else {
                    viewDate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_date_layout, null);
                    calend = viewDate.findViewById(R.id.calendar_view);
                    calend.setCalendarOrientation(0);
                    // Other devices get a fresh calendar showing the record days already collected
                    // in mConnectedDays, with the current selection ticked.
                    calend.clearConnectedDays();
                    if (mConnectedDays != null) {
                        calend.addConnectedDays(mConnectedDays);
                    }
                    Day today = new Day(mCalenderSelect);
                    calend.getSelectionManager().toggleDay(today);
                }
                MessageDialog.show(((AppCompatActivity) getActivity()), getString(R.string.select_date),
                        "", getString(R.string.ok), getString(R.string.cancel)).setCustomView(viewDate)
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {

                                List<Calendar> calendars = calend.getSelectedDates();
                                // Only the first selected date counts. The search time resets to
                                // 00:00:00, the bar is reset to that day and a new search starts.
                                if (!calendars.isEmpty()) {
                                    mCalenderSelect = calendars.get(0);
                                    mnSearchYear = calendars.get(0).get(Calendar.YEAR);
                                    mnSearchMonth = calendars.get(0).get(Calendar.MONTH) + 1;
                                    mnSearchDay = calendars.get(0).get(Calendar.DAY_OF_MONTH);
                                    mnSearchHour = 0;
                                    mnSearchMinute = 0;
                                    mnSearchSecond = 0;
                                    long beginTime = getTimesMorning(mnSearchYear, mnSearchMonth, mnSearchDay);
                                    long endTime = beginTime + P2PDefines.ONE_DAY_IN_MS - 1;
                                    mScalableTimebarView.initTimebarLengthAndPosition(beginTime, endTime, beginTime);
                                    msDate = String.format("%04d%02d%02d", mnSearchYear, mnSearchMonth, mnSearchDay);
                                    // 获取当前选择日期的录像文件
                                    sendGetRec();
                                    wait_rec_list_dialog = newGetRecListDialog((AppCompatActivity) getActivity());
                                    isChangeDate = true;
                                }
                                // The 30-second timeout restarts even when no date was selected.
                                mTimeOutHandler.removeCallbacksAndMessages(null);
                                mTimeOutHandler.sendEmptyMessageDelayed(1, 30 * 1000);

                                return false;
                            }
                        });
                break;

            case R.id.id_portrait_ctrl_btn5:
                //设置视频全屏缩放
                isIpcVideoPlayConfig = !isIpcVideoPlayConfig;
                // Only the ball view changes scale mode. True stretches the video to fill the
                // view, and false fits it with borders.
                if (isIpcVideoPlayConfig) {
                    portrait_ctrl_btn5.setImageResource(R.drawable.video_center);
                    initMatrixScaleMode(mBallGlnkAViewRender, mVideoViewBall, isIpcVideoPlayConfig);
                } else {
                    portrait_ctrl_btn5.setImageResource(R.drawable.video_fill);
                    initMatrixScaleMode(mBallGlnkAViewRender, mVideoViewBall, isIpcVideoPlayConfig);
                }
                break;
            case R.id.tvEmptyLog:

                clPrintLog.setVisibility(View.GONE);
                lv_alarm_list.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }

    }

    // 播放窗口模式(全屏+缩放 或者 缩放) 根据播放窗口模式 计算显示视频的宽高
    private void initMatrixScaleMode(GlnkAViewRender render, AView aview, boolean ipcVideoPlayConfig) {
        // Fill mode scales width and height separately. Fit mode keeps the aspect ratio and
        // centers the video, for example 640x480 in 1080x608: sx 1.6875 is above sy 1.2667, so
        // both use 1.2667 and x moves (1080 − 810.7) / 2 ≈ 134.7.
        Matrix matrix = render.getMatrix();
        int nWidth = render.getVideoWidth();
        int nHeight = render.getVideoHeigth();
        int nGLViewWidth, nGLViewHeight;
        matrix.reset();
        nGLViewWidth = aview.getWidth();
        nGLViewHeight = aview.getHeight();
        if (ipcVideoPlayConfig) {
            float f_scale_x = (float) nGLViewWidth / (float) nWidth * 1f;
            float f_scale_y = (float) nGLViewHeight / (float) nHeight * 1f;
            matrix.postScale(f_scale_x, f_scale_y);
            matrix.postTranslate(0, 0);
        } else {
            //两种缩放的方式
            if (nWidth <= nGLViewWidth && nHeight <= nGLViewHeight) {
                float f_translate_x;
                float f_translate_y;
                float f_scale_x = (float) nGLViewWidth / (float) nWidth * 1f;
                float f_scale_y = (float) nGLViewHeight / (float) nHeight * 1f;

                if (f_scale_x > f_scale_y) {
                    matrix.postScale(f_scale_y, f_scale_y);
                    f_translate_x = ((float) nGLViewWidth - ((float) nWidth * f_scale_y)) / 2;
                    f_translate_y = 0;
                    matrix.postTranslate(f_translate_x, f_translate_y);
                } else {
                    matrix.postScale(f_scale_x, f_scale_x);
                    // 平移
                    f_translate_y = ((float) nGLViewHeight - ((float) nHeight * f_scale_x)) / 2;
                    f_translate_x = 0;
                    matrix.postTranslate(f_translate_x, f_translate_y);
                }
            } else {
                // For a video larger than the view, the dimension with the bigger overflow decides
                // the scale. For example, 1920x1080 in 1080x608 overflows 840 versus 472, so the
                // scale is 0.5625 and y moves (608 − 607.5) / 2 = 0.25.
                if ((nWidth - nGLViewWidth) > (nHeight - nGLViewHeight)) {
                    float f_scale = (float) nGLViewWidth / (float) nWidth * 1f;
                    matrix.postScale(f_scale, f_scale);
                    float f_translate_y = ((float) nGLViewHeight - ((float) nHeight * f_scale)) / 2;
                    matrix.postTranslate(0, f_translate_y);
                } else {
                    float f_scale = (float) nGLViewHeight / (float) nHeight * 1f;
                    matrix.postScale(f_scale, f_scale);
                    float f_translate_x = ((float) nGLViewWidth - ((float) nWidth * f_scale)) / 2;
                    matrix.postTranslate(f_translate_x, 0);
                }
            }
        }

    }

    /**
     * Rebuilds rootView for landscape (ball full screen, gun as a quarter-size inset) or portrait
     * (ball and gun stacked at 16:9, followed by controls, log, timebar and alarm list). It also
     * updates the activity's isInFullScreen, the fullscreen window flags and the system UI.
     */
    public void
    switchScreenOrientation(boolean screenOrientationLandscape) {
        ((VideoPlayBackActivity)getActivity()).isInFullScreen = screenOrientationLandscape;
        rootView.removeAllViews();
        isFullScreenCtrlShow = screenOrientationLandscape;
        fullControl = screenOrientationLandscape;

        // Moves the toolbar and timebar back from any earlier slide-out before they are re-added
        // in the new layout.
        ToggleViewOutBound.resetView(fullscreen_toolbar, 0);
        ToggleViewOutBound.resetView(mScalableTimebarView, 0);
        //获取屏幕宽高
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        if (screenOrientationLandscape) {
            portrait_realplay_ctrl.setVisibility(View.GONE);
            SystemInfoUtil.setNavigationBarColor(getActivity(), ContextCompat.getColor(getActivity(),R.color. black));
            mUserVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
            // Hides the status bar. mUserVisibility keeps the previous flags for the return to
            // portrait.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);

            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Both containers are emptied so the video views can be added again with new sizes.
            rlBallZoomLayout.removeAllViews();
            rlGunZoomLayout.removeAllViews();

            int rlBallZoomLayoutWidth = screenWidth;
            int rlBallZoomLayoutHeight = screenHeight;

            ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.topToTop = R.id.fullscreen_toolbar;
            layoutParams1.leftToLeft = R.id.root_view;
            layoutParams1.leftMargin = 0;
            layoutParams1.topMargin = 0;
            layoutParams1.width = rlBallZoomLayoutWidth;
            layoutParams1.height = rlBallZoomLayoutHeight;
            rootView.addView(rlBallZoomLayout,layoutParams1);

            mVideoViewBall.setBackgroundColor(getResources().getColor(R.color.blue_0));
            ConstraintLayout.LayoutParams layoutParams11 = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams11.leftMargin = 0;
            layoutParams11.topMargin = 0;
            layoutParams11.width = rlBallZoomLayoutWidth;
            layoutParams11.height = rlBallZoomLayoutHeight;
            rlBallZoomLayout.addView(mVideoViewBall, layoutParams11);

            RelativeLayout.LayoutParams layoutParams12 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams12.addRule(RelativeLayout.ALIGN_LEFT,R.id.rlBallZoomLayout);
            layoutParams12.addRule(RelativeLayout.ALIGN_TOP,R.id.rlBallZoomLayout);
            layoutParams12.addRule(RelativeLayout.ALIGN_RIGHT,R.id.rlBallZoomLayout);
            layoutParams12.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.rlBallZoomLayout);
            rootView.addView(llBallLoading, layoutParams12);


            ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.topToTop = R.id.rlBallZoomLayout;
            layoutParams2.leftMargin = 0;
            layoutParams2.topMargin = 0;
            // The inset is a quarter of each screen side. A 2400x1080 screen gives 600x270.
            int rlGunZoomLayoutWidth = screenWidth / 4;
            int rlGunZoomLayoutHeight = screenHeight / 4;
            layoutParams2.width = rlGunZoomLayoutWidth;
            layoutParams2.height = rlGunZoomLayoutHeight;
            rootView.addView(rlGunZoomLayout,layoutParams2);




            mVideoViewGun.setBackgroundColor(getResources().getColor(R.color.green));
            ConstraintLayout.LayoutParams layoutParams22 = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams22.leftMargin = 0;
            layoutParams22.topMargin = 0;
            layoutParams22.width = rlGunZoomLayoutWidth;
            layoutParams22.height = rlGunZoomLayoutHeight;
            rlGunZoomLayout.addView(mVideoViewGun, layoutParams22);


            /**添加工具横条*/
            rootView.addView(fullscreen_toolbar);
            RelativeLayout.LayoutParams layoutParamsCtrlChannel11 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParamsCtrlChannel11.addRule(RelativeLayout.ALIGN_LEFT,R.id.rlGunZoomLayout);
            layoutParamsCtrlChannel11.addRule(RelativeLayout.ALIGN_TOP,R.id.rlGunZoomLayout);
            layoutParamsCtrlChannel11.addRule(RelativeLayout.ALIGN_RIGHT,R.id.rlGunZoomLayout);
            layoutParamsCtrlChannel11.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.rlGunZoomLayout);
            rootView.addView(llGunLoading, layoutParamsCtrlChannel11);

            RelativeLayout.LayoutParams layoutParams21 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            fullscreen_toolbar.setBackground(getResources().getDrawable(R.drawable.full_screen_topbar_gradient_to_bottom));
            portrait_realplay_ctrl.setBackground(getResources().getDrawable(R.drawable.full_screen_topbar_gradient_to_top));

            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.addView(timebar_layout,layoutParams3);
            timebar_zoom_layout.setVisibility(View.GONE);
            ((VideoPlayBackActivity)getActivity()).updateControl(true);
            // Two seconds after entering landscape the overlays slide out, unless the fragment
            // lost its activity, left full screen or the overlays were already hidden.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    if (((VideoPlayBackActivity)getActivity()).isInFullScreen && isFullScreenCtrlShow) {
                        ToggleViewOutBound.hideToTop(400L, fullscreen_toolbar, null);
                        ToggleViewOutBound.hideToBottom(400L, mScalableTimebarView, new ToggleViewOutBound.ToggleProgress() {
                            @Override
                            public void onToggleStart() {
                                ((VideoPlayBackActivity)getActivity()).onViewAnimate = true;
                            }

                            @Override
                            public void onToggleEnd() {
                                ((VideoPlayBackActivity)getActivity()).onViewAnimate = false;
                            }
                        });
                        isFullScreenCtrlShow = false;
                    }
                }
            }, 2000L);
        } else {
            ((VideoPlayBackActivity)getActivity()).updateControl(false);
            SystemInfoUtil.setNavigationBarColor(getActivity(), ContextCompat.getColor(getActivity(),R.color.white));
            getActivity().getWindow().getDecorView().setSystemUiVisibility(mUserVisibility);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootView.addView(realplay_padding_area,layoutParams);

            int playerWidth = screenWidth;
            // Portrait players are 16:9 with integer division, so a 1080-pixel width gives a
            // height of 607.
            int playerHeight = playerWidth * 9 / 16;

            rlBallZoomLayout.removeAllViews();
            rlGunZoomLayout.removeAllViews();

            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.addRule(RelativeLayout.BELOW, R.id.id_realplay_padding_area);
            layoutParams1.leftMargin = 0;
            layoutParams1.topMargin = 0;
            layoutParams1.width = playerWidth;
            layoutParams1.height = playerHeight;
            rootView.addView(rlBallZoomLayout,layoutParams1);

            // On the first portrait layout the video views are created here. Later calls detach
            // them from their old container before re-adding.
            if (mVideoViewBall == null) {
                mVideoViewBall = new AView(getActivity());
            } else {
                ViewGroup parent = (ViewGroup) mVideoViewBall.getParent();
                if (parent != null) {
                    parent.removeView(mVideoViewBall);
                }
            }
            mVideoViewBall.setBackgroundColor(getResources().getColor(R.color.blue_0));
            ConstraintLayout.LayoutParams layoutParams11 = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams11.leftMargin = 0;
            layoutParams11.topMargin = 0;
            layoutParams11.width = playerWidth;
            layoutParams11.height = playerHeight;
            rlBallZoomLayout.addView(mVideoViewBall, layoutParams11);

            RelativeLayout.LayoutParams layoutParamsCtrlChannel1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParamsCtrlChannel1.addRule(RelativeLayout.ALIGN_LEFT,R.id.rlBallZoomLayout);
            layoutParamsCtrlChannel1.addRule(RelativeLayout.ALIGN_TOP,R.id.rlBallZoomLayout);
            layoutParamsCtrlChannel1.addRule(RelativeLayout.ALIGN_RIGHT,R.id.rlBallZoomLayout);
            layoutParamsCtrlChannel1.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.rlBallZoomLayout);
            rootView.addView(llBallLoading, layoutParamsCtrlChannel1);


            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.addRule(RelativeLayout.BELOW, R.id.rlBallZoomLayout);
            layoutParams2.leftMargin = 0;
            layoutParams2.topMargin = 0;
            layoutParams2.width = playerWidth;
            layoutParams2.height = playerHeight;
            rootView.addView(rlGunZoomLayout,layoutParams2);

            if (mVideoViewGun == null) {
                mVideoViewGun = new AView(getActivity());
            } else {
                ViewGroup parent = (ViewGroup) mVideoViewGun.getParent();
                if (parent != null) {
                    parent.removeView(mVideoViewGun);
                }
            }
            mVideoViewGun.setBackgroundColor(getResources().getColor(R.color.blue_0));
            ConstraintLayout.LayoutParams layoutParams22 = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams22.leftMargin = 0;
            layoutParams22.topMargin = 0;
            layoutParams22.width = playerWidth;
            layoutParams22.height = playerHeight;
            rlGunZoomLayout.addView(mVideoViewGun, layoutParams22);

            RelativeLayout.LayoutParams layoutParamsCtrlChannel = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParamsCtrlChannel.addRule(RelativeLayout.ALIGN_LEFT,R.id.rlGunZoomLayout);
            layoutParamsCtrlChannel.addRule(RelativeLayout.ALIGN_TOP,R.id.rlGunZoomLayout);
            layoutParamsCtrlChannel.addRule(RelativeLayout.ALIGN_RIGHT,R.id.rlGunZoomLayout);
            layoutParamsCtrlChannel.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.rlGunZoomLayout);
            rootView.addView(llGunLoading, layoutParamsCtrlChannel);

            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams3.addRule(RelativeLayout.ABOVE,R.id.timebar_layout);
            portrait_realplay_ctrl.setVisibility(View.VISIBLE);
            rootView.addView(portrait_realplay_ctrl, layoutParams3);

            // Height 0 with BELOW plus ALIGN_PARENT_BOTTOM stretches the log panel from under the
            // gun view to the bottom. The alarm list below uses the same rule under the timebar.
            RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            layoutParams6.addRule(RelativeLayout.BELOW,R.id.rlGunZoomLayout);
            layoutParams6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.addView(clPrintLog, layoutParams6);

            RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams5.addRule(RelativeLayout.BELOW,R.id.rlGunZoomLayout);
            rootView.addView(timebar_layout,layoutParams5);

            RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            layoutParams4.addRule(RelativeLayout.BELOW,R.id.timebar_layout);
            layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.addView(lv_alarm_list,layoutParams4);

            timebar_zoom_layout.setVisibility(View.VISIBLE);
            // A one-shot global layout listener: it removes itself on the first layout and then
            // redraws the timebar at its new size.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
                @Override
                public void onGlobalLayout()
                {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    mScalableTimebarView.invalidate();
                }
            });
        }

        mScalableTimebarView.setScreenChanged();
        updateCtrlBtnState();
    }

    private void playPbBall(Calendar calendar) {
        Log.e("onAuthorized", "mnGunAuthResult = " + mnGunAuthResult);
        Log.d("playPb", "playPb:跳转到playPb=----mnAuthResult---=" + mnGunAuthResult + ";isAlarmMsgIntent=" + isAlarmMsgIntent + ";isIntentTime = " +
                isIntentTime);
        // Plays only after a successful ball authorization. Otherwise a failure toast is shown.
        // The month is converted to count from 1.
        if (mnBallAuthResult == 1) {
            //授权成功
            int year, month, day, hour, minute, second;
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DATE);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
            second = calendar.get(Calendar.SECOND);
            Log.e("myGunBall", "playPbBall---------> 年：" + year + ";月：" + month + "日：" + day + "时：" + hour + "分：" + minute + "秒：" + second);

            if (mBallGlnkPlayer != null) {
                // Channel argument 0 selects the ball stream. Both loaders are hidden here, even
                // though playPbGun never hides them.
                int retBall = mBallGlnkPlayer.pbPlay(0, 0, year, month, day, hour, minute, second);
                Log.d("myGunBall", "startBallPBPlay: " + year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second + ",retBall=" + retBall);
                llGunLoading.setVisibility(View.GONE);
                llBallLoading.setVisibility(View.GONE);
            } else {
                Log.e("LTSDCardPlaybackGunBall", "mBallGlnkPlayer is null");
            }
        } else {
            //授权失败
            ToastUtils.showShort("播放授权失败！");
        }
    }

    private void playPbGun(Calendar calendar) {
        Log.e("onAuthorized", "mnGunAuthResult = " + mnGunAuthResult);
        Log.d("playPb", "playPb:跳转到playPb=----mnAuthResult---=" + mnGunAuthResult + ";isAlarmMsgIntent=" + isAlarmMsgIntent + ";isIntentTime = " +
                isIntentTime);
        // Same as playPbBall but for the gun with channel argument 1. It does not hide the
        // loaders.
        if (mnGunAuthResult == 1) {
            //授权成功
            int year, month, day, hour, minute, second;
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DATE);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
            second = calendar.get(Calendar.SECOND);
            Log.e("myGunBall", "playPbGun---------> 年：" + year + ";月：" + month + "日：" + day + "时：" + hour + "分：" + minute + "秒：" + second);
            if (mGunGlnkPlayer != null) {

                mGunGlnkPlayer.pbPlay(0, 1, year, month, day, hour, minute, second);
            } else {
                Log.e("LTSDCardPlaybackGunBall", "mGunGlnkPlayer is null");
            }
        } else {
            //授权失败
            ToastUtils.showShort("播放授权失败！");
        }
    }

    /**
     * Runs on the main thread. Only lan-setting exchange results for command 1021 are handled, and
     * the searchMode of the reply chooses the branch: 10 for record days, 11 for a device alarm
     * page and 1 for the per-minute distribution.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        //处理事件

        if (msg._msg_type == EventMsg.LAN_SETTING_EXCHANGE_RESULT) {

            EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) msg._msg_body;

            NetSDK_RecordList recordList = NetSDK_RecordList.fromXML(result.response);

            if (result.cmd == 1021) {
                //录像列表
                if (recordList.searchMode == 10) {
                    //按日期搜索

                    if (mCommonDevice.allCaps.contains("sd_fallocate_rec")) {
                        //支持落地录像时先清除已有的录像日期
                        if (calend != null) {
                            calend.clearConnectedDays();
                        }
                        if (mConnectedDays != null) {
                            if (!mConnectedDays.getDays().isEmpty()) {
                                mConnectedDays.getDays().clear();
                            }
                        }
                    }

                    // The TreeSet removes duplicate days and sorts them. UtcTime is in seconds and
                    // is multiplied into milliseconds.
                    Set<Long> daySet = new TreeSet<>();
                    List<NetSDK_RecordList.RecDate> dateList = recordList.getDateList();
                    for (NetSDK_RecordList.RecDate date : dateList) {
                        daySet.add(date.UtcTime * 1000L);
                    }
                    if (mConnectedDays == null) {
                        int color = getResources().getColor(R.color.rec_date_color);
                        mConnectedDays = new ConnectedDays(daySet, color, color, color);
                    } else {
                        mConnectedDays.getDays().addAll(daySet);
                    }
                    // An NVR with no record days sets isNVRNoRecord and stops before the calendar
                    // update.
                    if (isNVR && (mConnectedDays.getDays() == null || mConnectedDays.getDays().size() == 0 || mConnectedDays.getDays().size() < 0)) {
                        isNVRNoRecord = true;
                        return;
                    }

                    // calend must exist here. In this mode initDate built it in onViewCreated.
                    if (mCommonDevice.allCaps.contains("sd_fallocate_rec")) {
                        if (mConnectedDays != null) {
                            calend.addConnectedDays(mConnectedDays);
                            calend.invalidate();
                            calend.requestLayout();
                        }
                    }


                } else if (recordList.searchMode == 11) {
                    Log.d("lt------", "alarm resp 非nvr:" + result.response);
                    //按时间搜索 报警消息
                    try {
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        Element root = db.parse(new ByteArrayInputStream(result.response.getBytes())).getDocumentElement();
                        String page = root.getAttribute("Page");
                        String alarmCount = root.getAttribute("AlarmCount");
                        String searchHandleStr = root.getAttribute("SearchHandle");
                        int nPageAlmCnt = Integer.parseInt(alarmCount);
                        int nSearchHandle = Integer.parseInt(searchHandleStr);
                        // A negative handle, a zero count or a hidden screen returns early. These
                        // returns skip the dialog hiding and the finished event at the end of this
                        // branch.
                        if (nSearchHandle < 0) {
                            Log.d("lt------", "invalid:" + nSearchHandle);
                            return;
                        }

                        if (nPageAlmCnt == 0) {
                            //最后一页
                            Log.d("lt------", "AlarmCount == 0, finish");
                            return;
                        }


                        if (mIsActivityVisible == false) {
                            //切换到了其它页面就不再继续翻页
                            Log.d("lt------", "Activity is stop, no alarm request again!");
                            return;
                        }

                        ++requestNum;

                        if (nPageAlmCnt > 0) {

                            // Each page starts with an empty segment list, so
                            // addRecordDataExistTimeClipsList receives only this page's segments.
                            alarmLtRecList.clear();

                            NodeList nodeList = root.getElementsByTagName("Item");
                            SimpleDateFormat sdftmp = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
                            for (int i = 0; i < nodeList.getLength(); ++i) {
                                Element item = (Element) nodeList.item(i);

                                String almTime = item.getAttribute("Time");
                                String devices = item.getAttribute("Alarm");
                                String almDuration = item.getAttribute("Du");
                                String almChnMask = item.getAttribute("Chn");

                                // The Time attribute must match "yyyyMMdd HH:mm:ss". It is parsed
                                // in the phone's zone, and a mismatch throws into the catch below.
                                Date date = sdftmp.parse(almTime);

                                //缩略图
                                String snapshotImg = "res:///2131231868";
                                //报警日志的文字显示
                                String alarmType1;

                                // The event code chooses the thumbnail resource. The label always
                                // comes from CwUserClient.getNvrAlarmMsgTypeByEventType, and
                                // unknown codes take the final branch.
                                if (devices.equals("md")) {
                                    alarmType1 = CwUserClient.getNvrAlarmMsgTypeByEventType(devices);
                                } else if (devices.equals("pd")) {
                                    alarmType1 = CwUserClient.getNvrAlarmMsgTypeByEventType(devices);
                                    snapshotImg = "res:///2131231937";
                                } else if (devices.equals("mr")) {
                                    alarmType1 = CwUserClient.getNvrAlarmMsgTypeByEventType(devices);
                                } else if (devices.equals("lpr")) {
                                    alarmType1 = CwUserClient.getNvrAlarmMsgTypeByEventType(devices);
                                    snapshotImg = "res:///2131230810";
                                } else if (devices.equals("io")) {
                                    alarmType1 = CwUserClient.getNvrAlarmMsgTypeByEventType(devices);
                                    snapshotImg = "res:///2131230810";
                                } else if (devices.equals("car")) {
                                    alarmType1 = CwUserClient.getNvrAlarmMsgTypeByEventType(devices);
                                    snapshotImg = "res:///2131231233";
                                } else if (devices.equals("vo")) {
                                    alarmType1 = CwUserClient.getNvrAlarmMsgTypeByEventType(devices);
                                    snapshotImg = "res:///2131230810";
                                } else if (devices.equals("th")) {
                                    alarmType1 = CwUserClient.getNvrAlarmMsgTypeByEventType(devices);
                                    snapshotImg = "res:///2131230810";
                                } else if (devices.equals("fl")) {
                                    alarmType1 = CwUserClient.getNvrAlarmMsgTypeByEventType(devices);
                                    snapshotImg = "res:///2131231417";
                                } else if (devices.equals("gt")) {
                                    alarmType1 = CwUserClient.getNvrAlarmMsgTypeByEventType(devices);
                                    snapshotImg = "res:///2131231674";
                                } else {
                                    alarmType1 = CwUserClient.getNvrAlarmMsgTypeByEventType(devices);
                                    snapshotImg = "res:///2131230810";
                                }


                                PlaybackAlarmListAdapter.AlarmItem alarmItem = new PlaybackAlarmListAdapter.AlarmItem();

                                alarmItem.snapshotImg = snapshotImg;
                                alarmItem.alarmType1 = alarmType1;
                                // Shifted by offSetTime to line up with the timebar. Du is in
                                // seconds, so Du 30 gives a segment 30,000 ms long.
                                alarmItem.timestamp = date.getTime()-offSetTime;
                                alarmItem.fileDuration = Integer.parseInt(almDuration);
                                // A channel mask of "1" picks the first lens label, and any other
                                // value picks the second.
                                alarmItem.gunballCh = almChnMask.equals("1") ? "广角镜头" : "追踪镜头";
                                alarmItem.isGunball = true;

                                mAlarmList.add(alarmItem);

                                RecordDataExistTimeSegment existSegment = new RecordDataExistTimeSegment(alarmItem.timestamp,
                                        alarmItem.timestamp + alarmItem.fileDuration * 1000L);
                                existSegment.setColor(CwUserClient.getNvrEventColor(devices));
                                // Layer 2 draws above the layer-1 segments of the distribution and
                                // the cloud history.
                                existSegment.setDrawLayer(2);
                                alarmLtRecList.add(existSegment);


                            }//end for nodeList.length()

                            mScalableTimebarView.addRecordDataExistTimeClipsList(alarmLtRecList);
                            pageNum++;
                            sortAlarmList();
                            mAdapter.notifyDataSetChanged();

                        }//end if count > 0
                        if (isNVRNoRecord) {
                            hideGetRecListDialog(wait_rec_list_dialog);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    hideGetRecListDialog(wait_rec_list_dialog);

                    // Reached after a processed page or an exception. It tells other subscribers
                    // the record list is finished.
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.PLAYBACK_GET_REC_LIST_FINISHED, 1));
                } else if (recordList.searchMode == 1) {
                    Log.d("lt------", "ipc alarm resp:" + result.response);
                    try {
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        Element root = db.parse(new ByteArrayInputStream(result.response.getBytes())).getDocumentElement();
                        String searchMode = root.getAttribute("SearchMode");
                        if (searchMode.equals("1")) {
                            // Requires a RECORD_DISTRIBUTE element. If it is missing, item(0) is
                            // null and the catch below handles the exception.
                            Element recDistributeEle = (Element) root.getElementsByTagName("RECORD_DISTRIBUTE").item(0);
                            String distributeAttr = recDistributeEle.getAttribute("Distribute");
                            distributeStr = distributeAttr;
                            //按分钟 bar 展示
                            alarmTimeBeans = parseTimeString(mCalenderSelect, distributeAttr);
                            if (alarmTimeBeans != null && alarmTimeBeans.size() > 0) {
                                for (int i = 0; i < alarmTimeBeans.size(); i++) {
                                    String devices = String.valueOf(alarmTimeBeans.get(i).alarmType);
                                    long startTime = alarmTimeBeans.get(i).startMinute;
                                    long endTime = alarmTimeBeans.get(i).endMinute;
                                    // The parsed start and end are epoch seconds from
                                    // convertMinuteToTimestamp, so they are multiplied by 1000 for
                                    // the timebar.
                                    RecordDataExistTimeSegment existSegment = new RecordDataExistTimeSegment(startTime * 1000,
                                            endTime * 1000);
                                    existSegment.setColor(CwUserClient.getIpcEventColor(devices));
                                    existSegment.setDrawLayer(1);
                                    alarmLtRecList.add(existSegment);
                                }
                                mScalableTimebarView.addRecordDataExistTimeClipsList(alarmLtRecList);
                            }
                            // The distribution reply counts as the list having arrived, so the
                            // 30-second timeout is cancelled.
                            mTimeOutHandler.removeCallbacksAndMessages(null);
                            long zeroTimestamp = getTimesMorning(mCalenderSelect.get(Calendar.YEAR), mCalenderSelect.get(Calendar.MONTH)+1, mCalenderSelect.get(Calendar.DAY_OF_MONTH));
                            long end = P2PDefines.ONE_DAY_IN_MS + zeroTimestamp - 1L;
                            // The start point depends on the session. After a date change it is
                            // the day's start. Without an alarm intent it is 30 minutes before
                            // now, or the day start when that minute is 'C'. With an alarm intent
                            // it stays the constructor time.
                            if (isChangeDate) {
                                want_play_time = zeroTimestamp;
                            } else if (!isAlarmMsgIntent) {
                                // CurrentTimeIn1440Minutes returns seconds. At 10:45 it reads
                                // minute 615 (10:15), and that minute on the selected date becomes
                                // the start time in milliseconds.
                                want_play_time = CurrentTimeIn1440Minutes(distributeStr) * 1000L;
                                mCalenderSelect.setTimeInMillis(want_play_time);
                            }

                            mScalableTimebarView.initTimebarLengthAndPosition(zeroTimestamp,end,want_play_time);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Asks the cloud for up to 500 history rows between the bar's left and right
                    // edges in seconds. This runs even if parsing threw, followed by the seek to
                    // want_play_time.
                    ltAlarmMsgList(0,500,(int) (mScalableTimebarView.getMostLeftTimeInMillisecond()/1000L),
                            (int) (mScalableTimebarView.getMostRightTimeInMillisecond()/1000L));

                    hideGetRecListDialog(wait_rec_list_dialog);
                    sendSeekTo(want_play_time);
                }
            }
        }
    }

    /**
     * 按时间戳从新到旧排序报警列表
     */
    void sortAlarmList() {
        // Sorts newest first: the comparator returns 1 when a1 is older, so 2000 comes before
        // 1000. Equal times keep their order because Collections.sort is stable.
        Collections.sort(mAlarmList, new Comparator<PlaybackAlarmListAdapter.AlarmItem>() {
            @Override
            public int compare(PlaybackAlarmListAdapter.AlarmItem a1, PlaybackAlarmListAdapter.AlarmItem a2) {
                if (a1.timestamp < a2.timestamp) {
                    return 1;
                } else if (a1.timestamp == a2.timestamp) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }

    /**
     * 检查字符串是否是全部都相同的字符
     *
     * @param distributeStr
     */
    private boolean parseSameString(String distributeStr) {
        // Requires a non-empty string, since charAt(0) throws otherwise. "CCC" returns true and
        // "CCA" returns false at index 2.
        char firstChar = distributeStr.charAt(0);

        for (int i = 1; i < distributeStr.length(); i++) {
            if (distributeStr.charAt(i) != firstChar) {
                System.out.println("不是全部相同字符");
                return false;
            }
        }

        System.out.println("全部是相同字符");
        return true;
    }

    /**
     * 获取当前时间前30分钟的时间戳，对应1440个字符底标值
     */
    public long CurrentTimeIn1440Minutes(String distributeString) {
        // Uses the phone's clock 30 minutes back. At 00:10 that is 23:40, index 1420, which is
        // then applied to the selected date. The string must hold at least 1440 characters.
        char[] distributeChars = distributeString.toCharArray();
        LocalDateTime currentTime = LocalDateTime.now();
        LocalDateTime timeBeforeCurrent = currentTime.minusMinutes(30);
        int targetMinuteOfDay = timeBeforeCurrent.getHour() * 60 + timeBeforeCurrent.getMinute();

        if (targetMinuteOfDay >= 0 && targetMinuteOfDay < 1440) {
            char targetChar = distributeChars[targetMinuteOfDay];

            if (targetChar != 'C') {
                isIntentTime = true;
                long retTime = convertMinuteToTimestamp(mCalenderSelect, targetMinuteOfDay);
                Log.d("LTSDCardPlaybackGunBall", "CurrentTimeIn1440Minutes:当前时间前30分钟对应的时间戳是:" + retTime);
                return retTime;
            }
        } else {
            System.out.println("计算出的当前时间前30分钟的索引无效，请检查。");
        }
        // Fallback when the minute is 'C': the search day's zero hour, divided by 1000 so that the
        // result is in seconds like the other return.
        return DateTimeUtil.getDateTimeMillisAt0Hour(mnSearchYear, mnSearchMonth, mnSearchDay) / 1000;
    }

    /**
     * 跳转指定时间，判断触发事件录像是否正确
     *
     * @param timestamp
     */
    private boolean isRightRecordTime(long timestamp) {
        // Returns false for a missing string or any length other than 1440. Otherwise it returns
        // true when the character for the timestamp's minute in the phone's zone is not 'C'.
        if (null == distributeStr) {
            return false;
        }
        char[] distributeChars = distributeStr.toCharArray();
        if (distributeChars.length == 1440) {
            int minuteOfDay = calculateMinuteOfDay(timestamp);
            char targetCh = distributeChars[minuteOfDay];
            Log.d("LTSDCardPlaybackGunBall", "isRightRecordTime: " + targetCh);
            if (targetCh != 'C') {
                return true;
            }
        }
        return false;
    }


    /**
     * 计算时间戳属于当天的第几分钟
     *
     * @param timestamp
     */
    public static int calculateMinuteOfDay(long timestamp) {
        // 将毫秒时间戳转换为 Date 对象
        Date date = new Date(timestamp);

        // 转换为系统默认时区的 Calendar 对象
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // 计算当天时间属于今天的第几分钟位置
        int hoursOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);

        // The minute of the day, 0 to 1439. 13:07 gives 13 × 60 + 7 = 787.
        return hoursOfDay * 60 + minutes;
    }


    /**
     * 解析分钟与时间戳
     *
     * @param calSelect
     * @param timeString
     */
    private static ArrayList<AliSDCardPlaybackFragment.AlarmTimeBean> parseTimeString(Calendar calSelect, String timeString) {
        // Null or any length other than 1440 returns null, which the caller checks before drawing.
        if (Objects.isNull(timeString)) {
            return null;
        }
        int length = timeString.length();
        AliSDCardPlaybackFragment.AlarmTimeBean alarmType2 = null;
        if (length != 1440) {
            return null;
        }
        ArrayList<AliSDCardPlaybackFragment.AlarmTimeBean> alarmTimeBeans = new ArrayList<>();
        // Groups runs of equal characters. Each change closes the previous run with its end at the
        // start of minute i and keeps the run unless it is 'C'. For 'A' at minutes 0–1 and 'C'
        // after that, one interval from 00:00 to 00:02 is kept.
        for (int i = 0; i < length; i++) {

            if (alarmType2 != null) {

                char currentChar = timeString.charAt(i);
                if (alarmType2.alarmType != currentChar) {
                    // 字符改变，结束之前的区间
                    alarmType2.endMinute = convertMinuteToTimestamp(calSelect, i);

                    if (isAlarm(alarmType2.alarmType + "")) {
                        alarmTimeBeans.add(alarmType2);
                    }
                    // 开始新的区间
                    alarmType2 = new AliSDCardPlaybackFragment.AlarmTimeBean();
                    alarmType2.alarmType = currentChar;
                    alarmType2.startMinute = convertMinuteToTimestamp(calSelect, i);
                }
                if (i == length - 1) {
                    // The last run ends 59 seconds after the start of minute 1439, because the
                    // values are epoch seconds.
                    alarmType2.endMinute = convertMinuteToTimestamp(calSelect, i) + 59;
                    // 输出最后一个区间的结束时间
                    if (isAlarm(alarmType2.alarmType + "")) {
                        alarmTimeBeans.add(alarmType2);
                    }
                }
            } else {
                alarmType2 = new AliSDCardPlaybackFragment.AlarmTimeBean();
                alarmType2.alarmType = timeString.charAt(i);
                alarmType2.startMinute = convertMinuteToTimestamp(calSelect, i);
            }

        }
        return alarmTimeBeans;
    }

    /**
     * Same result as calculateMinuteOfDay, computed with java.time in the system default zone.
     */
    public static int getMinuteOfDayFromTimestamp(long timestamp) {
        // 将毫秒时间戳转换为 LocalDateTime 对象
        LocalDateTime dateTime = Instant.ofEpochMilli(timestamp)
                .atZone(ZoneId.systemDefault())
                .toLocalDateTime();

        // 获取小时和分钟
        int hour = dateTime.getHour();
        int minute = dateTime.getMinute();

        // 计算总分钟数
        return hour * 60 + minute;
    }
    private static boolean isAlarm(String type){
        // Trims and uppercases first, so "c" also counts as no alarm, and every other character
        // counts as an alarm.
        return type.trim().toUpperCase().equals("C")?false:true;
    }
    public static long convertMinuteToTimestamp(Calendar calendar, int minuteOfDay) {
        // Builds the time from minute 615 → 10:15 on the calendar's date in the system zone and
        // returns epoch seconds, not milliseconds.
        return LocalDateTime.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), minuteOfDay / 60, minuteOfDay % 60)
                .atZone(ZoneId.systemDefault()).toEpochSecond();
    }
    /**
     * Builds the waiting dialog and shows it immediately under the tag "tag". The body gets a
     * white, gray-edged rounded background inset by half the dialog radius.
     */
    public static DialogFragment newGetRecListDialog(AppCompatActivity activity) {
        DialogFragment newFragment = new CircleDialog.Builder()
                .setDimEnable(false)
                .setWidth(0.8f)
                .setBodyView(R.layout.wait_get_record_list, view -> {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(Color.WHITE);
                    drawable.setCornerRadius(CircleDimen.DIALOG_RADIUS);
                    drawable.setStroke(1,activity.getResources().getColor(R.color.gray_9));
                    Drawable[] layers = new Drawable[1];
                    layers[0] = drawable;
                    LayerDrawable layerDrawable = new LayerDrawable(layers);
                    final int padding = CircleDimen.DIALOG_RADIUS / 2;
                    layerDrawable.setLayerInset(0, padding, padding, padding, padding);
                    view.setBackground(layerDrawable);
                })
                .create();
        newFragment.show(activity.getSupportFragmentManager(), "tag");
        return newFragment;
    }
    public static  void hideGetRecListDialog(DialogFragment newFragment){
        // Any exception from dismiss, including a null dialog, is printed and swallowed, so
        // callers may call this more than once.
        try {
            newFragment.dismiss();

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * true puts the ball at full screen with the gun as the inset, and false does the reverse. The
     * inset is a quarter of each screen side and sits at the activity's drag margins, or at
     * 500,500 when both are 0.
     */
    private void playBackSwitchPlayer(boolean isFullScreen) {
        //portraitModePlayer   fullScreenModerPlayer 两者切换
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        portrait_realplay_ctrl.setVisibility(View.GONE);
        rootView.removeAllViews();
        rlBallZoomLayout.removeAllViews();
        rlGunZoomLayout.removeAllViews();
        if( isFullScreen ) {
            //根据父布局的参数来
            ConstraintLayout.LayoutParams videoZoomContainerParam = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            videoZoomContainerParam.topToTop = R.id.fullscreen_toolbar;
            videoZoomContainerParam.leftToLeft = R.id.root_view;
            videoZoomContainerParam.leftMargin = 0;
            videoZoomContainerParam.topMargin = 0;
            videoZoomContainerParam.width = screenWidth;
            videoZoomContainerParam.height = screenHeight;
            rootView.addView(rlBallZoomLayout,videoZoomContainerParam);
            mVideoViewBall.setBackgroundColor(getResources().getColor(R.color.blue_0));
            ConstraintLayout.LayoutParams videoViewParam = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            videoViewParam.leftMargin = 0;
            videoViewParam.topMargin = 0;
            videoViewParam.width = screenWidth ;
            videoViewParam.height = screenHeight ;
            rlBallZoomLayout.addView(mVideoViewBall, videoViewParam);
            RelativeLayout.LayoutParams  videoLoadingParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            videoLoadingParam.addRule(RelativeLayout.ALIGN_LEFT,R.id.rlBallZoomLayout);
            videoLoadingParam.addRule(RelativeLayout.ALIGN_TOP,R.id.rlBallZoomLayout);
            videoLoadingParam.addRule(RelativeLayout.ALIGN_RIGHT,R.id.rlBallZoomLayout);
            videoLoadingParam.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.rlBallZoomLayout);
            rootView.addView(llBallLoading, videoLoadingParam);
            ConstraintLayout.LayoutParams videoSmallPositionContainerParam = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            videoSmallPositionContainerParam.topToTop = R.id.rlBallZoomLayout;
            videoSmallPositionContainerParam.leftMargin = 0;
            videoSmallPositionContainerParam.topMargin = 0;
            videoSmallPositionContainerParam.width = screenWidth/4;
            videoSmallPositionContainerParam.height = screenHeight/4;
            if ( (((VideoPlayBackActivity)getActivity()).dragViewLeftMargin== 0)  && (((VideoPlayBackActivity)getActivity()).dragViewTopMargin == 0)) {
                videoSmallPositionContainerParam.leftMargin = 500;
                videoSmallPositionContainerParam.topMargin =  500;
            } else {
                videoSmallPositionContainerParam.topMargin = ((VideoPlayBackActivity)getActivity()).dragViewTopMargin;
                videoSmallPositionContainerParam.leftMargin = ((VideoPlayBackActivity)getActivity()).dragViewLeftMargin;
            }
            rootView.addView(rlGunZoomLayout,videoSmallPositionContainerParam);
            mVideoViewGun.setBackgroundColor(getResources().getColor(R.color.green));
            ConstraintLayout.LayoutParams videoSmallPositionViewParam = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            videoSmallPositionViewParam.leftMargin = 0;
            videoSmallPositionViewParam.topMargin = 0;
            videoSmallPositionViewParam.width = screenWidth/4;
            videoSmallPositionViewParam.height = screenHeight/4 ;
            rlGunZoomLayout.addView(mVideoViewGun, videoSmallPositionViewParam);

            rootView.addView(fullscreen_toolbar);
            RelativeLayout.LayoutParams toolbarParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            toolbarParam.addRule(RelativeLayout.ALIGN_LEFT,R.id.rlGunZoomLayout);
            toolbarParam.addRule(RelativeLayout.ALIGN_TOP,R.id.rlGunZoomLayout);
            toolbarParam.addRule(RelativeLayout.ALIGN_RIGHT,R.id.rlGunZoomLayout);
            toolbarParam.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.rlGunZoomLayout);
            rootView.addView(llGunLoading, toolbarParam);
            RelativeLayout.LayoutParams toolbarLandScapeParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            fullscreen_toolbar.setBackground(getResources().getDrawable(R.drawable.full_screen_topbar_gradient_to_bottom));
            portrait_realplay_ctrl.setBackground(getResources().getDrawable(R.drawable.full_screen_topbar_gradient_to_top));
            RelativeLayout.LayoutParams llTimeBarParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            llTimeBarParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.addView(timebar_layout, llTimeBarParam);
            timebar_zoom_layout.setVisibility(View.GONE);
            // The inset container is recorded so the activity can drag it.
            canDragGunBallPlayerView = rlGunZoomLayout;

        } else {
            ConstraintLayout.LayoutParams videoZoomContainerParam = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            videoZoomContainerParam.topToTop = R.id.fullscreen_toolbar;
            videoZoomContainerParam.leftToLeft = R.id.root_view;
            videoZoomContainerParam.leftMargin = 0;
            videoZoomContainerParam.topMargin = 0;
            videoZoomContainerParam.width = screenWidth;
            videoZoomContainerParam.height = screenHeight;
            rootView.addView(rlGunZoomLayout,videoZoomContainerParam);
            mVideoViewGun.setBackgroundColor(getResources().getColor(R.color.blue_0));
            ConstraintLayout.LayoutParams videoViewParam = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            videoViewParam.leftMargin = 0;
            videoViewParam.topMargin = 0;
            videoViewParam.width = screenWidth ;
            videoViewParam.height =  screenHeight;
            rlGunZoomLayout.addView(mVideoViewGun, videoViewParam);
            RelativeLayout.LayoutParams  videoLoadingParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            videoLoadingParam.addRule(RelativeLayout.ALIGN_LEFT,R.id.rlGunZoomLayout);
            videoLoadingParam.addRule(RelativeLayout.ALIGN_TOP,R.id.rlGunZoomLayout);
            videoLoadingParam.addRule(RelativeLayout.ALIGN_RIGHT,R.id.rlGunZoomLayout);
            videoLoadingParam.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.rlGunZoomLayout);
            rootView.addView(llGunLoading, videoLoadingParam);
            ConstraintLayout.LayoutParams videoSmallPositionContainerParam = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            videoSmallPositionContainerParam.topToTop = R.id.rlGunZoomLayout;
            videoSmallPositionContainerParam.leftMargin = 0;
            videoSmallPositionContainerParam.topMargin = 0;
            videoSmallPositionContainerParam.width = screenWidth/4;
            videoSmallPositionContainerParam.height = screenHeight/4;
            if ( (((VideoPlayBackActivity)getActivity()).dragViewLeftMargin== 0)  && (((VideoPlayBackActivity)getActivity()).dragViewTopMargin == 0)) {
                videoSmallPositionContainerParam.leftMargin = 500;
                videoSmallPositionContainerParam.topMargin =  500;
            } else {
                videoSmallPositionContainerParam.topMargin = ((VideoPlayBackActivity)getActivity()).dragViewTopMargin;
                videoSmallPositionContainerParam.leftMargin = ((VideoPlayBackActivity)getActivity()).dragViewLeftMargin;
            }
            rootView.addView(rlBallZoomLayout, videoSmallPositionContainerParam);
            mVideoViewBall.setBackgroundColor(getResources().getColor(R.color.green));
            ConstraintLayout.LayoutParams videoSmallPositionViewParam = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            videoSmallPositionViewParam.leftMargin = 0;
            videoSmallPositionViewParam.topMargin = 0;
            videoSmallPositionViewParam.width = screenWidth/4;
            videoSmallPositionViewParam.height = screenHeight/4 ;
            rlBallZoomLayout.addView(mVideoViewBall, videoSmallPositionViewParam);

            rootView.addView(fullscreen_toolbar);
            RelativeLayout.LayoutParams toolbarParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            toolbarParam.addRule(RelativeLayout.ALIGN_LEFT,R.id.rlBallZoomLayout);
            toolbarParam.addRule(RelativeLayout.ALIGN_TOP,R.id.rlBallZoomLayout);
            toolbarParam.addRule(RelativeLayout.ALIGN_RIGHT,R.id.rlBallZoomLayout);
            toolbarParam.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.rlBallZoomLayout);
            rootView.addView(llBallLoading, toolbarParam);
            fullscreen_toolbar.setBackground(getResources().getDrawable(R.drawable.full_screen_topbar_gradient_to_bottom));
            portrait_realplay_ctrl.setBackground(getResources().getDrawable(R.drawable.full_screen_topbar_gradient_to_top));
            RelativeLayout.LayoutParams llTimeBarParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            llTimeBarParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.addView(timebar_layout, llTimeBarParam);
            timebar_zoom_layout.setVisibility(View.GONE);
            canDragGunBallPlayerView = rlBallZoomLayout;
        }
        // Both matrices are fitted again because the layout params of both video views changed.
        initMatrix(mBallGlnkAViewRender, mVideoViewBall);
        initMatrix(mGunGlnkAViewRender, mVideoViewGun);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape rebuilds the full-screen layout and then treats the narrower container as the
        // draggable inset. Portrait clears the drag target.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            // 全屏
            switchScreenOrientation(true);
            isGunBig = rlBallZoomLayout.getWidth()<rlGunZoomLayout.getWidth();
            canDragGunBallPlayerView = isGunBig ? rlBallZoomLayout:rlGunZoomLayout;
        } else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            // 小屏
            switchScreenOrientation(false);
            canDragGunBallPlayerView=null;
        }
        if(null!=mGunGlnkAViewRender){

            initMatrix(mGunGlnkAViewRender, mVideoViewGun);
        }
        if(null!=mBallGlnkAViewRender){

            initMatrix(mBallGlnkAViewRender, mVideoViewBall);
        }

    }
    void updateCtrlBtnState(){
        // Sets the button colors for full screen or portrait. In portrait it needs the activity's
        // isInFullScreen, so it must run while attached.
        if( ((VideoPlayBackActivity)getActivity()).isInFullScreen) {
            int btnTextColor = getResources().getColor(R.color.player_ctrl_btn_color);
            fullscreen_back.setTextColor(btnTextColor);
            fullscreen_minimize.setTextColor(btnTextColor);


            int btnPressedColor = Color.parseColor("#33efefef");
            int btnEnabledColor = Color.parseColor("#8A8A8A");
            portrait_ctrl_btn0.setColors(btnPressedColor, btnEnabledColor);
            portrait_ctrl_btn1.setColors(btnPressedColor, btnEnabledColor);
            portrait_ctrl_btn2.setColors(btnPressedColor, btnEnabledColor);
            portrait_ctrl_btn3.setColors(btnPressedColor, btnEnabledColor);
            portrait_ctrl_btn4.setColors(btnPressedColor, btnEnabledColor);
            portrait_ctrl_btn5.setColors(btnPressedColor, btnEnabledColor);
        } else {
            int btnPressedColor = Color.parseColor("#33efefef");
            int btnEnabledColor = Color.parseColor("#ffffff");
            portrait_ctrl_btn0.setColors(btnPressedColor, btnEnabledColor);
            portrait_ctrl_btn1.setColors(btnPressedColor, btnEnabledColor);
            portrait_ctrl_btn2.setColors(btnPressedColor, btnEnabledColor);
            portrait_ctrl_btn3.setColors(btnPressedColor, btnEnabledColor);
            portrait_ctrl_btn4.setColors(btnPressedColor, btnEnabledColor);
            portrait_ctrl_btn5.setColors(btnPressedColor, btnEnabledColor);
        }
    }
    private void sendSeekTo(long positionMs){
        // Loaders come up before playback restarts. The first video-size callback or playPbBall
        // hides them again.
        llGunLoading.setVisibility(View.VISIBLE);
        llBallLoading.setVisibility(View.VISIBLE);
        seekToLtPlayerBack(positionMs);
    }
    /**
     * Finds the alarm closest in absolute time and scrolls to it. With times 5000, 3000 and 1000
     * and a target of 2900, the differences are 2100, 100 and 1900, so the list scrolls to index
     * 1.
     */
    private void changeAlarmMsgVisiblePosition(long posForMiniteTimestamp){
        //检测当前时间,匹配告警区域,显示指定位置
        if(null!=mAlarmList&&mAlarmList.size()>0){
            long timeBack = Math.abs(mAlarmList.get(0).timestamp - posForMiniteTimestamp);
            int visibleItem = 0;
            for (int i = 1; i < mAlarmList.size(); i++) {
                long tempTimeBack = Math.abs(posForMiniteTimestamp - mAlarmList.get(i).timestamp);
                if(tempTimeBack < timeBack) {
                    timeBack = tempTimeBack;
                    visibleItem = i;
                }
            }
            if(visibleItem != -1 && lv_alarm_list != null)
                lv_alarm_list.scrollToPosition(visibleItem);
        }
    }
    public long getTimesMorning(int year,int month,int day) {
        Calendar calendar= Calendar.getInstance();
        TimeZone timeZone = TimeZone.getTimeZone("UTC");//使用指定时区获取UTC时间
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month-1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The zone is switched to UTC before getTimeInMillis, so the fields give UTC midnight of
        // that date. The device timeZone value then shifts it: 1200 subtracts (1200 − 720) ×
        // 60,000 = 28,800,000 ms, and 720 leaves it unchanged.
        calendar.setTimeZone(timeZone);
        long total=calendar.getTimeInMillis();
        total-=((this.timeZone-720)*60)*(1000);
        return total;
    }
    private void ltAlarmMsgList(int offSet,int limit,int beginTime,int endTime) {
        // A missing distribution, or one with mixed characters, asks the cloud for history. A
        // uniform string containing "C" shows the not-found tip instead. The dialog is hidden
        // right away in every case, without waiting for the reply.
        if (distributeStr == null || !parseSameString(distributeStr)) {
            LTDevHistoryListReq ltDevHistoryListReq = new LTDevHistoryListReq();
            ltDevHistoryListReq.setGid(lt_gid);
            ltDevHistoryListReq.setLimit(limit);
            ltDevHistoryListReq.setOffset(offSet);
            ltDevHistoryListReq.setBeginTime(beginTime);
            ltDevHistoryListReq.setEndTime(endTime);
            LTUserClient.doPostAction(LTUserClient.HTTP_URL + PreferencesStore.getAiotInfo(P2PApplication.getInstance()).getWebUrl + "/anjia/apiv2/GetGidLog",
                    RC4_Base64_encode_decode.encode(JSON.toJSONString(ltDevHistoryListReq)),
                    new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Only HTTP 200 is decoded. The body is RC4 and Base64 decoded on the
                            // OkHttp thread, and the list is then updated on the main looper. A
                            // failed call does nothing.
                            if (response != null && response.code() == 200) {
                                String result = RC4_Base64_encode_decode.decode(response.body().string());
                                LTDevHistoryListRsp ltDevHistoryListRsp = JSON.parseObject(result, LTDevHistoryListRsp.class);
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    ltTotalMsg = ltDevHistoryListRsp.getTotal();
                                    if (ltDevHistoryListRsp.getCode() == 200) {
                                        // Each lens's login asks the day's search, and each answer asks this history:
                                        // its rows (the device's own alarm records carry a lens) replace an earlier answer's.
                                        mAlarmList.removeIf(item -> !item.isGunball);
                                        for (int k = 0; k < ltDevHistoryListRsp.getList().size(); k++) {
                                            PlaybackAlarmListAdapter.AlarmItem alarmItem=new PlaybackAlarmListAdapter.AlarmItem();
                                            LTDevHistoryListRsp.ListDTO alarmMsgItem=ltDevHistoryListRsp.getList().get(k);
                                            alarmItem.snapshotImg=LTPushAlarmMsgImg.getDeviceMsgImg(alarmMsgItem.getEventType());
                                            alarmItem.alarmType1=LTPushAlarmMsgCode.getNvrAlarmMsgTypeByEventType(alarmMsgItem.getEventType());
                                            // The history time is in seconds, multiplied into
                                            // milliseconds. The item keeps the unshifted time
                                            // while its segment is shifted by offSetTime and
                                            // covers 60 seconds.
                                            alarmItem.timestamp=Long.parseLong(alarmMsgItem.getGidTimestamp())*1000;
                                            alarmItem.fileDuration=30;//事件视频时长
                                            mAlarmList.add(alarmItem);
                                            int colorOther = getResources().getColor(R.color.colorEventIpcPd);
                                            RecordDataExistTimeSegment recordDataExistTimeSegment=new RecordDataExistTimeSegment(alarmItem.timestamp-offSetTime,alarmItem.timestamp+60*1000-offSetTime);
                                            recordDataExistTimeSegment.setColor(colorOther);
                                            recordDataExistTimeSegment.setDrawLayer(1);
                                            alarmLtRecList.add(recordDataExistTimeSegment);
                                        }
                                    }
                                    mScalableTimebarView.addRecordDataExistTimeClipsList(alarmLtRecList);
                                    mAdapter.notifyDataSetChanged();
                                });
                            } else if (response != null) {
                                response.close();
                            }
                        }
                    });
        } else {
            if(distributeStr.contains("C")){
                TipDialogs.showNormalInfoDialog((AppCompatActivity) getActivity(), getString(R.string.tip), getString(R.string.tip_record_not_found));
                llBallLoading.setVisibility(View.GONE);
                llGunLoading.setVisibility(View.GONE);
            }

        }
        hideGetRecListDialog(wait_rec_list_dialog);
    }

    private boolean startTracking() {
        // Tracking goes only to the ball player. Without it, a toast is shown and the method
        // returns false.
        if (mBallGlnkPlayer == null) {
            Toast.makeText(getActivity(), "未播放", Toast.LENGTH_SHORT).show();
            return false;
        }
        mBallGlnkPlayer.startTracking();
        return true;
    }

    private void stopTracking() {
        if (mBallGlnkPlayer == null) {
            Toast.makeText(getActivity(), "未播放", Toast.LENGTH_SHORT).show();
            return;
        }
        mBallGlnkPlayer.stopTracking();
    }

    public void stopVideoBall() {
        // Releases and nulls the player, so freshScoll, the seek paths and onStart skip it
        // afterwards.
        if (mBallGlnkPlayer != null) {
            Log.e("LTSDCardPlaybackGunBall", "mBallGlnkPlayer release begin");
            mBallGlnkPlayer.release();
            mBallGlnkPlayer = null;
        }
    }

    public void stopVideoGun() {
        if (mGunGlnkPlayer != null) {
            Log.e("LTSDCardPlaybackGunBall", "mGunGlnkPlayer release begin");
            mGunGlnkPlayer.release();
            mGunGlnkPlayer = null;
        }
    }

    private void initMatrix(GlnkAViewRender glnkAViewRender, AView aView) {

        // Uses the view's layout-param size, not its measured size, so the params set by the
        // layout code decide the fit.
        Matrix matrix = glnkAViewRender.getMatrix();
        int videoWidth = glnkAViewRender.getVideoWidth();
        int videoHeight = glnkAViewRender.getVideoHeigth();
        matrix.reset();
        int winWidth = aView.getLayoutParams().width;
        int winHeight = aView.getLayoutParams().height;

        Log.e("LTSDCardPlaybackGunBall", "videoWidth = " + videoWidth + ",videoHeight = " + videoHeight + ",winWidth=" + winWidth + ",winHeight=" + winHeight);

        // 判断图片长宽是否超过view显示的长宽
        boolean isImgWidthLarger = videoWidth > winWidth;
        boolean isImgHeightLarger = videoHeight > winHeight;
        if (isImgWidthLarger || isImgHeightLarger) {
            float dx = 0;
            // 如果图片比控件大，则需要缩放
            // 图片实际宽度 超出 控件宽度
            if (videoWidth - winWidth > videoHeight - winHeight) {
                float ratioW = winWidth / (videoWidth * 1.0f);

                dx = 0;
                matrix.postTranslate(dx, (winHeight - (videoHeight * ratioW)) / 2f);

                matrix.postScale(ratioW, winHeight / (videoHeight * 1.0f));
            } else {
                float ratioH = winHeight / (videoHeight * 1.0f);
                matrix.postScale(ratioH, ratioH);

                dx = (winWidth - videoWidth * ratioH) / 2;
                matrix.postTranslate(dx, 0);
            }
        } else {
            // 如果图片小于控件大小，则居中显示
            float dx = 0, dy = 0;
            float ratioW = winWidth / (videoWidth * 1.0f); // 横向比例系数
            float ratioH = winHeight / (videoHeight * 1.0f);// 纵向比例系数
            // A smaller video is first centered and then scaled about the window's center. 640x360
            // in 1080x607 moves by 220, 123.5 and scales by 1.6875, 1.686.
            dx = winWidth > videoWidth ? (winWidth - videoWidth) / 2f : 0;
            dy = winHeight > videoHeight ? (winHeight - videoHeight) / 2f : 0;
            matrix.postTranslate(dx, dy);

            Log.d("LTSDCardPlaybackGunBall", "initMatrix: ratioW=" + ratioW + ",winWidth=" + winWidth + ",videoWidth=" + videoWidth);

            matrix.postScale(ratioW, ratioH, winWidth / 2, winHeight / 2);
        }
    }

    public void freshScoll(Boolean isUpSeekBar) {
        int year, month, day, hour, minute, sec;
        if (mBallGlnkPlayer == null) {
            return;
        }
        // The date is packed as year << 16 | month << 8 | day. While it names a day other than the
        // search day, the bar stays still and the loop checks again in one second.
        int curPlayDate = mBallGlnkPlayer.getCurrentDate();
        year = (curPlayDate >> 16) & 0xFFFF;
        month = (curPlayDate >> 8) & 0xFF;
        day = curPlayDate & 0xFF;
        if (curPlayDate > 0) {

            if (year != mnSearchYear || month != mnSearchMonth || day != mnSearchDay) {
                //当前播放的日期和搜索的日期不一致，则不滚动
                mLtBallHandler.sendEmptyMessageDelayed(FLASH_TIME, 1000);// 自动定时器
                return;
            }

            if (mbForceUpdateScoll) {
                mbForceUpdateScoll = false;
                isUpSeekBar = true;
            }
        }

        // The position is in milliseconds of the day. 3,725,000 gives 3725 seconds, which is
        // 1:02:05.
        int nTimeStamp = mBallGlnkPlayer.getCurrentPosition() / 1000;
        hour = nTimeStamp / 3600;
        minute = (nTimeStamp / 60) % 60;
        sec = nTimeStamp % 60;

        Log.d("myGunBall", "freshScoll: nTimeStamp = " + formatStr.format(new Date(nTimeStamp)));
        Log.d("myGunBall", "freshScoll: ==========>position==>" + year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + sec + ",mbIsSeekToIng=" + mbIsSeekToIng + ",bIsTouching=" + bIsTouching);
        // The bar moves only when no seek is pending, the tick was not an up-seek tick and no
        // finger is on the timebar.
        if (!mbIsSeekToIng) {
            if (!isUpSeekBar && !bIsTouching) {
                long time = getTimeOfMillis(hour, minute, sec);
                Log.d("myGunBall", "freshScoll: " + formatStr.format(new Date(time)));

                mScalableTimebarView.setCurrentTimeInMillisecond(time);
            }
        }

        Log.d("myGunBall", "freshScoll: =====>");
        // Every tick that has a player posts exactly one FLASH_TIME message a second later, so the loop
        // runs until mBallGlnkPlayer is null.
        mLtBallHandler.sendEmptyMessageDelayed(FLASH_TIME, 1000);// 自动定时器
    }

    /**
     * 得到搜索日期当天给定时刻的毫秒时间
     * incidenttime_Hour    小时
     * incidenttime_Minute   分钟
     */
    public long getTimeOfMillis(int incidenttime_Hour, int incidenttime_Minute, int sec) {
        // Time on the search day in the phone's zone with milliseconds cleared. For 10, 15, 0 it
        // returns 10:15:00.000 of that day.
        Calendar c = Calendar.getInstance();

        c.set(Calendar.YEAR, mnSearchYear);
        c.set(Calendar.MONTH, mnSearchMonth - 1);//月, 从0开始
        c.set(Calendar.DATE, mnSearchDay);
        c.set(Calendar.HOUR_OF_DAY, incidenttime_Hour);
        c.set(Calendar.MINUTE, incidenttime_Minute);
        c.set(Calendar.SECOND, sec);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private void Screenshots() {
        // Needs both players and at least one with video. Both frames are saved as <ms>.jpg and
        // <ms>_gun.jpg plus thumbnails, and the notification opens the ball image. Null frames
        // skip the saving without a toast.
        if (mbBallHasVideo || mbGunHasVideo) {
            if (mBallGlnkPlayer != null && mGunGlnkPlayer != null) {
                Bitmap ballBitmap = mBallGlnkPlayer.getFrame();
                Bitmap gunBitmap = mGunGlnkPlayer.getFrame();

                if (ballBitmap != null && gunBitmap != null) {
                    long ms = System.currentTimeMillis();
                    String picPath = ExtraFunc.DCIM_VIDEO + "/" + ms + ".jpg";
                    String picThumbPath = ExtraFunc.DCIM_VIDEO_THUMB + "/" + ms + ".jpg";
                    String gunPicPath = ExtraFunc.DCIM_VIDEO + "/" + ms + "_gun.jpg";
                    String gunPicThumbPath = ExtraFunc.DCIM_VIDEO_THUMB + "/" + ms + "_gun.jpg";
                    ExtraFunc.SaveBitmapToImage_(ballBitmap, picPath, picThumbPath, null);
                    ExtraFunc.SaveBitmapToImage_(gunBitmap, gunPicPath, gunPicThumbPath, null);

                    TipDialogs.NotificationMsg.show(getActivity(), R.drawable.logo_color,
                            getString(R.string.app_name),
                            getString(R.string.tip_snap_success))
                            .setOnNotificationClickListener(new TipDialogs.NotificationMsg.OnNotificationClickListener() {
                                @Override
                                public void OnClick(int index) {
                                    // 通知栏点击后设置逻辑
                                    Intent intent = new Intent(getActivity(), ImageViewerActivity.class);// 进入查看大图界面

                                    intent.putExtra("ARG_IMG_PATH", picPath);

                                    ActivityUtils.startActivity(intent);
                                }
                            });

                }
                return;
            }
        }
        Toast.makeText(getActivity(), "连接中,请稍后...", Toast.LENGTH_SHORT).show();
    }

    // 球机和枪机同时开始录像
    public void startRecordMp4() {
        // && binds tighter than ||, so this returns when neither lens has video or when either
        // player is missing.
        if (!mbBallHasVideo && !mbGunHasVideo || mBallGlnkPlayer == null || mGunGlnkPlayer == null) {
            Toast.makeText(getActivity(), "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return;
        }
        ltTimestr = String.valueOf(System.currentTimeMillis());
        saveLtVideoPath = ExtraFunc.DCIM_VIDEO + "/" + ltTimestr + ".mp4";
        //录像
        int ret = mBallGlnkPlayer.startRecord(saveLtVideoPath, 1);
        int ret1 = mGunGlnkPlayer.startRecord(ExtraFunc.DCIM_VIDEO + "/" + ltTimestr + "_gun.mp4", 1);
        // Recording counts as started only when both players return 0. The failure toast shows the
        // ball's code.
        if ((ret == 0) && ret1 == 0) {
            isLtRecordMp4 = true;
            Toast.makeText(getActivity(), "开始录像", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), "录像失败" + ret, Toast.LENGTH_SHORT).show();
        }
    }

    // 停止录像，保存缩略图并通知系统扫描录像文件
    public void stopRecordMp4() {
        if (mBallGlnkPlayer == null || mGunGlnkPlayer == null) {
            return;
        }
        // Both thumbnails use the same path. Only the ball file's Uri is broadcast to the media
        // scanner.
        mBallGlnkPlayer.stopRecord();
        mGunGlnkPlayer.stopRecord();
        String videoThumb = ExtraFunc.DCIM_VIDEO_THUMB + "/" + ltTimestr + ".jpg";
        Bitmap bitmap = mBallGlnkPlayer.getFrame();
        Bitmap bitmap1 = mGunGlnkPlayer.getFrame();
        if (bitmap != null && bitmap1 != null) {
            ExtraFunc.SaveVideo(bitmap, null, videoThumb, null);
            ExtraFunc.SaveVideo(bitmap1, null, videoThumb, null);
            //通知系统刷新相册
            Uri uri = Uri.fromFile(new File(saveLtVideoPath));
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            getActivity().sendBroadcast(intent);
        }
    }

    private void pauseOrResume(Boolean isClick) {
        // Needs both players and a ball authorization of 1. Otherwise nothing happens, although
        // the caller has already flipped isLtDevPause.
        if (mBallGlnkPlayer == null || mGunGlnkPlayer == null) {
            return;
        }
        if (mnBallAuthResult != 1)// 只鉴权成功才能播放
        {
            return;
        }
        if (isClick) {//暂停
            mBallGlnkPlayer.pbPause();
            mGunGlnkPlayer.pbPause();
            isBallPause = true;
            isGunPause = true;
        } else {
            mBallGlnkPlayer.pbResume();
            mGunGlnkPlayer.pbResume();
            isBallPause = false;
            isGunPause = false;
        }
    }

    private void removeParentViews(View playerView) {
        // Detaches a view from its parent so it can be added elsewhere. A null view or parent is
        // ignored.
        if (playerView != null) {
            ViewParent parent = playerView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(playerView);
            }
        }
    }

    public String makeAlarmReqXml(String sEventHandle, String pagenum)
    {
        String sSearchMode = "11";
        String sSearchHandle = sEventHandle;
        String sStartTime = String.format("%04d%02d%02d 00:00:00",
                mnSearchYear, mnSearchMonth, mnSearchDay);
        String sEndTime = String.format("%04d%02d%02d 23:59:59", mnSearchYear,
                mnSearchMonth, mnSearchDay);

        DocumentBuilderFactory dbf = null;
        DocumentBuilder db = null;
        Document doc = null;

        Element element_root = null;

        try {
            dbf = DocumentBuilderFactory.newInstance();
            db = dbf.newDocumentBuilder();

            doc = db.newDocument();

            element_root = doc.createElement("REQUEST_PARAM");
            doc.appendChild(element_root);

            element_root.setAttribute("SearchMode", sSearchMode);
            element_root.setAttribute("SearchHandle", sSearchHandle);
            element_root.setAttribute("StartTime", sStartTime);
            element_root.setAttribute("EndTime", sEndTime);
            element_root.setAttribute("Page", pagenum);

            TransformerFactory transformerFactory = TransformerFactory
                    .newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(doc),
                    new StreamResult(new PrintWriter(writer)));

            return writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // ipc报警查询
    public String makeIpcAlarmReqXml(String sEventHandle) {
        // Same shape as makeAlarmReqXml but with SearchMode 1 and page "0". The reply carries the
        // 1440-minute distribution.
        String sSearchMode = "1";
        String sSearchHandle = sEventHandle;
        String sStartTime = String.format("%04d%02d%02d 00:00:00",
                mnSearchYear, mnSearchMonth, mnSearchDay);
        String sEndTime = String.format("%04d%02d%02d 23:59:59", mnSearchYear,
                mnSearchMonth, mnSearchDay);

        DocumentBuilderFactory dbf = null;
        DocumentBuilder db = null;
        Document doc = null;

        Element element_root = null;
        try {
            dbf = DocumentBuilderFactory.newInstance();
            db = dbf.newDocumentBuilder();

            doc = db.newDocument();

            element_root = doc.createElement("REQUEST_PARAM");
            doc.appendChild(element_root);

            element_root.setAttribute("SearchMode", sSearchMode);
            element_root.setAttribute("SearchHandle", sSearchHandle);
            element_root.setAttribute("StartTime", sStartTime);
            element_root.setAttribute("EndTime", sEndTime);
            element_root.setAttribute("Page", "0");


            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(doc),
                    new StreamResult(new PrintWriter(writer)));
            return writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String makeDateReqXml(int nSearchYear, int nSearchMonth) {
        // Only the year and month vary. The range is pinned to the 15th, so month 3 gives the
        // times 0315 00:00:00 to 0315 23:59:59 in the request.
        String sSearchMode = "10";
        String sStartTime = String.format("%04d%02d%02d 00:00:00", nSearchYear,
                nSearchMonth, 15);
        String sEndTime = String.format("%04d%02d%02d 23:59:59", nSearchYear,
                nSearchMonth, 15);

        DocumentBuilderFactory dbf = null;
        DocumentBuilder db = null;
        Document doc = null;

        Element element_root = null;

        try {
            dbf = DocumentBuilderFactory.newInstance();
            db = dbf.newDocumentBuilder();

            doc = db.newDocument();

            element_root = doc.createElement("REQUEST_PARAM");
            doc.appendChild(element_root);

            element_root.setAttribute("SearchMode", sSearchMode);
            element_root.setAttribute("StartTime", sStartTime);
            element_root.setAttribute("EndTime", sEndTime);
            element_root.setAttribute("Page", "0");

            TransformerFactory transformerFactory = TransformerFactory
                    .newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");// 设置新的编码方式
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(doc),
                    new StreamResult(new PrintWriter(writer)));
            return writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    private void showEyeProtectDialog(int onlineMonitoringTime) {
        // An open reminder is closed first. Stopping releases both players and finishes the
        // activity. Continuing re-arms the reminder after onlineMonitoringTime seconds, so 900
        // gives 900,000 ms.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog.dismiss();
        }
        if (getActivity() != null) {
            dialog = new EyeProtectDialog(getActivity(), new EyeProtectDialog.OnActionListener() {
                @Override
                public void onStopPlay() {
                    if (mBallGlnkPlayer != null && mGunGlnkPlayer != null) {
                        mBallGlnkPlayer.release();
                        mGunGlnkPlayer.release();
                        getActivity().finish();
                    }
                }

                @Override
                public void onContinuePlay(boolean isBallPause2) {
                    g4FlowDelayHandler.removeCallbacksAndMessages(null);
                    g4FlowDelayHandler.postDelayed(() -> {
                        showEyeProtectDialog(onlineMonitoringTime);
                    }, onlineMonitoringTime * 1000L);
                }
            });
            dialog.show();
        }
    }
    private void getCloudMessage() {
        // Searches cloud pushes for msDate and keeps only pushes that fall on that day. The list
        // is sorted when the search ends.
        if (glnkCloudSearch == null) {
            glnkCloudSearch = new GlnkCloudSearch();
        }
        glnkCloudSearch.setMetaData(mCommonDevice.uid, 0, msDate, 2);
        glnkCloudSearch.setListener(new GlnkCloudSearchListener() {
            @Override
            public void onCloudPushInfo(long utcTime, int nAlarmType, int nChannelNo, int nVirChannelNo, String pAlarmPicName) {
                super.onCloudPushInfo(utcTime, nAlarmType, nChannelNo, nVirChannelNo, pAlarmPicName);
                Log.d("LTSDCardPlaybackGunBall", "onCloudPushInfo: ========" + utcTime + "；类型=" + nAlarmType + ";sAlarmPicName=" + pAlarmPicName);
                PlaybackAlarmListAdapter.AlarmItem alarmItem = new PlaybackAlarmListAdapter.AlarmItem();
                // For gun-ball devices, channel 1 gets the first lens label and other channels get
                // the second.
                if (mCommonDevice.isGunBall) {
                    alarmItem.isGunball = true;
                    alarmItem.gunballCh = TextUtils.isEmpty(Integer.toString(nChannelNo)) ? "" : (Integer.toString(nChannelNo).equals("1") ? "广角镜头" : "追踪镜头");
                } else {
                    alarmItem.isGunball = false;
                }
                alarmItem.snapshotImg = pAlarmPicName;
                alarmItem.alarmType1 = LTPushAlarmMsgCode.getNvrAlarmMsgTypeByEventType(nAlarmType);
                // The stored utcTime is shifted by offSetTime, but the same-day check below uses the
                // unshifted utcTime.
                alarmItem.timestamp = utcTime - offSetTime;
                alarmItem.fileDuration = 30;
                if (DateTimeUtil.compareIfSameDay(formatStr.format(utcTime), msDate)) {
                    mAlarmList.add(alarmItem);
                }
            }

            @Override
            public void onSearchEnds(int result) {
                super.onSearchEnds(result);
                // Sorting runs when the search ends, whatever result is.
                sortAlarmList();
            }
        });
        glnkCloudSearch.start();
    }

    static class VideoState {
        /**
         * Holds a display channel and its state.
         */
        public int disp_ch;

        public int state;

        protected VideoState(int disp_ch, int state) {
            this.disp_ch = disp_ch;
            this.state = state;
        }
    }

    /**
     * 云端图片路径转url地址
     * @param picPath
     * @param picName
     * @return
     */
    private String switchUrlPath(String picPath, String picName) {
        // Makes a new GlnkCloudAVStream on every call, stores it in the field and returns the URL
        // built from the path and name.
        glnkCloudAVStream = new GlnkCloudAVStream();
        return glnkCloudAVStream.cloudPicPthToUrl(picPath, picName);
    }

    /**
     * Has the same fields that parseTimeString fills on AliSDCardPlaybackFragment.AlarmTimeBean: a
     * minute character and start and end times in epoch seconds.
     */
    public static class AlarmTimeBean {
        public char alarmType;
        public long startMinute;
        public long endMinute;

        @Override
        public String toString() {
            // For logs: prints the type character and both times.
            return "AlarmTimeBean{" +
                    "alarmType=" + alarmType +
                    ", startMinute=" + startMinute +
                    ", endMinute=" + endMinute +
                    '}';
        }
    }
}
