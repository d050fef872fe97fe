/*
 * Subclasses supply the two answers, and show does the wiring: it builds a ConfirmDialog from the
 * given title and message, binds the confirm button to onConfirm and the cancel button to
 * onCancel, then displays it.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.View;

import com.renvenix.x431.diag.R;

/** Asks a yes/no question in a ConfirmDialog and hands the answer to onConfirm or onCancel. */
public abstract class DialogCallback {

    public abstract void onConfirm();

    public abstract void onCancel();

    public final ConfirmDialog show(Context context, String title, String message) {
        ConfirmDialog dialog = new ConfirmDialog(context, title, message);
        dialog.setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
        dialog.setNegativeButton(R.string.btn_canlce, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
        dialog.show();
        // The dialog comes back already showing; the answer arrives later through the button
        // listeners, not from this call.
        return dialog;
    }
}
