/*
 * Callback contract the pull-down list uses to report a refresh request, a load-more request and
 * every scroll event.
 */
package com.nx.viewlibrary.customlistview;

import android.widget.AbsListView;

public interface OnRefreshListener {
    /**
     * 下拉刷新回调
     */
    void onPullDownRefresh();

    /**
     * 加载更多回调
     */
    void onLoadMoring();

    /**
     * 自定義监听
     */
    void onScrollListener(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount);
}
