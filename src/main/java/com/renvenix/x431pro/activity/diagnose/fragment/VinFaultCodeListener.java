/*
 * Runs a fault code query for a tapped code, passing the device serial number, the current
 * vehicle's VIN from DiagnoseManager and the code's title.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.x431pro.module.query.FaultCodeQuery;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

final class VinFaultCodeListener implements SpeciaFunctionFragment.OnFaultCodeClickListener {
    final SpeciaFunctionFragment fragment;

    VinFaultCodeListener(SpeciaFunctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFaultCodeClick(BasicFaultCodeBean currentFaultCode) {
        // The vehicle info is read without a check, so DiagnoseManager must already hold one when
        // a code is tapped.
        FaultCodeQuery.query(this.fragment.mContext, AppUtils.getSerialNumber(this.fragment.mContext), DiagnoseManager.getInstance().getVehicleInfo().getVin(), currentFaultCode.getTitle());
    }
}
