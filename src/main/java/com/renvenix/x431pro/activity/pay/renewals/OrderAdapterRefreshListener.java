/*
 * Pull-to-refresh handler for the order history list. It empties both order lists, rebinds the
 * sorted adapter to the emptied list, shows a loading dialog and has the fragment send request
 * 70003.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;

final class OrderAdapterRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MyOrderHistoryFragment fragment;

    OrderAdapterRefreshListener(MyOrderHistoryFragment fragment){this.fragment = fragment;}

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.orderListSource.clear();
        fragment.orderList.clear();
        // Rebinding before the request leaves the list blank while the reload is pending.
        fragment.sortedAdapter.setData(fragment.orderList);
        LoadingDialog.showLoadingDialog(fragment.mContext, fragment.getActivity().getString(R.string.common_loading_tips));
        fragment.request(70003);
    }
}
