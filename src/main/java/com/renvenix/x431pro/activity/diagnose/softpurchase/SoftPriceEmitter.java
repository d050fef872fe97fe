/*
 * On subscription, fetches the price list for one diagnostic soft id and emits the reply.
 * DiagSoftStateObserver builds it with the id from the state reply and runs it on the io
 * scheduler.
 */
package com.renvenix.x431pro.activity.diagnose.softpurchase;

import com.renvenix.x431pro.module.order.bean.DiagSoftPriceResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class SoftPriceEmitter implements ObservableOnSubscribe<DiagSoftPriceResponse> {
    final String softId;
    final SoftPurchaseManager manager;

    SoftPriceEmitter(SoftPurchaseManager softPurchaseManager, String str) {
        manager = softPurchaseManager;
        softId = str;
    }

    @Override
    public final void subscribe(ObservableEmitter<DiagSoftPriceResponse> emitter) {
        emitter.onNext(manager.upgradeApi.getDiagSoftPrice(softId));
    }
}
