/*
 * Source for an RxJava Observable that creates an order for one software package. On subscribe, it
 * asks the fragment's upgradeManager to create a package order from the package id, as a string,
 * and the fragment's serialNo. It emits that response once and never calls onComplete.
 */
package com.renvenix.x431pro.activity.mine;

import com.renvenix.x431pro.module.order.bean.OrderCreateResponse;
import com.renvenix.x431pro.utils.db.SoftPackage;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class PayPalPackageInfoObservable implements ObservableOnSubscribe<OrderCreateResponse> {

    final PayTypeFragment fragment;

    final SoftPackage softPackage;

    PayPalPackageInfoObservable(PayTypeFragment payTypeFragment, SoftPackage softPackage) {
        this.fragment = payTypeFragment;
        this.softPackage = softPackage;
    }

    @Override
    public final void subscribe(ObservableEmitter<OrderCreateResponse> emitter) {
        emitter.onNext(this.fragment.upgradeManager.createPackageOrder(String.valueOf(this.softPackage.getSoftPackageId()), this.fragment.serialNo));
    }
}
