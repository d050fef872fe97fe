/*
 * Confirm handler that deletes one package's file and record, then hides the brake, service or
 * battery layout that matches the package id. The list itself is not reloaded.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.DialogHelper;

final class RedResetItemTask extends DialogHelper {
    final CarIconFragmentResetForRed fragment;
    final SoftPackage item;

    RedResetItemTask(CarIconFragmentResetForRed fragment, SoftPackage item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onConfirm() {
        FileUtils.delete(item.filePath);
        fragment.softDataManager.deleteSoft(item.serialNo, item.softPackageId);

        // Example: softPackageId "ResetBMS" fails the first two checks, matches the third ignoring
        // case, and hides batteryCodingLayout.
        if (item.softPackageId.equalsIgnoreCase("RESETBRAKE")) {
            fragment.parkingBrakeLayout.setVisibility(View.GONE);
        } else if (item.softPackageId.equalsIgnoreCase("RESETOIL")) {
            fragment.serviceResetLayout.setVisibility(View.GONE);
        } else if (item.softPackageId.equalsIgnoreCase("RESETBMS")) {
            fragment.batteryCodingLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public final void onCancel() {
    }
}
