/*
 * Click handler that closes the fragment's dialog. When a package area id is present and the
 * hosting activity sits inside a MainActivity, it also clears the shared DiagnoseManager state,
 * destroys the current embedded activity and opens CarIconActivity with that id.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

final class CarIconNavigateClickListener implements android.view.View.OnClickListener {
    final VehiclesInfoCheckFragment fragment;
    final String packageAreaId;

    CarIconNavigateClickListener(VehiclesInfoCheckFragment fragment1, String s) {
        fragment = fragment1;
        packageAreaId = s;
    }

    @Override
    public final void onClick(View view) {
        fragment.dialog.dismiss();
        // All four conditions must hold, otherwise the click only closes the dialog. The parent
        // instanceof check also makes the cast to MainActivity below valid.
        if (!TextUtils.isEmpty(packageAreaId) && fragment.getActivity() != null && fragment.getActivity().getParent() != null && (fragment.getActivity().getParent() instanceof MainActivity)) {
            DiagnoseManager.getInstance().resetDiagState();
            DiagnoseManager.getInstance().extraBundle = null;
            DiagnoseManager.getInstance().isActive = false;
            fragment.releaseCallbacks();
            MainActivity mainactivity = (MainActivity) fragment.getActivity().getParent();
            // The local activity manager id used here is the current activity's simple class name,
            // and finishing is true, so the embedded screen is gone before the new one launches.
            mainactivity.getLocalActivityManager().destroyActivity(fragment.getActivity().getClass().getSimpleName(), true);
            AppUtils.launchActivity(mainactivity, CarIconActivity.class, (new Intent()).putExtra("package_area_id", packageAreaId));
        }
    }
}
