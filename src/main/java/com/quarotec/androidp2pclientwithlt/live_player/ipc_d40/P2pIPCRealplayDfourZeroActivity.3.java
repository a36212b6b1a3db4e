package com.quarotec.androidp2pclientwithlt.live_player.ipc_d40;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.components.PTZNewCtrlView;
import com.quarotec.androidp2pclientwithlt.customView.customSeekbar.BubbleSeekBar;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.ext.LineWaveVoiceView;
import com.quarotec.androidp2pclientwithlt.ext.MyViewPagerAdapter;
import com.quarotec.androidp2pclientwithlt.ext.RecordIndicator;
import com.quarotec.androidp2pclientwithlt.ext.RegionNumberEditText;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.DevicePreferences;
import com.quarotec.androidp2pclientwithlt.live_player.cloud.CwCloudClient;
import com.quarotec.androidp2pclientwithlt.lt_module.intent_data.IntentDataTool;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwPanelDeviceHelper;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.utils.DensityUtils;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.CacheUtils;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Live-view screen for one IPC device picked from a device list. It wires the player windows, PTZ
 * and preset controls, zoom, cloud and traffic badges, and two-way talk. Every PTZ command goes to
 * the channel at index isSelectDev, while playback and talk use the channel at mDispChSel.
 */
public class P2pIPCRealplayDfourZeroActivity extends BaseActivity implements View.OnClickListener, Serializable {
    @BindView(R.id.btn_full_screen)
    ImgButton btn_full_screen;
    @BindView(R.id.btn_flip)
    ImgButton btn_flip;
    @BindView(R.id.btn_audio)
    ImgButton btn_audio;
    @BindView(R.id.btn_snap)
    ImgButton btn_snap;
    @BindView(R.id.btn_record)
    ImgButton btn_record;
    @BindView(R.id.flFlow)
    FrameLayout flFlow;
    @BindView(R.id.flCloud)
    FrameLayout flCloud;
    private LinearLayout ll_bubble_seekbar;
    @BindView(R.id.btn_stream_switch)
    ImgButton btn_stream_switch;
    @BindView(R.id.btn_3d_f)
    Button btn_3d_f;
    @BindView(R.id.ll_3d_fullscreen)
    RelativeLayout ll_3d_fullscreen;
    @BindView(R.id.center_ptz_area)
    RelativeLayout center_ptz_area;
    private BubbleSeekBar bubble_seek_bar;

    @BindView(R.id.iv_zoom_in)
    ImageView iv_zoom_in;
    @BindView(R.id.iv_zoom_out)
    ImageView iv_zoom_out;
    @BindView(R.id.btnLiveTalk)
    ImageView btnLiveTalk;
    @BindView(R.id.iv_talk_gone)
    ImageView iv_talk_gone;
    @BindView(R.id.line_wave_animation)
    LineWaveVoiceView line_wave_animation;
    @BindView(R.id.btn_playback)
    ImgButton btn_playback;
    @BindView(R.id.btn_settings)
    ImgButton btn_settings;
    @BindView(R.id.btn_drive_away)
    ImgButton btn_drive_away;
    @BindView(R.id.btn_msg)
    ImgButton btn_msg;
    /**
     * Split count passed to ChangeSplitViews at the end of onCreate, so the screen always opens
     * with a single window.
     */
    static int DEFAULT_SPLIT_NUM = 1;
    int allDevicePosition;
    /**
     * Snapshot of mMainDevice.isOnline() taken once in onCreate; it is not refreshed here if the
     * device changes state later.
     */
    private boolean isOnline;
    /**
     * Set only when the device is not an NVR and mMainDevice.suppot3D_PTZ is true.
     */
    private boolean isPosition3d;
    private String account;
    /**
     * True while the portrait talk panel (rlSpeech) is open. Both of its close paths set it back
     * to false.
     */
    private boolean isTalkState;
    /**
     * Set to true when the landscape talk button opens the full-screen talk view. Nothing shown
     * here resets it.
     */
    private boolean isFullTalk;
    private CwCloudClient.DeviceCloudInfo cloudInfo;
    @BindView(R.id.layout_bufferingTip0)
    LinearLayout layout_bufferingTip0;
    @BindView(R.id.layout_bufferingTip1)
    LinearLayout layout_bufferingTip1;
    @BindView(R.id.layout_bufferingTip2)
    LinearLayout layout_bufferingTip2;
    @BindView(R.id.layout_bufferingTip3)
    LinearLayout layout_bufferingTip3;
    @BindView(R.id.id_get_timeout_layout0)
    LinearLayout get_timeout_layout0;
    @BindView(R.id.id_get_timeout_layout1)
    LinearLayout get_timeout_layout1;
    @BindView(R.id.id_get_timeout_layout2)
    LinearLayout get_timeout_layout2;
    @BindView(R.id.id_get_timeout_layout3)
    LinearLayout get_timeout_layout3;
    @BindView(R.id.RecordIndicator0)
    RecordIndicator RecordIndicator0;
    @BindView(R.id.RecordIndicator1)
    RecordIndicator RecordIndicator1;
    @BindView(R.id.RecordIndicator2)
    RecordIndicator RecordIndicator2;
    @BindView(R.id.RecordIndicator3)
    RecordIndicator RecordIndicator3;
    @BindView(R.id.ivPlayerBackgroud1)
    ImageView ivPlayerBackgroud1;
    @BindView(R.id.ivPlayerBackgroud2)
    ImageView ivPlayerBackgroud2;
    @BindView(R.id.ivPlayerBackgroud3)
    ImageView ivPlayerBackgroud3;
    @BindView(R.id.ivPlayerBackgroud4)
    ImageView ivPlayerBackgroud4;

    /**
     * Both zoom flags are set together whenever the device reports either electronic or digit-only
     * zoom, so they never differ after onCreate.
     */
    private boolean isSupportEleZoom;
    private boolean isSupportDigitZoom;
    private LVLiveIntercom liveIntercom;
    private PreferencesStore.IpcVideoPlayConfig ipcVideoPlayConfig;

    @BindView(R.id.btnLiveTalkPhone)
    ImageView btnLiveTalkPhone;
    @BindView(R.id.ivTalkSwitchButton)
    ImageView ivTalkSwitchButton;
    @BindView(R.id.llLayoutFullTalk)
    LinearLayout llLayoutFullTalk;
    @BindView(R.id.ivFullTalkStartPhone)
    ImageView ivFullTalkStartPhone;
    @BindView(R.id.ivFullTalkStart)
    ImageView ivFullTalkStart;
    @BindView(R.id.ivCloseFullTalk)
    ImageView ivCloseFullTalk;
    @BindView(R.id.btn_talk_l)
    ImgButton btn_talk_l;

    ImgButton btn_ori_normal;
    ImgButton btn_ori_h_flip;
    ImgButton btn_ori_v_flip;
    ImgButton btn_ori_rotate;
    ImgButton btn_scale_fill;
    ImgButton btn_scale_keep_ratio;

    /**
     * Set to true when PTZ action 7 switches the UI into the 3D-positioning overlay.
     */
    private boolean is3dOperation;
    @BindView(R.id.ll_function)
    LinearLayout ll_function;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView, because it looks the bound views up in
        // the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2p_ipc_realplay_d40);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.hideFakeStatusBarView(this);
        setKeepScreenOn();
        // Captures the system UI flags before any fullscreen toggling changes them, so the
        // starting state can be told apart later.
        mUserVisibility = getWindow().getDecorView().getSystemUiVisibility();
        permissionsUtil = new PermissionsUtil(this);
        // These two views have no @BindView and are looked up by hand. They must be assigned
        // before the zoom callback and the 3D overlay animation use them.
        ll_bubble_seekbar = findViewById(R.id.ll_bubble_seekbar);
        bubble_seek_bar = findViewById(R.id.bubble_seek_bar);
        account = PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2pIPCRealplayDfourZeroActivity.this);
        // This account gets a reduced view without settings, playback, messages and PTZ area
        if (account.equals("130222")) {
            btn_msg.setVisibility(View.GONE);
            btn_drive_away.setVisibility(View.GONE);
            btn_playback.setVisibility(View.GONE);
            btn_settings.setVisibility(View.GONE);
            ll_function.setVisibility(View.GONE);
            center_ptz_area.setVisibility(View.INVISIBLE);
        }

        main_toolbar_iv_left.setOnClickListener(this);
        main_toolbar_iv_right.setOnClickListener(this);
        btn_snap.setOnClickListener(this);
        btn_record.setOnClickListener(this);
        btn_audio.setOnClickListener(this);
        btn_stream_switch.setOnClickListener(this);
        btn_full_screen.setOnClickListener(this);
        btn_flip.setOnClickListener(this);
        btn_settings.setOnClickListener(this);
        btn_playback.setOnClickListener(this);
        btn_drive_away.setOnClickListener(this);
        btn_msg.setOnClickListener(this);
        get_timeout_layout0.setOnClickListener(this);
        btn_talk_l.setOnClickListener(this);
        flCloud.setOnClickListener(this);
        // This click listener is replaced by the lambda registered further down in onCreate,
        // because a View keeps only one OnClickListener. The same applies to btn_talk_l and
        // iv_talk_gone.
        portrait_ctrl_talk.setOnClickListener(this);
        btn_3d_f.setOnTouchListener(ThreeDtouchListener);
        btn_3d_f.setOnTouchListener(ThreeDtouchListener);
        iv_zoom_in.setOnTouchListener(zoomInTouchListener);
        iv_zoom_out.setOnTouchListener(zoomOutTouchListener);

        iv_talk_gone.setOnClickListener(this);
        ll_ptz_defalut.setOnClickListener(this);
        mtimeHandler = new EffectInVisiableHandler();

        // Index i in render_layout, buffering_tips, iv_backgrouds, gettimeout_layouts,
        // mShowStreamInfo, mShowSpeedLayouts, mShowSpeedTvList, mRecIndicators and render_views
        // always refers to the same window i (0..3). Keep the four-way order identical when adding
        // a window.
        render_layout[0] = player_channel_win0;
        render_layout[1] = player_channel_win1;
        render_layout[2] = player_channel_win2;
        render_layout[3] = player_channel_win3;

        buffering_tips[0] = layout_bufferingTip0;
        buffering_tips[1] = layout_bufferingTip1;
        buffering_tips[2] = layout_bufferingTip2;
        buffering_tips[3] = layout_bufferingTip3;

        iv_backgrouds[0] = ivPlayerBackgroud1;
        iv_backgrouds[1] = ivPlayerBackgroud2;
        iv_backgrouds[2] = ivPlayerBackgroud3;
        iv_backgrouds[3] = ivPlayerBackgroud4;

        gettimeout_layouts[0] = get_timeout_layout0;
        gettimeout_layouts[1] = get_timeout_layout1;
        gettimeout_layouts[2] = get_timeout_layout2;
        gettimeout_layouts[3] = get_timeout_layout3;

        mShowStreamInfo[0] = tv_show_stream_info0;
        mShowStreamInfo[1] = tv_show_stream_info1;
        mShowStreamInfo[2] = tv_show_stream_info2;
        mShowStreamInfo[3] = tv_show_stream_info3;

        mShowSpeedLayouts[0] = show_speed_layout0;
        mShowSpeedLayouts[1] = show_speed_layout1;
        mShowSpeedLayouts[2] = show_speed_layout2;
        mShowSpeedLayouts[3] = show_speed_layout3;

        mShowSpeedTvList[0] = tv_show_speed0;
        mShowSpeedTvList[1] = tv_show_speed1;
        mShowSpeedTvList[2] = tv_show_speed2;
        mShowSpeedTvList[3] = tv_show_speed3;

        mRecIndicators[0] = RecordIndicator0;
        mRecIndicators[1] = RecordIndicator1;
        mRecIndicators[2] = RecordIndicator2;
        mRecIndicators[3] = RecordIndicator3;

        // The tag carries the window index, so a single click handler can tell which of the four
        // timeout layouts was tapped.
        get_timeout_layout0.setTag(0);
        get_timeout_layout1.setTag(1);
        get_timeout_layout2.setTag(2);
        get_timeout_layout3.setTag(3);

        FrameLayout.LayoutParams mRecordPathlp = new FrameLayout.LayoutParams(
                DensityUtils.dp2px(this, 38),
                DensityUtils.dp2px(this, 38));
        mRecordPathlp.gravity = Gravity.CENTER;
        // Parsed once here so later warning flashes reuse the int colour instead of parsing again.
        mFlashWarnColor = Color.parseColor("#FF0000");

        render_views[0] = render_view0;
        render_views[1] = render_view1;
        render_views[2] = render_view2;
        render_views[3] = render_view3;


        // The device list and index come from the shared IntentDataTool map, not from the Intent
        // extras. A missing key, a wrong type or an out-of-range index throws inside this try.
        try {
            mAllDevicelist = (ArrayList<DeviceManager.Device>) IntentDataTool.getStringObjectHashMap().get("device_list_IntentKey");
            allDevicePosition = (int) IntentDataTool.getStringObjectHashMap().get("device_list_index_IntentKey");
            mMainDevice = mAllDevicelist.get(allDevicePosition);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If reading the list failed, mMainDevice is never assigned and the activity closes before
        // any device field is read.
        if (mMainDevice == null) {
            finish();
            return;
        }
        // Falls back to the capability string cached per uid under "IpcAllCaps" when the list
        // entry carries none. Several branches below (traffic, cloud, PTZ view, scare-off) test
        // this value for emptiness.
        if (TextUtils.isEmpty(mMainDevice.allCaps)) {
            mMainDevice.allCaps = DevicePreferences.getString(this, mMainDevice.uid, "IpcAllCaps");
        }
        support4G = DevicePreferences.getBoolean(P2PApplication.getInstance(), mMainDevice.uid, "support4G", false);
        iccid = DevicePreferences.getString(this, mMainDevice.uid, "iccid_g4");
        isOnline = mMainDevice.isOnline();
        msType = mMainDevice.devType;
        // dev is the same list entry as mMainDevice. Credentials, title and uid are taken from it
        // for the playing channel.
        DeviceManager.Device dev = mAllDevicelist.get(allDevicePosition);
        name = dev.username;
        pwd = dev.password;
        mTitle = dev.titleName;
        mMainDeviceUid = dev.uid;
        // mRealDevList keeps only non-NVR entries, in their original order, so its indices differ
        // from those of mAllDevicelist whenever NVRs are present.
        mRealDevList.clear();
        for (int i = 0; i < mAllDevicelist.size(); i++) {
            DeviceManager.Device dv = mAllDevicelist.get(i);
            if (!dv.isNVR) {
                mRealDevList.add(dv);
            }
        }
        // The match uses object identity (==), so dev must be the very instance from the list. If
        // no entry matches, mPlayIPCChannelStart keeps its previous value.
        for (int i = 0; i < mRealDevList.size(); i++) {
            if (dev == mRealDevList.get(i))
                mPlayIPCChannelStart = i;
        }
        ptz_ctrl_view.setWiper(mMainDevice.wiper);
        ptz_ctrl_view.setDfog(mMainDevice.dfog);

        // The traffic badge applies only to non-NVR devices with known caps. It is requested when
        // the device supports 4G and has a cached ICCID; otherwise the badge is hidden.
        if (!dev.isNVR && !TextUtils.isEmpty(mMainDevice.allCaps)) {
            if (support4G && !TextUtils.isEmpty(iccid)) {
                requestTraffic(iccid);
            } else {
                flFlow.setVisibility(View.GONE);
            }
        }
        // devType 1 asks for cloud info with the uid and a "password@username" credential. Other
        // types send an empty id and "uid@aiot_" instead.
        if (mMainDevice.devType == 1) {
            CwCloudClient.getInstance().GetCloudInfo(mMainDeviceUid, mMainDevice.password + "@" + mMainDevice.username, new CwUserClient.SubscriberListener() {
                @Override
                public void onSuccess(CwUserClient.CwResponse responseResult) {
                    cloudInfo = (CwCloudClient.DeviceCloudInfo) responseResult;
                    // For devType 1 the cloud badge appears only for the device owner, only with
                    // known caps, and never for 4G devices. A status other than 0 or 1 leaves the
                    // badge untouched.
                    if (!mMainDevice.sharedByOther) {
                        if (!TextUtils.isEmpty(mMainDevice.allCaps) && !support4G) {
                            if (cloudInfo.cloudStatus == 0) {
                                flCloud.setVisibility(View.VISIBLE);
                                requestCloud(false, cloudInfo);
                            } else if (cloudInfo.cloudStatus == 1) {
                                flCloud.setVisibility(View.VISIBLE);
                                requestCloud(true, cloudInfo);
                            }
                        }
                    }
                }

                @Override
                public void onFail(int i, String s) {
                    // INVISIBLE rather than GONE, so the badge keeps its space in the layout after
                    // a failure.
                    flCloud.setVisibility(View.INVISIBLE);
                }
            });
        } else {
            CwCloudClient.getInstance().GetCloudInfo("", mMainDevice.uid + "@aiot_", new CwUserClient.SubscriberListener() {
                @Override
                public void onSuccess(CwUserClient.CwResponse responseResult) {
                    cloudInfo = (CwCloudClient.DeviceCloudInfo) responseResult;
                    // In this branch the cloud and traffic badges are exclusive: status 0 shows
                    // cloud and hides traffic, and status 1 does the reverse. Any other status
                    // changes neither badge.
                    if (cloudInfo.getCloudStatus() == 0) {
                        flCloud.setVisibility(View.VISIBLE);
                        flFlow.setVisibility(View.GONE);
                        requestCloud(false, cloudInfo);
                    } else if (cloudInfo.getCloudStatus() == 1) {
                        flCloud.setVisibility(View.GONE);
                        flFlow.setVisibility(View.VISIBLE);
                        requestCloud(true, cloudInfo);
                    }
                }

                // Failures in this branch leave both badges as they were.
                @Override
                public void onFail(int i, String s) {

                }
            });
        }
        initFlowViewGroup();
        if (!dev.isNVR) {
            // These try blocks catch NullPointerException from reading device fields, so a device
            // with missing data simply goes without 3D or zoom support.
            try {
                if (mMainDevice.suppot3D_PTZ)
                    isPosition3d = true;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        // The delayed mRun1 runs only for online non-NVR devices with some zoom support, 1 s after
        // onCreate.
        if (dev.isOnline() && !dev.isNVR) {
            try {
                if (mMainDevice.suppotEle_Zoom || mMainDevice.suppotOnlyDigit_Zoom) {
                    isSupportEleZoom = true;
                    isSupportDigitZoom = true;
                    mHandle.postDelayed(mRun1, 1000);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        bubble_seek_bar.setOnDataCallback(new BubbleSeekBar.OnDataCallback() {
            @Override
            public void callback(String data) {
                // An empty value hides the zoom label and sends nothing.
                if (TextUtils.isEmpty(data)) {
                    ll_show_ele_zoom.setVisibility(View.INVISIBLE);
                } else {
                    // The seek bar value must be an integer string. It is sent unchanged with PTZ
                    // command 8 to the selected channel, and the label shows it rounded to one
                    // decimal: "14" gives 1 + 4 * 0.25 = 2.0X, and "11" gives 1.25, which rounds
                    // to 1.3X.
                    mAmplification = Integer.valueOf(data);
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(8, mAmplification);
                    ll_show_ele_zoom.setVisibility(View.VISIBLE);
                    // Seek bar value 10 means 1.0X, each further step adds 0.25X
                    tv_show_ele_zoom.setText(Math.round(((1 + (Float.parseFloat(data) - 10) * 0.25)) * 10) / 10F + "X");
                }
            }
        });


        // Settings control for the main device on channel 0, built with empty strings for its last
        // two arguments. It is used later for P2PSystemControl 1037.
        mCtrl = new LanSettingCtrl(mMainDeviceUid, 0, "", "");
        toolbar_title.setText(mTitle);

        List<View> list = new ArrayList<View>();
        List<String> titleList = new ArrayList<String>();
        // The two overlay pages (orientation and scale mode) are inflated without a parent. The
        // adapter receives views and titles in matching order, so list and titleList must stay
        // aligned.
        View layoutOri = LayoutInflater.from(this).inflate(R.layout.video_orientation_layout, null);
        View layoutScale = LayoutInflater.from(this).inflate(R.layout.video_scale_mode_layout, null);
        list.add(layoutOri);
        list.add(layoutScale);
        titleList.add(getString(R.string.video_orientation));
        titleList.add(getString(R.string.video_scale_mode));
        btn_ori_normal = layoutOri.findViewById(R.id.btn_ori_normal);
        btn_ori_h_flip = layoutOri.findViewById(R.id.btn_ori_h_flip);
        btn_ori_v_flip = layoutOri.findViewById(R.id.btn_ori_v_flip);
        btn_ori_rotate = layoutOri.findViewById(R.id.btn_ori_rotate);
        btn_scale_fill = layoutScale.findViewById(R.id.btn_scale_fill);
        btn_scale_keep_ratio = layoutScale.findViewById(R.id.btn_scale_keep_ratio);

        // Every overlay button gets the same pressed-background and text colours.
        btn_ori_normal.setColors(color_press_bg, color_text);
        btn_ori_h_flip.setColors(color_press_bg, color_text);
        btn_ori_v_flip.setColors(color_press_bg, color_text);
        btn_ori_rotate.setColors(color_press_bg, color_text);
        btn_scale_fill.setColors(color_press_bg, color_text);
        btn_scale_keep_ratio.setColors(color_press_bg, color_text);

        btn_ori_normal.setOnClickListener(this);
        btn_ori_h_flip.setOnClickListener(this);
        btn_ori_v_flip.setOnClickListener(this);
        btn_ori_rotate.setOnClickListener(this);
        btn_scale_fill.setOnClickListener(this);
        btn_scale_keep_ratio.setOnClickListener(this);

        MyViewPagerAdapter adapter = new MyViewPagerAdapter(list, titleList, this);
        player_overlay_viewpager.setAdapter(adapter);
        player_overlay_tab.setupWithViewPager(player_overlay_viewpager);

        player_overlay_close_btn.setOnClickListener(this);

        // The speed row is shown only when the device has PTZ, a positive stored speed, and does
        // not report supportSpeed. The blocks below may hide it again.
        if (mMainDevice.isPtzSupport && mMainDevice.ptzSpeed > 0) {
            if (mMainDevice.supportSpeed)
                ll_ptz_speed.setVisibility(View.GONE);
            else
                ll_ptz_speed.setVisibility(View.VISIBLE);
        } else {
            ll_ptz_speed.setVisibility(View.GONE);
        }
        if (!mMainDevice.ptzRestore) {
            ll_ptz_defalut.setVisibility(View.INVISIBLE);
        }
        // AF4 devices use speeds 1..10 (seek bar 0..9) and other devices use speeds 1..5 (seek bar
        // 0..4). In both cases progress = speed - 1, so a stored speed of 7 on an AF4 device sets
        // progress 6.
        if (mMainDevice.supportAf4) {
            ptz_seek_bar.setMax(9);
            if (!TextUtils.isEmpty(String.valueOf(mMainDevice.ptzSpeed))) {
                // A stored speed of -1 hides the speed row. A value outside the valid range leaves
                // progress where it was, but the number is still shown as text.
                if (mMainDevice.ptzSpeed != -1) {
                    if (mMainDevice.ptzSpeed == 1) {
                        ptz_seek_bar.setProgress(0);
                    } else if (mMainDevice.ptzSpeed == 2) {
                        ptz_seek_bar.setProgress(1);
                    } else if (mMainDevice.ptzSpeed == 3) {
                        ptz_seek_bar.setProgress(2);
                    } else if (mMainDevice.ptzSpeed == 4) {
                        ptz_seek_bar.setProgress(3);
                    } else if (mMainDevice.ptzSpeed == 5) {
                        ptz_seek_bar.setProgress(4);
                    } else if (mMainDevice.ptzSpeed == 6) {
                        ptz_seek_bar.setProgress(5);
                    } else if (mMainDevice.ptzSpeed == 7) {
                        ptz_seek_bar.setProgress(6);
                    } else if (mMainDevice.ptzSpeed == 8) {
                        ptz_seek_bar.setProgress(7);
                    } else if (mMainDevice.ptzSpeed == 9) {
                        ptz_seek_bar.setProgress(8);
                    } else if (mMainDevice.ptzSpeed == 10) {
                        ptz_seek_bar.setProgress(9);
                    }

                    tv_ptz_speed.setText(mMainDevice.ptzSpeed + "");
                } else {
                    ll_ptz_speed.setVisibility(View.GONE);
                }
            } else {
                ll_ptz_speed.setVisibility(View.GONE);
            }
        } else {
            // The same speed - 1 mapping as the AF4 branch, limited to speeds 1..5.
            ptz_seek_bar.setMax(4);
            if (!TextUtils.isEmpty(String.valueOf(mMainDevice.ptzSpeed))) {
                if (mMainDevice.ptzSpeed != -1) {
                    if (mMainDevice.ptzSpeed == 1) {
                        ptz_seek_bar.setProgress(0);
                    } else if (mMainDevice.ptzSpeed == 2) {
                        ptz_seek_bar.setProgress(1);
                    } else if (mMainDevice.ptzSpeed == 3) {
                        ptz_seek_bar.setProgress(2);
                    } else if (mMainDevice.ptzSpeed == 4) {
                        ptz_seek_bar.setProgress(3);
                    } else if (mMainDevice.ptzSpeed == 5) {
                        ptz_seek_bar.setProgress(4);
                    }
                    tv_ptz_speed.setText(mMainDevice.ptzSpeed + "");
                } else {
                    ll_ptz_speed.setVisibility(View.GONE);
                }
            } else {
                ll_ptz_speed.setVisibility(View.GONE);
            }
        }

        // Both setProgress calls above run before the speed listener is attached near the end of
        // onCreate, so the initial position is not sent back to the device.
        play_win.setBackgroundColor(Color.rgb(240, 240, 240));
        // Channels must be rebuilt before mChannels.get(mDispChSel) below. If that lookup fails,
        // the exception is only printed and the channel stays unconfigured.
        resetChanels();
        try {
            final PlayChannel ch = mChannels.get(mDispChSel);
            System.out.println("dbg:mChannels==>" + mChannels.get(mDispChSel));
            ch.playTitle = mTitle;
            ch.playUid = mMainDeviceUid;
            // initHelper is called before the credentials are copied in. play_ch 0 makes the main
            // device's first channel the one that plays.
            ch.initHelper();
            ch.username = name;
            ch.password = pwd;
            ch.play_ch = 0;
            Log.e("P2pIPCRealplayDfourZero", "ch.playTitle:" + ch.playTitle + "; ch.playUid:" + ch.playUid + "; ch.username:" + ch.username);
        } catch (Exception e) {
            e.printStackTrace();
        }



        // One listener object serves both PTZ panels; ptz_ctrl_view_f receives the same instance
        // further down. Every command goes to the channel at index isSelectDev.
        ptz_ctrl_view.setPtzListener(new PTZNewCtrlView.OnPTZCtrlListener() {

            @Override
            public void onPresetCallDialogOpen() {
                // Manual preset-call dialog. Input is limited to 1..255 and starts at "1", fully
                // selected so typing replaces it.
                View view = LayoutInflater.from(P2pIPCRealplayDfourZeroActivity.this).inflate(R.layout.preset_input_dialog_layout, null);
                RegionNumberEditText et_input_preset = view.findViewById(R.id.et_input_preset);
                et_input_preset.setRegion(1, 255);
                et_input_preset.setText("1");
                et_input_preset.setSelectAllOnFocus(true);
                MessageDialog.show(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.ptz_preset_call_tip), "", getString(R.string.ptz_preset_call), getString(R.string.cancel))
                        .setCustomView(view)
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                try {
                                    // Empty text makes parseInt throw. Here the exception is only
                                    // printed, the input is selected again, and onClick returns
                                    // false in both cases.
                                    int chanel_index = Integer.parseInt(et_input_preset.getEditableText().toString());
                                    // Command 102 with a preset number appears to recall a preset:
                                    // the toast on success uses the preset-call string. The reply
                                    // can arrive off the UI thread, so the toast is posted with
                                    // runOnUiThread.
                                    mChannels.get(isSelectDev).deviceHelper.ptzControl(102, chanel_index, new CwPanelDeviceHelper.EasyResponse() {
                                        @Override
                                        public void onResp(boolean success, String s) {
                                            P2pIPCRealplayDfourZeroActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (success) {
                                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.ptz_preset_call_success), Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                et_input_preset.selectAll();
                                return false;
                            }
                        });
            }

            @Override
            public void onPresetCallDialogOpen(int progress) {
                try {
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(102, progress, new CwPanelDeviceHelper.EasyResponse() {
                        @Override
                        public void onResp(boolean success, String s) {
                            P2pIPCRealplayDfourZeroActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (success) {
                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.ptz_preset_call_success), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onPresetCallDialogOpen(int progress, int chnel) {
                try {
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(102, progress, new CwPanelDeviceHelper.EasyResponse() {
                        @Override
                        public void onResp(boolean success, String s) {
                            P2pIPCRealplayDfourZeroActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (success) {
                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.ptz_preset_call_success), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPresetConfigDialogOpen() {
                // Manual preset-save dialog. It has the same 1..255 input rules as the call dialog
                // and sends command 101.
                View view = LayoutInflater.from(P2pIPCRealplayDfourZeroActivity.this).inflate(R.layout.preset_input_dialog_layout, null);
                RegionNumberEditText et_input_preset = view.findViewById(R.id.et_input_preset);
                et_input_preset.setRegion(1, 255);
                et_input_preset.setText("1");
                et_input_preset.setSelectAllOnFocus(true);
                MessageDialog.show(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.ptz_preset_set_tip), "", getString(R.string.ptz_preset_set), getString(R.string.cancel))
                        .setCustomView(view)
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                try {
                                    int chanel_index = Integer.parseInt(et_input_preset.getEditableText().toString());
                                    final PlayChannel ch = mChannels.get(isSelectDev);
                                    ch.deviceHelper.ptzControl(101, chanel_index, new CwPanelDeviceHelper.EasyResponse() {
                                        @Override
                                        public void onResp(boolean success, String s) {
                                            P2pIPCRealplayDfourZeroActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (success) {
                                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.ptz_preset_set_success), Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                                        }
                                    });
                                    // Only the first six presets have a preview thumbnail
                                    if (chanel_index <= 6) {
                                        // The thumbnail comes from the current frame of the
                                        // selected channel's player. If snapShot returns null, the
                                        // preset is still saved but no preview is written.
                                        final Bitmap bmp = ch.player.snapShot();
                                        if (bmp != null) {
                                            final int presetNo = chanel_index - 1;
                                            // Every thumbnail is scaled to a fixed 200x150
                                            // regardless of the stream's aspect ratio.
                                            final Bitmap bitmap = Bitmap.createScaledBitmap(bmp, 200, 150, true);
                                            final String thumb_path = ExtraFunc.DCIM_THUMB_TMP + "/" + mMainDeviceUid + "_preset" + chanel_index + ".jpg";
                                            ExtraFunc.SaveBitmapToImage(bitmap, thumb_path, null, new ExtraFunc.SaveBitmapCb() {
                                                @Override
                                                public void onBitMapSaved() {
                                                    P2pIPCRealplayDfourZeroActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                Fresco.getImagePipeline().evictFromCache(Uri.parse("file://" + thumb_path));
                                                                ptz_ctrl_view.setPresetPreviewFile(presetNo, thumb_path);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // When parsing or sending throws, this path returns true,
                                    // unlike the success path, which returns false.
                                    return true;
                                }
                                return false;
                            }
                        });
            }

            @Override
            public void onPresetConfigDialogOpen(int progress) {
                try {
                    final PlayChannel ch = mChannels.get(isSelectDev);
                    ch.deviceHelper.ptzControl(101, progress, new CwPanelDeviceHelper.EasyResponse() {
                        @Override
                        public void onResp(boolean success, String s) {
                            P2pIPCRealplayDfourZeroActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (success) {
                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.ptz_preset_set_success), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPresetConfigDialogOpen(int progress, int chnel) {
                try {
                    final PlayChannel ch = mChannels.get(isSelectDev);
                    ch.deviceHelper.ptzControl(101, progress, new CwPanelDeviceHelper.EasyResponse() {
                        @Override
                        public void onResp(boolean success, String s) {
                            P2pIPCRealplayDfourZeroActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (success) {
                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.ptz_preset_set_success), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    });
                    // Same 1..6 preview rule as the dialog path; the channel argument is not used.
                    if (progress <= 6) {
                        final Bitmap bmp = ch.player.snapShot();
                        if (bmp != null) {
                            final int presetNo = progress - 1;
                            final Bitmap bitmap = Bitmap.createScaledBitmap(bmp, 200, 150, true);
                            final String thumb_path = ExtraFunc.DCIM_THUMB_TMP + "/" + mMainDeviceUid + "_preset" + progress + ".jpg";
                            ExtraFunc.SaveBitmapToImage(bitmap, thumb_path, null, new ExtraFunc.SaveBitmapCb() {
                                @Override
                                public void onBitMapSaved() {
                                    P2pIPCRealplayDfourZeroActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Fresco.getImagePipeline().evictFromCache(Uri.parse("file://" + thumb_path));
                                                ptz_ctrl_view.setPresetPreviewFile(presetNo, thumb_path);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDeleteConfigDialogOpen() {
                // Delete dialog. It uses its own layout but the same 1..255 input rules, and sends
                // command 107.
                View view = LayoutInflater.from(P2pIPCRealplayDfourZeroActivity.this).inflate(R.layout.predelete_input_dialog_layout, null);
                RegionNumberEditText et_input_preset = view.findViewById(R.id.et_input_preset);
                et_input_preset.setRegion(1, 255);
                et_input_preset.setText("1");
                et_input_preset.setSelectAllOnFocus(true);
                MessageDialog.show(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.ptz_delete_set_tip), "", getString(R.string.ptz_delete), getString(R.string.cancel))
                        .setCustomView(view)
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                try {
                                    int chanel_index = Integer.parseInt(et_input_preset.getEditableText().toString());
                                    final PlayChannel ch = mChannels.get(isSelectDev);
                                    ch.deviceHelper.ptzControl(107, chanel_index, new CwPanelDeviceHelper.EasyResponse() {
                                        @Override
                                        public void onResp(boolean success, String s) {
                                            P2pIPCRealplayDfourZeroActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (success) {
                                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.ptz_predel_success), Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                                        }
                                    });
                                    // After the delete command is sent, presets 1..6 still get a
                                    // fresh frame written to their thumbnail file before the path
                                    // is passed to delPresetPreviewFile for slot n - 1.
                                    if (chanel_index <= 6) {
                                        final Bitmap bmp = ch.player.snapShot();
                                        if (bmp != null) {
                                            final int presetNo = chanel_index - 1;
                                            final Bitmap bitmap = Bitmap.createScaledBitmap(bmp, 200, 150, true);
                                            final String thumb_path = ExtraFunc.DCIM_THUMB_TMP + "/" + mMainDeviceUid + "_preset" + chanel_index + ".jpg";
                                            ExtraFunc.SaveBitmapToImage(bitmap, thumb_path, null, new ExtraFunc.SaveBitmapCb() {
                                                @Override
                                                public void onBitMapSaved() {
                                                    P2pIPCRealplayDfourZeroActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                Fresco.getImagePipeline().evictFromCache(Uri.parse("file://" + thumb_path));
                                                                ptz_ctrl_view.delPresetPreviewFile(presetNo, thumb_path);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return true;
                                }
                                return false;
                            }
                        });
            }

            @Override
            public void onDeleteConfigDialogOpen(int progress) {
                try {
                    final PlayChannel ch = mChannels.get(isSelectDev);
                    ch.deviceHelper.ptzControl(107, progress, new CwPanelDeviceHelper.EasyResponse() {
                        @Override
                        public void onResp(boolean success, String s) {
                            P2pIPCRealplayDfourZeroActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (success) {
                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.ptz_predel_success), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onDeleteConfigDialogOpen(int progress, int channel) {
                try {
                    final PlayChannel ch = mChannels.get(isSelectDev);
                    ch.deviceHelper.ptzControl(107, progress, new CwPanelDeviceHelper.EasyResponse() {
                        @Override
                        public void onResp(boolean success, String s) {
                            P2pIPCRealplayDfourZeroActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (success) {
                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.ptz_predel_success), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    });
                    if (progress <= 6) {
                        final Bitmap bmp = ch.player.snapShot();
                        if (bmp != null) {
                            final int presetNo = progress - 1;
                            final Bitmap bitmap = Bitmap.createScaledBitmap(bmp, 200, 150, true);
                            final String thumb_path = ExtraFunc.DCIM_THUMB_TMP + "/" + mMainDeviceUid + "_preset" + progress + ".jpg";
                            ExtraFunc.SaveBitmapToImage(bitmap, thumb_path, null, new ExtraFunc.SaveBitmapCb() {
                                @Override
                                public void onBitMapSaved() {
                                    P2pIPCRealplayDfourZeroActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Fresco.getImagePipeline().evictFromCache(Uri.parse("file://" + thumb_path));
                                                ptz_ctrl_view.delPresetPreviewFile(presetNo, thumb_path);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onPTZAction(int action, int speed) {
                // All actions target the channel at isSelectDev. If its helper has not been
                // created yet, the action is logged and dropped.
                PlayChannel chn_ptz = mChannels.get(isSelectDev);
                if (chn_ptz.deviceHelper == null) {
                    Log.w("P2pIPCRealplayDfourZero", "deviceHelper not init");
                    return;
                }
                // Maps view actions to device PTZ commands
                try {
                    // Cases 1..4 send fixed speed 5 and ignore the speed argument. Case 0 sends
                    // 100 with 0, the same command the scene zoom buttons send on release.
                    switch (action) {
                        case 0:
                            chn_ptz.deviceHelper.ptzControl(100, 0);
                            break;
                        case 1:
                            chn_ptz.deviceHelper.ptzControl(0, 5);
                            break;
                        case 2:
                            chn_ptz.deviceHelper.ptzControl(2, 5);
                            break;
                        case 3:
                            chn_ptz.deviceHelper.ptzControl(1, 5);
                            break;
                        case 4:
                            chn_ptz.deviceHelper.ptzControl(3, 5);
                            break;
                        case 7:
                            // Action 7 enters 3D-positioning mode: both flags are set before the
                            // animations are posted.
                            isShowFull = true;
                            is3dOperation = true;
                            // Posting to the main looper keeps the view animations on the UI
                            // thread whatever thread delivered the action. The device command
                            // below is sent right away, without waiting for them.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The 3D overlay is reset to its starting position first,
                                        // so showFromBottom animates from a known state. The top
                                        // bar hides only in full screen and the zoom panel only
                                        // when canScale is set, so views that are not showing are
                                        // left alone. All moves take 400 ms.
                                        ToggleViewOutBound.resetView(ll_3d_fullscreen, 0);
                                        ToggleViewOutBound.hideToBottom(400, ll_bubble_seekbar, null);
                                        if (isInFullScreen) ToggleViewOutBound.hideToTop(400, top_bar, null);
                                        if (canScale) ToggleViewOutBound.hideToRight(400, rl_full_zoom, null);
                                        ToggleViewOutBound.hideInVisible(400, ptz_layout_fullscreen, null);
                                        ToggleViewOutBound.showFromBottom(400, ll_3d_fullscreen, null);
                                        ToggleViewOutBound.hideToBottom(400, realplay_ctrl, new ToggleViewOutBound.ToggleProgress() {
                                            @Override
                                            public void onToggleStart() {
                                                // onViewAnimate is true for the whole time
                                                // realplay_ctrl is hiding, and other handlers can
                                                // check it to ignore input during that window.
                                                onViewAnimate = true;
                                            }

                                            @Override
                                            public void onToggleEnd() {
                                                onViewAnimate = false;
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            chn_ptz.deviceHelper.ptzControl(4, 0);
                            break;
                        // Cases 13..33 send the same command codes as the named listener methods
                        // further down (tracking, cruise, borders, scan area, guards). Keep both
                        // sets in step when changing a code.
                        case 13:
                            try {
                                chn_ptz.deviceHelper.ptzControl(103, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 14:
                            try {
                                chn_ptz.deviceHelper.ptzControl(104, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 15:
                            try {
                                chn_ptz.deviceHelper.ptzControl(105, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 16:
                            try {
                                chn_ptz.deviceHelper.ptzControl(106, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 17:
                            try {
                                // Toggles lens cover from the cached mMainDevice.lensCover value.
                                // The cache and icon change only when the device reports success,
                                // and a failure shows nothing.
                                if (mMainDevice.lensCover == 1) {
                                    chn_ptz.deviceHelper.setLensCover(0, new IPanelCallback() {
                                        @Override
                                        public void onComplete(boolean b, Object o) {
                                            if (b) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mMainDevice.lensCover = 0;
                                                        ptz_ctrl_view.iv_keep_out.setBackgroundResource(R.drawable.cover_off);
                                                        ToastUtils.showShort(getString(R.string.ptz_preset_set_success));
                                                    }
                                                });
                                            }
                                        }
                                    });
                                } else {
                                    chn_ptz.deviceHelper.setLensCover(1, new IPanelCallback() {
                                        @Override
                                        public void onComplete(boolean b, Object o) {
                                            if (b) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mMainDevice.lensCover = 1;
                                                        ptz_ctrl_view.iv_keep_out.setBackgroundResource(R.drawable.cover_on);
                                                        ToastUtils.showShort(getString(R.string.ptz_preset_set_success));
                                                    }
                                                });
                                            }

                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 18:
                            try {
                                // Same toggle pattern as the lens cover. The cached
                                // weakLightSwitch value, icon and label update only after a
                                // successful reply.
                                if (mMainDevice.weakLightSwitch == 1) {
                                    chn_ptz.deviceHelper.setWeakLightSwitch(0, new IPanelCallback() {
                                        @Override
                                        public void onComplete(boolean b, Object o) {
                                            if (b) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mMainDevice.weakLightSwitch = 0;
                                                        ptz_ctrl_view.iv_low_power.setBackgroundResource(R.drawable.power_off);
                                                        ptz_ctrl_view.tv_low_power.setText(R.string.normal_model);
                                                        ToastUtils.showShort(getString(R.string.ptz_preset_set_success));
                                                    }
                                                });
                                            }
                                        }
                                    });
                                } else {
                                    chn_ptz.deviceHelper.setWeakLightSwitch(1, new IPanelCallback() {
                                        @Override
                                        public void onComplete(boolean b, Object o) {
                                            if (b) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mMainDevice.weakLightSwitch = 1;
                                                        ptz_ctrl_view.iv_low_power.setBackgroundResource(R.drawable.power_on);
                                                        ptz_ctrl_view.tv_low_power.setText(R.string.low_power);
                                                        ToastUtils.showShort(getString(R.string.ptz_preset_set_success));
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // For cases 20 and 21 the speed argument carries a preset number, which is
                        // saved with 101 or recalled with 102.
                        case 20:
                            try {
                                chn_ptz.deviceHelper.ptzControl(101, speed);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 21:
                            try {
                                chn_ptz.deviceHelper.ptzControl(102, speed, new CwPanelDeviceHelper.EasyResponse() {
                                    @Override
                                    public void onResp(boolean success, String s) {
                                        P2pIPCRealplayDfourZeroActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (success) {
                                                    Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.ptz_preset_call_success), Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(P2pIPCRealplayDfourZeroActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 22:
                            try {
                                chn_ptz.deviceHelper.ptzControl(110, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 23:
                            try {
                                chn_ptz.deviceHelper.ptzControl(111, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 24:
                            try {
                                chn_ptz.deviceHelper.ptzControl(116, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 25:
                            try {
                                chn_ptz.deviceHelper.ptzControl(117, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 26:
                            try {
                                chn_ptz.deviceHelper.ptzControl(126, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 27:
                            try {
                                chn_ptz.deviceHelper.ptzControl(127, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 28:
                            try {
                                chn_ptz.deviceHelper.ptzControl(114, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 29:
                            try {
                                chn_ptz.deviceHelper.ptzControl(115, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 30:
                            try {
                                chn_ptz.deviceHelper.ptzControl(118, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 31:
                            try {
                                chn_ptz.deviceHelper.ptzControl(120, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 32:
                            try {
                                chn_ptz.deviceHelper.ptzControl(122, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 33:
                            try {
                                chn_ptz.deviceHelper.ptzControl(124, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // These panel callbacks (scan, bounds, cruise, snapshot) do nothing on this screen,
            // and the IPanelCallback they receive is never invoked.
            @Override
            public void startScan(IPanelCallback iPanelCallback) {

            }

            @Override
            public void stopScan(IPanelCallback iPanelCallback) {

            }

            @Override
            public void setLeftBround(IPanelCallback iPanelCallback) {
            }

            @Override
            public void setRightBround(IPanelCallback iPanelCallback) {
            }

            @Override
            public void startXunhang(IPanelCallback iPanelCallback) {
            }

            @Override
            public void stopXunhang(IPanelCallback iPanelCallback) {
            }

            @Override
            public void snapShot(String s) {
            }

            @Override
            public void onOpenTracking() {
                try {
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(110, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCloseTracking() {
                try {
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(111, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOpenCruise() {
                try {
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(116, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCloseCruise() {
                try {
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(117, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSetLeftBorder() {
                try {
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(126, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSetRightBorder() {
                try {
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(127, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOpenScanArea() {
                try {
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(114, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCloseScanArea() {
                try {
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(115, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOpenGuardsPresetOne() {
                try {
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(118, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOpenGuardsTracking() {
                try {
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(120, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOpenGuardsCruise() {
                try {
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(122, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOpenGuardsScanArea() {
                try {
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(124, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClearPreset() {
                try {
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(128, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStopGuards() {
                try {
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(129, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Wiper and defog go through ptzAdvancedControl with the feature name, and the
            // caller's callback receives the result. They have no try/catch, so an exception
            // reaches the panel view.
            @Override
            public void onOpenWiper(IPanelCallback iPanelCallback) {
                mChannels.get(isSelectDev).deviceHelper.ptzAdvancedControl(10000, 0, "Wiper", iPanelCallback);
            }

            @Override
            public void onOpenDfog(IPanelCallback iPanelCallback) {
                mChannels.get(isSelectDev).deviceHelper.ptzAdvancedControl(10000, 0, "Defog", iPanelCallback);
            }
        });

        // Hold-to-zoom: ACTION_DOWN sends 8 or 9 with 1, and ACTION_UP or ACTION_CANCEL sends 100
        // with 0. Returning true consumes the gesture, which is what makes the UP and CANCEL
        // events arrive here.
        ptz_ctrl_view.scene1_btn_zoom_in.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(8, 1);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(100, 0);
                    break;
            }
            return true;
        });
        ptz_ctrl_view.scene1_btn_zoom_out.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(9, 1);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mChannels.get(isSelectDev).deviceHelper.ptzControl(100, 0);
                    break;
            }
            return true;
        });
        // The full-screen PTZ panel reuses the portrait listener, so both panels send identical
        // commands.
        ptz_ctrl_view_f.setPtzListener(ptz_ctrl_view.getPtzListener());
        updateCtrlBtnState();

        // The stored play mode is kept in ipcVideoPlayConfig. A fresh config with type 0 is then
        // saved and applied, so every opening starts in scale mode 0 with the centred icon.
        ipcVideoPlayConfig = PreferencesStore.GetIpcVideoPlayMode(this);

        PreferencesStore.IpcVideoPlayConfig config = new PreferencesStore.IpcVideoPlayConfig();
        UpdatePlayScaleMode(0);
        config.type = 0;
        btn_full_screen.setImageResource(R.drawable.video_center);
        PreferencesStore.SetIpcVideoPlayMode(this, config);


        // Both branches build the PTZ view the same way. Only the scare-off mode differs: 2 when
        // caps are set and known, otherwise 1.
        if (mMainDevice.isCapSet && !TextUtils.isEmpty(mMainDevice.allCaps)) {
            initPtzView(mMainDevice.allCaps, mMainDeviceUid);
            initScareOff(2, mMainDevice.allCaps);
        } else {
            initPtzView(mMainDevice.allCaps, mMainDeviceUid);
            initScareOff(1, mMainDevice.allCaps);
        }

        // The periodic runnable starts 1 s after onCreate. The split view is then set to a single
        // window before command 1037 goes to the main device.
        mHandle.postDelayed(mRun, 1000);
        ChangeSplitViews(mDispChSel, DEFAULT_SPLIT_NUM);
        mCtrl.P2PSystemControl(mMainDevice, 1037, "");

        // Captured once, so speed changes always go to the channel that was displayed at creation,
        // even if the selected window changes later.
        final PlayChannel chn_ptz = mChannels.get(mDispChSel);
        if (mMainDevice.supportAf4) {
            // Seek bar progress p sends speed p + 1 and shows the same number: progress 9 sends 10
            // on AF4 devices. The cached mMainDevice.ptzSpeed is updated in the callback whether
            // or not b reports success.
            ptz_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    tv_ptz_speed.setText((progress + 1) + "");
                    switch (progress) {
                        case 0:
                            chn_ptz.deviceHelper.setPtzSpeed(1, new IPanelCallback() {
                                @Override
                                public void onComplete(boolean b, Object o) {
                                    mMainDevice.ptzSpeed = 1;
                                }
                            });
                            break;
                        case 1:
                            chn_ptz.deviceHelper.setPtzSpeed(2, new IPanelCallback() {
                                @Override
                                public void onComplete(boolean b, Object o) {
                                    mMainDevice.ptzSpeed = 2;
                                }
                            });
                            break;
                        case 2:
                            chn_ptz.deviceHelper.setPtzSpeed(3, new IPanelCallback() {
                                @Override
                                public void onComplete(boolean b, Object o) {
                                    mMainDevice.ptzSpeed = 3;
                                }
                            });
                            break;
                        case 3:
                            chn_ptz.deviceHelper.setPtzSpeed(4, new IPanelCallback() {
                                @Override
                                public void onComplete(boolean b, Object o) {
                                    mMainDevice.ptzSpeed = 4;
                                }
                            });
                            break;
                        case 4:
                            chn_ptz.deviceHelper.setPtzSpeed(5, new IPanelCallback() {
                                @Override
                                public void onComplete(boolean b, Object o) {
                                    mMainDevice.ptzSpeed = 5;
                                }
                            });
                            break;
                        case 5:
                            chn_ptz.deviceHelper.setPtzSpeed(6, new IPanelCallback() {
                                @Override
                                public void onComplete(boolean b, Object o) {
                                    mMainDevice.ptzSpeed = 6;
                                }
                            });
                            break;
                        case 6:
                            chn_ptz.deviceHelper.setPtzSpeed(7, new IPanelCallback() {
                                @Override
                                public void onComplete(boolean b, Object o) {
                                    mMainDevice.ptzSpeed = 7;
                                }
                            });
                            break;
                        case 7:
                            chn_ptz.deviceHelper.setPtzSpeed(8, new IPanelCallback() {
                                @Override
                                public void onComplete(boolean b, Object o) {
                                    mMainDevice.ptzSpeed = 8;
                                }
                            });
                            break;
                        case 8:
                            chn_ptz.deviceHelper.setPtzSpeed(9, new IPanelCallback() {
                                @Override
                                public void onComplete(boolean b, Object o) {
                                    mMainDevice.ptzSpeed = 9;
                                }
                            });
                            break;
                        case 9:
                            chn_ptz.deviceHelper.setPtzSpeed(10, new IPanelCallback() {
                                @Override
                                public void onComplete(boolean b, Object o) {
                                    mMainDevice.ptzSpeed = 10;
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        } else {
            // The non-AF4 listener covers progress 0..4 only, matching the setMax(4) above.
            ptz_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    tv_ptz_speed.setText((progress + 1) + "");
                    switch (progress) {
                        case 0:
                            chn_ptz.deviceHelper.setPtzSpeed(1, new IPanelCallback() {
                                @Override
                                public void onComplete(boolean b, Object o) {
                                    mMainDevice.ptzSpeed = 1;
                                }
                            });
                            break;
                        case 1:
                            chn_ptz.deviceHelper.setPtzSpeed(2, new IPanelCallback() {
                                @Override
                                public void onComplete(boolean b, Object o) {
                                    mMainDevice.ptzSpeed = 2;
                                }
                            });
                            break;
                        case 2:
                            chn_ptz.deviceHelper.setPtzSpeed(3, new IPanelCallback() {
                                @Override
                                public void onComplete(boolean b, Object o) {
                                    mMainDevice.ptzSpeed = 3;
                                }
                            });
                            break;
                        case 3:
                            chn_ptz.deviceHelper.setPtzSpeed(4, new IPanelCallback() {
                                @Override
                                public void onComplete(boolean b, Object o) {
                                    mMainDevice.ptzSpeed = 4;
                                }
                            });
                            break;
                        case 4:
                            chn_ptz.deviceHelper.setPtzSpeed(5, new IPanelCallback() {
                                @Override
                                public void onComplete(boolean b, Object o) {
                                    mMainDevice.ptzSpeed = 5;
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
        formatSdCard();

        // Firmware checks run only for devices the user owns, not for shared ones.
        if (!mMainDevice.sharedByOther) {
            checkFirmwareUpdate();
        }

        // Opens or closes the portrait talk panel. devType 1 talks through liveIntercom and other
        // types through startTalking/stopTalking; every talk handler below keeps that split.
        portrait_ctrl_talk.setOnClickListener(v -> {
            if (rlSpeech.getVisibility() == View.VISIBLE) {
                tv_content_switch.setText("连接设备中");
                if (mMainDevice.devType == 1) {
                    liveIntercom.stop();
                } else {
                    stopTalking();
                }
                rlSpeech.setVisibility(View.GONE);
                center_ptz_area.setVisibility(View.VISIBLE);
                // liveTalkPhoneImgLevel is 1 while a call-style talk session is shown and 0
                // otherwise. showOnCallState is driven only by that level.
                liveTalkPhoneImgLevel = 0;
                showOnCallState(liveTalkPhoneImgLevel == 1);
                line_wave_animation.setVisibility(View.GONE);
                line_wave_animation.stopRecord();
                isTalkState = false;
            } else {
                isTalkState = true;
                rlSpeech.setVisibility(View.VISIBLE);
                center_ptz_area.setVisibility(View.GONE);
                btnLiveTalk.setVisibility(View.VISIBLE);
                ll_ptz_speed.setVisibility(View.GONE);
                btn_audio.setImageResource(R.drawable.btn_sound_enable_icon);
                showTalkPhoneState();
                initSpeech();
                // The first open sets the level to 1 and starts isTalkBtnDown from the phone-call
                // state cached for this uid. Later opens keep the level as it was.
                if (liveTalkPhoneImgLevel == 0) {
                    liveTalkPhoneImgLevel = 1;
                    if (CacheUtils.getPhoneCallStateByIotId(mMainDevice.uid)) {
                        isTalkBtnDown = true;
                    } else {
                        isTalkBtnDown = false;
                    }
                }
                showOnCallState(liveTalkPhoneImgLevel == 1);
            }
        });
        // Flips the cached phone-call mode for this uid. The talk state view refreshes only if the
        // cache write succeeded, but the session is restarted either way so the new mode applies.
        ivTalkSwitchButton.setOnClickListener(v -> {
            tv_content_switch.setText("连接设备中");
            boolean phoneCallState = !CacheUtils.getPhoneCallStateByIotId(mMainDevice.uid);
            boolean isSwitchSuccess = CacheUtils.cachePhoneCallStateByIotId(mMainDevice.uid, phoneCallState);
            btn_audio.setImageResource(R.drawable.btn_sound_enable_icon);
            // Stream audio is unmuted and the sound icon set to enabled before the restart, so the
            // two stay consistent.
            mChannels.get(mDispChSel).player.mute(false);
            if (phoneCallState) {
                isTalkBtnDown = true;
            } else {
                isTalkBtnDown = false;
                line_wave_animation.setVisibility(View.GONE);
                line_wave_animation.stopRecord();
            }
            if (isSwitchSuccess) {
                showTalkPhoneState();
            }
            // Stopping before starting makes sure no earlier session is left running when the new
            // one opens.
            if (mMainDevice.devType == 1) {
                liveIntercom.stop();
                liveIntercom.start(mChannels.get(mDispChSel).playUid);
            } else {
                stopTalking();
                startTalking();
            }
        });
        // Closing from the hide button resets the same state as closing from portrait_ctrl_talk,
        // and also hides the speed row.
        iv_talk_gone.setOnClickListener(v -> {
            tv_content_switch.setText("连接设备中");
            if (mMainDevice.devType == 1) {
                liveIntercom.stop();
            } else {
                stopTalking();
            }
            rlSpeech.setVisibility(View.GONE);
            center_ptz_area.setVisibility(View.VISIBLE);
            ll_ptz_speed.setVisibility(View.GONE);
            liveTalkPhoneImgLevel = 0;
            showOnCallState(liveTalkPhoneImgLevel == 1);
            line_wave_animation.setVisibility(View.GONE);
            line_wave_animation.stopRecord();
            isTalkState = false;
        });

        // Push-to-talk: hold to speak, release to listen again
        btnLiveTalk.setOnTouchListener((v, event) -> {
            // While the button is held, the stream audio is muted and the sound icon shows
            // disabled. Release unmutes the stream and restores the icon.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isTalkBtnDown = true;
                    if (mMainDevice.devType == 1) {
                        liveIntercom.mute(true);
                        liveIntercom.listen(true);
                        if (mChannels.get(mDispChSel).player != null) {
                            mChannels.get(mDispChSel).player.mute(true);
                            btn_audio.setImageResource(R.drawable.btn_sound_disable_icon);
                        }
                    } else {
                        stopTalking();
                        btn_audio.setImageResource(R.drawable.btn_sound_disable_icon);
                    }
                    // A 200 ms vibration confirms that the hold was registered.
                    VibrateUtils.vibrate(200);
                    line_wave_animation.setVisibility(View.VISIBLE);
                    line_wave_animation.setText("请讲话");
                    line_wave_animation.startRecord();
                    break;
                case MotionEvent.ACTION_UP:
                    isTalkBtnDown = false;
                    liveIntercom.mute(true);
                    liveIntercom.listen(false);
                    if (mMainDevice.devType == 1) {
                        if (mChannels.get(mDispChSel).player != null) {
                            mChannels.get(mDispChSel).player.mute(false);
                            btn_audio.setImageResource(R.drawable.btn_sound_enable_icon);
                        }
                    } else {
                        stopTalking();
                        btn_audio.setImageResource(R.drawable.btn_sound_enable_icon);
                    }
                    line_wave_animation.setVisibility(View.GONE);
                    line_wave_animation.stopRecord();
                    break;
            }
            return true;
        });
        // Hangs up the call-style session: the level returns to 0, the intercom stops, and the PTZ
        // area comes back.
        btnLiveTalkPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveTalkPhoneImgLevel == 1) {
                    liveTalkPhoneImgLevel = 0;
                    isTalkBtnDown = false;
                }
                if (mMainDevice.devType == 1) {
                    liveIntercom.stop();
                } else {
                    stopTalking();
                }
                showOnCallState(liveTalkPhoneImgLevel == 1);
                rlSpeech.setVisibility(View.GONE);
                center_ptz_area.setVisibility(View.VISIBLE);
                line_wave_animation.setVisibility(View.GONE);
                line_wave_animation.stopRecord();
            }
        });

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

        // Full-screen talk is ignored in the four-window layout, and refused while a landscape
        // talk view is already showing.
        btn_talk_l.setOnClickListener(v -> {
            if (mPlayChNum == 4) {
                return;
            }
            if (ScreenUtils.isLandscape() && llLayoutFullTalk.getVisibility() == View.VISIBLE) {
                ToastUtil.showShort("对讲正在进行中，请先关闭对讲再操作...");
                return;
            }
            isFullTalk = true;
            liveTalkPhoneImgLevel = 0;
            // As with the portrait panel, the initial isTalkBtnDown comes from the phone-call
            // state cached for this uid.
            if (CacheUtils.getPhoneCallStateByIotId(mMainDevice.uid)) {
                isTalkBtnDown = true;
            } else {
                isTalkBtnDown = false;
            }
            showFullTalkView(true);
            initSpeech();
        });
        ivFullTalkStart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press shows the talking text and starts sending; release restores the
                // press-to-talk text. The stream audio mute follows the button for devType 1.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isTalkBtnDown = true;
                        tv_content_switch.setText("对讲中");
                        if (mMainDevice.devType == 1) {
                            liveIntercom.mute(true);
                            liveIntercom.listen(true);
                            if (mChannels.get(mDispChSel).player != null) {
                                mChannels.get(mDispChSel).player.mute(true);
                                btn_audio.setImageResource(R.drawable.btn_sound_disable_icon);
                            }
                        } else {
                            startTalking();
                            if (mGlnkPlayer != null) {
                                startTracking();
                            }
                        }
                        VibrateUtils.vibrate(200);
                        line_wave_animation.setVisibility(View.VISIBLE);
                        line_wave_animation.setText("请讲话");
                        line_wave_animation.startRecord();
                        break;
                    case MotionEvent.ACTION_UP:
                        isTalkBtnDown = false;
                        tv_content_switch.setText("按下对讲");
                        liveIntercom.mute(true);
                        liveIntercom.listen(false);
                        if (mMainDevice.devType == 1) {
                            liveIntercom.mute(true);
                            liveIntercom.listen(false);
                            if (mChannels.get(mDispChSel).player != null) {
                                mChannels.get(mDispChSel).player.mute(false);
                                btn_audio.setImageResource(R.drawable.btn_sound_enable_icon);
                            }
                        } else {
                            startTalking();
                            if (mGlnkPlayer != null) {
                                stopTalking();
                            }
                        }
                        line_wave_animation.setVisibility(View.GONE);
                        line_wave_animation.stopRecord();
                        break;
                }
                return true;
            }
        });
        // Ends the full-screen call: the level resets to 0, the full-screen talk layout is
        // refreshed, the session stops and the talk view closes.
        ivFullTalkStartPhone.setOnClickListener(v -> {
            liveTalkPhoneImgLevel = 0;
            isTalkBtnDown = false;
            showOnCallState(liveTalkPhoneImgLevel == 1);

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
    }
}
