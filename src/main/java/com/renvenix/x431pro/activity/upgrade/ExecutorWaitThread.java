package com.renvenix.x431pro.activity.upgrade;

import android.os.Message;

import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.concurrent.TimeUnit;

/**
 * Waits for the fragment's download executor to terminate, then hides the loading
 * dialog and notifies the fragment's handler.
 */
final class ExecutorWaitThread extends Thread {
    final DownloadTaskHolder owner;

    ExecutorWaitThread(DownloadTaskHolder holder) {
        super();
        owner = holder;
    }

    @Override
    public final void run() {
        try {
            // Waits at most 10000 ms. The dialog is dismissed and message 10 (arg1 1) is sent
            // whether the wait ends by termination, timeout or interrupt.
            this.owner.fragment.executor.awaitTermination(10000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        LoadingDialog.dismissLoading(this.owner.fragment.mContext);
        Message msg = this.owner.fragment.handler.obtainMessage(10, 1, 0);
        this.owner.fragment.handler.sendMessage(msg);
    }
}
