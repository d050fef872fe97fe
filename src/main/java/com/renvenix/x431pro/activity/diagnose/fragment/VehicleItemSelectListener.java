package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.utils.db.SoftPackage;

final class VehicleItemSelectListener implements android.widget.AdapterView.OnItemClickListener {
    final VehiclesInfoCheckFragment fragment;
    /**
     * Index this listener was created with. It is passed to runMode instead of the tapped
     * row.
     */
    final int position;

    VehicleItemSelectListener(VehiclesInfoCheckFragment fragment1, int i) {
        fragment = fragment1;
        position = i;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        if (fragment.listDialog != null)
            fragment.listDialog.dismiss();
        SoftPackage softpackage = (SoftPackage) adapterview.getItemAtPosition(i);
        // Set before branching so that either path sees the tapped package.
        fragment.packageId = softpackage.softPackageId;
        // Packages not yet downloaded are fetched first, and runMode runs only for
        // downloaded ones.
        if (!softpackage.downloaded) {
            fragment.downloadSoftware();
            return;
        } else {
            VehiclesInfoCheckFragment.runMode(fragment, position);
            return;
        }
    }
}
