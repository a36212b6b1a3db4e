package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.other_lt_activity;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityOtherLtNvrPlayerBinding;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.lt_module.global_util.LtDeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.utils.PermissionMaskUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.CacheUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import java.util.List;

/**
 * Live player screen for one NVR channel. It drives the talk and phone-call controls and greys out
 * buttons the share permissions do not allow.
 */
public class OtherLtNvrPlayerActivity extends BaseActivity<ActivityOtherLtNvrPlayerBinding, OtherLtNvrPlayerViewModel> {

    private boolean isFullScreen;


    private boolean isTalkState;


    private DeviceManager.Device mCurrentDevice;

    private boolean isTalkBtnDown;

    private int liveTalkPhoneImgLevel;

    Handler snapHandler = new Handler();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            // 返回按钮
            case KeyEvent.KEYCODE_BACK:
                // In full screen, back only rotates to portrait and the activity stays open.
                if (isFullScreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    // Drops a pending finish so repeated back presses within the 500 ms window
                    // schedule only one.
                    snapHandler.removeCallbacksAndMessages(null);
                    snapHandler.postDelayed(() -> {
                        finish();
                    }, 500);
                }
                // Consumes the key in both branches so super does not close the activity at once.
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Order matters: the talk UI is reset and the talk flag cleared before speech is stopped, then
     * both talk buttons are hidden.
     */
    private void showSetView() {
        resetTalkPhoneState();
        isTalkState = false;
        showPlayerMuteState();
        unInitSpeech();

        mViewBinding.llTalkVerticalScreen.btnLiveTalk.setVisibility(View.GONE);
        mViewBinding.llTalkVerticalScreen.btnLiveTalkPhone.setVisibility(View.GONE);

    }


    Handler talkWaitHandler = new Handler();

    private void startSpeech() {
            // Cancels any earlier pending start so only the latest request is scheduled.
            talkWaitHandler.removeCallbacksAndMessages(null);
            talkWaitHandler.postDelayed(() -> {}, 500);
    }

    private void stopSpeech() {
        // Cancels a pending start so stopping wins over a start still waiting in its 500 ms delay.
        talkWaitHandler.removeCallbacksAndMessages(null);
        mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("连接设备中");
        mViewBinding.llTalkLandscapeScreen.tvFullTalkTips.setText("连接设备中");
        mViewBinding.llTalkVerticalScreen.btnLiveTalk.setEnabled(false);
        mViewBinding.llTalkVerticalScreen.btnLiveTalk.setEnabled(true);
        showPlayerMuteState();
    }

    private void unInitSpeech() {
        stopSpeech();
    }


    private void initSpeech() {
        // With the permission already granted, speech starts straight away and no mask dialog is
        // shown.
        if (!XXPermissions.isGranted(this, Permission.RECORD_AUDIO)) {

            // Mask dialog explaining the record permission while the system prompt is up. Each
            // callback path below dismisses it.
            Dialog dialogPermission = PermissionMaskUtils.showTips(this, Permission.RECORD_AUDIO,getResources().getString(R.string.record_audio_premisson));

            XXPermissions.with(this)
                    .permission(Permission.RECORD_AUDIO)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> list, boolean allGranted) {
                            if (dialogPermission != null && dialogPermission.isShowing()) {
                                dialogPermission.dismiss();
                            }

                            // allGranted is false on a partial grant. The user is sent to the
                            // settings page rather than prompted again.
                            if (allGranted) {
                                startSpeech();
                            } else {
                                TipDialogs.showQuestionDialog(OtherLtNvrPlayerActivity.this,
                                        getString(R.string.permission_remind),
                                        getString(R.string.need_record_permission),
                                        getString(R.string.go_open),
                                        (dialog, which) -> {
                                            XXPermissions.startPermissionActivity(OtherLtNvrPlayerActivity.this, list);
                                            dialogPermission.dismiss();
                                        }, getString(R.string.cancel), (dialog, which) -> {
                                            dialog.dismiss();
                                            dialogPermission.dismiss();
                                            ToastUtil.showShort(getString(R.string.need_record_permission));
                                        });
                            }
                        }

                        @Override
                        public void onDenied(List<String> list, boolean neverAskAgain) {
                            // After "never ask again" the system prompt no longer appears, so only
                            // the settings page can grant the permission.
                            if (neverAskAgain) {
                                TipDialogs.showQuestionDialog(OtherLtNvrPlayerActivity.this,
                                        getString(R.string.permission_remind),
                                        getString(R.string.need_record_permission),
                                        getString(R.string.go_open),
                                        (dialog, which) -> {
                                            XXPermissions.startPermissionActivity(OtherLtNvrPlayerActivity.this, list);
                                            dialogPermission.dismiss();
                                        }, getString(R.string.cancel), (dialog, which) -> {
                                            dialog.dismiss();
                                            dialogPermission.dismiss();
                                            ToastUtil.showShort(getString(R.string.need_record_permission));
                                        });
                            } else {
                                if (dialogPermission != null && dialogPermission.isShowing()) {
                                    dialogPermission.dismiss();
                                }
                            }
                        }
                    });

        } else {
            startSpeech();
        }
    }

    private void showTalkPhoneState() {

        // Call state is cached per device uid, and the talk UI swaps between hang-up and
        // push-to-talk from it.
        boolean onCall = CacheUtils.getPhoneCallStateByIotId(mCurrentDevice.uid);

        if (onCall) {
            mViewBinding.llTalkVerticalScreen.btnLiveTalkPhone.setVisibility(View.VISIBLE);
            mViewBinding.llTalkVerticalScreen.ivTalkSwitchButton.setImageResource(R.drawable.liveview_switch);
            mViewBinding.btnTalkVertical.setBackgroundResource(R.drawable.talk_hang_up);
            mViewBinding.llTalkVerticalScreen.btnLiveTalk.setVisibility(View.GONE);
            mViewBinding.tvTalkContent.setText("通话");

            // Only devType 2 starts talking or tracking when the state is shown. Other types only
            // get the UI swap.
            if (mCurrentDevice.devType == 2) {
                startTalking();
                mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("请讲话");
            }

        } else {
            mViewBinding.llTalkVerticalScreen.btnLiveTalk.setVisibility(View.VISIBLE);
            mViewBinding.llTalkVerticalScreen.ivTalkSwitchButton.setImageResource(R.mipmap.liveview_phone_on);
            mViewBinding.btnTalkVertical.setBackgroundResource(R.drawable.btn_voice_b);
            mViewBinding.llTalkVerticalScreen.btnLiveTalkPhone.setVisibility(View.GONE);
            mViewBinding.tvTalkContent.setText("对讲");

            if (mCurrentDevice.devType == 2) {
                startTracking();
                mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("按住对讲");
            }
        }

        // Keeps the full-screen talk button in step with the portrait layout.
        showFullScreenTalkMenuState(onCall);

    }
    private void showFullScreenTalkMenuState(boolean onCall) {
        if (onCall) {
            mViewBinding.btnTalk.setImageResource(R.drawable.btn_voice_full);
            mViewBinding.btnTalk.setBottomText(R.string.static_on_the_phone);
        } else {
            mViewBinding.btnTalk.setImageResource(R.drawable.btn_voice_f_w);
            mViewBinding.btnTalk.setBottomText(R.string.btn_talk);
        }
    }
    private void showOnCallState(boolean onCall) {
        if (onCall) {
            mViewBinding.llTalkVerticalScreen.btnLiveTalkPhone.setImageLevel(1);
            mViewBinding.llTalkVerticalScreen.ivTalkSwitchButton.setImageLevel(2);
        } else {
            mViewBinding.llTalkVerticalScreen.btnLiveTalkPhone.setImageLevel(0);
            mViewBinding.llTalkVerticalScreen.ivTalkSwitchButton.setImageLevel(1);
            mViewBinding.btnTalk.setBottomText(R.string.static_on_the_phone);
        }
    }

    private void resetTalkPhoneState() {
        mViewBinding.rlTalkLandscape.setVisibility(View.GONE);
        boolean onCall = CacheUtils.getPhoneCallStateByIotId(mCurrentDevice.uid);

        // An active call wins over the permission checks, so the hang-up image shows even on a
        // refused channel.
        if (onCall) {
            mViewBinding.btnTalkVertical.setBackgroundResource(R.drawable.talk_hang_up);
        } else if ((!(mCurrentDevice.sharedByOther && !mCurrentDevice.isTalkSupport)
                && isShareChannelPermit(mCurrentDevice.channelNumber))) {
            mViewBinding.btnTalkVertical.setBackgroundResource(R.drawable.btn_voice_b);
        } else {
            mViewBinding.btnTalkVertical.setBackgroundResource(R.drawable.btn_voice_d);
        }
        mViewBinding.tvTalkContent.setText(onCall ? R.string.static_on_the_phone : R.string.btn_talk);
        // Reset together with isTalkBtnDown so a fresh talk session starts from the idle image and
        // no held button.
        this.liveTalkPhoneImgLevel = 0;
        isTalkBtnDown = false;
    }
    /**
     * Hiding also clears the held-button flag and stops speech, so leaving the landscape talk view
     * cannot leave audio running.
     */
    private void showFullTalkView(boolean show) {
        if (show) {
            mViewBinding.rlTalkLandscape.setVisibility(View.VISIBLE);
            isTalkState = true;
            showFullScreenTalkLayoutState();
        } else {
            mViewBinding.rlTalkLandscape.setVisibility(View.GONE);
            isTalkBtnDown = false;
            stopSpeech();
        }
    }

    /**
     * Landscape counterpart of showTalkPhoneState, picking call or push-to-talk views from the
     * cached call state.
     */
    private void showFullScreenTalkLayoutState() {
        boolean onCall = CacheUtils.getPhoneCallStateByIotId(mCurrentDevice.uid);

        showFullScreenTalkMenuState(onCall);
        if (onCall) {
            mViewBinding.llTalkLandscapeScreen.tvFullTalkTips.setVisibility(View.GONE);
            mViewBinding.llTalkLandscapeScreen.tvFullTalkTipsPhone.setVisibility(View.VISIBLE);
            mViewBinding.llTalkLandscapeScreen.ivFullTalkStart.setVisibility(View.GONE);
            mViewBinding.llTalkLandscapeScreen.ivFullTalkStartPhone.setVisibility(View.VISIBLE);
            mViewBinding.llTalkLandscapeScreen.ivFullTalkStartPhone.setImageResource(R.mipmap.ic_phone_off);

            if (mCurrentDevice.devType == 2) {
                startTalking();
                mViewBinding.llTalkLandscapeScreen.tvFullTalkTipsPhone.setText("请讲话");
            }


        } else {
            mViewBinding.llTalkLandscapeScreen.tvFullTalkTips.setVisibility(View.VISIBLE);
            mViewBinding.llTalkLandscapeScreen.tvFullTalkTipsPhone.setVisibility(View.GONE);
            mViewBinding.llTalkLandscapeScreen.ivFullTalkStart.setVisibility(View.VISIBLE);
            mViewBinding.llTalkLandscapeScreen.ivFullTalkStartPhone.setVisibility(View.GONE);
            if (mCurrentDevice.devType == 2) {
                mViewBinding.llTalkLandscapeScreen.tvFullTalkTips.setText("按住对讲");
            }


        }
    }


    /**
     * Sends command 1020 and then config request 808 on the device's data channel. A data channel
     * must already be registered under mCurrentDevice.uid.
     */
    private void getNvrCaps() {
        String generateAJNormalConfigString = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.channelNumber, "SYSTEM_CONTROL_MESSAGE", 1020, "");
        String generateAJNormalConfigStringT = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.channelNumber, "SYSTEM_CONTROL_MESSAGE", 1020, "");
        byte[] zenmeinongchulunanjian = (PrivateProtocolUtil.Define.jniZLib.zLibCompress(generateAJNormalConfigStringT.getBytes(), 0));

        // Sends the compressed payload built from the request string.
        LtDeviceManager.getInstance().ltDataChannelMap.get(mCurrentDevice.uid).sendManuData(zenmeinongchulunanjian);


        oprationDeloyRemoval();

    }

    private void oprationDeloyRemoval() {
        String generateAJNormalConfigString = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.channelNumber, "SYSTEM_CONFIG_GET_MESSAGE", 808, "");
        String generateAJNormalConfigStringT = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.channelNumber, "SYSTEM_CONFIG_GET_MESSAGE", 808, "");
        byte[] zenmeinongchulunanjian = (PrivateProtocolUtil.Define.jniZLib.zLibCompress(generateAJNormalConfigStringT.getBytes(), 0));

        // Same channel and precondition as getNvrCaps.
        LtDeviceManager.getInstance().ltDataChannelMap.get(mCurrentDevice.uid).sendManuData(zenmeinongchulunanjian);
    }

    /**
     * Returns false only for a device shared by another user whose shareChannels string is
     * non-empty and does not hold '1' at index channelNo. Own devices and empty strings always
     * pass. Example: "0110" allows channels 1 and 2 and refuses 0 and 3.
     */
    boolean isShareChannelPermit(int channelNo) {
        if (mCurrentDevice.sharedByOther && !TextUtils.isEmpty(this.mCurrentDevice.shareChannels)) {

            try {

                // charAt is zero-based on channelNo itself. An index past the end, such as channel
                // 5 with "0110", throws and is caught below, which refuses the channel.
                int p = this.mCurrentDevice.shareChannels.charAt(channelNo);
                if (p != '1') {
                    return false;
                } else {
                    return true;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    private void getDeviceSharePermission() {


        int disableTextFontColor = Color.parseColor("#c7c7c7");

        int disableBackgroundColor = Color.parseColor("#33efefef");

        int enableTextFontColor = Color.BLACK;

        {
            if (mCurrentDevice.sharedByOther) {
                if (!this.mCurrentDevice.isPtzPermissonSupport) {
                    this.mViewBinding.ptzAllFunction.setVisibility(View.INVISIBLE);
                }
            }
            // Runs after the PTZ share check and can only hide the controls, never show them.
            if (!isShareChannelPermit(mCurrentDevice.channelNumber)) this.mViewBinding.ptzAllFunction.setVisibility(View.INVISIBLE);


            // Both branches pass the same background and text colors, so only the image and the
            // enabled flag set the two states apart.
            if (!mCurrentDevice.sharedByOther || mCurrentDevice.isPlaybackSupport) {
                this.mViewBinding.btnPlayback.setEnabled(true);
                this.mViewBinding.btnPlayback.setImageResource(R.drawable.btn_playback);
                this.mViewBinding.btnPlayback.setColors(disableBackgroundColor, enableTextFontColor);
            }
            else {
                this.mViewBinding.btnPlayback.setEnabled(false);
                this.mViewBinding.btnPlayback.setImageResource(R.drawable.btn_playback_disable);
                this.mViewBinding.btnPlayback.setColors(disableBackgroundColor, Color.BLACK);
            }
            // The channel check comes after each share-flag branch so it can override an enable.
            // Moving it above would let the flags re-enable a refused channel.
            if (!isShareChannelPermit(mCurrentDevice.channelNumber)) {
                this.mViewBinding.btnPlayback.setEnabled(false);
                this.mViewBinding.btnPlayback.setImageResource(R.drawable.btn_playback_disable);
                this.mViewBinding.btnPlayback.setColors(disableBackgroundColor, Color.BLACK);
            }


            if (!mCurrentDevice.sharedByOther || mCurrentDevice.isSettingsSupport) { // 禁用布防、设置
                this.mViewBinding.btnSettings.setEnabled(true);
                this.mViewBinding.btnSettings.setImageResource(R.drawable.btn_settings);
                this.mViewBinding.btnSettings.setColors(disableBackgroundColor, enableTextFontColor);

            }
            else {
                this.mViewBinding.btnSettings.setEnabled(false);
                this.mViewBinding.btnSettings.setImageResource(R.drawable.btn_settings_disable);
                this.mViewBinding.btnSettings.setColors(disableBackgroundColor, Color.BLACK);
            }
            if (!isShareChannelPermit(mCurrentDevice.channelNumber)) {
                this.mViewBinding.btnSettings.setEnabled(false);
                this.mViewBinding.btnSettings.setImageResource(R.drawable.btn_settings_disable);
                this.mViewBinding.btnSettings.setColors(disableBackgroundColor, Color.BLACK);
            }
            // Drive-away is gated by isSettingsSupport, the same flag as settings.
            if (!mCurrentDevice.sharedByOther || mCurrentDevice.isSettingsSupport) {
                this.mViewBinding.btnDriveAway.setEnabled(true);
                this.mViewBinding.btnDriveAway.setImageResource(R.drawable.btn_drive_away);
                this.mViewBinding.btnDriveAway.setColors(disableBackgroundColor, enableTextFontColor);

            }
            else {
                this.mViewBinding.btnDriveAway.setEnabled(false);
                this.mViewBinding.btnDriveAway.setImageResource(R.drawable.btn_drive_away_disable);
                this.mViewBinding.btnDriveAway.setColors(disableBackgroundColor, Color.BLACK);

            }
            if (!isShareChannelPermit(mCurrentDevice.channelNumber)) {
                this.mViewBinding.btnDriveAway.setEnabled(false);
                this.mViewBinding.btnDriveAway.setImageResource(R.drawable.btn_drive_away_disable);
                this.mViewBinding.btnDriveAway.setColors(disableBackgroundColor, Color.BLACK);
            }

            // Deploy-alarm is only touched on NVRs and is never re-enabled here, so its enabled
            // state otherwise comes from the layout.
            if (mCurrentDevice.sharedByOther && !mCurrentDevice.isSettingsSupport) {
                if(mCurrentDevice.isNVR) {
                    mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_disable);
                    mViewBinding.btnDeloyAlarm.setBottomText(R.string.deploy_alarm);
                    mViewBinding.btnDeloyAlarm.setEnabled(false);

                }
            }
            if(mCurrentDevice.isNVR) {
                if (!isShareChannelPermit(mCurrentDevice.channelNumber)) {
                    mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_disable);
                    mViewBinding.btnDeloyAlarm.setBottomText(R.string.deploy_alarm);
                    mViewBinding.btnDeloyAlarm.setEnabled(false);
                }
            }



            // && binds tighter than ||, so this reads (shared without talk support) or channel not
            // permitted.
            if (mCurrentDevice.sharedByOther && !mCurrentDevice.isTalkSupport
                    || !isShareChannelPermit(mCurrentDevice.channelNumber)) {
                this.mViewBinding.btnTalkVertical.setEnabled(false);
                this.mViewBinding.tvTalkContent.setTextColor(Color.BLACK);
                this.mViewBinding.btnTalkVertical.setBackgroundResource(R.drawable.btn_voice_d);
            }
            else {
                this.mViewBinding.btnTalkVertical.setEnabled(true);
                this.mViewBinding.btnTalkVertical.setBackgroundResource(R.drawable.btn_voice_b);
            }


        }


    }

}
