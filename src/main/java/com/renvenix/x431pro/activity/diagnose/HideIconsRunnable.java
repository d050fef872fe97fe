/*
 * Applies one hide state to each package in the fragment's selectedMap whose selected flag is set.
 * The state is saved in the database and in a per-package file. Packages whose type is DEMO or
 * empty are updated by id through setHideState, and the rest get the field set and the whole
 * record updated. Afterwards the selection is cleared and message 9 is posted with the state as
 * arg1.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.account.StorageHelper;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.db.SoftPackage;

import java.io.File;

final class HideIconsRunnable implements Runnable {

    final DiagnosticSoftwareClearFragment fragment;
    final int hideState;

    HideIconsRunnable(DiagnosticSoftwareClearFragment diagnosticSoftwareClearFragment, int hideState) {
        this.fragment = diagnosticSoftwareClearFragment;
        this.hideState = hideState;
    }

    @Override
    public final void run() {
        for (String softPackageId : this.fragment.selectedMap.keySet()) {
            SoftPackage softPackage = this.fragment.selectedMap.get(softPackageId);
            if (softPackage.selected) {
                // softType must be non-null; toUpperCase makes the DEMO match case-insensitive.
                if ("DEMO".equals(softPackage.softType.toUpperCase()) || "".equals(softPackage.softType.toUpperCase())) {
                    this.fragment.softwareDbManager.setHideState(softPackage.softPackageId, this.hideState);
                    softPackage.hideState = this.hideState;
                } else {
                    softPackage.hideState = this.hideState;
                    this.fragment.softwareDbManager.softPackageDao.update(softPackage);
                }
                // Persist the state in a file under the "hide" directory as well
                String hideDir = StoragePaths.getSoftwareDir(this.fragment.mContext, this.fragment.currentSerialNo) + "hide";
                File file = new File(hideDir);
                if (!file.exists()) {
                    file.mkdir();
                }
                // Checked again because mkdir can fail; the file write is then skipped, but the
                // database change stays.
                if (file.exists()) {
                    StorageHelper.writeBytesToFile(String.valueOf(softPackage.getHideState()).getBytes(), hideDir, softPackage.softPackageId);
                }
                softPackage.selected = false;
            }
        }
        // Cleared only after the loop, so the key set is not modified while it is iterated.
        this.fragment.selectedMap.clear();
        this.fragment.uiHandler.obtainMessage(9, this.hideState, 0).sendToTarget();
    }
}
