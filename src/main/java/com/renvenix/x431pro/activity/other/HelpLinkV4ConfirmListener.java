/*
 * Confirm-button handler like HelpLinkConfirmListener, except that it passes HelpConfig.manualPath
 * with v4_ appended, then dismisses its dialog.
 */
package com.renvenix.x431pro.activity.other;

import android.view.View;

import com.renvenix.x431pro.activity.help.HelpConfig;
import android.app.Dialog;

final class HelpLinkV4ConfirmListener implements View.OnClickListener {
    final OtherFragment fragment;
    final Dialog dialog;

    HelpLinkV4ConfirmListener(OtherFragment otherFragment, Dialog confirmDialog) {
        this.fragment = otherFragment;
        this.dialog = confirmDialog;
    }

    @Override
    public final void onClick(View view) {
        // Plain concatenation, so the suffix follows whatever manualPath ends with.
        OtherFragment.openHelpDocument(this.fragment, HelpConfig.manualPath + "v4_");
        this.dialog.dismiss();
    }
}
