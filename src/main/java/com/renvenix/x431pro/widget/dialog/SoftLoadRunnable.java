package com.renvenix.x431pro.widget.dialog;

/** Sorts SoftEditDialog's candidates off the UI thread, then lets its handler show them. */
final class SoftLoadRunnable implements Runnable {
    final SoftEditDialog dialog;

    SoftLoadRunnable(SoftEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.sortSoftList(dialog.candidateList);
        dialog.handler.sendEmptyMessage(0);
    }
}
