/*
 * Fetches the price data for one soft id through the owner's API client on the subscribing thread
 * and emits it as the single item; an exception from the call reaches onError.
 */
package com.renvenix.x431pro.activity.diagnose.softpurchase;

import com.renvenix.x431pro.module.order.bean.DiagSoftPriceResponse;

final class SoftPriceFetcher implements io.reactivex.ObservableOnSubscribe<DiagSoftPriceResponse>{
    final EobdSoftPurchase owner;
    final String softId;
    SoftPriceFetcher(final EobdSoftPurchase owner,final String softId) {
        this.owner = owner;
        this.softId = softId;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<DiagSoftPriceResponse> e) throws Exception {
        e.onNext(owner.upgradeService.getDiagSoftPrice(softId));
    }
}
