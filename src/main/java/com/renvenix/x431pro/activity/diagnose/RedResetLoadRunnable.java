/*
 * Background loader for the red reset fragment. It fills carList with the reset-area list,
 * unfiltered, and sends message 1001 so the handler shows the list on the handler's thread.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;

final class RedResetLoadRunnable implements Runnable{
    final CarIconFragmentResetForRed fragment;

    RedResetLoadRunnable(CarIconFragmentResetForRed fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.carList = fragment.softDataManager.getAreaSoftList(
                PackageAreaKeys.AREA_RESET, fragment.serialNo,
                !AppUtils.isFilterEnabled(fragment.mContext));
        fragment.handler.sendEmptyMessage(1001);
    }
}
