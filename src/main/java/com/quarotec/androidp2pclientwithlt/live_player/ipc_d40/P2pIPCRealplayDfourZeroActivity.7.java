package com.quarotec.androidp2pclientwithlt.live_player.ipc_d40;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamType;
import com.aliyun.iotx.linkvisual.media.player.bean.LVVideoScalingMode;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.customView.customSeekbar.BubbleSeekBar;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.CurrentCtrl;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClientData;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;
import com.quarotec.androidp2pclientwithlt.utils.XWifiManager;

import ipc.android.sdk.com.NetSDK_Ele_Zoom;
import ipc.android.sdk.com.NetSDK_Media_Video_Config;
import ipc.android.sdk.com.NetSDK_MobileNetStatus;
import ipc.android.sdk.com.NetSDK_Storage_Info;
import ipc.android.sdk.com.NetSDK_SysControlString;
import java.io.Serializable;
import java.util.List;
import java.util.Timer;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class P2pIPCRealplayDfourZeroActivity extends BaseActivity
            implements View.OnClickListener, Serializable {
    private static int CHN_NUM = 4;
    private Handler autoFlowScrollHandler;
    private Dialog formatDialog;
    private EffectInVisiableHandler mtimeHandler;
    private TextView tvFormatContent;
    private TextView tvFormatConfirm;
    private RelativeLayout llFormatProgress;
    private ProgressBar pbDownloadingFormat;
    private TextView tvShowProgressFormat;
    private Runnable delayedTask;
    private Handler formatTimeOutHandler = new Handler();
    private boolean mlimit;
    private BubbleSeekBar bubble_seek_bar;
    private boolean isPosition3d;
    private Runnable limitRun;
    private LVLiveIntercom liveIntercom;
    private float zoom;
    Handler mLimitHandler = new Handler(Looper.getMainLooper());
    LinearLayout[] gettimeout_layouts;
    TextView[] mShowStreamInfo;
    String mMainDeviceUid;
    private int mDispChSel;
    PermissionsUtil permissionsUtil;
    boolean isPtzViewInit;
    Runnable mRun;


    @BindView(R.id.tip_traffic_attention_layout)
    RelativeLayout tip_traffic_attention_layout;

    List<PlayChannel> mChannels;

    Handler mHandle;

    boolean mIsSDCardChecked ;
    Timer mSDCardErrorFlash ;

    int mPlayChNum;

    DeviceManager.Device mMainDevice;
    NetSDK_Ele_Zoom m_ele_zoom_config;
    NetSDK_SysControlString m_sys_ctrl_config;
    boolean mIsInBackground ;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // All of these calls share one try, so an exception in any of them skips the ones after
        // it, including clearing GlobalData.isActiveCalling.
        try{
            mHandle.removeCallbacks(mRun);
            mLimitHandler.removeCallbacks(limitRun);
            mtimeHandler.removeMessages(1);
            GlobalData.isActiveCalling = false;
        }
        catch (Exception e){
            e.printStackTrace();
        }

        if(liveIntercom!=null)
        {
            liveIntercom.release();
            liveIntercom = null;
        }

        // Players are released for the first CHN_NUM (4) entries, and their render views are
        // dropped.
        if (mChannels!=null&&mChannels.size()>0) {
            for (int i = 0; i< CHN_NUM; i++) {
                PlayChannel pch = mChannels.get(i);
                pch.player.release();
                {
                    pch.mRenderView = null;
                }
            }
        }

        Log.w("P2pIPCRealplayDfourZero", "onDestroy");
        if(mSDCardErrorFlash != null) {
            mSDCardErrorFlash = null;
        }

        if(permissionsUtil != null){
            permissionsUtil = null;
        }

        // After the players are released, the displayed channel's stream work mode is set back to
        // 0; the result is ignored.
        if(mChannels!=null){
            mChannels.get(mDispChSel).deviceHelper.setStreamWorkMode(0, new IPanelCallback() {
                @Override
                public void onComplete(boolean b, Object o) {

                }
            });
        }
        if(autoFlowScrollHandler != null){
            // Passing null removes every pending callback and message on this handler.
            autoFlowScrollHandler.removeCallbacksAndMessages(null);
        }
        if(formatTimeOutHandler != null){
            formatTimeOutHandler.removeCallbacks(delayedTask);
        }
        stopExecutorTask();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so events arrive only between start and
        // stop.
        EventBus.getDefault().register(this);
        mIsInBackground = false;

        Configuration mConfiguration = getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if(ori == Configuration.ORIENTATION_LANDSCAPE)//判断是横屏还是竖屏
        {
            switchScreenOrientation(true);
        }
        else
        {
            switchScreenOrientation(false);
        }

        // On any network other than WiFi the traffic tip shows for 4000 ms.
        if(!XWifiManager.GetNetworkType(this).equals("WIFI")){
            tip_traffic_attention_layout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tip_traffic_attention_layout.setVisibility(View.GONE);
                }
            },4000);
        }
        // Play is not started here on the first start. On later starts this undoes stopAll from
        // onStop: all channels when mPlayChNum is 4, otherwise only the displayed one.
        if (!firstTimePlay) {
            try {
                if (mPlayChNum==4) {
                    for (int i = 0; i< mPlayChNum; i++) {
                        _StartPlay(mChannels.get(i));
                    }
                } else {
                    _StartPlay(mChannels.get(mDispChSel));
                    System.out.println("djw:mChannels:=====>"+mChannels);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    void stopAll(){
        // Each channel stops in its own try, so one failure does not stop the rest.
        for (PlayChannel pch : mChannels) {
            try {
                _StopPlay(pch);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onStop() {
        // The order matters: the 66563 message goes out while this activity is still registered.
        // The background flag is set before unregistering so any 4100 event delivered in between
        // is dropped. Playback stops only after that.
        EventBus.getDefault().post(new EventMsg(66563, ""));
        mIsInBackground = true;
        EventBus.getDefault().unregister(this);
        stopAll();
        try {
            // The same reset to stream work mode 0 as in onDestroy, done on every stop.
            mChannels.get(mDispChSel).deviceHelper.setStreamWorkMode(0, new IPanelCallback() {
                @Override
                public void onComplete(boolean b, Object o) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        disableScale = false;

        // super.onStop runs last, after playback and listeners are shut down.
        super.onStop();
    }

    private boolean disableScale;

    ImgButton btn_scale_keep_ratio;
    ImgButton btn_scale_fill;
    int color_press_bg;
    int color_text;
    int color_text_pressed;

    /**
     * Both buttons go back to normal colors first, then the chosen one is highlighted. Mode 0 is
     * FIT and any other value is FILL.
     */
    private void UpdatePlayScaleMode(int mode){
        this.btn_scale_fill.setColors(color_press_bg, color_text);
        this.btn_scale_keep_ratio.setColors(color_press_bg, color_text);
        if (mode == 0) {
            this.btn_scale_keep_ratio.setColors(color_press_bg, color_text_pressed);
            mChannels.get(mDispChSel).player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FIT);
        }
        else {
            this.btn_scale_fill.setColors(color_press_bg, color_text_pressed);
            mChannels.get(mDispChSel).player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL );
        }
    }

    ImgButton btn_ori_normal;
    ImgButton btn_ori_h_flip;
    ImgButton btn_ori_v_flip;
    ImgButton btn_ori_rotate;
    boolean firstTimePlay;
    /**
     * All four buttons are reset and then exactly one is highlighted, since the four h/v cases
     * cover every combination.
     */
    private void UpdateVideoFlip(boolean h, boolean v){
        this.btn_ori_normal.setColors(color_press_bg, color_text);
        this.btn_ori_h_flip.setColors(color_press_bg, color_text);
        this.btn_ori_v_flip.setColors(color_press_bg, color_text);
        this.btn_ori_rotate.setColors(color_press_bg, color_text);

        if( h && v ) this.btn_ori_rotate.setColors(color_press_bg, color_text_pressed);
        else if( h && !v ) this.btn_ori_h_flip.setColors(color_press_bg, color_text_pressed);
        else if( !h && v ) this.btn_ori_v_flip.setColors(color_press_bg, color_text_pressed);
        else if( !h && !v ) btn_ori_normal.setColors(color_press_bg, color_text_pressed);
    }

    NetSDK_Media_Video_Config m_video_config;

    public static EventMsg.LanSettingExchangeResult result;


    /**
     * disp_ch indexes mChannels, gettimeout_layouts and mShowStreamInfo together; the state codes
     * are listed on the field below.
     */
    static class VideoState{
        public int state;// 0-缓冲 1-正常  -1-获取码流超时 2-重新播放
        public int disp_ch;
        protected VideoState(int disp_ch, int state) {
            this.state = state;
            this.disp_ch = disp_ch;
        }
    }

    private String builtInIccid ;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg evt){
        switch (evt._msg_type) {
            case 66326: // battery level changed
                if(mMainDevice != null){
                    this.setPowerDisplay(mMainDevice.electricity);
                }
                break;
            case 12308:
                try {
                    // The body must be an Integer; isPosition3d is refreshed from CurrentCtrl only
                    // when it is 0.
                    if (((Integer) evt._msg_body).intValue() == 0) {
                        isPosition3d = CurrentCtrl.getInstance().getCurrentCtrl().position3DSupport;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4117:
                try {
                    ((Integer) evt._msg_body).intValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 12289: // LAN setting exchange result
                try {
                    result = (EventMsg.LanSettingExchangeResult) evt._msg_body;
                    if (result.cmd == 1037) {
                        builtInIccid = ((NetSDK_MobileNetStatus) new NetSDK_MobileNetStatus()
                                .fromXML(result.response)).ICCID;
                    }
                    // Only replies with channel -1 reach the branches below; cmd 1037 reads the
                    // ICCID whatever the channel.
                    if (result.channel == -1) {
                        if (result.cmd == 501) {
                            NetSDK_Media_Video_Config config;
                            // m_video_config is parsed and assigned while holding
                            // GlobalData.ltApiLocker.
                            synchronized (GlobalData.ltApiLocker) {
                                config = m_video_config = (NetSDK_Media_Video_Config) new NetSDK_Media_Video_Config()
                                        .fromXML(result.response);
                            }
                            // A flip value of "0" means off and any other value means on; both
                            // flips on highlights the rotate button.
                            UpdateVideoFlip(!config.capture.HFlip.equals("0"),
                                    !m_video_config.capture.VFlip.equals("0"));
                        } else if (result.cmd == 1020) {
                            // The parse and the caps merge have separate trys, so a bad reply
                            // keeps the previous m_sys_ctrl_config and can still reach the merge
                            // and the PTZ setup.
                            try {
                                m_sys_ctrl_config = (NetSDK_SysControlString) new NetSDK_SysControlString()
                                        .fromXML(result.response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // Caps are merged only when the device string differs from
                                // allCaps.
                                if (!m_sys_ctrl_config.SystemConfigString.equals(mMainDevice.allCaps)) {
                                    DeviceManager.addCapFuns(mMainDevice, m_sys_ctrl_config.SystemConfigString);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // PTZ and scare-off views are built only while isPtzViewInit is false.
                            // If building with the device caps throws, they are built again with
                            // empty strings.
                            if (!isPtzViewInit) {
                                try {
                                    initPtzView(m_sys_ctrl_config.SystemConfigString, mMainDeviceUid);
                                    initScareOff(2, m_sys_ctrl_config.SystemConfigString);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.d("P2pIPCRealplayDfourZero", "NetSDK_SysControlString exception!");
                                    initPtzView("", "");
                                    initScareOff(2, "");
                                }
                            }
                        } else if (result.cmd == 1126) {
                            m_ele_zoom_config = (NetSDK_Ele_Zoom) new NetSDK_Ele_Zoom().fromXML(result.response);
                            // CurrentMultiple is parsed as a float for the seek bar; a bad value
                            // is caught by the outer catch.
                            bubble_seek_bar.setProgress(Float.parseFloat(m_ele_zoom_config.CurrentMultiple));
                        } else if (result.cmd == 1014) {
                            // storage info: track the SD card state and the format dialog
                            for (NetSDK_Storage_Info.DeviceInfo info : ((NetSDK_Storage_Info) new NetSDK_Storage_Info()
                                    .fromXML(result.response)).m_dev_list) {
                                // Only the entry named "sd1" is looked at; other storage devices
                                // are ignored.
                                if (info.DevName.equals("sd1")) {
                                    if (!TextUtils.isEmpty(info.Status)) {
                                        // A non-numeric Status or Percent throws, and the outer
                                        // catch then ends processing of this reply.
                                        mMainDevice.tfStatus = Integer.valueOf(info.Status);
                                        // Status "3" means formatting is running. Status "1" and
                                        // an empty Status are both shown as success. Any other
                                        // value is shown as failure. The result states touch the
                                        // dialog only while it is showing.
                                        if (info.Status.equals("3")) {
                                            // formatting in progress
                                            if (!TextUtils.isEmpty(info.Percent)) {
                                                tvFormatContent.setVisibility(View.INVISIBLE);
                                                llFormatProgress.setVisibility(View.VISIBLE);
                                                tvShowProgressFormat.setText(Integer.valueOf(info.Percent) + "%");
                                                pbDownloadingFormat.setProgress(Integer.parseInt(info.Percent));
                                                // Each progress report cancels the pending format
                                                // timeout task; it is not scheduled again here.
                                                formatTimeOutHandler.removeCallbacks(delayedTask);
                                            } else {
                                                llFormatProgress.setVisibility(View.GONE);
                                                tvFormatContent.setVisibility(View.VISIBLE);
                                            }
                                        } else if (info.Status.equals("1")) {
                                            if (formatDialog != null && formatDialog.isShowing()) {
                                                tvFormatContent.setVisibility(View.VISIBLE);
                                                tvFormatContent.setText("\u683c\u5f0f\u5316\u6210\u529f!");
                                                tvFormatConfirm.setText("\u786e\u5b9a");
                                                llFormatProgress.setVisibility(View.INVISIBLE);
                                                formatTimeOutHandler.removeCallbacks(delayedTask);
                                                // A final result, success or failure, also stops the
                                                // executor task.
                                                stopExecutorTask();
                                            }
                                        } else {
                                            if (formatDialog != null && formatDialog.isShowing()) {
                                                tvFormatContent.setVisibility(View.VISIBLE);
                                                tvFormatContent.setText("\u683c\u5f0f\u5316\u5931\u8d25,\u68c0\u6d4b\u5230\u5b58\u50a8\u5361\u5f02\u5e38,\u9700\u66f4\u6362\u4f7f\u7528!");
                                                tvFormatConfirm.setText("\u6211\u77e5\u9053\u4e86");
                                                llFormatProgress.setVisibility(View.GONE);
                                                formatTimeOutHandler.removeCallbacks(delayedTask);
                                                stopExecutorTask();
                                            }
                                        }
                                    } else {
                                        if (formatDialog != null && formatDialog.isShowing()) {
                                            tvFormatContent.setVisibility(View.VISIBLE);
                                            tvFormatContent.setText("\u683c\u5f0f\u5316\u6210\u529f!");
                                            llFormatProgress.setVisibility(View.INVISIBLE);
                                            tvFormatConfirm.setText("\u786e\u5b9a");
                                            formatTimeOutHandler.removeCallbacks(delayedTask);
                                            stopExecutorTask();
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4100: { // live play state changed
                // Returning here instead of breaking also skips updateCtrlBtnState, so no channel
                // or button state changes while the activity is stopped.
                if(mIsInBackground == true)
                    return;
                VideoState vs = (VideoState)evt._msg_body;
                if( vs.state == 1/*can play*/ ) {
                    mChannels.get(vs.disp_ch).mIvBackgroud.setVisibility( View.GONE );
                    mChannels.get(vs.disp_ch).mBufferingTipLayout.setVisibility(View.GONE);
                    mChannels.get(vs.disp_ch).isLivePlay=true;

                    // The flag is set on the first playable state and never cleared here.
                    if(!mIsSDCardChecked){
                        mIsSDCardChecked = true;
                    }
                }
                else if( vs.state == -1/*get stream timeout*/ ){
                    mChannels.get(vs.disp_ch).mIvBackgroud.setVisibility(View.GONE);
                    mChannels.get(vs.disp_ch).mBufferingTipLayout.setVisibility(View.GONE);
                    _StopPlay(mChannels.get(vs.disp_ch));
                    gettimeout_layouts[vs.disp_ch].setVisibility(View.VISIBLE);
                    // When mlimit is set, the timeout tip is blanked instead of shown. The flag is
                    // then cleared, so only this one timeout is blanked.
                    if(mlimit){
                        mShowStreamInfo[vs.disp_ch].setText("");
                    } else {
                        mShowStreamInfo[vs.disp_ch].setText(R.string.tip_get_stream_timeout);
                    }
                    mlimit = false;
                }else if( vs.state == 0/*buffering*/){
                    mChannels.get(vs.disp_ch).mIvBackgroud.setVisibility( View.VISIBLE );
                    mChannels.get(vs.disp_ch).mBufferingTipLayout.setVisibility(View.VISIBLE);
                    showPlayerBg(mChannels.get(vs.disp_ch).mIvBackgroud, mChannels.get(vs.disp_ch));
                }
                else if( vs.state == 2/*restart play*/){
                    PlayChannel ch = mChannels.get(vs.disp_ch);
                    Log.i("P2pIPCRealplayDfourZero", "Not timeout, retry play");
                    // The player is stopped and reset before the source is set again, then
                    // started. The third argument is 3*1000 = 3000.
                    ch.player.stop();
                    LVStreamType streamType = LVStreamType.LV_STREAM_TYPE_MINOR;
                    // A missing or null entry for the uid counts as false, so each retry falls
                    // back to the minor stream. The map is read again on every retry, so a changed
                    // choice takes effect.
                    Boolean b = CwUserClientData.playerStream.get(ch.playUid);
                    boolean newStreamType = b != null && b;
                    if( newStreamType ) {
                        streamType = LVStreamType.LV_STREAM_TYPE_MAJOR;
                        // mPlayStream follows the stream type: 0 with major, 1 with minor.
                        ch.mPlayStream = 0;
                    } else {
                        streamType = LVStreamType.LV_STREAM_TYPE_MINOR;
                        ch.mPlayStream = 1;
                    }
                    ch.player.reset();
                    ch.player.setLiveDataSource(ch.playUid, streamType, 3*1000);
                    ch.player.start();
                }
                updateCtrlBtnState();
                break;
            }
            default:
                break;
        }
    }

}
