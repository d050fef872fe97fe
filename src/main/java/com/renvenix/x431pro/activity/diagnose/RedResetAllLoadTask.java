/*
 * Confirm handler that deletes a group of packages for the red reset fragment. Each id in items is
 * removed under the clicked item's serial number, then the item's own file and record are deleted.
 * Finally the reset-area list is reloaded and shown with showResetItems.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.DialogHelper;

import java.util.List;

final class RedResetAllLoadTask extends DialogHelper {
    final List items;
    final CarIconFragmentResetForRed fragment;
    final SoftPackage item;

    RedResetAllLoadTask(CarIconFragmentResetForRed fragment, List items, SoftPackage item) {
        this.fragment = fragment;
        this.items = items;
        this.item = item;
    }

    @Override
    public final void onConfirm() {
        // items must contain String ids; because of the unchecked cast, any other element type
        // throws ClassCastException when the loop reads it.
        for (String id : (List<String>)items) {
            fragment.softDataManager.deleteSoft(item.serialNo, id);
        }
        FileUtils.delete(item.filePath);
        fragment.softDataManager.deleteSoft(item.serialNo, item.softPackageId);

        fragment.carList = fragment.softDataManager.getAreaSoftList(PackageAreaKeys.AREA_RESET,
                fragment.serialNo, !AppUtils.isFilterEnabled(fragment.mContext));
        fragment
                .showResetItems(fragment.carList);
    }

    @Override
    public final void onCancel() {
    }
}
