/*
 * Opens DtcHelpActivity for a tapped fault code's title, after logging the tap with
 * FaultCodeStatistics.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.dataStatistics.DtcHelpActivity;
import com.renvenix.x431pro.module.dataStatistics.FaultCodeStatistics;

final class DtcHelpListener implements SpeciaFunctionFragment.OnFaultCodeClickListener {
    final SpeciaFunctionFragment fragment;

    DtcHelpListener(SpeciaFunctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFaultCodeClick(BasicFaultCodeBean currentFaultCode) {
        String faultStr = currentFaultCode.getTitle();
        FaultCodeStatistics.logFaultCodeEvent(this.fragment.mContext, faultStr);
        // A code is rejected with a warning when its title is empty or its context is the
        // placeholder, given either as the literal CONSULT HANDBOOK or as its localized string.
        // The statistics event above is logged even for rejected codes.
        if (faultStr.isEmpty() || currentFaultCode.getContext().equals("CONSULT HANDBOOK") || currentFaultCode.getContext().equals(this.fragment.getString(R.string.diagnose_consult_handbook))) {
            ToastUtils.showWarning(this.fragment.mContext, R.string.invalid_faultcode);
        } else {
            DtcHelpActivity.start(this.fragment.getActivity(), faultStr);
        }
    }
}
