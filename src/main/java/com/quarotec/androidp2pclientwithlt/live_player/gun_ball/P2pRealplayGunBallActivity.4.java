package com.quarotec.androidp2pclientwithlt.live_player.gun_ball;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVDecoderStrategy;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerStoppedDrawingMode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVVideoScalingMode;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.ext.LineWaveVoiceView;
import com.quarotec.androidp2pclientwithlt.ext.MyViewPagerAdapter;
import com.quarotec.androidp2pclientwithlt.ext.RecordIndicator;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.helper.LtDeviceHelper;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.live_player_view.LivePlayerView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.DevicePreferences;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.utils.DensityUtils;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Live view for a main device that has exactly two sub-devices, shown as the gun and ball views.
 * Any other sub-device count, or a uid that DeviceManager doesn't know, shows a toast and closes
 * the screen.
 */
public class P2pRealplayGunBallActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.ivPlayerBackgroud1)
    ImageView ivPlayerBackgroud1;
    @BindView(R.id.ivPlayerBackgroud2)
    ImageView ivPlayerBackgroud2;

    @BindView(R.id.layout_bufferingTip0)
    LinearLayout layout_bufferingTip0;
    @BindView(R.id.layout_bufferingTip1)
    LinearLayout layout_bufferingTip1;

    @BindView(R.id.player_overlay_viewpager)
    ViewPager player_overlay_viewpager;
    @BindView(R.id.player_overlay_tab)
    TabLayout player_overlay_tab;

    @BindView(R.id.id_portrait_ctrl_btn2)
    ImgButton portrait_ctrl_btn2;
    @BindView(R.id.id_portrait_ctrl_btn3)
    ImgButton portrait_ctrl_btn3;
    @BindView(R.id.id_portrait_ctrl_btn4)
    ImgButton portrait_ctrl_btn4;
    @BindView(R.id.id_portrait_ctrl_btn0)
    ImgButton portrait_ctrl_btn0;
    @BindView(R.id.id_portrait_ctrl_btn1)
    ImgButton portrait_ctrl_btn1;
    @BindView(R.id.id_portrait_ctrl_btn11)
    Button portrait_ctrl_talk;
    @BindView(R.id.id_portrait_ctrl_btn10)
    ImgButton portrait_ctrl_btn10;

    @BindView(R.id.id_portrait_ctrl_btn12)
    ImgButton portrait_ctrl_btn12;
    @BindView(R.id.id_portrait_ctrl_btn14)
    ImgButton portrait_ctrl_btn14;
    @BindView(R.id.id_portrait_ctrl_btn15)
    ImgButton portrait_ctrl_btn15;

    @BindView(R.id.fullscreen_toolbar)
    RelativeLayout fullscreen_toolbar;

    @BindView(R.id.iv_zoom_in)
    ImageView iv_zoom_in;
    @BindView(R.id.iv_zoom_out)
    ImageView iv_zoom_out;
    @BindView(R.id.iv_ptz_location1)
    ImageView iv_ptz_location1;
    @BindView(R.id.iv_ptz_location)
    ImageView iv_ptz_location;

    @BindView(R.id.id_get_timeout_layout1)
    LinearLayout get_timeout_layout1;
    @BindView(R.id.id_get_timeout_layout0)
    LinearLayout get_timeout_layout0;

    @BindView(R.id.RecordIndicator0)
    RecordIndicator RecordIndicator0;
    @BindView(R.id.RecordIndicator1)
    RecordIndicator RecordIndicator1;

    ImgButton btn_ori_normal, btn_ori_h_flip, btn_ori_v_flip, btn_ori_rotate;
    ImgButton btn_scale_fill, btn_scale_keep_ratio;

    @BindView(R.id.fullscreen_back)
    Button fullscreen_back;
    @BindView(R.id.fullscreen_minimize)
    Button fullscreen_minimize;

    @BindView(R.id.player_overlay_close_btn)
    ImageView player_overlay_close_btn;

    @BindView(R.id.btnEmptyContent)
    Button btnEmptyContent;
    @BindView(R.id.btnCopyContent)
    Button btnCopyContent;

    @BindView(R.id.iv_close_ptz_full)
    ImageView iv_close_ptz_full;

    @BindView(R.id.flFlow)
    FrameLayout flFlow;

    @BindView(R.id.icon_realplay)
    TextView icon_realplay;

    @BindView(R.id.ivLtBall)
    ImageView ivLtBall;
    @BindView(R.id.ivLtGun)
    ImageView ivLtGun;

    @BindView(R.id.line_wave_animation)
    LineWaveVoiceView line_wave_animation;

    @BindView(R.id.llWakeUp00)
    LinearLayout llWakeUp00;
    @BindView(R.id.llWakeUp11)
    LinearLayout llWakeUp11;

    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;

    private int isPlatfrom;

    private boolean chn_sync;

    private String account;

    private String iccid;

    private String getStatusUid;

    private DeviceManager.Device nvrDevice;

    private DeviceManager.Device mChannelDevice;

    private PlayChannel chn0;

    private PlayChannel chn1;

    private String gunBallCAllCaps;

    private boolean mIsOnline;

    private boolean isGunBig;

    private LtDeviceHelper ltDeviceHelper;

    private String password_main;

    private PermissionsUtil permissionsUtil;

    LanSettingCtrl mCtrl;

    Typeface mIconfont;

    DeviceManager.Device mMainDevice;

    int mUserVisibility;

    @BindView(R.id.iv_gun_)
    ImageView iv_gun_;
    @BindView(R.id.iv_ball_)
    ImageView iv_ball_;


    /**
     * Setup order matters. Views are bound, then the device is looked up, then the players are
     * configured, and only then is playback started. For devType 1 two LVLivePlayer instances are
     * built here; other types are started through playVideoBall and playVideoGun at the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2p_gun_ball);

        // Must run before any @BindView field is touched; every bound field below is null until
        // this call.
        ButterKnife.bind(this);

        // Registration happens before the device checks, so it also covers the paths that call
        // finish() and return early.
        EventBus.getDefault().register(this);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.hideFakeStatusBarView(this);

        setKeepScreenOn();               //设置屏幕常亮

        // Captured before switchScreenOrientation runs below, so it holds the decor flags the
        // window started with.
        mUserVisibility = getWindow().getDecorView().getSystemUiVisibility();

        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);

        permissionsUtil = new PermissionsUtil(this);

        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        icon_realplay.setTypeface(mIconfont);
        portrait_ctrl_talk.setTypeface(mIconfont);
        fullscreen_back.setTypeface(mIconfont);
        fullscreen_minimize.setTypeface(mIconfont);

        main_toolbar_iv_left.setText(R.string.icon_back);
        main_toolbar_iv_right.setText(R.string.icon_fullscreen);
        fullscreen_back.setText(R.string.icon_back);
        fullscreen_minimize.setText(R.string.icon_exit_fullscreen);

        initAllView();

        main_toolbar_iv_left.setOnClickListener(this);
        main_toolbar_iv_right.setOnClickListener(this);
        fullscreen_back.setOnClickListener(this);
        fullscreen_minimize.setOnClickListener(this);
        portrait_ctrl_btn0.setOnClickListener(this);
        portrait_ctrl_btn1.setOnClickListener(this);
        portrait_ctrl_btn2.setOnClickListener(this);
        portrait_ctrl_btn3.setOnClickListener(this);
        portrait_ctrl_btn4.setOnClickListener(this);

        portrait_ctrl_btn6.setOnClickListener(this);

        portrait_ctrl_btn10.setOnClickListener(this);
        portrait_ctrl_btn12.setOnClickListener(this);

        portrait_ctrl_btn14.setOnClickListener(this);
        portrait_ctrl_btn15.setOnClickListener(this);

        get_timeout_layout1.setOnClickListener(this);
        get_timeout_layout0.setOnClickListener(this);

        portrait_ctrl_btn5.setOnClickListener(this);
        player_overlay_close_btn.setOnClickListener(this);
        iv_ptz_location.setOnClickListener(this);
        iv_ptz_location1.setOnClickListener(this);
        portrait_ctrl_talk.setOnClickListener(this);
        render_view0.setOnClickListener(this);
        render_view1.setOnClickListener(this);

        iv_close_ptz_full.setOnClickListener(this);
        btnEmptyContent.setOnClickListener(this);
        tvEmptyLog.setOnClickListener(this);
        btnCopyContent.setOnClickListener(this);

        iv_ptz_location.setOnTouchListener(m3DTouchListener);
        iv_ptz_location1.setOnTouchListener(m3DTouchListener1);
        iv_zoom_in.setOnTouchListener(zoomInTouchListener);
        iv_zoom_out.setOnTouchListener(zoomOutTouchListener);

        // The seven mic frames fill indexes 0 to 6, so talkUiProgressImgs must hold at least seven
        // entries.
        talkUiProgressImgs[0] = getResources().getDrawable(R.drawable.mic_1);
        talkUiProgressImgs[1] = getResources().getDrawable(R.drawable.mic_2);
        talkUiProgressImgs[2] = getResources().getDrawable(R.drawable.mic_3);
        talkUiProgressImgs[3] = getResources().getDrawable(R.drawable.mic_4);
        talkUiProgressImgs[4] = getResources().getDrawable(R.drawable.mic_5);
        talkUiProgressImgs[5] = getResources().getDrawable(R.drawable.mic_6);
        talkUiProgressImgs[6] = getResources().getDrawable(R.drawable.mic_7);

        // In each two-slot array, slot 0 belongs to channel 0 and slot 1 to channel 1. The play_ch
        // values 0 and 1 set below use the same numbering.
        buffering_tips[0] = layout_bufferingTip0;
        buffering_tips[1] = layout_bufferingTip1;
        iv_backgrouds[0] = ivPlayerBackgroud1;//播放背景
        iv_backgrouds[1] = ivPlayerBackgroud2;
        gettimeout_layouts[0] = get_timeout_layout0;//获取超时背景
        gettimeout_layouts[1] = get_timeout_layout1;
        mShowStreamInfo[0] = tv_show_stream_info0;
        mShowStreamInfo[1] = tv_show_stream_info1;

        mShowSpeedLayouts[0] = show_speed_layout0;
        mShowSpeedLayouts[1] = show_speed_layout1;
        mShowSpeedTvList[0] = tv_show_speed0;
        mShowSpeedTvList[1] = tv_show_speed1;

        mRecIndicators[0] = RecordIndicator0;
        mRecIndicators[1] = RecordIndicator1;

        // The tags match the channel indexes 0 and 1, so the shared click handler can tell the two
        // timeout layouts apart.
        get_timeout_layout0.setTag(0);
        get_timeout_layout1.setTag(1);

        // 设置加载中图标在中间
        FrameLayout.LayoutParams buffering_layout_param0 = new FrameLayout.LayoutParams(
                DensityUtils.dp2px(this, 38.0F),
                DensityUtils.dp2px(this, 38.0F));
        buffering_layout_param0.gravity = Gravity.CENTER;
        mFlashWarnColor = Color.parseColor("#FF0000");

        line_wave_animation.setText(getString(R.string.talking));

        // Missing extras fall back to channel 0, one total channel, platform 0 and false flags.
        Intent ipntData = getIntent();

        String playTitle = ipntData.getStringExtra("ARG_PLAY_TITLE");
        mMainDeviceUid = ipntData.getStringExtra("ARG_SERIAL_ID");
        username_main = ipntData.getStringExtra("ARG_PLAY_USERNAME");
        password_main = ipntData.getStringExtra("ARG_PLAY_PASSWORD");
        // Used as an index into subDevicesList, so with two sub-devices only 0 or 1 is accepted.
        mPlayNVRChannelStart = ipntData.getIntExtra("ARG_PLAY_CHANNEL", 0);
        mNVRTotalChannelNum = ipntData.getIntExtra("ARG_TOTAL_CHANNEL", 1);
        mIsNVR = ipntData.getBooleanExtra("ARG_IS_NVR", false);
        chn_sync = ipntData.getBooleanExtra("ARG_SYNC", false);
        mIsOnline = ipntData.getBooleanExtra("ARG_DEVICE_ISONLINE", false);
        isPlatfrom = ipntData.getIntExtra("ARG_PLATFROM", 0);

        iccid = ipntData.getStringExtra("ARG_SUP4G");

        // Nothing below runs unless the uid from the intent resolves to a known device.
        mMainDevice = DeviceManager.getInstance().findDeviceFromUid(mMainDeviceUid);
        if (mMainDevice == null) {
            Toast.makeText(this, getString(R.string.reset_add_dev), Toast.LENGTH_SHORT).show();
            finish();
            return ;
        }
        // Only the exact count of two passes. Zero, one or three or more sub-devices take the
        // closing branch at the end.
        if (mMainDevice.subDevicesList.size()==2) {

            // Throws IndexOutOfBoundsException if ARG_PLAY_CHANNEL is anything other than 0 or 1.
            subDevice1 = mMainDevice.subDevicesList.get(mPlayNVRChannelStart);
            uid = subDevice1.uid;

            // The caps string from the live device record wins, and the stored per-device value is
            // read only when that string is null or empty.
            gunBallCAllCaps = TextUtils.isEmpty(mMainDevice.gunBallCaps) ?
                    DevicePreferences.getString(this, mMainDeviceUid, "GunBallAllCaps") : mMainDevice.gunBallCaps;

            ptzOperation();
            ptzAllFunction.setVisibility(View.GONE);

            // The stored 4G flag defaults to false, which later hides the traffic panel.
            support4G = DevicePreferences.getBoolean(P2PApplication.getInstance(), mMainDevice.uid, "support4G", false);
            // An iccid passed in the intent wins; the stored value is used only when the extra is
            // null or empty.
            if (TextUtils.isEmpty(iccid)) {
                iccid = DevicePreferences.getString(this, mMainDevice.uid, "iccid_g4");
            }

            initPrePoint();

            getIpcProperties();

            mCtrl = new LanSettingCtrl(uid, 0, "", "");

            toolbar_title.setText(mTitle);

            List<View> list = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            View view1 = LayoutInflater.from(this).inflate(R.layout.video_orientation_layout, null);
            View view2 = LayoutInflater.from(this).inflate(R.layout.video_scale_mode_layout, null);
            list.add(view1);
            list.add(view2);

            titles.add(getString(R.string.video_orientation));
            titles.add(getString(R.string.video_scale_mode));

            btn_ori_normal = (ImgButton) view1.findViewById(R.id.btn_ori_normal);
            btn_ori_h_flip = (ImgButton) view1.findViewById(R.id.btn_ori_h_flip);
            btn_ori_v_flip = (ImgButton) view1.findViewById(R.id.btn_ori_v_flip);
            btn_ori_rotate = (ImgButton) view1.findViewById(R.id.btn_ori_rotate);
            btn_scale_fill = (ImgButton) view2.findViewById(R.id.btn_scale_fill);
            btn_scale_keep_ratio = (ImgButton) view2.findViewById(R.id.btn_scale_keep_ratio);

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

            MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(list, titles, this);
            player_overlay_viewpager.setAdapter(myViewPagerAdapter);

            player_overlay_tab.setupWithViewPager(player_overlay_viewpager);

            mChannelDevice = DeviceManager.getInstance().findDeviceFromUid(uid);

            // A width of 2 dp, converted to pixels for this screen's density.
            smallPlayerWidth = DensityUtils.dp2px(this, 2.f);

            account = PreferencesStoreCw.GetOwnerLoginPhoneNumber(this);

            // The helper exists only for devType 2; for other types ltDeviceHelper stays null.
            if (mMainDevice.devType == 2) {
                ltDeviceHelper = new LtDeviceHelper(this, mMainDevice);
            }


            {
                // This re-reads the same extra as mMainDeviceUid, so nvrDevice is looked up with
                // the main device uid.
                getStatusUid = ipntData.getStringExtra("ARG_SERIAL_ID");
                nvrDevice = DeviceManager.getInstance().findDeviceFromUid(getStatusUid);
                nvrInfo = new NvrInfo();

                // Only devType 1 gets the two LVLivePlayer channels. Both are configured the same
                // way: black frame when stopped, 5 buffered frames, fill scaling, and a decoder
                // chosen from the stored preference.
                if (mMainDevice.devType == 1) {
                    chn0 = new PlayChannel();

                    render_view0.setOnTouchListener(mSlideTouchListener);
                    // Built with the application context, so the player holds no reference to this
                    // activity.
                    chn0.player = new LVLivePlayer(this.getApplicationContext());

                    // One listener object takes both the zoom callbacks of render_view0 and the
                    // state callbacks of channel 0's player.
                    MyPlayerStateListener listener = new MyPlayerStateListener(chn0.player, chn0);
                    render_view0.setOnZoomableTextureListener(listener);

                    chn0.player.setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode.LV_ALWAYS_BLACK);
                    chn0.player.setBufferedFrameCount(5);
                    chn0.player.setPlayerListener(listener);
                    chn0.player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
                    // Hardware-first decoding when the stored encode preference for this account
                    // is true; otherwise decoding is forced to software.
                    chn0.player.setDecoderStrategy(PreferencesStoreCw.GetEncode(this, account) ? LVDecoderStrategy.LV_DECODER_STRATEGY_HARDWARE_FIRST : LVDecoderStrategy.LV_DECODER_STRATEGY_FORCE_SOFT);

                    chn1 = new PlayChannel();

                    render_view1.setOnTouchListener(mSlideTouchListener);
                    chn1.player  = new LVLivePlayer(this.getApplicationContext());

                    MyPlayerStateListener1 listener1 = new MyPlayerStateListener1(chn1.player, chn1);
                    render_view1.setOnZoomableTextureListener(listener1);

                    chn1.player.setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode.LV_ALWAYS_BLACK);
                    chn1.player.setBufferedFrameCount(5);
                    chn1.player.setPlayerListener(listener1);
                    chn1.player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
                    chn1.player.setDecoderStrategy(PreferencesStoreCw.GetEncode(this, account) ? LVDecoderStrategy.LV_DECODER_STRATEGY_HARDWARE_FIRST : LVDecoderStrategy.LV_DECODER_STRATEGY_FORCE_SOFT);

                    // Channel 0 always plays sub-device 0 and channel 1 plays sub-device 1,
                    // whatever ARG_PLAY_CHANNEL selected. This local subDevice1 hides the field of
                    // the same name set earlier.
                    DeviceManager.Device subDevice1 = mMainDevice.subDevicesList.get(0);
                    DeviceManager.Device nvrDevice1 = DeviceManager.getInstance().findDeviceFromUid(subDevice1.uid);

                    chn0.playTitle = playTitle;
                    chn0.playUid = subDevice1.uid;
                    // Multi-stream devices always play stream 1. Otherwise stream 0 is used when
                    // the device's streamVideoQuality is 2, and stream 1 for any other value.
                    if(mMainDevice.multiStreamSupport){
                        chn0.mPlayStream = 1;
                    }else{
                        chn0.mPlayStream =nvrDevice1.streamVideoQuality == 2 ? 0 : 1;
                    }
                    chn0.initHelper();
                    chn0.username = subDevice1.username;
                    chn0.password = subDevice1.password;

                    // Indexes the two-slot view arrays filled above, so channel 0 drives slot 0.
                    chn0.play_ch = 0;

                    // The loading indicator is shown before playback is started.
                    buffering_tips[0].setVisibility(View.VISIBLE);

                    {
                        DeviceManager.Device subDevice2 = mMainDevice.subDevicesList.get(1);
                        DeviceManager.Device nvrDevice2 = DeviceManager.getInstance().findDeviceFromUid(subDevice1.uid);

                        chn1.playTitle = playTitle;
                        chn1.playUid = subDevice2.uid;
                        if(mMainDevice.multiStreamSupport){
                            chn1.mPlayStream = 1;
                        }else{
                            chn1.mPlayStream =nvrDevice2.streamVideoQuality == 2 ? 0 : 1;
                        }
                        chn1.initHelper();
                        chn1.username = subDevice2.username;
                        chn1.password = subDevice2.password;

                        chn1.play_ch = 1;

                        buffering_tips[1].setVisibility(View.VISIBLE);
                    }

                    // Both players are started only after both are fully configured, channel 0
                    // first. The title then comes from chn1, which carries the same playTitle
                    // extra.
                    _StartPlay(chn0);
                    _StartPlay1(chn1);
                    toolbar_title.setText(chn1.playTitle);
                } else {
                    // Devices other than devType 1 show the device's own title instead of the
                    // intent title.
                    toolbar_title.setText(mMainDevice.titleName);

                }

                // Taken after both channels were started.
                mStartPlayTime = System.currentTimeMillis();

                // mRunFullScreen runs on mHandle 1000 ms from now.
                mHandle.postDelayed(mRunFullScreen, 1000);
                // 网络请求流量
                try {
                    // The traffic panel is hidden when 4G isn't supported. With 4G but no iccid,
                    // the panel stays visible and no request is made. A NullPointerException
                    // thrown here is only printed, and setup continues.
                    if (!support4G || mMainDevice == null) {
                        flFlow.setVisibility(View.GONE);
                    } else {
                        if (!TextUtils.isEmpty(iccid)){
                            requestTraffic(iccid,"");
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                initFlowViewGroup();
                initFlowView();
                // A GetPlang() result of 1 selects the *_zh drawables for all four views; any
                // other value selects the default set.
                if(ExtraFunc.GetPlang()==1){
                 iv_gun_.setBackgroundResource( R.drawable.gun_user_zh);
                 iv_ball_.setBackgroundResource(R.drawable.ball_user_zh);
                 ivLtGun.setBackgroundResource(R.drawable.gun_user_zh);
                 ivLtBall.setBackgroundResource(R.drawable.ball_user_zh);
                }else{
                   iv_gun_.setBackgroundResource( R.drawable.gun_user);
                    iv_ball_.setBackgroundResource(R.drawable.ball_user);
                    ivLtGun.setBackgroundResource( R.drawable.gun_user);
                    ivLtBall.setBackgroundResource(R.drawable.ball_user);
                }

                // The wake-up overlays and their dot animations appear only for devType 2, and
                // only when the caps contain either string. gunBallCAllCaps must be non-null here,
                // or contains throws.
                if (gunBallCAllCaps.contains("aov_support") ||
                        gunBallCAllCaps.contains("aor_support")) {
                    if (mMainDevice.devType == 2) {
                        llWakeUp00.setVisibility(View.VISIBLE);
                        llWakeUp11.setVisibility(View.VISIBLE);
                        startDotAnimationGun();
                        startDotAnimationBall();
                    }
                }

                formatSdCard();
                initListner();
                // In fullscreen, a tap on the small view swaps the two players; a tap on the big one toggles the controls
                rlBallZoomLayout.setGestureDetectListener(new LivePlayerView.IGestureDetectListener() {
                    @Override
                    public void click(int position) {
                        // Taps are ignored outside fullscreen.
                        if (isInFullScreen) {
                            // When the gun view is big, the ball view is the small one, so a tap
                            // on it swaps the players and marks the ball as big. A tap on the ball
                            // while it is already big toggles the overlay controls instead.
                            if (isGunBig) {
                                playBackSwitchPlayer(true);
                                isGunBig = false;
                            } else {
                                // Each panel animation is posted so the height check runs after
                                // any pending layout pass. A panel still at height 0 is skipped
                                // rather than animated. onViewAnimate stays true for as long as an
                                // animation runs.
                                if (isFullScreenCtrlShow) {
                                    ToggleViewOutBound.hideToTop(400, fullscreen_toolbar,null);
                                    rl_full_zoom.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(rl_full_zoom.getHeight() > 0){
                                                ToggleViewOutBound.hideToRight(400, rl_full_zoom, new ToggleViewOutBound.ToggleProgress() {
                                                    @Override
                                                    public void onToggleStart() {
                                                        onViewAnimate = true;
                                                    }

                                                    @Override
                                                    public void onToggleEnd() {
                                                        onViewAnimate = false;
                                                    }
                                                });
                                            }
                                        }
                                    });
                                    ptz_layout_fullscreen.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(ptz_layout_fullscreen.getHeight() > 0){
                                                ToggleViewOutBound.hideToLeft(400,ptz_layout_fullscreen,  new ToggleViewOutBound.ToggleProgress() {
                                                    @Override
                                                    public void onToggleStart() {
                                                        onViewAnimate = true;
                                                    }
                                                    @Override
                                                    public void onToggleEnd() {
                                                        onViewAnimate = false;
                                                    }
                                                });
                                            }
                                        }
                                    });
                                    portrait_realplay_ctrl.post(() -> {
                                        if(portrait_realplay_ctrl.getHeight() > 0){
                                            ToggleViewOutBound.hideToBottom(400, portrait_realplay_ctrl, new ToggleViewOutBound.ToggleProgress() {
                                                @Override
                                                public void onToggleStart() {
                                                    onViewAnimate = true;
                                                }
                                                @Override
                                                public void onToggleEnd() {
                                                    onViewAnimate = false;
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    ToggleViewOutBound.showFromTop(400, fullscreen_toolbar,null);
                                    rl_full_zoom.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(rl_full_zoom.getHeight() > 0){
                                                ToggleViewOutBound.showFromRight(400, rl_full_zoom, new ToggleViewOutBound.ToggleProgress() {
                                                    @Override
                                                    public void onToggleStart() {
                                                        onViewAnimate = true;
                                                    }
                                                    @Override
                                                    public void onToggleEnd() {
                                                        onViewAnimate = false;
                                                    }
                                                });
                                            }
                                        }
                                    });
                                    ptz_layout_fullscreen.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(ptz_layout_fullscreen.getHeight() > 0){
                                                ToggleViewOutBound.showFromLeft(400, ptz_layout_fullscreen, new ToggleViewOutBound.ToggleProgress() {
                                                    @Override
                                                    public void onToggleStart() {
                                                        onViewAnimate = true;
                                                    }
                                                    @Override
                                                    public void onToggleEnd() {
                                                        onViewAnimate = false;
                                                    }
                                                });
                                            }
                                        }
                                    });
                                    portrait_realplay_ctrl.post(() -> {
                                        if(portrait_realplay_ctrl.getHeight() > 0){
                                            ToggleViewOutBound.showFromBottom(400, portrait_realplay_ctrl,  new ToggleViewOutBound.ToggleProgress() {
                                                @Override
                                                public void onToggleStart() {
                                                    onViewAnimate = true;
                                                }
                                                @Override
                                                public void onToggleEnd() {
                                                    onViewAnimate = false;
                                                }
                                            });
                                        }
                                    });
                                }
                                // The flag flips as soon as the animations are started, not when
                                // they end, so a second tap during the 400 ms animation targets
                                // the opposite state.
                                isFullScreenCtrlShow = !isFullScreenCtrlShow;
                            }
                        }
                    }

                    // Double taps on the ball view do nothing.
                    @Override
                    public void doubleClick(int position, float scale) {

                    }
                });
                // Mirror of the ball listener. A tap on the gun view swaps the players when the
                // gun is small, and toggles the controls when the gun is already big.
                rlGunZoomLayout.setGestureDetectListener(new LivePlayerView.IGestureDetectListener() {
                    @Override
                    public void click(int position) {
                        // Taps are ignored outside fullscreen.
                        if (isInFullScreen) {
                            if (!isGunBig) {
                                playBackSwitchPlayer(false);
                                isGunBig = true;
                            } else {
                                // Same hide and show sequence as the ball view, so both views
                                // leave isFullScreenCtrlShow in the same state.
                                if (isFullScreenCtrlShow) {
                                    ToggleViewOutBound.hideToTop(400, fullscreen_toolbar,null);
                                    rl_full_zoom.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(rl_full_zoom.getHeight() > 0){
                                                ToggleViewOutBound.hideToRight(400, rl_full_zoom, new ToggleViewOutBound.ToggleProgress() {
                                                    @Override
                                                    public void onToggleStart() {
                                                        onViewAnimate = true;
                                                    }

                                                    @Override
                                                    public void onToggleEnd() {
                                                        onViewAnimate = false;
                                                    }
                                                });
                                            }
                                        }
                                    });
                                    ptz_layout_fullscreen.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(ptz_layout_fullscreen.getHeight() > 0){
                                                ToggleViewOutBound.hideToLeft(400,ptz_layout_fullscreen,  new ToggleViewOutBound.ToggleProgress() {
                                                    @Override
                                                    public void onToggleStart() {
                                                        onViewAnimate = true;
                                                    }
                                                    @Override
                                                    public void onToggleEnd() {
                                                        onViewAnimate = false;
                                                    }
                                                });
                                            }
                                        }
                                    });
                                    portrait_realplay_ctrl.post(() -> {
                                        if(portrait_realplay_ctrl.getHeight() > 0){
                                            ToggleViewOutBound.hideToBottom(400, portrait_realplay_ctrl, new ToggleViewOutBound.ToggleProgress() {
                                                @Override
                                                public void onToggleStart() {
                                                    onViewAnimate = true;
                                                }
                                                @Override
                                                public void onToggleEnd() {
                                                    onViewAnimate = false;
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    ToggleViewOutBound.showFromTop(400, fullscreen_toolbar,null);
                                    rl_full_zoom.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(rl_full_zoom.getHeight() > 0){
                                                ToggleViewOutBound.showFromRight(400, rl_full_zoom, new ToggleViewOutBound.ToggleProgress() {
                                                    @Override
                                                    public void onToggleStart() {
                                                        onViewAnimate = true;
                                                    }
                                                    @Override
                                                    public void onToggleEnd() {
                                                        onViewAnimate = false;
                                                    }
                                                });
                                            }
                                        }
                                    });
                                    ptz_layout_fullscreen.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(ptz_layout_fullscreen.getHeight() > 0){
                                                ToggleViewOutBound.showFromLeft(400, ptz_layout_fullscreen, new ToggleViewOutBound.ToggleProgress() {
                                                    @Override
                                                    public void onToggleStart() {
                                                        onViewAnimate = true;
                                                    }
                                                    @Override
                                                    public void onToggleEnd() {
                                                        onViewAnimate = false;
                                                    }
                                                });
                                            }
                                        }
                                    });
                                    portrait_realplay_ctrl.post(() -> {
                                        if(portrait_realplay_ctrl.getHeight() > 0){
                                            ToggleViewOutBound.showFromBottom(400, portrait_realplay_ctrl,  new ToggleViewOutBound.ToggleProgress() {
                                                @Override
                                                public void onToggleStart() {
                                                    onViewAnimate = true;
                                                }
                                                @Override
                                                public void onToggleEnd() {
                                                    onViewAnimate = false;
                                                }
                                            });
                                        }
                                    });
                                }
                                // Flipped right away, with the same timing as in the ball
                                // listener.
                                isFullScreenCtrlShow = !isFullScreenCtrlShow;
                            }
                        }
                    }

                    // Double taps on the gun view do nothing.
                    @Override
                    public void doubleClick(int position, float scale) {

                    }
                });
            }
            switchScreenOrientation(false);

            // devType 1 refreshes the control buttons and applies scale mode 1 to the LVLivePlayer
            // channels. Every other type plays through the ball view first, then the gun view.
            if(mMainDevice.devType == 1){
                updateCtrlBtnState();
                UpdatePlayScaleMode(1);
            } else {
                playVideoBall(mVideoViewBall);
                playVideoGun(mVideoViewGun);
            }

            // The firmware check is skipped for devices shared by another account.
            if(!mMainDevice.sharedByOther) {
                checkFirmwareUpdate();
            }

            showSetView();

            // Battery level is shown only when the device has the ability, weakLightSwitch is 1
            // and electricity is not -1. The percentage becomes the drawable level unchanged, so
            // 75 sets level 75 on the drawable's 0 to 10000 scale.
            if (hasPowerLevelAbility(mMainDevice) && mMainDevice.weakLightSwitch == 1 && mMainDevice.electricity != -1) {
                if (tvPowerLevel != null) {
                    tvPowerLevel.setText(mMainDevice.electricity + "%");
                    tvPowerLevel.getBackground().setLevel(mMainDevice.electricity);
                }
            } else {
                tvPowerLevel.setVisibility(View.GONE);
            }
        } else {
            // A sub-device count other than two gets the same toast as an unknown uid, and the
            // screen closes.
            Toast.makeText(this, getString(R.string.reset_add_dev), Toast.LENGTH_SHORT).show();
            finish();
            return ;
        }
    }

}
