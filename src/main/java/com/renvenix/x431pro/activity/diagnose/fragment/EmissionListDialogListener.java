/*
 * Confirm dialog tied to the emission check fragment.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Context;
import android.view.View;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class EmissionListDialogListener extends ConfirmDialog {
    final EmissionCheckResultFragment fragment;

    EmissionListDialogListener(EmissionCheckResultFragment emissionCheckResultFragment, Context context) {
        super(context);
        this.fragment = emissionCheckResultFragment;
    }

    @Override // com.renvenix.x431pro.widget.dialog.ConfirmDialog
    public final void onButton2Click(View view, int which) {
        // The override only calls the base class, so the second button behaves as in ConfirmDialog
        // and the fragment field is not read.
        super.onButton2Click(view, which);
    }
}
