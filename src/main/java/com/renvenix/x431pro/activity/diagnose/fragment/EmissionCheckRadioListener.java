package com.renvenix.x431pro.activity.diagnose.fragment;

import android.widget.RadioGroup;

import com.renvenix.x431.diag.R;

final class EmissionCheckRadioListener implements RadioGroup.OnCheckedChangeListener {
    final EmissionCheckResultFragment fragment;

    EmissionCheckRadioListener(EmissionCheckResultFragment emissionCheckResultFragment) {
        this.fragment = emissionCheckResultFragment;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.check_result_1:
                this.fragment.checkResult.setTestOk(true);
                return;
            case R.id.check_result_2:
                this.fragment.checkResult.setTestOk(false);
                return;
            case R.id.fault_lamp_light_1:
                this.fragment.checkResult.setFaultLightState(true);
                return;
            case R.id.fault_lamp_light_2:
                this.fragment.checkResult.setFaultLightState(false);
                return;
            case R.id.iupr_notfinish_1:
                this.fragment.notReadyBox1.setChecked(false);
                this.fragment.notReadyBox2.setChecked(false);
                this.fragment.notReadyBox3.setChecked(false);
                this.fragment.notReadyBox4.setChecked(false);
                this.fragment.notReadyBox5.setChecked(false);
                this.fragment.notReadyBox6.setChecked(false);
                this.fragment.notReadyBox7.setChecked(false);
                this.fragment.notReadyBox8.setChecked(false);
                this.fragment.notReadyBox9.setChecked(false);
                this.fragment.checkResult.setHasUnReadyItem(false);
                return;
            case R.id.iupr_notfinish_2:
                this.fragment.checkResult.setHasUnReadyItem(true);
                return;
            case R.id.obd_communication_1:
                this.fragment.connErrorBox1.setChecked(false);
                this.fragment.connErrorBox2.setChecked(false);
                this.fragment.connErrorBox3.setChecked(false);
                this.fragment.checkResult.setConnState(true);
                return;
            case R.id.obd_communication_2:
                this.fragment.checkResult.setConnState(false);
                return;
            default:
                return;
        }
    }
}
