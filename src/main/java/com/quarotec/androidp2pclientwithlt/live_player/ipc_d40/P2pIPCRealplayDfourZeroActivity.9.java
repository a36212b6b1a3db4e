package com.quarotec.androidp2pclientwithlt.live_player.ipc_d40;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.aliyun.iotx.linkvisual.media.player.bean.LVVideoScalingMode;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.LineWaveVoiceView;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.live_player.cloud.CwCloudClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.utils.DensityUtils;
import com.quarotec.androidp2pclientwithlt.utils.SystemInfoUtil;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import com.blankj.utilcode.util.RegexUtils;
import ipc.android.sdk.com.NetSDK_Media_Video_Config;
import ipc.android.sdk.com.NetSDK_SysControlString;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class P2pIPCRealplayDfourZeroActivity extends BaseActivity implements View.OnClickListener, Serializable {
    /**
     * Number of play windows in the layout. The split loops index render_layout and mChannels up
     * to this value.
     */
    private static int CHN_NUM = 4;
    /**
     * A split count of 1 marks single view. SwitchPlayNextScreen compares mPlayChNum with this
     * value to choose between stepping by device and paging by four.
     */
    static int DEFAULT_SPLIT_NUM = 1;
    @BindView(R.id.center_ptz_area)
    RelativeLayout center_ptz_area;          //云台控制区域
    @BindView(R.id.flCloud)
    FrameLayout flCloud;          //云服务
    @BindView(R.id.flFlow)
    FrameLayout flFlow;          //流量
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;                  //标题
    @BindView(R.id.play_win_line1)
    LinearLayout play_win_line1;                  //双分屏幕1
    @BindView(R.id.play_win_line2)
    LinearLayout play_win_line2;                  //双分屏幕2
    @BindView(R.id.ll_power_display)
    LinearLayout ll_power_display;          //电量显示区域
    @BindView(R.id.tv_power_display)
    TextView tv_power_display;                  //电量显示区域
    @BindView(R.id.line_wave_animation)
    LineWaveVoiceView line_wave_animation;                  //对讲动画
    @BindView(R.id.ll_show_ele_zoom)
    LinearLayout ll_show_ele_zoom;                  //光学变焦放大倍数显示
    LanSettingCtrl mCtrl;
    NetSDK_Media_Video_Config m_video_config;
    String title = null;
    String uid = null;
    String name = null;
    String pwd = null;
    private boolean isOnline;       //是否在线
    private int electricity;    //电量
    private boolean support4G;  //是否4G设备
    private String iccid;  //4G卡的iccid
    private boolean isSupportEleZoom;  //是否支持光学变焦
    private boolean isSupportDigitZoom;  //是否支持数字变焦
    static public  EventMsg.LanSettingExchangeResult  result = null;

    DeviceManager.Device mMainDevice;

    /*******************************
    设备列表
     ******************************/
    List<DeviceManager.Device> mRealDevList = new ArrayList<>();                 //当前多路设备列表

    /**
     * Index in mRealDevList of the device shown first. It is moved by one in single view and by
     * four in four-way view.
     */
    private int mPlayIPCChannelStart = 0;           //播放IPC通道开始位置

    String double_title = "";
    RelativeLayout[] render_layout;                 //播放布局
    List<PlayChannel> mChannels;

    /*******************************
     * 全屏图标设置
     ******************************/
    boolean isInFullScreen;                 //当前全屏界面
    String mTitle;
    Handler mHandle;
    //播放控制
    int mPlayChNum;                         //当前播放的通道个数
    private int mDispChSel;                 //当前选中的窗口
    private int isSelectDev;                 //当前选中的窗口
    private int fourOnclik;                 //4分屏点击
    private int mIPCTotalChannelNum;        //IPC设备通道数
    private String diff_msg;

    /**
     * 布防状态
     */
    private boolean mScare;

    // 云服务
    private CwCloudClient.DeviceCloudInfo cloudInfo;

    private LinearLayout ll_bubble_seekbar;
    private boolean isFourScreen;
    private LVLiveIntercom liveIntercom;
    private Handler autoFlowScrollHandler;
    private Runnable autoFlowScrollRunnable;
    Runnable mRun1;
    boolean onViewAnimate;


    /**
     * 开启新的界面播放IPC
     */
    void ChangeSplitViews(int ch_index, int split_num) {
        // In single view, ch_index is the only window kept playing; every other window is stopped
        // and hidden.
        int real_index = ch_index;
        mPlayChNum = split_num;
        if (split_num == 1) {
            toolbar_title.setText(mChannels.get(isSelectDev).playTitle);
            for (int win = 0; win < CHN_NUM; win++) {
                if (win != real_index) {
                    _StopPlay(mChannels.get(win));
                    render_layout[win].setVisibility(View.GONE);
                }
            }
            // Windows 0 and 1 sit in play_win_line1 and windows 2 and 3 in play_win_line2.
            // Whichever row does not hold the kept window is hidden.
            if (real_index < 2) {
                play_win_line2.setVisibility(View.GONE);
            } else {
                play_win_line1.setVisibility(View.GONE);
            }
            ChangeSelectWin(isSelectDev);
        } else {
            //总数为4
            flFlow.setVisibility(View.INVISIBLE);
            ll_bubble_seekbar.setVisibility(View.INVISIBLE);
            ll_show_ele_zoom.setVisibility(View.INVISIBLE);
            // In four-way view, all four channels are blanked first. When fewer than four devices
            // remain from mPlayIPCChannelStart, the unfilled windows keep empty uid and title.
            PlayChannel help = null;
            for (int i1 = 0; i1 < 4; i1++) {
                help = mChannels.get(i1);
                help.playTitle = "";
                help.playUid = "";
                help.username = "";
                help.password = "";
                help.play_ch = 0;
            }
            play_win_line1.setVisibility(View.VISIBLE);
            play_win_line2.setVisibility(View.VISIBLE);
            int total_dev = mRealDevList.size();
            int helpIndex = 0;

            DeviceManager.Device deviceInfo;
            if (total_dev - mPlayIPCChannelStart >= 4) {
                for (int i1 = mPlayIPCChannelStart; i1 < mPlayIPCChannelStart + 4; i1++) {
                    deviceInfo = mRealDevList.get(i1);

                    help = mChannels.get(helpIndex++);
                    try {
                        help.playTitle = deviceInfo.titleName;
                        help.playUid = deviceInfo.uid;
                        help.initHelper();
                        help.username = deviceInfo.username;
                        help.password = deviceInfo.password;
                        help.play_ch = mPlayIPCChannelStart + i1;
                    } catch (Exception e) {
                        e.printStackTrace();
                        help.playTitle = "";
                        help.playUid = "";
                        help.username = "";
                        help.password = "";
                        help.play_ch = 0;
                    }

                }
            } else {
                for (int i1 = mPlayIPCChannelStart; i1 < total_dev; i1++) {
                    help = mChannels.get(helpIndex++);
                    try {
                        deviceInfo = mRealDevList.get(i1);
                        help.playTitle = deviceInfo.titleName;
                        help.playUid = deviceInfo.uid;
                        help.initHelper();
                        help.username = deviceInfo.username;
                        help.password = deviceInfo.password;
                        help.play_ch = mPlayIPCChannelStart + i1;
                    } catch (Exception e) {
                        e.printStackTrace();
                        help.playTitle = "";
                        help.playUid = "";
                        help.username = "";
                        help.password = "";
                        help.play_ch = 0;
                    }

                }
            }
            ChangeSelectWin(0);

            // All four windows are passed to _StartPlay and made visible, including windows left
            // blank because the list ran out.
            for (int win = 0; win < 4; win++) {
                _StartPlay(mChannels.get(win));
                render_layout[win].setVisibility(View.VISIBLE);
                mChannels.get(win).player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
            }
        }
        updateCtrlBtnState();
    }

    /**
     * 切换多个画面
     */
    private void changePage(int page) {
        int total_dev = mRealDevList.size();
        int helpIndex = 0;
        PlayChannel help = null;
        DeviceManager.Device deviceInfo;
        for (int i = 0; i < 4; i++) {
            help = mChannels.get(i);
            help.playTitle = "";
            help.playUid = "";
            help.username = "";
            help.password = "";
            help.play_ch = 0;
        }
        if (total_dev - page >= 4) {
            for (int i = page; i < page + 4; i++) {
                deviceInfo = mRealDevList.get(i);
                help = mChannels.get(helpIndex++);
                try {
                    help.playTitle = deviceInfo.titleName;
                    help.playUid = deviceInfo.uid;
                    help.initHelper();
                    help.username = deviceInfo.username;
                    help.password = deviceInfo.password;
                    help.play_ch = page + i;
                } catch (Exception e) {
                    e.printStackTrace();
                    help.playTitle = "";
                    help.playUid = "";
                    help.username = "";
                    help.password = "";
                    help.play_ch = 0;
                }

            }
        } else {
            for (int i = page; i < total_dev; i++) {
                deviceInfo = mRealDevList.get(i);
                help = mChannels.get(helpIndex++);
                try {
                    help.playTitle = deviceInfo.titleName;
                    help.playUid = deviceInfo.uid;
                    help.initHelper();
                    help.username = deviceInfo.username;
                    help.password = deviceInfo.password;
                    help.play_ch = page + i;
                } catch (Exception e) {
                    e.printStackTrace();
                    help.playTitle = "";
                    help.playUid = "";
                    help.username = "";
                    help.password = "";
                    help.play_ch = 0;
                }

            }
        }

        toolbar_title.setText(mTitle);
        play_win_line1.setVisibility(View.VISIBLE);
        play_win_line2.setVisibility(View.VISIBLE);
        for (int win = 0; win < 4; win++) {
            render_layout[win].setVisibility(View.VISIBLE);
            _StartPlay(mChannels.get(win));
        }
        ChangeSelectWin(0);
        updateCtrlBtnState();
    }

    /**
     * 改变选中的窗口
     */
    void ChangeSelectWin(int dis_ch) {
        // fourOnclik 1 shows the selected channel's title and 2 shows double_title. Any other
        // value leaves the toolbar title unchanged.
        if (fourOnclik == 1) {
            toolbar_title.setText(mChannels.get(dis_ch).playTitle);
        } else if (fourOnclik == 2) {
            toolbar_title.setText(double_title);
        }

        DensityUtils.dp2px(this, 2.0F);
        // Every window's highlight is cleared, with no window marked as selected.
        for (int i = 0; i < CHN_NUM; i++) {
            render_layout[i].setBackgroundColor(Color.rgb(240, 240, 240));
            render_layout[i].setPadding(0, 0, 0, 0);
        }
        // In single view the selection index is kept unchanged.
        if (mPlayChNum == 1)
            return;
        mDispChSel = dis_ch;
        updateCtrlBtnState();
    }

    /**
     * 获取iccid
     */
    private String getIccid(DeviceManager.Device device) {
        String iccid = null;
        try {
            // Only devices with isQuectelSimCardSupport get an ICCID; all others return null.
            if (device.isQuectelSimCardSupport) {

                iccid = device.iccid;
                // ICCIDs starting with 8986 followed by 03 or 11 keep their first 19 characters,
                // and all others keep 20. A string that is too short throws, and the catch then
                // returns null.
                if (RegexUtils.isMatch("^(8986)(03|11).*$", iccid))
                    iccid = iccid.substring(0, 19);
                else
                    iccid = iccid.substring(0, 20);
            } else {
                Log.e("P2pIPCRealplayDfourZero", "dev no sim type support?");
            }
        } catch (Exception e) {
            e.printStackTrace();
            iccid = null;
        }
        return iccid;
    }

    void SwitchPlayNextScreen(boolean bPre) {
        // Single view steps one device at a time and wraps around. With 5 devices, next from index
        // 4 goes to 0, and previous from 0 goes to 4.
        if (mPlayChNum == DEFAULT_SPLIT_NUM) {
            //大图状态
            DeviceManager.Device deviceInfo;
            ToggleViewOutBound.resetView(ll_bubble_seekbar, View.INVISIBLE);
            ll_bubble_seekbar.setVisibility(View.INVISIBLE);
            toolbar_title.setText(mChannels.get(0).playTitle);
            int oldPlay = mPlayIPCChannelStart;
            int total_dev = mRealDevList.size();
            // With a single device there is nothing to switch to. Only the title and seekbar are
            // reset.
            if (total_dev == 1) {
                return;
            }
            int real_ch;
            if (bPre) {
                // real_ch is based on the old start index. If it falls outside 0 to
                // mIPCTotalChannelNum - 1, it is reset to 0.
                real_ch = oldPlay - mPlayChNum;
                if (mPlayIPCChannelStart == 0) {
                    mPlayIPCChannelStart = mRealDevList.size() - 1;
                } else {
                    mPlayIPCChannelStart--;
                }
            } else {
                real_ch = oldPlay + mPlayChNum;
                if (mPlayIPCChannelStart == total_dev - 1) {
                    mPlayIPCChannelStart = 0;
                } else {
                    mPlayIPCChannelStart++;
                }
            }

            deviceInfo = mRealDevList.get(mPlayIPCChannelStart);
            mMainDevice = DeviceManager.getInstance().findDeviceFromUid(deviceInfo.uid);
            /***************************************重新开启播放*******************************/
            int check_max;           //修改总数
            if (real_ch < 0 || real_ch >= mIPCTotalChannelNum)
                real_ch = 0;

            for (PlayChannel play : mChannels) {
                check_max = 0;           //如果按钮播放通道在总数范围内则显示否则，不显示。
                // A window plays only if myIndex + real_ch is a valid channel and is below
                // mPlayIPCChannelStart + mPlayChNum. Otherwise that window is stopped.
                check_max = play.myIndex + real_ch;
                /*ui控制RealPlay通道项显示改变*/
                if (check_max >= 0 && check_max < mIPCTotalChannelNum && check_max < mPlayIPCChannelStart + mPlayChNum) {
                    // The title, uid, name and pwd fields are overwritten here. These are the
                    // values the LanSettingCtrl below is built from.
                    if (mPlayIPCChannelStart > 0) {
                        //说明播放位置大于一，禁止更改播放为一
                        title = deviceInfo.titleName;
                        uid = deviceInfo.uid;
                        name = deviceInfo.username;
                        pwd = deviceInfo.password;
                        play.playTitle = title;
                        play.playUid = uid;
                        play.username = name;
                        play.initHelper();
                        play.password = pwd;
                        play.play_ch = check_max;
                        diff_msg = "2";
                    } else {
                        title = mRealDevList.get(0).titleName;
                        uid = mRealDevList.get(0).uid;
                        name = mRealDevList.get(0).username;
                        pwd = mRealDevList.get(0).password;
                        play.playTitle = deviceInfo.titleName;
                        play.playUid = deviceInfo.uid;
                        play.username = deviceInfo.username;
                        play.initHelper();
                        play.password = deviceInfo.password;
                        play.play_ch = check_max;
                    }
                    _StartPlay(play);
                } else {
                    _StopPlay(play);
                }
            }

            DeviceManager.Device device = mRealDevList.get(mPlayIPCChannelStart);
            DeviceManager.Device device1 = DeviceManager.getInstance().findDeviceFromUid(device.uid);
            // For an offline device, the PTZ area is hidden and the method returns. Capabilities,
            // video config, power and cloud state are then not updated.
            if (!device.isOnline()) {
                mScare = false;
                if (center_ptz_area.getVisibility() == View.VISIBLE) {
                    ToggleViewOutBound.resetView(center_ptz_area, View.GONE);
                }
                return;
            }

            if (!TextUtils.isEmpty(device1.allCaps)) {
                initPtzView(device1.allCaps, device.uid);
                initScareOff(2, device1.allCaps);
                mScare = true;
                // 变焦的显示
                magnification(device1);
                isFourScreen = false;
            }
            mCtrl = new LanSettingCtrl(uid, -1, "", "");
            m_video_config = null;
            mCtrl.P2PGetDevConfig(mMainDevice, 501, null);
            // result is static, so it is shared by all instances of this class. If it is still
            // null right after the request, the flip, power and cloud updates below are skipped.
            if (result == null) {
                return;
            }
            if (result.cmd == 501) {
                synchronized (GlobalData.ltApiLocker) {
                    m_video_config = (NetSDK_Media_Video_Config) new NetSDK_Media_Video_Config().fromXML(result.response);
                }
                // A flip value of "0" means not mirrored, and any other value turns mirroring on
                // for that axis.
                UpdateVideoFlip(!m_video_config.capture.HFlip.equals("0"), !m_video_config.capture.VFlip.equals("0"));
            }

            if (!TextUtils.isEmpty(mMainDevice.allCaps)) {
                if (mMainDevice.allCaps.contains(NetSDK_SysControlString.FUNCTION_POWER_DISPLAY)) {
                    ll_power_display.setVisibility(View.VISIBLE);
                    tv_power_display.setText(mMainDevice.electricity+"");
                    setPowerDisplay(mMainDevice.electricity);
                } else {
                    ll_power_display.setVisibility(View.GONE);
                }
            }

            // 4G devices show the traffic button and never the cloud button. Only non-4G devices
            // query cloud status.
            if(support4G){
                flFlow.setVisibility(View.VISIBLE);
                flCloud.setVisibility(View.INVISIBLE);
                requestTraffic(iccid);
            }else{
                flFlow.setVisibility(View.INVISIBLE);
                flCloud.setVisibility(View.INVISIBLE);
                if(!support4G){
                    // Credentials are sent as password@username.
                    CwCloudClient.getInstance().GetCloudInfo(mMainDevice.uid, mMainDevice.password + "@" + mMainDevice.username, new CwUserClient.SubscriberListener() {
                        @Override
                        public void onSuccess(CwUserClient.CwResponse response) {
                            cloudInfo = (CwCloudClient.DeviceCloudInfo) response;
                            // Shared users never see the cloud icon. cloudStatus 0 offers
                            // activation, 1 shows the active service, and any other value leaves
                            // the icon hidden.
                            if(!mMainDevice.sharedByOther){//此用户不是共享用户
                                if(cloudInfo != null){
                                    if (!TextUtils.isEmpty(mMainDevice.allCaps) && !support4G) {
                                        if (cloudInfo.cloudStatus == 0) {
                                            flCloud.setVisibility(View.VISIBLE);    //显示开通云服务的图标
                                            requestCloud(false,cloudInfo);
                                        } else if (cloudInfo.cloudStatus == 1) {
                                            flCloud.setVisibility(View.VISIBLE);
                                            requestCloud(true,cloudInfo);
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String error) {
                            flCloud.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }

        } else {
            //4分屏状态，切分屏
            if (bPre) {
                // Four-way paging moves in steps of 4, never going below 0. From start 2, previous
                // goes to 0; at 0 it does nothing.
                if (mPlayIPCChannelStart == 0) {
                    return;
                } else if (mPlayIPCChannelStart >= 4) {
                    mPlayIPCChannelStart -= 4;
                } else {
                    mPlayIPCChannelStart = 0;
                }
                changePage(mPlayIPCChannelStart);
            } else {
                int total_dev = mRealDevList.size();
                // Next moves only if more than four devices remain. With 10 devices the start goes
                // 0 → 4 → 8 and then stays at 8, where 2 remain.
                if (total_dev - mPlayIPCChannelStart > 4) {
                    mPlayIPCChannelStart += 4;
                    changePage(mPlayIPCChannelStart);
                } else {
                    return;
                }
            }
        }


    }

    public void magnification(DeviceManager.Device deviceInfo) {
        // Either zoom capability sets both flags to true. The zoom control is then shown through
        // mRun1, one second later.
        if (!deviceInfo.suppotEle_Zoom && !deviceInfo.suppotOnlyDigit_Zoom) {
            isSupportEleZoom = false;
            isSupportDigitZoom = false;
            ToggleViewOutBound.resetView(ll_bubble_seekbar, View.INVISIBLE);
            ll_bubble_seekbar.setVisibility(View.INVISIBLE);
        } else {
            isSupportEleZoom = true;
            isSupportDigitZoom = true;
            mHandle.postDelayed(mRun1, 1 * 1000);
        }
    }


    /*******************************
     切换版面
     ******************************/
    @Override
    public void onConfigurationChanged(Configuration config) {
        // This reads the activity's current orientation rather than the config argument.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape, any pending auto-scroll of the flow view is cancelled.
            if (autoFlowScrollHandler != null) {
                autoFlowScrollHandler.removeCallbacksAndMessages(null);
            }
            switchScreenOrientation(true);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Each switch to portrait creates a fresh handler and schedules the auto-scroll five
            // seconds later.
            autoFlowScrollHandler = new Handler(Looper.getMainLooper());
            autoFlowScrollHandler.postDelayed(autoFlowScrollRunnable, 5 * 1000);
            switchScreenOrientation(false);
        }

        // Intercom is stopped on every configuration change, and its wave animation is hidden if
        // it was showing.
        liveIntercom.stop();
        if (line_wave_animation.getVisibility() == View.VISIBLE) {
            line_wave_animation.setVisibility(View.GONE);
            line_wave_animation.stopRecord();
        }
        super.onConfigurationChanged(config);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // In full screen, Back is consumed and only requests portrait. While a view
                // animation runs, Back does nothing at all.
                if (isInFullScreen) {
                    if(!onViewAnimate) {
                        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    return true;
                }
            }
            break;
            // The volume keys always change media volume and are consumed.
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                SystemInfoUtil.adjustMediaVolumeValue(this, false);
                return true;
            }
            case KeyEvent.KEYCODE_VOLUME_UP: {
                SystemInfoUtil.adjustMediaVolumeValue(this, true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
