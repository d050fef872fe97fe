/*
 * Forwards a tap on the scan image to the dialog's abstract onScan, leaving scanning to the
 * subclass.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class VinEntryScanClickListener implements View.OnClickListener {
    final VinEntryDialog dialog;

    VinEntryScanClickListener(VinEntryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.onScan();
    }
}
