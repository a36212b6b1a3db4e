package com.quarotec.androidp2pclientwithlt.live_player.gun_ball;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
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
import com.quarotec.androidp2pclientwithlt.utils.DCIM_Util;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import com.quarotec.androidp2pclientwithlt.video_thumb.VideoThumbCache;
import com.blankj.utilcode.util.FileUtils;
import com.framework.common_lib.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class P2pRealplayGunBallActivity extends BaseActivity implements View.OnClickListener
{
    public static final String TAG = "P2pRealplayGunBall";

    @BindView(R.id.player_channel_win_layout1)
    RelativeLayout player_channel_win1;

    @BindView(R.id.id_play_win2)
    RelativeLayout play_win2;

    @BindView(R.id.player_channel_win_layout0)
    RelativeLayout player_channel_win0;

    @BindView(R.id.render_view1)
    ZoomableTextureView render_view1;

    @BindView(R.id.render_view0)
    ZoomableTextureView render_view0;

    private boolean isSwitchOp;
    private int smallPlayerWidth;

    private PlayChannel chn1;

    @BindView(R.id.id_portrait_realplay_ctrl)
    LinearLayout portrait_realplay_ctrl;

    @BindView(R.id.iv_ptz_location)
    ImageView iv_ptz_location;

    @BindView(R.id.fullscreen_toolbar)
    RelativeLayout fullscreen_toolbar;

    @BindView(R.id.rl_full_zoom)
    LinearLayout rl_full_zoom;

    @BindView(R.id.ptz_layout_fullscreen)
    PanControlView ptz_layout_fullscreen;

    int left;
    int top;
    boolean isInFullScreen;
    boolean onViewAnimate;
    boolean isFullScreenCtrlShow;

    static class VideoState {
        public int disp_ch;
        public int state;              //0: wait started, 1: wait cancelled, 2: half of the wait elapsed or player error, -1: wait timed out

        protected VideoState(int disp_ch, int state) {
            this.disp_ch = disp_ch;
            this.state = state;
        }
    }

    /**
     * Being static, the task holds no reference to the activity. It talks to the UI only through
     * EventBus posts.
     */
    private static class WaitStreamTask extends AsyncTask<Integer, String, String> {        //等待取流的异步任务，用来取流等待提示
        boolean mCancelSignalSend =true;
        PlayChannel mPlayChannel;

        public WaitStreamTask(PlayChannel playChannel)
        {
            super();
            mPlayChannel = playChannel;
        }

        /**
         * Only suppresses the event from onCancelled. The half-time and timeout events are still
         * posted if the task is not cancelled.
         */
        public void SetCancelSignalNotSend()
        {
            mCancelSignalSend = false;
        }

        /**
         * With cancel(true), the sleep is interrupted and the exception is swallowed here.
         * AsyncTask then runs onCancelled instead of onPostExecute, so a cancelled wait never
         * posts the timeout state -1.
         */
        @Override
        protected String doInBackground(Integer... params) {
            int time = params[0];
            try {
                // The first wait runs time/2 whole seconds, so a time of 10 gives five one-second
                // sleeps before the half-time event is posted.
                int half = time/2;
                while (half-->0)
                {
                    Thread.sleep(1000);
                }
                EventMsg msg = new EventMsg(4100, new VideoState(0, 2));
                EventBus.getDefault().post(msg);
                int second = time - half;
                while (second-->0)
                {
                    Thread.sleep(1000);
                }

            }
            catch (Exception e)
            {

            }
            return null;
        }

        @Override
        protected void onCancelled() {
            // This flag starts true, so any cancel posts state 1 unless SetCancelSignalNotSend was
            // called first. Call that before cancelling when the UI must not see a cancel notice.
            if(mCancelSignalSend)
            {
                EventMsg msg = new EventMsg(4100, new VideoState(0, 1));
                EventBus.getDefault().post(msg);
            }
        }

        @Override
        protected void onPreExecute() {
            // 执行前台加载等待的任务（或者请求）
            EventMsg msg = new EventMsg(4100, new VideoState(0, 0));
            EventBus.getDefault().post(msg);
        }

        @Override
        protected void onPostExecute(String s) {
            Log.d(TAG,"异步操作执行结束，获取流超时" + s);
            EventMsg msg = new EventMsg(4100, new VideoState(0, -1));
            EventBus.getDefault().post(msg);
            // 执行完毕后，则更新UI
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }
    }

    /**
     * This mirrors WaitStreamTask, but every event carries code 65601 and disp_ch 1 instead of
     * 4100 and disp_ch 0.
     */
    private static class WaitStreamTask1 extends AsyncTask<Integer, String, String> {        //等待取流的异步任务，用来取流等待提示
        boolean mCancelSignalSend =true;
        PlayChannel mPlayChannel;

        public WaitStreamTask1(PlayChannel playChannel)
        {
            super();
            mPlayChannel = playChannel;
        }

        public void SetCancelSignalNotSend()
        {
            mCancelSignalSend = false;
        }

        @Override
        protected String doInBackground(Integer... params) {
            int time = params[0];
            try {
                int half = time/2;
                while (half-->0)
                {
                    Thread.sleep(1000);
                }
                EventMsg msg = new EventMsg(65601, new VideoState(1, 2));
                EventBus.getDefault().post(msg);
                int second = time - half;
                while (second-->0)
                {
                    Thread.sleep(1000);
                }

            }
            catch (Exception e)
            {

            }
            return null;
        }

        @Override
        protected void onCancelled() {
            if(mCancelSignalSend)
            {
                EventMsg msg = new EventMsg(65601, new VideoState(1, 1));
                EventBus.getDefault().post(msg);
            }
        }

        @Override
        protected void onPreExecute() {
            EventMsg msg = new EventMsg(65601, new VideoState(1, 0));
            EventBus.getDefault().post(msg);
        }

        @Override
        protected void onPostExecute(String s) {
            Log.d(TAG,"异步操作执行结束，获取流超时" + s);
            EventMsg msg = new EventMsg(65601, new VideoState(1, -1));
            EventBus.getDefault().post(msg);
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }
    }

    class MyPlayerStateListener1 implements ILVPlayerListener, ZoomableTextureView.OnZoomableTextureListener {
        LVLivePlayer mPlayer;
        PlayChannel mChn;

        public MyPlayerStateListener1(LVLivePlayer _player,PlayChannel chn)
        {
            mPlayer = _player;
            mChn = chn;
        }

        @Override
        public boolean onSingleTapConfirmed(ZoomableTextureView view, MotionEvent event) {
            show3dPtz(true);
            // In full screen, the wider view is the main one. Tapping the narrower view swaps the
            // players and frames the now-small window in blue with smallPlayerWidth padding on
            // every side. Tapping the wider view only clears isSwitchOp.
            if (view == render_view0) {
                if (isInFullScreen) {
                    if (render_view0.getWidth() > render_view1.getWidth()) {
                        isSwitchOp = false;
                    } else {
                        switchPlayer(true);
                        isSwitchOp = true;
                        player_channel_win0.setBackgroundColor(getResources().getColor(R.color.transparent));
                        player_channel_win0.setPadding(0, 0, 0, 0);
                        player_channel_win1.setBackgroundColor(getResources().getColor(R.color.blue_0));
                        player_channel_win1.setPadding(smallPlayerWidth, smallPlayerWidth, smallPlayerWidth, smallPlayerWidth);
                    }
                }
            } else if (view == render_view1) {
                if (isInFullScreen) {
                    if (render_view1.getWidth() > render_view0.getWidth()) {
                        isSwitchOp = false;
                    } else {
                        switchPlayer(false);
                        isSwitchOp = true;
                        player_channel_win0.setBackgroundColor(getResources().getColor(R.color.blue_0));
                        player_channel_win0.setPadding(smallPlayerWidth, smallPlayerWidth, smallPlayerWidth, smallPlayerWidth);
                        player_channel_win1.setBackgroundColor(getResources().getColor(R.color.transparent));
                        player_channel_win1.setPadding(0, 0, 0, 0);
                    }
                }
            }

            // isSwitchOp keeps a tap that swapped players from also toggling the full-screen
            // controls. Outside full screen, isSwitchOp keeps its previous value.
            if (isInFullScreen && !isSwitchOp) {
                if (isFullScreenCtrlShow) {

                    ToggleViewOutBound.hideToTop(400, fullscreen_toolbar, null);
                    ToggleViewOutBound.hideToRight(400, rl_full_zoom, null);
                    ToggleViewOutBound.hideToLeft(400, ptz_layout_fullscreen, null);
                    // The post defers the check until after pending layout, so getHeight reflects
                    // the laid-out size. A height of 0 skips the bottom bar animation entirely.
                    portrait_realplay_ctrl.post(()->
                    {
                        if (portrait_realplay_ctrl.getHeight() > 0)
                        {
                            ToggleViewOutBound.hideToBottom(400, portrait_realplay_ctrl, new ToggleViewOutBound.ToggleProgress()
                            {
                                @Override
                                public void onToggleStart() {
                                    // onViewAnimate is true only while the bottom bar is sliding.
                                    // The other three panels animate without reporting progress.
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

                    ToggleViewOutBound.showFromTop(400, fullscreen_toolbar, null);
                    ToggleViewOutBound.showFromRight(400, rl_full_zoom, null);
                    ToggleViewOutBound.showFromLeft(400, ptz_layout_fullscreen, null);
                    portrait_realplay_ctrl.post(()->
                    {
                        if (portrait_realplay_ctrl.getHeight() > 0)
                        {
                            ToggleViewOutBound.showFromBottom(400, portrait_realplay_ctrl, new ToggleViewOutBound.ToggleProgress()
                            {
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
                // The flag flips immediately, before any animation finishes, so a second tap
                // during the 400 ms slide reverses direction.
                isFullScreenCtrlShow = !isFullScreenCtrlShow;
            }
            // Returning false leaves the tap unconsumed by this listener.
            return false;
        }

        @Override
        public boolean onDoubleTap(ZoomableTextureView view, MotionEvent event) {
            return false;
        }

        @Override
        public void onLongPress(ZoomableTextureView view, MotionEvent event) {
        }

        @Override
        public void onScaleChanged(ZoomableTextureView view, float factor) {

        }

        @Override
        public void onError(LVPlayerError error) {
            Log.e("P2pRealplayGunBall","1 play onError = " + error.getMessage() );
            Log.e("P2pRealplayGunBall","code:" + error.getCode() + " subCode:" + error.getSubCode() + " play onError = " + error.getMessage() );
            // A player error posts the same VideoState(1, 2) as the half-time point of
            // WaitStreamTask1, so the UI handles both the same way.
            EventMsg msg = new EventMsg(65601, new VideoState(1, 2));
            EventBus.getDefault().post(msg);
        }

        @Override
        public void onSeiInfoUpdate(byte[] data, int size, long timestamp) {

        }

        @Override
        public void onStandardSeiInfoUpdate(byte[] data, int size, long timestamp) {

        }

        @Override
        public void onVideoJitterBufferEmpty() {

        }

        @Override
        public void onVideoSizeChanged(int width, int height) {

        }

        @Override
        public void onPlayerStateChange(LVPlayerState lvPlayerState) {
            switch (lvPlayerState) {
                case STATE_IDLE:
                    break;
                case STATE_READY:
                    // These values center iv_ptz_location in play_win2. For example, a 1080-wide
                    // window and a 60-wide icon give left = 540 - 30 = 510. They use measured
                    // sizes, so they are only meaningful once layout has run.
                    left = (int) (play_win2.getMeasuredWidth() / 2f - iv_ptz_location.getMeasuredWidth() / 2f);
                    top = (int) (play_win2.getMeasuredHeight() / 2f - iv_ptz_location.getMeasuredHeight() / 2f);
                    show3dPtz(true);
                    try {
                        if (mChn != null){
                            // cancel(true) interrupts the wait task's sleep. Because its cancel
                            // flag is still set, it also posts VideoState(1, 1). The catch absorbs
                            // the case where the task was never created.
                            mChn.mWaitStreamTask1.cancel(true);
                        }
                    } catch (Exception e) {

                    }
                    break;
                case STATE_BUFFERING:
                    break;
                case STATE_ENDED:
                    break;
                // Any state not listed above hides the 3D PTZ control. IDLE, BUFFERING and ENDED
                // leave it unchanged.
                default:
                    show3dPtz(false);
                    break;
            }
        }

        @Override
        public void onRenderedFirstFrame(int i) {
            //screenshot, first frame
            EventBus.getDefault().post(new EventMsg(66563, ""));
            // This reads the activity's chn1, not mChn. The thumbnail is only refreshed when chn1
            // has a non-empty playUid.
            if(chn1!=null && !TextUtils.isEmpty(chn1.playUid))
            {
                // save live screen shot
                if (FileUtils.createOrExistsDir(DCIM_Util.getLiveScreenShotPathDir())) {
                    String screenshotPath = VideoThumbCache.getPicPathByIotId(chn1.playUid);
                    LogUtils.dTag(VideoThumbCache.TAG,"screenshotPath:" + screenshotPath);
                    // The cached thumbnail is deleted before the new snapshot is taken. If the
                    // snapshot fails, no thumbnail stays cached for this playUid.
                    if (!TextUtils.isEmpty(screenshotPath) && FileUtils.isFileExists(screenshotPath)) {
                        FileUtils.delete(screenshotPath);
                    }

                    String filePath = DCIM_Util.getNowLiveScreenShotPicFilePath(chn1.playUid);
                    LVPlayerCode lvPlayerCode;
                    lvPlayerCode = chn1.player.snapShotToFile(filePath);

                    LogUtils.dTag(VideoThumbCache.TAG, "缩略图获取状态：" + lvPlayerCode.toString());
                    // Only a successful snapshot is registered with VideoThumbCache. Any other
                    // code leaves the cache without an entry.
                    if (lvPlayerCode == LVPlayerCode.LV_PLAYER_SUCCESS) {
                        VideoThumbCache.saveThumb(chn1.playUid, filePath);
                    }
                }
            }
        }
    }
}
