/*
 * Runnable posted to the UI thread after an order request fails; it dismisses the loading
 * indicator of the dialog's activity.
 */
package com.renvenix.x431pro.widget.dialog;

final class HideProgressRunnable implements Runnable {
    final OrderFreeSubscriber parent;

    HideProgressRunnable(OrderFreeSubscriber parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        LoadingDialog.dismissLoading(parent.parent.activity);
    }
}
