/*
 * Confirm handler for deleting one package from the reset fragment. It shows a "delete now"
 * loading dialog and runs a DeleteItemSource on the io scheduler, whose events go to a
 * DeleteItemObserver.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.widget.dialog.DialogHelper;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

final class DeleteItemTask extends DialogHelper {
    final CarIconFragmentForReset fragment;
    final SoftPackage item;

    DeleteItemTask(CarIconFragmentForReset fragment, SoftPackage item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onConfirm() {
        // This dialog stays open until DeleteItemUiRunnable dismisses it, after either onNext or
        // onError.
        LoadingDialog.show(fragment.mContext,
                fragment.getResources().getString(R.string.delete_now));
        Observable
                .create(new DeleteItemSource(this))
                .subscribeOn(Schedulers
                        .io())
                .subscribe(new DeleteItemObserver(this));
    }

    @Override
    public final void onCancel() {
    }
}
