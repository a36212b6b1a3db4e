package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.customView.customSeekbar.BubbleSeekBar;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityLivePlayerBinding;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsActivity;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.live_player.alarm_msg.AlarmListActivity;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.helper.CommonDeviceHelper;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.live_player_view.LivePlayerView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.lt_live_player_view.LtLivePlayerView;
import com.quarotec.androidp2pclientwithlt.live_player.cloud.CwCloudClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.quarotec.androidp2pclientwithlt.play_back.VideoPlayBackActivity;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.CacheUtils;

/**
 * Live view screen for one device. Handles its playback controls, PTZ, recording, snapshots and
 * two-way talk for devType 1 (LVLiveIntercom with LivePlayerView) and other types
 * (LtLivePlayerView).
 */
public class LivePlayerActivity extends BaseActivity<ActivityLivePlayerBinding, LivePlayerViewModel> {

    private String nvrCaps;
    /**
     * 1 for a single view, 4 for the four-way split.
     */
    private int mMode = 1;
    private DeviceManager.Device mCurrentDevice;
    public boolean mRecHandle = false;
    private CwCloudClient.DeviceCloudInfo cloudInfo;
    private boolean alarmOpen;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    private PermissionsUtil permissionsUtil;
    private boolean isFullScreen, isSupportEleZoom, isSupportDigitZoom;
    private int mAmplification;
    private Dialog mDialog;

    private LinearLayout root_container;

    private CommonDeviceHelper deviceHelper;
    private LVLiveIntercom liveIntercom;
    private LivePlayerView aliLivePlayerView;
    private LtLivePlayerView ltLivePlayerView;

    private Handler talkHandler = new Handler();
    private boolean isTalkState, isFullTalk;
    private boolean isTalkBtnDown = false;
    /**
     * 0 when no call is shown in the talk panel, 1 when a call is shown.
     */
    private int liveTalkPhoneImgLevel = 0;

    private boolean switchScaleMode = true;

    private Handler snapHandler = new Handler();
    private StringBuffer mInfoBuffer = new StringBuffer();

    /**
     * Time of the previous title tap, used to detect the quick double tap.
     */
    private long lastClick = 0;

    private Handler mHandle;
    Runnable mRun1;

    /**
     * Wires every control on the screen. mCurrentDevice must be set before any of these listeners
     * fire, since they dereference it without a check.
     */
    @Override
    protected void initListener() {
        // 获取到根布局
        View rootView = getWindow().getDecorView();
        // 创建ViewTreeObserver.OnGlobalLayoutListener对象
        globalLayoutListener = () -> {
            // 获取当前可见区域高度
            Rect rect = new Rect();
            // The visible frame shrinks while the soft keyboard is shown, so the decor height
            // minus its bottom gives the keyboard height.
            rootView.getWindowVisibleDisplayFrame(rect);

            // 获取屏幕的高度
            int screenHeight = rootView.getHeight();

            // 计算键盘高度
            int keypadHeight = screenHeight - rect.bottom;

            // 键盘弹出时隐藏高级云台布局
            if (keypadHeight > screenHeight * 0.15) {
                mViewBinding.advanceConfigLayout.llSeniorPtz.setVisibility(View.GONE);
            } else {
                mViewBinding.advanceConfigLayout.llSeniorPtz.setVisibility(View.VISIBLE);
            }
        };
        // 添加ViewTreeObserver.OnGlobalLayoutListener监听器
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        //电子变倍回调
        mViewBinding.bubbleSeekBar.setOnDataCallback(new BubbleSeekBar.OnDataCallback() {
            @Override
            public void callback(String position) {
                if (!TextUtils.isEmpty(position)) {
                    mAmplification = Integer.valueOf(position);
                    deviceHelper.ptzControl(8, mAmplification);
                    mViewBinding.llShowEleZoom.setVisibility(View.VISIBLE);
                    // Label is 1 + 0.25 per step above 10, rounded to one decimal: "10" shows
                    // 1.0X, "13" gives 1.75 and shows 1.8X, "14" shows 2.0X. The position must be
                    // an integer string, or Integer.valueOf throws before the label is set.
                    mViewBinding.tvShowEleZoom.setText(Math.round((1 + 0.25 * (Float.parseFloat(position) - 10)) * 10) / 10f + "X");
                } else {
                    mViewBinding.llShowEleZoom.setVisibility(View.INVISIBLE);
                }
            }
        });

        mViewBinding.mainToolbarIvLeft.setOnClickListener(view -> {
            // In landscape, back only rotates to portrait. The activity closes only when tapped in
            // portrait.
            if (isFullScreen) { // 横屏优先
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                // Pending finishes are dropped first, so repeated taps leave a single finish
                // queued 500 ms ahead.
                snapHandler.removeCallbacksAndMessages(null);
                snapHandler.postDelayed(() -> {
                    finish();
                }, 500);
            }

        });

        //连点title显示log调试窗口
        mViewBinding.toolbarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long current = System.currentTimeMillis();
                // Two taps less than 400 ms apart open the log panel, but only in develop mode.
                // lastClick is updated on every tap, so each further quick tap also counts.
                if (current - lastClick < 400 && GlobalData.developMode) {
                    mViewBinding.clPrintLog.setVisibility(View.VISIBLE);
                    mViewBinding.ptzAllFunction.setVisibility(View.INVISIBLE);
                    mViewBinding.rlTalkVertical.setVisibility(View.INVISIBLE);
                    mViewBinding.nvrAllDev.setVisibility(View.INVISIBLE);
                }
                lastClick = current;
            }
        });

        //关闭日志调试窗口并恢复ptz功能视图
        mViewBinding.tvEmptyLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewBinding.clPrintLog.setVisibility(View.INVISIBLE);
                // The NVR list button returns only for NVRs, and the PTZ panel only when the
                // device supports PTZ and the user has PTZ permission.
                if (mCurrentDevice.isNVR) {
                    mViewBinding.nvrAllDev.setVisibility(View.VISIBLE);
                }

                if (mCurrentDevice.isPtzSupport == true && mCurrentDevice.isPtzPermissonSupport == true) {
                    mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
                }
            }
        });

        //清空log内容
        mViewBinding.btnEmptyContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentDevice.playerView != null) {
                    if (mCurrentDevice.playerView.getPlayer() != null) {
                        // The cast holds only when the player is an LtLivePlayerView, the type
                        // this class uses for devTypes other than 1.
                        ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                        ltLivePlayerView.clearLog();
                    }
                }
            }
        });

        //复制log内容
        mViewBinding.btnCopyContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The copy is skipped when the buffer is empty, with a toast instead.
                if (!TextUtils.isEmpty(mInfoBuffer)) {
                    ClipData clipData = ClipData.newPlainText("text_label", mInfoBuffer);
                    clipboardManager.setPrimaryClip(clipData);
                    ToastUtils.showShort("已复制到剪贴板");
                } else {
                    ToastUtils.showShort("内容为空");
                }
            }
        });

        /**
         * 分屏
         */
        mViewBinding.btnFlip.setOnClickListener((view) -> {
            // In mode 1 the view splits into four. Otherwise it returns to a single view and the
            // zoom bar is hidden or re-shown.
            if (mMode == 1) {
                splitPlayer(4, mCurrentDevice);
                mViewBinding.btnFlip.setImageResource(R.drawable.split1);
            } else {
                splitPlayer(1, mCurrentDevice);
                mViewBinding.btnFlip.setImageResource(R.drawable.split4);
                if (!isSupportEleZoom && !isSupportDigitZoom) {
                    isSupportEleZoom = false;
                    isSupportDigitZoom = false;
                    ToggleViewOutBound.resetView(mViewBinding.llBubbleSeekbar, View.INVISIBLE);
                    mViewBinding.llBubbleSeekbar.setVisibility(View.INVISIBLE);
                } else {
                    //先消失，保证消失动画执行
                    ToggleViewOutBound.resetView(mViewBinding.llBubbleSeekbar, View.INVISIBLE);
                    mViewBinding.llBubbleSeekbar.setVisibility(View.INVISIBLE);
                    isSupportEleZoom = true;
                    isSupportDigitZoom = true;
                    // The seek bar is shown again by mRun1 after 1000 ms, once the hide animation
                    // has run. mHandle and mRun1 must be set before this button is tapped.
                    mHandle.postDelayed(mRun1, 1000);
                }
            }
            // Layout is recomputed after every split change so the controls match the new mode.
            handleOnConfigurationChanged();
        });

        /**
         * 抓拍
         */
        mViewBinding.btnSnap.setOnClickListener((view) -> {
            Dialog mDialogSnap = DialogUtils.createLoadingDialog(LivePlayerActivity.this, getResources().getString(R.string.storage_premisson));
            Window dialogWindow = mDialogSnap.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.TOP;
            dialogWindow.setAttributes(lp);
            String[] permissions = {""};
            // API 33 and later use the media-specific read permissions. Older versions use the
            // external storage pair.
            if (Build.VERSION.SDK_INT >= 33) {
                permissions = new String[]{
                        android.Manifest.permission.READ_MEDIA_IMAGES,
                        android.Manifest.permission.READ_MEDIA_VIDEO};
            } else {
                permissions = new String[]{
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
            }
            if (permissionsUtil == null)
                permissionsUtil = new PermissionsUtil(LivePlayerActivity.this);
            if (!permissionsUtil.hasPermissions(permissions)) {
                permissionsUtil.requestPermissions(new PermissionsUtil.PermissionsGrantedListener() {
                    @Override
                    public void onPermissionsAllGranted() {
                    }

                    @Override
                    public void onPermissionsRefused() {
                        // The loading dialog is closed before the explanation dialog opens, so the
                        // two are never shown together.
                        mDialogSnap.dismiss();
                        View inflate = LayoutInflater.from(LivePlayerActivity.this).inflate(R.layout.dialog_ban_promission, null);
                        Button confirmBtn = inflate.findViewById(R.id.btn_confirm);
                        Button cancelBtn = inflate.findViewById(R.id.btn_cancel);
                        TextView tvRemind = inflate.findViewById(R.id.tv_remind);
                        TextView tvContent = inflate.findViewById(R.id.tv_content);
                        //对可见的设置进行赋值
                        tvRemind.setText(getString(R.string.permission_apply));
                        tvContent.setText(getString(R.string.apply_permiss_storage));
                        confirmBtn.setText(getString(R.string.promission_set));
                        cancelBtn.setText(getString(R.string.cancel));
                        Dialog mDialog1 = new Dialog(LivePlayerActivity.this);
                        mDialog1.setContentView(inflate);
                        mDialog1.show();
                        confirmBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog1.dismiss();
                                ExtraFunc.intentSetPermission();
                            }
                        });
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog1.dismiss();
                            }
                        });
                        mDialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        // Not cancelable, so only the settings or cancel button closes the dialog.
                        mDialog1.setCancelable(false);
                    }
                }, mDialogSnap, permissions);
            } else {
                // The screenshot is taken only on this path, when the permissions are already
                // held.
                if (mCurrentDevice.playerView != null) {
                    mCurrentDevice.playerView.screenShot();
                }
            }
        });

        /**
         * 录像
         */
        mViewBinding.btnRecord.setOnClickListener((view) -> {
            // The flag is flipped first and the icon follows the new value. If there is no
            // playerView, only the flag and icon change.
            mRecHandle = !mRecHandle;
            if (mRecHandle) {
                mViewBinding.btnRecord.setImageResource(R.drawable.btn_rec_ing_white);
                if (mCurrentDevice.playerView != null)
                    mCurrentDevice.playerView.startRecord();
            } else {
                mViewBinding.btnRecord.setImageResource(R.drawable.btn_rec_white);
                if (mCurrentDevice.playerView != null)
                    mCurrentDevice.playerView.stopRecord();
            }

        });

        /**
         * 静音
         */
        mViewBinding.btnAudio.setOnClickListener((view) -> {
            // 2 means muted here. Any other value is treated as unmuted and switches to 2, while
            // unmuting always sets 0.
            if (mCurrentDevice.getIsMute() == 2) {
                mCurrentDevice.setIsMute(0);
                if (mCurrentDevice.playerView != null)
                    mCurrentDevice.playerView.startAudio();
            } else {
                mCurrentDevice.setIsMute(2);
                if (mCurrentDevice.playerView != null)
                    mCurrentDevice.playerView.stopAudio();
            }
            // Refresh the mute UI from the state just stored on the device.
            checkPlayerMuteState(mCurrentDevice);
        });

        /**
         * 切换流
         */
        mViewBinding.btnStreamSwitch.setOnClickListener((view) -> {
            // Quality 2 is the high stream. Tapping switches to 1 (low), and any other value
            // switches to 2. The icon shows the stream being switched to, with GetPlang() == 1
            // choosing the _cn artwork.
            int currentStreamType = mCurrentDevice.getStreamVideoQuality(mCurrentDevice.channelNumber);

            if (currentStreamType == 2) {
                if (ExtraFunc.GetPlang() == 1) {
                    mViewBinding.btnStreamSwitch.setImageResource(R.drawable.btn_low_icon_cn);
                } else {
                    mViewBinding.btnStreamSwitch.setImageResource(R.drawable.btn_low_icon_en);
                }

                if (mCurrentDevice.playerView != null) {
                    mCurrentDevice.playerView.streamSwitchLow();
                }
                mCurrentDevice.setStreamVideoQuality(1, mCurrentDevice.channelNumber);
            } else {
                if (ExtraFunc.GetPlang() == 1) {
                    mViewBinding.btnStreamSwitch.setImageResource(R.drawable.btn_hd_icon_cn);
                } else {
                    mViewBinding.btnStreamSwitch.setImageResource(R.drawable.btn_hd_icon_en);
                }

                if (mCurrentDevice.playerView != null) {
                    mCurrentDevice.playerView.streamSwitchHigh();
                }
                mCurrentDevice.setStreamVideoQuality(2, mCurrentDevice.channelNumber);
            }

        });

        mViewBinding.btnFullScreen.setOnClickListener((view) -> {
            // switchScaleMode starts true, so the first tap sets scale mode 0 with the centered
            // icon.
            switchScaleMode = !switchScaleMode;
            if (switchScaleMode) {
                mViewBinding.btnFullScreen.setImageResource(R.drawable.video_fill);
                if (mCurrentDevice.playerView != null)
                    mCurrentDevice.playerView.scaleMode(1);
            } else {
                mViewBinding.btnFullScreen.setImageResource(R.drawable.video_center);
                if (mCurrentDevice.playerView != null)
                    mCurrentDevice.playerView.scaleMode(0);
            }

        });

        mViewBinding.btnDriveAway.setOnClickListener((view) -> {
            // nvrProtocol must be non-null here. ONVIF devices stop with a toast before drive,
            // arm/disarm or settings is reached.
            if (mCurrentDevice.nvrProtocol.equals("ONVIF")) {
                ToastUtils.showShort(getResources().getString(R.string.device_not_support_third));
                return;
            }
            if (mCurrentDevice.playerView != null)
                mCurrentDevice.playerView.drive(mCurrentDevice.isNVR ? nvrCaps : mCurrentDevice.allCaps);
        });

        mViewBinding.btnMsg.setOnClickListener((view) -> {
            if (mCurrentDevice.devType == 2) {
                AlarmListActivity.startActivity(LivePlayerActivity.this, mCurrentDevice, cloudInfo);
            } else {
                AlarmListActivity.startActivity(LivePlayerActivity.this, mCurrentDevice, cloudInfo);
            }
        });

        mViewBinding.btnDeloyAlarm.setOnClickListener((view) -> {
            if (mCurrentDevice.nvrProtocol.equals("ONVIF")) {
                ToastUtils.showShort(getResources().getString(R.string.device_not_support_third));
                return;
            }

            // alarmOpen picks both the confirm text and the action: disarm when open, arm
            // otherwise.
            if (alarmOpen) {
                TipDialogs.showQuestionDialog(this, getString(R.string.tip), getString(R.string.send_removel_cmd), getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                reMoval();
                            }
                        }, getString(R.string.cancel));
            } else {
                TipDialogs.showQuestionDialog(this, getString(R.string.tip), getString(R.string.send_deploy_cmd), getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dePloy();
                            }
                        }, getString(R.string.cancel));
            }
        });

        // 从半小时前开始回放
        mViewBinding.btnPlayback.setOnClickListener((view) -> {
            // Starts playback 30 * 60 * 1000 = 1,800,000 ms before the current time.
            VideoPlayBackActivity.startActivity(
                    LivePlayerActivity.this, mCurrentDevice, cloudInfo,
                    System.currentTimeMillis() - 30 * 60 * 1000L, false, false);
        });

        mViewBinding.btnSettings.setOnClickListener((view) -> {
            if (mCurrentDevice.nvrProtocol.equals("ONVIF")) {
                ToastUtils.showShort(getResources().getString(R.string.device_not_support_third));
                return;
            }
            if (mCurrentDevice.isNVR) {
                // This writes nvrCaps into the device's allCaps, so later allCaps checks on this
                // device object (such as ptz_all_ctrl) see the NVR capabilities.
                mCurrentDevice.allCaps = nvrCaps;
            }
            DeviceSettingsActivity.startActivity(this, mCurrentDevice, 0);
        });


        //nvr 多设备悬浮框
        mViewBinding.nvrAllDev.setOnClickListener(view -> {
            // Tapping the shadow outside the list closes the dialog.
            View inflate = LayoutInflater.from(LivePlayerActivity.this).inflate(R.layout.dialog_nvr_list, null);
            View viewShadow = inflate.findViewById(R.id.viewShadow);
            root_container = (LinearLayout) inflate.findViewById(R.id.root_container);//列表容器
            // mDialog and root_container are replaced on every tap. getAllNvr runs after both are
            // set.
            mDialog = new Dialog(this);
            mDialog.setContentView(inflate);
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mDialog.show();
            viewShadow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            getAllNvr();
        });

        operateAllPtzFunction();

        /**
         * 屏幕旋转
         */
        mViewBinding.llFullScreen.setOnClickListener(view -> {
            // The toggle is based on the current configuration orientation, not on isFullScreen.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        //竖屏对讲按钮
        mViewBinding.btnTalkVertical.setOnClickListener(v -> {
            // For NVRs, status 2 reports the device as offline and status 0 reports that there is
            // no device.
            if (!mCurrentDevice.isOnline() || (mCurrentDevice.isNVR && mCurrentDevice.status == 2)) {
                ToastUtils.showShort("设备离线");
                return;
            }
            if (!mCurrentDevice.isOnline() || (mCurrentDevice.isNVR && mCurrentDevice.status == 0)) {
                ToastUtils.showShort("无设备");
                return;
            }

            // The visibility of rlTalkVertical is the talk on/off state. A visible panel means
            // talk is active and gets closed.
            if (mViewBinding.rlTalkVertical.getVisibility() == View.VISIBLE) {//取消对讲
                // devType 1 talks through liveIntercom, and other types through
                // stopTalking/startTalking.
                if (mCurrentDevice.devType == 1) {
                    liveIntercom.stop();
                } else {
                    stopTalking();
                }
                mViewBinding.rlTalkVertical.setVisibility(View.GONE);
                // PTZ controls come back only if the device allows them. The capability check that
                // follows decides the final state.
                if (mCurrentDevice.sharedByOther == true) {
                    if (mCurrentDevice.isPtzPermissonSupport == true) {
                        mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
                    } else {
                        mViewBinding.ptzAllFunction.setVisibility(View.GONE);
                    }
                }
                // This check runs after the sharedByOther branch and always sets the visibility,
                // so its result is what remains.
                if (mCurrentDevice.allCaps.contains("ptz_all_ctrl") &&
                        mCurrentDevice.allCaps.contains("ptz_all_ctrl")) {
                    mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.ptzAllFunction.setVisibility(View.GONE);
                }
                liveTalkPhoneImgLevel = 0;
                showOnCallState(false);
                mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
                mViewBinding.lineWaveAnimation.stopRecord();
                isTalkState = false;
            } else {//开启对讲
                isTalkState = true;
                mViewBinding.rlTalkVertical.setVisibility(View.VISIBLE);
                mViewBinding.ptzAllFunction.setVisibility(View.GONE);
                // Opening talk hides PTZ and shows the press-to-talk button and the sound icon.
                mViewBinding.llTalkVerticalScreen.btnLiveTalk.setVisibility(View.VISIBLE);
                mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_enable_icon);
                showTalkPhoneState();
                initSpeech();

                // Level 0 means the panel is opening fresh. The button-down flag is then restored
                // from the cached per-device call state.
                if (liveTalkPhoneImgLevel == 0) {
                    liveTalkPhoneImgLevel = 1;
                    if (CacheUtils.getPhoneCallStateByIotId(mCurrentDevice.uid)) {
                        isTalkBtnDown = true;
                    } else {
                        isTalkBtnDown = false;
                    }
                }
                // The call state is shown only when the level is 1.
                showOnCallState(liveTalkPhoneImgLevel == 1 ? true : false);
            }
        });

        //竖屏对讲切换
        mViewBinding.llTalkVerticalScreen.ivTalkSwitchButton.setOnClickListener(v -> {
            mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("连接设备中");
            // Flips the per-device cached call state and saves it. The UI refresh below runs only
            // if the save reports success.
            boolean dataState = !CacheUtils.getPhoneCallStateByIotId(mCurrentDevice.uid);
            boolean cacheState = CacheUtils.cachePhoneCallStateByIotId(mCurrentDevice.uid, dataState);
            mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_enable_icon);
            if (mCurrentDevice.devType == 1) {
                if (mCurrentDevice.playerView != null) {
                    aliLivePlayerView = (LivePlayerView) mCurrentDevice.playerView.getPlayer();
                    aliLivePlayerView.getPlayer().mute(false);
                }
                // devType 1 restarts the intercom session (stop, then start) on every switch,
                // before the call state is applied.
                liveIntercom.stop();
                liveIntercom.start(mCurrentDevice.uid);
            }

            // dataState is the new call state: true starts a call, false hangs up. Only devType 2
            // drives startTalking/stopTalking here.
            if (dataState) {  //打电话
                if (mCurrentDevice.devType == 2) {
                    startTalking();
                    if (mCurrentDevice.playerView != null) {
                        ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                        ltLivePlayerView.startTracking();
                    }
                }
                isTalkBtnDown = true;
            } else {   //挂电话
                if (mCurrentDevice.devType == 2) {
                    stopTalking();
                }
                isTalkBtnDown = false;
                mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
                mViewBinding.lineWaveAnimation.stopRecord();
            }
            if (cacheState) {
                showTalkPhoneState();
            }
        });

        //竖屏对讲暂时隐藏
        mViewBinding.llTalkVerticalScreen.ivTalkGone.setOnClickListener(v -> {
            mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("连接设备中");
            if (mCurrentDevice.devType == 1) {
                liveIntercom.stop();
            } else {
                stopTalking();
            }
            // Hiding the panel stops the session the same way as cancelling from the talk button.
            if (mCurrentDevice.sharedByOther == true) {
                if (mCurrentDevice.isPtzPermissonSupport == true) {
                    mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.ptzAllFunction.setVisibility(View.GONE);
                }
            }

            if (mCurrentDevice.allCaps.contains("ptz_all_ctrl") &&
                    mCurrentDevice.allCaps.contains("ptz_all_ctrl")) {
                mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
            } else {
                mViewBinding.ptzAllFunction.setVisibility(View.GONE);
            }

            // Resets the panel, call level and wave animation to the idle state.
            mViewBinding.rlTalkVertical.setVisibility(View.GONE);
            liveTalkPhoneImgLevel = 0;
            showOnCallState(false);
            mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
            mViewBinding.lineWaveAnimation.stopRecord();
            isTalkState = false;
        });

        //竖屏对讲按下事件
        mViewBinding.llTalkVerticalScreen.btnLiveTalk.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Clearing the handler first stops a delayed unmute, queued by an earlier
                    // release, from turning the player sound back on while the user is talking.
                    talkHandler.removeCallbacksAndMessages(null);
                    isTalkBtnDown = true;
                    if (mCurrentDevice.devType == 1) {
                        if (mCurrentDevice.playerView != null) {
                            aliLivePlayerView = (LivePlayerView) mCurrentDevice.playerView.getPlayer();
                            if (aliLivePlayerView.getPlayer() != null) {
                                aliLivePlayerView.getPlayer().mute(true);
                            }
                        }
                        // The intercom's mute flag stays true on both press and release. Talking
                        // is switched by listen(true/false).
                        liveIntercom.mute(true);
                        liveIntercom.listen(true);
                    } else {
                        startTalking();
                        if (mCurrentDevice.playerView != null) {
                            ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                            ltLivePlayerView.stopAudio();
                        }
                    }
                    // Shows the sound-off icon while talking, to match the player being muted.
                    mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_disable_icon);
                    VibrateUtils.vibrate(200);
                    mViewBinding.lineWaveAnimation.setVisibility(View.VISIBLE);
                    mViewBinding.lineWaveAnimation.setText("请讲话");
                    mViewBinding.lineWaveAnimation.startRecord();
                    break;
                case MotionEvent.ACTION_UP:
                    isTalkBtnDown = false;
                    if (mCurrentDevice.devType == 1) {
                        talkHandler.removeCallbacksAndMessages(null);
                        if (mCurrentDevice.playerView != null) {
                            aliLivePlayerView = (LivePlayerView) mCurrentDevice.playerView.getPlayer();
                            if (aliLivePlayerView.getPlayer() != null) {
                                // For devType 1 the player is unmuted only 2000 ms after release,
                                // and the intercom stays muted with listening off. A new press
                                // within those 2 s cancels the unmute (see the clear on
                                // ACTION_DOWN).
                                talkHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        aliLivePlayerView.getPlayer().mute(false);
                                    }
                                }, 2000);
                            }
                        }
                        liveIntercom.mute(true);
                        liveIntercom.listen(false);
                    } else {
                        stopTalking();
                        if (mCurrentDevice.playerView != null) {
                            ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                            ltLivePlayerView.startAudio();
                        }
                    }
                    mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_enable_icon);
                    mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
                    mViewBinding.lineWaveAnimation.stopRecord();
                    break;
            }
            // Returning true consumes the whole gesture, so this listener also receives the
            // ACTION_UP that ends the talk.
            return true;
        });

        //竖屏对讲电话按钮
        mViewBinding.llTalkVerticalScreen.btnLiveTalkPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone button hangs up. Level and button-down are reset only if a call was
                // showing.
                if (liveTalkPhoneImgLevel == 1) {
                    liveTalkPhoneImgLevel = 0;
                    isTalkBtnDown = false;
                }
                if (mCurrentDevice.devType == 1) {
                    liveIntercom.stop();
                } else {
                    stopTalking();
                }
                showOnCallState(liveTalkPhoneImgLevel == 1 ? true : false);
                mViewBinding.rlTalkVertical.setVisibility(View.GONE);
                mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
                mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
                mViewBinding.lineWaveAnimation.stopRecord();
            }
        });

        //横屏关闭全屏对讲
        mViewBinding.llTalkLandscapeScreen.ivCloseFullTalk.setOnClickListener(view -> {
            // Closing landscape talk hides the panel before stopping the session.
            showFullTalkView(false);
            if (mCurrentDevice.devType == 1) {
                liveIntercom.stop();
            } else {
                stopTalking();
            }
            mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
            mViewBinding.lineWaveAnimation.stopRecord();
        });

        //横屏对讲
        mViewBinding.btnTalk.setOnClickListener(view -> {
            // Landscape talk is unavailable in the four-way split.
            if (mMode == 4) return;
            // A second talk session is refused while the landscape talk panel is visible.
            if (ScreenUtils.isLandscape() && mViewBinding.rlTalkLandscape.getVisibility() == View.VISIBLE) {
                ToastUtil.showShort("对讲正在进行中，请先关闭对讲再操作...");
            } else {
                isFullTalk = true;
                liveTalkPhoneImgLevel = 0;
                // The button-down state is restored from the cached call state for this device.
                if (CacheUtils.getPhoneCallStateByIotId(mCurrentDevice.uid)) {
                    isTalkBtnDown = true;
                } else {
                    isTalkBtnDown = false;
                }
                showFullTalkView(true);
                initSpeech();
            }
        });

        //横屏对讲按下
        mViewBinding.llTalkLandscapeScreen.ivFullTalkStart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isTalkBtnDown = true;
                        mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("对讲中");
                        if (mCurrentDevice.devType == 1) {
                            if (mCurrentDevice.playerView != null) {
                                aliLivePlayerView = (LivePlayerView) mCurrentDevice.playerView.getPlayer();
                                if (aliLivePlayerView.getPlayer() != null) {
                                    aliLivePlayerView.getPlayer().mute(true);
                                }
                            }
                            liveIntercom.mute(true);
                            liveIntercom.listen(true);
                        } else {
                            startTalking();
                            if (mCurrentDevice.playerView != null) {
                                ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                                ltLivePlayerView.stopAudio();
                            }
                        }
                        mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_disable_icon);
                        VibrateUtils.vibrate(200);
                        mViewBinding.lineWaveAnimation.setVisibility(View.VISIBLE);
                        mViewBinding.lineWaveAnimation.setText("请讲话");
                        mViewBinding.lineWaveAnimation.startRecord();
                        break;
                    case MotionEvent.ACTION_UP:
                        isTalkBtnDown = false;
                        // On release the vertical label goes back to the press-to-talk prompt.
                        mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("按下对讲");
                        if (mCurrentDevice.devType == 1) {
                            if (mCurrentDevice.playerView != null) {
                                aliLivePlayerView = (LivePlayerView) mCurrentDevice.playerView.getPlayer();
                                if (aliLivePlayerView.getPlayer() != null) {
                                    aliLivePlayerView.getPlayer().mute(false);
                                }
                            }
                            liveIntercom.mute(true);
                            liveIntercom.listen(false);
                        } else {
                            stopTalking();
                            if (mCurrentDevice.playerView != null) {
                                ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                                ltLivePlayerView.startAudio();
                            }
                        }
                        mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_enable_icon);
                        mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
                        mViewBinding.lineWaveAnimation.stopRecord();
                        break;
                }
                return true;
            }
        });

        //横屏对讲电话按钮
        mViewBinding.llTalkLandscapeScreen.ivFullTalkStartPhone.setOnClickListener(view -> {
            // The call state is reset before the view state is refreshed and the talk session
            // stopped.
            liveTalkPhoneImgLevel = 0;
            isTalkBtnDown = false;
            showOnCallState(false);
            showFullScreenTalkLayoutState();
            if (mCurrentDevice.devType == 1) {
                liveIntercom.stop();
            } else {
                stopTalking();
            }
            showFullTalkView(false);
            mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
            mViewBinding.lineWaveAnimation.stopRecord();
        });
    }
}
