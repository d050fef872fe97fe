package com.renvenix.x431pro.activity.diagnose.fragment;

import android.widget.RadioGroup;

import com.renvenix.x431.diag.R;

final class EmissionObdRadioListener implements RadioGroup.OnCheckedChangeListener {
    final EmissionCheckResultFragment fragment;

    EmissionObdRadioListener(EmissionCheckResultFragment emissionCheckResultFragment) {
        this.fragment = emissionCheckResultFragment;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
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
