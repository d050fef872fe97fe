/*
 * Receives the software package id result for simulate mode, stores it on the fragment flagged as
 * simulated, and starts the connection through CarIconManager with the fragment's car serial
 * number and remote software id.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.module.soft.SoftPackageIdsResult;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final class ConnectSimulateObserver implements Observer {

    final CarIconFragmentForAll fragment;

    ConnectSimulateObserver(CarIconFragmentForAll all) {
        fragment = all;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable throwable) {
        // On error, while an activity exists, connect is still called with the softPackageIds the
        // fragment already holds; the failure toast follows and the progress dialog closes.
        if (fragment.getActivity() != null) {
            CarIconManager.getInstance(fragment.getActivity())
                    .connect(fragment.carSerialNo, fragment.remoteSoftwareId, fragment.softPackageIds);
            Toast.makeText(fragment.getActivity(), R.string.connect_service_failed,
                    Toast.LENGTH_SHORT).show();
            fragment.progressDialog.dismiss();
        }
    }

    @Override
    public final void onNext(Object result) {
        SoftPackageIdsResult daemonResponse = (SoftPackageIdsResult) result;
        LoadingDialog.dismissLoading(fragment.mContext);
        if (daemonResponse != null) {
            fragment.softPackageIds = daemonResponse;
            // setSimulate(true) is applied to the stored object before connect, so the manager
            // receives it flagged as simulated.
            fragment.softPackageIds.setSimulate(true);
            CarIconManager.getInstance(fragment.getActivity())
                    .connect(fragment.carSerialNo, fragment.remoteSoftwareId, fragment.softPackageIds);
        } else {
            Toast.makeText(fragment.getActivity(), R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
            fragment.progressDialog.dismiss();
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }
}
