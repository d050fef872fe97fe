/*
 * Runs download events of the seller app on the handler's thread. Progress updates the bar and the
 * percentage text. Success closes the dialog and calls checkAndInstall again. Failure closes the
 * dialog and shows a message.
 */
package com.renvenix.x431pro.activity.wallet.sellerapp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;

/** The download of the seller app: 1003 progress, 1004 done (the package is then installed), 1005 failed. */
final class SellerAppHandler extends Handler {
    final SellerAppInstaller owner;
    final Context context;

    SellerAppHandler(SellerAppInstaller owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1003:
                // Progress arrives in arg1; the views are updated only after the dialog has
                // created the bar.
                if (owner.progressBar != null) {
                    owner.progressBar.setProgress(msg.arg1);
                    // For example, an arg1 of 42 shows as "42%".
                    owner.progressText.setText(msg.arg1 + "%");
                }
                break;
            case 1004:
                if (owner.progressDialog != null) {
                    owner.progressDialog.dismiss();
                }
                // Runs the check again now that the download is done, so the app is installed or
                // opened.
                owner.checkAndInstall();
                break;
            case 1005:
                if (owner.progressDialog != null) {
                    owner.progressDialog.dismiss();
                }
                // The user only sees a message; no retry is started.
                ToastUtils.show(context, R.string.down_state_3);
                break;
            default:
                break;
        }
    }
}
