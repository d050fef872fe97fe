package com.renvenix.x431pro.activity.diagnose.fragment;

/** All full pages are already held: ends the pull without another request. */
final class RecordLoadMoreTask implements Runnable {
    final RepariRecordFragment fragment;

    RecordLoadMoreTask(RepariRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.handler.sendEmptyMessage(RecordHandler.MSG_LOAD_DONE);
    }
}
