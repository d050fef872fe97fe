/*
 * Confirm handler that removes one online package. It deletes the package's file and its record,
 * reloads the soft list for the fragment's serial number, and rebinds the icon and pager adapters,
 * all on the calling thread.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.DialogHelper;

final class OnlineRefreshTask extends DialogHelper {
    final SoftPackage item;
    final CarIconFragmentForOnline fragment;

    OnlineRefreshTask(CarIconFragmentForOnline fragment, SoftPackage item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onConfirm() {
        FileUtils.delete(item.filePath);
        fragment.softDataManager.deleteSoft(item.serialNo, item.softPackageId);
        // This reload uses getSoftList, not the reset-area list that the reset tasks read, and it
        // applies no TPMS filtering.
        fragment.carList = fragment.softDataManager.getSoftList(fragment.serialNo,
                !AppUtils.isFilterEnabled(fragment.mContext));
        fragment.iconAdapter.setItems(fragment.carList);
        fragment.pagerAdapter.notifyDataSetChanged();
        fragment.viewPager.setAdapter(fragment.pagerAdapter);
    }

    @Override
    public final void onCancel() {
    }
}
