/*
 * Moves the record screen's list work onto the main thread: MSG_REFRESH reloads the records and
 * MSG_LOAD_DONE ends the pull-to-refresh spinner.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Runs the record screen's list updates on the main thread. */
final class RecordHandler extends Handler {
    static final int MSG_REFRESH = 1;
    static final int MSG_LOAD_DONE = 2;
    final RepariRecordFragment fragment;

    RecordHandler(RepariRecordFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages arriving after the fragment was removed are dropped, so the view is never
        // touched once it is gone.
        if (!fragment.isAdded()) {
            return;
        }
        switch (msg.what) {
            case MSG_REFRESH:
                fragment.refreshRecords();
                break;
            case MSG_LOAD_DONE:
                fragment.listView.onRefreshComplete();
                break;
            default:
                break;
        }
    }
}
