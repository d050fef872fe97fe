package com.renvenix.x431pro.activity.upgrade;

import android.os.Message;

import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.concurrent.TimeUnit;

/**
 * Waits for the fragment's download executor to terminate, then hides the loading
 * dialog and notifies the fragment's handler.
 */
final class DownloadExecutorThread extends Thread {
    final DownloadFragment fragment;

    DownloadExecutorThread(DownloadFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            // Waits at most 10000 ms. The loading dialog is dismissed and message 10 (arg1 1) is
            // sent whether the wait ended by termination, timeout or interrupt.
            this.fragment.executor.awaitTermination(10000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        LoadingDialog.dismissLoading(this.fragment.mContext);
        Message msg = this.fragment.handler.obtainMessage(10, 1, 0);
        this.fragment.handler.sendMessage(msg);
    }
}
