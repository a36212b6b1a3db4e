package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityLivePlayerBinding;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.live_player_view.LivePlayerView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.DevicePreferences;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.interfaces.OnTabSelectedSimpleListener;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClientData;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.CacheUtils;
import com.google.android.material.tabs.TabLayout;
import java.util.TimeZone;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class LivePlayerActivity extends BaseActivity<ActivityLivePlayerBinding, LivePlayerViewModel> {
	private int clickCount = 0;
    private DeviceManager.Device mCurrentDevice;
    String[] tabTitleArray = {"云台", "预置点", "高级配置"};
    private LanSettingCtrl mCtrl;

    private TextView tvFormatCancel;
    private TextView tvFormatConfirm;
    private TextView tvFormatContent;
    private ProgressBar pbDownloadingFormat;
    private TextView tvShowProgressFormat;
    private TextView tvUpdateFirmwareState;
    private RelativeLayout llFormatProgress;
    private LinearLayout llView;
    private Integer mCurrentDevTimeZone;
    private View itemViewFlowDisplay;
    private View itemViewFlowAds;
    private TextView tvTopUp;
    private TextView tvDueTo;
    private TextView tvFlowRemaining;
    private TextView tvFlowWillExpire;
    private String iccid;
    private ScheduledFuture<?> future;
    private boolean isSupportDigitZoom;
    private boolean isSupportEleZoom;

    private void updateCurrentDevicePropertyToView() {
        clickCount = 0;
        if (mCurrentDevice.devType == 2 && mCurrentDevice.isNVR) {
            // The channel is shown 1-based, so channelNumber 0 is titled "[CH1]".
            mViewBinding.toolbarTitle.setText(mCurrentDevice.titleName + "[CH" + (mCurrentDevice.channelNumber + 1) + "]");
        } else if (mCurrentDevice.isNVR) {
            mViewBinding.toolbarTitle.setText(mCurrentDevice.titleName + "[CH" + (mCurrentDevice.channelNumber + 1) + "]");
        } else {
            mViewBinding.toolbarTitle.setText(mCurrentDevice.titleName);
        }
        if (mCurrentDevice != null) {
            if (mCurrentDevice.getStreamVideoQuality(mCurrentDevice.channelNumber) == 2) {
                if (ExtraFunc.GetPlang() == 1) {
                    mViewBinding.btnStreamSwitch.setImageResource(R.drawable.btn_hd_icon_cn);
                } else {
                    mViewBinding.btnStreamSwitch.setImageResource(R.drawable.btn_hd_icon_en);
                }

            } else {
                if (ExtraFunc.GetPlang() == 1) {
                    mViewBinding.btnStreamSwitch.setImageResource(R.drawable.btn_low_icon_cn);
                } else {
                    mViewBinding.btnStreamSwitch.setImageResource(R.drawable.btn_low_icon_en);
                }
            }
        }
        if (mCurrentDevice.devType == 1) {
            if (mCurrentDevice.supportTwolens_stitch) {
                if (mCurrentDevice.playerView != null) {
                    mCurrentDevice.playerView.scaleMode(0);
                }
            } else {
                if (mCurrentDevice.playerView != null) {
                    mCurrentDevice.playerView.scaleMode(1);
                }
            }
            if (mCurrentDevice.playerView != null) {
                LivePlayerView livePlayerView = (LivePlayerView) mCurrentDevice.playerView.getPlayer();
                if (livePlayerView != null && livePlayerView.getPlayer() != null) {
                    livePlayerView.getPlayer().audioFocus();
                }
            }
        }
        // Alarm deployment is allowed on own devices, or on shared ones only if this channel is
        // permitted.
        mViewBinding.btnDeloyAlarm.setEnabled(!mCurrentDevice.sharedByOther || isShareChannelPermit(mCurrentDevice.channelNumber));
        checkPlayerMuteState(mCurrentDevice);
        if (mCurrentDevice.isNVR) {
            mViewBinding.nvrAllDev.setVisibility(View.VISIBLE);
            if (mCurrentDevice.devType == 1) {
                // Only devType 1 NVR channels take a cached device time zone. Without one, they
                // fall back to the phone's zone.
                mCurrentDevTimeZone = CwUserClientData.devTimeZone.get(mCurrentDevice.uid);
                if (mCurrentDevTimeZone == null) {
                    // Fall back to the phone's zone, encoded as minutes counted from UTC-12
                    long offset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
                    int minute = (int) (offset / 1000 / 60);
                    int hour = minute / 60 + 12;
                    // Java's % keeps the sign, so negative offsets still work: for -3:30, minute =
                    // -210, hour = -3 + 12 = 9 and realMinute = -30, giving 9 * 60 - 30 = 510.
                    int realMinute = minute % 60;
                    realMinute = hour * 60 + realMinute;
                    mCurrentDevice.timeZone = realMinute;
                } else {
                    mCurrentDevice.timeZone = mCurrentDevTimeZone;
                }
            }
            mViewBinding.llLowPower.setVisibility(View.GONE);
            mViewBinding.llLenCover.setVisibility(View.GONE);
            mViewBinding.tvAddPrePoint.setVisibility(View.GONE);
            mViewBinding.ptzCtrlLayout.tvResetPtz.setVisibility(View.GONE);
            mViewBinding.ptzCtrlLayout.llDirectSpeech.setVisibility(View.GONE);
            mViewBinding.prePointLayout.afFivePresetLayout.setVisibility(View.GONE);
            mViewBinding.prePointLayout.afFourPresetLayout.setVisibility(View.GONE);
            mViewBinding.prePointLayout.presetLayout.setVisibility(View.VISIBLE);
            mViewBinding.prePointLayout.btnPresetDel.setVisibility(View.GONE);
            mViewBinding.llAds.setVisibility(View.GONE);
            // Tabs are rebuilt from scratch each time the device view is refreshed.
            mViewBinding.ptzTabBar.removeAllTabs();
            TabLayout.Tab[] tabs = new TabLayout.Tab[tabTitleArray.length];
            for (int i = 0; i < tabTitleArray.length; i++) {
                tabs[i] = mViewBinding.ptzTabBar.newTab().setText(tabTitleArray[i]);
            }
            // The listener is added before any tab, because adding the first tab to an emptied
            // TabLayout selects it and fires onTabSelected, which shows that tab's content.
            mViewBinding.ptzTabBar.addOnTabSelectedListener(new OnTabSelectedSimpleListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    showTabContent(tab);
                }
            });
            mViewBinding.ptzTabBar.setVisibility(View.VISIBLE);
            // Only the first two titles become tabs here; the third title is never added for NVR
            // channels.
            mViewBinding.ptzTabBar.addTab(tabs[0]);
            mViewBinding.ptzTabBar.addTab(tabs[1]);
            mViewBinding.ptzTabBar.selectTab(mViewBinding.ptzTabBar.getTabAt(0));
            mViewBinding.btnMsg.setVisibility(View.GONE);
            mViewBinding.btnDeloyAlarm.setVisibility(View.VISIBLE);
            mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
            getNvrCaps();
            getDeviceSharePermission();
            showSetView();
            getPrePointPic();

        } else {
            getIpcProperties();
            mViewBinding.btnMsg.setVisibility(View.VISIBLE);
            mViewBinding.btnDeloyAlarm.setVisibility(View.GONE);
			// The SD card check runs only for non-NVR devices.
			formatSdCard();
            mViewBinding.nvrAllDev.setVisibility(View.GONE);
            // When no capabilities are loaded yet, the cloud and flow panels are hidden and the
            // cached "IpcAllCaps" value for this uid is used instead.
            if (TextUtils.isEmpty(mCurrentDevice.allCaps)) {
                mViewBinding.flCloud.setVisibility(View.GONE);
                mViewBinding.flFlow.setVisibility(View.GONE);
                mCurrentDevice.allCaps = DevicePreferences.getString(this, mCurrentDevice.uid, "IpcAllCaps");
            }
            if (mCurrentDevice.devType == 2) {
                // The control object is created once and then reused, keeping the uid it was built
                // with. formatSdCard follows the same rule.
                if (mCtrl == null) {
                    mCtrl = new LanSettingCtrl(mCurrentDevice.uid, 0, "", "");
                }
                mCtrl.P2PSystemControl(mCurrentDevice, 1020, null);
            }
            // 4G support is read from per-device preferences and defaults to false.
            support4G = DevicePreferences.getBoolean(P2PApplication.getInstance(), mCurrentDevice.uid, "support4G", false);
            if (TextUtils.isEmpty(iccid)) {
                iccid = DevicePreferences.getString(this, mCurrentDevice.uid, "iccid_g4");
            }
            // This is checked again because the cached capabilities may also be empty. In that
            // case no flow, cloud or zoom setup happens.
            if (TextUtils.isEmpty(mCurrentDevice.allCaps)) {
                mViewBinding.flCloud.setVisibility(View.GONE);
            } else {
                // The traffic panel needs both a known ICCID and 4G support.
                if (!TextUtils.isEmpty(iccid) && support4G) {
                    mViewBinding.flFlow.setVisibility(View.VISIBLE);
                    requestTraffic();
                } else {
                    mViewBinding.flFlow.setVisibility(View.GONE);
                }
                if (mCurrentDevice != null) {
                    // Cloud info is fetched only for devices without 4G; 4G devices hide the cloud
                    // panel.
                    if (!support4G) {
                        getCloudInfo();
                    } else {
                        mViewBinding.flCloud.setVisibility(View.GONE);
                    }
                } else {
                    mViewBinding.flCloud.setVisibility(View.GONE);
                }
                // The zoom bar is shown only for an online device whose flags report electronic or
                // digital zoom after magnification runs.
                if(mCurrentDevice.isOnline()) {
                    magnification(mCurrentDevice);
                    if (isSupportEleZoom || isSupportDigitZoom) {
                        resetTime();
                        ToggleViewOutBound.resetView(mViewBinding.llBubbleSeekbar, 0);
                        ToggleViewOutBound.showVisible(400L, mViewBinding.llBubbleSeekbar, null);
                    }
                }
            }
            initFlowViewGroup();
            initFlow();
            initCloudView(isOpenCloudType);
            // These steps are posted so they run after the current work on the main thread
            // finishes, once the tab bar has been laid out.
            mViewBinding.ptzTabBar.post(new Runnable() {
                @Override
                public void run() {
                    ptzOperation();
                    getDeviceSharePermission();
                    showSetView();
                }
            });
        }
    }


    private void initFlowViewGroup() {

        // Inflated with no parent, so the root's layout params are not applied until the view is
        // added to a container.
        itemViewFlowDisplay = LayoutInflater.from(this).inflate(R.layout.item_flow_display, null);
        tvDueTo = itemViewFlowDisplay.findViewById(R.id.tv_due_to);
        tvFlowRemaining = itemViewFlowDisplay.findViewById(R.id.tv_flow_remaining);
        tvFlowWillExpire = itemViewFlowDisplay.findViewById(R.id.tv_flow_will_expire);
        tvTopUp = itemViewFlowDisplay.findViewById(R.id.tvTopUp);


        itemViewFlowAds = LayoutInflater.from(this).inflate(R.layout.item_flow_ads, null);


    }

    private Dialog formatDialog;
    private void formatSdCard() {
        boolean tfCardAbnormalPrompt = false;
        // The abnormal-card prompt flag is read only when loginData is loaded from the cache here.
        // If loginData was already set, the flag stays false and the 83/84/85 dialog is not shown.
        if (loginData == null) {
            loginData = CacheUtils.getObject("sp_key_loginData_obj", CwUserClient.CwLoginResponse.CwLoginData.class);
            tfCardAbnormalPrompt = loginData.isTFCardAbnormalPrompt();
        }
        if (mCtrl == null) {
            mCtrl = new LanSettingCtrl(mCurrentDevice.uid, 0, "", "");
        }
        int tfStatus = mCurrentDevice.tfStatus;
        // A status of -99 shows no dialog at all.
        if (tfStatus == -99) {
            return;
        }
        if (tfStatus == 2 || tfStatus == 81) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_downloading_sd_foramt, null);
            tvFormatContent = view.findViewById(R.id.tvFormatContent);
            pbDownloadingFormat = view.findViewById(R.id.pbDownloadingFormat);
            tvShowProgressFormat = view.findViewById(R.id.tvShowProgressFormat);
            tvUpdateFirmwareState = view.findViewById(R.id.tvUpdateFirmwareState);
            llFormatProgress = (RelativeLayout) view.findViewById(R.id.llFormatProgress);
            llView = (LinearLayout) view.findViewById(R.id.llView);
            tvFormatConfirm = (TextView) view.findViewById(R.id.tvFormatConfirm);
            tvFormatCancel = (TextView) view.findViewById(R.id.tvFormatCancel);
            formatDialog = new Dialog(this);
            formatDialog.setContentView(view);
            // Back and outside touches cannot close the dialog, so only its buttons dismiss it.
            formatDialog.setCancelable(false);
            formatDialog.show();
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = windowManager.getDefaultDisplay();
            int screenWidth = defaultDisplay.getWidth();
            android.view.WindowManager.LayoutParams layoutParams = formatDialog.getWindow().getAttributes();
            // Dialog width is three fifths of the screen, e.g. 1080 px wide gives 648 px.
            layoutParams.width = screenWidth * 3 / 5;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            formatDialog.getWindow().setAttributes(layoutParams);
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.WHITE);
            gd.setCornerRadius(30);
            gd.setStroke(1, Color.GRAY);
            formatDialog.getWindow().setBackgroundDrawable(gd);
            tvFormatContent.setText(getString(R.string.sd_card_exception));
            tvUpdateFirmwareState.setText("初始化存储卡");
            tvFormatConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // One counter drives both steps. The first press starts formatting and the
                    // second press hides the dialog. Further presses do nothing until
                    // updateCurrentDevicePropertyToView resets the counter to 0.
                    clickCount++;
                    if (clickCount == 1) {
                        tvFormatContent.setText("正在格式化,请稍候...");
                        llView.setVisibility(View.GONE);
                        tvFormatConfirm.setText("隐藏至后台");
                        if (mCtrl != null) {
                            // Status polling starts only when the format request reports success.
                            // The 90 s timeout below is posted either way.
                            if (mCtrl.formatStorage("sd1")) {
                                startExecutorTask();
                            }
                        }
						if(formatTimeOutHandler != null) {
							formatTimeOutHandler.postDelayed(delayedTask, 90 * 1000);
						}
                        tvUpdateFirmwareState.setText("格式化");
                        tvFormatCancel.setVisibility(View.GONE);
                    } else if (clickCount == 2) {
                        if (formatDialog != null) {
                            if (formatDialog.isShowing()) {
                                formatDialog.dismiss();
                                // Hiding stops both the polling and the pending timeout, so
                                // neither outlives the dialog.
                                stopExecutorTask();
								if(formatTimeOutHandler != null) {
									formatTimeOutHandler.removeCallbacks(delayedTask);
								}
							}
                        }
                    }
                }
            });
            // Cancel is hidden after the first confirm press, so it can only close the dialog
            // before formatting starts.
            tvFormatCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (formatDialog != null) {
                        if (formatDialog.isShowing()) {
                            formatDialog.dismiss();
                        }
                    }
                }
            });
        } else if(tfCardAbnormalPrompt && (tfStatus == 83 || tfStatus == 84 || tfStatus == 85)) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_downloading_sd_foramt, null);
            tvFormatContent = view.findViewById(R.id.tvFormatContent);
            pbDownloadingFormat = view.findViewById(R.id.pbDownloadingFormat);
            tvShowProgressFormat = view.findViewById(R.id.tvShowProgressFormat);
            tvUpdateFirmwareState = view.findViewById(R.id.tvUpdateFirmwareState);
            llFormatProgress = (RelativeLayout) view.findViewById(R.id.llFormatProgress);
            llView = (LinearLayout) view.findViewById(R.id.llView);
            tvFormatConfirm = (TextView) view.findViewById(R.id.tvFormatConfirm);
            tvFormatCancel = (TextView) view.findViewById(R.id.tvFormatCancel);
            formatDialog = new Dialog(this);
            formatDialog.setContentView(view);
            formatDialog.setCancelable(false);
            formatDialog.show();
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = windowManager.getDefaultDisplay();
            int screenWidth = defaultDisplay.getWidth();
            android.view.WindowManager.LayoutParams layoutParams = formatDialog.getWindow().getAttributes();
            layoutParams.width = screenWidth * 3 / 5;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            formatDialog.getWindow().setAttributes(layoutParams);
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.WHITE);
            gd.setCornerRadius(30);
            gd.setStroke(1, Color.GRAY);
            formatDialog.getWindow().setBackgroundDrawable(gd);
            tvUpdateFirmwareState.setText("存储卡异常");
            tvFormatContent.setText("1、请尝试格式化。 \n2、更换正常的存储卡使用。");
            tvFormatContent.setTextColor(getResources().getColor(R.color.gray_4));
            tvFormatContent.setLineSpacing(0.0f, 1.5f);
            llView.setVisibility(View.GONE);
            tvFormatConfirm.setText("我知道了");
            tvFormatCancel.setVisibility(View.GONE);
            tvFormatConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (formatDialog != null) {
                        if (formatDialog.isShowing()) {
                            formatDialog.dismiss();
                        }
                    }
                }
            });
        }
    }

    void startExecutorTask() {
        // Every 5 s, after a first 5 s delay, the executor thread only posts to the main looper,
        // so the control command itself is sent on the main thread.
        future = executor.scheduleAtFixedRate(() -> new Handler(Looper.getMainLooper()).post(() -> {
            LanSettingCtrl ctrl = mCtrl;
            if (ctrl != null) {
                ctrl.P2PSystemControl(mCurrentDevice, 1014, "");
            }
        }), 5, 5, TimeUnit.SECONDS);
    }

    void stopExecutorTask() {
        // cancel(true) stops further runs; a post already queued on the main looper still runs
        // once.
        if(future != null) future.cancel(true);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * timeout task runs on the main thread.
     */
    private Handler formatTimeOutHandler = new Handler();
    private ScheduledExecutorService executor;
    private boolean isOpenCloudType;
    private boolean support4G;
    private CwUserClient.CwLoginResponse.CwLoginData loginData;
    private Runnable delayedTask;

}
