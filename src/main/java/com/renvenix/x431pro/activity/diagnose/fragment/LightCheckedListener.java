/*
 * Stores the lamp check choice of the report form: the pass button sets 1, the fail button sets 0.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.widget.RadioGroup;

import com.renvenix.x431.diag.R;

/** Keeps the lamp check answer of the report form: 1 passed, 0 failed, -1 not answered yet. */
final class LightCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final EmissionReportFragmentForAdili fragment;

    LightCheckedListener(EmissionReportFragmentForAdili fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id leaves the stored value as it was.
        if (checkedId == R.id.light_io) {
            fragment.emissionReportInfo.setAllLightResult(1);
        } else if (checkedId == R.id.light_nio) {
            fragment.emissionReportInfo.setAllLightResult(0);
        }
    }
}
