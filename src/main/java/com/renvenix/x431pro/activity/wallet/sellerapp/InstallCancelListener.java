/*
 * Cancels the seller-app download and closes its dialog when Back is released.
 */
package com.renvenix.x431pro.activity.wallet.sellerapp;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back on the download dialog stops the download of the seller app. */
final class InstallCancelListener implements DialogInterface.OnKeyListener {
    final SellerAppInstaller owner;

    InstallCancelListener(SellerAppInstaller owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the release of Back is handled, so the key press and all other keys pass on
        // unchanged.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        // The download may not have started yet, so cancel is called only when a downloader
        // exists.
        if (owner.apiDownloader != null) {
            owner.apiDownloader.cancel();
        }
        dialog.dismiss();
        // Returning true consumes the key, so the dialog does not also handle Back on its own.
        return true;
    }
}
