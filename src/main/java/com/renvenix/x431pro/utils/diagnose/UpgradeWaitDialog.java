/*
 * Progress dialog for a pending upgrade. Its skip choice either continues through
 * callback.onReady() or, when declined, shows the dialog again; if launcher.isUpgradeCancelled is
 * set, it stays closed.
 */
package com.renvenix.x431pro.utils.diagnose;

import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

import android.content.Context;

import com.renvenix.x431pro.activity.upgrade.callback.UpgradeCallback;
import com.renvenix.x431pro.widget.dialog.DownloadProgressDialog;

final class UpgradeWaitDialog extends DownloadProgressDialog {
    final DiagnoseManager launcher;
    final UpgradeCallback callback;

    UpgradeWaitDialog(DiagnoseManager activityLauncher, Context context, UpgradeCallback upgradeCallback) {
        super(context);
        this.launcher = activityLauncher;
        this.callback = upgradeCallback;
    }

    @Override // com.renvenix.x431pro.widget.dialog.DownloadProgressDialog
    public final void onSkipChoice(boolean ok) {
        if (ok) {
            // callback must be non-null here, since onReady is called on it without a check.
            this.callback.onReady();
        } else if (this.launcher.isUpgradeCancelled) {
        } else {
            show();
        }
    }
}
