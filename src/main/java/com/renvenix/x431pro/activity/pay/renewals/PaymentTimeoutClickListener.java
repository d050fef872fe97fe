/*
 * Handles a click on the payment-mode screen by showing the order-timeout tips dialog. Its single
 * confirm button is handled by a PaymentModeTimeoutConfirmListener bound to the same activity.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class PaymentTimeoutClickListener implements View.OnClickListener {

    /** The activity. */
    final PaymentModeActivity activity;

    /**
     * Instantiates a new payment timeout click listener.
     *
     * @param activity
     *            the activity
     */
    PaymentTimeoutClickListener(PaymentModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The dialog uses the activity's context field, so that field must be set before any click
        // arrives.
        final ConfirmDialog dialog = new ConfirmDialog(activity.context, R.string.common_title_tips,
                R.string.order_timeout_tips, false);
        dialog.setPositiveButton(R.string.btn_confirm, true, new PaymentModeTimeoutConfirmListener(activity));
        dialog.show();
    }

}
