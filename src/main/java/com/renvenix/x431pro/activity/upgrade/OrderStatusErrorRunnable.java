/*
 * Runs on the UI thread after an order-status query fails, closing the PayOrderActivity loading
 * dialog and showing the purchase-failed state.
 */
package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class OrderStatusErrorRunnable
        implements Runnable {  OrderStatusErrorRunnable(OrderStatusSubscriber listener) { this.listener = listener; }

      final OrderStatusSubscriber listener;

      public final void run() {
        LoadingDialog.dismissLoading(listener.activity.activityContext);
        PayOrderActivity.showBuyFailure(listener.activity);
      }
}
