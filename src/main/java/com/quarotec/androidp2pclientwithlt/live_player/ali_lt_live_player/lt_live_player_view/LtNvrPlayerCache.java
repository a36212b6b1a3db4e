/*
 * Keeps a process-wide cache of LT live players so a view can reuse a running stream instead of
 * reconnecting. getPlayer maps a device to a slot key and, on first use of a slot, builds a
 * PlayerHolder with its own AView, render and started GlnkPlayer. Later calls return the same
 * holder with the device and listeners swapped. The player's own listeners are wrappers that read
 * the holder's current listeners at call time, so callbacks reach whichever caller last asked for
 * the slot. release stops every cached player and empties the cache, while startPlayer starts a
 * player at most once per key marked false in cacheStartMap.
 */
package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.lt_live_player_view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarotec.androidp2pclientwithlt.ext.RecordIndicator;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.ZoomLayout;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;

import glnk.client.DataChannelListener;
import glnk.media.AView;
import glnk.media.GlnkAViewRender;
import glnk.media.GlnkPlayer;
import glnk.media.OnVideoSizeChangedListener;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/*
 * 信令方式实现LT设备多路实时视频播放的缓存。
 */
public class LtNvrPlayerCache {

    public static final String TAG = "LtNvrPlayerCache";

    /**
     * Besides aView and the player objects, the view fields are filled in by callers; this class
     * reads only pdLiveDataLoading00 and ImageViewLt00, in onIOCtrl.
     */
    public static class PlayerHolder{
        public boolean isPlayerCreated = false; //是否已经初始化
        public AView aView;
        public ZoomLayout zoomLayout;
        public GlnkAViewRender mGlnkAViewRender;
        public GlnkPlayer mGlnkPlayer;
        public DeviceManager.Device device;
        public boolean isSplit;
        public DataChannelListener mDataChannelListener;
        public OnVideoSizeChangedListener mOnVideoSizeChangedListener;
        public ProgressBar pdLiveDataLoading00;
        public ImageView ImageViewLt00;
        public TextView tvLiveViewNoVideo00;
        public boolean mbHasVideo;
        public boolean mbIsTalkingReqing; //是否已经发起对讲
        public RecordIndicator recordIndicator0;
        public View viewSelect0;
        public TextView tvVideoMask0;
    }

    /**
     * Static, so holders and their AViews, built with the Context of the first call for a slot,
     * live until release() clears the map.
     */
    private static final Map<String , PlayerHolder> cacheMap = new HashMap<>();

    private static Map<String , Boolean > cacheStartMap = new HashMap<>();

    /**
     * Returns null for a null device. The listeners passed in must be non-null, because the
     * wrappers call them without checking.
     */
    public static PlayerHolder getPlayer(Context context, boolean isSplit, DeviceManager.Device device, DataChannelListener mDataChannelListener,OnVideoSizeChangedListener mOnVideoSizeChangedListener){

        if(device == null) return null;

        String key;

        if(isSplit){
            // Split mode folds channels into four slots: channel 5 gives "key_1", while channels 0
            // and 4 share "key_0". Non-split mode always uses "key_0".
            key = "key_"+ device.channelNumber % 4;
        }else {
            key = "key_0";
        }

        if(cacheMap.containsKey(key)){

            PlayerHolder holder = cacheMap.get(key);
            if(holder != null){
                // isPlayerCreated is true only for holders returned from the cache, so callers can
                // tell reuse from a fresh build.
                holder.isPlayerCreated = true;
                holder.mDataChannelListener = mDataChannelListener;
                holder.mOnVideoSizeChangedListener = mOnVideoSizeChangedListener;
                holder.device = device;
                holder.isSplit = isSplit;
            }

            // The cached player keeps the metadata it was started with; setMetaData is not called
            // again, so only the holder fields and the forwarding targets change.
            return holder;

        }else {
            //当前缓存的cache不存在，则创建新的cache

            cacheStartMap.put(key , false);

            PlayerHolder holder = new PlayerHolder();
            holder.isPlayerCreated = false;
            holder.aView = new AView(context);
            holder.mGlnkPlayer = new GlnkPlayer();
            holder.mDataChannelListener = mDataChannelListener;
            holder.mOnVideoSizeChangedListener = mOnVideoSizeChangedListener;
            holder.device = device;
            holder.isSplit = isSplit;
            //设置监听
            holder.mGlnkPlayer.setDataChannelListener(new DataChannelListener() {
                @Override
                public void onConnecting() {
                    super.onConnecting();
                    Log.d(TAG, "onConnecting: 连接中");

                    // Reads holder.mDataChannelListener when the callback fires, so a listener
                    // swapped in by a later getPlayer call receives it.
                    holder.mDataChannelListener.onConnecting();
                }

                @Override
                public void onConnected(int mode, String ip, int port) {
                    super.onConnected(mode, ip, port);
                    Log.d(TAG, "onConnected: 已连接");

                    holder.mDataChannelListener.onConnected(mode,ip,port);
                }

                @Override
                public void onAuthorized(int result) {
                    super.onAuthorized(result);

                    holder.mDataChannelListener.onAuthorized(result);
                }

                @Override
                protected void onUserCountRsp(int userCount,int connCount) {
                    super.onUserCountRsp(userCount, connCount);
                    // User counts are only logged here and are not passed on to the holder's
                    // listener.
                    Log.d(TAG, "onUserCountRsp 当前连接用户数n=: "+userCount + ";nConnCount数="+connCount);

                }

                @Override
                public void onDisconnected(int reason) {
                    super.onDisconnected(reason);
                    Log.d(TAG, "onDisconnected: 未连接code="+reason);

                    holder.mDataChannelListener.onDisconnected(reason);
                }

                @Override
                protected void onVideoModeChangeRsp(boolean isH265, int height, int width) {
                    super.onVideoModeChangeRsp(isH265, height, width);
                    Log.d(TAG, "onVideoModeChangeRsp: 切换码流=" + isH265 + ",height=" + height + ",width=" + width);
                }

                @Override
                protected void onStartStreamRsp(int status) {
                    super.onStartStreamRsp(status);
                    Log.d(TAG, "onStartStreamRsp: =" + status);
                }

                @Override
                protected void onIOCtrl(int type, byte[] bytes) {
                    super.onIOCtrl(type, bytes);
                    Log.d(TAG, "onIOCtrl: " + type);

                    // For this type the loading bar and placeholder image are hidden, so callers
                    // must set both views on the holder before the player reports it.
                    if(type == 0x01B0){
                        holder.pdLiveDataLoading00.setVisibility(View.GONE);
                        holder.ImageViewLt00.setVisibility(View.GONE);
                    }

                    // Handed on to the holder's listener as the other callbacks are; onIOCtrl is
                    // protected in glnk.client, so from this package only by reflection.
                    try {
                        Method onIOCtrl = DataChannelListener.class.getDeclaredMethod("onIOCtrl", int.class, byte[].class);
                        onIOCtrl.setAccessible(true);
                        // Method.invoke dispatches virtually, so the holder listener's override
                        // runs. A null listener raises NullPointerException, which the catch below
                        // does not handle.
                        onIOCtrl.invoke(holder.mDataChannelListener, type, bytes);
                    } catch (ReflectiveOperationException e) {
                        Log.e(TAG, "onIOCtrl: ", e);
                    }
                }

            });

            holder.mGlnkAViewRender = new GlnkAViewRender(context,holder.aView);
            holder.mGlnkAViewRender.setOnVideoSizeChangedListener(new OnVideoSizeChangedListener() {

                @Override
                public void onVideoSizeChanged(int width, int height) {
                    super.onVideoSizeChanged(width, height);
                    // Like the channel callbacks, this reads the holder's current size listener at
                    // call time.
                    holder.mOnVideoSizeChangedListener.onVideoSizeChanged(width,height);
                }
            });

            //设置渲染器，并按码流质量选择主码流或子码流
            holder.mGlnkPlayer.setGlnkAViewRender(holder.mGlnkAViewRender);

            // A stream quality of 2 for the channel passes 0 as the fifth metadata argument; any
            // other value passes 1.
            if(holder.device.getStreamVideoQuality(holder.device.channelNumber) == 2){
                holder.mGlnkPlayer.setMetaData(holder.device.uid, holder.device.duser, holder.device.dpwd, holder.device.channelNumber, 0, 2);
            }else {
                holder.mGlnkPlayer.setMetaData(holder.device.uid, holder.device.duser, holder.device.dpwd, holder.device.channelNumber, 1, 2);
            }

            //isForward > 0 时媒体通道通过中转方式连接
            holder.mGlnkPlayer.setForceFwd(holder.device.isForward > 0 );
            //开始播放监控视频
            holder.mGlnkPlayer.start();

            // The holder is cached only after start(), so every new cached player has already been
            // started once.
            cacheMap.put(key,holder);

            return holder;

        }
    }

    /**
     * Releases every cached player and empties cacheMap; cacheStartMap is left as is.
     */
    public static void release(){
        for (Map.Entry<String , PlayerHolder> entry : cacheMap.entrySet()){
            entry.getValue().mGlnkPlayer.release();
        }
        cacheMap.clear();
    }

    /**
     * The key here is "<uid>_ch_" plus channelNumber modulo splitMode, so channel 5 with splitMode
     * 4 gives "<uid>_ch_1". start() runs only when that key maps to false; a missing key or true
     * does nothing, and a splitMode of zero throws ArithmeticException.
     */
    public static void startPlayer(DeviceManager.Device device, GlnkPlayer player){
        String key = device.uid + "_ch_" + device.channelNumber % device.splitMode;
        if (Boolean.FALSE.equals(cacheStartMap.get(key))){
            player.start();
            cacheStartMap.put(key , true);
        }
    }

}
