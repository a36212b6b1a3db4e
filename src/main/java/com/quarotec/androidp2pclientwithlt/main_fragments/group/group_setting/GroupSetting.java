/*
 * Manages the devices of one group: it lists them, lets the user select some, and then clears
 * their group, moves them to another group, or adds more through another screen. Group entries
 * live in the shared LTUserClient.devGroupList, and the shown rows live in
 * LTUserClient.devGroupsToDeviceSeting, the same list object the adapter holds. updateGroups edits
 * the entries and updateDevices removes rows before setAccountConfigs saves. A Runnable from
 * undoOfSelection, taken before each edit, restores both lists, the count and the selection if
 * that save reports failure. Leaving by the toolbar, back key or swipe returns RESULT_OK with a
 * flag telling the caller whether anything changed.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.group.group_setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityGroupSettingBinding;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.lt_module.LTUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.group.GroupData;
import com.quarotec.androidp2pclientwithlt.main_fragments.group.group_add_device.GroupAddDeviceActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.group.group_new_create.GroupNewCreateActivity;
import com.quarotec.androidp2pclientwithlt.popup_window.CustomPopupMenuAdapter;
import com.quarotec.androidp2pclientwithlt.user_login.user_account_configs.GetAccountDeviceListConfigsRsp;
import com.blankj.utilcode.util.ToastUtils;
import com.framework.common_lib.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupSetting extends BaseActivity<ActivityGroupSettingBinding, GroupSettingViewModel> {
    private static final String TAG = GroupSetting.class.getSimpleName();
    /**
     * Group entries passed in as the groupList extra; add-device results are appended here and the
     * shown rows are rebuilt from the whole list.
     */
    private ArrayList<GetAccountDeviceListConfigsRsp.devGroup> groups;
    private GroupSettingAdapter groupSettingAdapter;

    /**
     * Keys of the selected rows: password@username for devType 1, uid otherwise. updateGroups
     * matches them against getCloudID and updateDevices builds the same key, so all three must
     * agree.
     */
    private ArrayList<String> devUid = new ArrayList<>();
    /**
     * Rebuilt each time the move popup opens; the menu click reads the chosen group by its
     * position in this list.
     */
    private List<CustomPopupMenuAdapter.MenuItem> popupWindowData = new ArrayList<>();
    private ActivityResultLauncher<Intent> launcher; // 添加设备页面返回结果回调

    /**
     * Set true after devices are added or a save succeeds. It is sent back on every exit
     * path.
     */
    private boolean operateCurrentData = false;
    /**
     * Taken when the list is first shown and kept current after additions, removals and moves.
     * The removal and move counts subtract the selection from this value.
     */
    private int originalGroupsSize; // groups 原始大小
    private String groupTitle; // 当前分组的名称

    @Override
    protected void initData() {
        super.initData();
        // Paired with the unregister in onDestroy; while registered, Event receives
        // REFRESH_GROUP_NAME.
        EventBus.getDefault().register(GroupSetting.this);
        groupTitle = getIntent().getStringExtra("groupName");
        groups = (ArrayList<GetAccountDeviceListConfigsRsp.devGroup>) getIntent().getSerializableExtra("groupList");
        // LTUserClient.devGroupsToDeviceSeting数据更新
        LTUserClient.devGroupsToDeviceSeting.clear();

        // The adapter starts with no data and shows zero rows until initListener or an add-device
        // result calls setData.
        groupSettingAdapter = new GroupSettingAdapter(this);
        mViewBinding.recyclerGroupManager.setLayoutManager(new LinearLayoutManager(this));
        mViewBinding.recyclerGroupManager.setAdapter(groupSettingAdapter);

        // 初始化手势事件和物理返回键监听
        backPressHelper = new BackPressHelper(this, new BackPressHelper.OnBackPressListener() {
            @Override
            public void onBackPressed() {
                Intent intent = new Intent();
                intent.putExtra("GroupSetting", operateCurrentData);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // registerForActivityResult has to be called before the activity is started, so the
        // launcher is created here rather than in the add-device click.
        launcher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {
                            Intent data = result.getData();
                            if (data != null) {
                                // Only a result carrying GroupSetting=true and a non-empty
                                // newAddDev list changes anything; cancelled results and empty
                                // lists leave the screen as it was.
                                boolean getGroupSettingData = data.getBooleanExtra("GroupSetting", false);
                                if (getGroupSettingData) {
                                    ArrayList<GetAccountDeviceListConfigsRsp.devGroup> newAddDevList = (ArrayList<GetAccountDeviceListConfigsRsp.devGroup>) data.getSerializableExtra("newAddDev");
                                    if (newAddDevList != null && !newAddDevList.isEmpty()) {
                                        operateCurrentData = true;
                                        // 刷新分组设备数量
                                        groups.addAll(newAddDevList);
                                        // Keeps the count base in step with the additions, so 3
                                        // entries plus 2 added gives 5 before any later removal
                                        // subtracts from it.
                                        originalGroupsSize += newAddDevList.size();
                                        mViewBinding.tvGroupDevCount.setText(String.valueOf(groups.size()));
                                        // Rows are rebuilt from the whole groups list, not just
                                        // the additions, and the new list replaces the shared one.
                                        ArrayList<DeviceManager.Device> devGroups = GroupData.devGroupToDeviceSetting(groups, (ArrayList<DeviceManager.Device>) DeviceManager.getInstance().allMainDevices);
                                        LTUserClient.devGroupsToDeviceSeting = devGroups;
                                        if (!devGroups.isEmpty()) {
                                            mViewBinding.recyclerGroupManager.setAdapter(groupSettingAdapter);
                                            groupSettingAdapter.setData(devGroups);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
        );
    }

    @Override
    protected void initListener() {
        super.initListener();

        // The title is shown only when the intent supplied one; Event replaces it later on
        // REFRESH_GROUP_NAME.
        if (!TextUtils.isEmpty(groupTitle)) {
            mViewBinding.tvGroupDevCountRemind.setText(groupTitle);
        }

        // Gives the same result as the back listener built in initData, so the caller sees the
        // flag whichever way the screen is left.
        mViewBinding.mainToolbarIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("GroupSetting", operateCurrentData);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // 分组管理名称修改
        mViewBinding.clGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupSetting.this, GroupNewCreateActivity.class);
                // Started without a result callback; the title here changes only when Event
                // receives REFRESH_GROUP_NAME.
                intent.putExtra("differentGroup", 2);
                intent.putExtra("modifyGroupName", groupTitle);
                startActivity(intent);
            }
        });

        // 移除当前分组
        mViewBinding.btnRemoveCurrentGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LTUserClient.devGroupList.isEmpty()) {
                    // The snapshot must be taken before updateGroups and updateDevices change the
                    // shared lists, since afterwards the old group names and removed rows are
                    // gone.
                    final Runnable undo = undoOfSelection();
                    // An empty group name takes the selected devices out of this group without
                    // placing them in another.
                    boolean groupUpdated = updateGroups(LTUserClient.devGroupList, devUid, "");
                    boolean deviceUpdated = updateDevices(LTUserClient.devGroupsToDeviceSeting, devUid);
                    // Both edits must have matched at least one item for the rows to refresh and
                    // the save to run; otherwise the count and selection are left as they are.
                    if (groupUpdated == deviceUpdated && deviceUpdated == true) {
                        groupSettingAdapter.setData(LTUserClient.devGroupsToDeviceSeting);
                        // 调用接口保存
                        CwUserClient.getInstance().setAccountConfigs(LTUserClient.devSortList, LTUserClient.devGroupList, LTUserClient.groupList, new CwUserClient.setAccountConfigsCallBack() {
                            @Override
                            public void setConfigsCallback(boolean success, int statusCode) {
                                // A failed save puts the entries, rows and count back.
                                if (!success) {
                                    undo.run();
                                    return;
                                }
                                operateCurrentData = true;
                                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LT_ADD_DEVICE, ""));
                            }
                        });

                        // 刷新分组设备数量
                        int size = originalGroupsSize - devUid.size();
                        // The count drops at once, before the save answers: 5 devices with 2
                        // selected shows 3, and a failed save's undo adds the 2 back.
                        mViewBinding.tvGroupDevCount.setText("" + size);
                        originalGroupsSize = size;
                        // Because the selection is cleared here right after the save starts, the
                        // undo carries its own copy of the keys to restore them.
                        devUid.clear();
                    }
                }
            }
        });

        // 移动到其他分组
        mViewBinding.btnRemoveOtherGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowData.clear();
                // 创建一个PopupWindow
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.custom_popup_layout, null);
                ListView menuList = popupView.findViewById(R.id.lvPopupMenuList);
                for (int i = 0; i < LTUserClient.groupList.size(); i++) {
                    // Only the group whose name equals the current title is left out of the menu.
                    if (!LTUserClient.groupList.get(i).equals(groupTitle)) {
                        popupWindowData.add(new CustomPopupMenuAdapter.MenuItem(false, LTUserClient.groupList.get(i)));
                    }
                }
                CustomPopupMenuAdapter customPopupMenuAdapter = new CustomPopupMenuAdapter(GroupSetting.this, R.layout.custom_popup_menu_item, popupWindowData);
                menuList.setAdapter(customPopupMenuAdapter);
                PopupWindow customPopupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                customPopupWindow.setContentView(popupView);
                // 手机屏幕大小
                popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // The unconstrained measure gives the popup's natural size, which is needed to
                // decide whether it fits below the button.
                int popupWidth = popupView.getMeasuredWidth();
                int popupHeight = popupView.getMeasuredHeight();
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int screenWidth = size.x;
                int screenHeight = size.y;
                // 获取view的bottom
                Rect viewRect = new Rect();
                v.getGlobalVisibleRect(viewRect);
                int y = viewRect.bottom; // 控件左下角在屏幕的y坐标(Rect距左上角的距离)
                int x = viewRect.left;
                int x_end = viewRect.right;

                customPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                // 点击完后消失
                customPopupWindow.setOutsideTouchable(true);
                customPopupWindow.setFocusable(true);
                // 判断：如果Popup高度已经超出了屏幕高度，那么以下方式显示(showAtLocation)
                if (y + popupHeight > screenHeight) {
                    int popupTop = y - popupHeight - v.getMeasuredHeight() / 2;
                    customPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x, popupTop);
                } else {
                    // Otherwise the popup opens directly below the button.
                    customPopupWindow.showAsDropDown(v);
                }
                menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String selectMenuTitle = popupWindowData.get(position).menuTitle;
                        // As with removal, the snapshot comes before the edits it reverses.
                        final Runnable undo = undoOfSelection();
                        // Here the entries take the chosen group's name instead of the empty one
                        // used for removal.
                        boolean groupUpdated = updateGroups(LTUserClient.devGroupList, devUid, selectMenuTitle);
                        boolean deviceUpdated = updateDevices(LTUserClient.devGroupsToDeviceSeting, devUid);
                        if (groupUpdated == deviceUpdated && deviceUpdated == true) {
                            groupSettingAdapter.setData(LTUserClient.devGroupsToDeviceSeting);
                            // 调用接口保存
                            if (!LTUserClient.devGroupList.isEmpty()) {
                                CwUserClient.getInstance().setAccountConfigs(LTUserClient.devSortList, LTUserClient.devGroupList, LTUserClient.groupList, new CwUserClient.setAccountConfigsCallBack() {
                                    @Override
                                    public void setConfigsCallback(boolean success, int statusCode) {
                                        if (!success) {
                                            undo.run();
                                            return;
                                        }
                                        operateCurrentData = true;
                                        EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LT_ADD_DEVICE, ""));
                                        Log.d(TAG, "setConfigsCallback: ====移动到其他分组成功====" + success);

                                    }
                                });
                            }
                        }
                        // Unlike the removal path, the dismissal, the count update and the
                        // clearing of the selection below run after every menu choice, not only
                        // when both edits matched.
                        customPopupWindow.dismiss();
                        // 刷新分组设备数量
                        int size = originalGroupsSize - devUid.size();
                        mViewBinding.tvGroupDevCount.setText("" + size);
                        originalGroupsSize = size;
                        devUid.clear();
                    }
                });
            }
        });

        // 添加新设备按钮
        mViewBinding.llAddDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GroupSetting.this, GroupAddDeviceActivity.class);
                intent.putExtra("groupName", groupTitle);
                // The launcher's callback, registered in initData, handles the returned additions.
                launcher.launch(intent);
            }
        });

        // Rows and the count are filled only when the device manager has main devices and the
        // passed-in group is non-empty; otherwise the list stays empty and originalGroupsSize
        // stays 0.
        if (!DeviceManager.getInstance().allMainDevices.isEmpty()) {
            if (!groups.isEmpty()) {
                Log.d("devGroupList", "initData:LTUserClient.devGroupList=====222======="
                        + LTUserClient.devGroupList);
                // The count base starts at the number of group entries, not at the number of rows
                // built from them.
                originalGroupsSize = groups.size();
                // 刷新分组设备数量
                mViewBinding.tvGroupDevCount.setText("" + groups.size());
                ArrayList<DeviceManager.Device> devGroups = GroupData.devGroupToDeviceSetting(groups, (ArrayList<DeviceManager.Device>) DeviceManager.getInstance().allMainDevices);
                LTUserClient.devGroupsToDeviceSeting = devGroups;
                Log.d(TAG, "devGroupsToDeviceSeting长度======" + LTUserClient.devGroupsToDeviceSeting.size());
                if (!LTUserClient.devGroupsToDeviceSeting.isEmpty()) {
                    groupSettingAdapter.setData(LTUserClient.devGroupsToDeviceSeting);
                }
            }

        }

        // The adapter flips isSelected before calling here, so the flag read below is the new
        // state: selected adds the row's key and deselected removes it.
        groupSettingAdapter.setOnItemClickListener(new GroupSettingAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!LTUserClient.devGroupsToDeviceSeting.isEmpty() && position >= 0 && position < LTUserClient.devGroupsToDeviceSeting.size()) {
                    DeviceManager.Device onLineDevice = LTUserClient.devGroupsToDeviceSeting.get(position);
                    if (onLineDevice.isSelected) {
                        // 选中
                        if (onLineDevice.devType == 1) {
                            // For devType 1 the key is password@username, built the same way in
                            // updateDevices.
                            String uid = onLineDevice.password + '@' + onLineDevice.username;
                            devUid.add(uid);
                        } else {
                            devUid.add(onLineDevice.uid);
                        }
                    } else {
                        if (onLineDevice.devType == 1) {
                            String uid = onLineDevice.password + '@' + onLineDevice.username;
                            // ArrayList.remove drops only the first equal key and does nothing if
                            // the key is absent.
                            devUid.remove(uid);
                        } else {
                            devUid.remove(onLineDevice.uid);
                        }
                    }
                    // The two action buttons follow the selection: when it is empty they are
                    // disabled and get the inactive background, and otherwise they are enabled.
                    if (devUid.isEmpty()) {
                        mViewBinding.btnRemoveCurrentGroup.setEnabled(false);
                        mViewBinding.btnRemoveCurrentGroup.setBackground(ContextCompat.getDrawable(GroupSetting.this, R.drawable.card_bg_group_unclick));
                        mViewBinding.btnRemoveOtherGroup.setEnabled(false);
                        mViewBinding.btnRemoveOtherGroup.setBackground(ContextCompat.getDrawable(GroupSetting.this, R.drawable.card_bg_group_unclick));
                    } else {
                        mViewBinding.btnRemoveCurrentGroup.setEnabled(true);
                        mViewBinding.btnRemoveCurrentGroup.setBackground(ContextCompat.getDrawable(GroupSetting.this, R.drawable.card_bg_group));
                        mViewBinding.btnRemoveOtherGroup.setEnabled(true);
                        mViewBinding.btnRemoveOtherGroup.setBackground(ContextCompat.getDrawable(GroupSetting.this, R.drawable.card_bg_group));
                    }
                }
            }
        });
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_group_setting;
    }

    @Override
    protected Class<GroupSettingViewModel> getViewModel() {
        return GroupSettingViewModel.class;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 方法会修改originalList，并返回布尔值表示是否有更新。
    public boolean updateGroups(ArrayList<GetAccountDeviceListConfigsRsp.devGroup> originalList, ArrayList<String> modifyList, String attributeValue) {
        boolean modified = false; // 变量，用于记录是否有修改
        for (GetAccountDeviceListConfigsRsp.devGroup group : originalList) {
            if (modifyList.contains(group.getCloudID())) {
                group.setGroup(attributeValue); // 更新attribute的value
                modified = true;
            }
        }
        return modified;
    }

    /**
     * Removes every row whose key is in modifyList and returns whether any were removed. Because
     * the adapter holds this same list, the removals show after its next setData.
     */
    public boolean updateDevices(ArrayList<DeviceManager.Device> originalList, ArrayList<String> modifyList) {
        boolean modified = false; // 变量，用于记录是否有修改
        Set<String> modifySet = new HashSet<>(modifyList); // 使用HashSet优化查找效率
        Iterator<DeviceManager.Device> iterator = originalList.iterator();
        while (iterator.hasNext()) {
            DeviceManager.Device device = iterator.next();
            // Uses the same key rule as the selection handler in initListener, so a selected row
            // matches its own key here.
            String key = (device.devType == 1) ? (device.password + '@' + device.username) : device.uid;
            if (modifySet.contains(key)) {
                iterator.remove(); // 使用Iterator的remove方法安全地在循环中删除元素
                modified = true;
            }
        }
        return modified;
    }

    /**
     * Created in initData; onBackPressed relies on it being set before any back press.
     */
    private BackPressHelper backPressHelper;

    @Override
    public void onBackPressed() {
        // The helper's listener sets the result and finishes; super.onBackPressed runs only when
        // the helper reports that it has no listener.
        if (!backPressHelper.handleBackPress()) {
            super.onBackPressed();
        }
    }

    /**
     * Taken before a removal or move: puts back the selected devices' group entries, the shown
     * rows, the count and the selection, and tells the user, when the save then fails.
     */
    private Runnable undoOfSelection() {
        // Keeps the entry objects themselves together with their current group names, so run can
        // put each name back on the same object after updateGroups has changed it.
        final ArrayList<GetAccountDeviceListConfigsRsp.devGroup> entries = new ArrayList<>();
        final ArrayList<String> oldGroups = new ArrayList<>();
        for (GetAccountDeviceListConfigsRsp.devGroup group : LTUserClient.devGroupList) {
            if (devUid.contains(group.getCloudID())) {
                entries.add(group);
                oldGroups.add(group.getGroup());
            }
        }
        // A copy of the row list taken before updateDevices removes from it; run installs this
        // copy as the shared list, so the removed rows reappear.
        final ArrayList<DeviceManager.Device> shown = new ArrayList<>(LTUserClient.devGroupsToDeviceSeting);
        // Copied because the click handlers clear devUid right after starting the save.
        final ArrayList<String> selected = new ArrayList<>(devUid);
        return new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < entries.size(); i++) {
                    entries.get(i).setGroup(oldGroups.get(i));
                }
                LTUserClient.devGroupsToDeviceSeting = shown;
                groupSettingAdapter.setData(shown);
                // Reverses the immediate drop: 3 shown after removing 2 becomes 5 again.
                originalGroupsSize += selected.size();
                mViewBinding.tvGroupDevCount.setText("" + originalGroupsSize);
                devUid.addAll(selected);
                ToastUtils.showShort("更改分组失败！");
            }
        };
    }

    // 清空所有devGroup中属性值为group的对象
    private boolean clearGroupDevices(ArrayList<GetAccountDeviceListConfigsRsp.devGroup> devGroupList, String groupName) {
        boolean modified = false; // 变量，用于记录是否有修改
        for (GetAccountDeviceListConfigsRsp.devGroup devGroup : devGroupList) {
            if (groupName.equals(devGroup.getGroup())) {
                devGroup.setGroup(""); // 将属性值设置为空
                modified = true;
            }
        }
        return modified;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg eventMsg) {
        // Only REFRESH_GROUP_NAME is handled; other message types pass through without effect.
        switch (eventMsg._msg_type) {
            case EventMsg.REFRESH_GROUP_NAME:
                String groupNamed = (String) eventMsg._msg_body;
                // 设置修改后的groupName
                if (!TextUtils.isEmpty(groupNamed)) {
                    groupTitle = groupNamed;
                    mViewBinding.tvGroupDevCountRemind.setText(groupTitle);
                }
                break;
        }
    }
}
