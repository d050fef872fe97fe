/*
 * Pull-to-refresh handler for the order history list. It clears both order lists, binds the plain
 * order adapter to the emptied source list, shows a loading dialog and has the fragment send
 * request 70003.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;

final class OrderListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MyOrderHistoryFragment fragment;

    OrderListRefreshListener(MyOrderHistoryFragment fragment){this.fragment = fragment;}

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.orderListSource.clear();
        fragment.orderList.clear();
        // This binds orderAdapter to orderListSource, while the sorted-list handler binds
        // sortedAdapter to orderList.
        fragment.orderAdapter.setData(fragment.orderListSource);
        LoadingDialog.showLoadingDialog(fragment.mContext, fragment.getActivity().getString(R.string.common_loading_tips));
        fragment.request(70003);
    }
}
