/*
 * Dispatches order-history events for the fragment. Code 0 sorts the paid orders by the fragment's
 * OrderTimeComparator, gives both lists to their adapters and ends the refresh on both list views.
 * Codes 1, 3, 4 and 5 each read the tapped order from the message bundle under orderInfo and store
 * it as selectedOrder. They then open the order details, ask to confirm a deletion, start
 * PaymentModeActivity or open BillInfoFragment. Code 2 does nothing.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.order.bean.OrderDetail;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

import java.util.Collections;

/**
 * The handler to deal with message of MyOrderHistoryFragment
 */
final class OrderHistoryHandler extends Handler {

    /** The fragment. */
    final MyOrderHistoryFragment fragment;

    /**
     * Instantiates a new order history handler.
     *
     * @param fragment
     *            the fragment
     */
    OrderHistoryHandler(MyOrderHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (fragment.paidOrders != null) {
                    // Only paidOrders is sorted, and nonPaymentOrders keeps its arrival order.
                    // OrderTimeComparator is an inner class, so it is created through the fragment
                    // instance.
                    Collections.sort(fragment.paidOrders, fragment.new OrderTimeComparator());
                }
                fragment.paidOrderAdapter.setData(fragment.paidOrders);
                fragment.nonPaymentOrderAdapter.setData(fragment.nonPaymentOrders);
                // Both refresh views are completed, whichever list started the reload.
                fragment.nonPaymentListView.onRefreshComplete();
                fragment.paidListView.onRefreshComplete();
                break;
            case 1:
                Bundle bundle = msg.getData();
                fragment.selectedOrder = (OrderDetail) bundle.getSerializable("orderInfo");
                Bundle orderDetailBundle = new Bundle();
                orderDetailBundle.putSerializable("ProductInfo", fragment.productResponse);
                orderDetailBundle.putSerializable("orderInfo", fragment.selectedOrder);
                fragment.replaceFragment(OrderDetailFragment.class.getName(), orderDetailBundle, 1);
                break;
            case 4:
                bundle = msg.getData();
                fragment.selectedOrder = (OrderDetail) bundle.getSerializable("orderInfo");
                // Unlike OrderCreateHandler, no isFromExpired flag is added and the current
                // activity is not finished, so back navigation returns to this list.
                Intent intent = new Intent(fragment.mContext, PaymentModeActivity.class);
                Bundle bundleData = new Bundle();
                bundleData.putSerializable("ProductInfo", fragment.productResponse);
                bundleData.putString("OrderSN", fragment.selectedOrder.getOrdersn());
                bundleData.putString("OrderCreateTime", fragment.selectedOrder.getOrdertime());
                intent.putExtras(bundleData);
                fragment.getActivity().startActivity(intent);
                break;
            case 5:
                bundle = msg.getData();
                fragment.selectedOrder = (OrderDetail) bundle.getSerializable("orderInfo");
                Bundle data = new Bundle();
                data.putString("orderNO", fragment.selectedOrder.getOrdersn());
                data.putString("payTime", fragment.selectedOrder.getPaytime());
                data.putBoolean("isFromMyOrder", true);
                // The bill screen gets isFromMyOrder set to true along with the order number and
                // payment time taken from selectedOrder.
                fragment.replaceFragment(BillInfoFragment.class.getName(), data, 1);
                break;
            case 2:
                break;
            case 3:
                bundle = msg.getData();
                fragment.selectedOrder = (OrderDetail) bundle.getSerializable("orderInfo");
                ConfirmDialog confirmDialog = new ConfirmDialog(fragment.mContext, R.string.common_title_tips,
                        R.string.delete_order_comfirm, false);
                // The negative slot carries the confirm label and OrderHistoryRetryListener, while
                // the positive slot carries the cancel label with no listener. Only the
                // confirm-labelled button therefore leads to further action.
                confirmDialog.setNegativeButton(R.string.btn_confirm, true, new OrderHistoryRetryListener(fragment));
                confirmDialog.setPositiveButton(R.string.cancel, true, null);
                confirmDialog.show();
                break;
            default:
                break;
        }
    }

}
