package com.quarotec.androidp2pclientwithlt.live_player.gun_ball;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomListener;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.adapters.PrePointBean;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.SettingChangeListener;
import com.quarotec.androidp2pclientwithlt.ext.RecordIndicator;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.PanControlView;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.google.android.material.tabs.TabLayout;
import glnk.client.DataChannelListener;
import glnk.media.AView;
import glnk.media.GlnkAViewRender;
import glnk.media.GlnkPlayer;
import glnk.media.OnVideoSizeChangedListener;
import ipc.android.sdk.com.NetSDK_MotionDetectAlarm;
import ipc.android.sdk.com.NetSDK_PersonDetectAlarm;
import ipc.android.sdk.com.NetSDK_SysControlString;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ScheduledExecutorService;

public class P2pRealplayGunBallActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This is an inner class, not a static one, so each instance keeps a reference to the
     * enclosing activity. A new instance counts as supported but unchecked. Motion and person
     * detection start off and no configs are loaded.
     */
    class NvrInfo {
        int channel = 0;
        boolean support = true;
        boolean isChecked = false;
        NetSDK_SysControlString mSysCtrlStr = null;
        boolean mdSupport = false;
        boolean pdSupport = false;
        NetSDK_PersonDetectAlarm mPersonDetectAlarmCfg = null;
        NetSDK_MotionDetectAlarm mMotionDetectAlarmCfg = null;

        @Override
        public String toString() {
            // The motion-detect flag and its config are not part of this text. Only the fields
            // listed here show up in logs.
            return "NvrInfo{channel=" + channel + ", support=" + support + ", isChecked=" + isChecked + ", mSysCtrlStr="
                    + mSysCtrlStr + ", pdSupport=" + pdSupport + ", mPersonDetectAlarmCfg=" + mPersonDetectAlarmCfg
                    + "}";
        }
    }

    DeviceManager.Device subDevice1;
    private int h;
    private String uid, xcxPath, xcxUserName, thirdIccid;
    private String tempUid;
    private String username_main;
    @BindView(R.id.tv_show_speed0)
    TextView tv_show_speed0;
    @BindView(R.id.tv_show_speed1)
    TextView tv_show_speed1;
    @BindView(R.id.tv_show_stream_info0)
    TextView tv_show_stream_info0;
    @BindView(R.id.tv_show_stream_info1)
    TextView tv_show_stream_info1;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    private AView mVideoViewBall;
    private AView mVideoViewGun;

    private GlnkPlayer mBallGlnkPlayer;
    private GlnkPlayer mGunGlnkPlayer;
    private GlnkAViewRender mBallGlnkAViewRender;
    private GlnkAViewRender mGunGlnkAViewRender;
    private boolean mbBallHasVideo, mbGunHasVideo, mbIsTalkingReqing, mFullScreen;
    /**
     * StringBuffer synchronizes each method call, so a single append from one thread never
     * interleaves with another.
     */
    private StringBuffer mInfoBuffer;
    /**
     * SimpleDateFormat keeps mutable state and is not thread-safe. Use each instance from one
     * thread only, or guard it, since this activity also runs its own threads.
     */
    private SimpleDateFormat mDateFormat;
    /**
     * Both handlers are blank finals, so every constructor must assign each of them exactly once,
     * or the class will not compile.
     */
    private final Handler mLtBallHandler, mLtGunHandler;
    private Handler snapHandler, g4FlowDelayHandler;


    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.tip_traffic_attention_layout)
    RelativeLayout tip_traffic_attention_layout;

    private boolean isActivityFirstEnter;
    private int isEnjoyPkg;
    private boolean isOutSideIccid;
    private boolean isOpenTracking;//是否已打开智能跟踪，true：已打开，false：未打开
    private boolean support4G;
    private boolean supportWiper;
    private boolean supportScan;
    private boolean supportLenCover;
    private boolean supportScale;
    private boolean supportFocus;
    private boolean supportSpeed;
    private boolean supportCruise;
    private boolean supportPreset;
    private boolean supportSeniorSet;
    private boolean supportAf5;
    private boolean supportLowPower;
    private boolean supportAllCtrl;
    private boolean supportDirection3D;
    private boolean supportPtzCtrl;
    private boolean supportDfog;
    private Runnable delayedTask;
    private ScheduledExecutorService executorFormat;

    ILVLiveIntercomListener ilvLiveIntercomListener;
    Handler talkWaitHandler;
    View.OnTouchListener m3DTouchListener;
    View.OnTouchListener m3DTouchListener1;
    LinearLayout[] buffering_tips;
    LinearLayout[] gettimeout_layouts;
    boolean swipeBegin;
    PointF lastClickPoint;
    int swipe_distance;
    boolean alarmOpen;
    View.OnTouchListener mSlideTouchListener;//滑动事件
    boolean firstTimePlay, onViewAnimate;


    int fourIndex;
    Handler mHandle;
    Handler mPtzLocationHandler;
    NvrInfo nvrInfo;
    private int midTime;
    private boolean isShowDueTo;//是否显示将于xxx到期的提示
    int top;
    int top1;

    /**
     * Like the two handlers above, these are blank finals. Each constructor must set them once,
     * and they cannot change afterwards.
     */
    private final long DELAY_MS_CLOUD;
    private final long DELAY_MS_FLOW;
    private int clickCount;

    private Handler formatTimeOutHandler;
    boolean isPressSmallPlayer;
    private int liveTalkPhoneImgLevel;
    private boolean isTalkBtnDown;

    String dataXml;
    SettingChangeListener settingChangeListener;
    private boolean isPortTalk;


    /**
     * A Handler built with no arguments binds to the looper of the thread that runs field
     * initialization, which is the thread constructing the activity. mLimitHandler names the main
     * looper explicitly instead.
     */
    private Handler mVideoGunHandler = new Handler();
    private Handler mVideoBallHandler = new Handler();
    /**
     * Both flags start false for every new activity instance.
     */
    private boolean isGunResponded =false;
    private boolean isBallResponded = false;
    private DataChannelListener mBallDataChannelListener,mGunDataChannelListener;

    Handler mLimitHandler = new Handler(Looper.getMainLooper());

    TextView trackingBtnClose;
    TextView trackingBtnOpen;
    TextView trackingBtnPresetAdd;
    TextView trackingBtnPresetCall;
    TextView trackingBtnPresetDel;
    PanControlView trackingCircle;
    EditText trackingEtPreset;
    ImageView trackingIvScaleIn;
    ImageView trackingIvScaleOut;
    LinearLayout trackingLlScale;
    TextView tvAddPrePoint;
    TextView tvAddPreset;
    TextView tvAf5CuriseSet;
    TextView tvAf5ScanSet;
    TextView tvAf5Set;
    TextView tvCallPreset;
    TextView tvDelPreset;
    private TextView tvDueTo;
    @BindView(R.id.tvEmptyLog)
    TextView tvEmptyLog;
    private TextView tvFlowRemaining;
    private TextView tvFlowWillExpire;
    private TextView tvFormatCancel;
    private TextView tvFormatConfirm;
    private TextView tvFormatContent;
    @BindView(R.id.tvFullTalkTips)
    TextView tvFullTalkTips;
    @BindView(R.id.tvFullTalkTipsPhone)
    TextView tvFullTalkTipsPhone;
    @BindView(R.id.tvPowerLevel)
    TextView tvPowerLevel;
    @BindView(R.id.tvRemind00)
    TextView tvRemind00;
    @BindView(R.id.tvRemind11)
    TextView tvRemind11;
    TextView tvResetPtz;
    TextView tvSetDelKanshouwei;
    TextView tvSetDelPoint;
    TextView tvSetFinish;
    TextView tvSetKanshouwei;
    TextView tvSetLeftBround;
    TextView tvSetRightBround;
    private TextView tvShowProgressFormat;
    TextView tvSpeedValue;
    TextView tvStartScan;
    TextView tvStartXunhang;
    TextView tvStopScan;
    TextView tvStopXunhang;
    private TextView tvTopUp;
    private TextView tvUpdateFirmwareState;
    @BindView(R.id.tv_content_switch)
    TextView tv_content_switch;
    @BindView(R.id.id_play_time_show)
    TextView tv_play_time_show;
    @BindView(R.id.id_time_show)
    TextView tv_time_show;
    @BindView(R.id.viewPagerFlow)
    ViewPager2 viewPagerFlow;

    String[] tabTitleArray;
    private TabLayout.Tab[] tabArray;
    public ArrayList<PrePointBean> mPrePointBeans;
    boolean canKeepOut;
    boolean canLowPower;
    boolean canScale;
    boolean canFocus;
    boolean canIris;
    boolean canPreset;
    boolean canSeniorSet;
    boolean canGunballTrack1;
    boolean canGunballTrack2;
    int color_press_bg;
    int color_text;
    int color_text_pressed;
    RelativeLayout[] render_layout;
    ImageView[] iv_backgrouds;
    TextView[] mShowStreamInfo;
    LinearLayout[] mShowSpeedLayouts;
    TextView[] mShowSpeedTvList;
    RecordIndicator[] mRecIndicators;
    List<PlayChannel> mChannels;
    Thread mUpdateTimeThread;
    Thread mRecordTimeCheckThread;
    long mStartPlayTime;
    /**
     * This is a second SimpleDateFormat and needs the same single-thread rule as mDateFormat.
     */
    SimpleDateFormat format0;
    boolean isInFullScreen;
    private Drawable[] talkUiProgressImgs;
    String mTitle;
    boolean mIsInBackground;
    boolean mIsSDCardChecked;
    /**
     * Timer tasks run on the timer's own background thread. Any view change made from there has to
     * be posted to the main thread.
     */
    Timer mSDCardErrorFlash;
    int mFlashWarnColor;
    String mMainDeviceUid;
    int mPlayChNum;
    int mDispChSel;
    int mPlayNVRChannelStart;
    int mNVRTotalChannelNum;
    boolean mIsNVR;
    String mDeployOrRemoval;

    Runnable mRunFullScreen;
    View.OnTouchListener zoomInTouchListener;
    View.OnTouchListener zoomOutTouchListener;
    boolean isFullScreenCtrlShow;
    Runnable mRun1;
    private OnVideoSizeChangedListener mBallOnVideoSizeChangedListener;
    private OnVideoSizeChangedListener mGunOnVideoSizeChangedListener;
    private boolean isOnConnectedBall;
    private boolean isOnConnectedGun;
    private boolean isOnAuthorizedBall;
    private boolean isOnAuthorizedGun;

}
