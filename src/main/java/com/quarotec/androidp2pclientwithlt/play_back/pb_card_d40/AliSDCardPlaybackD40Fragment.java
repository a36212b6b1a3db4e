/*
 * Plays back one device's recordings for a single selected day, drawing them on a scalable timebar
 * and listing alarm events under it. onViewCreated fixes the day bounds from the device time zone,
 * then _GetRecordList posts event 4112, whose handler sends P2P XML queries and a QueryRecordList
 * service call. Their replies come back through Event or callbacks, fill alarmRecList, mAlarmList
 * and mSeekMaxTimestamp, and post PLAYBACK_GET_REC_LIST_FINISHED, which starts the player. A
 * one-second timer moves the timebar cursor from modifiedTimestamp or from the player position,
 * and holds off while the timebar is pressed or a TimeBarSeekTask is pending. Seeks from the
 * timebar or the alarm list go through SeekTobyUser, and WaitStreamTask reports buffering, timeout
 * and ready states back through EventBus.
 */
package com.quarotec.androidp2pclientwithlt.play_back.pb_card_d40;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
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

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iotx.linkvisual.media.player.LVVodPlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVDecoderStrategy;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerError;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerStoppedDrawingMode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVVideoScalingMode;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVPlayerListener;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.quarotec.androidp2pclientwithlt.CwInvokeServiceParams;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.adapters.PlaybackAlarmListAdapter;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore.IpcVideoPlayConfig;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.ext.RecordIndicator;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.DevicePreferences;
import com.quarotec.androidp2pclientwithlt.live_player.cloud.CloudStorageActivity;
import com.quarotec.androidp2pclientwithlt.live_player.view.MyHorizontalScrollView;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwPanelDeviceHelper;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.play_back.EventListResp;
import com.quarotec.androidp2pclientwithlt.play_back.VideoPlayBackActivity;
import com.quarotec.androidp2pclientwithlt.play_back.VodRecordInfo;
import com.quarotec.androidp2pclientwithlt.play_back.VodRecordResp;
import com.quarotec.androidp2pclientwithlt.play_back.pb_card.AliSDCardPlaybackFragment;
import com.quarotec.androidp2pclientwithlt.utils.DateUtils;
import com.quarotec.androidp2pclientwithlt.utils.DensityUtils;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;
import com.quarotec.androidp2pclientwithlt.utils.SystemInfoUtil;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound.ToggleProgress;
import com.applikeysolutions.cosmocalendar.listeners.OnMonthChangeListener;
import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.model.Month;
import com.applikeysolutions.cosmocalendar.settings.lists.connected_days.ConnectedDays;
import com.applikeysolutions.cosmocalendar.view.CalendarView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.ljfxyj2008.scaletimebar.RecordDataExistTimeSegment;
import com.ljfxyj2008.scaletimebar.ScalableTimebarView;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.res.values.CircleDimen;
import com.skyworthdigital.aicamera.FlavorConstants;

import ipc.android.sdk.com.NetSDK_RecordList;

import java.io.ByteArrayInputStream;
import java.io.File;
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
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Receives clicks from the two fullscreen toolbar buttons and the six portrait control buttons;
 * onClick dispatches on the view id. Playback state lives in the single PlayChannel mPlayChn, and
 * most cross-thread and asynchronous results reach the fragment as EventMsg posts handled by
 * Event.
 */
public class AliSDCardPlaybackD40Fragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.RecordIndicator0)
    RecordIndicator RecordIndicator0;
    @BindView(R.id.render_view0)
    ZoomableTextureView render_view0;
    @BindView(R.id.layoutRecordStatus)
    LinearLayout layoutRecordStatus;

    @BindView(R.id.tvRecordStatus)
    TextView tvRecordStatus;
    @BindView(R.id.lv_alarm_list)
    RecyclerView lv_alarm_list;

    private final static String TAG = "LTSDCardPlayback";
    private CalendarView calend;
    private View viewDate;

    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    public static final String ARG_PLAY_USERNAME = "ARG_PLAY_USERNAME";
    public static final String ARG_PLAY_PASSWORD = "ARG_PLAY_PASSWORD";
    public static final String ARG_PLAY_TITLE    = "ARG_PLAY_TITLE";
    public static final String ARG_PLAY_CHANNEL = "ARG_PLAY_CHANNEL";
    public static final String ARG_D_FOUR_ZERO = "ARG_D_FOUR_ZERO";
    public static final String ARG_TIME_ZONE = "ARG_TIME_ZONE";
    public static final String ARG_WANT_PLAY_TIME = "ARG_WANT_PLAY_TIME";
    public static final String ARG_REPLAY_SPEED = "ARG_REPLAY_SPEED";

    @BindView(R.id.id_portrait_split_1)
    LinearLayout portrait_split_1;

    @BindView(R.id.id_play_time_show)
    TextView tv_play_time_show;

    @BindView(R.id.id_realplay_padding_area)
    RelativeLayout realplay_padding_area;
    @BindView(R.id.id_timebar)
    ScalableTimebarView mScalableTimebarView;
    @BindView(R.id.id_time_show)
    TextView tv_time_show;

    ConnectedDays mConnectedDays;

    @BindView(R.id.timebar_layout)
    LinearLayout timebar_layout;
    @BindView(R.id.id_timebar_zoom_layout)
    LinearLayout timebar_zoom_layout;
    @BindView(R.id.btn_speed_up)
    LinearLayout btn_speed_up;
    @BindView(R.id.tv_speed)
    TextView tv_speed;
    @BindView(R.id.icon_realplay)
    TextView icon_realplay;
    @BindView(R.id.rl_play_in)
    RelativeLayout rl_play_in;
    
    /**
     * Current playback multiplier, always one of mSpeedArray. The tick timer advances
     * modifiedTimestamp by 1000 * speed per second, so at 4x the cursor moves 4000 ms per tick.
     * onRenderedFirstFrame applies it again after a restart.
     */
    private int speed = 1;
    
    /**
     * Loading dialog shown while the record list is fetched. It is replaced on each date change
     * and dismissed by the timeout handler, by alarmSubscriber, or by the offline path in
     * onViewCreated.
     */
    DialogFragment wait_rec_list_dialog = null;
    
    /**
     * System UI flags saved before entering fullscreen; switchScreenOrientation(false) restores
     * them when the screen returns to portrait.
     */
    int mUserVisibility;
    
    /**
     * Channel number placed in every XML request sent to mPanelDevice; a negative device channel
     * is clamped to 0 in onViewCreated.
     */
    int mPlayChannel = 0;

    /**
     * Index into mSpeedArray that the speed button steps through, wrapping from the last entry
     * back to 0. _StartPlay also resets it to 0.
     */
    int mPlaySpeedIndex = 0;
    int[] mSpeedArray = new int[]{1, 2, 4, 8, 16};
    
    /**
     * Replaced in onStart and interrupted in onDestroy; its loop formats the time elapsed since
     * mStartPlayTime into tv_time_show every 500 ms.
     */
    Thread mUpdateTimeThread = null;
    long mStartPlayTime = 0;
    
    /**
     * Set to GMT in onViewCreated so that a duration in milliseconds prints as an elapsed clock
     * with no zone shift, e.g. 65000 ms gives 00:01:05.
     */
    SimpleDateFormat format0 = new SimpleDateFormat("HH:mm:ss");

    /**
     * Fires every 1000 ms from onViewCreated to move the timebar cursor; cancelled first in
     * onDestroy.
     */
    Timer mTickTimer;
    /**
     * Formats the selected day shown after "GMT " in tv_time_show.
     */
    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");

    @BindView(R.id.id_play_win)
    MyHorizontalScrollView play_win;
    
    @BindView(R.id.fullscreen_toolbar)
    RelativeLayout fullscreen_toolbar;
    
    @BindView(R.id.fullscreen_back)
    Button fullscreen_back;
    
    @BindView(R.id.fullscreen_minimize)
    Button fullscreen_minimize;
    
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
    
    @BindView(R.id.id_portrait_realplay_ctrl)
    LinearLayout portrait_realplay_ctrl;

    @BindView(R.id.layout_bufferingTip)
    LinearLayout layout_bufferingTip;

    @BindView(R.id.btn_zoom_in)
    LinearLayout btn_zoom_in;
    @BindView(R.id.btn_zoom_out)
    LinearLayout btn_zoom_out;

    @BindView(R.id.root_view)
    RelativeLayout rootView;
    
    Typeface mIconfont;
    
    /**
     * Only the setter and getter use this field; the layout code reads
     * VideoPlayBackActivity.isInFullScreen instead.
     */
    boolean isInFullScreen = false;
    
    /**
     * Selected day with a 1-based month. Every day boundary is derived from these three through
     * getTimesMorning, and the XML request builders format them as StartTime and EndTime.
     */
    int mPlayYear = 0;
    int mPlayMonth = 0;
    int mPlayDay = 0;

    /**
     * Start offset inside the day, used when the record list finishes: (hour*3600 + minute*60 +
     * second) * 1000 ms. A date change resets all three to 0.
     */
    int mPlayHour = 0;
    int mPlayMinute = 0;
    int mPlaySecond = 0;

    PlayChannel mPlayChn;
    /**
     * mSeekMaxTimestamp is the latest known end of a recording in timebar milliseconds;
     * SeekTobyUser ignores any target at or past it. Event 4112 resets both values to 0, so seeks
     * are refused until segments have been parsed again.
     */
    long mSeekMinTimestamp = 0;
    long mSeekMaxTimestamp = 0;

    /**
     * Non-null while a user seek is settling. The tick timer and PLAYBACK_TIME_CHANGED skip cursor
     * updates until PLAYBACK_TIMEBAR_SEEK_FINISH cancels it and sets it back to null.
     */
    TimeBarSeekTask mTimeBarSeekTask = null;

    /**
     * Set when SeekTobyUser has to restart an ended player; while true the stream-timeout toast is
     * not shown.
     */
    boolean isRequestPlayAgain = false;

    boolean isPlaying = false;

    /**
     * Counts date-list pages requested since the last 4112 refresh; paging stops once it reaches
     * 16.
     */
    int mTryGetDateListCount = 0;

    /**
     * P2P handle that carries every XML request; event 4112 calls init on it only when isInit() is
     * false.
     */
    PanelDevice mPanelDevice = null;

    /**
     * Backing list of mAdapter, kept newest first by sortAlarmList and cleared on every 4112
     * refresh.
     */
    List<PlaybackAlarmListAdapter.AlarmItem> mAlarmList = new LinkedList<PlaybackAlarmListAdapter.AlarmItem>();
    PlaybackAlarmListAdapter mAdapter;

    /**
     * Chooses the alarm source: NVR devices page through SearchMode 11 replies, other devices
     * receive the SearchMode 1 minute distribution followed by a cloud event query.
     */
    boolean isNVR = false;

    /**
     * Cleared in onStop; the paging branches of Event stop requesting further pages while it is
     * false.
     */
    boolean mIsActivityVisible = true;

    Handler mHandler = new Handler();
    /**
     * Selected day as a Calendar; parseTimeString and convertMinuteToTimestamp read only its year,
     * month and day.
     */
    private Calendar mCalenderSelect;
    /**
     * Segments handed to the timebar. SearchRecord, the distribution and NVR branches of Event,
     * and alarmSubscriber all add to it, and several of them clear it first.
     */
    List<RecordDataExistTimeSegment> alarmRecList = new ArrayList<>();
    /**
     * Milliseconds between the phone zone and the device zone, computed once in onViewCreated from
     * DateUtils.offsetPhoneAndIpc. It is subtracted from device and server times so that they are
     * drawn in phone time.
     */
    private long offSetTime;
    /**
     * Cursor time computed on the timer thread and then read by the UI runnable that the timer
     * posts.
     */
    private long utc_timestamp;
    private String account;
    private Button btnUnlockCloud;
    private ImageView ivUnlockClose;
    private AlertDialog alertDialog;
    /**
     * 获取码流超时的次数
     */
    private int isTimeOutCount;
    /**
     * 当天是否没有录像
     */
    private boolean isNoRecord;
    /**
     * Set by CurrentTimeIn1440Minutes when the minute thirty minutes before now holds a recording;
     * the distribution branch then starts at that minute instead of at a segment start.
     */
    private boolean isIntentTime;
    /**
     * Cursor and play start used when isAlarmMsgIntent is false. Event writes it on the main
     * thread and the timer thread advances it, which is why it is volatile.
     */
    private volatile long modifiedTimestamp;
    /**
     * Capability string of the device: "mobile_net" sets isSupportG4, and "sd_fallocate_rec"
     * selects the calendar path that requests record dates month by month.
     */
    private String allCaps;
    private PermissionsUtil permissionsUtil;

    /**
     * True when the screen opened at want_play_time, after a date change, and after any user seek.
     * While true, the timer derives the cursor from the player position and _StartPlay opens the
     * data source at the day start instead of at modifiedTimestamp.
     */
    private boolean isAlarmMsgIntent;
    private ArrayList<AliSDCardPlaybackFragment.AlarmTimeBean> alarmTimeBeans;
    private long want_play_time;
    private DeviceManager.Device mCommonDevice;
    private boolean mDFourZero;
    /**
     * Device time zone value; getTimesMorning shifts midnight by (timeZone - 720) minutes. It
     * stays 0 if the device lookup in onViewCreated throws.
     */
    private int timeZone;
    private DeviceManager.Device mLtDevice;
    private boolean landscape;
    /**
     * Toggled by portrait_ctrl_btn5 and used only to pick that button's icon.
     */
    private boolean isVideoCenter;
    /**
     * True while a finger is on the timebar, from ACTION_DOWN until UP or CANCEL, and from the
     * start of SeekTobyUser until the player reports READY. The tick timer leaves the cursor alone
     * while it is set.
     */
    private boolean isPressTimeBar;
    /**
     * Per-minute recording map from the device: one character per minute of the day, 1440
     * characters in all, where 'C' marks a minute with no recording.
     */
    private String distributeStr;
    private String mRecordPath;

    boolean onViewAnimate = false;
    /**
     * Whether the fullscreen toolbar and timebar are on screen; glviewClickListener flips it, and
     * the 2-second auto-hide checks it.
     */
    boolean isFullScreenCtrlShow = true;

    /**
     * Message 1 is posted 20 s after each load starts. The distribution reply removes it;
     * otherwise it dismisses the loading dialog, shows the time-out tip and hides the buffering
     * tip. A date change reschedules it.
     */
    private final Handler mTimeOutHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    if (wait_rec_list_dialog != null) {
                        AliSDCardPlaybackD40Fragment.hideGetRecListDialog(wait_rec_list_dialog);
                    }

                    TipDialogs.showNormalInfoDialog((AppCompatActivity) getActivity(), getString(R.string.tip),
                            getString(R.string.tip_record_time_out));
                    layout_bufferingTip.setVisibility(View.GONE);
                    return true;
                default:
                    return false;
            }
        }
    });

    //判断产品是否是4G
    private boolean isSupportG4 = false;

    //判断是否是跳转全屏
    public void setInFullScreen(boolean inFullScreen) {
        // Only stores the flag; the layout code reads the activity's own isInFullScreen.
        this.isInFullScreen = inFullScreen;
    }

    public boolean isInFullScreen() {
        return isInFullScreen;
    }

    /**
     * Used when the FragmentManager re-creates the fragment; onViewCreated then takes the device
     * from VideoPlayBackActivity.handedDevice().
     */
    public AliSDCardPlaybackD40Fragment() {
    }

    /**
     * want_play_time is an epoch time in milliseconds; a value above 0 makes onViewCreated open at
     * that moment, 3 s early.
     */
    public AliSDCardPlaybackD40Fragment(long want_play_time, DeviceManager.Device mCommonDevice) {
        this.want_play_time = want_play_time;
        this.mCommonDevice = mCommonDevice;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binding must run before any @BindView field is touched. The EventBus
        // registration here is undone in onDestroy and is what makes Event receive posts.
        View root = inflater.inflate(R.layout.activity_sdcard_playback_d40, container,false);
        ButterKnife.bind(this,root);
        EventBus.getDefault().register(this);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mCommonDevice == null) {
            // Re-created by the FragmentManager: the device is the one the screen was handed.
            mCommonDevice = VideoPlayBackActivity.handedDevice();
        }
        // Captures the current system UI flags so that leaving fullscreen can restore them.
        mUserVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();

        // The buttons show glyphs from the icon font, so the text set next is the glyph string
        // resource.
        mIconfont = Typeface.createFromAsset(getActivity().getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        icon_realplay.setTypeface(mIconfont);
        fullscreen_back.setTypeface(mIconfont);
        fullscreen_minimize.setTypeface(mIconfont);

        fullscreen_back.setText(R.string.icon_back);
        fullscreen_minimize.setText(R.string.icon_exit_fullscreen);

        fullscreen_back.setOnClickListener(this);
        fullscreen_minimize.setOnClickListener(this);
        portrait_ctrl_btn0.setOnClickListener(this);
        portrait_ctrl_btn1.setOnClickListener(this);
        portrait_ctrl_btn2.setOnClickListener(this);
        portrait_ctrl_btn3.setOnClickListener(this);
        portrait_ctrl_btn4.setOnClickListener(this);
        portrait_ctrl_btn5.setOnClickListener(this);

        // The touch listener only records isPressTimeBar and returns false, so the timebar still
        // receives the gesture for scrolling and scaling.
        mScalableTimebarView.setOnBarScaledListener(onBarScaledListener);
        mScalableTimebarView.setOnBarMoveListener(onBarMoveListener);
        permissionsUtil = new PermissionsUtil(getActivity());
        mScalableTimebarView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        isPressTimeBar = true;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isPressTimeBar = false;
                        break;
                }
                return false;
            }
        });

        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(DensityUtils.dp2px(getActivity(), 38), DensityUtils.dp2px(getActivity(), 38));
        p.gravity = Gravity.CENTER;
        render_view0.setOnClickListener(glviewClickListener);
        // The fragment drives one channel, index 0, which owns the render view and the buffering
        // tip that Event toggles.
        mPlayChn = new PlayChannel(render_view0, 0, layout_bufferingTip);

        account = PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance());

        // 播放标题
        tv_play_time_show.setText(R.string.playback);
        mAdapter = new PlaybackAlarmListAdapter(getActivity(),mAlarmList);
        mAdapter.setOnItemClickListener(mCloudFileItemClick);
        lv_alarm_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        lv_alarm_list.setAdapter(mAdapter);

        // Copies the device identity into the channel; playUid is used as the iotId for every
        // query and for the player's data source.
        mPlayChn.playTitle = mCommonDevice.titleName;
        mPlayChn.playUid = mCommonDevice.uid;
        mPlayChn.username = mCommonDevice.username;
        mPlayChn.password = mCommonDevice.password;
        // 是否是NVR
        isNVR = mCommonDevice.isNVR;
        //判断是否为D40
        mDFourZero = mCommonDevice.supportTwolens_stitch;
        // The speed button starts hidden in the layout and is shown only for devices whose
        // replaySpeedSupport is set.
        if (mCommonDevice.replaySpeedSupport){
            btn_speed_up.setVisibility(View.VISIBLE);
        }
        // 通道号
        int chn = mCommonDevice.channelNumber;
        // A negative channel number from the device record is replaced by 0.
        if (chn < 0) {
            mPlayChannel = 0;
        } else {
            mPlayChannel = chn;
        }
        // 注意：20秒后还未收到返回数据则提示超时
        mTimeOutHandler.sendEmptyMessageDelayed(1, 20 * 1000);
        // Start point for the elapsed-time loop created in onStart.
        mStartPlayTime = System.currentTimeMillis();
        // 初始化设备通道
        mPanelDevice = new PanelDevice(mPlayChn.playUid);
        // If the device lookup or its time zone read throws, the exception is only printed and
        // timeZone keeps its default of 0.
        try {
            mLtDevice = DeviceManager.getInstance().findDeviceFromUid(mPlayChn.playUid);
            timeZone = mLtDevice.timeZone;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty allCaps on the device record falls back to the copy stored per uid under
        // "IpcAllCaps".
        if (TextUtils.isEmpty(mCommonDevice.allCaps)) {
            allCaps = DevicePreferences.getString(getActivity(), mCommonDevice.uid, "IpcAllCaps");
        } else {
            allCaps = mCommonDevice.allCaps;
        }
        if (allCaps.contains("mobile_net")) {
            isSupportG4 = true;
        }
        // Prints elapsed milliseconds as a clock without zone shift.
        format0.setTimeZone(TimeZone.getTimeZone("GMT0:00"));
        updateCtrlBtnState();
        mCalenderSelect = Calendar.getInstance();
        // Opening at a given moment starts 3 s earlier, so 10:00:05 becomes 10:00:02, giving hour
        // 10, minute 0, second 2. Without a moment, today is shown from 00:00:00 and the start
        // comes from the distribution reply instead.
        if (want_play_time > 0) {
            isAlarmMsgIntent = true;
            want_play_time -= 3000;
            mCalenderSelect.setTimeInMillis(want_play_time);
            mPlayHour   = mCalenderSelect.get(Calendar.HOUR_OF_DAY);
            mPlayMinute = mCalenderSelect.get(Calendar.MINUTE);
            mPlaySecond = mCalenderSelect.get(Calendar.SECOND);
        }else {
            isAlarmMsgIntent = false;
            mCalenderSelect.setTime(new Date());
            mPlayHour   = 0;
            mPlayMinute = 0;
            mPlaySecond = 0;
        }

        // Calendar months are 0-based, hence the +1 for mPlayMonth.
        mPlayYear   = mCalenderSelect.get(Calendar.YEAR);
        mPlayMonth  = mCalenderSelect.get(Calendar.MONTH) + 1;
        mPlayDay    = mCalenderSelect.get(Calendar.DAY_OF_MONTH);
        tv_time_show.setText("GMT " + format1.format(mCalenderSelect.getTime()));

        // mins is the device midnight from getTimesMorning and maxs is 24 h later; both are
        // shifted by offSetTime so the timebar reads in phone time. The end is trimmed by 1000 ms
        // so the bar stops one second before the next midnight.
        long mins = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
        long maxs = mins + P2PDefines.ONE_DAY_IN_MS; // 24hours offset

        offSetTime = DateUtils.offsetPhoneAndIpc(mPlayYear, mPlayMonth, mPlayDay, timeZone) * 1000L;

        mins -= offSetTime;
        maxs -= offSetTime;

        mScalableTimebarView.initTimebarLengthAndPosition(mins, maxs - 1000, mins); // 当天的时间轴范围

        // Devices with "sd_fallocate_rec" get their calendar view built once here; others build a
        // fresh one each time the date button is pressed.
        if (allCaps.contains("sd_fallocate_rec")) {
            initDate();
        }
        mIsActivityVisible = true;
        // The dialog has to exist before _GetRecordList, because the replies that posting 4112
        // triggers are what dismiss it.
        wait_rec_list_dialog = newGetRecListDialog((AppCompatActivity) getActivity());
        _GetRecordList(mPlayChn);

        // Ticks every second from now on and returns early until the player is READY and the
        // timebar is not pressed.
        mTickTimer = new Timer();
        mTickTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mPlayChn.player == null || mPlayChn.player.getPlayerState() != LVPlayerState.STATE_READY) {
                    return;
                }

                if (isPressTimeBar){
                    return;
                }
                try {
                    Calendar calendar = Calendar.getInstance();

                    // With an alarm intent, the cursor is the device midnight plus the player
                    // position, minus offSetTime. Otherwise it is modifiedTimestamp, which
                    // advances by 1000 * speed per tick unless paused; at 2x, 10:00:00 becomes
                    // 10:00:02 after one tick.
                    if (isAlarmMsgIntent) {
                        utc_timestamp = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay)
                                + mPlayChn.player.getCurrentPositionMs() - offSetTime;
                    }else {
                        utc_timestamp = modifiedTimestamp;
                        if (!mPlayChn.isPaused) {
                            modifiedTimestamp = modifiedTimestamp + 1000L * speed;
                        }
                    }
                    calendar.setTimeInMillis(utc_timestamp);

                    // UI work runs on the main thread. The cursor is not moved while a seek is
                    // pending, while the timebar is pressed, or when the time falls outside the
                    // unshifted day bounds.
                    getActivity().runOnUiThread(() -> {
                        if (mTimeBarSeekTask != null) {
                            Log.d(TAG, " wait mTimeBarSeekTask finish");
                            return;
                        }

                        long mins = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
                        long maxs = mins + P2PDefines.ONE_DAY_IN_MS; // 24hours offset

                        if (utc_timestamp < mins || utc_timestamp > maxs || isPressTimeBar) {
                            Log.d(TAG, "ignore timestamp:" + utc_timestamp);
                            return;
                        }
                        if (mPlayChn.player != null && mPlayChn.player.getPlayerState() == LVPlayerState.STATE_READY) {
                            mScalableTimebarView.setCurrentTimeInMillisecond(utc_timestamp);
                        }
                    });

                    // Feeds the pending seek task the cursor as an offset from the device
                    // midnight; the task only logs it.
                    if (mTimeBarSeekTask != null) {
                        long mins = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
                        mTimeBarSeekTask.setCurrTimestamp(calendar.getTimeInMillis() - mins);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0, 1000);

        // A default config with type 0 is saved and fit mode is applied. The player exists by now
        // because _GetRecordList created it above.
        IpcVideoPlayConfig config = new IpcVideoPlayConfig();
        UpdatePlayScaleMode(0);
        PreferencesStore.SetIpcVideoPlayMode(getContext(),config);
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

        // Each tap steps 1, 2, 4, 8, 16 and wraps back to 1, so 16x goes to 1x. The label shows,
        // for example, "4X" plus the speed-up text, and removing the pending hide first restarts
        // its 2-second delay.
        btn_speed_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlaySpeedIndex < (mSpeedArray.length - 1)) {
                    mPlaySpeedIndex++;
                } else {
                    mPlaySpeedIndex = 0;
                }
                speed = mSpeedArray[mPlaySpeedIndex];
                mPlayChn.player.setPlaybackSpeed(speed);
                tv_speed.setText(String.format("%dX" + getResources().getString(R.string.speed_up), speed));
                tv_speed.setVisibility(View.VISIBLE);
                try {
                    mHandler.removeCallbacks(mDelayHideSpeedViewTask);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mHandler.postDelayed(mDelayHideSpeedViewTask, 2 * 1000);
            }
        });

        // An offline device without mobile network gets the offline status, loses the loading
        // dialog at once, and is offered the cloud storage dialog.
        if (!mCommonDevice.isOnline()&&!isSupportG4){
            layout_bufferingTip.setVisibility(View.GONE);
            layoutRecordStatus.setVisibility(View.VISIBLE);
            tvRecordStatus.setText("设备离线");
            hideGetRecListDialog(wait_rec_list_dialog);
            initCloudUnlockDialog();
        }
    }

    /**
     * Builds the calendar that the date dialog reuses for "sd_fallocate_rec" devices and
     * preselects the current mCalenderSelect day.
     */
    private void initDate() {
        viewDate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_date_layout, null);
        calend = viewDate.findViewById(R.id.calendar_view);
        calend.setCalendarOrientation(CalendarView.HORIZONTAL);
        /* 自动选择当前日期 */
        Day day = new Day(mCalenderSelect);
        calend.getSelectionManager().toggleDay(day);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Teardown order: stop the tick timer, stop playback (which also ends any recording), release
     * the player, cancel the stream wait, stop the time loop, unregister from EventBus, and drop
     * pending time-outs. Each step sits in its own try, so one failure does not skip the rest.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            mTickTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 退出播放
        try {
            _StopPlay(mPlayChn);

            if (mPlayChn.player != null) {
                mPlayChn.player.release();
                mPlayChn.player = null;
            }

            if (mPlayChn.mWaitStreamTask != null) {
                mPlayChn.mWaitStreamTask.cancel(true);
            }
            mPlayChn.mWaitStreamTask = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 退出更新播放时间
        try {
            mUpdateTimeThread.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 反注册事件

        EventBus.getDefault().unregister(this);
        mTimeOutHandler.removeCallbacksAndMessages(null);
        Log.w(TAG, "onDestroy");
    }

    /**
     * Lays the views out for the current orientation, then resumes playback at the position onStop
     * saved.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switchScreenOrientation(true);
        } else {
            switchScreenOrientation(false);
        }
        mIsActivityVisible = true;
        // 恢复播放
        if (needRestorePlay) {
            needRestorePlay = false;
            _StartPlay(mPlayChn, mRestorePosition);
        }

        // 更新时间的线程
        try {
            // Replaces the elapsed-time thread; the loop exits when sleep is interrupted.
            mUpdateTimeThread.interrupt();
            mUpdateTimeThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (true) {
                            Thread.sleep(500);
                            long duration = System.currentTimeMillis() - mStartPlayTime;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_time_show.setText(format0.format(new Date(duration)));
                                }
                            });
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * needRestorePlay and mRestorePosition are set in onStop and consumed once in onStart; pausing
     * also writes mRestorePosition.
     */
    boolean needRestorePlay = false;
    long mRestorePosition = 0;

    @Override
    public void onStop() {
        super.onStop();
        mIsActivityVisible = false;
        PlayChannel chn = mPlayChn;
        // 保存当前播放位置并停止播放
        try {
            mRestorePosition = mPlayChn.player.getCurrentPositionMs();
            needRestorePlay = true;
            mPlayChn.player.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   /**
    * Orders the list newest first: a larger timestamp compares as smaller. Collections.sort is
    * stable, so equal timestamps keep their arrival order.
    */
   void sortAlarmList() {
        Collections.sort(mAlarmList, new Comparator<PlaybackAlarmListAdapter.AlarmItem>() {
            public int compare(PlaybackAlarmListAdapter.AlarmItem o1, PlaybackAlarmListAdapter.AlarmItem o2) {
                if (o1.timestamp < o2.timestamp) {
                    return 1;
                } else if (o1.timestamp == o2.timestamp) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }


    //修改distributeStr开始
    private String modifyDistributeStrByAlarmMsg(List<PlaybackAlarmListAdapter.AlarmItem> alarmItems, String distributeStr) {
        // Works only on a map of exactly 1440 characters and a non-null list; each item overwrites
        // its minute of the day with scaleTimeAlarmType. Any other input is returned unchanged.
        if (distributeStr != null && distributeStr.length() == 1440 && alarmItems != null) {
            // 获取时间字符串长度（1440）
            char[] distributeArray = distributeStr.toCharArray();
            // 遍历时间点并更新值
            for (int i = 0; i < alarmItems.size(); i++) {
                PlaybackAlarmListAdapter.AlarmItem alarmItem = alarmItems.get(i);
                int minuteOfDay = getMinuteOfDayFromTimestamp(alarmItem.timestamp);
                distributeArray[minuteOfDay] = alarmItem.scaleTimeAlarmType;
            }
            return new String(distributeArray);
        }
        return distributeStr;
    }

    // 根据时间戳获取对应的时间点索引（从0开始）
    public static int getMinuteOfDayFromTimestamp(long timestamp) {
        // 将时间戳转换为LocalDateTime对象（Java 8+）
        LocalDateTime localDateTime = Instant.ofEpochMilli(timestamp).atZone(ZoneId.systemDefault()).toLocalDateTime();
        // 获取小时和分钟
        int hour = localDateTime.getHour();
        // Uses the phone's default zone, so 13:45 local gives 13*60 + 45 = 825; the result is
        // always 0 to 1439.
        int minute = localDateTime.getMinute();
        // 计算时间点在一天中的时间点（0-1439）
        return hour * 60 + minute;
    }


    //判断字符是否完全相同
    private boolean parseSameString(String distributeStr) {
        // Returns true when every character equals the first one, for example a map that is
        // entirely 'C'. An empty string throws from charAt(0).
        char targetChar = distributeStr.charAt(0); // 目标字符
        boolean isAllSame = true; // 假设初始状态为全部相同
        for (int i = 1; i < distributeStr.length(); i++) { // 从第二个字符开始判断
            if (distributeStr.charAt(i) != targetChar) { // 如果当前字符不等于目标字符
                isAllSame = false; // 不满足条件 跳出循环
                System.out.println("不是全部相同字符");
                break;
            }
        }
        if (isAllSame) {
            System.out.println("全部是相同字符");
            return true;
        }
        return false;
    }


    /**
     * Takes the minute index of thirty minutes ago on the phone clock: at 14:20 that is 13:50,
     * index 830. If that minute is not 'C', it sets isIntentTime and returns that minute on the
     * selected day in epoch seconds; otherwise it returns 0. A string shorter than the index
     * throws.
     */
    public long CurrentTimeIn1440Minutes(String timeSeries) {

        char[] timeArray = timeSeries.toCharArray();
        LocalDateTime mMinusTimes = LocalDateTime.now().minusMinutes(30);
        int minusIndex = mMinusTimes.getHour() * 60 + mMinusTimes.getMinute();
       // 检查索引是否有效
        if (minusIndex >= 0 && minusIndex < 1440) {
            // 判断该数据点是否有效（非C）
            if (timeArray[minusIndex] != 'C') {
                long minuteToTimestamp = convertMinuteToTimestamp(mCalenderSelect,minusIndex);
                isIntentTime = true;
                return minuteToTimestamp;
            }
        } else {
            System.out.println("计算出的当前时间前30分钟的索引无效，请检查。");
        }
        // 如果没有找到符合条件的数据点，返回0
        return 0;
    }
    /**
     * Splits the 1440-minute map into runs of equal characters and keeps the runs that are not
     * 'C'; times are epoch seconds. With 'C' for minutes 0-599, 'A' for 600-659 and 'C' after: at
     * i=600 the 'A' run starts at minute 599 (i-1), at i=660 it ends at minute 660 and is kept. A
     * final run ends at minute 1438. Null or any length other than 1440 gives null.
     */
    private static ArrayList<AliSDCardPlaybackFragment.AlarmTimeBean> parseTimeString(Calendar mCalenderSelect,String timeString) {
        if (Objects.isNull(timeString))
            return null;
        int len = timeString.length();

        if (len != 1440)
            return null;

        AliSDCardPlaybackFragment.AlarmTimeBean last = null; // 上一次的数据

        ArrayList<AliSDCardPlaybackFragment.AlarmTimeBean> list = new ArrayList<>();
        // 按分钟循环遍历字符串
        for (int i = 0; i < len; i++) {
            if(last != null){
                // 获取字符时：需要比较是不是相同当前时间段记录类型
                char c = timeString.charAt(i);

                if(last.alarmType != c){
                    last.endMinute=convertMinuteToTimestamp(mCalenderSelect ,i);
                    if(isAlarm(last.alarmType+"")){
                        list.add(last);
                    }
                    //新建最新的或改变的
                    last = new AliSDCardPlaybackFragment.AlarmTimeBean();
                    last.alarmType = c;
                    last.startMinute = convertMinuteToTimestamp(mCalenderSelect,i-1);
                }

                if(i == len-1){
                    last.endMinute = convertMinuteToTimestamp(mCalenderSelect,i-1);
                    if(isAlarm(last.alarmType+"")){
                        list.add(last);
                    }
                }
            }else {
                // 获取分钟字符
                char c = timeString.charAt(i);
                //新建第一个
                last = new AliSDCardPlaybackFragment.AlarmTimeBean();
                last.alarmType = c;
                last.startMinute = convertMinuteToTimestamp(mCalenderSelect,i);
            }
        }
        return list;
    }

    // "C" 表示该分钟没有录像
    private static boolean isAlarm(String alarmType) {
        // Trims and upper-cases first, so only "C" or "c" counts as no recording.
        String aStr = alarmType.trim().toUpperCase();

        return !TextUtils.equals("C",aStr);
    }

    /**
     * Splits the minute into hour and minute, 90 giving 01:30, on the selected date in the phone's
     * default zone, and returns epoch seconds, not milliseconds. The minute must be 0 to 1439;
     * 1440 would ask LocalDateTime for hour 24 and throw.
     */
    public static long convertMinuteToTimestamp(Calendar mCalenderSelect,int minute) {
        int hour = minute / 60;
        int minuteOfHour = minute % 60;
        // 获取所选日期
        int year = mCalenderSelect.get(Calendar.YEAR);
        int month = mCalenderSelect.get(Calendar.MONTH) + 1; // 月份从0开始，所以需要+1
        int day = mCalenderSelect.get(Calendar.DAY_OF_MONTH);
        // 创建LocalDateTime对象
        LocalDateTime localDateTime = LocalDateTime.of(year, month, day, hour, minuteOfHour);
        // 将LocalDateTime对象转换为ZonedDateTime对象，并指定时区（这里使用默认时区）
        ZonedDateTime zonedDateTime = localDateTime.atZone(ZoneId.systemDefault());
        // 获取距离1970年1月1日的秒数
        long seconds = zonedDateTime.toEpochSecond();
        return seconds;
    }
    //修改distributeStr结束

    void SearchRecord(long time_begin, long time_end) {
        // Asks the device service for up to 512 type-2 records between the two epoch seconds. A
        // failed call still posts PLAYBACK_GET_REC_LIST_FINISHED so playback starts; a null list
        // is only logged and posts nothing.
        String requestParam = "";
        Log.d(TAG, "Search record " + time_begin + "->" + time_end);

        CwInvokeServiceParams tmpParams = new CwInvokeServiceParams();
        tmpParams.setIdentifier("QueryRecordList");
        tmpParams.setIotId(mPlayChn.playUid);
        tmpParams.addArg("Type", 2);
        tmpParams.addArg("QuerySize", 512);
        tmpParams.addArg("BeginTime", time_begin);
        tmpParams.addArg("EndTime", time_end);
        requestParam = tmpParams.toJsonString();

        mPlayChn.deviceHelper.invokeServicePlayBack(requestParam, new IPanelCallback() {
            @Override
            public void onComplete(boolean success, Object data) {
                Log.d(TAG, "QueryRecordList restult: " + success + ", o --> " + data);
                if (!success) {
                    // 4113: 获取播放列表结束
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.PLAYBACK_GET_REC_LIST_FINISHED, 1));
                    return;
                }
                Gson gson = new GsonBuilder()
                        .serializeNulls()
                        .create();
                VodRecordResp recordResp = gson.fromJson(data.toString(), VodRecordResp.class);
                List<VodRecordInfo> list = recordResp.getVodRecordList();
                if (list != null) {
                    // max only feeds the log line below.
                    long max = time_begin;
                    long lastEndTime = 0;
                    for (VodRecordInfo r : list) {
                        // 当前天内容
                        if (r.getEndTime() <  time_begin) {
                            continue;
                        }

                        if (r.getEndTime() > max) {
                            max = r.getEndTime();
                        }
                        // Record times are epoch seconds; multiplying by 1000 and subtracting
                        // offSetTime puts them in timebar time.
                        RecordDataExistTimeSegment recordDataExistTimeSegment = new RecordDataExistTimeSegment(r.getBeginTime()*1000L - offSetTime, r.getEndTime()*1000L - offSetTime);

                        // Closes small gaps: if the previous segment ended at 10:00:00.000 and
                        // this one starts at 10:00:03, the 3000 ms gap is under 5000 ms, so the
                        // start moves to 10:00:00.
                        if (Math.abs(recordDataExistTimeSegment.getStartTimeInMillisecond() - lastEndTime ) < 5*1000L) {
                            recordDataExistTimeSegment.setStartTimeInMillisecond(lastEndTime);
                        }

                        lastEndTime = recordDataExistTimeSegment.getEndTimeInMillisecond();
                        try {
                            // Record types 1 and 2 are drawn in colorRecordRed; every other type
                            // uses colorEventIpcAll.
                            if (r.getType() == 1 || r.getType() == 2) {
                                recordDataExistTimeSegment.setColor(getResources().getColor(R.color.colorRecordRed));
                            } else {
                                recordDataExistTimeSegment.setColor(getResources().getColor(R.color.colorEventIpcAll));
                            }

                            alarmRecList.add(recordDataExistTimeSegment);
                            if (recordDataExistTimeSegment.getEndTimeInMillisecond() > mSeekMaxTimestamp) {
                                mSeekMaxTimestamp = recordDataExistTimeSegment.getEndTimeInMillisecond();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (isNVR) {
                        EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.PLAYBACK_GET_REC_LIST_FINISHED, 1));
                    } else {
                        Log.d(TAG, "Search record maxEndTimeSec:" + max);
                        EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.PLAYBACK_GET_REC_LIST_FINISHED, 1));
                    }
                } else {
                    Log.w(TAG, "requestRecordList list: null");
                }
            }
        });
    }

    /**
     * Runs on the main thread for every EventMsg posted; only the cases below act, the rest fall
     * to default.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void  Event(EventMsg msg) {
        switch (msg._msg_type) {
            // Refresh: clears the timebar, list and date cache, then sends the date query (unless
            // "sd_fallocate_rec") and the alarm query, which is SearchMode 11 with handle -1 for
            // NVRs and SearchMode 1 otherwise. An uninitialised panel device is initialised first.
            case 4112: { // 刷新录像列表
                mConnectedDays = null;
                mTryGetDateListCount = 0;
                mScalableTimebarView.setRecordDataExistTimeClipsList(new ArrayList<>());
                mAlarmList.clear(); // 清空原列表
                if (mPanelDevice.isInit()) {
                    Log.i(TAG, "mPanelDevice Init before");
                    if (!allCaps.contains("sd_fallocate_rec")) {
                        NetSDK_RecordList data = new NetSDK_RecordList();
                        String requestXml = data.makeDateReqXml();
                        // The XML is wrapped with the channel, "SYSTEM_CONTROL_MESSAGE" and
                        // command 1021; replies carrying cmd 1021 come back through
                        // LAN_SETTING_EXCHANGE_RESULT below.
                        byte[] send_xml = LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, requestXml).getBytes();
                        LanSettingCtrl.P2PSendXml(mPanelDevice, send_xml);
                    }

                    if (isNVR) {
                        pageNum = 0;
                        requestNum = 0;
                        String requestXml = makeAlarmReqXml("-1", "0");
                        byte[] send_xml = LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, requestXml).getBytes();
                        LanSettingCtrl.P2PSendXml(mPanelDevice, send_xml);
                    } else {
                        pageNum = 0;
                        requestNum = 0;
                        String requestXml = makeIpcAlarmReqXml("-1");
                        byte[] send_xml = LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, requestXml).getBytes();
                        LanSettingCtrl.P2PSendXml(mPanelDevice, send_xml);
                    }
                } else {
                    Log.i(TAG, "mPanelDevice Init start");
                    // In this callback the date query is sent even when init failed (b false), but
                    // the alarm query is sent only after a successful init.
                    mPanelDevice.init(P2PApplication.getInstance(), new IPanelCallback() {
                        @Override
                        public void onComplete(boolean b, Object o) {
                            Log.d(TAG, "panelDevice.init:" + b);
                            if (!allCaps.contains("sd_fallocate_rec")) {
                                NetSDK_RecordList data = new NetSDK_RecordList();
                                String requestXml = data.makeDateReqXml();
                                byte[] send_xml = LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, requestXml).getBytes();
                                LanSettingCtrl.P2PSendXml(mPanelDevice, send_xml);
                            }

                            if (b) {
                                if (isNVR) {
                                    pageNum = 0;
                                    requestNum = 0;
                                    String requestXml = makeAlarmReqXml("-1", "0");
                                    byte[] send_xml = LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, requestXml).getBytes();
                                    LanSettingCtrl.P2PSendXml(mPanelDevice, send_xml);
                                } else {
                                    pageNum = 0;
                                    requestNum = 0;
                                    String requestXml = makeIpcAlarmReqXml("-1");
                                    byte[] send_xml = LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, requestXml).getBytes();
                                    LanSettingCtrl.P2PSendXml(mPanelDevice, send_xml);
                                }
                            }
                        }
                    });
                }

                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTime(new Date());
                // Seek limits and segments start over for the new query.
                mSeekMinTimestamp = mSeekMaxTimestamp = 0;
                alarmRecList.clear();
                long mins = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
                long maxs = mins + P2PDefines.ONE_DAY_IN_MS;
                maxs = maxs - 1; // NOTE: 0~86399
                // The service takes epoch seconds as int: the day start and the day start + 86399
                // s.
                int min = (int) (mins / 1000);
                int max = (int) (maxs / 1000);
                Log.d(TAG, "Event:beginTime:" + min);
                SearchRecord(min, max);

                break;
            }
            // Starts at the saved hour, minute and second, e.g. 10:00:02 gives 36,002,000 ms; the
            // largest value, 86,399,000, still fits in an int.
            case EventMsg.PLAYBACK_GET_REC_LIST_FINISHED: { // 获取播放列表结束
                Log.d(TAG, "获取播放列表结束，开始播放视频");
                long startPosMs = (mPlayHour * 3600 + mPlayMinute * 60 + mPlaySecond) * 1000;
                _StartPlay(mPlayChn, startPosMs);
                break;
            }
            // The body comes from WaitStreamTask or the player listener: 1 stream ready, -1 no
            // stream within the wait, 0 waiting, -2 player asked for a re-seek. A body that is not
            // an Integer is ignored.
            case EventMsg.VIDEO_PLAY_STATE_CHANGE: { // 播放状态变化
                int state;
                try {
                    state = (Integer) msg._msg_body;
                } catch (Exception e) {
                    return;
                }
                Log.d(TAG, "VIDEO_PLAY_STATE_CHANGE:" + state);
                isPlaying = false;
                if (state == 1) {
                    mPlayChn.mBufferingTipLayout.setVisibility(View.GONE);
                    isPlaying = true;
                } else if (state == -1) {
                    isTimeOutCount ++;
                    mPlayChn.mBufferingTipLayout.setVisibility(View.GONE);
                    // The time-out toast appears on the sixth -1 in a row (count above 5), then
                    // the count restarts; it is suppressed after a restart request or on a day
                    // with no recording.
                    if (!isRequestPlayAgain&&!isNoRecord) {
                        if (isTimeOutCount > 5) {
                            ToastUtils.showShort(R.string.tip_playback_get_stream_timeout);
                            isTimeOutCount = 0;
                        }
                    }
                } else if (state == 0) {
                    if (!isNoRecord) {
                        mPlayChn.mBufferingTipLayout.setVisibility(View.VISIBLE);
                    }

                } else if (state == (-2)) {
                    // Restarts at the timebar cursor expressed as milliseconds after the device
                    // midnight.
                    mPlayChn.mBufferingTipLayout.setVisibility(View.GONE);
                    // 需要重新seek
                    long mins = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
                    long seekTimeMs = mScalableTimebarView.getCurrentTimeInMillisecond() - mins;
                    Log.d(TAG, "播放器出错，重新seek播放 seekTimeMs:" + seekTimeMs);
                    _StartPlay(mPlayChn, seekTimeMs);
                }
                updateCtrlBtnState();

                break;
            }
            // The body is treated as milliseconds, because it is compared to the millisecond day
            // bounds before the cursor moves.
            case EventMsg.PLAYBACK_TIME_CHANGED: { // 设置时间轴时间
                if (mTimeBarSeekTask != null) {
                    Log.d(TAG, " wait mTimeBarSeekTask finish");
                    return;
                }

                long readyTimeSec = (long) msg._msg_body;

                long startUtcTime = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
                long endUtcTime = startUtcTime + P2PDefines.ONE_DAY_IN_MS;

                if (readyTimeSec < startUtcTime || readyTimeSec > endUtcTime) {
                    Log.d(TAG, "ignore timestamp:" + readyTimeSec);
                    return;
                }

                mScalableTimebarView.setCurrentTimeInMillisecond(readyTimeSec);
                break;
            }
            case 4128:
                ((Integer) msg._msg_body).intValue();
                break;
            // Re-enables the timebar and clears mTimeBarSeekTask, which lets the tick timer move
            // the cursor again. Cancelling a task that has already finished has no effect.
            case EventMsg.PLAYBACK_TIMEBAR_SEEK_FINISH: // seek 结束
                Log.d(TAG, "Seek finished.");
                mScalableTimebarView.setEnabled(true);
                mPlayChn.mBufferingTipLayout.setVisibility(View.GONE);
                try {
                    mTimeBarSeekTask.cancel(true);
                    mTimeBarSeekTask = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case EventMsg.LAN_SETTING_EXCHANGE_RESULT: { // 局域网配置 xml 返回结果
                EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) msg._msg_body;
                if (result.cmd == 1021) {
                    NetSDK_RecordList recordList = NetSDK_RecordList.fromXML(result.response);
                    // 日期查询
                    if (recordList.searchMode == 10) {

                        if (allCaps.contains("sd_fallocate_rec")) {
                            if (calend != null) {
                                calend.clearConnectedDays();
                            }
                            if (mConnectedDays != null && !mConnectedDays.getDays().isEmpty()) {
                                mConnectedDays.getDays().clear();
                            }
                        }
                        Set<Long> days = new TreeSet<>();
                        for (NetSDK_RecordList.RecDate date : recordList.getDateList()) {
                            Log.i(TAG, "find record date " + date.UtcTime + " " + date.DateStr);
                            days.add(date.UtcTime*1000L);
                        }

                        if (mConnectedDays == null) {
                            int color = getResources().getColor(R.color.rec_date_color);
                            mConnectedDays = new ConnectedDays(days, color, color, color);
                        } else {
                            mConnectedDays.getDays().addAll(days);
                        }

                        if (!mIsActivityVisible) {
                            Log.d(TAG, "Activity is stop, no date request again!");
                            return;
                        }
                        // Another page is requested 300 ms later while this one is not the last
                        // page and fewer than 16 attempts have been made.
                        mTryGetDateListCount ++;
                        // 还有下一页时继续请求
                        if (recordList.Page != (recordList.PageTotal - 1)&&mTryGetDateListCount < 16) {
                            // 延迟0.3s执行
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d(TAG, "Try get next date list page!" + (recordList.Page + 1));
                                    NetSDK_RecordList data = new NetSDK_RecordList();
                                    String requestXml = data.makeDateReqXml(recordList.Page + 1);
                                    byte[] send_xml = LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, requestXml).getBytes();
                                    LanSettingCtrl.P2PSendXml(mPanelDevice, send_xml);
                                }
                            }, 300);
                        }
                        if (allCaps.contains("sd_fallocate_rec")) {
                            /**
                             * 涉及到跨天，所以在这里添加日历内容
                             */
                            if (mConnectedDays != null) {
                                // calend exists here because initDate ran in onViewCreated for
                                // these devices; invalidate and requestLayout redraw the marked
                                // days.
                                calend.addConnectedDays(mConnectedDays);
                                calend.invalidate();
                                calend.requestLayout();
                            }
                        }



                    } else if (recordList.searchMode == 11) {
                        // 查询NVR报警事件
                        try {
                            // NVR alarm page: a negative SearchHandle or an AlarmCount of 0 ends
                            // the paging.
                            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                            DocumentBuilder db = dbf.newDocumentBuilder();
                            ByteArrayInputStream is = new ByteArrayInputStream(result.response.getBytes());
                            Document doc = db.parse(is);
                            Element root = (Element) doc.getDocumentElement();
                            String strPage = root.getAttribute("Page");
                            String strAlarmCount = root.getAttribute("AlarmCount");
                            String strHandle = root.getAttribute("SearchHandle");

                            int AlarmCount = Integer.parseInt(strAlarmCount);
                            int SearchHandle = Integer.parseInt(strHandle);
                            if (SearchHandle < 0) {
                                Log.d(TAG, "invalid:" + SearchHandle);
                                return;
                            } else if (AlarmCount == 0) {
                                Log.d(TAG, "AlarmCount == 0, finish");
                                return;
                            }

                            if (!mIsActivityVisible) {
                                Log.d(TAG, "Activity is stop, no alarm request again!");
                                return;
                            }

                            // Counts replies that reach this point; the retry path below stops
                            // after 60.
                            requestNum ++;
                            // A positive count parses this page. A negative count falls to the
                            // else branch, which asks again for the same page 500 ms later.
                            if (AlarmCount > 0) {
                                // Only this page's segments stay in the list, so the add call
                                // below adds just the new ones to the timebar.
                                alarmRecList.clear();
                                NodeList list = root.getElementsByTagName("Item");
                                SimpleDateFormat mySdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");

                                for (int i = 0; i < list.getLength(); i++) {
                                    Element item = (Element) list.item(i);
                                    String strTime = item.getAttribute("Time");
                                    String strAlarm = item.getAttribute("Alarm");
                                    String strDu = item.getAttribute("Du");

                                    // Item times use the pattern yyyyMMdd HH:mm:ss and are read in
                                    // the phone zone.
                                    Date date = mySdf.parse(strTime);
                                    String snapshot_image = "res:///2131231868";
                                    String alarmType2 = "";
                                    // Each alarm code gets its list text from
                                    // getNvrAlarmMsgTypeByEventType and a fixed snapshot image
                                    // resource; unknown codes use the default image.
                                    if (strAlarm.equals("md")) {
                                        alarmType2 = CwUserClient.getNvrAlarmMsgTypeByEventType(strAlarm);
                                    } else if (strAlarm.equals("pd")) {
                                        alarmType2 = CwUserClient.getNvrAlarmMsgTypeByEventType(strAlarm);
                                        snapshot_image = "res:///2131231937";
                                    } else if (strAlarm.equals("mr")) {
                                        alarmType2 = CwUserClient.getNvrAlarmMsgTypeByEventType(strAlarm);
                                    } else if (strAlarm.equals("ipr")) {
                                        alarmType2 = CwUserClient.getNvrAlarmMsgTypeByEventType(strAlarm);
                                        snapshot_image = "res:///2131230810";
                                    } else if (strAlarm.equals("io")) {
                                        alarmType2 = CwUserClient.getNvrAlarmMsgTypeByEventType(strAlarm);
                                        snapshot_image = "res:///2131230810";
                                    } else if (strAlarm.equals("car")) {
                                        alarmType2 = CwUserClient.getNvrAlarmMsgTypeByEventType(strAlarm);
                                        snapshot_image = "res:///2131231233";
                                    } else if (strAlarm.equals("vo")) {
                                        alarmType2 = CwUserClient.getNvrAlarmMsgTypeByEventType(strAlarm);
                                        snapshot_image = "res:///2131230810";
                                    } else if (strAlarm.equals("th")) {
                                        alarmType2 = CwUserClient.getNvrAlarmMsgTypeByEventType(strAlarm);
                                        snapshot_image = "res:///2131230810";
                                    } else if (strAlarm.equals("fl")) {
                                        alarmType2 = CwUserClient.getNvrAlarmMsgTypeByEventType(strAlarm);
                                        snapshot_image = "res:///2131231417";
                                    } else if (strAlarm.equals("gt")) {
                                        alarmType2 = CwUserClient.getNvrAlarmMsgTypeByEventType(strAlarm);
                                        snapshot_image = "res:///2131231674";
                                    } else {
                                        snapshot_image = "res:///2131230810";
                                        alarmType2 = CwUserClient.getNvrAlarmMsgTypeByEventType(strAlarm);
                                    }

                                    PlaybackAlarmListAdapter.AlarmItem mAlarmItem = new PlaybackAlarmListAdapter.AlarmItem();
                                    mAlarmItem.snapshotImg = snapshot_image;
                                    mAlarmItem.alarmType1 = alarmType2;
                                    // Moved into timebar time by subtracting offSetTime, like the
                                    // record segments.
                                    mAlarmItem.timestamp = date.getTime() - offSetTime;
                                    // Du is a duration in seconds; Du 30 gives a segment 30,000 ms
                                    // long.
                                    mAlarmItem.fileDuration = Integer.parseInt(strDu);
                                    mAlarmList.add(mAlarmItem);

                                    // 时间轴上显示
                                    RecordDataExistTimeSegment recordDataExistTimeSegment2 = new RecordDataExistTimeSegment(mAlarmItem.timestamp, mAlarmItem.timestamp + mAlarmItem.fileDuration*1000L);
                                    recordDataExistTimeSegment2.setColor(CwUserClient.getNvrEventColor(strAlarm));
                                    // Layer 1 draws these above the plain record segments.
                                    recordDataExistTimeSegment2.setDrawLayer(1);
                                    alarmRecList.add(recordDataExistTimeSegment2);
                                }

                                // The next page reuses the handle from this reply; paging stops
                                // after 96 pages.
                                pageNum ++;
                                sortAlarmList();
                                mAdapter.notifyDataSetChanged();
                                mScalableTimebarView.addRecordDataExistTimeClipsList(alarmRecList);

                                if (pageNum < 96) {
                                    String requestXml = makeAlarmReqXml(strHandle, String.valueOf(pageNum));
                                    byte[] send_xml = LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, requestXml).getBytes();
                                    LanSettingCtrl.P2PSendXml(mPanelDevice, send_xml);
                                }
                            } else {
                                // 暂未取到结果，延迟后重新获取
                                if (requestNum < 60) {
                                    Log.d(TAG, "Delay search alarm");
                                    // 延迟0.5s执行
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (pageNum < 96) {
                                                String requestXml = makeAlarmReqXml(strHandle, String.valueOf(pageNum));
                                                byte[] send_xml = LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, requestXml).getBytes();
                                                LanSettingCtrl.P2PSendXml(mPanelDevice, send_xml);
                                            }
                                        }
                                    }, 500);
                                } else {
                                    Log.d(TAG, "requestNum reach limit times");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // SearchMode 1 reply: the device's per-minute recording map for the
                        // selected day.
                        if (recordList.searchMode == 1) {

                            // 解析分布信息
                            try {
                                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                                DocumentBuilder db = dbf.newDocumentBuilder();
                                ByteArrayInputStream is = new ByteArrayInputStream(result.response.getBytes());
                                Document doc = db.parse(is);
                                Element root = (Element) doc.getDocumentElement();

                                String searchMode = root.getAttribute("SearchMode");

                                if (searchMode.equals("1")) {
                                    /**
                                     * 在这里进行时间轴的移动功能
                                     */
                                    // 解析时间表
                                    alarmRecList.clear();
                                    // Only the first RECORD_DISTRIBUTE element is read.
                                    NodeList recordDistributeList = root.getElementsByTagName("RECORD_DISTRIBUTE");
                                    Element recordDistribute = (Element) recordDistributeList.item(0);
                                    String distribut_str = recordDistribute.getAttribute("Distribute");
                                    distributeStr = distribut_str;
                                    Log.d(TAG, "Event: distributeStr---"+distributeStr);
                                    // Parse the map into runs, and find whether the minute thirty
                                    // minutes ago has a recording.
                                    alarmTimeBeans = parseTimeString(mCalenderSelect,distributeStr);
                                    long now = CurrentTimeIn1440Minutes(distributeStr);
                                    if (alarmTimeBeans != null && alarmTimeBeans.size() > 0) {

                                        for (int i = 0; i < alarmTimeBeans.size(); i++) {

                                            // 时间轴
                                            String alarmType = String.valueOf(alarmTimeBeans.get(i).alarmType);
                                            long startMinute = alarmTimeBeans.get(i).startMinute;
                                            long endMinute = alarmTimeBeans.get(i).endMinute;

                                            // Run times are already epoch seconds in phone time,
                                            // so they are only multiplied by 1000 and no
                                            // offSetTime is applied.
                                            RecordDataExistTimeSegment recordDataExistTimeSegment = new RecordDataExistTimeSegment(startMinute*1000L,  endMinute *1000L);
                                            recordDataExistTimeSegment.setColor(CwUserClient.getIpcEventColor(alarmType));
                                            recordDataExistTimeSegment.setDrawLayer(1);
                                            alarmRecList.add(recordDataExistTimeSegment);
                                            // Without an alarm intent, each run overwrites
                                            // modifiedTimestamp, so the last run wins. It is
                                            // either the half-hour-ago minute, or the run start
                                            // plus 60 s, which undoes the one-minute lead
                                            // parseTimeString gives each run after the first.
                                            if (!isAlarmMsgIntent) {
                                                if (isIntentTime){
                                                    modifiedTimestamp = now*1000L;
                                                }else {
                                                    modifiedTimestamp = startMinute*1000L+60*1000L;
                                                }
                                                mScalableTimebarView.setCurrentTimeInMillisecond(modifiedTimestamp);
                                            }
                                            // The seek limit grows to the end of the latest run.
                                            if (endMinute*1000L >= mSeekMaxTimestamp) {
                                                mSeekMaxTimestamp = endMinute*1000L;
                                            }
                                        }
                                        mScalableTimebarView.addRecordDataExistTimeClipsList(alarmRecList);
                                    }

                                    // A distribution reply counts as the list arriving, so the 20
                                    // s time-out is dropped.
                                    mTimeOutHandler.removeCallbacksAndMessages(null);

                                    // Non-NVR devices also fetch the day's cloud events;
                                    // alarmSubscriber merges them into the map and hides the
                                    // loading dialog.
                                    if (!isNVR) {
                                        pageNum = 0;
                                        long beginTime = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
                                        long endTime = beginTime + P2PDefines.ONE_DAY_IN_MS - 1;
                                        CwUserClient.getInstance().QueryEventAlarmList(mPlayChn.playUid, beginTime, endTime,alarmSubscriber);
                                    }
                                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.PLAYBACK_GET_REC_LIST_FINISHED, 1));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    private void changeAlarmMsgVisiblePosition(long timestamp) {
        // Scrolls to the item closest in time to the target; the first item wins ties. With items
        // at 10:00, 10:05 and 10:20 and a target of 10:04, the differences are 4, 1 and 16
        // minutes, so index 1 is chosen.
        if (mAlarmList != null && mAlarmList.size() > 0) {
            long min = Math.abs(mAlarmList.get(0).timestamp - timestamp);
            int position = 0;
            for (int i = 1; i < mAlarmList.size(); i++) {
                long delta = Math.abs(timestamp - mAlarmList.get(i).timestamp);

                if (delta < min) {
                    min = delta;
                    position = i;
                }
            }

            if (position != -1) {
                if (lv_alarm_list != null) {
                    lv_alarm_list.scrollToPosition(position);
                }
            }
        }
    }

    /**
     * Action 0 seeks to the item's time. isAlarmMsgIntent is set afterwards, so the cursor then
     * follows the player position.
     */
    PlaybackAlarmListAdapter.ItemClickListener mCloudFileItemClick = new PlaybackAlarmListAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position, int actionIndex) {
            try {
                PlaybackAlarmListAdapter.AlarmItem alarmItem = mAlarmList.get(position);


                switch (actionIndex) {
                    case 0:
                        SeekTobyUser(alarmItem.timestamp);
                        isAlarmMsgIntent = true;
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // In fullscreen, the back button rotates to portrait and resizes the play area from
            // the saved mode. Type 1 gets twice the screen width in dp, so 360 dp becomes 720 dp;
            // otherwise the width is plus 48 dp. The same mode is saved and applied. Outside
            // fullscreen it closes the activity.
            case R.id.fullscreen_back: {
                if (((VideoPlayBackActivity)getActivity()).isInFullScreen) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    IpcVideoPlayConfig config = PreferencesStore.GetIpcVideoPlayMode(getContext());
                    IpcVideoPlayConfig newConfig = new IpcVideoPlayConfig();
                    WindowManager w = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                    Display d = w.getDefaultDisplay();
                    DisplayMetrics metrics = new DisplayMetrics();
                    d.getMetrics(metrics);
                    float scale = getActivity().getResources().getDisplayMetrics().density;
                    // Screen width in dp, rounded: 1080 px at density 3 gives 360 dp.
                    int widthDp = (int) (metrics.widthPixels/scale + 0.5f);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rl_play_in.getLayoutParams();
                    if (config.type == 1) {
                        lp.width = dip2px(widthDp * 2);
                        portrait_ctrl_btn5.setImageResource(R.drawable.video_fill);
                        newConfig.type = 1;
                    } else {
                        lp.width =  dip2px(widthDp + 48);
                        portrait_ctrl_btn5.setImageResource(R.drawable.video_center);
                        newConfig.type = 0;
                    }
                    lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
                    rl_play_in.setLayoutParams(lp);

                    PreferencesStore.SetIpcVideoPlayMode(getContext(),newConfig);
                    UpdatePlayScaleMode(newConfig.type);

                } else {
                    getActivity().finish();
                }
                break;
            }

            // Pause and resume act only on a READY player; pausing saves the position for restore,
            // and the button then offers the opposite action.
            case R.id.id_portrait_ctrl_btn2: {
                if (mPlayChn.player.getPlayerState() != LVPlayerState.STATE_READY) {
                    break;
                }
                if (!mPlayChn.isPaused) {
                    mRestorePosition = mPlayChn.player.getCurrentPositionMs();
                    mPlayChn.player.pause();
                    mPlayChn.isPaused = true;
                } else {
                    mPlayChn.isPaused = false;
                    mPlayChn.player.resume();
                }
                // 暂停/恢复播放

                if (mPlayChn.isPaused) {
                    portrait_ctrl_btn2.setImageResource(R.drawable.play);
                    portrait_ctrl_btn2.setBottomText(R.string.btn_continue);
                } else {
                    portrait_ctrl_btn2.setImageResource(R.drawable.pause);
                    portrait_ctrl_btn2.setBottomText(R.string.btn_pause);
                }
                break;
            }

            // Snapshot. Storage permissions differ from API 33 on. If they are missing, they are
            // requested with the loading dialog, and a refusal shows an explanation with a
            // shortcut to settings. A grant does nothing here; a later tap finds the permissions
            // and takes the picture.
            case R.id.id_portrait_ctrl_btn0: { // 截图
                Dialog mDialogSnap = DialogUtils.createLoadingDialog(getActivity(), getResources().getString(R.string.storage_premisson));
                WindowManager.LayoutParams params = mDialogSnap.getWindow().getAttributes();  //获取dialog
                params.gravity = Gravity.TOP; //这里可以设置dialog显示的位置
                mDialogSnap.getWindow().setAttributes(params);
                String unGrantPermission = "";
                String[] mult_permiss;
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    mult_permiss = new String[]{
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,

                    };
                }else {
                    mult_permiss = new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    };
                }
                boolean isHasPermission = permissionsUtil.hasPermissions(mult_permiss);
                if (!isHasPermission) {
                    permissionsUtil.requestPermissions(new PermissionsUtil.PermissionsGrantedListener() {
                        @Override
                        public void onPermissionsAllGranted() {}
                        @Override
                        public void onPermissionsRefused() {
                            mDialogSnap.dismiss();
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ban_promission, null);
                            Button btn_confirm = view.findViewById(R.id.btn_confirm);
                            Button btn_cancel = view.findViewById(R.id.btn_cancel);
                            TextView tv_remind = view.findViewById(R.id.tv_remind);
                            TextView tv_content = view.findViewById(R.id.tv_content);
                            tv_remind.setText(getString(R.string.tip));
                            tv_content.setText(getString(R.string.apply_permiss_storage));
                            btn_confirm.setText(getString(R.string.ok));
                            btn_cancel.setText(getString(R.string.cancel));
                            Dialog mDialog = new Dialog(getActivity());
                            mDialog.setContentView(view);
                            mDialog.show();
                            btn_confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mDialog.dismiss();
                                    ExtraFunc.intentSetPermission();
                                }
                            });

                            btn_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mDialog.dismiss();
                                }
                            });
                            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            mDialog.setCancelable(false);
                        }
                    }, mDialogSnap, mult_permiss);
                } else {
                    // The full image and its thumbnail share a millisecond file name in the two
                    // DCIM folders, and a media-scan broadcast makes the image visible to the
                    // gallery.
                    long utc_timestamp = System.currentTimeMillis();
                    String thumbPath = ExtraFunc.DCIM_VIDEO_THUMB + "/" + utc_timestamp + ".jpg";
                    String snapPath = ExtraFunc.DCIM_VIDEO + "/" +  utc_timestamp + ".jpg";
                    if (mPlayChn.mRenderView != null) {
                        Bitmap bitmap = mPlayChn.player.snapShot();

                        if (bitmap != null) {
                            ExtraFunc.SaveBitmapToImage(bitmap, snapPath, thumbPath);

                            // 告诉系统刷新相册
                            Uri uri = Uri.fromFile(new File(snapPath));
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            getActivity().sendBroadcast(intent);

                            TipDialogs.NotificationMsg.show(getActivity(), R.drawable.logo_color, getString(R.string.app_name), getString(R.string.tip_snap_success))
                                    .setOnNotificationClickListener(new TipDialogs.NotificationMsg.OnNotificationClickListener() {
                                        @Override
                                        public void OnClick(int option) {

                                        }
                                    });
                        } else {
                            Log.w(TAG, "snap fail!");
                        }
                    }
                }
                break;
            }

            // Record toggle, with the same permission flow as the snapshot. Stopping hides the
            // indicator, closes the file, scans it, and warns when under 5 s; starting saves a
            // thumbnail and records an mp4 with the same base name.
            case R.id.id_portrait_ctrl_btn1: { // 录像

                Dialog mDialogSnap = DialogUtils.createLoadingDialog(getActivity(), getResources().getString(R.string.storage_premisson));
                WindowManager.LayoutParams params = mDialogSnap.getWindow().getAttributes();  //获取dialog
                params.gravity = Gravity.TOP; //这里可以设置dialog显示的位置
                mDialogSnap.getWindow().setAttributes(params);
                String unGrantPermission = "";
                String[] mult_permiss;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    mult_permiss = new String[]{
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                    };
                }else {
                    mult_permiss = new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    };
                }
                boolean isHasPermission = permissionsUtil.hasPermissions(mult_permiss);
                if (!isHasPermission) {
                    permissionsUtil.requestPermissions(new PermissionsUtil.PermissionsGrantedListener() {
                        @Override
                        public void onPermissionsAllGranted() {}
                        @Override
                        public void onPermissionsRefused() {
                            mDialogSnap.dismiss();
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ban_promission, null);
                            Button btn_confirm = view.findViewById(R.id.btn_confirm);
                            Button btn_cancel = view.findViewById(R.id.btn_cancel);
                            TextView tv_remind = view.findViewById(R.id.tv_remind);
                            TextView tv_content = view.findViewById(R.id.tv_content);
                            tv_remind.setText(getString(R.string.tip));
                            tv_content.setText(getString(R.string.apply_permiss_storage));
                            btn_confirm.setText(getString(R.string.ok));
                            btn_cancel.setText(getString(R.string.cancel));
                            Dialog mDialog = new Dialog(getActivity());
                            mDialog.setContentView(view);
                            mDialog.show();
                            btn_confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mDialog.dismiss();
                                    ExtraFunc.intentSetPermission();
                                }
                            });

                            btn_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mDialog.dismiss();
                                }
                            });
                            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            mDialog.setCancelable(false);
                        }
                    }, mDialogSnap, mult_permiss);
                } else {
                    if(mPlayChn.mIsRecording) { // 如果正在录像，点击则结束录像
                        RecordIndicator0.Hide();
                        mPlayChn.player.stopRecordingContent();
                        mPlayChn.mIsRecording = false;
                        scanRecordFile();
                        // 如果录像时间小于5秒，提示用户录像时间过短
                        long curr_time = System.currentTimeMillis();
                        if ((curr_time - mPlayChn.mStartRecTime) < 5 * 1000) {
                            ToastUtils.showShort(R.string.record_duration_too_short);
                        } else {
                            TipDialogs.NotificationMsg.show(getActivity(), R.drawable.logo_color, getString(R.string.app_name), getString(R.string.tip_record_finished))
                                    .setOnNotificationClickListener(new TipDialogs.NotificationMsg.OnNotificationClickListener() {
                                        @Override
                                        public void OnClick(int option) {

                                        }
                                    });
                        }
                    } else {	// 否则开始录像
                        // 抓拍一帧图片
                        String fileName = String.valueOf(System.currentTimeMillis());
                        String dstPath = ExtraFunc.DCIM_VIDEO_THUMB + "/" +  fileName + ".jpg";
                        Bitmap bitmap = mPlayChn.player.snapShot();
                        if (bitmap != null) {
                            ExtraFunc.SaveBitmapToImage(bitmap, null, dstPath);
                        }

                        // 准备录像
                        String srcPath = ExtraFunc.DCIM_VIDEO + "/" +  fileName + ".mp4";
                        mRecordPath = srcPath;

                        boolean result = false;
                        try {
                            LVPlayerCode errCode = mPlayChn.player.startRecordingContent(srcPath);
                            if (errCode == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                result = true;
                            } else {
                                errCode = LVPlayerCode.LV_PLAYER_ERROR_FAILED;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The start time is stored even when recording failed to open; only
                        // success sets mIsRecording and shows the indicator.
                        mPlayChn.mStartRecTime = System.currentTimeMillis();
                        if (result) {
                            mPlayChn.mIsRecording = true;
                            RecordIndicator0.Show();
                        } else {
                            Log.e(TAG, "Open record fail..");
                        }
                    }


                    // Snapshot and record are disabled while the channel is not playing or no
                    // storage directory is set; otherwise the record icon follows mIsRecording.
                    if (!mPlayChn.isLivePlay || GlobalData.storage_dir0 == null) {
                        portrait_ctrl_btn1.setImageResource(R.drawable.btn_rec_white);
                        portrait_ctrl_btn0.setEnabled(false);
                        portrait_ctrl_btn1.setEnabled(false);
                        break;
                    } else {    //正常录像的状态
                        portrait_ctrl_btn0.setEnabled(true);
                        portrait_ctrl_btn1.setEnabled(true);

                        if (mPlayChn.mIsRecording) {  //录像状态中的时候就设置对应的图片信息。
                            portrait_ctrl_btn1.setImageResource(R.drawable.btn_rec_ing_white);
                        } else {
                            portrait_ctrl_btn1.setImageResource(R.drawable.btn_rec_white);
                        }
                    }
                }
                break;
            }

            // Mute toggle, stored per device uid; _StartPlay applies the stored choice to each new
            // playback.
            case R.id.id_portrait_ctrl_btn3: { // 声音
                // 设置或去除静音
                PlayChannel chn = mPlayChn;
                if (chn != null) {
                    if (chn.player.isMute()){
                        chn.player.mute(false);
                        PreferencesStore.setPlayBackVoice(P2PApplication.getInstance(), chn.playUid,false);
                        portrait_ctrl_btn3.setImageResource(R.drawable.btn_sound_enable_icon);
                    }else {
                        chn.player.mute(true);
                        PreferencesStore.setPlayBackVoice(P2PApplication.getInstance(), chn.playUid,true);
                        portrait_ctrl_btn3.setImageResource(R.drawable.btn_sound_disable_icon);
                    }
                }
                updateCtrlBtnState();
                break;
            }

            case R.id.id_portrait_ctrl_btn4: { //切换日期
                // "sd_fallocate_rec" path: the reused viewDate is detached from its last dialog,
                // the selected month's dates are requested, and each month swipe requests that
                // month. The month name is split on '-' and its first two parts are read as year
                // and month.
                if (allCaps.contains("sd_fallocate_rec")) {
                    //初始化布局
                    if (viewDate != null) {
                        // 复用该View前需要从原父布局中移除
                        ViewGroup parent = (ViewGroup) viewDate.getParent();
                        if (parent != null) {
                            parent.removeAllViews();
                        }
                    }
                    //获取对应月份的录像日期
                    String requestXml = makeDateReqXml(mCalenderSelect.get(Calendar.YEAR), mCalenderSelect.get(Calendar.MONTH) + 1);

                    byte[] send_xml = LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, requestXml).getBytes();
                    LanSettingCtrl.P2PSendXml(mPanelDevice, send_xml);

                    //监听月份滑动变更
                    calend.setOnMonthChangeListener(new OnMonthChangeListener() {
                        @Override
                        public void onMonthChanged(Month month) {
                            String month_time = month.getMonthName();
                            String[] split1 = month_time.split("-");
                            String requestXml = makeDateReqXml(Integer.parseInt(split1[0]), Integer.parseInt(split1[1]));
                            byte[] send_xml = LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, requestXml).getBytes();
                            LanSettingCtrl.P2PSendXml(mPanelDevice, send_xml);
                        }
                    });


                } else { //不支持时使用原始的方法
                    //初始化布局
                    viewDate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_date_layout, null);
                    calend = viewDate.findViewById(R.id.calendar_view);
                    calend.setCalendarOrientation(CalendarView.HORIZONTAL);
                    calend.clearConnectedDays();
                    if (mConnectedDays != null) {
                        calend.addConnectedDays(mConnectedDays);
                    }
                    Day day = new Day(mCalenderSelect);
                    // Selecting a day, will mark a day as selected
                    calend.getSelectionManager().toggleDay(day);
                }

                MessageDialog.show((AppCompatActivity) getActivity(), getString(R.string.select_date), "", getString(R.string.ok), getString(R.string.cancel))
                        .setCustomView(viewDate)
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {

                                // OK takes the first selected date, resets the start time to
                                // 00:00:00, stops playback and refetches the list. It sets up the
                                // new day's timebar without the offSetTime shift, restarts the 20
                                // s time-out and switches to alarm-intent timing.
                                List<Calendar> selectedDates = calend.getSelectedDates();
                                if (!selectedDates.isEmpty()) {
                                    mCalenderSelect = selectedDates.get(0);
                                    Log.d(TAG, selectedDates.get(0).toString());

                                    PlayChannel chn = mPlayChn;
                                    mPlayYear = selectedDates.get(0).get(Calendar.YEAR);
                                    mPlayMonth = selectedDates.get(0).get(Calendar.MONTH) + 1;
                                    mPlayDay = selectedDates.get(0).get(Calendar.DAY_OF_MONTH);

                                    mPlayHour = mPlayMinute = mPlaySecond = 0;

                                    _StopPlay(chn);
                                    _GetRecordList(chn);

                                    long min = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
                                    long max = min + P2PDefines.ONE_DAY_IN_MS;

                                    alarmRecList.clear();

                                    mScalableTimebarView.initTimebarLengthAndPosition(min, max, min);

                                    tv_time_show.setText("GMT " + format1.format(selectedDates.get(0).getTime()));
                                    wait_rec_list_dialog = newGetRecListDialog((AppCompatActivity) getActivity());
                                    isAlarmMsgIntent = true;

                                    utc_timestamp = 0;
                                    mTimeOutHandler.removeCallbacksAndMessages(null);
                                    mTimeOutHandler.sendEmptyMessageDelayed(1, 20 * 1000);

                                }
                                return false;
                            }
                        });
                break;
            }

            case R.id.id_portrait_ctrl_btn5: { //切换画面显示模式

                // Toggles the display mode. The width change applies only in portrait: type 0
                // becomes fill at twice the screen width, anything else becomes fit at screen
                // width, with a 220 dp height.
                if (isVideoCenter) {
                    portrait_ctrl_btn5.setImageResource(R.drawable.video_center);
                } else {
                    portrait_ctrl_btn5.setImageResource(R.drawable.video_fill);
                }
                isVideoCenter = !isVideoCenter;
                if (!((VideoPlayBackActivity)getActivity()).isInFullScreen) {
                    IpcVideoPlayConfig config = PreferencesStore.GetIpcVideoPlayMode(getActivity());
                    IpcVideoPlayConfig newConfig = new IpcVideoPlayConfig();
                    WindowManager w = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                    Display d = w.getDefaultDisplay();
                    DisplayMetrics metrics = new DisplayMetrics();
                    d.getMetrics(metrics);
                    float scale = getResources().getDisplayMetrics().density;
                    int widthDp = (int) (metrics.widthPixels/scale + 0.5f);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rl_play_in.getLayoutParams();
                    if (config.type == 0) {
                        lp.width = dip2px(widthDp * 2);
                        newConfig.type = 1;
                    } else {
                        lp.width =  dip2px(widthDp);
                        newConfig.type = 0;
                    }
                    lp.height = dip2px(220);
                    rl_play_in.setLayoutParams(lp);
                    PreferencesStore.SetIpcVideoPlayMode(getActivity(), newConfig);
                    UpdatePlayScaleMode(newConfig.type);
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * Rebuilds rootView for the given orientation. The views are removed first because a view can
     * have only one parent, and adding it again while attached throws IllegalStateException.
     * Fullscreen hides the system bars and stacks the player, a toolbar on top and the timebar at
     * the bottom; portrait restores the flags and stacks padding, player, controls, timebar and
     * alarm list.
     */
    void switchScreenOrientation(boolean isFullScreen) {
        ((VideoPlayBackActivity)getActivity()).isInFullScreen = isFullScreen;
        rootView.removeAllViews();
        isFullScreenCtrlShow = isFullScreen;
        ToggleViewOutBound.resetView(fullscreen_toolbar, View.VISIBLE);
        ToggleViewOutBound.resetView(mScalableTimebarView, View.VISIBLE);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        if (isFullScreen) {
            int widthDp = (int) (screenWidth/getResources().getDisplayMetrics().density + 0.5f);
            float scale = getResources().getDisplayMetrics().density;
            SystemInfoUtil.setNavigationBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.black));
            mUserVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            ConstraintLayout.LayoutParams lp1 = new ConstraintLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // 适当增大播放区域，去掉四周空白

            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) rl_play_in.getLayoutParams();
            lp2.width = dip2px(widthDp + 48);
            lp2.height = LinearLayout.LayoutParams.MATCH_PARENT;
            rl_play_in.setLayoutParams(lp2);
            rootView.addView(play_win, lp1);
            rootView.addView(fullscreen_toolbar);
            fullscreen_toolbar.setBackground(getResources().getDrawable(R.drawable.full_screen_topbar_gradient_to_bottom));
            portrait_realplay_ctrl.setBackground(getResources().getDrawable(R.drawable.full_screen_topbar_gradient_to_top));
            portrait_split_1.setVisibility(View.GONE);

            RelativeLayout.LayoutParams timebarLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            timebarLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.addView(timebar_layout, timebarLp);
            timebar_zoom_layout.setVisibility(View.GONE);
            ((VideoPlayBackActivity)getActivity()).updateControl(true);

            // After 2 s, if the screen is still fullscreen and the controls are still shown, they
            // slide out over 400 ms; the null check covers a fragment detached in the meantime.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    if (((VideoPlayBackActivity)getActivity()).isInFullScreen && isFullScreenCtrlShow) {
                        ToggleViewOutBound.hideToTop(400, fullscreen_toolbar, null);
                        ToggleViewOutBound.hideToBottom(400, mScalableTimebarView,new ToggleProgress() {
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
            }, 2000);
        } else {
            ((VideoPlayBackActivity)getActivity()).updateControl(false);
            SystemInfoUtil.setNavigationBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.white));
            getActivity().getWindow().getDecorView().setSystemUiVisibility(mUserVisibility);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            portrait_realplay_ctrl.setBackgroundColor(getResources().getColor(R.color.black));
            portrait_split_1.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rootView.addView(realplay_padding_area, lp);

            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp2.addRule(RelativeLayout.BELOW, R.id.id_realplay_padding_area);
            LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) rl_play_in.getLayoutParams();
            int widthDp = (int) (metrics.widthPixels/getResources().getDisplayMetrics().density + 0.5f);
            float scale = getResources().getDisplayMetrics().density;
            int height = (int) (metrics.heightPixels);
            IpcVideoPlayConfig config = PreferencesStore.GetIpcVideoPlayMode(getActivity());
            if (landscape && config.type == 1) {
                lp3.width = dip2px(widthDp * 2);
            } else {
                lp3.width = dip2px(widthDp);
            }
            lp3.height = dip2px(220);
            rl_play_in.setLayoutParams(lp3);

            rootView.addView(play_win, lp2);

            RelativeLayout.LayoutParams toolbarPlayCtrlLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            toolbarPlayCtrlLp.addRule(RelativeLayout.BELOW, R.id.id_play_win);
            rootView.addView(portrait_realplay_ctrl, toolbarPlayCtrlLp);

            RelativeLayout.LayoutParams timebarLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            timebarLp.addRule(RelativeLayout.BELOW, R.id.id_portrait_realplay_ctrl);
            rootView.addView(timebar_layout, timebarLp);

            // Height 0 with BELOW and ALIGN_PARENT_BOTTOM stretches the list from the timebar down
            // to the bottom edge.
            RelativeLayout.LayoutParams alarmDescLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
            alarmDescLp.addRule(RelativeLayout.BELOW, R.id.timebar_layout);
            alarmDescLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.addView(lv_alarm_list, alarmDescLp);
            timebar_zoom_layout.setVisibility(View.VISIBLE);

            // One-shot listener: it removes itself on the first layout pass and then redraws the
            // timebar at its new size.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    mScalableTimebarView.invalidate();
                }
            });
        }
        mScalableTimebarView.setScreenChanged();
        updateCtrlBtnState();

    }

    /**
     * Sets the button colors for the current mode, fullscreen using a gray pressed color and
     * portrait white, and restores the snapshot icon.
     */
    void updateCtrlBtnState() {
        if (((VideoPlayBackActivity)getActivity()).isInFullScreen) {
            int btn_color = getResources().getColor(R.color.player_ctrl_btn_color);
            fullscreen_back.setTextColor(btn_color);
            fullscreen_minimize.setTextColor(btn_color);
            int fill_color = Color.parseColor("#33efefef");
            int press_color = Color.parseColor("#8A8A8A");
            portrait_ctrl_btn0.setColors(fill_color, press_color);
            portrait_ctrl_btn1.setColors(fill_color, press_color);
            portrait_ctrl_btn2.setColors(fill_color, press_color);
            portrait_ctrl_btn3.setColors(fill_color, press_color);
            portrait_ctrl_btn4.setColors(fill_color, press_color);
            portrait_ctrl_btn5.setColors(fill_color, press_color);
        } else {
            int fill_color = Color.parseColor("#33efefef");
            int press_color = Color.parseColor("#ffffff");
            portrait_ctrl_btn0.setColors(fill_color, press_color);
            portrait_ctrl_btn1.setColors(fill_color, press_color);
            portrait_ctrl_btn2.setColors(fill_color, press_color);
            portrait_ctrl_btn3.setColors(fill_color, press_color);
            portrait_ctrl_btn4.setColors(fill_color, press_color);
            portrait_ctrl_btn5.setColors(fill_color, press_color);
        }
        portrait_ctrl_btn0.setImageResource(R.drawable.btn_snap_white);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation changes reach this fragment directly and rebuild the layout in place.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switchScreenOrientation(true);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            switchScreenOrientation(false);
        }
    }

    /**
     * Connects player callbacks to the fragment. Errors with code 8 and sub-code 1100 post a -2
     * state so that Event seeks again. READY clears the press flag and cancels both tasks; their
     * onCancelled posts hide the buffering tip and finish the seek. ENDED marks the channel as
     * paused and not playing.
     */
    class MyVodPlayerStateListener implements ILVPlayerListener {
        LVVodPlayer mPlayer;
        PlayChannel mChn;

        public MyVodPlayerStateListener(LVVodPlayer player, PlayChannel chn) {
            mPlayer = player;
            mChn = chn;
        }

        @Override
        public void onError(LVPlayerError error) {
            Log.e(TAG, mChn.myIndex + " play onError = " + error.getMessage());
            Log.e(TAG, mChn.myIndex + " play getCode = " + error.getCode() + " sub:" + error.getSubCode());
            if (error.getCode() == 8 && error.getSubCode() == 1100) {
                // 4100: 播放状态变化，-2 表示需要重新 seek 播放
                EventMsg msg = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE, -2);
                EventBus.getDefault().post(msg);
            }
        }

        @Override
        public void onPlayerStateChange(LVPlayerState state) {
            Log.d(TAG, "play state= " + state);
            switch (state) {
                case STATE_IDLE:
                    break;
                case STATE_BUFFERING:
                    break;
                case STATE_READY:
                    isPressTimeBar = false;
                    try {
                        mChn.mWaitStreamTask.cancel(true);
                    } catch (Exception e) {
                    }
                    try {
                        mTimeBarSeekTask.cancel(true);
                    } catch (Exception e) {
                    }


                    mChn.isLivePlay = true;
                    mChn.isPaused = false;

                    break;
                case STATE_ENDED:
                    mChn.isLivePlay = false;
                    mChn.isPaused = true;
                    break;
            }
        }

        @Override
        public void onVideoJitterBufferEmpty() {

        }

        @Override
        public void onRenderedFirstFrame(int isFirstFrame) {
            // 首帧渲染后恢复当前播放速度
            if (mPlayChn != null && mPlayChn.player != null) {
                mPlayChn.player.setPlaybackSpeed(speed);
            }
        }

        @Override
        public void onSeiInfoUpdate(byte[] data, int size, long pts) {
        }

        @Override
        public void onStandardSeiInfoUpdate(byte[] data, int size, long pts) {
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
        }

    }

    /**
     * Asks the media scanner to index the last recording, then clears the path so a second call
     * does nothing.
     */
    private void scanRecordFile() {
        // 告诉系统刷新相册
        if (mRecordPath != null) {
            Uri uri = Uri.fromFile(new File(mRecordPath));
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }
        mRecordPath = null;
    }

    /**
     * Cancels the stream wait, whose onCancelled posts state 1. Any recording is finished with the
     * short-duration warning, the player is stopped and the channel's view state is reset.
     * Exceptions are swallowed so callers always continue.
     */
    void _StopPlay(PlayChannel chn) {
        if(chn.mWaitStreamTask != null) {
            chn.mWaitStreamTask.cancel(true);
        }
        chn.mWaitStreamTask = null;

        try {
            if (chn.mIsRecording) {
                chn.player.stopRecordingContent();
                chn.mIsRecording = false;
                scanRecordFile();
                RecordIndicator0.Hide();
                long curr_time = System.currentTimeMillis();
                if ((curr_time - chn.mStartRecTime) < 5 * 1000) {
                    ToastUtils.showShort(R.string.record_duration_too_short);
                }
            }

            if (chn.player != null) {
                chn.player.stop();
            }
            chn.reset();

        } catch (Exception e) {}

        Log.d(TAG, "play stopped");
    }

    /**
     * Starts a 10 s stream wait, then opens a one-day window, from modifiedTimestamp or from the
     * device midnight with an alarm intent, passed in seconds, with seekPosMs as the offset into
     * it. For example, a midnight start and 36,002,000 ms begin 10:00:02 into the day. A stored
     * mute choice is applied; with none stored, the player keeps its setting.
     */
    void _StartPlay(PlayChannel chn, long seekPosMs) {
        // 重置播放速度索引
        mPlaySpeedIndex = 0;
        chn.mWaitStreamTask = new WaitStreamTask(chn);
        chn.mWaitStreamTask.execute(10);

        long startPosTs = 0;
        if (!isAlarmMsgIntent) {
            startPosTs = modifiedTimestamp;
        }else {
            startPosTs = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
        }
        long endUtcTime = startPosTs + P2PDefines.ONE_DAY_IN_MS - 1;

        //这里进行播放视频的静音设置
        Boolean playBackVoice = PreferencesStore.getPlayBackVoice(P2PApplication.getInstance(), chn.playUid);
        if (playBackVoice != null) {
            if (playBackVoice) {
                chn.player.mute(true);
                portrait_ctrl_btn3.setImageResource(R.drawable.btn_sound_disable_icon);
            } else {
                chn.player.mute(false);
                portrait_ctrl_btn3.setImageResource(R.drawable.btn_sound_enable_icon);
            }
        }
        chn.isPaused = false;
        chn.player.reset();
        chn.player.setDataSourceByLocalRecordTime(chn.playUid, (int) (startPosTs/1000), (int) (endUtcTime/1000), seekPosMs, 99);
        chn.player.start();
    }

    /**
     * Stops playback and creates a new device helper on every call. The player is built only once:
     * fit scaling, last frame kept after stop, hardware-first or forced software decoding from the
     * stored preference, this listener and the render view. Posting 4112 then starts the queries.
     */
    void _GetRecordList(PlayChannel chn) {
        try {
            _StopPlay(chn);
            chn.deviceHelper = new CwPanelDeviceHelper(P2PApplication.getInstance(), mPlayChn.playUid);
            if (chn.player == null) {
                chn.player = new LVVodPlayer(P2PApplication.getInstance());
                MyVodPlayerStateListener l = new MyVodPlayerStateListener(chn.player, chn);
                //设置缩放模式
                chn.player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FIT);
                //设置停止绘制画面模式
                chn.player.setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode.LV_ALWAYS_KEEP_LAST_FRAME);
                //设置解码策略
                boolean isNeedEncode = PreferencesStoreCw.GetEncode(P2PApplication.getInstance(), account);
                if (isNeedEncode){
                    chn.player.setDecoderStrategy(LVDecoderStrategy.LV_DECODER_STRATEGY_HARDWARE_FIRST);
                }else {
                    chn.player.setDecoderStrategy(LVDecoderStrategy.LV_DECODER_STRATEGY_FORCE_SOFT);
                }

                chn.player.setPlayerListener(l);
                chn.player.setTextureView(chn.mRenderView);
            }
            // 4112: 刷新录像列表
            EventBus.getDefault().post(EventMsg.NewMsg(4112, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateCtrlBtnState();
    }

    // 定位到指定时间播放
    void SeekTobyUser(long mTargetPlayTime) {
        // Ends any recording first. Targets at or past mSeekMaxTimestamp are ignored. The timebar
        // is disabled until the seek finishes, and the target moves from timebar time to an offset
        // from the device midnight; if mins - offSetTime is the bar start, a target 2 h later
        // seeks 7,200,000 ms. A live player seeks and starts an 8 s wait; an ended one restarts.
        isTimeOutCount = 0;
        isPressTimeBar = true;
        if (mPlayChn.mIsRecording) {
            mPlayChn.player.stopRecordingContent();
            mPlayChn.mIsRecording = false;
            scanRecordFile();
            RecordIndicator0.Hide();
            updateCtrlBtnState();
        }

        if (mTargetPlayTime >= mSeekMaxTimestamp) {
            isPressTimeBar = false;
            Log.d(TAG, "seek out range, ignore");
            return;
        }
        mScalableTimebarView.setCurrentTimeInMillisecond(mTargetPlayTime);
        mScalableTimebarView.setEnabled(false);
        // 非结束状态直接 seek，否则重新开始播放
        if (mPlayChn.player.getPlayerState() != LVPlayerState.STATE_ENDED) {
            long mins = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
            long seekTimeMs = mTargetPlayTime - (mins - offSetTime);
            Log.d(TAG, "seekTimeMs:" + seekTimeMs);
            mPlayChn.isPaused = false;
            mPlayChn.player.seekTo(seekTimeMs);
            mTimeBarSeekTask = new TimeBarSeekTask(seekTimeMs);
            mTimeBarSeekTask.execute(8);
            // 请求seek后立刻出现正在缓冲
            mPlayChn.mBufferingTipLayout.setVisibility(View.VISIBLE);
        } else {
            Log.i(TAG, "Not playing, retry play");
            isRequestPlayAgain = true;

            long mins = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
            long seekTimeMs = mTargetPlayTime - (mins - offSetTime);
            Log.d(TAG, "seekTimeMs:" + seekTimeMs);
            _StartPlay(mPlayChn, seekTimeMs);
        }

        updateCtrlBtnState();

        changeAlarmMsgVisiblePosition(mTargetPlayTime);
    }

    // 返回按设备时区计算的当天 00:00:00 时间戳（毫秒）
    public long getTimesMorning(int year, int month, int day) {

        // Starts from the date's 00:00:00 on a Calendar switched to UTC, then subtracts (timeZone
        // - 720) minutes. With timeZone 1200 that is 480 minutes, 28,800,000 ms earlier; with 720
        // nothing is subtracted.
        long begin_time;
        // 获得一个日历
        Calendar cal = Calendar.getInstance();

        TimeZone mTimeZone = TimeZone.getTimeZone("UTC");

        // 设置年月日时分秒。
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.setTimeZone(mTimeZone);

        begin_time = cal.getTimeInMillis();
        begin_time = begin_time - ((timeZone - 720) * 60 * 1000);

        return begin_time;
    }

    // ================================================================
    // Class: TimeBarSeekTask
    // describe: 等待 seek 完成
    // ================================================================
    private static class TimeBarSeekTask extends AsyncTask<Integer, String, String> {
        /**
         * mHistoryTimestamp is the seek target in milliseconds after the device midnight; it and
         * currTimestamp feed only the log line.
         */
        long mHistoryTimestamp = 0; // seek 的目标时间
        long currTimestamp = -1;// 当前时间戳（当天 00:00:00 开始的时间）

        public TimeBarSeekTask(long utc_timestamp) {
            mHistoryTimestamp = utc_timestamp;
        }

        public void setCurrTimestamp(long ts) {
            currTimestamp = ts;
            Log.d(TAG, "currTimestamp:" + currTimestamp + " - mHistoryTimestamp:" + mHistoryTimestamp);
        }

        @Override
        protected String doInBackground(Integer... type) { // 调用execute后执行，后台操作
            // Waits type*10 steps of 100 ms, so execute(8) gives 80 steps, 8 s. cancel(true)
            // interrupts the sleep, and both onPostExecute and onCancelled post the seek-finish
            // event, so the timebar is always re-enabled.
            int i = type[0] * 10;
            // 每 100ms 等待一次
            while (i-- > 0) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    return null;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) { // doInBackground执行完后执行，UI操作
            Log.d(TAG, "异步操作执行结束" + result);
            // 4115: seek 结束
            EventBus.getDefault().post(new EventMsg(EventMsg.PLAYBACK_TIMEBAR_SEEK_FINISH, 1));
        }

        @Override
        protected void onCancelled() {
            Log.d(TAG, "异步操作执行取消");
            EventBus.getDefault().post(new EventMsg(EventMsg.PLAYBACK_TIMEBAR_SEEK_FINISH, 1));
        }

        @Override
        protected void onPreExecute() { // doInBackground之前执行，UI操作
            Log.d(TAG, "异步操作执行开始");
        }

        @Override
        protected void onProgressUpdate(String... values) { // doInBackground中调用了publishProgress会触发
        }
    }

    // ================================================================
    // Class: WaitStreamTask
    // describe: 等待码流，超时后通知
    // ================================================================
    private static class WaitStreamTask extends AsyncTask<Integer, String, String> {
        /**
         * onPreExecute posts state 0 (buffering shown), reaching the end of the wait posts -1, and
         * cancellation posts 1. execute(10) waits 10 s in 1 s sleeps.
         */
        PlayChannel mPlayChannel;

        public WaitStreamTask(PlayChannel chn) {
            mPlayChannel = chn;
        }

        @Override
        protected String doInBackground(Integer... type) { // 调用execute后执行，后台操作
            int i = type[0];
            // 每秒等待一次
            while (i-- > 0) {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    return null;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) { // doInBackground执行完后执行，UI操作
            // A task that a newer _StartPlay replaced, or that _StopPlay cleared, stays silent
            // instead of reporting a time-out.
            if (mPlayChannel.mWaitStreamTask != this) return;
            Log.d(TAG, "WaitStreamTask 异步操作执行结束，获取流超时" + result);
            // android操作UI，必须在主线程进行（该方法所在线程处于主线程）
            EventMsg msg = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE, -1);
            EventBus.getDefault().post(msg);
        }

        @Override
        protected void onCancelled() {
            Log.d(TAG, "WaitStreamTask 异步操作执行取消");
            EventMsg msg = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE, 1);
            EventBus.getDefault().post(msg);
        }

        @Override
        protected void onPreExecute() { // doInBackground之前执行，UI操作
            Log.d(TAG, "WaitStreamTask 异步操作执行开始");
            EventMsg msg = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE, 0);
            EventBus.getDefault().post(msg);
        }

        @Override
        protected void onProgressUpdate(String... values) { // doInBackground中调用了publishProgress会触发
        }
    }

    /**
     * Hides the speed label; the speed button reposts it 2 s after each tap.
     */
    Runnable mDelayHideSpeedViewTask  = new Runnable(){
        @Override
        public void run() {
            tv_speed.setVisibility(View.GONE);
        }};


    public static DialogFragment newGetRecListDialog(final AppCompatActivity activity) {
        // An undimmed dialog at 80% width whose body gets a white rounded background with a 1 px
        // gray border, inset by half the corner radius. It is shown at once and returned so
        // callers can dismiss it later.
        DialogFragment dialog = new CircleDialog.Builder()
                .setDimEnable(false)
                .setWidth(0.8f)
                .setBodyView(R.layout.wait_get_record_list, view -> {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(Color.WHITE);
                    gradientDrawable.setCornerRadius(CircleDimen.DIALOG_RADIUS);
                    gradientDrawable.setStroke(1, activity.getResources().getColor(R.color.gray_9));
                    LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable});
                    int padding = (int) CircleDimen.DIALOG_RADIUS / 2;
                    layerDrawable.setLayerInset(0, padding, padding, padding, padding);
                    view.setBackground(layerDrawable);

                })
                .create();
        dialog.show(activity.getSupportFragmentManager(), "tag");

        return dialog;
    }

    public static void hideGetRecListDialog(DialogFragment dialog) {


        // Any exception from dismiss, including a null dialog, is only printed.
        try {
           dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scaling changes only the view; both callbacks just log.
     */
    ScalableTimebarView.OnBarScaledListener onBarScaledListener = new ScalableTimebarView.OnBarScaledListener() {
        /**
         * 时间轴缩放事件
         * @param startTime 时间轴的开始时间
         * @param endTime   时间轴的结束时间
         * @param currentTime 光标指向的时间
         */
        @Override
        public void onBarScaled(long startTime, long endTime, long currentTime) {
            Log.d(TAG, "onBarScaled()");
        }

        @Override
        public void onBarScaleFinish(long startTime, long endTime, long currentTime) {
            Log.d(TAG, "onBarScaleFinish()");
        }
    };
    /**
     * 时间轴拖动事件
     */
    ScalableTimebarView.OnBarMoveListener onBarMoveListener = new ScalableTimebarView.OnBarMoveListener() {

        @Override
        public void onBarMove(long startTime, long endTime, long currentTime) {
        }

        @Override
        public void OnBarMoveFinish(long startTime, long endTime, long currentTime) {
            // Releasing the timebar seeks to the time under the cursor; the alarm-intent flag is
            // set after the seek.
            Log.d(TAG, "OnBarMoveFinish() currentTime:" + currentTime);
            SeekTobyUser(currentTime);
            isAlarmMsgIntent = true;
        }
    };



    /**
     * Builds a REQUEST_PARAM element with SearchMode 11, the given handle and page, and the whole
     * selected day as zero-padded yyyyMMdd HH:mm:ss bounds. It is written without an XML
     * declaration, with gb2312 as the output encoding. Any failure returns an empty string.
     */
    public String makeAlarmReqXml(String handle, String page) {
        String request_str = "";

        String startTime = String.format("%04d%02d%02d 00:00:00", mPlayYear, mPlayMonth, mPlayDay);
        String endTime = String.format("%04d%02d%02d 23:59:59", mPlayYear, mPlayMonth, mPlayDay);

        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = dbf.newDocumentBuilder();
            Document document = documentBuilder.newDocument();

            Element rootElement = document.createElement("REQUEST_PARAM");
            document.appendChild(rootElement);

            rootElement.setAttribute("SearchMode", "11");
            rootElement.setAttribute("SearchHandle", handle);
            rootElement.setAttribute("StartTime", startTime);
            rootElement.setAttribute("EndTime", endTime);
            rootElement.setAttribute("Page", page);

            TransformerFactory tran = TransformerFactory.newInstance();
            Transformer transformer = tran.newTransformer();

            transformer.setOutputProperty("encoding", "gb2312");
            transformer.setOutputProperty("omit-xml-declaration", "yes");

            StringWriter writer = new StringWriter();
            PrintWriter pw = new PrintWriter(writer);
            StreamResult result = new StreamResult(pw);
            DOMSource source = new DOMSource(document);
            transformer.transform(source, result);
            request_str = writer.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return request_str;
    }

    /**
     * Both are reset on each 4112 refresh; pageNum counts NVR pages parsed and requestNum counts
     * replies.
     */
    int pageNum = 0;
    int requestNum = 0;

    /**
     * Rounds to the nearest pixel: 220 dp at density 2.75 is 605.0, plus 0.5 truncates to 605.
     */
    public int dip2px(float dpValue) {
        float scale = getActivity().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Type 0 fits the whole frame, any other type fills the view; the player must already exist.
     */
    private void UpdatePlayScaleMode(int type) {
        if (type == 0) {
            mPlayChn.player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FIT);
        } else {
            mPlayChn.player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
        }
    }
    /**
     * Same request shape with SearchMode 1 and page 0; the reply carries the RECORD_DISTRIBUTE map
     * parsed in Event.
     */
    public String makeIpcAlarmReqXml(String handle) {
        String request_str = "";

        String startTime = String.format("%04d%02d%02d 00:00:00", mPlayYear, mPlayMonth, mPlayDay);
        String endTime = String.format("%04d%02d%02d 23:59:59", mPlayYear, mPlayMonth, mPlayDay);

        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = dbf.newDocumentBuilder();
            Document document = documentBuilder.newDocument();

            Element rootElement = document.createElement("REQUEST_PARAM");
            document.appendChild(rootElement);

            rootElement.setAttribute("SearchMode", "1");
            rootElement.setAttribute("SearchHandle", handle);
            rootElement.setAttribute("StartTime", startTime);
            rootElement.setAttribute("EndTime", endTime);
            rootElement.setAttribute("Page", "0");

            TransformerFactory tran = TransformerFactory.newInstance();
            Transformer transformer = tran.newTransformer();

            transformer.setOutputProperty("encoding", "gb2312");
            transformer.setOutputProperty("omit-xml-declaration", "yes");

            StringWriter writer = new StringWriter();
            PrintWriter pw = new PrintWriter(writer);
            StreamResult result = new StreamResult(pw);
            DOMSource source = new DOMSource(document);
            transformer.transform(source, result);
            request_str = writer.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return request_str;
    }

    /**
     * SearchMode 10 date request whose start and end both fall on day 15 of the given month; the
     * reply is handled by the searchMode 10 branch of Event.
     */
    public String makeDateReqXml(int year, int month) {
        String request_str = "";

        String startTime = String.format("%04d%02d%02d 00:00:00", year, month, 15);
        String endTime = String.format("%04d%02d%02d 23:59:59", year, month, 15);

        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = dbf.newDocumentBuilder();
            Document document = documentBuilder.newDocument();

            Element rootElement = document.createElement("REQUEST_PARAM");
            document.appendChild(rootElement);

            rootElement.setAttribute("SearchMode", "10");
            rootElement.setAttribute("StartTime", startTime);
            rootElement.setAttribute("EndTime", endTime);
            rootElement.setAttribute("Page", "0");

            TransformerFactory tran = TransformerFactory.newInstance();
            Transformer transformer = tran.newTransformer();

            transformer.setOutputProperty("encoding", "gb2312");
            transformer.setOutputProperty("omit-xml-declaration", "yes");

            StringWriter writer = new StringWriter();
            PrintWriter pw = new PrintWriter(writer);
            StreamResult result = new StreamResult(pw);
            DOMSource source = new DOMSource(document);
            transformer.transform(source, result);
            request_str = writer.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return request_str;
    }


    /**
     * If the day's map is not uniform, each cloud event becomes a list item and writes its code
     * into a copy of the map at its minute; minutes marked 'C' are skipped. The changed map is
     * parsed again into layer-2 segments. A uniform map containing 'C' has no recording at all, so
     * the no-record status is shown. The loading dialog is always hidden.
     */
    CwUserClient.SubscriberListener alarmSubscriber = new CwUserClient.SubscriberListener() {
        @Override
        public void onSuccess(CwUserClient.CwResponse cwResponse) {
            if (!parseSameString(distributeStr)) {
                CwUserClient.GetEventListResponse getEventListResponse = (CwUserClient.GetEventListResponse)cwResponse;
                // A missing event list or a code other than 200 only hides the loading dialog.
                if (getEventListResponse.data.getEventList() == null || getEventListResponse.data.getCode() != 200) {
                    Log.d(TAG, "alarmSubscriber onSuccess: Attempt to invoke virtual method 'int java.util.ArrayList.size()' on a null object reference");
                    AliSDCardPlaybackD40Fragment.hideGetRecListDialog(wait_rec_list_dialog);
                    return;
                }
                SimpleDateFormat mySdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                char[] dateArray = distributeStr.toCharArray();
                for (EventListResp.EventListDTO event:getEventListResponse.data.getEventList()) {
                    int alarmType = event.getEventType();
                    String logMsg = event.getEventDesc();
                    long timeSec = 0;
                    try {
                        timeSec = mySdf.parse(event.getEventTime()).getTime();
                    } catch (ParseException e) {
                        // An unparsable event time is rethrown and ends this callback before the
                        // remaining events.
                        throw new RuntimeException(e);
                    }
                    int event_code;
                    String snapshot_image;
                    // Each cloud event type maps to a fixed code and snapshot image; the code is
                    // stored as a char and becomes the minute's symbol, which getIpcEventColor
                    // reads back to color the segment.
                    if (alarmType == 1) {
                        event_code = 68;
                        snapshot_image = "res:///2131231868";
                    } else if (alarmType == 3) {
                        event_code = 70;
                        snapshot_image = "res:///2131231937";
                    } else if (alarmType == 13001) {
                        event_code = 79;
                        snapshot_image = "res:///2131231417";
                    } else if (alarmType == 8) {
                        event_code = 84;
                        snapshot_image = "res:///2131231401";
                    } else if (alarmType == 10005) {
                        event_code = 74;
                        snapshot_image = "res:///2131231233";
                    } else if (alarmType == 11023) {
                        event_code = 76;
                        snapshot_image = "res:///2131231352";
                    } else if (alarmType == 13002) {
                        event_code = 70;
                        snapshot_image = "res:///2131231674";
                    } else {
                        if (alarmType == 11002) {
                            event_code = 69;
                        } else if (alarmType == 10010) {
                            event_code = 73;
                        } else if (alarmType == 11003) {
                            event_code = 71;
                        } else if (alarmType == 5) {
                            event_code = 78;
                        } else {
                            event_code = 70;
                        }
                        snapshot_image = "res:///2131230810";
                    }
                    //修改distributeStr开始
                    PlaybackAlarmListAdapter.AlarmItem mAlarmItem = new PlaybackAlarmListAdapter.AlarmItem();
                    mAlarmItem.scaleTimeAlarmType = (char) event_code;
                    mAlarmItem.snapshotImg = snapshot_image;
                    mAlarmItem.alarmType1 = CwUserClient.aliPlaybackListAlarmType(getActivity(), alarmType);
                    mAlarmItem.timestamp = timeSec - offSetTime;
                    // Cloud events get a fixed 30-unit duration, and their times are moved into
                    // timebar time with offSetTime.
                    mAlarmItem.fileDuration = 30;
                    // The minute index is taken in the phone zone, as getMinuteOfDayFromTimestamp
                    // does.
                    int minuteOfDayFromTimestamp = getMinuteOfDayFromTimestamp(mAlarmItem.timestamp);
                    // 该分钟没有录像时跳过
                    if (dateArray[minuteOfDayFromTimestamp] == 'C') {
                        continue;
                    } else {
                        dateArray[minuteOfDayFromTimestamp] = (char) event_code;
                    }
                    mAlarmList.add(mAlarmItem);
                }
                sortAlarmList();
                mAdapter.notifyDataSetChanged();
                String modifyDistributeStr = new String(dateArray);
                ArrayList<AliSDCardPlaybackFragment.AlarmTimeBean> alarmTimeBeans = parseTimeString(mCalenderSelect,modifyDistributeStr);
                if (alarmTimeBeans != null && alarmTimeBeans.size() > 0) {
                    for (int i = 0; i < alarmTimeBeans.size(); i++) {
                        // 时间轴
                        String alarmType = String.valueOf(alarmTimeBeans.get(i).alarmType);
                        long startMinute = alarmTimeBeans.get(i).startMinute;
                        long endMinute = alarmTimeBeans.get(i).endMinute;

                        RecordDataExistTimeSegment recordDataExistTimeSegment = new RecordDataExistTimeSegment(startMinute * 1000L, endMinute * 1000L);
                        recordDataExistTimeSegment.setColor(CwUserClient.getIpcEventColor(alarmType));
                        recordDataExistTimeSegment.setDrawLayer(2);
                        alarmRecList.add(recordDataExistTimeSegment);
                    }
                    mScalableTimebarView.addRecordDataExistTimeClipsList(alarmRecList);
                }
                isNoRecord = false;
            } else {
                // The map is uniform and contains 'C', so every minute lacks a recording; devices
                // without mobile network are also offered cloud storage.
                if (distributeStr.contains("C")) {
                    if (!isSupportG4) {
                        initCloudUnlockDialog();
                    }
                    layoutRecordStatus.setVisibility(View.VISIBLE);
                    layout_bufferingTip.setVisibility(View.GONE);
                    isNoRecord = true;
                }
            }
            AliSDCardPlaybackD40Fragment.hideGetRecListDialog(wait_rec_list_dialog);
        }

        @Override
        public void onFail(int i, String s) {
            AliSDCardPlaybackD40Fragment.hideGetRecListDialog(wait_rec_list_dialog);
            ToastUtils.showShort(s);
        }
    };

    /**
     * 全屏时点击画面显示或隐藏控制栏
     */
    private View.OnClickListener glviewClickListener = new View.OnClickListener() {
        // Acts only in fullscreen. It slides the toolbar and timebar out or in over 400 ms, marks
        // the activity's onViewAnimate while the animation runs, and flips isFullScreenCtrlShow.
        @Override
        public void onClick(View v) {
            if (!((VideoPlayBackActivity)getActivity()).isInFullScreen) {
                return;
            }

            if (isFullScreenCtrlShow) {
                ToggleViewOutBound.hideToTop(400, fullscreen_toolbar, null);
                ToggleViewOutBound.hideToBottom(400, mScalableTimebarView,new ToggleProgress() {
                    @Override
                    public void onToggleStart() {
                        ((VideoPlayBackActivity)getActivity()).onViewAnimate = true;
                    }

                    @Override
                    public void onToggleEnd() {
                        ((VideoPlayBackActivity)getActivity()).onViewAnimate = false;
                    }
                });
            } else {
                ToggleViewOutBound.showFromTop(400, fullscreen_toolbar, null);
                ToggleViewOutBound.showFromBottom(400, mScalableTimebarView,new ToggleProgress() {

                    @Override
                    public void onToggleStart() {
                        ((VideoPlayBackActivity)getActivity()).onViewAnimate = true;
                    }

                    @Override
                    public void onToggleEnd() {
                        ((VideoPlayBackActivity)getActivity()).onViewAnimate = false;
                    }
                });
            }
            isFullScreenCtrlShow = !isFullScreenCtrlShow;


        }
    };

    private void initCloudUnlockDialog() {
        // A full-size dialog at the bottom with a transparent background and the DialogAnimation
        // style; close dismisses it, and unlock opens the cloud page before dismissing.
        View viewId = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_cloud_unlock, null);
        ivUnlockClose = viewId.findViewById(R.id.ivUnlockClose);
        btnUnlockCloud = viewId.findViewById(R.id.btnUnlockCloud);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setView(viewId);
        alertDialog = builder1.create();
        //设置背景透明
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        Window window = alertDialog.getWindow();
        if (window != null) {
            // 设置窗口在底部显示
            window.setGravity(Gravity.BOTTOM);
            // 添加 DialogAnimation 动画
            window.setWindowAnimations(R.style.DialogAnimation);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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

    private void IntentCloudMall() {
        // Builds the cloud storage page address from the stored login fields and the device's
        // fields, then opens it in CloudStorageActivity with an empty title.
        PreferencesStore.LoginConfig loginBackInfo = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance());
        String openId = loginBackInfo.getOpenId;
        String accessToken = loginBackInfo.getAccessToken;
        String iotId = mCommonDevice.uid;
        String deviceId = mCommonDevice.password + "@" + mCommonDevice.username;
        String deviceName = mCommonDevice.titleName;
        String authToken = "YOUR_CLIENT_ID";

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(FlavorConstants.OWNER_H5MALL_DOMAIN);
        urlBuilder.append("/h5mall/cloudStorage/product?");
        urlBuilder.append("openId=").append(openId);
        urlBuilder.append("&iotId=").append(iotId);
        urlBuilder.append("&Authorization=").append(authToken);
        urlBuilder.append("&AnjToken=").append(accessToken);
        urlBuilder.append("&deviceId=").append(deviceId);
        urlBuilder.append("&deviceName=").append(deviceName);
        urlBuilder.append("&clientId=").append(authToken);
        String url = urlBuilder.toString();

        Intent intent = new Intent(getActivity(), CloudStorageActivity.class);
        intent.putExtra("ARG_URL", url);
        intent.putExtra("ARG_TITLE", "");
        ActivityUtils.startActivity(intent);
    }

    /**
     * Playback state for one render view: the player, its device helper, the pending stream wait,
     * recording flags and zoom/pan values.
     */
    public class PlayChannel {
        float beginMovePosX;
        float beginMovePosY;
        float beginScaleFactor;
        float beginScaleSpacing;
        boolean isScaleIng;
        int preMoveSpacingX;
        int preMoveSpacingY;
        public long mStartRecTime = 0;
        public boolean mIsRecording = false;
        public boolean isLivePlay = false;
        public boolean isAudioPlay = true;
        public boolean isPaused = false;
        public String playTitle = "";
        public String playUid = "";
        public String username = "";
        public String password = "";
        public int mSpeedShowTimes = 0;
        public LVVodPlayer player = null;
        public CwPanelDeviceHelper deviceHelper = null;
        WaitStreamTask mWaitStreamTask = null;
        public float scaleFactor = 1.0f;
        public int moveSpacingX = 0;
        public int moveSpacingY = 0;
        public long FirstClickTime = 0;
        boolean mSpeedSet = false;
        int mSpeed = 1;
        public ZoomableTextureView mRenderView;
        public int myIndex;
        LinearLayout mBufferingTipLayout;

        PlayChannel(ZoomableTextureView renderView, int index, LinearLayout bufferingTipLayout) {
            mRenderView = renderView;
            myIndex = index;
            mBufferingTipLayout = bufferingTipLayout;
            reset();
        }

        /**
         * Clears the zoom, pan, speed and play flags; the player, the recording state and isPaused
         * are left as they are. The constructor calls this, so isAudioPlay starts as false.
         */
        public void reset() {
            mSpeedShowTimes = 0;
            scaleFactor = 1.0f;
            moveSpacingX = 0;
            moveSpacingY = 0;
            preMoveSpacingX = 0;
            preMoveSpacingY = 0;
            beginScaleFactor = 1.0f;
            beginScaleSpacing = 0.0f;
            beginMovePosX = 0.0f;
            beginMovePosY = 0.0f;
            isScaleIng = false;
            FirstClickTime = 0;
            isLivePlay = false;
            isAudioPlay = false;
            mSpeedSet = false;
            mSpeed = 1;
        }
    }

    static class AlarmTimeBean {
        public char alarmType;
        public long endMinute;
        public long startMinute;

        @Override
        public String toString() {
            return "AlarmTimeBean{alarmType=" + alarmType + ", startMinute=" + startMinute + ", endMinute=" + endMinute + "}";
        }
    }

}
