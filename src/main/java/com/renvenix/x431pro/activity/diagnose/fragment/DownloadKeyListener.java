/*
 * Key listener for the download progress dialog: a back key press (key code 4, KEYCODE_BACK)
 * dismisses the dialog and sets cancelled on the fragment's FileDownloader, if one exists.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DownloadKeyListener implements DialogInterface.OnKeyListener {
    final UniversityWebViewFragment fragment;

    DownloadKeyListener(UniversityWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            this.fragment.progressDialog.dismiss();
            if (this.fragment.fileHelper != null) {
                this.fragment.fileHelper.cancelled = true;
            }
        }
        // Returning true for every key, not only back, consumes all key events, so the dialog's
        // default key handling never runs.
        return true;
    }
}
