/*
 * Shows devices as selectable rows with a name, a thumbnail, a type label and a selection lamp
 * icon. setData keeps the caller's list object, so the activity can refill that list and call
 * setData again to redraw. A row click flips isSelected on the Device itself, redraws just that
 * row, then passes the position to the listener, which resolves it against the list it last handed
 * over. Because selection is stored on shared Device objects, it persists across tab switches and
 * searches.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.group.group_add_device;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.group.group_manager.GroupManagerAdapter;
import com.quarotec.androidp2pclientwithlt.video_thumb.VideoThumbCache;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;

public class GroupAddDeviceAdapter extends RecyclerView.Adapter<GroupAddDeviceAdapter.GroupAddDeviceViewHolder> implements View.OnClickListener{
    private Context context;
    private ArrayList<DeviceManager.Device> devGroups;
    private GroupManagerAdapter.ItemClickListener mItemClickListener;
    /**
     * Placeholder image used when a device has no uid or no cached thumbnail file.
     */
    private Uri mEmptyDrawableUri = Uri.parse("res:///2131231355");
    private static final String  TAG = GroupManagerAdapter.class.getSimpleName();

    public GroupAddDeviceAdapter(Context context){
        this.context = context;
    }

    /**
     * Stores the reference, not a copy, and redraws every row.
     */
    public void setData(ArrayList<DeviceManager.Device> list){
        this.devGroups = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GroupAddDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View  view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_add_device,parent,false);
        return new GroupAddDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupAddDeviceViewHolder holder, int position) {
        // position must lie within the list given to setData; getItemCount keeps it so.
        final DeviceManager.Device device = devGroups.get(position);
        holder.tvGroupAddDevTitle.setText(device.titleName);
        // 检查 uid 是否为空
        if (!TextUtils.isEmpty(device.uid)) {
            // 构建缩略图文件
            File file = VideoThumbCache.getThumbFile(device.uid);

            // 检查文件是否存在
            if (file != null && file.exists()) {
                // 使用文件URI加载图像
                Uri uri = Uri.parse("file://" + file.getAbsolutePath());
                holder.draweeViewShotScreenShow.setImageURI(uri);
            } else {
                // 使用默认图片
                holder.draweeViewShotScreenShow.setImageURI(mEmptyDrawableUri);
            }
        } else {
            holder.draweeViewShotScreenShow.setImageURI(mEmptyDrawableUri);
        }
        // Type label: for devType 1 the gun-ball flag counts only together with isNVR, while for
        // other types isNVR wins and isGunBall alone is enough. Example: isNVR false with
        // isGunBall true shows the camera label for devType 1 but the gun-ball label otherwise.
        if (device.devType == 1) {
            if (device.isNVR && !device.isGunBall){
                holder.tvGroupDevType.setText("网络录像机");
            }else if (device.isNVR && device.isGunBall){
                holder.tvGroupDevType.setText("网络枪球设备");
            }else {
                holder.tvGroupDevType.setText("网络摄像机");
            }
        } else {
            if (device.isNVR){
                holder.tvGroupDevType.setText("网络录像机");
            }else if ( device.isGunBall){
                holder.tvGroupDevType.setText("网络枪球设备");
            }else {
                holder.tvGroupDevType.setText("网络摄像机");
            }
        }
        // The lamp icon mirrors isSelected, so the rebind after a toggle shows the new state.
        holder.iv_intelligent_double_light.setImageResource(device.isSelected ? R.drawable.lamplight_select : R.drawable.lamplight_not_select);
        // The listener is called after the flip and refresh, so it reads the new isSelected value;
        // position is the one captured at bind time.
        holder.itemView.setOnClickListener(v -> {
            Log.d(TAG, "onItemClick:   当前选择的id=" + position);
            // 切换 isSelected 状态
            device.isSelected = !device.isSelected;

            // 仅刷新当前项
            notifyItemChanged(position);

            Log.d(TAG, "onItemClick:   选中状态的设备id=" + device.username);

            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (devGroups == null) {  // 检查是否初始化
            return 0;
        }
        return devGroups.isEmpty()?0:devGroups.size();
    }

    /**
     * Replaces any previous listener; with none set, clicks only toggle selection.
     */
    public void setOnItemClickListener(GroupManagerAdapter.ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface ItemClickListener{
        void onItemClick(int position);
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * Looks up the row's four views once per inflated row, so binding only sets values.
     */
    static class GroupAddDeviceViewHolder extends RecyclerView.ViewHolder{
        TextView tvGroupAddDevTitle,tvGroupDevType;
        SimpleDraweeView draweeViewShotScreenShow;
        ImageView iv_intelligent_double_light;

        public GroupAddDeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_intelligent_double_light = itemView.findViewById(R.id.iv_intelligent_double_light);
            tvGroupDevType = itemView.findViewById(R.id.tvGroupDevType);
            tvGroupAddDevTitle = itemView.findViewById(R.id.tvGroupAddDevTitle);
            draweeViewShotScreenShow = itemView.findViewById(R.id.draweeView_shotScreenShow);
        }
    }
}
