/*
 * Runs two-way video and audio with a remote device over a DataChannel signalling link, logging in
 * with a serial number, user and password. The constructor sets up the camera encoder and routes
 * each encoded H.264 frame to whichever channel is current. openChannel creates a fresh channel
 * whose listener callbacks are posted to a Handler, which updates the auth and login flags and
 * passes open/close results to the GlnkDoubleVideoListener. The open requests are refused until a
 * channel exists and both flags are set, so openChannel and its onAuthorized callback must come
 * before startDoubleVideo or startDoubleAudio.
 */
package glnk.doublevideo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;

import com.jaldezo.ltcodec.CameraEncoderH264Callback;
import com.jaldezo.ltcodec.LTCameraCodec;

import glnk.client.DataChannel;
import glnk.client.DataChannelListener;
import glnk.util.LogMgr;

/**
 * 双向通话接口
 * 具体流程参照：
 * 1、调用 openChannel 打开信令连接（成功回调 onAuthorized）
 * 2、调用 startDoubleVideo/startDoubleAudio打开远端设备上的视频和音频，后回调 onOpenDoubleVideoResult/onOpenDoubleAudioResult
 * 3、关闭远端，调用stopDoubleVideo/stopDoubleAudio
 * 4、退出后，调用 closeChannel
 */
public class GlnkDoubleVideo {
    private static String TAG = "GlnkDoubleVideo-java";
    private LTCameraCodec mLtCameraCodecer = null;
    private int mnVideoHeight = 0;
    private int mnVideoWidth = 0;
    private int mnPreivewFps = 0;
    private int mnBitRate = 0;
    private int mnFrameRate = 0;
    private int mnIFrameCount = 0;
    private DataChannel mDataChannel = null;
    private GlnkDoubleVideoListener mGlnkDoubleVideoListener = null;
    private SurfaceView mSurfaceView = null;
    /**
     * Cleared by openChannel and on disconnect or reconnect, and set true whenever an
     * authorization message is handled, whatever its result; only the open requests check it.
     */
    private boolean mbGetAuth = true;
    /**
     * Becomes true only when the authorization result equals 1 and is cleared by each openChannel;
     * both open and close requests check it.
     */
    private boolean mbIsLoginSuccess = false;
    /**
     * Guards startCamera and stopCamera so each acts at most once per start/stop cycle.
     */
    private boolean mbIsCameraStart = false;

    /**
     * These flags are static, so setDebug on any instance changes logging for every instance.
     */
    private static boolean mbOpenVideoDebug = false; //视频数据打印
    private static boolean mbOpenOtherDebug = false; //其他调试信息打印

    /**
     * Codes for messages posted from channel callbacks to mHandler; every code except
     * HANDLE_KEEPALIVE_RSP has a case in handleMessage.
     */
    private static final int HANDLE_AUTH = 1;
    private static final int HANDLE_OPEN_DOUBLEVIDEO_RSP = 2;
    private static final int HANDLE_CLOSE_DOUBLEVIDEO_RSP = 3;
    private static final int HANDLE_KEEPALIVE_RSP = 4;
    private static final int HANDLE_OPEN_DOUBLEAUDIO_RSP = 5;
    private static final int HANDLE_CLOSE_DOUBLEAUDIO_RSP = 6;

    /**
     * Frames produced while no channel is open are dropped; the key-frame flag goes to the channel
     * as 1 for a key frame and 0 otherwise.
     */
    private CameraEncoderH264Callback mCameraEncoderH264Callback = new CameraEncoderH264Callback() {
        @Override
        public void onEncodeH264Callback(byte[] data, boolean bKeyFrame) {
            if (mbOpenVideoDebug && bKeyFrame)
                Log.e(TAG, "phone data len = " + data.length + ",isIFrame = " + bKeyFrame);
            if (mDataChannel != null) {
                mDataChannel.sendVideoData(data, bKeyFrame ? 1 : 0);
            }
        }
    };

    /**
     * Built without a Looper argument, so it binds to the thread that constructs this object;
     * channel callbacks are re-posted here so flag changes and listener calls run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLE_AUTH: {
                    mbGetAuth = true;
                    // Any result other than 1 leaves mbIsLoginSuccess unchanged, which right after
                    // openChannel means false.
                    if (msg.arg1 == 1) {
                        mbIsLoginSuccess = true;
                    }
                    break;
                }
                case HANDLE_OPEN_DOUBLEVIDEO_RSP: {
                    Bundle bundle = msg.getData();
                    // The JSON result is passed to the listener unparsed; with no listener set it
                    // is only logged and then lost.
                    String jsonres = bundle.getString("result");
                    if (mGlnkDoubleVideoListener != null) {
                        mGlnkDoubleVideoListener.onOpenDoubleVideoResult(jsonres);
                    } else {
                        LogMgr.printf_E(TAG, "mGlnkDoubleVideoListener is null,error");
                    }
                    break;
                }
                case HANDLE_CLOSE_DOUBLEVIDEO_RSP: {
                    Bundle bundle = msg.getData();
                    String jsonres = bundle.getString("result");
                    if (mGlnkDoubleVideoListener != null) {
                        mGlnkDoubleVideoListener.onCloseDoubleVideoResult(jsonres);
                    } else {
                        LogMgr.printf_E(TAG, "mGlnkDoubleVideoListener is null,error");
                    }
                    break;
                }
                case HANDLE_OPEN_DOUBLEAUDIO_RSP: {
                    Bundle bundle = msg.getData();
                    String jsonres = bundle.getString("result");
                    if (mGlnkDoubleVideoListener != null) {
                        mGlnkDoubleVideoListener.onOpenDoubleAudioResult(jsonres);
                    } else {
                        LogMgr.printf_E(TAG, "mGlnkDoubleVideoListener is null,error");
                    }
                    break;
                }
                case HANDLE_CLOSE_DOUBLEAUDIO_RSP: {
                    Bundle bundle = msg.getData();
                    String jsonres = bundle.getString("result");
                    if (mGlnkDoubleVideoListener != null) {
                        mGlnkDoubleVideoListener.onCloseDoubleAudioResult(jsonres);
                    } else {
                        LogMgr.printf_E(TAG, "mGlnkDoubleVideoListener is null,error");
                    }
                    break;
                }
            }
        }
    };

    private DataChannelListener mDataChannelListener = new DataChannelListener() {
        @Override
        public void onConnecting() {
            super.onConnecting();
            Loge("onConnecting");
        }

        @Override
        public void onConnected(int mode, String ip, int port) {
            super.onConnected(mode, ip, port);
            Loge("onConnected");
        }

        @Override
        public void onAuthorized(int result) {
            super.onAuthorized(result);
            Loge("onAuthorized result = " + result);

            // For example, onAuthorized(1) posts HANDLE_AUTH with arg1 = 1, and the Handler then
            // sets both mbGetAuth and mbIsLoginSuccess to true.
            Message msg = new Message();
            msg.arg1 = result;
            msg.what = HANDLE_AUTH;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onDisconnected(int reason) {
            super.onDisconnected(reason);
            Loge("onDisconnected errcode = " + reason);
            // Clearing mbGetAuth blocks new open requests until the next authorization;
            // mbIsLoginSuccess is left as is, so close requests can still be sent.
            mbGetAuth = false;
        }


        @Override
        public void onReConnecting() {
            super.onReConnecting();
            mbGetAuth = false;
        }

        @Override
        public void onDataRate(int rate) {
            super.onDataRate(rate);
            Loge("onDataRate bytesPersecond = " + rate);
        }

        @Override
        protected void onIOCtrl(int type, byte[] data) {
            super.onIOCtrl(type, data);
        }

        @Override
        protected void onKeepliveResp(int result) {
            super.onKeepliveResp(result);
            Loge("onKeepliveResp result = " + result);
            mHandler.obtainMessage(HANDLE_KEEPALIVE_RSP, result, result);
        }

        //回调命令处理结果
        @Override
        protected void onDoubleVideoOpenRspCallBack(String jsonstr) {
            super.onDoubleVideoOpenRspCallBack(jsonstr);
            // The result string travels in a Bundle under the key "result", which the matching
            // Handler case reads back.
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("result", jsonstr);
            msg.setData(bundle);
            msg.what = HANDLE_OPEN_DOUBLEVIDEO_RSP;
            mHandler.sendMessage(msg);
        }

        @Override
        protected void onDoubleVideoCloseRspCallBack(String jsonstr) {
            super.onDoubleVideoCloseRspCallBack(jsonstr);
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("result", jsonstr);
            msg.setData(bundle);
            msg.what = HANDLE_CLOSE_DOUBLEVIDEO_RSP;
            mHandler.sendMessage(msg);
        }

        @Override
        protected void onDoubleAudioOpenRspCallBack(String jsonstr) {
            super.onDoubleAudioOpenRspCallBack(jsonstr);
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("result", jsonstr);
            msg.setData(bundle);
            msg.what = HANDLE_OPEN_DOUBLEAUDIO_RSP;
            mHandler.sendMessage(msg);
        }

        @Override
        protected void onDoubleAudioCloseRspCallBack(String jsonstr) {
            super.onDoubleAudioCloseRspCallBack(jsonstr);
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("result", jsonstr);
            msg.setData(bundle);
            msg.what = HANDLE_CLOSE_DOUBLEAUDIO_RSP;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Stores the encoder and preview settings, then configures the codec from getInstance: camera
     * size and preview fps, the surface to attach to, the frame callback, and bitrate, frame rate
     * and I-frame count for the encoder.
     */
    public GlnkDoubleVideo(SurfaceView surfaceView,
                           int nBitRate, int nFrameRate, int nIFrameCount,
                           int nVideoHeight, int nVideoWidth, int nPreivewFps) {
        mnBitRate = nBitRate;
        mnFrameRate = nFrameRate;
        mnIFrameCount = nIFrameCount;
        mnVideoHeight = nVideoHeight;
        mnVideoWidth = nVideoWidth;
        mnPreivewFps = nPreivewFps;

        mLtCameraCodecer = LTCameraCodec.getInstance();
        mLtCameraCodecer.setCamera(mnVideoWidth, mnVideoHeight, mnPreivewFps, 1, false);
        mLtCameraCodecer.install(surfaceView);

        mLtCameraCodecer.setCameraEncoderH264Callback(mCameraEncoderH264Callback);
        mLtCameraCodecer.setEncodeMetaData(mnBitRate, mnFrameRate, mnIFrameCount);
    }

    public void setDebug(boolean isVideoData, boolean isOtherData) {
        mbOpenVideoDebug = isVideoData;
        mbOpenOtherDebug = isOtherData;
    }

    public void setGlnkDoubleVideoListener(GlnkDoubleVideoListener l) {
        mGlnkDoubleVideoListener = l;
    }

    /**
     * Stops any previous channel before replacing it and resets both flags, so no open request can
     * succeed until the new channel's authorization is handled.
     */
    public void openChannel(String sn, String user, String passwd) {
        if (mDataChannel != null) {
            mDataChannel.stop();
        }

        mbIsLoginSuccess = false;
        mbGetAuth = false;
        mDataChannel = new DataChannel();
        mDataChannel.setMetaData(sn, user, passwd, 0, 3, 1);
        // The listener is set before start so that callbacks raised once the channel starts reach
        // this object.
        mDataChannel.setDataChannelListener(mDataChannelListener);
        mDataChannel.start();
        Loge("openChannel ....");
    }

    /**
     * Does nothing when no channel is open; afterwards encoded frames are dropped and every
     * request returns early.
     */
    public void closeChannel() {
        if (mDataChannel == null)
            return;

        mDataChannel.stop();
        mDataChannel = null;
        Loge("closeChannel ....");
    }

    //打开本地视频上行，并请求远端打开下行视频
    public int startDoubleVideo() {
        int nRet = 0;
        nRet = startCamera(mSurfaceView);
        if (nRet != 0)
            return -1000;
        return sendOpenDoubleVideoReq();
    }

    /**
     * The camera is stopped even when the close request is skipped for lack of a channel or login.
     */
    public void stopDoubleVideo() {
        stopCamera();
        sendCloseDoubleVideoReq();
        Loge("stopVideo now");
    }

    //打开双向语音
    public int startDoubleAudio() {
        Loge("startDoubleAudio now");
        return sendOpenDoubleAudioReq();
    }

    public void stopDoubleAudio() {
        Loge("stopDoubleAudio now");
        sendCloseDoubleAudioReq();
    }

    /**
     * After this the codec reference is null, so startCamera and stopCamera do nothing for the
     * rest of this object's life.
     */
    public void releaseVideo() {
        releaseCamera();
    }

    private int startCamera(SurfaceView sv) {
        // A second call while already started neither restarts preview nor changes the flag.
        if (mLtCameraCodecer != null && !mbIsCameraStart) {
            mLtCameraCodecer.startPerview();
            mLtCameraCodecer.start(null);
            mbIsCameraStart = true;

            Loge("mLtCameraCodecer.start isEncoding = " + mLtCameraCodecer.isEncoding());
        }

        return 0;
    }

    private void stopCamera() {
        if (mLtCameraCodecer == null || !mbIsCameraStart)
            return;

        // The encoder is stopped before the preview, the reverse of the start order.
        mLtCameraCodecer.stop();
        mLtCameraCodecer.stopPerview();
        mbIsCameraStart = false;
        Loge("stopCamera pppppppppppppp");
    }

    private void releaseCamera() {
        if (mLtCameraCodecer != null) {
            // Encoding and preview are ended first so the camera is released only once idle.
            stopCamera();
            mLtCameraCodecer.releaseCamera();
            mLtCameraCodecer = null;
            Loge("releaseCamera pppppppppppppp");
        }
    }

    private int sendOpenDoubleVideoReq() {
        if (mDataChannel == null) {
            Loge("mDataChannel is null,error");
            return -1;
        }

        // Checks run in order, so the first failing one decides the code: no channel gives -1 even
        // when the flags are also unset.
        if (!mbGetAuth) {
            Loge("is no auth");
            return -2;
        }

        if (!mbIsLoginSuccess) {
            Loge("is no login");
            return -3;
        }

        int nFormat = 264;
        // The request carries the frame rate and the height and width given to the constructor,
        // height before width.
        mDataChannel.sendDoubleVideoOpenReq(nFormat, mnFrameRate, mnVideoHeight, mnVideoWidth);
        return 0;
    }

    private void sendCloseDoubleVideoReq() {
        if (mDataChannel == null) {
            // identityHashCode of null is 0, so the logged ptr is always 0 here.
            Loge("mDataChannel is null,error,ptr = " + System.identityHashCode(mDataChannel));
            return;
        }

        // Close requests check only login, not mbGetAuth, so they are still sent after a
        // disconnect.
        if (!mbIsLoginSuccess) {
            Loge("is no login");
            return;
        }

        mDataChannel.sendDoubleVideoCloseReq();
    }

    private int sendOpenDoubleAudioReq() {
        if (mDataChannel == null) {
            Loge("mDataChannel is null,error");
            return -1;
        }

        if (!mbGetAuth) {
            Loge("is no auth");
            return -2;
        }

        if (!mbIsLoginSuccess) {
            Loge("is no login");
            return -3;
        }

        // Same three checks and codes as sendOpenDoubleVideoReq, but no format or size is sent.
        mDataChannel.sendDoubleAudioOpenReq();
        return 0;
    }

    private void sendCloseDoubleAudioReq() {
        if (mDataChannel == null) {
            Loge("mDataChannel is null,error,ptr = " + System.identityHashCode(mDataChannel));
            return;
        }

        if (!mbIsLoginSuccess) {
            Loge("is no login");
            return;
        }

        mDataChannel.sendDoubleAudioCloseReq();
    }

    /**
     * Writes only when setDebug has turned on the other-debug flag.
     */
    private static void Loge(String msg) {
        if (mbOpenOtherDebug)
            LogMgr.printf_E(TAG, msg);
    }

    private static void Logd(String msg) {
        if (mbOpenOtherDebug)
            LogMgr.printf_D(TAG, msg);
    }
}
