/*
 * Source for an RxJava Observable that loads the package list for the fragment's serialNo through
 * upgradeManager and emits it once. When upgradeManager is null, nothing is emitted, so
 * subscribers get no value, error or completion.
 */
package com.renvenix.x431pro.activity.mine;

import com.renvenix.x431pro.module.upgrade.model.SoftPackageListResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class SoftPackageInfoObservable implements ObservableOnSubscribe<SoftPackageListResponse> {

    final PayTypeFragment fragment;

    SoftPackageInfoObservable(PayTypeFragment payTypeFragment) {
        this.fragment = payTypeFragment;
    }

    @Override
    public final void subscribe(ObservableEmitter<SoftPackageListResponse> emitter) {
        if (this.fragment.upgradeManager != null) {
            emitter.onNext(this.fragment.upgradeManager.getSoftPackageBaseInfo(this.fragment.serialNo));
        }
    }
}
