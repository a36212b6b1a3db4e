package com.quarotec.androidp2pclientwithlt;

import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.quarotec.androidp2pclientwithlt.CustomView.MarqueeTextView;
import com.quarotec.androidp2pclientwithlt.adapters.HomeDeviceListAdapter2;
import com.quarotec.androidp2pclientwithlt.components.PTZNewCtrlView;
import com.quarotec.androidp2pclientwithlt.customSeekbar.BubbleSeekBar;
import com.quarotec.androidp2pclientwithlt.deviceSettings.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.ext.LineWaveVoiceView;
import com.quarotec.androidp2pclientwithlt.ext.RecordIndicator;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import com.google.android.material.tabs.TabLayout;

import ipc.android.sdk.com.NetSDK_Ele_Zoom;
import ipc.android.sdk.com.NetSDK_Media_Video_Config;
import ipc.android.sdk.com.NetSDK_SysControlString;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Real-time play screen: view bindings, intent argument keys and play state.
 */
public class P2pIPCRealplayActivity extends BaseActivity implements View.OnClickListener, Serializable {
    public static final String TAG = "P2pIPCRealplayActivity";

    /**
     * Keys for the intent extras this screen takes. Each value is the same as its constant name,
     * so the caller and this screen must use these constants rather than literal strings, and the
     * keys must stay distinct from each other.
     */
    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";

    public static final String ARG_IS_NVR = "ARG_IS_NVR";

    public static final String ARG_SUP4G = "ARG_SUP4G";

    public static final String ARG_PLAY_USERNAME = "ARG_PLAY_USERNAME";

    public static final String ARG_PLAY_PASSWORD = "ARG_PLAY_PASSWORD";

    public static final String ARG_PLAY_TITLE = "ARG_PLAY_TITLE";

    public static final String ARG_PLAY_CHANNEL = "ARG_PLAY_CHANNEL";
    //保存该设备的总通道数
    public static final String ARG_TOTAL_CHANNEL = "ARG_TOTAL_CHANNEL";
    // 保存设备的信息
    public static final String ARG_DEVICE_MSG = "ARG_DEVICE_MSG";
    // 如果是NVR, 则保存NVR对应下的所有设备列表
    public static final String ARG_DEVICE_LIST = "ARG_DEVICE_LIST";

    // 暂存界面选中的设备位置
    public static final String ARG_POSITION = "ARG_POSITION";

    String title = null;
    String uid = null;
    String name = null;
    String pwd = null;

    ZoomableTextureView[] render_views;
    //定义一个控件数组，方便管理当前的有效控件。
    RelativeLayout[] render_layout;

    //缓冲状态窗口
    LinearLayout[] buffering_tips;
    LinearLayout[] gettimeout_layouts;
    TextView[] mShowStreamInfo;

    LinearLayout[] mShowSpeedLayouts;
    TextView[] mShowSpeedTvList;

    RecordIndicator[] mRecIndicators;

    // 保存所有需要播放的通道号
    List<PlayChannel> mChannels;

    //全屏
    boolean isInFullScreen;
    //设备名称
    String mTitle;

    //标记程序是否在后台
    boolean mIsInBackground;

    //更新界面传递消息
    Handler mHandle;
    //判断是否检查过sd卡
    boolean mIsSDCardChecked;

    //sd卡错误提示定时器
    Timer mSDCardErrorFlash;

    //闪烁警告颜色
    int mFlashWarnColor;
    String mMainDeviceUid;
    DeviceManager.Device mMainDevice;
    int mUserVisibility;
    private String diff_msg;
    private long mCurrentLoadTime;

    //ipc播放通道个数(目前支持2,4通道同时播放)
    int mPlayChNum;

    /**
     * Static and not final, so the value is shared by all instances of this screen, and a change
     * made by one is seen by the next.
     */
    static int DEFAULT_SPLIT_NUM = 1;//默认只有一个视频框
    private int mDispChSel;

    PermissionsUtil permissionsUtil;

    //通道空闲时，按钮背景色
    int color_press_bg;
    //通道空闲时，按钮文字颜色
    int color_text;
    //通道操作过程中，按钮文字颜色
    int color_text_pressed;

    private int mAmplification;

    //电子缩放配置信息
    NetSDK_Ele_Zoom m_ele_zoom_config;
    NetSDK_SysControlString m_sys_ctrl_config;
    NetSDK_Media_Video_Config m_video_config;
    //是否支持电子放大
    private boolean isSupportEleZoom;
    private boolean mScareOffSupport;
    private boolean mScare;
    // 设备的总通道数
    private int mIPCTotalChannelNum;
    //该设备含有NVR下的设备列表
    List<HomeDeviceListAdapter2.DeviceInfo> mRealDevList = new ArrayList<>();
    //实时流播放起始通道
    private int mPlayIPCChannelStart = 0;
    //每个界面对应哪个设备
    private List<HomeDeviceListAdapter2.DeviceInfo>  mAllDevicelist;

    //存储双通道时的第一个设备信息
    String double_title="";
    String double_uid="";
    String double_name="";
    String double_pwd="";

    String appKey;
    String secret;
    String content;
    String time;
    String method;
    private String iccid;
    String sign;
    String requestFlowUrl;
    private int fourSelectOne;
    private boolean isShowFull;
    /**
     * Blank final: every constructor must assign it exactly once, or the class does not compile.
     */
    private final int MOBILE_QUERY;

    @BindView(R.id.id_play_win)
    RelativeLayout play_win;
    @BindView(R.id.play_win_line1)
    LinearLayout play_win_line1;
    @BindView(R.id.play_win_line2)
    LinearLayout play_win_line2;

    @BindView(R.id.player_channel_win_layout0)
    RelativeLayout player_channel_win0;
    @BindView(R.id.player_channel_win_layout1)
    RelativeLayout player_channel_win1;
    @BindView(R.id.player_channel_win_layout2)
    RelativeLayout player_channel_win2;
    @BindView(R.id.player_channel_win_layout3)
    RelativeLayout player_channel_win3;

    @BindView(R.id.render_view0)
    ZoomableTextureView render_view0;
    @BindView(R.id.render_view1)
    ZoomableTextureView render_view1;
    @BindView(R.id.render_view2)
    ZoomableTextureView render_view2;
    @BindView(R.id.render_view3)
    ZoomableTextureView render_view3;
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

    @BindView(R.id.id_show_speed_layout0)
    LinearLayout show_speed_layout0;
    @BindView(R.id.id_show_speed_layout1)
    LinearLayout show_speed_layout1;
    @BindView(R.id.id_show_speed_layout2)
    LinearLayout show_speed_layout2;
    @BindView(R.id.id_show_speed_layout3)
    LinearLayout show_speed_layout3;
    @BindView(R.id.id_realplay_ctrl)
    LinearLayout realplay_ctrl;

    @BindView(R.id.tv_show_speed0)
    TextView tv_show_speed0;
    @BindView(R.id.tv_show_speed1)
    TextView tv_show_speed1;
    @BindView(R.id.tv_show_speed2)
    TextView tv_show_speed2;
    @BindView(R.id.tv_show_speed3)
    TextView tv_show_speed3;
    @BindView(R.id.tv_show_stream_info0)
    TextView tv_show_stream_info0;
    @BindView(R.id.tv_show_stream_info1)
    TextView tv_show_stream_info1;
    @BindView(R.id.tv_show_stream_info2)
    TextView tv_show_stream_info2;
    @BindView(R.id.tv_show_stream_info3)
    TextView tv_show_stream_info3;
    /////控制部分
    @BindView(R.id.center_ptz_area)
    RelativeLayout center_ptz_area;//移动控制时背景
    @BindView(R.id.portrait_ctrl_talk)
    Button portrait_ctrl_talk;//小窗口对讲
    @BindView(R.id.ptz_ctrl_view)
    PTZNewCtrlView ptz_ctrl_view;//控制面板
    @BindView(R.id.btn_buy_flow)
    Button btn_buy_flow;
    @BindView(R.id.tv_time_remind)
    TextView tv_time_remind;
    @BindView(R.id.btn_flip)
    ImgButton btn_flip;

    @BindView(R.id.bottom_navigation_bar)
    LinearLayout bottom_navigation_bar;
    @BindView(R.id.btn_playback)
    ImgButton btn_playback;
    @BindView(R.id.btn_full_screen)
    ImgButton btn_full_screen;
    @BindView(R.id.btn_stream_switch)
    ImgButton btn_stream_switch;
    @BindView(R.id.btn_audio)
    ImgButton btn_audio;
    @BindView(R.id.btn_talk_text)
    TextView btn_talk_text;
    @BindView(R.id.btn_record)
    ImgButton btn_record;
    @BindView(R.id.btn_snap)
    ImgButton btn_snap;
    @BindView(R.id.btn_settings)
    ImgButton btn_settings;
    @BindView(R.id.player_overlay_layout)
    LinearLayout player_overlay_layout;

    @BindView(R.id.main_toolbar_iv_left)
    ResizableImageView main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    ResizableImageView main_toolbar_iv_right;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.ll_function)
    LinearLayout ll_function;
    private LinearLayout ll_bubble_seekbar;
    private BubbleSeekBar bubble_seek_bar;

    //流量提醒
    @BindView(R.id.tip_traffic_attention_layout)
    RelativeLayout tip_traffic_attention_layout;
    //是否显示剩余流量
    @BindView(R.id.ll_dis_surplusflow)
    LinearLayout ll_dis_surplusflow;
    private int isSelectDev;
    //显示剩余流量
    @BindView(R.id.tv_dis_surplusflow)
    TextView tv_dis_surplusflow;
    //流量用尽时 暂时显示流量信息
    @BindView(R.id.ll_flow_remind)
    LinearLayout ll_flow_remind;
    @BindView(R.id.tv_flow_remaining)
    TextView tv_flow_remaining;
    @BindView(R.id.btn_drive_away)
    ImgButton btn_drive_away;
    @BindView(R.id.tv_remaining_traffic)
    TextView tv_remaining_traffic;
    //显示欠费
    private boolean isShowDueTo;
    private MarqueeTextView tv_due_to;

    //侧滑删除
    boolean swipeBegin;
    //是否需要显示电子放大
    boolean isShowEleZoom;

    PointF lastClickPoint;
    //侧滑需要的移动的距离
    int swipe_distance;

    View.OnTouchListener mSlideTouchListener;
    //ptz左侧弹出界面view
    @BindView(R.id.ptz_ctrl_view_f)
    PTZNewCtrlView ptz_ctrl_view_f;
    //全屏ptz界面
    @BindView(R.id.ptz_layout_fullscreen)
    LinearLayout ptz_layout_fullscreen;
    private int fourOnclik;
    private boolean isFourScreen;
    int allDevicePosition;

    @BindView(R.id.player_overlay_close_btn)
    ImageView player_overlay_close_btn;
    @BindView(R.id.player_overlay_tab)
    TabLayout player_overlay_tab;
    @BindView(R.id.player_overlay_viewpager)
    ViewPager player_overlay_viewpager;

    //ptz 是否已初始化
    boolean isPtzViewInit;
    //是否首次播放
    boolean firstTimePlay;
    Runnable mRun;
    Runnable mRun1;
    /**
     * Only code 1 is acted on; it resets the electronic-zoom seek bar and hides it.
     */
    private EffectInVisiableHandler mtimeHandler;
    boolean onViewAnimate;
    boolean isFullScreenCtrlShow;
    private boolean isPtz;
    long talkLastPressTime;
    View.OnTouchListener ThreeDtouchListener;
    View.OnTouchListener talkTouchListener;

    @BindView(R.id.btn_msg)
    ImgButton btn_msg;

    @BindView(R.id.ll_show_ele_zoom)
    LinearLayout ll_show_ele_zoom;
    @BindView(R.id.tv_show_ele_zoom)
    TextView tv_show_ele_zoom;

    private boolean isPosition3d;

    @BindView(R.id.ll_3d_fullscreen)
    RelativeLayout ll_3d_fullscreen;
    @BindView(R.id.btn_3d_f_layout)
    FrameLayout btn_3d_f_layout;
    @BindView(R.id.btn_3d_f)
    Button btn_3d_f;
    @BindView(R.id.btn_talk_f_layout)
    FrameLayout btn_talk_f_layout;
    @BindView(R.id.btn_talk_f)
    Button btn_talk_f;
    ImgButton btn_ori_h_flip;
    ImgButton btn_ori_v_flip;
    ImgButton btn_ori_rotate;
    ImgButton btn_ori_normal;
    ImgButton btn_scale_keep_ratio;
    ImgButton btn_scale_fill;
    @BindView(R.id.line_wave_animation)
    LineWaveVoiceView line_wave_animation;

    // 局域网设置交换结果
    public static EventMsg.LanSettingExchangeResult result;

    /**
     * Four matches the four bound copies of each per-window view (render_view0 to render_view3,
     * the buffering tips, timeout layouts, record indicators, speed and stream-info views, indices
     * 0 to 3). It is static and not final, so a change made by one instance is seen by every
     * other.
     */
    private static int CHN_NUM  = 4;

    LanSettingCtrl mCtrl;

    @BindView(R.id.top_bar)
    LinearLayout top_bar;
    @BindView(R.id.root_view)
    ConstraintLayout rootView;

    // 定时隐藏电子放大的滑动条
    @SuppressLint("HandlerLeak")
    private class EffectInVisiableHandler extends Handler {
        /**
         * Only message code 1 does anything; every other code is ignored. As an inner class this
         * handler holds the activity, so a queued message keeps the activity reachable until it is
         * handled. That is the lint warning suppressed above.
         */
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // ll_bubble_seekbar has no @BindView, so it must be assigned before a code 1
                // message is handled, or these calls get null.
                ToggleViewOutBound.resetView(ll_bubble_seekbar, View.INVISIBLE);
                ToggleViewOutBound.hideInVisible(400L, ll_bubble_seekbar, null);
            }
        }
    }

}
