/*
 * Deletes each selected package in the fragment's package group at index 2. For each one it
 * removes, in this order, the database rows of its merged child ids, its directory and its own
 * row, and then clears its selected flag. Afterwards it empties selectedMap, reloads the icons and
 * posts message 8 to the fragment's uiHandler.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.file.FileUtils;

import java.util.List;

final class ClearSelectionRunnable implements Runnable {

    final DeleteSoftwareCallback callback;

    ClearSelectionRunnable(DeleteSoftwareCallback deleteSoftwareCallback) {
        this.callback = deleteSoftwareCallback;
    }

    @Override
    public final void run() {
        // Size is read again on each pass and items are fetched by index, so the list must keep
        // its length while this loop runs.
        for (int i = 0; i < this.callback.fragment.allPackages.get(2).size(); i++) {
            SoftPackage softPackage = this.callback.fragment.allPackages.get(2).get(i);
            if (softPackage.selected) {
                // Remove linked packages before the package itself
                List<String> linkedIds = AppUtils.getMergeChildIds(softPackage.mergeInfo, softPackage.softPackageId);
                if (!linkedIds.isEmpty()) {
                    for (String linkedId : linkedIds) {
                        this.callback.fragment.softwareDbManager.deleteSoftPackage(softPackage.serialNo, linkedId);
                    }
                }
                FileUtils.deleteDirectory(softPackage.softPackagePath);
                this.callback.fragment.softwareDbManager.deleteSoftPackage(softPackage.serialNo, softPackage.softPackageId);
                softPackage.selected = false;
            }
        }
        this.callback.fragment.selectedMap.clear();
        this.callback.fragment.iconLoader.reload();
        this.callback.fragment.uiHandler.sendEmptyMessage(8);
    }
}
