package com.renvenix.x431pro.activity.diagnose.fragment;

/** All full pages are already held: ends the pull without another request. */
final class ReportLoadMoreTask implements Runnable {
    final ReportListFragment fragment;

    ReportLoadMoreTask(ReportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.listView.post(new Runnable() {
            @Override
            public void run() {
                fragment.listView.onRefreshComplete();
            }
        });
    }
}
