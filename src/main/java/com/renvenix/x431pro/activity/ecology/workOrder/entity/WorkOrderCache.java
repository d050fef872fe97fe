package com.renvenix.x431pro.activity.ecology.workOrder.entity;

import android.os.Handler;

/** What is loaded for the work order being served. */
public final class WorkOrderCache {
    private static final WorkOrderCache instance = new WorkOrderCache();

    public Handler handler;

    private WorkOrderCache() {
    }

    public static WorkOrderCache getInstance() {
        return instance;
    }
}
