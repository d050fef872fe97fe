/*
 * Wraps a single WorkOrderDetail as its data field on top of CloudResponse; data is null until
 * set.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.response;

import com.renvenix.x431pro.activity.ecology.workOrder.model.WorkOrderDetail;
import com.renvenix.x431pro.module.base.CloudResponse;

public class WorkOrderDetailResponse extends CloudResponse {

    private WorkOrderDetail data;

    public WorkOrderDetail getData() {
        return data;
    }

    public void setData(WorkOrderDetail data) {
        this.data = data;
    }
}
