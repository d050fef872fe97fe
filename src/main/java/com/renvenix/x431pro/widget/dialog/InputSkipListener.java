/*
 * Skip handler for showWithSkip: reports onCancelled without touching the keyboard, unlike
 * InputCancelListener.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class InputSkipListener implements View.OnClickListener {
    final InputDialog owner;

    InputSkipListener(InputDialog inputDialog) {
        owner = inputDialog;
    }

    @Override
    public final void onClick(View v) {
        owner.inputEdit.getText();
        owner.onCancelled();
    }
}
