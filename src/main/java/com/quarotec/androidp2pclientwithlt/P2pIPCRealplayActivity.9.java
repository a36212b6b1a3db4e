package com.quarotec.androidp2pclientwithlt;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.aliyun.iotx.linkvisual.media.video.PlayerException;
import com.aliyun.iotx.linkvisual.media.video.listener.OnErrorListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPlayerStateChangedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPreparedListener;
import com.aliyun.iotx.linkvisual.media.video.player.LivePlayer;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.quarotec.androidp2pclientwithlt.CW.MyAliIntercom;
import com.quarotec.androidp2pclientwithlt.adapters.HomeDeviceListAdapter2;
import com.quarotec.androidp2pclientwithlt.deviceSettings.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import ipc.android.sdk.com.NetSDK_Media_Video_Config;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class P2pIPCRealplayActivity extends BaseActivity implements View.OnClickListener, Serializable {

    NetSDK_Media_Video_Config m_video_config;

    private static int CHN_NUM = 4;

    @BindView(R.id.top_bar)
    LinearLayout top_bar;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.id_realplay_ctrl)
    LinearLayout realplay_ctrl;

    //全屏时的视频控制条
    @BindView(R.id.ll_talk_fullscreen)
    RelativeLayout ll_talk_fullscreen;

    //全屏时的方向、云台控制条
    @BindView(R.id.ptz_layout_fullscreen)
    LinearLayout ptz_layout_fullscreen;


    @BindView(R.id.center_ptz_area)
    RelativeLayout center_ptz_area;

    String title = null;
    String uid = null;
    List<HomeDeviceListAdapter2.DeviceInfo> mRealDevList = new ArrayList<>();

    private LinearLayout ll_bubble_seekbar;
    private int mPlayIPCChannelStart = 0;
    private String diff_msg;
    private int fourOnclik;

    LinearLayout[] gettimeout_layouts;

    /**
     * 属性:视频播放渲染面板。
     */
    ZoomableTextureView[] render_views;
    TextView[] mShowStreamInfo;//显示流信息
    LanSettingCtrl mCtrl;
    public static EventMsg.LanSettingExchangeResult result;

    String double_title = "";
    String double_uid = "";
    String double_name = "";
    String double_pwd = "";

    boolean isInFullScreen;
    int mPlayChNum;
    private int mDispChSel;
    private boolean mScare;
    private int mIPCTotalChannelNum;
    private int isSelectDev;
    private boolean isShowFull;
    boolean onViewAnimate;
    boolean isFullScreenCtrlShow;

    /**
     * Starts live playback on one window. Title and online state are read from the device at
     * mPlayIPCChannelStart, while the offline label and stream info use mChn.myIndex.
     */
    void _StartPlay(PlayChannel mChn) {

        HomeDeviceListAdapter2.DeviceInfo info = mRealDevList.get(mPlayIPCChannelStart);

        // With no title the window only shows the "no stream" tip. The player is neither stopped
        // nor prepared.
        if (TextUtils.isEmpty(mChn.playTitle)) {

            toolbar_title.setText(info.title);
            this.mShowStreamInfo[mChn.myIndex].setText(R.string.no_stream);
            gettimeout_layouts[mChn.myIndex].setVisibility(View.VISIBLE);
            return;
        } else {

            toolbar_title.setText(mChn.playTitle);
            // The channel is stopped before a new data source is set on the same player.
            this._StopPlay(mChn);

            Log.d("P2pIPCRealplayActivity", "Start play of " + mChn.myIndex);

            // This check only sets the label and shows the tip. It does not return, so playback
            // still depends on the check below.
            if (!mRealDevList.get(mChn.myIndex).isOnline) {
                this.mShowStreamInfo[mChn.myIndex].setText(R.string.offline);
                gettimeout_layouts[mChn.myIndex].setVisibility(View.VISIBLE);
            }

            if (!info.isOnline) {
                this.mShowStreamInfo[mChn.myIndex].setText(R.string.no_stream);
                gettimeout_layouts[mChn.myIndex].setVisibility(View.VISIBLE);
                return;
            }
            try {
                gettimeout_layouts[mChn.myIndex].setVisibility(View.GONE);
                // Any nonzero mPlayStream maps to 1. For example, 2 becomes 1 and 0 stays 0.
                int streamType = (mChn.mPlayStream == 0 ? 0 : 1);
                // The literal flags are the ones logged below as relayEncrypted, relayEncryptType
                // 0 and forceIFrame.
                mChn.player.setIPCLiveDataSource(mChn.playUid, streamType, true, 0,
                        true, 1000);

                mChn.player.prepare();

                Log.i("P2pIPCRealplayActivity", "live start!! " + "streamType" + streamType + " relayEncrypted:" + true + " relayEncryptType:" + 0 + " forceIFrame:" + true);
                Log.i("P2pIPCRealplayActivity", "live start!!" + mChn.playUid + " ch:" + mChn.play_ch + " stream:" + mChn.mPlayStream);

                // The wait task is created after prepare(). onPlayerStateChange cancels it when
                // the player reports state 3.
                mChn.mWaitStreamTask = new WaitStreamTask(mChn);
                // Running on the thread pool lets the four windows wait at the same time instead
                // of queuing on the serial executor. With 16, the timeout event comes after 8 s
                // and the task ends 17 s later.
                mChn.mWaitStreamTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{16});

            } catch (Exception e) {
                e.printStackTrace();
            }

            updateCtrlBtnState();
        }
    }

    /**
     * Reaches the private field "mTabContainer" of BottomNavigationBar by reflection. If no field
     * has that name, the bar is left unchanged.
     */
    private void setBottomNavigationItem(BottomNavigationBar navigationBar, int icon_margin, int icon_size, int font_size) {

        Field[] declaredFields = navigationBar.getClass().getDeclaredFields();
        for (int i = 0; i < declaredFields.length; i++) {
            Field field = declaredFields[i];
            field.setAccessible(true);
            if (field.getName().equals("mTabContainer")) {
                try {
                    LinearLayout mTabContainer = (LinearLayout) field.get(navigationBar);
                    FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) mTabContainer.getLayoutParams();
                    // The container and each tab are forced to 48 dp high with no padding.
                    frameLayoutParams.height = this.dip2px(48);
                    mTabContainer.setLayoutParams(frameLayoutParams);
                    mTabContainer.setPadding(0, 0, 0, 0);
                    for (int j = 0; j < mTabContainer.getChildCount(); j++) {
                        View childAt = mTabContainer.getChildAt(j);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                dip2px(48));
                        ((FrameLayout) childAt.findViewById(R.id.fixed_bottom_navigation_container)).setLayoutParams(layoutParams);
                        ((FrameLayout) childAt.findViewById(R.id.fixed_bottom_navigation_container)).setPadding(dip2px(12), dip2px(0), dip2px(12), dip2px(0));
                        TextView textView = (TextView) childAt.findViewById(R.id.fixed_bottom_navigation_title);


                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, font_size);
                        textView.setIncludeFontPadding(false);
                        // Bottom padding in dp is 20 - font_size - icon_margin / 2, using integer
                        // division. For example, font 12 and margin 5 give 20 - 12 - 2 = 6 dp.
                        textView.setPadding(0, 0, 0, dip2px(20 - font_size - icon_margin / 2));

                        ImageView imageView = (ImageView) childAt.findViewById(R.id.fixed_bottom_navigation_icon);
                        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(dip2px(icon_size), dip2px(icon_size));
                        layoutParams1.setMargins(0, 0, 0, icon_margin / 2);
                        layoutParams1.gravity = Gravity.CENTER;

                        imageView.setLayoutParams(layoutParams1);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rounds to the nearest pixel. For example, 12 dp at density 2.625 is 31.5, plus 0.5 gives 32
     * px.
     */
    public int dip2px(float dpValue) {
        final float scale = getApplication().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void reSetVideoFlip(String osd_info) {
    }

    /**
     * Payload of EventMsg 4100: window index and wait state. 0 means started, 1 cancelled, 2
     * timeout, and -1 means the wait task finished.
     */
    static class VideoState {
        public int disp_ch;
        public int state;

        protected VideoState(int ch, int current_state) {
            disp_ch = ch;
            state = current_state;
        }
    }

    /**
     * Reports stream wait progress for one window through EventBus. It posts 0 on start, 2 after
     * half the count in seconds, and -1 when it runs to the end. It posts 1 when cancelled unless
     * told not to.
     */
    private static class WaitStreamTask extends AsyncTask<Integer, String, String> {

        boolean mCancelSignalSend = true;
        PlayChannel mPlayChannel;

        public WaitStreamTask(PlayChannel channel) {
            this.mPlayChannel = channel;
        }

        /**
         * Call before cancel() so that onCancelled posts nothing.
         */
        public void SetCancelSignalNotSend() {
            this.mCancelSignalSend = false;
        }

        @Override
        protected String doInBackground(Integer... params) {
            int try_number = params[0];
            // cancel(true) interrupts the sleep. The exception is swallowed, and AsyncTask then
            // calls onCancelled instead of onPostExecute.
            try {
                // Integer division: 16 gives 8 s, 15 gives 7 s.
                for (int index = try_number / 2; index > 0; --index) {
                    Thread.sleep(1000);
                }
                //send msg to update UI
                VideoState ev = new VideoState(mPlayChannel.myIndex, 2);//2=WaitStreamTimeout
                EventMsg em = new EventMsg(4100, ev);
                EventBus.getDefault().post(em);


                // Sleeps try_number + 1 more seconds, 17 s for 16, before the final -1.
                for (int index = try_number + 1; index > 0; --index) {
                    Thread.sleep(1000);
                }
            } catch (Exception e) {
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        /**
         * Runs only when the task was not cancelled, so -1 follows a 2 after the full wait.
         */
        @Override
        protected void onPostExecute(String result) {
            Log.d("P2pIPCRealplayActivity", "异步操作执行结束，获取流超时" + result);
            VideoState ev = new VideoState(mPlayChannel.myIndex, -1);
            EventMsg em = new EventMsg(4100, ev);
            EventBus.getDefault().post(em);
        }

        @Override
        protected void onCancelled() {
            if (mCancelSignalSend) {
                VideoState ev = new VideoState(mPlayChannel.myIndex, 1);//1=WaitStreamCanceled
                EventMsg em = new EventMsg(4100, ev);
                EventBus.getDefault().post(em);
            }
        }

        @Override
        protected void onPreExecute() {
            VideoState ev = new VideoState(mPlayChannel.myIndex, 0);//0=WaitStreamStart
            EventMsg em = new EventMsg(4100, ev);
            EventBus.getDefault().post(em);
        }
    }

    class MyPlayerStateListener implements OnPlayerStateChangedListener,
            OnErrorListener,
            OnPreparedListener,
            ZoomableTextureView.OnZoomableTextureListener {

        LivePlayer mPlayer;
        PlayChannel mChn;

        public MyPlayerStateListener(LivePlayer player, PlayChannel channel) {
            this.mPlayer = player;
            this.mChn = channel;
        }

        @Override
        public void onPlayerStateChange(int playerState) {
            Log.d("P2pIPCRealplayActivity", "ch" + mChn.myIndex + " play state= " + playerState);
            // State 3 ends the wait. Any exception from the cancel, for example when no task was
            // started, is ignored.
            if (playerState == 3) {
                try {
                    mChn.mWaitStreamTask.cancel(true);
                } catch (Exception e) {
                }
                return;
            }
        }

        @Override
        public void onError(PlayerException e) {
            Log.e("P2pIPCRealplayActivity", "" + mChn.myIndex + " play onError = " + e.getMessage());

            HomeDeviceListAdapter2.DeviceInfo info = mRealDevList.get(mChn.myIndex);

            // A player error is posted with the same state 2 as a wait timeout, so the UI treats
            // both the same way.
            VideoState ev = new VideoState(mChn.myIndex, 2);//WaitStreamTimeout
            EventMsg em = new EventMsg(4100, ev);
            EventBus.getDefault().post(em);

        }

        @Override
        public void onPrepared() {
            // Playback always starts muted.
            mPlayer.start();
            mPlayer.setVolume(0.0f);

        }

        @Override
        public void onScaleChanged(ZoomableTextureView view, float maxScaleFactor) {

        }

        /**
         * Double tap: records the selected device for later use, and in split mode enlarges the
         * tapped window to a single view.
         */
        @Override
        public boolean onDoubleTap(ZoomableTextureView view, MotionEvent e) {
            fourOnclik = 2;
            // mDispChSel is read here, before the loop below can change the selection.
            HomeDeviceListAdapter2.DeviceInfo info = mRealDevList.get(mDispChSel);


            double_uid = info.uid;
            double_title = info.title;
            double_name = info.username;
            double_pwd = info.password;
            diff_msg = "3";
            HomeDeviceListAdapter2.DeviceInfo dev = mRealDevList.get(mDispChSel);
            if (mPlayChNum != 1) {
                for (int i = 0; i < CHN_NUM; ++i) {
                    if (render_views[i] == view) {
                        disPlayFlows(i);
                        ChangeSelectWin(i);
                        ChangeSplitViews(mDispChSel, 1);
                        break;
                    }
                }
                DeviceManager.Device cw_device = DeviceManager.getInstance().findDeviceFromUid(dev.uid);


                if (!dev.isOnline) {
                    mScare = false;
                    if(center_ptz_area.getVisibility()==View.VISIBLE) {
                        ToggleViewOutBound.resetView(center_ptz_area, View.GONE);
                    }
                } else {
                    // PTZ and scare-off controls are set up only when the device reports capFuncs.
                    if (!(TextUtils.isEmpty(cw_device.capFuncs))) {
                        initPtzView(cw_device.capFuncs, dev.uid);
                        initScareOff(cw_device.capFuncs);
                        mScare = true;
                        magnification(cw_device);
                    }
                }
            }

            {
                mCtrl = new LanSettingCtrl(dev.uid, -1, "", "");
                m_video_config = null;
                if (m_video_config == null) {
                    mCtrl.P2PGetDevConfig(501, null);

                }
                // result is a static field filled by an earlier settings exchange. Only a 501
                // reply is parsed, and parsing holds GlobalData.ltApiLocker.
                if (result != null && result.cmd == 501) {
                    synchronized (GlobalData.ltApiLocker) {
                        m_video_config = (NetSDK_Media_Video_Config) new NetSDK_Media_Video_Config().fromXML(result.response);
                    }
                    // Any flip value other than "0" counts as flipped.
                    UpdateVideoFlip(
                            !m_video_config.capture.HFlip.equals("0"),
                            !m_video_config.capture.VFlip.equals("0"));
                }
            }

            // Always false for a one-channel device. Otherwise true while more than one window is
            // shown, as read after ChangeSplitViews.
            return mIPCTotalChannelNum == 1 ? false : mPlayChNum != 1;
        }

        /**
         * Single tap: selects the tapped window and, in full screen, toggles the overlay controls.
         * It always returns false.
         */
        @Override
        public boolean onSingleTapConfirmed(ZoomableTextureView view, MotionEvent e) {

            fourOnclik = 1;
            boolean is_select_win = false;
            for (int i = 0; i < CHN_NUM; ++i) {
                if (render_views[i] == view) {
                    if (i != mDispChSel) {
                        ChangeSelectWin(i);
                        isSelectDev = i;
                        is_select_win = true;
                    }
                    break;
                }
            }
            // PTZ state follows the selected device only while more than one window is shown.
            if (mPlayChNum != 1) {

                Log.d("P2pIPCRealplayActivity", "onSingleTapConfirmed:" + "1111111");
                try {
                    HomeDeviceListAdapter2.DeviceInfo dev = mRealDevList.get(mDispChSel);
                    DeviceManager.Device cw_device = DeviceManager.getInstance().findDeviceFromUid(dev.uid);
                    if (!dev.isOnline) {
                        mScare = false;
                        if(center_ptz_area.getVisibility()==View.VISIBLE) {
                            ToggleViewOutBound.resetView(center_ptz_area, View.GONE);
                        }

                    } else {
                        if (!(TextUtils.isEmpty(cw_device.capFuncs))) {
                            initPtzView(cw_device.capFuncs, dev.uid);
                            initScareOff(cw_device.capFuncs);
                            mScare = true;
                            magnification(cw_device);
                        }
                    }
                } catch (IndexOutOfBoundsException e1) {
                    e1.printStackTrace();
                }

            }


            // Controls are toggled only in full screen and not while isShowFull is set.
            if (!isShowFull && isInFullScreen) {

                if (isFullScreenCtrlShow) {

                    // a tap that only switched the selected window keeps the controls shown
                    if (is_select_win) {
                        return false;
                    }

                    ToggleViewOutBound.hideToTop(400, top_bar, null);
                    ToggleViewOutBound.hideToRight(400, ll_talk_fullscreen, null);
                    ToggleViewOutBound.hideInVisible(400, ptz_layout_fullscreen, null);
                    // onViewAnimate follows only the bottom bar's animation. All four bars use the
                    // same 400 ms.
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
                    ToggleViewOutBound.showFromRight(400, ll_talk_fullscreen, null);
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
                // The flag flips as soon as the animations start, not when they end.
                isFullScreenCtrlShow = !isFullScreenCtrlShow;
            }

            return false;
        }

        @Override
        public void onLongPress(ZoomableTextureView view, MotionEvent motionEvent) {
        }
    }

    /**
     * Per-window playback state. myIndex selects the entries in render_views, mShowStreamInfo and
     * gettimeout_layouts.
     */
    public class PlayChannel {

        public int myIndex = 0;//播放通道号0,1,2,3 标识窗口号
        public ZoomableTextureView mRenderView = null;
        public LivePlayer player = null;//播放句柄
        public CwPanelDeviceHelper deviceHelper = null;//CW 专用
        public boolean mRecHandle = false;
        public long mStartRecTime = 0;
        public boolean mIsTalkOpen = false;
        public MyAliIntercom mTalkHandle;
        public boolean mIsText2SpeechOpen = false;
        public int mPlayStream = 1;//默认子流
        public boolean isLivePlay = false;
        public boolean isAudioPlay = false;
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


        float beginScaleFactor = 1.0f;
        float beginScaleSpacing = 0;
        float beginMovePosX = 0;
        float beginMovePosY = 0;
        boolean isScaleIng = false;
        public long FirstClickTime= 0;
        LinearLayout mBufferingTipLayout = null;

        PlayChannel(ZoomableTextureView textureView, int index, LinearLayout gettime_out_layout) {
            mRenderView = textureView;
            myIndex = index;
            mBufferingTipLayout = gettime_out_layout;
            reset();
        }

        /**
         * Clears talk, zoom, gesture and audio state only. Player, uid, stream, recording and wait
         * task are left as they are.
         */
        public void reset() {
            this.mIsTalkOpen = false;
            this.mIsText2SpeechOpen = false;

            mSpeedShowTimes = 0;
            scaleFactor = 1.0f;//视频变焦因子
            moveSpacingX = 0;
            moveSpacingY = 0;
            preMoveSpacingX = 0;
            preMoveSpacingY = 0;


            beginScaleFactor = 1.0f;//此手势中视频变焦因子
            beginScaleSpacing = 0;
            beginMovePosX = 0;
            beginMovePosY = 0;
            isScaleIng = false;
            FirstClickTime = 0;
            isAudioPlay = false;

        }

        /**
         * With an empty playUid, deviceHelper keeps its previous value, which is null on a new
         * channel.
         */
        public void initHelper() {//用于判断是否为CW对讲设备
            if (!TextUtils.isEmpty(playUid))
                deviceHelper = new CwPanelDeviceHelper(P2pIPCRealplayActivity.this, playUid);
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
                    ", mTalkHandle=" + mTalkHandle +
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
     * what == 1 hides the seek bar bubble with a 400 ms fade after resetting it to invisible.
     * Other codes are ignored.
     */
    private class EffectInVisiableHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1: {
                    ToggleViewOutBound.resetView(ll_bubble_seekbar,View.INVISIBLE);
                    ToggleViewOutBound.hideInVisible(400,ll_bubble_seekbar,null);
                }
                break;
                default:
                    break;
            }
        }
    }
}
