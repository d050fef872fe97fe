package com.renvenix.x431pro.activity.ADAS.pdf;

import android.widget.CompoundButton;

import com.renvenix.common.config.PreferenceHelper;

/** A ticked box skips the operate guide on the next start of ADAS. */
final class NoTipCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PdfDialog dialog;

    NoTipCheckedListener(PdfDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceHelper.getInstance(dialog.getContext()).putBoolean("dialog_adas_operate", isChecked);
    }
}
