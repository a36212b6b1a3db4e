package com.quarotec.androidp2pclientwithlt.play_back.pb_gunball_card;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.adapters.PlaybackAlarmListAdapter;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.ErrorCodeToStr;
import com.ljfxyj2008.scaletimebar.ScalableTimebarView;
import glnk.media.AView;
import glnk.media.GlnkAViewRender;
import glnk.media.OnVideoSizeChangedListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Gun-side SD card playback screen. Player and connection callbacks post Messages to handlers, so
 * log text and loading views are updated from each handler's Looper rather than from the callback
 * thread.
 */
public class LTSDCardPlaybackGunBallFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.tvPrintLog)
    TextView mInfoView;

    @BindView(R.id.llGunLoading)
    RelativeLayout llGunLoading;

    @BindView(R.id.llBallLoading)
    RelativeLayout llBallLoading;

    List<PlaybackAlarmListAdapter.AlarmItem> mAlarmList = new LinkedList<>();

    private AView mVideoViewGun = null;
    private GlnkAViewRender mGunGlnkAViewRender = null;
    private StringBuffer mInfoBuffer = new StringBuffer();
    /**
     * Stamps each log line with a time such as 14:03:07.125. It is only used inside handleMessage,
     * so it is never shared across threads.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINESE);
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment. Every
     * case appends one entry to mInfoBuffer and then shows the whole buffer, not just the new
     * line.
     */
    private Handler mLtGunHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int message = msg.what;
            switch (message) {

                case 32:
                    Bundle data = msg.getData();
                    int port = data.getInt("port");
                    String ip = data.getString("ip");
                    int mode = data.getInt("mode");

                    mInfoBuffer.append(String.format("\n[%s]onGetFwdAddr\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), mode, ip, port));
                    mInfoView.setText(mInfoBuffer.toString());
                    Log.e("LTSDCardPlaybackGunBall", "ongetfwdaddr .............");
                    break;

                case 18:
                    int authResult = msg.arg1;
                    // Stored before any other handling, and for every result, not only for
                    // success.
                    mnBallAuthResult = authResult;
                    // A result of 1 means authorization succeeded, so the record list can be requested
                    if (authResult == 1) {
                        sendGetRec();
                    }
                    Log.e("LTSDCardPlaybackGunBall", "on auth ............. result = " + authResult);
                    // A null lookup falls back to showing the bare numeric code.
                    String authErrStrByErrcode = ErrorCodeToStr.getAuthErrStrByErrcode(authResult, getActivity());
                    if (authErrStrByErrcode != null) {
                        mInfoBuffer.append(
                                String.format("\n[%s]onAuthorized\nresult: %s [%d]", mDateFormat.format(new Date()), authErrStrByErrcode, authResult));
                    } else {
                        mInfoBuffer
                                .append(String.format("\n[%s]onAuthorized\nresult: %d", mDateFormat.format(new Date()), authResult));
                    }
                    mInfoView.setText(mInfoBuffer.toString());
                    break;

                case 20:
                    int errno = msg.arg1;
                    String connErrStrByErrcode = ErrorCodeToStr.getConnErrStrByErrcode(errno, getActivity());
                    if (connErrStrByErrcode != null) {
                        mInfoBuffer.append(
                                String.format("\n[%s]onDisconnected\nresult:%s [%d]", mDateFormat.format(new Date()), connErrStrByErrcode, errno));
                    } else {
                        mInfoBuffer.append(String.format("\n[%s]onDisconnected\nresult: %d", mDateFormat.format(new Date()), errno));
                    }

                    mInfoView.setText(mInfoBuffer.toString());

                    break;

                case 17:
                    // data, port, ip and mode are in scope across the whole switch because they
                    // are declared in case 32. They are not initialized here, so each must be
                    // assigned before use.
                    data = msg.getData();
                    port = data.getInt("port");
                    ip = data.getString("ip");
                    mode = data.getInt("mode");
                    // A zero port marks a plain status report. The ip field then holds the text,
                    // and no timestamp is added.
                    if (port == 0) {
                        mInfoBuffer.append(String.format("\nonState: %s", ip));
                        mInfoView.setText(mInfoBuffer.toString());
                    } else {
                        mInfoBuffer
                                .append(String.format("\n[%s]onConnected\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), mode, ip, port));
                        mInfoView.setText(mInfoBuffer.toString());
                    }
                    Log.e("LTSDCardPlaybackGunBall", "onconected .............");
                    break;

                case 16:
                    mInfoBuffer.append(String.format("\n[%s]onConnecting", mDateFormat.format(new Date())));
                    mInfoView.setText(mInfoBuffer.toString());
                    break;

                case 21:
                    data = msg.getData();
                    port = data.getInt("port");
                    ip = data.getString("ip");
                    mode = data.getInt("mode");
                    mInfoBuffer.append(String.format("\n[%s]onModeChanged\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), mode, ip, port));
                    mInfoView.setText(mInfoBuffer.toString());
                    break;

                case 22:
                    mInfoBuffer.append(String.format("\n[%s]onReConnecting", mDateFormat.format(new Date())));
                    mInfoView.setText(mInfoBuffer.toString());
                    break;
                case 38:
                    // Only the 4G timeout status (33) is reported
                    int timeoutStatus = msg.arg1;
                    if (timeoutStatus == 33) {
                        mInfoBuffer.append(String.format("\n[%s]4G timeout result: %d", mDateFormat.format(new Date()), timeoutStatus));
                        mInfoView.setText(mInfoBuffer.toString());
                    }
                    break;

                case 15:
                    int w = msg.arg1;
                    int h = msg.arg2;

                    // The first size report from mGunOnVideoSizeChangedListener marks the gun
                    // stream as playing. It clears the pause flag before the render matrix is set
                    // up and the loader is hidden.
                    isGunPause = false;
                    mbGunHasVideo = true;
                    initMatrix(mGunGlnkAViewRender, mVideoViewGun);
                    llGunLoading.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Set to true only in case 15 of mLtGunHandler, once the gun video reports a size.
     */
    private boolean mbGunHasVideo = false;
    private int mnBallAuthResult;
    private boolean isGunPause;

    private boolean isChangeDate = false;
    private boolean isSupportG4 = false;
    private boolean controlPortraitRealplayCtrl = false;
    private boolean mbIsSearchEnd = false;
    private int mnLastVideoTs = 0;
    private boolean mbIsSeekToIng = false;
    private boolean mbIsMoving = false;
    private boolean mbForceUpdateScoll = false;
    private String ltTimestr = "";
    private String saveLtVideoPath = "";
    private boolean isLtRecordMp4 = false;
    private boolean isLtDevPause = false;
    private boolean isOpenTrack = true;

    PlaybackAlarmListAdapter.ItemClickListener mCloudFileItemClick = new PlaybackAlarmListAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position, int type) {
            try {
                // An out-of-range position throws here, and the catch below only prints it. On a
                // LinkedList, get(position) walks the list.
                PlaybackAlarmListAdapter.AlarmItem item = mAlarmList.get(position);
                // Only type 0 starts a seek. Other types are ignored.
                if (type == 0) {
                    llGunLoading.setVisibility(View.VISIBLE);
                    llBallLoading.setVisibility(View.VISIBLE);

                    // Seek to the alarm time (in seconds) after a short delay
                    mLtBallHandler.removeMessages(4106);
                    // The pending 4106 was removed first, so repeated taps within one second
                    // produce a single seek to the last tapped item.
                    Message message = new Message();
                    // Milliseconds to whole seconds, truncated. For example, 90500 becomes 90. It
                    // is boxed as a Long in obj.
                    message.obj = item.timestamp / 1000L;
                    message.what = 4106;
                    mLtBallHandler.sendMessageDelayed(message, 1000L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    boolean isFullScreenCtrlShow = true;
    int pageNum = 0;
    int requestNum = 0;

    ScalableTimebarView.OnBarMoveListener onBarMoveListener = new ScalableTimebarView.OnBarMoveListener() {
        @Override
        public void OnBarMoveFinish(long screenLeftTime, long screenRightTime, long currentTime) {
            isRightRecordTime(currentTime);
            // The seek is issued whatever isRightRecordTime returns.
            sendSeekTo(currentTime);
        }

        @Override
        public void onBarMove(long screenLeftTime, long screenRightTime, long currentTime) {
        }
    };

    ScalableTimebarView.OnBarScaledListener onBarScaledListener = new ScalableTimebarView.OnBarScaledListener() {
        @Override
        public void onBarScaled(long moveStartTime, long currentCenterTime, long moveEndTime) {
            Log.d("LTSDCardPlaybackGunBall", "onBarScaled()");
        }

        @Override
        public void onBarScaleFinish(long moveStartTime, long currentCenterTime, long moveEndTime) {
            Log.d("LTSDCardPlaybackGunBall", "onBarScaleFinish()");
        }

    };

    private OnVideoSizeChangedListener mBallOnVideoSizeChangedListener = new OnVideoSizeChangedListener() {

        @Override
        public void onVideoSizeChanged(int videoWidth, int videoHeight) {
            Log.d("LTSDCardPlaybackGunBall", "mBallOnVideoSizeChangedListener switchScreenOrientation:" + "播放器宽高：" + videoWidth + ";" + videoHeight);
            // Each listener forwards the size as what 15 with width and height in arg1 and arg2.
            // The ball listener posts to mLtBallHandler, and the gun listener posts to
            // mLtGunHandler.
            super.onVideoSizeChanged(videoWidth, videoHeight);

            Message msg = new Message();
            msg.what = 15;
            msg.arg1 = videoWidth;
            msg.arg2 = videoHeight;
            mLtBallHandler.sendMessage(msg);
        }
    };

    private OnVideoSizeChangedListener mGunOnVideoSizeChangedListener = new OnVideoSizeChangedListener() {

        @Override
        public void onVideoSizeChanged(int videoWidth, int videoHeight) {
            Log.d("LTSDCardPlaybackGunBall", "mGunOnVideoSizeChangedListener switchScreenOrientation:" + "播放器宽高：" + videoWidth + ";" + videoHeight);
            super.onVideoSizeChanged(videoWidth, videoHeight);

            Message msg = new Message();
            msg.what = 15;
            msg.arg1 = videoWidth;
            msg.arg2 = videoHeight;
            mLtGunHandler.sendMessage(msg);
        }
    };

}
