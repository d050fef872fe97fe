package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Context;

import com.renvenix.x431pro.widget.dialog.LicensePlateInputDialog;

/**
 * A confirmed plate is copied unchanged into the fragment's plate field. Scanning is handed to the
 * fragment.
 */
final class EmissionCheckInputDialog extends LicensePlateInputDialog {

    final EmissionCheckResultFragment fragment;

    EmissionCheckInputDialog(EmissionCheckResultFragment owner, Context context, String title) {
        super(context, title);
        fragment = owner;
    }

    @Override // com.renvenix.x431pro.widget.dialog.LicensePlateInputDialog
    public final void onInputConfirmed(String inputStr) {
        fragment.licensePlateText.setText(inputStr);
    }

    @Override // com.renvenix.x431pro.widget.dialog.LicensePlateInputDialog
    public final void startScan() {
        fragment.startLicensePlateScan();
    }
}
