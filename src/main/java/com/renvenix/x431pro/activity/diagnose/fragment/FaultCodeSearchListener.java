/*
 * Runs a parts search for a tapped fault code. The code's title is first saved through
 * FittingSearchHelper. It then goes to BatuluApi.search when that service is enabled, or else to
 * FittingSearch along with the code's context text and the current system id from DiagnoseInfo.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.fittingsearch.FittingSearch;
import com.renvenix.x431pro.activity.fittingsearch.FittingSearchHelper;
import com.renvenix.x431pro.module.Batulu.BatuluApi;

final class FaultCodeSearchListener implements SpeciaFunctionFragment.OnFaultCodeClickListener {
    final SpeciaFunctionFragment fragment;

    FaultCodeSearchListener(SpeciaFunctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFaultCodeClick(BasicFaultCodeBean currentFaultCode) {
        String faultCode = currentFaultCode.getTitle();
        FittingSearchHelper.saveFaultCode(this.fragment.mContext, faultCode);
        // The enabled check picks the route; the FittingSearch path runs only when it is false,
        // while the fault code is saved either way.
        if (BatuluApi.isEnabled()) {
            BatuluApi.search((BaseActivity) this.fragment.getActivity(), faultCode);
            return;
        }
        // The host activity is cast to BaseActivity on both routes, so this listener works only in
        // fragments hosted by one.
        FittingSearch.open(FittingSearchHelper.getSearchConfig(), FittingSearch.buildRequest((BaseActivity) this.fragment.getActivity(), FittingSearchHelper.getSearchConfig(), faultCode, currentFaultCode.getContext(), DiagnoseInfo.getInstance().getSysId()));
    }
}
