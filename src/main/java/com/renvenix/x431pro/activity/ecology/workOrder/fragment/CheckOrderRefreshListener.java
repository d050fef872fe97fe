package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.widget.ListView;

import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;

/** Pulling down reloads the tab from its first page; pulling up asks for its next page. */
final class CheckOrderRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final WorkOrderListFragment fragment;

    CheckOrderRefreshListener(WorkOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh() {
        fragment.needRefreshCheck = true;
        fragment.loadCheckOrders();
    }

    @Override
    public void onPullUpToRefresh() {
        fragment.requestOrderList(1);
    }
}
