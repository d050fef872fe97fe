package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Context;

import com.renvenix.x431pro.widget.dialog.TextInputDialog;

final class EmissionEditDialogListener extends TextInputDialog {
    final EmissionCheckResultFragment fragment;

    EmissionEditDialogListener(EmissionCheckResultFragment emissionCheckResultFragment, Context context, String str) {
        super(context, str);
        this.fragment = emissionCheckResultFragment;
    }

    @Override // com.renvenix.x431pro.widget.dialog.TextInputDialog
    public final void onTextConfirmed(String str) {
        this.fragment.inputTextView.setText(str);
    }

    @Override // com.renvenix.x431pro.widget.dialog.TextInputDialog
    public final void onCancelled() {
        EmissionCheckResultFragment.access$9400(this.fragment);
    }
}
