package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.activity.diagnose.softpurchase.SoftPurchaseManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/** Asks the order service for the state of the EOBD software of a connector. */
final class SerialNoSource implements ObservableOnSubscribe<Object> {
    final AustriaEobdSoftwareDescriptionActivity activity;
    final String serialNo;

    SerialNoSource(AustriaEobdSoftwareDescriptionActivity activity, String serialNo) {
        this.activity = activity;
        this.serialNo = serialNo;
    }

    @Override
    public final void subscribe(ObservableEmitter<Object> emitter) {
        Object state = activity.upgradeHelper.getDiagSoftState(serialNo, SoftPurchaseManager.deviceType);
        if (state == null) {
            emitter.onError(new IllegalStateException("no soft state"));
            return;
        }
        emitter.onNext(state);
        emitter.onComplete();
    }
}
