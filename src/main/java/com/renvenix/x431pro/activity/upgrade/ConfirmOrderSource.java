/*
 * Calls the order service synchronously inside subscribe, so the call runs on whatever thread the
 * subscriber picks.
 */
package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.x431pro.module.upgrade.model.UserOrderResponse;

import java.io.IOException;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/** Asks the order service for the state of the shown order. */
final class ConfirmOrderSource implements ObservableOnSubscribe<UserOrderResponse> {
    final PayOrderActivity activity;

    ConfirmOrderSource(PayOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<UserOrderResponse> emitter) {
        UserOrderResponse response = activity.orderService.getUserOrder(activity.orderSn);
        // A null answer becomes an IOException passed to onError. Otherwise exactly one response
        // is emitted, followed by completion.
        if (response == null) {
            emitter.onError(new IOException("no answer for order " + activity.orderSn));
            return;
        }
        emitter.onNext(response);
        emitter.onComplete();
    }
}
