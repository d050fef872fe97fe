/*
 * Confirm-button handler that opens the document at HelpConfig.manualPath through the fragment's
 * static openHelpDocument, then dismisses the dialog it was given.
 */
package com.renvenix.x431pro.activity.other;

import android.view.View;

import com.renvenix.x431pro.activity.help.HelpConfig;
import android.app.Dialog;

final class HelpLinkConfirmListener implements View.OnClickListener {
    final OtherFragment fragment;
    final Dialog dialog;

    HelpLinkConfirmListener(OtherFragment otherFragment, Dialog confirmDialog) {
        this.fragment = otherFragment;
        this.dialog = confirmDialog;
    }

    @Override
    public final void onClick(View view) {
        OtherFragment.openHelpDocument(this.fragment, HelpConfig.manualPath);
        this.dialog.dismiss();
    }
}
