/*
 * Listens for the result of a parts-fitting query started from the fault-code fragment. A failure
 * shows a toast chosen from the result code. A result opens FittingSearchActivity with the brand,
 * model and year given at construction, the first part in the list and the current system id.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.fittingsearch.FittingSearchActivity;
import com.renvenix.x431pro.activity.fittingsearch.model.parts.FittingPart;
import com.renvenix.x431pro.activity.fittingsearch.query.FittingQueryListener;

import java.util.List;

final class FaultCodeFittingCallback implements FittingQueryListener {

    final FaultCodeFragment fragment;

    final String brandName;

    final String modelName;

    final String yearName;

    FaultCodeFittingCallback(FaultCodeFragment owner, String brandName, String modelName, String yearName) {
        this.fragment = owner;
        this.brandName = brandName;
        this.modelName = modelName;
        this.yearName = yearName;
    }

    @Override // com.renvenix.x431pro.activity.fittingsearch.query.FittingQueryListener
    public final void onQueryFailed(int resultCode) {
        // The code is mapped through FittingResultSwitchMap.resultCases at index resultCode - 1,
        // so code 1 reads entry 0; a mapped value of 1 gives the no-data toast, any other value
        // the get-data-fail toast.
        switch (FittingResultSwitchMap.resultCases[resultCode - 1]) {
            case 1:
                ToastUtils.showText(this.fragment.mContext, this.fragment.mContext.getString(R.string.load_data_null));
                return;
            default:
                ToastUtils.showText(this.fragment.mContext, this.fragment.mContext.getString(R.string.get_data_fail_2));
                return;
        }
    }

    @Override // com.renvenix.x431pro.activity.fittingsearch.query.FittingQueryListener
    public final void onQueryResult(List<FittingPart> list) {
        BaseActivity activity = (BaseActivity) this.fragment.getActivity();
        // A fragment no longer attached has no activity, so nothing is opened.
        if (activity != null) {
            FittingSearchActivity.start(activity, this.brandName, this.modelName, this.yearName, list.get(0), DiagnoseInfo.getInstance().getSysId());
        }
    }
}
