/*
 * Confirm action of the order timeout dialog. It cancels the current order through the activity
 * and then finishes the payment mode activity.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.view.View;

final class PaymentModeTimeoutConfirmListener implements View.OnClickListener {
    final PaymentModeActivity activity;

    PaymentModeTimeoutConfirmListener(PaymentModeActivity activity){this.activity = activity;}

    @Override
    public final void onClick(View v) {
        activity.cancelOrder(activity.context);
        activity.finish();
    }
}
