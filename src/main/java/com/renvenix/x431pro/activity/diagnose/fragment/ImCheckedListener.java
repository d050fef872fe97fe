/*
 * Stores the I/M readiness choice of the report form: the pass button sets 1, the fail button sets
 * 0.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.widget.RadioGroup;

import com.renvenix.x431.diag.R;

/** Keeps the I/M readiness answer of the report form: 1 passed, 0 failed, -1 not answered yet. */
final class ImCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final EmissionReportFragmentForAdili fragment;

    ImCheckedListener(EmissionReportFragmentForAdili fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id leaves the stored value as it was.
        if (checkedId == R.id.im_io) {
            fragment.emissionReportInfo.setImExecutedResult(1);
        } else if (checkedId == R.id.im_nio) {
            fragment.emissionReportInfo.setImExecutedResult(0);
        }
    }
}
