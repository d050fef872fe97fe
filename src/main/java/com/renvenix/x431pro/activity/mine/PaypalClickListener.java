/*
 * Handles the PayPal choice in the payment-type dialog by paying the parent listener's order by
 * its order id and then closing the dialog.
 */
package com.renvenix.x431pro.activity.mine;

import android.view.View;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class PaypalClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final OrderPayClickListener parentListener;

    PaypalClickListener(OrderPayClickListener orderPayClickListener, ConfirmDialog confirmDialog) {
        this.parentListener = orderPayClickListener;
        this.dialog = confirmDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MyOrderFragment.payOrderById(this.parentListener.fragment, this.parentListener.orderItem.getOrderid());
        this.dialog.dismiss();
    }
}
