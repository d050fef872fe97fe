/*
 * Click handler that forwards a press to the helper's onConfirm. It is the positive button of
 * showDialogWithButtons, showConfirmDialog and showConnectDeviceDialog.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class DialogOkListener implements View.OnClickListener {

    final DialogHelper showDialogHelper;

    DialogOkListener(DialogHelper showdialoghelper) {
        showDialogHelper = showdialoghelper;
    }

    @Override
    public final void onClick(View v) {
        showDialogHelper.onConfirm();
    }
}
