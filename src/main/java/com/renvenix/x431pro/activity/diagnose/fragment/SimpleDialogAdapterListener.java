package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Context;
import android.view.View;

import com.renvenix.x431pro.widget.dialog.AlertDialog;

final class SimpleDialogAdapterListener extends AlertDialog {
    final BaseAIDiagnoseFragment fragment;

    SimpleDialogAdapterListener(BaseAIDiagnoseFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    /**
     * Delegates unchanged to AlertDialog; the held fragment is not used by this override.
     */
    @Override
    public final void onButtonClick(View view, int which) {
        super.onButtonClick(view, which);
    }
}
