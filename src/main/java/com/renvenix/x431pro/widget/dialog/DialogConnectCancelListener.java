/*
 * Click handler that forwards a press to the helper's onCancel. It is the connect-device button in
 * showConnectDeviceDialog.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class DialogConnectCancelListener implements View.OnClickListener {

    final DialogHelper showDialogHelper;

    DialogConnectCancelListener(DialogHelper showdialoghelper) {
        showDialogHelper = showdialoghelper;
    }

    @Override
    public final void onClick(View v) {
        showDialogHelper.onCancel();
    }
}
