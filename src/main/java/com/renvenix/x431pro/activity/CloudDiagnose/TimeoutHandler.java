package com.renvenix.x431pro.activity.CloudDiagnose;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Ends a VIN query that took too long: the plate query fails, the VIN query falls back to the local history. */
final class TimeoutHandler extends Handler {
    private VinQueryTask vinQuery;
    private VinAutoCodeTask autoCodeTask;

    TimeoutHandler(VinQueryTask task) {
        super(Looper.getMainLooper());
        this.vinQuery = task;
    }

    TimeoutHandler(VinAutoCodeTask task) {
        super(Looper.getMainLooper());
        this.autoCodeTask = task;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 8448) {
            return;
        }
        if (vinQuery != null) {
            vinQuery.cancelled = true;
            if (vinQuery.loadingDialog != null) {
                vinQuery.loadingDialog.dismiss();
            }
            vinQuery.callback.onFailure(-1);
        } else {
            autoCodeTask.queryCancelled = true;
            autoCodeTask.loadFromCache();
        }
    }
}
