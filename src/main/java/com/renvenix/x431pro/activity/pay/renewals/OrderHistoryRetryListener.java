/*
 * Retry click handler that has the order history fragment send request 70002 again, without
 * clearing the lists or showing a loading dialog.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.view.View;

final class OrderHistoryRetryListener implements View.OnClickListener {
    final MyOrderHistoryFragment fragment;

    OrderHistoryRetryListener(MyOrderHistoryFragment fragment){this.fragment = fragment;}

    @Override
    public final void onClick(View v) {
        fragment.request(70002);
    }
}
