/*
 * Starts a package download for the serial number stored in preferences. It first records the
 * package on DiagnoseManager's shared fields and shows a dialog that a touch outside cannot
 * dismiss. Download and install results come back through the UpgradeListenerBase callbacks, which
 * clear downloadingSoftName when the work ends.
 */
package com.renvenix.x431pro.utils;

import android.app.Activity;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.activity.tpms.upgrade.DownloadManager2;
import com.renvenix.x431pro.activity.upgrade.listener.UpgradeListenerBase;
import com.renvenix.x431pro.utils.diagnose.SoftwareDownloadListener;
import com.renvenix.x431pro.utils.diagnose.UpgradeDialog;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

/** Downloads and installs a vehicle package of the current serial number in the download dialog of DiagnoseManager. */
public class SoftDownloader extends UpgradeListenerBase {
    private final Activity activity;
    private final String softName;

    public SoftDownloader(Activity activity, String softName) {
        this.activity = activity;
        this.softName = softName;
    }

    public void start() {
        DiagnoseManager manager = DiagnoseManager.getInstance();
        // The manager's fields are set before the dialog is built from the manager and before the
        // download begins.
        manager.downloadingSoftName = softName;
        manager.lastUpgradePackage = softName;
        manager.isBackgroundDownload = false;
        manager.downloadDialog = new UpgradeDialog(manager, activity, this);
        manager.downloadDialog.setCanceledOnTouchOutside(false);
        manager.downloadDialog.show();
        manager.acquireWakeLock(activity);
        DownloadManager2.getInstance(activity).download(true, PreferenceHelper.getInstance(activity).getString("serialNo"),
                softName, new SoftwareDownloadListener(manager, this));
    }

    @Override
    public void onDownloadComplete(String packageId, int result) {
        // A failed download clears the name at once; a successful one keeps it until
        // onInstallComplete.
        if (result != 0) {
            DiagnoseManager.getInstance().downloadingSoftName = "";
        }
    }

    @Override
    public void onInstallComplete(String packageId, int result) {
        // Cleared whatever the install result.
        DiagnoseManager.getInstance().downloadingSoftName = "";
    }
}
