/*
 * Back-button click handler for OrderBaseActivity. It pops the top fragment when the back stack
 * has entries, and otherwise finishes the activity.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.view.View;

final class OrderBaseBackListener implements View.OnClickListener {
    final OrderBaseActivity activity;

    OrderBaseBackListener(OrderBaseActivity activity){this.activity = activity;}

    @Override
    public final void onClick(View v) {
        if (activity.getFragmentManager().getBackStackEntryCount() > 0) {
            activity.getFragmentManager().popBackStack();
        } else {
            activity.finish();
        }
    }
}
