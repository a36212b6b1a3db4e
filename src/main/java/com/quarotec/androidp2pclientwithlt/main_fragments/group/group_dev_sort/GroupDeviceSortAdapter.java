/*
 * Binds one row per entry of the shared LTUserClient.devGroupList1, so rows follow whatever order
 * that list holds. Each row shows a cached video thumbnail found by the entry's cloud ID, or a
 * fallback image. It also shows the name and type label of the matching device among
 * DeviceManager's main devices. Row taps are passed by position to the listener set with
 * setOnItemClickListener.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.group.group_dev_sort;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.lt_module.LTUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.user_login.user_account_configs.GetAccountDeviceListConfigsRsp;
import com.quarotec.androidp2pclientwithlt.video_thumb.VideoThumbCache;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;

// 继承 RecyclerView.Adapter
public class GroupDeviceSortAdapter extends RecyclerView.Adapter<GroupDeviceSortAdapter.GroupDeviceSortViewHolder> implements View.OnClickListener {

    private static final String TAG = GroupDeviceSortAdapter.class.getSimpleName();

    private ArrayList<DeviceManager.Device> devGroups;
    private Context context;
    /**
     * Fallback image URI, used when a row has no cloud ID or no cached thumbnail file exists.
     */
    private Uri mEmptyDrawableUri = Uri.parse("res:///2131231355");
    private ItemClickListener mItemClickListener;

    public GroupDeviceSortAdapter(Context context) {
        this.context = context;
    }

    /**
     * Forces a full rebind. Rows come from LTUserClient.devGroupList1, so that list is what must
     * change before this call.
     */
    public void setData(ArrayList<DeviceManager.Device> devices){
        notifyDataSetChanged();
    }

    @Override
    public GroupDeviceSortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_dev_sort, parent, false);
        return new GroupDeviceSortViewHolder(itemView);

    }

    /**
     * Rows come from LTUserClient.devGroupList1. The title and type are looked up by cloud ID
     * among DeviceManager's main devices. An empty cloud ID shows the default thumbnail, and
     * with no matching device the title and type are left empty.
     */
    @Override
    public void onBindViewHolder(GroupDeviceSortViewHolder holder, int position) {
        // 获取要处理的 Item 数据源
        GetAccountDeviceListConfigsRsp.devGroup devgroup = LTUserClient.devGroupList1.get(position);

        // 获取CloudID相匹配的设备截图信息

        if (!TextUtils.isEmpty(devgroup.getCloudID())){
            // A null result or a missing file both fall through to the fallback image.
            File thumbFile = VideoThumbCache.getThumbFile(devgroup.getCloudID());
            if (thumbFile != null && thumbFile.exists()){
                // 使用 Fresco加载设备缩略图
                Uri uri = Uri.parse("file://" + thumbFile.getAbsolutePath());
                holder.draweeViewShotScreenShow.setImageURI(uri);

            }else {
                //本地没有截图就设置默认设备缩略图
                holder.draweeViewShotScreenShow.setImageURI(mEmptyDrawableUri);
            }
        } else {
            holder.draweeViewShotScreenShow.setImageURI(mEmptyDrawableUri);
        }

        //获取与CLOUD ID密码等信息相匹配的设备密码 最后获取设备类型 isNVR:是否是NVR true:是 false:否
        holder.tvGroupAddDevTitle.setText("");
        // Both labels are cleared first because holders are recycled. Otherwise a row with no
        // matching device would keep the previous row's name and type.
        holder.tvGroupDevType.setText("");
        if (!DeviceManager.getInstance().allMainDevices.isEmpty()){
            // The loop never breaks, so if several devices match, the last one in allMainDevices
            // sets the labels.
            for (int i = 0; i < DeviceManager.getInstance().allMainDevices.size(); i++) {

                // 设备信息
                String password = DeviceManager.getInstance().allMainDevices.get(i).password;
                String username = DeviceManager.getInstance().allMainDevices.get(i).username;
                String uid = DeviceManager.getInstance().allMainDevices.get(i).uid;

                int devType = DeviceManager.getInstance().allMainDevices.get(i).devType;

                String titleName = DeviceManager.getInstance().allMainDevices.get(i).titleName;  // 设备名称
                boolean isNVR = DeviceManager.getInstance().allMainDevices.get(i).isNVR;   // 是否NVR

                boolean isGunBall = DeviceManager.getInstance().allMainDevices.get(i).isGunBall;    // 是否枪球

                // devType 1 devices are identified by password and username joined with '@'. For
                // example, password p1 and username u1 must match the cloud ID p1@u1. Every other
                // type is matched on uid.
                if (devType == 1){

                    if (devgroup.getCloudID() != null && devgroup.getCloudID().equals(password+"@"+username)){

                        holder.tvGroupAddDevTitle.setText(titleName);

                        // NVRs get the recorder label in both branches. Only types other than 1
                        // can get the gun-ball label, and everything else is labelled a camera.
                        if (isNVR){
                            holder.tvGroupDevType.setText("网络录像机");
                        }else {
                            holder.tvGroupDevType.setText("网络摄像机");
                        }
                    }
                }else {
                    if (devgroup.getCloudID() != null && devgroup.getCloudID().equals(uid)){

                        holder.tvGroupAddDevTitle.setText(titleName);

                        if (isNVR){
                            holder.tvGroupDevType.setText("网络录像机");
                        }else {
                            if (isGunBall){
                                holder.tvGroupDevType.setText("网络枪球设备");

                            }else {
                                holder.tvGroupDevType.setText("网络摄像机");
                            }
                        }
                    }
                }
            }
        }

        // 设置点击事件监听器
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                // Reports the position captured when this row was bound, not one looked up at
                // click time.
                mItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {

        // A null or empty shared list both give 0 rows, so nothing is drawn until the list is
        // loaded.
        if (LTUserClient.devGroupList1 == null){
            return 0;
        }else {
            return LTUserClient.devGroupList1.isEmpty() ? 0:LTUserClient.devGroupList1.size();
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener){
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {

    }

    // 自定义RecyclerView中Item的点击事件接口
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    static class GroupDeviceSortViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_intelligent_double_light;
        SimpleDraweeView draweeViewShotScreenShow;
        TextView tvGroupDevType;
        TextView tvGroupAddDevTitle;

        /**
         * Finds each row view once per holder, so binding only has to set content.
         */
        public GroupDeviceSortViewHolder(View itemView) {
            super(itemView);
            iv_intelligent_double_light = itemView.findViewById(R.id.iv_intelligent_double_light);
            tvGroupDevType = itemView.findViewById(R.id.tvGroupDevType);
            tvGroupAddDevTitle = itemView.findViewById(R.id.tvGroupAddDevTitle);
            draweeViewShotScreenShow = itemView.findViewById(R.id.draweeView_shotScreenShow);
        }
    }
}
