package com.renvenix.x431pro.activity.pay.renewals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.order.bean.OrderDetail;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.ArrayList;

/**
 * The receiver that reloads the order list when an order is created or a payment status changes.
 */
final class OrderRefreshReceiver extends BroadcastReceiver {

    /** The fragment. */
    final MyOrderHistoryFragment fragment;

    /**
     * Instantiates a new order refresh receiver.
     *
     * @param fragment
     *            the fragment
     */
    OrderRefreshReceiver(MyOrderHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Matches case-insensitively, either an order being created or the status change sent by
        // WechatpayFragment.
        if (action.equalsIgnoreCase("CreateOrderSuccess")
                || action.equalsIgnoreCase("payment_studus_change")) {
            // Replaces both lists with new empty ones before request 70003 reloads them.
            fragment.nonPaymentOrders = new ArrayList<OrderDetail>();
            fragment.paidOrders = new ArrayList<OrderDetail>();
            LoadingDialog.showLoadingSafe(fragment.mContext, fragment.getActivity().getString(R.string.common_loading_tips), true);
            fragment.request(70003);
        }
    }

}
