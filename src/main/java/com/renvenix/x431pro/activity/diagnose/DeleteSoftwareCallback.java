package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.widget.dialog.DialogHelper;

/** Confirm handler that removes the selected packages on a worker thread. */
final class DeleteSoftwareCallback extends DialogHelper {
    final DiagnosticSoftwareClearFragment fragment;

    DeleteSoftwareCallback(DiagnosticSoftwareClearFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        fragment.loadingDialog.show();
        new Thread(new ClearSelectionRunnable(this)).start();
    }

    @Override
    public final void onCancel() {
    }
}
