package com.quarotec.androidp2pclientwithlt;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.quarotec.androidp2pclientwithlt.adapters.HomeDeviceListAdapter2;
import com.quarotec.androidp2pclientwithlt.deviceSettings.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.utils.DensityUtils;
import com.quarotec.androidp2pclientwithlt.utils.SystemInfoUtil;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import ipc.android.sdk.com.NetSDK_Media_Video_Config;
import ipc.android.sdk.com.NetSDK_SysControlString;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class P2pIPCRealplayActivity extends BaseActivity implements View.OnClickListener, Serializable {

    /**
     * Window count; the four-window loops and the arrays indexed by window assume four entries.
     */
    private static int CHN_NUM = 4;
    /**
     * Split count of the single-window view; paging checks mPlayChNum against it.
     */
    static int DEFAULT_SPLIT_NUM = 1;
    /**
     * Shared across instances; holds the reply read back after a config request.
     */
    public static EventMsg.LanSettingExchangeResult result;
    @BindView(R.id.center_ptz_area)
    RelativeLayout center_ptz_area;

    private boolean isSupportEleZoom;
    private LinearLayout ll_bubble_seekbar;

    @BindView(R.id.ll_flow_remind)
    LinearLayout ll_flow_remind;
    @BindView(R.id.ll_show_ele_zoom)
    LinearLayout ll_show_ele_zoom;
    @BindView(R.id.play_win_line1)
    LinearLayout play_win_line1;
    @BindView(R.id.play_win_line2)
    LinearLayout play_win_line2;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    LanSettingCtrl mCtrl;
    NetSDK_Media_Video_Config m_video_config;
    String title = null;
    String uid = null;
    String name = null;
    String pwd = null;
    private String iccid;
    private int isSelectDev;
    private String diff_msg;
    private int fourOnclik;
    List<HomeDeviceListAdapter2.DeviceInfo> mRealDevList = new ArrayList<>();
    /**
     * Index in mRealDevList of the first device shown.
     */
    private int mPlayIPCChannelStart = 0;
    private boolean isFourScreen;
    String double_title = "";
    RelativeLayout[] render_layout;
    LinearLayout[] buffering_tips;
    LinearLayout[] gettimeout_layouts;
    TextView[] mShowStreamInfo;
    List<PlayChannel> mChannels;
    boolean isInFullScreen;
    String mTitle;
    Handler mHandle;
    int mPlayChNum;
    private int mDispChSel;
    private boolean mScare;
    DeviceManager.Device mMainDevice;
    private int mIPCTotalChannelNum;
    Runnable mRun1;

    boolean onViewAnimate;
    String requestFlowUrl;


    void ChangeSplitViews(int dispCh, int chNum) {
        Log.e("P2pIPCRealplayActivity", "Disp_ch: " + dispCh);

        mPlayChNum = chNum;

        if (chNum == 1) {
            toolbar_title.setText(mChannels.get(isSelectDev).playTitle);

            // Single view: every window except dispCh is stopped and hidden.
            for (int i = 0; i < CHN_NUM; i++) {
                if (i != dispCh) {
                    _StopPlay(mChannels.get(i));
                    render_layout[i].setVisibility(View.GONE);
                }
            }

            // Windows 0 and 1 sit in play_win_line1 and windows 2 and 3 in play_win_line2, so the
            // row without the kept window is hidden.
            if (dispCh < 2) {
                play_win_line2.setVisibility(View.GONE);
            } else {
                play_win_line1.setVisibility(View.GONE);
            }

            ChangeSelectWin(isSelectDev);
        } else {
            ll_flow_remind.setVisibility(View.GONE);
            ll_bubble_seekbar.setVisibility(View.INVISIBLE);
            ll_show_ele_zoom.setVisibility(View.INVISIBLE);
            // All four slots are cleared first, so slots beyond the end of the device list stay
            // blank and are not started with stale credentials.
            for (int i = 0; i < 4; i++) {
                PlayChannel channel = mChannels.get(i);
                channel.playTitle = "";
                channel.playUid = "";
                channel.username = "";
                channel.password = "";
                channel.play_ch = 0;
            }
            play_win_line1.setVisibility(View.VISIBLE);
            play_win_line2.setVisibility(View.VISIBLE);
            int index = 0;
            // Fill the four windows with the devices starting at mPlayIPCChannelStart
            if (mRealDevList.size() - mPlayIPCChannelStart >= 4) {

                for (int i = mPlayIPCChannelStart; i < mPlayIPCChannelStart + 4; i++) {
                    HomeDeviceListAdapter2.DeviceInfo devInfo = mRealDevList.get(i);
                    PlayChannel chn = mChannels.get(index++);
                    try {
                        chn.playTitle = devInfo.title;
                        chn.playUid = devInfo.uid;
                        chn.initHelper();
                        chn.username = devInfo.username;
                        chn.password = devInfo.password;
                        chn.play_ch = i + mPlayIPCChannelStart;
                    } catch (Exception e) {
                        e.printStackTrace();
                        chn.playTitle = "";
                        chn.playUid = "";
                        chn.username = "";
                        chn.password = "";
                        chn.play_ch = 0;
                    }
                }
            } else {
                for (int i = mPlayIPCChannelStart; i < mRealDevList.size(); i++) {
                    PlayChannel chn = mChannels.get(index++);
                    try {
                        HomeDeviceListAdapter2.DeviceInfo devInfo = mRealDevList.get(i);
                        chn.playTitle = devInfo.title;
                        chn.playUid = devInfo.uid;
                        chn.initHelper();
                        chn.username = devInfo.username;
                        chn.password = devInfo.password;
                        chn.play_ch = i + mPlayIPCChannelStart;
                    } catch (Exception e) {
                        e.printStackTrace();
                        chn.playTitle = "";
                        chn.playUid = "";
                        chn.username = "";
                        chn.password = "";
                        chn.play_ch = 0;
                    }
                }
            }

            ChangeSelectWin(0);

            for (int i = 0; i < 4; i++) {
                _StartPlay(mChannels.get(i));
                render_layout[i].setVisibility(View.VISIBLE);
            }
        }

        updateCtrlBtnState();
    }

    /**
     * Refills the four windows with the devices starting at list index start, then plays all four
     * and selects window 0.
     */
    private void changePage(int start) {
        //规划播放翻页
        int len = mRealDevList.size();
        int pos = 0;
        for (int i = 0; i < 4; i++) {
            PlayChannel channel = mChannels.get(i);
            channel.playTitle = "";
            channel.playUid = "";
            channel.username = "";
            channel.password = "";
            channel.play_ch = 0;
        }
        if (len - start >= 4) {
            for (int i = start; i < start + 4; i++) {
                HomeDeviceListAdapter2.DeviceInfo devInfo = mRealDevList.get(i);
                int slot = pos++;
                PlayChannel chn = mChannels.get(slot);
                try {
                    chn.playTitle = devInfo.title;
                    chn.playUid = devInfo.uid;
                    chn.initHelper();
                    chn.username = devInfo.username;
                    chn.password = devInfo.password;
                    chn.play_ch = start + i;
                } catch (Exception e) {
                    e.printStackTrace();
                    chn.playTitle = "";
                    chn.playUid = "";
                    chn.username = "";
                    chn.password = "";
                    chn.play_ch = 0;
                }

                // Offline devices, or ones without a uid, show the offline notice in their slot
                // instead of the buffering tip.
                if (!devInfo.isOnline || TextUtils.isEmpty(devInfo.uid)) {
                    mShowStreamInfo[slot].setText(R.string.offline);
                    gettimeout_layouts[slot].setVisibility(View.VISIBLE);
                    buffering_tips[slot].setVisibility(View.GONE);
                }
            }
        } else {
            for (int i = start; i < len; i++) {
                HomeDeviceListAdapter2.DeviceInfo devInfo = mRealDevList.get(i);
                int slot = pos++;
                PlayChannel chn = mChannels.get(slot);
                try {
                    chn.playTitle = devInfo.title;
                    chn.playUid = devInfo.uid;
                    chn.initHelper();
                    chn.username = devInfo.username;
                    chn.password = devInfo.password;
                    chn.play_ch = start + i;
                } catch (Exception e) {
                    e.printStackTrace();
                    chn.playTitle = "";
                    chn.playUid = "";
                    chn.username = "";
                    chn.password = "";
                    chn.play_ch = 0;
                }
                if (!devInfo.isOnline || TextUtils.isEmpty(devInfo.uid)) {
                    mShowStreamInfo[slot].setText(R.string.offline);
                    gettimeout_layouts[slot].setVisibility(View.VISIBLE);
                    buffering_tips[slot].setVisibility(View.GONE);
                }

            }
        }


        toolbar_title.setText(mTitle);
        play_win_line1.setVisibility(View.VISIBLE);
        play_win_line2.setVisibility(View.VISIBLE);
        for (int i = 0; i < 4; i++) {

            render_layout[i].setVisibility(View.VISIBLE);
            _StartPlay(mChannels.get(i));
        }
        ChangeSelectWin(0);
        updateCtrlBtnState();
    }

    void ChangeSelectWin(int dispCh) {
        // fourOnclik 1 titles the bar with the selected channel, 2 with double_title; any other
        // value leaves the title unchanged.
        if (this.fourOnclik == 1) {
            toolbar_title.setText(mChannels.get(dispCh).playTitle);
        } else if (this.fourOnclik == 2) {
            toolbar_title.setText(double_title);
        }

        int border = DensityUtils.dp2px(this, 2);
        // Every window loses its highlight, and any running talk session is stopped, whenever the
        // selection changes.
        for (int i = 0; i < CHN_NUM; i++) {
            render_layout[i].setBackgroundColor(Color.rgb(240, 240, 240));
            render_layout[i].setPadding(0, 0, 0, 0);
            try {
                if (mChannels.get(i).mTalkHandle != null) {
                    mChannels.get(i).mTalkHandle.stop();
                    mChannels.get(i).mTalkHandle = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // In single view the selection and highlight are left unchanged, so mDispChSel keeps its
        // previous value.
        if (mPlayChNum == 1) {
            return;
        }
        mDispChSel = dispCh;
        render_layout[dispCh].setBackgroundColor(getResources().getColor(R.color.color_channel_win_selected_bg));
        // The 2 dp padding exposes the selected background as a frame around the chosen window.
        render_layout[mDispChSel].setPadding(border, border, border, border);
        updateCtrlBtnState();
    }


    /**
     * Returns null when the device lacks SIM support or on any exception: a null device, or an
     * iccid shorter than the cut length, makes substring throw and is caught here. Example: a
     * 20-character iccid starting "898611" is cut to its first 19 characters; one starting
     * "898620" needs at least 20.
     */
    private String getIccid(DeviceManager.Device device) {
        String fetchIccid = null;
        try {
            if (device.isQuectelSimCardSupport) {
                fetchIccid = device.iccid;
                if (RegexUtils.isMatch("^(8986)(03|11).*$", device.iccid)) {
                    // iccid字符串字节截取(0~18)
                    fetchIccid = fetchIccid.substring(0, 19);
                } else {
                    fetchIccid = fetchIccid.substring(0, 20);
                }
            } else {
                Log.e("P2pIPCRealplayActivity", "dev no sim type support?");
            }
        } catch (Exception e) {
            e.printStackTrace();
            fetchIccid = null;
        }
        return fetchIccid;
    }

    private void disPlayFlows(int dispCh) {
        // dispCh indexes mRealDevList here, not a window slot.
        HomeDeviceListAdapter2.DeviceInfo devInfo = mRealDevList.get(dispCh);
        DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(devInfo.uid);
        iccid = getIccid(device);
        if (!TextUtils.isEmpty(iccid)) {
            // request the remaining data flow of the device's SIM card
            requestFlow(requestFlowUrl);
        }
        // For NVR entries ll_flow_remind keeps its current visibility.
        if (!devInfo.isNVR) {
            Log.d("P2pIPCRealplayActivity", "disPlayFlows: " + device.isQuectelSimCardSupport);

            // Visibility follows the capabilities of mMainDevice, not the device just looked up.
            if (mMainDevice.capFuncs.contains(NetSDK_SysControlString.FUNCTION_MOBILE_NET)) {
                // 检测是否含有SIM能力集合，有的话，就显示流量相关资讯
                ll_flow_remind.setVisibility(View.VISIBLE);
            } else {
                // 检测是否含有SIM能力集合，没有的话，就隐藏流量相关资讯
                ll_flow_remind.setVisibility(View.GONE);
            }
        }

    }

    void SwitchPlayNextScreen(boolean bPrevOrNext) {
        Log.e("P2pIPCRealplayActivity", "SwitchPlayNextScreen: prePage" + bPrevOrNext);
        // Paging works only in single-window mode; the multi-window view pages through changePage
        // instead.
        if (mPlayChNum != DEFAULT_SPLIT_NUM) {

            ToastUtils.showShort("不支持翻页");
            return;
        }
        ToggleViewOutBound.resetView(ll_bubble_seekbar, View.VISIBLE);
        ll_bubble_seekbar.setVisibility(View.VISIBLE);
        toolbar_title.setText(mChannels.get(0).playTitle);
        int startCh = mPlayIPCChannelStart;
        int chSize = mPlayChNum;
        int len = mRealDevList.size();

        // With a single device there is nothing to page to, so the index, playback and the video
        // config are left as they are.
        if (len == 1) return;
        // The start index wraps around the list. Example: with 3 devices, "next" from index 2 goes
        // to 0 and "prev" from 0 goes to 2.
        if (bPrevOrNext) {
            startCh = mPlayIPCChannelStart - chSize;
            if (mPlayIPCChannelStart == 0) {
                mPlayIPCChannelStart = mRealDevList.size() - 1;
            } else {
                mPlayIPCChannelStart = mPlayIPCChannelStart - 1;
            }
        } else {
            if (mPlayIPCChannelStart == len - 1) {
                mPlayIPCChannelStart = 0;
            } else {
                mPlayIPCChannelStart = mPlayIPCChannelStart + 1;

            }
            startCh = mPlayIPCChannelStart + chSize;
        }
        Log.e("P2pIPCRealplayActivity", "list.size: " + mRealDevList.size() + "; mPlayIPCChannelStart:" + mPlayIPCChannelStart);
        HomeDeviceListAdapter2.DeviceInfo devInfo = mRealDevList.get(mPlayIPCChannelStart);
        // startCh is forced into [0, mIPCTotalChannelNum), so a page outside that range falls back
        // to channel 0.
        if (startCh < 0 || startCh >= mIPCTotalChannelNum) {
            startCh = 0;
        }
        Log.e("P2pIPCRealplayActivity", "mPlayIPCChannelStart:" + mPlayIPCChannelStart);
        for (PlayChannel item : mChannels) {
            int chId = item.myIndex + startCh;
            // Only channels whose id falls inside the current page start and play; every other
            // window is stopped.
            if (chId < 0 || chId >= mIPCTotalChannelNum || (chId >= mPlayIPCChannelStart + mPlayChNum)) {
                _StopPlay(item);
            } else {

                if (mPlayIPCChannelStart <= 0) {
                    title = mRealDevList.get(0).title;
                    uid = mRealDevList.get(0).uid;
                    name = mRealDevList.get(0).username;
                    pwd = mRealDevList.get(0).password;
                    item.playTitle = devInfo.title;
                    item.playUid = devInfo.uid;
                    item.username = devInfo.username;
                    item.initHelper();
                    item.password = devInfo.password;
                    item.play_ch = chId;
                } else {
                    title = devInfo.title;
                    uid = devInfo.uid;
                    name = devInfo.username;
                    pwd = devInfo.password;
                    item.playTitle = title;
                    item.playUid = uid;
                    item.username = name;
                    item.initHelper();
                    item.password = pwd;
                    item.play_ch = chId;
                    diff_msg = "2";

                }
                disPlayFlows(mPlayIPCChannelStart);
                _StartPlay(item);
            }
        }
        HomeDeviceListAdapter2.DeviceInfo fourDevInfo = mRealDevList.get(mPlayIPCChannelStart);
        DeviceManager.Device fourDevice = DeviceManager.getInstance().findDeviceFromUid(fourDevInfo.uid);
        Log.d("P2pIPCRealplayActivity", "SwitchPlayNextScreen: fourDevInfo.uid:" + fourDevInfo.uid + ";能力集：" + fourDevice.capFuncs);
        // An offline device hides the PTZ area and returns before PTZ, zoom or flip setup.
        if (!fourDevInfo.isOnline) {
            mScare = false;
            if (center_ptz_area.getVisibility() == View.VISIBLE) {
                ToggleViewOutBound.resetView(center_ptz_area, View.GONE);
            }
            return;
        }

        if (!TextUtils.isEmpty(fourDevice.capFuncs)) {
            initPtzView(fourDevice.capFuncs, fourDevInfo.uid);
            initScareOff(fourDevice.capFuncs);
            mScare = true;
            magnification(fourDevice);
            isFourScreen = false;
        }

        // uid is the field last set in the loop above, so the settings control addresses the
        // device chosen there.
        mCtrl = new LanSettingCtrl(uid, -1, "", "");
        m_video_config = null;

        //------------------------------------------------- 视频翻转代码 ----------------------------------

        NetSDK_Media_Video_Config netSDK_media_video_config = null;

        /* ************** 1. Get Video Config plus GetDevConfig Cmd ************** */
        if (netSDK_media_video_config == null) {
            // netSDK_media_video_config is still null here, so the config request is always sent.
            // The flip state is then read from the static result, and only when it answers command
            // 501.
            mCtrl.P2PGetDevConfig(501, null);
        }
        if (result == null) return;
        if (result.cmd == 501) {
            // Parsing the response happens under the shared ltApiLocker, the same lock guarding
            // the native API.
            synchronized (GlobalData.ltApiLocker) {
                netSDK_media_video_config = (NetSDK_Media_Video_Config) new NetSDK_Media_Video_Config().fromXML(result.response);
                m_video_config = netSDK_media_video_config;
            }
            // Any flip value other than "0" counts as flipped.
            UpdateVideoFlip(!netSDK_media_video_config.capture.HFlip.equals("0"), !m_video_config.capture.VFlip.equals("0"));
        }
    }

    public void magnification(DeviceManager.Device device) {
        // 电子缩放能力
        if (device.capFuncs.contains(NetSDK_SysControlString.FUNCTION_ELE_ZOOM)) {
            Log.d("P2pIPCRealplayActivity", "SwitchPlayNextScreen:11111");
            isSupportEleZoom = true;
            // With electronic zoom support mRun1 runs one second later.
            mHandle.postDelayed(mRun1, 1000);
        } else {
            isSupportEleZoom = false;
            Log.d("P2pIPCRealplayActivity", "SwitchPlayNextScreen:22222");
            ToggleViewOutBound.resetView(ll_bubble_seekbar, View.INVISIBLE);
            ll_bubble_seekbar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Orientation is read from the current resources, and the layout switches before the
        // superclass handles the change.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switchScreenOrientation(true);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            switchScreenOrientation(false);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Volume keys adjust media volume and are consumed, so they never reach the default
            // handling.
            case KeyEvent.KEYCODE_VOLUME_UP: {// 音量增大
                SystemInfoUtil.adjustMediaVolumeValue(this, true);
            }
            return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN: { // 音量减小
                SystemInfoUtil.adjustMediaVolumeValue(this, false);
            }
            return true;
            case KeyEvent.KEYCODE_BACK: {
                // In full screen, back returns to portrait instead of leaving the screen; the key
                // is still consumed while an animation is running.
                if (isInFullScreen) {
                    if (!onViewAnimate) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    return true;
                }
                break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
