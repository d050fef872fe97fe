package com.renvenix.x431pro.utils.diagnose;

import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

import android.content.Context;

import com.renvenix.x431pro.activity.upgrade.callback.UpgradeCallback;
import com.renvenix.x431pro.widget.dialog.DownloadProgressDialog;

/**
 * Public form of the upgrade wait dialog. A good result goes to callback.onReady(). A bad one
 * reshows the dialog unless launcher.isUpgradeCancelled is set.
 */
public final class UpgradeDialog extends DownloadProgressDialog {
    final DiagnoseManager launcher;
    final UpgradeCallback callback;

    public UpgradeDialog(DiagnoseManager activityLauncher, Context context, UpgradeCallback upgradeCallback) {
        super(context);
        this.launcher = activityLauncher;
        this.callback = upgradeCallback;
    }

    @Override // com.renvenix.x431pro.widget.dialog.DownloadProgressDialog
    public final void onSkipChoice(boolean ok) {
        if (ok) {
            // callback is dereferenced without a check and must be non-null.
            this.callback.onReady();
            return;
        }
        if (this.launcher.isUpgradeCancelled) {
            return;
        }
        show();
    }
}
