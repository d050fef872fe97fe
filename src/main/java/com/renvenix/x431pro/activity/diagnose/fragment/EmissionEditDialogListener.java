package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Context;

import com.renvenix.x431pro.widget.dialog.InputDialog;

final class EmissionEditDialogListener extends InputDialog {
    final EmissionCheckResultFragment fragment;

    EmissionEditDialogListener(EmissionCheckResultFragment emissionCheckResultFragment, Context context, String str) {
        super(context, str, null);
        this.fragment = emissionCheckResultFragment;
    }

    @Override // com.renvenix.x431pro.widget.dialog.InputDialog
    public final void onInputConfirmed(String str) {
        this.fragment.inputTextView.setText(str);
    }

    @Override // com.renvenix.x431pro.widget.dialog.InputDialog
    public final void onCancelled() {
        EmissionCheckResultFragment.access$9400(this.fragment);
    }
}
