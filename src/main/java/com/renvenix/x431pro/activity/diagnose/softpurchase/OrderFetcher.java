/*
 * Creates a software order for the owner's serial number and the given item list through the
 * owner's API client on the subscribing thread, emitting the single response; an exception from
 * the call reaches the observer's onError.
 */
package com.renvenix.x431pro.activity.diagnose.softpurchase;

import java.util.List;

import com.renvenix.x431pro.module.order.bean.OrderCreateResponse;

final class OrderFetcher implements io.reactivex.ObservableOnSubscribe<OrderCreateResponse> {
    final EobdSoftPurchase owner;
    final List infos;

    OrderFetcher(final EobdSoftPurchase owner, final List infos) {
        this.owner = owner;
        this.infos = infos;
    }

    @Override
    public void subscribe(final io.reactivex.ObservableEmitter<OrderCreateResponse> e) throws Exception {
        e.onNext(owner.upgradeService.createSoftOrder(owner.serialNo, infos));
    }
}
