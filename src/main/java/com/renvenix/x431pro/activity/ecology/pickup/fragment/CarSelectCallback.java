/*
 * The item click listener of the car selection dialog in ScanVinPlateFragment: it closes the
 * dialog, writes the picked package's id into the pending bundle as autoCode, and hands that
 * bundle on to onCarInfoResult.
 */
package com.renvenix.x431pro.activity.ecology.pickup.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.utils.db.SoftPackage;

/** The car picked among several codes becomes the one software of the reception. */
final class CarSelectCallback implements AdapterView.OnItemClickListener {
    final ScanVinPlateFragment fragment;
    final Bundle bundle;

    CarSelectCallback(ScanVinPlateFragment fragment, Bundle bundle) {
        this.fragment = fragment;
        this.bundle = bundle;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectDialog.dismiss();
        // The list items must be SoftPackage objects or this cast fails; autoCode replaces any
        // earlier value in the same bundle.
        bundle.putString("autoCode", ((SoftPackage) parent.getItemAtPosition(position)).softPackageId);
        fragment.onCarInfoResult(bundle);
    }
}
