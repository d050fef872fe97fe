/*
 * Click handler that forwards a press to the helper's onConfirm. It is the positive button of
 * showDialogWithResult.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class DialogAltOkListener implements View.OnClickListener {

    final DialogHelper helper;

    DialogAltOkListener(DialogHelper dialogHelper) {
        helper = dialogHelper;
    }

    @Override
    public final void onClick(View v) {
        helper.onConfirm();
    }
}
