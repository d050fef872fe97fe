/*
 * Receives the result of the delete-all stream that DeleteAllTask subscribes on the io scheduler,
 * so these callbacks run off the main thread. onNext reloads the reset-area list and drops TPMS
 * relearn entries, then posts DeleteAllUiRunnable. onError posts the same runnable and leaves
 * carList as it was.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final class DeleteAllObserver implements Observer {
    final DeleteAllTask task;
    
    DeleteAllObserver(DeleteAllTask task) {
        this.task = task;
    }
    @Override
    public final void onComplete() {

    }

    @Override
    public final void onError(Throwable e) {
        // Errors are logged, then the UI is updated with the current list.
        e.printStackTrace();
        task.fragment.getActivity().runOnUiThread(new DeleteAllUiRunnable(this));
    }

    @Override
    public final void onNext(Object integer) {
        // The last argument is the negation of isFilterEnabled, so an enabled filter passes false.
        task.fragment.carList = task.fragment.softDataManager
                .getAreaSoftList(PackageAreaKeys.AREA_RESET,
                        task.fragment.serialNo,
                        !AppUtils
                                .isFilterEnabled(task.fragment.mContext));
        CarIconFragmentForReset.removeTpmsRelearn(task.fragment.carList);
        task.fragment.getActivity().runOnUiThread(new DeleteAllUiRunnable(this));
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }
}
