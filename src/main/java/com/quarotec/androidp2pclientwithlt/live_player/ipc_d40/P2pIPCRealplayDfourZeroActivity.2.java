package com.quarotec.androidp2pclientwithlt.live_player.ipc_d40;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomError;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomListener;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.ext.LineWaveVoiceView;
import com.quarotec.androidp2pclientwithlt.ext.RecordIndicator;
import com.quarotec.androidp2pclientwithlt.live_player.view.MyHorizontalScrollView;
import com.quarotec.androidp2pclientwithlt.lt_module.intent_data.IntentDataTool;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.util.ToastTools;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.utils.DensityUtils;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import com.framework.common_lib.util.LogUtils;

import glnk.client.DataChannelListener;
import glnk.media.GlnkAViewRender;
import glnk.media.GlnkPlayer;
import glnk.media.OnVideoSizeChangedListener;
import ipc.android.sdk.com.NetSDK_Media_Video_Config;
import ipc.android.sdk.com.NetSDK_SysControlString;
import ipc.android.sdk.com.NetSDK_positioning_3d;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class P2pIPCRealplayDfourZeroActivity extends BaseActivity implements View.OnClickListener, Serializable {

    private int mIPCTotalChannelNum = 1;
    private boolean mScareOffSupport = false;
    private boolean mScare = false;

    private boolean isPosition3d;
    private boolean isSupportEleZoom;
    private boolean isSupportDigitZoom;
    private boolean is3dOperation;

    LanSettingCtrl mCtrl;

    NetSDK_Media_Video_Config m_video_config;
    NetSDK_SysControlString m_sys_ctrl_config;

    private String msUsername = "";
    private String msPasswd = "";
    private String msGid = "";
    private int msType;

    private int isEnjoyPkg = -99;

    //是否选中设备
    private int isSelectDev = 0;
    private int fourSelectOne = 0;
    private boolean isShowDueTo = false;
    private boolean isShowFull = false;
    private final int MOBILE_QUERY = 1;

    private int lowPower = -1;
    private boolean currentSplit = true;
    private String mWorkingFormatDev = "";
    private float oldPercent = 0.0f;
    private int midTime = 5;
    private Timer timer = null;
    private TimerTask task = null;
    private boolean isTalkBtnDown = false;
    private int liveTalkPhoneImgLevel = 0;

    static int DEFAULT_SPLIT_NUM = 1;
    private static int CHN_NUM = 4;

    /**
     * The per-channel view arrays are sized from CHN_NUM when the instance is created. Changing
     * CHN_NUM afterwards does not resize them.
     */
    ZoomableTextureView[] render_views = new ZoomableTextureView[CHN_NUM];
    RelativeLayout[] render_layout = new RelativeLayout[CHN_NUM];

    LinearLayout[] buffering_tips = new LinearLayout[CHN_NUM];
    ImageView[] iv_backgrouds = new ImageView[CHN_NUM];
    LinearLayout[]gettimeout_layouts = new LinearLayout[CHN_NUM];
    TextView[]mShowStreamInfo= new TextView[CHN_NUM];
    LinearLayout[] mShowSpeedLayouts = new LinearLayout[CHN_NUM];
    TextView[] mShowSpeedTvList = new TextView[CHN_NUM];
    RecordIndicator[] mRecIndicators = new RecordIndicator[CHN_NUM];

    private int mPlayIPCChannelStart = 0;
    boolean canScale=true;

    List<PlayChannel> mChannels = new ArrayList<>();

    boolean isInFullScreen=false;

    DeviceManager.Device mMainDevice;
    List<PlayChannel> mChannels_limit = new ArrayList<>();

    String mTitle  ="";

    private final long DELAY_MS_CLOUD = 5000;
    private final long DELAY_MS_FLOW = 5000;

    boolean mIsInBackground = true;

    /**
     * Separate from mHandler: this one only runs the polling and PTZ runnables and receives no
     * messages.
     */
    Handler mHandle = new Handler();

    boolean mIsSDCardChecked = false;

    Timer mSDCardErrorFlash = null;

    int mFlashWarnColor=0;

    String mMainDeviceUid="";

    int mPlayChNum=DEFAULT_SPLIT_NUM;
    private int mDispChSel = 0;

    PermissionsUtil permissionsUtil = null;

    int color_press_bg = Color.parseColor("#33efefef");
    int color_text = Color.parseColor("#ffffff");
    int color_text_pressed = Color.parseColor("#2498bb");

    @BindView(R.id.line_wave_animation)
    LineWaveVoiceView line_wave_animation;

    @BindView(R.id.tv_content_switch)
    TextView tv_content_switch;

    @BindView(R.id.tvFullTalkTips)
    TextView tvFullTalkTips;

    @BindView(R.id.tvFullTalkTipsPhone)
    TextView tvFullTalkTipsPhone;

    @BindView(R.id.btnLiveTalk)
    ImageView btnLiveTalk;

    @BindView(R.id.center_ptz_area)
    RelativeLayout center_ptz_area;

    @BindView(R.id.rlSpeech)
    RelativeLayout rlSpeech;

    @BindView(R.id.ll_3d_fullscreen)
    RelativeLayout ll_3d_fullscreen;

    @BindView(R.id.id_realplay_ctrl)
    LinearLayout realplay_ctrl;
    @BindView(R.id.top_bar)
    LinearLayout top_bar;
    @BindView(R.id.rl_full_zoom)
    LinearLayout rl_full_zoom;
    @BindView(R.id.ptz_layout_fullscreen)
    LinearLayout ptz_layout_fullscreen;
    @BindView(R.id.ll_ptz_speed)
    LinearLayout ll_ptz_speed;

    private LinearLayout ll_bubble_seekbar;

    private RelativeLayout llFormatProgress;
    private TextView tvFormatConfirm;
    private TextView tvFormatContent;

    private boolean isFourScreen;

    private String iccid = "";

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

    private GlnkPlayer mGlnkPlayer = null;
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
        public void onDisconnected(int nResult) {

            Message msg = new Message();
            msg.arg1 = nResult;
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
        protected void onUserCountRsp(int count, int maxcount) {
            super.onUserCountRsp(count, maxcount);

            Message message = new Message();
            message.arg1 = count;
            message.arg2 = maxcount;
            message.what = 10004;
            mHandler.sendMessage(message);
        }

        @Override
        protected void onDevMemCountRsp(int nRemainSize) {
            super.onDevMemCountRsp(nRemainSize);

            Message message = new Message();
            message.arg1 = nRemainSize;
            message.what = 10006;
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
        protected void onPtzCtrlRsp(int nResult, int nReserse) {
            super.onPtzCtrlRsp(nResult, nReserse);

            Message message = new Message();
            Bundle data = new Bundle();
            data.putInt("nResult", nResult);
            data.putInt("nReserse", nReserse);
            message.setData(data);
            message.what = 37;
            mHandler.sendMessage(message);
        }

        @Override
        protected void onDevVersionRsp(int nMainVer, int nSubVer) {
            super.onDevVersionRsp(nMainVer, nSubVer);
            Log.e("P2pIPCRealplayDfourZero", "onDevVersionRsp nMainVer = " + nMainVer + ",nSubVer = " + nSubVer);
        }

        @Override
        protected void onDevRebootRecRsp(String sData) {
            super.onDevRebootRecRsp(sData);
            Log.e("P2pIPCRealplayDfourZero", "onDevRebootRecRsp sData = " + sData);
        }

        @Override
        protected void onDevStatisticsRsp(int nTypeId, int nRevId, int nErrCode) {
            super.onDevStatisticsRsp(nTypeId, nRevId, nErrCode);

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
            message.what = 10008;
            mHandler.sendMessage(message);
        }

        @Override
        protected void onDDCallingAcceptCallBack(String sDeviceId, String sData) {
            super.onDDCallingAcceptCallBack(sDeviceId, sData);
        }

        @Override
        protected void onDDCallingAliveCallBack(String sDeviceId, String sData) {
            super.onDDCallingAliveCallBack(sDeviceId, sData);

            Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, "get alive " + sDeviceId, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onDDCallingAskFreeCallBack(String sData) {
            super.onDDCallingAskFreeCallBack(sData);

            Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, "askforfree " + sData, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onDDCallingEndCallBack(String sDeviceId, String sData) {
            super.onDDCallingEndCallBack(sDeviceId, sData);
        }

        @Override
        protected void onDDCallingRefuseCallBack(String sDeviceId, String sData) {
            super.onDDCallingRefuseCallBack(sDeviceId, sData);

            Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, "CallingRefus " + sDeviceId, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onDDForceUpdateCallBack(String sData) {
            super.onDDForceUpdateCallBack(sData);

            Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, "update " + sData, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onDDOpenLockCallBack(int iRet) {
            super.onDDOpenLockCallBack(iRet);
            if (iRet == 1) {

                Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, "open lock success", Toast.LENGTH_SHORT).show();
            } else {

                Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, "open lock fail,re = " + iRet, Toast.LENGTH_SHORT).show();
            }

        }
    };

    private int mScreenWidth = 0;
    private int mScreenHeight = 0;

    private Rect mRect = new Rect();
    private int h = 2;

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

                    // A talk response ends the pending request. Removing the queued 10009 message
                    // keeps that fallback from firing later for a request that has already been
                    // answered.
                    mbIsTalkingReqing = false;
                    mHandler.removeMessages(10009);
                    break;

                // Fallback path that clears the pending-talk flag when no talk response message
                // has removed this message first.
                case 10009:
                    mbIsTalkingReqing = false;
                    break;

                case 10001:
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
    private boolean mbIsTalkingReqing = false;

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
                channel.deviceHelper.ptzControl(8, 1);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mHandle.postDelayed(mRun1, 0);
                channel.deviceHelper.ptzControl(100, 0);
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
                channel.deviceHelper.ptzControl(9, 1);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mHandle.postDelayed(mRun1, 0);
                channel.deviceHelper.ptzControl(100, 0);
            }
            return true;
        }
    };

    String requestFlowUrl = "http://api.quectel.com/openapi/router";
    String requestGwFlowUrl = "http://api.security.uvrm2m.com:12000/api/deviceApi";

    String appKey = "YOUR_APP_KEY";
    String secret = "YOUR_APP_SECRET";
    String content = "testMessage";
    /**
     * Seconds since the epoch, taken once when the activity instance is created rather than per
     * request.
     */
    String time = System.currentTimeMillis() / 1000 + "";
    String method = "fc.function.card.info";
    String sign = "";

}
