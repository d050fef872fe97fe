/*
 * Cancel button handler for InputDialog: reports the cancel through onCancelled, then calls
 * hideKeyboard.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

public final class InputCancelListener implements View.OnClickListener {
    final InputDialog owner;

    public InputCancelListener(InputDialog inputDialog) {
        owner = inputDialog;
    }

    @Override
    public final void onClick(View v) {
        owner.inputEdit.getText();
        owner.onCancelled();
        owner.hideKeyboard();
    }
}
