/*
 * Background loader for the reset fragment. It fetches the reset-area list, strips TPMS relearn
 * entries, and sends message 1001 so ResetMessageHandler binds the list and closes the loading
 * dialog.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;

final class ResetLoadRunnable implements Runnable{
    final CarIconFragmentForReset fragment;

    ResetLoadRunnable(CarIconFragmentForReset fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.carList = fragment.softDataManager.getAreaSoftList(
                PackageAreaKeys.AREA_RESET, fragment.serialNo,
                !AppUtils.isFilterEnabled(fragment.mContext));
        // Filtered before posting so the adapter receives the final list.
        CarIconFragmentForReset.removeTpmsRelearn(fragment.carList);
        fragment.handler.sendEmptyMessage(1001);
    }
}
