/*
 * Receives the software package id result for an online connection and starts the connection
 * through CarIconManager with the fragment's car serial number and remote software id.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.module.soft.SoftPackageIdsResult;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final class ConnectOnlineObserver implements Observer {

    final CarIconFragmentForAll fragment;

    ConnectOnlineObserver(CarIconFragmentForAll all) {
        fragment = all;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable throwable) {
        // Errors are handled only while the fragment still has an activity: the connect failure
        // toast is shown and the progress dialog closed.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
            fragment.progressDialog.dismiss();
        }
    }

    @Override
    public final void onNext(Object result) {
        SoftPackageIdsResult daemonResponse = (SoftPackageIdsResult) result;
        LoadingDialog.dismissLoading(fragment.mContext);

        // A non-null result is stored on the fragment and marked as not simulated before connect
        // reads it. A null result gets the same toast and dismissal as onError, but without the
        // activity check.
        if (daemonResponse != null) {
            fragment.softPackageIds = daemonResponse;
            fragment.softPackageIds.setSimulate(false);
            CarIconManager.getInstance(fragment.getActivity()).connect(
                    fragment.carSerialNo, fragment.remoteSoftwareId, fragment.softPackageIds);
        } else {
            Toast.makeText(fragment.getActivity(), R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
            fragment.progressDialog.dismiss();
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }
}
