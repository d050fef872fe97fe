/*
 * Routes request results for MyOrderFragment by msg.what and by arg1, which names the request.
 * With what 100, arg1 1002 carries card consume records and 1003 carries the order list; each is
 * applied only when its code is 0. With what 101, only request 1003 is acted on.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431pro.module.user.dto.CardConsumeListResult;
import com.renvenix.x431pro.module.order.bean.OrderListResponse;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class MyOrderHandler extends Handler {
    final MyOrderFragment fragment;

    MyOrderHandler(MyOrderFragment myOrderFragment) {
        this.fragment = myOrderFragment;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                // Request 1001 results are ignored.
                if (1001 == msg.arg1) {
                    return;
                }
                if (1002 == msg.arg1) {
                    CardConsumeListResult cardConsumeListResult = (CardConsumeListResult) msg.obj;
                    if (cardConsumeListResult.getCode() == 0) {
                        // The record list replaces the old one before both the list view and the
                        // summary are rebuilt from it.
                        this.fragment.cardConsumeList = cardConsumeListResult.getCardConsumeRecordList();
                        MyOrderFragment.updateCardConsumeView(this.fragment);
                        MyOrderFragment.updateCardConsumeSummary(this.fragment);
                        return;
                    }
                    return;
                } else if (1003 == msg.arg1) {
                    OrderListResponse orderListResponse = (OrderListResponse) msg.obj;
                    if (orderListResponse.getCode() == 0) {
                        // The list is replaced, the view updated and then the list sorted, in that
                        // order.
                        this.fragment.orderList = orderListResponse.getOrderList();
                        MyOrderFragment.updateOrderView(this.fragment);
                        MyOrderFragment.sortOrderList(this.fragment);
                    }
                    // The loading dialog is closed for request 1003 whether or not the response
                    // code was 0.
                    LoadingDialog.dismissLoading(this.fragment.mContext);
                    return;
                } else {
                    return;
                }
            case 101:
                if (1003 == msg.arg1) {
                    // A request 1003 under what 101 only closes the loading dialog. Other requests
                    // get nothing here.
                    LoadingDialog.dismissLoading(this.fragment.mContext);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
