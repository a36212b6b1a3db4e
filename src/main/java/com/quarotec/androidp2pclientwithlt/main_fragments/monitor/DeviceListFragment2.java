/*
 * Drives the home screen's device list. It copies the device records held by DeviceManager into
 * row entries, narrows them by search text and group tab, and hands them to
 * HomeDeviceListAdapter2. Row clicks come back through onItemClick, which opens players, alarms,
 * sharing, settings, cloud-storage pages or a per-row menu. Most updates arrive as EventBus
 * messages: a list fetch ends in NET_GET_DEV_LIST_RESULT, which rebuilds every row through
 * loadDeviceInfo and applyFilter, while narrower events patch single rows in place. A FileObserver
 * on the thumbnail folder refreshes Fresco's cache and posts DEVICE_THUMB_CHANGED, and the
 * EventBus registration lasts from onCreateView to onDestroyView.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.monitor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bertsir.zbar.QrConfig;

import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.quarotec.androidp2pclientwithlt.live_player.alarm_msg.AlarmListActivity;
import com.quarotec.androidp2pclientwithlt.BindDevice.ChooseProductTypeActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.AliDeviceInfo;
import com.quarotec.androidp2pclientwithlt.live_player.cloud.CloudStorageActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwPanelDeviceHelper;
import com.quarotec.androidp2pclientwithlt.main_fragments.group.DeviceTabManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.group.group_manager.GroupManagerActivity;
import com.quarotec.androidp2pclientwithlt.lt_module.LTUserClient;
import com.quarotec.androidp2pclientwithlt.user_login.user_account_configs.GetAccountDeviceListConfigsRsp;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.web_view.FlowManageMentActivity;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.play_back.VideoPlayBackActivity;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.live_player.ipc_d40.P2pIPCRealplayDfourZeroActivity;
import com.quarotec.androidp2pclientwithlt.live_player.gun_ball.P2pRealplayGunBallActivity;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.LivePlayerActivity;
import com.skyworthdigital.aicamera.FlavorConstants;
import com.quarotec.androidp2pclientwithlt.lt_module.changeDevName.LTChangeDevNameRequestModel;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.other_lt_activity.OtherLtNvrPlayerActivity;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.components.PTZNewCtrlView;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSharingManageActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.nvr_set.NvrInfoActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.NvrSubIpcAlarmSetActivity;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import com.quarotec.androidp2pclientwithlt.utils.LittleScaleAnimation;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.gson.Gson;

import deadline.statebutton.StateButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.quarotec.androidp2pclientwithlt.main_fragments.ExtraFunction;
import com.quarotec.androidp2pclientwithlt.live_player.cloud.CwCloudClient;

/**
 * Home device list. It mirrors DeviceManager.allMainDevices into mDeviceInfoList and redraws through
 * HomeDeviceListAdapter2, which shows the searched copy mFilterDeviceInfoList under the selected
 * group tab. The lists and iotsList are cleared and refilled in place and never reassigned.
 */
public class DeviceListFragment2 extends Fragment implements HomeDeviceListAdapter2.OnClickListener, Serializable {

    /** The host (HomeActivity) gets the path of an image the list produced. */
    public interface OnResultListener {
        void onResult(String imagePath);
    }

    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    private String mParam2;

    /**
     * Root view inflated in onCreateView and returned to the fragment manager; the bound fields
     * below are looked up inside it.
     */
    private View mView = null;
    /**
     * ButterKnife fills these view fields in onCreateView and clears them again when onDestroyView
     * unbinds. They can only be used while a view exists, which is why applyFilter returns early
     * when tabLayout is null.
     */
    @BindView(R.id.tip_empty_list) RelativeLayout mEmptyView;
    @BindView(R.id.id_toolbar_normal) RelativeLayout toolbar_normal;
    @BindView(R.id.lv_deviceList) RecyclerView lv_deviceList;
    @BindView(R.id.toolbar_title) TextView toolbar_title;
    @BindView(R.id.btn_in_empty_add) StateButton btn_in_empty_add;
    @BindView(R.id.main_toolbar_iv_left) ResizableImageView main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right) ResizableImageView main_toolbar_iv_right;
    @BindView(R.id.swipeRefreshLayout) SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl_main) android.widget.LinearLayout rl_main;
    @BindView(R.id.searchView) SearchView searchView;
    @BindView(R.id.tabLayout) TabLayout tabLayout;
    @BindView(R.id.groupFunction) android.widget.ImageView groupFunction;

    /**
     * Shown while server calls for delete, rename and cloud lookup run. It is built in onCreate,
     * dismissed and nulled in onDestroyView, and rebuilt in onCreateView when the view comes back.
     */
    ProgressDialog wait_dialog = null;
    /**
     * Record the last list action and the row position it was made on; the delete, rename and
     * password-change paths set them.
     */
    String last_action_name = "";
    Object last_action_param = -1,last_action_param1 = null;
    boolean isFirstGetList = false;


    /**
     * The non-NVR devices seen in the last loadDeviceInfo pass, rebuilt while DeviceManager's
     * lt_locker is held.
     */
    List<DeviceManager.Device> mDevList = new ArrayList<>();
    /**
     * Static, so the rows outlive the fragment instance. A recreated view hands this same list to
     * its new adapter, and loadDeviceInfo reuses entries from it by uid.
     */
    public static List<HomeDeviceListAdapter2.DeviceInfo> mDeviceInfoList = new ArrayList<>();
    /**
     * The entries of mDeviceInfoList whose name holds the search text, in the same order. The
     * adapter shows this list (hiding the rows of other groups), so click positions index it.
     */
    public static CopyOnWriteArrayList<HomeDeviceListAdapter2.DeviceInfo> mFilterDeviceInfoList = new CopyOnWriteArrayList<>();
    /** The list the adapter shows: mDeviceInfoList until the first filter, then mFilterDeviceInfoList. */
    List<HomeDeviceListAdapter2.DeviceInfo> mShownList = mDeviceInfoList;
    /**
     * The non-NVR rows, rebuilt in loadDeviceInfo and written as JSON under "listStr" into the
     * SharedPreferences file named by the login openId.
     */
    List<HomeDeviceListAdapter2.DeviceInfo> devAlarmList= new ArrayList<>();
    /**
     * Product keys of the account's products, filled when getAllProduct's request answers.
     * buyCloudService only offers the store page when a device's password field is among them.
     * Because filling is asynchronous, the list can still be empty right after loadDeviceInfo
     * clears it.
     */
    ArrayList<String> iotsList = new ArrayList<>();
    /**
     * A new adapter is made in every onCreateView, so the observer check in the list-result event
     * compares against this field.
     */
    HomeDeviceListAdapter2 mAdapter;
    /** The adapter that already carries the empty-list observer. */
    HomeDeviceListAdapter2 observedAdapter = null;
    Unbinder unbinder;

    PreferencesStore.LoginConfig loginbackInfo;

    /**
     * True between onResume and onStop; SHARE_DEV_CHANGE only fetches the list while this holds.
     */
    boolean inFront = false;

    /**
     * Bound to the looper of the thread that constructs the fragment. Callbacks from other threads
     * post through it, and onDestroyView drops anything still queued.
     */
    Handler mHandle = new Handler();

    /**
     * Watches the thumbnail folder; stays null when GlobalData.storage_dir0 was null in onCreate.
     */
    MFileObserver mRecObserver;

    public static final String TAG = "DeviceListFragment2";

    private DeviceManager.Device mMainDevice;

    private DeviceManager.Device subDevice1;

    /**
     * Made in onCreate only to reach clearPreset, which removes preset pictures after a camera is
     * unbound.
     */
    private PTZNewCtrlView ptzNewCtrlView;

    private String chn_nvr_status;

    private static final String ARG_PARAM2 = "param2";

    /**
     * Login openId, read at the end of onCreateView and put into the cloud-store page URL.
     */
    String openId = "";

    public DeviceListFragment2() {
        // Required empty public constructor
    }

    /**
     * Both strings go into the argument bundle, so they survive the fragment being recreated;
     * onCreate reads them back out.
     */
    public static DeviceListFragment2 newInstance(String param1, String param2) {
        DeviceListFragment2 fragment = new DeviceListFragment2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // The app and thumbnail folders are only created when the storage root is known. A failure
        // is only logged, and the observer is still created on the thumbnail path.
        if(GlobalData.storage_dir0 != null){
            if( !FileUtils.createOrExistsDir(GlobalData.storage_dir0 + P2PDefines.APP_DIR) ){
                Log.e(TAG,"Create dir fail " + GlobalData.storage_dir0 + P2PDefines.APP_DIR);
            }

            if( !FileUtils.createOrExistsDir(GlobalData.storage_dir0+P2PDefines.APP_THUMB_TMP_DIR) ){
                Log.e(TAG,"Create dir fail " + GlobalData.storage_dir0+P2PDefines.APP_THUMB_TMP_DIR);
            }

            // The observer runs until onDestroyView. It is started here and again in onCreateView
            // when the view is recreated.
            mRecObserver = new MFileObserver(GlobalData.storage_dir0+ P2PDefines.APP_THUMB_TMP_DIR);
            mRecObserver.startWatching();
        }

        // Built on the activity context, so onCreate must run while the fragment is attached.
        wait_dialog = new ProgressDialog(getActivity());
        wait_dialog.setMessage(getString(R.string.tip_waitting));

        // Built on the activity context only so that the delete path can call clearPreset on it.
        ptzNewCtrlView = new PTZNewCtrlView(getActivity());

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Registering comes first so no event is missed while the view is built. EventBus throws
        // when an object is registered twice, so each onCreateView needs an onDestroyView before
        // the next one.
        EventBus.getDefault().register(this);

        mView = inflater.inflate(R.layout.fragment_device_list_fragment2, container, false);
        unbinder = ButterKnife.bind(this, mView);
        // onDestroyView stops the observer, so a recreated view starts it again here.
        if (mRecObserver != null) {
            mRecObserver.startWatching();
        }
        // onDestroyView nulls the dialog, so a view recreated after that needs a fresh one.
        if (wait_dialog == null) {
            wait_dialog = new ProgressDialog(getActivity());
            wait_dialog.setMessage(getString(R.string.tip_waitting));
        }
        PreferencesStore.CAppConfig stAppCfg = PreferencesStore.GetAppConfig(P2PApplication.getInstance());
        // The adapter starts on the full mDeviceInfoList in the saved icon mode. The first
        // applyFilter call switches it to the filtered copy, and click positions index that copy
        // from then on.
        mAdapter = new HomeDeviceListAdapter2(getActivity(),stAppCfg.homePageIconMode, mDeviceInfoList, this,iotsList);
        Log.e(TAG, "mDeviceInfoList的数据是：" + mDeviceInfoList);
        lv_deviceList.setAdapter(mAdapter);
        lv_deviceList.setLayoutManager(new LinearLayoutManager(getContext()));

        // Group tabs (tab 0 is all devices) and the search box both narrow what the list shows.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                applyFilter();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Both the submit action and every keystroke refilter, so the list narrows as the user
        // types; returning true marks the event handled.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                applyFilter();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                applyFilter();
                return true;
            }
        });
        // Groups are edited in GroupManagerActivity; the changes come back through DEV_GROUP and
        // through resetGroupTabs in onResume.
        groupFunction.setOnClickListener(v -> ActivityUtils.startActivity(new Intent(getActivity(), GroupManagerActivity.class)));

        // The scan configuration is built once and kept across view recreation.
        if(options == null) {
            options = new QrConfig.Builder().create();
        }


        btn_in_empty_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(new Intent(getActivity(), ChooseProductTypeActivity.class));
            }
        });

        // Setting the mark here makes the onResume that follows start a pull-to-refresh and a list
        // fetch, then clear the mark.
        GlobalData.refresh_device_list_mark = true;

        // Captured once per view creation; the cloud-store and data-plan URLs append it as
        // AnjToken.
        accessToken = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance()).getAccessToken;

        swipeRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@androidx.annotation.NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                if( Looper.myLooper() == Looper.getMainLooper()) {
                    Log.d(TAG,"Refresh in main thread");
                }else{
                    Log.d(TAG,"Refresh not in main thread");
                }

                // For login type 0 the fetch ends in NET_GET_DEV_LIST_RESULT, which stops the
                // spinner. For any other login type nothing is fetched, and the spinner is simply
                // stopped after 2000 ms.
                if(GlobalData.last_login_type == 0) {
                    CwUserClient.getInstance().GetDevicesList();
                }else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.finishRefresh();
                        }
                    },2000);

                }
            }
        });

        main_toolbar_iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesStore.CAppConfig stAppCfg = PreferencesStore.GetAppConfig(P2PApplication.getInstance());

                PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
                popupMenu.getMenuInflater().inflate(R.menu.home_pop_type_select_menu, popupMenu.getMenu());

                // Mode 1 checks the small-icon item; every other stored value checks the
                // large-icon item.
                if( stAppCfg.homePageIconMode == 1 ) {
                    popupMenu.getMenu().findItem(R.id.menu_little_icon_show).setChecked(true);
                } else {
                    popupMenu.getMenu().findItem(R.id.menu_large_icon_show).setChecked(true);
                }


                popupMenu.show();
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menu_large_icon_show:
                                // Each branch sets the mode on the config it reads, reloads the
                                // rows, switches the adapter's item type and then saves the
                                // config. Large icons are 0 and small icons are 1, matching the
                                // check made when the menu opens.
                                PreferencesStore.CAppConfig stAppCfg = PreferencesStore.GetAppConfig(P2PApplication.getInstance());
                                stAppCfg.homePageIconMode = 0;
                                loadDeviceInfo();
                                // 调用 adapter 方法告诉调用更新了。
                                mAdapter.setItemType(0);
                                PreferencesStore.SetAppConfig(P2PApplication.getInstance(), stAppCfg);
                                break;
                            case R.id.menu_little_icon_show:
                                PreferencesStore.CAppConfig stAppCfg2 = PreferencesStore.GetAppConfig(P2PApplication.getInstance());
                                stAppCfg2.homePageIconMode = 1;
                                loadDeviceInfo();
                                mAdapter.setItemType(1);
                                PreferencesStore.SetAppConfig(P2PApplication.getInstance(), stAppCfg2);
                                break;
                        }

                        return true;
                    }
                });
            }
        });

        main_toolbar_iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button grows to 1.14 times its size over 300 ms, and the add-device screen
                // opens only when that animation ends.
                LittleScaleAnimation.animate(v, 300L, 1.14f, new LittleScaleAnimation.LittleScaleInterface() {
                    @Override
                    public void onAnimationEnd(View v) {
                        ActivityUtils.startActivity(new Intent(getActivity(), ChooseProductTypeActivity.class));
                    }
                });
            }
        });
        openId = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance()).getOpenId;
        return mView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d(TAG,"HistoryFileFragment onViewCreated");

        // The toolbar title is fixed text and does not come from a string resource.
        toolbar_title.setText("监控中心");

        PreferencesStore.CAppConfig stAppCfg = PreferencesStore.GetAppConfig(P2PApplication.getInstance());

        //for the first run
        if(stAppCfg.isFirstUsage){
            stAppCfg.isFirstUsage = false;
            PreferencesStore.SetAppConfig(P2PApplication.getInstance(),stAppCfg);
        }

    }


    /**
     * 刷新设备列表方法
     */
    void refreshDeviceList() {
        // Only asks CwUserClient for the list. The rows change later, when NET_GET_DEV_LIST_RESULT
        // arrives through Event.
        CwUserClient.getInstance().GetDevicesList();
    }

    private QrConfig options;

    @Override
    public void onResume() {
        super.onResume();

        inFront = true;

        // Group tabs are rebuilt on every resume because groups may have been edited in other
        // screens.
        resetGroupTabs();

        // The reload mark is only logged and cleared here; the rows are not rebuilt on this path.
        if(GlobalData.reload_device_list_mark){
            Log.d(TAG,"reload device list onResume.");
            GlobalData.reload_device_list_mark = false;
        }

        // When the mark is set, the refresh spinner is shown and the list requested. Clearing the
        // mark afterwards stops later resumes from fetching again until something sets it once
        // more.
        if(GlobalData.refresh_device_list_mark){
            swipeRefreshLayout.autoRefresh();
            refreshDeviceList();
            GlobalData.refresh_device_list_mark = false;
        }

    }

    /** Groups may have changed in the group screens: rebuild the tabs, keeping the selected one. */
    void resetGroupTabs() {
        // Example: tab 2 is selected and the rebuilt layout has 4 tabs, so tab 2 is selected
        // again. If only 2 tabs remain, 2 < 2 fails and the selection is left wherever resetTabs
        // put it. Tab 0, or -1 when no tab is selected, is never reselected.
        int selectedTab = tabLayout.getSelectedTabPosition();
        DeviceTabManager.resetTabs(tabLayout, LTUserClient.groupList);
        if (selectedTab > 0 && selectedTab < tabLayout.getTabCount()) {
            tabLayout.selectTab(tabLayout.getTabAt(selectedTab));
        }
        applyFilter();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared on stop so background share events no longer start list fetches.
        inFront = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // mRecObserver is null when storage_dir0 was null in onCreate; the empty catch absorbs
        // that case.
        try{
            mRecObserver.stopWatching();
        }catch(Exception e){}

        // After unbinding, the view fields are null. mAdapter stays set, but applyFilter returns
        // early because tabLayout is null.
        unbinder.unbind();
        unbinder = null;

        // The dialog is nulled so onCreateView builds a new one. Removing the handler's queue
        // drops pending regroup and monitoring-toast posts that would otherwise touch the released
        // views.
        try {
            wait_dialog.dismiss();
            wait_dialog = null;
            if (mHandle != null) {
                mHandle.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Pairs with the registration in onCreateView, so events stop reaching a fragment without
        // a view.
        EventBus.getDefault().unregister(this);
        // Clearing the product keys means buyCloudService refuses the store page until
        // loadDeviceInfo fetches them again.
        iotsList.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg){
        switch (msg._msg_type){
            // 重命名设备
            case EventMsg.ACTION_CHANGE_DEV_NAME:
                // The body is a row position in mShownList, posted by the row menu's rename item.
                showChangeDevNameDialog((Integer) msg._msg_body);
                break;
            // 删除设备
            case EventMsg.ACTION_DELETE_DEVICE:
                showDeleteDeviceDialog((Integer) msg._msg_body);
                break;
            case EventMsg.ACTION_MODIFY_P2P_PWD:
                Log.w(TAG,"unsupport!");
                break;
            // 缩略图更新
            case EventMsg.DEVICE_THUMB_CHANGED: {
                // The adapter redraws at once. The delayed runnable only checks and logs whether
                // Fresco holds the new thumbnail in memory after 3 seconds.
                final String path = (String) msg._msg_body;
                mAdapter.notifyDataSetChanged();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Uri uri = Uri.parse("file://" + GlobalData.storage_dir0 + P2PDefines.APP_THUMB_TMP_DIR+"/"+path);
                        Log.i(TAG, path + " are you in cache? " + Fresco.getImagePipeline().isInBitmapMemoryCache(uri));
                        boolean contains = Fresco.getImagePipeline().isInBitmapMemoryCache(uri);
                    }
                }, 3000);
                break;
            }
            // 处理nvr子通道状态变化。
            case EventMsg.LT_SINGLE_NVR_CHN_CHANGE: {
                try {
                    // Finds the row whose uid matches the NVR and copies its channel count,
                    // channel status and sub-device list from DeviceManager's record. When no row
                    // matches, nothing changes; a failed lookup is caught, and the adapter redraws
                    // either way.
                    String nvr_uid =(String) msg._msg_body;

                    for (HomeDeviceListAdapter2.DeviceInfo deviceInfo :mDeviceInfoList){
                        if(!deviceInfo.uid.equals(nvr_uid)){
                            continue;
                        }
                        DeviceManager.Device dev = DeviceManager.getInstance().findDeviceFromUid(nvr_uid);

                        deviceInfo.channelNum = dev.channel_num;
                        deviceInfo.ch_status = dev.channel_status;
                        deviceInfo.subDevicesList = dev.subDevicesList; // the adapter's channel views

                        CwCloudClient.DeviceCloudInfo cloudInfo = CwCloudClient.getInstance().GetCloudInfoFromHistory(nvr_uid);
                        if(cloudInfo != null){
                            deviceInfo.isBuyCloudStorage = cloudInfo.getCloudStatus() == 1?true:false;
                        }
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d(TAG,"LT_SINGLE_NVR_CHN_CHANGE");
                //刷新
                mAdapter.notifyDataSetChanged();
                break;
            }
            // Any device state change rebuilds all rows from DeviceManager.
            case EventMsg.LT_DEVICE_STATE_CHANGE:
                Log.w(TAG,"LT_DEVICE_STATE_CHANGE");
                loadDeviceInfo();
                mAdapter.notifyDataSetChanged();
                break;
            case EventMsg.SHARE_DEV_CHANGE:
                // Share changes only fetch the list while the screen is in front.
                if(inFront){
                    refreshDeviceList();
                }
                break;
            // 获取设备列表结果
            case EventMsg.NET_GET_DEV_LIST_RESULT: {
                // Each onCreateView makes a new adapter, so comparing it with observedAdapter
                // attaches exactly one observer per adapter. The observer shows the empty-list tip
                // whenever a redraw leaves zero items.
                if (observedAdapter != mAdapter) {
                    observedAdapter = mAdapter;
                    mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                        @Override
                        public void onChanged() {
                            super.onChanged();
                            if(mAdapter.getItemCount() > 0){
                                mEmptyView.setVisibility(View.GONE);
                            }else{
                                mEmptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
                EventMsg.SuccessOrNot listResult = (EventMsg.SuccessOrNot) msg._msg_body;
                // The spinner is stopped before the result is checked, so it stops for both
                // success and failure.
                swipeRefreshLayout.finishRefresh();
                try {
                    // Reason -1 shows a failure dialog and then still falls through to rebuild
                    // from whatever DeviceManager holds. Reason 401 clears the saved token, closes
                    // every activity, opens login and returns without rebuilding; if that throws,
                    // the code falls through to the rebuild.
                    if(!listResult.result && listResult.reason == -1){
                        TipDialogs.showNormalInfoDialog((AppCompatActivity) getActivity(), getString(R.string.tip), getString(R.string.tip_get_device_list_fail));
                    }else if(!listResult.result && listResult.reason == 401){
                        // 登录失效，回到登录页
                        try {
                            PreferencesStoreCw.SaveLoginToken(getActivity(), "");
                            ActivityUtils.finishAllActivities();
                            ExtraFunction.StartDefaultLoginActivity(getContext());
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.w(TAG,"loadAbilityFromDB called");
                // Rows are rebuilt and redrawn first, and only then does DeviceManager refresh the
                // cloud data.
                loadDeviceInfo();
                mAdapter.notifyDataSetChanged();
                DeviceManager.getInstance().refreshCloudInfo();
                break;
            }
            case EventMsg.AUTO_UPDATE_DEVICE_LIST:
                Log.e(TAG,"自动更新设备列表");
                // Shows the spinner and fetches; the list itself changes when
                // NET_GET_DEV_LIST_RESULT arrives.
                swipeRefreshLayout.autoRefresh();
                refreshDeviceList();
                break;
            // 云存储购买信息更新
            case EventMsg.LT_SINGLE_CLOUD_DEVICE_INFO_CHANGE: {
                try {
                    //根据gid获取对应的数据
                    String gid = (String) msg._msg_body;
                    // The cloud id belongs to a camera, or for an NVR to its first channel. The
                    // loop maps it back to the main device's uid. Example: an NVR with uid "N"
                    // whose first channel is "S" gets mainGId "N" from the event "S".
                    CwCloudClient.DeviceCloudInfo deviceCloudInfo = CwCloudClient.getInstance().GetCloudInfoFromHistory(gid);

                    String mainGId = "";
                    //找出主设备
                    for(DeviceManager.Device device : DeviceManager.getInstance().allMainDevices){
                        if(device.isNVRSub) continue;

                        String subUUid;
                        if( device.isNVR ){
                            try{
                                subUUid = device.subDevicesList.get(0).uid;
                            }catch (Exception e){
                                // An NVR with no channels gets an empty id and so cannot match a
                                // non-empty gid.
                                subUUid = "";
                            }
                        }else{
                            subUUid = device.uid;
                        }

                        if(subUUid.equals(gid)){
                            mainGId = device.uid;
                            break;
                        }
                    }

                    //更改主设备的内容
                    for (HomeDeviceListAdapter2.DeviceInfo deviceInfo:mDeviceInfoList){
                        // When no main device matched, mainGId stays "" and no row changes.
                        // Missing cloud history throws inside this branch, and the catch below
                        // absorbs it.
                        if(deviceInfo.uid.equals(mainGId)){
                            if(deviceCloudInfo.getCloudStatus() == 1){
                                deviceInfo.isBuyCloudStorage = true;
                            }else{
                                deviceInfo.isBuyCloudStorage = false;
                            }
                            break;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                //刷新调用这个方法
                mAdapter.notifyDataSetChanged();
                break;
            }
            // A group made, renamed, sorted or given devices. The group screens post this before
            // they hand their lists to LTUserClient, so the rows are regrouped a turn later.
            case EventMsg.DEV_GROUP:
                mHandle.post(() -> {
                    for (HomeDeviceListAdapter2.DeviceInfo info : mDeviceInfoList) info.groupTitle = groupTitleOf(info);
                    resetGroupTabs();
                });
                break;
            case EventMsg.LT_UPDATE_CLOUD_LIST:
                // No explicit redraw here: loadDeviceInfo ends in applyFilter, which hands the
                // rebuilt rows to the adapter.
                loadDeviceInfo();
                break;
            case EventMsg.LT_SINGLE_ALARM_MONITOR_CHANGE:
                Log.d(TAG,"LT_UPDATE_DEVICE_LIST_ITEM");
                try{
                    // The body carries the uid in arg0 and the new mode as an Integer in arg1. A
                    // wrong body type throws and is caught, so nothing changes.
                    EventMsg.MultiArgument msgbody = (EventMsg.MultiArgument) msg._msg_body;
                    String uid = (String) msgbody.arg0;

                    int monitoring_mode = (Integer) msgbody.arg1;

                    for( HomeDeviceListAdapter2.DeviceInfo deviceInfo:mDeviceInfoList ){
                        if(!deviceInfo.uid.equals(uid)){
                            continue;
                        }

                        // Rows shared by another account keep their mode, matching
                        // loadDeviceInfo's rule for shared devices.
                        if( !deviceInfo.sharedByOther ) {
                            deviceInfo.monitorMode = monitoring_mode;
                        }
                        break;
                    }

                    //刷新
                    mAdapter.notifyDataSetChanged();

                }catch(Exception e){
                    e.printStackTrace();
                }

                break;
        }

    }

    void getAllProduct(){
        // Appends each returned product key. Clearing is left to the caller, and loadDeviceInfo
        // clears right before calling. A failed request leaves the list as it is.
        CwUserClient.getInstance().getIotProduct(new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse t) {
                CwUserClient.OwnerAllProductResponse response = (CwUserClient.OwnerAllProductResponse)t;
                for(int i = 0;i < response.data.size(); i++) {
                    iotsList.add(response.data.get(i).getProductKey());
                }

                for(String pk:iotsList){
                    Log.d(TAG,"onSuccess:pk:"+pk);
                }
            }
            @Override
            public void onFail(int resultCode, String message) {

            }
        });
    }
    /**
     * Login access token, set in onCreateView and appended to the data-plan and cloud-store URLs.
     */
    String accessToken;
    /**
     * 加载设备信息列表
     */
    public void loadDeviceInfo() {
        Log.d(TAG,"loadDeviceInfo called:"+mDeviceInfoList);


        // A snapshot of the current rows, so existing DeviceInfo objects are reused by uid. Fields
        // this method never sets, such as alarmNotifyShow, keep their values across a reload.
        List<HomeDeviceListAdapter2.DeviceInfo> tmpList = new ArrayList<>();
        tmpList.addAll(mDeviceInfoList);

        Log.d(TAG,"loadDeviceInfo called1111:"+tmpList);

        // Product keys are dropped and requested again on every rebuild.
        iotsList.clear();
        getAllProduct();
        devAlarmList.clear();
        // Cleared in place, not replaced, because the adapter and applyFilter hold this same list
        // object.
        mDeviceInfoList.clear();
        mDeviceG4List.clear();

        // Holding DeviceManager's lt_locker keeps allMainDevices from being changed mid-iteration
        // by other code that locks the same object.
        synchronized (DeviceManager.getInstance().lt_locker) {
            mDevList.clear();

            // The outer loop runs once, for n equal to 0.
            for(int n = 0 ; n < 1;n ++){
                for( DeviceManager.Device device : DeviceManager.getInstance().allMainDevices ) {
                    if( device.isNVRSub ) continue; // 忽略NVR子设备

                    HomeDeviceListAdapter2.DeviceInfo devInfo = null;
                    // 复用已有的列表项
                    for( HomeDeviceListAdapter2.DeviceInfo deviceInfo : tmpList ) {
                        if( deviceInfo.uid.equals(device.uid)) {
                            devInfo = deviceInfo;
                            break;
                        }
                    }

                    // A device with no earlier row gets a new entry.
                    if(devInfo==null) {
                        devInfo = new HomeDeviceListAdapter2.DeviceInfo();
                    }

                    devInfo.uid = device.uid;
                    // An NVR counts as online when its loginState is -1000. Other devices also
                    // need mobleLicense: a camera at -1000 without a licence is shown offline, and
                    // onItemClick then refuses to play it.
                    if(device.isNVR){
                        devInfo.isOnline = device.loginState == -1000;
                    }else{
                        devInfo.isOnline = (device.loginState == -1000)
                                && (device.mobleLicense);
                    }

                    devInfo.loginState = device.loginState;
                    
                    // Same folder MFileObserver watches. Example: uid "abc" gives storage_dir0 +
                    // APP_THUMB_TMP_DIR + "/abc.jpg".
                    devInfo.thumbnailPath = GlobalData.storage_dir0+P2PDefines.APP_THUMB_TMP_DIR+"/"+device.uid+".jpg";
                    devInfo.title = device.titleName;

                    // An untitled device gets the resource default name for its kind. The name is
                    // written back to the device record and sent to the server, where failure is
                    // only logged. If that write throws, the row still keeps the default title.
                    if(TextUtils.isEmpty(devInfo.title)){
                        if(device.isNVR){
                            devInfo.title = getString(R.string.unnamed_nvr);
                        }else{
                            devInfo.title = getString(R.string.unnamed_camera);
                        }

                        try{
                            device.titleName = devInfo.title;
                            device.thisDevServerInfo.setNickName(devInfo.title);
                            CwUserClient.getInstance().ChangeDeviceNickName(device.thisDevServerInfo.getIotId(),devInfo.title, new CwUserClient.SubscriberListener() {
                                @Override
                                public void onSuccess(CwUserClient.CwResponse t) {

                                }

                                @Override
                                public void onFail(int resultCode, String message) {
                                    Log.e(TAG,"ChangeDeviceNickName onFail:"+resultCode);
                                }
                            });

                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }

                    devInfo.username = device.username;
                    devInfo.password = device.password;
                    // Alarms are offered only for non-NVR devices. Sharing follows the app-wide
                    // constant, whatever the device is.
                    devInfo.alarm_support = !device.isNVR;
                    devInfo.share_support  = P2PDefines.isShareDeviceEnable;
                    devInfo.sharedByOther = device.sharedByOther;

                    String tuuid = "";
                    // The cloud lookup key is the first channel's uid for an NVR, staying "" when
                    // it has no channels, and the device's own uid otherwise. The flag is true
                    // only when history exists with status 1; missing history gives false.
                    if( device.isNVR ){
                        try{
                            tuuid = device.subDevicesList.get(0).uid;
                        }catch (Exception e){}
                    }else{
                        tuuid = device.uid;
                    }

                    CwCloudClient.DeviceCloudInfo deviceCloudInfo = CwCloudClient.getInstance().GetCloudInfoFromHistory(tuuid);
                    if(deviceCloudInfo != null && deviceCloudInfo.getCloudStatus() == 1){
                        devInfo.isBuyCloudStorage = true;
                    }else{
                        devInfo.isBuyCloudStorage = false;
                    }

                    // -1 means no monitoring switch. It is used when the device lacks monitoring,
                    // or when it is shared by another account without settings support. Otherwise
                    // the device's own mode is copied.
                    if( device.monitorModeSupport ) {
                        if (device.sharedByOther && !device.isSettingsSupport) {
                            devInfo.monitorMode = -1;
                        } else {
                            devInfo.monitorMode = device.monitoringMode;
                        }
                    } else {
                        devInfo.monitorMode = -1;
                    }

                    devInfo.isNVR = device.isNVR;
                    devInfo.devType = device.devType;

                    devInfo.channelNum = device.channel_num ;
                    devInfo.ch_status = device.channel_status ;
                    devInfo.subDevicesList = device.subDevicesList;
                    devInfo.isQuectelSimCardSupport = device.isQuectelSimCardSupport;
                    Log.d(TAG,"loadDeviceInfo:支持4G"+devInfo.isQuectelSimCardSupport);
                    // Overwritten for every device, so after the loop this holds the ch_status of
                    // the last device in devicesList. onItemClick sends the tapped NVR's own
                    // status instead.
                    chn_nvr_status = devInfo.ch_status;

                    // The channel status is kept in preferences per NVR uid, but only when both
                    // the status and the uid are non-empty.
                    if(!TextUtils.isEmpty(devInfo.ch_status) && !TextUtils.isEmpty(devInfo.uid)){
                        PreferencesStore.setNvrStatus(getContext(),devInfo.uid,devInfo.ch_status);   // 添加状态
                    }
                    // Group titles are worked out from the current group config on every rebuild.
                    devInfo.groupTitle = groupTitleOf(devInfo);
                    mDeviceInfoList.add(devInfo);
                    Log.d(TAG,"loadDeviceInfo:设备个数："+mDeviceInfoList.size());
                    if(!devInfo.isNVR){
                        // The whole camera list is serialised and committed after each addition.
                        // With three cameras there are three writes, and the last one holds all
                        // three. getActivity() must be non-null here.
                        devAlarmList.add(devInfo);
                        SharedPreferences sp = getActivity().getSharedPreferences(PreferencesStore.getLoginbackInfo(P2PApplication.getInstance()).getOpenId
                                , getActivity().MODE_PRIVATE);
                        //生成一个编辑器
                        SharedPreferences.Editor edithor = sp.edit();
                        edithor.putString("listStr",new Gson().toJson(devAlarmList));
                        edithor.commit();
                    }
                    if(!device.isNVR){
                        mDevList.add(device);
                    }
                }
            }
            System.out.println("xtm:"+mDevList.size());

            List<String> gids = new ArrayList<>();
            for( int i = 0; i < mDeviceInfoList.size(); i++ ){
                gids.add(mDeviceInfoList.get(i).uid);
            }
        }
        // Runs after the lock is released. It builds the filtered copy and hands it to the
        // adapter, which is how every rebuild reaches the screen.
        applyFilter();
    }

    /**
     * The group a device is in, from the account's device-group config (LTUserClient.devGroupList):
     * Aliyun devices (devType 1) are named "password@username" there, the others by uid. A device
     * in no group gets "".
     */
    static String groupTitleOf(HomeDeviceListAdapter2.DeviceInfo info) {
        // Example: devType 1 with password "pk" and username "dn" gives the id "pk@dn". The first
        // group entry with that cloud id and a non-null group wins, and null entries are skipped.
        String id = info.devType == 1 ? info.password + "@" + info.username : info.uid;
        for (GetAccountDeviceListConfigsRsp.devGroup g : LTUserClient.devGroupList) {
            if (g != null && id.equals(g.getCloudID()) && g.getGroup() != null) {
                return g.getGroup();
            }
        }
        return "";
    }

    /**
     * Shows the devices whose name holds the search text; the adapter hides those outside the
     * selected group tab (tab 0: all devices).
     */
    void applyFilter() {
        // Returns early before the view and adapter exist, and after onDestroyView has unbound
        // tabLayout.
        if (mAdapter == null || tabLayout == null) {
            return;
        }
        int tab = tabLayout.getSelectedTabPosition();
        // Tab k names groupList entry k-1. Example: with groups ["A","B"], tab 2 gives "B". Tab 0,
        // -1 or a tab past the list gives the all-devices label.
        String group = tab > 0 && tab - 1 < LTUserClient.groupList.size() ? LTUserClient.groupList.get(tab - 1) : "全部设备";
        // Matching ignores case and surrounding spaces of the query. An empty query keeps every
        // row, in the same order.
        String query = searchView.getQuery().toString().trim().toLowerCase();
        mFilterDeviceInfoList.clear();
        for (HomeDeviceListAdapter2.DeviceInfo info : mDeviceInfoList) {
            if (query.isEmpty() || info.title.toLowerCase().contains(query)) {
                mFilterDeviceInfoList.add(info);
            }
        }
        // From here on, positions reported by the adapter index this filtered list.
        mShownList = mFilterDeviceInfoList;
        mAdapter.setData(group, mFilterDeviceInfoList);
    }
    /**
     * Watches only CLOSE_WRITE, so an event fires once a file opened for writing in the thumbnail
     * folder has been closed.
     */
    private class MFileObserver extends FileObserver{
        String mWatchDir = "";

        public MFileObserver(String path){
            super(path, FileObserver.CLOSE_WRITE);
            mWatchDir = path;
        }

        @Override
        public void onEvent(int event, String path) {

            // FileObserver hands over the path relative to the watched folder and can give null,
            // which is skipped.
            if(path == null){
                return;
            }

            try{
                // For a .jpg, the old bitmap at that same URI is evicted and the new file is
                // preloaded into the disk and memory caches. A thumbnail rewritten under an
                // unchanged name would otherwise keep showing the cached picture.
                if(path.endsWith("jpg")) {
                    Uri uri = Uri.parse("file://" + GlobalData.storage_dir0 + P2PDefines.APP_THUMB_TMP_DIR + "/" + path);
                    //Attempt to flush cache because tried push same image path
                    Fresco.getImagePipeline().evictFromCache(uri);
                    //Preload to disk
                    Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(uri), null);
                    Fresco.getImagePipeline().prefetchToBitmapCache(ImageRequest.fromUri(uri), null);

                    Log.i(TAG, path + " had be preloaded");
                }
                // Posted for every closed file, not just pictures. This runs on the observer's own
                // thread, and Event picks it up on the main thread.
                Object msg = EventMsg.NewMsg(EventMsg.DEVICE_THUMB_CHANGED, path);
                EventBus.getDefault().post(msg);
            }catch(Exception e){
                e.printStackTrace();
            }

        }
    }
    /**
     * dev_pos indexes mShownList. Login type -1 does nothing. Devices shared by another account
     * are unbound at once, without a confirmation. Owned devices ask first, and a second warning
     * follows when cloud history shows status 1. Missing history throws a NullPointerException
     * that is caught, and the device is then unbound directly. Every successful unbind removes the
     * device from DeviceManager and rebuilds the rows.
     */
    void showDeleteDeviceDialog(final int dev_pos) {
        HomeDeviceListAdapter2.DeviceInfo devInfo = mShownList.get(dev_pos);
        DeviceManager.Device dev = DeviceManager.getInstance().findDeviceFromUid(devInfo.uid);

        if(GlobalData.last_login_type == -1){
            return;
        }

        last_action_name = getString(R.string.unbind_dev_check_cloud);
        last_action_param = dev_pos;
        String iotId = dev.uid;
        // Keeps the entry chosen when the dialog opened, so the OK handler does not depend on
        // mShownList still having the same order.
        final HomeDeviceListAdapter2.DeviceInfo shownInfo = devInfo;

        if( dev.sharedByOther ){
            CwUserClient.getInstance().UnBindDevice1(iotId, new CwUserClient.SubscriberListener() {
                @Override
                public void onSuccess(CwUserClient.CwResponse t) {
                    wait_dialog.hide();

                    DeviceManager.getInstance().removeDevice(devInfo.uid);
                    loadDeviceInfo();
                    mAdapter.notifyDataSetChanged();
                    Toast.makeText(P2PApplication.getInstance(),R.string.operation_success, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFail(int resultCode, String message) {
                    wait_dialog.hide();
                    Toast.makeText(P2PApplication.getInstance(),R.string.operation_fail, Toast.LENGTH_SHORT).show();
                }
            });
        } else {

            try {
                TipDialogs.showQuestionDialog((AppCompatActivity) getActivity(), getString(R.string.tip), getString(R.string.tip_delete_device), getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The entry captured when the dialog opened is used when OK is pressed.
                                HomeDeviceListAdapter2.DeviceInfo devInfo = shownInfo;

                                String uid = devInfo.uid;
                                CwCloudClient.DeviceCloudInfo cloudInfo = CwCloudClient.getInstance().GetCloudInfoFromHistory(uid);
                                try {
                                    if(cloudInfo.getCloudStatus() == 1){
                                        Log.d(TAG,"onClick:当前有云存储");
                                        TipDialogs.showQuestionDialog((AppCompatActivity) getActivity(), getString(R.string.tip), getString(R.string.tip_delete_device_cloud), getString(R.string.ok),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        // Only this confirmed path shows the wait dialog;
                                                        // the other unbind paths only hide it in their
                                                        // callbacks.
                                                        wait_dialog.show();
                                                        CwUserClient.getInstance().UnBindDevice1(iotId, new CwUserClient.SubscriberListener() {
                                                            @Override
                                                            public void onSuccess(CwUserClient.CwResponse t) {
                                                                wait_dialog.hide();
                                                                DeviceManager.getInstance().removeDevice(devInfo.uid);
                                                                loadDeviceInfo();
                                                                mAdapter.notifyDataSetChanged();
                                                                Toast.makeText(P2PApplication.getInstance(),R.string.operation_success, Toast.LENGTH_SHORT).show();
                                                                // For a camera, the preset pictures uid_preset1.jpg
                                                                // to uid_preset5.jpg, from i = 1 up to 5, are
                                                                // cleared on a worker thread after the unbind.
                                                                if(!dev.isNVR) {
                                                                    //new Thread()是一条线程，使用后不要忘记用start;再缺省情况下都是用这个方法
                                                                    new Thread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            for(int i = 1; i < 6;i++){
                                                                                String preset = GlobalData.storage_dir0 + P2PDefines.APP_THUMB_TMP_DIR+"/"+ iotId+"_preset"+i+".jpg";
                                                                                if(!TextUtils.isEmpty(preset)){
                                                                                    ptzNewCtrlView.clearPreset(preset);
                                                                                }
                                                                            }
                                                                        }
                                                                    }).start();

                                                                }

                                                            }

                                                            @Override
                                                            public void onFail(int resultCode, String message) {
                                                                wait_dialog.hide();
                                                                Toast.makeText(P2PApplication.getInstance(),R.string.operation_fail, Toast.LENGTH_SHORT).show();
                                                            }
                                                        });
                                                    }
                                                }, getString(R.string.cancel));

                                    }else{
                                        Log.d(TAG,"onClick:当前无云存储");
                                        CwUserClient.getInstance().UnBindDevice1(iotId, new CwUserClient.SubscriberListener() {
                                            @Override
                                            public void onSuccess(CwUserClient.CwResponse t) {
                                                wait_dialog.hide();
                                                DeviceManager.getInstance().removeDevice(devInfo.uid);
                                                loadDeviceInfo();
                                                mAdapter.notifyDataSetChanged();
                                                Toast.makeText(P2PApplication.getInstance(),R.string.operation_success, Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            public void onFail(int resultCode, String message) {
                                                wait_dialog.hide();
                                                Toast.makeText(P2PApplication.getInstance(),R.string.operation_fail, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }catch (NullPointerException e) {
                                    e.printStackTrace();
                                    CwUserClient.getInstance().UnBindDevice1(iotId, new CwUserClient.SubscriberListener() {
                                        @Override
                                        public void onSuccess(CwUserClient.CwResponse t) {
                                            wait_dialog.hide();
                                            DeviceManager.getInstance().removeDevice(devInfo.uid);
                                            loadDeviceInfo();
                                            mAdapter.notifyDataSetChanged();
                                            Toast.makeText(P2PApplication.getInstance(),R.string.operation_success, Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onFail(int resultCode, String message) {
                                            wait_dialog.hide();
                                            Toast.makeText(P2PApplication.getInstance(),R.string.operation_fail, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        }, getString(R.string.cancel));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * type selects the action: 0 to 63 is an NVR channel, -1 is the whole device (-99 an NVR's row,
     * 106 a gun-ball's row), 100 is alarms,
     * 101 is sharing, 102 is the more menu, 103 is the cloud button and 104 toggles monitoring.
     */
    @Override
    public void onItemClick( View v, int pos, int type ) {
        // Taps less than 1000 ms after the last accepted tap are ignored. Example: taps at 0 and
        // 800 ms keep only the first, while a tap at 1200 ms is accepted. Only accepted taps move
        // lastItemClickTime.
        long tnow = System.currentTimeMillis();
        if( tnow - lastItemClickTime < 1000 ) {
            return ;
        }

        lastItemClickTime = tnow;

        // For a channel tap, type is the channel index. An NVR with devType 2 opens its own player
        // with a copy of the channel list at that index; any other NVR opens the gun-ball player
        // with the channel and its row's channel status.
        if( type >= 0 && type < 64 ) {
            //nvr播放 跳转到真正的播放页面

            HomeDeviceListAdapter2.DeviceInfo deviceInfo = mShownList.get(pos);
            DeviceManager.Device nvr = DeviceManager.getInstance().findDeviceFromUid(deviceInfo.uid);
            // an LT NVR's channels play in its own player, at the tapped channel
            if (nvr.devType == 2) {
                OtherLtNvrPlayerActivity.startActivity(getActivity(), new ArrayList<>(nvr.subDevicesList), type);
                return;
            }
            Intent intent = new Intent(getActivity(), P2pRealplayGunBallActivity.class);
            intent.putExtra("ARG_PLAY_TITLE",deviceInfo.title);
            intent.putExtra("ARG_SERIAL_ID",deviceInfo.uid);
            intent.putExtra("ARG_PLAY_USERNAME",deviceInfo.username);
            intent.putExtra("ARG_PLAY_PASSWORD",deviceInfo.password);
            intent.putExtra("ARG_PLAY_CHANNEL",type);//通道真正的id标识，1通道，2通道，3通道。。。。。
            intent.putExtra("ARG_TOTAL_CHANNEL",deviceInfo.channelNum);
            intent.putExtra("ARG_IS_NVR",deviceInfo.isNVR);
            intent.putExtra("ARG_NVR_STATUS",deviceInfo.ch_status);
            ActivityUtils.startActivity(intent);
        } else if( type == -1 || type == -99 || type == 106 ) { // ipc播放 (-99 an NVR row, 106 a gun-ball row)
            Log.d(TAG, "onItemClick: ipc");
            HomeDeviceListAdapter2.DeviceInfo deviceInfo = mShownList.get(pos);
            DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(deviceInfo.uid);
            // Worked out before the online check; null for a device without SIM support.
            String iccid = getIccid(device);
            if( !deviceInfo.isOnline ) {
                Toast.makeText(getContext(), R.string.offline_tip,Toast.LENGTH_SHORT).show();
                return;
            }
            // the kinds as VideoPlayBackActivity tells them apart: two-lens stitch, gun-ball (and NVRs other than LT), LT NVR, other cameras
            ArrayList<DeviceManager.Device> devices = sameKind(device);
            // The branch order decides the player: two-lens stitch first, then an LT NVR that is
            // not a gun-ball, then any other NVR or a gun-ball, and the camera player for the
            // rest. The index passed to the player points into sameKind's list.
            if (device.supportTwolens_stitch) {
                P2pIPCRealplayDfourZeroActivity.startActivity(getActivity(), devices, devices.indexOf(device));
            } else if (deviceInfo.isNVR && device.devType == 2 && !device.isGunBall) {
                OtherLtNvrPlayerActivity.startActivity(getActivity(), new ArrayList<>(device.subDevicesList), 0);
            } else if (deviceInfo.isNVR || device.isGunBall) {
                Intent intent = new Intent(getActivity(), P2pRealplayGunBallActivity.class);
                intent.putExtra("ARG_PLAY_TITLE",deviceInfo.title);
                intent.putExtra("ARG_SERIAL_ID",deviceInfo.uid);
                intent.putExtra("ARG_PLAY_USERNAME",deviceInfo.username);
                intent.putExtra("ARG_PLAY_PASSWORD",deviceInfo.password);
                intent.putExtra("ARG_PLAY_CHANNEL",0);
                intent.putExtra("ARG_TOTAL_CHANNEL",deviceInfo.channelNum);
                intent.putExtra("ARG_IS_NVR",deviceInfo.isNVR);
                intent.putExtra("ARG_SUP4G", iccid);
                Log.d(TAG,"onItemClick:点击nvr处的PK:"+deviceInfo.password);
                ActivityUtils.startActivity(intent);
            } else {
                LivePlayerActivity.startActivity(getActivity(), devices, devices.indexOf(device));
            }
        } else if(type == 100){
            HomeDeviceListAdapter2.DeviceInfo deviceInfo = mShownList.get(pos);
            Log.e(TAG,"DeviceListFragment2_channelNum:"+deviceInfo.channelNum);
            DeviceManager.Device dev = DeviceManager.getInstance().findDeviceFromUid(deviceInfo.uid);
            Intent intent2 = new Intent(getContext(), AlarmListActivity.class);
            intent2.putExtra("ARG_GID",deviceInfo.uid);
            intent2.putExtra("ARG_REPLAY_SPEED",dev.replaySpeedSupport);
            intent2.putExtra("ARG_USERNAME",deviceInfo.username);
            intent2.putExtra("ARG_PWD",deviceInfo.password);
            intent2.putExtra("ARG_TITLE",deviceInfo.title);
            intent2.putExtra("ARG_IS_BUY_CLOUD",deviceInfo.isBuyCloudStorage);//是否购买云存储
            intent2.putExtra("ARG_IS_SHARED_BY_OTHER",deviceInfo.sharedByOther);//设备分享

            ActivityUtils.startActivity(intent2);
            // The row's alarm badge flag is cleared once the alarm list opens, and the adapter
            // redraws.
            deviceInfo.alarmNotifyShow = false;
            mAdapter.notifyDataSetChanged();
        } else if( type == 101 ) {  // 分享页面
            HomeDeviceListAdapter2.DeviceInfo deviceInfo = mShownList.get(pos);
            Intent intent = new Intent(getContext(), DeviceSharingManageActivity.class);
            intent.putExtra("ARG_GID", deviceInfo.uid);
            ActivityUtils.startActivity(intent);
        } else if( type == 102 ) {  // 更多操作菜单
            // Items are matched later by their title text, so each title added here has to be
            // distinct.
            ContextThemeWrapper wrapper = new ContextThemeWrapper(v.getContext(), R.style.popupMenuStyle);
            PopupMenu popupMenu = new PopupMenu(wrapper, v);
            Menu myMenus = popupMenu.getMenu();
            HomeDeviceListAdapter2.DeviceInfo deviceInfo = mShownList.get(pos);

            // Rename and Delete are always present. The items between them depend on the device
            // record: if its lookup throws, the remaining optional items are skipped, but Delete
            // is still added.
            myMenus.add(getString(R.string.rename));

            try {

                DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(deviceInfo.uid);
                // Arm and disarm are offered for an online NVR, when it is owned or its settings
                // are supported.
                if(deviceInfo.isNVR && deviceInfo.isOnline){
                    if(!device.sharedByOther || device.isSettingsSupport) {
                        myMenus.add(getString(R.string.deploy_removal));

                    }
                }

                if(!deviceInfo.isNVR && !deviceInfo.sharedByOther){
                    if(device.isQuectelSimCardSupport){
                        myMenus.add(getString(R.string.flow_recharge));
                    }
                }

                // Settings need an online device that is not shared by another account. A camera
                // also needs the owner login phone number to differ from the fixed string in the
                // check; an NVR needs ipcOnlineUpdateSupport.
                if(deviceInfo.isOnline && !deviceInfo.sharedByOther){
                    if(!deviceInfo.isNVR) {
                        if(!PreferencesStoreCw.GetOwnerLoginPhoneNumber(getContext()).equals("15000000000")) {
                            myMenus.add(getString(R.string.setting));
                        }
                    } else if( device.ipcOnlineUpdateSupport ) {
                        myMenus.add(getString(R.string.setting));
                    }
                }


                // Owners see renew when the row already has cloud storage, and open otherwise.
                if(!deviceInfo.sharedByOther){
                    if(deviceInfo.isBuyCloudStorage){
                        myMenus.add(R.string.renew_cloud);
                    }else {
                        myMenus.add(R.string.open_cloud);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            myMenus.add(getString(R.string.delete));
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    String selection = item.getTitle().toString();
                    Log.d(TAG, "selection:" + selection);

                    if (selection.equals(getString(R.string.rename))) {
                        // Rename and delete are posted from a worker thread. Event receives them
                        // on the main thread, where the dialogs open for row position pos.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Object msg = EventMsg.NewMsg(EventMsg.ACTION_CHANGE_DEV_NAME, pos);
                                EventBus.getDefault().post(msg);
                            }

                        }).start();

                    } else if (selection.equals(getString(R.string.move_to_top))) {

                    } else if (selection.equals(getString(R.string.delete))) {

                        try {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Object msg = EventMsg.NewMsg(EventMsg.ACTION_DELETE_DEVICE, pos);
                                    EventBus.getDefault().post(msg);
                                }

                            }).start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (selection.equals(getString(R.string.setting))) {

                        HomeDeviceListAdapter2.DeviceInfo info = mShownList.get(pos);
                        if (info.isNVR) {
                            Intent intent = new Intent(getActivity(), NvrInfoActivity.class);
                            intent.putExtra("ARG_SERIAL_ID", info.uid);// 通道id
                            intent.putExtra("ARG_CHANNEL_NUM",info.channelNum);
                            ActivityUtils.startActivity(intent);
                        } else {
                            // the settings hub reads its device through IntentDataTool, as its starter hands it
                            DeviceSettingsActivity.startActivity(getActivity(), DeviceManager.getInstance().findDeviceFromUid(info.uid), 0);
                        }
                    }else if (selection.equals(getString(R.string.flow_recharge))) {
                        HomeDeviceListAdapter2.DeviceInfo info = mShownList.get(pos);
                        DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(info.uid);
                        String c = "";
                        c = device.password+"@"+device.username;
                        try {
                            String iccid;
                            if (device.isQuectelSimCardSupport) {
                                iccid = device.iccid;
                                // A matching iccid is cut to its first 19 characters and any other
                                // to its first 20. A null or shorter iccid throws, and the catch
                                // below absorbs it with no message.
                                if (RegexUtils.isMatch("^(8986)(03|11).*$", iccid)) {
                                    iccid = iccid.substring(0, 19);
                                } else {
                                    iccid = iccid.substring(0, 20);
                                }
                                Log.d(TAG,"onItemClick:流量管理1");
                                // Only the part before '?' is logged; the full URL carries openId,
                                // iccid, token and the deviceId built from password and username.
                                String url = FlavorConstants.OWNER_H5MALL_DOMAIN + "/h5mall/traffic4g/info?openId="
                                        + PreferencesStore.getLoginbackInfo(P2PApplication.getInstance()).getOpenId
                                        + "&iccid=" + iccid + "&Authorization="
                                        + "YOUR_AUTHORIZATION_KEY" + "&AnjToken=" + accessToken+"&deviceId="+c;
                                Log.d(TAG, "4G流量测试url:" + url.substring(0, url.indexOf('?')));
                                Intent intent1 = new Intent(getContext(), FlowManageMentActivity.class);
                                intent1.putExtra("ARG_URL", url);
                                intent1.putExtra("ARG_TITLE", "");
                                Log.d(TAG,"onItemClick:流量管理4");
                                ActivityUtils.startActivity(intent1);
                            } else {
                                Log.e(TAG, "dev no sim type support?");
                            }
                        } catch (Exception e) {

                        }

                    }else if (selection.equals(getString(R.string.deploy_removal))) {
                        HomeDeviceListAdapter2.DeviceInfo info = mShownList.get(pos);
                        if (info.isNVR) {
                            Intent intent = new Intent(getActivity(), NvrSubIpcAlarmSetActivity.class);
                            intent.putExtra("ARG_SERIAL_ID", info.uid);// 通道id
                            ActivityUtils.startActivity(intent);
                        }
                    } else if (selection.equals(getString(R.string.modify_device_pwd))) {
                        last_action_name = getString(R.string.modify_device_pwd);
                        last_action_param = pos;
                        try {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Event only logs this message as unsupported.
                                    Object msg = EventMsg.NewMsg(EventMsg.ACTION_MODIFY_P2P_PWD, pos);
                                    EventBus.getDefault().post(msg);
                                }

                            }).start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (selection.equals(getString(R.string.open_cloud))) {
                        try {
                            Log.d(TAG,"onMenuItemClick:开通云存储");
                            // The open and renew items both pass false, so buyCloudService fetches
                            // cloud info and then opens the store page.
                            buyCloudService(pos,false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (selection.equals(getString(R.string.renew_cloud))) {
                        try {
                            Log.d(TAG,"onMenuItemClick:续费云存储");
                            buyCloudService(pos,false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    return true;
                }
            });

            popupMenu.show();
        }else if(type == 103){// 云存储
            // The row's cloud button passes true, so a device with cloud storage opens playback
            // instead of the store.
            buyCloudService(pos,true);
        } else if(type == 104) { // 侦测
            HomeDeviceListAdapter2.DeviceInfo deviceInfo = mShownList.get(pos);
            final CwPanelDeviceHelper panelDeviceHelper = new CwPanelDeviceHelper(getContext(), deviceInfo.uid);

            // The mode flips locally before the call: 0 becomes 1, and any other value, -1
            // included, becomes 0. The row and the device record keep the new value whatever the
            // result; only the toast differs.
            deviceInfo.monitorMode = (deviceInfo.monitorMode == 0) ? 1 : 0;
            try {
                DeviceManager.getInstance().findDeviceFromUid(deviceInfo.uid).monitoringMode = deviceInfo.monitorMode;
            } catch (Exception e) {
                e.printStackTrace();
            }
            final int monitorMode = deviceInfo.monitorMode;
            panelDeviceHelper.setMonitoringMode(deviceInfo.monitorMode, new IPanelCallback() {
                @Override
                public void onComplete( boolean result, Object data ) {
                    Log.d(TAG, "setMonitoringMode finished.");
                    if( result ) {
                        // The panel callback may run off the main thread, so the redraw and the
                        // toasts go through mHandle. Mode 0 shows the arming toast and any other
                        // mode the disarming toast.
                        mHandle.post(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.notifyDataSetChanged();

                                if( monitorMode == 0 ) {
                                    Toast.makeText(getContext(), R.string.deploy_success, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getContext(), R.string.removal_success, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        mHandle.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), R.string.operation_fail, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        }
    }

    /** The shown devices that open in the same player as device (cameras, two-lens stitch or not), for the player to switch between. */
    private ArrayList<DeviceManager.Device> sameKind(DeviceManager.Device device) {
        ArrayList<DeviceManager.Device> devices = new ArrayList<>();
        for (HomeDeviceListAdapter2.DeviceInfo info : mShownList) {
            DeviceManager.Device d = DeviceManager.getInstance().findDeviceFromUid(info.uid);
            // The tapped device is always included, by identity, even when it is an NVR or a
            // gun-ball. Others join only as non-NVR, non-gun-ball devices with the same stitch
            // setting, in the order of mShownList.
            if (d == device || d != null && !d.isNVR && !d.isGunBall && d.supportTwolens_stitch == device.supportTwolens_stitch) {
                devices.add(d);
            }
        }
        return devices;
    }

    /**
     * Returns the first 19 characters of a matching iccid and the first 20 of any other. It gives
     * null when the device has no SIM support, or when the iccid is null or too short and throws.
     */
    private String getIccid(DeviceManager.Device device) {
        try {
            String iccid;
            if (device.isQuectelSimCardSupport) {
                iccid = device.iccid;
                if (RegexUtils.isMatch("^(8986)(03|11).*$", iccid)) {
                    iccid = iccid.substring(0, 19);
                } else {
                    iccid = iccid.substring(0, 20);
                }
                return iccid;
            } else {
                Log.e(TAG, "dev no sim type support?");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private List<HomeDeviceListAdapter2.DeviceInfo> mDeviceG4List = new ArrayList<>();

    long lastItemClickTime = 0L;

    ArrayList<AliDeviceInfo> mmmlist = new ArrayList<>();

    //打开云存储的方法
    public void buyCloudService(int pos,boolean isBuyCloudService) {

        // pos indexes mShownList. device is dereferenced below without a null check, so the row's
        // uid must be known to DeviceManager.
        HomeDeviceListAdapter2.DeviceInfo info = mShownList.get(pos);
        String title = info.title;
        DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(info.uid);

        String iotid = "";
        // An NVR's cloud storage belongs to its first channel, so that uid is used and " CH1" is
        // added to the title. Without a device or channels, a fixed id is used instead.
        if (info.isNVR) {
            Log.d(TAG,"buyCloudService:nvr");
            if (device != null && device.subDevicesList.size() > 0) {
                iotid = device.subDevicesList.get(0).uid;
            } else {
                iotid = "123";
            }
            title += " CH1";
        } else {
            Log.d(TAG,"buyCloudService:ipc");
            iotid = info.uid;
            if (device != null && device.isQuectelSimCardSupport) {
            }
        }

        String title1 = title;


        Log.i(TAG, "mainDevice.password:" + device.password);
        String deviceId = device.password + "@" + device.username;
        String deviceName = device.titleName;
        Log.d(TAG,"PK: "+device.password);
        Log.d(TAG,"buyCloudService:iotid:"+ iotid);


        // The store page URL carries the openId, the cloud id, the token, "password@username" as
        // deviceId and the device name.
        String url = FlavorConstants.OWNER_H5MALL_DOMAIN + "/h5mall/cloudStorage/product?openId=" + openId + "&iotId=" + iotid + "&Authorization="
                + "YOUR_AUTHORIZATION_KEY" + "&AnjToken=" + accessToken+"&deviceId="+deviceId+"&deviceName="+deviceName;

        Log.d(TAG,"H5页面的url:"+url.substring(0, url.indexOf('?')));
        CwCloudClient.DeviceCloudInfo deviceCloudInfo = CwCloudClient.getInstance().GetCloudInfoFromHistory(iotid);

        String[] iots= iotsList.toArray(new String[iotsList.size()]);
        // From the cloud button, stored history decides at once: status 1 opens playback;
        // otherwise the store page opens only when device.password is among the fetched product
        // keys, and a warning appears if not. With no history, the info is fetched first.
        if(isBuyCloudService){
            try {
                if (deviceCloudInfo != null) {
                    Log.d(TAG, "buyCloudServicezzz111111:");
                    if(deviceCloudInfo.getCloudStatus() == 1){
                        Log.d(TAG, "buyCloudServicezzz888888:");
                        Intent intent = new Intent(getContext(), VideoPlayBackActivity.class);
                        intent.putExtra("ARG_TITLE", title1);
                        intent.putExtra("ARG_GID", iotid);
                        ActivityUtils.startActivity(intent);
                    }else{
                        Log.d(TAG, "buyCloudServicezzz999999:"+device.password);
                        if(iotsList.contains(device.password)) {
                            Intent intent = new Intent(getContext(), CloudStorageActivity.class);
                            intent.putExtra("ARG_URL", url);
                            intent.putExtra("ARG_TITLE", "");
                            ActivityUtils.startActivity(intent);
                        }else{
                            TipDialogs.showNormalInfoDialog((AppCompatActivity)getActivity(), getString(R.string.warn), getString(R.string.tip_can_not_buy_cloud), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            wait_dialog.dismiss();
                        }
                    }
                } else {
                    Log.d(TAG, "buyCloudServicezzz333333:");
                    wait_dialog.show();
                    String iotid1 = iotid;
                    CwCloudClient.getInstance().GetCloudInfo(iotid, new CwUserClient.SubscriberListener() {
                        @Override
                        public void onSuccess(CwUserClient.CwResponse t) {
                            CwCloudClient.DeviceCloudInfo deviceCloudInfo = (CwCloudClient.DeviceCloudInfo)t;
                            // An answer for a different id belongs to an earlier request and is
                            // dropped; the wait dialog then stays up until a matching answer or a
                            // failure arrives.
                            if(!deviceCloudInfo.getIotId().equals(iotid1)) {
                                Log.d(TAG, "buyCloudServicezzz444444:");
                                return;
                            }

                            wait_dialog.hide();
                            Log.d(TAG, "buyCloudServicezzz555555:");
                            if(deviceCloudInfo.getCloudStatus() == 1){
                                Intent intent = new Intent(getContext(), VideoPlayBackActivity.class);
                                intent.putExtra("ARG_TITLE", title1);
                                intent.putExtra("ARG_GID",iotid1);
                                ActivityUtils.startActivity(intent);

                            }else {

                                Intent intent = new Intent(getContext(), CloudStorageActivity.class);
                                intent.putExtra("ARG_URL", url);
                                intent.putExtra("ARG_TITLE", "");
                                ActivityUtils.startActivity(intent);
                            }
                        }

                        @Override
                        public void onFail(int resultCode, String message) {
                            Log.d(TAG, "buyCloudServicezzz666666:");
                            Log.d(TAG, "onFail:获取到的数据是空的1:" + resultCode);
                            wait_dialog.hide();
                            TipDialogs.showNormalInfoDialog((AppCompatActivity)getActivity(), getString(R.string.warn), getString(R.string.tip_can_not_buy_cloud), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                        }
                    });
                }
            } catch (Exception e) {
                Log.d(TAG, "buyCloudServicezzz7777777:");
                ToastUtils.showShort("操作失败，请重试！");
                e.printStackTrace();
            }
        }else{
            // From the menu, the info is always fetched first. Because isBuyCloudService is false
            // on this path, a matching answer opens the store page.
            wait_dialog.show();
            String iotid1 = iotid;
            CwCloudClient.getInstance().GetCloudInfo(iotid, new CwUserClient.SubscriberListener() {
                @Override
                public void onSuccess(CwUserClient.CwResponse t) {
                    CwCloudClient.DeviceCloudInfo deviceCloudInfo = (CwCloudClient.DeviceCloudInfo)t;
                    if(!deviceCloudInfo.getIotId().equals(iotid1)) {

                        return;
                    }
                    wait_dialog.hide();

                    if(isBuyCloudService){
                        Intent intent = new Intent(getContext(), VideoPlayBackActivity.class);
                        intent.putExtra("ARG_TITLE", title1);
                        intent.putExtra("ARG_GID",iotid1);
                        ActivityUtils.startActivity(intent);
                    }else {
                        Intent intent = new Intent(getContext(), CloudStorageActivity.class);
                        intent.putExtra("ARG_URL", url);
                        intent.putExtra("ARG_TITLE", "");
                        ActivityUtils.startActivity(intent);
                    }
                }

                @Override
                public void onFail(int resultCode, String message) {

                    Log.d(TAG, "onFail:获取到的数据是空的2:" + resultCode);
                    wait_dialog.hide();
                    TipDialogs.showNormalInfoDialog((AppCompatActivity)getActivity(), getString(R.string.warn), getString(R.string.tip_can_not_buy_cloud), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                }
            });
        }

    }

    /**
     * 重命名设备对话框
     */
    void showChangeDevNameDialog(int dev_pos) {

        TipDialogs.InputDialog.show((AppCompatActivity) getActivity(), getString(R.string.tip), getString(R.string.tip_input_device_name), getString(R.string.ok), new TipDialogs.InputDialog.InputDialogOkButtonClickListener() {
            @Override
            public boolean onClick(final String new_dev_name) {

                // A name is refused when empty, when it contains a space, or when it is longer
                // than 40 characters. A 41-character name fails, while 40 passes.
                if (new_dev_name.equals("")) {
                    Toast.makeText(getActivity(), getString(R.string.tip_input_name_first), Toast.LENGTH_SHORT).show();
                    return true;
                }

                if (new_dev_name.contains(" ")) {
                    Toast.makeText(getActivity(), getString(R.string.tip_empty_space), Toast.LENGTH_SHORT).show();
                    return true;
                }

                if (new_dev_name.length() > 40) {
                    Toast.makeText(getActivity(), getString(R.string.tip_device_name_too_long), Toast.LENGTH_LONG).show();
                    return true;
                }

                try {

                    // dev_pos indexes mShownList as it stands when OK is pressed. A failed lookup
                    // throws, and the catch below absorbs it.
                    HomeDeviceListAdapter2.DeviceInfo info = mShownList.get(dev_pos);
                    final DeviceManager.Device dev = DeviceManager.getInstance().findDeviceFromUid(info.uid);

                    last_action_name = getString(R.string.rename);
                    last_action_param = dev_pos;

                    wait_dialog.show();
                    CwUserClient.SubscriberListener renamed = new CwUserClient.SubscriberListener() {
                        @Override
                        public void onSuccess(CwUserClient.CwResponse t) {
                            wait_dialog.hide();
                            // On success the local record takes the new name. An NVR's channels
                            // are renamed locally as "name[CHi]", with i counting from 1 in list
                            // order: "Home" gives "Home[CH1]", "Home[CH2]". A channel without a
                            // record is skipped but still uses up its number.
                            dev.titleName = new_dev_name;
                            Toast.makeText(getActivity(), getString(R.string.operation_success), Toast.LENGTH_SHORT).show();
                            try {
                                if(dev.isNVR){
                                    int i = 0;
                                    for( DeviceManager.Device sd : dev.subDevicesList){
                                        i++;
                                        DeviceManager.Device sdDev = DeviceManager.getInstance().findDeviceFromUid(sd.uid);
                                        if(sdDev==null){
                                            Log.e(TAG,"Not find sub device uid:"+sd.uid);
                                            continue;
                                        }

                                        try{
                                            String sub_dev_name = String.format("%s[CH%s]",new_dev_name,i);
                                            if(!sub_dev_name.equals(sdDev.titleName)){
                                                sdDev.titleName = sub_dev_name;
                                                sdDev.thisDevServerInfo.setNickName(sub_dev_name);
                                            }
                                        }catch(Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                            //刷新设备列表
                            loadDeviceInfo();
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFail(int resultCode, String message) {
                            wait_dialog.hide();
                            Toast.makeText(getActivity(), getString(R.string.tip_another_name), Toast.LENGTH_LONG).show();
                        }
                    };
                    // an LT device (no cloud server info) is renamed on the LT web server
                    if (dev.devType == 2) {
                        LTChangeDevNameRequestModel request = new LTChangeDevNameRequestModel();
                        request.setDevname(new_dev_name);
                        request.setGid(dev.uid);
                        request.setUa(PreferencesStore.getLoginbackInfo(P2PApplication.getInstance()).getOpenId);
                        CwUserClient.getInstance().LtChangeDevName(request, renamed);
                    } else {
                        CwUserClient.getInstance().ChangeDeviceNickName(dev.thisDevServerInfo.getIotId(), new_dev_name, renamed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return false;
            }
        }, getString(R.string.cancel));
    }

}
