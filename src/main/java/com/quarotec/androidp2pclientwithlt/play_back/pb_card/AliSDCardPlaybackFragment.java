/*
 * Plays back one day of a device's SD-card recordings, drawing recorded spans and alarm events on
 * a scalable timebar and listing alarms below it. onViewCreated fixes the day start and the
 * phone-to-device offset, then _GetRecordList creates the player and posts event 4112, whose
 * handler sends XML queries through the panel device and makes a record-list service call. Replies
 * reach Event as EventBus messages, become timebar segments and alarm items, and end with
 * PLAYBACK_GET_REC_LIST_FINISHED, which starts playback. A one-second timer moves the timebar
 * cursor with the player, while drags and alarm taps seek through SeekTobyUser.
 */
package com.quarotec.androidp2pclientwithlt.play_back.pb_card;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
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
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.DevicePreferences;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.EyeProtectDialog;
import com.quarotec.androidp2pclientwithlt.live_player.cloud.CloudStorageActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwPanelDeviceHelper;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.play_back.EventListResp;
import com.quarotec.androidp2pclientwithlt.play_back.VideoPlayBackActivity;
import com.quarotec.androidp2pclientwithlt.play_back.VodRecordInfo;
import com.quarotec.androidp2pclientwithlt.play_back.VodRecordResp;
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
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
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
import javax.xml.transform.OutputKeys;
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
 * Several methods cast getActivity() to VideoPlayBackActivity to read isInFullScreen, set
 * onViewAnimate or call updateControl, so this fragment expects that activity as its host. The day
 * fields mPlayYear, mPlayMonth and mPlayDay, offSetTime, alarmRecList and mAlarmList are shared by
 * the query, reply, timer and seek paths. They must be updated before a new 4112 query is posted.
 */
public class AliSDCardPlaybackFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "AliSDCardPlaybackFragment";

    public static final String ARG_PLAY_TITLE = "ARG_PLAY_TITLE";
    public static final String ARG_PLAY_CHANNEL = "ARG_PLAY_CHANNEL";
    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    public static final String ARG_PLAY_USERNAME = "ARG_PLAY_USERNAME";
    public static final String ARG_PLAY_PASSWORD = "ARG_PLAY_PASSWORD";
    public static final String ARG_D_FOUR_ZERO = "ARG_D_FOUR_ZERO";
    public static final String ARG_WANT_PLAY_TIME = "ARG_WANT_PLAY_TIME";
    public static final String ARG_TIME_ZONE = "ARG_TIME_ZONE";
    public static final String ARG_REPLAY_SPEED = "ARG_REPLAY_SPEED";

    @BindView(R.id.player_channel_win_layout)
    RelativeLayout player_channel_win0;
    @BindView(R.id.id_timebar)
    ScalableTimebarView mScalableTimebarView;
    @BindView(R.id.RecordIndicator0)
    RecordIndicator RecordIndicator0;
    @BindView(R.id.id_time_show)
    TextView tv_time_show;
    @BindView(R.id.id_play_time_show)
    TextView tv_play_time_show;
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
    @BindView(R.id.id_realplay_padding_area)
    RelativeLayout realplay_padding_area;
    @BindView(R.id.id_play_win)
    ConstraintLayout play_win;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.timebar_layout)
    LinearLayout timebar_layout;
    @BindView(R.id.icon_realplay)
    TextView icon_realplay;
    @BindView(R.id.fullscreen_toolbar)
    RelativeLayout fullscreen_toolbar;
    @BindView(R.id.fullscreen_back)
    Button fullscreen_back;
    @BindView(R.id.fullscreen_minimize)
    Button fullscreen_minimize;
    @BindView(R.id.layout_bufferingTip)
    LinearLayout layout_bufferingTip;
    @BindView(R.id.render_view0)
    ZoomableTextureView render_view0;
    @BindView(R.id.tv_speed)
    TextView tv_speed;
    @BindView(R.id.btn_zoom_in)
    LinearLayout btn_zoom_in;
    @BindView(R.id.btn_zoom_out)
    LinearLayout btn_zoom_out;
    @BindView(R.id.id_timebar_zoom_layout)
    LinearLayout timebar_zoom_layout;
    private PermissionsUtil permissionsUtil;  //动态权限
    /**
     * The calendar shown inside the date dialog. When the device has the sd_fallocate_rec
     * capability, initDate builds it once and reuses it so that date-list replies can add dots to
     * it. For other devices, each tap of the date button inflates a fresh one.
     */
    private CalendarView calend;
    @BindView(R.id.layoutRecordStatus)
    LinearLayout layoutRecordStatus;
    @BindView(R.id.tvRecordStatus)
    TextView tvRecordStatus;

    @BindView(R.id.btn_speed_up)
    LinearLayout btn_speed_up;
    @BindView(R.id.pb_speed_show)
    TextView pb_speed_show;

    Typeface mIconfont;
    private View viewDate;
    private Calendar mCalenderSelect;
    /**
     * Days that have recordings, as epoch milliseconds, drawn as dots in the date picker. Each
     * 4112 query sets it to null, and date-list replies then rebuild it page by page.
     */
    ConnectedDays mConnectedDays;

    /**
     * Wait dialog shown while the day's lists load. It is replaced on each date pick and closed by
     * the first valid list reply, by the player reaching READY, or by the 20-second timeout.
     */
    DialogFragment wait_rec_list_dialog = null;

    /**
     * System UI flags captured just before entering fullscreen; switchScreenOrientation writes
     * them back when returning to portrait.
     */
    int mUserVisibility;

    private boolean mDFourZero;

    //正在播放的实例
    public PlayChannel mPlayChn;
    int mPlayChannel = 0;
    int mPlaySpeedIndex = 0;
    /**
     * Speeds cycled by the speed button. mPlaySpeedIndex points into this array and wraps from the
     * last entry (16) back to index 0 (1x); _StartPlay resets the index to 0.
     */
    int[] mSpeedArray = {1, 2, 4, 8, 16};
    //时间显示刷新线程
    Thread mUpdateTimeThread = null;

    /**
     * Wall-clock instant the screen was set up; the elapsed-time loop in onStart formats now minus
     * this value.
     */
    long mStartPlayTime = 0;
    /**
     * Formats a duration as HH:mm:ss. onViewCreated sets it to GMT so that, for example, 3,725,000
     * ms prints as 01:02:05 and is not shifted by the phone's zone.
     */
    SimpleDateFormat format0 = new SimpleDateFormat("HH:mm:ss");
    /**
     * Minute map of the selected day from the SearchMode 1 reply: one character per minute, 1440
     * in all, where 'C' marks a minute without recording. alarmSubscriber reads it later to merge
     * cloud events.
     */
    private String distributeStr;
    private String mRecordPath;
    private ArrayList<AlarmTimeBean> alarmTimeBeans;

    /**
     * Date-only format used for the "GMT yyyy-MM-dd" title of the selected day.
     */
    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");

    SimpleDateFormat formatStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    //播放录像的年号
    int mPlayYear = 0;

    //播放录像的月号
    int mPlayMonth = 0;

    //播放录像的日号
    int mPlayDay = 0;

    //播放录像跳转的时
    int mPlayHour = 0;

    //播放录像跳转的分
    int mPlayMinute = 0;

    //播放录像跳转的秒
    int mPlaySecond = 0;

    long mSeekMinTimestamp = 0;
    /**
     * Latest recording end seen so far, in timebar milliseconds. SeekTobyUser ignores any position
     * at or beyond it, so until a list reply raises it above 0 every seek is ignored. 4112 sets it
     * back to 0 for each new day.
     */
    long mSeekMaxTimestamp = 0;

    /**
     * Milliseconds between the phone's clock and the device's clock for the selected day, from
     * DateUtils.offsetPhoneAndIpc. It is subtracted to put device instants on the timebar and
     * added back when seeking. It is recomputed whenever the day changes.
     */
    private long offSetTime;

    /**
     * True once the start position is fixed by an alarm launch, a timebar drag, an alarm tap or a
     * date pick. While it is true, list replies leave the cursor where it is instead of choosing
     * their own position.
     */
    private boolean isAlarmMsgIntent = false;
    /**
     * Set by CurrentTimeIn1440Minutes when the minute 30 minutes before now has a recording.
     * Minute-map replies then put the cursor on that minute instead of one minute into a segment.
     */
    private boolean isIntentTime;

    boolean isRequestPlayAgain = false;
    boolean isPlaying = false;
    //DateList查询次数
    int mTryGetDateListCount = 0;
    /**
     * Panel device bound to the playback uid; every XML query is sent through it. When isInit() is
     * false, the 4112 handler initialises it first and sends the queries from the init callback.
     */
    PanelDevice mPanelDevice = null;
    //报警列表
    List<PlaybackAlarmListAdapter.AlarmItem> mAlarmList = new LinkedList<>();


    @BindView(R.id.lv_alarm_list)
    RecyclerView lv_alarm_list;
    PlaybackAlarmListAdapter mAdapter;

    /**
     * Wanted start instant in epoch milliseconds, taken from the constructor. A value above 0
     * means the screen was opened from an alarm, and onViewCreated moves it 3 seconds earlier.
     */
    private long want_play_time;
    private DeviceManager.Device mCommonDevice;
    private DeviceManager.Device mLtDevice;
    private LanSettingCtrl mSettingCtrl;
    private Date selectTime;
    /**
     * Copied from the device. It selects the paged SearchMode 11 alarm query, and it decides
     * whether SearchRecord keeps its segments and positions the cursor.
     */
    boolean isNVR = false;

    /**
     * Needed for re-creation by the framework. That path leaves mCommonDevice null until
     * onViewCreated fills it.
     */
    public AliSDCardPlaybackFragment() {
    }

    /**
     * Normal entry point. time is the epoch-millisecond instant to start from; 0 or less starts at
     * midnight of today.
     */
    public AliSDCardPlaybackFragment(long time, DeviceManager.Device device) {
        want_play_time = time;
        this.mCommonDevice = device;
    }

    /**
     * Binds the views and registers with EventBus. onDestroyView unregisters, so Event only runs
     * while the view exists.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_sdcard_playback, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Puts the player back to 1x, empties the segment buffer, unregisters from EventBus and stops
     * the position timer. Timer errors are caught so that a missing timer does not stop the rest
     * of the teardown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPlayChn != null && mPlayChn.player != null) {
            mPlayChn.player.setPlaybackSpeed(1.0F);
        }

        alarmRecList.clear();

        EventBus.getDefault().unregister(this);
        try {
            mTickTimer.cancel();
            mTickTimer.purge();
            mTickTimer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets up the screen in a fixed order: device fields, the 20-second list timeout,
     * capabilities, the selected day and its timebar, and then _GetRecordList. That call must come
     * before UpdatePlayScaleMode, because UpdatePlayScaleMode uses the player that _GetRecordList
     * creates.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mCommonDevice == null) {
            // Re-created by the FragmentManager: the device is the one the screen was handed.
            mCommonDevice = VideoPlayBackActivity.handedDevice();
        }
        // Captured now so that leaving fullscreen can restore the window's original system UI
        // flags.
        mUserVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();

        mIconfont = Typeface.createFromAsset(getActivity().getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        icon_realplay.setTypeface(mIconfont);

        fullscreen_back.setTypeface(mIconfont);
        fullscreen_minimize.setTypeface(mIconfont);
        fullscreen_back.setText(R.string.icon_back);//back
        fullscreen_minimize.setText(R.string.icon_exit_fullscreen);//exit full screen

        fullscreen_back.setOnClickListener(this);
        fullscreen_minimize.setOnClickListener(this);

        portrait_ctrl_btn0.setOnClickListener(this);
        portrait_ctrl_btn1.setOnClickListener(this);
        portrait_ctrl_btn2.setOnClickListener(this);
        portrait_ctrl_btn3.setOnClickListener(this);
        portrait_ctrl_btn4.setOnClickListener(this);
        portrait_ctrl_btn5.setOnClickListener(this);

        mScalableTimebarView.setOnBarScaledListener(onBarScaledListener);
        mScalableTimebarView.setOnBarMoveListener(onBarMoveListener);

        permissionsUtil = new PermissionsUtil(getActivity());

        // Only records whether a finger is on the timebar. Returning false lets the timebar still
        // handle the touch. The position timer skips cursor updates while the flag is set, so
        // playback does not pull the cursor away from the finger.
        mScalableTimebarView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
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

        FrameLayout.LayoutParams lp0 = new FrameLayout.LayoutParams(DensityUtils.dp2px(getActivity(), 38), DensityUtils.dp2px(getActivity(), 38));
        lp0.gravity = Gravity.CENTER;

        render_view0.setOnClickListener(glviewClickListener);

        // The single playback channel, index 0, wired to the render view and the buffering tip;
        // its player is created later in _GetRecordList.
        mPlayChn = new PlayChannel(render_view0, 0, layout_bufferingTip);
        // Login key that _GetRecordList uses to read the hardware-decoding preference.
        account = PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance());
        tv_play_time_show.setText(R.string.playback);
        mAdapter = new PlaybackAlarmListAdapter(getActivity(), mAlarmList);
        lv_alarm_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        lv_alarm_list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(mCloudFileItemClick);

        // The channel copies the device's title, uid and credentials; the uid drives the player
        // source, the panel device and the cloud event query.
        mPlayChn.playTitle = mCommonDevice.titleName;
        mPlayChn.playUid = mCommonDevice.uid;
        mPlayChn.username = mCommonDevice.username;
        mPlayChn.password = mCommonDevice.password;
        isNVR = mCommonDevice.isNVR;
        mDFourZero = mCommonDevice.supportTwolens_stitch;


        // The speed button stays hidden unless the device reports replay speed support.
        if (mCommonDevice.replaySpeedSupport) {
            btn_speed_up.setVisibility(View.VISIBLE);
        }

        // A negative channel number is treated as 0 for every XML query sent through
        // LanSettingCtrl.
        if (mCommonDevice.channelNumber < 0) {
            mPlayChannel = 0;
        } else {
            mPlayChannel = mCommonDevice.channelNumber;
        }

        // Shows the timeout dialog unless a list reply removes this message within 20 seconds.
        mTimeOutHandler.sendEmptyMessageDelayed(1, 20 * 1000);
        mStartPlayTime = System.currentTimeMillis();

        mPanelDevice = new PanelDevice(mPlayChn.playUid);

        timeZone = mCommonDevice.timeZone;

        // Capabilities come from the device object, or from the value cached per uid when the
        // device has none. Later checks look for the substrings mobile_net and sd_fallocate_rec.
        if (TextUtils.isEmpty(mCommonDevice.allCaps)) {
            allCaps = DevicePreferences.getString(getActivity(), mCommonDevice.uid, "IpcAllCaps");
        } else {
            allCaps = mCommonDevice.allCaps;
        }

        if (allCaps.contains("mobile_net")) {
            isSupportG4 = true;
        }

        // A GMT zone keeps the elapsed-time text free of the phone's offset; see format0.
        format0.setTimeZone(TimeZone.getTimeZone("GMT0:00"));
        updateCtrlBtnState();

        mCalenderSelect = Calendar.getInstance();

        // Alarm launch: start 3 seconds before the alarm and keep its local hour, minute and
        // second, which PLAYBACK_GET_REC_LIST_FINISHED turns into a start offset. For an alarm at
        // 10:15:33 the start is 10:15:30, giving (10*3600 + 15*60 + 30) * 1000 = 36,930,000 ms
        // into the day.
        if (want_play_time > 0) {
            isAlarmMsgIntent = true;
            this.want_play_time -= 3000;
            mCalenderSelect.setTimeInMillis(this.want_play_time);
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

        // The month is stored 1-based, whereas Calendar.MONTH counts from 0.
        mPlayYear = mCalenderSelect.get(Calendar.YEAR);
        mPlayMonth = mCalenderSelect.get(Calendar.MONTH) + 1;
        mPlayDay = mCalenderSelect.get(Calendar.DAY_OF_MONTH);
        tv_time_show.setText("GMT " + format1.format(mCalenderSelect.getTime()));

        // The timebar runs on phone time, that is, device-day instants minus offSetTime, and spans
        // one day less one second. With offSetTime at 3,600,000 the bar starts one hour before
        // getTimesMorning's value.
        long si64BeginTime = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
        offSetTime = DateUtils.offsetPhoneAndIpc(mPlayYear, mPlayMonth, mPlayDay, timeZone) * 1000L;
        si64BeginTime = si64BeginTime - offSetTime;

        long si64BeginTime1 = si64BeginTime + P2PDefines.ONE_DAY_IN_MS;
        mScalableTimebarView.initTimebarLengthAndPosition(si64BeginTime, si64BeginTime1 - 1000,
                si64BeginTime);

        // While this is true, date and alarm paging continue; onStop clears it.
        mIsActivityVisible = true;
        wait_rec_list_dialog = newGetRecListDialog((AppCompatActivity) getActivity());

        // Devices with sd_fallocate_rec get one reusable calendar now, so that month changes and
        // date-list replies can update its dots.
        if (allCaps.contains("sd_fallocate_rec")) {
            initDate();
        }
        _GetRecordList(mPlayChn);

        portrait_ctrl_btn5.setImageResource(R.drawable.video_fill);
        // Fill mode by default, matching the video_fill icon set just above; btn5 toggles between
        // fill and fit.
        UpdatePlayScaleMode(1);

        // Every second, on a timer thread, moves the timebar cursor to the player's position: day
        // start plus getCurrentPositionMs, minus offSetTime. With day start D and position
        // 3,600,000 the cursor goes to D + 3,600,000 - offSetTime. Nothing moves while the player
        // is not READY, while the timebar is pressed, or while a TimeBarSeekTask is pending.
        mTickTimer = new Timer();
        mTickTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mPlayChn.player != null && mPlayChn.player.getPlayerState() == LVPlayerState.STATE_READY) {
                    try {
                        if (isPressTimeBar) {
                            return;
                        }
                        utc_timestamp = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay)
                                + mPlayChn.player.getCurrentPositionMs();

                        long beginTime = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
                        long endTime = beginTime + P2PDefines.ONE_DAY_IN_MS;

                        // Positions outside the selected day are not drawn.
                        if (utc_timestamp >= beginTime && utc_timestamp <= endTime) {
                            if (isPressTimeBar) {
                                return;
                            }
                            // View changes must happen on the UI thread; the READY state is
                            // checked again there because it can change between the timer tick and
                            // the posted run.
                            getActivity().runOnUiThread(() -> {
                                if (mTimeBarSeekTask != null) {
                                    Log.d(TAG, " wait mTimeBarSeekTask finish");
                                    return;
                                }
                                if (mPlayChn.player != null && mPlayChn.player.getPlayerState() == LVPlayerState.STATE_READY) {
                                    mScalableTimebarView.setCurrentTimeInMillisecond(utc_timestamp - offSetTime);
                                }
                            });

                            // A pending seek task is given the current offset from day start in
                            // milliseconds.
                            if (mTimeBarSeekTask != null) {
                                long si64BeginTime = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
                                mTimeBarSeekTask.setCurrTimestamp(utc_timestamp - si64BeginTime);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 0, 1000);

        // The two zoom buttons scale the timebar one step in or out.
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

        // Each tap moves to the next speed, wrapping 16x back to 1x, applies it to the player and
        // shows an "NX" label. Removing the pending hide before posting it again restarts the
        // 2-second display on rapid taps.
        btn_speed_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlaySpeedIndex < mSpeedArray.length - 1) {
                    mPlaySpeedIndex++;
                } else {
                    mPlaySpeedIndex = 0;
                }
                speed = mSpeedArray[mPlaySpeedIndex];
                mPlayChn.player.setPlaybackSpeed(speed);

                tv_speed.setText(String.format("%dX" + getResources().getString(R.string.speed_up), speed));
                tv_speed.setVisibility(View.VISIBLE);

                //延时隐藏倍速显示
                if (mHandler != null && mDelayHideSpeedViewTask != null) {
                    mHandler.removeCallbacks(mDelayHideSpeedViewTask);
                    mHandler.postDelayed(mDelayHideSpeedViewTask, 2000);
                }
            }
        });

        // 设备离线时进行提示
        if (!mCommonDevice.isOnline() && !isSupportG4
                && !mCommonDevice.isNVR && !mCommonDevice.sharedByOther) {
            // Offline devices that have no mobile network, are not NVRs and are not shared show
            // the offline status, close the wait dialog and offer cloud storage. The 20-second
            // timeout is cancelled so that its dialog does not appear on top.
            layout_bufferingTip.setVisibility(View.GONE);
            layoutRecordStatus.setVisibility(View.VISIBLE);
            tvRecordStatus.setText("设备离线");
            hideGetRecListDialog(wait_rec_list_dialog);
            initCloudUnlockDialog();
            mTimeOutHandler.removeCallbacksAndMessages(null);
        }

        // Mobile-network devices with the listed package values, on netWorkType 2, get an
        // eye-protect dialog after 900,000 ms (15 minutes). The value 900 is passed so that each
        // Continue schedules the next dialog 900 seconds later.
        if (isSupportG4 && mCommonDevice.enjoyPackage != -99
                && (mCommonDevice.enjoyPackage < 0 || mCommonDevice.enjoyPackage == 10)) {
            g4FlowDelayHandler.removeCallbacksAndMessages(null);
            if (mCommonDevice.netWorkType == 2) {
                g4FlowDelayHandler.postDelayed(() -> {
                    showEyeProtectDialog(900);
                }, 900000L);
            }
        }
    }

    /**
     * Last player position as an instant: day start plus position in milliseconds. The timer
     * writes it, and a date pick sets it to 0.
     */
    private long utc_timestamp;

    /**
     * Builds the reusable calendar view and pre-selects mCalenderSelect. Later taps of the date
     * button detach this view from its old dialog before showing it again.
     */
    private void initDate() {
        viewDate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_date_layout, null);
        calend = viewDate.findViewById(R.id.calendar_view);
        calend.setCalendarOrientation(OrientationHelper.HORIZONTAL);

        Day day = new Day(mCalenderSelect);
        calend.getSelectionManager().toggleDay(day);
    }

    Timer mTickTimer;

    /**
     * Stops and releases the player, then clears both handlers so that no timeout or eye-protect
     * callback runs on a destroyed fragment. Each step sits in its own try so that one failure
     * does not skip the rest.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            _StopPlay(mPlayChn);

            if (mPlayChn.player != null) {
                Log.w(TAG, "onDestroy");
                mPlayChn.player.release();
                mPlayChn.player = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            mUpdateTimeThread.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }

        isSupportG4 = false;
        mTimeOutHandler.removeCallbacksAndMessages(null);
        g4FlowDelayHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Applies the layout for the current orientation. If onStop stopped playback, it then restarts
     * at the saved position through _StartPlay.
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

        //恢复播放
        if (needRestorePlay) {
            needRestorePlay = false;
            _StartPlay(mPlayChn, mRestorePosition);
        }

        // The replacement thread's loop writes the time since mStartPlayTime into tv_time_show
        // every 500 ms until it is interrupted. Any exception while replacing the thread is caught
        // here.
        try {
            mUpdateTimeThread.interrupt();
            mUpdateTimeThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (true) {
                            Thread.sleep(500);

                            final long duration = System.currentTimeMillis() - mStartPlayTime;//获取播放持续时间

                            getActivity().runOnUiThread(new Runnable() {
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
     * Saves the position and stops the player so that onStart can resume from it. Clearing
     * mIsActivityVisible also stops further date and alarm paging.
     */
    @Override
    public void onStop() {
        super.onStop();
        mIsActivityVisible = false;


        PlayChannel chn = mPlayChn;

        try {
            mRestorePosition = chn.player.getCurrentPositionMs();
            needRestorePlay = true;
            chn.player.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Newest first: the comparator returns 1 when o1 is older, so larger timestamps come first.
     * Equal timestamps keep their order because Collections.sort is stable.
     */
    void sortAlarmList() {

        Collections.sort(mAlarmList, new Comparator<PlaybackAlarmListAdapter.AlarmItem>() {
            @Override
            public int compare(PlaybackAlarmListAdapter.AlarmItem o1, PlaybackAlarmListAdapter.AlarmItem o2) {
                if (o1.timestamp < o2.timestamp) {
                    return 1;
                } else if (o1.timestamp == o2.timestamp) {
                    return 0;
                }
                return -1;
            }
        });
    }


    /**
     * Copies the 1440-character minute map and writes each alarm's marker at the minute of its
     * timestamp; for example, an item at 09:50 overwrites index 590. A null map, a length other
     * than 1440, or a null list returns the input unchanged.
     */
    private String modifyDistributeStrByAlarmMsg(List<PlaybackAlarmListAdapter.AlarmItem> mAlarmList, String distribute) {

        //不满足条件时直接返回缺省distribute
        if (distribute == null || distribute.length() != (60 * 24) || mAlarmList == null) {
            return distribute;
        }

        char[] distributeArray = distribute.toCharArray();

        for (int i = 0; i < mAlarmList.size(); i++) {
            final PlaybackAlarmListAdapter.AlarmItem item = mAlarmList.get(i);
            distributeArray[getMinuteOfDayFromTimestamp(item.timestamp)] = item.scaleTimeAlarmType;
        }

        return new String(distributeArray);
    }

    // 搜索录像，参数为秒级时间戳
    void SearchRecord(long si64StartTime, long si64EndTime) {
        // Asks the device service QueryRecordList for up to 512 records of Type 2 between the two
        // second-based timestamps. A failed call still posts PLAYBACK_GET_REC_LIST_FINISHED so
        // that playback is attempted. A reply without a list only logs and posts nothing.
        CwInvokeServiceParams recInvoke = new CwInvokeServiceParams();
        recInvoke.setIdentifier("QueryRecordList");
        recInvoke.setIotId(mPlayChn.playUid);
        recInvoke.addArg("Type", 2);
        recInvoke.addArg("QuerySize", 512); //每次查询512条数据
        recInvoke.addArg("BeginTime", si64StartTime);
        recInvoke.addArg("EndTime", si64EndTime);

        mPlayChn.deviceHelper.invokeServicePlayBack(recInvoke.toJsonString(), new IPanelCallback() {
            @Override
            public void onComplete(boolean b, Object o) {
                if (!b) {
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.PLAYBACK_GET_REC_LIST_FINISHED, 1));
                    return;
                }
                String jsonrecords = o.toString();
                // Gson with serializeNulls maps the JSON reply onto VodRecordResp.
                VodRecordResp recordResp = new GsonBuilder().serializeNulls().create().fromJson(jsonrecords, VodRecordResp.class);
                List<VodRecordInfo> list = recordResp.getVodRecordList();

                if (list != null) {
                    long beginTime = si64StartTime;
                    long maxEndTime = beginTime;
                    long preTime = 0;
                    for (VodRecordInfo item : list) {
                        // Records that ended before the queried start are skipped.
                        if (item.getEndTime() < beginTime) {
                            continue; //过滤不在设定查询内的数据
                        }
                        if (item.getEndTime() > maxEndTime) {
                            maxEndTime = item.getEndTime();
                        }

                        // Record times arrive in seconds. They become milliseconds and are shifted
                        // by offSetTime onto the timebar's clock.
                        RecordDataExistTimeSegment seg = new RecordDataExistTimeSegment(item.getBeginTime() * 1000 - offSetTime,
                                item.getEndTime() * 1000 - offSetTime);

                        //对数据进行处理
                        if (Math.abs(seg.getStartTimeInMillisecond() - preTime) < 5 * 1000) {
                            //小于5秒的不进行划分
                            seg.setStartTimeInMillisecond(preTime);
                        }
                        // preTime carries this segment's end forward. A next segment that starts
                        // within 5,000 ms of it is stretched back to start there, so a record
                        // ending at 100,000 and one starting at 103,000 become contiguous.
                        preTime = seg.getEndTimeInMillisecond();

                        try {
                            // Types 1 and 2 share one color; every other type gets the second
                            // color.
                            if (item.getType() == 1 || item.getType() == 2) {
                                seg.setColor(getResources().getColor(R.color.colorEventPd));
                            } else {
                                seg.setColor(getResources().getColor(R.color.colorEventIpcAll)); //其他类型
                            }

                            // Only NVR segments are kept for the timebar. For NVRs this also
                            // raises mSeekMaxTimestamp and, unless the position is already fixed,
                            // picks the cursor: the first record's start if it is within 1,800
                            // seconds of now and not before day start, otherwise 30 minutes before
                            // now.
                            if (isNVR) {
                                alarmRecList.add(seg);
                                if (seg.getEndTimeInMillisecond() > mSeekMaxTimestamp) {
                                    mSeekMaxTimestamp = seg.getEndTimeInMillisecond();
                                }
                                if (!isAlarmMsgIntent) {
                                    //判断第一段录像是否在半小时以内，否则取当前时间前半小时
                                    long data = System.currentTimeMillis() / 1000;
                                    long startTime = list.get(0).getBeginTime();
                                    if (Math.abs(data - startTime) <= 30 * 60) {
                                        modifiedTimestamp = startTime * 1000;
                                        if (modifiedTimestamp <= getTimesMorning(mPlayYear, mPlayMonth, mPlayDay)) {
                                            modifiedTimestamp = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
                                        }

                                    } else {
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.setTimeInMillis(data * 1000);
                                        calendar.add(Calendar.MINUTE, -30);   // 往前30分钟
                                        modifiedTimestamp = calendar.getTimeInMillis();
                                    }
                                }
                                // This runs for every NVR record, so the value computed in the
                                // last pass is the one left on the timebar.
                                mScalableTimebarView.setCurrentTimeInMillisecond(modifiedTimestamp);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Posted after a successful parse, so the segments just collected are drawn
                    // and playback starts.
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.PLAYBACK_GET_REC_LIST_FINISHED, 1));
                } else {
                    Log.w(TAG, "requestRecordList list: null");
                }

            }
        });
    }


    /**
     * Results from every thread meet here on the main thread: play-state changes from
     * WaitStreamTask and the player listener, the 4112 trigger, device XML replies and the end of
     * a seek. EventBus runs a MAIN subscriber directly when the post comes from the main thread,
     * so code after such a post already sees the handler's effects.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        int msg_type = msg._msg_type;

        switch (msg_type) {
            // Body values: 1 means playing, 0 buffering, -1 the 10-second wait ran out, and -2 a
            // player error that calls for a restart.
            case EventMsg.VIDEO_PLAY_STATE_CHANGE: {
                //播放状态
                isPlaying = false;
                int play_status = (int) msg._msg_body;
                if (play_status == 1) {//播放开始
                    mPlayChn.mBufferingTipLayout.setVisibility(View.GONE);
                    isPlaying = true;
                } else if (play_status == -1) {//播放超时
                    // The timeout toast appears only when more than 5 timeouts have been counted
                    // and the day has recordings; the count then starts over. SeekTobyUser also
                    // resets it.
                    isTimeOutCount++;
                    mPlayChn.mBufferingTipLayout.setVisibility(View.GONE);
                    if (!isRequestPlayAgain) {
                        if (!isNoRecord && isTimeOutCount > 5) {
                            ToastUtils.showShort(R.string.tip_playback_get_stream_timeout);
                            isTimeOutCount = 0;
                        }
                    }
                } else if (play_status == 0) {//播放缓冲
                    if (!isNoRecord) {
                        mPlayChn.mBufferingTipLayout.setVisibility(View.VISIBLE);
                    }
                } else if (play_status == -2) {
                    mPlayChn.mBufferingTipLayout.setVisibility(View.GONE);
                    long mStartPlayTime = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
                    long t = mScalableTimebarView.getCurrentTimeInMillisecond() + offSetTime - mStartPlayTime;

                    _StartPlay(mPlayChn, t);
                }

                updateCtrlBtnState();
                break;
            }
            case 4128: {
                int percentage = (int) msg._msg_body;
                break;
            }
            // Hands the collected segments to the timebar and starts at the wanted hour, minute
            // and second, as milliseconds from day start. Both SearchRecord and the SearchMode 1
            // reply post this event, so it can arrive more than once per day. A second arrival
            // only seeks, because _StartPlay seeks once the player is ready or buffering.
            case EventMsg.PLAYBACK_GET_REC_LIST_FINISHED: {
                //录像文件时间段数据就绪，开始播放
                mScalableTimebarView.addRecordDataExistTimeClipsList(alarmRecList);
                long t = (mPlayHour * 3600 + mPlayMinute * 60 + mPlaySecond) * 1000;
                _StartPlay(mPlayChn, t);
                break;
            }
            // Starts every query for the selected day. It resets the date dots and the timebar,
            // then sends through the panel device a date-list query (unless the device has
            // sd_fallocate_rec) and either a paged alarm query for NVRs or a minute-map query for
            // cameras. It finally calls SearchRecord for the whole day.
            case 4112: {
                //查询录像日期、报警及录像列表
                mConnectedDays = null;
                mTryGetDateListCount = 0;
                mScalableTimebarView.setRecordDataExistTimeClipsList(new ArrayList<>());
                mAlarmList.clear();
                // Without an initialised panel device, the same requests are sent from init's
                // success callback. On failure nothing is sent, and the 20-second timeout is what
                // reports it.
                if (mPanelDevice.isInit()) {
                    Log.i(TAG, "mPanelDevice Init before");
                    if (!allCaps.contains("sd_fallocate_rec")) {
                        NetSDK_RecordList netSDK_list = new NetSDK_RecordList();
                        String data = netSDK_list.makeDateReqXml();
                        LanSettingCtrl.P2PSendXml(mPanelDevice, LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, data).getBytes());
                    }

                    if (isNVR) {
                        pageNum = 0;
                        requestNum = 0;
                        String xml = makeAlarmReqXml("-1", "" + pageNum);
                        LanSettingCtrl.P2PSendXml(mPanelDevice, LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, xml).getBytes());
                    } else {
                        pageNum = 0;
                        requestNum = 0;
                        String xml = makeIpcAlarmReqXml("-1");
                        LanSettingCtrl.P2PSendXml(mPanelDevice, LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, xml).getBytes());
                    }
                } else {
                    Log.i(TAG, "mPanelDevice Init start");
                    mPanelDevice.init(P2PApplication.getInstance(), new IPanelCallback() {
                        @Override
                        public void onComplete(boolean success, Object object) {
                            if (success) {
                                if (!allCaps.contains("sd_fallocate_rec")) {
                                    NetSDK_RecordList netSDK_list = new NetSDK_RecordList();
                                    String data = netSDK_list.makeDateReqXml();
                                    LanSettingCtrl.P2PSendXml(mPanelDevice, LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, data).getBytes());
                                }

                                if (isNVR) {
                                    pageNum = 0;
                                    requestNum = 0;
                                    String xml = makeAlarmReqXml("-1", "" + pageNum);
                                    LanSettingCtrl.P2PSendXml(mPanelDevice, LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, xml).getBytes());
                                } else {
                                    pageNum = 0;
                                    requestNum = 0;
                                    String xml = makeIpcAlarmReqXml("-1");
                                    LanSettingCtrl.P2PSendXml(mPanelDevice, LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, xml).getBytes());
                                }
                            }
                        }
                    });
                }

                Calendar.getInstance().setTime(new Date());

                // Bounds are cleared so that seeks wait for this day's replies.
                mSeekMinTimestamp = 0;
                mSeekMaxTimestamp = 0;

                // The day goes to SearchRecord in seconds, from day start to one millisecond
                // before the next day start, so the end lands on the day's last second.
                long si64BeginTime1 = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
                long si64BeginTime = si64BeginTime1 + P2PDefines.ONE_DAY_IN_MS - 1;
                SearchRecord((int) (si64BeginTime1 / 1000), (int) (si64BeginTime / 1000));

                break;
            }
            // Device replies to command 1021, split by their SearchMode: 10 is the date list, 11
            // an NVR alarm page, and 1 the minute map.
            case EventMsg.LAN_SETTING_EXCHANGE_RESULT: {
                //设备返回的查询结果
                isNVRNoRecord = false;
                int searchMode;

                EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) msg._msg_body;
                if (result.cmd == 1021) {
                    final NetSDK_RecordList netSDK_list = NetSDK_RecordList.fromXML(result.response);
                    searchMode = netSDK_list.searchMode;

                    if (searchMode == 10) {
                        // The reusable calendar loses its old dots before this page's days are
                        // added.
                        if (allCaps.contains("sd_fallocate_rec")) {
                            if (calend != null) {
                                calend.clearConnectedDays();
                            }
                            if (mConnectedDays != null && !mConnectedDays.getDays().isEmpty()) {
                                mConnectedDays.getDays().clear();
                            }
                        }
                        // The TreeSet sorts the days and drops duplicates; UtcTime is in seconds
                        // and becomes milliseconds.
                        Set<Long> set = new TreeSet<>();
                        for (NetSDK_RecordList.RecDate item : netSDK_list.getDateList()) {
                            long dateStamp = item.UtcTime * 1000;
                            set.add(dateStamp);
                        }
                        if (mConnectedDays == null) {
                            int color = getResources().getColor(R.color.rec_date_color);
                            mConnectedDays = new ConnectedDays(set, color, color, color);
                        } else {
                            mConnectedDays.getDays().addAll(set);
                        }

                        // A hidden screen keeps the days already received but asks for no more
                        // pages.
                        if (!mIsActivityVisible) {
                            Log.d(TAG, "Activity is stop, no date request again!");
                            return;
                        }

                        // An NVR whose reply lists no days is marked as having no recording, and
                        // paging stops.
                        if (isNVR && (mConnectedDays.getDays() == null || mConnectedDays.getDays().size() == 0
                                || mConnectedDays.getDays().size() < 0)) {
                            isNVRNoRecord = true;
                            return;
                        }
                        // Pages count from 0, so another page exists while Page is not PageTotal -
                        // 1. The counter rises before the check, so at most 16 replies are handled
                        // before paging stops, and each next request is sent 300 ms later.
                        mTryGetDateListCount++;

                        if (netSDK_list.Page != (netSDK_list.PageTotal - 1) && mTryGetDateListCount < 16) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d(TAG, "Try get next date list page!" + (netSDK_list.Page + 1));
                                    NetSDK_RecordList nextReq = new NetSDK_RecordList();
                                    String data = nextReq.makeDateReqXml(netSDK_list.Page + 1);
                                    LanSettingCtrl.P2PSendXml(mPanelDevice, LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, data).getBytes());
                                }
                            }, 300);
                        }

                        // Only the reusable calendar is refreshed live. Other devices copy
                        // mConnectedDays into a fresh calendar when the date button is tapped.
                        if (allCaps.contains("sd_fallocate_rec")) {
                            if (mConnectedDays != null) {
                                calend.addConnectedDays(mConnectedDays);
                                calend.invalidate();
                                calend.requestLayout();
                            }
                        }
                    } else if (searchMode == 11) {
                        // nvr报警
                        try {
                            // Reads AlarmCount and SearchHandle from the root element. A negative
                            // handle, a count of 0 or a hidden screen ends the paging.
                            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                            DocumentBuilder builder = factory.newDocumentBuilder();
                            Document document = builder.parse(new ByteArrayInputStream(result.response.getBytes()));
                            Element rootElement = document.getDocumentElement();
                            String alarmCount = rootElement.getAttribute("AlarmCount");
                            String searchHandle = rootElement.getAttribute("SearchHandle");
                            int count = Integer.parseInt(alarmCount);
                            int handle = Integer.parseInt(searchHandle);

                            if (handle < 0) {
                                Log.d(TAG, "invalid:" + handle);
                                return;  // 异常
                            }
                            if (count == 0) {
                                Log.d(TAG, "AlarmCount == 0, finish");
                                return;
                            }
                            if (!mIsActivityVisible) {
                                Log.d(TAG, "Activity is stop, no alarm request again!");
                                return;
                            }
                            // requestNum counts the NVR replies handled and caps the retries
                            // below.
                            requestNum++;
                            if (count > 0) {
                                // alarmRecList is emptied for each page, so only this page's
                                // segments are passed to the timebar's add call.
                                alarmRecList.clear(); //报警录像
                                NodeList nodeList = rootElement.getElementsByTagName("Item");
                                String time = null;
                                String alarm = null;
                                // Item Time values use yyyyMMdd HH:mm:ss in the phone's default
                                // zone; Du is the clip length in seconds.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
                                for (int i = 0; i < nodeList.getLength(); i++) {
                                    String snapUrl;
                                    Element itemElement = (Element) nodeList.item(i);
                                    time = itemElement.getAttribute("Time");
                                    alarm = itemElement.getAttribute("Alarm");
                                    String du = itemElement.getAttribute("Du");
                                    Date date = sdf.parse(time);
                                    String alert = null;
                                    // Each alarm code selects a resource image URI, and every
                                    // branch looks up the text by the same code. Codes not listed
                                    // fall through to the last branch.
                                    if (alarm.equals("md")) {
                                        alert = CwUserClient.getNvrAlarmMsgTypeByEventType(alarm);
                                        snapUrl = "res:///2131231868";
                                    } else if (alarm.equals("pd")) {
                                        alert = CwUserClient.getNvrAlarmMsgTypeByEventType(alarm);
                                        snapUrl = "res:///2131231937";
                                    } else if (alarm.equals("mr")) {
                                        alert = CwUserClient.getNvrAlarmMsgTypeByEventType(alarm);
                                        snapUrl = "res:///2131231868";
                                    } else if (alarm.equals("lpr")) {
                                        alert = CwUserClient.getNvrAlarmMsgTypeByEventType(alarm);
                                        snapUrl = "res:///2131230810";
                                    } else if (alarm.equals("io")) {
                                        alert = CwUserClient.getNvrAlarmMsgTypeByEventType(alarm);
                                        snapUrl = "res:///2131230810";
                                    } else if (alarm.equals("car")) {
                                        alert = CwUserClient.getNvrAlarmMsgTypeByEventType(alarm);
                                        snapUrl = "res:///2131231233";
                                    } else if (alarm.equals("vo")) {
                                        alert = CwUserClient.getNvrAlarmMsgTypeByEventType(alarm);
                                        snapUrl = "res:///2131230810";
                                    } else if (alarm.equals("th")) {
                                        alert = CwUserClient.getNvrAlarmMsgTypeByEventType(alarm);
                                        snapUrl = "res:///2131230810";
                                    } else if (alarm.equals("fl")) {
                                        alert = CwUserClient.getNvrAlarmMsgTypeByEventType(alarm);
                                        snapUrl = "res:///2131231417";
                                    } else if (alarm.equals("gt")) {
                                        alert = CwUserClient.getNvrAlarmMsgTypeByEventType(alarm);
                                        snapUrl = "res:///2131231674";
                                    } else {
                                        alert = CwUserClient.getNvrAlarmMsgTypeByEventType(alarm);
                                        snapUrl = "res:///2131230810";
                                    }

                                    PlaybackAlarmListAdapter.AlarmItem item = new PlaybackAlarmListAdapter.AlarmItem();
                                    item.snapshotImg = snapUrl;
                                    item.alarmType1 = alert;
                                    item.timestamp = date.getTime();
                                    item.fileDuration = Integer.parseInt(du);
                                    mAlarmList.add(item);

                                    //nvr时间轴记录
                                    RecordDataExistTimeSegment segment2 = new RecordDataExistTimeSegment(item.timestamp,
                                            item.timestamp + (item.fileDuration * 1000));

                                    // The segment runs from the alarm instant for Du seconds, so
                                    // Du 30 covers 30,000 ms. Layer 2 draws it above the layer 1
                                    // recording spans.
                                    LogUtils.d(TAG, "nvr解析报警录像》》》》" + alarm + ";时间=" + time);
                                    segment2.setColor(CwUserClient.getNvrEventColor(alarm));
                                    segment2.setDrawLayer(2);
                                    alarmRecList.add(segment2);
                                }
                                mScalableTimebarView.addRecordDataExistTimeClipsList(alarmRecList);

                                //nvr的报警每请求一次页记录一次
                                pageNum++;
                                // Sorting after each page keeps the whole list newest first across
                                // pages.
                                sortAlarmList();
                                mAdapter.notifyDataSetChanged();
                                // Asks for the next page with the handle the device returned;
                                // pages 0 to 95 at most, 96 in all.
                                if (pageNum < 96) {
                                    String xml = makeAlarmReqXml(searchHandle, "" + pageNum);
                                    LanSettingCtrl.P2PSendXml(mPanelDevice, LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, xml).getBytes());
                                }
                            } else if (requestNum < 60) {
                                // A negative count is retried with the same page after 500 ms,
                                // while fewer than 60 replies have been handled.
                                Log.d(TAG, "Delay search alarm");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (pageNum < 96) {
                                            String xml = makeAlarmReqXml(searchHandle, "" + pageNum);
                                            LanSettingCtrl.P2PSendXml(mPanelDevice, LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, xml).getBytes());
                                        }
                                    }
                                }, 500);
                            } else {
                                Log.d(TAG, "requestNum reach limit times");
                            }

                            if (isNVRNoRecord) {
                                layoutRecordStatus.setVisibility(View.VISIBLE);
                                layout_bufferingTip.setVisibility(View.GONE);
                            }
                            // Any valid page cancels the timeout and closes the wait dialog.
                            mTimeOutHandler.removeCallbacksAndMessages(null);
                            hideGetRecListDialog(wait_rec_list_dialog);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (searchMode == 1) {
                        try {
                            // Minute-map reply: its RECORD_DISTRIBUTE element holds the
                            // 1440-character Distribute string for the day.
                            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                            DocumentBuilder builder = factory.newDocumentBuilder();
                            Document document = builder.parse(new ByteArrayInputStream(result.response.getBytes()));
                            Element rootElement = document.getDocumentElement();
                            if (rootElement.getAttribute("SearchMode").equals("1")) {//按时间查询参数
                                alarmRecList.clear();
                                NodeList nodeList = rootElement.getElementsByTagName("RECORD_DISTRIBUTE");
                                Element itemElement = (Element) nodeList.item(0);
                                distributeStr = itemElement.getAttribute("Distribute");
                                // 获取当前时间前30分钟对应的时间戳
                                final long thirtyMinutesTime = CurrentTimeIn1440Minutes(distributeStr);

                                // Each run of one character that is not 'C' becomes a segment, in
                                // epoch seconds multiplied to milliseconds, drawn on layer 1.
                                alarmTimeBeans = parseTimeString(mCalenderSelect, distributeStr);
                                if (alarmTimeBeans != null && alarmTimeBeans.size() > 0) {
                                    for (int j = 0; j < alarmTimeBeans.size(); j++) {
                                        final String alertType = String.valueOf(alarmTimeBeans.get(j).alarmType);
                                        final long beginTime = alarmTimeBeans.get(j).startMinute;
                                        final long endTime = alarmTimeBeans.get(j).endMinute;

                                        RecordDataExistTimeSegment segment = new RecordDataExistTimeSegment(
                                                beginTime * 1000, endTime * 1000);
                                        segment.setColor(CwUserClient.getIpcEventColor(alertType));
                                        segment.setDrawLayer(1);
                                        alarmRecList.add(segment);

                                        // Unless the position is fixed, the cursor goes 30 minutes
                                        // before now when that minute has a recording, or else one
                                        // minute after this segment's start. It is set once per
                                        // segment, so the last segment decides.
                                        if (!isAlarmMsgIntent) {
                                            if (isIntentTime) {
                                                modifiedTimestamp = thirtyMinutesTime * 1000;
                                            } else {
                                                modifiedTimestamp = (beginTime * 1000) + (60 * 1000);
                                            }
                                            mScalableTimebarView.setCurrentTimeInMillisecond(modifiedTimestamp);
                                        }
                                        // The latest segment end becomes the seek limit.
                                        if (endTime * 1000 >= mSeekMaxTimestamp) {
                                            mSeekMaxTimestamp = endTime * 1000;
                                        }
                                    }
                                    mScalableTimebarView.addRecordDataExistTimeClipsList(alarmRecList);
                                }

                                mTimeOutHandler.removeCallbacksAndMessages(null);
                                // For cameras, the day's cloud alarm events are fetched next;
                                // alarmSubscriber merges them into the minute map.
                                if (!isNVR) {
                                    // 查询当天的云端报警事件
                                    pageNum = 0;
                                    long startTime = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
                                    long endTime = startTime + P2PDefines.ONE_DAY_IN_MS - 1;
                                    CwUserClient.getInstance().QueryEventAlarmList(mPlayChn.playUid, startTime, endTime, alarmSubscriber);
                                }

                                hideGetRecListDialog(wait_rec_list_dialog);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Posted even when parsing failed, so playback is still attempted.
                        EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.PLAYBACK_GET_REC_LIST_FINISHED, 1));
                    }
                }

                break;
            }
            // Posted by TimeBarSeekTask when it ends or is cancelled. It re-enables the timebar
            // that SeekTobyUser disabled and drops the task.
            case EventMsg.PLAYBACK_TIMEBAR_SEEK_FINISH:
                //拖动时间轴结束
                mScalableTimebarView.setEnabled(true);
                mPlayChn.mBufferingTipLayout.setVisibility(View.GONE);

                try {
                    mTimeBarSeekTask.cancel(true);
                    mTimeBarSeekTask = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private int isTimeOutCount = 0;


    //判断字符串全是相同字符
    private boolean parseSameString(String serial) {
        // True when every character equals the first, as for a day whose map is 1440 copies of one
        // character. It needs at least one character, because charAt(0) throws on an empty string.
        char c = serial.charAt(0);
        for (int i = 1; i < serial.length(); i++) {
            if (serial.charAt(i) != c) {
                System.out.println("不是全部相同字符");
                return false;
            }
        }
        System.out.println("全部是相同字符");
        return true;
    }


    /**
     * Cursor position chosen from list replies, in timebar milliseconds.
     */
    private long modifiedTimestamp;
    private int pageStart = 0;
    private int pageSize = 100;
    private boolean isNVRNoRecord = false;
    private boolean isOnMonthChanged = false;

    /**
     * Looks up the minute 30 minutes before now in the map; at 10:20 the index is 590 (09:50). If
     * that minute is not 'C', it returns that minute's epoch second on the selected day and sets
     * isIntentTime; otherwise it returns 0. Shortly after midnight the index wraps to late
     * evening, for example 00:10 gives 1420.
     */
    public long CurrentTimeIn1440Minutes(String line) {
        // 将字符串转换为char[]数组
        char[] charArray = line.toCharArray();

        // 获取当前时间
        LocalDateTime currentTime = LocalDateTime.now();
        // 计算从0点到当前时间前30分钟的总分钟数
        currentTime = currentTime.minusMinutes(30);
        long thirtyMinutesTime;
        int index = currentTime.getHour() * 60 + currentTime.getMinute();
        if (index >= 0 && index < 1440) {
            if (charArray[index] != 'C') {
                thirtyMinutesTime = convertMinuteToTimestamp(mCalenderSelect, index);
                isIntentTime = true;
                return thirtyMinutesTime;
            }
        } else {
            System.out.println("计算出的当前时间前30分钟的索引无效，请检查。");
        }

        return 0;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // In fullscreen, back only returns to portrait; in portrait it closes the activity.
            case R.id.fullscreen_back:
                if (((VideoPlayBackActivity) getActivity()).isInFullScreen) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.id_portrait_ctrl_btn0:
                //截图
                Dialog mDialogSnap = DialogUtils.createLoadingDialog(getActivity(), getResources().getString(R.string.storage_premisson));
                // The loading dialog shown during the permission request sits at the top of the
                // screen.
                Window window = mDialogSnap.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.TOP;
                window.setAttributes(layoutParams);
                String[] permissions = {""};

                //适配android 13
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // API 33 and later ask for media read permissions; older versions ask for
                    // external storage read and write.
                    permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO};
                } else {
                    permissions = new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    };
                }



                // Without permission only the request runs. The granted callback is empty, so the
                // snapshot is taken on a later tap once permission is held.
                if (!permissionsUtil.hasPermissions(permissions)) {
                    permissionsUtil.requestPermissions(new PermissionsUtil.PermissionsGrantedListener() {

                        @Override
                        public void onPermissionsAllGranted() {

                        }

                        /**
                         * 权限未授予
                         */
                        @Override
                        public void onPermissionsRefused() {
                            // On refusal, a non-cancelable dialog explains the need and its OK
                            // button opens the permission settings.
                            mDialogSnap.dismiss();
                            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ban_promission, null);
                            final Button btn_confirm = (Button) dialogView.findViewById(R.id.btn_confirm);
                            final Button btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
                            final TextView tv_remind = (TextView) dialogView.findViewById(R.id.tv_remind);
                            final TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
                            tv_remind.setText(getString(R.string.tip));
                            tv_content.setText(getString(R.string.apply_permiss_storage));
                            btn_confirm.setText(getString(R.string.ok));
                            btn_cancel.setText(getString(R.string.cancel));
                            final Dialog banDialog = new Dialog(getActivity());
                            banDialog.setContentView(dialogView);
                            banDialog.show();
                            //确定按钮响应
                            btn_confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //必须关闭此dialog
                                    banDialog.dismiss();
                                    ExtraFunc.intentSetPermission();
                                }
                            });
                            //取消按钮事件
                            btn_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    banDialog.dismiss();
                                }
                            });

                            Window window1 = banDialog.getWindow();
                            window1.setBackgroundDrawableResource(android.R.color.transparent);
                            banDialog.setCancelable(false);
                        }
                    }, mDialogSnap, permissions);
                } else {
                    // The snapshot is named by the current millisecond and saved with a thumbnail.
                    // The scanner broadcast makes it visible to gallery apps; a null frame only
                    // logs.
                    long timeMillis = System.currentTimeMillis();
                    String filePath = ExtraFunc.DCIM_VIDEO + "/" + timeMillis + ".jpg";
                    String thumbPath = ExtraFunc.DCIM_VIDEO_THUMB + "/" + timeMillis + ".jpg";
                    if (mPlayChn.mRenderView != null) {
                        final Bitmap current_frame = mPlayChn.player.snapShot();

                        if (current_frame != null) {

                            ExtraFunc.SaveBitmapToImage(current_frame, filePath, thumbPath);

                            Uri uri = Uri.fromFile(new File(filePath));
                            Intent localIntent = new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            getActivity().sendBroadcast(localIntent);

                            TipDialogs.NotificationMsg.show(getActivity(), R.drawable.logo_color, getString(R.string.app_name),
                                    getString(R.string.tip_snap_success)).setOnNotificationClickListener(new TipDialogs.NotificationMsg.OnNotificationClickListener() {
                                @Override
                                public void OnClick(int id) {
                                }
                            });


                        } else {
                            Log.w(TAG, "snap fail!");
                        }
                    }
                }

                break;
            case R.id.id_portrait_ctrl_btn1:
                //录像
                Dialog mDialogSnap1 = DialogUtils.createLoadingDialog(getActivity(), getResources().getString(R.string.storage_premisson));
                Window window1 = mDialogSnap1.getWindow();
                WindowManager.LayoutParams layoutParams1 = window1.getAttributes();
                layoutParams1.gravity = Gravity.TOP;
                window1.setAttributes(layoutParams1);
                String[] permissions1 = {""};

                //适配android 13
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissions1 = new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO};
                } else {
                    permissions1 = new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    };
                }

                if (!permissionsUtil.hasPermissions(permissions1)) {
                    permissionsUtil.requestPermissions(new PermissionsUtil.PermissionsGrantedListener() {

                        @Override
                        public void onPermissionsAllGranted() {
                        }

                        /**
                         * 权限未授予
                         */
                        @Override
                        public void onPermissionsRefused() {
                            mDialogSnap1.dismiss();
                            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ban_promission, null);
                            final Button btn_confirm = (Button) dialogView.findViewById(R.id.btn_confirm);
                            final Button btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
                            final TextView tv_remind = (TextView) dialogView.findViewById(R.id.tv_remind);
                            final TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
                            tv_remind.setText(getString(R.string.tip));
                            tv_content.setText(getString(R.string.apply_permiss_storage));
                            btn_confirm.setText(getString(R.string.ok));
                            btn_cancel.setText(getString(R.string.cancel));
                            final Dialog banDialog = new Dialog(getActivity());
                            banDialog.setContentView(dialogView);
                            banDialog.show();
                            //确定按钮响应
                            btn_confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //必须关闭此dialog
                                    banDialog.dismiss();
                                    ExtraFunc.intentSetPermission();
                                }
                            });
                            //取消按钮事件
                            btn_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    banDialog.dismiss();
                                }
                            });

                            Window window1 = banDialog.getWindow();
                            window1.setBackgroundDrawableResource(android.R.color.transparent);
                            banDialog.setCancelable(false);
                        }
                    }, mDialogSnap1, permissions1);
                } else {
                    // Stops the running recording, hides the indicator and registers the file with
                    // the media scanner.
                    if (mPlayChn.mIsRecording) {
                        RecordIndicator0.Hide();
                        mPlayChn.player.stopRecordingContent();
                        mPlayChn.mIsRecording = false;
                        scanRecordFile();
                        // Clips shorter than 5,000 ms get a too-short toast instead of the
                        // finished notice.
                        if (System.currentTimeMillis() - mPlayChn.mStartRecTime < 5000) {
                            ToastUtils.showShort(getString(R.string.record_duration_too_short));
                        } else {
                            final TipDialogs.NotificationMsg msg = TipDialogs.NotificationMsg.show(getActivity(),
                                    R.drawable.logo_color,
                                    getString(R.string.app_name),
                                    getString(R.string.tip_record_finished));
                            msg.setOnNotificationClickListener(new TipDialogs.NotificationMsg.OnNotificationClickListener() {
                                @Override
                                public void OnClick(int id) {
                                }
                            });
                        }
                    } else {
                        // The thumbnail and the video share the same millisecond name, so they can
                        // be paired. mStartRecTime is set even when starting fails.
                        String videoFileName = String.valueOf(System.currentTimeMillis());
                        String thumbPath = ExtraFunc.DCIM_VIDEO_THUMB + "/" + videoFileName + ".jpg";
                        final Bitmap current_frame = mPlayChn.player.snapShot();
                        if (current_frame != null) {
                            ExtraFunc.SaveBitmapToImage(current_frame, null, thumbPath);
                        }

                        String filePath = ExtraFunc.DCIM_VIDEO + "/" + videoFileName + ".mp4";
                        mRecordPath = filePath;

                        int success = 0;
                        try {
                            LVPlayerCode code = mPlayChn.player.startRecordingContent(filePath);
                            if (code == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                success = 1;
                            } else {
                                success = 0;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            success = 0;
                        }

                        mPlayChn.mStartRecTime = System.currentTimeMillis();
                        if (success == 0) {
                            Log.e(TAG, "Open record fail..");
                        } else {
                            mPlayChn.mIsRecording = true;
                            RecordIndicator0.Show();
                        }
                    }

                    // isLivePlay is set on READY and cleared on ENDED. Without it, both capture
                    // buttons are disabled and the record icon is reset.
                    if (mPlayChn.isLivePlay) {
                        portrait_ctrl_btn0.setEnabled(true);
                        portrait_ctrl_btn1.setEnabled(true);
                        if (mPlayChn.mIsRecording) {
                            portrait_ctrl_btn1.setImageResource(R.drawable.btn_rec_ing_white);
                        } else {
                            portrait_ctrl_btn1.setImageResource(R.drawable.btn_rec_white);
                        }
                    } else {
                        portrait_ctrl_btn1.setImageResource(R.drawable.btn_rec_white);

                        portrait_ctrl_btn0.setEnabled(false);
                        portrait_ctrl_btn1.setEnabled(false);
                    }
                }

                break;

            case R.id.id_portrait_ctrl_btn2://暂停/继续
                PlayChannel selectedChannel = mPlayChn;
                // Pause and resume act only in READY; the position is saved on pause.
                if (selectedChannel.player.getPlayerState() != LVPlayerState.STATE_READY) {
                    break;
                }

                if (!selectedChannel.isPaused) {
                    mRestorePosition = selectedChannel.player.getCurrentPositionMs();
                    selectedChannel.player.pause();
                    selectedChannel.isPaused = true;
                } else {
                    selectedChannel.isPaused = false;
                    selectedChannel.player.resume();
                }

                if (selectedChannel.isPaused) {
                    portrait_ctrl_btn2.setImageResource(R.drawable.play);
                    portrait_ctrl_btn2.setBottomText(R.string.btn_continue);
                } else {
                    portrait_ctrl_btn2.setImageResource(R.drawable.pause);
                    portrait_ctrl_btn2.setBottomText(R.string.btn_pause);
                }

                break;
            case R.id.id_portrait_ctrl_btn3:
                PlayChannel curr_play_chn = mPlayChn;
                if (curr_play_chn != null) {
                    // The stored playback voice flag is true for muted, which is the value
                    // _StartPlay reads as needMute.
                    if (curr_play_chn.player.isMute()) {
                        curr_play_chn.player.mute(false);

                        PreferencesStore.setPlayBackVoice(P2PApplication.getInstance(), curr_play_chn.playUid, false);
                        portrait_ctrl_btn3.setImageResource(R.drawable.btn_sound_enable_icon);//current is disabled, tap button will enable sound
                    } else {
                        curr_play_chn.player.mute(true);

                        PreferencesStore.setPlayBackVoice(P2PApplication.getInstance(), curr_play_chn.playUid, true);
                        portrait_ctrl_btn3.setImageResource(R.drawable.btn_sound_disable_icon);//current is enabled, tap button will disable sound
                    }
                }

                updateCtrlBtnState();
                break;

            case R.id.id_portrait_ctrl_btn4: {

                // The reusable calendar from initDate is detached from the previous dialog's
                // container before it is shown again.
                if (allCaps.contains("sd_fallocate_rec")) {
                    if (viewDate != null) {
                        ViewGroup parent = (ViewGroup) viewDate.getParent();
                        if (parent != null) {
                            parent.removeAllViews();
                        }
                    }

                    // Asks for the month last shown in the picker (parts, set on a month change)
                    // or, before any change, the selected date's month.
                    String xml = "";
                    if (parts == null) {
                        xml = makeDateReqXml(mCalenderSelect.get(Calendar.YEAR), mCalenderSelect.get(Calendar.MONTH) + 1);
                    } else {
                        xml = makeDateReqXml(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
                    }
                    //开始查询sd卡报警当月的数据
                    LanSettingCtrl.P2PSendXml(mPanelDevice, LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE",
                            1021, xml).getBytes());

                    // Month names are split on '-' and read as year then month, and that month's
                    // date list is requested.
                    calend.setOnMonthChangeListener(new OnMonthChangeListener() {
                        @Override
                        public void onMonthChanged(Month month) {
                            String monthName = month.getMonthName();
                            parts = monthName.split("-");
                            String xml = makeDateReqXml(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
                            //开始查询sd卡报警当月的数据
                            LanSettingCtrl.P2PSendXml(mPanelDevice, LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE",
                                    1021, xml).getBytes());
                        }
                    });

                } else {
                    // Other devices get a fresh calendar with the dots collected so far.
                    viewDate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_date_layout, null);
                    calend = viewDate.findViewById(R.id.calendar_view);
                    calend.setCalendarOrientation(OrientationHelper.HORIZONTAL);
                    calend.clearConnectedDays();
                    if (mConnectedDays != null) {
                        //如果存在绿小点显示
                        calend.addConnectedDays(mConnectedDays);
                    }
                    Day day = new Day(mCalenderSelect);
                    calend.getSelectionManager().toggleDay(day);
                }

                // OK takes the first selected date and reloads everything for it; with nothing
                // selected, nothing changes.
                MessageDialog.show((AppCompatActivity) getActivity(), getString(R.string.select_date), "", getString(R.string.ok), getString(R.string.cancel))
                        .setCustomView(viewDate)
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                List<Calendar> selectDays = calend.getSelectedDates();
                                if (!selectDays.isEmpty()) {
                                    // Order matters here. The day fields and offSetTime are set
                                    // before _GetRecordList, because it posts 4112 from the main
                                    // thread, and that handler runs at once and builds its queries
                                    // from these fields.
                                    mCalenderSelect = selectDays.get(0);
                                    Log.d(TAG, selectDays.get(0).toString());
                                    PlayChannel chn = mPlayChn;
                                    mPlayYear = selectDays.get(0).get(Calendar.YEAR);
                                    mPlayMonth = selectDays.get(0).get(Calendar.MONTH) + 1;
                                    mPlayDay = selectDays.get(0).get(Calendar.DAY_OF_MONTH);
                                    offSetTime = DateUtils.offsetPhoneAndIpc(mPlayYear, mPlayMonth, mPlayDay, timeZone) * 1000L;

                                    mPlayHour = 0;
                                    mPlayMinute = 0;
                                    mPlaySecond = 0;

                                    _StopPlay(chn);
                                    _GetRecordList(chn);

                                    long si64BeginTime = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);


                                    long si64EndTime = si64BeginTime + P2PDefines.ONE_DAY_IN_MS;
                                    // This clearing follows the synchronous 4112 handler, which
                                    // has already reset the timebar clips and the alarm list.
                                    alarmRecList.clear();
                                    mAlarmList.clear();

                                    // The new day's bar is shifted by offSetTime onto phone time,
                                    // just as in onViewCreated.
                                    mScalableTimebarView.initTimebarLengthAndPosition(si64BeginTime - offSetTime, si64EndTime - offSetTime,
                                            si64BeginTime - offSetTime);
                                    tv_time_show.setText("GMT " + format1.format(selectDays.get(0).getTime()));

                                    wait_rec_list_dialog = newGetRecListDialog((AppCompatActivity) getActivity());
                                    // Marked as fixed so that replies for the new day leave the
                                    // cursor at day start.
                                    isAlarmMsgIntent = true;
                                    utc_timestamp = 0;
                                    mTimeOutHandler.removeCallbacksAndMessages(null);
                                    // The 20-second list timeout is restarted for the new day.
                                    mTimeOutHandler.sendEmptyMessageDelayed(1, 20 * 1000);
                                }
                                return false;
                            }
                        });
                break;
            }
            case R.id.id_portrait_ctrl_btn5:
                // Alternates between fit (mode 0, video_center icon) and fill (mode 1, video_fill
                // icon).
                isIpcVideoPlayConfig = !isIpcVideoPlayConfig;
                if (isIpcVideoPlayConfig) {
                    portrait_ctrl_btn5.setImageResource(R.drawable.video_center);
                    UpdatePlayScaleMode(0);
                } else {
                    portrait_ctrl_btn5.setImageResource(R.drawable.video_fill);
                    UpdatePlayScaleMode(1);
                }

                break;
        }
    }


    /**
     * Year and month strings from the last month shown in the reusable calendar; null until the
     * month changes.
     */
    private String[] parts;
    /**
     * In fullscreen, a tap on the video slides the toolbar up and the timebar down over 400 ms, or
     * brings them back. onViewAnimate tells the activity while the animation runs.
     */
    private View.OnClickListener glviewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (((VideoPlayBackActivity) getActivity()) != null) {
                if (((VideoPlayBackActivity) getActivity()).isInFullScreen) {

                    if (isFullScreenCtrlShow) {
                        ToggleViewOutBound.hideToTop(400, fullscreen_toolbar, null);
                        ToggleViewOutBound.hideToBottom(400, mScalableTimebarView,
                                new ToggleViewOutBound.ToggleProgress() {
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
                        ToggleViewOutBound.showFromBottom(400, mScalableTimebarView,
                                new ToggleViewOutBound.ToggleProgress() {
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
    };

    /**
     * Whether the fullscreen toolbar and timebar are on screen; flipped by taps and by the
     * 2-second auto-hide.
     */
    boolean isFullScreenCtrlShow = true;

    /**
     * Rebuilds rootView's children for the chosen mode; the same view objects are moved between
     * the two arrangements, not inflated again.
     */
    public void switchScreenOrientation(boolean isFullScreen) {
        if (((VideoPlayBackActivity) getActivity()) != null) {
            ((VideoPlayBackActivity) getActivity()).isInFullScreen = isFullScreen;
        }

        rootView.removeAllViews();
        isFullScreenCtrlShow = isFullScreen;

        ToggleViewOutBound.resetView(fullscreen_toolbar, 0);
        ToggleViewOutBound.resetView(mScalableTimebarView, 0);
        if (isFullScreen) {
            SystemInfoUtil.setNavigationBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.black));
            mUserVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
            // Flags are captured again here so that portrait restores exactly what was set before
            // fullscreen.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            //把窗口铺底实现全屏显示
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            ConstraintLayout.LayoutParams toUpdateLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT);
            // The video window fills the screen; the toolbar goes on top and the timebar is pinned
            // to the bottom with its zoom buttons hidden.
            play_win.removeAllViews();
            play_win.addView(player_channel_win0, toUpdateLayoutParams);

            rootView.addView(play_win, param);
            rootView.addView(fullscreen_toolbar);
            fullscreen_toolbar.setBackground(getResources().getDrawable(R.drawable.full_screen_topbar_gradient_to_bottom));
            portrait_realplay_ctrl.setBackground(getResources().getDrawable(R.drawable.full_screen_topbar_gradient_to_top));
            portrait_split_1.setVisibility(View.GONE);
            RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            param1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.addView(timebar_layout, param1);
            timebar_zoom_layout.setVisibility(View.GONE);

            if (((VideoPlayBackActivity) getActivity()) != null) {
                ((VideoPlayBackActivity) getActivity()).updateControl(true);
            }

            // After 2 seconds, if still in fullscreen with the controls showing, hides them as a
            // tap would.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (((VideoPlayBackActivity) getActivity()) != null && ((VideoPlayBackActivity) getActivity()).isInFullScreen) {
                        if (isFullScreenCtrlShow) {
                            ToggleViewOutBound.hideToTop(400, fullscreen_toolbar, null);
                            ToggleViewOutBound.hideToBottom(400, mScalableTimebarView,
                                    new ToggleViewOutBound.ToggleProgress() {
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

            // Portrait restores the navigation bar, the saved UI flags and the window flags, then
            // stacks the views from top to bottom.
            SystemInfoUtil.setNavigationBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.white));
            getActivity().getWindow().getDecorView().setSystemUiVisibility(mUserVisibility);

            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            portrait_realplay_ctrl.setBackgroundColor(getResources().getColor(R.color.black));
            portrait_split_1.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rootView.addView(realplay_padding_area, param);

            // A height of 0 with ratio h,16:9 lets the constraint layout derive height from width;
            // a width of 1,600 px gives 900 px.
            ConstraintLayout.LayoutParams toUpdateLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                    0);
            toUpdateLayoutParams.dimensionRatio = "h,16:9";
            play_win.removeAllViews();
            play_win.addView(player_channel_win0, toUpdateLayoutParams);

            RelativeLayout.LayoutParams param5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            param5.addRule(RelativeLayout.BELOW, R.id.id_realplay_padding_area);
            rootView.addView(play_win, param5);

            RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            param2.addRule(RelativeLayout.BELOW, R.id.id_play_win);
            rootView.addView(portrait_realplay_ctrl, param2);

            RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            param3.addRule(RelativeLayout.BELOW, R.id.id_portrait_realplay_ctrl);
            rootView.addView(timebar_layout, param3);

            //报警列表
            RelativeLayout.LayoutParams param4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
            // The alarm list takes the remaining space between the timebar and the bottom.
            param4.addRule(RelativeLayout.BELOW, R.id.timebar_layout);
            param4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.addView(lv_alarm_list, param4);

            timebar_zoom_layout.setVisibility(View.VISIBLE);


            // One-shot listener: after the new layout has been measured, the timebar redraws once
            // and the listener removes itself.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    mScalableTimebarView.invalidate();
                }
            });
        }

        // The timebar is told its size changed so that it can recompute its scale.
        mScalableTimebarView.setScreenChanged();

        updateCtrlBtnState();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape and portrait switch layouts; any other orientation leaves the current
        // one.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switchScreenOrientation(true);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            switchScreenOrientation(false);
        }
    }

    /**
     * Only the end of a drag seeks. Intermediate moves do nothing, so the player is not asked to
     * seek at every step.
     */
    ScalableTimebarView.OnBarMoveListener onBarMoveListener = new ScalableTimebarView.OnBarMoveListener() {
        @Override
        public void onBarMove(long si64ScreenStartTimestamp, long si64ScreenEndTimestamp, long si64CorsorTimestamp) {
        }

        @Override
        public void OnBarMoveFinish(long si64ScreenStartTimestamp, long si64ScreenEndTimestamp,
                                    long si64CorsorTimestamp) {
            // timebar滑动的时间
            SeekTobyUser(si64CorsorTimestamp);

            isAlarmMsgIntent = true; //拉动时间轴不再定位报警位置
        }
    };

    ScalableTimebarView.OnBarScaledListener onBarScaledListener = new ScalableTimebarView.OnBarScaledListener() {
        @Override
        public void onBarScaled(long si64ScreenStartTime, long si64ScreenEndTime, long si64ScaledCont) {
            Log.d(TAG, "onBarScaled()");
        }

        @Override
        public void onBarScaleFinish(long si64ScreenStartTime, long si64ScreenEndTime, long si64ScaledCont) {
            Log.d(TAG, "onBarScaleFinish()");
        }
    };

    /**
     * A type 0 tap seeks to the alarm's timestamp and fixes the position; other types do nothing
     * here. A bad position is caught.
     */
    PlaybackAlarmListAdapter.ItemClickListener mCloudFileItemClick = new PlaybackAlarmListAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position, int type) {
            try {
                PlaybackAlarmListAdapter.AlarmItem item = mAlarmList.get(position);
                if (type == 0) {
                    SeekTobyUser(item.timestamp);
                    isAlarmMsgIntent = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Recolors the six control buttons, with a gray second color in fullscreen and white in
     * portrait. It does nothing while detached.
     */
    void updateCtrlBtnState() {
        if (((VideoPlayBackActivity) getActivity()) != null) {
            if (((VideoPlayBackActivity) getActivity()).isInFullScreen) {
                int c1 = getResources().getColor(R.color.player_ctrl_btn_color);
                fullscreen_back.setTextColor(c1);
                fullscreen_minimize.setTextColor(c1);

                int color1 = Color.parseColor("#33efefef");
                int color2 = Color.parseColor("#8A8A8A");
                portrait_ctrl_btn0.setColors(color1, color2);
                portrait_ctrl_btn1.setColors(color1, color2);
                portrait_ctrl_btn2.setColors(color1, color2);
                portrait_ctrl_btn3.setColors(color1, color2);
                portrait_ctrl_btn4.setColors(color1, color2);
                portrait_ctrl_btn5.setColors(color1, color2);

            } else {
                int color1 = Color.parseColor("#33efefef");
                int color2 = Color.parseColor("#ffffff");
                portrait_ctrl_btn0.setColors(color1, color2);
                portrait_ctrl_btn1.setColors(color1, color2);
                portrait_ctrl_btn2.setColors(color1, color2);
                portrait_ctrl_btn3.setColors(color1, color2);
                portrait_ctrl_btn4.setColors(color1, color2);
                portrait_ctrl_btn5.setColors(color1, color2);

            }
        }
    }


    /**
     * Broadcasts the last recording to the media scanner, then clears the path so that each
     * recording is announced once.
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
     * Cancelling the wait task runs its onCancelled, which posts play state 1 and hides the
     * buffering tip. A running recording is closed and scanned first, then the player stops and
     * the channel's view state is reset. Errors are swallowed, so callers always continue.
     */
    void _StopPlay(PlayChannel playChannel) {
        if (playChannel.mWaitStreamTask != null) {
            playChannel.mWaitStreamTask.cancel(true);
        }

        playChannel.mWaitStreamTask = null;

        try {
            if (playChannel.mIsRecording) {
                playChannel.player.stopRecordingContent();
                playChannel.mIsRecording = false;
                scanRecordFile();
                RecordIndicator0.Hide();
                if (System.currentTimeMillis() - playChannel.mStartRecTime < 5000) {
                    ToastUtils.showShort(getString(R.string.record_duration_too_short));
                }
            }

            if (playChannel.player != null) {
                playChannel.player.stop();
                Log.d(TAG, "play stopped");
            }

            playChannel.reset();
        } catch (Exception e) {
        }

        Log.d(TAG, "play stopped");
    }


    /**
     * t is milliseconds from the selected day's start.
     */
    void _StartPlay(PlayChannel playChannel, long t) {
        mPlaySpeedIndex = 0;
        // A fresh 10-second wait task. Its onPreExecute posts buffering, and if READY does not
        // cancel it within 10 seconds it posts a timeout.
        playChannel.mWaitStreamTask = new WaitStreamTask(playChannel);
        playChannel.mWaitStreamTask.execute(10);

        // set() keeps the current time of day on that date; the next helper needs only the date.
        Calendar startTime = Calendar.getInstance();
        startTime.set(mPlayYear, mPlayMonth - 1, mPlayDay);

        int si32BeginTime = (int) (getTimesMorning(mPlayYear, mPlayMonth, mPlayDay) / 1000);
        // The helper returns epoch seconds for 23:59:59 of that day in the phone's zone.
        int si32EndTime = (int) getDateTimeMillisAtCurrentDayEndTime(startTime.getTimeInMillis());


        // Mute follows the stored per-uid playback voice flag, and the sound icon is updated to
        // match.
        boolean needMute = PreferencesStore.getPlayBackVoice(P2PApplication.getInstance(), playChannel.playUid);
        if (needMute) {
            playChannel.player.mute(true);
            portrait_ctrl_btn3.setImageResource(R.drawable.btn_sound_disable_icon);
        } else {
            playChannel.player.mute(false);
            portrait_ctrl_btn3.setImageResource(R.drawable.btn_sound_enable_icon);
        }
        playChannel.isPaused = false;

        // A player that is ready or buffering only seeks. Any other state resets it and loads the
        // whole day as the source, with t as the start position.
        if (playChannel.player.getPlayerState() == LVPlayerState.STATE_READY
                || playChannel.player.getPlayerState() == LVPlayerState.STATE_BUFFERING) {
            playChannel.player.seekTo(t);

        } else {
            playChannel.player.reset();
            playChannel.player.setDataSourceByLocalRecordTime(playChannel.playUid, si32BeginTime, si32EndTime, t, 99);
            playChannel.player.start();

        }

    }

    /**
     * Stops playback, creates a new panel helper, builds the player once with its listener,
     * scaling, last-frame, decoder and view settings, and then posts 4112 to start the day's
     * queries.
     */
    void _GetRecordList(PlayChannel playChannel) {
        try {
            _StopPlay(playChannel);

            playChannel.deviceHelper = new CwPanelDeviceHelper(P2PApplication.getInstance(), mPlayChn.playUid);

            if (playChannel.player == null) {
                playChannel.player = new LVVodPlayer(P2PApplication.getInstance());
                MyVodPlayerStateListener player_listener = new MyVodPlayerStateListener(playChannel.player, playChannel);
                playChannel.player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
                playChannel.player.setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode.LV_ALWAYS_KEEP_LAST_FRAME);
                //是否硬解
                LVDecoderStrategy decoderStrategy = PreferencesStoreCw.GetEncode(P2PApplication.getInstance(), account) ?
                        LVDecoderStrategy.LV_DECODER_STRATEGY_HARDWARE_FIRST : LVDecoderStrategy.LV_DECODER_STRATEGY_FORCE_SOFT;
                playChannel.player.setDecoderStrategy(decoderStrategy);
                playChannel.player.setPlayerListener(player_listener);
                playChannel.player.setTextureView(playChannel.mRenderView);
            }

            //请求查询结果
            EventBus.getDefault().post(EventMsg.NewMsg(4112, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateCtrlBtnState();
    }

    private boolean isNoRecord = false;
    private boolean isClickCalenderTime;

    /**
     * pos is a timebar instant in milliseconds. Setting isPressTimeBar stops the timer from moving
     * the cursor until the player reports READY.
     */
    void SeekTobyUser(long pos) {
        isTimeOutCount = 0;
        isPressTimeBar = true;

        // A recording in progress is closed before the jump.
        if (mPlayChn.mIsRecording) {
            mPlayChn.player.stopRecordingContent();
            mPlayChn.mIsRecording = false;
            scanRecordFile();
            RecordIndicator0.Hide();
            updateCtrlBtnState();
        }

        // Positions at or after the last known recording end are ignored.
        if (pos >= mSeekMaxTimestamp) {
            isPressTimeBar = false;
            return;
        }

        mScalableTimebarView.setCurrentTimeInMillisecond(pos);
        // The timebar stays disabled until PLAYBACK_TIMEBAR_SEEK_FINISH re-enables it.
        mScalableTimebarView.setEnabled(false);
        mPlayChn.isPaused = false;

        Calendar startTime = Calendar.getInstance();
        startTime.set(mPlayYear, mPlayMonth - 1, mPlayDay);

        int si32BeginTimes = (int) (getTimesMorning(mPlayYear, mPlayMonth, mPlayDay) / 1000L);
        int si32EndTimes = (int) getDateTimeMillisAtCurrentDayEndTime(startTime.getTimeInMillis());
        // Offset into the day: pos + offSetTime is the device instant, and subtracting day start
        // in milliseconds gives, for example, 3,600,000 for one hour after midnight.
        long t1 = pos + offSetTime - si32BeginTimes * 1000L;

        // As in _StartPlay: a player that is not ready or buffering is reloaded with the whole
        // day, otherwise it only seeks.
        if (mPlayChn.player.getPlayerState() != LVPlayerState.STATE_READY
                && mPlayChn.player.getPlayerState() != LVPlayerState.STATE_BUFFERING) {
            mPlayChn.player.stop();
            mPlayChn.player.reset();
            mPlayChn.player.setDataSourceByLocalRecordTime(mPlayChn.playUid, si32BeginTimes, si32EndTimes, t1, 99);
            mPlayChn.player.start();
        } else {
            mPlayChn.player.seekTo(t1);
        }

        mPlayChn.mBufferingTipLayout.setVisibility(View.VISIBLE);

        updateCtrlBtnState();

        changeAlarmMsgVisiblePosition(pos); //报警列表滚动到最接近的位置
    }

    /**
     * Linear scan for the alarm nearest pos. On a tie the earlier index wins, because only a
     * strictly smaller distance replaces it. With alarms at 1,000, 5,000 and 9,000 and pos 6,000,
     * index 1 is scrolled into view.
     */
    private void changeAlarmMsgVisiblePosition(long pos) {
        if (mAlarmList != null && mAlarmList.size() > 0) {

            long miniDeltaValue = Math.abs(mAlarmList.get(0).timestamp - pos);

            int miniDeltaValueIndex = 0;

            for (int i = 1; i < mAlarmList.size(); i++) {
                long deltaValue = Math.abs(pos - mAlarmList.get(i).timestamp);
                if (deltaValue < miniDeltaValue) {
                    miniDeltaValue = deltaValue;
                    miniDeltaValueIndex = i;
                }
            }

            if (miniDeltaValueIndex != -1 && lv_alarm_list != null) {
                lv_alarm_list.scrollToPosition(miniDeltaValueIndex);
            }
        }
    }

    /**
     * Compares local midnight of today with local midnight of the given instant.
     */
    public static boolean isToday(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTimeInMillis(milliseconds);
        calendarNow.set(Calendar.HOUR_OF_DAY, 0);
        calendarNow.set(Calendar.MINUTE, 0);
        calendarNow.set(Calendar.SECOND, 0);
        calendarNow.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis() == calendarNow.getTimeInMillis();
    }

    /**
     * Sets the date at 00:00:00.000, then switches the calendar to UTC before the instant is
     * computed, so the fields are read as UTC midnight. The result is then moved by (timeZone -
     * 720) minutes; with timeZone 1200 it lands 28,800,000 ms before UTC midnight.
     */
    public long getTimesMorning(int year, int mouth, int day) {
        Calendar cal = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, mouth - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.setTimeZone(timeZone);

        return cal.getTimeInMillis() - ((this.timeZone - 720) * 60 * 1000);
    }

    // 获取当前日结束时间
    public static int getDateTimeMillisAtCurrentDayEndTime(long dateTime) {
        // Returns epoch seconds, not milliseconds, for 23:59:59.999 of the given instant's day in
        // the phone's zone. The int cast holds while seconds stay below 2,147,483,647.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(dateTime));
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.MILLISECOND, 999);
        return (int) (cal.getTimeInMillis() / 1000);
    }

    /**
     * Local midnight in the phone's zone, with no device-zone shift.
     */
    public long getTimesMorning2(int year, int mouth, int day) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, mouth - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * False between onStop and onStart; reply handlers check it before asking for more pages.
     */
    boolean mIsActivityVisible = true;//界面是否可见


    /**
     * Per-window playback state: the player, the panel helper, the render view and buffering tip,
     * plus recording, pause and zoom values. reset() clears zoom, live and speed values but keeps
     * the player, uid and recording fields.
     */
    public class PlayChannel {
        float beginMovePosX;           //开始移动窗口位置x
        float beginMovePosY;           //开始移动窗口位置y
        float beginScaleFactor;      //开始缩放因子
        float beginScaleSpacing;        //开始缩放间距
        int preMoveSpacingX;         //上一次移动播放画面x
        int preMoveSpacingY;         //上一次移动播放画面y
        boolean isScaleIng;          //有缩放操作正在进行


        public int myIndex;//播放窗口索引

        public long mStartRecTime = 0; //开始录像时间
        public boolean mIsRecording = false;

        public boolean isLivePlay = false;

        public boolean isAudioPlay = true;
        public boolean isPaused = false;

        public String playTitle = "";
        public String playUid = "";
        public String username = "";
        public String password = "";

        public int mSpeedShowTimes = 0; //速度连续显示的时间

        public LVVodPlayer player = null; //播放对象
        public CwPanelDeviceHelper deviceHelper = null;
        public ZoomableTextureView mRenderView; //显示窗口
        LinearLayout mBufferingTipLayout;          //显示正在加载信息

        WaitStreamTask mWaitStreamTask = null;

        /**
         * The constructor calls reset() so that zoom and speed start at their defaults.
         */
        PlayChannel(ZoomableTextureView mRenderView, int index, LinearLayout mTip) {

            this.mRenderView = mRenderView;
            this.myIndex = index;
            this.mBufferingTipLayout = mTip;
            reset();
        }

        public void reset() {
            mSpeedShowTimes = 0;
            scaleFactor = 1f;
            moveSpacingX = 0;
            moveSpacingY = 0;
            preMoveSpacingX = 0;
            preMoveSpacingY = 0;
            beginScaleFactor = 1f;
            beginScaleSpacing = 0f;
            beginMovePosX = 0;
            beginMovePosY = 0;
            isScaleIng = false;
            FirstClickTime = 0;

            isLivePlay = false;
            isAudioPlay = false;

            mSpeedSet = false;
            mSpeed = 1;
        }

        public float scaleFactor = 1;                   //缩放因子
        public int moveSpacingX = 0;                    //移动播放画面x
        public int moveSpacingY = 0;                    //移动播放画面y
        boolean mSpeedSet = false;
        int mSpeed = 1;

        public long FirstClickTime = 0;

        ImageView mIvBackgroud = null;
    }

    /**
     * Main-thread handler that hides the speed label 2 seconds after the last speed tap.
     */
    Handler mHandler = new Handler();
    Runnable mDelayHideSpeedViewTask = new Runnable() {
        @Override
        public void run() {
            tv_speed.setVisibility(View.GONE);
        }
    };

    /**
     * Stream watchdog that sleeps one second per count. If it finishes while still the channel's
     * current task, it posts -1. Cancelling it posts 1, which is how READY and _StopPlay clear the
     * buffering tip. Being static, it holds only the channel.
     */
    private static class WaitStreamTask extends AsyncTask<Integer, String, String> {

        PlayChannel mPlayChannel;

        public WaitStreamTask(PlayChannel playChannel) {
            this.mPlayChannel = playChannel;
        }

        @Override
        protected void onPreExecute() {
            Log.d(TAG, "WaitStreamTask 异步操作执行开始");
            EventMsg msg = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE, 0);
            EventBus.getDefault().post(msg);
        }

        @Override
        protected String doInBackground(Integer... params) {
            int mTime = params[0];
            while (mTime-- > 0) {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    return null;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // A task already replaced by a newer one ends without posting.
            if (mPlayChannel.mWaitStreamTask != this) return;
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
        protected void onProgressUpdate(String... values) {

        }
    }

    boolean needRestorePlay = false;
    long mRestorePosition = 0;

    /**
     * Bridges the player's callbacks to the screen: errors become restart or no-record signals,
     * and READY clears every loading indicator.
     */
    class MyVodPlayerStateListener implements ILVPlayerListener {
        LVVodPlayer mPlayer;
        PlayChannel mChn;

        public MyVodPlayerStateListener(LVVodPlayer player, PlayChannel chn) {
            mPlayer = player;
            mChn = chn;
        }

        @Override
        public void onError(LVPlayerError lvPlayerError) {


            Log.e(TAG, mChn.myIndex + " play onError = " + lvPlayerError.getMessage());
            Log.e(TAG, mChn.myIndex + " play getCode = " + lvPlayerError.getCode() + " sub:" + lvPlayerError.getSubCode());
            // Code 8 with sub code 1100 posts -2, which makes Event restart playback from the
            // cursor.
            if (lvPlayerError.getCode() == 8 && lvPlayerError.getSubCode() == 1100) {
                EventMsg msg = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE, -2);
                EventBus.getDefault().post(msg);

            } else if (isNVR && lvPlayerError.getCode() == 6 && lvPlayerError.getSubCode() == 1008) {
                //如果是nvr 这隐藏视频加载 设置无录像
                hideGetRecListDialog(wait_rec_list_dialog);
                // For NVRs, code 6 with sub code 1008 is treated as no recording for the day.
                layoutRecordStatus.setVisibility(View.VISIBLE);
                layout_bufferingTip.setVisibility(View.GONE);
            }


        }

        @Override
        public void onVideoSizeChanged(int width, int height) {

        }

        @Override
        public void onRenderedFirstFrame(int firstLatency) {
        }

        @Override
        public void onPlayerStateChange(LVPlayerState playerState) {

            switch (playerState) {
                case STATE_READY:
                    // READY clears the press flag and cancels the wait task, which posts play
                    // state 1, and any pending seek task, then hides the status, the buffering tip
                    // and the wait dialog.
                    isPressTimeBar = false;
                    if (mChn != null && mChn.mWaitStreamTask != null) {
                        mChn.mWaitStreamTask.cancel(true);
                    }

                    if (mTimeBarSeekTask != null) {
                        mTimeBarSeekTask.cancel(true);
                    }


                    mChn.isLivePlay = true;
                    mChn.isPaused = false;
                    layoutRecordStatus.setVisibility(View.GONE);
                    layout_bufferingTip.setVisibility(View.GONE);

                    hideGetRecListDialog(wait_rec_list_dialog);
                    break;
                case STATE_ENDED:
                    // At the end of the stream the capture buttons lose their live state and the
                    // channel counts as paused.
                    mChn.isLivePlay = false;
                    mChn.isPaused = true;
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onVideoJitterBufferEmpty() {

        }

        @Override
        public void onSeiInfoUpdate(byte[] bytes, int len, long timestamp) {

        }

        @Override
        public void onStandardSeiInfoUpdate(byte[] bytes, int len, long timestamp) {

        }
    }


    /**
     * One run of equal characters in the minute map. Despite the names, startMinute and endMinute
     * hold epoch seconds from convertMinuteToTimestamp, and endMinute is the start of the next
     * run, or 59 seconds after the last minute.
     */
    public static class AlarmTimeBean {
        public char alarmType;
        public long startMinute;
        public long endMinute;

        @NonNull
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
     * Converts a minute index of 0..1439 on the calendar's date to epoch seconds in the phone's
     * default zone; 590 becomes 09:50:00 of that date. An index of 1440 or more makes
     * LocalDateTime.of throw.
     */
    public static long convertMinuteToTimestamp(Calendar calendar, int originalMinute) {
        // 获取当前日期的年、月、日
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1; // 注意：Calendar.MONTH从0开始计数
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // 将原始分钟换算为当天的时分
        int hours = originalMinute / 60;
        int minutes = originalMinute % 60;

        // 按系统时区转换为秒级时间戳
        Instant instant = LocalDateTime.of(year, month, day, hours, minutes)
                .atZone(ZoneId.systemDefault())
                .toInstant();

        return instant.getEpochSecond();
    }


    // 解析报警时间段
    private static ArrayList<AlarmTimeBean> parseTimeString(Calendar calendar, String timeString) {
        // Splits the map by runs. Each change of character closes the current run at the new
        // minute's start and opens another; runs of 'C' are dropped. If minutes 0-2 share one
        // marker and minute 3 onward is 'C', one bean spans minute 0 to minute 3's start. Null or
        // non-1440 input returns null.
        if (Objects.isNull(timeString)) {
            return null;
        }
        //如果报警录像时间段数据不等于1440个字符，返回null
        int length = timeString.length();
        if (length != 24 * 60) {
            return null;
        }

        ArrayList<AlarmTimeBean> list = new ArrayList<>();
        AlarmTimeBean bean = null;
        for (int i = 0; i < length; i++) {
            if (bean != null) {
                char alarmType = timeString.charAt(i);
                if (bean.alarmType != alarmType) {
                    bean.endMinute = convertMinuteToTimestamp(calendar, i);
                    if (isAlarm(bean.alarmType + "")) {
                        list.add(bean);
                    }
                    //数据处理
                    bean = new AlarmTimeBean();
                    bean.alarmType = alarmType;
                    bean.startMinute = convertMinuteToTimestamp(calendar, i);
                }
                if (i == length - 1) {
                    //最后一分钟补足59秒
                    bean.endMinute = convertMinuteToTimestamp(calendar, i) + 59;
                    if (isAlarm(bean.alarmType + "")) {
                        list.add(bean);
                    }
                }
            } else {
                bean = new AlarmTimeBean();
                bean.alarmType = timeString.charAt(i);
                bean.startMinute = convertMinuteToTimestamp(calendar, i);
            }
        }
        return list;
    }


    /**
     * Minute of the day in the phone's zone; 09:50:30 gives 590.
     */
    public static int getMinuteOfDayFromTimestamp(long timeStamp) {
        LocalDateTime date = Instant.ofEpochMilli(timeStamp).atZone(ZoneId.systemDefault()).toLocalDateTime();
        return date.getHour() * 60 + date.getMinute();
    }

    /**
     * 'C' in either case, with surrounding spaces ignored, is not an alarm; any other character
     * is.
     */
    private static boolean isAlarm(String alarmTime) {
        return !TextUtils.equals("C", alarmTime.trim().toUpperCase());
    }


    /**
     * Sleeps params[0] seconds in 100 ms steps, so 3 gives 30 naps. Finishing and being cancelled
     * both post PLAYBACK_TIMEBAR_SEEK_FINISH.
     */
    private static class TimeBarSeekTask extends AsyncTask<Integer, String, String> {

        long mHistoryTimestamp;
        long currTimestamp = -1;

        public TimeBarSeekTask(long historyTimestamp) {
            this.mHistoryTimestamp = historyTimestamp;
        }

        @Override
        protected void onPreExecute() {
            Log.d(TAG, "异步操作执行开始");
        }

        public void setCurrTimestamp(long currTimestamp) {
            this.currTimestamp = currTimestamp;
        }

        @Override
        protected String doInBackground(Integer... params) {

            int mTime = params[0];
            mTime = mTime * 10;
            while (mTime-- > 0) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    return null;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            Log.d(TAG, "异步操作执行结束" + s);
            EventMsg msg = new EventMsg(EventMsg.PLAYBACK_TIMEBAR_SEEK_FINISH, 1);
            EventBus.getDefault().post(msg);
        }

        @Override
        protected void onCancelled() {
            Log.d(TAG, "异步操作执行取消");
            EventMsg msg = new EventMsg(EventMsg.PLAYBACK_TIMEBAR_SEEK_FINISH, 1);
            EventBus.getDefault().post(msg);
        }

        @Override
        protected void onProgressUpdate(String... values) {

        }
    }

    //拖动Seek对象
    TimeBarSeekTask mTimeBarSeekTask = null;
    private boolean isPressTimeBar;  //判断用户是否按住时间轴

    /**
     * Builds and shows at once a non-dimming dialog at 80% width. Its body gets a white rounded
     * background with a 1 px gray border, inset by half the corner radius. The caller keeps the
     * returned fragment to dismiss it later.
     */
    public static DialogFragment newGetRecListDialog(AppCompatActivity activity) {
        DialogFragment wait_rec_list_dialog = new CircleDialog.Builder()
                .setDimEnable(false)
                .setWidth(0.8F)
                .setBodyView(R.layout.wait_get_record_list, view -> {
                    GradientDrawable grad = new GradientDrawable();
                    grad.setColor(Color.WHITE);
                    grad.setCornerRadius(CircleDimen.DIALOG_RADIUS);
                    grad.setStroke(1, activity.getResources().getColor(R.color.gray_9));
                    Drawable pic = new LayerDrawable(new Drawable[]{grad});
                    int p = CircleDimen.DIALOG_RADIUS / 2;
                    ((LayerDrawable) pic).setLayerInset(0, p, p, p, p);
                    view.setBackground(pic);
                }).create();
        wait_rec_list_dialog.show(activity.getSupportFragmentManager(), "tag");
        return wait_rec_list_dialog;
    }

    /**
     * Accepts null, so callers need not check whether a dialog was ever shown.
     */
    public static void hideGetRecListDialog(DialogFragment wait_rec_list_dialog) {
        if (wait_rec_list_dialog != null) {
            wait_rec_list_dialog.dismiss();
        }
    }

    //查询录像超时处理
    private final Handler mTimeOutHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Message 1, queued for 20 seconds by onViewCreated and by date picks and removed when
            // a list reply arrives. It closes the wait dialog, shows a timeout notice and hides
            // the buffering tip.
            switch (msg.what) {
                case 1:
                    if (wait_rec_list_dialog != null) {
                        hideGetRecListDialog(wait_rec_list_dialog);
                    }

                    TipDialogs.showNormalInfoDialog((AppCompatActivity) getActivity(),
                            getString(R.string.tip), getString(R.string.tip_record_time_out));
                    layout_bufferingTip.setVisibility(View.GONE);

                    return true;

            }
            return false;
        }
    });


    /**
     * 0 fits the whole frame and any other value fills; the current speed is reapplied afterwards.
     * The first branch reads mPlayChn.player directly, so this is called after _GetRecordList has
     * created the player.
     */
    private void UpdatePlayScaleMode(int scaleMode) {
        if (scaleMode == 0) {
            this.mPlayChn.player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FIT);
        } else {
            this.mPlayChn.player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
        }
        if (mPlayChn != null && mPlayChn.player != null) {
            mPlayChn.player.setPlaybackSpeed(speed);
        }

    }

    //创建一个xml
    public String makeAlarmReqXml(String handle, String page) {

        // Builds REQUEST_PARAM with SearchMode 11, the handle and page, and the whole selected day
        // from yyyyMMdd 00:00:00 to yyyyMMdd 23:59:59. The output names gb2312 but omits the XML
        // declaration; any builder or transform error returns an empty string.
        String start = String.format("%04d%02d%02d 00:00:00", mPlayYear, mPlayMonth, mPlayDay);
        String end = String.format("%04d%02d%02d 23:59:59", mPlayYear, mPlayMonth, mPlayDay);

        String utf8 = "";
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.newDocument();
            Element root = doc.createElement("REQUEST_PARAM");
            doc.appendChild(root);
            root.setAttribute("SearchMode", "11");
            root.setAttribute("SearchHandle", handle);
            root.setAttribute("StartTime", start);
            root.setAttribute("EndTime", end);
            root.setAttribute("Page", page);
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes"); //不输出xml/版本信息
            StringWriter strWtr = new StringWriter();
            StreamResult strResult = new StreamResult(strWtr);
            DOMSource domSource = new DOMSource(doc);
            transformer.transform(domSource, strResult);
            utf8 = strWtr.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return utf8;

    }

    /**
     * Alarm pages requested so far; requestNum counts the NVR replies handled. Both are zeroed for
     * each new 4112 query.
     */
    int pageNum = 0;
    int requestNum = 0;
    /**
     * Current playback multiplier, reapplied by UpdatePlayScaleMode.
     */
    private int speed = 1;


    /**
     * Handles the day's cloud alarm events for cameras, merging them into the minute map from the
     * SearchMode 1 reply so that only minutes with recording show alarms.
     */
    CwUserClient.SubscriberListener alarmSubscriber = new CwUserClient.SubscriberListener() {
        @Override
        public void onSuccess(CwUserClient.CwResponse response) {

            // A map made of one repeated character carries no per-minute detail. If that character
            // is 'C', the day has no recording; other mixed maps get the cloud events merged.
            if (!parseSameString(distributeStr)) {
                CwUserClient.GetEventListResponse listResponse = (CwUserClient.GetEventListResponse) response;

                // With no event list, the wait dialog closes and nothing else changes.
                if (listResponse.data.getEventList() == null) {
                    hideGetRecListDialog(wait_rec_list_dialog);
                    return;
                }

                SimpleDateFormat clSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                // 将distributeStr转换为字符数组
                char[] distributeArray = distributeStr.toCharArray();

                // 对于每个报警，找到对应分钟的字符并替换为对应的报警类型字符
                for (EventListResp.EventListDTO event : listResponse.data.getEventList()) {
                    int eventType = 0;
                    eventType = event.getEventType();
                    long eventTime = 0;
                    // Event times use yyyy-MM-dd HH:mm:ss in the phone's zone; an unparsable time
                    // throws a RuntimeException out of the callback.
                    try {
                        // 将给定的时间字符串转换为毫秒时间戳
                        Date event3 = clSimpleDateFormat.parse(event.getEventTime());
                        eventTime = event3.getTime();
                    } catch (
                            ParseException e) {
                        throw new RuntimeException(e);
                    }

                    String alert = null;
                    String snapUrl = null;
                    char scaleTimeAlarmType;

                    // Each event type maps to an image URI and a marker character that is written
                    // into the map; types not listed share the last branch.
                    if (eventType == 1) {
                        snapUrl = "res:///2131231868";
                        scaleTimeAlarmType = 68;
                    } else if (eventType == 3) {
                        snapUrl = "res:///2131231937";
                        scaleTimeAlarmType = 70;
                    } else if (eventType == 13001) {
                        snapUrl = "res:///2131231417";
                        scaleTimeAlarmType = 79;
                    } else if (eventType == 8) {
                        snapUrl = "res:///2131231401";
                        scaleTimeAlarmType = 84;
                    } else if (eventType == 10005) {
                        snapUrl = "res:///2131231233";
                        scaleTimeAlarmType = 74;
                    } else if (eventType == 11023) {
                        snapUrl = "res:///2131231352";
                        scaleTimeAlarmType = 76;
                    } else if (eventType == 13002) {
                        snapUrl = "res:///2131231674";
                        scaleTimeAlarmType = 70;
                    } else if (eventType == 11002) {
                        snapUrl = "res:///2131230810";
                        scaleTimeAlarmType = 69;
                    } else if (eventType == 10010) {
                        snapUrl = "res:///2131230810";
                        scaleTimeAlarmType = 73;
                    } else if (eventType == 11003) {
                        snapUrl = "res:///2131230810";
                        scaleTimeAlarmType = 71;
                    } else if (eventType == 5) {
                        snapUrl = "res:///2131230810";
                        scaleTimeAlarmType = 78;
                    } else {
                        snapUrl = "res:///2131230810";
                        scaleTimeAlarmType = 70;
                    }

                    alert = CwUserClient.aliPlaybackListAlarmType(getActivity(), eventType);

                    PlaybackAlarmListAdapter.AlarmItem item = new PlaybackAlarmListAdapter.AlarmItem();
                    item.scaleTimeAlarmType = scaleTimeAlarmType;
                    item.snapshotImg = snapUrl;
                    item.alarmType1 = alert;
                    // The timestamp is moved onto the timebar clock by offSetTime, and the
                    // duration is fixed at 30.
                    item.timestamp = eventTime - offSetTime;
                    item.fileDuration = 30;

                    //无录像的分钟不添加报警
                    int minuteOfDay = getMinuteOfDayFromTimestamp(item.timestamp);
                    // Minutes marked 'C' are skipped. Other minutes take the event's marker, and
                    // the item joins the list.
                    if (distributeArray[minuteOfDay] != 'C') {
                        distributeArray[minuteOfDay] = scaleTimeAlarmType;
                        mAlarmList.add(item);
                    }

                }

                sortAlarmList();
                mAdapter.notifyDataSetChanged();

                // 将修改后的字符数组转换回字符串
                String modifiedDistribute = new String(distributeArray);

                // The merged map is split again, and its segments are drawn on layer 2 above the
                // layer 1 spans.
                ArrayList<AlarmTimeBean> alarmTimeBeans = parseTimeString(mCalenderSelect, modifiedDistribute);
                if (alarmTimeBeans != null && alarmTimeBeans.size() > 0) {
                    for (int j = 0; j < alarmTimeBeans.size(); j++) {
                        final String alertType = String.valueOf(alarmTimeBeans.get(j).alarmType);
                        final long beginTime = alarmTimeBeans.get(j).startMinute;
                        final long endTime = alarmTimeBeans.get(j).endMinute;
                        RecordDataExistTimeSegment segment = new RecordDataExistTimeSegment(
                                beginTime * 1000, endTime * 1000);
                        segment.setColor(CwUserClient.getIpcEventColor(alertType));
                        segment.setDrawLayer(2);
                        alarmRecList.add(segment);
                    }
                    mScalableTimebarView.addRecordDataExistTimeClipsList(alarmRecList);
                }
                isNoRecord = false;

            } else if (distributeStr.contains("C")) {
                // The cloud offer follows the same eligibility as the offline check: no mobile
                // network, not an NVR and not shared.
                if (!isSupportG4 && !mCommonDevice.isNVR && !mCommonDevice.sharedByOther) {
                    initCloudUnlockDialog();
                }
                layoutRecordStatus.setVisibility(View.VISIBLE);
                layout_bufferingTip.setVisibility(View.GONE);
                // isNoRecord hides the buffering tip and suppresses the stream timeout toast.
                isNoRecord = true;
            }

            hideGetRecListDialog(wait_rec_list_dialog);
        }

        @Override
        public void onFail(int failCode, String failMsg) {
            hideGetRecListDialog(wait_rec_list_dialog);
        }
    };

    /**
     * Same request shape as makeAlarmReqXml, but with SearchMode 1 and page 0, asking for the
     * selected day's minute map.
     */
    public String makeIpcAlarmReqXml(String handle) {

        String start = String.format("%04d%02d%02d 00:00:00", mPlayYear, mPlayMonth, mPlayDay);
        String end = String.format("%04d%02d%02d 23:59:59", mPlayYear, mPlayMonth, mPlayDay);
        String utf8 = "";
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.newDocument();
            Element root = doc.createElement("REQUEST_PARAM");
            doc.appendChild(root);
            root.setAttribute("SearchMode", "1");
            root.setAttribute("SearchHandle", handle);
            root.setAttribute("StartTime", start);
            root.setAttribute("EndTime", end);
            root.setAttribute("Page", "0");
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes"); //不输出xml/版本信息
            StringWriter strWtr = new StringWriter();
            StreamResult strResult = new StreamResult(strWtr);
            DOMSource domSource = new DOMSource(doc);
            transformer.transform(domSource, strResult);
            utf8 = strWtr.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return utf8;

    }

    //创建一个xml
    public String makeDateReqXml(int year, int mount) {
        // SearchMode 10 request whose start and end both fall on day 15 of the given month, from
        // 00:00:00 to 23:59:59; month is 1-based.
        String utf8 = "";
        Log.d(TAG, "Event: ipc===========222222=======" + year + ";" + mount);
        String start = String.format("%04d%02d%02d 00:00:00", year, mount, 15);
        String end = String.format("%04d%02d%02d 23:59:59", year, mount, 15);
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.newDocument();
            Element root = doc.createElement("REQUEST_PARAM");
            doc.appendChild(root);
            root.setAttribute("SearchMode", "10");
            root.setAttribute("StartTime", start);
            root.setAttribute("EndTime", end);
            root.setAttribute("Page", "0");
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes"); //不输出xml/版本信息
            StringWriter strWtr = new StringWriter();
            StreamResult strResult = new StreamResult(strWtr);
            DOMSource domSource = new DOMSource(doc);
            transformer.transform(domSource, strResult);
            utf8 = strWtr.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return utf8;

    }


    /**
     * Shared buffer of segments handed to the timebar. It is cleared for each NVR page, each
     * minute-map reply, each date pick and in onDestroyView.
     */
    List<RecordDataExistTimeSegment> alarmRecList = new ArrayList<>();

    private boolean today = true;

    private EyeProtectDialog dialog;
    private Button btnUnlockCloud;
    private ImageView ivUnlockClose;
    /**
     * account keys the decoding preference; allCaps is the capability string searched for
     * mobile_net and sd_fallocate_rec.
     */
    private String account, allCaps;
    private boolean isIpcVideoPlayConfig;
    /**
     * Schedules the eye-protect dialog; onDestroy clears it.
     */
    private Handler g4FlowDelayHandler = new Handler();
    private AlertDialog alertDialog;
    private boolean isSupportG4 = false;

    /**
     * Device zone value used for getTimesMorning's (timeZone - 720) minute shift and passed to
     * DateUtils.offsetPhoneAndIpc.
     */
    private int timeZone;

    /**
     * Full-width bottom dialog with a transparent background; close dismisses it, and unlock opens
     * the store page first.
     */
    private void initCloudUnlockDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_cloud_unlock, null);
        ivUnlockClose = view.findViewById(R.id.ivUnlockClose);
        btnUnlockCloud = view.findViewById(R.id.btnUnlockCloud);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FullWidthDialog);
        builder.setView(view);
        alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.DialogAnimation);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        alertDialog.show();

        ivUnlockClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });
        btnUnlockCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentCloudMall();
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });
    }

    private void IntentCloudMall() {
        // Opens CloudStorageActivity on the store page for this device. The page receives the
        // login open id and access token, the uid, a device id formed as password@username and the
        // URI-encoded device name.
        PreferencesStore.LoginConfig loginbackInfo = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance());
        String deviceId = mCommonDevice.password + "@" + mCommonDevice.username;
        String titleName = mCommonDevice.titleName;

        final String mall_url = FlavorConstants.OWNER_H5MALL_DOMAIN + "/h5mall/cloudStorage/product?openId="
                + loginbackInfo.getOpenId + "&iotId=" + mCommonDevice.uid
                + "&Authorization=YOUR_H5MALL_CLIENT_ID&AnjToken=" + loginbackInfo.getAccessToken
                + "&deviceId=" + deviceId + "&deviceName=" + Uri.encode(titleName) + "&clientId=YOUR_H5MALL_CLIENT_ID";
        Intent intents = new Intent(getActivity(), CloudStorageActivity.class);
        intents.putExtra("ARG_URL", mall_url);
        intents.putExtra("ARG_TITLE", "");
        ActivityUtils.startActivity(intents);
    }

    private void showEyeProtectDialog(int yanbaoTime) {
        // Replaces any dialog already showing. Stop ends playback and finishes the activity;
        // Continue reschedules this dialog yanbaoTime seconds later, for example after 900 s.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog.dismiss();
        }
        if (getActivity() != null) {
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
                public void onContinuePlay(boolean isShow) {

                    g4FlowDelayHandler.removeCallbacksAndMessages(null);
                    g4FlowDelayHandler.postDelayed(() -> {
                        showEyeProtectDialog(yanbaoTime);
                    }, yanbaoTime * 1000L);

                }
            });
            dialog.show();
        }
    }

}
