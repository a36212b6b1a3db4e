/*
 * Hosts one live player for a device and forwards each control call to it. setDevice picks the
 * child view: a LivePlayerView for devType 1, an LtLivePlayerView for devType 2, or a centred
 * white "无设备" text when there is no device, the device is not real, or it is an NVR with no
 * sub-device. Most control methods then branch on mDevice.devType, sending 2 to ltPlayer and any
 * other value to aliPlayer. The shared Device object carries isStartPlaying, which the start and
 * stop methods set and release clears. The expected order is: construct, call setDevice, drive the
 * player, then call release last.
 */
package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.live_player_view.LivePlayerView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.lt_live_player_view.LtLivePlayerView;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义Player容器
 */
public class CommonPlayerView extends ConstraintLayout implements Serializable {
    public static final String TAG = CommonPlayerView.class.getSimpleName();
    private final Context context;
    private LivePlayerView aliPlayer;
    private LtLivePlayerView ltPlayer;
    private DeviceManager.Device mDevice;
    /**
     * Filled by initLtPlayer with a 16:9 box anchored at the origin and as wide as the screen.
     */
    private Rect mRect = new Rect();
    /**
     * Kept here and pushed to whichever players exist when setGestureDetectListener runs; the init
     * methods do not read this field, so players built by a later setDevice do not get it from
     * here.
     */
    private LivePlayerView.IGestureDetectListener iGestureDetectListener;
    /**
     * Only start() hands this to the LT player, right after startLtPlayer; startForTheMoment does
     * not pass it.
     */
    private ViewPager2 viewPager2;

    /**
     * A view made in code has no id of its own, so the caller supplies one to let the container be
     * looked up or referenced later.
     */
    public CommonPlayerView(Context context, @IdRes int resId) {
        super(context);
        this.context = context;
        //设置自定义视图的id值
        this.setId(resId);
    }

    /**
     * 在代码中使用
     *
     * @param device
     * @param viewPager2
     */
    public void setDevice(DeviceManager.Device device, ViewPager2 viewPager2) {
        this.viewPager2 = viewPager2;
        if (device != null) {
            Log.d(TAG, "setDevice: ===========>" + device.titleName + ",isRealDevice=" + device.isRealDevice + ",isNvrNoAddPlaySubDevice=" + device.isNvrNoAddPlaySubDevice);
        }
        // Every control method below but release() reads mDevice with no null check, so setDevice
        // with a non-null device must come first.
        this.mDevice = device;
        // Each call adds a new child view; children added by an earlier call are not removed here.
        initPlayerView(device);
    }

    /**
     * 初始化播放器
     *
     * @param device
     */
    private void initPlayerView(DeviceManager.Device device) {
        // Unlike addNoDevicePlayer, this placeholder sets no background colour, so whatever lies
        // behind the container shows through.
        if (device == null) {
            TextView noDevice = new TextView(context);
            noDevice.setTextColor(Color.WHITE);
            noDevice.setGravity(Gravity.CENTER);
            noDevice.setTextSize(18);
            noDevice.setText("无设备");
            addView(noDevice, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
        } else {
            // A devType other than 1 or 2 adds no child and leaves both player fields null.
            if (device.devType == 1) {//阿里播放器
                initAliPlayer(device);
            } else if (device.devType == 2) {//LT播放器
                initLtPlayer(device);
            }
        }
    }

    /**
     * LT播放器
     *
     * @param device
     */
    private void initLtPlayer(DeviceManager.Device device) {
        // In this branch ltPlayer stays null and only the placeholder is added.
        if (!device.isRealDevice) {//非真实设备
            addNoDevicePlayer();
        } else {
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            // 按屏幕宽度计算16:9的宽高
            int width = displayMetrics.widthPixels;
            // Integer division rounds down: a 1080-pixel-wide screen gives 1080 * 9 / 16 = 607
            // (from 607.5), so mRect becomes (0, 0, 1080, 607).
            int height = width * 9 / 16;
            mRect.left = 0;
            mRect.top = 0;
            mRect.right = width;
            mRect.bottom = height;
            ltPlayer = new LtLivePlayerView(context);
            // The device is handed over before the view is attached; playback only begins when
            // start() calls startLtPlayer.
            ltPlayer.setDevice(device);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            addView(ltPlayer, params);
        }
    }

    /**
     * 阿里播放器
     *
     * @param device
     */
    private void initAliPlayer(DeviceManager.Device device) {
        // The player is created before the real-device checks, so aliPlayer is non-null for every
        // devType 1 device, even when only the placeholder is added as a child.
        aliPlayer = new LivePlayerView(getContext());
        if (!device.isRealDevice) {//非真实设备
            addNoDevicePlayer();
        } else {//真实设备//是否NVR且没有添加子设备(是NVR且没有添加子设备,直接显示无设备信息)
            if (device.isNvrNoAddPlaySubDevice) {
                addNoDevicePlayer();
            } else {
                // setCurrentDevice takes a list plus an index, so the single device is wrapped in
                // a one-element list and selected with index 0.
                ArrayList<DeviceManager.Device> deviceList = new ArrayList<>();
                deviceList.add(device);
                aliPlayer.setCurrentDevice(context, deviceList, 0, null);
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
                addView(aliPlayer, params);
            }
        }
    }

    /**
     * 无设备相关的播放器
     */
    private void addNoDevicePlayer() {
        TextView noDevice = new TextView(context);
        noDevice.setBackgroundColor(getResources().getColor(R.color.black));
        noDevice.setTextColor(Color.WHITE);
        noDevice.setGravity(Gravity.CENTER);
        noDevice.setTextSize(18);
        noDevice.setText("无设备");
        addView(noDevice, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 播放
     */
    public void start() {
        // The flag is set before the real-device check, so a placeholder device is also marked as
        // playing although no player is started.
        mDevice.isStartPlaying = true;
        if (mDevice.isRealDevice) {
            if (mDevice.devType == 1) {
                aliPlayer.start();
            } else if (mDevice.devType == 2) {
                ltPlayer.startLtPlayer(mDevice);
                // The pager is handed to the LT player on every start, not only the first.
                if (viewPager2 != null) {
                    ltPlayer.setViewPager2(viewPager2);
                }
            }
        } else {
            Log.d(TAG, "---start: mDevice.isRealDevice=false");
        }
    }

    /**
     * 停止
     */
    public void stop() {
        // For devType 2 this calls stopLtPlayer, whereas stopForTheMoment calls releaseLtPlayer.
        mDevice.isStartPlaying = false;
        if (mDevice.isRealDevice) {
            if (mDevice.devType == 1) {
                aliPlayer.stop();
            } else if (mDevice.devType == 2) {
                ltPlayer.stopLtPlayer(mDevice);
            }
        } else {
            Log.d(TAG, "---stop: mDevice.isRealDevice=false");
        }
    }

    /**
     * 暂时停止播放
     */
    public void stopForTheMoment() {
        // For devType 1 this matches stop; for devType 2 it releases the LT player instead of
        // stopping it, and a non-real device is skipped without logging.
        mDevice.isStartPlaying = false;
        if (mDevice.isRealDevice) {
            if (mDevice.devType == 1) {
                aliPlayer.stop();
            } else if (mDevice.devType == 2) {
                ltPlayer.releaseLtPlayer(mDevice);
            }
        }
    }

    /**
     * 暂时停止后重新开始播放
     */
    public void startForTheMoment() {
        // Pairs with stopForTheMoment: it restarts through the same player calls as start but
        // neither passes the ViewPager2 nor logs for non-real devices.
        mDevice.isStartPlaying = true;
        if (mDevice.isRealDevice) {
            if (mDevice.devType == 1) {
                aliPlayer.start();
            } else if (mDevice.devType == 2) {
                ltPlayer.startLtPlayer(mDevice);
            }
        }
    }

    public void setGestureDetectListener(LivePlayerView.IGestureDetectListener iGestureDetectListener) {
        this.iGestureDetectListener = iGestureDetectListener;
        // The null checks are needed because each player field stays null until setDevice builds
        // that kind of player.
        if (aliPlayer != null) {
            aliPlayer.setGestureDetectListener(iGestureDetectListener);
        }
        if (ltPlayer != null) {
            ltPlayer.setGestureDetectListener(iGestureDetectListener);
        }
    }

    /**
     * 截图
     */
    public void screenShot() {
        // Like the methods below it, this sends devType 2 to ltPlayer and every other value to
        // aliPlayer.
        if (mDevice.devType == 2) {
            ltPlayer.screenShot();
        } else {
            aliPlayer.screenShot();
        }
    }

    /**
     * 设置NVR流
     *
     * @param stream
     * @param streamType
     */
    public void setNvrStream(String stream, int streamType) {
        // The two players take the stream differently: ltPlayer gets the numeric streamType and
        // aliPlayer the stream string, each ignoring the other argument.
        if (mDevice.devType == 2) {
            ltPlayer.setNvrStream(streamType);
        } else {
            aliPlayer.setNvrStream(stream);
        }
    }

    /**
     * 隐藏播放器的边框显示
     *
     * @param hide
     */
    public void hidePlayerSelectBoundView(boolean hide) {
        if (mDevice.devType == 2) {
            ltPlayer.hidePlayerSelectBoundView(hide);
        } else {
            aliPlayer.hidePlayerSelectBoundView(hide);
        }
    }

    /**
     * 播放器屏幕大小变化
     */
    public void onPlayerOnSizeChange() {
        // Only the LT player reacts; for any other devType this does nothing.
        if (mDevice.devType == 2) {
            ltPlayer.onPlayerOnSizeChange();
        }
    }

    /**
     * 释放
     */
    public void release() {
        // This is the one method that returns quietly when setDevice was never called or was given
        // null.
        if (mDevice == null) {
            return;
        }
        // Clears the Device's link to its player view and its play flag; only the LT player
        // receives a release call here.
        mDevice.playerView = null;
        mDevice.isStartPlaying = false;
        if (mDevice.devType == 2 && ltPlayer != null) {
            ltPlayer.release();
        }
    }

    /**
     * 开始录制视频
     */
    public void startRecord() {
        if (mDevice.devType == 2) {
            ltPlayer.startRecord();
        } else {
            aliPlayer.startRecord();
        }
    }

    /**
     * 停止录制视频
     */
    public void stopRecord() {
        if (mDevice.devType == 2) {
            ltPlayer.stopRecord();
        } else {
            aliPlayer.stopRecord();
        }
    }

    /**
     * 开启声音
     */
    public void startAudio() {
        if (mDevice.devType == 2) {
            ltPlayer.startAudio();
        } else {
            aliPlayer.startAudio();
        }
    }

    /**
     * 停止声音
     */
    public void stopAudio() {
        if (mDevice.devType == 2) {
            ltPlayer.stopAudio();
        } else {
            aliPlayer.stopAudio();
        }
    }

    /**
     * 码流切换(切低码流)
     */
    public void streamSwitchLow() {
        if (mDevice.devType == 2) {
            ltPlayer.streamSwitchLow();
        } else {
            aliPlayer.streamSwitchLow();
        }
    }

    /**
     * 码流切换(切高码流)
     */
    public void streamSwitchHigh() {
        if (mDevice.devType == 2) {
            ltPlayer.streamSwitchHigh();
        } else {
            aliPlayer.streamSwitchHigh();
        }
    }

    /**
     * 比例模式
     *
     * @param mode
     */
    public void scaleMode(int mode) {
        if (mDevice.devType == 2) {
            ltPlayer.scaleMode(mode);
        } else {
            aliPlayer.scaleMode(mode);
        }
    }

    /**
     * 云台控制
     *
     * @param direction
     */
    public void drive(String direction) {
        if (mDevice.devType == 2) {
            ltPlayer.drive(direction);
        } else {
            aliPlayer.drive(direction);
        }
    }

    /**
     * 消息
     */
    public void message() {
        if (mDevice.devType == 2) {
            ltPlayer.message();
        } else {
            aliPlayer.message();
        }
    }

    /**
     * 对讲
     */
    public void talk() {
        if (mDevice.devType == 2) {
            ltPlayer.talk();
        } else {
            aliPlayer.talk();
        }
    }

    /**
     * 回放
     */
    public void playback() {
        if (mDevice.devType == 2) {
            ltPlayer.playback();
        } else {
            aliPlayer.playback();
        }
    }

    /**
     * 设置
     */
    public void setting() {
        if (mDevice.devType == 2) {
            ltPlayer.setting();
        } else {
            aliPlayer.setting();
        }
    }

    /**
     * 在线时间
     */
    public void onlineMonitoringTime() {
        if (mDevice.devType == 2) {
            ltPlayer.onlineMonitoringTime();
        } else {
            aliPlayer.onlineMonitoringTime();
        }
    }

    /**
     * 预置点截屏(返回图片)
     */
    public Bitmap prePointSnapShot() {
        if (mDevice.devType == 2) {
            // The bitmap comes straight from the chosen player.
            return ltPlayer.prePointSnapShot();
        } else {
            return aliPlayer.prePointSnapShot();
        }
    }

    /**
     * 预置点截屏
     */
    public void snapShot(String fileSavePath) {
        if (mDevice.devType == 2) {
            ltPlayer.snapShot(fileSavePath);
        } else {
            aliPlayer.snapShot(fileSavePath);
        }
    }

    /**
     * 返回播放器
     *
     * @return
     */
    public Object getPlayer() {
        // Returned as Object, so callers cast it to LtLivePlayerView or LivePlayerView according
        // to devType.
        if (mDevice.devType == 2) {
            return ltPlayer;
        } else {
            return aliPlayer;
        }
    }

    /**
     * 返回LT播放器
     *
     * @return
     */
    public Object getLtPlayer() {
        // Returns the field as is, which is null unless setDevice built an LT player for a real
        // devType 2 device.
        return ltPlayer;
    }

    /**
     * 正在播放
     */
    public boolean isPlaying() {
        // The answer comes from the player itself, not from mDevice.isStartPlaying, which the
        // start and stop methods set.
        if (mDevice.devType == 2) {
            return ltPlayer.isPlaying();
        } else {
            return aliPlayer.isPlaying();
        }
    }

    /**
     * 截屏预览
     */
    public void screenShotPreView() {
        if (mDevice.devType == 2) {
            ltPlayer.screenShotPreView();
        } else {
            aliPlayer.screenShotPreView();
        }
    }

    /**
     * 电量显示
     */
    public void showPowerLevel(boolean show) {
        if (mDevice.devType == 2) {
            ltPlayer.showPowerLevel(show);
        } else {
            aliPlayer.showPowerLevel(show);
        }
    }

}
