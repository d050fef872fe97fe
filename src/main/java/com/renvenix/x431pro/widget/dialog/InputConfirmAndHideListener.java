/*
 * Confirm handler used by showWithConfirmEnabled: passes the field's current text to
 * onInputConfirmed, then calls hideKeyboard.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class InputConfirmAndHideListener implements View.OnClickListener {
    final InputDialog owner;

    InputConfirmAndHideListener(InputDialog inputDialog) {
        owner = inputDialog;
    }

    @Override
    public final void onClick(View v) {
        owner.onInputConfirmed(owner.inputEdit.getText().toString());
        owner.hideKeyboard();
    }
}
