/*
 * Closes the confirm dialog it was built with, then opens CarIconActivity for the
 * AIDiagnoseFragment's activity.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class CarIconDialogClickListener implements View.OnClickListener {
    final AIDiagnoseFragment fragment;
    final ConfirmDialog dialog;

    CarIconDialogClickListener(AIDiagnoseFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        // A null Intent is passed, so no extras are added. CarIconClickListener, by contrast,
        // sends "package_area_id".
        AppUtils.startActivity(this.fragment.getActivity(), CarIconActivity.class, (Intent) null);
    }
}
