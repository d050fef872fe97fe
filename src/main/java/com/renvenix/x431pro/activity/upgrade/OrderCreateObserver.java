/*
 * Handles the reply to the package order request on the main thread. It always hides the loading
 * dialog first. When the server answers with code 0, it opens PayOrderActivity with the new order
 * number and with the price, name and type that the detail activity got from its own intent.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Intent;
import android.util.Log;

import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final class OrderCreateObserver implements Observer {

    final SoftPackageDetailActivity activity;

    OrderCreateObserver(SoftPackageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Disposable d) {

    }

    @Override
    public final void onNext(Object o) {
        com.renvenix.x431pro.module.order.bean.OrderCreateResponse orderResponse = (com.renvenix.x431pro.module.order.bean.OrderCreateResponse) o;
        Log.e("createOrder----------", orderResponse.getCode() + "-" + orderResponse.getMessage());
        LoadingDialog.dismissLoading(activity.activityContext);
        // A non-zero code only closes the dialog, and the user stays on the detail screen.
        if (orderResponse != null && orderResponse.getCode() == 0) {
            Intent intent = new Intent(activity.activityContext, PayOrderActivity.class);
            intent.putExtra("price", activity.price);
            intent.putExtra("name", activity.name);
            intent.putExtra("orderSn", orderResponse.getOrdersn());
            intent.putExtra("type", activity.type);
            activity.activityContext.startActivity(intent);
        }
    }

    /**
     * A failed request ends the same way as a rejected order: the dialog closes and nothing else
     * happens.
     */
    @Override
    public final void onError(Throwable e) {
        LoadingDialog.dismissLoading(activity.activityContext);
    }

    @Override
    public final void onComplete() {

    }
}
