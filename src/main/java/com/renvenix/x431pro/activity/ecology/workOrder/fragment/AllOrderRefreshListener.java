package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.widget.ListView;

import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;

/** Pulling down reloads the tab from its first page; pulling up asks for its next page. */
final class AllOrderRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final WorkOrderListFragment fragment;

    AllOrderRefreshListener(WorkOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh() {
        fragment.needRefreshAll = true;
        fragment.loadAllOrders();
    }

    @Override
    public void onPullUpToRefresh() {
        fragment.requestOrderList(0);
    }
}
