/*
 * Confirm step of the merge package delete prompt. It keeps the grid listener, the child id list
 * and the parent package for MergeDeleteSource, and on confirm runs the delete away from the main
 * thread.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.widget.dialog.DialogHelper;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

final class MergeDeleteDialog extends DialogHelper {

    final CarIconGridClickListener outer;
    final List children;
    final SoftPackage softPackage;

    MergeDeleteDialog(CarIconGridClickListener item2,
                      List list, SoftPackage softPkg) {
        outer = item2;
        children = list;
        softPackage = softPkg;
    }

    @Override
    public final void onConfirm() {
        // The loading dialog opens before subscribing. The source runs on the io scheduler, and
        // MergeDeleteObserver receives its events on the main thread, where the pages are
        // reloaded.
        LoadingDialog.showLoadingDelegate(outer.fragment.mContext,
                outer.fragment.getResources().getString(R.string.delete_now));
        Observable.create(new MergeDeleteSource(this)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MergeDeleteObserver(this));
    }

    @Override
    public final void onCancel() {
    }
}
