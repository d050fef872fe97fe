/*
 * Drives a DiagnoseManager's download dialog through one package's upgrade: download start and
 * progress, the download result, install start and progress, and the install result.
 * lastUpgradePackage is shared with the launcher and gates every event. downloadDialog, the wake
 * lock and the isBackgroundDownload switch are also shared; that switch decides who hears a final
 * result. A failed download or any install completion ends the session by releasing the wake lock
 * and clearing lastUpgradePackage.
 */
package com.renvenix.x431pro.utils.diagnose;

import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

import android.content.Intent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.upgrade.listener.SoftDownloadListener;
import com.renvenix.x431pro.activity.upgrade.callback.UpgradeCallback;

/**
 * Keeps launcher.downloadDialog in step with download and install events. Only events whose id
 * matches launcher.lastUpgradePackage have any effect; all others are dropped silently.
 */
public final class PublicSoftwareDownloadListener implements SoftDownloadListener {
    final DiagnoseManager launcher;
    final UpgradeCallback callback;

    public PublicSoftwareDownloadListener(DiagnoseManager activityLauncher, UpgradeCallback upgradeCallback) {
        this.launcher = activityLauncher;
        this.callback = upgradeCallback;
    }

    @Override // com.renvenix.x431pro.activity.upgrade.listener.SoftDownloadListener
    public final void onDownloadStarted(String packageId) {
        // A null id throws here, since equals is called on packageId.
        if (packageId.equals(this.launcher.lastUpgradePackage)) {
            // Only the state text, drawable and color change here; the bar value stays as it was
            // until the first progress event.
            this.launcher.downloadDialog.setStateText(R.string.down_state_1);
            // When the isMatco check is true, the drawable is left alone and only the text and
            // color change.
            if (!GDApplication.isMatco()) {
                this.launcher.downloadDialog.setProgressDrawable(R.drawable.progressbar_mini_downloading);
            }
            this.launcher.downloadDialog.setStateTextColor(R.color.downloading);
        }
    }

    @Override // com.renvenix.x431pro.activity.upgrade.listener.SoftDownloadListener
    public final void onDownloadProgress(String packageId, int progress) {
        if (packageId.equals(this.launcher.lastUpgradePackage)) {
            this.launcher.downloadDialog.setStateText(R.string.down_state_1);
            if (!GDApplication.isMatco()) {
                this.launcher.downloadDialog.setProgressDrawable(R.drawable.progressbar_mini_downloading);
            }
            this.launcher.downloadDialog.setStateTextColor(R.color.downloading);
            // The raw progress number goes to the dialog and then to the callback with no scaling
            // or clamping, so a value of 150 reaches both as 150.
            this.launcher.downloadDialog.setProgress(progress);
            // callback may be null; progress then reaches only the dialog.
            if (this.callback != null) {
                this.callback.onDownloadProgress(packageId, progress);
            }
        }
    }

    @Override // com.renvenix.x431pro.activity.upgrade.listener.SoftDownloadListener
    public final void onInstallStarted(String packageId) {
        // Install start switches to the installing text, color and drawable but does not change
        // the bar value.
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
            // Only 0 counts as success. The session stays open with the wake lock held and
            // lastUpgradePackage kept, so the install events that follow still match.
            if (result == 0) {
                this.launcher.downloadDialog.setStateText(R.string.down_state_2);
                // A successful download reaches the callback whatever isBackgroundDownload is, and
                // downloadListener is not called on this path.
                if (this.callback != null) {
                    this.callback.onDownloadComplete(packageId, result);
                }
            } else if (result != 0) {
                // A non-zero status finishes the dialog, releases the wake lock and clears
                // lastUpgradePackage. Later events for this id are then ignored.
                this.launcher.downloadDialog.setStateText(R.string.down_state_3);
                this.launcher.downloadDialog.setStateTextColor(R.color.download_fail);
                this.launcher.downloadDialog.setProgressDrawable(R.drawable.progressbar_mini_fail);
                this.launcher.downloadDialog.finishProgress();
                this.launcher.downloadDialog.showResult();
                // The wake lock is released and lastUpgradePackage emptied, so no later event for
                // this package passes the id check.
                this.launcher.releaseWakeLock();
                this.launcher.lastUpgradePackage = "";
                // Failure routing works like this. In foreground mode a non-null callback is
                // notified and the method returns. In background mode downloadListener is notified
                // if it is set. In foreground mode with no callback, nobody is told.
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
            // Every install completion, success or failure, ends the session before the dialog is
            // updated, so a repeated completion for the same id is ignored.
            this.launcher.releaseWakeLock();
            this.launcher.lastUpgradePackage = "";
            this.launcher.downloadDialog.finishProgress();
            if (result == 0) {
                // The "softs_added" broadcast is sent only on success, and only while the launcher
                // still has a context.
                if (this.launcher.context != null) {
                    this.launcher.context.sendBroadcast(new Intent("softs_added"));
                }
                this.launcher.downloadDialog.setStateText(R.string.down_state_4);
                this.launcher.downloadDialog.setStateTextColor(R.color.install_success);
                // The final drawable depends on the isMatco check, while the download and
                // install-progress branches skip the drawable call in that case.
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
            // showResult runs for both outcomes, after their styling is applied.
            this.launcher.downloadDialog.showResult();
            // Routing matches the failed-download branch: a non-null callback in foreground mode,
            // or downloadListener in background mode when set.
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
