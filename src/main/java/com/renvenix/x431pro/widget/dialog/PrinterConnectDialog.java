/*
 * Message dialog with a settings button and a cancel button; the settings button broadcasts
 * show_PrintSetting, and any open print-settings screen depends on a receiver for that action.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renvenix.x431.diag.R;

/** Asks to connect the printer again; the settings button opens the print settings like PrinterFailrueDialog. */
public class PrinterConnectDialog extends BaseDialog {
    private final Context context;

    public PrinterConnectDialog(Context context) {
        super(context);
        this.context = context;
        setTitle(R.string.dialog_title_default);
        setMessageText(R.string.print_connect_printer);
        setPositiveButton(R.string.print_launch_set_onestep_setbutton, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A global sendBroadcast on the stored context, not a local one, so the receiver
                // must be registered on the context for this action.
                PrinterConnectDialog.this.context.sendBroadcast(new Intent("show_PrintSetting"));
            }
        });
        setNegativeButton(R.string.btn_canlce, true, null);
    }

    @Override
    public View createContentView() {
        // No custom content: the title, message and buttons set in the constructor are the whole
        // dialog.
        return null;
    }
}
