/*
 * Click handler for a confirm button tied to a RepariRecordFragment. It always dismisses the
 * fragment's dialog first. Only when an area id is present and the fragment's activity sits inside
 * MainActivity does it go on: it resets the diagnose state, destroys that activity in
 * MainActivity's local activity manager, and launches CarIconActivity with the id as the
 * "package_area_id" extra.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

/** Closes the not-bought notice and opens the vehicle list of the software's area. */
final class ConfirmClickListener implements View.OnClickListener {
    final RepariRecordFragment fragment;
    final String packageAreaId;

    ConfirmClickListener(RepariRecordFragment fragment, String packageAreaId) {
        this.fragment = fragment;
        this.packageAreaId = packageAreaId;
    }

    @Override
    public final void onClick(View view) {
        fragment.dialog.dismiss();
        // If any of the three checks fails, only the dismiss above has happened. getParent() must
        // be a MainActivity because its local activity manager is used below.
        if (!TextUtils.isEmpty(packageAreaId) && fragment.getActivity() != null && fragment.getActivity().getParent() instanceof MainActivity) {
            DiagnoseManager.getInstance().resetDiagState();
            DiagnoseManager.getInstance().isActive = false;
            MainActivity mainactivity = (MainActivity) fragment.getActivity().getParent();
            // The activity's simple class name is the local id, so this removes the host only if
            // it was registered under that id.
            mainactivity.getLocalActivityManager().destroyActivity(fragment.getActivity().getClass().getSimpleName(), true);
            AppUtils.launchActivity(mainactivity, CarIconActivity.class, new Intent().putExtra("package_area_id", packageAreaId));
        }
    }
}
