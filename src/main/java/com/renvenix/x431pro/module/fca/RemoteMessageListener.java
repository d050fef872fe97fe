/*
 * Shows or clears the remote-diagnosis tip on FcaLoginManager's shared tipDialog when a
 * "remote_fca_message" arrives. "0" shows a cancelable info tip, "-1" shows a tip that only its
 * confirm button closes, and any other value just dismisses the current tip.
 */
package com.renvenix.x431pro.module.fca;

import com.renvenix.event.MessageCenter;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class RemoteMessageListener implements MessageCenter.MessageListener {
    final FcaLoginManager manager;

    RemoteMessageListener(FcaLoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onMessage(String key, Object value) {
        if ("remote_fca_message".equalsIgnoreCase(key)) {
            // The value must be a non-null String, which is what sendRemoteMessage sends; anything
            // else throws here or on equals.
            String result = (String) value;
            if (result.equals("0")) {
                if (manager.tipDialog != null) {
                    manager.tipDialog.dismiss();
                    manager.tipDialog = null;
                }
                // No buttons are set here. The tip is cancelable, and any later tip or error
                // dialog replaces it.
                manager.tipDialog = new ConfirmDialog(manager.context, R.string.dialog_title_default, R.string.fca_remote_tip, true);
                manager.tipDialog.setIcon(R.drawable.dialog_icon_indicator_info);
                manager.tipDialog.setCancelable(true);
            } else if (result.equals("-1")) {
                if (manager.tipDialog != null) {
                    manager.tipDialog.dismiss();
                    manager.tipDialog = null;
                }
                manager.tipDialog = new ConfirmDialog(manager.context, R.string.dialog_title_default, R.string.fca_remote_tip2, true);

                manager.tipDialog.setPositiveButton(R.string.btn_confirm, false, new RemoteTipClickListener(this));
                manager.tipDialog.setCancelable(false);

            } else {
                if (manager.tipDialog != null) {
                    manager.tipDialog.dismiss();
                    manager.tipDialog = null;
                }
                return;

            }
            // Shared by the two branches that show a tip; the other branch has already returned.
            manager.tipDialog.setCanceledOnTouchOutside(false);
            manager.tipDialog.show();
        }

    }
}
