package com.quarotec.androidp2pclientwithlt.live_player.gun_ball;

import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamType;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;

import ipc.android.sdk.com.NetSDK_Media_Video_Config;
import ipc.android.sdk.com.NetSDK_MobileNetStatus;
import ipc.android.sdk.com.NetSDK_PersonDetectAlarm;
import ipc.android.sdk.com.NetSDK_Storage_Info;
import ipc.android.sdk.com.NetSDK_SysControlString;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class P2pRealplayGunBallActivity extends BaseActivity implements  View.OnClickListener {
    /**
     * disp_ch and state describe one channel's player. The speed event reuses state for its
     * reading.
     */
    static class VideoState {
        protected VideoState(int disp_ch, int state) {
            this.disp_ch = disp_ch;
            this.state = state;
        }
        public int disp_ch;
        public int state;   // 0:Buffering  1:PlayerReady  -1:Timeout  2:Retry
    }

    public static EventMsg.LanSettingExchangeResult result;

    @BindView(R.id.layout_bufferingTip0)
    LinearLayout layout_bufferingTip0;
    @BindView(R.id.layout_bufferingTip1)
    LinearLayout layout_bufferingTip1;
    @BindView(R.id.id_ptz_location)
    RelativeLayout id_ptz_location;

    @BindView(R.id.tv_show_stream_info0)
    TextView tv_show_stream_info0;
    @BindView(R.id.tv_show_stream_info1)
    TextView tv_show_stream_info1;
    @BindView(R.id.tv_show_speed1)
    TextView tv_show_speed1;
    @BindView(R.id.ivPlayerBackgroud1)
    ImageView ivPlayerBackgroud1;
    @BindView(R.id.ivPlayerBackgroud2)
    ImageView ivPlayerBackgroud2;
    @BindView(R.id.id_get_timeout_layout0)
    LinearLayout get_timeout_layout0;
    @BindView(R.id.id_get_timeout_layout1)
    LinearLayout get_timeout_layout1;
    @BindView(R.id.id_show_speed_layout1)
    LinearLayout show_speed_layout1;

    DeviceManager.Device mMainDevice;
    LanSettingCtrl mCtrl;
    NetSDK_Media_Video_Config m_video_config;
    boolean mIsInBackground;

    private PlayChannel chn0;
    private PlayChannel chn1;

    boolean mIsSDCardChecked;

    NvrInfo nvrInfo;

    String mDeployOrRemoval;

    private Dialog formatDialog;
    private TextView tvFormatConfirm;
    private TextView tvShowProgressFormat;
    private RelativeLayout llFormatProgress;
    private TextView tvFormatContent;
    private ProgressBar pbDownloadingFormat;
    private Handler formatTimeOutHandler;
    private Runnable delayedTask;
    private String builtInIccid;

    /**
     * EventBus delivers this on the main thread, which lets every branch touch views directly.
     * Type 12289 carries a settings reply identified by its cmd.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        switch (msg._msg_type) {
            case 12289:
                try {
                    // This local shadows the static field of the same name, so that field is never
                    // written here.
                    EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) msg._msg_body;
                    if(result.cmd == 1037){
                        // This check sits outside the else-if chain that follows, so a 1037 reply
                        // is parsed and then still tested against every branch below.
                        builtInIccid = ((NetSDK_MobileNetStatus) new NetSDK_MobileNetStatus().fromXML(result.response)).ICCID;
                    }
                    if (result.cmd == 808) {
                        NetSDK_PersonDetectAlarm cfg = (NetSDK_PersonDetectAlarm) NetSDK_PersonDetectAlarm.fromXML(result.response);
                        nvrInfo.mPersonDetectAlarmCfg = cfg;
                    } else if (result.cmd == 1020) {
                        // Parsing and all nvrInfo changes for 1020 happen under
                        // GlobalData.ltApiLocker.
                        synchronized (GlobalData.ltApiLocker) {
                            try {
                                NetSDK_SysControlString sdk = (NetSDK_SysControlString) new NetSDK_SysControlString().fromXML(result.response);
                                nvrInfo.mSysCtrlStr = sdk;
                                if (sdk.SystemConfigString.contains(NetSDK_SysControlString.FUCTION_PD_POLYGON)
                                        || sdk.SystemConfigString.contains(NetSDK_SysControlString.FUNCTION_ALARM_PD)) {
                                    nvrInfo.pdSupport = true;
                                    // The 808 config is requested only while none is cached, and
                                    // the 808 reply fills it, so a repeated 1020 won't ask again.
                                    if (nvrInfo.pdSupport && nvrInfo.mPersonDetectAlarmCfg == null) {
                                        mCtrl.P2PGetDevConfig(mMainDevice, 808,null);
                                    }
                                }
                                // Support is only ever cleared here, never set true, and only when
                                // neither person nor motion detection is supported.
                                if (!nvrInfo.pdSupport && !nvrInfo.mdSupport) {
                                    nvrInfo.support = false;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                try {
                                    nvrInfo.support = false;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else if(result.cmd == 829){
                        if(nvrInfo.pdSupport) {
                            nvrInfo.mPersonDetectAlarmCfg.EnableDay = mDeployOrRemoval;
                            nvrInfo.mPersonDetectAlarmCfg.EnableNight = mDeployOrRemoval;
                            nvrInfo.mPersonDetectAlarmCfg.audioPlayAction.Enable = mDeployOrRemoval;
                        }
                    }else if (result.cmd == 501) {
                        NetSDK_Media_Video_Config config;
                        synchronized (GlobalData.ltApiLocker) {
                            config = m_video_config = (NetSDK_Media_Video_Config) new NetSDK_Media_Video_Config().fromXML(result.response);
                        }
                        // Any flip value other than "0" turns flipping on.
                        UpdateVideoFlip(!config.capture.HFlip.equals("0"),
                                m_video_config.capture.VFlip.equals("0")? false: true);
                    }else if (result.cmd == 1014){
                        NetSDK_Storage_Info storage_info = (NetSDK_Storage_Info) new NetSDK_Storage_Info().fromXML(result.response);
                        // Only the entry named "sd1" is considered, and other storage devices are
                        // ignored.
                        for (NetSDK_Storage_Info.DeviceInfo info:storage_info.m_dev_list){
                            if(info.DevName.equals("sd1")){
                                if(!TextUtils.isEmpty(info.Status)) {
                                    // A non-numeric Status throws here, and the outer catch then
                                    // skips every dialog update below.
                                    mMainDevice.tfStatus = Integer.valueOf(info.Status);
                                    //3:格式化   1:格式化成功   其它:存储卡异常
                                    if (info.Status.equals("3")) {
                                        if(!TextUtils.isEmpty(info.Percent)) {
                                            tvFormatContent.setVisibility(View.INVISIBLE);
                                            llFormatProgress.setVisibility(View.VISIBLE);
                                            // A Percent of "45" shows "45%" and moves the bar to
                                            // 45. Progress arriving cancels the pending timeout
                                            // task.
                                            tvShowProgressFormat.setText(Integer.valueOf(info.Percent) + "%");
                                            pbDownloadingFormat.setProgress(Integer.parseInt(info.Percent));
                                            formatTimeOutHandler.removeCallbacks(delayedTask);

                                        }else{
                                            llFormatProgress.setVisibility(View.GONE);
                                            tvFormatContent.setVisibility(View.VISIBLE);
                                        }
                                    }else if(info.Status.equals("1")){
                                        // The dialog is updated only while it is showing. Either
                                        // outcome ends both the timeout task and the periodic
                                        // query.
                                        if(formatDialog != null && formatDialog.isShowing()){
                                            tvFormatContent.setVisibility(View.VISIBLE);
                                            tvFormatContent.setText("\u683c\u5f0f\u5316\u6210\u529f!");
                                            tvFormatConfirm.setText("\u786e\u5b9a");
                                            llFormatProgress.setVisibility(View.INVISIBLE);
                                            formatTimeOutHandler.removeCallbacks(delayedTask);
                                            stopExecutorTask();

                                        }
                                    }else{
                                        if(formatDialog != null && formatDialog.isShowing()){
                                            tvFormatContent.setVisibility(View.VISIBLE);
                                            tvFormatContent.setText("\u683c\u5f0f\u5316\u5931\u8d25,\u68c0\u6d4b\u5230\u5b58\u50a8\u5361\u5f02\u5e38,\u9700\u66f4\u6362\u4f7f\u7528!");
                                            tvFormatConfirm.setText("\u6211\u77e5\u9053\u4e86");
                                            llFormatProgress.setVisibility(View.GONE);
                                            formatTimeOutHandler.removeCallbacks(delayedTask);
                                            stopExecutorTask();

                                        }
                                    }
                                }else{
                                    if(formatDialog != null && formatDialog.isShowing()){
                                        tvFormatContent.setVisibility(View.VISIBLE);
                                        tvFormatContent.setText("\u683c\u5f0f\u5316\u6210\u529f!");
                                        llFormatProgress.setVisibility(View.INVISIBLE);
                                        tvFormatConfirm.setText("\u786e\u5b9a");
                                        formatTimeOutHandler.removeCallbacks(delayedTask);  // 此处移除运行体
                                        stopExecutorTask(); // 此处主动停止周期查询
                                    }
                                }
                            }
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4100: {
                // A backgrounded screen ignores channel 0 state. The return also skips
                // updateCtrlBtnState.
                if (mIsInBackground) {
                    return;
                }
                VideoState state = (VideoState) msg._msg_body;
                if (state.state == 1) {
                    try {
                        get_timeout_layout0.setVisibility(View.GONE);
                        layout_bufferingTip0.setVisibility(View.GONE);
                        ivPlayerBackgroud1.setVisibility(View.GONE);
                        // isLivePlay records that the channel has played at least once, and the
                        // timeout text below is set only if it never has.
                        chn0.isLivePlay = true;
                        if (!mIsSDCardChecked) {
                            mIsSDCardChecked = true;
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else if (state.state == -1) {
                    layout_bufferingTip0.setVisibility(View.GONE);
                    ivPlayerBackgroud1.setVisibility(View.GONE);
                    if(!chn0.isLivePlay){
                        tv_show_stream_info0.setText(R.string.tip_get_stream_timeout);

                    }
                    // Playback is stopped before the timeout layout is shown.
                    _StopPlay(chn0);
                    get_timeout_layout0.setVisibility(View.VISIBLE);
                } else if (state.state == 0) {
                    showPlayerBg();
                    layout_bufferingTip0.setVisibility(View.VISIBLE);
                }else if(state.state == 2) {
                    Log.i("P2pRealplayGunBall", "Not timeout, retry play");
                    // The retry runs stop, reset, set source, then start, reusing the same player.
                    chn0.player.stop();
                    boolean change2Main ;

                    Boolean value = PreferencesStore.getVideoStream(this, chn0.playUid);
                    // If no preference is stored, the minor stream is used.
                    change2Main = value != null ? value.booleanValue() : false;

                    LVStreamType type;
                    if (change2Main) {
                        type = LVStreamType.LV_STREAM_TYPE_MAJOR;
                        // mPlayStream is 0 for the major stream and 1 for the minor one.
                        chn0.mPlayStream = 0;
                    } else {
                        type = LVStreamType.LV_STREAM_TYPE_MINOR;
                        chn0.mPlayStream = 1;
                    }
                    chn0.player.reset();
                    chn0.player.setLiveDataSource(chn0.playUid, type, 1000);
                    chn0.player.start();
                }

                updateCtrlBtnState();
                break;
            }
            // Channel 1 follows the same states as channel 0 and also shows the PTZ control once
            // it is ready.
            case 65601: {
                if(mIsInBackground)
                    return;

                VideoState state = (VideoState)msg._msg_body;
                if(state.state == 1){
                    try {
                        get_timeout_layout1.setVisibility(View.GONE);
                        layout_bufferingTip1.setVisibility(View.GONE);
                        ivPlayerBackgroud2.setVisibility(View.GONE);
                        chn1.isLivePlay = true;
                        id_ptz_location.setVisibility(View.VISIBLE);

                        if(!mIsSDCardChecked){
                            mIsSDCardChecked = true;

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                else if (state.state == -1)
                {
                    layout_bufferingTip1.setVisibility(View.GONE);
                    ivPlayerBackgroud2.setVisibility(View.GONE);
                    if(!chn1.isLivePlay){
                        tv_show_stream_info1.setText(R.string.tip_get_stream_timeout);
                    }
                    _StopPlay1(chn1);
                    get_timeout_layout1.setVisibility(View.VISIBLE);
                }
                else if(state.state == 0){
                    showPlayerBg1();
                    layout_bufferingTip1.setVisibility(View.VISIBLE);
                }else if(state.state == 2){
                    Log.i("P2pRealplayGunBall","Not timeout, retry play");
                    chn1.player.stop();
                    boolean change2Main ;

                    Boolean value = PreferencesStore.getVideoStream(this, chn1.playUid);
                    change2Main = value != null ? value.booleanValue() : false;

                    LVStreamType type;
                    if(change2Main){
                        type = LVStreamType.LV_STREAM_TYPE_MAJOR;
                        chn1.mPlayStream = 0;
                    }else{
                        type = LVStreamType.LV_STREAM_TYPE_MINOR;
                        chn1.mPlayStream = 1;
                    }
                    chn1.player.reset();
                    chn1.player.setLiveDataSource(chn1.playUid,type,1000);
                    chn1.player.start();
                }

                updateCtrlBtnState();
                break;
            }
            case 4117:
                ((Integer) msg._msg_body).intValue();
                break;
            case 4118:
                // The state field carries the rate here, and dividing by 1024 gives the KB/s
                // shown, so 2048 becomes "2.00 KB/s". Only channel 1 reports speed in this
                // handler.
                float speed = ((VideoState)msg._msg_body).state/1024f;
                // Speed readings are ignored until channel 1 has played.
                if(!chn1.isLivePlay)
                    break;

                if(speed <= 0 ){
                    // The counter resets on any positive reading, so only an unbroken run of three
                    // non-positive readings triggers the display.
                    if(++chn1.mNoStreamTimes >= 3){    // 连续三次收到0值，认为没码流
                        chn1.mNoStreamTimes = 0;
                        // Setting 6 here and decrementing below in the same call shows the speed
                        // on this event and the next five, six displays in all.
                        chn1.mSpeedShowTimes = 6;

                        if (show_speed_layout1.getVisibility() != View.VISIBLE)
                            show_speed_layout1.setVisibility(View.VISIBLE);

                    }
                }else{
                    chn1.mNoStreamTimes = 0;   // 清零
                }

                if(chn1.mSpeedShowTimes> 0){
                    chn1.mSpeedShowTimes--;

                    if (show_speed_layout1.getVisibility() != View.VISIBLE)
                        show_speed_layout1.setVisibility(View.VISIBLE);

                    String fmt = String.format("%.2f", speed);
                    tv_show_speed1.setText(fmt + " KB/s");
                }else{
                    // The layout is hidden once the countdown reaches zero, so it stays up only
                    // while readings keep arriving.
                    if(show_speed_layout1.getVisibility()==View.VISIBLE)
                        show_speed_layout1.setVisibility(View.GONE);
                }
                break;
            default:
                break;

        }

    }

}
