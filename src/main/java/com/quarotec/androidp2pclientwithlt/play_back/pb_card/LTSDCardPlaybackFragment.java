/*
 * Plays back a device's SD-card recordings inside VideoPlayBackActivity, drawing recorded spans
 * and alarms on a scalable timebar and in an alarm list. onViewCreated builds the layout and
 * starts a GlnkPlayer. The player's DataChannelListener callbacks become numbered messages for
 * mLtHandler, and a successful authorization sends zlib-compressed XML queries (SearchMode 1, 10
 * and 11) over the device data channel. Replies arrive in the EventBus method Event, which fills
 * the timebar, calendar dots and alarm list, then posts PLAYBACK_GET_REC_LIST_FINISHED to fetch
 * server alarm history and start pbPlay. Seeks from the timebar or list are debounced through
 * SEEKTO2, and a FLASH_TIME loop moves the timebar cursor once a second while video plays.
 */
package com.quarotec.androidp2pclientwithlt.play_back.pb_card;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.quarotec.androidp2pclientwithlt.ImageViewerActivity;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.adapters.PlaybackAlarmListAdapter;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.live_player_view.LivePlayerView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.DevicePreferences;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.EyeProtectDialog;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.ZoomLayout;
import com.quarotec.androidp2pclientwithlt.live_player.cloud.CloudStorageActivity;
import com.quarotec.androidp2pclientwithlt.lt_module.LTUserClient;
import com.quarotec.androidp2pclientwithlt.lt_module.dev_history_msg.LTDevHistoryListReq;
import com.quarotec.androidp2pclientwithlt.lt_module.dev_history_msg.LTDevHistoryListRsp;
import com.quarotec.androidp2pclientwithlt.lt_module.global_util.LtDeviceManager;
import com.quarotec.androidp2pclientwithlt.lt_module.lt_push_code.LTPushAlarmMsgCode;
import com.quarotec.androidp2pclientwithlt.lt_module.lt_push_code.LTPushAlarmMsgImg;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.ErrorCodeToStr;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.RC4_Base64_encode_decode;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.util.DateTimeUtil;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.play_back.VideoPlayBackActivity;
import com.quarotec.androidp2pclientwithlt.utils.DateUtils;
import com.quarotec.androidp2pclientwithlt.utils.DensityUtils;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;
import com.quarotec.androidp2pclientwithlt.utils.SystemInfoUtil;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import com.applikeysolutions.cosmocalendar.listeners.OnMonthChangeListener;
import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.model.Month;
import com.applikeysolutions.cosmocalendar.settings.lists.connected_days.ConnectedDays;
import com.applikeysolutions.cosmocalendar.view.CalendarView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.ljfxyj2008.scaletimebar.RecordDataExistTimeSegment;
import com.ljfxyj2008.scaletimebar.ScalableTimebarView;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.res.values.CircleDimen;
import com.skyworthdigital.aicamera.FlavorConstants;

import glnk.client.DataChannelListener;
import glnk.cloud.GlnkCloudAVStream;
import glnk.cloud.GlnkCloudSearch;
import glnk.cloud.GlnkCloudSearchListener;
import glnk.media.AView;
import glnk.media.GlnkAViewRender;
import glnk.media.GlnkPlayer;
import glnk.media.OnVideoSizeChangedListener;

import ipc.android.sdk.com.NetSDK_RecordList;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Mutable state lives in fields and is changed on the main thread through mLtHandler,
 * mTimeOutHandler and the MAIN-mode EventBus subscriber. The no-argument constructor leaves
 * mCommonDevice null, and onViewCreated then takes the device from the activity, so nothing may
 * read mCommonDevice before onViewCreated.
 */
public class LTSDCardPlaybackFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "LTSDCardPlaybackFragment";

    /**
     * Playback message codes are MSG_BASE (4096) plus an offset, which keeps them apart from the
     * small codes 15 to 38 and the 10000-range codes that also reach mLtHandler. Of the MSG_BASE
     * codes, only FLASH_TIME, VIDEO_SEARCH_PB_CTRL_RSP, VIDEO_SEARCH_PB_PLAYEND, SEEKTO2 and
     * IS_MOVING have cases in mLtHandler; the rest fall to its default.
     */
    private static final int MSG_BASE = 0x1000;
    private static final int VIDEO_PLAY = MSG_BASE + 0x2;
    private static final int VIDEO_SEARCH_PB_RSP = MSG_BASE + 0x4;
    private static final int VIDEO_SEARCH_PB_ITEM_RSP = MSG_BASE + 0x5;
    private static final int VIDEO_SEARCH_PB_PLAY_RSP = MSG_BASE + 0x8;
    private static final int VIDEO_SEARCH_PB_CTRL_RSP = MSG_BASE + 0x6;
    private static final int VIDEO_SEARCH_PB_PLAYEND = MSG_BASE + 0x9;
    private static final int SEEKTO2 = MSG_BASE + 0xa;
    private static final int IS_MOVING = MSG_BASE + 0xb;
    private static final int FLASH_TIME = MSG_BASE + 0xc;
    private static final int PLAY_PAUSE = MSG_BASE + 0xe;
    private static final int PLAY_RESUME = MSG_BASE + 0xf;
    private static final int LAYOUT_INIT = MSG_BASE + 0x1;
    private static final int IS_V4_DEV = MSG_BASE + 0x10;
    /**
     * Passed as the record-type argument of pbSearch in startPBSearch.
     */
    public static final int RECORD_TYPE_5 = 255;
    /**
     * Clock with milliseconds that stamps each connection event appended to mInfoBuffer in
     * mLtHandler.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINESE);
    private DeviceManager.Device mLtDevice;
    DialogFragment wait_rec_list_dialog = null;

    Typeface mIconfont;

    int mPlayChannel = 0;
    int mUserVisibility;

    /**
     * Recreated in onStart and interrupted in onDestroy; its runnable writes the elapsed time
     * since mStartPlayTime into tv_time_show every 500 ms until it is interrupted.
     */
    Thread mUpdateTimeThread = null;
    long mStartPlayTime = 0;
    /**
     * Formats an elapsed duration as a clock. onViewCreated pins it to GMT so that, for example,
     * 3,725,000 ms shows as 01:02:05 and is not shifted by the phone's zone.
     */
    SimpleDateFormat format0 = new SimpleDateFormat("HH:mm:ss");
    /**
     * Day label shown as "GMT " plus this date in tv_time_show, both at start and after a day is
     * picked.
     */
    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Full date-time pattern used for log output and for the same-day test in getCloudMessage.
     */
    SimpleDateFormat formatStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Searched day as yyyyMMdd, built with %04d%02d%02d from mnSearch*. It is the date handed to
     * the cloud search and compared against pushed alarm times.
     */
    String msDate = "";
    /**
     * mSeekMaxTimestamp grows to the latest recorded end seen in the distribution and search
     * replies, and SeekTobyUser refuses any seek at or after it.
     */
    long mSeekMinTimestamp = 0;
    long mSeekMaxTimestamp = 0;

    private Calendar mCalenderSelect;
    /**
     * The same list instance is handed to mAdapter, so every add, clear or sort here must be
     * followed by notifyDataSetChanged before the list redraws. sortAlarmList keeps it newest
     * first.
     */
    List<PlaybackAlarmListAdapter.AlarmItem> mAlarmList = new LinkedList<>();

    boolean isNVR = false;
    /**
     * Cleared in onStop. Both alarm-paging branches in Event stop asking for more pages once it is
     * false.
     */
    boolean mIsActivityVisible = true;
    Handler mHandler = new Handler();
    /**
     * Days shown as dots on the date picker, held in milliseconds. The first SearchMode 10 reply
     * creates it, and later replies add to the same set.
     */
    ConnectedDays mConnectedDays;
    private int mTotalSearchCnt = 0;
    /**
     * Start of the current day in seconds, as returned by DateTimeUtil. It is only set when no
     * target time was handed in.
     */
    private int todayZeroTime;
    Timer mTickTimer;

    public static final int MSG_DEV_MEM_COUNT = 10006;
    public static final int MSG_GET_BROCAST = 10011;
    //设备SD卡异常信息
    public static final int MSG_DEV_SD_EXP_INFO = 10008;

    public static final int LIVE_AUTH = 10000;
    public static final int LIVE_ONCTOL = 10001;
    public static final int LIVE_TEST = 10003;
    public static final int MSG_USER_COUNT = 10004;
    public static final int MSG_SEND_USER_COUNT = 10005;
    public static final int MSG_SENDDEV_MEM_COUNT = 10007;

    //对讲请求超时
    public static final int MSG_TALKING_REQ_TIMEOUT = 10009;
    public static final int MSG_ACCEPT_TIPS = 10010;

    /**
     * Scratch list of timebar segments. Each batch clears it, fills it and passes it to
     * addRecordDataExistTimeClipsList, so it never holds more than one batch.
     */
    List<RecordDataExistTimeSegment> alarmLtRecList = new ArrayList<>();
    public static final String ARG_PLAY_TITLE = "ARG_PLAY_TITLE";
    public static final String ARG_PLAY_USERNAME = "ARG_PLAY_USERNAME";
    public static final String ARG_PLAY_PASSWORD = "ARG_PLAY_PASSWORD";
    public static final String ARG_PLAY_CHANNEL = "ARG_PLAY_CHANNEL";
    public static final String ARG_WANT_PLAY_TIME = "ARG_WANT_PLAY_TIME";
    public static final String ARG_REPLAY_SPEED = "ARG_REPLAY_SPEED";
    public static final String ARG_TIME_ZONE = "ARG_TIME_ZONE";
    public static final String ARG_D_FOUR_ZERO = "ARG_D_FOUR_ZERO";
    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";

    /**
     * Target playback moment in ms. A value above zero means the screen was opened for a specific
     * alarm, and onViewCreated moves it 3 s earlier.
     */
    private long want_play_time;

    private GlnkPlayer mGlnkPlayer = null;
    private GlnkAViewRender mGlnkAViewRender;

    /**
     * Date and time the playback is searched for and started at. The month is 1-based, converted
     * from Calendar.MONTH with +1.
     */
    private int mnSearchYear = 0;
    private int mnSearchMonth = 0;
    private int mnSearchDay = 0;
    private int mnSearchHour = 0;
    private int mnSearchMinute = 0;
    private int mnSearchSecond = 0;

    /**
     * Local hour, minute and second of the latest SEEKTO2 target, passed to pbSeekto or pbPlay.
     */
    private int nSeekHour = 0;
    private int nSeekMin = 0;
    private int nSeekSec = 0;

    /**
     * Date of the previous search. startSearchPlayBackRecord compares it with mnSearch* to request
     * a forced timebar refresh when the day has changed.
     */
    private int mnLastSearchYear = 0;
    private int mnLastSearchMonth = 0;
    private int mnLastSearchDay = 0;

    /**
     * Becomes true with the first video-size callback. Recording, screenshots and the pause/resume
     * in onStop and onStart all require it.
     */
    private boolean mbHasVideo = false;
    /**
     * Starts at 1, the value every check treats as authorized, so playPb and pauseOrResume act
     * until an onAuthorized result replaces it.
     */
    private int mnAuthResult = 1;
    /**
     * Set when onPBEnds arrives. The next SEEKTO2 then restarts playback with pbPlay instead of
     * pbSeekto, and clears it.
     */
    private boolean mbIsPlayEnd = false;
    private boolean mFullScreen = false;

    /**
     * Root container that switchScreenOrientation empties and refills with the views below for
     * each orientation.
     */
    @BindView(R.id.root_view)
    RelativeLayout rootView;

    @BindView(R.id.tvPrintLog)
    public TextView mInfoView;

    @BindView(R.id.btnCopyContent)
    Button btnCopyContent;

    @BindView(R.id.btnEmptyContent)
    Button btnEmptyContent;

    @BindView(R.id.tvEmptyLog)
    TextView tvEmptyLog;

    @BindView(R.id.llEmptyCopy)
    RelativeLayout llEmptyCopy;

    @BindView(R.id.clPrintLog)
    public RelativeLayout clPrintLog;

    @BindView(R.id.lv_alarm_list)
    public RecyclerView lv_alarm_list;

    PlaybackAlarmListAdapter mAdapter;

    @BindView(R.id.tvRecordStatus)
    TextView tvRecordStatus;

    @BindView(R.id.llRecordStatus)
    LinearLayout llRecordStatus;

    /**
     * Zoomable container hosting mVideoView; its gesture listener, set in initMyListener, toggles
     * the fullscreen controls on a tap.
     */
    @BindView(R.id.lt_rl_play)
    ZoomLayout mVideowindow;

    @BindView(R.id.lt_aView)
    View ltAview;

    @BindView(R.id.llLoading)
    RelativeLayout llLoading;

    @BindView(R.id.id_realplay_padding_area)
    RelativeLayout realplay_padding_area;

    //全屏显示的工具栏
    @BindView(R.id.fullscreen_toolbar)
    RelativeLayout fullscreen_toolbar;
    @BindView(R.id.fullscreen_back)
    Button fullscreen_back;
    @BindView(R.id.fullscreen_minimize)
    Button fullscreen_minimize;

    //竖屏时显示的工具栏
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
    @BindView(R.id.id_portrait_split_1)
    LinearLayout portrait_split_1;

    @BindView(R.id.icon_realplay)
    TextView icon_realplay;

    @BindView(R.id.id_play_time_show)
    TextView tv_play_time_show;

    @BindView(R.id.id_time_show)
    TextView tv_time_show;

    @BindView(R.id.tv_speed)
    TextView tv_speed;

    @BindView(R.id.timebar_layout)
    LinearLayout timebar_layout;

    @BindView(R.id.id_timebar_zoom_layout)
    LinearLayout timebar_zoom_layout;

    /**
     * Timebar that shows recorded spans and alarms for one device day. freshScoll moves its cursor
     * and its move listener drives seeks.
     */
    @BindView(R.id.id_timebar)
    ScalableTimebarView mScalableTimebarView;

    @BindView(R.id.btn_zoom_in)
    LinearLayout btn_zoom_in;

    @BindView(R.id.btn_zoom_out)
    LinearLayout btn_zoom_out;

    @BindView(R.id.btn_speed_up)
    LinearLayout btn_speed_up;

    private long lastClick;

    /**
     * Device id and credentials copied from mCommonDevice in onViewCreated. The id also keys the
     * data channel in LtDeviceManager for every XML query.
     */
    private String lt_gid;
    private String lt_username;
    private String lt_passwd;
    private int lt_channelNo;
    private String allCaps;
    private GlnkCloudSearch glnkCloudSearch;

    /**
     * True while a finger is on the timebar, set by the touch listener in initMyListener and by
     * SeekTobyUser.
     */
    private boolean isPressTimeBar;
    private boolean isSeekToZero;

    /**
     * Passed unchanged to setMetaData each time the player is built.
     */
    int streamType = 2;
    int dataType = 2;
    /**
     * Chooses the start point in playPb. True plays from mnSearch*, which is the alarm moment or a
     * picked day's midnight; false plays from modifiedTimestamp, worked out from the record
     * distribution.
     */
    private boolean isAlarmMsgIntent = false;
    private ArrayList<AliSDCardPlaybackFragment.AlarmTimeBean> alarmTimeBeans;
    private String dataXml;
    /**
     * Decides in startSearchPlayBackRecord whether setPbPlayParam receives the searched hour,
     * minute and second or the fixed values in the other branch.
     */
    private boolean ltDifferentWantTimeOrZoreTime;
    private AlertDialog alertDialog;
    private EyeProtectDialog dialog;
    private ImageView ivUnlockClose;
    private Button btnUnlockCloud;
    /**
     * Holds the pending eye-protect prompt. It is cleared before each re-arm so at most one prompt
     * is waiting.
     */
    private Handler g4FlowDelayHandler = new Handler();

    /**
     * Watchdog for the record query. onViewCreated and the date picker post message 1 with a 30 s
     * delay, and the reply handlers remove it. If it fires, the waiting dialog is hidden and a
     * time-out tip appears over the hidden spinner.
     */
    private final Handler mTimeOutHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Any other message code is left unhandled by returning false.
            if (msg.what != 1) {
                return false;
            }
            if (wait_rec_list_dialog != null) {
                hideGetRecListDialog(wait_rec_list_dialog);
            }
            TipDialogs.showNormalInfoDialog((AppCompatActivity) getActivity(), getString(R.string.tip),
                    getString(R.string.tip_record_time_out));
            llLoading.setVisibility(View.GONE);
            return true;
        }
    });


    /**
     * Plain holder for one run of equal characters in the per-minute distribution string.
     * parseTimeString builds the same shape from AliSDCardPlaybackFragment.
     */
    public static class AlarmTimeBean {
        public char alarmType; //报警类型
        public long startMinute; //开始时间戳（秒）
        public long endMinute; //结束时间戳（秒）

        @Override
        public String toString() {
            return "AlarmTimeBean{" +
                    "alarmType=" + alarmType +
                    ", startMinute=" + startMinute +
                    ", endMinute=" + endMinute +
                    '}';
        }
    }

    /**
     * Needed when the FragmentManager re-creates the fragment. mCommonDevice then stays null until
     * onViewCreated looks it up.
     */
    public LTSDCardPlaybackFragment() {
    }

    /**
     * Used when the activity builds the fragment. A want_play_time of zero or less means the
     * playback starts from the day's recordings rather than an alarm moment.
     */
    public LTSDCardPlaybackFragment(long want_play_time, DeviceManager.Device mCommonDevice) {
        this.want_play_time = want_play_time;
        this.mCommonDevice = mCommonDevice;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife binds the annotated view fields here. The EventBus registration is undone in
        // onDestroyView, so the two calls must stay paired.
        View view = inflater.inflate(com.quarotec.androidp2pclientwithlt.R.layout.activity_ltsdcard_playback, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mCommonDevice == null) {
            // Re-created by the FragmentManager: the device is the one the screen was handed.
            mCommonDevice = VideoPlayBackActivity.handedDevice();
        }
        // Saved system UI flags. switchScreenOrientation(false) restores them when fullscreen
        // ends.
        mUserVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();

        // The icon font turns the back and exit-fullscreen strings into glyphs on these buttons.
        mIconfont = Typeface.createFromAsset(getActivity().getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        icon_realplay.setTypeface(mIconfont);

        fullscreen_back.setTypeface(mIconfont);
        fullscreen_minimize.setTypeface(mIconfont);

        fullscreen_back.setText(com.quarotec.androidp2pclientwithlt.R.string.icon_back);
        fullscreen_minimize.setText(com.quarotec.androidp2pclientwithlt.R.string.icon_exit_fullscreen);

        permissionsUtil = new PermissionsUtil(getActivity());
        // Raised for the lifetime of this view and lowered again in onDestroyView.
        LanSettingCtrl.isPlayBackSendXml = true;

        new FrameLayout.LayoutParams(
                DensityUtils.dp2px(getActivity(), 38f),
                DensityUtils.dp2px(getActivity(), 38f)
        ).gravity = Gravity.CENTER;

        tv_play_time_show.setText(com.quarotec.androidp2pclientwithlt.R.string.playback);

        // The adapter shares mAlarmList, and taps on its items arrive in mCloudFileItemClick.
        mAdapter = new PlaybackAlarmListAdapter(getActivity(), mAlarmList);
        lv_alarm_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        lv_alarm_list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(mCloudFileItemClick);
        lt_gid = mCommonDevice.uid;
        lt_username = mCommonDevice.duser;
        lt_passwd = mCommonDevice.dpwd;
        lt_channelNo = mCommonDevice.channelNumber;
        isNVR = mCommonDevice.isNVR;

        // The speed button stays hidden unless the device reports replay speed support.
        if (mCommonDevice.replaySpeedSupport) {
            btn_speed_up.setVisibility(View.VISIBLE);
        }

        // A negative channel falls back to 0 for mPlayChannel, while channel keeps the raw value
        // that sendGetRec and getRecConnectdays put in their queries.
        channel = mCommonDevice.channelNumber;
        if (channel < 0) {
            mPlayChannel = 0;
        } else {
            mPlayChannel = channel;
        }
        mStartPlayTime = System.currentTimeMillis();
        // NVRs carry their zone on the handed device. Other devices take it from DeviceManager's
        // copy, and a failed lookup leaves timeZone at 0.
        if (isNVR) {
            timeZone = mCommonDevice.timeZone;

        } else {
            try {
                mLtDevice = DeviceManager.getInstance().findDeviceFromUid(lt_gid);
                timeZone = mLtDevice.timeZone;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Capability string of the device, read from preferences when the device object has none.
        // Later checks are plain substring tests such as contains("aov_support").
        if (TextUtils.isEmpty(mCommonDevice.allCaps)) {
            allCaps = DevicePreferences.getString(getActivity(), mCommonDevice.uid, "IpcAllCaps");
        } else {
            allCaps = mCommonDevice.allCaps;
        }
        format0.setTimeZone(TimeZone.getTimeZone("GMT0:00"));

        updateCtrlBtnState();
        /*
        获取今天的年月日
         */
        mCalenderSelect = Calendar.getInstance();
        // An alarm target is rewound 3 s, so 10:00:00.000 becomes 09:59:57.000 and playback starts
        // just before the event.
        if (want_play_time > 0) {
            isAlarmMsgIntent = true;
            mCalenderSelect.setTimeInMillis(want_play_time-3000);
            want_play_time = want_play_time - 3000;
        } else {
            isAlarmMsgIntent = false;
            // Without a target the search starts at today's midnight. todayZeroTime is in seconds,
            // hence the 1000L factor.
            todayZeroTime = DateTimeUtil.getDateTimeMillisAtCurrentDayFirstTime(new Date().getTime());
            mCalenderSelect.setTimeInMillis(todayZeroTime * 1000L);
        }

        // Search fields come from the chosen moment: an alarm time keeps its clock time, while the
        // midnight path gives 00:00:00.
        mnSearchYear = mCalenderSelect.get(Calendar.YEAR);
        mnSearchMonth = mCalenderSelect.get(Calendar.MONTH) + 1;
        mnSearchDay = mCalenderSelect.get(Calendar.DAY_OF_MONTH);
        mnSearchHour = mCalenderSelect.get(Calendar.HOUR_OF_DAY);
        mnSearchMinute = mCalenderSelect.get(Calendar.MINUTE);
        mnSearchSecond = mCalenderSelect.get(Calendar.SECOND);

        // The last-search date starts equal to the current one, so the first search is not treated
        // as a change of day.
        mnLastSearchYear = mnSearchYear;
        mnLastSearchMonth = mnSearchMonth;
        mnLastSearchDay = mnSearchDay;
        // Starts the 30 s record-query watchdog before any query is sent.
        mTimeOutHandler.sendEmptyMessageDelayed(1, 30 * 1000);

        // Builds the portrait layout first. This also creates or re-parents mVideoView, which
        // initLtPlayer then uses as its render target, so the order matters.
        switchScreenOrientation(false);
        //查询这天是否有录像

        msDate = String.format("%04d%02d%02d", mnSearchYear, mnSearchMonth, mnSearchDay);

        // Both branches do the same: build the date picker and ask for the recorded days of the
        // selected month with SearchMode 10.
        if (allCaps.contains("sd_fallocate_rec")) {
            initDate();
            getRecConnectdays();
        } else {
            initDate();
            getRecConnectdays();
        }

        // Mobile-data capability, used for the offline check below and for the eye-protect timer.
        if (allCaps.contains("mobile_net")) {
            isSupportG4 = true;
        }

        // Creates and starts the player. Its authorization reply (message 18) is what triggers
        // sendGetRec.
        initLtPlayer();
        tv_time_show.setText("GMT " + format1.format(mCalenderSelect.getTime()));
        // The timebar spans one device day, from getTimesMorning's start to 1 s before the next
        // day, shifted back by offSetTime, with the cursor placed at the start.
        long todayTimes = getTimesMorning(mnSearchYear,mnSearchMonth,mnSearchDay);
        long tomorrowTimes = todayTimes + P2PDefines.ONE_DAY_IN_MS;
        // Phone-to-device offset from DateUtils in seconds. It is stored in ms and subtracted from
        // every day boundary and server alarm time drawn on the timebar.
        offSetTime = DateUtils.offsetPhoneAndIpc(mnSearchYear, mnSearchMonth, mnSearchDay, timeZone) * 1000L;

        mScalableTimebarView.initTimebarLengthAndPosition(todayTimes - offSetTime,
                tomorrowTimes - offSetTime - 1000, todayTimes - offSetTime);
        mIsActivityVisible = true;

        // The waiting dialog stays until a reply handler, the offline case or the watchdog hides
        // it.
        wait_rec_list_dialog = newGetRecListDialog((AppCompatActivity) getActivity());
        initMyListener();
        // An offline device without mobile data that is neither an NVR nor shared shows the
        // offline status at once. It drops the waiting dialog and the watchdog, and offers the
        // cloud storage dialog.
        if (!mCommonDevice.isOnline() && !isSupportG4 && !mCommonDevice.isNVR && !mCommonDevice.sharedByOther) {
            llLoading.setVisibility(View.GONE);
            llRecordStatus.setVisibility(View.VISIBLE);
            tvRecordStatus.setText("设备离线");
            hideGetRecListDialog(wait_rec_list_dialog);
            initCloudUnlockDialog();
            mTimeOutHandler.removeCallbacksAndMessages(null);

        }

        // Mobile-data devices get the eye-protect prompt after 15 minutes of viewing, and then
        // every 900 s each time the user continues. This applies when enjoyPackage is not -99 and
        // is either negative or 10, and netWorkType is 2.
        if (isSupportG4 && mCommonDevice.enjoyPackage != -99 && (mCommonDevice.enjoyPackage < 0 || mCommonDevice.enjoyPackage == 10)) {
            g4FlowDelayHandler.removeCallbacksAndMessages(null);
            if (mCommonDevice.netWorkType == 2) {
                g4FlowDelayHandler.postDelayed(() -> showEyeProtectDialog(900), 15 * 60 * 1000L);
            }
        }
    }

    /**
     * Called after a successful authorization (message 18) and after a day is picked. It empties
     * the timebar, the scratch segments and the alarm list, then asks for the day's per-minute
     * distribution with SearchMode 1. A SearchMode 11 alarm query at handle -1 follows for NVRs,
     * and for other devices only when their caps list aov_support, aor_support or
     * record_alarmlist_support.
     */
    private void sendGetRec() {

        mScalableTimebarView.setRecordDataExistTimeClipsList(new ArrayList<>());
        alarmLtRecList.clear();
        mAlarmList.clear();
        String dataXml = makeIpcAlarmReqXml("-1");
        if (isNVR) {
            // Each query is wrapped as command 1021 for this channel, zlib-compressed, and sent on
            // the data channel stored for lt_gid. The reply comes back through Event.
            String sxml = PrivateProtocolUtil.generateAJNormalConfigString(channel, "SYSTEM_CONTROL_MESSAGE", 1021, dataXml);
            byte[] zipped = PrivateProtocolUtil.Define.jniZLib.zLibCompress(sxml.getBytes(), 0);
            LtDeviceManager.getInstance().ltDataChannelMap.get(lt_gid).sendManuData(zipped);
            String alarmReqXml = makeAlarmReqXml("-1", "0");
            String alarmXml = PrivateProtocolUtil.generateAJNormalConfigString(channel, "SYSTEM_CONTROL_MESSAGE", 1021, alarmReqXml);
            byte[] alarmzipped = PrivateProtocolUtil.Define.jniZLib.zLibCompress(alarmXml.getBytes(), 0);
            LtDeviceManager.getInstance().ltDataChannelMap.get(lt_gid).sendManuData(alarmzipped);

        } else {
            String sxml = PrivateProtocolUtil.generateAJNormalConfigString(channel, "SYSTEM_CONTROL_MESSAGE", 1021, dataXml);
            byte[] zipped = PrivateProtocolUtil.Define.jniZLib.zLibCompress(sxml.getBytes(), 0);
            LtDeviceManager.getInstance().ltDataChannelMap.get(lt_gid).sendManuData(zipped);
            // Both capability branches send the same SearchMode 11 request; caps with none of the
            // three names get only the distribution query.
            if (allCaps.contains("aov_support") || allCaps.contains("aor_support")) {
                String alarmReqXml = makeAlarmReqXml("-1", "0");
                String alarmXml = PrivateProtocolUtil.generateAJNormalConfigString(channel, "SYSTEM_CONTROL_MESSAGE", 1021, alarmReqXml);
                byte[] alarmzipped = PrivateProtocolUtil.Define.jniZLib.zLibCompress(alarmXml.getBytes(), 0);
                LtDeviceManager.getInstance().ltDataChannelMap.get(lt_gid).sendManuData(alarmzipped);

            } else if (allCaps.contains("record_alarmlist_support")) {
                String alarmReqXml = makeAlarmReqXml("-1", "0");
                String alarmXml = PrivateProtocolUtil.generateAJNormalConfigString(channel, "SYSTEM_CONTROL_MESSAGE", 1021, alarmReqXml);
                byte[] alarmzipped = PrivateProtocolUtil.Define.jniZLib.zLibCompress(alarmXml.getBytes(), 0);
                LtDeviceManager.getInstance().ltDataChannelMap.get(lt_gid).sendManuData(alarmzipped);
            }
        }
    }

    /**
     * Inflates a fresh date picker into viewDate with the selected day toggled. Each month swipe
     * sends a SearchMode 10 query for that month, and its reply adds the dots.
     */
    private void initDate() {
        viewDate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_date_layout, null);
        calend = viewDate.findViewById(R.id.calendar_view);
        calend.setCalendarOrientation(LinearLayoutManager.HORIZONTAL);
        Day day = new Day(mCalenderSelect);
        calend.getSelectionManager().toggleDay(day);
        calend.setOnMonthChangeListener(new OnMonthChangeListener() {
            @Override
            public void onMonthChanged(Month month) {
                // The month name is split on '-' and parsed as year and then month, so it must
                // look like "year-month"; any other form throws NumberFormatException.
                String[] s = month.getMonthName().split("-");
                String xml = makeDateReqXml(Integer.parseInt(s[0]), Integer.parseInt(s[1]));
                String sxml = PrivateProtocolUtil.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, xml);
                byte[] xmlbyte = PrivateProtocolUtil.Define.jniZLib.zLibCompress(sxml.getBytes(), 0);
                LtDeviceManager.getInstance().ltDataChannelMap.get(lt_gid).sendManuData(xmlbyte);
            }
        });
    }


    /**
     * Asks for the recorded days of mCalenderSelect's month. The SearchMode 10 reply fills
     * mConnectedDays and the picker's dots.
     */
    private void getRecConnectdays() {
        String xml = makeDateReqXml(mCalenderSelect.get(Calendar.YEAR), mCalenderSelect.get(Calendar.MONTH) + 1);
        String sxml = PrivateProtocolUtil.generateAJNormalConfigString(channel, "SYSTEM_CONTROL_MESSAGE", 1021, xml);
        byte[] xmlbyte = PrivateProtocolUtil.Define.jniZLib.zLibCompress(sxml.getBytes(), 0);
        LtDeviceManager.getInstance().ltDataChannelMap.get(lt_gid).sendManuData(xmlbyte);
    }

    /*
    初始化播放器并建立连接
     */
    private void initLtPlayer() {
        // Creates a new player on each call, so a caller replacing one must release the old player
        // first, as startSearchPlayBackRecord does through stopVideo. Callbacks go to
        // mDataChannelListener and mOnVideoSizeChangedListener, frames render into mVideoView, and
        // start() begins connecting with the device credentials.
        mGlnkPlayer = new GlnkPlayer();
        mGlnkPlayer.setDataChannelListener(mDataChannelListener);
        mGlnkAViewRender = new GlnkAViewRender(getActivity(), mVideoView);
        mGlnkAViewRender.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mGlnkPlayer.setGlnkAViewRender(mGlnkAViewRender);

        mGlnkPlayer.setMetaData(lt_gid, lt_username, lt_passwd, lt_channelNo, streamType, dataType);
        // Forwarding is forced when the device's isForward value is above 0.
        mGlnkPlayer.setForceFwd(mCommonDevice.isForward > 0);
        mGlnkPlayer.start();
    }

    /**
     * Wires every control. Taps on the six control buttons, the log buttons and the fullscreen
     * buttons all go to onClick.
     */
    private void initMyListener() {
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
        // Returning false leaves each touch to the timebar's own drag and scale handling; only the
        // pressed flag is tracked.
        mScalableTimebarView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://按住状态
                        isPressTimeBar = true;
                        break;
                    case MotionEvent.ACTION_UP://释放状态
                    case MotionEvent.ACTION_CANCEL://意外中止
                        isPressTimeBar = false;
                        break;
                }
                return false;
            }
        });

        // Taps on the video only matter in fullscreen. They slide the toolbar up and the timebar
        // down out of view, or back in, over 400 ms, with onViewAnimate set while the timebar
        // animates.
        mVideowindow.setGestureDetectListener(new LivePlayerView.IGestureDetectListener() {
            @Override
            public void click(int count) {
                //在这里的点击，只有全屏界面才触发
                if (((VideoPlayBackActivity) getActivity()).isInFullScreen) {
                    if (isFullScreenCtrlShow) {
                        //按钮从上方滑出
                        ToggleViewOutBound.hideToTop(400, fullscreen_toolbar,null);
                        //时间轴从下方滑出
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
                        //按钮从上方滑入
                        ToggleViewOutBound.showFromTop(400, fullscreen_toolbar, null);
                        //时间轴从下方滑入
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
                    // The flag flips at once, before the animations end, so a second quick tap
                    // reverses the direction.
                    isFullScreenCtrlShow = !isFullScreenCtrlShow;
                }

            }

            @Override
            public void doubleClick(int count, float scale) {
            }
        });

        // Zoom buttons change the timebar's scale only; the playback position is untouched.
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
                // Speed steps through mSpeedArray and wraps: 1, 2, 4, 8, 16, then back to 1.
                if (mPlaySpeedIndex < mSpeedArray.length - 1) {
                    mPlaySpeedIndex++;
                } else {
                    mPlaySpeedIndex = 0;
                }
                speed = mSpeedArray[mPlaySpeedIndex];
                if (mGlnkPlayer != null) {
                    mGlnkPlayer.pbPlus(speed);
                }
                // The label is the number followed by the speed_up string, for example 4 followed
                // by that text.
                tv_speed.setText(String.format("%dX" + getResources().getString(R.string.speed_up), speed));
                tv_speed.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Tears down in this order: EventBus, tick timer, player, the FLASH_TIME refresh loop, the
     * watchdog and the cloud search. A null timer throws inside the try and is caught, so the
     * remaining steps still run.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        alarmLtRecList.clear();
        try {
            mTickTimer.cancel();
            mTickTimer.purge();
            mTickTimer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopVideo();
        mLtHandler.removeMessages(FLASH_TIME);
        mTimeOutHandler.removeCallbacksAndMessages(null);
        if (glnkCloudSearch != null) {
            glnkCloudSearch.stop();
        }
        LanSettingCtrl.isPlayBackSendXml = false;
    }

    /**
     * Runs on the main thread. LAN_SETTING_EXCHANGE_RESULT carries a device reply, and only
     * command 1021 is handled, split by SearchMode: 10 lists the month's recorded days, 1 gives
     * the day's per-minute distribution, and 11 pages alarms, with NVRs and other devices paged
     * differently.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {

        switch (msg._msg_type) {
            case EventMsg.LAN_SETTING_EXCHANGE_RESULT: {
                EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) msg._msg_body;

                // fromXML reads the reply to find searchMode and the date list. The alarm and
                // distribution branches parse result.response again with DOM for the attributes
                // they need.
                NetSDK_RecordList description = NetSDK_RecordList.fromXML(result.response);

                if (result.cmd == 1021) {
                    if (description.searchMode == 10) {


                        // With sd_fallocate_rec the picker's dots and the stored days are wiped
                        // first, so only the latest month's reply is shown. Without it, days keep
                        // accumulating across months.
                        if (allCaps.contains("sd_fallocate_rec")) {
                            if (calend != null) {
                                calend.clearConnectedDays();
                            }

                            if (!(mConnectedDays == null || mConnectedDays.getDays().isEmpty())) {
                                mConnectedDays.getDays().clear();
                            }
                        }

                        // UtcTime is in seconds, so 86400 becomes 86,400,000 ms. The TreeSet drops
                        // duplicate days and keeps them ordered.
                        Set<Long> dayMilliSeconds = new TreeSet<>();
                        for (NetSDK_RecordList.RecDate date : description.getDateList()) {
                            dayMilliSeconds.add(date.UtcTime * 1000L);
                        }

                        if (mConnectedDays == null) {
                            int dayDotColor = getResources().getColor(R.color.rec_date_color);
                            mConnectedDays = new ConnectedDays(dayMilliSeconds, dayDotColor, dayDotColor, dayDotColor);
                        } else {
                            mConnectedDays.getDays().addAll(dayMilliSeconds);
                        }
                        // An NVR with no recorded days sets isNVRNoRecord and returns before the
                        // picker is touched. The later NVR alarm reply then shows the no-record
                        // status.
                        if (isNVR) {
                            if (mConnectedDays.getDays() == null || mConnectedDays.getDays().size() == 0 || mConnectedDays.getDays().size() < 0) {
                                isNVRNoRecord = true;
                                return;
                            }
                        }
                        // Only sd_fallocate_rec devices push the dots into the current picker
                        // here. The others add mConnectedDays when the picker is opened from
                        // button 4.
                        if (allCaps.contains("sd_fallocate_rec")) {
                            if (mConnectedDays != null) {
                                calend.addConnectedDays(mConnectedDays);
                                calend.invalidate();
                                calend.requestLayout();
                            }
                        }

                    } else if (description.searchMode == 11 && isNVR) {
                        LogUtils.dTag("lt------", "alarm resp:" + result.response);
                        try {
                            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
                            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
                            Document doc = docBuilder.parse(new ByteArrayInputStream(result.response.getBytes()));
                            Element element = doc.getDocumentElement();
                            String page = element.getAttribute("Page");
                            String AlarmCount = element.getAttribute("AlarmCount");
                            String SearchHandle = element.getAttribute("SearchHandle");

                            // A missing or non-numeric attribute throws. The outer catch prints
                            // it, and the dialog and watchdog below are still cleared.
                            int count = Integer.parseInt(AlarmCount);
                            int handle = Integer.parseInt(SearchHandle);

                            if (handle < 0) {
                                Log.d("lt------", "invalid:" + handle);
                                return;
                            }
                            if (count == 0) {
                                Log.d("lt------", "AlarmCount == 0, finish");
                                return;
                            }

                            if (!mIsActivityVisible) {
                                Log.d("lt------", "Activity is stop, no alarm request again!");
                                return;
                            }

                            // Counts every NVR alarm reply that gets this far; the retry branch
                            // below stops once it reaches 60.
                            requestNum++;
                            if (count > 0) {
                                // The scratch list holds only this page, so each page's segments
                                // reach the timebar once, while mAlarmList keeps accumulating
                                // across pages.
                                alarmLtRecList.clear();
                                NodeList nodeList = element.getElementsByTagName("Item");
                                final SimpleDateFormat dft = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
                                for (int i = 0; i < nodeList.getLength(); i++) {
                                    Element el = (Element) nodeList.item(i);
                                    String time = el.getAttribute("Time");
                                    String alarm = el.getAttribute("Alarm");
                                    String durationTime = el.getAttribute("Du");
                                    Date stampisoformat = dft.parse(time);

                                    String type1;
                                    String sAlarmPicName;
                                    // Every branch maps the code through
                                    // getNvrAlarmMsgTypeByEventType. Only the resource-URI
                                    // thumbnail differs by alarm code, and unknown codes share the
                                    // last one.
                                    if (alarm.equals("md")) {
                                        type1 = CwUserClient.getNvrAlarmMsgTypeByEventType(alarm);
                                        sAlarmPicName = "res:///2131231868";
                                    } else if (alarm.equals("pd")) {
                                        type1 = CwUserClient.getNvrAlarmMsgTypeByEventType(alarm);
                                        sAlarmPicName = "res:///2131231937";
                                    } else if (alarm.equals("mr")) {
                                        type1 = CwUserClient.getNvrAlarmMsgTypeByEventType(alarm);
                                        sAlarmPicName = "res:///2131231868";
                                    } else if (alarm.equals("lpr")) {
                                        type1 = CwUserClient.getNvrAlarmMsgTypeByEventType(alarm);
                                        sAlarmPicName = "res:///2131230810";
                                    } else if (alarm.equals("io")) {
                                        type1 = CwUserClient.getNvrAlarmMsgTypeByEventType(alarm);
                                        sAlarmPicName = "res:///2131230810";
                                    } else if (alarm.equals("car")) {
                                        type1 = CwUserClient.getNvrAlarmMsgTypeByEventType(alarm);
                                        sAlarmPicName = "res:///2131231233";
                                    } else if (alarm.equals("vo")) {
                                        type1 = CwUserClient.getNvrAlarmMsgTypeByEventType(alarm);
                                        sAlarmPicName = "res:///2131230810";
                                    } else if (alarm.equals("th")) {
                                        type1 = CwUserClient.getNvrAlarmMsgTypeByEventType(alarm);
                                        sAlarmPicName = "res:///2131230810";
                                    } else if (alarm.equals("fl")) {
                                        type1 = CwUserClient.getNvrAlarmMsgTypeByEventType(alarm);
                                        sAlarmPicName = "res:///2131231417";
                                    } else if (alarm.equals("gt")) {
                                        type1 = CwUserClient.getNvrAlarmMsgTypeByEventType(alarm);
                                        sAlarmPicName = "res:///2131231674";
                                    } else {
                                        type1 = CwUserClient.getNvrAlarmMsgTypeByEventType(alarm);
                                        sAlarmPicName = "res:///2131230810";
                                    }


                                    PlaybackAlarmListAdapter.AlarmItem item = new PlaybackAlarmListAdapter.AlarmItem();
                                    item.snapshotImg = sAlarmPicName;
                                    item.alarmType1 = type1;
                                    item.timestamp = stampisoformat.getTime();
                                    // Du is in seconds, so Du 30 gives a segment from
                                    // item.timestamp to item.timestamp + 30,000 ms. It is drawn on
                                    // layer 2 in the NVR event colour.
                                    item.fileDuration = Integer.parseInt(durationTime);

                                    mAlarmList.add(item);
                                    RecordDataExistTimeSegment recordDataExistTimeSegment = new RecordDataExistTimeSegment(item.timestamp, item.timestamp + (item.fileDuration * 1000L));
                                    recordDataExistTimeSegment.setColor(CwUserClient.getNvrEventColor(alarm));
                                    recordDataExistTimeSegment.setDrawLayer(2);
                                    alarmLtRecList.add(recordDataExistTimeSegment);
                                }

                                mScalableTimebarView.addRecordDataExistTimeClipsList(alarmLtRecList);
                                // After each page the list is re-sorted newest first and the next
                                // page is requested with the same handle. The first request was
                                // page 0, so the last page asked for is 95.
                                pageNum++;
                                sortAlarmList();
                                mAdapter.notifyDataSetChanged();

                                if (pageNum < 96) {
                                    String xml = makeAlarmReqXml(SearchHandle, String.valueOf(pageNum));
                                    String sxml = PrivateProtocolUtil.generateAJNormalConfigString(channel, "SYSTEM_CONTROL_MESSAGE", 1021, xml);
                                    byte[] zipped = PrivateProtocolUtil.Define.jniZLib.zLibCompress(sxml.getBytes(), 0);
                                    LtDeviceManager.getInstance().ltDataChannelMap.get(lt_gid).sendManuData(zipped);
                                }
                            } else {
                                // A negative count retries the current page after 500 ms, only
                                // while requestNum is below 60.
                                if (requestNum < 60) {
                                    Log.d("lt------", "Delay search alarm");
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (pageNum < 96) {
                                                String xml = makeAlarmReqXml(SearchHandle, String.valueOf(pageNum));
                                                String sxml = PrivateProtocolUtil.generateAJNormalConfigString(channel, "SYSTEM_CONTROL_MESSAGE", 1021, xml);
                                                byte[] zipped = PrivateProtocolUtil.Define.jniZLib.zLibCompress(sxml.getBytes(), 0);
                                                LtDeviceManager.getInstance().ltDataChannelMap.get(lt_gid).sendManuData(zipped);
                                            }
                                        }
                                    }, 500);

                                } else {
                                    Log.d("lt------", "requestNum reach limit times");
                                }

                            }
                            // Set by the SearchMode 10 reply when the NVR had no recorded days at
                            // all; the status overlay replaces the spinner.
                            if (isNVRNoRecord) {
                                llRecordStatus.setVisibility(View.VISIBLE);
                                hideGetRecListDialog(wait_rec_list_dialog);
                                llLoading.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached after every NVR alarm reply except those that returned early,
                        // whether or not parsing worked. Posting PLAYBACK_GET_REC_LIST_FINISHED
                        // then fetches server history and starts playback.
                        mTimeOutHandler.removeCallbacksAndMessages(null);
                        hideGetRecListDialog(wait_rec_list_dialog);
                        EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.PLAYBACK_GET_REC_LIST_FINISHED, 1));
                    } else if (description.searchMode == 1) {

                        try {
                            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
                            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
                            Document doc = docBuilder.parse(new ByteArrayInputStream(result.response.getBytes()));
                            Element element = doc.getDocumentElement();
                            String sSearchMode = element.getAttribute("SearchMode");
                            // Only a root SearchMode of "1" is used, and the watchdog is cleared
                            // only in that case.
                            if (sSearchMode.equals("1")) {
                                NodeList CLOUDRecordDistributeNodes = element.getElementsByTagName("RECORD_DISTRIBUTE");
                                Element distributeNode = (Element) CLOUDRecordDistributeNodes.item(0);
                                distributeStr = distributeNode.getAttribute("Distribute");
                                // Looks at the minute 30 minutes before now. If that minute was
                                // recorded, isIntentTime is set and its timestamp in seconds is
                                // returned; otherwise the result is 0.
                                long nowTime = CurrentTimeIn1440Minutes(distributeStr);

                                // Each run of non-'C' minutes becomes a segment in seconds,
                                // converted to ms for the timebar and coloured by its character.
                                alarmTimeBeans = parseTimeString(mCalenderSelect, distributeStr);
                                if (alarmTimeBeans != null && alarmTimeBeans.size() > 0) {
                                    for (int i = 0; i < alarmTimeBeans.size(); i++) {
                                        String alarmType = String.valueOf(alarmTimeBeans.get(i).alarmType);
                                        long startTime = alarmTimeBeans.get(i).startMinute;
                                        long entTime = alarmTimeBeans.get(i).endMinute;
                                        RecordDataExistTimeSegment recordDataExistTimeSegment = new RecordDataExistTimeSegment(startTime * 1000L, entTime * 1000L);
                                        recordDataExistTimeSegment.setColor(CwUserClient.getIpcEventColor(alarmType));
                                        recordDataExistTimeSegment.setDrawLayer(1);
                                        alarmLtRecList.add(recordDataExistTimeSegment);

                                        // 非告警消息跳转时：当前时间前30分钟有录像则播放该时间，否则取录像段开始后一分钟
                                        if (!isAlarmMsgIntent) {
                                            // Because the loop overwrites modifiedTimestamp for
                                            // every segment, without isIntentTime the last segment
                                            // wins: a last run starting at 18:00 gives 18:01.
                                            if (isIntentTime) {
                                                modifiedTimestamp = (nowTime * 1000);
                                            } else {
                                                modifiedTimestamp = (startTime * 1000) + 60000;
                                            }
                                        }
                                        // Pushes the seek limit out to the latest segment end, so
                                        // SeekTobyUser refuses seeks beyond recorded time.
                                        if (entTime * 1000L >= mSeekMaxTimestamp) {
                                            mSeekMaxTimestamp = entTime * 1000L;
                                        }
                                        mScalableTimebarView.addRecordDataExistTimeClipsList(alarmLtRecList);
                                    }
                                }
                                mTimeOutHandler.removeCallbacksAndMessages(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The dialog is hidden and FINISHED is posted even when parsing failed, so
                        // playback still starts from whatever modifiedTimestamp holds.
                        hideGetRecListDialog(wait_rec_list_dialog);
                        EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.PLAYBACK_GET_REC_LIST_FINISHED, 1));
                    } else if (description.searchMode == 11) {
                        // Java binds && before ||. The reply is ignored when no distribution has
                        // arrived yet but the response has text, or when the distribution is one
                        // repeated character, such as 1440 'C's.
                        if (TextUtils.isEmpty(distributeStr) && !TextUtils.isEmpty(result.response) || parseSameString(distributeStr)) {
                            return;
                        } else {
                            try {
                                DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
                                DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
                                Document doc = docBuilder.parse(new ByteArrayInputStream(result.response.getBytes()));
                                Element element = doc.getDocumentElement();
                                String Page = element.getAttribute("Page");
                                String AlarmCount = element.getAttribute("AlarmCount");
                                String SearchHandle = element.getAttribute("SearchHandle");

                                int count = Integer.parseInt(AlarmCount);
                                int handle = Integer.parseInt(SearchHandle);
                                Log.d("lt------", "AlarmListNodes.length=" + count + ";page=" + Page);
                                // Same stop rules as the NVR branch: a negative handle, a zero
                                // count or a stopped screen ends the paging here.
                                if (handle < 0) {
                                    Log.d("lt------", "invalid:" + handle);
                                    return;
                                }
                                if (count == 0) {
                                    Log.d("lt------", "AlarmCount == 0, finish");
                                    return;
                                }

                                if (!mIsActivityVisible) {
                                    Log.d("lt------", "Activity is stop, no alarm request again!");
                                    return;
                                }

                                requestNum++;
                                if (count > 0) {
                                    alarmLtRecList.clear();
                                    NodeList nodeList = element.getElementsByTagName("Item");
                                    final SimpleDateFormat dft = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
                                    for (int i = 0; i < nodeList.getLength(); i++) {
                                        Element el = (Element) nodeList.item(i);
                                        String time = el.getAttribute("Time");
                                        String alarm = el.getAttribute("Alarm");
                                        String durationTime = el.getAttribute("Du");
                                        Date stampisoformat;
                                        try {
                                            stampisoformat = dft.parse(time);
                                        } catch (ParseException e) {
                                            throw new RuntimeException(e);
                                        }
                                        String type1;
                                        String sAlarmPicName;
                                        if (alarm.equals("md")) {
                                            type1 = CwUserClient.getNvrAlarmMsgTypeByEventType(alarm);
                                            sAlarmPicName = "res:///2131231868";
                                        } else if (alarm.equals("pd")) {
                                            type1 = CwUserClient.getNvrAlarmMsgTypeByEventType(alarm);
                                            sAlarmPicName = "res:///2131231937";
                                        } else if (alarm.equals("mr")) {
                                            type1 = CwUserClient.getNvrAlarmMsgTypeByEventType(alarm);
                                            sAlarmPicName = "res:///2131231868";
                                        } else if (alarm.equals("lpr")) {
                                            type1 = CwUserClient.getNvrAlarmMsgTypeByEventType(alarm);
                                            sAlarmPicName = "res:///2131230810";
                                        } else if (alarm.equals("io")) {
                                            type1 = CwUserClient.getNvrAlarmMsgTypeByEventType(alarm);
                                            sAlarmPicName = "res:///2131230810";
                                        } else if (alarm.equals("car")) {
                                            type1 = CwUserClient.getNvrAlarmMsgTypeByEventType(alarm);
                                            sAlarmPicName = "res:///2131231233";
                                        } else if (alarm.equals("vo")) {
                                            type1 = CwUserClient.getNvrAlarmMsgTypeByEventType(alarm);
                                            sAlarmPicName = "res:///2131230810";
                                        } else if (alarm.equals("th")) {
                                            type1 = CwUserClient.getNvrAlarmMsgTypeByEventType(alarm);
                                            sAlarmPicName = "res:///2131230810";
                                        } else if (alarm.equals("fl")) {
                                            type1 = CwUserClient.getNvrAlarmMsgTypeByEventType(alarm);
                                            sAlarmPicName = "res:///2131231417";
                                        } else if (alarm.equals("gt")) {
                                            type1 = CwUserClient.getNvrAlarmMsgTypeByEventType(alarm);
                                            sAlarmPicName = "res:///2131231674";
                                        } else {
                                            type1 = CwUserClient.getNvrAlarmMsgTypeByEventType(alarm);
                                            sAlarmPicName = "res:///2131230810";
                                        }
                                        PlaybackAlarmListAdapter.AlarmItem item = new PlaybackAlarmListAdapter.AlarmItem();
                                        item.snapshotImg = sAlarmPicName;
                                        item.alarmType1 = type1;
                                        item.timestamp = stampisoformat.getTime();
                                        item.fileDuration = Integer.parseInt(durationTime);
                                        mAlarmList.add(item);
                                        RecordDataExistTimeSegment recordDataExistTimeSegment = new RecordDataExistTimeSegment(item.timestamp, item.timestamp + (item.fileDuration * 1000L));

                                        recordDataExistTimeSegment.setColor(CwUserClient.getNvrEventColor(alarm));
                                        recordDataExistTimeSegment.setDrawLayer(2);
                                        alarmLtRecList.add(recordDataExistTimeSegment);
                                    }

                                    mScalableTimebarView.addRecordDataExistTimeClipsList(alarmLtRecList);
                                    // The page counter is restarted by the date picker, so each
                                    // picked day pages from the beginning.
                                    aovPageNum++;
                                    sortAlarmList();
                                    mAdapter.notifyDataSetChanged();
                                    // Another page is requested only when this one was full (500
                                    // alarms) and fewer than 96 pages have been read. A page of
                                    // 120 ends the paging.
                                    if (aovPageNum < 96 && count == 500) {
                                        String xml = makeAlarmReqXml(SearchHandle, String.valueOf(aovPageNum));
                                        String sxml = PrivateProtocolUtil.generateAJNormalConfigString(channel, "SYSTEM_CONTROL_MESSAGE", 1021, xml);
                                        byte[] zipped = PrivateProtocolUtil.Define.jniZLib.zLibCompress(sxml.getBytes(), 0);
                                        LtDeviceManager.getInstance().ltDataChannelMap.get(lt_gid).sendManuData(zipped);
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // This branch does not post FINISHED; playback for these devices is
                            // started by the distribution reply.
                            hideGetRecListDialog(wait_rec_list_dialog);
                        }
                    }
                }

                break;
            }
            // Fetches the server alarm history for the device day, from its start to its last
            // millisecond converted to whole seconds, then starts playback.
            case EventMsg.PLAYBACK_GET_REC_LIST_FINISHED: {
                long todayTimes = getTimesMorning(mnSearchYear, mnSearchMonth, mnSearchDay);
                long tomorrowTimes = todayTimes + P2PDefines.ONE_DAY_IN_MS - 1;
                ltAlarmMsgList(0, 500, (int) (todayTimes / 1000), (int) (tomorrowTimes / 1000));
                playPb();
                break;
            }
            default:
                break;
        }
    }

    /**
     * True only for a non-empty string made of one repeated character, such as 1440 'C's. Null,
     * empty or mixed input gives false.
     */
    private boolean parseSameString(String distributeStr) {
        if (TextUtils.isEmpty(distributeStr)) {
            return false;
        }
        // 获取第一个字符
        char firstChar = distributeStr.charAt(0);
        // 遍历字符串中的每个字符
        for (int i = 1; i < distributeStr.length(); i++) {
            if (distributeStr.charAt(i) != firstChar) {
                System.out.println("不是全部相同字符");
                return false;
            }
        }
        System.out.println("全部是相同字符");
        return true;
    }


    /*
        当前时间前30分钟处是否有录像
     */
    private boolean isIntentTime;

    /**
     * Uses the phone's local time 30 minutes ago as an index into the distribution: 10:20 becomes
     * 09:50, index 590. Just after midnight the index wraps to the previous evening, so 00:10
     * gives 1420, applied to the selected day. A minute that is not 'C' yields its timestamp in
     * seconds through convertMinuteToTimestamp.
     */
    public long CurrentTimeIn1440Minutes(String bytesStr) {
        char[] distributeBytes = bytesStr.toCharArray();
        // 使用LocalDateTime获取当前时间减去30分钟
        LocalDateTime now = LocalDateTime.now().minusMinutes(30);
        // Hours times 60 plus minutes always lands in 0 to 1439.
        int minuteOfDay = now.getHour() * 60 + now.getMinute();
        // 检查索引是否有效
        if (minuteOfDay >= 0 && minuteOfDay < 1440) {
            // 该分钟不为 'C' 时返回其对应的时间戳
            if (distributeBytes[minuteOfDay] != 'C') {
                isIntentTime = true;
                long timestamp = convertMinuteToTimestamp(mCalenderSelect,minuteOfDay);
                Log.d(TAG, "CurrentTimeIn1440Minutes:当前时间前30分钟对应的时间戳是:" + timestamp );
                return timestamp;

            }else {
                return 0;
            }
        } else {
            System.out.println("计算出的当前时间前30分钟的索引无效，请检查。");
            return 0;
        }
    }

    /*
    将1440分钟的录像分布字符串解析为连续的报警时间段
     */
    private static ArrayList<AliSDCardPlaybackFragment.AlarmTimeBean> parseTimeString(Calendar calendars, String sTime) {
        // Walks the 1440 characters once, keeping one open run. A changed character closes the run
        // at the new minute's start and opens another, and the last run closes at minute 1439 plus
        // 59 s. Runs of 'C' are dropped. For example, 60 'C', then 30 'A', then only 'C' gives one
        // run of type 'A' from 01:00 to 01:30 of the calendar's day, in epoch seconds. Any other
        // length returns null.
        if (sTime == null || sTime.length() != 1440)
            return null;
        AliSDCardPlaybackFragment.AlarmTimeBean alarmTimeBean = null;
        ArrayList<AliSDCardPlaybackFragment.AlarmTimeBean> arr = new ArrayList<>();
        for (int i = 0; i < sTime.length(); i++) {
            if (alarmTimeBean != null) {
                char c = sTime.charAt(i);
                if (alarmTimeBean.alarmType != c) { // 不相同
                    alarmTimeBean.endMinute = convertMinuteToTimestamp(calendars, i); // 上一个结束
                    if (isAlarm(String.valueOf(alarmTimeBean.alarmType))) {
                        arr.add(alarmTimeBean);
                    }
                    alarmTimeBean = new AliSDCardPlaybackFragment.AlarmTimeBean();
                    alarmTimeBean.alarmType = (c);
                    alarmTimeBean.startMinute = (convertMinuteToTimestamp(calendars, i)); // 新的一段开始
                }
                if (i == sTime.length() - 1) { // 已到最后一个了
                    alarmTimeBean.endMinute = convertMinuteToTimestamp(calendars, i) + 59;
                    if (isAlarm(String.valueOf(alarmTimeBean.alarmType))) {
                        arr.add(alarmTimeBean);
                    }
                }
            } else {
                alarmTimeBean = new AliSDCardPlaybackFragment.AlarmTimeBean();
                alarmTimeBean.alarmType = (sTime.charAt(i));
                alarmTimeBean.startMinute = (convertMinuteToTimestamp(calendars, i));
            }
        }
        return arr;
    }

    /*
    判断是否为C
     */
    private static boolean isAlarm(String alarmType) {
        // The test trims and upper-cases first, so a lowercase 'c' is excluded as well.
        return !TextUtils.equals("C", alarmType.trim().toUpperCase());
    }

    /*
    分钟转时间戳（秒）
     */
    public static long convertMinuteToTimestamp(Calendar calendar, int minute) {
        // Minute 90 gives 01:30 on the calendar's date in the phone's zone, returned in epoch
        // seconds.
        int hour = minute / 60;
        int minutes = minute % 60;

        ZonedDateTime zdt = LocalDateTime.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                hour, minutes).atZone(ZoneId.systemDefault());
        return zdt.toEpochSecond();
    }


    /*
     时间戳的分钟数
     */
    public static int getMinuteOfDayFromTimestamp(long timestamp) {
        // A timestamp at 13:45 local time gives 825.
        LocalDateTime time = Instant.ofEpochMilli(timestamp).atZone(ZoneId.systemDefault()).toLocalDateTime();
        return time.getHour() * 60 + time.getMinute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Interrupting a thread that was never built throws here, and the exception is caught.
        try {
            mUpdateTimeThread.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Replaces the elapsed-time runnable. Its loop ends when an interrupt makes the sleep
        // throw. Playback paused by onStop is resumed below, only when video had already arrived.
        try {
            mUpdateTimeThread.interrupt();
            mUpdateTimeThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        while (true) {
                            Thread.sleep(500);
                            final long duration = System.currentTimeMillis() - mStartPlayTime;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_time_show.setText(format0.format(new Date(duration)));

                                }
                            });

                        }
                    } catch (Exception ex) {
                        return;
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mbHasVideo && isPause) {
            if (mGlnkPlayer != null) {
                mGlnkPlayer.pbResume();
                isPause = false;
            }
        }
    }

    @Override
    public void onStop() {
        // Pauses only when video has arrived, and records the pause so onStart knows to resume.
        super.onStop();
        mIsActivityVisible = false;
        if (mbHasVideo) {
            if (mGlnkPlayer != null) {
                mGlnkPlayer.pbPause();
                isPause = true;
            }
        }
    }

    //报警消息列表按时间倒序排序
    void sortAlarmList() {
        // The comparator returns 1 when o1 is older, so newer items come first: timestamps 5, 9, 7
        // sort to 9, 7, 5.
        Collections.sort(mAlarmList, new Comparator<PlaybackAlarmListAdapter.AlarmItem>() {
            @Override
            public int compare(PlaybackAlarmListAdapter.AlarmItem o1, PlaybackAlarmListAdapter.AlarmItem o2) {
                if (o1.timestamp < o2.timestamp) {
                    return 1;
                }
                if (o1.timestamp == o2.timestamp) {
                    return 0;
                }
                return -1;
            }
        });
    }


    /**
     * Single dispatcher for the log buttons, the fullscreen back button and the six control
     * buttons, chosen by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCopyContent:
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // 日志内容不为空时复制到剪贴板
                if (!TextUtils.isEmpty(mInfoBuffer)) {
                    ClipData clip = ClipData.newPlainText("text_label", mInfoBuffer);
                    clipboard.setPrimaryClip(clip);
                    ToastUtils.showShort("已复制到剪贴板");
                } else {
                    ToastUtils.showShort("内容为空");
                }
                break;
            case R.id.btnEmptyContent:
                // Clears both the text view and the buffer, so later connection lines start from
                // an empty log.
                if (mInfoView != null && !TextUtils.isEmpty(mInfoBuffer)) {
                    mInfoView.setText("");
                    mInfoBuffer.setLength(0);
                }
                break;
            // In fullscreen, back turns the screen upright and onConfigurationChanged then
            // rebuilds the portrait layout; otherwise it closes the activity.
            case R.id.fullscreen_back:
                if (((VideoPlayBackActivity) getActivity()).isInFullScreen) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    getActivity().finish();
                }
                break;
            // Hides the log panel and shows the alarm list, which share the same space below the
            // timebar.
            case R.id.tvEmptyLog:
                clPrintLog.setVisibility(View.GONE);
                lv_alarm_list.setVisibility(View.VISIBLE);
                break;
            case R.id.id_portrait_ctrl_btn0:
                // Screenshot button. It needs media permissions on API 33 and up and storage
                // permissions below. When they are missing, the request runs with a loading dialog
                // at the top; the granted callback is empty, so the capture happens on a later tap
                // once hasPermissions passes. A refusal shows a dialog whose confirm button opens
                // the permission settings.
                final Dialog mDialogSnap = DialogUtils.createLoadingDialog(getActivity(), getResources().getString(com.quarotec.androidp2pclientwithlt.R.string.storage_premisson));
                WindowManager.LayoutParams param = mDialogSnap.getWindow().getAttributes();
                param.gravity = Gravity.TOP;
                mDialogSnap.getWindow().setAttributes(param);
                String[] permissions = new String[]{""};
                if (android.os.Build.VERSION.SDK_INT >= 33) {
                    permissions = new String[]{
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO
                    };
                } else {
                    permissions = new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                }
                if (!permissionsUtil.hasPermissions(permissions)) {
                    permissionsUtil.requestPermissions(new PermissionsUtil.PermissionsGrantedListener() {
                        @Override
                        public void onPermissionsAllGranted() {
                        }

                        @Override
                        public void onPermissionsRefused() {
                            mDialogSnap.dismiss();
                            final Dialog mDialog;
                            View content = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ban_promission,
                                    null);
                            Button mBtnConfirm = content.findViewById(R.id.btn_confirm);
                            Button mBtnCancel = content.findViewById(R.id.btn_cancel);
                            TextView mTvRemind = content.findViewById(R.id.tv_remind);
                            TextView mTvContent = content.findViewById(R.id.tv_content);
                            mTvRemind.setText(getString(R.string.tip));
                            mTvContent.setText(getString(R.string.apply_permiss_storage));
                            mBtnConfirm.setText(getString(R.string.ok));
                            mBtnCancel.setText(getString(R.string.cancel));
                            mDialog = new Dialog(getActivity());
                            mDialog.setContentView(content);
                            mDialog.show();
                            mBtnConfirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mDialog.dismiss();
                                    ExtraFunc.intentSetPermission();
                                }
                            });
                            mBtnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mDialog.dismiss();
                                }
                            });
                            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            // Not cancellable, so only its two buttons close it.
                            mDialog.setCancelable(false);
                        }
                    }, mDialogSnap, permissions);
                } else {
                    Screenshots();
                }
                break;

            case R.id.id_portrait_ctrl_btn1:
                // Record button, with the same permission flow as the screenshot. With permission
                // it toggles MP4 recording, and the icon switches to recording only when
                // startRecordMp4 actually set isLtRecordMp4.
                final Dialog mDialogSnap1 = DialogUtils.createLoadingDialog(getActivity(), getResources().getString(com.quarotec.androidp2pclientwithlt.R.string.storage_premisson));
                param = mDialogSnap1.getWindow().getAttributes();
                param.gravity = Gravity.TOP;
                mDialogSnap1.getWindow().setAttributes(param);
                String[] permissions1 = new String[]{""};
                if (android.os.Build.VERSION.SDK_INT >= 33) {
                    permissions1 = new String[]{
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO
                    };
                } else {
                    permissions1 = new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                }

                if (!permissionsUtil.hasPermissions(permissions1)) {
                    permissionsUtil.requestPermissions(new PermissionsUtil.PermissionsGrantedListener() {
                        @Override
                        public void onPermissionsAllGranted() {
                        }

                        @Override
                        public void onPermissionsRefused() {
                            mDialogSnap1.dismiss();
                            final Dialog mDialog;
                            View content = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ban_promission,
                                    null);
                            Button mBtnConfirm = content.findViewById(R.id.btn_confirm);
                            Button mBtnCancel = content.findViewById(R.id.btn_cancel);
                            TextView mTvRemind = content.findViewById(R.id.tv_remind);
                            TextView mTvContent = content.findViewById(R.id.tv_content);
                            mTvRemind.setText(getString(R.string.tip));
                            mTvContent.setText(getString(R.string.apply_permiss_storage));
                            mBtnConfirm.setText(getString(R.string.ok));
                            mBtnCancel.setText(getString(R.string.cancel));
                            mDialog = new Dialog(getActivity());
                            mDialog.setContentView(content);
                            mDialog.show();
                            mBtnConfirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mDialog.dismiss();
                                    ExtraFunc.intentSetPermission();
                                }
                            });
                            mBtnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mDialog.dismiss();
                                }
                            });
                            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            mDialog.setCancelable(false);
                        }
                    }, mDialogSnap1, permissions1);
                } else {
                    if (!isLtRecordMp4) {
                        startRecordMp4();
                        if (isLtRecordMp4) {
                            portrait_ctrl_btn1.setImageResource(R.drawable.btn_rec_ing_white);
                        }
                    } else {
                        // The flag is cleared before stopRecordMp4, which saves the thumbnail and
                        // asks the media scanner to index the file.
                        isLtRecordMp4 = false;
                        stopRecordMp4();
                        portrait_ctrl_btn1.setImageResource(R.drawable.btn_rec_white);
                    }
                }
                break;

            case R.id.id_portrait_ctrl_btn2:
                // Pause toggle. The flag and icon always flip, and the icon shows the action the
                // next tap performs; pauseOrResume does nothing until a player exists and the auth
                // result is 1.
                isLtDevPause = !isLtDevPause;
                if (isLtDevPause) {
                    pauseOrResume(true);
                    portrait_ctrl_btn2.setImageResource(R.drawable.play);
                    portrait_ctrl_btn2.setBottomText(com.quarotec.androidp2pclientwithlt.R.string.btn_continue);
                } else {
                    pauseOrResume(false);
                    portrait_ctrl_btn2.setImageResource(R.drawable.pause);
                    portrait_ctrl_btn2.setBottomText(com.quarotec.androidp2pclientwithlt.R.string.btn_pause);
                }
                break;
            case R.id.id_portrait_ctrl_btn3:
                // isOpenTrack starts true, so the first tap calls startTracking; the flag flips
                // after each tap.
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
                // Date button. It rebuilds the picker and requests the recorded days again, with
                // mCalenderSelect reset to now. With sd_fallocate_rec, the old picker's parent is
                // emptied so the fresh viewDate can go into the dialog. Otherwise a second picker
                // is inflated and the stored dots are added to it directly.
                if (allCaps.contains("sd_fallocate_rec")) {
                    if (viewDate != null) {
                        ViewGroup viewGroup = (ViewGroup) viewDate.getParent();
                        if (viewGroup != null) {
                            viewGroup.removeAllViews();
                        }
                    }
                    initDate();
                    mCalenderSelect = Calendar.getInstance();
                    getRecConnectdays();
                } else {
                    initDate();
                    mCalenderSelect = Calendar.getInstance();
                    getRecConnectdays();
                    viewDate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_date_layout, null);
                    calend = viewDate.findViewById(R.id.calendar_view);
                    calend.setCalendarOrientation(LinearLayoutManager.HORIZONTAL);
                    calend.clearConnectedDays();
                    if (mConnectedDays != null) {
                        calend.addConnectedDays(mConnectedDays);
                    }
                    Day day = new Day(mCalenderSelect);
                    calend.getSelectionManager().toggleDay(day);
                }


                // On OK the first selected day becomes the search day at 00:00:00. The timebar is
                // rebuilt for that day, the record and alarm queries are sent, and a new waiting
                // dialog and 30 s watchdog start. isAlarmMsgIntent is set so playPb starts at that
                // midnight. An empty selection changes nothing.
                MessageDialog.show((AppCompatActivity) this.getActivity(), getString(R.string.select_date), "", getString(R.string.ok), getString(R.string.cancel))
                        .setCustomView(viewDate)
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                List<Calendar> days = calend.getSelectedDates();
                                if (!days.isEmpty()) {
                                    mCalenderSelect = days.get(0);
                                    mnSearchYear = days.get(0).get(Calendar.YEAR);
                                    mnSearchMonth = days.get(0).get(Calendar.MONTH) + 1;
                                    mnSearchDay = days.get(0).get(Calendar.DAY_OF_MONTH);
                                    mnSearchHour = 0;
                                    mnSearchMinute = 0;
                                    mnSearchSecond = 0;

                                    long todayTimes = getTimesMorning(mnSearchYear, mnSearchMonth, mnSearchDay);
                                    long tomorrowTimes = todayTimes + P2PDefines.ONE_DAY_IN_MS - 1;
                                    offSetTime = DateUtils.offsetPhoneAndIpc(mnSearchYear, mnSearchMonth, mnSearchDay, timeZone) * 1000L;

                                    mScalableTimebarView.initTimebarLengthAndPosition(todayTimes - offSetTime, tomorrowTimes - offSetTime, todayTimes - offSetTime);
                                    msDate = String.format("%04d%02d%02d", mnSearchYear, mnSearchMonth, mnSearchDay);
                                    sendGetRec();
                                    wait_rec_list_dialog = newGetRecListDialog((AppCompatActivity) getActivity());
                                    tv_time_show.setText("GMT " + format1.format(days.get(0).getTime()));
                                    isAlarmMsgIntent = true;
                                    // Restarts the non-NVR page counter so the new day's alarms
                                    // page from the beginning.
                                    aovPageNum = 0;
                                    mTimeOutHandler.removeCallbacksAndMessages(null);
                                    mTimeOutHandler.sendEmptyMessageDelayed(1, 30 * 1000);
                                }
                                return false;
                            }
                        });
                break;
            case R.id.id_portrait_ctrl_btn5:
                // Toggles between stretching the frame over the whole window and fitting it
                // centred. The icon shows the mode the next tap switches to.
                isIpcVideoPlayConfig = !isIpcVideoPlayConfig;
                if (isIpcVideoPlayConfig) { // 充满窗口
                    portrait_ctrl_btn5.setImageResource(R.drawable.video_center);
                    initMatrixScaleMode(mGlnkAViewRender, mVideoView, isIpcVideoPlayConfig);
                } else { // 居中
                    portrait_ctrl_btn5.setImageResource(R.drawable.video_fill);
                    initMatrixScaleMode(mGlnkAViewRender, mVideoView, isIpcVideoPlayConfig);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断时间戳是否为今天
     *
     * @return true 是今天
     */
    public static boolean isToday(long todayTimes) {

        // Compares phone-local midnights, so any two moments on the same local day match.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(todayTimes);
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);

        return today.getTimeInMillis() == date.getTimeInMillis();
    }

    /**
     * @param isFull true 全屏  false 竖屏
     *               切换屏幕状态
     */
    public void switchScreenOrientation(boolean isFull) {
        ((VideoPlayBackActivity) getActivity()).isInFullScreen = isFull;
        // Rebuilds rootView for each orientation by removing every child and adding the bound
        // views back with fresh layout params. A view left out of a branch disappears, as the log
        // panel and alarm list do in fullscreen. isFullScreenCtrlShow starts equal to isFull, and
        // both branches end by telling the timebar the screen changed and restyling the buttons.
        rootView.removeAllViews();
        mVideowindow.removeAllViews();
        isFullScreenCtrlShow = isFull;
        //重置部分view显示
        ToggleViewOutBound.resetView(fullscreen_toolbar, 0);
        ToggleViewOutBound.resetView(mScalableTimebarView, 0);

        if (isFull) {
            SystemInfoUtil.setNavigationBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.black));

            // Stored here so leaving fullscreen restores exactly the flags in force now.
            mUserVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
            );
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            WindowManager wm = (WindowManager) getActivity().getSystemService(
                    Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            // Real metrics include the system bars, so the fullscreen video covers the whole
            // physical screen.
            wm.getDefaultDisplay().getRealMetrics(outMetrics);
            int screenWidth = outMetrics.widthPixels; // 屏幕宽度
            int screenHeight = outMetrics.heightPixels; // 屏幕高度

            mVideowindow.removeAllViews();
            ConstraintLayout.LayoutParams ivParams =
                    new ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT);
            ivParams.topToTop = R.id.fullscreen_toolbar;
            ivParams.leftMargin = 0;
            ivParams.topMargin = 0;
            ivParams.width = (int) (screenWidth);
            ivParams.height = (int) (screenHeight);
            rootView.addView(mVideowindow, ivParams);

            if (mVideoView == null) {
                mVideoView = new AView(getActivity());
            } else {
                // A view can have only one parent, and addView throws for a child that still has
                // one, so mVideoView is detached first.
                ViewGroup vp = (ViewGroup) mVideoView.getParent();
                if (vp != null) {
                    vp.removeView(mVideoView);
                }
            }
            mVideoView.setBackgroundColor(getResources().getColor(com.quarotec.androidp2pclientwithlt.R.color.blue_0));
            RelativeLayout.LayoutParams ivParamsGL =
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            //全屏时视频视图宽高
            ivParamsGL.leftMargin = 0;
            ivParamsGL.topMargin = 0;
            ivParamsGL.width = screenWidth;
            ivParamsGL.height = screenHeight;
            mVideowindow.addView(mVideoView, ivParamsGL);

            rootView.addView(fullscreen_toolbar);
            RelativeLayout.LayoutParams loadLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The loading and no-record overlays take the video window's bounds through the four
            // ALIGN rules against lt_rl_play.
            loadLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.lt_rl_play);
            loadLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.lt_rl_play);
            loadLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.lt_rl_play);
            loadLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.lt_rl_play);
            rootView.addView(llLoading, loadLayoutParams);

            RelativeLayout.LayoutParams recordStatusParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            recordStatusParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.lt_rl_play);
            recordStatusParams.addRule(RelativeLayout.ALIGN_TOP, R.id.lt_rl_play);
            recordStatusParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.lt_rl_play);
            recordStatusParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.lt_rl_play);
            rootView.addView(llRecordStatus, recordStatusParams);


            RelativeLayout.LayoutParams fullToolBarParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            fullscreen_toolbar.setBackground(getResources().getDrawable(R.drawable.full_screen_topbar_gradient_to_bottom));


            portrait_realplay_ctrl.setBackground(getResources().getDrawable(R.drawable.full_screen_topbar_gradient_to_top));
            portrait_split_1.setVisibility(View.GONE);

            RelativeLayout.LayoutParams livePlayer_timebar = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            livePlayer_timebar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.addView(timebar_layout, livePlayer_timebar);
            timebar_zoom_layout.setVisibility(View.GONE);

            ((VideoPlayBackActivity) getActivity()).updateControl(true);


            //两秒后隐藏 时间轴和按钮
            Handler delayHandler = new Handler();
            // After 2 s the controls hide if the screen is still fullscreen and they are showing,
            // using the same slide-out as a tap. The null check covers a fragment that has left
            // its activity by then.
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    //在全屏且工具栏处于显示时才触发
                    if (((VideoPlayBackActivity) getActivity()).isInFullScreen) {
                        if (isFullScreenCtrlShow) {
                            //按钮从上方滑出
                            ToggleViewOutBound.hideToTop(400, fullscreen_toolbar, null);
                            //时间轴从下方滑出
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
                            isFullScreenCtrlShow = false;
                        }
                    }
                }
            }, 2000);


        } else {
            ((VideoPlayBackActivity) getActivity()).updateControl(false);

            SystemInfoUtil.setNavigationBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.white));

            // Restores the flags saved on entering fullscreen and drops the fullscreen window
            // flag.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(mUserVisibility);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            portrait_realplay_ctrl.setBackgroundColor(getResources().getColor(R.color.black));
            portrait_split_1.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rootView.addView(realplay_padding_area, rl);

            WindowManager wm = (WindowManager) getActivity().getSystemService(
                    Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(outMetrics);
            int screenWidth = outMetrics.widthPixels; // 屏幕宽度
            // Portrait video keeps 16:9, so a 1080-pixel-wide screen gives a height of 607 pixels.
            int screenHeight = screenWidth * 9 / 16; // 按16:9计算的视频高度

            mVideowindow.removeAllViews();
            ConstraintLayout.LayoutParams ivParams =
                    new ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT);
            ivParams.leftMargin = 0;
            ivParams.topMargin = 100;
            ivParams.topToBottom = realplay_padding_area.getId();
            ivParams.leftToLeft = rootView.getId();
            ivParams.rightToRight = rootView.getId();
            ivParams.bottomToTop = portrait_realplay_ctrl.getId();
            ivParams.width = (int) (screenWidth);
            ivParams.height = (int) (screenHeight);
            rootView.addView(mVideowindow, ivParams);

            if (mVideoView == null) {
                mVideoView = new AView(getActivity());
            } else {
                ViewGroup vp = (ViewGroup) mVideoView.getParent();
                if (vp != null) {
                    vp.removeView(mVideoView);
                }
            }


            mVideoView.setBackgroundColor(getResources().getColor(com.quarotec.androidp2pclientwithlt.R.color.blue_0));

            RelativeLayout.LayoutParams ivParamsGL =
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            ivParamsGL.leftMargin = 0;
            ivParamsGL.topMargin = 0;
            ivParamsGL.width = (int) (screenWidth);
            ivParamsGL.height = (int) (screenHeight);

            mVideowindow.addView(mVideoView, ivParamsGL);

            RelativeLayout.LayoutParams loadLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            loadLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.lt_rl_play);
            loadLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.lt_rl_play);
            loadLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.lt_rl_play);
            loadLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.lt_rl_play);
            rootView.addView(llLoading, loadLayoutParams);

            RelativeLayout.LayoutParams ccl = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ccl.addRule(RelativeLayout.BELOW, R.id.lt_rl_play);
            rootView.addView(portrait_realplay_ctrl, ccl);

            RelativeLayout.LayoutParams livePlayer_timebar = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            livePlayer_timebar.addRule(RelativeLayout.BELOW, R.id.id_portrait_realplay_ctrl);
            rootView.addView(timebar_layout, livePlayer_timebar);
            // Height 0, together with BELOW the timebar and ALIGN_PARENT_BOTTOM, stretches the log
            // panel and the alarm list over the space left under the timebar. Both occupy the same
            // area, and their visibility decides which one shows.
            RelativeLayout.LayoutParams clPrintLogParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    0);
            clPrintLogParams.addRule(RelativeLayout.BELOW, R.id.timebar_layout);
            clPrintLogParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.addView(clPrintLog, clPrintLogParams);
            RelativeLayout.LayoutParams lv_alarm_listParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    0);
            lv_alarm_listParams.addRule(RelativeLayout.BELOW, R.id.timebar_layout);
            lv_alarm_listParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.addView(lv_alarm_list, lv_alarm_listParams);
            timebar_zoom_layout.setVisibility(View.VISIBLE);

            // 布局变化后重绘时间轴
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // One-shot: the listener removes itself after the first layout pass,
                            // then redraws the timebar at its new width.
                            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            mScalableTimebarView.invalidate();
                        }
                    });

        }

        // Runs for both orientations so the timebar recomputes its geometry after the views are
        // re-added.
        mScalableTimebarView.setScreenChanged();
        updateCtrlBtnState();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
        ) {
            switchScreenOrientation(true);
        } else if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT
        ) {
            switchScreenOrientation(false);
        }
        if (mGlnkAViewRender != null) {
            // The matrix is recomputed from the new layout params so the frame fits the new
            // window.
            initMatrix(mGlnkAViewRender, mVideoView);
        }
    }

    /**
     * Only the stroke colour differs between the modes: grey in fullscreen and white in portrait,
     * over the same translucent fill.
     */
    void updateCtrlBtnState() {
        if (((VideoPlayBackActivity) getActivity()).isInFullScreen) {
            int playerCtrlColor = getResources().getColor(com.quarotec.androidp2pclientwithlt.R.color.player_ctrl_btn_color);
            fullscreen_back.setTextColor(playerCtrlColor);
            fullscreen_minimize.setTextColor(playerCtrlColor);

            int fillColor = Color.parseColor("#33efefef");
            int strokeColor = Color.parseColor("#8A8A8A");
            portrait_ctrl_btn0.setColors(fillColor, strokeColor);
            portrait_ctrl_btn1.setColors(fillColor, strokeColor);
            portrait_ctrl_btn2.setColors(fillColor, strokeColor);
            portrait_ctrl_btn3.setColors(fillColor, strokeColor);
            portrait_ctrl_btn4.setColors(fillColor, strokeColor);
            portrait_ctrl_btn5.setColors(fillColor, strokeColor);
        } else {
            int fillColor = Color.parseColor("#33efefef");
            int strokeColor = Color.parseColor("#ffffff");
            portrait_ctrl_btn0.setColors(fillColor, strokeColor);
            portrait_ctrl_btn1.setColors(fillColor, strokeColor);
            portrait_ctrl_btn2.setColors(fillColor, strokeColor);
            portrait_ctrl_btn3.setColors(fillColor, strokeColor);
            portrait_ctrl_btn4.setColors(fillColor, strokeColor);
            portrait_ctrl_btn5.setColors(fillColor, strokeColor);
        }
    }

    /**
     * Moves the cursor, disables the timebar and scrolls the alarm list to the nearest item. A
     * seek at or past mSeekMaxTimestamp is refused and clears isPressTimeBar.
     */
    void SeekTobyUser(final long seekTime) {
        isPressTimeBar = true;
        if (seekTime >= mSeekMaxTimestamp) {
            isPressTimeBar = false;
            return;
        }
        mScalableTimebarView.setCurrentTimeInMillisecond(seekTime);
        mScalableTimebarView.setEnabled(false);
        updateCtrlBtnState();
        changeAlarmMsgVisiblePosition(seekTime);
    }

    /**
     * 当用户滑动时间轴时，列表滚动到时间最接近的报警项
     *
     * @param timestamp 当前的位置
     */
    private void changeAlarmMsgVisiblePosition(long timestamp) {
        // Linear scan for the smallest absolute time difference; the strict < keeps the first of
        // equal distances. With items at 9, 7, 5 and a target of 6, index 1 (the 7) is chosen.
        int position = 0;

        if (mAlarmList != null && mAlarmList.size() > 0) {
            long tempTime = Math.abs(mAlarmList.get(0).timestamp - timestamp);
            for (int i = 1; i < mAlarmList.size(); i++) {
                long tempTime2 = Math.abs(timestamp - mAlarmList.get(i).timestamp);
                if (tempTime2 < tempTime) {
                    tempTime = tempTime2;
                    position = i;
                }
            }

            if (position != -1 && lv_alarm_list != null) {
                lv_alarm_list.scrollToPosition(position);
            }
        }
    }

    //获取指定日期的时间戳
    public long getTimesMorning(int year, int month, int day) {

        // Sets the date at 00:00 and switches the calendar to UTC before the time is computed, so
        // the fields resolve as midnight UTC of that date. It then subtracts (timeZone − 720)
        // minutes: a timeZone of 1200 takes off 480 minutes, which is 28,800,000 ms.
        Calendar cal = Calendar.getInstance();
        TimeZone tz = TimeZone.getTimeZone("UTC");
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.setTimeZone(tz);
        return cal.getTimeInMillis() - (timeZone - 720) * 60 * 1000;
    }

    //获取指定日期的时间戳
    public long getTimesMorning2(int year, int month, int day) {

        // Same date at the phone's local midnight, without the device zone.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Shows the dialog right away under the tag "tag" and returns it so hideGetRecListDialog can
     * dismiss it later. The body gets a white rounded card, inset by half the dialog radius on
     * every side.
     */
    public static DialogFragment newGetRecListDialog(AppCompatActivity activity) {
        DialogFragment dialogFragment = new CircleDialog.Builder()
                .setDimEnable(false)
                .setWidth(0.8f)
                .setBodyView(R.layout.wait_get_record_list,
                        v -> {
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            gradientDrawable.setColor(Color.WHITE);
                            gradientDrawable.setCornerRadius(CircleDimen.DIALOG_RADIUS);
                            gradientDrawable.setStroke(1, activity.getResources().getColor(R.color.gray_9));
                            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable});
                            layerDrawable.setLayerInset(0, CircleDimen.DIALOG_RADIUS / 2, CircleDimen.DIALOG_RADIUS / 2,
                                    CircleDimen.DIALOG_RADIUS / 2, CircleDimen.DIALOG_RADIUS / 2);
                            v.setBackground(layerDrawable);
                        })
                .create();
        dialogFragment.show(activity.getSupportFragmentManager(), "tag");
        return (dialogFragment);
    }

    /**
     * Null-tolerant, so callers may pass a dialog that was never created.
     */
    public static void hideGetRecListDialog(DialogFragment dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Fill mode scales width and height independently. Centre mode keeps the aspect ratio. When
     * the frame fits, as 640×360 does in a 1080×1920 window, ratioW 1.6875 is below ratioH 5.33,
     * so the frame scales by 1.6875 and shifts down (1920 − 607.5) / 2 = 656.25. A larger frame
     * scales by the axis that overflows more.
     */
    private void initMatrixScaleMode(GlnkAViewRender aViewRender, AView glView, boolean isIpcVideoPlayConfig) {
        Matrix m = aViewRender.getMatrix();
        int VideoWidth = aViewRender.getVideoWidth();
        int VideoHeight = aViewRender.getVideoHeigth();
        m.reset();
        int winWidth = glView.getWidth();
        int winHeight = glView.getHeight();
        if (isIpcVideoPlayConfig) { // 拉伸充满窗口
            float ratioW = winWidth / (1.0f * VideoWidth);
            float ratioH = winHeight / (1.0f * VideoHeight);
            m.postScale(ratioW, ratioH);
            m.postTranslate(0, 0);
        } else { // 居中
            if (VideoWidth <= winWidth && VideoHeight <= winHeight) {
                float ratioW = winWidth / (1.0f * VideoWidth);
                float ratioH = winHeight / (1.0f * VideoHeight);
                if (ratioW > ratioH) {
                    m.postScale(ratioH, ratioH);
                    float xOffset = (winWidth - VideoWidth * ratioH) / 2;
                    m.postTranslate(xOffset, 0);
                } else {
                    m.postScale(ratioW, ratioW);
                    float yOffset = (winHeight - VideoHeight * ratioW) / 2;
                    m.postTranslate(0, yOffset);
                }
            } else if (VideoWidth - winWidth > VideoHeight - winHeight) {
                float ratioW = winWidth / (1.0f * VideoWidth);
                m.postScale(ratioW, ratioW);
                float yOffset = (winHeight - VideoHeight * ratioW) / 2;
                m.postTranslate(0, yOffset);
            } else {
                float ratioH = winHeight / (1.0f * VideoHeight);
                m.postScale(ratioH, ratioH);
                float xOffset = (winWidth - VideoWidth * ratioH) / 2;
                m.postTranslate(xOffset, 0);
            }
        }
    }

    /**
     * Restarts the player for the searched day. It flags a forced timebar refresh on a day change,
     * resets the video flags, asks the server for the day's alarms, then releases and rebuilds the
     * player. The playback parameters are set before start(), and stopStream() follows.
     */
    private void startSearchPlayBackRecord() {
        Log.e("LTProjectPlayBack", "startPlay--------->1 ");
        // An empty gid leaves everything as it is.
        if (lt_gid.equals("")) {
            return;
        }
        if (mnLastSearchYear != mnSearchYear || mnLastSearchMonth != mnSearchMonth || mnLastSearchDay != mnSearchDay) {
            mbForceUpdateScoll = true;
        }
        mbHasVideo = false;
        mbIsSearchEnd = false;
        mnLastVideoTs = 0;
        long todayTimes = getTimesMorning(mnSearchYear, mnSearchMonth, mnSearchDay);
        long tomorrowTimes = todayTimes + P2PDefines.ONE_DAY_IN_MS;
        ltAlarmMsgList(0, 500, (int) (todayTimes / 1000), (int) (tomorrowTimes / 1000));
        stopVideo();
        initLtPlayer();
        if (ltDifferentWantTimeOrZoreTime) {
            mGlnkPlayer.setPbPlayParam(lt_channelNo, mnSearchYear, mnSearchMonth, mnSearchDay, mnSearchHour,
                    mnSearchMinute, mnSearchSecond);
        } else {
            mGlnkPlayer.setPbPlayParam(lt_channelNo, mnSearchYear, mnSearchMonth, mnSearchDay, 100, 10, 0);
        }
        mGlnkPlayer.setForceFwd(mCommonDevice.isForward > 0);
        mGlnkPlayer.start();
        mGlnkPlayer.stopStream();
    }

    /**
     * Nulls the field after release, so the null check in each later player call skips until
     * initLtPlayer runs again.
     */
    public void stopVideo() {
        if (mGlnkPlayer != null) {
            Log.e("LTProjectPlayBack", "mGlnkPlayer release begin");
            mGlnkPlayer.release();
            mGlnkPlayer = null;
        }
    }

    /**
     * Does nothing unless the last auth result is 1.
     */
    private void playPb() {
        if (mnAuthResult == 1) {
            if (!isAlarmMsgIntent) {
                // modifiedTimestamp goes through a new Calendar, so the date parts come from that
                // moment and not from mnSearch*.
                Log.d("playPb", "playPb:跳转到指定时间=-------=" + formatStr.format(modifiedTimestamp));
                mScalableTimebarView.setCurrentTimeInMillisecond(modifiedTimestamp);
                mCalenderSelect = Calendar.getInstance();
                mCalenderSelect.setTimeInMillis(modifiedTimestamp);
                startPBPlay(mCalenderSelect.get(Calendar.YEAR), mCalenderSelect.get(Calendar.MONTH) + 1,
                        mCalenderSelect.get(Calendar.DAY_OF_MONTH), mCalenderSelect.get(Calendar.HOUR_OF_DAY),
                        mCalenderSelect.get(Calendar.MINUTE), mCalenderSelect.get(Calendar.SECOND));
            } else {
                Log.d("playPb", "playPb:跳转到0点=-------=");
                mScalableTimebarView.setCurrentTimeInMillisecond(want_play_time);
                startPBPlay(mnSearchYear, mnSearchMonth, mnSearchDay, mnSearchHour, mnSearchMinute, mnSearchSecond);
            }
        }
    }

    /**
     * Set when pbPause was issued, by onStop or the pause button, and cleared on resume or when
     * new video arrives.
     */
    private boolean isPause;
    private int mnLastVideoTs = 0;
    private long modifiedTimestamp;
    /**
     * True from a seek request until the control response with command 7; freshScoll leaves the
     * cursor alone meanwhile.
     */
    private boolean mbIsSeekToIng = false;

    private boolean bIsTouching = false;

    private long mCurrentMoveTime;
    /**
     * True from the first drag event until SEEKTO2 runs, which freezes the cursor refresh while
     * the user drags.
     */
    private boolean mbIsMoving = false;
    private long offSetTime;
    /**
     * Device zone value. getTimesMorning and DateUtils.offsetPhoneAndIpc both read it to place the
     * day on the timebar.
     */
    private int timeZone;
    private PermissionsUtil permissionsUtil;
    private boolean isLtDevPause = false;
    private boolean isOpenTrack = true;
    private DeviceManager.Device mCommonDevice;
    /**
     * Paging counters used by Event: pageNum for NVR pages, aovPageNum for other devices, and
     * requestNum, which caps NVR retries.
     */
    int requestNum = 0;
    int pageNum = 0;
    int aovPageNum = 0;
    private boolean isLtRecordMp4;
    private String ltTimestr;
    /**
     * Most callbacks only pack their arguments into a Message for mLtHandler, so views are touched
     * on that handler's thread. The handler acts on some codes and lets the others fall to its
     * default.
     */
    private DataChannelListener mDataChannelListener = new DataChannelListener() {
        @Override
        protected void onAudioData(byte[] data, int timestamp) {
            super.onAudioData(data, timestamp);
            Log.d(TAG, "onAudioData: ----" + data.toString() );
        }

        @Override
        protected void onAudioDataPcm(byte[] data, int timestamp) {
            super.onAudioDataPcm(data, timestamp);
            Log.d(TAG, "onAudioDataPcm: ----" + data +"");
        }

        @Override
        public void onConnecting() {
            Log.d("LTProjectPlayBack", "DataChannelListener onConnecting: ");
            // Logged as an onConnecting line in the connection log.
            mLtHandler.sendEmptyMessage(16);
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
            mLtHandler.sendMessage(msg);
            Log.d("LTProjectPlayBack", "DataChannelListener onConnected: ");
        }

        @Override
        public void onAuthorized(int result) {
            Message msg = new Message();
            msg.arg1 = result;
            msg.what = 18;
            mLtHandler.sendMessage(msg);
            // Stored at once as well as in the handler, so playPb and pauseOrResume see the result
            // without waiting for message 18.
            mnAuthResult = result;
            Log.e("onAuthorized", "onAuthorized = " + result);
        }

        @Override
        public void onAuthorizedReverse(int result) {
            super.onAuthorizedReverse(result);
            Message msg = new Message();
            msg.arg1 = result;
            // The handler logs only a reverse result of 33, as a 4G time-out line.
            msg.what = 38;
            mLtHandler.sendMessage(msg);
            Log.e("LTProjectPlayBack", "onAuthorizedReverse = " + result);
        }

        @Override
        public void onDataRate(int rate) {
            Message msg = new Message();
            msg.arg1 = rate;
            msg.what = 19;
            mLtHandler.sendMessage(msg);
        }


        @Override
        public void onDisconnected(int reason) {
            Message msg = new Message();
            msg.arg1 = reason;
            msg.what = 20;
            mLtHandler.sendMessage(msg);
            Log.e("LTProjectPlayBack", "onDisconnected----》" + reason);
        }

        @Override
        protected void onIOCtrlByManu(byte[] data) {
            super.onIOCtrlByManu(data);
            // The bytes are turned into text with the platform default charset.
            String sData = new String(data);
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("sData", sData);
            msg.setData(bundle);
            msg.what = 24;
            mLtHandler.sendMessage(msg);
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
            mLtHandler.sendMessage(msg);

        }

        @Override
        public void onReConnecting() {
            mLtHandler.sendEmptyMessage(22);

            Log.e("LTProjectPlayBack", "onReConnecting");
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
            mLtHandler.sendMessage(msg);
        }


        @Override
        public void onIOCtrl(int type, byte[] data) {

            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putByteArray("data", data);
            msg.setData(bundle);
            msg.what = 23;
            mLtHandler.sendMessage(msg);
        }


        // Builds local-time start and end values from the item fields and widens the seek limit.
        // The end is used minus 1 s, so an item ending at 10:00:00 caps seeks at 09:59:59.
        @Override
        protected void onPBSearchItem(int recordType, int startYear, int startMonth, int startDay,
                                      int startHour, int startMinute, int startSecond,
                                      int startMs,
                                      int endYear, int endMonth, int endDay, int endHour, int endMinute, int endSecond, int endMs) {
            Log.d("ltplayback", "onPBSearchItem:： " + " recordType=" + recordType + "  ,"
                    + startYear + "-" + startMonth + "-" + startDay + "-" + startHour + "-" + startMinute + "-" + startSecond + "---------->"
                    + endYear + "-" + endMonth + "-" + endDay + "-" + endHour + "-" + endMinute + "-" + endSecond);
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, startYear);
            calendar.set(Calendar.MONTH, startMonth - 1);
            calendar.set(Calendar.DAY_OF_MONTH, startDay);
            calendar.set(Calendar.HOUR_OF_DAY, startHour);
            calendar.set(Calendar.MINUTE, startMinute);
            calendar.set(Calendar.SECOND, startSecond);
            long beginTime = calendar.getTimeInMillis();

            if (beginTime < mSeekMinTimestamp) {
                mSeekMinTimestamp = beginTime + 1000;
            }

            calendar.set(Calendar.YEAR, endYear);
            calendar.set(Calendar.MONTH, endMonth - 1);
            calendar.set(Calendar.DAY_OF_MONTH, endDay);
            calendar.set(Calendar.HOUR_OF_DAY, endHour);
            calendar.set(Calendar.MINUTE, endMinute);
            calendar.set(Calendar.SECOND, endSecond);
            long finishTime = calendar.getTimeInMillis();
            Log.d("LTProjectPlayBack", "onPBSearchItem: 时-------" + endHour + ";分=" + endMinute + ";秒" + endSecond + "；时间戳=" + finishTime);
            if (finishTime > mSeekMaxTimestamp) {
                mSeekMaxTimestamp = finishTime - 1000;
            }

            Log.d("LTProjectPlayBack", "onPBSearchItem: mSeekMaxTimestamp-------" + mSeekMaxTimestamp);

            RecordDataExistTimeSegment recordDataExistTimeSegment = new RecordDataExistTimeSegment(beginTime, finishTime - 1000);
            // Record types 1 and 2 get the red colour; every other type gets green.
            if (recordType == 1 || recordType == 2) {
                Log.d("LTProjectPlayBack", "onPBSearchItem:紅色");
                recordDataExistTimeSegment.setColor(getResources().getColor(R.color.colorRecordRed));
            } else {
                Log.d("LTProjectPlayBack", "onPBSearchItem:綠色");
                recordDataExistTimeSegment.setColor(getResources().getColor(R.color.colorRecordGreen));
            }

        }

        @Override
        protected void onPBSearchRsp(int result, int recordsCnt) {
            // Skipped for devices listing aov_support without aor_support. A successful search
            // with zero records shows the no-record status and drops the dialog and spinner;
            // otherwise the dialog is hidden as well.
            if (!allCaps.contains("aov_support") || allCaps.contains("aor_support")) {
                if (result == 1) {
                    if (recordsCnt == 0) { // 本天没有录像
                        llRecordStatus.setVisibility(View.VISIBLE);
                        hideGetRecListDialog(wait_rec_list_dialog);
                        llLoading.setVisibility(View.GONE);
                        return;
                    }
                    mTotalSearchCnt = recordsCnt;
                    if (alarmLtRecList.size() == mTotalSearchCnt) {
                        hideGetRecListDialog(wait_rec_list_dialog);
                    }
                } else {
                    Log.e("LTProjectPlayBack", "search result:" + result);
                }
                hideGetRecListDialog(wait_rec_list_dialog);
                Log.e("LTProjectPlayBack", "startPlay--------->9 ");
            }
        }

        @Override
        protected void onPBPlayRsp(final int result, final int fileDuration) {

            Log.d("ltplayback", "result=" + result + ",fileDuration=" + fileDuration);
            Log.e("LTProjectPlayBack", "onPBPlayRsp result = " + result + ",fileDuration = " + fileDuration);
            Message message = mHandler.obtainMessage(VIDEO_SEARCH_PB_PLAY_RSP, result, fileDuration);
            mLtHandler.sendMessage(message);
        }

        @Override
        protected void onPBEnds(int reserve) {
            super.onPBEnds(reserve);
            Log.e("LTProjectPlayBack", "onPBEnds reverse = " + reserve);
            // Through the handler this sets mbIsPlayEnd, so the next seek restarts playback rather
            // than seeking.
            mLtHandler.sendEmptyMessage(VIDEO_SEARCH_PB_PLAYEND);
        }

        @Override
        protected void onPBCtrlRsp(int result, int ctrlCmd) {
            super.onPBCtrlRsp(result, ctrlCmd);
            // The result goes in arg1 and the control command in arg2; the handler only looks at
            // command 7.
            Message message = mLtHandler.obtainMessage(VIDEO_SEARCH_PB_CTRL_RSP, result, ctrlCmd);
            mLtHandler.sendMessage(message);
        }

        @Override
        protected void onSdAlarmItemRsp(int channelNo, int alarmType, int hour, int minute, int second) {
            super.onSdAlarmItemRsp(channelNo, alarmType, hour, minute, second);
        }

        @Override
        protected void onTalkingResp(int ctrlResult) {
            super.onTalkingResp(ctrlResult);
            Message msg = new Message();
            msg.arg1 = ctrlResult;
            msg.what = 33;
            mLtHandler.sendMessage(msg);
        }

        @Override
        protected void onStartStreamRsp(int result) {
            super.onStartStreamRsp(result);
            Log.e("LTProjectPlayBack", "onStartStreamRsp result = " + result);
        }

        @Override
        protected void onStopStreamRsp(int result) {
            super.onStopStreamRsp(result);
            Log.e("LTProjectPlayBack", "onStopStreamRsp result = " + result);
        }

        @Override
        protected void onUserCountRsp(int userCount, int connCount) {
            super.onUserCountRsp(userCount, connCount);
            Message message = new Message();
            message.arg1 = userCount;
            message.arg2 = connCount;
            message.what = MSG_USER_COUNT;
            mLtHandler.sendMessage(message);
        }

        @Override
        protected void onDevMemCountRsp(int mem_count) {
            super.onDevMemCountRsp(mem_count);
            Message message = new Message();
            message.arg1 = mem_count;
            message.what = MSG_DEV_MEM_COUNT;
            mLtHandler.sendMessage(message);
        }

        @Override
        protected void onInnerAbilityRsp(String response) {
            super.onInnerAbilityRsp(response);
            Log.e(TAG, "onInnerAbilityRsp sData = " + response);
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
            mLtHandler.sendMessage(msg);
        }

        @Override
        protected void onDevVersionRsp(int mainVer, int subVer) {
            super.onDevVersionRsp(mainVer, subVer);
            Log.e(TAG, "onDevVersionRsp nMainVer = " + mainVer + ",nSubVer = " + subVer);
        }

        @Override
        protected void onDevRebootRecRsp(String xml) {
            super.onDevRebootRecRsp(xml);
            Log.e(TAG, "onDevRebootRecRsp sData = " + xml);
        }

        @Override
        protected void onDevStatisticsRsp(int reqType, int inCount, int outCount) {
            super.onDevStatisticsRsp(reqType, inCount, outCount);
        }

        @Override
        protected void onDevAbilityRsp(String xml) {
            super.onDevAbilityRsp(xml);
            Log.e(TAG, "onDevAbilityRsp sData = " + xml);
        }

        @Override
        protected void onDevSdExpInfoRsp(int nExpInfo) {
            super.onDevSdExpInfoRsp(nExpInfo);
            Message message = new Message();
            message.arg1 = nExpInfo;
            message.what = MSG_DEV_SD_EXP_INFO;
            mLtHandler.sendMessage(message);
        }

        @Override
        protected void onDDCallingAcceptCallBack(String result, String reason) {
            super.onDDCallingAcceptCallBack(result, reason);
        }

        @Override
        protected void onDDCallingAliveCallBack(String result, String reason) {
            super.onDDCallingAliveCallBack(result, reason);
            // These calling and update callbacks show their result as a short toast and change no
            // state.
            Toast.makeText(getActivity(), "get alive " + result, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onDDCallingAskFreeCallBack(String result) {
            super.onDDCallingAskFreeCallBack(result);
            Toast.makeText(getActivity(), "askforfree " + result, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onDDCallingEndCallBack(String result, String reason) {
            super.onDDCallingEndCallBack(result, reason);
        }

        @Override
        protected void onDDCallingRefuseCallBack(String result, String reason) {
            super.onDDCallingRefuseCallBack(result, reason);
            Toast.makeText(getActivity(), "CallingRefus " + result, Toast.LENGTH_SHORT).show();
        }


        @Override
        protected void onDDForceUpdateCallBack(String sData) {
            super.onDDForceUpdateCallBack(sData);
            Toast.makeText(getActivity(), "update " + sData, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onDDOpenLockCallBack(int result) {
            super.onDDOpenLockCallBack(result);
            if (result == 1) {
                Toast.makeText(getActivity(), "open lock success", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "open lock fail,re = " + result, Toast.LENGTH_SHORT).show();
            }
        }


    };
    private View viewDate;
    private CalendarView calend;
    private int channel;//播放通道
    private String distributeStr;

    private AView mVideoView;

    /**
     * Asks the player for every record of the searched day, from 00:00:00 to 23:59:59, with record
     * type 255. Results come back through onPBSearchItem and onPBSearchRsp.
     */
    public void startPBSearch() {
        if (mGlnkPlayer == null) {
            Toast.makeText(getActivity(), "mGlnkPlayer is null", Toast.LENGTH_SHORT).show();
            return;
        }

        int nLastYear = mnSearchYear;
        int nLastMonth = mnSearchMonth;
        int nLastDay = mnSearchDay;
        Log.d("ltplayback", "startPBSearch:搜索录像的开始时间 年=" +nLastYear + "-" + nLastMonth +"-" + nLastDay + "----------->" + nLastYear + "-" + nLastMonth +"-" + nLastDay);
        mGlnkPlayer.pbSearch(lt_channelNo,
                RECORD_TYPE_5,
                nLastYear, nLastMonth, nLastDay, 0, 0, 0,
                nLastYear, nLastMonth, nLastDay, 23, 59, 59);

    }

    /**
     * Starts playback on lt_channelNo at the given local time. The first argument is 0 and the
     * return value is only logged.
     */
    public void startPBPlay(int year, int month, int day, int hour, int minute, int second) {

        Log.d("ltplayback", "startPBPlay: "+ year + "-" + month + "-" + day+ "-"+ hour + "-" + minute + "-" + second);
        int ret = mGlnkPlayer.pbPlay(0, lt_channelNo, year, month, day, hour, minute, second);
        Log.d("ltplayback", "startPBPlay:---------" + ret);
    }

    /**
     * Reads the size from the layout params rather than the measured size, so it works right after
     * switchScreenOrientation sets them. A small frame is centred and then scaled about the window
     * centre to fill it. For 640×360 in 1080×607, it translates by (220, 123.5) and then scales
     * 1.6875 by 1.686 about (540, 303).
     */
    private void initMatrix(GlnkAViewRender aViewRender, AView glView) {
        Matrix m = aViewRender.getMatrix();
        int VideoWidth = aViewRender.getVideoWidth();
        int VideoHeight = aViewRender.getVideoHeigth();
        m.reset();
        int winWidth = glView.getLayoutParams().width;
        int winHeight = glView.getLayoutParams().height;

        Log.e("LTProjectPlayBack", "videoWidth = " + VideoWidth + ",videoHeight = " + VideoHeight + ",winWidth=" + winWidth + ",winHeight=" + winHeight);
        if (VideoWidth <= winWidth && VideoHeight <= winHeight) {
            float pX = 0;
            float pY = 0;
            if (winWidth > VideoWidth) {
                pX = (winWidth - VideoWidth) / 2.0f;
            }
            if (winHeight > VideoHeight) {
                pY = (winHeight - VideoHeight) / 2.0f;
            }

            m.postTranslate(pX, pY);
            float ratioW = winWidth / (1.0f * VideoWidth);
            Log.d(TAG, "initMatrix: ratioW=" + ratioW + ",winWidth=" + winWidth + ",videoWidth=" + VideoWidth);

            m.postScale(ratioW, winHeight / (1.0f * VideoHeight), (winWidth) / 2, (winHeight) / 2);
        } else if (VideoWidth - winWidth > VideoHeight - winHeight) {
            float ratioW0 = winWidth / (1.0f * VideoWidth);
            m.postTranslate(0, (winHeight - VideoHeight * ratioW0) / 2);
            m.postScale(ratioW0, (winHeight) / (1.0f * VideoHeight));
        } else {
            float ratioH1 = winHeight / (1.0f * VideoHeight);
            m.postScale(ratioH1, ratioH1);
            m.postTranslate((winWidth - VideoWidth * ratioH1) / 2, 0);
        }
    }

    /**
     * One pass of the FLASH_TIME loop. Every path except a missing player posts FLASH_TIME again 1
     * s later, so the loop ticks each second until onDestroyView removes it. If the player's date
     * is not the search day, the cursor is left alone.
     */
    public void freshScoll(Boolean isForce) {
        if (mGlnkPlayer == null) {
            return;
        }
        // 当前播放日期：高16位为年，次8位为月，低8位为日
        int currentDate = mGlnkPlayer.getCurrentDate();
        int year = currentDate >> 16 & 0xffff;
        int month = currentDate >> 8 & 0xff;
        int day = currentDate & 0xff;
        if (currentDate > 0) {
            if (year != mnSearchYear || month != mnSearchMonth || day != mnSearchDay) {
                mLtHandler.sendEmptyMessageDelayed(FLASH_TIME, 1000);
                return;
            }
            // A pending day-change refresh turns this pass into a forced one, which skips the
            // cursor update once.
            if (mbForceUpdateScoll) {
                mbForceUpdateScoll = false;
                isForce = true;
            }
        }
        int currentPosition = mGlnkPlayer.getCurrentPosition();
        // The position is read as ms from midnight, so 3,725,000 gives 01:02:05. The cursor goes
        // to that time plus 1 s on the search day unless a seek, drag, touch or forced pass is in
        // progress.
        if (currentPosition > 0) {
            int totalSeconds = currentPosition / 1000;
            int hour = totalSeconds / 3600;
            int minute = totalSeconds / 60 % 60;
            int second = totalSeconds % 60;
            Log.d("时间轴", "freshScoll:======================时 + " + hour + ";分=" + minute + ";秒=" + second
                    + "；nTimeStamp=" + formatStr.format(mCurrentMoveTime));
            if (!mbIsSeekToIng && !isForce && !mbIsMoving && !bIsTouching) {
                long timeOfMillis = getTimeOfMillis(hour, minute, second + 1);
                mScalableTimebarView.setCurrentTimeInMillisecond(timeOfMillis);
            }
        }
        mLtHandler.sendEmptyMessageDelayed(FLASH_TIME, 1000);
    }

    /**
     * Search day at the given local time, with milliseconds zeroed. A second of 60 rolls into the
     * next minute because Calendar is lenient.
     */
    public long getTimeOfMillis(int hour, int minute, int second) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, mnSearchYear);
        cal.set(Calendar.MONTH, mnSearchMonth - 1);
        cal.set(Calendar.DAY_OF_MONTH, mnSearchDay);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, second);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Works only with video on screen. The file is named after the current ms, and that name is
     * kept in ltTimestr for the thumbnail. A non-zero startRecord result leaves isLtRecordMp4
     * false and toasts the code.
     */
    public void startRecordMp4() {
        if (mbHasVideo && mGlnkPlayer != null) {
            ltTimestr = String.valueOf(System.currentTimeMillis());
            saveLtVideoPath = ExtraFunc.DCIM_VIDEO + "/" + ltTimestr + ".mp4";
            int ret = mGlnkPlayer.startRecord(saveLtVideoPath, 1);
            if (ret == 0) {
                isLtRecordMp4 = true;
                Toast.makeText(getActivity(), "开始录像", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "录像失败 " + ret, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        Toast.makeText(getActivity(), "连接中,请稍后...", Toast.LENGTH_SHORT).show();
    }

    /**
     * The thumbnail takes the current frame under the same ltTimestr name. With no frame, neither
     * the thumbnail nor the media scanner broadcast happens.
     */
    public void stopRecordMp4() {
        if (mGlnkPlayer == null) {
            return;
        }
        mGlnkPlayer.stopRecord();
        String thumbPath = ExtraFunc.DCIM_VIDEO_THUMB + "/" + ltTimestr + ".jpg";
        Bitmap bitmap = mGlnkPlayer.getFrame();
        if (bitmap != null) {
            ExtraFunc.SaveVideo(bitmap, null, thumbPath, null);
            Uri uri = Uri.fromFile(new File(saveLtVideoPath));
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            getActivity().sendBroadcast(intent);
        }
    }

    /**
     * Saves the current frame as a JPEG plus a thumbnail under the same millisecond name. Tapping
     * the notification opens the picture in ImageViewerActivity. Without video, only a waiting
     * toast appears.
     */
    private void Screenshots() {
        if (mbHasVideo && mGlnkPlayer != null) {
            Bitmap bitmap = mGlnkPlayer.getFrame();
            if (bitmap != null) {
                long now = System.currentTimeMillis();
                final String picPath = ExtraFunc.DCIM_VIDEO + "/" + now + ".jpg";
                ExtraFunc.SaveBitmapToImage_(bitmap, picPath, ExtraFunc.DCIM_VIDEO_THUMB + "/" + now + ".jpg", null);
                TipDialogs.NotificationMsg.show(getActivity(), R.drawable.logo_color, getString(R.string.app_name),
                        getString(R.string.tip_snap_success))
                        .setOnNotificationClickListener(new TipDialogs.NotificationMsg.OnNotificationClickListener() {
                            @Override
                            public void OnClick(int index) {
                                Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
                                intent.putExtra("ARG_IMG_PATH", picPath);
                                ActivityUtils.startActivity(intent);
                            }
                        });
            }
            return;
        }
        Toast.makeText(getActivity(), "连接中,请稍后...", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns false when no player exists, otherwise asks it to start tracking.
     */
    private boolean startTracking() {
        if (mGlnkPlayer == null) {
            return false;
        }
        mGlnkPlayer.startTracking();
        return true;
    }

    private void stopTracking() {
        if (mGlnkPlayer == null) {
            return;
        }
        mGlnkPlayer.stopTracking();
    }

    /**
     * Builds a REQUEST_PARAM element with SearchMode 11 for the whole search day, from yyyyMMdd
     * 00:00:00 to 23:59:59, with the given handle and page. It is serialised as GB2312 without the
     * XML declaration, and any failure returns an empty string.
     */
    public String makeAlarmReqXml(String searchHandle, String page) {
        String startTime = String.format("%04d%02d%02d 00:00:00", mnSearchYear, mnSearchMonth, mnSearchDay);
        String endTime = String.format("%04d%02d%02d 23:59:59", mnSearchYear, mnSearchMonth, mnSearchDay);
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement("REQUEST_PARAM");
            doc.appendChild(root);
            root.setAttribute("SearchMode", "11");
            root.setAttribute("SearchHandle", searchHandle);
            root.setAttribute("StartTime", startTime);
            root.setAttribute("EndTime", endTime);
            root.setAttribute("Page", page);
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty("encoding", "gb2312");
            transformer.setOutputProperty("omit-xml-declaration", "yes");
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            transformer.transform(new DOMSource(doc), new StreamResult(pw));
            return sw.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same shape with SearchMode 1 and page 0, so the reply is the day's per-minute distribution
     * rather than a page of alarms.
     */
    public String makeIpcAlarmReqXml(String searchHandle) {
        String startTime = String.format("%04d%02d%02d 00:00:00", mnSearchYear, mnSearchMonth, mnSearchDay);
        String endTime = String.format("%04d%02d%02d 23:59:59", mnSearchYear, mnSearchMonth, mnSearchDay);
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement("REQUEST_PARAM");
            doc.appendChild(root);
            root.setAttribute("SearchMode", "1");
            root.setAttribute("SearchHandle", searchHandle);
            root.setAttribute("StartTime", startTime);
            root.setAttribute("EndTime", endTime);
            root.setAttribute("Page", "0");
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty("encoding", "gb2312");
            transformer.setOutputProperty("omit-xml-declaration", "yes");
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            transformer.transform(new DOMSource(doc), new StreamResult(pw));
            return sw.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * SearchMode 10 without a handle. It names day 15 of the month for both start and end, and the
     * reply's date list fills the picker for that month.
     */
    public String makeDateReqXml(int year, int month) {
        String startTime = String.format("%04d%02d%02d 00:00:00", year, month, 15);
        String endTime = String.format("%04d%02d%02d 23:59:59", year, month, 15);
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement("REQUEST_PARAM");
            doc.appendChild(root);
            root.setAttribute("SearchMode", "10");
            root.setAttribute("StartTime", startTime);
            root.setAttribute("EndTime", endTime);
            root.setAttribute("Page", "0");
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty("encoding", "gb2312");
            transformer.setOutputProperty("omit-xml-declaration", "yes");
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            transformer.transform(new DOMSource(doc), new StreamResult(pw));
            return sw.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private boolean mbIsSearchEnd;

    private boolean mbForceUpdateScoll;
    private GlnkCloudAVStream glnkCloudAVStream;
    private String saveLtVideoPath;
    /**
     * Forwards the new frame size as message 15, which the handler uses to mark the first video.
     */
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener = new OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            super.onVideoSizeChanged(width, height);
            Message msg = new Message();
            msg.what = 15;
            msg.arg1 = width;
            msg.arg2 = height;
            mLtHandler.sendMessage(msg);
        }
    };

    /**
     * Created with the no-argument constructor during field set-up, so it runs on the looper of
     * the thread that built the fragment.
     */
    private Handler mLtHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FLASH_TIME: {
                    // arg1 of 1 marks a forced pass, sent when video first appears or a seek
                    // completes.
                    if (msg.arg1 == 1) {
                        freshScoll(true);

                    } else {
                        freshScoll(false);
                    }
                    break;
                }
                case VIDEO_SEARCH_PB_CTRL_RSP: {
                    int result = msg.arg1;
                    int ctrlCode = msg.arg2;
                    // Command 7 ends the seek state and restarts the refresh loop with one forced
                    // pass. removeMessages comes first so only one loop stays alive.
                    if (ctrlCode == 7) {
                        mbIsSeekToIng = false;
                        removeMessages(FLASH_TIME);
                        sendMessage(obtainMessage(FLASH_TIME, 1, 1));
                    }
                    break;
                }
                case VIDEO_SEARCH_PB_PLAYEND: {
                    mbIsPlayEnd = true;
                    break;
                }
                // obj holds the target in epoch seconds. A finished playback is restarted at that
                // time with pbPlay; otherwise pbSeekto moves the stream. Either way seeking stays
                // flagged until control response 7.
                case SEEKTO2: {
                    mbIsMoving = false;
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String dateStr = "";
                    String seektotime = msg.obj.toString();
                    Log.e("LTProjectPlayBack", "seekto000000000000:" + seektotime);

                    if (null != seektotime && seektotime != "") {
                        Date date = null;
                        try {
                            date = new Date(Long.parseLong(seektotime) * 1000);
                            dateStr = format.format(date);
                            System.out.println("Formatted Date: " + dateStr);
                        } catch (NumberFormatException e) {
                            System.out.println("Invalid timestamp");
                        }

                        Calendar cal = Calendar.getInstance();
                        //  初始化为指定时间
                        cal.setTime(date);

                        nSeekHour = cal.get(Calendar.HOUR_OF_DAY);
                        nSeekMin = cal.get(Calendar.MINUTE);
                        nSeekSec = cal.get(Calendar.SECOND);
                        Log.e("LTProjectPlayBack", "seekto1111111111: " + " + " + nSeekHour + ";" + nSeekMin + ";" + nSeekSec);
                        if (null != mGlnkPlayer) {

                            if (mbIsPlayEnd) { //回放已结束时重新点播
                                Log.e("LTProjectPlayBack", "seekto222222222 ");
                                startPBPlay(mnSearchYear, mnSearchMonth, mnSearchDay, nSeekHour, nSeekMin, nSeekSec);
                                mbIsPlayEnd = false;
                            } else {
                                llLoading.setVisibility(View.GONE);
                                mGlnkPlayer.pbSeekto(mnSearchYear, mnSearchMonth, mnSearchDay, nSeekHour, nSeekMin, nSeekSec);
                            }
                            mbIsSeekToIng = true;
                        }
                        // The cursor uses the search day with the target's clock time, so a target
                        // on another date lands on the search day.
                        long mSeekToMill = getTimeOfMillis(nSeekHour, nSeekMin, nSeekSec);
                        Log.e("LTProjectPlayBack", "seekto333333333 " + formatStr.format(mSeekToMill));
                        mScalableTimebarView.setCurrentTimeInMillisecond(mSeekToMill);
                    }
                    break;
                }
                case IS_MOVING: {
                    mbIsMoving = true;
                    break;
                }

                // First video size: hides the spinner, marks video as present, fits the frame and
                // starts the once-a-second timebar loop with a forced first pass.
                case 15: {
                    llLoading.setVisibility(View.GONE);
                    int videoWidth = msg.arg1;
                    int videoHeight = msg.arg2;
                    isPause = false;
                    mbHasVideo = true;
                    initMatrix(mGlnkAViewRender, mVideoView);
                    removeMessages(FLASH_TIME);
                    sendMessage(obtainMessage(FLASH_TIME, 1, 1));
                    break;
                }
                case 16: {
                    // Each connection event appends a timestamped line to mInfoBuffer and re-shows
                    // the whole buffer in tvPrintLog.
                    mInfoBuffer.append(String.format("\n[%s]onConnecting", mDateFormat.format(new Date())));
                    mInfoView.setText(mInfoBuffer.toString());
                    break;
                }
                case 17: {
                    Bundle bundle = msg.getData();
                    int port = bundle.getInt("port");
                    String ip = bundle.getString("ip");
                    int mode = bundle.getInt("mode");
                    // Port 0 is logged as a state line holding only the ip text.
                    if (port == 0) {
                        mInfoBuffer.append(String.format("\nonState: %s", ip));
                        mInfoView.setText(mInfoBuffer.toString());
                    } else {
                        mInfoBuffer.append(String.format("\n[%s]onConnected\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), mode, ip, port));
                        mInfoView.setText(mInfoBuffer.toString());
                    }
                    Log.e(TAG, "onconected .............");
                    break;
                }
                case 18: {
                    // 认证成功后请求录像及报警列表
                    int result = msg.arg1;
                    mnAuthResult = result;
                    Log.e(TAG, "on auth ............. result = " + result);
                    if (result == 1) {
                        sendGetRec();
                    }

                    // Readable error text is used when ErrorCodeToStr knows the code; otherwise
                    // only the raw number is logged.
                    String errorCode = ErrorCodeToStr.getAuthErrStrByErrcode(result, getActivity());
                    if (errorCode != null) {
                        mInfoBuffer.append(String.format("\n[%s]onAuthorized\nresult: %s [%d]", mDateFormat.format(new Date()), errorCode, result));
                    } else {
                        mInfoBuffer.append(String.format("\n[%s]onAuthorized\nresult: %d", mDateFormat.format(new Date()), result));
                    }
                    mInfoView.setText(mInfoBuffer.toString());
                    break;
                }
                // Disconnect reasons go through the connection error table, with the raw number
                // kept beside the text.
                case 20: {
                    int nSessionId = msg.arg1;
                    String errorCode = ErrorCodeToStr.getConnErrStrByErrcode(nSessionId, getActivity());
                    if (errorCode != null) {
                        mInfoBuffer.append(String.format("\n[%s]onDisconnected\nresult:%s [%d]", mDateFormat.format(new Date()), errorCode, nSessionId));
                    } else {
                        mInfoBuffer.append(String.format("\n[%s]onDisconnected\nresult: %d", mDateFormat.format(new Date()), nSessionId));
                    }
                    mInfoView.setText(mInfoBuffer.toString());
                    break;
                }
                case 21: {
                    Bundle bundle = msg.getData();
                    int port = bundle.getInt("port");
                    String ip = bundle.getString("ip");
                    int mode = bundle.getInt("mode");
                    mInfoBuffer.append(String.format("\n[%s]onModeChanged\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), mode, ip, port));
                    mInfoView.setText(mInfoBuffer.toString());
                    break;
                }
                case 22: {
                    mInfoBuffer.append(String.format("\n[%s]onReConnecting", mDateFormat.format(new Date())));
                    mInfoView.setText(mInfoBuffer.toString());
                    break;
                }
                case 32: {
                    Bundle bundle = msg.getData();
                    int port = bundle.getInt("port");
                    String ip = bundle.getString("ip");
                    int mode = bundle.getInt("mode");
                    mInfoBuffer.append(String.format("\n[%s]onGetFwdAddr\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), mode, ip, port));
                    mInfoView.setText(mInfoBuffer.toString());
                    Log.e(TAG, "ongetfwdaddr .............");
                    break;
                }

                case 38: {
                    int reserve = msg.arg1;
                    // Only reverse result 33 is written to the log; other values are dropped.
                    if (reserve == 33) {
                        mInfoBuffer.append(String.format("\n[%s]4G timeout result: %d", mDateFormat.format(new Date()), reserve));
                        mInfoView.setText(mInfoBuffer.toString());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    boolean isFullScreenCtrlShow = true;//实况默认将控制层显示,2秒后隐藏
    /**
     * Same fullscreen-only toggle as the video tap in initMyListener: it slides the toolbar and
     * timebar out or in and flips isFullScreenCtrlShow.
     */
    private View.OnClickListener glviewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (((VideoPlayBackActivity) getActivity()).isInFullScreen) {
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
    };

    private boolean isNVRNoRecord, isSupportG4;
    /**
     * Type 0, the item body, seeks to that alarm. The spinner shows, and a SEEKTO2 carrying the
     * item time in seconds is posted 1 s later, replacing any pending one. A stale position throws
     * and is printed.
     */
    PlaybackAlarmListAdapter.ItemClickListener mCloudFileItemClick = new PlaybackAlarmListAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position, int type) {
            try {
                PlaybackAlarmListAdapter.AlarmItem item = mAlarmList.get(position);
                switch (type) {
                    case 0: { // 点击item体
                        llLoading.setVisibility(View.VISIBLE);
                        mLtHandler.removeMessages(SEEKTO2);
                        Message msg = new Message();
                        msg.obj = item.timestamp / 1000;
                        msg.what = SEEKTO2;
                        mLtHandler.sendMessageDelayed(msg, 1000);
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    /**
     * Connection log shown in tvPrintLog and copied by btnCopyContent; only the clear button
     * empties it.
     */
    private StringBuffer mInfoBuffer = new StringBuffer();
    Runnable mDelayHideSpeedViewTask = new Runnable() {
        @Override
        public void run() {
            tv_speed.setVisibility(View.VISIBLE);
        }
    };


    // 倍速播放
    int mPlaySpeedIndex = 0;
    private int speed;
    /**
     * Playback rates cycled by the speed button and passed to pbPlus.
     */
    int[] mSpeedArray = {1, 2, 4, 8, 16};

    /**
     * Every drag step posts IS_MOVING, which freezes the cursor refresh. The finish removes any
     * pending SEEKTO2 and posts a new one 1 s later, so a quick run of drags ends in a single seek
     * to the last position.
     */
    ScalableTimebarView.OnBarMoveListener onBarMoveListener = new ScalableTimebarView.OnBarMoveListener() {
        @Override
        public void onBarMove(long minTime, long maxTime, long currentTime) {
            Message message = new Message();
            message.what = IS_MOVING;
            mLtHandler.sendMessage(message);
        }

        @Override
        public void OnBarMoveFinish(long minTime, long maxTime, long currentTime) {
            mCurrentMoveTime = currentTime;
            llLoading.setVisibility(View.VISIBLE);
            mLtHandler.removeMessages(SEEKTO2);
            Message msg = new Message();
            msg.obj = currentTime / 1000;
            msg.what = SEEKTO2;
            mLtHandler.sendMessageDelayed(msg, 1000);
        }
    };

    /**
     * Scaling only logs; a zoom does not move playback.
     */
    ScalableTimebarView.OnBarScaledListener onBarScaledListener = new ScalableTimebarView.OnBarScaledListener() {
        @Override
        public void onBarScaled(long minTime, long maxTime, long currentTime) {
            Log.d(TAG, "onBarScaled()");
        }

        @Override
        public void onBarScaleFinish(long minTime, long maxTime, long currentTime) {
            Log.d(TAG, "onBarScaleFinish()");
        }
    };

    /**
     * Skips the server call when the distribution is one repeated character, and if that character
     * is 'C' the day is shown as having no records. Otherwise it POSTs a JSON LTDevHistoryListReq,
     * encoded with the RC4 and Base64 helper, and decodes the reply the same way. A code 200 reply
     * becomes 30 s alarm items and 60 s timebar segments on the main thread. Failures and other
     * codes change nothing.
     */
    private void ltAlarmMsgList(int offset, int limit, int beginTime, int endTime) {
        if (!parseSameString(distributeStr)){
            LTDevHistoryListReq ltDevHistoryListReq = new LTDevHistoryListReq();
            ltDevHistoryListReq.setGid(lt_gid);
            ltDevHistoryListReq.setLimit(limit);
            ltDevHistoryListReq.setOffset(offset);
            ltDevHistoryListReq.setBeginTime(beginTime);
            ltDevHistoryListReq.setEndTime(endTime);
            LTUserClient.doPostAction(LTUserClient.HTTP_URL + PreferencesStore.getAiotInfo(P2PApplication.getInstance()).getWebUrl + "/anjia/apiv2/GetGidLog",
                    RC4_Base64_encode_decode.encode(JSON.toJSONString(ltDevHistoryListReq)),
                    new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {

                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            if (response != null) {
                                if (response.code() == 200) {
                                    String result = response.body().string();
                                    Log.d("报警消息解码", "onResponse: ======1111===========" + result);
                                    result = RC4_Base64_encode_decode.decode(result);
                                    Log.d("报警消息解码", "onResponse: =================" + result);
                                    LTDevHistoryListRsp ltDevHistoryListRsp = JSON.parseObject(result, LTDevHistoryListRsp.class);

                                    if (ltDevHistoryListRsp.getCode() == 200) {
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                alarmLtRecList.clear();
                                                for (int i = 0; i < ltDevHistoryListRsp.getList().size(); i++) {
                                                    PlaybackAlarmListAdapter.AlarmItem item = new PlaybackAlarmListAdapter.AlarmItem();
                                                    LTDevHistoryListRsp.ListDTO listDTO = (LTDevHistoryListRsp.ListDTO) ltDevHistoryListRsp.getList().get(i);
                                                    item.snapshotImg = LTPushAlarmMsgImg.getDeviceMsgImg(listDTO.getEventType());
                                                    item.alarmType1 = LTPushAlarmMsgCode.getNvrAlarmMsgTypeByEventType(listDTO.getEventType());
                                                    // The server time is in seconds. The segment is
                                                    // drawn from that time minus offSetTime for 60 s,
                                                    // while the list item keeps the unshifted time.
                                                    item.timestamp = Long.parseLong(listDTO.getGidTimestamp()) * 1000;
                                                    item.fileDuration = 30;

                                                    mAlarmList.add(item);
                                                    int nColor = P2PApplication.getInstance().getResources().getColor(R.color.colorEventIpcPd);
                                                    RecordDataExistTimeSegment recordDataExistTimeSegment = new RecordDataExistTimeSegment(item.timestamp - offSetTime, item.timestamp + 60* 1000 - offSetTime);
                                                    recordDataExistTimeSegment.setColor(nColor);
                                                    recordDataExistTimeSegment.setDrawLayer(1);
                                                    alarmLtRecList.add(recordDataExistTimeSegment);
                                                }
                                                mScalableTimebarView.addRecordDataExistTimeClipsList(alarmLtRecList);
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        });
                                    }


                                } else {
                                    // Non-200 replies only have their body closed.
                                    response.close();
                                }
                            }

                        }
                    });
        }else if (distributeStr.contains("C")){
            // The cloud storage offer is limited to devices without mobile data that are neither
            // NVRs nor shared.
            if (!isSupportG4 && !mCommonDevice.isNVR && !mCommonDevice.sharedByOther) {
                initCloudUnlockDialog();
            }
            llRecordStatus.setVisibility(View.VISIBLE);
            llLoading.setVisibility(View.GONE);
        }
        // The dialog is hidden as soon as the request is sent, not when its reply arrives.
        hideGetRecListDialog(wait_rec_list_dialog);

    }

    /**
     * Keeps the new GlnkCloudAVStream in a field and returns its URL for the picture path and
     * name.
     */
    private String switchUrlPath(String picPath, String picName) {
        glnkCloudAVStream = new GlnkCloudAVStream();
        return glnkCloudAVStream.cloudPicPthToUrl(picPath, picName);
    }

    private boolean isIpcVideoPlayConfig;

    /**
     * Ignored until a player exists and the auth result is 1. It keeps this.isPause in step so
     * onStart and onStop agree with the button.
     */
    private void pauseOrResume(Boolean isPause) {
        if (mGlnkPlayer == null) {
            return;
        }

        if (mnAuthResult != 1) {
            return;
        }
        if (isPause) {
            this.isPause = true;
            mGlnkPlayer.pbPause();
        } else {
            mGlnkPlayer.pbResume();
            this.isPause = false;
        }
    }

    /**
     * Starts a cloud alarm search for msDate on channel 0. Each pushed item is labelled, shifted
     * by offSetTime, and kept only if its raw time falls on msDate. The list is sorted when the
     * search ends.
     */
    private void getCloudMessage() {
        if (glnkCloudSearch == null) {
            glnkCloudSearch = new GlnkCloudSearch();
        }
        glnkCloudSearch.setMetaData(mCommonDevice.uid, 0, msDate, 2);

        glnkCloudSearch.setListener(new GlnkCloudSearchListener() {
            @Override
            public void onCloudPushInfo(long utcTime, int nAlarmType, int nChannelNo, int nVirChannelNo, String pAlarmPicName) {
                super.onCloudPushInfo(utcTime, nAlarmType, nChannelNo, nVirChannelNo, pAlarmPicName);
                Log.d(TAG, "onCloudPushInfo: ========" + utcTime + "；类型=" + nAlarmType + ";sAlarmPicName=" + pAlarmPicName);
                PlaybackAlarmListAdapter.AlarmItem item = new PlaybackAlarmListAdapter.AlarmItem();

                if (mCommonDevice.isGunBall) {
                    item.isGunball = true;
                    // Gun-ball devices label channel 1 with the first lens text and every other
                    // channel with the second.
                    item.gunballCh = TextUtils.isEmpty(Integer.toString(nChannelNo)) ? "" : Integer.toString(nChannelNo).equals("1") ? "广角镜头" : "追踪镜头";
                } else {
                    item.isGunball = false;
                }

                item.snapshotImg = pAlarmPicName;
                item.alarmType1 = LTPushAlarmMsgCode.getNvrAlarmMsgTypeByEventType(nAlarmType);

                // The list time is shifted by offSetTime, while the same-day test below uses the
                // unshifted utcTime.
                item.timestamp = utcTime - offSetTime;
                item.fileDuration = 30;

                if (DateTimeUtil.compareIfSameDay(formatStr.format(utcTime),msDate)){
                    mAlarmList.add(item);
                }
            }

            @Override
            public void onSearchEnds(int result) {
                super.onSearchEnds(result);
                sortAlarmList();
            }
        });

        glnkCloudSearch.start();
    }

    /**
     * Full-screen, bottom-anchored dialog with a transparent background. Close dismisses it;
     * unlock first opens the cloud storage store page and then dismisses it.
     */
    private void initCloudUnlockDialog() {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_cloud_unlock, null);
        ivUnlockClose = dialogView.findViewById(R.id.ivUnlockClose);
        btnUnlockCloud = dialogView.findViewById(R.id.btnUnlockCloud);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);

        alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        Window window = alertDialog.getWindow();
        if (window != null) {
            // 设置Dialog显示在底部
            window.setGravity(Gravity.BOTTOM);

            // 设置动画效果
            window.setWindowAnimations(R.style.DialogAnimation); // 引用自定义的动画样式

            // 设置布局参数
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        alertDialog.show();

        ivUnlockClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });

        btnUnlockCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentCloudMall();
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });
    }

    /**
     * Replaces any prompt already showing. Stop releases the player and finishes the activity.
     * Continue clears any pending prompt and re-arms it after onlineMonitoringTime seconds, for
     * example 900 s.
     */
    private void showEyeProtectDialog(int onlineMonitoringTime) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog.dismiss();
        }
        if (getActivity() != null) {
            dialog = new EyeProtectDialog(getActivity(), new EyeProtectDialog.OnActionListener() {
                @Override
                public void onStopPlay() {
                    if (mGlnkPlayer == null) {
                        return;
                    }
                    mGlnkPlayer.release();
                    mGlnkPlayer = null;
                    getActivity().finish();
                }

                @Override
                public void onContinuePlay(boolean isSelectAction) {
                    g4FlowDelayHandler.removeCallbacksAndMessages(null);
                    g4FlowDelayHandler.postDelayed(() -> showEyeProtectDialog(onlineMonitoringTime), onlineMonitoringTime * 1000L);
                }
            });
            dialog.show();
        }
    }

    /**
     * Builds the store URL from the flavour's domain with the stored openId and access token, the
     * device id formed as password + "@" + username, and the URI-encoded device name. It then
     * opens the URL in CloudStorageActivity with an empty title.
     */
    private void IntentCloudMall() {
        PreferencesStore.LoginConfig loginConfig = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance());
        String deviceID = mCommonDevice.password + "@" + mCommonDevice.username;
        String deviceName = mCommonDevice.titleName;
        String url = FlavorConstants.OWNER_H5MALL_DOMAIN + "/h5mall/cloudStorage/product?openId=" + loginConfig.getOpenId + "&iotId=&Authorization=" + "YOUR_CLIENT_ID" + "&AnjToken=" + loginConfig.getAccessToken + "&deviceId=" + deviceID + "&deviceName=" + Uri.encode(deviceName) + "&clientId=" + "YOUR_CLIENT_ID";
        Intent intent = new Intent(getActivity(), CloudStorageActivity.class);
        intent.putExtra("ARG_URL", url);
        intent.putExtra("ARG_TITLE", "");
        ActivityUtils.startActivity(intent);
    }
}
