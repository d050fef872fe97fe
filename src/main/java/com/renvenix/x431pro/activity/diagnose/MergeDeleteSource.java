/*
 * An RxJava source that removes a merged package from the package store. Each child id is deleted
 * first, then the package's own id, all under the package's serial number. It then emits 1 and
 * completes on whatever scheduler subscribes.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.utils.area.PackageAreaKeys;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/** Deletes a merged package with its children, then emits once. */
final class MergeDeleteSource implements ObservableOnSubscribe<Object> {
    final MergeDeleteDialog dialog;

    MergeDeleteSource(MergeDeleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void subscribe(ObservableEmitter<Object> emitter) {
        PackageAreaKeys keys = PackageAreaKeys.getInstance(dialog.outer.fragment.mContext);
        // Each child entry is cast to String; a non-String child throws ClassCastException before
        // anything is emitted.
        for (Object id : dialog.children) {
            keys.deleteSoftVersion(dialog.softPackage.serialNo, (String) id);
        }
        keys.deleteSoftVersion(dialog.softPackage.serialNo, dialog.softPackage.softPackageId);
        emitter.onNext(1);
        emitter.onComplete();
    }
}
