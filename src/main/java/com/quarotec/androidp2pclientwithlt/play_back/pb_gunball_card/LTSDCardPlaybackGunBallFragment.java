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

public class LTSDCardPlaybackGunBallFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "LTSDCardPlaybackGunBall";


/************************************  界面控件  ***********************************************/
    @BindView(R.id.id_timebar)
    ScalableTimebarView mScalableTimebarView;

    PlaybackAlarmListAdapter mAdapter;
    @BindView(R.id.id_realplay_padding_area)
    RelativeLayout realplay_padding_area;

    // save RecordDataExistTimeSegment, while construct alarmList
    List<RecordDataExistTimeSegment> alarmLtRecList = new ArrayList<>();


    @BindView(R.id.rlBallZoomLayout)
    ZoomLayout rlBallZoomLayout;


    @BindView(R.id.id_time_show)
    TextView tv_time_show;

    @BindView(R.id.rlGunZoomLayout)
    ZoomLayout rlGunZoomLayout;



    @BindView(R.id.clPrintLog)
    public RelativeLayout clPrintLog;

    @BindView(R.id.tvPrintLog)
    TextView mInfoView;
    @BindView(R.id.tvEmptyLog)
    TextView  tvEmptyLog;
    @BindView(R.id.llEmptyCopy)
    RelativeLayout llEmptyCopy;

    @BindView(R.id.btnEmptyContent)
    Button btnEmptyContent;
    @BindView(R.id.btnCopyContent)
    Button btnCopyContent;



    private static final int VIDEO_PLAY = 3;

    /**
     * 4107 equals 0x100B, which falls between SEEKTO2 (0x100A) and FLASH_TIME (0x100C), so these
     * codes form one run; any new code must avoid all of them.
     */
    private static final int IS_MOVING = 4107;
    private static final int FLASH_TIME = 0x100C;
    private static final int SEEKTO2 = 0x100A;
    private static final int PLAY_PAUSE = 0x100E;
    private static final int PLAY_RESUME = 0x100F;
    private static final int IS_V4_DEV = 0x1010;
    private Integer ltTotalMsg;
    long mStartPlayTime = 0L;


    ConnectedDays mConnectedDays;
    Typeface mIconfont;
    Timer mTickTimer;
    /**
     * This starts as true, so the fragment counts as visible before any visibility change arrives.
     */
    boolean mIsActivityVisible = true;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates this
     * fragment, unlike mTimeOutHandler, which names the main looper.
     */
    Handler mHandler = new Handler();
    private PermissionsUtil permissionsUtil;
    private int todayZeroTime;


    /**
     * These are argument-bundle keys. Callers put values under the same strings, so changing a
     * value breaks the lookup on the other side.
     */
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

    /**
     * These search codes occupy 0x1004 to 0x1009 (0x1007 is unused), just above MSG_BASE (0x1000)
     * and below the 0x100A–0x1010 codes.
     */
    private static final int VIDEO_SEARCH_PB_RSP = 0x1004;
    private static final int VIDEO_SEARCH_PB_ITEM_RSP = 0x1005;
    private static final int VIDEO_SEARCH_PB_CTRL_RSP = 0x1006;
    private static final int VIDEO_SEARCH_PB_PLAY_RSP = 0x1008;
    private static final int VIDEO_SEARCH_PB_PLAYEND = 0x1009;

    /**
     * 0xff is 255.
     */
    public static final int RECORD_TYPE_5 = 0xff;





    @BindView(R.id.lv_alarm_list)
    public RecyclerView lv_alarm_list;
    @BindView(R.id.id_portrait_realplay_ctrl)
    LinearLayout portrait_realplay_ctrl;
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

    @BindView(R.id.timebar_layout)
    LinearLayout timebar_layout;

    @BindView(R.id.root_view)
    RelativeLayout rootView;

    @BindView(R.id.btn_zoom_in)
    LinearLayout btn_zoom_in;
    @BindView(R.id.btn_zoom_out)
    LinearLayout btn_zoom_out;
    @BindView(R.id.btn_speed_up)
    LinearLayout btn_speed_up;

    @BindView(R.id.id_timebar_zoom_layout)
    LinearLayout timebar_zoom_layout;

    @BindView(R.id.tv_speed)
    TextView tv_speed;


    private static final int FRESH_TIME = 999;


    private boolean fullControl;

    public ZoomLayout canDragGunBallPlayerView;

    @BindView(R.id.llBallLoading)
    RelativeLayout llBallLoading;
    @BindView(R.id.llGunLoading)
    RelativeLayout llGunLoading;

    // 时间栏显示的是否可以拖动
    private boolean bIsTouching;

    private boolean ltDifferentWantTimeOrZoreTime;
    private long offSetTime;
    private DeviceManager.Device mLtDevice;
    private boolean mDFourZero;
    private String distributeStr;
    private String gunBallCaps;
    private String msDate;
    private long lastClick;
    private View viewDate;
    private Calendar mCalenderSelect;
    private CalendarView calend;
    private GlnkCloudAVStream glnkCloudAVStream;
    private GlnkCloudSearch glnkCloudSearch;
    private String account;
    private int mnBallAuthResult;
    private int mnGunAuthResult;
    private boolean isGunBig;
    private long utc_timestamp;
    private int speed;

    @BindView(R.id.fullscreen_toolbar)
    RelativeLayout fullscreen_toolbar;

    @BindView(R.id.fullscreen_minimize)
    Button fullscreen_minimize;
    @BindView(R.id.fullscreen_back)
    Button fullscreen_back;
    @BindView(R.id.icon_realplay)
    TextView icon_realplay;



    /**
     * Stays null until a waiting dialog is shown; the time-out callback checks for null before
     * hiding it.
     */
    DialogFragment wait_rec_list_dialog = null;
    private static final int MSG_BASE = 0x1000;
    /**
     * These message codes run from 10000 to 10011 and stay clear of the 0x10xx codes, which end at
     * 0x1010 (4112).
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



    private boolean mFullScreen = false;
    private String mMainUid;
    private boolean isIntentTime;
    private boolean isAlarmMsgIntent;

    private boolean isNVRNoRecord;


    int mUserVisibility;
    /**
     * Starts at 0, which is the first entry of mSpeedArray (1x).
     */
    int mPlaySpeedIndex = 0;
    /**
     * Playback speeds selected by mPlaySpeedIndex. The index must stay within 0..4: index 0 is 1x
     * and index 4 is 16x, and anything else goes out of bounds.
     */
    int[] mSpeedArray = {1, 2, 4, 8, 16};




    Thread mUpdateTimeThread = null;

    /**
     * HH is the 24-hour clock, so 1 PM formats as 13. SimpleDateFormat is not thread-safe, so
     * these shared instances must not be used by several threads at once. They also use the
     * default locale and time zone.
     */
    SimpleDateFormat format0 = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat formatStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    long mSeekMinTimestamp = 0L;
    long mSeekMaxTimestamp = 0L;
    List<PlaybackAlarmListAdapter.AlarmItem> mAlarmList = new LinkedList<>();
    boolean isNVR = false;


    //成员变量
    private boolean isGunPause;
    private boolean isBallPause;
    private int timeZone;



    /**
     * The search date and time start at 0 for every part until a search sets them.
     */
    private int mnSearchYear = 0, mnSearchMonth = 0, mnSearchDay = 0;
    private int nSeekHour = 0, nSeekMin = 0, nSeekSec = 0;
    private int mnSearchHour = 0, mnSearchMinute = 0, mnSearchSecond = 0;
    private int mTotalSearchCnt = 0;
    int streamType = 2;
    int dataType = 2;
    int mPlayChannel = 0;



    // 选择日期的弹窗
    private EyeProtectDialog dialog;


    private ArrayList<AliSDCardPlaybackFragment.AlarmTimeBean> alarmTimeBeans;

    // Fires when fetching the record list takes too long: hides the waiting dialog and loading views
    private final Handler mTimeOutHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message code 1 is handled here. Returning false for any other code passes it on
            // to the Handler's own handleMessage, which a plain Handler leaves unhandled.
            if (msg.what != 1) {
                return false;
            }
            if (wait_rec_list_dialog != null) {
                hideGetRecListDialog(wait_rec_list_dialog);
            }
            TipDialogs.showNormalInfoDialog((AppCompatActivity) getActivity(),
                    getString(R.string.tip),
                    getString(R.string.tip_record_time_out));
            llBallLoading.setVisibility(View.GONE);
            llGunLoading.setVisibility(View.GONE);
            return true;
        }
    });

    private boolean isIpcVideoPlayConfig = false;
    private boolean mbBallHasVideo = false;
    private boolean mbIsPlayEnd = false;
    /**
     * Like mHandler, this binds to the constructing thread's looper.
     */
    private Handler g4FlowDelayHandler = new Handler();

    private AView mVideoViewBall = null;
    private AView mVideoViewGun = null;
    private GlnkPlayer mBallGlnkPlayer = null;
    private GlnkAViewRender mBallGlnkAViewRender = null;
    private GlnkPlayer mGunGlnkPlayer = null;
    private GlnkAViewRender mGunGlnkAViewRender = null;

    private String lt_gid = "";
    private String lt_username = "";
    private String lt_passwd = "";
}
