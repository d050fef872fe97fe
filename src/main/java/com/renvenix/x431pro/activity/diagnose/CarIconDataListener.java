/*
 * Receives the loaded car icon data, closes the loading dialog and passes the lists to a
 * CarIconFragmentSetupRunnable that runs on the fragment's UI thread.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.util.SparseArray;

import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.List;

final class CarIconDataListener implements CarIconManager.OnCarIconLoadedListener {
    final CarIconFragmentForAll fragment;

    CarIconDataListener(CarIconFragmentForAll fragment) {
        this.fragment = fragment;
    }

    @Override
    public final synchronized void onDataLoaded(SparseArray<List<SoftPackage>> data) {
        LoadingDialog.dismissLoading(this.fragment.mContext);
        // runOnUiThread makes the view setup run on the UI thread, whichever thread delivers the
        // data.
        this.fragment.getActivity().runOnUiThread(new CarIconFragmentSetupRunnable(this, data));
    }
}
