/*
 * Reloads the order history on a pull-down gesture. Both cached order lists are emptied, the
 * unpaid-orders adapter is given the empty list, a loading dialog is shown and request 70003 is
 * started.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;

final class PullDownRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    /** The fragment. */
    final MyOrderHistoryFragment fragment;

    /**
     * Instantiates a new pull down refresh listener.
     *
     * @param fragment
     *            the fragment
     */
    PullDownRefreshListener(MyOrderHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Both lists must be non-null here, because clear is called on them directly.
        fragment.nonPaymentOrders.clear();
        fragment.paidOrders.clear();
        // Only the unpaid adapter gets setData here. The paid adapter receives its next data from
        // the handler's code 0.
        fragment.nonPaymentOrderAdapter.setData(fragment.nonPaymentOrders);
        LoadingDialog.showLoadingSafe(fragment.mContext, fragment.getActivity().getString(R.string.common_loading_tips), true);
        fragment.request(70003);
    }

}
