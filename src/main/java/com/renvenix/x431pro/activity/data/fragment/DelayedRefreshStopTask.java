/*
 * Runs on its own thread to stop the report list's refresh spinner one second after a pull-up that
 * requested nothing; the stop is posted back to the list view, so it runs on that view's UI
 * thread.
 */
package com.renvenix.x431pro.activity.data.fragment;

final class DelayedRefreshStopTask implements Runnable {
    final ReportListRefreshListener owner;

    DelayedRefreshStopTask(ReportListRefreshListener listener) {
        super();
        this.owner = listener;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(1000);
            this.owner.owner.listView.post(this.owner.owner.listView::onRefreshComplete);
        } catch (InterruptedException exception) {
            exception.printStackTrace();
        }
    }
}
