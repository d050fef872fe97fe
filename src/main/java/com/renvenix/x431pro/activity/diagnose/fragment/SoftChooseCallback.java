/*
 * Handles a tap in the package choice dialog: closes the dialog, stores the tapped package's id on
 * the fragment and continues with chooseSoftPackage.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.utils.db.SoftPackage;

/** Takes the software package picked among those the VIN matches, then goes on with it. */
final class SoftChooseCallback implements AdapterView.OnItemClickListener {
    final AutoBackgroundDiagnoseFragment fragment;

    SoftChooseCallback(AutoBackgroundDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.vinChooseDialog != null) {
            fragment.vinChooseDialog.dismiss();
        }
        // The id must be set before chooseSoftPackage, which reads it from the fragment.
        fragment.packageId = ((SoftPackage) parent.getItemAtPosition(position)).softPackageId;
        fragment.chooseSoftPackage();
    }
}
