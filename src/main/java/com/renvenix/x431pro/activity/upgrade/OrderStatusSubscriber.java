/*
 * Handles the order-status response for PayOrderActivity. After closing the loading dialog, it
 * shows the success state only when the code is 0, an order object is present and that order's
 * status is 1. Every other response shows the failure state. On success it also reports the paid
 * order and shows a download progress dialog, which is created once and reused on later successes.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.app.Activity;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.upgrade.model.UserOrderResponse;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.ProgressRetryDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final class OrderStatusSubscriber
        implements Observer {  OrderStatusSubscriber(PayOrderActivity activity) { this.activity = activity; }

      final PayOrderActivity activity;

      public final void onSubscribe(Disposable disposable) {
 }


      public final void onNext(Object data) {
        UserOrderResponse response = (UserOrderResponse)data;
        LoadingDialog.dismissLoading(this.activity.activityContext);
        if ((response != null) && (response.getCode() == 0)) {
          if (response.getUserOrderDTO() != null) {
            // 0 is View.VISIBLE, so the status area appears for either outcome once an order comes
            // back.
            this.activity.statusArea.setVisibility(0);
            if (response.getUserOrderDTO().getStatus() == 1) {
              PayOrderActivity.showBuySuccess(this.activity);
              NetworkUtils.onOrderPaid(this.activity.type, this.activity.orderSn);
              if (this.activity.loadingDialog == null) {
                this.activity.loadingDialog = new ProgressRetryDialog((Activity)this.activity.activityContext);
                this.activity.loadingDialog.setTitleText(this.activity.activityContext.getString(R.string.downloading_wait));
                this.activity.loadingDialog.show();
              } else {
                // A reused dialog is reset before being shown so it does not resume from earlier
                // progress.
                this.activity.loadingDialog.resetProgress();
                this.activity.loadingDialog.show();
              }
            }
            else {
              PayOrderActivity.showBuyFailure(this.activity);
            }
          }
          else {
            PayOrderActivity.showBuyFailure(this.activity);
          }
        } else
          PayOrderActivity.showBuyFailure(this.activity);
      }


      public final void onError(Throwable e) {
        // Errors go through runOnUiThread, so the dialog and the failure view are handled on the
        // main thread whichever thread delivers the error.
        this.activity.runOnUiThread(new OrderStatusErrorRunnable(this));
      }


      public final void onComplete() {
 }
}
