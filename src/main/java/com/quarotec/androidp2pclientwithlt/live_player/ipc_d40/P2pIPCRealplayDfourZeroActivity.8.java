package com.quarotec.androidp2pclientwithlt.live_player.ipc_d40;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.quarotec.androidp2pclientwithlt.ImageViewerActivity;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.ext.RecordIndicator;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import com.quarotec.androidp2pclientwithlt.live_player.alarm_msg.AlarmListActivity;
import com.quarotec.androidp2pclientwithlt.live_player.cloud.CwCloudClient;
import com.quarotec.androidp2pclientwithlt.live_player.view.MyHorizontalScrollView;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClientData;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.play_back.VideoPlayBackActivity;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import ipc.android.sdk.com.NetSDK_Media_Video_Config;
import ipc.android.sdk.com.NetSDK_ScareOff;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * Live view activity for the D40 IPC. Handles the on-screen buttons: audio, flip, scale,
 * snapshot, recording, stream switching, PTZ and toolbar actions.
 */
public class P2pIPCRealplayDfourZeroActivity extends BaseActivity implements
        View.OnClickListener,
        Serializable {

    @BindView(R.id.btn_audio)
    ImgButton btn_audio;
    @BindView(R.id.btn_drive_away)
    ImgButton btn_drive_away;
    @BindView(R.id.btn_flip)
    ImgButton btn_flip;
    @BindView(R.id.btn_full_screen)
    ImgButton btn_full_screen;
    @BindView(R.id.btn_msg)
    ImgButton btn_msg;
    ImgButton btn_ori_h_flip;
    ImgButton btn_ori_normal;
    ImgButton btn_ori_rotate;
    ImgButton btn_ori_v_flip;
    @BindView(R.id.btn_playback)
    ImgButton btn_playback;
    @BindView(R.id.btn_record)
    ImgButton btn_record;
    ImgButton btn_scale_fill;
    ImgButton btn_scale_keep_ratio;
    @BindView(R.id.btn_settings)
    ImgButton btn_settings;
    @BindView(R.id.btn_snap)
    ImgButton btn_snap;
    @BindView(R.id.btn_stream_switch)
    ImgButton btn_stream_switch;
    private CwCloudClient.DeviceCloudInfo cloudInfo;
    private boolean disableScale;
    @BindView(R.id.flCloud)
    FrameLayout flCloud;
    @BindView(R.id.flFlow)
    FrameLayout flFlow;
    private PreferencesStore.IpcVideoPlayConfig ipcVideoPlayConfig;
    private boolean isOnline;
    private boolean isTalkState;
    /**
     * True after stream mode 3 succeeds and false after mode 0 succeeds. While true, the
     * full-screen button does nothing.
     */
    private boolean isVertical;
    @BindView(R.id.iv_zoom_in)
    ImageView iv_zoom_in;
    @BindView(R.id.iv_zoom_out)
    ImageView iv_zoom_out;
    @BindView(R.id.ll_ptz_defalut)
    LinearLayout ll_ptz_defalut;
    @BindView(R.id.main_toolbar_iv_left)
    ResizableImageView main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    ResizableImageView main_toolbar_iv_right;
    @BindView(R.id.id_play_win)
    MyHorizontalScrollView play_win;
    @BindView(R.id.player_overlay_close_btn)
    ImageView player_overlay_close_btn;
    @BindView(R.id.player_overlay_layout)
    LinearLayout player_overlay_layout;
    @BindView(R.id.render_view0)
    ZoomableTextureView render_view0;
    @BindView(R.id.rl_play_in)
    RelativeLayout rl_play_in;
    private boolean setPtzVisible;
    PermissionsUtil permissionsUtil;

    //Handle
    Handler mHandle;
    Runnable mRun1;
    /**
     * Set to 1 or 4 by the flip button. A value of 4 makes the audio button act on the channel at
     * isSelectDev instead of mDispChSel.
     */
    int mPlayChNum;
    boolean isInFullScreen;

    LanSettingCtrl mCtrl;
    DeviceManager.Device mMainDevice;
    NetSDK_Media_Video_Config m_video_config;
    List<PlayChannel> mChannels;

    RecordIndicator[] mRecIndicators;
    /**
     * False means the next flip tap switches to four-up. True means it switches back to the single
     * view.
     */
    boolean isLoadChildStream = false;
    private int mDispChSel;
    private int isSelectDev;

    @Override
    public void onClick(View view) {
        PlayChannel curCh0, curCh1;

        // Both index lookups run before the switch, so mDispChSel and isSelectDev must be valid
        // indexes into mChannels for every click, even for buttons that never use a channel.
        curCh0 = mChannels.get(isSelectDev);

        curCh1 = mChannels.get(mDispChSel);

        switch (view.getId()) {
            case R.id.id_get_timeout_layout0:
                try {
                    // The tag holds a channel index. A missing or non-Integer tag throws, and the
                    // catch below absorbs it.
                    int tag0 = (int) view.getTag();
                    _StartPlay(mChannels.get(tag0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_ptz_defalut:
                // The callback flag picks the success or failure toast. No other state changes
                // here.
                curCh1.deviceHelper.ptzAdvancedControl(10000, 0, "PtzRestore", new IPanelCallback() {
                    @Override
                    public void onComplete(boolean i, Object o) {
                        if (i) {
                            ToastUtils.showShort(getString(R.string.ptz_af5_ptz_restore_success));
                        } else {
                            ToastUtils.showShort(getString(R.string.ptz_af5_ptz_restore_fail));
                        }
                    }
                });
                break;
            case R.id.player_overlay_close_btn:
                player_overlay_layout.setVisibility(View.GONE);
                break;
            case R.id.iv_zoom_in:
            {
                curCh0 = mChannels.get(mDispChSel);
                // A zero delay still queues mRun1 on the handler rather than running it inline.
                mHandle.postDelayed(mRun1, 0);
                curCh0.deviceHelper.ptzControl(8, 1);
                break;
            }

            case R.id.iv_zoom_out:
            {
                curCh0 = mChannels.get(mDispChSel);
                mHandle.postDelayed(mRun1, 0);
                curCh0.deviceHelper.ptzControl(9, 1);
                break;
            }
            case R.id.btn_flip: {
                //切换四路画面
                PlayChannel curChk = mChannels.get(mDispChSel);
                DisplayMetrics dmes = new DisplayMetrics();
                Display display = getWindowManager().getDefaultDisplay();
                display.getMetrics(dmes);
                final int width = dmes.widthPixels;
                int height = dmes.heightPixels;
                // Any zoom is reset to 1.0 before the layout and stream mode change, so the new
                // layout does not open still magnified.
                if (render_view0.getScale() > 1.0f){
                    render_view0.setZoomScale(true, 1.0f);
                }

                if (isLoadChildStream) {
                    mPlayChNum = 1;
                    PlayChannel curCh = mChannels.get(mDispChSel);
                    _StopPlay(curCh);
                    _StartPlay(curCh);
                    // isVertical is set on the callback's thread, and disableScale is set through
                    // runOnUiThread. Both change only on success, so a failed mode switch leaves
                    // the old flags in place even though the layout has already been resized.
                    curChk.deviceHelper.setStreamWorkMode(0, new IPanelCallback() {
                        @Override
                        public void onComplete(boolean success, Object code) {
                            if (success) {
                                isVertical = false;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        disableScale = false;
                                    }
                                });
                            }
                        }
                    });
                    if (!isInFullScreen) {
                        ViewGroup.LayoutParams playWinParams = play_win.getLayoutParams();
                        // Integer math truncates. A 1080 px wide screen gives 1080 * 9 / 16 = 607
                        // px (607.5 truncated), a 16:9 window.
                        int playWinHeight = width * 9 / 16;
                        playWinParams.height = playWinHeight;
                        play_win.setLayoutParams(playWinParams);
                        LinearLayout.LayoutParams rl_play_inlayoutParams = (LinearLayout.LayoutParams)rl_play_in.getLayoutParams();
                        rl_play_inlayoutParams.height = playWinHeight;
                        rl_play_in.setLayoutParams(rl_play_inlayoutParams);
                    }
                } else {
                    mPlayChNum = 4;
                    PlayChannel curCh = mChannels.get(mDispChSel);
                    _StopPlay(curCh);
                    _StartPlay(curCh);
                    if (!isInFullScreen) {
                        curChk.deviceHelper.setStreamWorkMode(3, new IPanelCallback() {
                            @Override
                            public void onComplete(boolean success, Object code) {
                                if (success) {
                                    isVertical = true;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            disableScale = true;
                                        }
                                    });
                                }
                            }
                        });
                        ViewGroup.LayoutParams playWinParams = play_win.getLayoutParams();
                        // Four-up uses twice the 16:9 height. At 1080 px wide this is 1080 * 18 /
                        // 16 = 1215 px.
                        int playWinHeight = width * 18 / 16;
                        playWinParams.height = playWinHeight;
                        play_win.setLayoutParams(playWinParams);
                        LinearLayout.LayoutParams rl_play_inlayoutParams = (LinearLayout.LayoutParams)rl_play_in.getLayoutParams();
                        rl_play_inlayoutParams.height = playWinHeight;
                        rl_play_in.setLayoutParams(rl_play_inlayoutParams);
                    } else {//全屏双目拼接3
                        Log.d("P2pIPCRealplayDfourZero", "onClick:双目拼接3");
                        curChk.deviceHelper.setStreamWorkMode(3, new IPanelCallback() {
                            @Override
                            public void onComplete(boolean success, Object code) {
                                if (success) {
                                    isVertical = true;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            disableScale = true;
                                        }
                                    });
                                }
                            }
                        });
                        // In full screen the window is resized only when the scale type held in
                        // the field is 1. With type 0 the current size is kept.
                        if(ipcVideoPlayConfig.type == 1) {
                            ViewGroup.LayoutParams playWinParams = play_win.getLayoutParams();
                            int playWinHeight = width * 18 / 16;
                            playWinParams.height = playWinHeight;
                            play_win.setLayoutParams(playWinParams);
                            LinearLayout.LayoutParams rl_play_inlayoutParams = (LinearLayout.LayoutParams)rl_play_in.getLayoutParams();
                            rl_play_inlayoutParams.height = playWinHeight;
                            rl_play_in.setLayoutParams(rl_play_inlayoutParams);
                        }
                    }
                }
                // The branch above follows the state before this tap, and this toggle makes the
                // next tap take the other branch. The false-to-true path sets four-up stream mode
                // 3; the true-to-false path returns to stream mode 0.
                isLoadChildStream = !isLoadChildStream;
                break;
            }

            case R.id.main_toolbar_iv_left: {
                if (isInFullScreen) {
                    // In full screen the left toolbar button only returns to portrait, and it
                    // marks the PTZ panel to be shown.
                    setPtzVisible = true;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    final PlayChannel curChk = mChannels.get(mDispChSel);
                    // Stream mode 0 is requested before finishing, but the empty callback means
                    // the activity closes without waiting for the result.
                    curChk.deviceHelper.setStreamWorkMode(0, new IPanelCallback() {
                        @Override
                        public void onComplete(boolean success, Object code) {
                        }
                    });
                    P2pIPCRealplayDfourZeroActivity.this.finish();
                }
                break;
            }

            case R.id.main_toolbar_iv_right: {
                // The right toolbar button only requests landscape. In full screen it does
                // nothing.
                if (isInFullScreen) {
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            }

            case R.id.btn_audio: {
                // Muting cannot be changed while talk is active, and the click returns without
                // touching the player.
                if(isTalkState){
                    ToastUtils.showShort("对讲中,无法关闭!");
                    return;
                }
                // In four-up mode the sound toggle follows the selected tile (isSelectDev).
                // Otherwise it follows the displayed channel.
                if (mPlayChNum == 4){
                    curCh0 = mChannels.get(isSelectDev);
                }
                else {
                    curCh0 = mChannels.get(mDispChSel);
                }

                if (curCh0.player.isMute()){
                    btn_audio.setImageResource(R.drawable.btn_sound_enable_icon);
                    curCh0.player.mute(false);
                }
                else {
                    btn_audio.setImageResource(R.drawable.btn_sound_disable_icon);
                    curCh0.player.mute(true);
                }
                break;
            }
            case R.id.btn_stream_switch: {
                curCh1 = mChannels.get(mDispChSel);
                // mPlayStream 0 switches to 1 and 1 switches back to 0. playerStream stores true
                // for stream 0 and false for stream 1, keyed by playUid.
                if (curCh1.mPlayStream == 0) {//切换到副码流
                    curCh1.mPlayStream = 1;
                    CwUserClientData.playerStream.put(curCh1.playUid,false);
                } else {//切换到主码流
                    curCh1.mPlayStream = 0;
                    CwUserClientData.playerStream.put(curCh1.playUid,true);
                }

                // The stream choice is recorded even when deviceHelper is null. Playback is
                // restarted only when a helper exists.
                if (curCh1.deviceHelper != null) {
                    _StopPlay(curCh1);
                    _StartPlay(curCh1);
                }
                updateCtrlBtnState();
                break;
            }
            case R.id.btn_playback: {
                CwCloudClient.DeviceCloudInfo extraCloudInfo = (CwCloudClient.DeviceCloudInfo) getIntent().getSerializableExtra("ARG_DEVICE_CLOUD_INFO");
                VideoPlayBackActivity.startActivity(P2pIPCRealplayDfourZeroActivity.this, mMainDevice, cloudInfo, 0L, false, false);
                break;
            }


            case R.id.btn_record: {
                Dialog mDialogSnap = DialogUtils.createLoadingDialog(this, getResources().getString(R.string.storage_premisson));
                Window window = mDialogSnap.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.TOP;
                window.setAttributes(lp);
                String[] mPermissions = {""};
                // From API 33 the READ_MEDIA_* permissions replace the storage pair. The list must
                // match the running SDK, or the check never passes.
                if (Build.VERSION.SDK_INT >= 33) {
                    mPermissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO};
                } else {
                    mPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE};
                }

                // When a permission is missing, the click ends here. onPermissionsAllGranted does
                // nothing, so the user must tap again after granting.
                if (!permissionsUtil.hasPermissions(mPermissions)){
                    permissionsUtil.requestPermissions(new PermissionsUtil.PermissionsGrantedListener() {
                        @Override
                        public void onPermissionsAllGranted() {
                        }

                        @Override
                        public void onPermissionsRefused() {
                            mDialogSnap.dismiss();
                            final Dialog mDialog;
                            View view = LayoutInflater.from(P2pIPCRealplayDfourZeroActivity.this).inflate(R.layout.dialog_ban_promission, null);
                            Button btn_ok;
                            btn_ok = (Button) view.findViewById(R.id.btn_confirm);
                            Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
                            TextView tvTitle = (TextView) view.findViewById(R.id.tv_remind);
                            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
                            tvTitle.setText(getString(R.string.tip));
                            tvContent.setText(getString(R.string.apply_permiss_storage));
                            btn_ok.setText(getString(R.string.ok));
                            btn_cancel.setText(getString(R.string.cancel));
                            mDialog = new Dialog(P2pIPCRealplayDfourZeroActivity.this);
                            mDialog.setContentView(view);
                            mDialog.show();
                            btn_ok.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    mDialog.dismiss();
                                    ExtraFunc.intentSetPermission();
                                }
                            });
                            btn_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mDialog.dismiss();
                                }
                            });
                            mDialog.getWindow().setBackgroundDrawableResource(
                                    android.R.color.transparent);
                            // The refusal dialog cannot be dismissed with back or outside touches.
                            // Only its two buttons close it, and OK opens the permission settings.
                            mDialog.setCancelable(false);
                        }
                    }, mDialogSnap, mPermissions);
                    return;
                }

                if (mChannels.get(mDispChSel).mRecHandle) {//点击停止录像
                    mRecIndicators[mDispChSel].Hide();
                    mChannels.get(mDispChSel).player.stopRecordingContent();
                    mChannels.get(mDispChSel).mRecHandle = false;
                    // Recordings shorter than 5000 ms get a "too short" toast instead of the
                    // finished notice. The recording is stopped and the flag cleared either way.
                    if (System.currentTimeMillis() - mChannels.get(mDispChSel).mStartRecTime < (1000 * 5)) {
                        ToastUtils.showShort(R.string.record_duration_too_short);
                    } else {
                        TipDialogs.NotificationMsg.show(P2pIPCRealplayDfourZeroActivity.this, R.drawable.logo_color, getString(R.string.app_name), getString(R.string.tip_record_finished)).setOnNotificationClickListener(new TipDialogs.NotificationMsg.OnNotificationClickListener() {
                            @Override
                            public void OnClick(int index) {

                            }
                        });
                    }
                } else {//开始录像
                    // Video and thumbnail share one millisecond timestamp as file name, so each
                    // .mp4 pairs with the .jpg of the same name.
                    String ch_name = String.valueOf(System.currentTimeMillis());
                    String thumb_file = ExtraFunc.DCIM_VIDEO_THUMB + "/" + ch_name + ".jpg";
                    String video_path = ExtraFunc.DCIM_VIDEO + "/" + ch_name + ".mp4";
                    try {
                        // mRecHandle and the indicator change only when the player reports
                        // LV_PLAYER_SUCCESS. A failure or exception leaves the channel marked as
                        // not recording.
                        if (mChannels.get(mDispChSel).player.startRecordingContent(video_path) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                            mChannels.get(mDispChSel).mRecHandle = true;
                            mRecIndicators[mDispChSel].Show();
                            // The thumbnail frame is grabbed right after recording starts. The
                            // media scan is sent only when that frame is non-null.
                            Bitmap bitmap = mChannels.get(mDispChSel).player.snapShot();
                            if (bitmap != null) {
                                ExtraFunc.SaveVideo(bitmap, null, thumb_file, null);
                                Uri localUri = Uri.fromFile(new File(video_path));
                                Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                                P2PApplication.getInstance().sendBroadcast(localIntent);
                            }
                        } else {
                            Log.w("P2pIPCRealplayDfourZero", "Fail startRecordingContent!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                updateCtrlBtnState();
                break;
            }

            case R.id.btn_msg: {
                // setPtzVisible is set before leaving for another screen, as it is for settings
                // and the portrait return.
                setPtzVisible = true;
                Intent intent_aml_list = new Intent(P2pIPCRealplayDfourZeroActivity.this, AlarmListActivity.class);
                AlarmListActivity.startActivity(this, mMainDevice, cloudInfo);
                break;
            }

            case R.id.btn_settings: {
                setPtzVisible = true;
                DeviceSettingsActivity.startActivity(this, mMainDevice, 0);
                break;
            }

            case R.id.btn_drive_away: {//驱散
                // An offline device gets only a toast. For an online device the command is sent
                // only after the user confirms.
                if (isOnline) {
                    TipDialogs.showQuestionDialog(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.tip), getString(R.string.send_drive_cmd), getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            mCtrl.P2PSystemControl(mMainDevice, 1112, new NetSDK_ScareOff(1, 1, 1).toXmlString());
                            // The "finished" dialog appears right after sending, without any reply
                            // from the device.
                            TipDialogs.showNormalInfoDialog(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.tip), getString(R.string.scare_finished));
                        }
                    }, getString(R.string.cancel));
                } else {
                    Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.offline), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.btn_scale_keep_ratio: {
                // This local shadows the ipcVideoPlayConfig field. Only the stored preference and
                // the player change, and the field keeps its old type.
                PreferencesStore.IpcVideoPlayConfig ipcVideoPlayConfig = new PreferencesStore.IpcVideoPlayConfig();
                ipcVideoPlayConfig.type = 0;
                PreferencesStore.SetIpcVideoPlayMode(P2pIPCRealplayDfourZeroActivity.this, ipcVideoPlayConfig);
                UpdatePlayScaleMode(ipcVideoPlayConfig.type);
                break;
            }

            case R.id.btn_scale_fill: {
                PreferencesStore.IpcVideoPlayConfig ipcVideoPlayConfig = new PreferencesStore.IpcVideoPlayConfig();
                ipcVideoPlayConfig.type = 1;
                PreferencesStore.SetIpcVideoPlayMode(P2pIPCRealplayDfourZeroActivity.this, ipcVideoPlayConfig);
                UpdatePlayScaleMode(ipcVideoPlayConfig.type);
                break;
            }
            case R.id.btn_ori_h_flip:
            case R.id.btn_ori_normal:
            case R.id.btn_ori_rotate:
            case R.id.btn_ori_v_flip: {
                // A device shared by someone else can be flipped only when it supports settings.
                if (mMainDevice.sharedByOther && !mMainDevice.isSettingsSupport) {
                    Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    if (view.getId() == R.id.btn_ori_h_flip) {
                        m_video_config.capture.HFlip = "1";
                        m_video_config.capture.VFlip = "0";
                    } else if (view.getId() == R.id.btn_ori_v_flip) {
                        m_video_config.capture.HFlip = "0";
                        m_video_config.capture.VFlip = "1";
                    } else if (view.getId() == R.id.btn_ori_rotate) {
                        // Setting both flips gives the same picture as a 180-degree rotation.
                        m_video_config.capture.HFlip = "1";
                        m_video_config.capture.VFlip = "1";
                    } else {
                        m_video_config.capture.HFlip = "0";
                        m_video_config.capture.VFlip = "0";
                    }
                    m_video_config.addHead(false);
                    m_video_config.getCaptureXMLString();
                    mCtrl.P2PSetDevConfig(mMainDevice, 524,
                            m_video_config.getCaptureXMLString());
                    // Any flip value other than "0" counts as flipped for the local view.
                    UpdateVideoFlip(!m_video_config.capture.HFlip.equals("0"), !m_video_config.capture.VFlip.equals("0"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case R.id.btn_snap: {//截图
                Dialog mDialogSnap = DialogUtils.createLoadingDialog(this, getResources().getString(R.string.storage_premisson));
                Window window = mDialogSnap.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.TOP;
                window.setAttributes(lp);
                String[] mPermissions = {""};
                if (Build.VERSION.SDK_INT >= 33) {
                    mPermissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO};
                } else {
                    mPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE};
                }

                if (!permissionsUtil.hasPermissions(mPermissions)){
                    permissionsUtil.requestPermissions(new PermissionsUtil.PermissionsGrantedListener() {
                        @Override
                        public void onPermissionsAllGranted() {
                        }

                        @Override
                        public void onPermissionsRefused() {
                            mDialogSnap.dismiss();
                            final Dialog mDialog;
                            View view = LayoutInflater.from(P2pIPCRealplayDfourZeroActivity.this).inflate(R.layout.dialog_ban_promission, null);
                            Button btn_ok;
                            btn_ok = (Button) view.findViewById(R.id.btn_confirm);
                            Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
                            TextView tvTitle = (TextView) view.findViewById(R.id.tv_remind);
                            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
                            tvTitle.setText(getString(R.string.tip));
                            tvContent.setText(getString(R.string.apply_permiss_storage));
                            btn_ok.setText(getString(R.string.ok));
                            btn_cancel.setText(getString(R.string.cancel));
                            mDialog = new Dialog(P2pIPCRealplayDfourZeroActivity.this);
                            mDialog.setContentView(view);
                            mDialog.show();
                            btn_ok.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    mDialog.dismiss();
                                    ExtraFunc.intentSetPermission();
                                }
                            });
                            btn_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mDialog.dismiss();
                                }
                            });
                            mDialog.getWindow().setBackgroundDrawableResource(
                                    android.R.color.transparent);
                            mDialog.setCancelable(false);
                        }
                    }, mDialogSnap, mPermissions);
                    return;
                }

                // One timestamp names both the picture and its thumbnail, so they pair by file
                // name.
                long timestamp = System.currentTimeMillis();
                final String pic_path = ExtraFunc.DCIM_VIDEO + "/" + timestamp + ".jpg";
                String thm_path = ExtraFunc.DCIM_VIDEO_THUMB + "/" + timestamp + ".jpg";
                // Without a render view, nothing is captured and no message is shown.
                if (mChannels.get(mDispChSel).mRenderView != null) {
                    Bitmap bitmap = mChannels.get(mDispChSel).player.snapShot();
                    if (bitmap != null) {
                        ExtraFunc.SaveBitmapToImage_(bitmap, pic_path, thm_path, null);
                        TipDialogs.NotificationMsg.show(P2pIPCRealplayDfourZeroActivity.this, R.drawable.logo_color, getString(R.string.app_name), getString(R.string.tip_snap_success)).setOnNotificationClickListener(new TipDialogs.NotificationMsg.OnNotificationClickListener() {
                            @Override
                            public void OnClick(int index) {
                                Intent intent = new Intent(P2pIPCRealplayDfourZeroActivity.this, ImageViewerActivity.class);
                                // pic_path is final so the notification callback can pass it to
                                // the image viewer when tapped.
                                intent.putExtra("ARG_IMG_PATH", pic_path);
                                ActivityUtils.startActivity(intent);
                            }
                        });
                    } else {
                        Log.w("P2pIPCRealplayDfourZero", "snap fail!");
                    }
                }
                break;
            }
            // The data-plan and cloud-storage tiles both open store pages.
            case R.id.flFlow: {//流量
                IntentG4Mall();
                break;
            }
            case R.id.flCloud: {//云存储
                IntentCloudMall();
                break;
            }
            case R.id.btn_full_screen: {
                // Full screen is blocked while isVertical is true, that is after stream mode 3
                // succeeded.
                if (isVertical) {
                    return;
                }
                // This reads the stored mode rather than the ipcVideoPlayConfig field, so the
                // button toggles whatever was saved last.
                PreferencesStore.IpcVideoPlayConfig nowIpcVideoPlayConfig = PreferencesStore.GetIpcVideoPlayMode(this);
                PreferencesStore.IpcVideoPlayConfig newIpcVideoPlayConfig = new PreferencesStore.IpcVideoPlayConfig();
                WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                final float scale = this.getResources().getDisplayMetrics().density;
                // Screen width in dp, rounded by adding 0.5 before the cast. 1080 px at density
                // 3.0 gives 360 dp. Entering the mode then sets dip2px(720), and leaving it sets
                // dip2px(396).
                int width = (int) ((dm.widthPixels / scale) + 0.5f);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rl_play_in.getLayoutParams();
                if (nowIpcVideoPlayConfig.type == 0) { // 进入全屏
                    linearParams.width = dip2px(width * 2);
                    btn_full_screen.setImageResource(R.drawable.video_fill);
                    newIpcVideoPlayConfig.type = 1;
                } else { // 退出全屏
                    linearParams.width = dip2px(width + 36);
                    btn_full_screen.setImageResource(R.drawable.video_center);
                    newIpcVideoPlayConfig.type = 0;
                }
                linearParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                rl_play_in.setLayoutParams(linearParams);
                // The new type is saved before it is applied, so the mode persists for later
                // sessions.
                PreferencesStore.SetIpcVideoPlayMode(P2pIPCRealplayDfourZeroActivity.this, newIpcVideoPlayConfig);
                UpdatePlayScaleMode(newIpcVideoPlayConfig.type);
                break;
            }
        }
    }

}
