/*
 * Wraps a GlnkPlayer around one DataChannel that it can open ahead of time, so a live stream or a
 * recorded playback starts as soon as the device login is authorized. connect creates the channel
 * and moves mConnectStatus from 0 to 1. The listener's onAuthorized sets it to 2 on success or -1
 * on refusal, as onDisconnected also does, and then starts whichever of live or playback was
 * requested earlier. start and startPlayback store their request in fields and in the mutually
 * exclusive mIsLive and mIsPlayback flags, and either send it at once when the status is 2 or
 * leave it to onAuthorized. Failures go to PreChannelListener and PreChannelLiveListener, while
 * live success is reported when a video size arrives, which also fits the render matrix to that
 * size.
 */
package glnk.media;

import android.graphics.Matrix;
import android.util.Log;

import glnk.client.DataChannel;
import glnk.client.DataChannelListener;
import glnk.util.LogMgr;

import java.lang.ref.WeakReference;

public class PreGlnkPlayer extends GlnkPlayer {
    private static final String TAG = PreGlnkPlayer.class.getSimpleName();

    /**
     * Read only when connect builds the channel, so a change made after that takes effect at the
     * next connect.
     */
    public boolean mForceFwd;
    
    private String mGid;
    private String mUsername;
    private String mPasswd;
    private int mStreamType = 0;
    private int mChannelNo = 0;
    private boolean mIsPlayback = false;
    private boolean mIsLive = false;
    private int mYear = 0;
    private int mMonth = 0;
    private int mDay = 0;
    private int mHour = 0;
    private int mMinute = 0;
    private int mSecond = 0;
    /**
     * 0 is idle, 1 is connect started, 2 is authorized, -1 is disconnected or login refused;
     * connect acts only from 0, and only disconnect sets it back to 0.
     */
    private int mConnectStatus;
    private PreChannelListener mPreChannelListener = null;
    private PreChannelLiveListener mPreChannelLiveListener = null;
    
    private final DataChannelListener mDataChannelListener = new DataChannelListener() {
        @Override
        public void onConnecting() {
            Log.d(TAG, "onConnecting");
        }
        
        @Override
        public void onConnected(int mode, String ip, int port) {
            Log.d(TAG, "onConnected, mode = " + mode + ", ip = " + ip + ", port = " + port);
        }
        
        @Override
        public void onDisconnected(int reason) {
            Log.d(TAG, "onDisconnected, errcode = " + reason);
            mConnectStatus = -1;
        }

        @Override
        public void onAuthorized(int result) {
            Log.d(TAG, "onAuthorized, result = " + result);
            // A result of 1 is success; any other value is passed on to onConnectFailed.
            if (result == 1) {
                if (mPreChannelListener != null) {
                    mPreChannelListener.onConnected();
                }

                mConnectStatus = 2;

                // Sends the request that start or startPlayback stored before login finished;
                // playback sent from here uses control code 0, not the code given to
                // startPlayback.
                if (mIsLive) {
                    // 获取连接 获取视频
                    mDataChannel.startStream(mChannelNo, mStreamType, 2);
                } else if (mIsPlayback) {
                    // 开始回放
                    mDataChannel.pbPlay(0, mChannelNo, mYear, mMonth, mDay, mHour, mMinute, mSecond);
                }
            } else {
                mConnectStatus = -1;
                if (mPreChannelListener != null) {
                    mPreChannelListener.onConnectFailed(result);
                }
            }
        }

        @Override
        public void onAuthorizedReverse(int result) {
            Log.d(TAG, "onAuthorizedReverse: " + result);
        }

        @Override
        protected void onStartStreamRsp(int errcode) {
            Log.d(TAG, "onStartStreamRsp, result = " + errcode);
            // Only failures are reported here; success reaches onLiveSuccess through the video
            // size listener.
            if (errcode != 1) {
                if (mPreChannelLiveListener != null) {
                    mPreChannelLiveListener.onLiveFailed(errcode);
                }
            }
        }

        @Override
        protected void onPBPlayRsp(int result, int fileDuration) {
            Log.d(TAG, "onPBPlayRsp, result = " + result);
            // Playback failures go to the same onLiveFailed callback as live ones.
            if(result != 1) {
                if (mPreChannelLiveListener != null) {
                    mPreChannelLiveListener.onLiveFailed(result);
                }
            }
        }
        
        @Override
        protected void onPBCtrlRsp(int result, int ctrlCmd) {
            super.onPBCtrlRsp(result, ctrlCmd);
        }
        
        @Override
        protected void onStopStreamRsp(int errcode) {
            Log.d(TAG, "onStopStreamRsp, result = " + errcode);
        }
    };

    public PreGlnkPlayer(String gid, String username, String passwd, boolean forceFwd) {
        super(1);

        mGid = gid;
        mForceFwd = forceFwd;
        mUsername = username;
        mPasswd = passwd;
        mConnectStatus = 0;
    }

    /**
     * 连接
     */
    public int connect() {
        // Any non-zero status, including -1 after a failure, returns 0 without building a new
        // channel, so a retry needs disconnect first.
        if (mConnectStatus != 0) {
            LogMgr.printf_E(TAG, "已经开始预连接 " + mConnectStatus);
            return 0;
        }

        Log.d(TAG, "connect, gid = " + mGid + ", username = " + mUsername);

        // 先登陆
        mDataChannel = new DataChannel();
        mDataChannel.setDataChannelListener(mDataChannelListener);
        mDataChannel.setMetaData3(mGid, mUsername, mPasswd);
        mDataChannel.setNeedCallBackAudio(0);
        mDataChannel.setForceFwd(mForceFwd);
        // Set before start so that a second connect, made while login is still pending, is
        // refused.
        mConnectStatus = 1;
        // Returns DataChannel.start's value; login completes later, in onAuthorized.
        return mDataChannel.start();
    }

    public void setPreChannelListener(PreChannelListener preChannelListener) {
        mPreChannelListener = preChannelListener;
    }

    public void setPreChannelLiveListener(PreChannelLiveListener preChannelLiveListener) {
        mPreChannelLiveListener = preChannelLiveListener;
    }

    public int getConnectStatus() {
        return mConnectStatus;
    }

    /**
     * 断开异步连接
     */
    public void disconnect() {
        Log.d(TAG, "断开连接");

        // Leaves mIsLive and mIsPlayback as they are; only stopStream and stopPlayback clear those
        // flags.
        if (mConnectStatus != 0 && mDataChannel != null) {
            mDataChannel.stopStream();
            mDataChannel.stop();
            mConnectStatus = 0;
        }
    }

    /**
     * 开始直播
     */
    public int start(int channelNo, int streamType, GlnkAViewRender aViewRender) {
        Log.d(TAG, "start: mConnectStatus=" + mConnectStatus + ",channel=" + channelNo + ",streamType="
                + streamType + ",isPlayBack=" + mIsPlayback + ",mIsLive=" + mIsLive);
        // Live and playback share one channel, so live is refused with -1 while playback runs,
        // whereas a repeated live request returns 0.
        if (mIsPlayback) {
            LogMgr.printf_E(TAG, "已经开始了回放 " + mChannelNo + ", " + mStreamType);
            return -1;
        }

        if (mIsLive) {
            LogMgr.printf_E(TAG, "已经开始直播 " + mChannelNo + ", " + mStreamType);
            return 0;
        }

        Log.d(TAG, "startLive, channel = " + channelNo + ", streamType = " + streamType);

        mChannelNo = channelNo;
        mStreamType = streamType;
        // Set before connect so that onAuthorized knows to call startStream once login succeeds.
        mIsLive = true;

        if (mConnectStatus == 0) {
            // 未连接，先连接上然后播放
            Log.d(TAG, "尚未连接，先连接");
            // Connecting here ensures mDataChannel exists before its context is handed to native
            // code below.
            connect();
        }
        native_setup(new WeakReference<GlnkPlayer>(this));
        native_setStreamType(3);
        // Binds the native player to this same channel's context; stopStream clears that binding
        // before it stops the channel's stream.
        native_setDataChannel(mDataChannel.getChannelContext());

        setGlnkAViewRender(aViewRender);
        native_start();

        // The connect above normally leaves the status at 1, so this usually reaches the error
        // log, and the stream is then started from onAuthorized.
        if (mConnectStatus == 0) {
            // 未连接，先连接上然后播放
            Log.d(TAG, "尚未连接，先连接");
            connect();
        } else if (mConnectStatus == 2) {
            // 已经连接成功
            Log.d(TAG, "已经连接成功，直接开始直播");
            mDataChannel.startStream(channelNo, streamType, 2);
        } else {
            // 其他状态
            LogMgr.printf_E(TAG, "尚未连接成功，连接状态 " + mConnectStatus);
        }

        return 0;
    }

    /**
     * 停止直播
     */
    @Override
    public void stopStream() {
        if(!mIsLive) {
            LogMgr.printf_E(TAG, "尚未开始直播");
            return;
        }

        Log.d(TAG, "stopLive, channel = " + mChannelNo + ", streamType = " + mStreamType+",mGlnkAViewRender="
                + mGlnkAViewRender+",mGlnkAvDecData="+ mGlnkAvDecData);
        // Clearing the flag lets start run again while the connection stays up; mConnectStatus is
        // untouched, so a later start at status 2 calls startStream directly.
        mIsLive = false;
        // 释放之前先把 native 层的通道上下文置空
        native_setNullDataChannel(mDataChannel.getChannelContext());

        mDataChannel.stopStream();

        stopRecord();
        stopTracking();
        stopTalking();
        // Native resources are released after recording, tracking and talking stop; the render is
        // released last and dropped so the next start installs a new one.
        native_release();

        if (null != mGlnkAViewRender) {
            mGlnkAViewRender.release();
            mGlnkAViewRender = null;
        }
    }

    /**
     * 开始回放
     */
    public int startPlayback(int playCtrlCode, int channelNo, int year, int month, int day, int hour, int minute, int second) {
        if (mIsLive) {
            LogMgr.printf_E(TAG, "已经开始直播 ");
            return -1;
        }

        if (mIsPlayback) {
            LogMgr.printf_E(TAG, "已经开始了回放 " + mChannelNo + ", " + year + ", " + month+ ", " + day + ", " + hour + ", " + minute + ", " + second);
            return 0;
        }

        Log.d(TAG, "startPlayback, channel = " + channelNo + ", streamType = " + year + ", " + month+ ", " + day + ", " + hour + ", " + minute + ", " + second);

        mChannelNo = channelNo;
        // The date and time are kept so that onAuthorized can issue pbPlay if login has not
        // finished yet.
        mIsPlayback = true;
        mYear = year;
        mMonth = month;
        mDay = day;
        mHour = hour;
        mMinute = minute;
        mSecond = second;

        native_start();

        if (mConnectStatus == 0) {
            // 未连接，先连接上然后播放
            Log.d(TAG, "尚未连接，先连接");
            connect();
        } else if (mConnectStatus == 2) {
            // 已经连接成功
            Log.d(TAG, "已经连接成功，直接开始回放 channel = " + channelNo + ", " + year + ", " + month+ ", " + day + ", " + hour + ", " + minute + ", " + second);
            // When already authorized, the caller's playCtrlCode is sent as given.
            mDataChannel.pbPlay(playCtrlCode, channelNo, year, month, day, hour, minute, second);
        } else {
            // 其他状态
            LogMgr.printf_E(TAG, "尚未连接成功，连接状态 " + mConnectStatus);
        }

        return 0;
    }

    /**
     * 停止回放
     */
    public void stopPlayback() {
        if (!mIsPlayback) {
            LogMgr.printf_E(TAG, "尚未开始回放");
            return;
        }

        Log.d(TAG, "stopPlayback, channel = " + mChannelNo + ", streamType = " + mYear + ", " + mMonth+ ", " + mDay + ", " + mHour + ", " + mMinute + ", " + mSecond);

        mIsPlayback = false;
        // Clears only the playback flag and sends a control command; the connection stays open and
        // native state and render are not released here.
        mDataChannel.pbCtrl(4, 0, 0, 0);
    }

    @Override
    public void release() {

    }

    /** 视频尺寸改变监听器 */
    public OnVideoSizeChangedListener mOnVideoSizeChangedListener = new OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            Log.d(TAG, "onVideoSizeChanged: 分辨率：" + width + "X" + height);

            // Uses the reported width and height as the target size and the render's own video
            // size as the source, and reports live success on every size change.
            initMatrix(mGlnkAViewRender, width, height);

            if (mPreChannelLiveListener != null) {
                mPreChannelLiveListener.onLiveSuccess();
            }
        }
    };

    /**
     * Resets the render's matrix first so that repeated size changes don't compound earlier
     * transforms, then picks one of three fits depending on which dimension of the video exceeds
     * the target.
     */
    private void initMatrix(GlnkAViewRender aViewRender, int winWidth, int winHeight) {
        Log.d(TAG, "initMatrix: 000000");
        Matrix matrix = aViewRender.getMatrix();
        int videoWidth = aViewRender.getVideoWidth();
        int videoHeigth = aViewRender.getVideoHeigth();
        //先重置一次
        matrix.reset();
        Log.d(TAG, "initMatrix: winWidth=" + winWidth + ";winHeight=" + winHeight);
        //视频小于控件直接放大
        if (videoWidth <= winWidth && videoHeigth <= winHeight) {
            Log.d(TAG, "initMatrix: 222222");
            // Centres, then scales about the target centre: a 640x360 video in 1280x720 gets x
            // 320, y 180, then sx = sy = 2 around (640, 360), which fills the target exactly.
            float x = winWidth > videoWidth ? (winWidth - videoWidth) / 2f : 0;
            float y = winHeight > videoHeigth ? (winHeight - videoHeigth) / 2f : 0;
            matrix.postTranslate(x, y);
            float sx = winWidth / (videoWidth * 1f);
            float sy = winHeight / (videoHeigth * 1f);
            matrix.postScale(sx, sy, winWidth / 2f, winHeight / 2f);
        } else if (videoWidth - winWidth > videoHeigth - winHeight) //视频宽高差值大，按照窗口宽缩放
        {
            // Uniform scale by width, then vertical centring: 2000x1000 into 1280x720 gives s
            // 0.64, a scaled height of 640, and y = (720 - 640) / 2 = 40.
            float s = winWidth / (videoWidth * 1f);
            float y = (winHeight - (videoHeigth * s)) / 2f;
            matrix.postScale(s, s);
            matrix.postTranslate(0, y);
        } else {
            // Here videoWidth times s equals winWidth, so x works out to zero, and each axis is
            // scaled on its own: 1000x1000 into 900x800 gives 0.9 by 0.8, stretching the picture.
            float s = winWidth / (videoWidth * 1f);
            float x = (winWidth - (videoWidth * s)) / 2f;
            matrix.postTranslate(x, 0);
            matrix.postScale(winWidth / (videoWidth * 1f), winHeight / (videoHeigth * 1f));
        }
    }
}
