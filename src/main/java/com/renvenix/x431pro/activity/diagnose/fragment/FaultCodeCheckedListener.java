package com.renvenix.x431pro.activity.diagnose.fragment;

import android.widget.RadioGroup;

import com.renvenix.x431.diag.R;

/** Keeps the fault code check answer of the report form: 1 passed, 0 failed, -1 not answered yet. */
final class FaultCodeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final EmissionReportFragmentForAdili fragment;

    FaultCodeCheckedListener(EmissionReportFragmentForAdili fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.faultcode_io) {
            fragment.emissionReportInfo.setFaultCodeResult(1);
        } else if (checkedId == R.id.faultcode_nio) {
            fragment.emissionReportInfo.setFaultCodeResult(0);
        }
    }
}
