/*
 * Copies the Bundle from a VIN-based vehicle query into fields on the shared
 * DiagnoseManager.vehicleInfo, then redraws the vehicle display and, when allowed, starts
 * diagnosis. It reads global state from the DiagnoseInfo singleton and DiagnoseConstants. When
 * DiagnoseConstants.LICENSEPLATE is empty, it may also write that value.
 */
package com.renvenix.x431pro.utils.diagnose;

import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431pro.utils.ActivityUtils;
import com.renvenix.common.utils.LogUtils;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.callback.VehicleQueryCallback;
import com.renvenix.x431pro.module.cloud.model.CloudDiagnoseApi;

/**
 * Applies a vehicle query result to launcher.vehicleInfo and may then start diagnosis. onCleared
 * deliberately does nothing.
 */
final class DiagnoseInfoCallback implements VehicleQueryCallback {
    final DiagnoseManager launcher;

    DiagnoseInfoCallback(DiagnoseManager activityLauncher) {
        this.launcher = activityLauncher;
    }

    @Override // com.renvenix.x431pro.activity.diagnose.callback.VehicleQueryCallback
    public final void onCleared() {
    }

    @Override // com.renvenix.x431pro.activity.diagnose.callback.VehicleQueryCallback
    public final void onDiagnoseInfo(Bundle bundle) {
        if (this.launcher.vehicleInfo != null && this.launcher.vehicleInfo != null) {
            // In an auto-search session vehicleInfo is left untouched and the query result is
            // discarded.
            if ("AUTOSEARCH".equalsIgnoreCase(this.launcher.vehicleInfo.getPackageId())) {
                return;
            }
            // More than one candidate vehicle is ambiguous, so nothing is applied. Both service
            // flags are cleared, which lets VehicleInfoReceiver later overwrite year and model
            // with the values the diagnose module reports.
            if (bundle.containsKey("vehicles_list") && bundle.getParcelableArrayList("vehicles_list").size() > 1) {
                this.launcher.isYearUpdated = false;
                this.launcher.isModelUpdated = false;
                LogUtils.warn("rlin", "--非智能诊断下，VIN查询获取到多车型选择信息，不采用");
                return;
            }
            // Model, diagnostic model and year fall back to the DiagnoseInfo singleton when the
            // bundle value is null or empty. For example, a bundle with year "" keeps
            // DiagnoseInfo's year. Both model fields fall back to getModel().
            this.launcher.vehicleInfo.setModel(TextUtils.isEmpty(bundle.getString("market_car_model")) ? DiagnoseInfo.getInstance().getModel() : bundle.getString("market_car_model"));
            this.launcher.vehicleInfo.setDiag_car_mode(TextUtils.isEmpty(bundle.getString("diag_car_model")) ? DiagnoseInfo.getInstance().getModel() : bundle.getString("diag_car_model"));
            this.launcher.vehicleInfo.setYear(TextUtils.isEmpty(bundle.getString("year")) ? DiagnoseInfo.getInstance().getYear() : bundle.getString("year"));
            // These fields are copied as they are, so a missing key stores null over any earlier
            // value.
            this.launcher.vehicleInfo.setDisplacement(bundle.getString("displacement"));
            this.launcher.vehicleInfo.setTransmission(bundle.getString("gearBox"));
            this.launcher.vehicleInfo.setEngine(bundle.getString("engine"));
            this.launcher.vehicleInfo.setCylinders(bundle.getString("cylinders"));
            this.launcher.vehicleInfo.setCamshaft(bundle.getString("camshaft"));
            // The brand is used only when no series is set yet, so an existing series wins.
            if (TextUtils.isEmpty(this.launcher.vehicleInfo.getCar_series())) {
                this.launcher.vehicleInfo.setCar_series(bundle.getString("carBrand"));
            }
            // The plate from the query is adopted only if no global plate exists and the session
            // is neither DEMO nor study mode. The global value is then copied into vehicleInfo in
            // every case.
            if (ActivityUtils.isEmpty(DiagnoseConstants.LICENSEPLATE) && !"DEMO".equalsIgnoreCase(this.launcher.vehicleInfo.getPackageId()) && !DiagnoseConstants.isStudyDiag) {
                DiagnoseConstants.LICENSEPLATE = bundle.getString("plate");
            }
            this.launcher.vehicleInfo.setPlate(DiagnoseConstants.LICENSEPLATE);
            this.launcher.vehicleInfo.setCarVender(bundle.getString("carVender"));
            // The result is indexed up to 3, so getLocation must return at least four entries:
            // latitude, longitude, GPS type and address.
            String[] location = CloudDiagnoseApi.getInstance(this.launcher.context).getLocation();
            this.launcher.vehicleInfo.setLat(location[0]);
            this.launcher.vehicleInfo.setLon(location[1]);
            this.launcher.vehicleInfo.setGpsType(location[2]);
            this.launcher.vehicleInfo.setAddress(location[3]);
            this.launcher.refreshVehicleDisplay();
            // Diagnosis starts when the diagnose status is 0 or MainActivity asks for
            // auto-diagnosis; otherwise only the display is refreshed.
            if (this.launcher.getDiagnoseData().getDiagnoseStatue() == 0 || MainActivity.shouldAutoDiagnose()) {
                this.launcher.startDiagnose();
            }
        }
    }
}
