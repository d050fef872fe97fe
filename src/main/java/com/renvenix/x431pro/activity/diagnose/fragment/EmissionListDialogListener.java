package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Context;
import android.view.View;

import com.renvenix.x431pro.widget.dialog.AlertDialog;

final class EmissionListDialogListener extends AlertDialog {
    final EmissionCheckResultFragment fragment;

    EmissionListDialogListener(EmissionCheckResultFragment emissionCheckResultFragment, Context context) {
        super(context);
        this.fragment = emissionCheckResultFragment;
    }

    @Override // com.renvenix.x431pro.widget.dialog.AlertDialog
    public final void onButtonClick(View view, int i) {
        super.onButtonClick(view, i);
    }
}
