/*
 * A dialog button listener that turns the cancel choice in the vehicle software list into an
 * X431_CANCEL_DIAGNOSE broadcast, sent through the context of the report callback's fragment.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.DialogInterface;
import android.content.Intent;

/** Cancels the background diagnosis when no vehicle software is chosen. */
final class VehicleSelectCancelListener implements DialogInterface.OnClickListener {
    final DiagnoseReportCallback callback;

    VehicleSelectCancelListener(DiagnoseReportCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("X431_CANCEL_DIAGNOSE");
        // The flag marks the cancel as the user's own choice; a receiver reads it only by this
        // exact key string.
        intent.putExtra("userCancle", true);
        callback.fragment.mContext.sendBroadcast(intent);
    }
}
