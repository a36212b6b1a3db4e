package com.quarotec.androidp2pclientwithlt.live_player.gun_ball;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.aliyun.iotx.linkvisual.media.player.bean.LVVideoScalingMode;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.helper.CommonDeviceHelper;
import com.quarotec.androidp2pclientwithlt.lt_module.rsp_setproperty.RspSetProperty;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.ExtraFunction;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.utils.XWifiManager;

import glnk.client.DataChannel;
import glnk.media.AView;
import glnk.media.GlnkAViewRender;
import glnk.media.GlnkPlayer;
import glnk.service.GlnkService;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live view of a gun and ball camera pair: the tracking switch, the activity lifecycle
 * for starting, stopping and destroying playback, and the release of the two players.
 */
public class P2pRealplayGunBallActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.llGunLoading)
    RelativeLayout llGunLoading;
    @BindView(R.id.llBallLoading)
    RelativeLayout llBallLoading;
    private boolean isActivityFirstEnter;

    @BindView(R.id.tip_traffic_attention_layout)
    RelativeLayout tip_traffic_attention_layout;

    private CommonDeviceHelper deviceHelper;

    private DataChannel ipcDataChannel;

    private boolean isTouchPtzDirection;
    private Handler autoFlowScrollHandler;
    private LVLiveIntercom liveIntercom;

    @BindView(R.id.id_time_show)
    TextView tv_time_show;

    @BindView(R.id.id_play_time_show)
    TextView tv_play_time_show;

    //播放器
    @BindView(R.id.render_view0)
    ZoomableTextureView render_view0;

    @BindView(R.id.render_view1)
    ZoomableTextureView render_view1;

    ImageView scene2IvGunball;
    TextView scene2TvGunball;

    //平台
    private int isPlatfrom;

    private Handler mVideoGunHandler = new Handler();
    private Handler mVideoBallHandler = new Handler();
    /**
     * Read by the 3000 ms tasks in onStart. While it is false, that player is rebuilt once.
     */
    private boolean isGunResponded = false;
    private boolean isBallResponded = false;
    private Handler formatTimeOutHandler;
    private Runnable delayedTask;

    Thread mUpdateTimeThread;

    SimpleDateFormat format0;

    boolean mIsInBackground;

    /**
     * Must be 1 before tracking commands are sent on ipcDataChannel.
     */
    private int mOnAuthorized;

    DeviceManager.Device mMainDevice;
    String mMainDeviceUid;

    Handler mHandle;

    NvrInfo nvrInfo;

    @BindView(R.id.tvPrintLog)
    TextView mInfoView;
    private StringBuffer mInfoBuffer;
    private Handler snapHandler;

    private Handler g4FlowDelayHandler;

    private PlayChannel chn0;
    private PlayChannel chn1;

    boolean firstTimePlay;

    private AView mVideoViewBall;
    private AView mVideoViewGun;

    private GlnkPlayer mBallGlnkPlayer;
    private GlnkPlayer mGunGlnkPlayer;

    private GlnkAViewRender mBallGlnkAViewRender;
    private GlnkAViewRender mGunGlnkAViewRender;

    /**
     * Toggles the tracking mode between 1 and 0. Platform 1 sends through the device helper, and
     * any other platform value sends the compressed property message on ipcDataChannel.
     */
    private void handleGunBallTrack() {
        if (isPlatfrom == 1) {
            if (mMainDevice.gunballTrackMode == 1) {
                chn0.deviceHelper.setGunballTrack(0, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean success, Object result) {
                        // On platform 1 the mode, icon and toast change only when the callback
                        // reports success. A failure keeps the current mode and shows nothing.
                        if (success) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mMainDevice.gunballTrackMode = 0;
                                    scene2IvGunball.setBackgroundResource(R.drawable.ball_track_open);
                                    scene2TvGunball.setText(getResources().getString(R.string.ball_mode));
                                    com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.ptz_preset_set_success));

                                }
                            });
                        }

                    }
                });
            } else {
                chn0.deviceHelper.setGunballTrack(1, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean success, Object result) {
                        if (success) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mMainDevice.gunballTrackMode = 1;
                                    scene2IvGunball.setBackgroundResource(R.drawable.gunball_track_open);
                                    scene2TvGunball.setText(getResources().getString(R.string.gun_ball_mode));
                                    com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.ptz_preset_set_success));

                                }
                            });
                        }
                    }
                });
            }
        } else {
            if (mMainDevice.gunballTrackMode == 1) {
                // A command is sent only once mOnAuthorized is 1. Before that only the connecting
                // toast appears and the mode stays as it is.
                if (mOnAuthorized == 1) {
                    RspSetProperty msg = new RspSetProperty();
                    msg.setChannel(0);
                    RspSetProperty.SetPropertyDTO dto = new RspSetProperty.SetPropertyDTO();
                    dto.setGunballTrackMode(0);
                    msg.setSetProperty(dto);
                    String json = JSON.toJSONString(msg);
                    // The property message is serialized to JSON, compressed with zLibCompress and
                    // sent on ipcDataChannel. Mode 1 becomes 0 here, and any other mode becomes 1.
                    ipcDataChannel.sendManuData(PrivateProtocolUtil.Define.jniZLib.zLibCompress(json.getBytes(), 1));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mMainDevice.gunballTrackMode = 0;
                            scene2IvGunball.setBackgroundResource(R.drawable.ball_track_open);
                            scene2TvGunball.setText(getResources().getString(R.string.ball_mode));
                            com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.ptz_preset_set_success));

                        }
                    });

                } else {
                    com.blankj.utilcode.util.ToastUtils.showShort("设备连接中,请稍候");
                }

            } else {
                if (mOnAuthorized == 1) {
                    RspSetProperty msg = new RspSetProperty();
                    msg.setChannel(0);
                    RspSetProperty.SetPropertyDTO dto = new RspSetProperty.SetPropertyDTO();
                    dto.setGunballTrackMode(1);
                    msg.setSetProperty(dto);

                    String json = JSON.toJSONString(msg);
                    ipcDataChannel.sendManuData(PrivateProtocolUtil.Define.jniZLib.zLibCompress(json.getBytes(), 1));
                    // The local mode, icon and toast change as soon as the command is handed to
                    // the data channel. This path waits for no device reply, unlike the platform 1
                    // path.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mMainDevice.gunballTrackMode = 1;
                            scene2IvGunball.setBackgroundResource(R.drawable.gunball_track_open);
                            scene2TvGunball.setText(getResources().getString(R.string.gun_ball_mode));
                            com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.ptz_preset_set_success));
                        }
                    });
                } else {
                    com.blankj.utilcode.util.ToastUtils.showShort("设备连接中,请稍候");
                }
            }
        }
    }

    /**
     * Maps 1 to connecting, 2 to connected and 3 to disconnected. Any other value is logged and
     * the unknown text is returned.
     */
    public String getConnDesc(int nState) {
        String strConnRst = getString(R.string.svrconnstate_unknow);
        if (nState == 1) {
            //状态1，连接中
            strConnRst = getString(R.string.svrconnstate_connecting);
        } else if (nState == 2) {
            //状态2，连接成功
            strConnRst = getString(R.string.svrconnstate_connected);

        } else if (nState == 3) {
            //状态3，连接失败
            strConnRst = getString(R.string.svrconnstate_disconnected);
        } else {
            Log.e("P2pRealplayGunBall", "unspport nState = " + nState);
        }
        return strConnRst;
    }

    public void showConnInfo() {
        //获取设备连接状态
        String jsonStr = GlnkService.getInstance().getSvrConnInfo(mMainDeviceUid);
        // If getSvrConnInfo returns text that is not JSON, the JSONException is caught and nothing
        // is shown.
        JSONObject msgContent = null;
        try {
            msgContent = new JSONObject(jsonStr);
            // optInt yields 0 for a missing key. A missing or zero state therefore ends the method
            // without touching the view.
            int nLbsState = msgContent.optInt("nLbsState"); // 主要连接状态
            if (nLbsState == 0) {
                Log.e("P2pRealplayGunBall", "nLbsState is null,error");
                return;
            }

            int nGooSvrState = msgContent.optInt("nGooSvrState"); // 穿透状态
            if (nGooSvrState == 0) {
                Log.e("P2pRealplayGunBall", "nLbsState is null,error");
                return;
            }

            String goosvrIp = msgContent.optString("szGoosvrIp");// 穿透ip

            // Each call appends another block to mInfoBuffer. This method does not clear earlier
            // text, so repeated calls stack up in the view.
            mInfoBuffer.append(String.format("\ngid: %s", mMainDeviceUid));           // 当前连接的设备id
            mInfoBuffer.append(String.format("\nlbsConnState: %s", getConnDesc(nLbsState))); // 主要连接状态
            mInfoBuffer.append(String.format("\nGoosvrConnState: %s", getConnDesc(nGooSvrState)));  // 穿透状态
            mInfoBuffer.append(String.format("\nGoosvrIp: %s", goosvrIp));//穿透ip

            mInfoBuffer.append(String.format("\n"));

            mInfoView.setText(mInfoBuffer.toString());

            return;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Connection details are shown only for platform 2, and again on every resume.
        if (isPlatfrom == 2) {
            showConnInfo();
        }
    }

    @Override
    protected void onDestroy() {
        // The handlers are cleared below so that delayed restarts, snapshot work and flow tasks
        // cannot run on a destroyed activity.
        super.onDestroy();

        // Unregistering first keeps EventBus events from reaching the activity while its players
        // are being released.
        EventBus.getDefault().unregister(this);

        // stopAll ends playback and the clock thread before the players are released. It also runs
        // in onStop, so the stop calls must tolerate being called twice.
        stopAll();

        if (chn0 != null) {
            chn0.player.release();
            render_view0 = null;
        }

        if (chn1 != null) {
            chn1.player.release();
            render_view1 = null;
        }

        Log.w("P2pRealplayGunBall", "onDestroy");
        if (mHandle != null) {
            mHandle.removeCallbacksAndMessages(null);
        }

        if (nvrInfo != null) {
            nvrInfo = null;
        }

        isTouchPtzDirection = false;

        if (liveIntercom != null) {
            liveIntercom.release();
            liveIntercom = null;
        }

        if (mGunGlnkPlayer != null) {
            mGunGlnkPlayer.release();
        }

        if (mBallGlnkPlayer != null) {
            mBallGlnkPlayer.release();
        }

        if (snapHandler != null) {
            snapHandler.removeCallbacksAndMessages(null);
        }

        if (g4FlowDelayHandler != null) {
            g4FlowDelayHandler.removeCallbacksAndMessages(null);
        }

        if (autoFlowScrollHandler != null) {
            autoFlowScrollHandler.removeCallbacksAndMessages(null);
        }

        if (ipcDataChannel != null) {
            stopConnect();
        }

        if (mVideoBallHandler != null) {
            mVideoBallHandler.removeCallbacksAndMessages(null);
        }
        if (mVideoGunHandler != null) {
            mVideoGunHandler.removeCallbacksAndMessages(null);
        }
        stopDotAnimationGun();
        stopDotAnimationBall();


        if (formatTimeOutHandler != null) {
            // Only delayedTask is removed from formatTimeOutHandler. Any other work posted to it
            // stays queued.
            formatTimeOutHandler.removeCallbacks(delayedTask);
        }

        stopExecutorTask();

    }

    private void releaseGunPlayer(DeviceManager.Device mMainDevice) {
        // The size listener is cleared before release. The field is then set to null, so a second
        // call does nothing and the retry's null checks see the player as gone.
        if (mGunGlnkPlayer != null) {
            mGunGlnkAViewRender.setOnVideoSizeChangedListener(null);
            mGunGlnkPlayer.release();
            mGunGlnkPlayer = null;
        }
    }

    private void releaseBallPlayer(DeviceManager.Device mMainDevice) {
        if (mBallGlnkPlayer != null) {
            mBallGlnkAViewRender.setOnVideoSizeChangedListener(null);
            mBallGlnkPlayer.release();
            mBallGlnkPlayer = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mIsInBackground = false;
        if (mMainDevice != null) {
            if (mMainDevice.devType == 2) {
                if (!isActivityFirstEnter) {
                    llGunLoading.setVisibility(View.VISIBLE);
                    llBallLoading.setVisibility(View.VISIBLE);
                    isActivityFirstEnter = false;
                }

                if (mGunGlnkPlayer != null) {
                    playVideoGun(mVideoViewGun);
                    mGunGlnkPlayer.setForceFwd(mMainDevice.isForward > 0);
                    mGunGlnkPlayer.start();
                }
                if (mGunGlnkPlayer != null) {
                    playVideoBall(mVideoViewBall);
                    mBallGlnkPlayer.setForceFwd(mMainDevice.isForward > 0);
                    mBallGlnkPlayer.start();
                }
                // Restart a player that has not responded within 3 seconds
                mVideoGunHandler.postDelayed(() -> {
                    if (!isGunResponded) {
                        if (mMainDevice != null) {
                            releaseGunPlayer(mMainDevice);
                            if (mVideoViewGun != null) {
                                playVideoGun(mVideoViewGun);
                            }
                            // start() runs only if a player is present again after playVideoGun.
                            if (mGunGlnkPlayer != null) {
                                mGunGlnkPlayer.setForceFwd(mMainDevice.isForward > 0);
                                mGunGlnkPlayer.start();
                            }
                        }
                    }
                }, 3000);

                mVideoBallHandler.postDelayed(() -> {
                    if (!isBallResponded) {
                        if (mMainDevice != null) {
                            releaseBallPlayer(mMainDevice);
                            if (mVideoViewBall != null) {
                                playVideoBall(mVideoViewBall);
                            }
                            if (mBallGlnkPlayer != null) {
                                mBallGlnkPlayer.setForceFwd(mMainDevice.isForward > 0);
                                mBallGlnkPlayer.start();
                            }
                        }
                    }
                }, 3000);


            }
        }


        // On any network other than WIFI, the traffic notice is shown for 1000 * 4 = 4000 ms and
        // then hidden.
        if (!XWifiManager.GetNetworkType(this).equals("WIFI")) {
            tip_traffic_attention_layout.setVisibility(View.VISIBLE);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tip_traffic_attention_layout.setVisibility(View.GONE);
                }
            }, 1000 * 4);
        }

        if (!firstTimePlay) {
            // Both starts share one try block, so an exception from _StartPlay also skips
            // _StartPlay1.
            try {
                _StartPlay(chn0);
                _StartPlay1(chn1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // 使用系统时间
            mUpdateTimeThread = new Thread(new Runnable() {
                // Starts at -1, outside DAY_OF_WEEK's 1..7 range, so the first tick always fills
                // the weekday label.
                int mycount=-1;
                @Override
                public void run() {
                    // Interrupting this thread from stopAll wakes sleep with InterruptedException,
                    // and this catch ends the loop. Every onStart creates a new thread.
                    try {
                        while (true) {
                            // The clock text refreshes every 500 ms. The weekday label is posted
                            // only when the day value changes.
                            Thread.sleep(500);

                            int day_of_week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_play_time_show.setText(format0.format(Calendar.getInstance().getTime()));
                                }
                            });

                            if(mycount!=day_of_week) {
                                final int pos = day_of_week;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tv_time_show.setText(ExtraFunction.getWeekDayName(P2PApplication.getInstance(),pos));
                                    }
                                });
                                mycount=day_of_week;
                            }
                        }
                    } catch (Exception e) {
                        return;
                    }
                }
            });
            mUpdateTimeThread.start();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops whichever channel exists and interrupts the clock thread. The thread field is kept,
     * and the next onStart replaces it.
     */
    void stopAll() {
        if (chn0 != null) {
            _StopPlay(chn0);
        }

        if (chn1 != null) {
            _StopPlay1(chn1);
        }

        if (mUpdateTimeThread != null) {
            mUpdateTimeThread.interrupt();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        EventBus.getDefault().post(new EventMsg(66563, ""));

        stopAll();

        // Set after stopAll has run. onStart sets it back to false.
        mIsInBackground = true;

        isTouchPtzDirection = false;

        // Only devType 2, the value onStart uses for the gun and ball players, also calls
        // stopVideo1.
        if (mMainDevice.devType == 2) {
            stopVideo1();
        }
    }

    /**
     * 0 selects FIT for both channels, and any other value selects FILL. chn0 and chn1 must both
     * be non-null.
     */
    private void UpdatePlayScaleMode(int scaleMode) {

        if (scaleMode == 0) {
            chn0.player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FIT);
            chn1.player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FIT);
        } else {
            chn0.player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
            chn1.player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
        }

    }

}
