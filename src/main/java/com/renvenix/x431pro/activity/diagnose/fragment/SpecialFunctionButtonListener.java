/*
 * Sends a switch toggle from the dynamic button group to the diagnostic session as a four-byte
 * data feedback under the fragment's command id.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.x431pro.widget.button.DynamicButtonGroup;

final class SpecialFunctionButtonListener implements DynamicButtonGroup.OnSwitchListener {
    final SpeciaFunctionFragment fragment;

    SpecialFunctionButtonListener(SpeciaFunctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSwitch(int value, int statue) {
        if (this.fragment.diagnoseActivity.getDiagnoseState().getDiagnoseStatue() != 0) {
            // statue 1 sends off (0) and first stops refreshTask if there is one; any other statue
            // sends on (1). Nothing is sent while the diagnose status is 0.
            int onOff = 1;
            if (statue == 1) {
                onOff = 0;
                if (this.fragment.refreshTask != null) {
                    this.fragment.refreshTask.stop();
                }
            }
            // The bytes are 1, the value's high byte, its low byte, then the on/off flag; value
            // 0x1234 switched off gives 01 12 34 00. commandId must parse as a decimal int, or
            // parseInt throws.
            this.fragment.diagnoseActivity.sendDataFeedback(Integer.parseInt(this.fragment.commandId), new byte[]{(byte) 1, (byte) ((value >> 8) & 255), (byte) (value & 255), (byte) (onOff & 255)});
        }
    }
}
