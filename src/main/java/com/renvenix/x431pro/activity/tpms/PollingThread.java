/*
 * Loops while the activity's isPolling flag stays true, posting message 20 to its handler after
 * each 300 ms sleep. Because the message is sent after the sleep, clearing the flag mid-sleep
 * still lets one more message through.
 */
package com.renvenix.x431pro.activity.tpms;

/**
 * 轮询线程：标志为真时每300毫秒向页面 Handler 发送消息 20
 */
final class PollingThread extends Thread {
    final DownloadBinActivity activity;

    PollingThread(DownloadBinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        while (activity.isPolling) {
            try {
                sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.handler.sendEmptyMessage(20);
        }
    }
}
