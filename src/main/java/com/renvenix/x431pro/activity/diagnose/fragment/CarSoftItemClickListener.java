/*
 * Applies the soft package picked from a list to the diagnosis fragment, then continues its flow.
 * A package already downloaded goes to checkVinAndProceed, and one that is not goes to
 * checkSoftwareDownload.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.utils.ActivityUtils;
import com.renvenix.x431pro.utils.db.SoftPackage;

final class CarSoftItemClickListener implements AdapterView.OnItemClickListener {
    final BaseAIDiagnoseFragment fragment;

    CarSoftItemClickListener(BaseAIDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The selection dialog may be null, for instance when the list is not shown inside it, so
        // the dismiss call is guarded.
        if(this.fragment.softSelectDialog != null) {
            this.fragment.softSelectDialog.dismiss();
        }

        SoftPackage record = (SoftPackage)adapterView.getItemAtPosition(position);
        this.fragment.softPackageId = record.softPackageId;
        // A brand that is already set is kept. Only an empty one is taken from the record, so the
        // record's brand never overwrites it.
        if(ActivityUtils.isEmpty(this.fragment.carBrand)) {
            this.fragment.carBrand = record.getBrandName(this.fragment.mContext);
        }

        this.fragment.packageAreaId = record.areaId;
        if(record.isDownloaded) {
            this.fragment.checkVinAndProceed();
        }
        else {
            this.fragment.checkSoftwareDownload();
        }
    }
}
