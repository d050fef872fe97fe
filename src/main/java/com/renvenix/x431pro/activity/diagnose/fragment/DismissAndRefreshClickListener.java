/*
 * Click handler that closes its ConfirmDialog and then calls refresh(false) on the
 * AutoDiagnoseFragment, in that order.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class DismissAndRefreshClickListener implements android.view.View.OnClickListener {
    final ConfirmDialog dialog;
    final AutoDiagnoseFragment fragment;

    DismissAndRefreshClickListener(AutoDiagnoseFragment autodiagnosefragment, ConfirmDialog confirmdialog) {
        fragment = autodiagnosefragment;
        dialog = confirmdialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        fragment.refresh(false);
    }
}
