/*
 * Fetches, on its own thread, the detail of the order that WorkOrderState currently names, then
 * hands the parsed detail over through the handler held in WorkOrderCache. Start it only after
 * that handler is set.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.entity;

import android.text.TextUtils;

import com.renvenix.framework.utils.Logger;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderState;
import com.renvenix.x431pro.activity.ecology.workOrder.response.WorkOrderDetailResponse;
import com.renvenix.x431pro.module.base.BaseAction;

/** Loads the detail of the current work order into WorkOrderState, off the main thread. */
public final class WorkOrderLoadTask extends Thread {
    private final WorkOrderCache cache;

    public WorkOrderLoadTask(WorkOrderCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        final WorkOrderState state = WorkOrderState.getInstance();
        // The id is captured before the request so that the answer can be matched against it
        // later.
        final String orderId = state.orderId;
        try {
            BaseAction action = new BaseAction(GDApplication.getContext());
            com.renvenix.framework.network.http.RequestParams params = action.getRequestParams();
            params.put("order_id", orderId);
            String json = action.httpManager.post(action.getSignUrl(action.getUrlByKey("work_order.detail"), params), params);
            // An empty answer gives no response, and nothing is stored.
            final WorkOrderDetailResponse response = TextUtils.isEmpty(json) ? null : action.jsonToBean(json, WorkOrderDetailResponse.class);
            if (response != null && response.isSuccess()) {
                cache.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the user moved to another order while the request ran, the stale
                        // detail is dropped instead of overwriting the new one.
                        if (orderId.equals(state.orderId)) {
                            state.orderDetail = response.getData();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any failure, from the network or from parsing, is only logged, and orderDetail keeps
            // its old value.
            Logger.error("workorder", "order detail not loaded: " + e);
        }
    }
}
