/*
 * Confirmation dialog that removes one soft package: its files under filePath and the record for
 * its current version. It then refreshes the icon list.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.widget.dialog.DialogHelper;

final class CarIconSelectTask extends DialogHelper {
    final CarIconFragmentForAll fragment;
    final SoftPackage softPackage;

    CarIconSelectTask(CarIconFragmentForAll fragment, SoftPackage softPackage) {
        this.fragment = fragment;
        this.softPackage = softPackage;
    }

    @Override
    public final void onConfirm() {
        // Unlike CarIconLoadTask, this removes no other stored versions, only the current one.
        FileUtils.deleteFiles(this.softPackage.filePath);
        this.fragment.handler.deleteSoftVersion(this.softPackage.softPackageId, this.softPackage.version);
        // Grid mode refreshes the fragment directly, using the filtered refresh while a search or
        // filter is active; other modes reload through CarIconManager.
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

    @Override
    public final void onCancel() {
    }
}
