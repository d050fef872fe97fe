/*
 * A radio group listener that writes the report form's visual check answer into the fragment's
 * emissionReportInfo whenever the checked button changes.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.widget.RadioGroup;

import com.renvenix.x431.diag.R;

/** Keeps the visual check answer of the report form: 1 passed, 0 failed, -1 not answered yet. */
final class VisualCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final EmissionReportFragmentForAdili fragment;

    VisualCheckedListener(EmissionReportFragmentForAdili fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id, such as -1 when the group's check is cleared, leaves the stored answer
        // unchanged.
        if (checkedId == R.id.visual_io) {
            fragment.emissionReportInfo.setVisualCheck(1);
        } else if (checkedId == R.id.visual_nio) {
            fragment.emissionReportInfo.setVisualCheck(0);
        }
    }
}
