package com.quarotec.androidp2pclientwithlt.live_player.gun_ball;

import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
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
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.PanControlView;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwPanelDeviceHelper;
import com.quarotec.androidp2pclientwithlt.utils.DCIM_Util;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import com.quarotec.androidp2pclientwithlt.video_thumb.VideoThumbCache;
import com.blankj.utilcode.util.FileUtils;
import com.framework.common_lib.util.LogUtils;
import ipc.android.sdk.com.NetSDK_MotionDetectAlarm;
import ipc.android.sdk.com.NetSDK_PersonDetectAlarm;
import ipc.android.sdk.com.NetSDK_SysControlString;

import org.greenrobot.eventbus.EventBus;

/**
 * Live view for a gun-ball device pair with two render windows. In full screen, tapping the
 * smaller window swaps it with the larger one, and tapping the larger one shows or hides the
 * overlay controls.
 */
public class P2pRealplayGunBallActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "P2pRealplayGunBall";

    @BindView(R.id.ptz_layout_fullscreen) PanControlView ptz_layout_fullscreen;
    @BindView(R.id.render_view0) ZoomableTextureView render_view0;
    @BindView(R.id.render_view1) ZoomableTextureView render_view1;
    @BindView(R.id.player_channel_win_layout0) RelativeLayout player_channel_win0;
    @BindView(R.id.player_channel_win_layout1) RelativeLayout player_channel_win1;
    @BindView(R.id.fullscreen_toolbar) RelativeLayout fullscreen_toolbar;
    @BindView(R.id.rl_full_zoom) LinearLayout rl_full_zoom;

    @BindView(R.id.id_portrait_realplay_ctrl) LinearLayout portrait_realplay_ctrl;
    /**
     * True only while the bottom control bar is mid-animation. It is set and cleared by the toggle
     * callbacks in onSingleTapConfirmed.
     */
    boolean onViewAnimate;
    boolean isFullScreenCtrlShow;
    boolean isInFullScreen;
    /**
     * Set by the last single tap when that tap swapped the windows. This stops the same tap from
     * also toggling the controls.
     */
    private boolean isSwitchOp;

    /**
     * Used as the padding of the highlighted small window, so the blue background shows as a frame
     * of this width.
     */
    private int smallPlayerWidth;
    /**
     * Per-window playback state: player, render view, intercom, recording flags and the pinch or
     * drag gesture state.
     */
    public class PlayChannel {
        public int myIndex = 0;
        public ZoomableTextureView mRenderView = null;
        public LVLivePlayer player = null;
        public CwPanelDeviceHelper deviceHelper = null ;
        public boolean mRecHandle = false;
        public long mStartRecTime = 0;
        public boolean mIsTalkOpen = false;
        public LVLiveIntercom mLiveIntercomV2 ;
        public boolean mIsText2SpeechOpen = false;
        public int  mPlayStream = 1 ;
        public boolean isLivePlay = false ;
        public boolean isAudioPlay = false ;
        public int mNoStreamTimes = 0 ;
        public int mSpeedShowTimes = 0 ;

        public String playTitle = "";
        public String playUid = "";
        public String username = "";
        public String password = "" ;
        public int play_ch = 0 ;
        WaitStreamTask mWaitStreamTask = null;
        WaitStreamTask1 mWaitStreamTask1 = null;
        public float scaleFactor = 1.0f;
        public int moveSpacingX = 0;
        public int moveSpacingY = 0;
        int preMoveSpacingX;
        int preMoveSpacingY;

        float beginScaleFactor;
        float beginScaleSpacing;
        float beginMovePosX;
        float beginMovePosY;

        boolean isScaleIng = false;
        public long FirstClickTime = 0;
        LinearLayout mBufferingTipLayout = null ;
        ImageView mIvBackgroud = null ;

        PlayChannel(){
            reset();
        }
        /**
         * Clears only talk, speech, audio and gesture state. Player, stream choice, credentials,
         * recording flags and wait tasks keep their values.
         */
        public void reset(){
            mIsTalkOpen = false;
            mIsText2SpeechOpen = false;
            mSpeedShowTimes = 0 ;
            scaleFactor = 1.0f;
            moveSpacingX = 0;
            moveSpacingY = 0;
            preMoveSpacingX = 0;
            preMoveSpacingY = 0;
            beginScaleFactor = 1.0f;
            beginScaleSpacing = 0 ;
            beginMovePosX = 0 ;
            beginMovePosY = 0 ;
            isScaleIng = false ;
            FirstClickTime = 0 ;
            isAudioPlay = false ;
        }

        /**
         * The helper is created only when this channel has a playUid, but it is built for
         * mMainDeviceUid. With an empty playUid, deviceHelper keeps whatever it held before.
         */
        public void initHelper(){
            if(!TextUtils.isEmpty(playUid)){
                deviceHelper  = new CwPanelDeviceHelper(P2pRealplayGunBallActivity.this ,mMainDeviceUid);
            }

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
                    ", mLiveIntercomV2=" + mLiveIntercomV2 +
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

    private PlayChannel chn0 ;

    String mMainDeviceUid;

    /**
     * One listener per player. mChn ties player events back to the window that owns them.
     */
    class MyPlayerStateListener implements ILVPlayerListener, ZoomableTextureView.OnZoomableTextureListener {


        LVLivePlayer mPlayer ;
        PlayChannel mChn ;

        public MyPlayerStateListener(LVLivePlayer player, PlayChannel mPlayChannel) {
            this.mPlayer = player;
            this.mChn = mPlayChannel ;
        }

        @Override
        public void onScaleChanged(ZoomableTextureView mRenderView, float scaleFactor) {

        }

        @Override
        public void onLongPress(ZoomableTextureView mRenderView, MotionEvent e) {

        }

        @Override
        public boolean onDoubleTap(ZoomableTextureView mRenderView, MotionEvent e) {

            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(ZoomableTextureView mRenderView, MotionEvent e) {
            // Runs on every single tap, before the swap and full-screen checks below.
            show3dPtz(true);
            if (mRenderView == render_view0) {
                if (isInFullScreen) {
                    // Window sizes decide which view is the large one: the wider view is the main
                    // window, so tapping it is not a swap.
                    if (render_view0.getWidth() > render_view1.getWidth()) {
                        isSwitchOp = false;
                    } else {
                        switchPlayer(true);
                        isSwitchOp = true;
                        // swap the highlighted window: padding and background color
                        player_channel_win0.setBackgroundColor(getResources().getColor(R.color.transparent));
                        player_channel_win0.setPadding(0, 0, 0, 0);

                        player_channel_win1.setBackgroundColor(getResources().getColor(R.color.blue_0));
                        player_channel_win1.setPadding(smallPlayerWidth, smallPlayerWidth, smallPlayerWidth, smallPlayerWidth);

                    }
                }
            } else if (mRenderView == render_view1) {
                if (isInFullScreen) {
                    if (render_view1.getWidth() > render_view0.getWidth()) {
                        isSwitchOp = false;
                    } else {
                        switchPlayer(false);
                        isSwitchOp = true;

                        // swap the highlighted window: padding and background color
                        player_channel_win0.setBackgroundColor(getResources().getColor(R.color.blue_0));
                        player_channel_win0.setPadding(smallPlayerWidth, smallPlayerWidth, smallPlayerWidth, smallPlayerWidth);

                        player_channel_win1.setBackgroundColor(getResources().getColor(R.color.transparent));
                        player_channel_win1.setPadding(0, 0, 0, 0);

                    }
                }
            }


            // Outside full screen, or when this tap swapped the windows, the overlay stays as it
            // is. The tap is never reported as consumed.
            if (!isInFullScreen || isSwitchOp) {
                return false;
            }

            if (isFullScreenCtrlShow) { // controls are shown: hide them
                ToggleViewOutBound.hideToTop(400, fullscreen_toolbar, null);
                ToggleViewOutBound.hideToRight(400, rl_full_zoom, null);
                ToggleViewOutBound.hideToLeft(400, ptz_layout_fullscreen, null); //ptz
                // Posted so the bar is measured after layout. A bar with zero height is skipped,
                // and onViewAnimate is then left unchanged.
                portrait_realplay_ctrl.post(()->{
                    if(portrait_realplay_ctrl.getHeight() > 0){
                        ToggleViewOutBound.hideToBottom(400, portrait_realplay_ctrl, new ToggleViewOutBound.ToggleProgress() {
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
                });
            } else {
                // controls are hidden: show them
                ToggleViewOutBound.showFromTop(400, fullscreen_toolbar, null);
                ToggleViewOutBound.showFromRight(400, rl_full_zoom, null);
                ToggleViewOutBound.showFromLeft(400, ptz_layout_fullscreen, null); //ptz

                portrait_realplay_ctrl.post(()->{
                    if(portrait_realplay_ctrl.getHeight() > 0){
                        ToggleViewOutBound.showFromBottom(400, portrait_realplay_ctrl, new ToggleViewOutBound.ToggleProgress() {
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
                });
            }

            // Flipped right away, although the bottom bar's animation starts later from the posted
            // runnable.
            isFullScreenCtrlShow = !isFullScreenCtrlShow;

            return false;
        }

        @Override
        public void onError(LVPlayerError lvPlayerError) {
            Log.e(TAG ,"0 play onError = "+lvPlayerError.getMessage());
            Log.e(TAG ,"code:"+lvPlayerError.getCode()+" subCode:"+lvPlayerError.getSubCode()+" play onError = "+lvPlayerError.getMessage());
            // Always reports display channel 0, whichever player raised the error.
            EventMsg msg = new EventMsg(4100, new VideoState(0, 2));
            EventBus.getDefault().post(msg);
        }

        @Override
        public void onVideoSizeChanged(int i, int i1) {

        }

        @Override
        public void onPlayerStateChange(LVPlayerState lvPlayerState) {
            switch (lvPlayerState){
                // Only STATE_READY is handled. Once the stream is ready, the pending wait-stream
                // task is cancelled.
                case STATE_READY:
                    try {
                        if(mChn != null){
                            mChn.mWaitStreamTask.cancel(true);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onStandardSeiInfoUpdate(byte[] bytes, int i, long  l) {

        }

        @Override
        public void onSeiInfoUpdate(byte[] bytes, int i, long  l) {

        }

        @Override
        public void onVideoJitterBufferEmpty() {

        }

        @Override
        public void onRenderedFirstFrame(int i) {

            //发射一个EventBus事件,通知首桢渲染
            EventBus.getDefault().post(new EventMsg(66563 , ""));

            // The thumbnail is always taken from chn0, even when another channel's player rendered
            // the first frame.
            if(chn0 != null){
                if(!TextUtils.isEmpty(chn0.playUid)){
                    if(FileUtils.createOrExistsDir(DCIM_Util.getLiveScreenShotPathDir())){
                        String screenshotPath = VideoThumbCache.getPicPathByIotId(chn0.playUid);
                        LogUtils.dTag(VideoThumbCache.TAG , "screenshotPath:"+screenshotPath);
                        // The old thumbnail file is deleted before the new snapshot is taken. If
                        // the snapshot fails, the device is left with no cached thumbnail.
                        if(!TextUtils.isEmpty(screenshotPath) && FileUtils.isFileExists(screenshotPath)){
                            FileUtils.delete(screenshotPath);
                        }
                        
                        String snapShotPicPath = DCIM_Util.getNowLiveScreenShotPicFilePath(chn0.playUid);
                        LVPlayerCode playerCode = chn0.player.snapShotToFile(snapShotPicPath);
                        // The cache is pointed at the new file only on LV_PLAYER_SUCCESS.
                        if(playerCode == LVPlayerCode.LV_PLAYER_SUCCESS){
                            VideoThumbCache.saveThumb(chn0.playUid , snapShotPicPath);
                        }
                    }
                }
            }

        }
    }

    /**
     * Payload for event 4100: which display channel the state applies to, and its state code.
     */
    static class VideoState{
        public int disp_ch;
        public int state;

        protected VideoState(int disp_ch, int state) {
            this.disp_ch = disp_ch;
            this.state = state;
        }
    }

    /**
     * Per-channel detection support and alarm config for an NVR channel. Its toString leaves out
     * mdSupport and mMotionDetectAlarmCfg.
     */
    class NvrInfo {
        int channel = 0;
        boolean support = true;
        boolean isChecked = false;

        NetSDK_SysControlString mSysCtrlStr = null;
        boolean mdSupport = false, pdSupport = false;
        NetSDK_PersonDetectAlarm mPersonDetectAlarmCfg = null;
        NetSDK_MotionDetectAlarm mMotionDetectAlarmCfg = null;

        @Override
        public String toString() {
            return "NvrInfo{" +
                "channel=" + channel +
                ", support=" + support +
                ", isChecked=" + isChecked +
                ", mSysCtrlStr=" + mSysCtrlStr +
                ", pdSupport=" + pdSupport +
                ", mPersonDetectAlarmCfg=" + mPersonDetectAlarmCfg +
                '}';
        }
    }

    /**
     * Same fields as NvrInfo for a single IPC channel. Its toString prints every field.
     */
    class IpcItemInfo {
        int channel = 0;
        boolean support = true;
        boolean isChecked = false;
        NetSDK_SysControlString mSysCtrlStr = null;
        boolean mdSupport = false, pdSupport = false;
        NetSDK_MotionDetectAlarm mMotionDetectAlarmCfg = null;
        NetSDK_PersonDetectAlarm mPersonDetectAlarmCfg = null;

        @Override
        public String toString() {
            return "IpcItemInfo{" +
                "channel=" + channel +
                ", support=" + support +
                ", isChecked=" + isChecked +
                ", mSysCtrlStr=" + mSysCtrlStr +
                ", mdSupport=" + mdSupport +
                ", pdSupport=" + pdSupport +
                ", mMotionDetectAlarmCfg=" + mMotionDetectAlarmCfg +
                ", mPersonDetectAlarmCfg=" + mPersonDetectAlarmCfg +
                '}';
        }
    }

}
