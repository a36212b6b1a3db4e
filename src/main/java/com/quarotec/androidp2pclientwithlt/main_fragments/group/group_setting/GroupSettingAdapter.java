/*
 * Recycler adapter that shows each device row with a cached thumbnail, a type label and a
 * selection icon, and lets a tap toggle the row's selection. It keeps the list given to setData by
 * reference rather than copying it, so the activity's later in-place removals are what the next
 * refresh draws. A tap changes isSelected on the device object itself and then reports the
 * position, so the listener reads the new state.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.group.group_setting;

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
import com.quarotec.androidp2pclientwithlt.video_thumb.VideoThumbCache;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;

public class GroupSettingAdapter extends RecyclerView.Adapter<GroupSettingAdapter.GroupSettingViewHolder> implements View.OnClickListener {
    private static final String TAG = GroupSettingAdapter.class.getSimpleName();
    private Context context;
    private ArrayList<DeviceManager.Device> devGroups;
    private ItemClickListener mItemClickListener;

    // 设置默认图片
    private Uri mEmptyDrawableUri = Uri.parse("res:///2131231355");

    public GroupSettingAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and redraws every row, which also refreshes the positions captured
     * by the click handlers.
     */
    public void setData(ArrayList<DeviceManager.Device> devGroups) {
        this.devGroups = devGroups;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GroupSettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_setting, parent, false);
        return new GroupSettingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupSettingViewHolder holder, int position) {
        DeviceManager.Device devGroup = devGroups.get(position);
        holder.tvGroupAddDevTitle.setText(devGroup.titleName);
        // 流程：从文件读取图片 --> 将File转成Uri --> 调用接口设置显示Icon
        if (!TextUtils.isEmpty(devGroup.uid)) {
            File realCacheFileFormat = VideoThumbCache.getThumbFile(devGroup.uid);
            if (realCacheFileFormat != null && realCacheFileFormat.exists()) {
                Uri avatar = Uri.parse("file://" + realCacheFileFormat.getAbsolutePath());
                holder.draweeViewShotScreenShow.setImageURI(avatar);
            } else {
                holder.draweeViewShotScreenShow.setImageURI(mEmptyDrawableUri);
            }
        } else {
            holder.draweeViewShotScreenShow.setImageURI(mEmptyDrawableUri);
        }
        // 设置设备类型
        if (devGroup.devType == 1) {
            if (!devGroup.isNVR && !devGroup.isGunBall) {
                holder.tvGroupDevType.setText("网络摄像机");
            } else if (devGroup.isNVR && !devGroup.isGunBall) {
                holder.tvGroupDevType.setText("网络录像机");
            } else if (devGroup.isNVR && devGroup.isGunBall) {
                holder.tvGroupDevType.setText("网络枪球设备");
            } else {
                holder.tvGroupDevType.setText("网络摄像机");
            }
        } else {
            // For other types NVR is checked first, so a device with both flags shows the recorder
            // label.
            if (devGroup.isNVR) {
                holder.tvGroupDevType.setText("网络录像机");
            } else if (devGroup.isGunBall) {
                holder.tvGroupDevType.setText("网络枪球设备");
            } else {
                holder.tvGroupDevType.setText("网络摄像机");
            }
        }

        // The icon only mirrors isSelected; the click handler below changes the flag, not this
        // code.
        if (devGroup.isSelected){
            holder.iv_intelligent_double_light.setImageResource(R.drawable.lamplight_select);
        }else {
            holder.iv_intelligent_double_light.setImageResource(R.drawable.lamplight_not_select);
        }


        // 设置点击事件
        holder.itemView.setOnClickListener(view -> {
            Log.d(TAG, "onItemClick:   当前选择的id="+position);
            devGroup.isSelected = !devGroup.isSelected;
            // Redraws only this row's icon before the listener updates the activity's selection.
            notifyItemChanged(position);
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, before setData is first called, counts as empty, so onBindViewHolder is
        // never reached without data.
        if (devGroups == null || devGroups.isEmpty()) {
            return 0;
        }
        if (!devGroups.isEmpty()) {
            return devGroups.size();
        }
        return 0;
    }

    static class GroupSettingViewHolder extends RecyclerView.ViewHolder {
        TextView tvGroupAddDevTitle; // 标题
        TextView tvGroupDevType; // 设备类型
        SimpleDraweeView draweeViewShotScreenShow;// 图标
        ImageView iv_intelligent_double_light;

        public GroupSettingViewHolder(@NonNull View view) {
            super(view);
            iv_intelligent_double_light = view.findViewById(R.id.iv_intelligent_double_light);
            tvGroupDevType = view.findViewById(R.id.tvGroupDevType);
            tvGroupAddDevTitle = view.findViewById(R.id.tvGroupAddDevTitle);
            draweeViewShotScreenShow = view.findViewById(R.id.draweeView_shotScreenShow);
        }
    }

    @Override
    public void onClick(View view) {
    }

    // 设置监听器对象
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
