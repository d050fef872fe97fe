/*
 * Click handler that forwards a press to the helper's onCancel. It is the negative button in
 * showDialogWithButtons, showDialogWithResult and showConfirmDialog.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class DialogCancelListener implements View.OnClickListener {

    final DialogHelper showDialogHelper;

    DialogCancelListener(DialogHelper showdialoghelper) {
        showDialogHelper = showdialoghelper;
    }

    @Override
    public final void onClick(View v) {
        showDialogHelper.onCancel();
    }
}
