/*
 * Fetches the purchase state for a serial number and software type through the owner's API client
 * on the subscribing thread, emitting the single response; an exception from the call reaches
 * onError.
 */
package com.renvenix.x431pro.activity.diagnose.softpurchase;

import com.renvenix.x431pro.module.order.bean.OrderSoftState;

final class SoftStateFetcher implements io.reactivex.ObservableOnSubscribe<OrderSoftState>{
    final EobdSoftPurchase owner;
    final String serialNo;
    final String softType;
    SoftStateFetcher(final EobdSoftPurchase owner, final String serialNo, final String softType){
        this.owner = owner;
        this.serialNo=serialNo;
        this.softType = softType;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<OrderSoftState> e) throws Exception {
        e.onNext(owner.upgradeService.getDiagSoftState(serialNo, softType));
    }
}
