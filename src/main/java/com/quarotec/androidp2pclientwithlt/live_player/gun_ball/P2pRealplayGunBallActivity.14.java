package com.quarotec.androidp2pclientwithlt.live_player.gun_ball;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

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
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.live_player.alarm_msg.AlarmListActivity;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.helper.CommonDeviceHelper;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.PanControlView;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.bean.AbilityConfig;
import com.quarotec.androidp2pclientwithlt.play_back.VideoPlayBackActivity;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.blankj.utilcode.util.ActivityUtils;
import glnk.media.GlnkPlayer;
import glnk.util._TLV_V_VideoModeRequest;
import ipc.android.sdk.com.NetSDK_ScareOff;

import java.io.File;

/**
 * 枪球联动
 */
public class P2pRealplayGunBallActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set per Glnk stream once video arrives; the stream-switch branch reads them to decide
     * whether to wait.
     */
    private boolean mbGunHasVideo, mbBallHasVideo;

    private GlnkPlayer mBallGlnkPlayer, mGunGlnkPlayer;

    @BindView(R.id.rl_full_zoom)
    LinearLayout rl_full_zoom;
    @BindView(R.id.render_view0)
    ZoomableTextureView render_view0;
    @BindView(R.id.render_view1)
    ZoomableTextureView render_view1;
    @BindView(R.id.id_portrait_ctrl_btn1)
    ImgButton portrait_ctrl_btn1;
    @BindView(R.id.id_portrait_ctrl_btn2)
    ImgButton portrait_ctrl_btn2;
    @BindView(R.id.id_portrait_ctrl_btn6)
    ImgButton portrait_ctrl_btn6;
    @BindView(R.id.id_portrait_ctrl_btn3)
    ImgButton portrait_ctrl_btn3;


    @BindView(R.id.id_portrait_realplay_ctrl)
    LinearLayout portrait_realplay_ctrl;

    @BindView(R.id.bottom_navigation_bar)
    LinearLayout mBottomNavigationBar;
    @BindView(R.id.ptzAllFunction)
    ConstraintLayout ptzAllFunction;

    /**
     * 全屏界面
     */
    @BindView(R.id.ptz_layout_fullscreen)
    PanControlView ptz_layout_fullscreen;
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.fullscreen_back)
    Button fullscreen_back;
    @BindView(R.id.fullscreen_minimize)
    Button fullscreen_minimize;

    @BindView(R.id.id_get_timeout_layout0)
    LinearLayout get_timeout_layout0;
    @BindView(R.id.id_get_timeout_layout1)
    LinearLayout get_timeout_layout1;
    @BindView(R.id.player_overlay_layout)
    LinearLayout player_overlay_layout;
    @BindView(R.id.tvPrintLog)
    TextView mInfoView;
    @BindView(R.id.clPrintLog)
    RelativeLayout clPrintLog;
    @BindView(R.id.btnCopyContent)
    Button btnCopyContent;
    @BindView(R.id.btnEmptyContent)
    Button btnEmptyContent;
    @BindView(R.id.tvEmptyLog)
    TextView tvEmptyLog;
    @BindView(R.id.iv_close_ptz_full)
    ImageView iv_close_ptz_full;
    @BindView(R.id.RecordIndicator0)
    RecordIndicator RecordIndicator0;
    @BindView(R.id.RecordIndicator1)
    RecordIndicator RecordIndicator1;

    /**
     * 放大和缩小按钮
     */
    @BindView(R.id.iv_zoom_in)
    ImageView iv_zoom_in;
    @BindView(R.id.iv_zoom_out)
    ImageView iv_zoom_out;

    private boolean isTalkState;
    /**
     * True while the portrait PTZ panel replaces the bottom bar and control row.
     */
    private boolean openPtz;
    /**
     * True while the fullscreen PTZ panel and zoom row are shown.
     */
    private boolean isFullPtz;//全屏
    private boolean isLtRecordMp4;

    /**
     * Holds the log text shown in mInfoView; it is cleared and copied through onClick.
     */
    private StringBuffer mInfoBuffer;

    DeviceManager.Device mMainDevice;        // top device
    String mMainDeviceUid;
    LanSettingCtrl mCtrl;
    Thread mRecordTimeCheckThread;
    Runnable mRun1;
    Handler mHandle;
    /**
     * Decides whether back returns to portrait or leaves, and which PTZ panel
     * id_portrait_ctrl_btn4 toggles.
     */
    boolean isInFullScreen;
    private boolean isIpcVideoPlayConfig;
    /**
     * A value of 1 selects the chn0 and chn1 players; any other value uses the Glnk players or the
     * helper path.
     */
    private int isPlatfrom;

    private PlayChannel chn0;
    private PlayChannel chn1;

    private CommonDeviceHelper deviceHelper;

    private View itemViewFlowDisplay;
    private View itemViewFlowAds;
    private boolean isOutSideIccid;//是否外网
    private Handler snapHandler;
    private boolean isOpenTracking; //是否开启跟踪
    @BindView(R.id.player_overlay_close_btn)
    ImageView player_overlay_close_btn;
    private String gunBallCAllCaps;
    @BindView(R.id.flFlow)
    FrameLayout flFlow;
    /**
     * Time of the previous title tap, used for the 400 ms double-tap check.
     */
    private long lastClick;
    private boolean support4G;

    /**
     * Handles every control; branches test isPlatfrom or devType to choose between the chn0 and
     * chn1 players and the Glnk players.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnEmptyContent:
                // TextUtils.isEmpty treats a null buffer as empty, so nothing is cleared when
                // there is no text.
                if (mInfoView != null && !TextUtils.isEmpty(mInfoBuffer)) {
                    mInfoView.setText("");
                    mInfoBuffer.setLength(0);
                }
                break;
            case R.id.btnCopyContent:
                ClipboardManager cmb = (ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                ClipData clipData = null;
                // A null or empty buffer shows the empty-content toast instead of touching the
                // clipboard.
                if (!TextUtils.isEmpty(mInfoBuffer)) {
                    clipData = ClipData.newPlainText("text_label", mInfoBuffer);
                    cmb.setPrimaryClip(clipData);
                    com.blankj.utilcode.util.ToastUtils.showShort("已复制到剪贴板");
                } else com.blankj.utilcode.util.ToastUtils.showShort("内容为空");
                break;
            case R.id.toolbar_title:
                long currentClick = System.currentTimeMillis();
                // A second tap within 400 ms opens the log panel, and only in develop mode;
                // lastClick moves on every tap, so each tap is timed against the one before it.
                if ((currentClick - lastClick) < 400 && GlobalData.developMode)
                    clPrintLog.setVisibility(View.VISIBLE);
                lastClick = currentClick;
                break;
            case R.id.tvEmptyLog:
                clPrintLog.setVisibility(View.GONE);
                break;
            case R.id.main_toolbar_iv_left:
            case R.id.fullscreen_back:
                if (isInFullScreen) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                else {
                    // Pending snap callbacks are cleared first so repeated back taps leave only
                    // one delayed finish; in full screen, back returns to portrait instead of
                    // leaving.
                    snapHandler.removeCallbacksAndMessages(null);
                    snapHandler.postDelayed(() -> finish(), 500);
                }
            break;
            case R.id.main_toolbar_iv_right:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.fullscreen_minimize:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.id_get_timeout_layout0:
                // A retry restarts only its own channel and hides its own timeout layout; with no
                // channel the tap does nothing.
                if (chn0 != null) {
                    _StartPlay(chn0);
                    get_timeout_layout0.setVisibility(View.GONE);
                }
                break;
            case R.id.id_get_timeout_layout1:
                if (chn1 != null) {
                    _StartPlay1(chn1);
                    get_timeout_layout1.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_flow_remind:
                IntentG4Mall();
                break;
            case R.id.id_portrait_ctrl_btn0://抓拍
                if (!getPromiss()) {
                    if (isPlatfrom == 1) {
                        long now = System.currentTimeMillis();
                        // The image and its thumbnail share one timestamp, so their names match.
                        String file = ExtraFunc.DCIM_VIDEO + "/" + now + ".jpg";
                        String thumbnail = ExtraFunc.DCIM_VIDEO_THUMB + "/" + now + ".jpg";
                        // Only the render views are checked; both frames are merged top over
                        // bottom, and a null merge is only logged, with nothing saved.
                        if (render_view0 != null && render_view1 != null) {
                            Bitmap txBmp = chn0.player.snapShot();
                            Bitmap bxBmp = chn1.player.snapShot();
                            Bitmap bitmap = mergeBitmap_TB(txBmp, bxBmp, true);
                            if (bitmap != null) {
                                ExtraFunc.SaveBitmapToImage(bitmap, file, thumbnail);
                                Uri uri0 = Uri.fromFile(new File(file));
                                // The broadcast lets the media scanner index the new image.
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri0));

                                TipDialogs.NotificationMsg.show(P2pRealplayGunBallActivity.this, R.drawable.logo_color, getString(R.string.app_name), getString(R.string.tip_snap_success))
                                        .setOnNotificationClickListener(new TipDialogs.NotificationMsg.OnNotificationClickListener() {
                                            @Override
                                            public void OnClick(int position) {
                                                // checkout image
                                                Intent intent = new Intent(P2pRealplayGunBallActivity.this, ImageViewerActivity.class);
                                                // The listener captures this capture's file path, so
                                                // tapping the notification opens this image.
                                                intent.putExtra("ARG_IMG_PATH", file);
                                                ActivityUtils.startActivity(intent);
                                            }
                                        });
                            } else Log.w("P2pRealplayGunBall", "snap fail!");
                        }
                    } else Screenshots();

                }

                break;
            case R.id.id_portrait_ctrl_btn1://录像

                if (!getPromiss()) {
                    if (isPlatfrom == 1) {
                        // Recording state is kept only in chn0.mRecHandle; one press stops both
                        // channels together, and chn1 has no flag of its own.
                        if (chn0.mRecHandle) {
                            RecordIndicator0.Hide();
                            RecordIndicator1.Hide();
                            chn0.player.stopRecordingContent();
                            chn1.player.stopRecordingContent();
                            chn0.mRecHandle = false;
                            if (null != mRecordTimeCheckThread) {
                                mRecordTimeCheckThread.interrupt();
                                mRecordTimeCheckThread = null;
                            }
                            // record duration is too short (<5s)?
                            if (System.currentTimeMillis() - chn0.mStartRecTime < 5000)
                                com.blankj.utilcode.util.ToastUtils.showShort(R.string.record_duration_too_short);
                            else {
                                TipDialogs.NotificationMsg.show(P2pRealplayGunBallActivity.this, R.drawable.logo_color, getString(R.string.app_name), getString(R.string.tip_record_finished)).setOnNotificationClickListener(new TipDialogs.NotificationMsg.OnNotificationClickListener() {
                                    @Override
                                    public void OnClick(int position) {
                                    }
                                });
                            }
                        } else {
                            // start record
                            String timeStamp0 = String.valueOf(System.currentTimeMillis());
                            // Each channel gets its own mp4 and thumbnail path, built from its own
                            // timestamp string.
                            String timeStamp1 = String.valueOf(System.currentTimeMillis() - 1);
                            String recordFileTh0 = ExtraFunc.DCIM_VIDEO_THUMB + "/" + timeStamp0 + ".jpg";
                            String recordFileMp4_0 = ExtraFunc.DCIM_VIDEO + "/" + timeStamp0 + ".mp4";
                            String recordFileMp4_1 = ExtraFunc.DCIM_VIDEO + "/" + timeStamp1 + ".mp4";
                            String recordFileTh1 = ExtraFunc.DCIM_VIDEO_THUMB + "/" + timeStamp1 + ".jpg";

                            // Each channel starts in its own try block, so a failure or exception
                            // on chn0 still lets chn1 start recording, and each indicator shows
                            // only for the channel that started.
                            try {
                                LVPlayerCode code = chn0.player.startRecordingContent(recordFileMp4_0);
                                if (code == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                    chn0.mRecHandle = true;
                                    RecordIndicator0.Show();
                                    // record started successfully.
                                    Bitmap snapBmp = chn0.player.snapShot();
                                    if (snapBmp != null) {
                                        ExtraFunc.SaveBitmapToImage(snapBmp, null, recordFileTh0);
                                        Uri uri = Uri.fromFile(new File(recordFileMp4_0));
                                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                                    }
                                } else Log.w("P2pRealplayGunBall", "Fail startRecordingContent!");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                LVPlayerCode code = chn1.player.startRecordingContent(recordFileMp4_1);
                                if (code == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                    RecordIndicator1.Show();
                                    // record started successfully.
                                    Bitmap snapBmp = chn1.player.snapShot();
                                    if (snapBmp != null) {
                                        ExtraFunc.SaveBitmapToImage(snapBmp, null, recordFileTh1);
                                        Uri uri = Uri.fromFile(new File(recordFileMp4_1));
                                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                                    }
                                } else Log.w("P2pRealplayGunBall", "Fail startRecordingContent!");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Refreshes the control buttons after both the start and the stop branch.
                        updateCtrlBtnState();
                    } else {
                        // The flag flips before the call, so the icon follows the flag whatever
                        // startRecordMp4 or stopRecordMp4 does.
                        isLtRecordMp4 = !isLtRecordMp4;
                        if (isLtRecordMp4) {
                            startRecordMp4();
                            portrait_ctrl_btn1.setImageResource(R.drawable.btn_rec_ing_white);
                        } else {
                            stopRecordMp4();
                            portrait_ctrl_btn1.setImageResource(R.drawable.btn_rec_white);
                        }
                    }
                }
                break;
            case R.id.id_portrait_ctrl_btn2://声音

                // While talking, this button does nothing but show a toast, and onClick returns at
                // once.
                if (isTalkState) {
                    com.blankj.utilcode.util.ToastUtils.showShort("对讲中,无法关闭!");
                    return;
                }
                // devType 1 toggles mute on chn0 only; any other type uses the same button to
                // toggle tracking.
                if (mMainDevice.devType == 1) {
                    if (chn0.player.isMute()) {
                        portrait_ctrl_btn2.setImageResource(R.drawable.btn_sound_enable_icon);
                        chn0.player.mute(false);
                    } else {
                        portrait_ctrl_btn2.setImageResource(R.drawable.btn_sound_disable_icon);
                        chn0.player.mute(true);
                    }
                } else {//开启关闭跟踪
                    if (isOpenTracking) {//没有开启跟踪需要开启跟踪
                        // The icon changes only when startTracking returns 0, but isOpenTracking
                        // flips on every press.
                        if (startTracking() == 0)
                            portrait_ctrl_btn2.setImageResource(R.drawable.btn_sound_enable_icon);
                    } else {
                        stopTracking();
                        portrait_ctrl_btn2.setImageResource(R.drawable.btn_sound_disable_icon);
                    }
                    isOpenTracking = !isOpenTracking;
                }
                break;
            case R.id.id_portrait_ctrl_btn3://码流

                if (isPlatfrom == 1) {
                    // mPlayStream 0 is HD and 1 is low quality; the stored preference is true for
                    // HD. Each channel toggles from its own value, so two channels that differ
                    // stay out of step.
                    if (chn0.mPlayStream == 0) {
                        chn0.mPlayStream = 1; // LowQuality
                        PreferencesStore.setVideoStream(this, chn0.playUid, false);
                    } else {
                        chn0.mPlayStream = 0; // HDQuality
                        PreferencesStore.setVideoStream(this, chn0.playUid, true);
                    }
                    if (chn1.mPlayStream == 0) {
                        chn1.mPlayStream = 1; // LowQuality
                        PreferencesStore.setVideoStream(this, chn1.playUid, false);
                    } else {
                        chn1.mPlayStream = 0; // HDQuality
                        PreferencesStore.setVideoStream(this, chn1.playUid, true);
                    }
                    if (chn0.deviceHelper != null) {
                        // Maps mPlayStream to the device parameter: 0 becomes 2, 1 becomes 1. The
                        // same mapping is written inverted for chn1.
                        int param = chn0.mPlayStream == 0 ? 2 /*high quality*/ : 1 /*low quality*/;
                        // The player restarts before the quality request goes out; the callback
                        // can arrive off the UI thread, so the toast is posted with runOnUiThread.
                        _StopPlay(chn0);
                        _StartPlay(chn0);

                        chn0.deviceHelper.setStreamVideoQuality(param, new IPanelCallback() {
                            @Override
                            public void onComplete(boolean b, Object o) {
                                try {
                                    Log.d("P2pRealplayGunBall", "b: " + b + ", o --> " + o);

                                    if (b) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(P2pRealplayGunBallActivity.this, R.string.res_toggle_success, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    if (chn1.deviceHelper != null) {
                        int param = chn1.mPlayStream != 0 ? 1 : 2;
                        _StopPlay1(chn1);
                        _StartPlay1(chn1);

                        chn1.deviceHelper.setStreamVideoQuality(param, new IPanelCallback() {
                            @Override
                            public void onComplete(boolean b, Object o) {
                            }
                        });
                    }
                    updateCtrlBtnState();
                } else {
                    // b is the stored HD choice for the main uid; a press sends the opposite mode
                    // to both players and stores it.
                    boolean b = PreferencesStore.getVideoStream(P2pRealplayGunBallActivity.this, mMainDeviceUid);
                    // Refuses to switch while the gun stream has video but the ball stream does
                    // not, or while neither Glnk player exists.
                    if ((!mbBallHasVideo && mbGunHasVideo) || (mBallGlnkPlayer == null && mGunGlnkPlayer == null)) {
                        Toast.makeText(P2pRealplayGunBallActivity.this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //切换
                    _TLV_V_VideoModeRequest curStreamReq = new _TLV_V_VideoModeRequest();
                    // Channel 0 goes to the ball player and channel 1 to the gun player, always
                    // with the same mode.
                    curStreamReq.channel = 0;
                    _TLV_V_VideoModeRequest curStreamReq1 = new _TLV_V_VideoModeRequest();
                    curStreamReq1.channel = 1;
                    if (!b) {
                        curStreamReq.mode = _TLV_V_VideoModeRequest.OWSP_VIEWMODE_HD;
                        curStreamReq1.mode = _TLV_V_VideoModeRequest.OWSP_VIEWMODE_HD;
                        portrait_ctrl_btn3.setImageResource(R.drawable.btn_hd_icon_cn);
                        PreferencesStore.setVideoStream(P2pRealplayGunBallActivity.this, mMainDeviceUid, true);
                    } else {
                        curStreamReq.mode = _TLV_V_VideoModeRequest.OWSP_VIEWMODE_SD;
                        curStreamReq1.mode = _TLV_V_VideoModeRequest.OWSP_VIEWMODE_SD;
                        portrait_ctrl_btn3.setImageResource(R.drawable.btn_low_icon_cn);
                        PreferencesStore.setVideoStream(P2pRealplayGunBallActivity.this, mMainDeviceUid, false);
                    }
                    mBallGlnkPlayer.sendData(431, curStreamReq.serialize());
                    mGunGlnkPlayer.sendData(431, curStreamReq1.serialize());
                }

                break;
            case R.id.id_portrait_ctrl_btn4:

                /**
                 * 如果是横屏,点击让云台控制按钮收起或展开
                 * 如果是竖屏,点击让云台控制按钮收起或展开
                 */
                if (isInFullScreen) {
                    if (isFullPtz) {
                        rl_full_zoom.setVisibility(View.GONE);
                        ptz_layout_fullscreen.setVisibility(View.GONE);
                    } else {
                        rl_full_zoom.setVisibility(View.VISIBLE);
                        ptz_layout_fullscreen.setVisibility(View.VISIBLE);
                    }
                    isFullPtz = !isFullPtz;

                } else {
                    if (!openPtz) {
                        // The flow frame is touched only when support4G is set; it is visible
                        // unless isOutSideIccid is true.
                        if (support4G) {
                            if (!isOutSideIccid) {
                                flFlow.setVisibility(View.VISIBLE);
                            } else {
                                flFlow.setVisibility(View.INVISIBLE);
                            }
                        }
                        // The flow items are disabled whenever the PTZ panel opens.
                        itemViewFlowDisplay.setEnabled(false);
                        itemViewFlowAds.setEnabled(false);
                        ptzAllFunction.setVisibility(View.VISIBLE);
                        mBottomNavigationBar.setVisibility(View.GONE);
                        portrait_realplay_ctrl.setVisibility(View.GONE);
                    } else {
                        ptzAllFunction.setVisibility(View.GONE);
                        mBottomNavigationBar.setVisibility(View.VISIBLE);
                        portrait_realplay_ctrl.setVisibility(View.VISIBLE);
                    }
                    openPtz = !openPtz;
                }
                break;
            case R.id.id_portrait_ctrl_btn6:
                // Scale mode 0 pairs with the center icon and 1 with the fill icon.
                isIpcVideoPlayConfig = !isIpcVideoPlayConfig;
                if (isIpcVideoPlayConfig) {
                    UpdatePlayScaleMode(0);
                    portrait_ctrl_btn6.setImageResource(R.drawable.video_center);
                } else {
                    UpdatePlayScaleMode(1);
                    portrait_ctrl_btn6.setImageResource(R.drawable.video_fill);
                }
                break;
            case R.id.id_portrait_ctrl_btn10://设备设置
                DeviceSettingsActivity.startActivity(this, mMainDevice, 0);
                break;
            case R.id.id_portrait_ctrl_btn12://录像回放
                VideoPlayBackActivity.startActivity(this, mMainDevice, null, 0, false, true);
                break;
            case R.id.id_portrait_ctrl_btn14://驱离
                Log.d("枪球设备", "onClick: 11111111");
                // Scare-off is offered only when the capability string contains
                // FUNCTION_SCARE_OFF; otherwise the offline toast is shown.
                if (gunBallCAllCaps.contains(AbilityConfig.FUNCTION_SCARE_OFF)) {
                    TipDialogs.showQuestionDialog(P2pRealplayGunBallActivity.this, getString(R.string.tip), getString(R.string.send_drive_cmd),
                            getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    /**
                                     * 点击确定
                                     */
                                    mCtrl.P2PSystemControl(mMainDevice, 1112, new NetSDK_ScareOff(1, 1, 1).toXmlString());
                                    // The finished dialog opens right after the command is sent,
                                    // without waiting for a device result.
                                    TipDialogs.showNormalInfoDialog(P2pRealplayGunBallActivity.this, getString(R.string.tip), getString(R.string.scare_finished));
                                }
                            }, getString(R.string.cancel));

                } else Toast.makeText(this, getString(R.string.offline), Toast.LENGTH_SHORT).show();
                break;
            case R.id.id_portrait_ctrl_btn15://告警信息
                AlarmListActivity.startActivity(this, mMainDevice, null);
                break;
            case R.id.iv_close_ptz_full:
                // Same toggle as the full-screen branch of id_portrait_ctrl_btn4; in portrait this
                // does nothing.
                if (isInFullScreen) {
                    if (isFullPtz) {
                        rl_full_zoom.setVisibility(View.GONE);
                        ptz_layout_fullscreen.setVisibility(View.GONE);
                    } else {
                        rl_full_zoom.setVisibility(View.VISIBLE);
                        ptz_layout_fullscreen.setVisibility(View.VISIBLE);
                    }
                    isFullPtz = !isFullPtz;
                }
                break;
            case R.id.player_overlay_close_btn:
                player_overlay_layout.setVisibility(View.GONE);
                break;
            case R.id.iv_zoom_in://放大
                try {
                    // mRun1 is posted with no delay, so it runs on a later pass of mHandle's loop,
                    // after this command is sent.
                    mHandle.postDelayed(mRun1, 0);
                    // Zoom in picks the Glnk ball player by devType == 2, while zoom out picks it
                    // by isPlatfrom == 2; any exception is only printed.
                    if (mMainDevice.devType == 2) {
                        mBallGlnkPlayer.sendPTZCmd(6, 1);
                    } else {
                        getDeviceHelper(mMainDevice).ptzControl(8, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_zoom_out://缩小
                try {
                    mHandle.postDelayed(mRun1, 0);
                    if (isPlatfrom == 2) {
                        mBallGlnkPlayer.sendPTZCmd(0, 0);
                    } else {
                        getDeviceHelper(mMainDevice).ptzControl(100, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }



}
