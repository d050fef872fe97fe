/*
 * Confirm handler of the delete-all dialog for the reset fragment. It shows a loading dialog, then
 * runs a DeleteAllSource on the io scheduler and sends its events to a DeleteAllObserver.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.widget.dialog.DialogHelper;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

final class DeleteAllTask extends DialogHelper {
    final List items;
    final CarIconFragmentForReset fragment;
    final SoftPackage item;

    DeleteAllTask(CarIconFragmentForReset fragment, List items, SoftPackage item) {
        this.fragment = fragment;
        this.items = items;
        this.item = item;
    }
    
    @Override
    public final void onConfirm() {
        // This dialog is closed only by DeleteAllUiRunnable, which runs after the observer's
        // onNext or onError.
        LoadingDialog.show(fragment.mContext,
                fragment.getResources().getString(R.string.delete_now));
        // With subscribeOn and no observeOn, both the source and the observer run on an io thread,
        // which is why the observer posts its UI work through runOnUiThread.
        Observable
                .create(new DeleteAllSource(this))
                .subscribeOn(Schedulers
                        .io())
                .subscribe(new DeleteAllObserver(this));
    }

    /**
     * Cancel starts nothing and shows no loading dialog.
     */
    @Override
    public final void onCancel() {
    }
}
