/*
 * Deletes one software package from the ADAS car icon screen once the user confirms. It first
 * removes the database row of each linked id it was given, then the package's directory on disk,
 * and then the package's own row. Finally it re-queries the fragment's package list and rebinds
 * the adapter. Cancel does nothing.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.DialogHelper;

import java.util.List;

final class CarIconAdasCallback extends DialogHelper {

    final CarIconFragmentForADAS fragment;
    /**
     * Raw list whose elements onConfirm casts to String, so any non-String element throws
     * ClassCastException during the delete loop.
     */
    final List linkedIds;
    final SoftPackage softPackage;

    CarIconAdasCallback(CarIconFragmentForADAS carIconFragmentForADAS, List list, SoftPackage softPackage) {
        this.fragment = carIconFragmentForADAS;
        this.linkedIds = list;
        this.softPackage = softPackage;
    }

    @Override
    public final void onConfirm() {
        for (String linkedId : (List<String>) this.linkedIds) {
            this.fragment.softwareDbManager.deleteSoftPackage(this.softPackage.serialNo, linkedId);
        }
        FileUtils.deleteDirectory(this.softPackage.softPackagePath);
        this.fragment.softwareDbManager.deleteSoftPackage(this.softPackage.serialNo, this.softPackage.softPackageId);
        // Re-queried only after every delete so the list matches storage; the second argument is
        // the negation of isShowHidden for the fragment's context.
        this.fragment.softPackageList = this.fragment.softwareDbManager.querySoftPackages(this.fragment.serialNo, !AppUtils.isShowHidden(this.fragment.mContext));
        this.fragment.listHelper.setData(this.fragment.softPackageList);
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.softwareView.setAdapter(this.fragment.adapter);
    }

    @Override
    public final void onCancel() {
    }
}
