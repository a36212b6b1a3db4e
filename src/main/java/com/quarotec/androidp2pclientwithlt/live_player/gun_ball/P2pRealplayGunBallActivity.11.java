package com.quarotec.androidp2pclientwithlt.live_player.gun_ball;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.firmware_update.FirmWareUpdateActivity;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.helper.CommonDeviceHelper;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.EyeProtectDialog;
import com.quarotec.androidp2pclientwithlt.lt_module.rsp_setproperty.RspSetProperty;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.utils.PermissionMaskUtils;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.CacheUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import glnk.client.DataChannel;

import java.io.File;
import java.util.List;

/**
 * Live-view screen for a device. Talk, mute and human-tracking controls take one of two paths:
 * devType 1 or isPlatfrom 1 go through chn0 and its helpers, the rest go through ipcDataChannel.
 */
public class P2pRealplayGunBallActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.id_portrait_ctrl_btn2)
    ImgButton portrait_ctrl_btn2;
    @BindView(R.id.id_portrait_ctrl_btn5)
    ImgButton portrait_ctrl_btn5;

    @BindView(R.id.id_portrait_ctrl_btn11)
    Button portrait_ctrl_talk;

    @BindView(R.id.ivTalkSwitchButton)//对讲界面对讲切换按钮
            ImageView ivTalkSwitchButton;

    @BindView(R.id.btnLiveTalkPhone)//对讲按钮 对讲
    ImageView btnLiveTalkPhone;

    @BindView(R.id.btnLiveTalk)
    ImageView btnLiveTalk;

    @BindView(R.id.tv_content_switch)
    TextView tv_content_switch;


    private PlayChannel chn0;

    DeviceManager.Device mMainDevice;

    @BindView(R.id.btn_talk_text)
    TextView btn_talk_text;

    private String uid;

    private int isPlatfrom;

    Handler talkWaitHandler;
    ImageView scene2IvHumanTrack;
    private boolean isTalkBtnDown;
    private int liveTalkPhoneImgLevel;
    private LVLiveIntercom liveIntercom;
    /**
     * Starts at 0. handleHumanTrack only sends channel commands once this is 1; until then it
     * shows a "please wait" toast.
     */
    private int mOnAuthorized = 0;

    private DataChannel ipcDataChannel;

    private boolean isTalkState;

    private CommonDeviceHelper deviceHelper;
    private EyeProtectDialog dialog;

    @BindView(R.id.llLayoutFullTalk)
    LinearLayout llLayoutFullTalk;
    @BindView(R.id.tvFullTalkTips)//快推全屏说话相关
            TextView tvFullTalkTips;
    @BindView(R.id.tvFullTalkTipsPhone)//快推全屏说话相关
            TextView tvFullTalkTipsPhone;
    @BindView(R.id.ivFullTalkStart)
    ImageView ivFullTalkStart;
    @BindView(R.id.ivFullTalkStartPhone)
    ImageView ivFullTalkStartPhone;


    /**
     * Puts the talk UI back to its waiting state. Both the portrait and full-screen tips get the
     * same text so the two layouts agree.
     */
    private void stopSpeech() {
        // Passing null to removeCallbacksAndMessages drops every pending callback and message on
        // this handler, so no delayed talk step can run after the stop.
        talkWaitHandler.removeCallbacksAndMessages(null);
        //恢复初始化状态
        tv_content_switch.setText("\u8fde\u63a5\u8bbe\u5907\u4e2d");
        tvFullTalkTips.setText("\u8fde\u63a5\u8bbe\u5907\u4e2d");
        btnLiveTalk.setEnabled(false);
        // Only devType 1 owns liveIntercom. For other types the talk button is turned back on at
        // once instead.
        if (mMainDevice.devType==1){
            liveIntercom.stop();
        }else {
            btnLiveTalk.setEnabled(true);

        }
        //恢复静音按钮
        showPlayerMuteState();

    }


    /**
     * Re-applies the icon from the player's real mute state. Only devType 1 with a non-null chn0
     * is handled; otherwise the icon is left as it is.
     */
    private void showPlayerMuteState() {
        if (mMainDevice.devType == 1) {
            if (chn0 != null) {
                if (chn0.player.isMute()) {
                    mutePlayer();
                } else {
                    unMutePlayer();
                }
            }
        }
    }


    /**
     * The icon always changes, but the player is touched only for devType 1. mute(false) is called
     * only when the player is still muted, so repeat calls do nothing.
     */
    private void unMutePlayer() {
        portrait_ctrl_btn2.setImageResource(R.drawable.btn_sound_enable_icon);
        if (mMainDevice.devType == 1) {
            if (null != chn0 && null != chn0.player && chn0.player.isMute()) {
                chn0.player.mute(false);
            }
        }
    }


    /**
     * Mirror of unMutePlayer: mute(true) is called only when the player is not yet muted.
     */
    private void mutePlayer() {
        portrait_ctrl_btn2.setImageResource(R.drawable.btn_sound_disable_icon);
        if (mMainDevice.devType == 1) {
            if (null != chn0 && null != chn0.player && !chn0.player.isMute()) {
                chn0.player.mute(true);
            }
        }
    }


    private void unInitSpeech() {
        stopSpeech();
    }


    private void initSpeech() {
        // While the system request is open, a tip dialog explains why audio is needed. Every
        // outcome below dismisses it.
        if (!XXPermissions.isGranted(this, Permission.RECORD_AUDIO)) {//判断录音权限
            Dialog dialogPermission = PermissionMaskUtils.showTips(this, Permission.RECORD_AUDIO, getResources().getString(R.string.record_audio_premisson));
            XXPermissions.with(this).permission(Permission.RECORD_AUDIO).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (null != dialogPermission && dialogPermission.isShowing()) {
                        dialogPermission.dismiss();
                    }

                    // all is false when only some of the requested permissions were granted. The
                    // user is then sent to settings instead of starting speech.
                    if (all) {
                        startSpeech();
                    } else {
                        TipDialogs.showQuestionDialog(P2pRealplayGunBallActivity.this, getString(R.string.permission_remind),
                                getString(R.string.need_record_permission),
                                getString(R.string.go_open),
                                (dialog, which) -> {
                                    //跳转到系统设置权限页面
                                    XXPermissions.startPermissionActivity(P2pRealplayGunBallActivity.this, permissions);
                                    dialogPermission.dismiss();
                                },
                                getString(R.string.cancel),
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    dialogPermission.dismiss();
                                    ToastUtil.showShort(getString(R.string.need_record_permission));
                                }
                        );
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    // never means the permission was denied for good, so asking again would not
                    // show a prompt; only the settings page can grant it.
                    if (never) {
                        TipDialogs.showQuestionDialog(P2pRealplayGunBallActivity.this, getString(R.string.permission_remind),
                                getString(R.string.need_record_permission),
                                getString(R.string.go_open),
                                (dialog, which) -> {
                                    //跳转到系统设置权限页面
                                    XXPermissions.startPermissionActivity(P2pRealplayGunBallActivity.this, permissions);
                                    dialogPermission.dismiss();
                                },
                                getString(R.string.cancel),
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    dialogPermission.dismiss();
                                    ToastUtil.showShort(getString(R.string.need_record_permission));
                                }
                        );
                    } else {
                        if (null != dialogPermission && dialogPermission.isShowing()) {
                            dialogPermission.dismiss();
                        }
                    }
                }
            });
        } else {
            startSpeech();
        }
    }


    /**
     * The phone-call mode is cached per device uid. In that mode on isPlatfrom 2, talking and
     * tracking start at once. Otherwise the user holds the button to talk.
     */
    private void showTalkPhoneState() {
        boolean phoneCallState = CacheUtils.getPhoneCallStateByIotId(mMainDevice.uid);
        if (phoneCallState) {
            btnLiveTalkPhone.setVisibility(View.VISIBLE);
            ivTalkSwitchButton.setImageResource(R.drawable.liveview_switch);
            portrait_ctrl_talk.setBackgroundResource(R.drawable.talk_hang_up);
            btnLiveTalk.setVisibility(View.GONE);
            btn_talk_text.setText("通话");
            if (isPlatfrom == 2) {
                startTalking();
                startTracking();
                tv_content_switch.setText("请讲话");
            }
        } else {
            btnLiveTalk.setVisibility(View.VISIBLE);
            ivTalkSwitchButton.setImageResource(R.mipmap.liveview_phone_on);
            portrait_ctrl_talk.setBackgroundResource(R.drawable.btn_voice_b);
            btnLiveTalkPhone.setVisibility(View.GONE);
            btn_talk_text.setText("对讲");
            if (isPlatfrom == 2) {
                tv_content_switch.setText("按住对讲");
            }
        }

        // Keeps the full-screen talk menu in step with the portrait controls.
        showFullScreenTalkMenuState(phoneCallState);


    }


    private void showFullScreenTalkMenuState(boolean phoneCallState) {
        if (phoneCallState) {
            portrait_ctrl_btn5.setImageResource(R.drawable.btn_voice_full);
            portrait_ctrl_btn5.setBottomText(R.string.static_on_the_phone);
        } else {
            portrait_ctrl_btn5.setImageResource(R.drawable.btn_voice_f_w);
            portrait_ctrl_btn5.setBottomText(R.string.btn_talk);
        }
    }

    private void showOnCallState(boolean onCall) {
        if (onCall) {
            btnLiveTalkPhone.setImageLevel(1);
            ivTalkSwitchButton.setImageLevel(2);
        } else {
            btnLiveTalkPhone.setImageLevel(0);
            ivTalkSwitchButton.setImageLevel(1);
            portrait_ctrl_btn5.setBottomText(R.string.static_on_the_phone);
        }
    }


    /**
     * Hides the full-screen talk layout and clears the press state. Unlike showTalkPhoneState, it
     * never starts talking.
     */
    private void resetTalkPhoneState() {
        llLayoutFullTalk.setVisibility(View.GONE);
        boolean phoneCallState = CacheUtils.getPhoneCallStateByIotId(mMainDevice.uid);
        Log.d("P2pRealplayGunBall", "resetTalkPhoneState: 对讲模式=" + phoneCallState);

        if (phoneCallState) {
            portrait_ctrl_talk.setBackgroundResource(R.drawable.talk_hang_up);
        } else {
            portrait_ctrl_talk.setBackgroundResource(R.drawable.btn_voice_b);
        }
        btn_talk_text.setText(phoneCallState ? R.string.static_on_the_phone : R.string.btn_talk);

        // Both values are cleared so a later press starts fresh.
        liveTalkPhoneImgLevel = 0;
        isTalkBtnDown = false;
    }

    /**
     * isTalkState is set when the layout is shown but is not cleared here. Hiding always ends
     * speech through stopSpeech.
     */
    private void showFullTalkView(boolean show) {
        if (show) {
            Log.d("P2pRealplayGunBall", "showFullTalkView:横屏显示对讲");
            llLayoutFullTalk.setVisibility(View.VISIBLE);
            isTalkState = true;
            showFullScreenTalkLayoutState();
        } else {
            Log.d("P2pRealplayGunBall", "showFullTalkView:横屏隐藏对讲");
            llLayoutFullTalk.setVisibility(View.GONE);
            isTalkBtnDown = false;
            stopSpeech();
        }
    }

    private void showFullScreenTalkLayoutState() {
        boolean phoneCallState = CacheUtils.getPhoneCallStateByIotId(mMainDevice.uid);
        showFullScreenTalkMenuState(phoneCallState);
        // In phone-call mode only the phone tip and phone button are visible. On isPlatfrom 2,
        // talking starts as soon as the layout opens.
        if (phoneCallState) {//主动打电话模式
            tvFullTalkTips.setVisibility(View.GONE);
            tvFullTalkTipsPhone.setVisibility(View.VISIBLE);
            ivFullTalkStart.setVisibility(View.GONE);
            ivFullTalkStartPhone.setVisibility(View.VISIBLE);
            ivFullTalkStartPhone.setImageResource(R.mipmap.ic_phone_off);

            if (isPlatfrom == 2) {
                startTalking();
                tvFullTalkTipsPhone.setText("请讲话");
            }
        } else {
            tvFullTalkTips.setVisibility(View.VISIBLE);
            tvFullTalkTipsPhone.setVisibility(View.GONE);
            ivFullTalkStart.setVisibility(View.VISIBLE);
            ivFullTalkStartPhone.setVisibility(View.GONE);

            if (isPlatfrom == 2) {
                tvFullTalkTips.setText("按住对讲");
            }

        }

    }


    /**
     * decodeFile returns null when the file cannot be decoded, and that null is passed on into the
     * drawable. A null file throws here.
     */
    public Drawable fileToDrawable(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath()); // decode file
        return new BitmapDrawable(getResources(), bitmap);
    }


    private void checkFirmwareUpdate() {
        if (mMainDevice.isFirmWareUpgrade) {
            // Posted to the UI thread so this method may be called from any thread.
            runOnUiThread(() -> {
                TipDialogs.showQuestionDialog(P2pRealplayGunBallActivity.this, getString(R.string.tip),
                        getString(R.string.static_firm_ware_remind),
                        getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CommonDevice device = new CommonDevice();
                                device.setDeviceName(mMainDevice.username);
                                device.setProductKey(mMainDevice.password);
                                // The update screen gets channel_num plus one, e.g. 0 becomes 1.
                                device.setChannelNumber(mMainDevice.channel_num + 1);
                                device.setIotId(mMainDevice.uid);
                                device.setStatus(1);
                                FirmWareUpdateActivity.startActivity(P2pRealplayGunBallActivity.this, device);
                            }
                        },
                        getString(R.string.cancel)).setCanCancel(false);
            });
        }

    }

    private void handleHumanTrack() {
        // On isPlatfrom 1 the switch is flipped through the device helper. Local state and the
        // icon change only after the callback reports success.
        if (isPlatfrom == 1) {
            if (mMainDevice.trackHumanSwitch == 1) {
                chn0.deviceHelper.setHumanTrack(0, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean isSuccess, Object value) {
                        if (isSuccess) {
                            // The panel callback may arrive off the UI thread, so view changes are
                            // posted.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mMainDevice.trackHumanSwitch = 0;
                                    scene2IvHumanTrack.setBackgroundResource(R.drawable.huma_track_close);
                                    com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.ptz_preset_set_success));
                                }
                            });
                        }
                    }
                });
            } else {
                chn0.deviceHelper.setHumanTrack(1, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean isSuccess, Object value) {
                        if (isSuccess) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mMainDevice.trackHumanSwitch = 1;
                                    scene2IvHumanTrack.setBackgroundResource(R.drawable.huma_track_open);
                                    com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.ptz_preset_set_success));

                                }
                            });
                        }
                    }
                });
            }
        } else {
            // On other platforms the new value goes as JSON through the data channel. Local state
            // and the icon flip before the send and do not wait for any reply.
            if (mMainDevice.trackHumanSwitch == 1) {
                if (mOnAuthorized == 1) {
                    RspSetProperty rspSetProperty = new RspSetProperty();
                    rspSetProperty.setChannel(0);

                    RspSetProperty.SetPropertyDTO setProperty = new RspSetProperty.SetPropertyDTO();
                    setProperty.setTrackHumanSwitch(0);
                    rspSetProperty.setSetProperty(setProperty);

                    // getBytes() below uses the platform default charset, which is UTF-8 on
                    // Android. The bytes are then compressed before sending.
                    String humanTrackStr = JSON.toJSONString(rspSetProperty);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mMainDevice.trackHumanSwitch = 0;
                            scene2IvHumanTrack.setBackgroundResource(R.drawable.huma_track_close);
                            com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.ptz_preset_set_success));

                        }
                    });
                    ipcDataChannel.sendManuData(PrivateProtocolUtil.Define.jniZLib.zLibCompress(humanTrackStr.getBytes(), 1));
                } else {
                    com.blankj.utilcode.util.ToastUtils.showShort("设备连接中,请稍候");
                }
            } else {
                if (mOnAuthorized == 1) {
                    RspSetProperty rspSetProperty = new RspSetProperty();
                    rspSetProperty.setChannel(0);

                    RspSetProperty.SetPropertyDTO setProperty = new RspSetProperty.SetPropertyDTO();
                    setProperty.setTrackHumanSwitch(1);
                    rspSetProperty.setSetProperty(setProperty);

                    String humanTrackStr = JSON.toJSONString(rspSetProperty);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mMainDevice.trackHumanSwitch = 1;
                            scene2IvHumanTrack.setBackgroundResource(R.drawable.huma_track_open);
                            com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.ptz_preset_set_success));
                        }
                    });
                    ipcDataChannel.sendManuData(PrivateProtocolUtil.Define.jniZLib.zLibCompress(humanTrackStr.getBytes(), 1));
                } else {
                    com.blankj.utilcode.util.ToastUtils.showShort("设备连接中,请稍候");
                }
            }
        }
    }


}
