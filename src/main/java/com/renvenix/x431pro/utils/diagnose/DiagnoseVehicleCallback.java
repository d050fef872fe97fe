/*
 * Adapts a generic QueryCallback to a VehicleQueryCallback. Each outcome first closes the identify
 * dialog unless diagnosis is already running, then forwards to the wrapped callback. A successful
 * result also tells the launcher which vehicle fields the service supplied before the bundle is
 * passed on.
 */
package com.renvenix.x431pro.utils.diagnose;

import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

import android.os.Bundle;

import com.renvenix.x431pro.utils.ActivityUtils;
import com.renvenix.common.utils.LogUtils;
import com.renvenix.x431pro.activity.diagnose.callback.VehicleQueryCallback;
import com.renvenix.x431pro.module.query.QueryCallback;

final class DiagnoseVehicleCallback implements QueryCallback {
    final DiagnoseManager launcher;
    final VehicleQueryCallback callback;

    DiagnoseVehicleCallback(DiagnoseManager activityLauncher, VehicleQueryCallback vehicleQueryCallback) {
        this.launcher = activityLauncher;
        this.callback = vehicleQueryCallback;
    }

    @Override // com.renvenix.x431pro.module.query.QueryCallback
    public final void onFailed(int code) {
        if (!this.launcher.isDiagnosing()) {
            this.launcher.identifyDialog.dismiss();
        }
        // A failed query maps to onCleared on the wrapped callback; the failure code is not
        // forwarded.
        this.callback.onCleared();
    }

    @Override // com.renvenix.x431pro.module.query.QueryCallback
    public final void onResult(Bundle bundle) {
        if (!this.launcher.isDiagnosing()) {
            this.launcher.identifyDialog.dismiss();
        }
        // These notifications run before onDiagnoseInfo, so any state they set on the launcher is
        // in place when the bundle is applied.
        if (!ActivityUtils.isEmpty(bundle.getString("market_car_model"))) {
            this.launcher.onServiceModelReturned();
            LogUtils.debug("qzt", "力洋已经返回车型:" + bundle.getString("market_car_model"));
        }
        if (!ActivityUtils.isEmpty(bundle.getString("year"))) {
            this.launcher.onServiceYearReturned();
            LogUtils.debug("qzt", "力洋已经返回年款:" + bundle.getString("year"));
        }
        this.callback.onDiagnoseInfo(bundle);
    }
}
