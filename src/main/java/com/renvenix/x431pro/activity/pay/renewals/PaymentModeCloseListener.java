/*
 * Close-button click handler that finishes the payment mode activity at once, without checking the
 * fragment back stack.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.view.View;

final class PaymentModeCloseListener implements View.OnClickListener {
    final PaymentModeActivity activity;

    PaymentModeCloseListener(PaymentModeActivity activity){this.activity = activity;}

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
