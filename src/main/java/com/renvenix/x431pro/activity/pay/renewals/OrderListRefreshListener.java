package com.renvenix.x431pro.activity.pay.renewals;

import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.DialogUtils;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshView;

final class OrderListRefreshListener implements PullToRefreshView.RefreshListener<ListView> {
    final MyOrderHistoryFragment fragment;

    OrderListRefreshListener(MyOrderHistoryFragment fragment){this.fragment = fragment;}

    @Override
    public final void onRefresh() {
        // Both lists are emptied before request 70003, so the reload does not add orders to the
        // old ones.
        fragment.orderListSource.clear();
        fragment.orderList.clear();
        fragment.orderAdapter.setData(fragment.orderListSource);
        DialogUtils.showLoadingDialog(fragment.mContext, fragment.getActivity().getString(R.string.common_loading_tips), true);
        fragment.request(70003);
    }
}
