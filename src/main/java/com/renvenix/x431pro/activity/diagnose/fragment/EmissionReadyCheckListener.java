/*
 * Checkbox listener for an unready-item detail. It stores the box's label in the OBD test info
 * with a ready flag that is the inverse of the checked state.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.widget.CompoundButton;

final class EmissionReadyCheckListener implements CompoundButton.OnCheckedChangeListener {
    final EmissionCheckResultFragment fragment;

    EmissionReadyCheckListener(EmissionCheckResultFragment emissionCheckResultFragment) {
        this.fragment = emissionCheckResultFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Checking a detail also selects iuprNotFinish2.
        if (isChecked) {
            this.fragment.iuprNotFinish2.setChecked(true);
        }
        // The ready flag is inverted. For example, a checked box calls setReady(false, label), and
        // an unchecked box calls setReady(true, label).
        this.fragment.obdTestInfo.setReady(!isChecked, compoundButton.getText().toString());
    }
}
