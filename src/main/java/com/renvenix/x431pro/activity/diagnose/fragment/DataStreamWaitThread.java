/*
 * Thread that polls the fragment once a second until its received item list reaches the expected
 * item count, then calls a fragment hook.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

final class DataStreamWaitThread extends Thread {
    final DataStreamShowFragment fragment;

    DataStreamWaitThread(DataStreamShowFragment dataStreamShowFragment) {
        this.fragment = dataStreamShowFragment;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        // The loop needs an exact size match. An interrupt is only printed, and polling goes on.
        while (this.fragment.receivedItems.size() != this.fragment.expectedItemCount) {
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        DataStreamShowFragment.access$7000(this.fragment);
    }
}
