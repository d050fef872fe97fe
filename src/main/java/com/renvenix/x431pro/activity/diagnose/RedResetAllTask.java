/*
 * Performs the same group delete as RedResetAllLoadTask, but instead of reloading the list it
 * hides one fixed layout chosen by the clicked item's package id.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.DialogHelper;

import java.util.List;

final class RedResetAllTask extends DialogHelper {
    final List items;
    final CarIconFragmentResetForRed fragment;
    final SoftPackage item;

    RedResetAllTask(CarIconFragmentResetForRed fragment, List items, SoftPackage item) {
        this.fragment = fragment;
        this.items = items;
        this.item = item;
    }

    @Override
    public final void onConfirm() {
        for (String id : (List<String>)items) {
            fragment.softDataManager.deleteSoft(item.serialNo, id);
        }
        FileUtils.delete(item.filePath);
        fragment.softDataManager.deleteSoft(item.serialNo, item.softPackageId);
        // The match ignores case, so "resetoil" also hides serviceResetLayout. Any other id
        // deletes the packages but leaves all three layouts visible, and a null id throws
        // NullPointerException.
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
