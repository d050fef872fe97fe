package com.renvenix.x431pro.activity.other;

import android.view.View;

import com.renvenix.x431pro.activity.help.HelpConfig;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class HelpLinkConfirmListener implements View.OnClickListener {
    final OtherFragment fragment;
    final ConfirmDialog dialog;

    HelpLinkConfirmListener(OtherFragment otherFragment, ConfirmDialog confirmDialog) {
        this.fragment = otherFragment;
        this.dialog = confirmDialog;
    }

    @Override
    public final void onClick(View view) {
        OtherFragment otherFragment = this.fragment;
        // The dialog is dismissed only after openDocument returns; if it throws, the dialog stays
        // open.
        otherFragment.openDocument(HelpConfig.manualPath);
        this.dialog.dismiss();
    }
}
