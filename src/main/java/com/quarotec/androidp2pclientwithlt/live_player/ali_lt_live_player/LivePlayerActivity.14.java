package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomMode;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomListener;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityLivePlayerBinding;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.lt_live_player_view.LtLivePlayerView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.tool.HeadBitmapUtil;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.tool.PrePointTools;
import com.quarotec.androidp2pclientwithlt.live_player.cloud.CwCloudClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_PersonDetectAlarm;
import com.quarotec.androidp2pclientwithlt.utils.DateContrastUtils;
import com.quarotec.androidp2pclientwithlt.utils.DateUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.framework.common_lib.base.BaseActivity;
import glnk.media.GlnkPlayer;

import ipc.android.sdk.com.NetSDK_Ele_Zoom;
import ipc.android.sdk.com.NetSDK_Storage_Info;
import ipc.android.sdk.com.NetSDK_SysControlString;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Live view screen. Cloud-subscription state, the human-detection alarm toggle, e-zoom level,
 * SD-card format progress and two-way talk are all driven by device replies that arrive as
 * EventBus messages.
 */
public class LivePlayerActivity extends BaseActivity<ActivityLivePlayerBinding, LivePlayerViewModel> {
    private NetSDK_SysControlString m_sys_ctrl_config;
    private NetSDK_PersonDetectAlarm mPersonDetectAlarmCfg;
    private NetSDK_Ele_Zoom m_ele_zoom_config;
    private boolean alarmOpen;
    private boolean supportPdPolygon;
    private boolean supportAlarmArming;
    private boolean supportPd;
    private String nvrCaps;
    private boolean isOpenCloudType;
    private boolean isFullScreen,isTalkState;
    private boolean isTalkBtnDown = false;
    private LVLiveIntercom liveIntercom;
    private TextView tvFormatContent, tvFormatConfirm, tvCloudType, tvCloudExpireTime, tvCloudWillExpire, tvShowProgressFormat;
    private RelativeLayout llFormatProgress;
    private boolean support4G;
    private LtLivePlayerView ltLivePlayerView;
    private CwCloudClient.DeviceCloudInfo cloudInfo;
    private DeviceManager.Device mCurrentDevice;
    private Dialog formatDialog;
    /**
     * Both handlers are built without a looper argument, so they bind to the thread that
     * constructs the activity.
     */
    private Handler formatTimeOutHandler = new Handler();
    private Handler snapHandler = new Handler();
    private Runnable delayedTask;
    private ProgressBar pbDownloadingFormat;
    private void getCloudInfo() {
        if (mCurrentDevice.devType == 1) {
            CwCloudClient.getInstance().GetCloudInfo(mCurrentDevice.uid,
                    mCurrentDevice.password + "@" + mCurrentDevice.username,
                    new CwUserClient.SubscriberListener() {
                        @Override
                        public void onSuccess(CwUserClient.CwResponse data) {
                            cloudInfo = (CwCloudClient.DeviceCloudInfo) data;
                            if (!mCurrentDevice.sharedByOther) {
                                // When allCaps is empty, or when the device has caps and supports
                                // 4G, the cloud panel is left exactly as it was.
                                if (TextUtils.isEmpty(mCurrentDevice.allCaps) || (!TextUtils.isEmpty(mCurrentDevice.allCaps) && support4G)) {
                                    return;
                                }
                                // Status 0 shows the not-subscribed cloud view and 1 the
                                // subscribed one. Any other value changes no views and leaves
                                // isOpenCloudType unchanged.
                                if (cloudInfo.getCloudStatus() == 0) {
                                    mViewBinding.flCloud.setVisibility(View.VISIBLE);
                                    mViewBinding.flFlow.setVisibility(View.GONE);
                                    requestCloud(false, cloudInfo);
                                    isOpenCloudType = false;
                                } else if (cloudInfo.getCloudStatus() == 1) {
                                    mViewBinding.flCloud.setVisibility(View.VISIBLE);
                                    mViewBinding.flFlow.setVisibility(View.GONE);
                                    requestCloud(true, cloudInfo);
                                    isOpenCloudType = true;
                                }
                            } else {
                                mViewBinding.flCloud.setVisibility(View.GONE);
                            }

                        }

                        @Override
                        public void onFail(int code, String msg) {
                            mViewBinding.flCloud.setVisibility(View.GONE);
                        }
                    });
        } else {
            // Devices other than devType 1 are looked up with an empty first argument and uid plus
            // "@aiot_" in place of the password@username pair.
            CwCloudClient.getInstance().GetCloudInfo("",
                    mCurrentDevice.uid + "@aiot_",
                    new CwUserClient.SubscriberListener() {
                        @Override
                        public void onSuccess(CwUserClient.CwResponse data) {
                            cloudInfo = (CwCloudClient.DeviceCloudInfo) data;
                            if (cloudInfo.getCloudStatus() == 0) {
                                if (!mCurrentDevice.sharedByOther) {
                                    // The cloud panel is hidden when caps are unknown or include
                                    // mobile_net. For devices shared by others its visibility is
                                    // not touched.
                                    if (TextUtils.isEmpty(mCurrentDevice.allCaps) || mCurrentDevice.allCaps.contains("mobile_net")) {
                                        mViewBinding.flCloud.setVisibility(View.GONE);
                                    } else {
                                        mViewBinding.flCloud.setVisibility(View.VISIBLE);
                                    }
                                }
                                mViewBinding.flFlow.setVisibility(View.GONE);
                                requestCloud(false, cloudInfo);
                                isOpenCloudType = false;
                            } else if (cloudInfo.getCloudStatus() == 1) {
                                if (!mCurrentDevice.sharedByOther) {
                                    if (TextUtils.isEmpty(mCurrentDevice.allCaps) || mCurrentDevice.allCaps.contains("mobile_net")) {
                                        mViewBinding.flCloud.setVisibility(View.GONE);
                                    } else {
                                        mViewBinding.flCloud.setVisibility(View.VISIBLE);
                                    }
                                }
                                mViewBinding.flFlow.setVisibility(View.GONE);
                                requestCloud(true, cloudInfo);
                                isOpenCloudType = true;
                            }

                        }

                        @Override
                        public void onFail(int code, String msg) {
                            mViewBinding.flFlow.setVisibility(View.GONE);
                        }
                    });
        }
    }
    /**
     * Runs on the main thread, so view updates here need no posting. Only message type 12289 is
     * handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        switch (msg._msg_type) {
            case 12289: {
                EventMsg.LanSettingExchangeResult rsp = (EventMsg.LanSettingExchangeResult) msg._msg_body;
                // The 808 handler reads supportPd, supportPdPolygon and supportAlarmArming, which
                // are set here. If the 808 reply arrives before this one, the flags are still
                // false and the deploy-alarm button stays hidden.
                if (rsp.cmd == 1020) {
                    //获取设备能力集
                    if (!TextUtils.isEmpty(rsp.response)){
                        nvrCaps = rsp.response;
                        supportPdPolygon = nvrCaps.contains("pd_polygon_area");
                        supportPd = nvrCaps.contains("VideoPD") ;
                        supportAlarmArming = nvrCaps.contains("alarm_arming");
                        if (mCurrentDevice.devType == 2){
                            // For devType 2 the response is also parsed as XML, and allCaps is
                            // replaced before ptzOperation is called.
                            m_sys_ctrl_config = (NetSDK_SysControlString)(new NetSDK_SysControlString()).fromXML(rsp.response);
                            mCurrentDevice.allCaps = m_sys_ctrl_config.SystemConfigString;
                            ptzOperation();
                        }
                    }
                }
                else if (rsp.cmd == 808) {
                    //获取人形侦测 报警部署
                    if (!TextUtils.isEmpty(rsp.response) && mCurrentDevice.isNVR){
                        mPersonDetectAlarmCfg = new NetSDK_PersonDetectAlarm();
                        mPersonDetectAlarmCfg = (NetSDK_PersonDetectAlarm)NetSDK_PersonDetectAlarm.fromXML(rsp.response);
                        if (supportPd || supportPdPolygon) {
                            mViewBinding.btnDeloyAlarm.setVisibility(View.VISIBLE);
                            mViewBinding.btnMsg.setVisibility(View.GONE);

                            if (supportAlarmArming){
                                // Only the exact string "0" counts as disarmed. Any other
                                // arming_flag value shows the alarm as armed.
                                if (mPersonDetectAlarmCfg.arming_flag.equals("0")){
                                    alarmOpen = false;
                                    mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_disable);
                                    mViewBinding.btnDeloyAlarm.setBottomText(R.string.deploy_alarm);
                                }
                                else {
                                    alarmOpen = true;
                                    mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_enable);
                                    mViewBinding.btnDeloyAlarm.setBottomText(R.string.removal_alarm);
                                }
                            }
                            else {
                                // Without alarm_arming, the alarm counts as armed only when both
                                // the day and night switches are "1". One switch alone shows it as
                                // disarmed.
                                if (mPersonDetectAlarmCfg.EnableDay.equals("1") && mPersonDetectAlarmCfg.EnableNight.equals("1")){
                                    mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_enable);
                                    mViewBinding.btnDeloyAlarm.setBottomText(R.string.removal_alarm);
                                    alarmOpen = true;
                                }
                                else {

                                    mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_disable);
                                    mViewBinding.btnDeloyAlarm.setBottomText(R.string.deploy_alarm);
                                    alarmOpen = false;
                                }
                            }
                        }
                    }
                }
                else if (rsp.cmd == 829) {
                    //设置人形侦测报警布防
                    if (alarmOpen){
                        Toast.makeText(this, getString(R.string.removal_success), Toast.LENGTH_SHORT).show();
                        alarmOpen = false;
                        mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_disable);
                        mViewBinding.btnDeloyAlarm.setBottomText(R.string.deploy_alarm);
                    }
                    else {
                        alarmOpen = true;
                        mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_enable);
                        mViewBinding.btnDeloyAlarm.setBottomText(R.string.removal_alarm);
                        Toast.makeText(this, getString(R.string.deploy_success), Toast.LENGTH_SHORT).show();
                    }
                }
                else if (rsp.cmd == 1126) {
                    //获取电子变倍参数
                    m_ele_zoom_config = new NetSDK_Ele_Zoom();
                    m_ele_zoom_config = (NetSDK_Ele_Zoom)NetSDK_Ele_Zoom.fromXML(rsp.response);
                    // CurrentMultiple must be a numeric string, because it is parsed as a float
                    // for the seek bar.
                    mViewBinding.bubbleSeekBar.setProgress(Float.parseFloat(m_ele_zoom_config.CurrentMultiple));
                } else if (rsp.cmd == 1014) {
                    // Only the storage entry named "sd1" is handled. Other entries are ignored.
                    NetSDK_Storage_Info cfg = (NetSDK_Storage_Info)(new NetSDK_Storage_Info()).fromXML(rsp.response);
                    for (NetSDK_Storage_Info.DeviceInfo dev : cfg.m_dev_list) {
                        if (dev.DevName.equals("sd1")) {
                            if (!TextUtils.isEmpty(dev.Status)) {
                                // Status is parsed as an integer before the string checks. "3"
                                // means formatting, "1" means success, and any other value means
                                // failure.
                                mCurrentDevice.tfStatus = Integer.valueOf(dev.Status);
                                if (dev.Status.equals("3")) {//格式化中
                                    if (!TextUtils.isEmpty(dev.Percent)) {
                                        tvFormatContent.setVisibility(View.INVISIBLE);
                                        llFormatProgress.setVisibility(View.VISIBLE);
                                        // For example, a Percent of "45" shows "45%" and sets the
                                        // bar to 45. Once progress is reported, the pending format
                                        // timeout is cancelled.
                                        tvShowProgressFormat.setText(Integer.valueOf(dev.Percent) + "%");
                                        pbDownloadingFormat.setProgress(Integer.parseInt(dev.Percent));
                                        formatTimeOutHandler.removeCallbacks(delayedTask);
                                    } else {
                                        llFormatProgress.setVisibility(View.GONE);
                                        tvFormatContent.setVisibility(View.VISIBLE);
                                    }
                                } else if (dev.Status.equals("1")) {//成功
                                    if (formatDialog != null && formatDialog.isShowing()) {
                                        tvFormatContent.setVisibility(View.VISIBLE);
                                        tvFormatContent.setText("格式化成功!");
                                        tvFormatConfirm.setText("确定");
                                        llFormatProgress.setVisibility(View.INVISIBLE);
                                        formatTimeOutHandler.removeCallbacks(delayedTask);
                                        stopExecutorTask();
                                    }
                                } else {
                                    if (formatDialog != null && formatDialog.isShowing()) {
                                        tvFormatContent.setVisibility(View.VISIBLE);
                                        tvFormatContent.setText("格式化失败,检测到存储卡异常,需更换使用!");
                                        tvFormatConfirm.setText("我知道了");
                                        llFormatProgress.setVisibility(View.GONE);
                                        formatTimeOutHandler.removeCallbacks(delayedTask);
                                        stopExecutorTask();
                                    }
                                }
                            } else {
                                // An sd1 entry with an empty Status is shown as a successful
                                // format.
                                if (formatDialog != null && formatDialog.isShowing()) {
                                    tvFormatContent.setVisibility(View.VISIBLE);
                                    tvFormatContent.setText("格式化成功!");
                                    llFormatProgress.setVisibility(View.INVISIBLE);
                                    tvFormatConfirm.setText("确定");
                                    formatTimeOutHandler.removeCallbacks(delayedTask);
                                    stopExecutorTask();
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    private void requestCloud(boolean isOpenCloud, CwCloudClient.DeviceCloudInfo cloudInfo) {
        initCloudView(isOpenCloud);
        if (isOpenCloud){
            cloudInfo.getPackageName();
            String packageType = cloudInfo.getPackageType();
            String endTime = cloudInfo.getEndTime();
            if (TextUtils.isEmpty(packageType)){
            }else {
                // Package types other than these three leave the type label unchanged.
                switch (packageType) {
                    case "FREE":
                        tvCloudType.setText("体验套餐");
                        break;
                    case "EVENT":
                        tvCloudType.setText("事件录像");
                        break;
                    case "FULLDAY":
                        tvCloudType.setText("全天录像");
                        break;
                }
            }
            if (TextUtils.isEmpty(endTime)){
            }else {
                tvCloudExpireTime.setText(endTime);
            }

            // Parsing with yyyy-MM-dd reads only the leading date part of each string, so the time
            // of day does not affect the day count.
            Date date = new Date();
            long timeStampS = date.getTime();
            String sd = DateUtils.timeStamp3Date(timeStampS, null);
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date curDate = sdf.parse(sd);Date datex = sdf.parse(endTime);
                int days = DateContrastUtils.differentDays(curDate, datex);
                // For example, an end date two days after today gives 2 and shows "即将到期". Today or
                // earlier gives 0 or less and shows "已到期". Four or more days hides the label.
                if (days <= 3 && days > 0){
                    tvCloudWillExpire.setVisibility(View.VISIBLE);
                    tvCloudWillExpire.setText("即将到期");
                }else if (days <= 0){
                    tvCloudWillExpire.setVisibility(View.VISIBLE);
                    tvCloudWillExpire.setText("已到期");
                }else {
                    tvCloudWillExpire.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void setPresetPreviewFile(ImageView imageView, PrePointTools.PrePointBean bean) {
        // The placeholder is used when there is no bean, no picture path, or the bitmap check
        // fails.
        if (bean == null || TextUtils.isEmpty(bean.picPath) || !HeadBitmapUtil.isBitmapOk(bean.picPath)) {
            imageView.setImageResource(R.drawable.ptz_preset_placeholer);
        } else {
            imageView.setImageBitmap(ImageUtils.getBitmap(bean.picPath));
        }
    }

    public void startTalking() {
        // With no playerView this does nothing, not even the toast.
        if (mCurrentDevice.playerView != null) {
            ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
            GlnkPlayer player = ltLivePlayerView.getPlayer();
            if (ltLivePlayerView.isPlaying() && player != null) {
                // This stops a second talk request from being sent while one is already pending.
                // The flag is cleared in stopTalking.
                if (ltLivePlayerView.mbIsTalkingReqing) {
                    return;
                }
                ltLivePlayerView.mbIsTalkingReqing = true;
                player.setTalkVolue(4.0);
                player.startTalking();
            } else {
                Toast.makeText(LivePlayerActivity.this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void stopTalking() {
        if (mCurrentDevice.playerView != null) {
            ltLivePlayerView = (LtLivePlayerView) mCurrentDevice.playerView.getPlayer();
            GlnkPlayer player = ltLivePlayerView.getPlayer();
            // The talk flag is cleared only when a player exists, so a missing player leaves it
            // set.
            if (ltLivePlayerView.getPlayer() != null) {
                player.stopTalking();
                ltLivePlayerView.mbIsTalkingReqing = false;
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isFullScreen) {
                // Pending callbacks are cleared first, so repeated back presses within 500 ms
                // schedule only one finish.
                snapHandler.removeCallbacksAndMessages(null);
                snapHandler.postDelayed(() -> {
                    finish();
                }, 500);
            }else {
                // In full screen, back only rotates to portrait and does not leave the screen.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // Back is always consumed here, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    ILVLiveIntercomListener ilvLiveIntercomListener;

    private void showSetView(){
        // The intercom is created before the talk state is reset and the talk buttons are hidden.
        initLiveTalk();
        resetTalkPhoneState();
        isTalkState = false;
        showPlayerMuteState();
        unInitSpeech();
        mViewBinding.llTalkVerticalScreen.btnLiveTalk.setVisibility(View.GONE);
        mViewBinding.llTalkVerticalScreen.btnLiveTalkPhone.setVisibility(View.GONE);
    }
    private void initLiveTalk(){
        // An intercom is created only for devType 1. Otherwise liveIntercom is not assigned here.
        if (mCurrentDevice.devType == 1) {
            // The intercom is set up with mono 8 kHz G.711 A-law audio parameters.
            liveIntercom = new LVLiveIntercom(getApplicationContext(), AudioParams.AUDIOPARAM_MONO_8K_G711A);
            liveIntercom.setGainLevel(-1);

            liveIntercom.setLiveIntercomMode(LVLiveIntercomMode.DoubleTalkWithLive);
            // The listener field is passed in as it stands when this runs, so it must be assigned
            // before initLiveTalk is called.
            liveIntercom.setLiveIntercomListener(ilvLiveIntercomListener);
            // Send silence while the talk button is not held
            liveIntercom.setUseExternalVoiceChange(true, (buf, len) -> {

                // The whole buffer is zeroed, not just the first len bytes, so silence goes out
                // while the intercom stays open in DoubleTalkWithLive mode.
                if (!isTalkBtnDown) {
                    System.arraycopy(new byte[buf.length], 0, buf, 0, buf.length);
                }
                return true;
            });
        }
    }
}
