/*
 * Confirm handler that passes the dialog's current selectedText to onSelected and then dismisses
 * the dialog.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class SnConfirmListener implements View.OnClickListener {

    final SnSelectDialog dialog;

    SnConfirmListener(SnSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.onSelected(dialog.selectedText);
        dialog.dismiss();
    }
}
