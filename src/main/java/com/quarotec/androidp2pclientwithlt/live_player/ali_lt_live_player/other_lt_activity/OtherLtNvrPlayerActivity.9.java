package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.other_lt_activity;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityOtherLtNvrPlayerBinding;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.lt_live_player_view.LtNvrPlayerCache;
import com.quarotec.androidp2pclientwithlt.lt_module.global_util.LtDeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_PersonDetectAlarm;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.video_thumb.VideoThumbCache;
import com.facebook.drawee.view.SimpleDraweeView;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.status.StatusBarUtil;

import ipc.android.sdk.com.NetSDK_MotionDetectAlarm;
import ipc.android.sdk.com.NetSDK_SysControlString;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OtherLtNvrPlayerActivity extends BaseActivity<ActivityOtherLtNvrPlayerBinding, OtherLtNvrPlayerViewModel> {
    public static final String TAG = OtherLtNvrPlayerActivity.class.getSimpleName();
    private Dialog mDialog;
    private boolean isFullScreen;
    private List<DeviceManager.Device> videos;
    private DeviceManager.Device mCurrentDevice;
    private boolean supportPd;
    private boolean supportPdPolygon;
    private boolean supportAlarmArming;
    private LtNvrPlayerCache.PlayerHolder mCurrentPlayerHolder;
    private boolean alarmOpen;
    private NetSDK_PersonDetectAlarm mPersonDetectAlarmCfg;
    private boolean isSplit = false;
    private int mCurrentPageIndex = 0;
    /**
     * One holder for each of the four split-screen slots, indexed by channelNumber % 4.
     */
    LtNvrPlayerCache.PlayerHolder[] playerHolders = new LtNvrPlayerCache.PlayerHolder[4];
    private LinearLayout root_container;
    Handler snapHandler = new Handler();


    /**
     * Arms detection. Day and night detection and the audio action are switched on, and
     * arming_flag is set only when the device supports alarm arming. Nothing is sent unless person
     * detection or polygon detection is supported.
     */
    void dePloy() {
        if (supportPd || supportPdPolygon) {
            if (supportAlarmArming) {
                mPersonDetectAlarmCfg.EnableDay = "1";
                mPersonDetectAlarmCfg.EnableNight = "1";
                mPersonDetectAlarmCfg.arming_flag = "1";
            } else {
                mPersonDetectAlarmCfg.EnableDay = "1";
                mPersonDetectAlarmCfg.EnableNight = "1";
            }

            mPersonDetectAlarmCfg.audioPlayAction.Enable = "1";
            mPersonDetectAlarmCfg.audioPlayAction.EnableNight = "1";
            mPersonDetectAlarmCfg.addHead(false);
            String xml = mPersonDetectAlarmCfg.toXMLString();

            String aliMessages = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.channelNumber, "SYSTEM_CONFIG_SET_MESSAGE", 829, xml);
            aliMessages = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.channelNumber, "SYSTEM_CONFIG_SET_MESSAGE", 829, xml);
            LtDeviceManager.getInstance().sendChanelData(mCurrentDevice, aliMessages, 0);
        }
    }

    /**
     * Disarms. With arming support, detection stays enabled and only arming_flag is cleared.
     * Without it, day and night detection are turned off. The audio action is left as it is.
     */
    void reMoval() {
        if (supportPd || supportPdPolygon) {
            if (supportAlarmArming) {
                mPersonDetectAlarmCfg.EnableDay = "1";
                mPersonDetectAlarmCfg.EnableNight = "1";
                mPersonDetectAlarmCfg.arming_flag = "0";
            } else {
                mPersonDetectAlarmCfg.EnableDay = "0";
                mPersonDetectAlarmCfg.EnableNight = "0";
            }

            mPersonDetectAlarmCfg.addHead(false);
            String xml = mPersonDetectAlarmCfg.toXMLString();

            String aliMessages = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.channelNumber, "SYSTEM_CONFIG_SET_MESSAGE", 829, xml);
            String channelMessages = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.channelNumber, "SYSTEM_CONFIG_SET_MESSAGE", 829, xml);

            // devType 1 sends through a PanelDevice, and the button, flag and toast change only in
            // the success callback. Other types send over the channel and update no UI here.
            if (mCurrentDevice.devType == 1) {
                PanelDevice panelDevice = new PanelDevice(mCurrentDevice.uid);
                panelDevice.init(this, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean isSuccess, Object object) {
                        if (isSuccess) {
                            try {
                                // The payload goes out as gb2312 bytes. A missing charset is
                                // rethrown unchecked.
                                PrivateProtocolUtil.p2PSendXml(panelDevice, aliMessages.getBytes("gb2312"), 829, (isSuccess1, object1) -> {
                                    if (isSuccess1) {
                                        alarmOpen = false;
                                        mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_disable);
                                        mViewBinding.btnDeloyAlarm.setBottomText(R.string.deploy_alarm);
                                        Toast.makeText(OtherLtNvrPlayerActivity.this, getString(R.string.removal_success), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(OtherLtNvrPlayerActivity.this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } catch (UnsupportedEncodingException e) {
                                throw new RuntimeException(e);
                            }
                        } else {
                            Toast.makeText(OtherLtNvrPlayerActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                LtDeviceManager.getInstance().sendChanelData(mCurrentDevice, channelMessages, 0);
            }
        }
    }

    private void getAllNvr() {
        for (int i = 0; i < videos.size(); i++) {
            DeviceManager.Device device = videos.get(i);
            IpcItemInfo ipcItemInfo = new IpcItemInfo();
            ipcItemInfo.channel = i;
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_nvr_list, root_container, false);
            ItemViewHolder itemViewHolder = new ItemViewHolder();
            itemViewHolder.info = ipcItemInfo;
            itemViewHolder.id_thumbnail = itemView.findViewById(R.id.id_thumbnail);
            itemViewHolder.id_title = itemView.findViewById(R.id.tv_nvr_title);
            itemViewHolder.offline_layout = itemView.findViewById(R.id.offline_layout);
            itemViewHolder.tv_offline = itemView.findViewById(R.id.tv_offline);
            itemView.setTag(itemViewHolder);
            root_container.addView(itemView);

            // The thumbnail key is uid plus "_CH" plus the list index, so uid "abc" at index 2
            // gives "abc_CH2".
            File thumbFile = VideoThumbCache.getThumbFile(device.uid + "_CH" + i);
            // Status 0 shows the overlay with the no-device text. Status 1 hides the overlay.
            // Status 2 shows it with the offline text. Other values leave the overlay visibility
            // and text as inflated.
            if (device.status == 0) {
                itemViewHolder.id_thumbnail.setVisibility(View.VISIBLE);
                itemViewHolder.offline_layout.setVisibility(View.VISIBLE);
                if (thumbFile != null && thumbFile.exists()) {
                    Uri imageUri = Uri.parse("file://" + thumbFile.getAbsolutePath());
                    itemViewHolder.id_thumbnail.setImageURI(imageUri);
                } else {
                    itemViewHolder.id_thumbnail.setBackgroundResource(R.drawable.empty_list);
                }
                itemViewHolder.tv_offline.setText(this.getString(R.string.no_device));
            } else if (device.status == 1) {
                itemViewHolder.id_thumbnail.setVisibility(View.VISIBLE);
                itemViewHolder.offline_layout.setVisibility(View.GONE);
                if (thumbFile != null && thumbFile.exists()) {
                    Uri imageUri = Uri.parse("file://" + thumbFile.getAbsolutePath());
                    itemViewHolder.id_thumbnail.setImageURI(imageUri);
                } else {
                    itemViewHolder.id_thumbnail.setBackgroundResource(R.drawable.empty_list);
                }
            } else if (device.status == 2) {
                itemViewHolder.id_thumbnail.setVisibility(View.VISIBLE);
                itemViewHolder.offline_layout.setVisibility(View.VISIBLE);
                if (thumbFile != null && thumbFile.exists()) {
                    Uri imageUri = Uri.parse("file://" + thumbFile.getAbsolutePath());
                    itemViewHolder.id_thumbnail.setImageURI(imageUri);
                } else {
                    itemViewHolder.id_thumbnail.setBackgroundResource(R.drawable.empty_list);
                }
                itemViewHolder.tv_offline.setText(this.getString(R.string.offline));
            }


            // Titles are 1-based: index 0 shows "1".
            itemViewHolder.id_title.setText(i + 1 + "");
            itemView.setTag(ipcItemInfo);

            // The dialog is closed and the pager jumps to the tapped index without animation.
            itemView.setOnClickListener(view -> {
                mDialog.dismiss();
                IpcItemInfo item_info = (IpcItemInfo) (view.getTag());
                if (item_info != null) {
                    Log.d("getAllNvr", "getAllNvr: 当前通道111-----" + item_info);
                    mViewBinding.viewPager2.setCurrentItem(item_info.channel, false);
                }
            });
        }
    }

    private boolean isShowOperationActionBar2 = false;
    private Handler hideActionBarHandler = new Handler();

    private void showVideoActionBar2(boolean isShow) {
        if (isShow) {
            mViewBinding.mainToolbar.setVisibility(View.VISIBLE);
            mViewBinding.llFuctionCtrl.setVisibility(View.VISIBLE);
            // Zoom and pan controls appear only for devices with PTZ permission.
            if (mCurrentDevice.isPtzPermissonSupport) {
                mViewBinding.rlZoomLandscape.setVisibility(View.VISIBLE);
                mViewBinding.fullPpanControlView.setVisibility(View.VISIBLE);
            }

            timeCountDownTimer();
        } else {
            mViewBinding.fullPpanControlView.setVisibility(View.GONE);
            mViewBinding.rlZoomLandscape.setVisibility(View.GONE);
            // Outside full screen, hiding removes only the zoom and PTZ controls. The toolbar and
            // function row stay visible.
            if (isFullScreen) {
                mViewBinding.mainToolbar.setVisibility(View.GONE);
                mViewBinding.llFuctionCtrl.setVisibility(View.GONE);
            } else {
                mViewBinding.mainToolbar.setVisibility(View.VISIBLE);
                mViewBinding.llFuctionCtrl.setVisibility(View.VISIBLE);
            }
        }
    }

    private void timeCountDownTimer() {
        // Pending hides are cleared, so only one 3.5 s timer is ever queued. Each show restarts
        // the countdown instead of an earlier hide firing early.
        hideActionBarHandler.removeCallbacksAndMessages(null);
        hideActionBarHandler.postDelayed(() -> {
            isShowOperationActionBar2 = false;
            showVideoActionBar2(false);
        }, 3500);
    }

    /**
     * Tapping toggles the bars only in landscape. In portrait the toolbar and function row stay
     * visible.
     */
    private void controlOperationActionBar() {
        if (isFullScreen) {
            hideActionBarHandler.removeCallbacksAndMessages(null);
            if (isShowOperationActionBar2) {
                isShowOperationActionBar2 = false;
                showVideoActionBar2(false);
            } else {
                showVideoActionBar2(true);
                isShowOperationActionBar2 = true;
            }
        }
    }

    /**
     * 根据安卓当前的方向配置和新的配置的不同来重写
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // isFullScreen follows the orientation. An undefined orientation leaves the layout and
        // flag unchanged, but the matrices are still recomputed below.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) { //切换到竖屏的时候
            isFullScreen = false;
            StatusBarUtil.showSystemUI(this);
            initPortLayoutView();
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { //切换到横屏的时候
            isFullScreen = true;
            StatusBarUtil.hideSystemUI(this);
            initLandLayoutView();
        }
        // The player view changes size with the layout, so the scale matrices are rebuilt after
        // the layout switch.
        handleOnConfigurationChanged();
    }

    private void handleOnConfigurationChanged() {
        Log.e(TAG, "handleOnConfigurationChanged: ==========>");
        if (!isSplit) {
            initMatrix(mCurrentPlayerHolder, mCurrentDevice);
        } else {
            // Split mode shows four channels per page, so page N uses list entries N*4 to N*4+3
            // (page 2 uses entries 8 to 11). The videos list must hold at least
            // mCurrentPageIndex*4+4 entries, or get() throws.
            DeviceManager.Device firstDevice = videos.get(mCurrentPageIndex * 4);
            DeviceManager.Device secondDevice = videos.get(mCurrentPageIndex * 4 + 1);
            DeviceManager.Device thirdDevice = videos.get(mCurrentPageIndex * 4 + 2);
            DeviceManager.Device fourDevice = videos.get(mCurrentPageIndex * 4 + 3);

            // The player slot is channelNumber % 4, so channel 9 uses playerHolders[1]. Channels
            // on one page must fall into four different slots or two matrices overwrite the same
            // holder.
            initMatrix(playerHolders[firstDevice.channelNumber % 4], firstDevice);
            initMatrix(playerHolders[secondDevice.channelNumber % 4], secondDevice);
            initMatrix(playerHolders[thirdDevice.channelNumber % 4], thirdDevice);
            initMatrix(playerHolders[fourDevice.channelNumber % 4], fourDevice);
        }
    }

    @Override
    protected void onDestroy() {
        // Cached players are released and pending snapshot callbacks dropped, so no posted
        // runnable touches this destroyed activity.
        super.onDestroy();
        LtNvrPlayerCache.release();
        if (snapHandler != null) {
            snapHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Mode 1 stretches each axis on its own to fill the view. Any other mode keeps the aspect
     * ratio and centres the picture on the axis that has spare room.
     */
    private void initMatrixScaleMode(LtNvrPlayerCache.PlayerHolder playerHolder, int scaleMode) {

        Matrix matrix = playerHolder.mGlnkAViewRender.getMatrix();

        int imageWidth = playerHolder.mGlnkAViewRender.getVideoWidth();
        int imageHeigth = playerHolder.mGlnkAViewRender.getVideoHeigth();

        // postScale and postTranslate compose onto the existing matrix, so it is reset first.
        // Otherwise every orientation change would stack another scale on the previous one.
        matrix.reset();

        int viewWidth = playerHolder.zoomLayout.getWidth();
        int viewHeight = playerHolder.zoomLayout.getHeight();


        // A video width or height of 0 makes the float division give an infinite scale instead of
        // throwing.
        if (scaleMode == 1) {
            float scaleX = viewWidth / (imageWidth * 1.0f);
            float scaleY = viewHeight / (imageHeigth * 1.0f);
            matrix.postScale(scaleX, scaleY);
            matrix.postTranslate(0, 0);
        } else {
            // Video fits inside the view: scale up by the smaller ratio. For example, 640x360 in a
            // 1080x1920 view gives scaleX 1.6875 and scaleY 5.33. The picture becomes 1080x607.5
            // and is shifted down by (1920-607.5)/2 = 656.25.
            if (imageWidth <= viewWidth && imageHeigth <= viewHeight) {
                float scaleX = viewWidth / (imageWidth * 1.0f);
                float scaleY = viewHeight / (imageHeigth * 1.0f);

                if (scaleX > scaleY) {
                    matrix.postScale(scaleY, scaleY);
                    matrix.postTranslate((viewWidth - imageWidth * scaleY) / 2, 0);
                } else {
                    matrix.postScale(scaleX, scaleX);
                    matrix.postTranslate(0, (viewHeight - imageHeigth * scaleX) / 2);
                }
            } else {
                // Video overhangs the view: this compares pixel overhang, not ratios, to pick the
                // axis to fit. For example, 1920x1080 in 1080x608 overhangs 840 against 472, so
                // the scale is 0.5625, the height becomes 607.5 and the y offset is 0.25.
                if (imageWidth - viewWidth > imageHeigth - viewHeight) {
                    float scale = viewWidth / (imageWidth * 1.0f);
                    matrix.postScale(scale, scale);
                    matrix.postTranslate(0, (viewHeight - imageHeigth * scale) / 2);
                } else {
                    float scale = viewHeight / (imageHeigth * 1.0f);
                    matrix.postScale(scale, scale);
                    matrix.postTranslate((viewWidth - imageWidth * scale) / 2, 0);
                }
            }
        }
    }

    private void checkPlayerMuteState(DeviceManager.Device device) {
        Log.d("checkPlayerMuteState", "checkPlayerMuteState:----- " + device.getIsMute());
        // isMute 2 means muted, so tracking stops. Any other value starts tracking at volume 4.0
        // after a 1 s wait on a background thread.
        if (device.getIsMute() == 2) {
            mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_disable_icon);
            stopTracking();
        } else {
            mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_enable_icon);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        mCurrentPlayerHolder.mGlnkPlayer.startTracking();
                        mCurrentPlayerHolder.mGlnkPlayer.setTrackVolue(4.0);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            }).start();
        }
    }

    /**
     * 展示启动播放的的视频背景
     */
    private void showPlayerBg(ImageView ivBackgroud, DeviceManager.Device device) {
        Log.d("showPlayerBg", "showPlayerBg:===111===="+ ivBackgroud.getWidth() + ";高=" + ivBackgroud.getHeight());
        // post() defers the read until after layout, so width and height are measured. If either
        // is still 0, or no cached thumbnail exists, the background is left unchanged.
        ivBackgroud.post(new Runnable() {
            @Override
            public void run() {

                if (device != null && ivBackgroud != null && ivBackgroud.getWidth() > 0 && ivBackgroud.getHeight() > 0) {

                    File file = VideoThumbCache.getThumbFile(device.uid + "_CH" + device.channelNumber);
                    Log.d("showPlayerBg", "showPlayerBg:=======" + ivBackgroud.getWidth() + ";高=" + ivBackgroud.getHeight()+";thumbFile = "+file);
                    if (file != null && file.exists()) {
                        ivBackgroud.setBackground(VideoThumbCache.getBitmapByViewSize(ivBackgroud, file));
                    }
                }
            }
        });
    }

    private void showPlayerMuteState() {

    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_other_lt_nvr_player;
    }

    class IpcItemInfo {
        int channel = 0;
        boolean support = true;
        boolean isChecked = false;
        NetSDK_SysControlString mSysCtrlStr = null;
        boolean mdSupport = false;
        boolean pdSupport = false;
        NetSDK_MotionDetectAlarm mMotionDetectAlarmCfg = null;
        ipc.android.sdk.com.NetSDK_PersonDetectAlarm mPersonDetectAlarmCfg = null;

        @Override
        public String toString() {
            return "IpcItemInfo{" +
                    "channel=" + channel +
                    ", support=" + support +
                    ", isChecked=" + isChecked +
                    ", mSysCtrlStr=" + mSysCtrlStr +
                    ", mdSupport=" + mdSupport +
                    ", pdSupport=" + pdSupport +
                    ", mMotionDetectAlarmCfg=" + mMotionDetectAlarmCfg +
                    ", mPersonDetectAlarmCfg=" + mPersonDetectAlarmCfg +
                    '}';
        }
    }

    class ItemViewHolder {
        LinearLayout root_container;
        ImageView id_thumbnail;
        RelativeLayout offline_layout;
        TextView id_title;
        SimpleDraweeView id_check_box;

        SimpleDraweeView id_status1_icon;
        TextView id_status1_txt;

        SimpleDraweeView id_status2_icon;
        TextView id_status2_txt;
        LinearLayout id_status2_layout;
        TextView tv_offline;
        IpcItemInfo info;
    }
}
