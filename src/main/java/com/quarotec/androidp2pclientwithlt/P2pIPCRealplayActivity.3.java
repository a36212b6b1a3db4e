package com.quarotec.androidp2pclientwithlt;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.quarotec.androidp2pclientwithlt.CustomView.MarqueeTextView;
import com.quarotec.androidp2pclientwithlt.adapters.HomeDeviceListAdapter2;
import com.quarotec.androidp2pclientwithlt.components.PTZNewCtrlView;
import com.quarotec.androidp2pclientwithlt.customSeekbar.BubbleSeekBar;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.deviceSettings.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.ext.LineWaveVoiceView;
import com.quarotec.androidp2pclientwithlt.ext.MyViewPagerAdapter;
import com.quarotec.androidp2pclientwithlt.ext.RecordIndicator;
import com.quarotec.androidp2pclientwithlt.ext.RegionNumberEditText;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import com.quarotec.androidp2pclientwithlt.utils.DensityUtils;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import ipc.android.sdk.com.NetSDK_SysControlString;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Live view for one IPC device, with up to four render windows, PTZ and preset control, electronic
 * zoom, talk, 3D positioning and a mobile-data flow notice.
 */
public class P2pIPCRealplayActivity extends BaseActivity implements View.OnClickListener, Serializable {

    /**
     * Null until onCreate resolves mMainDeviceUid through DeviceManager. When that lookup fails
     * the activity finishes.
     */
    DeviceManager.Device mMainDevice = null;//主设备
    LanSettingCtrl mCtrl;

    //全部设备集合
    private List<HomeDeviceListAdapter2.DeviceInfo> mAllDevicelist;

    //全部设备播放条目数
    int allDevicePosition;

    ImgButton btn_ori_normal;
    ImgButton btn_ori_h_flip;
    ImgButton btn_ori_v_flip;
    ImgButton btn_ori_rotate;

    ImgButton btn_scale_fill;
    ImgButton btn_scale_keep_ratio;

    @BindView(R.id.player_overlay_close_btn)
    ImageView player_overlay_close_btn;

    @BindView(R.id.player_overlay_viewpager)
    ViewPager player_overlay_viewpager;

    @BindView(R.id.player_overlay_tab)
    TabLayout player_overlay_tab;

    @BindView(R.id.id_play_win)
    RelativeLayout play_win;

    @BindView(R.id.player_channel_win_layout0)
    RelativeLayout player_channel_win0;

    @BindView(R.id.RecordIndicator0)
    RecordIndicator RecordIndicator0;
    @BindView(R.id.RecordIndicator1)
    RecordIndicator RecordIndicator1;
    @BindView(R.id.RecordIndicator2)
    RecordIndicator RecordIndicator2;
    @BindView(R.id.RecordIndicator3)
    RecordIndicator RecordIndicator3;

    @BindView(R.id.player_channel_win_layout1)
    RelativeLayout player_channel_win1;

    @BindView(R.id.player_channel_win_layout2)
    RelativeLayout player_channel_win2;

    @BindView(R.id.player_channel_win_layout3)
    RelativeLayout player_channel_win3;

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

    int mUserVisibility;

    /**
     * Static and not final, so a change here affects every instance created afterwards.
     */
    static int DEFAULT_SPLIT_NUM = 1;

//    流量提醒
    @BindView(R.id.ll_flow_remind)
    LinearLayout ll_flow_remind;
    @BindView(R.id.ll_dis_surplusflow)
    LinearLayout ll_dis_surplusflow;
    private MarqueeTextView tv_due_to;
//   购买流量
    @BindView(R.id.btn_buy_flow)
    Button btn_buy_flow;
    @BindView(R.id.ll_3d_fullscreen)
    RelativeLayout ll_3d_fullscreen;
    @BindView(R.id.ll_function)
    LinearLayout ll_function;
//    对讲按钮
    @BindView(R.id.btn_talk_f)
    Button btn_talk_f;
//   3D按钮
    @BindView(R.id.btn_3d_f)
    Button btn_3d_f;
//   竪屏对讲按钮
    @BindView(R.id.portrait_ctrl_talk)
    Button portrait_ctrl_talk;
    //是否支持3D
    private boolean isPosition3d;
    @BindView(R.id.main_toolbar_iv_left)
    ResizableImageView main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    ResizableImageView main_toolbar_iv_right;
    // 电子放大倍数
    private int mAmplification;
    @BindView(R.id.btn_snap)
    ImgButton btn_snap;
//   视频录制
    @BindView(R.id.btn_record)
    ImgButton btn_record;
//    音频开关
    @BindView(R.id.btn_audio)
    ImgButton btn_audio;
    @BindView(R.id.btn_stream_switch)
    ImgButton btn_stream_switch;
//正反转
    @BindView(R.id.btn_flip)
    ImgButton btn_flip;
//全屏按钮
    @BindView(R.id.btn_full_screen)
    ImgButton btn_full_screen;
    @BindView(R.id.btn_settings)
//  进入设置页面
    ImgButton btn_settings;
//    录像回放
    @BindView(R.id.btn_playback)
    ImgButton btn_playback;
    @BindView(R.id.btn_drive_away)
    ImgButton btn_drive_away;
//    消息中心
    @BindView(R.id.btn_msg)
    ImgButton btn_msg;
    @BindView(R.id.ll_talk_fullscreen)
    RelativeLayout ll_talk_fullscreen;
    @BindView(R.id.center_ptz_area)
    RelativeLayout center_ptz_area;
    @BindView(R.id.line_wave_animation)
    LineWaveVoiceView line_wave_animation;
//    电子放大倍数选择
    private LinearLayout ll_bubble_seekbar;
    private BubbleSeekBar bubble_seek_bar;
//    显示当前电子放大倍数
    @BindView(R.id.ll_show_ele_zoom)
            LinearLayout ll_show_ele_zoom;
//    是否支持电子放大
    private boolean isSupportEleZoom;

    private EffectInVisiableHandler mtimeHandler;

    private String diff_msg;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_p2p_ipc_realplay);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.hideFakeStatusBarView(this);
        setKeepScreenOn();
        // Captures the window's system UI flags before this screen changes them.
        mUserVisibility = getWindow().getDecorView().getSystemUiVisibility();
        permissionsUtil = new PermissionsUtil(this);
        // Alpha 100 of 255 gives the flow banner background about 39% opacity.
        ll_dis_surplusflow.getBackground().setAlpha(100);
        tv_due_to = (MarqueeTextView) findViewById(R.id.tv_due_to);
        ll_bubble_seekbar = (LinearLayout) findViewById(R.id.ll_bubble_seekbar);
        bubble_seek_bar = (BubbleSeekBar) findViewById(R.id.bubble_seek_bar);
        // 此登录账号只显示精简的播放界面
        if (PreferencesStoreCw.GetOwnerLoginPhoneNumber(this).equals("10000000000")) {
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
        btn_buy_flow.setOnClickListener(this);
        // The portrait and fullscreen talk buttons share one touch listener, so press and release
        // behave the same in both layouts.
        portrait_ctrl_talk.setOnTouchListener(talkTouchListener);
        btn_talk_f.setOnTouchListener(talkTouchListener);
        btn_3d_f.setOnTouchListener(ThreeDtouchListener);
        mtimeHandler = new EffectInVisiableHandler();
        // Index i in each array belongs to channel window i (0 to 3). Keep the four arrays filled
        // in the same order.
        RelativeLayout[] renderLayouts = this.render_layout;
        renderLayouts[0] = player_channel_win0;
        renderLayouts[1] = player_channel_win1;
        renderLayouts[2] = player_channel_win2;
        renderLayouts[3] = player_channel_win3;
        LinearLayout[] bufferingTips = this.buffering_tips;
        bufferingTips[0] = layout_bufferingTip0;
        bufferingTips[1] = layout_bufferingTip1;
        bufferingTips[2] = layout_bufferingTip2;
        bufferingTips[3] = layout_bufferingTip3;
        LinearLayout[] timeoutLayouts = this.gettimeout_layouts;
        LinearLayout firstTimeoutLayout = timeoutLayouts[0] = get_timeout_layout0;
        timeoutLayouts[1] = get_timeout_layout1;
        timeoutLayouts[2] = get_timeout_layout2;
        timeoutLayouts[3] = get_timeout_layout3;
        TextView[] streamInfoViews = this.mShowStreamInfo;
        streamInfoViews[0] = tv_show_stream_info0;
        streamInfoViews[1] = tv_show_stream_info1;
        streamInfoViews[2] = tv_show_stream_info2;
        streamInfoViews[3] = tv_show_stream_info3;
        LinearLayout[] speedLayouts = this.mShowSpeedLayouts;
        speedLayouts[0] = show_speed_layout0;
        speedLayouts[1] = show_speed_layout1;
        speedLayouts[2] = show_speed_layout2;
        speedLayouts[3] = show_speed_layout3;
        TextView[] speedTextViews = this.mShowSpeedTvList;
        speedTextViews[0] = tv_show_speed0;
        speedTextViews[1] = tv_show_speed1;
        speedTextViews[2] = tv_show_speed2;
        speedTextViews[3] = tv_show_speed3;
        RecordIndicator[] recIndicators = this.mRecIndicators;
        recIndicators[0] = RecordIndicator0;
        recIndicators[1] = RecordIndicator1;
        recIndicators[2] = RecordIndicator2;
        recIndicators[3] = RecordIndicator3;
        // Each timeout layout is tagged with its window index so a click handler can tell which
        // window was tapped. Only layout 0 has a click listener set in onCreate.
        firstTimeoutLayout.setTag(Integer.valueOf(0));
        get_timeout_layout1.setTag(Integer.valueOf(1));
        get_timeout_layout2.setTag(Integer.valueOf(2));
        get_timeout_layout3.setTag(Integer.valueOf(3));
        new FrameLayout.LayoutParams(DensityUtils.dp2px(this, 38.0F), DensityUtils.dp2px(this, 38.0F)).gravity = 17;
        // Red, used as the flash warning color.
        mFlashWarnColor = Color.parseColor("#FF0000");
        ZoomableTextureView[] renderViews = this.render_views;
        renderViews[0] = render_view0;
        renderViews[1] = render_view1;
        renderViews[2] = render_view2;
        renderViews[3] = render_view3;
        line_wave_animation.setText(getString(R.string.talking));
        Intent intent = getIntent();
        // Unchecked cast: each element is read later as HomeDeviceListAdapter2.DeviceInfo.
        mAllDevicelist = (List) intent.getSerializableExtra("ARG_DEVICE_LIST");
        allDevicePosition = intent.getIntExtra("ARG_POSITION", 0);
        iccid = intent.getStringExtra("ARG_SUP4G");
        diff_msg = intent.getStringExtra("ARG_DEVICE_MSG");
        // ARG_DEVICE_LIST must be present and hold DeviceInfo items. ARG_POSITION defaults to 0,
        // so the list must not be empty.
        HomeDeviceListAdapter2.DeviceInfo info = mAllDevicelist.get(allDevicePosition);
        name = info.username;
        pwd = info.password;
        mTitle = info.title;
        mMainDeviceUid = info.uid;
        // 只保留非NVR设备
        mRealDevList.clear();
        for (int i = 0; i < mAllDevicelist.size(); i++) {
            HomeDeviceListAdapter2.DeviceInfo deviceInfo = mAllDevicelist.get(i);
            if (!deviceInfo.isNVR) {
                mRealDevList.add(deviceInfo);
            }
        }
        // Identity comparison, not equals: mPlayIPCChannelStart becomes the index of the tapped
        // device within mRealDevList. If the tapped device is an NVR, nothing matches and the
        // field keeps its previous value.
        for (int i = 0; i < mRealDevList.size(); i++) {
            if (info == mRealDevList.get(i)) {
                mPlayIPCChannelStart = i;
            }
        }
        Log.e("P2pIPCRealplayActivity", "onCreate: mAllDevicelist:" + mAllDevicelist.size());
        Log.e("P2pIPCRealplayActivity", "onCreate: mPlayIPCChannelStart:" + mPlayIPCChannelStart);
        // Stops here if the uid is not known to DeviceManager. Everything after this line needs
        // mMainDevice to be non-null.
        if ((mMainDevice = DeviceManager.getInstance().findDeviceFromUid(mMainDeviceUid)) == null) {
            finish();
            return;
        }
        if (!info.isNVR) {
            // capFuncs is tested by substring. If it is null, the NullPointerException is caught
            // and the feature stays off, so one missing capability string disables all three
            // checks without failing onCreate.
            try {
                if (mMainDevice.capFuncs.contains(NetSDK_SysControlString.FUNCTION_MOBILE_NET)) {
                    // The flow banner is shown before the flow request is sent, and only for
                    // devices that report mobile-network capability.
                    ll_flow_remind.setVisibility(View.VISIBLE);
                    Log.d("P2pIPCRealplayActivity", "onCreate:\u6b64\u8bbe\u5907\u652f\u63014G");
                    requestFlow(requestFlowUrl);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        if (!info.isNVR) {
            try {
                if (mMainDevice.capFuncs.contains(NetSDK_SysControlString.FUNCTION_POSITION_3D)) {
                    Log.d("P2pIPCRealplayActivity", "onCreate:\u662f\u5426\u652f\u63013D\u4e91\u53f0\u529f\u80fd");
                    // 3D support also sets isShowFull.
                    isPosition3d = true;
                    isShowFull = true;
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        if (!info.isNVR) {
            try {
                if (mMainDevice.capFuncs.contains(NetSDK_SysControlString.FUNCTION_ELE_ZOOM)) {
                    Log.d("P2pIPCRealplayActivity",
                            "onCreate:\u662f\u5426\u652f\u6301\u7535\u5b50\u653e\u5927\u529f\u80fd");
                    isSupportEleZoom = true;
                    // mRun1 is scheduled one second later, and only when electronic zoom is
                    // supported.
                    mHandle.postDelayed(mRun1, 1000L);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        bubble_seek_bar.setOnDataCallback(new BubbleSeekBar.OnDataCallback() {
            @Override
            public void callback(String value) {
                Log.d("P2pIPCRealplayActivity", "callback:float\uff1a" + value);
                // An empty value hides the zoom label and sends no command.
                if (TextUtils.isEmpty(value)) {
                    ll_show_ele_zoom.setVisibility(View.INVISIBLE);
                    return;
                }
                // The value must be an integer string. It is sent with the same command code as
                // action 11, and shown as a tenth: "25" displays as "2.5X".
                mAmplification = Integer.valueOf(value);
                mChannels.get(isSelectDev).deviceHelper.ptzControl(8, mAmplification);
                float zoom = Float.parseFloat(value);
                ll_show_ele_zoom.setVisibility(View.VISIBLE);
                tv_show_ele_zoom.setText(zoom / 10.0F + "X");
            }
        });
        mCtrl = new LanSettingCtrl(mMainDeviceUid, -1, "", "");
        toolbar_title.setText(mTitle);
        List<View> pageViews = new ArrayList<>();
        List<String> pageTitles = new ArrayList<>();
        View orientationView = LayoutInflater.from(this).inflate(R.layout.video_orientation_layout, null);
        View scaleModeView = LayoutInflater.from(this).inflate(R.layout.video_scale_mode_layout, null);
        // Pages and titles are matched by index: orientation first, then scale mode.
        pageViews.add(orientationView);
        pageViews.add(scaleModeView);
        pageTitles.add(getString(R.string.video_orientation));
        pageTitles.add(getString(R.string.video_scale_mode));
        btn_ori_normal = (ImgButton) orientationView.findViewById(R.id.btn_ori_normal);
        btn_ori_h_flip = (ImgButton) orientationView.findViewById(R.id.btn_ori_h_flip);
        btn_ori_v_flip = (ImgButton) orientationView.findViewById(R.id.btn_ori_v_flip);
        btn_ori_rotate = (ImgButton) orientationView.findViewById(R.id.btn_ori_rotate);
        btn_scale_fill = (ImgButton) scaleModeView.findViewById(R.id.btn_scale_fill);
        btn_scale_keep_ratio = (ImgButton) scaleModeView.findViewById(R.id.btn_scale_keep_ratio);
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
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(pageViews, pageTitles, this);
        player_overlay_viewpager.setAdapter(adapter);
        player_overlay_tab.setupWithViewPager(player_overlay_viewpager);
        player_overlay_close_btn.setOnClickListener(this);
        Log.i("P2pIPCRealplayActivity",
                "Privileges:" + mMainDevice.isLivePlaySupport + " " + mMainDevice.isPlaybackSupport + " "
                + mMainDevice.isSettingsSupport + " " + mMainDevice.isPtzSupport);
        boolean isPtzSupport = mMainDevice.isPtzSupport;
        // Light grey behind the render windows.
        play_win.setBackgroundColor(Color.rgb(240, 240, 240));
        // Channels are rebuilt before mDispChSel is read from mChannels.
        resetChanels();
        // If any step throws, the channel is left partly set up and onCreate continues.
        try {
            PlayChannel channel = mChannels.get(mDispChSel);
            System.out.println("dev:mChannels==>" + String.valueOf(mChannels.get(mDispChSel)));
            channel.playTitle = mTitle;
            channel.playUid = mMainDeviceUid;
            // initHelper runs before the credentials and play_ch are assigned to the channel.
            channel.initHelper();
            channel.username = name;
            channel.password = pwd;
            channel.play_ch = 0;
            Log.e("P2pIPCRealplayActivity",
                    "ch.playTitle:" + channel.playTitle + "; ch.playUid:" + channel.playUid + "; ch.username:"
                    + channel.username);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Maps view actions to ptzControl command codes on the channel at isSelectDev, not
        // mDispChSel. The direction codes are not in action order (1→0, 2→2, 3→1, 4→3), so keep
        // each pair as written. Unknown actions return without sending anything.
        ptz_ctrl_view.setPtzListener(new PTZNewCtrlView.OnPTZCtrlListener() {
            @Override
            public void onPTZAction(int action, int param) {
                PlayChannel channel = mChannels.get(isSelectDev);
                Log.d("P2pIPCRealplayActivity", "onPTZAction: chn:" + channel.playTitle);
                if (channel.deviceHelper == null) {
                    Log.w("P2pIPCRealplayActivity", "deviceHelper not init");
                    return;
                }
                try {
                    switch (action) {
                        case 0:
                            channel.deviceHelper.ptzControl(100, 0);
                            break;
                        case 1:
                            channel.deviceHelper.ptzControl(0, 5);
                            break;
                        case 2:
                            channel.deviceHelper.ptzControl(2, 5);
                            break;
                        case 3:
                            channel.deviceHelper.ptzControl(1, 5);
                            break;
                        case 4:
                            Log.d("P2pIPCRealplayActivity", "onPTZAction:PTZ_BOTTOM");
                            channel.deviceHelper.ptzControl(3, 5);
                            break;
                        case 7:
                            // 3D定位：切换到全屏3D界面
                            isShowFull = true;
                            // The view animations are posted to the main looper, so they run on
                            // the UI thread whichever thread calls onPTZAction. Command 4 is sent
                            // at once and does not wait for the animation.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Resets the 3D panel before it slides in from the bottom,
                                        // so it shows from the same start each time. All five
                                        // transitions use the same 400 ms.
                                        ToggleViewOutBound.resetView(ll_3d_fullscreen, 0);
                                        ToggleViewOutBound.hideToTop(400L, top_bar, null);
                                        ToggleViewOutBound.hideToRight(400L, ll_talk_fullscreen, null);
                                        ToggleViewOutBound.hideInVisible(400L, ptz_layout_fullscreen, null);
                                        ToggleViewOutBound.showFromBottom(400L, ll_3d_fullscreen, null);
                                        ToggleViewOutBound.hideToBottom(400L, realplay_ctrl,
                                                new ToggleViewOutBound.ToggleProgress() {
                                            @Override
                                            public void onToggleStart() {
                                                // onViewAnimate is true only while realplay_ctrl is
                                                // sliding out, and it clears when the slide ends.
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
                            // The 3D command is sent after the UI switch has been queued, not
                            // after it has finished.
                            Log.d("P2pIPCRealplayActivity", "onPTZAction:PTZ_3D");
                            channel.deviceHelper.ptzControl(4, 0);
                            break;
                        case 20:
                            channel.deviceHelper.ptzControl(101, param);
                            break;
                        case 21:
                            channel.deviceHelper.ptzControl(102, param, new CwPanelDeviceHelper.EasyResponse() {
                                @Override
                                public void onResp(boolean success, String msg) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (success) {
                                                Toast.makeText(P2pIPCRealplayActivity.this,
                                                        getString(R.string.ptz_preset_call_success),
                                                        Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(P2pIPCRealplayActivity.this,
                                                        getString(R.string.operation_fail),
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            });
                            break;
                        case 11:
                            // Actions 11 to 16 send their codes with a fixed parameter of 1.
                            channel.deviceHelper.ptzControl(8, 1);
                            break;
                        case 12:
                            channel.deviceHelper.ptzControl(9, 1);
                            break;
                        case 13:
                            channel.deviceHelper.ptzControl(103, 1);
                            break;
                        case 14:
                            channel.deviceHelper.ptzControl(104, 1);
                            break;
                        case 15:
                            channel.deviceHelper.ptzControl(105, 1);
                            break;
                        case 16:
                            channel.deviceHelper.ptzControl(106, 1);
                            break;
                        default:
                            return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("P2pIPCRealplayActivity", "onPTZAction:e:" + e.toString());
                }
            }

            @Override
            public void onPresetCallDialogOpen() {
                View dialogView = LayoutInflater.from(P2pIPCRealplayActivity.this)
                        .inflate(R.layout.preset_input_dialog_layout, null);
                RegionNumberEditText et_input_preset = (RegionNumberEditText) dialogView.findViewById(R.id.et_input_preset);
                // Preset numbers are limited to 1 to 255, and the field starts at 1 with its text
                // selected.
                et_input_preset.setRegion(1, 255);
                et_input_preset.setText("1");
                et_input_preset.setSelectAllOnFocus(true);
                P2pIPCRealplayActivity activity = P2pIPCRealplayActivity.this;
                MessageDialog.show(activity, activity.getString(R.string.ptz_preset_call_tip), "",
                        getString(R.string.ptz_preset_call),
                        getString(R.string.cancel)).setCustomView(dialogView)
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        try {
                            // An empty or non-numeric entry makes parseInt throw. The exception is
                            // caught, so no command is sent.
                            int presetIndex = Integer.parseInt(et_input_preset.getEditableText().toString());
                            // Uses the same command code as action 21, with the number typed in
                            // the dialog.
                            mChannels.get(isSelectDev).deviceHelper
                                    .ptzControl(102, presetIndex, new CwPanelDeviceHelper.EasyResponse() {
                                @Override
                                public void onResp(boolean success, String msg) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (success) {
                                                Toast.makeText(P2pIPCRealplayActivity.this,
                                                        getString(R.string.ptz_preset_call_success),
                                                        Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(P2pIPCRealplayActivity.this,
                                                        getString(R.string.operation_fail),
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reselects the text after every OK press, so the next number typed
                        // replaces the old one.
                        et_input_preset.selectAll();
                        return true;
                    }
                });
            }

            @Override
            public void onPresetConfigDialogOpen() {
                View dialogView = LayoutInflater.from(P2pIPCRealplayActivity.this)
                        .inflate(R.layout.preset_input_dialog_layout, null);
                RegionNumberEditText et_input_preset = (RegionNumberEditText) dialogView.findViewById(R.id.et_input_preset);
                et_input_preset.setRegion(1, 255);
                et_input_preset.setText("1");
                et_input_preset.setSelectAllOnFocus(true);
                P2pIPCRealplayActivity activity = P2pIPCRealplayActivity.this;
                MessageDialog.show(activity, activity.getString(R.string.ptz_preset_set_tip), "",
                        getString(R.string.ptz_preset_set),
                        getString(R.string.cancel)).setCustomView(dialogView)
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        try {
                            int presetIndex = Integer.parseInt(et_input_preset.getEditableText().toString());
                            PlayChannel channel = mChannels.get(isSelectDev);
                            // Uses the same command code as action 20, with the number typed in
                            // the dialog.
                            channel.deviceHelper.ptzControl(101, presetIndex, new CwPanelDeviceHelper.EasyResponse() {
                                @Override
                                public void onResp(boolean success, String msg) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (success) {
                                                Toast.makeText(P2pIPCRealplayActivity.this,
                                                        getString(R.string.ptz_preset_set_success),
                                                        Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(P2pIPCRealplayActivity.this,
                                                        getString(R.string.operation_fail),
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            });
                            // 前5个预置点保存缩略图
                            if (presetIndex <= 5) {
                                Bitmap bitmap = channel.player.snapShot();
                                if (bitmap != null) {
                                    int presetNo = presetIndex - 1;
                                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 200, 150, true);
                                    String thumb_path = GlobalData.storage_dir0 + P2PDefines.APP_THUMB_TMP_DIR + "/"
                                            + mMainDeviceUid + "_preset" + presetIndex + ".jpg";
                                    ExtraFunc.SaveBitmapToImage(scaledBitmap, thumb_path, null,
                                            new ExtraFunc.SaveBitmapCb() {
                                        @Override
                                        public void onBitMapSaved() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        // Fresco caches images by URI and the thumbnail path
                                                        // is reused for the same preset, so the old entry is
                                                        // evicted before the view is pointed at the file
                                                        // again.
                                                        Fresco.getImagePipeline()
                                                                .evictFromCache(Uri.parse("file://" + thumb_path));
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
                            // Reached even when no thumbnail is saved, for preset numbers above 5
                            // or a null snapshot.
                            return false;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return true;
                        }
                    }
                });
            }

            @Override
            public void onDeleteConfigDialogOpen() {
                View dialogView = LayoutInflater.from(P2pIPCRealplayActivity.this)
                        .inflate(R.layout.predelete_input_dialog_layout, null);
                RegionNumberEditText et_input_preset = (RegionNumberEditText) dialogView.findViewById(R.id.et_input_preset);
                et_input_preset.setRegion(1, 255);
                et_input_preset.setText("1");
                et_input_preset.setSelectAllOnFocus(true);
                P2pIPCRealplayActivity activity = P2pIPCRealplayActivity.this;
                MessageDialog.show(activity, activity.getString(R.string.ptz_delete_set_tip), "",
                        getString(R.string.ptz_delete),
                        getString(R.string.cancel)).setCustomView(dialogView)
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        try {
                            int presetIndex = Integer.parseInt(et_input_preset.getEditableText().toString());
                            PlayChannel channel = mChannels.get(isSelectDev);
                            // The delete command code 107 is used only here.
                            channel.deviceHelper.ptzControl(107, presetIndex, new CwPanelDeviceHelper.EasyResponse() {
                                @Override
                                public void onResp(boolean success, String msg) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (success) {
                                                Toast.makeText(P2pIPCRealplayActivity.this,
                                                        getString(R.string.ptz_predel_success),
                                                        Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(P2pIPCRealplayActivity.this,
                                                        getString(R.string.operation_fail),
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            });
                            // Uses the same size, file name and slot as the preset-set dialog, so
                            // this refers to the thumbnail that dialog wrote for the same preset
                            // number.
                            if (presetIndex <= 5) {
                                Bitmap bitmap = channel.player.snapShot();
                                if (bitmap != null) {
                                    int presetNo = presetIndex - 1;
                                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 200, 150, true);
                                    String thumb_path = GlobalData.storage_dir0 + P2PDefines.APP_THUMB_TMP_DIR + "/"
                                            + mMainDeviceUid + "_preset" + presetIndex + ".jpg";
                                    ExtraFunc.SaveBitmapToImage(scaledBitmap, thumb_path, null,
                                            new ExtraFunc.SaveBitmapCb() {
                                        @Override
                                        public void onBitMapSaved() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        Fresco.getImagePipeline()
                                                                .evictFromCache(Uri.parse("file://" + thumb_path));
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
                            return false;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return true;
                        }
                    }
                });
            }
        });
        // The fullscreen PTZ view reuses the portrait view's listener, so both send the same
        // commands to the same channel.
        ptz_ctrl_view_f.setPtzListener(ptz_ctrl_view.getPtzListener());
        updateCtrlBtnState();
        // Applies the scale mode saved in preferences before the first split layout is built.
        UpdatePlayScaleMode(PreferencesStore.GetIpcVideoPlayMode(this).type);
        // PTZ and scare-off controls are set up here only from a cached, non-empty capability
        // string. Otherwise they stay uninitialised at this point.
        if (mMainDevice.isCapSet && !TextUtils.isEmpty(mMainDevice.capFuncs)) {
            Log.d("P2pIPCRealplayActivity", "PTZ view init using old capbilities cache.");
            initPtzView(mMainDevice.capFuncs, mMainDeviceUid);
            initScareOff(mMainDevice.capFuncs);
        }
        // mRun first runs one second after onCreate.
        mHandle.postDelayed(mRun, 1000L);
        // Starts with DEFAULT_SPLIT_NUM windows, which is one, showing the selected channel.
        ChangeSplitViews(mDispChSel, DEFAULT_SPLIT_NUM);
    }
}
