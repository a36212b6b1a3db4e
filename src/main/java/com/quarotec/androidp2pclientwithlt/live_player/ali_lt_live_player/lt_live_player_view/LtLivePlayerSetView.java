/*
 * Shows one live video stream from an LT device inside a 16:9 box as wide as the screen. The
 * constructor inflates the layout and leaves a single AView in its container. setCurrentDev then
 * releases any running player and builds a new GlnkPlayer and render on that AView for the given
 * device and channel. Player and render callbacks become Handler messages, so they are handled on
 * the thread that built the view. The handler acts only on video size changes, rebuilding the
 * render matrix so the picture fits the box.
 */
package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.lt_live_player_view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;

import glnk.client.DataChannelListener;
import glnk.media.AView;
import glnk.media.GlnkAViewRender;
import glnk.media.GlnkPlayer;
import glnk.media.OnVideoSizeChangedListener;

/*
 * 信令方式实现LT设备实时视频播放。
 */
public class LtLivePlayerSetView extends RelativeLayout {


    private static String TAG = "LtLivePlayerSetView";

    /**
     * Built once in initView and reused by every player that setCurrentDev creates; only the
     * player and render are replaced.
     */
    private AView aView;
    private GlnkAViewRender mGlnkAViewRender;
    /**
     * Null until the first setCurrentDev and again after stopVideo; stopVideo checks this before
     * releasing.
     */
    private GlnkPlayer mGlnkPlayer;

    private Context context;

    /**
     * Playback box in pixels with its top-left corner at 0,0; initMatrix reads right and bottom as
     * the window width and height.
     */
    private Rect mRect = new Rect();
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Set to true when the first video size message arrives; nothing in this class sets it back to
     * false.
     */
    private boolean mbHasVideo = false;

    private int channelNo;
    /**
     * Read by playVideo for uid, credentials and forwarding, so it must be non-null by the time
     * setCurrentDev starts playback.
     */
    private DeviceManager.Device device;

    public LtLivePlayerSetView(Context context) {
        this(context,null);
    }

    public LtLivePlayerSetView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }


    /**
     * The other two constructors delegate here, so every construction path inflates the layout and
     * sizes the AView.
     */
    public LtLivePlayerSetView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
        initView(context,attrs);
        initData();
    }

    private void initView(final Context context, final AttributeSet attrs) {

        View v = LayoutInflater.from(context).inflate(R.layout.lt_real_stream_player, this, true);

        ConstraintLayout ctl_container = v.findViewById(R.id.ctl_container);
        // Clears whatever children the inflated container brings, so the AView added below is its
        // only child.
        ctl_container.removeAllViews();

        WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wManager.getDefaultDisplay().getMetrics(dm);

        // 播放窗口按屏幕宽度 16:9 计算
        mScreenWidth = dm.widthPixels;
        // Integer arithmetic truncates: a 1080-pixel-wide screen gives 1080 * 9 / 16 = 607 (607.5
        // cut down).
        mScreenHeight = mScreenWidth * 9 / 16;
        mRect.left = 0;
        mRect.top = 0;
        mRect.right = mScreenWidth;
        mRect.bottom = mScreenHeight;

        aView = new AView(context);
        ConstraintLayout.LayoutParams aViewParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        aViewParams.leftMargin = 0;
        aViewParams.topMargin = 0;
        // Overrides the MATCH_PARENT and WRAP_CONTENT given to the constructor, so the AView is
        // exactly the size of mRect.
        aViewParams.width = mRect.right;
        aViewParams.height = mRect.bottom;

        ctl_container.addView(aView, aViewParams);

    }

    private void initData() {
    }

    /**
     * Each call restarts playback. The fields are stored before playVideo because it reads device
     * and channelNo, and device must not be null.
     */
    public void setCurrentDev(Context context, DeviceManager.Device device, int channelNo){

        this.context = context;
        this.device = device;
        this.channelNo = channelNo;

        // Releases the current player before playVideo overwrites mGlnkPlayer. Otherwise the old
        // player would keep running with no reference left to release it.
        stopVideo();
        playVideo(context);

    }


    /**
     * The render is bound to the shared AView, and both listeners are attached before start() so
     * that callbacks arriving as soon as the player starts are not missed.
     */
    private void playVideo(Context context){

        mGlnkPlayer = new GlnkPlayer();
        mGlnkAViewRender = new GlnkAViewRender(context,aView);
        mGlnkAViewRender.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mGlnkPlayer.setDataChannelListener(mDataChannelListener);
        mGlnkPlayer.setGlnkAViewRender(mGlnkAViewRender);

        mGlnkPlayer.setMetaData(device.uid,device.duser,device.dpwd,channelNo,1,2);
        mGlnkPlayer.setTalkVolue(4.0d);
        mGlnkPlayer.setTrackVolue(4.0d);
        // An isForward of zero or below leaves forced forwarding off.
        mGlnkPlayer.setForceFwd(device.isForward > 0);
        mGlnkPlayer.start();

    }

    /**
     * Clearing the field makes a second call do nothing. The render object is left in place and is
     * replaced on the next playVideo.
     */
    public void stopVideo(){
        if(mGlnkPlayer != null){
            Log.e(TAG, "mGlnkPlayer release begin");
            mGlnkPlayer.release();
            mGlnkPlayer = null;
        }
    }

    /**
     * Values for Message.what posted by the channel listener below; the handler's switch has no
     * case for them, so they are received and ignored.
     */
    public static final int MSG_USER_COUNT    = 10004;
    public static final int MSG_DEV_MEM_COUNT    = 10006;
    public static final int MSG_DEV_SD_EXP_INFO    = 10008;

    /**
     * Runs on the render's callback. It passes width in arg1 and height in arg2 under code 15, so
     * the matrix is rebuilt on the handler's thread.
     */
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener = new OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {

            Log.d(TAG,"switchScreenOrientation:播放器宽高："+width+";"+height);
            super.onVideoSizeChanged(width, height);
            Message msg = new Message();
            msg.what = 15;
            msg.arg1 = width;
            msg.arg2 = height;
            mHandler.sendMessage(msg);

        }
    };

    /**
     * Handler() with no Looper binds to the Looper of the thread that constructs this view. Every
     * listener callback is posted here, but only code 15 does any work.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 15:
                    int nWidth = msg.arg1;
                    int nHeight = msg.arg2;
                    mbHasVideo = true;
                    Log.e(TAG ,"video size change nWidth = " + nWidth + ",nHeight = " + nHeight);
                    // The render's own matrix is changed in place. initMatrix resets it first, so
                    // repeated size changes do not stack their scales.
                    initMatrix(mGlnkAViewRender.getMatrix(),nWidth,nHeight);
                    break;

            }

        }
    };

    /**
     * Builds a transform that fits the video into the box. A video larger in either dimension is
     * scaled uniformly and centred on the other axis. A video that fits inside is centred, then
     * stretched separately on each axis to fill the box.
     */
    private void initMatrix(Matrix matrix ,int videoWidth,int videoHeight){
        matrix.reset();
        Log.d(TAG,"videoWidth = "+videoWidth+",videoHeight = "+videoHeight);
        //非全屏
        int winWidth = mRect.right;
        int winHeight = mRect.bottom;
        Log.d(TAG, "initMatrix--->  winWidth = " + winWidth + ",winHeight = " + winHeight);
        //判断视频宽高是否大于窗口宽高
        if (videoWidth > winWidth || videoHeight > winHeight) {
            // Compares excess in pixels, not aspect ratio. With a 1080x607 box and a 1920x1080
            // video, the excess is 840 against 473, so the width branch is taken.
            if ( (videoWidth - winWidth) >
                    (videoHeight - winHeight) ) {
                //根据宽度适配的，缩放倍数
                float percentage = winWidth / (videoWidth * 1.0f);
                matrix.postScale(percentage, percentage);
                // Centres the scaled picture vertically. For 1920x1080 in 1080x607, the scale is
                // 0.5625, the scaled height is 607.5, and tranh = -0.5, giving a -0.25 offset.
                float tranh = winHeight - (videoHeight * percentage);
                matrix.postTranslate(0, tranh / 2);
            } else {
                //根据高度适配的，缩放倍数
                float percentage = winHeight / (videoHeight * 1.0f);
                matrix.postScale(percentage, percentage);
                float tranw = winWidth - (videoWidth * percentage);
                matrix.postTranslate(tranw / 2, 0);
            }
        } else {
            // For a 640x360 video in 1080x607, this moves the video by (220, 123.5), then scales
            // it by about 1.69 on both axes around (540, 303), filling the box. The scale pivot
            // uses integer division.
            matrix.postTranslate((winWidth - videoWidth) / 2.0f, (winHeight - videoHeight) / 2.0f);
            float scaleX = winWidth / (videoWidth * 1.0f);
            float scaleY = winHeight / (videoHeight * 1.0f);
            matrix.postScale(scaleX, scaleY, winWidth / 2, winHeight / 2);
        }
    }

    /**
     * Each callback that is not just a log line or a toast packs its values into a Message, as
     * arg1 and arg2 or a Bundle under a numeric what code, and posts it to mHandler.
     */
    private DataChannelListener mDataChannelListener = new DataChannelListener() {

        @Override
        public void onConnecting() {
            Log.d(TAG,"DataChannelListener onConnecting: ");
            mHandler.sendEmptyMessage(16);

        }

        @Override
        public void onConnected(int mode, String ip, int port) {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("mode", mode);
            bundle.putString("ip", ip);
            bundle.putInt("port", port);
            msg.setData(bundle);
            msg.what = 17;
            mHandler.sendMessage(msg);
            Log.d(TAG,"DataChannelListener onConnected: ");

        }

        @Override
        public void onAuthorized(int result) {
            Message msg = new Message();
            msg.arg1 = result;
            msg.what = 18;
            mHandler.sendMessage(msg);
            Log.e(TAG, "onAuthorized = " + result);
        }

        @Override
        public void onAuthorizedReverse(int result) {
            super.onAuthorizedReverse(result);
            Message msg = new Message();
            msg.arg1 = result;
            msg.what = 38;
            mHandler.sendMessage(msg);
            Log.e(TAG, "onAuthorizedReverse = " + result);
        }

        @Override
        public void onDataRate(int rate) {
            Message msg = new Message();
            msg.arg1 = rate;
            msg.what = 19;
            mHandler.sendMessage(msg);

        }

        @Override
        public void onDisconnected(int reason) {
            Message msg = new Message();
            msg.arg1 = reason;
            msg.what = 20;
            mHandler.sendMessage(msg);

        }

        @Override
        protected void onIOCtrlByManu(byte[] data) {
            super.onIOCtrlByManu(data);

            // Decodes the bytes with the platform default charset.
            String sData = new String(data);
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("sData", sData);
            msg.setData(bundle);
            msg.what = 24;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onModeChanged(int mode, String ip, int port) {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("mode", mode);
            bundle.putString("ip", ip);
            bundle.putInt("port", port);
            msg.setData(bundle);
            msg.what = 21;
            mHandler.sendMessage(msg);

        }

        @Override
        public void onReConnecting() {
            mHandler.sendEmptyMessage(22);

        }

        @Override
        public void onGetFwdAddr(int mode, String ip, int port) {
            super.onGetFwdAddr(mode, ip, port);
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("mode", mode);
            bundle.putString("ip", ip);
            bundle.putInt("port", port);
            msg.setData(bundle);
            msg.what = 32;
            mHandler.sendMessage(msg);

        }

        @Override
        public void onIOCtrl(int ioctrlType, byte[] ioctrlData) {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("type", ioctrlType);
            bundle.putByteArray("data", ioctrlData);
            msg.setData(bundle);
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
            Log.e(TAG, "onStartStreamRsp result = " + result);
        }

        @Override
        protected void onStopStreamRsp(int result) {
            super.onStopStreamRsp(result);
            Log.e(TAG, "onStopStreamRsp result = " + result);
        }

        @Override
        protected void onUserCountRsp(int userCount,int connCount){
            super.onUserCountRsp(userCount, connCount);
            Message msg = new Message();
            msg.arg1 = userCount;
            msg.arg2 = connCount;
            msg.what = MSG_USER_COUNT;
            mHandler.sendMessage(msg);
        }

        @Override
        protected void onDevMemCountRsp(int nCount) {
            super.onDevMemCountRsp(nCount);
            Message msg = new Message();
            msg.arg1 = nCount;
            msg.what = MSG_DEV_MEM_COUNT;
            mHandler.sendMessage(msg);
        }

        @Override
        protected void onInnerAbilityRsp(String sData) {
            super.onInnerAbilityRsp(sData);
            Log.e(TAG, "onInnerAbilityRsp sData = " + sData);
        }

        @Override
        protected void onKeepliveResp(int result) {
            super.onKeepliveResp(result);
            Log.e(TAG, "onKeepliveResp result = " + result);
        }

        @Override
        protected void onPtzCtrlRsp(int result,int reserve){
            super.onPtzCtrlRsp(result, reserve);
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("nResult", result);
            bundle.putInt("nReserse", reserve);
            msg.setData(bundle);
            msg.what = 37;
            mHandler.sendMessage(msg);
        }

        @Override
        protected void onDevVersionRsp(int mainVer,int subVer){
            super.onDevVersionRsp(mainVer, subVer);
            Log.e(TAG, "onDevVersionRsp nMainVer = " + mainVer + ",nSubVer = " + subVer);
        }

        @Override
        protected void onDevRebootRecRsp(String sData) {
            super.onDevRebootRecRsp(sData);
            Log.e(TAG, "onDevRebootRecRsp sData = " + sData);
        }

        @Override
        protected void onDevStatisticsRsp(int reqType, int inCount, int outCount) {
            super.onDevStatisticsRsp(reqType, inCount, outCount);
        }

        @Override
        protected void onDevAbilityRsp(String sData) {
            super.onDevAbilityRsp(sData);
            Log.e(TAG, "onDevAbilityRsp sData = " + sData);
        }

        @Override
        protected void onDevSdExpInfoRsp(int nSdExpInfo) {
            super.onDevSdExpInfoRsp(nSdExpInfo);
            Message msg = new Message();
            msg.arg1 = nSdExpInfo;
            msg.what = MSG_DEV_SD_EXP_INFO;
            mHandler.sendMessage(msg);
        }

        @Override
        protected void onDDCallingAcceptCallBack(String result, String reason) {
            super.onDDCallingAcceptCallBack(result, reason);
        }

        @Override
        protected void onDDCallingAliveCallBack(String result, String reason) {
            super.onDDCallingAliveCallBack(result, reason);
            // Uses the application instance rather than the view's context, so the toast does not
            // depend on this view still being shown.
            Toast.makeText(P2PApplication.getInstance(), "get alive " + result, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onDDCallingAskFreeCallBack(String result) {
            super.onDDCallingAskFreeCallBack(result);
            Toast.makeText(P2PApplication.getInstance(), "askforfree " + result, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onDDCallingEndCallBack(String result, String reason) {
            super.onDDCallingEndCallBack(result, reason);

        }

        @Override
        protected void onDDCallingRefuseCallBack(String result, String reason) {
            super.onDDCallingRefuseCallBack(result, reason);
            Toast.makeText(P2PApplication.getInstance(), "CallingRefus " + result, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onDDForceUpdateCallBack(String code) {
            super.onDDForceUpdateCallBack(code);
            Toast.makeText(P2PApplication.getInstance(), "update " + code, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onDDOpenLockCallBack(int result) {
            super.onDDOpenLockCallBack(result);
            // A result of 1 is reported as success; any other value is shown with the code.
            if(result == 1){
                Toast.makeText(P2PApplication.getInstance(), "open lock success" , Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(P2PApplication.getInstance(), "open lock fail,re = " + result, Toast.LENGTH_SHORT).show();
            }
        }
    };
}
