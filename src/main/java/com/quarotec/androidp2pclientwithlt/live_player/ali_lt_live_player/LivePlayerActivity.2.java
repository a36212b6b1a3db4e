package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomError;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomListener;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityLivePlayerBinding;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.SettingChangeListener;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.adapter.LivePlayerVpAdapter;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.tool.SoftHideKeyBoardUtil;
import com.quarotec.androidp2pclientwithlt.lt_module.intent_data.IntentDataTool;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.util.ToastTools;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.LogUtils;
import glnk.service.GlnkService;
import ipc.android.sdk.com.NetSDK_SysControlString;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LivePlayerActivity extends BaseActivity<ActivityLivePlayerBinding, LivePlayerViewModel> {
    private static final String TAG;
    private PreferencesStore.LoginConfig loginbackInfo;
    private int mMode = 1;
    /**
     * 对讲按钮是否处于按下状态
     */
    private boolean isTalkBtnDown = false;
    private StringBuffer mInfoBuffer = new StringBuffer();
    private boolean isActivityFirstEnter;
    LivePlayerVpAdapter livePlayerVpAdapter;
    private int mPlayerIndex;
    private DeviceManager.Device mCurrentDevice;
    private List<DeviceManager.Device> realDevices;


    /**
     * The list and index go through IntentDataTool's shared map, not intent extras. initData reads
     * them back with these same two keys, so the keys must match on both sides.
     */
    public static void startActivity(Context context, ArrayList<DeviceManager.Device> realList, int currentIndex) {
        Intent openLivePlayerIntent = new Intent(context, LivePlayerActivity.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("device_list_IntentKey", realList);
        map.put("device_list_index_IntentKey", currentIndex);
        IntentDataTool.putData(map);
        context.startActivity(openLivePlayerIntent);
    }

    @Override
    protected Class<LivePlayerViewModel> getViewModel() {
        return LivePlayerViewModel.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for EventBus delivery, which includes the events posted by
        // settingChangeListener.
        EventBus.getDefault().register(this);
        SoftHideKeyBoardUtil.assistActivity(this);
        // Set on every creation, including recreation after a configuration change.
        isActivityFirstEnter = true;

    }

    /**
     * Returns before any player setup when the shared map is null or empty, the device list is
     * empty, or the index is negative. In those cases the screen-on flag, observers and player are
     * never set up.
     */
    @Override
    protected void initData() {
        loginbackInfo = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance());

        //获取到将要解码的设备列表，和当前播放的设备索引
        if (IntentDataTool.getStringObjectHashMap() == null || IntentDataTool.getStringObjectHashMap().isEmpty()) {
            return;
        }
        realDevices = (ArrayList<DeviceManager.Device>) IntentDataTool.getStringObjectHashMap().get("device_list_IntentKey");
        try {
            // A missing index unboxes null and throws NullPointerException, which falls back to
            // index 0.
            mPlayerIndex = (int) IntentDataTool.getStringObjectHashMap().get("device_list_index_IntentKey");
        } catch (NullPointerException e) {
            mPlayerIndex = 0;
        }
        if (realDevices.isEmpty()) {
            return;
        }
        if (mPlayerIndex < 0) return;
        mCurrentDevice = realDevices.get(mPlayerIndex);
        AppUtils.keepScreenOn(this, true);
        initPortLayoutView();
        initObserver();
        initPlayer();
    }
    /**
     * The LiveData value is used directly as an index into realDevices, so whoever sets it must
     * keep it inside the list. In four-per-page mode it is the first device of the page.
     */
    private void initObserver(){
        ((LivePlayerViewModel)mViewModel).focusDeviceIndexLiveData.observe(this,index->{
            mCurrentDevice = realDevices.get(index);
            getAliProperty();
        });
    }


    /**
     * Reads the server connection JSON for the current uid. It stops without writing anything if
     * either state is 0 or missing, because optInt returns 0 for both. Each call appends to
     * mInfoBuffer, so the shown log grows with every call.
     */
    private void showConnInfo() {
        String svrConnStr = GlnkService.getInstance().getSvrConnInfo(mCurrentDevice.uid);
        try {
            JSONObject object = new JSONObject(svrConnStr);
            int nLbsState = object.optInt("nLbsState");
            if (nLbsState == 0) {
                Log.e(TAG, "nLbsState is null" + ",error");
                return;
            }

            int nGooSvrState = object.optInt("nGooSvrState");
            if (nGooSvrState == 0) {
                Log.e(TAG, "nLbsState is null" + ",error");
                return;
            }

            String szGooSvrIp = object.optString("szGoosvrIp");

            mInfoBuffer.append(String.format("\ngid: %s", mCurrentDevice.uid));
            mInfoBuffer.append(String.format("\nlbsConnState: %s", getConnDesc(nLbsState)));
            mInfoBuffer.append(String.format("\nGoosvrConnState: %s", getConnDesc(nGooSvrState)));
            mInfoBuffer.append(String.format("\nGoosvrIp: %s", szGooSvrIp));
            mInfoBuffer.append(String.format("\n"));

            mViewBinding.tvPrintLog.setText(mInfoBuffer.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps 1, 2 and 3 to connecting, connected and disconnected. Any other value, including 0,
     * returns the unknown text and is logged.
     */
    public String getConnDesc(int nState) {
        String szDesc = getString(R.string.svrconnstate_unknow);
        if (nState == 1) {
            szDesc = getString(R.string.svrconnstate_connecting);
        } else if (nState == 2) {
            szDesc = getString(R.string.svrconnstate_connected);
        } else if (nState == 3) {
            szDesc = getString(R.string.svrconnstate_disconnected);
        } else {
            Log.e(TAG, "unspport nState = " + nState);
        }
        return szDesc;
    }

    /**
     * Detaches the page callback before jumping, so the jump is not handled as a page change. It
     * is re-attached only after the next global layout, once the pager has laid out the target
     * page and its view holder can be looked up.
     */
    private void setCurrentPage(int index) {
        mViewBinding.vpLivePlayer.unregisterOnPageChangeCallback(onPageSelected);
        mViewBinding.vpLivePlayer.setCurrentItem(index, false);
        ViewTreeObserver viewTreeObserver = mViewBinding.vpLivePlayer.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first so it runs once per jump. If left attached, every later
                // layout would register the callback again and handle the page again.
                mViewBinding.vpLivePlayer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mViewBinding.vpLivePlayer.registerOnPageChangeCallback(onPageSelected);
                // The holder is looked up at the pager's current item after layout, not at index.
                // The adapter detaches that page before handleCurrentPage sets up the target.
                lastViewHolder = findViewHolderAtPosition(mViewBinding.vpLivePlayer.getCurrentItem());
                livePlayerVpAdapter.handlePageDetach(lastViewHolder, mViewBinding.vpLivePlayer.getCurrentItem());
                handleCurrentPage(index, false);
            }
        });
    }

    private RecyclerView.ViewHolder lastViewHolder;
    private RelativeLayout llFormatProgress;
    private TextView tvFormatContent;
    private TextView tvFormatConfirm;
    private boolean isUserScroll = false;
    /**
     * Both delays are 5 seconds.
     */
    private final long DELAY_MS_CLOUD = 5000L;
    private final long DELAY_MS_FLOW = 5000L;

    private LanSettingCtrl mCtrl;
    private Handler mHandle = new Handler();
    private EffectInVisiableHandler mtimeHandler = new EffectInVisiableHandler();

    /**
     * Message 1 resets the seekbar bubble and hides it with a 400 ms animation.
     */
    private class EffectInVisiableHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ToggleViewOutBound.resetView(mViewBinding.llBubbleSeekbar, View.INVISIBLE);
                ToggleViewOutBound.hideInVisible(400L, mViewBinding.llBubbleSeekbar, null);
            }
        }
    }

    private final int MOBILE_QUERY = 1;
    private int isEnjoyPkg = -99;
    private String ipcVersionCache = "";

    /**
     * isUserScroll is true only from DRAGGING until IDLE. onPageSelected acts only inside that
     * window, so pages selected by setCurrentItem are only logged.
     */
    ViewPager2.OnPageChangeCallback onPageSelected = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                // 用户手动滑动
                isUserScroll = true;
            } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                // 滚动停止，一次用户滑动结束
                isUserScroll = false;
            }
        }

        @Override
        public void onPageSelected(int pageIndex) {
            if (isUserScroll) {
                // 用户滑动时触发
                if (mMode == 1) {
                    mCurrentDevice = realDevices.get(pageIndex);
                    // Setting the value triggers the observer in initObserver, which reads the
                    // device again from realDevices and calls getAliProperty.
                    mViewModel.focusDeviceIndexLiveData.setValue(pageIndex);
                } else {
                    // 每页四个设备，取该页第一个设备
                    int deviceIndex = pageIndex * 4;
                    if (deviceIndex < realDevices.size()) {
                        mCurrentDevice = realDevices.get(deviceIndex);
                        mViewModel.focusDeviceIndexLiveData.setValue(deviceIndex);
                    }
                }
                handleCurrentPage(pageIndex, false);
            } else {
                // 非用户滑动，可能是代码触发
                Log.d("myplayer", "Programmatic page change ignored--》pageIndex=" + pageIndex);
            }

        }
    };

    private int clickCount = 0;
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Runs on the executor thread, so all view work is posted to the UI thread. The format views
     * are null-checked because they may not have been set up when the timeout fires.
     */
    private Runnable delayedTask = () -> {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopExecutorTask();
                if (tvFormatContent != null) {
                    tvFormatContent.setVisibility(View.VISIBLE);
                    tvFormatContent.setText("格式化超时!");
                    if (tvFormatConfirm != null) {
                        tvFormatConfirm.setText("我知道了");
                    }
                    if (llFormatProgress != null) {
                        llFormatProgress.setVisibility(View.GONE);
                    }
                }
            }
        });
    };

    /**
     * Enables the talk button first. The prompt and wave animation start only if the button is
     * still held when the channel becomes ready. Otherwise the labels go back to the hold-to-talk
     * text.
     */
    ILVLiveIntercomListener ilvLiveIntercomListener = new ILVLiveIntercomListener() {
        @Override
        public void onTalkReady() {
            mViewBinding.llTalkVerticalScreen.btnLiveTalk.setEnabled(true);
            if (isTalkBtnDown) {
                mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("请讲话");
                mViewBinding.llTalkLandscapeScreen.tvFullTalkTips.setText("请讲话");
                mViewBinding.llTalkLandscapeScreen.tvFullTalkTipsPhone.setText("请讲话");
                mViewBinding.lineWaveAnimation.setVisibility(View.VISIBLE);
                mViewBinding.lineWaveAnimation.setText("请讲话");
                mViewBinding.lineWaveAnimation.startRecord();
            } else {
                mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("按住对讲");
                mViewBinding.llTalkLandscapeScreen.tvFullTalkTips.setText("按住对讲");
                mViewBinding.llTalkLandscapeScreen.tvFullTalkTipsPhone.setText("按住对讲");
            }
        }

        @Override
        public void onRecorderStart() {
            LogUtils.dTag("talk", "onRecorderStart...");
        }

        @Override
        public void onRecorderEnd() {
            LogUtils.dTag("talk", "onRecorderEnd...");
        }

        @Override
        public void onRecorderVolume(int volume) {
            Log.d("talk", "onRecorderVolume: ");
        }

        @Override
        public void onError(LVLiveIntercomError error) {
            // The label depends on whether the button is still held. A released button just gets
            // the idle text back.
            if (!isTalkBtnDown) {
                mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("按住对讲");
                mViewBinding.llTalkLandscapeScreen.tvFullTalkTips.setText("按住对讲");
            } else {
                mViewBinding.llTalkVerticalScreen.tvContentSwitch.setText("开启对讲失败！");
                mViewBinding.llTalkLandscapeScreen.tvFullTalkTips.setText("开启对讲失败！");
            }
            // 设备正在被其他端对讲
            if (error.getCode() == 2 && error.getSubCode() == 9543) {
                ToastTools.showTips(LivePlayerActivity.this, "打开对讲失败-设备正在对讲中，请稍后重试", 0);
            } else {
                ToastTools.showWarningTips(LivePlayerActivity.this, "开启对讲失败，请稍后重试！", 0);
            }
            // On any error the talk button is disabled and the vertical talk panel is hidden.
            mViewBinding.llTalkVerticalScreen.btnLiveTalk.setEnabled(false);
            mViewBinding.rlTalkVertical.setVisibility(View.GONE);
            // The PTZ panel is shown first. The branches below only decide direct-speech
            // visibility, and the last branch hides the panel again. An NVR without PTZ support
            // keeps the panel visible with direct speech unchanged.
            mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
            if (mCurrentDevice.isNVR) {
                if (mCurrentDevice.isPtzPermissonSupport && mCurrentDevice.isPtzSupport) {
                    mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
                    mViewBinding.ptzCtrlLayout.llDirectSpeech.setVisibility(View.GONE);
                }
            } else if (mCurrentDevice.isPtzPermissonSupport
                    && mCurrentDevice.allCaps.contains(NetSDK_SysControlString.FUNCTION_PTZ_ALL_CTRL)
                    && mCurrentDevice.allCaps.contains(NetSDK_SysControlString.FUNCTION_PTZ_CONTROL)
                    && mCurrentDevice.ptzSpeed > 0) {
                mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
                mViewBinding.ptzCtrlLayout.llDirectSpeech.setVisibility(View.VISIBLE);
            } else {
                mViewBinding.ptzCtrlLayout.llDirectSpeech.setVisibility(View.GONE);
                mViewBinding.ptzAllFunction.setVisibility(View.INVISIBLE);
            }
        }
    };

    Handler talkWaitHandler = new Handler();
    String dataXml = "";

    /**
     * Every set-result callback posts 12294 on failure and 12295 on success, with an empty
     * payload. Init posts 12293 with true whatever its result. Format and stream-quality results
     * post nothing.
     */
    SettingChangeListener settingChangeListener = new SettingChangeListener() {
        @Override
        public void OnSettingInitResult(boolean success) {
            EventBus.getDefault().post(EventMsg.NewMsg(12293, true));
        }

        @Override
        public void OnSetVideoCaptureResult(boolean success) {
            if (!success) {
                EventBus.getDefault().post(EventMsg.NewMsg(12294, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(12295, ""));
            }
        }

        @Override
        public void OnSetAlarmLinkageResult(boolean success) {
            if (!success) {
                EventBus.getDefault().post(EventMsg.NewMsg(12294, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(12295, ""));
            }
        }

        @Override
        public void OnSetMotionSensitivityResult(boolean success) {
            if (!success) {
                EventBus.getDefault().post(EventMsg.NewMsg(12294, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(12295, ""));
            }
        }

        @Override
        public void OnSetPDSensitivityResult(boolean success) {
            if (!success) {
                EventBus.getDefault().post(EventMsg.NewMsg(12294, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(12295, ""));
            }
        }

        @Override
        public void OnSetRecordModeResult(boolean success) {
            if (!success) {
                EventBus.getDefault().post(EventMsg.NewMsg(12294, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(12295, ""));
            }
        }

        @Override
        public void OnRebootResult(boolean success) {
            if (!success) {
                EventBus.getDefault().post(EventMsg.NewMsg(12294, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(12295, ""));
            }
        }

        @Override
        public void OnRestoreResult(boolean success) {
            if (!success) {
                EventBus.getDefault().post(EventMsg.NewMsg(12294, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(12295, ""));
            }
        }

        @Override
        public void OnSetWifiConfigResult(boolean success) {
            if (!success) {
                EventBus.getDefault().post(EventMsg.NewMsg(12294, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(12295, ""));
            }
        }

        @Override
        public void OnSyncTimeResult(boolean success) {
            if (!success) {
                EventBus.getDefault().post(EventMsg.NewMsg(12294, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(12295, ""));
            }
        }

        @Override
        public void OnFormatResult(boolean success) {
        }

        @Override
        public void OnSetStreamQualityResult(boolean success) {
        }
    };

    /**
     * Sends system control command 1126 for the current device with no data. mCtrl must be
     * assigned before this runs.
     */
    Runnable mRun1 = new Runnable() {
        @Override
        public void run() {
            mCtrl.P2PSystemControl(mCurrentDevice, 1126, null);
        }
    };


}
