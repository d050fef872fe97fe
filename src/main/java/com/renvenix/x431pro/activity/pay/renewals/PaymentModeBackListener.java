/*
 * Back-button click handler for PaymentModeActivity. It pops the fragment back stack while that
 * stack holds entries. Only when the stack is empty does it call the activity's goBack rather than
 * finishing directly.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.view.View;

final class PaymentModeBackListener implements View.OnClickListener {
    final PaymentModeActivity activity;

    PaymentModeBackListener(PaymentModeActivity activity){this.activity = activity;}

    @Override
    public final void onClick(View v) {
        if (activity.getFragmentManager().getBackStackEntryCount() > 0) {
            activity.getFragmentManager().popBackStack();
        } else {
            activity.goBack();
        }
    }
}
