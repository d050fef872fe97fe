/*
 * Follows the download and install of a background diagnosis package. Download progress is
 * reported to DiagnoseManager; a failed download or install ends with status 7, and a successful
 * install starts the diagnosis.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.x431pro.activity.upgrade.listener.SoftDownloadListener;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

/** Download of the package of a background diagnosis: the diagnosis starts once it is installed, else it ends with status 7. */
final class SoftDownloadCallback implements SoftDownloadListener {
    final AutoBackgroundDiagnoseFragment fragment;

    SoftDownloadCallback(AutoBackgroundDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStarted(String packageId) {
    }

    @Override
    public void onDownloadProgress(String packageId, int progress) {
        // Progress goes out as a value out of 100.
        DiagnoseManager.getInstance().sendDiagStatusProgress(1, 0x0, packageId, progress, 100);
    }

    @Override
    public void onDownloadComplete(String packageId, int result) {
        // A result other than 0 is a failure; success waits for the install callback.
        if (result != 0 && fragment.isAdded()) {
            fragment.notifyStatus(7, "");
        }
    }

    @Override
    public void onInstallStarted(String packageId) {
    }

    @Override
    public void onInstallProgress(String packageId, int progress) {
    }

    @Override
    public void onInstallComplete(String packageId, int result) {
        if (!fragment.isAdded()) {
            return;
        }
        // Result 0 means the package was installed.
        if (result == 0) {
            fragment.startDiagnose();
        } else {
            fragment.notifyStatus(7, "");
        }
    }
}
