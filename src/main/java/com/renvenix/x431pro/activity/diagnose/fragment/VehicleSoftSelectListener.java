package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.DialogInterface;
import android.content.Intent;

/** Hands the chosen vehicle software (its index in the offered list) to the background diagnosis. */
final class VehicleSoftSelectListener implements DialogInterface.OnClickListener {
    final DiagnoseReportCallback callback;

    VehicleSoftSelectListener(DiagnoseReportCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("X431_SELECT_DIAG_SOFT");
        intent.putExtra("select_item", which);
        callback.fragment.mContext.sendBroadcast(intent);
    }
}
