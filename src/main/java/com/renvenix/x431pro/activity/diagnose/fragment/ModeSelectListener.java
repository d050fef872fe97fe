/*
 * Sends a mode chosen in the dynamic button group to the diagnostic session as command 36, with
 * the mode converted to a two-digit hex string.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431pro.widget.button.DynamicButtonGroup;

final class ModeSelectListener implements DynamicButtonGroup.OnModeSelectListener {
    final SpeciaFunctionFragment fragment;

    ModeSelectListener(SpeciaFunctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onModeSelect(int mode) {
        // Ignored while the diagnose status is 0 or the fragment is busy. Otherwise the static
        // hook runs, old feedback is cleared and currentMode is recorded before the command is
        // sent and the bottom menu refreshed.
        if (this.fragment.diagnoseActivity.getDiagnoseState().getDiagnoseStatue() != 0 && !this.fragment.isBusy) {
            SpeciaFunctionFragment.onModeSelected();
            this.fragment.diagnoseActivity.clearFeedback();
            this.fragment.currentMode = mode;
            this.fragment.diagnoseActivity.sendCommandFeedback("36", ByteHexHelper.intToTwoHexString(mode), 3);
            this.fragment.itemClickUpBottomMenuRefreshSwitch();
        }
    }
}
