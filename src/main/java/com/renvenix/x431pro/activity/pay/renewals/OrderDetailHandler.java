/*
 * Message handler tied to an order detail fragment. It adds no handling of its own and passes
 * every message to the base Handler.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.os.Handler;
import android.os.Message;

final class OrderDetailHandler extends Handler {
    final OrderDetailFragment fragment;

    OrderDetailHandler(OrderDetailFragment fragment){this.fragment = fragment;}

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
