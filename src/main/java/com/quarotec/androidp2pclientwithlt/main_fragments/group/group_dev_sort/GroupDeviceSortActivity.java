/*
 * Lets the user drag this account's device-group entries into a new order and save it. initData
 * loads the stored sort list and device-group list, and points LTUserClient.devGroupList1 at the
 * same list object the drag handler edits. GroupDeviceSortAdapter draws its rows from that static
 * field. Saving uploads both lists plus LTUserClient.groupList through CwUserClient. Only on
 * success does it copy them into LTUserClient, store them locally, post an event and close the
 * screen.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.group.group_dev_sort;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityGroupDevSortBinding;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.lt_module.LTUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.group.group_new_create.GroupNewCreateActivity;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.user_login.user_account_configs.GetAccountDeviceListConfigsRsp;
import com.blankj.utilcode.util.ActivityUtils;
import com.framework.common_lib.base.BaseActivity;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class GroupDeviceSortActivity extends BaseActivity<ActivityGroupDevSortBinding,GroupDeviceSortViewModel> {

    public static final String TAG = GroupDeviceSortActivity.class.getSimpleName();

    private GroupDeviceSortAdapter groupDeviceSortAdapter;

    /**
     * Stored device sort order. Nothing on this screen reorders it, so the save step sends it
     * exactly as loaded.
     */
    private ArrayList<String> devSortList = new ArrayList<>();
    /**
     * The list the drag handler reorders in place. After initData it is the same object as
     * LTUserClient.devGroupList1.
     */
    private ArrayList<GetAccountDeviceListConfigsRsp.devGroup> devGroupList = new ArrayList<>();

    private ArrayList<GetAccountDeviceListConfigsRsp.devGroup> mDevGroupList = new ArrayList<>();

    @Override
    protected Class getViewModel() {
        return GroupDeviceSortViewModel.class;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_group_dev_sort;
    }

    @Override
    protected void initData() {
        super.initData();
        groupDeviceSortAdapter = new GroupDeviceSortAdapter(GroupDeviceSortActivity.this);
        mViewBinding.recyclerGroupManager.setLayoutManager(new LinearLayoutManager(GroupDeviceSortActivity.this));
        // Long-press starts a drag, and each swap is handed to mItemMoveListener, which is
        // registered on the next line.
        mViewBinding.recyclerGroupManager.setLongPressDragEnabled(true);//长按拖拽
        mViewBinding.recyclerGroupManager.setOnItemMoveListener(mItemMoveListener);
        mViewBinding.recyclerGroupManager.setAdapter(groupDeviceSortAdapter);

        // Stored lists are keyed by the logged-in owner's phone number, so each account keeps its
        // own order.
        devSortList = PreferencesStore.getStringList(GroupDeviceSortActivity.this,PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()));

        // The chained assignment makes devGroupList and LTUserClient.devGroupList1 refer to one
        // list. Reorders made through devGroupList are therefore what the adapter binds and what
        // the save step uploads.
        LTUserClient.devGroupList1 = devGroupList = PreferencesStore.getDevGroupList(GroupDeviceSortActivity.this,PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()));

    }

    @Override
    protected void initListener() {
        super.initListener();

        groupDeviceSortAdapter.setOnItemClickListener(new GroupDeviceSortAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {


            }
        });

        mViewBinding.mainToolbarIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mViewBinding.btnCreateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(GroupDeviceSortActivity.this, GroupNewCreateActivity.class);
            }
        });

        mViewBinding.tvSaveData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 //更新到网络--设备排序/分组
                 if (!LTUserClient.devGroupList1.isEmpty()){//如果当前的分组设备不为空,则调用网络设置
                     // Sends the sort list, the reordered device groups and LTUserClient.groupList
                     // together, and the callback decides whether any local state changes.
                     CwUserClient.getInstance().setAccountConfigs(devSortList, LTUserClient.devGroupList1, LTUserClient.groupList, new CwUserClient.setAccountConfigsCallBack() {
                         @Override
                         public void setConfigsCallback(boolean setflag, int errorCode) {
                             // On failure nothing is stored and the screen stays open, with the
                             // new order still held in LTUserClient.devGroupList1.
                             if (setflag){
                                 // The edited list becomes the current device-group list only
                                 // after the server accepts it. Both lists are then saved under
                                 // the same phone-number key used when loading.
                                 LTUserClient.devGroupList = LTUserClient.devGroupList1;
                                 LTUserClient.devSortList = devSortList;
                                 PreferencesStore.saveStringList(P2PApplication.getInstance(),PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()),devSortList);
                                 PreferencesStore.saveDevGroupList(P2PApplication.getInstance(),PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()),LTUserClient.devGroupList1);

                                 // Posts LT_ADD_DEVICE with no payload on the default EventBus
                                 // before the screen closes.
                                 EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LT_ADD_DEVICE, null));

                                 finish();
                             }
                         }
                     });
                 }
            }
        });

    }

    /**
     * Keeps data and screen in step: the list is reordered first, then the adapter is told which
     * row moved.
     */
    OnItemMoveListener mItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(@NonNull RecyclerView.ViewHolder srcHolder, @NonNull RecyclerView.ViewHolder targetHolder) {
            // 此方法在Item拖拽交换位置时被调用。

            // 更新数据源，移动devGroupList中的数据位置。

            // 更新 UI 中的Item的位置，主要是给用户看到交互效果。
            int fromPosition = srcHolder.getAdapterPosition();//获取与此RecyclerView.ViewHolder关联的当前适配器位置
            int toPosition = targetHolder.getAdapterPosition();

            Log.d(TAG, "onItemMove: fromPosition="+fromPosition+";"+"toPosition="+toPosition);

            // Remove-then-insert. For example, moving from 0 to 2 in [A,B,C]: removing A gives
            // [B,C], and inserting at 2 gives [B,C,A].
            GetAccountDeviceListConfigsRsp.devGroup movedItem = devGroupList.remove(fromPosition);

            // 在目标位置插入移动的数据项
            devGroupList.add(toPosition, movedItem);

            // Points the shared field at the reordered list, so the adapter and the save step read
            // this order.
            LTUserClient.devGroupList1 = devGroupList;

            groupDeviceSortAdapter.notifyItemMoved(fromPosition, toPosition);

            return true;//返回拖拽是否成功的标识。
        }

        @Override
        public void onItemDismiss(@NonNull RecyclerView.ViewHolder srcHolder) {
            // 此方法在Item侧滑删除时被调用。

            // 更新UI中的Item，把此Item移除，仅仅是交互看到的效果。
            int position = srcHolder.getAdapterPosition();

            groupDeviceSortAdapter.notifyItemRemoved(position);
        }
    };
}
