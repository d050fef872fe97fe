/*
 * ConfirmDialog subclass that holds a VehiclesInfoCheckFragment. Its button-2 override only calls
 * the parent, so clicks behave as in ConfirmDialog.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Context;
import android.view.View;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class SelectPopupDialog extends ConfirmDialog {
    final VehiclesInfoCheckFragment fragment;

    SelectPopupDialog(VehiclesInfoCheckFragment fragment1, Context context) {
        super(context);
        fragment = fragment1;
    }

    @Override
    public final void onButton2Click(View view, int which) {
        super.onButton2Click(view, which);
    }
}
