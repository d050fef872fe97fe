/*
 * Checkbox listener for a connection error detail. It records the checked state and the box's
 * label text in the OBD test info.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.widget.CompoundButton;

final class EmissionConnErrorCheckListener implements CompoundButton.OnCheckedChangeListener {
    final EmissionCheckResultFragment fragment;

    EmissionConnErrorCheckListener(EmissionCheckResultFragment emissionCheckResultFragment) {
        this.fragment = emissionCheckResultFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Checking a detail also selects obdCommunication2. Unchecking does not change that
        // selection but still passes false with the label.
        if (isChecked) {
            this.fragment.obdCommunication2.setChecked(true);
        }
        this.fragment.obdTestInfo.setConnError(isChecked, compoundButton.getText().toString());
    }
}
