/*
 * Vehicle lookup callback for the readiness detail fragment. Both methods return at once when the
 * fragment is not added. onResult overwrites the auto code, brand, model, year and plate with the
 * bundle's values, then publishes a valid plate globally, saves the info and refreshes the view.
 * Neither method requests further vehicle info.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.base.util.TextValidator;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.diagnose.container.DiagnoseResultListener;
import com.renvenix.x431pro.utils.StringUtils;

final class IMReadinessDetailCallback implements DiagnoseResultListener {

    final IMReadinessDetailFragment fragment;

    IMReadinessDetailCallback(IMReadinessDetailFragment iMReadinessDetailFragment) {
        this.fragment = iMReadinessDetailFragment;
    }

    @Override
    public final void onFailed() {
        if (!this.fragment.isAdded()) {
            return;
        }
        // The result of the last check is not used
        if (!StringUtils.isEmpty(this.fragment.vin) && !TextUtils.isEmpty(this.fragment.carBrand) && !TextUtils.isEmpty(this.fragment.carModel)) {
            TextUtils.isEmpty(this.fragment.carYear);
        }
    }

    @Override
    public final void onResult(Bundle bundle) {
        if (!this.fragment.isAdded()) {
            return;
        }
        this.fragment.autoCode = bundle.getString("autoCode");
        // Replaced unconditionally; Bundle.getString returns null for an absent key, so a missing
        // key sets the field to null.
        this.fragment.carBrand = bundle.getString("carBrand");
        this.fragment.carModel = bundle.getString("market_car_model");
        this.fragment.carYear = bundle.getString("year");
        this.fragment.plateNumber = bundle.getString("plate");
        if (TextValidator.isValid(this.fragment.plateNumber)) {
            // The static plate is left as it was when the new plate is not valid.
            DiagnoseConstants.LICENSEPLATE = this.fragment.plateNumber;
        }
        IMReadinessDetailFragment.saveVehicleInfo(this.fragment);
        this.fragment.updateVehicleView();
        // The result of the last check is not used
        if (!TextUtils.isEmpty(this.fragment.vin) && !TextUtils.isEmpty(this.fragment.carBrand) && !TextUtils.isEmpty(this.fragment.carModel)) {
            TextUtils.isEmpty(this.fragment.carYear);
        }
    }
}
