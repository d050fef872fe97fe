package com.renvenix.x431pro.activity.pay.renewals;

import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.DialogUtils;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshView;

final class OrderAdapterRefreshListener implements PullToRefreshView.RefreshListener<ListView> {
    final MyOrderHistoryFragment fragment;

    OrderAdapterRefreshListener(MyOrderHistoryFragment fragment){this.fragment = fragment;}

    @Override
    public final void onRefresh() {
        // This mirrors the other refresh listener but resets the sorted adapter, emptying both
        // lists before request 70003.
        fragment.orderListSource.clear();
        fragment.orderList.clear();
        fragment.sortedAdapter.setData(fragment.orderList);
        DialogUtils.showLoadingDialog(fragment.mContext, fragment.getActivity().getString(R.string.common_loading_tips), true);
        fragment.request(70003);
    }
}
