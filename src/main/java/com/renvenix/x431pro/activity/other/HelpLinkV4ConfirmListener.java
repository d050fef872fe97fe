package com.renvenix.x431pro.activity.other;

import android.view.View;

import com.renvenix.x431pro.activity.help.HelpConfig;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class HelpLinkV4ConfirmListener implements View.OnClickListener {
    final OtherFragment fragment;
    final ConfirmDialog dialog;

    HelpLinkV4ConfirmListener(OtherFragment otherFragment, ConfirmDialog confirmDialog) {
        this.fragment = otherFragment;
        this.dialog = confirmDialog;
    }

    @Override
    public final void onClick(View view) {
        OtherFragment otherFragment = this.fragment;
        // Same as the plain help link, but the path is HelpConfig.manualPath with "v4_" appended,
        // e.g. "<manualPath>v4_".
        otherFragment.openDocument(HelpConfig.manualPath + "v4_");
        this.dialog.dismiss();
    }
}
