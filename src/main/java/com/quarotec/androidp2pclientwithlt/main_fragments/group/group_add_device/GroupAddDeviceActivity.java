/*
 * Lets the user pick devices and move them into the group named by the intent's "groupName" extra.
 * initListener splits LTUserClient.devGroupsToDevice into ungrouped devices (tab 0) and grouped
 * ones (tab 1), and the adapter shows the list chosen by the tab and the search text. A row click
 * toggles Device.isSelected in the adapter, then this class adds or drops that device's id in
 * addSelectedTitle. Confirm regroups the matching devGroupList entries, retitles the home device
 * lists and saves through CwUserClient, restoring the old titles if saving fails.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.group.group_add_device;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityGroupAddDevBinding;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.lt_module.LTUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.HomeActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.group.GroupData;
import com.quarotec.androidp2pclientwithlt.main_fragments.group.SwitchGroupTabsLayout;
import com.quarotec.androidp2pclientwithlt.main_fragments.group.group_manager.GroupManagerAdapter;
import com.quarotec.androidp2pclientwithlt.main_fragments.group.group_setting.BackPressHelper;
import com.quarotec.androidp2pclientwithlt.main_fragments.monitor.DeviceListFragment2;
import com.quarotec.androidp2pclientwithlt.main_fragments.monitor.HomeDeviceListAdapter2;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.user_login.user_account_configs.GetAccountDeviceListConfigsRsp;
import com.blankj.utilcode.util.ToastUtils;
import com.framework.common_lib.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class GroupAddDeviceActivity extends BaseActivity<ActivityGroupAddDevBinding, GroupAddDeviceViewModel> implements GroupAddDeviceAdapter.ItemClickListener {
    /**
     * Devices that already have a group, shown on tab 1; filled once in initListener and handed to
     * the adapter by reference.
     */
    ArrayList<DeviceManager.Device> existGroup = new ArrayList<>();
    /**
     * Devices whose group is empty, shown on tab 0 and by default when the screen opens.
     */
    ArrayList<DeviceManager.Device> unExistGroup = new ArrayList<>();

    /**
     * Device last resolved from a row click; used only to compute the id added to or removed from
     * addSelectedTitle.
     */
    private DeviceManager.Device selectedDevice;
    private GroupAddDeviceAdapter groupAddDeviceAdapter;
    private ArrayList<GetAccountDeviceListConfigsRsp.devGroup> devGroupList;//设备分组列表
    private ArrayList<String> devSortList;//设备排序列表
    /**
     * devGroup entries whose group addDeviceToGroupIfNotExists actually changed, each held once;
     * returned to the caller in the result intent's "newAddDev" extra.
     */
    private ArrayList<GetAccountDeviceListConfigsRsp.devGroup> newAddDev = new ArrayList<>();
    /**
     * 0 while the ungrouped tab is shown, 1 for the grouped tab; decides which list search and row
     * clicks read.
     */
    private int currentIndex;
    /**
     * Set by any row click, including one that deselects; it only gates the "please select a
     * device" toast, while the real change check is the return value of
     * addDeviceToGroupIfNotExists.
     */
    private boolean isDevSelected = false;
    /**
     * Ids of the currently selected devices, without duplicates: password@username for devType 1,
     * uid otherwise.
     */
    private ArrayList<String> addSelectedTitle = new ArrayList<>();
    /**
     * Reused result list of the current query; it is cleared and refilled in place, so setData
     * must be called again to make the adapter redraw.
     */
    private ArrayList<DeviceManager.Device> searchDeviceList = new ArrayList<>();
    /**
     * Last query text; when non-empty, tab switches rerun the filter against the new tab.
     */
    private String inputStr;
    private String groupName;
    /**
     * True while a non-empty query is active, so row positions index searchDeviceList rather than
     * the tab list.
     */
    private boolean isSearchDev;
    /**
     * Last measured keyboard height, so the layout listener reacts only when it changes.
     */
    private int oldDiff;
    private BackPressHelper backPressHelper;
    private static final String TAG = GroupAddDeviceActivity.class.getSimpleName();

    @Override
    protected Class<GroupAddDeviceViewModel> getViewModel() {
        return GroupAddDeviceViewModel.class;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_group_add_dev;
    }

    @Override
    protected void initData() {
        super.initData();

        // Target group for the confirm step; a non-empty value is also shown as the title.
        groupName = getIntent().getStringExtra("groupName");
        if (!TextUtils.isEmpty(groupName)) {
            mViewBinding.tvGroupName.setText(groupName);
        }

        // The adapter gets no data here; initListener supplies the first list.
        groupAddDeviceAdapter = new GroupAddDeviceAdapter(this);
        mViewBinding.recyclerGroupManager.setLayoutManager(new LinearLayoutManager(this));
        mViewBinding.recyclerGroupManager.setAdapter(groupAddDeviceAdapter);

        // System back, like the toolbar arrow, posts REFRESH_GROUP_NANAGER then DEV_GROUP and
        // finishes without saving any selection.
        backPressHelper = new BackPressHelper(this, new BackPressHelper.OnBackPressListener() {
            @Override
            public void onBackPressed() {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.REFRESH_GROUP_NANAGER, ""));
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.DEV_GROUP, 0));
                finish();
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();

        // The saved group and sort lists are always reloaded. The device mapping is rebuilt only
        // when main devices exist; otherwise the loop below uses whatever
        // LTUserClient.devGroupsToDevice already holds.
        devGroupList = PreferencesStore.getDevGroupList(P2PApplication.getInstance(),
                PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()));
        devSortList = PreferencesStore.getStringList(P2PApplication.getInstance(),
                PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()));
        if (!DeviceManager.getInstance().allMainDevices.isEmpty()) {
            // The cast requires allMainDevices to be an ArrayList at runtime.
            LTUserClient.devGroupsToDevice = GroupData.devGroupToDevice(devGroupList, (ArrayList<DeviceManager.Device>) DeviceManager.getInstance().allMainDevices);
        }

        // A device with an empty group string goes to tab 0 and any other to tab 1, so group must
        // be non-null; the two lists are only appended to here, never cleared.
        for (DeviceManager.Device devGroup : LTUserClient.devGroupsToDevice) {
            if (devGroup.group.isEmpty()) {
                unExistGroup.add(devGroup);
            } else {
                existGroup.add(devGroup);
            }
        }

        // Start on tab 0 with the ungrouped list, then read the index back so currentIndex matches
        // the tab layout.
        mViewBinding.customCardTabLayout.setCurrentIndex(0);
        groupAddDeviceAdapter.setData(unExistGroup);
        currentIndex = mViewBinding.customCardTabLayout.getCurrentIndex();
        mViewBinding.customCardTabLayout.setTabSelect(new SwitchGroupTabsLayout.ITabSelect() {
            @Override
            public void onTabSelect(int position) {
                // Any position other than 0 is treated as the grouped tab.
                if (position == 0) {
                    currentIndex = 0;
                    if (!TextUtils.isEmpty(inputStr)) {
                        // With an active query, the query is rerun against this tab's list.
                        filterSearchList(unExistGroup);
                        groupAddDeviceAdapter.setData(searchDeviceList);
                    } else {
                        groupAddDeviceAdapter.setData(unExistGroup);
                    }
                } else {
                    currentIndex = 1;
                    if (!TextUtils.isEmpty(inputStr)) {
                        filterSearchList(existGroup);
                        groupAddDeviceAdapter.setData(searchDeviceList);
                    } else {
                        groupAddDeviceAdapter.setData(existGroup);
                    }
                }
            }
        });

        mViewBinding.mainToolbarIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.REFRESH_GROUP_NANAGER, ""));
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.DEV_GROUP, 0));
                finish();
            }
        });

        // Runs after the adapter has already flipped the clicked device's isSelected and refreshed
        // its row, so the toggled state is read here. Example: clicking an unselected devType 1
        // device with password "p" and username "u" selects it and adds "p@u"; clicking it again
        // removes "p@u".
        groupAddDeviceAdapter.setOnItemClickListener(new GroupManagerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                isDevSelected = true;
                if (isSearchDev) {
                    // The position is resolved against the same list the adapter was last given;
                    // out-of-range positions are ignored.
                    if (position >= 0 && position < searchDeviceList.size()) {
                        selectedDevice = searchDeviceList.get(position);
                    } else {
                        return;
                    }
                } else {
                    // 当前标签页显示的列表
                    ArrayList<DeviceManager.Device> shownList = currentIndex == 0 ? unExistGroup : existGroup;
                    if (position >= 0 && position < shownList.size()) {
                        selectedDevice = shownList.get(position);
                    } else {
                        return;
                    }
                }
                // Same id rule as the confirm step and updateDevices, so ids match across all
                // lists.
                String id;
                if (selectedDevice.devType == 1) {
                    id = selectedDevice.password + "@" + selectedDevice.username;
                } else {
                    id = selectedDevice.uid;
                }
                // Selection lives on the Device object, so it survives tab switches and new
                // searches; the id list is kept in step with it.
                if (selectedDevice.isSelected) {
                    if (!addSelectedTitle.contains(id)) {
                        addSelectedTitle.add(id);
                    }
                } else {
                    addSelectedTitle.remove(id);
                }
            }
        });
        // Confirm stops early in two cases: if no row was ever clicked it shows a prompt, and if
        // no devGroupList entry changed it shows the failure toast before any home entry is
        // touched.
        mViewBinding.btnConfirmAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDevSelected) {
                    {
                        // Mutates devGroupList entries in place and records them in newAddDev;
                        // false means every selected id was either already in groupName or had no
                        // entry.
                        boolean isAdded = addDeviceToGroupIfNotExists(addSelectedTitle, groupName);
                        if (!isAdded) {
                            ToastUtils.showShort("添加设备失败，请退出重试！");
                            return;
                        }
                        // Keyed by instance rather than equals, so a DeviceInfo found in both home
                        // lists keeps only its first, original title; the failure branch uses this
                        // map to roll back.
                        final IdentityHashMap<HomeDeviceListAdapter2.DeviceInfo, String> oldTitles = new IdentityHashMap<>();
                        //HomeDeviceList数据中的更新
                        for (HomeDeviceListAdapter2.DeviceInfo deviceInfo : DeviceListFragment2.mDeviceInfoList) {
                            String id;
                            if (deviceInfo.devType == 1) {
                                id = deviceInfo.password + "@" + deviceInfo.username;
                            } else {
                                id = deviceInfo.uid;
                            }

                            for (String title : addSelectedTitle) {
                                if (title.equals(id)) {
                                    if (!oldTitles.containsKey(deviceInfo)) {
                                        oldTitles.put(deviceInfo, deviceInfo.groupTitle);
                                    }
                                    deviceInfo.groupTitle = groupName;
                                    if (deviceInfo.devType == 1) {
                                        Log.d(TAG, "onClick: ---------阿里-------");
                                    } else {
                                        Log.d(TAG, "onClick: --------智联--------");
                                    }
                                }
                            }
                        }
                        // Same retitling for the filtered home list, which may share objects with
                        // mDeviceInfoList; the map check keeps their first recorded title.
                        for (HomeDeviceListAdapter2.DeviceInfo deviceInfo : DeviceListFragment2.mFilterDeviceInfoList) {
                            String id;
                            if (deviceInfo.devType == 1) {
                                id = deviceInfo.password + "@" + deviceInfo.username;
                            } else {
                                id = deviceInfo.uid;
                            }

                            for (String title : addSelectedTitle) {
                                if (title.equals(id)) {
                                    if (!oldTitles.containsKey(deviceInfo)) {
                                        oldTitles.put(deviceInfo, deviceInfo.groupTitle);
                                    }
                                    deviceInfo.groupTitle = groupName;
                                    if (deviceInfo.devType == 1) {
                                        Log.d(TAG, "onClick: ---------阿里-------");
                                    } else {
                                        Log.d(TAG, "onClick: --------智联--------");
                                    }
                                }
                            }
                        }
                        if (!devGroupList.isEmpty()) {
                            // Saves the sort list, the edited group list and
                            // LTUserClient.groupList together; the callback reports success and an
                            // error code.
                            CwUserClient.getInstance().setAccountConfigs(devSortList, devGroupList, LTUserClient.groupList, new CwUserClient.setAccountConfigsCallBack() {
                                @Override
                                public void setConfigsCallback(boolean result, int errorCode) {
                                    // On success the result intent carries the changed entries and
                                    // a GroupSetting flag, three refresh events are posted, and
                                    // LTUserClient's shared lists are replaced by this screen's
                                    // edited ones.
                                    if (result) {
                                        Intent intent = new Intent(GroupAddDeviceActivity.this, HomeActivity.class);
                                        intent.putExtra("newAddDev", newAddDev);
                                        intent.putExtra("GroupSetting", true);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                        EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.DEV_GROUP, 0));
                                        EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.REFRESH_GROUP_NANAGER, ""));
                                        EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LT_ADD_DEVICE, ""));
                                        LTUserClient.devGroupList = devGroupList;
                                        LTUserClient.devSortList = devSortList;
                                        // The toast and the rollback go through runOnUiThread, so
                                        // views are touched on the main thread whatever thread
                                        // runs the callback.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(GroupAddDeviceActivity.this, "添加成功！", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } else {
                                        // Failure restores each home entry's recorded title and
                                        // leaves the screen open.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                for (Map.Entry<HomeDeviceListAdapter2.DeviceInfo, String> entry : oldTitles.entrySet()) {
                                                    entry.getKey().groupTitle = entry.getValue();
                                                }
                                                Toast.makeText(GroupAddDeviceActivity.this, "添加设备失败，请退出重试！", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            });
                        }

                        return;
                    }
                } else {
                    ToastUtils.showShort("请选择要添加的设备");
                }
            }
        });

        // Detects the soft keyboard by height: root height minus visible frame height, with more
        // than 200 px meaning shown. Example: root 2000 and visible 1200 give 800, shown; visible
        // 1950 gives 50, hidden, so the search box loses focus. The check runs only when the
        // difference changes.
        mViewBinding.searchView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View view = getWindow().getDecorView();
                if (view == null) {
                    return;
                }
                Rect rect = new Rect();
                view.getWindowVisibleDisplayFrame(rect);
                int keypadHeight = view.getRootView().getHeight() - rect.height();
                boolean isShow = keypadHeight > 200;
                if (keypadHeight != oldDiff) {
                    if (!isShow) {
                        mViewBinding.searchView.clearFocus();
                    }
                    oldDiff = keypadHeight;
                }
            }
        });

        mViewBinding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Returning false leaves submit to SearchView's default handling; filtering
                // already happens as the text changes.
                Log.d(TAG, "onQueryTextSubmit: " + newText);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change rebuilds the results from scratch for the current tab only; matching
                // is a case-insensitive substring test on titleName, so "cam" matches "Front
                // Camera".
                inputStr = newText;
                searchDeviceList.clear();
                // Empty text, including a cleared box, ends search mode and shows the full tab
                // list again.
                if (TextUtils.isEmpty(newText)) {
                    if (currentIndex == 0) {
                        groupAddDeviceAdapter.setData(unExistGroup);
                    } else {
                        groupAddDeviceAdapter.setData(existGroup);
                    }
                    isSearchDev = false;
                } else {
                    isSearchDev = true;
                    if (currentIndex == 0) {
                        for (int k = 0; k < unExistGroup.size(); k++) {
                            DeviceManager.Device device = unExistGroup.get(k);
                            if (device.titleName.toLowerCase().contains(newText.toLowerCase())) {
                                searchDeviceList.add(device);
                            }
                        }
                    } else {
                        for (int k = 0; k < existGroup.size(); k++) {
                            DeviceManager.Device device = existGroup.get(k);
                            if (device.titleName.toLowerCase().contains(newText.toLowerCase())) {
                                searchDeviceList.add(device);
                            }
                        }
                    }
                    groupAddDeviceAdapter.setData(searchDeviceList);
                }
                return true;
            }
        });
    }


    // Refills searchDeviceList with the devices of source whose titleName matches inputStr.
    private void filterSearchList(ArrayList<DeviceManager.Device> source) {
        // inputStr must be non-null here, which holds because both callers first check that it is
        // non-empty.
        searchDeviceList.clear();
        for (DeviceManager.Device device : source) {
            if (device.titleName.toLowerCase().contains(inputStr.toLowerCase())) {
                searchDeviceList.add(device);
            }
        }
    }

    //将所选设备在devGroupList中的分组设为groupName，有变更时返回true
    private boolean addDeviceToGroupIfNotExists(List<String> list, String groupName) {
        // Ids are lowered once into a set so each entry check is a case-insensitive lookup and
        // duplicate ids collapse. Example: ids {"AB12"}, an entry with cloudID "ab12" and group
        // "Home", and groupName "Office": the group becomes "Office", the entry joins newAddDev,
        // and true is returned; had it already been "Office", nothing would change and false would
        // be returned.
        Set<String> lowerCaseGroupElements = new HashSet<>();
        for (String group : list) {
            lowerCaseGroupElements.add(group.toLowerCase());
        }
        boolean summary = false;
        for (GetAccountDeviceListConfigsRsp.devGroup devGroup : devGroupList) {
            if (lowerCaseGroupElements.contains(devGroup.getCloudID().toLowerCase())) {
                // Entries already in the target group are skipped, so re-adding them does not
                // count as a change.
                if (!groupName.equals(devGroup.getGroup())) {
                    devGroup.setGroup(groupName);
                    if (!newAddDev.contains(devGroup)) {
                        newAddDev.add(devGroup);
                    }
                    summary = true;
                }
            }
        }
        return summary;
    }

    /**
     * Keeps only the devices whose id is in groupToCompare, editing the passed list in place, and
     * returns true if at least one was kept. Example: devices with uids "x" and "y" and
     * groupToCompare ["y"] leave just "y" and return true; an empty groupToCompare empties the
     * list and returns false.
     */
    public boolean updateDevices(ArrayList<DeviceManager.Device> DeviceManager, ArrayList<String> groupToCompare) {
        Set<String> groupSet = new HashSet<>(groupToCompare);
        ArrayList<DeviceManager.Device> devicesToKeep = new ArrayList<>();
        boolean isUpdated = false;

        for (DeviceManager.Device device : DeviceManager) {
            String id;
            if (device.devType == 1) {
                id = device.password + "@" + device.username;
            } else {
                id = device.uid;
            }
            if (groupSet.contains(id)) {
                devicesToKeep.add(device);
                isUpdated = true;
            }
        }
        // Clearing and refilling keeps the same list object, so every holder of that reference
        // sees the result.
        DeviceManager.clear();
        DeviceManager.addAll(devicesToKeep);

        return isUpdated;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onBackPressed() {
        // The helper gets the first chance; the default back behavior runs only when it reports
        // the press unhandled.
        if (!backPressHelper.handleBackPress()) {
            super.onBackPressed();
        }
    }
}
