/*
 * Merges a vehicle lookup result into the readiness fragment's vehicle fields. Both methods return
 * at once when the fragment is not added. On a result, the auto code is always overwritten, while
 * brand, model, year and plate take bundle values only where TextValidator rejects the current
 * value. A valid plate is then published globally, the info is saved and the view is refreshed. In
 * both methods, if VIN, brand, model or year is still empty, requestVehicleInfo is called with the
 * current values.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.base.util.TextValidator;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.diagnose.container.DiagnoseResultListener;
import com.renvenix.x431pro.utils.StringUtils;

final class IMReadinessCallback implements DiagnoseResultListener {

    final IMReadinessFragment fragment;

    IMReadinessCallback(IMReadinessFragment iMReadinessFragment) {
        this.fragment = iMReadinessFragment;
    }

    @Override
    public final void onFailed() {
        // isAdded keeps a late callback from acting on a detached fragment.
        if (!this.fragment.isAdded()) {
            return;
        }
        if (StringUtils.isEmpty(this.fragment.vin) || TextUtils.isEmpty(this.fragment.carBrand) || TextUtils.isEmpty(this.fragment.carModel) || TextUtils.isEmpty(this.fragment.carYear)) {
            this.fragment.requestVehicleInfo(this.fragment.vin, this.fragment.carBrand, this.fragment.carModel, this.fragment.carYear);
        }
    }

    @Override
    public final void onResult(Bundle bundle) {
        if (!this.fragment.isAdded()) {
            return;
        }
        this.fragment.autoCode = bundle.getString("autoCode");
        // Values already held win over the result; only fields that TextValidator rejects take the
        // bundle's value.
        if (!TextValidator.isValid(this.fragment.carBrand)) {
            this.fragment.carBrand = bundle.getString("carBrand");
        }
        if (!TextValidator.isValid(this.fragment.carModel)) {
            this.fragment.carModel = bundle.getString("market_car_model");
        }
        if (!TextValidator.isValid(this.fragment.carYear)) {
            this.fragment.carYear = bundle.getString("year");
        }
        if (!TextValidator.isValid(this.fragment.plateNumber)) {
            this.fragment.plateNumber = bundle.getString("plate");
        }
        if (TextValidator.isValid(this.fragment.plateNumber)) {
            // Static field shared across diagnose code; it is set only for a valid plate, so an
            // earlier plate is not cleared.
            DiagnoseConstants.LICENSEPLATE = this.fragment.plateNumber;
        }
        IMReadinessFragment.saveVehicleInfo(this.fragment);
        this.fragment.updateVehicleView();
        // Checked after the merge, so a request follows only when a field is still empty, for
        // example when the bundle had no year.
        if (TextUtils.isEmpty(this.fragment.vin) || TextUtils.isEmpty(this.fragment.carBrand) || TextUtils.isEmpty(this.fragment.carModel) || TextUtils.isEmpty(this.fragment.carYear)) {
            this.fragment.requestVehicleInfo(this.fragment.vin, this.fragment.carBrand, this.fragment.carModel, this.fragment.carYear);
        }
    }
}
