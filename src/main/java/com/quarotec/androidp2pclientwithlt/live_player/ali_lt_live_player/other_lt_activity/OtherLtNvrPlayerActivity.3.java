package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.other_lt_activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityOtherLtNvrPlayerBinding;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsActivity;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.adapter.LivePlayerViewPagerAdapter;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.lt_live_player_view.LtLivePlayerView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.lt_live_player_view.LtNvrPlayerCache;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.quarotec.androidp2pclientwithlt.play_back.VideoPlayBackActivity;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.CacheUtils;

/**
 * Live view for an NVR. A ViewPager2 shows one channel per page, or four per page in split mode,
 * with snapshot, record, audio, stream quality, talk and alarm controls.
 */
public class OtherLtNvrPlayerActivity extends BaseActivity<ActivityOtherLtNvrPlayerBinding, OtherLtNvrPlayerViewModel> {
    private boolean alarmOpen;
    private boolean isFullScreen;
    private boolean isFullTalk;
    private boolean isTalkBtnDown;
    private boolean isTalkState;
    private LivePlayerViewPagerAdapter livePlayerViewPagerAdapter;
    /**
     * Talk call level. 0 is off or not yet opened, and 1 is on call.
     */
    private int liveTalkPhoneImgLevel;
    private LtLivePlayerView ltLivePlayerView;
    private DeviceManager.Device mCurrentDevice;
    private LtNvrPlayerCache.PlayerHolder mCurrentPlayerHolder;
    private Dialog mDialog;
    private boolean mRecHandle;
    private String nvrCaps;
    private PermissionsUtil permissionsUtil;
    private LinearLayout root_container;
    private boolean switchScaleMode;
    private boolean isSplit = false;
    /**
     * Current page in the pager, in whichever layout (single or split) is active.
     */
    private int mCurrentPageIndex = 0;
    private int mCurrentDeviceIndex = 0;
    /**
     * Created on the main thread with the activity, so posted tasks such as the delayed finish run
     * on the UI thread.
     */
    Handler snapHandler = new Handler();
    private boolean isClickTalk = false;

    @Override
    protected void initListener() {
        mViewBinding.viewPager2.registerOnPageChangeCallback(onPageChangeCallback);

        mViewBinding.mainToolbarIvLeft.setOnClickListener(view -> {
            if (!isFullScreen) {
                // Clearing pending messages first means repeated taps leave only one delayed
                // finish queued.
                snapHandler.removeCallbacksAndMessages(null);
                snapHandler.postDelayed(this::finish, 500);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        // The page callback is already registered above, so this first jump goes through it if the
        // target differs from the current page.
        mViewBinding.viewPager2.setCurrentItem(mCurrentDeviceIndex, false);

        mViewBinding.btnFlip.setOnClickListener(view -> {
            isSplit = !isSplit;
            livePlayerViewPagerAdapter.setSplit(isSplit);

            if (isSplit) {
                // Split mode puts four channels on a page, so page index n maps to split page n /
                // 4. For example, page 6 becomes 6 / 4 = 1.
                if (mCurrentPageIndex == mCurrentPageIndex / 4) {
                    handlerPageSelected(isSplit, mCurrentPageIndex, false);
                } else {
                    // Detach the page callback during this jump so setCurrentItem does not run the
                    // selection handler. The handler is then called once, directly, with the split
                    // flag already set.
                    mViewBinding.viewPager2.unregisterOnPageChangeCallback(onPageChangeCallback);
                    mViewBinding.viewPager2.setCurrentItem(mCurrentPageIndex / 4, false);
                    mViewBinding.viewPager2.registerOnPageChangeCallback(onPageChangeCallback);
                    handlerPageSelected(isSplit, mCurrentPageIndex / 4, false);
                }

            } else {
                showSplitBounderLine(-1);

                // Leaving split mode returns to the page whose index equals the current device's
                // channelNumber.
                if (mCurrentPageIndex == mCurrentDevice.channelNumber) {
                    handlerPageSelected(isSplit, mCurrentPageIndex, false);
                } else {
                    // Same pattern as in split mode: unregister, jump without animation,
                    // re-register, then run the handler once by hand.
                    mViewBinding.viewPager2.unregisterOnPageChangeCallback(onPageChangeCallback);
                    mViewBinding.viewPager2.setCurrentItem(mCurrentDevice.channelNumber, false);
                    mViewBinding.viewPager2.registerOnPageChangeCallback(onPageChangeCallback);

                    handlerPageSelected(isSplit, mCurrentDevice.channelNumber, false);
                }
            }
        });


        mViewBinding.btnSnap.setOnClickListener(view -> {
            Dialog mDialogSnap = DialogUtils.createLoadingDialog(this, getResources().getString(R.string.storage_premisson));
            WindowManager.LayoutParams localLayoutParams = mDialogSnap.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.TOP;
            mDialogSnap.getWindow().setAttributes(localLayoutParams);
            // Both branches below replace this placeholder array.
            String[] pm = {""};
            // From API 33 on, image and video media permissions replace the external storage pair.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pm = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
            } else {
                pm = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            }
            if (!permissionsUtil.hasPermissions(pm)) {
                // The loading dialog is passed in so the permission flow can show it. On refusal
                // it is dismissed before the explanation dialog opens.
                permissionsUtil.requestPermissions(new PermissionsUtil.PermissionsGrantedListener() {
                    @Override
                    public void onPermissionsAllGranted() {
                    }

                    @Override
                    public void onPermissionsRefused() {
                        mDialogSnap.dismiss();
                        View viewDialog = LayoutInflater.from(OtherLtNvrPlayerActivity.this).inflate(R.layout.dialog_ban_promission, null);
                        Button btnConfirm = (Button) viewDialog.findViewById(R.id.btn_confirm);
                        Button btnCancel = (Button) viewDialog.findViewById(R.id.btn_cancel);
                        TextView tvRemind = (TextView) viewDialog.findViewById(R.id.tv_remind);
                        TextView tvContent = (TextView) viewDialog.findViewById(R.id.tv_content);
                        tvRemind.setText(getString(R.string.tip));
                        tvContent.setText(getString(R.string.apply_permiss_storage));
                        btnConfirm.setText(getString(R.string.ok));
                        btnCancel.setText(getString(R.string.cancel));

                        Dialog dialogBanPermission = new Dialog(OtherLtNvrPlayerActivity.this);
                        dialogBanPermission.setContentView(viewDialog);
                        dialogBanPermission.show();
                        btnConfirm.setOnClickListener(view1 -> {
                            dialogBanPermission.dismiss();
                            ExtraFunc.intentSetPermission();
                        });

                        btnCancel.setOnClickListener(view1 -> dialogBanPermission.dismiss());

                        dialogBanPermission.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        // Not cancelable, so only the two buttons close this dialog. Confirm opens
                        // the permission settings.
                        dialogBanPermission.setCancelable(false);
                    }
                }, mDialogSnap, pm);
            } else {
                screenShot();
            }
        });
        mViewBinding.btnRecord.setOnClickListener(view -> {
            // The flag flips first, so true means a recording is now being started.
            mRecHandle = !mRecHandle;
            if (mRecHandle) {
                mViewBinding.btnRecord.setImageResource(R.drawable.btn_rec_ing_white);
                startRecordMp4();
            } else {
                mViewBinding.btnRecord.setImageResource(R.drawable.btn_rec_white);
                stopRecordMp4();
            }
        });

        mViewBinding.btnAudio.setOnClickListener(view -> {
            // Unmuting restarts tracking and muting stops it, together with the icon change.
            if (mCurrentDevice.getIsMute() == 2) {//bIsMute=2，表示静音  bIsMute=0， 表示打开声音
                mCurrentDevice.setIsMute(0);
                startTracking();
                mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_enable_icon);
            } else {
                mCurrentDevice.setIsMute(2);
                stopTracking();
                mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_disable_icon);
            }
        });

        mViewBinding.btnStreamSwitch.setOnClickListener(view -> {
            // Quality is kept per channel. 2 is high definition and 1 is smooth, per the comments
            // below. GetPlang() == 1 selects the cn icon set.
            if (mCurrentDevice.getStreamVideoQuality(mCurrentDevice.channelNumber) == 2) {
                if (ExtraFunc.GetPlang() == 1) {
                    mViewBinding.btnStreamSwitch.setImageResource(R.drawable.btn_low_icon_cn);
                } else {
                    mViewBinding.btnStreamSwitch.setImageResource(R.drawable.btn_low_icon_en);
                }

                //高清切流畅
                streamSwitchLow();
                mCurrentDevice.setStreamVideoQuality(1, mCurrentDevice.channelNumber);
            } else {
                if (ExtraFunc.GetPlang() == 1) {
                    mViewBinding.btnStreamSwitch.setImageResource(R.drawable.btn_hd_icon_cn);
                } else {
                    mViewBinding.btnStreamSwitch.setImageResource(R.drawable.btn_hd_icon_en);
                }

                //流畅切高清
                streamSwitchHigh();
                mCurrentDevice.setStreamVideoQuality(2, mCurrentDevice.channelNumber);
            }
        });

        //视频缩放
        mViewBinding.btnFullScreen.setOnClickListener(view -> {
            // true applies scale mode 1 (fill), and false applies mode 0 (center) to the current
            // player holder.
            switchScaleMode = !switchScaleMode;
            if (switchScaleMode) {
                mViewBinding.btnFullScreen.setImageResource(R.drawable.video_fill);//填充
                initMatrixScaleMode(mCurrentPlayerHolder,1);
            } else {
                mViewBinding.btnFullScreen.setImageResource(R.drawable.video_center);//居中
                initMatrixScaleMode(mCurrentPlayerHolder,0);
            }
        });
        //远程驱赶
        mViewBinding.btnDriveAway.setOnClickListener(view -> {
            // nvrProtocol must be non-null here. ONVIF devices only get a not-supported toast.
            if (mCurrentDevice.nvrProtocol.equals("ONVIF")) {
                ToastUtils.showShort(getResources().getString(R.string.device_not_support_third));
            } else {
                drive(nvrCaps);
            }
        });
        //布防撤防
        mViewBinding.btnDeloyAlarm.setOnClickListener(view -> {
            if (mCurrentDevice.nvrProtocol.equals("ONVIF")) {
                ToastUtils.showShort(getResources().getString(R.string.device_not_support_third));
            } else {
                // alarmOpen picks disarm or arm. Either command is sent only after the user
                // confirms the dialog.
                if (alarmOpen) {
                    TipDialogs.showQuestionDialog(OtherLtNvrPlayerActivity.this, getString(R.string.tip), getString(R.string.send_removel_cmd), getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            reMoval();
                        }
                    }, getString(R.string.cancel));
                } else {
                    TipDialogs.showQuestionDialog(OtherLtNvrPlayerActivity.this, getString(R.string.tip), getString(R.string.send_deploy_cmd), getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dePloy();
                        }
                    }, getString(R.string.cancel));
                }

            }
        });
        //回放
        mViewBinding.btnPlayback.setOnClickListener(view -> {
            VideoPlayBackActivity.startActivity(OtherLtNvrPlayerActivity.this, mCurrentDevice, null, 0L, false, false);
        });

        //设置（控制台）
        mViewBinding.btnSettings.setOnClickListener(view -> {
            if (mCurrentDevice.nvrProtocol.equals("ONVIF")) {
                ToastUtils.showShort(getResources().getString(R.string.device_not_support_third));
            } else {
                // NVR devices carry the capabilities held in nvrCaps into allCaps before the
                // settings screen opens.
                if (mCurrentDevice.isNVR) {
                    mCurrentDevice.allCaps = nvrCaps;
                }

                DeviceSettingsActivity.startActivity(OtherLtNvrPlayerActivity.this, mCurrentDevice, 0);
            }
        });

        //所有通道
        mViewBinding.nvrAllDev.setOnClickListener(v -> {
            View viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_nvr_list, null);
            View viewShadow = viewDialog.findViewById(R.id.viewShadow);
            // root_container and mDialog are stored in fields and replaced on every tap, before
            // getAllNvr runs.
            root_container = (LinearLayout) viewDialog.findViewById(R.id.root_container);
            mDialog = new Dialog(this);
            mDialog.setContentView(viewDialog);
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mDialog.show();

            viewShadow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });

            getAllNvr();
        });

        operateAllPtzFunction();

        mViewBinding.llFullScreen.setOnClickListener(view -> {
            // The next orientation is chosen from the current configuration, not from
            // isFullScreen.
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        //对讲竖屏对讲按钮提示
        mViewBinding.btnTalkVertical.setOnClickListener(view -> {
            // status 2 is reported as offline. An offline device always returns here, so the next
            // check only catches an online NVR with status 0.
            if (!mCurrentDevice.isOnline() || (mCurrentDevice.isNVR && mCurrentDevice.status == 2)) {
                ToastUtils.showShort("设备离线");
                return;
            }

            // status 0 is reported as having no device.
            if (!mCurrentDevice.isOnline() || (mCurrentDevice.isNVR && mCurrentDevice.status == 0)) {
                ToastUtils.showShort("无设备");
                return;
            }
            isClickTalk = true;
            // The visible vertical talk panel acts as the toggle. A second tap closes it and
            // resets the talk state.
            if (mViewBinding.rlTalkVertical.getVisibility() == View.VISIBLE) {
                stopTalking();
                mViewBinding.rlTalkVertical.setVisibility(View.GONE);
                mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
                liveTalkPhoneImgLevel = 0;
                showOnCallState(false);
                mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
                mViewBinding.lineWaveAnimation.stopRecord();
                isTalkState = false;
            } else {
                isTalkState = true;
                mViewBinding.rlTalkVertical.setVisibility(View.VISIBLE);
                mViewBinding.ptzAllFunction.setVisibility(View.INVISIBLE);
                mViewBinding.llTalkVerticalScreen.btnLiveTalk.setVisibility(View.VISIBLE);
                mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_enable_icon);
                showTalkPhoneState();
                initSpeech();
                // Level 0 means the panel has not been opened in call mode yet. On the first open,
                // the button state is restored from the call state cached per uid.
                if (liveTalkPhoneImgLevel == 0) {
                    liveTalkPhoneImgLevel = 1;
                    if (CacheUtils.getPhoneCallStateByIotId(mCurrentDevice.uid)) {
                        isTalkBtnDown = true;
                    } else {
                        isTalkBtnDown = false;
                    }
                }

                // Level 1 shows the on-call state, and level 0 shows it off.
                showOnCallState(liveTalkPhoneImgLevel == 1);
            }

        });
        //对讲竖屏关闭按钮
        mViewBinding.llTalkVerticalScreen.ivTalkGone.setOnClickListener(view -> {
            mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("连接设备中");
            stopTalking();
            mViewBinding.rlTalkVertical.setVisibility(View.GONE);
            mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
            liveTalkPhoneImgLevel = 0;
            showOnCallState(false);
            mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
            mViewBinding.lineWaveAnimation.stopRecord();
            isTalkState = false;
        });

        //对讲竖屏对讲或免提切换按钮
        mViewBinding.llTalkVerticalScreen.ivTalkSwitchButton.setOnClickListener(view -> {
            mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("连接设备中");
            // 切换电话接通或电话挂断
            boolean currentState = !CacheUtils.getPhoneCallStateByIotId(mCurrentDevice.uid);
            boolean isOk = CacheUtils.cachePhoneCallStateByIotId(mCurrentDevice.uid, currentState);
            //电话切换，并且语音播报未关闭，需要重置按钮为语音开启
            mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_enable_icon);

            if (currentState) {
                // Only devType 2 starts talking and tracking as soon as the call connects. Other
                // types only record the button flag.
                if (mCurrentDevice.devType == 2) {
                    //电话接通，按住讲话
                    startTalking();
                    ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getLtPlayer();
                    if (ltLivePlayerView != null) {
                        ltLivePlayerView.startTracking();
                    }
                }
                isTalkBtnDown = true;
            } else {
                // Likewise, only devType 2 stops talking when the call is switched off.
                if (mCurrentDevice.devType == 2) {
                    //电话没有接通，点击手机切换，结束对讲
                    stopTalking();
                }
                isTalkBtnDown = false;
                mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
                mViewBinding.lineWaveAnimation.stopRecord();
            }

            if (isOk)
                showTalkPhoneState();
        });


        //对讲竖屏对讲按钮按下
        mViewBinding.llTalkVerticalScreen.btnLiveTalk.setOnTouchListener((v, event) -> {
            // Returning true keeps the whole gesture on this button, so the ACTION_UP that stops
            // talking reaches this listener. Only DOWN and UP are acted on.
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    isTalkBtnDown = true;
                    // While the button is held, the live stream's audio is stopped so playback
                    // does not mix with the microphone. It is restarted on release.
                    startTalking();
                    ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getLtPlayer();
                    if (ltLivePlayerView != null) {
                        ltLivePlayerView.stopAudio();
                    }
                    //按钮被点按后，须禁止声音播放
                    mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_disable_icon);
                    VibrateUtils.vibrate(200);
                    mViewBinding.lineWaveAnimation.setVisibility(View.VISIBLE);
                    mViewBinding.lineWaveAnimation.setText("请讲话");
                    mViewBinding.lineWaveAnimation.startRecord();
                    break;
                case MotionEvent.ACTION_UP:
                    isTalkBtnDown = false;
                    stopTalking();
                    ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getLtPlayer();
                    if (ltLivePlayerView != null) {
                        ltLivePlayerView.startAudio();
                    }
                    //按钮被抬起后，须允许声音播放
                    mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_enable_icon);
                    mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
                    mViewBinding.lineWaveAnimation.stopRecord();
                    break;
            }
            return true;
        });
        //对讲竖屏挂断按钮
        mViewBinding.llTalkVerticalScreen.btnLiveTalkPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hanging up resets level 1 to 0, so the next open of the panel reads the cached
                // call state again.
                if (liveTalkPhoneImgLevel == 1) {
                    liveTalkPhoneImgLevel = 0;
                    isTalkBtnDown = false;
                }

                stopTalking();
                showOnCallState(liveTalkPhoneImgLevel == 1);

                mViewBinding.rlTalkVertical.setVisibility(View.GONE);
                mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
                mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
                mViewBinding.lineWaveAnimation.stopRecord();
            }
        });


        //对讲横屏关闭按钮
        mViewBinding.llTalkLandscapeScreen.ivCloseFullTalk.setOnClickListener(view -> {
            showFullTalkView(false);
            stopTalking();
            mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
            mViewBinding.lineWaveAnimation.stopRecord();
        });

        //横屏按钮监听
        mViewBinding.btnTalk.setOnClickListener(view -> {
            // Talk is disabled in split mode.
            if (isSplit) {
                return;
            }

            // In landscape, a second talk session cannot start while the landscape talk panel is
            // still shown.
            if (ScreenUtils.isLandscape()) {
                if (mViewBinding.rlTalkLandscape.getVisibility() == View.VISIBLE) {
                    ToastUtil.showShort("对讲正在进行中，请先关闭对讲再操作...");
                    return;
                }
            }
            isFullTalk = true;
            liveTalkPhoneImgLevel = 0;
            // Seed the button state from the cached call state for this uid before showing the
            // full-screen talk view.
            if (CacheUtils.getPhoneCallStateByIotId(mCurrentDevice.uid)) {
                isTalkBtnDown = true;
            } else {
                isTalkBtnDown = false;
            }
            showFullTalkView(true);
            initSpeech();
        });

        mViewBinding.llTalkLandscapeScreen.ivFullTalkStart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    // Same press-to-talk flow as the vertical button. It also updates the vertical
                    // status text so both layouts agree.
                    case MotionEvent.ACTION_DOWN:
                        isTalkBtnDown = true;
                        mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("对讲中");
                        startTalking();
                        ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getLtPlayer();
                        if (ltLivePlayerView != null) {
                            ltLivePlayerView.stopAudio();
                        }
                        //按钮被点按后，须禁止声音播放
                        mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_disable_icon);
                        VibrateUtils.vibrate(200);
                        mViewBinding.lineWaveAnimation.setVisibility(View.VISIBLE);
                        mViewBinding.lineWaveAnimation.setText("请讲话");
                        mViewBinding.lineWaveAnimation.startRecord();
                        break;
                    case MotionEvent.ACTION_UP:
                        isTalkBtnDown = false;
                        mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("按下对讲");
                        stopTalking();
                        ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getLtPlayer();
                        if (ltLivePlayerView != null) {
                            ltLivePlayerView.startAudio();
                        }
                        //按钮被抬起后，须允许声音播放
                        mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_enable_icon);
                        mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
                        mViewBinding.lineWaveAnimation.stopRecord();
                        break;
                }
                return true;
            }
        });

        // Full-screen hang-up clears the call level and button flag before closing the talk view,
        // so reopening starts from the off state.
        mViewBinding.llTalkLandscapeScreen.ivFullTalkStartPhone.setOnClickListener(view -> {
            liveTalkPhoneImgLevel = 0;
            isTalkBtnDown = false;
            showOnCallState(false);
            showFullScreenTalkLayoutState();
            stopTalking();
            showFullTalkView(false);
            mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
            mViewBinding.lineWaveAnimation.stopRecord();
        });
    }
}
