/*
 * Connects ItemTouchHelper gestures to DragAdapter: vertical drags become moveItem calls, and
 * swiping is switched off.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.group.group_dev_sort;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

// 处理拖拽和滑动的ItemTouchHelper.Callback
public class DragItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private DragAdapter adapter;

    public DragItemTouchHelperCallback(DragAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only vertical dragging is allowed. A swipe flag of 0 means ItemTouchHelper never starts
        // a swipe, so onSwiped is not reached.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        adapter.moveItem(fromPosition, toPosition);
        // Returning true tells ItemTouchHelper the swap happened, so dragging carries on from the
        // new position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // 不处理滑动事件
    }
}
