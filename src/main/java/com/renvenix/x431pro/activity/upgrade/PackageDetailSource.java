/*
 * Wraps one package-detail lookup as an RxJava source: each subscription reads the activity's
 * serial number and package id at that moment and asks its package API.
 */
package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.x431pro.module.upgrade.model.PackageDetailListResponse;

import java.io.IOException;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/** Asks the shop for the vehicle software a package holds. */
final class PackageDetailSource implements ObservableOnSubscribe<PackageDetailListResponse> {
    final SoftPackageDetailActivity activity;

    PackageDetailSource(SoftPackageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<PackageDetailListResponse> emitter) {
        PackageDetailListResponse response = activity.packageApi.getSoftPackageDetailInfo(activity.carSerialNo, activity.packageId);
        // A null answer becomes an IOException naming the package, and the return keeps onNext and
        // onComplete from following the error.
        if (response == null) {
            emitter.onError(new IOException("no package detail for " + activity.packageId));
            return;
        }
        emitter.onNext(response);
        emitter.onComplete();
    }
}
