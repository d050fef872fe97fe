/*
 * Wraps a list of WorkOrderEntry objects as its data field on top of CloudResponse; the list is
 * null until set.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.response;

import com.renvenix.x431pro.activity.ecology.workOrder.model.WorkOrderEntry;
import com.renvenix.x431pro.module.base.CloudResponse;

import java.util.List;

public class WorkOrderEntriesResponse extends CloudResponse {

    private List<WorkOrderEntry> data;

    public List<WorkOrderEntry> getData() {
        return data;
    }

    public void setData(List<WorkOrderEntry> data) {
        this.data = data;
    }
}
