package com.renvenix.x431pro.utils.diagnose;

import com.renvenix.x431pro.utils.ActivityUtils;
import com.renvenix.common.utils.LogUtils;
import com.renvenix.diagnosemodule.listener.IGetVehiclesInfoCallBack;

/**
 * Merges vehicle fields reported by the diagnose module into launcher.carInfo. Nothing is stored
 * while carInfo is null, though each value is still logged.
 */
final class VehicleInfoReceiver implements IGetVehiclesInfoCallBack {
    final ActivityLauncher launcher;

    VehicleInfoReceiver(ActivityLauncher activityLauncher) {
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
        if (this.launcher.carInfo != null && "DEMO".equalsIgnoreCase(this.launcher.carInfo.getPackageId())) {
            this.launcher.carInfo.setCar_series(str);
        }
    }

    @Override // com.renvenix.diagnosemodule.listener.IGetVehiclesInfoCallBack
    public final void setYear(String str) {
        LogUtils.debug("rlin", "setYear:" + str + " isYearInfoFromService:" + this.launcher.isYearInfoFromService);
        // The year is written for "DEMO", when no year is set yet, or when the current year did
        // not come from the service. A non-empty, service-supplied year is otherwise kept.
        if (this.launcher.carInfo != null && ("DEMO".equalsIgnoreCase(this.launcher.carInfo.getPackageId()) || ActivityUtils.isEmpty(this.launcher.carInfo.getYear()) || !this.launcher.isYearInfoFromService)) {
            this.launcher.carInfo.setYear(str);
        }
    }

    @Override // com.renvenix.diagnosemodule.listener.IGetVehiclesInfoCallBack
    public final void setModel(String str) {
        LogUtils.debug("rlin", "setModel:" + str + " isModelInfoFromService:" + this.launcher.isModelInfoFromService);
        // Same precedence as the year, using isModelInfoFromService.
        if (this.launcher.carInfo != null && ("DEMO".equalsIgnoreCase(this.launcher.carInfo.getPackageId()) || ActivityUtils.isEmpty(this.launcher.carInfo.getModel()) || !this.launcher.isModelInfoFromService)) {
            this.launcher.carInfo.setModel(str);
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
        if (this.launcher.carInfo != null) {
            // "DEMO" always takes the reported engine. Other packages fill it only when it is
            // empty and never overwrite it.
            if ("DEMO".equalsIgnoreCase(this.launcher.carInfo.getPackageId())) {
                this.launcher.carInfo.setEngine(str);
            } else if (ActivityUtils.isEmpty(this.launcher.carInfo.getEngine())) {
                this.launcher.carInfo.setEngine(str);
            }
        }
    }

    @Override // com.renvenix.diagnosemodule.listener.IGetVehiclesInfoCallBack
    public final void setDisplacement(String str) {
        LogUtils.debug("rlin", "setDisplacement:" + str);
        // Same fill-only-when-empty rule as the engine.
        if (this.launcher.carInfo != null) {
            if ("DEMO".equalsIgnoreCase(this.launcher.carInfo.getPackageId())) {
                this.launcher.carInfo.setDisplacement(str);
            } else if (ActivityUtils.isEmpty(this.launcher.carInfo.getDisplacement())) {
                this.launcher.carInfo.setDisplacement(str);
            }
        }
    }

    @Override // com.renvenix.diagnosemodule.listener.IGetVehiclesInfoCallBack
    public final void setODOData(String str) {
        LogUtils.debug("rlin", "setODOData:" + str);
        this.launcher.executeLocalMethod(str);
    }
}
