/*
 * Confirm-button handler that passes the dialog's current selectedIndex to onSelected and then
 * dismisses the dialog, so the callback runs first.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

public final class AutoDownloadConfirmListener implements View.OnClickListener {

    final AutoDownloadDialog dialog;

    public AutoDownloadConfirmListener(AutoDownloadDialog autoDownloadDialog) {
        dialog = autoDownloadDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.onSelected(dialog.selectedIndex);
        dialog.dismiss();
    }
}
