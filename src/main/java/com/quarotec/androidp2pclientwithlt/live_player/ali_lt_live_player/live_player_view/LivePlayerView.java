/*
 * Shows one device's live video in a tile and manages the overlays on top of it: a loading
 * spinner, a status or retry message, a battery level badge, a recording indicator and a selection
 * frame. The constructor inflates the layout and registers the view with the hosting activity's
 * lifecycle. setCurrentDevice then picks the device, and initPlayer checks its status before
 * building an LVLivePlayer with its data source. initPlayerListener wires the tap gestures and,
 * for one login state, reads power properties through a PanelDevice. Playback begins only when
 * start() is called. Player callbacks switch the overlays, retry on errors and refresh the cached
 * thumbnail. Recording, snapshots, stream switching and the scare-off command all act on the
 * current player, and onDestroy releases the player and the panel device.
 */
package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.live_player_view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONPath;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVDecoderStrategy;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerError;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerStoppedDrawingMode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamType;
import com.aliyun.iotx.linkvisual.media.player.bean.LVVideoRotationMode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVVideoScalingMode;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVPlayerListener;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.quarotec.androidp2pclientwithlt.ImageViewerActivity;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.RecordIndicator;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.DevicePreferences;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.utils.DCIM_Util;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;
import com.quarotec.androidp2pclientwithlt.video_thumb.VideoThumbCache;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.framework.common_lib.util.AppUtils;

import ipc.android.sdk.com.NetSDK_ScareOff;
import ipc.android.sdk.com.NetSDK_SysControlString;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * The view observes the hosting activity's lifecycle so that onDestroy can free the native player
 * and the panel device when the screen goes away.
 */
public class LivePlayerView extends RelativeLayout implements DefaultLifecycleObserver {
    private static final int RE_CONNECT_TIMES = 5;
    public static final String TAG = "LivePlayerView";
    private Context context;
    private int mIndex;
    private String mIotId;

    /**
     * 是否是全屏状态
     */
    private boolean isFullScreen;
    /**
     * 是否是四屏
     */
    private boolean isShow4Screen = true;
    /**
     * 是否是 nvr
     */
    private boolean isNvr;

    private LVLivePlayer player;
    private ZoomableTextureView textureView;

    private ProgressBar pdLiveDataLoading;
    private TextView tvLiveViewNoVideo;
    /**
     * Budget for automatic reconnects in onError. start() resets it to 5, and each failing error
     * uses one, so after five retries the tile waits for a tap.
     */
    private int retryCount = 5; //出错重连次数
    /**
     * The tap handler compares the overlay text with this string to decide whether a single tap
     * should start a reconnect. Both retry branches of onError set this same resource text.
     */
    private String retryString = AppUtils.getApp().getString(R.string.tip_try_again);
    public static final String X_LIVE = "xlive";
    private ImageView ImageView00;
    private View viewSelect;
    private IGestureDetectListener gestureDetectListener;
    private DeviceManager.Device commonDevice;
    public LVLiveIntercom liveIntercom = null;


    public void message() {

    }

    public void talk() {

    }

    public void playback() {

    }

    public void setting() {

    }

    /**
     * The cast makes this view usable only inside an AppCompatActivity; any other context throws
     * ClassCastException. The context field used by dialogs and preferences is not set here but in
     * setCurrentDevice.
     */
    public LivePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
        initData();
        AppCompatActivity activity = (AppCompatActivity) context;
        Lifecycle lifecycle = activity.getLifecycle();
        lifecycle.addObserver(this);
    }

    /**
     * Chains to the three-argument constructor with no attributes and a zero default style.
     */
    public LivePlayerView(Context context) {
        this(context, null);
    }

    public LivePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private TextView tvPowerLevel;

    private ConstraintLayout clPlayer0;

    private RecordIndicator recordIndicator0;

    /**
     * Inflating with attachToRoot true places the layout inside this view, so every lookup below
     * searches this tile's own children.
     */
    private void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_live_item_layout, this, true);

        ImageView00 = view.findViewById(R.id.ImageView00);
        textureView = view.findViewById(R.id.textureView00);
        tvPowerLevel = view.findViewById(R.id.tvPowerLevel);
        clPlayer0 = view.findViewById(R.id.clPlayer0);
        tvLiveViewNoVideo = view.findViewById(R.id.tvLiveViewNoVideo00);
        pdLiveDataLoading = view.findViewById(R.id.pdLiveDataLoading00);
        viewSelect = view.findViewById(R.id.viewSelect);
        recordIndicator0 = view.findViewById(R.id.recordIndicator0);
    }

    private void initData() {
    }

    /**
     * Rebuilds the current player in place: reset() clears it, then the same source settings as
     * initPlayer are applied. Quality 2 selects the major stream and anything else the minor one,
     * with a 3000 timeout. Mute state 2 means muted. It ends in start(), which puts retryCount
     * back to 5. That is why onError saves the remaining count and restores it afterwards.
     * commonDevice must be non-null here.
     */
    private void retryRePlay() {
        if (player != null) {
            try {
                Log.d(TAG, "retryRePlay---出错重连---");
                player.reset();
                int quality = commonDevice.getStreamVideoQuality(commonDevice.channelNumber);
                int muteState = commonDevice.getIsMute();

                player.setLiveDataSource(commonDevice.uid, quality == 2 ? LVStreamType.LV_STREAM_TYPE_MAJOR : LVStreamType.LV_STREAM_TYPE_MINOR, 3000);
                player.setReconnectCount(3);
                player.setDecoderStrategy(LVDecoderStrategy.LV_DECODER_STRATEGY_HARDWARE_FIRST);
                player.setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode.LV_ALWAYS_KEEP_LAST_FRAME);
                player.mute(muteState == 2);
                start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The index is captured by the gesture callbacks and passed back to the listener, so the host
     * can tell which tile was tapped.
     */
    private void initPlayerListener(int index) {

        textureView.setOnZoomableTextureListener(new ZoomableTextureView.OnZoomableTextureListener() {
            @Override
            public void onScaleChanged(ZoomableTextureView view, float newScale) {

            }

            // The listener receives the scale from before any reset. A zoomed view is snapped back
            // to scale 1 and false is returned; only an unzoomed view reports the double tap as
            // handled.
            @Override
            public boolean onDoubleTap(ZoomableTextureView view, MotionEvent e) {
                Log.d("xtm", "===>onDoubleTap");
                if (gestureDetectListener != null) {
                    gestureDetectListener.doubleClick(index, view.getScale());
                }
                if (view.getScale() != 1.0f) {
                    view.setZoomScale(true, 1);
                    return false;
                }
                return true;
            }

            /**
             * 固定单击事件，双击时不会触发
             * @param view
             * @param e
             * @return
             */
            @Override
            public boolean onSingleTapConfirmed(ZoomableTextureView view, MotionEvent e) {
                // A tap triggers a reconnect only when a listener is set and the overlay is
                // visible with exactly the retry text. Offline, permission and empty-auth messages
                // therefore never cause a retry.
                Log.d("xtm", "===>onSingleTapConfirmed");
                if (gestureDetectListener != null) {
                    gestureDetectListener.click(index);
                    if (tvLiveViewNoVideo.getVisibility() == View.VISIBLE) {
                        if (retryString.equals(tvLiveViewNoVideo.getText().toString())) {
                            retryRePlay();
                        }
                    }
                }
                return false;
            }

            @Override
            public void onLongPress(ZoomableTextureView view, MotionEvent e) {

            }
        });

        // Only devices with loginState -1000 get a PanelDevice. Any earlier instance is
        // uninitialised first, so that two instances are never left open for this tile.
        if (commonDevice != null && commonDevice.loginState == -1000) {
            if (panelDevice != null) panelDevice.uninit();
            panelDevice = new PanelDevice(commonDevice.uid);
            panelDevice.init(AppUtils.getApp(), (isSuccess1, message) -> {
                if (isSuccess1) {
                    panelDevice.getProperties((isSuccess, props) -> {
                        // JSONPath reads the property value from the returned object. Only an
                        // Integer result is used, so a missing value or another numeric type
                        // leaves the stored electricity unchanged.
                        Object electricity = JSONPath.eval(props, "$.data.DevicePower.value");
                        if (electricity != null && electricity instanceof Integer) {
                            commonDevice.electricity = (int) electricity;
                            showPowerLevelValue(commonDevice);
                        }
                        Object WeakLightSwitch = JSONPath.eval(props, "$.data.WeakLightSwitch.value");
                        Log.d(TAG, "查询到低功耗状态：" + WeakLightSwitch);
                        // The badge is shown only when the device advertises the power display
                        // capability and WeakLightSwitch equals 1. Any other integer hides it.
                        if (WeakLightSwitch != null && WeakLightSwitch instanceof Integer) {
                            int WeakLightSwitchInt = (int) WeakLightSwitch;
                            boolean isShow = hasPowerLevelAbility(commonDevice) && WeakLightSwitchInt == 1;
                            showPowerLevel(isShow);
                        }
                    });
                }
            });
        }
    }


    private PanelDevice panelDevice;

    /**
     * Writes the percentage text and passes the same number as the background drawable's level.
     * For example, electricity 73 gives the text "73%" and level 73.
     */
    public void showPowerLevelValue(DeviceManager.Device device) {
        if (tvPowerLevel != null && device != null) {
            String buffer = device.electricity + "%";
            tvPowerLevel.setText(buffer);
            tvPowerLevel.getBackground().setLevel(device.electricity);
        }
    }

    public void setSelectBgShape(boolean isSelect) {
        viewSelect.setVisibility(isSelect ? VISIBLE : GONE);
    }

    /**
     * The power text is refreshed from commonDevice, not from the device argument;
     * setCurrentDevice passes the same object for both. The existing player is stopped and dropped
     * here only when loginState is -1001. The status checks run in order, and only the final
     * branch creates a player.
     */
    private void initPlayer(Context context, DeviceManager.Device device, int index) {
        Log.d(X_LIVE, "---initPlayer---" + player);
        String buffer = commonDevice.electricity + "%";
        tvPowerLevel.setText(buffer);
        tvPowerLevel.getBackground().setLevel(commonDevice.electricity);
        if (player != null && commonDevice.loginState == -1001) {
            player.stop();
            player.release();
            player = null;
        }
        Log.d("split", "init player,device[" + index + "]-- " +
                device == null ? " is null" :
                device.uid
                        + ",isNvr:" + device.isNVR + ",chanelState:"
                        + device.status);
        pdLiveDataLoading.setVisibility(GONE);
        tvLiveViewNoVideo.setText(getResources().getString(R.string.no_device));
        // NVR status 2 shows "offline" and NVR status 0 shows "add". Neither case creates a
        // player.
        if (device.isNVR && device.status == 2) {
            tvLiveViewNoVideo.setVisibility(VISIBLE);
            tvLiveViewNoVideo.setText(getResources().getString(R.string.offline));
        } else if (device.isNVR && device.status == 0) {
            tvLiveViewNoVideo.setVisibility(VISIBLE);
            tvLiveViewNoVideo.setText(getResources().getString(R.string.add));
        } else if (device.isNVR && device.sharedByOther && !TextUtils.isEmpty(device.shareChannels)
                && (device.channelNumber >= device.shareChannels.length() || device.shareChannels.charAt(device.channelNumber) == '0')) {
            tvLiveViewNoVideo.setVisibility(VISIBLE);
            tvLiveViewNoVideo.setText(getResources().getString(R.string.no_permission_nvr_channel));
        } else if (!device.isLivePlaySupport) {
            tvLiveViewNoVideo.setVisibility(VISIBLE);
            tvLiveViewNoVideo.setText(getResources().getString(R.string.no_permission));
        } else {
            // Any previous player is stopped and released before a new one is assigned, so the
            // native resources of the old instance are freed.
            stop();
            release();
            tvLiveViewNoVideo.setVisibility(GONE);
            pdLiveDataLoading.setVisibility(VISIBLE);
            // The player is built with the application context. It then renders into this tile's
            // texture view in FILL scaling mode with no rotation.
            player = new LVLivePlayer(context.getApplicationContext());
            player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);

            player.setTextureView(textureView, LVVideoRotationMode.LV_VIDEO_ROTATE_0_CLOCKWISE);

            player.setPlayerListener(new ILVPlayerListener() {

                @Override
                public void onRenderedFirstFrame(int firstLatency) {
                    Log.d(X_LIVE, "---player onRenderedFirstFrame---" + (firstLatency / 1000.0) + "s," + commonDevice.titleName);
                    Log.d(TAG, "==============》onRenderedFirstFrame：" + firstLatency);
                    EventMsg eventMsg = new EventMsg(66563, "");
                    EventBus.getDefault().post(eventMsg);
                    if (null != commonDevice && !TextUtils.isEmpty(commonDevice.uid)) {
                        if (!FileUtils.createOrExistsDir(DCIM_Util.getLiveScreenShotPathDir()))
                            return;
                        String currScreenShotPicPath = VideoThumbCache.getPicPathByIotId(commonDevice.uid);
                        if (!TextUtils.isEmpty(currScreenShotPicPath)) {
                            if (FileUtils.isFileExists(currScreenShotPicPath))
                                FileUtils.delete(currScreenShotPicPath);
                        }
                        currScreenShotPicPath = DCIM_Util.getNowLiveScreenShotPicFilePath(commonDevice.uid);
                        if (player.snapShotToFile(currScreenShotPicPath) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                            VideoThumbCache.saveThumb(commonDevice.uid, currScreenShotPicPath);
                        }
                    }
                }

                @Override
                public void onVideoSizeChanged(int width, int height) {
                }

                @Override
                public void onError(LVPlayerError lvPlayerError) {
                    Log.d(TAG, "播放出错：" + lvPlayerError.getCode() + "," + lvPlayerError.getMessage() + "," + lvPlayerError.getLocalizedMessage());
                    tvLiveViewNoVideo.setVisibility(VISIBLE);
                    if (lvPlayerError.getCode() == 6 && "device offline".equals(lvPlayerError.getMessage())) {
                        tvLiveViewNoVideo.setText(getResources().getString(R.string.offline));
                    } else if (lvPlayerError.getCode() == 6 && "auth error".equals(lvPlayerError.getMessage())) {
                        tvLiveViewNoVideo.setText("");
                    } else {
                        if (retryCount <= 0) {
                            tvLiveViewNoVideo.setText(retryString);
                        } else {
                            int remaining = retryCount;
                            retryRePlay();
                            retryCount = remaining;
                            tvLiveViewNoVideo.setText(getResources().getString(R.string.tip_try_again));
                        }
                        retryCount--;
                    }

                }

                @Override
                public void onVideoJitterBufferEmpty() {


                }

                @Override
                public void onPlayerStateChange(LVPlayerState state) {
                    Log.d(TAG, "play state= " + state.name());
                    switch (state) {
                        case STATE_BUFFERING:
                            ImageView00.setVisibility(VISIBLE);
                            showPlayerBg(ImageView00, device);
                            pdLiveDataLoading.setVisibility(VISIBLE);
                            tvLiveViewNoVideo.setVisibility(GONE);


                            break;
                        case STATE_READY:
                            ImageView00.setVisibility(GONE);
                            Log.d(X_LIVE, "---player ready---" + player + "," + commonDevice.titleName);
                        case STATE_ENDED:
                            pdLiveDataLoading.setVisibility(GONE);
                            tvLiveViewNoVideo.setVisibility(GONE);
                            break;
                    }
                }

                @Override
                public void onSeiInfoUpdate(byte[] bytes, int i, long l) {

                }

                @Override
                public void onStandardSeiInfoUpdate(byte[] bytes, int i, long l) {

                }
            });

            //设置直播拉流code
            try {
                // The source settings match retryRePlay. Exceptions are caught, so a failure here
                // leaves a player without a data source.
                int quality = device.getStreamVideoQuality(commonDevice.channelNumber);
                player.setLiveDataSource(device.uid, quality == 2 ? LVStreamType.LV_STREAM_TYPE_MAJOR : LVStreamType.LV_STREAM_TYPE_MINOR, 3000);
                player.setReconnectCount(3);//帧卡顿时重连次数
                player.setDecoderStrategy(LVDecoderStrategy.LV_DECODER_STRATEGY_HARDWARE_FIRST); //底层画面刷新异常时，可使用模式 LV_DECODER_STRATEGY_SOFTWARE_FIRST
                player.setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode.LV_ALWAYS_KEEP_LAST_FRAME);  //保留最后一帧 或者清空
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void showPowerLevel(boolean isShow) {

        if (isShow) {
            tvPowerLevel.setVisibility(VISIBLE);
        } else {
            tvPowerLevel.setVisibility(GONE);
        }

    }

    private boolean hasPowerLevelAbility(DeviceManager.Device device) {

        // An empty allCaps falls back to the string saved in preferences under "IpcAllCaps" for
        // this uid. This uses the context field, which setCurrentDevice sets before the panel
        // callback can run.
        String allCaps = TextUtils.isEmpty(device.allCaps) ? DevicePreferences.getString(context, device.uid, "IpcAllCaps") : device.allCaps;
        return !TextUtils.isEmpty(allCaps) && allCaps.contains("device_power_display");

    }

    public LVLivePlayer getPlayer() {
        return player;
    }

    /**
     * Only STATE_READY counts as playing, so buffering or idle return false, as does a missing
     * player.
     */
    public boolean isPlaying() {
        if (player != null) return player.getPlayerState() == LVPlayerState.STATE_READY;
        else return false;
    }

    public void setGestureDetectListener(IGestureDetectListener gestureDetectListener) {
        this.gestureDetectListener = gestureDetectListener;
    }

    private ArrayList<DeviceManager.Device> mDevices;

    /**
     * An index at or beyond the list size skips initPlayer and keeps the previously selected
     * device, if any. The listener is still stored and the gestures are still wired either way.
     * This call also sets the context used later for dialogs.
     */
    public void setCurrentDevice(Context context, ArrayList<DeviceManager.Device> devices, int index, IGestureDetectListener listener) {
        this.context = context;
        mDevices = devices;
        mIndex = index;
        Log.d("split", "setCurrentDevice index:" + mIndex + ",data size:" + mDevices.size());
        if (mIndex < devices.size()) {
            commonDevice = mDevices.get(index);
            Log.d(TAG, "setCurrentDevice:--------" + "titleName=" + commonDevice.titleName + ";iotid= " + commonDevice.uid + "：在线状态=" + commonDevice.status);
            initPlayer(context, commonDevice, mIndex);
        }
        gestureDetectListener = listener;
        initPlayerListener(index);
    }

    public ZoomableTextureView getTextureView() {
        return textureView;
    }

    /**
     * Each start restores the full retry budget of 5. Mute is applied after player.start(),
     * following the existing comment, with state 2 meaning muted, and audio focus is requested
     * last.
     */
    public void start() {
        retryCount = 5;
        Log.d("split", "LivePlayerView index[" + mIndex + "]-start player是否为空:" + (player == null) + ",device是否为空：" + (commonDevice == null));
        if (player != null) {
            Log.d("split", "LivePlayerView index[" + mIndex + "]-Player start");

            Log.d("block00", "---player start---" + player + "," + commonDevice.titleName + ",iotId:" + commonDevice.uid);
            player.start();
            //需要再播放之后调用声音配置
            Log.d("tag_mute", "LivePlayerView VIDEO_SIZE_CHANGE handleMessage: " + commonDevice.titleName + ",is mute=" + commonDevice.getIsMute());
            player.mute(commonDevice.getIsMute() == 2);
            player.audioFocus();
        }
    }


    private boolean isActiveDevice(DeviceManager.Device device) {
        boolean isActivate = true; //激活标志
        if (device != null &&
                device.isQuectelSimCardSupport &&
                TextUtils.isEmpty(device.iccid)) {
            isActivate = true;
        }
        return isActivate;
    }


    /**
     * Stops playback but keeps the player, so start() can resume it with the same data source.
     */
    public void stop() {
        Log.d("split", "LivePlayerView index[" + mIndex + "]-stop player是否為空:" + (player == null) + ",device是否为空：" + (commonDevice == null));
        if (player != null) {
            Log.d("split", "LivePlayerView index[" + mIndex + "]-Player stop");
            Log.d(X_LIVE, "---player stop---" + player + "," + commonDevice.titleName);
            player.stop();
        }
    }

    /**
     * The field still references the released player afterwards. initPlayer overwrites it when a
     * new player is built.
     */
    public void release() {
        if (player != null) {
            Log.d(X_LIVE, "---player release---" + player + "," + commonDevice.titleName);
            player.release();
        }
    }

    public void hidePlayerSelectBoundView(boolean hide) {
        viewSelect.setVisibility(hide ? GONE : VISIBLE);
    }

    private long mStartRecTime = 0;

    private String mScanRecordPath = null;

    /**
     * Needs a player that is recording. A media scan broadcast is sent only when startRecord
     * stored a path, which happens only if its snapshot bitmap was non-null. A recording under
     * 5000 ms, for example one stopped after 3 s, gets the "too short" toast instead of the
     * finished notification.
     */
    public void stopRecord() {
        recordIndicator0.Hide();
        player.stopRecordingContent();
        if (mScanRecordPath != null) {
            Uri uri = Uri.fromFile(new File(mScanRecordPath));
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            P2PApplication.getInstance().sendBroadcast(intent);
            mScanRecordPath = null;
        }

        if ((System.currentTimeMillis() - mStartRecTime) < 5000) {
            ToastUtils.showShort(R.string.record_duration_too_short);
        } else {
            TipDialogs.NotificationMsg.show(
                    context,
                    R.drawable.logo_color,
                    context.getString(R.string.app_name),
                    context.getString(R.string.tip_record_finished))
                    .setOnNotificationClickListener(new TipDialogs.NotificationMsg.OnNotificationClickListener() {
                        @Override
                        public void OnClick(int which) {
                        }
                    });
        }
    }

    /**
     * One millisecond timestamp T names both files, giving T.jpg in the thumbnail folder and T.mp4
     * in the video folder. The start time is recorded only after recording starts successfully.
     * Without a snapshot no scan path is kept.
     */
    public void startRecord() {
        long nowTime = System.currentTimeMillis();
        String fileName = "" + nowTime;
        String screenShotPath = ExtraFunc.DCIM_VIDEO_THUMB + "/" + fileName + ".jpg";
        String recordPath = ExtraFunc.DCIM_VIDEO + "/" + fileName + ".mp4";

        try {
            if (player.startRecordingContent(recordPath) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                recordIndicator0.Show();
                mStartRecTime = System.currentTimeMillis();
                Bitmap bitmap = player.snapShot();
                if (bitmap != null) {
                    ExtraFunc.SaveVideo(bitmap, null, screenShotPath, null);

                    mScanRecordPath = recordPath;
                }
            } else {
                Log.w(TAG, "Fail startRecordingContent!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both audio toggles call the player directly, so a player must already exist.
     */
    public void stopAudio() {
        player.mute(true);
    }

    public void startAudio() {
        player.mute(false);
    }

    /**
     * Stops playback, points the player at the given id's minor stream and starts again.
     * Restarting also refills the retry budget.
     */
    public void setNvrStream(String nvrID) {
        stop();
        player.setLiveDataSource(nvrID, LVStreamType.LV_STREAM_TYPE_MINOR);
        start();
    }

    /***
     * 直接切流 低流
     */
    public void streamSwitchLow() {
        stop();
        player.setLiveDataSource(commonDevice.uid,
                LVStreamType.LV_STREAM_TYPE_MINOR);
        start();
    }

    /***
     * 直接切流 高流
     */
    public void streamSwitchHigh() {
        stop();
        player.setLiveDataSource(commonDevice.uid,
                LVStreamType.LV_STREAM_TYPE_MAJOR);
        start();
    }

    /**
     * Mode 0 selects FIT and any other value selects FILL. The change applies only when a player
     * exists.
     */
    public void scaleMode(int currentScaleMode) {
        if (player != null) {
            UpdatePlayScaleMode(currentScaleMode);
        }
    }

    PermissionsUtil permissionsUtil = null;
    private LanSettingCtrl mCtrl;

    /**
     * A new LanSettingCtrl is built for the current device and channel on every call. Only a
     * command string containing the scare-off function opens the confirmation dialog. On OK,
     * system control 1112 is sent with the NetSDK_ScareOff XML, and the finished dialog appears as
     * soon as that call returns.
     */
    public void drive(String deviceCmd) {
        mCtrl = new LanSettingCtrl(commonDevice.uid, commonDevice.channelNumber, "", "");
        if (deviceCmd.contains(NetSDK_SysControlString.FUNCTION_SCARE_OFF)) {
            TipDialogs.showQuestionDialog((AppCompatActivity) context, context.getString(R.string.tip), context.getString(R.string.send_drive_cmd), context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mCtrl.P2PSystemControl(commonDevice,
                                    1112,
                                    new NetSDK_ScareOff(1, 1, 1).toXmlString()
                            );
                            TipDialogs.showNormalInfoDialog(
                                    (AppCompatActivity) context,
                                    context.getString(R.string.tip),
                                    context.getString(R.string.scare_finished)
                            );
                        }
                    }
                    , context.getString(R.string.cancel));

        } else {
            TipDialogs.showNormalInfoDialog(
                    (AppCompatActivity) context,
                    context.getString(R.string.tip),
                    context.getString(R.string.no_support_action)
            );
        }
    }

    /**
     * Only stops playback; the player stays allocated and can be restarted.
     */
    public void onlineMonitoringTime() {
        player.stop();
    }

    /**
     * Saves a bitmap of the current frame, passing the same path for both path arguments. A null
     * bitmap is only logged.
     */
    public void snapShot(String path) {
        if (player != null) {
            Bitmap bitmap = player.snapShot();
            if (bitmap != null) {
                ExtraFunc.SaveBitmapToImage_(bitmap, path, path, null);
            } else
                Log.w(TAG, "snap fail!");
        }

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        release();
        if (panelDevice != null) panelDevice.uninit();
    }

    /**
     * The same timestamp names the full image and the thumbnail in their two folders. Tapping the
     * notification opens ImageViewerActivity with the full image's path.
     */
    public void screenShot() {
        long time = System.currentTimeMillis();
        String biPath = ExtraFunc.DCIM_VIDEO + "/" + time + ".jpg";
        String tbPath = ExtraFunc.DCIM_VIDEO_THUMB + "/" + time + ".jpg";

        if (player != null) {
            Bitmap bitmap = player.snapShot();
            if (bitmap != null) {
                ExtraFunc.SaveBitmapToImage_(bitmap, biPath, tbPath, null);

                TipDialogs.NotificationMsg.show(
                        context,
                        R.drawable.logo_color,
                        context.getString(R.string.app_name),
                        context.getString(R.string.tip_snap_success))
                        .setOnNotificationClickListener(new TipDialogs.NotificationMsg.OnNotificationClickListener() {
                            @Override
                            public void OnClick(int which) {
                                Intent intent = new Intent(context, ImageViewerActivity.class);
                                intent.putExtra("ARG_IMG_PATH", biPath);
                                ActivityUtils.startActivity(intent);
                            }
                        });
            } else
                Log.w(TAG, "snap fail!");
        }

    }

    /**
     * 获取当前画面截图
     */
    public Bitmap prePointSnapShot() {
        // Returns null both when no player exists and when the snapshot fails.
        Bitmap bitmap = player != null ? player.snapShot() : null;
        return bitmap != null ? bitmap : null;
    }

    /**
     * The NVR file name uses channelNumber - 1, so uid X on channel 1 becomes X_ch0.jpg. In both
     * branches thumbnailPath is set to the target path before any snapshot, even if no image is
     * then written.
     */
    public void screenShotPreView() {
        if (commonDevice.isNVR) {
            String pic_path = ExtraFunc.SAVE_PATH + commonDevice.uid + "_ch" + (commonDevice.channelNumber - 1) + ".jpg";

            String shPath = ExtraFunc.NVR_IMAGE + "/" + commonDevice.uid + "_ch" + (commonDevice.channelNumber - 1) + ".jpg";
            commonDevice.thumbnailPath = pic_path;

            if (player != null) {
                Bitmap bitmap = player.snapShot();
                if (bitmap != null) {
                    ExtraFunc.SaveBitmapToImage(bitmap, shPath, pic_path);
                }
            }

        } else {
            if (commonDevice == null || TextUtils.isEmpty(commonDevice.uid)) return;
            String pic_path = ExtraFunc.SAVE_PATH + commonDevice.uid + ".jpg";

            commonDevice.thumbnailPath = pic_path;
            if (player != null) {
                Bitmap bitmap = player.snapShot();
                if (bitmap != null) {
                    ExtraFunc.SaveBitmapToImage(bitmap, null, pic_path);
                }
            }
        }

    }

    /***
     * 更新画面填充模式
     */
    private void UpdatePlayScaleMode(int currentScaleMode) {
        // Mode 0 keeps the aspect ratio (FIT) and any other value fills the view. The caller must
        // ensure the player exists.
        if (currentScaleMode == 0) {
            player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FIT);   // 等比例缩放
        } else {
            player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
        }
    }

    /***
     * 显示播放背景图
     * @param ivLive
     * @param device
     */
    private void showPlayerBg(ImageView ivLive, DeviceManager.Device device) {
        // An unmeasured view, with width or height 0, cannot size the thumbnail. The tile then
        // hides the status text and the image view and returns. Otherwise a cached thumbnail, if
        // its file exists, is scaled to the view and set as the background; without one, the
        // existing background stays.
        if (device == null || ivLive == null ||
                ivLive.getWidth() <= 0 || ivLive.getHeight() <= 0) {
            Log.d("showPlayerBg", "showPlayerBg:=======");
            tvLiveViewNoVideo.setVisibility(GONE);
            ImageView00.setVisibility(GONE);
            return;
        }
        File thumbFile = VideoThumbCache.getThumbFile(device.uid);
        if (thumbFile != null && thumbFile.exists()) {
            ivLive.setBackground(VideoThumbCache.getBitmapByViewSize(ivLive, thumbFile));
        }
    }


    /**
     * Callbacks sent to the host by tile index. doubleClick carries the zoom scale from before the
     * tile resets it.
     */
    public interface IGestureDetectListener {
        void doubleClick(int index, float scale);

        void click(int index);
    }

}
