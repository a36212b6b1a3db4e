/*
 * Lets the user pick or type a group name, then acts according to the mode passed in the launching
 * intent. Mode 1 creates a new group, mode 2 renames an existing one, and mode 3 moves one device
 * into a newly created group. Each mode first edits the shared static lists in LTUserClient (group
 * names and per-device group entries), then sends all of them to the account through
 * CwUserClient.setAccountConfigs. In rename and move mode, a failed send puts the changed entries
 * back. The grid of preset names grays out those already in use, and the create button runs the
 * mode's flow after a shared 1 to 16 character length check.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.group.group_new_create;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityGroupNewCreateBinding;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.lt_module.LTUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.group.group_add_device.GroupAddDeviceActivity;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.user_login.user_account_configs.GetAccountDeviceListConfigsRsp;
import com.blankj.utilcode.util.ToastUtils;
import com.framework.common_lib.base.BaseActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class GroupNewCreateActivity extends BaseActivity<ActivityGroupNewCreateBinding, GroupNewCreateViewModel> {

    /*创建分组*/
//    1：新创建分组
//    2：修改分组名称
//    3：更换设备的分组
    private int differentGroup;
    /**
     * Holds the current name of the group being renamed. It is read only in mode 2, to prefill the
     * field and to find the list entry.
     */
    private String modifyGroupName;
    /**
     * Holds the cloud id of the device to move. Mode 3 does nothing when it is empty.
     */
    private String devUid;
    private static final String TAG = "GroupSetting";
    /**
     * These are the preset names offered in the grid, and grid positions index straight into this
     * array.
     */
    String[] allGroup = {"家里", "大门", "老家", "店里", "门口", "大厅", "花园", "客厅", "办公室", "仓库", "道路", "车间"};
    private ArrayList<String> addTabList = new ArrayList<>();

    @Override
    protected Class getViewModel() {
        return GroupNewCreateViewModel.class;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_group_new_create;
    }

    @Override
    protected void initData() {
        super.initData();
        // This must run before the mode checks below, since it sets differentGroup and the prefill
        // name.
        getIntentData();
        if (differentGroup == 2) {
            mViewBinding.toolbarTitle.setText("修改分组名称");
            if (!TextUtils.isEmpty(modifyGroupName)) {
                mViewBinding.editGroupTitle.setText(modifyGroupName);
            }
        }
        // The disabled names are copied into an array here, so the gray cells show the group list
        // as it was when the screen opened. Clicks below check the live list instead.
        GridViewAdapter gridViewAdapter = new GridViewAdapter(this, R.layout.item_group_grid, allGroup, LTUserClient.groupList.toArray(new String[LTUserClient.groupList.size()]));
        mViewBinding.gridView.setAdapter(gridViewAdapter);
    }

    private void getIntentData() {
        // A missing extra means mode 1, creating a group.
        differentGroup = getIntent().getIntExtra("differentGroup", 1);
        modifyGroupName = getIntent().getStringExtra("modifyGroupName");
        devUid = getIntent().getStringExtra("devUid");
    }

    @Override
    protected void initListener() {
        mViewBinding.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A preset that is already a group name is turned off for further clicks and is
                // not copied into the field. Any other preset replaces the field's text.
                if (!LTUserClient.groupList.isEmpty()) {
                    if (LTUserClient.groupList.contains(allGroup[position])) {
                        view.setEnabled(false);
                        return;
                    }
                }
                String selectGroupName = allGroup[position];
                mViewBinding.editGroupTitle.setText(selectGroupName);
            }
        });
        mViewBinding.mainToolbarIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mViewBinding.btnCreateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Basic Chinese characters are one UTF-16 unit each, so the limit allows 16
                // Chinese characters as well as 16 Latin letters. An empty field also stops here.
                if (mViewBinding.editGroupTitle.getText().toString().length() > 16 || mViewBinding.editGroupTitle.getText().toString().isEmpty()) {
                    ToastUtils.showShort("分组名称不能小于1或者大于16");
                    return;
                }
                if (differentGroup == 1) {
                    if (TextUtils.isEmpty(mViewBinding.editGroupTitle.getText())) {
                        ToastUtils.showShort("分组名称不能为空");
                        return;
                    }
                    // The helper shows its own toast when the name exists, so this only needs to
                    // return.
                    if (isGroupNameTaken(mViewBinding.editGroupTitle.getText().toString())) {
                        return;
                    }
                    // The add-device screen opens with the new name before the name is stored, and
                    // it receives the name only through the groupName extra.
                    Intent add = new Intent(GroupNewCreateActivity.this, GroupAddDeviceActivity.class);
                    add.putExtra("groupName", mViewBinding.editGroupTitle.getText().toString());
                    startActivity(add);
                    // When the add reports no change, the sync and finish below are skipped and
                    // this screen stays open.
                    if (!LTUserClient.groupList.add(mViewBinding.editGroupTitle.getText().toString())) {
                        return;
                    }
                    addTabList.add(mViewBinding.editGroupTitle.getText().toString());

                    // The saved device order is read from preferences under the logged-in phone
                    // number, the same key used when saving the group list below.
                    ArrayList<String> sortList = PreferencesStore.getStringList(P2PApplication.getInstance(), PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()));
                    // The group list is sent only together with at least one device group entry.
                    // Otherwise the new name lives only in memory and in the screen just opened.
                    if (!LTUserClient.devGroupList.isEmpty()) {
                        CwUserClient.getInstance().setAccountConfigs(sortList, LTUserClient.devGroupList, LTUserClient.groupList, new CwUserClient.setAccountConfigsCallBack() {
                            @Override
                            public void setConfigsCallback(boolean isSuccess, int errorCode) {
                                Log.d("分组=", "setConfigsCallback: " + isSuccess);

                                if (isSuccess) {
                                    // Only a successful send writes the group list to preferences,
                                    // so a name the account rejected is not saved here.
                                    PreferencesStore.saveGroupList(P2PApplication.getInstance(),
                                            PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()),
                                            LTUserClient.groupList);
                                }
                            }
                        });
                    }
                    // The screen closes without waiting for the result. The callback still runs
                    // afterwards and touches only the shared lists and preferences.
                    finish();
                } else if (differentGroup == 2) {// 修改分组名称
                    if (TextUtils.isEmpty(mViewBinding.editGroupTitle.getText())) {
                        ToastUtils.showShort("分组名称不能为空!");
                        return;
                    }
                    // If the old name is not in the list, mode 2 does nothing and the screen stays
                    // open.
                    if (!LTUserClient.groupList.isEmpty()) {
                        if (LTUserClient.groupList.contains(modifyGroupName)) {
                            final int index = LTUserClient.groupList.indexOf(modifyGroupName);
                            if (index != -1) {
                                // Only a change beyond letter case counts, so for example renaming
                                // "Home" to "HOME" is refused.
                                if (mViewBinding.editGroupTitle.getText().toString().equalsIgnoreCase(modifyGroupName)) {
                                    ToastUtils.showShort("分组名称相同,请重新输入!");
                                    return;
                                }
                                // The list is changed and the event posted before the server call.
                                // Listeners therefore see the new name before the sync result; a
                                // failed sync restores the old name and posts the event again.
                                LTUserClient.groupList.set(index, mViewBinding.editGroupTitle.getText().toString());
                                EventBus.getDefault().post(EventMsg.NewMsg(0x10411, 0));
                                // renamedDevs and oldDevGroups are kept in step, index for index,
                                // so a failed send can give each device back the exact group
                                // string it had.
                                final ArrayList<GetAccountDeviceListConfigsRsp.devGroup> renamedDevs = new ArrayList<>();
                                final ArrayList<String> oldDevGroups = new ArrayList<>();
                                for (int i = 0; i < LTUserClient.devGroupList.size(); i++) {
                                    GetAccountDeviceListConfigsRsp.devGroup dev = LTUserClient.devGroupList.get(i);
                                    // Devices are matched ignoring case, the same rule the
                                    // duplicate check uses.
                                    if (dev.getGroup().equalsIgnoreCase(modifyGroupName)) {
                                        renamedDevs.add(dev);
                                        oldDevGroups.add(dev.getGroup());
                                        dev.setGroup(mViewBinding.editGroupTitle.getText().toString());
                                    }
                                }
                                if (!LTUserClient.devGroupList.isEmpty()) {
                                    // This sends the device order held in LTUserClient, not the
                                    // preferences copy that create mode reads.
                                    CwUserClient.getInstance().setAccountConfigs(LTUserClient.devSortList, LTUserClient.devGroupList, LTUserClient.groupList, new CwUserClient.setAccountConfigsCallBack() {
                                        @Override
                                        public void setConfigsCallback(boolean isSuccess, int errorCode) {
                                            if (!isSuccess) {
                                                // Restoring by index relies on the group list not
                                                // changing between the set above and this callback.
                                                LTUserClient.groupList.set(index, modifyGroupName);
                                                for (int j = 0; j < renamedDevs.size(); j++) {
                                                    renamedDevs.get(j).setGroup(oldDevGroups.get(j));
                                                }
                                                EventBus.getDefault().post(EventMsg.NewMsg(0x10411, 0));
                                                ToastUtils.showShort("修改分组名称失败！");
                                                return;
                                            }
                                            ToastUtils.showShort("修改分组名称成功！");
                                            // finish only schedules the close, so the binding's
                                            // text can still be read for the events posted after
                                            // it.
                                            finish();
                                            // Listeners receive the new name with event code
                                            // 0x10413, followed by a 0x10412 event with an empty
                                            // string.
                                            EventBus.getDefault().post(EventMsg.NewMsg(0x10413, mViewBinding.editGroupTitle.getText().toString()));
                                            EventBus.getDefault().post(EventMsg.NewMsg(0x10412, ""));
                                            Log.d(TAG, "setConfigsCallback: =====" + isSuccess);
                                        }
                                    });
                                } else {
                                    // With no device group entries nothing is sent (an empty list
                                    // would replace the account's stored entries), so the new name
                                    // stays in memory as in create mode, and the screen closes.
                                    finish();
                                    EventBus.getDefault().post(EventMsg.NewMsg(0x10413, mViewBinding.editGroupTitle.getText().toString()));
                                    EventBus.getDefault().post(EventMsg.NewMsg(0x10412, ""));
                                }
                            }
                        }
                    }
                } else if (differentGroup == 3) {
                    // Without a device id, the button does nothing in this mode.
                    if (!TextUtils.isEmpty(devUid)) {
                        final String newGroupName = mViewBinding.editGroupTitle.getText().toString();
                        // As in create mode, a name already present, ignoring case, is rejected.
                        if (isGroupNameTaken(newGroupName)) {
                            return;
                        }
                        // The new name joins the group list before any device entry changes, and
                        // the failed-send paths below remove it again.
                        if (LTUserClient.groupList.add(mViewBinding.editGroupTitle.getText().toString())) {
                            //在分组列表中判断该Uid 是否存在且修改其分组名
                            if (LTUserClient.devGroupList != null) {
                                boolean isChangeDev = false;
                                final ArrayList<GetAccountDeviceListConfigsRsp.devGroup> movedDevs = new ArrayList<>();
                                final ArrayList<String> oldGroups = new ArrayList<>();
                                // Every entry whose cloud id equals devUid is moved, and its old
                                // group is saved at the same index in oldGroups. Null entries and
                                // entries without an id are skipped.
                                for (int i = 0; i < LTUserClient.devGroupList.size(); i++) {
                                    GetAccountDeviceListConfigsRsp.devGroup devGroup = LTUserClient.devGroupList.get(i);
                                    if (devGroup != null) {
                                        String cloudId = devGroup.getCloudID();
                                        if (!TextUtils.isEmpty(cloudId)) {
                                            if (cloudId.equals(devUid)) {
                                                movedDevs.add(devGroup);
                                                oldGroups.add(devGroup.getGroup());
                                                devGroup.setGroup(mViewBinding.editGroupTitle.getText().toString());
                                                isChangeDev = true;
                                            }
                                        }
                                    }
                                }
                                if (isChangeDev) {
                                    if (!LTUserClient.devGroupList.isEmpty()) {
                                        CwUserClient.getInstance().setAccountConfigs(LTUserClient.devSortList, LTUserClient.devGroupList, LTUserClient.groupList, new CwUserClient.setAccountConfigsCallBack() {
                                            @Override
                                            public void setConfigsCallback(boolean isSuccess, int errorCode) {
                                                if (!isSuccess) {
                                                    for (int j = 0; j < movedDevs.size(); j++) {
                                                        movedDevs.get(j).setGroup(oldGroups.get(j));
                                                    }
                                                    // remove takes out the first entry equal to the
                                                    // name. That is the one added above, because a name
                                                    // already present, ignoring case, was rejected
                                                    // earlier.
                                                    LTUserClient.groupList.remove(newGroupName);
                                                    ToastUtils.showShort("更改分组失败！");
                                                    return;
                                                }
                                                // Here listeners are told only after a successful
                                                // send, unlike rename mode, which posts before the
                                                // send.
                                                EventBus.getDefault().post(EventMsg.NewMsg(0x10411, 0));
                                                ToastUtils.showShort("更改分组成功！");
                                                finish();
                                                Log.d(TAG, "setConfigsCallback: 新建分组，设备加入分组===" + isSuccess);
                                            }
                                        });
                                    }
                                } else {
                                    // A device with no entry yet gets a new one that pairs its id
                                    // with the new group name.
                                    final GetAccountDeviceListConfigsRsp.devGroup devGroup = new GetAccountDeviceListConfigsRsp.devGroup(devUid, mViewBinding.editGroupTitle.getText().toString());
                                    if (LTUserClient.devGroupList.add(devGroup)) {
                                        CwUserClient.getInstance().setAccountConfigs(LTUserClient.devSortList, LTUserClient.devGroupList, LTUserClient.groupList, new CwUserClient.setAccountConfigsCallBack() {
                                            @Override
                                            public void setConfigsCallback(boolean isSuccess, int errorCode) {
                                                if (!isSuccess) {
                                                    // A failed send takes back both additions, the new
                                                    // device entry and the new group name.
                                                    LTUserClient.devGroupList.remove(devGroup);
                                                    LTUserClient.groupList.remove(newGroupName);
                                                    ToastUtils.showShort("更改分组失败！");
                                                    return;
                                                }
                                                EventBus.getDefault().post(EventMsg.NewMsg(0x10411, 0));
                                                ToastUtils.showShort("更改分组成功！");
                                                finish();
                                                Log.d(TAG, "setConfigsCallback: 新建分组，设备加入分组===" + isSuccess);
                                            }
                                        });
                                    }else {
                                        ToastUtils.showShort("更改分组失败！");
                                    }

                                }
                            }

                        } else {
                            ToastUtils.showShort("新建分组失败！");
                        }
                    }
                }
            }
        });
    }

    // The duplicate check ignores case, so an existing "Home" also blocks "home"; a taken name is
    // told with a toast.
    private boolean isGroupNameTaken(String name) {
        for (String group : LTUserClient.groupList) {
            if (group.equalsIgnoreCase(name)) {
                ToastUtils.showShort("分组已存在！");
                return true;
            }
        }
        return false;
    }

}
