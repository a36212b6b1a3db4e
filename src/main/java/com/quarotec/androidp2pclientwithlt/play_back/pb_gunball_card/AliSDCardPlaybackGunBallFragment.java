/*
 * Plays back SD-card recordings from a device with two cameras, showing both side by side. Each
 * camera gets one LVVodPlayer, held in a PlayChannel, and both share one scalable time bar, one
 * alarm list and one selected day. onViewCreated builds both channels and their players, then
 * posts EVT_MSG_START_PLAYBACK. The EventBus handler Event then asks the device for recording data
 * and alarm data, and each finished query posts EVT_MSG_REQUEST_RECORD_LIST_RESULT, which starts
 * both players at the same offset. A one-second Timer moves the time-bar cursor, while
 * WaitStreamTask and TimeBarSeekTask post state events that show or hide the buffering tips. Seeks
 * from the bar or the alarm list go through SeekTobyUser, and picking a new day stops both
 * channels and repeats the whole start sequence.
 */
package com.quarotec.androidp2pclientwithlt.play_back.pb_gunball_card;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.ext.RecordIndicator;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.DevicePreferences;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.EyeProtectDialog;
import com.quarotec.androidp2pclientwithlt.live_player.gun_ball.P2pRealplayGunBallActivity;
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
import com.applikeysolutions.cosmocalendar.listeners.OnMonthChangeListener;
import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.model.Month;
import com.applikeysolutions.cosmocalendar.settings.lists.connected_days.ConnectedDays;
import com.applikeysolutions.cosmocalendar.view.CalendarView;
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

import ipc.android.sdk.com.NetSDK_RecordList;

import java.io.ByteArrayInputStream;
import java.io.File;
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
 * Implements View.OnClickListener so that the toolbar buttons and both full-screen buttons share
 * the one onClick switch. Most state is plain fields read and written on the main thread. The
 * exceptions are modifiedTimestamp, utc_timestamp and isPressTimeBar, which the tick Timer also
 * touches from its own thread.
 */
public class AliSDCardPlaybackGunBallFragment extends Fragment implements View.OnClickListener {
    private final static String TAG = "LTSDCardPlaybackGunBall";

    public static final String ARG_SERIAL_ID_MAIN = "ARG_SERIAL_ID_MAIN";
    public static final String ARG_SERIAL_ID_GUN = "ARG_SERIAL_ID_GUN";

    public static final String ARG_WANT_PLAY_TIME = "ARG_WANT_PLAY_TIME";

    public static final String ARG_PLAY_TITLE = "ARG_PLAY_TITLE";
    public static final String ARG_PLAY_USERNAME = "ARG_PLAY_USERNAME";
    public static final String ARG_PLAY_PASSWORD = "ARG_PLAY_PASSWORD";

    public static final String ARG_PLAY_CHANNEL = "ARG_PLAY_CHANNEL";

    public static final String ARG_REPLAY_SPEED = "ARG_REPLAY_SPEED";

    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    public static final String ARG_TIME_ZONE = "ARG_TIME_ZONE";
    public static final String ARG_D_FOUR_ZERO = "ARG_D_FOUR_ZERO";

    /**
     * Progress dialog shown while recording and alarm data load. It is closed by alarmSubscriber,
     * on success or failure, or by the 20 second timeout message in mTimeOutHandler.
     */
    DialogFragment wait_rec_list_dialog = null;

    /**
     * Index into mSpeedArray for the speed button. Each _StartPlay and _StartPlayGun call sets it
     * back to 0.
     */
    int mPlaySpeedIndex = 0;
    /**
     * Alarm rows shown by mAdapter. They come from searchMode 11 replies and from the cloud event
     * list in alarmSubscriber. sortAlarmList keeps them newest first, so position 0 is the latest
     * event.
     */
    List<PlaybackAlarmListAdapter.AlarmItem> mAlarmList = new LinkedList<>();


    @BindView(R.id.id_play_win)
    ConstraintLayout play_win;
    @BindView(R.id.id_play_win2)
    ConstraintLayout play_win2;

    @BindView(R.id.player_channel_win_layout)
    RelativeLayout player_channel_win0;
    @BindView(R.id.player_channel_win_layout2)
    RelativeLayout player_channel_win_layout2;


    @BindView(R.id.id_time_show)
    TextView tv_time_show;

    @BindView(R.id.id_play_time_show)
    TextView tv_play_time_show;

    @BindView(R.id.id_portrait_ctrl_btn0)
    ImgButton _BtnId0;
    @BindView(R.id.id_portrait_ctrl_btn1)
    ImgButton _BtnId1;
    @BindView(R.id.id_portrait_ctrl_btn2)
    ImgButton _BtnId2;
    @BindView(R.id.id_portrait_ctrl_btn3)
    ImgButton _BtnId3;
    @BindView(R.id.id_portrait_ctrl_btn4)
    ImgButton _BtnId4;
    @BindView(R.id.id_portrait_ctrl_btn5)
    ImgButton _BtnId5;

    @BindView(R.id.id_portrait_realplay_ctrl)
    LinearLayout _PortraitREalPlayCtrl;

    @BindView(R.id.id_realplay_padding_area)
    RelativeLayout realplay_padding_area;

    @BindView(R.id.id_timebar)
    ScalableTimebarView mScalableTimebarView;

    @BindView(R.id.layout_bufferingTip)
    LinearLayout layout_bufferingTip;
    @BindView(R.id.layout_bufferingTip2)
    LinearLayout layout_bufferingTip2;

    @BindView(R.id.render_view0)
    ZoomableTextureView render_view0;
    @BindView(R.id.render_view1)
    ZoomableTextureView render_view1;

    @BindView(R.id.icon_realplay)
    TextView icon_realplay;

    @BindView(R.id.iv_gun_)
    ImageView iv_gun_;
    @BindView(R.id.iv_ball_)
    ImageView iv_ball_;

    @BindView(R.id.fullscreen_toolbar)
    RelativeLayout fullscreen_toolbar;

    @BindView(R.id.RecordIndicator0)
    RecordIndicator RecordIndicator0;

    @BindView(R.id.RecordIndicator2)
    RecordIndicator RecordIndicator2;

    @BindView(R.id.tv_speed)
    TextView tv_speed;

    @BindView(R.id.fullscreen_back)
    Button fullscreen_back;
    @BindView(R.id.fullscreen_minimize)
    Button fullscreen_minimize;

    @BindView(R.id.btn_speed_up)
    LinearLayout btn_speed_up;
    /**
     * Playback multipliers cycled by the speed button. From index 4 (16x), the next tap wraps back
     * to index 0 (1x).
     */
    int[] mSpeedArray = {1, 2, 4, 8, 16};

    @BindView(R.id.root_view)
    RelativeLayout rootView;

    @BindView(R.id.lv_alarm_list)
    RecyclerView lv_alarm_list;

    @BindView(R.id.btn_zoom_in)
    LinearLayout btn_zoom_in;
    @BindView(R.id.btn_zoom_out)
    LinearLayout btn_zoom_out;

    @BindView(R.id.timebar_layout)
    LinearLayout timebar_layout;
    @BindView(R.id.id_timebar_zoom_layout)
    LinearLayout timebar_zoom_layout;
    /**
     * Icon font loaded from assets, so text on the icon views and full-screen buttons renders as
     * glyphs.
     */
    Typeface mIconfont;
    /**
     * Thread that would refresh tv_time_show every 500 ms. onStart rebuilds it and onDestroy
     * interrupts it.
     */
    Thread mUpdateTimeThread = null;
    /**
     * Wall-clock time taken in onViewCreated. The elapsed-time runnable subtracts it from the
     * current time.
     */
    long mStartPlayTime = 0;
    /**
     * Set to GMT in onViewCreated, so formatting a duration gives elapsed time. For example,
     * 65,000 ms prints as 00:01:05.
     */
    SimpleDateFormat format0 = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat formatStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The day being played back. parseTimeString and convertMinuteToTimestamp use its year, month
     * and day to turn minute indexes into epoch seconds. The date dialog replaces it.
     */
    private Calendar mCalenderSelect;

    /**
     * Channel for the first sub-device, drawn in render_view0. It is the only channel whose sound
     * can be switched on.
     */
    public PlayChannel mPlayChn;

    /**
     * Channel for the second sub-device, drawn in render_view1. _StartPlayGun always mutes it.
     */
    public PlayChannel mPlayChnGun;

    /**
     * Segments drawn on the time bar. Several replies clear it before refilling it, then hand it
     * to mScalableTimebarView.
     */
    List<RecordDataExistTimeSegment> alarmRecList = new ArrayList<>();

    /**
     * Selected day and start time. The month is 1-based, unlike Calendar.MONTH. The hour, minute
     * and second give the first play offset in the EVT_MSG_REQUEST_RECORD_LIST_RESULT case.
     */
    int mPlayYear = 0;
    int mPlayMonth = 0;
    int mPlayDay = 0;
    int mPlayHour = 0;
    int mPlayMinute = 0;
    int mPlaySecond = 0;

    /**
     * Limits for user seeks. SeekTobyUser ignores any time at or beyond mSeekMaxTimestamp, so it
     * stays 0 until recording data arrives and every seek is refused before that.
     */
    long mSeekMinTimestamp = 0;
    long mSeekMaxTimestamp = 0;
    /**
     * Non-null while a user seek is in progress. The tick Timer and the time-update event leave
     * the cursor alone until EVT_MSG_HIS_REC_SEEK_FINISH clears it.
     */
    TimeBarSeekTask mTimeBarSeekTask = null;

    /**
     * Set when SeekTobyUser has to restart both players from the ended state. While it is true, a
     * stream timeout does not produce the timeout toast.
     */
    boolean isRequestPlayAgain = false;
    boolean isPlaying = false;

    /**
     * Counts date-list replies. Follow-up page requests stop once it reaches 16, so at most 15
     * extra pages are asked for.
     */
    int mTryGetDateListCount = 0;

    /**
     * Device handles for the two sub-devices. Only mPanelDevice carries the LAN XML requests;
     * mPanelGunDevice is created but gets no requests here.
     */
    PanelDevice mPanelDevice = null;
    public PanelDevice mPanelGunDevice = null;

    boolean isNVR = false;
    /**
     * Next visibility for the portrait control bar. Each single tap outside full screen applies it
     * and then flips it.
     */
    private boolean controlPortraitRealplayCtrl = false;
    /**
     * Flipped by the scaling button: true selects fit, false selects fill.
     */
    private boolean isIpcVideoPlayConfig = false;

    /**
     * Per-window state: the player, its render view, its buffering tip, its recording and pause
     * flags, and its WaitStreamTask. Both channels are built once in onViewCreated and reused
     * across day changes.
     */
    public class PlayChannel {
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
        public int myIndex;
        public LVVodPlayer player = null;
        public ZoomableTextureView mRenderView;
        public CwPanelDeviceHelper deviceHelper = null;

        WaitStreamTask mWaitStreamTask = null;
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

        public long FirstClickTime = 0;


        boolean mSpeedSet = false;
        int mSpeed = 1;

        /**
         * Clears the zoom, pan, speed and live flags, but leaves player, deviceHelper, the
         * recording flags, isPaused, credentials and uids as they are. A stopped channel can
         * therefore be restarted on the same player. Because the constructor calls this,
         * isAudioPlay actually starts out false.
         */
        public void reset() {
            mSpeedShowTimes = 0;

            scaleFactor = 1.0f;
            moveSpacingX = 0;
            moveSpacingY = 0;
            preMoveSpacingX = 0;
            preMoveSpacingY = 0;
            beginScaleFactor = 1.0f;
            beginScaleSpacing = 0;
            beginMovePosX = 0;
            beginMovePosY = 0;
            isScaleIng = false;
            FirstClickTime = 0;
            isLivePlay = false;
            isAudioPlay = false;
            mSpeedSet = false;
            mSpeed = 1;
        }

        /**
         * Buffering overlay for this window. Event shows it on state 0 and hides it on states 1,
         * -1 and -2.
         */
        LinearLayout mBufferingTipLayout;

        /**
         * Binds the channel to its view, its index (0 for the main channel, 1 for the second) and
         * its buffering layout, then applies reset to set the defaults.
         */
        PlayChannel(ZoomableTextureView view, int index, LinearLayout layout) {
            mRenderView = view;
            myIndex = index;
            mBufferingTipLayout = layout;
            reset();
        }

        @Override
        public String toString() {
            return "PlayChannel{" +
                    "myIndex=" + myIndex +
                    ", mRenderView=" + mRenderView +
                    ", mStartRecTime=" + mStartRecTime +
                    ", mIsRecording=" + mIsRecording +
                    ", isLivePlay=" + isLivePlay +
                    ", isAudioPlay=" + isAudioPlay +
                    ", isPaused=" + isPaused +
                    ", playTitle='" + playTitle + '\'' +
                    ", playUid='" + playUid + '\'' +
                    ", username='" + username + '\'' +
                    ", password='" + password + '\'' +
                    ", mSpeedShowTimes=" + mSpeedShowTimes +
                    ", player=" + player +
                    ", deviceHelper=" + deviceHelper +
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
                    ", mSpeedSet=" + mSpeedSet +
                    ", mSpeed=" + mSpeed +
                    ", mBufferingTipLayout=" + mBufferingTipLayout +
                    '}';
        }
    }

    /**
     * Adapter over mAlarmList. Every change to the list is followed by notifyDataSetChanged.
     */
    PlaybackAlarmListAdapter mAdapter;

    /**
     * Login account. It is the key used to read the hardware/software decoder preference in
     * _GetRecordList.
     */
    private String account;
    /**
     * Capability text for the device. Only substring checks are made on it: "mobile_net" enables
     * the timed dialog, and "sd_fallocate_rec" switches to the calendar-based date query.
     */
    private String gunBallCaps;
    /**
     * Per-minute recording map for the selected day: 1440 characters, one for each minute, where
     * 'C' marks a minute without recording. The searchMode 1 reply fills it and alarmSubscriber
     * reads it.
     */
    private String distributeStr;
    /**
     * Becomes true once CurrentTimeIn1440Minutes finds recording 30 minutes before now. Nothing
     * here sets it back to false.
     */
    private boolean isIntentTime;
    private ArrayList<AliSDCardPlaybackFragment.AlarmTimeBean> alarmTimeBeans;
    /**
     * Read when stream state events arrive: while true, buffering tips and timeout toasts are
     * suppressed. alarmSubscriber clears it.
     */
    private boolean isNoRecord;
    /**
     * Number of stream timeouts (state -1) since the last toast or user seek.
     */
    private int isTimeOutCount;
    /**
     * True while a finger is on the time bar or a seek is starting. The tick Timer then skips its
     * update, so the cursor does not jump under the user.
     */
    private boolean isPressTimeBar;
    /**
     * Chooses how the cursor and play range are worked out. When true, they follow the player
     * position from the start of the day. When false, they follow modifiedTimestamp. It is set by
     * an alarm entry time, by user seeks and by a new date.
     */
    private boolean isAlarmMsgIntent;
    /**
     * Cursor time last computed by the tick Timer, in the same millisecond scale as the time bar.
     */
    private long utc_timestamp;
    /**
     * Calendar dialog content. It is built once by initDate on the "sd_fallocate_rec" path,
     * otherwise freshly on each date-button tap.
     */
    private View viewDate;
    private CalendarView calend;


    /**
     * No-argument form used when the fragment is recreated. onViewCreated then takes the device
     * from VideoPlayBackActivity and leaves want_play_time at 0.
     */
    public AliSDCardPlaybackGunBallFragment() {
        // Required empty public constructor
    }


    /**
     * Time to open at, in ms. Any value above 0 marks an alarm entry, and onViewCreated starts 3
     * seconds before it.
     */
    private long want_play_time;
    private DeviceManager.Device mCommonDevice;

    /**
     * Normal entry point. It carries the requested start time and the device record, which must
     * list at least two sub-devices.
     */
    public AliSDCardPlaybackGunBallFragment(long want_play_time, DeviceManager.Device mCommonDevice) {
        this.want_play_time = want_play_time;
        this.mCommonDevice = mCommonDevice;
    }

    /**
     * Registers with EventBus here; onDestroyView unregisters. Events therefore only arrive while
     * the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_sdcard_playback_gun_ball, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Puts both players back to 1x speed before the view goes away.
        if (mPlayChn == null || mPlayChn.player == null) {
            if (mPlayChnGun != null && mPlayChnGun.player != null) {
                mPlayChn.player.setPlaybackSpeed(1.0f);
                mPlayChnGun.player.setPlaybackSpeed(1.0f);
            }
        } else {
            mPlayChn.player.setPlaybackSpeed(1.0f);
            mPlayChnGun.player.setPlaybackSpeed(1.0f);
        }
        EventBus.getDefault().unregister(this);
        // Stops the cursor ticks so no more UI updates are posted for a destroyed view.
        if (mTickTimer != null) {
            mTickTimer.cancel();
            mTickTimer.purge();
            mTickTimer = null;
        }
        // Drops the pending 20 second timeout so its dialog cannot appear after the view is gone.
        mTimeOutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * System UI flags saved before going full screen and restored on return to portrait.
     */
    int mUserVisibility;
    private PermissionsUtil permissionsUtil;
    /**
     * Difference between phone and device time for the selected day, in ms. It is subtracted from
     * device times, so that segments, alarms and the bar origin line up.
     */
    private long offSetTime;
    private int todayZeroTime;
    /**
     * Cursor source when isAlarmMsgIntent is false. The tick Timer thread advances it and UI code
     * writes it, hence volatile.
     */
    private volatile long modifiedTimestamp;
    /**
     * Device time-zone value from the device record. getTimesMorning uses it as a minute count
     * measured against 720.
     */
    private int timeZone;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mCommonDevice == null) {
            // Re-created by the FragmentManager: the device is the one the screen was handed.
            mCommonDevice = VideoPlayBackActivity.handedDevice();
        }
        // Keeps the current system UI flags so switchScreenOrientation can restore them.
        mUserVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();

        mIconfont = Typeface.createFromAsset(getActivity().getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        icon_realplay.setTypeface(mIconfont);
        fullscreen_back.setTypeface(mIconfont);
        fullscreen_minimize.setTypeface(mIconfont);
        fullscreen_back.setText(R.string.icon_back);
        fullscreen_minimize.setText(R.string.icon_exit_fullscreen);
        fullscreen_back.setOnClickListener(this);
        fullscreen_minimize.setOnClickListener(this);

        _BtnId0.setOnClickListener(this);
        _BtnId1.setOnClickListener(this);
        _BtnId2.setOnClickListener(this);

        _BtnId3.setOnClickListener(this);
        _BtnId4.setOnClickListener(this);
        _BtnId5.setOnClickListener(this);

        mScalableTimebarView.setOnBarScaledListener(onBarScaledListener);
        mScalableTimebarView.setOnBarMoveListener(onBarMoveListener);

        permissionsUtil = new PermissionsUtil(getActivity());


        // Uses the capability text stored for this uid when the device record carries none.
        if (TextUtils.isEmpty(mCommonDevice.gunBallCaps)) {
            gunBallCaps = DevicePreferences.getString(getActivity(), mCommonDevice.uid, "GunBallAllCaps");
        } else {
            gunBallCaps = mCommonDevice.gunBallCaps;
        }

        // Devices reporting mobile network support may get the periodic eye-protect dialog
        // scheduled at the end of this method.
        if (gunBallCaps.contains("mobile_net")) {
            isSupportG4 = true;
        }

        // Tracks finger down and up on the time bar so the Timer does not move the cursor during a
        // drag. Returning false leaves the event for the bar's own scroll handling.
        mScalableTimebarView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.d("timebar", "onTouch: down");
                        isPressTimeBar = true;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        Log.d("timebar", "onTouch: cancel");
                        isPressTimeBar = false;
                        break;
                }
                return false;
            }
        });

        FrameLayout.LayoutParams mPlayButtonLayout = new FrameLayout.LayoutParams(DensityUtils.dp2px(getActivity(), 38), DensityUtils.dp2px(getActivity(), 38));
        mPlayButtonLayout.gravity = Gravity.CENTER;

        // A plain click on either video toggles the full-screen toolbars through
        // glviewClickListener.
        render_view0.setOnClickListener(glviewClickListener);
        render_view1.setOnClickListener(glviewClickListener);

        // A language code of 1 selects the _zh label images for the two camera badges.
        if (ExtraFunc.GetPlang() == 1) {
            iv_gun_.setBackgroundResource(R.drawable.gun_user_zh);
            iv_ball_.setBackgroundResource(R.drawable.ball_user_zh);

        } else {
            iv_gun_.setBackgroundResource(R.drawable.gun_user);
            iv_ball_.setBackgroundResource(R.drawable.ball_user);

        }

        // Zoom and tap handling for the main video. Outside full screen, a single tap shows or
        // hides the control bar. In full screen, the window whose width is not larger than the
        // other's is the small overlay, and tapping it swaps it into the large slot through
        // playBackSwitchPlayer.
        render_view0.setOnZoomableTextureListener(new ZoomableTextureView.OnZoomableTextureListener() {
            @Override
            public void onScaleChanged(ZoomableTextureView view, float scale) {

            }

            @Override
            public boolean onDoubleTap(ZoomableTextureView view, MotionEvent event) {

                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(ZoomableTextureView view, MotionEvent event) {

                if (!fullControl) {

                    if (controlPortraitRealplayCtrl) {
                        _PortraitREalPlayCtrl.setVisibility(View.VISIBLE);
                    } else {
                        _PortraitREalPlayCtrl.setVisibility(View.GONE);
                    }
                    controlPortraitRealplayCtrl = !controlPortraitRealplayCtrl;
                }

                if (view == render_view0) {
                    if (fullControl == true && render_view0.getWidth() <= render_view1.getWidth()) {
                        playBackSwitchPlayer(true);
                    }
                } else if (view == render_view1) {
                    if (fullControl == true && render_view1.getWidth() <= render_view0.getWidth()) {
                        playBackSwitchPlayer(false);
                    }
                }

                return false;
            }

            @Override
            public void onLongPress(ZoomableTextureView view, MotionEvent event) {
            }
        });

        // Same handling for the second video. Tapping it while it is the small overlay brings it
        // to full size with playBackSwitchPlayer(false).
        render_view1.setOnZoomableTextureListener(new ZoomableTextureView.OnZoomableTextureListener() {
            @Override
            public void onScaleChanged(ZoomableTextureView view, float scale) {
            }

            @Override
            public boolean onDoubleTap(ZoomableTextureView view, MotionEvent event) {
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(ZoomableTextureView view, MotionEvent event) {

                if (!fullControl) {

                    if (controlPortraitRealplayCtrl) {
                        _PortraitREalPlayCtrl.setVisibility(View.VISIBLE);
                    } else {
                        _PortraitREalPlayCtrl.setVisibility(View.GONE);
                    }
                    controlPortraitRealplayCtrl = !controlPortraitRealplayCtrl;
                }

                if (view == render_view0) {

                    if (fullControl == true && render_view0.getWidth() <= render_view1.getWidth()) {
                        playBackSwitchPlayer(true);
                    }
                } else if (view == render_view1) {

                    if (fullControl == true && render_view1.getWidth() <= render_view0.getWidth()) {
                        playBackSwitchPlayer(false);
                    }
                }

                return false;
            }

            @Override
            public void onLongPress(ZoomableTextureView view, MotionEvent event) {

            }
        });

        // The main channel uses index 0, render_view0 and the first buffering tip. The second
        // channel uses index 1, render_view1 and the second tip.
        mPlayChn = new PlayChannel(render_view0, 0, layout_bufferingTip);
        mPlayChnGun = new PlayChannel(render_view1, 1, layout_bufferingTip2);

        account = PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance());

        tv_play_time_show.setText(R.string.playback);

        mAdapter = new PlaybackAlarmListAdapter(getActivity(), mAlarmList);

        lv_alarm_list.setLayoutManager(new LinearLayoutManager(getActivity()));

        lv_alarm_list.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(mCloudFileItemClick);

        mPlayChn.playTitle = mCommonDevice.titleName;
        // The first sub-device feeds the main window and the second feeds the other. A list
        // shorter than two throws IndexOutOfBoundsException here.
        mPlayChn.playUid = mCommonDevice.subDevicesList.get(0).uid;
        mPlayChnGun.playUid = mCommonDevice.subDevicesList.get(1).uid;

        mPlayChn.username = mCommonDevice.username;
        mPlayChn.password = mCommonDevice.password;

        // The speed button only appears when the device reports that replay speed is supported.
        if (mCommonDevice.replaySpeedSupport) {
            btn_speed_up.setVisibility(View.VISIBLE);
        }

        // A negative channel number falls back to channel 0 in the LAN requests.
        if (mCommonDevice.channelNumber < 0) {
            mPlayChannel = 0;
        } else {
            mPlayChannel = mCommonDevice.channelNumber;
        }

        mStartPlayTime = System.currentTimeMillis();
        mPanelDevice = new PanelDevice(mPlayChn.playUid);
        mPanelGunDevice = new PanelDevice(mPlayChnGun.playUid);

        timeZone = mCommonDevice.gunBallTimeZone;
        // GMT formatting lets the elapsed-time text show durations with no time-zone shift.
        format0.setTimeZone(TimeZone.getTimeZone("GMT0:00"));

        updateCtrlBtnState();

        mCalenderSelect = Calendar.getInstance();

        // An alarm entry starts 3 seconds early. For example, an alarm at 10:15:30 gives mPlayHour
        // 10, mPlayMinute 15 and mPlaySecond 27. Without a time, the selected day is today,
        // starting from midnight.
        if (want_play_time > 0) {
            isAlarmMsgIntent = true;
            want_play_time = want_play_time - 3000;
            mCalenderSelect.setTimeInMillis(want_play_time);
            mPlayHour = mCalenderSelect.get(Calendar.HOUR_OF_DAY);
            mPlayMinute = mCalenderSelect.get(Calendar.MINUTE);
            mPlaySecond = mCalenderSelect.get(Calendar.SECOND);
        } else {
            isAlarmMsgIntent = false;
            mCalenderSelect.setTime(new Date());
            mPlayHour = 0;
            mPlayMinute = 0;
            mPlaySecond = 0;
        }
        mPlayYear = mCalenderSelect.get(Calendar.YEAR);
        mPlayMonth = mCalenderSelect.get(Calendar.MONTH) + 1;
        mPlayDay = mCalenderSelect.get(Calendar.DAY_OF_MONTH);

        tv_time_show.setText("GMT " + format1.format(mCalenderSelect.getTime()));

        // Sets up the bar for one day, shifted by the phone-to-device offset. If the offset were
        // 3,600 s, offSetTime would be 3,600,000 ms and both bar ends would move one hour earlier.
        // The end also stops one second short of the next day.
        long start = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
        long end = start + P2PDefines.ONE_DAY_IN_MS;
        long zero = start;
        offSetTime = DateUtils.offsetPhoneAndIpc(mPlayYear, mPlayMonth, mPlayDay, timeZone) * 1000L;

        mScalableTimebarView.initTimebarLengthAndPosition(zero - offSetTime, end - offSetTime - 1000, zero - offSetTime);

        // On calendar-capable devices, the date picker is built now so month changes can be hooked
        // later.
        if (!TextUtils.isEmpty(gunBallCaps)) {
            if (gunBallCaps.contains("sd_fallocate_rec")) {
                initDate();
            }
        }

        // Message 1 fires after 20 s unless the searchMode 1 reply removes it first. It closes the
        // wait dialog and shows a timeout tip.
        mTimeOutHandler.sendEmptyMessageDelayed(1, 20 * 1000);

        mIsActivityVisible = true;

        wait_rec_list_dialog = newGetRecListDialog((AppCompatActivity) getActivity());

        // Both players must exist before EVT_MSG_START_PLAYBACK is posted. Its handler calls
        // SearchRecord, which uses the main channel's deviceHelper, and its results start the
        // players.
        _GetRecordList(mPlayChn, true);
        _GetRecordList(mPlayChnGun, false);

        // Posting from the main thread to a MAIN-mode subscriber runs Event straight away, so the
        // start-up queries are sent before the Timer below is scheduled.
        EventBus.getDefault().post(EventMsg.NewMsg(EVT_MSG_START_PLAYBACK, ""));

        mTickTimer = new Timer();

        // Runs on the Timer thread every 1000 ms. It works only while the main player is READY and
        // the bar is not being touched.
        mTickTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                if (mPlayChn.player != null && mPlayChn.player.getPlayerState() == LVPlayerState.STATE_READY) {
                    if (isPressTimeBar) {
                        return;
                    }

                    try {
                        final Calendar c_start = Calendar.getInstance();

                        // With alarm entry, the cursor is the start of the day plus the player
                        // position, minus offSetTime. A position of 3,600,000 therefore lands one
                        // hour into the shifted day. Otherwise the cursor comes from
                        // modifiedTimestamp, which gains 1000 ms times speed per tick unless
                        // paused; at 4x that is 4,000 ms per tick.
                        if (isAlarmMsgIntent) {
                            utc_timestamp = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay) + mPlayChn.player.getCurrentPositionMs() - offSetTime;
                        } else {
                            utc_timestamp = modifiedTimestamp;
                            if (!mPlayChn.isPaused) {
                                modifiedTimestamp += 1000L * speed;
                            }
                        }

                        c_start.setTimeInMillis(utc_timestamp);

                        // The bar may only be touched on the UI thread. This step also skips while
                        // a seek is pending, and ignores times outside the selected day.
                        getActivity().runOnUiThread(() -> {

                            if (mTimeBarSeekTask != null) {
                                Log.d(TAG, " wait mTimeBarSeekTask finish");
                                return;
                            }

                            long start1 = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);

                            long end1 = start1 + P2PDefines.ONE_DAY_IN_MS;

                            if (utc_timestamp >= start1 && utc_timestamp <= end1 && !isPressTimeBar) {
                                if (mPlayChn.player != null && mPlayChn.player.getPlayerState() == LVPlayerState.STATE_READY) {
                                    mScalableTimebarView.setCurrentTimeInMillisecond(utc_timestamp);
                                }
                            } else {
                                Log.d(TAG, "ignore timestamp:" + utc_timestamp);
                            }
                        });

                        // Gives the pending seek task the current position relative to the start
                        // of the day. The task only logs it.
                        if (mTimeBarSeekTask != null) {
                            long start0 = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
                            mTimeBarSeekTask.setCurrTimestamp(c_start.getTimeInMillis() - start0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 0, 1000);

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
        Log.d(TAG, "onViewCreated: 当前倍速=" + mPlayChnGun.player.getPlayerState());

        // Each tap goes 1→2→4→8→16→1x and applies the speed to both players. It shows the label
        // and hides it 2 s after the last tap. Removing the earlier hide task first restarts the 2
        // s wait on repeated taps.
        btn_speed_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlaySpeedIndex < mSpeedArray.length - 1) {
                    mPlaySpeedIndex += 1;
                } else {
                    mPlaySpeedIndex = 0;
                }

                speed = mSpeedArray[mPlaySpeedIndex];
                mPlayChn.player.setPlaybackSpeed(speed);
                mPlayChnGun.player.setPlaybackSpeed(speed);

                tv_speed.setText(String.format("%dX" + getResources().getString(R.string.speed_up), speed));

                tv_speed.setVisibility(View.VISIBLE);

                try {
                    mHandler.removeCallbacks(mDelayHideSpeedViewTask);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mHandler.postDelayed(mDelayHideSpeedViewTask, 2000);
            }
        });

        // Fill scaling is the starting mode; the players created above must exist by this point.
        UpdatePlayScaleMode(1);
        // For mobile-capable devices that match the package and network-type checks, the
        // eye-protect dialog appears after DEFAULT_PLAYBACK_TIME seconds, which is 900 s or 15
        // minutes. Continuing from that dialog schedules it again.
        if (isSupportG4 && mCommonDevice.enjoyPackage != -99 && (mCommonDevice.enjoyPackage < 0 || mCommonDevice.enjoyPackage == 10)) {
            g4FlowDelayHandler.removeCallbacksAndMessages(null);

            if (mCommonDevice.netWorkType == 2) {

                g4FlowDelayHandler.postDelayed(() -> showEyeProtectDialog(DEFAULT_PLAYBACK_TIME),
                        DEFAULT_PLAYBACK_TIME * 1000L);
            }
        }
    }

    /**
     * Inflates the date picker once, in horizontal mode, with the current day preselected. The
     * date button on the "sd_fallocate_rec" path then reuses it and its month-change listener.
     */
    private void initDate() {
        viewDate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_date_layout, null);

        calend = viewDate.findViewById(R.id.calendar_view);
        calend.setCalendarOrientation(LinearLayoutManager.HORIZONTAL);

        Day day = new Day(mCalenderSelect);
        calend.getSelectionManager().toggleDay(day);

    }

    /**
     * Stops and releases both players and nulls them. Pending wait tasks are cancelled, so nothing
     * more plays after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();

        if (mPlayChn != null) {
            _StopPlay(mPlayChn);
            if (mPlayChn.player != null) {
                mPlayChn.player.release();
                mPlayChn.player = null;
            }

            if (mPlayChn.mWaitStreamTask != null) {
                mPlayChn.mWaitStreamTask.cancel(true);
                mPlayChn.mWaitStreamTask.SetCancelSignalNotSend();
                mPlayChn.mWaitStreamTask = null;
            }
        }

        if (mPlayChnGun != null) {
            _StopPlayGun(mPlayChnGun);
            if (mPlayChnGun.player != null) {
                mPlayChnGun.player.release();
                mPlayChnGun.player = null;
            }

            if (mPlayChnGun.mWaitStreamTask != null) {
                mPlayChnGun.mWaitStreamTask.cancel(true);
                mPlayChnGun.mWaitStreamTask.SetCancelSignalNotSend();
                mPlayChnGun.mWaitStreamTask = null;
            }
        }

        // Ends the elapsed-time loop, which exits when its sleep is interrupted.
        if (mUpdateTimeThread != null) {
            mUpdateTimeThread.interrupt();
        }
        Log.w(TAG, "onDestroy");
    }

    @Override
    public void onStart() {
        super.onStart();

        // Applies the layout for the current orientation each time the fragment becomes visible.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            switchScreenOrientation(true);
        } else {
            switchScreenOrientation(false);
        }

        // Only after onStop has stopped the players does this resume both at their saved
        // positions. onViewCreated sets mIsActivityVisible to true, so the first start does not
        // enter here.
        if (!mIsActivityVisible && needRestorePlay) {
            mIsActivityVisible = true;
            needRestorePlay = false;
            try {
                _StartPlay(mPlayChn, mRestorePosition);
                _StartPlayGun(mPlayChnGun, mRestorePosition1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            mUpdateTimeThread.interrupt();

            // The runnable sleeps 500 ms, then writes the time since mStartPlayTime, formatted as
            // GMT HH:mm:ss, until interrupted.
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
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves each player's position and stops it, so onStart can restart from the same point. A
     * missing player makes the try block throw, and the rest of it is skipped.
     */
    @Override
    public void onStop() {
        super.onStop();
        mIsActivityVisible = false;

        PlayChannel chn = mPlayChn;
        PlayChannel gun = mPlayChnGun;

        try {
            mRestorePosition = chn.player.getCurrentPositionMs();
            mRestorePosition1 = gun.player.getCurrentPositionMs();
            needRestorePlay = true;

            chn.player.stop();
            gun.player.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by onStop and cleared by onStart once the players have been restarted.
     */
    boolean needRestorePlay = true;

    long mRestorePosition = 0;
    long mRestorePosition1 = 0;

    /**
     * Sorts newest first, comparing timestamps in reverse. Items at 10:05 and 10:00 end up in that
     * order, and equal times keep their relative order because Collections.sort is stable.
     */
    void sortAlarmList() {
        Collections.sort(mAlarmList, new Comparator<PlaybackAlarmListAdapter.AlarmItem>() {
            @Override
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

    /**
     * Writes each alarm's code into the minute slot it falls in. The input comes back unchanged
     * when it is null, not exactly 1440 characters long, or has no list.
     */
    private String modifyDistributeStrByAlarmMsg(List<PlaybackAlarmListAdapter.AlarmItem> mAlarmList, String distributeStr) {
        if (distributeStr == null || distributeStr.length() != 1440 || mAlarmList == null) {
            return distributeStr;
        }
        char[] arr = distributeStr.toCharArray();

        for (int i = 0; i < mAlarmList.size(); i++) {
            PlaybackAlarmListAdapter.AlarmItem item = mAlarmList.get(i);
            int minute = getMinuteOfDayFromTimestamp(item.timestamp);
            arr[minute] = item.scaleTimeAlarmType;
        }
        return new String(arr);
    }

    /**
     * 根据给定的时间戳（毫秒数），返回该时间戳对应的一天中的分钟数（0 到 1439）。
     *
     * @param timestampMillis 时间戳，单位为毫秒。
     * @return 返回一天中的分钟数，范围在 0 到 1439 之间。
     */
    public static int getMinuteOfDayFromTimestamp(long timestampMillis) {
        // 将毫秒时间戳转换为 ZonedDateTime 对象，表示带有时区的日期和时间
        ZonedDateTime zonedDateTime = Instant.ofEpochMilli(timestampMillis)
                .atZone(ZoneId.systemDefault()); // 使用系统默认时区

        // 提取出时间部分（忽略日期）
        LocalDateTime localDateTime = zonedDateTime.toLocalDateTime();

        // 计算从午夜（00:00）到当前时间的分钟数
        int minutesOfDay = localDateTime.getHour() * 60 + localDateTime.getMinute();

        // 返回计算得到的分钟数
        return minutesOfDay;
    }


    /**
     * Returns true when every character equals the first, including for a one-character string. An
     * empty string throws StringIndexOutOfBoundsException at charAt(0).
     */
    private boolean parseSameString(String input) {
        char firstChar = input.charAt(0);

        // 从第二个字符开始，检查是否都与第一个字符相同
        for (int i = 1; i < input.length(); i++) {
            if (input.charAt(i) != firstChar) {
                System.out.println("不是全部相同字符");

                return false;
            }
        }
        System.out.println("全部是相同字符");

        return true;
    }

    /**
     * Queries the device for recording clips between begin and end, given in epoch seconds. Each
     * clip becomes a time-bar segment in ms, shifted by offSetTime. It needs the main channel's
     * deviceHelper, which _GetRecordList creates.
     */
    void SearchRecord(long begin, long end) {

        CwInvokeServiceParams invokeServiceParams = new CwInvokeServiceParams();
        invokeServiceParams.setIdentifier("QueryRecordList");

        invokeServiceParams.setIotId(mPlayChn.playUid);
        invokeServiceParams.addArg("Type", 2);
        invokeServiceParams.addArg("QuerySize", 512);

        invokeServiceParams.addArg("BeginTime", begin);
        invokeServiceParams.addArg("EndTime", end);

        mPlayChn.deviceHelper.invokeServicePlayBack(invokeServiceParams.toJsonString(), new IPanelCallback() {

            @Override
            public void onComplete(boolean success, Object result) {

                if (success) {

                    // serializeNulls only affects writing JSON, so parsing here reads fields as
                    // they come.
                    Gson g = new GsonBuilder().serializeNulls().create();
                    VodRecordResp rec = g.fromJson(result.toString(), VodRecordResp.class);
                    List<VodRecordInfo> list = rec.getVodRecordList();

                    if (list != null) {
                        long lastTime = 0;
                        long currMaxTs = begin;

                        for (VodRecordInfo details : list) {
                            // Skips clips that ended before the query start.
                            if (details.getEndTime() < begin) {
                                continue;
                            }
                            if (details.getEndTime() > currMaxTs) {
                                currMaxTs = details.getEndTime();
                            }
                            RecordDataExistTimeSegment currClip =
                                    new RecordDataExistTimeSegment(details.getBeginTime() * 1000L - offSetTime, details.getEndTime() * 1000L - offSetTime);

                            // 与上一段间隔不足5秒时接到上一段末尾
                            if (Math.abs(currClip.getStartTimeInMillisecond() - lastTime) < 5000) {
                                currClip.setStartTimeInMillisecond(lastTime);
                            }
                            lastTime = currClip.getEndTimeInMillisecond();

                            try {
                                // Clip types 1 and 2 are drawn in the record-red color; every
                                // other type uses the general event color.
                                if (details.getType() == 1 || details.getType() == 2) {
                                    currClip.setColor(getResources().getColor(R.color.colorRecordRed));
                                } else {
                                    currClip.setColor(getResources().getColor(R.color.colorEventIpcAll));
                                }
                                alarmRecList.add(currClip);
                                // Pushes the seek limit out to the latest clip end, so
                                // SeekTobyUser accepts times up to there.
                                if (currClip.getEndTimeInMillisecond() > mSeekMaxTimestamp) {
                                    mSeekMaxTimestamp = currClip.getEndTimeInMillisecond();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Even when no clip was usable, this result event starts both players at
                        // the chosen time of day. On failure the same event is posted. A null list
                        // only logs and posts nothing.
                        EventBus.getDefault().post(EventMsg.NewMsg(EVT_MSG_REQUEST_RECORD_LIST_RESULT, 1));

                    } else {
                        Log.w(TAG, "requestRecordList list: null");
                    }
                } else {

                    EventBus.getDefault().post(EventMsg.NewMsg(EVT_MSG_REQUEST_RECORD_LIST_RESULT, 1));
                }
            }
        });
    }

    private boolean isSupportG4 = false;

    private Handler g4FlowDelayHandler = new Handler();

    /**
     * Central handler for playback events, running on the main thread. It covers player-state
     * codes, the start sequence, record-list results, cursor updates, the end of a seek, and LAN
     * XML replies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        switch (msg._msg_type) {
            case EVT_MSG_VOD_PLAY_STATE_CHANGED: {
                // State codes come from WaitStreamTask and the player listener: 0 means waiting
                // (tips shown), 1 means stream ready (tips hidden), -1 means timeout, and -2 means
                // restart after a player error.
                int state = 0;
                try {
                    state = (Integer) msg._msg_body;
                } catch (Exception e) {
                    break;
                }
                isPlaying = false;
                if (state == 1) {
                    mPlayChn.mBufferingTipLayout.setVisibility(View.GONE);
                    mPlayChnGun.mBufferingTipLayout.setVisibility(View.GONE);
                    isPlaying = true;

                } else if (state == -1) {
                    // A timeout toast appears only after more than five timeouts, then the count
                    // starts again. SeekTobyUser also resets the count.
                    isTimeOutCount++;
                    mPlayChn.mBufferingTipLayout.setVisibility(View.GONE);
                    mPlayChnGun.mBufferingTipLayout.setVisibility(View.GONE);
                    if (!isRequestPlayAgain && !isNoRecord) {
                        if (isTimeOutCount > 5) {
                            ToastUtils.showShort(R.string.tip_playback_get_stream_timeout);
                            isTimeOutCount = 0;
                        }
                    }

                } else if (state == 0) {
                    if (!isNoRecord) {
                        mPlayChn.mBufferingTipLayout.setVisibility(View.VISIBLE);
                        mPlayChnGun.mBufferingTipLayout.setVisibility(View.VISIBLE);
                    }
                } else if (state == -2) {
                    mPlayChn.mBufferingTipLayout.setVisibility(View.GONE);
                    mPlayChnGun.mBufferingTipLayout.setVisibility(View.GONE);
                    // Restarts both players at the cursor position, measured from the start of the
                    // day. This is how playback recovers from the player error code that posts -2.
                    long start = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
                    long zero = start;

                    long timestamp = mScalableTimebarView.getCurrentTimeInMillisecond() - zero;

                    _StartPlay(mPlayChn, timestamp);
                    _StartPlayGun(mPlayChnGun, timestamp);
                }

                updateCtrlBtnState();
                break;
            }
            // Resets the date highlights, alarm rows and bar segments, then sends the device
            // requests for the selected day. isGunball is only ever true in this class, so the
            // alarm request is the searchMode 1 map request built by makeIpcAlarmReqXml.
            case EVT_MSG_START_PLAYBACK: {
                mConnectedDays = null;
                mTryGetDateListCount = 0;
                mScalableTimebarView.setRecordDataExistTimeClipsList(new ArrayList<>());
                mAlarmList.clear();

                // If the device link is already set up, requests go out at once. Otherwise they go
                // out after init completes. In that case the date request is sent even when init
                // fails, but the alarm request only on success.
                if (mPanelDevice.isInit()) {
                    Log.i(TAG, "mPanelDevice Init before");
                    if (!gunBallCaps.contains("sd_fallocate_rec")) {
                        //获取有录像的日期
                        String xml = new NetSDK_RecordList().makeDateReqXml();
                        LanSettingCtrl.P2PSendXml(mPanelDevice,
                                LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, xml).getBytes());
                    }
                    if (!isGunball) {
                        pageNum = 0;
                        requestNum = 0;
                        String xml = makeAlarmReqXml("-1", "0");
                        LanSettingCtrl.P2PSendXml(mPanelDevice,
                                LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, xml).getBytes());
                    } else {
                        pageNum = 0;
                        requestNum = 0;
                        String xml = makeIpcAlarmReqXml("-1");
                        LanSettingCtrl.P2PSendXml(mPanelDevice,
                                LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, xml).getBytes());
                    }
                } else {
                    Log.i(TAG, "mPanelDevice Init start");
                    mPanelDevice.init(P2PApplication.getInstance(), new IPanelCallback() {
                        @Override
                        public void onComplete(boolean success, Object result) {
                            if (!gunBallCaps.contains("sd_fallocate_rec")) {
                                //获取有录像的日期
                                String xml = new NetSDK_RecordList().makeDateReqXml();
                                LanSettingCtrl.P2PSendXml(mPanelDevice,
                                        LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, xml).getBytes());
                            }
                            if (success) {
                                if (!isGunball) {
                                    pageNum = 0;
                                    requestNum = 0;
                                    String xml = makeAlarmReqXml("-1", "0");
                                    LanSettingCtrl.P2PSendXml(mPanelDevice,
                                            LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, xml).getBytes());
                                } else {
                                    pageNum = 0;
                                    requestNum = 0;
                                    String xml = makeIpcAlarmReqXml("-1");
                                    LanSettingCtrl.P2PSendXml(mPanelDevice,
                                            LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, xml).getBytes());
                                }
                            }
                        }
                    });
                }

                Calendar.getInstance().setTime(new Date());

                // Bounds and segments are reset before SearchRecord, so the new day's results do
                // not mix with the old ones.
                mSeekMinTimestamp = 0;
                mSeekMaxTimestamp = 0;
                alarmRecList.clear();

                long start = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
                long end = start + P2PDefines.ONE_DAY_IN_MS - 1;

                // The day bounds are passed as epoch seconds. end is one millisecond before the
                // next day, so it rounds down to the day's last second.
                SearchRecord((int) (start / 1000), (int) (end / 1000));

                break;
            }
            // Starts both players at the chosen time of day, as an offset into the play range. For
            // example, 10:15:27 gives (36,000 + 900 + 27) × 1,000 = 36,927,000 ms. Each post of
            // this event restarts both players.
            case EVT_MSG_REQUEST_RECORD_LIST_RESULT: {
                long timestamp = (mPlayHour * 3600 + mPlayMinute * 60 + mPlaySecond) * 1000;

                _StartPlay(mPlayChn, timestamp);
                _StartPlayGun(mPlayChnGun, timestamp);

                break;
            }
            case EVT_MSG_VOD_PLAY_TIME_UPDATE: {
                // 手动设置进度的时候，获取的进度回调，不操作进度条
                if (mTimeBarSeekTask != null) {
                    Log.d(TAG, " wait mTimeBarSeekTask finish");
                    return;
                }
                // 刷新进度的回调
                long timestamp = (Long) msg._msg_body;

                long start1 = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
                long end2 = start1 + P2PDefines.ONE_DAY_IN_MS;

                // Drops times outside the selected day, so the cursor never leaves the day shown.
                if (timestamp < start1 || timestamp > end2) {
                    Log.d(TAG, "ignore timestamp:" + timestamp);
                    return;
                }

                mScalableTimebarView.setCurrentTimeInMillisecond(timestamp);
                break;
            }
            // Sent by TimeBarSeekTask when it ends or is cancelled, for example when a player
            // reaches READY. The bar is enabled again and the task reference is cleared so cursor
            // updates resume.
            case EVT_MSG_HIS_REC_SEEK_FINISH:
                mScalableTimebarView.setEnabled(true);

                mPlayChn.mBufferingTipLayout.setVisibility(View.GONE);
                mPlayChnGun.mBufferingTipLayout.setVisibility(View.GONE);

                try {
                    mTimeBarSeekTask.cancel(true);
                    mTimeBarSeekTask = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case EVT_MSG_REQUEST_RECORD_CALLBACK:
                ((Integer) msg._msg_body).intValue();
                break;
            // Replies to the LAN requests. Command 1021 covers three kinds of reply, told apart by
            // searchMode: 10 lists days with recordings, 11 pages alarm items, and 1 gives the
            // per-minute map.
            case EVT_MSG_LAN_SETTING_EXCHANGE_RESULT:
                EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) msg._msg_body;
                if (result.cmd == 1021) {
                    //回放
                    NetSDK_RecordList _NetSDK_RecordList = NetSDK_RecordList.fromXML(result.response);

                    if (_NetSDK_RecordList.searchMode == 10) {

                        if (calend != null) {
                            calend.clearConnectedDays();
                        }

                        // Empties the cached day set so that a new reply replaces the highlights
                        // rather than adding to them.
                        if (mConnectedDays != null) {
                            if (!mConnectedDays.getDays().isEmpty()) {
                                mConnectedDays.getDays().clear();
                            }
                        }

                        // The TreeSet drops repeated days and keeps them in order. The reply's
                        // UtcTime is in seconds and is stored here in ms.
                        Set<Long> days = new TreeSet<>();

                        for (NetSDK_RecordList.RecDate date : _NetSDK_RecordList.getDateList()) {
                            long dateValue = date.UtcTime * 1000L;
                            days.add(dateValue);
                        }


                        if (mConnectedDays == null) {
                            final int color = getResources().getColor(R.color.rec_date_color);
                            mConnectedDays = new ConnectedDays(days, color, color, color);
                        } else {
                            mConnectedDays.getDays().addAll(days);
                        }

                        if (!mIsActivityVisible) {
                            Log.d(TAG, "Activity is stop, no date request again!");
                        } else {
                            mTryGetDateListCount++;
                            // Asks for the next page 300 ms later until the last page arrives or
                            // the retry cap is reached. It then marks the collected days on the
                            // calendar, if it has been built.
                            if (_NetSDK_RecordList.Page != (_NetSDK_RecordList.PageTotal - 1)
                                    && mTryGetDateListCount < 16) {

                                Handler handler1 = new Handler();

                                handler1.postDelayed(new Runnable() {
                                    public void run() {
                                        Log.d(TAG, "Try get next date list page!" + (_NetSDK_RecordList.Page + 1));
                                        //获取有录像的日期
                                        String xml = new NetSDK_RecordList().makeDateReqXml(_NetSDK_RecordList.Page + 1);
                                        LanSettingCtrl.P2PSendXml(mPanelDevice,
                                                LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, xml).getBytes());
                                    }
                                }, 300);
                            }
                            if (mConnectedDays != null && calend != null) {

                                calend.addConnectedDays(mConnectedDays);
                                calend.invalidate();
                                calend.requestLayout();
                            }
                        }
                    } else if (_NetSDK_RecordList.searchMode == 11) {

                        // Alarm page reply. Page, AlarmCount and SearchHandle are read from the
                        // root. A non-numeric value makes parseInt throw, which ends handling of
                        // this reply in the catch below.
                        try {
                            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                            DocumentBuilder db = dbf.newDocumentBuilder();
                            Document doc = db.parse(new ByteArrayInputStream(result.response.getBytes()));
                            Element root = doc.getDocumentElement();
                            // 获得 Page
                            String pageValue = root.getAttribute("Page");

                            // 获得 AlarmCount
                            String alarmCountValue = root.getAttribute("AlarmCount");

                            // 获得 SearchHandle
                            String searchHandleValue = root.getAttribute("SearchHandle");
                            int alarmCount = Integer.parseInt(alarmCountValue);
                            int searchHandle = Integer.parseInt(searchHandleValue);

                            // Stops paging when the handle is invalid, the count is zero, or the
                            // screen is stopped. Because zero was handled just before, the retry
                            // branch below only runs for a negative count.
                            if (searchHandle < 0) {
                                Log.d(TAG, "invalid:" + searchHandle);
                            } else if (alarmCount == 0) {
                                Log.d(TAG, "AlarmCount == 0, finish");
                            } else if (!mIsActivityVisible) {
                                Log.d(TAG, "Activity is stop, no alarm request again!");
                            } else {
                                requestNum++;

                                if (alarmCount > 0) {

                                    alarmRecList.clear();
                                    NodeList nodeList = root.getElementsByTagName("Item");

                                    // 定义日期时间格式
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");

                                    // Each Item has a Time in yyyyMMdd HH:mm:ss, read in the
                                    // phone's zone, an Alarm code and a Du length in seconds. The
                                    // code "md" maps to type 2 and "pd" to type 32; anything else
                                    // gets -1.
                                    for (int i = 0; i < nodeList.getLength(); i++) {
                                        Element root_alarm = (Element) nodeList.item(i);

                                        String Time = root_alarm.getAttribute("Time");
                                        String Value = root_alarm.getAttribute("Alarm");
                                        String duValue = root_alarm.getAttribute("Du");

                                        Date date = sdf.parse(Time);

                                        long timeStamp = date.getTime();

                                        String snapshotImg;
                                        int alarmType;
                                        int color;

                                        if (Value.equals("md")) {
                                            alarmType = 2;
                                            snapshotImg = "res:///2131231868";
                                            color = getResources().getColor(R.color.colorRecordRed);

                                        } else if (Value.equals("pd")) {
                                            alarmType = 32;
                                            snapshotImg = "res:///2131231937";
                                            color = getResources().getColor(R.color.colorRecordPink);
                                        } else {
                                            alarmType = -1;
                                            snapshotImg = "res:///2131230810";
                                            color = getResources().getColor(R.color.colorRecordRed);
                                        }

                                        PlaybackAlarmListAdapter.AlarmItem alarmItem = new PlaybackAlarmListAdapter.AlarmItem();
                                        alarmItem.snapshotImg = snapshotImg;
                                        alarmItem.alarmType = alarmType;
                                        alarmItem.timestamp = timeStamp - offSetTime;
                                        alarmItem.fileDuration = Integer.parseInt(duValue);
                                        mAlarmList.add(alarmItem);

                                        // Each alarm becomes a layer-1 segment lasting Du seconds;
                                        // a Du of 20 gives 20,000 ms.
                                        RecordDataExistTimeSegment currClip =
                                                new RecordDataExistTimeSegment(alarmItem.timestamp,
                                                        alarmItem.timestamp + alarmItem.fileDuration * 1000L);
                                        currClip.setColor(color);
                                        currClip.setDrawLayer(1);

                                        alarmRecList.add(currClip);
                                    }

                                    pageNum++;

                                    sortAlarmList();

                                    mAdapter.notifyDataSetChanged();

                                    mScalableTimebarView.addRecordDataExistTimeClipsList(alarmRecList);

                                    // Asks for the next page with the same handle, up to 96 pages.
                                    if (pageNum < 96) {

                                        String xml = makeAlarmReqXml(searchHandleValue, String.valueOf(pageNum));
                                        LanSettingCtrl.P2PSendXml(mPanelDevice,
                                                LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, xml).getBytes());
                                    }
                                } else {
                                    // When the device reports a negative count, the same page is
                                    // asked for again after 500 ms, at most 60 times.
                                    if (requestNum < 60) {
                                        Log.d(TAG, "Delay search alarm");
                                        Handler handler1 = new Handler();
                                        handler1.postDelayed(new Runnable() {
                                            public void run() {
                                                if (pageNum < 96) {
                                                    String xml = makeAlarmReqXml(searchHandleValue, String.valueOf(pageNum));
                                                    LanSettingCtrl.P2PSendXml(mPanelDevice,
                                                            LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, xml).getBytes());
                                                }

                                            }
                                        }, 500);
                                    } else {
                                        Log.d(TAG, "requestNum reach limit times");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (_NetSDK_RecordList.searchMode == 1) {

                        try {
                            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                            DocumentBuilder db = dbf.newDocumentBuilder();
                            Document doc = db.parse(new ByteArrayInputStream(result.response.getBytes()));
                            Element root = doc.getDocumentElement();
                            String searchMode = root.getAttribute("SearchMode");

                            // Per-minute map reply. It is stored in distributeStr, split into runs
                            // of equal codes, and each non-'C' run is drawn as a layer-1 segment.
                            // It also sets the cursor and the seek limit.
                            if (searchMode.equals("1")) {
                                alarmRecList.clear();

                                // 获取 "RECORD_DISTRIBUTE" 标签的 Distribute 值
                                Element recordDistributeElement = (Element) root.getElementsByTagName("RECORD_DISTRIBUTE").item(0);
                                String distributeValue = recordDistributeElement.getAttribute("Distribute");

                                distributeStr = distributeValue;

                                alarmTimeBeans = parseTimeString(mCalenderSelect, distributeStr);
                                // Returns epoch seconds for the minute 30 minutes before now if
                                // that minute has recording, and 0 otherwise. A non-zero result
                                // also sets isIntentTime to true.
                                long currentTime = CurrentTimeIn1440Minutes(distributeStr);

                                if (alarmTimeBeans != null && alarmTimeBeans.size() > 0) {
                                    for (int i = 0; i < alarmTimeBeans.size(); i++) {

                                        String alarmType = String.valueOf(alarmTimeBeans.get(i).alarmType);
                                        long showStartTime = alarmTimeBeans.get(i).startMinute;
                                        long showEndTime = alarmTimeBeans.get(i).endMinute;
                                        RecordDataExistTimeSegment highlyRecords = new RecordDataExistTimeSegment(showStartTime * 1000, showEndTime * 1000);

                                        int color = CwUserClient.getIpcEventColor(alarmType);
                                        highlyRecords.setColor(color);
                                        highlyRecords.setDrawLayer(1);

                                        alarmRecList.add(highlyRecords);

                                        // Without an alarm entry, the cursor goes to the minute 30
                                        // minutes before now when that minute has recording.
                                        // Otherwise it goes one minute into a run; a run starting
                                        // at 14:02 puts it at 14:03. The assignment runs for every
                                        // run, so the last run decides.
                                        if (!isAlarmMsgIntent) {

                                            if (isIntentTime) {
                                                // 当前时间前30分钟处有录像
                                                modifiedTimestamp = currentTime * 1000;
                                            } else {
                                                modifiedTimestamp = showStartTime * 1000 + 60 * 1000;
                                            }

                                        }

                                        mScalableTimebarView.setCurrentTimeInMillisecond(modifiedTimestamp);

                                        // The seek limit grows to the end of the latest run.
                                        if (showEndTime * 1000 >= mSeekMaxTimestamp) {
                                            mSeekMaxTimestamp = showEndTime * 1000;
                                        }
                                    }
                                    mScalableTimebarView.addRecordDataExistTimeClipsList(alarmRecList);
                                }

                                // A map reply cancels the 20 s timeout tip.
                                mTimeOutHandler.removeCallbacksAndMessages(null);

                                // Queries the cloud event list for both sub-devices over the whole
                                // day. alarmSubscriber then merges those events into
                                // distributeStr, so this request must follow the assignment above.
                                if (isGunball) {
                                    pageNum = 0;
                                    long start2 = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
                                    long end3 = start2 + P2PDefines.ONE_DAY_IN_MS - 1;

                                    mAlarmList.clear();
                                    CwUserClient.getInstance().queryGunBallAlarmList(mPlayChnGun.playUid, mPlayChn.playUid, start2, end3, alarmSubscriber);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Posted even if parsing failed, so both players are still started at the
                        // chosen time.
                        EventBus.getDefault().post(EventMsg.NewMsg(EVT_MSG_REQUEST_RECORD_LIST_RESULT, 1));
                    }
                }
                break;
        }


    }

    /**
     * Needs at least 1440 characters, or the index may run off the end. The index is always 0 to
     * 1439 because it comes from an hour and a minute. For example, at 09:40 the index is 9×60+10
     * = 550. The result is in seconds.
     */
    public long CurrentTimeIn1440Minutes(String distributeStr) {
        // distributeStr 是包含1440个字符的长度，代表一天的每分钟
        char[] arr = distributeStr.toCharArray();

        // 获取当前时间减去30分钟的时间
        LocalDateTime currentTime = LocalDateTime.now().minusMinutes(30); // 当前时间减去30分钟
        int currentIndex = currentTime.getHour() * 60 + currentTime.getMinute(); // 从 0 开始的索引

        // 确保 currentIndex 在 0 到 1439 之间，防止数组越界
        if (currentIndex >= 0 && currentIndex < 1440) {
            // "C" 代表没有录像
            if (arr[currentIndex] != 'C') {
                long timestamp = convertMinuteToTimestamp(mCalenderSelect, currentIndex);
                isIntentTime = true;
                return timestamp;

            } else {
                return 0;
            }
        } else {
            System.out.println("计算出的当前时间前30分钟的索引无效，请检查。");
        }

        return 0;
    }

    /**
     * 将包含1440字符的时间字符串转换为报警信息列表
     *
     * @param calendSelect
     * @param input        输入的字符串
     * @return 包含报警信息的列表
     */
    private static ArrayList<AliSDCardPlaybackFragment.AlarmTimeBean> parseTimeString(Calendar calendSelect, String input) {

        // Returns null for a null input or one not exactly 1440 characters long, so callers must
        // check before use.
        if (Objects.isNull(input) || input.length() != 1440) {
            return null;
        }

        ArrayList<AliSDCardPlaybackFragment.AlarmTimeBean> alarmTimeBeanList = new ArrayList<>();
        AliSDCardPlaybackFragment.AlarmTimeBean alarmTimeInfo = null;

        // Walks the minutes and closes a run wherever the code changes. A new run's start is taken
        // from the minute before the change. For example, 'C' for minutes 0–599, a code X for
        // 600–659 and 'C' after gives one X run from minute 599 to minute 660. A run still open at
        // the end is closed at minute 1438, and only non-'C' runs are kept. Start and end are
        // epoch seconds.
        for (int i = 0; i < input.length(); i++) {
            if (alarmTimeInfo != null) {
                // 过程中
                char charAt = input.charAt(i);
                if (alarmTimeInfo.alarmType != charAt) {
                    alarmTimeInfo.endMinute = convertMinuteToTimestamp(calendSelect, i);

                    if (isAlarm(alarmTimeInfo.alarmType + "")) {
                        alarmTimeBeanList.add(alarmTimeInfo);
                    }

                    alarmTimeInfo = new AliSDCardPlaybackFragment.AlarmTimeBean();
                    alarmTimeInfo.alarmType = charAt;
                    alarmTimeInfo.startMinute = convertMinuteToTimestamp(calendSelect, i - 1);

                }

                if (i == input.length() - 1) {
                    alarmTimeInfo.endMinute = convertMinuteToTimestamp(calendSelect, i - 1);
                    if (isAlarm(alarmTimeInfo.alarmType + "")) {
                        alarmTimeBeanList.add(alarmTimeInfo);
                    }
                }
            } else {
                // 开始
                alarmTimeInfo = new AliSDCardPlaybackFragment.AlarmTimeBean();
                alarmTimeInfo.alarmType = input.charAt(i);
                alarmTimeInfo.startMinute = convertMinuteToTimestamp(calendSelect, i);
            }
        }
        return alarmTimeBeanList;
    }


    /**
     * @param ch
     * @return true 就是警报
     */
    private static boolean isAlarm(final String ch) {
        return !TextUtils.equals("C", ch.trim().toUpperCase());
    }


    /**
     * @param calendSelect
     * @param minute       一天中的分钟数 0~1439
     * @return 该分钟对应的时间戳（秒）
     */
    public static long convertMinuteToTimestamp(Calendar calendSelect, int minute) {
        int year = calendSelect.get(Calendar.YEAR);
        int month = calendSelect.get(Calendar.MONTH); // 注意：月份从0开始
        int day = calendSelect.get(Calendar.DAY_OF_MONTH);

        LocalDateTime localDateTime = LocalDateTime.of(year, month + 1, day, minute / 60, minute % 60);

        // 使用系统默认时区将本地时间转换为时间戳
        ZonedDateTime zonedDateTime = localDateTime.atZone(ZoneId.systemDefault());
        return zonedDateTime.toEpochSecond();
    }

    /**
     * Cleared in onStop. Reply handlers check it to stop paging requests while the screen is not
     * shown.
     */
    boolean mIsActivityVisible = true;

    /**
     * Cancels the wait task with its signal still on, so its onCancelled posts state 1 and hides
     * the tips. It ends any recording, with a toast for recordings under 5 s, stops the player and
     * resets the channel. Exceptions are swallowed, so a channel without a player still reaches
     * the log line.
     */
    void _StopPlay(AliSDCardPlaybackGunBallFragment.PlayChannel chn) {
        if (chn.mWaitStreamTask != null) {
            chn.mWaitStreamTask.cancel(true);
        }
        chn.mWaitStreamTask = null;

        try {
            //录制检查
            if (chn.mIsRecording) {
                chn.player.stopRecordingContent();
                chn.mIsRecording = false;
                RecordIndicator0.Hide();
                RecordIndicator2.Hide();
                if (System.currentTimeMillis() - chn.mStartRecTime < 5000) {
                    ToastUtils.showShort(R.string.record_duration_too_short);
                }
            }

            if (chn.player != null) {
                chn.player.stop();
            }
            chn.reset();
        } catch (Exception e) {

        }
        Log.d(TAG, "play stopped");

    }

    /**
     * Same stop sequence, used for the second channel. It also hides both record indicators.
     */
    void _StopPlayGun(AliSDCardPlaybackGunBallFragment.PlayChannel chn) {
        if (chn.mWaitStreamTask != null) {
            chn.mWaitStreamTask.cancel(true);
        }
        chn.mWaitStreamTask = null;

        try {
            //录制检查
            if (chn.mIsRecording) {
                chn.player.stopRecordingContent();
                chn.mIsRecording = false;
                RecordIndicator0.Hide();
                RecordIndicator2.Hide();
                if (System.currentTimeMillis() - chn.mStartRecTime < 5000) {
                    ToastUtils.showShort(R.string.record_duration_too_short);
                }
            }

            if (chn.player != null) {
                chn.player.stop();
            }
            chn.reset();
        } catch (Exception e) {

        }
        Log.d(TAG, "play stopped");
    }

    /**
     * Replaces the wait task. The old one is told not to post state 1 when cancelled, so the
     * buffering tips stay on for the new attempt. The new one posts -1 if the stream is not READY
     * within 16 s.
     */
    void _StartPlay(final AliSDCardPlaybackGunBallFragment.PlayChannel chn, long seekTimestamp) {
        mPlaySpeedIndex = 0;

        if (chn.mWaitStreamTask != null) {
            chn.mWaitStreamTask.SetCancelSignalNotSend();
            chn.mWaitStreamTask.cancel(true);
        }

        chn.mWaitStreamTask = new AliSDCardPlaybackGunBallFragment.WaitStreamTask(chn);
        chn.mWaitStreamTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 16);

        long start;
        // The play range starts at modifiedTimestamp, or at the start of the day for alarm
        // entries, and runs for one day minus 1 ms. It is passed as epoch seconds, and
        // seekTimestamp is the offset in ms inside it.
        if (!isAlarmMsgIntent) {
            start = modifiedTimestamp;
        } else {
            start = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
        }
        long end = start + P2PDefines.ONE_DAY_IN_MS - 1;

        // A stored value of true means the user muted playback for this uid. With no stored value,
        // the player's current mute state is kept.
        Boolean open = PreferencesStore.getPlayBackVoice(P2PApplication.getInstance(), chn.playUid);
        if (open != null) {
            if (open) {
                chn.player.mute(true);
                _BtnId3.setImageResource(R.drawable.btn_sound_disable_icon);
            } else {
                chn.player.mute(false);
                _BtnId3.setImageResource(R.drawable.btn_sound_enable_icon);
            }
        }

        chn.isPaused = false;
        // reset clears the old source before the new range is set and playback starts.
        chn.player.reset();
        chn.player.setDataSourceByLocalRecordTime(chn.playUid, (int) (start / 1000), (int) (end / 1000), seekTimestamp, 99);
        chn.player.start();
    }

    /**
     * Same start sequence as _StartPlay, used for the second channel. It skips the voice
     * preference and mutes after start, so only the main channel can be heard.
     */
    void _StartPlayGun(final AliSDCardPlaybackGunBallFragment.PlayChannel chn, long seekTimestamp) {
        Log.d(TAG, "_StartPlayGun:枪机=" + chn.playUid);
        mPlaySpeedIndex = 0;

        if (chn.mWaitStreamTask != null) {
            chn.mWaitStreamTask.SetCancelSignalNotSend();
            chn.mWaitStreamTask.cancel(true);
        }

        chn.mWaitStreamTask = new AliSDCardPlaybackGunBallFragment.WaitStreamTask(chn);
        chn.mWaitStreamTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 16);

        long start;
        if (!isAlarmMsgIntent) {
            start = modifiedTimestamp;
        } else {
            start = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
        }
        long end = start + P2PDefines.ONE_DAY_IN_MS - 1;


        chn.isPaused = false;
        chn.player.reset();
        chn.player.setDataSourceByLocalRecordTime(chn.playUid, (int) (start / 1000), (int) (end / 1000), seekTimestamp, 99);
        chn.player.start();

        chn.player.mute(true);
    }

    /**
     * Stops the channel and creates its device helper for service calls. The player is created
     * only once, so later calls reuse it along with its listener, scaling, frame-keeping and
     * decoder choice. The decoder is hardware-first when the saved encode setting is true, and
     * software-only otherwise.
     */
    void _GetRecordList(PlayChannel chn, boolean isMain) {
        try {
            _StopPlay(chn);
            _StopPlayGun(chn);
            chn.deviceHelper = new CwPanelDeviceHelper(P2PApplication.getInstance(), chn.playUid);

            if (chn.player == null) {
                chn.player = new LVVodPlayer(P2PApplication.getInstance());
                MyVodPlayerStateListener listener = new MyVodPlayerStateListener(chn.player, chn);
                chn.player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FIT);
                chn.player.setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode.LV_ALWAYS_KEEP_LAST_FRAME);
                chn.player.setDecoderStrategy(PreferencesStoreCw.GetEncode(P2PApplication.getInstance(), account)
                        ? LVDecoderStrategy.LV_DECODER_STRATEGY_HARDWARE_FIRST
                        : LVDecoderStrategy.LV_DECODER_STRATEGY_FORCE_SOFT);
                chn.player.setPlayerListener(listener);
                chn.player.setTextureView(chn.mRenderView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateCtrlBtnState();
    }

    /**
     * Turns player callbacks into flag changes and EventBus posts. One listener is bound to each
     * channel's player.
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
            // Error code 8 with sub-code 1100 posts state -2, and Event answers by restarting both
            // players at the cursor.
            if (error.getCode() == 8 && error.getSubCode() == 1100) {
                EventMsg msg = new EventMsg(EVT_MSG_VOD_PLAY_STATE_CHANGED, -2);
                EventBus.getDefault().post(msg);
            }
        }

        @Override
        public void onPlayerStateChange(LVPlayerState state) {
            Log.d(TAG, "play state= " + state);
            switch (state) {
                // On READY the press flag is cleared and both tasks are cancelled. Cancelling the
                // wait task posts state 1, which hides the tips; cancelling the seek task posts
                // the seek-finish event, which enables the bar again.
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
                // An ended stream counts as paused. SeekTobyUser checks for this state on both
                // players to choose a restart instead of seekTo.
                case STATE_ENDED:
                    mChn.isLivePlay = false;
                    mChn.isPaused = true;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRenderedFirstFrame(int elapsedTimeInMs) {
        }

        @Override
        public void onSeiInfoUpdate(byte[] data, int length, long timestamp) {
        }

        @Override
        public void onStandardSeiInfoUpdate(byte[] data, int length, long timestamp) {
        }

        @Override
        public void onVideoJitterBufferEmpty() {
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
        }
    }

    /**
     * Static timer that counts down the given number of seconds. It talks only through EventBus: 0
     * when it starts, -1 when it runs out, and 1 when cancelled unless SetCancelSignalNotSend was
     * called.
     */
    private static class WaitStreamTask extends AsyncTask<Integer, String, String> {
        boolean mCancelSignalSend = true;
        PlayChannel mPlayChannel;

        public WaitStreamTask(PlayChannel channel) {
            mPlayChannel = channel;
        }

        public void SetCancelSignalNotSend() {
            mCancelSignalSend = false;
        }

        @Override // 后台执行，每秒计数一次
        protected String doInBackground(Integer... integers) {

            int total = integers[0]; // 向doInBackground 传递的参数
            // cancel(true) interrupts the sleep, and the loop stops at the next exception.
            while (total-- > 0) {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    break;
                }
            }
            return null; // 当doInBackground 方法执行完毕之后，这里返回的result 会传递到onPostExecute 之中
        }

        @Override // 后台执行完后，在主线程执行 onPostExecute
        protected void onPostExecute(String result) {
            Log.d(TAG, "WaitStreamTask 异步操作执行结束，获取流超时" + result);
            EventMsg msg = new EventMsg(EVT_MSG_VOD_PLAY_STATE_CHANGED, -1);
            EventBus.getDefault().post(msg);
        }

        @Override() // 执行publishProgress的时候会回调这个方法
        protected void onProgressUpdate(String... values) {
        }

        @Override // 在doInBackground方法执行之前，在主线程执行onPreExecute
        protected void onPreExecute() {
            Log.d(TAG, "WaitStreamTask 异步操作执行开始");
            EventMsg msg = new EventMsg(EVT_MSG_VOD_PLAY_STATE_CHANGED, 0);
            EventBus.getDefault().post(msg);
        }

        @Override
        protected void onCancelled() {
            if (mCancelSignalSend) {
                Log.d(TAG, "WaitStreamTask 异步操作执行取消");
                EventMsg msg = new EventMsg(EVT_MSG_VOD_PLAY_STATE_CHANGED, 1);
                EventBus.getDefault().post(msg);
            }
        }

    }


    /**
     * Rebuilds rootView for full screen or portrait, moving the same child views around. It also
     * records the mode on the activity and resets the toolbar and bar positions.
     */
    public void switchScreenOrientation(boolean isFull) {
        ((VideoPlayBackActivity) getActivity()).isInFullScreen = isFull;
        rootView.removeAllViews();
        if (isFull) {
            isFullScreenCtrlShow = true;
        } else {
            isFullScreenCtrlShow = isFull;

        }
        fullControl = isFull;

        ToggleViewOutBound.resetView(fullscreen_toolbar, 0);
        ToggleViewOutBound.resetView(mScalableTimebarView, 0);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // Full screen: the main window fills the screen and the second window becomes an overlay a
        // quarter of the screen each way, at a 500 px margin; a 1920×1080 screen gives 480×270.
        // The time bar sits at the bottom and the alarm list is left out.
        if (isFull) {
            _PortraitREalPlayCtrl.setVisibility(View.GONE);

            SystemInfoUtil.setNavigationBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.black));
            mUserVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            RelativeLayout.LayoutParams layoutParamsFull = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            ConstraintLayout.LayoutParams videoParams = new ConstraintLayout.LayoutParams
                    (ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            play_win.removeAllViews();
            play_win.addView(player_channel_win0, videoParams);

            rootView.addView(play_win, layoutParamsFull);

            rootView.addView(fullscreen_toolbar);

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams
                    (screenWidth / 4, screenHeight / 4);

            params2.leftMargin = DEFAULT_DRAG_MARGIN;
            params2.topMargin = DEFAULT_DRAG_MARGIN;
            play_win2.removeAllViews();
            play_win2.addView(player_channel_win_layout2, params2);

            rootView.addView(play_win2, params2);
            fullscreen_toolbar.setBackground(getResources().getDrawable(R.drawable.full_screen_topbar_gradient_to_bottom));

            _PortraitREalPlayCtrl.setBackground(getResources().getDrawable(R.drawable.full_screen_topbar_gradient_to_top));

            RelativeLayout.LayoutParams l3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            l3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.addView(timebar_layout, l3);

            timebar_zoom_layout.setVisibility(View.GONE);
            ((VideoPlayBackActivity) getActivity()).updateControl(true);

            // 在全屏下启动2秒定时，隐藏时间条和工具条

            Handler handler1 = new Handler();
            handler1.postDelayed(new Runnable() {
                public void run() {

                    if (getActivity() == null) {
                        return;
                    }

                    if (!(((VideoPlayBackActivity) getActivity()).isInFullScreen) || !isFullScreenCtrlShow) {
                        return;
                    }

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
                    isFullScreenCtrlShow = false;

                }
            }, 2 * 1000);

        } else {
            ((VideoPlayBackActivity) getActivity()).updateControl(false);
            SystemInfoUtil.setNavigationBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.white));
            getActivity().getWindow().getDecorView().setSystemUiVisibility(mUserVisibility);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // Portrait: padding area, main video at 16:9, second video at 16:9 below it, then the
            // time bar, with the alarm list taking the rest down to the bottom.
            RelativeLayout.LayoutParams realPlayPaddingBarParams =
                    new RelativeLayout.LayoutParams
                            (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rootView.addView(realplay_padding_area, realPlayPaddingBarParams);

            ConstraintLayout.LayoutParams videoParams = new ConstraintLayout.LayoutParams
                    (ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
            videoParams.dimensionRatio = "h,16:9";
            play_win.removeAllViews();
            play_win.addView(player_channel_win0, videoParams);

            RelativeLayout.LayoutParams l0 =
                    new RelativeLayout.LayoutParams
                            (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            l0.addRule(RelativeLayout.BELOW, R.id.id_realplay_padding_area);
            rootView.addView(play_win, l0);

            ConstraintLayout.LayoutParams videoParams2 = new ConstraintLayout.LayoutParams
                    (ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
            videoParams2.dimensionRatio = "h,16:9";
            play_win2.removeAllViews();
            play_win2.addView(player_channel_win_layout2, videoParams2);

            RelativeLayout.LayoutParams params2 =
                    new RelativeLayout.LayoutParams
                            (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params2.addRule(RelativeLayout.BELOW, R.id.id_play_win);

            rootView.addView(play_win2, params2);

            RelativeLayout.LayoutParams l1 = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            l1.addRule(RelativeLayout.BELOW, R.id.id_play_win2);

            rootView.addView(timebar_layout, l1);

            RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT, 0);

            listParams.addRule(RelativeLayout.BELOW, R.id.timebar_layout);
            listParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.addView(lv_alarm_list, listParams);

            timebar_zoom_layout.setVisibility(View.VISIBLE);
            // Redraws the bar once after the new layout, then removes the listener so it does not
            // fire on every layout pass.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Log.d(TAG, "onGlobalLayout");
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    mScalableTimebarView.invalidate();
                }
            });
        }

        mScalableTimebarView.setScreenChanged();
        updateCtrlBtnState();
    }

    /**
     * In landscape the narrower window is the draggable one; portrait clears it. The widths are
     * read at the time of this call.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switchScreenOrientation(true);
            canDragGunBallPlayerView = play_win.getWidth() < play_win2.getWidth() ? play_win : play_win2;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            switchScreenOrientation(false);
            canDragGunBallPlayerView = null;
        }
    }

    /**
     * Sets the control colors for the current mode: grey text for full screen, white for portrait.
     */
    void updateCtrlBtnState() {

        if (((VideoPlayBackActivity) getActivity()).isInFullScreen) {

            int btnColor = getResources().getColor(R.color.player_ctrl_btn_color);
            fullscreen_back.setTextColor(btnColor);
            fullscreen_minimize.setTextColor(btnColor);

            {
                int cl1 = Color.parseColor("#33efefef");
                int cl2 = Color.parseColor("#8A8A8A");
                _BtnId0.setColors(cl1, cl2);
                _BtnId1.setColors(cl1, cl2);
                _BtnId2.setColors(cl1, cl2);

                _BtnId3.setColors(cl1, cl2);
                _BtnId4.setColors(cl1, cl2);
                _BtnId5.setColors(cl1, cl2);
            }
        } else {
            {
                int cl1 = Color.parseColor("#33efefef");
                int cl2 = Color.parseColor("#ffffff");
                _BtnId0.setColors(cl1, cl2);
                _BtnId1.setColors(cl1, cl2);
                _BtnId2.setColors(cl1, cl2);

                _BtnId3.setColors(cl1, cl2);
                _BtnId4.setColors(cl1, cl2);
                _BtnId5.setColors(cl1, cl2);
            }
        }

    }


    /**
     * Static timeout for a user seek, counting in 100 ms steps, so a value of 8 means 80 steps.
     * Both ending and cancelling post the seek-finish event, so the bar is enabled again either
     * way. currTimestamp is only logged.
     */
    private static class TimeBarSeekTask extends AsyncTask<Integer, String, String> {
        long mHistoryTimestamp;
        long currTimestamp = -1;

        public TimeBarSeekTask(long historyTimestamp) {
            mHistoryTimestamp = historyTimestamp;
        }

        public void setCurrTimestamp(long timestamp) {
            currTimestamp = timestamp;
            Log.d(TAG, "currTimestamp:" + timestamp + " - mHistoryTimestamp:" + mHistoryTimestamp);
        }

        @Override
        protected String doInBackground(Integer... integers) {

            int total = integers[0] * 10; // 传入秒数，每100毫秒计数一次
            while (total-- > 0) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    break;
                }
            }
            return null; // 当doInBackground 方法执行完毕之后，这里返回的result 会传递到onPostExecute 之中
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d(TAG, "异步操作执行结束" + result);
            EventBus.getDefault().post(new EventMsg(EVT_MSG_HIS_REC_SEEK_FINISH, 1));
        }

        @Override() // 执行publishProgress的时候会回调这个方法
        protected void onProgressUpdate(String... values) {
        }

        @Override // 在doInBackground方法执行之前，在主线程执行onPreExecute
        protected void onPreExecute() {
            Log.d(TAG, "异步操作执行开始");
        }

        @Override
        protected void onCancelled() {
            Log.d(TAG, "异步操作执行取消");
            EventBus.getDefault().post(new EventMsg(EVT_MSG_HIS_REC_SEEK_FINISH, 1));
        }

    }

    /**
     * The year, month and day are set as midnight and read in UTC, because the zone is switched
     * before getTimeInMillis works out the time. The result is then moved back by (timeZone − 720)
     * minutes. For example, a timeZone of 800 subtracts 80 minutes, which is 4,800,000 ms.
     */
    public long getTimesMorning(int year, int month, int day) {

        Calendar calendar = Calendar.getInstance();

        TimeZone utc = TimeZone.getTimeZone("UTC");
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.setTimeZone(utc);


        long timestamp = calendar.getTimeInMillis();
        int offset = timeZone - 720;

        timestamp -= offset * 60 * 1000;

        return timestamp;
    }

    /**
     * Event ids shared over EventBus; senders and the Event switch must use the same numbers.
     */
    private static final int EVT_MSG_VOD_PLAY_TIME_UPDATE = 4114;
    private static final int EVT_MSG_HIS_REC_SEEK_FINISH = 4115;
    private static final int EVT_MSG_VOD_PLAY_STATE_CHANGED = 4100;
    private static final int EVT_MSG_REQUEST_RECORD_LIST_RESULT = 4113;
    private static final int EVT_MSG_START_PLAYBACK = 4112;
    private static final int EVT_MSG_REQUEST_RECORD_CALLBACK = 4128;
    private static final int EVT_MSG_LAN_SETTING_EXCHANGE_RESULT = 12289;


    /**
     * Created in onViewCreated and cancelled in onDestroyView.
     */
    java.util.Timer mTickTimer;

    /**
     * Main-thread handler for the record-list timeout. Message 1 closes the wait dialog, shows the
     * timeout tip and hides both buffering tips.
     */
    private final Handler mTimeOutHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {

            switch (message.what) {
                case 1:
                    if (wait_rec_list_dialog != null) {
                        hideGetRecListDialog(wait_rec_list_dialog);
                    }

                    TipDialogs.showNormalInfoDialog((AppCompatActivity) getActivity(),
                            getString(R.string.tip),
                            getString(R.string.tip_record_time_out));

                    layout_bufferingTip.setVisibility(View.GONE);
                    layout_bufferingTip2.setVisibility(View.GONE);
                    return true;
                default:
                    return false;
            }
        }
    });

    /**
     * Builds the wait dialog and shows it at once, returning it for later dismissal. The body is a
     * white rounded box with a thin grey stroke, set in by half the corner radius on every side.
     */
    public static DialogFragment newGetRecListDialog(AppCompatActivity activity) {
        DialogFragment f = new CircleDialog.Builder()
                .setDimEnable(false)
                .setWidth(0.8f)
                .setBodyView(R.layout.wait_get_record_list, view -> {
                    GradientDrawable colorDrawable = new GradientDrawable();
                    colorDrawable.setColor(Color.WHITE);
                    colorDrawable.setCornerRadius(CircleDimen.DIALOG_RADIUS);
                    colorDrawable.setStroke(1, activity.getResources().getColor(R.color.gray_9));

                    Drawable[] layers = new Drawable[1];
                    layers[0] = colorDrawable;
                    LayerDrawable layerDrawable = new LayerDrawable(layers);
                    layerDrawable.setLayerInset(
                            0,
                            CircleDimen.DIALOG_RADIUS / 2,
                            CircleDimen.DIALOG_RADIUS / 2,
                            CircleDimen.DIALOG_RADIUS / 2,
                            CircleDimen.DIALOG_RADIUS / 2
                    );
                    view.setBackground(layerDrawable);
                })
                .create();
        f.show(activity.getSupportFragmentManager(), "tag");
        return f;
    }

    /**
     * Any exception from dismiss is printed and swallowed.
     */
    public static void hideGetRecListDialog(DialogFragment dialog) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the searchMode 11 request for one page of alarms over the whole selected day. The
     * encoding is declared as gb2312 and the XML declaration is left out. It returns an empty
     * string if building fails.
     */
    public String makeAlarmReqXml(String handle, String page) {
        String startTime = String.format("%04d%02d%02d 00:00:00", mPlayYear, mPlayMonth, mPlayDay);
        String endTime = String.format("%04d%02d%02d 23:59:59", mPlayYear, mPlayMonth, mPlayDay);
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.newDocument();

            Element root = doc.createElement("REQUEST_PARAM");
            doc.appendChild(root);

            root.setAttribute("SearchMode", "11");
            root.setAttribute("SearchHandle", handle);
            root.setAttribute("StartTime", startTime);
            root.setAttribute("EndTime", endTime);
            root.setAttribute("Page", page);
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();

            transformer.setOutputProperty("encoding", "gb2312");
            transformer.setOutputProperty("omit-xml-declaration", "yes");

            StringWriter strWtr = new StringWriter();
            StreamResult strResult = new StreamResult(strWtr);
            DOMSource source = new DOMSource(doc);

            transformer.transform(source, strResult);

            return strWtr.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * True in full screen, where tapping the smaller video swaps the windows.
     */
    private boolean fullControl;

    /**
     * In full screen, a tap slides the toolbar and time bar out or in over 400 ms. The activity's
     * onViewAnimate flag is kept true while they move.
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
    /**
     * Whether the full-screen toolbar and bar are shown. The auto-hide timer and the tap handler
     * both check it.
     */
    boolean isFullScreenCtrlShow = true;

    ScalableTimebarView.OnBarMoveListener onBarMoveListener = new ScalableTimebarView.OnBarMoveListener() {

        @Override
        public void onBarMove(long minTimebarTime, long maxTimebarTime, long currentTime) {
        }

        // When a drag ends, playback seeks to the chosen time. From then on the cursor follows the
        // player position, because isAlarmMsgIntent becomes true.
        @Override
        public void OnBarMoveFinish(long minTimebarTime, long maxTimebarTime, long currentTime) {
            Log.d(TAG, "OnBarMoveFinish() currentTime:" + currentTime);
            SeekTobyUser(currentTime);
            isAlarmMsgIntent = true;
        }
    };

    ScalableTimebarView.OnBarScaledListener onBarScaledListener = new ScalableTimebarView.OnBarScaledListener() {

        @Override
        public void onBarScaled(long minTimebarTime, long maxTimebarTime, long currentTime) {
            Log.d(TAG, "onBarScaled()");
        }

        @Override
        public void onBarScaleFinish(long minTimebarTime, long maxTimebarTime, long currentTime) {
            Log.d(TAG, "onBarScaleFinish()");
        }
    };

    /**
     * Command 0 on an alarm row seeks both players to that alarm. Positions outside the list are
     * caught and only logged.
     */
    PlaybackAlarmListAdapter.ItemClickListener mCloudFileItemClick = new PlaybackAlarmListAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position, int cmd) {
            try {
                PlaybackAlarmListAdapter.AlarmItem item = mAlarmList.get(position);

                if (cmd == 0) {
                    SeekTobyUser(item.timestamp);

                    isAlarmMsgIntent = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Handles the cloud event list for the day. Each event becomes an alarm row, with a snapshot
     * resource, a code and a fixed 30 s length. Events falling in minutes without recording are
     * skipped. distributeStr, set by the searchMode 1 reply, must already exist and be 1440
     * characters long.
     */
    CwUserClient.SubscriberListener alarmSubscriber = new CwUserClient.SubscriberListener() {
        @Override
        public void onSuccess(CwUserClient.CwResponse cwResponse) {

            CwUserClient.GetEventListResponse result = (CwUserClient.GetEventListResponse) cwResponse;
            if (result.data.getEventList() == null) {
                hideGetRecListDialog(wait_rec_list_dialog);
                return;
            }

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            char[] oldChars = distributeStr.toCharArray();

            for (EventListResp.EventListDTO dto : result.data.getEventList()) {
                int alarmType;
                String snapshotImg;
                String desc;
                long details;
                PlaybackAlarmListAdapter.AlarmItem item;
                String gunballTitle = dto.getGunBallTitle();
                int event = dto.getEventType();
                desc = dto.getEventDesc();

                // A time that cannot be parsed is rethrown as RuntimeException, ending this
                // callback before the dialog closes.
                try {
                    details = dateFormat.parse(dto.getEventTime()).getTime();
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }

                // alarmType 为时间条上该分钟所标记的报警字符
                if (event == 1) {
                    snapshotImg = "res:///2131231868";
                    alarmType = 68;
                } else {
                    alarmType = 70;
                    if (event == 3) {
                        snapshotImg = "res:///2131231937";
                    } else if (event == 13001) {
                        snapshotImg = "res:///2131231417";
                        alarmType = 79;
                    } else if (event == 8) {
                        alarmType = 84;
                        snapshotImg = "res:///2131231401";
                    } else if (event == 10005) {
                        snapshotImg = "res:///2131231233";
                        alarmType = 74;
                    } else if (event == 11023) {
                        snapshotImg = "res:///2131231352";
                        alarmType = 76;
                    } else if (event == 13002) {
                        snapshotImg = "res:///2131231674";
                    } else {
                        if (event == 11002) {
                            alarmType = 69;
                        } else if (event == 11003) {
                            alarmType = 71;
                        } else if (event == 5) {
                            alarmType = 78;
                        } else if (event == 8) {
                            alarmType = 84;
                        }
                        snapshotImg = "res:///2131230810";
                    }
                }

                item = new PlaybackAlarmListAdapter.AlarmItem();

                item.scaleTimeAlarmType = (char) alarmType;
                item.snapshotImg = snapshotImg;

                item.alarmType1 = CwUserClient.aliPlaybackListAlarmType(getActivity(), event);

                SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss");

                // Event times are read in the phone's zone and shifted by offSetTime to match the
                // bar.
                item.timestamp = details - offSetTime;
                item.fileDuration = 30;
                item.gunballCh = gunballTitle;
                item.isGunball = true;

                int alarmTypeMinuteOfDay = getMinuteOfDayFromTimestamp(item.timestamp);
                char aChar = oldChars[alarmTypeMinuteOfDay];
                // Events in a minute marked 'C' are dropped, so every alarm row points at existing
                // recording. Kept events overwrite that minute's code in a copy of the map.
                if (aChar == 'C') {
                    continue;
                }
                oldChars[alarmTypeMinuteOfDay] = (char) alarmType;
                mAlarmList.add(item);
            }

            sortAlarmList();
            mAdapter.notifyDataSetChanged();

            String modifiedDistribute = new String(oldChars);
            // The changed map is split into runs again and drawn as layer-2 segments, above the
            // layer-1 runs from the device map.
            ArrayList<AliSDCardPlaybackFragment.AlarmTimeBean> alarmTimeBeans = parseTimeString(mCalenderSelect, modifiedDistribute);
            if (alarmTimeBeans != null && alarmTimeBeans.size() > 0) {

                for (int i = 0; i < alarmTimeBeans.size(); i++) {

                    String alarmType = String.valueOf(alarmTimeBeans.get(i).alarmType);
                    long showStartTime = alarmTimeBeans.get(i).startMinute;
                    long showEndTime = alarmTimeBeans.get(i).endMinute;
                    RecordDataExistTimeSegment highlyRecords = new RecordDataExistTimeSegment(showStartTime * 1000, showEndTime * 1000);
                    int color = CwUserClient.getIpcEventColor(alarmType);
                    highlyRecords.setColor(color);
                    highlyRecords.setDrawLayer(2);
                    alarmRecList.add(highlyRecords);

                }
                mScalableTimebarView.addRecordDataExistTimeClipsList(alarmRecList);
            }

            isNoRecord = false;
            hideGetRecListDialog(wait_rec_list_dialog);
        }

        @Override
        public void onFail(int errorCode, String errorMsg) {
            hideGetRecListDialog(wait_rec_list_dialog);
        }
    };
    /**
     * Page index and retry count for alarm paging, cleared whenever a new alarm query starts.
     */
    int pageNum = 0;
    int requestNum = 0;
    private final Handler mHandler = new Handler();

    /**
     * Hides the speed label. The speed button posts it 2 s after each tap.
     */
    Runnable mDelayHideSpeedViewTask = new Runnable() {
        @Override
        public void run() {
            tv_speed.setVisibility(View.GONE);

        }
    };

    /**
     * Scrolls the alarm list to the row closest in time to the given cursor; on a tie the earlier
     * row wins. With rows at 10:05 and 10:00 and a cursor at 10:03, row 0 (10:05) is chosen. An
     * empty list does nothing.
     */
    private void changeAlarmMsgVisiblePosition(long utc_timestamp) {

        if (mAlarmList == null || mAlarmList.size() <= 0) return;
        long smallerDistance = Math.abs(mAlarmList.get(0).timestamp - utc_timestamp);
        int smallerPosition = 0;
        for (int i = 1; i < mAlarmList.size(); i++) {
            long distance = Math.abs(utc_timestamp - mAlarmList.get(i).timestamp);
            if (distance < smallerDistance) {
                smallerPosition = i;
                smallerDistance = distance;
            }
        }

        if (smallerPosition != -1) {
            if (lv_alarm_list != null) {
                lv_alarm_list.scrollToPosition(smallerPosition);
            }
        }
    }


    /**
     * Builds the searchMode 1 request for the selected day's per-minute map, always page 0. Its
     * reply is handled in the searchMode 1 branch of Event.
     */
    public String makeIpcAlarmReqXml(String handle) {
        Log.d(TAG, "makeIpcAlarmReqXml: 时间=" + mPlayYear + mPlayMonth + mPlayDay);
        String startTime = String.format("%04d%02d%02d 00:00:00", mPlayYear, mPlayMonth, mPlayDay);
        String endTime = String.format("%04d%02d%02d 23:59:59", mPlayYear, mPlayMonth, mPlayDay);
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.newDocument();

            Element root = doc.createElement("REQUEST_PARAM");
            doc.appendChild(root);

            root.setAttribute("SearchMode", "1");
            root.setAttribute("SearchHandle", handle);
            root.setAttribute("StartTime", startTime);
            root.setAttribute("EndTime", endTime);
            root.setAttribute("Page", "0");
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();

            transformer.setOutputProperty("encoding", "gb2312");
            transformer.setOutputProperty("omit-xml-declaration", "yes");

            StringWriter strWtr = new StringWriter();
            StreamResult strResult = new StreamResult(strWtr);
            DOMSource source = new DOMSource(doc);

            transformer.transform(source, strResult);

            return strWtr.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds the searchMode 10 request for days with recordings, using the 15th of the given month
     * (1-based) as both start and end day. Its reply is handled in the searchMode 10 branch.
     */
    public String makeDateReqXml(int year, int mon) {
        String startTime = String.format("%04d%02d%02d 00:00:00", year, mon, 15);
        String endTime = String.format("%04d%02d%02d 23:59:59", year, mon, 15);

        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.newDocument();

            Element root = doc.createElement("REQUEST_PARAM");
            doc.appendChild(root);

            root.setAttribute("SearchMode", "10");
            root.setAttribute("StartTime", startTime);
            root.setAttribute("EndTime", endTime);

            root.setAttribute("Page", "0");

            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();

            transformer.setOutputProperty("encoding", "gb2312");
            transformer.setOutputProperty("omit-xml-declaration", "yes");

            StringWriter strWtr = new StringWriter();
            StreamResult strResult = new StreamResult(strWtr);
            DOMSource source = new DOMSource(doc);

            transformer.transform(source, strResult);

            return strWtr.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Seeks both channels to a bar time. It first resets the timeout count, marks the bar as
     * pressed, and ends any recording on either channel.
     */
    void SeekTobyUser(long timestamp) {
        isTimeOutCount = 0;
        isPressTimeBar = true;

        if (mPlayChn.mIsRecording) {
            mPlayChn.player.stopRecordingContent();
            mPlayChn.mIsRecording = false;
            RecordIndicator0.Hide();
            updateCtrlBtnState();
        }

        if (mPlayChnGun.mIsRecording) {
            mPlayChnGun.player.stopRecordingContent();
            mPlayChnGun.mIsRecording = false;

            RecordIndicator2.Hide();
            updateCtrlBtnState();
        }

        // Times at or past the latest known recording end are ignored, and the press flag is
        // cleared again.
        if (timestamp >= mSeekMaxTimestamp) {
            isPressTimeBar = false;
            Log.d(TAG, "seek out range, ignore");
            return;
        }

        mScalableTimebarView.setCurrentTimeInMillisecond(timestamp);

        mScalableTimebarView.setEnabled(false);
        // If both players have ended, they are restarted with the offset. Otherwise both seek, the
        // bar is disabled, and an 8 s TimeBarSeekTask is started whose end or cancellation enables
        // it again. The offset is the bar time minus the shifted start of the day, so two hours
        // into the shifted day gives 7,200,000 ms.
        if ((mPlayChn.player.getPlayerState() == LVPlayerState.STATE_ENDED) &&
                (mPlayChnGun.player.getPlayerState() == LVPlayerState.STATE_ENDED)) {
            Log.i(TAG, "Not playing, retry play");
            isRequestPlayAgain = true;
            long start;
            start = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);

            long timestampA = timestamp - (start - offSetTime);

            _StartPlay(mPlayChn, timestampA);
            _StartPlayGun(mPlayChnGun, timestampA);
        } else {
            long start = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
            long timestampA = timestamp - (start - offSetTime);

            mPlayChn.isPaused = false;
            mPlayChn.player.seekTo(timestampA);

            mPlayChnGun.isPaused = false;
            mPlayChnGun.player.seekTo(timestampA);

            mTimeBarSeekTask = new TimeBarSeekTask(timestampA);

            mTimeBarSeekTask.execute(8); // 8秒超时
            mPlayChn.mBufferingTipLayout.setVisibility(View.VISIBLE);
            mPlayChnGun.mBufferingTipLayout.setVisibility(View.VISIBLE);
        }
        updateCtrlBtnState();
        changeAlarmMsgVisiblePosition(timestamp);
    }

    /**
     * Rebuilds the full-screen layout with the chosen video filling the screen and the other as a
     * quarter-size overlay. The overlay goes at the activity's saved drag margins, or at 500 px
     * when both margins are 0.
     */
    private void playBackSwitchPlayer(boolean playMain) {

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        rootView.removeAllViews();

        if (playMain) {
            RelativeLayout.LayoutParams layoutParamsFull = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            ConstraintLayout.LayoutParams videoParams = new ConstraintLayout.LayoutParams
                    (ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            play_win.removeAllViews();
            play_win.addView(player_channel_win0, videoParams);
            rootView.addView(play_win, layoutParamsFull);
            rootView.addView(fullscreen_toolbar);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams
                    (screenWidth / 4, screenHeight / 4);

            if (((VideoPlayBackActivity) getActivity()).dragViewLeftMargin == 0 && ((VideoPlayBackActivity) getActivity()).dragViewTopMargin == 0) {
                params2.leftMargin = DEFAULT_DRAG_MARGIN;
                params2.topMargin = DEFAULT_DRAG_MARGIN;
            } else {
                params2.topMargin = ((VideoPlayBackActivity) getActivity()).dragViewTopMargin;
                params2.leftMargin = ((VideoPlayBackActivity) getActivity()).dragViewLeftMargin;

            }

            play_win2.removeAllViews();
            play_win2.addView(player_channel_win_layout2, params2);

            rootView.addView(play_win2, params2);
            fullscreen_toolbar.setBackground(getResources()
                    .getDrawable(R.drawable.full_screen_topbar_gradient_to_bottom));
            _PortraitREalPlayCtrl.setBackground(getResources().getDrawable(R.drawable.full_screen_topbar_gradient_to_top));

            RelativeLayout.LayoutParams l3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            l3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.addView(timebar_layout, l3);

            timebar_zoom_layout.setVisibility(View.GONE);

            ((VideoPlayBackActivity) getActivity()).updateControl(true);
        } else {
            RelativeLayout.LayoutParams layoutParamsFull = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            ConstraintLayout.LayoutParams videoParams = new ConstraintLayout.LayoutParams
                    (ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            play_win2.removeAllViews();
            play_win2.addView(player_channel_win_layout2, videoParams);

            rootView.addView(play_win2, layoutParamsFull);

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams
                    (screenWidth / 4, screenHeight / 4);

            if (((VideoPlayBackActivity) getActivity()).dragViewLeftMargin == 0 && ((VideoPlayBackActivity) getActivity()).dragViewTopMargin == 0) {
                params2.leftMargin = DEFAULT_DRAG_MARGIN;
                params2.topMargin = DEFAULT_DRAG_MARGIN;
            } else {
                params2.topMargin = ((VideoPlayBackActivity) getActivity()).dragViewTopMargin;
                params2.leftMargin = ((VideoPlayBackActivity) getActivity()).dragViewLeftMargin;
            }

            play_win.removeAllViews();
            play_win.addView(player_channel_win0, params2);
            rootView.addView(play_win, params2);

            rootView.addView(fullscreen_toolbar);
            fullscreen_toolbar.setBackground(getResources()
                    .getDrawable(R.drawable.full_screen_topbar_gradient_to_bottom));
            _PortraitREalPlayCtrl.setBackground(getResources().getDrawable(R.drawable.full_screen_topbar_gradient_to_top));

            RelativeLayout.LayoutParams l3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            l3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.addView(timebar_layout, l3);

            timebar_zoom_layout.setVisibility(View.GONE);
            ((VideoPlayBackActivity) getActivity()).updateControl(true);
        }


        // Widths are only valid after layout, so the draggable window is picked in a posted
        // runnable: whichever window ends up narrower.
        play_win.post(new Runnable() {
            @Override
            public void run() {

                canDragGunBallPlayerView = play_win.getWidth() < play_win2.getWidth() ? play_win : play_win2;
            }
        });

    }

    /**
     * Replaces any open eye-protect dialog. Stop halts the main player and closes the activity.
     * Continue schedules the same dialog again after the same number of seconds, so it repeats
     * until the user stops.
     */
    private void showEyeProtectDialog(int onlineMonitoringTime) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog.dismiss();
        }
        if (getActivity() == null) {
            return;
        }
        dialog = new EyeProtectDialog(getActivity(), new EyeProtectDialog.OnActionListener() {
            @Override
            public void onStopPlay() {
                if (mPlayChn.player == null) {
                    return;
                }
                mPlayChn.player.stop();
                getActivity().finish();

            }

            @Override
            public void onContinuePlay(boolean isDefaultContinuePlayCurrChn) {

                g4FlowDelayHandler.removeCallbacksAndMessages(null);

                g4FlowDelayHandler.postDelayed(() -> showEyeProtectDialog(onlineMonitoringTime),
                        onlineMonitoringTime * 1000L);

            }
        });

        dialog.show();
    }

    private EyeProtectDialog dialog;
    private static final int DEFAULT_PLAYBACK_TIME = 900;
    /**
     * Default overlay margin in pixels, used when the activity has no saved drag position.
     */
    private static final int DEFAULT_DRAG_MARGIN = 500;

    /**
     * Narrower of the two windows in full screen, or null in portrait, so the activity knows which
     * view it may drag.
     */
    public ConstraintLayout canDragGunBallPlayerView;

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.fullscreen_back://退出预览
                // In full screen, back forces portrait instead of leaving the screen.
                if (((VideoPlayBackActivity) getActivity()).isInFullScreen) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    fullControl = false;
                } else {
                    getActivity().finish();
                }
                break;

            case R.id.id_portrait_ctrl_btn0: {//截屏
                Dialog mDialogSnap = DialogUtils.createLoadingDialog(getActivity(), getResources().getString(R.string.storage_premisson));
                WindowManager.LayoutParams layoutParams = mDialogSnap.getWindow().getAttributes();
                layoutParams.gravity = Gravity.TOP;
                mDialogSnap.getWindow().setAttributes(layoutParams);

                // Android 13 (SDK 33) and later check the media-read permissions; earlier versions
                // check external storage read and write.
                String[] permissions = {""};
                if (Build.VERSION.SDK_INT >= 33) {
                    permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
                } else {
                    permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                }
                // Without permission, a request is made. If it is refused, a dialog offers the app
                // settings. The grant callback does nothing, so the capture happens on a later
                // tap.
                if (!permissionsUtil.hasPermissions(permissions)) {
                    permissionsUtil.requestPermissions(new PermissionsUtil.PermissionsGrantedListener() {
                        @Override
                        public void onPermissionsAllGranted() {
                        }

                        @Override
                        public void onPermissionsRefused() {
                            mDialogSnap.dismiss();
                            View viewDialog = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ban_promission, null);
                            Button btnOk = viewDialog.findViewById(R.id.btn_confirm);
                            Button btnCancel = viewDialog.findViewById(R.id.btn_cancel);
                            TextView textView = viewDialog.findViewById(R.id.tv_remind);
                            TextView textView1 = viewDialog.findViewById(R.id.tv_content);
                            textView.setText(getString(R.string.tip));
                            textView1.setText(getString(R.string.apply_permiss_storage));
                            btnOk.setText(getString(R.string.ok));
                            btnCancel.setText(getString(R.string.cancel));
                            Dialog mDialog = new Dialog(getActivity());
                            mDialog.setContentView(viewDialog);
                            mDialog.show();
                            btnOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mDialog.dismiss();
                                    ExtraFunc.intentSetPermission();//设置应用的权限
                                }

                            });
                            btnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mDialog.dismiss();

                                }
                            });
                            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            mDialog.setCancelable(false);
                        }
                    }, mDialogSnap, permissions);
                } else {
                    long snapTimestamp = System.currentTimeMillis();
                    String imgFile = ExtraFunc.DCIM_VIDEO + "/" + snapTimestamp + ".jpg";
                    String imgThumbFile = ExtraFunc.DCIM_VIDEO_THUMB + "/" + snapTimestamp + ".jpg";
                    // Captures both videos, stacks them top to bottom into one image, and saves
                    // the image and a thumbnail named by the current ms. It then asks the media
                    // scanner to index the file. If either frame is missing, nothing is saved.
                    if ((mPlayChn.mRenderView != null) && (mPlayChnGun.mRenderView != null)) {


                        Bitmap bmp = mPlayChn.player.snapShot();
                        Bitmap bmp1 = mPlayChnGun.player.snapShot();


                        if ((bmp == null) || (bmp1 == null)) {
                            Log.w(TAG, "snap fail!");
                        } else {
                            Bitmap bmp3 = P2pRealplayGunBallActivity.mergeBitmap_TB(bmp, bmp1, true);
                            ExtraFunc.SaveBitmapToImage(bmp3, imgFile, imgThumbFile);

                            Uri uri = Uri.fromFile(new File(imgFile));
                            // 通知图库更新
                            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            getActivity().sendBroadcast(scannerIntent);
                            TipDialogs.NotificationMsg.show(getActivity(), R.drawable.logo_color, getString(R.string.app_name), getString(R.string.tip_snap_success)).setOnNotificationClickListener(new TipDialogs.NotificationMsg.OnNotificationClickListener() {
                                @Override
                                public void OnClick(int blockIndex) {
                                }
                            });
                        }
                    }
                }
                break;
            }
            case R.id.id_portrait_ctrl_btn1: {//录像
                Dialog mDialogSnap = DialogUtils.createLoadingDialog(getActivity(), getResources().getString(R.string.storage_premisson));
                WindowManager.LayoutParams layoutParams = mDialogSnap.getWindow().getAttributes();
                layoutParams.gravity = Gravity.TOP;
                mDialogSnap.getWindow().setAttributes(layoutParams);

                String[] permissions = {""};
                if (Build.VERSION.SDK_INT >= 33) {
                    permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
                } else {

                    permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                }
                if (!permissionsUtil.hasPermissions(permissions)) {

                    permissionsUtil.requestPermissions(new PermissionsUtil.PermissionsGrantedListener() {
                        @Override
                        public void onPermissionsAllGranted() {
                        }

                        @Override
                        public void onPermissionsRefused() {
                            mDialogSnap.dismiss();
                            View viewDialog = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ban_promission, null);
                            Button btnOk = viewDialog.findViewById(R.id.btn_confirm);
                            Button btnCancel = viewDialog.findViewById(R.id.btn_cancel);
                            TextView textView = viewDialog.findViewById(R.id.tv_remind);
                            TextView textView1 = viewDialog.findViewById(R.id.tv_content);
                            textView.setText(getString(R.string.tip));
                            textView1.setText(getString(R.string.apply_permiss_storage));
                            btnOk.setText(getString(R.string.ok));
                            btnCancel.setText(getString(R.string.cancel));

                            Dialog mDialog = new Dialog(getActivity());
                            mDialog.setContentView(viewDialog);
                            mDialog.show();
                            btnOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mDialog.dismiss();
                                    ExtraFunc.intentSetPermission();//设置应用的权限
                                }
                            });
                            btnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mDialog.dismiss();

                                }
                            });
                            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            mDialog.setCancelable(false);
                        }
                    }, mDialogSnap, permissions);
                } else {

                    // When neither channel is recording, each one saves a thumbnail, triggers a
                    // media scan of its future mp4 and starts recording. A channel is only marked
                    // as recording, with its indicator shown, when start returns success. The
                    // second channel's files use a separate currentTimeMillis()−1 reading.
                    if (!mPlayChn.mIsRecording && !mPlayChnGun.mIsRecording) {
                        String snapTimestamp = String.valueOf(System.currentTimeMillis());
                        String imgThumbFile = ExtraFunc.DCIM_VIDEO_THUMB + "/" + snapTimestamp + ".jpg";
                        String snapTimestamp1 = String.valueOf(System.currentTimeMillis() - 1);
                        String imgThumbFile1 = ExtraFunc.DCIM_VIDEO_THUMB + "/" + snapTimestamp1 + ".jpg";

                        try {
                            Bitmap thumb = mPlayChn.player.snapShot();
                            if (thumb != null) {
                                ExtraFunc.SaveBitmapToImage(thumb, null, imgThumbFile);
                            }
                            String filename = ExtraFunc.DCIM_VIDEO + "/" + snapTimestamp + ".mp4";
                            Uri uri = Uri.fromFile(new File(filename));
                            // 通知图库更新
                            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            getActivity().sendBroadcast(scannerIntent);
                            boolean recordResult = false;
                            try {
                                if (mPlayChn.player.startRecordingContent(filename) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                    recordResult = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mPlayChn.mStartRecTime = System.currentTimeMillis();
                            if (!recordResult) {
                                Log.e(TAG, "Open record fail..");
                            } else {
                                mPlayChn.mIsRecording = true;
                                RecordIndicator0.Show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        try {
                            Bitmap thumb = mPlayChnGun.player.snapShot();
                            if (thumb != null) {
                                ExtraFunc.SaveBitmapToImage(thumb, null, imgThumbFile1);
                            }
                            String filename = ExtraFunc.DCIM_VIDEO + "/" + snapTimestamp1 + ".mp4";
                            Uri uri = Uri.fromFile(new File(filename));
                            // 通知图库更新
                            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            getActivity().sendBroadcast(scannerIntent);
                            boolean recordResult = false;
                            try {
                                if (mPlayChnGun.player.startRecordingContent(filename) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                    recordResult = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mPlayChnGun.mStartRecTime = System.currentTimeMillis();
                            if (!recordResult) {
                                Log.e(TAG, "Open record fail..");
                            } else {
                                mPlayChnGun.mIsRecording = true;
                                RecordIndicator2.Show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Otherwise both recordings stop together. Success is reported only if
                        // both lasted at least 5 s; anything shorter gets the too-short toast.
                        RecordIndicator0.Hide();
                        RecordIndicator2.Hide();
                        mPlayChn.player.stopRecordingContent();
                        mPlayChn.mIsRecording = false;
                        mPlayChnGun.player.stopRecordingContent();
                        mPlayChnGun.mIsRecording = false;
                        if (System.currentTimeMillis() - mPlayChn.mStartRecTime >= 5000 &&
                                (System.currentTimeMillis() - mPlayChnGun.mStartRecTime >= 5000)) {
                            TipDialogs.NotificationMsg.show(getActivity(), R.drawable.logo_color,
                                    getString(R.string.app_name), getString(R.string.tip_record_finished)).
                                    setOnNotificationClickListener(new TipDialogs.NotificationMsg.OnNotificationClickListener() {
                                        @Override
                                        public void OnClick(int blockIndex) {
                                        }
                                    });
                        } else {
                            ToastUtils.showShort(R.string.record_duration_too_short);
                        }
                    }

                    // The capture and record buttons are enabled only while both channels are live
                    // and a storage directory is set. The second check overwrites the first, so
                    // the record icon follows the second channel.
                    if (mPlayChn.isLivePlay && mPlayChnGun.isLivePlay && (GlobalData.storage_dir0 != null)) {
                        _BtnId0.setEnabled(true);
                        _BtnId1.setEnabled(true);
                        if (mPlayChn.mIsRecording) {
                            _BtnId1.setImageResource(R.drawable.btn_rec_ing_white);
                        } else {
                            _BtnId1.setImageResource(R.drawable.btn_rec_white);
                        }
                        if (mPlayChnGun.mIsRecording) {
                            _BtnId1.setImageResource(R.drawable.btn_rec_ing_white);
                        } else {
                            _BtnId1.setImageResource(R.drawable.btn_rec_white);
                        }
                    } else {
                        _BtnId1.setImageResource(R.drawable.btn_rec_white);

                        _BtnId0.setEnabled(false);
                        _BtnId1.setEnabled(false);
                    }
                }
                break;
            }
            case R.id.id_portrait_ctrl_btn2:

                // Pause and resume only work when both players are READY. Each channel switches
                // its own state, and pausing saves its position.
                if ((mPlayChn.player.getPlayerState() != LVPlayerState.STATE_READY) || (mPlayChnGun.player.getPlayerState() != LVPlayerState.STATE_READY)) {
                    break;
                }

                if (mPlayChn.isPaused == false) {
                    mRestorePosition = mPlayChn.player.getCurrentPositionMs();
                    mPlayChn.player.pause();
                    mPlayChn.isPaused = true;
                } else {
                    mPlayChn.isPaused = false;
                    mPlayChn.player.resume();
                }

                if (mPlayChnGun.isPaused == false) {
                    mRestorePosition1 = mPlayChnGun.player.getCurrentPositionMs();
                    mPlayChnGun.player.pause();
                    mPlayChnGun.isPaused = true;
                } else {
                    mPlayChnGun.isPaused = false;
                    mPlayChnGun.player.resume();
                }


                // The button shows "continue" while either channel is paused.
                if (mPlayChn.isPaused || mPlayChnGun.isPaused) {
                    _BtnId2.setImageResource(R.drawable.play);
                    _BtnId2.setBottomText(R.string.btn_continue);
                } else {
                    _BtnId2.setImageResource(R.drawable.pause);
                    _BtnId2.setBottomText(R.string.btn_pause);
                }
                break;
            // Only the main channel's sound is switched. The choice is saved per uid, true meaning
            // muted, and _StartPlay reads it back on the next start.
            case R.id.id_portrait_ctrl_btn3: {//关闭或者开启声音
                PlayChannel c;

                c = mPlayChn;
                if (c != null) {
                    if (c.player.isMute()) {
                        c.player.mute(false);
                        PreferencesStore.setPlayBackVoice(P2PApplication.getInstance(), c.playUid, false);

                        _BtnId3.setImageResource(R.drawable.btn_sound_enable_icon);
                    } else {
                        c.player.mute(true);
                        PreferencesStore.setPlayBackVoice(P2PApplication.getInstance(), c.playUid, true);

                        _BtnId3.setImageResource(R.drawable.btn_sound_disable_icon);
                    }
                }
                updateCtrlBtnState();

                break;
            }
            case R.id.id_portrait_ctrl_btn4: {// 切换时间

                // Calendar devices reuse the prebuilt picker, detached from its last parent. They
                // ask for the month last shown, or the selected month, then ask again on each
                // month change. The month name is expected as "year-month", and anything else
                // makes parseInt throw.
                if (gunBallCaps.contains("sd_fallocate_rec")) {
                    if (viewDate != null) {
                        ViewGroup viewGroup = (ViewGroup) viewDate.getParent();
                        if (viewGroup != null) {
                            viewGroup.removeAllViews();
                        }
                    }

                    String xml = null;

                    if (Objects.isNull(parts)) {
                        xml = makeDateReqXml(mCalenderSelect.get(Calendar.YEAR), mCalenderSelect.get(Calendar.MONTH) + 1);
                    } else {
                        xml = makeDateReqXml(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
                    }

                    //获取有录像的日期
                    LanSettingCtrl.P2PSendXml(mPanelDevice,
                            LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, xml).getBytes());

                    calend.setOnMonthChangeListener(new OnMonthChangeListener() {
                        @Override
                        public void onMonthChanged(Month month) {
                            parts = month.getMonthName().split("-");

                            String xml = makeDateReqXml(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
                            LanSettingCtrl.P2PSendXml(mPanelDevice,
                                    LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, xml).getBytes());
                        }
                    });
                } else {
                    // Other devices get a fresh picker showing the cached recording days, with the
                    // selected day preselected.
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

                MessageDialog.show((AppCompatActivity) getActivity(), getString(R.string.select_date), "", getString(R.string.ok), getString(R.string.cancel))
                        .setCustomView(viewDate).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                // Choosing a day resets the time to midnight. It stops and
                                // rebuilds both channels, reruns the start sequence, which runs at
                                // once from the main thread, re-centers the bar for the new day
                                // and restarts both players. The 20 s timeout is then armed again.
                                List<Calendar> calendlist = calend.getSelectedDates();
                                if (calendlist.size() > 0) {

                                    mCalenderSelect = calendlist.get(0);

                                    PlayChannel chn = mPlayChn;
                                    PlayChannel gun = mPlayChnGun;

                                    mPlayYear = calendlist.get(0).get(Calendar.YEAR);
                                    mPlayMonth = calendlist.get(0).get(Calendar.MONTH) + 1;
                                    mPlayDay = calendlist.get(0).get(Calendar.DAY_OF_MONTH);

                                    mPlayHour = 0;
                                    mPlayMinute = 0;
                                    mPlaySecond = 0;

                                    _StopPlay(chn);
                                    _StopPlayGun(gun);
                                    _GetRecordList(chn, true);
                                    _GetRecordList(gun, false);
                                    EventBus.getDefault().post(EventMsg.NewMsg(EVT_MSG_START_PLAYBACK, ""));

                                    long start = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
                                    long end = start + P2PDefines.ONE_DAY_IN_MS;
                                    long zero = start;
                                    alarmRecList.clear();
                                    mScalableTimebarView.initTimebarLengthAndPosition(zero - (DateUtils.offsetPhoneAndIpc(mPlayYear, mPlayMonth, mPlayDay, timeZone) * 1000L), end - (DateUtils.offsetPhoneAndIpc(mPlayYear, mPlayMonth, mPlayDay, timeZone) * 1000L), zero - (DateUtils.offsetPhoneAndIpc(mPlayYear, mPlayMonth, mPlayDay, timeZone) * 1000L));

                                    tv_time_show.setText("GMT " + format1.format(calendlist.get(0).getTime()));
                                    wait_rec_list_dialog = newGetRecListDialog((AppCompatActivity) getActivity());

                                    isAlarmMsgIntent = true;
                                    utc_timestamp = 0;
                                    Log.d(TAG, "获取播放列表结束，开始播放视频");
                                    final long startPlayVideoTime = (mPlayHour * 3600 + mPlayMinute * 60 + mPlaySecond) * 1000;
                                    _StartPlay(mPlayChn, startPlayVideoTime);
                                    _StartPlayGun(mPlayChnGun, startPlayVideoTime);

                                    mTimeOutHandler.removeCallbacksAndMessages(null);
                                    mTimeOutHandler.sendEmptyMessageDelayed(1, 20 * 1000);

                                }
                                return false;
                            }
                        });

                break;
            }
            case R.id.id_portrait_ctrl_btn5://切换画面缩放模式
            {
                // Switches between fit (mode 0, centered icon) and fill (mode 1). The first tap
                // selects fit, because fill is the starting mode.
                isIpcVideoPlayConfig = !isIpcVideoPlayConfig;
                if (isIpcVideoPlayConfig) {
                    _BtnId5.setImageResource(R.drawable.video_center);
                    UpdatePlayScaleMode(0);
                } else {
                    _BtnId5.setImageResource(R.drawable.video_fill);
                    UpdatePlayScaleMode(1);

                }
            }
        }
    }


    /**
     * Mode 0 means fit, and any other value means fill, on both players. The current speed is then
     * applied again to both.
     */
    private void UpdatePlayScaleMode(int mode) {
        if (mode == 0) {
            mPlayChn.player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FIT);
            mPlayChnGun.player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FIT);
        } else {
            mPlayChn.player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
            mPlayChnGun.player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
        }

        if (mPlayChn == null || mPlayChn.player == null) {
            if (mPlayChnGun != null && mPlayChnGun.player != null) {
                mPlayChn.player.setPlaybackSpeed(speed);
                mPlayChnGun.player.setPlaybackSpeed(speed);
            }
        } else {
            mPlayChn.player.setPlaybackSpeed(speed);
            mPlayChnGun.player.setPlaybackSpeed(speed);
        }
    }

    /**
     * Chooses the alarm request in the start sequence and the cloud event query in the map reply.
     * It is never changed in this class.
     */
    private boolean isGunball = true;

    /**
     * Channel number placed in every LAN XML request, taken from the device record with negatives
     * mapped to 0.
     */
    int mPlayChannel = 0;

    static class AlarmTimeBean {
        public char alarmType;
        public long startMinute;
        public long endMinute;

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
     * Days with recordings, built up across date pages and handed to the calendar for
     * highlighting. The start sequence clears it.
     */
    ConnectedDays mConnectedDays;
    /**
     * Current speed multiplier. It is set by the speed button, applied again by
     * UpdatePlayScaleMode, and multiplies the Timer's cursor step.
     */
    private int speed = 1;
    /**
     * Year and month text of the calendar's last month change; it stays null until the user pages
     * the calendar.
     */
    private String[] parts;


}
