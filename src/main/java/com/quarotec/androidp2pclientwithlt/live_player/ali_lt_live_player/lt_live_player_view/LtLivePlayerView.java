/*
 * Shows one device's live video inside a ZoomLayout and drives a GlnkPlayer for it: setDevice
 * inflates the layout, creates the AView surface and the LanSettingCtrl, and must run before
 * startLtPlayer or any other call that touches the child views. startLtPlayer does one of three
 * things: it shows a text for a device it cannot play, it attaches the player that
 * LtNvrPlayerCache holds for an NVR channel, or it builds a fresh player and arms a one-shot
 * restart timer. The DataChannelListener turns connection callbacks into Messages for mHandler,
 * which appends timestamped lines to the log buffer. On the first video size, mHandler runs
 * initMatrix, which sizes the surface, fits the frame, hides the placeholders, cancels the restart
 * timer and saves a thumbnail. Snapshot, recording, audio and stream-switch calls act on the
 * current player, and most of them refuse with a toast until video has arrived.
 */
package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.lt_live_player_view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.quarotec.androidp2pclientwithlt.ImageViewerActivity;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.RecordIndicator;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.LivePlayerActivity;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.live_player_view.LivePlayerView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.BitmapMediaStoreUtil;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.ZoomLayout;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.ErrorCodeToStr;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.utils.DCIM_Util;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;
import com.quarotec.androidp2pclientwithlt.video_thumb.VideoThumbCache;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;

import glnk.client.DataChannelListener;
import glnk.media.AView;
import glnk.media.GlnkAViewRender;
import glnk.media.GlnkPlayer;
import glnk.media.OnVideoSizeChangedListener;
import glnk.util._TLV_V_VideoModeRequest;

import ipc.android.sdk.com.NetSDK_ScareOff;
import ipc.android.sdk.com.NetSDK_SysControlString;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class LtLivePlayerView extends RelativeLayout {

    ///////////////全局信号/////////////////
    public final static  int LIVE_ONCTOL = 10001;    //控制
    public final static  int LIVE_AUTH   = 10000;        //认证
    public final static  int LIVE_TEST   = 10003;


    /**
     * These codes share mHandler's switch with the callback codes 15 to 38 used by the listeners
     * below, and they do not overlap them.
     */
    public final static int MSG_USER_COUNT          = 10004;//用户数
    public final static int MSG_SEND_USER_COUNT     = 10005;//下次发送用户连接数
    public final static int MSG_DEV_MEM_COUNT       = 10006;//接收设备连接数
    public final static int MSG_SENDDEV_MEM_COUNT   = 10007;//下次发送设备连接数
    public final static int  MSG_DEV_SD_EXP_INFO    = 10008;//获取SD卡格式化
    public final static int  MSG_TALKING_REQ_TIMEOUT= 10009;//对讲应答超时事件


    public final static int  MSG_ACCEPT_TIPS       = 10010;


    public final static int MSG_GET_BROCAST      =10011;

    private static String TAG = LtLivePlayerView.class.getSimpleName();

    /**
     * Current player. It is null before the first start and after releaseLtPlayer, so every method
     * that uses it must allow for that. For NVR devices it is the player handed out by
     * LtNvrPlayerCache, and releaseLtPlayer leaves it alone.
     */
    private GlnkPlayer mGlnkPlayer;
    /**
     * Draws into aView. Its matrix is what initMatrix and initMatrixScaleMode reset and rewrite to
     * fit the frame into the surface.
     */
    private GlnkAViewRender mGlnkAViewRender;
    /**
     * Video surface. initView creates one, and the NVR path of startLtPlayer swaps in the surface
     * that belongs to the cached player.
     */
    private AView aView;
    /**
     * Device stored by setDevice. Most player settings and all thumbnail keys read this field
     * rather than the device passed to startLtPlayer.
     */
    private   DeviceManager.Device commonDevice;
    private TextView mTvPrintLog;
    private ConstraintLayout clPlayer0;
    private ImageView ImageViewLt00;
    private LinearLayout llWakeUp00;
    private ZoomLayout container;
    private View viewSelect;
    private TextView tvLiveViewNoVideo;
    private ProgressBar pdLiveDataLoading;
    private RecordIndicator recordIndicator;
    /**
     * One-shot restart timer armed by startLtPlayer. initMatrix cancels it once a video size
     * arrives, and releaseLtPlayer cancels it for non-NVR devices.
     */
    private Timer timer;
    private Context context;
    /**
     * Optional pager hosting this view. initView and the NVR path hand it to the ZoomLayout, and
     * handler case 15 turns its swiping off once video is displayed.
     */
    private ViewPager2 viewPager2;
    private String screenshotPath;
    private String saveLtVideoPath;
    /**
     * Millisecond timestamp string of the current recording. startRecordMp4 sets it and
     * stopRecordMp4 reuses it, so the thumbnail shares the video's file stem.
     */
    private String ltTimestr;
    /**
     * Time-of-day stamp put in front of each log line, for example 14:03:07.125.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss.SSS",
                                                                Locale.CHINESE);
    /**
     * Cleared when a talk response (message 33) or MSG_TALKING_REQ_TIMEOUT is handled.
     */
    public boolean mbIsTalkingReqing;
    /**
     * Turns true on the first video-size message and is not set back to false anywhere in this
     * class. The snapshot, record, audio and stream methods check it before using the player.
     */
    private boolean  mbHasVideo = false;
    private TextView tvPowerLevel;
    private TextView tvVideoMask;
    private TextView tvRemind00;
    private static final int VIDEO_PLAY = 0x0003;
    private static final int LAYOUT_INIT = 0x0002;



    private View ivWakeUp;
    private View ivWakeUp1;
    private View ivWakeUp2;

    /**
     * Built in initData from the device's uid, channel and credentials. drive uses it to send the
     * system-control command.
     */
    LanSettingCtrl mCtrl;
    /**
     * Created during construction with no explicit Looper, so it is bound to the looper of the
     * thread that builds the view. The listener callbacks reach the log and the views mostly
     * through messages or posts to this handler.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int nResult;
            Bundle data;
            // Codes 15 to 38 come from mDataChannelListener and mOnVideoSizeChangedListener, and
            // the MSG_ constants belong to this class. A code with no case here is simply dropped.
            switch (msg.what)
            {
                case 15://显示分辨率
                {
                    int width = msg.arg1;
                    int height = msg.arg2;
                    // The first size report marks video as present, which unlocks the snapshot,
                    // record, audio and stream methods. initMatrix then lays out and fits the
                    // frame; it needs both the renderer and the surface because it reads the
                    // renderer's video size and the surface's layout params.
                    mbHasVideo = true;
                    if (aView != null && mGlnkAViewRender != null) {
                        LtLivePlayerView.this.initMatrix(mGlnkAViewRender, aView);
                    }

                    // Log lines go into mStringBuffer, which printLog may have replaced with a
                    // caller-owned buffer. The TextView is given the whole history on each update.
                    mStringBuffer.append(String.format("\n[%s]onDisplay: %dx%d",
                                                       mDateFormat.format(new Date()),
                                                       width,
                                                       height));
                    if (mTvPrintLog != null) {
                        mTvPrintLog.setText(mStringBuffer.toString());
                    }

                    // Locks the pager's swiping once video is on screen. Nothing in this class
                    // turns swiping back on.
                    if (viewPager2 != null) {
                        viewPager2.setUserInputEnabled(false);
                    }
                }
                break;
                case 16://连接中
                {
                    mStringBuffer.append(String.format("\n[%s]onConnecting", mDateFormat.format(new Date())));

                    if (mTvPrintLog != null) {
                        mTvPrintLog.setText(mStringBuffer.toString());
                    }
                    // Shows the spinner again on every connecting callback; initMatrix hides it
                    // when video appears.
                    pdLiveDataLoading.setVisibility(View.VISIBLE);
                }
                break;
                case 17://已连接成功
                {
                    data = msg.getData();
                    int mode = data.getInt("mode");
                    String ip = data.getString("ip");
                    int port = data.getInt("port");
                    // With port 0, only the ip string is logged, under the label onState. Any
                    // other port logs the mode, ip and port as onConnected.
                    if(port == 0)
                    {
                        mStringBuffer.append(String.format("\nonState: %s", ip));

                        if (mTvPrintLog != null) {
                            mTvPrintLog.setText(mStringBuffer.toString());
                        }
                    }
                    else
                    {
                        mStringBuffer.append(String.format("\n[%s]onConnected\nmode: %d, ip: %s, port: %d",
                                mDateFormat.format(new Date()), mode, ip, port));

                        if (mTvPrintLog != null) {
                            mTvPrintLog.setText(mStringBuffer.toString());
                        }
                    }
                    Log.e(TAG, "onconected .............");
                }
                break;
                case 18://已认证
                    nResult = msg.arg1;
                    Log.e(TAG, "on auth ............. result = " + nResult);

                    // Turns the result code into readable text where ErrorCodeToStr knows it; an
                    // unknown code is logged as the bare number.
                    String errorMsg = ErrorCodeToStr.getAuthErrStrByErrcode(nResult, context);
                    if(errorMsg != null)
                    {
                        mStringBuffer.append(String.format("\n[%s]onAuthorized\nresult: %s [%d]",
                                mDateFormat.format(new Date()), errorMsg, nResult));
                    }
                    else
                    {
                        mStringBuffer.append(String.format("\n[%s]onAuthorized\nresult: %d", mDateFormat.format(new Date()), nResult));
                    }

                    if (mTvPrintLog != null) {
                        mTvPrintLog.setText(mStringBuffer.toString());
                    }
                    break;
                case 20://已断开连接
                    nResult = msg.arg1;

                    // Same pattern as the authorization case, using the connection error table
                    // instead.
                    String strErr = ErrorCodeToStr.getConnErrStrByErrcode(nResult, context);
                    if(strErr != null)
                    {
                        mStringBuffer.append(String.format("\n[%s]onDisconnected\nresult:%s [%d]",
                                mDateFormat.format(new Date()), strErr, nResult));
                    }
                    else
                    {
                        mStringBuffer.append(String.format("\n[%s]onDisconnected\nresult: %d", mDateFormat.format(new Date()), nResult));
                    }

                    if (mTvPrintLog != null) {
                        mTvPrintLog.setText(mStringBuffer.toString());
                    }
                    break;
                case 21://模式更改
                {
                    data = msg.getData();
                    int mode = data.getInt("mode");
                    String ip = data.getString("ip");
                    int port = data.getInt("port");

                    mStringBuffer.append(String.format("\n[%s]onModeChanged\nmode: %d, ip: %s, port: %d",
                            mDateFormat.format(new Date()), mode, ip, port));

                    if (mTvPrintLog != null) {
                        mTvPrintLog.setText(mStringBuffer.toString());
                    }
                }
                break;
                case 22://重新连接
                    mStringBuffer.append(String.format("\n[%s]onReConnecting", mDateFormat.format(new Date())));

                    if (mTvPrintLog != null) {
                        mTvPrintLog.setText(mStringBuffer.toString());
                    }
                    // Hides the spinner when a reconnect starts; the video mask and the
                    // placeholder image stay as they are.
                    if(pdLiveDataLoading != null){
                        if(pdLiveDataLoading.getVisibility() == View.VISIBLE)
                            pdLiveDataLoading.setVisibility(View.GONE);
                    }
                    break;
                case 23://接收控制
                    data = msg.getData();
                    int type = data.getInt("type");
                    byte[] da = data.getByteArray("data");
                    // Only control type 0x1b0 is logged; other types pass through silently.
                    if(type==0x1b0){
                        Log.d(TAG, "handleMessage:VIDEO_IOCTRL="+type);
                    }

                    break;
                case 32://转发地址
                {
                    data = msg.getData();
                    int mode = data.getInt("mode");
                    String ip = data.getString("ip");
                    int port = data.getInt("port");

                    mStringBuffer.append(String.format("\n[%s]onGetFwdAddr\nmode: %d, ip: %s, port: %d",
                            mDateFormat.format(new Date()), mode, ip, port));

                    if (mTvPrintLog != null) {
                        mTvPrintLog.setText(mStringBuffer.toString());
                    }
                }
                break;
                case 33://对讲应答
                    nResult = msg.arg1;
                    // A talk response ends the pending request and removes the timeout message, so
                    // that a late timeout cannot clear a later request.
                    mbIsTalkingReqing = false;
                    mHandler.removeMessages(MSG_TALKING_REQ_TIMEOUT);
                    break;
                case 38://反向认证
                    nResult = msg.arg1;
                    // For a reverse authorization, only result 33 is written to the log; other
                    // results leave no trace here.
                    if (nResult == 33) {
                        mStringBuffer.append(String.format("\n[%s]4G timeout result: %d",
                                mDateFormat.format(new Date()), nResult));

                        if (mTvPrintLog != null) {
                            mTvPrintLog.setText(mStringBuffer.toString());
                        }
                    }
                    break;
                case MSG_TALKING_REQ_TIMEOUT:
                {
                    // Runs only if no talk response arrived first to remove this message.
                    mbIsTalkingReqing = false;
                }
                break;
                case MSG_USER_COUNT:
                    int nUserCount = msg.arg1;
                    int nConnCount = msg.arg2;

                        Log.e(TAG,"====onUserCountRsp nUserCount = " + nUserCount);
                        Log.e(TAG,"====onUserCountRsp nConnCount = " + nConnCount);
                        // Removing before re-sending keeps at most one MSG_SEND_USER_COUNT
                        // pending, due 2000 ms after the latest count report.
                        mHandler.removeMessages(MSG_SEND_USER_COUNT);
                        mHandler.sendEmptyMessageDelayed(MSG_SEND_USER_COUNT, 2000);
                    break;
            }

        }
    };

    private PermissionsUtil permissionsUtil = null;

    /**
     * Separate handler for the delayed thumbnail capture in initMatrix. Its
     * removeCallbacksAndMessages(null) therefore clears only pending captures and never mHandler's
     * messages.
     */
    private final Handler snapHandler = new Handler();
    /**
     * Log history. printLog may swap in a caller-owned buffer, and clearLog empties whichever
     * buffer is current.
     */
    private StringBuffer mStringBuffer = new StringBuffer();
    /**
     * Set the first time the restart task runs. After that, startLtPlayer arms the timer only for
     * devices listing aov_support or aor_support.
     */
    private boolean isV10DeviceTimer = false;
    /**
     * True after startTracking and false after stopTracking. The audio changes made in initMatrix
     * do not touch it.
     */
    private boolean isMute;


    public void audio() {

    }

    public void message() {


    }

    public void playback() {


    }

    public void talk() {


    }

    public void onlineMonitoringTime() {

    }

    public void setting() {

    }

    public LtLivePlayerView(Context context) {
        this(context,null);
    }

    public LtLivePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }


    /**
     * Only stores the context. The layout and player need the device, so setDevice builds them
     * later.
     */
    public LtLivePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSome(context);
    }

    private void initSome(Context context) {

        this.context = context;
    }

    /**
     * Must be called before startLtPlayer, setGestureDetectListener and the other view methods,
     * because initView creates every child view they use. A second call inflates the layout again
     * into this view.
     */
    public void setDevice( DeviceManager.Device device){
        this.commonDevice = device;
        this.initView(this.context);
        this.initData();
    }


    /**
     * Writes the battery percentage as text and uses the same number as the background drawable's
     * level. It does nothing before initView or when the device is null.
     */
    public void showPowerLevelValue(DeviceManager.Device device){

        if(tvPowerLevel!=null&&device!=null){

            tvPowerLevel.setText(device.electricity+"%");
            Drawable background = tvPowerLevel.getBackground();
            background.setLevel(device.electricity);
        }

    }
    private void  initData(){
        // Reads commonDevice, so it runs after setDevice has stored the device.
        mCtrl = new LanSettingCtrl(commonDevice.uid, commonDevice.channelNumber, commonDevice.duser, commonDevice.dpwd);

    }

    private void initView(Context context){

        // attachToRoot is true, so the returned view is this layout itself and the ids are looked
        // up under it.
        View view = LayoutInflater.from(context).inflate(R.layout.common_live_lt_item_layout, this, true);
        container = view.findViewById(R.id.textureView00);
        tvLiveViewNoVideo = view.findViewById(R.id.tvLiveViewNoVideo00);
        ImageViewLt00 = view.findViewById(R.id.ImageViewLt00);
        tvVideoMask = view.findViewById(R.id.tvVideoMask);
        tvRemind00 = view.findViewById(R.id.tvRemind00);

        recordIndicator = view.findViewById(R.id.recordIndicator0);
        tvPowerLevel = view.findViewById(R.id.tvPowerLevel);

        pdLiveDataLoading = view.findViewById(R.id.pdLiveDataLoading00);
        // The spinner starts visible; initMatrix or one of the blocking states in startLtPlayer
        // hides it.
        pdLiveDataLoading.setVisibility(View.VISIBLE);

        llWakeUp00 = view.findViewById(R.id.llWakeUp00);
        ivWakeUp = view.findViewById(R.id.ivWakeUp);
        ivWakeUp1 = view.findViewById(R.id.ivWakeUp1);
        ivWakeUp2 = view.findViewById(R.id.ivWakeUp2);
        // The wake-up dots are shown and animated only for devices of type 2 whose allCaps
        // contains aov_support or aor_support.
        if (commonDevice.allCaps.contains("aov_support")||commonDevice.allCaps.contains("aor_support")){
            if (commonDevice.devType==2){
                llWakeUp00.setVisibility(View.VISIBLE);
                startDotAnimation();
            }
        }
        ImageViewLt00.setVisibility(View.VISIBLE);
        // Shows the last saved thumbnail behind the surface while waiting for video; showPlayerBg
        // waits for layout before sizing the image.
        showPlayerBg(ImageViewLt00,commonDevice);
        viewSelect = view.findViewById(R.id.viewSelect);

        // Clears the ZoomLayout before adding the new surface, so repeated calls leave one AView
        // in it.
        container.removeAllViews();
        WindowManager wm1 = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm1.getDefaultDisplay().getRealMetrics(dm);


        // The surface gets the full display width at 16:9 using integer math. A 1080-pixel-wide
        // display gives 1080 x 607, because 9720 / 16 rounds down.
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.widthPixels *9/16;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth,screenHeight);
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;

        aView = new AView(context);
        // The AView is new here and has no parent yet. The same helper matters on the NVR path,
        // where a cached surface may still sit in another container.
        removeViewParent(aView);
        container.addView(aView,layoutParams);
        container.requestLayout();

        // Only a pager set before setDevice reaches the ZoomLayout here; setViewPager2 on its own
        // does not forward it.
        if (viewPager2!=null){
            container.setViewPager2(viewPager2);
        }
    }


    /**
     * Stores the pager only. Call it before setDevice, or before an NVR start, for the ZoomLayout
     * to receive it.
     */
    public void setViewPager2(ViewPager2 viewPager2){
        this.viewPager2 = viewPager2;
    }

    /**
     * Touches container, so it must follow setDevice.
     */
    public void setGestureDetectListener(LivePlayerView.IGestureDetectListener iGestureDetectListener){
        this.iGestureDetectListener = iGestureDetectListener;
        container.setGestureDetectListener(iGestureDetectListener);
    }


    /**
     * Each flag flips once, on the first connect or the first authorization, so the remind text
     * changes only then. Nothing resets them for later restarts of the same view.
     */
    private boolean isOnConnected = false;
    private boolean isOnAuthorized = false;

    /**
     * Packs width and height into message 15 for mHandler; all sizing work happens in the handler.
     */
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener = new OnVideoSizeChangedListener(){
        @Override
        public void onVideoSizeChanged(int width, int height) {
            super.onVideoSizeChanged(width, height);

            Message message = new Message();
            message.what = 15;
            message.arg1 = width;
            message.arg2 = height;
            mHandler.sendMessage(message);
        }
    };


    /**
     * The checks run in order, and the first match shows a text and returns: null device, NVR with
     * status 2, NVR with status 0, an NVR channel that is not shared, then loginState -1001. Only
     * a device that passes all of them gets the video mask and a player.
     */
    public void startLtPlayer(DeviceManager.Device device) {
        tvVideoMask.setVisibility(View.GONE);
        if (device == null)
        {
            tvLiveViewNoVideo.setVisibility(View.VISIBLE);
            tvLiveViewNoVideo.setText(getResources().getString(R.string.no_device));
            pdLiveDataLoading.setVisibility(View.GONE);
            ImageViewLt00.setVisibility(View.GONE);
            llWakeUp00.setVisibility(View.GONE);
            return;
        }
        else if(device.isNVR && device.status == 2)
        {
            tvLiveViewNoVideo.setVisibility(View.VISIBLE);
            tvLiveViewNoVideo.setText(getResources().getString(R.string.offline));
            pdLiveDataLoading.setVisibility(View.GONE);
            ImageViewLt00.setVisibility(View.GONE);
            llWakeUp00.setVisibility(View.GONE);

            return;
        }
        else if(device.isNVR && device.status == 0)
        {
            tvLiveViewNoVideo.setVisibility(View.VISIBLE);
            tvLiveViewNoVideo.setText(getResources().getString(R.string.add));
            pdLiveDataLoading.setVisibility(View.GONE);
            ImageViewLt00.setVisibility(View.GONE);
            llWakeUp00.setVisibility(View.GONE);

            return;
        }
        else if(device.isNVR && !TextUtils.isEmpty(device.shareChannels)
                && (device.channelNumber >= device.shareChannels.length() || device.shareChannels.charAt(device.channelNumber) == '0'))
        {
            tvLiveViewNoVideo.setVisibility(View.VISIBLE);
            tvLiveViewNoVideo.setText(getResources().getString(R.string.no_permission_nvr_channel));
            pdLiveDataLoading.setVisibility(View.GONE);
            ImageViewLt00.setVisibility(View.GONE);
            llWakeUp00.setVisibility(View.GONE);

            return;
        }
        else if(device.loginState == -1001)
        {
            tvLiveViewNoVideo.setVisibility(View.VISIBLE);
            tvLiveViewNoVideo.setText(getResources().getString(R.string.offline));
            pdLiveDataLoading.setVisibility(View.GONE);
            ImageViewLt00.setVisibility(View.GONE);
            llWakeUp00.setVisibility(View.GONE);

            return;
        }
        else
        {
            tvVideoMask.setVisibility(View.VISIBLE);
            tvLiveViewNoVideo.setVisibility(View.GONE);
        }

        // NVR channels take the player, renderer and surface held by LtNvrPlayerCache instead of
        // building new ones, and no restart timer is armed for them.
        if(device.isNVR)
        {
            container.removeAllViews();
            WindowManager wm1 = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm1.getDefaultDisplay().getRealMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.widthPixels *9/16;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth,screenHeight);
            layoutParams.width = screenWidth;
            layoutParams.height = screenHeight;
            LtNvrPlayerCache.PlayerHolder playerHolder = LtNvrPlayerCache.getPlayer(context, false, device, mDataChannelListener, mOnVideoSizeChangedListener);
            aView = playerHolder.aView;
            mGlnkPlayer  = playerHolder.mGlnkPlayer;
            mGlnkAViewRender= playerHolder.mGlnkAViewRender;
            // removeViewParent clears every child of the cached surface's current parent, not only
            // the surface, before the surface is added here.
            removeViewParent(aView);
            container.addView(aView);
            if(viewPager2 != null) container.setViewPager2(viewPager2);

            // Right after attaching, asks for the SD view mode on this device's channel with data
            // type 431. This is the same request streamSwitchLow sends.
            _TLV_V_VideoModeRequest videoModeRequest = new _TLV_V_VideoModeRequest();
            videoModeRequest.channel =  (short) device.channelNumber.intValue();
            videoModeRequest.mode = _TLV_V_VideoModeRequest.OWSP_VIEWMODE_SD;
            mGlnkPlayer.sendData(431, videoModeRequest.serialize());

            return;
        }
        // Releases any earlier player first, so each view keeps one non-NVR player at a time; this
        // also cancels a pending restart timer.
        stopLtPlayer(device);

        mGlnkPlayer = new GlnkPlayer();
        mGlnkPlayer.setDataChannelListener(mDataChannelListener);
        // The renderer draws into the surface made by initView. Its size listener is what produces
        // message 15 and so initMatrix.
        mGlnkAViewRender = new GlnkAViewRender(context, aView);
        mGlnkAViewRender.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mGlnkPlayer.setGlnkAViewRender(mGlnkAViewRender);

        // Stream quality is read from the passed device but for commonDevice's channel. Quality 2
        // passes 0 as the fifth setMetaData argument; any other value passes 1.
        boolean isDefinitionHD = device.getStreamVideoQuality(commonDevice.channelNumber) == 2;
        if(isDefinitionHD){
            mGlnkPlayer.setMetaData(commonDevice.uid, commonDevice.duser, commonDevice.dpwd,
                                commonDevice.channelNumber,0,2);
        } else {
            mGlnkPlayer.setMetaData(commonDevice.uid, commonDevice.duser, commonDevice.dpwd,
                    commonDevice.channelNumber,1,2);
        }

        showPowerLevelValue(commonDevice);

        // Talk and track volume both start at 4, the same track volume that startTracking sets.
        mGlnkPlayer.setTalkVolue(4);
        mGlnkPlayer.setTrackVolue(4);

        // The player is started only when a surface exists; without aView it stays configured but
        // unstarted.
        if(aView != null) {
            // An isForward value above 0 turns on forced forwarding.
            mGlnkPlayer.setForceFwd(commonDevice.isForward > 0 ? true:false);//是否强制转发
            mGlnkPlayer.start();
        }

        // The timer is armed on every start for aov_support or aor_support devices. For other
        // devices it is armed only until the task has run once, because the task sets
        // isV10DeviceTimer.
        if (device.allCaps.contains("aov_support")||device.allCaps.contains("aor_support") || !isV10DeviceTimer){
            // A new Timer on each start. releaseLtPlayer and initMatrix cancel it, so the task
            // runs only if no video size arrived within 2800 ms.
            timer = new Timer();
            // Fires on the Timer's own thread and posts the work to the handler. It repeats the
            // release-then-create sequence of startLtPlayer with the same stream choice.
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    // Posting to mHandler moves the rebuild onto the handler's thread, where the
                    // player and views are also touched by the message cases.
                    mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    isV10DeviceTimer = true;
                    // This also cancels the Timer that is running this task; that has no effect on
                    // the task already underway.
                    stopLtPlayer(device);
                    mGlnkPlayer = new GlnkPlayer();
                    mGlnkPlayer.setDataChannelListener(mDataChannelListener);
                    mGlnkAViewRender = new GlnkAViewRender(context, aView);
                    mGlnkAViewRender.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
                    mGlnkPlayer.setGlnkAViewRender(mGlnkAViewRender);

                    boolean isDefinitionS = device.getStreamVideoQuality(commonDevice.channelNumber)==2;
                    if(isDefinitionS){
                        if(mGlnkPlayer != null) {
                            mGlnkPlayer.setMetaData(commonDevice.uid, commonDevice.duser, commonDevice.dpwd,
                                    commonDevice.channelNumber, 0,2);
                        }
                    } else {
                        if(mGlnkPlayer != null) {
                            mGlnkPlayer.setMetaData(commonDevice.uid, commonDevice.duser, commonDevice.dpwd,
                                    commonDevice.channelNumber,1,2);
                        }
                    }
                    showPowerLevelValue(commonDevice);
                    mGlnkPlayer.setTalkVolue(4);
                    mGlnkPlayer.setTrackVolue(4);
                    if(aView != null) {
                        mGlnkPlayer.setForceFwd(commonDevice.isForward > 0 ? true:false);//是否强制转发
                        mGlnkPlayer.start();
                    }

                    }
                    });
                }
            }, 2800);
        }

    }
    /**
     * Detaches a view by removing all children of its parent ViewGroup, so any siblings under that
     * parent go too. A null view, or one without a parent, is left as it is.
     */
    private void removeViewParent(View view){
        if (view == null) return;
        ViewGroup viewParent = (ViewGroup) view.getParent();
        if (viewParent != null){
            viewParent.removeAllViews();
        }

    }

    // 显示电量数值
    public void showPowerLevel(boolean isShow){
        // Needs tvPowerLevel from initView.
        if (isShow){
            tvPowerLevel.setVisibility(View.VISIBLE);
        } else {
            tvPowerLevel.setVisibility(View.GONE);
        }
    }

    /**
     * Same as releaseLtPlayer. startLtPlayer and the restart task call it before creating a new
     * player.
     */
    public void stopLtPlayer(DeviceManager.Device device) {
        releaseLtPlayer(device);
    }

    /**
     * Does nothing when no player exists or the device is an NVR, whose player comes from
     * LtNvrPlayerCache. In that case the restart timer is not cancelled here either.
     */
    public void releaseLtPlayer(DeviceManager.Device device) {
        if(mGlnkPlayer == null || device.isNVR) return;
        // Detaching the size listener before release keeps a late size report from running
        // initMatrix for a released player.
        mGlnkAViewRender.setOnVideoSizeChangedListener(null);
        mGlnkPlayer.release();
        // Nulling the field lets the null checks in the other methods see that no player is
        // active.
        mGlnkPlayer = null;
        if (timer!=null){
            timer.cancel();
        }
    }

    private void retryRePlay(DeviceManager.Device device) {
        startLtPlayer(device);
    }

    /**
     * Called on mHandler when the video size is known, and from onPlayerOnSizeChange. It sizes
     * aView from the screen and LivePlayerActivity.mCurrentMode (1 is full size, any other value
     * half size), then rebuilds the renderer matrix. It also hides the placeholders, cancels the
     * restart timer, schedules a thumbnail save and applies the device's mute setting.
     */
    private void initMatrix(GlnkAViewRender mGlnkAViewRender, final AView aView) {
        ViewGroup.LayoutParams params = aView.getLayoutParams();
        // Landscape uses the full or half screen width and height. Portrait uses the full or half
        // width with a 16:9 height; for example, 540 wide in half mode gives 303, since 540 *
        // 0.5625 = 303.75 is truncated.
        if (ScreenUtils.isLandscape()){  //横屏，高度填充
            if (LivePlayerActivity.mCurrentMode==1){
                params.width = com.framework.common_lib.util.ScreenUtils.getScreenWidth((Activity) getContext());
                params.height = com.framework.common_lib.util.ScreenUtils.getScreenHeight((Activity) getContext());
            }else {
                params.width = com.framework.common_lib.util.ScreenUtils.getScreenWidth((Activity) getContext())/2;
                params.height = com.framework.common_lib.util.ScreenUtils.getScreenHeight((Activity) getContext())/2;
            }
        }else {  //竖屏 ，宽度填充
            if (LivePlayerActivity.mCurrentMode==1) {
                params.width = com.framework.common_lib.util.ScreenUtils.getScreenWidth((Activity) getContext());
                params.height = (int) (params.width * (9f / 16f));
            } else {
                params.width = com.framework.common_lib.util.ScreenUtils.getScreenWidth((Activity) getContext())/2;
                params.height = (int) (params.width * (9f / 16f));
            }
        }
        aView.setLayoutParams(params);

        tvLiveViewNoVideo.setVisibility(View.GONE);
        pdLiveDataLoading.setVisibility(View.GONE);
        llWakeUp00.setVisibility(View.GONE);
        // Stops the wake-up dot animation now that its dots are hidden.
        if (animator != null) animator.cancel();

        Matrix mVideoShowMatrix = mGlnkAViewRender.getMatrix();
        int mVideoWidth = mGlnkAViewRender.getVideoWidth();
        int mVideoHeight = mGlnkAViewRender.getVideoHeigth();

        // The matrix is reset, so each call starts from identity and transforms do not pile up
        // over repeated size changes.
        mVideoShowMatrix.reset();

        int mVideoShowWidth = aView.getLayoutParams().width;
        int mVideoShowHeight = aView.getLayoutParams().height;

        float scaleVideoRatio;
        float scaleRatioX;
        float scaleRatioY;

        Log.e("player_tag",commonDevice.titleName + ",ch="+commonDevice.channelNumber+"  videoWidth = " + mVideoWidth + ",videoHeight = "+ mVideoHeight + ",winWidth=" + mVideoShowWidth + ",winHeight=" + mVideoShowHeight);
        // A frame no larger than the view is centred and then scaled about the view centre by
        // separate x and y ratios, so it fills the view exactly. For 640 x 360 in 1080 x 607, it
        // moves by (220, 123.5) and scales by 1.6875 and about 1.686 around (540, 303), which
        // brings the frame's top-left corner to about (0, 0).
        if (mVideoWidth <= mVideoShowWidth && mVideoHeight <= mVideoShowHeight) { //图片的宽和高都不大于view的宽高时，先居中再拉伸填充
            //图片的宽小于控件的宽时，让图片水平居中显示，相反亦然
            float dx2 = mVideoShowWidth > mVideoWidth ? (mVideoShowWidth - mVideoWidth) / 2f : 0;
            //图片的高小于控件的高时，让图片垂直居中显示，相反亦然
            float dy2 = mVideoShowHeight > mVideoHeight ? (mVideoShowHeight - mVideoHeight) / 2f : 0;
            mVideoShowMatrix.postTranslate(dx2,dy2);//图片移动至居中位置
            scaleRatioX = mVideoShowWidth / (mVideoWidth * 1f); // x坐标的缩放比例
            scaleRatioY = mVideoShowHeight / (mVideoHeight * 1f); // y坐标的缩放比例
            mVideoShowMatrix.postScale(scaleRatioX,scaleRatioY,mVideoShowWidth/2,mVideoShowHeight/2);
        }else {  //当图片宽或者高大于设备屏幕宽或者高的时候
            // When the frame is larger, the axis with the bigger overflow picks the branch. With
            // 1920 x 1080 in 1080 x 607, the width overflows by 840 and the height by 473, so the
            // frame is scaled uniformly by 0.5625 and shifted vertically by (607 - 607.5) / 2 =
            // -0.25.
            if (mVideoWidth - mVideoShowWidth > mVideoHeight -mVideoShowHeight) {
                //图片的宽按照缩放比例压缩，使它可以完全显示出来
                float scaleWidth =  (mVideoShowWidth / (mVideoWidth * 1f));
                scaleVideoRatio = mVideoShowWidth / (mVideoWidth * 1f);
                mVideoShowMatrix.postScale(scaleVideoRatio, scaleVideoRatio);
                mVideoShowMatrix.postTranslate(0, ((mVideoShowHeight - mVideoHeight * scaleWidth) / 2f));
            }else {
                //当图片高度大于屏幕高度时，将图片等比例压缩，使它可以完全显示出来
                Log.e("player_tag","当图片高度大于屏幕高度时，将图片等比例压缩，使它可以完全显示出来 ");

                //图片的宽按照缩放比例压缩，使它可以完全显示出来
                float scaleWidth =  (mVideoShowWidth / (mVideoWidth * 1f));
                // The horizontal offset here works out to 0, because the width ratio makes the
                // scaled width equal the view width. The frame is then stretched with separate
                // ratios to fill the view, so its aspect can change; 1280 x 960 in 1080 x 607
                // gives ratios of 0.84375 and about 0.632.
                mVideoShowMatrix.postTranslate((mVideoShowWidth - mVideoWidth * scaleWidth) / 2f, 0);
                mVideoShowMatrix.postScale(mVideoShowWidth / (mVideoWidth * 1f), mVideoShowHeight / (mVideoHeight * 1f));
            }
        }

        // Cancelling here means the 2800 ms restart from startLtPlayer runs only when no size
        // report came in time.
        if (timer != null) {
            timer.cancel();
        }

        if(tvVideoMask.getVisibility() == View.VISIBLE)
        {
            tvVideoMask.setVisibility(View.GONE);
        }

        if(ImageViewLt00.getVisibility() == View.VISIBLE)
        {
            ImageViewLt00.setVisibility(View.GONE);
        }

        // Clearing first keeps only the latest capture pending when sizes change in quick
        // succession. The capture runs 500 ms later on an IO thread through ThreadUtils.
        snapHandler.removeCallbacksAndMessages(null);
        snapHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mGlnkPlayer != null) {
                    ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Void>() {
                        @Override
                        public Void doInBackground() {
                            // NVR thumbnails are keyed by uid plus "_CH" and the channel, the same
                            // key that showPlayerBg reads. The old file is deleted before the new
                            // one is written and registered with VideoThumbCache.
                            if (commonDevice.isNVR) {
                                if (!TextUtils.isEmpty(commonDevice.uid) && FileUtils.createOrExistsDir(DCIM_Util.getLiveScreenShotPathDir())) {
                                    String oldfilePath = VideoThumbCache.getPicPathByIotId(commonDevice.uid + "_CH" + commonDevice.channelNumber);
                                    if (!TextUtils.isEmpty(oldfilePath) && FileUtils.isFileExists(oldfilePath)) {
                                        FileUtils.delete(oldfilePath);
                                    }
                                    String filePath = DCIM_Util.getNowLiveScreenShotPicFilePath(commonDevice.uid+"_CH"+commonDevice.channelNumber);
                                    Bitmap bitmap = mGlnkPlayer.getFrame();
                                    if (bitmap != null && !TextUtils.isEmpty(commonDevice.uid) && BitmapMediaStoreUtil.saveBitmapToExternalFilesDir(context, bitmap, filePath)) {
                                        VideoThumbCache.saveThumb(commonDevice.uid + "_CH" + commonDevice.channelNumber, filePath);
                                    }
                                }
                            } else {
                                // Non-NVR thumbnails are keyed by uid alone and saved in a nested
                                // IO task. That task's own onSuccess posts the EventMsg, because
                                // the outer onSuccess posts only for NVR devices.
                                if (!TextUtils.isEmpty(commonDevice.uid)) {
                                    ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Void>() {
                                        @Override
                                        public Void doInBackground() {
                                            if (FileUtils.createOrExistsDir(DCIM_Util.getLiveScreenShotPathDir())) {
                                                String oldfilePath = VideoThumbCache.getPicPathByIotId(commonDevice.uid);
                                                if (!TextUtils.isEmpty(oldfilePath)
                                                        && FileUtils.isFileExists(oldfilePath)) {
                                                    FileUtils.delete(oldfilePath);
                                                }
                                                String filePath = DCIM_Util.getNowLiveScreenShotPicFilePath(commonDevice.uid);
                                                // The player is checked again inside the task, since
                                                // releaseLtPlayer may have nulled it between
                                                // scheduling and running.
                                                if (mGlnkPlayer != null) {
                                                    Bitmap bitmap = mGlnkPlayer.getFrame();
                                                    if (bitmap != null && !TextUtils.isEmpty(commonDevice.uid)
                                                            && BitmapMediaStoreUtil.saveBitmapToExternalFilesDir(context, bitmap, filePath)) {
                                                        VideoThumbCache.saveThumb(commonDevice.uid, filePath);
                                                    }
                                                }
                                            }
                                            return null;
                                        }

                                        @Override
                                        public void onSuccess(Void result) {
                                            EventBus.getDefault().post(new EventMsg(66563, ""));
                                        }
                                    });
                                }
                            }
                            return null;
                        }

                        @Override
                        public void onSuccess(Void result) {
                            if (commonDevice.isNVR) {
                                EventBus.getDefault().post(new EventMsg(66563, ""));
                            }
                        }
                    });

                }
            }
        }, 500);

        // For type-2 devices, the stored mute setting is applied once video shows. A value of 2
        // stops audio; any other value starts it at volume 4 with startTracking2(3). isMute is not
        // changed here.
        if(mGlnkPlayer != null && commonDevice.devType == 2) {
            if (commonDevice.getIsMute() == 2) {
                mGlnkPlayer.stopTracking();
            } else {
                mGlnkPlayer.setTrackVolue(4);
                mGlnkPlayer.startTracking2(3);
            }
        }

    }



    /**
     * viewSelect comes from initView, so this needs setDevice first.
     */
    public void hidePlayerSelectBoundView(boolean hide) {
        viewSelect.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * Refits with initMatrix only when the renderer and the player both exist. This also reruns
     * initMatrix's other effects, including a new delayed thumbnail save.
     */
    public void onPlayerOnSizeChange() {
        if (mGlnkAViewRender == null || mGlnkPlayer == null) return;
        if (aView != null) {
            initMatrix(mGlnkAViewRender, aView);
        }
    }

    /**
     * Releases the player, which is skipped for NVR devices, and stops the wake-up animation if it
     * was started.
     */
    public void release() {
        releaseLtPlayer(commonDevice);
        if (animator != null) animator.cancel();
    }

    /**
     * Saves the current frame as <millis>.jpg in DCIM_VIDEO, with a same-named thumbnail in
     * DCIM_VIDEO_THUMB. It then shows a notification whose click opens ImageViewerActivity on the
     * full image. A null frame does nothing.
     */
    public void screenShot(){
        if(!mbHasVideo || mGlnkPlayer == null)
        {
            Toast.makeText(context, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return;
        }

        Bitmap bitmap = mGlnkPlayer.getFrame();
        if(bitmap != null)
        {
            long nowTime = System.currentTimeMillis();
            String imgPath = ExtraFunc.DCIM_VIDEO + "/" + nowTime + ".jpg";
            String thumbPath = ExtraFunc.DCIM_VIDEO_THUMB + "/" + nowTime + ".jpg";
            ExtraFunc.SaveBitmapToImage_(bitmap, imgPath, thumbPath, null);

            TipDialogs.NotificationMsg.show(context,
                    R.drawable.logo_color, context.getString(R.string.app_name), context.getString(R.string.tip_snap_success))
                    .setOnNotificationClickListener((view) -> {
                        Intent intent = new Intent(context, ImageViewerActivity.class);
                        intent.putExtra("ARG_IMG_PATH", imgPath);
                        ActivityUtils.startActivity(intent);
                    });
        }
    }

    /**
     * Returns the current frame, or null before video has shown, after release, or when the player
     * yields no frame.
     */
    public Bitmap prePointSnapShot()
    {
        if(!mbHasVideo || mGlnkPlayer == null)
        {
            return null;
        }

        Bitmap bitmap = mGlnkPlayer.getFrame();
        if(bitmap != null)
        {
            return bitmap;
        }
        return null;
    }

    /**
     * startRecord and stopRecord are public names for startRecordMp4 and stopRecordMp4.
     */
    public void startRecord()
    {
        startRecordMp4();
    }

    public void stopRecord()
    {
        stopRecordMp4();
    }

    /**
     * stopAudio and startAudio map to stopTracking and startTracking, which also keep isMute in
     * step.
     */
    public void stopAudio(){
        stopTracking();
    }
    public void startAudio(){
        startTracking();
    }

    /**
     * Asks for the SD view mode on the given NVR channel, which can differ from commonDevice's
     * channel. Video must have shown first.
     */
    public void setNvrStream(int channel){
        if(!mbHasVideo || mGlnkPlayer == null)
        {
            Toast.makeText(context, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return;
        }
        nvrSwitchStream1(channel);
    }

    /**
     * Requests SD for commonDevice's channel over the current player, and only once video has
     * shown; streamSwitchHigh is the same request with HD.
     */
    public void streamSwitchLow(){
        if(!mbHasVideo || mGlnkPlayer == null)
        {
            Toast.makeText(context, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return;
        }
        _TLV_V_VideoModeRequest videoModeRequest = new _TLV_V_VideoModeRequest();
        videoModeRequest.channel =  (short) commonDevice.channelNumber.intValue();
        videoModeRequest.mode = _TLV_V_VideoModeRequest.OWSP_VIEWMODE_SD;
        mGlnkPlayer.sendData(431, videoModeRequest.serialize());
    }
    /**
     * Has no checks of its own; callers must make sure mGlnkPlayer is set.
     */
    private  void nvrSwitchStream1(int channel){
        _TLV_V_VideoModeRequest videoModeRequest = new _TLV_V_VideoModeRequest();
        videoModeRequest.channel =  (short)(channel);
        videoModeRequest.mode = _TLV_V_VideoModeRequest.OWSP_VIEWMODE_SD;
        mGlnkPlayer.sendData(431, videoModeRequest.serialize());
    }
    public void streamSwitchHigh(){
        if(!mbHasVideo || mGlnkPlayer == null)
        {
            Toast.makeText(context, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return;
        }
        _TLV_V_VideoModeRequest videoModeRequest = new _TLV_V_VideoModeRequest();
        videoModeRequest.channel =  (short) commonDevice.channelNumber.intValue();
        videoModeRequest.mode = _TLV_V_VideoModeRequest.OWSP_VIEWMODE_HD;
        mGlnkPlayer.sendData(431, videoModeRequest.serialize());
    }



    /**
     * Refits the frame with initMatrixScaleMode. It needs setDevice and a started player so the
     * renderer exists, and unlike initMatrix it leaves the view size and the placeholders alone.
     */
    public void scaleMode(int mode){
        initMatrixScaleMode(mGlnkAViewRender,aView,mode);
    }

    /**
     * Sends the command only when the function string contains the scare-off name, and only after
     * the user confirms. Otherwise it shows a not-supported dialog. context must be an
     * AppCompatActivity for these dialogs.
     */
    public void drive(String function) {

        if (function.contains(NetSDK_SysControlString.FUNCTION_SCARE_OFF))
        {
            TipDialogs.showQuestionDialog((AppCompatActivity) context,
                    context.getString(R.string.tip),
                    context.getString(R.string.send_drive_cmd),
                    context.getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The finished dialog is shown as soon as P2PSystemControl returns; no
                            // reply from the device is read here.
                            NetSDK_ScareOff scareOff = new NetSDK_ScareOff(1,1,1);
                            mCtrl.P2PSystemControl(commonDevice, 1112, scareOff.toXmlString());

                            TipDialogs.showNormalInfoDialog((AppCompatActivity) context,
                                    context.getString(R.string.tip),
                                    context.getString(R.string.scare_finished));
                        }
                    },context.getString(R.string.cancel));

		}else {
            TipDialogs.showNormalInfoDialog((AppCompatActivity) context,
                    context.getString(R.string.tip),
                    context.getString(R.string.no_support_action));
        }
    }

    ///////////////////////////////////////////////////
    private DataChannelListener mDataChannelListener = new DataChannelListener() {

        @Override
        public void onConnecting() {
            Log.d(TAG, "DataChannelListener onConnecting: ");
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

            // The remind text moves to its next stage only on the first connect of this view
            // instance.
            if(!isOnConnected){
                mHandler.post(() -> tvRemind00.setText("正在唤醒"));
                isOnConnected = true;
            }
            Log.d(TAG, "DataChannelListener onConnected: "+mode);
        }

        @Override
        public void onAuthorized(int result) {
            Message msg = new Message();
            msg.arg1 = result;
            msg.what = 18;

            mHandler.sendMessage(msg);

            if(!isOnAuthorized){
                mHandler.post(() -> tvRemind00.setText("正在请求视频流"));
                isOnAuthorized = true;
            }
            Log.e(TAG,"onAuthorized = " + result);
        }


        @Override
        public void onAuthorizedReverse(int result) {
            super.onAuthorizedReverse(result);

            Message msg = new Message();
            msg.arg1 = result;
            msg.what = 38;
            mHandler.sendMessage(msg);

            Log.e(TAG,"onAuthorizedReverse = " + result);
        }

        @Override
        public void onDataRate(int rate) {
            Message msg = new Message();
            msg.arg1 = rate;
            msg.what = 19;
            mHandler.sendMessage(msg);

            Log.e(TAG,"onDataRate = " + rate);
        }



        @Override
        public void onDisconnected(int reason) {
            Message msg = new Message();
            msg.arg1 = reason;
            msg.what = 20;
            mHandler.sendMessage(msg);
            Log.e(TAG,"onDisconnected = " + reason);
        }

        @Override
        protected void onIOCtrlByManu(byte[] data) {
            super.onIOCtrlByManu(data);

            // The bytes become a String using the platform default charset.
            String sData = new String(data);
            Message msg = new Message();
            Bundle bData = new Bundle();
            bData.putString("sData", sData);
            msg.setData(bData);
            msg.what = 24;
            mHandler.sendMessage(msg);

            Log.e(TAG,"onIOCtrlByManu = " + data);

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
            Log.e(TAG,"onModeChanged = " + mode);

        }

        @Override
        public void onReConnecting() {

            mHandler.sendEmptyMessage(22);
            Log.e(TAG,"onReConnecting ");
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

            Log.e(TAG,"onGetFwdAddr ");
        }

        @Override
        public void onIOCtrl(int type, byte[] data) {

            Message msg = new Message();
            Bundle bData = new Bundle();
            bData.putInt("type", type);
            bData.putByteArray("data", data);

            msg.setData(bData);
            msg.what = 23;
            mHandler.sendMessage(msg);
        }
        @Override
        protected void onTalkingResp(int result) {
            super.onTalkingResp(result);

            Message msg = new Message();
            msg.arg1 = result;
            msg.what = 33;
            mHandler.sendMessage(msg);
        }
        @Override
        protected void onStartStreamRsp(int result) {
            super.onStartStreamRsp(result);
            Log.e(TAG,"onStartStreamRsp result = " + result);
        }
        @Override
        protected void onStopStreamRsp(int result) {
            super.onStopStreamRsp(result);
            Log.e(TAG,"onStopStreamRsp result = " + result);
        }

        @Override
        protected void onDevMemCountRsp(int count) {
            super.onDevMemCountRsp(count);

            Message msg = new Message();
            msg.arg1 = count;
            msg.what = MSG_DEV_MEM_COUNT;
            mHandler.sendMessage(msg);
        }

        @Override
        protected void onInnerAbilityRsp(String xmlString) {

            super.onInnerAbilityRsp(xmlString);
            Log.e(TAG,"onInnerAbilityRsp sData = " + xmlString);
        }

        @Override
        protected void onKeepliveResp(int result) {
            super.onKeepliveResp(result);
            Log.e(TAG,"onKeepliveResp result = " + result);
        }

        @Override
        protected void onPtzCtrlRsp(int result, int reserve) {
            super.onPtzCtrlRsp(result, reserve);

            Message msg = new Message();
            Bundle data = new Bundle();
            data.putInt("nResult", result);
            data.putInt("nReserse", reserve);
            msg.setData(data);
            msg.what = 37;
            mHandler.sendMessage(msg);
        }
        @Override
        protected void onDevVersionRsp(int mainVer, int subVer) {
            super.onDevVersionRsp(mainVer, subVer);
            Log.e(TAG,"onDevVersionRsp nMainVer = " + mainVer  + ",nSubVer = " + subVer);
        }

        @Override
        protected void onDevRebootRecRsp(String xmlString) {
            super.onDevRebootRecRsp(xmlString);
            Log.e(TAG,"onDevRebootRecRsp sData = " + xmlString);
        }

        @Override
        protected void onDevStatisticsRsp( int reqType, int inCount, int outCount) {
            super.onDevStatisticsRsp( reqType, inCount, outCount);
        }

        @Override
        protected void onDevAbilityRsp(String xmlString) {
            super.onDevAbilityRsp(xmlString);
            Log.e(TAG,"onDevAbilityRsp sData = " + xmlString);
        }

        @Override
        protected void onDevSdExpInfoRsp(int nExp) {
            super.onDevSdExpInfoRsp(nExp);

            Message msg = new Message();
            msg.arg1 = nExp;
            msg.what = MSG_DEV_SD_EXP_INFO;
            mHandler.sendMessage(msg);

            Log.e(TAG,"onDevSdExpInfoRsp = " + nExp);
        }

        @Override
        protected void onDDCallingAcceptCallBack(String result, String reason) {
            super.onDDCallingAcceptCallBack(result, reason);

        }

        @Override
        protected void onDDCallingAliveCallBack(String result, String reason) {
            super.onDDCallingAliveCallBack(result, reason);
            // These call-related callbacks show a toast straight from the callback rather than
            // going through mHandler.
            Toast.makeText(context, "get alive " + result, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onDDCallingAskFreeCallBack(String result) {
            super.onDDCallingAskFreeCallBack(result);
            Toast.makeText(context, "askforfree " + result, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onDDCallingEndCallBack(String result, String reason) {
            super.onDDCallingEndCallBack(result, reason);

        }

        @Override
        protected void onDDCallingRefuseCallBack(String result, String reason) {
            super.onDDCallingRefuseCallBack(result, reason);
            Toast.makeText(context, "CallingRefus " + result, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onDDForceUpdateCallBack(String strDeviceId) {
            super.onDDForceUpdateCallBack(strDeviceId);
            Toast.makeText(context, "update " + strDeviceId, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onDDOpenLockCallBack(int result) {
            super.onDDOpenLockCallBack(result);
            // A result of 1 is reported as success; any other result is shown with its value.
            if(result == 1){
                Toast.makeText(context, "open lock success", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "open lock fail,re = "+result, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onUserCountRsp(int userCount, int  connCount) {
            super.onUserCountRsp(userCount, connCount);
            Message msg = new Message();
            msg.arg1 = userCount;
            msg.arg2 = connCount;
            msg.what = MSG_USER_COUNT;
            mHandler.sendMessage(msg);

        }

    };


    /**
     * Once video is present, starts audio playback at volume 4 with startTracking2(3), logs the
     * return value and sets isMute.
     */
    public void startTracking(){
        if(!mbHasVideo || mGlnkPlayer == null) {
            Toast.makeText(context, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return;
        }
        mGlnkPlayer.setTrackVolue(4);
        int result = mGlnkPlayer.startTracking2(3);
        Log.d(TAG, "startTracking: 1111111="+result);
        isMute = true;
    }


    /**
     * True after startTracking until stopTracking. It reflects only the calls made through this
     * view.
     */
    public boolean isMute() {
        return isMute;
    }

    /**
     * Writes the current frame to thumbPath, which is passed as both the image path and the
     * thumbnail path. A null frame writes nothing.
     */
    public void snapShot(String thumbPath){
        if(!mbHasVideo || mGlnkPlayer == null)
        {
            Toast.makeText(context, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap = mGlnkPlayer.getFrame();
        if(bitmap != null)
        {
            long nowTime = System.currentTimeMillis();
            ExtraFunc.SaveBitmapToImage_(bitmap, thumbPath, thumbPath, null);
        }
    }



    /**
     * May be null before a start or after release. For NVR devices it is the cached player.
     */
    public GlnkPlayer getPlayer() {
        return mGlnkPlayer;
    }

    // 返回是否正在播放播放视频
    public boolean isPlaying(){
        // Reflects mbHasVideo, so it stays true after release once video has been seen.
        return mbHasVideo;
    }

    /**
     * 截图预览
     */
    public void screenShotPreView(){
        // Checks neither mbHasVideo nor mGlnkPlayer, so it needs a started player. NVR frames go
        // to a per-channel file under NVR_IMAGE and to a name under SAVE_PATH; other devices pass
        // null as the directory and save only under SAVE_PATH + uid + ".jpg".
        final Bitmap bitmap;
        String mUid;
        String fileName;
        String fileDir;
        //NVR设备使用
        if (commonDevice.isNVR){
            mUid = commonDevice.uid;
            fileName = ExtraFunc.SAVE_PATH + "/" + mUid + ".jpg" + "_ch" + commonDevice.channelNumber + ".jpg";
            fileDir = ExtraFunc.NVR_IMAGE + "/" + commonDevice.uid + "_ch" + commonDevice.channelNumber + ".jpg";
            bitmap = mGlnkPlayer.getFrame();
            if (bitmap != null) {
                ExtraFunc.SaveBitmapToImage(bitmap, fileDir, fileName);
            }

        } else {
            //普通devices
            if(commonDevice != null && !TextUtils.isEmpty(commonDevice.uid)){

                mUid = commonDevice.uid;
                fileName = ExtraFunc.SAVE_PATH + mUid + ".jpg";

                bitmap = mGlnkPlayer.getFrame();
                if( bitmap != null )
                {
                    ExtraFunc.SaveBitmapToImage(bitmap, null, fileName);
                }
            }
        }
    }
    /**
     * 按比例拉伸
     * @param mGlnkAViewRender
     * @param aView
     * @param mode:1，充满view拉伸，会变形；其他，按原比例缩放，保持不变形
     */
    private void  initMatrixScaleMode(GlnkAViewRender mGlnkAViewRender, final AView aView,int mode){
        // Unlike initMatrix, fits into this view's current width and height rather than aView's
        // layout params. With any mode other than 1, it keeps the aspect ratio.
        Matrix mVideoShowMatrix = mGlnkAViewRender.getMatrix();
        int mVideoWidth = mGlnkAViewRender.getVideoWidth();
        int mVideoHeight = mGlnkAViewRender.getVideoHeigth();

        mVideoShowMatrix.reset();

        int mVideoShowWidth = this.getWidth();
        int mVideoShowHeight = this.getHeight();

        float scaleVideoRatio;
        float scaleRatioX;
        float scaleRatioY;
        // Mode 1 stretches the frame to fill the view with independent x and y ratios; the zero
        // translate keeps it anchored at the top-left.
        if(mode == 1){
            scaleRatioX = mVideoShowWidth / (mVideoWidth * 1f); // x坐标的缩放比例
            scaleRatioY = mVideoShowHeight / (mVideoHeight * 1f); // y坐标的缩放比例
            mVideoShowMatrix.postScale(scaleRatioX,scaleRatioY);
            float dx2 = 0 ;

            float dy2 = 0;
            mVideoShowMatrix.postTranslate(dx2,dy2);

        }else if (mVideoWidth <= mVideoShowWidth && mVideoHeight <= mVideoShowHeight) { //如果图片的宽和高都不大于view的宽高，则等比缩放后居中显示

            scaleRatioX = mVideoShowWidth / (mVideoWidth * 1f); // x坐标的缩放比例
            scaleRatioY = mVideoShowHeight / (mVideoHeight * 1f); // y坐标的缩放比例
            // A smaller frame is scaled by the smaller ratio and centred on the other axis. For
            // 640 x 480 in 1080 x 607, the ratios are 1.6875 and about 1.265, so it is scaled by
            // 1.265 to about 809 wide and shifted right by about 135.
            if(scaleRatioX>scaleRatioY){
                mVideoShowMatrix.postScale(scaleRatioY,scaleRatioY);
                float dx2 = mVideoWidth*scaleRatioY;
                //图片的宽小于控件的宽时，让图片水平居中显示，相反亦然
                dx2 = mVideoShowWidth > dx2 ? (mVideoShowWidth - dx2) / 2f : 0;

                float dy2 = 0;
                mVideoShowMatrix.postTranslate(dx2,dy2);//图片移动至居中位置

            }else {
                mVideoShowMatrix.postScale(scaleRatioX,scaleRatioX);
                float dx2 = 0;
                //图片的高小于控件的高时，让图片垂直居中显示，相反亦然
                float dy2 = mVideoHeight*scaleRatioX;
                dy2 = mVideoShowHeight > dy2 ? (mVideoShowHeight - dy2) / 2f : 0;
                mVideoShowMatrix.postTranslate(dx2,dy2);//图片移动至居中位置

            }

        }else {  //当图片宽或者高大于设备屏幕宽或者高的时候
            // A larger frame is scaled uniformly by the ratio of the axis that overflows more, and
            // centred on the other axis. For example, 1920 x 1080 in 1080 x 607 is scaled by
            // 0.5625 and moved by -0.25 vertically.
            if (mVideoWidth - mVideoShowWidth > mVideoHeight -mVideoShowHeight) {
                //图片的宽按照缩放比例压缩，使它可以完全显示出来
                float scaleWidth =  (mVideoShowWidth / (mVideoWidth * 1f));
                //设置缩放比例（宽高是等比例缩放，否则会变形）
                scaleVideoRatio = mVideoShowWidth / (mVideoWidth * 1f);
                mVideoShowMatrix.postScale(scaleVideoRatio, scaleVideoRatio);
                mVideoShowMatrix.postTranslate(0, ((mVideoShowHeight - mVideoHeight * scaleWidth) / 2f));
            }else {
                //图片的高按照缩放比例压缩，使它可以完全显示出来
                float scaleWidth =  (mVideoShowHeight / (mVideoHeight * 1f));
                //设置缩放比例（宽高是等比例缩放，否则会变形）
                scaleVideoRatio = mVideoShowHeight / (mVideoHeight * 1f);
                mVideoShowMatrix.postScale(scaleVideoRatio, scaleVideoRatio);
                mVideoShowMatrix.postTranslate(((mVideoShowWidth - mVideoWidth * scaleWidth) / 2f), 0);
            }
        }


    }

    private void showPlayerBg(ImageView ivBackgroud,DeviceManager.Device device){
        // Posting to the ImageView defers the work until after layout, so the width and height
        // checks see real sizes; if the view is still unsized, no background is set. The cache key
        // matches the one used when initMatrix saves thumbnails.
        ImageViewLt00.post(new Runnable() {
            @Override
            public void run() {
                if (device == null || ivBackgroud == null || ivBackgroud.getWidth() <= 0 || ivBackgroud.getHeight() <= 0) {
                    return;
                }
                File thumbTempFile = VideoThumbCache.getThumbFile(device.isNVR ? device.uid + "_CH" + device.channelNumber : device.uid);
                if(thumbTempFile!=null && thumbTempFile.exists()){
                    Drawable drawable = VideoThumbCache.getBitmapByViewSize(ivBackgroud, thumbTempFile);
                    ivBackgroud.setBackground(drawable);
                }
            }
        });
    }


    private void startDotAnimation() {
        // The value runs from 0 to 1500 over 1500 ms, linearly and with no end (repeat count -1),
        // so one unit is one millisecond of the cycle.
        animator = ValueAnimator.ofInt(0, 1500);
        animator.setDuration(1500);
        animator.setRepeatCount(-1);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();

                // Each dot starts fading in 500 ms after the previous one. At value 750, the first
                // dot is fully on, the second half on and the third still off; all three drop back
                // to dark when the cycle restarts.
                ivWakeUp.setAlpha(calculateAlpha(animatedValue, 0));
                ivWakeUp1.setAlpha(calculateAlpha(animatedValue, 500));
                ivWakeUp2.setAlpha(calculateAlpha(animatedValue, 1000));
            }
        });
        animator.start();
    }

    /**
     * Set only for wake-up devices in initView; the null checks in initMatrix and release cover
     * every other device.
     */
    private ValueAnimator animator;

    /**
     * Maps a cycle position to alpha as (value - delay) / 500, clamped to 0..1. For example, value
     * 1200 with delay 1000 gives 0.4.
     */
    private float calculateAlpha(int animatedValue, int delay) {
        float progress = (animatedValue - delay) / 500f;
        return Math.min(Math.max(progress, 0f), 1f);
    }

    public void printLog(TextView textView,StringBuffer stringBuffer){
        // Replaces the log buffer with the caller's own, so later log lines land in that buffer
        // and are shown in that TextView.
        this.mTvPrintLog = textView;
        this.mStringBuffer = stringBuffer;
    }

    public void clearLog(){
       // Acts only when a TextView is set and the buffer is not empty, then clears both.
       if (mTvPrintLog != null && !TextUtils.isEmpty(mStringBuffer)){
           mTvPrintLog.setText("");
           mStringBuffer.setLength(0);
       }
    }
    /**
     * Stored when set; the ZoomLayout receives the same listener directly in
     * setGestureDetectListener.
     */
    private LivePlayerView.IGestureDetectListener iGestureDetectListener;


    ///////////////////////////////////////////////////

    private void startRecordMp4()
    {
        if(!mbHasVideo || mGlnkPlayer == null)
        {
            Toast.makeText(context, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return;
        }

        // The timestamp is kept in ltTimestr so that stopRecordMp4 can name the thumbnail after
        // the same moment.
        ltTimestr = String.valueOf(System.currentTimeMillis());
        saveLtVideoPath= ExtraFunc.DCIM_VIDEO + "/" + ltTimestr + ".mp4";

        // A return of 0 counts as started and shows the recording indicator; any other value is
        // shown in the toast.
        int result = mGlnkPlayer.startRecord(saveLtVideoPath, 1);
        if(result == 0)
        {
            Toast.makeText(context, "开始录像", Toast.LENGTH_SHORT).show();
            recordIndicator.Show();
        }
        else
        {
            Toast.makeText(context, "record fail ret= " + result, Toast.LENGTH_SHORT).show();
        }
    }

    public void stopRecordMp4()
    {
        // Stops recording, saves the current frame as <timestamp>.jpg in DCIM_VIDEO_THUMB, and
        // then asks the media scanner to index the mp4. Without a frame, neither the thumbnail nor
        // the scan happens, but the indicator is still hidden.
        if(mGlnkPlayer == null)
        {
            return;
        }
        mGlnkPlayer.stopRecord();
        String strPicPath=ExtraFunc.DCIM_VIDEO_THUMB + "/" + ltTimestr + ".jpg";
        Bitmap bitmap = mGlnkPlayer.getFrame();
        if(bitmap != null){

            ExtraFunc.SaveVideo(bitmap,null,strPicPath,null);
            //标记文件插入到媒体库
            Uri videoUri = Uri.fromFile(new File(saveLtVideoPath));
            Intent scanVideoIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, videoUri);
            context.sendBroadcast(scanVideoIntent);
        }
        recordIndicator.Hide();
    }

    public void stopTracking(){
        // Stops audio only when a player exists, then clears isMute. With no player, isMute is
        // left as it was.
        if(mGlnkPlayer == null) return;
        mGlnkPlayer.stopTracking();
        isMute = false;
    }
}
