/*
 * Relays download and install events to the owner's progress dialog and to an optional caller
 * callback. An event is acted on only when its package ID equals the owner's downloadingSoftId.
 * startDownload sets that ID, and a failed download or a finished install resets it to "". Those
 * two outcomes also set downloadFinished to true and close the dialogs, so later events for the
 * package are ignored. A declined skip prompt also no longer reopens the dialog. A successful
 * download only updates the text and reports the result, leaving the session open for the install
 * events that follow.
 */
package com.renvenix.x431pro.activity.tpms.upgrade;

import android.content.Intent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.upgrade.listener.DownloadCallback;
import com.renvenix.x431pro.activity.upgrade.listener.SoftDownloadListener;

final class DownloadStateListener implements SoftDownloadListener {
    final DownloadCallback callback;
    final TpmsUpgrader owner;

    DownloadStateListener(TpmsUpgrader upgrader, DownloadCallback callback) {
        this.owner = upgrader;
        this.callback = callback;
    }

    @Override
    public final void onDownloadStarted(String packageId) {
        // packageId must not be null, since equals is called on it; after a reset the owner's ID
        // is "", so stale events only match if they carry an empty ID.
        if (packageId.equals(this.owner.downloadingSoftId)) {
            this.owner.progressDialog.setStateText(R.string.down_state_1);
            this.owner.progressDialog.setProgressDrawable(R.drawable.progressbar_mini_downloading);
            this.owner.progressDialog.setStateTextColor(R.color.downloading);
        }
    }

    @Override
    public final void onDownloadProgress(String packageId, int progress) {
        if (packageId.equals(this.owner.downloadingSoftId)) {
            this.owner.progressDialog.setStateText(R.string.down_state_1);
            this.owner.progressDialog.setProgressDrawable(R.drawable.progressbar_mini_downloading);
            this.owner.progressDialog.setStateTextColor(R.color.downloading);
            // The progress value is passed unchanged to both the dialog and the callback; its
            // range is whatever the download manager sends.
            this.owner.progressDialog.setProgress(progress);
            if (this.callback != null) {
                this.callback.onDownloadProgress(packageId, progress);
            }
        }
    }

    @Override
    public final void onInstallStarted(String packageId) {
        if (packageId.equals(this.owner.downloadingSoftId)) {
            this.owner.progressDialog.setStateText(R.string.down_state_7);
            this.owner.progressDialog.setStateTextColor(R.color.installing);
        }
    }

    @Override
    public final void onDownloadComplete(String packageId, int result) {
        if (packageId.equals(this.owner.downloadingSoftId)) {
            // A result of 0 means success; here downloadingSoftId is kept so the install events
            // that follow still match.
            if (result == 0) {
                this.owner.progressDialog.setStateText(R.string.down_state_2);
                if (this.callback != null) {
                    this.callback.onDownloadResult(packageId, result);
                }
            } else {
                this.owner.progressDialog.setStateText(R.string.down_state_3);
                this.owner.progressDialog.setStateTextColor(R.color.download_fail);
                this.owner.progressDialog.setProgressDrawable(R.drawable.progressbar_mini_fail);
                this.owner.progressDialog.dismissSkipDialog();
                this.owner.progressDialog.dismissDialog();
                // Marking the session finished and clearing the ID ends this upgrade: later events
                // are ignored and TpmsDownloadDialog will not reshow itself.
                this.owner.downloadFinished = true;
                this.owner.downloadingSoftId = "";
                if (this.callback != null) {
                    this.callback.onDownloadResult(packageId, result);
                }
            }
        }
    }

    @Override
    public final void onInstallProgress(String packageId, int progress) {
        if (packageId.equals(this.owner.downloadingSoftId)) {
            this.owner.progressDialog.setStateText(R.string.down_state_7);
            this.owner.progressDialog.setStateTextColor(R.color.installing);
            // The installing drawable is skipped when the application asks to hide it, but the
            // state text and progress still update.
            if (!GDApplication.shouldHideInstallDrawable()) {
                this.owner.progressDialog.setProgressDrawable(R.drawable.progressbar_mini_installing);
            }
            this.owner.progressDialog.setProgress(progress);
            if (this.callback != null) {
                this.callback.onInstallProgress(packageId, progress);
            }
        }
    }

    @Override
    public final void onInstallComplete(String packageId, int result) {
        if (packageId.equals(this.owner.downloadingSoftId)) {
            // The session is closed before the result is checked, so success and failure both end
            // it the same way.
            this.owner.downloadFinished = true;
            this.owner.downloadingSoftId = "";
            this.owner.progressDialog.dismissSkipDialog();
            if (result == 0) {
                if (this.owner.context != null) {
                    // The "softs_added" broadcast is sent only on a successful install and only
                    // when a context is present.
                    this.owner.context.sendBroadcast(new Intent("softs_added"));
                }
                this.owner.progressDialog.setStateText(R.string.down_state_4);
                this.owner.progressDialog.setStateTextColor(R.color.install_success);
                this.owner.progressDialog.setProgressDrawable(R.drawable.progressbar_mini);
            } else {
                this.owner.progressDialog.setStateText(R.string.down_state_5);
                this.owner.progressDialog.setStateTextColor(R.color.download_fail);
                this.owner.progressDialog.setProgressDrawable(R.drawable.progressbar_mini_fail);
            }
            // The dialog is closed after its final state is set, and the callback gets the result
            // last.
            this.owner.progressDialog.dismissDialog();
            if (this.callback != null) {
                this.callback.onInstallResult(packageId, result);
            }
        }
    }
}
