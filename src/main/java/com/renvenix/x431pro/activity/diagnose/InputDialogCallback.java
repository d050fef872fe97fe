/*
 * VIN entry dialog whose outcome is sent to host.owner as a command under commandCode. Confirm
 * sends the entered VIN, skip sends a fixed code, and scan only closes the dialog. When
 * host.prefixResult is set, the confirm reply is prefixed with "1", and the skip reply becomes
 * "00".
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.VinEntryDialog;

final class InputDialogCallback extends VinEntryDialog {
    final String commandCode;
    final String specialCode;
    final DialogRequestHandler host;
    InputDialogCallback(DialogRequestHandler host, Context context, String title, String message, int type, String commandCode, String specialCode) {
        super(context, title, message, type);
        this.host = host;
        this.commandCode = commandCode;
        this.specialCode = specialCode;
    }

    @Override
    public final void onScan() {
        closeDialog();
    }

    @Override
    public final void onVinConfirmed(String vin) {
        // An empty VIN keeps the dialog open and only shows a toast, so no command is sent.
        if (TextUtils.isEmpty(vin)) {
            ToastUtils.show(host.owner.context, R.string.dialog_input_no_null);
            return;
        }
        closeDialog();
        String concat = host.prefixResult ? "1" + String.valueOf(vin) : vin;
        host.owner.sendCommand(commandCode, concat);
    }

    @Override
    public final void onSkip() {
        closeDialog();
        // With prefixResult set this yields "00", the "0" prefix followed by the value "0";
        // otherwise it is "0".
        String concat = host.prefixResult ? "0" + String.valueOf("0") : "0";
        // specialCode "220" overrides both choices with "-1".
        if (specialCode.equals("220")) {
            concat = "-1";
        }
        host.owner.sendCommand(commandCode, concat);
    }
}
