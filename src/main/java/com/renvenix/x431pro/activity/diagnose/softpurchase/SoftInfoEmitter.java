/*
 * On subscription, asks the API for a software item's purchase state by soft id and serial number
 * and emits that single reply.
 */
package com.renvenix.x431pro.activity.diagnose.softpurchase;

import com.renvenix.x431pro.module.order.bean.OrderSoftState;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 获取车型对应软件状态信息
 */
public final class SoftInfoEmitter implements ObservableOnSubscribe<OrderSoftState> {
    final String serialNo;
    final String softId;
    final SoftPurchaseManager manager;

    /**
     * The soft id comes first and the serial number second, and subscribe passes them to the API
     * in that same order.
     */
    public SoftInfoEmitter(SoftPurchaseManager softPurchaseManager, String str, String str2) {
        manager = softPurchaseManager;
        softId = str;
        serialNo = str2;
    }

    @Override
    public final void subscribe(ObservableEmitter<OrderSoftState> emitter) {
        emitter.onNext(manager.upgradeApi.getDiagSoftState(softId, serialNo));
    }
}
