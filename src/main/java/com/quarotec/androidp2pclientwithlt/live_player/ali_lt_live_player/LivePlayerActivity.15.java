package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player;

import android.Manifest;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityLivePlayerBinding;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.live_player_view.LivePlayerView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.lt_live_player_view.LtLivePlayerView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.EyeProtectDialog;
import com.quarotec.androidp2pclientwithlt.lt_module.global_util.LtDeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_PersonDetectAlarm;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.utils.PermissionMaskUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.CacheUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class LivePlayerActivity extends BaseActivity<ActivityLivePlayerBinding, LivePlayerViewModel> {

    private boolean isTalkState;
    private boolean isTalkBtnDown = false;
    private int liveTalkPhoneImgLevel = 0;

    private DeviceManager.Device mCurrentDevice;
    private LivePlayerView aliLivePlayerView;
    private LtLivePlayerView ltLivePlayerView;
    private LVLiveIntercom liveIntercom;
    Handler talkWaitHandler;

    private boolean alarmOpen;
    private EyeProtectDialog dialog;
    private NetSDK_PersonDetectAlarm mPersonDetectAlarmCfg;
    private PanelDevice panelDevice;
    private boolean supportAlarmArming;
    private boolean supportPd;
    private boolean supportPdPolygon;

    private void startSpeech() {
        talkWaitHandler.removeCallbacksAndMessages(null);
        // The start is deferred by 1000 ms. The removeCallbacks call above means repeated calls
        // inside that second restart the wait, so only the last one runs.
        talkWaitHandler.postDelayed(() -> {
            if (mCurrentDevice.devType == 1) {
                mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("连接设备中");
                mViewBinding.llTalkLandscapeScreen.tvFullTalkTips.setText("连接设备中");
                liveIntercom.start(mCurrentDevice.uid);
                // Right after start the intercom's own mute and listen are switched off, and the
                // live player is unmuted instead.
                liveIntercom.mute(true);
                liveIntercom.listen(false);
                if (mCurrentDevice.playerView != null) {
                    aliLivePlayerView = (LivePlayerView) mCurrentDevice.playerView.getPlayer();
                    // The inner player may be null before playback exists; the unmute is then
                    // skipped.
                    if (aliLivePlayerView.getPlayer() != null) {
                        aliLivePlayerView.getPlayer().mute(false);
                    }
                }
            }
        }, 1000);
    }

    private void stopSpeech() {
        // This cancels any start still waiting in startSpeech, so stopping within the 1000 ms
        // window means the intercom is never started.
        talkWaitHandler.removeCallbacksAndMessages(null);
        mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("连接设备中");
        mViewBinding.llTalkLandscapeScreen.tvFullTalkTips.setText("连接设备中");
        // For devType 1 the talk button stays disabled here; other types re-enable it at once.
        mViewBinding.llTalkVerticalScreen.btnLiveTalk.setEnabled(false);
        if (mCurrentDevice.devType == 1) {
            liveIntercom.stop();
        } else {
            mViewBinding.llTalkVerticalScreen.btnLiveTalk.setEnabled(true);
        }
        // This re-syncs the audio button icon with the player's mute flag after talking ends.
        showPlayerMuteState();
    }

    /**
     * Only devType 1 with a player view is handled; for anything else the audio icon is left as it
     * is.
     */
    private void showPlayerMuteState() {
        //ali
        if (mCurrentDevice.devType == 1 && mCurrentDevice.playerView != null) {
            aliLivePlayerView = (LivePlayerView) mCurrentDevice.playerView.getPlayer();
            if (aliLivePlayerView == null || aliLivePlayerView.getPlayer() == null) {
                return;
            }
            // The icon follows the player, and the chosen method leaves an already matching player
            // untouched.
            if (aliLivePlayerView.getPlayer().isMute()) {
                mutePlayer();
            } else {
                unMutePlayer();
            }
        }
    }

    /**
     * The icon is set before any checks, so it changes even when no player is available. The cast
     * assumes the ali LivePlayerView.
     */
    private void unMutePlayer() {
        mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_enable_icon);
        if (mCurrentDevice.playerView != null) {
            //ali
            aliLivePlayerView = (LivePlayerView) mCurrentDevice.playerView.getPlayer();
            if (aliLivePlayerView.getPlayer() == null) {
                return;
            }
            // The isMute check makes repeated calls harmless.
            if (aliLivePlayerView.getPlayer().isMute()) {
                aliLivePlayerView.getPlayer().mute(false);
            }
        }
    }

    private void mutePlayer() {
        mViewBinding.btnAudio.setImageResource(R.drawable.btn_sound_disable_icon);
        if (mCurrentDevice.playerView != null) {
            //ali
            aliLivePlayerView = (LivePlayerView) mCurrentDevice.playerView.getPlayer();
            if (aliLivePlayerView.getPlayer() == null) {
                return;
            }
            if (!aliLivePlayerView.getPlayer().isMute()) {
                aliLivePlayerView.getPlayer().mute(true);
            }
        }
    }

    private void unInitSpeech() {
        stopSpeech();
    }

    private void initSpeech() {
        // If permission is already granted, speech starts directly. Otherwise a tip mask stays up
        // while the system request is pending and is dismissed on every outcome.
        if (!XXPermissions.isGranted(LivePlayerActivity.this, Manifest.permission.RECORD_AUDIO)) {
            Dialog dialogPermission = PermissionMaskUtils.showTips(this,
                    Manifest.permission.RECORD_AUDIO, getResources().getString(R.string.record_audio_premisson));

            XXPermissions.with(LivePlayerActivity.this)
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (dialogPermission != null && dialogPermission.isShowing()) {
                                dialogPermission.dismiss();
                            }
                            // Speech starts only when every requested permission was granted. A
                            // partial grant offers the settings page instead.
                            if (all) {
                                startSpeech();
                            } else {
                                TipDialogs.showQuestionDialog(LivePlayerActivity.this, getString(R.string.permission_remind),
                                        getString(R.string.need_record_permission), getString(R.string.go_open),
                                        (dialog, which) -> {
                                            XXPermissions.startPermissionActivity(LivePlayerActivity.this, permissions);
                                            dialogPermission.dismiss();
                                        }, getString(R.string.cancel),
                                        (dialog, which) -> {
                                            dialog.dismiss();
                                            dialogPermission.dismiss();
                                            ToastUtil.showShort(getString(R.string.need_record_permission));
                                        });
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // never means the permission is permanently denied, so the system
                            // prompt cannot appear again and only the settings page can grant it.
                            if (never) {
                                TipDialogs.showQuestionDialog(LivePlayerActivity.this, getString(R.string.permission_remind),
                                        getString(R.string.need_record_permission), getString(R.string.go_open),
                                        (dialog, which) -> {
                                            XXPermissions.startPermissionActivity(LivePlayerActivity.this, permissions);
                                            dialogPermission.dismiss();
                                        }, getString(R.string.cancel),
                                        (dialog, which) -> {
                                            dialog.dismiss();
                                            dialogPermission.dismiss();
                                            ToastUtil.showShort(getString(R.string.need_record_permission));
                                        });
                            } else {
                                // An ordinary denial only removes the mask and starts nothing.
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
        // The phone-call state is cached per device uid and decides which talk controls appear.
        boolean onPhoneCall = CacheUtils.getPhoneCallStateByIotId(mCurrentDevice.uid);
        if (onPhoneCall) {
            //视频界面显示挂断按钮
            mViewBinding.llTalkVerticalScreen.btnLiveTalkPhone.setVisibility(View.VISIBLE);
            mViewBinding.llTalkVerticalScreen.ivTalkSwitchButton.setImageResource(R.drawable.liveview_switch);

            mViewBinding.btnTalkVertical.setBackgroundResource(R.drawable.talk_hang_up);
            mViewBinding.llTalkVerticalScreen.btnLiveTalk.setVisibility(View.GONE);
            mViewBinding.tvTalkContent.setText("通话");

            // In call mode devType 2 starts talking immediately; devType 1 starts nothing here.
            if (mCurrentDevice.devType == 2) {
                startTalking();
                if (mCurrentDevice.playerView != null) {
                    ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                    ltLivePlayerView.startTracking();
                }
                mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("请讲话");
            }
        } else {
            //视频界面显示对讲按钮
            mViewBinding.llTalkVerticalScreen.btnLiveTalk.setVisibility(View.VISIBLE);
            mViewBinding.llTalkVerticalScreen.ivTalkSwitchButton.setImageResource(R.mipmap.liveview_phone_on);
            // Because && binds tighter than ||, the disabled icon shows for a shared device
            // without talk support, and also whenever the channel is not permitted, whether shared
            // or not.
            if (mCurrentDevice.sharedByOther && !mCurrentDevice.isTalkSupport || !isShareChannelPermit(mCurrentDevice.channelNumber)) {
                mViewBinding.btnTalkVertical.setBackgroundResource(R.drawable.btn_voice_d);
            } else {
                mViewBinding.btnTalkVertical.setBackgroundResource(R.drawable.btn_voice_b);
            }
            //视频界面不显示挂断按钮
            mViewBinding.llTalkVerticalScreen.btnLiveTalkPhone.setVisibility(View.GONE);
            mViewBinding.tvTalkContent.setText("对讲");

            if (mCurrentDevice.devType == 2) {
                mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("按住对讲");
                if (mCurrentDevice.playerView != null) {
                    ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
                    ltLivePlayerView.startTracking();
                }
            }
        }

        showFullScreenTalkMenuState(onPhoneCall);
    }

    private void showFullScreenTalkMenuState(boolean onPhoneCall) {
        if (onPhoneCall) {
            mViewBinding.btnTalk.setImageResource(R.drawable.btn_voice_full);
            mViewBinding.btnTalk.setBottomText(R.string.static_on_the_phone);
        } else {
            //按住说话
            mViewBinding.btnTalk.setImageResource(R.drawable.btn_voice_f_w);
            mViewBinding.btnTalk.setBottomText(R.string.btn_talk);
        }
    }

    /**
     * The call state uses levels 1 and 2, and the idle state uses 0 and 1.
     */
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

    /**
     * This restores the portrait talk controls after landscape talk and clears the press flag and
     * image level.
     */
    private void resetTalkPhoneState() {
        mViewBinding.rlTalkLandscape.setVisibility(View.GONE);

        boolean onPhoneCall = CacheUtils.getPhoneCallStateByIotId(mCurrentDevice.uid);
        if (onPhoneCall) {
            mViewBinding.btnTalkVertical.setBackgroundResource(R.drawable.talk_hang_up);
        } else {
            if (mCurrentDevice.sharedByOther && !mCurrentDevice.isTalkSupport || !isShareChannelPermit(mCurrentDevice.channelNumber)) {
                mViewBinding.btnTalkVertical.setBackgroundResource(R.drawable.btn_voice_d);
            } else {
                mViewBinding.btnTalkVertical.setBackgroundResource(R.drawable.btn_voice_b);
            }
        }

        mViewBinding.tvTalkContent.setText(onPhoneCall ? R.string.static_on_the_phone : R.string.btn_talk);
        liveTalkPhoneImgLevel = 0;
        isTalkBtnDown = false;
    }

    private void showFullTalkView(boolean show) {
        if (show) {
            mViewBinding.rlTalkLandscape.setVisibility(View.VISIBLE);
            isTalkState = true;
            showFullScreenTalkLayoutState();
        } else {
            mViewBinding.rlTalkLandscape.setVisibility(View.GONE);
            isTalkBtnDown = false;
            // Hiding the landscape talk view always stops speech, which also cancels a pending
            // delayed start.
            stopSpeech();
        }
    }

    private void showFullScreenTalkLayoutState() {
        boolean onPhoneCall = CacheUtils.getPhoneCallStateByIotId(mCurrentDevice.uid);
        showFullScreenTalkMenuState(onPhoneCall);
        if (onPhoneCall) {
            mViewBinding.llTalkLandscapeScreen.tvFullTalkTips.setVisibility(View.GONE);
            mViewBinding.llTalkLandscapeScreen.tvFullTalkTipsPhone.setVisibility(View.VISIBLE);
            mViewBinding.llTalkLandscapeScreen.ivFullTalkStart.setVisibility(View.GONE);
            mViewBinding.llTalkLandscapeScreen.ivFullTalkStartPhone.setVisibility(View.VISIBLE);
            mViewBinding.llTalkLandscapeScreen.ivFullTalkStartPhone.setImageResource(R.mipmap.ic_phone_off);
            if (mCurrentDevice.devType == 2) {
                // As in portrait, devType 2 in call mode starts talking as soon as the layout is
                // shown.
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
     * Person-detect alarm settings are sent only when either detection variant is supported;
     * otherwise nothing happens.
     */
    void dePloy() {
        if (supportPd || supportPdPolygon) {
            // arming_flag is written only when alarm arming is supported; otherwise just the day
            // and night enables are set.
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
            String apMessages = mPersonDetectAlarmCfg.toXMLString();


            // The XML is wrapped as a SYSTEM_CONFIG_SET_MESSAGE for the device's channel. The same
            // code 829 is passed again to p2PSendXml.
            String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.channelNumber,
                    "SYSTEM_CONFIG_SET_MESSAGE", 829, apMessages);
            String messages1 = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.channelNumber, "SYSTEM_CONFIG_SET_MESSAGE",
                    829, apMessages);
            if (mCurrentDevice.devType == 1) {
                // For devType 1 the PanelDevice must finish init before anything is sent, so the
                // send happens only inside onComplete. This local shadows the field of the same
                // name.
                final PanelDevice panelDevice = new PanelDevice(mCurrentDevice.uid);
                panelDevice.init(this, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean success, Object result) {
                        if (success) {
                            try {
                                // The payload is sent as GB2312 bytes. If that charset is
                                // unsupported, the checked exception is rethrown unchecked.
                                PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes("gb2312"), 829, (bRet, content) -> {
                                    if (bRet) {
                                        // Only a successful reply sets alarmOpen and switches the
                                        // button to its removal state.
                                        alarmOpen = true;
                                        mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_enable);
                                        mViewBinding.btnDeloyAlarm.setBottomText(R.string.removal_alarm);
                                        Toast.makeText(LivePlayerActivity.this, getString(R.string.deploy_success), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(LivePlayerActivity.this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                throw new RuntimeException(e);
                            }
                        } else {
                            Toast.makeText(LivePlayerActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                // Other device types send over the Lt channel with no result callback here, so
                // alarmOpen and the alarm button stay unchanged.
                LtDeviceManager.getInstance().sendChanelData(mCurrentDevice, messages1, 0);
            }
        }
    }
}
