/*
 * Applies a version picked from a list of choices to the selected software row of the page
 * currently shown in the pager. The clicked position indexes fragment.versionChoices, while
 * fragment.selectedPosition picks the row in that page's adapter list. When the version differs,
 * twelve fields are copied from the choice onto the row and the adapter is told to redraw.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.module.upgrade.model.SoftMaxVersionByName;

final class UpgradeItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The fragment whose pager, adapters, versionChoices and selectedPosition this listener reads
     * and changes.
     */
    final UpgradeFragmentForPro fragment;

    UpgradeItemClickListener(UpgradeFragmentForPro upgradeFragmentForPro) {
        this.fragment = upgradeFragmentForPro;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        try {
            // Both indexes are used unchecked; an out-of-range position or a null version ends up
            // in the catch below.
            SoftMaxVersionByName softMaxVersionByName = this.fragment.versionChoices.get(i);
            // Only pages 0 and 1 are handled; any other current item leaves the data untouched.
            if (this.fragment.viewPager.getCurrentItem() == 0) {
                // Versions compare without case, so choosing "V2.1" for a row holding "v2.1"
                // returns early with no copy and no redraw.
                if (this.fragment.firstPageAdapter.getSoftList().get(this.fragment.selectedPosition).getVersionNo().compareToIgnoreCase(softMaxVersionByName.getVersionNo()) == 0) {
                    return;
                }
                // The row's version, detail id, name, id, update time, package id, vehicle type,
                // applicable area, size, server time, free-use end time and language id all come
                // from the choice, so each of these fields matches the chosen entry afterwards.
                this.fragment.firstPageAdapter.getSoftList().get(this.fragment.selectedPosition).setVersionNo(softMaxVersionByName.getVersionNo());
                this.fragment.firstPageAdapter.getSoftList().get(this.fragment.selectedPosition).setVersionDetailId(softMaxVersionByName.getVersionDetailId());
                this.fragment.firstPageAdapter.getSoftList().get(this.fragment.selectedPosition).setSoftName(softMaxVersionByName.getSoftName());
                this.fragment.firstPageAdapter.getSoftList().get(this.fragment.selectedPosition).setSoftId(softMaxVersionByName.getSoftId());
                this.fragment.firstPageAdapter.getSoftList().get(this.fragment.selectedPosition).setSoftUpdateTime(softMaxVersionByName.getSoftUpdateTime());
                this.fragment.firstPageAdapter.getSoftList().get(this.fragment.selectedPosition).setSoftPackageID(softMaxVersionByName.getSoftPackageID());
                this.fragment.firstPageAdapter.getSoftList().get(this.fragment.selectedPosition).setDiagVehicleType(softMaxVersionByName.getDiagVehicleType());
                this.fragment.firstPageAdapter.getSoftList().get(this.fragment.selectedPosition).setSoftApplicableArea(softMaxVersionByName.getSoftApplicableArea());
                this.fragment.firstPageAdapter.getSoftList().get(this.fragment.selectedPosition).setFileSize(softMaxVersionByName.getFileSize());
                this.fragment.firstPageAdapter.getSoftList().get(this.fragment.selectedPosition).setServerCurrentTime(softMaxVersionByName.getServerCurrentTime());
                this.fragment.firstPageAdapter.getSoftList().get(this.fragment.selectedPosition).setFreeUseEndTime(softMaxVersionByName.getFreeUseEndTime());
                this.fragment.firstPageAdapter.getSoftList().get(this.fragment.selectedPosition).setLanId(softMaxVersionByName.getLanId());
                // notifyDataSetChanged runs only after all twelve fields are set, so the list
                // redraws once with the complete row.
                this.fragment.firstPageAdapter.notifyDataSetChanged();
            } else if (1 == this.fragment.viewPager.getCurrentItem()) {
                // Same early return and copy as the first page, applied to the second page
                // adapter's list at the same selectedPosition.
                if (this.fragment.secondPageAdapter.getSoftList().get(this.fragment.selectedPosition).getVersionNo().compareToIgnoreCase(softMaxVersionByName.getVersionNo()) == 0) {
                    return;
                }
                this.fragment.secondPageAdapter.getSoftList().get(this.fragment.selectedPosition).setVersionNo(softMaxVersionByName.getVersionNo());
                this.fragment.secondPageAdapter.getSoftList().get(this.fragment.selectedPosition).setVersionDetailId(softMaxVersionByName.getVersionDetailId());
                this.fragment.secondPageAdapter.getSoftList().get(this.fragment.selectedPosition).setSoftName(softMaxVersionByName.getSoftName());
                this.fragment.secondPageAdapter.getSoftList().get(this.fragment.selectedPosition).setSoftId(softMaxVersionByName.getSoftId());
                this.fragment.secondPageAdapter.getSoftList().get(this.fragment.selectedPosition).setSoftUpdateTime(softMaxVersionByName.getSoftUpdateTime());
                this.fragment.secondPageAdapter.getSoftList().get(this.fragment.selectedPosition).setSoftPackageID(softMaxVersionByName.getSoftPackageID());
                this.fragment.secondPageAdapter.getSoftList().get(this.fragment.selectedPosition).setDiagVehicleType(softMaxVersionByName.getDiagVehicleType());
                this.fragment.secondPageAdapter.getSoftList().get(this.fragment.selectedPosition).setSoftApplicableArea(softMaxVersionByName.getSoftApplicableArea());
                this.fragment.secondPageAdapter.getSoftList().get(this.fragment.selectedPosition).setFileSize(softMaxVersionByName.getFileSize());
                this.fragment.secondPageAdapter.getSoftList().get(this.fragment.selectedPosition).setServerCurrentTime(softMaxVersionByName.getServerCurrentTime());
                this.fragment.secondPageAdapter.getSoftList().get(this.fragment.selectedPosition).setFreeUseEndTime(softMaxVersionByName.getFreeUseEndTime());
                this.fragment.secondPageAdapter.getSoftList().get(this.fragment.selectedPosition).setLanId(softMaxVersionByName.getLanId());
                this.fragment.secondPageAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any exception is only printed. Setters that ran before it stay applied, so a row can
            // be left partly updated and without a redraw.
            e.printStackTrace();
        }
    }
}
