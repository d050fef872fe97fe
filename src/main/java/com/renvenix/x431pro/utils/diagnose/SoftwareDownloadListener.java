/*
 * Feeds a single package's upgrade progress into DiagnoseManager.downloadDialog and forwards key
 * events to an optional UpgradeCallback. The handlers cover download start and progress, the
 * download result, install start and progress, and the install result, with lastUpgradePackage
 * acting as the session key for all of them. A download failure or any install result closes the
 * session by releasing the launcher's wake lock and emptying lastUpgradePackage. The launcher's
 * isBackgroundDownload flag decides whether a final outcome goes to the callback or to
 * launcher.downloadListener.
 */
package com.renvenix.x431pro.utils.diagnose;

import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

import android.content.Intent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.upgrade.listener.SoftDownloadListener;
import com.renvenix.x431pro.activity.upgrade.callback.UpgradeCallback;

/**
 * Mirrors download and install events onto launcher.downloadDialog. An event is ignored unless its
 * id equals launcher.lastUpgradePackage, so events for any other package never touch the dialog or the
 * callback.
 */
public final class SoftwareDownloadListener implements SoftDownloadListener {
    final DiagnoseManager launcher;
    final UpgradeCallback callback;

    public SoftwareDownloadListener(DiagnoseManager activityLauncher, UpgradeCallback upgradeCallback) {
        this.launcher = activityLauncher;
        this.callback = upgradeCallback;
    }

    @Override // com.renvenix.x431pro.activity.upgrade.listener.SoftDownloadListener
    public final void onDownloadStarted(String packageId) {
        // packageId must be non-null because equals is called on it.
        if (packageId.equals(this.launcher.lastUpgradePackage)) {
            // Start sets only the downloading text, the color and, unless the isMatco check is
            // true, the downloading drawable; the bar value is untouched.
            this.launcher.downloadDialog.setStateText(R.string.down_state_1);
            if (!GDApplication.isMatco()) {
                this.launcher.downloadDialog.setProgressDrawable(R.drawable.progressbar_mini_downloading);
            }
            this.launcher.downloadDialog.setStateTextColor(R.color.downloading);
        }
    }

    @Override // com.renvenix.x431pro.activity.upgrade.listener.SoftDownloadListener
    public final void onDownloadProgress(String packageId, int progress) {
        // Every progress event reapplies the downloading look, so the dialog shows it even if no
        // start event came first.
        if (packageId.equals(this.launcher.lastUpgradePackage)) {
            this.launcher.downloadDialog.setStateText(R.string.down_state_1);
            if (!GDApplication.isMatco()) {
                this.launcher.downloadDialog.setProgressDrawable(R.drawable.progressbar_mini_downloading);
            }
            this.launcher.downloadDialog.setStateTextColor(R.color.downloading);
            // progress goes to the dialog and the callback unchanged; no range is enforced here.
            this.launcher.downloadDialog.setProgress(progress);
            // A null callback is allowed; then only the dialog sees the progress.
            if (this.callback != null) {
                this.callback.onDownloadProgress(packageId, progress);
            }
        }
    }

    @Override // com.renvenix.x431pro.activity.upgrade.listener.SoftDownloadListener
    public final void onInstallStarted(String packageId) {
        // Install start reapplies the installing text, color and drawable and leaves the bar value
        // to onInstallProgress.
        if (packageId.equals(this.launcher.lastUpgradePackage)) {
            this.launcher.downloadDialog.setStateText(R.string.down_state_7);
            this.launcher.downloadDialog.setStateTextColor(R.color.installing);
            if (!GDApplication.isMatco()) {
                this.launcher.downloadDialog.setProgressDrawable(R.drawable.progressbar_mini_installing);
            }
        }
    }

    @Override // com.renvenix.x431pro.activity.upgrade.listener.SoftDownloadListener
    public final void onDownloadComplete(String packageId, int result) {
        if (packageId.equals(this.launcher.lastUpgradePackage)) {
            // Status 0 is success. Unlike the failure branch, progress is not finished, the wake
            // lock is kept and lastUpgradePackage stays set, so later install events for this id still
            // apply.
            if (result == 0) {
                this.launcher.downloadDialog.setStateText(R.string.down_state_2);
                // The callback hears a successful download whatever isBackgroundDownload is;
                // downloadListener is never used on this path.
                if (this.callback != null) {
                    this.callback.onDownloadComplete(packageId, result);
                }
            } else if (result != 0) {
                // Any non-zero status ends the session. The dialog shows its result, the wake lock
                // is released and lastUpgradePackage is cleared, so further events for this id are
                // ignored.
                this.launcher.downloadDialog.setStateText(R.string.down_state_3);
                this.launcher.downloadDialog.setStateTextColor(R.color.download_fail);
                this.launcher.downloadDialog.setProgressDrawable(R.drawable.progressbar_mini_fail);
                this.launcher.downloadDialog.finishProgress();
                this.launcher.downloadDialog.showResult();
                this.launcher.releaseWakeLock();
                this.launcher.lastUpgradePackage = "";
                // Failure routing: in foreground mode a callback is notified and the method stops.
                // In background mode downloadListener is notified when set. In foreground mode
                // without a callback, no one is notified.
                if (!this.launcher.isBackgroundDownload) {
                    if (this.callback != null) {
                        this.callback.onDownloadComplete(packageId, result);
                        return;
                    }
                }
                if (!this.launcher.isBackgroundDownload || this.launcher.downloadListener == null) {
                    return;
                }
                this.launcher.downloadListener.onDownloadComplete(packageId, result);
            }
        }
    }

    @Override // com.renvenix.x431pro.activity.upgrade.listener.SoftDownloadListener
    public final void onInstallProgress(String packageId, int progress) {
        if (packageId.equals(this.launcher.lastUpgradePackage)) {
            this.launcher.downloadDialog.setStateText(R.string.down_state_7);
            this.launcher.downloadDialog.setStateTextColor(R.color.installing);
            if (!GDApplication.isMatco()) {
                this.launcher.downloadDialog.setProgressDrawable(R.drawable.progressbar_mini_installing);
            }
            this.launcher.downloadDialog.setProgress(progress);
            if (this.callback != null) {
                this.callback.onInstallProgress(packageId, progress);
            }
        }
    }

    @Override // com.renvenix.x431pro.activity.upgrade.listener.SoftDownloadListener
    public final void onInstallComplete(String packageId, int result) {
        if (packageId.equals(this.launcher.lastUpgradePackage)) {
            // Both install outcomes end the session here, before the dialog changes, so a second
            // completion with the same id no longer matches.
            this.launcher.releaseWakeLock();
            this.launcher.lastUpgradePackage = "";
            this.launcher.downloadDialog.finishProgress();
            if (result == 0) {
                // Only success sends the "softs_added" broadcast, and only when the launcher's
                // context is non-null.
                if (this.launcher.context != null) {
                    this.launcher.context.sendBroadcast(new Intent("softs_added"));
                }
                this.launcher.downloadDialog.setStateText(R.string.down_state_4);
                this.launcher.downloadDialog.setStateTextColor(R.color.install_success);
                // On success the drawable is chosen by the isMatco check; on failure the fail
                // drawable is set in both cases.
                if (GDApplication.isMatco()) {
                    this.launcher.downloadDialog.setProgressDrawable(R.drawable.progressbar_mini_matco);
                } else {
                    this.launcher.downloadDialog.setProgressDrawable(R.drawable.progressbar_mini);
                }
            } else {
                this.launcher.downloadDialog.setStateText(R.string.down_state_5);
                this.launcher.downloadDialog.setStateTextColor(R.color.download_fail);
                this.launcher.downloadDialog.setProgressDrawable(R.drawable.progressbar_mini_fail);
            }
            // showResult is called after either outcome's styling has been applied.
            this.launcher.downloadDialog.showResult();
            // Result routing mirrors the failed-download branch: the callback in foreground mode
            // when it is non-null, otherwise downloadListener in background mode when it is
            // non-null.
            if (!this.launcher.isBackgroundDownload) {
                if (this.callback != null) {
                    this.callback.onInstallComplete(packageId, result);
                    return;
                }
            }
            if (!this.launcher.isBackgroundDownload || this.launcher.downloadListener == null) {
                return;
            }
            this.launcher.downloadListener.onInstallComplete(packageId, result);
        }
    }
}
