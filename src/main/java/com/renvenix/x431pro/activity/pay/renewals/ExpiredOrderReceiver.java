package com.renvenix.x431pro.activity.pay.renewals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The receiver that finishes ExpiredWarningActivity once an order has been created.
 */
final class ExpiredOrderReceiver extends BroadcastReceiver {

    /** The activity. */
    final ExpiredWarningActivity activity;

    /**
     * Instantiates a new expired receiver.
     *
     * @param activity
     *            the activity
     */
    ExpiredOrderReceiver(ExpiredWarningActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Matches case-sensitively. The action is sent by OrderCreateHandler after it opens
        // PaymentModeActivity.
        if (action.equals("CreateOrderSuccess")) {
            activity.finish();
        }
    }
}
