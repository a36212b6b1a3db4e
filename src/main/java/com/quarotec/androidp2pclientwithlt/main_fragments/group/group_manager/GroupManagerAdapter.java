/*
 * Shows a list of groups in a RecyclerView, one row per group with its title and the number of
 * devices in it. The host passes the list through setData and a row-click callback through
 * setOnItemClickListener. Each bound row forwards its click to that callback with the row's
 * position, so the host maps the position back to its own list.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.group.group_manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.main_fragments.group.bean.Group;

import java.util.ArrayList;

public class GroupManagerAdapter extends RecyclerView.Adapter<GroupManagerAdapter.GroupMAddDeviceViewHolder> implements View.OnClickListener {

    private static final String TAG = GroupManagerAdapter.class.getSimpleName();
    /**
     * The list is held by reference and not copied, so later changes the caller makes show only
     * after another setData or notify call.
     */
    private ArrayList<Group> devGroups;
    private Context context;

    public void setData(ArrayList<Group> devGroups) {
        this.devGroups = devGroups;
        // Every row is redrawn, since no finer change information is known here.
        notifyDataSetChanged();
    }

    public GroupManagerAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public GroupMAddDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_manager_item, parent, false);
        return new GroupMAddDeviceViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull GroupMAddDeviceViewHolder holder, @SuppressLint("RecyclerView") int position) {
        Log.d(TAG, "onBindViewHolder: =========GroupManagerAdapter=========");
        String groupName =  devGroups.get(position).getTitle();
        // This counts the entries in the group's item list, so a group with no items shows 0.
        int devCount =   devGroups.get(position).getItems().size();
        holder.itemTvGroupManager.setText(groupName);
        // The count is turned into a String because TextView.setText(int) would read the number as
        // a string resource id.
        holder.itemTvDevCount.setText(devCount+"");
        // The position is captured when the row is bound. The listener field is read at click
        // time, so a listener set after binding is still called.
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is null before the first setData, so the list shows empty instead of throwing.
        if (devGroups==null) {
            return 0;
        }else {
            return  devGroups.isEmpty() ? 0 :  devGroups.size();
        }
    }


    public void onClick(View v) {
    }

    static class GroupMAddDeviceViewHolder extends RecyclerView.ViewHolder {

        TextView itemTvGroupManager;
        TextView itemTvDevCount;
        ImageView ivGroupManager;
        public GroupMAddDeviceViewHolder(View view){
            super(view);
            itemTvGroupManager =view.findViewById(R.id.itemTvGroupManager);
            itemTvDevCount =view.findViewById(R.id.itemTvDevCount);
            ivGroupManager = view.findViewById(R.id.ivGroupManager);
        }
    }

    /**
     * This stays null until setOnItemClickListener is called, and clicks before that do nothing.
     */
    private ItemClickListener mItemClickListener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }


}
