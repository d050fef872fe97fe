/*
 * A confirm dialog bound to a DownloadFragment, which it calls back through onDialogDismissed each
 * time it is dismissed.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Context;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

/**
 * Dialog that notifies the download fragment when it is dismissed.
 */
final class DownloadDialogAlt extends ConfirmDialog {
    final DownloadFragment fragment;

    DownloadDialogAlt(DownloadFragment fragment, Context mContext) {
        super(mContext);
        this.fragment = fragment;
    }

    @Override
    public final void dismiss() {
        // The dialog closes before the fragment is told, so the callback never sees it still
        // showing.
        super.dismiss();
        this.fragment.onDialogDismissed();
    }
}
