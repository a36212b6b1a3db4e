package com.quarotec.androidp2pclientwithlt.main_fragments.group.group_dev_sort;

//Item的移动和移除
public interface ItemMoveListener {
    // 数据交换，并刷新交换位置
    boolean onItemMove(int fromPosition, int toPosition);
    // 数据从RecyclerView中移除
    void onItemDismiss(int position);
}
