package com.quarotec.androidp2pclientwithlt;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.quarotec.androidp2pclientwithlt.adapters.HomeDeviceListAdapter2;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.ext.RecordIndicator;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.androidp2pclientwithlt.utils.PermissionUtils;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import ipc.android.sdk.com.NetSDK_Media_Video_Config;
import ipc.android.sdk.com.NetSDK_ScareOff;
import ipc.android.sdk.com.NetSDK_SysControlString;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Live view for a P2P camera, shown as one channel or as a four-way split. Most actions apply to
 * the channel at mDispChSel in mChannels.
 */
public class P2pIPCRealplayActivity extends BaseActivity implements View.OnClickListener, Serializable {

    /**
     * Used as the loop bound when muting channels. mChannels must hold at least this many entries,
     * because the get() calls in that loop are not inside a try block.
     */
    private static int CHN_NUM = 4;
    public static EventMsg.LanSettingExchangeResult result;
    String uid = null;
    String name = null;
    String pwd = null;
    boolean isInFullScreen;
    @BindView(R.id.btn_settings)
    ImgButton btn_settings;
    @BindView(R.id.btn_playback)
    ImgButton btn_playback;
    @BindView(R.id.btn_snap)
    ImgButton btn_snap;
    @BindView(R.id.btn_stream_switch)
    ImgButton btn_stream_switch;
    @BindView(R.id.btn_audio)
    ImgButton btn_audio;
    @BindView(R.id.btn_record)
    ImgButton btn_record;
    @BindView(R.id.btn_msg)
    ImgButton btn_msg;
    @BindView(R.id.btn_full_screen)
    ImgButton btn_full_screen;
    ImgButton btn_scale_keep_ratio;
    ImgButton btn_ori_h_flip;
    ImgButton btn_ori_v_flip;
    ImgButton btn_ori_rotate;
    ImgButton btn_ori_normal;
    @BindView(R.id.btn_flip)
    ImgButton btn_flip;
    @BindView(R.id.btn_drive_away)
    ImgButton btn_drive_away;
    ImgButton btn_scale_fill;
    @BindView(R.id.btn_talk_f)
    Button btn_talk_f;
    @BindView(R.id.portrait_ctrl_talk)
    Button portrait_ctrl_talk;
    @BindView(R.id.main_toolbar_iv_right)
    ResizableImageView main_toolbar_iv_right;
    @BindView(R.id.main_toolbar_iv_left)
    ResizableImageView main_toolbar_iv_left;
    @BindView(R.id.player_overlay_close_btn)
    ImageView player_overlay_close_btn;
    List<HomeDeviceListAdapter2.DeviceInfo> mRealDevList = new ArrayList<HomeDeviceListAdapter2.DeviceInfo>();
    @BindView(R.id.player_overlay_layout)
    LinearLayout player_overlay_layout;
    Handler mHandle;
    LanSettingCtrl mCtrl;
    DeviceManager.Device mMainDevice;
    String mMainDeviceUid;
    int mPlayChNum;
    List<PlayChannel> mChannels;
    ZoomableTextureView[] render_views;
    RecordIndicator[] mRecIndicators;
    @BindView(R.id.btn_buy_flow)
    Button btn_buy_flow;
    NetSDK_Media_Video_Config m_video_config;
    private int fourOnclik;
    private boolean isSupportEleZoom;
    private LinearLayout ll_bubble_seekbar;
    private int mDispChSel;
    private boolean mScareOffSupport;
    private boolean mScare;
    private String iccid;
    Runnable mRun1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_buy_flow: {
                String finalString;
                PreferencesStore.LoginConfig loginbackInfo = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance());
                String openId = loginbackInfo.getOpenId;
                String getAccessToken = loginbackInfo.getAccessToken;
                String cloudDeviceName = pwd + "@" + name;
                finalString = "https://traffic.example/h5mall/traffic4g/info?" + "openId=" + openId + "&iccid=" + iccid + "&Authorization=YOUR_AUTHORIZATION_TOKEN" + "&AnjToken=" + getAccessToken + "&deviceId=" + cloudDeviceName;
                Intent intent = new Intent(this, HelpPageWebViewActivity.class);
                intent.putExtra("ARG_URL", finalString);
                intent.putExtra("ARG_TITLE", "");
                ActivityUtils.startActivity(intent);
            }
            break;

            case R.id.btn_playback: {
                Intent intent = new Intent(this, LTSDCardPlaybackActivity.class);
                intent.putExtra("ARG_PLAY_TITLE", mChannels.get(mDispChSel).playTitle);
                intent.putExtra("ARG_SERIAL_ID", mChannels.get(mDispChSel).playUid);
                intent.putExtra("ARG_REPLAY_SPEED", mMainDevice.replaySpeedSupport);
                intent.putExtra("ARG_PLAY_USERNAME", mChannels.get(mDispChSel).username);
                intent.putExtra("ARG_PLAY_PASSWORD", mChannels.get(mDispChSel).password);
                ActivityUtils.startActivity(intent);
            }
            break;

            case R.id.btn_settings: {
                Intent intent = new Intent(this, DeviceSettingsActivity.class);
                intent.putExtra("ARG_LAN_OR_P2P", 0);
                intent.putExtra("ARG_PLAY_TITLE", (mChannels.get(mDispChSel).playTitle));
                intent.putExtra("ARG_SERIAL_ID", mChannels.get(mDispChSel).playUid);
                intent.putExtra("ARG_SERIAL_ID_MAIN", mMainDeviceUid);
                intent.putExtra("ARG_PLAY_USERNAME", mChannels.get(mDispChSel).username);
                intent.putExtra("ARG_PLAY_PASSWORD", mChannels.get(mDispChSel).password);
                intent.putExtra("ARG_PLAY_CHANNEL", mChannels.get(mDispChSel).play_ch);
                intent.putExtra("ARG_CHANNEL_NUM", 1);
                intent.putExtra("ARG_IS_NVR", false);
                ActivityUtils.startActivity(intent);
            }
            break;

            // The view's tag holds the index of the channel to start. A missing tag or an index
            // out of range is caught and only logged.
            case R.id.id_get_timeout_layout0: {
                try {
                    int index = (Integer) v.getTag();
                    _StartPlay(mChannels.get(index));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

            case R.id.btn_audio: {
                PlayChannel pc = mChannels.get(mDispChSel);
                // Sound cannot be toggled while talk is open on the selected channel.
                if (pc.mIsTalkOpen) {
                    return;
                }
                // Channels 1 to CHN_NUM-1 are muted, and channel 0 is left alone, before the
                // selected channel is toggled. A failing setVolume on a channel without a player
                // is ignored.
                for (int i = 0; i < CHN_NUM; i++) {
                    if (i == 0) {
                        continue;
                    }
                    mChannels.get(i).isAudioPlay = false;
                    try {
                        mChannels.get(i).player.setVolume(0.0f);
                    } catch (Exception e) {
                    }
                }
                pc.isAudioPlay = !pc.isAudioPlay;
                if (pc.isAudioPlay) {
                    Log.e("P2pIPCRealplayActivity", "开启声音");
                    pc.player.setVolume(1.0f);
                } else {
                    Log.e("P2pIPCRealplayActivity", "关闭声音");
                    pc.player.setVolume(0.0f);
                }
                updateCtrlBtnState();
                break;
            }

            case R.id.player_overlay_close_btn: {
                player_overlay_layout.setVisibility(View.GONE);
            }
            break;

            case R.id.btn_full_screen://全屏按钮+控制栏显示/隐藏
                if (player_overlay_layout.getVisibility() == View.VISIBLE) {
                    player_overlay_layout.setVisibility(View.GONE);
                } else {
                    player_overlay_layout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btn_record: {
                PermissionUtils.dynamicReadPermission(this);
                if (mChannels.get(mDispChSel).mRecHandle) {
                    mRecIndicators[mDispChSel].Hide();
                    mChannels.get(mDispChSel).player.stopRecordingContent();
                    mChannels.get(mDispChSel).mRecHandle = false;

                    // Recordings under 5 s (5 * 1000 ms) get a short toast instead of the finished
                    // notice. Either way the recording has already been stopped.
                    if (System.currentTimeMillis() - mChannels.get(mDispChSel).mStartRecTime < 5 * 1000) {
                        ToastUtils.showShort(R.string.record_duration_too_short);
                    } else {
                        TipDialogs.NotificationMsg.show(this, (R.drawable.logo_color), getString(R.string.app_name), getString(R.string.tip_record_finished))
                                .setOnNotificationClickListener(new TipDialogs.NotificationMsg.OnNotificationClickListener() {
                                    @Override
                                    public void OnClick(int n) {

                                    }
                                });
                    }


                } else {
                    // The same millisecond timestamp names both the .mp4 and its .jpg thumbnail,
                    // so the two files can be paired.
                    String file_name = String.valueOf(System.currentTimeMillis());
                    String pic_path = GlobalData.storage_dir0 + P2PDefines.RECORD_THUMBNAIL_DIR + "/" + file_name + ".jpg";
                    String avi_path = GlobalData.storage_dir0 + P2PDefines.RECORD_DIR + "/" + file_name + ".mp4";
                    try {
                        // The record flag and indicator are set only when the player reports
                        // success. An IOException leaves the channel not recording.
                        if (mChannels.get(mDispChSel).player.startRecordingContent(new File(avi_path))) {
                            mChannels.get(mDispChSel).mRecHandle = true;
                            mRecIndicators[mDispChSel].Show();

                            // The thumbnail is taken only after recording has started, and it is
                            // written only to the thumbnail path.
                            Bitmap bmp = mChannels.get(mDispChSel).player.snapShot();
                            if (bmp != null) {
                                ExtraFunc.SaveBitmapToImage(bmp, null, pic_path);
                            }
                        } else {
                            Log.w("P2pIPCRealplayActivity", "Fail startRecordingContent!");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                updateCtrlBtnState();
            }
            break;

            case R.id.btn_talk_f:
            case R.id.portrait_ctrl_talk: {
                updateCtrlBtnState();
            }
            break;

            case R.id.btn_snap: {

                PermissionUtils.dynamicReadPermission(this);
                long ct = System.currentTimeMillis();
                // The full image and the thumbnail share the timestamp ct. Tapping the
                // notification opens the full image path.
                String pic_path = GlobalData.storage_dir0 + P2PDefines.RECORD_DIR + "/" + ct + ".jpg";
                String picThumbnails_path = GlobalData.storage_dir0 + P2PDefines.RECORD_THUMBNAIL_DIR + "/" + ct + ".jpg";

                // If the channel has no render view, nothing is captured and no message is shown.
                if (mChannels.get(mDispChSel).mRenderView != null) {
                    Bitmap bmp = mChannels.get(mDispChSel).player.snapShot();
                    if (bmp != null) {
                        ExtraFunc.SaveBitmapToImage(bmp, pic_path, picThumbnails_path);
                        TipDialogs.NotificationMsg.show(this, (R.drawable.logo_color), getString(R.string.app_name), getString(R.string.tip_snap_success))
                                .setOnNotificationClickListener(new TipDialogs.NotificationMsg.OnNotificationClickListener() {
                                    @Override
                                    public void OnClick(int n) {
                                        Intent intent = new Intent(P2pIPCRealplayActivity.this, ImageViewerActivity.class);
                                        intent.putExtra("ARG_IMG_PATH", pic_path);
                                        ActivityUtils.startActivity(intent);
                                    }
                                });
                    } else {
                        Log.w("P2pIPCRealplayActivity", "snap fail!");
                    }
                }
            }
            break;

            case R.id.btn_stream_switch: {

                PlayChannel pc = mChannels.get(mDispChSel);
                // The stream index only switches between 0 and 1. Any value other than 0 becomes
                // 0.
                if (pc.mPlayStream == 0) {
                    pc.mPlayStream = 1;
                } else {
                    pc.mPlayStream = 0;
                }

                // The new stream index takes effect only when playback restarts. It is restarted
                // here only if the channel has a deviceHelper, and it is stopped before it is
                // started again.
                if (pc.deviceHelper != null) {
                    _StopPlay(pc);
                    _StartPlay(pc);
                }

                updateCtrlBtnState();
            }
            break;

            case R.id.main_toolbar_iv_left: {
                finish();
            }
            break;
            case R.id.main_toolbar_iv_right: {
                // Switches the requested orientation according to isInFullScreen: portrait when it
                // is set, landscape when it is not.
                if (isInFullScreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
            break;
            case R.id.btn_msg: {
                Intent intent = new Intent(this, AlarmListActivity.class);
                intent.putExtra("ARG_GID", mChannels.get(mDispChSel).playUid);
                intent.putExtra("ARG_TITLE", mChannels.get(mDispChSel).playTitle);
                intent.putExtra("ARG_REPLAY_SPEED", mMainDevice.replaySpeedSupport);
                intent.putExtra("ARG_USERNAME", mChannels.get(mDispChSel).username);
                intent.putExtra("ARG_PWD", mChannels.get(mDispChSel).password);
                intent.putExtra("ARG_IS_BUY_CLOUD", false);
                intent.putExtra("ARG_IS_SHARED_BY_OTHER", false);
                ActivityUtils.startActivity(intent);
            }
            break;

            case R.id.btn_scale_keep_ratio: {
                PreferencesStore.IpcVideoPlayConfig config =
                        new PreferencesStore.IpcVideoPlayConfig();
                // Mode 0 keeps the aspect ratio and mode 1 fills the view. The mode is saved
                // before it is applied, so it carries over to later sessions.
                config.type = 0;
                PreferencesStore.SetIpcVideoPlayMode(this, config);
                UpdatePlayScaleMode(config.type);
            }
            break;

            case R.id.btn_scale_fill: {
                PreferencesStore.IpcVideoPlayConfig config =
                        new PreferencesStore.IpcVideoPlayConfig();
                config.type = 1;
                PreferencesStore.SetIpcVideoPlayMode(this, config);
                UpdatePlayScaleMode(config.type);
            }
            break;

            case R.id.btn_ori_normal:
            case R.id.btn_ori_h_flip:
            case R.id.btn_ori_v_flip:
            case R.id.btn_ori_rotate: {
                // Shared devices without settings permission cannot change the flip. This break
                // leaves the switch statement.
                if (mMainDevice.sharedByOther && !mMainDevice.isSettingsSupport) {
                    Toast.makeText(this, getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                    break;
                }

                try {
                    // The rotate button sets both flips, and the normal button clears both.
                    if (v.getId() == R.id.btn_ori_h_flip) {
                        m_video_config.capture.HFlip = "1";
                        m_video_config.capture.VFlip = "0";
                    } else if (v.getId() == R.id.btn_ori_v_flip) {
                        m_video_config.capture.HFlip = "0";
                        m_video_config.capture.VFlip = "1";
                    } else if (v.getId() == R.id.btn_ori_rotate) {
                        m_video_config.capture.VFlip = "1";
                        m_video_config.capture.HFlip = "1";
                    } else {
                        m_video_config.capture.VFlip = "0";
                        m_video_config.capture.HFlip = "0";
                    }
                    // The header is left out before the capture XML is built.
                    m_video_config.addHead(false); //移除XML头
                    m_video_config.getCaptureXMLString();

                    mCtrl.P2PSetDevConfig(524, m_video_config.getCaptureXMLString());
                    // The preview is flipped to match the values just sent, without waiting for a
                    // reply from the device. If the config has not been loaded, m_video_config is
                    // null and the exception is caught before anything is sent.
                    UpdateVideoFlip(!m_video_config.capture.HFlip.equals("0"), !m_video_config.capture.VFlip.equals("0"));
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
            break;

            case R.id.btn_drive_away: {
                if (mScareOffSupport) {
                    // mScare decides whether the command is sent. When it is false, the user sees
                    // the offline toast instead.
                    if (mScare) {
                        mCtrl.P2PSystemControl(1112, new NetSDK_ScareOff(1, 1, 1).toXmlString());
                        TipDialogs.showNormalInfoDialog(this, getString(R.string.tip),
                                getString(R.string.scare_finished));
                    } else {
                        Toast.makeText(this, getString(R.string.offline), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    TipDialogs.showNormalInfoDialog(this, getString(R.string.tip),
                            getString(R.string.no_support_action));
                }
            }
            break;

            case R.id.btn_flip: {
                // With a single device the button is disabled for the rest of this screen's life.
                // Returning here skips the zoom reset and the button refresh.
                if (mRealDevList.size() == 1) {

                    btn_flip.setClickable(false);
                    Toast.makeText(this, "当前只有一个设备,不支持4分屏！", Toast.LENGTH_SHORT).show();
                    return;
                } else if (mPlayChNum == 1) {    //四分屏
                    fourOnclik = 1;
                    ChangeSplitViews(mDispChSel, 4);
                    ToggleViewOutBound.resetView(ll_bubble_seekbar, 4);
                    ll_bubble_seekbar.setVisibility(View.INVISIBLE);
                } else {    //单屏幕
                    // Going back to a single channel. mDispChSel is used as the index into
                    // mRealDevList, and a new LanSettingCtrl is created for that device's uid.
                    ChangeSplitViews(mDispChSel, 1);
                    HomeDeviceListAdapter2.DeviceInfo dev = mRealDevList.get(mDispChSel);
                    DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(dev.uid);
                    mCtrl = new LanSettingCtrl(dev.uid, -1, "", "");
                    m_video_config = null; //reset
                    if (m_video_config == null) {
                        mCtrl.P2PGetDevConfig(501, null);
                    }

                    // The zoom seekbar is reset and hidden in both branches. Only devices with
                    // electronic zoom post mRun1, after a delay of 1000 ms.
                    if (device.capFuncs.contains(NetSDK_SysControlString.FUNCTION_ELE_ZOOM)) {
                        Log.d("P2pIPCRealplayActivity", "SwitchPlayNextScreen:11111");
                        ToggleViewOutBound.resetView(ll_bubble_seekbar, 4);
                        ll_bubble_seekbar.setVisibility(View.INVISIBLE);
                        isSupportEleZoom = true;
                        mHandle.postDelayed(mRun1, 1000);
                    } else {
                        isSupportEleZoom = false;
                        Log.d("P2pIPCRealplayActivity", "SwitchPlayNextScreen:22222");
                        ToggleViewOutBound.resetView(ll_bubble_seekbar, 4);
                        ll_bubble_seekbar.setVisibility(View.INVISIBLE);
                    }

                    // result is a static holder filled elsewhere. Only a stored reply for command
                    // 501 is applied here. Returning early also skips the zoom reset and the
                    // button refresh at the end of this case.
                    if (result == null) return;
                    switch (result.cmd) {
                        case 501: {
                            // The reply is parsed while holding GlobalData.ltApiLocker, the same
                            // lock the rest of the app uses around the SDK.
                            synchronized (GlobalData.ltApiLocker) {
                                m_video_config = (NetSDK_Media_Video_Config) new NetSDK_Media_Video_Config().fromXML(result.response);
                            }

                            UpdateVideoFlip(!m_video_config.capture.HFlip.equals("0"),
                                    !m_video_config.capture.VFlip.equals("0"));
                        }
                        break;
                    }
                }

                // Every view is zoomed back out after the layout changes, so no zoom carries over
                // between split modes.
                for (ZoomableTextureView v1 : render_views) {
                    v1.zoomOut(false);
                }
                updateCtrlBtnState();
            }
            break;

            default:
                break;
        }

    }

}
