/*
 * Shows confirmation dialogs built on ConfirmDialog and routes their buttons, through small
 * listener classes, to two abstract callbacks. Every positive button ends in onConfirm and every
 * negative button ends in onCancel. Subclasses implement those two methods and then call one of
 * the show methods. Only showDialogWithResult and showCarIconDialog keep their dialog in the
 * public field, so dismissDialog and isDialogShowing act only on those dialogs; the other show
 * methods keep theirs local.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;

public abstract class DialogHelper {

    /**
     * Set only by showDialogWithResult and showCarIconDialog; each call replaces the previous
     * reference.
     */
    public ConfirmDialog dialog;

    /**
     * Holds the content resource id of the last showDialogWithResult call.
     */
    private int resultCode;

    public abstract void onConfirm();

    public abstract void onCancel();

    public final void showAlertDialog(Context context, String title, String content) {

        final ConfirmDialog dialog = new ConfirmDialog(context, title, content, true, (byte) 0);
        dialog.setTitleStyle(2);
        dialog.setTitleStyle(1);
        dialog.setPositiveButton(R.string.btn_confirm, true, new DialogConnectOkListener(this));
        dialog.setNegativeButton(R.string.btn_canlce, true, new DialogAltCancelListener(this));
        dialog.show();
    }

    public final void showDialogWithButtons(Context context, int contentID, int ok, int cancel, boolean cancelable) {
        final ConfirmDialog dialog = new ConfirmDialog(context, R.string.dialog_title_default, contentID, cancelable);
        // A button id of 0 falls back to the default confirm or cancel label. For example, an ok
        // of 0 gives btn_confirm.
        dialog.setPositiveButton(ok == 0 ? R.string.btn_confirm : ok, true, new DialogOkListener(this));
        dialog.setNegativeButton(cancel == 0 ? R.string.btn_canlce : cancel, true, new DialogCancelListener(this));
        dialog.setTitleStyle(2);
        // The cancelable flag also decides whether a touch outside the dialog closes it.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    public final void showDialogWithResult(Context context, int title, int content, boolean cancelable) {
        resultCode = content;
        dialog = new ConfirmDialog(context, title, content, cancelable);
        dialog.setPositiveButton(R.string.btn_confirm, true, new DialogAltOkListener(this));
        dialog.setNegativeButton(R.string.btn_canlce, true, new DialogCancelListener(this));
        dialog.setTitleStyle(2);
        dialog.show();
    }

    public final void showOptionsDialog(Context context, int title, int content, boolean cancelable) {

        final ConfirmDialog dialog = new ConfirmDialog(context, title, content, cancelable);
        dialog.setTitleStyle(2);
        dialog.setPositiveButton(R.string.btn_confirm, true, new DialogPositiveListener(this));
        dialog.setNegativeButton(R.string.btn_canlce, true, new DialogNegativeListener(this));
        dialog.show();
    }

    public final void showConfirmDialog(Context context, String title, String content) {
        final ConfirmDialog dialog = new ConfirmDialog(context, title, content, true, (byte) 0);
        dialog.setPositiveButton(R.string.btn_confirm, true, new DialogOkListener(this));
        dialog.setNegativeButton(R.string.btn_canlce, true, new DialogCancelListener(this));
        dialog.setTitleStyle(2);
        dialog.show();
    }

    public final void showConnectDeviceDialog(Context context) {
        // This dialog is not cancelable. The positive button reports onConfirm, while the
        // connect-device button reports onCancel, so a subclass receives the connect-device choice
        // in onCancel.
        final ConfirmDialog dialog = new ConfirmDialog(context, R.string.dialog_title_default, R.string.if_connect_device_message, false);
        dialog.setPositiveButton(R.string.if_connect_bluetooth_left_btn, true, new DialogOkListener(this));
        dialog.setNegativeButton(R.string.btn_connect_device, true, new DialogConnectCancelListener(this));
        dialog.setTitleStyle(2);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 显示车标选择确认弹窗
     */
    public final void showCarIconDialog(final Context context, final View view, String title, String content) {
        // The icon stays highlighted only while the dialog is open. DialogDismissListener restores
        // the normal background under the same AppUtils check when the dialog is dismissed.
        if (AppUtils.shouldHighlightCarIcon(context)) {
            view.setBackgroundResource(R.drawable.caricon_bg_checked);
        }
        dialog = new ConfirmDialog(context, title, content, true, (byte) 0);
        dialog.setPositiveButton(R.string.btn_confirm, true, new DialogConfirmListener(this));
        dialog.setNegativeButton(R.string.btn_canlce, true, new DialogNoConfirmListener(this));
        dialog.setOnDismissListener(new DialogDismissListener(this, context, view));
        dialog.setTitleStyle(2);
        dialog.show();
    }

    /**
     * Dismisses the stored dialog. Does nothing when none was stored.
     */
    public final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public final boolean isDialogShowing() {
        // Returns false when no dialog has been stored yet.
        if (dialog == null) return false;
        return dialog.isShowing();
    }

}
