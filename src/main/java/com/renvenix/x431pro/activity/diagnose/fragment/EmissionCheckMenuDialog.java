/*
 * A confirm dialog bound to an EmissionCheckResultFragment; its item-click override passes
 * straight to ConfirmDialog's own handling, so item clicks behave as in the base dialog.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Context;
import android.view.View;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class EmissionCheckMenuDialog extends ConfirmDialog {

    final EmissionCheckResultFragment fragment;

    EmissionCheckMenuDialog(EmissionCheckResultFragment owner, Context c) {
        super(c);
        fragment = owner;
    }

    @Override // com.renvenix.x431pro.widget.dialog.ConfirmDialog
    public final void onItemClick(View v, int item_id) {
        super.onItemClick(v, item_id);
    }
}
