/*
 * Wraps a list of WorkOrderItem objects as its data field on top of CloudResponse; the list is
 * null until set.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.response;

import com.renvenix.x431pro.activity.ecology.workOrder.model.WorkOrderItem;
import com.renvenix.x431pro.module.base.CloudResponse;

import java.util.List;

public class WorkOrderItemsResponse extends CloudResponse {
    private List<WorkOrderItem> data;

    public List<WorkOrderItem> getData() {
        return data;
    }

    public void setData(List<WorkOrderItem> data) {
        this.data = data;
    }
}
