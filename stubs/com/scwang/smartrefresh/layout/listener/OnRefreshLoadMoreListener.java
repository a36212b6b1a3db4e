// Stand-in for SmartRefreshLayout 1.x's OnRefreshLoadMoreListener.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Unlike the library's interface, this one extends neither OnRefreshListener nor
 * OnLoadMoreListener.
 */
public interface OnRefreshLoadMoreListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
