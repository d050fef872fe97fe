/*
 * Stores the overall result choice of the report form: pass sets 1, fail sets 0, unrated sets 2.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.widget.RadioGroup;

import com.renvenix.x431.diag.R;

/** Keeps the overall result answer of the report form: 1 passed, 0 failed, 2 not rated, -1 not answered yet. */
final class ResultCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final EmissionReportFragmentForAdili fragment;

    ResultCheckedListener(EmissionReportFragmentForAdili fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.result_pass) {
            fragment.emissionReportInfo.setReportResult(1);
        } else if (checkedId == R.id.result_unpass) {
            fragment.emissionReportInfo.setReportResult(0);
        } else if (checkedId == R.id.result_unrated) {
            // Any other id leaves the stored value as it was.
            fragment.emissionReportInfo.setReportResult(2);
        }
    }
}
