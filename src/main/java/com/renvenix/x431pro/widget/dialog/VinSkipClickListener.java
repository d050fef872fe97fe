/*
 * Handles the skip button. It calls onSkip once and then closes through closeDialog, which
 * bypasses the dismiss override so onSkip does not run twice.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class VinSkipClickListener implements View.OnClickListener {
    final VinEntryDialog dialog;

    VinSkipClickListener(VinEntryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.onSkip();
        dialog.closeDialog();
    }
}
