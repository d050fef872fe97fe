/*
 * Emits the server's reply to one package order request, built from the activity's packageId and
 * the serial number it read from preferences. The activity subscribes it on the io scheduler, so
 * this synchronous call runs off the main thread.
 */
package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.x431pro.module.order.bean.OrderCreateResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class OrderSource implements ObservableOnSubscribe<OrderCreateResponse> {

    final SoftPackageDetailActivity activity;

    OrderSource(SoftPackageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void subscribe(ObservableEmitter<OrderCreateResponse> e) {
        OrderCreateResponse orderResponse = activity.packageApi.createPackageOrder(activity.packageId, activity.carSerialNo);
        e.onNext(orderResponse);
    }
}
