/*
 * Discovers cameras and recorders on the local network and lists them so the user can start
 * binding one. The search engine's listener filters each entry, adds new ones to the front of
 * mP2PDevBindableList under locker, and posts LT_LAN_DEVICE_ADD on a private EventBus. The
 * main-thread Event handler then copies that list into the mirror list the adapter reads, sorts
 * it, refreshes the view, and vibrates at most once every four seconds. onCreateView creates the
 * engine and the bus, so it must run before onResume starts searching and onPause stops it;
 * onDestroyView releases them.
 */
package com.quarotec.androidp2pclientwithlt.lan_live_player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.adapters.LanDeviceListAdapter;
import com.quarotec.androidp2pclientwithlt.BindDevice.BindDevFinalActivity;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;

import ipc.android.sdk.com.NetSDK_IPC_ENTRY;
import ipc.android.sdk.impl.SearchIPCEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class P2pLanSearchFragment extends Fragment {

    public static final String TAG = "P2pLanSearchFragment";

    /*** 0=all,1= ipc only,2= nvr only ***/
    public static final int FILTER_TYPE_ALL = 0;
    /**
     * The search listener compares these values with GlobalData.P2P_LAN_SEARCH_FILTER_TYPE, and
     * any value other than these three hides every device.
     */
    public static final int FILTER_TYPE_IPC = 1;
    public static final int FILTER_TYPE_NVR = 2;

    private SearchIPCEngine searchIPCEngine;

    View mView;

    ListView lan_device_listview; RelativeLayout empty_view;
    LanDeviceListAdapter mAdapter;

    /**
     * One discovered device, keyed by mGid, which holds the P2P ID and always contains '@'.
     * username and password stay empty strings when the entry reports no accounts.
     */
    public static class LanDevice{
        public boolean isAddedByUserBefore;
        public String mDevName, mGid, ipAddr, username = "", password = "",devTypeName = "";
    }

    /**
     * Written by the search listener and never handed to the adapter; the newest discovery sits at
     * index 0.
     */
    List<LanDevice> mP2PDevBindableList = new ArrayList<LanDevice>();
    /**
     * The adapter holds this same instance, so the list is cleared and refilled on each add event
     * rather than reassigned.
     */
    List<LanDevice> mP2PDevBindableListMirror = new ArrayList<LanDevice>();             /*** for List Adapter */

    /**
     * Guards both lists, because the search listener and the main-thread handlers both touch them.
     */
    final Object locker = new Object();

    /**
     * index is a row of the mirror list, which matches what the adapter shows. A row not yet added
     * opens the binding screen with its ID and the first account's credentials.
     */
    LanDeviceListAdapter.OnItemClick1Listener listener1 = new LanDeviceListAdapter.OnItemClick1Listener() {
        @Override
        public void OnItemClick1(int index) {
            synchronized (locker) {
                try {
                    LanDevice d = mP2PDevBindableListMirror.get(index);
                    if(!d.isAddedByUserBefore){
                        Intent intent = new Intent(getActivity(), BindDevFinalActivity.class);
                        intent.putExtra(BindDevFinalActivity.ARG_BIND_GID, d.mGid);
                        intent.putExtra(BindDevFinalActivity.ARG_BIND_DEV_USERNAME, d.username);
                        intent.putExtra(BindDevFinalActivity.ARG_BIND_DEV_PWD, d.password);
                        // IDs containing "aiot" are sent as platform 2, and all other IDs as
                        // platform 1.
                        if(d.mGid.contains("aiot")){
                            intent.putExtra(BindDevFinalActivity.ARG_BIND_TYPE_PLATFORM, 2);
                        }else {
                            intent.putExtra(BindDevFinalActivity.ARG_BIND_TYPE_PLATFORM, 1);
                        }

                        ActivityUtils.startActivity(intent);
                    }else {
                        ToastUtils.showShort(getString(R.string.dev_added));
                    }
                }catch (Exception ee){}
            }

        }
    };
    EventBus eventBus;

    SearchIPCEngine.OnIPCSearchedListener OnSearchedListener = new SearchIPCEngine.OnIPCSearchedListener() {

        @Override
        public void OnIPCSearched(NetSDK_IPC_ENTRY pEntry)
        {
            // Entries with no P2P ID, or an ID without '@', are dropped before taking the lock.
            if(TextUtils.isEmpty(pEntry.getP2PID())) return;
            if(! pEntry.getP2PID().contains("@")) return;

            synchronized (locker) {

                // A linear scan by P2P ID means a device that answers repeatedly is stored only
                // once.
                boolean isRepeated = false;
                for (LanDevice obj : mP2PDevBindableList) {
                    if(obj.mGid.equals(pEntry.getP2PID())) {
                        isRepeated = true;
                        break;
                    }
                }
                if(!isRepeated) {
                    LanDevice obj = new LanDevice();
                    obj.isAddedByUserBefore = false;
                    obj.mGid = pEntry.getP2PID();
                    obj.ipAddr = pEntry.getLanCfg().getIPAddress();
                    obj.devTypeName = pEntry.getDeviceType();
                    if(TextUtils.isEmpty(pEntry.getDeviceType())){
                        obj.devTypeName = "Unknown";
                    }
                    // Type names containing NVS-NVR count as recorders, and everything else,
                    // including "Unknown", counts as a camera. For example, with filter 1 an
                    // NVS-NVR entry fails both tests (1≠2 and 1≠0) and returns before it is
                    // stored, so it is checked again on every reply.
                    if(obj.devTypeName.contains("NVS-NVR")){
                        obj.mDevName = getString(R.string.nvr);
                        if(GlobalData.P2P_LAN_SEARCH_FILTER_TYPE != FILTER_TYPE_NVR && GlobalData.P2P_LAN_SEARCH_FILTER_TYPE != FILTER_TYPE_ALL){
                            Log.d(TAG, "Search callback1111 " + pEntry.getP2PID());
                            return;
                        }
                    }else{
                        obj.mDevName = getString(R.string.camera);
                        if(GlobalData.P2P_LAN_SEARCH_FILTER_TYPE != FILTER_TYPE_IPC && GlobalData.P2P_LAN_SEARCH_FILTER_TYPE != FILTER_TYPE_ALL){
                            return;
                        }
                    }
                    // Only the first account's credentials are kept.
                    if(pEntry.getUserCfg().getCount() >0) {
                        obj.username = pEntry.getUserCfg().getAccounts()[0].getUserName();
                        obj.password = pEntry.getUserCfg().getAccounts()[0].getPassword();
                    }
                    // Devices that DeviceManager already knows by this ID stay in the list, but
                    // clicking them shows a toast instead of binding.
                    if(DeviceManager.getInstance().findDeviceFromLanP2pCode(obj.mGid)!=null){
                        obj.isAddedByUserBefore = true;
                    }
                    mP2PDevBindableList.add(0, obj);
                    Log.d(TAG, String.format("add gid:%s username:%s",obj.mGid,obj.username));

                    // The view is not touched here; Event, subscribed with ThreadMode.MAIN, does
                    // the refresh on the main thread.
                    eventBus.post(EventMsg.NewMsg(EventMsg.LT_LAN_DEVICE_ADD,null));
                }
            }
        }

    };



    public P2pLanSearchFragment() {

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // This registration pairs with the unregister in onDestroyView. Together with the private
        // bus registered below, it means Event receives messages from both buses.
        EventBus.getDefault().register(this);

        mView = inflater.inflate(R.layout.fragment_p2p_lan_search, container, false);

        lan_device_listview = mView.findViewById(R.id.id_lan_device_listview);
        empty_view = mView.findViewById(R.id.empty_view);

        mAdapter = new LanDeviceListAdapter(getActivity(), mP2PDevBindableListMirror, listener1);
        lan_device_listview.setAdapter(mAdapter);
        lan_device_listview.setEmptyView(empty_view);

        // The engine is created once per view, and onResume, onPause and RESET_SEARCH all rely on
        // it existing.
        searchIPCEngine = SearchIPCEngine.newInstance(getContext());
        searchIPCEngine.setListener(OnSearchedListener);

        eventBus = new EventBus();
        eventBus.register(this);

        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown order: stop and release the engine, stop discovery, clear both lists under
        // locker, then drop both bus registrations.
        searchIPCEngine.stopSearch();
        searchIPCEngine.release();
        LocalDeviceMgr.getInstance().stopDiscovery();

        synchronized (locker) {
            mP2PDevBindableList.clear();
            mP2PDevBindableListMirror.clear();
        }
        eventBus.unregister(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        searchIPCEngine.startSearch();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalDeviceMgr.getInstance().stopDiscovery();
        searchIPCEngine.stopSearch();
    }

    /**
     * Epoch milliseconds of the last vibration; starting at 0 lets the first add vibrate.
     */
    long lastVibratorTime = 0;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg eventMsg){
        switch (eventMsg._msg_type)
        {
            default:
                break;

            // The mirror is rebuilt from the full list while holding locker, so the adapter never
            // sees a half-copied list.
            case EventMsg.LT_LAN_DEVICE_ADD:
                synchronized (locker) {
                    mP2PDevBindableListMirror.clear();
                    mP2PDevBindableListMirror.addAll(mP2PDevBindableList);

                    // Devices not yet added sort before those already added, and two of the same
                    // kind compare equal. Collections.sort is stable, so newest-first order holds
                    // within each group: [A added, B new, C new] becomes [B, C, A].
                    Comparator<LanDevice> comparator = new Comparator<LanDevice>() {
                        @Override
                        public int compare(LanDevice o1, LanDevice o2) {
                            if(o1.isAddedByUserBefore && o2.isAddedByUserBefore){
                                return 0;
                            }
                            else {
                                if(o2.isAddedByUserBefore)
                                    return -1;
                                else
                                    return o1.isAddedByUserBefore ? 1 : 0;
                            }
                        }
                    };
                    Collections.sort(mP2PDevBindableListMirror,comparator);
                    mAdapter.notifyDataSetChanged();
                }
                long now = System.currentTimeMillis();
                // Adds at t, t+1s and t+5s vibrate at t and t+5s, because 5000 ms > 4000 ms but
                // 1000 ms is not.
                if (now - lastVibratorTime > 4000){
                    lastVibratorTime = now;
                    // A failure to get or use the vibrator is only logged, and the list has
                    // already been refreshed by then.
                    try{
                        Vibrator vibrator = (Vibrator) P2PApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
                        long[] pattern = {100,800};   // #pattern[A] : [0]该方法挂起的时长,[1]震动的时长,[2]该方法再次挂起的时长,[3]震动时长,...直到数组长度结束
                        vibrator.vibrate(pattern,-1); // -1不重复,0为重复(震动中断的时候可以重新开始)

                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
                break;
            // Only the source list is emptied before searching restarts; the shown mirror keeps
            // its rows until the next add event rebuilds it.
            case EventMsg.RESET_SEARCH:
                synchronized (locker) {
                    mP2PDevBindableList.clear();
                }
                searchIPCEngine.startSearch();
                mAdapter.notifyDataSetChanged();
                break;
        }
    }
}
