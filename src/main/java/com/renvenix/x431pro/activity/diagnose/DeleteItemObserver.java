/*
 * Receives the single-item delete stream that DeleteItemTask runs on an io thread. onNext replaces
 * the fragment's carList with a fresh reset-area list filtered by removeTpmsRelearn, then hands
 * off to DeleteItemUiRunnable on the main thread. onComplete and onSubscribe do nothing.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final class DeleteItemObserver implements Observer {
    final DeleteItemTask task;

    DeleteItemObserver(DeleteItemTask task) {
        this.task = task;
    }

    @Override
    public final void onComplete() {

    }

    @Override
    public final void onError(Throwable e) {
        // Failures are logged, and the UI runnable is still posted so the loading dialog closes.
        e.printStackTrace();
        task.fragment.getActivity()
                .runOnUiThread(new DeleteItemUiRunnable(this));
    }

    @Override
    public final void onNext(Object integer) {
        // carList is assigned here on the worker thread and read later by DeleteItemUiRunnable on
        // the main thread, so the assignment must finish before the runnable is posted.
        task.fragment.carList = task.fragment.softDataManager
                .getAreaSoftList(PackageAreaKeys.AREA_RESET,
                        task.fragment.serialNo,
                        !AppUtils
                                .isFilterEnabled(task.fragment.mContext));
        CarIconFragmentForReset.removeTpmsRelearn(task.fragment.carList);
        task.fragment.getActivity()
                .runOnUiThread(new DeleteItemUiRunnable(this));
    }

    @Override
    public final void onSubscribe(Disposable d) {

    }
}
