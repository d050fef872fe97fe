/*
 * Adds a result listener to SoftDownloader. execute stores the listener and starts the download.
 * Each overridden callback first runs the parent's cleanup of downloadingSoftName, then reports to
 * the listener.
 */
package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.os.Bundle;

import com.renvenix.x431pro.activity.diagnose.container.DiagnoseResultListener;

/** Downloads and installs a vehicle package (see SoftDownloader), then tells the listener: onResult once installed, else onFailed. */
public class SoftwareDownloadTask extends SoftDownloader {
    private DiagnoseResultListener listener;

    public SoftwareDownloadTask(Activity activity, String softName) {
        super(activity, softName);
    }

    public void execute(DiagnoseResultListener listener) {
        // The listener is stored before start, so callbacks that arrive during the download find
        // it.
        this.listener = listener;
        start();
    }

    @Override
    public void onDownloadComplete(String packageId, int result) {
        super.onDownloadComplete(packageId, result);
        // Only failures are reported here; a successful download waits for the install result.
        if (result != 0 && listener != null) {
            listener.onFailed();
        }
    }

    @Override
    public void onInstallComplete(String packageId, int result) {
        super.onInstallComplete(packageId, result);
        if (listener == null) {
            return;
        }
        // Result 0 counts as success and hands the package id back under softPackageId.
        if (result == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("softPackageId", packageId);
            listener.onResult(bundle);
        } else {
            listener.onFailed();
        }
    }
}
