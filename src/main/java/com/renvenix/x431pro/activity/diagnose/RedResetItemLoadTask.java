/*
 * Confirm handler that deletes one red reset package's file and record, then reloads the
 * reset-area list into carList and redraws it with showResetItems. Unlike ResetLoadRunnable, it
 * does not strip TPMS relearn entries.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.DialogHelper;

final class RedResetItemLoadTask extends DialogHelper {
    final CarIconFragmentResetForRed fragment;
    final SoftPackage item;

    RedResetItemLoadTask(CarIconFragmentResetForRed fragment, SoftPackage item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onConfirm() {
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
