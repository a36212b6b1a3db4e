package com.quarotec.androidp2pclientwithlt.live_player.ipc_d40;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomMode;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomListener;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.user_login.AgreementDialog;
import com.quarotec.androidp2pclientwithlt.utils.PermissionMaskUtils;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.LogUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Live-view screen for one device covering two-way talk, the phone-call style talk mode chosen per
 * device, and the storage card format prompt. Most of these methods touch views and must run on
 * the main thread.
 */
public class P2pIPCRealplayDfourZeroActivity extends BaseActivity implements View.OnClickListener, Serializable{

    //region ==========================init talk===========================
    @BindView(R.id.btn_audio)
    ImgButton btn_audio;
    @BindView(R.id.ivTalkSwitchButton)
    ImageView ivTalkSwitchButton;
    @BindView(R.id.tv_content_switch)
    TextView tv_content_switch;
    @BindView(R.id.btnLiveTalk)
    ImageView btnLiveTalk;
    @BindView(R.id.btn_talk_text)
    TextView btn_talk_text;//PTT对讲/电话
    @BindView(R.id.btnLiveTalkPhone)//电话挂断
    ImageView btnLiveTalkPhone;
    private boolean isTalkState;//对讲模式
    @BindView(R.id.llLayoutFullTalk)
    LinearLayout llLayoutFullTalk;//半屏横屏对讲布局
    ILVLiveIntercomListener ilvLiveIntercomListener;
    private int mDispChSel;        //显示的是哪个通道
    List<PlayChannel> mChannels;          //通道的P2P管理对象
    Handler talkWaitHandler;

    private LVLiveIntercom liveIntercom ;
    private boolean isTalkBtnDown;// 记录对讲状态

    private int liveTalkPhoneImgLevel;//记录Phone按钮状态
    /**
     * The order matters. initLiveTalk must run before unInitSpeech, because stopSpeech calls
     * liveIntercom.stop(). resetTalkPhoneState clears isTalkBtnDown, so the voice callback sends
     * silence from the start.
     */
    private void showSetView()
    {
        initLiveTalk();//初始化语音对讲,设置回调
        resetTalkPhoneState();//重置对讲/电话状态
        isTalkState = false;//记录对讲按钮状态
        showPlayerMuteState();//显示播放静音/音频状态图标
        unInitSpeech();//停止语音对讲

        btnLiveTalk.setVisibility(View.GONE);//对讲
        btnLiveTalkPhone.setVisibility(View.GONE);//电话

    }

    private void initLiveTalk(){
        // A new intercom is built on each call and replaces any earlier one in the field. The
        // earlier one is not stopped here.
        liveIntercom = new LVLiveIntercom(getApplicationContext(), AudioParams.AUDIOPARAM_MONO_8K_G711A);
        liveIntercom.setGainLevel(-1);
        liveIntercom.setLiveIntercomMode(LVLiveIntercomMode.DoubleTalkWithLive);
        // The listener field is read at this moment. If it is assigned later, the intercom keeps
        // the old value.
        liveIntercom.setLiveIntercomListener(ilvLiveIntercomListener);

        //外部声音处理：未按下对讲按钮时将音频数据清零
        liveIntercom.setUseExternalVoiceChange(true, (bytes, i) -> {
            // The microphone keeps capturing while talk is open. The buffer is zeroed in place, so
            // the device gets silence unless isTalkBtnDown is true. Returning true keeps the
            // changed buffer in use.
            if (!isTalkBtnDown)
            {//如果不是按下对讲按钮，就把声音全部拿掉
                System.arraycopy(new byte[bytes.length], 0, bytes, 0, bytes.length);
            }
            return true;
        });
    }

    private void startSpeech()
    {
        // Pending starts are cleared first. Repeated taps within the 1000 ms delay therefore lead
        // to only one start. stopSpeech clears the same queue, so a stop within that second
        // cancels the start.
        talkWaitHandler.removeCallbacksAndMessages(null);//清除所有
        talkWaitHandler.postDelayed(() -> {
            tv_content_switch.setText("连接设备中");
            tvFullTalkTips.setText("连接设备中");
            liveIntercom.start(mMainDevice.uid);//对讲设备uid
            // The uplink and the intercom's own playback stay closed after start. Downlink audio
            // is heard through the live player, which is unmuted next. The uplink opens only when
            // something later unmutes the intercom.
            liveIntercom.mute(true);//true为关闭上行对讲线路
            liveIntercom.listen(false);//false为关闭下行线路
            if (mChannels.get(mDispChSel).player!=null)
            {
                mChannels.get(mDispChSel).player.mute(false);//开启下行线路
            }
            LogUtils.dTag("talk","liveIntercom start.." + mMainDevice.uid);
        },1000);
    }

    private void stopSpeech(){
        // The stop happens now, not after a delay, and any start still waiting in the handler is
        // dropped.
        talkWaitHandler.removeCallbacksAndMessages(null);//清除所有
        tv_content_switch.setText("连接设备中");
        tvFullTalkTips.setText("连接设备中");
        btnLiveTalk.setEnabled(false);
        liveIntercom.stop();
        LogUtils.dTag("talk","stopSpeech liveIntercom.stop()...." + mMainDevice.uid);
        showPlayerMuteState();//显示播放静音/音频状态图标
    }
    /**
     * The icon follows the player's current mute flag. The player's state is not changed here,
     * because mutePlayer and unMutePlayer only call mute when the flag differs.
     */
    private void showPlayerMuteState() {
        if (mChannels.get(mDispChSel).player.isMute())
        {
            mutePlayer();
        }else  {
            unMutePlayer();
        }
    }

    private void unMutePlayer()
    {
            btn_audio.setImageResource(R.drawable.btn_sound_enable_icon);
            if (mChannels.get(mDispChSel).player!=null)
            {
                if (mChannels.get(mDispChSel).player.isMute())
                {
                    mChannels.get(mDispChSel).player.mute(false);
                }
            }
    }

    private void mutePlayer()
    {
        btn_audio.setImageResource(R.drawable.btn_sound_disable_icon);
        if (mChannels.get(mDispChSel).player!=null)
        {
            if (!mChannels.get(mDispChSel).player.isMute())
            {
                mChannels.get(mDispChSel).player.mute(true);
            }
        }
    }

    /**
     * This only stops talk. The intercom object is kept and reused by the next startSpeech.
     */
    private void unInitSpeech(){
        stopSpeech();
    }

    private void initSpeech()
    {
        // The permission mask dialog is shown before the request. Every callback path below
        // dismisses it.
        if (XXPermissions.isGranted(this, Manifest.permission.RECORD_AUDIO)){
            startSpeech();
        }else {
            Dialog dialogPermission = PermissionMaskUtils.showTips(this, Manifest.permission.RECORD_AUDIO,getResources().getString(R.string.record_audio_premisson));
            XXPermissions.with(this)
                    // 申请单个权限
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .request(new OnPermissionCallback()
                    {

                        @Override
                        public void onGranted(List<String> permissions, boolean all)
                        {
                            if (dialogPermission!=null && dialogPermission.isShowing()){
                                dialogPermission.dismiss();
                            }
                            // all is false when only part of the request was granted. The user is
                            // then sent to the settings screen instead of starting talk.
                            if (all)
                            {
                                startSpeech();
                            }else {
                                TipDialogs.showQuestionDialog(P2pIPCRealplayDfourZeroActivity.this,
                                        getString(R.string.permission_remind),
                                        getString(R.string.need_record_permission),
                                        getString(R.string.go_open),
                                        (dialogInterface, i) ->
                                        {
                                            XXPermissions.startPermissionActivity(P2pIPCRealplayDfourZeroActivity.this, permissions);
                                            dialogPermission.dismiss();
                                        },
                                        getString(R.string.cancel),
                                        (dialogInterface, i) ->
                                        {
                                            dialogInterface.dismiss();
                                            dialogPermission.dismiss();
                                            ToastUtil.showShort(getString(R.string.need_record_permission));
                                        });
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never)
                        {
                            // never means the denial is permanent, so only the settings screen can
                            // grant it. On a plain denial the mask is closed and nothing else
                            // happens.
                            if (never)
                            {
                                TipDialogs.showQuestionDialog(P2pIPCRealplayDfourZeroActivity.this,
                                        getString(R.string.permission_remind),
                                        getString(R.string.need_record_permission),
                                        getString(R.string.go_open),
                                        (dialogInterface, i) ->
                                        {
                                            XXPermissions.startPermissionActivity(P2pIPCRealplayDfourZeroActivity.this, permissions);
                                            dialogPermission.dismiss();
                                        },
                                        getString(R.string.cancel),
                                        (dialogInterface, i) ->
                                        {
                                            dialogInterface.dismiss();
                                            dialogPermission.dismiss();
                                            ToastUtil.showShort(getString(R.string.need_record_permission));
                                        });
                            }else {
                                if (dialogPermission!=null && dialogPermission.isShowing()){
                                    dialogPermission.dismiss();
                                }
                            }
                        }
                    });
        }
    }
    //endregion

    //region ==========================Phone===========================
    @BindView(R.id.btn_talk_l)
    ImgButton btn_talk_l;
    @BindView(R.id.portrait_ctrl_talk)//对讲按钮
    Button portrait_ctrl_talk;

    /**
     * The cached per-uid flag picks the mode. true shows the hang-up button and the call label.
     * false shows the push-to-talk button. The full-screen menu is synced to the same flag.
     */
    private void showTalkPhoneState()
    {
        boolean phoneCallState = CacheUtils.getPhoneCallStateByIotId(mMainDevice.uid);
        if (phoneCallState)
        {//电话按钮
            btnLiveTalkPhone.setVisibility(View.VISIBLE);//挂断
            ivTalkSwitchButton.setImageResource(R.drawable.liveview_switch);
            portrait_ctrl_talk.setBackgroundResource(R.drawable.talk_hang_up);//显示挂断
            btnLiveTalk.setVisibility(View.GONE);//隐藏对讲
            btn_talk_text.setText("通话");
        }else
        {
            btnLiveTalk.setVisibility(View.VISIBLE);//显示对讲
            ivTalkSwitchButton.setImageResource(R.mipmap.liveview_phone_on);
            portrait_ctrl_talk.setBackgroundResource(R.drawable.btn_voice_b);//显示对讲
            btnLiveTalkPhone.setVisibility(View.GONE);//隐藏电话
            btn_talk_text.setText("对讲");
        }
        showFullScreenTalkMenuState(phoneCallState);
    }

    private void showFullScreenTalkMenuState(boolean phoneCallState){
        if (phoneCallState)
        {//通话
            btn_talk_l.setImageResource(R.drawable.btn_voice_full);
            btn_talk_l.setBottomText(R.string.static_on_the_phone);
        }else {
            btn_talk_l.setImageResource(R.drawable.btn_voice_f_w);
            btn_talk_l.setBottomText(R.string.btn_talk);
        }
    }


    /**
     * The image levels select drawables in the views' level lists. Only the false branch changes
     * the bottom text.
     */
    private void showOnCallState(boolean isHangUp){
        if (isHangUp)
        {
            btnLiveTalkPhone.setImageLevel(1);
            ivTalkSwitchButton.setImageLevel(2);
        }else{
            btnLiveTalkPhone.setImageLevel(0);
            ivTalkSwitchButton.setImageLevel(1);
            btn_talk_l.setBottomText(R.string.static_on_the_phone);
        }

    }

    /**
     * The mode is read again from the cache, so a mode switch saved there shows up here.
     * liveTalkPhoneImgLevel goes back to 0, and talk audio is muted through isTalkBtnDown.
     */
    private void resetTalkPhoneState()
    {
        llLayoutFullTalk.setVisibility(View.GONE);//隐藏全屏对讲
        boolean phoneCallState = CacheUtils.getPhoneCallStateByIotId(mMainDevice.uid);
        if (phoneCallState)
        {
            portrait_ctrl_talk.setBackgroundResource(R.drawable.talk_hang_up);//显示通话
        }else {
            portrait_ctrl_talk.setBackgroundResource(R.drawable.btn_voice_b);//显示对讲
        }
        btn_talk_text.setText(phoneCallState?R.string.static_on_the_phone:R.string.btn_talk);
        liveTalkPhoneImgLevel=0;
        isTalkBtnDown = false;
    }
    //endregion

    //region ==========================半屏对讲===========================
    @BindView(R.id.ivFullTalkStart)
    ImageView ivFullTalkStart;
    @BindView(R.id.tvFullTalkTips)
    TextView tvFullTalkTips;

    @BindView(R.id.ivFullTalkStartPhone)
    ImageView ivFullTalkStartPhone;
    @BindView(R.id.tvFullTalkTipsPhone)
    TextView tvFullTalkTipsPhone;

    /**
     * Hiding clears isTalkBtnDown before stopSpeech, so any audio still captured is zeroed.
     * isTalkState is set only when showing and is left as it is when hiding.
     */
    private void showFullTalkView(boolean show){
        if (show)
        {
            llLayoutFullTalk.setVisibility(View.VISIBLE);
            isTalkState = true;
            showFullScreenTalkLayoutState();
        }else {
            llLayoutFullTalk.setVisibility(View.GONE);
            isTalkBtnDown = false;
            stopSpeech();
        }
    }

    private void showFullScreenTalkLayoutState() {
        boolean phoneCallState = CacheUtils.getPhoneCallStateByIotId(mMainDevice.uid);
        showFullScreenTalkMenuState(phoneCallState);
        if (phoneCallState){
            tvFullTalkTips.setVisibility(View.GONE);
            tvFullTalkTipsPhone.setVisibility(View.VISIBLE);
            ivFullTalkStart.setVisibility(View.GONE);
            ivFullTalkStartPhone.setVisibility(View.VISIBLE);
            ivFullTalkStartPhone.setImageResource(R.mipmap.ic_phone_off);
        }else {
            tvFullTalkTips.setVisibility(View.VISIBLE);
            tvFullTalkTipsPhone.setVisibility(View.GONE);
            ivFullTalkStart.setVisibility(View.VISIBLE);
            ivFullTalkStartPhone.setVisibility(View.GONE);
        }
    }
    //endregion

    //region ==========================格式化提醒===========================
    private LinearLayout llView;
    private TextView tvFormatContent, tvUpdateFirmwareState,  tvFormatConfirm, tvFormatCancel, tvShowProgressFormat;
    private RelativeLayout llFormatProgress;
    private ProgressBar pbDownloadingFormat;
    private int clickCount = 0;//作为一个状态标记
    String uid = null;
    private Dialog formatDialog;
    private CwUserClient.CwLoginResponse.CwLoginData loginData;
    /**
     * This handler is bound to the looper of the thread that builds the activity, the main thread.
     * Its timeout task runs there.
     */
    private Handler formatTimeOutHandler = new Handler();
    private Runnable delayedTask;
    LanSettingCtrl mCtrl;
    private AgreementDialog dialog;

    DeviceManager.Device mMainDevice;
    /**
     * loginData and mCtrl are created once and kept. mCtrl keeps the uid of the device current on
     * the first call. phoneCardSwitch is assigned only on the call that first loads loginData. On
     * later calls it stays false, so the 83/84/85 prompt can appear only on that first call.
     */
    private void formatSdCard()
    {
        // 只在首次读取登录数据时取手机的sd卡异常提示开关
        boolean phoneCardSwitch = false;
        if(loginData == null)
        {
            loginData = CacheUtils.getObject("sp_key_loginData_obj", CwUserClient.CwLoginResponse.CwLoginData.class);
            phoneCardSwitch = loginData.isTFCardAbnormalPrompt();//当前手机提示开关状态
        }
        if(mCtrl == null)
        {
            mCtrl = new LanSettingCtrl(mMainDevice.uid, 0, "","");
        }
        // loginData and mCtrl are already set up before this early return, so the return skips
        // only the dialog.
        if (mMainDevice.tfStatus == -99)//不显示布局
        {
            return;
        }

        if (mMainDevice.tfStatus == 2 || mMainDevice.tfStatus == 81)//显示布局
        {//sd卡状态异常，提示格式化
            View view = LayoutInflater.from(this).inflate(R.layout.layout_downloading_sd_foramt, null);
            tvFormatContent = view.findViewById(R.id.tvFormatContent);
            pbDownloadingFormat = view.findViewById(R.id.pbDownloadingFormat);
            tvShowProgressFormat = view.findViewById(R.id.tvShowProgressFormat);
            tvUpdateFirmwareState = view.findViewById(R.id.tvUpdateFirmwareState);//格式化事件
            llFormatProgress = view.findViewById(R.id.llFormatProgress);
            llView = view.findViewById(R.id.llView);
            tvFormatConfirm = view.findViewById(R.id.tvFormatConfirm);
            tvFormatCancel = view.findViewById(R.id.tvFormatCancel);//取消按钮

            formatDialog = new Dialog(this);
            formatDialog.setContentView(view);//自定义dialog
            // The back key and outside taps cannot close the dialog. Only its buttons dismiss it.
            formatDialog.setCancelable(false);
            formatDialog.show();
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int width = windowManager.getDefaultDisplay().getWidth();
            WindowManager.LayoutParams lp = formatDialog.getWindow().getAttributes();
            // The multiply comes before the integer divide, e.g. 1080 px wide gives 1080 * 3 / 5 =
            // 648 px.
            lp.width = (width * 3 / 5);//宽度为屏幕宽度的3/5
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            formatDialog.getWindow().setAttributes(lp);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.WHITE);
            gradientDrawable.setCornerRadius(30);//设置圆角
            gradientDrawable.setStroke(1, Color.GRAY);//设置边宽与描边色
            formatDialog.getWindow().setBackgroundDrawable(gradientDrawable);

            tvFormatContent.setText(getString(R.string.sd_card_exception));
            tvUpdateFirmwareState.setText("初始化存储卡");
            tvFormatConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // clickCount is a field and is not reset in this class. The first tap starts
                    // formatting and the second hides the dialog. On a dialog built by a later
                    // call the count carries over, so taps past 2 do nothing.
                    clickCount++;
                    if (clickCount == 1) {
                        tvFormatContent.setText("正在格式化,请稍候...");
                        llView.setVisibility(View.GONE);
                        tvFormatConfirm.setText("隐藏至后台");
                        if (mCtrl != null)
                        {
                            // Progress polling starts only if the format request returns true. The
                            // 90 s timeout is posted in either case.
                            if ( mCtrl.formatStorage("sd1"))
                            {
                                startExecutorTask();
                            }
                        }
                        if(formatTimeOutHandler != null)
                        {
                            formatTimeOutHandler.postDelayed(delayedTask,90000);//90s超时
                        }
                        tvUpdateFirmwareState.setText("格式化");
                        tvFormatCancel.setVisibility(View.GONE);
                    } else if (clickCount == 2) {//变为显示隐藏
                        // Polling and the timeout are stopped only when the dialog is still
                        // showing.
                        if (formatDialog != null && formatDialog.isShowing()) {
                            formatDialog.dismiss();
                            stopExecutorTask();
                            if(formatTimeOutHandler != null)
                            {
                                formatTimeOutHandler.removeCallbacks(delayedTask);
                            }
                        }
                    }
                }
            });
            tvFormatCancel.setOnClickListener(new View.OnClickListener() {//点击取消
                @Override
                public void onClick(View view) {
                    if (formatDialog != null && formatDialog.isShowing()) {
                        formatDialog.dismiss();
                    }
                }
            });
        }
        else//显示布局
        {
            // The storage-card prompt setting is read from the phone's login data. It decides
            // whether this notice-only dialog appears.
            if(phoneCardSwitch)//当前手机开启了sd卡异常提示
            {
                if (mMainDevice.tfStatus == 83 || mMainDevice.tfStatus == 84 || mMainDevice.tfStatus == 85) {//sd卡状态异常
                    View view = LayoutInflater.from(this).inflate(R.layout.layout_downloading_sd_foramt, null);
                    tvFormatContent = view.findViewById(R.id.tvFormatContent);
                    pbDownloadingFormat = view.findViewById(R.id.pbDownloadingFormat);
                    tvShowProgressFormat = view.findViewById(R.id.tvShowProgressFormat);
                    tvUpdateFirmwareState = view.findViewById(R.id.tvUpdateFirmwareState);//格式化事件
                    llFormatProgress = view.findViewById(R.id.llFormatProgress);
                    llView = view.findViewById(R.id.llView);
                    tvFormatConfirm = view.findViewById(R.id.tvFormatConfirm);
                    tvFormatCancel = view.findViewById(R.id.tvFormatCancel);//点击取消按钮

                    formatDialog = new Dialog(this);
                    formatDialog.setContentView(view);
                    formatDialog.setCancelable(false);//设置点击屏幕Dialog不消失
                    formatDialog.show();
                    WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    int width = windowManager.getDefaultDisplay().getWidth();
                    WindowManager.LayoutParams lp = formatDialog.getWindow().getAttributes();
                    lp.width = (width * 3 / 5);//设置宽度为屏幕宽度的3/5
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    formatDialog.getWindow().setAttributes(lp);//设置生效
                    //自定义dialog背景,圆角
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(Color.WHITE);
                    gradientDrawable.setCornerRadius(30);//设置圆角
                    gradientDrawable.setStroke(1, Color.GRAY);//设置边幅宽度与描边颜色
                    //最后将该背景设置给dialog
                    formatDialog.getWindow().setBackgroundDrawable(gradientDrawable);

                    tvUpdateFirmwareState.setText("存储卡异常");
                    tvFormatContent.setText("1、请尝试格式化。 \n2、更换正常的存储卡使用。");
                    tvFormatContent.setTextColor(getResources().getColor(R.color.gray_4));
                    tvFormatContent.setLineSpacing(0f, 1.5f);
                    llView.setVisibility(View.GONE);
                    tvFormatConfirm.setText("我知道了");
                    tvFormatCancel.setVisibility(View.GONE);

                    tvFormatConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (formatDialog != null && formatDialog.isShowing()) {
                                formatDialog.dismiss();
                            }
                        }
                    });
                }
            }
        }
    }


    private ScheduledExecutorService executorFormat;
    private ScheduledFuture<?> future;
    /**
     * This needs executorFormat to be assigned before the call. It polls every 5 s, starting after
     * 5 s. Each tick posts to the main looper, so P2PSystemControl runs on the UI thread and not
     * on the executor thread. Each call replaces future, so a second start leaves the first task
     * running and no longer referenced.
     */
    void startExecutorTask(){
        future = executorFormat.scheduleAtFixedRate(() -> {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if(mCtrl != null)
                        {
                            mCtrl.P2PSystemControl(mMainDevice,1014,"");
                        }
                        });
                }, 5, 5, TimeUnit.SECONDS);

    }

    void stopExecutorTask(){
        if (future != null)
        {
            // cancel stops later ticks. Calls already posted to the main looper still run. Calling
            // this before any start does nothing.
            future.cancel(true);
        }
    }
    //endregion
}
