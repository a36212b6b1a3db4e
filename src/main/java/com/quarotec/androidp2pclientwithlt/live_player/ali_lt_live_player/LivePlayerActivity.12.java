package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityLivePlayerBinding;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.adapter.LivePlayerVpAdapter;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.bean.VpDevice;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.lt_live_player_view.LtNvrPlayerCache;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.CommonPlayerView;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import com.framework.common_lib.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;

import glnk.client.DataChannel;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LivePlayerActivity extends BaseActivity<ActivityLivePlayerBinding, LivePlayerViewModel> {
    public static int mCurrentMode;
    private Handler autoCloudScrollHandler;
    private Runnable autoCloudScrollRunnable;
    private Handler autoFlowScrollHandler;
    private Runnable autoFlowScrollRunnable;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    private DataChannel ipcDataChannel;
    private boolean isActivityFirstEnter;
    private boolean isTalkState;
    private RecyclerView.ViewHolder lastViewHolder;
    private LVLiveIntercom liveIntercom;
    LivePlayerVpAdapter livePlayerVpAdapter;
    private DeviceManager.Device mCurrentDevice;
    private DataChannel mDataChannel;
    private List<DeviceManager.Device> realDevices;
    private boolean supportAllCtrl;
    private boolean supportLenCover;
    private boolean supportLowPower;
    private boolean supportPtzCtrl;
    private Handler talkHandler = new Handler();
    private boolean isTalkBtnDown = false;
    private int liveTalkPhoneImgLevel = 0;
    private Handler hideActionBarHandler = new Handler();
    private Handler formatTimeOutHandler = new Handler();
    private Handler snapHandler = new Handler();
    private Handler g4FlowDelayHandler = new Handler();
    private EffectInVisiableHandler mtimeHandler;
    private Runnable delayedTask;

    /**
     * Hides the bubble seekbar layout when message 1 arrives
     */
    private class EffectInVisiableHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            // Only message 1 is acted on; onDestroy removes pending message 1, so the bubble
            // seekbar is never hidden after the activity is gone.
            if (message.what == 1) {
                ToggleViewOutBound.resetView(((ActivityLivePlayerBinding) LivePlayerActivity.this.mViewBinding).llBubbleSeekbar, 4);
                // Fades the bubble seekbar layout out over 400 ms.
                ToggleViewOutBound.hideInVisible(400L, ((ActivityLivePlayerBinding) LivePlayerActivity.this.mViewBinding).llBubbleSeekbar, null);
            }
        }
    }

    /**
     * All three tab panels are hidden first, so exactly one panel is visible for positions 0 to 2
     * and none for any other position.
     */
    private void showTabContent(TabLayout.Tab tab) {
        ((ActivityLivePlayerBinding) mViewBinding).ptzCtrlLayout.getRoot().setVisibility(View.GONE);
        ((ActivityLivePlayerBinding) mViewBinding).prePointLayout.getRoot().setVisibility(View.GONE);
        ((ActivityLivePlayerBinding) mViewBinding).advanceConfigLayout.getRoot().setVisibility(View.GONE);

        if (tab.getPosition() == 0) {
            ((ActivityLivePlayerBinding) mViewBinding).ptzCtrlLayout.getRoot().setVisibility(View.VISIBLE);
            // The lens cover and low power rows belong only to the first tab and appear only when
            // the device supports them; other tabs hide them.
            if (supportLenCover) {
                ((ActivityLivePlayerBinding) mViewBinding).llLenCover.setVisibility(View.VISIBLE);
                // A lensCover value of 1 shows the "on" image; any other value shows "off".
                if (mCurrentDevice.lensCover == 1) {
                    ((ActivityLivePlayerBinding) mViewBinding).ivLenCover.setBackgroundResource(R.drawable.cover_on);
                } else {
                    ((ActivityLivePlayerBinding) mViewBinding).ivLenCover.setBackgroundResource(R.drawable.cover_off);
                }
            } else {
                ((ActivityLivePlayerBinding) mViewBinding).llLenCover.setVisibility(View.GONE);
            }
            if (supportLowPower) {
                ((ActivityLivePlayerBinding) mViewBinding).llLowPower.setVisibility(View.VISIBLE);
                // A weakLightSwitch value of 1 shows the "on" image; any other value shows "off".
                if (mCurrentDevice.weakLightSwitch == 1) {
                    ((ActivityLivePlayerBinding) mViewBinding).ivLowPower.setBackgroundResource(R.drawable.power_on);
                } else {
                    ((ActivityLivePlayerBinding) mViewBinding).ivLowPower.setBackgroundResource(R.drawable.power_off);
                }
            } else {
                ((ActivityLivePlayerBinding) mViewBinding).llLowPower.setVisibility(View.GONE);
            }
        } else if (tab.getPosition() == 1) {
            if (((ActivityLivePlayerBinding) mViewBinding).llLowPower.getVisibility() == View.VISIBLE) {
                ((ActivityLivePlayerBinding) mViewBinding).llLowPower.setVisibility(View.GONE);
            }
            if (((ActivityLivePlayerBinding) mViewBinding).llLenCover.getVisibility() == View.VISIBLE) {
                ((ActivityLivePlayerBinding) mViewBinding).llLenCover.setVisibility(View.GONE);
            }

            ((ActivityLivePlayerBinding) mViewBinding).prePointLayout.getRoot().setVisibility(View.VISIBLE);
        } else if (tab.getPosition() == 2) {
            if (((ActivityLivePlayerBinding) mViewBinding).llLowPower.getVisibility() == View.VISIBLE) {
                ((ActivityLivePlayerBinding) mViewBinding).llLowPower.setVisibility(View.GONE);
            }
            if (((ActivityLivePlayerBinding) mViewBinding).llLenCover.getVisibility() == View.VISIBLE) {
                ((ActivityLivePlayerBinding) mViewBinding).llLenCover.setVisibility(View.GONE);
            }
            ((ActivityLivePlayerBinding) mViewBinding).llLowPower.setVisibility(View.GONE);
            ((ActivityLivePlayerBinding) mViewBinding).llLenCover.setVisibility(View.GONE);
            ((ActivityLivePlayerBinding) mViewBinding).advanceConfigLayout.getRoot().setVisibility(View.VISIBLE);
        }
    }

    private void handlePlayerDoubleClick(DeviceManager.Device device) {
        // The current device is set before splitting, so later code that reads mCurrentDevice sees
        // the double-clicked device.
        mCurrentDevice = device;
        splitPlayer(1, device);
    }

    private void showPlayerSelectBoundView(CommonPlayerView currentSelectPlayerView) {
        if (currentSelectPlayerView != null) {
            currentSelectPlayerView.hidePlayerSelectBoundView(false);
        }
    }

    /**
     * 只启动没有播放的播放窗口
     * @param devices
     */
    private void startSomePlayer(DeviceManager.Device[] devices) {
        if (devices != null) {
            // Null entries and devices that are already playing are skipped, so a window that is
            // playing is never restarted.
            for (DeviceManager.Device device : devices) {
                if (device != null) {
                    if (!device.isStartPlaying) {
                        if (device.playerView != null) {
                            device.playerView.start();
                        }
                    }

                }
            }
        }
    }

    /**
     * 暂停除当前选中设备的流
     */
    private void stopAllBesidesThisDevice(List<VpDevice> vpDevices, DeviceManager.Device[] selectDevices) {
        if (vpDevices != null && selectDevices != null) {
            for (int i = 0; i < vpDevices.size(); i++) {
                VpDevice vpDevice = vpDevices.get(i);
                if (vpDevice != null && vpDevice.devices != null) {
                    for (int j = 0; j < vpDevice.devices.length; j++) {
                        DeviceManager.Device device = vpDevice.devices[j];
                        boolean isTargetDevice = false;
                        for (int k = 0; k < selectDevices.length; k++) {
                            // Devices are compared by reference, so an equal but distinct Device
                            // object counts as not selected and is stopped.
                            if (device == selectDevices[k]) {
                                isTargetDevice = true;
                                break;
                            }
                        }

                        // Only devices that are playing are stopped; selected devices keep
                        // streaming.
                        if (!isTargetDevice && device.isStartPlaying) {
                            device.playerView.stop();
                        }
                    }
                }
            }
        }
    }

    private int getCurrentSelectedIndex(List<DeviceManager.Device> realDevices, DeviceManager.Device currentDevice) {
        if (realDevices != null) {
            for (int i = 0; i < realDevices.size(); i++) {
                DeviceManager.Device d = realDevices.get(i);

                // Matching is by reference, not by device id.
                if (d != null && d == currentDevice) {
                    return i;
                }
            }
        }
        // Falls back to the first page when the list is null or the device is not found.
        return 0;
    }

    private List<DeviceManager.Device> addViewIdToDevices(List<DeviceManager.Device> devices) {
        if (devices != null) {
            for (int i = 0; i < devices.size(); i++) {
                // The list index is passed to each new player view, so view order follows list
                // order.
                CommonPlayerView playerView = new CommonPlayerView(this, i);
                DeviceManager.Device device = devices.get(i);

                // The devices are changed in place, and the same list object is returned.
                device.isRealDevice = true;
                device.playerView = playerView;

                if (device.isNVR) {
                    // An NVR with status 0 is flagged with isNvrNoAddPlaySubDevice; an NVR with
                    // any other status, and every non-NVR device, is cleared.
                    if (device.status == 0) {
                        device.isNvrNoAddPlaySubDevice = true;
                    } else {
                        device.isNvrNoAddPlaySubDevice = false;
                    }
                } else {
                    device.isNvrNoAddPlaySubDevice = false;
                }

                playerView.setDevice(device, ((ActivityLivePlayerBinding) mViewBinding).vpLivePlayer);
            }
        }
        return devices;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private void setupFlowIndicators(int count) {
        ((ActivityLivePlayerBinding) mViewBinding).indicatorLayoutFlow.removeAllViews();

        for (int i = 0; i < count; i++) {
            View indicator = new View(this);
            // The first dot starts selected, matching page 0.
            indicator.setBackgroundResource(i == 0 ? R.drawable.slider_select : R.drawable.slider_not_select);

            // These sizes and margins are in pixels, not dp, because LinearLayout.LayoutParams
            // takes raw pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
            params.setMargins(8, 0, 8, 0);

            ((ActivityLivePlayerBinding) mViewBinding).indicatorLayoutFlow.addView(indicator, params);
        }
    }

    private void updateFlowIndicators(int position) {
        // A position outside the child range leaves every dot unselected.
        for (int i = 0; i < ((ActivityLivePlayerBinding) mViewBinding).indicatorLayoutFlow.getChildCount(); i++) {
            View indicator = ((ActivityLivePlayerBinding) mViewBinding).indicatorLayoutFlow.getChildAt(i);
            indicator.setBackgroundResource(i == position ? R.drawable.slider_select : R.drawable.slider_not_select);
        }
    }

    private void setupCloudIndicators(int count) {
        ((ActivityLivePlayerBinding) mViewBinding).indicatorLayoutCloud.removeAllViews();

        for (int i = 0; i < count; i++) {
            View indicator = new View(this);
            // The first dot starts selected, matching page 0.
            indicator.setBackgroundResource(i == 0 ? R.drawable.slider_select : R.drawable.slider_not_select);

            // These sizes and margins are in pixels, not dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
            params.setMargins(8, 0, 8, 0);

            ((ActivityLivePlayerBinding) mViewBinding).indicatorLayoutCloud.addView(indicator, params);
        }
    }

    private void updateCloudIndicators(int position) {
        // A position outside the child range leaves every dot unselected.
        for (int i = 0; i < ((ActivityLivePlayerBinding) mViewBinding).indicatorLayoutCloud.getChildCount(); i++) {
            View indicator = ((ActivityLivePlayerBinding) mViewBinding).indicatorLayoutCloud.getChildAt(i);
            indicator.setBackgroundResource(i == position ? R.drawable.slider_select : R.drawable.slider_not_select);
        }
    }

    private void checkPlayerMuteState(DeviceManager.Device device) {
        // A mute value of 2 shows the sound-disabled icon; every other value shows the enabled
        // icon.
        if (device.getIsMute() == 2) {
            ((ActivityLivePlayerBinding) mViewBinding).btnAudio.setImageResource(R.drawable.btn_sound_disable_icon);
        } else {
            ((ActivityLivePlayerBinding) mViewBinding).btnAudio.setImageResource(R.drawable.btn_sound_enable_icon);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The first start is skipped; later starts, such as a return from another screen, restore
        // the page of the current device and the PTZ panel.
        if (isActivityFirstEnter) {
            isActivityFirstEnter = false;
        } else {
            int targetPage = getCurrentSelectedIndex(realDevices, mCurrentDevice);
            setCurrentPage(targetPage);
            // The full PTZ panel is shown when both capabilities are supported, and is shown for
            // NVRs even without them.
            if (supportAllCtrl && supportPtzCtrl) {
                ((ActivityLivePlayerBinding) mViewBinding).ptzAllFunction.setVisibility(View.VISIBLE);
            } else {
                if (mCurrentDevice.isNVR) {
                    ((ActivityLivePlayerBinding) mViewBinding).ptzAllFunction.setVisibility(View.VISIBLE);
                } else {
                    ((ActivityLivePlayerBinding) mViewBinding).ptzAllFunction.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // An open talk session is closed when the activity is no longer visible.
        if (isTalkState) {
            // Level 1 is reset to 0 here, so the showOnCallState call below always gets false.
            if (liveTalkPhoneImgLevel == 1) {
                liveTalkPhoneImgLevel = 0;
                isTalkBtnDown = false;
            }

            // Devices of type 1 talk through LVLiveIntercom; all other types use stopTalking.
            if (mCurrentDevice.devType == 1) {
                liveIntercom.stop();
            } else {
                stopTalking();
            }
            showOnCallState(liveTalkPhoneImgLevel == 1);
            ((ActivityLivePlayerBinding) mViewBinding).rlTalkVertical.setVisibility(View.GONE);
            ((ActivityLivePlayerBinding) mViewBinding).ptzAllFunction.setVisibility(View.VISIBLE);
            ((ActivityLivePlayerBinding) mViewBinding).lineWaveAnimation.setVisibility(View.GONE);
            ((ActivityLivePlayerBinding) mViewBinding).lineWaveAnimation.stopRecord();
        }

        if (lastViewHolder != null) {
            // The page shown when the activity stops is detached, so its player does not keep
            // running in the background.
            livePlayerVpAdapter.handlePageDetach(lastViewHolder, ((ActivityLivePlayerBinding) mViewBinding).vpLivePlayer.getCurrentItem());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Player views are released only for devType 2, but the reference is cleared for every
        // device so no view outlives the activity.
        destroyHasAddDeviceView(realDevices);

        if (mDataChannel != null) {
            mDataChannel.stop();
        }
        if (ipcDataChannel != null) {
            ipcDataChannel.stop();
        }

        if (getDeviceHelper(mCurrentDevice) != null) {
            getDeviceHelper(mCurrentDevice).releaseDataChannelCommon();
        }

        if (hideActionBarHandler != null) {
            hideActionBarHandler.removeCallbacksAndMessages(null);
        }

        if (g4FlowDelayHandler != null) {
            g4FlowDelayHandler.removeCallbacksAndMessages(null);
        }

        if (formatTimeOutHandler != null) {
            // Only delayedTask is removed from this handler; anything else posted to it stays
            // queued.
            formatTimeOutHandler.removeCallbacks(delayedTask);
        }

        // This must stay balanced with the registration of this activity, or EventBus keeps a
        // reference to it.
        EventBus.getDefault().unregister(this);

        LtNvrPlayerCache.release();

        if (snapHandler != null) {
            snapHandler.removeCallbacksAndMessages(null);
        }

        if (talkHandler != null) {
            talkHandler.removeCallbacksAndMessages(null);
        }

        // The mode is static and shared by all instances, so it is reset to 1 for the next
        // activity that opens.
        mCurrentMode = 1;

        if (autoCloudScrollHandler != null) {
            autoCloudScrollHandler.removeCallbacks(autoCloudScrollRunnable);
        }

        if (autoFlowScrollHandler != null) {
            autoFlowScrollHandler.removeCallbacks(autoFlowScrollRunnable);
        }

        if (mtimeHandler != null) {
            mtimeHandler.removeMessages(1);
        }

        if (globalLayoutListener != null) {
            // The listener was added to the decor view's observer, so it must be removed from that
            // same observer.
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }

        stopExecutorTask();
    }

    private void destroyHasAddDeviceView(List<DeviceManager.Device> realDevices) {
        if (realDevices != null) {
            for (int i = 0; i < realDevices.size(); i++) {
                DeviceManager.Device device = realDevices.get(i);
                if (device != null) {
                    if (device.devType == 2 && device.playerView != null) {
                        device.playerView.release();
                    }
                    device.playerView = null;
                }
            }
        }
    }

}
