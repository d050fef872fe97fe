/*
 * Wraps a list of WorkOrderAlert objects as its data field on top of whatever CloudResponse
 * provides; the list is null until set.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.response;

import com.renvenix.x431pro.activity.ecology.workOrder.model.WorkOrderAlert;
import com.renvenix.x431pro.module.base.CloudResponse;

import java.util.List;

public class WorkOrderAlertsResponse extends CloudResponse {
    private List<WorkOrderAlert> data;

    public List<WorkOrderAlert> getData() {
        return data;
    }

    public void setData(List<WorkOrderAlert> data) {
        this.data = data;
    }
}
