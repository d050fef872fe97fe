/*
 * ConfirmDialog that keeps a reference to its UpgradeOwner; dismiss just passes the call to
 * ConfirmDialog.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Context;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class UpgradeDialog extends ConfirmDialog {
    final UpgradeOwner owner;

    UpgradeDialog(UpgradeOwner owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }
}
