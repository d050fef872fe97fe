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
    public final void setVin(String str) {
        LogUtils.debug("rlin", "setVin:" + str);
        this.launcher.updateVin(str);
    }

    @Override // com.renvenix.diagnosemodule.listener.IGetVehiclesInfoCallBack
    public final void setMake(String str) {
        LogUtils.debug("rlin", "setMake:" + str);
        // The reported make becomes the car series only for the "DEMO" package.
        if (this.launcher.vehicleInfo != null && "DEMO".equalsIgnoreCase(this.launcher.vehicleInfo.getPackageId())) {
            this.launcher.vehicleInfo.setCar_series(str);
        }
    }

    @Override // com.renvenix.diagnosemodule.listener.IGetVehiclesInfoCallBack
    public final void setYear(String str) {
        LogUtils.debug("rlin", "setYear:" + str + " isYearInfoFromService:" + this.launcher.isYearUpdated);
        // The year is written for "DEMO", when no year is set yet, or when the current year did
        // not come from the service. A non-empty, service-supplied year is otherwise kept.
        if (this.launcher.vehicleInfo != null && ("DEMO".equalsIgnoreCase(this.launcher.vehicleInfo.getPackageId()) || ActivityUtils.isEmpty(this.launcher.vehicleInfo.getYear()) || !this.launcher.isYearUpdated)) {
            this.launcher.vehicleInfo.setYear(str);
        }
    }

    @Override // com.renvenix.diagnosemodule.listener.IGetVehiclesInfoCallBack
    public final void setModel(String str) {
        LogUtils.debug("rlin", "setModel:" + str + " isModelInfoFromService:" + this.launcher.isModelUpdated);
        // Same precedence as the year, using isModelInfoFromService.
        if (this.launcher.vehicleInfo != null && ("DEMO".equalsIgnoreCase(this.launcher.vehicleInfo.getPackageId()) || ActivityUtils.isEmpty(this.launcher.vehicleInfo.getModel()) || !this.launcher.isModelUpdated)) {
            this.launcher.vehicleInfo.setModel(str);
        }
    }

    @Override // com.renvenix.diagnosemodule.listener.IGetVehiclesInfoCallBack
    public final void setSysName(String str) {
        // The system name is only logged, never stored.
        if (this.launcher.isSysNameShown()) {
            LogUtils.debug("rlin", "设置系统名称:" + str);
        }
    }

    @Override // com.renvenix.diagnosemodule.listener.IGetVehiclesInfoCallBack
    public final void setEngine(String str) {
        LogUtils.debug("rlin", "setEngine:" + str);
        if (this.launcher.vehicleInfo != null) {
            // "DEMO" always takes the reported engine. Other packages fill it only when it is
            // empty and never overwrite it.
            if ("DEMO".equalsIgnoreCase(this.launcher.vehicleInfo.getPackageId())) {
                this.launcher.vehicleInfo.setEngine(str);
            } else if (ActivityUtils.isEmpty(this.launcher.vehicleInfo.getEngine())) {
                this.launcher.vehicleInfo.setEngine(str);
            }
        }
    }

    @Override // com.renvenix.diagnosemodule.listener.IGetVehiclesInfoCallBack
    public final void setDisplacement(String str) {
        LogUtils.debug("rlin", "setDisplacement:" + str);
        // Same fill-only-when-empty rule as the engine.
        if (this.launcher.vehicleInfo != null) {
            if ("DEMO".equalsIgnoreCase(this.launcher.vehicleInfo.getPackageId())) {
                this.launcher.vehicleInfo.setDisplacement(str);
            } else if (ActivityUtils.isEmpty(this.launcher.vehicleInfo.getDisplacement())) {
                this.launcher.vehicleInfo.setDisplacement(str);
            }
        }
    }

    @Override // com.renvenix.diagnosemodule.listener.IGetVehiclesInfoCallBack
    public final void setODOData(String str) {
        LogUtils.debug("rlin", "setODOData:" + str);
        this.launcher.updateMileage(str);
    }
}
