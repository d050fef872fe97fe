/*
 * Click handler that forwards a press to the helper's onConfirm. It is the positive button of
 * showAlertDialog.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class DialogConnectOkListener implements View.OnClickListener {

    final DialogHelper showDialogHelper;

    DialogConnectOkListener(DialogHelper showdialoghelper) {
        showDialogHelper = showdialoghelper;
    }

    @Override
    public final void onClick(View v) {
        showDialogHelper.onConfirm();
    }
}
