/*
 * Dialog handlers for one diagnose menu. Confirm closes the activity's dialogs and starts the menu
 * by id and name; cancel passes the same id and name to cancelMenu.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.widget.dialog.DialogHelper;

final class DiagnoseOptionTask extends DialogHelper {
    final String menuId;
    final String menuName;
    final DiagnoseActivity activity;

    DiagnoseOptionTask(DiagnoseActivity activity, String menuId, String menuName) {
        this.activity = activity;
        this.menuId = menuId;
        this.menuName = menuName;
    }

    @Override
    public final void onConfirm() {
        activity.dismissDialogs();
        activity.startMenu(menuId, menuName);
    }

    @Override
    public final void onCancel() {
        activity.cancelMenu(menuId, menuName);
    }
}
