/*
 * Callback offering two ways to answer a parameter request. handleLocally builds a ParameterDialog
 * from params, stores it as the owner's current dialog and shows it, while forward sends command
 * "75" with "ff" instead.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.widget.dialog.ParameterDialog;

import java.util.Map;

final class ShowDialogCallback implements DiagnoseActivity.DiagnoseCallback {
    final DialogRequestHandler outer;
    final Map params;
    final boolean showCancelable;
    ShowDialogCallback(DialogRequestHandler handler, Map map, boolean showCancelable) {
        this.outer = handler;
        this.params = map;
        this.showCancelable = showCancelable;
    }

    @Override
    public final void handleLocally() {
        // Stored on the owner before show, so the owner holds a reference to the dialog on screen.
        outer.owner.currentDialog = new ParameterDialog(outer.owner.context, params, showCancelable, outer.owner.dialogCallback);
        outer.owner.currentDialog.show();
    }

    @Override
    public final void forward() {
        outer.owner.sendCommand("75", "ff");
    }
}
