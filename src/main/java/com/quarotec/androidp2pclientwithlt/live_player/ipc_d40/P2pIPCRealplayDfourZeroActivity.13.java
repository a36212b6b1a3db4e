package com.quarotec.androidp2pclientwithlt.live_player.ipc_d40;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerError;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVPlayerListener;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.live_player.cloud.CwCloudClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwPanelDeviceHelper;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.utils.DCIM_Util;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import com.quarotec.androidp2pclientwithlt.video_thumb.VideoThumbCache;
import com.blankj.utilcode.util.FileUtils;
import com.framework.common_lib.util.LogUtils;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class P2pIPCRealplayDfourZeroActivity extends BaseActivity implements
        View.OnClickListener,Serializable {
    public static final String TAG = "P2pIPCRealplayDfourZero";

    String uid = null;
    DeviceManager.Device mMainDevice ;
    private LinearLayout ll_bubble_seekbar;
    @BindView(R.id.iv_zoom_in)
    ImageView iv_zoom_in;
    @BindView(R.id.iv_zoom_out)
    ImageView iv_zoom_out;
    @BindView(R.id.center_ptz_area)
    RelativeLayout center_ptz_area;


    @BindView(R.id.player_overlay_layout)
    LinearLayout player_overlay_layout;

    @BindView(R.id.flCloud)
    FrameLayout flCloud;
    @BindView(R.id.flFlow)
    FrameLayout flFlow;
    @BindView(R.id.ptz_layout_fullscreen)
    LinearLayout ptz_layout_fullscreen;
    @BindView(R.id.id_realplay_ctrl)
    LinearLayout realplay_ctrl;
    @BindView(R.id.rl_full_zoom)
    LinearLayout rl_full_zoom;
    @BindView(R.id.top_bar)
    LinearLayout top_bar;

    private CwCloudClient.DeviceCloudInfo cloudInfo;
    private boolean support4G;
    private String iccid;

    private int mDispChSel;      //当前摄像机窗口(显示多个)
    List<DeviceManager.Device> mRealDevList = new ArrayList<>();
    List<PlayChannel> mChannels;

    private boolean mScare = false;

    int mPlayChNum;             //需要显示的通道数

    private int mPlayIPCChannelStart = 0;


    boolean canScale = true;
    /**
     * Number of render windows; the tap loop indexes render_views up to this count.
     */
    private static int CHN_NUM = 4;
    ZoomableTextureView[] render_views;

    boolean isInFullScreen = false;
    private boolean isShowFull;
    boolean onViewAnimate;
    boolean isFullScreenCtrlShow;

    private int fourOnclik = 0;
    private int isSelectDev;

    private boolean isOnline;


    /**
     * Handles player state for one PlayChannel (mChn) and the touch gestures of its render view.
     */
    class MyPlayerStateListener implements ILVPlayerListener, ZoomableTextureView.OnZoomableTextureListener {
        PlayChannel mChn;

        @Override
        public void onSeiInfoUpdate(byte[] bytes, int i, long l) {

        }

        @Override
        public void onStandardSeiInfoUpdate(byte[] bytes, int i, long l){

        }
        @Override
        public void onVideoSizeChanged(int width, int height) {

        }
        @Override
        public void onVideoJitterBufferEmpty() {

        }
        @Override
        public void onPlayerStateChange(LVPlayerState state) {

            Log.d(TAG, "ch" + mChn.myIndex + " play state= " + state);
            switch (state) {
                case STATE_READY:
                    // If mWaitStreamTask is null, cancel throws and the empty catch swallows it,
                    // so the event below is not posted either.
                    try {
                        // The stream is ready, so the pending wait for it is cancelled.
                        mChn.mWaitStreamTask.cancel(true);
                        EventBus.getDefault().post(new EventMsg(66563, ""));
                    } catch (Exception e) {
                    }
                    break;
            }
        }


        @Override
        public void onRenderedFirstFrame(int index) {
            Log.d(TAG, "onRenderedFirstFrame:========");
            EventBus.getDefault().post(new EventMsg(66563, ""));
            // The thumbnail is taken from the channel at mDispChSel, the selected window, not from
            // the channel whose first frame was rendered.
            PlayChannel ch = mChannels.get(mDispChSel);

            if (ch != null &&! TextUtils.isEmpty(ch.playUid)) {
                // The directory must exist before snapshotToFile writes into it. If it cannot be
                // created, no thumbnail is taken.
                if ( FileUtils.createOrExistsDir(DCIM_Util.getLiveScreenShotPathDir())){
                    String screenshotPath = VideoThumbCache.getPicPathByIotId(ch.playUid);
                    LogUtils.dTag(VideoThumbCache.TAG,"screenshotPath:"+ screenshotPath);
                    // The previously cached snapshot for this uid is deleted before a new file
                    // path is taken.
                    if (!TextUtils.isEmpty(screenshotPath)&&FileUtils.isFileExists(screenshotPath)){
                        FileUtils.delete(screenshotPath);
                    }

                    screenshotPath = DCIM_Util.getNowLiveScreenShotPicFilePath(ch.playUid);
                    LVPlayerCode code = ch.player.snapShotToFile(screenshotPath);
                    LogUtils.dTag(VideoThumbCache.TAG,"缩略图获取状态："+ code.toString());
                    // Only a successful snapshot is registered in VideoThumbCache.
                    if (code==LVPlayerCode.LV_PLAYER_SUCCESS){
                        VideoThumbCache.saveThumb(ch.playUid,screenshotPath);
                    }
                }
            }
        }


        @Override
        public boolean onDoubleTap(ZoomableTextureView view, MotionEvent e) {
            // In the four-window layout, returning true marks the double tap as handled. Otherwise
            // false leaves it to the view.
            if (mPlayChNum == 4)
                return true;

            return false;
        }

        @Override
        public void onLongPress(ZoomableTextureView view, MotionEvent e) {


        }

        @Override
        public void onScaleChanged(ZoomableTextureView view, float scale) {

        }

        @Override
        public boolean onSingleTapConfirmed(ZoomableTextureView view, MotionEvent event) {

            if (player_overlay_layout.getVisibility() == View.VISIBLE) {
                player_overlay_layout.setVisibility(View.GONE);
            }
            // Set on every single tap, whatever window was hit.
            fourOnclik = 1;

            boolean isSelChanged = false;
            //点击选择窗口
            for (int i = 0; i < CHN_NUM; i++) {
                if (render_views[i] == view) {
                    if (i != mDispChSel) {
                        ChangeSelectWin(i);
                        isSelectDev = i;
                        isSelChanged = true;
                    }
                    break;
                }
            }
            // With more than one window, the device is found at mPlayIPCChannelStart + mDispChSel
            // in mRealDevList. For example, start 4 with window 2 selected reads index 6. A window
            // with no device behind it throws IndexOutOfBoundsException, and the catch below hides
            // the PTZ, zoom and seekbar controls.
            if (mPlayChNum != 1) {

                try {
                    DeviceManager.Device device = mRealDevList.get(mPlayIPCChannelStart + mDispChSel);
                    mMainDevice = DeviceManager.getInstance().findDeviceFromUid(device.uid);
                    // initPower runs even for offline devices. The PTZ, scare and magnification
                    // setup below needs an online device with a non-empty uid and non-empty caps.
                    initPower(mMainDevice.allCaps);
                    if (device.isOnline() && !TextUtils.isEmpty(device.uid)) {
                        if (!TextUtils.isEmpty(mMainDevice.allCaps)) {

                            initPtzView(mMainDevice.allCaps, device.uid);
                            initScareOff(2, mMainDevice.allCaps);
                            // mScare is true only after scare setup for an online device with
                            // caps, and false for an offline one.
                            mScare = true;
                            magnification(mMainDevice);
                            if (mMainDevice.isPtzSupport == false) {
                                ToggleViewOutBound.resetView(center_ptz_area, View.GONE);
                            }
                        } else {
                            ToggleViewOutBound.resetView(center_ptz_area, View.GONE);
                        }
                    } else {
                        mScare = false;
                        if (center_ptz_area.getVisibility() == View.VISIBLE) {
                            ToggleViewOutBound.resetView(center_ptz_area, View.GONE);
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    ToggleViewOutBound.resetView(center_ptz_area, View.GONE);
                    iv_zoom_in.setVisibility(View.GONE);
                    iv_zoom_out.setVisibility(View.GONE);
                    ll_bubble_seekbar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
            updateCtrlBtnState();

            // Controls toggle on tap only in fullscreen, and only while isShowFull is false.
            if (!isShowFull) {
                if (isInFullScreen) {
                    if (isFullScreenCtrlShow) {
                        // The tap that changes the selected window leaves the fullscreen controls
                        // as they are. This returns before the flag flips and before the traffic
                        // and cloud panels refresh.
                        if (isSelChanged) {
                            return false;
                        }
                        ToggleViewOutBound.resetView(rl_full_zoom, View.GONE);
                        ToggleViewOutBound.hideToTop(400, top_bar, null);
                        // The zoom column slides only when scaling is allowed.
                        if (canScale) {
                            ToggleViewOutBound.hideToRight(400, rl_full_zoom, null);
                        }

                        ToggleViewOutBound.hideInVisible(400, ptz_layout_fullscreen, null);
                        // onViewAnimate stays true for the 400 ms the bottom bar takes to move.
                        ToggleViewOutBound.hideToBottom(400, realplay_ctrl, new ToggleViewOutBound.ToggleProgress() {
                            @Override
                            public void onToggleStart() {
                                onViewAnimate = true;
                            }

                            @Override
                            public void onToggleEnd() {
                                onViewAnimate = false;
                            }
                        });
                    } else {
                        ToggleViewOutBound.showFromTop(400, top_bar, null);
                        ToggleViewOutBound.resetView(rl_full_zoom, View.VISIBLE);
                        if (canScale) {
                            ToggleViewOutBound.showFromRight(400, rl_full_zoom, null);
                        }

                        ToggleViewOutBound.showVisible(400, ptz_layout_fullscreen, null);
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
                    // The flag flips after each show or hide, so taps alternate between the two
                    // branches.
                    isFullScreenCtrlShow = !isFullScreenCtrlShow;
                }
            }
            // 4G devices show the traffic panel and never ask for cloud info. The others hide both
            // panels until GetCloudInfo answers.
            if (support4G) {
                flFlow.setVisibility(View.VISIBLE);
                flCloud.setVisibility(View.INVISIBLE);
                requestTraffic(iccid);
            } else {
                flFlow.setVisibility(View.INVISIBLE);
                flCloud.setVisibility(View.INVISIBLE);
                if (!support4G) {
                    // The second argument is built as password, "@", then username.
                    CwCloudClient.getInstance().GetCloudInfo(mMainDevice.uid, mMainDevice.password + "@" + mMainDevice.username, new CwUserClient.SubscriberListener() {
                        @Override
                        public void onSuccess(CwUserClient.CwResponse cwResponse) {
                            cloudInfo = (CwCloudClient.DeviceCloudInfo) cwResponse;
                            // Support4G is checked again because this callback arrives later. The
                            // cloud panel shows only for devices not shared by others and with
                            // known caps. A cloudStatus of 0 or 1 shows it; any other value leaves
                            // it invisible.
                            if (!mMainDevice.sharedByOther && cloudInfo != null && !TextUtils.isEmpty(mMainDevice.allCaps) && !support4G) {
                                if (cloudInfo.cloudStatus == 0) {
                                    flCloud.setVisibility(View.VISIBLE);
                                    requestCloud(false, cloudInfo);
                                } else if (cloudInfo.cloudStatus == 1) {
                                    flCloud.setVisibility(View.VISIBLE);
                                    requestCloud(true, cloudInfo);
                                }
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                            // On failure the cloud panel stays hidden.
                            flCloud.setVisibility(View.INVISIBLE);
                        }
                    });
                }

            }

            // A single tap is never reported as consumed.
            return false;
        }
    }

    /**
     * Per-window playback state: render view, player, device helper, credentials, talk, record and
     * zoom or pan values.
     */
    public class PlayChannel {


        public ZoomableTextureView mRenderView;
        public int myIndex;
        public LVLivePlayer player = null;
        public CwPanelDeviceHelper deviceHelper = null;
        public boolean mRecHandle = false;
        public long mStartRecTime = 0;

        public LVLiveIntercom mLiveIntercomV2;

        public boolean mIsTalkOpen = false;
        public boolean mIsText2SpeechOpen = false;
        public int mPlayStream = 1;

        public boolean isLivePlay = false;      //实时监控
        public boolean isAudioPlay = true;
        public int mNoStreamTimes = 0;
        public int mSpeedShowTimes = 0;

        public String playTitle = "";
        public String playUid = "";
        public String username = "";
        public String password = "";
        public int play_ch = 0;
        WaitStreamTask mWaitStreamTask = null;

        public float scaleFactor = 1.0f;
        public int moveSpacingX = 0;
        public int moveSpacingY = 0;
        int preMoveSpacingX = 0;
        int preMoveSpacingY = 0;
        float beginScaleFactor = 1;
        float beginScaleSpacing = 0;
        float beginMovePosX = 0;
        float beginMovePosY = 0;
        boolean isScaleIng = false;
        public long FirstClickTime = 0;

        LinearLayout mBufferingTipLayout;
        ImageView mIvBackgroud;
        /**
         * Calls reset so a new channel starts with no zoom or pan and with audio on.
         */
        PlayChannel(ZoomableTextureView mRenderView, int index, LinearLayout mBufferingTipLayout, ImageView mIvBackgroud) {
            this.mRenderView = mRenderView;
            myIndex = index;
            this.mBufferingTipLayout = mBufferingTipLayout;
            this.mIvBackgroud = mIvBackgroud;
            reset();
        }

        /**
         * Clears talk, text-to-speech, speed count and zoom or pan state, and turns audio back on.
         * Player, uid, credentials, record state, mPlayStream and mNoStreamTimes are kept.
         */
        public void reset() {
            this.mIsTalkOpen = false;
            this.mIsText2SpeechOpen = false;
            this.mSpeedShowTimes = 0;

            this.scaleFactor = 1.0f;
            this.moveSpacingX = 0;
            this.moveSpacingY = 0;
            preMoveSpacingX = 0;
            preMoveSpacingY = 0;
            beginScaleFactor = 1;
            beginScaleSpacing = 0;
            beginMovePosX = 0;
            beginMovePosY = 0;
            isScaleIng = false;
            FirstClickTime = 0;

            this.isAudioPlay = true;
        }
        /**
         * For an empty playUid no helper is created, and deviceHelper keeps its earlier value.
         */
        public void initHelper() {
            if (!TextUtils.isEmpty(playUid))
                deviceHelper = new CwPanelDeviceHelper(P2pIPCRealplayDfourZeroActivity.this, playUid);
        }

        @Override
        public String toString() {
            return "PlayChannel{" +
                    "myIndex=" + myIndex +
                    ", mRenderView=" + mRenderView +
                    ", player=" + player +
                    ", deviceHelper=" + deviceHelper +
                    ", mRecHandle=" + mRecHandle +
                    ", mStartRecTime=" + mStartRecTime +
                    ", mIsTalkOpen=" + mIsTalkOpen +
                    ", mIsText2SpeechOpen=" + mIsText2SpeechOpen +
                    ", mPlayStream=" + mPlayStream +
                    ", isLivePlay=" + isLivePlay +
                    ", isAudioPlay=" + isAudioPlay +
                    ", mNoStreamTimes=" + mNoStreamTimes +
                    ", mSpeedShowTimes=" + mSpeedShowTimes +
                    ", playTitle='" + playTitle + '\'' +
                    ", playUid='" + playUid + '\'' +
                    ", username='" + username + '\'' +
                    ", password='" + password + '\'' +
                    ", play_ch=" + play_ch +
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
                    ", mBufferingTipLayout=" + mBufferingTipLayout +
                    '}';
        }
    }

    /**
     * Listener built around a single player. When ready it posts a different event from
     * MyPlayerStateListener and does not cancel any wait task. The thumbnail is still taken from
     * the selected window's channel.
     */
    class MyPlayerChildStateListener implements ILVPlayerListener {
        LVLivePlayer mPlayer;
        PlayChannel mChn;

        public MyPlayerChildStateListener(LVLivePlayer p) {
            mPlayer = p;
        }

        @Override
        public void onSeiInfoUpdate(byte[] bytes, int i, long l) {

        }

        @Override
        public void onStandardSeiInfoUpdate(byte[] bytes, int i, long l){

        }
        @Override
        public void onVideoSizeChanged(int width, int height) {

        }
        @Override
        public void onVideoJitterBufferEmpty() {

        }

        @Override
        public void onPlayerStateChange(LVPlayerState state) {
            Log.d(TAG, "play state= " + state);
            switch (state) {
                case STATE_READY:
                    EventBus.getDefault().post(EventMsg.NewMsg(65553, ""));
                    break;
            }
        }


        @Override
        public void onRenderedFirstFrame(int index) {
            Log.d(TAG, "onRenderedFirstFrame:========");
            EventBus.getDefault().post(new EventMsg(66563, ""));
            PlayChannel ch = mChannels.get(mDispChSel);

            if (ch != null &&! TextUtils.isEmpty(ch.playUid)) {
                if ( FileUtils.createOrExistsDir(DCIM_Util.getLiveScreenShotPathDir())){
                    String screenshotPath = VideoThumbCache.getPicPathByIotId(ch.playUid);
                    LogUtils.dTag(VideoThumbCache.TAG,"screenshotPath:"+ screenshotPath);
                    if (!TextUtils.isEmpty(screenshotPath)&&FileUtils.isFileExists(screenshotPath)){
                        FileUtils.delete(screenshotPath);
                    }

                    screenshotPath = DCIM_Util.getNowLiveScreenShotPicFilePath(ch.playUid);
                    LVPlayerCode code = ch.player.snapShotToFile(screenshotPath);
                    LogUtils.dTag(VideoThumbCache.TAG,"缩略图获取状态："+ code.toString());
                    if (code==LVPlayerCode.LV_PLAYER_SUCCESS){
                        VideoThumbCache.saveThumb(ch.playUid,screenshotPath);
                    }
                }
            }
        }

        @Override
        public void onError(LVPlayerError lvPlayerError) {
        }

    }


    /**
     * Only message 1 is handled: the bubble seekbar is reset to invisible, then hidden with a 400
     * ms animation. Other messages are ignored.
     */
    private class EffectInVisiableHandler extends Handler {
        @Override  //得到消息后的处理
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ToggleViewOutBound.resetView(ll_bubble_seekbar, View.INVISIBLE);
                ToggleViewOutBound.hideInVisible(400, ll_bubble_seekbar, null);
            }
        }
    }

}
