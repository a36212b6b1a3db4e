package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.other_lt_activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityOtherLtNvrPlayerBinding;
import com.quarotec.androidp2pclientwithlt.databinding.Layout4PlayerContainerCurrentViewBinding;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.adapter.LivePlayerViewPagerAdapter;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.helper.CommonDeviceHelper;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.lt_live_player_view.LtLivePlayerView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.lt_live_player_view.LtNvrPlayerCache;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.tool.SoftHideKeyBoardUtil;
import com.quarotec.androidp2pclientwithlt.lt_module.intent_data.IntentDataTool;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_PersonDetectAlarm;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;
import com.framework.common_lib.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OtherLtNvrPlayerActivity extends BaseActivity<ActivityOtherLtNvrPlayerBinding, OtherLtNvrPlayerViewModel> {

    public static final String TAG = "OtherLtNvrPlayerActivity";

    private static final String device_IntentKey = "device_list_IntentKey";
    private static final String device_list_index_IntentKey = "device_list_index_IntentKey";

    private boolean alarmOpen;
    private CommonDeviceHelper deviceHelper;
    private boolean isFullScreen;
    private boolean isFullTalk;
    private boolean isOpenTracking;
    private boolean isSnapFinish;
    private boolean isTalkBtnDown;
    private boolean isTalkState;
    Layout4PlayerContainerCurrentViewBinding layout4PlayerViewBinding;
    private LivePlayerViewPagerAdapter livePlayerViewPagerAdapter;
    private int liveTalkPhoneImgLevel;
    private LtLivePlayerView ltLivePlayerView;
    private String ltTimestr;
    private LanSettingCtrl mCtrl;
    private LtNvrPlayerCache.PlayerHolder mCurrentPlayerHolder;
    private Dialog mDialog;
    private NetSDK_PersonDetectAlarm mPersonDetectAlarmCfg;
    private boolean mRecHandle;
    private LtNvrPlayerCache.PlayerHolder mSinglePlayerHolder;
    private String nvrCaps;
    private PermissionsUtil permissionsUtil;
    private LinearLayout root_container;
    private String saveLtVideoPath;
    private boolean supportAf5;
    private boolean supportAlarmArming;
    private boolean supportAllCtrl;
    private boolean supportCruise;
    private boolean supportDirection3D;
    private boolean supportFocus;
    private boolean supportLenCover;
    private boolean supportLowPower;
    private boolean supportPd;
    private boolean supportPdPolygon;
    private boolean supportPreset;
    private boolean supportPtzCtrl;
    private boolean supportScale;
    private boolean supportScan;
    private boolean supportSeniorSet;
    private boolean switchScaleMode;
    private boolean isSplit = false;
    private int mCurrentPageIndex = 0;
    LtNvrPlayerCache.PlayerHolder[] playerHolders = new LtNvrPlayerCache.PlayerHolder[4];
    String[] tabTitleArray = new String[]{"\u4e91\u53f0", "\u9884\u7f6e\u70b9", "\u9ad8\u7ea7\u914d\u7f6e"};
    /**
     * One tab slot per title; its size follows tabTitleArray.
     */
    private TabLayout.Tab[] tabArray = new TabLayout.Tab[tabTitleArray.length];
    /**
     * Handlers built without a Looper bind to the thread that creates the activity, the main
     * thread, so their posted work runs on the UI thread.
     */
    private Handler hideActionBarHandler = new Handler();
    private boolean isShowOperationActionBar = false;
    private boolean isShowOperationActionBar2 = false;
    Handler snapHandler = new Handler();
    Handler talkWaitHandler = new Handler();

    private DeviceManager.Device mCurrentDevice;
    private int mCurrentDeviceIndex = 0;


    /**
     * Hands the device list and start index over through IntentDataTool's shared map rather than
     * Intent extras, so the Intent carries nothing. The two keys must match the ones initData
     * reads back.
     */
    public static void startActivity(Context context, ArrayList<DeviceManager.Device> videos, int position) {
        Intent intent = new Intent(context, OtherLtNvrPlayerActivity.class);
        HashMap<String, Object> infos_ = new HashMap<>();
        infos_.put(device_IntentKey, videos);
        infos_.put(device_list_index_IntentKey, position);
        IntentDataTool.putData(infos_);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bus keeps a reference to this activity until it is unregistered, so it must be
        // unregistered before the activity goes away.
        EventBus.getDefault().register(this);
        SoftHideKeyBoardUtil.assistActivity(this);
    }

    @Override
    protected Class<OtherLtNvrPlayerViewModel> getViewModel() {
        return OtherLtNvrPlayerViewModel.class;
    }

    private List<DeviceManager.Device> videos;


    @Override
    protected void initData() {
        try {
            // If the map lacks either entry, or the index is outside the list, the exception is
            // only printed. videos and mCurrentDevice then stay null and mCurrentDeviceIndex keeps
            // its last value.
            videos = (ArrayList<DeviceManager.Device>) IntentDataTool.getStringObjectHashMap().get(device_IntentKey);
            // The stored value is an Integer, so a missing entry fails here on unboxing.
            mCurrentDeviceIndex = (int) IntentDataTool.getStringObjectHashMap().get(device_list_index_IntentKey);
            mCurrentDevice = videos.get(mCurrentDeviceIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ViewPager2 keeps its pages in an inner RecyclerView, its only child, laid out by a
        // LinearLayoutManager. The adapter gets that manager so it can work with page positions.
        RecyclerView recyclerView = (RecyclerView) mViewBinding.viewPager2.getChildAt(0);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        livePlayerViewPagerAdapter = new LivePlayerViewPagerAdapter(this, false, videos, layoutManager);

        // Keeps one page on each side of the current one built, so a neighbouring player is ready
        // before it is swiped in.
        mViewBinding.viewPager2.setOffscreenPageLimit(1);
        mViewBinding.viewPager2.setAdapter(livePlayerViewPagerAdapter);

        initPortLayoutView();
    }

    private boolean isClickTalk = false;
    private ViewPager2.OnPageChangeCallback onPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            handlerPageSelected(isSplit, position, true);
            // Leaving a page while talking ends the talk session
            if (null != mCurrentDevice) {
                // The talk panel is hidden and the full PTZ panel shown again, so the new page
                // opens in its normal layout.
                if (isClickTalk) {
                    stopTalking();
                    mViewBinding.rlTalkVertical.setVisibility(View.GONE);
                    mViewBinding.ptzAllFunction.setVisibility(View.VISIBLE);
                }
            }
        }
    };


}
