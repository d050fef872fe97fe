/*
 * Handles a tap on a car in the activity's car list popup. It closes the popup, records the chosen
 * package id on the activity and in the DiagnoseManager singleton, then checks the purchase state.
 * When that check returns 2, it shows a toast and opens CarIconActivity with the package's area
 * id. The activity's serialNo must already be set, because it is passed to setSoftInfo.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

final class CarItemClickListener implements AdapterView.OnItemClickListener {
    final DiagnoseActivity activity;

    CarItemClickListener(DiagnoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {

        if (activity.carListPopup != null) {
            activity.carListPopup.dismiss();
        }
        if (activity.carListPopup != null) {
            activity.carListPopup.dismiss();
        }
        // The adapter's items must be SoftPackage objects, or this cast throws ClassCastException.
        SoftPackage soft = (SoftPackage) parent.getItemAtPosition(position);
        // The id is stored on the activity first because setSoftInfo, the purchase check and the
        // area lookup below all read it from there.
        activity.softPackageId = soft.softPackageId;
        DiagnoseManager.getInstance().setSoftInfo(activity.serialNo,
                activity.softPackageId);

        // state 2: the software for this car has not been purchased
        if (2 == AppUtils
                .getPurchaseState(activity,
                        soft.serialNo,
                        activity.softPackageId)) {
            ToastUtils.show(
                    activity.context,
                    R.string.did_not_purchase_this_car_software);
            // The area id is looked up with an empty string as the second argument and sent under
            // "package_area_id"; any purchase state other than 2 ends the tap here.
            AppUtils
                    .startActivity(activity,
                            CarIconActivity.class,
                            new Intent()
                                    .putExtra(
                                            "package_area_id",
                                            PackageAreaKeys.getInstance(activity.context)
                                                    .getSoftInfo(activity.softPackageId,
                                                            "").areaId));

        }
    }
}
