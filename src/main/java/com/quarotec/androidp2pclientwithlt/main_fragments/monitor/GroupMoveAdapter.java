/*
 * Shows groups as RecyclerView rows, each with its title and the size of its item list. The row
 * whose title equals the current group name gets a badge and a fixed background and is disabled.
 * setData swaps in the list and name and redraws every row. Each bound row gets a click handler
 * that reports its position to the registered listener and moves a single highlight to the tapped
 * row. That highlight lives only in selectedPosition, which setData does not reset.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.monitor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.main_fragments.group.bean.Group;

import java.util.ArrayList;

public class GroupMoveAdapter extends RecyclerView.Adapter<GroupMoveAdapter.GroupMoveViewHolder> implements View.OnClickListener {
    private static final String TAG = "GroupMoveAdapter";
    private Context context;
    private ArrayList<Group> devGroups;
    private String mGroupName;
    private ItemClickListener mItemClickListener;
    /**
     * -1 means no row is highlighted, since no bound position equals it.
     */
    private int selectedPosition = -1;

    public GroupMoveAdapter(final Context context) {
        this.context = context;
    }


    /**
     * The list is kept by reference and the name decides which row counts as current.
     * notifyDataSetChanged rebinds all rows against both.
     */
    public void setData(ArrayList<Group> devGroups, String lang, String mGroupName) {
        this.devGroups = devGroups;
        this.mGroupName = mGroupName;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GroupMoveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_move_group, parent, false);
        return new GroupMoveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupMoveViewHolder holder, final int position) {
        // Requires setData to have supplied a list whose groups have non-null titles and item
        // lists, or these calls throw.
        String groupName = devGroups.get(position).getTitle();
        int size = devGroups.get(position).getItems().size();
        // A disabled itemView does not deliver clicks, so the current group cannot be picked or
        // highlighted.
        if (groupName.equals(mGroupName)) {
            holder.tvCurrentGroup.setVisibility(View.VISIBLE);
            holder.ivGroupManager.setBackground(ContextCompat.getDrawable(context, R.drawable.lamplight_select));
            holder.itemView.setEnabled(false);
        } else {
            holder.tvCurrentGroup.setVisibility(View.GONE);
            holder.ivGroupManager.setBackground(ContextCompat.getDrawable(context, R.drawable.move_group_selector));
            holder.itemView.setEnabled(true);
        }
        holder.itemTvGroupManager.setText(groupName);
        // Appending "" turns the count into text. Passing the int alone would make setText treat
        // it as a string resource id.
        holder.itemTvDevCount.setText(size + "");
        holder.itemView.setSelected((position == selectedPosition));
        // The listener gets the position captured at bind time, while the highlight uses the
        // holder's live adapter position. With no listener set, a tap does nothing, not even
        // highlight. Example: selectedPosition 2, tap row 5: row 2 is redrawn unselected,
        // selectedPosition becomes 5, then row 5 is redrawn selected.
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(position);
                int position1 = holder.getAdapterPosition();
                if (position1 != RecyclerView.NO_POSITION) {
                    notifyItemChanged(selectedPosition);
                    selectedPosition = position1;
                    notifyItemChanged(position1);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {


    }

    @Override
    public int getItemCount() {
        // Before setData the list is null, so the adapter reports no rows and onBindViewHolder is
        // never reached.
        if (devGroups == null) return 0;
        return devGroups.isEmpty() ? 0 : devGroups.size();
    }

    public void setOnItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    class GroupMoveViewHolder extends RecyclerView.ViewHolder {
        TextView itemTvGroupManager, itemTvDevCount, tvCurrentGroup;
        ImageView ivGroupManager;
        LinearLayout llCurrentGroup;

        public GroupMoveViewHolder(View itemView) {
            super(itemView);
            itemTvGroupManager = itemView.findViewById(R.id.itemTvGroupManager);
            itemTvDevCount = itemView.findViewById(R.id.itemTvDevCount);
            ivGroupManager = itemView.findViewById(R.id.ivGroupManager);
            tvCurrentGroup = itemView.findViewById(R.id.tvCurrentGroup);
            llCurrentGroup = itemView.findViewById(R.id.llCurrentGroup);
            // The image is set once per holder; onBindViewHolder changes only the background for
            // each row.
            ivGroupManager.setImageResource(R.drawable.move_group_selector);

        }
    }

    /**
     * Receives the bind-time adapter position of the tapped row.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
