/*
 * Confirm step of the single package delete prompt. It holds the grid listener and the package for
 * SingleDeleteSource, and on confirm runs the delete away from the main thread.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.widget.dialog.DialogHelper;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

final class SingleDeleteDialog extends DialogHelper {

    final com.renvenix.x431pro.activity.diagnose.CarIconGridClickListener outer;
    final SoftPackage softPackage;

    SingleDeleteDialog(com.renvenix.x431pro.activity.diagnose.CarIconGridClickListener listener, SoftPackage softPkg) {
        outer = listener;
        softPackage = softPkg;
    }

    @Override
    public final void onConfirm() {
        // The loading dialog opens before subscribing. The source runs on the io scheduler, and
        // SingleDeleteObserver handles its events on the main thread.
        LoadingDialog.showLoadingDelegate(outer.fragment.mContext,
                outer.fragment.getResources().getString(R.string.delete_now));
        Observable.create(new SingleDeleteSource(this)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleDeleteObserver(this));
    }

    @Override
    public final void onCancel() {
    }
}
