package com.renvenix.x431pro.activity.CloudDiagnose;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** When the plate query times out, late answers are ignored and the local history answers instead. */
final class PlateQueryHandler extends Handler {
    private final CloudPlateQuery query;

    PlateQueryHandler(CloudPlateQuery query) {
        super(Looper.getMainLooper());
        this.query = query;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 8448) {
            query.timedOut = true;
            query.queryLocalPlate();
        }
    }
}
