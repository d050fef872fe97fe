/*
 * Receives vehicle details from the diagnose module one field at a time and decides, per field,
 * whether a value may overwrite what DiagnoseManager.vehicleInfo holds. A DEMO package always
 * takes the module's value. For other packages, year and model yield to values the service
 * supplied, tracked by isYearUpdated and isModelUpdated. Engine and displacement are only filled
 * when empty. VIN and mileage go straight to the launcher's update methods.
 */
package com.renvenix.x431pro.utils.diagnose;

import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

import com.renvenix.x431pro.utils.ActivityUtils;
import com.renvenix.common.utils.LogUtils;
import com.renvenix.diagnosemodule.listener.IGetVehiclesInfoCallBack;

/**
 * Merges vehicle fields reported by the diagnose module into launcher.vehicleInfo. Nothing is stored
 * while carInfo is null, though each value is still logged.
 */
public final class VehicleInfoReceiver implements IGetVehiclesInfoCallBack {
    final DiagnoseManager launcher;

    public VehicleInfoReceiver(DiagnoseManager activityLauncher) {
        this.launcher = activityLauncher;
    }

    @Override // com.renvenix.diagnosemodule.listener.IGetVehiclesInfoCallBack
    public final void setVin(String vin) {
        LogUtils.debug("rlin", "setVin:" + vin);
        // The VIN is handed to updateVin whether or not vehicleInfo exists; the field checks used
        // by the other setters do not apply.
        this.launcher.updateVin(vin);
    }

    @Override // com.renvenix.diagnosemodule.listener.IGetVehiclesInfoCallBack
    public final void setMake(String make) {
        LogUtils.debug("rlin", "setMake:" + make);
        // Make is stored only for DEMO packages; for any other package the reported make is logged
        // and dropped.
        if (this.launcher.vehicleInfo != null && "DEMO".equalsIgnoreCase(this.launcher.vehicleInfo.getPackageId())) {
            this.launcher.vehicleInfo.setCar_series(make);
        }
    }

    @Override // com.renvenix.diagnosemodule.listener.IGetVehiclesInfoCallBack
    public final void setYear(String year) {
        LogUtils.debug("rlin", "setYear:" + year + " isYearInfoFromService:" + this.launcher.isYearUpdated);
        // The module's year is stored for DEMO, when no year is stored, or when the service has
        // not supplied one. For example, with isYearUpdated true and "2015" stored, a report of
        // "2016" is ignored.
        if (this.launcher.vehicleInfo != null && ("DEMO".equalsIgnoreCase(this.launcher.vehicleInfo.getPackageId()) || ActivityUtils.isEmpty(this.launcher.vehicleInfo.getYear()) || !this.launcher.isYearUpdated)) {
            this.launcher.vehicleInfo.setYear(year);
        }
    }

    @Override // com.renvenix.diagnosemodule.listener.IGetVehiclesInfoCallBack
    public final void setModel(String model) {
        LogUtils.debug("rlin", "setModel:" + model + " isModelInfoFromService:" + this.launcher.isModelUpdated);
        // The same rule as for year, keyed on isModelUpdated: a model from the service is kept
        // unless it is empty or the package is DEMO.
        if (this.launcher.vehicleInfo != null && ("DEMO".equalsIgnoreCase(this.launcher.vehicleInfo.getPackageId()) || ActivityUtils.isEmpty(this.launcher.vehicleInfo.getModel()) || !this.launcher.isModelUpdated)) {
            this.launcher.vehicleInfo.setModel(model);
        }
    }

    @Override // com.renvenix.diagnosemodule.listener.IGetVehiclesInfoCallBack
    public final void setSysName(String sysName) {
        // The system name is only logged, and only when isSysNameShown is true; vehicleInfo is not
        // changed.
        if (this.launcher.isSysNameShown()) {
            LogUtils.debug("rlin", "设置系统名称:" + sysName);
        }
    }

    @Override // com.renvenix.diagnosemodule.listener.IGetVehiclesInfoCallBack
    public final void setEngine(String engine) {
        LogUtils.debug("rlin", "setEngine:" + engine);
        if (this.launcher.vehicleInfo != null) {
            // Engine has no service flag; outside DEMO it is written only while the stored engine
            // is empty, so once a value is present later reports leave it.
            if ("DEMO".equalsIgnoreCase(this.launcher.vehicleInfo.getPackageId())) {
                this.launcher.vehicleInfo.setEngine(engine);
            } else if (ActivityUtils.isEmpty(this.launcher.vehicleInfo.getEngine())) {
                this.launcher.vehicleInfo.setEngine(engine);
            }
        }
    }

    @Override // com.renvenix.diagnosemodule.listener.IGetVehiclesInfoCallBack
    public final void setDisplacement(String displacement) {
        LogUtils.debug("rlin", "setDisplacement:" + displacement);
        if (this.launcher.vehicleInfo != null) {
            // The same fill-if-empty rule as engine, with DEMO always overwriting.
            if ("DEMO".equalsIgnoreCase(this.launcher.vehicleInfo.getPackageId())) {
                this.launcher.vehicleInfo.setDisplacement(displacement);
            } else if (ActivityUtils.isEmpty(this.launcher.vehicleInfo.getDisplacement())) {
                this.launcher.vehicleInfo.setDisplacement(displacement);
            }
        }
    }

    @Override // com.renvenix.diagnosemodule.listener.IGetVehiclesInfoCallBack
    public final void setODOData(String mileage) {
        LogUtils.debug("rlin", "setODOData:" + mileage);
        // Mileage is handed to updateMileage as is, with no vehicleInfo check here.
        this.launcher.updateMileage(mileage);
    }
}
