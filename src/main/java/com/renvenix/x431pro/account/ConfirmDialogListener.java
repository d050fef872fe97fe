package com.renvenix.x431pro.account;

import android.content.Context;
import android.view.View;

import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/** Confirms the error dialog of StorageHelper: the dialog closes itself, and a loading dialog still showing goes too. */
final class ConfirmDialogListener implements View.OnClickListener {
    final Context context;

    ConfirmDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        LoadingDialog.dismissLoading(context);
    }
}
