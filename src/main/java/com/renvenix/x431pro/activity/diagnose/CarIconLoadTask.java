/*
 * Confirmation dialog that removes an installed soft package: each listed version record, the
 * package files and the current version record. It then refreshes the car icons.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.widget.dialog.DialogHelper;

import java.util.List;

final class CarIconLoadTask extends DialogHelper {
    final CarIconFragmentForAll fragment;
    final SoftPackage softPackage;
    final List versions;

    CarIconLoadTask(CarIconFragmentForAll fragment, List list, SoftPackage softPackage) {
        this.fragment = fragment;
        this.versions = list;
        this.softPackage = softPackage;
    }

    @Override
    public final void onConfirm() {
        // The untyped list is read as strings; each entry is removed from the handler under this
        // package's id.
        for (String version : (List<String>) this.versions) {
            this.fragment.handler.deleteSoftVersion(this.softPackage.softPackageId, version);
        }
        FileUtils.deleteFiles(this.softPackage.filePath);
        this.fragment.handler.deleteSoftVersion(this.softPackage.softPackageId, this.softPackage.version);
        // In grid mode the fragment refreshes itself, keeping the filtered view while searching or
        // filtering; in any other mode CarIconManager reloads the icons.
        if (AppUtils.isCarIconGridMode(this.fragment.getActivity())) {
            if (this.fragment.isSearching || this.fragment.isFiltering) {
                this.fragment.refreshFilteredCarIcons();
                return;
            } else {
                this.fragment.refreshCarIcons();
                return;
            }
        }
        CarIconManager.getInstance(this.fragment.getActivity()).loadCarIcons();
    }

    /**
     * Cancelling deletes nothing.
     */
    @Override
    public final void onCancel() {
    }
}
