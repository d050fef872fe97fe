package com.renvenix.x431pro.activity.mine;

import com.renvenix.physics.DeviceDownloadInfo;
import com.renvenix.physics.DiagnoseStateManager;
import com.renvenix.physics.version.VersionInfo;
import com.renvenix.x431pro.activity.mine.smartbox.Smartbox30VersionHelper;
import com.renvenix.x431pro.activity.mine.smartbox.UpgradeCallback;
import com.renvenix.x431pro.utils.StoragePaths;

/**
 * Receives progress, hints and results from a Smartbox upgrade task and writes them into
 * FirmwareFixFragment's status text, percent label and progress bar. On success it saves the boot
 * and download versions for the fragment's file in DeviceDownloadInfo. The task has two modes, 0
 * and 1. After a mode-0 success, the task may be restarted in mode 1 on the current device before
 * the fragment is told the upgrade finished. Aborting clears the stored upgrade flag.
 */
final class FirmwareFixCallback implements UpgradeCallback {
    final FirmwareFixFragment fragment;

    FirmwareFixCallback(FirmwareFixFragment firmwareFixFragment) {
        this.fragment = firmwareFixFragment;
    }

    @Override // com.renvenix.x431pro.activity.mine.smartbox.UpgradeCallback
    public final void onStatusChanged(String status) {
        this.fragment.statusText.setText(status);
    }

    @Override // com.renvenix.x431pro.activity.mine.smartbox.UpgradeCallback
    public final void onProgress(int progress) {
        // For example, progress 42 shows "42%" and sets the bar to 42.
        this.fragment.percentText.setText(progress + "%");
        this.fragment.progressBar.setProgress(progress);
    }

    @Override // com.renvenix.x431pro.activity.mine.smartbox.UpgradeCallback
    public final void onHint(String hint) {
        // Hints are shown only while the connection checker reports a connection, wrapped between
        // the fragment's separator strings.
        if (this.fragment.connectionChecker.isConnected()) {
            this.fragment.statusText.setText(this.fragment.separator + hint + this.fragment.separator);
        }
    }

    @Override // com.renvenix.x431pro.activity.mine.smartbox.UpgradeCallback
    public final void onUpgradeSuccess() {
        // Mode 0 stores the versions reported by the task. It then checks whether a mode-1 pass is
        // still needed.
        if (this.fragment.upgradeTask.mode == 0) {
            VersionInfo versionInfo = this.fragment.upgradeTask.versionInfo;
            if (versionInfo != null) {
                String bootVersion = Smartbox30VersionHelper.formatVersion(versionInfo.bootVersion);
                DeviceDownloadInfo.getInstance(StoragePaths.getRootPath()).setBootVersion(this.fragment.fileName, bootVersion);
                String downloadVersion = Smartbox30VersionHelper.formatVersion(versionInfo.downloadVersion);
                DeviceDownloadInfo.getInstance(StoragePaths.getRootPath()).setDownloadVersion(this.fragment.fileName, downloadVersion);
                String fileVersion = Smartbox30VersionHelper.getFileVersion(this.fragment.mContext, this.fragment.fileName);
                // When continuation is on and isNewerVersion accepts the file's version against
                // the download version just saved, the same task is switched to mode 1 and
                // restarted.
                if (this.fragment.upgradeTask.continueUpgrade && Smartbox30VersionHelper.isNewerVersion(fileVersion, downloadVersion)) {
                    this.fragment.upgradeTask.setMode(1);
                    this.fragment.upgradeTask.start(this.fragment.fileName, DiagnoseStateManager.getInstance().currentDevice);
                    // Returning here skips setUpgradeRunning, so the fragment is updated only when
                    // the mode-1 pass reports its own success.
                    return;
                }
            }
        } else if (this.fragment.upgradeTask.mode == 1) {
            VersionInfo versionInfo = this.fragment.upgradeTask.versionInfo;
            if (versionInfo != null) {
                String bootVersion = Smartbox30VersionHelper.formatVersion(versionInfo.bootVersion);
                DeviceDownloadInfo.getInstance(StoragePaths.getRootPath()).setBootVersion(this.fragment.fileName, bootVersion);
                String downloadVersion = Smartbox30VersionHelper.formatVersion(versionInfo.downloadVersion);
                DeviceDownloadInfo.getInstance(StoragePaths.getRootPath()).setDownloadVersion(this.fragment.fileName, downloadVersion);
            } else {
                DeviceDownloadInfo.getInstance(StoragePaths.getRootPath()).setDownloadVersion(this.fragment.fileName, Smartbox30VersionHelper.getFileVersion(this.fragment.mContext, this.fragment.fileName));
            }
        }
        // Reached after a mode-1 success, after a mode-0 success needing no second pass, or after
        // any other mode.
        this.fragment.setUpgradeRunning(true);
    }

    @Override // com.renvenix.x431pro.activity.mine.smartbox.UpgradeCallback
    public final void onFailed() {
        this.fragment.onUpgradeFailed();
    }

    @Override // com.renvenix.x431pro.activity.mine.smartbox.UpgradeCallback
    public final void onAborted() {
        // Writes "0" as the upgrade flag for this file before the running state is reset to false.
        DeviceDownloadInfo.getInstance(StoragePaths.getRootPath()).setUpgradeFlag(this.fragment.fileName, "0");
        this.fragment.setUpgradeRunning(false);
    }
}
