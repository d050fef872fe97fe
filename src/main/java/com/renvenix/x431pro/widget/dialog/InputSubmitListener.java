/*
 * Confirm handler for showWithSkip: passes the field text to onInputConfirmed without hiding the
 * keyboard.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class InputSubmitListener implements View.OnClickListener {
    final InputDialog owner;

    InputSubmitListener(InputDialog inputDialog) {
        owner = inputDialog;
    }

    @Override
    public final void onClick(View v) {
        owner.onInputConfirmed(owner.inputEdit.getText().toString());
    }
}
