/*
 * Serial-number picker tied to a DiagnoseManager. When the user picks a number, it is stored in
 * preferences under "serialNo" if it differs from the number known at creation, and the optional
 * SerialConfirmCallback is then told.
 */
package com.renvenix.x431pro.utils.diagnose;

import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

import android.content.Context;

import com.renvenix.common.config.PreferenceManager;
import com.renvenix.x431pro.activity.diagnose.callback.SerialConfirmCallback;
import com.renvenix.x431pro.widget.dialog.SnSelectDialog;

final class SerialInputDialog extends SnSelectDialog {
    final DiagnoseManager launcher;
    /**
     * Serial number known when the dialog was built; it is only used to skip a preference write
     * that would store the same value again.
     */
    final String savedSerialNo;
    final SerialConfirmCallback callback;

    SerialInputDialog(DiagnoseManager activityLauncher, Context context, String title, String subtitle, boolean isFirstLaunch, String savedSerialNo, SerialConfirmCallback serialConfirmCallback) {
        super(context, title, subtitle, isFirstLaunch);
        this.launcher = activityLauncher;
        this.savedSerialNo = savedSerialNo;
        this.callback = serialConfirmCallback;
    }

    @Override // com.renvenix.x431pro.widget.dialog.SnSelectDialog
    public final void onSelected(String serialNo) {
        // The "serialNo" preference is written only when the entry differs from savedSerialNo. serialNo
        // must be non-null.
        if (!serialNo.equals(this.savedSerialNo)) {
            PreferenceManager.getInstance(this.launcher.context).put("serialNo", serialNo);
        }
        // Confirmation is sent even when nothing was written, so the callback fires on every
        // selection.
        if (this.callback != null) {
            this.callback.onConfirmed();
        }
    }
}
