/*
 * Receives the package detail list for SoftPackageDetailActivity on the main thread and fills its
 * total label and list view. It hands its subscription to the activity so that onDestroy can
 * dispose of it, which stops a late reply from touching the views of a closed screen. A reply and
 * an error both close the loading dialog that onCreate opened.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.util.Log;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final class PackageDetailObserver implements Observer {

    final SoftPackageDetailActivity activity;

    PackageDetailObserver(SoftPackageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        activity.disposable = d;
    }

    @Override
    public final void onNext(Object o) {
        com.renvenix.x431pro.module.upgrade.model.PackageDetailListResponse response = (com.renvenix.x431pro.module.upgrade.model.PackageDetailListResponse) o;
        LoadingDialog.dismissLoading(activity.activityContext);
        Log.e("getSoftPackDeIf--------", response.getCode() + "-" + response.getMessage());
        // Only code 0 fills the screen. A null list shows a total of "0" and gives an adapter
        // whose count is 0. Each reply builds a new adapter in place of the old one.
        if (response != null && response.getCode() == 0) {
            if (activity.activityContext != null) {
                activity.totalView.setText(String.format(activity.activityContext
                                .getString(R.string.total_model_diagnostic_software),
                        response.getPackageDetailList() == null ? "0" : response
                                .getPackageDetailList().size()));
                activity.adapter = activity.new PackageAdapter(activity,
                        response.getPackageDetailList());
                activity.packageListView.setAdapter(activity.adapter);
            }

        }
    }

    @Override
    public final void onError(Throwable e) {
        LoadingDialog.dismissLoading(activity.activityContext);
    }

    @Override
    public final void onComplete() {

    }
}
