/*
 * Shows a list of strings in a RecyclerView, one TextView per row, and reorders that same list in
 * place when a drag moves an item. The caller keeps seeing the new order through its own reference
 * or getDataList.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.group.group_dev_sort;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.androidp2pclientwithlt.R;

import java.util.List;

// 自定义Adapter
public class DragAdapter extends RecyclerView.Adapter<DragAdapter.ViewHolder> {

    private static final String TAG = "DragAdapter";

    private List<String> dataList;

    public DragAdapter(List<String> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView.setText(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Moves by remove-then-insert. For example, moving from 1 to 3 in [A,B,C,D]: removing B gives
     * [A,C,D], and inserting at 3 gives [A,C,D,B]. Both positions must be valid indices.
     */
    public void moveItem(int fromPosition, int toPosition) {
        Log.d(TAG, "moveItem: "+fromPosition+";"+toPosition);

        String item = dataList.remove(fromPosition);
        dataList.add(toPosition, item);
        // This runs after the list edit, so the rows rebound at their new positions show the moved
        // data.
        notifyItemMoved(fromPosition, toPosition);
    }

    public List<String> getDataList() {
        return dataList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
        }
    }
}
