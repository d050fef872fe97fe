package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Context;
import android.view.View;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class SimpleDialogAdapterListener extends ConfirmDialog {
    final BaseAIDiagnoseFragment fragment;

    SimpleDialogAdapterListener(BaseAIDiagnoseFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    /**
     * Delegates unchanged to ConfirmDialog; the held fragment is not used by this override.
     */
    @Override
    public final void onButton2Click(View view, int which) {
        super.onButton2Click(view, which);
    }
}
