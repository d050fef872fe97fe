/*
 * Starts payment for one order. When both PayPal and card payment are usable, it shows a dialog
 * that lets the user pick one. Otherwise it goes straight to whichever method is available.
 */
package com.renvenix.x431pro.activity.mine;

import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.order.bean.OrderDetail;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class OrderPayClickListener implements View.OnClickListener {
    final MyOrderFragment fragment;
    final OrderDetail orderItem;

    OrderPayClickListener(MyOrderFragment myOrderFragment, OrderDetail orderDetailDto) {
        this.fragment = myOrderFragment;
        this.orderItem = orderDetailDto;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Card payment counts as usable when it is not restricted, or when it is restricted but
        // allowed.
        if (!GDApplication.isPaypalUnavailable() && (!GDApplication.isCardPayRestricted() || GDApplication.isCardPayAllowed())) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this.fragment.mContext);
            confirmDialog.setContentView(R.layout.select_payment_type);
            // The dialog can be closed by tapping outside it, which starts no payment.
            confirmDialog.setCanceledOnTouchOutside(true);
            ((TextView) confirmDialog.findViewById(R.id.paypal)).setOnClickListener(new PaypalClickListener(this, confirmDialog));
            ((TextView) confirmDialog.findViewById(R.id.credit_card)).setOnClickListener(new CreditCardClickListener(this, confirmDialog));
            confirmDialog.show();
            return;
        }
        if (!GDApplication.isPaypalUnavailable()) {
            // PayPal pays by order id. The card path below pays by order serial number, matching
            // the two dialog listeners.
            MyOrderFragment.payOrderById(this.fragment, this.orderItem.getOrderid());
        } else if (!GDApplication.isCardPayRestricted() || GDApplication.isCardPayAllowed()) {
            // If neither method is usable, the click does nothing.
            MyOrderFragment.payOrderBySn(this.fragment, this.orderItem.getOrdersn());
        }
    }
}
