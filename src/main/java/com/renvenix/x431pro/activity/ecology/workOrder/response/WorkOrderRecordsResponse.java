/*
 * Wraps a list of WorkOrderRecord objects as its data field on top of CloudResponse; the list is
 * null until set.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.response;

import com.renvenix.x431pro.activity.ecology.workOrder.model.WorkOrderRecord;
import com.renvenix.x431pro.module.base.CloudResponse;

import java.util.List;

public class WorkOrderRecordsResponse extends CloudResponse {
    private List<WorkOrderRecord> data;

    public List<WorkOrderRecord> getData() {
        return data;
    }

    public void setData(List<WorkOrderRecord> data) {
        this.data = data;
    }
}
