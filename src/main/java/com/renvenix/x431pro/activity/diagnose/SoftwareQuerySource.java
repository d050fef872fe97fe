/*
 * Observable source that fetches the order state of one software id from the activity's order
 * service, with EobdSoftPurchase.softType as the type.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.activity.diagnose.softpurchase.EobdSoftPurchase;
import com.renvenix.x431pro.module.order.bean.OrderSoftState;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class SoftwareQuerySource implements ObservableOnSubscribe<OrderSoftState> {

    final AustriaEobdSoftwareDescriptionActivity activity;
    final String softwareId;

    SoftwareQuerySource(AustriaEobdSoftwareDescriptionActivity activityRef,
                        String s) {
        activity = activityRef;
        softwareId = s;
    }

    @Override
    public final void subscribe(ObservableEmitter<OrderSoftState> emitter) {
        // Only onNext is emitted, never onComplete. An exception thrown by getDiagSoftState leaves
        // subscribe, and Observable.create turns it into onError.
        emitter.onNext(
                activity.orderService.getDiagSoftState(softwareId, EobdSoftPurchase.softType));
    }
}
