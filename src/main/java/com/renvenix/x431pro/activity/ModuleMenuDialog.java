/*
 * Confirmation dialog that holds a reference to the home page presenter. Its dismiss override only
 * delegates to the base dismiss.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class ModuleMenuDialog extends ConfirmDialog {
    final HomePagePresenter presenter;

    ModuleMenuDialog(HomePagePresenter homePagePresenter, Context context) {
        super(context);
        this.presenter = homePagePresenter;
    }

    @Override // com.renvenix.x431pro.widget.dialog.ConfirmDialog, android.app.Dialog, android.content.DialogInterface
    public final void dismiss() {
        super.dismiss();
    }
}
