/*
 * Receives the result of a vehicle lookup for a VIN. Both the failure path and the success path
 * end with checkSoftPackage. On failure the fragment's fields come from details saved locally for
 * its vin. On success, a result carrying "vehicles_list" decides whether model selection is
 * needed. When it is, the list gains model and year from the fragment's earlier auto-search, and
 * the bundle is stored in DiagnoseManager.extraBundle. The fields are then filled from the result
 * bundle.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;

import com.renvenix.x431pro.utils.ActivityUtils;
import com.renvenix.common.utils.model.AutoSearchSoftInfo;
import com.renvenix.common.config.PreferenceManager;
import com.renvenix.common.utils.LogUtils;
import com.renvenix.x431pro.activity.diagnose.container.DiagnoseResultListener;
import com.renvenix.x431pro.module.cloud.model.AutoCodeBean;
import com.renvenix.x431pro.module.cloud.model.VehicleInfoStore;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

import java.util.ArrayList;

/**
 * 车辆信息返回回调
 */
final class VehicleInfoCallback implements DiagnoseResultListener {
    final BaseAIDiagnoseFragment fragment;

    VehicleInfoCallback(BaseAIDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailed() {
        new VehicleInfoStore();
        Bundle localInfo = VehicleInfoStore.getVehicleInfo(this.fragment.mContext, this.fragment.vin);
        // A null result means nothing is saved locally for this vin, and the fields keep their
        // earlier values.
        if (localInfo != null) {
            this.fragment.carBrand = localInfo.getString("carBrand");
            this.fragment.model = localInfo.getString("market_car_model");
            this.fragment.year = localInfo.getString("year");
            this.fragment.plate = localInfo.getString("plate");
            this.fragment.engine = localInfo.getString("engine");
            this.fragment.cylinders = localInfo.getString("cylinders");
            this.fragment.camshaft = localInfo.getString("camshaft");
            this.fragment.displacement = localInfo.getString("displacement");
        }

        // Runs whether or not local details were found.
        this.fragment.checkSoftPackage();
    }

    @Override
    public final void onResult(Bundle vehicleInfoBundle) {
        // Without this key the bundle counts as a single vehicle, and only the field copy below
        // runs.
        if(vehicleInfoBundle.containsKey("vehicles_list")) {
            this.fragment.carSelectFlow = true;
            LogUtils.info("XEE", "智能识别到的VIN力洋查询后也返回多个结果，进入车型选择界面");
            ArrayList vehicleList = vehicleInfoBundle.getParcelableArrayList("vehicles_list");
            // Selection can be skipped only when license plate auto-detection is enabled. With the
            // preference off, even a one-vehicle list goes to selection.
            if(PreferenceManager.getInstance(this.fragment.mContext).getBoolean("is_enable_license_plate_auto_detect", false)) {
                // A VIN correction result keeps the selection flow and is marked with an empty
                // "corrected" entry plus the diagnose mode.
                if(this.fragment.fromVinCorrection) {
                    vehicleInfoBundle.putString("corrected", "");
                    vehicleInfoBundle.putInt("diagnose_mode", this.fragment.diagnoseMode);
                }
                else if(vehicleList.size() == 1) {
                    this.fragment.carSelectFlow = false;
                }
            }

            if(this.fragment.carSelectFlow) {
                // Enrichment needs a non-empty auto-search list. Without one, the vehicle list
                // passes through unchanged.
                if((this.fragment.autoSearchResult != null) && (this.fragment.autoSearchResult.getAutoSearchSoftInfoArrayList().size() > 0)) {
                    // Fill in missing model and year from the AUTOSEARCH result when a soft ID matches
                    for(AutoCodeBean bean : (ArrayList<AutoCodeBean>) vehicleList) {
                        if(ActivityUtils.isEmpty(bean.getCarModel())) {
                            for(AutoSearchSoftInfo softInfo : this.fragment.autoSearchResult.getAutoSearchSoftInfoArrayList()) {
                                // autoCode holds comma-separated codes, and the compare ignores
                                // case. For example "A1,B2" matches the soft ID "b2". The
                                // emptiness check runs once per bean, before the loops, so when
                                // several entries match, the last match sets the model.
                                String[] autoCodes = bean.getAutoCode().split(",");
                                for(String autoCode : autoCodes) {
                                    if((autoCode.equalsIgnoreCase(softInfo.getSoftID())) && !ActivityUtils.isEmpty(softInfo.getModel())) {
                                        bean.setCarModel(softInfo.getModel());
                                        LogUtils.verbose("XEE", "采用了AUTOSEARCH返回的车型:" + softInfo.getModel());
                                    }
                                }
                            }
                        }

                        // Year uses the same matching as model but is filled on its own, so one
                        // bean can take model and year from different entries.
                        if(ActivityUtils.isEmpty(bean.getYear())) {
                            for(AutoSearchSoftInfo softInfo : this.fragment.autoSearchResult.getAutoSearchSoftInfoArrayList()) {
                                String[] autoCodes = bean.getAutoCode().split(",");
                                for(String autoCode : autoCodes) {
                                    if((autoCode.equalsIgnoreCase(softInfo.getSoftID())) && !ActivityUtils.isEmpty(softInfo.getYear())) {
                                        bean.setYear(softInfo.getYear());
                                        LogUtils.verbose("XEE", "采用AUTOSEARCH返回的年款:" + softInfo.getYear());
                                    }
                                }
                            }
                        }
                    }
                }

                // The enriched list and the diagnose mode go back into the same bundle before it
                // is stored on DiagnoseManager.
                vehicleInfoBundle.putParcelableArrayList("vehicles_list", vehicleList);
                vehicleInfoBundle.putInt("diagnose_mode", this.fragment.diagnoseMode);
                DiagnoseManager.getInstance().extraBundle = vehicleInfoBundle;
            }
        }
        // Runs for every result, with or without a list. getString returns null for an absent key,
        // so a missing entry clears its field.
        this.fragment.softPackageId = vehicleInfoBundle.getString("autoCode");
        this.fragment.carBrand = vehicleInfoBundle.getString("carBrand");
        this.fragment.model = vehicleInfoBundle.getString("market_car_model");
        this.fragment.year = vehicleInfoBundle.getString("year");
        this.fragment.plate = vehicleInfoBundle.getString("plate");
        this.fragment.engine = vehicleInfoBundle.getString("engine");
        this.fragment.cylinders = vehicleInfoBundle.getString("cylinders");
        this.fragment.camshaft = vehicleInfoBundle.getString("camshaft");
        this.fragment.displacement = vehicleInfoBundle.getString("displacement");
        this.fragment.checkSoftPackage();
    }
}
