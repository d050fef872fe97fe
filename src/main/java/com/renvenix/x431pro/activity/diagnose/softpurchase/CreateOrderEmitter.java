/*
 * Wraps the order-creation API call for RxJava. On subscription it sends the manager's serial
 * number and the given order list to the API and emits the single reply.
 */
package com.renvenix.x431pro.activity.diagnose.softpurchase;

import java.util.List;

import com.renvenix.x431pro.module.order.bean.OrderCreateResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 车型申请购买
 */
final class CreateOrderEmitter implements ObservableOnSubscribe<OrderCreateResponse> {
    final List orders;
    final SoftPurchaseManager manager;

    CreateOrderEmitter(SoftPurchaseManager softPurchaseManager, List list) {
        manager = softPurchaseManager;
        orders = list;
    }

    @Override
    public final void subscribe(ObservableEmitter<OrderCreateResponse> emitter) {
        // The call runs on whatever scheduler the caller subscribes on. DiagSoftPriceObserver uses
        // Schedulers.io(), which keeps this synchronous call off the main thread.
        emitter.onNext(manager.upgradeApi.createSoftOrder(manager.serialNo, orders));
    }
}
