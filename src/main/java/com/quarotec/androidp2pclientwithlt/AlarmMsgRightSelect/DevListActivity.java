/*
 * Lets the user pick one camera device and hands that choice back to whoever is listening on the
 * EventBus. onCreate registers with EventBus and builds the list through getData. getData orders
 * the devices held by DeviceManager by a saved group list, which is looked up by the owner's login
 * phone number. A tap posts the chosen uid and title as a SELECT_LOAD_MESSAGE_ALARM event, then
 * closes the screen.
 */
package com.quarotec.androidp2pclientwithlt.AlarmMsgRightSelect;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.utils.ListSorter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DevListActivity extends Activity implements View.OnClickListener ,AdapterView.OnItemClickListener{
    private ListView lv;
    private List<DeviceManager.Device> mData= null;
    private List<DeviceManager.Device> devices;
    private DevListAdapter mAdapter;
    private String TAG = "DevListActivity";
    private Context mContext;
    private String mGid;
    private String mTitle;
    private DevListData devListData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_msg);
        EventBus.getDefault().register(this);
        mContext = this;
        lv = (ListView)findViewById(R.id.lv_dev_msg);
        getData();
        // Clicks can only arrive after onCreate returns, so this object always exists before
        // onItemClick uses it.
        devListData = new DevListData();
    }

    private void getData() {
        try {
            // With no devices, or with a NullPointerException from the lookups, no adapter or
            // click listener is set, and the list stays empty.
            if (!DeviceManager.getInstance().allIpcDevices.isEmpty()){
                devices = ListSorter.sortByUidOrder(PreferencesStore.getDevGroupList(P2PApplication.getInstance(), PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance())),DeviceManager.getInstance().allIpcDevices);
                if (!devices.isEmpty()){
                    // The adapter and onItemClick share the same sorted list, so a clicked
                    // position indexes the matching device.
                    mAdapter = new DevListAdapter(devices,mContext);
                    lv.setAdapter(mAdapter);
                    lv.setOnItemClickListener(this);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mGid = devices.get(position).uid;
        mTitle = devices.get(position).titleName;
        // One holder is reused for every click, which is enough because the activity finishes
        // after the first one.
        devListData.setGid(mGid);
        devListData.setTitle(mTitle);
        try {
            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SELECT_LOAD_MESSAGE_ALARM, devListData));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // finish runs even if posting fails, so the picker always closes after a selection.
        finish();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(final EventMsg event){
    }

}
