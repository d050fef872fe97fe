/*
 * Wraps a RepairCodeInfo payload as the data field of a response, and getData returns null until
 * setData is called.
 */
package com.renvenix.x431pro.module.IRepair.bean;

import com.renvenix.x431pro.module.base.BaseResponse;

public class RepairResponse extends BaseResponse {
    private RepairCodeInfo data;

    public RepairCodeInfo getData() {
        return this.data;
    }

    public void setData(RepairCodeInfo repairCodeInfo) {
        this.data = repairCodeInfo;
    }
}
