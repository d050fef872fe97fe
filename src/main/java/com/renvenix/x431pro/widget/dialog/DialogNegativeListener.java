/*
 * Click handler that forwards a press to the helper's onCancel. It is the negative button of
 * showOptionsDialog.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class DialogNegativeListener implements View.OnClickListener {

    final DialogHelper helper;

    DialogNegativeListener(DialogHelper dialogHelper) {
        helper = dialogHelper;
    }

    @Override
    public final void onClick(View v) {
        helper.onCancel();
    }
}
