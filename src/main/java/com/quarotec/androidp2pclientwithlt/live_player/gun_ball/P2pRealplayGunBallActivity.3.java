package com.quarotec.androidp2pclientwithlt.live_player.gun_ball;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomError;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomListener;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.adapters.PrePointBean;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.SettingChangeListener;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.LineWaveVoiceView;
import com.quarotec.androidp2pclientwithlt.ext.RecordIndicator;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.BitmapMediaStoreUtil;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.ZoomLayout;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.ErrorCodeToStr;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.util.ToastTools;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.utils.DCIM_Util;
import com.quarotec.androidp2pclientwithlt.utils.DensityUtils;
import com.quarotec.androidp2pclientwithlt.video_thumb.VideoThumbCache;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.framework.common_lib.util.LogUtils;
import com.google.android.material.tabs.TabLayout;
import glnk.client.DataChannelListener;
import glnk.media.AView;
import glnk.media.GlnkAViewRender;
import glnk.media.GlnkPlayer;
import glnk.media.OnVideoSizeChangedListener;

import ipc.android.sdk.com.NetSDK_Media_Video_Config;
import ipc.android.sdk.com.NetSDK_SysControlString;
import ipc.android.sdk.com.NetSDK_positioning_3d;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class P2pRealplayGunBallActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.root_view)
    ConstraintLayout rootView;

    @BindView(R.id.btnLiveTalk)
    ImageView btnLiveTalk;

    @BindView(R.id.render_view1)
    ZoomableTextureView render_view1;

    @BindView(R.id.rlGunZoomLayout)
    ZoomLayout rlGunZoomLayout;

    @BindView(R.id.tvPrintLog)
    TextView mInfoView;

    private RelativeLayout llFormatProgress;

    private TextView tvFormatConfirm;

    public static final String TAG = "P2pRealplayGunBall";

    LanSettingCtrl mCtrl;
    NetSDK_SysControlString m_sys_ctrl_config;
    NetSDK_Media_Video_Config m_video_config;

    String[] tabTitleArray = {"云台", "预置点", "高级配置"};
    /**
     * One tab slot per title, so adding a title grows the array with it.
     */
    private TabLayout.Tab[] tabArray = new TabLayout.Tab[tabTitleArray.length];
    public ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>();

    boolean canKeepOut = true;
    boolean canLowPower = true;
    boolean canScale = true;
    boolean canFocus = true;
    boolean canIris = true;
    boolean canPreset = true;
    boolean canSeniorSet = true;
    boolean canGunballTrack1 = true;
    boolean canGunballTrack2 = true;

    int color_press_bg = Color.parseColor("#33efefef");
    int color_text = Color.parseColor("#ffffff");
    int color_text_pressed = Color.parseColor("#2498bb");

    /**
     * These per-channel arrays have CHN_NUM slots. CHN_NUM is static, so it is already 2 when
     * these instance fields are created.
     */
    RelativeLayout[] render_layout = new RelativeLayout[CHN_NUM];
    LinearLayout[] buffering_tips = new LinearLayout[CHN_NUM];
    ImageView[] iv_backgrouds = new ImageView[CHN_NUM];
    LinearLayout[] gettimeout_layouts = new LinearLayout[CHN_NUM];
    TextView[] mShowStreamInfo = new TextView[CHN_NUM];
    LinearLayout[] mShowSpeedLayouts = new LinearLayout[CHN_NUM];
    TextView[] mShowSpeedTvList = new TextView[CHN_NUM];
    RecordIndicator[] mRecIndicators = new RecordIndicator[CHN_NUM];

    List<PlayChannel> mChannels = new ArrayList<>();
    DeviceManager.Device mMainDevice;
    Thread mUpdateTimeThread = null;
    Thread mRecordTimeCheckThread = null;

    long mStartPlayTime = 0L;

    SimpleDateFormat format0 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    boolean isInFullScreen = false;
    private Drawable[] talkUiProgressImgs = new Drawable[7];

    String mTitle = "";


    boolean mIsInBackground = true;

    boolean mIsSDCardChecked = false;

    Timer mSDCardErrorFlash = null;
    int mFlashWarnColor = 0;


    String mMainDeviceUid = "";

    /**
     * Also the starting divisor in the page arithmetic, so it must stay above 0.
     */
    static int DEFAULT_SPLIT_NUM = 2;
    int mPlayChNum = DEFAULT_SPLIT_NUM;

    int mDispChSel = 0;//当前预览通道

    int mPlayNVRChannelStart = 0;//NVR 播放时候，窗口数据 from (0,1,2...)

    int mNVRTotalChannelNum = 0;//NVR总通道数

    boolean mIsNVR = false;

    private static int     CHN_NUM = 2;

    String mDeployOrRemoval = "1";
    boolean alarmOpen = false;
    Handler mHandle = new Handler();

    Handler mPtzLocationHandler = new Handler();

    NvrInfo nvrInfo = null;

    int fourIndex = -1;

    private int midTime = 5;
    private boolean isShowDueTo = false;

    private boolean isTalkBtnDown;

    private int liveTalkPhoneImgLevel = 0;

    private boolean isPortTalk = false;
    @BindView(R.id.line_wave_animation)
    LineWaveVoiceView line_wave_animation;

    private int h = 2;


    //云台图标位置
    int dX;
    int dY;
    int dX1;
    int dY1;
    int left, top, right, bottom;
    int left1, top1, right1, bottom1;

    @BindView(R.id.iv_ptz_location)
    ImageView iv_ptz_location;

    @BindView(R.id.iv_ptz_location1)
    ImageView iv_ptz_location1;
    @BindView(R.id.tv_content_switch)
    TextView   tv_content_switch;
    @BindView(R.id.tvFullTalkTips)
    TextView   tvFullTalkTips;
    @BindView(R.id.tvFullTalkTipsPhone)
    TextView   tvFullTalkTipsPhone;
    private int isPlatfrom;
    @BindView(R.id.rlSpeech)
    RelativeLayout rlSpeech;
    @BindView(R.id.llWakeUp11)
    LinearLayout llWakeUp11;
    @BindView(R.id.llWakeUp00)
    LinearLayout llWakeUp00;
    @BindView(R.id.llBallLoading)
    RelativeLayout llBallLoading;
    @BindView(R.id.llGunLoading)
    RelativeLayout llGunLoading;
    @BindView(R.id.tvRemind11)
    TextView tvRemind11;

    @BindView(R.id.tvRemind00)
    TextView tvRemind00;

    private long startTime;

    public P2pRealplayGunBallActivity()
    {
        // Field initialisers, including mLtBallHandler and mLtGunHandler declared further down,
        // run before this body. The listeners built here can therefore reach those handlers.
        g4FlowDelayHandler = new Handler();
        isActivityFirstEnter = false;
        isEnjoyPkg = -99;
        isOutSideIccid = false;
        isOpenTracking = true;

        //延时任务实例
        delayedTask = () ->
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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
        // A single-thread scheduled executor, so the format timeout task never runs concurrently
        // with another task on it.
        executorFormat = Executors.newSingleThreadScheduledExecutor();

        ilvLiveIntercomListener = new ILVLiveIntercomListener() {
            @Override
            public void onTalkReady() {
                // The talk button is re-enabled only here. If the user is still holding it, the
                // prompt switches to "speak" and the wave animation starts; otherwise it reverts
                // to hold-to-talk.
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
                // This code and subcode pair gets the "device already in a talk" message. Every
                // other error gets the generic retry message.
                if (error.getCode() == 2 && error.getSubCode() == 9543) {
                    ToastTools.showTips(P2pRealplayGunBallActivity.this, "打开对讲失败-设备正在对讲中，请稍后重试", Toast.LENGTH_SHORT);
                } else {
                    ToastTools.showWarningTips(P2pRealplayGunBallActivity.this, "开启对讲失败，请稍后重试！", Toast.LENGTH_SHORT);
                }
                LogUtils.dTag("talk", error.getLocalizedMessage() + ":" + error.getCode() + "]" + error.getSubCode() + ":" + error.getMessage());
                // After any talk error the button stays disabled until onTalkReady runs again.
                btnLiveTalk.setEnabled(false);
                rlSpeech.setVisibility(View.GONE);

            }

            @Override
            public void onRecorderVolume(int volume) {

            }
        };

        talkWaitHandler = new Handler();

        // 拖动球机云台图标，松开后按图标中心做 3D 定位
        m3DTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Raw screen coordinates are used because the icon moves under the finger.
                // Coordinates relative to the view would shift with every layout() call and make
                // the drag jitter.
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // dX is the finger's offset inside the icon, so the icon keeps the same
                        // grab point while it is dragged rather than jumping to the finger.
                        dX = (int) event.getX();
                        dY = rawY - view.getTop();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        left = rawX - dX;
                        top = rawY - dY;
                        right = rawX + view.getWidth() - dX;
                        bottom = rawY - dY + view.getHeight();
                        // Clamps the icon so it stays fully inside render_view1. When an edge is
                        // hit, the opposite edge is recomputed from the icon size so the width and
                        // height do not change.
                        if (left < 0) {
                            left = 0;
                            right = iv_ptz_location.getWidth();
                        } else if (right >= render_view1.getWidth()) {
                            right = render_view1.getWidth();
                            left = render_view1.getWidth() - iv_ptz_location.getWidth();
                        }
                        if (top < 0) {
                            top = 0;
                            bottom = iv_ptz_location.getHeight();
                        } else if (bottom >= render_view1.getHeight()) {
                            bottom = render_view1.getHeight();
                            top = render_view1.getHeight() - iv_ptz_location.getHeight();
                        }
                        view.layout(left, top, right, bottom);
                        view.postInvalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        int centerX = left + iv_ptz_location.getWidth() / 2;
                        int centerY = top + iv_ptz_location.getWidth() / 2;
                        // Converts the icon centre to whole percentages of the ball view's size,
                        // truncated by integer division. For example, centre x 540 in a 1080 px
                        // wide view gives 50. The view must already be laid out; a width or height
                        // of 0 makes the division throw.
                        mCtrl.P2PSystemControl(mMainDevice, 1128,
                                new NetSDK_positioning_3d(centerX * 100 / render_view1.getWidth(),
                                        centerY * 100 / render_view1.getHeight()).toXmlString());
                        break;
                }
                // Returning false leaves the event unconsumed. MOVE and UP only keep arriving if
                // the view's own touch handling accepts the DOWN.
                return false;
            }
        };

        // 拖动枪机画面上的云台图标，松开后按图标中心做 3D 定位
        m3DTouchListener1 = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        dX1 = (int) event.getX();
                        dY1 = rawY - v.getTop();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        left1 = rawX - dX1;
                        top1 = rawY - dY1;
                        right1 = rawX + v.getWidth() - dX1;
                        bottom1 = rawY - dY1 + v.getHeight();
                        // Same clamping as the ball drag, but bounded by rootView.
                        if (left1 < 0) {
                            left1 = 0;
                            right1 = iv_ptz_location1.getWidth();
                        } else if (right1 >= rootView.getWidth()) {
                            right1 = rootView.getWidth();
                            left1 = rootView.getWidth() - iv_ptz_location1.getWidth();
                        }
                        if (top1 < 0) {
                            top1 = 0;
                            bottom1 = iv_ptz_location1.getHeight();
                        } else if (bottom1 >= rootView.getHeight()) {
                            bottom1 = rootView.getHeight();
                            top1 = rootView.getHeight() - iv_ptz_location1.getHeight();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                v.layout(left1, top1, right1, bottom1);
                                v.postInvalidate();
                            }
                        });
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        int centerX = left1 + iv_ptz_location1.getWidth() / 2;
                        int centerY = top1 + iv_ptz_location1.getWidth() / 2;
                        // Same percentage conversion as the ball drag, but measured against
                        // rlGunZoomLayout, while the drag itself is clamped to rootView.
                        mCtrl.P2PSystemControl(mMainDevice, 1128,
                                new NetSDK_positioning_3d(centerX * 100 / rlGunZoomLayout.getWidth(),
                                        centerY * 100 / rlGunZoomLayout.getHeight()).toXmlString());
                        // The icon is shown again after every release or cancel, so it stays
                        // visible after a positioning request.
                        iv_ptz_location1.setVisibility(View.VISIBLE);
                        break;
                }
                // Not consumed, for the same reason as the ball drag listener: later events depend
                // on the view itself taking the DOWN.
                return false;
            }
        };

        swipeBegin = false;
        lastClickPoint = new PointF();
        // The swipe threshold is 12 dp converted to pixels. For example, at density 3.0 it is 36
        // px.
        swipe_distance = DensityUtils.dp2px(P2PApplication.getInstance(), 12.0F);

        mSlideTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                ZoomableTextureView textureView = (ZoomableTextureView) view;
                // Swipes are only tracked when the NVR has more than one channel and the texture
                // is at scale 1.0. A zoomed-in picture keeps its finger drags for panning.
                if (mNVRTotalChannelNum > 1 && textureView.getScale() == 1.0F) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            swipeBegin = true;
                            lastClickPoint.set(event.getRawX(), event.getRawY());
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Ceiling division gives the page count. For example, 5 channels at 2
                            // per page gives (5 + 2 - 1) / 2 = 3 pages, and a start channel of 4
                            // is page 4 / 2 = 2. mPlayChNum must never be 0.
                            int pageCount = (mNVRTotalChannelNum + mPlayChNum - 1) / mPlayChNum;
                            int currentPage = mPlayNVRChannelStart / mPlayChNum;
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if (swipeBegin) {
                                swipeBegin = false;
                            }
                            break;
                    }
                }
                return false;
            }
        };

        firstTimePlay = true;

        // Polls until the video config arrives. While the channel is not authorised it retries
        // every 2 s. Once authorised it asks for config 501 every 3 s and stops rescheduling as
        // soon as m_video_config is non-null.
        mRunFullScreen = new Runnable() {
            @Override
            public void run() {
                if (mCtrl.isCfgChnAuthed) {
                    if (m_video_config != null) {
                        return;
                    }
                    mCtrl.P2PGetDevConfig(mMainDevice, 501, "");
                    mHandle.postDelayed(this, 3000L);
                } else {
                    mHandle.postDelayed(this, 2000L);
                }
            }
        };

        onViewAnimate = false;

        zoomInTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Masking with 0xff drops the pointer-index bits, the same as getActionMasked. A
                // second finger therefore arrives as a pointer action and neither starts nor stops
                // the zoom.
                int action = event.getAction() & 0xff;
                if (action == MotionEvent.ACTION_DOWN) {
                    // mRun1 is posted at once on both press and release, so the device state is
                    // requested each time the zoom changes.
                    mHandle.postDelayed(mRun1, 0L);
                    if (mMainDevice.devType == 2) {
                        mBallGlnkPlayer.sendPTZCmd(6, 1);
                    } else {
                        getDeviceHelper(mMainDevice).ptzControl(8, 1);
                    }
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    mHandle.postDelayed(mRun1, 0L);
                    if (isPlatfrom == 2) {
                        mBallGlnkPlayer.sendPTZCmd(0, 0);
                    } else {
                        getDeviceHelper(mMainDevice).ptzControl(100, 0);
                    }
                }
                // Returning true consumes DOWN, so the matching UP or CANCEL is delivered here and
                // the zoom stop command is always sent.
                return true;
            }
        };

        zoomOutTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction() & 0xff;
                if (action == MotionEvent.ACTION_DOWN) {
                    mHandle.postDelayed(mRun1, 0L);
                    if (mMainDevice.devType == 2) {
                        mBallGlnkPlayer.sendPTZCmd(5, 1);
                    } else {
                        getDeviceHelper(mMainDevice).ptzControl(9, 1);
                    }
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    mHandle.postDelayed(mRun1, 0L);
                    if (isPlatfrom == 2) {
                        mBallGlnkPlayer.sendPTZCmd(0, 0);
                    } else {
                        getDeviceHelper(mMainDevice).ptzControl(100, 0);
                    }
                }
                return true;
            }
        };

        isFullScreenCtrlShow = false;

        mRun1 = new Runnable() {
            @Override
            public void run() {
                mCtrl.P2PSystemControl(mMainDevice, 1126, null);
                // The second request is sent only until m_sys_ctrl_config has been filled in.
                if (m_sys_ctrl_config == null) {
                    mCtrl.P2PSystemControl(mMainDevice, 1020, null);
                }
            }
        };

        isPressSmallPlayer = false;

        mBallOnVideoSizeChangedListener = new OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                Log.d(TAG, "switchScreenOrientation:播放器宽高：" + width + ";" + height);
                // The callback only packs the size into message 15. The main-looper handler then
                // does all view work on the UI thread.
                super.onVideoSizeChanged(width, height);
                Message msg = new Message();
                msg.what = 15;
                msg.arg1 = width;
                msg.arg2 = height;
                mLtBallHandler.sendMessage(msg);
            }
        };

        mGunOnVideoSizeChangedListener = new OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                Log.d(TAG, "switchScreenOrientation:播放器宽高：" + width + ";" + height);
                super.onVideoSizeChanged(width, height);
                Message msg = new Message();
                msg.what = 15;
                msg.arg1 = width;
                msg.arg2 = height;
                mLtGunHandler.sendMessage(msg);
            }
        };

        isOnConnectedBall = false;
        isOnConnectedGun = false;
        isOnAuthorizedBall = false;
        isOnAuthorizedGun = false;

        mBallDataChannelListener = new DataChannelListener() {
            @Override
            public void onConnecting() {
                Log.d(TAG, "DataChannelListener onConnecting: ");
                mLtBallHandler.sendEmptyMessage(16);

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
                mLtBallHandler.sendMessage(msg);
                Log.d(TAG, "DataChannelListener onConnected: ");
                // The flag limits the "waking" text to the first connect of this activity
                // instance. The flags are only reset in the constructor.
                if (!isOnConnectedBall){
                    tvRemind00.setText("正在唤醒");
                    isOnConnectedBall = true;
                }
            }

            @Override
            public void onAuthorized(int result) {
                Message msg = new Message();
                msg.arg1 = result;
                msg.what = 18;
                mLtBallHandler.sendMessage(msg);
                // Both the ball and gun listeners write the same field, so it holds whichever
                // camera authorised last.
                mnAuthResult = result;
                Log.e("LTProjectNVR", "onAuthorized ball= " + result);
                // Same once-only rule as onConnected, tracked by a separate flag for
                // authorisation.
                if (!isOnAuthorizedBall) {
                    tvRemind00.setText("正在唤醒");
                    isOnAuthorizedBall = true;
                }
            }

            @Override
            public void onAuthorizedReverse(int result) {
                super.onAuthorizedReverse(result);
                Message msg = new Message();
                msg.arg1 = result;
                msg.what = 38;
                mLtBallHandler.sendMessage(msg);
                Log.e(TAG, "onAuthorizedReverse = " + result);
            }

            @Override
            public void onDataRate(int result) {
                Message msg = new Message();
                msg.arg1 = result;
                msg.what = 19;
                mLtBallHandler.sendMessage(msg);
                Log.d(TAG, "onDataRate: ==========" + result);

            }

            @Override
            public void onDisconnected(int result) {
                Message msg = new Message();
                msg.arg1 = result;
                msg.what = 20;
                mLtBallHandler.sendMessage(msg);
            }

            @Override
            protected void onIOCtrlByManu(byte[] data) {
                super.onIOCtrlByManu(data);
                // Decoded with the platform default charset, because no charset is given.
                String sData = new String(data);
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("sData", sData);
                msg.setData(bundle);
                msg.what = 24;
                mLtBallHandler.sendMessage(msg);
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
                mLtBallHandler.sendMessage(msg);
            }

            @Override
            public void onReConnecting() {
                mLtBallHandler.sendEmptyMessage(22);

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
                mLtBallHandler.sendMessage(msg);
            }

            @Override
            public void onIOCtrl(int type, byte[] data) {
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                // The raw bytes are passed on in the Bundle, so the handler sees the same array
                // contents the callback received.
                bundle.putByteArray("data", data);
                msg.setData(bundle);
                msg.what = 23;
                mLtBallHandler.sendMessage(msg);

            }

            @Override
            protected void onTalkingResp(int result) {
                super.onTalkingResp(result);
                Message msg = new Message();
                msg.arg1 = result;
                msg.what = 33;
                mLtBallHandler.sendMessage(msg);
            }

            @Override
            protected void onStartStreamRsp(int result) {
                super.onStartStreamRsp(result);
                Log.e(TAG, "onStartStreamRsp result = " + result);
            }

            @Override
            protected void onStopStreamRsp(int result) {
                super.onStopStreamRsp(result);
                Log.e(TAG, "onStopStreamRsp result = " + result);
            }

            @Override
            protected void onUserCountRsp(int result, int count) {
                super.onUserCountRsp(result, count);
                Message msg = new Message();
                msg.arg1 = result;
                msg.arg2 = count;
                msg.what = 10004;
                mLtBallHandler.sendMessage(msg);
            }

            @Override
            protected void onDevMemCountRsp(int result) {
                super.onDevMemCountRsp(result);
                Message msg = new Message();
                msg.arg1 = result;
                msg.what = 10006;
                mLtBallHandler.sendMessage(msg);
            }

            @Override
            protected void onInnerAbilityRsp(String sData) {
                super.onInnerAbilityRsp(sData);
                Log.e(TAG, "onInnerAbilityRsp sData = " + sData);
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
                mLtBallHandler.sendMessage(msg);
            }

            @Override
            protected void onDevVersionRsp(int p2pApiMainVersion, int p2pApiSubVersion) {
                super.onDevVersionRsp(p2pApiMainVersion, p2pApiSubVersion);
                Log.e(TAG, "onDevVersionRsp nMainVer = " + p2pApiMainVersion + ",nSubVer = " + p2pApiSubVersion);
            }

            @Override
            protected void onDevRebootRecRsp(String sData) {
                super.onDevRebootRecRsp(sData);
                Log.e(TAG, "onDevRebootRecRsp sData = " + sData);

            }

            @Override
            protected void onDevStatisticsRsp(int i, int i1, int i2) {
                super.onDevStatisticsRsp(i, i1, i2);
            }

            @Override
            protected void onDevAbilityRsp(String sData) {
                super.onDevAbilityRsp(sData);
                Log.e(TAG, "onDevAbilityRsp sData = " + sData);

            }

            @Override
            protected void onDevSdExpInfoRsp(int result) {
                super.onDevSdExpInfoRsp(result);
                Message msg = new Message();
                msg.arg1 = result;
                msg.what = 10008;
                mLtBallHandler.sendMessage(msg);
            }
        };

        mGunDataChannelListener = new DataChannelListener() {
            @Override
            public void onConnecting() {
                Log.d(TAG, "DataChannelListener onConnecting: ");
                mLtGunHandler.sendEmptyMessage(16);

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
                mLtGunHandler.sendMessage(msg);
                Log.d(TAG, "DataChannelListener onConnected: ");
                if (!isOnConnectedGun){
                    tvRemind11.setText("正在唤醒");
                    isOnConnectedGun = true;
                }

            }

            @Override
            public void onAuthorized(int result) {
                Message msg = new Message();
                msg.arg1 = result;
                msg.what = 18;
                mLtGunHandler.sendMessage(msg);
                mnAuthResult = result;
                Log.e("LTProjectNVR", "onAuthorized  gun= " + result);
                if (!isOnAuthorizedGun) {
                    tvRemind11.setText("正在唤醒");
                    isOnAuthorizedGun = true;
                }
            }

            @Override
            public void onAuthorizedReverse(int result) {
                super.onAuthorizedReverse(result);
                Message msg = new Message();
                msg.arg1 = result;
                msg.what = 38;
                mLtGunHandler.sendMessage(msg);
                Log.e(TAG, "onAuthorizedReverse = " + result);
            }

            @Override
            public void onDataRate(int result) {
                Message msg = new Message();
                msg.arg1 = result;
                msg.what = 19;
                mLtGunHandler.sendMessage(msg);
            }

            @Override
            public void onDisconnected(int result) {
                Message msg = new Message();
                msg.arg1 = result;
                msg.what = 20;
                mLtGunHandler.sendMessage(msg);
            }

            @Override
            protected void onIOCtrlByManu(byte[] data) {
                super.onIOCtrlByManu(data);
                String sData = new String(data);
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("sData", sData);
                msg.setData(bundle);
                msg.what = 24;
                mLtGunHandler.sendMessage(msg);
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
                mLtGunHandler.sendMessage(msg);
            }

            @Override
            public void onReConnecting() {
                mLtGunHandler.sendEmptyMessage(22);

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
                mLtGunHandler.sendMessage(msg);
            }

            @Override
            public void onIOCtrl(int type, byte[] data) {
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putByteArray("data", data);
                msg.setData(bundle);
                msg.what = 23;
                mLtGunHandler.sendMessage(msg);

            }

            @Override
            protected void onTalkingResp(int result) {
                super.onTalkingResp(result);
                Message msg = new Message();
                msg.arg1 = result;
                msg.what = 33;
                mLtGunHandler.sendMessage(msg);
            }

            @Override
            protected void onStartStreamRsp(int result) {
                super.onStartStreamRsp(result);
                Log.e(TAG, "onStartStreamRsp result = " + result);
            }

            @Override
            protected void onStopStreamRsp(int result) {
                super.onStopStreamRsp(result);
                Log.e(TAG, "onStopStreamRsp result = " + result);
            }

            @Override
            protected void onUserCountRsp(int result, int count) {
                super.onUserCountRsp(result, count);
                Message msg = new Message();
                msg.arg1 = result;
                msg.arg2 = count;
                msg.what = 10004;
                mLtGunHandler.sendMessage(msg);
            }

            @Override
            protected void onDevMemCountRsp(int result) {
                super.onDevMemCountRsp(result);
                Message msg = new Message();
                msg.arg1 = result;
                msg.what = 10006;
                mLtGunHandler.sendMessage(msg);
            }

            @Override
            protected void onInnerAbilityRsp(String sData) {
                super.onInnerAbilityRsp(sData);
                Log.e(TAG, "onInnerAbilityRsp sData = " + sData);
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
                mLtGunHandler.sendMessage(msg);
            }

            @Override
            protected void onDevVersionRsp(int p2pApiMainVersion, int p2pApiSubVersion) {
                super.onDevVersionRsp(p2pApiMainVersion, p2pApiSubVersion);
                Log.e(TAG, "onDevVersionRsp nMainVer = " + p2pApiMainVersion + ",nSubVer = " + p2pApiSubVersion);
            }

            @Override
            protected void onDevRebootRecRsp(String sData) {
                super.onDevRebootRecRsp(sData);
                Log.e(TAG, "onDevRebootRecRsp sData = " + sData);

            }

            @Override
            protected void onDevStatisticsRsp(int i, int i1, int i2) {
                super.onDevStatisticsRsp(i, i1, i2);
            }

            @Override
            protected void onDevAbilityRsp(String sData) {
                super.onDevAbilityRsp(sData);
                Log.e(TAG, "onDevAbilityRsp sData = " + sData);

            }

            @Override
            protected void onDevSdExpInfoRsp(int result) {
                super.onDevSdExpInfoRsp(result);
                Message msg = new Message();
                msg.arg1 = result;
                msg.what = 10008;
                mLtGunHandler.sendMessage(msg);
            }
        };

        dataXml = "";

        settingChangeListener = new SettingChangeListener() {

            @Override
            public void OnSetMotionSensitivityResult(boolean bSuccess) {
                if (!bSuccess) {
                    // Every setting result maps failure to event 12294 and success to 12295.
                    EventBus.getDefault().post(EventMsg.NewMsg(12294, ""));
                } else {
                    EventBus.getDefault().post(EventMsg.NewMsg(12295, ""));
                }
            }

            @Override
            public void OnSetPDSensitivityResult(boolean bSuccess) {
                if (!bSuccess) {
                    EventBus.getDefault().post(EventMsg.NewMsg(12294, ""));
                } else {
                    EventBus.getDefault().post(EventMsg.NewMsg(12295, ""));
                }
            }

            @Override
            public void OnSyncTimeResult(boolean bSuccess) {
                if (!bSuccess) {
                    EventBus.getDefault().post(EventMsg.NewMsg(12294, ""));
                } else {
                    EventBus.getDefault().post(EventMsg.NewMsg(12295, ""));
                }
            }

            @Override
            public void OnRebootResult(boolean bSuccess) {
                if (!bSuccess) {
                    EventBus.getDefault().post(EventMsg.NewMsg(12294, ""));
                } else {
                    EventBus.getDefault().post(EventMsg.NewMsg(12295, ""));
                }
            }

            @Override
            public void OnRestoreResult(boolean bSuccess) {
                if (!bSuccess) {
                    EventBus.getDefault().post(EventMsg.NewMsg(12294, ""));
                } else {
                    EventBus.getDefault().post(EventMsg.NewMsg(12295, ""));
                }
            }

            // No event is posted for format results.
            @Override
            public void OnFormatResult(boolean bSuccess) {

            }

            @Override
            public void OnSetAlarmLinkageResult(boolean bSuccess) {
                if (!bSuccess) {
                    EventBus.getDefault().post(EventMsg.NewMsg(12294, ""));
                } else {
                    EventBus.getDefault().post(EventMsg.NewMsg(12295, ""));
                }
            }

            @Override
            public void OnSetVideoCaptureResult(boolean bSuccess) {
                if (!bSuccess) {
                    EventBus.getDefault().post(EventMsg.NewMsg(12294, ""));
                } else {
                    EventBus.getDefault().post(EventMsg.NewMsg(12295, ""));
                }
            }

            @Override
            public void OnSetWifiConfigResult(boolean bSuccess) {
                if (!bSuccess) {
                    EventBus.getDefault().post(EventMsg.NewMsg(12294, ""));
                } else {
                    EventBus.getDefault().post(EventMsg.NewMsg(12295, ""));
                }
            }

            @Override
            public void OnSettingInitResult(boolean bSuccess) {
                // Always posts 12293 with true, whatever bSuccess is.
                EventBus.getDefault().post(EventMsg.NewMsg(12293, true));
            }

            @Override
            public void OnSetRecordModeResult(boolean bSuccess) {
                if (!bSuccess) {
                    EventBus.getDefault().post(EventMsg.NewMsg(12294, ""));
                } else {
                    EventBus.getDefault().post(EventMsg.NewMsg(12295, ""));
                }
            }

            // No event is posted for stream quality results.
            @Override
            public void OnSetStreamQualityResult(boolean bSuccess) {

            }
        };
    }

    /**
     * Handles callbacks for the ball camera on the main thread. The message codes are shared with
     * mLtGunHandler, so a code means the same event for either camera.
     */
    private final Handler mLtBallHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 15:
                    // Message 15 is the first video-size report. It marks the ball camera as
                    // responding, hides its loading and wake-up overlays, and triggers the channel
                    // 0 thumbnail.
                    isBallResponded = true;
                    initMatrix(mBallGlnkAViewRender, mVideoViewBall);
                    if (mBallGlnkPlayer != null) {
                        screenGunBallPlayerPic(0, mBallGlnkPlayer);
                    }
                    llBallLoading.setVisibility(View.GONE);
                    llWakeUp00.setVisibility(View.GONE);
                    int videoWidth = msg.arg1;
                    int videoHeight = msg.arg2;
                    mbBallHasVideo = true;
                    Log.e(TAG, "球机 video size change nWidth = " + videoWidth + ",nHeight = " + videoHeight);
                    mInfoBuffer.append(String.format("\n[%s]onDisplay: %dx%d", mDateFormat.format(new Date()), videoWidth, videoHeight));
                    mInfoView.setText(mInfoBuffer.toString());
                    break;

                case 16:
                    llBallLoading.setVisibility(View.VISIBLE);
                    llWakeUp00.setVisibility(View.VISIBLE);
                    mInfoBuffer.append(String.format("\n[%s]onConnecting", mDateFormat.format(new Date())));
                    mInfoView.setText(mInfoBuffer.toString());
                    break;

                case 17:
                    Bundle data = msg.getData();
                    int port = data.getInt("port");
                    String ip = data.getString("ip");
                    int mode = data.getInt("mode");
                    // A port of 0 is treated as a plain state report, with the text carried in the
                    // ip field.
                    if (port == 0) {
                        mInfoBuffer.append(String.format("\nonState: %s", ip));
                        mInfoView.setText(mInfoBuffer.toString());
                    } else {
                        mInfoBuffer.append(String.format("\n[%s]onConnected\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), mode, ip, port));
                        mInfoView.setText(mInfoBuffer.toString());
                    }

                    Log.e(TAG, "onconected .............");
                    break;
                case 20:
                    int nResult = msg.arg1;
                    String connResult = ErrorCodeToStr.getConnErrStrByErrcode(nResult, P2pRealplayGunBallActivity.this);
                    if (connResult != null) {
                        mInfoBuffer.append(String.format("\n[%s]onDisconnected\nresult:%s [%d]", mDateFormat.format(new Date()), connResult, nResult));
                    } else {
                        mInfoBuffer.append(String.format("\n[%s]onDisconnected\nresult: %d", mDateFormat.format(new Date()), nResult));
                    }
                    mInfoView.setText(mInfoBuffer.toString());
                    break;

                case 21:
                    Bundle modeBdl = msg.getData();
                    int modePort = modeBdl.getInt("port");
                    String modeIp = modeBdl.getString("ip");
                    int theMode = modeBdl.getInt("mode");
                    mInfoBuffer.append(String.format("\n[%s]onModeChanged\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), theMode, modeIp, modePort));
                    mInfoView.setText(mInfoBuffer.toString());
                    break;

                case 18:
                    int ret = msg.arg1;
                    Log.e(TAG, "on auth ............. result = " + ret);
                    String authStr = ErrorCodeToStr.getAuthErrStrByErrcode(ret, P2pRealplayGunBallActivity.this);

                    if (null != authStr) {
                        mInfoBuffer.append(String.format("\n[%s]onAuthorized\nresult: %s [%d]", mDateFormat.format(new Date()), authStr, ret));
                    } else {
                        mInfoBuffer.append(String.format("\n[%s]onAuthorized\nresult: %d", mDateFormat.format(new Date()), ret));
                    }
                    mInfoView.setText(mInfoBuffer.toString());
                    break;
                case 22:
                    mInfoBuffer.append(String.format("\n[%s]onReConnecting", mDateFormat.format(new Date())));
                    mInfoView.setText(mInfoBuffer.toString());
                    break;
                case 32:
                    Bundle fwdAddrBdl = msg.getData();
                    int fwdAddrPort = fwdAddrBdl.getInt("port");
                    String fwdAddrIp = fwdAddrBdl.getString("ip");
                    int fwdmode = fwdAddrBdl.getInt("mode");
                    mInfoBuffer.append(String.format("\n[%s]onGetFwdAddr\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), fwdmode, fwdAddrIp, fwdAddrPort));
                    mInfoView.setText(mInfoBuffer.toString());
                    Log.e(TAG, "ongetfwdaddr .............");
                    break;

                case 38:
                    int result = msg.arg1;
                    // Only result 33 is written to the log view; any other value is ignored.
                    if (result == 33) {
                        mInfoBuffer.append(String.format("\n[%s]4G timeout result: %d", mDateFormat.format(new Date()), result));
                        mInfoView.setText(mInfoBuffer.toString());
                    }
                    break;

                case 33:
                    // A talk response ends the pending talk request and cancels any queued 10009
                    // message on this handler.
                    mbIsTalkingReqing = false;
                    mLtBallHandler.removeMessages(10009);
                    break;
            }
        }
    };
    /**
     * Handles the gun camera's callbacks on the main thread, mirroring mLtBallHandler with channel
     * 1 for the thumbnail.
     */
    private final Handler mLtGunHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 15:
                    isGunResponded = true;
                    initMatrix(mGunGlnkAViewRender, mVideoViewGun);
                    if (mGunGlnkPlayer != null) {
                        screenGunBallPlayerPic(1, mGunGlnkPlayer);
                    }
                    llGunLoading.setVisibility(View.GONE);
                    llWakeUp11.setVisibility(View.GONE);
                    int videoWidth = msg.arg1;
                    int videoHeight = msg.arg2;
                    mbGunHasVideo = true;
                    Log.e(TAG, "枪机video size change nWidth = " + videoWidth + ",nHeight = " + videoHeight);
                    // Elapsed time from startTime to the gun camera's first video size, logged
                    // only.
                    long time = System.currentTimeMillis() - startTime;
                    Log.d(TAG, "playVideo: use time:" + time);
                    break;

                case 16:
                    llGunLoading.setVisibility(View.VISIBLE);
                    llWakeUp11.setVisibility(View.VISIBLE);
                    mInfoBuffer.append(String.format("\n[%s]onConnecting", mDateFormat.format(new Date())));
                    mInfoView.setText(mInfoBuffer.toString());
                    break;

                case 17:
                    Bundle data = msg.getData();
                    int port = data.getInt("port");
                    String ip = data.getString("ip");
                    int mode = data.getInt("mode");
                    if (port == 0) {
                        mInfoBuffer.append(String.format("\nonState: %s", ip));
                        mInfoView.setText(mInfoBuffer.toString());
                    } else {
                        mInfoBuffer.append(String.format("\n[%s]onConnected\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), mode, ip, port));
                        mInfoView.setText(mInfoBuffer.toString());
                    }

                    Log.e(TAG, "onconected .............");
                    break;
                case 20:
                    int nResult = msg.arg1;
                    String connResult = ErrorCodeToStr.getConnErrStrByErrcode(nResult, P2pRealplayGunBallActivity.this);
                    if (connResult != null) {
                        mInfoBuffer.append(String.format("\n[%s]onDisconnected\nresult:%s [%d]", mDateFormat.format(new Date()), connResult, nResult));
                    } else {
                        mInfoBuffer.append(String.format("\n[%s]onDisconnected\nresult: %d", mDateFormat.format(new Date()), nResult));
                    }
                    mInfoView.setText(mInfoBuffer.toString());
                    break;

                case 21:
                    Bundle modeBdl = msg.getData();
                    int modePort = modeBdl.getInt("port");
                    String modeIp = modeBdl.getString("ip");
                    int theMode = modeBdl.getInt("mode");
                    mInfoBuffer.append(String.format("\n[%s]onModeChanged\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), theMode, modeIp, modePort));
                    mInfoView.setText(mInfoBuffer.toString());
                    break;

                case 18:
                    int ret = msg.arg1;
                    Log.e(TAG, "on auth ............. result = " + ret);
                    String authStr = ErrorCodeToStr.getAuthErrStrByErrcode(ret, P2pRealplayGunBallActivity.this);


                    if (null != authStr) {
                        mInfoBuffer.append(String.format("\n[%s]onAuthorized\nresult: %s [%d]", mDateFormat.format(new Date()), authStr, ret));
                    } else {
                        mInfoBuffer.append(String.format("\n[%s]onAuthorized\nresult: %d", mDateFormat.format(new Date()), ret));
                    }
                    mInfoView.setText(mInfoBuffer.toString());
                    break;
                case 22:
                    mInfoBuffer.append(String.format("\n[%s]onReConnecting", mDateFormat.format(new Date())));
                    mInfoView.setText(mInfoBuffer.toString());
                    break;
                case 32:
                    Bundle fwdAddrBdl = msg.getData();
                    int fwdAddrPort = fwdAddrBdl.getInt("port");
                    String fwdAddrIp = fwdAddrBdl.getString("ip");
                    int fwdmode = fwdAddrBdl.getInt("mode");
                    mInfoBuffer.append(String.format("\n[%s]onGetFwdAddr\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), fwdmode, fwdAddrIp, fwdAddrPort));
                    mInfoView.setText(mInfoBuffer.toString());
                    Log.e(TAG, "ongetfwdaddr .............");
                    break;

                case 38:
                    int result = msg.arg1;
                    if (result == 33) {
                        mInfoBuffer.append(String.format("\n[%s]4G timeout result: %d", mDateFormat.format(new Date()), result));
                        mInfoView.setText(mInfoBuffer.toString());
                    }
                    break;

                // Unlike the ball handler, this one shows the talk result as a toast and leaves
                // mbIsTalkingReqing unchanged. Result 1 is shown as success.
                case 33:
                    int res = msg.arg1;
                    if (res == 1) {//请求语音成功
                        Toast.makeText(P2pRealplayGunBallActivity.this, "talking rsp,open or close success " + res, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(P2pRealplayGunBallActivity.this, "talk rsp fail,result = " + res, Toast.LENGTH_SHORT).show();
                    }
                    // Cancels any queued 10009 message on the gun handler once a talk response
                    // arrives.
                    mLtGunHandler.removeMessages(10009);
                    break;
            }
        }
    };
    /**
     * One player, renderer and video flag per camera: ball and gun.
     */
    private GlnkPlayer mBallGlnkPlayer;
    private GlnkPlayer mGunGlnkPlayer;
    private GlnkAViewRender mBallGlnkAViewRender;
    private GlnkAViewRender mGunGlnkAViewRender;
    private boolean mbBallHasVideo;
    private boolean mbGunHasVideo;
    private boolean mbIsTalkingReqing;
    private AView mVideoViewBall;
    private AView mVideoViewGun;
    private boolean mFullScreen;
    /**
     * Append-only log text shown in mInfoView, written from the main-looper handlers.
     */
    private StringBuffer mInfoBuffer = new StringBuffer();
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINESE);
    private boolean isGunResponded = false;
    private boolean isBallResponded = false;
    /**
     * Both delays are 5000 ms, i.e. 5 s.
     */
    private final long DELAY_MS_CLOUD = 5000;//5s
    private final long DELAY_MS_FLOW = 5000;//5s
    private int mnAuthResult;

    private int clickCount = 0;

    private Handler formatTimeOutHandler = new Handler();

    private Handler snapHandler = new Handler();

    /**
     * Captures a thumbnail of one camera half a second after its video size is known. The file key
     * is the device uid plus "_CH" and the channel, so the ball camera (channel 0) saves under
     * "…_CH0" and the gun camera (channel 1) under "…_CH1". snapHandler is shared by both cameras,
     * so a second call within 0.5 s cancels the first one's pending capture, even when it is for
     * the other channel.
     */
    private  void screenGunBallPlayerPic(int channelNumber, GlnkPlayer glnkPlayer) {
        //移除所有尚未执行的截图任务
        snapHandler.removeCallbacksAndMessages(null);
        //截图
        snapHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the capture when there is no device uid or no device, because both name
                // and own the thumbnail file.
                if (!TextUtils.isEmpty(mMainDeviceUid)&& null!= mMainDevice){
                    ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Void>() {
                        @Override
                        public Void doInBackground() throws Throwable {
                            if (FileUtils.createOrExistsDir(DCIM_Util.getLiveScreenShotPathDir())){
                                String screenshotPath = VideoThumbCache.getPicPathByIotId(mMainDeviceUid + "_CH" +channelNumber);
                                LogUtils.dTag(VideoThumbCache.TAG,"screenshotPath:"+screenshotPath);
                                // The old thumbnail is deleted before a new frame is taken. If
                                // getFrame returns null or the save fails, the channel is left
                                // with no thumbnail file at all.
                                if(!TextUtils.isEmpty(screenshotPath) && FileUtils.isFileExists(screenshotPath)){
                                    FileUtils.delete(screenshotPath);
                                }
                                //然后重新去存
                                String path =  DCIM_Util.getNowLiveScreenShotPicFilePath(mMainDeviceUid + "_CH"+ channelNumber);
                                Bitmap globalBitmap = glnkPlayer.getFrame();
                                // The uid is checked again here because it is read on the IO
                                // thread, after the 0.5 s delay.
                                if (globalBitmap != null && !TextUtils.isEmpty(mMainDeviceUid)
                                        && BitmapMediaStoreUtil.saveBitmapToExternalFilesDir(P2PApplication.getInstance(), globalBitmap, path)) {
                                    VideoThumbCache.saveThumb(mMainDeviceUid + "_CH" + channelNumber, path);
                                }

                            }
                            return null;
                        }

                        @Override
                        public void onSuccess(Void result) {
                            //发送通知
                            EventBus.getDefault().post(new EventMsg(66563,""));
                        }
                    });
                }
            }
        }, 500);//0.5s后开始截图
    }

    private TextView tvFormatContent;

}
