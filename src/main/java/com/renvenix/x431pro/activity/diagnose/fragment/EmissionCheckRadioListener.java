/*
 * Radio group listener that copies emission check answers into the fragment's OBD test info. Each
 * checked id sets one value: the test result, fault lamp state, unready-item flag or connection
 * state. The _1 choices for unready items and OBD communication also uncheck the detail boxes that
 * belong to them.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.widget.RadioGroup;

import com.renvenix.x431.diag.R;

final class EmissionCheckRadioListener implements RadioGroup.OnCheckedChangeListener {
    final EmissionCheckResultFragment fragment;

    EmissionCheckRadioListener(EmissionCheckResultFragment emissionCheckResultFragment) {
        this.fragment = emissionCheckResultFragment;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The _1 ids map to true and the _2 ids to false for the test result, fault lamp and
        // connection groups. For unready items, _1 records no unready item.
        switch (checkedId) {
            case R.id.check_result_1:
                this.fragment.obdTestInfo.setTestOk(true);
                return;
            case R.id.check_result_2:
                this.fragment.obdTestInfo.setTestOk(false);
                return;
            case R.id.fault_lamp_light_1:
                this.fragment.obdTestInfo.setFaultLightState(true);
                return;
            case R.id.fault_lamp_light_2:
                this.fragment.obdTestInfo.setFaultLightState(false);
                return;
            // Choosing _1 unchecks all nine unready detail boxes, five iupr and four spark, before
            // setting the unready flag to false.
            case R.id.iupr_notfinish_1:
                this.fragment.iuprNotFinish3.setChecked(false);
                this.fragment.iuprNotFinish4.setChecked(false);
                this.fragment.iuprNotFinish5.setChecked(false);
                this.fragment.iuprNotFinish6.setChecked(false);
                this.fragment.iuprNotFinish7.setChecked(false);
                this.fragment.sparkIuprNotFinish3.setChecked(false);
                this.fragment.sparkIuprNotFinish4.setChecked(false);
                this.fragment.sparkIuprNotFinish5.setChecked(false);
                this.fragment.sparkIuprNotFinish6.setChecked(false);
                this.fragment.obdTestInfo.setHasUnReadyItem(false);
                return;
            // Choosing _2 only sets the flag and leaves the detail boxes as they were.
            case R.id.iupr_notfinish_2:
                this.fragment.obdTestInfo.setHasUnReadyItem(true);
                return;
            // Choosing _1 unchecks communication detail boxes 3 to 5 and records that the
            // connection is good.
            case R.id.obd_communication_1:
                this.fragment.obdCommunication3.setChecked(false);
                this.fragment.obdCommunication4.setChecked(false);
                this.fragment.obdCommunication5.setChecked(false);
                this.fragment.obdTestInfo.setConnState(true);
                return;
            case R.id.obd_communication_2:
                this.fragment.obdTestInfo.setConnState(false);
                return;
            // Ids from other groups are ignored, so one listener can serve several radio groups.
            default:
                return;
        }
    }
}
