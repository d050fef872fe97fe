/*
 * Wraps a single WorkOrderStatus as its data field on top of CloudResponse; data is null until
 * set.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.response;

import com.renvenix.x431pro.activity.ecology.workOrder.model.WorkOrderStatus;
import com.renvenix.x431pro.module.base.CloudResponse;

public class WorkOrderStatusResponse extends CloudResponse {
    private WorkOrderStatus data;

    public WorkOrderStatus getData() {
        return data;
    }

    public void setData(WorkOrderStatus data) {
        this.data = data;
    }
}
