package com.quarotec.androidp2pclientwithlt.live_player.gun_ball;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.adapters.PrePointBean;
import com.quarotec.androidp2pclientwithlt.adapters.PrePointSetAdapter;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.ext.LineWaveVoiceView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.helper.CommonDeviceHelper;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.helper.LtDeviceHelper;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.PanControlView;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwPanelDeviceHelper;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.CacheUtils;
import com.google.android.material.imageview.ShapeableImageView;
import com.kongzue.dialog.v3.MessageDialog;
import com.sevenheaven.segmentcontrol.SegmentControl;
import com.xw.repo.BubbleSeekBar;

import deadline.statebutton.StateButton;
import java.util.ArrayList;

/**
 * Live view screen for a gun-and-ball camera pair. It handles talk, PTZ movement and zoom,
 * presets, home point, cruise, scan, lens cover and low-light switches. Devices with devType 1
 * talk through liveIntercom and chn0. Other devices go through startTalking/stopTalking and
 * mBallGlnkPlayer.
 */
public class P2pRealplayGunBallActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.id_portrait_realplay_ctrl)
    LinearLayout portrait_realplay_ctrl;
    @BindView(R.id.id_portrait_ctrl_btn2)
    ImgButton portrait_ctrl_btn2;
    @BindView(R.id.id_portrait_ctrl_btn5)
    ImgButton portrait_ctrl_btn5;
    @BindView(R.id.id_portrait_ctrl_btn11)
    Button portrait_ctrl_talk;

    @BindView(R.id.bottom_navigation_bar)
    LinearLayout mBottomNavigationBar;
    @BindView(R.id.ptzAllFunction)
    ConstraintLayout ptzAllFunction;

    @BindView(R.id.rlSpeech)
    RelativeLayout rlSpeech;
    @BindView(R.id.iv_talk_gone)
    ImageView iv_talk_gone;
    @BindView(R.id.line_wave_animation)
    LineWaveVoiceView line_wave_animation;
    @BindView(R.id.btnLiveTalk)
    ImageView btnLiveTalk;
    @BindView(R.id.btnLiveTalkPhone)
    ImageView btnLiveTalkPhone;

    @BindView(R.id.llLayoutFullTalk)
    LinearLayout llLayoutFullTalk;

    private boolean support4G;
    @BindView(R.id.flFlow)
    FrameLayout flFlow;
    private View itemViewFlowDisplay;
    private View itemViewFlowAds;

    private LVLiveIntercom liveIntercom;
    @BindView(R.id.ivTalkSwitchButton)
    ImageView ivTalkSwitchButton;
    private boolean isTalkState;


    /**
     * Wires every control on the screen. mMainDevice, chn0 and all the views must already be set,
     * because every listener reads them when it fires.
     */
    private void initListner() {
        sbSpeed.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                tvSpeedValue.setText(i + "");
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {
                // A speed request is sent only when the finger lifts at a value different from the
                // last lift. While dragging, only the label changes.
                if (i != cloudSpeedValue) {
                    getDeviceHelper(mMainDevice).setPtzSpeed(i, (code, msg) -> {
                        if (!code) {
                            Toast.makeText(P2pRealplayGunBallActivity.this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                        } else {
                            // The device's cached ptzSpeed changes only after the device accepts
                            // the value. A failure leaves it as it was and shows a toast.
                            mMainDevice.ptzSpeed = i;
                        }
                    });
                }
                // This is updated whether or not the request succeeds. Lifting again at the same
                // value therefore sends nothing.
                cloudSpeedValue = i;
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });
        //对讲
        portrait_ctrl_talk.setOnClickListener(v -> {
            // isPortTalk toggles the portrait talk panel. This branch closes it and restores every
            // flag the opening branch set.
            if (isPortTalk) {
                // The flow views are disabled while talk is open and enabled again here.
                itemViewFlowDisplay.setEnabled(true);
                itemViewFlowAds.setEnabled(true);
                // devType 1 closes the intercom session. Other devices stop their own talk path.
                if (mMainDevice.devType == 1) {
                    liveIntercom.stop();
                } else {
                    stopTalking();
                }
                rlSpeech.setVisibility(View.GONE);
                // Level 0 lets the next opening re-read the cached phone-call state.
                liveTalkPhoneImgLevel = 0;
                showOnCallState(false);
                line_wave_animation.setVisibility(View.GONE);
                line_wave_animation.stopRecord();
                isTalkState = false;
                isPortTalk = false;
            } else {
                itemViewFlowDisplay.setEnabled(false);
                itemViewFlowAds.setEnabled(false);
                isTalkState = true;
                isPortTalk = true;
                rlSpeech.setVisibility(View.VISIBLE);
                btnLiveTalk.setVisibility(View.VISIBLE);
                portrait_ctrl_btn2.setImageResource(R.drawable.btn_sound_enable_icon);
                showTalkPhoneState();
                initSpeech();
                // The first opening moves the level from 0 to 1. It restores isTalkBtnDown from
                // the phone-call state cached for this device's uid, so hands-free mode survives
                // closing and reopening.
                if (liveTalkPhoneImgLevel == 0) {
                    liveTalkPhoneImgLevel = 1;
                    if (CacheUtils.getPhoneCallStateByIotId(mMainDevice.uid)) {
                        isTalkBtnDown = true;
                    } else {
                        isTalkBtnDown = false;
                    }
                }
                // The call state is shown whenever the level is 1. That is always true after the
                // block above.
                showOnCallState(liveTalkPhoneImgLevel == 1);
            }
        });
        ivTalkSwitchButton.setOnClickListener(v -> {
            tv_content_switch.setText("连接设备中");
            // This flips the hands-free state cached for this uid. The UI is refreshed further
            // down only if the cache write reports success.
            boolean phoneState = !CacheUtils.getPhoneCallStateByIotId(mMainDevice.uid);
            boolean aBoolean = CacheUtils.cachePhoneCallStateByIotId(mMainDevice.uid, phoneState);
            portrait_ctrl_btn2.setImageResource(R.drawable.btn_sound_enable_icon);
            // Platform 1 unmutes the player and restarts the intercom on chn0.playUid on every
            // switch, in both directions.
            if (isPlatfrom == 1) {
                chn0.player.mute(false);
                liveIntercom.stop();
                liveIntercom.start(chn0.playUid);
            }
            // Hands-free on: platform 2 opens talk and resumes tracking. Off: it stops talk and
            // hides the wave animation.
            if (phoneState) {
                if (isPlatfrom == 2) {
                    startTalking();
                    startTracking();
                }
                isTalkBtnDown = true;
            } else {
                if (isPlatfrom == 2) {
                    stopTalking();
                }
                isTalkBtnDown = false;
                line_wave_animation.setVisibility(View.GONE);
                line_wave_animation.stopRecord();
            }
            if (aBoolean) {
                showTalkPhoneState();
            }
        });
        iv_talk_gone.setOnClickListener(v -> {
            tv_content_switch.setText("连接设备中");
            // Closing from the panel icon performs the same teardown as the talk button's close
            // branch. The one exception is that isPortTalk alone is cleared here, without touching
            // isTalkState.
            if (mMainDevice.devType == 1) {
                liveIntercom.stop();
            } else {
                stopTalking();
            }
            itemViewFlowAds.setEnabled(true);
            itemViewFlowDisplay.setEnabled(true);
            isPortTalk = false;
            rlSpeech.setVisibility(View.GONE);
            liveTalkPhoneImgLevel = 0;
            showOnCallState(false);
            line_wave_animation.setVisibility(View.GONE);
            line_wave_animation.stopRecord();
            isTalkState = false;
        });
        // Push to talk: talk lasts only while the finger is down.
        btnLiveTalk.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isTalkBtnDown = true;
                    portrait_ctrl_btn2.setImageResource(R.drawable.btn_sound_disable_icon);
                    // For devType 1, pressing mutes the live player and starts listening so the
                    // speaker does not feed back into the microphone. Releasing reverses both.
                    if (mMainDevice.devType == 1) {
                        liveIntercom.mute(true);
                        liveIntercom.listen(true);
                        if (chn0.player != null) {
                            chn0.player.mute(true);
                        }
                    } else {
                        // Other devices open talk and pause tracking while pressed. Tracking
                        // resumes on release.
                        startTalking();
                        stopTracking();
                    }
                    // A 200 ms vibration confirms that talk has started.
                    VibrateUtils.vibrate(200);
                    line_wave_animation.setVisibility(View.VISIBLE);
                    line_wave_animation.setText("请讲话");
                    line_wave_animation.startRecord();
                    break;
                case MotionEvent.ACTION_UP:
                    isTalkBtnDown = false;
                    portrait_ctrl_btn2.setImageResource(R.drawable.btn_sound_enable_icon);
                    if (mMainDevice.devType == 1) {
                        liveIntercom.mute(true);
                        liveIntercom.listen(false);
                        if (chn0.player != null) {
                            chn0.player.mute(false);
                        }
                    } else {
                        stopTalking();
                        startTracking();
                    }
                    line_wave_animation.setVisibility(View.GONE);
                    line_wave_animation.stopRecord();
                    break;
            }
            return true; // 这里是三个方法可以不在执行里面的onclick
        });

        btnLiveTalkPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving hands-free resets the level to 0, so the next opening reads the cached
                // state again.
                if (liveTalkPhoneImgLevel == 1) {
                    liveTalkPhoneImgLevel = 0;
                    isTalkBtnDown = false;
                }
                if (mMainDevice.devType == 1) {
                    liveIntercom.stop();
                } else {
                    stopTalking();
                }
                isPortTalk = false;
                // The level is always 0 at this point, so this call always shows the off state.
                showOnCallState(liveTalkPhoneImgLevel == 1);
                rlSpeech.setVisibility(View.GONE);
                line_wave_animation.setVisibility(View.GONE);
                line_wave_animation.stopRecord();
            }
        });

        // Closing full-screen talk hides its view before stopping talk, for either device type.
        ivCloseFullTalk.setOnClickListener(v -> {
            showFullTalkView(false);
            if (mMainDevice.devType == 1) {
                liveIntercom.stop();
            } else {
                stopTalking();
            }
            line_wave_animation.setVisibility(View.GONE);
            line_wave_animation.stopRecord();
        });

        portrait_ctrl_btn5.setOnClickListener(v -> {
            // Four-channel layout: full-screen talk is not opened.
            if (mPlayChNum == 4) {
                return;
            }
            // In landscape, full-screen talk cannot be reopened while its layout is already
            // visible.
            if (ScreenUtils.isLandscape() && llLayoutFullTalk.getVisibility() == View.VISIBLE) {
                ToastUtil.showShort("对讲正在进行中，请先关闭对讲再操作...");
                return;
            }
            isFullTalk = true;
            liveTalkPhoneImgLevel = 0;
            // The button-down state starts from the hands-free state cached for this uid.
            if (CacheUtils.getPhoneCallStateByIotId(mMainDevice.uid)) {
                isTalkBtnDown = true;
            } else {
                isTalkBtnDown = false;
            }
            showFullTalkView(true);
            initSpeech();
        });

        // Full-screen push to talk follows the same press/release rules as btnLiveTalk. It also
        // swaps the label, and the sound icon changes only when chn0.player exists.
        ivFullTalkStart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isTalkBtnDown = true;
                        tv_content_switch.setText("对讲中");
                        if (mMainDevice.devType == 1) {
                            liveIntercom.mute(true);
                            liveIntercom.listen(true);
                            if (chn0.player != null) {
                                chn0.player.mute(true);
                                portrait_ctrl_btn2.setImageResource(R.drawable.btn_sound_disable_icon);
                            }
                        } else {
                            startTalking();
                            stopTracking();
                        }
                        VibrateUtils.vibrate(200);
                        line_wave_animation.setVisibility(View.VISIBLE);
                        line_wave_animation.setText("请讲话");
                        line_wave_animation.startRecord();
                        break;
                    case MotionEvent.ACTION_UP:
                        isTalkBtnDown = false;
                        tv_content_switch.setText("按下对讲");
                        if (mMainDevice.devType == 1) {
                            liveIntercom.mute(true);
                            liveIntercom.listen(false);
                            if (chn0.player != null) {
                                chn0.player.mute(false);
                                portrait_ctrl_btn2.setImageResource(R.drawable.btn_sound_enable_icon);
                            }
                        } else {
                            stopTalking();
                            startTracking();
                        }
                        line_wave_animation.setVisibility(View.GONE);
                        line_wave_animation.stopRecord();
                        break;
                }
                return true; // 这里是三个方法可以不在执行里面的onclick
            }
        });

        // Hangs up full-screen talk. It resets the level and button state first, so
        // showOnCallState and the layout refresh both see "off" before talk stops.
        ivFullTalkStartPhone.setOnClickListener(v -> {
            liveTalkPhoneImgLevel = 0;
            isTalkBtnDown = false;
            showOnCallState(isTalkBtnDown);
            showFullScreenTalkLayoutState();
            if (mMainDevice.devType == 1) {
                liveIntercom.stop();
            } else {
                stopTalking();
            }
            showFullTalkView(false);
            line_wave_animation.setVisibility(View.GONE);
            line_wave_animation.stopRecord();
        });

        ivPtzClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing PTZ restores the flow views and the bottom bars that stayed hidden while
                // PTZ was open.
                openPtz = false;
                itemViewFlowDisplay.setEnabled(true);
                itemViewFlowAds.setEnabled(true);
                ptzAllFunction.setVisibility(View.GONE);
                mBottomNavigationBar.setVisibility(View.VISIBLE);
                portrait_realplay_ctrl.setVisibility(View.VISIBLE);
                // 是否支持4G流量展示布局，要看隐藏还是显示，要看流量的使用状态
                if (support4G) {
                    if (!isOutSideIccid){
                        flFlow.setVisibility(View.VISIBLE);
                    }else {
                        flFlow.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        /**
         * 点击方向按钮时
         */
        panControlView.setDirectionListener(direction -> {
            ptzDirectionOperation(direction);
        });
        ptz_layout_fullscreen.setDirectionListener(direction -> {
            ptzDirectionOperation(direction);
        });
        scene2BtnGunballBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleGunBallTrack();
            }
        });
        scene2BtnHumanBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleHumanTrack();
            }
        });
        tvResetPtz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restore goes through chn0's helper on platform 1 and through ltDeviceHelper
                // otherwise. Both answer with a success or failure toast.
                if (isPlatfrom == 1) {
                    chn0.deviceHelper.ptzAdvancedControl(10000, 0, "PtzRestore", new IPanelCallback() {
                        @Override
                        public void onComplete(boolean b, Object o) {
                            if (b) {
                                com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.ptz_af5_ptz_restore_success));
                            } else {
                                com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.ptz_af5_ptz_restore_fail));
                            }
                        }
                    });
                } else {
                    ltDeviceHelper.ptzAdvancedControl(10000, 0, "PtzRestore", new CwPanelDeviceHelper.EasyResponse() {
                        @Override
                        public void onResp(boolean b, String s) {
                            if (b) {
                                com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.ptz_af5_ptz_restore_success));
                            } else {
                                com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.ptz_af5_ptz_restore_fail));
                            }

                        }
                    });

                }
            }
        });
        // Zoom in runs while the button is held. Press sends a start only when the device is
        // online. Release always sends a stop.
        ivZoomIn.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mMainDevice.isOnline()) {
                        // Platform 2 uses the ball player's command set (6 for zoom in, 0 to
                        // stop). Other devices use helper codes (8 for zoom in, 100 to stop).
                        if (isPlatfrom == 2) {
                            mBallGlnkPlayer.sendPTZCmd(6, 1);
                        } else {
                            getDeviceHelper(mMainDevice).ptzControl(8, 1);
                        }
                    }
                    ivZoomIn.setPressed(true);
                    break;
                case MotionEvent.ACTION_UP:
                    if (isPlatfrom == 2) {
                        mBallGlnkPlayer.sendPTZCmd(0, 0);
                    } else {
                        getDeviceHelper(mMainDevice).ptzControl(100, 0);
                    }
                    ivZoomIn.setPressed(false);
                    break;
            }
            return true;
        });
        // Zoom out mirrors zoom in with codes 5 and 9. The stop command here passes 1 as its
        // second argument, where zoom in passes 0.
        ivZoomOut.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mMainDevice.isOnline()) {
                        if (isPlatfrom == 2) {
                            mBallGlnkPlayer.sendPTZCmd(5, 1);

                        } else {
                            getDeviceHelper(mMainDevice).ptzControl(9, 1);
                        }
                    }
                    ivZoomOut.setPressed(true);
                    break;
                case MotionEvent.ACTION_UP:
                    if (isPlatfrom == 2) {
                        mBallGlnkPlayer.sendPTZCmd(0, 1);
                    } else {
                        getDeviceHelper(mMainDevice).ptzControl(100, 1);
                    }
                    ivZoomOut.setPressed(false);
                    break;
            }
            return true;
        });
        // Button indexes are one lower than preset numbers: btnPreset0 calls preset 1, and so on
        // up to btnPreset5, which calls preset 6.
        btnPreset0.setOnClickListener(view -> {
            originalProtocolCallPrePoint(1);
        });
        btnPreset1.setOnClickListener(view -> {
            originalProtocolCallPrePoint(2);
        });
        btnPreset2.setOnClickListener(view -> {
            originalProtocolCallPrePoint(3);
        });
        btnPreset3.setOnClickListener(view -> {
            originalProtocolCallPrePoint(4);
        });
        btnPreset4.setOnClickListener(view -> {
            originalProtocolCallPrePoint(5);
        });
        btnPreset5.setOnClickListener(view -> {
            // Only the sixth button goes through originalMoreProtocolCallPrePoint. The other five
            // use originalProtocolCallPrePoint.
            originalMoreProtocolCallPrePoint(6);
        });
        btnPresetSet.setOnClickListener(view -> {
            // These two buttons pass -1 where the text-field actions pass the number that was
            // typed.
            originalProtocolSetPrePoint(supportSeniorSet, -1);
        });
        btnPresetDel.setOnClickListener(view -> {
            originalProtocolDelPrePoint(supportSeniorSet, -1);
        });

        btnPresetZero.setOnClickListener(view -> {
            originalProtocolCallPrePoint(1);
        });
        btnPresetOne.setOnClickListener(view -> {
            originalProtocolCallPrePoint(2);
        });
        btnPresetTwo.setOnClickListener(view -> {
            originalProtocolCallPrePoint(3);
        });
        btnPresetThree.setOnClickListener(view -> {
            originalProtocolCallPrePoint(4);
        });
        btnPresetFour.setOnClickListener(view -> {
            originalProtocolCallPrePoint(5);
        });
        btnPresetFive.setOnClickListener(view -> {
            originalProtocolCallPrePoint(6);
        });

        // Empty or all-space input stops with a toast. Anything else is parsed as an integer
        // preset number.
        tvCallPreset.setOnClickListener(view -> {
            String prePointValue = ptzEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(prePointValue)) {
                ToastUtil.showShort("请输入预置点");
                return;
            }
            originalProtocolCallPrePoint(Integer.parseInt(prePointValue));
        });

        tvAddPreset.setOnClickListener(view -> {
            String prePointValue = ptzEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(prePointValue)) {
                ToastUtil.showShort("请输入预置点");
                return;
            }
            originalProtocolSetPrePoint(supportSeniorSet, Integer.parseInt(prePointValue));
        });

        tvDelPreset.setOnClickListener(view -> {
            String prePointValue = ptzEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(prePointValue)) {
                ToastUtil.showShort("请输入预置点");
                return;
            }
            originalProtocolDelPrePoint(supportSeniorSet, Integer.parseInt(prePointValue));

        });

        // Exactly one of the tracking, cruise and scanning panels is visible for segments 0, 1 and
        // 2. Any other index changes nothing.
        ptzSeniorControl.setOnSegmentControlClickListener(index -> {
            switch (index) {
                case 0:
                    llTracking.setVisibility(View.VISIBLE);
                    llCruise.setVisibility(View.GONE);
                    llScanning.setVisibility(View.GONE);
                    break;
                case 1:
                    llTracking.setVisibility(View.GONE);
                    llCruise.setVisibility(View.VISIBLE);
                    llScanning.setVisibility(View.GONE);
                    break;
                case 2:
                    llTracking.setVisibility(View.GONE);
                    llCruise.setVisibility(View.GONE);
                    llScanning.setVisibility(View.VISIBLE);
                    break;
            }
        });

        trackingCircle.setDirectionListener(direction -> {
            ptzDirectionOperation(direction);
        });

        // The tracking, cruise and scan zoom buttons choose their path by devType == 2, not by
        // isPlatfrom. Release always sends a stop, even when the device is offline.
        trackingIvScaleIn.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mMainDevice.isOnline()) {
                        if (mMainDevice.devType == 2) {
                            mBallGlnkPlayer.sendPTZCmd(6, 1);
                        } else {
                            getDeviceHelper(mMainDevice).ptzControl(8, 1);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mMainDevice.devType == 2) {
                        mBallGlnkPlayer.sendPTZCmd(0, 0);
                    } else {
                        getDeviceHelper(mMainDevice).ptzControl(100, 0);
                    }
                    break;
            }
            return true;
        });

        trackingIvScaleOut.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mMainDevice.isOnline()) {
                        if (mMainDevice.devType == 2) {
                            mBallGlnkPlayer.sendPTZCmd(5, 1);
                        } else {
                            getDeviceHelper(mMainDevice).ptzControl(9, 1);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mMainDevice.devType == 2) {
                        mBallGlnkPlayer.sendPTZCmd(0, 0);
                    } else {
                        getDeviceHelper(mMainDevice).ptzControl(100, 0);
                    }
                    break;

            }
            return true;
        });

        trackingBtnPresetAdd.setOnClickListener(view -> {
            String prePointValue = trackingEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(prePointValue)) {
                ToastUtil.showShort("请输入预置点");
                return;
            }
            originalProtocolSetPrePoint(supportSeniorSet, Integer.parseInt(prePointValue));
        });

        trackingBtnPresetCall.setOnClickListener(view -> {
            String prePointValue = trackingEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(prePointValue)) {
                ToastUtil.showShort("请输入预置点");
                return;
            }
            originalProtocolCallPrePoint(Integer.parseInt(prePointValue));
        });

        trackingBtnPresetDel.setOnClickListener(view -> {
            String prePointValue = trackingEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(prePointValue)) {
                ToastUtil.showShort("请输入预置点");
                return;
            }
            originalProtocolDelPrePoint(supportSeniorSet, Integer.parseInt(prePointValue));
        });

        trackingBtnOpen.setOnClickListener(view -> {
            // Code 110 opens tracking and 111 closes it. The success toast appears right away and
            // does not wait for any result.
            getDeviceHelper(mMainDevice).ptzControl(110, 1);
            com.blankj.utilcode.util.ToastUtils.showShort("操作成功!");
        });

        trackingBtnClose.setOnClickListener(view -> {
            getDeviceHelper(mMainDevice).ptzControl(111, 1);
            com.blankj.utilcode.util.ToastUtils.showShort("操作成功!");
        });

        cruiseCircle.setDirectionListener(direction -> {
            ptzDirectionOperation(direction);
        });

        cruiseIvScaleIn.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mMainDevice.isOnline()) {
                        if (mMainDevice.devType == 2) {
                            mBallGlnkPlayer.sendPTZCmd(6, 1);
                        } else {
                            getDeviceHelper(mMainDevice).ptzControl(8, 1);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mMainDevice.devType == 2) {
                        mBallGlnkPlayer.sendPTZCmd(0, 0);
                    } else {
                        getDeviceHelper(mMainDevice).ptzControl(100, 0);
                    }
                    break;
            }
            return true;
        });

        cruiseIvScaleOut.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mMainDevice.isOnline()) {
                        if (mMainDevice.devType == 2) {
                            mBallGlnkPlayer.sendPTZCmd(5, 1);
                        } else {
                            getDeviceHelper(mMainDevice).ptzControl(9, 1);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mMainDevice.devType == 2) {
                        mBallGlnkPlayer.sendPTZCmd(0, 0);
                    } else {
                        getDeviceHelper(mMainDevice).ptzControl(100, 0);
                    }
                    break;
            }
            return true;
        });

        cruiseBtnPresetAdd.setOnClickListener(view -> {
            String prePointValue = cruiseEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(prePointValue)) {
                ToastUtil.showShort("请输入预置点");
                return;
            }
            originalProtocolSetPrePoint(supportSeniorSet, Integer.parseInt(prePointValue));

        });

        cruiseBtnPresetCall.setOnClickListener(view -> {
            String prePointValue = cruiseEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(prePointValue)) {
                ToastUtil.showShort("请输入预置点");
                return;
            }
            originalProtocolCallPrePoint(Integer.parseInt(prePointValue));
        });

        cruiseBtnPresetDel.setOnClickListener(view -> {
            String prePointValue = cruiseEtPreset.getText().toString().trim();
            if (TextUtils.isEmpty(prePointValue)) {
                ToastUtil.showShort("请输入预置点");
                return;
            }
            originalProtocolDelPrePoint(supportSeniorSet, Integer.parseInt(prePointValue));
        });

        cruiseBtnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 116 starts cruise and 117 stops it. The toast appears right away, as with
                // tracking.
                getDeviceHelper(mMainDevice).ptzControl(116, 1);
                com.blankj.utilcode.util.ToastUtils.showShort("操作成功!");
            }
        });

        cruiseBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDeviceHelper(mMainDevice).ptzControl(117, 1);
                com.blankj.utilcode.util.ToastUtils.showShort("操作成功!");
            }
        });

        scansAreaCircle.setDirectionListener(direction -> {
            ptzDirectionOperation(direction);
        });

        ivWiper.setOnClickListener(view -> {
            // Wiper and defog answer with a toast either way. The success case reuses the
            // preset-set success string.
            getDeviceHelper(mMainDevice).ptzAdvancedControl(10000, 0, "Wiper",
                    (code, msg) -> {
                        if (code) {
                            Toast.makeText(P2PApplication.getInstance().getApplicationContext(), getString(R.string.ptz_preset_set_success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(P2PApplication.getInstance().getApplicationContext(), getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                        }
                    });
        });

        ivDfog.setOnClickListener(view -> {
            getDeviceHelper(mMainDevice).ptzAdvancedControl(10000, 0, "Defog", new CwPanelDeviceHelper.EasyResponse() {
                @Override
                public void onResp(boolean b, String s) {
                    if (b) {
                        Toast.makeText(P2PApplication.getInstance().getApplicationContext(), getString(R.string.ptz_preset_set_success), Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(P2PApplication.getInstance().getApplicationContext(), getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();

                    }
                }
            });
        });

        scansAreaIvScaleIn.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mMainDevice.isOnline()) {
                        if (mMainDevice.devType == 2) {
                            mBallGlnkPlayer.sendPTZCmd(6, 1);
                        } else {
                            getDeviceHelper(mMainDevice).ptzControl(8, 1);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mMainDevice.devType == 2) {
                        mBallGlnkPlayer.sendPTZCmd(0, 0);
                    } else {
                        getDeviceHelper(mMainDevice).ptzControl(100, 0);
                    }
                    break;

            }
            return true;
        });

        scansAreaIvScaleOut.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mMainDevice.isOnline()) {
                        if (mMainDevice.devType == 2) {
                            mBallGlnkPlayer.sendPTZCmd(5, 1);
                        } else {
                            getDeviceHelper(mMainDevice).ptzControl(9, 1);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mMainDevice.devType == 2) {
                        mBallGlnkPlayer.sendPTZCmd(0, 0);
                    } else {
                        getDeviceHelper(mMainDevice).ptzControl(100, 0);
                    }
                    break;

            }
            return true;
        });

        scanAreaBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Codes 126 and 127 mark the left and right scan borders. 114 starts the scan and
                // 115 stops it. Each shows a toast without waiting for a result.
                getDeviceHelper(mMainDevice).ptzControl(126, 1);
                com.blankj.utilcode.util.ToastUtils.showShort("设置左边界成功!");
            }
        });

        scanAreaBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDeviceHelper(mMainDevice).ptzControl(127, 1);
                com.blankj.utilcode.util.ToastUtils.showShort("设置右边界成功!");
            }
        });

        scanAreaBtnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDeviceHelper(mMainDevice).ptzControl(114, 1);
                com.blankj.utilcode.util.ToastUtils.showShort("操作成功!");
            }
        });

        scanAreaBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDeviceHelper(mMainDevice).ptzControl(115, 1);
                com.blankj.utilcode.util.ToastUtils.showShort("操作成功!");
            }
        });

        tvAddPrePoint.setOnClickListener(v -> {
            addPointAf5();
        });

        // The adapter is created only once, so the listener below replaces any earlier one on the
        // same adapter.
        if (prePointAdapter == null) {
            prePointAdapter = new PrePointSetAdapter(this);
        }
        prePointAdapter.setOnItemClick((selectPosition, isAdd) -> {
            // Plain item: in edit mode (llPeizhi visible) a tap only toggles the item's selection.
            // Otherwise it moves the camera to that preset.
            if (!isAdd) {
                PrePointBean prePointBean = mPrePointBeans.get(selectPosition);
                if (llPeizhi.getVisibility() == View.VISIBLE) {
                    prePointBean.setCheck(!prePointBean.isCheck());
                    prePointAdapter.notifyDataSetChanged();
                } else {
                    // devType 1 calls the preset through a PanelDevice built from the device uid.
                    // Other devices use code 102.
                    if (mMainDevice.devType == 1) {
                        callPrePoint(prePointBean.getIotId(), new PanelDevice(mMainDevice.uid), prePointBean.getPrePointValue());
                    } else {
                        callPrePointLt(102, prePointBean.getPrePointValue());
                    }

                }
            } else {
                // The "add" item works only while the af5 settings bar is visible. Otherwise it
                // shows a toast.
                if (llAf5Set.getVisibility() == View.GONE) {
                    Toast.makeText(P2pRealplayGunBallActivity.this, getString(R.string.ptz_af5_inoperable), Toast.LENGTH_SHORT).show();
                } else {
                    addPointAf5();
                }
            }
        });
        // Each of the three tabs shows exactly one of llPeizhi, llXunhang and llSaomiao, and
        // colours only its own title blue. The scan tab swaps the preset grid for the direction
        // pad.
        tvAf5Set.setOnClickListener(v -> {
            // The edit menu bar is shown only on the preset tab.
            showPointEditMenuBar(true);
            //MARK: 切换编辑
            llPeizhi.setVisibility(View.VISIBLE);
            llXunhang.setVisibility(View.GONE);
            llSaomiao.setVisibility(View.GONE);
            gridViewPrePoint.setVisibility(View.VISIBLE);
            directionView.setVisibility(View.GONE);
            tvAf5Set.setTextColor(getResources().getColor(R.color.blue_0));
            tvAf5CuriseSet.setTextColor(getResources().getColor(R.color.black_1));
            tvAf5ScanSet.setTextColor(getResources().getColor(R.color.black_1));

        });

        tvAf5CuriseSet.setOnClickListener(v -> {
            showPointEditMenuBar(false);
            //MARK: 切换编辑
            llPeizhi.setVisibility(View.GONE);
            llXunhang.setVisibility(View.VISIBLE);
            llSaomiao.setVisibility(View.GONE);
            gridViewPrePoint.setVisibility(View.VISIBLE);
            directionView.setVisibility(View.GONE);
            tvAf5Set.setTextColor(getResources().getColor(R.color.black_1));
            tvAf5CuriseSet.setTextColor(getResources().getColor(R.color.blue_0));
            tvAf5ScanSet.setTextColor(getResources().getColor(R.color.black_1));

        });

        tvAf5ScanSet.setOnClickListener(v -> {
            showPointEditMenuBar(false);
            //MARK: 切换编辑
            llPeizhi.setVisibility(View.GONE);
            llXunhang.setVisibility(View.GONE);
            llSaomiao.setVisibility(View.VISIBLE);
            gridViewPrePoint.setVisibility(View.GONE);
            directionView.setVisibility(View.VISIBLE);
            tvAf5Set.setTextColor(getResources().getColor(R.color.black_1));
            tvAf5CuriseSet.setTextColor(getResources().getColor(R.color.black_1));
            tvAf5ScanSet.setTextColor(getResources().getColor(R.color.blue_0));

        });


        directionView.setDirectionListener(new PanControlView.DirectionListener() {
            @Override
            public void onPtzDirection(int direction) {
                ptzDirectionOperation(direction);

            }
        });

        tvSetKanshouwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<PrePointBean> prePointBeans = mPrePointBeans;
                ArrayList<PrePointBean> selectPrePointBeans = getSelectDeletePrePoints();
                // A home point needs exactly one selected preset. Zero or several selected show
                // different toasts and change nothing.
                if (selectPrePointBeans.size() == 1) {
                    PrePointBean point = selectPrePointBeans.get(0);
                    // The local flags are updated before the device answers: the chosen point
                    // becomes home and every other point stops being home. At most one point is
                    // home afterwards.
                    point.setHomePoint(1);
                    for (int i = 0; i < prePointBeans.size(); i++) {
                        PrePointBean temp = prePointBeans.get(i);
                        if (temp.isHomePoint() == 1 && temp != point) {
                            temp.setHomePoint(0);
                        }
                    }
                    if (mMainDevice.devType == 1) {
                        // devType 1 builds its PanelDevice from the point's iotId, not the device
                        // uid. Other devices use code 133. Both pass "30".
                        setHomePoint(point.getIotId(), new PanelDevice(point.getIotId()), point, "30");
                    } else {
                        setHomePointLt(133, "30", point);
                    }
                } else if (selectPrePointBeans.size() == 0) {
                    Toast.makeText(P2pRealplayGunBallActivity.this, getString(R.string.ptz_af5_select_one_pre), Toast.LENGTH_SHORT).show();
                } else if (selectPrePointBeans.size() > 1) {
                    Toast.makeText(P2pRealplayGunBallActivity.this, getString(R.string.ptz_af5_only_select_pre_ks), Toast.LENGTH_SHORT).show();
                }
            }
        });

        tvSetDelKanshouwei.setOnClickListener(v -> {
            // Every point flagged as home sends its own delete request (code 134 for
            // non-devType-1). Because setting a home point clears the others, this is normally one
            // request.
            for (int i = 0; i < mPrePointBeans.size(); i++) {
                PrePointBean prePointBean = mPrePointBeans.get(i);
                if (prePointBean.isHomePoint() == 1) {
                    if (mMainDevice.devType == 1) {
                        deleteHomePoint(mMainDevice.uid, new PanelDevice(mMainDevice.uid));
                    } else {
                        deleteHomePointLt(134);
                    }
                    prePointBean.setHomePoint(0);
                    prePointAdapter.setData(mPrePointBeans);
                }
            }
        });

        tvSetDelPoint.setOnClickListener(v -> {
            // The selection is captured into a field before the dialog opens, so the OK handler
            // deletes exactly the points selected at click time.
            selectDeletePrePoints = getSelectDeletePrePoints();
            if (selectDeletePrePoints.size() > 0) {
                MessageDialog.show(P2pRealplayGunBallActivity.this,
                        getString(R.string.tip),
                        getString(R.string.whether_delete_pre_point),
                        getString(R.string.ok),
                        getString(R.string.cancel))
                        .setOnOkButtonClickListener((baseDialog, v1) -> {

                            for (int i = 0; i < selectDeletePrePoints.size(); i++) {
                                PrePointBean deletePrePoint = selectDeletePrePoints.get(i);
                                // The local picture is deleted before the device request for each
                                // point. The picture is gone even if the device refuses.
                                FileUtils.delete(deletePrePoint.getPicPath());
                                if (mMainDevice.devType == 1) {
                                    // The index and total are passed through so the callee can
                                    // tell when the last delete of the batch has finished.
                                    deletePrePoint(deletePrePoint.getIotId(), new PanelDevice(deletePrePoint.getIotId()), deletePrePoint, i, selectDeletePrePoints.size());
                                } else {
                                    deletePrePointLt(107, deletePrePoint, i, selectDeletePrePoints.size());
                                }

                            }
                            baseDialog.doDismiss();
                            return false;
                        }).setOnCancelButtonClickListener((baseDialog, v12) -> {
                    baseDialog.doDismiss();
                    return false;
                });
            } else {
                Toast.makeText(P2PApplication.getInstance().getApplicationContext(), getString(R.string.ptz_af5_select_one_pre), Toast.LENGTH_SHORT).show();
            }
        });

        tvSetFinish.setOnClickListener(v -> {
            showPointEditMenuBar(false);
        });

        tvStartXunhang.setOnClickListener(v -> {
            // Cruise needs at least two presets. The success toast shows whatever the device
            // answers.
            if (mPrePointBeans.size() < 2) {
                Toast.makeText(P2PApplication.getInstance().getApplicationContext(), getString(R.string.ptz_af5_have_two_pre), Toast.LENGTH_SHORT).show();
            } else {
                getDeviceHelper(mMainDevice).ptzAdvancedControl(10000, 0, "CruiseOn", new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean b, String s) {
                        com.blankj.utilcode.util.ToastUtils.showShort("操作成功!");

                    }
                });
            }
        });

        tvStopXunhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDeviceHelper(mMainDevice).ptzAdvancedControl(10000, 0, "CruiseOff", new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean b, String s) {
                        com.blankj.utilcode.util.ToastUtils.showShort("操作成功!");
                    }
                });
            }
        });

        tvSetLeftBround.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDeviceHelper(mMainDevice).ptzAdvancedControl(10000, 0, "LeftMargin", new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean b, String s) {
                        com.blankj.utilcode.util.ToastUtils.showShort("操作成功!");

                    }
                });
            }
        });

        tvSetRightBround.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDeviceHelper(mMainDevice).ptzAdvancedControl(10000, 0, "RightMargin", new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean b, String s) {
                        com.blankj.utilcode.util.ToastUtils.showShort("操作成功!");
                    }
                });
            }
        });

        tvStartScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDeviceHelper(mMainDevice).ptzAdvancedControl(10000, 0, "AutoScanOn", new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean b, String s) {
                        com.blankj.utilcode.util.ToastUtils.showShort("操作成功!");
                    }
                });
            }
        });

        tvStopScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDeviceHelper(mMainDevice).ptzAdvancedControl(10000, 0, "AutoScanOff", new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean b, String s) {
                        com.blankj.utilcode.util.ToastUtils.showShort("操作成功!");

                    }
                });
            }
        });
        ivLenCover.setOnClickListener(v -> {
            // The lens cover toggles only on a non-NVR device that supports it, either by flag or
            // by "privacy_protection" in its caps. A lensCover value other than 0 or 1 does
            // nothing.
            if (mMainDevice.lensCover == 0 && !mMainDevice.isNVR && (supportLenCover || gunBallCAllCaps.contains("privacy_protection"))) {
                getDeviceHelper(mMainDevice).setLensCover(1, new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean b, String s) {
                        if (b) {
                            // The cached state and icon change only after the device confirms, so
                            // a failure leaves both unchanged.
                            mMainDevice.lensCover = 1;
                            ivLenCover.setBackgroundResource(R.drawable.cover_on);
                            com.blankj.utilcode.util.ToastUtils.showShort(getResources().getString(R.string.set_success));
                        } else {
                            com.blankj.utilcode.util.ToastUtils.showShort(getResources().getString(R.string.setting_change_fail));
                        }
                    }
                });
            } else if (mMainDevice.lensCover == 1 && !mMainDevice.isNVR && (supportLenCover || gunBallCAllCaps.contains("privacy_protection"))) {
                getDeviceHelper(mMainDevice).setLensCover(0, new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean b, String s) {
                        if (b) {
                            mMainDevice.lensCover = 0;
                            ivLenCover.setBackgroundResource(R.drawable.cover_off);
                            com.blankj.utilcode.util.ToastUtils.showShort(getResources().getString(R.string.set_success));
                        } else {
                            com.blankj.utilcode.util.ToastUtils.showShort(getResources().getString(R.string.setting_change_fail));
                        }
                    }
                });
            }
        });
        ivLowPower.setOnClickListener(v -> {
            // Any non-zero weakLightSwitch counts as on, so the tap sends 0.
            if (mMainDevice.weakLightSwitch == 0) {
                getDeviceHelper(mMainDevice).setWeakLightSwitch(1, new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean b, String s) {
                        if (b) {
                            // The power level on the player view follows the switch only after
                            // success. playerView may be null.
                            if (mMainDevice.playerView != null) {
                                mMainDevice.playerView.showPowerLevel(true);
                            }
                            mMainDevice.weakLightSwitch = 1;
                            ivLowPower.setBackgroundResource(R.drawable.power_on);
                            com.blankj.utilcode.util.ToastUtils.showShort(getResources().getString(R.string.set_success));
                        } else {
                            com.blankj.utilcode.util.ToastUtils.showShort(getResources().getString(R.string.setting_change_fail));
                        }
                    }
                });

            } else {
                getDeviceHelper(mMainDevice).setWeakLightSwitch(0, new CwPanelDeviceHelper.EasyResponse() {
                    @Override
                    public void onResp(boolean b, String s) {
                        if (b) {
                            if (mMainDevice.playerView != null) {
                                mMainDevice.playerView.showPowerLevel(false);
                            }
                            mMainDevice.weakLightSwitch = 0;
                            ivLowPower.setBackgroundResource(R.drawable.power_off);
                            com.blankj.utilcode.util.ToastUtils.showShort(getResources().getString(R.string.set_success));
                        } else {
                            com.blankj.utilcode.util.ToastUtils.showShort(getResources().getString(R.string.setting_change_fail));
                        }
                    }
                });
            }
        });
    }

    ImageView ivLowPower;
    ImageView ivLenCover;

    @BindView(R.id.ivFullTalkStart)
    ImageView ivFullTalkStart;
    @BindView(R.id.ivFullTalkStartPhone)
    ImageView ivFullTalkStartPhone;
    @BindView(R.id.ivCloseFullTalk)
    ImageView ivCloseFullTalk;
    ImageView ivPtzClose;
    @BindView(R.id.ptz_layout_fullscreen)
    PanControlView ptz_layout_fullscreen;
    ImageView ivWiper;
    ImageView ivDfog;
    /**
     * 描述: 方向控制View
     */
    PanControlView directionView;
    PanControlView panControlView;
    /**
     * 描述: 速度控制view
     */
    BubbleSeekBar sbSpeed;
    /**
     * 云枪放大
     */
    ImageView ivZoomIn;
    /**
     * 云枪缩小
     */
    ImageView ivZoomOut;
    ShapeableImageView btnPreset0;
    ShapeableImageView btnPreset1;
    ShapeableImageView btnPreset2;
    ShapeableImageView btnPreset3;
    ShapeableImageView btnPreset4;
    ShapeableImageView btnPreset5;
    StateButton btnPresetSet;
    StateButton btnPresetDel;

    ShapeableImageView btnPresetZero;
    ShapeableImageView btnPresetOne;
    ShapeableImageView btnPresetTwo;
    ShapeableImageView btnPresetThree;
    ShapeableImageView btnPresetFour;
    ShapeableImageView btnPresetFive;

    /**
     * 描述: 预置点编辑text
     */
    EditText ptzEtPreset;

    /**
     * 描述: 预置点操作分段控件
     */
    SegmentControl ptzSeniorControl;

    PanControlView trackingCircle;

    EditText trackingEtPreset;

    TextView trackingBtnPresetAdd;

    TextView trackingBtnPresetCall;

    TextView trackingBtnPresetDel;

    ImageView trackingIvScaleIn;

    ImageView trackingIvScaleOut;

    TextView trackingBtnOpen;

    TextView trackingBtnClose;

    PanControlView cruiseCircle;

    EditText cruiseEtPreset;

    TextView cruiseBtnPresetAdd;

    TextView cruiseBtnPresetCall;

    TextView cruiseBtnPresetDel;

    ImageView cruiseIvScaleIn;

    ImageView cruiseIvScaleOut;

    TextView cruiseBtnOpen;

    TextView cruiseBtnClose;

    LinearLayout llPeizhi;

    LinearLayout llSaomiao;

    LinearLayout llAf5Set;

    RecyclerView gridViewPrePoint;

    LinearLayout scene2BtnGunballBackground;

    LinearLayout scene2BtnHumanBackground;

    LinearLayout llTracking;

    LinearLayout llCruise;

    LinearLayout llScanning;

    PanControlView scansAreaCircle;

    ImageView scansAreaIvScaleIn;

    ImageView scansAreaIvScaleOut;

    TextView scanAreaBtnLeft;

    TextView scanAreaBtnRight;

    TextView scanAreaBtnOpen;

    TextView scanAreaBtnClose;

    LinearLayout llXunhang;

    /**
     * Capability list of the gun-ball pair. The lens-cover button searches it for
     * "privacy_protection".
     */
    private String gunBallCAllCaps;
    /**
     * Holds 1 or 2 in this class. 1 uses liveIntercom, chn0 and chn0's helper. 2 uses startTalking
     * and mBallGlnkPlayer.
     */
    private int isPlatfrom;
    private PlayChannel chn0;
    private CommonDeviceHelper deviceHelper;
    private boolean supportSeniorSet;
    private boolean supportLenCover;

    /**
     * Set when full-screen talk opens from portrait_ctrl_btn5.
     */
    private boolean isFullTalk;
    /**
     * 描述: 本地维护一个存储的速度
     */
    private int cloudSpeedValue;

    /**
     * Cleared when the PTZ panel is closed.
     */
    private boolean openPtz;

    /**
     * devType 1 and 2 select different talk and PTZ paths throughout this class. The uid keys the
     * cached hands-free state.
     */
    DeviceManager.Device mMainDevice;

    /**
     * 描述: 预置点操作，数据初始化
     */
    private PrePointSetAdapter prePointAdapter;

    /**
     * 描述:  删除的数据
     */
    private ArrayList<PrePointBean> selectDeletePrePoints;

    /**
     * 描述: coolwindLt
     */
    private LtDeviceHelper ltDeviceHelper;
}
