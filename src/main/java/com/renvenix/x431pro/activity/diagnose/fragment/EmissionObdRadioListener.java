/*
 * Radio group listener for the OBD communication choice. It sets the connection state and clears
 * the communication detail boxes when the _1 choice is picked.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.widget.RadioGroup;

import com.renvenix.x431.diag.R;

final class EmissionObdRadioListener implements RadioGroup.OnCheckedChangeListener {
    final EmissionCheckResultFragment fragment;

    EmissionObdRadioListener(EmissionCheckResultFragment emissionCheckResultFragment) {
        this.fragment = emissionCheckResultFragment;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            // Picking _1 unchecks detail boxes 3 to 5 before recording the connection as good,
            // matching the same case in the combined radio listener.
            case R.id.obd_communication_1:
                this.fragment.obdCommunication3.setChecked(false);
                this.fragment.obdCommunication4.setChecked(false);
                this.fragment.obdCommunication5.setChecked(false);
                this.fragment.obdTestInfo.setConnState(true);
                return;
            case R.id.obd_communication_2:
                this.fragment.obdTestInfo.setConnState(false);
                return;
            // Ids other than the two communication choices are ignored.
            default:
                return;
        }
    }
}
