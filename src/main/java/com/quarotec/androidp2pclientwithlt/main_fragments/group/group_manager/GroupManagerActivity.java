/*
 * Screen for the account's device groups: it lists them, opens one, starts creating one, reorders
 * them by drag and deletes them by swipe. Group names live in the static LTUserClient.groupList;
 * device records (devGroupList) and the sort list (devSortList) are read from PreferencesStore
 * under the owner's phone number; devGroups is the displayed list built from both by GroupFilter,
 * in groupList order. Edits change the shared list in place, then go to
 * CwUserClient.setAccountConfigs; on success the lists are saved back to preferences, assigned to
 * LTUserClient and announced over EventBus. The Edit button switches the RecyclerView between a
 * plain list and one with swipe-to-delete and long-press drag.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.group.group_manager;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityGroupManagerBinding;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.lt_module.LTUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.group.bean.Group;
import com.quarotec.androidp2pclientwithlt.main_fragments.group.group_new_create.GroupNewCreateActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.group.group_setting.GroupSetting;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.user_login.user_account_configs.GetAccountDeviceListConfigsRsp;
import com.blankj.utilcode.util.ToastUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.ScreenUtils;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupManagerActivity extends BaseActivity<ActivityGroupManagerBinding, GroupManagerViewModel>
                                  implements GroupManagerAdapter.ItemClickListener
{
    private static final String TAG = GroupManagerActivity.class.getSimpleName();
    private GroupManagerAdapter groupManagerAdapter;
    private boolean isEdit = true;//true: the next tap on tvEdit enters edit mode
    private ArrayList<Group> devGroups = new ArrayList<>();//The device list for each group
    /**
     * Sort list read from preferences; it is uploaded and saved as-is and never changed on this
     * screen.
     */
    private ArrayList<String> devSortList;
    /**
     * Device-to-group records; deletion blanks group names on these objects in place.
     */
    private ArrayList<GetAccountDeviceListConfigsRsp.devGroup> devGroupList;

    /**
     * For each group titled title, finds each of its items in devGroupList by equals and blanks
     * that record's group name; the break stops at the first matching record per item. The change
     * exists only in memory until a save.
     */
    private void clearGroupDevices(List<Group> groups, String title) {
        for (Group group : groups) {
            if (title.equals(group.getTitle())) {
                for (GetAccountDeviceListConfigsRsp.devGroup item : group.getItems()) {
                    for (GetAccountDeviceListConfigsRsp.devGroup devGroup : devGroupList) {
                        if (devGroup.equals(item)) {
                            devGroup.setGroup("");// 清空设备组名
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Rechecks state when Confirm is tapped, since the position was captured at swipe time: with
     * three groups, position 3 fails, as does an empty shared name list.
     */
    private boolean validateDeletePreconditions(int position) {
        return !devGroups.isEmpty() &&
                position >= 0 &&
                position < devGroups.size() &&
                !LTUserClient.groupList.isEmpty();
    }

    private String getGroupNameForPosition(int position) {
        Group group = devGroups.get(position);
        // A null Group gives an empty title, which removeGroupFromSystem then tries to remove.
        return group != null ? group.getTitle() : "";
    }

    private boolean removeGroupFromSystem(String groupName) {
        // Removes only the first occurrence of the name; the name is recorded in delTabList only
        // if it was found.
        boolean removed = LTUserClient.groupList.remove(groupName);
        if (removed) {
            delTabList.add(groupName);
        }
        return removed;
    }

    /**
     * Order matters here. The name is already gone from groupList, so refreshGroupData rebuilds
     * devGroups without it after its devices are ungrouped. Nothing is uploaded when devGroupList is
     * empty; the change is then only applied and saved locally.
     */
    private void processGroupDeletion(SwipeMenuBridge bridge, String groupName, int position) {
        // Must run before refreshGroupData: it finds the group's devices through the current
        // devGroups, and the rebuild drops the group, since its name is already gone from
        // groupList.
        clearGroupDevices(devGroups, groupName);
        refreshGroupData();

        if (!devGroupList.isEmpty()) {
            // The callback may arrive off the UI thread; handleDeleteSuccess moves its work onto
            // it.
            CwUserClient.getInstance().setAccountConfigs(devSortList, devGroupList, LTUserClient.groupList,
                    (success, code) -> {
                        if (!success) {
                            // Puts the name back at its old index; devGroups is built in groupList
                            // order, so the indexes match. Deleting "B" at 1 from [A, B, C] leaves
                            // [A, C], and a failure restores [A, B, C]. reloadData then rereads
                            // devGroupList from preferences, which still hold the old group names
                            // because nothing is saved on failure.
                            LTUserClient.groupList.add(position, groupName);
                            reloadData();
                        }
                        handleDeleteSuccess(bridge, success);
                    });
        } else {
            handleDeleteSuccess(bridge, true);
        }
    }

    private void refreshGroupData() {
        devGroups = GroupFilter.filterDevicesByGroup(LTUserClient.groupList, devGroupList);
    }

    /**
     * Reports a failure when the upload is rejected. Otherwise the lists become the
     * shared LTUserClient copies and are saved under the owner's phone number, as in
     * uploadGroupInfo.
     */
    private void handleDeleteSuccess(SwipeMenuBridge bridge, boolean success) {
        runOnUiThread(() -> {
            if (!success) {
                showDeleteFailed(bridge);
                return;
            }
            // Closes the swipe menu before the rebuilt devGroups, already without the deleted
            // group, is shown.
            bridge.closeMenu();
            groupManagerAdapter.setData(devGroups);
            ToastUtils.showShort("删除分组成功！");

            // 发送事件通知
            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.DEV_GROUP, 0));
            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LT_ADD_DEVICE, null));

            // 保存数据
            PreferencesStore.saveDevGroupList(P2PApplication.getInstance(),
                    PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()), devGroupList);
            PreferencesStore.saveStringList(P2PApplication.getInstance(),
                    PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()), devSortList);
            PreferencesStore.saveGroupList(P2PApplication.getInstance(),
                    PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()), LTUserClient.groupList);

            // Hands over references, so later in-place changes made here are also seen through
            // LTUserClient.
            LTUserClient.devGroupList = devGroupList;
            LTUserClient.devSortList = devSortList;
            Log.d(TAG, "删除分组成功=" + success);
        });
    }

    private void showDeleteFailed(SwipeMenuBridge bridge) {
        ToastUtils.showShort("删除分组失败！");
        bridge.closeMenu();
    }


    /**
     * Swipe menu with a delete item
     */

    private final SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, viewType) ->{
        // The 70dp menu width is converted to pixels for this screen.
        int width = ScreenUtils.dpToPx(GroupManagerActivity.this,70);
        leftMenu.setOrientation(SwipeMenu.VERTICAL);
        rightMenu.setOrientation(SwipeMenu.VERTICAL);

        // Add a menu item to the right of the swipe to the left.
        SwipeMenuItem item1 = new SwipeMenuItem(GroupManagerActivity.this)
                .setBackground(R.color.rec_date_color)
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(0)
                .setWeight(1);
        rightMenu.addMenuItem(item1);
    };

    /**
     * add drag listener
     */
    private int fromPos;
    /**
     * Last move seen during a drag; both are reset to -1 when a drag starts, so the idle callback
     * can tell whether anything moved.
     */
    private int toPos;
    OnItemMoveListener mItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // Each callback swaps source and target in devGroups and then in the shared name list
            // at the same indexes, so the two stay aligned; these fields end up holding the latest
            // step, not the drag's origin.
            fromPos = srcHolder.getAdapterPosition();
            toPos = targetHolder.getAdapterPosition();
            Collections.swap(devGroups, fromPos, toPos);
            groupManagerAdapter.notifyItemMoved(fromPos, toPos);
            // Keep the group order in sync with the moved item.
            Collections.swap(LTUserClient.groupList, fromPos, toPos);
            return true;
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcholder) {
            // Remove the dismissed item from the data source.
            int position = srcholder.getAdapterPosition();
            // Removes the item from the displayed list only; groupList, devGroupList and
            // preferences are untouched.
            devGroups.remove(position);
            groupManagerAdapter.notifyItemRemoved(position);
        }
    };

    
    /**
     * Results are ignored; this screen redraws only through reloadData when REFRESH_GROUP_NANAGER
     * arrives.
     */
    private ActivityResultLauncher<Intent> launcher;
    @Override
    protected void initData() {
        super.initData();

        // Paired with the unregister in onDestroy; the Event method below receives the posts.
        EventBus.getDefault().register(this);//register

        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
            }
        });
        groupManagerAdapter = new GroupManagerAdapter(this);
        mViewBinding.recyclerGroupManager.setLayoutManager(new LinearLayoutManager(this));
        // Falls back to the saved names when the shared list is empty, and keeps the empty shared
        // list if nothing was saved.
        if (LTUserClient.groupList.isEmpty()) {
                ArrayList<String> groupList = PreferencesStore.getGroupList(P2PApplication.getInstance(), PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()));
                if (!groupList.isEmpty()) {
                    LTUserClient.groupList = groupList;
                }
        }
        // With no group names, none of the setup below runs: no adapter is attached and no click
        // listeners are set.
        if (!LTUserClient.groupList.isEmpty()) {
            devSortList = PreferencesStore.getStringList(P2PApplication.getInstance(), PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()));
            devGroupList = PreferencesStore.getDevGroupList(P2PApplication.getInstance(), PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()));
            devGroups = GroupFilter.filterDevicesByGroup(LTUserClient.groupList, devGroupList);
            // With no device records, or no groups from the filter, each name is shown as a group
            // with an empty device list.
            if (!devGroupList.isEmpty() && !devGroups.isEmpty()) {
                groupManagerAdapter.setData(devGroups);
            } else {
                if (!LTUserClient.groupList.isEmpty()) {
                    devGroups.clear();
                    for (String groupName : LTUserClient.groupList) {
                        devGroups.add(new Group(groupName, new ArrayList<>()));
                    }
                    groupManagerAdapter.setData(devGroups);
                }
            }
            //Set swipe menu click listener.
            mViewBinding.recyclerGroupManager.setOnItemMenuClickListener((bridge, position) -> {
                // The position indexes devGroups, which later code may replace or reorder.
                String groupName = devGroups.get(position).getTitle();
                initDeleteGroupView(groupName, position, bridge);
            });

            mViewBinding.recyclerGroupManager.setAdapter(groupManagerAdapter);

            //Set group click listener
            groupManagerAdapter.setOnItemClickListener(new GroupManagerAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Group group = devGroups.get(position);
                    Intent intent = new Intent(GroupManagerActivity.this, GroupSetting.class);
                    // Sends the group's devices and title to GroupSetting; the cast needs the item
                    // list to be Serializable.
                    intent.putExtra("groupList", (Serializable) group.getItems());
                    intent.putExtra("groupName", (Serializable) group.getTitle());
                    launcher.launch(new Intent(intent)); // Passed data
                }
            });
        }
    }

    private Button btnCancel, btnConfirm;
    private AlertDialog alertDialog;
    private TextView tvGroupName;
    private ArrayList<String> delTabList = new ArrayList<>();//删除的tab集合

    /**
     * Show pop-up window for deleting group
     */
    private void initDeleteGroupView(String groupName,int position, SwipeMenuBridge bridge) {
        // A new dialog and views are inflated on each menu click, and the fields now point at
        // them.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_delete_group, null);
        tvGroupName = view.findViewById(R.id.tvGroupName);
        btnConfirm = view.findViewById(R.id.btnConfirm);
        btnCancel = view.findViewById(R.id.btnCancel);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        alertDialog = builder.create();

        // A transparent window background leaves only the inflated layout visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.DialogAnimation);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        alertDialog.show();
        // An empty name keeps the layout's default text.
        if (!TextUtils.isEmpty(groupName)) {
            tvGroupName.setText(groupName);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });

            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!validateDeletePreconditions(position)) {
                        bridge.closeMenu();
                        return;
                    }

                    String targetGroupName = getGroupNameForPosition(position);
                    // Fails when the name is no longer in the shared list, for example after it
                    // was already deleted.
                    if (!removeGroupFromSystem(targetGroupName)) {
                        showDeleteFailed(bridge);
                        return;
                    }

                    processGroupDeletion(bridge, targetGroupName, position);
                    // Dismissed right away; the upload result arrives later through
                    // processGroupDeletion.
                    alertDialog.dismiss();
                }
            });

    }



    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_group_manager;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mViewBinding.mainToolbarIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mViewBinding.btnCreateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GroupManagerActivity.this, GroupNewCreateActivity.class);
                launcher.launch(new Intent(intent));
            }
        });

        mViewBinding.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEdit) {
                    // The adapter is detached, then reattached once the menu creator and listeners
                    // are in place.
                    mViewBinding.recyclerGroupManager.setAdapter(null);

                    // Set up and manage drag and drop
                    mViewBinding.recyclerGroupManager.setLongPressDragEnabled(true);
                    // Same delete-dialog action as the listener set in initData.
                    mViewBinding.recyclerGroupManager.setOnItemMenuClickListener((bridge, position) ->
                            initDeleteGroupView(devGroups.get(position).getTitle(), position, bridge));
                    // Set the method for creating the slide menu.
                    mViewBinding.recyclerGroupManager.setSwipeMenuCreator(mSwipeMenuCreator);
                    mViewBinding.recyclerGroupManager.setAdapter(groupManagerAdapter);
                    // Set the listener for dragging and moving.
                    mViewBinding.recyclerGroupManager.setOnItemMoveListener(mItemMoveListener);
                    // Upload the new order once a drag has ended.
                    mViewBinding.recyclerGroupManager.setOnItemStateChangedListener((holder, ACTION_STATE) -> {
                        if (ACTION_STATE == ItemTouchHelper.ACTION_STATE_DRAG) {
                            fromPos = -1;
                            toPos = -1;
                            Log.d(TAG, "initListener: ----->开始拖动");
                        } else if (ACTION_STATE == ItemTouchHelper.ACTION_STATE_IDLE) {
                            Log.d(TAG, "initListener: --->拖动结束");
                            if (fromPos != -1 && toPos != -1) {
                                uploadGroupInfo();
                            }
                        }
                    });

                    // UI manipulation for edit mode
                    mViewBinding.rlGroupManagerRemind.setVisibility(View.VISIBLE);
                    mViewBinding.tvEdit.setText("完成");
                    mViewBinding.btnCreateGroup.setVisibility(View.GONE);
                } else {
                    // Leave edit mode.
                    mViewBinding.recyclerGroupManager.setAdapter(null);

                    mViewBinding.rlGroupManagerRemind.setVisibility(View.GONE);
                    mViewBinding.tvEdit.setText("编辑");
                    // Disable long-press drag and drop.
                    mViewBinding.recyclerGroupManager.setLongPressDragEnabled(false);
                    // Disable item swipe and use an empty swipe menu.
                    mViewBinding.recyclerGroupManager.setItemViewSwipeEnabled(false);
                    // Outside edit mode an empty menu creator is used, so a swipe shows no delete
                    // item.
                    mViewBinding.recyclerGroupManager.setSwipeMenuCreator(new SwipeMenuCreator() {
                        @Override
                        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                        }
                    });

                    mViewBinding.recyclerGroupManager.setAdapter(groupManagerAdapter);
                    // Set the dragged listener to null.
                    mViewBinding.recyclerGroupManager.setOnItemMoveListener(null);

                    mViewBinding.btnCreateGroup.setVisibility(View.VISIBLE);
                }
                // Flipped last, so the next tap runs the other branch.
                isEdit = !isEdit;
            }
        });
    }

    private void uploadGroupInfo() {
        // With no device records nothing is uploaded or saved; a new order then lives only in the
        // shared LTUserClient.groupList.
        if (!devGroupList.isEmpty()) {
            CwUserClient.getInstance().setAccountConfigs(devSortList,
                    devGroupList,
                    LTUserClient.groupList,
                    new CwUserClient.setAccountConfigsCallBack() {
                        @Override
                        public void setConfigsCallback(boolean isSuccess, int errorCode) {
                            if (isSuccess) {
                                // Every current name is appended on each success, so delTabList
                                // can hold duplicates.
                                delTabList.addAll(LTUserClient.groupList);
                                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.DEV_GROUP, 0));
                                LTUserClient.devGroupList = devGroupList;
                                LTUserClient.devSortList = devSortList;
                                // Saved under the same phone-number key that initData, onResume
                                // and reloadData read from.
                                PreferencesStore.saveDevGroupList(P2PApplication.getInstance(), PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()), devGroupList);
                                PreferencesStore.saveStringList(P2PApplication.getInstance(), PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()), devSortList);
                                PreferencesStore.saveGroupList(P2PApplication.getInstance(), PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()), LTUserClient.groupList);
                            }
                        }
            });
        }
    }


    @Override
    protected Class<GroupManagerViewModel> getViewModel() {
        return GroupManagerViewModel.class;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the saved lists on each resume so uploads and local edits use the latest values;
        // devGroups is not rebuilt here, so the list on screen does not change.
        devSortList = PreferencesStore.getStringList(P2PApplication.getInstance(), PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()));
        devGroupList = PreferencesStore.getDevGroupList(P2PApplication.getInstance(), PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()));
    }

    /**
     * Empty; clicks are handled by the listeners set in initData and reloadData.
     */
    @Override
    public void onItemClick(final int position) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread; only REFRESH_GROUP_NANAGER is handled and other messages are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg _MSG) {
        switch (_MSG._msg_type){
            case EventMsg.REFRESH_GROUP_NANAGER:
                reloadData();
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds devGroups from the saved device groups; setting the adapter again makes the list show them.
     */
    private void reloadData() {
        devGroupList = PreferencesStore.getDevGroupList(P2PApplication.getInstance(), PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()));
        // With no group names, devGroups and the adapter are left as they are; the nested check
        // below repeats the test that already failed.
        if (!LTUserClient.groupList.isEmpty()) {
            devGroups = GroupFilter.filterDevicesByGroup(LTUserClient.groupList, devGroupList);
            groupManagerAdapter.setData(devGroups);
            mViewBinding.recyclerGroupManager.setAdapter(groupManagerAdapter);
        } else {
            if (!LTUserClient.groupList.isEmpty()) {
                devGroups.clear();
                for (String groupName : LTUserClient.groupList) {
                    devGroups.add(new Group(groupName, new ArrayList<>()));
                }
                groupManagerAdapter.setData(devGroups);
            }
        }

        // Installed again so a click opens GroupSetting with the rebuilt devGroups.
        groupManagerAdapter.setOnItemClickListener(new GroupManagerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Group group = devGroups.get(position);
                Intent intent = new Intent(GroupManagerActivity.this, GroupSetting.class);
                intent.putExtra("groupList", (Serializable) group.getItems());
                intent.putExtra("groupName", (Serializable) group.getTitle());
                launcher.launch(new Intent(intent)); // Pass data
            }
        });
    }
}
