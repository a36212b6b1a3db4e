package com.quarotec.androidp2pclientwithlt.play_back.pb_gunball_card;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.adapters.PlaybackAlarmListAdapter;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.live_player_view.LivePlayerView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.ZoomLayout;
import com.quarotec.androidp2pclientwithlt.lt_module.global_util.LtDeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.play_back.VideoPlayBackActivity;
import com.quarotec.androidp2pclientwithlt.utils.DensityUtils;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import com.ljfxyj2008.scaletimebar.RecordDataExistTimeSegment;
import com.ljfxyj2008.scaletimebar.ScalableTimebarView;
import glnk.media.AView;
import glnk.media.GlnkAViewRender;
import glnk.media.GlnkPlayer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Plays recordings from two channels of one device side by side, a ball view and a gun view, each
 * with its own GlnkPlayer and renderer. Pause, resume and speed are applied to both players
 * together.
 */
public class LTSDCardPlaybackGunBallFragment extends Fragment implements View.OnClickListener {
    private PermissionsUtil permissionsUtil;

    /**
     * Index into mSpeedArray. 0 means 1x.
     */
    int mPlaySpeedIndex = 0;
    /**
     * Playback multipliers passed to pbPlus.
     */
    int[] mSpeedArray = {1, 2, 4, 8, 16};
    private int speed;


    Thread mUpdateTimeThread = null;
    /**
     * Reference point the play-time label counts from.
     */
    long mStartPlayTime = 0;

    SimpleDateFormat format0 = new SimpleDateFormat("HH:mm:ss");


    List<RecordDataExistTimeSegment> alarmLtRecList = new ArrayList<>();
    List<PlaybackAlarmListAdapter.AlarmItem> mAlarmList = new LinkedList<>();

    boolean mIsActivityVisible = true;


    private void initListner() {
        fullscreen_back.setOnClickListener(this);
        fullscreen_minimize.setOnClickListener(this);

        portrait_ctrl_btn0.setOnClickListener(this);
        portrait_ctrl_btn1.setOnClickListener(this);
        portrait_ctrl_btn2.setOnClickListener(this);
        portrait_ctrl_btn3.setOnClickListener(this);
        portrait_ctrl_btn4.setOnClickListener(this);
        portrait_ctrl_btn5.setOnClickListener(this);

        tvEmptyLog.setOnClickListener(this);
        btnCopyContent.setOnClickListener(this);
        btnEmptyContent.setOnClickListener(this);

        mScalableTimebarView.setOnBarScaledListener(onBarScaledListener);
        mScalableTimebarView.setOnBarMoveListener(onBarMoveListener);

        permissionsUtil = new PermissionsUtil(getActivity());

        // Records whether a finger is on the timebar. It returns false so the timebar still gets
        // the event for scrolling and scaling.
        mScalableTimebarView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        bIsTouching = false;
                        break;
                    case MotionEvent.ACTION_DOWN:
                        bIsTouching = true;
                        break;
                }
                return false;
            }
        });


        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dp2px(getActivity(), 38), DensityUtils.dp2px(getActivity(), 38));
        params.gravity = Gravity.CENTER;

        rlBallZoomLayout.setGestureDetectListener(new LivePlayerView.IGestureDetectListener() {
            @Override
            public void click(int count) {
                // Ball view taps act only in fullscreen. If the gun view is enlarged, the tap
                // shrinks it back. Otherwise it slides the toolbar and timebar in or out over 400
                // ms.
                if (((VideoPlayBackActivity) getActivity()).isInFullScreen) {
                    if (isGunBig) {
                        playBackSwitchPlayer(true);
                        isGunBig = false;
                    } else {
                        if (isFullScreenCtrlShow) {
                            ToggleViewOutBound.hideToTop(400, fullscreen_toolbar, null);
                            ToggleViewOutBound.hideToBottom(400, mScalableTimebarView, new ToggleViewOutBound.ToggleProgress() {
                                // onViewAnimate is true only while the timebar slide runs.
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
                            ToggleViewOutBound.showFromBottom(400, mScalableTimebarView, new ToggleViewOutBound.ToggleProgress() {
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
                        // The flag flips as soon as the animation starts, not when it ends.
                        isFullScreenCtrlShow = !isFullScreenCtrlShow;
                    }
                }
            }

            @Override
            public void doubleClick(int direction, float distance) {

            }
        });
        rlGunZoomLayout.setGestureDetectListener(new LivePlayerView.IGestureDetectListener() {
            @Override
            public void click(int count) {
                // In portrait a gun tap shows or hides the control bar.
                // controlPortraitRealplayCtrl holds the state the next tap applies. It starts
                // false, so the first tap hides the bar.
                if (!((VideoPlayBackActivity) getActivity()).isInFullScreen) {
                    if (controlPortraitRealplayCtrl) {
                        portrait_realplay_ctrl.setVisibility(View.VISIBLE);
                    } else {
                        portrait_realplay_ctrl.setVisibility(View.GONE);
                    }
                    controlPortraitRealplayCtrl = !controlPortraitRealplayCtrl;
                }

                if (((VideoPlayBackActivity) getActivity()).isInFullScreen) {
                    // In fullscreen the first gun tap enlarges the gun view. Later taps toggle the
                    // fullscreen controls like the ball view does.
                    if (!isGunBig) {
                        playBackSwitchPlayer(false);
                        isGunBig = true;
                    } else {
                        if (isFullScreenCtrlShow) {
                            ToggleViewOutBound.hideToTop(400, fullscreen_toolbar, null);
                            ToggleViewOutBound.hideToBottom(400, mScalableTimebarView, new ToggleViewOutBound.ToggleProgress() {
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
                            ToggleViewOutBound.showFromBottom(400, mScalableTimebarView, new ToggleViewOutBound.ToggleProgress() {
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

            @Override
            public void doubleClick(int direction, float distance) {

            }
        });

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

        btn_speed_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles through mSpeedArray: after 16x the next press drops back to 1x, so the
                // index always stays between 0 and 4.
                if (mPlaySpeedIndex < (mSpeedArray.length - 1)) {
                    mPlaySpeedIndex++;
                } else {
                    mPlaySpeedIndex = 0;
                }

                // Both players get the same speed so the two channels keep the same playback pace.
                // A player that is still null just misses the change.
                speed = mSpeedArray[mPlaySpeedIndex];
                if (mBallGlnkPlayer != null) {
                    mBallGlnkPlayer.pbPlus(speed);
                }


                if (mGunGlnkPlayer != null) {
                    mGunGlnkPlayer.pbPlus(speed);
                }

                // Label is the multiplier plus the localized suffix, e.g. speed 4 gives "4X"
                // followed by R.string.speed_up.
                tv_speed.setText(String.format("%dX" + getResources().getString(R.string.speed_up), Integer.valueOf(speed)));
                tv_speed.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 以下是关于回放的一些参数
     */
    private AView mVideoViewBall = null;
    private AView mVideoViewGun = null;
    private GlnkPlayer mBallGlnkPlayer = null;
    private GlnkAViewRender mBallGlnkAViewRender = null;

    private GlnkPlayer mGunGlnkPlayer = null;
    private GlnkAViewRender mGunGlnkAViewRender = null;
    private final DeviceManager.Device mCommonDevice;

    private String lt_gid = "";
    private String lt_username = "";
    private String lt_passwd = "";
    /**
     * Passed unchanged to both players' setMetaData.
     */
    int streamType = 2;
    int dataType = 2;

    private boolean mbBallHasVideo = false;
    private boolean isBallPause = false;
    private boolean controlPortraitRealplayCtrl = false;

    private boolean mbGunHasVideo = false;
    private boolean isGunPause = false;

    /**
     * Fullscreen controls start out visible.
     */
    boolean isFullScreenCtrlShow = true;
    /**
     * True while the gun view is the enlarged one in fullscreen.
     */
    private boolean isGunBig = false;
    /**
     * True between ACTION_DOWN and ACTION_UP/CANCEL on the timebar.
     */
    private boolean bIsTouching;

    /**
     * 注意这里放入的是被选中的录像通道的g-id
     */
    private void initLtPlayer() {
        mBallGlnkPlayer = new GlnkPlayer();
        mBallGlnkAViewRender = new GlnkAViewRender(getActivity(), mVideoViewBall);
        mBallGlnkAViewRender.setOnVideoSizeChangedListener(mBallOnVideoSizeChangedListener);
        mBallGlnkPlayer.setDataChannelListener(mBallDataChannelListener);

        mBallGlnkPlayer.setGlnkAViewRender(mBallGlnkAViewRender);
        // Both players use the same gid and credentials. The ball player reads channel 0 and the
        // gun player reads channel 1.
        mBallGlnkPlayer.setMetaData(lt_gid, lt_username, lt_passwd, 0, streamType, dataType);

        mGunGlnkPlayer = new GlnkPlayer();
        mGunGlnkAViewRender = new GlnkAViewRender(getActivity(), mVideoViewGun);
        mGunGlnkAViewRender.setOnVideoSizeChangedListener(mGunOnVideoSizeChangedListener);
        mGunGlnkPlayer.setDataChannelListener(mGunDataChannelListener);

        mGunGlnkPlayer.setGlnkAViewRender(mGunGlnkAViewRender);
        mGunGlnkPlayer.setMetaData(lt_gid, lt_username, lt_passwd, 1, streamType, dataType);

        // isForward > 0 turns on forced forwarding. It is set before start() so the connection
        // uses it.
        mGunGlnkPlayer.setForceFwd(mCommonDevice.isForward > 0 ? true : false);
        mGunGlnkPlayer.start();

        mBallGlnkPlayer.setForceFwd(mCommonDevice.isForward > 0 ? true : false);
        mBallGlnkPlayer.start();
    }

    private void sendGetRec() {

        // Clears the timebar clips and both alarm lists before querying, so results from an
        // earlier query are not mixed with the new ones.
        mScalableTimebarView.setRecordDataExistTimeClipsList(new ArrayList<>());
        alarmLtRecList.clear();
        mAlarmList.clear();

        // The alarm-list request is sent only when the device lists the "record_alarmlist_support"
        // capability. The IPC alarm request below is sent either way.
        if (mCommonDevice.allCaps.contains("record_alarmlist_support")) {
            String data = PrivateProtocolUtil.generateAJNormalConfigString(
                    0,
                    "SYSTEM_CONTROL_MESSAGE", 1021,
                    makeAlarmReqXml("-1", "0"));

            // Requests are zlib-compressed before going out on the data channel registered for
            // lt_gid.
            byte[] compressed = PrivateProtocolUtil.Define.jniZLib.zLibCompress(data.getBytes(), 0);


            LtDeviceManager.getInstance().ltDataChannelMap.get(lt_gid).sendManuData(compressed);
        }

        String data = PrivateProtocolUtil.generateAJNormalConfigString(
                -1,
                "SYSTEM_CONTROL_MESSAGE", 1021,
                makeIpcAlarmReqXml("-1"));

        byte[] compressed = PrivateProtocolUtil.Define.jniZLib.zLibCompress(data.getBytes(), 0);

        LtDeviceManager.getInstance().ltDataChannelMap.get(lt_gid).sendManuData(compressed);
    }

    private void getRecConnectdays() {
        String data = PrivateProtocolUtil.generateAJNormalConfigString(
                -1,
                "SYSTEM_CONTROL_MESSAGE", 1021,
                makeDateReqXml(mCalenderSelect.get(Calendar.YEAR),
                        mCalenderSelect.get(Calendar.MONTH) + 1));

        byte[] compressed = PrivateProtocolUtil.Define.jniZLib.zLibCompress(data.getBytes(), 0);
        LtDeviceManager.getInstance().ltDataChannelMap.get(lt_gid).sendManuData(compressed);
    }

    private Calendar mCalenderSelect;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending handler messages so none run after the fragment is destroyed.
        mLtBallHandler.removeCallbacksAndMessages(null);
        try {
            // Interrupting wakes the update thread from its sleep. The exception that follows ends
            // its loop.
            mUpdateTimeThread.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.w("LTSDCardPlaybackGunBall", "onDestroy");
    }


    @Override
    public void onStart() {
        super.onStart();

        // Resumes only a stream that had video and was paused by onStop. The flag is cleared so
        // the next onStop pauses it again.
        if (mbGunHasVideo && isGunPause) {
            if (mGunGlnkPlayer != null) {
                mGunGlnkPlayer.pbResume();
                isGunPause = false;
            }

        }


        if (mbBallHasVideo && isBallPause) {
            if (mBallGlnkPlayer != null) {
                mBallGlnkPlayer.pbResume();
                isBallPause = false;
            }
        }

        // Players are restarted with the device's current forward setting, which may have changed
        // while stopped.
        if (mBallGlnkPlayer != null) {
            mBallGlnkPlayer.setForceFwd(mCommonDevice.isForward > 0 ? true : false);
            mBallGlnkPlayer.start();
        }
        if (mGunGlnkPlayer != null) {
            mGunGlnkPlayer.setForceFwd(mCommonDevice.isForward > 0 ? true : false);
            mGunGlnkPlayer.start();
        }

        try {
            mUpdateTimeThread.interrupt();
            mUpdateTimeThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            // Refreshes the play-time label about twice a second.
                            Thread.sleep(500);
                            // Elapsed time since mStartPlayTime, shown as HH:mm:ss, e.g. 65000 ms
                            // is shown as 00:01:05.
                            long duration = System.currentTimeMillis() - mStartPlayTime;
                            // The TextView may only be changed on the UI thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_time_show.setText(format0.format(new Date(duration)));
                                }
                            });
                        } catch (Exception e) {
                            // interrupted: stop updating the play time
                            break;
                        }

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onStop() {
        super.onStop();
        mIsActivityVisible = false;
        // Pauses only a stream that has video and is not already paused, so pbPause and pbResume
        // stay paired with onStart.
        if (mbGunHasVideo && !isGunPause) {
            if (mGunGlnkPlayer != null) {
                mGunGlnkPlayer.pbPause();
                isGunPause = true;
            }
        }

        if (mbBallHasVideo && !isBallPause) {
            if (mBallGlnkPlayer != null) {
                mBallGlnkPlayer.pbPause();
                isBallPause = true;
            }
        }
    }

    @BindView(R.id.tvEmptyLog)                 TextView tvEmptyLog;
    @BindView(R.id.btnCopyContent)             Button btnCopyContent;
    @BindView(R.id.btnEmptyContent)            Button btnEmptyContent;

    @BindView(R.id.fullscreen_toolbar)    RelativeLayout fullscreen_toolbar;//顶部
    @BindView(R.id.id_time_show)          TextView tv_time_show;
    @BindView(R.id.fullscreen_back)       Button fullscreen_back;
    @BindView(R.id.fullscreen_minimize)   Button fullscreen_minimize;

    @BindView(R.id.id_portrait_ctrl_btn0) ImgButton portrait_ctrl_btn0;
    @BindView(R.id.id_portrait_ctrl_btn1) ImgButton portrait_ctrl_btn1;
    @BindView(R.id.id_portrait_ctrl_btn2) ImgButton portrait_ctrl_btn2;
    @BindView(R.id.id_portrait_ctrl_btn3) ImgButton portrait_ctrl_btn3;
    @BindView(R.id.id_portrait_ctrl_btn4) ImgButton portrait_ctrl_btn4;
    @BindView(R.id.id_portrait_ctrl_btn5) ImgButton portrait_ctrl_btn5;

    @BindView(R.id.id_timebar)            ScalableTimebarView mScalableTimebarView;
    @BindView(R.id.id_portrait_realplay_ctrl) LinearLayout     portrait_realplay_ctrl;
    @BindView(R.id.btn_zoom_in)                LinearLayout btn_zoom_in;
    @BindView(R.id.btn_zoom_out)               LinearLayout btn_zoom_out;

    @BindView(R.id.btn_speed_up)               LinearLayout btn_speed_up;

    @BindView(R.id.tv_speed)                   TextView tv_speed;
    @BindView(R.id.rlBallZoomLayout)            ZoomLayout rlBallZoomLayout;
    @BindView(R.id.rlGunZoomLayout)             ZoomLayout rlGunZoomLayout;


}
