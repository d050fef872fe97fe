/*
 * An RxJava source that deletes one package from the package store, keyed by its serial number and
 * package id. It then emits 1 and completes, so a subscriber can refresh the car icon pages after
 * the delete.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.utils.area.PackageAreaKeys;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/** Deletes one package of the car icon pages, then emits once. */
final class SingleDeleteSource implements ObservableOnSubscribe<Object> {
    final SingleDeleteDialog dialog;

    SingleDeleteSource(SingleDeleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void subscribe(ObservableEmitter<Object> emitter) {
        // The delete finishes before anything is emitted, so onNext only follows a completed
        // delete call.
        PackageAreaKeys.getInstance(dialog.outer.fragment.mContext)
                .deleteSoftVersion(dialog.softPackage.serialNo, dialog.softPackage.softPackageId);
        emitter.onNext(1);
        emitter.onComplete();
    }
}
