package com.renvenix.x431pro.utils.diagnose;

import android.content.Context;

import com.renvenix.common.config.PreferenceManager;
import com.renvenix.x431pro.activity.diagnose.callback.SerialConfirmCallback;
import com.renvenix.x431pro.widget.dialog.SerialNoDialog;

/**
 * Serial number entry dialog that saves the confirmed number and then notifies an optional
 * callback.
 */
final class SerialInputDialog extends SerialNoDialog {
    final ActivityLauncher launcher;
    final String savedSerialNo;
    final SerialConfirmCallback callback;

    SerialInputDialog(ActivityLauncher activityLauncher, Context context, String str, String str2, boolean z, String savedSerialNo, SerialConfirmCallback serialConfirmCallback) {
        super(context, str, str2, z);
        this.launcher = activityLauncher;
        this.savedSerialNo = savedSerialNo;
        this.callback = serialConfirmCallback;
    }

    @Override // com.renvenix.x431pro.widget.dialog.SerialNoDialog
    public final void onSerialNoConfirmed(String str) {
        // The "serialNo" preference is written only when the entry differs from savedSerialNo. str
        // must be non-null.
        if (!str.equals(this.savedSerialNo)) {
            PreferenceManager.getInstance(this.launcher.context).put("serialNo", str);
        }
        SerialConfirmCallback serialConfirmCallback = this.callback;
        // callback may be null. The preference is saved either way.
        if (serialConfirmCallback != null) {
            serialConfirmCallback.onConfirmed();
        }
    }
}
