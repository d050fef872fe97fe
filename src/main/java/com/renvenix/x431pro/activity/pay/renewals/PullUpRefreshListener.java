/*
 * Reloads the order history on a pull-up gesture. It empties both cached lists, gives the
 * paid-orders adapter the empty list, shows a loading dialog and starts request 70003.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;

final class PullUpRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    /** The fragment. */
    final MyOrderHistoryFragment fragment;

    /**
     * Instantiates a new pull up refresh listener.
     *
     * @param fragment
     *            the fragment
     */
    PullUpRefreshListener(MyOrderHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Both lists must already exist, because they are cleared rather than replaced.
        fragment.nonPaymentOrders.clear();
        fragment.paidOrders.clear();
        // Only the paid adapter is reset here, which mirrors the pull-down listener that resets
        // the unpaid one.
        fragment.paidOrderAdapter.setData(fragment.paidOrders);
        LoadingDialog.showLoadingSafe(fragment.mContext, fragment.getActivity().getString(R.string.common_loading_tips), true);
        fragment.request(70003);
    }

}
